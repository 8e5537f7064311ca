/*
 * Each public method starts one background job through addDisposable and
 * RxUtils.rxSchedulerHelper, then reports back through one ScanListView callback in onNext.
 * filterFiles is the only method with extra state: the field filtering lets a newer filter cancel
 * an older one. The selection-based methods all read FileSelectBean.isSelected, which the screen
 * sets. Deleting, sorting and the free-count check are delegated to static helpers of
 * FileListPresenter.
 */
package scanlist;

import android.Manifest;

import app.permission.PermissionHelper;
import app.recover.scan.FileOpUtil;
import base.BasePresenter;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import com.blankj.utilcode.util.FileUtils;
import com.tbruyelle.rxpermissions2.Permission;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.preview.FileListPresenter;

/**
 * The new video list's presenter: storage permission, the count of files to scan, filtering and
 * sorting the scanned list, and export, delete and feedback of the selected videos.
 */
public class ScanListPresenter extends BasePresenter<ScanListContract.ScanListView> {

    /**
     * If the permission is already held, the view is told synchronously and no request is made.
     * Otherwise the answer arrives later through the Rx request.
     */
    public void checkPermission() {
        if (PermissionHelper.hasStoragePermission()) {
            bindings.showRegisterReadWritePermissionsSuccess();
            return;
        }
        addDisposable(rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Boolean>(bindings) {
                    @Override
                    public void onNext(Boolean granted) {
                        // A refusal calls nothing on the view, so the screen simply stays without
                        // the success callback.
                        if (granted) {
                            bindings.showRegisterReadWritePermissionsSuccess();
                        }
                    }
                }));
    }

    // the number of files under the scan paths, as the progress total
    public void countTotal(List<String> paths) {
        addDisposable(Observable.fromCallable(() -> {
                    int total = 0;
                    for (String path : paths) {
                        // Walks each path recursively and adds up the list sizes. The sum is
                        // computed off the main thread because a deep folder tree can take long to
                        // walk.
                        total += FileUtils.listFilesInDir(path, true).size();
                    }
                    return total;
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Integer>(bindings) {
                    @Override
                    public void onNext(Integer total) {
                        bindings.showTotalCount(total);
                    }
                }));
    }

    /** The filter running; a newer one drops its result, so the list shows the user's last choice. */
    private Disposable filtering;

    /**
     * Keeps the files in the time and size ranges (maxSize -1: no upper bound) with the suffix
     * (empty: any), then sorts them: 0 size down, 1 size up, 2 newest first, 3 oldest first.
     */
    public void filterFiles(List<FileSelectBean> list, int sortType, long minTime, long maxTime, long minSize,
            long maxSize, String suffix, boolean addTitle, int fileType, int sourceType) {
        // Cancels the previous filter before starting a new one, so a slow older result can never
        // overwrite the list for the user's latest choice.
        if (filtering != null) filtering.dispose();
        addDisposable(filtering = Observable.fromCallable(() -> {
                    List<FileSelectBean> result = new ArrayList<>();
                    for (FileSelectBean bean : list) {
                        File f = bean.getFile();
                        // Size and time are read from the file on disk when the filter runs, not
                        // taken from the bean.
                        long size = f.length();
                        // All bounds are inclusive. For example, with minSize 1024 and maxSize -1,
                        // a 1024-byte file is kept and a 1023-byte file is dropped, and no file is
                        // too large.
                        if (f.lastModified() < minTime || f.lastModified() > maxTime || size < minSize
                                || (maxSize != -1L && size > maxSize)) {
                            continue;
                        }
                        // A null or empty suffix skips this test. Otherwise the check is a
                        // case-insensitive comparison with the extension FileUtils reports, so
                        // "MP4" and "mp4" both match.
                        if (suffix != null && !suffix.isEmpty()
                                && !FileUtils.getFileExtension(f).equalsIgnoreCase(suffix)) {
                            continue;
                        }
                        result.add(bean);
                    }
                    // Any sortType other than 0 to 3 leaves the kept files in the order they had
                    // in the input list.
                    if (sortType == 0) {
                        Collections.sort(result, FileListPresenter::compareSizeDesc);
                    } else if (sortType == 1) {
                        Collections.sort(result, FileListPresenter::compareSizeAsc);
                    } else if (sortType == 2) {
                        Collections.sort(result, FileListPresenter::compareTimeDesc);
                    } else if (sortType == 3) {
                        Collections.sort(result, FileListPresenter::compareTimeAsc);
                    }
                    return result;
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<FileSelectBean>>(bindings) {
                    @Override
                    public void onNext(List<FileSelectBean> result) {
                        bindings.showFilterResult(result);
                    }
                }));
    }

    public void refreshSelectNum(List<FileSelectBean> list) {
        // Counts only non-null selected beans, through selectedOf.
        bindings.showSelectNum(selectedOf(list).size());
    }

    // opType 1 export, 2 delete, 3 share; an export or share past the free count goes to the VIP guide
    public void checkSelected(List<FileSelectBean> list, int opType, int freeCount) {
        // Delete (2) never goes through the free-count check. Export and share go to
        // showFreeNumNotEnough when FileListPresenter.isPastFreeCount finds that the selected
        // items exceed freeCount, and in that case checkOperationResult is not called.
        if (opType != 2 && FileListPresenter.isPastFreeCount(list, FileSelectBean::isSelected, freeCount)) {
            bindings.showFreeNumNotEnough(SimplifyUtil.getOneWatchAdFreeExportNum());
            return;
        }
        bindings.checkOperationResult(selectedOf(list), opType);
    }

    public void recoverFiles(List<FileSelectBean> list, int scanType, String exportName) {
        // The progress dialog opens before the background work and is closed in onNext.
        bindings.showWheelProgressDialog(0, "");
        addDisposable(Observable.fromCallable(() -> {
                    for (FileSelectBean bean : list) {
                        FileOpUtil.exportFile(bindings.getViewContext(), bean.getFile(), b -> {
                            // A file counts against the check-mode free quota only when its export
                            // reported success and SimplifyUtil.checkMode() holds.
                            if (b && SimplifyUtil.checkMode()) {
                                SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
                            }
                        });
                    }
                    // Reports the size of the input list, not the number of exports whose callback
                    // reported success.
                    return list.size();
                })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Integer>(bindings) {
                    @Override
                    public void onNext(Integer total) {
                        bindings.closeWheelProgressDialog();
                        bindings.recoverSuccess(total);
                    }
                }));
    }

    public void deleteFiles(List<FileSelectBean> list) {
        // FileListPresenter.deleteFiles drives the emitter. The view hears about the deletion only
        // through the items it emits.
        addDisposable(Observable.create(emitter -> FileListPresenter.deleteFiles(list, emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Object>(bindings) {
                    @Override
                    public void onNext(Object o) {
                        // Every emission passes the whole input list, not just the items emitted
                        // so far.
                        bindings.deleteFilesSuccess(list);
                    }
                }));
    }

    public void feedBackAdd(String contactWay, String problem) {
        // dataManager.feedBackAdd takes the problem first and the contact second, which is the
        // reverse of this method's parameters.
        addDisposable(dataManager.feedBackAdd(problem, contactWay)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(bindings) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Status 1 means accepted. Any other status shows the server's message and
                        // the view is not told of success.
                        if (response.getStatus() == 1) {
                            bindings.feedBackSuccess();
                        } else {
                            bindings.showToast(response.getMsg());
                        }
                    }
                }));
    }

    /**
     * Returns a new list and leaves the input untouched. Null entries are skipped instead of
     * failing.
     */
    private static List<FileSelectBean> selectedOf(List<FileSelectBean> list) {
        List<FileSelectBean> selected = new ArrayList<>();
        for (FileSelectBean bean : list) {
            if (bean != null && bean.isSelected()) {
                selected.add(bean);
            }
        }
        return selected;
    }
}
