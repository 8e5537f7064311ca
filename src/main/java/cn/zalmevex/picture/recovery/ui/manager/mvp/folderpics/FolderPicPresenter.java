/*
 * Drives a folder-of-pictures screen: it lists the image files in one folder and deletes, copies,
 * moves or imports pictures, each file job running inside an RxJava Observable whose single onNext
 * tells the view to toast and refresh. Copy and move write into a named subfolder of
 * StoragePaths.cameraDirectory, import moves album files into a given folder path, and each
 * written file is announced to the media scanner by broadcast. Storage and camera actions pass a
 * permission check that shows a hint popup, requests through rxPermissions and records a refusal
 * in SPCommonUtil, so that later attempts go straight to a settings dialog. Every subscription is
 * registered through addDisposable.
 */
package cn.zalmevex.picture.recovery.ui.manager.mvp.folderpics;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import app.config2.StoragePaths;
import app.helper.AppHelper;
import app.helper.FilePathUtil;
import app.permission.PermissionHelper;
import app.file.FileTypeUtil;

import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.manager.bean.FolderPicBean;
import cn.misatix.data.business.base.utils.permission.PermissionApplyHintPop;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.blankj.utilcode.util.FileUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Function;

import base.BasePresenter;

public class FolderPicPresenter extends BasePresenter<FolderPicsContract.FolderPicsView> implements FolderPicsContract.FolderPicsPresenter {

    /**
     * Built on the first call to checkCameraPermission and reused after that; it is shown before
     * each camera request and dismissed when the request's result arrives, and it stays null until
     * first built, hence the null check before dismissing.
     */
    public PermissionApplyHintPop cameraPermissionPop;
    /**
     * Storage counterpart of cameraPermissionPop, built in checkStoragePermission and dismissed in
     * requestStoragePermission's onNext.
     */
    public PermissionApplyHintPop writePermissionPop;

    /**
     * The file name is appended directly to folder, so folder must already end with a separator:
     * folder "/sdcard/Pics/" and path "/x/a.jpg" give "/sdcard/Pics/a.jpg". One item is emitted
     * only after the whole loop; an exception partway through reaches onError through
     * Observable.create, and files moved before it stay moved.
     */
    private void addAlbumFiles(List<AlbumFile> files, String folder, ObservableEmitter emitter) throws Exception {
        for (int i = 0; i < files.size(); i++) {
            String fileName = FilePathUtil.getFileName(files.get(i).getPath());
            FileUtils.move(files.get(i).getPath(), folder + fileName);
            // Catching SecurityException lets the loop go on to the scan-file broadcast if the
            // platform refuses this broadcast.
            try {
                bindings.getViewContext()
                        .sendBroadcast(
                                new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_STARTED,
                                        Uri.fromFile(new File(folder + fileName))
                                )
                        );
            } catch (SecurityException ignored) {
            }
            // Asks the media scanner to index the new path so that gallery views can list the
            // moved file.
            bindings.getViewContext()
                    .sendBroadcast(
                            new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(new File(folder + fileName))
                            )
                    );
        }
        // The value 1 is only a completion signal; none of the observers here reads it.
        emitter.onNext(1);
        emitter.onComplete();
    }

    /**
     * Copies each picture to cameraDirectory + folder + separator + file name, so folder "Trips"
     * and path "/x/a.jpg" give cameraDirectory + "Trips/a.jpg". Sources are left in place, and the
     * single item is emitted only after every copy and broadcast.
     */
    private void copyFiles(List<FolderPicBean> pics, String folder, ObservableEmitter emitter) throws Exception {
        for (int i = 0; i < pics.size(); i++) {
            String fileName = FilePathUtil.getFileName(pics.get(i).getPath());
            String destFolder = StoragePaths.cameraDirectory + folder + File.separator;
            // Makes sure the target subfolder exists before the first copy; later iterations
            // repeat the call with the same path.
            FileUtils.createOrExistsDir(destFolder);
            FileUtils.copy(pics.get(i).getPath(), destFolder + fileName);
            try {
                bindings.getViewContext()
                        .sendBroadcast(
                                new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_STARTED,
                                        Uri.fromFile(new File(destFolder + fileName))
                                )
                        );
            } catch (SecurityException ignored) {
            }
            bindings.getViewContext()
                    .sendBroadcast(
                            new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(new File(destFolder + fileName))
                            )
                    );
        }
        emitter.onNext(1);
        emitter.onComplete();
    }

    /**
     * Stops at the first path whose delete returns false and throws, so earlier files stay deleted
     * and no item is emitted; an empty list emits 1 at once.
     */
    public static void deleteFiles(List<FolderPicBean> pics, ObservableEmitter emitter) throws Exception {
        for (int i = 0; i < pics.size(); i++) {
            if (!FileUtils.delete(pics.get(i).getPath())) {
                throw new Exception("delete failed");
            }
        }
        emitter.onNext(1);
        emitter.onComplete();
    }

    /**
     * Uses the same destination rule as copyFiles but removes each source, and sends only the
     * scan-file broadcast for the new path.
     */
    private void moveFiles(List<FolderPicBean> pics, String folder, ObservableEmitter emitter) throws Exception {
        for (int i = 0; i < pics.size(); i++) {
            String fileName = FilePathUtil.getFileName(pics.get(i).getPath());
            String destFolder = StoragePaths.cameraDirectory + folder + File.separator;
            FileUtils.createOrExistsDir(destFolder);
            FileUtils.move(pics.get(i).getPath(), destFolder + fileName);
            bindings.getViewContext()
                    .sendBroadcast(
                            new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(new File(destFolder + fileName))
                            )
                    );
        }
        emitter.onNext(1);
        emitter.onComplete();
    }

    /**
     * Collects only the direct children of the folder whose extension FileTypeUtil treats as an
     * image, each wrapped with its absolute path and false; subfolders are not entered, and a path
     * that is not a directory gives an empty list.
     */
    public static List<FolderPicBean> listFolderPics(String folderPath) throws Exception {
        List<FolderPicBean> folders = new ArrayList<>();
        File file = FileUtils.getFileByPath(folderPath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (FileTypeUtil.isImageFile(FilePathUtil.getFileExtension(files[i].getAbsolutePath())))
                    folders.add(new FolderPicBean(files[i].getAbsolutePath(), false));
            }
        }
        return folders;
    }

    @Override
    public void checkPermission(int position) {
        // With storage access already held, the position goes straight to onSourceChosen;
        // otherwise the popup and request flow delivers the same value to onSourceChosen once
        // access is granted.
        if (PermissionHelper.hasStoragePermission()) { // 存储权限被授予
            bindings.onSourceChosen(position);
        } else { // 存储权限被拒绝
            checkStoragePermission(position);
        }
    }

    @Override
    public void loadPics(String folder) {
        // No scheduler helper is composed into this chain, unlike the file jobs, so listFolderPics
        // runs on the thread that subscribes, which is the one calling loadPics.
        bindings.showLoading();
        addDisposable(
                Observable
                        .just(folder)
                        .map(new Function<String, List<FolderPicBean>>() {
                            @Override
                            public List<FolderPicBean> apply(String folderPath) throws Exception {
                                return listFolderPics(folderPath);
                            }
                        })
                        .subscribeWith(
                                new BaseObserver<List<FolderPicBean>>(bindings) {

                                    @Override
                                    public void onNext(List<FolderPicBean> pics) {
                                        // The whole list arrives in one call and may be empty.
                                        bindings.showPics(pics);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On a listing error only the loading state is cleared;
                                        // showPics is not called.
                                        bindings.dismissLoadingDialog();
                                    }

                                    @Override
                                    public void onComplete() {
                                        super.onComplete();
                                        bindings.dismissLoadingDialog();
                                    }
                                }
                        )
        );
    }

    @Override
    public void goCamera() {
        // The view's success callback runs at once if the camera is already allowed; otherwise
        // checkCameraPermission shows the popup or the settings dialog first.
        if (PermissionHelper.hasCameraPermission()) {
            bindings.showRegisterCameraPermissionsSuccess();
        } else {
            checkCameraPermission();
        }
    }

    @Override
    public void deletePics(List<FolderPicBean> pics) {
        // Shows the loading dialog, then runs deleteFiles off the view through the scheduler
        // helper and reports back through the observer below.
        bindings.showLoadingDialog();
        addDisposable(
                Observable.create(emmitter -> deleteFiles(pics, emmitter))
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(
                                new BaseObserver<Object>(bindings) {
                                    @Override
                                    public void onNext(Object o) {
                                        bindings.showToast("删除成功");
                                        bindings.refreshPics();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The list is refreshed on failure too, because files
                                        // deleted before the failing one are already gone.
                                        bindings.dismissLoadingDialog();
                                        bindings.refreshPics();
                                    }

                                    @Override
                                    public void onComplete() {
                                        super.onComplete();
                                        bindings.dismissLoadingDialog();
                                    }
                                }
                        )
        );
    }

    @Override
    public void importPics(List<AlbumFile> pics, String folder) {
        // Moves the chosen album files into folder through addAlbumFiles; folder is used as a full
        // path here, not as a subfolder name.
        bindings.showLoadingDialog();
        addDisposable(
                Observable.create(emmitter -> addAlbumFiles(pics, folder, emmitter))
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(
                                new BaseObserver<Object>(bindings) {
                                    @Override
                                    public void onNext(Object o) {
                                        bindings.showToast("新增成功");
                                        bindings.refreshPics();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        bindings.dismissLoadingDialog();
                                        // Refreshes after a failure because some album files may
                                        // already have been moved in.
                                        bindings.refreshPics();
                                    }

                                    @Override
                                    public void onComplete() {
                                        super.onComplete();
                                        bindings.dismissLoadingDialog();
                                    }
                                }
                        )
        );
    }

    @Override
    public void copyPics(List<FolderPicBean> pics, String folder) {
        // Copies into cameraDirectory plus the folder name through copyFiles; the sources remain
        // in the current folder.
        bindings.showLoadingDialog();
        addDisposable(
                Observable.create(emmitter -> copyFiles(pics, folder, emmitter))
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(
                                new BaseObserver<Object>(bindings) {
                                    @Override
                                    public void onNext(Object o) {
                                        bindings.showToast("复制成功");
                                        bindings.refreshPics();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Unlike delete, import and move, a failed copy shows a
                                        // failure toast and does not refresh.
                                        bindings.dismissLoadingDialog();
                                        bindings.showToast("复制失败");
                                    }

                                    @Override
                                    public void onComplete() {
                                        super.onComplete();
                                        bindings.dismissLoadingDialog();
                                    }
                                }
                        )
        );
    }

    @Override
    public void movePics(List<FolderPicBean> pics, String folder) {
        // Moves pictures into cameraDirectory plus the folder name through moveFiles, so they
        // leave the folder currently listed.
        bindings.showLoadingDialog();
        addDisposable(
                Observable.create(emmitter -> moveFiles(pics, folder, emmitter))
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(
                                new BaseObserver<Object>(bindings) {
                                    @Override
                                    public void onNext(Object integer) {
                                        bindings.showToast("移动成功");
                                        bindings.refreshPics();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        bindings.dismissLoadingDialog();
                                        // Pictures moved before the failure have left the folder,
                                        // so the list is refreshed.
                                        bindings.refreshPics();
                                    }

                                    @Override
                                    public void onComplete() {
                                        super.onComplete();
                                        bindings.dismissLoadingDialog();
                                    }
                                }
                        )
        );
    }

    /**
     * Requests the camera permission on its own; requestEach emits one Permission result for it.
     */
    public void requestCameraPermission() {
        addDisposable(
                rxPermissions.requestEach(Manifest.permission.CAMERA)
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(
                                new BaseObserver<Permission>(bindings) {
                                    @Override
                                    public void onNext(Permission permission) {
                                        // The hint popup is closed as soon as the system answers,
                                        // whatever the answer.
                                        if (null != cameraPermissionPop) {
                                            cameraPermissionPop.dismiss();
                                        }
                                        // Three outcomes: granted runs the view's success
                                        // callback; denied with a rationale still allowed only
                                        // records the refusal; denied with "do not ask again" also
                                        // opens the settings dialog.
                                        if (permission.granted) { // 权限被允许
                                            // 申请成功
                                            bindings.showRegisterCameraPermissionsSuccess();
                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            // 拒绝
                                            SPCommonUtil.set("is_refuse_camera_permission", true);
                                        } else {
                                            // 拒绝了,且勾选了不再提示
                                            AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R.string.permission_refuse_camera));
                                            // The stored refusal makes checkCameraPermission skip
                                            // the request and open the settings dialog next time,
                                            // as long as the camera stays ungranted.
                                            SPCommonUtil.set("is_refuse_camera_permission", true);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                }
                        )
        );
    }

    /**
     * type is the request code from checkPermission and is handed back to onSourceChosen on grant.
     */
    public final void requestStoragePermission(int type) {
        // requestEachCombined folds read and write access into one Permission, which counts as
        // granted only when both are granted, so onSourceChosen runs at most once per request.
        addDisposable(
                rxPermissions.requestEachCombined(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(
                                new BaseObserver<Permission>(bindings) {
                                    @Override
                                    public void onNext(Permission permission) {
                                        if (null != writePermissionPop) {
                                            writePermissionPop.dismiss();
                                        }
                                        // The type passed in is handed unchanged to onSourceChosen
                                        // on grant; either kind of denial stores the refusal flag
                                        // instead.
                                        if (permission.granted) { // 权限被允许
                                            // 申请成功
                                            bindings.onSourceChosen(type);
                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            // 拒绝
                                            SPCommonUtil.set("is_refuse_write_permission", true);
                                        } else {
                                            // 拒绝了,且勾选了不再提示
                                            AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                                            SPCommonUtil.set("is_refuse_write_permission", true);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                }
                        )
        );
    }

    public void checkCameraPermission() {
        // The refusal flag defaults to false, so the first attempt always reaches the popup and
        // the system request.
        boolean isRefuseCameraPermission = (boolean) SPCommonUtil.get("is_refuse_camera_permission", false);
        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):").append(rxPermissions.isGranted(Manifest.permission.CAMERA));
        // A stored refusal with the camera still not granted opens the settings dialog and
        // returns, with no popup and no request.
        if (!rxPermissions.isGranted(Manifest.permission.CAMERA) && isRefuseCameraPermission) {
            AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R.string.permission_refuse_camera));
            return;
        }
        if (null == cameraPermissionPop) {
            cameraPermissionPop = new PermissionApplyHintPop(bindings.getViewContext(), PermissionHelper.cameraPermissionList());
        }
        cameraPermissionPop.showPopupWindow();
        // The popup is shown before the request starts and is dismissed in the request's onNext,
        // so it stays up while the system dialog is open.
        requestCameraPermission();
    }

    public void checkStoragePermission(int type) {
        // Reads the refusal flag that either denial branch of requestStoragePermission sets.
        boolean isRefuseWritePermission = (boolean) SPCommonUtil.get("is_refuse_write_permission", false);
        new StringBuilder().append("rxPermissions.isGranted((Manifest.permission.READ_EXTERNAL_STORAGE)):").append(rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE));
        // Only read access is checked against the stored refusal; with read access granted the
        // flow goes on to the popup and the combined request.
        if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && isRefuseWritePermission) {
            AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
            return;
        }
        if (null == writePermissionPop) {
            writePermissionPop = new PermissionApplyHintPop(bindings.getViewContext(), PermissionHelper.storagePermissionList());
        }
        // The popup instance is shared across calls, so repeated checks show the same popup rather
        // than building a new one.
        writePermissionPop.showPopupWindow();
        requestStoragePermission(type);
    }

}
