/*
 * Runs the account login screen: a stored switch, a mode check and the passed login type decide
 * whether it opens the carrier one-key login page through UMVerifyHelper or shows LoginFragment
 * for phone-code login. Each login path (QQ or WeChat through UMShareAPI, phone plus SMS code
 * through LoginVerifyDialog, or the one-key token) sets loginType and then calls the presenter.
 * When the presenter reports success through onLoginSuccess, the mode is recorded to analytics and
 * preferences, the one-key page is closed, the screen finishes and UpdataUserInfoEvent is posted.
 * A failed or cancelled token or platform authorization either closes the screen or falls back to
 * LoginFragment.
 */
package cn.zalmevex.picture.recovery.ui.auth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import app.helper.AppHelper;
import app.statusbar.StatusBarUtils;
import app.core.EventBus;
import app.dialog.LoginVerifyDialog;
import app.dialog.TitledDialog;
import app.login.LoginContract;
import app.login.LoginPresenterImpl;
import app.login2.BaseLoginPage;
import app.login2.FullPortLoginPage;
import app.login2.LoginPageCallback;

import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.auth.umlogin.Constant;
import cn.misatix.data.business.base.base.BaseServiceActivity;
import cn.misatix.data.http.core.config.UmengEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import util.DensityUtil;

/**
 * Implements LoginView so the presenter created in inject can report back through onLoginSuccess,
 * showError3 and the other view callbacks.
 */
public class AccountActivity extends BaseServiceActivity<LoginPresenterImpl> implements LoginContract.LoginView {


    /**
     * Keys that getBundleData reads from the starting Intent's extras.
     */
    public static String SWITCH_LOGIN_TYPE_KEY = "key_switch_login_type";
    public static String SWITCH_LOGIN_USER_AUTHCODE_KEY = "key_switch_login_user_authcode";
    public static String JUMP_ACTION_LOGIN_KEY = "key_jump_action_login";
    /**
     * Ignores every callback; passed where the result of deleteOauth is not needed.
     */
    public UMAuthListener emptyAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    /**
     * Filled by getBundleData. They stay -1 only when the Intent has no extras at all; a key
     * missing from present extras gives 0 from Bundle.getInt. A switchLoginType of 3 turns off
     * one-key login in initEventAndData.
     */
    public int switchLoginType = -1;
    public String switchAuthCode = "";
    public int jumpAction = -1;

    public UMVerifyHelper verifyHelper;
    public TitledDialog privacyDialog;
    public LoginVerifyDialog phoneLoginDialog;
    public LoginFragment loginFragment;
    public FrameLayout container;
    /**
     * Set by each login path just before its presenter call and read by onLoginSuccess: "1" QQ,
     * "2" WeChat, "3" phone code, "4" one-key token.
     */
    public String loginType;
    public String token;
    public SendCodeTimer sendCodeTimer;
    /**
     * The send-code view handed over by the dialog, kept so SendCodeTimer can change its label and
     * clickability.
     */
    public TextView sendCodeButton;
    /**
     * Both fields hold the same page object and stay null when one-key login is skipped, which the
     * null check in onResume relies on.
     */
    public LoginPageCallback oneLoginHelper;
    public FullPortLoginPage oneLoginView;
    /**
     * Built in initVerifyHelper and given to UMVerifyHelper.getInstance again in startVerify, so
     * it must exist before startVerify runs.
     */
    public UMTokenResultListener tokenResultListener;


    @Override
    public void initEventAndData() {
        boolean shouldOneKeyLogin;
        // One-key login needs the stored "one_click_login" flag (default 1) to equal 1 and
        // SimplifyUtil.checkMode() to be false. A switchLoginType of 3 overrides both: flag 1,
        // checkMode false and type 3 still lead to the phone fragment.
        int vipStatus = (int) SPCommonUtil.get("one_click_login", 1);
        String s = vipStatus + "";
        shouldOneKeyLogin = vipStatus == 1 && !SimplifyUtil.checkMode();
        if (switchLoginType == 3) {
            shouldOneKeyLogin = false;
        }
        String aboutString = "loadOneLogin:" + shouldOneKeyLogin;

        if (shouldOneKeyLogin) {
            // initVerifyHelper must come first, because BaseLoginPage.create receives verifyHelper
            // and startVerify calls setup on oneLoginHelper.
            initVerifyHelper();
            // The first UI_TYPE value picks the page, and the cast below expects create to return
            // a FullPortLoginPage for it.
            oneLoginHelper = BaseLoginPage.create(Constant.UI_TYPE.values()[0], this, verifyHelper);
            oneLoginView = (FullPortLoginPage) oneLoginHelper;
            oneLoginView.setListener(new FullPortLoginPage.Listener() {
                @Override
                public void onQqLogin() {
                    loginType = "1";
                    verifyHelper.quitLoginPage();
                    // The QQ profile comes back in authListener.onComplete, which sets loginType
                    // again and calls the presenter.
                    UMShareAPI.get(AccountActivity.this).getPlatformInfo(AccountActivity.this, SHARE_MEDIA.QQ, authListener);
                }

                @Override
                public void onWechatLogin() {
                    loginType = "2";
                    // The one-key page stays open here; authListener.onComplete closes it once
                    // WeChat returns data.
                    UMShareAPI.get(AccountActivity.this).getPlatformInfo(AccountActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                }

                @Override
                public void onLoginDialogClick() {
                    verifyHelper.quitLoginPage();
                    showLoginFragment();
                    // Fragment commits run asynchronously, so the 200 ms delay gives LoginFragment
                    // time to create its views before llLoinDialog is clicked.
                    container.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loginFragment.llLoinDialog.performClick();
                        }
                    }, 200);
                }

                @Override
                public void onPhoneLogin() {
                    verifyHelper.quitLoginPage();
                    showLoginFragment();
                }

                @Override
                public void onPrivacyNotAgreed() {

                }

                @Override
                public void onBackClick() {
                    verifyHelper.quitLoginPage();
                    finish();
                }
            });
            startVerify();
        } else {
            showLoginFragment();
        }


    }

    /**
     * Reuses one dialog across calls but sets its width, cancelability and listener again on each
     * call, so the latest listener always wins.
     */
    public final void setupPhoneLoginDialog() {
        if (phoneLoginDialog == null) {
            phoneLoginDialog = new LoginVerifyDialog(this.getApplication());
        }

        // Screen width minus a 70 dp margin. For example, if dp2px yields 210 px on a 1080 px wide
        // screen, the dialog is 870 px wide.
        int width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(getApplication(), 70);
        phoneLoginDialog.setWidth(width);
        phoneLoginDialog.setCancelable(false);

        phoneLoginDialog.setListener(new LoginVerifyDialog.LoginVerifyListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onAgreementClick() {
                AppHelper.openUserAgreement(AccountActivity.this);
            }

            @Override
            public void onPrivacyClick() {
                AppHelper.openPrivacyPolicy(AccountActivity.this);
            }

            @Override
            public void onLogin(String mobile, String code) {
                // Only the length is checked: any 11-character input passes, and an empty code is
                // rejected before the presenter is called.
                if (mobile.length() != 11) {
                    showToast("请输入正确的手机号码");
                } else if (code.equals("")) {
                    showToast("请输入验证码");
                } else {
                    loginType = "3";
                    // Mode 3 passes only the mobile and code; loginType is set first so
                    // onLoginSuccess records a phone login.
                    mPresenter.loginByMode(3, "", "", "", "", "", "", "", mobile, code, "1", "");
                }
            }

            @Override
            public void onSendCode(View sbCode, View etPhone) {
                String mobile = ((EditText) etPhone).getText().toString().trim();
                if (mobile.length() != 11) {
                    showToast("请输入正确的手机号码");
                } else {
                    // The button is stored before the request so a timer can later update it.
                    sendCodeButton = (TextView) sbCode;
                    mPresenter.requestVerifyCode(1, mobile);
                }
            }
        });

        phoneLoginDialog.show();

    }

    /**
     * The dialog is built once; setPrivacySpan reads its content view, so creation has to precede
     * that call. Both buttons only dismiss it.
     */
    public final void showPrivacyDialog() {
        if (privacyDialog == null)
            privacyDialog = new TitledDialog(this, "温馨提示",
                    "请您认真阅读并了解, 《中国移动认证服务条款》、《用户协议》、《隐私政策》，点击“同意”即代表您已阅读并同意全部条款",
                    "取消", "同意");
        setPrivacySpan();
        privacyDialog.setOnDialogClickListener(new TitledDialog.TitledDialogCallback() {
            @Override
            public void onLeftClick() {
                privacyDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                privacyDialog.dismiss();

            }
        });

        privacyDialog.show();
    }


    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> platInfo) {
            // Reads the profile keys from the platform map; a missing key gives null, which is
            // passed on unchanged. A platform other than WeChat or QQ makes no presenter call but
            // still closes the one-key page.
            try {
                String uid = platInfo.get("uid");
                String openId = platInfo.get("openid");
                String unionId = platInfo.get("unionid");

                String nickName = platInfo.get("name");
                String sex = platInfo.get("gender");
                String avatar = platInfo.get("iconurl");
                String city = platInfo.get("city");
                String province = platInfo.get("province");

                if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                    loginType = "2";
                    mPresenter.loginByMode(2, nickName, sex, avatar, province, city, openId, unionId, "", "", "", "");
                } else if (platform.equals(SHARE_MEDIA.QQ)) {
                    loginType = "1";
                    mPresenter.loginByMode(1, nickName, sex, avatar, province, city, openId, unionId, "", "", "", "");
                }
                if (verifyHelper != null) {
                    verifyHelper.quitLoginPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Platform errors and cancellation both end the screen rather than falling back to
            // another login method.
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            finish();
        }
    };

    /**
     * Closes the one-key page if one was opened, finishes the screen, then posts
     * UpdataUserInfoEvent so subscribers can refresh user data.
     */
    public void finishLogin() {
        if (verifyHelper != null) {
            verifyHelper.quitLoginPage();
        }
        handleLoginJump();
        EventBus.getInstance().post(new UpdataUserInfoEvent());
    }

    public final void getBundleData() {
        Bundle bundleData = getIntent().getExtras();
        // Without extras the fields keep their -1 and "" defaults.
        if (bundleData == null) {
            return;
        }
        jumpAction = bundleData.getInt(JUMP_ACTION_LOGIN_KEY);
        switchLoginType = bundleData.getInt(SWITCH_LOGIN_TYPE_KEY);
        switchAuthCode = bundleData.getString(SWITCH_LOGIN_USER_AUTHCODE_KEY);

        // Bundle.getString gives null for a missing key; it is turned into "" so later string use
        // needs no null check.
        if (switchAuthCode == null) {
            switchAuthCode = "";
        }
    }


    @Override
    public void showOpenId(String openId) {

    }

    /**
     * Removes the stored WeChat and QQ authorization; the outcome is ignored through
     * emptyAuthListener.
     */
    @Override
    public void showError3(String msg) {
        UMShareAPI.get(this).deleteOauth(AccountActivity.this, SHARE_MEDIA.WEIXIN, emptyAuthListener);
        UMShareAPI.get(this).deleteOauth(AccountActivity.this, SHARE_MEDIA.QQ, emptyAuthListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setStatusBarTransparent(this);
        changStatusDark(true);
        // Reads the extras and looks up the container here, so switchLoginType and container are
        // set for code that runs after this call.
        this.getBundleData();
        this.initView();
    }

    public final void initView() {
        container = findViewById(R.id.fl_container);
    }

    @Override
    public void inject() {
        mPresenter = new LoginPresenterImpl();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the platform authorization started by
        // getPlatformInfo can reach authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (oneLoginHelper != null) {
            oneLoginHelper.onResume();
        }
    }

    /**
     * Maps loginType to an analytics event and the "login_type_jl" preference. "4" stores the type
     * without an event, and any other value records nothing; finishLogin runs in every case.
     */
    @Override
    public void onLoginSuccess() {
        if (loginType.equals("1")) {
            MobclickAgent.onEventObject(this, "Um_Event_LoginSucceeded", UmengEvent.generateMap("Um_Key_LoginMode", "QQ"));
            SPCommonUtil.set("login_type_jl", "qq");
        } else if (loginType.equals("2")) {
            MobclickAgent.onEventObject(this, "Um_Event_LoginSucceeded", UmengEvent.generateMap("Um_Key_LoginMode", "微信"));
            SPCommonUtil.set("login_type_jl", "wx");
        } else if (loginType.equals("3")) {
            MobclickAgent.onEventObject(this, "Um_Event_LoginSucceeded", UmengEvent.generateMap("Um_Key_LoginMode", "手机"));
            SPCommonUtil.set("login_type_jl", "phone_code");
        } else if (loginType.equals("4")) {
            SPCommonUtil.set("login_type_jl", "oneLogin");
        }
        finishLogin();
    }

    @Override
    public void onCodeSent() {
    }

    /**
     * Counts down on sendCodeButton, which must be set before the timer starts.
     */
    public class SendCodeTimer extends CountDownTimer {
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeButton.setText("重新发送");
            sendCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setClickable(false);
            // Integer division truncates: 59500 ms left shows "59s".
            sendCodeButton.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Replaces the dialog text with one listing the two agreements, then makes both titles
     * tappable and colored.
     */
    public final void setPrivacySpan() {
        SpannableStringBuilder spannable = new SpannableStringBuilder();

        String beforeString = "请您认真阅读并了解,";
        String userAgreeText = "《用户协议》";
        String controlText = "、";
        String privacyText = "《隐私政策》";

        spannable.append("请您认真阅读并了解,《用户协议》、《隐私政策》，点击“同意”即代表您已阅读并同意全部条款");
        ClickableSpan userAgreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppHelper.openUserAgreement(mActivity);
            }
        };
        ClickableSpan PrivacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AppHelper.openPrivacyPolicy(mActivity);
            }
        };
        // Offsets come from the piece lengths: the lead-in is 10 chars and each title is 6, so the
        // user agreement spans 10 to 16 and, after the 1-char separator, the privacy policy spans
        // 17 to 23.
        spannable.setSpan(userAgreement, beforeString.length(), beforeString.length() + userAgreeText.length(), 33);
        spannable.setSpan(PrivacyPolicy, beforeString.length() + userAgreeText.length() + controlText.length(), beforeString.length() + userAgreeText.length() + controlText.length() + privacyText.length(), 33);
        TextView tvPrivacy = privacyDialog.getContentView();
        tvPrivacy.setText(spannable);

        ForegroundColorSpan schemeSpan = new ForegroundColorSpan(Color.parseColor("#2187FF"));
        ForegroundColorSpan menuSpan = new ForegroundColorSpan(Color.parseColor("#2187FF"));
        spannable.setSpan(schemeSpan, beforeString.length(), beforeString.length() + userAgreeText.length(), 33);
        spannable.setSpan(menuSpan, beforeString.length() + userAgreeText.length() + controlText.length(), beforeString.length() + userAgreeText.length() + controlText.length() + privacyText.length(), 33);

        // ClickableSpan only receives taps once the TextView has LinkMovementMethod; the text is
        // set again so the color spans show.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacy.setText(spannable);
    }

    /**
     * Creates a new LoginFragment on each call and adds it to fl_container, replacing the
     * loginFragment reference.
     */
    public final void showLoginFragment() {
        loginFragment = LoginFragment.newInstance();
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.add(R.id.fl_container, loginFragment).show(loginFragment);
        t.commit();
    }

    /**
     * Binds the helper to the application context with tokenResultListener, prepares the page,
     * then requests a token with a 5000 ms timeout.
     */
    public final void startVerify() {
        verifyHelper = UMVerifyHelper.getInstance(getApplicationContext(), tokenResultListener);
        oneLoginHelper.setup();
        requestLoginToken(5000);
    }

    /**
     * Shows a loading dialog that both token callbacks dismiss.
     */
    public void requestLoginToken(int timeout) {
        verifyHelper.getLoginToken(this, timeout);
        showLoadingCustomMsgDialog("正在唤起授权页");
    }

    public void initVerifyHelper() {
        tokenResultListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String resultJson) {
                // The loading dialog is dismissed first, so it closes for any code, including ones
                // neither branch handles.
                dismissLoadingCustomDialog();
                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(resultJson);

                    if ("600001".equals(tokenRet.getCode())) {
                        String resultString = "唤起授权页成功：" + resultJson;
                    }

                    // On code 600000 the token is kept and sent with loginType "4", and the page
                    // helper is released. Other codes only leave the page as it is.
                    if ("600000".equals(tokenRet.getCode())) {
                        String resultString = "获取token成功：" + resultJson;
                        token = tokenRet.getToken();
                        String tokenString = "获取token成功：" + AccountActivity.this.token;
                        loginType = "4";
                        mPresenter.loginByOneKey("3", "", "", "", "", "", "", "", "", token, "2", "2");
                        oneLoginHelper.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                String resultString = "获取token失败：" + s;
                dismissLoadingCustomDialog();
                // An empty result skips parsing and only releases the helper.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String reqID = jsonObject.getString("code");
                        // 700000: the user left the authorization page, so close the screen
                        if (reqID.equals("700000")) {
                            verifyHelper.quitLoginPage();
                            finish();
                        } else {
                            // Any code other than 700000 falls back to the phone login fragment.
                            verifyHelper.quitLoginPage();
                            showLoginFragment();
                        }
                    } catch (JSONException e) {
                        // Failing to parse the result or find "code" becomes an unchecked
                        // exception.
                        throw new RuntimeException(e);
                    }

                }

                // Runs for both empty and parsed results.
                oneLoginHelper.release();
            }
        };
        verifyHelper = UMVerifyHelper.getInstance(this, tokenResultListener);
    }

    /**
     * Ends the flow by finishing the screen; jumpAction only feeds a local message string here.
     */
    public void handleLoginJump() {
        String message = "handleLoginJump: " + jumpAction;

        finish();
    }
}
