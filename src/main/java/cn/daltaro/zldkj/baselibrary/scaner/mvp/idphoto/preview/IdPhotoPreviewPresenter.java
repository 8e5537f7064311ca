package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.preview;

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

import util.BitmapHelper;
import util.FilePathHelper;

import java.util.ArrayList;
import java.util.List;

import lf.l_2;
import lf.p_2;
import lf.v_2;

import ok.b0_2;
import ok.e0_2;
import ok.z_2;

import presenter.BasePresenter;

/**
 * Downloads every colour version of the photo and tells the screen when all are saved. It also
 * relays finish events to the screen.
 */
public class IdPhotoPreviewPresenter extends BasePresenter<IdPhotoPreviewContract.View2> {

    @Override
    public void attachView(IdPhotoPreviewContract.View2 view) {
        super.attachView(view);
        // Subscribes on attach so the screen can close when another screen posts its name.
        subscribeFinishEvent();
    }


    public void saveAllPhotos(List<IdcBean> idcBeans) {
        mView.showLoadingDialog();
        v_2.I(mView.getViewContext());

        // The emitter is finished from the download listener, not from this lambda.
        addSubscribe(z_2.<List<IdcBean>>create(e -> savePhotoFiles(idcBeans, e))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<IdcBean>>(mView) {

                    @Override
                    public void onNext(List<IdcBean> idcBeans) {
                        mView.dismissLoadingDialog();
                        mView.navigateToResult(idcBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * Each path is written into the same IdcBean objects that are later emitted.
     */
    private void savePhotoFiles(List idcBeans, b0_2 e) throws Exception {
        String saveDir = FilePathHelper.getDownloadDir();

        List<lf.a_2> tasks = new ArrayList<>();
        for (int i = 0; i < idcBeans.size(); i++) {
            // The name is appended directly to saveDir, so saveDir must end with a separator.
            String fileName = AppConfigHelper.buildTraceKey() + ".a";
            String savePath = saveDir + fileName;

            // the tag holds the 1-based position of the photo in the list
            lf.a_2 task = v_2.i().f(((IdcBean) idcBeans.get(i)).getUrl())
                    .w(savePath)
                    .M(i + 1);

            tasks.add(task);
        }

        l_2 listener = new l_2() {
            @Override
            public void h(lf.a_2 task, int soFarBytes, int totalBytes) {
            }

            @Override
            public void g(lf.a_2 task, int soFarBytes, int totalBytes) {
            }

            @Override
            public void b(lf.a_2 task) {
                String t = TAG;
                new StringBuilder().append("completed: ").append(task.getPath());
                // The tag is 1-based. Tag 3 fills idcBeans.get(2).
                int index = (int) task.e();
                ((IdcBean) idcBeans.get(index - 1)).setPath(task.getPath());

                // The list is emitted when the task tagged with the last position completes. The
                // tasks are expected to finish in list order.
                if (index == idcBeans.size()) {
                    e.onNext(idcBeans);
                    e.onComplete();
                }
            }

            @Override
            public void d(lf.a_2 task, Throwable e2) {
                String t = TAG;
                // Any single failed download fails the whole save.
                e.onError(new LocalDisposeException("保存失败"));
                e.onComplete();
            }

            @Override
            public void k(lf.a_2 task) {
                String t = TAG;
            }

            @Override
            public void f(lf.a_2 task, int soFarBytes, int totalBytes) {
            }
        };

        p_2 queue = new p_2(listener);
        queue.b();
        queue.i(1);
        queue.c(tasks);
        queue.q();
    }


    private void onFinishEvent(FinishActyEvent event) throws Exception {
        mView.onActivityFinished(event.getActyStr());
    }

    /**
     * 订阅页面结束事件
     */
    public final void subscribeFinishEvent() {
        // The event's name is passed on unchanged, and the view decides whether it matches.
        addSubscribe(EventBus.getInstance().toObservable(FinishActyEvent.class)
                .j4(rk.a_2.c())
                .d6(e -> onFinishEvent((FinishActyEvent) e)));
    }


    /**
     * Scales the bitmap to photoSize, saves it at quality 100 and reports the path. An empty path
     * counts as failure.
     */
    public void saveSingleBitmap(Context context, Bitmap bitmap, PhotoSizeBean photoSize) {
        mView.showLoadingDialog();

        addSubscribe(z_2.just(bitmap)
                .flatMap(source -> scaleAndSaveBitmap(context, photoSize, (Bitmap) source))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String path) {
                        mView.dismissLoadingDialog();
                        if (!TextUtils.isEmpty(path)) {
                            mView.onSaveSuccess(path);
                        } else {
                            mView.showToast("保存失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        super.onError(e);
                    }
                }));
    }

    private e0_2<String> scaleAndSaveBitmap(Context context, PhotoSizeBean size, Bitmap bitmap) throws Exception {
        if (bitmap != null) {
            Bitmap scaledBitmap = BitmapHelper.scaleToPhotoSize(context, bitmap, size);
            String savePath = FilePathHelper.createSavePath();
            BitmapHelper.saveBitmap(scaledBitmap, savePath, 100);
            return z_2.just(savePath);
        } else {
            // A null bitmap gives an empty path, which onNext also treats as failure.
            mView.showToast("保存失败");
            return z_2.just("");
        }
    }

}
