/*
 * Runs the picture-editing and card-scan work for a PicEditContract.View2 view: corner detection,
 * card scaling and page layout, filter thumbnails, full-size filtering and perspective cropping.
 * Most public entry methods wrap a static or private worker in an Observable and apply
 * RxUtils.rxSchedulerHelper. They register the subscription with addDisposable and pass the result
 * to one bindings callback, and many show a loading dialog first. Workers report through an
 * ObservableEmitter: one onNext with a path, bitmap, bean or list, or onError with a
 * LocalDisposeException of code -10 when a JPEG save fails. Card workers take their target size
 * and scales from CardScanConfig.getCardSizes, write new files through FileUtils2 and recycle the
 * bitmap they were given once the final save has been tried, so callers must not reuse it.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;

import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.main.PicFilterBean;
import cn.misatix.data.http.core.bean.other.AddUserAppNumBean;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.bean.other.scaner.CardScanBean;
import cn.misatix.data.http.core.http.exception.LocalDisposeException;
import cn.misatix.data.http.core.http.exception.OtherException;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifySetConfigUtil;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.FileUtils;

import scanner.ScanPathReporter;

import app.constants.CardScanConfig;
import app.helper.FileUtils2;
import app.util.AppHolder;

import imaging.BitmapHelper;
import imaging.GpuFilterUtil;
import filter.FilterEngine;
import res.R;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import base.BasePresenter;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class PicEditPresenter extends BasePresenter<PicEditContract.View2> implements PicEditContract.Presenter {

    @Override
    public void saveBeanState(PicBean PicBean, int position) {

    }

    /**
     * Sends the count to dataManager as a decimal string, for example 3 becomes "3". onNext does
     * not read the response, so anything else that happens is left to BaseObserver.
     */
    public void addUserAppNum(int num) {
        addDisposable(dataManager.addUserAppNum("" + num).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse<AddUserAppNumBean>>(bindings) {
                    @Override
                    public void onNext(BaseResponse<AddUserAppNumBean> response) {
                    }
                }));
    }

    /*------------------------------CornerEdit------------------------- */


    @Override
    public void detectCropPoints(Bitmap bitmap) {
        // The dialog opens before the subscription and is closed on both the result path and the
        // error path below.
        bindings.showLoadingDialog();
        addDisposable(Observable.<Point[]>create(e -> PicEditPresenter.detectCorners(bitmap, e)).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Point[]>(bindings) {
                    @Override
                    public void onNext(Point[] points) {
                        bindings.dismissLoadingDialog();
                        bindings.onCropPointsDetected(points);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so BaseObserver can handle the error, and only
                        // then is the dialog closed.
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }

    // 扫描抠图
    public static void detectCorners(Bitmap bitmapTemp, ObservableEmitter<Point[]> e) throws Exception {
        //自动抠图
        Bitmap bitmap = BitmapHelper.prepareForScan(bitmapTemp);
        // Corners are searched on the bitmap returned by prepareForScan, not on bitmapTemp
        // directly. An exception thrown by scan inside Observable.create is routed to the
        // subscriber's onError.
        ScanPathReporter scanner = ScanPathReporter.getInstance();
        Point[] corners = scanner.scan(bitmap);
        e.onNext(corners);
        e.onComplete();
    }

    /*------------------------------Crop------------------------- */

    @Override
    public void rotateBitmap(Bitmap bitmapTemp, int cardType) {
        bindings.showLoadingDialog();
        // This lambda calls the static cropAndSave(int, Bitmap, emitter) overload, not the
        // instance method of the same name further down, and the saved path goes to onTextResult.
        addDisposable(Observable.<String>create(e -> PicEditPresenter.cropAndSave(cardType, bitmapTemp, e)).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(bindings) {
                    @Override
                    public void onNext(String sPath) {
                        bindings.dismissLoadingDialog();
                        bindings.onTextResult(sPath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * Only indices 0 and 1 of the size table change the output here. ImageUtils.scale resizes to
     * exactly cardWidth by cardHeight whatever the source aspect ratio, so a 600x900 input with a
     * 1000x630 card comes out 1000x630.
     */
    public static void cropAndSave(int cardType, Bitmap rotateBitmap, ObservableEmitter<String> e) throws Exception {
        float[] drawHeights = CardScanConfig.getCardSizes(cardType);
        int cardWidth = (int) drawHeights[0];
        int cardHeight = (int) drawHeights[1];
        float cardScale = drawHeights[2];
        float picScale = drawHeights[3];
        float autoSize5 = drawHeights[6];

        Bitmap cutBitmap = ImageUtils.scale(rotateBitmap, cardWidth, cardHeight);

        String bottomPath1 = FileUtils2.newPicPath();
        boolean saveSuccess1 = ImageUtils.save(cutBitmap, bottomPath1,
                Bitmap.CompressFormat.JPEG);
        // Both bitmaps, including the caller's input, are recycled before the save result is
        // checked, so they are gone on the success path and the failure path alike.
        rotateBitmap.recycle();
        cutBitmap.recycle();
        if (!saveSuccess1) {
            // Under RxJava's create emitter, the onComplete that follows onError is ignored
            // because the stream has already terminated.
            e.onError(new LocalDisposeException("图片保存失败", -10));
            e.onComplete();
            return;
        }
        e.onNext(bottomPath1);
        e.onComplete();
    }








    @Override
    public void applyRotateResult(Bitmap bitmapTemp, int cardType) {
        bindings.showLoadingDialog();
        // Same flow as rotateBitmap, but the worker builds a single-card page and the bean goes to
        // onCardScanResultSecond.
        addDisposable(Observable.<CardScanBean>create(e -> PicEditPresenter.buildSingleScanCard(cardType, bitmapTemp, e)).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<CardScanBean>(bindings) {
                    @Override
                    public void onNext(CardScanBean ScanFileBean) {
                        bindings.dismissLoadingDialog();
                        bindings.onCardScanResultSecond(ScanFileBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * Produces two files: the card scaled to its exact size at bottomPath1, and a page with that
     * card centred on a white canvas at bottomPath.
     */
    public static void buildSingleScanCard(int cardType, Bitmap rotateBitmap, ObservableEmitter<CardScanBean> e) throws Exception {
        float[] drawHeights = CardScanConfig.getCardSizes(cardType);
        int cardWidth = (int) drawHeights[0];
        int cardHeight = (int) drawHeights[1];
        float cardScale = drawHeights[2];
        float picScale = drawHeights[3];

        Bitmap cutBitmap = ImageUtils.scale(rotateBitmap, cardWidth, cardHeight);

        String bottomPath1 = FileUtils2.newPicPath();
        // The plain scaled card must be saved before any page work starts; if that save fails, the
        // worker stops at once.
        if (!ImageUtils.save(cutBitmap, bottomPath1, Bitmap.CompressFormat.JPEG)) {
            e.onError(new LocalDisposeException("图片保存失败", -10));
            e.onComplete();
            return;
        }

        // The card is resized by cardScale relative to its own width. For example, a 1000 px wide
        // card with cardScale 0.5 becomes 500 px wide.
        Bitmap bottomBitmap = BitmapHelper.scaleToWidth(cutBitmap, cutBitmap.getWidth() * cardScale);

        // The page is picScale times the card width, and its height follows from the fixed factor.
        // For example, 500 × 1.6 gives 800 px wide and (int)(800 × 1.4151261) gives 1132 px high,
        // so a 500x315 card sits at x 150 and y 408.
        int canvasWidth = (int) (bottomBitmap.getWidth() * picScale);
        int canvasHeight = (int) (canvasWidth * 1.4151261f);
        Bitmap canvas = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        // Filling the ARGB canvas with bg_white keeps the page from staying transparent, which the
        // JPEG file could not store.
        canvas.eraseColor(AppHolder.getApp().getResources().getColor(R.color.bg_white));

        // card centred on a white page
        Bitmap finalBitmap = ImageUtils.addImageWatermark(canvas, bottomBitmap, (canvasWidth - bottomBitmap.getWidth()) / 2,
                (canvasHeight - bottomBitmap.getHeight()) / 2, 255);

        String bottomPath = FileUtils2.newPicPath();
        boolean saveSuccess = ImageUtils.save(finalBitmap, bottomPath, Bitmap.CompressFormat.JPEG);
        // All five bitmaps are recycled after the page save and before its result is checked, so
        // the caller's rotateBitmap is recycled on both outcomes.
        rotateBitmap.recycle();
        cutBitmap.recycle();
        canvas.recycle();
        bottomBitmap.recycle();
        finalBitmap.recycle();
        if (!saveSuccess) {
            e.onError(new LocalDisposeException("图片保存失败", -10));
            e.onComplete();
            return;
        }
        // The first bean holds the plain card path and the scanner's default filters. The second
        // slot is null, and the page path comes third.
        e.onNext(new CardScanBean(new PicBean(bottomPath1, "", "", SimplifySetConfigUtil.getScannerDefFilters()), null, bottomPath));
        e.onComplete();
    }

    @Override
    public void loadFilters(Context context, String filePath, int type) {
        // No dialog is opened here. The list built off the instance worker goes straight to
        // onFiltersLoaded.
        addDisposable(Observable.<List<PicFilterBean>>create(e -> PicEditPresenter.this.buildFilterList(context, filePath, type, e)).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<PicFilterBean>>(bindings) {
                    @Override
                    public void onNext(List<PicFilterBean> filterBeans) {

                        bindings.onFiltersLoaded(filterBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // failures are ignored here
                    }
                }));
    }


    private void buildFilterList(Context context, String filePath, int type, ObservableEmitter<List<PicFilterBean>> e) throws Exception {
        // The sample directory is emptied first, so thumbnails from earlier calls do not pile up;
        // each option below writes a new file there.
        FileUtils.deleteAllInDir(FileUtils2.getSampleDir());
        // Compressor bounds the decoded copy to 350x350, so all seven previews are filtered on a
        // small bitmap rather than the full file.
        Bitmap corpBitmap = new Compressor(context).setMaxWidth(350).setMaxHeight(350).compressToBitmap(FileUtils.getFileByPath(filePath));
        List<PicFilterBean> filterBeans = new ArrayList<>();
        // The list is built in type order 0 to 6, so a filter's index equals its type, and
        // get(type) below relies on that.
        filterBeans.add(createFilterOption(context, "原图", 0, false, corpBitmap));
        filterBeans.add(createFilterOption(context, "锐化", 1, false, corpBitmap));
        filterBeans.add(createFilterOption(context, "黑白", 2, false, corpBitmap));
        filterBeans.add(createFilterOption(context, "省墨", 3, false, corpBitmap));
        filterBeans.add(createFilterOption(context, "灰度", 4, false, corpBitmap));
        filterBeans.add(createFilterOption(context, "素描", 5, false, corpBitmap));
        filterBeans.add(createFilterOption(context, "反色", 6, false, corpBitmap));
        // type must lie between 0 and 6. Any other value makes get throw, and that error ends in
        // the onError of loadFilters.
        filterBeans.get(type).setSelec(true);
        e.onNext(filterBeans);
        e.onComplete();
    }


    /**
     * Builds one option bean and renders its thumbnail from lowResBitmap. The thumbnail is saved
     * as a JPEG in the sample directory, with a name taken from the current millisecond, and the
     * bean records that path.
     */
    public final PicFilterBean createFilterOption(Context context, String name, int type, boolean chosen,
                                                  Bitmap lowResBitmap) {
        PicFilterBean option = new PicFilterBean();
        option.setName(name);
        option.setType(type);
        option.setSelec(chosen);

        // Type 0 saves the small bitmap unfiltered, as the preview of the original picture.
        if (type == 0) {
            String samplePath = FileUtils2.getSampleDir() + "sample_filter_" + System.currentTimeMillis() + ".jpg";
            ImageUtils.save(lowResBitmap, samplePath, Bitmap.CompressFormat.JPEG);
            option.setPicPath(samplePath);
        } else if (type == 1) {
            // Types 1 and 2 use the FilterEngine SHARPEN and BLACK_WHITE modes, the same ones
            // applyFilter uses on full-size files.
            Bitmap result = FilterEngine.getInstance().processBitmap(lowResBitmap, FilterEngine.SHARPEN);
            String samplePath = FileUtils2.getSampleDir() + "sample_filter_" + System.currentTimeMillis() + ".jpg";
            ImageUtils.save(result, samplePath, Bitmap.CompressFormat.JPEG);
            option.setPicPath(samplePath);
        } else if (type == 2) {
            Bitmap result = FilterEngine.getInstance().processBitmap(lowResBitmap, FilterEngine.BLACK_WHITE);
            String samplePath = FileUtils2.getSampleDir() + "sample_filter_" + System.currentTimeMillis() + ".jpg";
            ImageUtils.save(result, samplePath, Bitmap.CompressFormat.JPEG);
            option.setPicPath(samplePath);
        } else {
            // Types 3 and above run through a new GPUImage whose filter GpuFilterUtil.setFilter
            // picks from the numeric type.
            GPUImage gpuImage = new GPUImage(context);
            GpuFilterUtil.setFilter(gpuImage, type);
            Bitmap result = gpuImage.getBitmapWithFilterApplied(lowResBitmap);
            String samplePath = FileUtils2.getSampleDir() + "sample_filter_" + System.currentTimeMillis() + ".jpg";
            ImageUtils.save(result, samplePath, Bitmap.CompressFormat.JPEG);
            option.setPicPath(samplePath);
        }

        return option;
    }

    /*------------------------------Filter------------------------- */


    @Override
    public void generatePreview(Bitmap srcBitmap, String srcPath, int lastType, String editPath, int type) {
        // This method shows no dialog itself but dismisses the non-cancelable one on both paths.
        // Its onError skips super, so BaseObserver's error handling does not run.
        addDisposable(Observable.<Bitmap>create(e ->
                PicEditPresenter.this.applyFilterUnlessSpecial(lastType, srcBitmap, srcPath, editPath, type, e)).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Bitmap>(bindings) {
                    @Override
                    public void onNext(Bitmap newBitmap) {
                        bindings.dismissLoadingDialogOfNoCancelable();
                        bindings.onWorkBitmapLoaded(newBitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        bindings.dismissLoadingDialogOfNoCancelable();
                    }
                }));
    }

    /**
     * For lastType 8, 15, 6, 7, 11 or 3, srcBitmap is emitted unchanged and editPath is not
     * touched. For example, lastType 6 with type 2 returns the input bitmap. Any other lastType
     * runs applyFilter with the new type.
     */
    private void applyFilterUnlessSpecial(int lastType, Bitmap srcBitmap, String srcPath, String editPath, int type,
                                          ObservableEmitter<Bitmap> e) throws Exception {
        Bitmap modified = srcBitmap;

        if (lastType == 8 || lastType == 15 || lastType == 6 || lastType == 7 || lastType == 11 || lastType == 3) {
            e.onNext(modified);
        } else {
            modified = applyFilter(srcBitmap, srcPath, editPath, type);
            e.onNext(modified);
        }
        e.onComplete();
    }

    @Override
    public void applyFilterAndSave(Bitmap srcBitmap, String srcPath, String editPath, int type) {
        // The result bitmap goes to onCropBitmapReady, and the non-cancelable dialog is closed on
        // both outcomes.
        bindings.showLoadingDialogOfNoCancelable();
        addDisposable(Observable.<Bitmap>create(e ->
                PicEditPresenter.this.filterPicture(srcBitmap, srcPath, editPath, type, e)).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Bitmap>(bindings) {
                    @Override
                    public void onNext(Bitmap newBitmap) {
                        bindings.dismissLoadingDialogOfNoCancelable();
                        bindings.onCropBitmapReady(newBitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialogOfNoCancelable();
                    }
                }));
    }

    /**
     * A thin wrapper that emits the result of applyFilter once and then completes.
     */
    private void filterPicture(Bitmap srcBitmap, String srcPath, String editPath, int type,
                               ObservableEmitter<Bitmap> e) throws Exception {
        Bitmap modified = applyFilter(srcBitmap, srcPath, editPath, type);
        e.onNext(modified);
        e.onComplete();
    }

    // Filter type 0-原图 1-锐化 2-黑白, other types go through GPUImage
    public final Bitmap applyFilter(Bitmap srcBitmap, String srcPath, String editPath, int type) {
        // editPath is deleted for every type. Type 0 therefore leaves no file there and returns
        // srcBitmap untouched.
        FileUtils.delete(editPath);
        if (type != 0) {
            if (type == 1) {
                // Types 1 and 2 filter a full-resolution copy of the source file, not srcBitmap.
                // processFile works on editPath in place, since the result is decoded back from
                // that path.
                FileUtils.copy(srcPath, editPath);
                // The EXIF degree is read from the copy before processFile rewrites it, and the
                // decoded result is then turned by that angle about its centre.
                int degree = BitmapHelper.readPictureDegree(editPath);
                // The quality given to processFile comes from the copied file's size through
                // getCompressQuality.
                FilterEngine.getInstance().processFile(editPath, FilterEngine.SHARPEN, getCompressQuality(editPath));
                // Only 90, 180 and 270 trigger a turn. A value of 0 or anything else leaves the
                // decoded bitmap as it is.
                if (degree != 90 && degree != 180 && degree != 270) {
                    srcBitmap = ImageUtils.getBitmap(editPath);
                } else {
                    Bitmap fileBitmap = ImageUtils.getBitmap(editPath);
                    srcBitmap = ImageUtils.rotate(fileBitmap, degree,
                            fileBitmap.getWidth() / 2f,
                            fileBitmap.getHeight() / 2f);
                }
            } else if (type == 2) {
                FileUtils.copy(srcPath, editPath);
                int degree = BitmapHelper.readPictureDegree(editPath);
                FilterEngine.getInstance().processFile(editPath, FilterEngine.BLACK_WHITE, getCompressQuality(editPath));
                if (degree != 90 && degree != 180 && degree != 270) {
                    // When no turn is needed, type 2 decodes with BitmapHelper.decodeFile. The
                    // turned branch and type 1 decode with ImageUtils.getBitmap instead.
                    srcBitmap = BitmapHelper.decodeFile(editPath);
                } else {
                    Bitmap fileBitmap = ImageUtils.getBitmap(editPath);
                    srcBitmap = ImageUtils.rotate(fileBitmap, degree,
                            fileBitmap.getWidth() / 2f,
                            fileBitmap.getHeight() / 2f);
                }
            } else {
                // Other types filter srcBitmap in memory with the view's context, and nothing is
                // written to editPath.
                GPUImage gpuImage = new GPUImage(bindings.getContext());
                GpuFilterUtil.setFilter(gpuImage, type);
                srcBitmap = gpuImage.getBitmapWithFilterApplied(srcBitmap);
            }
        }
        return srcBitmap;
    }

    // Larger files are compressed harder
    public final int getCompressQuality(String path) {
        // Thresholds are in bytes and are checked from largest to smallest, so the first match
        // wins. A 700 MiB file (734,003,200 bytes) is above 600 MiB but not above 1 GiB and gets
        // 90, while a 5 MB file gets 100.
        if (FileUtils.getLength(path) > 4L * 1024 * 1024 * 1024) {
            return 30;
        }
        if (FileUtils.getLength(path) > 3L * 1024 * 1024 * 1024) {
            return 45;
        }
        if (FileUtils.getLength(path) > 2L * 1024 * 1024 * 1024) {
            return 60;
        }
        if (FileUtils.getLength(path) > 1024L * 1024 * 1024) {
            return 75;
        }
        if (FileUtils.getLength(path) > 600L * 1024 * 1024) {
            return 90;
        }
        return 100;
    }


    @Override
    public void applyEffect(Bitmap srcBitmap, int effType) {
        bindings.showLoadingDialog();
        // The worker turns the picture if needed, scales it to the card size and saves it, and the
        // saved path goes to onTextResultSecond.
        addDisposable(Observable.<String>create(e -> rotateScaleAndSave(effType, srcBitmap, e))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(bindings) {
                    @Override
                    public void onNext(String path) {
                        bindings.dismissLoadingDialog();
                        bindings.onTextResultSecond(path);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }

    /*------------------------------PicEdit------------------------- */

    @Override
    public void cropImageFile(Context context, String originalPath, Point[] corners, int filterType) {
        bindings.showLoadingDialog();
        // Observable.just with map replaces create here, and an exception thrown inside map still
        // reaches onError.
        addDisposable(Observable.just(originalPath).map(sourcePath -> PicEditPresenter.correctPerspective(corners, context, filterType, sourcePath))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(bindings) {
                    @Override
                    public void onNext(String path) {
                        bindings.dismissLoadingDialog();
                        bindings.onPicPathSaved(path);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Here the dialog is closed before super.onError runs, the reverse of the
                        // order used in the other observers.
                        bindings.dismissLoadingDialog();
                        super.onError(e);
                    }
                }));
    }

    public static String correctPerspective(Point[] corners, Context context, int filterType, String sourcePath) throws Exception {
        // The scanner crops from a temporary copy, not from sourcePath itself, and writes its
        // output to a fresh path.
        String tmpPath = FileUtils2.newTempPicPath();
        FileUtils.copy(sourcePath, tmpPath);
        String resultPath = FileUtils2.newPicPath();

        ScanPathReporter.getInstance().cropToFile(tmpPath, corners, resultPath);

        // The filter is applied to the cropped file at resultPath, so the returned path points at
        // the filtered crop.
        BitmapHelper.applyFilterToFile(context, resultPath, filterType);
        return resultPath;
    }


    /*------------------------------Card------------------------- */

    @Override
    public void applyCropResult(Bitmap bitmapTemp, int cardType, PicBean PicBean) {
        // The worker builds a two-image page from the bitmap and the bean, and the resulting bean
        // goes to onCardScanResult.
        bindings.showLoadingDialog();
        addDisposable(Observable.<CardScanBean>create(e -> PicEditPresenter.buildScanCard(cardType, bitmapTemp, PicBean, e)).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<CardScanBean>(bindings) {
                    @Override
                    public void onNext(CardScanBean ScanFileBean) {
                        bindings.dismissLoadingDialog();

                        bindings.onCardScanResult(ScanFileBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }




    /**
     * Lays out one page with two images stacked vertically: the bean's picture and the plain card,
     * both scaled to the card size and then to the same width.
     */
    public static void buildScanCard(int cardType, Bitmap rotateBitmap, PicBean PicBean, ObservableEmitter<CardScanBean> e) throws Exception {
        float[] drawHeights = CardScanConfig.getCardSizes(cardType);
        int cardWidth = (int) drawHeights[0];
        int cardHeight = (int) drawHeights[1];
        float cardScale = drawHeights[2];
        float picScale = drawHeights[3];
        float autoSize5 = drawHeights[6];

        Bitmap cutBitmap = ImageUtils.scale(rotateBitmap, cardWidth, cardHeight);

        String bottomPath1 = FileUtils2.newPicPath();
        boolean saveSuccess1 = ImageUtils.save(cutBitmap, bottomPath1,
                Bitmap.CompressFormat.JPEG);
        if (!saveSuccess1) {
            e.onError(new LocalDisposeException("图片保存失败", -10));
            e.onComplete();
            return;
        }

        // scaledWidth is shared by both images, so they are equally wide on the page.
        float scaledWidth = cutBitmap.getWidth() * cardScale;
        Bitmap bottomBitmap = BitmapHelper.scaleToWidth(cutBitmap, scaledWidth);

        int canvasWidth = (int) (bottomBitmap.getWidth() * picScale);
        int canvasHeight = (int) (canvasWidth * 1.4151261f);
        Bitmap canvas = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        canvas.eraseColor(AppHolder.getApp().getResources().getColor(R.color.bg_white));

        Bitmap filterBitmap = null;
        // The op picture is used when its path is non-empty. TextUtils.isEmpty also treats null as
        // empty, so a missing op path falls back to the source picture.
        if (!TextUtils.isEmpty(PicBean.getOpPicPath())) {
            filterBitmap = ImageUtils.getBitmap(PicBean.getOpPicPath());
        } else {
            filterBitmap = ImageUtils.getBitmap(PicBean.getSrcPicPath());
        }
        // The bean's picture is stretched to the exact card size before the width scaling,
        // matching the plain card's steps.
        Bitmap filterCutBitmap = ImageUtils.scale(filterBitmap, cardWidth, cardHeight);
        Bitmap filterScaleBitmap = BitmapHelper.scaleToWidth(filterCutBitmap, scaledWidth);


        // These offsets leave three equal vertical gaps. For example, with canvasHeight 1415 and
        // image height 400: 1415 - 800 = 615, offSetHeignt = 205, h1 = (615 - 205) / 2 = 205, h2 =
        // 205 + 400 + 205 = 810, and the bottom gap is 1415 - 810 - 400 = 205.
        int w1 = (canvasWidth - bottomBitmap.getWidth()) / 2;
        int offSetHeignt = (canvasHeight - bottomBitmap.getHeight() * 2) / 3;
        int h1 = (canvasHeight - bottomBitmap.getHeight() * 2 - offSetHeignt) / 2;
        int h2 = h1 + bottomBitmap.getHeight() + offSetHeignt;

        // The arguments pair filterScaleBitmap with (w1, h1) and bottomBitmap with (w1, h2), in
        // that order.
        Bitmap finalBitmap = BitmapHelper.mergeBitmaps(canvas, filterScaleBitmap, bottomBitmap, w1, h1, w1, h2,
                255, false);


        String bottomPath = FileUtils2.newPicPath();
        boolean saveSuccess = ImageUtils.save(finalBitmap, bottomPath,
                Bitmap.CompressFormat.JPEG);

        // All eight bitmaps, including the caller's rotateBitmap, are recycled once the page save
        // has been tried, whatever its result.
        rotateBitmap.recycle();
        cutBitmap.recycle();
        bottomBitmap.recycle();
        canvas.recycle();
        filterBitmap.recycle();
        filterCutBitmap.recycle();
        filterScaleBitmap.recycle();
        finalBitmap.recycle();

        if (!saveSuccess) {
            e.onError(new LocalDisposeException("图片保存失败", -10));
            e.onComplete();
            return;
        }

        // The caller's bean comes first. A new bean for the plain card file with the default
        // filters comes second, and the page path third.
        CardScanBean ScanFileBean = new CardScanBean(PicBean, new PicBean(bottomPath1, "",
                "", SimplifySetConfigUtil.getScannerDefFilters()), bottomPath);
        e.onNext(ScanFileBean);
        e.onComplete();
    }








    // 手动抠图
    @Override
    public void cropAndSave(Bitmap bitmapTemp, PicBean PicBean, Point[] corners, int cardType) {
        // The corners do not shape any pixels here. The worker only stores them as JSON on the
        // bean, and the result goes to onCardScanResultThird.
        bindings.showLoadingDialog();
        addDisposable(Observable.<CardScanBean>create(e -> PicEditPresenter.buildScanCardWithPoints(cardType, bitmapTemp, PicBean, corners, e)).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<CardScanBean>(bindings) {
                    @Override
                    public void onNext(CardScanBean ScanFileBean) {
                        bindings.dismissLoadingDialog();

                        bindings.onCardScanResultThird(ScanFileBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }


    /**
     * Builds a single centred card page like buildSingleScanCard. It can first turn a portrait
     * input, and on success it writes results back into the caller's PicBean.
     */
    public static void buildScanCardWithPoints(int cardType, Bitmap rotateBitmap, PicBean PicBean, Point[] corners, ObservableEmitter<CardScanBean> e) throws Exception {
        float[] drawHeights = CardScanConfig.getCardSizes(cardType);
        int cardWidth = (int) drawHeights[0];
        int cardHeight = (int) drawHeights[1];
        float cardScale = drawHeights[2];
        float picScale = drawHeights[3];
        float autoSize5 = drawHeights[6];
        Bitmap turnedBitmap = rotateBitmap;
        // A non-zero index 6 turns a portrait input by -90 degrees about its centre before
        // scaling. For example, 600x900 becomes 900x600, while 900x600 or a zero flag leaves
        // turnedBitmap as the same object as rotateBitmap.
        if ((int) autoSize5 != 0 && rotateBitmap.getWidth() < rotateBitmap.getHeight())
            turnedBitmap = ImageUtils.rotate(rotateBitmap, -90,
                    rotateBitmap.getWidth() / 2f,
                    rotateBitmap.getHeight() / 2f);
        Bitmap cutBitmap = ImageUtils.scale(turnedBitmap, cardWidth, cardHeight);

        String bottomPath1 = FileUtils2.newPicPath();
        boolean saveSuccess1 = ImageUtils.save(cutBitmap, bottomPath1,
                Bitmap.CompressFormat.JPEG);
        if (!saveSuccess1) {
            e.onError(new LocalDisposeException("图片保存失败", -10));
            e.onComplete();
            return;
        }

        Bitmap bottomBitmap = BitmapHelper.scaleToWidth(cutBitmap, cutBitmap.getWidth() * cardScale);

        int canvasWidth = (int) (bottomBitmap.getWidth() * picScale);
        int canvasHeight = (int) (canvasWidth * 1.4151261f);
        Bitmap canvas = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        canvas.eraseColor(AppHolder.getApp().getResources().getColor(R.color.bg_white));

        // w1 and h1 centre the card on the canvas. With no second image, this is the same layout
        // as buildSingleScanCard.
        int w1 = (canvasWidth - bottomBitmap.getWidth()) / 2;
        int h1 = (canvasHeight - bottomBitmap.getHeight()) / 2;
        Bitmap finalBitmap = ImageUtils.addImageWatermark(canvas, bottomBitmap, w1, h1, 255);

        String bottomPath = FileUtils2.newPicPath();
        boolean saveSuccess = ImageUtils.save(finalBitmap, bottomPath,
                Bitmap.CompressFormat.JPEG);
        // turnedBitmap may be the very same object as rotateBitmap when no turn took place, and
        // both are passed to BitmapHelper.recycle.
        BitmapHelper.recycle(rotateBitmap);
        BitmapHelper.recycle(turnedBitmap);
        BitmapHelper.recycle(cutBitmap);
        BitmapHelper.recycle(bottomBitmap);
        BitmapHelper.recycle(canvas);

        BitmapHelper.recycle(finalBitmap);
        // On success the caller's bean is changed in place: its op path now names the plain card
        // file, and the corners are stored as Gson JSON.
        if (saveSuccess) {
            PicBean.setOpPicPath(bottomPath1);
            PicBean.setCropPic4PonitJson(GsonUtils.toJson(corners));
            CardScanBean ScanFileBean = new CardScanBean(PicBean, null, bottomPath);
            e.onNext(ScanFileBean);
        } else {
            e.onError(new LocalDisposeException("图片保存失败", -10));
        }
        e.onComplete();
    }

    @Override
    public void loadSourceImage(String originalPath) {
        // The decoded bitmap goes to onBitmapPrepared. onError closes the non-cancelable dialog
        // without calling super.
        bindings.showLoadingDialogOfNoCancelable();
        addDisposable(Observable.<Bitmap>create(e ->
                PicEditPresenter.loadRotatedBitmap(originalPath, e)).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Bitmap>(bindings) {
                    @Override
                    public void onNext(Bitmap newBitmap) {
                        bindings.onBitmapPrepared(newBitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        bindings.dismissLoadingDialogOfNoCancelable();
                    }
                }));
    }


    public static void loadRotatedBitmap(String originalPath, ObservableEmitter<Bitmap>
            e) throws Exception {
        // The EXIF degree is read from the file before decoding, and only 90, 180 and 270 lead to
        // a turn below.
        int degree = BitmapHelper.readPictureDegree(originalPath);
        Bitmap originalBitmap = ImageUtils.getBitmap(originalPath);
        // Only 90, 180 and 270 are applied. Any other EXIF degree is ignored.
        if (degree == 90 || degree == 180 || degree == 270) {
            originalBitmap = ImageUtils
                    .rotate(originalBitmap
                            , degree,
                            originalBitmap.getWidth() / 2f,
                            originalBitmap.getHeight() / 2f);

        }
        // A null bitmap here means the file could not be decoded, which is reported as
        // OtherException.
        if (originalBitmap == null) {
            e.onError(new OtherException());
            e.onComplete();
            return;
        }
        e.onNext(originalBitmap);
        e.onComplete();
    }


    // Turns a portrait picture to landscape when the card type asks for it, then scales and saves it
    public static void rotateScaleAndSave(int cardType, Bitmap srcBitmap, ObservableEmitter<String> e) throws Exception {
        // Only indices 0, 1 and 6 of the size table change the output here; the two scale values
        // are read but not used.
        float[] drawHeights = CardScanConfig.getCardSizes(cardType);
        int cardWidth = (int) drawHeights[0];
        int cardHeight = (int) drawHeights[1];
        float cardScale = drawHeights[2];
        float picScale = drawHeights[3];
        Bitmap turnedBitmap;
        // The turn needs both a non-zero index 6 and a picture narrower than it is tall. A square
        // picture is never turned.
        if ((int) drawHeights[6] != 0 && srcBitmap.getWidth() < srcBitmap.getHeight()) {
            turnedBitmap = ImageUtils.rotate(srcBitmap, -90,
                    srcBitmap.getWidth() / 2f,
                    srcBitmap.getHeight() / 2f);
        } else {
            turnedBitmap = srcBitmap;
        }
        Bitmap cutBitmap = ImageUtils.scale(turnedBitmap, cardWidth, cardHeight);
        String savePath = FileUtils2.newPicPath();
        boolean saveSuccess = ImageUtils.save(cutBitmap, savePath, Bitmap.CompressFormat.JPEG);
        // All three are recycled before the save result is checked, and turnedBitmap may be the
        // same object as srcBitmap.
        BitmapHelper.recycle(srcBitmap);
        BitmapHelper.recycle(turnedBitmap);
        BitmapHelper.recycle(cutBitmap);
        if (!saveSuccess) {
            e.onError(new LocalDisposeException("图片保存失败", -10));
            e.onComplete();
        } else {
            // On success the new JPEG path is emitted once, and the stream then completes.
            e.onNext(savePath);
            e.onComplete();
        }
    }
}
