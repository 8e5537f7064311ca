package com.umeng.umverify.listener;

/**
 * Stand-in for the UMVerify (one-key phone sign-in) token callback.
 */
public interface UMTokenResultListener {

    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
