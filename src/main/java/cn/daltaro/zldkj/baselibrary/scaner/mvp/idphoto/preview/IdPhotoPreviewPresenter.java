/*
 * Runs the preview screen's background work: downloading every coloured photo to local files,
 * saving a single scaled bitmap, and relaying finish events. attachView subscribes to
 * FinishActyEvent on the main thread and passes each name to the view, which decides whether to
 * close. saveAllPhotos wraps a sequential FileDownloader queue in an Observable. Each IdcBean's
 * path is filled in as its file completes, and the whole list is emitted after the last task
 * finishes, after which the view moves to the result screen. Every subscription here is registered
 * through addDisposable.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.preview;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.core.EventBus;
import app.link.AppConfigHelper;

import cn.misatix.data.http.core.bean.idphoto.IdcBean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.http.exception.LocalDisposeException;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import imaging.BitmapHelper;
import files.FilePathHelper;

import java.util.ArrayList;
import java.util.List;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;

import base.BasePresenter;

public class IdPhotoPreviewPresenter extends BasePresenter<IdPhotoPreviewContract.View2> {

    private static final String TAG = "IdPhotoPreviewPresenter";

    @Override
    public void attachView(IdPhotoPreviewContract.View2 view) {
        super.attachView(view);
        // The subscription starts only once a view is attached, because onFinishEvent calls into
        // bindings.
        subscribeFinishEvent();
    }


    public void saveAllPhotos(List<IdcBean> idcBeans) {
        bindings.showLoadingDialog();
        // FileDownloader is set up with the view's context before getImpl is used in
        // savePhotoFiles.
        FileDownloader.setup(bindings.getViewContext());

        // savePhotoFiles runs when the stream is subscribed, and rxSchedulerHelper sets its
        // threads. The loading dialog is dismissed on both onNext and onError.
        addDisposable(Observable.<List<IdcBean>>create(e -> savePhotoFiles(idcBeans, e))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<IdcBean>>(bindings) {

                    @Override
                    public void onNext(List<IdcBean> idcBeans) {
                        bindings.dismissLoadingDialog();
                        bindings.navigateToResult(idcBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * Builds one download task per IdcBean, each saved in the download directory under a fresh
     * buildTraceKey name plus ".a". The tasks are queued to run one after another, and results go
     * out through the emitter from the listener callbacks rather than being returned.
     */
    private void savePhotoFiles(List idcBeans, ObservableEmitter e) throws Exception {
        String saveDir = FilePathHelper.getDownloadDir();

        List<BaseDownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < idcBeans.size(); i++) {
            String fileName = AppConfigHelper.buildTraceKey() + ".a";
            String savePath = saveDir + fileName;

            // the tag holds the 1-based position of the photo in the list
            BaseDownloadTask task = FileDownloader.getImpl().create(((IdcBean) idcBeans.get(i)).getUrl())
                    .setPath(savePath)
                    .setTag(i + 1);

            tasks.add(task);
        }

        FileDownloadListener listener = new FileDownloadListener() {
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                String t = TAG;
                new StringBuilder().append("completed: ").append(task.getPath());
                // The tag maps a task back to its entry: tag 3 writes the path into
                // idcBeans.get(2).
                int index = (int) task.getTag();
                ((IdcBean) idcBeans.get(index - 1)).setPath(task.getPath());

                // Because the queue runs sequentially, completion of the task whose tag equals the
                // list size (for example tag 4 of 4) ends the batch, and the list is emitted once.
                if (index == idcBeans.size()) {
                    e.onNext(idcBeans);
                    e.onComplete();
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e2) {
                String t = TAG;
                // Nothing is reported once the subscription is disposed; otherwise a failed task
                // ends the stream with a LocalDisposeException.
                if (e.isDisposed()) {
                    return;
                }
                e.onError(new LocalDisposeException("保存失败"));
                e.onComplete();
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                String t = TAG;
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }
        };

        FileDownloadQueueSet queue = new FileDownloadQueueSet(listener);
        // Progress callbacks are turned off and each task gets one automatic retry.
        // downloadSequentially runs the tasks in list order, which the last-tag completion check
        // depends on.
        queue.disableCallbackProgressTimes();
        queue.setAutoRetryTimes(1);
        queue.downloadSequentially(tasks);
        queue.start();
    }


    private void onFinishEvent(FinishActyEvent event) throws Exception {
        // Forwards the name unfiltered; the view compares it with its own.
        bindings.onActivityFinished(event.getActyStr());
    }

    /**
     * 订阅页面结束事件
     */
    public final void subscribeFinishEvent() {
        addDisposable(EventBus.getInstance().toObservable(FinishActyEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> onFinishEvent((FinishActyEvent) e)));
    }


    /**
     * Scales the bitmap to the given photo size and writes it to a new file. The path goes to
     * onSaveSuccess, or a failure toast is shown when the path is empty.
     */
    public void saveSingleBitmap(Context context, Bitmap bitmap, PhotoSizeBean photoSize) {
        bindings.showLoadingDialog();

        // defer postpones the scaling and writing until subscription, so that work runs on the
        // schedulers chosen by rxSchedulerHelper.
        addDisposable(Observable.defer(() -> scaleAndSaveBitmap(context, photoSize, bitmap))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(bindings) {
                    @Override
                    public void onNext(String path) {
                        bindings.dismissLoadingDialog();
                        // An empty path is what scaleAndSaveBitmap returns for a null bitmap.
                        if (!TextUtils.isEmpty(path)) {
                            bindings.onSaveSuccess(path);
                        } else {
                            bindings.showToast("保存失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        super.onError(e);
                    }
                }));
    }

    private ObservableSource<String> scaleAndSaveBitmap(Context context, PhotoSizeBean size, Bitmap bitmap) throws Exception {
        // A null bitmap yields an empty path instead of an error, so the stream still reaches
        // onNext.
        if (bitmap != null) {
            Bitmap scaledBitmap = BitmapHelper.processBitmap(context, bitmap, size);
            String savePath = FilePathHelper.createSavePath();
            BitmapHelper.saveBitmap(scaledBitmap, savePath, 100);
            return Observable.just(savePath);
        } else {
            bindings.showToast("保存失败");
            return Observable.just("");
        }
    }

}
