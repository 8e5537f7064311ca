/*
 * Callbacks that PhotoRecoverPresenter makes on the old photo list, always on the main thread,
 * after permission requests, filtering, exporting, deleting and feedback. The presenter picks
 * these calls over the new screen's whenever its binding is an instance of View.
 */
package cn.misatix.data.recover.core.mvp.reccover.photo;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.view.PageView;

import cn.misatix.data.recover.core.recover.entity.ImageInfo;

import java.util.List;

/**
 * The old-UI photo list (PhotoRecoverListOldActivity) as PhotoRecoverPresenter sees it.
 */
public interface PhotoRecoverContract {

    /**
     * Being a PageView, the same object also receives the presenter's shared calls: toasts,
     * loading dialogs, showNormal and getViewContext.
     */
    interface View extends PageView {

        /** Export of count photos finished. */
        void updateProgress(int count);

        void showCount(int total);

        /**
         * Called by dispatchAction instead of showPageImages when an export or share passes the
         * free count; the argument comes from SimplifyUtil.getOneWatchAdFreeExportNum().
         */
        void showAdFreeLimit(int watchAdFreeExportNum);

        void showImages(List<ImageInfo> images);

        void refreshPicCount();

        /**
         * Reached only after the feedback request succeeds; a failure shows the error's message as
         * a toast instead.
         */
        void showFeedbackSuccess();

        void showAdLimitDialog(String hint, int adLocation);

        /** The scan results after the drawer filters. */
        void showFilterResult(List<ImageInfo> images);

        /** The selected photos for an action: 1 export, 2 delete, 3 share. */
        void showPageImages(List<ImageInfo> imageInfos, int formType);

        void showSelectedImages(List<ImageInfo> selectedImages);

        void openImagePreview(Context context, int type);

        AppCompatActivity getAppCompatActivity();

        boolean isSwipeEnabled();

        void showEmptyView();

        void showRetryView();

        /** Storage may be read: the scan can start. */
        void showRegisterReadWritePermissionsSuccess();

        void showFilteredImages(List<ImageInfo> images);

        void showCacheImages(List<ImageInfo> cacheList);

        void showImageDetail(ImageInfo imageInfo);

        void showScanFailed();

        /**
         * Receives the number of rows whose item type is 1 and which are selected.
         */
        void showSelectCount(int count);

        void showPermissionPrompt();

        void dismissFilterDialog();

        void showFilterDialog();

        /** These photos were deleted. */
        void showRecoveredImages(List<ImageInfo> imageInfos);
    }
}
