/*
 * Shows an agreement prompt from a custom layout. Inside a longer sentence, the user agreement and
 * privacy policy titles are colored and tappable, and they open those documents through AppHelper.
 * initView, called from the constructor, styles the content text, wires the close and agree
 * buttons, and creates the single AlertDialog that show and dismiss use. Agreeing dismisses the
 * dialog and then calls onAgree if setOnClickListener supplied a LoginHitCallback; closing only
 * dismisses. Touching outside also closes it.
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.helper.AppHelper;
import cn.misatix.data.business.base.base.BaseActivity;

import listener.ViewClickListener;
import app.util.R;

public class LoginHitDialog {

    public AlertDialog dialog;
    public BaseActivity context;

    public TextView contentView;

    public LoginHitCallback callback;

    public LoginHitDialog(BaseActivity context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_hit, null);
        //view相关初始化
        contentView = view.findViewById(R.id.tv_content);
        highlightAgreement();
        View ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
        View tvSubmit = view.findViewById(R.id.tv_agree);
        tvSubmit.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onAgree();
                }
            }
        });
        builder.setView(view);

        dialog = builder.create();

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Set at creation and again in show, so outside touches close the dialog either way.
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * The offsets are hard-coded to the sentence. 10 to 16 spans the first bracketed title
     * (characters 10 to 15, after the comma at 9), and 17 to 23 spans the second (after the
     * separator at 16). Rewording the string means recounting these offsets, or the links and
     * colors land on the wrong characters.
     */
    public final void highlightAgreement() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        String info = "请您认真阅读并了解,《用户协议》、《隐私政策》，点击“同意”即代表您已阅读并同意全部条款";
        text.append(info);
        // ========设置部分字体点击事件========
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppHelper.openUserAgreement(context);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppHelper.openPrivacyPolicy(context);
            }
        };
        // 设置点击事件
        text.setSpan(clickableSpan1, 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(clickableSpan2, 17, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(text);

        //设置显示字体颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2187FF"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#2187FF"));
        text.setSpan(colorSpan, 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(colorSpan2, 17, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //必须调用这句
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // This final setText is what shows the colored links, because the earlier call ran before
        // the color spans were added.
        contentView.setText(text);
    }


    public void show() {
        dialog.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int mScreenWidth = dm.widthPixels;//获取屏幕宽度
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 80% of the screen width, truncated; a 720 px wide screen gives 576.
        lp.width = (int) (mScreenWidth * 0.8);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(lp);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setOnClickListener(LoginHitCallback callback) {
        this.callback = callback;
    }

    //自己定义一个回调接口来实现Dialog的点击
    public interface LoginHitCallback {

        void onAgree();

    }
}
