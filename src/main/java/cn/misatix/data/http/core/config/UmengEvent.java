/*
 * Holds string constants used as analytics event names and as attribute keys and values.
 * generateMap turns a flat argument list into an attribute map; for example,
 * generateMap(Um_Key_LoginMode_key, Um_Key_LoginMode_wx) gives a one-entry map from
 * Um_Key_LoginMode to 微信. The class holds no state beyond these constants.
 */
package cn.misatix.data.http.core.config;

import java.util.HashMap;
import java.util.Map;

public class UmengEvent {
    //登录按钮
    public static final String login_btn = "login_btn";
    public static final String login_wx = "login_wx";
    public static final String login_qq = "login_qq";
    public static final String acty_login = "acty_login";

    //会员中心入口
    public static final String click_vip = "click_vip";


    //首页功能入口统计
    public static final String home_wx_export_service = "home_wx_export_service";
    public static final String home_wx_chat_export = "home_wx_chat_export";
    public static final String home_wx_contact_export = "home_wx_contact_export";
    public static final String home_wx_amr_export = "home_wx_amr_export";

    public static final String home_menu_pic_scan = "home_menu_pic_scan";
    public static final String home_menu_pic_repair = "home_menu_pic_repair";
    public static final String home_menu_pic_dahaze = "home_menu_pic_dahaze";
    public static final String home_menu_pic_contrasenhance = "home_menu_pic_contrasenhance";
    public static final String home_menu_pic_beauty = "home_menu_pic_beauty";
    public static final String home_menu_pic_pic2pdf = "home_menu_pic_pic2pdf";
    public static final String home_menu_pic_bigger = "home_menu_pic_bigger";
    public static final String home_menu_pic_tretchrestore = "home_menu_pic_tretchrestore";
    public static final String home_menu_pic_addcolor = "home_menu_pic_addcolor";
    public static final String home_menu_pic_pics = "home_menu_pic_pics";

    //  运营统计
    //  分微信 qq 相册其他
    public static final String h_menu_pic_wx = "h_menu_pic_wx";
    public static final String h_menu_pic_qq = "h_menu_pic_qq";
    public static final String h_menu_pic_ablum = "h_menu_pic_ablum";
    public static final String h_menu_pic_other = "h_menu_pic_other";
    //视频
    public static final String h_menu_v_wx = "h_menu_v_wx";
    public static final String h_menu_v_qq = "h_menu_v_qq";
    public static final String h_menu_v_ablum = "h_menu_v_ablum";
    public static final String h_menu_v_other = "h_menu_v_other";
    //源文件
    public static final String h_menu_file_wx = "h_menu_file_wx";
    public static final String h_menu_file_qq = "h_menu_file_qq";
    public static final String h_menu_file_other = "h_menu_file_other";
    //备份
    public static final String h_menu_a_wx = "h_menu_a_wx";
    public static final String h_menu_a_qq = "h_menu_a_qq";
    public static final String h_menu_a_record = "h_menu_a_record";
    public static final String h_menu_a_other = "h_menu_a_other";

    public static final String h_menu_pic_rec = "h_menu_pic_rec"; // 照片修复入口


    //key & value
    public final static String Um_Key_LoginMode_key = "Um_Key_LoginMode";
    /**
     * Values for the login-mode key are display text rather than codes, so comparisons must use
     * these exact strings.
     */
    public final static String Um_Key_LoginMode_wx = "微信";
    public final static String Um_Key_LoginMode_qq = "QQ";
    public final static String Um_Key_LoginMode_phone = "手机";
    public final static String Um_Key_LoginMode_iphone = "苹果";
    public final static String Um_Key_LoginMode_orthr = "其他";

    public static final String Um_Key_FailureReason_key = "Um_Key_FailureReason";

    /**
     * These three event names have the same strings as the constants of the same name in
     * UmengNewEvent, so either class yields the same event name.
     */
    public final static String Um_Event_ClickLogin = "Um_Event_ClickLogin";
    public final static String Um_Event_LoginSucceeded = "Um_Event_LoginSucceeded";
    public final static String Um_Event_LoginFailed = "Um_Event_LoginFailed";

    //友盟分享

    public static final String share_app_wx = "share_app_wx";
    public static final String share_app_wxcircle = "share_app_wxcircle";
    public static final String share_app_qq = "share_app_qq";
    public static final String share_app_qzone = "share_app_qzone";

    /**
     * Keys go through String.valueOf, so a non-string key becomes its toString text and a null key
     * becomes the text null. Values are stored as they are, and may be null.
     */
    public static Map<String, Object> generateMap(Object... objects) {
        // An odd count would leave a key without a value and make objects[i + 1] run past the end,
        // so it is rejected first. Zero arguments pass the check and give an empty map.
        if (objects.length % 2 != 0) {
            throw new IllegalArgumentException("Key-value pairs count must be even.");
        }

        Map<String, Object> params = new HashMap<>();

        int i = 0;
        while (i < objects.length) {
            // A repeated key replaces the earlier value: generateMap("a", 1, "a", 2) gives {a=2}.
            params.put(String.valueOf(objects[i]), objects[i + 1]);
            i = i + 2;
        }
        return params;
    }
}
