/*
 * Opens the VIP combo page or the login page by turning URLs from SchemeUrls into ACTION_VIEW
 * intents. After a VIP page is opened, it records a click event with the click position. Nothing
 * is opened or recorded when SchemeUrls returns an empty URL for the running package.
 */
package app.link;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;

public class VipNavigator {

    /**
     * The bundle is put into the intent, so key_type and is_back are
     * intent extras.
     */
    public static void openVipLinkWithBundle(BaseActivity activity, String key, boolean isBack, String clickPosition) {
        Bundle bundle = new Bundle();
        bundle.putString("key_type", key);
        bundle.putBoolean("is_back", isBack);

        // is_back reaches the page twice: as true in the URL query and as the isBack extra, which
        // may differ.
        String url = SchemeUrls.getVipComboUrl(clickPosition);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtras(bundle);
        activity.startActivity(intent);

        // Logged only after startActivity returns, so an empty URL or a failed start records no
        // click.
        ZldMobclickAgent.onEvent(activity, "Um_Event_VipClick", "Um_Key_ClickPosition", clickPosition);
    }

    public static void openVipLink(BaseActivity activity, String clickPosition) {
        String url = SchemeUrls.getVipComboUrl(clickPosition);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);

        ZldMobclickAgent.onEvent(activity, "Um_Event_VipClick", "Um_Key_ClickPosition", clickPosition);
    }

    /**
     * Same steps as SchemeUrls.openLoginPage.
     */
    public static void openLoginPage(BaseActivity activity) {
        String url = SchemeUrls.getLoginUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

}
