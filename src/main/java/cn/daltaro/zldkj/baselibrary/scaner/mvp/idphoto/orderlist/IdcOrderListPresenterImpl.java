/*
 * Fetches the order list and deletes single orders through the shared data manager, reporting
 * results back to the bound view. Each request shows a loading dialog first and dismisses it in
 * both onNext and onError. Each subscription is registered with addDisposable, so the base
 * presenter holds every running request.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.orderlist;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.picture.IdcOrdeListBean;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import java.util.List;

import base.BasePresenter;

public class IdcOrderListPresenterImpl extends BasePresenter<IdcOrderListContract.IdcOrderListView> implements IdcOrderListContract.IdcOrderListPresenter {
    @Override
    public void loadOrders() {
        bindings.showLoadingDialog();
        // The list request goes through handleResult, so onNext receives the order list itself.
        // The delete request below skips it and checks the raw response status instead.
        addDisposable(dataManager.getOrderCumSpecificationList().compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<IdcOrdeListBean>>(bindings) {
                    @Override
                    public void onNext(List<IdcOrdeListBean> bean) {
                        bindings.dismissLoadingDialog();
                        bindings.showOrderList(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first. The loading dialog is
                        // then closed, so it never stays open after a failure.
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void deleteOrder(String orderId) {
        bindings.showLoadingDialog();
        addDisposable(dataManager.deleteOrder(orderId).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(bindings) {
                    @Override
                    public void onNext(BaseResponse bean) {
                        // The dialog is dismissed before branching, so it closes whether the
                        // server accepts or refuses the delete.
                        bindings.dismissLoadingDialog();
                        // On success the view reloads the order list; a refused delete shows the server's message.
                        if (bean.getStatus() == 1) {
                            bindings.onDeleteSuccess();
                        } else {
                            bindings.showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }
}
