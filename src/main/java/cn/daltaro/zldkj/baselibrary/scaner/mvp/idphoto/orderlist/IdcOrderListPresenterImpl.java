package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.orderlist;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.picture.IdcOrdeListBean;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import java.util.List;

import presenter.BasePresenter;

/**
 * Each request shows a loading dialog and dismisses it on both success and error.
 */
public class IdcOrderListPresenterImpl extends BasePresenter<IdcOrderListContract.IdcOrderListView> implements IdcOrderListContract.IdcOrderListPresenter {
    @Override
    public void loadOrders() {
        mView.showLoadingDialog();
        // After handleResult the stream emits the order list itself. The delete call below has no
        // handleResult and receives the raw BaseResponse.
        addSubscribe(mDataManager.getOrderCumSpecificationList().compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<IdcOrdeListBean>>(mView) {
                    @Override
                    public void onNext(List<IdcOrdeListBean> bean) {
                        mView.dismissLoadingDialog();
                        mView.showOrderList(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Dismissed here as well, so the dialog does not stay up after a failed
                        // request.
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void deleteOrder(String orderId) {
        mView.showLoadingDialog();
        addSubscribe(mDataManager.deleteOrder(orderId).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse bean) {
                        mView.dismissLoadingDialog();
                        // The view reloads the order list in response.
                        mView.onDeleteSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }
}
