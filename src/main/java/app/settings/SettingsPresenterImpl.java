/*
 * Presenter for the settings screen that runs logout, cache clearing, bindable-user loading and
 * customer-service config loading as RxJava streams, each registered through addDisposable. logout
 * shows a loading dialog. Whether the request succeeds or fails, local user data is then cleared
 * and getCommonList runs, which starts the config reload and fetches the common list. However that
 * list request ends, the presenter dismisses the dialog, shows the logout toast, calls
 * onLogoutComplete and posts a LogoutEvent. Results reach the view through bindings.
 */
package app.settings;

import base.BasePresenter;
import app.core.EventBus;
import app.util.AppHolder;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.auth.CanBindModeUserBean;
import cn.misatix.data.http.core.bean.main.CommonListBean;
import cn.misatix.data.http.core.event.UpdateServiceConfigEvent;
import cn.misatix.data.http.core.event.auth.LogoutEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import com.blankj.utilcode.util.FileUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import org.json.JSONObject;

public class SettingsPresenterImpl extends BasePresenter<SettingsContract.SettingsView> implements SettingsContract.SettingsPresenter {

    @Override
    public void attachView(SettingsContract.SettingsView settingsView) {
        super.attachView(settingsView);
        // onViewReady has an empty body, so attaching does only the base presenter's setup.
        onViewReady();
    }

    public final void onViewReady() {
    }

    /**
     * The bean is stored through SPUserUitl before the view receives it, so the saved copy is
     * updated first.
     */
    public void loadCanBindUserList() {
        addDisposable(dataManager.getCanBindMobileUserList("").compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult()).subscribeWith(new BaseObserver<CanBindModeUserBean>(this.bindings, "") {
            @Override
            public void onNext(CanBindModeUserBean bean) {
                String content = new Gson().toJson(bean);
                SPUserUitl.resetCanBindMobileList(bean);
                bindings.showCanBindUserList(bean);
            }
        }));
    }

    public final void loadCustomerServiceConfig() {
        // On success the config value is written to SPCommonUtil and an UpdateServiceConfigEvent
        // is posted; errors go to onServiceConfigError.
        addDisposable(dataManager.getConfig("customer_service").compose(RxUtils.rxSchedulerHelper()) //参数固定传customer_service
                .subscribe(baseResponse -> handleServiceConfig(baseResponse), throwable -> onServiceConfigError(throwable)));
    }

    @Override
    public void clear() {
        // The tmp-directory deletion runs inside Observable.create, and the toast appears only
        // after that step emits true.
        addDisposable(Observable.<Boolean>create((emitter) -> clearTmpCache(emitter)).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Boolean>(null) {
                    @Override
                    public void onNext(Boolean success) {
                        bindings.showToast("清除缓存成功");
                    }
                })
        );
    }

    /**
     * 处理客服配置结果
     */
    private static void handleServiceConfig(BaseResponse baseResponse) throws Exception {
        Object data = baseResponse.getData();
        // The data is printed to a string and parsed again as JSON, so it must print as a JSON
        // object; null data or a non-object string makes this consumer throw.
        String dataStr = data.toString();
        JSONObject jsonObject = new JSONObject(dataStr);
        String jsonStr = jsonObject.toString();
        // A missing key does not raise an error; the value is still stored and the event still
        // posted.
        String customerService = jsonObject.optString("customer_service");
        SPCommonUtil.set("customer_service", customerService);
        EventBus.getInstance().post(new UpdateServiceConfigEvent());
    }

    /**
     * 获取客服配置出错
     */
    private static void onServiceConfigError(Throwable throwable) throws Exception {
        throwable.getMessage();
    }

    private static void clearTmpCache(ObservableEmitter<Boolean> emitter) throws Exception {
        // getExternalFilesDir can return null when external storage is unavailable, which throws
        // here before anything is emitted.
        File dir = AppHolder.getApp().getExternalFilesDir("tmp");
        FileUtils.delete(dir.getAbsolutePath() + File.separator);
        // Emits once and then completes, so one successful clear shows the toast once.
        emitter.onNext(true);
        emitter.onComplete();
    }

    public void getCommonList() {
        // The config request starts alongside the list request and is not awaited; logout
        // completion depends only on the list request.
        loadCustomerServiceConfig();
        addDisposable(dataManager.getCommonList()
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<CommonListBean>>(null) {
                    @Override
                    public void onNext(List<CommonListBean> commonListBeans) {
                        bindings.dismissLoadingDialog();
                        SPCommonUtil.setCommonList(commonListBeans);
                        bindings.showToast("退出登录成功");
                        bindings.onLogoutComplete();
                        EventBus.getInstance().post(new LogoutEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error path repeats the completion steps of onNext, so logout is
                        // reported as finished whether or not the list loads.
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                        bindings.showToast("退出登录成功");
                        bindings.onLogoutComplete();
                        EventBus.getInstance().post(new LogoutEvent());
                    }
                }));
    }

    @Override
    public void logout() {
        bindings.showLoadingDialog();
        addDisposable(dataManager.logout()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(baseResponse -> onLogoutSuccess(baseResponse), throwable -> onLogoutError(throwable)));
    }

    /**
     * 退出登录成功
     */
    private void onLogoutSuccess(BaseResponse baseResponse) throws Exception {
        SPUserUitl.clearLocalData();
        // When SimplifyUtil.checkMode is true, each logout resets the free recover count to 3.
        if (SimplifyUtil.checkMode()) {//限制3次恢复次数
            SPUserAccountNumUtil.set("type_recover_free_num", 3);
        }
        getCommonList();
    }

    /**
     * 退出登录失败
     */
    private void onLogoutError(Throwable throwable) throws Exception {
        // Local data is cleared even when the server logout fails, and then the same post-logout
        // flow runs.
        SPUserUitl.clearLocalData();
        getCommonList();
    }

}
