/*
 * Handles the preview screen's delete, share, export and feedback actions and reports each result
 * to the view through bindings, plus a toast or an analytics event. Image delete, image share,
 * image export and feedback run as single-item Observables composed with
 * RxUtils.rxSchedulerHelper; video delete runs inline and video export goes through FileOpUtil's
 * callback. Deletions post FileUtilHelper or FileDelEvent on the shared EventBus, and shares post
 * a ShareFileEvent. Exports keep the wheel progress dialog up before showing success. attachView
 * subscribes to award, login and user-info events whose handlers call the view, and all
 * subscriptions are tracked with addDisposable.
 */
package app.preview;

import config.FileFilterConfig;

import android.provider.DocumentsContract;

import app.core.EventBus;
import app.recover.scan.FileHelper;
import app.recover.scan.FileOpUtil;
import app.recover.scan.TempFileNames;

import appcontext.AppContextHolder;

import base.BasePresenter;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.event.adevent.AwardEvent;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.event.file.FileDelEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.util.ImageType;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.FileUtils;

import event.FileUtilHelper;


import util.FileOpenUtil;

import documentfile.DocumentFileCompat;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import util.ScanPathReporter;

import java.io.File;
import java.util.ArrayList;

public class PreviewPresenter extends BasePresenter<PreviewContract.View2> implements PreviewContract.Presenter {


    /**
     * A null image ends with a toast and shows no dialog; otherwise the non-cancelable loading
     * dialog stays up until onNext or onError dismisses it.
     */
    @Override
    public void deleteImage(ImageInfo imageInfo) {
        if (imageInfo == null) {
            bindings.showToast("数据异常");
            return;
        }
        bindings.showLoadingDialogOfNoCancelable();
        // Both mapper arguments are the same object here; deleteImageFile emits 0 on success, and
        // any thrown exception goes to onError.
        addDisposable(Observable.just(imageInfo)
                .map(image -> deleteImageFile(imageInfo, image))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Integer>(bindings) {
                    @Override
                    public void onNext(@NonNull Integer code) {
                        bindings.dismissLoadingDialogOfNoCancelable();
                        EventBus.getInstance().post(new FileUtilHelper(imageInfo));
                        bindings.refreshAfterDelete();
                        ZldMobclickAgent.onEvent(bindings.getViewContext(), "Um_Event_DelSucceeded", "Um_Key_ClickPosition", "预览页", "Um_Key_UserID", SimplifyUtil.getUserId());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseObserver's own error handling runs first; the failure reason logged
                        // is e.getMessage(), which can be null.
                        super.onError(e);
                        bindings.dismissLoadingDialogOfNoCancelable();
                        ZldMobclickAgent.onEvent(bindings.getViewContext(), "Um_Event_DelFailed", "Um_Key_ClickPosition", "预览页", "Um_Key_UserID", SimplifyUtil.getUserId(),
                                "Um_Key_FailureReason", e.getMessage());
                    }
                }));
    }

    /**
     * dataManager.feedBackAdd takes content before contact, the reverse of this method's parameter
     * order.
     */
    @Override
    public void feedBackAdd(String contact, String content) {
        bindings.showLoadingDialog();
        addDisposable(dataManager.feedBackAdd(content, contact)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(bindings) {
                    @Override
                    public void onNext(BaseResponse resultMsg) {
                        bindings.dismissLoadingDialog();
                        // Status 1 counts as success, so the message is shown and the feedback
                        // dialog closed; any other status only shows the message and leaves the
                        // dialog open.
                        if (resultMsg.getStatus() == 1) {
                            bindings.showToast(resultMsg.getMsg());
                            bindings.dismissDialog();
                        } else {
                            bindings.showToast(resultMsg.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void shareImage(ImageInfo image) {
        if (image == null) {
            bindings.showToast("数据异常");
            return;
        }
        bindings.showLoadingCustomMsgDialog("正在分享，请稍后");
        addDisposable(Observable.just(image)
                .map(this::prepareShareFile)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(bindings) {
                    @Override
                    public void onNext(@NonNull String shareFilePath) {
                        bindings.dismissLoadingDialogOfNoCancelable();
                        bindings.dismissLoadingCustomDialog();
                        SimplifyUtil.addExportFileNum();//增加导出文件个数
                        // The sharing itself is done by whoever subscribes to ShareFileEvent; the
                        // event carries the view context and the resolved path.
                        EventBus.getInstance().post(new ShareFileEvent(bindings.getViewContext(), shareFilePath));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialogOfNoCancelable();
                        bindings.dismissLoadingCustomDialog();
                    }
                }));
    }

    /**
     * IMAGECACHE images are written by ScanPathReporter.saveImage to a new JPG name under the temp
     * share directory, and that new path is returned; any other type is shared from its existing
     * image path.
     */
    private String prepareShareFile(ImageInfo image) throws Exception {
        String shareFilePath;
        if (image.getImageType() == ImageType.IMAGECACHE) {
            String shareFileDir = TempFileNames.getTempShareDir();
            FileUtils.createOrExistsDir(shareFileDir);
            shareFilePath = shareFileDir + TempFileNames.buildJpgFileName();
            ScanPathReporter.saveImage(image, shareFilePath);
        } else {
            shareFilePath = image.getImgPath();
        }
        return shareFilePath;
    }


    /**
     * Subscribes only after the view is attached, because every event handler calls bindings; each
     * call adds another set of subscriptions.
     */
    @Override
    public void attachView(PreviewContract.View2 view) {
        super.attachView(view);
        registerEventBus();
    }

    @Override
    public void exportImage(ImageInfo imageInfo) {
        if (imageInfo == null) {
            bindings.showToast("数据异常");
            return;
        }
        bindings.showWheelProgressDialog(100, "已导出1张照片");
        // Taken before the work starts so onNext can measure how long the export took.
        long startTime = System.currentTimeMillis();
        addDisposable(Observable.just(imageInfo)
                .map(image -> this.exportImageFile(imageInfo, image))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(bindings) {
                    // Shows nothing and leaves the use count unchanged if the view was detached or
                    // its context destroyed during the delay.
                    private void finishExport(String pathName) {
                        if (null != bindings) {
                            if (bindings.getViewContext().isDestroyed()) return;
                            bindings.closeWheelProgressDialog();
                            bindings.showExportSuccess(pathName);
                            SimplifyUtil.addLocalUseNum();//增加本地操作次数
                        }
                    }

                    @Override
                    public void onNext(@NonNull String pathName) {
                        Runnable runnable = () -> finishExport(pathName);
                        // The delay is a full 3s, not the time left until 3s: an export done at
                        // 1.2s is shown at about 4.2s, and one done at 3.5s is shown at once.
                        if (System.currentTimeMillis() - startTime > 3 * 1000) {//当时间差大于滚动时间时不再休眠滚动时间
                            runnable.run();
                        } else {
                            ThreadUtils.runOnUiThreadDelayed(runnable, 3 * 1000);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        bindings.dismissLoadingDialogOfNoCancelable();
                        bindings.closeWheelProgressDialog();
                        bindings.showToast("导出失败");
                    }
                }));
    }

    /**
     * Runs through FileOpUtil.exportFile rather than an Rx chain; the callback passes its success
     * flag and the start time to notifyExportResultDelayed.
     */
    @Override
    public void exportVideo(String videoPath) {
        File file = new File(videoPath);
        bindings.showWheelProgressDialog(100, "已导出1个视频");
        long startTime = System.currentTimeMillis();
        FileOpUtil.exportFile(bindings.getViewContext(), file, flag -> {
            notifyExportResultDelayed(videoPath, startTime, flag);
        });
    }

    /**
     * Login and user-info updates both just refresh the list; throws Exception only to match the
     * Rx Consumer signature used in registerEventBus.
     */
    private void onLoginEvent(LoginEvent event) throws Exception {
        bindings.refreshList();
    }

    private void onUserInfoUpdated(UpdataUserInfoEvent event) throws Exception {
        bindings.refreshList();
    }

    /**
     * Forwards the award's context and free export count to the view.
     */
    private void onAwardEvent(AwardEvent event) throws Exception {
        bindings.grantFreeExport(event.getContext(), event.getWatchAdFreeExportNum());
    }

    /**
     * Deletes imageInfo as a one-element list built by an anonymous ArrayList subclass. Always
     * returns 0; a failure reaches the caller only as a thrown exception.
     */
    private static Integer deleteImageFile(ImageInfo imageInfo, ImageInfo image) throws Exception {
        ScanPathReporter.deleteImages(new ArrayList<ImageInfo>() {{
            add(imageInfo);
        }});
        return 0;
    }

    /**
     * Writes into FileFilterConfig.saveFileDir, creating it if needed, and returns the destination
     * path. IMAGECACHE images go through saveImage under a new JPG name; others are copied with
     * copyFile under a generated base name plus the image's own suffix.
     */
    private String exportImageFile(ImageInfo imageInfo, ImageInfo image) throws Exception {
        String saveFileDir = FileFilterConfig.saveFileDir;
        FileUtils.createOrExistsDir(saveFileDir);
        String saveFileName;
        if (image.getImageType() == ImageType.IMAGECACHE) {
            saveFileName = saveFileDir + TempFileNames.buildJpgFileName();
            ScanPathReporter.saveImage(image, saveFileName);
        } else {
            new StringBuilder().append("正常图片").append(imageInfo.getImgPath());
            saveFileName = saveFileDir + TempFileNames.buildImageBaseName() + image.getImageSuffix().getFileSuffix();
            ScanPathReporter.copyFile(new File(imageInfo.getImgPath()), new File(saveFileName));
        }
        return saveFileName;
    }

    /**
     * Runs on the calling thread. Any exception, including the one thrown when FileUtils.delete
     * returns false, only logs a failure event: no toast is shown, no FileDelEvent is posted and
     * the view is not refreshed.
     */
    @Override
    public void deleteVideo(String path) {
        try {
            // Document paths are deleted through DocumentsContract with the app context's content
            // resolver. Other paths go to FileUtils.delete.
            if (FileOpenUtil.isScopedStorage() && FileOpenUtil.isDocumentPath(path)) {
                DocumentFileCompat documentFile = FileHelper.getDocumentFile(AppContextHolder.getContext(), path);
                DocumentsContract.deleteDocument(AppContextHolder.getContext().getContentResolver(), documentFile.getUri());
            } else {
                if (!FileUtils.delete(path)) {
                    throw new Exception("delete failed");
                }
            }
            // Wraps the deleted path in an unselected FileSelectBean so that FileDelEvent
            // subscribers get the removed file.
            FileSelectBean bean = new FileSelectBean();
            bean.setFile(new File(path));
            bean.setSelected(false);
            EventBus.getInstance().post(new FileDelEvent(bean));
            bindings.refreshAfterDelete();
            ZldMobclickAgent.onEvent(bindings.getViewContext(), "Um_Event_DelSucceeded", "Um_Key_ClickPosition", "预览页", "Um_Key_UserID", SimplifyUtil.getUserId());
        } catch (Exception ex) {
            ZldMobclickAgent.onEvent(bindings.getViewContext(), "Um_Event_DelFailed", "Um_Key_ClickPosition", "预览页", "Um_Key_UserID", SimplifyUtil.getUserId(),
                    "Um_Key_FailureReason", ex.getMessage());
        }

    }

    /**
     * Each stream delivers on the main thread, where the handlers touch the view.
     */
    public final void registerEventBus() {
        addDisposable(EventBus.getInstance().toObservable(AwardEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onAwardEvent));
        addDisposable(EventBus.getInstance().toObservable(UpdataUserInfoEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onUserInfoUpdated));
        addDisposable(EventBus.getInstance().toObservable(LoginEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onLoginEvent));
    }

    /**
     * On success this uses the same timing rule as exportImage's onNext, but the immediate branch
     * runs showExportResult on whatever thread invoked the callback. On failure it always moves to
     * the UI thread, and only if the view is still alive closes the wheel dialog and shows a
     * failure toast.
     */
    private void notifyExportResultDelayed(String path, long startTime, boolean flag) {
        if (flag) {
            Runnable runnable = () -> showExportResult(path);
            if (System.currentTimeMillis() - startTime > 3 * 1000) {//当时间差大于滚动时间时不再休眠滚动时间
                runnable.run();
            } else {
                ThreadUtils.runOnUiThreadDelayed(runnable, 3 * 1000);
            }
        } else {
            ThreadUtils.runOnUiThread(() -> {
                if (null != bindings && !bindings.getViewContext().isDestroyed()) {
                    bindings.closeWheelProgressDialog();
                    bindings.showToast("导出失败");
                }
            });
        }
    }

    /**
     * Unlike finishExport in exportImage, this also records a check-mode free recovery when
     * checkMode is true, before counting the local use and showing success.
     */
    private void showExportResult(String pathName) {
        if (null != bindings) {
            if (bindings.getViewContext().isDestroyed()) {
                return;
            }
            bindings.closeWheelProgressDialog();
            if (SimplifyUtil.checkMode()) {//检测模式的免费导出次数
                SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
            }
            SimplifyUtil.addLocalUseNum();//增加本地操作次数
            bindings.showExportSuccess(pathName);
        }
    }

}
