/*
 * Loads the file named by the intent's "key_path" extra into the full-screen ImageView through
 * Glide, which decodes off the main thread and ties the request to this activity.
 */
package cn.zalmevex.picture.recovery.ui.manager.mvp.imagepreview;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;

import cn.zalmevex.picture.recovery.R;

/**
 * Shows one picture of a folder full screen: "key_path" is the picture, "key_folder" its folder.
 * The back arrow closes it.
 */
public class ImagePreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // Back only finishes the activity; no result goes back to the caller.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ImageView ivImg = findViewById(R.id.iv_img);
        String path = getIntent().getStringExtra("key_path");
        Glide.with(this).load(new File(path)).into(ivImg);
    }
}
