/*
 * Shows recovered images in a grid of square cells, each with the suffix, size text, a thumbnail
 * loaded through ImageLoader and an optional checkbox. The row count comes from itemCount, which
 * only refreshData updates, not from the data list. Check changes, taps and long presses are
 * passed to the ActivityCallback with the position captured at bind time. The checkbox is visible
 * only while showSelect is true.
 */
package cn.misatix.data.recover.core.mvp.ui.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import callback.ActivityCallback;

import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.util.ImageSuffix;
import cn.misatix.data.recover.core.recover.util.ImageType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import listener.ViewClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import loader.ImageLoader;
import loader.ImageLoaderOptions;

import res.R;

public class ImageRecoverAnim1Adapter
        extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {
    public boolean showSelect;
    public List<ImageInfo> imageList = new ArrayList<>();
    public AtomicInteger itemCount = new AtomicInteger(0);
    public int cellWidth;
    public int cellHeight;
    public int cellSize;
    public ActivityCallback delegate;
    public ImageLoader imageLoader;

    public ImageRecoverAnim1Adapter(FragmentActivity activity) {
        super(R.layout.cell_image_recover_anim);
        // A cell is a quarter of the screen width: 1080 pixels gives 270 for width, height and
        // size.
        cellWidth = activity.getResources().getDisplayMetrics().widthPixels / 4;
        cellSize = cellHeight = activity.getResources().getDisplayMetrics().widthPixels / 4;

        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        int maxMemory = 1024 * 1024 * activityManager.getMemoryClass();
        int memoryCacheSize = maxMemory / 8;

        ImageLoaderOptions.ImageLoaderConfig config = new ImageLoaderOptions.ImageLoaderConfig(activity, activity.getCacheDir().getAbsolutePath());
        config.setCacheRatio(0.05f);
        config.diskCacheEnabled = false;

        // Thumbnails are requested at half the cell size, 135 for a 270-pixel cell, with ic_def as
        // the placeholder.
        imageLoader = new ImageLoader(activity, cellHeight / 2, cellSize / 2);
        imageLoader.setPlaceholder(R.mipmap.ic_def);
        imageLoader.init(activity.getSupportFragmentManager(), config);
    }

    /**
     * Writes the new state into the item before reporting, so the delegate sees the updated select
     * flag.
     */
    private void onSelectChanged(ImageInfo item, int position,
                                 CompoundButton buttonView, boolean isChecked) {
        item.setSelect(isChecked);
        delegate.onImageItemClicked(item, position);
    }

    public int getCellSize() {
        return cellSize;
    }

    @Override
    public int getItemCount() {
        return itemCount.get();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ImageInfo item) {
        // The position is fetched once and stored on the item; the checkbox and click handlers
        // capture this value, so they report the position from bind time.
        int p = getItemPosition(item);
        new StringBuilder().append("p:").append(p);

        if(item != null) {
            item.setPosition(p);

            TextView tv = helper.getView(R.id.imgChicunTextView);
            // An unknown suffix shows an empty label instead of the enum's suffix text.
            tv.setText(item.getImageSuffix() != ImageSuffix.UNKNOWN ? item.getImageSuffix().getSuffix(): "");

            ((TextView)helper.getView(R.id.imgDaxiaoTextView)).setText(item.getImgSizeStr());

            ImageView imageView = helper.getView(R.id.my_image_view);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // IMAGE items load from their file path and IMAGECACHE items pass the whole item to
            // the loader; other types start no load. On a failed load, either callback sets
            // ic_def.
            if (item.getImageType() == ImageType.IMAGE) {
                imageLoader.display(new File(item.getImgPath()), imageView, ok -> {
                    applyImage(imageView, ok);
                });
            } else if (item.getImageType() == ImageType.IMAGECACHE) {
                imageLoader.display(item, imageView, ok -> {
                    applyImageCache(imageView, ok);
                });
            }

            CheckBox checkBox = helper.getView(R.id.cb_select);
            // Visibility and checked state are set on every bind because cells are recycled;
            // clearing the listener first stops setChecked from reporting a change for the
            // previous item.
            checkBox.setVisibility(showSelect ? View.VISIBLE : View.GONE);
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isSelect());

            checkBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                    onSelectChanged(item, p, buttonView, isChecked));

            View layout = helper.getView(R.id.ll_root);

            // Tap and long press both report onImageClick with the same item and position.
            layout.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (delegate != null) {
                        delegate.onImageClick(item,p);
                    }
                }
            });

            layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (delegate != null) {
                        delegate.onImageClick(item,p);
                    }
                    // Returning true consumes the long press, so no normal click follows on release.
                    return true;
                }
            });
        }
    }

    private static void applyImage(ImageView view, boolean ok) {
        if (!ok) {
            view.setImageResource(R.mipmap.ic_def);
        }
    }

    private static void applyImageCache(ImageView view, boolean ok) {
        if (!ok) {
            view.setImageResource(R.mipmap.ic_def);
        }
    }

    /**
     * itemCount is set before notifying so the count matches. Growing from 40 to 60 notifies only
     * positions 40 to 59; a first load or a shrink refreshes all rows; an equal size sends nothing
     * more; a null list sets itemCount to 0 and refreshes all rows.
     */
    public void refreshData(List<ImageInfo> imageInfos) {
        this.imageList = imageInfos;
        this.setNewData(imageList);
        if (this.imageList != null) {
            int oldCount = itemCount.get();
            int size = imageList.size();
            if(0 == oldCount){//第一次加载数据
                itemCount.set(size);
                notifyDataSetChanged();
            }else if(oldCount < size){
                itemCount.set(size);

                notifyItemRangeChanged(oldCount,size - oldCount);
            }else if(oldCount > size){
                itemCount.set(size);
                notifyDataSetChanged();
            }

        } else {
            itemCount.set(0);
            notifyDataSetChanged();
        }
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    public void setDelegate(ActivityCallback delegate) {
        this.delegate = delegate;
    }
}
