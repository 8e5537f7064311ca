package cn.zalmevex.picture.recovery.ui.manager.mvp.editfolder;

import base.BasePresenter;

import bj.b_2;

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

import observer.PermissionObserver;

import ok.b0_2;
import ok.z_2;

import app.permission.PermissionHelper;

public class EditFolderPresenter extends BasePresenter<EditFolderContract.View2> implements EditFolderContract.Presenter {

    public PermissionApplyHintPop permissionHint;

    @Override
    public void updateCover(long folderId, String newCoverPath) {
        // The database update runs inside the observable body. The view hears about it only
        // through onNext.
        z_2<Integer> observable = z_2.create(emitter -> updateCoverData(folderId, newCoverPath, emitter));

        addSubscription(observable.compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<Integer>(view) {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Integer integer) {
                view.onSaveSuccess();
            }
        }));
    }

    @Override
    public void deleteFolder(long folderId, String folderName) {
        //删除
        z_2<Object> observable = z_2.create(emitter -> deleteFolderData(folderId, folderName, emitter));
        addSubscription(observable.compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<Object>(view) {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object integer) {
                view.onDeleteSuccess();
            }
        }));
    }

    @Override
    public void saveFolder(long folderId, String oldFolderName, String newFolderName, String newCoverPath) {
        //文件移动
        z_2<Integer> observable = z_2.create(emitter -> moveFolderFiles(newFolderName, folderId, newCoverPath, oldFolderName, emitter));
        addSubscription(observable.compose(RxUtils.rxSchedulerHelper()).subscribeWith(new BaseObserver<Integer>(view) {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Integer integer) {
                // -1 from moveFolderFiles means a folder with the new name already exists. Nothing
                // was changed in that case.
                if (integer == -1) {
                    view.showToast("保存失败！已有相同名称文件夹。");
                } else {
                    view.onSaveSuccess();
                }
            }
        }));
    }

    @Override
    public void selectCover() {
        // If permission is already held, go straight to the picker. Otherwise show the hint popup
        // and request permission.
        if (PermissionHelper.hasStoragePermission()) {
            view.showRegisterReadWritePermissionsSuccess();
        } else {
            showPermissionHint();
        }
    }

    public final void requestStoragePermission() {
        z_2<b_2> observable = rxPermissions.s("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        addSubscription(observable.compose(RxUtils.rxSchedulerHelper()).subscribeWith(new PermissionObserver<b_2>(view) {
            @Override
            public void onNext(b_2 permission) {
                // The hint popup is dismissed on every permission result, whether granted or not.
                if (permissionHint != null) {
                    permissionHint.dismiss();
                }
                if (permission.b) {
                    view.showRegisterReadWritePermissionsSuccess();
                } else if (!permission.c) {
                    AppHelper.showSettingDialog(view.getViewContext(), view.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }));
    }

    public void showPermissionHint() {
        // The popup is created once and reused on later requests.
        if (permissionHint == null) {
            permissionHint = new PermissionApplyHintPop(view.getViewContext(), PermissionHelper.storagePermissionList());
        }

        permissionHint.show();

        // The request starts right after the popup is shown, so the hint stays visible while the
        // system asks.
        requestStoragePermission();
    }

    public static void updateCoverData(long folderId, String newCoverPath, b0_2<Integer> emitter) throws Exception {
        PicFolderManager.updateCoverPath(folderId, newCoverPath);
        emitter.onNext(1);
        emitter.onComplete();
    }

    public static void deleteFolderData(long folderId, String folderName, b0_2<Object> emitter) throws Exception {
        // The database row is removed before the files. If file removal throws, the row is already
        // gone.
        PicFolderManager.deleteFolder(folderId);
        // Folder files live under cameraDirectory plus the folder name plus a separator. For
        // example, "Trip" gives cameraDirectory + "Trip/".
        String path = StoragePaths.cameraDirectory + folderName + File.separator;
        FileUtils.r(path);
        FileUtils.p(path);
        emitter.onNext(1);
        emitter.onComplete();
    }

    public static void moveFolderFiles(String folderName, long folderId, String coverPicPath, String oldFolderName, b0_2<Integer> emitter) throws Exception {
        // The name check runs before any write, so a clash leaves both the database and the files
        // unchanged.
        if (PicFolderManager.folderExists(folderName)) {
            //判断是否存在相同名称文件夹
            emitter.onNext(-1);
            emitter.onComplete();
            return;
        }
        //数据库更新
        PicFolderManager.updateFolder(folderId, folderName, coverPicPath);
        // When the names are equal, only the database changes and no files are touched.
        if (oldFolderName.equals(folderName)) {
            emitter.onNext(1);
            emitter.onComplete();
            return;
        }
        String oldPath = StoragePaths.cameraDirectory + oldFolderName + File.separator;
        String newPath = StoragePaths.cameraDirectory + folderName + File.separator;
        FileUtils.M0(oldPath, newPath);
        //先copy再删除
        File file = FileUtils.getFileByPath(oldPath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                String targetFileName = FilePathUtil.getFileName(files[i].getAbsolutePath());
                FileUtils.l(newPath);
                FileUtils.F0(files[i].getAbsolutePath(), newPath + targetFileName);
            }
        }
        FileUtils.p(oldPath);
        emitter.onNext(1);
        emitter.onComplete();
    }
}
