/*
 * Runs the photo-taking screen that turns a camera shot or a gallery pick into a saved JPEG and
 * hands it to the next screen. Intent extras are read first, then the preview is sized to 4:3 and
 * the CameraView is configured. Each capture or album pick goes to the presenter's processPhoto,
 * which saves the file and calls back onImageSaved. From there processTakenFile either opens
 * PicScanNewActivity or, for FORM_3, uploads the file and waits for an id-photo callback before
 * opening IdPhotoPreviewActivity. Accelerometer and magnetic readings shared across
 * onSensorChanged calls drive the level view while the screen is resumed.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.takepicture;

import android.content.Context;
import android.graphics.Outline;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;

import helper.StatusBarUtil;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.popup.IdPhotoMakingZxhPopup;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.preview.IdPhotoPreviewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner.PicScanNewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.popup.CameraTopFlashlightPopup;
import cn.daltaro.zldkj.baselibrary.scaner.widget.LevelView;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.idphoto.IdPhotoBean;
import cn.misatix.data.http.core.bean.other.FileBean;
import cn.misatix.data.http.core.bean.picture.IdPhotoV2Bean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.utils.ListUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.shehuan.niv.NiceImageView;
import com.yanzhenjie.album.AlbumFile;

import imaging.BitmapHelper;

import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.otaliastudios.cameraview.CameraListener;

import res.R;

/**
 * 拍照页面
 */
public class PicTakePictureActivity extends BaseActivity<TakePicturePresenter> implements TakePictureContract.View2,
    SensorEventListener, View.OnClickListener {

    /**
     * Extra key for the capture mode; the value lands in takeForm and decides which screen
     * processTakenFile opens.
     */
    public static final String KEY_TAKE_FORM = "key_take_form";

    public static final String KEY_TITLE = "key_title";

    public static final String KEY_ID = "key_id";

    public static final String KEY_DATA = "key_data";

    /**
     * Extra key for the number of grid columns used by the album picker in openAlbum.
     */
    public static final String KEY_PIC_LINE_NUMS = "key_pic_line_nums";

    public static final int FORM_DEFAULT = 0;

    /**
     * Only FORM_3 changes behaviour in this class; any other value is passed on unchanged as
     * "key_from" to PicScanNewActivity.
     */
    public static final int FORM_1 = 1;

    public static final int FORM_2 = 2;

    public static final int FORM_3 = 3;

    public static final int FORM_4 = 4;

    public int takeForm = FORM_DEFAULT;

    public String title;

    /**
     * Must hold a PhotoSizeBean when takeForm is FORM_3, because processTakenFile and both
     * id-photo callbacks cast it to that type.
     */
    public Object photoSizeData;


    /**
     * Stays 0 only when no extras bundle is present; getBundleData stores -1 when a bundle exists
     * but lacks KEY_ID.
     */
    public int id = 0;

    /**
     * Fallback preview size used only if the window manager is unavailable; initView otherwise
     * recomputes both values from the screen.
     */
    public int cameraHeight = 1440;

    public int cameraWidth = 1080;

    public int levelEnabled = 1;

    /**
     * Nothing in this class changes it, so with 0 setupCamera always turns the preview grid off.
     */
    public int gridFlag = 0;

    /**
     * 0 means flash off and 1 means torch on; the icon, the popup and the camera are all kept in
     * step with this value.
     */
    public int flashMode = 0;

    public int picLineNums = 3;

    public SensorManager sensorManager;

    public Sensor accelerometerSensor;
    public Sensor magneticSensor;
    /**
     * Latest reading of each sensor, kept between events because every event updates only one of
     * the two arrays.
     */
    public float[] accelerometerValues = new float[3];
    public float[] magneticValues = new float[3];
    public float[] rotationMatrix = new float[9];
    public float[] orientationValues = new float[3];

    public CameraTopFlashlightPopup flashlightPopup;
    public RelativeLayout topTitleLayout; // 顶部标题栏布局
    public ImageView flashImage; // 闪光灯图标
    public TextView titleText; // 标题文本
    public FrameLayout container; // 相机容器
    public CameraView cameraView; // 相机视图

    public LinearLayout idPhotoLayout; // 证件照布局

    public LevelView levelView; // 水平仪视图
    public ViewPager viewPager; // 底部导航分页器
    public MagicIndicator magicIndicator; // 底部导航指示器
    public RelativeLayout takeContainer; // 拍照按钮容器
    public ImageView takePhotoButton; // 拍照按钮
    public ImageView settingsButton; // 设置按钮

    public LinearLayout galleryLayout; // 相册布局
    public ImageView galleryButton; // 相册按钮
    public TextView galleryText; // 相册文本
    public LinearLayout cameraLayout; // 拍照切换布局
    public ImageView cameraSwitchButton; // 拍照切换按钮
    public TextView cameraText; // 拍照切换文本
    public TextView okText; // 确定文本
    public FrameLayout picContainer; // 最近图片容器
    public NiceImageView picImage; // 最近图片视图
    public TextView picNumText; // 图片数量文本
    public IdPhotoMakingZxhPopup idPhotoPopup;
    /**
     * Absolute path of the saved capture; the id-photo success callbacks delete this file before
     * leaving the screen.
     */
    public String savedFilePath;

    public boolean isBusy = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_take_photo;
    }


    @Override
    public void inject() {
        // Creates the presenter only once, so a repeated inject call keeps the existing instance
        // and its subscriptions.
        if (null == mPresenter)
            mPresenter = new TakePicturePresenter();
    }


    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBarColor(mActivity,
            getWindow(),
            R.color.bg_camera,
            R.color.bg_app);
        // Extras must be read before initView, because initView writes title into titleText.
        this.getBundleData();
        this.initView();
    }


    /**
     * Without extras every field keeps its declared default; otherwise a missing key falls back to
     * the default given here.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            return;
        this.takeForm = bundle.getInt(KEY_TAKE_FORM, FORM_DEFAULT);
        this.title = bundle.getString(KEY_TITLE, "");
        this.id = bundle.getInt(KEY_ID, -1);
        this.photoSizeData = bundle.getSerializable(KEY_DATA);
        this.picLineNums = bundle.getInt(KEY_PIC_LINE_NUMS, 3);
    }


    public final void initView() {
        // 初始化顶部视图
        topTitleLayout = (RelativeLayout) findViewById(R.id.rl_top_title);
        // 隐藏闪光
        flashImage = (ImageView) findViewById(R.id.iv_flash1);
        flashImage.setVisibility(View.INVISIBLE);
        titleText = (TextView) findViewById(R.id.tv_title);
        container = (FrameLayout) findViewById(R.id.fl_container);
        cameraView = (CameraView) findViewById(R.id.cameraView);
        idPhotoLayout = (LinearLayout) findViewById(R.id.ll_idphoto);
        levelView = (LevelView) findViewById(R.id.levelView);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        // 初始化底部视图
        takeContainer = (RelativeLayout) findViewById(R.id.ll_container_take);
        takePhotoButton = (ImageView) findViewById(R.id.iv_btn_take_photo);

        settingsButton = (ImageView) findViewById(R.id.iv_btn_set);

        // 底部左侧按钮
        galleryLayout = (LinearLayout) findViewById(R.id.ll_gallery);

        galleryButton = (ImageView) findViewById(R.id.iv_btn_gallery);
        galleryText = (TextView) findViewById(R.id.tv_gallery);

        cameraLayout = (LinearLayout) findViewById(R.id.ll_carmera);

        cameraSwitchButton = (ImageView) findViewById(R.id.iv_btn_camera);
        cameraText = (TextView) findViewById(R.id.tv_camera);
        okText = (TextView) findViewById(R.id.tv_ok);

        picContainer = (FrameLayout) findViewById(R.id.fl_container_pic);
        picImage = (NiceImageView) findViewById(R.id.iv_pic);
        picNumText = (TextView) findViewById(R.id.tv_pic_num);

        flashImage.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);

        this.titleText.setText(this.title);

        // Width is the full screen and height is 4:3 of it. If that height no longer fits once 480
        // px are reserved for the bars, width is derived from the remaining height instead. For
        // example, 1080x2340 gives 1080x1439, because 1860 is not below 1439.6. 1080x1800 gives
        // width (int)(1320/1.333) = 990 and height 1319.
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        if (null != windowManager) {
            android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            int mScreenWidth = metrics.widthPixels;
            int mScreenHeight = metrics.heightPixels;
            cameraWidth = mScreenWidth;
            // 相机视图dp宽高4:3
            cameraHeight = (int) (mScreenWidth * 1.3333333f);
            // 除去上下控件预留的480像素后，高度不足以容纳4:3的相机视图时
            if (mScreenHeight - 480 < cameraWidth * 1.333) {
                // 如果已经超出，则宽通过高的4:3重新计算
                cameraWidth = (int) ((mScreenHeight - 480) / 1.333);
                cameraHeight = (int) (cameraWidth * 1.3333333f);
            }
        }
        // The cast assumes the camera view's parent is a FrameLayout; other parent types would
        // throw ClassCastException.
        FrameLayout.LayoutParams cameraParams = (FrameLayout.LayoutParams) cameraView.getLayoutParams();
        cameraParams.width = cameraWidth;
        cameraParams.height = cameraHeight;

        cameraView.setLayoutParams(cameraParams);

        // The id-photo overlay gets the same size as the preview so that it lines up with the
        // camera image.
        FrameLayout.LayoutParams idPhotoParams = (FrameLayout.LayoutParams) idPhotoLayout.getLayoutParams();
        idPhotoParams.width = cameraWidth;
        idPhotoParams.height = cameraHeight;
        idPhotoLayout.setLayoutParams(idPhotoParams);

    }


    @Override
    public void initEventAndData() {
        // sensorManager has to be set here, because onResume, onPause and onStop use it without a
        // null check.
        sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        // 给图片添加圆角效果
        picImage.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Gives the recent-picture thumbnail rounded corners with a 3 dp radius,
                // recomputed from the view's current size.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ConvertUtils.dp2px(3.0F));
            }
        });
        // 按轮廓裁剪显示
        picImage.setClipToOutline(true);
        this.setupCamera();
    }


    /**
     * 初始化相机设置
     */
    public final void setupCamera() {
        // 设置相机模式为拍照模式
        cameraView.setMode(Mode.PICTURE);
        // 设置录音功能为关闭状态
        cameraView.setAudio(Audio.OFF);
        // 设置相机视图的生命周期所有者为当前拍照页面Activity
        cameraView.setLifecycleOwner(this);
        // Pinch zooms and tap focuses. The rotation the camera reports in PictureResult is then
        // forwarded unchanged to processPhoto.
        cameraView.setUseDeviceOrientation(false);
        cameraView.mapGesture(Gesture.PINCH, GestureAction.ZOOM);
        cameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);

        // Only FORM_3 shows the id-photo overlay on top of the preview.
        if (takeForm == FORM_3) {
            idPhotoLayout.setVisibility(View.VISIBLE);
        } else {
            idPhotoLayout.setVisibility(View.GONE);
        }
        cameraLayout.setVisibility(View.VISIBLE);

        if (this.gridFlag == 1) {
            cameraView.setGrid(Grid.DRAW_3X3);
        } else {
            cameraView.setGrid(Grid.OFF);
        }
        // Each captured frame goes to the presenter as JPEG bytes plus a rotation. The saved file
        // comes back through onImageSaved.
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(@NonNull PictureResult frame) {
                super.onPictureTaken(frame);
                byte[] bytes = frame.getData();
                mPresenter.processPhoto(bytes, frame.getRotation());
            }
        });

        if (levelEnabled == 0) {
            // 设置水平仪不可见状态
            levelView.setVisibility(View.GONE);
        } else {
            // 设置水平仪可见状态
            levelView.setVisibility(View.VISIBLE);
        }
        if (takeForm == FORM_3) {
            levelView.setVisibility(View.GONE);
        } else {
            levelView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onClick(View v) {
        // Drops rapid repeated taps, so that one press cannot start two captures or open two
        // popups.
        if (isFastRepeatClick())
            return;
        int vId = v.getId();
        if (vId == R.id.iv_flash1) {
            this.showFlashPopup(v);
        } else if (vId == R.id.iv_btn_take_photo) {
            // The loading dialog shown here is dismissed in onImageSaved once the presenter has
            // saved the picture.
            showLoadingCustomMsgDialog("拍照中...");
            cameraView.takePicture(); // 拍照
        } else if (vId == R.id.ll_gallery) {
            // 选择图片
            mPresenter.openGallery();
        } else if (vId == R.id.ll_carmera) {
            // 切换前后摄像头
            if (cameraView.getFacing() == Facing.BACK) {
                cameraView.setFacing(Facing.FRONT);
            } else {
                cameraView.setFacing(Facing.BACK);
            }

            // After switching lenses the flash is reset to off in the popup, the icon, the camera
            // and flashMode, so all four agree.
            if (flashlightPopup != null) {
                flashlightPopup.setFlashOn(false);
            }
            flashImage.setImageResource(R.drawable.close_flash);
            cameraView.setFlash(Flash.OFF);
            flashMode = 0;
        }
    }


    /**
     * 弹出闪光灯选择框
     *
     * @param v
     */
    public final void showFlashPopup(View v) {
        if (flashlightPopup == null) {
            flashlightPopup = new CameraTopFlashlightPopup(this);
            flashlightPopup.setWidth(ConvertUtils.dp2px(170.0F));
            flashlightPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            flashlightPopup.setOnItemClickListener(new CameraTopFlashlightPopup.OnItemClickListener() {
                @Override
                public void onFlashOn() {
                    // 打开闪光灯
                    flashImage.setImageResource(R.drawable.open_flash);
                    // Torch mode keeps the light on continuously, not only when the shutter fires.
                    cameraView.setFlash(Flash.TORCH);
                    flashMode = 1;

                }


                @Override
                public void onFlashOff() {
                    // 关闭闪光灯
                    flashImage.setImageResource(R.drawable.close_flash);
                    cameraView.setFlash(Flash.OFF);
                    flashMode = 0;
                }
            });
        }
        // Refreshes the popup's toggle from flashMode on each show, since a lens switch may have
        // reset the flash while the popup was hidden.
        flashlightPopup.setFlashOn(flashMode == 1);
        // The popup is placed at the icon's x position and 10 px below the height of the tapped
        // view.
        flashlightPopup.showPopupWindow((int) flashImage.getX(), v.getHeight() + 10);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Opens the camera and registers both sensors on every resume; onPause undoes both, so the
        // steps stay paired across the lifecycle.
        cameraView.open();
        // 拾取常用传感器的默认传感器
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); // 获取加速度传感器
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD); // 获取磁场传感器
        sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }


    @Override
    public void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }


    @Override
    public void onPause() {
        // 注销传感器监听
        sensorManager.unregisterListener(this);
        super.onPause();
        // The camera is closed after super.onPause, once the sensors have been unregistered.
        cameraView.close();
    }


    @Override
    public void onDestroy() {
        // Releases the camera view's resources before the activity is torn down.
        cameraView.destroy();
        super.onDestroy();
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only the array for the sensor that fired is replaced; the other keeps its last reading,
        // so the rotation matrix combines the freshest value of each.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_MAGNETIC_FIELD:
                magneticValues = event.values.clone();
                break;
            case Sensor.TYPE_ACCELEROMETER:
                accelerometerValues = event.values.clone();
                break;
            default:
                break;
        }

        // 由加速度和磁场数据计算旋转矩阵
        SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magneticValues);
        // 由旋转矩阵计算方向角
        SensorManager.getOrientation(rotationMatrix, orientationValues);
        // 旋转方位
        float azimuth = orientationValues[0];
        // 前后倾斜
        float pitch = orientationValues[1];
        // 左右倾斜
        float roll = -orientationValues[2];

        // 设置水平仪的角度
        levelView.setAngle(roll, pitch);
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    /**
     * Called by the presenter's processPhoto on success. The saved path is then routed by
     * processTakenFile.
     */
    @Override
    public void onImageSaved(FileBean data) {
        dismissLoadingCustomDialog();
        processTakenFile(new File(data.getSrcImgPath()));
    }


    /**
     * Reached after generateIdPhoto succeeds. The capture is deleted, then the preview opens with
     * "key_from" 3 and this screen closes.
     */
    @Override
    public void onIdPhotoSuccess(IdPhotoBean data) {
        // 删除拍摄的照片
        FileUtils.delete(savedFilePath);

        Bundle bundle = new Bundle();
        bundle.putInt("key_from", 3);
        bundle.putSerializable("key_path_data", data);
        bundle.putSerializable("key_data", (PhotoSizeBean) photoSizeData);
        // 证件照返回的结果，跳转到证件照预览Activity
        this.startActivity(IdPhotoPreviewActivity.class, bundle);
        this.finish();
    }


    /**
     * Reached from processInchPhoto. That success path does not dismiss the progress popup, so it
     * is dismissed here before leaving.
     */
    @Override
    public void onIdPhotoV2Success(IdPhotoV2Bean data) {
        idPhotoPopup.dismiss();
        // 删除拍摄的照片
        FileUtils.delete(savedFilePath);

        Bundle bundle = new Bundle();
        bundle.putInt("key_from", 3);
        bundle.putSerializable("key_path_data", data);
        bundle.putSerializable("key_data", (PhotoSizeBean) photoSizeData);
        // 证件照返回的结果，跳转到证件照预览Activity
        this.startActivity(IdPhotoPreviewActivity.class, bundle);
        this.finish();
    }


    @Override
    public void onIdPhotoError(String message) {
    }


    /**
     * The presenter calls this once storage permission is already held or has just been granted.
     */
    @Override
    public void showRegisterReadWritePermissionsSuccess() {
        openAlbum();
    }


    /**
     * Picks exactly one image, with the album's own camera disabled and picLineNums columns. The
     * result goes to handleAlbumResult.
     */
    public final void openAlbum() {
        PicTakePictureActivity that = this;
        Album.image(this)
            .multipleChoice()
            .selectCount(1)
            .camera(false)
            .columnCount(this.picLineNums)
            .onResult(result -> that.handleAlbumResult(result))
            .onCancel(result -> showSimpleToast(result))
            .start();
    }


    /**
     * Only the first selected file is used. It is decoded, re-encoded to bytes and sent with its
     * stored rotation degree through the same processPhoto path as a camera shot. An empty or null
     * list shows an error toast instead.
     */
    private void handleAlbumResult(ArrayList<AlbumFile> result) {
        if (!ListUtils.isNullOrEmpty(result)) {
            AlbumFile file = result.get(0);
            // 读取图片旋转角度
            BitmapHelper.readPictureDegree(file.getPath());
            // 根据角度调整图片
            mPresenter.processPhoto(BitmapHelper.bitmapToBytes(
                BitmapHelper.decodeFile(file.getPath())),
                BitmapHelper.readPictureDegree(file.getPath()));

        } else {
            this.showToast("图片异常");
        }
    }


    /**
     * Created once and reused. Touches outside the popup do not dismiss it, so it stays up until a
     * presenter callback closes it.
     */
    public final void showIdPhotoPopup() {
        if (idPhotoPopup == null) {
            idPhotoPopup = new IdPhotoMakingZxhPopup(this);
            idPhotoPopup.setOutSideDismiss(false);
        }
        idPhotoPopup.showPopupWindow();
    }


    /**
     * Records the path for later deletion, then branches on takeForm. Any form other than FORM_3
     * opens PicScanNewActivity with the path and closes this screen. FORM_3 shows the progress
     * popup and uploads the file with the size's code_id turned into a string.
     */
    public final void processTakenFile(File file) {
        FileBean data = new FileBean();
        data.setSrcImgPath(file.getAbsolutePath());
        data.setCrop4PointsJson("");
        savedFilePath = file.getAbsolutePath();
        Bundle bundle = new Bundle();
        if (this.takeForm != FORM_3) {
            bundle.putInt("key_from", this.takeForm);
            bundle.putString("key_path_data", data.getSrcImgPath());
            // 跳转到结果页面
            this.startActivity(PicScanNewActivity.class, bundle);
            this.finish();
        } else {
            this.showIdPhotoPopup();
            PhotoSizeBean sizeBean = (PhotoSizeBean) photoSizeData;
            mPresenter.uploadAndProcess(sizeBean.getCode_id() + "", file.getPath());
        }
    }


    @Override
    public void dismissIdPhotoPopup() {
        // Assumes showIdPhotoPopup has already created the popup, which processTakenFile does
        // before any upload starts.
        idPhotoPopup.dismiss();
    }


    public static void showSimpleToast(String message) {
    }
}
