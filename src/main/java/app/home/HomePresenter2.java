/*
 * Drives the home screen: it turns camera and album clicks into permission checks and, once access
 * is held, hands control back to the view, and it fetches standard checks, ads and operation
 * records, mapping each response or failure to a view call. attachView must run first, since it
 * builds the RxPermissions instance that the permission methods read and starts the event-bus
 * subscriptions that refresh the view. Every request is registered through addDisposable, and
 * refusal flags kept in SPCommonUtil steer later clicks toward a settings dialog instead of a new
 * request. The hint popups and the storage dialog are created lazily and reused.
 */
package app.home;

import android.Manifest;
import android.view.View;

import app.config.AdConfig;
import app.core.EventBus;
import app.config.AppConfig;
import app.helper.AppHelper;
import app.permission.PermissionDialog;
import app.permission.PermissionHelper;
import app.resources.R;
import app.device.DeviceInfoUtils;

import base.BasePresenter;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import observer.PermissionObserver;

import cn.misatix.data.business.base.utils.permission.PermissionApplyHintPop;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;
import cn.misatix.data.http.core.event.UpdateServiceConfigEvent;
import cn.misatix.data.http.core.event.adevent.AwardEvent;
import cn.misatix.data.http.core.event.adevent.HomeFragmentAdDislikeEvent;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.event.auth.LogoutEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomePresenter2 extends BasePresenter<HomeContract2.HomeViewContract> implements HomeContract2.HomePresenterContract {

    /**
     * Created in attachView from the view's context and null until then, so the permission methods
     * below need attachView to have run.
     */
    public RxPermissions homeApi;
    /**
     * Hint shown while the camera request is pending; built on first use and dismissed when a
     * result arrives.
     */
    public PermissionApplyHintPop cameraPermissionPop;
    /**
     * Dialog asking for all-files access, built once by showAdDialog and reused on later calls.
     */
    public app.permission.PermissionDialog adDialog;
    /**
     * Hint shown while the storage request is pending; built on first use and dismissed when a
     * result arrives.
     */
    public PermissionApplyHintPop storagePermissionPop;

    @Override
    public void onCameraClick(View view) {
        new StringBuilder().append("PermissionHelper.hasCameraPermission():").append(PermissionHelper.hasCameraPermission());
        // With camera access already held the photo is taken at once; otherwise the refusal-aware
        // request flow in checkCameraPermission runs.
        if (PermissionHelper.hasCameraPermission()) {
            bindings.takePhoto(view);
        } else {
            checkCameraPermission(view);
        }
    }

    @Override
    public void checkStandard(String applicationFormNo) {
        bindings.showLoadingDialog();
        // Cleared before the request so that a failed call or an unhandled status leaves no
        // earlier specification behind.
        SPCommonUtil.set("specification", "");
        addDisposable(dataManager.checkStandard(applicationFormNo)
                .compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<BaseResponse>(bindings) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Statuses -99 and 1 both carry a CheckStandardBean and store its
                        // specification as JSON; -99 shows the no-ad result only when payment is
                        // enabled or ad-free repair is shown, and otherwise just toasts the server
                        // message.
                        if (baseResponse.getStatus() == -99) {
                            CheckStandardBean standardBean = (CheckStandardBean) baseResponse.getData();
                            SPCommonUtil.set("specification", new Gson().toJson(standardBean.getSpecification()));
                            if(!AdConfig.isPayEnabled()&& !SimplifyUtil.isShowAdFreeRepair()){
                                bindings.showToast(baseResponse.getMsg());
                            }else {
                                bindings.showStandardNoAd(standardBean);
                            }
                        }else if (baseResponse.getStatus() == 1) {
                            CheckStandardBean standardBean = (CheckStandardBean) baseResponse.getData();
                            SPCommonUtil.set("specification", new Gson().toJson(standardBean.getSpecification()));
                            bindings.showStandard(standardBean);
                        } else {
                            bindings.showToast(baseResponse.getMsg());
                        }
                        // Reached after every status branch, so the loading dialog opened at the
                        // start closes on any response; onError closes it on failure.
                        bindings.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void onAlbumClick(View view) {
        // In all-files-access mode without storage access, checkMode chooses between the all-files
        // dialog and the regular storage request; outside that mode the regular request path is
        // used.
        if (AppConfig.isAllFilesAccessMode()) {
            if (!DeviceInfoUtils.hasStoragePermission()) {
                if (!SimplifyUtil.checkMode()) showAdDialog();
                else {
                    checkStoragePermission(view);
                }
            } else {
                bindings.showRegisterReadWritePermissionsSuccess(view);
            }
        } else {
            checkStoragePermission(view);
        }
    }

    @Override
    public void loadAds() {

        // On success the server list is shown as is; on any error the view still gets the
        // one-entry default list, so it is never left without banners.
        addDisposable(
                dataManager.getAd("2")
                        .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                        .subscribeWith(new BaseObserver<List<GetAdBean>>(null) {
                            @Override
                            public void onNext(List<GetAdBean> baseResponse) {
                                bindings.showAds(baseResponse);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                bindings.showAds(getDefaultBannerList());
                            }
                        }));

    }


    /**
     * Passes the award's own context and free-export count to the view; each handler below maps
     * one bus event to one refresh call.
     */
    private void onAwardEvent(AwardEvent event) throws Exception {
        bindings.grantAdFreeExport(event.getContext(), event.getWatchAdFreeExportNum());
    }

    private void onLogoutEvent(LogoutEvent event) throws Exception {
        bindings.refreshUser();
    }

    private void onLoginEvent(LoginEvent event) throws Exception {
        bindings.refreshUser();
    }

    private void onUserInfoUpdated(UpdataUserInfoEvent event) throws Exception {
        bindings.refreshUser();
    }

    private void onAdDislikeEvent(HomeFragmentAdDislikeEvent event) throws Exception {
        bindings.refreshHome();
    }

    private void onServiceConfigUpdated(UpdateServiceConfigEvent event) throws Exception {
        bindings.refreshServiceConfig();
    }

    @Override
    public void attachView(HomeContract2.HomeViewContract view) {
        super.attachView(view);
        // Built before subscribeEvents and before any click can reach checkCameraPermission or
        // checkWriteAndReadPermission, which call isGranted and request through it.
        homeApi = new RxPermissions(view.getViewContext());
        subscribeEvents();
    }

    /**
     * Fallback used by loadAds on error: one type-4 banner with id 1 and an empty jump URL.
     */
    public final List<GetAdBean> getDefaultBannerList() {
        List<GetAdBean> bannerBeans = new ArrayList<>();
        GetAdBean bean1 = new GetAdBean();
        bean1.setId("1");
        bean1.setType(4);
        bean1.setPic_url("http://res.app.example/company/app/pictext/images/banner/banner1.png");
        bean1.setJump_url("");
        bannerBeans.add(bean1);
        return bannerBeans;
    }

    /**
     * The copy runs inside map, so it follows the scheduler set by rxSchedulerHelper; the emitted
     * value is the input path list unchanged, and onNext only closes the loading dialog.
     */
    public void copyImages(final List<String> imgs) {
        addDisposable(Observable.just(imgs)
                .map(list -> {
                    List<File> listFile = listImageFiles(list);
                    // Every image lands flat in the TmpPic folder of the cache dir keyed by file
                    // name alone, so two source folders each holding a.jpg yield a single copy.
                    String path = bindings.getViewContext().getCacheDir() + File.separator + "TmpPic/";
                    for (File file : listFile) {
                        // 检查文件是否为真实图片
                        if (ImageUtils.isImage(file)) {
                            File file1 = new File(path + file.getName());
                            // A file already there under that name is kept, not overwritten.
                            if (!file1.exists()) {
                                boolean copy = FileUtils.copy(file, file1);
                                new StringBuilder().append("copy:").append(copy);
                            }
                        }
                    }
                    return list;
                })
                .compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<List<String>>(bindings) {
                    @Override
                    public void onNext(List<String> baseData) {
                        bindings.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        bindings.dismissLoadingDialog();
                        // Appending an empty string makes a null message appear as the text null
                        // instead of failing.
                        bindings.showToast(throwable.getMessage() + "");
                    }
                }));
    }

    /**
     * Each path is treated as a directory and its listed files are appended in input order; an
     * empty path list gives an empty result.
     */
    public List<File> listImageFiles(List<String> pathList) {
        List<File> allFilesInCurrentDirectory = new ArrayList<>();
        for (String path : pathList) {
            List<File> currentDirFiles = FileUtils.listFilesInDir(new File(path));
            allFilesInCurrentDirectory.addAll(currentDirFiles);
        }
        return allFilesInCurrentDirectory;
    }


    public void loadOperationRecords() {
        addDisposable(dataManager.getUserOperationRecord()
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<UserOperationRecordBean>>(null) {
                    @Override
                    public void onNext(List<UserOperationRecordBean> baseData) {
                        bindings.showOperationRecords(baseData);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On failure the view receives null rather than an empty list, so
                        // showOperationRecords must accept null.
                        bindings.showOperationRecords(null);
                    }
                }));
    }

    public void checkCameraPermission(View view) {

        // The flag is set by requestCameraPermission after a denial; once it is set and camera is
        // still not granted, the user is sent to the settings dialog instead of being asked again.
        boolean onRefuseCamera = (Boolean) SPCommonUtil.get("is_refuse_camera_permission", false);
        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):").append(homeApi.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE));
        if (!homeApi.isGranted(Manifest.permission.CAMERA) && onRefuseCamera) {
            AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R.string.permission_refuse_camera));
        } else {
            if (cameraPermissionPop == null) {
                cameraPermissionPop = new PermissionApplyHintPop(bindings.getViewContext(), PermissionHelper.cameraPermissionList());
            }
            // The hint is shown before the request starts and dismissed in
            // requestCameraPermission's onNext.
            cameraPermissionPop.showPopupWindow();
            requestCameraPermission(view);

        }

    }

    public void checkWriteAndReadPermission(final View view) {
        boolean onRefuseWritePermission = (Boolean) SPCommonUtil.get("is_refuse_write_permission", false);
        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):").append(homeApi.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE));
        // Only the read grant is checked here, while requestStoragePermission asks for read and
        // write together.
        if (!homeApi.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && onRefuseWritePermission) {
            AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
        } else {
            if (storagePermissionPop == null) {
                storagePermissionPop = new PermissionApplyHintPop(bindings.getViewContext(), PermissionHelper.storagePermissionList());
            }
            storagePermissionPop.showPopupWindow();
            requestStoragePermission(view);

        }

    }

    public void checkStoragePermission(View view) {
        // Skips the whole request flow when storage access is already held.
        if (PermissionHelper.hasStoragePermission()) {
            bindings.showRegisterReadWritePermissionsSuccess(view);
        } else {
            checkWriteAndReadPermission(view);
        }
    }

    public final void showAdDialog() {
        if (adDialog == null) {
            adDialog = new app.permission.PermissionDialog(bindings.getViewContext(), PermissionHelper.manageStoragePermissionList());
        }
        //设置回调
        adDialog.setOnDialogClickListener(new PermissionDialog.PermissionDialogListener() {
            @Override
            public void onRightClick() {
                DeviceInfoUtils.requestAllFilesAccess(bindings.getViewContext());
            }

            @Override
            public void onLeftClick() {
            }
        });

        adDialog.show();
    }

    /**
     * 请求相机权限
     **/
    public final void requestCameraPermission(final View view) {
        addDisposable(homeApi.requestEach(Manifest.permission.CAMERA)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Permission>(bindings) {
                    @Override
                    public void onNext(Permission cameraPermission) {
                        if (cameraPermissionPop != null) cameraPermissionPop.dismiss();
                        // Three outcomes: granted takes the photo; denied while the system still
                        // allows asking stores the refusal flag; denied for good also opens the
                        // settings dialog. Either denial makes the next checkCameraPermission open
                        // settings unless camera has been granted by then.
                        if (cameraPermission.granted) {
                            bindings.takePhoto(view);
                        } else if (cameraPermission.shouldShowRequestPermissionRationale) {
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                        } else {
                            AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R.string.permission_refuse_camera));
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                }));
    }

    /**
     * 存储权限
     **/
    public final void requestStoragePermission(final View view) {
        // requestEachCombined emits one Permission for both storage permissions, granted only when
        // both are; its denial branches mirror requestCameraPermission but use the write-refusal
        // flag and message.
        addDisposable(homeApi.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new PermissionObserver<Permission>(bindings) {
                    @Override
                    public void onNext(Permission writePermission) {
                        if (storagePermissionPop != null) storagePermissionPop.dismiss();
                        if (writePermission.granted) {
                            bindings.showRegisterReadWritePermissionsSuccess(view);
                        } else if (writePermission.shouldShowRequestPermissionRationale) {
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        } else {
                            AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                }));
    }

    /**
     * One subscription per bus event, each observed on AndroidSchedulers.mainThread(). Login,
     * logout and user-info changes all refresh the user, and an ad dislike refreshes the whole
     * home page.
     */
    public final void subscribeEvents() {

        addDisposable(EventBus.getInstance()
                .toObservable(LogoutEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLogoutEvent));

        addDisposable(EventBus.getInstance()
                .toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginEvent));

        addDisposable(EventBus.getInstance()
                .toObservable(UpdataUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserInfoUpdated));

        addDisposable(EventBus.getInstance()
                .toObservable(HomeFragmentAdDislikeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAdDislikeEvent));

        addDisposable(EventBus.getInstance()
                .toObservable(UpdateServiceConfigEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onServiceConfigUpdated));

        // AwardEvent supplies its own context, which onAwardEvent forwards instead of the attached
        // view's context.
        addDisposable(EventBus.getInstance()
                .toObservable(AwardEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAwardEvent));

    }


}
