/*
 * Keeps app configuration in one private SharedPreferences file and turns a server-supplied list
 * of key/value config entries into typed preference values. Every write in this class goes through
 * set, and reads go through get; both pick the typed SharedPreferences method from the runtime
 * class of the value or default. setCommonList and setCommonList1 walk a list of CommonListBean
 * and match each config key in an if/else chain. They parse JSON or delimited strings through the
 * helper methods below, store the results, and then write fallback values for some keys that never
 * appeared. The current channel, app version and hour feed the checks that decide whether a switch
 * is on, and setCommonList1 posts the scan free-use entry as an event instead of storing it.
 */
package cn.misatix.data.http.core.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.misatix.data.http.core.HttpCoreBaseLibInitializer;
import cn.misatix.data.http.core.bean.main.CommonListBean;
import cn.misatix.data.http.core.bean.main.FreeNumBean;
import cn.misatix.data.http.core.bean.my.AttachmentBean;
import cn.misatix.data.http.core.bean.other.ScanFreeUseNumBean;
import cn.misatix.data.http.core.bean.other.ServiceConfigBean;
import cn.misatix.data.http.core.event.other.ScanFreeNumInitEvent;
import cn.misatix.data.http.core.utils.HttpDataChannelUtil;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.core.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own: every method works through set and get on the shared preferences
 * file, and the String constants are the keys in that file.
 */
public class SPCommonUtil {
    /**
     * Name of the preferences file that set and get open with Context.MODE_PRIVATE; every key
     * below lives in this one file, so key strings must not collide.
     */
    public static final String XML_COMMON_NAME = "sp_common_name";
    public static final String USE_NWDNAPI_JSON = "use_nwdnapi_json";
    public static final String NWDN_ACCOUNT = "nwdn_account_json";//逆搜索
    /**
     * Holds the free_num of the FREE_USE_JSON element whose channel equals the current channel;
     * nothing is written when no element matches, so an older value stays.
     */
    public static final String FREE_USE_NUM = "free_use_num";
    public static final String FREE_USE_JSON = "free_use_json";//免费使用条数配置
    public static final String IS_SHOW_PRAISE = "is_show_praise";
    public static final String ANDROID_ID = "android_id";
    public static final String SERVICE_TOKEN = "tx_yzf_token";
    /**
     * The key string equals the config key tx_yzf_url, whose raw value both list methods copy
     * here; setCommonList1 writes an empty string when the entry is missing.
     */
    public static final String SERVICE_URL = "tx_yzf_url";
    public static final String SERVICE_TALK_ID = "tx_yzf_last_id";
    public static final String SERVICE_TIME = "service_on_time";
    public static final String SERVICE_JSON = "service_json";
    /**
     * Stores the onoff string of the debugHmSwitch object inside the attachment_param JSON; left
     * unchanged when that object is absent or unreadable.
     */
    public static final String DEBUGHMSWITCH = "debugHmSwitch";
    public static final String IS_FIRST_INSTALL_APP = "is_first_install_app";//是否第一次安装应用
    public static final String IS_AGREE_PRIVACY = "is_agree_privacy";//是否同意隐私合同

    public static final String FIRST_GUIDE_POPUP_SHOW = "first_guide_popup_show";//首页引导多选弹窗是否展示

    /**
     * Holds the int from getCheckModeValue (0 or 1), or 1 when setCommonList1 finds no check_mode
     * entry.
     */
    public static final String CHECK_MODE = "check_mode";//审核模式

    /**
     * 开始使用App次数
     */
    public static final String START_APP_NUMS = "start_app_nums";//使用App次数
    public static final String START_APP_TIME = "start_app_time";//当期使用App日期
    public static final String SHOW_PRAISE_DIALOG = "show_praise_dialog";//是否显示好评弹窗
    public static final String SHOW_PROMOTIONDIALOG = "show_promotiondialog";
    /**
     * Holds the int from getPraiseCloseValue, written from the comment_config branch; an entry
     * whose key is praise_close stores nothing itself.
     */
    public static final String PRAISE_CLOSE = "praise_close";

    /**
     * Filled from tmp_unlogin_can_num: 0 when that value is empty, its integer when it parses, 20
     * otherwise.
     */
    public static final String UNLOGIN_DEF_CAN_NUM = "unlogin_def_can_num";//未登录情况下，默认显示的数量
    /**
     * setCommonList1 stores the raw entry here, or "1,2" when the list has no show_pay_channel
     * entry.
     */
    public static final String SHOW_PAY_CHANNEL = "show_pay_channel";//默认支付渠道
    public static final String TOTAL_EXPORT_MAX_NUM = "toltal_export_max_num";//导出条数最大值
    public static final String EXPORT_FILE_NUM = "export_file_num";//导出的文件个数

    /**
     * The stored key is the config key is_show_new_view itself; when the list lacks it,
     * setCommonList writes "1" and setCommonList1 writes "2".
     */
    public static final String IS_OLD_SCANNER_VIEW = "is_show_new_view";//是否是老的扫描页面

    public static final String TODAY_DATE = "today_date";//today_date

    public static final String AD_READ_RECOVER_NUM = "ad_read_recover_num";//再看一次广告(恢复)
    public static final String AD_READ_REPAIR_NUM = "ad_read_repair_num";//再看一次广告(修复)
    public static final String IS_FIRST_SHOW_NOVICE_GUIDANCE = "is_first_show_novice_guidance";//首次打开app展示新手指引

    /**
     * Filled from the launch_show_tab_json entry through SimplifyUtil.getLaunchTab, or "1" when
     * setCommonList1 finds no such entry.
     */
    public static final String LAUNCH_SHOW_TAB = "launch_show_tab";
    /**
     * setCommonList1 stores an int parsed from the entry; a non-numeric value throws out of its
     * loop.
     */
    public static final String PAGE_STATUS = "page_status";//首页样式
    public static final String BUTTON_TEXT = "button_text";//首页恢复入口文字

    /**
     * Boolean from engineer_service_json: true for any is_have_subscribe_order string other than
     * "0".
     */
    public static final String IS_HAVE_SUBSCRIBE_ORDER = "is_have_subscribe_order";
    public static final String IS_FIVE_STAR = "IS_FIVE_STAR";

    public static final String AD_RECOVER_LAST_WATH_TIME = "ad_recover_last_wath_time";
    public static final String AD_REPAIR_LAST_WATH_TIME = "ad_repair_last_wath_time";
    public static final String AD_RECOVER_ALL_FREE = "ad_recover_all_free";
    public static final String AD_RECOVER_EXPORT_NUM_LEVEL = "ad_recover_export_num_level";
    public static final String AD_RECOVER_UNIT_NUM = "ad_recover_unit_num";
    public static final String AD_RECOVER_UNIT_TIME = "ad_recover_unit_time";
    public static final String AD_REPAIR_ALL_FREE = "ad_repair_all_free";
    public static final String AD_REPAIR_NUM_LEVEL = "ad_repair_num_level";
    public static final String AD_JUMP_PAGE_NUM = "AD_jump_page_num";
    public static final String WATCH_AD_NUM = "watch_ad_num";

    public static final String IS_SHOW_GUIDE_BIND_PHONE = "is_show_guide_bind_phone";
    public static final String GUIDE_BIND_PHONE_CONFIG = "guide_bind_phone_config";

    public static final String IS_SHOW_AD_RECOVER_COMPLETE = "is_show_ad_recover_complete";

    public static final String ONE_WATCH_AD_FREE_EXPORT_NUM = "one_watch_ad_free_export_num";
    public static final String ONE_WATCH_AD_FREE_REPAIR_NUM="one_watch_ad_free_repair_num";

    public static final String AD_SCAN_PAUSE_TYPE = "ad_scan_pause_type";//扫码广告位状态
    public static final String IS_Show_AD_SCAN_PAUSE = "is_show_ad_scan_pause";//是否是引导扫码广告位展示开关
    public static final String IS_SHOW_AD_SCAN_PAUSE_AUDIO = "is_show_ad_scan_pause_audio";
    public static final String IS_SHOW_AD_SCAN_PAUSE_DOC = "is_show_ad_scan_pause_doc";
    public static final String IS_SHOW_AD_SCAN_PAUSE_IMG = "is_show_ad_scan_pause_img";
    public static final String IS_SHOW_AD_SCAN_PAUSE_VIDEO = "is_show_ad_scan_pause_video";
    public static final String IS_SHOW_AD_SCAN_PAUSE_ZIP = "is_show_ad_scan_pause_zip";
    public static final String AD_SCAN_PAUSE_TIME = "ad_scan_pause_time";//扫码广告位展示时间
    public static final String AD_SCAN_MAX_SHOW_COUNT = "scan_max_show_count";//扫码广告位改组信息最大出现次数

    public static final String IS_SHOW_VIP_SCAN_PAUSE = "is_show_vip_scan_pause";
    public static final String VIP_SCAN_PAUSE_TIME = "vip_scan_pause_time";
    public static final String VIP_SCAN_MAX_SHOW_COUNT = "vip_scan_max_show_count";

    public static final String IS_Show_AD_DEL_PREVIEW = "is_show_ad_del_preview";
    public static final String AD_DEL_PREVIEW_MAX_COUNT = "ad_del_preview_max_count";//这次启动，删除预览最大广告展示次数
    public static final String AD_DEL_PREVIEW_COUNT = "ad_del_preview_count";//这次启动，删除预览已经广告展示次数


    public static final String ICP_SHOW_TEXT = "icp_show_text";//icp备案展示文本
    public static final String ICP_URL = "icp_url";

    public static final String IS_SHOW_AD_DELETE = "is_show_ad_delete";//是否是删除广告位展示生效
    public static final String AUDIT_EDIT_TYPE = "audit_edit_type";//审核期展示扫码编辑页面显示样式
    public static final String IS_Show_AD_FREE_REPARIR = "is_show_ad_free_reparir";//是否是免费修复广告位展示生效
    public static final String AD_FREE_REPAIR_TYPE = "ad_free_repair_type";//免费修复广告位状态
    public static final String AD_MAX_WATCH_AD_NUM_REPAIR = "ad_max_watch_ad_num_repair";//免费修复广告位广告展示最大次数

    public static final String IS_Show_AD_FREE_REORECOVER = "is_show_ad_free_reorecover";//是否是免费恢复广告位展示生效
    public static final String AD_FREE_REORECOVER_TYPE = "ad_free_reorecover_type";//免费恢复广告位状态
    public static final String AD_MAX_WATCH_AD_NUM = "ad_max_watch_ad_num";//免费恢复广告位广告展示最大次数

    public static final String IS_CRAZY_AD = "is_crazy_ad";//是否为疯狂广告开关
    /**
     * The key string ends with a space, so it differs from the config key is_close_tab that fills
     * it; read it only through this constant, as an Integer.
     */
    public static final String IS_CLOSE_TAB = "is_close_tab ";//导航栏对应分组是否关闭
    public static final String RECOVER_NICE_HINT = "recover_nice_hint";//恢复好评是否展示
    public static final String SHARE_DES = "share_des";
    public static final String SHARE_URL = "share_url";
    public static final String SHARE_TITLE = "share_title";
    public static final String PAY_STATUS = "pay_status";
    public static final String URGENT_STATUS = "urgent_status";
    public static final String UPDATE_STATUS = "update_status";
    public static final String SPECIFICATION = "specification";
    public static final String SORT_TYPE = "sort_type";
    public static final String ENGINEER_SERVICE_JSON = "engineer_service_json";
    /**
     * These stored key names match the fields read from engineer_service_json; the disk pair below
     * is written only by setCommonList1.
     */
    public static final String ENGINEER_SERVICE_STATUS = "service_status";
    public static final String ENGINEER_SERVICE_URL = "service_url";

    public static final String ENGINEER_DISK_STATUS = "disk_rec_status";
    public static final String ENGINEER_DISK_URL = "disk_url";

    public static final String PAGE_SHOW_JSON = "page_show_json";
    public static final String TIME_INTERVAL = "time_interval";
    public static final String VIP_GUIDE_CONFIG = "vip_guide_config";
    public static final String VIP_GUIDE_COUNTDOWN = "vip_guide_countdown";
    public static final String LOCAL_USE_NUM = "local_use_num";
    public static final String REFUND_ENTER_CONFIG = "refund_enter_config";
    public static final String ADDITION_PARAM = "addition_param";
    /**
     * Holds the int export_mode from addition_param's export_config_mode object; EXPORT_CONFIG_NEW
     * holds that JSON's export_config_new object as text.
     */
    public static final String EXPORT_CONFIG_MODE = "export_config_mode";
    public static final String EXPORT_CONFIG_NEW = "export_config_new";
    /**
     * The five VIP_FILTER keys hold booleans from addition_param's vip_filter_config, true only
     * for "on"; VIP_FILTER_FILTE is filled from the field vip_filter_filter, and all five turn
     * false if any field fails to read.
     */
    public static final String VIP_FILTER_FROM = "vip_filter_from";
    public static final String VIP_FILTER_TIME = "vip_filter_time";
    public static final String VIP_FILTER_SIZE = "vip_filter_size";
    public static final String VIP_FILTER_FILTE = "vip_filter_filte";
    public static final String VIP_FILTER_SORT = "vip_filter_sort";
    public static final String IS_REFUSE_CAMERA_PERMISSION = "is_refuse_camera_permission";
    public static final String IS_REFUSE_WRITE_PERMISSION = "is_refuse_write_permission";
    public static final String CUSTOMER_SERVICE = "customer_service";
    public static final String COMMENT_CONFIG = "comment_config";
    public static final String NOT_VIP_CAN_DELETE_COUNT = "unvip_can_delete_count";
    public static final String ALL_SELECT_HIT_AUDIO = "all_select_hit_audio";
    public static final String ALL_SELECT_HIT_DOC = "all_select_hit_doc";
    public static final String ALL_SELECT_HIT_ZIP = "all_select_hit_zip";
    public static final String ALL_SELECT_HIT_PIC = "all_select_hit_pic";
    public static final String ALL_SELECT_HIT_VIDEO = "all_select_hit_video";
    /**
     * Int parsed from the login_fn_status entry, or 1 when it does not parse.
     */
    public static final String LOGIN_FN_STATUS = "login_fn_status";
    public static final String LAST_LOGIN_MODEL = "last_login_model";
    public static final String ID_PHOTO_KEY = "id_photo_key";
    public static final String BAIDU_OCR_TOKEN = "baidu_ocr_token";
    public static final String BAIDU_PIC_TOKEN = "baidu_pid_token";
    public static final String AD_READ_MY_CENTER_NUM = "ad_read_my_center_num";
    public static final String AD_MAX_READ_MY_CENTER_AD = "ad_max_read_my_center_ad";
    public static final String IS_READ_MY_CENTER_AD = "is_read_my_center_ad";
    public static final String PAY_STATE_CONFIG = "pay_state_config";
    /**
     * FIND_FUNCTION and REPAIR_FUNCTION take ints from pay_state_config, 1 for a missing field.
     */
    public static final String FIND_FUNCTION = "find_function";
    public static final String REPAIR_FUNCTION = "repair_function";
    public static final String SYSTEM_PERMISSION_CONFIG = "system_permission_config";
    public static final String RETENTION_USER_FIRST_TIME = "retention_user_first_time";
    /**
     * Equals the literal "ai_fn" under which the list methods store the raw entry.
     */
    public static final String AI_FN = "ai_fn";
    public static final String PAID_FN_LIST = "paid_fn_list";
    public static final String GOODS_TYPE_RANKNUM = "goods_type_ranknum";
    public static final String IS_COMBO_SHOW_HIT = "is_combo_show_hit";
    public static final String IS_MAIN_SHOW_HIT = "is_main_show_hit";

    /**
     * The key string ends with a space; code reading it must use this constant rather than a typed
     * literal.
     */
    public static final String VIDEO_WATCHED = "video_watched ";


    /**
     * 免广告配置JSON
     */
    public static final String ATTACHMENT_PARAM = "attachment_param";

    /**
     * Boolean computed by isOn from the appeal section of attachment_param; URL and title come
     * from the same section.
     */
    public static final String APPEAL_ON = "appeal_on";//申诉开关
    public static final String APPEAL_URL = "appeal_url";
    public static final String APPEAL_TITLE = "appeal_title";

    /**
     * MID_SERVICE keys come from the third element of the service_json array and ORDER_SERVICE
     * keys from the second; on any parse failure both switches become false.
     */
    public static final String MID_SERVICE_ON = "mid_service_on";
    public static final String MID_SERVICE_URL = "mid_service_url";
    public static final String MID_SERVICE_TITLE = "mid_service_title";

    public static final String ORDER_SERVICE_ON = "order_service_on";
    public static final String ORDER_SERVICE_URL = "order_service_url";
    public static final String ORDER_SERVICE_TITLE = "order_service_title";

    public static final String REFOUND_ON = "refound_on";//退款开关
    public static final String REFOUND_URL = "refound_url";
    public static final String REFOUND_TITLE = "refound_title";

    public static final String BUY_PAGE_HIT_ON = "buy_page_hit_on";//购买页提示框显示开关
    public static final String BUY_PAGE_HIT_TITLE = "buy_page_hit_title";
    public static final String BUY_PAGE_HIT_DES = "buy_page_hit_des";

    public static final String BUY_PAGE_KEEP_USER_HIT_ON = "buy_page_keep_user_hit_on";//购买页提示框显示开关
    public static final String BUY_PAGE_KEEP_USER_HIT_TITLE = "buy_page_keep_user_hit_title";
    public static final String BUY_PAGE_KEEP_USER_HIT_DES = "buy_page_keep_user_hit_des";

    public static final String BUY_HIT_ON = "buy_hit_on";//购买成功提示框显示开关
    public static final String BUY_HIT_TITLE = "buy_hit_title";
    public static final String BUY_HIT_DES = "buy_hit_des";

    /**
     * Computed with isOnv1, so its version field is a comparison such as ">=" rather than a
     * substring list.
     */
    public static final String ACCOUNT_PASSWORD_LOGIN_ON = "account_password_login_on";//密码登录显示开关

    /**
     * Boolean from isOn over the pay_protocol section of attachment_param, with title and URL from
     * the same section.
     */
    public static final String PAY_PROTOCOL_ON = "pay_protocol_on";
    public static final String PAY_PROTOCOL_TITLE = "pay_protocol_title";
    public static final String PAY_PROTOCOL_URL = "pay_protocol_url";
    public static final String PAY_PROTOCOL_ALERT_COUNTDOWN = "pay_protocol_alert_countdown";

    public static final String PRIVILEGE_TAG_ON = "privilege_tag_on";
    public static final String PRIVILEGE_TAG_TITLE = "privilege_tag_title";
    /**
     * Falls back to the fixed text "推荐" when the section title is empty.
     */
    public static final String PERSONAL_AD_TITLE = "personal_ad_title";

    //AD
    public static final String PERSONAL_AD_STATUS = "personal_ad_status";
    public static final String PERSONAL_AD_ON = "personal_ad_on";


    public static final String FREE_EXPORT_ON = "free_export_on";
    /**
     * 扫码免费使用次数配置JSON
     */
    public static final String SCAN_FREE_USE_JSON = "scan_free_use_json";

    public static final String CLICK_FEEDBACK_TIME = "click_feedback_time";
    public static final String CLICK_FEEDBACK_SUCESS_TIME = "click_feedback_sucess_time";
    public static final String CLICK_SERVICE_TIME = "click_service_time";
    public static final String CLICK_SERVICE_SUCESS_TIME = "click_service_sucess_time";

    public static final String HOME_PAGE_HINT = "home_page_hint";

    /**
     * The key string equals the config key, so both list methods copy the raw entry under the same
     * name.
     */
    public static final String UPLOAD_USER_ACTION_LOG_STATUS="user_action_log_status";
    public static final String UPLOAD_USER_ACTION_TIME="upload_user_action_time";

    public static final String PAYMENT="payment";
    /**
     * Equals the config key payment_conf; only setCommonList1 handles it, splitting it into the
     * PAY_PTOTOCOL and VIP page keys below.
     */
    public static final String PAYMENT_CONF="payment_conf";
    public static final String PAY_PTOTOCOL_SHOW_STATE="pay_ptotocol_show_state";//默认协议开关
    public static final String PAY_PTOTOCOL_HINT="pay_ptotocol_hint";//是否显示协议
    public static final String PAY_PTOTOCOL_SELECT_STATE="pay_ptotocol_select_state";
    public static final String PAY_PTOTOCOL_CHANNEL="pay_ptotocol_channel";//渠道配置
    public static final String VIP_PAGE_QUICK_WECHAT_LOGIN="vip_page_quick_wechat_login";//会员页快捷微信登录开关
    public static final String VIP_CHECK_COUPON="vip_check_coupon";//会员页优惠卷开关

    /**
     * Matches the config key fn_json, but the value stored under the same key is the int from
     * getCheckPhoneLogin, not the JSON text.
     */
    public static final String COMMONLIST_FN_JSON="fn_json";
    /**
     * Serves both as the JSON field read by getOneClickLogin and as the key storing its int
     * result.
     */
    public static final String COMMONLIST_FN_JSON_ONE_CLICK_LOGIN="one_click_login";

    public static void clearLocalData() {
    }
    /**
     * Returns true only when neither SimplifyUtil.checkMode() nor SimplifyUtil.isHarmonyOSNEXT()
     * holds and the stored VIP_PAGE_QUICK_WECHAT_LOGIN string is exactly "on"; a missing key reads
     * as "off". The String cast relies on the key being written as a String, which setCommonList1
     * does with the onoff field of payment_conf.
     */
    public static boolean isVipQuickLogin(){
        if (SimplifyUtil.checkMode()) {
            return  false;
        }
        if(SimplifyUtil.isHarmonyOSNEXT()){
            return false;
        }
        return ((String)SPCommonUtil.get(VIP_PAGE_QUICK_WECHAT_LOGIN,"off")).equals("on");
    }

    /**
     * Writes value under key in the shared file, picking the typed putter from the value's runtime
     * class. A value of any other class, including null or a Double, is skipped, yet apply still
     * runs with nothing staged. apply updates the in-memory preferences at once and writes to disk
     * in the background, so a following get already sees the new value.
     */
    public static void set(String key,Object value) {
        SharedPreferences sharedPreferences = HttpCoreBaseLibInitializer.getInstance().getSharedPreferences(XML_COMMON_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key,(Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key,(Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key,(Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key,(Long) value);
        } else if (value instanceof String) {
            editor.putString(key,(String) value);
        }
        editor.apply();
    }

    /**
     * Reads key with the getter matching the default's class, so the default sets both the result
     * type and the fallback; get(CHECK_MODE, 1) returns an Integer. A null default, or one of
     * another class, returns null without reading. A default whose type differs from the stored
     * value's type makes the SharedPreferences getter throw ClassCastException.
     */
    public static Object get(String key,  Object defaultValue) {
        SharedPreferences sharedPreferences = HttpCoreBaseLibInitializer.getInstance().getSharedPreferences(XML_COMMON_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key,(Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key,(Integer) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key,(Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(key,(Long) defaultValue);
        } else if (defaultValue instanceof String) {
            return sharedPreferences.getString(key,(String) defaultValue);
        }
        return null;
    }


    /**
     * Turns the check_mode config string into 0 or 1. The string is a ";"-separated list of
     * "channel:version" entries: an exact match on current channel and version returns 1 at once,
     * otherwise any entry whose channel part equals the current channel gives 0, and no channel
     * match gives 1. With channel c1 and version 2.0: "c1:1.9;c2:2.0" gives 0, "c1:2.0;c1:1.9"
     * gives 1, "c2:2.0" gives 1.
     */
    public static int getCheckModeValue(String checkMode) {
        if (TextUtils.isEmpty(checkMode)){
            return 1;
        }else{
            boolean isCheck = false;
            // The one entry that forces 1 for this channel: the channel, then ':', then the result
            // of AppUtils.getAppVersionName on the package name.
            String name = HttpDataChannelUtil.getChannel(HttpCoreBaseLibInitializer.getInstance()) + ":" + AppUtils.getAppVersionName(HttpCoreBaseLibInitializer.getInstance().getPackageName());
            String curChannel = HttpDataChannelUtil.getChannel(HttpCoreBaseLibInitializer.getInstance());
            // split drops trailing empty pieces, so ";" alone yields no entries and the result is
            // 1; an entry without ':' is taken whole as its channel part.
            String[] checkModes = checkMode.split(";");
            for (int i = 0; i < checkModes.length; i++) {
                String[] checkStr = checkModes[i].split(":");
                String channel = checkStr[0];
                if (channel.equals(curChannel)) {
                    isCheck = true;
                }
                // Compared against the whole entry, so an entry with spaces or extra ':' parts
                // never returns 1 here.
                if (checkModes[i].equals(name)) {
                    return 1;
                }
            }
            if (isCheck){
                return 0;
            }
            return 1;
        }
    }

    /**
     * Returns 1 when the value is empty or any of its ";"-separated entries equals the current
     * channel exactly, else 0; with channel c1, "c2;c1" gives 1 and "c2;c3" gives 0.
     */
    public static int getPraiseCloseValue(String praise_close) {
        if (TextUtils.isEmpty(praise_close)){
            return 1;
        }
        String curChannel = HttpDataChannelUtil.getChannel(HttpCoreBaseLibInitializer.getInstance());
        String[] arrayStr = praise_close.split(";");
        for (int i = 0; i < arrayStr.length; i++) {
            if (arrayStr[i].equals(curChannel)) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Returns -1 for an empty string, else the int value field inside the phone_num_login_config
     * object. Malformed JSON or a missing object or field surfaces as a RuntimeException wrapping
     * the JSONException, which the fn_json branches catch.
     */
    public static int getCheckPhoneLogin(String config_value) {
        if (TextUtils.isEmpty(config_value)){
            return -1;
        }else{
            try {
                JSONObject fn_json_obj = new JSONObject(config_value);
                JSONObject fn_json_phone_num_login_config = fn_json_obj.getJSONObject("phone_num_login_config");
                return fn_json_phone_num_login_config.getInt("value");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }
    /**
     * Same shape as getCheckPhoneLogin but reads the one_click_login object: -1 for empty input,
     * its int value otherwise, and a RuntimeException for unreadable JSON.
     */
    public static int getOneClickLogin(String config_value) {
        if (TextUtils.isEmpty(config_value)){
            return -1;
        }else{
            try {
                JSONObject fn_json_obj = new JSONObject(config_value);
                JSONObject fn_json_one_click_login = fn_json_obj.getJSONObject(COMMONLIST_FN_JSON_ONE_CLICK_LOGIN);
                return fn_json_one_click_login.getInt("value");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }


    /**
     * Stores each recognised config entry, matching keys in one if/else chain so each entry fills
     * at most one branch; a repeated key overwrites the earlier value. No try surrounds the loop,
     * so an exception outside the branch-level catches, such as a null config key or a non-numeric
     * is_close_tab, leaves the method with later entries and the trailing defaults unwritten. It
     * has no branches for show_pay_channel, launch_show_tab_json, page_status, button_text,
     * scan_free_use_json, service_json or payment_conf.
     */
    public static void setCommonList(List<CommonListBean> bean) {

        // Returning here also skips the fallback writes after the loop, so they run only for a
        // non-empty list.
        if (bean == null) {
            return;
        }
        if (ListUtils.isNullOrEmpty(bean)) {
            return;
        }
        // These flags record which keys appeared, so the writes after the loop fill only keys the
        // list lacked.
        boolean is_show_new_view = false;
        boolean nwdn_account_json = false;
        boolean use_nwdnapi_json = false;

        for (int i = 0; i < bean.size(); i++) {
            CommonListBean commonListBean = bean.get(i);
            // The literal "check_mode" equals CHECK_MODE; what is stored is the 0 or 1 from
            // getCheckModeValue, not the raw string.
            if (commonListBean.getConfig_key().equals("check_mode")) {
                set(CHECK_MODE, getCheckModeValue(commonListBean.getConfig_value()));
            }else if (commonListBean.getConfig_key().equals(COMMONLIST_FN_JSON)) {
                try {
                    // The phone-login int is stored before the one-click value is parsed, so a
                    // failure in getOneClickLogin keeps the first write and skips the second.
                    int checkPhoneLogin = getCheckPhoneLogin(commonListBean.getConfig_value());
                    set(COMMONLIST_FN_JSON,checkPhoneLogin);
                    int oneClickLogin = getOneClickLogin(commonListBean.getConfig_value());
                    set(COMMONLIST_FN_JSON_ONE_CLICK_LOGIN,oneClickLogin);
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                }
            } else if (bean.get(i).getConfig_key().equals(PRAISE_CLOSE)) {
            } else if (bean.get(i).getConfig_key().equals("share_content")) {
                set(SHARE_DES, commonListBean.getConfig_value());
            } else if (bean.get(i).getConfig_key().equals("share_url")) {
                set(SHARE_URL, commonListBean.getConfig_value());
            } else if (bean.get(i).getConfig_key().equals("share_title")) {
                set(SHARE_TITLE, commonListBean.getConfig_value());
            } else if (bean.get(i).getConfig_key().equals("is_crazy_ad")) {
                set(IS_CRAZY_AD, commonListBean.getConfig_value());
            } else if (bean.get(i).getConfig_key().equals("is_close_tab")) {
                set(IS_CLOSE_TAB, Integer.valueOf(commonListBean.getConfig_value()));
            } else if (bean.get(i).getConfig_key().equals("tx_yzf_url")) {
                set(SPCommonUtil.SERVICE_URL, commonListBean.getConfig_value());
            } else if (bean.get(i).getConfig_key().equals("is_show_new_view")) {//是否是新样式
                set(SPCommonUtil.IS_OLD_SCANNER_VIEW, commonListBean.getConfig_value());
                is_show_new_view = true;
            } else if (commonListBean.getConfig_key().equals("nwdn_account_json")) {//逆搜索账号
                set(SPCommonUtil.NWDN_ACCOUNT, commonListBean.getConfig_value());
                nwdn_account_json = true;
            } else if (commonListBean.getConfig_key().equals("use_nwdnapi_json")) {//逆搜索切换开关
                set(SPCommonUtil.USE_NWDNAPI_JSON, commonListBean.getConfig_value());
                use_nwdnapi_json = true;
            } else if (commonListBean.getConfig_key().equals("page_show_json")) {//优惠页配置
                set(SPCommonUtil.PAGE_SHOW_JSON, commonListBean.getConfig_value());
            } else if (bean.get(i).getConfig_key().equals("vip_cutdown")) {
                set(SPCommonUtil.TIME_INTERVAL, commonListBean.getConfig_value());
            } else if (bean.get(i).getConfig_key().equals("tmp_unlogin_can_num")) {
                // Examples: "" stores 0, "35" stores 35, "abc" stores 20, because the parse
                // failure is swallowed and the preset 20 remains.
                int vip_cutdown = 0;
                String config_value = commonListBean.getConfig_value();
                if(!TextUtils.isEmpty(config_value)){
                    vip_cutdown = 20;
                    try {
                        int i1 = Integer.parseInt(config_value);
                        vip_cutdown = i1;
                    } catch (Exception e) {
                    }

                }
                set(SPCommonUtil.UNLOGIN_DEF_CAN_NUM, vip_cutdown);
            } else if (commonListBean.getConfig_key().equals("recover_nice_hint")) {
                set(SPCommonUtil.RECOVER_NICE_HINT, commonListBean.getConfig_value());
            } else if (commonListBean.getConfig_key().equals("pay_status")) {
                set(SPCommonUtil.PAY_STATUS, commonListBean.getConfig_value());
            } else if (commonListBean.getConfig_key().equals("engineer_service_json")){
                try{
                    String config_value = commonListBean.getConfig_value();
                    // getString throws for a missing field, so the writes run in order until the
                    // first absent one; earlier keys keep their new values and later ones their
                    // old.
                    JSONObject jsonObject = new JSONObject(config_value);
                    set(SPCommonUtil.ENGINEER_SERVICE_STATUS, jsonObject.getString("service_status"));
                    set(SPCommonUtil.ENGINEER_SERVICE_URL, jsonObject.getString("service_url"));
                    set(SPCommonUtil.IS_HAVE_SUBSCRIBE_ORDER, !jsonObject.getString("is_have_subscribe_order").equals("0"));

                } catch(JSONException e){
                    e.printStackTrace();
                }
            } else if (commonListBean.getConfig_key().equals(SPCommonUtil.FREE_USE_JSON)) {
                try {
                    String config_value = commonListBean.getConfig_value();
                    if(!TextUtils.isEmpty(config_value)){
                        Gson gson  = new Gson();
                        // Gson reads the value as an array of FreeNumBean; every element whose
                        // channel equals the current channel is stored, so with duplicates the
                        // last match wins.
                        List<FreeNumBean> freeNumBeanList = gson.fromJson(config_value, new TypeToken<ArrayList<FreeNumBean>>() {}.getType());
                        for (FreeNumBean freeNumBean : freeNumBeanList) {
                            if(HttpDataChannelUtil.getChannel(HttpCoreBaseLibInitializer.getInstance()).equals(freeNumBean.getChannel())){
                                set(SPCommonUtil.FREE_USE_NUM,freeNumBean.getFree_num());
                            }
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }else if(commonListBean.getConfig_key().equals(ATTACHMENT_PARAM)){//免广告配置Json
                try {
                    String config_value = commonListBean.getConfig_value();
                    // Exceptions that setAttachmentParam lets through land in this catch, and keys
                    // it wrote before failing stay stored.
                    setAttachmentParam(config_value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (commonListBean.getConfig_key().equals(UPLOAD_USER_ACTION_LOG_STATUS)) {
                set(UPLOAD_USER_ACTION_LOG_STATUS, commonListBean.getConfig_value());
            } else if (commonListBean.getConfig_key().equals("vip_guide_config")) {
                try {
                    set(SPCommonUtil.VIP_GUIDE_CONFIG, commonListBean.getConfig_value());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (commonListBean.getConfig_key().equals("refund_enter_config")) {
                try {
                    set(SPCommonUtil.REFUND_ENTER_CONFIG, commonListBean.getConfig_value());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (commonListBean.getConfig_key().equals("addition_param")) {
                try {
                    // The raw JSON is stored before parsing, so ADDITION_PARAM holds the text even
                    // when the parse below fails.
                    String config_value = commonListBean.getConfig_value();
                    set(SPCommonUtil.ADDITION_PARAM, config_value);
                    JSONObject jsonObject = new JSONObject(config_value);
                    JSONObject icp_record = jsonObject.optJSONObject("icp_record");
                    if (icp_record != null) {
                        set(SPCommonUtil.ICP_SHOW_TEXT, icp_record.optString("show_txt"));
                        set(SPCommonUtil.ICP_URL, icp_record.optString("skip_url"));
                    }
                    // optJSONObject returns null for an absent object, so each section is
                    // optional; but getInt throws when the object exists without export_mode, and
                    // that jumps to the outer catch, skipping export_config_new,
                    // export_config_old, scan_vip_config and vip_filter_config.
                    JSONObject export_config_mode = jsonObject.optJSONObject("export_config_mode");
                    if (export_config_mode != null) {
                        int export_mode = export_config_mode.getInt("export_mode");
                        set(SPCommonUtil.EXPORT_CONFIG_MODE, export_mode);
                    }
                    JSONObject export_config_new = jsonObject.optJSONObject("export_config_new");
                    if (export_config_new != null) {
                        set(SPCommonUtil.EXPORT_CONFIG_NEW, export_config_new.toString());
                    }

                    JSONObject export_config_old = jsonObject.optJSONObject("export_config_old");
                    if (export_config_old != null) {
                        // A missing first_guide_popup_show likewise jumps to the outer catch and
                        // skips both sections below.
                        int first_guide_popup_show = export_config_old.getInt("first_guide_popup_show");
                        set(SPCommonUtil.FIRST_GUIDE_POPUP_SHOW, first_guide_popup_show);
                    }
                    // Runs in its own try: an absent scan_vip_config gives a null object, the
                    // first call on it throws, and the catch stores false for
                    // IS_SHOW_VIP_SCAN_PAUSE while time and count keep earlier values. A missing
                    // time or count after onoff was stored also ends here and turns the switch
                    // false.
                    try{
                        JSONObject scan_vip_config = jsonObject.optJSONObject("scan_vip_config");
                        set(SPCommonUtil.IS_SHOW_VIP_SCAN_PAUSE, scan_vip_config.getString("onoff").equals("on"));
                        set(SPCommonUtil.VIP_SCAN_PAUSE_TIME, scan_vip_config.getInt("scan_pause_time"));
                        set(SPCommonUtil.VIP_SCAN_MAX_SHOW_COUNT, scan_vip_config.getInt("scan_max_show_count"));
                    }catch (Exception e){
                        e.printStackTrace();
                        set(SPCommonUtil.IS_SHOW_VIP_SCAN_PAUSE, false);
                    }
                    try{
                        // An absent vip_filter_config writes nothing; a present one with any field
                        // missing drops to the catch, which sets all five flags false, including
                        // ones just stored as true.
                        JSONObject export_config_old1 = jsonObject.optJSONObject("vip_filter_config");
                        if (export_config_old1 != null) {
                            set(SPCommonUtil.VIP_FILTER_FROM, export_config_old1.getString("vip_filter_from").equals("on"));
                            set(SPCommonUtil.VIP_FILTER_TIME, export_config_old1.getString("vip_filter_time").equals("on"));
                            set(SPCommonUtil.VIP_FILTER_SIZE, export_config_old1.getString("vip_filter_size").equals("on"));
                            set(SPCommonUtil.VIP_FILTER_FILTE, export_config_old1.getString("vip_filter_filter").equals("on"));
                            set(SPCommonUtil.VIP_FILTER_SORT, export_config_old1.getString("vip_filter_sort").equals("on"));
                        }
                    }catch (Exception e1){
                        e1.printStackTrace();
                        set(SPCommonUtil.VIP_FILTER_FROM, false);
                        set(SPCommonUtil.VIP_FILTER_TIME, false);
                        set(SPCommonUtil.VIP_FILTER_SIZE, false);
                        set(SPCommonUtil.VIP_FILTER_FILTE, false);
                        set(SPCommonUtil.VIP_FILTER_SORT, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (commonListBean.getConfig_key().equals(SPCommonUtil.LOGIN_FN_STATUS)) {
                try{
                    // A non-integer or null value throws and the catch stores 1 instead.
                    int config_value = Integer.valueOf(commonListBean.getConfig_value());
                    set(SPCommonUtil.LOGIN_FN_STATUS, config_value);
                }catch (Exception e){
                    e.printStackTrace();
                    set(SPCommonUtil.LOGIN_FN_STATUS, 1);
                }
            }
            else if (commonListBean.getConfig_key().equals(SPCommonUtil.COMMENT_CONFIG)) {
                set(SPCommonUtil.COMMENT_CONFIG, commonListBean.getConfig_value());
                // The raw comment config is stored first and PRAISE_CLOSE is then computed from
                // SimplifyUtil.getPraiseCloseConfit().getPraise_close() through
                // getPraiseCloseValue; this is the only write of PRAISE_CLOSE in this method.
                int value = getPraiseCloseValue(SimplifyUtil.getPraiseCloseConfit().getPraise_close());
                SPCommonUtil.set(PRAISE_CLOSE, value);
            } else if(commonListBean.getConfig_key().equals(SPCommonUtil.PAY_STATE_CONFIG)) {
                try {
                    // optInt with default 1 keeps a missing field at 1; unparsable JSON leaves
                    // both keys unchanged.
                    JSONObject config_value = new JSONObject(commonListBean.getConfig_value());
                    set(SPCommonUtil.FIND_FUNCTION, config_value.optInt("find_function",1));
                    set(SPCommonUtil.REPAIR_FUNCTION, config_value.optInt("repair_function",1));
                } catch (Exception e){
                    e.printStackTrace();
                }
            } else if (commonListBean.getConfig_key().equals(SPCommonUtil.SYSTEM_PERMISSION_CONFIG)) {
                set(SPCommonUtil.SYSTEM_PERMISSION_CONFIG, commonListBean.getConfig_value());
            } else if (commonListBean.getConfig_key().equals("ai_fn")) {
                set("ai_fn", commonListBean.getConfig_value());
            }  else if (commonListBean.getConfig_key().equals("guide_bind_phone_config")) {
                set(SPCommonUtil.GUIDE_BIND_PHONE_CONFIG, commonListBean.getConfig_value());
            }
        }
        // Fallback for an absent is_show_new_view entry is "1" here, while setCommonList1 uses
        // "2".
        if (!is_show_new_view) {
            set(SPCommonUtil.IS_OLD_SCANNER_VIEW, "1");
        }
        // Empty strings replace earlier account and switch values whenever the list omits these
        // entries.
        if (!nwdn_account_json) {//没有逆搜索域名
            set(SPCommonUtil.NWDN_ACCOUNT, "");
        }
        if (!use_nwdnapi_json) {//没有逆搜索域名
            set(SPCommonUtil.USE_NWDNAPI_JSON, "");
        }
    }


    /**
     * Dispatches keys like setCommonList with more branches, tracks more keys and afterwards
     * writes a fallback for each one the list lacked. An empty list is not rejected: the loop does
     * nothing and every fallback below is written. The body sits in one try, so an exception not
     * caught inside a branch, such as a non-numeric page_status, stops the loop, skips all
     * fallbacks and only prints the stack trace.
     */
    public static void setCommonList1(List<CommonListBean> bean) {
        if (bean == null) {
            return;
        }
        try {
            boolean is_show_new_view = false;
            boolean nwdn_account_json = false;
            boolean is_crazy_ad = false;
            boolean praise_close = false;
            boolean check_mode = false;
            boolean show_pay_channel = false;
            boolean share_des = false;
            boolean share_title = false;
            boolean share_url = false;
            boolean tx_yzf_url = false;
            boolean use_nwdnapi_json = false;
            boolean launch_show_tab = false;
            boolean attachment_param = false;

            for (int i = 0; i < bean.size(); i++) {
                CommonListBean commonListBean = bean.get(i);
                // Each entry fills at most one branch; a key given twice overwrites the earlier
                // value.
                if (bean.get(i).getConfig_key().equals("check_mode")) {
                    set(CHECK_MODE, getCheckModeValue(commonListBean.getConfig_value()));
                    check_mode = true;
                } else if (commonListBean.getConfig_key().equals(COMMONLIST_FN_JSON)) {
                    try {
                        int checkPhoneLogin = getCheckPhoneLogin(commonListBean.getConfig_value());
                        set(COMMONLIST_FN_JSON,checkPhoneLogin);
                        int oneClickLogin = getOneClickLogin(commonListBean.getConfig_value());
                        set(COMMONLIST_FN_JSON_ONE_CLICK_LOGIN,oneClickLogin);
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.getMessage();
                    }
                }
                else if (bean.get(i).getConfig_key().equals(SHOW_PAY_CHANNEL)) {
                    set(SHOW_PAY_CHANNEL, commonListBean.getConfig_value());
                    show_pay_channel = true;
                } else if (bean.get(i).getConfig_key().equals(PRAISE_CLOSE)) {
                    // Only marks the key as seen; nothing is stored, which keeps the fallback
                    // after the loop from resetting PRAISE_CLOSE.
                    praise_close = true;
                } else if (bean.get(i).getConfig_key().equals("share_content")) {
                    set(SHARE_DES, commonListBean.getConfig_value());
                    share_des = true;
                } else if (bean.get(i).getConfig_key().equals("share_url")) {
                    set(SHARE_URL, commonListBean.getConfig_value());
                    share_url = true;
                } else if (bean.get(i).getConfig_key().equals("share_title")) {
                    set(SHARE_TITLE, commonListBean.getConfig_value());
                    share_title = true;
                } else if (bean.get(i).getConfig_key().equals("is_crazy_ad")) {
                    set(IS_CRAZY_AD, commonListBean.getConfig_value());
                    is_crazy_ad = true;
                } else if (bean.get(i).getConfig_key().equals("is_close_tab")) {
                    // A non-integer value stores 1 here instead of leaving the loop.
                    try {
                        set(IS_CLOSE_TAB, Integer.valueOf(commonListBean.getConfig_value()));
                    } catch (Exception e) {
                        set(IS_CLOSE_TAB, 1);
                    }
                } else if (bean.get(i).getConfig_key().equals("tx_yzf_url")) {
                    set(SPCommonUtil.SERVICE_URL, commonListBean.getConfig_value());
                    tx_yzf_url = true;
                } else if (bean.get(i).getConfig_key().equals("is_show_new_view")) {//是否是新样式
                    set(SPCommonUtil.IS_OLD_SCANNER_VIEW, commonListBean.getConfig_value());
                    is_show_new_view = true;
                } else if (commonListBean.getConfig_key().equals("nwdn_account_json")) {//逆搜索账号
                    set(SPCommonUtil.NWDN_ACCOUNT, commonListBean.getConfig_value());
                    nwdn_account_json = true;
                } else if (commonListBean.getConfig_key().equals("use_nwdnapi_json")) {//逆搜索切换开关
                    set(SPCommonUtil.USE_NWDNAPI_JSON, commonListBean.getConfig_value());
                    use_nwdnapi_json = true;
                } else if (commonListBean.getConfig_key().equals("page_show_json")) {//优惠页配置
                    set(SPCommonUtil.PAGE_SHOW_JSON, commonListBean.getConfig_value());
                } else if (bean.get(i).getConfig_key().equals("vip_cutdown")) {
                    set(SPCommonUtil.TIME_INTERVAL, commonListBean.getConfig_value());
                } else if (bean.get(i).getConfig_key().equals("launch_show_tab_json")) {
                    set(SPCommonUtil.LAUNCH_SHOW_TAB, SimplifyUtil.getLaunchTab(commonListBean.getConfig_value()));
                    launch_show_tab = true;
                } else if (bean.get(i).getConfig_key().equals(PAGE_STATUS)) {
                    set(PAGE_STATUS, Integer.parseInt(commonListBean.getConfig_value()));
                } else if (bean.get(i).getConfig_key().equals(BUTTON_TEXT)) {
                    set(BUTTON_TEXT, commonListBean.getConfig_value());
                } else if (bean.get(i).getConfig_key().equals("tmp_unlogin_can_num")) {
                    // Same rule as in setCommonList: empty stores 0, a number stores itself,
                    // anything else 20.
                    int vip_cutdown = 0;
                    String config_value = commonListBean.getConfig_value();
                    if(!TextUtils.isEmpty(config_value)){
                        vip_cutdown = 20;
                        try {
                            int i1 = Integer.parseInt(config_value);
                            vip_cutdown = i1;
                        } catch (Exception e) {
                        }

                    }
                    set(SPCommonUtil.UNLOGIN_DEF_CAN_NUM, vip_cutdown);
                } else if (commonListBean.getConfig_key().equals("recover_nice_hint")) {
                    set(SPCommonUtil.RECOVER_NICE_HINT, commonListBean.getConfig_value());
                } else if (commonListBean.getConfig_key().equals("pay_status")) {
                    set(SPCommonUtil.PAY_STATUS, commonListBean.getConfig_value());
                } else if (commonListBean.getConfig_key().equals("engineer_service_json")){
                    try{
                        String config_value = commonListBean.getConfig_value();
                        // Also stores disk_rec_status and disk_url; a missing field stops the
                        // writes at that point, and this catch takes any exception type.
                        JSONObject jsonObject = new JSONObject(config_value);
                        set(SPCommonUtil.ENGINEER_SERVICE_STATUS, jsonObject.getString("service_status"));
                        set(SPCommonUtil.ENGINEER_SERVICE_URL, jsonObject.getString("service_url"));
                        set(SPCommonUtil.ENGINEER_DISK_STATUS, jsonObject.getString("disk_rec_status"));
                        set(SPCommonUtil.ENGINEER_DISK_URL, jsonObject.getString("disk_url"));
                        set(SPCommonUtil.IS_HAVE_SUBSCRIBE_ORDER, !jsonObject.getString("is_have_subscribe_order").equals("0"));
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                } else if (commonListBean.getConfig_key().equals(SPCommonUtil.FREE_USE_JSON)) {
                    try {
                        String config_value = commonListBean.getConfig_value();
                        if(!TextUtils.isEmpty(config_value)){
                            Gson gson  = new Gson();
                            // Same per-channel pick as in setCommonList: the last matching element
                            // wins and no match leaves FREE_USE_NUM unchanged.
                            List<FreeNumBean> freeNumBeanList = gson.fromJson(config_value, new TypeToken<ArrayList<FreeNumBean>>() {}.getType());
                            for (FreeNumBean freeNumBean : freeNumBeanList) {
                                if(HttpDataChannelUtil.getChannel(HttpCoreBaseLibInitializer.getInstance()).equals(freeNumBean.getChannel())){
                                    set(SPCommonUtil.FREE_USE_NUM,freeNumBean.getFree_num());
                                }
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } else if (commonListBean.getConfig_key().equals(ATTACHMENT_PARAM)) {//免广告配置Json
                    try {
                        String config_value = commonListBean.getConfig_value();
                        setAttachmentParam(config_value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Set even when setAttachmentParam threw, so a present but unreadable
                    // attachment_param does not trigger defAttachmentParam after the loop;
                    // setAttachmentParam writes those defaults itself only for empty or unparsable
                    // input.
                    attachment_param = true;
                }
                else if (commonListBean.getConfig_key().equals(SCAN_FREE_USE_JSON)) {//扫码免费使用次数
                    try {
                        String config_value = commonListBean.getConfig_value();
                        // Nothing is persisted for this key: the parsed ScanFreeUseNumBean is
                        // wrapped in ScanFreeNumInitEvent and posted on EventBus.
                        ScanFreeUseNumBean scanFreeUseNumBean = (new Gson()).fromJson(config_value, ScanFreeUseNumBean.class);
                        EventBus.getInstance().post(new ScanFreeNumInitEvent(scanFreeUseNumBean));
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } else if (commonListBean.getConfig_key().equals(UPLOAD_USER_ACTION_LOG_STATUS)) {
                    set(UPLOAD_USER_ACTION_LOG_STATUS, commonListBean.getConfig_value());
                }
                else if (commonListBean.getConfig_key().equals("service_json")) {
                    try {
                        // setServiceParms falls back to defaults on its own failures; this catch
                        // discards anything else without logging.
                        setServiceParms(commonListBean.getConfig_value());
                    } catch (Exception e) {
                    }
                } else if (commonListBean.getConfig_key().equals("vip_guide_config")) {
                    try {
                        set(SPCommonUtil.VIP_GUIDE_CONFIG, commonListBean.getConfig_value());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (commonListBean.getConfig_key().equals("refund_enter_config")) {
                    try {
                        set(SPCommonUtil.REFUND_ENTER_CONFIG, commonListBean.getConfig_value());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (commonListBean.getConfig_key().equals("addition_param")) {
                    try {
                        String config_value = commonListBean.getConfig_value();
                        set(SPCommonUtil.ADDITION_PARAM, config_value);
                        JSONObject jsonObject = new JSONObject(config_value);
                        JSONObject icp_record = jsonObject.optJSONObject("icp_record");
                        if (icp_record != null) {
                            set(SPCommonUtil.ICP_SHOW_TEXT, icp_record.optString("show_txt"));
                            set(SPCommonUtil.ICP_URL, icp_record.optString("skip_url"));
                        }
                        JSONObject export_config_mode = jsonObject.optJSONObject("export_config_mode");
                        if (export_config_mode != null) {
                            int export_mode = export_config_mode.getInt("export_mode");
                            set(SPCommonUtil.EXPORT_CONFIG_MODE, export_mode);
                        }
                        JSONObject export_config_new = jsonObject.optJSONObject("export_config_new");
                        if (export_config_new != null) {
                            set(SPCommonUtil.EXPORT_CONFIG_NEW, export_config_new.toString());
                        }

                        JSONObject export_config_old = jsonObject.optJSONObject("export_config_old");
                        if (export_config_old != null) {
                            int first_guide_popup_show = export_config_old.getInt("first_guide_popup_show");
                            set(SPCommonUtil.FIRST_GUIDE_POPUP_SHOW, first_guide_popup_show);
                        }
                        try{
                            // As in setCommonList, an absent scan_vip_config ends in the catch and
                            // turns IS_SHOW_VIP_SCAN_PAUSE false.
                            JSONObject scan_vip_config = jsonObject.optJSONObject("scan_vip_config");
                            set(SPCommonUtil.IS_SHOW_VIP_SCAN_PAUSE, scan_vip_config.getString("onoff").equals("on"));
                            set(SPCommonUtil.VIP_SCAN_PAUSE_TIME, scan_vip_config.getInt("scan_pause_time"));
                            set(SPCommonUtil.VIP_SCAN_MAX_SHOW_COUNT, scan_vip_config.getInt("scan_max_show_count"));
                        }catch (Exception e){
                            e.printStackTrace();
                            set(SPCommonUtil.IS_SHOW_VIP_SCAN_PAUSE, false);
                        }
                        try{
                            JSONObject export_config_old1 = jsonObject.optJSONObject("vip_filter_config");
                            if (export_config_old1 != null) {
                                set(SPCommonUtil.VIP_FILTER_FROM, export_config_old1.getString("vip_filter_from").equals("on"));
                                set(SPCommonUtil.VIP_FILTER_TIME, export_config_old1.getString("vip_filter_time").equals("on"));
                                set(SPCommonUtil.VIP_FILTER_SIZE, export_config_old1.getString("vip_filter_size").equals("on"));
                                set(SPCommonUtil.VIP_FILTER_FILTE, export_config_old1.getString("vip_filter_filter").equals("on"));
                                set(SPCommonUtil.VIP_FILTER_SORT, export_config_old1.getString("vip_filter_sort").equals("on"));
                            }
                        }catch (Exception e1){
                            e1.printStackTrace();
                            set(SPCommonUtil.VIP_FILTER_FROM, false);
                            set(SPCommonUtil.VIP_FILTER_TIME, false);
                            set(SPCommonUtil.VIP_FILTER_SIZE, false);
                            set(SPCommonUtil.VIP_FILTER_FILTE, false);
                            set(SPCommonUtil.VIP_FILTER_SORT, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (commonListBean.getConfig_key().equals(SPCommonUtil.LOGIN_FN_STATUS)) {
                    try{
                        int config_value = Integer.valueOf(commonListBean.getConfig_value());
                        set(SPCommonUtil.LOGIN_FN_STATUS, config_value);
                    }catch (Exception e){
                        e.printStackTrace();
                        set(SPCommonUtil.LOGIN_FN_STATUS, 1);
                    }
                }
                else if (commonListBean.getConfig_key().equals(SPCommonUtil.COMMENT_CONFIG)) {

                    set(SPCommonUtil.COMMENT_CONFIG, commonListBean.getConfig_value());
                    // The PRAISE_CLOSE fallback after the loop runs later, so the value written
                    // here survives only when the list also carries a praise_close entry;
                    // otherwise it is replaced by 1.
                    int value = getPraiseCloseValue(SimplifyUtil.getPraiseCloseConfit().getPraise_close());
                    SPCommonUtil.set(PRAISE_CLOSE, value);
                }
                else if (commonListBean.getConfig_key().equals(SPCommonUtil.PAY_STATE_CONFIG)) {
                    try {
                        JSONObject config_value = new JSONObject(commonListBean.getConfig_value());
                        set(SPCommonUtil.FIND_FUNCTION, config_value.optInt("find_function",1));
                        set(SPCommonUtil.REPAIR_FUNCTION, config_value.optInt("repair_function",1));
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else if (commonListBean.getConfig_key().equals(SPCommonUtil.SYSTEM_PERMISSION_CONFIG)) {
                    set(SPCommonUtil.SYSTEM_PERMISSION_CONFIG, commonListBean.getConfig_value());
                }  else if (commonListBean.getConfig_key().equals("ai_fn")) {
                    set("ai_fn", commonListBean.getConfig_value());
                }
                else if (commonListBean.getConfig_key().equals("payment_conf")) {
                    try{
                        String config_value = commonListBean.getConfig_value();
                        // Each section is read with getJSONObject, so the first missing one throws
                        // and stops the rest; values inside use optInt (0 when absent) or
                        // optString. VIP_PAGE_QUICK_WECHAT_LOGIN gets the onoff string that
                        // isVipQuickLogin compares with "on".
                        JSONObject jsonObject = new JSONObject(config_value);
                        set(PAY_PTOTOCOL_SHOW_STATE,jsonObject.getJSONObject("pay_ptotocol_show_state").optInt("value"));
                        set(PAY_PTOTOCOL_HINT,jsonObject.getJSONObject("pay_ptotocol_hint").optInt("value"));
                        set(PAY_PTOTOCOL_SELECT_STATE,jsonObject.getJSONObject("pay_ptotocol_select_state").optInt("value"));
                        set(PAY_PTOTOCOL_CHANNEL,jsonObject.getJSONObject("pay_ptotocol_channel").toString());
                        set(VIP_PAGE_QUICK_WECHAT_LOGIN,jsonObject.getJSONObject("vip_page_quick_wechat_login").optString("onoff"));
                        set(VIP_CHECK_COUPON,jsonObject.getJSONObject("vip_check_coupon").optString("onoff"));
                    } catch(Exception e){
                        e.printStackTrace();
                        e.toString();
                    }
                } else if (commonListBean.getConfig_key().equals("guide_bind_phone_config")) {
                    set(SPCommonUtil.GUIDE_BIND_PHONE_CONFIG, commonListBean.getConfig_value());
                }
            }
            // Fallbacks for keys the loop never saw; they run only when the loop ended without an
            // exception reaching the outer catch.
            if (!is_show_new_view) {
                set(SPCommonUtil.IS_OLD_SCANNER_VIEW, "2");
            }
            if (!nwdn_account_json) {//没有逆搜索域名
                set(SPCommonUtil.NWDN_ACCOUNT, "");
            }
            if (!is_crazy_ad) {//没有疯狂广告
                set(SPCommonUtil.IS_CRAZY_AD, "2");
            }
            if (!praise_close) {
                set(SPCommonUtil.PRAISE_CLOSE, 1);
            }
            if (!check_mode) {//没有审核模式
                set(SPCommonUtil.CHECK_MODE, 1);
            }
            // Fallback pay channel list "1,2" when the list has no show_pay_channel entry.
            if (!show_pay_channel) {
                set(SPCommonUtil.SHOW_PAY_CHANNEL, "1,2");
            }
            if (!share_des) {
                set(SPCommonUtil.SHARE_DES, "");
            }
            if (!share_title) {
                set(SPCommonUtil.SHARE_TITLE, "");
            }
            if (!share_url) {
                set(SPCommonUtil.SHARE_URL, "");
            }
            if (!tx_yzf_url) {
                set(SPCommonUtil.SERVICE_URL, "");
            }
            if (!use_nwdnapi_json) {//没有逆搜索域名
                set(SPCommonUtil.USE_NWDNAPI_JSON, "");
            }
            if (!launch_show_tab) {
                set(SPCommonUtil.LAUNCH_SHOW_TAB, "1");
            }
            // Without an attachment_param entry, the switches reset by defAttachmentParam are set
            // false.
            if (!attachment_param) {
                defAttachmentParam();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Parses the attachment_param JSON and stores, for each section, a switch computed by isOn or
     * isOnv1 from its effect_channel, effect_time and effect_version, plus its title, description
     * or URL. Empty text or a Gson parse failure resets the switches through defAttachmentParam.
     * Exceptions raised after parsing are not caught here and reach the caller, leaving the keys
     * already written.
     */
    private static void setAttachmentParam(String config_value) {
        if (TextUtils.isEmpty(config_value)) {//赋予默认值
            defAttachmentParam();
            return;
        }
        AttachmentBean attachmentBean = null;
        try {
            attachmentBean = GsonUtils.fromJson(config_value, AttachmentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            // attachmentBean stays null after this, so the else branch below resets the same
            // switches a second time.
            defAttachmentParam();
        }
        if (attachmentBean != null) {
            try {
                JSONObject jsonObject = new JSONObject(config_value);
                // debugHmSwitch is read separately with org.json in its own try, so its absence
                // does not stop the sections below.
                JSONObject debugHmSwitch = jsonObject.getJSONObject("debugHmSwitch");
                SPCommonUtil.set(DEBUGHMSWITCH, debugHmSwitch.getString("onoff"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //申诉页
            set(APPEAL_ON, isOn(attachmentBean.getAppeal().getEffect_channel(), attachmentBean.getAppeal().getEffect_time(), attachmentBean.getAppeal().getEffect_version()));
            set(APPEAL_URL, attachmentBean.getAppeal().getUrl());
            set(APPEAL_TITLE, attachmentBean.getAppeal().getHit_title());
            //退款页
            set(REFOUND_ON, isOn(attachmentBean.getRefund().getEffect_channel(), attachmentBean.getRefund().getEffect_time(), attachmentBean.getRefund().getEffect_version()));
            set(REFOUND_URL, attachmentBean.getRefund().getUrl());
            set(REFOUND_TITLE, attachmentBean.getRefund().getHit_title());
            set(BUY_PAGE_HIT_ON, isOn(attachmentBean.getBuy_page_hit().getEffect_channel(), attachmentBean.getBuy_page_hit().getEffect_time(), attachmentBean.getBuy_page_hit().getEffect_version()));
            set(BUY_PAGE_HIT_TITLE, attachmentBean.getBuy_page_hit().getHit_title());
            set(BUY_PAGE_HIT_DES, attachmentBean.getBuy_page_hit().getHit_des());
            set(BUY_HIT_ON, isOn(attachmentBean.getBuy_hit().getEffect_channel(), attachmentBean.getBuy_hit().getEffect_time(), attachmentBean.getBuy_hit().getEffect_version()));
            set(BUY_HIT_TITLE, attachmentBean.getBuy_hit().getHit_title());
            set(BUY_HIT_DES, attachmentBean.getBuy_hit().getHit_des());
            set(PAY_PROTOCOL_ON, isOn(attachmentBean.getPay_protocol().getEffect_channel(), attachmentBean.getPay_protocol().getEffect_time(), attachmentBean.getPay_protocol().getEffect_version()));
            set(PAY_PROTOCOL_TITLE, attachmentBean.getPay_protocol().getHit_title());
            set(PAY_PROTOCOL_URL, attachmentBean.getPay_protocol().getUrl());

            set(PRIVILEGE_TAG_ON, isOn(attachmentBean.getPrivilege_tag().getEffect_channel(), attachmentBean.getPrivilege_tag().getEffect_time(), attachmentBean.getPrivilege_tag().getEffect_version()));
            set(PRIVILEGE_TAG_TITLE, attachmentBean.getPrivilege_tag().getHit_title());

            set(BUY_PAGE_KEEP_USER_HIT_ON, isOn(attachmentBean.getBuy_page_keepuser().getEffect_channel(), attachmentBean.getBuy_page_keepuser().getEffect_time(), attachmentBean.getBuy_page_keepuser().getEffect_version()));
            set(BUY_PAGE_KEEP_USER_HIT_TITLE, attachmentBean.getBuy_page_keepuser().getHit_title());
            set(BUY_PAGE_KEEP_USER_HIT_DES, attachmentBean.getBuy_page_keepuser().getHit_des());

            set(ACCOUNT_PASSWORD_LOGIN_ON, isOnv1(attachmentBean.getAccount_password_login().getEffect_channel(), attachmentBean.getAccount_password_login().getEffect_time(), attachmentBean.getAccount_password_login().getEffect_version()));

            set(PERSONAL_AD_TITLE, TextUtils.isEmpty(attachmentBean.getPersonality_ad_recommend().getHit_title())?"推荐":attachmentBean.getPersonality_ad_recommend().getHit_title());
            set(PERSONAL_AD_STATUS, isOnv1(attachmentBean.getPersonality_ad_recommend().getEffect_channel(), attachmentBean.getPersonality_ad_recommend().getEffect_time(), attachmentBean.getPersonality_ad_recommend().getEffect_version())?attachmentBean.getPersonality_ad_recommend().getStatus():1);


        } else {
            // Reached whenever no AttachmentBean was produced.
            defAttachmentParam();
        }
    }

    /**
     * Sets APPEAL_ON, REFOUND_ON, BUY_PAGE_HIT_ON, BUY_HIT_ON, PAY_PROTOCOL_ON and
     * PRIVILEGE_TAG_ON to false; BUY_PAGE_KEEP_USER_HIT_ON, the isOnv1-based keys, titles, URLs
     * and DEBUGHMSWITCH keep whatever was stored before.
     */
    private static void defAttachmentParam() {
        set(APPEAL_ON, false);
        set(REFOUND_ON, false);
        set(BUY_PAGE_HIT_ON, false);
        set(BUY_HIT_ON, false);
        set(PAY_PROTOCOL_ON, false);
        set(PRIVILEGE_TAG_ON, false);

    }


    /**
     * Decides whether a section is active now: effect_time must be "start_end" in whole hours, and
     * effect_channel and effect_version must contain the current channel and version name as plain
     * substrings. A start not above end gives start <= hour < end; a larger start wraps past
     * midnight, hour >= start or hour < end. "9_18" is on at 17 and off at 18; "22_6" is on at 23
     * and 3 but off at 12; "0_0" is never on. Any other shape, or an exception such as a null
     * argument, yields false.
     */
    private static boolean isOn(String effect_channel, String effect_time, String effect_version) {
        boolean isOn = false;
        try {
            String[] time_array = effect_time.split("_");
            String curChannel = HttpDataChannelUtil.getChannel(HttpCoreBaseLibInitializer.getInstance());
            if (time_array.length == 2) {
                int first_int = Integer.valueOf(time_array[0]);
                int last_int = Integer.valueOf(time_array[1]);
                Date date = new Date();
                // Date.getHours gives the hour 0 to 23 in the device's default time zone, so
                // windows follow local time.
                int curTime = date.getHours();
                String curVersion = AppUtils.getAppVersionName();
                if (first_int <= last_int) {
                    if (effect_channel.contains(curChannel) && curTime >= first_int && curTime < last_int && effect_version.contains(curVersion)) {
                        isOn = true;
                    }
                } else {
                    if (effect_channel.contains(curChannel) && (curTime >= first_int || curTime < last_int) && effect_version.contains(curVersion)) {
                        isOn = true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOn;
    }

    /**
     * Same channel and hour window as isOn, but the version is a comparison: effect_version may
     * start with >=, <=, =, > or <, and without an operator means equality. Both versions become
     * integers by deleting the dots, so ">=2.1.0" gives 210 and a current "2.3.1" gives 231, which
     * passes. Any exception, such as an effect_time without '_' or a version with other
     * characters, is swallowed and yields false; parts after the second '_' are ignored.
     */
    private static boolean isOnv1(String effect_channel, String effect_time, String effect_version) {
        boolean isOn = false;
        try {
            String[] time_array = effect_time.split("_");
            String curChannel = HttpDataChannelUtil.getChannel(HttpCoreBaseLibInitializer.getInstance());
            int first_int = Integer.valueOf(time_array[0]);
            int last_int = Integer.valueOf(time_array[1]);
            Date date = new Date();
            int curTime = date.getHours();
            String curVersion = AppUtils.getAppVersionName();
            // replace removes every occurrence, so operator characters anywhere in the string are
            // stripped before parsing.
            int code = Integer.valueOf(effect_version.replace(">","").replace("<","").replace("=","").replace(".",""));
            int cur_code = Integer.valueOf(curVersion.replace(".",""));
            boolean isContainsVersion = false;
            // The two-character operators are tested before > and <, otherwise ">=" would be taken
            // as ">" and its equal case lost.
            if(effect_version.startsWith(">=")){
                isContainsVersion = cur_code >= code;
            }else if(effect_version.startsWith("<=")){
                isContainsVersion = cur_code <= code;
            }else if(effect_version.startsWith("=")){
                isContainsVersion = cur_code == code;
            }else if(effect_version.startsWith(">")){
                isContainsVersion = cur_code > code;
            }else if(effect_version.startsWith("<")){
                isContainsVersion = cur_code < code;
            }else{
                isContainsVersion = cur_code == code;
            }
            if (first_int <= last_int) {
                if (effect_channel.contains(curChannel) && curTime >= first_int && curTime < last_int && isContainsVersion) {
                    isOn = true;
                }
            } else {
                if (effect_channel.contains(curChannel) && (curTime >= first_int || curTime < last_int) && isContainsVersion) {
                    isOn = true;
                }
            }
        } catch (Exception e) {
        }
        return isOn;
    }


    //默认一些按钮的配置
    private static void setDefaultServiceParams() {
        set(ORDER_SERVICE_ON, false);
        set(MID_SERVICE_ON, false);

    }

    /**
     * Reads service_json as an array of ServiceConfigBean and uses the second element for the
     * ORDER_SERVICE keys and the third for the MID_SERVICE keys; the first is not read. A switch
     * counts as on only for exactly "on". On any exception, such as fewer than three elements,
     * both switches become false through setDefaultServiceParams while titles and URLs already
     * written stay; with two elements the order title and URL update but ORDER_SERVICE_ON still
     * ends false.
     */
    private static void setServiceParms(String config_value) {
        try {
            List<ServiceConfigBean> serviceConfigBeans = new Gson().fromJson(config_value, new TypeToken<ArrayList<ServiceConfigBean>>() {
            }.getType());
            set(ORDER_SERVICE_ON, serviceConfigBeans.get(1).getSwitchX().equals("on"));
            set(ORDER_SERVICE_TITLE, serviceConfigBeans.get(1).getEntrance_text());
            set(ORDER_SERVICE_URL, serviceConfigBeans.get(1).getService_url());
            set(MID_SERVICE_ON, serviceConfigBeans.get(2).getSwitchX().equals("on"));
            set(MID_SERVICE_TITLE, serviceConfigBeans.get(2).getEntrance_text());
            set(MID_SERVICE_URL, serviceConfigBeans.get(2).getService_url());
        } catch (Exception e) {
            setDefaultServiceParams();
        }

    }


}
