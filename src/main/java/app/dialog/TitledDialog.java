/*
 * A two-button dialog with a title, a message and optional custom labels, built once by initView
 * from the constructor arguments. Taps are only forwarded to the TitledDialogCallback from
 * setOnDialogClickListener and never dismiss on their own, so callers close it with dismiss.
 * Several setters restyle it after construction: hiding the left button, replacing the message,
 * and recoloring the right button by a style code or by a raw color. show always calls
 * dialog.show, then sizes the window to 80% of the screen width and reapplies the stored
 * outside-touch flag.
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
import app.util.R;
import app.util.AppResourceIds;

public class TitledDialog {

    public String leftText = null;
    public String rightText = null;
    public boolean cancelableOnTouchOutside = true;

    public AlertDialog dialog;
    public Context context;
    public String title;
    public String content;

    public TextView titleView;
    public TextView contentView;
    public TextView leftButton, rightButton;

    public TitledDialogCallback callback;
    public TitledDialog(Context context, String title, String content, String leftText, String rightText){
        this.context = context;
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        initView();
    }

    public final void initView(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_base_havatitle_v1, null);
        //view相关初始化
        titleView = (TextView) view.findViewById(R.id.tv_dialog_title);
        contentView = (TextView) view.findViewById(R.id.tv_dialog_content);
        leftButton = (TextView) view.findViewById(R.id.tv_dialog_left_btn);
        rightButton = (TextView) view.findViewById(R.id.tv_dialog_right_btn);
        // The title and content are set as given, so a null title shows as empty text; only the
        // button labels fall back to layout defaults when null or empty.
        titleView.setText(title);
        contentView.setText(content);
        if(!TextUtils.isEmpty(leftText)){
            leftButton.setText(leftText);
        }
        if(!TextUtils.isEmpty(rightText)){
            rightButton.setText(rightText);
        }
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
    /**
     * Uses GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
     */
    public void setLeftVisible(boolean visible){
        if(visible){
            leftButton.setVisibility(View.VISIBLE);
        }else{
            leftButton.setVisibility(View.GONE);
        }
    }

    public void setCanceledOnTouchOutside(boolean flag){
        // Stored because show reapplies this field, so a flag set before show is not lost.
        cancelableOnTouchOutside = flag;
        if(dialog != null){
            dialog.setCanceledOnTouchOutside(flag);
        }
    }

    /**
     * Null or empty content is ignored, keeping the current message.
     */
    public void setContent(String content){
        if(!TextUtils.isEmpty(content)){
            contentView.setText(content);
        }
    }
    /**
     * Returns the same TextView that setContent writes to, so changes made through it last until
     * the next non-empty setContent.
     */
    public TextView getContentView(){
        return contentView;
    }
    /**
     * Exactly 1 sets only the right button, to the red_F70101 color resource, and leaves the left
     * button's color untouched. Any other value sets the right button to #2187FF and the left to
     * #666666.
     */
    public void setRightTextStyle(int type){
        if(type != 1){
            rightButton.setTextColor(Color.parseColor("#2187FF"));
            leftButton.setTextColor(Color.parseColor("#666666"));
        }else{
            rightButton.setTextColor(context.getResources().getColor(R.color.red_F70101));
        }
    }

    /**
     * type is taken as a packed ARGB color int, not a style code, so callers pass a resolved color
     * value.
     */
    public void setRightTextColor(int type){
        rightButton.setTextColor(type);
    }

    public void show(){
        // There is no isShowing check here, so dialog.show is called every time before the window
        // is resized.
        dialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int mScreenWidth = dm.widthPixels;//获取屏幕宽度
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (mScreenWidth * 0.8);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        dialog.getWindow().setAttributes(lp);

    }
    public void setOnDialogClickListener(TitledDialogCallback callback){
        this.callback = callback;
    }
    public void dismiss(){
        dialog.dismiss();
    }

    //自己定义一个回调接口来实现Dialog的点击
    public interface TitledDialogCallback {

        void onLeftClick();

        void onRightClick();

    }
}
