/*
 * Presenter for the result preview screen that writes images to storage behind a
 * storage-permission flow. Attaching the view subscribes to a bus-wide finish event so the page
 * can be closed from elsewhere. Permission checks go through checkPermission: it may show a
 * settings dialog instead of asking when an earlier refusal was stored in shared preferences, and
 * otherwise shows a hint popup and runs the runtime request. Each request result dismisses the
 * popup and rewrites that stored refusal flag. savePicture and saveToAlbum run their static file
 * writers through an Rx pipeline and hand the written path, or an empty string on failure, back to
 * the view.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picresultpreview;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.Manifest;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import base.BasePresenter;

import com.tbruyelle.rxpermissions2.Permission;

import app.core.EventBus;

import cn.misatix.data.business.base.utils.permission.PermissionApplyHintPop;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.FileUtils;

import app.config.AdConfig;

import files.FilePathHelper;

import app.helper.AppHelper;


import io.reactivex.ObservableEmitter;

import app.permission.PermissionHelper;

import res.R2;

/**
 * 结果预览界面：保存图片
 */
public class PicResultPreviewPresenter extends BasePresenter<PicResultPreviewContract.PicResultPreviewViewContract> {
    /**
     * 申请权限悬浮组件
     */
    public PermissionApplyHintPop permissionHintPop;

    @Override
    public void attachView(PicResultPreviewContract.PicResultPreviewViewContract view) {
        super.attachView(view);
        // Registered through addDisposable like every other stream in this presenter, and only
        // after super.attachView has bound the view the callbacks use.
        subscribeFinishEvent();
    }

    /**
     * 检查存储权限
     */
    public void checkWritePermission(View view) {
        // When storage permission is already held the view is told at once and no popup appears;
        // otherwise checkPermission runs with type 1, the storage type.
        if (PermissionHelper.hasStoragePermission()) {
            //权限已存在
            bindings.showRegisterReadWritePermissionsSuccess(view);
        } else {
            //权限不存在
            checkPermission(view, 1);
        }
    }

    //订阅关闭页面事件
    public final void subscribeFinishEvent() {
        // Events are observed on the main thread because onFinishActyEvent calls straight into the
        // view.
        addDisposable(EventBus.getInstance().toObservable(FinishActyEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(finishActyEvent -> onFinishActyEvent(finishActyEvent)));
    }

    private void onFinishActyEvent(FinishActyEvent finishActyEvent) throws Exception {
        // The view gets the event's activity string and decides itself whether it names this page.
        bindings.onPageFinish(finishActyEvent.getActyStr());
    }

    /**
     * 请求权限
     */
    public final void requestStoragePermission(View view) {
        // requestEachCombined emits one combined Permission for both read and write, so granted is
        // true only when both were granted.
        addDisposable(rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Permission>(bindings) {
                    @Override
                    public void onNext(Permission permission) {
                        // The popup is null when this request runs without checkPermission having
                        // created it first.
                        if (permissionHintPop != null) {
                            permissionHintPop.dismiss();
                        }
                        if (permission.granted) {
                            bindings.showRegisterReadWritePermissionsSuccess(view);
                            // The flag is cleared on grant and set on either kind of denial;
                            // checkPermission reads it to decide whether to go straight to the
                            // settings dialog.
                            SPCommonUtil.set("is_refuse_write_permission", false);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            //只是拒绝，没有勾选不再询问
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        } else {
                            //表示拒绝，又勾选不再提示
                            AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R2.string.permission_refuse_write_and_read));
                            // With "don't ask again" ticked the system will not prompt, so the
                            // settings dialog is the only remaining way to grant access.
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    /**
     * 保存图片
     */
    public void savePicture(Bitmap resultBitmap, String folder) {
        // The loading dialog is closed in onNext or in onError, whichever ends the stream.
        bindings.showLoadingCustomMsgDialog("正在处理");

        // saveBitmap runs inside Observable.create on the scheduler set by rxSchedulerHelper; it
        // emits a single string and never calls onComplete.
        addDisposable(Observable.create((ObservableEmitter<String> emitter) -> saveBitmap(folder, resultBitmap, emitter))
                .compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<String>(null) {
            @Override
            public void onNext(String s) {
                bindings.dismissLoadingCustomDialog();
                // An empty string is saveBitmap's failure signal; a real path is sent to the
                // gallery refresh before the view hears of the new file.
                if (!TextUtils.isEmpty(s)) {
                    AdConfig.refreshGallery(bindings.getViewContext(), s);
                    bindings.onFileSaved(s);
                } else {
                    bindings.showToast("处理失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // An exception thrown by the writer arrives here instead of onNext, so the dialog
                // has to be closed here too.
                super.onError(e);
                bindings.dismissLoadingCustomDialog();
            }
        }));
    }

    /**
     * 保存到相册
     */
    public void saveToAlbum(String filePath, String folder) {
        bindings.showLoadingCustomMsgDialog("正在保存相册");
        //复制文件
        addDisposable(Observable.create((ObservableEmitter<String> emitter) -> copyFileToAlbum(folder, filePath, emitter))
                .compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<String>(null) {
            @Override
            public void onNext(String s) {
                bindings.dismissLoadingCustomDialog();
                // Same empty-string convention as savePicture, with copyFileToAlbum as the writer.
                if (!TextUtils.isEmpty(s)) {
                    AdConfig.refreshGallery(bindings.getViewContext(), s);
                    bindings.onFileSaved(s);
                } else {
                    bindings.showToast("保存失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                bindings.dismissLoadingCustomDialog();
            }
        }));
    }

    /**
     * @param view
     * @param permType 1=存储，2=相机
     */
    public void checkPermission(View view, int permType) {
        // For types 1 and 2 the stored refusal flag is consulted first: if the permission is not
        // granted now and an earlier request was refused, only the settings dialog is shown and no
        // request is made. Since the flag is set on a plain refusal as well, one plain "deny" is
        // enough to reach this dialog next time.
        if (permType == 1) {//存储
            boolean isRefuseWritePermission = (boolean) SPCommonUtil.get("is_refuse_write_permission", false);
            new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):")
                    .append(rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE));
            if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && isRefuseWritePermission) {
                //表示拒绝，又勾选不再提示
                AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R2.string.permission_refuse_write_and_read));
                return;
            }
        } else if (permType == 2) {//相机，
            boolean isRefuseCameraPermission = (boolean) SPCommonUtil.get("is_refuse_camera_permission", false);
            new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):")
                    .append(rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE));
            if (!rxPermissions.isGranted(Manifest.permission.CAMERA) && isRefuseCameraPermission) {
                //表示拒绝，又勾选不再提示
                AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R2.string.permission_refuse_camera));
                return;
            }
        }
        // The popup is built once and reused; its permission list is set again on every call
        // because the constructor's storage list would not fit type 2.
        if (permissionHintPop == null) {
            permissionHintPop = new PermissionApplyHintPop(bindings.getViewContext(), PermissionHelper.storagePermissionList());
        }
        if (permType == 1) {
            permissionHintPop.setPermissions(PermissionHelper.storagePermissionList());
        } else if (permType == 2) {
            permissionHintPop.setPermissions(PermissionHelper.cameraPermissionList());
        }
        // The popup stays visible while the system request runs and is dismissed by the request
        // observer.
        permissionHintPop.showPopupWindow();

        if (permType == 1) {
            requestStoragePermission(view);
        } else if (permType == 2) {
            requestCameraPermission();
        }
    }

    /**
     * The result is stored as the inverse of granted, overwriting any earlier value; unlike the
     * storage request, no view callback is made here.
     */
    private void requestCameraPermission() {
        addDisposable(rxPermissions.requestEachCombined(Manifest.permission.CAMERA)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Permission>(bindings) {
                    @Override
                    public void onNext(Permission permission) {
                        if (permissionHintPop != null) {
                            permissionHintPop.dismiss();
                        }
                        SPCommonUtil.set("is_refuse_camera_permission", !permission.granted);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The popup is dismissed on error as well, so it does not stay on screen.
                        if (permissionHintPop != null) {
                            permissionHintPop.dismiss();
                        }
                    }
                }));
    }

    /**
     * 复制到相册
     */
    public static void copyFileToAlbum(String folder, String filePath, ObservableEmitter<String> e) throws Exception {
        // The folder is created if missing; the target path is plain concatenation, so folder has
        // to end with a separator for the new name to land inside it.
        FileUtils.createOrExistsDir(folder);
        String path = folder + FilePathHelper.createFileName();
        // Success emits the new path and failure an empty string; an exception thrown here is
        // routed by Observable.create to the observer's onError.
        if (FileUtils.copy(filePath, path)) {
            e.onNext(path);
        } else {
            e.onNext("");
        }
    }

    public void onSizeChanged(int width, int height) {
    }

    /**
     * 保存图片到本地
     */
    public static void saveBitmap(String folder, Bitmap bmp, ObservableEmitter<String> e) throws Exception {
        FileUtils.createOrExistsDir(folder);
        String path = folder + FilePathHelper.createFileName();
        // The bitmap is always encoded as PNG, with the same path and empty-string signalling as
        // copyFileToAlbum.
        if (ImageUtils.save(bmp, path, Bitmap.CompressFormat.PNG)) {
            e.onNext(path);
        } else {
            e.onNext("");
        }
    }

}
