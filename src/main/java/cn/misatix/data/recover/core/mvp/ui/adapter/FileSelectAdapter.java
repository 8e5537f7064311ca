/*
 * Lists FileSelectBean entries with a checkbox each and counts checked rows in selectedNum. Under
 * the new export configuration, a check that pushes the count past the configured maximum is
 * undone. Every check change is reported to the optional ActivityCallback with the item's
 * position. freeNum marks the leading rows that show the free label, itemHeight keeps a measured
 * row height for callers, and selectCount holds the row count last handled by refreshData.
 * selectedNum moves only through the checkbox listener, remove and resetSelectedNum.
 */
package cn.misatix.data.recover.core.mvp.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.helper.BoldToast;

import app.link.AppConfigHelper;
import app.link.SchemeUrls;

import callback.ActivityCallback;

import cn.misatix.data.http.core.bean.other.ExportConfigNewBean;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import utils.FileIconLoader;
import util.TimeFormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import res.R;

public class FileSelectAdapter
        extends BaseQuickAdapter<FileSelectBean, BaseViewHolder> {
    public List<FileSelectBean> dataList = new ArrayList<>();
    public AtomicInteger selectCount = new AtomicInteger(0);
    public int selectedNum = 0;
    public int freeNum = 0;
    public ActivityCallback delegate;
    public int itemHeight = 0;
    private void updateItemHeight(BaseViewHolder helper) {
        itemHeight = helper.itemView.getHeight();
    }
    public FileSelectAdapter() {
        super(R.layout.item_file_select);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FileSelectBean
            item) {
        if(item == null){
            return;
        }

        // Height is 0 until the row is laid out, so the read is posted to run after layout; once a
        // nonzero height is stored, no more reads are posted.
        if(itemHeight == 0){
            helper.itemView.post(()-> updateItemHeight(helper));
        }
        //设置logo
        FileIconLoader.load((ImageView) helper.getView(R.id.iv_fileIcon),
                item.getFile().getPath());

        ((TextView) helper.getView(R.id.tv_file_info1)).setText(ConvertUtils.byte2FitMemorySize(item.getFile().length(),1));
        helper.setText(R.id.tv_file_time, TimeFormatUtils.format(item.getFile().lastModified()));
        helper.setText(R.id.tv_file_name, item.getFile().getName());

        CheckBox checkBox = helper.getView(R.id.ck_select);
        // Detaching the listener before restoring the state keeps setChecked from running the
        // previous item's listener and moving selectedNum.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isSelected());

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setSelected(isChecked);

                if(isChecked){
                    selectedNum++;
                }else {
                    selectedNum--;
                }
                if(delegate != null) {
                    delegate.onFileSelected(item, getItemPosition(item));
                }
                // The cap applies only while the new export config is on, a config bean exists and
                // the box was just checked.
                if(SimplifyUtil.isNewExportConfig()) {
                    ExportConfigNewBean configBean = AppConfigHelper.getExportConfig();
                    if(configBean == null){
                        return;
                    }
                    if(isChecked){
                        int pick_num = configBean.getSelect_count_max();
                        // && binds tighter than ||, so the limit applies when checkIsGoh is false
                        // and either payment is enabled without isRecoverFree, or
                        // isShowAdFreeReorecover is true.
                        if(!SimplifyUtil.checkIsGoh() && (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() || SimplifyUtil.isShowAdFreeReorecover())){//校验是否需要限制
                            // Example with a maximum of 3: the fourth check makes selectedNum 4,
                            // the toast shows, unchecking runs the listener with false so
                            // selectedNum returns to 3, and the delegate hears of the deselection
                            // there and once more below.
                            if(selectedNum <=pick_num){
                                return;
                            }
                            if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree()) {
                                BoldToast.showBoldToast("单次最多勾选" + pick_num + "个\n会员无限制");
                            } else {
                                BoldToast.showBoldToast("单次最多勾选" + pick_num + "个");
                            }
                            // unchecking runs this listener again, which already lowers selectedNum
                            if(checkBox != null) {
                                checkBox.setChecked(false);
                            }
                            item.setSelected(false);

                            if(delegate != null) {
                                delegate.onFileSelected(item, getItemPosition(item));
                            }
                        }
                    }
                }
            }
        });

        TextView tvFree = helper.getView(R.id.tv_free);
        // The free label shows on positions below freeNum (freeNum 3 shows it on rows 0 to 2), and
        // only when isAdRecoverAllFree is false and the same pay condition as the selection cap
        // holds.
        tvFree.setVisibility(getItemPosition(item)<freeNum && !SimplifyUtil.isAdRecoverAllFree() && (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() || SimplifyUtil.isShowAdFreeReorecover()) ? View.VISIBLE : View.GONE);
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public List<File> getSelectedFiles() {
        List<File> result = new ArrayList<>();
        for (FileSelectBean item : getData()) {
            if (item.isSelected()) {
                result.add(item.getFile());
            }
        }
        return result;
    }
    public List<FileSelectBean> getSelectedBeans() {
        List<FileSelectBean> result = new ArrayList<>();
        for (FileSelectBean item : getData()) {
            if (item.isSelected()) {
                result.add(item);
            }
        }
        return result;
    }
    /**
     * Compares the new size with selectCount, not the old data size, so setSelectCount changes
     * which branch runs. From 0 it refreshes everything; growing from 20 to 30 notifies positions
     * 20 to 29; shrinking refreshes everything; equal sizes or a null list leave selectCount and
     * notifications unchanged.
     */
    public void refreshData(List<FileSelectBean> dataList) {
        this.dataList = dataList;
        setNewData(dataList);
        if (this.dataList != null) {
            int oldCount = selectCount.get();
            int size = dataList.size();
            if (0 == oldCount) {//第一次加载数据
                selectCount.set(size);
                notifyDataSetChanged();
            } else if (oldCount < size) {
                selectCount.set(size);
                int diffCount = size - oldCount;
                if (diffCount < 0) {
                    diffCount = 0;
                }
                notifyItemRangeChanged(oldCount, diffCount);
            } else if (oldCount > size) {
                selectCount.set(size);
                notifyDataSetChanged();
            }
        }

    }

    @Override
    public void remove(FileSelectBean item) {
        super.remove(item);
        // Keeps selectedNum matching the checked rows when a checked item leaves the list.
        if(item.isSelected() ){
            selectedNum--;
        }
    }

    public void setSelectCount(int num) {
        selectCount.set(num);
    }
    public void setDelegate(ActivityCallback delegate) {
        this.delegate = delegate;
    }

    public void setFreeNum(int freeNum) {
        this.freeNum = freeNum;
    }
    public void resetSelectedNum() {
        this.selectedNum = 0;
    }
}
