/*
 * Short reads and small writes over three preference stores: SPUserUitl for the signed-in user,
 * SPCommonUtil for server config, switches and counters, and SPUserAccountNumUtil for per-function
 * counts. Each getter casts the Object it gets back to the type of its default, so every key must
 * always be written with that type, or the cast throws ClassCastException. Counters read and then
 * write in two separate calls. JSON configs are parsed with Gson and fall back to a new empty
 * bean.
 */
package cn.misatix.data.http.core.utils;

import android.provider.Settings;
import android.text.TextUtils;

import cn.misatix.data.http.core.HttpCoreBaseLibInitializer;
import cn.misatix.data.http.core.bean.other.PraiseCloseConfigBean;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;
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
        // Only the exact value 1 counts; 0, an absent key or any other number means no VIP.
        return (int) SPUserUitl.get(SPUserUitl.IS_VIP, 0) == 1;
    }

    /**
     * Logged in means a token is stored for a real user id.
     */
    public static boolean checkLogin() {
        // Both tests are needed: a stored token with the default DEF_USERID still reads as logged
        // out.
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
        // Starts from 0 when the key is absent, so the first call stores 1.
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
        // The default of 1 means an unset value is not review mode, so isShowPay is true until the
        // config stores 0.
        return (int) SPCommonUtil.get(SPCommonUtil.CHECK_MODE, 1) == 0;
    }

    /**
     * Payment entries are shown, except in review (audit) mode.
     */
    public static boolean isShowPay() {
        return !checkMode();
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
        // The id read from Settings is cached in SPCommonUtil, so later calls skip the
        // content-resolver lookup.
        String id = (String) SPCommonUtil.get(SPCommonUtil.ANDROID_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(HttpCoreBaseLibInitializer.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null from Settings is stored as "" so the next call reads Settings again; this
            // call still returns the null.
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
            // Example: json {"a":"2"} with channel "a" gives "2", and another channel gives "".
            // Malformed or null JSON throws inside the try and also gives "".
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
            // A parse failure is printed and, like a null result, replaced by a bean made with the
            // no-argument constructor, so callers never get null.
            bean = new Gson().fromJson((String) SPCommonUtil.get(SPCommonUtil.COMMENT_CONFIG, ""), PraiseCloseConfigBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean == null ? new PraiseCloseConfigBean() : bean;
    }

    // ---- feedback and customer-service times ----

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
        // Any stored time above 0 counts. No method in this class clears it, so this stays true
        // after the first saveClickFeedBackTime.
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
        // Works like checkFeedBackTime, but for the time saveClickServiceTime stores.
        return (long) SPCommonUtil.get(SPCommonUtil.CLICK_SERVICE_TIME, 0L) > 0;
    }

    // ---- VIP purchase page, login and bind-phone guide ----

    /**
     * Which pay channels are offered, from show_pay_channel (a comma list of channel codes, "1,2"
     * by default), in the order PayPopup reads them: WeChat (1), WeChat H5 (6), Alipay (2), Alipay
     * H5 (7), WeChat mini program (9), Alipay scan (10).
     */
    public static Boolean[] getShowPayChannelBoolean() {
        // Example: "1, 7" loses its space to become "1,7", splits into ["1","7"], and gives
        // [true,false,false,true,false,false]. Matching is by exact string, so "01" does not count
        // as "1".
        String value = (String) SPCommonUtil.get(SPCommonUtil.SHOW_PAY_CHANNEL, "1,2");
        java.util.List<String> channels = java.util.Arrays.asList(value.replace(" ", "").split(","));
        // Each index is a fixed position that callers read, so reordering this array changes which
        // channel each position means.
        String[] order = {"1", "6", "2", "7", "9", "10"};
        Boolean[] shown = new Boolean[order.length];
        for (int i = 0; i < order.length; i++) {
            shown[i] = channels.contains(order[i]);
        }
        return shown;
    }

    /** The purchase-success notice of the VIP page is switched on (attachment_param buy_hit). */
    public static boolean isShowBuyHit() {
        return (boolean) SPCommonUtil.get(SPCommonUtil.BUY_HIT_ON, false);
    }

    /** The VIP page's entry notice is switched on (attachment_param buy_page_hit). */
    public static boolean isShowBugHit() {
        return (boolean) SPCommonUtil.get(SPCommonUtil.BUY_PAGE_HIT_ON, false);
    }

    /** The VIP page's leave warning is switched on (attachment_param buy_page_keepuser). */
    public static boolean isShowBugPageKeepUserHit() {
        return (boolean) SPCommonUtil.get(SPCommonUtil.BUY_PAGE_KEEP_USER_HIT_ON, false);
    }

    /** The pay protocol link of the VIP page is switched on (attachment_param pay_protocol). */
    public static boolean isShowPayProtocol() {
        return (boolean) SPCommonUtil.get(SPCommonUtil.PAY_PROTOCOL_ON, false);
    }

    /** The privilege tag of the VIP page is switched on (attachment_param privilege_tag). */
    public static boolean isShowPrivilegeTag() {
        return (boolean) SPCommonUtil.get(SPCommonUtil.PRIVILEGE_TAG_ON, false);
    }

    /** The retention offer runs when its countdown (vip_cutdown, in seconds) is above 0. */
    public static boolean isShowPromotionDialog() {
        return promotionSeconds() > 0;
    }

    /** The retention offer was first shown today. */
    public static boolean isTodayShowPromotionDialog() {
        // An absent or zero time means the offer was never shown, so the answer is false before
        // any calendar work.
        long shown = (long) SPCommonUtil.get(SPCommonUtil.SHOW_PROMOTIONDIALOG, 0L);
        if (shown <= 0) {
            return false;
        }
        java.util.Calendar then = java.util.Calendar.getInstance();
        then.setTimeInMillis(shown);
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Both dates are compared by year and day-of-year in the device time zone, so a show at
        // 23:59 and a check at 00:01 give false.
        return then.get(java.util.Calendar.YEAR) == now.get(java.util.Calendar.YEAR)
                && then.get(java.util.Calendar.DAY_OF_YEAR) == now.get(java.util.Calendar.DAY_OF_YEAR);
    }

    /** The retention offer's countdown, started when it was first shown, is still running. */
    public static boolean isTimeInterval() {
        long shown = (long) SPCommonUtil.get(SPCommonUtil.SHOW_PROMOTIONDIALOG, 0L);
        // Example: with a 600-second countdown this is true for 600000 ms after the first show.
        // With no show stored (0), the difference is the whole current time, so the answer is
        // false for any realistic countdown.
        return System.currentTimeMillis() - shown < promotionSeconds() * 1000L;
    }

    private static long promotionSeconds() {
        try {
            // The value is stored as text. A non-numeric value, or one stored under another type,
            // lands in the catch and gives 0, which switches the offer off.
            return Long.parseLong((String) SPCommonUtil.get(SPCommonUtil.TIME_INTERVAL, "0"));
        } catch (Exception e) {
            return 0;
        }
    }

    /** The praise prompt is closed for this channel (comment_config praise_close). */
    public static boolean isPraiseClose() {
        // The default of 1 means the prompt counts as closed when no config is stored.
        return (int) SPCommonUtil.get(SPCommonUtil.PRAISE_CLOSE, 1) == 1;
    }

    /** The user holds the trial VIP given for praising the app. */
    public static boolean isTryGoh() {
        // Only the exact value 1 counts as holding the trial.
        return (int) SPUserUitl.get(SPUserUitl.TRY_FIVE_START, 0) == 1;
    }

    /** The user already rated the app five stars. */
    public static boolean isFiveStar() {
        return (boolean) SPCommonUtil.get(SPCommonUtil.IS_FIVE_STAR, false);
    }

    public static String getHeaderUrl() {
        return (String) SPUserUitl.get(SPUserUitl.IOCNURL, "");
    }

    public static String getNickName() {
        return (String) SPUserUitl.get(SPUserUitl.NICKNAME, "");
    }

    /** The bind-phone guide config (guide_bind_phone_config); an empty one when none is stored. */
    public static cn.misatix.data.http.core.bean.other.BindPhoneConfigBean getGuideBindMobileConfig() {
        cn.misatix.data.http.core.bean.other.BindPhoneConfigBean bean = null;
        try {
            bean = new Gson().fromJson((String) SPCommonUtil.get(SPCommonUtil.GUIDE_BIND_PHONE_CONFIG, ""),
                    cn.misatix.data.http.core.bean.other.BindPhoneConfigBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean == null ? new cn.misatix.data.http.core.bean.other.BindPhoneConfigBean() : bean;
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

    /** Recovering is free for everyone: the find function is switched to free (0). */
    public static boolean isRecoverFree() {
        return (int) SPCommonUtil.get(SPCommonUtil.FIND_FUNCTION, 1) == 0;
    }

    /** Exports may be unlocked by watching an ad. */
    /**
     * Which recover list the entries open: 2 the new one, else the old (is_show_new_view in the
     * common list, "2" by default).
     */
    public static int getRecoverDetailPagestatus() {
        try {
            // The value is stored as text; a non-numeric value gives 2, the same as the default.
            return Integer.parseInt((String) SPCommonUtil.get(SPCommonUtil.IS_OLD_SCANNER_VIEW, "2"));
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /** The user number shown on the my tab. */
    public static String getUserIdShow() {
        return (String) SPUserUitl.get(SPUserUitl.USER_ID_SHOW, "");
    }

    public static String getAppealTitle() {
        return (String) SPCommonUtil.get(SPCommonUtil.APPEAL_TITLE, "");
    }

    public static String getRefoundTitle() {
        return (String) SPCommonUtil.get(SPCommonUtil.REFOUND_TITLE, "");
    }

    /** The link the app shares (share_url in the common list). */
    public static String getShareUrl() {
        return (String) SPCommonUtil.get(SPCommonUtil.SHARE_URL, "");
    }

    public static boolean isShowAdFreeReorecover() {
        return (boolean) SPCommonUtil.get(SPCommonUtil.IS_Show_AD_FREE_REORECOVER, false);
    }

    public static boolean isShowAdFreeRepair() {
        return (boolean) SPCommonUtil.get(SPCommonUtil.IS_Show_AD_FREE_REPARIR, false);
    }

    /** Exports left that watched ads have unlocked. */
    public static int getOneWatchAdFreeExportNum() {
        return (int) SPCommonUtil.get(SPCommonUtil.ONE_WATCH_AD_FREE_EXPORT_NUM, 0);
    }

    public static void subtractOneWatchAdFreeExportNum(int num) {
        // The whole amount is taken in one step and clamped at 0; for example, 2 left and num 3
        // gives 0.
        SPCommonUtil.set(SPCommonUtil.ONE_WATCH_AD_FREE_EXPORT_NUM, Math.max(0, getOneWatchAdFreeExportNum() - num));
    }

    /** Exports unlocked by the last watched ad. */
    public static int getAdNumFromSaveSuccess() {
        return (int) SPCommonUtil.get(SPCommonUtil.AD_READ_RECOVER_NUM, 0);
    }

    /** Exports one watched ad unlocks. */
    public static int getWatchAdExportNum() {
        return (int) SPCommonUtil.get(SPCommonUtil.AD_RECOVER_UNIT_NUM, 0);
    }

    public static int getAdMaxwatchAdNum() {
        return (int) SPCommonUtil.get(SPCommonUtil.AD_MAX_WATCH_AD_NUM, 0);
    }

    /** Another ad may be watched today for free exports. */
    public static boolean isCanWatchAdRecover() {
        // WATCH_AD_NUM is compared against the maximum; with no maximum stored (0), no ad may be
        // watched.
        return (int) SPCommonUtil.get(SPCommonUtil.WATCH_AD_NUM, 0) < getAdMaxwatchAdNum();
    }

    /** Watching ads unlocks every export. */
    public static boolean isAdRecoverAllFree() {
        return (boolean) SPCommonUtil.get(SPCommonUtil.AD_RECOVER_ALL_FREE, false);
    }

    /** The export guide follows the new export config (export_config_mode 1). */
    public static boolean isNewExportConfig() {
        return (int) SPCommonUtil.get(SPCommonUtil.EXPORT_CONFIG_MODE, 0) == 1;
    }

    public static void addExportFileNum() {
        // Starts from 0 when absent and adds one export per call.
        SPCommonUtil.set(SPCommonUtil.EXPORT_FILE_NUM, (int) SPCommonUtil.get(SPCommonUtil.EXPORT_FILE_NUM, 0) + 1);
    }

    public static void addLocalUseNum() {
        SPCommonUtil.set(SPCommonUtil.LOCAL_USE_NUM, (int) SPCommonUtil.get(SPCommonUtil.LOCAL_USE_NUM, 0) + 1);
    }

    /** Counts n local uses at once (a batch export or delete). */
    public static void addLocalUseNum(int n) {
        // A negative n lowers the count, because this method does no clamping.
        SPCommonUtil.set(SPCommonUtil.LOCAL_USE_NUM, (int) SPCommonUtil.get(SPCommonUtil.LOCAL_USE_NUM, 0) + n);
    }

    /** An ad is shown when a recover scan completes. */
    public static boolean isShowAdRecoverComplete() {
        return (boolean) SPCommonUtil.get(SPCommonUtil.IS_SHOW_AD_RECOVER_COMPLETE, false);
    }

    /** Deleting found files is gated by an ad for users without VIP. */
    public static boolean isShowAdDelete() {
        return (boolean) SPCommonUtil.get(SPCommonUtil.IS_SHOW_AD_DELETE, false);
    }

    /** Deletes left to a user without VIP. */
    public static int getNoTViPCanDeleteCount() {
        return (int) SPCommonUtil.get(SPCommonUtil.NOT_VIP_CAN_DELETE_COUNT, 0);
    }

    /** An ad is shown before a delete in a preview. */
    public static boolean isShowPreviewDelAd() {
        return (boolean) SPCommonUtil.get(SPCommonUtil.IS_Show_AD_DEL_PREVIEW, false);
    }

    /** A scan may pause on an ad. */
    public static boolean isShowScanPuaseAd() {
        return (boolean) SPCommonUtil.get(SPCommonUtil.IS_Show_AD_SCAN_PAUSE, false);
    }

    /** Recover actions need a signed-in user (login_fn_status 1). */
    public static boolean needLogin() {
        return (int) SPCommonUtil.get(SPCommonUtil.LOGIN_FN_STATUS, 0) == 1;
    }

    /** The first-use guide has not been shown yet. */
    public static boolean isFirstShowNoviceGuidance() {
        return (int) SPCommonUtil.get(SPCommonUtil.IS_FIRST_SHOW_NOVICE_GUIDANCE, 1) == 1;
    }

    /** Ads are switched off (is_crazy_ad "0"). */
    public static boolean isCloseAd() {
        // Only the exact string "0" switches ads off; any other value, or none, leaves them on.
        return "0".equals(SPCommonUtil.get(SPCommonUtil.IS_CRAZY_AD, ""));
    }

    // ---- photo repair quota (scanner, repair and ID-photo screens) ----

    /**
     * Repair needs no payment when the pay_state_config sets repair_function to 0.
     */
    public static boolean isRepairFree() {
        // The default of 1 means repair is paid when the config is unset.
        return (int) SPCommonUtil.get(SPCommonUtil.REPAIR_FUNCTION, 1) == 0;
    }

    /**
     * Every repair is free after watching an ad (config ad_repair_all_free).
     */
    public static boolean isAdRepairAllFree() {
        return (boolean) SPCommonUtil.get(SPCommonUtil.AD_REPAIR_ALL_FREE, false);
    }

    /**
     * Another rewarded ad may be watched for a free repair while the ads watched stay under the
     * configured maximum.
     */
    public static boolean isCanWatchAdRepair() {
        // Both counts default to 0, so with no configured maximum no repair ad may be watched.
        return (int) SPCommonUtil.get(SPCommonUtil.AD_READ_REPAIR_NUM, 0)
                < (int) SPCommonUtil.get(SPCommonUtil.AD_MAX_WATCH_AD_NUM_REPAIR, 0);
    }

    /**
     * Free repairs earned by watching ads and not used yet.
     */
    public static int getOneWatchAdFreeRepairNum() {
        return (int) SPCommonUtil.get(SPCommonUtil.ONE_WATCH_AD_FREE_REPAIR_NUM, 0);
    }

    public static void subtractOneWatchAdFreeRepairNum() {
        // The count is clamped at 0, so a call with none left stores 0.
        SPCommonUtil.set(SPCommonUtil.ONE_WATCH_AD_FREE_REPAIR_NUM, Math.max(0, getOneWatchAdFreeRepairNum() - 1));
    }

    /**
     * Ads watched for free repairs so far.
     */
    public static int getAdNumFromRepair() {
        return (int) SPCommonUtil.get(SPCommonUtil.AD_READ_REPAIR_NUM, 0);
    }

    /**
     * True while the stored user has super-VIP rights (SPUserUitl.IS_SVIP).
     */
    public static boolean checkIsSgoh() {
        // Only the exact value 1 counts as super-VIP.
        return (int) SPUserUitl.get(SPUserUitl.IS_SVIP, 0) == 1;
    }

    /**
     * Repairs go to the NWDN service when the use_nwdnapi_json config is set.
     */
    public static boolean isUseNwdn() {
        // Any non-empty value switches NWDN on; the JSON content is not read here.
        return !TextUtils.isEmpty((String) SPCommonUtil.get(SPCommonUtil.USE_NWDNAPI_JSON, ""));
    }

    /**
     * One free use of the function with the given code is spent (the local count the server's
     * user account numbers started from).
     */
    public static void subtractFreeCanNum(int appFuncType) {
        // Example: function 5 uses "free_can_num_5"; a count of 1 becomes 0, and a count of 0
        // stays 0.
        String key = "free_can_num_" + appFuncType;
        SPUserAccountNumUtil.set(key, Math.max(0, (int) SPUserAccountNumUtil.get(key, 0) - 1));
    }

    /**
     * Free repairs one watched ad earns (ad_repair_num_level, 1 when not set).
     */
    public static int getWatchAdRepairNum() {
        // Defaults to 1, so one watched ad earns a repair even without the config.
        return (int) SPCommonUtil.get(SPCommonUtil.AD_REPAIR_NUM_LEVEL, 1);
    }
}
