/*
 * Polls the order-detail endpoint after a VIP payment until the order reports pay status 2. On any
 * other status, or on a request error, it retries every 3 seconds up to 10 times, then reports
 * failure through the view with a toast and an analytics event. On success it clears the stored
 * order number, posts PaySuccessEvent and hands off to loadUserInfo. loadUserInfo refreshes the
 * stored profile, fetches the customer-service config and may reload the profile up to 5 more
 * times while SimplifyUtil.checkIsGoh() is false. retryCount and timerCount are instance fields
 * shared by the recursive calls, so overlapping checks on one presenter share the same counters.
 */
package cn.misatix.app.general.module.mvp.pay;

import app.core.EventBus;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.event.PaySuccessEvent;
import cn.misatix.data.http.core.event.UpdateServiceConfigEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import org.json.JSONObject;

import base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * vip支付确认页
 */
public class VipPayPresenter extends BasePresenter<PayConfirmContract.ViewContract> implements PayConfirmContract.PresenterContract {

    /**
     * Counts the delayed re-checks that have fired; each new retry is allowed only while it is
     * below 10. Only the failure paths reset it to 0; the paid path leaves it as it is.
     */
    public int retryCount = 0;
    /**
     * Counts the extra profile reloads made by loadUserInfo, capped at 5; nothing in this class
     * resets it, so later payments on the same presenter get fewer repeats.
     */
    public int timerCount = 0;
    /**
     * Only pay types 1, 2 and 3 show and dismiss the non-cancelable loading dialog; TYPE_NONE or
     * any other value polls with no dialog.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;

    @Override
    public void checkOrder(String orderSn, int payType, String source, String vipType) {
        if (payType == TYPE_1 || payType == TYPE_2 || payType == TYPE_3) {
            bindings.showLoadingDialogOfNoCancelable();
        }
        addDisposable(dataManager.callbackGetOrderDetail(orderSn)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<CallbackGetOrderDetailBean>(bindings) {
                    @Override
                    public void onNext(CallbackGetOrderDetailBean bean) {
                        // Status 2 is taken as paid; every other value is treated as not yet paid
                        // and goes to the retry path.
                        if (bean.getPay_status() == 2) {
                            SimplifyUtil.clearPayOrderSn();//移除生单orderSn
                            // The loading dialog stays up here; loadUserInfo dismisses it and
                            // delivers onOrderResult once the profile request finishes.
                            loadUserInfo(bean, payType);
                            //发送支付成功消息
                            EventBus.getInstance().post(new PaySuccessEvent());
                            ZldMobclickAgent.onEventOfNeesUserId(bindings.getViewContext(),
                                    "Um_Event_VipSucceeded",
                                    "Um_Key_SourceEnterBuyPage", source,
                                    "Um_Key_VipType", vipType);
                        } else {
                            if (retryCount < 10) {
                                // The success handler bumps retryCount before re-entering
                                // checkOrder, so the next response is compared against the updated
                                // count. The error handler reports failure the same way as the
                                // exhausted branch below.
                                Disposable disposable = Observable.timer(3, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(aLong -> {
                                            retryCount++;
                                            checkOrder(orderSn, payType, source, vipType);
                                        }, throwable -> {
                                            if (payType == TYPE_1 || payType == TYPE_2 || payType == TYPE_3) {
                                                bindings.dismissLoadingDialogOfNoCancelable();
                                            }
                                            bindings.onOrderResult(bean, payType);
                                            bindings.showToast("支付失败");
                                            ZldMobclickAgent.onEvent(bindings.getViewContext(),
                                                    "Um_Event_VipFailed",
                                                    "Um_Key_SourceEnterBuyPage", source,
                                                    "Um_Key_VipType", vipType,
                                                    "Um_Key_UserID", SimplifyUtil.getUserId(),
                                                    "Um_Key_FailureReason", "支付失败:" + bean.getPay_status());
                                            retryCount = 0;
                                        });
                                // The pending timer is registered like the request subscriptions,
                                // so it is held in the same disposable set.
                                addDisposable(disposable);
                            } else {
                                // After 10 retries the last non-paid bean still goes to the view,
                                // the failure reason logged includes its status, and retryCount
                                // returns to 0 so a later checkOrder starts a fresh count.
                                if (payType == TYPE_1 || payType == TYPE_2 || payType == TYPE_3) {
                                    bindings.dismissLoadingDialogOfNoCancelable();
                                }
                                bindings.onOrderResult(bean, payType);

                                bindings.showToast("支付失败");
                                ZldMobclickAgent.onEvent(bindings.getViewContext(),
                                        "Um_Event_VipFailed",
                                        "Um_Key_SourceEnterBuyPage", source,
                                        "Um_Key_VipType", vipType,
                                        "Um_Key_UserID", SimplifyUtil.getUserId(),
                                        "Um_Key_FailureReason", "支付失败:" + bean.getPay_status());
                                retryCount = 0;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseObserver's own error handling runs first. The retry logic below then
                        // mirrors the non-paid branch of onNext, except that the view never
                        // receives onOrderResult and the failure reason is the exception message.
                        super.onError(e);
                        if (retryCount < 10) {
                            Disposable disposable = Observable.timer(3, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> {
                                        retryCount++;
                                        checkOrder(orderSn, payType, source, vipType);
                                    }, throwable -> {
                                        if (payType == TYPE_1 || payType == TYPE_2 || payType == TYPE_3) {
                                            bindings.dismissLoadingDialogOfNoCancelable();
                                        }

                                        bindings.showToast("支付失败");
                                        ZldMobclickAgent.onEvent(bindings.getViewContext(),
                                                "Um_Event_VipFailed",
                                                "Um_Key_SourceEnterBuyPage", source,
                                                "Um_Key_VipType", vipType,
                                                "Um_Key_UserID", SimplifyUtil.getUserId(),
                                                "Um_Key_FailureReason", e.getMessage());
                                        retryCount = 0;
                                    });
                            addDisposable(disposable);
                        } else {
                            if (payType == TYPE_1 || payType == TYPE_2 || payType == TYPE_3) {
                                bindings.dismissLoadingDialogOfNoCancelable();
                            }

                            bindings.showToast("支付失败");
                            ZldMobclickAgent.onEvent(bindings.getViewContext(),
                                    "Um_Event_VipFailed",
                                    "Um_Key_SourceEnterBuyPage", source,
                                    "Um_Key_VipType", vipType,
                                    "Um_Key_UserID", SimplifyUtil.getUserId(),
                                    "Um_Key_FailureReason", e.getMessage());
                            retryCount = 0;
                        }
                    }
                }));
    }

    /**
     * Fetches the "customer_service" config and stores its "customer_service" field in common
     * prefs; optString gives an empty string when the field is absent. It then posts
     * UpdateServiceConfigEvent so listeners can re-read the stored value, while errors are
     * ignored.
     */
    public final void loadCustomerService() {
        addDisposable(dataManager.getConfig("customer_service")
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(response -> {
                    // The response data is turned into a string and parsed as a JSON object; a
                    // parse exception thrown here is routed to the error consumer below.
                    JSONObject jsonObject = new JSONObject(response.getData().toString());
                    jsonObject.toString();
                    SPCommonUtil.set("customer_service", jsonObject.optString("customer_service"));
                    EventBus.getInstance().post(new UpdateServiceConfigEvent());
                }, throwable -> {
                    throwable.getMessage();
                }));
    }

    /**
     * Each successful load dismisses the dialog and calls onOrderResult again, so while
     * checkIsGoh() stays false the view can get up to 6 results for one payment (the first load
     * plus reloads at timerCount 0 to 4). The observer is built with null rather than the view
     * bindings.
     */
    public void loadUserInfo(CallbackGetOrderDetailBean bean, int payType) {
        addDisposable(dataManager.userDetail()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<UserDetailBean>(null) {
                    @Override
                    public void onNext(UserDetailBean userDetailBean) {
                        // The profile is saved before UpdataUserInfoEvent is posted, so listeners
                        // reading SPUserUitl see the new data.
                        SPUserUitl.setData(userDetailBean);
                        loadCustomerService();
                        //更新用户信息
                        EventBus.getInstance().post(new UpdataUserInfoEvent());

                        if (payType == TYPE_1 || payType == TYPE_2 || payType == TYPE_3) {
                            bindings.dismissLoadingDialogOfNoCancelable();
                        }
                        bindings.onOrderResult(bean, payType);
                        // This is checked after the result is delivered, so another reload is
                        // scheduled only while checkIsGoh() is false and fewer than 5 reloads have
                        // run.
                        if (!SimplifyUtil.checkIsGoh() && timerCount < 5) {
                            Disposable disposable = Observable.timer(3, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> {
                                        timerCount ++;
                                        loadUserInfo(bean, payType);
                                    }, throwable -> {

                                    });
                            addDisposable(disposable);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onOrderResult is delivered only when no further reload is scheduled,
                        // that is once checkIsGoh() is true or all 5 reloads are used up.
                        if (payType == TYPE_1 || payType == TYPE_2 || payType == TYPE_3) {
                            bindings.dismissLoadingDialogOfNoCancelable();
                        }

                        if (!SimplifyUtil.checkIsGoh() && timerCount < 5) {
                            Disposable disposable = Observable.timer(3, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> {
                                        timerCount ++;
                                        loadUserInfo(bean, payType);
                                    }, throwable -> {

                                    });
                            addDisposable(disposable);
                        } else {
                            bindings.onOrderResult(bean, payType);
                        }
                    }
                }));
    }
}
