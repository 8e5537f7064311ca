/*
 * Lists the signed-in user's feedback entries and lets them submit new feedback. The presenter
 * loads page 1 when the list is set up, when the service config updates and when the login check
 * passes, and it replies through showFeedBackList, which switches between the list and an empty
 * placeholder. New feedback is entered in either a bottom popup or a dialog, chosen by package
 * name. Each is created once, cleared on every show, and wired to a submit handler that checks
 * login and non-empty content before calling feedBackAdd.
 */
package cn.misatix.app.general.module.mvp.feedback;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;
import helper.StatusBarUtil;
import app.link.SchemeUrls;
import app.util.AppHolder;

import cn.misatix.data.business.base.base.BaseServiceActivity;
import cn.misatix.data.http.core.bean.my.UserFeedbackListBean;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.blankj.utilcode.util.ConvertUtils;

import listener.ViewClickListener;

import res.R;

import java.util.ArrayList;
import java.util.List;

//我的反馈
public class FeedBackActivity extends BaseServiceActivity<ServiceFeedBackPresenter>
        implements FeedBackContract.FeedBackView {

    public ImageView backButton;
    public FeedBackDialog feedbackDialog;
    public LinearLayout addContainer;
    public FeedBackListAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout emptyContainer;
    public ImageView serviceImage;
    /**
     * Every load in this class requests page 1: the field starts at 1 and each reload path sets it
     * back to 1.
     */
    public int pageNum = 1;
    public TextView hitText; // 空页面提示文字

    public static void openFeedbackPop(FeedBackActivity activity) {
        activity.showFeedbackPop();
    }

    public static void openFeedbackDialog(FeedBackActivity activity) {
        activity.showFeedbackDialog();
    }

    public FeedBackPop feedbackPop;
    public boolean needReload = true;

    /**
     * Login is checked before content, so a logged-out user is sent to the login page even with an
     * empty field. The dialog is dismissed only after validation passes, so a rejected entry stays
     * open for editing.
     */
    private void submitFeedbackDialog(String value, String content) {
        if (!SimplifyUtil.checkLogin()) {
            SchemeUrls.openLoginPage(FeedBackActivity.this);
            return;
        }
        if (TextUtils.isEmpty(value)) {
            showToast("反馈内容不能为空");
            return;
        }
        feedbackDialog.dismissDialog();
        mPresenter.feedBackAdd(content, value);
    }

    /**
     * Applies the same checks as submitFeedbackDialog but closes the popup variant.
     */
    private void submitFeedbackPop(String value, String content) {
        if (!SimplifyUtil.checkLogin()) {
            SchemeUrls.openLoginPage(FeedBackActivity.this);
            return;
        }
        if (TextUtils.isEmpty(value)) {
            showToast("反馈内容不能为空");
            return;
        }
        feedbackPop.dismiss();
        mPresenter.feedBackAdd(content, value);
    }

    @Override
    public void onServiceConfigUpdatedView() {
        // Only a logged-in user triggers a reload, which restarts from page 1.
        if (SimplifyUtil.checkLogin()) {
            pageNum = 1;
            needReload = true;
            mPresenter.loadFeedBackList(pageNum);
        }
    }

    @Override
    public void finishIfNotLoggedIn() {
        // A logged-out user leaves the page; otherwise the list reloads from page 1.
        if (!SimplifyUtil.checkLogin()) {
            FeedBackActivity.this.finish();
        } else {
            pageNum = 1;
            needReload = true;
            mPresenter.loadFeedBackList(pageNum);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_feedback;
    }

    @Override
    public void initEventAndData() {
        backButton = findViewById(R.id.iv_navigation_bar_left);
        addContainer = findViewById(R.id.ll_container_add);
        recyclerView = findViewById(R.id.recycler_view);
        emptyContainer = findViewById(R.id.ll_container_empty);
        serviceImage = findViewById(R.id.iv_h_service);
        hitText = findViewById(R.id.tv_hit);
        // The wording of the empty-state hint depends on the package name.
        if (getPackageName().equals("com.example.photo.scanner.pro")) {
            hitText.setText("暂无数据，留下你的需求吧~");
        } else {
            hitText.setText("暂无反馈消息");
        }
        backButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                FeedBackActivity.this.finish();
            }
        });
        addContainer.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // One package gets the bottom popup and every other package gets the dialog.
                switch (getPackageName()) {
                    case "com.example.photo.recovery.restore.diskdigger":
                        openFeedbackPop(FeedBackActivity.this);
                        break;
                    default:
                        openFeedbackDialog(FeedBackActivity.this);
                        break;
                }
            }
        });

        setupRecyclerView();
    }

    @Override
    public void initToolbar() {
        // The status bar color depends on the package name.
        if (AppHolder.getApp().getPackageName().equals("com.example.picture.recovery")) {
            StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_f5f5f5, R.color.bg_f5f5f5);
        } else {
            StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
        }
    }


    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new ServiceFeedBackPresenter();
        }
    }

    public final void setupRecyclerView() {
        // The adapter starts with no data; rows arrive later through showFeedBackList.
        adapter = new FeedBackListAdapter((null));
        // A 100dp spacer footer adds room below the last row.
        adapter.addFooterView(AppHelper.createSpacer(this, ConvertUtils.dp2px(100f)));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Logged-out users see the empty placeholder, and no load is requested.
        if (SimplifyUtil.checkLogin()) {
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            mPresenter.loadFeedBackList(pageNum);
        } else {
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }


    public final void showFeedbackDialog() {
        // The dialog is built lazily once and reused for later submissions.
        if (feedbackDialog == null) {
            feedbackDialog = new FeedBackDialog(mActivity);
        }

        // Both fields are cleared on each show because the instance is reused, and the submit
        // listener is rebound every time.
        feedbackDialog.getDetailEditText().setText("");
        feedbackDialog.getContactEditText().setText("");

        feedbackDialog.setOnDialogClickListener(this::submitFeedbackDialog);
        feedbackDialog.show();
    }

    public final void showFeedbackPop() {
        // Like the dialog, the popup is created on first use and reset before each display.
        if (feedbackPop == null) {
            feedbackPop = new FeedBackPop(mActivity);
        }

        feedbackPop.getDetailEdit().setText("");
        feedbackPop.getRelationEdit().setText("");

        feedbackPop.setmOnDialogClickListener(this::submitFeedbackPop);
        feedbackPop.showPopupWindow();
    }

    @Override
    public void showFeedBackList(List<UserFeedbackListBean> data) {
        // A null or empty result still replaces the adapter data with a fresh empty list, so rows
        // from an earlier load do not linger behind the placeholder.
        if (ListUtils.isNullOrEmpty(data)) {
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            List<UserFeedbackListBean> list = new ArrayList<>();
            adapter.setNewInstance(list);
        } else {
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setNewInstance(data);
        }
    }
}
