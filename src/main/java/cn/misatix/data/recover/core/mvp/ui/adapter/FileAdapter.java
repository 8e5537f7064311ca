/*
 * Binds each File to a row with its icon, readable size, modification time, name and one action
 * label whose text depends on mode. setMode rebinds every row, and taps on the label reach the
 * child-click listener registered in the constructor.
 */
package cn.misatix.data.recover.core.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import utils.FileIconLoader;
import util.TimeFormatUtils;

import java.io.File;

import res.R;

public class FileAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    public int mode = 0;
    public FileAdapter() {
        super(R.layout.item_file);
        // Registering tv_recover sends taps on the action label to the adapter's child-click
        // listener instead of the row click.
        addChildClickViewIds(R.id.tv_recover);
    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, File item) {
        //设置logo
        FileIconLoader.load((ImageView) helper.getView(R.id.iv_fileIcon),item.getPath());

        ((TextView) helper.getView(R.id.tv_file_info1)).setText(ConvertUtils.byte2FitMemorySize(item.length(),1));
        helper.setText(R.id.tv_file_time, TimeFormatUtils.format(item.lastModified()));
        helper.setText(R.id.tv_file_name,item.getName());

        // Modes 0, 1 and 2 pick the recover, export and delete labels; any other mode leaves
        // whatever text the recycled view already had.
        switch (mode){
            case 0:
                helper.setText(R.id.tv_recover,"恢复");
                break;
            case 1:
                helper.setText(R.id.tv_recover,"导出");
                break;
            case 2:
                helper.setText(R.id.tv_recover,"删除");
                break;
            default:
                break;
        }

    }
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }
}
