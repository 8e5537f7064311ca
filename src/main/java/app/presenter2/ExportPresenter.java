/*
 * Runs the permission flows for storage and camera and turns a list of images into a single PDF,
 * reporting each outcome to the attached view. A flow first checks PermissionHelper and, if access
 * is missing, lazily builds a hint popup, shows it, and then requests through rxPermissions. The
 * request's result dismisses the popup before deciding between success and the settings dialog.
 * The two popup fields are shared by the show and request methods. attachView must run before
 * events arrive, because it subscribes to the user-info and finish events that drive the loading
 * indicator and the path display.
 */
package app.presenter2;

import android.Manifest;
import android.content.res.Resources;

import com.tbruyelle.rxpermissions2.Permission;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.core.EventBus;

import cn.misatix.data.business.base.utils.permission.PermissionApplyHintPop;
import cn.misatix.data.http.core.bean.other.FileBean;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;


import recover.contract.RecoverContract;

import app.helper.AppHelper;
import app.helper.FileUtils2;

import java.util.List;

import base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import app.pdfprint.PdfPrintUtil;

import app.permission.PermissionHelper;

import res.R;

public class ExportPresenter extends BasePresenter<RecoverContract.View2>
        implements RecoverContract.Presenter {

    public PermissionApplyHintPop cameraHintPop;
    public PermissionApplyHintPop storageHintPop;

    /**
     * Builds a fresh PDF path, has PdfPrintUtil write the list's images into that file, and then
     * emits the path as the only item. Any exception thrown by either helper goes to the
     * Observable created in exportFiles as an error instead.
     */
    public static void exportFileList(List list, ObservableEmitter emitter) throws Exception {
        String fileStr = FileUtils2.createPdfPath();
        PdfPrintUtil.imagesToPdf(fileStr, list);
        emitter.onNext(fileStr);
    }

    @Override
    public void attachView(RecoverContract.View2 view) {
        super.attachView(view);
        // Subscriptions are added only after the base attach has run. Every call to attachView
        // registers another pair, so attaching twice delivers each event twice.
        registerEvents();
    }

    private void onUserInfoUpdated(final UpdataUserInfoEvent event) throws Exception {
        bindings.hideLoading();
    }

    public final void registerEvents() {
        // Both event streams are moved to the Android main thread because their handlers call
        // straight into the view.
        addDisposable( EventBus.getInstance().toObservable(UpdataUserInfoEvent.class).
                observeOn(AndroidSchedulers.mainThread()).subscribe(UpdataUserInfoEvent -> onUserInfoUpdated(UpdataUserInfoEvent)));
        addDisposable( EventBus.getInstance().toObservable(FinishActyEvent.class).
                observeOn(AndroidSchedulers.mainThread()).subscribe(FinishActyEvent -> onActyFinish(FinishActyEvent)));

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
                        // The hint popup was shown just before the request, so it is closed as
                        // soon as the system answers, whatever the answer is.
                        if (cameraHintPop != null) {
                            cameraHintPop.dismiss();
                        }
                        // There are three outcomes: granted reports success; denied with the
                        // "don't ask again" choice opens the settings dialog; and a plain denial,
                        // where rationale is still true, does nothing at all.
                        if (permission.granted) {
                            bindings.showRegisterCameraPermissionsSuccess();
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            //用户点击不再提示
                            Resources mResources = bindings.getViewContext().getResources();
                            String tipStr = mResources.getString(R.string.permission_refuse_camera);
                            AppHelper.showSettingDialog(bindings.getViewContext(),  tipStr);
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
        // requestEachCombined emits one Permission for both storage permissions. It is granted
        // only if both are granted, and its rationale flag is true if either one would still show
        // a rationale.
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
                        if (permission.granted) {
                            bindings.showRegisterReadWritePermissionsSuccess();
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            //用户点击不再提示
                            Resources mResources = bindings.getViewContext().getResources();
                            String tipStr = mResources.getString(R.string.permission_refuse_write_and_read);
                            AppHelper.showSettingDialog(bindings.getViewContext(),  tipStr);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }

    /**
     * The popup is created once and then reused on later calls. It is shown before the request
     * starts, and the request's onNext hides it.
     */
    public void showCameraHint() {
        if (cameraHintPop == null) {
            cameraHintPop = new PermissionApplyHintPop(bindings.getViewContext(),
                    PermissionHelper.cameraPermissionList());
        }
        cameraHintPop.showPopupWindow();
        requestCameraPermission();
    }

    public void showStorageHint() {
        if (storageHintPop == null) {
            storageHintPop = new PermissionApplyHintPop(bindings.getViewContext(),
                    PermissionHelper.storagePermissionList());
        }
        storageHintPop.showPopupWindow();
        requestStoragePermission();
    }

    @Override
    public void requestPermissions() {
        // If storage access is already held, the view is told of success directly and neither the
        // popup nor the request is used.
        if (PermissionHelper.hasStoragePermission()) {
            bindings.showRegisterReadWritePermissionsSuccess();
        } else {
            showStorageHint();
        }
    }

    @Override
    public void showPermissionDenied() {
        // This method checks the camera permission, not storage, and falls back to the camera hint
        // flow.
        if (PermissionHelper.hasCameraPermission()) {
            bindings.showRegisterCameraPermissionsSuccess();
        } else {
            showCameraHint();
        }
    }

    public void exportFiles(List<FileBean> fileList) {
        bindings.showLoadingDialog();
        // The loading dialog opened above is closed in both onNext and onError. The observer gets
        // null in place of the view, and errors are passed on to BaseObserver after the dialog
        // closes.
        addDisposable( Observable.<String>create(emitter -> exportFileList(fileList, emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(null) {
                    @Override
                    public void onNext(String str) {
                        bindings.dismissLoadingDialog();
                        new StringBuilder().append("data:").append(str);
                        bindings.showToast2(str);
                    }

                    @Override
                    public void onError(Throwable e) {
                        bindings.dismissLoadingDialog();
                        super.onError(e);
                    }
                }));
    }

    /**
     * The event's string goes straight to the view as a path to display.
     */
    private void onActyFinish(FinishActyEvent event) throws Exception {
        bindings.showPath(event.getActyStr());
    }
}
