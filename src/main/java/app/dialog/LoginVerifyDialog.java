/*
 * Phone-number and verification-code login dialog, built once in the constructor from a layout
 * with phone and code fields, a send-code button, an agreement checkbox, two links and a login
 * button. Every control forwards to an optional LoginVerifyListener, and only the close icon
 * dismisses the dialog. The send-code button changes style when the phone field holds 11
 * characters. The login button checks agreement and both fields before calling onLogin. Width and
 * outside-touch settings are kept in fields and applied in show.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.R;
import app.helper.BoldToast;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * 验证码登录
 */

public class LoginVerifyDialog {


    //上下文对象
    public Context context;
    public WindowManager windowManager;
    //弹窗对象
    public AlertDialog dialog;
    /**
     * Defaults to MATCH_PARENT from the constructor. It is read only in show, so setWidth affects
     * the next show call.
     */
    public int width;
    public int height;
    /**
     * Kept so that show can reapply it; it defaults to false.
     */
    public boolean cancelOnTouchOutside;
    public LoginVerifyListener listener;
    //用于输入手机号
    public EditText et_phone;
    //用于输入验证码
    public EditText et_pwd;
    //发送验证码按钮
    public TextView tv_send_code;

    public CheckBox cb_agreement;

    /**
     * Mirrors the checkbox and starts false, so login is refused until the box is checked.
     */
    public boolean isAgree;




    public interface LoginVerifyListener {
        // 登录按钮点击事件
        void onLogin(String phone, String code);

        // 获取验证码
        void onSendCode(View v, View phone);

        /**
         * 关闭
         */
        void onClose();

        /**
         * 协议
         */
        void onAgreementClick();

        /**
         * 隐私
         */
        void onPrivacyClick();
    }

    public LoginVerifyDialog(Context context) {
        this.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.cancelOnTouchOutside = false;
        this.isAgree = false;
        this.context = context;
        buildDialog();
    }

    /**
     * 关闭弹窗
     */
    public void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * 生成弹窗
     */
    public final void buildDialog() {
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View mContentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_login_verify, null);

        et_phone = mContentView.findViewById(R.id.ed_phone);
        et_pwd = mContentView.findViewById(R.id.ed_pwd);
        tv_send_code = mContentView.findViewById(R.id.tv_sed_code);
        tv_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Passes the clicked button and the phone field itself, not its text. The
                    // click is forwarded whatever the phone length.
                    listener.onSendCode(view, et_phone);
                }
            }
        });
        et_phone.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact length of 11 gives the active style; for example, 10 or 12
                // characters revert to the grey style. This changes the look only, not what a
                // click does.
                if (s.toString().length() == 11){
                    tv_send_code.setBackground(context.getResources().getDrawable(R.drawable.shap_blue_13));
                    tv_send_code.setTextColor(context.getResources().getColor(R.color.white));

                }else {
                    tv_send_code.setBackground(context.getResources().getDrawable(R.drawable.shap_d7));
                    tv_send_code.setTextColor(context.getResources().getColor(R.color.bg_gray_262626));
                }

            }
        });

        // Places the cursor after any text already in the field.
        et_phone.setSelection(et_phone.getText().toString().length());
        et_pwd.setOnClickListener(this::onPasswordFocus);

        cb_agreement = mContentView.findViewById(R.id.cb_agrreement);
        cb_agreement.setOnCheckedChangeListener(this::onAgreementChanged);

        mContentView.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        mContentView.findViewById(R.id.tv_agreement).setOnClickListener(this::onAgreementClick);
        mContentView.findViewById(R.id.tv_privacy_policy).setOnClickListener(this::onPrivacyClick);
        mContentView.findViewById(R.id.btn_login).setOnClickListener(this::onLoginClick);
        builder.setView(mContentView);
        dialog = builder.create();

        //设置背景透明
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setListener(LoginVerifyListener listener) {
        this.listener = listener;
    }

    /**
     * 设置弹窗是否可以取消
     *
     * @param cancel true:可以
     */
    public void setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
    }

    /**
     * 设置点击外围是否可以让弹窗消失
     *
     * @param canceledOnTouchOutside true:可以
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        // Stored as well as applied, because show sets the dialog's outside-touch flag again from
        // this field.
        this.cancelOnTouchOutside = canceledOnTouchOutside;
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    /**
     * 设置宽度
     *
     * @param w 宽度
     */
    public void setWidth(int w) {
        this.width = w;
    }

    /**
     * Shows the dialog first, then writes the stored width into the window attributes and
     * reapplies the outside-touch flag. Each call repeats this.
     */
    public void show() {
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        //设置宽度
        params.width = this.width;
        //设置点击外部是否可以取消对话框
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.getWindow().setAttributes(params);
    }

    private void onPasswordFocus(View v) {
        et_pwd.setSelection(et_pwd.getText().toString().length());
        et_pwd.setFocusable(true);
    }

    private void onAgreementChanged(CompoundButton compoundButton, boolean b) {
        // Reads the state from the button rather than from the b argument; both give the new
        // checked state.
        isAgree = compoundButton.isChecked();
    }

    /**
     * Dismisses before onClose, so the listener sees the dialog already closed.
     */
    private void onCloseClick(View v) {
        dismissDialog();
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * The agreement and privacy links leave the dialog open.
     */
    private void onAgreementClick(View v) {
        if (listener != null) {
            listener.onAgreementClick();
        }
    }

    private void onPrivacyClick(View v) {
        if (listener != null) {
            listener.onPrivacyClick();
        }
    }
    /**
     * Hides the keyboard. Then, only if a listener is set, it checks agreement, an empty phone and
     * an empty code, in that order, showing a toast and stopping at the first failure. Phone
     * length is not checked here. For example, with the box checked, the phone empty and the code
     * filled, the toast asks for the phone number and onLogin is not called.
     */
    private void onLoginClick(View v) {
        KeyboardUtils.hideSoftInput(v);
        if (listener != null) {
            String phone = et_phone.getText().toString();
            String pwd = et_pwd.getText().toString();
            if (!isAgree) {
                BoldToast.showBoldToast("请先阅读并同意用户协议和隐私政策");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                BoldToast.showBoldToast("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                BoldToast.showBoldToast("请输入验证码");
                return;
            }
            listener.onLogin(phone, pwd);
        }
    }
}
