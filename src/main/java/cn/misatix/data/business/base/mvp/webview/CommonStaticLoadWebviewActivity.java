/*
 * Loads the link from the extras into a WebView and shows the title in the navigation bar. The
 * back key walks the page history before it leaves the screen. setParms builds the extras with the
 * keys that initEventAndData reads, plus the two id keys.
 */
package cn.misatix.data.business.base.mvp.webview;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import base.BasePresenter;

import cn.misatix.data.business.base.base.BaseActivity;

import res.R;

/**
 * Web screen for the app's static pages (help centre, user agreement, privacy policy): loads the
 * "key_link" extra under the "key_title" title. The WeChat app id and WeCom corp id are kept for
 * the customer-service entry those pages lead to.
 */
public class CommonStaticLoadWebviewActivity extends BaseActivity {

    public static final String KEY_TITLE = "key_title";
    public static final String KEY_LINK = "key_link";
    public static final String KEY_WX_APP_ID = "key_wx_app_id";
    public static final String KEY_CORP_ID = "key_corp_id";

    public WebView webView;

    public static Bundle setParms(String link, String title, String wxAppId, String corpId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LINK, link);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_WX_APP_ID, wxAppId);
        bundle.putString(KEY_CORP_ID, corpId);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.acty_common_static_webview;
    }

    @Override
    public void initToolbar() {
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> finish());
    }

    @Override
    public void initEventAndData() {
        // Without extras the title is blank and nothing is loaded.
        Bundle bundle = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_navigation_bar_center)).setText(bundle == null ? "" : bundle.getString(KEY_TITLE));
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // Loads only when a link was given; otherwise the page stays empty.
        if (bundle != null && bundle.getString(KEY_LINK) != null) {
            webView.loadUrl(bundle.getString(KEY_LINK));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the WebView has history; the screen closes only from its
        // first page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void inject() {
        // Only a plain BasePresenter is needed here; an existing one is kept.
        if (mPresenter == null) {
            mPresenter = new BasePresenter<>();
        }
    }
}
