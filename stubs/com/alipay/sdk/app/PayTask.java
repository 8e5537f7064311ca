package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask. The Alipay app and its servers are not reachable here, so
 * every payment ends as the SDK reports a payment the user left unpaid (status 6001); nothing is
 * charged and no order is ever marked paid from this side.
 */
public class PayTask {

    public static final String UNPAID_RESULT = "resultStatus={6001};memo={用户中途取消};result={}";

    public PayTask(Activity activity) {
    }

    /**
     * Ignores orderInfo; the SDK opens Alipay with it.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return UNPAID_RESULT;
    }
}
