/*
 * Runs the VIP purchase screen. It shows the user's membership state, lists the price tiers and
 * perks fetched by BuyVipPresenter, and turns a tap on the pay button into an order in the chosen
 * payment channel. Requests go out through mPresenter, and results come back through the
 * overridden view methods such as showGoodsList and onOrderCreated. A created order is routed by
 * its channel code to the WeChat SDK, to the Alipay SDK on an Rx stream, or to an H5 confirmation
 * page. A finished payment then passes through onPayCallback, onOrderDetail and onUserDetail until
 * a user-info event is posted. Selection and order state live in shared fields, and pendingOrder
 * and payChannel carry an interrupted order across a login round trip.
 */
package cn.zalmevex.picture.recovery.ui.my.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;
import cn.misatix.data.http.core.utils.DateUtil;
import app.helper.FilePathUtil;
import helper.StatusBarUtil;
import app.link.AppConfigHelper;
import app.link.SchemeUrls;
import app.adapter.PurchaseHistoryAdapter;
import app.core.EventBus;
import app.dialog.BuyHintDialog;
import app.dialog.ComboHitV2Dialog;
import app.dialog.PromotionDialog;
import app.dialog.VipGuideDialog2;
import app.dialog.WarningDialog;
import app.dialog2.PraisePopup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.auth.AccountActivity;
import cn.zalmevex.picture.recovery.ui.my.adapter.ComboDesAdapter;
import cn.zalmevex.picture.recovery.ui.my.adapter.ComboVIPAdapter;
import cn.misatix.app.general.module.mvp.marqueeview.MarqueeView;
import cn.misatix.app.general.module.mvp.pay.H5PayConfirmActivity;
import cn.misatix.data.business.base.base.BaseServiceActivity;
import cn.misatix.data.business.base.mvp.service.CustomerServiceActivity;
import cn.misatix.data.business.base.mvp.webview.CommonWebviewActivity;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.AdditionConfigBean;
import cn.misatix.data.http.core.bean.other.ExportConfigNewBean;
import cn.misatix.data.http.core.bean.other.PraiseCloseConfigBean;
import cn.misatix.data.http.core.bean.other.PurchaseHistoryBean;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoV1Event;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.misatix.inlandlib.ui.commom.popup.PayPopup;

import cn.misatix.data.http.core.utils.BaseObserver;
import listener.ViewClickListener;

import buyvip.BuyVipContract;
import buyvip.BuyVipPresenter;



import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import adapter.BannerAdapter;

import payresult.PayResult;

import util.DensityUtil;

/**
 * VIP购买界面
 */

public class BuyVipActivity extends BaseServiceActivity<BuyVipPresenter> implements BuyVipContract.View {
    @BindView(R.id.rl_topBar)
    public RelativeLayout rlTopBar;
    @BindView(R.id.iv_navigation_bar_left)
    public ImageView ivNavigationBarLeft;
    @BindView(R.id.rl_customer_service)
    public RelativeLayout rl_customer_service;
    @BindView(R.id.iv_h_service)
    public ImageView iv_h_service;
    @BindView(R.id.tv_service_float_title)
    public TextView tv_service_float_title;
    @BindView(R.id.iv_navigation_bar_right)
    public ImageView ivNavigationBarRight;
    @BindView(R.id.rl_container_userinfo)
    public RelativeLayout rlContainerUserinfo;
    @BindView(R.id.iv_header)
    public QMUIRadiusImageView ivHeader;
    @BindView(R.id.iv_vip)
    public ImageView ivVip;
    @BindView(R.id.tv_nilkname)
    public TextView tvNilkname;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_but_hit_title)
    public TextView tvBuyHitTitle;
    @BindView(R.id.tv_but_hit_des)
    public TextView tvBugHitDes;
    @BindView(R.id.rv_combo)
    public RecyclerView rvCombo;
    @BindView(R.id.tv_privilege_title)
    public TextView tvPrivilegeTitle;
    @BindView(R.id.rv_privilege)
    public RecyclerView rvPrivilege;
    @BindView(R.id.tv_privilege_tag)
    public TextView tvPrivilegeTag;
    @BindView(R.id.tv_submit_price)
    public TextView tvSubmitPrice;
    @BindView(R.id.tv_btn_submit)
    public TextView tvBtnSubmit;
    @BindView(R.id.ll_agreement)
    public LinearLayout ll_agreement;
    @BindView(R.id.cb_agrreement)
    public CheckBox ckAgree;
    @BindView(R.id.ll_pay_protocol)
    public LinearLayout llPayProtocol;
    @BindView(R.id.tv_pay_protocol)
    public TextView tvPayProtocol;
    @BindView(R.id.ll_wx)
    public LinearLayout llWx;
    @BindView(R.id.iv_wx)
    public ImageView ivWx;
    @BindView(R.id.ll_ali)
    public LinearLayout llAli;
    @BindView(R.id.iv_ali)
    public ImageView ivAli;
    @BindView(R.id.ll_container_pay)
    public RelativeLayout llContainerPay;
    @BindView(R.id.scrollview)
    public NestedScrollView scrollview;//内嵌scrollview
    @BindView(R.id.mqv_purchaseHistory)
    public MarqueeView marqueeView;
    @BindView(R.id.ll_marqueeView)
    public LinearLayout llMarqueeView;
    public LinearLayout ll_service;
    /**
     * Created only by showPurchaseHistory, and only when the history list is non-empty.
     */
    public PurchaseHistoryAdapter purchaseAdapter;

    public VipGuideDialog2 experienceVipDialog;//体验VIP弹窗
    public PraisePopup praiseDialog;
    /**
     * Built once and reused; bindConfig is called again on every display, so it always shows the
     * latest addition config.
     */
    public ComboHitV2Dialog additionDialog;
    public BuyHintDialog bugHitDialog;
    /**
     * Title and content are read from SPCommonUtil only when the dialog is first created, so later
     * config changes are not shown until the activity is recreated.
     */
    public WarningDialog keepUserHitDialog;
    public PromotionDialog promotionDialog;
    /**
     * Key passed to AppConfigHelper.getAdditionConfig when the pay container is tapped; the
     * returned bean decides whether a confirmation dialog comes before the payment popup.
     */
    public String additionConfigKey = "pay_protocol_alert";

    public PayPopup payPopup;//支付弹窗
    /*跳转参数*/
    public static final String IS_BACK_KEY = "is_back";
    public static final String KEY_CLICK_POSITION = "key_click_postion";
    /**
     * When true, onUserInfoUpdated closes the screen as soon as the refreshed user passes
     * checkIsGoh.
     */
    public boolean isBack = false;
    /**
     * Forwarded to order-detail requests and to H5PayConfirmActivity; a launch URI without this
     * parameter sets it to null.
     */
    public String clickPosition = "";


    /**
     * Holds only the most recent Alipay stream; each startAlipayPay call overwrites it, and
     * onDestroy disposes whatever it holds then.
     */
    public Disposable disposable;

    public ComboVIPAdapter comboVipAdapter;
    /**
     * The adapter is first bound to this empty list, and showGoodsList later replaces the
     * reference with the server list.
     */
    public List<GoodListBean.GoodsPriceArrayBean> goodsPriceList = new ArrayList<>();
    /**
     * Filled from the first promotion item in showPromotionGoods; handleBackAction offers the
     * promotion only when defaultPrice and defaultGoodsId are non-empty.
     */
    public String defaultPrice, defaultGoodsId, defaultGoodsName, defaultOriginalPrice;
    /**
     * Index into goodsPriceList used by showPayPopup to read the recommended channel of the chosen
     * tier.
     */
    public int selectedIndex = 0;
    /**
     * Set to 1 or 2 by the payment rows in onViewClicked; the orders themselves take their channel
     * code as a string from the popup or the promotion dialog.
     */
    public int payType = 1;//默认微信支付
    /**
     * orderSn is written in onOrderCreated and read later by onPayCallback, so it always refers to
     * the last created order.
     */
    public String goodsId, orderSn;//商品id，订单号
    public String goodsName, goodsTruePrice;

    public ComboDesAdapter comboDesAdapter;
    public List<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean> privilegeList = new ArrayList<>();

    public boolean isVipPageShown = false;
    /**
     * Set only in the branches that actually display the promotion dialog, so a back press that
     * did not show it may try again.
     */
    public boolean promotionDialogShown = false;
    /**
     * Channel code remembered by requestLogin and reused by onLoginSuccess and onUserInfoUpdated
     * to place the order after login.
     */
    public String payChannel = "1";//微信支付，默认

    @Override
    public void inject() {
        // Keeps an existing presenter if one is already attached.
        if (mPresenter == null) {
            mPresenter = new BuyVipPresenter();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_combo;
    }

    @Override
    public void initEventAndData() {

        // Must run before getGoodsList, because showGoodsList pushes data into the adapters
        // created here.
        initRecyclerViews();


        // Each optional text block below reads its visibility flag from SimplifyUtil and its text
        // from SPCommonUtil, falling back to an empty string.
        if (SimplifyUtil.isShowBuyHit()) {

            tvBuyHitTitle.setVisibility(View.VISIBLE);
            tvBugHitDes.setVisibility(View.VISIBLE);

            tvBuyHitTitle.setText((String) SPCommonUtil.get("buy_hit_title", ""));
            tvBugHitDes.setText((String) SPCommonUtil.get("buy_hit_des", ""));
        } else {
            tvBuyHitTitle.setVisibility(View.GONE);
            tvBugHitDes.setVisibility(View.GONE);
        }

        if (SimplifyUtil.isShowPrivilegeTag()) {
            tvPrivilegeTag.setVisibility(View.VISIBLE);
            tvPrivilegeTag.setText((String) SPCommonUtil.get("privilege_tag_title", ""));
        } else {
            tvPrivilegeTag.setVisibility(View.GONE);
        }

        if (SimplifyUtil.isShowPayProtocol()) {
            llPayProtocol.setVisibility(View.VISIBLE);
            tvPayProtocol.setText((String) SPCommonUtil.get("pay_protocol_title", ""));
        } else {
            llPayProtocol.setVisibility(View.GONE);
        }

        // The result arrives in showGoodsList, which also selects the first tier.
        mPresenter.getGoodsList();


        // Requested only when the promotion dialog is enabled and the user is not checkIsGoh;
        // otherwise the default* fields stay null and back presses skip the promotion offer.
        if ((SimplifyUtil.isShowPromotionDialog()) && !SimplifyUtil.checkIsGoh()) {
            mPresenter.getPromotionGoods();
        }

        loadMarqueeBanner();
        bindCustomerService();
        // The agreement checkbox is shown only to logged-out users; the pay button and both social
        // logins check it.
        ll_agreement.setVisibility(SimplifyUtil.checkLogin() ? View.GONE : View.VISIBLE);
    }

    /**
     * 加载头部购买记录轮播图
     */
    public final void loadMarqueeBanner() {

        // Banner texts from the export config take precedence; purchase history is fetched only
        // when the config is missing or its list is null or empty.
        ExportConfigNewBean exportConfig = AppConfigHelper.getExportConfig();
        List<String> bannerImgList = null;
        if (exportConfig != null) {
            bannerImgList = exportConfig.getVip_banner_txt();
            if (!ListUtils.isNullOrEmpty(bannerImgList)) {


                BannerAdapter mAdapter = new BannerAdapter(bannerImgList);
                marqueeView.setAdapter(mAdapter);
                marqueeView.start();

            } else {
                // Fallback path; the history is delivered to showPurchaseHistory.
                mPresenter.getPurchaseHistory();
            }
        } else {
            mPresenter.getPurchaseHistory();
        }

    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBar(mActivity, getWindow());
        // Reads launch arguments before the user header is drawn.
        getBundleData();
        refreshUserInfo();
    }

    public void onServiceConfigUpdatedView() {
    }

    @Override
    public void bindCustomerService() {
        // Returns early when the view was not bound.
        if (rl_customer_service == null) {
            return;
        }
        // Customer-service entry 2 controls the visibility here and also supplies the float title
        // and the text passed to CustomerServiceActivity.
        if (AppConfigHelper.isCustomerServiceShown(2)) {
            rl_customer_service.setVisibility(View.VISIBLE);
        } else {
            rl_customer_service.setVisibility(View.GONE);
        }
        rl_customer_service.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {

                startActivity(CustomerServiceActivity.class, CustomerServiceActivity.createArguments("YOUR_WX_APP_ID", "YOUR_WORK_WX_CORP_ID", AppConfigHelper.getCustomerServiceEntry(2).getShow_text()));

            }
        });
        tv_service_float_title.setText(AppConfigHelper.getCustomerServiceEntry(2).getShow_text());
        setDraggableFloat();
    }


    public final void getBundleData() {
        // Extras are read first; a data URI below overrides both values.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isBack = bundle.getBoolean(IS_BACK_KEY, false);
            clickPosition = bundle.getString(KEY_CLICK_POSITION, "");
        }


        // A URI wins over extras even when its query lacks the keys, since getQueryParameter
        // returns null for an absent parameter.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String isBackStr = uri.getQueryParameter(IS_BACK_KEY);
            clickPosition = uri.getQueryParameter(KEY_CLICK_POSITION);
            try {
                // Boolean.parseBoolean returns true only for the text "true", ignoring case, so
                // null or any other value gives false.
                isBack = Boolean.parseBoolean(isBackStr);
            } catch (Exception e) {
                isBack = false;
            }

        }


    }

    /**
     * 复制编号到剪贴板，跳转到应用商店页面
     */
    @Override
    public void onWxNumberLoaded(String encryptedWxNumber) {
        // With no number, the app store still opens, but nothing is copied.
        if (TextUtils.isEmpty(encryptedWxNumber)) {
            AppHelper.openAppStore(mActivity);
            return;
        }

        // Copies the number as plain text with an empty label before opening the store, so it is
        // already on the clipboard when the store opens.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("", encryptedWxNumber);
        clipboardManager.setPrimaryClip(myClip);
        AppHelper.openAppStore(mActivity);
    }

    @Override
    public void showGoodsList(GoodListBean goodsList) {

        // Replaces the list reference and both adapters' data, then resets the selection to the
        // first tier, which also sets goodsId, goodsName and the price label.
        goodsPriceList = goodsList.getGoods_price_array();
        comboVipAdapter.replaceData(goodsPriceList);
        privilegeList = goodsList.getGoods_describe_array().getDescribe_array();
        comboDesAdapter.setNewData(privilegeList);

        //初始化选择第一个
        selectComboItem(0);
    }

    @Override
    public void onPayCallback() {
        // Starts the confirmation chain: the order detail comes back in onOrderDetail, which
        // requests userDetail, whose result in onUserDetail posts UpdataUserInfoEvent.
        mPresenter.getOrderDetail(orderSn, clickPosition, goodsName);
    }

    @Override
    public void showPurchaseHistory(List<PurchaseHistoryBean> purchaseHistoryBeans) {
        // An empty or null list hides the whole marquee row and returns before any adapter is set.
        if (!ListUtils.isNullOrEmpty(purchaseHistoryBeans)) {
            llMarqueeView.setVisibility(View.VISIBLE);
        } else {
            llMarqueeView.setVisibility(View.GONE);
            return;
        }
        // A new adapter is created on every call and replaces the one currently in the marquee.
        purchaseAdapter = new PurchaseHistoryAdapter(purchaseHistoryBeans);
        marqueeView.setAdapter(purchaseAdapter);
        marqueeView.start();
    }

    /**
     * 初始化列表
     */
    public final void initRecyclerViews() {

        // VIP等级档次
        comboVipAdapter = new ComboVIPAdapter(goodsPriceList);
        // Price tiers are laid out three per row.
        GridLayoutManager lm = new GridLayoutManager(this, 3);
        rvCombo.setLayoutManager(lm);
        rvCombo.setAdapter(comboVipAdapter);

        // A tap on a tier updates the selection, the flags shown by the adapter and the fields
        // later used to build the order.
        comboVipAdapter.setOnItemClickListener((adapter, view, postion) -> {
            selectComboItem(postion);
        });

        // VIP权益
        comboDesAdapter = new ComboDesAdapter(privilegeList);
        // Perks are also laid out three per row; this list is never selectable.
        GridLayoutManager lm2 = new GridLayoutManager(this, 3);
        rvPrivilege.setLayoutManager(lm2);
        rvPrivilege.setAdapter(comboDesAdapter);

    }

    /**
     * 支付框
     */
    public final void showPayPopup(String goodsId) {
        // The popup is built once with the channel flags read at that moment; later calls reuse
        // it, so changed channel flags are not picked up.
        if (payPopup == null) {
            Boolean[] booleans = SimplifyUtil.getShowPayChannelBoolean();
            payPopup = new PayPopup(mActivity, booleans);
            payPopup.setPopupGravity(Gravity.BOTTOM);
        }
        // Does nothing until showGoodsList has delivered an item at selectedIndex.
        if (goodsPriceList == null || selectedIndex >= goodsPriceList.size()) {
            return;
        }
        // The recommended channel and its explanation come from the currently selected tier and
        // are refreshed on every display.
        int rec_pay = goodsPriceList.get(selectedIndex).getPay_discount_channel();
        String rec_desc = goodsPriceList.get(selectedIndex).getPay_discount_explanation();
        payPopup.showRecommend(rec_pay, rec_desc);
        // The listener is replaced on every call, so its callbacks use the goodsId argument of the
        // latest call. Each button maps to the channel code that onOrderCreated branches on: 1 and
        // 2 go to the SDKs, and 6, 7, 9 and 10 go to the H5 confirmation page.
        payPopup.setOnPayClickListener(new PayPopup.PayClickListener() {
            @Override
            public void onWechatPay() {
                mPresenter.makeOrderOfVip(goodsId, "1");
            }

            @Override
            public void onWechatH5Pay() {
                mPresenter.makeOrderOfVip(goodsId, "6");
            }

            @Override
            public void onAliH5Pay() {
                mPresenter.makeOrderOfVip(goodsId, "7");
            }

            @Override
            public void onAliScanPay() {
                mPresenter.makeOrderOfVip(goodsId, "10");
            }

            @Override
            public void onAliPay() {
                mPresenter.makeOrderOfVip(goodsId, "2");
            }

            @Override
            public void onWechatMiniPay() {

                mPresenter.makeOrderOfVip(goodsId, "9");
            }
        });
        payPopup.showPopupWindow();
    }

    /**
     * 附加配置弹窗，确认后弹出支付框
     */
    public final void showAdditionDialog(AdditionConfigBean additionConfigBean) {

        // The dialog appears only when a bean exists and its is_show equals 1; a null bean or any
        // other value opens the payment popup directly.
        if (additionConfigBean != null && additionConfigBean.getIs_show() == 1) {

            if (additionDialog == null) {
                additionDialog = new ComboHitV2Dialog(this);
            }

            additionDialog.bindConfig(additionConfigBean);
            additionDialog.setListener(new ComboHitV2Dialog.ComboHitV2Listener() {
                @Override
                public void onConfirm() {

                    // Reads the goodsId field when the user confirms, not when the dialog was
                    // built, so it follows any tier change made in between.
                    showPayPopup(goodsId);
                }
            });
            additionDialog.show();

        } else {
            showPayPopup(goodsId);
        }
    }

    /**
     * 购买提示
     */
    public final void showBugHitDialog() {
        // A fresh dialog is created on each call, replacing the previous reference.
        if (SimplifyUtil.isShowBugHit()) {
            bugHitDialog = new BuyHintDialog(this);
            bugHitDialog.setmOnDialogClickListener(new BuyHintDialog.OnDialogClickListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    bugHitDialog.dismiss();
                    // Confirming stores is_main_show_hit as false; cancelling leaves both the
                    // dialog and the stored flag untouched.
                    SPCommonUtil.set("is_main_show_hit", false);
                }
            });
            bugHitDialog.setTitle((String) SPCommonUtil.get("buy_page_hit_title", ""));
            bugHitDialog.setContent((String) SPCommonUtil.get("buy_page_hit_des", ""));
            bugHitDialog.show();
        }
    }

    /**
     * 用户挽留弹窗
     */
    public final void showKeepUserHitDialog() {
        if (keepUserHitDialog == null) {
            keepUserHitDialog = new WarningDialog(mActivity);
            keepUserHitDialog.setTitle((String) SPCommonUtil.get("buy_page_keep_user_hit_title", ""));
            keepUserHitDialog.setContent((String) SPCommonUtil.get("buy_page_keep_user_hit_des", ""));
        }
        keepUserHitDialog.show();
    }


    /**
     * 监听订单生成
     */
    @Override
    public void onOrderCreated(MakeOrderBean result, String payType) {
        // Stored before branching so that onPayCallback can query this order once the SDK or H5
        // page reports back.
        orderSn = result.getOrder_sn();
        // This payType is the String channel code parameter, which shadows the int field of the
        // same name.
        if (payType.equals("1")) {//微信
            startWechatPay(result.getUrl());
        } else if (payType.equals("2")) {//支付宝
            startAlipayPay(result.getUrl());
        } else {
            // Every channel other than 1 and 2 persists the order number and opens the H5
            // confirmation page with the order, the channel, the click position and the goods
            // name.
            SPUserUitl.set("pay_order_sn", orderSn);

            //跳转到H5支付确认页面
            startActivity(H5PayConfirmActivity.class, H5PayConfirmActivity.createArguments(result, payType, clickPosition, goodsName));

            // Channel 9 additionally opens a WeChat mini program whose id and page path come from
            // the order result.
            if(payType.equals("9")){

                // The WeChat app id is taken from the Umeng platform config, not from the order.
                String appid = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).getAppid();

                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, appid);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = result.getAppid();  //微信小程序原始ID
                req.path = result.getUrl();                 //拉起小程序页面的可带参路径，不填默认拉起主页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开开发版、体验版和正式版
                api.sendReq(req);

            }

        }
    }


    /**
     * 启动支付宝支付
     */
    public void startAlipayPay(final String url) {

        // PayTask.pay blocks until the Alipay flow ends, so it runs inside map under the
        // schedulers that RxUtils.rxSchedulerHelper applies, and its result string is delivered to
        // onNext.
        disposable = Observable.just(url)
                .map(url1 -> payWithAlipaySdk(url1))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(null) {
                    @Override
                    public void onNext(String aliPayResult) {
                        handleAlipayResult(aliPayResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Lets BaseObserver handle the error first, then shows a generic failure
                        // toast.
                        super.onError(e);
                        showToast("支付失败");
                    }
                });

    }

    /**
     * 处理支付宝返回结果
     */
    public void handleAlipayResult(String aliPayResult) {
        // PayResult parses the raw SDK string. Only "9000" leads to a server-side check, and
        // "4000" and "4001" show their own toasts.
        String resultStatus = new PayResult(aliPayResult).getResultStatus();
        if (resultStatus.equals("9000")) {
            mPresenter.checkPayResult();
        } else if (resultStatus.equals("4000")) {
            showToast(getString(R.string.toast_no_alipay));
        } else if (resultStatus.equals("4001")) {
            showToast(getString(R.string.toast_alipay_erro));
        } else if (!resultStatus.equals("6001") && resultStatus.equals("6002")) {
            showToast(getString(R.string.toast_network));
        }
    }

    /**
     * Passing true lets the SDK show its own loading UI; the call returns the raw result string or
     * throws, which reaches onError.
     */
    private String payWithAlipaySdk(final String orderInfo) throws Exception {
        // 构造PayTask 对象
        PayTask payTask = new PayTask(mActivity);
        // 调用支付接口获取支付结果
        return payTask.pay(orderInfo, true);
    }


    /**
     * 启动微信支付
     */
    public final void startWechatPay(String url) {

        // Parses a query-style string into the PayReq fields, for example "appid=a1&prepayid=p9"
        // becomes {appid=a1, prepayid=p9}.
        String[] orderInfo = url.split("&");
        Map<String, String> orerInfoMap = new HashMap<>();
        for (int i = 0; i < orderInfo.length; i++) {
            // 只按第一个等号拆分，值中可能含有等号（如 package=Sign=WXPay）
            String[] item = orderInfo[i].split("=", 2);
            // An empty segment, as produced by a leading "&", splits to a single empty key and is
            // skipped.
            if (!TextUtils.isEmpty(item[0])) {
                orerInfoMap.put(item[0], item[1]);
            }
        }

        // With no parsed pairs, no request is sent and the user sees nothing.
        if (orerInfoMap.size() > 0) {
            IWXAPI api = WXAPIFactory.createWXAPI(BuyVipActivity.this, orerInfoMap.get("appid"));
            PayReq request = new PayReq();
            request.appId = orerInfoMap.get("appid");
            request.partnerId = orerInfoMap.get("partnerid");
            request.prepayId = orerInfoMap.get("prepayid");
            request.packageValue = orerInfoMap.get("package");
            request.nonceStr = orerInfoMap.get("noncestr");
            request.timeStamp = orerInfoMap.get("timestamp");
            request.sign = orerInfoMap.get("sign");
            api.sendReq(request);
        }

    }


    @OnClick({R.id.tv_pay_protocol, R.id.iv_navigation_bar_left, R.id.ll_container_pay, R.id.ll_wx, R.id.ll_ali, R.id.tv_agreement, R.id.tv_vip_agreement, R.id.tv_privacy_policy, R.id.ll_userinfo})
    public void onViewClicked(View view) {

        // Drops taps that come too close to the previous one, so a double tap cannot create two
        // orders.
        if (isFastRepeatClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_navigation_bar_left:
                handleBackAction();
                break;
            case R.id.ll_wx:
                // Switches the selected and unselected icons between the two payment rows.
                payType = 1;
                ivWx.setImageResource(R.mipmap.comb_pay_s);
                ivAli.setImageResource(R.mipmap.comb_pay_nomal);
                break;
            case R.id.ll_ali:
                payType = 2;
                ivAli.setImageResource(R.mipmap.comb_pay_s);
                ivWx.setImageResource(R.mipmap.comb_pay_nomal);
                break;
            case R.id.ll_userinfo:
                // Opens the account screen only for logged-out users; logged-in taps are ignored.
                if (!SimplifyUtil.checkLogin()) {
                    startActivity(AccountActivity.class);
                }
                break;
            case R.id.ll_container_pay:
                // Only logged-out users must tick the agreement; logged-in users go straight to
                // the addition dialog or payment popup.
                if (!SimplifyUtil.checkLogin() && !ckAgree.isChecked()) {
                    showToast("请先阅读并同意《用户协议》与《隐私政策》");
                    return;
                }

                AdditionConfigBean additionConfigBean = AppConfigHelper.getAdditionConfig(additionConfigKey);
                showAdditionDialog(additionConfigBean);
                break;
            case R.id.tv_agreement:
                AppHelper.openUserAgreement(BuyVipActivity.this);
                break;
            case R.id.tv_vip_agreement:
                AppHelper.openMembershipAgreement(BuyVipActivity.this);
                break;
            case R.id.tv_privacy_policy:
                AppHelper.openPrivacyPolicy(BuyVipActivity.this);
                break;
            case R.id.tv_pay_protocol:
                // Strips the book-title brackets from the stored title for the web page header,
                // for example "《支付协议》" becomes "支付协议".
                String title = ((String) SPCommonUtil.get("pay_protocol_title", ""))
                        .replace("《", "")
                        .replace("》", "");
                startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms((String) SPCommonUtil.get("pay_protocol_url", ""), title));
                break;
        }
    }

    @Override
    public void onPayStatusChanged(int state) {
        // Only state 0 triggers a payment check; every other state is ignored.
        if (state == 0) {
            mPresenter.checkPayResult();
        }
    }

    @Override
    public void onLoginSuccess() {
        // Header and labels are refreshed first, then the order interrupted by login is placed
        // with the remembered payChannel unless the user is already checkIsGoh.
        refreshUserInfo();

        if (!SimplifyUtil.checkIsGoh()) {
            mPresenter.makeOrderOfVip(goodsId, payChannel);
        } else {
            showToast("您已是尊贵的VIP用户");
        }

    }

    @Override
    public void onUserInfoUpdated() {
        refreshUserInfo();
        // finish() does not return, so the remaining updates below still run on a closing screen.
        if (isBack && SimplifyUtil.checkIsGoh()) {
            finish();
        }
        if (SimplifyUtil.checkLogin()) {
            ll_agreement.setVisibility(View.GONE);
        }
        if (SimplifyUtil.checkIsGoh()) {
            if (praiseDialog != null) {
                praiseDialog.dismiss();
            }
        }

        // pendingOrder is consumed once: after the login screen started by onLoginRequired, the
        // next user update either places the order or shows the already-VIP toast.
        if (pendingOrder) {
            pendingOrder = false;
            if (SimplifyUtil.checkIsGoh()) {
                showToast("您已是尊贵的VIP用户");
            } else {
                mPresenter.makeOrderOfVip(goodsId, payChannel);
            }
        }
    }

    public final void refreshUserInfo() {
        // The avatar is loaded for both logged-in and guest users.
        Glide.with(this).load(SimplifyUtil.getHeaderUrl()).apply(AppHelper.getImageOptions(0)).into(ivHeader);
        if (SimplifyUtil.checkLogin()) {
            tvNilkname.setText(SimplifyUtil.getNickName());
            tvDate.setVisibility(View.VISIBLE);
            if (SimplifyUtil.checkIsGoh()) {
                //VIP控制
                ivVip.setVisibility(View.VISIBLE);
                tvBtnSubmit.setText("立即续费");
                // An is_all_lift_vip value of 1 shows a permanent membership instead of an end
                // date.
                if ((int) SPUserUitl.get("is_all_lift_vip", 0) == 1) {
                    tvDate.setText("会员有效期至永久");
                } else {
                    // vip_end_time is stored in seconds and converted to milliseconds for
                    // formatting, for example 86400 becomes 86400000.
                    tvDate.setText(DateUtil.formatDate(((long) SPUserUitl.get("vip_end_time", (long) 0)) * 1000L) + "到期，购买后有效期将顺延");
                }
            } else {
                //非VIP控制
                tvBtnSubmit.setText("立即开通");
                ivVip.setVisibility(View.GONE);
                tvDate.setText("未获得会员");
            }

        } else {
            // Guests always see the pay container, so they can reach the agreement check and
            // purchase flow.
            llContainerPay.setVisibility(View.VISIBLE);
            tvNilkname.setText("游客模式");
            tvDate.setText("登录可体验");
        }
    }

    @Override
    public void onBackPressed() {
        handleBackAction();
    }


    public final void handleBackAction() {
        // The event is posted on every back attempt, even when a dialog below keeps the screen
        // open.
        EventBus.getInstance().post(new UpdataUserInfoV1Event());

        //处理好评逻辑
        if (SimplifyUtil.checkMode() || SimplifyUtil.checkIsGoh()) {
            finish();
        } else {
            // Praise popup window: with min 60 and max 600, an app started 120000 ms ago passes
            // because 120000 > 60000 and 120000 < 600000.
            PraiseCloseConfigBean praiseCloseConfit = SimplifyUtil.getPraiseCloseConfit();
            if (praiseCloseConfit != null) {
                int retention_user_time_min = praiseCloseConfit.getRetention_user_time_min();
                int retention_user_time_max = praiseCloseConfit.getRetention_user_time_max();
                long startAppTime = (long) SPCommonUtil.get("start_app_time", 0L);

                // Every listed condition must hold; in particular the page flag
                // getVipPage_praise_close must equal 1.
                if (!SimplifyUtil.isPraiseClose() &&
                        !SimplifyUtil.checkMode() &&
                        !SimplifyUtil.isTryGoh() &&
                        !SimplifyUtil.isFiveStar() &&
                        praiseCloseConfit.getVipPage_praise_close() == 1 &&
                        System.currentTimeMillis() - startAppTime > retention_user_time_min * 1000 &&
                        System.currentTimeMillis() - startAppTime < retention_user_time_max * 1000 &&
                        !SimplifyUtil.checkIsGoh()) {

                    // Returns early, so the promotion and retention dialogs are not checked on
                    // this press.
                    showPraiseDialog();
                    return;
                }
            }


            // The promotion offer depends on showPromotionGoods having filled the defaults and is
            // offered at most once per successful display.
            if (!TextUtils.isEmpty(defaultPrice) && !TextUtils.isEmpty(defaultGoodsId)) {
                if (!promotionDialogShown) {
                    showPromotionDialog(defaultOriginalPrice, defaultPrice, defaultGoodsName);
                    return;
                }
            }
            // The retention dialog can appear on every back press that reaches here, because
            // nothing records that it was shown.
            if (SimplifyUtil.isShowBugPageKeepUserHit()) {
                showKeepUserHitDialog();
                return;
            }

            // Reached only when no interception applies.
            finish();
        }


    }

    @Override
    public void onOrderDetail(CallbackGetOrderDetailBean bean) {
        // The order detail content is not used; it only triggers a fresh user detail request.
        mPresenter.userDetail();
    }

    @Override
    public void onUserDetail(UserDetailBean bean) {
        // Posting this event leads back to this screen's onUserInfoUpdated.
        EventBus.getInstance().post(new UpdataUserInfoEvent());
    }


    /**
     * ======================服务器下发优惠弹窗start=====================
     */

    public final void showPromotionDialog(String originalPrice, String price, String goodsName) {

        if (SimplifyUtil.isTodayShowPromotionDialog() && !SimplifyUtil.isTimeInterval()) {
            finish();
        }

        promotionDialog = new PromotionDialog(this,
                this,
                originalPrice,
                price,
                goodsName);

        // A chosen channel places an order for the promotion item defaultGoodsId, not the selected
        // tier; logged-out users are sent to the account screen instead.
        promotionDialog.setOnDialogClickListener(new PromotionDialog.PromotionDialogListener() {
            @Override
            public void onChannelSelected(int channel_sub) {
                if (!SimplifyUtil.checkLogin()) {
                    startActivity(AccountActivity.class);
                    return;
                }
                mPresenter.makeOrderOfVip(defaultGoodsId, String.valueOf(channel_sub));
            }

            @Override
            public void cancel() {
                // Cancelling the offer closes the purchase screen.
                finish();
            }
        });

        // If the dialog was already shown today, it appears again only when isTimeInterval allows;
        // otherwise it shows and stores the current time as today's first showing.
        if (SimplifyUtil.isTodayShowPromotionDialog()) {
            if (SimplifyUtil.isTimeInterval()) {
                promotionDialogShown = true;
                promotionDialog.show();
            }
        } else {//首次显示
            SPCommonUtil.set("show_promotiondialog", System.currentTimeMillis());
            promotionDialog.show();
            promotionDialogShown = true;
        }
    }

    /**
     * ======================服务器下发优惠弹窗end=====================
     */


    public void selectComboItem(int selectPostion) {
        // selectedIndex is updated even when the list is empty, but goodsId, goodsName and the
        // price label change only for a non-empty list.
        selectedIndex = selectPostion;
        if (goodsPriceList != null && goodsPriceList.size() > 0) {
            // Exactly one item is flagged, for example selecting 1 in a three-tier list sets flags
            // false, true, false.
            for (int i = 0; i < goodsPriceList.size(); i++) {
                if (selectPostion == i) {
                    goodsPriceList.get(i).setSelec(true);
                } else {
                    goodsPriceList.get(i).setSelec(false);
                }
            }
            comboVipAdapter.replaceData(goodsPriceList);
            goodsId = goodsPriceList.get(selectPostion).getGoods_id();
            goodsName = goodsPriceList.get(selectPostion).getGoods_name();
            goodsTruePrice = goodsPriceList.get(selectPostion).getGoods_true_price();
            // The label wraps the unit and the true price in full-width brackets, for example the
            // unit followed by "30".
            tvSubmitPrice.setText("（ " + FilePathUtil.getPriceUnit() + goodsTruePrice + " ）");
        }
    }


    @Override
    public void showPromotionGoods(GoodListBean bean) {
        // Only the first promotion item is used; a null bean or an empty list leaves the previous
        // defaults unchanged.
        if (bean != null && bean.getGoods_price_array() != null && !bean.getGoods_price_array().isEmpty()) {
            // Concatenating with an empty string turns the price into its String form, so a null
            // price becomes "null".
            defaultPrice = "" + bean.getGoods_price_array().get(0).getGoods_true_price();
            defaultOriginalPrice = bean.getGoods_price_array().get(0).getGoods_price();
            defaultGoodsId = bean.getGoods_price_array().get(0).getGoods_id();
            defaultGoodsName = bean.getGoods_price_array().get(0).getGoods_name();
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        // When the experience flag was set by a praise or guide dialog, leaving the screen records
        // the current time.
        if (isClickExperienceVip()) {
            setClickExperienceVipTime(System.currentTimeMillis());
        }
    }

    public final void showPraiseDialog() {
        if (praiseDialog == null) {
            praiseDialog = new PraisePopup(this);
        }
        // The induce config is read again on each display, so the popup reflects the latest praise
        // settings.
        praiseDialog.setInduceConfig(SimplifyUtil.getPraiseCloseConfit().getInduce_praise_config());
        praiseDialog.setListener(new PraisePopup.PraiseListener() {

            @Override
            public void onExperienceClick() {
                // Only sets the flag; onPause later records the time when the user leaves.
                setClickExperienceVip(true);
            }

            @Override
            public void onCloseClick() {
                finish();
            }
        });

        praiseDialog.show();
    }

    public final void showExperienceVipDialog() {
        if (experienceVipDialog == null) {
            experienceVipDialog = new VipGuideDialog2(mActivity);
        }
        experienceVipDialog.setOnDialogClickListener(new VipGuideDialog2.VipGuideListener() {

            @Override
            public void onCommentClick() {
                experienceVipDialog.dismissDialog();

                // Logged-in users request the experience VIP, mark the flag, record the time and
                // open the store; guests get a toast and the account screen.
                if (SimplifyUtil.checkLogin()) {
                    mPresenter.getExperienceVip();
                    setClickExperienceVip(true);
                    setClickExperienceVipTime(System.currentTimeMillis());
                    AppHelper.openAppStore(mActivity);
                } else {
                    showToast(getString(R.string.toast_login_send_vip));
                    startActivity(AccountActivity.class);
                }
            }

            @Override
            public void onCloseClick() {
                experienceVipDialog.dismissDialog();
                finish();
            }
        });
        experienceVipDialog.show();
    }

    public boolean pendingOrder = false;


    /**
     * Handles Umeng platform-info results for the social login started by loginWithQq or
     * loginWithWechat.
     */
    public UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Every callback, including onStart, dismisses the loading dialog shown before the
            // request.
            dismissLoadingDialog();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            dismissLoadingDialog();

            // Values are read by the Umeng map keys; any missing key yields null and is passed on
            // as such.
            String uid = data.get("uid");
            String openId = data.get("openid");
            String unionId = data.get("unionid");
            String nikeName = data.get("name");
            String gender = data.get("gender");
            String avatar = data.get("iconurl");
            String city = data.get("city");
            String province = data.get("province");
            // WeChat logins are sent as type 2 and QQ logins as type 1; other platforms are
            // ignored.
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                mPresenter.thirdPartyLogin(2, nikeName, gender, avatar, province, city, openId, unionId);
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                mPresenter.thirdPartyLogin(1, nikeName, gender, avatar, province, city, openId, unionId);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            dismissLoadingDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dismissLoadingDialog();
        }
    };
    /**
     * Ignores every callback.
     */
    public UMAuthListener emptyAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    @Override
    public void requestLogin(String payChannel) {
        // Stored first so that onLoginSuccess can place the order with the same channel.
        this.payChannel = payChannel;

        // On HarmonyOS NEXT, login goes through the scheme page and no social SDK is used.
        if (SimplifyUtil.isHarmonyOSNEXT()) {
            SchemeUrls.openLoginPage(this);
            return;
        }

        // A last_login_model of 2 picks QQ; any other value, including the default 0, picks
        // WeChat.
        int loginType = (int) SPCommonUtil.get("last_login_model", 0);
        if (loginType != 2) {
            loginWithWechat();
        } else {
            loginWithQq();
        }
    }

    @Override
    public void onLoginRequired() {
        // Marks the order as waiting so onUserInfoUpdated places it after the account screen
        // updates the user.
        pendingOrder = true;
        startActivity(AccountActivity.class);
    }


    public final void loginWithQq() {
        // Both social logins stop here with a toast until the agreement box is ticked.
        if (!ckAgree.isChecked()) {
            showToast("请先阅读并同意《用户协议》与《隐私政策》");
            return;
        }
        // Without QQ or TIM installed, the account screen is opened instead.
        if (!DensityUtil.isInstalled(this, "com.tencent.mobileqq") && !DensityUtil.isInstalled(this, "com.tencent.tim")) {
            startActivity(AccountActivity.class);
            return;
        } else {
            showLoadingDialog();
            // The result arrives in umAuthListener, which closes the loading dialog.
            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
        }
    }

    public final void loginWithWechat() {
        if (!ckAgree.isChecked()) {
            showToast("请先阅读并同意《用户协议》与《隐私政策》");
            return;
        }
        // Without WeChat installed, the account screen is opened instead.
        if (!DensityUtil.isInstalled(this, "com.tencent.mm")) {
            startActivity(AccountActivity.class);
            return;
        } else {
            showLoadingDialog();
            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
        }

    }

    @Override
    public void onDestroy() {
        // Stops any pending Alipay stream so its callbacks do not reach a destroyed activity.
        disposeRequest();
        super.onDestroy();

    }

    public final void disposeRequest() {
        // Safe to call repeatedly; an already disposed or absent stream is left alone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
