/*
 * Declares the contract between the order list screen and its presenter. The presenter loads
 * orders and deletes one by id. The view shows the resulting list and is told when a delete has
 * succeeded.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.orderlist;

import mvp.Presenter;
import app.ui.view.PageView;

import cn.misatix.data.http.core.bean.picture.IdcOrdeListBean;

import java.util.List;

public interface IdcOrderListContract {
    interface IdcOrderListView extends PageView {
        void showOrderList(List<IdcOrdeListBean> bean);
        /**
         * Called only after the server accepts a delete. The list screen responds by reloading the
         * orders.
         */
        void onDeleteSuccess();
    }

    interface IdcOrderListPresenter extends Presenter<IdcOrderListView> {
        void loadOrders();
        void deleteOrder(String orderId);
    }
}
