/*
 * Carries out the folder edits that EditFolderActivity requests. updateCover, deleteFolder and
 * saveFolder each wrap a static worker in Observable.create, apply RxUtils.rxSchedulerHelper and
 * register the subscription with addDisposable. The worker changes the database through
 * PicFolderManager and the files under StoragePaths.cameraDirectory, then emits one value, which
 * the observer turns into a view callback. selectCover checks storage permission first. If it is
 * missing, it shows a hint popup and requests read and write access; success is reported through
 * showRegisterReadWritePermissionsSuccess.
 */
package cn.zalmevex.picture.recovery.ui.manager.mvp.editfolder;

import base.BasePresenter;

import com.tbruyelle.rxpermissions2.Permission;

import cn.zalmevex.picture.recovery.R;
import cn.misatix.data.business.base.utils.permission.PermissionApplyHintPop;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import com.blankj.utilcode.util.FileUtils;

import app.config2.StoragePaths;

import app.folder.PicFolderManager;

import app.helper.AppHelper;
import app.helper.FilePathUtil;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import app.permission.PermissionHelper;

public class EditFolderPresenter extends BasePresenter<EditFolderContract.View2> implements EditFolderContract.Presenter {

    /**
     * Created on first need and reused; it is dismissed when the permission result arrives.
     */
    public PermissionApplyHintPop permissionHint;

    @Override
    public void updateCover(long folderId, String newCoverPath) {
        Observable<Integer> observable = Observable.create(emitter -> updateCoverData(folderId, newCoverPath, emitter));

        addDisposable(observable.compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<Integer>(bindings) {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Integer integer) {
                bindings.onSaveSuccess();
            }
        }));
    }

    @Override
    public void deleteFolder(long folderId, String folderName) {
        //删除
        Observable<Object> observable = Observable.create(emitter -> deleteFolderData(folderId, folderName, emitter));
        addDisposable(observable.compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<Object>(bindings) {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object integer) {
                bindings.onDeleteSuccess();
            }
        }));
    }

    @Override
    public void saveFolder(long folderId, String oldFolderName, String newFolderName, String newCoverPath) {
        //文件移动
        Observable<Integer> observable = Observable.create(emitter -> moveFolderFiles(newFolderName, folderId, newCoverPath, oldFolderName, emitter));
        addDisposable(observable.compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<Integer>(bindings) {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Integer integer) {
                // -1 is the duplicate-name signal from moveFolderFiles. Any other value (the
                // worker emits 1) means the save succeeded.
                if (integer == -1) {
                    bindings.showToast("保存失败！已有相同名称文件夹。");
                } else {
                    bindings.onSaveSuccess();
                }
            }
        }));
    }

    @Override
    public void selectCover() {
        // If permission is already granted, the picker opens directly, without the popup.
        if (PermissionHelper.hasStoragePermission()) {
            bindings.showRegisterReadWritePermissionsSuccess();
        } else {
            showPermissionHint();
        }
    }

    public final void requestStoragePermission() {
        // requestEachCombined emits one Permission for both requests, granted only if both are
        // granted. A denial with shouldShowRequestPermissionRationale false means the system will
        // not ask again, so only the settings dialog is left.
        Observable<Permission> observable = rxPermissions.requestEachCombined("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        addDisposable(observable.compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<Permission>(bindings) {
            @Override
            public void onNext(Permission permission) {
                if (permissionHint != null) {
                    permissionHint.dismiss();
                }
                if (permission.granted) {
                    bindings.showRegisterReadWritePermissionsSuccess();
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }));
    }

    public void showPermissionHint() {
        if (permissionHint == null) {
            // The popup is built once with the storage permission list, then shown again on later
            // requests.
            permissionHint = new PermissionApplyHintPop(bindings.getViewContext(), PermissionHelper.storagePermissionList());
        }

        permissionHint.showPopupWindow();

        // The popup stays up during the system request; onNext above dismisses it.
        requestStoragePermission();
    }

    public static void updateCoverData(long folderId, String newCoverPath, ObservableEmitter<Integer> emitter) throws Exception {
        PicFolderManager.updateCoverPath(folderId, newCoverPath);
        emitter.onNext(1);
        emitter.onComplete();
    }

    public static void deleteFolderData(long folderId, String folderName, ObservableEmitter<Object> emitter) throws Exception {
        PicFolderManager.deleteFolder(folderId);
        // For example, folder "Trip" gives cameraDirectory + "Trip" + separator. deleteAllInDir
        // empties it, then delete removes the directory itself.
        String path = StoragePaths.cameraDirectory + folderName + File.separator;
        FileUtils.deleteAllInDir(path);
        FileUtils.delete(path);
        emitter.onNext(1);
        emitter.onComplete();
    }

    public static void moveFolderFiles(String folderName, long folderId, String coverPicPath, String oldFolderName, ObservableEmitter<Integer> emitter) throws Exception {
        // Checked before any write. On a duplicate name nothing changes and -1 is emitted; for
        // example, renaming "Trip" to "Home" while "Home" exists.
        if (PicFolderManager.folderExists(folderName)) {
            //判断是否存在相同名称文件夹
            emitter.onNext(-1);
            emitter.onComplete();
            return;
        }
        //数据库更新
        PicFolderManager.updateFolder(folderId, folderName, coverPicPath);
        // When the name is unchanged, there are no files to move.
        if (oldFolderName.equals(folderName)) {
            emitter.onNext(1);
            emitter.onComplete();
            return;
        }
        String oldPath = StoragePaths.cameraDirectory + oldFolderName + File.separator;
        String newPath = StoragePaths.cameraDirectory + folderName + File.separator;
        // A rename of the directory is tried first. Files still under the old path are then moved
        // one by one; for example, .../Trip/a.jpg becomes .../Trip2/a.jpg, and the new directory
        // is created if needed.
        FileUtils.rename(oldPath, newPath);
        //先copy再删除
        File file = FileUtils.getFileByPath(oldPath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                String targetFileName = FilePathUtil.getFileName(files[i].getAbsolutePath());
                FileUtils.createOrExistsDir(newPath);
                FileUtils.move(files[i].getAbsolutePath(), newPath + targetFileName);
            }
        }
        // Removes the old directory once its contents have been moved.
        FileUtils.delete(oldPath);
        emitter.onNext(1);
        emitter.onComplete();
    }
}
