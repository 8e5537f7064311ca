package cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate;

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

import common.PermissionObserver;

import app.helper.AppHelper;

import app.util.AppHolder;

import app.link.SchemeUrls;

import app.permission.PermissionHelper;

import res.R2;

/**
 * The hint pops are created on the first permission request and reused after that.
 */
public class PicCommonCreatePresenterImpl extends BasePresenter<PicCommonCreateContract.PicCommonCreateView> implements PicCommonCreateContract.Presenter {
    public PermissionApplyHintPop cameraHintPop;
    public PermissionApplyHintPop storageHintPop;

    @Override
    public void attachView(PicCommonCreateContract.PicCommonCreateView picCommonCreateView) {
        super.attachView(picCommonCreateView);
        // Event subscriptions are made on every attach, so attaching twice subscribes twice.
        subscribeRxEvents();
    }

    @Override
    public void checkReadWritePermission() {
        // If the permission is already held, the view is told at once and no hint pop or request
        // is shown.
        boolean isHasStoragePermission = PermissionHelper.hasStoragePermission();
        if (isHasStoragePermission) {
            mView.showRegisterReadWritePermissionsSuccess();
        } else {
            requestStoragePermission();
        }
    }

    @Override
    public void checkCameraPermission() {
        boolean isHasCameraPermission = PermissionHelper.hasCameraPermission();
        if (isHasCameraPermission) {
            mView.showRegisterCameraPermissionsSuccess();
        } else {
            requestCameraPermission();
        }
    }

    public final void observeStoragePermission() {
        // Storage asks for both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE.
        addSubscribe(rxPermissions
                .s(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new PermissionObserver<bj.b_2>(mView) {
                    @Override
                    public void onNext(bj.b_2 permission) {
                        // The pop is null if this runs without requestStoragePermission having
                        // created it.
                        if (storageHintPop != null) {
                            storageHintPop.n();
                        }

                        // If b is true the result counts as success. If c is true only the refusal
                        // flag is stored. Otherwise the settings dialog is shown and the flag is
                        // stored too. Once the flag is set, requestStoragePermission skips the
                        // prompt unless j reports the permission granted.
                        if (permission.b) {
                            mView.showRegisterReadWritePermissionsSuccess();
                        } else if (permission.c) {
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        } else {
                            AppHelper.showSettingDialog(mView.getViewContext(), mView.getViewContext().getResources().getString(R2.string.permission_refuse_write_and_read));
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        }
                    }

                    @Override
                    public void onError(Throwable t) { }
                }));
    }

    @Override
    public void checkStandard(String bgColor) {
        mView.showLoadingDialog();
        // The stored specification is cleared first, so an error or an unexpected status leaves it
        // empty rather than stale.
        SPCommonUtil.set("specification", "");
        addSubscribe(mDataManager.checkStandard(bgColor)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // The loading dialog is closed before branching, so every status closes
                        // it.
                        mView.dismissLoadingDialog();
                        // Status -99 still stores the specification. The failure screen appears
                        // only when pay is enabled or ad-free repair is shown. Otherwise only the
                        // server message is toasted.
                        if (baseResponse.getStatus() == -99) {
                            CheckStandardBean checkStandardBean = (CheckStandardBean) baseResponse.getData();

                            SPCommonUtil.set("specification", new Gson().toJson(checkStandardBean.getSpecification()));

                            if (SchemeUrls.isPayEnabled() || SimplifyUtil.isShowAdFreeRepair()) {
                                mView.onCheckStandardFailed(checkStandardBean);
                            } else {
                                mView.showToast(baseResponse.getMsg());
                            }
                        } else if (baseResponse.getStatus() == 1) {
                            CheckStandardBean checkStandardBean = (CheckStandardBean) baseResponse.getData();

                            SPCommonUtil.set("specification", new Gson().toJson(checkStandardBean.getSpecification()));
                            mView.onCheckStandardPassed(checkStandardBean);
                        } else {
                            mView.showToast(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The error path closes the loading dialog too.
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void loadCommentRandom() {
        addSubscribe(mDataManager.getCommentRandomBean()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<GetCommentRandomBean>(null) {
                    @Override
                    public void onNext(GetCommentRandomBean getCommentRandomBean) {
                        mView.onCommentLoaded(getCommentRandomBean.getContent());
                        mView.showToast(AppHolder.getApp().getString(R2.string.toast_copy_comment_suc));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.onCommentLoaded("");
                    }
                }));
    }

    private void onFinishActyEvent(FinishActyEvent finishActyEvent) throws Exception {
        mView.onFinishByActy(finishActyEvent.getActyStr());
    }

    private void onUserInfoUpdated(UpdataUserInfoEvent updataUserInfoEvent) throws Exception {
        mView.onUserInfoUpdatedView();
    }

    private void onServiceConfigUpdated(UpdateServiceConfigEvent updateServiceConfigEvent) throws Exception {
        mView.onServiceConfigUpdatedView();
    }

    private void onAwardEvent(AwardEvent awardEvent) throws Exception {
        mView.onAwardReceived(awardEvent.getWatchAdFreeExportNum());
    }

    /**
     * Each of the four events is forwarded to the view. AwardEvent passes on only its free export
     * count.
     */
    public final void subscribeRxEvents() {
        addSubscribe(EventBus.getInstance()
                .toObservable(FinishActyEvent.class)
                .j4(rk.a_2.c())
                .d6(this::onFinishActyEvent));
        addSubscribe(EventBus.getInstance()
                .toObservable(UpdataUserInfoEvent.class)
                .j4(rk.a_2.c())
                .d6(this::onUserInfoUpdated));
        addSubscribe(EventBus.getInstance()
                .toObservable(UpdateServiceConfigEvent.class)
                .j4(rk.a_2.c())
                .d6(this::onServiceConfigUpdated));
        addSubscribe(EventBus.getInstance()
                .toObservable(AwardEvent.class)
                .j4(rk.a_2.c())
                .d6(this::onAwardEvent));
    }

    public void requestStoragePermission() {
        // The flag is set after an earlier refusal. The prompt is shown if j reports
        // READ_EXTERNAL_STORAGE granted or if no refusal was stored. Otherwise only the settings
        // dialog is opened.
        boolean isBan = (boolean) SPCommonUtil.get("is_refuse_write_permission", false);
        // Log text is built but never written anywhere
        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):")
                .append(rxPermissions.j(Manifest.permission.READ_EXTERNAL_STORAGE));
        if (rxPermissions.j(Manifest.permission.READ_EXTERNAL_STORAGE) || !isBan) {
            if (storageHintPop == null) {
                storageHintPop = new PermissionApplyHintPop(mView.getViewContext(), PermissionHelper.storagePermissionList());
            }

            storageHintPop.V1();
            observeStoragePermission();
        } else {
            AppHelper.showSettingDialog(mView.getViewContext(), mView.getViewContext().getResources().getString(R2.string.permission_refuse_write_and_read));
        }
    }

    public void requestCameraPermission() {
        // This uses its own camera refusal flag, and the check runs on CAMERA, unlike the storage
        // path.
        boolean isBan = (boolean) SPCommonUtil.get("is_refuse_camera_permission", false);
        // Log text is built but never written anywhere
        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):")
                .append(rxPermissions.j(Manifest.permission.READ_EXTERNAL_STORAGE));
        if (rxPermissions.j(Manifest.permission.CAMERA) || !isBan) {
            if (cameraHintPop == null) {
                cameraHintPop = new PermissionApplyHintPop(mView.getViewContext(), PermissionHelper.cameraPermissionList());
            }

            cameraHintPop.V1();
            observeCameraPermission();
        } else {
            AppHelper.showSettingDialog(mView.getViewContext(), mView.getViewContext().getResources().getString(R2.string.permission_refuse_camera));
        }
    }

    public final void observeCameraPermission() {
        addSubscribe(rxPermissions
                .r(Manifest.permission.CAMERA)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<bj.b_2>(mView) {
                    @Override
                    public void onNext(bj.b_2 permission) {
                        if (cameraHintPop != null) {
                            cameraHintPop.n();
                        }
                        // This branches the same way as storage: b is success, c only stores the
                        // flag, and the remaining case also opens the settings dialog.
                        if (permission.b) {
                            mView.showRegisterCameraPermissionsSuccess();
                        } else if (permission.c) {
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                        } else {
                            AppHelper.showSettingDialog(mView.getViewContext(), mView.getViewContext().getResources().getString(R2.string.permission_refuse_camera));
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                        }
                    }

                    @Override
                    public void onError(Throwable t) { }
                }));
    }
}
