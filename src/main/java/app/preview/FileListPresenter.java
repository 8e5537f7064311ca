/*
 * Presents a file list screen: it filters and sorts FileSelectBean lists by format, size, time and
 * source path, and runs export, copy, write, gallery save, delete, size totals and directory scans
 * on RxJava chains whose results go back to the bound view. Public entry points store filter
 * settings in fields, then hand the list to private workers that either build a new list or report
 * progress through an ObservableEmitter. The filter fields and pathFilters are state shared by
 * applyFilter/applyTypeFilter and the match methods, so they must be set before any match runs.
 * Every chain, including the event-bus subscriptions made in attachView, is registered through
 * addDisposable.
 */
package app.preview;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import appcontext.AppContextHolder;
import res.R;
import app.core.EventBus;
import fileop.DocumentFileUtil;
import app.recover.scan.FileOpUtil;
import util.FileOpenUtil;
import app.file.FileTypeUtil;
import config.FileFilterConfig;
import app.helper.AppHelper;
import app.link.SchemeUrls;
import app.link.VipNavigator;
import base.BasePresenter;
import observer.PermissionObserver;
import app.permission.PermissionHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import com.tbruyelle.rxpermissions2.Permission;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.business.base.utils.permission.PermissionApplyHintPop;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.event.FirstFileGuide;
import cn.misatix.data.http.core.event.UpdateFreeUseNumEvent;
import cn.misatix.data.http.core.event.adevent.AwardEvent;
import cn.misatix.data.http.core.event.adevent.ScanPauseAdAwardEvent;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.event.file.FileDelEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifySetConfigUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.recover.core.recover.dao.ImageScanDataDao;
import cn.misatix.data.recover.core.utils.FileDirUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

public class FileListPresenter extends BasePresenter<FileExportContract.View2> implements FileExportContract.Presenter {
    /**
     * Created by showPermissionHint on first use and kept for reuse; requestStoragePermission
     * dismisses it when the permission result arrives.
     */
    public PermissionApplyHintPop permissionHintPop;
    /**
     * Lower bound of the modification-time window, inclusive; matchesTime accepts lastModified in
     * [timeMin, timeMax).
     */
    public long timeMin = 0;
    /**
     * Exclusive upper bound, defaulting to the instant the presenter was built, so until a filter
     * is applied a file modified after that instant fails matchesTime.
     */
    public long timeMax = System.currentTimeMillis();
    /**
     * Inclusive minimum file length in bytes used by matchesSize.
     */
    public long sizeMin = 0;
    /**
     * Exclusive maximum length in bytes; -1 is the no-upper-bound marker that matchesSize checks
     * for.
     */
    public long sizeMax = -1;
    /**
     * Extension filter read by matchesFormat: empty or the all-types literal accepts every file,
     * and a comma list accepts any listed extension. It stays null until applyFilter or
     * applyTypeFilter sets it, so matching must not run before then.
     */
    public String fileFormat;
    public boolean addTitle;
    /**
     * Source selector paired with fromFilter; matchesSourceType uses the pair to pick which path
     * keywords include or exclude a file.
     */
    public int sourceType = 0;
    /**
     * Category code stored by applyTypeFilter; 0 makes matchesSourceType accept every file.
     */
    public int fromFilter = 0;

    /**
     * The four comparators serve the sort step of both filter methods, chosen by selectType 0 to
     * 3.
     */
    public Comparator<FileSelectBean> sizeDescComparator = (o1, o2) -> compareSizeDesc(o1, o2);
    public Comparator<FileSelectBean> sizeAscComparator = (o1, o2) -> compareSizeAsc(o1, o2);
    public Comparator<FileSelectBean> timeDescComparator = (o1, o2) -> compareTimeDesc(o1, o2);
    public Comparator<FileSelectBean> timeAscComparator = (o1, o2) -> compareTimeAsc(o1, o2);

    /**
     * Path keywords shared by filterByTypeAndSort, which resets it at the start of each run, and
     * matchesSourceType, which appends to it or replaces it while testing files.
     */
    public List<String> pathFilters = new ArrayList<>();

    /**
     * Saves each selected file to the gallery, emitting the running count as an Integer after each
     * call and then true as the done marker; the observers in the export methods tell the two
     * apart by type. The callback here is empty, so gallery saves record no free use.
     */
    private void saveFilesToGallery(List<FileSelectBean> selectList, ObservableEmitter emitter) throws Exception {
        int count = 0;
        for (FileSelectBean info : selectList) {
            // The context is fetched from bindings for each file, so bindings must stay non-null
            // for the whole loop.
            FileOpUtil.saveToGallery(bindings.getViewContext(),
                    info.getFile(), success -> {
                    });
            count++;
            emitter.onNext(count);
        }
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Same progress protocol as saveFilesToGallery: Integer counts 1..n, then Boolean true. The
     * count rises once each exportFile call returns; one free use is recorded in check mode only
     * when the callback reports true.
     */
    private void exportFilesWithProgress(List<FileSelectBean> selectList, ObservableEmitter emitter) throws Exception {
        int count = 0;
        for (FileSelectBean info : selectList) {
            FileOpUtil.exportFile(bindings.getViewContext(),
                    info.getFile(), b -> {
                        if (b) {
                            if (SimplifyUtil.checkMode()) {
                                SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
                            }
                        }
                    });
            count++;
            emitter.onNext(count);
        }
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Copy variant of the same progress protocol, with the same check-mode free-use recording on a
     * successful callback.
     */
    private void copyFilesWithProgress(List<FileSelectBean> selectList, ObservableEmitter emitter) throws Exception {
        int count = 0;
        for (FileSelectBean info : selectList) {
            FileOpUtil.copyFile(bindings.getViewContext(),
                    info.getFile(), b -> {
                        if (b) {
                            if (SimplifyUtil.checkMode()) {
                                SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
                            }
                        }
                    });
            count++;
            emitter.onNext(count);
        }
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Write variant of the same progress protocol, again recording a check-mode free use only on a
     * successful callback.
     */
    private void writeFilesWithProgress(List<FileSelectBean> selectList, ObservableEmitter emitter) throws Exception {
        int count = 0;
        for (FileSelectBean info : selectList) {
            FileOpUtil.writeFile(bindings.getViewContext(),
                    info.getFile(), b -> {
                        if (b) {
                            if (SimplifyUtil.checkMode()) {
                                SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
                            }
                        }
                    });
            count++;
            emitter.onNext(count);
        }
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Wraps the deleted file from the event in a one-item list because showHiddenFiles takes a
     * list, the same call deleteSelected makes for a whole batch.
     */
    private void onFileDeleted(FileDelEvent result) throws Exception {
        List<FileSelectBean> list = new ArrayList<>();
        list.add(result.getFile());
        bindings.showHiddenFiles(list);
    }

    private void onFirstFileGuide(FirstFileGuide resultData) throws Exception {
        bindings.showEmptyList();
    }

    private void onLogin(LoginEvent result) throws Exception {
        bindings.showRefreshing();
    }

    private void onUserInfoUpdated(UpdataUserInfoEvent result) throws Exception {
        bindings.showRefreshing();
    }

    /**
     * Passes the event's own context and free-export number straight to the ad dialog.
     */
    private void onAwardEvent(AwardEvent result) throws Exception {
        bindings.showWatchAdDialog(result.getContext(), result.getWatchAdFreeExportNum());
    }

    private void onFreeUseNumUpdated(UpdateFreeUseNumEvent result) throws Exception {
        bindings.showLoadComplete();
    }

    private void onScanPauseAdAward(ScanPauseAdAwardEvent result) throws Exception {
        bindings.showExportFinished();
    }

    /**
     * Walks each root path breadth-first with a queue and reports every file whose lowercased
     * extension is in types to showPathMessage as it is found, so types must hold lowercase
     * extensions without the dot, as getFileExtension returns them.
     */
    private void scanFilesByType(List<String> scanPathList, List<String> types, ObservableEmitter emitter) throws Exception {
        List<File> totalInnerFileList = new ArrayList<>();
        for (String path : scanPathList) {
            File sdRootDir = new File(path);
            // Roots that are missing or are not directories are skipped, as are roots whose
            // listFiles returns null because they cannot be read.
            if (!FileUtils.isDir(sdRootDir)) {
                continue;
            }
            LinkedList<File> queue = new LinkedList<>();
            File[] rootEntries = sdRootDir.listFiles();
            if (rootEntries == null) {
                continue;
            }
            for (File file : rootEntries) {
                if (!file.isDirectory()) {
                    // The hidden check applies only to the root's direct entries; files found
                    // further down are not tested for being hidden.
                    if (file.isHidden()) {
                        continue;
                    }
                    String fileExt = FileUtils.getFileExtension(file);
                    // Guarded per hit because the view may no longer be bound by the time a match
                    // is found.
                    if (types.contains(fileExt.toLowerCase())) {
                        if (bindings != null)
                            bindings.showPathMessage(file.getAbsolutePath());
                    }
                } else {
                    // Directories enter the queue only if isScanAllowedDir passes, so an excluded
                    // directory and everything beneath it is never listed.
                    if (isScanAllowedDir(file)) {
                        queue.add(file);
                    }
                }
                // The queue is drained inside the loop over root entries, so each top-level
                // directory is walked completely before the next root entry is examined.
                while (!queue.isEmpty()) {
                    File[] entries = queue.removeFirst().listFiles();
                    // A subdirectory that cannot be listed yields null and is passed over without
                    // ending the scan.
                    if (entries == null) {
                        continue;
                    }
                    for (File file1 : entries) {
                        if (file1.isDirectory()) {
                            if (isScanAllowedDir(file1)) {
                                queue.add(file1);
                            }
                        } else {
                            String fileExt = FileUtils.getFileExtension(file1);
                            if (types.contains(fileExt.toLowerCase())) {
                                if (bindings != null)
                                    bindings.showPathMessage(file1.getAbsolutePath());
                            }
                        }
                    }
                }
            }
        }
        // The emitted list is the one created at the top; matches reach the view only through
        // showPathMessage, and the subscriber in mergeFileLists uses this emission just to close
        // its loading indicators.
        emitter.onNext(totalInnerFileList);
        emitter.onComplete();
    }

    /**
     * Reduces the given list to its selected, non-null items and shows them with showDeletedFiles;
     * errors are only printed.
     */
    public void loadSelectedFiles(List<FileSelectBean> list) {
        addDisposable(Observable.just(list)
                .map(selectList -> collectSelectedFiles(selectList))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<FileSelectBean>>(bindings) {
                    @Override
                    public void onNext(List<FileSelectBean> infoList) {
                        ((FileExportContract.View2) FileListPresenter.this.bindings).showDeletedFiles(infoList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                    }
                }));
    }

    /**
     * Shows the progress wheel at 0, then runs deleteWithProgress with the export label, which
     * saves each File to the gallery and updates the wheel itself; when it completes, the dialog
     * closes and the empty state is shown.
     */
    public void exportWithDialog(List<File> list, int currentType) {
        bindings.showWheelProgressDialog(0, new StringBuilder().append("正在努力").append("导出").append("，请稍等......").toString());
        addDisposable(Observable.<Boolean>create(emitter -> deleteWithProgress(list, "导出", emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Boolean>(null) {
                    @Override
                    public void onNext(Boolean b) {
                        // The view may be gone or its activity destroyed when the work ends, and
                        // in that case nothing is touched.
                        if (bindings == null || ((FileExportContract.View2) FileListPresenter.this.bindings).getViewContext().isDestroyed()) return;
                        ((FileExportContract.View2) FileListPresenter.this.bindings).closeWheelProgressDialog();
                        ((FileExportContract.View2) FileListPresenter.this.bindings).showEmptyState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Runs exportFilesWithProgress, turning its Integer counts into a percentage and its Boolean
     * marker into the finish step; startTime is taken here so the finish step can enforce the
     * minimum delay below.
     */
    public void exportSelectedFiles(List<FileSelectBean> list, int currentType, String exportName) {
        long startTime = System.currentTimeMillis();
        bindings.showWheelProgressDialog(0, new StringBuilder().append("正在努力").append("导出").append("，请稍等......").toString());
        addDisposable(Observable.create(emitter -> exportFilesWithProgress(list, emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Object>(null) {
                    // Finish step: closes the wheel, shows the file count, adds the list size to
                    // the local use count and logs a success event with the export name and
                    // quantity; it returns early if the view is gone.
                    private void exportFinished(List<FileSelectBean> list, String exportName) {
                        if (bindings == null || bindings.getViewContext().isDestroyed()) return;
                        int size = list.size();
                        ((FileExportContract.View2) FileListPresenter.this.bindings).closeWheelProgressDialog();
                        ((FileExportContract.View2) FileListPresenter.this.bindings).showFileCount(size);
                        SimplifyUtil.addLocalUseNum(size);
                        ZldMobclickAgent.onEvent(((FileExportContract.View2) FileListPresenter.this.bindings).getViewContext(), "Um_Event_ExportSucceeded"
                                , "Um_Key_ClickPosition"
                                , "扫描页"
                                , "Um_Key_Type"
                                , exportName
                                , "Um_Key_ExportQuantity"
                                , "" + list.size()
                                , "Um_Key_UserID", SimplifyUtil.getUserId()
                        );
                    }

                    @Override
                    public void onNext(Object merged) {
                        // The worker emits Integers while running and one Boolean at the end, so
                        // both type checks run for each item and at most one of them matches.
                        if (merged instanceof Integer) {
                            int count = (int) merged;
                            // Integer division, so 1 of 3 gives 33 and 3 of 3 gives 100; a count
                            // only arrives after an item is processed, so the list is not empty
                            // here.
                            int percent = count * 100 / list.size();
                            ((FileExportContract.View2) FileListPresenter.this.bindings).showWheelProgressDialog(percent, "已" + "导出" + count + "个文件");
                        }

                        if (merged instanceof Boolean) {
                            long endTime = System.currentTimeMillis();
                            Runnable r = () -> exportFinished(list, exportName);
                            // If the work took more than 3000 ms the finish runs at once;
                            // otherwise it is posted to the UI thread a full 3000 ms later rather
                            // than the remainder, so a job done in 1000 ms finishes at about 4000
                            // ms.
                            if ((endTime - startTime) > 3000) {
                                r.run();
                            } else {
                                ThreadUtils.runOnUiThreadDelayed(r, 3000);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs before the view check, so the base observer's
                        // handling happens even when the view is gone; the failure event records
                        // the exception message as the reason.
                        super.onError(e);
                        if (bindings == null || bindings.getViewContext().isDestroyed()) return;

                        ((FileExportContract.View2) FileListPresenter.this.bindings).closeWheelProgressDialog();
                        ZldMobclickAgent.onEvent(((FileExportContract.View2) FileListPresenter.this.bindings).getViewContext(), "Um_Event_ExportFailed"
                                , "Um_Key_ClickPosition"
                                , "扫描页"
                                , "Um_Key_Type"
                                , exportName
                                , "Um_Key_ExportQuantity"
                                , "" + list.size()
                                , "Um_Key_UserID", SimplifyUtil.getUserId()
                                , "Um_Key_FailureReason", e.getMessage());
                    }
                }));
    }

    /**
     * Same chain as exportSelectedFiles with copyFilesWithProgress as the worker; the progress
     * text and the analytics events are the export ones.
     */
    public void copySelectedFiles(List<FileSelectBean> list, int currentType, String exportName) {
        long startTime = System.currentTimeMillis();
        bindings.showWheelProgressDialog(0, new StringBuilder().append("正在努力").append("导出").append("，请稍等......").toString());
        addDisposable(Observable.create(emitter -> copyFilesWithProgress(list, emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Object>(null) {
                    private void exportFinished(List<FileSelectBean> list, String exportName) {
                        if (bindings == null || bindings.getViewContext().isDestroyed()) return;
                        int size = list.size();
                        ((FileExportContract.View2) FileListPresenter.this.bindings).closeWheelProgressDialog();
                        ((FileExportContract.View2) FileListPresenter.this.bindings).showFileCount(size);
                        SimplifyUtil.addLocalUseNum(size);
                        ZldMobclickAgent.onEvent(((FileExportContract.View2) FileListPresenter.this.bindings).getViewContext(), "Um_Event_ExportSucceeded"
                                , "Um_Key_ClickPosition"
                                , "扫描页"
                                , "Um_Key_Type"
                                , exportName
                                , "Um_Key_ExportQuantity"
                                , "" + list.size()
                                , "Um_Key_UserID", SimplifyUtil.getUserId()
                        );
                    }

                    @Override
                    public void onNext(Object merged) {
                        if (merged instanceof Integer) {
                            int count = (int) merged;
                            int percent = count * 100 / list.size();
                            ((FileExportContract.View2) FileListPresenter.this.bindings).showWheelProgressDialog(percent, "已" + "导出" + count + "个文件");
                        }

                        if (merged instanceof Boolean) {
                            long endTime = System.currentTimeMillis();
                            Runnable r = () -> exportFinished(list, exportName);
                            // Same minimum-display rule: a finish that comes within 3000 ms of the
                            // start is posted with a fixed 3000 ms delay.
                            if ((endTime - startTime) > 3000) {
                                r.run();
                            } else {
                                ThreadUtils.runOnUiThreadDelayed(r, 3000);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (bindings == null || bindings.getViewContext().isDestroyed()) return;

                        ((FileExportContract.View2) FileListPresenter.this.bindings).closeWheelProgressDialog();
                        ZldMobclickAgent.onEvent(((FileExportContract.View2) FileListPresenter.this.bindings).getViewContext(), "Um_Event_ExportFailed"
                                , "Um_Key_ClickPosition"
                                , "扫描页"
                                , "Um_Key_Type"
                                , exportName
                                , "Um_Key_ExportQuantity"
                                , "" + list.size()
                                , "Um_Key_UserID", SimplifyUtil.getUserId()
                                , "Um_Key_FailureReason", e.getMessage());
                    }
                }));
    }

    /**
     * Same chain once more, with writeFilesWithProgress as the worker and the same export texts
     * and events.
     */
    public void writeSelectedFiles(List<FileSelectBean> list, int currentType, String exportName) {
        long startTime = System.currentTimeMillis();
        bindings.showWheelProgressDialog(0, new StringBuilder().append("正在努力").append("导出").append("，请稍等......").toString());
        addDisposable(Observable.create(emitter -> writeFilesWithProgress(list, emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Object>(null) {
                    private void exportFinished(List<FileSelectBean> list, String exportName) {
                        if (bindings == null || bindings.getViewContext().isDestroyed()) return;
                        int size = list.size();
                        ((FileExportContract.View2) FileListPresenter.this.bindings).closeWheelProgressDialog();
                        ((FileExportContract.View2) FileListPresenter.this.bindings).showFileCount(size);
                        SimplifyUtil.addLocalUseNum(size);
                        ZldMobclickAgent.onEvent(((FileExportContract.View2) FileListPresenter.this.bindings).getViewContext(), "Um_Event_ExportSucceeded"
                                , "Um_Key_ClickPosition"
                                , "扫描页"
                                , "Um_Key_Type"
                                , exportName
                                , "Um_Key_ExportQuantity"
                                , "" + list.size()
                                , "Um_Key_UserID", SimplifyUtil.getUserId()
                        );
                    }

                    @Override
                    public void onNext(Object merged) {
                        if (merged instanceof Integer) {
                            int count = (int) merged;
                            int percent = count * 100 / list.size();
                            ((FileExportContract.View2) FileListPresenter.this.bindings).showWheelProgressDialog(percent, "已" + "导出" + count + "个文件");
                        }

                        if (merged instanceof Boolean) {
                            long endTime = System.currentTimeMillis();
                            Runnable r = () -> exportFinished(list, exportName);
                            if ((endTime - startTime) > 3000) {
                                r.run();
                            } else {
                                ThreadUtils.runOnUiThreadDelayed(r, 3000);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (bindings == null || bindings.getViewContext().isDestroyed()) return;

                        ((FileExportContract.View2) FileListPresenter.this.bindings).closeWheelProgressDialog();
                        ZldMobclickAgent.onEvent(((FileExportContract.View2) FileListPresenter.this.bindings).getViewContext(), "Um_Event_ExportFailed"
                                , "Um_Key_ClickPosition"
                                , "扫描页"
                                , "Um_Key_Type"
                                , exportName
                                , "Um_Key_ExportQuantity"
                                , "" + list.size()
                                , "Um_Key_UserID", SimplifyUtil.getUserId()
                                , "Um_Key_FailureReason", e.getMessage());
                    }
                }));
    }

    /**
     * Gallery variant of the same chain; saveFilesToGallery records no free use, but the finish
     * step still adds the whole list size to the local use count.
     */
    @Override
    public void saveSelectedToGallery(List<FileSelectBean> list, int currentType, String exportName) {
        long startTime = System.currentTimeMillis();
        bindings.showWheelProgressDialog(0, new StringBuilder().append("正在努力").append("导出").append("，请稍等......").toString());
        addDisposable(Observable.create(emitter -> saveFilesToGallery(list, emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Object>(null) {
                    private void exportFinished(List<FileSelectBean> list, String exportName) {
                        if (bindings == null || bindings.getViewContext().isDestroyed()) return;
                        int size = list.size();
                        ((FileExportContract.View2) FileListPresenter.this.bindings).closeWheelProgressDialog();
                        ((FileExportContract.View2) FileListPresenter.this.bindings).showFileCount(size);
                        SimplifyUtil.addLocalUseNum(size);
                        ZldMobclickAgent.onEvent(((FileExportContract.View2) FileListPresenter.this.bindings).getViewContext(), "Um_Event_ExportSucceeded"
                                , "Um_Key_ClickPosition"
                                , "扫描页"
                                , "Um_Key_Type"
                                , exportName
                                , "Um_Key_ExportQuantity"
                                , "" + list.size()
                                , "Um_Key_UserID", SimplifyUtil.getUserId()
                        );
                    }

                    @Override
                    public void onNext(Object merged) {
                        if (merged instanceof Integer) {
                            int count = (int) merged;
                            int percent = count * 100 / list.size();
                            ((FileExportContract.View2) FileListPresenter.this.bindings).showWheelProgressDialog(percent, "已" + "导出" + count + "个文件");
                        }

                        if (merged instanceof Boolean) {
                            long endTime = System.currentTimeMillis();
                            Runnable r = () -> exportFinished(list, exportName);
                            if ((endTime - startTime) > 3000) {
                                r.run();
                            } else {
                                ThreadUtils.runOnUiThreadDelayed(r, 3000);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (bindings == null || bindings.getViewContext().isDestroyed()) return;

                        ((FileExportContract.View2) FileListPresenter.this.bindings).closeWheelProgressDialog();
                        ZldMobclickAgent.onEvent(((FileExportContract.View2) FileListPresenter.this.bindings).getViewContext(), "Um_Event_ExportFailed"
                                , "Um_Key_ClickPosition"
                                , "扫描页"
                                , "Um_Key_Type"
                                , exportName
                                , "Um_Key_ExportQuantity"
                                , "" + list.size()
                                , "Um_Key_UserID", SimplifyUtil.getUserId()
                                , "Um_Key_FailureReason", e.getMessage());
                    }
                }));
    }

    /**
     * Under scoped storage, restricted paths must go through DocumentFileUtil. Other paths are
     * removed directly. A single 0 is emitted after the whole list; a file that is not removed,
     * like any exception, goes to onError with no partial-progress signal.
     */
    public static void deleteFiles(List<FileSelectBean> list, ObservableEmitter emitter) throws Exception {
        for (FileSelectBean info : list) {
            if (FileOpenUtil.isScopedStorage() &&
                    FileOpenUtil.isDocumentPath(info.getFile().getPath())) {
                if (!DocumentFileUtil.deleteFile(AppContextHolder.getContext(), info.getFile().getPath())) {
                    throw new Exception("delete failed");
                }
                continue;
            }
            if (!FileUtils.delete(info.getFile())) {
                throw new Exception("delete failed");
            }
        }
        emitter.onNext(0);
        emitter.onComplete();
    }

    /**
     * Builds a fresh list of items that pass matchesFilter and sorts it by selectType; the list
     * parameter is overwritten at once, so only list1 supplies input. A selectType outside 0 to 3
     * leaves the items in filter order.
     */
    private List<FileSelectBean> filterAndSortFiles(List<FileSelectBean> list, int selectType, List<FileSelectBean> list1) throws Exception {
        new StringBuilder().append("infoList.size():").append(list1.size());
        list = new ArrayList<>();
        //按照过滤条件进行遍历筛选
        for (FileSelectBean s : list1) {
            if (matchesFilter(s))
                list.add(s);
        }
        new StringBuilder().append("list.size():").append(list.size());
        //按照排序条件进行排序
        switch (selectType) {
            //大->小
            case 0:
                // Collections.sort is stable, so items of equal length or time keep their filtered
                // order.
                Collections.sort(list, sizeDescComparator);
                break;
            //小->大
            case 1:
                Collections.sort(list, sizeAscComparator);
                break;
            //近->远
            case 2:
                Collections.sort(list, timeDescComparator);
                break;
            //远->近
            case 3:
                Collections.sort(list, timeAscComparator);
                break;
        }
        return list;
    }

    /**
     * Sets pathFilters for the category and source, then keeps items passing matchesFilterWithType
     * and sorts them as filterAndSortFiles does. The category code here is the same value
     * applyTypeFilter stores in fromFilter, which matchesSourceType reads for each file.
     */
    private List<FileSelectBean> filterByTypeAndSort(int type, int sourceType, List<FileSelectBean> list1, int selectType, List<FileSelectBean> list) throws Exception {
        list = new ArrayList<>();
        final List<String> filters = new ArrayList<>();
        // pathFilters starts each run as this fresh list; cases 6, 8, 9, 10 and the non-4 branch
        // of 7 then replace it with a view of a config array.
        this.pathFilters = filters;
        // Example: type 2 with sourceType 1 leaves the chat-picture and qzone keywords, type 2
        // with sourceType 2 leaves the list empty, and an unlisted type leaves it empty as well.
        switch (type) {
            case 1:
                if (sourceType == 1) {
                    filters.add("/chatpic/");
                } else if (sourceType == 2) {
                    filters.add("/favorite/");
                }
                break;
            case 2:
                if (sourceType == 1) {
                    filters.add("/chatpic/");
                    filters.add("/qzone/");
                } else if (sourceType == 4) {
                    filters.addAll(Arrays.asList(FileFilterConfig.ALT_SOURCE_DIRS));
                    filters.addAll(Arrays.asList(FileFilterConfig.TEXT_DIRS));
                    filters.addAll(Arrays.asList(FileFilterConfig.DOCUMENT_DIRS));
                    filters.addAll(Arrays.asList(FileFilterConfig.SHARED_DIRS));
                } else if (sourceType != 2) {
                    filters.addAll(Arrays.asList(FileFilterConfig.COMMON_DIRS));
                    filters.addAll(Arrays.asList(FileFilterConfig.TEXT_DIRS));
                    filters.addAll(Arrays.asList(FileFilterConfig.DOCUMENT_DIRS));
                    filters.addAll(Arrays.asList(FileFilterConfig.SHARED_DIRS));
                    filters.addAll(Arrays.asList(FileFilterConfig.VIDEO_DIRS));
                }
                break;
            case 6:
                this.pathFilters = Arrays.asList(FileFilterConfig.DOCUMENT_DIRS);
                break;
            case 7:
                if (sourceType == 4) {
                    filters.addAll(Arrays.asList(FileFilterConfig.ALT_SOURCE_DIRS));
                } else {
                    this.pathFilters = Arrays.asList(FileFilterConfig.MUSIC_DIRS);
                }
                break;
            case 8:
                this.pathFilters = Arrays.asList(FileFilterConfig.VIDEO_DIRS);
                break;
            case 9:
                this.pathFilters = Arrays.asList(FileFilterConfig.TEXT_DIRS);
                break;
            case 10:
                this.pathFilters = Arrays.asList(FileFilterConfig.BLOG_DIRS);
                break;
            default:
                break;
        }
        //按照过滤条件进行遍历筛选
        for (FileSelectBean s : list1) {
            if (matchesFilterWithType(s))
                list.add(s);
        }
        //按照排序条件进行排序
        switch (selectType) {
            //大->小
            case 0:
                Collections.sort(list, sizeDescComparator);
                break;
            //小->大
            case 1:
                Collections.sort(list, sizeAscComparator);
                break;
            //近->远
            case 2:
                Collections.sort(list, timeDescComparator);
                break;
            //远->近
            case 3:
                Collections.sort(list, timeAscComparator);
                break;
        }
        return list;
    }

    /**
     * Saves each File to the gallery and pushes the wheel percentage before incrementing, so a
     * 4-item list shows 0, 25, 50 and 75 but never 100; type is the label put into the progress
     * text. Only one true is emitted, at the end.
     */
    private void deleteWithProgress(List<File> list, String type, ObservableEmitter emitter) throws Exception {
        int count = 0;
        for (File file : list) {
            FileOpUtil.saveToGallery(bindings.getViewContext(), file, b -> {
                if (b) {
                    if (SimplifyUtil.checkMode()) {
                        SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
                    }
                }
            });
            int percent = count * 100 / list.size();
            bindings.showWheelProgressDialog(percent, "正在努力" + type + "，已" + type + count + "个文件");
            count++;
        }
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Keeps the selected, non-null items in their original order in a new list, leaving the input
     * list as it was.
     */
    public static List<FileSelectBean> collectSelectedFiles(List<FileSelectBean> list1) throws Exception {
        List<FileSelectBean> infoList = new ArrayList<>();
        for (int i = 0; i < list1.size(); i++) {
            if (list1.get(i) != null && list1.get(i).isSelected()) {
                infoList.add(list1.get(i));
            }
        }
        return infoList;
    }

    /**
     * Same selection rule as collectSelectedFiles; exportFilesAt uses this one.
     */
    public static List<FileSelectBean> collectSelectedFilesCopy(List<FileSelectBean> list2) throws Exception {
        List<FileSelectBean> exportList = new ArrayList<>();
        for (int i = 0; i < list2.size(); i++) {
            if (list2.get(i) != null && list2.get(i).isSelected()) {
                exportList.add(list2.get(i));
            }
        }
        return exportList;
    }

    /**
     * Counts by the same rule, so the result equals the size collectSelectedFiles would return for
     * the same list.
     */
    public static Integer countSelectedFiles(List<FileSelectBean> list) throws Exception {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && list.get(i).isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sums the size returned for each path by a FileDirUtils task run on a new ForkJoinPool;
     * invoke blocks until each task returns, so the paths are handled one after another.
     */
    public static void countTotalFileSize(List<String> pathList, ObservableEmitter emitter) throws Exception {
        ForkJoinPool forkJoinPool = new ForkJoinPool();
        // The views take an int, so a sum past Integer.MAX_VALUE (over 2 GiB) is handed on as
        // Integer.MAX_VALUE instead of wrapping to a negative number.
        long total = 0;
        for (String path : pathList) {
            File file = new File(path);
            long size = forkJoinPool.invoke(new FileDirUtils(file));
            total += size;
        }
        emitter.onNext((int) Math.min(total, Integer.MAX_VALUE));
        emitter.onComplete();
    }

    /**
     * Larger files first, by File.length; equal lengths compare as 0.
     */
    public static int compareSizeDesc(FileSelectBean o1, FileSelectBean o2) {
        if (o1.getFile().length() > o2.getFile().length()) {
            return -1;
        } else if (o1.getFile().length() < o2.getFile().length()) {
            return 1;
        }
        return 0;
    }

    /**
     * Smaller files first, by File.length.
     */
    public static int compareSizeAsc(FileSelectBean o1, FileSelectBean o2) {
        if (o1.getFile().length() > o2.getFile().length()) {
            return 1;
        } else if (o1.getFile().length() < o2.getFile().length()) {
            return -1;
        }
        return 0;
    }

    /**
     * Newest first, by lastModified; the comparators read length and time from disk on every
     * comparison, so the order reflects the files at sort time.
     */
    public static int compareTimeDesc(FileSelectBean o1, FileSelectBean o2) {
        if (o1.getFile().lastModified() > o2.getFile().lastModified()) {
            return -1;
        } else if (o1.getFile().lastModified() < o2.getFile().lastModified()) {
            return 1;
        }
        return 0;
    }

    /**
     * Oldest first, by lastModified.
     */
    public static int compareTimeAsc(FileSelectBean o1, FileSelectBean o2) {
        if (o1.getFile().lastModified() > o2.getFile().lastModified()) {
            return 1;
        } else if (o1.getFile().lastModified() < o2.getFile().lastModified()) {
            return -1;
        }
        return 0;
    }

    /**
     * The free-count gate of checkAndExport and exportWithAdCheck for the lists with presenters of
     * their own: true when a selected row sits at an index >= freeCount and the user may not take
     * it out (no VIP, recovery not free, more selected than watched ads have unlocked).
     */
    public static <T> boolean isPastFreeCount(List<T> list, Predicate<T> selected, int freeCount) {
        // Example: freeCount 3 with selected rows at indexes 1 and 4 gives past true and count 2;
        // the method then returns true only if the other gates hold and 2 exceeds the one-ad free
        // export number.
        int count = 0;
        boolean past = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && selected.test(list.get(i))) {
                count++;
                // Once any selected index reaches freeCount, past stays true; null rows are
                // neither counted nor checked.
                past |= i >= freeCount;
            }
        }
        return past && !SimplifyUtil.isAdRecoverAllFree() && !SimplifyUtil.checkIsGoh()
                && (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() || SimplifyUtil.isShowAdFreeReorecover())
                && count > SimplifyUtil.getOneWatchAdFreeExportNum();
    }

    /**
     * Picks the action label from dataType (2 and 3 have their own labels, any other value means
     * export) for the toasts, checks login, then collects the selection and sends it either
     * straight to exportByOpType or through exportWithAdCheck.
     */
    public void checkAndExport(List<FileSelectBean> list, int dataType, int exportNum) {
        final String text;
        if (dataType == 2) {
            text = "删除";
        } else if (dataType == 3) {
            text = "分享";
        } else {
            text = "导出";
        }
        // This toast does not return; the flow continues into the login check below.
        if (ListUtils.isNullOrEmpty(list)) {
            bindings.showToast("暂无可" + text + "的照片");
        }
        if (!SimplifyUtil.needLogin() || SimplifyUtil.checkLogin()) {
            // Holds a flag set inside the map lambda, which cannot assign a captured local; it
            // turns false if any selected item sits at index exportNum or beyond. Example:
            // exportNum 5 and a selected item at index 6 sends the selection to exportWithAdCheck.
            final AtomicBoolean isExport = new AtomicBoolean(true);
            addDisposable(Observable.just(list)
                    .map(selectList -> {
                        List<FileSelectBean> infoList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i) != null && list.get(i).isSelected()) {
                                infoList.add(list.get(i));
                                if (i >= exportNum) {
                                    isExport.set(false);
                                }
                            }
                        }

                        return infoList;
                    })
                    .compose(RxUtils.rxSchedulerHelper())
                    .subscribeWith(new BaseObserver<List<FileSelectBean>>(bindings) {
                        @Override
                        public void onNext(List<FileSelectBean> infoList) {
                            // Nothing selected stops here with the select-first toast.
                            if (ListUtils.isNullOrEmpty(infoList)) {
                                bindings.showToast("请先选中需要" + text + "的文件");
                                return;
                            }
                            new StringBuilder().append("SimplifyUtil.isAdRecoverAllFree():").append(SimplifyUtil.isAdRecoverAllFree());
                            // When ad recovery is free for everyone, the index check above is
                            // ignored.
                            if (SimplifyUtil.isAdRecoverAllFree()) {
                                exportByOpType(infoList, dataType);
                                return;
                            }
                            if (isExport.get()) {
                                exportByOpType(infoList, dataType);
                            } else {
                                exportWithAdCheck(infoList, dataType);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            bindings.showToast("数据异常：" + e.getMessage());
                        }
                    }));
        } else {
            bindings.showToast("请先登录");
            VipNavigator.openLoginPage((BaseActivity) bindings.getViewContext());
        }
    }

    /**
     * Dispatches by dataType: 2 goes to showSortedFiles, 3 to showSelectedFiles, and any other
     * value to showRecoveredFiles.
     */
    public final void exportByOpType(List<FileSelectBean> infoList, int dataType) {
        if (dataType == 2) {
            bindings.showSortedFiles(infoList);
        } else if (dataType == 3) {
            bindings.showSelectedFiles(infoList);
        } else {
            bindings.showRecoveredFiles(infoList);
        }
    }

    /**
     * If storage permission is already held the view is told at once; otherwise the hint popup and
     * the request flow start.
     */
    @Override
    public void exportAllFiles() {
        if (PermissionHelper.hasStoragePermission()) {
            bindings.showRegisterReadWritePermissionsSuccess();
        } else {
            showPermissionHint();
        }
    }

    @Override
    public void attachView(FileExportContract.View2 view) {
        // The event subscriptions are made after the base attach, so they exist only once a view
        // has been attached.
        super.attachView(view);
        subscribeRxEvents();
    }

    /**
     * Seven event types, each observed on the main thread and forwarded to one private handler. No
     * error consumer is passed, so an exception in a handler goes to RxJava's global error handler
     * and ends that subscription.
     */
    public final void subscribeRxEvents() {
        addDisposable(EventBus.getInstance().toObservable(FileDelEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onFileDeleted(result)));
        addDisposable(EventBus.getInstance().toObservable(FirstFileGuide.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> onFirstFileGuide(resultData)));
        addDisposable(EventBus.getInstance().toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onLogin(result)));
        addDisposable(EventBus.getInstance().toObservable(UpdataUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onUserInfoUpdated(result)));
        addDisposable(EventBus.getInstance().toObservable(AwardEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onAwardEvent(result)));
        addDisposable(EventBus.getInstance().toObservable(UpdateFreeUseNumEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onFreeUseNumUpdated(result)));
        addDisposable(EventBus.getInstance().toObservable(ScanPauseAdAwardEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onScanPauseAdAward(result)));
    }

    /**
     * The popup is shown before the system request so the explanation is visible while the
     * permission dialog is up.
     */
    public void showPermissionHint() {
        if (permissionHintPop == null) {
            permissionHintPop = new PermissionApplyHintPop(bindings.getViewContext(), PermissionHelper.storagePermissionList());
        }
        permissionHintPop.showPopupWindow();
        requestStoragePermission();
    }

    public final void requestStoragePermission() {
        // requestEachCombined folds both permissions into one Permission result: granted only if
        // both are granted, with rationale true if either may still be asked for.
        addDisposable(rxPermissions
                .requestEachCombined(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new PermissionObserver<Permission>(bindings) {
                    @Override
                    public void onNext(Permission permission) {
                        if (permissionHintPop != null) {
                            permissionHintPop.dismiss();
                        }
                        // A denial with no rationale means the user chose not to be asked again,
                        // so the settings dialog is the only way on; a plain denial shows nothing
                        // beyond dismissing the hint.
                        if (permission.granted) {
                            bindings.showRegisterReadWritePermissionsSuccess();
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            AppHelper.showSettingDialog(
                                    ((FileExportContract.View2) bindings).getViewContext(),
                                    bindings.getViewContext().getResources().getString(
                                            R.string.permission_refuse_write_and_read)
                            );
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                })
        );
    }

    // Skips directories that must not be scanned (the excluded scan path, and DCIM unless gallery scanning is on)
    public final boolean isScanAllowedDir(File dir) {
        // Both checks ignore case: the excluded keyword may appear anywhere in the absolute path,
        // while DCIM is compared with the directory's own name only, so a folder named dcim is
        // skipped but DCIM_backup is not.
        if (SimplifySetConfigUtil.isScanerVideoGalley()) {
            return !dir.getAbsolutePath().toLowerCase().contains(ImageScanDataDao.excludeKeyword.toLowerCase());
        }
        return !dir.getName().equalsIgnoreCase("DCIM")
                && !dir.getAbsolutePath().toLowerCase().contains(ImageScanDataDao.excludeKeyword.toLowerCase());
    }

    /**
     * A file must match format, size and time; a null item never matches. filterAndSortFiles uses
     * this test.
     */
    public final boolean matchesFilter(FileSelectBean info) {
        if (info == null)
            return false;
        File f = info.getFile();
        if (matchesFormat(f) && matchesSize(f) && matchesTime(f))
            return true;
        return false;
    }

    /**
     * Adds the source-path test to the three checks of matchesFilter; && short-circuits left to
     * right, so matchesSourceType, which can change pathFilters, runs only for files that passed
     * the other checks.
     */
    public final boolean matchesFilterWithType(FileSelectBean info) {
        if (info == null)
            return false;
        File f = info.getFile();
        if (matchesFormat(f) && matchesSize(f) && matchesTime(f) && matchesSourceType(f))
            return true;
        return false;
    }

    public final boolean matchesFormat(File file) {
        // The extension is lowercased but fileFormat is not, so the listed types must already be
        // lowercase to match.
        String fileExt = FileUtils.getFileExtension(file).toLowerCase();
        //选择全部类型，直接返回（列表页以空串表示全部）
        if (fileFormat.equals("全部") || fileFormat.isEmpty()) {
            return true;
        }
        // The other-types category accepts every extension except zip, rar, 7z and tar.
        if (fileFormat.equals("其他")) {
            if ("zip".equals(fileExt) || "rar".equals(fileExt) || "7z".equals(fileExt) || "tar".equals(fileExt)) {
                return false;
            }
            return true;
        }
        //依次判断每个类型
        if (fileFormat.contains(",")) {
            // Each comma-separated entry is compared whole, with no trimming: with jpg,png a .PNG
            // file matches, but with jpg, png it would not.
            String[] typeArray = fileFormat.split(",");
            for (String type : typeArray) {
                if (fileExt.equals(type)) {
                    return true;
                }
            }
            return false;
        } else {
            // A single format must equal the extension exactly; jpg does not accept a jpeg file.
            if (fileExt.equals(fileFormat)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Decides from fromFilter and sourceType whether a file's absolute path passes. Some cases
     * include a file when its path contains a keyword (3 to 10, and 1 with sourceType 1); others
     * exclude it on a keyword (1 with sourceType 2, and 2). Case 0 accepts everything and an
     * unknown code rejects everything.
     */
    public final boolean matchesSourceType(File file) {
        switch (fromFilter) {
            case 0:
                return true;
            case 1:
                if (sourceType == 1) {
                    // The keyword is appended to the shared list for each file tested, so the loop
                    // also checks whatever filterByTypeAndSort put there.
                    pathFilters.add("/chatpic/");
                    for (String pathFilter : pathFilters) {
                        if (file.getAbsolutePath().contains(pathFilter)) {
                            return true;
                        }
                    }
                    return false;
                }
                if (sourceType == 2) {
                    pathFilters.add("/favorite/");
                    // For image files the cache keyword is excluded as well in this source.
                    if (FileTypeUtil.isImageFile(FileUtils.getFileExtension(file))) {
                        pathFilters.add("/cache/");
                    }
                    for (String pathFilter : pathFilters) {
                        if (file.getAbsolutePath().contains(pathFilter)) {
                            return false;
                        }
                    }
                    return true;
                }
                // Category 1 with a source other than 1 or 2 rejects the file.
                return false;
            case 2:
                if (sourceType == 1) {
                    pathFilters.add("/chatpic/");
                    pathFilters.add("/qzone/");
                } else if (sourceType == 2) {
                    // Source 2 rejects every file in category 2.
                    return false;
                } else if (sourceType == 4) {
                    pathFilters.addAll(Arrays.asList(FileFilterConfig.ALT_SOURCE_DIRS));
                    pathFilters.addAll(Arrays.asList(FileFilterConfig.TEXT_DIRS));
                    pathFilters.addAll(Arrays.asList(FileFilterConfig.DOCUMENT_DIRS));
                    pathFilters.addAll(Arrays.asList(FileFilterConfig.SHARED_DIRS));
                } else {
                    pathFilters.addAll(Arrays.asList(FileFilterConfig.COMMON_DIRS));
                    pathFilters.addAll(Arrays.asList(FileFilterConfig.TEXT_DIRS));
                    pathFilters.addAll(Arrays.asList(FileFilterConfig.DOCUMENT_DIRS));
                    pathFilters.addAll(Arrays.asList(FileFilterConfig.SHARED_DIRS));
                    // Video directories are excluded only when the file itself has a video
                    // extension.
                    if (FileTypeUtil.isVideoFile(FileUtils.getFileExtension(file))) {
                        pathFilters.addAll(Arrays.asList(FileFilterConfig.VIDEO_DIRS));
                    }
                }
                for (String pathFilter : pathFilters) {
                    if (file.getAbsolutePath().contains(pathFilter)) {
                        return false;
                    }
                }
                return true;
            case 3:
                // Cases 3 to 5 test one fixed keyword each and leave pathFilters alone.
                if (file.getAbsolutePath().contains("/cache/")) {
                    return true;
                }
                return false;
            case 4:
                if (file.getAbsolutePath().contains("/favorite/")) {
                    return true;
                }
                return false;
            case 5:
                if (file.getAbsolutePath().contains("/qzone/")) {
                    return true;
                }
                return false;
            case 6:
                // Cases 6, 8, 9 and 10 replace pathFilters with a view of the config array before
                // matching, so earlier contents play no part.
                pathFilters = Arrays.asList(FileFilterConfig.DOCUMENT_DIRS);
                for (String pathFilter : pathFilters) {
                    if (file.getAbsolutePath().contains(pathFilter)) {
                        return true;
                    }
                }
                return false;
            case 7:
                // Source 4 adds the alternate source directories to the current list; any other
                // source replaces the list with the music directories.
                if (sourceType == 4) {
                    pathFilters.addAll(Arrays.asList(FileFilterConfig.ALT_SOURCE_DIRS));
                } else {
                    pathFilters = Arrays.asList(FileFilterConfig.MUSIC_DIRS);
                }
                for (String pathFilter : pathFilters) {
                    if (file.getAbsolutePath().contains(pathFilter)) {
                        return true;
                    }
                }
                return false;
            case 8:
                pathFilters = Arrays.asList(FileFilterConfig.VIDEO_DIRS);
                for (String pathFilter : pathFilters) {
                    if (file.getAbsolutePath().contains(pathFilter)) {
                        return true;
                    }
                }
                return false;
            case 9:
                pathFilters = Arrays.asList(FileFilterConfig.TEXT_DIRS);
                for (String pathFilter : pathFilters) {
                    if (file.getAbsolutePath().contains(pathFilter)) {
                        return true;
                    }
                }
                return false;
            case 10:
                pathFilters = Arrays.asList(FileFilterConfig.BLOG_DIRS);
                for (String pathFilter : pathFilters) {
                    if (file.getAbsolutePath().contains(pathFilter)) {
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Half-open range [sizeMin, sizeMax) in bytes, or [sizeMin, unbounded) when sizeMax is -1.
     * Example: sizeMin 1024 and sizeMax 1048576 accept a 1024-byte file but not a 1048576-byte
     * one.
     */
    public final boolean matchesSize(File file) {
        long size = file.length();
        if (sizeMax == -1) {
            if (size >= sizeMin) {
                return true;
            }
        } else {
            if (size >= sizeMin && size < sizeMax) {
                return true;
            }
        }
        return false;
    }

    /**
     * Half-open window on lastModified in milliseconds; a file stamped exactly timeMax is
     * rejected.
     */
    public final boolean matchesTime(File file) {
        long lastModified = file.lastModified();
        if (lastModified >= timeMin && lastModified < timeMax) {
            return true;
        }
        return false;
    }

    /**
     * Stores the bounds and format in the shared fields before the chain starts, because the map
     * step reads them through matchesFilter; a later call overwrites the values any earlier
     * filtering still running would use.
     */
    public void applyFilter(List<FileSelectBean> list, int selectType, long timemin, long timemax, long sizemin, long sizemax, String fileFormat, boolean addTitle) {
        timeMin = timemin;
        timeMax = timemax;
        sizeMin = sizemin;
        sizeMax = sizemax;
        this.fileFormat = fileFormat;
        this.addTitle = addTitle;
        new StringBuilder().append("this.sizemin:").append(sizeMin);
        new StringBuilder().append("this.sizemax:").append(sizeMax);
        bindings.showLoading5();
        // s is the list that gets filtered; the first argument fills the slot that
        // filterAndSortFiles overwrites.
        addDisposable(Observable.just(list)
                .map(s -> {
                    return filterAndSortFiles(list, selectType, s);
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<FileSelectBean>>(bindings) {
                    @Override
                    public void onNext(List<FileSelectBean> infos) {
                        // showError5 follows showLoading5 on both the success and the failure
                        // path, and on success it comes before the filtered list is shown.
                        bindings.showError5();

                        new StringBuilder().append("infos:").append(infos.size());
                        bindings.showFilteredFiles(infos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        bindings.showError5();
                        bindings.showToast("筛选异常");
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Like applyFilter, but also stores sourceType and fromFilter; fromType is passed to
     * filterByTypeAndSort as its category, so the pathFilters set there and the fromFilter read by
     * matchesSourceType refer to the same category.
     */
    public void applyTypeFilter(List<FileSelectBean> list, int selectType, long timemin, long timemax, long sizemin, long sizemax, String fileFormat, boolean addTitle, int sourceType_t, int fromType) {
        timeMin = timemin;
        timeMax = timemax;
        sizeMin = sizemin;
        this.sourceType = sourceType_t;
        this.fromFilter = fromType;
        sizeMax = sizemax;
        this.fileFormat = fileFormat;
        this.addTitle = addTitle;
        bindings.showLoading5();
        addDisposable(Observable.just(list)
                .map(s -> {
                    // Here list is the source that is filtered and s fills the slot that
                    // filterByTypeAndSort overwrites.
                    return filterByTypeAndSort(fromType, sourceType_t, list, selectType, s);
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<FileSelectBean>>(bindings) {
                    @Override
                    public void onNext(List<FileSelectBean> infos) {
                        bindings.showError5();

                        new StringBuilder().append("infos:").append(infos.size());
                        bindings.showFilteredFiles(infos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        bindings.showError5();
                        bindings.showToast("筛选异常");
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * With a non-empty pathFilter, keeps the items whose absolute path contains any entry; an
     * empty pathFilter returns the input list itself.
     */
    public void applyPathFilter(List<FileSelectBean> list, List<String> pathFilter) {
        bindings.showLoadingDialog();
        addDisposable(Observable.just(list)
                .map(s -> {
                    List<FileSelectBean> infoList = new ArrayList<>();
                    if (!pathFilter.isEmpty()) {
                        //按照过滤条件进行遍历筛选
                        for (FileSelectBean fileSelectBean : list) {
                            //路径含有过滤条件的path加入infoList
                            for (String path : pathFilter) {
                                // There is no break after a hit, so an item whose path contains
                                // two entries is added twice: filters /a/ and /b/ with path
                                // /a/b/x.jpg give two copies.
                                if (fileSelectBean != null && fileSelectBean.getFile().getAbsolutePath().contains(path)) {
                                    infoList.add(fileSelectBean);
                                }
                            }
                        }
                        return infoList;
                    } else {
                        return list;
                    }
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<FileSelectBean>>(bindings) {
                    @Override
                    public void onNext(List<FileSelectBean> infos) {
                        bindings.dismissLoadingDialog();
                        new StringBuilder().append("infos:").append(infos.size());
                        bindings.showFilteredFiles(infos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        bindings.dismissLoadingDialog();
                        bindings.showToast("筛选异常");
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Argument order: this method takes the contact first, but dataManager.feedBackAdd receives
     * the problem text first. Status 1 shows the server message and closes the dialog; any other
     * status shows the message and leaves the dialog open.
     */
    public void feedBackAdd(String contactWay, String problem) {
        bindings.showLoadingDialog();
        addDisposable(dataManager.feedBackAdd(problem, contactWay)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new PermissionObserver<BaseResponse>(bindings) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        bindings.dismissLoadingDialog();
                        if (baseResponse.getStatus() == 1) {
                            bindings.showToast(baseResponse.getMsg());
                            bindings.dismissDialog();
                        } else {
                            bindings.showToast(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base error handling the loading dialog is closed; no toast is
                        // shown here.
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * Totals the sizes of the given paths in the background and hands the result to
     * showExportProgress; on failure the loading dialog is closed and the scan-failed string is
     * shown.
     */
    @Override
    public void shareFiles(List<String> pathList) {
        new StringBuilder().append("开始:").append(System.currentTimeMillis());

        // The total is an int byte count, capped at Integer.MAX_VALUE in countTotalFileSize.
        addDisposable(Observable.<Integer>create(emitter -> countTotalFileSize(pathList, emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Integer>(bindings) {
                    @Override
                    public void onNext(Integer total) {
                        new StringBuilder().append("结束():").append(System.currentTimeMillis());
                        new StringBuilder().append("total:").append(total);
                        ((FileExportContract.View2) FileListPresenter.this.bindings).showExportProgress(total);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                        bindings.showToast(((FileExportContract.View2) FileListPresenter.this.bindings).getViewContext().getString(R.string.scan_file_fail));
                    }
                }));
    }

    /**
     * Collects the selected items and passes them, with the position unchanged, to showFilesAt;
     * errors are only printed.
     */
    @Override
    public void exportFilesAt(List<FileSelectBean> list, int position) {
        addDisposable(Observable.just(list)
                .map(s -> {
                    return collectSelectedFilesCopy(list);
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<FileSelectBean>>(bindings) {
                    @Override
                    public void onNext(List<FileSelectBean> infoList) {
                        ((FileExportContract.View2) FileListPresenter.this.bindings).showFilesAt(infoList, position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                    }
                }));
    }

    /**
     * Shows a non-cancelable dialog while deleteFiles(list, emitter) removes every item in the
     * list, selected or not; the dialog is dismissed on both the success and the failure path.
     */
    public void deleteSelected(List<FileSelectBean> list) {
        bindings.showLoadingCustomMsgDialogOfNoCancelable("正在删除");
        // A failed delete stops the loop and lands in onError, so files removed before it stay
        // removed and showHiddenFiles is not called for them.
        addDisposable(Observable.create(emitter -> deleteFiles(list, emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Object>(bindings) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        bindings.showToast("删除失败");
                        bindings.dismissLoadingCustomMsgDialogOfNoCancelable();
                        ZldMobclickAgent.onEvent(((FileExportContract.View2) FileListPresenter.this.bindings).getViewContext(),
                                "Um_Event_DelFailed"
                                , "Um_Key_ClickPosition"
                                , "扫描页"
                                , "Um_Key_UserID", SimplifyUtil.getUserId()
                                , "Um_Key_FailureReason"
                                , e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        bindings.dismissLoadingCustomMsgDialogOfNoCancelable();
                        // The use count grows by the full list size, as every delete succeeded.
                        SimplifyUtil.addLocalUseNum(list.size());
                        bindings.showHiddenFiles(list);
                        ZldMobclickAgent.onEvent(((FileExportContract.View2) FileListPresenter.this.bindings).getViewContext(),
                                "Um_Event_DelSucceeded"
                                , "Um_Key_ClickPosition"
                                , "扫描页"
                                , "Um_Key_UserID", SimplifyUtil.getUserId());
                    }
                }));
    }

    /**
     * Despite sharing its name with the static delete worker, this only counts the selected items
     * and passes the count to showPercent; it removes nothing.
     */
    @Override
    public void deleteFiles(List<FileSelectBean> list) {
        addDisposable(Observable.just(list)
                .map(s -> countSelectedFiles(list))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Integer>(bindings) {
                    @Override
                    public void onNext(Integer size) {
                        bindings.showPercent(size);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                    }
                }));
    }

    /**
     * Scans the paths for files with the given extensions; matches reach the view during the scan
     * via showPathMessage, and completion closes both loading indicators.
     */
    @Override
    public void mergeFileLists(List<String> pathList, List<String> exts) {
        addDisposable(Observable.<List<File>>create(emitter -> FileListPresenter.this.scanFilesByType(pathList, exts, emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<File>>(bindings) {
                    @Override
                    public void onNext(List<File> avFileBeans) {
                        ((FileExportContract.View2) FileListPresenter.this.bindings).dismissLoadingDialog();
                        ((FileExportContract.View2) FileListPresenter.this.bindings).hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                        bindings.showToast(((FileExportContract.View2) FileListPresenter.this.bindings).getViewContext().getString(R.string.scan_file_fail));
                    }

                }));
    }

    /**
     * Applies the paid and ad tiers. When payment is off or recovery is free, and the ad-free
     * recovery offer is off, the action runs at once. Otherwise a logged-in VIP also proceeds at
     * once, and other users may act only on as many files as one watched ad unlocks.
     */
    public void exportWithAdCheck(List<FileSelectBean> list, int dataType) {
        if ((!SchemeUrls.isPayEnabled() || SimplifyUtil.isRecoverFree())
                && !SimplifyUtil.isShowAdFreeReorecover()) {
            exportByOpType(list, dataType);
            return;
        }
        if (!SimplifyUtil.needLogin() || SimplifyUtil.checkLogin()) {
            if (SimplifyUtil.checkIsGoh()) {
                exportByOpType(list, dataType);
                return;
            }
            boolean checkMode = SimplifyUtil.checkMode();
            int num = SimplifyAccountNumUtil.getRecoverFreeNum();
            int watchAdFreeExportNum = SimplifyUtil.getOneWatchAdFreeExportNum();
            new StringBuilder().append("watchAdFreeExportNum:").append(watchAdFreeExportNum);
            // Example with one ad unlocking 3: three or fewer files proceed, while 5 files lead to
            // showSelectedCount(3) when the ad offer is on and otherwise to showProgressMessage
            // with code 4 (code 0 for dataType 3).
            if (dataType == 2) {
                if (list.size() <= watchAdFreeExportNum) {
                    bindings.showSortedFiles(list);
                } else {
                    // An unlock count of zero never reaches showSelectedCount; it falls through to
                    // showProgressMessage.
                    if (SimplifyUtil.isShowAdFreeReorecover() && watchAdFreeExportNum > 0) {
                        bindings.showSelectedCount(watchAdFreeExportNum);
                    } else {
                        bindings.showProgressMessage("", 4);
                    }
                }
            } else if (dataType == 3) {
                if (list.size() <= watchAdFreeExportNum) {
                    bindings.showSelectedFiles(list);
                } else {
                    if (SimplifyUtil.isShowAdFreeReorecover() && watchAdFreeExportNum > 0) {
                        bindings.showSelectedCount(watchAdFreeExportNum);
                    } else {
                        bindings.showProgressMessage("", 0);
                    }
                }
            } else {
                if (list.size() <= watchAdFreeExportNum) {
                    bindings.showRecoveredFiles(list);
                } else {
                    if (SimplifyUtil.isShowAdFreeReorecover()) {
                        if (watchAdFreeExportNum > 0) {
                            bindings.showSelectedCount(watchAdFreeExportNum);
                        } else {
                            bindings.showProgressMessage("", 4);
                        }
                    } else {
                        bindings.showProgressMessage("", 4);
                    }
                }
            }
        } else {
            // Without login, the login URL from SchemeUrls is opened with an ACTION_VIEW intent;
            // an empty URL means nothing happens.
            final String loginUrl = SchemeUrls.getLoginUrl();
            if (TextUtils.isEmpty(loginUrl)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loginUrl));
            bindings.getViewContext().startActivity(intent);
        }
    }
}
