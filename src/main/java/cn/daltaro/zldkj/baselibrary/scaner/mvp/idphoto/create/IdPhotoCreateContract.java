/*
 * Pairs the ID photo creation presenter with its view: the presenter loads sizes page by page and
 * submits the photo, and the view receives the size list, selection and update events, the
 * permission result and the two standard-check outcomes.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.create;

import app.ui.view.PageView;

import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;

import java.util.List;

public interface IdPhotoCreateContract {
    interface Presenter extends mvp.Presenter<View2> {

        void loadSizeDetail(int i);

        void loadSizeList(String keyword, int page, int size);

        void submitPhoto();

        void checkStandard2(String value);

    }

    interface View2 extends PageView {

        void showSizeList(List<PhotoSizeBean> list);

        void onSizeUpdated(PhotoSizeBean bean);

        void onSizeSelected(PhotoSizeBean bean);

        void showRegisterCameraPermissionsSuccess();

        void onActivityClosed(String id);

        void onStandardCheckedNoTrial(CheckStandardBean data);

        void onStandardCheckedTrial(CheckStandardBean data);

        void onDataEmpty();
    }
}
