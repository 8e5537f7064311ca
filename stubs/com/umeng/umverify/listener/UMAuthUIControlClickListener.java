package com.umeng.umverify.listener;

import android.content.Context;

/**
 * Stand-in for the UMVerify sign-in page's control click callback.
 */
public interface UMAuthUIControlClickListener {

    void onClick(String code, Context context, String jsonString);
}
