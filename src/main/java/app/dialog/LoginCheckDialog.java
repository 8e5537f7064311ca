/*
 * Builds an AlertDialog from a custom layout that asks the user to accept an agreement sentence.
 * The two bracketed titles in that sentence are colored and tappable, and they open the user
 * agreement and privacy policy through AppHelper. The constructor runs initView once, which
 * inflates the layout, wires the close, cancel and submit buttons, styles the text and creates the
 * dialog. show and dismiss then work on that single dialog instance. Only submit reaches the
 * caller, through the LoginCheckCallback registered with setListener, and only after the dialog
 * has been dismissed.
 */
package app.dialog;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.helper.AppHelper;
import cn.misatix.data.business.base.base.BaseActivity;

import listener.ViewClickListener;
import app.util.R;

public class LoginCheckDialog {

    /**
     * Created once in initView and reused by every show and dismiss call.
     */
    public AlertDialog dialog;
    public BaseActivity activity;

    public TextView contentView;

    /**
     * Null until setListener is called; the submit handler checks for null, so confirming without
     * a listener just closes the dialog.
     */
    public LoginCheckCallback callback;

    public LoginCheckDialog(BaseActivity activity){
        this.activity = activity;
        initView();
    }

    public final void initView(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_login_check, null);
        //view相关初始化
        builder.setView(view);

        View ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
        View tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
        // Must be assigned before highlightAgreement runs below, because that method writes into
        // this field.
        contentView = view.findViewById(R.id.tv_content);
        View tvSubmit = view.findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismissing comes before onConfirm, so whatever the callback opens starts with
                // this dialog already closing.
                dismiss();
                if(callback != null){
                    callback.onConfirm();
                }
            }
        });
        highlightAgreement();

        dialog = builder.create();

        // A transparent window background leaves only the inflated layout's own background visible
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * The span offsets are hard-coded to this string. 8 to 14 covers the first bracketed title
     * (characters 8 to 13) and 15 to 21 covers the second (15 to 20), with single spaces at 7 and
     * 14. Any edit to the string must move these offsets, and an end past the string length makes
     * setSpan throw.
     */
    public final void highlightAgreement() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        String info = "请您阅读并同意 《用户协议》 《隐私政策》";
        text.append(info);
        // ========设置部分字体点击事件========
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppHelper.openUserAgreement(activity);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppHelper.openPrivacyPolicy(activity);
            }
        };
        // 设置点击事件
        text.setSpan(clickableSpan1, 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(clickableSpan2, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(text);

        //设置显示字体颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2187FF"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#2187FF"));
        text.setSpan(colorSpan, 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(colorSpan2, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //必须调用这句
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // Setting the text again after the color spans and movement method are applied makes the
        // displayed text carry all four spans, not only the clickable ones present at the earlier
        // setText.
        contentView.setText(text);
    }

    public void show(){
        dialog.show();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int mScreenWidth = dm.widthPixels;//获取屏幕宽度
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is applied after show, as 80% of the screen width truncated to int; on a 1080
        // px wide screen lp.width becomes 864.
        lp.width = (int) (mScreenWidth * 0.8);
        // Touching outside does not close this dialog; the close, cancel and submit buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(lp);

    }

    public void dismiss(){
        dialog.dismiss();
    }

    public void setListener(LoginCheckCallback callback){
        this.callback = callback;
    }
    //自己定义一个回调接口来实现Dialog的点击
    public interface LoginCheckCallback {
        /**
         * 确认
         */
        void onConfirm();
    }
}
