/*
 * Declares an activity that inherits everything from WXCallbackActivity, adding nothing.
 */
package cn.zalmevex.picture.recovery.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {}
