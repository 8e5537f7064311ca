package app.album;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.album.AlbumFile;

import imageloader.ImageLoader;

/**
 * Files are shown through their path, so both entry points share one loading call.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayFile(ImageView imageView, AlbumFile albumFile) {
        displayPath(imageView, albumFile.l());
    }

    @Override
    public void displayPath(ImageView imageView, String str) {
        // Glide ties this request to the lifecycle of the view's context.
        Glide.with(imageView.getContext()).load(str).into(imageView);
    }
}
