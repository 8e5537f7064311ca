/*
 * Loads and prepares ID-photo order data for IdcOrderDetailActivity. loadOrderDetail fetches the
 * order; the activity then calls processPhotos, which downloads every photo URL one by one into
 * the download directory. Then, on an IO thread, it renders a layout bitmap for each photo and
 * records its path as x8path before returning the list through showPhotos. submitPhotoOrder copies
 * each downloaded photo plus a newly rendered layout image into a target directory, emitting each
 * saved path and then true. The non-cancelable loading dialog opened by loadOrderDetail stays up
 * through the detail and photo steps and closes only when processing ends or fails.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.orderdetail;

import io.reactivex.Observable;

import android.graphics.Bitmap;

import base.BasePresenter;
import app.link.AppConfigHelper;

import cn.misatix.data.http.core.bean.idphoto.IdcBean;
import cn.misatix.data.http.core.bean.picture.IdcOrdeDetailBean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.http.exception.LocalDisposeException;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.FileUtils;

import imaging.BitmapHelper;
import files.FilePathHelper;

import java.util.ArrayList;
import java.util.List;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

public class IdcOrderDetailPresenter extends BasePresenter<IdcOrderDetailContract.IdcOrderDetailView> implements IdcOrderDetailContract.IdcOrderDetailPresenter {

    @Override
    public void loadOrderDetail(String order_id) {
        bindings.showLoadingDialogOfNoCancelable();
        addDisposable(dataManager.getOrderCumSpecificationDetail(order_id).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<IdcOrdeDetailBean>(bindings) {
                    @Override
                    public void onNext(IdcOrdeDetailBean idcOrdeDetailBean) {
                        // The dialog stays open here, because processPhotos, which the view starts
                        // from this callback, is the step that closes it.
                        bindings.showOrderDetail(idcOrdeDetailBean);
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialogOfNoCancelable();
                    }
                }));
    }

    public void processPhotos(List<IdcBean> idcBeans, PhotoSizeBean sizeBean) {
        // The downloader is set up with the view's context before any tasks are created.
        FileDownloader.setup(bindings.getViewContext());//初始化下载工具
        // The download list is emitted from downloader callbacks; observeOn(io) then runs the
        // bitmap rendering on an IO thread before the result is delivered to the observer.
        addDisposable(Observable.<List<IdcBean>>create(e -> downloadPhotos(idcBeans, sizeBean, e))
                .observeOn(Schedulers.io())
                .map(downloaded -> resizeX8Photos(downloaded, sizeBean))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<IdcBean>>(bindings) {
                    @Override
                    public void onNext(List<IdcBean> idcBeans) {
                        bindings.dismissLoadingDialogOfNoCancelable();
                        bindings.showPhotos(idcBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialogOfNoCancelable();
                    }
                }));
    }

    @Override
    public void submitPhotoOrder(List<IdcBean> photos, String prefix, PhotoSizeBean sizeBean) {
        bindings.showLoadingDialog();
        // The emitter yields a String path for each saved file and then true once all files are
        // done; onNext tells the two apart with instanceof. For example, two existing, decodable
        // photos emit four paths followed by true.
        addDisposable(Observable.create(e -> savePhotosLocally(prefix, photos, sizeBean, e))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Object>(bindings) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                        bindings.showToast("下载失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof String) {
                            bindings.showError2((String) o);
                        } else {
                            bindings.dismissLoadingDialog();
                            bindings.showEmpty();
                        }
                    }
                }));
    }

    private void savePhotosLocally(String path, List<IdcBean> list,PhotoSizeBean photoSizeBean, ObservableEmitter e) throws Exception {
        // Makes sure the destination directory exists before any copy is made.
        FileUtils.createOrExistsDir(path);
        for (int i = 0; i < list.size(); i++) {
            // Photos whose local file is missing are skipped without an error.
            if (FileUtils.isFileExists(list.get(i).getPath())) {
                String savePath = path + FilePathHelper.newFileName();
                FileUtils.copy(list.get(i).getPath(), savePath);
                // The copy's path is emitted right away so the activity can start a media scan
                // before the layout image is rendered.
                e.onNext(savePath);

                Bitmap bitmap = ImageUtils.getBitmap(list.get(i).getPath());
                if (bitmap != null) {
                    String savePath2 = path + FilePathHelper.newFileName();
                    // The layout image is rendered from the original photo and saved at quality
                    // 100 under a second new name, and then the decoded original is recycled.
                    Bitmap bitmapOut = BitmapHelper.createLayoutBitmap(bindings.getViewContext(), bitmap, photoSizeBean);
                    BitmapHelper.saveBitmap(bitmapOut, savePath2, 100);
                    BitmapHelper.recycle(bitmap);
                    e.onNext(savePath2);
                }

            }
        }
        // true is the completion marker that makes the observer close the dialog and call
        // showEmpty.
        e.onNext(true);
        e.onComplete();
    }

    private void downloadPhotos(List<IdcBean> list, PhotoSizeBean sizeBean, ObservableEmitter e) throws Exception {
        String prefix = FilePathHelper.getDownloadDir();
        List<BaseDownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each download gets a file name built from buildTraceKey plus ".jpg" inside the
            // download directory.
            String name = AppConfigHelper.buildTraceKey() + ".jpg";
            String fullPath = prefix + name;
            BaseDownloadTask task = FileDownloader.getImpl().create(list.get(i).getUrl()).setPath(fullPath);
            // the tag is the 1-based position of the photo
            tasks.add(task.setTag(i + 1));
        }

        FileDownloadListener listener = new FileDownloadListener() {
            @Override
            protected void warn(BaseDownloadTask task) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // The tag maps back to the list, so tag 1 updates element 0.
                int index = (int) task.getTag();
                list.get(index - 1).setPath(task.getPath());
                // The list is emitted only when the task with the highest tag completes. With
                // sequential download that is the last task, e.g. for three photos the emit
                // happens after tag 3.
                if (index == list.size()) {
                    e.onNext(list);
                    e.onComplete();
                }
            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable ex) {
                // Once the stream has been disposed, failures are not reported.
                if (e.isDisposed()) {
                    return;
                }
                // Any single failed task fails the whole stream with the message "save failed"; in
                // RxJava the onComplete that follows an onError is ignored.
                e.onError(new LocalDisposeException("保存失败"));
                e.onComplete();
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }
        };

        FileDownloadQueueSet queue = new FileDownloadQueueSet(listener);
        // No progress callbacks are needed, since only completion and errors are handled.
        queue.disableCallbackProgressTimes();
        // Each task is retried once automatically before error is called.
        queue.setAutoRetryTimes(1);
        // Tasks run one at a time in list order, which the last-tag check in completed depends on.
        queue.downloadSequentially(tasks);
        queue.start();

    }

    /**
     * Mutates and returns the same list. An entry whose file cannot be decoded keeps its previous
     * x8path, and each rendered layout is saved at quality 100 to a new path from newImagePath.
     */
    public List<IdcBean> resizeX8Photos(List<IdcBean> list, PhotoSizeBean sizeBean) {
        for (int i = 0; i < list.size(); i++) {
            Bitmap bitmap = ImageUtils.getBitmap(list.get(i).getPath());
            if (bitmap != null) {
                Bitmap bitmapNew = BitmapHelper.createLayoutBitmap(bindings.getViewContext(), bitmap, sizeBean);
                String path = FilePathHelper.newImagePath();
                BitmapHelper.saveBitmap(bitmapNew, path, 100);
                BitmapHelper.recycle(bitmap);
                list.get(i).setX8path(path);
            }
        }
        return list;
    }

}
