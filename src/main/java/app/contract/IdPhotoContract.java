/*
 * MVP contract for ID photos: the presenter uploads image bytes with a task number and answers
 * through the view's file, ID-photo, message and hide-loading callbacks.
 */
package app.contract;

import cn.misatix.data.http.core.bean.idphoto.IdPhotoBean;
import cn.misatix.data.http.core.bean.other.FileBean;

import mvp.Presenter;
import app.ui.view.PageView;

public interface IdPhotoContract {

    interface IdPhotoView extends PageView {

        void showFile(FileBean fileBean);

        void showIdPhoto(IdPhotoBean fileBean);

        void showMessage(String msg);

        void hideLoading();
    }

    interface IdPhotoPresenter extends Presenter<IdPhotoView> {

        void uploadPhoto(byte[] data, int taskNum);

    }
}
