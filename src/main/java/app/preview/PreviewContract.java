/*
 * Declares the large-image preview contract: the presenter deletes, shares or exports an image or
 * video and submits feedback, and reports back through the view's refresh, dialog-dismiss,
 * free-export grant and export-success callbacks.
 */
package app.preview;

import android.content.Context;

import app.ui.view.PageView;

import cn.misatix.data.recover.core.recover.entity.ImageInfo;

/**
 * 大图预览
 */
public interface PreviewContract {

    interface View2 extends PageView {

        void refreshAfterDelete();

        void refreshList();

        void dismissDialog();

        /**
         * PreviewPresenter calls this when an AwardEvent arrives on the bus.
         */
        void grantFreeExport(Context context, int watchAdFreeExportNum);

        void showExportSuccess(String exportFile);
    }

    interface Presenter extends mvp.Presenter<View2> {

        void deleteImage(ImageInfo image);

        void deleteVideo(String videoPath);

        void shareImage(ImageInfo image);

        void exportImage(ImageInfo image);

        void exportVideo(String videoPath);

        void feedBackAdd(String contact, String content);
    }
}
