/*
 * Declares the calls between the camera screen and its presenter: the presenter handles captured
 * bytes and gallery access, and reports saved photos, made ID photos, permission success and
 * progress back through View2.
 */
package cn.misatix.data.business.base.mvp.camera;

import cn.misatix.data.http.core.bean.idphoto.IdPhotoBean;
import cn.misatix.data.http.core.bean.other.FileBean;

import app.ui.view.PageView;

public interface CameraContract {

    interface View2 extends PageView {
        void onPhotoSaved(FileBean file);

        void onIdPhotoMade(IdPhotoBean bean);

        void showError4(String msg);

        void showRegisterReadWritePermissionsSuccess();

        void hideProgress();
    }

    interface Presenter extends mvp.Presenter<View2> {
        void openGallery();

        void processPhoto(byte[] data, int degree);
    }
}
