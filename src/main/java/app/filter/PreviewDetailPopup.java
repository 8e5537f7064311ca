/*
 * Shows a popup listing a file's path, time and size strings, set once in the constructor, so
 * showing other values needs a new popup. Its width wraps the content for one specific package
 * name and matches the parent otherwise; its height always wraps.
 */
package app.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;

import app.util.AppResourceIds;

/**
 * 预览详情popup
 */
public class PreviewDetailPopup extends PopupWindow {
    public Context context;

    public PreviewDetailPopup(Context context, String path, String time, String size) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(AppResourceIds.LayoutRes.layout_preview_detail_popupwindow, null);
        //设置弹出窗体的View
        this.setContentView(view);
        //设置弹出窗体的宽，指定包名下宽度自适应内容
        if (context.getPackageName().equals("com.example.viewer.pro")) {
            // Only an exact package-name match wraps the width; any other package gets full width.
            this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_path = view.findViewById(AppResourceIds.IdRes.tv_path);
        TextView tv_time = view.findViewById(AppResourceIds.IdRes.imgChicunTextView);
        TextView tv_size = view.findViewById(AppResourceIds.IdRes.imgDaxiaoTextView);
        tv_path.setText(path);
        tv_time.setText(time);
        tv_size.setText(size);
    }

    /**
     * Returns the measured width of the content, which is 0 before it has been measured, rather
     * than the width set above.
     */
    @Override
    public int getWidth() {
        return getContentView().getMeasuredWidth();
    }

    /**
     * 筛选选择回调
     */
    public interface FilterSelectListener {

        void onItemSelected(FilterSelectBean selectBean, int clickFlag);

        void dismiss();
    }
}
