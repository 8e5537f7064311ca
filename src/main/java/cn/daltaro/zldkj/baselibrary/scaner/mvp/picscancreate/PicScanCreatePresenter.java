/*
 * Presenter for a picture-scan create screen that checks and requests storage and camera
 * permissions, submits base64 image data to a standard check, fetches random comment text and
 * relays four event-bus events to the view. Permission checks read persisted refusal flags. They
 * then either show the system settings dialog directly or show a hint popup and run an
 * RxPermissions request, which updates those flags from the result. attachView must run before any
 * event handler fires, because every handler and callback talks to the view through bindings.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picscancreate;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.Manifest;

import baselibrary.R;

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

import app.core.EventBus;

import app.helper.AppHelper;

import app.link.SchemeUrls;


import app.permission.PermissionHelper;

import base.BasePresenter;

import app.util.AppHolder;

public class PicScanCreatePresenter extends BasePresenter<PicScanCreateContract.View2> implements PicScanCreateContract.Presenter {

    /**
     * Created on the first camera check that does not go straight to the settings dialog, then
     * reused. It is dismissed as soon as a camera permission result arrives.
     */
    public PermissionApplyHintPop cameraHintPop;

    /**
     * Runs on the main thread through the subscription in subscribeEvents. Only the activity's
     * name string is passed on, and the view decides whether that name means it should close.
     */
    private void handleFinishActyEvent(FinishActyEvent event) throws Exception {
         bindings.onFinishRequest(event.getActyStr());
    }

    private void handleUserInfoEvent(UpdataUserInfoEvent event) throws Exception {
        bindings.onHideLoading();
    }

    private void handleServiceConfigEvent(UpdateServiceConfigEvent event) throws Exception {
        bindings.onServiceConfigUpdatedView();
    }

    private void handleAwardEvent(AwardEvent event) throws Exception {
        bindings.onShowPhotoAd(event.getWatchAdFreeExportNum());
    }

    /**
     * A check that is already granted skips the popup and the request, and reports success
     * straight away. Otherwise checkStoragePermission picks between the settings dialog and a
     * fresh request.
     */
    @Override
    public void requestReadWritePermission() {
        if (PermissionHelper.hasStoragePermission() ){
            bindings.showRegisterReadWritePermissionsSuccess();
        } else {
            checkStoragePermission();
        }
    }

    @Override
    public void requestCameraPermission() {
        if (PermissionHelper.hasCameraPermission() ){
            bindings.showRegisterCameraPermissionsSuccess();
        } else {
            checkCameraPermission();
        }
    }

    /**
     * Clears the stored "specification" before the request, so a plain error or a failed call
     * leaves it empty instead of holding a stale value. The loading dialog is dismissed in both
     * onNext and onError, so it closes whatever the outcome.
     */
    @Override
    public void checkStandard(String base64Data) {
        bindings.showLoadingDialog();
        SPCommonUtil.set("specification","");
        addDisposable(dataManager.checkStandard(base64Data)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(bindings) {
                    @Override
                    public void onNext(BaseResponse data) {
                        bindings.dismissLoadingDialog();
                        // Status -99 stores the specification but only passes the bean to the view
                        // when payment is enabled or ad-free repair is shown; otherwise the server
                        // message is shown as a toast. Status 1 stores it and goes to the VIP
                        // callback. Any other status only shows the message.
                        if (data.getStatus() == -99){
                            // Relies on the response payload being a CheckStandardBean whenever
                            // the status is -99 or 1.
                            CheckStandardBean bean = (CheckStandardBean)data.getData();
                            SPCommonUtil.set("specification",new Gson().toJson(bean.getSpecification()));
                            if (SchemeUrls.isPayEnabled() || SimplifyUtil.isShowAdFreeRepair()){
                                bindings.onCheckStandardResult(bean);
                            }else {
                                bindings.showToast(data.getMsg());
                            }
                        }else if (data.getStatus() == 1){
                            CheckStandardBean bean = (CheckStandardBean)data.getData();
                            SPCommonUtil.set("specification",new Gson().toJson(bean.getSpecification()));
                            bindings.onCheckStandardVip(bean);
                        }else { //普通错误
                            bindings.showToast(data.getMsg());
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
    public void attachView(PicScanCreateContract.View2 view) {
        super.attachView(view);
        // Subscriptions are added after super.attachView so that bindings is set before any event
        // arrives. Each attach adds another four subscriptions.
        subscribeEvents();
    }

    /**
     * handleResult unwraps the response to its data, so onNext receives the comment bean directly.
     * On success its content is handed to the view to copy, followed by a success toast. On error
     * the view gets an empty string instead.
     */
    @Override
    public void useExperienceVip() {
        addDisposable(dataManager.getCommentRandomBean()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()) // 拿到data
                .subscribeWith(new BaseObserver<GetCommentRandomBean>(null) {
                    @Override
                    public void onNext(GetCommentRandomBean userInfo) {
                        bindings.onCopyText(userInfo.getContent());
                        bindings.showToast(AppHolder.getApp().getString(R.string.toast_copy_comment_suc));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.onCopyText("");
                    }
                }));
    }


    /**
     * requestEach emits one Permission per requested name, so this single CAMERA request yields
     * one result. Granted clears the refusal flag. A denial that can still be asked again sets the
     * flag. A denial without a rationale (the system will not ask again) opens the settings dialog
     * and sets the flag.
     */
    public final void requestCameraPermission2() {
        addDisposable(rxPermissions.requestEach(
                Manifest.permission.CAMERA)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Permission>(bindings) {
                    @Override
                    public void onNext(Permission permission) {
                        if(cameraHintPop != null)cameraHintPop.dismiss();
                        if (permission.granted) {
                            bindings.showRegisterCameraPermissionsSuccess();
                            SPCommonUtil.set("is_refuse_camera_permission", false);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                        }else {
                            AppHelper.showSettingDialog(bindings.getViewContext(),bindings.getViewContext().getResources().getString(R.string.permission_refuse_camera));
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }

    /**
     * Each call adds four more subscriptions, one per event type, and each delivers on the main
     * thread to its private handler.
     */
    public final void subscribeEvents() {
        // 订阅FinishActyEvent事件，用于关闭指定Activity
        addDisposable(EventBus.getInstance()
                .toObservable(FinishActyEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> handleFinishActyEvent(event)));

        // 订阅UpdataUserInfoEvent事件，用于更新用户信息
        addDisposable(EventBus.getInstance()
                .toObservable(UpdataUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> handleUserInfoEvent(event)));

        // 订阅UpdateServiceConfigEvent事件，用于更新服务配置
        addDisposable(EventBus.getInstance()
                .toObservable(UpdateServiceConfigEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> handleServiceConfigEvent(event)));

        // 订阅AwardEvent事件，传递看广告免费导出次数
        addDisposable(EventBus.getInstance()
                .toObservable(AwardEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> handleAwardEvent(event)));
    }

    /**
     * requestEachCombined emits a single Permission for read and write together. It is granted
     * only when both are granted, and its rationale flag is set when either one can still be
     * asked. The branches then mirror the camera flow, using the write refusal flag.
     */
    public final void requestStoragePermission() {
        addDisposable(rxPermissions
                .requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Permission>(bindings) {
                    @Override
                    public void onNext(Permission permission) {
                        if(storageHintPop != null)storageHintPop.dismiss();
                        if (permission.granted) { // 用户已经同意该权限
                            bindings.showRegisterReadWritePermissionsSuccess();
                            SPCommonUtil.set("is_refuse_write_permission", false);
                        } else if (permission.shouldShowRequestPermissionRationale) {  // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时。还会提示请求权限的对话框
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        } else { // 用户拒绝了该权限，并且选中『不再询问』
                            AppHelper.showSettingDialog(bindings.getViewContext(),bindings.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }
   public PermissionApplyHintPop storageHintPop;
    /**
     * If camera is not granted and an earlier refusal was stored, the system request is skipped
     * and only the settings dialog is shown. Otherwise the hint popup appears and the request
     * starts. Example: first call, flag false, so popup and request; the user denies while a
     * rationale is still allowed, so the flag becomes true; the next call goes straight to the
     * settings dialog.
     */
    public void checkCameraPermission(){
        boolean is_refuse_camera_permission = (boolean) SPCommonUtil.get("is_refuse_camera_permission",false);
        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):")
                .append(rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE));
        if (!rxPermissions.isGranted(
                Manifest.permission.CAMERA)&&(is_refuse_camera_permission)){
            AppHelper.showSettingDialog(bindings.getViewContext(),bindings.getViewContext().getResources().getString(R.string.permission_refuse_camera));
        } else {
            if(cameraHintPop == null){
                cameraHintPop = new PermissionApplyHintPop(bindings.getViewContext(), PermissionHelper.cameraPermissionList());
            }
            cameraHintPop.showPopupWindow();
            requestCameraPermission2();
        }
    }

    /**
     * Only READ_EXTERNAL_STORAGE is tested here, even though the request that follows asks for
     * read and write together.
     */
    public void checkStoragePermission(){
        boolean is_refuse_write_permission = (boolean) SPCommonUtil.get("is_refuse_write_permission",false);
        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):")
                .append(rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE));
        if (!rxPermissions.isGranted(
                Manifest.permission.READ_EXTERNAL_STORAGE)&&(is_refuse_write_permission)){
            AppHelper.showSettingDialog(bindings.getViewContext(),bindings.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
        } else {
            if(storageHintPop == null){
                storageHintPop = new PermissionApplyHintPop(bindings.getViewContext(), PermissionHelper.storagePermissionList());
            }
            storageHintPop.showPopupWindow();
            requestStoragePermission();
        }
    }
}
