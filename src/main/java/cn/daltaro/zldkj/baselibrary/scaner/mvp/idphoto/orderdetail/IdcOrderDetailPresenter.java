package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.orderdetail;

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
import com.blankj.utilcode.util.z_2;

import util.BitmapHelper;
import util.FilePathHelper;

import java.util.ArrayList;
import java.util.List;

import lf.a_2;
import lf.l_2;
import lf.p_2;
import lf.v_2;

import ok.b0_2;

/**
 * Loads an order's detail, downloads its photos, and saves copies plus layout images into a local
 * directory.
 */
public class IdcOrderDetailPresenter extends BasePresenter<IdcOrderDetailContract.IdcOrderDetailView> implements IdcOrderDetailContract.Presenter {

    @Override
    public void loadOrderDetail(String order_id) {
        // The non-cancelable dialog is not dismissed on success here. It stays up until
        // processPhotos finishes or either request fails.
        view.showLoadingDialogOfNoCancelable();
        addSubscribe(dataManager.getOrderCumSpecificationDetail(order_id).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<IdcOrdeDetailBean>(view) {
                    @Override
                    public void onNext(IdcOrdeDetailBean idcOrdeDetailBean) {
                        view.showOrderDetail(idcOrdeDetailBean);
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoadingDialogOfNoCancelable();
                    }
                }));
    }

    /**
     * Emits the list once, after all downloads finish, with path and x8path filled in.
     */
    public void processPhotos(List<IdcBean> idcBeans, PhotoSizeBean sizeBean) {
        v_2.I(view.getViewContext());//初始化下载工具
        addSubscribe(ok.z_2.<List<IdcBean>>create(e -> downloadPhotos(idcBeans, sizeBean, e))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<IdcBean>>(view) {
                    @Override
                    public void onNext(List<IdcBean> idcBeans) {
                        view.dismissLoadingDialogOfNoCancelable();
                        view.showPhotos(idcBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoadingDialogOfNoCancelable();
                    }
                }));
    }

    @Override
    public void submitPhotoOrder(List<IdcBean> photos, String prefix, PhotoSizeBean sizeBean) {
        view.showLoadingDialog();
        addSubscribe(ok.z_2.create(e -> savePhotosLocally(prefix, photos, sizeBean, e))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Object>(view) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoadingDialog();
                        view.showToast("下载失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        // The stream emits each saved file path as a String, then true once all
                        // are done. Strings only trigger the media scan. The final value closes
                        // the dialog and calls showEmpty.
                        if (o instanceof String) {
                            view.showError2((String) o);
                        } else {
                            view.dismissLoadingDialog();
                            view.showEmpty();
                        }
                    }
                }));
    }

    private void savePhotosLocally(String path, List<IdcBean> list,PhotoSizeBean photoSizeBean, b0_2 e) throws Exception {
        z_2.l(path);
        for (int i = 0; i < list.size(); i++) {
            // Each entry that passes the check produces two files, a plain copy and a layout
            // image. Both paths are emitted.
            if (z_2.h0(list.get(i).getPath())) {
                String savePath = path + FilePathHelper.newFileName();
                z_2.c(list.get(i).getPath(), savePath);
                e.onNext(savePath);

                Bitmap bitmap = ImageUtils.V(list.get(i).getPath());
                if (bitmap != null) {
                    String savePath2 = path + FilePathHelper.newFileName();
                    Bitmap bitmapOut = BitmapHelper.createLayoutBitmap(view.getViewContext(), bitmap, photoSizeBean);
                    BitmapHelper.saveBitmap(bitmapOut, savePath2, 100);
                    BitmapHelper.recycle(bitmap);
                    e.onNext(savePath2);
                }

            }
        }
        // This marker comes after every path and tells the observer that saving is complete.
        e.onNext(true);
        e.onComplete();
    }

    private void downloadPhotos(List<IdcBean> list, PhotoSizeBean sizeBean, b0_2 e) throws Exception {
        String prefix = FilePathHelper.getDownloadDir();
        List<a_2> tasks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String name = AppConfigHelper.buildTraceKey() + ".jpg";
            String fullPath = prefix + name;
            a_2 task = v_2.i().f(list.get(i).getUrl()).w(fullPath);
            // the tag is the 1-based position of the photo
            tasks.add(task.M(i + 1));
        }

        l_2 listener = new l_2() {
            @Override
            public void k(a_2 task) {
            }

            @Override
            public void b(a_2 task) {
                // The tag set at creation is 1-based, so index - 1 addresses the list entry.
                int index = (int) task.e();
                list.get(index - 1).setPath(task.getPath());
                // The result is emitted when the task tagged list.size() completes. With an empty
                // list no task exists and nothing is ever emitted.
                if (index == list.size()) {
                    List<IdcBean> list2 = resizeX8Photos(list, sizeBean);
                    e.onNext(list2);
                    e.onComplete();
                }
            }

            @Override
            public void g(a_2 task, int soFarBytes, int totalBytes) {
            }

            @Override
            public void d(a_2 task, Throwable ex) {
                // A failure on any single task fails the whole stream.
                e.onError(new LocalDisposeException("保存失败"));
                e.onComplete();
            }

            @Override
            public void h(a_2 task, int soFarBytes, int totalBytes) {
            }

            @Override
            public void f(a_2 task, int soFarBytes, int totalBytes) {

            }
        };

        p_2 queue = new p_2(listener);
        queue.b();
        queue.i(1);
        queue.c(tasks);
        queue.q();

    }

    /**
     * Each readable photo gets a layout bitmap built from sizeBean, saved at quality 100 under a
     * new path and stored as x8path. Unreadable photos keep their old x8path. The source bitmap is
     * recycled after saving.
     */
    public List<IdcBean> resizeX8Photos(List<IdcBean> list, PhotoSizeBean sizeBean) {
        for (int i = 0; i < list.size(); i++) {
            Bitmap bitmap = ImageUtils.V(list.get(i).getPath());
            if (bitmap != null) {
                Bitmap bitmapNew = BitmapHelper.createLayoutBitmap(view.getViewContext(), bitmap, sizeBean);
                String path = FilePathHelper.newImagePath();
                BitmapHelper.saveBitmap(bitmapNew, path, 100);
                BitmapHelper.recycle(bitmap);
                list.get(i).setX8path(path);
            }
        }
        return list;
    }

}
