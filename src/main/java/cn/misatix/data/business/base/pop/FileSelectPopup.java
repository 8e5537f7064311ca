/*
 * Bottom popup that lets the user pick images from the album library, up to maxCount, or take
 * photos through TakePictureActivity. Each button first checks its permission; if it is missing, a
 * hint popup is shown and an RxPermissions request runs, and a grant clicks the same button again
 * so the flow restarts. Album picks are copied or re-oriented to new paths and handed to
 * FileSelectListener as FileBean lists, while camera results arrive only when the hosting activity
 * passes its result to onActivityResult. Refusals are stored through SPCommonUtil, so a later
 * attempt without the permission opens a settings dialog instead of asking again.
 */
package cn.misatix.data.business.base.pop;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.dialog.MessageDialog;
import app.helper.AppHelper;
import app.helper.FileUtils2;
import imaging.BitmapHelper;
import res.R;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.business.base.mvp.camera.TakePictureActivity;
import cn.misatix.data.business.base.utils.permission.PermissionApplyHintPop;
import cn.misatix.data.http.core.bean.other.FileBean;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.ImageMultipleWrapper;

import app.permission.PermissionHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 选择图片popup
 */
public class FileSelectPopup extends BasePopupWindow {

    /**
     * Receives results from both sources; onFilesSelected gets album copies or the list returned
     * by the camera activity, and onAlbumError is called when the album picker is cancelled.
     */
    public interface FileSelectListener {
        void onFilesSelected(List<FileBean> files);

        void onAlbumError();
    }

    public TextView titleView;
    public TextView storageButton;
    public TextView cameraButton;
    public View popupView;
    public FileSelectListener listener;
    /**
     * Passed to the album picker as its selection limit and to the camera activity under
     * MAX_COUNT_KEY.
     */
    public int maxCount = 9;
    /**
     * tag and requestType are only stored and returned by this class; nothing here reads them.
     */
    public String tag;
    public int requestType = -1;
    /**
     * 跳转相册或拍照时置为true
     */
    public boolean isSelecting = false;
    public BaseActivity activity;
    public PermissionApplyHintPop cameraPermissionPop;
    public PermissionApplyHintPop storagePermissionPop;
    public MessageDialog hintDialog;
    /**
     * Request code for the camera activity; onActivityResult does not check it, so the host must
     * match it before forwarding.
     */
    public static final int REQUEST_TAKE_PICTURE = 0x00000065;
    public static final String MAX_COUNT_KEY = "max_count";
    /**
     * showPermissionDialog treats TYPE_NONE as the camera case and every other value as the
     * storage case.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_STORAGE = 2;
    public static final int TYPE_OTHER = 3;


    /**
     * Uses the default limit of nine images.
     */
    public FileSelectPopup(BaseActivity activity) {
        this(activity, 9);
    }

    /**
     * The content view is set before any lookup, because titleView is found on the popup itself
     * and needs that content in place.
     */
    public FileSelectPopup(BaseActivity activity, int maxCount) {
        super(activity);
        setPopupGravity(Gravity.BOTTOM);
        this.activity = activity;
        popupView = createPopupById(R.layout.popup_file_select);
        setContentView(popupView);
        this.maxCount = maxCount;

        titleView = (TextView) findViewById(R.id.tv_title);
        storageButton = (TextView) popupView.findViewById(R.id.tv_xcdr);
        cameraButton = (TextView) popupView.findViewById(R.id.tv_xjpz);

        // The click lambdas capture the activity given here, which also launches the album and
        // camera screens.
        storageButton.setOnClickListener(view -> onStorageClick(activity, view));
        cameraButton.setOnClickListener(view -> onCameraClick(activity, view));
        popupView.findViewById(R.id.tv_cancel).setOnClickListener(view -> onCancelClick(view));
    }

    /**
     * Opens the multi-select album picker (no camera tile, three columns) once write-storage
     * access is granted; otherwise it starts the permission flow and returns, and a later grant
     * re-clicks this button.
     */
    private void onStorageClick(BaseActivity activity, View view) {
        if (!PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            checkStoragePermission();
            return;
        }
        // The flag is raised before the popup closes and stays true afterwards; only setSelecting
        // lowers it.
        isSelecting = true;
        dismiss();
        ((ImageMultipleWrapper) ((ImageMultipleWrapper) Album.image(activity).multipleChoice()).camera(false).columnCount(3).selectCount(maxCount).onResult(imgList -> {
                    // The picker's list of chosen files goes to the copy step below.
                    handleSelectedAlbumFiles(activity, imgList);
                }
        )).onCancel(msg -> {
                    // The cancel message is ignored; only the listener's error callback fires.
                    onAlbumFailed(msg);
                })
                .start();
    }


    /**
     * Starts TakePictureActivity with a fixed title and the selection limit in its extras; the
     * photos come back through the activity's result under REQUEST_TAKE_PICTURE.
     */
    private void onCameraClick(BaseActivity activity, View view) {
        if (!PermissionUtils.isGranted("android.permission.CAMERA")) {
            checkCameraPermission();
            return;
        }
        isSelecting = true;
        dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("key_title", "拍照");
        bundle.putInt(MAX_COUNT_KEY, maxCount);
        Intent intent = new Intent(activity, TakePictureActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_TAKE_PICTURE);
    }

    /**
     * Expects at least one file, because get(0) on an empty list would throw. Only the first
     * file's existence is checked; if it is missing a toast is shown and nothing is delivered.
     */
    private void handleSelectedAlbumFiles(BaseActivity activity, ArrayList<AlbumFile> imgList) {
        AlbumFile file = imgList.get(0);
        boolean fileExists = FileUtils.isFileExists(file.getPath());
        if (!fileExists) {
            activity.showToast("图片异常");
            return;
        }
        // Without a listener no copies are made at all.
        if (listener != null) {
            List<FileBean> fileBeanList = new ArrayList<>();
            for (AlbumFile file1 : imgList) {
                FileBean fileBean = new FileBean();
                // Each image is written to a fresh path, so the album original is only read.
                String photoPath = FileUtils2.createPhotoPath();
                // When a rotation is reported, say 90, the image is decoded, rotated by 90
                // degrees, saved at quality 100, and both bitmaps are recycled after the save; a
                // reported 0 copies the file as is.
                int readPictureDegree = BitmapHelper.readPictureDegree(file1.getPath());
                if (readPictureDegree != 0) {
                    Bitmap sourceBitmap = BitmapHelper.decodeFile(file1.getPath());
                    Bitmap orientedBitmap = BitmapHelper.rotate(readPictureDegree, sourceBitmap);
                    BitmapHelper.saveBitmap(orientedBitmap, photoPath, 100);
                    BitmapHelper.recycle(sourceBitmap);
                    BitmapHelper.recycle(orientedBitmap);
                } else {
                    FileUtils.copy(file1.getPath(), photoPath);
                }
                fileBean.setSrcImgPath(photoPath);
                // The creation time comes from the album add date and the title from the album
                // bucket name.
                fileBean.setCreateTime(file1.getAddDate());
                fileBean.setFileTitle(file1.getBucketName());
                fileBeanList.add(fileBean);
            }
            listener.onFilesSelected(fileBeanList);
        }
    }

    private void onAlbumFailed(String msg) {
        if (listener != null) listener.onAlbumError();
    }


    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Builds a set that moves the target from its rest position to 250 pixels down over 200 ms; a
     * null target yields null.
     */
    public static AnimatorSet createSlideOutAnimator(View target) {
        if (target != null) {
            float height = 250.0F;
            AnimatorSet set = new AnimatorSet();
            set.playTogether(new Animator[]{ObjectAnimator.ofFloat(target, "translationY", new float[]{0.0F, height}).setDuration(200L)});
            return set;
        } else {
            return null;
        }
    }

    /**
     * The host must pass only results of REQUEST_TAKE_PICTURE with non-null data, because the code
     * casts the "data" extra straight to a FileBean list.
     */
    public void onActivityResult(int requestCode, Intent data) {
        if (listener != null) {
            List<FileBean> fileList = (List<FileBean>) data.getSerializableExtra("data");
            listener.onFilesSelected(fileList);
        }
    }

    /**
     * Does nothing when PermissionHelper already reports the camera as granted.
     */
    public void checkCameraPermission() {
        if (!PermissionHelper.hasCameraPermission()) {
            showCameraPermissionHint();
        }
    }

    /**
     * requestEach emits one Permission per requested name, here only the camera. Each emission
     * first closes the hint popup; a grant re-runs onCameraClick through performClick.
     */
    public final void requestCameraAccess() {
        RxPermissions rxPermissions = new RxPermissions(this.activity);
        new CompositeDisposable().add(rxPermissions.requestEach("android.permission.CAMERA")
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Permission>(null) {
                    @Override
                    public void onNext(Permission permission) {
                        if (cameraPermissionPop != null) cameraPermissionPop.dismiss();
                        if (permission.granted) {
                            cameraButton.performClick();
                        } else {
                            // A denial that can still be asked again also sets the refusal flag.
                            // For example, one denial sets it to true, so the next tap opens the
                            // settings dialog instead of the system prompt.
                            if (permission.shouldShowRequestPermissionRationale) {
                                SPCommonUtil.set("is_refuse_camera_permission", true);
                                return;
                            }
                            // This is the "don't ask again" case, where only the system settings
                            // screen can grant the permission.
                            SPCommonUtil.set("is_refuse_camera_permission", true);
                            AppHelper.showSettingDialog(activity, activity.getResources().getString(R.string.permission_refuse_camera));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are left to BaseObserver's handling.
                        super.onError(e);
                    }
                }));
    }

    /**
     * Does nothing when PermissionHelper already reports storage as granted.
     */
    public void checkStoragePermission() {
        if (!PermissionHelper.hasStoragePermission()) {
            showStoragePermissionHint();
        }
    }

    /**
     * Mirrors requestCameraAccess for write storage; a grant re-clicks the storage button and a
     * refusal sets is_refuse_write_permission.
     */
    public final void requestStorageAccess() {
        RxPermissions rxPermissions = new RxPermissions(this.activity);
        new CompositeDisposable().add(rxPermissions.requestEach("android.permission.WRITE_EXTERNAL_STORAGE")
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<Permission>(null) {
                    @Override
                    public void onNext(Permission permission) {
                        if (storagePermissionPop != null) storagePermissionPop.dismiss();
                        if (permission.granted) {
                            storageButton.performClick();
                        } else {
                            if (permission.shouldShowRequestPermissionRationale) {
                                SPCommonUtil.set("is_refuse_write_permission", true);
                                return;
                            }
                            SPCommonUtil.set("is_refuse_write_permission", true);
                            AppHelper.showSettingDialog(activity, activity.getResources().getString(R.string.permission_refuse_write_and_read));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }


    /**
     * The only way to lower the flag raised by either button.
     */
    public void setSelecting(boolean selecting) {
        isSelecting = selecting;
    }

    public void setListener(FileSelectListener listener) {
        this.listener = listener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getRequestType() {
        return requestType;
    }

    public boolean isSelecting() {
        return isSelecting;
    }

    /**
     * Works once the constructor has bound titleView.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * If the camera is not granted and a refusal was stored, only the settings dialog is shown.
     * Otherwise the hint popup, created once and reused, is shown and stays up until the request's
     * onNext closes it.
     */
    public void showCameraPermissionHint() {
        boolean isRefuseCameraPermission = (boolean) SPCommonUtil.get("is_refuse_camera_permission", false);
        if (!new RxPermissions(this.activity).isGranted("android.permission.CAMERA") && isRefuseCameraPermission) {
            AppHelper.showSettingDialog(activity, activity.getResources().getString(R.string.permission_refuse_camera));
            return;
        }
        if (cameraPermissionPop == null)
            cameraPermissionPop = new PermissionApplyHintPop(this.activity, PermissionHelper.cameraPermissionList());
        cameraPermissionPop.showPopupWindow();
        requestCameraAccess();
    }

    /**
     * Reads READ_EXTERNAL_STORAGE for the refusal check, while requestStorageAccess asks for
     * WRITE_EXTERNAL_STORAGE. The hint popup is reused in the same way as the camera one.
     */
    public void showStoragePermissionHint() {
        boolean isRefuseWritePermission = (boolean) SPCommonUtil.get("is_refuse_write_permission", false);
        if (!new RxPermissions(this.activity).isGranted("android.permission.READ_EXTERNAL_STORAGE") && isRefuseWritePermission) {
            AppHelper.showSettingDialog(activity, activity.getResources().getString(R.string.permission_refuse_write_and_read));
            return;
        }
        if (storagePermissionPop == null)
            storagePermissionPop = new PermissionApplyHintPop(this.activity, PermissionHelper.storagePermissionList());
        storagePermissionPop.showPopupWindow();
        requestStorageAccess();
    }

    /**
     * The dialog is built once, but its text and click callback are replaced on every call, so the
     * right button requests the permission for the latest type.
     */
    public void showPermissionDialog(int type) {
        if (hintDialog == null)
            hintDialog = new MessageDialog(activity, activity.getString(R.string.permission_camera), "取消", "好的");

        if (type == TYPE_NONE) {
            hintDialog.setContent(activity.getString(R.string.permission_camera));
        } else {
            hintDialog.setContent(activity.getString(R.string.permission_write_and_read));
        }
        hintDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                hintDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                hintDialog.dismiss();
                if (type == TYPE_NONE) requestCameraAccess();
                else requestStorageAccess();
            }
        });
        hintDialog.show();
    }

    /**
     * Passes the value unchanged to the superclass.
     */
    @Override
    public void setContentView(int screenWidth) {
        super.setContentView(screenWidth);
    }

}
