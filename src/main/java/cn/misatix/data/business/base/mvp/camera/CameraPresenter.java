/*
 * Turns captured or picked image bytes into a rotated JPEG in a temporary file and hands a
 * FileBean back to the camera view. Gallery access goes through a storage-permission check: when
 * permission is missing, a hint popup is shown while the runtime request runs, and a grant leads
 * to showRegisterReadWritePermissionsSuccess. requestIdPhoto uploads a file as base64 and, on
 * success, reports the result and then calls requestAddUserAppNum. Each subscription is passed to
 * addDisposable, and the view is reached through bindings.
 */
package cn.misatix.data.business.base.mvp.camera;

import android.Manifest;
import android.graphics.Bitmap;

import app.helper.AppHelper;

import cn.misatix.data.business.base.utils.permission.PermissionApplyHintPop;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.other.AddUserAppNumBean;
import cn.misatix.data.http.core.bean.other.FileBean;
import cn.misatix.data.http.core.bean.picture.IdPhotoV5Bean;
import cn.misatix.data.http.core.http.HttpHelperImpl;
import cn.misatix.data.http.core.http.exception.LocalDisposeException;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import com.blankj.utilcode.util.ImageUtils;

import app.permission.PermissionHelper;

import app.helper.FileUtils2;
import imaging.BitmapHelper;


import com.tbruyelle.rxpermissions2.Permission;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import app.util.R;

import base.BasePresenter;

public class CameraPresenter extends BasePresenter<CameraContract.View2> implements CameraContract.Presenter {

    public PermissionApplyHintPop permissionHintPop;

    /**
     * Returns an ObservableSource so it can be used inside flatMap. A failed save becomes an error
     * stream carrying LocalDisposeException with code -10 rather than a thrown exception, and
     * exceptions from decoding or rotating surface through flatMap as errors too.
     */
    public static ObservableSource<FileBean> buildIdPhotoFile(int degree, byte[] data) throws Exception {
        Bitmap bitmap = ImageUtils.getBitmap(data, 0);
        Bitmap rotate = ImageUtils.rotate(bitmap, degree, 0,0);
        String tempIdphotoPath = FileUtils2.getTempImagePath();
        boolean saveSuccess = ImageUtils.save(rotate, tempIdphotoPath, Bitmap.CompressFormat.JPEG, false);
        if (!saveSuccess) {
            return Observable.error(new LocalDisposeException("图片保存失败", -10));
        }
        FileBean fileBean = new FileBean();
        fileBean.setSrcImgPath(tempIdphotoPath);
        fileBean.setCrop4PointsJson("");
        // Both bitmaps are recycled only after the JPEG has been written.
        BitmapHelper.recycle(bitmap);
        BitmapHelper.recycle(rotate);
        return Observable.just(fileBean);
    }

    public void requestAddUserAppNum() {
        addDisposable(dataManager.addUserAppNum("124")
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse<AddUserAppNumBean>>(bindings) {
                    @Override
                    public void onNext(BaseResponse<AddUserAppNumBean> bean) {
                        bean.getStatus();
                    }
                }));
    }

    /**
     * The file is read and base64-encoded on the calling thread while the chain is built, before
     * rxSchedulerHelper is applied; idx goes to makeIdPhoto unchanged.
     */
    public void requestIdPhoto(int idx, File file) {
        addDisposable(dataManager.makeIdPhoto(idx, HttpHelperImpl.fileToBase64(file))
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResultOfIdPhoto())
                .subscribeWith(new BaseObserver<IdPhotoV5Bean>(bindings) {
                    @Override
                    public void onNext(IdPhotoV5Bean bean) {
                        CameraPresenter.this.bindings.hideProgress();
                        // The view gets the list from the response, and the usage-count request is
                        // sent only after a successful make.
                        CameraPresenter.this.bindings.onIdPhotoMade(bean.getList());
                        requestAddUserAppNum();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError is overridden without calling super, so BaseObserver's own error
                        // handling does not run here; the progress is hidden and a toast shows the
                        // message.
                        CameraPresenter.this.bindings.hideProgress();
                        CameraPresenter.this.bindings.showToast("制作失败：" + e.getMessage());
                    }

                }));
    }

    public void cancelIdPhoto(int idx, File file) {

    }

    @Override
    public void openGallery() {
        // With storage permission already held, the view is told straight away and no hint or
        // request is shown.
        if(PermissionHelper.hasStoragePermission()){
            bindings.showRegisterReadWritePermissionsSuccess();
        }else{
            showPermissionHint();
        }
    }

    public final void requestStoragePermission(){
        // requestEachCombined emits one Permission for both requested names, so onNext runs once.
        addDisposable(rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Permission>(bindings){
                    @Override
                    public void onNext(Permission permission) {
                        //去掉权限弹窗
                        if(permissionHintPop != null){
                            permissionHintPop.dismiss();
                        }
                        // An ordinary denial that can still be asked again does nothing beyond
                        // closing the hint.
                        if(permission.granted){
                            //权限允许后执行后续操作
                            CameraPresenter.this.bindings.showRegisterReadWritePermissionsSuccess();
                        }else if(!permission.shouldShowRequestPermissionRationale){//点了不再询问
                            //需要弹窗引导去设置页开启权限
                            AppHelper.showSettingDialog(CameraPresenter.this.bindings.getViewContext(),CameraPresenter.this.bindings.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                }));
    }

    public void showPermissionHint() {
        // The popup is built once, with the view's context at that time, and reused on later
        // calls.
        if(permissionHintPop == null){
            permissionHintPop = new PermissionApplyHintPop(bindings.getViewContext(), PermissionHelper.storagePermissionList());
        }
        // The hint is shown before the request starts, so it is visible while the system asks.
        permissionHintPop.showPopupWindow();
        requestStoragePermission();
    }

    @Override
    public void processPhoto(byte[] data, int degree) {
        addDisposable(
                Observable.just(data)
                        .flatMap(bytes -> buildIdPhotoFile(degree, bytes))
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new BaseObserver<FileBean>(bindings) {
                            @Override
                            public void onNext(FileBean bean) {
                                CameraPresenter.this.bindings.dismissLoadingDialog();
                                //处理返回图片
                                CameraPresenter.this.bindings.onPhotoSaved(bean);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // super.onError runs BaseObserver's default handling before the
                                // loading dialog is dismissed.
                                super.onError(e);
                                CameraPresenter.this.bindings.dismissLoadingDialog();
                            }
                        })
        );

    }
}
