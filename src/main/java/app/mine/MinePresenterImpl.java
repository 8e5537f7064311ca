/*
 * Drives the "mine" page. attachView subscribes to app-wide bus events and passes each one to the
 * view on the main thread. The load methods send dataManager requests and hand their results to
 * view methods, sometimes caching them in the SP utilities first. The customer-service check
 * shares state through SPCommonUtil keys. loadServiceMessages reads a stored token. When no user
 * message is found or the call fails, it calls fetchServiceToken, which stores a new token and
 * calls loadServiceMessages again, limited by retryCount. Storage permission handling pairs a hint
 * popup with a stored refusal flag.
 */
package app.mine;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;

import app.helper.AppHelper;

import base.BasePresenter;

import app.permission.PermissionHelper;

import app.core.EventBus;

import common.R;

import app.mine.MineContract.MinePresenter;
import app.mine.MineContract.MineView;

import cn.misatix.data.business.base.utils.permission.PermissionApplyHintPop;
import cn.misatix.data.http.core.bean.auth.CanBindModeUserBean;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.my.UnReadFeedbackCountBean;
import cn.misatix.data.http.core.bean.my.UserRefundNumBean;
import cn.misatix.data.http.core.bean.other.SoftUpdateBean;
import cn.misatix.data.http.core.bean.tencent.TxServiceBean;
import cn.misatix.data.http.core.bean.tencent.TxTalkBean;
import cn.misatix.data.http.core.bean.tencent.TxTalkBean.TalkBean;
import cn.misatix.data.http.core.event.AppHaveNewVersionEvent;
import cn.misatix.data.http.core.event.FeedBackReadEvent;
import cn.misatix.data.http.core.event.adevent.MyFragmentAdDislikeEvent;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.event.auth.LogoutEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MinePresenterImpl extends BasePresenter<MineView> implements MinePresenter {

    /**
     * Created on first use in checkPermissionAndOpenService and reused after that.
     * requestStoragePermission dismisses it on any result.
     */
    public PermissionApplyHintPop permissionHintPop;
    /**
     * Raised by every fetchServiceToken call and reset nowhere in this class, so the first two
     * calls proceed and the third and later return at once, which stops the token/message loop.
     */
    public int retryCount = 0;

    @Override
    public void attachView(MineView iView) {
        super.attachView(iView);
        // Subscribing here means bus events reach the view only after attach. These subscriptions
        // go through addDisposable together with the request subscriptions.
        subscribeEvents();
    }

    /**
     * 获取可绑定人员
     */
    public void loadCanBindMobileUsers() {
        addDisposable(dataManager.getCanBindMobileUserList("")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<CanBindModeUserBean>(bindings, "") {
                    @Override
                    public void onNext(CanBindModeUserBean data) {
                        new Gson().toJson(data);
                        // The list is cached in SPUserUitl before it is shown, so the stored copy
                        // matches what the view displays.
                        SPUserUitl.resetCanBindMobileList(data);
                        bindings.showCanBindMobileUsers(data);
                    }
                }));
    }

    /**
     * 获取退款数量
     */
    public void loadRefundNum() {
        addDisposable(dataManager.getUserRefundNum()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<UserRefundNumBean>>(null) {
                    @Override
                    public void onNext(List<UserRefundNumBean> data) {
                        bindings.showRefundNum(data);
                    }
                }));
    }

    /**
     * 加载客服消息
     */
    @Override
    public void loadServiceMessages(boolean isPersonChange) {
        // When checkServiceTime fails, no request is sent and no token refresh starts.
        if (!SimplifyUtil.checkServiceTime()) {
            return;
        }

        // The token stored by an earlier successful fetchServiceToken call.
        String token = (String) SPCommonUtil.get("tx_yzf_token", "");
        addDisposable(dataManager.getTxTalkList(token, 10, SimplifyUtil.getUserId())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<TxTalkBean>(null) {
                    @Override
                    public void onNext(TxTalkBean txTalkBean) {
                        // The success time is written for every response, before filtering, even
                        // when no message qualifies.
                        SPCommonUtil.set("click_service_sucess_time", System.currentTimeMillis());
                        List<String> msgIds = new ArrayList<>();
                        // If the response or its data is null, nothing more happens: the view is
                        // not called and no token refresh starts.
                        if (txTalkBean != null && txTalkBean.getData() != null) {
                            List<String> msgs = txTalkBean.getData().getMsgs();
                            for (int i = 0; i < msgs.size(); i++) {
                                // Each entry in msgs is a JSON string parsed into a TalkBean.
                                TalkBean talkBean = GsonUtils.fromJson(msgs.get(i), TalkBean.class);

                                String msgId = talkBean.getMsgId();
                                String msgType = talkBean.getMsgType();
                                String from = talkBean.getFrom();
                                // Only text messages from a sender other than sys, SYS, ai and AI
                                // are kept. For example, from [text by sys, image by u1, text by
                                // u2] only u2's id is collected.
                                if (msgType.equals("text") && !from.equals("sys") && !from.equals("ai") &&!from.equals("AI") && !from.equals("SYS")) {
                                    msgIds.add(msgId);
                                }
                            }

                            // Only the first kept id is used. With isPersonChange it is stored as
                            // the last id, otherwise it is passed to the view as a new message.
                            if (msgIds.size() > 0) {
                                if (isPersonChange) {
                                    SPCommonUtil.set("tx_yzf_last_id", msgIds.get(0));
                                } else {
                                    bindings.onNewServiceMessage(msgIds.get(0));
                                }
                            } else {
                                // Finding no qualifying message is handled like a stale token: a
                                // new token is fetched, and on success this method runs again.
                                try {
                                    fetchServiceToken(isPersonChange);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // A failed request also triggers a token refresh. A JSONException from
                            // building the request body is only printed.
                            fetchServiceToken(isPersonChange);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Builds a sign from the stored url, posts it with the user id as JSON, stores the returned
     * token and reruns loadServiceMessages with the same flag. Because of retryCount, at most two
     * token requests are ever sent from this class.
     */
    public void fetchServiceToken(boolean isPersonChange) throws JSONException {
        retryCount++;
        if (retryCount >= 3) {
            return;
        }
        String url = (String) SPCommonUtil.get("tx_yzf_url", "");
        // 取 url 中第一个 "=" 之后的部分作为 sign
        String sign = url.substring(url.indexOf("=") + 1, url.length());
        JSONObject jsonObject = new JSONObject();
        // When the sign comes out empty, no request is sent, so the loop ends without calling
        // loadServiceMessages again.
        if (!TextUtils.isEmpty(sign)) {
            jsonObject.put("sign", sign);
            jsonObject.put("userid", SimplifyUtil.getUserId());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            addDisposable(dataManager.getTxToken(requestBody)
                    .compose(RxUtils.rxSchedulerHelper())
                    .subscribeWith(new BaseObserver<TxServiceBean>(null) {
                        @Override
                        public void onNext(TxServiceBean txServiceBean) {
                            // loadServiceMessages reads this stored token on its next call.
                            SPCommonUtil.set("tx_yzf_token", txServiceBean.getData().getToken());
                            loadServiceMessages(isPersonChange);
                        }

                        // A failed token request ends the loop, and the view is not told.
                        @Override
                        public void onError(Throwable e) {
                        }
                    }));

        }
    }

    @Override
    public void onServiceClick(View source) {
        // Opens the chat directly, without the storage permission steps in
        // checkPermissionAndOpenService.
        bindings.startServiceChat(source);
    }

    /**
     * These handlers declare throws Exception to match the RxJava Consumer lambdas passed to
     * subscribe. Each one only forwards to the matching view method.
     */
    private void onLoginEvent(LoginEvent event) throws Exception {
        bindings.onLogin();
    }

    private void onUserInfoUpdatedEvent(UpdataUserInfoEvent event) throws Exception {
        bindings.onUserInfoUpdated();
    }

    private void onLogoutEvent(LogoutEvent event) throws Exception {
        bindings.onLogout();
    }

    private void onNewVersionEvent(AppHaveNewVersionEvent event) throws Exception {
        bindings.showNewVersion();
    }

    private void onFeedBackReadEvent(FeedBackReadEvent event) throws Exception {
        // A read event resets the badge to 0 locally, with no request.
        bindings.setUnreadFeedbackCount(0);
    }

    private void onAdDislikeEvent(MyFragmentAdDislikeEvent event) throws Exception {
        bindings.onAdDisliked();
    }

    /**
     * Each event type has its own subscription observed on the Android main thread, so the view
     * methods run on the UI thread whichever thread posted the event.
     */
    public final void subscribeEvents() {
        // 订阅登录事件
        addDisposable(EventBus.getInstance().toObservable(LoginEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(event -> onLoginEvent(event)));

        // 订阅更新事件
        addDisposable(EventBus.getInstance().toObservable(UpdataUserInfoEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(event -> onUserInfoUpdatedEvent(event)));

        // 订阅登出事件
        addDisposable(EventBus.getInstance().toObservable(LogoutEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(event -> onLogoutEvent(event)));

        // 订阅新版本事件
        addDisposable(EventBus.getInstance().toObservable(AppHaveNewVersionEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(event -> onNewVersionEvent(event)));

        // 订阅反馈已读事件
        addDisposable(EventBus.getInstance().toObservable(FeedBackReadEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(event -> onFeedBackReadEvent(event)));

        // 订阅广告不喜欢事件
        addDisposable(EventBus.getInstance().toObservable(MyFragmentAdDislikeEvent.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(event -> onAdDislikeEvent(event)));
    }

    @Override
    public void loadUserDetail() {
        addDisposable(dataManager.userDetail()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<UserDetailBean>(bindings) {
                    @Override
                    public void onNext(UserDetailBean userDetailBean) {
                        // The detail is stored before the view is notified, so the view can read
                        // the new values from SPUserUitl.
                        SPUserUitl.setData(userDetailBean);
                        bindings.onUserInfoUpdated();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        bindings.onUserDetailComplete();
                    }
                }));
    }

    /**
     * Requests read and write storage together. requestEachCombined emits one combined result,
     * which counts as granted only when both permissions are granted.
     */
    public final void requestStoragePermission(View source) {
        addDisposable(rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<com.tbruyelle.rxpermissions2.Permission>(bindings) {
                    @Override
                    public void onNext(com.tbruyelle.rxpermissions2.Permission data) {
                        // Closes the hint popup opened by checkPermissionAndOpenService before
                        // acting on the result.
                        if (permissionHintPop != null) {
                            permissionHintPop.dismiss();
                        }
                        // Three outcomes. Granted: open the chat and clear the refusal flag.
                        // Denied but the system can still ask again: only record the refusal.
                        // Otherwise the system will not ask again, so point the user to settings
                        // and record the refusal.
                        if (data.granted) {
                            bindings.startServiceChat(source);
                            SPCommonUtil.set("is_refuse_write_permission", false);
                        } else if (data.shouldShowRequestPermissionRationale) {
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        } else {
                            AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    public void checkPermissionAndOpenService(View source) {
        // Set by requestStoragePermission; false until a refusal has been recorded.
        boolean isRefuseWritePermission = (boolean) SPCommonUtil.get("is_refuse_write_permission", false);
        // A recorded refusal with read access still missing goes straight to the settings dialog,
        // and no request is made. On a first visit the flag is false, so the request path is
        // taken.
        if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && isRefuseWritePermission) {
            AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
        } else {
            if (permissionHintPop == null) {
                permissionHintPop = new PermissionApplyHintPop(bindings.getViewContext(), PermissionHelper.shareStoragePermissionList());
            }
            // The popup stays open while the system prompt is up; requestStoragePermission closes
            // it.
            permissionHintPop.showPopupWindow();
            requestStoragePermission(source);
        }
    }

    @Override
    public void loadGoodsList() {
        addDisposable(dataManager.goodsList("1")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<GoodListBean>(null) {
                    @Override
                    public void onNext(GoodListBean goodListBean) {
                        // Passed straight to the view with nothing cached.
                        bindings.showGoodsList(goodListBean);
                    }
                }));
    }

    @Override
    public void softUpdate() {
        addDisposable(dataManager.softUpdate()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<SoftUpdateBean>(null) {
                    @Override
                    public void onNext(SoftUpdateBean data) {
                        // The update info is passed straight to the view with nothing cached.
                        bindings.showSoftUpdate(data);
                    }
                }));
    }

    @Override
    public void userUnreadFeedbackCount() {
        // Gated the same way as the service check: when checkFeedBackTime fails, nothing is
        // requested.
        if (!SimplifyUtil.checkFeedBackTime()) {
            return;
        }

        addDisposable(dataManager.userUnreadFeedbackCount()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<UnReadFeedbackCountBean>(bindings) {
                    @Override
                    public void onNext(UnReadFeedbackCountBean unReadFeedbackCountBean) {
                        // The success time is recorded only after a successful response.
                        SPCommonUtil.set("click_feedback_sucess_time", System.currentTimeMillis());
                        bindings.setUnreadFeedbackCount(unReadFeedbackCountBean.getUser_unread_feedback_count());
                    }

                    // Errors are ignored, so the shown count stays unchanged.
                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }
}
