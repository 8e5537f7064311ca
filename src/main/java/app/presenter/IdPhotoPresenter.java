/*
 * Turns image bytes into a rotated JPEG file, and sends a photo file off for id-photo processing,
 * reporting each result to the bound view. Each method builds an RxJava chain, applies
 * RxUtils.rxSchedulerHelper, subscribes a PermissionObserver over bindings and registers it with
 * addDisposable. The callbacks close the loading state on both success and error.
 */
package app.presenter;

import android.graphics.Bitmap;

import base.BasePresenter;
import app.contract.IdPhotoContract;
import app.helper.FileUtils2;
import observer.PermissionObserver;
import imaging.BitmapHelper;

import cn.misatix.data.http.core.bean.other.FileBean;
import cn.misatix.data.http.core.bean.picture.IdPhotoV5Bean;
import cn.misatix.data.http.core.http.HttpHelperImpl;
import cn.misatix.data.http.core.http.exception.LocalDisposeException;
import cn.misatix.data.http.core.utils.RxUtils;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;

import io.reactivex.Observable;

public class IdPhotoPresenter extends BasePresenter<IdPhotoContract.IdPhotoView> implements IdPhotoContract.IdPhotoPresenter {

    @Override
    public void uploadPhoto(byte[] data, final int code) {
        // Decodes from offset 0 and rotates by code degrees, so code 90 turns a 4000x3000 frame
        // into 3000x4000. A failed save becomes an error with code -10 instead of a thrown
        // exception.
        addDisposable(Observable.just(data).flatMap(bytes -> {
            Bitmap bitmap = ImageUtils.getBitmap(bytes, 0);
            Bitmap idPhotoBitmap = ImageUtils.rotate(bitmap, code, 0, 0);
            String srcImgPath = FileUtils2.newImagePath();
            // save is told not to recycle, so both bitmaps are recycled below, after the save has
            // read them.
            boolean isSaved = ImageUtils.save(idPhotoBitmap, srcImgPath, Bitmap.CompressFormat.JPEG, false);
            if (!isSaved) {
                return Observable.<FileBean>error(new LocalDisposeException("图片保存失败", -10));
            }
            FileBean fileBean = new FileBean();
            fileBean.setSrcImgPath(srcImgPath);
            fileBean.setCrop4PointsJson("");
            BitmapHelper.recycle(bitmap);
            BitmapHelper.recycle(idPhotoBitmap);
            return Observable.just(fileBean);
        }).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new PermissionObserver<FileBean>(bindings) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        bindings.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(FileBean fileBean) {
                        bindings.dismissLoadingDialog();
                        bindings.showFile(fileBean);
                    }
                }));
    }

    public void onIdPhotoSaved(int type, File file) {

    }

    public void requestIdPhoto(int code, File file) {
        // fileToBase64 runs on the calling thread as soon as requestIdPhoto is invoked, before the
        // chain's schedulers apply.
        addDisposable(dataManager.makeIdPhoto(code, HttpHelperImpl.fileToBase64(file))
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResultOfIdPhoto())
                .subscribeWith(new PermissionObserver<IdPhotoV5Bean>(bindings) {
                    @Override
                    public void onError(Throwable throwable) {
                        // This handler skips super.onError, so the toast carrying the throwable's
                        // message is the only failure report.
                        bindings.hideLoading();
                        bindings.showToast("制作失败：" + throwable.getMessage());
                    }

                    @Override
                    public void onNext(IdPhotoV5Bean idPhotoBean) {
                        bindings.hideLoading();
                        bindings.showIdPhoto(idPhotoBean.getList());
                    }
                }));
    }
}
