/*
 * Feeds a RecyclerView grid of recovered-photo cells and full-width date rows, using
 * BaseMultiItemQuickAdapter with item type 1 for photo cells and types 2 and 3 for the date
 * layout. convert binds each photo cell: it chooses how to load the thumbnail from the
 * scoped-storage state and image type, shows the selection cover and checkbox, wires click
 * callbacks and decides whether the free label shows. Checkbox changes go through onSelectChanged,
 * which keeps the shared selectCount in step with item flags and can undo a selection past a
 * configured maximum. refreshData swaps the list and compares its size with dataCount to pick a
 * full or ranged refresh.
 */
package cn.misatix.data.recover.core.mvp.reccover.photo;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.BoldToast;
import app.link.AppConfigHelper;
import app.link.SchemeUrls;
import app.recover.scan.FileHelper;

import callback.ActivityCallback;

import cn.misatix.data.http.core.bean.other.ExportConfigNewBean;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.util.ImageSuffix;
import cn.misatix.data.recover.core.recover.util.ImageType;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import listener.ViewClickListener;

import recycler.RecyclerViewUtils;

import documentfile.DocumentFileCompat;

import util.FileOpenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import loader.ImageLoader;
import loader.ImageLoaderOptions;

import androidx.annotation.NonNull;

import resources.R;

public class ImageRecoverAnim2Adapter extends BaseMultiItemQuickAdapter<ImageInfo, BaseViewHolder> {

    /**
     * Read at bind time to show or hide each cell's checkbox; changing it does not rebind existing
     * cells.
     */
    public boolean showSelect;
    public List<ImageInfo> currentList = new ArrayList<>();
    /**
     * Size the adapter last notified; refreshData compares each new list size against it.
     */
    public AtomicInteger dataCount = new AtomicInteger(0);
    public int itemSize;
    /**
     * Receives image clicks and selection changes; the click handlers skip it when null.
     */
    public ActivityCallback callback;
    public int cellWidth;
    public int cellHeight;
    public ImageLoader imageLoader;
    /**
     * Cells at adapter positions below this value may show the free label, e.g. freeNum 3 allows
     * it on positions 0 to 2.
     */
    public int freeNum = 0;
    public AppCompatActivity activity;

    public ImageRecoverAnim2Adapter(AppCompatActivity activity) {
        addItemType(1, R.layout.cell_image_recover_anim);
        int dateRes = R.layout.item_date;
        addItemType(2, dateRes);
        addItemType(3, dateRes);
        // Cells are square at a quarter of the screen width, e.g. 1080 px wide gives 270 px cells;
        // for two specific application package ids they are a third instead, 360 px.
        this.cellHeight = activity.getResources().getDisplayMetrics().widthPixels / 4;
        this.cellWidth = activity.getResources().getDisplayMetrics().widthPixels / 4;
        if(activity.getPackageName().equals("cn.zhilianda.photo.scanner.pro")||activity.getPackageName().equals("cn.yunxiaozhi.data.recovery.clearer")){
            this.cellWidth = activity.getResources().getDisplayMetrics().widthPixels / 3;
            this.cellHeight = activity.getResources().getDisplayMetrics().widthPixels / 3;
        }
        this.itemSize = cellWidth;

        int memorySize = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024 / 8;
        this.activity=activity;
        // Thumbnails are decoded at half the cell size, e.g. 135 px for a 270 px cell.
        this.imageLoader = new ImageLoader(activity, cellWidth / 2, itemSize / 2);
        imageLoader.setPlaceholder(R.drawable.ic_def);

        // The loader is only initialised when a cache directory exists; it then keeps memory
        // caching with a 0.05 ratio and disk caching off.
        if (activity.getCacheDir() != null) {
            ImageLoaderOptions.ImageLoaderConfig config = new ImageLoaderOptions.ImageLoaderConfig(activity, activity.getCacheDir().getAbsolutePath());
            config.setCacheRatio(0.05f);
            config.diskCacheEnabled = false;
            imageLoader.init(activity.getSupportFragmentManager(), config);
        }
    }
    @Override
    public int getDefItemViewType(int position) {
        // A null entry reports type 1 so it gets the photo layout; convert then returns early
        // without binding it.
        if (position < getData().size() && getData().get(position) == null) return 1;
        return super.getDefItemViewType(position);
    }

    /**
     * Needed when selections are cleared outside this adapter, because selectCount is only
     * adjusted step by step and never recomputed from the items.
     */
    public void resetSelectCount(){
        selectCount=0;
    }
    /**
     * Raised and lowered by onSelectChanged and remove; it is a running tally, not a count of
     * items whose select flag is set.
     */
    public int selectCount = 0;
    @Override
    public void convert(@NonNull BaseViewHolder helper, ImageInfo item) {
        if (item == null) return;
        switch (item.getItemType()) {
            case 1:
                // This position is captured by the listeners below, so it reflects the item's
                // place at bind time.
                int p = getItemPosition(item);
                new StringBuilder().append("p:").append(p);
                item.setPosition(p);
                ((TextView)helper.getView(R.id.imgChicunTextView)).setText(item.getImageSuffix() != ImageSuffix.UNKNOWN ? item.getImageSuffix().getSuffix() : "");
                ((TextView)helper.getView(R.id.imgDaxiaoTextView)).setText(item.getImgSizeStr());
                ImageView imageView = (ImageView) helper.getView(R.id.my_image_view);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if(FileOpenUtil.isScopedStorage()) {
                    if (item.getImageType() == ImageType.IMAGE) {
                        // Under scoped storage, image paths containing Android/data are loaded
                        // through a DocumentFile URI from FileHelper; if that file does not exist
                        // nothing is loaded and the view keeps its previous content.
                        if(item.getImgPath().contains("Android/data")){
                            DocumentFileCompat documentFileCompat = FileHelper.getDocumentFile(imageView.getContext(),item.getImgPath());
                            if(documentFileCompat.exists()){
                                com.bumptech.glide.Glide.with(imageView.getContext())
                                        .load(documentFileCompat.getUri())
                                        .placeholder(R.drawable.ic_def)
                                        .into(imageView);
                            }
                        }else {
                            com.bumptech.glide.Glide.with(imageView.getContext())
                                    .load(item.getImgPath())
                                    .placeholder(R.drawable.ic_def)
                                    .into(imageView);
                        }
                    } else {
                        // Non-IMAGE types under scoped storage go through ImageLoader with the
                        // item itself; a failed load falls back to ic_def.
                        imageLoader.display(item, imageView, r -> showPlaceholder(imageView, r));
                    }
                } else {
                    // Without scoped storage IMAGE loads from a File and IMAGECACHE from the item;
                    // any other image type loads nothing.
                    if(item.getImageType() == ImageType.IMAGE){
                        imageLoader.display(new File(item.getImgPath()), imageView, r -> showPlaceholderFile(imageView, r));
                    }else if(item.getImageType() == ImageType.IMAGECACHE){
                        imageLoader.display(item, imageView, r -> showPlaceholderCache(imageView, r));
                    }
                }
                ImageView iv_cover = (ImageView) helper.getView(R.id.iv_cover);
                iv_cover.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
                // For one specific package id a selected image shrinks to 70% in both axes instead
                // of showing the cover.
                if(getContext().getPackageName().equals("cn.zhixiaohui.phone.recovery")){
                    if(item.isSelect()){
                        imageView.setScaleX(0.7f);
                    }else {
                        imageView.setScaleX(1f);
                    }

                    if(item.isSelect()){
                        imageView.setScaleY(0.7f);
                    }else {
                        imageView.setScaleY(1f);
                    }
                    iv_cover.setVisibility(View.GONE);
                }
                CheckBox checkBox = helper.getView(R.id.cb_select);
                checkBox.setVisibility(showSelect ? View.VISIBLE : View.GONE);
                // The old listener is detached before setChecked, so restoring a recycled view's
                // state does not fire onSelectChanged and shift selectCount.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isSelect());
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    onSelectChanged(item,p,checkBox,iv_cover,imageView,buttonView,isChecked);
                });
                View root = helper.getView(R.id.ll_root);
                // Click and long press both report onImageClick with the bind-time position.
                root.setOnClickListener(new ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (callback != null) callback.onImageClick(item, p);
                    }
                });
                root.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (callback != null) callback.onImageClick(item, p);
                        // Returning true consumes the long press, so no click follows on release.
                        // It triggers the same callback as a click.
                        return true;
                    }
                });
                TextView tv_free = helper.getView(R.id.tv_free);
                // Looked up again here, giving the same value as p.
                int currPs = getItemPosition(item);
                new StringBuilder().append("SimplifyUtil.isShowAdFreeReorecover():").append(SimplifyUtil.isShowAdFreeReorecover());
                new StringBuilder().append("SimplifyUtil.isCheckLoginAndCombo():").append(SchemeUrls.isPayEnabled());
                // Because && binds tighter than ||, the label hides when the position is at or
                // past freeNum, when all recovery is ad-free, or when (pay is disabled or recovery
                // is free) and the ad-free flag is off; otherwise it shows.
                tv_free.setVisibility(currPs>=freeNum||SimplifyUtil.isAdRecoverAllFree()||(!SchemeUrls.isPayEnabled()||SimplifyUtil.isRecoverFree())&&!SimplifyUtil.isShowAdFreeReorecover()?View.GONE:View.VISIBLE);

                break;
            // Type 3 writes the item name as the date; type 2 uses the same layout but binds
            // nothing.
            case 3:
                helper.setText(R.id.tv_date, item.getName());
                break;
        }
    }
    public static ActivityCallback getCallback(ImageRecoverAnim2Adapter imageRecoverAnim2Adapter) {
        return imageRecoverAnim2Adapter.callback;
    }
    /**
     * All three placeholder helpers behave the same: on a failed load the cell shows ic_def, on
     * success it is left as is.
     */
    public static void showPlaceholder(ImageView imageView, boolean success) {
        if (!success) imageView.setImageResource(R.drawable.ic_def);
    }

    public static void showPlaceholderFile(ImageView imageView, boolean success) {
        if (!success) imageView.setImageResource(R.drawable.ic_def);
    }

    public static void showPlaceholderCache(ImageView imageView, boolean success) {
        if (!success) imageView.setImageResource(R.drawable.ic_def);
    }

    public int getItemSize() {
        return itemSize;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Date rows of types 2 and 3 span the full grid width.
        RecyclerViewUtils.setFullSpan(recyclerView, this, 2);
        RecyclerViewUtils.setFullSpan(recyclerView, this, 3);
    }

    public void refreshData(List<ImageInfo> data) {
        currentList = data;
        // The new data is handed over before the null check, so the adapter takes the new list
        // even when no count bookkeeping follows.
        setNewData(data);
        if (currentList == null) return;
        int o = dataCount.get();
        int c = currentList.size();
        // Counts pick the refresh: baseline 0 or a shrink triggers a full refresh, growth from 10
        // to 15 notifies range (10, 5), and an equal size notifies nothing more.
        if (o == 0) {
            dataCount.set(c);
            notifyDataSetChanged();
        } else if (o < c) {
            dataCount.set(c);
            int range = c - o;
            notifyItemRangeChanged(o, range < 0 ? 0 : range);
        }else if(o>c){
            dataCount.set(c);
            notifyDataSetChanged();
        }
    }

    public void setCallback(ActivityCallback callback) {
        this.callback = callback;
    }

    /**
     * Applies a checkbox toggle: updates the item flag and selectCount, reports it, then may
     * revert it when a selection cap applies before updating the cover and scale.
     */
    private void onSelectChanged(ImageInfo item,int p,CheckBox checkBox,ImageView iv_cover,ImageView imageView,
                                 CompoundButton buttonView, boolean isChecked){
        item.setSelect(isChecked);
        if(isChecked){
            selectCount++;
        }else{
            selectCount--;
        }
        callback.onImageItemClicked(item, p);
        // The cap is only checked under the new export config and only when an item becomes
        // checked.
        if(SimplifyUtil.isNewExportConfig()){
            ExportConfigNewBean bean = AppConfigHelper.getExportConfig();
            if(bean!=null && isChecked){
                int max_ = bean.getSelect_count_max();
                // The cap applies unless checkIsGoh is true, and only when paid recovery is active
                // or the ad-free flag is on; e.g. with a max of 20 the 21st check is reverted and
                // the count returns to 20.
                if(!SimplifyUtil.checkIsGoh()&&((SchemeUrls.isPayEnabled() &&(
                        !SimplifyUtil.isRecoverFree())||SimplifyUtil.isShowAdFreeReorecover()
                ))&&selectCount>max_){
                    // The paid case adds a membership note to the toast text; the other case shows
                    // only the limit.
                    if(SchemeUrls.isPayEnabled() &&!SimplifyUtil.isRecoverFree()){
                        BoldToast.showBoldToast("单次最多勾选"+max_+"个\n会员无限制");
                    }else {
                        BoldToast.showBoldToast("单次最多勾选"+max_+"个");
                    }
                    item.setSelect(false);
                    selectCount--;
                    if(checkBox!=null) {
                        // The listener is detached so setChecked(false) does not re-enter this
                        // method; it is then reattached with the same arguments.
                        checkBox.setOnCheckedChangeListener(null);
                        checkBox.setChecked(false);
                        checkBox.setOnCheckedChangeListener((v, checked) -> {
                            onSelectChanged(item,p,checkBox,iv_cover,imageView,v,checked);
                        });
                    }
                    // Reported again so the callback sees the item deselected after the revert.
                    callback.onImageItemClicked(item, p);
                    return;
                }
            }
        }
        // Reached only when the selection stands; shows the cover for selected items, or for the
        // one package id scales the image and hides the cover instead.
        iv_cover.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
        if(getContext().getPackageName().equals("cn.zhixiaohui.phone.recovery")){
            if(item.isSelect()){
                imageView.setScaleX(0.7f);
            }else {
                imageView.setScaleX(1f);
            }

            if(item.isSelect()){
                imageView.setScaleY(0.7f);
            }else {
                imageView.setScaleY(1f);
            }
            iv_cover.setVisibility(View.GONE);
        }
    }
    @Override
    public void remove(ImageInfo data) {
        new StringBuilder().append("data.isSelect():").append(data.isSelect());
        // A selected item leaving the list lowers selectCount so the tally stays in step with what
        // remains.
        if(data.isSelect()){
            selectCount--;
        }
        super.remove(data);
    }

    public void setDataCount(int i) {
        // Resets the baseline used by refreshData, e.g. setting 0 forces a full refresh on the
        // next call.
        dataCount.set(i);
    }
    public void setFreeNum(int num){
        // Takes effect on the next bind; nothing is notified here.
        this.freeNum = num;
    };

    public void setShowSelect(boolean showSelect) {
        // Only affects cells bound after this call, since no refresh is triggered.
        this.showSelect = showSelect;
    }
}
