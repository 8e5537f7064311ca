/*
 * Declares both sides of the VIP purchase page. View is what the presenter calls back with data,
 * order, payment and sign-in results; Presenter is what the page calls to start each request. The
 * payment flow runs makeOrderOfVip, then onOrderCreated, then checkPayResult once payment returns,
 * then onPayCallback, where the order is looked up through getOrderDetail. That lookup ends in
 * onOrderDetail once the order is paid.
 */
package buyvip;

import java.util.List;

import app.ui.view.PageView;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.other.PurchaseHistoryBean;

/**
 * The VIP purchase page: goods, promotion goods, purchase history, orders and their payment check,
 * and the sign-in a purchase needs.
 */
public interface BuyVipContract {

    interface View extends PageView {

        void showGoodsList(GoodListBean goodsList);

        void showPromotionGoods(GoodListBean bean);

        void showPurchaseHistory(List<PurchaseHistoryBean> purchaseHistoryBeans);

        /** An order was made; payType is the pay channel it was made for. */
        void onOrderCreated(MakeOrderBean result, String payType);

        /** The payment app reported back: the order is to be looked up now. */
        void onPayCallback();

        /** A WeChat pay result (0 paid, other values failed or cancelled). */
        void onPayStatusChanged(int state);

        void onOrderDetail(CallbackGetOrderDetailBean bean);

        void onUserDetail(UserDetailBean bean);

        /** A sign-in made from this page succeeded. */
        void onLoginSuccess();

        /** The stored user changed (sign-in elsewhere, payment, refresh). */
        void onUserInfoUpdated();

        /** An order needs a signed-in user: sign in through a platform, then order on payChannel. */
        void requestLogin(String payChannel);

        /** Platform sign-in failed: the account page is to be used. */
        void onLoginRequired();

        void onWxNumberLoaded(String encryptedWxNumber);

        void bindCustomerService();
    }

    interface Presenter extends mvp.Presenter<View> {

        void getGoodsList();

        void getPromotionGoods();

        void getPurchaseHistory();

        /**
         * When nobody is signed in, no order is made. requestLogin is called with the same pay
         * channel instead.
         */
        void makeOrderOfVip(String goodsId, String payChannel);

        void checkPayResult();

        /**
         * clickPosition and goodsName play no part in the lookup. They are only carried through
         * retries into the reporting events.
         */
        void getOrderDetail(String orderSn, String clickPosition, String goodsName);

        void userDetail();

        void getExperienceVip();

        /**
         * loginType is sent to the server as a string and stored as 3 - loginType once sign-in
         * succeeds. The profile values are passed to the server as given.
         */
        void thirdPartyLogin(int loginType, String nickname, String sex, String avatar, String province,
                             String city, String openId, String unionId);
    }
}
