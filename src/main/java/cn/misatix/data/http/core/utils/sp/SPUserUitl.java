/*
 * Persists the signed-in user's profile and membership flags in a private SharedPreferences file
 * through the generic get and set pair. Every other method here writes through set. setData copies
 * server beans into that file and derives the VIP flags by comparing the end time with
 * HttpConstants.server_time. clearLocalData resets the same keys and then posts a LogoutEvent. A
 * static in-memory list of bindable users and its bind key are kept alongside and are replaced as
 * a whole by resetCanBindMobileList.
 */
package cn.misatix.data.http.core.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import cn.misatix.data.http.core.HttpCoreBaseLibInitializer;
import cn.misatix.data.http.core.bean.auth.CanBindModeUserBean;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.other.AddUserAppNumBean;
import cn.misatix.data.http.core.config.HttpConstants;
import cn.misatix.data.http.core.event.auth.LogoutEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import java.util.ArrayList;
import java.util.List;

import app.core.EventBus;

public class SPUserUitl {

    public static final String XML_USER_NAME = "sp_about_user";
    public static final String MOBILE = "mobile";
    public static final String USER_ID = "user_id";
    public static final String USER_ID_SHOW = "user_id_show";
    public static final String TOKEN = "token";
    /**
     * Value that clearLocalData writes to USER_ID, so a logged-out state reads back this marker
     * rather than an empty id.
     */
    public static final String DEF_USERID = "tmp";
    public static final String VIP_END_TIME = "vip_end_time";
    public static final String SVIP_END_TIME = "svip_end_time";
    public static final String IOCNURL = "";
    public static final String VIP_TRY = "";
    public static final String PAY_ORDER_SN = "pay_order_sn";
    public static final String LOGIN_TYPE = "login_type";
    public static final String LAST_LOGIN_TYPE = "last_login_type"; //上一次的登录类型
    public static final String TRY_FIVE_START = "try_five_start";
    public static final String TODAY_FREE_CAN_NUM = "today_free_can_num";
    public static final String TODAY_FREE_TOTAL_NUM = "today_free_total_num";
    public static final String NICKNAME = "nickname";
    public static final String USER_ID_AUTHCODE = "user_id_authcode";
    public static final String IS_VIP = "is_vip";
    public static final String IS_ALL_LIFT_VIP = "is_all_lift_vip";
    public static final String IS_ALL_LIFT_SVIP = "is_all_lift_svip";
    public static final String IS_SVIP = "is_svip";
    public static final String IS_CLOSE_AD = "is_close_ad";

    private static String vipUsersLoginDes = "";
    /**
     * Process-wide state held only in memory and never written to the preferences file;
     * resetCanBindMobileList empties and refills it as a whole.
     */
    private static List<CanBindModeUserBean.UserBean> userList = new ArrayList<>();
    private static String bindKey;

    /**
     * The runtime type of defaultValue picks the typed getter, so callers must pass a default of
     * the same boxed type the key was stored with. For example, reading IS_VIP needs an Integer
     * such as 0, because set stores 1 as an Integer; passing 0L would make SharedPreferences throw
     * ClassCastException. A null default or any other type returns null without reading.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = HttpCoreBaseLibInitializer.getInstance().getSharedPreferences(XML_USER_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof String) {
            String value = sp.getString(key, (String) defaultValue);
            return value;
        }
        return null;
    }

    /**
     * Mirrors get: the runtime type of obj picks the typed put, so the stored type is fixed by
     * what the caller boxes (1 becomes an Integer, 0L a Long). Null and other types store nothing,
     * but apply() still runs.
     */
    public static void set(String key, Object obj) {
        SharedPreferences sharedPreferences = HttpCoreBaseLibInitializer.getInstance().getSharedPreferences(XML_USER_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (obj instanceof Boolean) {
            editor.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Integer) {
            editor.putInt(key, (Integer) obj);
        } else if (obj instanceof Float) {
            editor.putFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            editor.putLong(key, (Long) obj);
        } else if (obj instanceof String) {
            String value = (String) obj;
            editor.putString(key, value);
        }
        // apply() updates the in-memory copy at once and writes the file in the background, so a
        // get right after this sees the new value. A write error is not reported back to the
        // caller.
        editor.apply();
    }

    public static String getDeviceVipUserDes() {
        return vipUsersLoginDes;
    }

    /**
     * Clears the list and the key before checking the argument, so a null bean, or one with no
     * users, still wipes the previous result instead of leaving stale entries.
     */
    public static void resetCanBindMobileList(CanBindModeUserBean bindModeUserBean) {
        SPUserUitl.userList.clear();
        bindKey = "";
        if (bindModeUserBean == null) {
            return;
        }
        // Stored before the users check, so a bean that has a key but no users keeps the key with
        // an empty list.
        bindKey = bindModeUserBean.getBind_key();
        if (bindModeUserBean.getUsers() == null || bindModeUserBean.getUsers().isEmpty()) {
            return;
        }
        SPUserUitl.userList.addAll(bindModeUserBean.getUsers());

    }

    /**
     * Only the VIP end time and the IS_VIP and IS_ALL_LIFT_VIP flags are written; every other
     * profile key keeps its old value.
     */
    public static void setData(AddUserAppNumBean bean) {
        set(VIP_END_TIME, bean.getVip_end_time());

        // An end time equal to the server time still counts as VIP. For example, end 1000 with
        // server time 1000 gives 0, which is >= 0, so IS_VIP becomes 1; end 999 gives -1, so
        // IS_VIP becomes 0.
        if (bean.getVip_end_time() - HttpConstants.server_time >= 0) {
            set(IS_VIP, 1);
            // 到期时间不早于该时间戳视为终身会员
            if (bean.getVip_end_time() >= 32503651200L) {
                set(IS_ALL_LIFT_VIP, 1);
            } else {
                set(IS_ALL_LIFT_VIP, 0);
            }
        } else {
            set(IS_VIP, 0);
        }
    }

    /**
     * Stores the avatar, nickname, display id and ad flag from the detail bean, then derives the
     * VIP flags exactly as the other overload does.
     */
    public static void setData(UserDetailBean bean) {
        set(IOCNURL, bean.getAvator());
        set(NICKNAME, bean.getNickname());
        set(USER_ID_SHOW, bean.getUser_id_authcode());
        set(VIP_END_TIME, bean.getVip_end_time());
        set(IS_CLOSE_AD, bean.getIs_close_ad());
        set(IS_CLOSE_AD, bean.getIs_close_ad());

        if (bean.getVip_end_time() - HttpConstants.server_time >= 0) {
            set(IS_VIP, 1);
            // 到期时间不早于该时间戳视为终身会员
            if (bean.getVip_end_time() >= 32503651200L) {
                set(IS_ALL_LIFT_VIP, 1);
            } else {
                set(IS_ALL_LIFT_VIP, 0);
            }
        } else {
            set(IS_VIP, 0);
        }
    }

    /**
     * Each default is written through set before the event is posted. Because apply updates memory
     * immediately, LogoutEvent subscribers that read these keys already see the cleared values.
     * IS_CLOSE_AD is reset to 1 while the VIP flags go to 0.
     */
    public static void clearLocalData() {
        set(IOCNURL, "");
        set(NICKNAME, "");
        set(VIP_END_TIME, 0L);
        set(SVIP_END_TIME, 0L);
        set(IS_VIP, 0);
        new StringBuilder().append("SimplifyUtil.checkIsGoh():").append(SimplifyUtil.checkIsGoh());
        set(IS_ALL_LIFT_VIP, 0);
        set(IS_SVIP, 0);
        set(IS_ALL_LIFT_SVIP, 0);
        set(IS_CLOSE_AD, 1);
        set(USER_ID, DEF_USERID);
        set(USER_ID_SHOW, "");
        set(TOKEN, "");
        set(PAY_ORDER_SN, "");
        // These two click timestamps live in the common preferences file rather than this user
        // file, so they are reset through SPCommonUtil.
        SPCommonUtil.set("click_service_time", 0L);
        SPCommonUtil.set("click_feedback_time", 0L);
        EventBus.getInstance().post(new LogoutEvent());
    }
}
