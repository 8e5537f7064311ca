/*
 * Lets the user pick one image, set a scale percentage with a seek bar, and save a scaled copy to
 * FileUtilHelper.SAVE_DIR. The state lives in two fields: selectedFile, set by the album picker's
 * callback, and percent, set by the seek bar. Submit reads both and does nothing but show a toast
 * until a file has been chosen. After a successful save, a media-scanner broadcast makes the new
 * file visible to gallery apps, and the info line switches to the new size.
 */
package cn.misatix.data.pictool.mvp.size;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.FileNameUtil;

import cn.misatix.data.http.core.utils.ListUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.widget.SquareImageView;

import image.FileUtilHelper;

import pictool.R;

import java.io.File;

/**
 * Picture size editing (the home tab's "修改尺寸" entry): pick one image, choose its new size as a
 * percentage of its width and height, and save the resized copy to the save folder.
 */
public class PicSizeAcitivty extends AppCompatActivity implements View.OnClickListener {

    public SquareImageView imageView;
    public LinearLayout addPicLayout;
    public TextView infoText;
    public TextView percentText;
    public File selectedFile;
    /**
     * Starts at 80 and stays within 1..100: the seek bar's maximum is 100, and the listener raises
     * 0 to 1.
     */
    public int percent = 80;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_pic_compress layout; only the title text is changed here.
        setContentView(R.layout.activity_pic_compress);
        addPicLayout = findViewById(R.id.ll_add_pic);
        imageView = findViewById(R.id.image);
        infoText = findViewById(R.id.tv_info);
        percentText = findViewById(R.id.tv_precent);
        ((TextView) findViewById(R.id.tv_navigation_bar_center)).setText("修改尺寸");
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        addPicLayout.setOnClickListener(this);
        SeekBar seekBar = findViewById(R.id.sk_resolution);
        seekBar.setMax(100);
        seekBar.setProgress(percent);
        // The listener is attached only after setProgress, so this first label is written by hand.
        percentText.setText(percent + "%");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is raised to 1 so the scaled size is never computed from zero
                // percent.
                percent = Math.max(progress, 1);
                percentText.setText(percent + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_navigation_bar_left) {
            finish();
        } else if (view.getId() == R.id.ll_add_pic) {
            // Single choice, three columns, no camera; when the result is null or empty, the
            // screen and selectedFile stay as they were.
            Album.image(this).singleChoice().columnCount(3).camera(false).onResult(result -> {
                if (!ListUtils.isNullOrEmpty(result)) {
                    selectedFile = new File(result.get(0).getPath());
                    Glide.with(this).load(selectedFile).into(imageView);
                    addPicLayout.setVisibility(View.GONE);
                    // size[0] is the width and size[1] the height, read from the file itself.
                    int[] size = ImageUtils.getSize(selectedFile);
                    infoText.setText("图片信息：尺寸" + size[0] + "x" + size[1] + "PX");
                }
            }).start();
        } else if (view.getId() == R.id.tv_submit) {
            if (selectedFile == null) {
                Toast.makeText(this, "请先选择图片", Toast.LENGTH_SHORT).show();
                return;
            }
            Bitmap source = ImageUtils.getBitmap(selectedFile);
            // Integer division rounds down: 4000x3000 at 80 gives 3200x2400, while a 50 px side at
            // 1 gives 0, which Math.max raises to 1.
            int width = Math.max(1, source.getWidth() * percent / 100);
            int height = Math.max(1, source.getHeight() * percent / 100);
            FileUtils.createOrExistsDir(FileUtilHelper.SAVE_DIR);
            // The name is a prefix, the current millis and the source file's name, so repeated
            // saves of one image do not overwrite each other.
            File out = new File(FileUtilHelper.SAVE_DIR, "尺寸_" + System.currentTimeMillis() + "_" + FileNameUtil.getFileName(selectedFile.getPath()));
            // The format follows the output name's extension, which comes from the source name:
            // ".png" is written as PNG, and every other name is written as JPEG.
            Bitmap.CompressFormat format = out.getName().toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            if (ImageUtils.save(ImageUtils.scale(source, width, height), out, format)) {
                // Asks the media scanner to index the new file so it shows up in the gallery.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(out)));
                infoText.setText("图片信息：尺寸" + width + "x" + height + "PX");
                Toast.makeText(this, "保存成功，请前往相册查看", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
