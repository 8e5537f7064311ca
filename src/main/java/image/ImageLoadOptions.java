/*
 * Returns a fresh RequestOptions on each call, with the def_header mipmap as both placeholder and
 * error image, so a failed load leaves the default header showing.
 */
package image;

import cn.zalmevex.picture.recovery.R;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide options of a user's avatar: the default header while it loads or when it fails.
 */
public class ImageLoadOptions {

    public static RequestOptions create() {
        return new RequestOptions().placeholder(R.mipmap.def_header).error(R.mipmap.def_header);
    }
}
