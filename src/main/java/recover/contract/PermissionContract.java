/*
 * Pairs a permission presenter, which requests permissions and reports denial, with a view that
 * shows toasts, a loading state, and separate camera and read/write permission successes.
 */
package recover.contract;

import app.ui.view.PageView;

public interface PermissionContract {
    interface Presenter extends mvp.Presenter<View2> {
        void requestPermissions();

        void showPermissionDenied();
    }

    interface View2 extends PageView {
        void showToast3(String message);
        void showLoading4();

        void showRegisterCameraPermissionsSuccess();

        void showRegisterReadWritePermissionsSuccess();
    }
}
