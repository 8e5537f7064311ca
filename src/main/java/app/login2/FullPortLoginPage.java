/*
 * Builds the full-screen portrait one-tap login page on UMVerifyHelper and forwards its button
 * taps to a Listener. setup works in three steps. It installs a click listener for the SDK's
 * control codes, which closes the page and tracks the privacy checkbox. It then swaps in a custom
 * XML layout whose views are wired in onViewCreated. Last, it hands the helper a UMAuthUIConfig
 * with the page's look, privacy links and privacy alert. privacyAccepted is the state shared
 * between these parts: the SDK callback writes it, and the WeChat and QQ buttons read it.
 */
package app.login2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.helper.AppHelper;
import app.helper.BoldToast;

import cn.zalmevex.picture.recovery.R;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import listener.ViewClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FullPortLoginPage extends BaseLoginPage {

    public final String pageStyleName = "全屏竖屏样式";
    /**
     * May stay null. Every tap checks it before calling, so without a listener the buttons do
     * nothing beyond their toasts.
     */
    public Listener listener;
    /**
     * Stays false until an SDK "700003" event reports the checkbox as checked. Only the WeChat and
     * QQ buttons depend on it.
     */
    public boolean privacyAccepted;

    public FullPortLoginPage(Activity activity, UMVerifyHelper verifyHelper) {
        super(activity, verifyHelper);
    }

    @Override
    public void setup() {
        // BaseLoginPage.release sets this UI click listener back to null.
        verifyHelper.setUIClickListener(new UMAuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonString) {
                // Any JSONException, from bad JSON or a missing key, is swallowed. The event is
                // then ignored and privacyAccepted keeps its old value.
                try {
                    String logBuilder = "code：" + code + "---jsonString:" + jsonString;
                    switch (code) {
                        // "700000" closes the SDK page and then finishes the hosting activity, so
                        // the user leaves both.
                        case "700000":
                            verifyHelper.quitLoginPage();
                            activity.finish();
                            break;
                        case "700001":
                            break;
                        case "700004":
                            if (!TextUtils.isEmpty(jsonString)) {
                                JSONObject object = new JSONObject(jsonString);
                                logBuilder += "点击协议，name: " + object.getString("name") + ", url: " + object.getString("url");
                            }
                            break;
                        case "700003":
                            // 协议勾选框状态变化
                            if (!TextUtils.isEmpty(jsonString)) {
                                JSONObject object = new JSONObject(jsonString);
                                logBuilder += "checkbox状态变为" + object.getBoolean("isChecked");
                                // isChecked is read a second time here. If the key is missing, the
                                // first read throws and this assignment never runs.
                                privacyAccepted = object.getBoolean("isChecked");
                            }
                            break;
                        case "700002":
                            if (!TextUtils.isEmpty(jsonString)) {
                                JSONObject object = new JSONObject(jsonString);
                                object.getBoolean("isChecked");
                            }
                            break;
                    }

                } catch (JSONException ignore) {

                }
            }
        });

        // Clearing both kinds of registered config first means repeated setup calls start from the
        // same state.
        verifyHelper.removeAuthRegisterXmlConfig();
        verifyHelper.removeAuthRegisterViewConfig();
        verifyHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.
                Builder()
                .setLayout(R.layout.custom_full_port, new UMAbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {

                        // The variable names do not match their ids: faceLoginLayout is fl_phone
                        // and otherLoginLayout is fl_qq.
                        RelativeLayout faceLoginLayout = view.findViewById(R.id.fl_phone);
                        RelativeLayout otherLoginLayout = view.findViewById(R.id.fl_qq);
                        RelativeLayout wxLoginLayout = view.findViewById(R.id.fl_wx);
                        ImageView wxSelect = view.findViewById(R.id.iv_wx_lo);
                        ImageView qqSelect = view.findViewById(R.id.iv_qq_lo);
                        ImageView phoneSelect = view.findViewById(R.id.iv_phone_lo);



                        LinearLayout account_password_ll = view.findViewById(R.id.ll_loin_dialog);
                        // Saved preferences drive the layout: the account-and-password row shows
                        // only when "account_password_login_on" is true, and it defaults to false.
                        if ((boolean) SPCommonUtil.get("account_password_login_on", false)) {
                            account_password_ll.setVisibility(View.VISIBLE);
                        } else {
                            account_password_ll.setVisibility(View.GONE);
                        }
                        int fn = (int) SPCommonUtil.get("fn_json", 1);
                        // fl_phone is shown in every case. The saved "login_type_jl" value then
                        // marks the last used method. "wx", "qq" or "phone_code" makes that one
                        // marker VISIBLE, and any other value, including the empty default, hides
                        // all three. INVISIBLE keeps each marker's space, so the row does not
                        // shift.
                        faceLoginLayout.setVisibility(View.VISIBLE);

                        // 按记录的登录方式显示对应标识
                        if (SPCommonUtil.get("login_type_jl","").equals("wx")){
                            wxSelect.setVisibility(View.VISIBLE);
                            qqSelect.setVisibility(View.INVISIBLE);
                            phoneSelect.setVisibility(View.INVISIBLE);
                        }else if(SPCommonUtil.get("login_type_jl","").equals("qq")){
                            wxSelect.setVisibility(View.INVISIBLE);
                            qqSelect.setVisibility(View.VISIBLE);
                            phoneSelect.setVisibility(View.INVISIBLE);
                        }else if(SPCommonUtil.get("login_type_jl","").equals("phone_code")){
                            wxSelect.setVisibility(View.INVISIBLE);
                            qqSelect.setVisibility(View.INVISIBLE);
                            phoneSelect.setVisibility(View.VISIBLE);
                        }else {
                            wxSelect.setVisibility(View.INVISIBLE);
                            qqSelect.setVisibility(View.INVISIBLE);
                            phoneSelect.setVisibility(View.INVISIBLE);
                        }

                        // The unqualified findViewById calls resolve to the delegate's own method,
                        // since neither page class defines one.
                        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onBackClick();
                                }
                            }
                        });
                        findViewById(R.id.fl_wx).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // On HarmonyOS NEXT, WeChat login stops before the privacy check:
                                // a bold toast shows the configured hint text and the listener is
                                // not called.
                                if (SimplifyUtil.isHarmonyOSNEXT()) {
                                    BoldToast.showBoldToast(SimplifyUtil.getGuideBindMobileConfig().getLoginHitContent());
                                    return;
                                }

                                // If the checkbox is not accepted, a toast asks the user to agree
                                // and the listener gets onPrivacyNotAgreed instead of
                                // onWechatLogin.
                                if (privacyAccepted) {
                                    if (listener != null) {
                                        listener.onWechatLogin();
                                    }
                                } else {
                                    Toast.makeText(context, "请先阅读并同意《隐私政策》《用户协议》", Toast.LENGTH_SHORT).show();
                                    if (listener != null) {
                                        listener.onPrivacyNotAgreed();
                                    }
                                }
                            }
                        });
                        findViewById(R.id.fl_qq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // QQ passes the same two gates as WeChat, in the same order.
                                if (SimplifyUtil.isHarmonyOSNEXT()) {
                                    BoldToast.showBoldToast(SimplifyUtil.getGuideBindMobileConfig().getLoginHitContent());
                                    return;
                                }
                                if (privacyAccepted) {
                                    if (listener != null) {
                                        listener.onQqLogin();
                                    }
                                } else {
                                    Toast.makeText(context, "请先阅读并同意《隐私政策》《用户协议》", Toast.LENGTH_SHORT).show();
                                    if (listener != null) {
                                        listener.onPrivacyNotAgreed();
                                    }
                                }
                            }
                        });
                        findViewById(R.id.fl_phone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Phone login and the login dialog row skip both gates: neither
                                // the HarmonyOS check nor the privacy flag applies to them.
                                if (listener != null) {
                                    listener.onPhoneLogin();
                                }
                            }
                        });

                        findViewById(R.id.ll_loin_dialog).setOnClickListener(new ViewClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                if (listener != null) {
                                    listener.onLoginDialogClick();
                                }
                            }
                        });

                    }
                })
                .build());

        // Exactly Android 8.0 (API 26) gets SCREEN_ORIENTATION_BEHIND, which takes the orientation
        // of the activity beneath; every other version gets SENSOR_PORTRAIT.
        int screenOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND :
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // The builder only collects settings; nothing reaches the helper until setAuthUIConfig
        // receives builder.create() at the end. setLightColor(true) appears twice with the same
        // value.
        UMAuthUIConfig.Builder builder = new UMAuthUIConfig.
                Builder()
                .setLightColor(true)
                .setPageBackgroundDrawable(context.getDrawable(R.drawable.shape_btn_login))
                .setAppPrivacyOne("《用户协议》", AppHelper.getUserAgreementUrl())
                .setAppPrivacyTwo("《隐私政策》", AppHelper.getPrivacyUrl())
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#002E00"))
                .setPrivacyOffsetY(350)
                .setNavHidden(true)
                .setNavReturnImgDrawable(context.getResources().getDrawable(cn.misatix.data.http.core.R.mipmap.base_return_icon))
                .setNavReturnHidden(false)
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")
                .setSwitchAccHidden(true)
                .setLogBtnToastHidden(true)
                .setStatusBarColor(Color.WHITE)
                .setLightColor(true)
                .setWebNavTextSizeDp(20)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogBtnBackgroundPath("login_btn_bg")
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertWidth(275)
                .setPrivacyAlertCloseImagDrawable(context.getDrawable(R.mipmap.ic_login_hit_close))
                .setPrivacyAlertHeight(198)
                .setPrivacyAlertBtnBackgroundImgDrawable(context.getDrawable(R.drawable.shape_btn_blue_10))
                .setPrivacyAlertBtnTextColor(context.getResources().getColor(R.color.white))
                .setPrivacyAlertCornerRadiusArray(new int[]{10, 10, 10, 10})
                .setPrivacyAlertContentBaseColor(context.getResources().getColor(R.color.text_gray_222222))
                .setPrivacyAlertContentColor(Color.parseColor("#2187FF"))
                .setPrivacyAlertBtnWidth(200)
                .setPrivacyAlertBtnHeigth(45)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertContentTextSize(13)
                .setPrivacyAlertContentHorizontalMargin(20)
                .setPrivacyAlertTitleTextSize(18)
                .setPrivacyAlertTitleOffsetY(20)
                .setPrivacyAlertContentVerticalMargin(8)
                .setPrivacyAlertBtnTextSize(17)
                .setPrivacyAlertAlignment(Gravity.NO_GRAVITY)
                .setScreenOrientation(screenOrientation);
        // The logo is set on the builder after the chain but before create(), so it is part of the
        // config.
        builder.setLogoImgDrawable(context.getResources().getDrawable(R.mipmap.icon));
        // 应用自定义授权页

        verifyHelper.setAuthUIConfig(builder.create());
    }

    public Listener getListener() {
        return listener;
    }

    /**
     * Can be set before or after setup, because the click handlers read the field at tap time.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the page's buttons. onPrivacyNotAgreed fires after the toast when WeChat or QQ
     * is tapped before the checkbox is accepted.
     */
    public interface Listener {
        void onWechatLogin();

        void onLoginDialogClick();

        void onPhoneLogin();

        void onBackClick();

        void onQqLogin();

        void onPrivacyNotAgreed();
    }
}
