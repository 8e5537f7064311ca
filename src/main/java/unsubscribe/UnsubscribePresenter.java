/*
 * deleteUser makes one server call while a loading dialog is shown. The dialog is closed on both
 * success and error, so it is never left open.
 */
package unsubscribe;

import app.core.EventBus;
import base.BasePresenter;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.event.auth.LogoutEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

/**
 * Deletes the signed-in account on the server. When the server has deleted it, the stored user is
 * cleared (the app is signed out), LogoutEvent goes out and the main screen opens; otherwise the
 * server's message is shown and the user stays signed in.
 */
public class UnsubscribePresenter extends BasePresenter<UnsubscribeContract.View2> implements UnsubscribeContract.Presenter {

    @Override
    public void deleteUser() {
        // Shown before the request and dismissed in onNext or onError.
        bindings.showLoadingDialog();
        addDisposable(dataManager.useDel()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(bindings) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Dismissed before the status check, so both branches leave the dialog
                        // closed.
                        bindings.dismissLoadingDialog();
                        if (response.getStatus() == 1) {
                            // The stored user is cleared before LogoutEvent is posted, so
                            // listeners of the event already see a signed-out app.
                            SPUserUitl.clearLocalData();
                            EventBus.getInstance().post(new LogoutEvent());
                            bindings.showToast("注销成功");
                            bindings.openMainActivity();
                        } else {
                            bindings.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError is called first so that BaseObserver's own error handling
                        // still runs. The dialog then has to be closed here, because onNext does
                        // not run after an error.
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }
}
