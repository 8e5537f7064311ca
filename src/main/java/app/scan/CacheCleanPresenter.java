/*
 * Deletes directories whose path ends in cache beneath the given root folders and reports a
 * running byte total as it goes. startClean runs scanCacheDirs inside an Observable composed with
 * RxUtils.rxSchedulerHelper. scanCacheDirs walks each root and measures every match with
 * getFileSize, posts the total through postProgress, then deletes the match. At the end the
 * observer dismisses the loading dialog and calls showCleanDone, or on error only dismisses the
 * dialog.
 */
package app.scan;

import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import com.blankj.utilcode.util.FileUtils;

import base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import tool.CacheCleanContract;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CacheCleanPresenter extends BasePresenter<CacheCleanContract.View> implements CacheCleanContract.Presenter {
    @Override
    public void startClean(List<String> paths) {
        Disposable subscribe = Observable
                .<List<File>>create(e -> {
                    scanCacheDirs(paths, e);
                }).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<File>>(bindings) {
                    @Override
                    public void onNext(List<File> fileBeans) {
                        bindings.dismissLoadingDialog();
                        bindings.showCleanDone();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.getMessage();
                        e.printStackTrace();
                        bindings.dismissLoadingDialog();
                    }

                });
        addDisposable(subscribe);

    }

    /**
     * Handles the top-level entries of each root in order. After every entry except a hidden plain
     * file, the queue of non-cache subdirectories is drained breadth-first, so a cache folder at
     * any depth is found; regular files below the top level are never examined.
     */
    private void scanCacheDirs(List paths, ObservableEmitter<List<File>> e) throws Exception {
        List<File> files = new ArrayList<>();
        long totalSize = 0;
        for (String path : (List<String>) paths) {
            File file = new File(path);
            // A folder for which FileUtils.isDir returns false is skipped entirely.
            boolean isDone = FileUtils.isDir(file);
            if (isDone) {
                LinkedList<File> transfer = new LinkedList<>();
                if (file.listFiles() != null) {
                    for (File fe : file.listFiles()) {
                        if (fe.isDirectory()) {
                            // The match is on the path suffix, so "imagecache" matches too. A
                            // top-level match is measured, reported and passed to FileUtils.delete,
                            // like nested matches.
                            if (fe.getPath().endsWith("cache")) {
                                long size = getFileSize(fe);
                                totalSize += size;
                                // totalSize is cumulative, so folders of 3 MB and then 2 MB report
                                // 3 MB and then 5 MB, not the size of each folder.
                                postProgress(totalSize);
                                String name = fe.getPath();
                                FileUtils.delete(fe);

                            } else transfer.add(fe);
                        } else if (fe.isHidden()) {
                            continue;
                        }
                        // Matched folders are never queued, so their contents are measured once
                        // and deleted with them rather than searched again.
                        while (!transfer.isEmpty()) {
                            File[] children = transfer.removeFirst().listFiles();
                            // unreadable directories are skipped
                            if (children == null) {
                                continue;
                            }
                            for (File rb : children) {
                                if (rb.isDirectory()) {
                                    if (!rb.getPath().endsWith("cache")) {
                                        transfer.add(rb);
                                    } else {
                                        String name = rb.getPath();
                                        long size = getFileSize(rb);
                                        new StringBuilder().append("size:").append(size);
                                        totalSize += size;
                                        postProgress(totalSize);
                                        FileUtils.delete(rb);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // files is never filled; the emission only tells the observer that the walk has finished.
        e.onNext(files);
        e.onComplete();
    }


    private void postProgress(final long total) {
        // The walk may run on a background scheduler, so each update is posted to the main looper,
        // and bindings is checked again when the post runs because the view may be gone by then.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bindings != null) bindings.showCleanProgress(total);
        });
    }

    /**
     * 获取文件夹下的所有文件大小
     * 不包括文件夹
     */
    public final long getFileSize(final File dir) {
        // Recursively sums the lengths of regular files; a directory adds nothing itself and an
        // unlistable one counts as 0. A folder holding a 100-byte file and a subfolder with a
        // 50-byte file gives 150.
        if (dir.isFile()) {
            return dir.length();
        }
        final File[] children = dir.listFiles();
        long size = 0;
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }


}
