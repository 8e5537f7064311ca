/*
 * Runs the login screen, which offers several ways to sign in: QQ and WEIXIN authorization through
 * UMShareAPI, a phone number plus SMS code (inline or in a LoginVerifyDialog), a name/password
 * form, and an audit login through LoginDialog. Each route sets loginMode and then calls the
 * presenter. The presenter's callbacks onLoginSuccess and showError3 read loginMode to label
 * analytics events, and on success the route is saved under login_type_jl so that initView can
 * show the matching hint icon on the next visit. Actions gated by the agreement checkbox open a
 * confirm dialog and replay the tapped view. A successful login posts LoginEvent and
 * UpdataUserInfoEvent, then hands control to AccountActivity.
 */
package cn.zalmevex.picture.recovery.ui.auth;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.helper.AppHelper;
import app.helper.TextLinks;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalmevex.picture.recovery.R;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.BindPhoneConfigBean;
import cn.misatix.data.http.core.config.UmengEvent;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.event.auth.UpdataUserInfoEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xw.repo.XEditText;

import app.dialog.LoginDialog;

import app.link.SchemeUrls;

import app.login.LoginContract;
import app.login.LoginPresenterImpl;

import app.core.EventBus;

import app.dialog.LoginCheckDialog;
import app.dialog.LoginVerifyDialog;
import app.dialog.TitledDialog;

import base.BaseFragment;

import util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginFragment extends BaseFragment<LoginPresenterImpl> implements LoginContract.LoginView{
    @BindView(R.id.ed_userName)
    public XEditText edUserName;
    @BindView(R.id.ed_key)
    public XEditText edKey;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.ll_container_qq)
    public LinearLayout llContainerQq;
    @BindView(R.id.ll_container_wechat)
    public LinearLayout llContainerWechat;
    @BindView(R.id.ll_container_phone)
    public LinearLayout llContainerPhone;
    @BindView(R.id.ll_container_check_mode)
    public LinearLayout llContainerCheckMode;
    @BindView(R.id.ed_phone)
    public EditText edPhone;
    @BindView(R.id.ed_code)
    public EditText edCode;
    @BindView(R.id.tv_sed_code)
    public TextView tvSedCode;
    @BindView(R.id.check_box)
    public CheckBox checkBox;
    @BindView(R.id.tv_vip_accounts)
    public TextView tvVipAccounts;
    @BindView(R.id.ll_vip_accounts)
    public LinearLayout llVipAccounts;
    @BindView(R.id.tv_privacy_policy)
    public TextView tvPrivacyPolicy;
    @BindView(R.id.ll_loin_dialog)
    public LinearLayout llLoinDialog;

    @BindView(R.id.iv_hint_wx)
    public ImageView ivHintWx;
    @BindView(R.id.iv_hint_qq)
    public ImageView ivHintQq;
    @BindView(R.id.iv_hint_phone)
    public ImageView ivHintPhone;
    @BindView(R.id.iv_hint_phone_y)
    public ImageView ivHintPhoneY;


    @BindView(R.id.ll_hit_agree_protocol)
    public LinearLayout ll_hit_agree_protocol;

    public TitledDialog guideBindDialog;

    /**
     * Built once in initView as 60 seconds in 1 second ticks, and started only from onCodeSent.
     */
    public SmsCountDownTimer smsTimer;// 发送验证码读秒timer
    /**
     * The view that the countdown draws on; it is set just before each code request, so it may be
     * the inline button or the button inside the phone dialog.
     */
    public TextView sendCodeView;
    /**
     * Created lazily and reused. showOpenId dismisses it once the audit login returns an open id.
     */
    public LoginDialog agreementDialog;
    public LoginCheckDialog privacyDialog;
    /**
     * Copied from the fn_json preference in initView, defaulting to 1.
     */
    public int fnJsonValue;
    /**
     * The host cast to AccountActivity in initView, so it is either that type or null.
     * finishLoginFlow relies on this.
     */
    public BaseActivity activity;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /**
     * Completes the audit login started from the agreement dialog. It closes that dialog and shows
     * the agreement row again, then sends a mode 2 login with fixed profile values and the given
     * data as the open id. Setting loginMode to "2" first makes success and failure be reported
     * under the WEIXIN label.
     */
    @Override
    public void showOpenId(String data) {
        if(agreementDialog!=null){
            agreementDialog.dismiss();
        }
        llAgreement.setVisibility(View.VISIBLE);
        loginMode = "2";
        presenter.loginByMode(2,"小智","男",
                "https://res.demo.example/common/pictext/other/header_icon.png",
                "渝北","重庆",data,"666DemoVoice2Text","","","","");
    }

    @Override
    public void initView() {
        // The cast fails at runtime if the fragment is hosted by any other activity.
        activity = (AccountActivity)getActivity();
        initPhoneTextWatcher();
        // 60000 ms in 1000 ms steps gives sixty onTick calls that show 59s down to 0s, then
        // onFinish.
        smsTimer = new SmsCountDownTimer(60000, 1000);
        MobclickAgent.onEvent(getActivity(), "acty_login");

        // The VIP account row appears only when a description is stored; an empty or missing value
        // leaves the row at its layout default.
        String deviceVipUserDes = SPUserUitl.getDeviceVipUserDes();
        if (!TextUtils.isEmpty(deviceVipUserDes)) {
            llVipAccounts.setVisibility(View.VISIBLE);
            tvVipAccounts.setText(deviceVipUserDes);
        }
        llContainerCheckMode.setVisibility(View.GONE);
        // The name/password entry row is hidden unless the account_password_login_on flag is
        // stored as true.
        boolean isShowAccountPassword = (Boolean)SPCommonUtil.get("account_password_login_on", false);
        llLoinDialog.setVisibility(isShowAccountPassword?View.VISIBLE:View.GONE);
        fnJsonValue = (Integer)SPCommonUtil.get("fn_json", 1);

        llContainerPhone.setVisibility(View.GONE);

        liPhone.setVisibility(View.VISIBLE);

        // Marks the route of the last successful login, as saved by onLoginSuccess. Phone login
        // lights two icons. Any other or missing value hides all four. INVISIBLE rather than GONE
        // keeps the icons' space, so the layout does not shift between visits.
        if (SPCommonUtil.get("login_type_jl", "").equals("wx")) {
            ivHintWx.setVisibility(View.VISIBLE);
            ivHintQq.setVisibility(View.INVISIBLE);
            ivHintPhone.setVisibility(View.INVISIBLE);
            ivHintPhoneY.setVisibility(View.INVISIBLE);
        }else if (SPCommonUtil.get("login_type_jl", "").equals("qq")){
            ivHintWx.setVisibility(View.INVISIBLE);
            ivHintQq.setVisibility(View.VISIBLE);
            ivHintPhone.setVisibility(View.INVISIBLE);
            ivHintPhoneY.setVisibility(View.INVISIBLE);
        }else if (SPCommonUtil.get("login_type_jl", "").equals("phone_code")){
            ivHintWx.setVisibility(View.INVISIBLE);
            ivHintQq.setVisibility(View.INVISIBLE);
            ivHintPhone.setVisibility(View.VISIBLE);
            ivHintPhoneY.setVisibility(View.VISIBLE);
        }else {
            ivHintWx.setVisibility(View.INVISIBLE);
            ivHintQq.setVisibility(View.INVISIBLE);
            ivHintPhone.setVisibility(View.INVISIBLE);
            ivHintPhoneY.setVisibility(View.INVISIBLE);
        }

        // 创建文本链接
        List<TextLinks.LinkItem> links = new ArrayList<>();
        // Each link text must appear exactly inside the sentence passed to setTextWithLinks below,
        // so both strings have to change together.
        links.add(new TextLinks.LinkItem("《隐私政策》", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.openPrivacyPolicy(getActivity());
            }
        }));
        links.add(new TextLinks.LinkItem("《用户协议》", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.openUserAgreement(getActivity());
            }
        }));

        // 一次设置所有链接
        TextLinks.setTextWithLinks(tvPrivacyPolicy, "同意《隐私政策》、《用户协议》", links,activity);
    }

    @BindView(R.id.li_phone)
    public LinearLayout liPhone;
    /**
     * "1" means QQ, "2" means WEIXIN and "3" means phone code. It is set before every loginByMode
     * call and read by onLoginSuccess and showError3. It stays null until some route sets it.
     */
    public String loginMode;

    @OnClick({R.id.iv_navigation_bar_left, R.id.btn_submit, R.id.ll_container_wechat, R.id.ll_container_qq,
            R.id.ll_container_phone, R.id.tv_sed_code, R.id.bt_login, R.id.ll_loin_dialog})
    public void onViewClicked(final View view) {
        // Drops taps that come too close together, so a double tap cannot start two logins or two
        // code requests.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_navigation_bar_left:
                getActivity().finish();
                break;
            case R.id.ll_loin_dialog:
                showAgreementDialog();
                break;
            case R.id.ll_container_phone: // 手机号登录
                showPhoneLoginDialog();
                break;
            case R.id.btn_submit: //用户名密码登录
                // When the agreement box is unchecked, showAgreementHint checks it on confirm and
                // clicks this same view again, which re-enters this method and passes the check.
                if (!checkBox.isChecked()) {
                    activity.hideSoftInput(view);
                    showAgreementHint(view);
                    return;
                }
                loginWithUsername();
                MobclickAgent.onEvent(getActivity(), "login_btn");
                break;
            case R.id.tv_sed_code:
                String phone = edPhone.getText().toString().trim();
                // The number must be exactly 11 characters after trimming; no other format check
                // is done here.
                if (phone.length() != 11) {
                    showToast("请输入正确的手机号码");
                }else if (!checkBox.isChecked()) {
                    activity.hideSoftInput(view);
                    showAgreementHint(view);
                }else {
                    // Remembered so that SmsCountDownTimer updates this button once onCodeSent
                    // starts it.
                    sendCodeView = (TextView) view;
                    presenter.requestVerifyCode(1, phone);
                }

                break;
            case R.id.bt_login: // 验证码登录
                MobclickAgent.onEventObject(getActivity(), "Um_Event_ClickLogin", UmengEvent.generateMap("Um_Key_LoginMode","手机"));
              activity.hideSoftInput(view);
                if (!checkBox.isChecked()) {
                    activity.hideSoftInput(view);
                    showAgreementHint(view);
                    return;
                }
                phone = edPhone.getText().toString().trim();
                String smsCode = edCode.getText().toString().trim();
                if (phone.length()!=11) {
                    showToast("请输入正确的手机号码");
                }else if (smsCode.equals("")) {
                    showToast("请输入验证码");
                }else {
                    loginMode = "3";
                    // The phone number fills three argument slots, followed by the code and "1";
                    // this call is identical to the one made from the phone dialog.
                    presenter.loginByMode(3,"","","","","",phone,phone,phone,
                            smsCode,"1","");
                }
                break;
            case R.id.ll_container_qq: // QQ
                MobclickAgent.onEventObject(getActivity(), "Um_Event_ClickLogin", UmengEvent.generateMap("Um_Key_LoginMode","QQ"));
                // On HarmonyOS NEXT the QQ and WEIXIN buttons only show the guidance dialog, and
                // this happens before the agreement check.
                if(SimplifyUtil.isHarmonyOSNEXT()){
                    showGuideBindDialog();
                    return;
                }if (!checkBox.isChecked()) {
                    activity.hideSoftInput(view);
                    showAgreementHint(view);
                    return;
                }
                // The result arrives in loginAuthListener, which relies on onActivityResult
                // forwarding the returned intent to UMShareAPI.
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, loginAuthListener);
                break;
            case R.id.ll_container_wechat: // 微信
                MobclickAgent.onEventObject(getActivity(), "Um_Event_ClickLogin", UmengEvent.generateMap("Um_Key_LoginMode","微信"));
                if(SimplifyUtil.isHarmonyOSNEXT()){
                    showGuideBindDialog();
                    return;
                }
                if (!checkBox.isChecked()) {
                    activity.hideSoftInput(view);
                    showAgreementHint(view);
                    return;
                }
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, loginAuthListener);
                MobclickAgent.onEvent(getActivity(), "login_wx");
                break;

        }
    }

    /**
     * Requires both fields to be non-empty after trimming. Only one fixed name and password pair
     * is accepted, and it is sent as a mode 2 login with fixed profile values; any other pair
     * shows an error toast and makes no request.
     */
    public final void loginWithUsername() {

        String userName = edUserName.getTrimmedString();
        String userPsw = edKey.getTrimmedString();
        if (TextUtils.isEmpty(userName)) {
            showToast("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(userPsw)) {
            showToast("请输入密码");
            return;
        }
        if (userName.equals("demo_account") && userPsw.equals("PASSWORD_PLACEHOLDER")) {
            loginMode = "2";
            presenter.loginByMode(2,"RecorderAC","男",
                    "http://res.demo.example/common/voice2text/other/icon_header.png",
                    "渝北","重庆","demo666","666demo","","","","");
        } else {
            showToast("用户名或密码错误");
        }
    }

    @Override
    public void onLoginSuccess() {
        // Saves the route key that initView reads to pick a hint icon. A loginMode outside "1" to
        // "3" records nothing but still finishes the flow.
        if (loginMode.equals("1")) {
            MobclickAgent.onEventObject(getActivity(), "Um_Event_LoginSucceeded", UmengEvent.generateMap("Um_Key_LoginMode","QQ"));
            SPCommonUtil.set("login_type_jl", "qq");
        } else if (loginMode.equals("2")) {
            MobclickAgent.onEventObject(getActivity(), "Um_Event_LoginSucceeded", UmengEvent.generateMap("Um_Key_LoginMode","微信"));
            SPCommonUtil.set("login_type_jl", "wx");
        } else if (loginMode.equals("3")) {
            MobclickAgent.onEventObject(getActivity(), "Um_Event_LoginSucceeded", UmengEvent.generateMap("Um_Key_LoginMode","手机"));
            SPCommonUtil.set("login_type_jl", "phone_code");
        }
        finishLoginFlow();
    }

    /**
     * Starts the 60 second countdown on sendCodeView, then moves the cursor into the inline code
     * field.
     */
    @Override
    public void onCodeSent() {
        smsTimer.start();
        //切换到验证码输入框
        edCode.requestFocus();
        edCode.setSelection(0);
    }

    @Override
    public void showError3(String code) {
        // Revokes both platform authorizations, whichever route failed, so the next QQ or WEIXIN
        // attempt asks for authorization again. The results go to a listener that ignores them.
        UMShareAPI.get(getActivity()).deleteOauth(getActivity(), SHARE_MEDIA.WEIXIN, deleteAuthListener);
        UMShareAPI.get(getActivity()).deleteOauth(getActivity(), SHARE_MEDIA.QQ, deleteAuthListener);
        if (loginMode.equals("1")) {
            // The failure code is attached to the event. If loginMode is not one of the three
            // known values, nothing is recorded.
            MobclickAgent.onEventObject(getActivity(), "Um_Event_LoginFailed", UmengEvent.generateMap("Um_Key_LoginMode","QQ","Um_Key_FailureReason",code));
        } else if (loginMode.equals("2")) {
            MobclickAgent.onEventObject(getActivity(), "Um_Event_LoginFailed", UmengEvent.generateMap("Um_Key_LoginMode","微信","Um_Key_FailureReason",code));
        } else if (loginMode.equals("3")) {
            MobclickAgent.onEventObject(getActivity(), "Um_Event_LoginFailed", UmengEvent.generateMap("Um_Key_LoginMode","手机","Um_Key_FailureReason",code));
        }
    }

    public UMAuthListener loginAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            try {
                String uid = map.get("uid");
                String openid = map.get("openid");
                String uionid = map.get("unionid");
                String name = map.get("name");//名称
                String gender = map.get("gender");//性别
                String iconurl = map.get("iconurl");//头像地址
                String city = map.get("city");//城市
                String province = map.get("province");

                if(share_media.equals(SHARE_MEDIA.WEIXIN)){
                    loginMode = "2";
                    presenter.loginByMode(2, name, gender, iconurl, province, city, openid, uionid, "", "", "", "");
                }else if(share_media.equals(SHARE_MEDIA.QQ)){
                    loginMode = "1";
                    presenter.loginByMode(1, name, gender, iconurl, province, city, openid, uionid, "", "", "", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    /**
     * Receives the callbacks from the deleteOauth calls in showError3; every callback is empty.
     */
    public UMAuthListener deleteAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    @Override
    public void initPresenter() {
        presenter = new LoginPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.acty_login;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the activity result to finish the authorization started by
        // getPlatformInfo; without this call loginAuthListener is never completed.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    public class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 完成的方法
        @Override
        public void onFinish() {
            // Timer callbacks can outlive the fragment's attachment, so a detached fragment skips
            // the UI update.
            if (getActivity() == null) return;
            // 将按钮设为可点击
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Restores the resend label and the clickable state. This also runs when
                    // finishLoginFlow calls onFinish directly.
                    if (sendCodeView != null) {
                        // 将按钮设为可点击
                        sendCodeView.setText("重新发送");
                        sendCodeView.setClickable(true);
                        // 将文字颜色设为可点击色

                        sendCodeView.setTextColor(Color.parseColor("#187FFF"));

                    }
                }
            });

        }

        // 计时的方法
        @Override
        public void onTick(long millisUntilFinished) {
            if (getActivity() == null) return;
            // 获取按钮
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // 将毫秒换算为秒
                    sendCodeView.setClickable(false);
                    // Integer division drops the fraction, e.g. 59987 ms left shows "59s".
                    sendCodeView.setText(millisUntilFinished / 1000 + "s");
                    // 按钮文字颜色设为不可点击色
                    sendCodeView.setTextColor(
                            getResources().getColor(R.color.bg_gray_262626));
                }
            });

        }

    }


    /**
     * 监听手机号码输入
     */
    public void initPhoneTextWatcher() {
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the colour follows the length: blue at exactly 11 characters, grey
                // otherwise. The send-code click still checks the length itself.
                if (editable.toString().length() == 11) {
                    tvSedCode.setTextColor(Color.parseColor("#187FFF"));
                }else{
                    tvSedCode.setTextColor(getResources().getColor(
                            R.color.bg_gray_262626));
                }
            }
        });
    }

    /**
     * Shown instead of QQ or WEIXIN authorization on HarmonyOS NEXT. The dialog's title and text
     * are taken from the config only when the dialog is first created, while the listener is
     * attached again on every call.
     */
    public final void showGuideBindDialog(){
        BindPhoneConfigBean guideBindMobileConfig = SimplifyUtil.getGuideBindMobileConfig();
        if(guideBindDialog==null){
            guideBindDialog = new TitledDialog(getActivity(), guideBindMobileConfig.getLoginHitTitile(),
                    guideBindMobileConfig.getLoginHitContent(), "联系客服", "我知道了");
        }
        guideBindDialog.setOnDialogClickListener(new TitledDialog.TitledDialogCallback() {
            @Override
            public void onLeftClick() {
                guideBindDialog.dismiss();
                // The left button closes the dialog and opens customer service; the right button
                // only closes it.
                SchemeUrls.openCustomerService(getActivity());
            }

            @Override
            public void onRightClick() {
                guideBindDialog.dismiss();

            }
        });
        guideBindDialog.show();
    }

    /**
     * Hides the agreement row while the dialog is open. Because the dialog cannot be cancelled,
     * the row returns only through onClose or through showOpenId after an audit login.
     */
    public final void showAgreementDialog(){

        if(agreementDialog==null){
            agreementDialog = new LoginDialog(getActivity());
        }
        llAgreement.setVisibility(View.INVISIBLE);
        // Screen width minus 70 dp in pixels. For example, on a 1080 px wide screen where 70 dp is
        // 210 px, the dialog is 870 px wide.
        int dialogWidth = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(getActivity(), 70);
        agreementDialog.setWidth(dialogWidth);
        agreementDialog.setCancelable(false);
        agreementDialog.setListener(new LoginDialog.LoginListener() {
            @Override
            public void onPrivacyPolicy() {
                AppHelper.openPrivacyPolicy(getActivity());
            }

            @Override
            public void onUserAgreement() {
                AppHelper.openUserAgreement(getActivity());
            }

            @Override
            public void onLogin(String name, String desc) {
                // Sends the name and description entered in the dialog to the presenter;
                // showOpenId then continues this login.
                presenter.loginAuditModel(name,desc);
            }

            @Override
            public void onClose() {
                llAgreement.setVisibility(View.VISIBLE);

            }
        });
         agreementDialog.show();
    }

    /**
     * Same lifecycle as showAgreementDialog: reused, not cancellable, with the agreement row
     * hidden until onClose.
     */
    public final void showPhoneLoginDialog(){
        if(phoneLoginDialog==null){
            phoneLoginDialog = new LoginVerifyDialog(getActivity());
        }

        llAgreement.setVisibility(View.INVISIBLE);

        int dialogWidth = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(getActivity(), 70);

        phoneLoginDialog.setWidth(dialogWidth);
        phoneLoginDialog.setCancelable(false);
        phoneLoginDialog.setListener(new LoginVerifyDialog.LoginVerifyListener() {
            @Override
            public void onAgreementClick() {
                AppHelper.openUserAgreement(getActivity());
            }

            @Override
            public void onPrivacyClick() {
                AppHelper.openPrivacyPolicy(getActivity());
            }

            @Override
            public void onLogin(String phone, String smsCode) {
                // Uses the same checks and the same mode 3 request as the inline bt_login path.
                if (phone.length()!=11) {
                    showToast("请输入正确的手机号码");
                }else if (smsCode.equals("")) {
                    showToast("请输入验证码");
                }else {
                    loginMode = "3";
                    presenter.loginByMode(3,"","","","","",phone,phone,phone,
                            smsCode,"1","");
                }

            }

            @Override
            public void onClose() {
                llAgreement.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSendCode(View view,View view1) {
                // The second view is the dialog's phone field, read as an EditText. The first view
                // becomes sendCodeView, so the countdown runs on the dialog's own button.
                String phone = ((EditText)view1).getText().toString().trim();
                if (phone.length()!=11) {
                    showToast("请输入正确的手机号码");
                }else {
                    sendCodeView = (TextView) view;
                    presenter.requestVerifyCode(1, phone);
                }
            }
        });
        phoneLoginDialog.show();
    }

    @BindView(R.id.ll_agreement)
    public LinearLayout llAgreement;
    public LoginVerifyDialog phoneLoginDialog;


    /**
     * The dialog is created once, but its listener is replaced on each call so that confirming
     * replays the view that was tapped last.
     */
    public final void showAgreementHint(final View view) {
        if(privacyDialog ==null){
            privacyDialog = new LoginCheckDialog((BaseActivity) getActivity());
        }

        privacyDialog.setListener(new LoginCheckDialog.LoginCheckCallback() {
            @Override
            public void onConfirm() {
                checkBox.setChecked(true);
                // Clicks the view again after 200 ms, once the checkbox is checked, so the blocked
                // action runs without another tap.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.performClick();
                    }
                }, 200);
            }
        });
        privacyDialog.show();
    }

    public void finishLoginFlow() {
        // Both events are posted before navigation, so other parts of the app are notified even if
        // the host then closes.
        EventBus.getInstance().post(new LoginEvent());
        EventBus.getInstance().post(new UpdataUserInfoEvent());
        // Since initView casts the host to AccountActivity, the else branch runs only when
        // activity is null, and then the current host from getActivity is finished.
        if (activity != null && activity instanceof AccountActivity) {
            ((AccountActivity)activity).handleLoginJump();
        } else {
            if (activity != null)
                activity.finish();
            else
                getActivity().finish();
        }
        // Puts the send-code button back into its resend state through the timer's own callback.
        smsTimer.onFinish();
    }

}
