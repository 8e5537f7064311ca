/*
 * Runs the image jobs on an Rx pipeline with a loading dialog around each: watermarking a list of
 * FileBeans in place, and stitching several images into one JPEG. In saveImages, each bean's
 * current image is watermarked, written to a new file, and the bean is repointed to it; the same
 * list then goes back to the view. In the stitch path, exportBitmap or saveToFolder first makes
 * sure the resource file has been copied from the asset. They then stitch in the selected style
 * and save the result, and the saved path is emitted to showOpenError or showFileTitle.
 */
package app.presenter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.core.EventBus;

import cn.misatix.data.http.core.bean.other.FileBean;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.FileUtils;


import app.constants.PathConstants;

import recover.contract.FileListContract;

import app.helper.AppHelper;
import app.helper.FileUtils2;

import image.StitchUtil;
import image.WaterMarkUtil;

import java.io.File;
import java.util.List;

import base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.util.AppHolder;

public class ImagePresenter extends BasePresenter<FileListContract.View2>
        implements FileListContract.Presenter {

    @Override
    public void attachView(FileListContract.View2 view) {
        super.attachView(view);
        registerEvents();
    }

    public final void registerEvents() {
        addDisposable( EventBus.getInstance().toObservable(UpdataUserInfoEvent.class).
                observeOn(AndroidSchedulers.mainThread()).subscribe(UpdataUserInfoEvent -> onUserInfoUpdated(UpdataUserInfoEvent)));
    }

    public static void saveImagesToTemp(List list, String contentTips, ObservableEmitter emitter) throws Exception {

        // j holds the size once, so the loop does not call size on every pass.
        for (int i = 0, j = list.size(); i < j; i++) {
            FileBean mFileBean = (FileBean) list.get(i);
            Bitmap decodeBitmap;
            // An existing processed image is preferred over the source. For example, a bean whose
            // opImgPath is empty is watermarked from srcImgPath, while one that was already
            // processed gets the new mark on top of its previous result.
            if (!TextUtils.isEmpty(mFileBean.getOpImgPath())) {
                decodeBitmap = ImageUtils.getBitmap(mFileBean.getOpImgPath());
            } else {
                decodeBitmap = ImageUtils.getBitmap(mFileBean.getSrcImgPath());
            }

            Bitmap waterMarkBitmap = WaterMarkUtil.addWaterMark(AppHolder.getApp(), decodeBitmap, contentTips);

            // 保存处理后的图片并删除旧的处理图
            String opImgPath = FileUtils2.createImagePath();
            // The new image is written before the old processed file is deleted. Only then is the
            // bean repointed, so its path names the newly saved file.
            ImageUtils.save(waterMarkBitmap, opImgPath, Bitmap.CompressFormat.JPEG);
            FileUtils.delete(mFileBean.getOpImgPath());
            mFileBean.setOpImgPath(opImgPath);

            // Both bitmaps are recycled only after the save has finished with them. The null
            // checks cover a decode or watermark step that returned nothing.
            if (decodeBitmap != null) {
                decodeBitmap.recycle();
            }
            if (waterMarkBitmap != null) {
                waterMarkBitmap.recycle();
            }
        }

        // The list emitted is the same instance that was passed in, now with its beans' opImgPath
        // values changed.
        emitter.onNext(list);
        emitter.onComplete();
    }

    public void saveImages(List<FileBean> fileBeanList, String tvWaterMark) {
        bindings.showLoadingDialog();
        // The emitted item is typed as Object, so onSaveSuccess has to cast it back to a List of
        // FileBean.
        addDisposable( Observable.create(emitter ->
                saveImagesToTemp(fileBeanList, tvWaterMark, emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(this::onSaveSuccess, this::onSaveError));
    }

    private void onSaveSuccess(Object o) throws Exception {
        bindings.dismissLoadingDialog();
        bindings.showFileList((List<FileBean>) o);
    }

    /**
     * A failure only closes the loading dialog; no message reaches the view.
     */
    private void onSaveError(Throwable throwable) throws Exception {
        bindings.dismissLoadingDialog();
    }

    private void onUserInfoUpdated(final UpdataUserInfoEvent event) throws Exception {
        bindings.hideLoading();
    }

    /**
     * @param type 0 与其他值对应两种拼接样式
     */
    public static void exportBitmap(int type, Context activity, List list, String getBtIdCard, String waterMarkText, String fileName, ObservableEmitter emitter) throws Exception {
        // The resource file is copied from the asset unless FileUtils.isFileExists(destPath) holds. The stitch
        // methods receive this path.
        String destPath = PathConstants.RESOURCE_FILE_PATH;
        if (!FileUtils.isFileExists(destPath)) {
            AppHelper.saveImage(PathConstants.RESOURCE_ASSET_NAME, destPath);
        }

        Bitmap stitchmap;
        // Type 0 stitches with getBtIdCard through stitchIdCard and ignores waterMarkText. Any
        // other value uses stitchImages with waterMarkText and ignores getBtIdCard.
        if (type == 0) {
            stitchmap = StitchUtil.stitchIdCard(activity, list, getBtIdCard, destPath);
        } else {
            stitchmap = StitchUtil.stitchImages(activity, list, waterMarkText, destPath);
        }

        //保存文件
        String path = FileUtils2.getSaveDir() + "/" + fileName + ".jpg";
        // The file is named fileName plus ".jpg" inside FileUtils2.getSaveDir(). The false flag
        // leaves the bitmap alive after saving, so the explicit recycle that follows is what
        // releases it.
        ImageUtils.save(stitchmap, new File(path), Bitmap.CompressFormat.JPEG, false);
        stitchmap.recycle();

        emitter.onNext(path);
        emitter.onComplete();
    }



    /**
     * fileName is appended to path1 with no separator added. For example, path1 "/a/b/" with name
     * N gives "/a/b/N", so path1 has to end with its own separator.
     */
    public static void saveToFolder(String path1, int type, Context activity, List list, String getBtIdCard, String waterMarkText, ObservableEmitter emitter) throws Exception {
        // The target folder is created if it does not exist yet, before anything is stitched or
        // saved.
        FileUtils.createOrExistsDir(path1);
        String fileName = FileUtils2.createImageName();
        String path = path1 + fileName;
        String destPath = PathConstants.RESOURCE_FILE_PATH;
        if (!FileUtils.isFileExists(destPath)) {
            AppHelper.saveImage(PathConstants.RESOURCE_ASSET_NAME, destPath);
        }

        Bitmap stitchmap;
        if (type == 0) {
            stitchmap = StitchUtil.stitchIdCard(activity, list, getBtIdCard, destPath);
        } else {
            stitchmap = StitchUtil.stitchImages(activity, list, waterMarkText, destPath);
        }

        //保存文件
        ImageUtils.save(stitchmap, new File(path), Bitmap.CompressFormat.JPEG, true);
        stitchmap.recycle();

        emitter.onNext(path);
        emitter.onComplete();
    }

    /**
     * Style 0 selects the ID-card stitch, and the result path is reported through
     * showOpenError, where the view shares the saved file.
     */
    public void saveImagesAndNotify(Context mContext, String fileName, List<FileBean> imgs, int currentSelectStyle, String path, String getBtIdCard, String waterMarkText) {
        // The path argument plays no part here; the output location comes from
        // FileUtils2.getSaveDir() inside exportBitmap. Errors go to BaseObserver first, and the
        // dialog is dismissed afterwards.
        bindings.showLoadingDialog();
        addDisposable( Observable.<String>create(emitter -> exportBitmap(currentSelectStyle, mContext, imgs,
                getBtIdCard, waterMarkText, fileName, emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(null) {
                    @Override
                    public void onNext(String str) {
                        bindings.dismissLoadingDialog();
                        bindings.showOpenError(str);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * newFilePath is the folder passed to saveToFolder, and the file name inside it comes from
     * FileUtils2.createImageName rather than the fileName argument. This job uses the
     * custom-message dialog and closes it with dismissLoadingCustomDialog, not the plain loading
     * dialog.
     */
    public void saveEditedImages(Context mContext, List<FileBean> editImages, int currentSelectStyle, String fileName, String getBtIdCard, String waterMarkText, String newFilePath) {
        bindings.showLoadingCustomMsgDialog("\u6b63\u5728\u4fdd\u5b58\u56fe\u7247\uff0c\u8bf7\u7a0d\u7b49...");
        addDisposable(Observable.<String>create(emitter -> saveToFolder(newFilePath,currentSelectStyle, mContext, editImages,
                getBtIdCard,waterMarkText,emitter))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(null) {
                    @Override
                    public void onNext(String str) {
                        bindings.dismissLoadingCustomDialog();
                        bindings.showFileTitle(str);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingCustomDialog();
                    }
                }));
    }

}
