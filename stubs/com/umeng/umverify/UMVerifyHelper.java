package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

/**
 * Stand-in for UMVerify, the carrier one-key phone sign-in service. No carrier is reachable here,
 * so every token request fails through the listener (on the main thread, as the SDK answers).
 * The page configuration calls only keep what they are given.
 */
public class UMVerifyHelper {

    /** The failure body the SDK sends when the carrier cannot be reached. */
    public static final String FAILED_RESULT = "{\"code\":\"600008\",\"msg\":\"carrier not reachable\"}";

    private UMTokenResultListener listener;
    private UMAuthUIControlClickListener uiClickListener;
    private UMAuthRegisterXmlConfig xmlConfig;
    private UMAuthUIConfig uiConfig;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMVerifyHelper(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    public void setLoggerEnable(boolean enable) {
    }

    public void setAuthSDKInfo(String info) {
    }

    public void keepAuthPageLandscapeFullScreen(boolean keep) {
    }

    public void getLoginToken(Context context, int timeout) {
        final UMTokenResultListener l = listener;
        if (l != null) {
            handler.post(() -> l.onTokenFailed(FAILED_RESULT));
        }
    }

    public void quitLoginPage() {
    }

    public void releasePreLoginResultListener() {
    }

    public void setAuthListener(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
        this.uiClickListener = listener;
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        this.xmlConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
        this.xmlConfig = null;
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        this.uiConfig = config;
    }
}
