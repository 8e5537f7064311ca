/*
 * Drives the photo-manager screen: it loads the folder list and creates folders through
 * PicFolderManager inside Rx chains, passing results to the attached view, and gates the add
 * action behind storage permission. Permission handling keeps a refusal flag per kind in shared
 * preferences, shows an explanation popup while the system request runs, and once a refusal is
 * recorded sends the user to a settings dialog instead of asking again. Cover-change events
 * received after attachView make the view refresh, which reloads the list. Every subscription is
 * handed to addDisposable.
 */
package cn.zalmevex.picture.recovery.ui.manager.mvp.home_pic_m;

import android.view.View;

import app.core.EventBus;
import app.folder.PicFolderManager;
import app.helper.AppHelper;
import app.permission.PermissionHelper;

import com.tbruyelle.rxpermissions2.Permission;

import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.manager.bean.event.CoverEvent;
import cn.zalmevex.picture.recovery.ui.manager.db.bean.PicFolderBean;
import cn.misatix.data.business.base.utils.permission.PermissionApplyHintPop;
import cn.misatix.data.http.core.event.adevent.ToolFragmentAdDislikeEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import base.BasePresenter;

public class PicManagerPresenter extends BasePresenter<PicManagerContract.ContractView>  implements PicManagerContract.ContractPresenter {
    /**
     * Created on the first hint and then reused, with its permission list swapped for each request
     * kind.
     */
    public PermissionApplyHintPop permissionHintPop;

    @Override
    public void loadFolders() {
        // The list is read inside create, so the read happens only when the chain is subscribed,
        // under whatever schedulers rxSchedulerHelper applies, and it is emitted as a single item.
        addDisposable(Observable.<List<PicFolderBean>>create(emitter -> {
            emitter.onNext(PicFolderManager.getFolders());
            emitter.onComplete();
        })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<PicFolderBean>>(bindings) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<PicFolderBean> folders) {
                        // The view receives this exact list and then appends its add tile to it.
                        bindings.showFolders(folders);
                    }
                })
        );
    }

    @Override
    public void createFolder(String folder) {
        addDisposable(Observable.just(folder)
                .map(s -> {
                    PicFolderManager.addFolder(s);
                    return 1;
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Integer>(bindings) {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer folder) {
                        bindings.onFolderCreated();
                    }
                })
        );
    }

    @Override
    public void attachView(PicManagerContract.ContractView view) {
        super.attachView(view);
        // Event subscriptions begin when a view is attached, because their handlers call into
        // bindings.
        subscribeEvents();
    }

    public void onAddClicked(View v) {
        if (PermissionHelper.hasStoragePermission()) {
            // With permission already held, control goes straight back to the view, which opens
            // the create-folder dialog for the add tile.
            bindings.handleChildClick(v);
        } else {
            showPermissionHint(v, 1);
        }
    }

    /**
     * Type 1 means storage and type 2 means camera; any other value skips the refusal checks and
     * shows the popup without starting a request.
     */
    public void showPermissionHint(final View view, int type) {
        //判断权限是否被拒绝并且不在询问（之后不在弹出），已经不再提示，之后提示可跳转到设置页面
        boolean noAskForRequestPermission;
        if (type == 1) {
            noAskForRequestPermission = (boolean) SPCommonUtil.get("is_refuse_write_permission", false);
            new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):").append(rxPermissions.isGranted("android.permission.READ_EXTERNAL_STORAGE"));
            // Once a refusal has been recorded and access is still missing, no request is made and
            // only the settings dialog appears; both denial branches below set this flag, so a
            // single denial of either kind leads here next time.
            if (!rxPermissions.isGranted(("android.permission.READ_EXTERNAL_STORAGE")) && noAskForRequestPermission) {
                //用户已经拒绝，不弹出（不再提示（打勾）），直接进入设置页面
                AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                return;
            }
        } else if (type == 2) {
            noAskForRequestPermission = (boolean) SPCommonUtil.get("is_refuse_camera_permission", false);
            new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):").append(rxPermissions.isGranted("android.permission.READ_EXTERNAL_STORAGE"));
            if (!rxPermissions.isGranted(("android.permission.CAMERA")) && noAskForRequestPermission) {
                //用户已经拒绝，不弹出（不再提示（打勾）），直接进入设置页面
                AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R.string.permission_refuse_camera));
                return;
            }
        }

        if (permissionHintPop == null) {
            // Built with the storage list even for a camera request; the setPermissions call below
            // then sets the list that is actually shown.
            permissionHintPop = new PermissionApplyHintPop(bindings.getViewContext(), PermissionHelper.storagePermissionList());
        }

        if (type == 1) {
            permissionHintPop.setPermissions(PermissionHelper.storagePermissionList());
        } else if (type == 2) {
            permissionHintPop.setPermissions(PermissionHelper.cameraPermissionList());
        }
        permissionHintPop.showPopupWindow();

        // The popup is shown before the request starts, and the result handler dismisses it on
        // every outcome.
        if (type == 1) {
            requestStoragePermission(view);
        } else if (type == 2) {
            requestCameraPermission(view);
        }
    }

    public final void requestCameraPermission(final View view) {
        addDisposable(rxPermissions.requestEach("android.permission.CAMERA")
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Permission>(bindings) {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permissionHintPop != null) {
                            permissionHintPop.dismiss();
                        }
                        // A grant hands the view back to the screen; a denial that still allows a
                        // rationale only records the refusal flag; a denial without one also opens
                        // the settings dialog.
                        if (permission.granted) {
                            bindings.onCameraGranted(view);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                        } else {
                            AppHelper.showSettingDialog(bindings.getViewContext(),
                                    bindings.getViewContext().getResources().getString(R.string.permission_refuse_camera));
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                        }
                    }
                }));
    }

    public final void requestStoragePermission(View view) {
        addDisposable(rxPermissions.requestEachCombined("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Permission>(bindings) {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permissionHintPop != null) {
                            permissionHintPop.dismiss();
                        }
                        // requestEachCombined emits one result covering both storage permissions,
                        // granted only when both are; success resumes the click path and clears
                        // the refusal flag.
                        if (permission.granted) {
                            bindings.handleChildClick(view);
                            SPCommonUtil.set("is_refuse_write_permission", false);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        } else {
                            AppHelper.showSettingDialog(bindings.getViewContext(),
                                    bindings.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        }
                    }
                }));
    }

    public final void subscribeEvents() {
        // Events are observed on the main thread, where CoverEvent handling calls into the view.
        addDisposable(EventBus.getInstance()
                .toObservable(CoverEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onCoverChanged(event))
        );
        addDisposable(EventBus.getInstance()
                .toObservable(ToolFragmentAdDislikeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onAdDisliked(event))
        );
    }

    private void onCoverChanged(CoverEvent event) throws Exception {
        // A cover change reloads the whole folder list through the view's onRefreshed.
        bindings.onRefreshed();
    }

    public static void onAdDisliked(ToolFragmentAdDislikeEvent event) throws Exception {

    }
}
