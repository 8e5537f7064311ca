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

    // ---- photo repair quota (scanner, repair and ID-photo screens) ----

    public static boolean isShowAdFreeRepair() {
        return (boolean) SPCommonUtil.get(SPCommonUtil.IS_Show_AD_FREE_REPARIR, false);
    }

    /**
     * Repair needs no payment when the pay_state_config sets repair_function to 0.
     */
    public static boolean isRepairFree() {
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
        return (int) SPUserUitl.get(SPUserUitl.IS_SVIP, 0) == 1;
    }

    /**
     * Repairs go to the NWDN service when the use_nwdnapi_json config is set.
     */
    public static boolean isUseNwdn() {
        return !TextUtils.isEmpty((String) SPCommonUtil.get(SPCommonUtil.USE_NWDNAPI_JSON, ""));
    }

    /**
     * One free use of the function with the given code is spent (the local count the server's
     * user account numbers started from).
     */
    public static void subtractFreeCanNum(int appFuncType) {
        String key = "free_can_num_" + appFuncType;
        SPUserAccountNumUtil.set(key, Math.max(0, (int) SPUserAccountNumUtil.get(key, 0) - 1));
    }
}
