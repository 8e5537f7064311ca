/*
 * Shows a bottom popup that sells a VIP package: it loads a price list into a selectable grid,
 * runs a scrolling notice, and opens a payment-channel sheet from the pay button once the
 * agreement box is checked. Choosing a channel calls makeOrder, which first runs WeChat or QQ
 * login through Umeng if the user is not logged in, then creates a server order. The order is
 * handed to the WeChat SDK, the Alipay SDK or an H5 payment page. After a successful SDK result
 * the popup waits, then polls order status and user detail with fixed-delay retries. Requests and
 * event subscriptions go into disposables and retry timers into retryDisposables; goodsId,
 * payChannel and orderSn carry state between steps.
 */
package cn.misatix.data.recover.core.mvp.ui.common.popup;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BannerAdapter;

import app.core.EventBus;

import cn.misatix.app.general.module.mvp.marqueeview.MarqueeView;
import cn.misatix.app.general.module.mvp.pay.H5PayConfirmActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.auth.LoginBean;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.main.CommonListBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.my.PayPtotocolChannelBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.ExportConfigNewBean;
import cn.misatix.data.http.core.event.PaySuccessEvent;
import cn.misatix.data.http.core.event.UpdateServiceConfigEvent;
import cn.misatix.data.http.core.event.WXPayEvent;
import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.misatix.data.recover.core.mvp.ui.adapter.FirstVipComboVIPAdapter;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.misatix.inlandlib.ui.commom.popup.PayPopup;

import app.dialog.PayHintDialog;

import app.helper.AppHelper;
import app.helper.BoldToast;
import app.helper.ChannelHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.link.AppConfigHelper;
import app.link.SchemeUrls;
import app.link.VipNavigator;

import cn.misatix.data.http.core.utils.BaseObserver;

import org.json.JSONObject;

import payresult.PayResult;

import razerdp.basepopup.BasePopupWindow;

import res.R;

import util.DensityUtil;

/**
 * Every view callback and every Rx callback that reaches the UI runs on the main thread, because
 * each timer and event subscription adds observeOn(AndroidSchedulers.mainThread()) and requests go
 * through RxUtils scheduler helpers.
 */
public class FirstVipGuidePop extends BasePopupWindow implements View.OnClickListener {
    public static final String logTag = "打印---FirstVipGuidePop";
    public BaseActivity activity;
    public RecyclerView comboRecycler;
    public FirstVipComboVIPAdapter comboAdapter;
    public MarqueeView noticeView;
    public TextView submitPriceView;
    public TextView submitButton;
    public CheckBox agreementCheckBox;
    public LinearLayout agreementLayout;
    public PayPopup payPopup;
    public String goodsName;
    public String goodsId;
    public String goodsTruePrice;
    /**
     * Index into goodsList of the highlighted row. It starts at 0, so the first loaded list
     * selects its first row, and showPayPopup compares it with the list size before reading from
     * the list.
     */
    public int selectedIndex = 0;
    /**
     * Holds the Alipay call's subscription. It is reassigned on each startAlipayPay call and is
     * not added to disposables.
     */
    public Disposable payDisposable;
    /**
     * Created in the constructor before subscribeEvents and initViews, because both add
     * subscriptions to it straight away.
     */
    public CompositeDisposable disposables;
    /**
     * Created lazily by addDisposable. It holds only the 3-second retry timers of order and
     * user-detail polling.
     */
    public CompositeDisposable retryDisposables;
    /**
     * Passed to ShowAdEvent when the watch-ad button is tapped.
     */
    public int adEventType = 4;
    public int defaultAdType = 1;
    /**
     * Sent as the source in order-query analytics and to the H5 payment page, together with
     * goodsName as the VIP type.
     */
    public String popSource = "会员广告弹窗";
    /**
     * Read only by onVipStatusUpdated, which does nothing while this is false.
     */
    public boolean pendingBuy;
    /**
     * Set to "" before WeChat auth and to "QQ" before QQ auth, then passed to loginWithPlatform as
     * the login mode for analytics.
     */
    public String loginPlatform = "";
    public OnCloseListener closeListener;
    /**
     * Channel code kept across the login detour, so makeOrder can resume with the channel the user
     * picked. The default "1" is the code that onWechatPay sends.
     */
    public String payChannel = "1";
    /**
     * Agreement check-box settings. Each defaults to 2 and is loaded in initViews, where it may be
     * overridden per channel. updateAgreementCheckBox maps select state 1 to checked and shown, 2
     * to unchecked and shown, and 3 to checked and hidden.
     */
    public int payProtocolShowState;
    public int payProtocolSelectState;
    public int payProtocolHint;
    public PayPtotocolChannelBean payProtocolChannel;
    /**
     * Agreement hint dialog. It is created on first use by showAdGuidePop and reused after that.
     */
    public PayHintDialog adGuidePop;

    /**
     * Invoked only from the close button, after the popup has already been dismissed.
     */
    public interface OnCloseListener {
        void onClose();
    }

    /**
     * The order matters: the layout is inflated before setContentView, and disposables must exist
     * before subscribeEvents and initViews. initViews also starts the goods request, which adds to
     * disposables.
     */
    public FirstVipGuidePop(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        this.rootView = createPopupById(R.layout.pop_first_vip_guide);
        setContentView(rootView);
        setPopupGravity(Gravity.BOTTOM);
        disposables = new CompositeDisposable();
        subscribeEvents();
        initViews();
    }

    /**
     * Assigned once in the constructor. Every findViewById in this class searches inside it.
     */
    public final View rootView;

    /**
     * Starts empty and is replaced as a whole by onGoodsListLoaded. Each row carries the selection
     * flag that the adapter draws.
     */
    public List<GoodListBean.GoodsPriceArrayBean> goodsList = new ArrayList<>();

    /**
     * Looks up the views, wires the click handlers, starts the notice and goods loading, and
     * resolves the agreement check-box settings from preferences plus an optional per-channel
     * override.
     */
    public final void initViews() {
        noticeView = rootView.findViewById(R.id.mq_notice);
        initNotice();

        comboRecycler = rootView.findViewById(R.id.rv_combo);
        initComboList();

        submitPriceView = rootView.findViewById(R.id.tv_submit_price);
        submitButton = rootView.findViewById(R.id.tv_btn_submit);

        agreementLayout = rootView.findViewById(R.id.ll_agreement);
        // The agreement row is shown only to logged-out users. updateAgreementVisibility repeats
        // this same check later.
        agreementLayout.setVisibility(SimplifyUtil.checkLogin() ? View.GONE : View.VISIBLE);
        agreementCheckBox = rootView.findViewById(R.id.check_xy);

        rootView.findViewById(R.id.tv_watch_ad).setOnClickListener(this);
        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
        rootView.findViewById(R.id.tv_more_combo).setOnClickListener(this);
        rootView.findViewById(R.id.ll_container_pay).setOnClickListener(this);

        rootView.findViewById(R.id.tv_agreement).setOnClickListener(this);
        rootView.findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        rootView.findViewById(R.id.tv_vip_agreement).setOnClickListener(this);
        rootView.findViewById(R.id.tv_vip_xy).setOnClickListener(this);
        rootView.findViewById(R.id.tv_user_xy).setOnClickListener(this);
        TextView tvXy = rootView.findViewById(R.id.tv_vip_xy);
        TextView tvUser = rootView.findViewById(R.id.tv_user_xy);

        // Paint.setFlags replaces all paint flags with the underline flag alone; it does not add
        // underline to the existing flags.
        tvXy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvUser.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Preference values are cast to int, and 2 is the fallback when a key is missing.
        payProtocolShowState = (int) SPCommonUtil.get("pay_ptotocol_show_state", 2);
        payProtocolHint = (int) SPCommonUtil.get("pay_ptotocol_hint", 2);
        payProtocolSelectState = (int) SPCommonUtil.get("pay_ptotocol_select_state", 2);
        // With the empty-string default, Gson returns null, so the channel override below is
        // skipped when the preference is absent.
        payProtocolChannel = new Gson().fromJson((String) SPCommonUtil.get("pay_ptotocol_channel", ""), new TypeToken<PayPtotocolChannelBean>() {
        }.getType());
        // channel-specific override: "showState,hint,selectState"
        if (payProtocolChannel != null && !TextUtils.isEmpty(payProtocolChannel.getChannel()) && !TextUtils.isEmpty(payProtocolChannel.getValue())) {
            // contains is a substring test on the configured channel text. For example, configured
            // "a,b" with current channel "b" matches. Value "1,3" then sets show state 1 and hint
            // 3 and leaves select state at its earlier value; items past the third are ignored.
            if (payProtocolChannel.getChannel().contains(ChannelHelper.getChannel(activity))) {
                String[] split = payProtocolChannel.getValue().split(",");
                for (int i = 0; i < split.length; i++) {
                    if (i == 0) {
                        // A non-numeric item makes parseInt throw NumberFormatException, which
                        // escapes initViews and the constructor.
                        payProtocolShowState = Integer.parseInt(split[i]);
                    } else if (i == 1) {
                        payProtocolHint = Integer.parseInt(split[i]);
                    } else if (i == 2) {
                        payProtocolSelectState = Integer.parseInt(split[i]);
                    }
                }
            }
        }

        // Runs after the override so that channel-specific values decide the check box.
        updateAgreementCheckBox();
    }

    /**
     * The marquee runs only when the export config exists and has a non-empty banner text list. In
     * every other case the view is hidden.
     */
    public final void initNotice() {
        ExportConfigNewBean exportConfig = AppConfigHelper.getExportConfig();
        if (exportConfig != null) {
            List<String> findPopVipBanneTxt = exportConfig.getFind_popVip_banne_txt();
            if (!ListUtils.isNullOrEmpty(findPopVipBanneTxt)) {
                BannerAdapter bannerAdapter = new BannerAdapter(findPopVipBanneTxt);
                noticeView.setAdapter(bannerAdapter);
                noticeView.start();
            } else {
                noticeView.setVisibility(View.GONE);
            }
        } else {
            noticeView.setVisibility(View.GONE);
        }
    }

    public final void initComboList() {
        // Three-column grid by default. It is swapped for a single-column vertical list when the
        // app's package name equals the one hard-coded here.
        comboRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        if (getContext().getPackageName().equals("cn.zhixiaohui.picture.scanner.master")) {
            comboRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        comboAdapter = new FirstVipComboVIPAdapter();
        comboRecycler.setAdapter(comboAdapter);
        // A row tap moves the highlight and the selected goods fields through selectSelectedGoods.
        comboAdapter.setOnItemClickListener(this::onComboItemClick);
        // The list arrives asynchronously. Until it does, goodsId stays null and showPayPopup
        // returns early.
        fetchGoodsList();
    }

    /**
     * Error consumer for fetchCustomerService. Request failures end here silently, and so do
     * exceptions thrown by saveCustomerService, because RxJava routes an onNext exception to this
     * handler.
     */
    public static void ignoreError(Throwable it) throws Exception {
    }

    private void onComboItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectSelectedGoods(position);
    }

    /**
     * Runs inside loginWithPlatform's flatMap. It stores the token and user_id before returning
     * the userDetail request, so that request is built after the new credentials are saved. It
     * also starts a separate customer-service fetch.
     */
    private ObservableSource<BaseResponse<UserDetailBean>> saveLoginAndFetchDetail(LoginBean it) throws Exception {
        SPUserUitl.set("token", it.getToken());
        SPUserUitl.set("user_id", it.getUser_id());
        fetchCustomerService();
        return DataManager.getInstance().userDetail();
    }

    /**
     * End of the 6-second wait in waitThenCheckPayment; this starts order polling for orderSn.
     */
    private void onPaySuccessDelay(Long it) throws Exception {
        retryQueryOrder();
    }

    /**
     * No order query will run on this path, so the non-cancelable dialog from waitThenCheckPayment
     * is closed here.
     */
    private void onPaySuccessDelayError(Throwable it) throws Exception {
        activity.dismissLoadingDialogOfNoCancelable();
    }

    /**
     * Forwards the result code carried by the WeChat pay event to onWxPayResult.
     */
    private void onWxPayEvent(WXPayEvent it) throws Exception {
        onWxPayResult(it.getBackResult());
    }

    /**
     * A user-info update may mean the VIP state changed, so a pending purchase is re-evaluated.
     */
    private void onUserInfoUpdated(UpdataUserInfoEvent it) throws Exception {
        onVipStatusUpdated();
    }

    /**
     * Login events come both from this popup's own onLoginSuccess and from elsewhere. Either way
     * they re-run onVipStatusUpdated.
     */
    private void onLoginEvent(LoginEvent it) throws Exception {
        onVipStatusUpdated();
    }

    /**
     * Receives Umeng platform user info. On success it forwards the profile fields to
     * loginWithPlatform; on error or cancel it falls back to the app's login page. Every path
     * first closes the loading dialog opened by loginWithWeixin or loginWithQQ.
     */
    public UMAuthListener loginAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            activity.dismissLoadingDialog();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
            activity.dismissLoadingDialog();
            String uid = data.get("uid");//获取用户id
            String access_token = data.get("openid");//获取用户openid
            String unionid = data.get("unionid");//获取用户unionid
            String userName = data.get("name");//获取用户名字
            String userSex = data.get("gender");//获取用户性别
            String userIconUrl = data.get("iconurl");//获取用户的头像
            String local_cityname = data.get("city");//获取用户所在城市信息
            String local_provicename = data.get("province");//获取所在省份信息
            // WeChat maps to login type 2 and QQ to type 1. Any other platform only closes the
            // dialog. The "openid" value is passed as the openid argument even though the local
            // variable is named access_token.
            if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                //微信
                loginWithPlatform(2, userName, userSex, userIconUrl, local_provicename, local_cityname,
                        access_token, unionid, loginPlatform);
            } else if (share_media.equals(SHARE_MEDIA.QQ)) {
                //qq
                loginWithPlatform(1, userName, userSex, userIconUrl, local_provicename, local_cityname,
                        access_token, unionid, loginPlatform);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable t) {
            activity.dismissLoadingDialog();
            SchemeUrls.openLoginPage(activity);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            activity.dismissLoadingDialog();
            SchemeUrls.openLoginPage(activity);
        }
    };
    /**
     * All four callbacks are empty.
     */
    public UMAuthListener emptyAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
        }
    };

    /**
     * Blocking Alipay SDK call that returns the raw result string; the second argument asks the
     * SDK to show its own loading UI. It is invoked from the map in startAlipayPay, so it runs on
     * whatever thread RxUtils.rxSchedulerHelper subscribes on.
     */
    private String alipayPay(String payInfo) throws Exception {
        return new PayTask(activity).pay(payInfo, true);
    }

    /**
     * Only status "9000" leads to server verification, traced as 9000, then waitThenCheckPayment,
     * a 6-second wait, then queryOrderStatus. Statuses "4000", "4001" and "6002" each show a
     * toast. Any other status, "6001" included, produces no message.
     */
    public void handleAlipayResult(String payResult) {
        PayResult payResultObj = new PayResult(payResult);
        String resultStatus = payResultObj.getResultStatus();
        if (resultStatus.equals("9000")) {
            waitThenCheckPayment();
        } else if (resultStatus.equals("4000")) {
            activity.showToast(activity.getString(R.string.toast_no_alipay));
        } else if (resultStatus.equals("4001")) {
            activity.showToast(activity.getString(R.string.toast_alipay_erro));
        } else if (!resultStatus.equals("6001") && resultStatus.equals("6002")) {
            activity.showToast(activity.getString(R.string.toast_network));
        }
    }

    /**
     * Wraps the blocking SDK call in an Observable so it can leave the main thread. The result is
     * handled in onNext, and an exception from the SDK call shows a toast in onError.
     */
    public void startAlipayPay(String payinfo) {
        payDisposable =
                Observable.just(payinfo)
                        .map(it -> alipayPay(it))
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new BaseObserver<String>(null) {
                            @Override
                            public void onNext(String s) {
                                handleAlipayResult(s);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                activity.showToast("");
                            }
                        });
    }

    /**
     * Shared by every order query. It is incremented before each retry and reset to 0 only on the
     * give-up paths.
     */
    public int orderQueryRetryCount = 0;

    /**
     * Creates the container on first use, so callers never see a null retryDisposables.
     */
    public void addDisposable(Disposable d) {
        if (retryDisposables == null) {
            retryDisposables = new CompositeDisposable();
        }
        retryDisposables.add(d);
    }

    /**
     * Polls the server for orderSn. If the order is not yet paid, or the request fails, it
     * schedules another query 3 seconds later while orderQueryRetryCount is below 10. Starting
     * from 0, that allows one initial query plus ten retries, roughly 30 seconds of waiting,
     * before it reports failure and resets the counter. Each successful response also starts
     * pollUserDetail through handleOrderDetail.
     */
    public void queryOrderStatus(String orderSn, String source, String vipType) {
        disposables.add(DataManager.getInstance()
                .callbackGetOrderDetail(orderSn)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<CallbackGetOrderDetailBean>(null) {
                    // Retry after a failed request: it bumps the shared counter, then re-enters
                    // queryOrderStatus with the same arguments.
                    private void retryQueryAfterError(String orderSn, String source, String vipType, Long t) throws Exception {
                        orderQueryRetryCount++;
                        queryOrderStatus(orderSn, source, vipType);
                    }

                    // Runs only if the retry timer itself errors. It ends polling and reports the
                    // original request error e as the failure reason, not the timer error.
                    private void onRetryTimerError(String source, String vipType, Throwable it, Throwable t) throws Exception {
                        activity.dismissLoadingDialogOfNoCancelable();
                        activity.showToast("");
                        ZldMobclickAgent.onEvent(activity, "Um_Event_VipFailed", "Um_Key_SourceEnterBuyPage", source,
                                "Um_Key_VipType", vipType, "Um_Key_UserID", SimplifyUtil.getUserId(), "Um_Key_FailureReason",
                                it.getMessage() + "");
                        orderQueryRetryCount = 0;
                    }

                    // Retry after an unpaid response: it bumps the shared counter, then queries
                    // again.
                    private void retryQueryAfterSuccess(String orderSn, String source, String vipType, Long t) throws Exception {
                        orderQueryRetryCount++;
                        queryOrderStatus(orderSn, source, vipType);
                    }

                    // Timer failure after an unpaid response. It refreshes user detail, reports
                    // the last pay_status as the reason, and resets the counter.
                    private void onRetryTimerErrorWithDetail(CallbackGetOrderDetailBean it1, String source, String vipType, Throwable it) throws Exception {
                        activity.dismissLoadingDialogOfNoCancelable();
                        handleOrderDetail(it1);
                        activity.showToast("");
                        ZldMobclickAgent.onEvent(activity, "Um_Event_VipFailed", "Um_Key_SourceEnterBuyPage", source,
                                "Um_Key_VipType", vipType, "Um_Key_UserID", SimplifyUtil.getUserId(), "Um_Key_FailureReason",
                                it1.getPay_status() + "");
                        orderQueryRetryCount = 0;
                    }

                    @Override
                    public void onNext(CallbackGetOrderDetailBean it) {
                        activity.dismissLoadingDialogOfNoCancelable();
                        handleOrderDetail(it);
                        // Pay status 2 is treated as paid. It logs success and stops polling,
                        // leaving the counter as it is.
                        if (it.getPay_status() == 2) {
                            activity.showToast("");
                            ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_VipSucceeded", "Um_Key_SourceEnterBuyPage",
                                    source, "Um_Key_VipType", vipType);
                        } else if (orderQueryRetryCount < 10) {
                            // Unpaid and under the limit: the next query is scheduled on a
                            // 3-second timer held in retryDisposables.
                            Disposable d = Observable.timer(3, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(t -> retryQueryAfterSuccess(orderSn, source, vipType, t),
                                            e -> onRetryTimerErrorWithDetail(it, source, vipType, e));
                            addDisposable(d);
                        } else {
                            // Limit reached without status 2: this logs failure with the last
                            // pay_status as the reason and resets the counter for the next order.
                            activity.dismissLoadingDialogOfNoCancelable();
                            handleOrderDetail(it);
                            activity.showToast("");
                            orderQueryRetryCount = 0;
                            ZldMobclickAgent.onEvent(activity, "Um_Event_VipFailed", "Um_Key_SourceEnterBuyPage", source,
                                    "Um_Key_VipType", vipType, "Um_Key_UserID", SimplifyUtil.getUserId(), "Um_Key_FailureReason",
                                    it.getPay_status() + "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors share the same limit and delay as unpaid responses.
                        if (orderQueryRetryCount < 10) {
                            Disposable d = Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(t -> retryQueryAfterError(orderSn, source, vipType, t),
                                            t -> onRetryTimerError(source, vipType, e, t));
                            addDisposable(d);
                        } else {
                            // Limit reached on errors: this reports the last exception message as
                            // the failure reason.
                            activity.dismissLoadingDialogOfNoCancelable();
                            activity.showToast("");
                            orderQueryRetryCount = 0;
                            ZldMobclickAgent.onEvent(activity, "Um_Event_VipFailed", "Um_Key_SourceEnterBuyPage", source,
                                    "Um_Key_VipType", vipType, "Um_Key_UserID", SimplifyUtil.getUserId(), "Um_Key_FailureReason",
                                    e.getMessage() + "");
                        }
                    }
                }));
    }

    /**
     * The order detail itself is not inspected. Every response, paid or not, starts a fresh
     * user-detail poll.
     */
    public void handleOrderDetail(CallbackGetOrderDetailBean result) {
        pollUserDetail();
    }

    /**
     * The new list replaces the old one, and row 0 is selected. selectSelectedGoods first clears
     * the row at the old selectedIndex, so the new list needs at least that many rows plus one; an
     * empty list makes get throw.
     */
    public void onGoodsListLoaded(GoodListBean it) {
        goodsList = it.getGoods_price_array();
        comboAdapter.setNewInstance(goodsList);
        selectSelectedGoods(0);
    }

    /**
     * Clears the flag on the previous row, sets it on the tapped row, and redraws only those two
     * rows. It then copies that row's id, name and price into the goods fields that makeOrder and
     * the analytics read. Both indices must be valid in goodsList.
     */
    public void selectSelectedGoods(int position) {
        goodsList.get(selectedIndex).setSelec(false);
        comboAdapter.notifyItemChanged(selectedIndex);
        goodsList.get(position).setSelec(true);
        comboAdapter.notifyItemChanged(position);
        selectedIndex = position;
        goodsId = goodsList.get(selectedIndex).getGoods_id();
        goodsName = goodsList.get(selectedIndex).getGoods_name();
        goodsTruePrice = goodsList.get(selectedIndex).getGoods_true_price();
        submitButton.setText(goodsList.get(position).getSubmit_btn_text());
    }

    /**
     * Fetches user detail, stores it, and broadcasts update events, including PaySuccessEvent.
     * While SimplifyUtil.checkIsGoh() is false and userDetailRetryCount is below 5, it repeats 3
     * seconds after each success or error. The counter is never reset here, so at most five
     * follow-up polls are scheduled over this object's lifetime.
     */
    public void pollUserDetail() {
        disposables.add(DataManager.getInstance()
                .userDetail()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<UserDetailBean>(null) {
                    // Retry after a failed request. Both timer paths bump the same counter.
                    private void pollAfterError(Long t) throws Exception {
                        userDetailRetryCount++;
                        pollUserDetail();
                    }

                    private void ignorePollErrorOnError(Throwable it) throws Exception {
                    }

                    private void pollAfterSuccess(Long t) throws Exception {
                        userDetailRetryCount++;
                        pollUserDetail();
                    }

                    private void ignorePollErrorOnSuccess(Throwable it) throws Exception {
                    }

                    @Override
                    public void onNext(UserDetailBean userDetailBean) {
                        // Stored before the events are posted, so their listeners read the new
                        // user data.
                        SPUserUitl.setData(userDetailBean);
                        onUserDetailLoaded(userDetailBean);
                        fetchCustomerService();
                        EventBus.getInstance().post(new PaySuccessEvent());
                        // The poll stops as soon as checkIsGoh reports true, so a completed
                        // upgrade ends the loop early.
                        if (!SimplifyUtil.checkIsGoh() && userDetailRetryCount < 5) {
                            Disposable d = Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(t -> pollAfterSuccess(t),
                                            this::ignorePollErrorOnSuccess);
                            addDisposable(d);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!SimplifyUtil.checkIsGoh() && userDetailRetryCount < 5) {
                            Disposable d = Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(t -> pollAfterError(t),
                                            this::ignorePollErrorOnError);
                            addDisposable(d);
                        }
                    }
                }));
    }

    /**
     * Requests the list with type "1". On error only the base observer runs, so goodsList stays
     * empty and showPayPopup keeps returning early.
     */
    public void fetchGoodsList() {
        disposables.add(DataManager.getInstance()
                .goodsList("1")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<GoodListBean>(null) {
                    @Override
                    public void onNext(GoodListBean goodListBean) {
                        onGoodsListLoaded(goodListBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Called after a successful login. It saves the common list into preferences and, unlike the
     * other requests, uses the IO scheduler helper.
     */
    public void fetchCommonList() {
        disposables.add(DataManager.getInstance()
                .getCommonList()
                .compose(RxUtils.rxIOSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<CommonListBean>>(null) {
                    @Override
                    public void onNext(List<CommonListBean> resultBeans) {
                        SPCommonUtil.setCommonList(resultBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Only result code 0 starts server verification. Any other WeChat result is ignored without a
     * message.
     */
    public void onWxPayResult(int backType) {
        if (backType == 0) {
            waitThenCheckPayment();
        }
    }

    /**
     * Posts LoginEvent, which also reaches this popup's onLoginEvent. It then resumes the
     * interrupted purchase with the remembered goodsId and payChannel, unless checkIsGoh reports
     * the user is already VIP.
     */
    public void onLoginSuccess() {
        EventBus.getInstance().post(new LoginEvent());
        if (!SimplifyUtil.checkIsGoh()) {
            makeOrder(goodsId, payChannel);
        } else {
            activity.showToast("您已是尊贵的VIP用户");
        }
    }

    /**
     * Saves the channel so that onLoginSuccess can place the order with it after the round trip
     * through login.
     */
    public void startLoginThenPay(String pay_chanel) {
        payChannel = pay_chanel;
        // last_login_model: 2 means the last login was via QQ
        if ((int) SPCommonUtil.get("last_login_model", 0) != 2) {
            loginWithWeixin();
        } else {
            loginWithQQ();
        }
    }

    /**
     * Uses the orderSn saved by handleMakeOrder, with popSource and goodsName as the analytics
     * source and type.
     */
    public void retryQueryOrder() {
        queryOrderStatus(orderSn, popSource, goodsName);
    }

    /**
     * Shows a non-cancelable dialog, then waits 6 seconds before the first order query. The dialog
     * is closed by the query callbacks or by onPaySuccessDelayError.
     */
    public void waitThenCheckPayment() {
        activity.showLoadingDialogOfNoCancelable();
        Disposable d = Observable.timer(6, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> onPaySuccessDelay(t),
                        t -> onPaySuccessDelayError(t));
        disposables.add(d);
    }

    /**
     * Parses a query string such as "appid=x&sign=ab==" into a map. The limit of 2 keeps later '='
     * characters in the value, so sign becomes "ab==". Segments with an empty name are skipped.
     * Every other segment must contain '=', or reading index 1 throws
     * ArrayIndexOutOfBoundsException. The app id comes from the parsed string, not from the Umeng
     * platform config.
     */
    public final void payWithWeixin(final String payQueryString) {
        String[] arrayParam = payQueryString.split("&");
        Map<String, String> paramMap = new HashMap();
        for (int i = 0; i < arrayParam.length; i++) {
            String param = arrayParam[i];
            String[] nameAndValueArray = param.split("=", 2);
            if (!TextUtils.isEmpty(nameAndValueArray[0])) {
                paramMap.put(nameAndValueArray[0], nameAndValueArray[1]);
            }
        }
        // An input with no usable pair sends nothing and gives no feedback.
        if (paramMap.size() > 0) {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, paramMap.get("appid"));

            PayReq request = new PayReq();
            request.appId = paramMap.get("appid");
            request.partnerId = paramMap.get("partnerid");
            request.prepayId = paramMap.get("prepayid");
            request.packageValue = paramMap.get("package");
            request.nonceStr = paramMap.get("noncestr");
            request.timeStamp = paramMap.get("timestamp");
            request.sign = paramMap.get("sign");

            api.sendReq(request);
        }
    }

    /**
     * These subscriptions live in disposables for the popup's lifetime. They let WeChat pay
     * results, user-info updates and logins from elsewhere drive this popup.
     */
    public final void subscribeEvents() {
        disposables.add(EventBus.getInstance()
                .toObservable(WXPayEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onWxPayEvent(it)));
        disposables.add(EventBus.getInstance()
                .toObservable(UpdataUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onUserInfoUpdated(it)));
        disposables.add(EventBus.getInstance()
                .toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onLoginEvent(it)));
    }

    /**
     * Counter for pollUserDetail follow-ups. It is compared with 5 and never reset here.
     */
    public int userDetailRetryCount = 0;

    /**
     * Fetches the customer_service config. Its result and errors go to static handlers that do not
     * touch the popup.
     */
    public final void fetchCustomerService() {
        disposables.add(DataManager.getInstance()
                .getConfig("customer_service")
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(it -> saveCustomerService(it), it -> ignoreError(it)));
    }

    /**
     * Reads the response data as a JSON string and stores its customer_service field. optString
     * yields "" if the field is missing, and invalid JSON throws into ignoreError.
     */
    public static void saveCustomerService(BaseResponse it) throws Exception {
        String body = it.getData().toString();
        SPCommonUtil.set("customer_service", new JSONObject(body).optString("customer_service"));
        EventBus.getInstance().post(new UpdateServiceConfigEvent());
    }

    /**
     * Broadcasts the update. Since this popup listens for the same event, it triggers
     * onVipStatusUpdated here as well.
     */
    public void onUserDetailLoaded(UserDetailBean it) {
        EventBus.getInstance().post(new UpdataUserInfoEvent());
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnColseListener(OnCloseListener colseListener) {
        this.closeListener = colseListener;
    }

    /**
     * Requires the agreement box to be checked. When the WeChat app is missing, the user goes to
     * the regular login page instead of Umeng auth.
     */
    public final void loginWithWeixin() {
        if (agreementCheckBox.isChecked()) {
            String packageName = "com.tencent.mm";
            if (DensityUtil.isInstalled(activity, packageName)) {
                activity.showLoadingDialog();
                loginPlatform = "";
                UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, loginAuthListener);
            } else {
                SchemeUrls.openLoginPage(activity);
            }
        } else {
            BoldToast.showBoldToast("请先阅读并同意《会员服务协议》与《用户协议》");
        }
    }

    /**
     * Same gate as loginWithWeixin, but for QQ, with the login mode recorded as "QQ".
     */
    public final void loginWithQQ() {
        if (agreementCheckBox.isChecked()) {
            String packageName = "com.tencent.mobileqq";
            if (DensityUtil.isInstalled(activity, packageName) || DensityUtil.isInstalled(activity, "")) {
                activity.showLoadingDialog();
                loginPlatform = "QQ";
                UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, loginAuthListener);
            } else {
                SchemeUrls.openLoginPage(activity);
            }
        } else {
            BoldToast.showBoldToast("请先阅读并同意《会员服务协议》与《用户协议》");
        }
    }

    /**
     * Logs in with the platform profile, saves the token through saveLoginAndFetchDetail, then
     * loads user detail. handleResult runs on both responses, so a failed login or a failed detail
     * call both end in onError, which opens the login page. The non-cancelable dialog stays up for
     * the whole chain.
     */
    public void loginWithPlatform(int login_type, String nickname, String sex, String avator_url, String province_name, String city_name, String openid,
                                  String unionid, String mode) {
        activity.showLoadingDialogOfNoCancelable();
        disposables.add(DataManager.getInstance()
                .login(String.valueOf(login_type), nickname, sex, avator_url, province_name, city_name, openid, unionid)
                .compose(RxUtils.handleResult())
                .flatMap(it -> saveLoginAndFetchDetail(it))
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean userDetailRes) {
                        // Saved before onLoginSuccess, so the login check inside makeOrder now
                        // passes and the order is placed directly.
                        SPUserUitl.setData(userDetailRes);
                        activity.dismissLoadingDialogOfNoCancelable();
                        activity.showToast("");
                        fetchCommonList();
                        onLoginSuccess();
                        onVipStatusUpdated();
                        EventBus.getInstance().post(new UpdataUserInfoEvent());
                        // stored as 1 for WeChat (type 2), 2 for QQ (type 1)
                        SPCommonUtil.set("last_login_model", 3 - login_type);
                        ZldMobclickAgent.onEvent(activity.getViewContext(), "Um_Event_LoginSucceeded", "Um_Key_LoginMode",
                                mode, "Um_Key_UserID", SimplifyUtil.getUserId());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.dismissLoadingDialogOfNoCancelable();
                        SchemeUrls.openLoginPage(activity);
                        ZldMobclickAgent.onEvent(activity.getViewContext(), "Um_Event_LoginFailed", "Um_Key_LoginMode",
                                mode, "Um_Key_FailureReason", e.getMessage());
                    }
                }));
    }

    /**
     * Channel "7" needs the Alipay app to be installed; otherwise a toast ends the call. A
     * logged-out user is sent through login first and ordering resumes in onLoginSuccess.
     * Otherwise the server creates the order and handleMakeOrder starts payment.
     */
    public void makeOrder(String goodsId, String payChannel) {
        if (payChannel.equals("7") && AppUtils.getAppInfo("com.eg.android.AlipayGphone") == null) {
            Toast.makeText(getContext(), "你未安装支付宝APP，暂无法进行支付宝支付。请改用其他支付方式！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!SimplifyUtil.checkLogin()) {
            startLoginThenPay(payChannel);
        } else {
            activity.showLoadingDialog();
            disposables.add(DataManager.getInstance()
                    .makeOrderOfVip(goodsId, payChannel)
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(RxUtils.handleResult())
                    .subscribeWith(new BaseObserver<MakeOrderBean>(null) {
                        @Override
                        public void onNext(MakeOrderBean makeOrderBean) {
                            activity.dismissLoadingDialog();
                            handleMakeOrder(makeOrderBean, payChannel);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            e.printStackTrace();
                            activity.dismissLoadingDialog();
                            activity.showToast(e.getMessage() + "");
                        }
                    }));
        }
    }

    /**
     * Set by handleMakeOrder and read by retryQueryOrder, so verification always targets the most
     * recent order.
     */
    public String orderSn;

    /**
     * Channel "1" passes the order URL to payWithWeixin as a query string, and channel "2" passes
     * it to the Alipay SDK. Every other channel stores the order number in user preferences and
     * opens the H5 confirmation page. Channel "9" also launches a WeChat mini program, using the
     * order's appid as the program name and its URL as the path.
     */
    public void handleMakeOrder(MakeOrderBean it, String payChannel) {
        orderSn = it.getOrder_sn();
        if (payChannel.equals("1")) {
            payWithWeixin(it.getUrl());
        } else if (payChannel.equals("2")) {
            startAlipayPay(it.getUrl());
        } else {
            SPUserUitl.set("pay_order_sn", orderSn);
            activity.startActivity(H5PayConfirmActivity.class, H5PayConfirmActivity.createArguments(it, payChannel, popSource, goodsName));
            if (payChannel.equals("9")) {
                String appid = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN).getAppid();
                IWXAPI api = WXAPIFactory.createWXAPI(activity, appid);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = it.getAppid();
                req.path = it.getUrl();
                req.miniprogramType = 0;
                api.sendReq(req);
            }
        }
    }

    /**
     * Re-applies the rule from initViews, showing the agreement row only to logged-out users.
     */
    public void updateAgreementVisibility() {
        agreementLayout.setVisibility(SimplifyUtil.checkLogin() ? View.GONE : View.VISIBLE);
    }

    /**
     * When checkMode is true, the three states are forced to 2 but the check box is not touched,
     * so it keeps its layout state. Otherwise the select state alone decides it, with both
     * show-state branches acting the same. Values other than 1, 2 and 3 leave the box unchanged.
     */
    public final void updateAgreementCheckBox() {
        if (SimplifyUtil.checkMode()) {
            payProtocolShowState = 2;
            payProtocolHint = 2;
            payProtocolSelectState = 2;
        } else if (payProtocolShowState == 1) {
            if (payProtocolSelectState == 1) {
                agreementCheckBox.setChecked(true);
                agreementCheckBox.setVisibility(View.VISIBLE);
            } else if (payProtocolSelectState == 2) {
                agreementCheckBox.setChecked(false);
                agreementCheckBox.setVisibility(View.VISIBLE);
            } else if (payProtocolSelectState == 3) {
                agreementCheckBox.setChecked(true);
                agreementCheckBox.setVisibility(View.GONE);
            }
        } else {
            if (payProtocolSelectState == 1) {
                agreementCheckBox.setChecked(true);
                agreementCheckBox.setVisibility(View.VISIBLE);
            } else if (payProtocolSelectState == 2) {
                agreementCheckBox.setChecked(false);
                agreementCheckBox.setVisibility(View.VISIBLE);
            } else if (payProtocolSelectState == 3) {
                agreementCheckBox.setChecked(true);
                agreementCheckBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Closing notifies closeListener, and watching an ad posts ShowAdEvent. The pay area sends a
     * logged-out HarmonyOS NEXT user to login first. Without agreement it asks for consent through
     * showAdGuidePop; with agreement it opens the channel sheet.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
            if (closeListener != null) {
                closeListener.onClose();
            }
            ZldMobclickAgent.onEvent(activity, "Um_Event_NewMode_ADBuyGuideView", "Um_Key_Click", "");
        } else if (id == R.id.tv_watch_ad) {
            dismiss();
            EventBus.getInstance().post(new ShowAdEvent(adEventType, getContext()));
            ZldMobclickAgent.onEvent(activity, "Um_Event_NewMode_ADBuyGuideView", "Um_Key_Click", "点击免费导出(观看广告)");
        } else if (id == R.id.tv_more_combo) {
            // The VIP page opens before the popup is dismissed; getContext() must be a
            // BaseActivity for this cast.
            VipNavigator.openVipLink((BaseActivity) getContext(), "");
            dismiss();

        } else if (id == R.id.ll_container_pay) {
            if (SimplifyUtil.isHarmonyOSNEXT() && !SimplifyUtil.checkLogin()) {
                SchemeUrls.openLoginPage((BaseActivity) getContext());
                return;
            }
            if (!agreementCheckBox.isChecked()) {
                showAdGuidePop();
            } else {
                ZldMobclickAgent.onEvent(activity, "Um_Event_NewMode_ADBuyGuideView", "Um_Key_Click", "");

                showPayPopup(goodsId);
            }

        } else if (id == R.id.tv_agreement) {
            AppHelper.openUserAgreement(activity);

        } else if (id == R.id.tv_privacy_policy) {
            AppHelper.openPrivacyPolicy(activity);

        } else if (id == R.id.tv_vip_agreement) {
            AppHelper.openMembershipAgreement(activity);

        } else if (id == R.id.tv_user_xy) {
            AppHelper.openUserAgreement(activity);
        } else if (id == R.id.tv_vip_xy) {
            AppHelper.openMembershipAgreement(activity);
        }
    }

    /**
     * The listener is set again on each show. Agreeing ticks the box, so the next pay tap skips
     * the dialog, and then opens the pay sheet.
     */
    public final void showAdGuidePop() {
        if (adGuidePop == null) {
            adGuidePop = new PayHintDialog((BaseActivity) getContext());
        }
        adGuidePop.setOnClickListener(new PayHintDialog.OnAgreeListener() {
            @Override
            public void onAgree() {
                adGuidePop.dismiss();
                agreementCheckBox.setChecked(true);
                ZldMobclickAgent.onEvent(activity, "Um_Event_NewMode_ADBuyGuideView", "Um_Key_Click", "");

                showPayPopup(goodsId);
            }

            @Override
            public void onDisagree() {
                adGuidePop.dismiss();
            }
        });
        adGuidePop.show();
    }

    /**
     * The sheet is built once with the channel flags from SimplifyUtil. It returns early until the
     * goods list contains selectedIndex. Each tap maps to a channel code: WeChat "1", WeChat H5
     * "6", Alipay H5 "7", Alipay scan "10", Alipay "2", mini program "9". The goods id is fixed
     * when the sheet is shown, so a later row change needs another showPayPopup call.
     */
    public final void showPayPopup(String selectedGoodsId) {
        if (payPopup == null) {
            Boolean[] showPayChannelBoolean = SimplifyUtil.getShowPayChannelBoolean();
            payPopup = new PayPopup(getContext(), showPayChannelBoolean);
            payPopup.setPopupGravity(Gravity.BOTTOM);
        }
        // Does nothing until the goods list has delivered an item at selectedIndex.
        if (goodsList == null || selectedIndex >= goodsList.size()) {
            return;
        }
        int pay_discount_channel = goodsList.get(selectedIndex).getPay_discount_channel();
        String pay_discount_explanation = goodsList.get(selectedIndex).getPay_discount_explanation();
        payPopup.showRecommend(pay_discount_channel, pay_discount_explanation);

        payPopup.setOnPayClickListener(new PayPopup.PayClickListener() {
            @Override
            public void onWechatPay() {
                makeOrder(selectedGoodsId, "1");
            }

            @Override
            public void onWechatH5Pay() {
                makeOrder(selectedGoodsId, "6");
            }

            @Override
            public void onAliH5Pay() {
                makeOrder(selectedGoodsId, "7");
            }

            @Override
            public void onAliScanPay() {
                makeOrder(selectedGoodsId, "10");
            }

            @Override
            public void onAliPay() {
                makeOrder(selectedGoodsId, "2");
            }

            @Override
            public void onWechatMiniPay() {
                makeOrder(selectedGoodsId, "9");

            }
        });

        payPopup.showPopupWindow();
    }

    /**
     * Acts only while pendingBuy is true. An existing VIP gets a toast and the popup closes;
     * otherwise ordering restarts with the stored goods and channel.
     */
    public final void onVipStatusUpdated() {
        if (pendingBuy) {
            if (SimplifyUtil.checkIsGoh()) {
                activity.showToast("您已是尊贵的VIP用户");
                dismiss();
            } else {
                makeOrder(goodsId, payChannel);
            }
        }
    }
}
