/*
 * Defines the view callbacks for permission outcomes and a presenter whose openAlbum is the
 * permission-gated route to the picker.
 */
package cn.misatix.data.pictool.mvp.format;

import app.ui.view.PageView;

public interface PicFormatContract {
    interface View2 extends PageView {
        void showRegisterReadWritePermissionsSuccess();

        void showRegisterReadWritePermissionsFail();

        void showRegisterCameraPermissionsSuccess();

    }

    interface Presenter extends mvp.Presenter<View2> {
        void openAlbum();
    }
}
