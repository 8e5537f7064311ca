/*
 * Declares the contract between the picture compression screen and its presenter: the view asks
 * for the read/write permission, and the presenter reports permission outcomes back to the view.
 */
package cn.misatix.data.pictool.mvp.compress;

import app.ui.view.PageView;

public   interface CompressContract {
    interface View2 extends PageView {

        void showRegisterReadWritePermissionsSuccess();
        void showRegisterReadWritePermissionsFail();

        void showRegisterCameraPermissionsSuccess();
    }

    interface Presenter extends mvp.Presenter<View2> {

        /* 检查读写权限 */
        void requestReadWritePermission();
    }
}
