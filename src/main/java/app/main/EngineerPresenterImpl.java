/*
 * Drives the engineer list screen. Attaching a view subscribes it to user-info and logout bus
 * events, and loadEngineerList fetches engineers and hands the list to the view. Every
 * subscription goes through addDisposable, so the base presenter holds all of them. Event handlers
 * run on the Android main thread. The loading dialog opened before the fetch is closed on both
 * success and error.
 */
package app.main;

import cn.misatix.data.http.core.bean.order.EngineerBean;
import cn.misatix.data.http.core.event.auth.LogoutEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.utils.RxUtils;

import app.core.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import observer.PermissionObserver;

import java.util.List;

import base.BasePresenter;

public class EngineerPresenterImpl extends BasePresenter<EngineerContract.View2> implements EngineerContract.Presenter {


     // ========================= 初始化 =========================

    @Override
    public void attachView(EngineerContract.View2 view) {
        super.attachView(view);
        // Subscribing comes after the base attach, so the view is attached before any event
        // handler runs. Every call of attachView registers a fresh pair of subscriptions.
        subscribeEvents();
    }

     // ========================= 页面数据加载 =========================

    /**
     * <p>获取工程师列表，结果交给 View 展示
     */
    public void loadEngineerList() {
        // Opened before the request starts; both onNext and onError below close it.
        bindings.showLoadingDialog();
        // The request passes through the project's scheduler and result helpers before the
        // observer receives the engineer list, which goes to the view unchanged.
        addDisposable(
            dataManager.getEngineerList()
            .compose(RxUtils.rxSchedulerHelper())
            .compose(RxUtils.handleResult())
            .subscribeWith(new PermissionObserver<List<EngineerBean>>(bindings) {
                @Override
                public void onNext(List<EngineerBean> resList) {
                    bindings.dismissLoadingDialog();
                    bindings.showEngineerList(resList);
                }


                @Override
                public void onError(Throwable t) {
                    // The base PermissionObserver error handling runs first, then the trace is
                    // printed and the dialog is closed.
                    super.onError(t);
                    t.printStackTrace();
                    bindings.dismissLoadingDialog();
                }

            })
        );
    }

    // ========================= 事件订阅 =========================

    public final void subscribeEvents() {
        // A named reference to this presenter, used inside the lambdas below.
        final EngineerPresenterImpl presenter = EngineerPresenterImpl.this;

        addDisposable(
            EventBus.getInstance().toObservable(UpdataUserInfoEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(event -> presenter.onUserInfoUpdated(event))
        );

        addDisposable(
            EventBus.getInstance().toObservable(LogoutEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(event -> presenter.onLogout(event))
        );
    }

    /**
     * Forwards to the view without reading the event's contents.
     */
    private void onUserInfoUpdated(UpdataUserInfoEvent event) throws Exception {
        bindings.onUserInfoUpdated();
    }

    private void onLogout(LogoutEvent event) throws Exception {
        bindings.onLogout();
    }
}
