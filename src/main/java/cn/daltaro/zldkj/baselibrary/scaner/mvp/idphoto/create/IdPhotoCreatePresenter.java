/*
 * Drives the ID-photo creation screen: it forwards three event-bus events to the view, loads photo
 * size lists and a single size's detail, posts a JSON payload for a standard check, and puts
 * camera use behind a runtime permission request. The check result's specification is cached in
 * shared preferences under "specification". Every Rx subscription goes through addDisposable, and
 * all view calls go through bindings, which is only usable after attachView. Camera access runs
 * submitPhoto → requestCameraPermissionWithHint → requestCameraPermission, and a saved refusal
 * flag sends the user to system settings once they have declined.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.create;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.Manifest;

import base.BasePresenter;
import app.core.EventBus;
import app.helper.AppHelper;
import app.link.SchemeUrls;
import app.permission.PermissionHelper;
import res.R;

import cn.misatix.data.business.base.utils.permission.PermissionApplyHintPop;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.event.file.PhotoSizeUpdateEvent;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.google.gson.Gson;

import java.util.List;

public class IdPhotoCreatePresenter extends BasePresenter<IdPhotoCreateContract.View2> implements IdPhotoCreateContract.Presenter {

    /**
     * Created on the first hint request and reused after that; the permission result handler
     * dismisses it before acting on the outcome.
     */
    public PermissionApplyHintPop permissionHintPop;

    @Override
    public void attachView(IdPhotoCreateContract.View2 iView) {
        super.attachView(iView);
        // Bus subscriptions are registered only after super.attachView, because every handler
        // calls bindings.
        subscribeEvents();
    }

    public final void subscribeEvents() {
        // Each stream is observed on the main thread because every handler calls view methods
        // through bindings.
        addDisposable(EventBus.getInstance().toObservable(PhotoSizeUpdateEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onPhotoSizeUpdate));
        addDisposable(EventBus.getInstance().toObservable(FinishActyEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onFinishActy));
        addDisposable(EventBus.getInstance().toObservable(UpdataUserInfoEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onUserInfoUpdated));
    }

    private void onPhotoSizeUpdate(PhotoSizeUpdateEvent event) throws Exception {
        bindings.onSizeSelected(event.getSizeBean());
    }

    private void onFinishActy(FinishActyEvent event) throws Exception {
        bindings.onActivityClosed(event.getActyStr());
    }

    private void onUserInfoUpdated(UpdataUserInfoEvent event) throws Exception {
        // The event's contents are ignored; a user-info update only triggers onDataEmpty on the
        // view.
        bindings.onDataEmpty();
    }

    @Override
    public void loadSizeList(String keyword, int page, int pageSize) {
        // The loading dialog opened here is closed on both the success path and the error path.
        bindings.showLoadingDialog();
        // page and pageSize are sent as decimal strings, e.g. 2 and 20 become "2" and "20".
        addDisposable(dataManager.getPhotoSizeList(keyword, page + "", pageSize + "")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<PhotoSizeBean>>(null) {
                    @Override
                    public void onNext(List<PhotoSizeBean> list) {
                        bindings.dismissLoadingDialog();
                        bindings.showSizeList(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                        e.printStackTrace();
                    }
                }));
    }

    @Override
    public void checkStandard2(String keyword) {
        // Fetches page 1 with a page size of 1000 in a single request, with no loading dialog and
        // no onError override.
        addDisposable(dataManager.getPhotoSizeList(keyword, "1", "1000")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<PhotoSizeBean>>(null){
                    @Override
                    public void onNext(List<PhotoSizeBean> list) {
                        bindings.showSizeList(list);
                    }
                }));
    }

    @Override
    public void submitPhoto() {
        // If the permission is already held, this goes straight to the same success callback that
        // a fresh grant triggers.
        if (!PermissionHelper.hasCameraPermission()) {
            requestCameraPermissionWithHint();
        } else {
            bindings.showRegisterCameraPermissionsSuccess();
        }
    }

    public void checkStandard(String toJson) {
        bindings.showLoadingDialog();
        // The cached specification is cleared first, so a rejected or failed check leaves no value
        // from an earlier check behind.
        SPCommonUtil.set("specification", "");
        // handleResult is not composed here, so onNext receives the raw BaseResponse and its
        // status code is read directly.
        addDisposable(dataManager.checkStandard(toJson)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(bindings) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        bindings.dismissLoadingDialog();
                        // Statuses -99 and 1 both carry a CheckStandardBean and cache its
                        // specification as JSON. For -99 the view gets onStandardCheckedNoTrial
                        // only when SchemeUrls.isPayEnabled() is true; otherwise it only shows the
                        // server message. Any other status only shows the message.
                        if (baseResponse.getStatus() == -99) {
                            CheckStandardBean checkStandardBean = (CheckStandardBean) baseResponse.getData();
                            SPCommonUtil.set("specification", new Gson().toJson(checkStandardBean.getSpecification()));
                            if (SchemeUrls.isPayEnabled()) {
                                bindings.onStandardCheckedNoTrial(checkStandardBean);
                            } else {
                                bindings.showToast(baseResponse.getMsg());
                            }
                        } else if (baseResponse.getStatus() == 1) {
                            CheckStandardBean checkStandardBean = (CheckStandardBean) baseResponse.getData();
                            SPCommonUtil.set("specification", new Gson().toJson(checkStandardBean.getSpecification()));
                            bindings.onStandardCheckedTrial(checkStandardBean);
                        } else {
                            bindings.showToast(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }


    /**
     * 请求相机权限
     */
    public final void requestCameraPermission() {
        // requestEach emits one Permission for each requested permission, so with only CAMERA
        // requested there is one onNext call.
        addDisposable(rxPermissions.requestEach(Manifest.permission.CAMERA)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Permission>(bindings) {
                    @Override
                    public void onNext(Permission permission) {
                        if (null != permissionHintPop) {
                            // The hint popup shown by requestCameraPermissionWithHint is closed
                            // before the result is handled.
                            permissionHintPop.dismiss();
                        }
                        if (permission.granted) {
                            bindings.showRegisterCameraPermissionsSuccess();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                        } else {
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                            AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R.string.permission_refuse_camera));
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    public void requestCameraPermissionWithHint() {
        // The flag is written as true by requestCameraPermission after any denial and defaults to
        // false.
        boolean isRefuse = (boolean) SPCommonUtil.get("is_refuse_camera_permission", false);
        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):").append(rxPermissions.isGranted(Manifest.permission.CAMERA));
        new StringBuilder().append("is_refuse_premission:").append(isRefuse);
        // Once the user has refused and the permission is still not granted, the system prompt is
        // not shown again and the settings dialog appears instead. Otherwise the hint popup is
        // shown next to the system request.
        if (!rxPermissions.isGranted(Manifest.permission.CAMERA) && isRefuse) {
            AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R.string.permission_refuse_camera));
        } else {
            if (null == permissionHintPop) {
                permissionHintPop = new PermissionApplyHintPop(bindings.getViewContext(), PermissionHelper.cameraPermissionList());
            }
            permissionHintPop.showPopupWindow();
            requestCameraPermission();
        }
    }

    @Override
    public void loadSizeDetail(int id) {
        bindings.showLoadingDialog();
        // The int id is sent as a string, and only the first element of the returned list is
        // passed to onSizeUpdated.
        addDisposable(dataManager.getPhotoSpecificationDetail(String.valueOf(id))
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<PhotoSizeBean>>(bindings) {
                    @Override
                    public void onNext(List<PhotoSizeBean> list) {
                        bindings.dismissLoadingDialog();
                        bindings.onSizeUpdated(list.get(0));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }

}
