/*
 * Declares the contract for the ID photo order detail screen: what the view can show (one order,
 * its photos, an error, an empty state) and what its presenter can do (load an order by id, submit
 * a photo order).
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.orderdetail;

import mvp.Presenter;
import app.ui.view.PageView;

import cn.misatix.data.http.core.bean.idphoto.IdcBean;
import cn.misatix.data.http.core.bean.picture.IdcOrdeDetailBean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;

import java.util.List;

public interface IdcOrderDetailContract {
    interface IdcOrderDetailView extends PageView {
        void showOrderDetail(IdcOrdeDetailBean bean);

        void showPhotos(List<IdcBean> bean);

        /**
         * Error text arrives as a plain message string, separate from whatever error display
         * PageView itself declares.
         */
        void showError2(String msg);

        void showEmpty();
    }

    interface IdcOrderDetailPresenter extends Presenter<IdcOrderDetailView> {
        void loadOrderDetail(String id);
        void submitPhotoOrder(List<IdcBean> photos, String id, PhotoSizeBean item);
    }
}
