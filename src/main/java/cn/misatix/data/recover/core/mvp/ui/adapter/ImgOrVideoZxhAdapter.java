/*
 * Shows a grid of recovered media cells and date header rows in a RecyclerView: item type 1 is a
 * media cell and item type 2 is a date header. Plain images load from their file path through
 * Glide. Cache-type entries go through an ImageLoader, which the constructor sets up with the
 * activity's cache directory. insertDateGroups merges new date-keyed groups into the current list,
 * keeping headers ordered from newest to oldest, and notifies the exact inserted ranges. The
 * edit-mode and select-all flags are plain fields, and their setters rebind every row.
 */
package cn.misatix.data.recover.core.mvp.ui.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.util.ImageType;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.helper.DateUtils;

import app.recover.scan.ImageDateGrouper;

import loader.ImageLoader;
import loader.ImageLoaderOptions;

import java.util.List;
import java.util.Map;

import recycler.RecyclerViewUtils;

import res.R;

public class ImgOrVideoZxhAdapter extends BaseMultiItemQuickAdapter<ImageInfo, BaseViewHolder> {
    public boolean editMode = false;
    public boolean allSelected = false;
    public ItemClickListener listener;
    public List<String> selectedPaths;
    public AppCompatActivity activity;
    public final int itemWidth, itemHeight,thumbSize;
    public final ImageLoader imageLoader;
    public String printText="打印";

    public ImgOrVideoZxhAdapter(AppCompatActivity _activity, @Nullable List<ImageInfo> imageList) {
        super(imageList);
        activity = _activity;
        addItemType(1, R.layout.item_images_video_list);
        addItemType(2, R.layout.item_date);
        // Each cell is a quarter of the screen width, and the height uses the same formula. On a
        // 1080-pixel-wide screen, both itemWidth and itemHeight are 270.
        itemWidth = activity.getResources().getDisplayMetrics().widthPixels / 4;
        itemHeight = activity.getResources().getDisplayMetrics().widthPixels / 4;
        thumbSize = itemHeight;// 缩略图宽高（像素）
        // 创建 ImageLoader，缓存放在应用缓存目录
        ImageLoaderOptions.ImageLoaderConfig config = new ImageLoaderOptions.ImageLoaderConfig(
                activity, activity.getCacheDir().getAbsolutePath()
        );
        // The loader decodes at half the cell size, so on a 1080-pixel screen it targets 135 by
        // 135 pixels.
        imageLoader = new ImageLoader(activity, thumbSize / 2, thumbSize / 2);
        // Initialised once here, with the fragment manager and the cache config, before any
        // display call made from convert.
        imageLoader.init(activity.getSupportFragmentManager(),config);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ImageInfo item) {
        // Type 1 binds a media thumbnail. Type 2 writes the item's name into the header text,
        // because header items carry their date string as the name.
        int type = item.getItemType();
        switch (type) {
            case 1:
                ImageView img = helper.getView(R.id.my_image_view);
                // Only IMAGE and IMAGECACHE entries get a load call here; other ImageType values
                // fall through without one.
                if (item.getImageType() == ImageType.IMAGE) {
                    String imgPath = item.getImgPath();
                    Glide.with( img)
                            .load(Uri.parse("file://" + imgPath))
                            .into(img);
                } else if (item.getImageType() == ImageType.IMAGECACHE) {
                    imageLoader.display(item, img, new ImageLoader.LoadCallback() {
                        @Override
                        public void onLoaded(boolean isFullImage) {
                            // When the loader reports that it could not deliver the full image,
                            // the cell shows the ic_def drawable instead.
                            if (!isFullImage) {
                                img.setImageResource(R.drawable.ic_def);
                            }
                        }
                    });
                }
                break;
            case 2:
                helper.setText(R.id.tv_date, item.getName());
                break;
        }
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setImageList(List<ImageInfo> queryStages) {
        setList(queryStages);
    }

    /**
     * Assumes the current data holds headers in descending date order, each followed by its items.
     * For each new group, an existing header with the same date gets the items inserted right
     * after it, with no new header. Otherwise the group, with a fresh header, goes before the
     * first header whose date is older. If no header matches, the group goes to the end. The
     * caller's lists are modified, because a header is added at index 0 of them.
     */
    public void insertDateGroups(Map<String, List<ImageInfo>> newDateGroups) {
        //对每个日期分组进行处理
        for (Map.Entry<String, List<ImageInfo>> entry : newDateGroups.entrySet()) {
            String keyDate = entry.getKey();
            List<ImageInfo> imageList = entry.getValue();

            //是否已插入到现有日期分组中
            boolean isTimeDepend = false;

            //当前历史总列表，寻找当前key日期在哪部分
            for (int i = 0; i < getData().size(); i++) {
                ImageInfo imageItem = getData().get(i);
                if (imageItem.getItemType() == 2) {
                    //相同日期下边的插入
                    if (imageItem.getName().equals(keyDate)) {
                        isTimeDepend = true;
                        // Both branches notify from i + 1. For example, a header at index 5 in a
                        // 6-row list with 3 new items reports rows 6 to 8 as inserted.
                        if (i >= getData().size() - 1) {
                            //只插入数据
                            getData().addAll(imageList);
                            notifyItemRangeInserted(i + 1, imageList.size());
                            break;
                        } else {
                            //插入数据
                            getData().addAll(i + 1, imageList);
                            notifyItemRangeInserted(i + 1, imageList.size());
                            break;
                        }
                    } else {
                        //当前日期的时间比历史总列表里面的时间大
                        long keyTime = DateUtils.parseTime(keyDate, "yyyy-MM-dd");
                        long imgTime = DateUtils.parseTime(imageItem.getName(), "yyyy-MM-dd");
                        if (keyTime > imgTime) {
                            //插入keyDate的数据
                            isTimeDepend = true;
                            imageList.add(0, ImageDateGrouper.createDateHeader(keyDate));
                            getData().addAll(i, imageList);
                            notifyItemRangeInserted(i, imageList.size());
                            break;
                        }
                    }
                }
            }
            if (!isTimeDepend) {
//           遍历后如果没插入新数据，则新数据的日期比历史总列表的最后一个日期还要小，所以是插入到尾部
                imageList.add(0, ImageDateGrouper.createDateHeader(keyDate));
                getData().addAll(imageList);
                // The start is the size before insertion. For example, 10 existing rows plus a
                // header and 3 items are reported as 4 rows starting at index 10.
                notifyItemRangeInserted(getData().size() - imageList.size(), imageList.size());
            }
        }
    }

    /**
     * 退出编辑模式
     */
    public void exitEditMode() {
        this.editMode = false;
        this.allSelected = false;
        // Clears both flags, then rebinds every row, since no single range is affected.
        notifyDataSetChanged();
    }

    public void setEditMode(boolean _editMode) {
        this.editMode = _editMode;
        notifyDataSetChanged();
    }

    /**
     * A null container is ignored. Hiding sets GONE and a zero size. Showing restores MATCH_PARENT
     * width and WRAP_CONTENT height, then reapplies the params.
     */
    public final void setLayoutVisible(FrameLayout _container, boolean isshow) {
        if (_container == null) {
            return;
        }
        ViewGroup.LayoutParams contentLayoutParams = _container.getLayoutParams();
        if (isshow) {
            _container.setVisibility(View.VISIBLE);
            contentLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            contentLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            _container.setVisibility(View.GONE);
            contentLayoutParams.height = 0;
            contentLayoutParams.width = 0;
        }
        _container.setLayoutParams(contentLayoutParams);
    }


    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPaths(List<String> tmpSelectList) {
        // Keeps the caller's list object itself, so later changes the caller makes to that list
        // are seen here.
        selectedPaths = tmpSelectList;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView _recyclerView) {
        super.onAttachedToRecyclerView(_recyclerView);
        RecyclerViewUtils.setFullSpan(_recyclerView, this, 2);
    }

    public interface ItemClickListener {
        void onItemClick();
    }
}
