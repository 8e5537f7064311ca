/*
 * Camera screen that sizes its preview to a 4:3 frame and turns either a shutter press or a single
 * gallery pick into JPEG bytes plus a rotation for CameraPresenter.processPhoto. When the
 * presenter reports the saved file through onPhotoSaved, returnResult sends its path back to the
 * caller as a one-item FileBean list under the "data" extra with RESULT_OK and finishes. Launch
 * extras set the title, form type, id, extra data and album column count. The camera follows the
 * lifecycle: it is opened in onResume, closed in onPause and destroyed in onDestroy. Accelerometer
 * and magnetometer listeners are registered in onResume and unregistered on pause and stop.
 */
package cn.misatix.data.business.base.mvp.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;

import imaging.BitmapHelper;
import helper.StatusBarUtil;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.idphoto.IdPhotoBean;
import cn.misatix.data.http.core.bean.other.FileBean;
import cn.misatix.data.http.core.utils.ListUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.shehuan.niv.NiceImageView;
import com.yanzhenjie.album.AlbumFile;

import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.otaliastudios.cameraview.CameraListener;

import app.util.R;

public class TakePictureActivity extends BaseActivity<CameraPresenter>
        implements CameraContract.View2, SensorEventListener, View.OnClickListener {

    public static final int MAX_PIC_COUNT = 4;

    /**
     * Extra keys that getBundleData reads from the launching intent.
     */
    public static final String KEY_TAKE_FORM = "key_take_form";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_ID = "key_id";
    public static final String KEY_DATA = "key_data";
    public static final String KEY_PIC_LINE_NUMS = "key_pic_line_nums";
    public static final int FORM_TYPE_0 = 0;
    public static final int FORM_TYPE_1 = 1;
    public static final int FORM_TYPE_2 = 2;
    public static final int FORM_TYPE_3 = 3;
    public RelativeLayout titleBar;
    public ImageView flashIcon;
    public TextView titleView;
    public FrameLayout container;
    public CameraView cameraView;
    public LinearLayout idPhotoLayout;
    public ViewPager viewPager;
    public MagicIndicator indicator;
    public RelativeLayout takeContainer;
    public ImageView takePhotoButton;
    public ImageView settingButton;
    public LinearLayout galleryLayout;
    public ImageView galleryButton;
    public TextView galleryLabel;
    public LinearLayout cameraLayout;
    public ImageView cameraSwitchButton;
    public TextView cameraLabel;
    public TextView okButton;
    public FrameLayout picContainer;
    public NiceImageView picPreview;
    public TextView picNumText;

    public int takeForm = FORM_TYPE_0;
    public int formId = 0;
    /**
     * Preview size in pixels; these defaults stay only when no WindowManager is available,
     * otherwise initView replaces them.
     */
    public int previewHeight = 1440;
    public int previewWidth = 1080;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;
    public int takeMode = 1;
    /**
     * 0 leaves the camera grid off and 1 draws a 3x3 grid; initCamera reads it once when it sets
     * up the camera.
     */
    public int gridType = 0;
    /**
     * Reset to 0 whenever the camera facing is switched, and flash is turned off at the same time.
     */
    public int flashState = 0;
    public String title;
    /**
     * Buffers for SensorManager: three-axis readings, a 3x3 rotation matrix in 9 floats, and
     * azimuth, pitch and roll in radians.
     */
    public float[] gravityValues = new float[3];
    public float[] geomagneticValues = new float[3];
    public float[] rotationMatrix = new float[9];
    public float[] orientationAngles = new float[3];
    public boolean photoTaken = false;
    public Object pictureData;
    public String savedImagePath;
    /**
     * Column count for the album picker; defaults to 3 and can be set by the KEY_PIC_LINE_NUMS
     * extra.
     */
    public int picLineNums = 3;

    @Override
    public void inject() {
        // Creates the presenter only when none has been set, so an existing one is kept.
        if (mPresenter == null) mPresenter = new CameraPresenter();
    }

    public int getLayoutId() {
        return R.layout.activity_take_photo;
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBarColor(mActivity, getWindow(), R.color.bg_camera, R.color.bg_app);
        // Extras are read before initView so the title is already known when it is put into
        // titleView.
        getBundleData();
        initView();
    }

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras every field keeps its declared default, e.g. formId stays 0; with extras
        // but no KEY_ID, formId becomes -1.
        if (bundle == null) {
            return;
        }
        takeForm = bundle.getInt(KEY_TAKE_FORM, FORM_TYPE_0);
        title = bundle.getString(KEY_TITLE, "");
        formId = bundle.getInt(KEY_ID, -1);
        pictureData = bundle.getSerializable(KEY_DATA);
        picLineNums = bundle.getInt(KEY_PIC_LINE_NUMS, 3);

    }

    @Override
    public void initEventAndData() {
        // Relies on initView having bound picPreview and cameraView, and must run before onResume,
        // onPause and onStop, which all use this sensor manager.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // Rounds picPreview's corners by 3dp; setClipToOutline is what makes the outline actually
        // clip the image.
        picPreview.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        ConvertUtils.dp2px(3.0F));
            }
        });
        picPreview.setClipToOutline(true);
        initCamera();
    }

    public final void initView() {
        titleBar = findViewById(R.id.rl_top_title);
        flashIcon = (ImageView) findViewById(R.id.iv_flash1);
        flashIcon.setVisibility(View.INVISIBLE);
        titleView = (TextView) findViewById(R.id.tv_title);
        container = (FrameLayout) findViewById(R.id.fl_container);
        cameraView = (CameraView) findViewById(R.id.cameraView);
        idPhotoLayout = (LinearLayout) findViewById(R.id.ll_idphoto);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        takeContainer = (RelativeLayout) findViewById(R.id.ll_container_take);
        takePhotoButton = (ImageView) findViewById(R.id.iv_btn_take_photo);
        settingButton = (ImageView) findViewById(R.id.iv_btn_set);
        galleryLayout = (LinearLayout) findViewById(R.id.ll_gallery);
        galleryButton = (ImageView) findViewById(R.id.iv_btn_gallery);
        galleryLabel = (TextView) findViewById(R.id.tv_gallery);
        cameraLayout = (LinearLayout) findViewById(R.id.ll_carmera);
        cameraSwitchButton = (ImageView) findViewById(R.id.iv_btn_camera);
        cameraLabel = (TextView) findViewById(R.id.tv_camera);
        okButton = (TextView) findViewById(R.id.tv_ok);
        picContainer = (FrameLayout) findViewById(R.id.fl_container_pic);
        picPreview = (NiceImageView) findViewById(R.id.iv_pic);
        picNumText = (TextView) findViewById(R.id.tv_pic_num);

        flashIcon.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        titleView.setText(title);

        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(metrics);
            int realWidth = metrics.widthPixels;
            double realhHeight = metrics.heightPixels - 480;//剩余没被规定给底部按键使用的高度
            //相机预览画面宽高比为4:3，高度不足时按高度缩小宽度
            if (realhHeight < realWidth * 1.333) {
                realWidth = (int) (realhHeight / 1.333);
            }
            previewWidth = realWidth;
            previewHeight = (int) (realWidth * (4.0f / 3.0f));
        }

        // The camera view and the overlay layout get the same size so the overlay lines up with
        // the preview; the casts require both to sit inside a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cameraView.getLayoutParams();
        lp.width = previewWidth;
        lp.height = previewHeight;
        cameraView.setLayoutParams(lp);

        lp = (FrameLayout.LayoutParams) idPhotoLayout.getLayoutParams();
        lp.width = previewWidth;
        lp.height = previewHeight;
        idPhotoLayout.setLayoutParams(lp);
    }

    public final void initCamera() {
        cameraView.setMode(Mode.PICTURE);
        cameraView.setAudio(Audio.OFF);
        cameraView.setLifecycleOwner(this);
        cameraView.setUseDeviceOrientation(false);
        cameraView.mapGesture(Gesture.PINCH, GestureAction.ZOOM);
        cameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);
        idPhotoLayout.setVisibility(View.GONE);
        cameraLayout.setVisibility(View.VISIBLE);
        if (gridType == 1) {
            cameraView.setGrid(Grid.DRAW_3X3);
        } else {
            cameraView.setGrid(Grid.OFF);
        }
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(@NonNull com.otaliastudios.cameraview.PictureResult result) {
                super.onPictureTaken(result);
                // The raw JPEG bytes and the rotation CameraView reports go to processPhoto, which
                // rotates by that value before saving.
                byte[] jpeg = result.getData();
                mPresenter.processPhoto(jpeg, result.getRotation());
            }
        });
    }

    public final void openAlbum() {
        // selectCount(1) limits the pick to one image even in multiple-choice mode, and only the
        // first entry of the result is used.
        Album.image(this)
                .multipleChoice()
                .selectCount(1)
                .camera(false)
                .columnCount(picLineNums)
                .onResult(result -> {
                    if (!ListUtils.isNullOrEmpty(result)) {
                        AlbumFile file = result.get(0);
                        // A picked file joins the camera path: the rotation readPictureDegree
                        // reports is taken, and the image is decoded and re-encoded to bytes for
                        // processPhoto.
                        int degree = BitmapHelper.readPictureDegree(file.getPath());
                        Bitmap bitmap = BitmapHelper.decodeFile(file.getPath());
                        byte[] data = BitmapHelper.bitmapToBytes(bitmap);
                        mPresenter.processPhoto(data, BitmapHelper.readPictureDegree(file.getPath()));
                        return;
                    }
                    // A null or empty result ends in a toast instead of processing.
                    showToast("图片异常");
                })
                .onCancel(TakePictureActivity::onAlbumError)
                .start();
    }


    @Override
    public void onClick(View view) {
        // When isFastRepeatClick reports true the click is ignored, so a quick double tap on the
        // shutter does not take two pictures.
        if (isFastRepeatClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_flash1) {
            // 闪光灯按钮不做处理
        } else if (id == R.id.iv_btn_take_photo) {
            // The loading dialog is shown before the capture, and onPhotoSaved closes it once the
            // file is saved.
            showLoadingCustomMsgDialog("拍照中...");
            cameraView.takePicture();
        } else if (id == R.id.ll_gallery) {
            mPresenter.openGallery();
        } else if (id == R.id.ll_carmera) {
            // Any facing other than BACK switches to BACK; after each switch flash is forced off.
            if (cameraView.getFacing() == Facing.BACK) {
                cameraView.setFacing(Facing.FRONT);
            } else {
                cameraView.setFacing(Facing.BACK);
            }
            cameraView.setFlash(Flash.OFF);
            flashState = 0;

        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onPause() {

        // Sensor listeners are removed before super.onPause and the camera is closed after it;
        // onStop removes the listeners once more.
        sensorManager.unregisterListener(this);
        super.onPause();
        cameraView.close();
    }

    @Override
    public void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        cameraView.destroy();
        setResult(-2);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is reopened on every resume, and the default accelerometer and magnetometer
        // are looked up again each time before both are registered to this activity.
        cameraView.open();
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        switch (sensorEvent.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // Only the array of the sensor that fired is replaced, and cloning keeps a copy
                // independent of the event's own array.
                gravityValues = sensorEvent.values.clone();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                geomagneticValues = sensorEvent.values.clone();
                break;
        }
        // The return value of getRotationMatrix is not checked, so getOrientation runs on whatever
        // rotationMatrix last held.
        SensorManager.getRotationMatrix(rotationMatrix, null,
                gravityValues, geomagneticValues);
        SensorManager.getOrientation(rotationMatrix, orientationAngles);
        float azimuth = orientationAngles[0];
        float pitch = orientationAngles[1];
        float roll = orientationAngles[2];

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }

    @Override
    public void showError4(String msg) {
    }

    @Override
    public void onIdPhotoMade(IdPhotoBean idPhotoBean) {

    }

    @Override
    public void showRegisterReadWritePermissionsSuccess() {
        // Reached when storage permission is already held or has just been granted, so the album
        // opens only after that check.
        openAlbum();
    }

    public final void showLoading2() {
        showLoadingDialog();
    }

    private static void onAlbumError(@NonNull String s) {
    }

    @Override
    public void onPhotoSaved(FileBean file) {
        // The dialog shown by the shutter is closed, and the presenter's temp file path becomes
        // the result.
        dismissLoadingCustomDialog();
        returnResult(new File(file.getSrcImgPath()));
    }

    public final void returnResult(File file) {
        // A fresh FileBean is built from the path with an empty crop-points string, and the path
        // is also kept in savedImagePath.
        FileBean fileBean = new FileBean();
        fileBean.setSrcImgPath(file.getAbsolutePath());
        fileBean.setCrop4PointsJson("");
        savedImagePath = file.getAbsolutePath();
        Bundle bundle = new Bundle();
        // The launching intent is reused, so its original extras go back to the caller together
        // with the one-item list under "data".
        Intent intent = getIntent();
        ArrayList<FileBean> list = new ArrayList<>();
        list.add(fileBean);
        bundle.putSerializable("data", list);
        intent.putExtras(bundle);
        // The result is set before finish so that it is delivered with RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }

}
