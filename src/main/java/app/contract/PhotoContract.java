/*
 * MVP contract for saving photos: each presenter method takes a photo payload passed as a String
 * plus a file name, and the view offers success, failure, info, warning and loading feedback for
 * the result.
 */
package app.contract;

import mvp.Presenter;
import app.ui.view.PageView;

public interface PhotoContract {

    interface PhotoView2 extends PageView {

        void showSuccess(String content);

        void showLoading3();

        void showFailure(String errorMsg);

        void showInfo(String infoMsg);

        void showWarning(String warningMsg);
    }

    interface PhotoPresenter extends Presenter<PhotoView2> {
        void savePhoto(String bytes,String fileName);
        void showPhotoError(String bytes,String fileName,String errorMsg);
        void showSavedPhoto(String bytes,String fileName,String errorMsg);
        void showPhotoInfo(String bytes,String fileName);
    }
}
