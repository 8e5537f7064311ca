/*
 * Wraps an AppCompat AlertDialog holding username and password fields and an agreement checkbox.
 * It checks the input locally and hands the credentials to a LoginListener. The constructor builds
 * the views and listeners. The setters store settings that show applies to the window each time
 * the dialog is displayed.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.helper.BoldToast;
import app.util.R;

import com.blankj.utilcode.util.KeyboardUtils;

public class LoginDialog {

    public EditText userNameInput;
    public EditText passwordInput;
    public CheckBox agreementCheckBox;

    public AlertDialog dialog;
    /**
     * -1 equals LayoutParams.MATCH_PARENT, so by default show stretches the dialog across the
     * window.
     */
    public int width = -1;
    /**
     * Kept so show can apply it again, because setCanceledOnTouchOutside may be called before or
     * after the dialog is shown.
     */
    public boolean canceledOnTouchOutside = false;
    public LoginListener listener;
    public Context context;
    /**
     * Mirrors the agreement checkbox, which the login click handler checks first.
     */
    public boolean agreed = false;

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Callbacks for the close button, the login button and the two policy links.
     */
    public interface LoginListener {

        void onLogin(String username, String password);

        void onClose();

        void onUserAgreement();

        void onPrivacyPolicy();
    }

    public int height = -2;

    public LoginDialog(Context context) {
        this.context = context;
        buildDialog();
    }

    public final void buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // 设置Dialog自定义布局文件
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_login_checkmodel, null);
        userNameInput = dialogLayout.findViewById(R.id.ed_userName);
        passwordInput = dialogLayout.findViewById(R.id.ed_pwd);
        // Moves the cursor to the end of any text already in the username field.
        userNameInput.setSelection(userNameInput.getText().toString().length());
        passwordInput.setOnClickListener(v -> {
            passwordInput.setSelection(passwordInput.getText().toString().length());
            passwordInput.setFocusable(true);
        });
        agreementCheckBox = dialogLayout.findViewById(R.id.cb_agrreement);
        agreementCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            agreed = buttonView.isChecked();
        });
        // Close dismisses first and then tells the listener.
        dialogLayout.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        });

        dialogLayout.findViewById(R.id.tv_agreement).setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserAgreement();
            }
        });
        dialogLayout.findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> {
            if (listener != null) {
                listener.onPrivacyPolicy();
            }
        });
        dialogLayout.findViewById(R.id.btn_login).setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(v);
            // With no listener set, the login button only hides the keyboard and does not validate
            // anything.
            if (listener != null) {
                String userName = userNameInput.getText().toString();
                String pwd = passwordInput.getText().toString();
                // The checks run in order, agreement, then username, then password; the first one
                // that fails shows its toast and stops the login.
                if (!agreed){
                    BoldToast.showBoldToast("请先阅读并同意用户协议、隐私政策和未成年人隐私政策");
                    return;
                }
                if (TextUtils.isEmpty(userName)) {
                    BoldToast.showBoldToast("请输入用户名");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    BoldToast.showBoldToast("请输入密码");
                    return;
                }
                listener.onLogin(userName, pwd);
            }
        });
        // 为对话框设置自定义布局
        builder.setView(dialogLayout);
        dialog = builder.create();
        // A transparent window background lets the layout's own shape and corners show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    public void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
    }

    /**
     * The flag is stored as well as applied, because show sets it again from this field.
     */
    public void setCanceledOnTouchOutside(boolean flag) {
        this.canceledOnTouchOutside = flag;

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(flag);
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void show() {
        dialog.show();

        int w = this.width;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is applied after show on every call, so a setWidth call between shows takes effect
        // the next time.
        params.width = w;
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.getWindow().setAttributes(params);
    }

}
