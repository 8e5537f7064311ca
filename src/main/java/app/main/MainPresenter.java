/*
 * Runs the main screen. Once a view is attached, it listens on the app event bus for 25 event
 * types and forwards each one, on the main thread, to a matching view method; a few of these start
 * a network call instead. It also drives the storage permission flow. checkStoragePermission
 * either reports success, or shows a hint popup and requests permission. A refusal is recorded in
 * shared preferences, so a later check can open the settings dialog instead. Network calls fetch
 * user details, account counts, marketing flags, ad configs, background colors, update info and
 * bindable users, store some results, and post UpdataUserInfoEvent so that listeners refresh.
 */
package app.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import app.helper.AppHelper;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.business.base.utils.permission.PermissionApplyHintPop;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.auth.CanBindModeUserBean;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean;
import cn.misatix.data.http.core.bean.main.GetMarketingResultBean;
import cn.misatix.data.http.core.bean.main.GetUserAccountNum;
import cn.misatix.data.http.core.bean.main.StatusBarIconEvent;
import cn.misatix.data.http.core.bean.other.AddUserAppNumBean;
import cn.misatix.data.http.core.bean.other.SoftUpdateBean;
import cn.misatix.data.http.core.bean.picture.PhotoColorBean;
import cn.misatix.data.http.core.event.AdConfitListEvent;
import cn.misatix.data.http.core.event.EngineerOrderEvent;
import cn.misatix.data.http.core.event.FeedBackEvent;
import cn.misatix.data.http.core.event.FreeMakeOrderEvent;
import cn.misatix.data.http.core.event.PhotoRepairEvent;
import cn.misatix.data.http.core.event.PraiseEvent;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.event.ShowCustomServiceEvent;
import cn.misatix.data.http.core.event.TabEvent;
import cn.misatix.data.http.core.event.ZldVideoEvent;
import cn.misatix.data.http.core.event.adevent.InitScanResultAdEvent;
import cn.misatix.data.http.core.event.adevent.PreLoadAdEvent;
import cn.misatix.data.http.core.event.adevent.PreviewDelEvent;
import cn.misatix.data.http.core.event.adevent.RecoverFinishHitAdEvent;
import cn.misatix.data.http.core.event.adevent.RecoverProgressAdEvent;
import cn.misatix.data.http.core.event.adevent.ScanPauseAdEvent;
import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.event.adevent.ShowScanResultAdEvent;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.event.auth.LoginOutAdEvent;
import cn.misatix.data.http.core.event.auth.LogoutEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoV1Event;
import cn.misatix.data.http.core.event.other.AddUserAppNumEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import app.core.EventBus;
import app.permission.PermissionHelper;

import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.Gson;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import base.BasePresenter;

public class MainPresenter extends BasePresenter<MainContract.View2> implements MainContract.Presenter {

    /**
     * Hint popup shown during a storage request. checkAndShowPermissionHint creates it on first
     * use and reuses it afterwards. requestReadWritePermission dismisses it when a permission
     * result arrives.
     */
    public PermissionApplyHintPop getPermissionHintPop;


     // ========================= 页面数据加载 =========================

    /**
     * <p>申请读写存储权限，结果不做处理
     */
    @Override
    public void requestWriteStoragePermission() {
        // Asks for both storage permissions and takes no action on the outcome. The empty onNext
        // only consumes the result, and BaseObserver receives null instead of the view.
        addDisposable(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Boolean>(null) {
                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                })
        );
    }

    // ========================= 事件订阅 =========================

    public final void subscribeEvents() {
        // A named reference to this presenter, used inside every lambda below.
        final MainPresenter presenter = MainPresenter.this;

        // Each line subscribes one event type, delivered on the main thread to a private handler
        // in the event callback section. Every subscription is kept through addDisposable.
        addDisposable(EventBus.getInstance().toObservable(StatusBarIconEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onStatusBarIcon(event)));
        addDisposable(EventBus.getInstance().toObservable(TabEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onTabChanged(event)));
        addDisposable(EventBus.getInstance().toObservable(LoginEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onLogin(event)));
        addDisposable(EventBus.getInstance().toObservable(UpdataUserInfoEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onUpdateUserInfo(event)));
        // The V1 user-info event triggers a server refresh for a logged-in user. The plain
        // UpdataUserInfoEvent only asks the view to redraw, and refreshUserDetail posts that plain
        // event after saving the new data.
        addDisposable(EventBus.getInstance().toObservable(UpdataUserInfoV1Event.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onUpdateUserInfoV1(event)));
        addDisposable(EventBus.getInstance().toObservable(LogoutEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onLogout(event)));

        // AddUserAppNumEvent starts a network call rather than a direct view update.
        addDisposable(EventBus.getInstance().toObservable(AddUserAppNumEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onAddUserAppNum(event)));
        addDisposable(EventBus.getInstance().toObservable(ShowAdEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onShowAd(event)));
        addDisposable(EventBus.getInstance().toObservable(ShareFileEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onShareFile(event)));
        addDisposable(EventBus.getInstance().toObservable(PraiseEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onPraise(event)));
        addDisposable(EventBus.getInstance().toObservable(ZldVideoEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onVideo(event)));
        addDisposable(EventBus.getInstance().toObservable(AdConfitListEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onAdConfigList(event)));
        addDisposable(EventBus.getInstance().toObservable(ShowScanResultAdEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onScanResultAd(event)));
        addDisposable(EventBus.getInstance().toObservable(LoginOutAdEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onLoginOutAd(event)));
        addDisposable(EventBus.getInstance().toObservable(PreLoadAdEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onPreLoadAd(event)));
        addDisposable(EventBus.getInstance().toObservable(InitScanResultAdEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onInitScanResultAd(event)));

        addDisposable(EventBus.getInstance().toObservable(EngineerOrderEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onEngineerOrder(event)));
        addDisposable(EventBus.getInstance().toObservable(FreeMakeOrderEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onFreeMakeOrder(event)));
        addDisposable(EventBus.getInstance().toObservable(FeedBackEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onFeedBack(event)));
        addDisposable(EventBus.getInstance().toObservable(ShowCustomServiceEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onShowCustomService(event)));
        addDisposable(EventBus.getInstance().toObservable(RecoverProgressAdEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onRecoverProgressAd(event)));
        addDisposable(EventBus.getInstance().toObservable(RecoverFinishHitAdEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onRecoverFinishAd(event)));
        addDisposable(EventBus.getInstance().toObservable(ScanPauseAdEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onScanPauseAd(event)));
        addDisposable(EventBus.getInstance().toObservable(PreviewDelEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onPreviewDelAd(event)));
        addDisposable(EventBus.getInstance().toObservable(PhotoRepairEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> presenter.onPhotoRepair(event)));

    }


    /**
     * 申请读写存储权限并处理结果
     */
    public final void requestReadWritePermission() {
        // requestEachCombined folds both permissions into one Permission result. It is granted
        // only when both are granted, and shouldShowRequestPermissionRationale is set if either
        // may still be asked again.
        addDisposable(rxPermissions.requestEachCombined("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Permission>(bindings) {
                    @Override
                    public void onNext(Permission permission) {

                        // The hint popup is closed as soon as a result arrives, whichever branch
                        // follows.
                        if (getPermissionHintPop != null) {
                            getPermissionHintPop.dismiss();
                        }


                        // There are three outcomes. Granted tells the view. Refused but still
                        // askable only records the refusal. Refused with no further asking also
                        // opens the settings dialog with the read/write refusal message.
                        if (permission.granted) {
                            // 用户已经同意该权限
                            bindings.showRegisterReadWritePermissionsSuccess();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            AppHelper.showSettingDialog(bindings.getViewContext(),bindings.getViewContext().getResources().getString(common.R.string.permission_refuse_write_and_read));
                            // Both refusal paths set the same flag. checkAndShowPermissionHint
                            // reads it, and while read permission is still missing it opens the
                            // settings dialog instead of requesting again.
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        }
                    }

                    // Errors from the permission request are ignored here.
                    @Override
                    public void onError(Throwable t) {
                    }
                })
        );
    }


    /**
     * 检查存储权限 权限是否开启，判断展示是否授权
     */
    @Override
    public void checkStoragePermission() {
        // The current grant is checked first, so a user who has already allowed storage goes
        // straight to the success hook without the popup.
        if (PermissionHelper.hasStoragePermission()) {
            bindings.showRegisterReadWritePermissionsSuccess();
        } else {
            // 授权弹框，需要许可
            checkAndShowPermissionHint();
        }
    }



    /**
     * 弹框授权
     */
    public void checkAndShowPermissionHint() {
        // The flag defaults to false, so a first check with no recorded refusal always takes the
        // popup-and-request branch.
        boolean isShowPermissionHint = (Boolean) SPCommonUtil.get("is_refuse_write_permission", Boolean.FALSE);
        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):")
                .append(rxPermissions.isGranted("android.permission.READ_EXTERNAL_STORAGE"));
        // Example: read permission missing and a refusal recorded opens the settings dialog. If
        // read is granted, or no refusal is stored, the popup is shown and a new request starts.
        if (!rxPermissions.isGranted("android.permission.READ_EXTERNAL_STORAGE") && isShowPermissionHint) {
            // 用户拒绝了该权限，并且选中『不再询问』
            AppHelper.showSettingDialog(bindings.getViewContext(),bindings.getViewContext().getResources().getString(common.R.string.permission_refuse_write_and_read));
        } else {
            // 展示权限申请弹框并申请权限
            if (getPermissionHintPop == null) {
                // Built once with the storage permission list and kept in the field, so repeated
                // checks show the same popup.
                getPermissionHintPop = new PermissionApplyHintPop(bindings.getViewContext(), PermissionHelper.storagePermissionList());
            }
            getPermissionHintPop.showPopupWindow();

            // The popup stays on screen while the system request runs; its result handler
            // dismisses it.
            requestReadWritePermission();
        }
    }


    @Override
    public void getMarketingResult() {
        // Uses the IO variant of the scheduler helper and ties no view to the observer. The only
        // effect is storing the praise flag.
        addDisposable(dataManager.getMarketingResult()
                .compose(RxUtils.rxIOSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<GetMarketingResultBean>(null) {
                    @Override
                    public void onNext(GetMarketingResultBean resList) {
                        // addUserAppNum overwrites this same key with 2 after a successful add.
                        SPUserUitl.set("try_five_start", resList.getIs_praise());
                    }
                })
        );
    }


    /**
     * 获取用户账户次数列表
     */
    @Override
    public void getUserAccountNumList() {
        addDisposable(dataManager.getUserAccountNumList()
                .compose(RxUtils.rxIOSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<GetUserAccountNum>>(null) {
                    @Override
                    public void onNext(List<GetUserAccountNum> resList) {
                        // A null or empty list leaves the stored counts untouched and posts no
                        // event.
                        if (ListUtils.isNullOrEmpty(resList)) {
                            return;
                        }
                        SPUserAccountNumUtil.setUserAccountNum(resList);
                        // Reaches every subscriber of UpdataUserInfoEvent, including
                        // onUpdateUserInfo here and the engineer presenter while one is attached;
                        // each asks its view to refresh user info.
                        EventBus.getInstance().post(new UpdataUserInfoEvent());
                    }
                })
        );
    }

    /**
     * 获取用户详情 刷新用户信息
     */
    @Override
    public void refreshUserDetail() {
        addDisposable(dataManager.userDetail()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<UserDetailBean>(bindings) {
                    @Override
                    public void onNext(UserDetailBean resList) {
                        // The details are saved before the event is posted, so listeners run after
                        // the stored user data has changed.
                        SPUserUitl.setData(resList);
                        EventBus.getInstance().post(new UpdataUserInfoEvent());
                    }
                })
        );
    }

    /**
     * APP升级
     */
    @Override
    public void softUpdate() {
        // Errors are ignored below, so only a successful response reaches the view's update
        // prompt.
        addDisposable(dataManager.softUpdate()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<SoftUpdateBean>(null) {
                    @Override
                    public void onNext(SoftUpdateBean resBean) {
                        bindings.showSoftUpdate(resBean);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                })
        );
    }


    /**
     * 增加用户使用次数，成功后刷新用户信息
     */
    public void addUserAppNum() {
        // No handleResult step here. The raw BaseResponse arrives, and its status is checked by
        // hand below.
        addDisposable(dataManager.addUserAppNum("2")
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse<AddUserAppNumBean>>(bindings) {
                    @Override
                    public void onNext(BaseResponse<AddUserAppNumBean> response) {
                        // Only status 1 acts: the praise key becomes 2, the server message is
                        // toasted, and user details are refreshed, which in turn posts
                        // UpdataUserInfoEvent. Any other status is ignored.
                        if (response.getStatus() == 1) {
                            SPUserUitl.set("try_five_start", 2);
                            bindings.showToast(response.getMsg());
                            MainPresenter.this.refreshUserDetail();
                        }
                    }
                })
        );
    }


     // ========================= 事件回调 =========================


    private void onTabChanged(TabEvent event) throws Exception {
        bindings.showTab(event.getTab());
    }

    private void onVideo(ZldVideoEvent event) throws Exception {
        // The event's context is cast to Activity before it reaches the view, so it must be an
        // Activity.
        bindings.showVideo((Activity) event.getContext());
    }

    private void onAdConfigList(AdConfitListEvent event) throws Exception {
        bindings.showAdConfigs(event.getContext(), event.getBeanList());
    }

    private void onScanResultAd(ShowScanResultAdEvent event) throws Exception {
        // The event's content and hint map onto the view's operName and catalog parameters.
        bindings.showScanResultAd(event.getAdLocation(), event.getContent(), event.getHint(), event.getContext());
    }

    private void onLoginOutAd(LoginOutAdEvent event) throws Exception {
        bindings.showLoginOutAd();
    }

    private void onPreLoadAd(PreLoadAdEvent event) throws Exception {
        bindings.showPreLoadAd(event.getContext());
    }

    private void onInitScanResultAd(InitScanResultAdEvent event) throws Exception {
        bindings.showInitScanResultAd(event.ad_location, event.getContext());
    }

    private void onEngineerOrder(EngineerOrderEvent event) throws Exception {
        bindings.showEngineerOrder();
    }

    private void onFreeMakeOrder(FreeMakeOrderEvent event) throws Exception {
        bindings.showFreeMakeOrder(event.getRecover_type());
    }

    private void onFeedBack(FeedBackEvent event) throws Exception {
        bindings.showFeedBack();
    }

    private void onShowCustomService(ShowCustomServiceEvent event) throws Exception {
        bindings.showCustomService(event.getContext(), event.getTitle());
    }

    private void onLogin(LoginEvent event) throws Exception {
        bindings.showLogin();
    }

    private void onRecoverProgressAd(RecoverProgressAdEvent event) throws Exception {
        // The event's message goes in as fileType, and its isShow flag goes in as addCallBack.
        bindings.showRecoverProgressAd(event.getContext(), event.getProgress(), event.getMessage(), event.isShow());
    }

    private void onRecoverFinishAd(RecoverFinishHitAdEvent event) throws Exception {
        bindings.showRecoverFinishAd(event.getActivity(), event.getAd_loaction(), event.getFileType());
    }

    private void onScanPauseAd(ScanPauseAdEvent event) throws Exception {
        bindings.showScanPauseAd(event.getActivity(), event.getFileType());
    }

    private void onPreviewDelAd(PreviewDelEvent event) throws Exception {
        // The event's completion Runnable is handed to the view unchanged.
        bindings.showPreviewDelDialog(event.getContext(), event.getFileType(), event.getOnDone());
    }

    private void onPhotoRepair(PhotoRepairEvent event) throws Exception {
        bindings.showPhotoRepair(event.getPath());
    }

    private void onUpdateUserInfo(UpdataUserInfoEvent event) throws Exception {
        bindings.updateUserInfo();
    }

    private void onUpdateUserInfoV1(UpdataUserInfoV1Event event) throws Exception {
        // Refreshes only for a logged-in user; otherwise the event has no effect.
        if (SimplifyUtil.checkLogin()) {
            refreshUserDetail();
        }
    }

    private void onLogout(LogoutEvent event) throws Exception {
        // Forwards logout to the view without reading the event.
        bindings.showLogoutView();
    }

    private void onAddUserAppNum(AddUserAppNumEvent event) throws Exception {
        addUserAppNum();
    }

    private void onShowAd(ShowAdEvent event) throws Exception {
        // Example: location 8 uses the view's own context and ignores the event's, while location
        // 3 uses the context carried by the event. Both branches cast the chosen context to
        // BaseActivity, so it must be one.
        int adLocation = event.getLocation();
        // 位置 7~10 的广告使用当前页面展示
        if (adLocation != 7 && adLocation != 8
                && adLocation != 9 && adLocation != 10
        ) {
            bindings.showAdByLocation(adLocation, event.getSource(), (BaseActivity) event.getContext());
        } else {
            bindings.showAdByLocation(adLocation, event.getSource(), (BaseActivity) bindings.getViewContext());
        }
    }

    private void onShareFile(ShareFileEvent event) throws Exception {
        bindings.shareFile(event.getContext(), event.getFilePath());
    }

    private void onPraise(PraiseEvent event) throws Exception {
        bindings.showPraise(event.getContext());
    }

    private void onStatusBarIcon(StatusBarIconEvent event) throws Exception {
        bindings.setStatusBarIconWhite(event.isWhite());
    }

    /**
     * 加载广告列表
     */
    
    public void loadAdConfigList() {
        // Errors are ignored. The raw list goes to showAdConfigList, whereas AdConfitListEvent
        // routes its list to showAdConfigs together with a context.
        addDisposable(dataManager.getAdConfigList()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<GetAdTimePeriodConfigBean>>(null) {
                    @Override
                    public void onNext(List<GetAdTimePeriodConfigBean> resList) {
                        bindings.showAdConfigList(resList);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                })
        );
    }

    /**
     * 获取背景色列表
     */
    
    public void loadBgColorMap() {
        addDisposable(dataManager.getBgColorMap()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<PhotoColorBean>>(null) {

                    @Override
                    public void onNext(List<PhotoColorBean> list) {
                        // No onError override, so failures fall to BaseObserver's default
                        // handling, which here has no view.
                        bindings.showBgColorList(list);
                    }

                })
        );
    }


    @Override
    public void initAppUtils(Context context) {
        // Nothing below runs for a logged-out user.
        if (!SimplifyUtil.checkLogin()) {
            return;
        }
        DeviceUtils.getManufacturer();
        DeviceUtils.getModel();
        DeviceUtils.getSDKVersionName();
        DeviceUtils.getSDKVersionCode();
    }

    // ========================= 订阅事件注册 =========================

    @Override
    public void attachView(MainContract.View2 view) {
        // Bus subscriptions start right after the base attach, so every attach registers the full
        // set of 25 handlers.
        super.attachView(view);
        subscribeEvents();
    }

    public void loadCanBindMobileUsers() {
        // The request is made with an empty string argument, and the observer is built with the
        // view and an empty string.
        addDisposable(dataManager.getCanBindMobileUserList("")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<CanBindModeUserBean>(bindings, "") {
                    @Override
                    public void onNext(CanBindModeUserBean beans) {
                        String json = new Gson().toJson(beans);
                        // The bean is stored before the view shows it, so later reads of the
                        // stored list see this response.
                        SPUserUitl.resetCanBindMobileList(beans);

                        // 展示可绑定手机号的用户列表
                        bindings.showCanBindMobileUsers(beans);
                    }
                })
        );
    }


}
