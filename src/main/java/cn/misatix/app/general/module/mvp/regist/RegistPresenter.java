/*
 * Runs the registration request. It shows a blocking loading dialog, and then on success or
 * failure dismisses it before calling the view.
 */
package cn.misatix.app.general.module.mvp.regist;

import cn.misatix.data.http.core.bean.auth.LoginAuditModelBean;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import androidx.annotation.NonNull;

import base.BasePresenter;

public class RegistPresenter extends BasePresenter<RegistContract.View> implements RegistContract.Presenter {

    @Override
    public void regist(String account, String pwd) {
        // A non-cancelable dialog prevents a second tap from resubmitting while the request is in
        // flight.
        bindings.showLoadingDialogOfNoCancelable();
        // The request goes through RxUtils' scheduler helper and result handler before the
        // observer. The subscription is kept and registered with addDisposable so the base
        // presenter can release it.
        BaseObserver<LoginAuditModelBean> disposable = dataManager.regist(account, pwd)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<LoginAuditModelBean>(null) {
                    @Override
                    public void onNext(@NonNull LoginAuditModelBean data) {
                        bindings.dismissLoadingDialogOfNoCancelable();
                        // The value from getopenid is what the view receives as userId.
                        bindings.onRegistSuccess(data.getopenid());
                    }


                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        bindings.dismissLoadingDialogOfNoCancelable();
                        // The dialog is dismissed before the message is shown, and the throwable's
                        // message is appended to the failure text.
                        bindings.showErrorMsg("注册失败：" + t.getMessage());
                    }
                });
        addDisposable(disposable);
    }
}
