package recover.contract;

import app.ui.view.PageView;

/**
 * Permission page contract; camera and read-write permission grants are reported to the view
 * through separate callbacks.
 */
public interface PermissionContract {
    interface Presenter extends mvp.Presenter<View> {
        void requestPermissions();

        void showPermissionDenied();
    }

    interface View extends PageView {
        void showTipMessage(String message);
        void showLoadingView();

        void showRegisterCameraPermissionsSuccess();

        void showRegisterReadWritePermissionsSuccess();
    }
}
