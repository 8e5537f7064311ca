/*
 * Binds each PhotoItem to the item_photo layout by decoding its bitmap through the item's own
 * scanner, using the context held by the ImageLoader singleton.
 */
package cn.misatix.data.recover.core.recover.recover;

import android.graphics.Bitmap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import photo.ImageLoader;
import photo.PhotoItem;

import res.R;

public class PhotoAdapter extends BaseQuickAdapter<PhotoItem, BaseViewHolder> {

    public PhotoAdapter() {
        super(R.layout.item_photo);
    }

    @Override
    public void convert(BaseViewHolder helper, PhotoItem item) {
        // Runs on every bind, using the context of the shared ImageLoader instance.
        Bitmap bitmap = item.getScanner().decode(getImageLoader().getContext(), item);
        // The bitmap is decoded and set synchronously during each bind.
        helper.setImageBitmap(R.id.iv_photo, bitmap);
    }

    public ImageLoader getImageLoader() {
        // Returns the shared instance on each call; the adapter keeps no reference of its own.
        return ImageLoader.getInstance();
    }
}
