/*
 * Subclasses supply the layout, the presenter and the view setup. This class drives them from the
 * fragment lifecycle and tears them down with the view, so each new view gets a new presenter.
 * Loading, error and toast calls made through PageView reach the user only when the host activity
 * is itself a PageView, and are dropped otherwise. It also debounces clicks and starts activities.
 */
package base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.view.PageView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import mvp.Presenter;

/**
 * Base of every page fragment: inflates getLayoutId(), binds the generated ButterKnife binding,
 * then runs initPresenter, attaches the presenter and runs initView, in that order. The PageView
 * calls are handed to the hosting activity.
 */
public abstract class BaseFragment<P extends Presenter> extends Fragment implements PageView {

    /**
     * Set by initPresenter. It may stay null for a page without a presenter, in which case no
     * attach or detach happens.
     */
    public P presenter;
    private Unbinder mUnbinder;
    private long mLastClickTime = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound before initPresenter and initView, so the bound views already exist when those
        // run.
        mUnbinder = ButterKnife.bind(this, view);
        initPresenter();
        if (presenter != null) {
            // Attached before initView, so initView can already call the presenter, and the
            // presenter already has this view.
            presenter.attachView(this);
        }
        initView();
    }

    @Override
    public void onDestroyView() {
        // The presenter detaches before the views are unbound. The field is then cleared, so the
        // next onViewCreated must create a presenter again through initPresenter.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        // Unbinder.EMPTY is what ButterKnife returns when there is nothing to bind, so it is
        // skipped. The field is dropped either way, which makes a second call do nothing.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
        super.onDestroyView();
    }

    public abstract int getLayoutId();

    /**
     * Must set presenter or leave it null. It is called once per created view, before attachView.
     */
    public abstract void initPresenter();

    public abstract void initView();

    /**
     * 两次点击间隔不能少于300ms
     */
    public boolean isFastClick() {
        // Uses wall-clock time. A click within 300 ms of the last accepted click counts as fast
        // and does not move the mark. For example, clicks at 1000, 1200 and 1350 ms give false,
        // true, false, because 1350 is 350 ms after 1000.
        long now = System.currentTimeMillis();
        if (now - mLastClickTime < 300L) {
            return true;
        }
        mLastClickTime = now;
        return false;
    }

    public void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    public void openActivity(Class<?> clazz, Bundle extras) {
        // Starts the target with no flags. Extras are added to the intent only when given.
        Intent intent = new Intent(getActivity(), clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     * Switches the host to its "my" tab (ll_tab_4); a host without that tab is left as it is.
     */
    public void openMine() {
        // Looked up in the host activity's view tree, not in this fragment's. A detached fragment
        // gets null here, and the call then does nothing.
        View tab = getActivity() == null ? null : getActivity().findViewById(R.id.ll_tab_4);
        if (tab != null) {
            tab.performClick();
        }
    }

    private PageView host() {
        // Null when the fragment has no activity or the activity is not a PageView. Every
        // forwarding method below checks this before calling.
        return getActivity() instanceof PageView ? (PageView) getActivity() : null;
    }

    @Override
    public void showLoading() {
        if (host() != null) host().showLoading();
    }

    @Override
    public void dismissLoadingDialog() {
        if (host() != null) host().dismissLoadingDialog();
    }

    @Override
    public void dismissLoadingCustomDialog() {
        if (host() != null) host().dismissLoadingCustomDialog();
    }

    @Override
    public void dismissLoadingCustomMsgDialogOfNoCancelable() {
        if (host() != null) host().dismissLoadingCustomMsgDialogOfNoCancelable();
    }

    @Override
    public void showWheelProgressDialog(int progress, String message) {
        if (host() != null) host().showWheelProgressDialog(progress, message);
    }

    @Override
    public void closeWheelProgressDialog() {
        if (host() != null) host().closeWheelProgressDialog();
    }

    @Override
    public void showCollectSuccess() {
        if (host() != null) host().showCollectSuccess();
    }

    @Override
    public void showCancelCollectSuccess() {
        if (host() != null) host().showCancelCollectSuccess();
    }

    @Override
    public void showLoadingCustomMsgDialog(String msg) {
        if (host() != null) host().showLoadingCustomMsgDialog(msg);
    }

    @Override
    public void showLoadingCustomMsgDialogOfNoCancelable(String msg) {
        if (host() != null) host().showLoadingCustomMsgDialogOfNoCancelable(msg);
    }

    @Override
    public void showError() {
        if (host() != null) host().showError();
    }

    @Override
    public void showLogoutView() {
        if (host() != null) host().showLogoutView();
    }

    @Override
    public void showLoginView() {
        if (host() != null) host().showLoginView();
    }

    @Override
    public void showNormal() {
        if (host() != null) host().showNormal();
    }

    @Override
    public void showErrorMsg(String msg) {
        if (host() != null) host().showErrorMsg(msg);
    }

    @Override
    public void showToast(String msg) {
        if (host() != null) host().showToast(msg);
    }

    @Override
    public void showLoadingDialog() {
        if (host() != null) host().showLoadingDialog();
    }

    @Override
    public void showLoadingDialogOfNoCancelable() {
        if (host() != null) host().showLoadingDialogOfNoCancelable();
    }

    @Override
    public void dismissLoadingDialogOfNoCancelable() {
        if (host() != null) host().dismissLoadingDialogOfNoCancelable();
    }

    @Override
    public void useNightMode(boolean isNight) {
        if (host() != null) host().useNightMode(isNight);
    }

    @Override
    public void reload() {
        if (host() != null) host().reload();
    }

    @Override
    public FragmentActivity getViewContext() {
        // The hosting activity, or null when the fragment is not attached.
        return getActivity();
    }
}
