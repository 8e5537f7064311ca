/*
 * Defines the pay-confirm contract: the presenter's checkOrder queries an order's payment state,
 * and the view's onOrderResult receives the order detail along with a checkType that tells the
 * view which query produced it.
 */
package cn.misatix.app.general.module.mvp.pay;

import mvp.Presenter;
import app.ui.view.PageView;

import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;

public interface PayConfirmContract {

    /**
     * 业务流程定义契约，完成View层接口回调，业务逻辑处理
     */
    interface PresenterContract extends Presenter<ViewContract> {
        /**
         * 查询订单支付结果
         */
        void checkOrder(String orderSn, int checkType,String clickPosition, String goodsType);
    }

    /**
     * 接口回调，View层基础回调接口
     */
    interface ViewContract extends PageView {
        /**
         * 订单查询结果返回
         */
        void onOrderResult(CallbackGetOrderDetailBean orderDetail, int checkType);
    }
}
