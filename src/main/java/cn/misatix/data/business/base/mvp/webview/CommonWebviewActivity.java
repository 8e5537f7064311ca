/*
 * Hosts a web page in an AgentWeb view titled from the launch intent, and answers the page's
 * file-upload requests with one local image. When the page asks for a file, the chrome client
 * stores the WebView's callback in one of two fields, then either opens the system content picker
 * (mode 1, which the page can set through JsBridge) or shows FileSelectPopup. The album route is
 * reached only through the presenter's storage-then-camera permission checks. Each route must end
 * by handing the stored callback a URI or null, because the page waits until it gets one. Back
 * navigation walks the web history before closing the activity.
 */
package cn.misatix.data.business.base.mvp.webview;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.business.base.pop.FileSelectPopup;
import cn.misatix.data.http.core.bean.other.FileBean;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.just.agentweb.AgentWeb;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import res.R;

import ad.PersonalAdHelper;

/**
 * Description:通用web界面
 */

public class CommonWebviewActivity extends BaseActivity<WebviewPresenter> implements WebviewContract.WebviewViewContract {

    public static final String KEY_TITLE = "key_title";
    public static final String KEY_LINK = "key_link";
    /**
     * Chooses how uploads are picked: 1 opens the system content picker, and any other value
     * (default 2) shows FileSelectPopup; the page changes it through JsBridge.setSelectFileMode.
     */
    private int selectFileMode=2;

    private String title;
    private String link;

    public ImageView ivNavigationBarLeft;
    public TextView tvNavigationBarLeftClose;
    public TextView tvNavigationBarCenter;
    public FrameLayout flContainerWebView;

    private AgentWeb mAgentWeb;
    /**
     * Set to false once a non-http link has been handed to another app.
     */
    private boolean mIsDownload = true;

    /**
     * Pending upload callbacks from the WebView: the openFileChooser methods fill the single-Uri
     * one, and onShowFileChooser fills the array one. The cancel paths answer whichever is set
     * with null and clear the field, so the page's chooser closes.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code for the system content picker; onActivityResult delivers a result straight to
     * the page only when it carries this code.
     */
    private static final int FILE_SELECT_CODE = 0;

    FileSelectPopup mFileSelectPopup;

    /**
     * Reads the values written by setParms. The intent must carry extras, or getExtras returns
     * null and this throws. It runs from initToolbar, and both values must be set before initView
     * and initWebView use them.
     */
    private void getBundleData() {
        Bundle bundle = this.getIntent().getExtras();
        title = (String) bundle.get(KEY_TITLE);
        link = (String) bundle.get(KEY_LINK);
    }

    private void initView() {
        ivNavigationBarLeft = (ImageView) findViewById(R.id.iv_navigation_bar_left);
        tvNavigationBarLeftClose = (TextView) findViewById(R.id.tv_navigation_bar_left_close);
        tvNavigationBarCenter = (TextView) findViewById(R.id.tv_navigation_bar_center);

        flContainerWebView = (FrameLayout) findViewById(R.id.fl_container_web_view);

        tvNavigationBarCenter.setText(title);

        // Close always ends the activity, whatever web history remains.
        tvNavigationBarLeftClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivNavigationBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    /**
     * AgentWeb.back returns true when it stepped back in the page history; only when there is
     * nothing to go back to does the activity finish.
     */
    private void onBack() {
        //返回true表示webview回退
        if (mAgentWeb.back()) {
            // After one step back, show the close button so the user can leave without walking
            // back through the whole history.
            tvNavigationBarLeftClose.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    public class FileChooserChromeClient extends WebChromeClient {

        /**
         * Stores the callback for later delivery. Returning true tells the WebView that the app
         * will answer it, so every route started here must end with an onReceiveValue call.
         */
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, WebChromeClient.FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePath;
            if (selectFileMode==1) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILE_SELECT_CODE);
            }else {
                showFileSelectPopup();
            }
            return true;
        }

        /**
         * Single-Uri variant: stores uploadMsg in mUploadMessage and uses the same mode switch,
         * but limits the content picker to images.
         */
        public void openFileChooserUri(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            if (selectFileMode==1) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_SELECT_CODE);
            }else {
                showFileSelectPopup();
            }
        }

        /**
         * Same as above, but the content picker accepts any type; acceptType is not read.
         */
        public void openFileChooserAccept(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            if (selectFileMode==1) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILE_SELECT_CODE);
            }else {
                showFileSelectPopup();
            }

        }

        /**
         * Image-only like openFileChooserUri; acceptType and capture are not read.
         */
        public void openFileChooserCapture(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            if (selectFileMode==1) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_SELECT_CODE);
            }else {
                showFileSelectPopup();
            }
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        //选择图片
        Album.image(this)
                .singleChoice()
                .camera(false)
                .columnCount(4)
                .onResult(albumFiles -> {
                    // Nothing was chosen, so both pending callbacks get null and are cleared,
                    // which ends the page's chooser.
                    if (null==albumFiles||albumFiles.size()==0){
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }
                        return;
                    }
                    // singleChoice allows at most one file, so index 0 is the pick. If its path no
                    // longer exists, the user gets a toast and nothing is delivered.
                    AlbumFile selectBean = albumFiles.get(0);
                    String imgPath = selectBean.getPath();
                    if(!FileUtils.isFileExists(imgPath)){
                        ToastUtils.showShort("图片异常");
                        return;
                    }
                    // From API 21 (LOLLIPOP) onward the array callback from onShowFileChooser is
                    // answered; older releases answer the single-Uri one. file2Uri turns the path
                    // into a URI for the WebView.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Uri[] result = {UriUtils.file2Uri(new File(imgPath))};
                        mUploadCallbackAboveL.onReceiveValue(result);
                    } else {
                        Uri result = UriUtils.file2Uri(new File(imgPath));
                        mUploadMessage.onReceiveValue(result);
                    }
                })
                .onCancel(new Action<String>() {
                    // Cancel must answer the page with null too, or the web view stays stuck on
                    // its upload screen.
                    @Override
                    public void onAction(@NonNull String result) {
                        //用户取消上传图片，必须写 不然webview会一直保持在上传图片的界面
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }
                    }
                }).start();
    }


    /**
     * Builds the extras that getBundleData reads back; pass it to the launch intent. For example,
     * setParms(url, "Help") stores url under key_link and "Help" under key_title.
     */
    public static Bundle setParms(String link, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LINK, link);
        bundle.putString(KEY_TITLE, title);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.acty_common_webview_inland;
    }

    /**
     * Views are bound first because initWebView attaches the web view to flContainerWebView and
     * initView shows the title.
     */
    @Override
    public void initEventAndData() {

        initView();
        initWebView();

    }

    /**
     * Keeps one popup across requests and creates it on first use. The listener and dismiss
     * handler are attached again on each call.
     */
    private void showFileSelectPopup() {
        if (mFileSelectPopup == null) {
            mFileSelectPopup = new FileSelectPopup(this);
            mFileSelectPopup.setTitle("请选择图片");
        }
        // Up to 9 files may be picked, but only the first is sent to the page below.
        mFileSelectPopup.setMaxCount(9);
        // A dismiss while isSelecting is false cancels the request, so the flag is reset before
        // the popup is shown.
        mFileSelectPopup.setSelecting(false);
        mFileSelectPopup.setListener(new FileSelectPopup.FileSelectListener() {

            @Override
            public void onAlbumError() {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
            }

            @Override
            public void onFilesSelected(List<FileBean> fileBeans) {
                // Clears the flag before answering, so a later dismiss of this popup does not
                // count as an unfinished pick.
                mFileSelectPopup.setSelecting(false);
                if (null==fileBeans||fileBeans.size()==0){
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        mUploadCallbackAboveL = null;
                    }
                    return;
                }
                // Only the first picked file is used. A missing file gives a toast, as in
                // openAlbum.
                FileBean selectBean = fileBeans.get(0);
                String imgPath = selectBean.getSrcImgPath();
                if(!FileUtils.isFileExists(imgPath)){
                    ToastUtils.showShort("图片异常");
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Uri[] result = {UriUtils.file2Uri(new File(imgPath))};
                    mUploadCallbackAboveL.onReceiveValue(result);
                } else {
                    Uri result = UriUtils.file2Uri(new File(imgPath));
                    mUploadMessage.onReceiveValue(result);
                }
            }
        });
        mFileSelectPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The popup was closed without a pick in progress, so the page is told with null
                // that this choice is over.
                if (!mFileSelectPopup.isSelecting()) {
                    // 未进行选择就关闭时传null给webview，明确告诉webview本次选择已经结束
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        mUploadCallbackAboveL = null;
                    }
                }
            }
        });
        mFileSelectPopup.showPopupWindow();
    }

    /**
     * Only the intent data is read here; the views are set up in initEventAndData.
     */
    @Override
    public void initToolbar() {
        getBundleData();
    }

    public void initWebView() {
        // Spaces are stripped before decoding. For example, "a b%20c" becomes "ab%20c" and then
        // "ab c"; a '+' in the link also decodes to a space. The -1 sizes are MATCH_PARENT, and
        // the error layout's reload view reloads the page.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(flContainerWebView, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(R.color.translucent), 0)
                .setMainFrameErrorView(R.layout.layout_webview_error, R.id.error_reload_tv)
                .createAgentWeb()
                .ready()
                .go(URLDecoder.decode(link.replaceAll(" ", "")));
        new StringBuilder().append("url:").append(link.replaceAll(" ", ""));
        new StringBuilder().append("url:").append(URLDecoder.decode(link.replaceAll(" ", "")));

        // Two Java objects are registered under the name "android": this activity and a JsBridge.
        // JsBridge also forwards startPersonalAdSetting, so the page can reach that call through
        // it.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", this);
        WebView mWebView = mAgentWeb.getWebCreator().getWebView();
        WebSettings settings = mWebView.getSettings();
        // Pinch zoom without on-screen buttons; the wide viewport together with overview mode fits
        // the page to the screen width.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // JavaScript is needed for the page to call the bridge methods.
        settings.setJavaScriptEnabled(true);

        mWebView.addJavascriptInterface(new JsBridge(), "android");
        // Local file access is on, but pages loaded from file URLs cannot read other files or
        // other origins.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        mWebView.setWebViewClient(new WebViewClient() {
            // Any certificate error cancels the load, and the error view shows instead.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // URLs starting with "http" (https included) load in this WebView. Any other scheme
            // goes to an ACTION_VIEW intent; if no app handles it, the exception is caught. In
            // both cases true is returned so the WebView does not load it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                new StringBuilder().append("url:").append(url);
                if (url.startsWith("http")) {
                    return false;
                } else {
                    try {
                        //非http链接交给外部应用打开
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        mIsDownload = false;
                    } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        });
        mWebView.setWebChromeClient(new FileChooserChromeClient());
    }


    /**
     * The presenter is created once and reused if it already exists.
     */
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new WebviewPresenter();
        }
    }

    /**
     * Storage is held, so the camera check runs next; its success opens the album.
     */
    @Override
    public void showRegisterReadWritePermissionsSuccess() {
        mPresenter.checkCameraPermission();
    }

    /**
     * The presenter reports camera refusals here as well as storage refusals. The page gets null
     * so its chooser closes.
     */
    @Override
    public void showRegisterReadWritePermissionsFail() {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }


    /**
     * The last step of the permission chain opens the album.
     */
    @Override
    public void showRegisterCameraPermissionsSuccess() {
        openAlbum();
    }

    /**
     * A non-OK result cancels both callbacks. An OK result first goes to the popup, since it may
     * have started that activity. Only requestCode 0 (FILE_SELECT_CODE) is then answered directly:
     * for example, the content picker returns RESULT_OK with code 0, and data.getData() goes to
     * the callback that matches the API level.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        Uri[] results = null;
        new StringBuilder().append("resultCode:").append(resultCode);
        if(resultCode!=RESULT_OK){
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
            return;
        }else {
            if (mFileSelectPopup!=null) {
                mFileSelectPopup.onActivityResult(requestCode, data);
            }
        }
        if (requestCode == FILE_SELECT_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                results = new Uri[]{data.getData()};
                mUploadCallbackAboveL.onReceiveValue(results);
            } else {
                Uri result = data.getData();
                mUploadMessage.onReceiveValue(result);
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * AgentWeb handles the key first (for example, going back in the web history); only when it
     * does not consume the key does the default handling run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mAgentWeb.handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * The web view is paused before the activity itself.
     */
    @Override
    public void onPause() {

        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    /**
     * The web view is resumed before the activity itself.
     */
    @Override
    public void onResume() {

        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    /**
     * Methods that page JavaScript can call once this object is registered under "android".
     */
    public class JsBridge {
        @JavascriptInterface
        public void setSelectFileMode(int mode) {
            selectFileMode=mode;
        }

        @JavascriptInterface
        public void startPersonalAdSetting() {
            CommonWebviewActivity.this.startPersonalAdSetting();
        }
    }
    /**
     * Callable from the page through JsBridge, the object that ends up registered as "android".
     */
    @JavascriptInterface
    public void startPersonalAdSetting() {
        // Opens the personal ad settings screen through PersonalAdHelper with this activity as the
        // context.
        PersonalAdHelper.openSetting(this);
    }
}
