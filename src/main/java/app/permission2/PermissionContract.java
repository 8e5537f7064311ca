/*
 * Declares the permission screen's view, which reports granted read/write permissions, and the
 * presenter that requests them.
 */
package app.permission2;

import app.ui.view.PageView;

/**
 * 权限
 */
public interface PermissionContract {

    interface View2 extends PageView {

        void showRegisterReadWritePermissionsSuccess();
    }

    interface Presenter extends mvp.Presenter<View2> {

        void requestPermissions();
    }

}
