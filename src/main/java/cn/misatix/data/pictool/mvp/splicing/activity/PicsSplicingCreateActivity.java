/*
 * Lets the user choose a vertical or horizontal splice layout, then opens a multi-select album and
 * passes the chosen pictures to PicsSplicingActivity. A tap on submit only asks
 * PermissionPresenter for permissions, and either permission success callback calls openAlbum. The
 * album result callback copies each picture into a new file, saving rotated ones upright, and
 * starts the next screen with that list and the current layoutType. The title comes from the
 * launching intent's extras under TITLE_KEY, with a fixed string used when it is missing or empty.
 */
package cn.misatix.data.pictool.mvp.splicing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import helper.StatusBarUtil;

import app.presenter2.PermissionPresenter;

import androidx.annotation.Nullable;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.FileBean;

import com.blankj.utilcode.util.FileUtils;
import com.yanzhenjie.album.AlbumFile;

import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.ImageMultipleWrapper;

import java.util.ArrayList;

import recover.contract.PermissionContract;

import image.FileUtilHelper;
import app.helper.FileUtils2;

import pictool.R;

/**
 * @description: 多图拼长图设置
 */
public class PicsSplicingCreateActivity extends BaseActivity<PermissionPresenter> implements PermissionContract.View2, View.OnClickListener {

    public TextView titleView;
    public ImageView verticalImage, horizontalImage;
    public static final String TITLE_KEY = "key_title";
    public String title = null;
    /**
     * Holds the selected layout: 0 after the ver option is chosen and 1 after the hor option. It
     * starts at 0 and is sent to PicsSplicingActivity as the "type" extra.
     */
    public int layoutType = 0;

    /**
     * Builds extras that hold the title under TITLE_KEY, the same key getBundleData reads back
     * from the intent.
     */
    public static Bundle createArguments(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_KEY, title);
        return bundle;
    }

    @Override
    public void showToast3(String msg) {
        // Finishes only when the message equals this class's simple name, so that string works as
        // a close signal rather than text to show.
        if (msg.equals(PicsSplicingCreateActivity.class.getSimpleName())) {
            finish();
        }
    }

    @Override
    public void initEventAndData() {
    }

    /**
     * Leaves title null when the intent has no extras, which makes initToolbar use the fallback
     * title.
     */
    public final void getBundleData() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            title = mBundle.getString(TITLE_KEY);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pics_splicing_create;
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
        // initView must run before the title is set, because it is what assigns titleView; calling
        // setText first would use a null field.
        initView();
        getBundleData();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("多图拼长图");
        }
    }

    public final void initView() {
        titleView = findViewById(R.id.tv_navigation_bar_center);
        verticalImage = findViewById(R.id.iv_ver);
        horizontalImage = findViewById(R.id.iv_hor);
        findViewById(R.id.tv_ver).setOnClickListener(this);
        findViewById(R.id.iv_ver).setOnClickListener(this);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.iv_hor).setOnClickListener(this);
        findViewById(R.id.tv_hor).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void inject() {
        // Creates the presenter only when none is set, so repeated calls keep the same instance.
        if (mPresenter == null)
            mPresenter = new PermissionPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Drops any click that the base class flags as a fast repeat.
        if (isFastRepeatClick()) return;
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.iv_ver || id == R.id.tv_ver) {
            // The two images work like a pair of radio buttons: each choice checks one, unchecks
            // the other and records the matching layoutType.
            verticalImage.setImageResource(R.mipmap.checked);
            horizontalImage.setImageResource(R.mipmap.unchecked);
            layoutType = 0;
        } else if (id == R.id.iv_hor || id == R.id.tv_hor) {
            horizontalImage.setImageResource(R.mipmap.checked);
            verticalImage.setImageResource(R.mipmap.unchecked);
            layoutType = 1;
        } else if (id == R.id.btn_submit) {
            // Does not open the album here; the album opens from a permission success callback
            // below.
            mPresenter.requestPermissions();
        }
    }

    /**
     * Opens a multi-select picker with no camera entry, three columns and at most nine pictures.
     */
    public final void openAlbum() {
        ((ImageMultipleWrapper) Album.image(mActivity).multipleChoice()
                .camera(false)
                .columnCount(3)
                .selectCount(9)
                .onResult(result -> {
                    // Only the first picked file is checked for existence. If it is missing, the
                    // whole selection is dropped with a toast.
                    if (!FileUtils.isFileExists(result.get(0).getPath())) {
                        showToast("图片异常");
                        return;
                    }
                    ArrayList<FileBean> imgPathList = new ArrayList<>();
                    for (AlbumFile albumFile : result) {
                        FileBean fileBean = new FileBean();
                        // Each picture gets a fresh destination path, so the next screen works on
                        // these copies rather than on the album files.
                        String destImgPath = FileUtils2.createImagePath();
                        int degree1 = FileUtilHelper.getRotateDegree(albumFile.getPath());
                        // Rotated pictures are saved upright; others are copied as they are
                        if (degree1 != 0) {
                            Bitmap bitmap = FileUtilHelper.loadBitmap(albumFile.getPath());
                            Bitmap dest = FileUtilHelper.rotateBitmap(degree1, bitmap);
                            // The upright bitmap is written at quality 100, and both the loaded
                            // and the rotated bitmaps are then recycled to free their pixel
                            // memory.
                            FileUtilHelper.saveBitmap(dest, destImgPath, 100);
                            FileUtilHelper.recycleBitmap(bitmap);
                            FileUtilHelper.recycleBitmap(dest);
                        } else {
                            FileUtils.copy(albumFile.getPath(), destImgPath);
                        }
                        fileBean.setSrcImgPath(destImgPath);
                        // New items start with filter 0 and take their time and title from the
                        // album entry's add date and bucket name.
                        fileBean.setFilter(0);
                        fileBean.setCreateTime(albumFile.getAddDate());
                        fileBean.setFileTitle(albumFile.getBucketName());
                        imgPathList.add(fileBean);
                    }

                    Intent intent = new Intent(this, PicsSplicingActivity.class);
                    intent.putExtra("data", imgPathList);
                    // The list goes under "data" and the layout choice under "type"; the receiving
                    // screen must read these same keys.
                    intent.putExtra("type", layoutType);
                    startActivity(intent);
                })).onCancel(PicsSplicingCreateActivity::onAlbumError).start();
    }

    public static void onAlbumError(String message) {
    }

    @Override
    public void showLoading4() {
    }

    @Override
    public void showRegisterCameraPermissionsSuccess() {
        // The camera and the read/write permission success callbacks lead to the same album
        // picker.
        openAlbum();
    }

    @Override
    public void showRegisterReadWritePermissionsSuccess() {
        openAlbum();
    }
}
