/*
 * Drives a document-scan screen: it finds crop corners, rotates or crops the picture, checks the
 * crop against a stored specification, uploads it to OSS, and sends it to a server-side function
 * chosen by a numeric code. The main path is processByType, then cropAndCompress, then
 * requestOssAndProcess, then one of the processing calls. A result arrives in one of three ways:
 * inline as Base64, through timed polling of a task id, or as a URL that saveCroppedPicture
 * downloads before it reaches the view. Two fields are shared across calls: compressQuality
 * carries a quality choice from processByType to the upload step, and retryCount limits polling. A
 * non-cancelable loading dialog is shown when a chain starts and dismissed on each terminal
 * branch.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;

import base.BasePresenter;

import app.core.EventBus;

import cn.daltaro.zldkj.baselibrary.scaner.widget.CropImageView;
import cn.misatix.data.http.core.bean.BaiDuAndNwdnBean;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.baidu.ocr.GeneralScanBean;
import cn.misatix.data.http.core.bean.nwdn.NwdnGetTaskNewBean;
import cn.misatix.data.http.core.bean.oss.GetStsAccountBean;
import cn.misatix.data.http.core.bean.other.AddUserAppNumBean;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.bean.other.RotateBean;
import cn.misatix.data.http.core.bean.other.SpecificationBean;
import cn.misatix.data.http.core.bean.picture.PhotoResultBean;
import cn.misatix.data.http.core.config.AppConfig;
import cn.misatix.data.http.core.event.UpdateServiceConfigEvent;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.http.HttpHelperImpl;
import cn.misatix.data.http.core.http.exception.LocalDisposeException;
import cn.misatix.data.http.core.http.exception.ServerException;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifySetConfigUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.google.gson.Gson;

import app.constants.PathConstants;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import app.helper.AppHelper;
import app.helper.FilePathUtil;

import imaging.BitmapHelper;
import files.FilePathHelper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import app.link.AppConfigHelper;

import me.pqpo.smartcropperlib.SmartCropper;

import app.network.HttpClientFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import croputil.CropPointHelper;
import scanner.ScanPathReporter;

import app.util.AppHolder;

import com.alibaba.sdk.android.oss.OSSClient;

public class PicScanPresenter extends BasePresenter<PicScanContract.ViewContract> {

    /**
     * Stays 70 until processByType receives type 22 or 23, and keeps that value for later calls.
     * requestOssAndProcess passes it as the type argument only for function code 130.
     */
    public int compressQuality = 70;

    /**
     * Poll counter read by pollProcessResult and raised only in retryProcessResult. It is set back
     * to 0 when a new task starts polling.
     */
    public int retryCount = 0;


    /**
     * 初始化加载
     */
    @Override
    public void attachView(PicScanContract.ViewContract bindings) {
        // The base class has to store the view first, because the event handlers registered next
        // call methods on bindings.
        super.attachView(bindings);
        subscribeEvents();
    }

    /**
     * Both bus subscriptions go through addDisposable, and their handlers run on the main thread,
     * so they can touch the view directly.
     */
    public final void subscribeEvents() {
        addDisposable(EventBus.getInstance().toObservable(FinishActyEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFinishActy));
        addDisposable(EventBus.getInstance().toObservable(UpdateServiceConfigEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onServiceConfigUpdated));
    }


    /**
     * Forwards the event's activity string so the view can decide whether the event is meant for
     * it.
     */
    private void onFinishActy(FinishActyEvent event) throws Exception {
        bindings.onActivityFinish(event.getActyStr());
    }

    /**
     * Any service-configuration change makes the view reload its data; the event's contents are
     * not read here.
     */
    private void onServiceConfigUpdated(UpdateServiceConfigEvent event) throws Exception {
        bindings.onDataLoaded();
    }

    /**
     * 旋转裁剪
     */
    public void rotateImage(final CropImageView cropImageView, final String fileName) {
        // The dialog opens before the work is scheduled, and each terminal callback below closes
        // it.
        bindings.showLoadingDialog();
        // Rotation and saving the file run inside Observable.create, so the scheduler applied by
        // rxSchedulerHelper decides which thread does that work.
        addDisposable(Observable.<RotateBean>create(e -> rotateAndCrop(cropImageView, fileName, e))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<RotateBean>(bindings) {
                    @Override
                    public void onNext(RotateBean bean) {
                        bindings.dismissLoadingDialog();
                        bindings.onRotateResult(bean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        bindings.dismissLoadingDialog();
                        t.printStackTrace();
                    }
                }));
    }

    /**
     * Rotates the displayed bitmap and the full-size file on disk by 90 degrees, and overwrites
     * the file with the rotated JPEG. getCropPoints must return at least four points. They are
     * flattened into x,y pairs in order, so point 2 fills indices 4 and 5. The pairs are then
     * rotated against the pre-rotation width and height of the displayed bitmap, so the crop frame
     * follows the image.
     */
    public static void rotateAndCrop(final CropImageView cropImageView, String fileName, ObservableEmitter<RotateBean> e) throws Exception {
        Bitmap bm = cropImageView.getBitmap();
        Bitmap opBitmap = BitmapHelper.rotate(90, bm);
        Bitmap srcBitmap = BitmapHelper.rotate(90, BitmapHelper.decodeFile(fileName));
        Point[] cropPoints = cropImageView.getCropPoints();
        int[] points = new int[8];
        points[0] = cropPoints[0].x;
        points[1] = cropPoints[0].y;
        points[2] = cropPoints[1].x;
        points[3] = cropPoints[1].y;
        points[4] = cropPoints[2].x;
        points[5] = cropPoints[2].y;
        points[6] = cropPoints[3].x;
        points[7] = cropPoints[3].y;
        // The dimensions come from bm before rotation; rotatePoints receives the size of the frame
        // the points were measured in.
        Point[] rotatedPoints = CropPointHelper.rotatePoints(90, 1f, points, bm.getWidth(), bm.getHeight());
        // The old file is deleted before the rotated full-resolution bitmap is saved under the
        // same name, so later crops read the rotated source.
        FileUtils.delete(fileName);
        ImageUtils.save(srcBitmap, fileName, Bitmap.CompressFormat.JPEG);
        RotateBean rotateBean = new RotateBean();
        rotateBean.setOpBitmap(opBitmap);
        rotateBean.setCropPoints(rotatedPoints);
        e.onNext(rotateBean);
        e.onComplete();
    }

    /**
     * 全图裁剪
     */
    public void detectCropPoints(final Bitmap bitmap) {
        bindings.showLoadingDialog();
        // When corner detection finishes, the view receives the points through showFullCrop, and
        // the dialog is dismissed first.
        addDisposable(Observable.<Point[]>create(e -> scanCropPoints(bitmap, e))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Point[]>(bindings) {
                    @Override
                    public void onNext(Point[] point) {
                        bindings.dismissLoadingDialog();
                        bindings.showFullCrop(point);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * Picks the detector by ABI: SmartCropper on 64-bit builds, otherwise ScanPathReporter on a
     * bitmap run through prepareForScan. Exactly one point array is emitted.
     */
    public static void scanCropPoints(Bitmap bitmap, ObservableEmitter<Point[]> e) throws Exception {
        e.onNext(AppHelper.is64Bit() ? SmartCropper.scan(bitmap) : ScanPathReporter.getInstance().detectPoints(BitmapHelper.prepareForScan(bitmap)));
        e.onComplete();
    }

    /**
     * Crops into a new temporary JPEG, then checks it against the JSON specification stored under
     * "specification". If no specification is stored, or the crop cannot be decoded, the temporary
     * path is emitted unchanged. The format and byte-size checks read the original filePath, while
     * the aspect-ratio and minimum-size checks read the cropped bitmap. Each failed check recycles
     * the bitmap and emits a ServerException whose message is shown to the user.
     */
    public static void cropAndCompress(Bitmap bitmap, Point[] points, String filePath, ObservableEmitter<String> e) throws Exception {
        String tempPath = FilePathHelper.createTempImagePath();
        // Uses the same ABI split as scanCropPoints, so the crop comes from the same library that
        // found the points.
        if (AppHelper.is64Bit()) {
            Bitmap crop = SmartCropper.crop(bitmap, points);
            ImageUtils.save(crop, new File(tempPath), Bitmap.CompressFormat.JPEG, true);
        } else {
            ScanPathReporter.getInstance().crop(BitmapHelper.prepareForScan(bitmap), points, tempPath);
        }
        Bitmap tmpBitmap = ImageUtils.getBitmap(tempPath);

        if (tmpBitmap != null) {
            int bitmapHeight = tmpBitmap.getHeight();
            int bitmapWidth = tmpBitmap.getWidth();
            // max and min are the longer and shorter sides. For example, a 3000×2000 crop gives
            // max 3000 and min 2000, an aspect ratio of 1.5.
            int max = bitmapWidth > bitmapHeight ? bitmapWidth : bitmapHeight;
            int min = bitmapWidth < bitmapHeight ? bitmapWidth : bitmapHeight;
            String specStr = (String) SPCommonUtil.get("specification", "");
            if (!TextUtils.isEmpty(specStr)) {
                SpecificationBean specBean = new Gson().fromJson(specStr, SpecificationBean.class);
                if (specBean != null) {
                    // The extension is upper-cased before it is looked up in the specification's
                    // format string. A file ending in .jpg is therefore checked as "JPG".
                    String extensionName = FileUtils.getFileExtension(filePath).toUpperCase();
                    if (!specBean.getFormat().contains(extensionName)) {
                        BitmapHelper.recycle(tmpBitmap);
                        e.onError(new ServerException("不支持的图片格式"));
                        e.onComplete();
                        return;
                    }
                    // The limit is given in megabytes and turned into bytes here. For example,
                    // memory_size_max 5 allows up to 5242880 bytes.
                    if (FileUtils.getFileLength(filePath) > specBean.getMemory_size_max() * 1024 * 1024) {
                        BitmapHelper.recycle(tmpBitmap);
                        e.onError(new ServerException("图片大小超限,请确保提交的图片小于" + specBean.getMemory_size_max() + "Mb"));
                        e.onComplete();
                        return;
                    }
                    // A ratio of 0 turns this check off. Otherwise a 3000×2000 crop (ratio 1.5)
                    // fails when the limit is 1.4.
                    if (specBean.getWidth_height_ratio() != 0 && (max * 1.0f / min) > specBean.getWidth_height_ratio()) {
                        BitmapHelper.recycle(tmpBitmap);
                        e.onError(new ServerException("请上传正常的图片（裁剪后长宽比例必须小于" + specBean.getWidth_height_ratio() + "）"));
                        e.onComplete();
                        return;
                    }

                    // The message names the smaller of the two minimums, although width and height
                    // are checked separately.
                    if (bitmapWidth < specBean.getWidth_min() || bitmapHeight < specBean.getHeight_min()) {
                        BitmapHelper.recycle(tmpBitmap);
                        e.onError(new ServerException("图片尺寸超限，请确保提交的图片尺寸大于" + ((specBean.getWidth_min() < specBean.getHeight_min() ? specBean.getWidth_min() : specBean.getHeight_min()) + "px")));
                        e.onComplete();
                        return;
                    }

                    // Uses one shared scale factor, the smaller of the width and height factors,
                    // so the aspect ratio is kept. For example, with a 3000×2000 crop, width_max
                    // 2000 and height_max 1500, the factors are 0.667 and 0.75. The crop is scaled
                    // by 0.667 to 2000×1333.
                    float scale = 1.0f;
                    if (bitmapWidth > specBean.getWidth_max()) {
                        float scaleWidth = specBean.getWidth_max() * 1.0f / bitmapWidth;
                        scale = scaleWidth;
                    }
                    if (bitmapHeight > specBean.getHeight_max()) {
                        float scaleHeight = specBean.getHeight_max() * 1.0f / bitmapHeight;
                        if (scaleHeight < scale) {
                            scale = scaleHeight;
                        }
                    }

                    // The result is written only when scaling happened, and it overwrites the same
                    // temporary path, so the emitted path is always the file to upload.
                    if (scale != 1.0f) {
                        Bitmap tmpBitmap1 = BitmapHelper.scale(tmpBitmap, (int) (bitmapWidth * scale),
                                (int) (bitmapHeight * scale));
                        ImageUtils.save(tmpBitmap1, new File(tempPath), Bitmap.CompressFormat.JPEG, true);
                    }
                }
            }
        }
        // The decoded copy has served only for measuring, so it is released before the path is
        // emitted.
        BitmapHelper.recycle(tmpBitmap);
        e.onNext(tempPath);
        e.onComplete();
    }

    /**
     * Gets STS credentials for the function code, uploads the file, and routes on the code. 123
     * goes to the ID-photo background call, 101 goes to OCR, 130 goes to processPicturesWithType
     * with compressQuality, and any other code goes to processPictures. fnTypeStr has to parse as
     * an integer. The dialog is left open on success because each follow-up call manages it.
     */
    public void requestOssAndProcess(final String fnTypeStr, final String newImgPath) {
        bindings.showLoadingDialogOfNoCancelable();
        addDisposable(dataManager.getNewOSSStsAccount(fnTypeStr)
                .compose(RxUtils.handleResult())
                .flatMap(bean -> uploadToOss(newImgPath, bean))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(bindings) {
                    @Override
                    public void onNext(String fileUrl) {
                        // The OCR route (101) sends the local file rather than the uploaded URL;
                        // the other routes send the URL.
                        if (Integer.valueOf(fnTypeStr) == 123) {
                            //制作证件照 特殊处理
                            processPhotoBgColor(newImgPath, fileUrl);
                        } else if (Integer.valueOf(fnTypeStr) == 101) {
                            ocrGeneralText(newImgPath);
                        } else if (Integer.valueOf(fnTypeStr) == 130) {
                            processPicturesWithType(fnTypeStr, newImgPath, fileUrl, compressQuality);
                        } else {
                            processPictures(fnTypeStr, newImgPath, fileUrl);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        bindings.dismissLoadingDialogOfNoCancelable();
                    }
                }));
    }

    /**
     * Maps a UI type to a server function code; types not listed, such as 3 or 6, fall to 112.
     * Types 22 and 23 keep the initial 130 and only set compressQuality, to 70 or 5. For example,
     * type 23 leads to code 130 with quality 5, so processPicturesWithType is later called with
     * type 5.
     */
    public void processByType(int type, Bitmap bitmap, Point[] points, String filePath) {
        bindings.showLoadingDialogOfNoCancelable();
        int fnType = 130;
        switch (type) {
            case 1:
                fnType = 113;
                break;
            case 2:
                fnType = 114;
                break;
            case 4:
                fnType = 115;
                break;
            case 5:
                fnType = 116;
                break;
            case 7:
                fnType = 117;
                break;
            case 8:
                fnType = 118;
                break;
            case 9:
                fnType = 119;
                break;
            case 10:
                fnType = 120;
                break;
            case 11:
                fnType = 121;
                break;
            case 12:
                fnType = 122;
                break;
            case 13:
                fnType = 101;
                break;
            case 14:
                fnType = 123;
                break;
            case 15:
                fnType = 125;
                break;
            case 17:
                fnType = 126;
                break;
            case 19:
                fnType = 128;
                break;
            case 21:
                fnType = 129;
                break;
            case 22:
                compressQuality = 70;
                break;
            case 23:
                compressQuality = 5;
                break;
            case 24:
                fnType = 131;
                break;
            default:
                fnType = 112;
                break;
        }

        // The code is turned into a string here because the request chain and the lambdas below
        // need a final value.
        String fnTypeStr = fnType + "";
        addDisposable(Observable.<String>create(e -> {
            cropAndCompress(bitmap, points, filePath, e);
        })
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(bindings) {
                    @Override
                    public void onNext(String newImgPath) {
                        // The cropped temporary file is handed on to be uploaded and processed;
                        // the dialog opened above stays open.
                        requestOssAndProcess(fnTypeStr, newImgPath);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        bindings.dismissLoadingDialogOfNoCancelable();
                    }
                }));
    }

    /**
     * Uploads synchronously with credentials from the STS response, then returns the public URL as
     * a one-item Observable for flatMap. The object key is file_dir followed by a generated trace
     * key and ".jpg", and the URL is res_base_url followed by that same key.
     */
    public static ObservableSource<String> uploadToOss(String fileName, GetStsAccountBean
            baseResponse) throws Exception {
        OSSClient ossClient = new OSSClient(AppHolder.getApp(), baseResponse.getEndpoint(),
                HttpClientFactory.createProvider(baseResponse.getAccesskey(), baseResponse.getAccesskeysecret(), baseResponse.getSecuritytoken()),
                HttpClientFactory.newDefaultConfig());
        String shortFileName = AppConfigHelper.buildTraceKey() + ".jpg";
        String object = baseResponse.getFile_dir() + shortFileName;
        // The upload reads straight from the local path; the bucket and directory come from the
        // credential response.
        PutObjectRequest put = new PutObjectRequest(baseResponse.getBucketname(), object, fileName);
        ossClient.putObject(put);

        return Observable.just(baseResponse.getRes_base_url() + baseResponse.getFile_dir() + shortFileName);
    }


    /**
     * 制作证件照 特殊处理
     */
    public void processPhotoBgColor(final String imgFile, String imgPath) {
        bindings.showLoadingDialogOfNoCancelable();
        // Sends the uploaded URL with the two fixed arguments the service expects. The result URL
        // is downloaded and shown, and only then is usage for code 123 counted.
        addDisposable(dataManager.inchPhotoProcessBgColor(imgPath, 2, 1)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<PhotoResultBean>(bindings) {
                    @Override
                    public void onNext(PhotoResultBean baseResponse) {
                        saveCroppedPicture(imgFile, baseResponse.getUrl());
                        addUserAppNum(123);
                    }

                    // Failures are reported as a toast with the exception message, and the dialog
                    // is closed here.
                    @Override
                    public void onError(Throwable t) {
                        bindings.dismissLoadingDialogOfNoCancelable();
                        bindings.showToast("制作失败：" + t.getMessage());
                    }
                }));

    }


    /**
     * 提交到百度平台识别
     */
    public void ocrGeneralText(final String imgFile) {
        bindings.showLoadingDialogOfNoCancelable();
        // The image goes as Base64 with the first language entry from AppConfig.
        // handleResultOfBaidu is used for this response instead of handleResult.
        addDisposable(dataManager.ocrGeneralBasic(HttpHelperImpl.fileToBase64(FileUtils.getFileByPath(imgFile)), AppConfig.languageStrType[0])
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResultOfBaidu())
                .subscribeWith(new BaseObserver<GeneralScanBean>(bindings) {
                    @Override
                    public void onNext(GeneralScanBean baseResponse) {
                        bindings.dismissLoadingDialogOfNoCancelable();
                        // Each recognized line is followed by a newline. For example, words "A"
                        // and "B" produce "A\nB\n".
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < baseResponse.getWords_result().size(); i++) {
                            sb.append(baseResponse.getWords_result().get(i).getWords()).append("\n");
                        }
                        // Usage is counted before the text is shown, and only on success.
                        addUserAppNum(101);
                        bindings.showOcrResult(sb.toString());
                    }

                    @Override
                    public void onError(Throwable t) {
                        bindings.dismissLoadingDialogOfNoCancelable();
                        t.printStackTrace();
                        bindings.showToast("制作失败：" + t.getMessage());
                    }
                }));
    }

    /**
     * 图片处理
     */
    public void processPictures(final String fnTypeStr, final String imgFile, String newImgPath) {
        // Sends the uploaded URL to the task API with type 0. isNeedAd is 1 only when checkIsGoh
        // is false and at least one free ad-watch repair remains. When the platform is "nwdn",
        // compared without regard to case, the task finishes later and is polled. Otherwise the
        // result comes back inline as Base64.
        bindings.showLoadingDialogOfNoCancelable();
        int isNeedAd;
        if (!SimplifyUtil.checkIsGoh() && SimplifyUtil.getOneWatchAdFreeRepairNum() > 0) {
            isNeedAd = 1;
        } else {
            isNeedAd = 0;
        }
        addDisposable(dataManager.createProcessPicturesTask(fnTypeStr, newImgPath, 0, isNeedAd)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<BaiDuAndNwdnBean>(bindings) {
                    @Override
                    public void onNext(BaiDuAndNwdnBean baseResponse) {
                        if (baseResponse != null) {
                            if ("nwdn".equals(baseResponse.getHandle_platform().toLowerCase())) {
                                // 每个新任务重新计算轮询次数
                                retryCount = 0;
                                scheduleResultPoll(imgFile, baseResponse.getTaskid(), fnTypeStr);
                            } else {
                                // Before the inline result is converted, a full-quality copy of
                                // the source is written to a new temporary file.
                                // createPicBeanFromFile deletes that copy.
                                Bitmap bitmap = BitmapHelper.decodeFile(imgFile);
                                String newFilePath = FilePathHelper.createTempImagePath();
                                BitmapHelper.saveBitmap(bitmap, newFilePath, 100);
                                bitmap.recycle();
                                String imgBase64 = baseResponse.getImageBase64();
                                if (!TextUtils.isEmpty(imgBase64)) {
                                    PicBean bean = createPicBeanFromFile(imgBase64, imgFile, newFilePath);
                                    bindings.dismissLoadingDialogOfNoCancelable();
                                    bindings.showPicResult(bean);
                                } else {
                                    bindings.dismissLoadingDialogOfNoCancelable();
                                    bindings.showToast("处理失败，错误码：-100");
                                }
                            }
                        } else {
                            bindings.dismissLoadingDialogOfNoCancelable();
                            bindings.showToast("处理失败，错误码：-100");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Shows the usage-limit message when ad-free repair is displayed, no ad
                        // can be watched and no free repairs remain. Otherwise a ServerException
                        // shows its own message and any other error shows the limit message.
                        if (SimplifyUtil.isShowAdFreeRepair() && !SimplifyUtil.isCanWatchAdRepair() && SimplifyUtil.getOneWatchAdFreeRepairNum() == 0) {
                            bindings.showToast("您当前使用次数已达上限");
                        } else {
                            if (t instanceof ServerException) {
                                bindings.showToast(t.getMessage());
                            } else {
                                bindings.showToast("您当前使用次数已达上限");
                            }
                        }
                        t.printStackTrace();
                        bindings.dismissLoadingDialogOfNoCancelable();
                    }
                }));
    }

    /**
     * 图片处理
     */
    public void processPicturesWithType(final String fnTypeStr, final String imgFile, String newImgPath, int type) {
        // Works like processPictures but sends the given type in place of 0. requestOssAndProcess
        // uses it for code 130 and passes compressQuality as the type.
        bindings.showLoadingDialogOfNoCancelable();
        int isNeedAd;
        if (!SimplifyUtil.checkIsGoh() && SimplifyUtil.getOneWatchAdFreeRepairNum() > 0) {
            isNeedAd = 1;
        } else {
            isNeedAd = 0;
        }
        addDisposable(dataManager.createProcessPicturesTask(fnTypeStr, newImgPath, type, isNeedAd)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<BaiDuAndNwdnBean>(bindings) {
                    @Override
                    public void onNext(BaiDuAndNwdnBean baseResponse) {
                        if (baseResponse != null) {
                            if ("nwdn".equals(baseResponse.getHandle_platform().toLowerCase())) {
                                // 每个新任务重新计算轮询次数
                                retryCount = 0;
                                scheduleResultPoll(imgFile, baseResponse.getTaskid(), fnTypeStr);
                            } else {
                                Bitmap bitmap = BitmapHelper.decodeFile(imgFile);
                                String newFilePath = FilePathHelper.createTempImagePath();
                                BitmapHelper.saveBitmap(bitmap, newFilePath, 100);
                                bitmap.recycle();
                                String imgBase64 = baseResponse.getImageBase64();
                                if (!TextUtils.isEmpty(imgBase64)) {
                                    PicBean bean = createPicBeanFromFile(imgBase64, imgFile, newFilePath);
                                    bindings.dismissLoadingDialogOfNoCancelable();
                                    bindings.showPicResult(bean);
                                } else {
                                    bindings.dismissLoadingDialogOfNoCancelable();
                                    bindings.showToast("处理失败，错误码：-100");
                                }
                            }
                        } else {
                            bindings.dismissLoadingDialogOfNoCancelable();
                            bindings.showToast("处理失败，错误码：-100");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (SimplifyUtil.isShowAdFreeRepair() && !SimplifyUtil.isCanWatchAdRepair() && SimplifyUtil.getOneWatchAdFreeRepairNum() == 0) {
                            bindings.showToast("您当前使用次数已达上限");
                        } else {
                            if (t instanceof ServerException) {
                                bindings.showToast(t.getMessage());
                            } else {
                                bindings.showToast("您当前使用次数已达上限");
                            }
                        }
                        t.printStackTrace();
                        bindings.dismissLoadingDialogOfNoCancelable();
                    }
                }));
    }

    /**
     * Decodes the inline Base64 result into a new temporary file at quality 100. It returns a
     * PicBean that pairs urlPath with that new file and has an empty string and 0 as its last two
     * fields. The temFile passed in is deleted before returning.
     */
    public final PicBean createPicBeanFromFile(String imgBase64, String urlPath, String temFile) {
        Bitmap stretchPic = BitmapHelper.base64ToBitmap(imgBase64);

        String newFilePath = FilePathHelper.createTempImagePath();
        BitmapHelper.saveBitmap(stretchPic, newFilePath, 100);
        PicBean bean = new PicBean(urlPath, newFilePath, "", 0);
        File temFile1 = new File(temFile);
        FileUtils.delete(temFile1);
        return bean;
    }

    /**
     * Each call arms one 5-second timer whose callback issues one poll. Polls are therefore
     * chained one after another rather than run on a fixed interval.
     */
    public void scheduleResultPoll(String filePath, String jobId, String fnType) {
        addDisposable(Observable.timer(5, TimeUnit.SECONDS)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(aLong -> {
                    retryProcessResult(filePath, jobId, fnType, aLong);
                }));
    }

    /**
     * Every scheduled poll raises retryCount once, after the request has been issued. The limit
     * check in pollProcessResult compares against this running total.
     */
    private void retryProcessResult(String filePath, String jobId, String fnType, Long aLong) throws Exception {
        // 添加轮询机制
        pollProcessResult(filePath, jobId, fnType);
        retryCount++;
    }

    /**
     * Reads the task status. -98 means not finished and schedules another poll. 1 with an image
     * URL downloads the result, while 1 without a URL is also treated as not finished. Any other
     * status shows the server message. Polling ends with a timeout toast once retryCount exceeds
     * 12, which takes at least thirteen 5-second waits.
     */
    public void pollProcessResult(final String imgFile, String jobId, final String fnTypeStr) {
        addDisposable(dataManager.getProcessPicturesResult(jobId, fnTypeStr)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(bindings) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse == null) {
                            bindings.dismissLoadingDialogOfNoCancelable();
                            bindings.showToast("数据异常，图片处理失败");
                            return;
                        }

                        switch (baseResponse.getStatus()) {
                            case -98:
                                if (retryCount > 12) {
                                    bindings.dismissLoadingDialogOfNoCancelable();
                                    bindings.showToast("处理超时，图片处理失败");
                                } else {
                                    scheduleResultPoll(imgFile, jobId, fnTypeStr);
                                }
                                break;
                            case 1:
                                // The data is cast to NwdnGetTaskNewBean, so the response for
                                // status 1 has to carry that type.
                                NwdnGetTaskNewBean data = (NwdnGetTaskNewBean) baseResponse.getData();
                                if (data == null) {
                                    bindings.dismissLoadingDialogOfNoCancelable();
                                    bindings.showToast("数据异常，图片处理失败");
                                    return;
                                }
                                if (!TextUtils.isEmpty(data.getImg_url())) {
                                    saveCroppedPicture(imgFile, data.getImg_url());
                                } else {
                                    //数据正常，视为未完成呗
                                    if (retryCount > 12) {
                                        bindings.dismissLoadingDialogOfNoCancelable();
                                        bindings.showToast("处理超时，图片处理失败");
                                    } else {
                                        scheduleResultPoll(imgFile, jobId, fnTypeStr);
                                    }
                                }
                                break;
                            default:
                                bindings.dismissLoadingDialogOfNoCancelable();
                                bindings.showToast(baseResponse.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        bindings.dismissLoadingDialogOfNoCancelable();
                    }
                }));
    }

    /**
     * Downloads the processed image into DOWNLOAD_DIR under the file name taken from the URL. The
     * view gets a PicBean that pairs the original imgFile with the downloaded file and uses the
     * default scanner filters. Any existing file with that name is deleted first, so the download
     * writes a fresh file.
     */
    public void saveCroppedPicture(final String imgFile, final String url) {
        // FileDownloader is set up with the view's context on each call, before any download task
        // is created.
        FileDownloader.setup(bindings.getViewContext());
        String fileName = FilePathUtil.getFileNameFromUrl(url);
        String filePath = PathConstants.DOWNLOAD_DIR + fileName;
        if (FileUtils.isFileExists(filePath)) {
            FileUtils.delete(filePath);
        }
        // The dialog opened by the processing call that led here is closed on both outcomes.
        addDisposable(Observable.<String>create(e -> saveRemoteFile(url, filePath, e))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(bindings) {
                    @Override
                    public void onNext(String t) {
                        bindings.dismissLoadingDialogOfNoCancelable();
                        PicBean bean = new PicBean(imgFile, t, null, SimplifySetConfigUtil.getScannerDefFilters());
                        bindings.showPicResult(bean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        bindings.dismissLoadingDialogOfNoCancelable();
                        bindings.showToast("处理失败：-101");
                    }
                }));
    }

    /**
     * Turns the downloader's callbacks into one Observable result: completion emits the target
     * path, and any download error becomes a LocalDisposeException with the message "保存失败".
     * Paused, pending, progress and warn do nothing, so the stream ends only through completed or
     * error.
     */
    private void saveRemoteFile(final String url, final String filePath, ObservableEmitter<String> e) throws Exception {
        FileDownloader.getImpl().create(url).setPath(filePath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void error(BaseDownloadTask task, Throwable e1) {
                        e.onError(new LocalDisposeException("保存失败"));
                        e.onComplete();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        e.onNext(filePath);
                        e.onComplete();
                    }
                }).start();
    }

    /**
     * 添加使用次数
     */
    public void addUserAppNum(int appFuncType) {
        // Reports one use of the given function code and ignores the response. Errors go to
        // BaseObserver's default handling and never reach the result the user sees.
        addDisposable(dataManager.addUserAppNum(appFuncType + "").compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse<AddUserAppNumBean>>(bindings) {
                    @Override
                    public void onNext(BaseResponse<AddUserAppNumBean> response) {

                    }
                }));
    }

}
