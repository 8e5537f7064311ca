/*
 * Lists FileSelectBean entries with icon, size, time, name and a checkbox, keeping each bean's
 * selected flag in step with its checkbox. Checkbox changes go through onItemChecked into the bean
 * and then to the optional ActivityCallback. getSelectedFiles and getSelectedBeans later read
 * those flags back from the current data. refreshData swaps in a new list and chooses how much of
 * the view to refresh.
 */
package cn.misatix.data.recover.core.mvp.ui.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import callback.ActivityCallback;

import cn.misatix.data.http.core.bean.other.FileSelectBean;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import utils.FileIconLoader;
import util.TimeFormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import res.R;

public class FileSearchAdapter
        extends BaseQuickAdapter<FileSelectBean, BaseViewHolder> {
    public List<FileSelectBean> dataList = new ArrayList<>();
    public ActivityCallback delegate;

    public FileSearchAdapter() {
        super(R.layout.item_file_search);
    }

    private void onItemChecked(BaseViewHolder helper, FileSelectBean item,
                               CompoundButton buttonView, boolean isChecked) {
        // The flag is written to the bean at the holder's adapter position, looked up when the box
        // changes rather than captured when the row was bound.
        int p = helper.getAdapterPosition();
        getData().get(p).setSelected(isChecked);

        if (delegate != null) {
            delegate.onFileSelected(item, helper.getAdapterPosition());
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FileSelectBean item) {
        if(item == null){
            return;
        }
        //设置logo
        FileIconLoader.load((ImageView) helper.getView(R.id.iv_fileIcon),
                item.getFile().getPath());

        helper.setText(R.id.tv_file_info1,
                ConvertUtils.byte2FitMemorySize(item.getFile().length(),1));
        helper.setText(R.id.tv_file_time,
                TimeFormatUtils.format(item.getFile().lastModified()));
        helper.setText(R.id.tv_file_name,item.getFile().getName());

        CheckBox checkBox = helper.getView(R.id.ck_select);
        // Clearing the listener first stops setChecked from firing the handler left over from the
        // row's previous item, which would flip that item's flag.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isSelected());

        checkBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                onItemChecked(helper, item, buttonView, isChecked));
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
    public void refreshData(List<FileSelectBean> dataList) {
        this.dataList = dataList;
        // oldCount is read before setNewData replaces the data, so it is the previous list's size.
        // Example: 10 rows growing to 15 notifies positions 10 to 14; shrinking, or loading from
        // 0, refreshes everything; equal sizes add no notification.
        int oldCount = getData().size();
        setNewData(dataList);
        if (this.dataList != null) {
            int size = this.dataList.size();
            if (0 == oldCount) {//第一次加载数据
                notifyDataSetChanged();
            }else if (oldCount < size) {
                notifyItemRangeChanged(oldCount, size - oldCount);
            }else if (oldCount > size) {
                notifyDataSetChanged();
            }
        }
    }
    public void setDelegate(ActivityCallback delegate) {
        this.delegate = delegate;
    }
}
