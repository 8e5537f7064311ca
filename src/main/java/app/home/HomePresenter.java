/*
 * Drives the home and welcome screens. Each start load (ad config, scan paths, common list) adds
 * its name to pendingLoads when it begins. On success the name leaves that set, and on failure it
 * moves to failedLoads. The welcome page hears onSplashFinished only once no load is pending or
 * failed. reloadData runs only the failed names again, through the same bookkeeping. The other
 * methods pass home-tab taps to the view or make one-off requests whose answers go straight to it,
 * every subscription is kept with addDisposable, and the two EventBus listeners deliver to the
 * view on the main thread.
 */
package app.home;

import android.Manifest;
import android.view.View;

import app.core.EventBus;
import app.login.LoginPresenterImpl;
import base.BasePresenter;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.main.CommonListBean;
import cn.misatix.data.http.core.bean.other.ScanFilePathBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;
import cn.misatix.data.http.core.event.other.InitAppEvent;
import cn.misatix.data.http.core.event.other.ScanFreeNumInitEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The home presenter: the start config the welcome screen preloads (ad config, scan paths, common
 * list, free-use numbers) and the entries of the home tabs.
 */
public class HomePresenter extends BasePresenter<HomeContract.HomeView> {

    /**
     * 2 is the welcome (splash) page: it is told when all start config has arrived.
     */
    public int pageType;
    /**
     * The start loads not yet answered, and those that failed (run again by reloadData).
     */
    private final Set<String> pendingLoads = new HashSet<>();
    /**
     * Cleared only by reloadData; while any name is in it, loadDone never reports the splash as
     * finished, even after every other load succeeds.
     */
    private final Set<String> failedLoads = new HashSet<>();

    @Override
    public void attachView(HomeContract.HomeView view) {
        super.attachView(view);
        // The browse-only screen posts this once the user agrees to the privacy terms.
        addDisposable(EventBus.getInstance().toObservable(InitAppEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // The event can arrive when no view is bound, so the call is skipped when
                    // bindings is null.
                    if (bindings != null) {
                        bindings.onInitApp();
                    }
                }));
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    // ─── start config ───

    public void loadAdConfig() {
        // Registered before the request goes out, so the finish test in loadDone counts this load
        // as outstanding until it answers.
        startLoad("adConfig");
        addDisposable(dataManager.getAdConfigList()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<GetAdTimePeriodConfigBean>>(null) {
                    @Override
                    public void onNext(List<GetAdTimePeriodConfigBean> adConfig) {
                        bindings.onAdConfigLoaded(adConfig);
                        // Runs after the view has the config; if this was the last outstanding
                        // load, the splash finishes within this call.
                        loadDone("adConfig");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The name moves from pending to failed so that reloadData retries it and
                        // the splash waits for it.
                        loadFailed("adConfig");
                    }
                }));
    }

    public void loadScanPath() {
        startLoad("scanPath");
        addDisposable(dataManager.getScanOrClearFilePath()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<ScanFilePathBean>(null) {
                    @Override
                    public void onNext(ScanFilePathBean scanFilePathBean) {
                        bindings.onScanPathLoaded(scanFilePathBean);
                        loadDone("scanPath");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadFailed("scanPath");
                    }
                }));
    }

    public void getCommonList() {
        // Only the common list counts as a start load; the customer_service request below has its
        // own handlers, and its failure neither blocks the splash nor enters failedLoads.
        startLoad("commonList");
        // The service entries read the customer_service config, stored as at login and logout.
        addDisposable(dataManager.getConfig("customer_service").compose(RxUtils.rxSchedulerHelper())
                .subscribe(LoginPresenterImpl::saveCustomerServiceConfig, LoginPresenterImpl::logConfigError));
        addDisposable(dataManager.getCommonList()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<CommonListBean>>(null) {
                    @Override
                    public void onNext(List<CommonListBean> commonListBeans) {
                        // Stores every config with its defaults; the scan free-use numbers go
                        // out as a ScanFreeNumInitEvent (see loadFreeUseNum).
                        SPCommonUtil.setCommonList1(commonListBeans);
                        // The view is told only after the list has been stored, so it can read the
                        // stored values straight away.
                        bindings.onCommonListLoaded();
                        loadDone("commonList");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadFailed("commonList");
                    }
                }));
    }

    /**
     * The free-use numbers come with the common list; this hands them to the view when they do.
     */
    public void loadFreeUseNum() {
        // Requests nothing and is not tracked in pendingLoads; it only relays
        // ScanFreeNumInitEvent, which the common list answer posts.
        addDisposable(EventBus.getInstance().toObservable(ScanFreeNumInitEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (bindings != null) {
                        bindings.onFreeUseNumLoaded(event.bean);
                    }
                }));
    }

    /**
     * Runs again the start loads that failed.
     */
    public void reloadData() {
        // Copies the names before clearing, so a load that fails again during this call adds
        // itself back instead of being wiped. Example: failed is {scanPath}, so only loadScanPath
        // runs, and the splash finishes when it succeeds if nothing else is pending.
        Set<String> failed = new HashSet<>(failedLoads);
        failedLoads.clear();
        if (failed.contains("adConfig")) {
            loadAdConfig();
        }
        if (failed.contains("scanPath")) {
            loadScanPath();
        }
        if (failed.contains("commonList")) {
            getCommonList();
        }
    }

    private void startLoad(String name) {
        // A set, so starting the same load twice (as a retry can) leaves one entry, which the
        // first answer removes.
        pendingLoads.add(name);
    }

    private void loadDone(String name) {
        pendingLoads.remove(name);
        // Example on the welcome page: three loads start; adConfig succeeds, leaving {scanPath,
        // commonList}, so nothing fires; the last success with failedLoads empty fires
        // onSplashFinished. A load started after that moment is not waited for, so all start loads
        // need to begin before the first one answers.
        if (pendingLoads.isEmpty() && failedLoads.isEmpty() && pageType == 2) {
            bindings.onSplashFinished();
        }
    }

    private void loadFailed(String name) {
        pendingLoads.remove(name);
        failedLoads.add(name);
        // Reported on every failure, whatever pageType is.
        bindings.onLoadFailed();
    }

    // ─── home tabs ───

    public void onRecoverClick(View view) {
        // Home tab taps go straight to the view; the presenter keeps no state for them.
        bindings.onRecoverTapped(view);
    }

    public void checkScanAccess(View view) {
        bindings.onScanAccessChecked(view);
    }

    public void handleClick(View view) {
        bindings.onToolClicked(view);
    }

    public void dispatchClick(View view) {
        bindings.handleClick(view);
    }

    /**
     * The operation records the tools tab scrolls; null when the request fails.
     */
    public void loadData() {
        addDisposable(dataManager.getUserOperationRecord()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<UserOperationRecordBean>>(null) {
                    @Override
                    public void onNext(List<UserOperationRecordBean> list) {
                        // The list is passed as received; on failure the view gets null instead,
                        // so it must handle both.
                        bindings.showUserOperationRecords(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.showUserOperationRecords(null);
                    }
                }));
    }

    /**
     * Whether the user may still use a repair function: status 1 passes, -99 has used up its free
     * uses; any other answer is shown as a toast.
     */
    public void checkStandard(String code) {
        // The dialog shown here is dismissed on every outcome: in onNext before the status is
        // read, and in onError.
        bindings.showLoadingDialog();
        addDisposable(dataManager.checkStandard(code)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse<CheckStandardBean>>(bindings) {
                    @Override
                    public void onNext(BaseResponse<CheckStandardBean> response) {
                        bindings.dismissLoadingDialog();
                        if (response.getStatus() == 1) {
                            bindings.onCheckStandardPassed(response.getData());
                        } else if (response.getStatus() == -99) {
                            bindings.onCheckStandardLimited(response.getData());
                        } else {
                            bindings.showToast(response.getMsg());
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
     * Asks for storage; once granted the tapped entry goes on through onScanAccessChecked.
     */
    public void requestStoragePermission(View view) {
        // requestEachCombined emits one combined result, which is granted only when both
        // permissions are. A refusal stores true in the preference and nothing else; this code
        // never sets it back.
        addDisposable(new RxPermissions(bindings.getViewContext())
                .requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        bindings.onScanAccessChecked(view);
                    } else {
                        SPCommonUtil.set("is_refuse_write_permission", true);
                    }
                }));
    }
}
