/*
 * Backs the ID-photo result screen: it loads prices, places and checks orders, polls the payment
 * result, uploads photos to OSS, and downloads finished photos into a folder as both original and
 * resized copies. Most methods share one shape: show a dialog on the view held in `bindings`, run
 * an RxJava chain from `dataManager` through the `RxUtils` helpers, report back through view
 * callbacks, and register the subscription with `addDisposable`. The save pipelines emit a mix of
 * values: each String path goes to `scanMediaFile`, and a final non-String value (`true` or a
 * list) moves the flow to its next step. The save-after-photo path runs `saveToAlbumAfterPhoto`,
 * `saveDownloadedPhotos`, `downloadPhotos`, `resizeAndSaveBitmaps` and then `saveImagesToFolder`,
 * in that order. Event-bus listeners are registered in `attachView`.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.result;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.idphoto.IdcBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.oss.GetStsAccountBean;
import cn.misatix.data.http.core.bean.other.AddUserAppNum1Bean;
import cn.misatix.data.http.core.bean.picture.IdPhotoV2Bean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.event.UpdateServiceConfigEvent;
import cn.misatix.data.http.core.event.WXPayEvent;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.http.exception.LocalDisposeException;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import imaging.BitmapHelper;
import files.FilePathHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import base.BasePresenter;

import app.core.EventBus;
import app.link.AppConfigHelper;
import app.network.HttpClientFactory;
import app.util.AppHolder;

/**
 * Holds no fields of its own; all state lives in the inherited `bindings` view, the `dataManager`
 * and the disposables collected through `addDisposable`, so every request started here is tied to
 * that container's lifetime.
 */
public class IdPhotoResultPresenter extends BasePresenter<IdPhotoResultContract.IdPhotoResultView> implements IdPhotoResultContract.IdPhotoResultPresenter {
    @Override
    public void initData() {
        // The dialog is dismissed in both `onNext` and `onError`, so it cannot stay open once the
        // goods request ends.
        bindings.showLoadingDialog();
        addDisposable(dataManager.goodsList("2")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<GoodListBean>(bindings) {
                    @Override
                    public void onNext(GoodListBean result) {
                        bindings.dismissLoadingDialog();
                        bindings.onNormalPriceLoaded(result);
                    }

                    // Overrides `onError` without calling super, so a failed price load only logs
                    // and closes the dialog; the view gets no price callback.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        bindings.dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void saveLocalPhoto() {
        bindings.showLoadingDialog();
        // Despite the method name, no file is saved here: it fetches the goods list with type "3"
        // and hands it to `onDiscountPriceLoaded`.
        addDisposable(dataManager.goodsList("3")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<GoodListBean>(bindings) {
                    @Override
                    public void onNext(GoodListBean result) {
                        bindings.dismissLoadingDialog();
                        bindings.onDiscountPriceLoaded(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        bindings.dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void callbackGetOrderDetail(String order_id) {
        addDisposable(dataManager.callbackgetOrderDetailIdPhoto(order_id)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<CallbackGetOrderDetailBean>(bindings) {
                    @Override
                    public void onNext(CallbackGetOrderDetailBean result) {
                        // Closes the non-cancelable "paying" dialog opened by `confirmPayment`
                        // before the result is judged.
                        bindings.dismissLoadingCustomMsgDialogOfNoCancelable();
                        // A `pay_status` of 2 counts as paid and lets the view continue to
                        // `processPhoto`; every other value only shows the failure toast, and the
                        // photo is not processed.
                        if (result.getPay_status() == 2) {
                            bindings.showToast("支付成功");
                            bindings.processPhoto();
                        } else {
                            bindings.showToast("支付失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        bindings.dismissLoadingDialogOfNoCancelable();
                    }
                }));
    }

    @Override
    public void makeOrderOfIdPhoto(String good_id, String pay_type, String source, String bg_type) {
        bindings.showLoadingDialog();
        addDisposable(dataManager.makeOrderOfIdPhoto(good_id, pay_type, source, bg_type)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<MakeOrderBean>(bindings) {
                    @Override
                    public void onNext(MakeOrderBean result) {
                        bindings.dismissLoadingDialog();
                        // `pay_type` is passed back with the order so the view can start the
                        // matching payment flow for the result.
                        bindings.onOrderMade(result, pay_type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        bindings.dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void confirmPayment() {
        bindings.showLoadingCustomMsgDialogOfNoCancelable("正在支付中，请稍等...");
        // The timer emits once after 6 seconds on RxJava's computation scheduler. `observeOn`
        // moves the callback to the main thread, because the view is touched there. The dialog
        // shown just above stays open until the order-detail result or an error closes it.
        addDisposable(Observable.timer(6, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPayTimeout, this::onPayTimeoutError));
    }

    /**
     * Does not query the server itself; it only asks the view to request the order detail once the
     * wait is over.
     */
    private void onPayTimeout(Long aLong) throws Exception {
        bindings.requestOrderDetail();
    }

    private void onPayTimeoutError(Throwable throwable) throws Exception {
        bindings.dismissLoadingDialogOfNoCancelable();
    }

    @Override
    public void saveIdcPhotos(List<IdcBean> idcBeanList) {
        bindings.showLoadingDialog();

        // `getStsAccount` supplies temporary OSS credentials, and `flatMap` then uploads every
        // photo with them. The scheduler helper is composed after `flatMap`, so any `subscribeOn`
        // it applies also covers the blocking uploads inside `uploadToOss`.
        addDisposable(dataManager.getStsAccount("3")
                .compose(RxUtils.handleResult())
                .flatMap(stsAccountBean -> uploadToOss(idcBeanList, stsAccountBean))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<IdcBean>>(bindings) {
                    @Override
                    public void onNext(List<IdcBean> result) {
                        bindings.dismissLoadingDialog();
                        // Receives the same list objects that were passed in, now carrying the
                        // uploaded URLs set by `uploadToOss`.
                        bindings.onIdcListLoaded(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        bindings.dismissLoadingDialog();
                    }
                }));

    }

    public void saveLocalAlbum(String sourceUrl, String cropImgPath, String source) {
        bindings.showLoadingDialog();
        // Any exception thrown while copying inside `create` is routed by RxJava to `onError`
        // below, which shows the save-failed toast.
        addDisposable(Observable.create(emitter -> {
                    copyLocalImages(source, sourceUrl, cropImgPath, emitter);
                })
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new BaseObserver<Object>(bindings) {

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                bindings.dismissLoadingDialog();
                                bindings.showToast("保存相册失败");
                            }

                            @Override
                            public void onNext(Object o) {
                                // A String is a freshly copied file that must be scanned into the
                                // media library. The trailing `true` from `copyLocalImages` is the
                                // only non-String value, and it signals that all copies are done.
                                if (o instanceof String) {
                                    bindings.scanMediaFile((String) o);
                                } else {
                                    bindings.onSaveAllowed();
                                }
                            }
                        })
        );
    }

    /**
     * Copies the original and the cropped image into `source`, emitting each new path as soon as
     * it exists. `source` is joined to the file name by plain concatenation, so it must already
     * end with a separator.
     */
    private static void copyLocalImages(String source, String sourceUrl, String cropImgPath, ObservableEmitter<Object> emitter) throws Exception {
        FileUtils.createOrExistsDir(source);//确保图片存放目录存在
        // A missing file is skipped silently. For example, if only the crop exists, the stream is
        // the crop path followed by `true`.
        if (FileUtils.isFileExists(sourceUrl)) {//如果本地文件存在,就复制到目录
            String orgPath = source + FilePathHelper.getFileName();
            FileUtils.copy(sourceUrl, orgPath);
            emitter.onNext(orgPath);
        }

        if (FileUtils.isFileExists(cropImgPath)) {//如果裁剪后图片文件存在，就复制到目录
            String cropPngPath = source + FilePathHelper.getFileName();
            FileUtils.copy(cropImgPath, cropPngPath);
            emitter.onNext(cropPngPath);
        }
        // `true` is emitted on every run, even when neither file existed, so the subscriber always
        // reaches its completion branch.
        emitter.onNext(true);
        emitter.onComplete();
    }

    public void saveLocalAlbumImages(List<IdcBean> idcBeanList, String source, PhotoSizeBean photoSize) {
        bindings.showLoadingDialog();
        addDisposable(Observable.create(emitter -> {
                    // `saveLocalImages` runs on the subscribing thread chosen by the helper, which
                    // keeps decoding and scaling off the chain's observing side.
                    saveLocalImages(source, idcBeanList, photoSize, emitter);
                })
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new BaseObserver<Object>(bindings) {

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                bindings.dismissLoadingDialog();
                                bindings.showToast("保存相册失败");
                            }

                            @Override
                            public void onNext(Object o) {
                                if (o instanceof String) {
                                    bindings.scanMediaFile((String) o);
                                } else {
                                    bindings.dismissLoadingDialog();
                                    bindings.onSaveAllowed();
                                }
                            }
                        })
        );
    }

    /**
     * For each bean whose file exists, emits two paths in order: a plain copy, then a copy
     * rescaled to `photoSize`. If the bitmap fails to decode, only the plain copy is emitted for
     * that bean.
     */
    private void saveLocalImages(String source, List<IdcBean> idcBeanList, PhotoSizeBean photoSize, ObservableEmitter<Object> emitter) throws Exception {
        FileUtils.createOrExistsDir(source);
        for (int i = 0; i < idcBeanList.size(); i++) {
            if (FileUtils.isFileExists(idcBeanList.get(i).getPath())) {
                String outPath = source + FilePathHelper.getFileName();
                FileUtils.copy(idcBeanList.get(i).getPath(), outPath);
                emitter.onNext(outPath);
                Bitmap orgBitmap = ImageUtils.getBitmap(idcBeanList.get(i).getPath());
                if (orgBitmap != null) {
                    String path = source + FilePathHelper.getFileName();
                    Bitmap absoluteBitmap = BitmapHelper.processBitmap(bindings.getViewContext(), orgBitmap, photoSize);
                    // Saves at quality 100. The original bitmap is recycled only after the
                    // processed bitmap has been written, because processing reads from it.
                    BitmapHelper.saveBitmap(absoluteBitmap, path, 100);
                    BitmapHelper.recycle(orgBitmap);
                    emitter.onNext(path);
                }
            }
        }
        // This completion marker is emitted even for an empty list, so the view always receives
        // `onSaveAllowed`.
        emitter.onNext(true);
        emitter.onComplete();
    }

    @Override
    public void userDetail() {
        addDisposable(dataManager.userDetail()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<UserDetailBean>(bindings) {
                    @Override
                    public void onNext(UserDetailBean userDetailBean) {
                        // The user detail is cached before the view is notified, so the view can
                        // read the updated cached values inside its callback.
                        SPUserUitl.setData(userDetailBean);
                        bindings.onUserDetailLoaded(userDetailBean);
                        // The customer-service config is fetched only after a successful
                        // user-detail response; a failed user request never triggers it.
                        requestCustomerService();
                    }
                }));
    }


    /**
     * 获取客服配置
     */
    public final void requestCustomerService() {

        // Not passed through `handleResult`, so the raw response is used: its data is rendered to
        // a string and re-parsed as JSON.
        addDisposable(
                dataManager.getConfig("customer_service")
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribe(
                                baseResponse -> {
                                    // A `JSONException` thrown in this consumer is routed by
                                    // RxJava to the error consumer below, and nothing is cached or
                                    // posted in that case.
                                    JSONObject dataJson = new JSONObject(baseResponse.getData().toString());
                                    dataJson.toString();
                                    // `optString` stores an empty string when the key is absent,
                                    // so the cached value is always overwritten on success. The
                                    // posted event then lets listeners re-read it.
                                    SPCommonUtil.set("customer_service", dataJson.optString("customer_service"));
                                    EventBus.getInstance().post(new UpdateServiceConfigEvent());
                                },
                                throwable -> {
                                    // Errors are swallowed, so any previously cached value stays
                                    // in place.
                                    throwable.getMessage();
                                }
                        )
        );
    }


    public void addUserAppNum(int accountNum) {
        // Reports `accountNum` uses under the fixed id 124 and runs entirely on the IO helper.
        // Callbacks only update stored values and post events, so no view method is called from
        // here.
        addDisposable(dataManager.addUserAppNum1(String.valueOf(124), accountNum)
                .compose(RxUtils.rxIOSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<AddUserAppNum1Bean>(bindings) {
                    @Override
                    public void onNext(AddUserAppNum1Bean result) {
                        // After success, the local free count is reduced and the account numbers
                        // returned by the server are stored under the same id 124.
                        SimplifyUtil.subtractFreeCanNum(accountNum);
                        SPUserAccountNumUtil.setUserAccountNum(124, result);
                        EventBus.getInstance().post(new UpdataUserInfoEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // When `checkIsGoh` is false, a server failure still records the usage
                        // locally and reduces the free count, so a failed report does not give
                        // free uses back.
                        if (!SimplifyUtil.checkIsGoh()) {
                            SimplifyAccountNumUtil.recordNormalOcrNumOfServeErro(accountNum);
                            SimplifyUtil.subtractFreeCanNum(accountNum);
                            EventBus.getInstance().post(new UpdataUserInfoEvent());
                        }
                    }
                }));
    }

    public void saveBitmapToAlbum(Context context, String absolutePath, PhotoSizeBean photoSize) {
        bindings.showLoadingDialog();
        // `flatMap` defers decoding and resizing into the chain, so they run on the scheduler the
        // helper subscribes on, not in the caller.
        addDisposable(Observable.just(absolutePath).flatMap(s -> saveResizedBitmap(absolutePath, context, photoSize, s))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(bindings) {
                    @Override
                    public void onNext(String bitmap) {
                        bindings.dismissLoadingDialog();
                        // An empty string from `saveResizedBitmap` marks a decode failure; any
                        // other value is the path of the resized file.
                        if (!TextUtils.isEmpty(bitmap)) {
                            bindings.showPhotoUrl(bitmap);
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

    public void saveToAlbumAfterPhoto(long picid, int source, boolean newBg, String size, PhotoSizeBean photoSize, String bg_type, boolean needProcess) {
        bindings.showLoadingCustomMsgDialog("正在保存至相册，请稍后...");
        // Fetches the result photo URLs for this picture id and background type; saving starts
        // only once they arrive.
        addDisposable(dataManager.inchPhotoResult(picid + "", bg_type)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<IdPhotoV2Bean>(bindings) {
                    @Override
                    public void onNext(IdPhotoV2Bean bean) {
                        // `size` is passed on to `saveDownloadedPhotos`, which later uses it as
                        // the destination directory in `saveImagesToFolder`.
                        saveDownloadedPhotos(bean, photoSize, newBg, source, size, needProcess);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closes the custom-message dialog opened above and shows the server or
                        // network error text after the failure prefix.
                        bindings.dismissLoadingCustomDialog();
                        bindings.showToast("制作失败：" + e.getMessage());
                    }
                }));
    }

    public void checkOrderEffective(String orderId, String extra, String orderType, String bgType) {
        bindings.showLoadingDialog();
        // Skips `handleResult` and inspects `getStatus()` directly, so a non-success answer
        // arrives in `onNext` rather than `onError`.
        addDisposable(dataManager.orderEffective("" + orderId, extra, orderType, bgType)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(bindings) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Status 1 allows saving. Any other status makes the view handle a data
                        // error and shows the server's message.
                        if (response.getStatus() == 1) {
                            bindings.onSaveAllowed();
                        } else {
                            bindings.onDataError();
                            bindings.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        bindings.dismissLoadingDialog();
                        bindings.showToast("制作失败：" + e.getMessage());
                    }
                }));
    }

    public final void saveDownloadedPhotos(IdPhotoV2Bean bean, PhotoSizeBean photoSize, boolean newBg, int source, String size, boolean needProcess) {
        // Counts completed downloads. It is shared with the download listener so that the listener
        // can tell when the last task has finished.
        AtomicInteger parallelList = new AtomicInteger(0);
        // `downloadPhotos` emits one list after every download completes. `observeOn(io)` then
        // moves the resize step in `map` off whatever thread the download listener calls back on,
        // and `map` replaces that list with the same list after resizing.
        addDisposable(Observable.create(emitter -> {
                    downloadPhotos(bean, newBg, parallelList, photoSize, emitter);
                })
                        .observeOn(Schedulers.io())
                        .map(o -> resizeAndSaveBitmaps((List<IdcBean>) o, photoSize))
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new BaseObserver<Object>(bindings) {

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                e.printStackTrace();
                                bindings.dismissLoadingDialog();
                                bindings.showToast("保存相册失败");
                            }

                            @Override
                            public void onNext(Object o) {
                                // A List arrives once all photos are downloaded and resized, and
                                // it starts the second stage, which writes them into the directory
                                // named by `size`.
                                if (o instanceof String) {
                                    bindings.scanMediaFile((String) o);
                                } else if (o instanceof List) {
                                    List<IdcBean> idcBeanList = (List) o;
                                    saveImagesToFolder(idcBeanList, size, photoSize);
                                }

                            }
                        })
        );
    }

    /**
     * Builds one `IdcBean` per returned URL. When `newBg` is set, every URL is downloaded with its
     * list index as tag; otherwise only the first URL is downloaded.
     */
    private void downloadPhotos(IdPhotoV2Bean bean, boolean newBg, AtomicInteger parallelList, PhotoSizeBean photoSize, ObservableEmitter<Object> emitter) throws Exception {
        List<BaseDownloadTask> tasks = new ArrayList<>();
        String source = FilePathHelper.getFolderPath();
        List<IdcBean> idcBeanList = new ArrayList<>();
        for (IdPhotoV2Bean.IdPhotoUrlBean beanX : bean.getPhoto_url()) {
            IdcBean idcBean = new IdcBean();
            idcBean.setUrl(beanX.getUrl());
            idcBeanList.add(idcBean);
        }
        if (newBg) {
            for (int i = 0; i < idcBeanList.size(); i++) {
                String path = source + FilePathHelper.getFileName();
                BaseDownloadTask task = FileDownloader.getImpl().create(idcBeanList.get(i).getUrl())
                        .setPath(path)
                        .setTag(i);
                tasks.add(task);
            }
        } else {
            String path = source + FilePathHelper.getFileName();
            // With an empty `photo_url` list this `get(0)` throws. Because it happens inside
            // `Observable.create`, the exception reaches the subscriber's `onError`.
            BaseDownloadTask task = FileDownloader.getImpl().create(idcBeanList.get(0).getUrl())
                    .setPath(path)
                    .setTag(0);
            tasks.add(task);
        }
        FileDownloadListener queueListener = new FileDownloadListener() {

            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void completed(BaseDownloadTask task) {
                // The tag is the bean's index, so each downloaded path lands in the right bean
                // whatever order tasks finish in.
                int tag = (int) task.getTag();
                // Tasks run sequentially, so completions arrive one after another. With three
                // tasks, the list is emitted only when the count reaches 3.
                parallelList.set(parallelList.get() + 1);
                idcBeanList.get(tag).setPath(task.getPath());
                //检测是否都已经下载完成
                if (parallelList.get() == tasks.size()) {
                    emitter.onNext(idcBeanList);
                    emitter.onComplete();
                }
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                e.printStackTrace();
                // Once the chain has been disposed, a late failure is ignored instead of being
                // emitted into a dead stream.
                if (emitter.isDisposed()) {
                    return;
                }
                // The raw download error is replaced by a local exception carrying the save-failed
                // message. The `onComplete` that follows has no effect, because the emitter has
                // already terminated.
                emitter.onError(new LocalDisposeException("保存失败"));
                emitter.onComplete();
            }

            @Override
            public void warn(BaseDownloadTask task) {
            }
        };


        FileDownloadQueueSet downloadQueue = new FileDownloadQueueSet(queueListener);
        // Progress callbacks are turned off; only completion and error matter here.
        downloadQueue.disableCallbackProgressTimes();
        // Each failed task is retried once before `error` is reported.
        downloadQueue.setAutoRetryTimes(1);
        downloadQueue.downloadSequentially(tasks);
        downloadQueue.start();
    }

    //将处理好的图片缩放，保存到本地，并记录路径
    public List<IdcBean> resizeAndSaveBitmaps(List<IdcBean> idcBeanList, PhotoSizeBean photoSize) {
        for (int i = 0; i < idcBeanList.size(); i++) {
            Bitmap orgBitmap = ImageUtils.getBitmap(idcBeanList.get(i).getPath());
            if (orgBitmap != null) {
                Bitmap absoluteBitmap = BitmapHelper.processBitmap(bindings.getViewContext(), orgBitmap, photoSize);
                String imageNodeUrl = FilePathHelper.getNewFilePath();
                BitmapHelper.saveBitmap(absoluteBitmap, imageNodeUrl, 100);
                BitmapHelper.recycle(orgBitmap);
                idcBeanList.get(i).setX8path(imageNodeUrl);
            }
        }
        return idcBeanList;
    }

    /**
     * `source` is the destination directory. No dialog is opened here, because this runs as the
     * second stage of `saveDownloadedPhotos`.
     */
    public void saveImagesToFolder(List<IdcBean> idcBeanList, String source, PhotoSizeBean photoSize) {
        addDisposable(Observable.create(emitter -> {
                    saveImagesToAlbum(source, idcBeanList, photoSize, emitter);
                })
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new BaseObserver<Object>(bindings) {

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                bindings.dismissLoadingDialog();
                                bindings.showToast("保存失败");
                            }

                            @Override
                            public void onNext(Object bitmap) {
                                if (bitmap instanceof String) {
                                    bindings.scanMediaFile((String) bitmap);
                                } else {
                                    // The final `true` from `saveImagesToAlbum` ends the flow with
                                    // `onSaveAllowed`.
                                    bindings.onSaveAllowed();
                                }
                            }
                        })
        );
    }

    /**
     * For each existing file, writes the original into `source` and then a copy rescaled to
     * `photoSize`, emitting each path so the view can scan it.
     */
    private void saveImagesToAlbum(String source, List<IdcBean> idcBeanList, PhotoSizeBean photoSize, ObservableEmitter<Object> emitter) throws Exception {
        FileUtils.createOrExistsDir(source);//确保图片存放目录存在
        for (int i = 0; i < idcBeanList.size(); i++) {
            if (FileUtils.isFileExists(idcBeanList.get(i).getPath())) {
                String fileName = FilePathHelper.getFileName();
                String orgPath = source + fileName;
                // From Android 11 (API 30) the original is inserted through MediaStore instead of
                // a direct file copy. The rescaled copy below is still written by file path on
                // every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//Android 11及以上系统
                    Uri uri = MediaStore.Images.Media.getContentUri("external");
                    ContentValues values = new ContentValues();
                    // `RELATIVE_PATH` is `source` minus the external-storage root and its
                    // separator, with the trailing separator cut off. For example,
                    // "/storage/emulated/0/Pictures/Id/" becomes "Pictures/Id". This relies on
                    // `source` ending with a separator.
                    String substring = source.replace(Environment.getExternalStorageDirectory() + File.separator, "");
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, substring.substring(0, substring.length() - 1));
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                    ContentResolver resolver = bindings.getViewContext().getContentResolver();
                    Uri insert = resolver.insert(uri, values);
                    OutputStream outputStream = resolver.openOutputStream(insert);

                    BufferedOutputStream bos = new BufferedOutputStream(outputStream);
                    byte[] bytes = FileIOUtils.readFile2BytesByStream(idcBeanList.get(i).getPath());
                    bos.write(bytes);
                    // Closing the buffered stream flushes the bytes and also closes the underlying
                    // resolver stream.
                    bos.close();

                } else {
                    FileUtils.copy(idcBeanList.get(i).getPath(), orgPath);
                }
                // The emitted path is the same on both branches: `source` plus the generated name,
                // which is where the MediaStore entry is placed as well.
                emitter.onNext(orgPath);

                Bitmap orgBitmap = ImageUtils.getBitmap(idcBeanList.get(i).getPath());
                if (orgBitmap != null) {
                    String path = source + FilePathHelper.getFileName();
                    Bitmap absoluteBitmap = BitmapHelper.processBitmap(bindings.getViewContext(), orgBitmap, photoSize);
                    BitmapHelper.saveBitmap(absoluteBitmap, path, 100);
                    BitmapHelper.recycle(orgBitmap);
                    emitter.onNext(path);
                }
            }
        }
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Decodes `absolutePath`, rescales it to `photoSize`, and writes it to a fresh path from
     * `FilePathHelper.getNewFilePath`. It returns that path, or an empty string when decoding
     * fails.
     */
    private ObservableSource<String> saveResizedBitmap(String absolutePath, Context context, PhotoSizeBean photoSize, String s) throws Exception {
        Bitmap orgBitmap = ImageUtils.getBitmap(absolutePath);
        if (orgBitmap != null) {
            Bitmap absoluteBitmap = BitmapHelper.processBitmap(context, orgBitmap, photoSize);
            String imageNodeUrl = FilePathHelper.getNewFilePath();
            BitmapHelper.saveBitmap(absoluteBitmap, imageNodeUrl, 100);
            // The original bitmap is recycled only after the processed copy is saved, because
            // processing reads from it.
            BitmapHelper.recycle(orgBitmap);
            return Observable.just(imageNodeUrl);
        } else {
            bindings.showToast("保存失败");
        }
        return Observable.just("");
    }

    /**
     * 上传图片到阿里OSS
     *
     * @param idcBeanList     图片
     * @param stsAccountBean oss结果
     * @return 带有上传后url的图片列表
     */
    public static ObservableSource<List<IdcBean>> uploadToOss(List<IdcBean> idcBeanList, GetStsAccountBean stsAccountBean) throws Exception {
        // Builds a client from the temporary credentials in the STS response. Each `putObject`
        // call below blocks until its upload ends, so the whole loop must run off the main thread.
        OSSClient oss = new OSSClient(
                AppHolder.getApp(),
                stsAccountBean.getEndpoint(),
                HttpClientFactory.createProvider(stsAccountBean.getAccesskey(), stsAccountBean.getAccesskeysecret(), stsAccountBean.getSecuritytoken()),
                HttpClientFactory.newDefaultConfig()
        );
        for (int i = 0; i < idcBeanList.size(); i++) {
            // The object key is `file_dir` + trace key + ".jpg". For example, `file_dir` "img/"
            // and trace key "k1" give "img/k1.jpg", and the bean's URL becomes `res_base_url`
            // followed by "img/k1.jpg".
            String traceKey = AppConfigHelper.buildTraceKey();
            //生成文件名+文件后缀
            traceKey += ".jpg";
            //拼接后端返回的图片上传路径
            traceKey = stsAccountBean.getFile_dir() + traceKey;
            PutObjectRequest put1 = new PutObjectRequest(stsAccountBean.getBucketname(), traceKey, idcBeanList.get(i).getPath());
            // A failed upload throws and stops the loop. Earlier beans keep their new URLs, and
            // the error reaches the subscriber through `flatMap`.
            oss.putObject(put1);
            idcBeanList.get(i).setUrl(stsAccountBean.getRes_base_url() + traceKey);
        }
        return Observable.just(idcBeanList);
    }

    @Override
    public void attachView(IdPhotoResultContract.IdPhotoResultView view) {
        // Listeners are registered only after the view is attached, because their handlers call
        // into `bindings`.
        super.attachView(view);
        registerEventListeners();
    }

    /**
     * Subscribes to four bus events and delivers each on the main thread. Every subscription joins
     * the presenter's disposables, so all of them end with the rest.
     */
    public final void registerEventListeners() {
        addDisposable(EventBus.getInstance().toObservable(WXPayEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onWxPayResult));

        addDisposable(EventBus.getInstance().toObservable(UpdataUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserInfoUpdated));

        addDisposable(EventBus.getInstance().toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginEvent));

        addDisposable(EventBus.getInstance().toObservable(FinishActyEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFinishActivityEvent));
    }

    private void onWxPayResult(WXPayEvent event) throws Exception {
        // Passes the payment result carried by the event straight to the view.
        bindings.onPayStatusChanged(event.getBackResult());
    }

    private void onUserInfoUpdated(UpdataUserInfoEvent event) throws Exception {
        // A user-info update is handled by the view's data-error path, the same way as a login
        // event below.
        bindings.onDataError();
    }

    private void onLoginEvent(LoginEvent event) throws Exception {
        bindings.onDataError();
    }

    private void onFinishActivityEvent(FinishActyEvent event) throws Exception {
        // Hands the event's activity string to the view, which decides whether it should finish.
        bindings.onFinishRequested(event.getActyStr());
    }
}
