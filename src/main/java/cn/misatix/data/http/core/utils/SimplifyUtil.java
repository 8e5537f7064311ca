package cn.misatix.data.http.core.utils;

import android.provider.Settings;
import android.text.TextUtils;

import cn.misatix.data.http.core.HttpCoreBaseLibInitializer;
import cn.misatix.data.http.core.bean.other.PraiseCloseConfigBean;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Short answers about the stored user and app state, read from the preference stores.
 */
public class SimplifyUtil {

    /**
     * True while the stored user has VIP rights (SPUserUitl.IS_VIP, set from vip_end_time).
     */
    public static boolean checkIsGoh() {
        return (int) SPUserUitl.get(SPUserUitl.IS_VIP, 0) == 1;
    }

    /**
     * Logged in means a token is stored for a real user id.
     */
    public static boolean checkLogin() {
        return !TextUtils.isEmpty((String) SPUserUitl.get(SPUserUitl.TOKEN, ""))
                && !SPUserUitl.DEF_USERID.equals(getUserId());
    }

    public static String getUserId() {
        return (String) SPUserUitl.get(SPUserUitl.USER_ID, SPUserUitl.DEF_USERID);
    }

    public static void clearPayOrderSn() {
        SPUserUitl.set(SPUserUitl.PAY_ORDER_SN, "");
    }

    /**
     * Counts the pages opened, for the ad that shows after a number of page jumps.
     */
    public static void addAdJumpPageNums() {
        SPCommonUtil.set(SPCommonUtil.AD_JUMP_PAGE_NUM, (int) SPCommonUtil.get(SPCommonUtil.AD_JUMP_PAGE_NUM, 0) + 1);
    }

    public static String getToken() {
        return (String) SPUserUitl.get(SPUserUitl.TOKEN, "");
    }

    /**
     * Review (audit) mode: the stored check_mode value is 0 while this channel's version is in
     * review (see SPCommonUtil.getCheckModeValue).
     */
    public static boolean checkMode() {
        return (int) SPCommonUtil.get(SPCommonUtil.CHECK_MODE, 1) == 0;
    }

    /**
     * HarmonyOS NEXT runs no Android apps, so an app running here never is on it.
     */
    public static boolean isHarmonyOSNEXT() {
        return false;
    }

    /**
     * The device's ANDROID_ID, kept in SPCommonUtil.ANDROID_ID after the first read.
     */
    public static String getAndroidID() {
        String id = (String) SPCommonUtil.get(SPCommonUtil.ANDROID_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(HttpCoreBaseLibInitializer.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            SPCommonUtil.set(SPCommonUtil.ANDROID_ID, id == null ? "" : id);
        }
        return id;
    }

    /**
     * The launch tab for this channel from the launch_show_tab_json config (a JSON object of
     * channel to tab); empty when this channel has none.
     */
    public static String getLaunchTab(String json) {
        try {
            return new JSONObject(json).optString(HttpDataChannelUtil.getChannel(HttpCoreBaseLibInitializer.getInstance()), "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The praise config stored under SPCommonUtil.COMMENT_CONFIG; an empty one when none is stored.
     */
    public static PraiseCloseConfigBean getPraiseCloseConfit() {
        PraiseCloseConfigBean bean = null;
        try {
            bean = new Gson().fromJson((String) SPCommonUtil.get(SPCommonUtil.COMMENT_CONFIG, ""), PraiseCloseConfigBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean == null ? new PraiseCloseConfigBean() : bean;
    }

    /**
     * The home style the server serves (page_status in the common list): it picks the main
     * screen's tabs and the home layout. 2 (every tab) when none is stored.
     */
    public static int getPageStatus() {
        return (int) SPCommonUtil.get(SPCommonUtil.PAGE_STATUS, 2);
    }

    /**
     * The label of the home recovery entry (button_text in the common list).
     */
    public static String getButtonText() {
        return (String) SPCommonUtil.get(SPCommonUtil.BUTTON_TEXT, "照片查找");
    }

    /**
     * The tab the main screen opens on, 1-based (launch_show_tab_json for this channel, else "1").
     */
    public static String getLaunchShowTab() {
        return (String) SPCommonUtil.get(SPCommonUtil.LAUNCH_SHOW_TAB, "1");
    }

    public static boolean isShowAdFreeReorecover() {
        return (boolean) SPCommonUtil.get(SPCommonUtil.IS_Show_AD_FREE_REORECOVER, false);
    }

    /** Exports left that watched ads have unlocked. */
    public static int getOneWatchAdFreeExportNum() {
        return (int) SPCommonUtil.get(SPCommonUtil.ONE_WATCH_AD_FREE_EXPORT_NUM, 0);
    }

    public static void subtractOneWatchAdFreeExportNum(int num) {
        SPCommonUtil.set(SPCommonUtil.ONE_WATCH_AD_FREE_EXPORT_NUM, Math.max(0, getOneWatchAdFreeExportNum() - num));
    }

    public static boolean isShowAdFreeRepair() {
        return (boolean) SPCommonUtil.get(SPCommonUtil.IS_Show_AD_FREE_REPARIR, false);
    }

    public static boolean isShowAdRecoverComplete() {
        return (boolean) SPCommonUtil.get(SPCommonUtil.IS_SHOW_AD_RECOVER_COMPLETE, false);
    }

    /** Deleting found files is gated by an ad for users without VIP. */
    public static boolean isShowAdDelete() {
        return (boolean) SPCommonUtil.get(SPCommonUtil.IS_SHOW_AD_DELETE, false);
    }

    /** An ad is shown before a delete in a preview. */
    public static boolean isShowPreviewDelAd() {
        return (boolean) SPCommonUtil.get(SPCommonUtil.IS_Show_AD_DEL_PREVIEW, false);
    }

    /** A scan may pause on an ad. */
    public static boolean isShowScanPuaseAd() {
        return (boolean) SPCommonUtil.get(SPCommonUtil.IS_Show_AD_SCAN_PAUSE, false);
    }

    // ---- feedback and customer-service times (issue 11) ----

    /**
     * Records when the user last sent feedback; the unread-reply count is asked for only after one.
     */
    public static void saveClickFeedBackTime() {
        SPCommonUtil.set(SPCommonUtil.CLICK_FEEDBACK_TIME, System.currentTimeMillis());
    }

    /**
     * True once the user has sent feedback, so a reply may be waiting.
     */
    public static boolean checkFeedBackTime() {
        return (long) SPCommonUtil.get(SPCommonUtil.CLICK_FEEDBACK_TIME, 0L) > 0;
    }

    /**
     * Records when the user last opened the customer-service chat.
     */
    public static void saveClickServiceTime() {
        SPCommonUtil.set(SPCommonUtil.CLICK_SERVICE_TIME, System.currentTimeMillis());
    }

    /**
     * True once the user has opened the customer-service chat, so its messages are worth loading.
     */
    public static boolean checkServiceTime() {
        return (long) SPCommonUtil.get(SPCommonUtil.CLICK_SERVICE_TIME, 0L) > 0;
    }
}
