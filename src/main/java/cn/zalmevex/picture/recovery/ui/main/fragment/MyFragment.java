/*
 * Builds the personal page, showing login state, membership card and expiry, the first goods
 * price, badges for updates, notices and feedback, and refund rows. Values come from SPUserUitl
 * and SPCommonUtil preferences, SimplifyUtil checks and AppConfigHelper config. The fragment asks
 * MinePresenterImpl for data from initView, pull-to-refresh, onResume and onHiddenChanged. Results
 * come back through the MineContract.MineView methods it overrides. One ButterKnife click handler
 * routes every menu row to an activity, web page, popup or presenter call. Shared state is
 * refundList, firstResume and the "update_status" preference: showSoftUpdate writes that
 * preference, and refreshMenuState and showNewVersion read it.
 */
package cn.zalmevex.picture.recovery.ui.main.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.BaseFragment;
import app.core.EventBus;
import app.device.DeviceInfoUtils;
import app.dialog.BindPhoneDialog;
import app.dialog.MessageDialog;
import app.dialog.UpdateDialog;
import app.helper.AppHelper;
import app.helper.BoldToast;
import app.helper.ChannelHelper;
import app.helper.DateUtils;
import image.ImageLoadOptions;
import app.link.AppConfigHelper;
import app.link.SchemeUrls;
import app.mine.MineContract;
import app.mine.MinePresenterImpl;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.auth.AccountActivity;
import cn.zalmevex.picture.recovery.ui.my.activity.AboutUsActivity;
import cn.zalmevex.picture.recovery.ui.my.activity.AppSetActivity;
import cn.zalmevex.picture.recovery.ui.my.activity.BuyVipActivity;
import cn.misatix.app.general.module.mvp.feedback.FeedBackActivity;
import cn.misatix.data.business.base.mvp.service.CustomerServiceActivity;
import cn.misatix.data.business.base.mvp.webview.CommonStaticLoadWebviewActivity;
import cn.misatix.data.business.base.mvp.webview.CommonWebviewActivity;
import cn.misatix.data.http.core.bean.auth.CanBindModeUserBean;
import cn.misatix.data.http.core.bean.main.StatusBarIconEvent;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.my.UserRefundNumBean;
import cn.misatix.data.http.core.bean.other.BindPhoneConfigBean;
import cn.misatix.data.http.core.bean.other.RefundConfigBean;
import cn.misatix.data.http.core.bean.other.SoftUpdateBean;
import cn.misatix.data.http.core.bean.other.VipGuideConfigBean;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.UmengShareUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.misatix.inlandlib.ui.commom.popup.SharePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 我的
 */
public class MyFragment extends BaseFragment<MinePresenterImpl> implements MineContract.MineView {
    /**
     * Holds an ad view for this tab; onAdDisliked empties and hides it.
     */
    @BindView(R.id.ll_my_tab_ad)
    public LinearLayout llBottomTabAd;
    @BindView(R.id.iv_mark)
    public ImageView ivMark;
    @BindView(R.id.iv_header)
    public QMUIRadiusImageView ivHeader;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_uid)
    public TextView tvUid;
    @BindView(R.id.rl_go_login)
    public RelativeLayout rlGoLogin;
    @BindView(R.id.ll_container_login)
    public LinearLayout llContainerLogin;
    @BindView(R.id.tv_logout)
    public TextView tvLogout;
    @BindView(R.id.iv_vip_mark_gold)
    public ImageView ivVipMarkGold;
    @BindView(R.id.tv_card_title)
    public TextView tvCardTitle;
    @BindView(R.id.tv_go_vip)
    public TextView tvGoVip;
    @BindView(R.id.tv_gold_vip_endtime)
    public TextView tvGoldVipEndtime;
    @BindView(R.id.tv_gold_vip_endtime1)
    public TextView tvGoldVipEndtime1;
    @BindView(R.id.rl_container_recommend)
    public RelativeLayout rlContainerRecommend;
    @BindView(R.id.iv_notice)
    public ImageView ivNotice;
    @BindView(R.id.tv_feedback_newmsg)
    public TextView tvFeedbackNewmsg;
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.iv_update_red)
    public ImageView ivUpdateRed;
    @BindView(R.id.tv_oldPrice)
    public TextView tvOldPrice;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_rmb)
    public TextView tvRmb;
    @BindView(R.id.tv_unit)
    public TextView tvUnit;


    /**
     * Id most recently passed to onNewServiceMessage, kept whether or not it is new.
     */
    public String lastNoticeId;
    /**
     * Created on the first share and reused afterwards; showSharePopup replaces its click listener
     * on every call.
     */
    public SharePopup sharePopup;

    @BindView(R.id.ll_container_vip_card)
    public LinearLayout llContainerVipCard;

    /**
     * Created on first use in showBindAccountDialog and rebound with fresh data before each show.
     */
    public BindPhoneDialog bindAccountDialog;


    @BindView(R.id.ll_item_free_use)
    public LinearLayout llItemFreeUse;
    @BindView(R.id.tv_item_appeal)
    public TextView tvItemAppeal;
    @BindView(R.id.ll_item_appeal)
    public LinearLayout llItemAppeal;
    @BindView(R.id.line_appeal)
    public View lineAppeal;

    @BindView(R.id.ll_item_refound)
    public LinearLayout llItemRefound;
    @BindView(R.id.tv_item_refound)
    public TextView tvItemRefound;
    @BindView(R.id.line_refound)
    public View lineRefound;
    @BindView(R.id.view_line)
    public View vie_line;
    @BindView(R.id.ll_bind_mobile)
    public LinearLayout ll_bind_mobile;
    @BindView(R.id.tv_bind_mobile)
    public TextView tv_bind_mobile;
    @BindView(R.id.ll_item_refund)
    public LinearLayout ll_item_refund;
    @BindView(R.id.line_refund)
    public View line_refund;
    @BindView(R.id.ll_item_refund_status)
    public LinearLayout ll_item_refund_status;
    @BindView(R.id.line_refund_status)
    public View line_refund_status;
    @BindView(R.id.tv_refund_status)
    public TextView tv_refund_status;
    @BindView(R.id.tv_refund)
    public TextView tv_refund;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Starts empty, so the refund status row stays hidden until showRefundNum supplies data;
     * refreshRefundView reads only its first element.
     */
    public List<UserRefundNumBean> refundList = new ArrayList<>();
    /**
     * Lets onResume pass false to loadServiceMessages the first time and true on every later
     * resume.
     */
    public boolean firstResume = true;

    public static MyFragment newInstance() {
        MyFragment fragment = new MyFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_page;
    }

    @Override
    public void refreshPage() {

    }

    @Override
    public void onAdDisliked() {
        // The null check covers calls made before view binding; removal only happens while the
        // container is visible, and hiding it lets the tab area collapse.
        if (llBottomTabAd != null) {
            if (llBottomTabAd.getVisibility() == View.VISIBLE) {
                //清楚容器里面的广告视图
                llBottomTabAd.removeAllViews();
                llBottomTabAd.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initView() {
        // Asks for status bar icons in the false style as the page opens; onHiddenChanged posts
        // the same event when the page is shown again.
        EventBus.getInstance().post(new StatusBarIconEvent(false));
        refreshMenuState();
        initSwipeRefresh();
        presenter.loadGoodsList();
        // The config is read once and used both for the row label and for the visibility check
        // below.
        BindPhoneConfigBean mBindPhoneConfig = SimplifyUtil.getGuideBindMobileConfig();
        if (mBindPhoneConfig != null) {
            tv_bind_mobile.setText(mBindPhoneConfig.getMyItemText());
        } else {
            // The next block sets visibility again, so this hide only matters as the null-config
            // case of that block.
            ll_bind_mobile.setVisibility(View.GONE);
        }
        // Final visibility rule: the bind row shows only when SimplifyUtil.isHarmonyOSNEXT() is
        // true, the config exists and its guide switch text contains "2". For example, a switch of
        // "1,2" shows the row and "1" hides it.
        if (SimplifyUtil.isHarmonyOSNEXT() && mBindPhoneConfig != null && mBindPhoneConfig.getGuideSwitch().contains("2")) {//鸿蒙为2
            ll_bind_mobile.setVisibility(View.VISIBLE);
        } else {
            ll_bind_mobile.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSoftUpdate(SoftUpdateBean beanResp) {
        // Statuses 2, 3 and 4 are stored and open the update dialog. Any other status, including
        // 5, stores -1 and shows the up-to-date toast. The stored value drives the update red dot:
        // for example, status 3 stores 3 and the dot shows on the next refreshMenuState or
        // showNewVersion.
        if (beanResp.getStatus() == 2 || beanResp.getStatus() == 3 || beanResp.getStatus() == 4) {
            SPCommonUtil.set("update_status", beanResp.getStatus());
            showUpdateDialog(getActivity(), beanResp);
        } else {
            SPCommonUtil.set("update_status", -1);
            BoldToast.showBoldToast("您当前是最新版本");
        }
    }


    @Override
    public void onNewServiceMessage(String messageId) {
        lastNoticeId = messageId;
        //有新通知了
        if (!SPCommonUtil.get("tx_yzf_last_id", "0").equals(messageId)) {
            ivNotice.setVisibility(View.VISIBLE);
        } else {
            ivNotice.setVisibility(View.GONE);
        }
    }

    @Override
    public void initPresenter() {
        // Creates the presenter only once, so repeated calls keep the same instance and its
        // pending work.
        if (presenter == null) {
            presenter = new MinePresenterImpl();
        }
    }

    @Override
    public void onUserInfoUpdated() {
        // The whole body sits in one try block: any exception is only printed, and the view
        // updates after the failing line are skipped.
        try {
            // 圈子图标
            Glide.with(getActivity())
                    .load((String) SPUserUitl.get("iocn_url", ""))
                    .apply(ImageLoadOptions.create())
                    .into(ivHeader);
            // Shows the display form of the user id; the copy button uses the same getUserIdShow
            // value.
            tvUid.setText("uid：" + SimplifyUtil.getUserIdShow());
            new StringBuilder().append("uid:").append(SimplifyUtil.getUserId());
            // 昵称
            tvLogout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty((String) SPUserUitl.get("nickname", ""))) {
                tvName.setText((String) SPUserUitl.get("nickname", ""));
            } else {
                // Falls back to "Unknown" when the stored nickname is missing or empty.
                tvName.setText("Unknown");
            }
            // Only switches the layout to logged-in; when checkLogin is false the current login
            // layout is left as it is.
            if (SimplifyUtil.checkLogin()) {
                llContainerLogin.setVisibility(View.VISIBLE);
                rlGoLogin.setVisibility(View.GONE);
            }
            tvGoVip.setVisibility(View.VISIBLE);
            // The member branch shows the gold mark and expiry lines and hides the recommend
            // block; the other branch does the reverse and sets the sign-up texts.
            if (SimplifyUtil.checkIsGoh()) {
                ivVipMarkGold.setVisibility(View.VISIBLE);
                tvCardTitle.setText("尊贵会员");
                tvGoVip.setText("立即续费");
                tvGoldVipEndtime.setVisibility(View.VISIBLE);
                tvGoldVipEndtime1.setVisibility(View.VISIBLE);
                rlContainerRecommend.setVisibility(View.GONE);
                // A stored value of 1 shows a permanent expiry and skips the end time entirely.
                if ((int) SPUserUitl.get("is_all_lift_vip", 0) == 1) {
                    tvGoldVipEndtime.setText("会员有效期至：永久");
                    tvGoldVipEndtime1.setText("会员有效期至：永久");
                } else {
                    // The stored end time is in seconds and is multiplied by 1000 for millisecond
                    // formatting; for example, 1700000000 becomes 1700000000000. The default of 0
                    // formats the epoch start.
                    tvGoldVipEndtime.setText("会员有效期至:" + DateUtils.formatDate((long) SPUserUitl.get("vip_end_time", 0L) * 1000L));
                    tvGoldVipEndtime1.setText("到期时间:" + DateUtils.formatDate((long) SPUserUitl.get("vip_end_time", 0L) * 1000L));
                }
            } else {
                tvCardTitle.setText("开通会员无限制使用");
                tvGoVip.setText("立即开通");
                tvGoldVipEndtime.setVisibility(View.GONE);
                tvGoldVipEndtime1.setVisibility(View.GONE);
                ivVipMarkGold.setVisibility(View.GONE);
                rlContainerRecommend.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Pulling down calls refreshData; in this fragment only onUserDetailComplete clears the
     * spinner.
     */
    public final void initSwipeRefresh() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bg_op_bottom_blue));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshData();
        });
    }

    /**
     * Reloads the user detail, goods prices and unread feedback count together; only the user
     * detail request is tied to stopping the spinner here.
     */
    private void refreshData() {
        presenter.loadUserDetail();
        presenter.loadGoodsList();
        presenter.userUnreadFeedbackCount();
    }

    @Override
    public void showGoodsList(GoodListBean goodListResp) {
        // A null response or an empty price array returns early, so the previous price texts stay
        // on screen.
        if (goodListResp == null) {
            return;
        }

        List<GoodListBean.GoodsPriceArrayBean> goods_price_array = goodListResp.getGoods_price_array();
        if (ListUtils.isNullOrEmpty(goods_price_array)) {
            return;
        }
        // Only the first price entry is shown: its goods price as the old price, and its true
        // price and count formatted by DeviceInfoUtils into tvPrice and tvUnit.
        String goods_price = goods_price_array.get(0).getGoods_price();
        tvOldPrice.setText(goods_price);
        DeviceInfoUtils.setPriceText("" + goods_price_array.get(0).getGoods_true_price(),
                goods_price_array.get(0).getGoods_num(), tvPrice, tvUnit);
    }

    public final void refreshMenuState() {
        // The version label joins the channel and version name, for example channel "abc" and
        // version "2.1.0" give "abc/v2.1.0".
        tvVersion.setText(ChannelHelper.getChannel(getActivity()) + "/v" + AppUtils.getAppVersionName());
        // Any stored status other than -1 shows the update dot; INVISIBLE rather than GONE keeps
        // its layout space.
        if ((int) SPCommonUtil.get("update_status", -1) != -1) {
            ivUpdateRed.setVisibility(View.VISIBLE);
        } else {
            ivUpdateRed.setVisibility(View.INVISIBLE);
        }
        // Logged-in users get the profile filled from stored values first and then a fresh detail
        // load; logged-out users get the reset layout.
        if (SimplifyUtil.checkLogin()) {
            onLogin();
            presenter.loadUserDetail();
        } else {
            onLogout();
        }

        // The checkMode result controls the appeal row, the second refund row and both their
        // dividers together.
        llItemAppeal.setVisibility(SimplifyUtil.checkMode() ? View.VISIBLE : View.GONE);
        llItemRefound.setVisibility(SimplifyUtil.checkMode() ? View.VISIBLE : View.GONE);
        lineAppeal.setVisibility(SimplifyUtil.checkMode() ? View.VISIBLE : View.GONE);
        lineRefound.setVisibility(SimplifyUtil.checkMode() ? View.VISIBLE : View.GONE);

        tvItemAppeal.setText(SimplifyUtil.getAppealTitle());

        tvItemRefound.setText(SimplifyUtil.getRefoundTitle());

        // The VIP card shows only when payment is enabled and guide config 1 exists with is_show
        // equal to 1; every other case hides it.
        if (SchemeUrls.isPayEnabled()) {
            VipGuideConfigBean mVipGuideConfig = AppConfigHelper.getVipGuideConfig(1);
            //判断是否显示
            if (mVipGuideConfig != null && mVipGuideConfig.getIs_show() == 1) {
                llContainerVipCard.setVisibility(View.VISIBLE);
            } else {
                llContainerVipCard.setVisibility(View.GONE);
            }
        } else {
            llContainerVipCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLogout() {
        // Disables pull-to-refresh while logged out, because refreshData would ask for user
        // detail.
        swipeRefreshLayout.setEnabled(false);
        llContainerLogin.setVisibility(View.GONE);
        tvLogout.setVisibility(View.VISIBLE);
        rlGoLogin.setVisibility(View.VISIBLE);
        tvGoVip.setText("立即开通");
        tvCardTitle.setText("开通会员无限制使用");
        tvGoldVipEndtime.setVisibility(View.GONE);
        tvGoldVipEndtime1.setVisibility(View.GONE);
        ivHeader.setImageResource(R.mipmap.def_header);
        rlContainerRecommend.setVisibility(View.VISIBLE);
        // Clearing the list before refreshRefundView hides the refund status row for the
        // logged-out state.
        refundList.clear();
        refreshRefundView();
    }

    @Override
    public void onLogin() {
        // Re-enables pull-to-refresh and fills the profile and membership card from stored values.
        swipeRefreshLayout.setEnabled(true);
        llContainerLogin.setVisibility(View.VISIBLE);
        onUserInfoUpdated();
    }

    public final void showBindAccountDialog(CanBindModeUserBean canBindModeUserBean, BindPhoneConfigBean mBindPhoneConfig) {
        if (bindAccountDialog == null) {
            bindAccountDialog = new BindPhoneDialog(getActivity());
        }
        // Data is bound on every call, so a reused dialog shows the latest users and config.
        bindAccountDialog.bindData(canBindModeUserBean, mBindPhoneConfig);
        bindAccountDialog.show();
    }


    //显示分享
    public final void showSharePopup() {
        if (sharePopup == null) {
            sharePopup = new SharePopup(getActivity());
            sharePopup.setPopupGravity(Gravity.BOTTOM);
        }
        // Title and description are read on each open, so changed preferences apply to the next
        // share. The title falls back to the app name and the description to an empty string.
        final String shareTitle = (String) SPCommonUtil.get("share_title", getString(R.string.app_name));
        final String shareDesc = (String) SPCommonUtil.get("share_des", "");
        //屏蔽更多
        sharePopup.setMoreVisible(false);
        sharePopup.setOnShareClickListener(new SharePopup.ShareClickListener() {
            @Override
            public void onQqShare() {
                // Each share target dismisses the popup first, then shares the same URL, icon,
                // title and description to its own platform constant.
                sharePopup.dismiss();
                UmengShareUtil.shareUrl(getActivity(), R.mipmap.icon_share_128, shareTitle, shareDesc, SimplifyUtil.getShareUrl(), SHARE_MEDIA.QQ);
            }

            @Override
            public void onQzoneShare() {
                sharePopup.dismiss();
                UmengShareUtil.shareUrl(getActivity(), R.mipmap.icon_share_128, shareTitle, shareDesc, SimplifyUtil.getShareUrl(), SHARE_MEDIA.QZONE);
            }

            @Override
            public void onWechatShare() {
                sharePopup.dismiss();
                UmengShareUtil.shareUrl(getActivity(), R.mipmap.icon_share_128, shareTitle, shareDesc, SimplifyUtil.getShareUrl(), SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void onCircleShare() {
                sharePopup.dismiss();
                UmengShareUtil.shareUrl(getActivity(), R.mipmap.icon_share_128, shareTitle, shareDesc, SimplifyUtil.getShareUrl(), SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void onMoreShare() {
            }
        });

        sharePopup.showPopupWindow();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Work runs only when the fragment becomes visible. It reposts the status bar style and,
        // for logged-in users, reloads the feedback count, service messages with false and the
        // refund count.
        if (!hidden) {
            EventBus.getInstance().post(new StatusBarIconEvent(false));
            if (SimplifyUtil.checkLogin()) {
                presenter.userUnreadFeedbackCount();
                presenter.loadServiceMessages(false);
                presenter.loadRefundNum();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 判断是否登录 未登录不查询
        if (SimplifyUtil.checkLogin()) {
            presenter.userUnreadFeedbackCount();
            if (firstResume) {
                presenter.loadServiceMessages(false);
                firstResume = false;
            } else {
                presenter.loadServiceMessages(true);
            }
            presenter.loadRefundNum();
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_bind_mobile, R.id.ll_item_privacy_policy, R.id.ll_item_refund, R.id.ll_item_refund_status
            , R.id.iv_header, R.id.tv_logout, R.id.ll_item_refound, R.id.ll_item_about_us, R.id.ll_item_appeal,
            R.id.ll_item_version, R.id.ll_container_vip_card, R.id.ll_item_help, R.id.ll_item_agreemment,
            R.id.ll_item_feedback, R.id.ll_item_share, R.id.ll_item_service, R.id.tv_go_vip, R.id.rl_go_login,
            R.id.tv_uid_copy, R.id.iv_set, R.id.ll_item_free_use
    })
    public void onViewClicked(View view) {
        // isFastClick drops rapid repeat taps before any case runs.
        if (isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_uid_copy://复制uid
                // Copies the displayed user id with an empty clip label and confirms with a toast.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("", SimplifyUtil.getUserIdShow()));
                showToast("复制成功");
                break;
            case R.id.tv_logout:
            case R.id.iv_header:
                // 点击登录
                if (!SimplifyUtil.checkLogin()) {
                    openActivity(AccountActivity.class);
                }
                break;
            case R.id.ll_bind_mobile:
                // Candidate accounts come back through showCanBindMobileUsers, which decides
                // between the dialog and a toast.
                presenter.loadCanBindMobileUsers();
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_set:
                // 设置
                openActivity(AppSetActivity.class);
                break;

            case R.id.ll_item_about_us: // 关于我们
                openActivity(AboutUsActivity.class);
                break;
            case R.id.ll_item_appeal:
                // 申诉
                openActivity(CommonWebviewActivity.class,
                        CommonWebviewActivity.setParms(AppHelper.getAppealUrl(), SimplifyUtil.getAppealTitle()));
                break;
            case R.id.ll_item_refound:
                openActivity(CommonWebviewActivity.class,
                        CommonWebviewActivity.setParms(AppHelper.getRefundUrl(), SimplifyUtil.getRefoundTitle()));
                break;
            case R.id.ll_item_agreemment://用户协议
                AppHelper.openUserAgreement(getActivity());
                break;
            case R.id.ll_item_privacy_policy://隐私
                AppHelper.openPrivacyPolicy(getActivity());
                break;
            case R.id.ll_item_help:
                openActivity(CommonStaticLoadWebviewActivity.class,
                        CommonStaticLoadWebviewActivity.setParms(AppHelper.getHelpListUrl(), "帮助中心", "YOUR_WECHAT_APP_ID", "YOUR_WECOM_CORP_ID"));
                break;
            case R.id.ll_container_vip_card:
            case R.id.tv_go_vip:
                // Logged-out users go to login and return early, so no purchase page or tracking
                // event follows.
                if (!SimplifyUtil.checkLogin()) {
                    openActivity(AccountActivity.class);
                    return;
                }
                Bundle bundle = new Bundle();
                // Opens the purchase page with is_back false and a click position; the tracking
                // event below records the same position string.
                bundle.putBoolean("is_back", false);
                bundle.putString("key_click_postion", "主动触发_个人中心");
                openActivity(BuyVipActivity.class, bundle);
                //埋点
                ZldMobclickAgent.onEventOfNeesUserId(getActivity(), "Um_Event_VipClick",
                        "Um_Key_ClickPosition", "主动触发_个人中心");
                break;
            case R.id.ll_item_share:
                // The share row is passed to the presenter; startServiceChat opens the share popup
                // when it receives this row's view.
                presenter.onServiceClick(view);
                break;
            case R.id.ll_item_feedback:
                openActivity(FeedBackActivity.class);
                break;
            case R.id.ll_item_version:
                presenter.softUpdate();
                break;
            case R.id.ll_item_service:
                openActivity(CustomerServiceActivity.class,
                        CustomerServiceActivity.createArguments("YOUR_WECHAT_APP_ID", "YOUR_WECOM_CORP_ID", AppConfigHelper.getCustomerServiceEntry(1).getShow_text()));
                break;
            case R.id.rl_go_login:
                openActivity(AccountActivity.class);
                break;
            case R.id.ll_item_refund_status:
                openActivity(CommonWebviewActivity.class,
                        CommonWebviewActivity.setParms(AppHelper.getRefundListUrl(), "退款申请"));
                break;
            case R.id.ll_item_refund:
                // The refund page URL is the config URL with AppHelper.getUserQuery() appended,
                // and the page title is the config title.
                RefundConfigBean config = AppConfigHelper.getMyPageRefundConfig();
                openActivity(CommonWebviewActivity.class,
                        CommonWebviewActivity.setParms(config.getUrl() + AppHelper.getUserQuery(), config.getTitle()));
                break;
            default:
                break;
        }
    }

    public final void showUpdateDialog(Context context, SoftUpdateBean beanResp) {
        // The dialog is built per call and is not stored in a field.
        UpdateDialog updateDialog = new UpdateDialog(context, beanResp.getRemark());
        updateDialog.setDialogType(beanResp.getStatus());
        updateDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                // With status 4 or 5 the left button leaves the dialog open; with any other status
                // it dismisses.
                if (beanResp.getStatus() == 4 || beanResp.getStatus() == 5) {
                } else {
                    updateDialog.dismissDialog();
                }
            }

            @Override
            public void onRightClick() {
                // With status 5 the right button does nothing. Otherwise it opens the app store
                // and dismisses, except for status 4, which stays open; for example, status 2
                // opens the store and closes the dialog.
                if (beanResp.getStatus() != 5) {
                    AppHelper.openAppStore(getActivity());
                    if (beanResp.getStatus() == 4) {
                    } else {
                        updateDialog.dismissDialog();
                    }
                }
            }
        });
        updateDialog.show();
    }

    @Override
    public void setUnreadFeedbackCount(int total) {
        // Only a positive count shows the badge; zero or a negative count hides it.
        if (total > 0) {
            tvFeedbackNewmsg.setVisibility(View.VISIBLE);
        } else {
            tvFeedbackNewmsg.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRefundNum(List<UserRefundNumBean> refundList) {
        // Keeps the passed list itself rather than a copy, then redraws the refund rows from it.
        this.refundList = refundList;
        refreshRefundView();
    }

    /**
     * 刷新视图
     */
    public final void refreshRefundView() {
        // The status comes from the first refund only: status 2 reads as refunded, and any other
        // value reads as processing.
        if (!ListUtils.isNullOrEmpty(refundList)) {
            String status = "退款进度：处理中";
            if (refundList.get(0).getStatus() == 2) {
                status = "退款进度：已退款";
            } else {
                status = "退款进度：处理中";
            }
            ll_item_refund_status.setVisibility(View.VISIBLE);
            line_refund_status.setVisibility(View.VISIBLE);
            tv_refund_status.setText(status);
        } else {
            ll_item_refund_status.setVisibility(View.GONE);
            line_refund_status.setVisibility(View.GONE);
        }
        RefundConfigBean config = AppConfigHelper.getMyPageRefundConfig();
        // With a null config, the refund entry row keeps whatever visibility it already has.
        // Otherwise is_show 0 hides the row and its divider, and any other value shows them.
        if (config != null) {
            tv_refund.setText(config.getTitle());
            if (config.getIs_show() != 0) {
                ll_item_refund.setVisibility(View.VISIBLE);
                line_refund.setVisibility(View.VISIBLE);
            } else {
                ll_item_refund.setVisibility(View.GONE);
                line_refund.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showCanBindMobileUsers(CanBindModeUserBean canBindModeUserBean) {
        BindPhoneConfigBean mBindPhoneConfig = SimplifyUtil.getGuideBindMobileConfig();
        new StringBuilder().append("config:").append(new Gson().toJson(mBindPhoneConfig));
        // A non-empty user list opens the bind dialog with the current guide config; an empty list
        // shows a toast.
        if (canBindModeUserBean.getUsers().size() > 0) {
            showBindAccountDialog(canBindModeUserBean, mBindPhoneConfig);
        } else {
            showToast("暂无可绑定账号");
        }
    }

    @Override
    public void startServiceChat(View view) {
        // Reacts only to the share row; other views are ignored.
        if (view.getId() == R.id.ll_item_share) {
            showSharePopup();
        }
    }

    @Override
    public void onUserDetailComplete() {
        // isAdded prevents view changes after detach, and the spinner is cleared only if a refresh
        // is running.
        if (isAdded() && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showNewVersion() {
        // Uses the same rule as refreshMenuState: any stored update status other than -1 shows the
        // dot.
        if ((int) SPCommonUtil.get("update_status", -1) != -1) {
            ivUpdateRed.setVisibility(View.VISIBLE);
        } else {
            ivUpdateRed.setVisibility(View.INVISIBLE);
        }
    }
}
