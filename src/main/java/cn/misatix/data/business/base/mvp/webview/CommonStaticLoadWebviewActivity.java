package cn.misatix.data.business.base.mvp.webview;

import android.os.Bundle;

/**
 * Web screen for the app's static pages (help centre, user agreement, privacy policy). It reads
 * the same "key_title" / "key_link" extras as CommonWebviewActivity; the WeChat app id and WeCom
 * corp id are kept for the customer-service entry those pages lead to.
 */
public class CommonStaticLoadWebviewActivity extends CommonWebviewActivity {

    public static final String KEY_WX_APP_ID = "key_wx_app_id";
    public static final String KEY_CORP_ID = "key_corp_id";

    public static Bundle setParms(String link, String title, String wxAppId, String corpId) {
        Bundle bundle = setParms(link, title);
        bundle.putString(KEY_WX_APP_ID, wxAppId);
        bundle.putString(KEY_CORP_ID, corpId);
        return bundle;
    }
}
