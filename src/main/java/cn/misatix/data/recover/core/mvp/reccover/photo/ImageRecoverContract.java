/*
 * Defines the contract between the photo-recovery screen and its presenter. The presenter receives
 * user requests and scan events, while the view exposes methods to render scan results, progress,
 * selections, counts and prompts. The presenter is typed to this view through
 * Presenter<ImageRecoverView>, so each implementation works against this view interface.
 */
package cn.misatix.data.recover.core.mvp.reccover.photo;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import mvp.Presenter;

import app.ui.view.PageView;

import cn.misatix.data.recover.core.recover.entity.ImageInfo;

import java.util.List;

/**
 * 图片恢复页协议。
 */
public interface ImageRecoverContract {
    interface ImageRecoverPresenter extends Presenter<ImageRecoverView> {

        /**
         * Receives the image list and an int alongside it, for a recover request.
         */
        void onRecoverRequested(List<ImageInfo> data,int p);

        void onDeleteRequested(List<ImageInfo> data, int p);

        void onImagesLoaded(List<ImageInfo> data);

        void start();

        /**
         * Delivers the outcome of a scan as a success flag together with the images found.
         */
        void onScanFinished(boolean success, List<ImageInfo> data);

        void onPathsSelected(List<String> mPaths);
    }

    /**
     * Extends PageView, so implementations also provide whatever page-level behaviour that
     * interface declares.
     */
    interface ImageRecoverView extends PageView {

        void showScanResult(List<ImageInfo> data);

        void showImageDetail(ImageInfo data);

        void showProgress(int p);

        void openImagePreview(Context self, int p);

        void showEmpty();

        void showRetry();


        void hideLoading();

        void showSelectedImages(List<ImageInfo> data);

        void showImages(List<ImageInfo> data);

        void showFilteredImages(List<ImageInfo> data);

        void showRecoveredImages(List<ImageInfo> data);

        void showSelectCount(int selectCount);


        void showRegisterReadWritePermissionsSuccess();

        void showCacheImages(List<ImageInfo> data);

        void showCount(int count);

        void showPermissionPrompt();

        void updateProgress(int p);

        /** The selected photos for an action: 1 export, 2 delete, 3 share. */
        void handleSelectedImages(List<ImageInfo> data, int opType);

        void showFeedbackThanks();

        void showRecoverGuideHint(String hint, int adLocation);

        void refreshFreeInfo();

        void showFilterLoading();

        void hideFilterLoading();

        /**
         * Exposes the hosting activity to the presenter.
         */
        AppCompatActivity getActivity();

        boolean isPhotoFilterEnabled();
    }
}
