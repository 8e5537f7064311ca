/*
 * Pairs the camera screen with its presenter. The view hands the presenter camera bytes or a
 * gallery request. The presenter answers through View2's callbacks: a saved picture, two kinds of
 * ID-photo result, an error message, closing the ID-photo popup and granted storage access.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.takepicture;

import app.ui.view.PageView;

import cn.misatix.data.http.core.bean.idphoto.IdPhotoBean;
import cn.misatix.data.http.core.bean.other.FileBean;
import cn.misatix.data.http.core.bean.picture.IdPhotoV2Bean;

/**
 * MVP contract between the camera screen and its presenter.
 */
public interface TakePictureContract {

    /**
     * Extends PageView, so the presenter also gets the page-level calls that type declares.
     */
    interface View2 extends PageView {

        /** The taken or picked picture was saved. */
        void onImageSaved(FileBean data);

        /** The ID-photo host made the photo. */
        void onIdPhotoSuccess(IdPhotoBean data);

        /** The server made the photo in each background colour of its size. */
        void onIdPhotoV2Success(IdPhotoV2Bean data);

        void onIdPhotoError(String message);

        void dismissIdPhotoPopup();

        void showRegisterReadWritePermissionsSuccess();
    }

    interface Presenter extends mvp.Presenter<View2> {

        /** Saves the camera's JPEG data turned by rotation degrees. */
        void processPhoto(byte[] data, int rotation);

        /** Asks for storage access, then the view picks a picture. */
        void openGallery();
    }
}
