/*
 * Pairs the webview screen with its presenter: the view receives three permission outcomes
 * (storage granted, camera granted, refusal) and exposes its FragmentActivity, and the presenter
 * accepts a picked file path.
 */
package cn.misatix.data.business.base.mvp.webview;

import androidx.fragment.app.FragmentActivity;

import mvp.Presenter;
import app.ui.view.PageView;

public interface WebviewContract {
    interface WebviewViewContract extends PageView{
        void showRegisterReadWritePermissionsSuccess();
        void showRegisterCameraPermissionsSuccess();
        void showRegisterReadWritePermissionsFail();
        @Override
        FragmentActivity getViewContext();

    }

    interface  WebviewPresenterContract extends Presenter<WebviewViewContract>{
        void onFilePicked(String path);
    }
}
