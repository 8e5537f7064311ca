/*
 * Defines the preview page's MVP contract: the view gets callbacks to close by class name, to
 * handle a finished save with its file path, and for granted permission.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picresultpreview;

import android.view.View;

import mvp.Presenter;

import app.ui.view.PageView;

public interface PicResultPreviewContract {
    //presenter
    interface PicResultPreviewPresenterContract extends Presenter<PicResultPreviewViewContract> {

    }

    //view
    interface PicResultPreviewViewContract extends PageView {
        void onPageFinish(String className);

        void onFileSaved(String filePath);

        void showRegisterReadWritePermissionsSuccess(View view);

    }


}
