/*
 * Serves the take-picture screen and pushes every result back through bindings. A photo is
 * decoded, rotated and saved as JPEG off the calling path, and the view gets the saved FileBean.
 * Gallery access is gated by a storage-permission check that can show a hint popup and request
 * permission. For id photos, an STS account is fetched, the file is uploaded to OSS, and the
 * returned URL goes to the inch-photo service. A usage count is reported after generateIdPhoto
 * succeeds.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.takepicture;

import android.Manifest;
import android.graphics.Bitmap;

import app.helper.AppHelper;
import app.network.HttpClientFactory;
import app.permission.PermissionHelper;

import com.tbruyelle.rxpermissions2.Permission;

import cn.misatix.data.business.base.utils.permission.PermissionApplyHintPop;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.oss.GetStsAccountBean;
import cn.misatix.data.http.core.bean.other.AddUserAppNumBean;
import cn.misatix.data.http.core.bean.other.FileBean;
import cn.misatix.data.http.core.bean.picture.IdPhotoV2Bean;
import cn.misatix.data.http.core.bean.picture.IdPhotoV5Bean;
import cn.misatix.data.http.core.http.HttpHelperImpl;
import cn.misatix.data.http.core.http.exception.LocalDisposeException;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import com.blankj.utilcode.util.ImageUtils;

import imaging.BitmapHelper;
import files.FilePathHelper;


import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import base.BasePresenter;

import res.R;

/**
 * 功能：拍照
 */
public class TakePicturePresenter extends BasePresenter<TakePictureContract.View2> implements
    TakePictureContract.Presenter {

    /**
     * Created lazily in showPermissionHint and dismissed as soon as the permission request emits
     * its result.
     */
    public PermissionApplyHintPop permissionHint;


    /**
     * 功能：请求存储读写权限
     */
    public final void requestStoragePermissions() {
        // 权限通过：打开相册；被永久拒绝：提示去设置中开启
        addDisposable(rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribeWith(new BaseObserver<Permission>(this.bindings) {

                            @Override
                            public void onError(Throwable e) {
                            }


                            @Override
                            public void onNext(Permission value) {
                                if (permissionHint != null) {
                                    permissionHint.dismiss();
                                }

                                if (value.granted) {
                                    // 允许
                                    bindings.showRegisterReadWritePermissionsSuccess();
                                } else if (value.shouldShowRequestPermissionRationale) {
                                    // 拒绝，但仍可再次申请
                                } else {
                                    // 已永久拒绝，提示去设置中开启
                                    AppHelper.showSettingDialog(bindings.getViewContext(), bindings.getViewContext().getResources()
                                                                                                                   .getString(R.string.permission_refuse_write_and_read));
                                }
                            }
                        })
        );
    }


    /**
     * Blocks on putObject until the upload finishes. The object key is file_dir followed by a
     * generated id and ".jpg", and the emitted URL is res_base_url followed by that key.
     */
    private ObservableSource<String> uploadToOss(String filePath, GetStsAccountBean stsAccountBean) throws Exception {
        String endpoint = stsAccountBean.getEndpoint();
        // STS权限认证
        OSSClient oss = new OSSClient(bindings.getViewContext(), endpoint,
                HttpClientFactory.createProvider(stsAccountBean.getAccesskey(),
                        stsAccountBean.getAccesskeysecret(),
                        stsAccountBean.getSecuritytoken()),
                HttpClientFactory.newDefaultConfig());
        String fileName = AppHelper.generateTempId() + ".jpg";
        String uploadPath = stsAccountBean.getFile_dir();

        // 上传到OSS的对象路径
        String UploadFilePath = uploadPath + fileName;
        // 创建上传请求并上传
        PutObjectRequest put = new PutObjectRequest(stsAccountBean.getBucketname(), UploadFilePath, filePath);
        oss.putObject(put);

        return Observable.just(stsAccountBean.getRes_base_url() + UploadFilePath);
    }


    /**
     * Sends a usage count with a fixed code; the response status is read and not acted on.
     */
    public void reportAppUsage() {
        addDisposable(dataManager
                .addUserAppNum("124")
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse<AddUserAppNumBean>>(this.bindings) {

                    @Override
                    public void onNext(BaseResponse<AddUserAppNumBean> value) {
                        value.getStatus();
                    }
                })
        );
    }

    /**
     * 按角度旋转并保存拍摄的图片数据
     *
     * @param data 数据
     */
    @Override
    public void processPhoto(byte[] data, int rotation) {
        addDisposable(Observable.just(data)
                .flatMap(s -> TakePicturePresenter.compressAndSave(rotation, s))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<FileBean>(this.bindings) {

                    @Override
                    public void onNext(FileBean value) {
                        bindings.dismissLoadingDialog();
                        bindings.onImageSaved(value);
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }


    @Override
    public void openGallery() {
        // With permission already held the album opens at once; otherwise the hint popup is shown
        // and permission requested.
        if (PermissionHelper.hasStoragePermission()) {
            bindings.showRegisterReadWritePermissionsSuccess();
        } else {
            showPermissionHint();
        }
    }


    /**
     * Sends the file as Base64 and closes the progress popup on both outcomes. On success it
     * passes the list to the view and then reports usage.
     */
    public void generateIdPhoto(int photoId, File file) {
        addDisposable(dataManager
                .makeIdPhoto(photoId, HttpHelperImpl.fileToBase64(file))
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResultOfIdPhoto())
                .subscribeWith(new BaseObserver<IdPhotoV5Bean>(this.bindings) {

                    @Override
                    public void onNext(IdPhotoV5Bean value) {
                        bindings.dismissIdPhotoPopup();
                        bindings.onIdPhotoSuccess(value.getList());
                        reportAppUsage();
                    }


                    @Override
                    public void onError(Throwable e) {
                        bindings.dismissIdPhotoPopup();
                        bindings.showToast("制作失败：" + e.getMessage());
                    }
                }));
    }


    /**
     * 获取一寸证件照
     *
     * @param cardId 证件Id
     */
    public void processInchPhoto(String cardId, String ossPath) {
        addDisposable(dataManager
                .inchPhotoProcess(cardId, ossPath)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<IdPhotoV2Bean>(this.bindings) {
                    @Override
                    public void onNext(IdPhotoV2Bean value) {
                        bindings.onIdPhotoV2Success(value);
                    }


                    @Override
                    public void onError(Throwable e) {
                        bindings.dismissIdPhotoPopup();
                        bindings.showToast("制作失败：" + e.getMessage());
                    }
                }));
    }


    /**
     * 功能：解码拍摄的图片，按角度旋转后保存到本地
     *
     * @param rotation
     * @param data
     * @return
     */
    public static ObservableSource<FileBean> compressAndSave(int rotation, byte[] data) throws Exception {
        Bitmap cameraBitmap = ImageUtils.getBitmap(data, 0);
        // 根据角度调整图片
        Bitmap bitmap1 = ImageUtils.rotate(cameraBitmap, rotation, 0f, 0f);

        String path = FilePathHelper.createImagePath();

        if (!ImageUtils.save(bitmap1, path, Bitmap.CompressFormat.JPEG, false)) {
            return Observable.error(new LocalDisposeException("图片保存失败", -10));
        }

        FileBean data1 = new FileBean();
        data1.setSrcImgPath(path);
        data1.setCrop4PointsJson("");

        BitmapHelper.recycle(cameraBitmap);
        BitmapHelper.recycle(bitmap1);
        return Observable.just(data1);
    }


    /**
     * Shows the hint before the system dialog; requestStoragePermissions dismisses it when the
     * result arrives.
     */
    public void showPermissionHint() {
        if (permissionHint == null) {
            // 编辑图片和拍照，都需要SD卡读写权限
            permissionHint = new PermissionApplyHintPop(this.bindings.getViewContext(), PermissionHelper.storagePermissionList());
        }
        permissionHint.showPopupWindow();
        this.requestStoragePermissions();
    }


    /**
     * Fetches an STS account, uploads the file through uploadToOss, then passes the resulting URL
     * to processInchPhoto. An error anywhere in the chain closes the loading dialog.
     */
    public void uploadAndProcess(final String codeId, String filePath) {
        TakePicturePresenter that = this;
        addDisposable(dataManager
                .getStsAccount("4")
                .compose(RxUtils.handleResult())
                .flatMap(getStsAccountBean -> that.uploadToOss(filePath, getStsAccountBean))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<String>(that.bindings) {

                    @Override
                    public void onNext(String value) {
                        that.processInchPhoto(codeId, value);
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        bindings.dismissLoadingDialog();
                    }
                }));
    }


    public void prepareIdPhoto(int photoId, File file) {
    }

}
