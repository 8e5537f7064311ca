/*
 * Drives the feedback screen through the attached view: it fetches feedback pages, submits new
 * feedback and marks all feedback read, each as an Rx subscription tracked with addDisposable.
 * Attaching the view also subscribes to service-config update events, which call back into the
 * view to reload. Every successful page load triggers the mark-read request, which in turn
 * broadcasts a read event on success.
 */
package cn.misatix.app.general.module.mvp.feedback;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.my.UserFeedbackListBean;
import cn.misatix.data.http.core.event.FeedBackReadEvent;
import cn.misatix.data.http.core.event.UpdateServiceConfigEvent;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import app.core.EventBus;

import cn.misatix.data.http.core.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import base.BasePresenter;

public class ServiceFeedBackPresenter extends BasePresenter<FeedBackContract.FeedBackView> implements FeedBackContract.FeedBackPresenter {


    @Override
    public void attachView(FeedBackContract.FeedBackView feedBackView) {
        super.attachView(feedBackView);
        registerConfigEvent();
    }

    private void registerConfigEvent() {
        // Events are observed on the main thread because the handler calls into the view.
        addDisposable(EventBus.getInstance().toObservable(UpdateServiceConfigEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateServiceConfigEvent -> onUpdateServiceConfig(updateServiceConfigEvent)));
    }


    @Override
    public void loadFeedBackList(int page) {
        // The page number is sent as a string, and results pass through handleResult before
        // reaching onNext.
        addDisposable(dataManager.userFeedbackList(String.valueOf(page))
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<UserFeedbackListBean>>(bindings) {
                    @Override
                    public void onNext(List<UserFeedbackListBean> listBeans) {
                        bindings.showFeedBackList(listBeans);
                        markFeedBackRead();
                    }
                }));
    }

    @Override
    public void feedBackAdd(String mobile, String detail) {
        // The loading dialog is dismissed in both onNext and onError, so it closes whether the
        // request succeeds or fails.
        bindings.showLoadingDialog();
        // The data layer takes the detail first and the mobile second, the reverse of this
        // method's parameter order.
        addDisposable(dataManager.feedBackAdd(detail, mobile)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(bindings) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        bindings.dismissLoadingDialog();
                        // Status 1 counts as success: the submit time is saved and the view is
                        // asked to finish or reload; any other status only shows the server
                        // message.
                        if (baseResponse.getStatus() == 1) {
                            SimplifyUtil.saveClickFeedBackTime();
                            bindings.showToast(baseResponse.getMsg());
                            bindings.finishIfNotLoggedIn();
                        } else {
                            bindings.showToast(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void markFeedBackRead() {
        // The mark-read response touches no view and posts a FeedBackReadEvent only on status 1.
        addDisposable(dataManager.editUserAllUnreadFeedback()
                .compose(RxUtils.rxIOSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(bindings) {

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getStatus() == 1) {
                            EventBus.getInstance().post(new FeedBackReadEvent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // failures while marking feedback as read are ignored
                    }
                }));
    }


    private void onUpdateServiceConfig(UpdateServiceConfigEvent updateServiceConfigEvent) throws Exception {
        bindings.onServiceConfigUpdatedView();
    }


}
