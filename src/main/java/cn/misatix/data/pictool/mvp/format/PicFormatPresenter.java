/*
 * Gates the album picker behind storage permission and converts a picture by decoding it and
 * saving it again in the chosen format. Conversion runs inside an Observable and reports back
 * through toasts, and on success it sends a media-scan broadcast for the new file. Two hint popups
 * are created lazily and reused. Shared-preference flags remember earlier refusals, so a later
 * request shows the settings dialog in place of asking again. Each apply method shows its popup
 * first and then requests the permission.
 */
package cn.misatix.data.pictool.mvp.format;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import app.helper.FileNameUtil;
import app.helper.AppHelper;
import app.permission.PermissionHelper;
import app.pictool.R;
import base.BasePresenter;

import cn.misatix.data.business.base.utils.permission.PermissionApplyHintPop;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import image.FileUtilHelper;

import java.io.File;

public class PicFormatPresenter extends BasePresenter<PicFormatContract.View2> implements PicFormatContract.Presenter{
    public PermissionApplyHintPop storageHintPop;
    public PermissionApplyHintPop cameraHintPop;

    /**
     * Emits the destination path as a String on success or the Integer -1 on failure, then
     * completes. onConvertResult tells the two apart with instanceof String, and an exception from
     * decoding or saving reaches onConvertError.
     */
    public static void saveAsFormat(String srcPath, String destPath, Bitmap.CompressFormat format,
            ObservableEmitter<Object> emitter) throws Exception {
        if (ImageUtils.save(ImageUtils.getBitmap(srcPath), destPath, format)) {
            emitter.onNext(destPath);
        } else {
            emitter.onNext(-1);
        }
        emitter.onComplete();
    }

    /**
     * The loading dialog is dismissed before either branch, so it closes on success and on failure
     * alike.
     */
    private void onConvertResult(Context context, Object result) throws Exception {
        bindings.dismissLoadingDialog();
        if (result instanceof String) {
            // On success the broadcast asks the media scanner to index the new file so it shows up
            // in the gallery.
            bindings.showToast("转格式成功，请前往相册查看");
            //通知相册扫描新生成的文件
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.fromFile(new File((String) result))));
        } else {
            bindings.showToast("转格式失败");
        }
    }

    /**
     * Handles exceptions thrown while decoding or saving, and dismisses the same dialog as the
     * result path.
     */
    private void onConvertError(Throwable e) throws Exception {
        bindings.dismissLoadingDialog();
        bindings.showToast("转格式失败");
    }

    @Override
    public void openAlbum() {
        // If permission is already held, the popup and the request are skipped and the view opens
        // the picker at once.
        if (PermissionHelper.hasStoragePermission()) {
            bindings.showRegisterReadWritePermissionsSuccess();
        } else {
            applyStoragePermission();
        }
    }

    public void checkCameraPermission() {
        if (PermissionHelper.hasCameraPermission()) {
            bindings.showRegisterCameraPermissionsSuccess();
        } else {
            applyCameraPermission();
        }
    }

    /**
     * Shows the loading dialog, makes sure the save directory exists, then builds a destination
     * name from a fixed prefix, the current millisecond time, the source name from FileNameUtil
     * and the chosen extension. The timestamp keeps names from colliding when the same file is
     * converted more than once.
     */
    public void convertFormat(Context context, String path, String extension, Bitmap.CompressFormat format) {
        bindings.showLoadingDialog();
        String dir = FileUtilHelper.SAVE_DIR;
        FileUtils.createOrExistsDir(dir);
        String destPath = dir + File.separator + "转格式_" + System.currentTimeMillis() + "_"
                + FileNameUtil.getNameWithoutExtension(FileNameUtil.getFileName(path)) + extension;
        // The subscription is registered with addDisposable, and both the result and the error
        // callback dismiss the dialog shown above.
        addDisposable(Observable.create(emitter -> saveAsFormat(path, destPath, format, emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> onConvertResult(context, result), e -> onConvertError(e)));
    }

    public final void requestCameraPermission() {
        // requestEach emits one Permission per requested name, so here there is a single emission
        // for the camera.
        addDisposable(rxPermissions.requestEach("android.permission.CAMERA").compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Permission>(bindings) {
            @Override
            public void onNext(Permission permission) {
                // There are three outcomes: granted, denied but still askable, and denied with
                // do-not-ask-again, which opens the settings dialog. Both denials set the refusal
                // flag.
                if (permission.granted) {
                    PicFormatPresenter.this.bindings.showRegisterCameraPermissionsSuccess();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // With this flag set, the next applyCameraPermission goes straight to the
                    // settings dialog when the permission is still missing.
                    SPCommonUtil.set("is_refuse_camera_permission", Boolean.TRUE);
                    PicFormatPresenter.this.bindings.showRegisterReadWritePermissionsFail();
                } else {
                    //申请被拒绝并选择不再提醒
                    AppHelper.showSettingDialog(PicFormatPresenter.this.bindings.getViewContext(),
                            PicFormatPresenter.this.bindings.getViewContext().getResources()
                            .getString(R.string.permission_refuse_camera));
                    SPCommonUtil.set("is_refuse_camera_permission", Boolean.TRUE);
                    PicFormatPresenter.this.bindings.showRegisterReadWritePermissionsFail();
                }
            }

            @Override
            public void onError(Throwable e) {}
        }));
    }

    public final void requestStoragePermission() {
        // requestEachCombined folds both permissions into one Permission: granted only if both are
        // granted, and rationale true if either may still be asked.
        addDisposable(rxPermissions.requestEachCombined("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<Permission>(bindings) {
            @Override
            public void onNext(Permission permission) {
                // The hint popup from applyStoragePermission closes as soon as any answer arrives.
                if (storageHintPop != null) {
                    storageHintPop.dismiss();
                }
                if (permission.granted) {
                    PicFormatPresenter.this.bindings.showRegisterReadWritePermissionsSuccess();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // A plain denial only records the flag; the view gets no callback on this
                    // path.
                    SPCommonUtil.set("is_refuse_write_permission", Boolean.TRUE);
                } else {
                    //申请被拒绝并选择不再提醒
                    AppHelper.showSettingDialog(PicFormatPresenter.this.bindings.getViewContext(),
                            PicFormatPresenter.this.bindings.getViewContext().getResources()
                            .getString(R.string.permission_refuse_write_and_read));
                    SPCommonUtil.set("is_refuse_write_permission", Boolean.TRUE);
                }
            }

            @Override
            public void onError(Throwable e) {}
        }));
    }

    public void applyCameraPermission() {
        // The flag reads false until a refusal has been stored.
        boolean refused = (Boolean) SPCommonUtil.get("is_refuse_camera_permission", Boolean.FALSE);
        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):")
                .append(rxPermissions.isGranted("android.permission.READ_EXTERNAL_STORAGE"));
        // The settings dialog is used only when the permission is missing and was refused before;
        // otherwise the hint is shown and the system request is made.
        if (!rxPermissions.isGranted("android.permission.CAMERA") && refused) {
            AppHelper.showSettingDialog(bindings.getViewContext(),
                    bindings.getViewContext().getResources().getString(R.string.permission_refuse_camera));
            bindings.showRegisterReadWritePermissionsFail();
            return;
        }
        // The popup is built on first use and reused by later calls.
        if (cameraHintPop == null) {
            cameraHintPop = new PermissionApplyHintPop(bindings.getViewContext(), PermissionHelper.cameraPermissionList());
        }
        cameraHintPop.showPopupWindow();
        requestCameraPermission();
    }

    public void applyStoragePermission() {
        boolean refused = (Boolean) SPCommonUtil.get("is_refuse_write_permission", Boolean.FALSE);
        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):")
                .append(rxPermissions.isGranted("android.permission.READ_EXTERNAL_STORAGE"));
        // Only READ_EXTERNAL_STORAGE is checked here, although both storage permissions are
        // requested.
        if (!rxPermissions.isGranted("android.permission.READ_EXTERNAL_STORAGE") && refused) {
            AppHelper.showSettingDialog(bindings.getViewContext(),
                    bindings.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
            // Unlike the camera path, this return makes no view callback.
            return;
        }
        if (storageHintPop == null) {
            storageHintPop = new PermissionApplyHintPop(bindings.getViewContext(), PermissionHelper.storagePermissionList());
        }
        storageHintPop.showPopupWindow();
        requestStoragePermission();
    }

}
