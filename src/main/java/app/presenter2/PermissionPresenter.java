/*
 * Runs the camera and storage permission flows for the attached view and remembers refusals in
 * SPCommonUtil. A flow starts in requestPermissions or showPermissionDenied. These report success
 * when access is already held and otherwise call the matching show...PermissionFlow. That method
 * either opens the settings dialog at once, when a refusal flag is stored and the permission is
 * not granted, or shows the lazily built hint popup and then requests. The request's result
 * dismisses the popup, reports success, or sets the refusal flag. That flag is the state shared
 * between the request methods and the next run of a flow. attachView subscribes to
 * FinishActyEvent, whose string is shown by showToast3.
 */
package app.presenter2;

import android.Manifest;
import android.content.res.Resources;

import com.tbruyelle.rxpermissions2.Permission;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.core.EventBus;

import cn.misatix.data.business.base.utils.permission.PermissionApplyHintPop;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;


import recover.contract.PermissionContract;

import app.helper.AppHelper;

import base.BasePresenter;

import app.permission.PermissionHelper;

import res.R;

public class PermissionPresenter extends BasePresenter<PermissionContract.View2> implements PermissionContract.Presenter {

    public PermissionApplyHintPop cameraHintPop;
    public PermissionApplyHintPop storageHintPop;

    @Override
    public void attachView(PermissionContract.View2 view) {
        super.attachView(view);
        registerEvents();
    }

    public final void registerEvents() {
        // This stream uses subscribeOn with the main thread, not the observeOn used for
        // view-facing results elsewhere.
        addDisposable( EventBus.getInstance().toObservable(FinishActyEvent.class).
                subscribeOn(AndroidSchedulers.mainThread()).subscribe(FinishActyEvent -> onActyFinish(FinishActyEvent)));

    }
    /**
     * 请求相机权限
     */
    public final void requestCameraPermission() {
        addDisposable( rxPermissions.requestEach(Manifest.permission.CAMERA)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Permission>(bindings) {
                    @Override
                    public void onNext(Permission permission) {
                        // The popup shown by showCameraPermissionFlow is closed as soon as the
                        // system answers.
                        if (cameraHintPop != null) {
                            cameraHintPop.dismiss();
                        }
                        // Both kinds of denial set the refusal flag, and only "don't ask again"
                        // also opens the settings dialog. After any denial, the next
                        // showCameraPermissionFlow therefore skips the request and goes straight
                        // to settings while the permission is still missing.
                        if (permission.granted) {
                            bindings.showRegisterCameraPermissionsSuccess();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                        } else {
                            //用户点击不再提示
                            Resources mResources = bindings.getViewContext().getResources();
                            String tipStr = mResources.getString(R.string.permission_refuse_camera);
                            AppHelper.showSettingDialog(bindings.getViewContext(),  tipStr);
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }

    /**
     * 请求读写权限
     */
    public final void requestStoragePermission() {
        // Both storage permissions come back as one combined Permission, which is granted only if
        // both are granted.
        addDisposable( rxPermissions.
                requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Permission>(bindings) {
                    @Override
                    public void onNext(Permission permission) {
                        if (storageHintPop != null) {
                            storageHintPop.dismiss();
                        }
                        // This follows the camera logic but stores "is_refuse_write_permission",
                        // which showStoragePermissionFlow reads.
                        if (permission.granted) {
                            bindings.showRegisterReadWritePermissionsSuccess();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        } else {
                            //用户点击不再提示
                            Resources mResources = bindings.getViewContext().getResources();
                            String tipStr = mResources.getString(R.string.permission_refuse_write_and_read);
                            AppHelper.showSettingDialog(bindings.getViewContext(),  tipStr);
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }

    /**
     * Goes straight to the settings dialog, with no hint or request, only when the stored flag is
     * true and rxPermissions.isGranted(CAMERA) is false. The default false means a first run always shows
     * the hint and requests.
     */
    public void showCameraPermissionFlow() {
        boolean isRefuse = (Boolean) SPCommonUtil.get("is_refuse_camera_permission", false);
        if (!rxPermissions.isGranted(Manifest.permission.CAMERA)&&isRefuse) {
            //用户点击不再提示
            Resources mResources = bindings.getViewContext().getResources();
            String tipStr = mResources.getString(R.string.permission_refuse_camera);
            AppHelper.showSettingDialog(bindings.getViewContext(),  tipStr);
            return;
        }
        // The popup is built once and reused. It is shown before the request, and the request's
        // onNext dismisses it.
        if (cameraHintPop == null) {
            cameraHintPop = new PermissionApplyHintPop(bindings.getViewContext(),
                    PermissionHelper.cameraPermissionList());
        }
        cameraHintPop.showPopupWindow();
        requestCameraPermission();
    }


    @Override
    public void requestPermissions() {
        // Already holding storage access skips the flow and reports success straight away.
        if (PermissionHelper.hasStoragePermission()) {
            bindings.showRegisterReadWritePermissionsSuccess();
        } else {
            showStoragePermissionFlow();
        }
    }

    @Override
    public void showPermissionDenied() {
        // This method handles the camera permission and starts the camera flow when access is
        // missing.
        if (PermissionHelper.hasCameraPermission()) {
            bindings.showRegisterCameraPermissionsSuccess();
        } else {
            showCameraPermissionFlow();
        }
    }

    /**
     * Only READ_EXTERNAL_STORAGE is checked against the stored flag. If the flag is true and read
     * access is missing, the settings dialog opens and no popup or request follows; with the flag
     * false, the hint and request always run.
     */
    public void showStoragePermissionFlow() {
        boolean isRefuse = (Boolean) SPCommonUtil.get("is_refuse_write_permission", false);
        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):")
                .append(rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE));
        if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)&&isRefuse) {
            //用户点击不再提示
            Resources mResources = bindings.getViewContext().getResources();
            String tipStr = mResources.getString(R.string.permission_refuse_write_and_read);
            AppHelper.showSettingDialog(bindings.getViewContext(), tipStr);
            return;
        }
        if (storageHintPop == null) {
            storageHintPop = new PermissionApplyHintPop(bindings.getViewContext(),
                    PermissionHelper.storagePermissionList());
        }
        storageHintPop.showPopupWindow();
        requestStoragePermission();
    }

    /**
     * The event's string is passed as is to the view's showToast3.
     */
    private void onActyFinish(FinishActyEvent event) throws Exception {
        bindings.showToast3(event.getActyStr());
    }
}
