/*
 * Screen where the user picks one picture, chooses a target fraction of its size with a slider and
 * starts compression through the presenter. Tapping the add area asks the presenter for storage
 * permission. When the presenter reports the permission granted, the album opens. The chosen
 * picture is kept in selectedFile, previewed, and described by its pixel size and byte size.
 * Submitting passes that file and the slider-derived quality to the presenter, which handles
 * saving and the result messages. Leaving by the bar button or the back key may post an ad event
 * first.
 */
package cn.misatix.data.pictool.mvp.compress;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import helper.StatusBarUtil;

import app.core.EventBus;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.widget.SquareImageView;

import com.yanzhenjie.album.Album;

import pictool.R;

import java.io.File;

public class PicCompressActivity extends BaseActivity<PicCompressPresenter> implements CompressContract.View2, View.OnClickListener {

    public SquareImageView imageView;
    public LinearLayout addPicLayout;
    public TextView infoText;
    public TextView percentText;
    public TextView submitText;
    public TextView titleText;
    public SeekBar resolutionSeekBar;

    /**
     * Null until the album returns a picture; the submit click refuses to compress while it is
     * null.
     */
    public File selectedFile;
    // Target size as a fraction of the original file size
    public float quality = 0.8f;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_compress;
    }

    @Override
    public void initEventAndData() {
        initView();
        titleText.setText("图片压缩");
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBar(mActivity, getWindow());
    }

    /**
     * Must run before any field view is used, because every view field is bound here;
     * initEventAndData calls it first.
     */
    public final void initView(){
        addPicLayout = findViewById(R.id.ll_add_pic);
        imageView = findViewById(R.id.image);
        infoText = findViewById(R.id.tv_info);
        percentText = findViewById(R.id.tv_precent);
        submitText = findViewById(R.id.tv_submit);
        titleText = findViewById(R.id.tv_navigation_bar_center);
        resolutionSeekBar = findViewById(R.id.sk_resolution);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        addPicLayout.setOnClickListener(this);
        submitText.setOnClickListener(this);

        // A max of 100 lets progress be read directly as a percentage of the original size.
        resolutionSeekBar.setMax(100);
        resolutionSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0..100 maps to 0.0..1.0, so progress 35 gives quality 0.35 and the
                // label "35%"; the value set here is what submit passes to the presenter.
                quality = (float) progress / 100f ;
                percentText.setText(progress + "%");
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Creates the presenter only when none exists, so repeated calls keep the same instance.
     */
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new PicCompressPresenter();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_navigation_bar_left) {
            // The ad event is posted only when both SimplifyUtil checks return false; either check
            // being true skips it, and the screen closes in every case.
            if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                EventBus.getInstance().post(new ShowAdEvent(10));
            }
            finish();
        }else if (view.getId() == R.id.ll_add_pic) {
            // The album is not opened here; it opens only when the presenter calls back with
            // permission success.
            mPresenter.requestReadWritePermission();
        } else if(view.getId() == R.id.tv_submit) {
            if (selectedFile == null){
                showToast("请先选择图片");
                return;
            }
            mPresenter.compressPicture(this, selectedFile, quality);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the back key's down action and returns true to consume it; every other key
        // falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                EventBus.getInstance().post(new ShowAdEvent(10));
            }
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Single-choice picker with three columns and no camera tile; a non-empty result replaces any
     * earlier selection and hides the add area so the preview shows.
     */
    public final void openAlbum(){
        Album.image(this)
                .singleChoice()
                .columnCount(3)
                .camera(false)
                .onResult(result -> {
                    if (!ListUtils.isNullOrEmpty(result)){
                            // Single choice means only the first entry is used.
                            AlbumFile imageInfo = result.get(0);
                            String path = imageInfo.getPath();
                            selectedFile = new File(path);
                            Glide.with(PicCompressActivity.this).load(path).into(imageView);
                            addPicLayout.setVisibility(View.GONE);
                            // The two entries of the size array are shown joined by "x", and the
                            // byte length is formatted with two decimals, for example "1.50MB".
                            int[] heightAndWidth = ImageUtils.getSize(selectedFile);
                            infoText.setText("图片信息：尺寸" + heightAndWidth[0] + "x" + heightAndWidth[1] + "PX 大小" + ConvertUtils.byte2FitMemorySize(selectedFile.length(), 2));
                    }else {
                        showToast("图片异常");
                    }
                })
                .onCancel(path -> onSelectedPath(path))
                .start();
    }

    public static void onSelectedPath(String path){

    }

    @Override
    public void showRegisterReadWritePermissionsSuccess() {
        openAlbum();
    }

    /**
     * The camera permission path also ends in the album, not a camera capture.
     */
    @Override
    public void showRegisterCameraPermissionsSuccess() {
        openAlbum();
    }

    @Override
    public void showRegisterReadWritePermissionsFail() {

    }
}
