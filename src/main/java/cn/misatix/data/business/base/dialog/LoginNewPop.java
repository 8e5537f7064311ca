/*
 * Shows a bottom-anchored login popup that adapts to the soft keyboard, with username and password
 * fields, an agreement checkbox and two links. Every button forwards to the LoginListener set
 * through setListener. The login button first hides the keyboard, then checks the agreement, the
 * name and the password, and only then calls onLogin.
 */
package cn.misatix.data.business.base.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import app.helper.BoldToast;

import com.blankj.utilcode.util.KeyboardUtils;

import app.dialog.LoginDialog;

import razerdp.basepopup.BasePopupWindow;

import app.util.R;

public class LoginNewPop extends BasePopupWindow {

    /**
     * Receives close, agreement, privacy-policy and login events; being public, it can also be
     * assigned directly instead of through setListener.
     */
    public LoginDialog.LoginListener listener;
    public EditText userNameInput;
    public EditText passwordInput;
    public CheckBox agreementCheckBox;
    /**
     * Kept in step with the checkbox only through its change listener and starts false, so login
     * is refused until the box is ticked.
     */
    public boolean agreeChecked = false;

    public LoginNewPop(Context context) {
        super(context);
        initPopView();
    }

    public final void initPopView() {
        View view = createPopupById(R.layout.pop_login_new);
        setContentView(view);
        setPopupGravity(Gravity.BOTTOM);
        setKeyboardAdaptive(true);
        userNameInput = view.findViewById(R.id.ed_userName);
        passwordInput = view.findViewById(R.id.ed_pwd);
        // Puts the cursor after any text already in the username field; for an empty field the
        // position is 0.
        userNameInput.setSelection(userNameInput.getText().toString().length());
        passwordInput.setOnClickListener(LoginNewPop.this::onPasswordClick);

        agreementCheckBox = view.findViewById(R.id.cb_agrreement);
        agreementCheckBox.setOnCheckedChangeListener(LoginNewPop.this::onAgreementChecked);

        View iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(LoginNewPop.this::onCloseClick);
        view.findViewById(R.id.tv_agreement).setOnClickListener(LoginNewPop.this::onUserAgreementClick);
        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(LoginNewPop.this::onPrivacyPolicyClick);
        view.findViewById(R.id.btn_login).setOnClickListener(LoginNewPop.this::onLoginClick);
    }

    private void onPasswordClick(View view){
        // A tap on the password field moves the cursor to the end of its text.
        passwordInput.setSelection(passwordInput.getText().toString().length());
        passwordInput.setFocusable(true);
    }

    private void onAgreementChecked(CompoundButton buttonView, boolean isChecked) {
        agreeChecked = buttonView.isChecked();
    }

    private void onCloseClick(View view) {
        // The popup is dismissed before the listener hears about the close.
        dismiss();
        if (listener != null) {
            listener.onClose();
        }
    }

    private void onUserAgreementClick(View view) {
        if (listener != null) {
            listener.onUserAgreement();
        }
    }

    private void onPrivacyPolicyClick(View view) {
        if (listener != null) {
            listener.onPrivacyPolicy();
        }
    }

    private void onLoginClick(View view) {
        KeyboardUtils.hideSoftInput(view);
        // Validation sits inside this check, so without a listener the tap only hides the
        // keyboard: no check runs and no toast appears.
        if(listener != null){
            String name = userNameInput.getText().toString();
            String pwd = passwordInput.getText().toString();
            // Checks run in a fixed order and stop at the first failure with a toast: agreement,
            // then empty name, then empty password. TextUtils.isEmpty treats null or zero-length
            // text as empty, so whitespace-only input passes.
            if(!agreeChecked){
                BoldToast.showBoldToast("请先阅读并同意用户协议和隐私政策");
                return;
            }
            if(TextUtils.isEmpty(name)){
                BoldToast.showBoldToast("请输入用户名");
                return;
            }
            if(TextUtils.isEmpty(pwd)){
                BoldToast.showBoldToast("请输入密码");
                return;
            }
            listener.onLogin(name,pwd);
        }
    }

    /**
     * Replaces any earlier listener. With null, the buttons do nothing except that close still
     * runs dismiss().
     */
    public void setListener(LoginDialog.LoginListener listener) {
        this.listener = listener;
    }
}
