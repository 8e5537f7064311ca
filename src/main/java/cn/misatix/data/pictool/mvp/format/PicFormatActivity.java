/*
 * Lets the user pick one picture from the album, choose a target format (JPEG, PNG or WEBP) and
 * hand the picture to the presenter for conversion. Tapping the add area asks the presenter to
 * check storage permission, and the presenter calls back showRegisterReadWritePermissionsSuccess,
 * which launches the picker. The picked file is kept in selectedFile and shown as a preview. The
 * format buttons keep compressFormat, extension and the highlighted button in step, and submit
 * passes all three to convertFormat.
 */
package cn.misatix.data.pictool.mvp.format;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import helper.StatusBarUtil;
import app.pictool.R;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.utils.ListUtils;

import com.bumptech.glide.Glide;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.widget.SquareImageView;

import java.io.File;

public class PicFormatActivity extends BaseActivity<PicFormatPresenter> implements  PicFormatContract.View2 ,View.OnClickListener{
    /**
     * extension and compressFormat must describe the same format; the JPEG default matches the
     * button that initEventAndData highlights first.
     */
    public String extension = ".jpg";
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    public LinearLayout addPicLayout;
    public SquareImageView imageView;
    public TextView submitView;
    public TextView titleView;
    public File imageDir;
    /**
     * Stays null until the picker returns a picture; submit refuses to convert while it is null.
     */
    public File selectedFile;
    public TextView jpgView;
    public TextView pngView;
    public TextView webpView;

    @Override
    public void inject() {
        // Creates the presenter only once, so repeated inject calls keep the same instance.
        if (null == mPresenter) {
            mPresenter = new PicFormatPresenter();
        }
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBar(mActivity, getWindow());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_format;
    }

    /**
     * Must run before anything reads the view fields; initEventAndData calls it first, ahead of
     * setting the title and the selection.
     */
    public final void initView() {
        addPicLayout = (LinearLayout) findViewById(R.id.ll_add_pic);
        imageView = (SquareImageView) findViewById(R.id.image);
        submitView = (TextView) findViewById(R.id.tv_submit);
        titleView = (TextView) findViewById(R.id.tv_navigation_bar_center);
        jpgView = (TextView)findViewById(R.id.tv_jpg);
        pngView = (TextView)findViewById(R.id.tv_png);
        webpView = (TextView)findViewById(R.id.tv_webp);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        addPicLayout.setOnClickListener(this);
        submitView.setOnClickListener(this);
        jpgView.setOnClickListener(this);
        pngView.setOnClickListener(this);
        webpView.setOnClickListener(this);
    }

    @Override
    public void initEventAndData() {
        initView();
        titleView.setText("格式转换");
        // Highlights JPEG so the buttons agree with the default field values.
        selectFormatView(jpgView);
    }

    @Override
    public void showRegisterReadWritePermissionsSuccess() {
        // Reached from the presenter once storage permission is already held or has just been
        // granted.
        openAlbum();
    }

    @Override
    public void showRegisterReadWritePermissionsFail() {

    }

    @Override
    public void showRegisterCameraPermissionsSuccess() {
        openAlbum();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_navigation_bar_left){
            finish();
        }else if (v.getId() == R.id.tv_jpg){
            // Each format branch sets the encoder, the highlight and the file extension together,
            // so a later submit gets a consistent pair.
            compressFormat = Bitmap.CompressFormat.JPEG;
            selectFormatView(jpgView);
            extension = ".jpg";
        }else if (v.getId() == R.id.tv_png){
            compressFormat = Bitmap.CompressFormat.PNG;
            selectFormatView(pngView);
            extension = ".png";
        }else if (v.getId() == R.id.tv_webp){
            compressFormat = Bitmap.CompressFormat.WEBP;
            selectFormatView(webpView);
            extension = ".webp";
        }else if (v.getId() == R.id.ll_add_pic){
            // Goes through the presenter so that permission is checked or requested before the
            // picker opens.
            mPresenter.openAlbum();
        }else if (v.getId() == R.id.tv_submit){
            // With no picture chosen, a toast is shown and nothing is sent to the presenter.
            if (selectedFile == null) {
                showToast("请先选择图片");
                return;
            }
            mPresenter.convertFormat(this,selectedFile.getAbsolutePath(), extension, compressFormat );
        }
    }

    public final void openAlbum(){
        // Opens the picker in single-choice mode with three columns and camera capture turned off.
        Album.image(this)
                .singleChoice()// 选择图片。
                .camera(false)
                .columnCount(3)
                .onResult(albumFiles -> {
                    // A null or empty result shows a toast and leaves any earlier selection
                    // unchanged.
                    if (!ListUtils.isNullOrEmpty(albumFiles)) {
                        // Single choice means only the first entry matters.
                        String path = albumFiles.get(0).getPath();
                        selectedFile = new File(path);
                        Glide.with(this).load(path).into(imageView);
                        // The preview takes the place of the add placeholder once a picture is
                        // set.
                        addPicLayout.setVisibility(View.GONE);
                    } else {
                        showToast("图片异常");
                    }
                })
                .onCancel(PicFormatActivity::onAlbumError)
                .start();
    }

    /**
     * All three buttons are cleared before one is set, so exactly one format appears selected.
     */
    public final void selectFormatView(TextView view) {
        jpgView.setSelected(false);
        pngView.setSelected(false);
        webpView.setSelected(false);
        view.setSelected(true);
    }
    public static void onAlbumError(String errorStr) {

    }


}
