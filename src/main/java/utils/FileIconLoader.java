/*
 * Sets a row's icon from the file's extension: pictures and videos get a Glide thumbnail of the
 * file, and anything else gets the default file drawable.
 */
package utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.file.FileTypeUtil;

import res.R;

import java.io.File;

/**
 * The icon of a file row: a thumbnail for pictures and videos, the plain file icon otherwise.
 */
public class FileIconLoader {

    public static void load(ImageView imageView, String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Takes the text after the last dot: "a.tar.gz" gives "gz", and "README" gives "".
        String ext = dot < 0 ? "" : name.substring(dot + 1);
        if (FileTypeUtil.isImageFile(ext) || FileTypeUtil.isVideoFile(ext)) {
            // The default icon shows as a placeholder while Glide loads the thumbnail.
            Glide.with(imageView).load(new File(path)).placeholder(R.drawable.ic_file_default).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.ic_file_default);
        }
    }
}
