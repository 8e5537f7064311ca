package cn.daltaro.zldkj.baselibrary.scaner.mvp.picscancreate;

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

import observer.PermissionObserver;

import app.permission.PermissionHelper;

import presenter.BasePresenter;

import app.util.AppHolder;

/**
 * Presenter for the scan-create screen. It runs the storage and camera permission flows, the
 * standard check and the comment fetch, and attachView subscribes it to four bus events.
 */
public class PicScanCreatePresenter extends BasePresenter<PicScanCreateContract.View2> implements PicScanCreateContract.Presenter {

    public PermissionApplyHintPop cameraHintPop;

    /**
     * The event carries a target screen's simple class name. Each view compares it with its own
     * name and finishes only when they match.
     */
    private void handleFinishActyEvent(FinishActyEvent event) throws Exception {
         mView.onActivityFinish(event.getActyStr());
    }

    private void handleUserInfoEvent(UpdataUserInfoEvent event) throws Exception {
        mView.onHideLoading();
    }

    private void handleServiceConfigEvent(UpdateServiceConfigEvent event) throws Exception {
        mView.onServiceConfigUpdatedView();
    }

    private void handleAwardEvent(AwardEvent event) throws Exception {
        mView.onShowPhotoAd(event.getWatchAdFreeExportNum());
    }

    @Override
    public void requestCheck() {
        // If storage access is already granted, success is reported at once. Otherwise the hint
        // popup and request flow in checkStoragePermission runs.
        if (PermissionHelper.hasStoragePermission() ){
            mView.showRegisterReadWritePermissionsSuccess();
        } else {
            checkStoragePermission();
        }
    }

    @Override
    public void requestCameraPermission() {
        if (PermissionHelper.hasCameraPermission() ){
            mView.showRegisterCameraPermissionsSuccess();
        } else {
            checkCameraPermission();
        }
    }

    @Override
    public void checkStandard(String base64Data) {
        mView.showLoadingDialog();
        // The stored specification is cleared before the request, so an error or a status other
        // than -99 or 1 leaves it empty instead of keeping a previous result.
        SPCommonUtil.set("specification","");
        addSubscribe(mDataManager.checkStandard(base64Data)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(mView) {
                    @Override
                    public void onNext(BaseResponse data) {
                        mView.dismissLoadingDialog();
                        // For status -99 the specification is stored either way. The bean reaches
                        // the view only when pay is enabled or ad-free repair is shown; otherwise
                        // only the server message is toasted.
                        if (data.getStatus() == -99){
                            CheckStandardBean bean = (CheckStandardBean)data.getData();
                            SPCommonUtil.set("specification",new Gson().toJson(bean.getSpecification()));
                            if (SchemeUrls.isPayEnabled() || SimplifyUtil.isShowAdFreeRepair()){
                                mView.onCheckStandardResult(bean);
                            }else {
                                mView.showToast(data.getMsg());
                            }
                        }else if (data.getStatus() == 1){
                            CheckStandardBean bean = (CheckStandardBean)data.getData();
                            SPCommonUtil.set("specification",new Gson().toJson(bean.getSpecification()));
                            mView.onCheckStandardVip(bean);
                        }else { //普通错误
                            mView.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The loading dialog is also dismissed in onNext, so it closes on every
                        // outcome.
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void attachView(PicScanCreateContract.View2 view) {
        super.attachView(view);
        // Subscriptions are added after super.attachView so that mView is set before any event
        // arrives. Each attach adds another four subscriptions.
        subscribeEvents();
    }

    @Override
    public void useExperienceVip() {
        addSubscribe(mDataManager.getCommentRandomBean()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()) // 拿到data
                .subscribeWith(new BaseObserver<GetCommentRandomBean>(null) {
                    @Override
                    public void onNext(GetCommentRandomBean userInfo) {
                        mView.copyText(userInfo.getContent());
                        mView.showToast(AppHolder.getApp().getString(R.string.toast_copy_comment_suc));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure, empty text is passed so the view can still react.
                        // PicScanActivity skips the clipboard for empty text but still opens the
                        // app store.
                        mView.copyText("");
                    }
                }));
    }


    /**
     * Whatever the result, the persisted refusal flag ends up true unless the first branch runs.
     * Only the last branch sends the user to the settings dialog.
     */
    public final void requestCameraPermission2() {
        addSubscribe(mRxPermissions.r(
                Manifest.permission.CAMERA)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<bj.b_2>(mView) {
                    @Override
                    public void onNext(bj.b_2 permission) {
                        if(cameraHintPop != null)cameraHintPop.n();
                        if (permission.b) {
                            mView.showRegisterCameraPermissionsSuccess();
                            SPCommonUtil.set("is_refuse_camera_permission", false);
                        } else if (permission.c) {
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                        }else {
                            AppHelper.showSettingDialog(mView.getViewContext(),mView.getViewContext().getResources().getString(R.string.permission_refuse_camera));
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }

    /**
     * All four go through addSubscribe, so they are disposed together with the presenter's other
     * subscriptions.
     */
    public final void subscribeEvents() {
        // 订阅FinishActyEvent事件，用于关闭指定Activity
        addSubscribe(EventBus.getInstance()
                .toObservable(FinishActyEvent.class)
                .j4(rk.a_2.c())
                .d6(event -> handleFinishActyEvent(event)));

        // 订阅UpdataUserInfoEvent事件，用于更新用户信息
        addSubscribe(EventBus.getInstance()
                .toObservable(UpdataUserInfoEvent.class)
                .j4(rk.a_2.c())
                .d6(event -> handleUserInfoEvent(event)));

        // 订阅UpdateServiceConfigEvent事件，用于更新服务配置
        addSubscribe(EventBus.getInstance()
                .toObservable(UpdateServiceConfigEvent.class)
                .j4(rk.a_2.c())
                .d6(event -> handleServiceConfigEvent(event)));

        // 订阅AwardEvent事件，传递看广告免费导出次数
        addSubscribe(EventBus.getInstance()
                .toObservable(AwardEvent.class)
                .j4(rk.a_2.c())
                .d6(event -> handleAwardEvent(event)));
    }

    /**
     * READ and WRITE are requested together, and one result drives the write-named refusal flag
     * that checkStoragePermission reads back.
     */
    public final void requestStoragePermission() {
        addSubscribe(mRxPermissions
                .s(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new PermissionObserver<bj.b_2>(mView) {
                    @Override
                    public void onNext(bj.b_2 permission) {
                        if(storageHintPop != null)storageHintPop.n();
                        if (permission.b) { // 用户已经同意该权限
                            mView.showRegisterReadWritePermissionsSuccess();
                            SPCommonUtil.set("is_refuse_write_permission", false);
                        } else if (permission.c) {  // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时。还会提示请求权限的对话框
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        } else { // 用户拒绝了该权限，并且选中『不再询问』
                            AppHelper.showSettingDialog(mView.getViewContext(),mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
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
     * If CAMERA is not granted and an earlier refusal was stored, no new request is made and only
     * the settings dialog opens. The refusal flag is written by requestCameraPermission2.
     */
    public void checkCameraPermission(){
        boolean is_refuse_camera_permission = (boolean) SPCommonUtil.get("is_refuse_camera_permission",false);
        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):")
                .append(mRxPermissions.j(Manifest.permission.READ_EXTERNAL_STORAGE));
        if (!mRxPermissions.j(
                Manifest.permission.CAMERA)&&(is_refuse_camera_permission)){
            AppHelper.showSettingDialog(mView.getViewContext(),mView.getViewContext().getResources().getString(R.string.permission_refuse_camera));
        } else {
            // The popup is built once with the current view context and reused on later calls.
            if(cameraHintPop == null){
                cameraHintPop = new PermissionApplyHintPop(mView.getViewContext(), PermissionHelper.cameraPermissionList());
            }
            cameraHintPop.V1();
            requestCameraPermission2();
        }
    }

    public void checkStoragePermission(){
        boolean is_refuse_write_permission = (boolean) SPCommonUtil.get("is_refuse_write_permission",false);
        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):")
                .append(mRxPermissions.j(Manifest.permission.READ_EXTERNAL_STORAGE));
        // The gate checks READ_EXTERNAL_STORAGE only, even though the request covers both READ and
        // WRITE.
        if (!mRxPermissions.j(
                Manifest.permission.READ_EXTERNAL_STORAGE)&&(is_refuse_write_permission)){
            AppHelper.showSettingDialog(mView.getViewContext(),mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
        } else {
            if(storageHintPop == null){
                storageHintPop = new PermissionApplyHintPop(mView.getViewContext(), PermissionHelper.storagePermissionList());
            }
            storageHintPop.V1();
            requestStoragePermission();
        }
    }
}
