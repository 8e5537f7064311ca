/*
 * Compresses a chosen picture into a new file and manages the storage and camera permission
 * requests for the compression screen. compressPicture shows a loading dialog and runs
 * compressImage inside an RxJava Observable. That emits the saved path as a String on success or
 * -1 on failure, and onCompressResult tells them apart by type. Thrown errors go to
 * onCompressError, which also hides the dialog. Each permission request runs check*Permission and
 * then request*PermissionRx. The check shows a hint popup, the request dismisses it when a result
 * arrives, and refusals are remembered in shared preferences so later checks can go straight to
 * the settings dialog.
 */
package cn.misatix.data.pictool.mvp.compress;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import app.helper.AppHelper;
import app.helper.FileNameUtil;
import app.permission.PermissionHelper;

import cn.misatix.data.business.base.utils.permission.PermissionApplyHintPop;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import com.tbruyelle.rxpermissions2.Permission;

import image.FileUtilHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import pictool.R;

import base.BasePresenter;

import java.io.File;

public class PicCompressPresenter extends BasePresenter<CompressContract.View2> implements CompressContract.Presenter
{
    /**
     * Hint popups are created lazily on the first check and reused afterwards; each is dismissed
     * when its permission result arrives.
     */
    public PermissionApplyHintPop storagePermissionHint;
    public PermissionApplyHintPop cameraPermissionHint;

    /**
     * The output name is prefixed with "压缩_" and a millisecond timestamp, so photo.jpg at time
     * 12345 becomes SAVE_DIR/压缩_12345_photo.jpg and repeated runs do not overwrite each other.
     */
    private void compressImage(File file, float quality, ObservableEmitter observableEmitter) throws Exception {
        FileUtils.createOrExistsDir(FileUtilHelper.SAVE_DIR);
        String path = FileUtilHelper.SAVE_DIR + File.separator + "压缩_" + System.currentTimeMillis() + "_" + FileNameUtil.getFileName(file.getPath());
        Bitmap bitmapSource = ImageUtils.getBitmap(file);
        // The target byte count is the original length times quality, truncated to a long;
        // 2,000,000 bytes at 0.8 gives 1,600,000, and 1,001 bytes at 0.5 gives 500.
        byte[] compressedBytes = ImageUtils.compressByQuality(bitmapSource, (long) (file.length() * quality));
        // An empty byte array counts as failure without writing anything, because &&
        // short-circuits before the write.
        boolean isSaveSuccess = compressedBytes.length > 0 && FileIOUtils.writeFileFromBytesByStream(new File(path), compressedBytes);
        if (isSaveSuccess){
            observableEmitter.onNext(path);
        } else {
            // Emitting an Integer instead of a path is how failure is signalled; onCompressResult
            // only treats a String as success.
            observableEmitter.onNext(-1);
        }
        observableEmitter.onComplete();
    }

    private void onCompressResult(Context context, Object o)throws Exception {
        bindings.dismissLoadingDialog();
        if (o instanceof String){
            String path = (String) o;
            bindings.showToast("压缩成功，请前往相册查看");
            // The media scanner broadcast lets the gallery index the new file, which the success
            // toast points the user to.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }else {
            bindings.showToast("压缩失败");
        }
    }
    /**
     * Hides the loading dialog opened in compressPicture, so an exception does not leave the
     * dialog on screen.
     */
    private void onCompressError(Throwable throwable)throws Exception {
        throwable.printStackTrace();
        bindings.dismissLoadingDialog();
        bindings.showToast("压缩失败");
    }
    public void compressPicture(Context ctx, File file, float quality){
        bindings.showLoadingDialog();
        // The subscription is registered through addDisposable and scheduled by
        // RxUtils.rxSchedulerHelper; exceptions thrown by compressImage reach the error handler
        // instead of the result handler.
        addDisposable(
            Observable.create(emitter -> compressImage(file, quality, emitter))
            .compose(RxUtils.rxSchedulerHelper())
            .subscribe(
                    o -> onCompressResult(ctx, o)
                    , throwable -> onCompressError(throwable)
            ));
    }

    @Override
    public void requestReadWritePermission() {
        // If storage permission is already granted, the view is told at once and no hint popup or
        // request is shown.
        if (PermissionHelper.hasStoragePermission()) {
            bindings.showRegisterReadWritePermissionsSuccess();
            return;
        }
        checkStoragePermission();
    }

    public void requestCameraPermission() {
        if (PermissionHelper.hasCameraPermission()) {
            bindings.showRegisterCameraPermissionsSuccess();
            return;
        }
        checkCameraPermission();
    }

    public final void requestCameraPermissionRx() {
        // requestEach emits one Permission for CAMERA. Granted reports camera success. A denial
        // that still allows a rationale records the refusal and calls the read/write fail
        // callback. A permanent denial also opens the settings dialog first.
        addDisposable(rxPermissions.requestEach(Manifest.permission.CAMERA).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Permission>(bindings) {
                    @Override
                    public void onNext(Permission permission) {
                        if (null != cameraPermissionHint) {
                            cameraPermissionHint.dismiss();
                        }
                        if (permission.granted) {
                            bindings.showRegisterCameraPermissionsSuccess();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                            bindings.showRegisterReadWritePermissionsFail();
                        } else {
                            AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R.string.permission_refuse_camera));
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                            bindings.showRegisterReadWritePermissionsFail();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                }));
    }

    public final void requestStoragePermissionRx() {
        addDisposable(
                rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Permission>(bindings) {
                    @Override
                    public void onNext(Permission permission) {
                        if (null != storagePermissionHint) {
                            storagePermissionHint.dismiss();
                        }
                        if (permission.granted) {
                            bindings.showRegisterReadWritePermissionsSuccess();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        } else {
                            AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        }
                    }
                    @Override
                    public void onError(Throwable throwable) {
                    }
                }));
    }

    public void checkCameraPermission() {
        // Once the refusal flag is set and CAMERA is still not granted, the system prompt is
        // skipped and only the settings dialog and fail callback are shown.
        boolean isRefused = (Boolean) SPCommonUtil.get("is_refuse_camera_permission", false);
        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):").append(rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE));
        boolean isGranted = rxPermissions.isGranted(Manifest.permission.CAMERA);
        if (!isGranted && isRefused) {
            AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R.string.permission_refuse_camera));
            bindings.showRegisterReadWritePermissionsFail();
            return;
        }
        if (cameraPermissionHint == null) {
            cameraPermissionHint = new PermissionApplyHintPop(bindings.getViewContext(), PermissionHelper.cameraPermissionList());
        }
        // The hint popup must be shown before the request, because the request's result handler
        // dismisses it.
        cameraPermissionHint.showPopupWindow();
        requestCameraPermissionRx();
    }


    public void checkStoragePermission() {
        boolean isRefused = (Boolean) SPCommonUtil.get("is_refuse_write_permission", false);
        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):").append(rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE));
        // Only READ_EXTERNAL_STORAGE decides whether the earlier refusal applies, even though the
        // request asks for write access too.
        boolean isGranted = rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!isGranted && isRefused) {
            // On this early return the view gets no callback, so the screen simply stays as it
            // was.
            AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
            return;
        }
        if (storagePermissionHint == null) {
            storagePermissionHint = new PermissionApplyHintPop(bindings.getViewContext(), PermissionHelper.storagePermissionList());
        }
        storagePermissionHint.showPopupWindow();
        requestStoragePermissionRx();
    }

}
