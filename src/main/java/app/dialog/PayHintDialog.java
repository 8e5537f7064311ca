/*
 * Shows a payment notice whose text links to two agreements and offers close, agree and disagree
 * actions. Agree and disagree dismiss the dialog and then report to the listener if one is set,
 * while the close icon only dismisses it. The text is built once in initView from a fixed string,
 * with click and color spans placed by character index.
 */
package app.dialog;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.misatix.data.business.base.base.BaseActivity;

import app.R;
import app.helper.AppHelper;
import listener.ViewClickListener;

public class PayHintDialog {
    public BaseActivity activity;
    public TextView contentView;
    public AlertDialog dialog;

    public OnAgreeListener listener;

    public PayHintDialog(BaseActivity activity) {
        this.activity=activity;
        initView();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public final void initView() {
        AlertDialog.Builder  builder = new AlertDialog.Builder (activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pay_hit,null);
        contentView = view.findViewById(R.id.tv_content);
        // Runs after contentView is found, because it writes into that view.
        setAgreementText();
        view.findViewById(R.id.iv_close).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Closing reports nothing to the listener.
                dismiss();
            }
        });
        view.findViewById(R.id.tv_agree).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Dismissed before the listener runs; with no listener the tap just closes the
                // dialog.
                dismiss();
                if(listener!=null){
                    listener.onAgree();
                }
            }
        });
        view.findViewById(R.id.tv_not_agree).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                if(listener!=null){
                    listener.onDisagree();
                }
            }
        });
        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
    }

    public final void setAgreementText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The span offsets below depend on this exact text, so any edit to it means recomputing
        // them.
        spannableStringBuilder.append("购买前请您认真阅读并同意《会员服务协议》与《用户协议》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AppHelper.openMembershipAgreement(activity);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AppHelper.openUserAgreement(activity);
            }
        };
        // Offsets are end-exclusive: 12 to 20 covers characters 12 through 19, the first bracketed
        // title including both brackets, and 21 to 27 covers 21 through 26, the second title;
        // character 20 between them stays plain.
        spannableStringBuilder.setSpan(clickableSpan,12,20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan2,21,27,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(spannableStringBuilder);
        // Both titles get the same blue, each through its own span object, because setting one
        // span object a second time moves it instead of adding a copy.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#2187FF"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#2187FF"));
        spannableStringBuilder.setSpan(foregroundColorSpan,12,20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(foregroundColorSpan2,21,27,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView doesn't pass taps to the ClickableSpans, and the
        // links wouldn't open.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // Shows the text with both the click and the color spans.
        contentView.setText(spannableStringBuilder);



    }
    public void show() {
        dialog.show();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // 80% of the screen width, truncated: 1080 pixels gives 864.
        params.width = (int) (width*0.8);
        // Outside taps dismiss it without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(params);
    }

    public interface OnAgreeListener{
        void onAgree();
        void onDisagree();
    }

    public void setOnClickListener(OnAgreeListener listener) {
        this.listener = listener;
    }
}
