/*
 * Drives the login screen: each method starts an RxJava request through DataManager, registers the
 * subscription with addDisposable, and reports back through the bound view. The two chained login
 * methods pipe the login call into a user-detail request via flatMap, storing token and user_id in
 * between and firing a customer-service config fetch on the side. On success the user detail is
 * persisted and the common list is refreshed. One-key login stores the token itself and then calls
 * refreshUserInfo, which also posts login and user-info events. dataManager is created lazily only
 * by the two chained login methods.
 */
package app.login;

import android.app.Activity;

import app.core.EventBus;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.auth.LoginAuditModelBean;
import cn.misatix.data.http.core.bean.auth.LoginBean;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.main.CommonListBean;
import cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean;
import cn.misatix.data.http.core.event.AdConfitListEvent;
import cn.misatix.data.http.core.event.UpdateServiceConfigEvent;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import base.BasePresenter;

import io.reactivex.ObservableSource;

public class LoginPresenterImpl extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {

    @Override
    public void attachView(LoginContract.LoginView view) {
        super.attachView(view);
        // Runs after super.attachView, so anything added to initState can already use bindings.
        initState();
    }

    public final void initState() {

    }

    /**
     * 登录，成功后拉取用户详情
     *
     * @param loginType 登录类型
     * @param loginMode 统计上报的登录方式
     */
    public void loginByMode(int loginType, String userName, String password, String verify_code, String invitation_code,
                            String wx_code, String wx_token_refresh, String open_id, String wechat_union_id, String wechat_open_id, String constellation,
                            String loginMode) {
        if (dataManager == null) {
            // Created on first use here; other methods in this class read dataManager without this
            // check.
            dataManager = DataManager.getInstance();
        }
        // The non-cancelable dialog stays up until onNext or onError dismisses it.
        bindings.showLoadingDialogOfNoCancelable();
        // The first handleResult turns the login response into the LoginBean that flatMap
        // receives; the second unwraps the user-detail response into the UserDetailBean given to
        // onNext.
        addDisposable(dataManager.login(String.valueOf(loginType), userName, password, verify_code, invitation_code,
                        wx_code, wx_token_refresh, open_id, wechat_union_id, wechat_open_id, constellation)
                .compose(RxUtils.handleResult())
                .flatMap(loginBean -> fetchUserDetailAfterLogin(loginBean))
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<UserDetailBean>(bindings) {
                    @Override
                    public void onNext(UserDetailBean userDetailBean) {
                        // Exceptions thrown while handling success are printed here and never
                        // reach onError.
                        try {
                            SPUserUitl.setData(userDetailBean);
                            // last_login_model stores 3 - loginType: type 1 saves 2 and type 2
                            // saves 1, while type 3 leaves the earlier value in place.
                            if (loginType != 3) {
                                SPCommonUtil.set("last_login_model", 3 - loginType);
                            }
                            getCommonList();
                            bindings.dismissLoadingDialogOfNoCancelable();
                            bindings.showToast("登录成功");
                            bindings.onLoginSuccess();
                            int userType = (int) SPCommonUtil.get("last_login_model", 0);
                            new StringBuilder().append("login_type:").append(userType);
                            // Reports loginMode and the current user id to analytics as a
                            // successful login.
                            ZldMobclickAgent.onEvent(bindings.getViewContext(), "Um_Event_LoginSucceeded",
                                    "Um_Key_LoginMode", loginMode, "Um_Key_UserID", SimplifyUtil.getUserId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        bindings.dismissLoadingDialogOfNoCancelable();
                        // e.getMessage() can be null, so showError3 may receive null.
                        bindings.showError3(e.getMessage());
                        ZldMobclickAgent.onEvent(bindings.getViewContext(), "Um_Event_LoginFailed",
                                "Um_Key_LoginMode", loginMode, "Um_Key_FailureReason", e.getMessage());
                    }
                }));
    }

    public void loginByOneKey(String userName, String password, String verify_code, String invitation_code,
                              String wx_code, String wx_token_refresh, String open_id, String wechat_union_id, String wechat_open_id, String constellation,
                              String city, String token) {
        // Uses the cancelable dialog, which refreshUserInfo dismisses on success and onError here
        // dismisses on failure; dataManager must already be set because this method does not
        // create it.
        bindings.showLoadingDialog();
        addDisposable(dataManager
                .login_one(userName, password, verify_code, invitation_code, wx_code, wx_token_refresh,
                        open_id, wechat_union_id, wechat_open_id, constellation, city, token)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<LoginBean>(bindings, "") {
                    @Override
                    public void onNext(LoginBean loginBean) {
                        SPUserUitl.set("token", loginBean.getToken());
                        SPUserUitl.set("user_id", loginBean.getUser_id());
                        // user_id_show is overwritten only when the response carries an auth code;
                        // otherwise the earlier value remains.
                        if (loginBean.getUser_id_authcode() != null) {
                            SPUserUitl.set("user_id_show", loginBean.getUser_id_authcode());
                        }
                        // Unlike the chained logins, the detail request starts in a separate
                        // subscription, only after the token has been saved here.
                        refreshUserInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        bindings.dismissLoadingDialog();
                        bindings.showError3(e.getMessage());
                    }
                }));
    }


    @Override
    public void login(int loginType, String userName, String password, String verify_code, String invitation_code,
                      String wx_code, String wx_token_refresh, String open_id, String loginMode) {
        if (dataManager == null) {
            dataManager = DataManager.getInstance();
        }
        bindings.showLoadingDialogOfNoCancelable();
        // Same flow as loginByMode without the WeChat ids and constellation;
        // fetchUserDetailAfterRegister does the same work as fetchUserDetailAfterLogin.
        addDisposable(dataManager.login(String.valueOf(loginType), userName, password, verify_code, invitation_code,
                        wx_code, wx_token_refresh, open_id)
                .compose(RxUtils.handleResult())
                .flatMap(loginBean -> fetchUserDetailAfterRegister(loginBean))
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<UserDetailBean>(bindings) {
                    @Override
                    public void onNext(UserDetailBean userDetailBean) {
                        try {
                            SPUserUitl.setData(userDetailBean);
                            // Same 3 - loginType mapping as in loginByMode.
                            if (loginType != 3) {
                                SPCommonUtil.set("last_login_model", 3 - loginType);
                            }
                            getCommonList();
                            bindings.dismissLoadingDialogOfNoCancelable();
                            bindings.showToast("登录成功");
                            bindings.onLoginSuccess();
                            int userType = (int) SPCommonUtil.get("last_login_model", 0);
                            new StringBuilder().append("login_type:").append(userType);
                            ZldMobclickAgent.onEvent(bindings.getViewContext(), "Um_Event_LoginSucceeded",
                                    "Um_Key_LoginMode", loginMode, "Um_Key_UserID", SimplifyUtil.getUserId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        bindings.dismissLoadingDialogOfNoCancelable();
                        bindings.showError3(e.getMessage());
                        ZldMobclickAgent.onEvent(bindings.getViewContext(), "Um_Event_LoginFailed",
                                "Um_Key_LoginMode", loginMode, "Um_Key_FailureReason", e.getMessage());
                    }
                }));
    }

    /**
     * 获取公共数据
     */
    public void getCommonList() {
        // Not awaited by the login flows: the list is written to SPCommonUtil and failures are
        // only printed.
        addDisposable(dataManager.getCommonList()
                .compose(RxUtils.rxIOSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<CommonListBean>>(null) {
                    @Override
                    public void onNext(List<CommonListBean> commonListBeans) {
                        SPCommonUtil.setCommonList(commonListBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                }));
    }


    @Override
    public void loginAuditModel(String phone, String pssword) {
        bindings.showLoadingDialogOfNoCancelable();
        // onError below does not call super, so a failure only dismisses the dialog and shows the
        // prefixed message.
        addDisposable(dataManager.loginAuditModel(phone, pssword)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<LoginAuditModelBean>(null) {
                    @Override
                    public void onNext(@NonNull LoginAuditModelBean loginAuditModelBean) {
                        bindings.dismissLoadingDialogOfNoCancelable();
                        bindings.showOpenId(loginAuditModelBean.getopenid());
                    }

                    @Override
                    public void onError(Throwable e) {
                        bindings.dismissLoadingDialogOfNoCancelable();
                        bindings.showErrorMsg("登录失败:" + e.getMessage());
                    }
                }));

    }

    public void loadAdConfigList(Activity activity) {
        // The activity is handed along inside the event for its receivers; there is no onError
        // override, so failures get BaseObserver's default handling.
        addDisposable(dataManager.getAdConfigList()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<GetAdTimePeriodConfigBean>>(null) {
                    @Override
                    public void onNext(List<GetAdTimePeriodConfigBean> processConfigBeans) {
                        // 通知广告配置已更新
                        if (null != processConfigBeans) {
                            EventBus.getInstance().post(new AdConfitListEvent(activity, processConfigBeans));
                        }
                    }
                }));
    }

    /**
     * 保存登录态，拉取客服配置，再请求用户详情。
     */
    private ObservableSource<BaseResponse<UserDetailBean>> fetchUserDetailAfterLogin(LoginBean loginBean) throws Exception {
        // Runs inside flatMap, so token and user_id are stored before userDetail() is requested.
        SPUserUitl.set("token", loginBean.getToken());
        SPUserUitl.set("user_id", loginBean.getUser_id());
        // The config request is subscribed separately; its result does not affect the returned
        // observable.
        requestCustomerService();
        return dataManager.userDetail();
    }

    /**
     * 保存登录态，拉取客服配置，再请求用户详情。
     */
    private ObservableSource<BaseResponse<UserDetailBean>> fetchUserDetailAfterRegister(LoginBean loginBean) throws Exception {
        SPUserUitl.set("token", loginBean.getToken());
        SPUserUitl.set("user_id", loginBean.getUser_id());
        requestCustomerService();
        return dataManager.userDetail();
    }

    /**
     * 拉取客服配置
     */
    public final void requestCustomerService() {
        // The raw response skips handleResult; saveCustomerServiceConfig reads getData() itself.
        addDisposable(dataManager.getConfig("customer_service")
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(LoginPresenterImpl::saveCustomerServiceConfig, LoginPresenterImpl::logConfigError));
    }

    /**
     * 保存客服配置并通知更新。
     */
    public static void saveCustomerServiceConfig(BaseResponse response) throws Exception {
        // getData() is rendered with toString and parsed as JSON; a null payload or non-JSON text
        // throws, and RxJava routes that to logConfigError.
        String data = response.getData().toString();
        JSONObject jsonObject = new JSONObject(data);
        jsonObject.toString();
        // optString returns an empty string when the key is missing, so the stored value is
        // overwritten either way.
        SPCommonUtil.set("customer_service", jsonObject.optString("customer_service"));
        // Posted after saving so subscribers read the new value.
        EventBus.getInstance().post(new UpdateServiceConfigEvent());
    }

    /**
     * 客服配置拉取失败时忽略错误。
     */
    public static void logConfigError(Throwable throwable) throws Exception {
        // Supplying this consumer keeps a failed config request from reaching RxJava's global
        // error handler; the message itself is discarded.
        throwable.getMessage();
    }


    /**
     * 刷新用户信息
     */
    public final void refreshUserInfo() {
        // Called by one-key login after the token is saved; on success it persists the detail,
        // tells the view, posts LoginEvent then UpdataUserInfoEvent, reloads the common list and
        // signs the user id in to Umeng analytics.
        addDisposable(dataManager.userDetail()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<UserDetailBean>(bindings, "") {
                    @Override
                    public void onNext(UserDetailBean bean) {
                        bindings.dismissLoadingDialog();
                        SPUserUitl.setData(bean);
                        bindings.onLoginSuccess();
                        EventBus.getInstance().post(new LoginEvent());
                        EventBus.getInstance().post(new UpdataUserInfoEvent());
                        getCommonList();
                        MobclickAgent.onProfileSignIn(SimplifyUtil.getUserId());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failure only closes the dialog; the token saved by loginByOneKey stays
                        // stored.
                        bindings.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * 获取手机验证码
     *
     * @param type  验证码类型
     * @param phone 手机号
     */
    public void requestVerifyCode(int type, String phone) {
        // No handleResult here: the raw BaseResponse is inspected, and status 1 is the only case
        // that calls onCodeSent, while any other status just shows the server message.
        addDisposable(dataManager.getVerifyCode(type, phone)
                .compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<BaseResponse>(bindings, "") {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        bindings.dismissLoadingDialog();
                        if (baseResponse.getStatus() == 1) {
                            bindings.showToast(baseResponse.getMsg());
                            bindings.onCodeSent();
                        } else {
                            bindings.showToast(baseResponse.getMsg());
                        }
                    }
                }));
    }
}
