/*
 * Drives the VIP purchase page against the server through DataManager. Every request and timer is
 * registered with addDisposable, so detachView stops them. An order goes through makeOrderOfVip;
 * checkPayResult then waits before the page looks the order up, and getOrderDetail polls until the
 * server reports it paid or the retries run out. Platform sign-in saves the token, refreshes the
 * user detail and the common list, and announces itself on the EventBus. WeChat results, user
 * changes and customer-service config come back through bus events subscribed in attachView.
 */
package buyvip;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.core.EventBus;
import app.helper.ChannelHelper;
import base.BasePresenter;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.auth.LoginBean;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.main.CommonListBean;
import cn.misatix.data.http.core.bean.main.GetMarketingResultBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.PurchaseHistoryBean;
import cn.misatix.data.http.core.event.PaySuccessEvent;
import cn.misatix.data.http.core.event.UpdateServiceConfigEvent;
import cn.misatix.data.http.core.event.WXPayEvent;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The VIP purchase page against the server: goods, promotion goods and purchase history; an order
 * for the chosen goods and pay channel (signing in first when nobody is signed in); the order's
 * payment check once a payment app reports back; the user detail refresh that shows the VIP state.
 * An order counts as paid only when the server says so (pay_status 2).
 */
public class BuyVipPresenter extends BasePresenter<BuyVipContract.View> implements BuyVipContract.Presenter {

    /** Seconds between the payment app's answer and the first order check. */
    public static final int PAY_CHECK_DELAY = 3;
    /** Order checks after an unpaid answer, 3 s apart. */
    public static final int MAX_ORDER_RETRY = 10;

    /**
     * Counts retries of the current order lookup. It is shared across calls and reset to 0 on a
     * paid answer, when giving up, and when a retry timer fails, so each order starts polling from
     * 0.
     */
    public int orderRetryCount = 0;

    @Override
    public void attachView(BuyVipContract.View view) {
        // super runs first, so bindings is set before any event below can reach it.
        super.attachView(view);
        // WeChat pay results arrive through the bus, and the result code is handed to the view
        // unchanged.
        addDisposable(EventBus.getInstance().toObservable(WXPayEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> bindings.onPayStatusChanged(event.getBackResult())));
        addDisposable(EventBus.getInstance().toObservable(UpdataUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> bindings.onUserInfoUpdated()));
        // loadCustomerService posts this event after saving a new config, and the page then
        // rebinds its customer-service entry.
        addDisposable(EventBus.getInstance().toObservable(UpdateServiceConfigEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> bindings.bindCustomerService()));
    }

    @Override
    public void getGoodsList() {
        // Only this list request shows a loading dialog. It is dismissed on both success and
        // error.
        bindings.showLoadingDialog();
        addDisposable(dataManager.goodsList("1")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<GoodListBean>(bindings) {
                    @Override
                    public void onNext(GoodListBean goodListBean) {
                        bindings.dismissLoadingDialog();
                        bindings.showGoodsList(goodListBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void getPromotionGoods() {
        addDisposable(dataManager.goodsPromotionList("1", ChannelHelper.getChannel(bindings.getViewContext()))
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<GoodListBean>(null) {
                    @Override
                    public void onNext(GoodListBean goodListBean) {
                        bindings.showPromotionGoods(goodListBean);
                    }
                }));
    }

    @Override
    public void getPurchaseHistory() {
        addDisposable(dataManager.getPurchaseHistoryBean()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<PurchaseHistoryBean>>(null) {
                    @Override
                    public void onNext(List<PurchaseHistoryBean> list) {
                        bindings.showPurchaseHistory(list);
                    }
                }));
    }

    @Override
    public void makeOrderOfVip(String goodsId, String payChannel) {
        // Without a signed-in user no order is made. The view is given the chosen pay channel so
        // it can order on it after signing in.
        if (!SimplifyUtil.checkLogin()) {
            bindings.requestLogin(payChannel);
            return;
        }
        bindings.showLoadingDialog();
        addDisposable(dataManager.makeOrderOfVip(goodsId, payChannel)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<MakeOrderBean>(null) {
                    @Override
                    public void onNext(MakeOrderBean makeOrderBean) {
                        bindings.dismissLoadingDialog();
                        // The pay channel is handed back with the order, so the view knows which
                        // channel the order was made for.
                        bindings.onOrderCreated(makeOrderBean, payChannel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                        // Appending "" turns a null message into the text "null", so showToast
                        // never receives null.
                        bindings.showToast(e.getMessage() + "");
                    }
                }));
    }

    /**
     * The payment app says the payment went through: the order is looked up after a short wait,
     * so that the server has heard of it too.
     */
    @Override
    public void checkPayResult() {
        // Not cancelable, so the user waits out the delay. It is dismissed both when the timer
        // fires and on its error.
        bindings.showLoadingDialogOfNoCancelable();
        // PAY_CHECK_DELAY is 3, so the view is told to look the order up 3 seconds after this
        // call.
        addDisposable(Observable.timer(PAY_CHECK_DELAY, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    bindings.dismissLoadingDialogOfNoCancelable();
                    bindings.onPayCallback();
                }, e -> bindings.dismissLoadingDialogOfNoCancelable()));
    }

    @Override
    public void getOrderDetail(String orderSn, String clickPosition, String goodsName) {
        addDisposable(dataManager.callbackGetOrderDetail(orderSn)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<CallbackGetOrderDetailBean>(null) {
                    @Override
                    public void onNext(CallbackGetOrderDetailBean bean) {
                        // Only pay_status 2 counts as paid. Any other status is treated as not yet
                        // paid and is retried while retries remain.
                        if (bean.getPay_status() == 2) {
                            orderRetryCount = 0;
                            // The saved pending order number is cleared once the order is paid,
                            // before the view is told.
                            SimplifyUtil.clearPayOrderSn();
                            bindings.onOrderDetail(bean);
                            // Other listeners learn of the payment through this event. The
                            // analytics event records where the buy page was entered from and
                            // which goods were bought.
                            EventBus.getInstance().post(new PaySuccessEvent());
                            ZldMobclickAgent.onEventOfNeesUserId(bindings.getViewContext(), "Um_Event_VipSucceeded",
                                    "Um_Key_SourceEnterBuyPage", clickPosition, "Um_Key_VipType", goodsName);
                        } else if (orderRetryCount < MAX_ORDER_RETRY) {
                            retryOrderDetail(orderSn, clickPosition, goodsName);
                        } else {
                            orderRetryCount = 0;
                            // The count is reset before reporting, so a later order polls afresh.
                            // The failure event also carries the last pay_status.
                            bindings.showToast("支付失败");
                            ZldMobclickAgent.onEvent(bindings.getViewContext(), "Um_Event_VipFailed",
                                    "Um_Key_SourceEnterBuyPage", clickPosition, "Um_Key_VipType", goodsName,
                                    "Um_Key_UserID", SimplifyUtil.getUserId(),
                                    "Um_Key_FailureReason", "支付失败:" + bean.getPay_status());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request uses up a retry just as an unpaid answer does, under
                        // the same limit.
                        if (orderRetryCount < MAX_ORDER_RETRY) {
                            retryOrderDetail(orderSn, clickPosition, goodsName);
                        } else {
                            orderRetryCount = 0;
                            bindings.showToast("支付失败");
                        }
                    }
                }));
    }

    private void retryOrderDetail(String orderSn, String clickPosition, String goodsName) {
        // The count rises only when the timer fires, just before the next lookup. A detach during
        // the wait therefore leaves the count unchanged.
        addDisposable(Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    orderRetryCount++;
                    getOrderDetail(orderSn, clickPosition, goodsName);
                }, e -> orderRetryCount = 0));
    }

    @Override
    public void userDetail() {
        addDisposable(dataManager.userDetail()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean userDetailBean) {
                        // The user detail is stored before the view is told, so the stored user is
                        // already updated when the view reacts.
                        SPUserUitl.setData(userDetailBean);
                        bindings.onUserDetail(userDetailBean);
                    }
                }));
    }

    /**
     * The experience VIP is given for praising the app: the praise result is read back, then the
     * user detail, which carries the VIP granted for it.
     */
    @Override
    public void getExperienceVip() {
        addDisposable(dataManager.getMarketingResult()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<GetMarketingResultBean>(null) {
                    @Override
                    public void onNext(GetMarketingResultBean bean) {
                        // The praise result is stored under "try_five_start" before the detail
                        // refresh, which then updates the stored user and the view.
                        SPUserUitl.set("try_five_start", bean.getIs_praise());
                        userDetail();
                    }
                }));
    }

    @Override
    public void thirdPartyLogin(int loginType, String nickname, String sex, String avatar, String province,
                                String city, String openId, String unionId) {
        bindings.showLoadingDialogOfNoCancelable();
        // handleResult is applied before flatMap to unwrap the login response into its LoginBean,
        // and again after it to unwrap the user-detail response.
        addDisposable(dataManager.login(String.valueOf(loginType), nickname, sex, avatar, province, city, openId, unionId)
                .compose(RxUtils.handleResult())
                .flatMap(loginBean -> saveLoginAndFetchDetail(loginBean))
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean userDetailBean) {
                        SPUserUitl.setData(userDetailBean);
                        // Stored as 3 - loginType: a loginType of 1 is saved as 2, and 2 is saved
                        // as 1.
                        SPCommonUtil.set("last_login_model", 3 - loginType);
                        bindings.dismissLoadingDialogOfNoCancelable();
                        // The common list is then fetched and saved, LoginEvent tells other
                        // listeners a user signed in, and this view is told last.
                        getCommonList();
                        EventBus.getInstance().post(new LoginEvent());
                        bindings.onLoginSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialogOfNoCancelable();
                        // A failure anywhere in the chain, in either the login request or the
                        // detail request, ends the wait and sends the user to sign in on the
                        // account page.
                        bindings.onLoginRequired();
                    }
                }));
    }

    private ObservableSource<BaseResponse<UserDetailBean>> saveLoginAndFetchDetail(LoginBean loginBean) {
        // The token and user id are saved before the detail request is made. The customer-service
        // config is reloaded at the same time.
        SPUserUitl.set("token", loginBean.getToken());
        SPUserUitl.set("user_id", loginBean.getUser_id());
        loadCustomerService();
        return dataManager.userDetail();
    }

    public final void getCommonList() {
        // Uses the IO scheduler helper. The list is only saved, and nothing is shown.
        addDisposable(dataManager.getCommonList()
                .compose(RxUtils.rxIOSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<CommonListBean>>(null) {
                    @Override
                    public void onNext(List<CommonListBean> commonListBeans) {
                        SPCommonUtil.setCommonList(commonListBeans);
                    }
                }));
    }

    public final void loadCustomerService() {
        // Not passed through handleResult. Any error, including a JSON parse failure thrown in the
        // success handler, ends in the empty error handler and is ignored.
        addDisposable(dataManager.getConfig("customer_service")
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(response -> {
                    JSONObject jsonObject = new JSONObject(response.getData().toString());
                    // optString gives "" when customer_service is missing, and that empty value is
                    // still saved and announced.
                    SPCommonUtil.set("customer_service", jsonObject.optString("customer_service"));
                    EventBus.getInstance().post(new UpdateServiceConfigEvent());
                }, throwable -> {
                }));
    }
}
