/*
 * Presenter for the common picture-creation screen, with three duties. It runs storage and camera
 * permission requests. It asks the data layer whether a photo meets the standard for a background
 * color, and stores the returned specification as JSON under "specification". It fetches a random
 * comment. attachView also subscribes to four EventBus event types and forwards each on the main
 * thread to a view callback. Each permission check calls the success callback straight away when
 * already granted. Otherwise it consults a stored refusal flag, then either shows a hint popup and
 * requests through rxPermissions, or opens the settings dialog. Every subscription goes through
 * addDisposable.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.Manifest;

import base.BasePresenter;

import app.core.EventBus;

import cn.misatix.data.business.base.utils.permission.PermissionApplyHintPop;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.order.GetCommentRandomBean;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.event.UpdateServiceConfigEvent;
import cn.misatix.data.http.core.event.adevent.AwardEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.google.gson.Gson;


import app.helper.AppHelper;

import app.util.AppHolder;

import app.link.SchemeUrls;

import app.permission.PermissionHelper;

import res.R2;

public class PicCommonCreatePresenterImpl extends BasePresenter<PicCommonCreateContract.PicCommonCreateView> implements PicCommonCreateContract.Presenter {
    /**
     * Hint popups are created on first use and reused. Each is dismissed when its permission
     * result arrives.
     */
    public PermissionApplyHintPop cameraHintPop;
    public PermissionApplyHintPop storageHintPop;

    @Override
    public void attachView(PicCommonCreateContract.PicCommonCreateView picCommonCreateView) {
        super.attachView(picCommonCreateView);
        // Event subscriptions start only once a view is attached, because every handler calls into
        // bindings.
        subscribeRxEvents();
    }

    @Override
    public void checkReadWritePermission() {
        boolean isHasStoragePermission = PermissionHelper.hasStoragePermission();
        if (isHasStoragePermission) {
            bindings.showRegisterReadWritePermissionsSuccess();
        } else {
            requestStoragePermission();
        }
    }

    @Override
    public void checkCameraPermission() {
        boolean isHasCameraPermission = PermissionHelper.hasCameraPermission();
        if (isHasCameraPermission) {
            bindings.showRegisterCameraPermissionsSuccess();
        } else {
            requestCameraPermission();
        }
    }

    public final void observeStoragePermission() {
        // requestEachCombined merges read and write into one Permission. It is granted only when
        // both are granted.
        addDisposable(rxPermissions
                .requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Permission>(bindings) {
                    @Override
                    public void onNext(Permission permission) {
                        if (storageHintPop != null) {
                            storageHintPop.dismiss();
                        }

                        // Granted calls the success callback. Denied with a rationale still
                        // allowed only records the refusal. Denied with no rationale allowed, such
                        // as when asking again is blocked, opens the settings dialog and records
                        // the refusal.
                        if (permission.granted) {
                            bindings.showRegisterReadWritePermissionsSuccess();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        } else {
                            AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R2.string.permission_refuse_write_and_read));
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        }
                    }

                    @Override
                    public void onError(Throwable t) { }
                }));
    }

    @Override
    public void checkStandard(String bgColor) {
        bindings.showLoadingDialog();
        // The stored specification is cleared first, so an error or any other status leaves it
        // empty.
        SPCommonUtil.set("specification", "");
        addDisposable(dataManager.checkStandard(bgColor)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(bindings) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        bindings.dismissLoadingDialog();
                        // Status -99 means the check failed but a specification was still returned
                        // and is stored. The view gets onCheckStandardFailed only when payment or
                        // ad-free repair is enabled; otherwise the server message is toasted.
                        // Status 1 stores the specification and reports a pass. Any other status
                        // only toasts the message.
                        if (baseResponse.getStatus() == -99) {
                            // getData is cast because BaseResponse is used without a type
                            // argument.
                            CheckStandardBean checkStandardBean = (CheckStandardBean) baseResponse.getData();

                            SPCommonUtil.set("specification", new Gson().toJson(checkStandardBean.getSpecification()));

                            if (SchemeUrls.isPayEnabled() || SimplifyUtil.isShowAdFreeRepair()) {
                                bindings.onCheckStandardFailed(checkStandardBean);
                            } else {
                                bindings.showToast(baseResponse.getMsg());
                            }
                        } else if (baseResponse.getStatus() == 1) {
                            CheckStandardBean checkStandardBean = (CheckStandardBean) baseResponse.getData();

                            SPCommonUtil.set("specification", new Gson().toJson(checkStandardBean.getSpecification()));
                            bindings.onCheckStandardPassed(checkStandardBean);
                        } else {
                            bindings.showToast(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The loading dialog is closed after the base error handling, so it does
                        // not stay on screen after a failure.
                        bindings.dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void loadCommentRandom() {
        addDisposable(dataManager.getCommentRandomBean()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<GetCommentRandomBean>(null) {
                    @Override
                    public void onNext(GetCommentRandomBean getCommentRandomBean) {
                        bindings.onCommentLoaded(getCommentRandomBean.getContent());
                        // The copied-comment toast follows delivery of the text.
                        bindings.showToast(AppHolder.getApp().getString(R2.string.toast_copy_comment_suc));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // On failure the view still gets a callback, with an empty string.
                        bindings.onCommentLoaded("");
                    }
                }));
    }

    /**
     * This handler and the three below run on the main thread through subscribeRxEvents, each
     * passing an event's payload to one view callback.
     */
    private void onFinishActyEvent(FinishActyEvent finishActyEvent) throws Exception {
        bindings.onFinishByActy(finishActyEvent.getActyStr());
    }

    private void onUserInfoUpdated(UpdataUserInfoEvent updataUserInfoEvent) throws Exception {
        bindings.onUserInfoUpdatedView();
    }

    private void onServiceConfigUpdated(UpdateServiceConfigEvent updateServiceConfigEvent) throws Exception {
        bindings.onServiceConfigUpdatedView();
    }

    private void onAwardEvent(AwardEvent awardEvent) throws Exception {
        // Passes the count of free exports earned by watching ads.
        bindings.onAwardReceived(awardEvent.getWatchAdFreeExportNum());
    }

    public final void subscribeRxEvents() {
        addDisposable(EventBus.getInstance()
                .toObservable(FinishActyEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFinishActyEvent));
        addDisposable(EventBus.getInstance()
                .toObservable(UpdataUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserInfoUpdated));
        addDisposable(EventBus.getInstance()
                .toObservable(UpdateServiceConfigEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onServiceConfigUpdated));
        addDisposable(EventBus.getInstance()
                .toObservable(AwardEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAwardEvent));
    }

    public void requestStoragePermission() {
        // The refusal flag defaults to false and is set to true after any denial in
        // observeStoragePermission.
        boolean isBan = (boolean) SPCommonUtil.get("is_refuse_write_permission", false);
        // Log text is built but never written anywhere
        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):")
                .append(rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE));
        // With no recorded refusal, the hint is shown and the request made. After a refusal, the
        // request is still made if read access is granted; otherwise the user goes straight to
        // settings. For example, a first request proceeds, while a refused-then-revoked state
        // opens the settings dialog.
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) || !isBan) {
            if (storageHintPop == null) {
                storageHintPop = new PermissionApplyHintPop(bindings.getViewContext(), PermissionHelper.storagePermissionList());
            }

            storageHintPop.showPopupWindow();
            // The popup is shown before the request and dismissed in onNext.
            observeStoragePermission();
        } else {
            AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R2.string.permission_refuse_write_and_read));
        }
    }

    public void requestCameraPermission() {
        boolean isBan = (boolean) SPCommonUtil.get("is_refuse_camera_permission", false);
        // Log text is built but never written anywhere
        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):")
                .append(rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE));
        // Same rule as storage, using the camera refusal flag and the camera grant. For example, a
        // first request proceeds, while a refused camera not granted since opens the settings
        // dialog.
        if (rxPermissions.isGranted(Manifest.permission.CAMERA) || !isBan) {
            if (cameraHintPop == null) {
                cameraHintPop = new PermissionApplyHintPop(bindings.getViewContext(), PermissionHelper.cameraPermissionList());
            }

            cameraHintPop.showPopupWindow();
            observeCameraPermission();
        } else {
            AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R2.string.permission_refuse_camera));
        }
    }

    public final void observeCameraPermission() {
        // requestEach on a single permission yields one Permission result for the camera.
        addDisposable(rxPermissions
                .requestEach(Manifest.permission.CAMERA)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Permission>(bindings) {
                    @Override
                    public void onNext(Permission permission) {
                        if (cameraHintPop != null) {
                            cameraHintPop.dismiss();
                        }
                        if (permission.granted) {
                            bindings.showRegisterCameraPermissionsSuccess();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // A denial that may still be asked again only records the refusal, so
                            // the next request goes to settings unless the camera has been granted
                            // by then.
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                        } else {
                            AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R2.string.permission_refuse_camera));
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                        }
                    }

                    @Override
                    public void onError(Throwable t) { }
                }));
    }
}
