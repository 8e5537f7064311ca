package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.create;

import android.Manifest;

import base.BasePresenter;
import bus.RxBus;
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

/**
 * Presenter for the ID-photo create screen. It loads size lists, runs the standard check, and
 * gates the camera behind a permission hint flow.
 */
public class IdPhotoCreatePresenter extends BasePresenter<IdPhotoCreateContract.View2> implements IdPhotoCreateContract.Presenter {

    public PermissionApplyHintPop permissionHintPop;

    @Override
    public void attachView(IdPhotoCreateContract.View2 iView) {
        super.attachView(iView);
        // Bus subscriptions are registered only after super.attachView, because every handler
        // calls view.
        subscribeEvents();
    }

    /**
     * Each bus event type is forwarded to exactly one view callback for as long as these
     * subscriptions live.
     */
    public final void subscribeEvents() {
        addSubscribe(RxBus.getInstance().toObservable(PhotoSizeUpdateEvent.class).j4(rk.a_2.c()).d6(this::onPhotoSizeUpdate));
        addSubscribe(RxBus.getInstance().toObservable(FinishActyEvent.class).j4(rk.a_2.c()).d6(this::onFinishActy));
        addSubscribe(RxBus.getInstance().toObservable(UpdataUserInfoEvent.class).j4(rk.a_2.c()).d6(this::onUserInfoUpdated));
    }

    private void onPhotoSizeUpdate(PhotoSizeUpdateEvent event) throws Exception {
        view.onSizeSelected(event.getSizeBean());
    }

    private void onFinishActy(FinishActyEvent event) throws Exception {
        view.onActivityClosed(event.getActyStr());
    }

    /**
     * Any user-info update is reported to the view as onDataEmpty. The event's content is never
     * read.
     */
    private void onUserInfoUpdated(UpdataUserInfoEvent event) throws Exception {
        view.onDataEmpty();
    }

    @Override
    public void loadSizeList(String keyword, int page, int pageSize) {
        view.showLoadingDialog();
        // page and pageSize go to the service as decimal strings, so page 2 with size 20 is sent
        // as "2" and "20".
        addSubscribe(dataManager.getPhotoSizeList(keyword, page + "", pageSize + "")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<PhotoSizeBean>>(null) {
                    @Override
                    public void onNext(List<PhotoSizeBean> list) {
                        view.dismissLoadingDialog();
                        view.showSizeList(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoadingDialog();
                        e.printStackTrace();
                    }
                }));
    }

    @Override
    public void checkStandard2(String keyword) {
        // Fetches page 1 with up to 1000 entries in one request. No loading dialog is shown and no
        // onError is overridden.
        addSubscribe(dataManager.getPhotoSizeList(keyword, "1", "1000")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<PhotoSizeBean>>(null){
                    @Override
                    public void onNext(List<PhotoSizeBean> list) {
                        view.showSizeList(list);
                    }
                }));
    }

    @Override
    public void submitPhoto() {
        // With the camera permission already held, the view gets the same success callback a fresh
        // grant would give.
        if (!PermissionHelper.hasCameraPermission()) {
            requestCameraPermissionWithHint();
        } else {
            view.showRegisterCameraPermissionsSuccess();
        }
    }

    public void checkStandard(String toJson) {
        view.showLoadingDialog();
        // The stored specification is cleared first, so a rejected or failed check cannot leave
        // the result of an earlier check behind.
        SPCommonUtil.set("specification", "");
        addSubscribe(dataManager.checkStandard(toJson)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(view) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        view.dismissLoadingDialog();
                        // Statuses -99 and 1 both carry a CheckStandardBean and store its
                        // specification as JSON. -99 reaches the no-trial path only when pay is
                        // enabled; otherwise only the message is shown. Every other status shows
                        // the server message.
                        if (baseResponse.getStatus() == -99) {
                            // The cast relies on data being a CheckStandardBean for this status.
                            CheckStandardBean checkStandardBean = (CheckStandardBean) baseResponse.getData();
                            SPCommonUtil.set("specification", new Gson().toJson(checkStandardBean.getSpecification()));
                            if (SchemeUrls.isPayEnabled()) {
                                view.onStandardCheckedNoTrial(checkStandardBean);
                            } else {
                                view.showToast(baseResponse.getMsg());
                            }
                        } else if (baseResponse.getStatus() == 1) {
                            CheckStandardBean checkStandardBean = (CheckStandardBean) baseResponse.getData();
                            SPCommonUtil.set("specification", new Gson().toJson(checkStandardBean.getSpecification()));
                            view.onStandardCheckedTrial(checkStandardBean);
                        } else {
                            view.showToast(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoadingDialog();
                    }
                }));
    }


    /**
     * 请求相机权限
     */
    public final void requestCameraPermission() {
        addSubscribe(rxPermissions.r(Manifest.permission.CAMERA)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<bj.b_2>(view) {
                    @Override
                    public void onNext(bj.b_2 permission) {
                        // The popup is only created in requestCameraPermissionWithHint, so it can
                        // be null when this method is called on its own.
                        if (null != permissionHintPop) {
                            permissionHintPop.dismiss();
                        }
                        // Only the first branch continues to the camera. Both other branches store
                        // the refusal flag, which makes later calls skip the request and go
                        // straight to the settings dialog. Only the last branch opens that dialog
                        // right away.
                        if (permission.b) {
                            view.showRegisterCameraPermissionsSuccess();
                        } else if (permission.c) {
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                        } else {
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                            AppHelper.showSettingDialog(view.getViewContext(), view.getViewContext().getResources().getString(R.string.permission_refuse_camera));
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    public void requestCameraPermissionWithHint() {
        boolean isRefuse = (boolean) SPCommonUtil.get("is_refuse_camera_permission", false);
        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):").append(rxPermissions.j(Manifest.permission.CAMERA));
        new StringBuilder().append("is_refuse_premission:").append(isRefuse);
        // The request is skipped only when the permission is missing and a refusal was stored.
        // Otherwise the hint popup is shown and the request starts.
        if (!rxPermissions.j(Manifest.permission.CAMERA) && isRefuse) {
            AppHelper.showSettingDialog(view.getViewContext(), view.getViewContext().getResources().getString(R.string.permission_refuse_camera));
        } else {
            // The popup is created once and reused on later calls.
            if (null == permissionHintPop) {
                permissionHintPop = new PermissionApplyHintPop(view.getViewContext(), PermissionHelper.cameraPermissionList());
            }
            permissionHintPop.showPopupWindow();
            requestCameraPermission();
        }
    }

    @Override
    public void loadSizeDetail(int id) {
        view.showLoadingDialog();
        addSubscribe(dataManager.getPhotoSpecificationDetail(String.valueOf(id))
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<PhotoSizeBean>>(view) {
                    @Override
                    public void onNext(List<PhotoSizeBean> list) {
                        view.dismissLoadingDialog();
                        // Only the first entry of the detail list is used, so the list must hold
                        // at least one element.
                        view.onSizeUpdated(list.get(0));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoadingDialog();
                    }
                }));
    }

}
