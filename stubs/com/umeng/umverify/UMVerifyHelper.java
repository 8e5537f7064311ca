package com.umeng.umverify;

import android.content.Context;

import com.umeng.umverify.listener.UMTokenResultListener;

/**
 * Stand-in for UMVerify, the carrier one-key phone sign-in service. No carrier is reachable here,
 * so every token request fails through the listener.
 */
public class UMVerifyHelper {

    private final UMTokenResultListener listener;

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
}
