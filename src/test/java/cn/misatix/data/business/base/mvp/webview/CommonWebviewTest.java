/*
 * Robolectric tests of CommonWebviewActivity, opened through setParms with a link and a title. The
 * WebView is the first child of fl_container_web_view. The tests reach its clients and its
 * "android" JavaScript interface through the WebView shadow and call them as the page would. A
 * file request goes either to a system chooser intent or to the activity's picture popup,
 * depending on the mode set through the bridge. The picked Uri comes back through the
 * ValueCallback, and links with other schemes are handed to an outside app.
 */
package cn.misatix.data.business.base.mvp.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.daltaro.zldkj.baselibrary.scaner.ScanFlowTestSupport;
import cn.zalmevex.picture.recovery.R;

import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import java.util.ArrayList;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J33: the web screen loads a page, and the page's "android" bridge reaches the activity. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebviewTest {

    /**
     * No server is started in this file; the tests only inspect which URL the WebView was told to
     * load.
     */
    private static final String PAGE = "http://127.0.0.1:18080/index/help/list.html";

    private static CommonWebviewActivity open(String link, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebviewActivity.class)
                .putExtras(CommonWebviewActivity.setParms(link, title));
        return Robolectric.buildActivity(CommonWebviewActivity.class, intent).setup().get();
    }

    /**
     * Assumes the activity puts its WebView at child 0 of that container.
     */
    private static WebView webView(CommonWebviewActivity activity) {
        return (WebView) ((FrameLayout) activity.findViewById(R.id.fl_container_web_view)).getChildAt(0);
    }

    @Test
    public void loadsTheLinkUnderItsTitle() {
        // The link passed in has a space inserted in its path. The loaded URL must still equal
        // PAGE, so the activity has to remove the space before loading.
        CommonWebviewActivity activity = open(PAGE.replace("/list", "/ list"), "帮助中心");
        assertEquals("帮助中心", ((TextView) activity.findViewById(R.id.tv_navigation_bar_center)).getText().toString());
        assertEquals(PAGE, shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void bridgeSetsTheFileModeThePageThenUses() throws Exception {
        CommonWebviewActivity activity = open(PAGE, "反馈");
        WebView webView = webView(activity);
        // Looks the interface up by the name under which the page sees it, window.android.
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        assertNotNull(bridge);
        // the page calls window.android.setSelectFileMode(1): file inputs then use the system picker
        bridge.getClass().getMethod("setSelectFileMode", int.class).invoke(bridge, 1);

        AtomicReference<Uri[]> picked = new AtomicReference<>();
        ValueCallback<Uri[]> callback = picked::set;
        // The test passes null FileChooserParams, so this chooser path must not read them.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        // In mode 1 the activity starts a chooser that wraps an ACTION_GET_CONTENT intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        Uri file = Uri.parse("content://media/external/images/1");
        // Answering the chooser with RESULT_OK and a data Uri must make the activity pass an array
        // holding that Uri to the callback.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked.get()[0]);
    }

    /** The page's file input through the picture popup: of two album pictures the page gets the first, shared by utilcode's provider. */
    @Test
    public void fileInputImportsAlbumPictures() throws Exception {
        // The storage permission is granted first, so the popup's storage button can go straight
        // to the album picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonWebviewActivity activity = open(PAGE, "反馈");
        WebView webView = webView(activity);
        AtomicReference<Uri[]> picked = new AtomicReference<>();
        ValueCallback<Uri[]> callback = picked::set;
        // No mode is set here, so the file request opens mFileSelectPopup rather than a system
        // intent.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        activity.mFileSelectPopup.storageButton.performClick();
        ArrayList<AlbumFile> files = new ArrayList<>();
        for (String name : new String[] {"web1.jpg", "web2.jpg"}) {
            files.add(new AlbumFile());
            files.get(files.size() - 1).setPath(ScanFlowTestSupport.writePicture(name));
        }
        // Calls the album's static result callback as the picker would on confirm, then clears it
        // so that no later test sees a stale callback.
        AlbumActivity.sResult.onAction(files);
        AlbumActivity.sResult = null;
        Uri uri = picked.get()[0];
        // The page gets a content Uri from this FileProvider authority, not a plain file path.
        assertEquals("cn.zalmevex.picture.recovery.utilcode.fileprovider", uri.getAuthority());
        // Reading through the content resolver proves that the provider serves the file. The width
        // 600 must match what ScanFlowTestSupport.writePicture writes.
        assertEquals(600, BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri)).getWidth());
    }

    @Test
    public void otherSchemesGoToAnOutsideApp() {
        CommonWebviewActivity activity = open(PAGE, "支付");
        WebView webView = webView(activity);
        // A true return means the WebView does not load the URL itself.
        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://dl/business");
        assertEquals(true, handled);
        // The activity starts an outside intent whose data is the unchanged URL.
        assertEquals(Uri.parse("weixin://dl/business"), shadowOf(activity).getNextStartedActivity().getData());
    }
}
