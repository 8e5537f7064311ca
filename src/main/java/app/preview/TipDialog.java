/*
 * Filters, sorts and carries out file operations on lists of FileSelectBean entries for a view,
 * and runs all of this work as Rx streams registered with addDisposable. applyFilter and
 * applyFilterWithSource first write the criteria into public fields. The matches* methods then
 * read those fields while each file is tested, so the criteria must be set before any filtering
 * runs. Copy, move and delete jobs each report back through one emitter protocol: an Integer count
 * after each file, a Boolean once the loop ends, and an exception on failure. Directory scans,
 * size totals, permission requests, feedback submission and delete events from the EventBus also
 * report to the same view.
 */
package app.preview;

import app.base.BasePresenter;
import app.config.FileFilterConfig;
import app.core.EventBus;
import app.helper.AppHelper;
import app.observer.PermissionObserver;
import app.recover.scan.FileOpUtil;
import app.res.AppResources;
import app.util.FileTypeUtil;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.event.file.FileDelEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifySetConfigUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.recover.core.recover.dao.ImageScanDataDao;
import cn.misatix.data.recover.core.utils.FileDirUtils;

import com.blankj.utilcode.util.FileUtils;

import rx.Observable;
import rx.ObservableEmitter;
import rx.android.AndroidSchedulers;
import rx.permissions.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;

/**
 * @Description:文件筛选、导出与删除的Presenter
 */
public class TipDialog extends BasePresenter<FileExportContract.View2> implements FileExportContract.Presenter {

    /**
     * Read by matchesFormat, which calls equals on it, so it must be set by applyFilter or
     * applyFilterWithSource before any filtering runs. "全部" accepts every file; otherwise it holds
     * one lowercase extension or a comma-separated list of them.
     */
    public String fileFormat;
    /**
     * Time bounds form a half-open range [minTime, maxTime); see matchesTime.
     */
    public long minTime = 0L;
    /**
     * Defaults to the moment the presenter was created, so a file modified after that is outside
     * the range until a caller passes its own upper bound.
     */
    public long maxTime = System.currentTimeMillis();
    public long minSize = 0L;
    /**
     * -1 means no upper size limit; any other value is an exclusive upper bound checked in
     * matchesSize.
     */
    public long maxSize = -1L;
    public boolean addTitle;

    // 可选的过滤条件值
    public int sourceType = 0;
    /**
     * fromFilter picks the branch in matchesSourceType; sourceType refines only branches 1 and 2.
     * Both are set only by applyFilterWithSource.
     */
    public int fromFilter = 0;

    /**
     * Every attach registers a fresh delete-event subscription through addDisposable.
     */
    @Override
    public void attachView(FileExportContract.View2 view) {
        super.attachView(view);
        registerFileDeleteEvent();
    }
    /**
     * @Description:注册文件被删除的事件监听，收到后通知界面同步删除
     */
    public final void registerFileDeleteEvent() {
        // Events are moved to the main thread because onFileDeleted calls straight into the view.
        addDisposable(EventBus.getInstance()
                .toObservable(FileDelEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onFileDeleted(event)));
    }

    // 排序用的Comparator
    public Comparator<FileSelectBean> sizeDescComparator = (f1, f2) -> compareSizeDesc(f1, f2);
    /**
     * The four comparators are selected by sort types 0 to 3 in filterAndSort and
     * filterAndSortWithSource, in the order size-desc, size-asc, time-desc, time-asc.
     */
    public Comparator<FileSelectBean> sizeAscComparator = (f1, f2) -> compareSizeAsc(f1, f2);
    public Comparator<FileSelectBean> timeDescComparator = (f1, f2) -> compareTimeDesc(f1, f2);
    public Comparator<FileSelectBean> timeAscComparator = (f1, f2) -> compareTimeAsc(f1, f2);

    @Override
    public void shareFiles(List<String> pathes) {
        new StringBuilder().append("开始:").append(System.currentTimeMillis());
        // The total size is computed inside Observable.create and handed to the view as a single
        // int through showExportProgress; a failure closes the loading dialog and shows the
        // scan-failure string.
        addDisposable(
                Observable.create((ObservableEmitter<Integer> emitter) -> calculateTotalSize(pathes, emitter))
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new BaseObserver<Integer>(bindings) {
                            @Override
                            public void onNext(Integer integer) {
                                new StringBuilder().append("结束():").append(System.currentTimeMillis());
                                new StringBuilder().append("total:").append(integer);
                                // The Integer is already clamped to Integer.MAX_VALUE by
                                // calculateTotalSize, so unboxing here yields a non-negative
                                // value.
                                int total = integer;
                                bindings.showExportProgress(total);

                            }
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);

                                // The loading dialog is closed here so it is not left open after
                                // the toast.
                                bindings.dismissLoadingDialog();
                                bindings.showToast(bindings.getViewContext().getString(AppResources.string.scan_file_fail));

                            }
                        }));

    }

    /**
     * @Description:计算文件大小
     */
    public static void calculateTotalSize(List<String> pathes, ObservableEmitter<Integer> emitter) throws Exception {
        // A new pool is created on each call. Each path is summed into a long, so the running
        // total can pass the int range before the final clamp.
        ForkJoinPool pool = new ForkJoinPool();
        long total = 0;
        for (String path : pathes) {
            File file = new File(path);
            // invoke blocks until the FileDirUtils task built for this path returns its long
            // result, so the paths are measured one after another.
            long order = pool.invoke(new FileDirUtils(file));
            total += order;
        }
        // As in FileListPresenter.countTotalFileSize, a sum past Integer.MAX_VALUE is handed on as
        // Integer.MAX_VALUE instead of wrapping to a negative number.
        emitter.onNext((int) Math.min(total, Integer.MAX_VALUE));
        // The stream emits exactly one value and then completes; an empty path list emits 0.
        emitter.onComplete();
    }

    /**
     * @Description:在检查模式下记录免费恢复次数
     */
    public static void recordFreeNumOnCheckMode(boolean isSave) {
        // Passed as a callback to FileOpUtil; a free-recovery use is recorded only when the
        // callback reports a save and the app is in check mode.
        if (isSave && SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
    }

    /**
     * @Description:将图片复制到导出目录，界面上用户勾选的
     */
    private void copySelectedFiles(List<FileSelectBean> selectPaths,ObservableEmitter<Object> emitter) throws Exception{
        // Emission protocol shared with copyFilePaths and moveSelectedFiles: an Integer with the
        // running count after each file, then true once all files are done. An exception thrown by
        // FileOpUtil ends the stream with onError, and files handled before it stay copied.
        int i = 0;
        for (FileSelectBean path : selectPaths) {
            FileOpUtil.copyFile(bindings.getViewContext(),path.getFile(), TipDialog::recordFreeNumOnCheckMode);
            emitter.onNext(++i);
        }
        // The Boolean must follow every Integer, because the observer treats it as the completion
        // signal that closes the dialog.
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * @Description:将图片复制到导出目录
     */
    public void restoreSelectedFiles(List<FileSelectBean> selectPaths,int type) {
        // Any type other than 1 is labelled as a recovery (恢复); restoreFiles maps its type the
        // other way round.
        final String dis = type == 1 ? "导出" : "恢复";
        bindings.showWheelProgressDialog(0, "正在努力" + dis + "，请稍等......");
        // Copies, rather than moves, each selected bean's file; progress and completion go to the
        // wheel dialog.
        addDisposable(Observable.create(
                (ObservableEmitter<Object> emitter) ->{
                    copySelectedFiles(selectPaths,emitter);
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Object>(null) {
                    // The wheel dialog is closed on failure so it does not stay open at a partial
                    // percentage.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        bindings.closeWheelProgressDialog();
                        bindings.showToast(dis + "失败");
                    }
                    @Override
                    public void onNext(Object num) {
                        // Integer values are per-file counts turned into a percentage of the list
                        // size.
                        if (num instanceof Integer) {
                            int count = (Integer) num;
                            // Integer division, for example 2 of 3 files gives 200 / 3 = 66. An
                            // empty list never reaches this, because copySelectedFiles then emits
                            // only the Boolean.
                            int progress = (count * 100) / selectPaths.size();
                            bindings.showWheelProgressDialog(progress, "正在努力" + dis + "，已" + dis + count + "个文件");
                        } else if (num instanceof Boolean) {
                            // The Boolean marker means all files were processed, so the count
                            // shown is the full list size.
                            bindings.closeWheelProgressDialog();
                            int size = selectPaths.size();
                            bindings.showFileCount(size);
                            // Adds the whole batch size to the local usage count at once, not one
                            // file at a time.
                            SimplifyUtil.addLocalUseNum(size);
                        }
                    }
                }));
    }

    /**
     * @Description:将文件恢复到指定目录
     */
    public void restoreFiles(List<File> selectPaths,int type) {
        // Type 0 means recovery (恢复) here and anything else means export (导出), the opposite of
        // restoreSelectedFiles and saveFilesToPath, which treat 1 as export.
        final String dis = type == 0 ? "恢复" : "导出";
        bindings.showWheelProgressDialog(0, "正在努力" + dis + "，请稍等......");
        addDisposable(Observable.create(
                (ObservableEmitter<Object> emitter) ->{
                    // Unlike restoreSelectedFiles, this path moves plain File objects through
                    // copyFilePaths.
                    copyFilePaths(selectPaths,emitter);
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Object>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        bindings.closeWheelProgressDialog();
                        bindings.showToast(dis + "失败");
                    }
                    @Override
                    public void onNext(Object num) {
                        if (num instanceof Integer) {
                            int count = (Integer) num;
                            // Same percentage rule as above: count * 100 / list size, rounded
                            // down.
                            int progress = (count * 100) / selectPaths.size();
                            bindings.showWheelProgressDialog(progress, "正在努力" + dis + "，已" + dis + count + "个文件");
                        } else if (num instanceof Boolean) {
                            bindings.closeWheelProgressDialog();
                            int size = selectPaths.size();
                            bindings.showFileCount(size);
                            SimplifyUtil.addLocalUseNum(size);
                        }
                    }
                }));
    }


    /**
     * Same check-mode counting rule as recordFreeNumOnCheckMode, used as the callback of
     * copyFilePaths.
     */
    public static void recordFreeNumOnCheckMode2(boolean isSave) {
        if (isSave && SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
    }

    /**
     * @Description:逐个处理文件并发送进度
     */
    private void copyFilePaths(List<File> selectPaths,ObservableEmitter<Object> emitter) throws Exception{
        int i = 0;
        for (File file : selectPaths) {
            // Moves each file with FileOpUtil.moveFile and emits the 1-based count right after
            // each file, so the last Integer equals the list size.
            FileOpUtil.moveFile(bindings.getViewContext(),file, TipDialog::recordFreeNumOnCheckMode2);
            emitter.onNext(++i);
        }
        emitter.onNext(true);
        emitter.onComplete();
    }


    /**
     * @Description:逐个导出选中的文件并发送进度
     */
    private void moveSelectedFiles(List<FileSelectBean> selectPaths,ObservableEmitter<Object> emitter) throws Exception{
        int i = 0;
        for (FileSelectBean selectBean : selectPaths) {
            // Moves each bean's file, counting free recoveries through recordFreeNumOnCheckMode3.
            FileOpUtil.moveFile(bindings.getViewContext(),selectBean.getFile(), TipDialog::recordFreeNumOnCheckMode3);
            emitter.onNext(++i);
        }
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Same check-mode counting rule, used as the callback of moveSelectedFiles.
     */
    public static void recordFreeNumOnCheckMode3(boolean isSave) {
        if (isSave && SimplifyUtil.checkMode()) {
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
    }

    @Override
    public void saveFilesToPath(List<FileSelectBean> selectPaths,int type,String typeTag) {
        // Type 1 is labelled export and anything else recovery, matching restoreSelectedFiles.
        final String dis = type == 1 ? "导出" : "恢复";
        bindings.showWheelProgressDialog(0, "正在努力" + dis + "，请稍等......");
        // Moves the selected files and also records analytics events for failure and success,
        // tagged with typeTag and the batch size.
        addDisposable(Observable.create(
                (ObservableEmitter<Object> emitter)->{
                    moveSelectedFiles(selectPaths,emitter);
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Object>(null) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The failure event carries the exception message as its reason, plus the
                        // number of files in the request, not how many were moved before the
                        // error.
                        ZldMobclickAgent.onEvent(
                                bindings.getViewContext(),
                                "Um_Event_ExportFailed",
                                "Um_Key_ClickPosition", "扫描页",
                                "Um_Key_Type", typeTag,
                                "Um_Key_ExportQuantity", selectPaths.size() + "",
                                "Um_Key_UserID", SimplifyUtil.getUserId(),
                                "Um_Key_FailureReason", e.getMessage()
                        );
                        bindings.closeWheelProgressDialog();
                        bindings.showToast(dis + "失败");
                    }
                    @Override
                    public void onNext(Object num) {
                        // Progress works as in the other transfer methods: for example 5 of 20
                        // files gives 25 percent.
                        if (num instanceof Integer) {
                            int count = (Integer) num;
                            int progress = (count * 100) / selectPaths.size();
                            bindings.showWheelProgressDialog(progress, "正在努力" + dis + "，已" + dis + count + "个文件");
                        } else if (num instanceof Boolean) {
                            bindings.closeWheelProgressDialog();
                            int size = selectPaths.size();
                            bindings.showFileCount(size);
                            SimplifyUtil.addLocalUseNum(size);
                            // The success event is sent only after the Boolean marker, so it fires
                            // once per batch.
                            ZldMobclickAgent.onEvent(
                                    bindings.getViewContext(),
                                    "Um_Event_ExportSucceeded",
                                    "Um_Key_ClickPosition", "扫描页",
                                    "Um_Key_Type", typeTag,
                                    "Um_Key_ExportQuantity", selectPaths.size() + "",
                                    "Um_Key_UserID", SimplifyUtil.getUserId()
                            );
                        }
                    }
                }));
    }


    @Override
    public void exportFilesAt(List<FileSelectBean> list, int type) {

    }

    /**
     * Requests read and write storage together and reacts to the combined result.
     */
    @Override
    public void exportAllFiles() {
            // requestEachCombined emits one result for both permissions, so the success callback
            // runs once.
            addDisposable(
                    rxPermissions.requestEachCombined("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                            .compose(RxUtils.rxSchedulerHelper())
                            .subscribeWith(new BaseObserver<Permission>(bindings) {
                                @Override
                                public void onNext(Permission permission) {
                                    // granted is true only when both permissions were given.
                                    if (permission.granted) {
                                       // 获取权限成功
                                        bindings.showRegisterReadWritePermissionsSuccess();
                                    } else {
                                        //获取权限失败或勾选拒绝并永不提醒
                                        if (!permission.shouldShowRequestPermissionRationale) {
                                            // The settings dialog is shown only when the system
                                            // will no longer show a rationale, meaning the user
                                            // chose not to be asked again; a plain denial does
                                            // nothing.
                                            AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources().getString(AppResources.string.permission_refuse_write_and_read));
                                        }
                                    }
                                }
                                @Override
                                public void onError(Throwable e) {
                                }
                            }));
    }

    /**
     * @Description:扫描目录中指定类型的文件
     */
    @Override
    public void mergeFileLists(List<String> pathes, List<String> types) {
        // The walk runs off the view in collectMatchingFiles; matching paths reach the view one by
        // one through showPathMessage, and this onNext only closes the loading UI.
        addDisposable(Observable.create((ObservableEmitter<List<File>> e) -> collectMatchingFiles(pathes, types, e))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<File>>(bindings) {

                    @Override
                    public void onNext(List<File> fileBeans) {
                        bindings.dismissLoadingDialog();
                        bindings.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                        bindings.showToast(bindings.getViewContext().getString(AppResources.string.scan_file_fail));
                    }

                }));
    }

    /**
     * @Description:逐层遍历目录，把匹配扩展名的文件路径通知界面
     */
    private void collectMatchingFiles(List<String> paths, List<String> extensions, ObservableEmitter<List<File>> emitter) throws Exception {
        List<File> result = new ArrayList<>();
        for (String path : paths) {
            File rootDir = new File(path);
            // Paths that are not directories, including missing ones, are skipped without error.
            if (!FileUtils.isDir(rootDir)) {
                continue;
            }
            LinkedList<File> queue = new LinkedList<>();
            // listOrEmpty turns an unreadable directory into zero entries, so the walk goes on
            // past it.
            for (File file : listOrEmpty(rootDir)) {
                if (!file.isDirectory()) {//是文件
                    // Hidden files are skipped only among the root's direct children; files found
                    // deeper by the queue walk are not checked for hidden.
                    if (file.isHidden()) {
                        continue;
                    }
                    // The extension is lowercased before the lookup, so entries in extensions
                    // match only if they are lowercase.
                    if (extensions.contains(FileUtils.getFileExtension(file).toLowerCase())) {
                        // The view may be detached while this runs in the background, so each call
                        // to the view is guarded.
                        if (bindings != null) {
                            bindings.showPathMessage(file.getAbsolutePath());
                        }
                    }
                }else {//是文件夹
                    // Directories rejected by isValidScanDir are never queued, so their whole
                    // subtree is skipped.
                    if(isValidScanDir(file)) {
                        queue.add(file);
                    }
                }
                // Breadth-first walk with a FIFO queue. It sits inside the loop over the root's
                // children, so each top-level subtree is fully drained before the next child of
                // the root is looked at.
                while (!queue.isEmpty()) {
                    File f = queue.removeFirst();
                    for (File temp : listOrEmpty(f)) {
                        if (temp.isDirectory()) {//是目录
                            if(isValidScanDir(temp)) {
                                queue.add(temp);
                            }
                        } else {//是文件
                            if (extensions.contains(FileUtils.getFileExtension(temp).toLowerCase())) {
                                if (bindings != null) {
                                    bindings.showPathMessage(temp.getAbsolutePath());
                                }
                            }
                        }
                    }
                }
            }

        }
        // Emitted once after every root path has been walked, which is what lets mergeFileLists
        // close its loading UI.
        emitter.onNext(result);
        emitter.onComplete();
    }



    /**
     * File.listFiles returns null for a non-directory or on an I/O error; the empty array lets
     * callers loop without a null check.
     */
    private static File[] listOrEmpty(File dir) {
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * @Description:判断文件夹是否有效
     */
    public final boolean isValidScanDir(File dir) {
        // Uses the directory's own name only for the DCIM check; the exclude keyword is matched
        // anywhere in the lowercased absolute path.
        String name = dir.getName();
        boolean isVideoDir = SimplifySetConfigUtil.isScanerVideoGalley();
        String path = dir.getAbsolutePath().toLowerCase();
        // In video-gallery mode DCIM folders are scanned; otherwise any folder named DCIM, in any
        // case, is pruned. Either way, a path containing ImageScanDataDao.excludeKeyword is
        // rejected.
        if (isVideoDir) {
            return !path.contains(ImageScanDataDao.excludeKeyword.toLowerCase());
        } else {
            return !name.equalsIgnoreCase("DCIM")
                    && !path.contains(ImageScanDataDao.excludeKeyword.toLowerCase());
        }
    }

    /**
     * @Description:删除用户选择的文件
     */
    public static void deleteFileList(List<FileSelectBean> toDeleteFiles,ObservableEmitter<Object> emitter) throws Exception {
        // A file that is not removed goes to onError; otherwise the view is sent the whole list
        // on completion.
        for (FileSelectBean path : toDeleteFiles) {
            // The loop stops at the first file that cannot be deleted; files deleted before it
            // stay deleted, and the view gets only the error.
            if (!FileUtils.delete(path.getFile())) {
                throw new Exception("delete failed");
            }
        }
        // The value 0 is only a completion signal; the observer ignores it.
        emitter.onNext(0);
        emitter.onComplete();
    }

    /**
     * @Description:删除选中的文件，完成后通知界面
     */
    public void deleteSelectedFiles(List<FileSelectBean> toDeleteFiles) {
        // A non-cancelable dialog keeps the user from acting on the list while files are being
        // deleted.
        bindings.showLoadingCustomMsgDialogOfNoCancelable("正在删除");
        addDisposable(Observable.create(
                (ObservableEmitter<Object> emitter)->{
                    deleteFileList(toDeleteFiles,emitter);
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Object>(bindings) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        bindings.showToast("删除失败");
                        bindings.dismissLoadingCustomMsgDialogOfNoCancelable();
                    }
                    @Override
                    public void onNext(Object result) {
                        // Removes the deleted beans from the view through the same showHiddenFiles
                        // call used for FileDelEvent.
                        bindings.dismissLoadingCustomMsgDialogOfNoCancelable();
                        bindings.showHiddenFiles(toDeleteFiles);
                    }
                }));
    }

    /**
     * @Description:取出选中的文件并交给界面
     */
    public void loadSelectedFiles(List<FileSelectBean> list) {
        // Filters to the selected beans in getSelectedList and passes the new list to
        // showSelectedFiles; errors are only printed.
        addDisposable(Observable.just(list)
                .map(list1 -> getSelectedList(list1)).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<FileSelectBean>>(bindings) {
                    @Override
                    public void onNext(List<FileSelectBean> infos) {
                        bindings.showSelectedFiles(infos);
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String tag = TipDialog.this.tag;
                    }

                }));
    }

    @Override
    public void deleteFiles(List<FileSelectBean> list) {
        // Nothing is deleted here: the stream counts the selected beans with countSelected and
        // passes that count to showPercent.
        addDisposable(Observable.just(list)
                .map(list1 -> countSelected(list1)).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Integer>(bindings) {
                    @Override
                    public void onNext(Integer str) {
                        bindings.showPercent(str);
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String tag = TipDialog.this.tag;
                    }

                }));
    }

    /**
     * The criteria are written to the shared fields before the stream starts, because
     * matchesFilter reads the fields, not parameters. A second call overwrites them for any
     * filtering still running.
     */
    public void applyFilter(List<FileSelectBean> fileModelList,int type,long timemin,long timemax,long sizemin,long sizemax,String format,boolean addtitle) {
        this.minTime = timemin;
        this.maxTime = timemax;
        this.minSize = sizemin;
        this.maxSize = sizemax;
        this.fileFormat = format;
        this.addTitle = addtitle;

        new StringBuilder().append("this.sizemin:").append(this.minSize);
        new StringBuilder().append("this.sizemax:").append(this.maxSize);

        // showError5 runs on both success and failure, so it closes the state opened by
        // showLoading5.
        bindings.showLoading5();
        addDisposable(Observable.just(fileModelList)
                .map(list -> filterAndSort(fileModelList,type,list)).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<FileSelectBean>>(bindings) {
                    @Override
                    public void onNext(List<FileSelectBean> str) {
                        // Closes the state opened by showLoading5 before the filtered list is
                        // shown.
                        bindings.showError5();
                        new StringBuilder().append("infos:").append(str.size());
                        bindings.showFilteredFiles(str);
                    }
                    @Override
                    public void onError(Throwable e) {
                        bindings.showError5();
                        bindings.showToast("筛选异常");
                        e.printStackTrace();
                        String tag = TipDialog.this.tag;
                    }

                }));
    }

    /**
     * Keeps the beans whose absolute path contains any of the given substrings; see
     * filterByPathKeywords.
     */
    public void filterByPaths(List<FileSelectBean> fileModelList, List<String> suffixpathlist) {

        bindings.showLoadingDialog();
        // Unlike applyFilter, this does not touch the filter fields, so it does not depend on them
        // being set.
        addDisposable(Observable.just(fileModelList)
                .map(list -> filterByPathKeywords(suffixpathlist,fileModelList,list)).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<FileSelectBean>>(bindings) {
                    @Override
                    public void onNext(List<FileSelectBean> str) {
                        bindings.dismissLoadingDialog();
                        new StringBuilder().append("infos:").append(str.size());
                        bindings.showFilteredFiles(str);
                    }
                    @Override
                    public void onError(Throwable e) {
                        bindings.dismissLoadingDialog();
                        bindings.showToast("筛选异常");
                        e.printStackTrace();
                        String tag = TipDialog.this.tag;
                    }

                }));
    }

    /**
     * Like applyFilter, but also stores sourceType and fromFilter, which the extra source check in
     * matchesFilterWithSource reads.
     */
    public void applyFilterWithSource(List<FileSelectBean> list, int sortType, long timeMin, long timeMax, long sizeMin, long sizeMax, String format, boolean isAddTitle, int sourceType,int fromIndex) {

        this.minTime = timeMin;
        this.maxTime = timeMax;
        this.minSize = sizeMin;
        // Both source fields must be set before the stream starts, because matchesSourceType reads
        // them as each file is tested.
        this.sourceType=sourceType;
        this.fromFilter=fromIndex;
        this.maxSize = sizeMax;
        this.fileFormat = format;
        this.addTitle = isAddTitle;

        new StringBuilder().append("this.sizemin:").append(minSize);
        new StringBuilder().append("this.sizemax:").append(maxSize);
        bindings.showLoading5();
        addDisposable(Observable.just(list)
                .map(fileModelList -> filterAndSortWithSource(list, sortType, fileModelList)).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<FileSelectBean>>(bindings) {
                    @Override
                    public void onNext(List<FileSelectBean> str) {
                        bindings.showError5();
                        new StringBuilder().append("infos:").append(str.size());
                        bindings.showFilteredFiles(str);
                    }
                    @Override
                    public void onError(Throwable e) {
                        bindings.showError5();
                        bindings.showToast("筛选异常");
                        e.printStackTrace();
                        String tag = TipDialog.this.tag;
                    }

                }));
    }

    /**
     * @Description:应用筛选和排序
     */
    private List<FileSelectBean> filterAndSort(List<FileSelectBean> fileSelectBeans,int type,List<FileSelectBean> list) throws Exception {
        // The third parameter is the same list passed through the map step and is not read;
        // filtering walks fileSelectBeans.
        List<FileSelectBean> resultList = new ArrayList<>();
        for (FileSelectBean file : fileSelectBeans) {
            if (matchesFilter(file)) {
                resultList.add(file);
            }
        }
        // Collections.sort is stable, so files of equal size or time keep their input order. A
        // type outside 0 to 3 returns the filtered list in its original order.
        switch (type) {
            case 0:
                Collections.sort(resultList, sizeDescComparator);
                break;
            case 1:
                Collections.sort(resultList, sizeAscComparator);
                break;
            case 2:
                Collections.sort(resultList, timeDescComparator);
                break;
            case 3:
                Collections.sort(resultList, timeAscComparator);
                break;
        }

        return resultList;
    }

    /**
     * The last parameter is not read.
     */
    public static List<FileSelectBean> filterByPathKeywords(List<String> suffixpathlist,List<FileSelectBean> fileSelectBeans,List<FileSelectBean> list) throws Exception {

        List<FileSelectBean> tempList = new ArrayList<>();
        // With keywords, a bean is added once for each keyword its path contains, so a path
        // matching two keywords appears twice; null beans are skipped.
        if(!suffixpathlist.isEmpty()){
            for (FileSelectBean str1:fileSelectBeans) {
                for (String str2:suffixpathlist) {

                    if(str1!= null && str1.getFile().getAbsolutePath().contains(str2)){
                        tempList.add(str1);
                    }
                }

            }
        }else{
            // With no keywords, the input list itself is returned, nulls included, not a filtered
            // copy.
            tempList = fileSelectBeans;
        }

        return tempList;
    }




    /**
     * @Description:检查文件是否符合筛选条件
     */
    public final boolean matchesFilter(FileSelectBean fileModel) {
        // A null bean never matches, so null entries drop out of the filtered result.
        if (null == fileModel) {
            return false;
        }
        File file = fileModel.getFile();
        // All three tests read the shared fields, so the result depends on the last applyFilter or
        // applyFilterWithSource call.
        if (matchesFormat(file) && matchesSize(file) && matchesTime(file)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @Description:应用筛选和排序
     */
    private List<FileSelectBean> filterAndSortWithSource(List<FileSelectBean> fileSelectBeans,int type,List<FileSelectBean> list) throws Exception {
        // Same as filterAndSort except that matchesFilterWithSource also applies the source-path
        // rules.
        List<FileSelectBean> resultList = new ArrayList<>();
        for (FileSelectBean file : fileSelectBeans) {
            if (matchesFilterWithSource(file)) {
                resultList.add(file);
            }
        }
        // Same stable sort choice as filterAndSort; other type values leave the order unchanged.
        switch (type) {
            case 0:
                Collections.sort(resultList, sizeDescComparator);
                break;
            case 1:
                Collections.sort(resultList, sizeAscComparator);
                break;
            case 2:
                Collections.sort(resultList, timeDescComparator);
                break;
            case 3:
                Collections.sort(resultList, timeAscComparator);
                break;
        }

        return resultList;
    }

    /**
     * @Description:检查文件是否符合筛选条件
     */
    public final boolean matchesFilterWithSource(FileSelectBean fileModel) {
        // Null beans are rejected before getFile is called.
        if (null == fileModel) {
            return false;
        }
        File file = fileModel.getFile();
        // matchesSourceType runs last, so its path checks happen only for files that already pass
        // format, size and time.
        if (matchesFormat(file) && matchesSize(file) && matchesTime(file) && matchesSourceType(file)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @Description:检查文件是否为指定大小
     */
    public final boolean matchesSize(File file) {
        // File.length is 0 for a missing file, which fails the strict minSize comparison whenever
        // minSize is 0 or more.
        long fileSize = file.length();
        if(maxSize==-1){
            // Both bounds are exclusive: with minSize 0, a zero-byte file is rejected.
            return fileSize > minSize;
        }else{
            // For example, with minSize 1024 and maxSize 2048, a 1024-byte file fails, 1500 passes
            // and 2048 fails.
            return fileSize > minSize && fileSize < maxSize;
        }

    }

    /**
     * @Description:检查文件是否为指定时间范围
     */
    public final boolean matchesTime(File file) {
        // Half-open range: with minTime 1000 and maxTime 2000, a lastModified of 1000 passes and
        // 2000 fails.
        return file.lastModified() >= minTime && file.lastModified() < maxTime;
    }

    /**
     * @Description:检查文件是否为指定来源
     */
    public final boolean matchesSourceType(File file) {
        // isConform is the result for branches that break out of the switch; contains starts false
        // and is returned early by branches that require a path match.
        boolean isConform = true;
        boolean contains = false;
        List<String> filterList = new ArrayList<>();

        switch (fromFilter) {
            // fromFilter 0 applies no source rule, so every file passes.
            case 0:
                break;
            case 1:
                // sourceType 1 keeps only paths containing "/chatpic/".
                if (sourceType == 1) {
                    filterList.add("/chatpic/");
                    for (String filterItem : filterList) {
                        if (file.getAbsolutePath().contains(filterItem)) {
                            contains = true;
                        }
                    }
                    return contains;
                } else if (sourceType == 2) {
                    filterList.add("/favorite/");
                    if (FileTypeUtil.isChatCache(file.getAbsolutePath())) {
                        filterList.add("/cache/");
                    }
                    for (String filterItem : filterList) {
                        if (file.getAbsolutePath().contains(filterItem)) {
                            isConform = false;
                        }
                    }
                }else{
                    // Any other sourceType in branch 1 rejects every file.
                    return contains;
                }

                break;
            case 2:
                // sourceType 1 rejects paths containing "/chatpic/" or "/qzone/".
                if (sourceType == 1) {
                    filterList.add("/chatpic/");
                    filterList.add("/qzone/");
                } else if (sourceType == 2) {
                    // sourceType 2 rejects every file in this branch.
                    isConform = false;
                } else {
                    // Other sourceType values reject any path containing an entry from these
                    // FileFilterConfig lists; FILTER_8_PATHS is added only when isQqCache matches
                    // the path.
                    filterList.addAll(Arrays.asList(FileFilterConfig.EXCLUDED_PATHS));
                    filterList.addAll(Arrays.asList(FileFilterConfig.FILTER_9_PATHS));
                    filterList.addAll(Arrays.asList(FileFilterConfig.FILTER_6_PATHS));
                    filterList.addAll(Arrays.asList(FileFilterConfig.EXTRA_EXCLUDED_PATHS));
                    if (FileTypeUtil.isQqCache(file.getAbsolutePath())) {
                        filterList.addAll(Arrays.asList(FileFilterConfig.FILTER_8_PATHS));
                    }
                }
                // A single matching substring is enough to reject the file; the loop keeps going
                // but cannot set it back to true.
                for (String filterItem : filterList) {
                    if (file.getAbsolutePath().contains(filterItem)) {
                        isConform = false;
                    }
                }
                break;
            case 3:
                // Branches 3 to 5 keep only paths containing their fixed segment and reject all
                // others.
                if (!file.getAbsolutePath().contains("/cache/")) {
                    return contains;
                }
                break;
            case 4:
                if (!file.getAbsolutePath().contains("/favorite/")) {
                    return contains;
                }
                break;
            case 5:
                if (!file.getAbsolutePath().contains("/qzone/")) {
                    return contains;
                }
                break;
            case 6:
                // Branches 6 to 9 keep a file only if its path contains at least one entry of the
                // matching FileFilterConfig list.
                filterList = Arrays.asList(FileFilterConfig.FILTER_6_PATHS);
                for (String filterItem : filterList) {
                    if (file.getAbsolutePath().contains(filterItem)) {
                        contains = true;
                    }
                }
                return contains;
            case 7:
                filterList = Arrays.asList(FileFilterConfig.FILTER_7_PATHS);
                for (String filterItem : filterList) {
                    if (file.getAbsolutePath().contains(filterItem)) {
                        contains = true;
                    }
                }
                return contains;
            case 8:
                filterList = Arrays.asList(FileFilterConfig.FILTER_8_PATHS);
                for (String filterItem : filterList) {
                    if (file.getAbsolutePath().contains(filterItem)) {
                        contains = true;
                    }
                }
                return contains;
            case 9:
                filterList = Arrays.asList(FileFilterConfig.FILTER_9_PATHS);
                for (String filterItem : filterList) {
                    if (file.getAbsolutePath().contains(filterItem)) {
                        contains = true;
                    }
                }
                return contains;
            // An unknown fromFilter value rejects every file.
            default:
                return contains;
        }
        // Reached only from branches 0, 1 (sourceType 2) and 2.
        return isConform;
    }

    /**
     * @Description:检查文件是否为指定格式
     */
    public final boolean matchesFormat(File file) {
        // The file's extension is lowercased, but this.fileFormat is compared as stored, so the
        // list must hold lowercase values.
        String fileFormat = FileUtils.getFileExtension(file).toLowerCase();
        if(this.fileFormat.equals("全部")){
            return true;
        }else if(this.fileFormat.contains(",")){
            String[] arr = this.fileFormat.split(",");
            for (String arr1:arr) {
                if(fileFormat.equals(arr1)){
                    return true;
                }
            }
            return false;
        }else{
            // A single format must equal the lowercased extension exactly.
            return fileFormat.equals(this.fileFormat);
        }

    }

    /**
     * @Description:调用反馈添加接口
     */
    public void feedBackAdd(String name,String feedBackString) {
        // Sends the feedback text as the first argument and the name as the second.
        bindings.showLoadingDialog();

        addDisposable(apiService.feedBackAdd(feedBackString,name)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new PermissionObserver<BaseResponse>(bindings) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        bindings.dismissLoadingDialog();
                        // Status 1 shows the server message and closes the dialog; any other
                        // status shows the message and leaves the dialog open so the user can try
                        // again.
                        if (baseResponse.getStatus() == 1) {
                            bindings.showToast(baseResponse.getMsg());
                            bindings.dismissDialog();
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
     * Null entries are skipped; selected beans keep their input order in the new list.
     */
    public static List<FileSelectBean> getSelectedList(List<FileSelectBean> list) throws Exception {
        List<FileSelectBean> fileSelectBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i)==null) {
                continue;
            }
            if ((list.get(i)).isSelected()) {

                fileSelectBeans.add(list.get(i));
            }
        }
        return fileSelectBeans;
    }

    /**
     * @Description:统计选中的文件数量
     */
    public static Integer countSelected( List<FileSelectBean> list) throws Exception {
        // Skips nulls like getSelectedList, so its count equals the size of that method's result
        // for the same list.
        int _count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i)==null) {
                continue;
            }
            if ((list.get(i)).isSelected()) {
                _count++;
            }
        }
        return _count;
    }
    /**
     * Larger files sort first: a 5-byte file against a 3-byte file returns -1.
     */
    public static int compareSizeDesc(FileSelectBean f1, FileSelectBean f2) {
        if (f1.getFile().length() > f2.getFile().length()) {
            return -1;
        } else if (f1.getFile().length() < f2.getFile().length()) {
            return 1;
        } else {
            return 0;
        }
    }
    /**
     * Smaller files sort first: a 3-byte file against a 5-byte file returns -1.
     */
    public static int compareSizeAsc(FileSelectBean f1, FileSelectBean f2) {
        if (f1.getFile().length() > f2.getFile().length()) {
            return 1;
        } else if (f1.getFile().length() < f2.getFile().length()) {
            return -1;
        } else {
            return 0;
        }
    }
    /**
     * Newer files sort first by lastModified.
     */
    public static int compareTimeDesc(FileSelectBean f1, FileSelectBean f2) {
        if (f1.getFile().lastModified() > f2.getFile().lastModified()) {
            return -1;
        } else if (f1.getFile().lastModified() < f2.getFile().lastModified()) {
            return 1;
        } else {
            return 0;
        }
    }
    /**
     * Older files sort first by lastModified.
     */
    public static int compareTimeAsc(FileSelectBean f1, FileSelectBean f2) {
        if (f1.getFile().lastModified() > f2.getFile().lastModified()) {
            return 1;
        } else if (f1.getFile().lastModified() < f2.getFile().lastModified()) {
            return -1;
        } else {
            return 0;
        }
    }
    /**
     * Wraps the single deleted file in a list so the view can remove it through the same
     * showHiddenFiles call used after a batch delete.
     */
    private void onFileDeleted(FileDelEvent event) throws Exception {

        List<FileSelectBean> files = new ArrayList<>();
        files.add(event.getFile());
        bindings.showHiddenFiles(files);
    }
}
