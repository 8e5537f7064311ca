package cn.misatix.app.general.module.mvp.regist;

import cn.misatix.data.http.core.bean.auth.LoginAuditModelBean;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import lr.d_2;

import mvpbase.BasePresenter;

public class RegistPresenter extends BasePresenter<RegistContract.View> implements RegistContract.Presenter {

    @Override
    public void regist(String account, String pwd) {
        // This dialog cannot be cancelled, so it blocks repeat submissions until one of the
        // callbacks below dismisses it.
        mView.showLoadingDialogOfNoCancelable();
        BaseObserver<LoginAuditModelBean> disposable = mDataManager.regist(account, pwd)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<LoginAuditModelBean>(null) {
                    @Override
                    public void onNext(@d_2 LoginAuditModelBean data) {
                        mView.dismissLoadingDialogOfNoCancelable();
                        // The id passed to the view is the response's openid.
                        mView.onRegistSuccess(data.getopenid());
                    }


                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        mView.dismissLoadingDialogOfNoCancelable();
                        // The message is appended as is. A throwable without a message produces
                        // the text "null".
                        mView.showErrorMsg("注册失败：" + t.getMessage());
                    }
                });
        addSubscribe(disposable);
    }
}
