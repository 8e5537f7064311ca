/*
 * Shows the signed-in user's feedback history and lets them submit new feedback. Setup wires the
 * navigation and add buttons, builds the list, and requests page 1 through the presenter when
 * logged in; the presenter answers through showFeedBackList. Submission goes through either a
 * popup or a dialog, chosen by package name, and both validate input before calling the presenter.
 * After a successful submit, or when the service configuration changes, the screen resets to page
 * 1 and reloads if still logged in.
 */
package cn.misatix.app.general.module.mvp.feedback;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listener.ViewClickListener;
import app.helper.AppHelper;
import helper.StatusBarUtil;
import app.link.AppConfigHelper;
import app.link.SchemeUrls;
import app.res.R;
import app.util.AppHolder;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.business.base.mvp.webview.CommonWebviewActivity;
import cn.misatix.data.http.core.bean.my.UserFeedbackListBean;
import cn.misatix.data.http.core.bean.other.CustomerServiceBean;
import cn.misatix.data.http.core.bean.other.RefundConfigBean;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.RegexUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceFeedBackActivity extends BaseActivity<ServiceFeedBackPresenter> implements FeedBackContract.FeedBackView{

    private RecyclerView recyclerView;

    private LinearLayout addContainer;
    private TextView hitView;
    private ImageView leftIcon;
    private LinearLayout emptyContainer;
    private TextView titleView;

    private FeedBackListAdapter adapter;
    private FeedBackDialog feedBackDialog;
    private FeedBackPop weChatPop;
    /**
     * Page requested from the presenter; each reload path resets it to 1.
     */
    private int pageNum = 1;
    private boolean needRefresh = true;
    private ImageView serviceIcon;
    private TextView refundView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_feedback;
    }

    @Override
    public void initEventAndData() {
        titleView = findViewById(R.id.tv_navigation_bar_center);
        // The title is replaced only when the service-way config returned for argument 4 exists
        // and has non-empty text; otherwise the layout's default title stays.
        CustomerServiceBean.ServiceConfigBean serviceWay = AppConfigHelper.getCustomerServiceWay(4);
        if (serviceWay!=null&&!TextUtils.isEmpty(serviceWay.getText())) {
            titleView.setText(serviceWay.getText());
        }
        leftIcon = findViewById(R.id.iv_navigation_bar_left);
        addContainer = findViewById(R.id.ll_container_add);
        recyclerView = findViewById(R.id.recycler_view);
        emptyContainer = findViewById(R.id.ll_container_empty);
        hitView = findViewById(R.id.tv_hit);
        serviceIcon = findViewById(R.id.iv_h_service);
        refundView = findViewById(R.id.tv_refund);

        // The empty-list hint wording depends on which app package this screen runs in.
        if (getPackageName().equals("com.example.photoscanner")) {
            hitView.setText("暂无数据，留下你的需求吧~");
        } else {
            hitView.setText("暂无反馈消息");
        }

        leftIcon.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        addContainer.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Submitting requires login; logged-out users are sent to the login page instead
                // of seeing an input form.
                if (!SimplifyUtil.checkLogin()) {
                    SchemeUrls.openLoginPage(ServiceFeedBackActivity.this);
                    return;
                }
                // One package uses the popup form and every other package uses the dialog; both
                // end in the same validation and presenter call.
                switch (ServiceFeedBackActivity.this.getPackageName()){
                    case "com.example.photorestore":
                        launchFeedBackPop();
                        break;
                    default:
                        launchFeedBackDialog();
                        break;

                }
            }
        });
       // When logged in, setupRecyclerView and onServiceConfigUpdatedView each issue a page-1
       // request.
       setupRecyclerView(); onServiceConfigUpdatedView();
        RefundConfigBean refundConfig = AppConfigHelper.getFeedbackRefundConfig();
        // The refund link is shown only when its config exists with a non-zero show flag; a click
        // opens a web page at the configured URL with the user query string appended.
        if (refundConfig != null && refundConfig.getIs_show() != 0) {
            refundView.setVisibility(View.VISIBLE);
            refundView.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(refundConfig.getUrl()+AppHelper.getUserQuery(),refundConfig.getTitle()));
                }
            });
            refundView.setText(refundConfig.getTitle());
        } else {
            refundView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initToolbar() {
        // Status bar color is chosen by package name: one package uses the bg_f5f5f5 resource, all
        // others use bg_app.
        if (AppHolder.getApp().getPackageName().equals("com.example.picturerecovery")) {
            StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_f5f5f5, R.color.bg_f5f5f5);
        } else {
            StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
        }
    }

    @Override
    public void inject() {
        // Creates the presenter only once, so repeated inject calls keep the same instance.
        if (mPresenter == null) {
            mPresenter = new ServiceFeedBackPresenter();
        }
    }



    private void setupRecyclerView() {
        // Starts with no data; rows arrive later through showFeedBackList.
        adapter = new FeedBackListAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // A 100 dp spacer footer keeps extra room below the last row.
        View footView = AppHelper.createSpacer(this, ConvertUtils.dp2px(100.0F));
        adapter.addFooterView(footView);
        // Logged-out users see the empty view, and no request is made.
        if (SimplifyUtil.checkLogin()) {
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            mPresenter.loadFeedBackList(pageNum);
        } else {
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFeedBackList(List<UserFeedbackListBean> dataList) {
        // A null or empty result shows the empty view and gives the adapter a fresh empty list
        // rather than null, which clears earlier rows.
        if (ListUtils.isNullOrEmpty(dataList)) {
            emptyContainer.setVisibility(View.VISIBLE);
            List<UserFeedbackListBean> list = new ArrayList<>();
            adapter.setNewInstance(list);
        } else {
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setNewInstance(dataList);
        }
    }

    @Override
    public void onServiceConfigUpdatedView() {
        // Runs on start and on each service-config update event; it does nothing when logged out.
        if (SimplifyUtil.checkLogin()) {
            pageNum = 1;
            needRefresh = true;
            mPresenter.loadFeedBackList(1);
        }
    }

    @Override
    public void finishIfNotLoggedIn() {
        // Invoked by the presenter after a successful submit: for a logged-out user the screen
        // closes, otherwise the list reloads from page 1.
        if (!SimplifyUtil.checkLogin()) {
            finish();
        }else{
            pageNum = 1;
            needRefresh = true;
            mPresenter.loadFeedBackList(1);
        }
    }

    private void launchFeedBackDialog() {
        // The dialog is created once and reused; its inputs are cleared and its listener replaced
        // on every launch.
        if (feedBackDialog == null) {
            feedBackDialog = new FeedBackDialog(mActivity);
        }
        feedBackDialog.getDetailEditText().setText("");
        feedBackDialog.getContactEditText().setText("");
        feedBackDialog.setOnDialogClickListener((detail, way) -> {
            // Checks run in the order login, non-empty detail, exact mobile number; any failure
            // returns early and leaves the dialog open with the typed text.
            if (!SimplifyUtil.checkLogin()) {
                SchemeUrls.openLoginPage(this);
                return;
            }
            if (TextUtils.isEmpty(detail)) {
                showToast("反馈内容不能为空");
                return;
            }
            if (!RegexUtils.isMobileExact(way)) {
                showToast("请输入正确的手机号码");
                return;
            }
            feedBackDialog.dismissDialog();
            // The contact field is passed as the mobile argument, followed by the detail text.
            mPresenter.feedBackAdd(way, detail);
        });
        feedBackDialog.show();
    }


    private void launchFeedBackPop() {
        // Same flow as launchFeedBackDialog, using the reusable popup instead.
        if (weChatPop == null) {
            weChatPop =new FeedBackPop(mActivity);
        }
        weChatPop.getDetailEdit().setText("");
        weChatPop.getRelationEdit().setText("");
        weChatPop.setmOnDialogClickListener((detail, way) -> {
            if (!SimplifyUtil.checkLogin()) {
                SchemeUrls.openLoginPage(this);
                return;
            }
            if (TextUtils.isEmpty(detail)) {
                showToast("反馈内容不能为空");
                return;
            }
            if (!RegexUtils.isMobileExact(way)) {
                showToast("请输入正确的手机号码");
                return;
            }
            weChatPop.dismiss();
            mPresenter.feedBackAdd(way, detail);
        });
        weChatPop.showPopupWindow();
    }



}
