/*
 * Pairs a recover-page presenter, which requests permissions and reports denial, with a view that
 * shows a path, an empty state and toasts, reports permission successes and hides loading.
 */
package recover.contract;

import app.ui.view.PageView;

public interface RecoverContract {
    interface Presenter extends mvp.Presenter<View2> {

        void showPermissionDenied();

        void requestPermissions();
    }

    interface View2 extends PageView {

        void showPath(String path);
        void hideLoading();

        void showRegisterCameraPermissionsSuccess();

        void showRegisterReadWritePermissionsSuccess();

        void showToast2(String message);
        void showEmptyView();
    }
}
