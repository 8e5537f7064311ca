package cn.zalmevex.picture.recovery.ui.manager.mvp.home_pic_m;

import android.view.View;

import core.RxBus;
import app.folder.PicFolderManager;
import app.helper.AppHelper;
import app.permission.PermissionHelper;

import bj.b_2;

import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.manager.bean.event.CoverEvent;
import cn.zalmevex.picture.recovery.ui.manager.db.bean.PicFolderBean;
import cn.misatix.data.business.base.utils.permission.PermissionApplyHintPop;
import cn.misatix.data.http.core.event.adevent.ToolFragmentAdDislikeEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import observer.PermissionObserver;

import ok.z_2;

import rk.a_2;

import java.util.List;

import base.BasePresenter;

/**
 * Loads and creates folders through RxUtils.rxSchedulerHelper and puts the add tile behind storage
 * permission. Any CoverEvent reloads the list.
 */
public class PicManagerPresenter extends BasePresenter<PicManagerContract.ContractView>  implements PicManagerContract.ContractPresenter {
    public PermissionApplyHintPop permissionHintPop;

    @Override
    public void loadFolders() {
        // Emits the whole folder list once, then completes. The view appends the add tile to it.
        addSubscribe(z_2.<List<PicFolderBean>>create(emitter -> {
            emitter.onNext(PicFolderManager.getFolders());
            emitter.onComplete();
        })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new PermissionObserver<List<PicFolderBean>>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        // Errors go only to the base observer. showFolders is not called, so the
                        // previous list stays on screen.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<PicFolderBean> folders) {
                        mView.showFolders(folders);
                    }
                })
        );
    }

    @Override
    public void createFolder(String folder) {
        // The returned 1 is never read; only the onNext signal matters, and it prompts a reload.
        // onError is empty, so a failed add produces no callback.
        addSubscribe(z_2.just(folder)
                .map(s -> {
                    PicFolderManager.addFolder(s);
                    return 1;
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new PermissionObserver<Integer>(mView) {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer folder) {
                        mView.onFolderCreated();
                    }
                })
        );
    }

    @Override
    public void attachView(PicManagerContract.ContractView view) {
        super.attachView(view);
        // Event subscriptions begin when a view is attached, because their handlers call into
        // mView.
        subscribeEvents();
    }

    public void onAddClicked(View v) {
        // With permission held, the click goes straight back to the view. Otherwise the view is
        // called only if the request is granted.
        if (PermissionHelper.hasStoragePermission()) {
            mView.handleChildClick(v);
        } else {
            showPermissionHint(v, 1);
        }
    }

    /**
     * Type 1 means storage and type 2 means camera. Any other value skips the refusal check and
     * requests nothing.
     */
    public void showPermissionHint(final View view, int type) {
        //判断权限是否被拒绝并且不在询问（之后不在弹出），已经不再提示，之后提示可跳转到设置页面
        boolean noAskForRequestPermission;
        if (type == 1) {
            // This flag is set whenever a storage request ends without b. If it is set and read
            // permission is still missing, the settings dialog opens instead of a new request.
            noAskForRequestPermission = (boolean) SPCommonUtil.get("is_refuse_write_permission", false);
            new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):").append(rxPermissions.j("android.permission.READ_EXTERNAL_STORAGE"));
            if (!rxPermissions.j(("android.permission.READ_EXTERNAL_STORAGE")) && noAskForRequestPermission) {
                //用户已经拒绝，不弹出（不再提示（打勾）），直接进入设置页面
                AppHelper.showSettingDialog(mView.getViewContext(), mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                return;
            }
        } else if (type == 2) {
            noAskForRequestPermission = (boolean) SPCommonUtil.get("is_refuse_camera_permission", false);
            new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):").append(rxPermissions.j("android.permission.READ_EXTERNAL_STORAGE"));
            if (!rxPermissions.j(("android.permission.CAMERA")) && noAskForRequestPermission) {
                //用户已经拒绝，不弹出（不再提示（打勾）），直接进入设置页面
                AppHelper.showSettingDialog(mView.getViewContext(), mView.getViewContext().getResources().getString(R.string.permission_refuse_camera));
                return;
            }
        }

        // The popup is created once with the storage list. Its list is reset on each call, so one
        // instance serves both types.
        if (permissionHintPop == null) {
            permissionHintPop = new PermissionApplyHintPop(mView.getViewContext(), PermissionHelper.storagePermissionList());
        }

        if (type == 1) {
            permissionHintPop.setPermissions(PermissionHelper.storagePermissionList());
        } else if (type == 2) {
            permissionHintPop.setPermissions(PermissionHelper.cameraPermissionList());
        }
        permissionHintPop.V1();

        // V1() runs before the request, and each result handler calls n() on the popup before
        // acting on the result.
        if (type == 1) {
            requestStoragePermission(view);
        } else if (type == 2) {
            requestCameraPermission(view);
        }
    }

    public final void requestCameraPermission(final View view) {
        addSubscribe(rxPermissions.r("android.permission.CAMERA")
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<b_2>(mView) {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(b_2 permission) {
                        if (permissionHintPop != null) {
                            permissionHintPop.n();
                        }
                        // The camera flag is only ever set true here, never cleared.
                        if (permission.b) {
                            mView.onCameraGranted(view);
                        } else if (permission.c) {
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                        } else {
                            AppHelper.showSettingDialog(mView.getViewContext(),
                                    mView.getViewContext().getResources().getString(R.string.permission_refuse_camera));
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                        }
                    }
                }));
    }

    public final void requestStoragePermission(View view) {
        // Read and write permissions are requested together. With b set, the pending click is
        // replayed and the refusal flag cleared. With c set, the flag is set. Otherwise the
        // settings dialog opens and the flag is set as well.
        addSubscribe(rxPermissions.s("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new PermissionObserver<b_2>(mView) {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(b_2 permission) {
                        if (permissionHintPop != null) {
                            permissionHintPop.n();
                        }
                        if (permission.b) {
                            // The original view is replayed, so handleChildClick reaches the add
                            // case and opens the create dialog.
                            mView.handleChildClick(view);
                            SPCommonUtil.set("is_refuse_write_permission", false);
                        } else if (permission.c) {
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        } else {
                            AppHelper.showSettingDialog(mView.getViewContext(),
                                    mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                            SPCommonUtil.set("is_refuse_write_permission", true);
                        }
                    }
                }));
    }

    public final void subscribeEvents() {
        // A CoverEvent from any source reloads every folder through the view's onRefreshed.
        addSubscribe(RxBus.getInstance()
                .toObservable(CoverEvent.class)
                .j4(a_2.c())
                .d6(event -> onCoverChanged(event))
        );
        // Ad-dislike events are subscribed to, but the handler does nothing.
        addSubscribe(RxBus.getInstance()
                .toObservable(ToolFragmentAdDislikeEvent.class)
                .j4(a_2.c())
                .d6(event -> onAdDisliked(event))
        );
    }

    /**
     * The event's contents are ignored; any cover change reloads the full list.
     */
    private void onCoverChanged(CoverEvent event) throws Exception {
        mView.onRefreshed();
    }

    public static void onAdDisliked(ToolFragmentAdDislikeEvent event) throws Exception {

    }
}
