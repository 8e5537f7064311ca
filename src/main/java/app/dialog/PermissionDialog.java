/*
 * Presents a two-button permission prompt whose body text comes from the layout, with a bracketed
 * folder keyword in it colored. The callback is fixed at construction. initView, run from the
 * constructor, styles the text, wires both buttons and creates the AlertDialog. Each button
 * dismisses the dialog first and then forwards to onLeftClick or onRightClick if a callback was
 * given. show resizes the window to 80% of the screen width and lets outside touches close it,
 * which dismisses without any callback.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import listener.ViewClickListener;
import app.util.AppResourceIds;

public class PermissionDialog {

    public AlertDialog dialog;
    public Context context;

    public TextView contentView;
    public TextView leftButton, rightButton;

    public PermissionCallback callback;


    public PermissionDialog(Context context, PermissionCallback callback) {
        this.context = context;
        // May be null, in which case both buttons only close the dialog.
        this.callback = callback;
        initView();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(AppResourceIds.LayoutRes.layout_android_r_permission, null);
        //view相关初始化
        contentView = view.findViewById(AppResourceIds.IdRes.tv_dialog_content);
        leftButton = view.findViewById(AppResourceIds.IdRes.tv_dialog_left_btn);
        rightButton = view.findViewById(AppResourceIds.IdRes.tv_dialog_right_btn);
        highlightFolderText(contentView);

        rightButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismissing happens before the callback, so the callback runs with this dialog
                // already closing.
                dialog.dismiss();
                if(callback != null){
                    callback.onRightClick();
                }
            }
        });
        leftButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
                if(callback != null){
                    callback.onLeftClick();
                }
            }
        });
        builder.setView(view);

        dialog = builder.create();

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Colors the first occurrence of the keyword in the text already inside tv. The layout text
     * must contain the keyword: otherwise indexOf returns -1, start is -1, and setSpan throws on
     * the negative index. For example, with the keyword at index 12, end is 12 + 8 = 20.
     */
    public final void highlightFolderText(TextView tv) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        String cone1 = tv.getText().toString();
        text.append(cone1);
        
        String keyword = "【使用此文件夹】";
        int start = cone1.indexOf(keyword);
        int end = start + keyword.length();
        //设置显示字体颜色
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#1E90FF")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(text);
    }

    public void show() {
        dialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int mScreenWidth = dm.widthPixels;//获取屏幕宽度
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (mScreenWidth * 0.8);
        // Unlike the buttons, an outside touch closes the dialog without reaching either callback
        // method.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(lp);

    }

    //自己定义一个回调接口来实现Dialog的点击
    public interface PermissionCallback {
        /**
         * 左侧按钮
         */
        void onLeftClick();

        /**
         * 右侧侧按钮
         */
        void onRightClick();
    }

    /**
     * Closes the dialog the same way the buttons do, but without calling the callback.
     */
    public void dismiss2(){
        dialog.dismiss();
    }
}
