/*
 * Base screen for MVP-style activities. Subclasses supply a presenter through inject(), which
 * onViewCreated calls before attaching this activity as the presenter's view and building the two
 * fixed loading dialogs. It implements the page-view callbacks with toasts and several loading
 * dialogs, each guarded so nothing is shown or dismissed while the activity is finishing. On each
 * resume it looks for a stored pending order number and, if one is present, asks the server for
 * that order's status, reloading the stored user data when the order is paid. It also counts a
 * trial visit when the user was away for longer than vipCheckTime seconds. Network calls are
 * registered with the presenter's disposables, so mPresenter must be non-null when they run.
 */
package cn.misatix.data.business.base.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;

import app.core.EventBus;
import app.dialog.ProgressDialog;
import app.helper.BoldToast;
import mvp.Presenter;
import app.ui.view.PageView;

import cn.daltaro.zldkj.baselibrary.base.activity.AbstractSimpleActivity;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.other.AddUserAppNumBean;
import cn.misatix.data.http.core.event.PaySuccessEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.http.HttpHelperImpl;
import cn.misatix.data.http.core.http.HttpManager;
import cn.misatix.data.http.core.http.api.Apis;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import com.umeng.socialize.UMShareAPI;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Map;

/**
 * T is the concrete presenter type. Every subclass must assign it in inject().
 */
public abstract class BaseActivity<T extends Presenter> extends AbstractSimpleActivity implements PageView {
    public static final String TAG = "打印--Activity";
    /**
     * Assigned by the subclass in inject(). It is detached and set back to null in onDestroy.
     */
    public T mPresenter;

    /**
     * Must assign mPresenter. onViewCreated calls it first, so the presenter exists before
     * attachView and before any network call made on resume.
     */
    public abstract void inject();
    /**
     * Cancelable and non-cancelable variants, each built once in onViewCreated. The show and
     * dismiss methods do nothing while they are still null.
     */
    private QMUITipDialog loadindDialog;
    private QMUITipDialog loadindDialogOfNoCancelable;
    private InputMethodManager inputMethodManager;


    /**
     * Custom-message dialogs are rebuilt on every show call, so each one carries the latest
     * message text.
     */
    private QMUITipDialog loadindCustomMsgDialog;
    private QMUITipDialog loadindCustomMsgDialogOfNoCancelable;
    private io.reactivex.disposables.Disposable disposable;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every creation, including the recreation triggered by useNightMode.
        SimplifyUtil.addAdJumpPageNums();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the share SDK as well as the normal chain, so share
        // callbacks started from any subclass still complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    private ProgressDialog wheelProgressDialog;
    @Override
    public void onViewCreated() {
        // inject() must come before attachView, or the presenter would still be null and never
        // attached.
        inject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }


        initQMUITipDialog();
        initQMUITipDialogOfNoCancelable();

        // Cached once here. Until this runs, showSoftInput and hideSoftInput do nothing.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    public void useNightMode(boolean isNight) {
        if (isNight) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        // setDefaultNightMode sets the mode for the whole app, and recreate makes this activity
        // pick it up at once.
        recreate();
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void showNormal() {

    }


    @Override
    public void showError() {

    }

    @Override
    public void showErrorMsg(String msg) {

        // Posted to the UI thread so presenters can report errors from background threads.
        runOnUiThread(() -> {
            BoldToast.showBoldToast(msg);
        });
    }

    @Override
    public void showToast(String msg) {
        runOnUiThread(() -> {
            BoldToast.showBoldToast(msg);
        });
    }

    @Override
    public void reload() {
    }

    @Override
    public FragmentActivity getViewContext() {
        return mActivity;
    }


    /**
     * Shared by both isFastRepeatClick overloads, so a click accepted by one also throttles the
     * other.
     */
    private long mLastClickTime = 0;
    public static final int MIN_DELAY_TIME = 300;  // 两次点击间隔不能少于300ms

    /**
     * Only accepted clicks move mLastClickTime. With time 300 and taps at 0, 100, 200 and 300 ms,
     * the taps at 100 and 200 are rejected and the tap at 300 is accepted, because 300 is not less
     * than 300.
     */
    public boolean isFastRepeatClick(int time) {
        int minDelayTime = time; // 两次点击间隔不能少于time毫秒
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = System.currentTimeMillis() - mLastClickTime;
        if (elapsedTime < minDelayTime) {
            return true;
        }
        mLastClickTime = currentClickTime;
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        payCallbackGetOrderDetail();

        // The caller sets the flag and the click time before leaving. With vipCheckTime 12 the
        // limit is 12000 ms: returning after 15000 ms counts a visit, while returning after 8000
        // ms does not. The flag is cleared either way, so each click is checked only once.
        if (isClickExperienceVip) {
            //点击了体验会员
            long currentTimeMillis = System.currentTimeMillis();
            long l = currentTimeMillis - clickExperienceVipTime;
            if (l > (vipCheckTime * 1000)) {
                //超过vipCheckTime秒，统计次数
                addUserAppNum();
                SPUserUitl.set("try_five_start", 2);
            }
            isClickExperienceVip = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The presenter is detached and released before the superclass teardown, so code that
        // reaches mPresenter after destroy finds null.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();
    }


    public void changStatusDark(boolean isDark) {
        // Both branches keep the layout-fullscreen flag. isDark adds the light-status-bar flag,
        // which gives dark status-bar icons. Below API 23 nothing changes.
        if (!isDark) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 23
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 23
                View decor = getWindow().getDecorView();
                // 状态栏字体颜色改为黑色
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    @Override
    public void showLoadingDialog() {
        if (!isFinishing() && loadindDialog != null) {
            loadindDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (!isFinishing() && loadindDialog != null) {
            loadindDialog.dismiss();
        }
    }

    /**
     * The dialog is created once and cannot be cancelled. Later calls reuse it: they update the
     * message and progress, and call show only when it is hidden. maxValue is passed straight to
     * setProgress.
     */
    @Override
    public void showWheelProgressDialog(int maxValue, String msg) {
        if (isFinishing()) {
            return;
        }
        if (wheelProgressDialog == null) {
            wheelProgressDialog = new ProgressDialog(BaseActivity.this);
            wheelProgressDialog.setCancelable(false);
            wheelProgressDialog.setMessage(msg).show();
            wheelProgressDialog.setProgress(maxValue);
        } else {
            if (!wheelProgressDialog.isShowing()) {
                wheelProgressDialog.setMessage(msg).show();
            } else {
                wheelProgressDialog.setMessage(msg);

            }
            wheelProgressDialog.setProgress(maxValue);
        }

    }

    @Override
    public void closeWheelProgressDialog() {
        if (!isFinishing()) {
            if (wheelProgressDialog != null) {
                wheelProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void showLoadingCustomMsgDialogOfNoCancelable(String msg) {
        // Each call dismisses the previous dialog, then builds a new one and replaces the field.
        if (loadindCustomMsgDialogOfNoCancelable != null) {
            loadindCustomMsgDialogOfNoCancelable.dismiss();
        }
        initQMUITipCustomMsgDialogOfNoCancelable(msg);
        loadindCustomMsgDialogOfNoCancelable.show();
    }

    @Override
    public void showLoadingDialogOfNoCancelable() {
        if (!isFinishing() && loadindDialogOfNoCancelable != null) {
            loadindDialogOfNoCancelable.show();
        }
    }

    @Override
    public void dismissLoadingDialogOfNoCancelable() {
        if (!isFinishing() && loadindDialogOfNoCancelable != null) {
            loadindDialogOfNoCancelable.dismiss();
        }
    }

    /**
     * Each call builds and shows a new dialog. Only the most recent one is held in the field that
     * dismissLoadingCustomDialog closes.
     */
    @Override
    public void showLoadingCustomMsgDialog(String msg) {
        loadindCustomMsgDialog = new QMUITipDialog.Builder(BaseActivity.this)
                .setIconType(1)
                .setTipWord(msg)
                .create();
        loadindCustomMsgDialog.show();
    }

    /**
     * The experience-VIP accessors let a subclass set the flag and the timestamp that onResume
     * compares against vipCheckTime.
     */
    public boolean isClickExperienceVip() {
        return isClickExperienceVip;
    }

    public void setClickExperienceVip(boolean clickExperienceVip) {
        isClickExperienceVip = clickExperienceVip;
    }

    public long getClickExperienceVipTime() {
        return clickExperienceVipTime;
    }

    public void setClickExperienceVipTime(long clickExperienceVipTime) {
        this.clickExperienceVipTime = clickExperienceVipTime;
    }

    private void initQMUITipDialog() {
        loadindDialog = new QMUITipDialog.Builder(this)
                .setIconType(1)
                .setTipWord("正在加载")
                .create();
    }



    private void initQMUITipCustomMsgDialogOfNoCancelable(String msg) {
        loadindCustomMsgDialogOfNoCancelable = new QMUITipDialog.Builder(BaseActivity.this)
                .setIconType(1)
                .setTipWord(msg)
                .create(false);
    }

    private void initQMUITipDialogOfNoCancelable() {
        loadindDialogOfNoCancelable = new QMUITipDialog.Builder(this)
                .setIconType(1)
                .setTipWord("正在加载")
                .create(false);
    }

    @Override
    public void dismissLoadingCustomDialog() {
        if (!isFinishing() && loadindCustomMsgDialog != null) {
            loadindCustomMsgDialog.dismiss();
        }
    }

    @Override
    public void dismissLoadingCustomMsgDialogOfNoCancelable() {
        if (!isFinishing() && loadindCustomMsgDialogOfNoCancelable != null) {
            loadindCustomMsgDialogOfNoCancelable.dismiss();
        }
    }

    public void showSoftInput(View v) {
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(v, 0);
        }
    }

    public void hideSoftInput(View v) {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * The experience-VIP state is read and reset in onResume. vipCheckTime is defined further
     * down.
     */
    private boolean isClickExperienceVip = false;
    private long clickExperienceVipTime = 0;
    private long clickShareFileTime = 0;
    private String shareFilePath = "";
    /**
     * Same rule as the overload but with a fixed 300 ms gap, and it shares mLastClickTime with it.
     */
    public boolean isFastRepeatClick() {

        long l = System.currentTimeMillis();
        if (System.currentTimeMillis() - mLastClickTime < 300l) {
            return true;
        }
        mLastClickTime = l;
        return false;
    }

    /**
     * Sends type "2" inside the encrypted common parameters. Status 1 with data stores the
     * returned user data, shows the message for the given duration and broadcasts
     * UpdataUserInfoEvent. Status 1 without data is ignored. Any other status shows the server
     * message.
     */
    private void addUserAppNum() {
        Apis apis = HttpManager.getInstance().provideApi();
        Map<String, String> params = HttpHelperImpl.getCommonParams();
        params.put("type", "2");
        String s = HttpHelperImpl.getEncryptAESStr(params);
        mPresenter.addDisposable(apis.addUserAppNum(s)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse<AddUserAppNumBean>>(null) {

                    @Override
                    public void onNext(BaseResponse<AddUserAppNumBean> response) {
                        if (response.getStatus() == 1 && response.getData() != null) {
                            SPUserUitl.setData(response.getData());

                            BoldToast.showBoldToastWithDuration(response.getMsg(), 1);
                            EventBus.getInstance().post(new UpdataUserInfoEvent());
                        } else if (response.getStatus() == 1) {

                        } else {
                            BoldToast.showBoldToast(response.getMsg());
                        }
                    }
                }));
    }

    /**
     * Measured in seconds. onResume multiplies it by 1000, so the default is 12000 ms.
     */
    private int vipCheckTime = 12;

    public void setVipCheckTime(int time) {
        vipCheckTime = time;
    }


    /**
     * handleResult unwraps the response into the bean. On success the stored user data is replaced
     * and PaySuccessEvent is posted. Errors are swallowed, so no event is posted.
     */
    public void getUserDetailOfPaySuccess() {

        Apis apis = HttpManager.getInstance().provideApi();
        Map<String, String> params = HttpHelperImpl.getCommonParams();
        String encryptAESStr = HttpHelperImpl.getEncryptAESStr(params);
        mPresenter.addDisposable(apis.userDetail(encryptAESStr)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<UserDetailBean>(null) {

                    @Override
                    public void onNext(UserDetailBean bean) {
                        SPUserUitl.setData(bean);
                        EventBus.getInstance().post(new PaySuccessEvent());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                })
        );
    }

    /**
     * Skipped on the H5 pay confirmation screen, on the welcome screens and when no order number
     * is stored. The stored number is cleared on both a reply and an error, so later resumes do
     * not query the same order again.
     */
    public void payCallbackGetOrderDetail() {
        if (getClass().getSimpleName().equals("H5PayConfirmActivity")) {
            return;
        }
        if (isWelcomeAcitivity()) {
            return;
        }
        String order_sn = (String) SPUserUitl.get("pay_order_sn", "");
        if (TextUtils.isEmpty(order_sn)) {
            return;
        }

        Apis apis = HttpManager.getInstance().provideApi();
        String encryptAESStr = HttpHelperImpl.getEncryptAESStr(HttpHelperImpl.getCommonParams());
        mPresenter.addDisposable(apis
                .callbackGetOrderDetail(encryptAESStr, order_sn)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<CallbackGetOrderDetailBean>(null) {

                    @Override
                    public void onNext(CallbackGetOrderDetailBean bean) {
                        SimplifyUtil.clearPayOrderSn();
                        // Pay status 2 marks a successful payment. Only then is the user detail
                        // refetched.
                        if (bean.getPay_status() == 2) {
                            //支付成功,更新信息
                            getUserDetailOfPaySuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        SimplifyUtil.clearPayOrderSn();
                    }
                })
        );
    }

    /**
     * Matches by simple class-name string, so renaming one of these screens removes it from the
     * exclusion.
     */
    private boolean isWelcomeAcitivity() {

        return getClass().getSimpleName().equals("WelActivity")
                || getClass().getSimpleName().equals("WelMshdActivity")
                || getClass().getSimpleName().equals("WelYzmdActivity")
                || getClass().getSimpleName().equals("WelZxhdActivity")
                || getClass().getSimpleName().equals("ZxhWelActivity")
                ;
    }

    /**
     * 启动Activity
     */
    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * 带Bundle启动Activity
     */
    public void startActivity(Class<?> clazz, Bundle extras) {
        // Null extras give a plain explicit intent with no bundle attached.
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    @Override
    public void showCollectSuccess() {

    }

    @Override
    public void showCancelCollectSuccess() {

    }

    @Override
    public void showLoginView() {

    }

    @Override
    public void showLogoutView() {

    }
}
