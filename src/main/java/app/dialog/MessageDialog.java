/*
 * Wraps a two-button AlertDialog whose message and button labels are passed to the constructor;
 * null or empty labels keep the layout's defaults. Button taps only forward to the
 * MessageDialogCallback set by setOnDialogClickListener. Neither button dismisses the dialog, so
 * the callback must call dismiss when it wants the dialog closed. The outside-touch setting is
 * kept in a field so that show can apply it again. show also resizes the window to 80% of the
 * screen width on every call.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import listener.ViewClickListener;
import app.util.AppResourceIds;

public class MessageDialog {

    public String leftText = null;
    public String rightText = null;
    /**
     * Read by show on every call; by default the dialog closes on an outside touch.
     */
    public boolean cancelableOnTouchOutside = true;

    public AlertDialog dialog;
    public Context context;
    public String content;

    public TextView contentView;
    public TextView leftButton, rightButton;

    public MessageDialogCallback callback;

    public MessageDialog(Context context, String content, String leftText, String rightText){
        this.context = context;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        initView();
    }
    public final void initView(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(AppResourceIds.LayoutRes.dialog_base, null);
        //view相关初始化
        contentView = (TextView) view.findViewById(AppResourceIds.IdRes.tv_dialog_content);
        leftButton = (TextView) view.findViewById(AppResourceIds.IdRes.tv_dialog_left_btn);
        rightButton = (TextView) view.findViewById(AppResourceIds.IdRes.tv_dialog_right_btn);
        contentView.setText(content);
        // Null or empty labels leave whatever text the layout defines.
        if(!TextUtils.isEmpty(leftText)){
            leftButton.setText(leftText);
        }
        if(!TextUtils.isEmpty(rightText)){
            rightButton.setText(rightText);
        }
        // Only forwards the tap; the dialog stays open unless the callback dismisses it.
        rightButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if(callback != null){
                    callback.onRightClick();
                }
            }
        });
        leftButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if(callback != null){
                    callback.onLeftClick();
                }
            }
        });
        builder.setView(view);

        dialog = builder.create();

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    public void setCancelable(boolean flag){
        dialog.setCancelable(flag);
    }

    public void setCanceledOnTouchOutside(boolean flag){
        // Stored because show overwrites the dialog's outside-touch setting with this field, so
        // the value must survive until the next show.
        cancelableOnTouchOutside = flag;
        if(dialog != null){
            dialog.setCanceledOnTouchOutside(flag);
        }
    }
    /**
     * Null or empty content is ignored, leaving the current message in place.
     */
    public void setContent(String content){
        if(!TextUtils.isEmpty(content)){
            contentView.setText(content);
        }
    }

    /**
     * Exactly 1 selects #FA2222; every other value, including 0 and negatives, selects #1E90FF.
     */
    public void setRightTextColor(int type){
        if(type != 1){
            rightButton.setTextColor(Color.parseColor("#1E90FF"));
        }else{
            rightButton.setTextColor(Color.parseColor("#FA2222"));
        }
    }

    public void show(){
        // A call while the dialog is already visible does not reopen it, but it still recomputes
        // the width and reapplies the outside-touch flag below.
        if(!dialog.isShowing()){
            dialog.show();
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int mScreenWidth = dm.widthPixels;//获取屏幕宽度
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (mScreenWidth * 0.8);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        dialog.getWindow().setAttributes(lp);

    }
    public void setOnDialogClickListener(MessageDialogCallback callback){
        this.callback = callback;
    }
    public void dismiss(){
        dialog.dismiss();
    }

    //自己定义一个回调接口来实现Dialog的点击
    public interface MessageDialogCallback {

        void onLeftClick();

        void onRightClick();

    }
}
