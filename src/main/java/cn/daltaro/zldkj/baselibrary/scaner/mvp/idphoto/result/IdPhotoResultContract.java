/*
 * An MVP contract that pairs the callbacks the presenter makes on the result screen with the
 * operations the screen asks of its presenter. The view side covers saving, price loading, the
 * order and payment steps, and closing requests. The presenter side starts loading, saves photos,
 * and makes, confirms or checks orders.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.result;

import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.idphoto.IdcBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;

import mvp.Presenter;
import app.ui.view.PageView;

import java.util.List;

public interface IdPhotoResultContract {

    interface IdPhotoResultView extends PageView {

        void scanMediaFile(String finalSavePic);

        void onPhotoSaved(String photoPath);

        void onUserDetailLoaded(UserDetailBean userDetailBean);

        void onOrderDetailLoaded(CallbackGetOrderDetailBean callbackGetOrderDetailBean);

        void requestOrderDetail();

        void onLoadFailed();

        void processPhoto();

        void onRetryRequested();

        void onFinishRequested(String className);

        void onDataError();

        void onSaveAllowed();

        /**
         * The payType string chooses the payment SDK flow in the implementing view.
         */
        void onOrderMade(MakeOrderBean payBean, String payType);

        void showPhotoUrl(String url);

        void onIdcListLoaded(List<IdcBean> idcBeanList);

        void onDiscountPriceLoaded(GoodListBean pricezjzBean);

        void onNormalPriceLoaded(GoodListBean priceBean);

        /**
         * Code 0 is the only status the result activity treats as success.
         */
        void onPayStatusChanged(int code);
    }


    interface IdPhotoResultPresenter extends Presenter<IdPhotoResultView> {

        void saveLocalPhoto();

        void saveIdcPhotos(List<IdcBean> idcBeanList);

        void initData();

        void callbackGetOrderDetail(String orderSn);


        void confirmPayment();

        /**
         * The type argument is a string code, passed as "1" or "2" in this package.
         */
        void makeOrderOfIdPhoto(String id, String colorId, String no, String type);

        void userDetail();
    }

}
