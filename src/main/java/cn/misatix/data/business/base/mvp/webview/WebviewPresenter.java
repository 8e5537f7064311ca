/*
 * Runs the storage and camera permission steps for the webview screen and reports each outcome to
 * the bound view. The check methods call the view's success callback directly when the permission
 * is already held. Otherwise the hint methods either show a go-to-settings dialog, when shared
 * preferences record an earlier refusal, or show an explanation popup and launch the runtime
 * request. The request observers dismiss that popup, then report success, or record the refusal
 * and report failure. Camera refusals also report through showRegisterReadWritePermissionsFail.
 */
package cn.misatix.data.business.base.mvp.webview;

import android.Manifest;

import com.tbruyelle.rxpermissions2.Permission;

import cn.misatix.data.business.base.utils.permission.PermissionApplyHintPop;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import app.helper.AppHelper;
import app.permission.PermissionHelper;
import base.BasePresenter;
import app.util.AppResourceIds;

public class WebviewPresenter extends BasePresenter<WebviewContract.WebviewViewContract> implements WebviewContract.WebviewPresenterContract {

    /**
     * Explanation popups shown with the system permission dialog. Each is created on first need
     * and dismissed by its request observer once a result arrives.
     */
    public PermissionApplyHintPop storagePermissionPop;
    public PermissionApplyHintPop cameraPermissionPop;


    /**
     * 常用的请求权限的方法
     * Presenter可以对权限请求结果进行简单的加工，然后通知View现实具体内容
     */

    @Override
    public void onFilePicked(String path) {

    }

    public final void requestStoragePermission() {
        // requestEachCombined merges read and write into one Permission: granted only if both are
        // granted, and the rationale flag is true if a denied one may still be asked. For example,
        // read granted and write denied without "never ask again" takes the rationale branch.
        addDisposable(rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<Permission>(bindings) {

                    @Override
                    public void onNext(Permission permission) {
                        if (storagePermissionPop != null) {
                            storagePermissionPop.dismiss();
                        }
                        // Both refusal branches store is_refuse_write_permission, which
                        // showStoragePermissionHint reads on the next request to go straight to
                        // the settings dialog.
                        if (permission.granted) { // 用户已经同意该权限
                           bindings.showRegisterReadWritePermissionsSuccess();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            SPCommonUtil.set("is_refuse_write_permission", true);
                            bindings.showRegisterReadWritePermissionsFail();
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』提示用户手动打开权限
                            AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(AppResourceIds.string.permission_refuse_write_and_read));
                            SPCommonUtil.set("is_refuse_write_permission", true);
                            bindings.showRegisterReadWritePermissionsFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));

    }
    public final void requestCameraPermission() {
        // Same flow as the storage request, for the single CAMERA permission and its own refusal
        // flag.
        addDisposable(rxPermissions.requestEach(Manifest.permission.CAMERA)
                .compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<Permission>(bindings) {

                    @Override
                    public void onNext(Permission permission) {
                        if (cameraPermissionPop != null) {
                            cameraPermissionPop.dismiss();
                        }
                        if (permission.granted) { // 用户已经同意该权限
                            bindings.showRegisterCameraPermissionsSuccess();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                            // A camera refusal reports through the storage failure callback, which
                            // in the view cancels the pending upload.
                            bindings.showRegisterReadWritePermissionsFail();
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』提示用户手动打开权限
                            AppHelper.showSettingDialog(bindings.getViewContext(),bindings.getViewContext().getResources().getString(AppResourceIds.string.permission_refuse_camera));
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                            bindings.showRegisterReadWritePermissionsFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));

    }

    /**
     * When storage is already held, no popup or dialog is shown.
     */
    public void checkStoragePermission() {
        if (PermissionHelper.hasStoragePermission()) {
            bindings.showRegisterReadWritePermissionsSuccess();
        } else {
            showStoragePermissionHint();
        }

    }

    public void showStoragePermissionHint() {

        // Defaults to false until a refusal has been recorded.
        boolean isShowStorage = (boolean) SPCommonUtil.get("is_refuse_write_permission", false);

        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):").append(rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE));
        //判断是否用户选择不再提示,如果当前权限已经拒绝了，就弹出引导到设置页面的dialog
        if (
                !rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                        && isShowStorage
        ) {
            // For example, the first request is refused, so the flag is true. On the next call the
            // permission is still not granted, so the system dialog is skipped and the user is
            // sent toward settings, with failure reported.
            AppHelper.showSettingDialog(bindings.getViewContext(),bindings.getViewContext().getResources().getString(AppResourceIds.string.permission_refuse_write_and_read));
            bindings.showRegisterReadWritePermissionsFail();
        } else {
            // The hint popup is created once and reused; it is shown before the system request
            // starts.
            if (storagePermissionPop == null) {
                storagePermissionPop = new PermissionApplyHintPop(bindings.getViewContext(), PermissionHelper.storagePermissionList());
            }
            storagePermissionPop.showPopupWindow();
            requestStoragePermission();

        }

    }
    public void showCameraPermissionHint() {

        // Set by requestCameraPermission when the camera permission is refused.
        boolean isShowCameraPermission = (boolean) SPCommonUtil.get("is_refuse_camera_permission", false);

        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):").append(rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE));
        //判断是否用户选择不再提示,如果当前权限已经拒绝了，就弹出引导到设置页面的dialog
        if (
                !rxPermissions.isGranted(Manifest.permission.CAMERA)
                        && isShowCameraPermission
        ) {
            // The CAMERA permission is not granted and was refused before, so the user is pointed
            // to settings instead of being asked again.
            AppHelper.showSettingDialog(bindings.getViewContext(),bindings.getViewContext().getResources().getString(AppResourceIds.string.permission_refuse_camera));
            bindings.showRegisterReadWritePermissionsFail();
        } else {
            if (cameraPermissionPop == null) {
                cameraPermissionPop = new PermissionApplyHintPop(bindings.getViewContext(), PermissionHelper.cameraPermissionList());
            }
            cameraPermissionPop.showPopupWindow();
            requestCameraPermission();

        }

    }
    public void checkCameraPermission(){
        // When the camera is already held, the view opens the album at once.
        if (PermissionHelper.hasCameraPermission()){
            bindings.showRegisterCameraPermissionsSuccess();
        }else {
            showCameraPermissionHint();
        }
    }
}
