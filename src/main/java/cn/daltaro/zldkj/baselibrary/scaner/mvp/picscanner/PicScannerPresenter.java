/*
 * Drives a document-scanner screen from a presenter bound to a view contract: it finds crop
 * corners, rotates, crops and filters pictures, and runs remote image jobs whose results go back
 * through the bindings. Most public methods show a loading dialog, wrap blocking work in an
 * Observable, apply RxUtils.rxSchedulerHelper, and register the subscription with addDisposable,
 * so the view gets exactly one onNext or onError callback. Enhancement has two routes: Baidu-style
 * endpoints on dataManager that return a base64 image, and an nwdn route that uploads to OSS,
 * creates a task, polls it every five seconds, then downloads the output. The pollCount field is
 * the only mutable state, and it is shared across that polling chain.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;

import base.BasePresenter;

import cn.daltaro.zldkj.baselibrary.scaner.widget.CropImageView;
import cn.misatix.data.http.core.bean.baidu.BaiDuPicBean;
import cn.misatix.data.http.core.bean.baidu.ocr.GeneralScanBean;
import cn.misatix.data.http.core.bean.nwdn.NwdnCreateTaskBean;
import cn.misatix.data.http.core.bean.nwdn.NwdnGetTaskBean;
import cn.misatix.data.http.core.bean.order.GetCommentRandomBean;
import cn.misatix.data.http.core.bean.oss.GetStsAccountBean;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.bean.other.RotateBean;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.http.HttpHelperImpl;
import cn.misatix.data.http.core.http.exception.LocalDisposeException;
import cn.misatix.data.http.core.http.exception.ServerException;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifySetConfigUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.GsonUtils;

import common.R;

import app.constants.PathConstants;

import app.core.EventBus;

import croputil.CropPointHelper;
import scanner.ScanPathReporter;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.OSSClient;

import app.helper.FilePathUtil;

import imaging.BitmapHelper;
import files.FilePathHelper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import app.link.AppConfigHelper;
import app.link.SchemeUrls;

import app.network.HttpClientFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.util.AppHolder;

public class PicScannerPresenter extends BasePresenter<PicScanContract.ViewContract> {
    /**
     * Counts status polls for the current nwdn task; createNwdnTask resets it to 0 and
     * pollTaskAfterDelay bumps it, and pollTaskStatus gives up once it exceeds 10.
     */
    public int pollCount = 0;

    /**
     * Subscribes to finish events every time a view attaches, so the view can close its activity
     * as soon as it is bound.
     */
    @Override
    public void attachView(PicScanContract.ViewContract view) {
        super.attachView(view);
        registerFinishEvent();
    }

    /**
     * Listens on the app EventBus for FinishActyEvent and passes the event's activity string to
     * the view on the main thread; the subscription is held by addDisposable like every other
     * stream here.
     */
    public final void registerFinishEvent() {
        addDisposable(EventBus.getInstance().toObservable(FinishActyEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> bindings.onActivityFinish(event.getActyStr())));
    }

    /**
     * 裁剪角点检测
     */
    public static void detectCropPoints(Bitmap picOfOriginal, ObservableEmitter<Point[]> e) throws Exception {
        // Runs on whatever thread the caller subscribes on; prepareForScan adapts the bitmap
        // before ScanPathReporter searches it for corners, and the emitter receives a single point
        // array followed by completion.
        Point[] pts = ScanPathReporter.getInstance()
                .detectPoints(BitmapHelper.prepareForScan(picOfOriginal));
        e.onNext(pts);
        e.onComplete();
    }

    /**
     * Corner detection can be slow, so it runs inside Observable.create; on success the dialog is
     * closed and the points go to showFullCrop, while on failure BaseObserver handles the error
     * first and the dialog is closed afterwards.
     */
    public void requestCropPoints(Bitmap picOfOriginal) {

        bindings.showLoadingDialog();
        addDisposable(Observable.<Point[]>create(e -> detectCropPoints(picOfOriginal, e))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Point[]>(bindings) {
                    @Override
                    public void onNext(Point[] pts) {
                        bindings.dismissLoadingDialog();
                        bindings.showFullCrop(pts);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * Rotates both the on-screen bitmap and the full-size file by 90 degrees and moves the crop
     * corners along with them, so the view can redraw without detecting corners again; it emits
     * one RotateBean holding the rotated preview and the new points.
     */
    public static void cropAndRotateImage(CropImageView imgView, String filePath, ObservableEmitter<RotateBean> e) throws Exception {
        Bitmap oriBmp = imgView.getBitmap();
        // oriBmp keeps its unrotated size because rotatePoints below needs the width and height
        // from before the turn to map each corner correctly.
        Bitmap oriSource = BitmapHelper.rotate(90, oriBmp);

        // 加载原图
        Bitmap originalBitmap0 = BitmapHelper.decodeFile(filePath);
        // The full-resolution file is decoded and rotated on its own, so the saved image follows
        // the preview and is not limited to the preview's resolution.
        Bitmap originalBitmap = BitmapHelper.rotate(90, originalBitmap0);

        // 获取旋转裁剪角点
        Point[] pts = imgView.getCropPoints();
        // 旋转后角点
        Point[] finalPoints = CropPointHelper.rotatePoints(90, 1.0F, new int[]{
                pts[0].x, pts[0].y, pts[1].x, pts[1].y, pts[2].x, pts[2].y, pts[3].x, pts[3].y
        }, oriBmp.getWidth(), oriBmp.getHeight());

        // 用旋转后的原图覆盖文件
        FileUtils.delete(filePath);
        // The file is deleted first and then overwritten in place, so later steps that read
        // filePath pick up the rotated image; a failed save is not checked here.
        ImageUtils.save(originalBitmap, filePath, Bitmap.CompressFormat.JPEG);

        RotateBean rotateBean = new RotateBean();
        rotateBean.setOpBitmap(oriSource);
        rotateBean.setCropPoints(finalPoints);
        e.onNext(rotateBean);

        e.onComplete();
    }

    /**
     * Calls cropAndRotateImage off the main thread and passes the RotateBean to onRotateResult; on
     * error the dialog is closed after BaseObserver's handling and the stack trace is printed.
     */
    public void rotateImage(CropImageView imgView, String filePath) {

        bindings.showLoadingDialog();

        addDisposable(Observable.<RotateBean>create(e -> cropAndRotateImage(imgView, filePath, e))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<RotateBean>(bindings) {
                    @Override
                    public void onNext(RotateBean rotateBean) {
                        bindings.dismissLoadingDialog();
                        bindings.onRotateResult(rotateBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Saves the uncropped picture, perspective-crops it at the given corners, rescales the result
     * to the quadrilateral's edge lengths, applies the default filter and saves that copy; a
     * failed save is reported through Observable.error with LocalDisposeException code -10 instead
     * of throwing.
     */
    private ObservableSource<PicBean> cropAndFilterImage(Point[] points, Bitmap img) throws Exception {


        String picOfOriPath = FilePathHelper.newImagePath();
        // The uncropped image is kept as its own file so the PicBean can point back to it; the
        // false flag leaves the source bitmap unrecycled because it is still needed for cropping.
        boolean suc = ImageUtils.save(img, picOfOriPath, Bitmap.CompressFormat.JPEG, false);
        if (!suc) {
            return Observable.error(new LocalDisposeException("图片保存失败", -10));
        }

        // The smartcropper view is created only as a cropping tool and is never shown; it needs
        // the view's context, and the image must be set before the points for crop() to use them.
        me.pqpo.smartcropperlib.view.CropImageView cropView =
                new me.pqpo.smartcropperlib.view.CropImageView(bindings.getViewContext());
        // 设置待裁剪的图片
        cropView.setImageToCrop(img);
        cropView.setCropPoints(points);
        Bitmap croppedBitmap = cropView.crop();

        //裁剪图片高宽
        double width = Math.sqrt(Math.abs(points[1].x - points[0].x) * Math.abs(points[1].x - points[0].x) + Math.abs(points[1].y - points[0].y) * Math.abs(points[1].y - points[0].y));
        // Width is the length of the edge from point 0 to point 1, and height is the length from
        // point 0 to point 3; for example, points[0]=(0,0) and points[1]=(300,400) give
        // sqrt(90000+160000)=500.
        double height = Math.sqrt(Math.abs(points[3].y - points[0].y) * Math.abs(points[3].y - points[0].y) + Math.abs(points[3].x - points[0].x) * Math.abs(points[3].x - points[0].x));
        Bitmap scaledBitmap = BitmapHelper.scale(croppedBitmap, (int) width, (int) height);

        //图片滤镜处理
        Bitmap picOfFilter = null;
        // When scaling returns null, the filter is applied to the uncropped image, and only if a
        // default filter is configured (not 0); otherwise the scaled crop is always filtered.
        if (scaledBitmap == null) {
            if (SimplifySetConfigUtil.getScannerDefFilters() != 0) {
                picOfFilter = BitmapHelper.applyDefaultFilter(bindings.getViewContext(), img);
            }
        } else {
            picOfFilter = BitmapHelper.applyDefaultFilter(bindings.getViewContext(), scaledBitmap);
        }

        //保存滤镜处理后的图片
        String filPath = "";
        // filPath stays empty when there is no filtered bitmap, so the PicBean then carries an
        // empty filtered path next to the original path.
        if (picOfFilter != null) {
            filPath = FilePathHelper.newImagePath();
            boolean suc1 = ImageUtils.save(picOfFilter, filPath, Bitmap.CompressFormat.JPEG, true);
            if (!suc1) {
                return Observable.error(new LocalDisposeException("图片保存失败", -10));
            }
        }

        // The corners are stored as JSON along with the configured filter id, so the crop and
        // filter can be shown again later from the bean alone.
        PicBean picInfo = new PicBean(picOfOriPath, filPath, GsonUtils.toJson(points),
                SimplifySetConfigUtil.getScannerDefFilters());

        // Both working bitmaps are released only after the bean is built; the caller's original
        // bitmap is left as it is.
        BitmapHelper.recycle(scaledBitmap);
        BitmapHelper.recycle(picOfFilter);
        return Observable.just(picInfo);
    }

    /**
     * The bitmap is fed through just/flatMap so that cropAndFilterImage, which can throw, runs
     * inside the stream and its failures arrive in onError.
     */
    public void applyCropAndFilter(Bitmap picOfOriginal, Point[] points) {
        // 处理裁剪后的图片 返回保存的信息
        addDisposable(Observable.just(picOfOriginal)
                .flatMap(e -> cropAndFilterImage(points, e))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<PicBean>(bindings) {
                    @Override
                    public void onNext(PicBean r) {
                        bindings.dismissLoadingDialog();
                        bindings.onPicBeanLoaded(r);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * Crops with ScanPathReporter straight to a new file, then reads the file back to check the
     * Baidu size rules before anything is uploaded; it emits the file path, or an error carrying a
     * ServerException message for the user.
     */
    public static void prepareImageForUpload(Bitmap ori, Point[] points, ObservableEmitter<String> e) throws Exception {
        // 保存图片
        String filePath = FilePathHelper.newImagePath();
        ScanPathReporter.getInstance()
                .crop(BitmapHelper.prepareForScan(ori), points, filePath);

        //判断图片是否符合baidu  OCR接口要求
        Bitmap tBB = ImageUtils.getBitmap(filePath);
        // If the file cannot be decoded, the checks are skipped and the path is still emitted.
        if (tBB != null) {
            int ow = tBB.getWidth();
            int oh = tBB.getHeight();

            // width and height here mean the longer and the shorter side, so the checks do not
            // depend on orientation.
            int width = ow > oh ? ow : oh;
            int height = ow < oh ? ow : oh;

            // The longer side may be at most 4900 pixels; each failing branch recycles the bitmap
            // before reporting the error.
            if (width > 4900) {
                BitmapHelper.recycle(tBB);
                e.onError(new ServerException("请上传正常的图片（图片最大边必须小于5000像素）"));
                e.onComplete();
                return;
            }
            if (height < 20) {
                BitmapHelper.recycle(tBB);
                e.onError(new ServerException("请上传正常的图片（图片最小边必须大于20像素）"));
                e.onComplete();
                return;
            }
            // A float division is used so the ratio is exact; for example, 4000x1000 gives 4.0 >
            // 3.9 and is rejected, while 3800x1000 gives 3.8 and passes.
            if (width * 1f / height > 3.9) {
                BitmapHelper.recycle(tBB);
                e.onError(new ServerException("请上传正常的图片（裁剪后长宽比例必须小于4）"));
                e.onComplete();
                return;
            }
        }
        // The bitmap from the check is released before the path is emitted, and the cropped file
        // itself stays on disk for the upload.
        BitmapHelper.recycle(tBB);
        e.onNext(filePath);
        e.onComplete();
    }

    /**
     * Picks the nwdn route only when a stored account JSON has both a key and a secret that are
     * not empty; a missing preference, bad JSON or missing field sends the request to
     * processImageWithType instead.
     */
    public void processWithNwdnAccount(int mCurrentProcessType, Bitmap picOfOriginal, Point[] points) {
        boolean isUpFlag = true;
        try {
            // The default is an empty string, and new JSONObject throws on it, so the catch block
            // below covers the case where no account was ever saved.
            String content = (String) SPCommonUtil.get("nwdn_account_json", "");
            JSONObject json = new JSONObject(content);
            String key = json.getString("key");
            String secret = json.getString("secret");
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(secret)) {
                isUpFlag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isUpFlag = true;
        }
        if (isUpFlag) {
            processImageWithType(mCurrentProcessType, picOfOriginal, points);
            return;
        }
        // A dialog that cannot be cancelled is used because the nwdn chain (upload, create, poll,
        // download) runs for several calls, and the dialog must stay until a final result or
        // error.
        bindings.showLoadingDialogOfNoCancelable();
        addDisposable(Observable.<String>create(e -> prepareImageForUpload(picOfOriginal, points, e))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(bindings) {
                    @Override
                    public void onNext(String filePath) {
                        // On success the dialog is left open, since startNwdnTask goes on with the
                        // same dialog for the next step.
                        startNwdnTask(mCurrentProcessType, filePath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialogOfNoCancelable();
                    }
                }));
    }

    /**
     * Crops to one file, saves a second copy at quality 100, sends it base64-encoded for general
     * OCR with the CHN_ENG language setting, and turns the word list into text; both temporary
     * files are deleted once the response arrives.
     */
    private ObservableSource<String> runOcrRecognition(Bitmap picOfOriginal, Point[] points, Bitmap ignored) throws Exception {
        final String originalPath = FilePathHelper.newImagePath();
        ScanPathReporter.getInstance()
                .crop(BitmapHelper.prepareForScan(picOfOriginal), points, originalPath);
        // Decoding the saved crop gives a plain bitmap that saveBitmap can write to a new file
        // before it is encoded and sent.
        Bitmap cropped = BitmapHelper.decodeFile(originalPath);
        final String compressedPath = FilePathHelper.newImagePath();
        BitmapHelper.saveBitmap(cropped, compressedPath, 100);
        cropped.recycle();
        return dataManager.ocrGeneralBasic(HttpHelperImpl.fileToBase64(
                FileUtils.getFileByPath(compressedPath)), "CHN_ENG")
                .compose(RxUtils.handleResultOfBaidu())
                .flatMap((GeneralScanBean generalScanBean) -> {
                    StringBuffer sb = new StringBuffer();
                    // Each recognised word entry is followed by a newline, so an empty result list
                    // gives an empty string rather than an error.
                    for (int i = 0; i < generalScanBean.getWords_result().size(); i++) {
                        sb.append(generalScanBean.getWords_result().get(i).getWords()).append("\n");
                    }
                    // The files are removed only on a successful response; an error from the
                    // request skips this flatMap.
                    FileUtils.delete(new File(compressedPath));
                    FileUtils.delete(new File(originalPath));
                    return Observable.just(sb.toString());
                });
    }

    /**
     * Shows a loading dialog, runs OCR on the cropped area, and sends the joined text to
     * showOcrResult.
     */
    public void recognizeText(Bitmap picOfOriginal, Point[] pts) {
        bindings.showLoadingDialog();
        addDisposable(Observable.just(picOfOriginal)
                .flatMap(e -> runOcrRecognition(picOfOriginal, pts, e))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(bindings) {
                    @Override
                    public void onNext(String r) {
                        bindings.dismissLoadingDialog();
                        bindings.showOcrResult(r);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * Crops and checks the picture against the same rules as prepareImageForUpload, then sends it
     * to one Baidu endpoint chosen by enhanceType; each branch turns the returned image into a
     * PicBean through buildPicBeanFromImage.
     */
    private ObservableSource<PicBean> runEnhanceTask(Bitmap picOfOriginal, Point[] pts, int enhanceType, Bitmap ignored) throws Exception {
        final String originalPath = FilePathHelper.newImagePath();
        ScanPathReporter.getInstance()
                .crop(BitmapHelper.prepareForScan(picOfOriginal), pts, originalPath);
        Bitmap cropped = BitmapHelper.decodeFile(originalPath);
        int width = cropped.getWidth();
        int height = cropped.getHeight();
        // max and min are the longer and shorter side; for a square both equal the width, which is
        // fine for the checks below.
        int max = width > height ? width : height;
        int min = width >= height ? height : width;
        // Unlike prepareImageForUpload, a failed check here leaves the cropped bitmap unrecycled
        // and returns the error through the stream.
        if (max > 4900) {
            return Observable.error(new ServerException("请上传正常的图片（图片最大边必须小于5000像素）"));
        }
        if (min < 20) {
            return Observable.error(new ServerException("请上传正常的图片（图片最小边必须大于20像素）"));
        }
        if (max * 1f / min > 3.9) {
            return Observable.error(new ServerException("请上传正常的图片（裁剪后长宽比例必须小于4）"));
        }
        final String compressedPath = FilePathHelper.newImagePath();
        BitmapHelper.saveBitmap(cropped, compressedPath, 100);
        cropped.recycle();

        // 2, 4, 5, 7, 12, 14, 18 and 19 each pick their own endpoint; every other value, including
        // 0 and 1, falls to default and calls picScan.
        switch (enhanceType) {
            // Java matches the listed cases before default no matter where default is written, so
            // placing it first does not change which branch runs.
            default:
                return dataManager.picScan(
                        HttpHelperImpl.fileToBase64(FileUtils.getFileByPath(compressedPath)))
                        .compose(RxUtils.handleResultOfBaidu())
                        .flatMap(baiDuPicBean -> picScanResult(originalPath, compressedPath, baiDuPicBean));
            case 2:
                return dataManager.picAddColor(
                        HttpHelperImpl.fileToBase64(FileUtils.getFileByPath(compressedPath)))
                        .compose(RxUtils.handleResultOfBaidu())
                        .flatMap(baiDuPicBean -> picAddColorResult(originalPath, compressedPath, baiDuPicBean));
            case 4:
                return dataManager.dehaze(
                        HttpHelperImpl.fileToBase64(FileUtils.getFileByPath(compressedPath)))
                        .compose(RxUtils.handleResultOfBaidu())
                        .flatMap(baiDuPicBean -> dehazeResult(originalPath, compressedPath, baiDuPicBean));
            case 5:
                return dataManager.contrast_enhance(
                        HttpHelperImpl.fileToBase64(FileUtils.getFileByPath(compressedPath)))
                        .compose(RxUtils.handleResultOfBaidu())
                        .flatMap(baiDuPicBean -> contrastEnhanceResult(originalPath, compressedPath, baiDuPicBean));
            case 7:
                return dataManager.stretchRestore(
                        HttpHelperImpl.fileToBase64(FileUtils.getFileByPath(compressedPath)))
                        .compose(RxUtils.handleResultOfBaidu())
                        .flatMap(baiDuPicBean -> stretchRestoreResult(originalPath, compressedPath, baiDuPicBean));
            case 12:
                return dataManager.cartoon(
                        HttpHelperImpl.fileToBase64(FileUtils.getFileByPath(compressedPath)), "anime")
                        .compose(RxUtils.handleResultOfBaidu())
                        .flatMap(baiDuPicBean -> cartoonResult(originalPath, compressedPath, baiDuPicBean));
            case 14:
                return dataManager.portrait(
                        HttpHelperImpl.fileToBase64(FileUtils.getFileByPath(compressedPath)), "foreground")
                        .compose(RxUtils.handleResultOfBaidu())
                        .flatMap(baiDuPicBean -> portraitResult(originalPath, compressedPath, baiDuPicBean));
            case 18:
                return dataManager.color_enhance(
                        HttpHelperImpl.fileToBase64(FileUtils.getFileByPath(compressedPath)))
                        .compose(RxUtils.handleResultOfBaidu())
                        .flatMap(baiDuPicBean -> colorEnhanceResult(originalPath, compressedPath, baiDuPicBean));
            case 19:
                return dataManager.bigger(
                        HttpHelperImpl.fileToBase64(FileUtils.getFileByPath(compressedPath)))
                        .compose(RxUtils.handleResultOfBaidu())
                        .flatMap(baiDuPicBean -> biggerResult(originalPath, compressedPath, baiDuPicBean));
        }
    }

    /**
     * Entry point for the Baidu enhancement route, also called by processWithNwdnAccount when no
     * nwdn account is stored; the result goes to showPicResult.
     */
    public void processImageWithType(int enhanceType, Bitmap originalBitmap, Point[] points) {
        bindings.showLoadingDialog();
        addDisposable(Observable.just(originalBitmap)
                .flatMap(e -> runEnhanceTask(originalBitmap, points, enhanceType, e))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<PicBean>(bindings) {
                    @Override
                    public void onNext(PicBean r) {
                        bindings.dismissLoadingDialog();
                        bindings.showPicResult(r);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        bindings.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * Fetches a random comment text, copies it through the view, and shows a success toast; the
     * scheduler is applied before handleResult, so unwrapping happens on the thread the scheduler
     * picks.
     */
    public void copyRandomComment() {
        addDisposable(dataManager.getCommentRandomBean()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<GetCommentRandomBean>(null) {
                    @Override
                    public void onNext(GetCommentRandomBean getCommentRandomBean) {
                        // The observer was built with a null view argument, yet the callbacks
                        // still reach the view through bindings.
                        bindings.copyText(getCommentRandomBean.getContent());
                        bindings.showToast(AppHolder.getApp().getString(R.string.toast_copy_comment_suc));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // On failure an empty string is copied, so the view always gets a copyText
                        // call.
                        bindings.copyText("");
                    }
                }));
    }

    /**
     * Builds an OSS client from the temporary STS credentials in bean, uploads the file under the
     * bean's directory with a generated name, and returns the public address made from
     * res_base_url, the directory and the file name.
     */
    public static ObservableSource<String> uploadImageToOss(String filePath, GetStsAccountBean bean) throws Exception {
        // 初始化OSSClient
        OSSClient oss = new OSSClient(AppHolder.getApp(), bean.getEndpoint(),
                HttpClientFactory.createProvider(bean.getAccesskey(), bean.getAccesskeysecret(), bean.getSecuritytoken()),
                HttpClientFactory.newDefaultConfig());
        // Each upload gets a new name from buildTraceKey plus a .jpg suffix; for example, a key
        // abc and directory dir/ give the object key dir/abc.jpg.
        String fileName = AppConfigHelper.buildTraceKey() + ".jpg";
        String objectKey = bean.getFile_dir() + fileName;
        // 创建上传请求对象
        PutObjectRequest putRequest = new PutObjectRequest(bean.getBucketname(),
                objectKey, filePath);
        // putObject blocks until the upload ends and throws on failure, which flatMap turns into
        // an onError downstream.
        oss.putObject(putRequest);
        // The returned address is what createNwdnTask sends to the task service as the image
        // source.
        return Observable.just(bean.getRes_base_url() + bean.getFile_dir() + fileName);
    }

    /**
     * Does the same upload as uploadImageToOss, and is paired with the credentials from
     * getStsAccountOfUnlogin.
     */
    public static ObservableSource<String> uploadImageToOssUnlogin(String filePath, GetStsAccountBean bean) throws Exception {

        // 初始化OSSClient
        OSSClient oss = new OSSClient(AppHolder.getApp(), bean.getEndpoint(),
                HttpClientFactory.createProvider(bean.getAccesskey(), bean.getAccesskeysecret(), bean.getSecuritytoken()),
                HttpClientFactory.newDefaultConfig());
        String fileName = AppConfigHelper.buildTraceKey() + ".jpg";
        String objectKey = bean.getFile_dir() + fileName;
        // 创建上传请求对象
        PutObjectRequest putRequest = new PutObjectRequest(bean.getBucketname(),
                objectKey, filePath);
        oss.putObject(putRequest);
        return Observable.just(bean.getRes_base_url() + bean.getFile_dir() + fileName);
    }

    /**
     * Gets STS credentials, uploads the file, and on success passes the resulting address to
     * createNwdnTask; the dialog closes only on error.
     */
    public void startNwdnTask(int mCurrentProcessType, String filePath) {
        bindings.showLoadingDialogOfNoCancelable();
        // isPayEnabled picks the credential request: getStsAccount when true,
        // getStsAccountOfUnlogin when false, each with the same argument "4".
        if (SchemeUrls.isPayEnabled()) {
            addDisposable(dataManager.getStsAccount("4")
                    .compose(RxUtils.handleResult())
                    .flatMap(getStsAccountBean -> uploadImageToOss(filePath, getStsAccountBean))
                    .compose(RxUtils.rxSchedulerHelper())
                    .subscribeWith(new BaseObserver<String>(bindings) {
                        @Override
                        public void onNext(String s) {
                            createNwdnTask(mCurrentProcessType, filePath, s);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            bindings.dismissLoadingDialogOfNoCancelable();
                        }
                    }));
        } else {
            addDisposable(dataManager.getStsAccountOfUnlogin("4")
                    .compose(RxUtils.handleResult())
                    .flatMap(getStsAccountBean -> uploadImageToOssUnlogin(filePath, getStsAccountBean))
                    .compose(RxUtils.rxSchedulerHelper())
                    .subscribeWith(new BaseObserver<String>(bindings) {
                        @Override
                        public void onNext(String s) {
                            createNwdnTask(mCurrentProcessType, filePath, s);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            bindings.dismissLoadingDialogOfNoCancelable();
                        }
                    }));
        }
    }

    /**
     * Maps the process type to a style code, creates a remote task with the uploaded image
     * address, and starts polling when a task bean comes back.
     */
    public void createNwdnTask(int mCurrentProcessType, String filePath, String normalS) {
        bindings.showLoadingDialogOfNoCancelable();
        String styCode = "enhance";
        // 0 and 1 give enhance, 19 gives exp-subtle, 9 gives exp-night, 8 gives scratch and 17
        // gives exp-angelic; any other value keeps the initial enhance.
        switch (mCurrentProcessType) {
            case 0:
            case 1:
                styCode = "enhance";
                break;
            case 19:
                styCode = "exp-subtle";
                break;
            case 9:
                styCode = "exp-night";
                break;
            case 8:
                styCode = "scratch";
                break;
            case 17:
                styCode = "exp-angelic";
                break;
        }
        // filePath is not sent here; it is carried through polling so the final PicBean can point
        // back to the local crop.
        addDisposable(dataManager.createTask(styCode, normalS)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResultOfNwdn())
                .subscribeWith(new BaseObserver<NwdnCreateTaskBean>(bindings) {
                    @Override
                    public void onNext(NwdnCreateTaskBean bean) {
                        // A null bean ends the chain with the -100 toast and starts no polling.
                        if (bean != null) {
                            // 每个新任务重新计算轮询次数
                            pollCount = 0;
                            scheduleTaskPoll(filePath, bean.getTaskid());
                        } else {
                            bindings.showToast("处理失败，错误码：-100");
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
     * Waits five seconds, then polls on the main thread; each wait is its own disposable, so
     * disposing the presenter stops a pending poll.
     */
    public void scheduleTaskPoll(String filePath, String taskId) {
        addDisposable(Observable.timer(5L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> pollTaskAfterDelay(filePath, taskId, tick)));
    }

    /**
     * The counter is bumped right after the status request is issued, so the timeout check in
     * pollTaskStatus sees the count that includes this poll.
     */
    private void pollTaskAfterDelay(String filePath, String taskId, Long ignored) throws Exception {
        pollTaskStatus(filePath, taskId);
        pollCount++;
    }

    /**
     * Asks for the task phase and decides the next step: 7 means done and starts the download,
     * above 7 means failure with the phase shown in the toast, and below 7 schedules another poll.
     */
    public void pollTaskStatus(String filePath, String taskId) {
        addDisposable(dataManager.getTask(taskId).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResultOfNwdn())
                .subscribeWith(new BaseObserver<NwdnGetTaskBean>(bindings) {
                    @Override
                    public void onNext(NwdnGetTaskBean bean) {
                        if (bean != null) {
                            if (bean.getPhase() == 7) {
                                downloadResultImage(filePath, bean.getOutput_url());
                            } else if (bean.getPhase() > 7){
                                bindings.dismissLoadingDialogOfNoCancelable();
                                bindings.showToast("处理失败，错误码：" + bean.getPhase());
                            }else {
                                // Polling stops with a timeout toast once the count passes 10;
                                // with five-second waits this gives the task roughly a minute in
                                // total.
                                if (pollCount > 10) {
                                    bindings.dismissLoadingDialogOfNoCancelable();
                                    bindings.showToast("处理超时");
                                } else {
                                    scheduleTaskPoll(filePath, taskId);
                                }
                            }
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
     * Downloads the finished image into the download directory under the name taken from its
     * address, then shows a PicBean that pairs the local crop with the downloaded file.
     */
    public void downloadResultImage(String filePathOri, String fileUrl) {
        // FileDownloader needs setup with a context before getImpl is used in downloadFile.
        FileDownloader.setup(bindings.getViewContext());
        String fileName = FilePathUtil.getFileName(fileUrl);
        String filePath = PathConstants.DOWNLOAD_DIR + fileName;
        // An old file with the same name is removed first, so a leftover from an earlier run is
        // not treated as already downloaded.
        if (FileUtils.isFileExists(filePath)) {
            FileUtils.delete(filePath);
        }
        addDisposable(Observable.<String>create(e -> downloadFile(fileUrl, filePath, e))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(bindings) {
                    @Override
                    public void onNext(String filePath) {
                        bindings.dismissLoadingDialogOfNoCancelable();
                        // The corner points are null because this result came from the remote
                        // service and holds no local crop data.
                        PicBean picInfo = new PicBean(filePathOri, filePath, null,
                                SimplifySetConfigUtil.getScannerDefFilters());
                        bindings.showPicResult(picInfo);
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
     * Adapts the callback-based downloader to the emitter: completed emits the path, error emits a
     * LocalDisposeException, and the other callbacks do nothing.
     */
    private void downloadFile(String url, String filePath, ObservableEmitter<String> e) throws Exception {
        FileDownloader.getImpl()
                .create(url)
                .setPath(filePath)//目标文件路径
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // The path emitted is the target path set above, so onNext in
                        // downloadResultImage gets the same location.
                        e.onNext(filePath);
                        e.onComplete();
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable throwable) {
                        // Calling onComplete after onError has no effect on the emitter, so
                        // subscribers see only the error.
                        e.onError(new LocalDisposeException("保存失败"));
                        e.onComplete();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }
                })
                .start();
    }

    /**
     * The result mappers from here to picScanResult each wrap buildPicBeanFromImage; only
     * portraitResult reads a different field from the response.
     */
    private ObservableSource<PicBean> stretchRestoreResult(String originalPath, String compressedPath, BaiDuPicBean baiDuPicBean) throws Exception {
        return Observable.just(buildPicBeanFromImage(baiDuPicBean.getImage(), originalPath, compressedPath));
    }

    private ObservableSource<PicBean> cartoonResult(String originalPath, String compressedPath, BaiDuPicBean baiDuPicBean) throws Exception {
        return Observable.just(buildPicBeanFromImage(baiDuPicBean.getImage(), originalPath, compressedPath));
    }

    private ObservableSource<PicBean> portraitResult(String originalPath, String compressedPath, BaiDuPicBean baiDuPicBean) throws Exception {
        // The portrait call asks for the foreground type, so the image is read from getForeground
        // instead of getImage.
        return Observable.just(buildPicBeanFromImage(baiDuPicBean.getForeground(), originalPath, compressedPath));
    }

    private ObservableSource<PicBean> colorEnhanceResult(String originalPath, String compressedPath, BaiDuPicBean baiDuPicBean) throws Exception {
        return Observable.just(buildPicBeanFromImage(baiDuPicBean.getImage(), originalPath, compressedPath));
    }

    private ObservableSource<PicBean> biggerResult(String originalPath, String compressedPath, BaiDuPicBean baiDuPicBean) throws Exception {
        return Observable.just(buildPicBeanFromImage(baiDuPicBean.getImage(), originalPath, compressedPath));
    }

    private ObservableSource<PicBean> contrastEnhanceResult(String originalPath, String compressedPath, BaiDuPicBean baiDuPicBean) throws Exception {
        return Observable.just(buildPicBeanFromImage(baiDuPicBean.getImage(), originalPath, compressedPath));
    }

    private ObservableSource<PicBean> picAddColorResult(String originalPath, String compressedPath, BaiDuPicBean baiDuPicBean) throws Exception {
        return Observable.just(buildPicBeanFromImage(baiDuPicBean.getImage(), originalPath, compressedPath));
    }

    private ObservableSource<PicBean> dehazeResult(String originalPath, String compressedPath, BaiDuPicBean baiDuPicBean) throws Exception {
        return Observable.just(buildPicBeanFromImage(baiDuPicBean.getImage(), originalPath, compressedPath));
    }

    private ObservableSource<PicBean> picScanResult(String originalPath, String compressedPath, BaiDuPicBean baiDuPicBean) throws Exception {
        return Observable.just(buildPicBeanFromImage(baiDuPicBean.getImage(), originalPath, compressedPath));
    }

    /**
     * Decodes the returned base64 image, saves it to a new file, and builds a bean that pairs the
     * cropped original with that file; the compressed upload copy is deleted, and the cropped
     * original is kept because the bean still refers to it.
     */
    public final PicBean buildPicBeanFromImage(String picBase64, String originalPath, String compressedPath) {
        Bitmap enhancedBitmap = BitmapHelper.base64ToBitmap(picBase64);
        final String resultPath = FilePathHelper.newImagePath();
        BitmapHelper.saveBitmap(enhancedBitmap, resultPath, 100);
        // The points are an empty string and the filter is 0 because the service result is final
        // and does not depend on a local crop or filter.
        PicBean picInfo = new PicBean(originalPath, resultPath, "",
                0);
        FileUtils.delete(new File(compressedPath));
        return picInfo;
    }

    /**
     * Applies the same crop and size checks as runEnhanceTask, then sends the image to the
     * style-transfer endpoint with the given model name.
     */
    private ObservableSource<PicBean> styleTransformTask(Bitmap picOfOriginal, Point[] pts, String model, Bitmap ignored) throws Exception {
        final String originalPath = FilePathHelper.newImagePath();
        ScanPathReporter.getInstance()
                .crop(BitmapHelper.prepareForScan(picOfOriginal), pts, originalPath);
        Bitmap cropped = BitmapHelper.decodeFile(originalPath);
        int width = cropped.getWidth();
        int height = cropped.getHeight();
        int max = width > height ? width : height;
        int min = width >= height ? height : width;
        if (max > 4900) {
            return Observable.error(new ServerException("请上传正常的图片（图片最大边必须小于5000像素）"));

        }
        if (min < 20) {
            return Observable.error(new ServerException("请上传正常的图片（图片最小边必须大于20像素）"));

        }
        if (max * 1f / min > 3.9) {
            return Observable.error(new ServerException("请上传正常的图片（裁剪后长宽比例必须小于4）"));

        }
        final String compressedPath = FilePathHelper.newImagePath();
        BitmapHelper.saveBitmap(cropped, compressedPath, 100);
        cropped.recycle();
        // The model string is passed through unchanged, and the response is turned into a PicBean
        // the same way as the other Baidu results.
        return dataManager.styleTrans(
                HttpHelperImpl.fileToBase64(FileUtils.getFileByPath(compressedPath)), model)
                .compose(RxUtils.handleResultOfBaidu())
                .flatMap(baiDuPicBean -> Observable.just(
                        buildPicBeanFromImage(baiDuPicBean.getImage(), originalPath, compressedPath)));

    }

    /**
     * Shows a loading dialog, runs style transfer off the main thread, and passes the resulting
     * PicBean to showPicResult.
     */
    public void runStyleTransfer(Bitmap picOfOriginal, Point[] pts, String model) {
        bindings.showLoadingDialog();
        addDisposable(Observable.just(picOfOriginal)
                .flatMap(e -> styleTransformTask(picOfOriginal, pts, model, e))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<PicBean>(bindings) {
                    @Override
                    public void onNext(PicBean picInfo) {
                        bindings.dismissLoadingDialog();
                        bindings.showPicResult(picInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }
 }
