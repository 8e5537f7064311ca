package app.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.util.AppHolder;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.utils.SimplifyUtil;

public class SchemeUrls {

    // Package names of the apps that share this module
    public static final String PHOTO_SCANNER_PRO = "cn.zhilianda.photo.scanner.pro";
    /**
     * OCR_SCANNER has no case in any switch here, so the login, result and VIP URLs are empty for
     * it and isAdvancedFeatureSupported returns false.
     */
    public static final String OCR_SCANNER = "cn.zalmevex.ocr.scanner";
    public static final String PICTURE_SCANNER_SPIRIT = "cn.yunzhimi.picture.scanner.spirit";
    public static final String PICTURE_SCANNER_MASTER = "cn.zhixiaohui.picture.scanner.master";
    public static final String PICTURE_RECOVER_REPAIR = "cn.zhixiaohui.picture.recover.repair";
    public static final String PHOTO_RESTORE_DISKDIGGER = "cn.yunxiaozhi.photo.recovery.restore.diskdigger";
    public static final String PICTURE_RESTORE_MASTER = "com.zlj.picture.recover.restore.master";
    public static final String EMPTY_PACKAGE = "";
    public static final String PICTURE_RECOVERY = "cn.zalmevex.picture.recovery";
    public static final String IMAGE_MANAGEMENT_REC = "cn.zalmevex.image.management.rec";
    public static final String EMPTY_PACKAGE_ALT = "";
    public static final String EMPTY_PACKAGE_EXTRA = "";
    public static final String DATA_RECOVERY = "cn.zhilianda.data.recovery";
    public static final String RECOVERY_MASTER = "cn.zalmevex.recovery.master";
    public static final String FRIEND_RECOVERY = "cn.zhilianda.friend.recovery";
    public static final String DATAREC_RECOVER = "com.gteam.datarec.recover";
    public static final String WECHAT_RESTORE_HELPER = "com.zlj.wechat.recover.restore.helper";
    public static final String WECHAT_RECOVERY_HELPER = "cn.zhixiaohui.wechat.recovery.helper";
    public static final String CHAT_RECOVERY = "cn.zalmevex.chat.recovery";
    public static final String CHAT_RECOVERY_MANAGER = "cn.zhilianda.chat.recovery.manager";
    public static final String TOPSPEED_RECOVERY = "cn.yunzhimi.topspeed.recovery";
    public static final String DATA_RESTORE_ELF = "com.zlj.data.recover.restore.elf";
    public static final String PHONE_RECOVERY = "cn.zhixiaohui.phone.recovery";
    public static final String DATA_RECOVERY_CLEARER = "cn.yunxiaozhi.data.recovery.clearer";
    public static final String IMAGE_TO_TEXT_OCR = "cn.yunzhimi.imagetotext.ocr";
    /**
     * WXREC_HELPER is likewise absent from every switch and gets the same empty URLs and false
     * feature check.
     */
    public static final String WXREC_HELPER = "com.datarec.wxrec.helper";
    public static final String VIDEO_DATA_RECOVERY = "cn.yunxiaozhi.video.data.recovery";
    public static final String PHOTORECOVERY_DISKDIGGER = "cn.zxh.recovery.photorecovery.diskdigger";
    public static final String WECHAT_RECOVERY_RESTORE = "com.yxz.recovery.restore.wechat";

    /**
     * Each case label falls through to the same return, and a package with no case reaches an
     * identical return after the switch, so the result is SimplifyUtil.isShowPay() for every
     * package.
     */
    public static boolean isPayEnabled() {
        // Every method here reads the package name afresh from the application, so results follow
        // the installed package rather than any stored setting.
        String packageName = AppHolder.getApp().getPackageName();
        switch (packageName) {
            case PHOTO_SCANNER_PRO:

            case PICTURE_SCANNER_SPIRIT:
            case PICTURE_SCANNER_MASTER:

            case PICTURE_RECOVER_REPAIR:
            case PHOTORECOVERY_DISKDIGGER:
            case PHOTO_RESTORE_DISKDIGGER:

            case PICTURE_RESTORE_MASTER:
            case WECHAT_RESTORE_HELPER:
            case DATA_RESTORE_ELF:

            case PICTURE_RECOVERY:
            case IMAGE_MANAGEMENT_REC:

            case DATA_RECOVERY:

            case RECOVERY_MASTER:

            case FRIEND_RECOVERY:
            case CHAT_RECOVERY_MANAGER:

            case TOPSPEED_RECOVERY:
            case PHONE_RECOVERY:
            case DATA_RECOVERY_CLEARER:

            case IMAGE_TO_TEXT_OCR:

            case CHAT_RECOVERY:
            case WECHAT_RECOVERY_HELPER:

            case DATAREC_RECOVER:

            case VIDEO_DATA_RECOVERY:

            case WECHAT_RECOVERY_RESTORE:

                return SimplifyUtil.isShowPay();
        }

        return SimplifyUtil.isShowPay();
    }

    /**
     * True only for the sixteen packages listed before the break; every other package, such as
     * PHOTORECOVERY_DISKDIGGER, PICTURE_RECOVERY or VIDEO_DATA_RECOVERY, falls to default and
     * keeps result false.
     */
    public static boolean isAdvancedFeatureSupported() {
        String packageName = AppHolder.getApp().getPackageName();

        // result starts false and only the listed cases set it, so the default branch needs no
        // statement.
        boolean result = false;

        switch (packageName) {
            case PHOTO_SCANNER_PRO:

            case PICTURE_SCANNER_MASTER:

            case PICTURE_RECOVER_REPAIR:
            case PHOTO_RESTORE_DISKDIGGER:

            case PICTURE_RESTORE_MASTER:
            case DATA_RESTORE_ELF:

            case CHAT_RECOVERY:

            case IMAGE_TO_TEXT_OCR:

            case DATA_RECOVERY:

            case RECOVERY_MASTER:

            case CHAT_RECOVERY_MANAGER:

            case PICTURE_SCANNER_SPIRIT:

            case TOPSPEED_RECOVERY:

            case PHONE_RECOVERY:
            case WECHAT_RECOVERY_HELPER:

            case WECHAT_RESTORE_HELPER:
                result = true;
                break;


            default:


                break;
        }
        return result;
    }


    public static String getMainUrl() {
        String packageName = AppHolder.getApp().getPackageName();
        return "scheme://" + packageName + "/mainActy";
    }

    /**
     * Same pattern as getMainUrl with the CustomerActivity path.
     */
    public static String getCustomerSchemeUrl() {
        String packageName = AppHolder.getApp().getPackageName();
        return "scheme://" + packageName + "/CustomerActivity";
    }

    /**
     * ACTION_VIEW lets Android resolve the URL to an activity whose intent filter matches the
     * scheme, host and path; if none matches, startActivity throws ActivityNotFoundException,
     * which is not caught here.
     */
    public static void openCustomerService(Context context) {
        String url = SchemeUrls.getCustomerSchemeUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * Each package maps to a fixed host with the loginActy path. PICTURE_SCANNER_MASTER and
     * PICTURE_RECOVER_REPAIR share zxh-photoscanner, and PICTURE_RECOVERY and IMAGE_MANAGEMENT_REC
     * share mshd-pic-recovery. getReSuccessUrl and getVipComboUrl repeat this host table, so a
     * package added to one switch and not the others gets an empty URL, and therefore no page,
     * from the others.
     */
    public static String getLoginUrl() {
        String packageName = AppHolder.getApp().getPackageName();
        String url = "";

        switch (packageName) {
            case PHOTO_SCANNER_PRO:
                url = "scheme://zld-photoscanner/loginActy";
                break;

            case PICTURE_SCANNER_SPIRIT:
                url = "scheme://yzm-photoscanner/loginActy";
                break;
            case PICTURE_SCANNER_MASTER:
            case PICTURE_RECOVER_REPAIR:
                url = "scheme://zxh-photoscanner/loginActy";
                break;

            // Despite the similar constant names, PHOTORECOVERY_DISKDIGGER uses zxh-pic-recovery
            // while PHOTO_RESTORE_DISKDIGGER uses yxz-photoscanner.
            case PHOTORECOVERY_DISKDIGGER:
                url = "scheme://zxh-pic-recovery/loginActy";
                break;

            case PHOTO_RESTORE_DISKDIGGER:
                url = "scheme://yxz-photoscanner/loginActy";
                break;

            case PICTURE_RESTORE_MASTER:
                url = "scheme://zlj-photoscanner/loginActy";
                break;
            case WECHAT_RESTORE_HELPER:
                url = "scheme://zlj-wx-recovery/loginActy";
                break;
            case DATA_RESTORE_ELF:
                url = "scheme://zlj-data-recovery/loginActy";
                break;

            case PICTURE_RECOVERY:
            case IMAGE_MANAGEMENT_REC:
                url = "scheme://mshd-pic-recovery/loginActy";
                break;

            case DATA_RECOVERY:
                url = "scheme://zld-data-recovery/loginActy";
                break;

            case RECOVERY_MASTER:
                url = "scheme://mshd-data-recovery/loginActy";
                break;

            case FRIEND_RECOVERY:
                url = "scheme://zld-wx-recovery/loginActy";
                break;
            case DATAREC_RECOVER:
                url = "scheme://gt1-data-recovery/loginActy";
                break;

            case CHAT_RECOVERY:
                url = "scheme://mshd-chat-recovery/loginActy";
                break;

            case CHAT_RECOVERY_MANAGER:
                url = "scheme://zld-chat-recovery/loginActy";
                break;

            case TOPSPEED_RECOVERY:
                url = "scheme://yzm-data-recovery/loginActy";
                break;

            case IMAGE_TO_TEXT_OCR:
                url = "scheme://yzm-scanner/loginActy";
                break;

            case WECHAT_RECOVERY_HELPER:
                url = "scheme://zxh-chat-recovery/loginActy";
                break;

            case PHONE_RECOVERY:
                url = "scheme://zxh-data-recovery/loginActy";
                break;

            case DATA_RECOVERY_CLEARER:
                url = "scheme://yxz-data-recovery/loginActy";
                break;

            case VIDEO_DATA_RECOVERY:
                url = "scheme://yxz-video-recovery/loginActy";
                break;

            case WECHAT_RECOVERY_RESTORE:
                url = "scheme://yxz-wx-recovery/loginActy";
                break;
        }

        return url;
    }

    /**
     * getLoginUrl returns an empty string for a package with no case; then no intent is sent and
     * the caller gets no signal.
     */
    public static void openLoginPage(BaseActivity activity) {
        String url = getLoginUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        activity.startActivity(intent);
    }

    /**
     * The query is built from the arguments as given: mainStr a, minorStr b, sourceType c and
     * fileSize 3 give
     * /reSuccess?key_main_hint=a&key_minor_hint=b&key_source_type=c&key_file_num=3. fileSize is
     * written as a decimal int, and a null string appears as the text null.
     */
    public static String getReSuccessUrl(String mainStr, String minorStr, String sourceType, int fileSize) {
        String append = "/reSuccess?key_main_hint=" + mainStr + "&key_minor_hint=" + minorStr + "&key_source_type=" + sourceType
                + "&key_file_num=" + fileSize;
        String packageName = AppHolder.getApp().getPackageName();
        String url = "";

        switch (packageName) {
            case PHOTO_SCANNER_PRO:
                url = "scheme://zld-photoscanner" + append;
                break;

            case PICTURE_SCANNER_SPIRIT:
                url = "scheme://yzm-photoscanner" + append;
                break;
            // PICTURE_RECOVER_REPAIR is listed before PICTURE_SCANNER_MASTER here, the reverse of
            // getLoginUrl; the order of fall-through labels does not change the result.
            case PICTURE_RECOVER_REPAIR:
            case PICTURE_SCANNER_MASTER:
                url = "scheme://zxh-photoscanner" + append;
                break;

            case PHOTORECOVERY_DISKDIGGER:
                url = "scheme://zxh-pic-recovery" + append;
                break;

            case PHOTO_RESTORE_DISKDIGGER:
                url = "scheme://yxz-photoscanner" + append;
                break;

            case PICTURE_RESTORE_MASTER:
                url = "scheme://zlj-photoscanner" + append;
                break;
            case WECHAT_RESTORE_HELPER:
                url = "scheme://zlj-wx-recovery" + append;
                break;
            case DATA_RESTORE_ELF:
                url = "scheme://zlj-data-recovery" + append;
                break;

            case PICTURE_RECOVERY:
            case IMAGE_MANAGEMENT_REC:
                url = "scheme://mshd-pic-recovery" + append;
                break;

            case DATA_RECOVERY:
                url = "scheme://zld-data-recovery" + append;
                break;

            case RECOVERY_MASTER:
                url = "scheme://mshd-data-recovery" + append;
                break;

            case FRIEND_RECOVERY:
                url = "scheme://zld-wx-recovery" + append;
                break;
            case DATAREC_RECOVER:
                url = "scheme://gt1-data-recovery" + append;
                break;

            case CHAT_RECOVERY:
                url = "scheme://mshd-chat-recovery" + append;
                break;

            case CHAT_RECOVERY_MANAGER:
                url = "scheme://zld-chat-recovery" + append;
                break;

            case TOPSPEED_RECOVERY:
                url = "scheme://yzm-data-recovery" + append;
                break;

            case IMAGE_TO_TEXT_OCR:
                url = "scheme://yzm-scanner" + append;
                break;

            case WECHAT_RECOVERY_HELPER:
                url = "scheme://zxh-chat-recovery" + append;
                break;

            case PHONE_RECOVERY:
                url = "scheme://zxh-data-recovery" + append;
                break;

            case DATA_RECOVERY_CLEARER:
                url = "scheme://yxz-data-recovery" + append;
                break;

            case VIDEO_DATA_RECOVERY:
                url = "scheme://yxz-video-recovery" + append;
                break;

            case WECHAT_RECOVERY_RESTORE:
                url = "scheme://yxz-wx-recovery" + append;
                break;

        }

        return url;
    }

    /**
     * is_back is fixed to true in the query, and clickPostion is appended as given.
     */
    public static String getVipComboUrl(String clickPostion) {
        String append = "/vipCombo?is_back=true&key_click_postion=" + clickPostion;
        String packageName = AppHolder.getApp().getPackageName();
        String url = "";

        switch (packageName) {
            case PHOTO_SCANNER_PRO:
                url = "scheme://zld-photoscanner" + append;
                break;

            case PICTURE_SCANNER_SPIRIT:
                url = "scheme://yzm-photoscanner" + append;
                break;
            case PICTURE_SCANNER_MASTER:
            case PICTURE_RECOVER_REPAIR:
                url = "scheme://zxh-photoscanner" + append;
                break;

            case PHOTORECOVERY_DISKDIGGER:
                url = "scheme://zxh-pic-recovery" + append;
                break;

            case PHOTO_RESTORE_DISKDIGGER:
                url = "scheme://yxz-photoscanner" + append;
                break;

            case PICTURE_RESTORE_MASTER:
                url = "scheme://zlj-photoscanner" + append;
                break;
            case WECHAT_RESTORE_HELPER:
                url = "scheme://zlj-wx-recovery" + append;
                break;
            case DATA_RESTORE_ELF:
                url = "scheme://zlj-data-recovery" + append;
                break;

            case PICTURE_RECOVERY:
            case IMAGE_MANAGEMENT_REC:
                url = "scheme://mshd-pic-recovery" + append;
                break;

            case DATA_RECOVERY:
                url = "scheme://zld-data-recovery" + append;
                break;

            case RECOVERY_MASTER:
                url = "scheme://mshd-data-recovery" + append;
                break;

            case FRIEND_RECOVERY:
                url = "scheme://zld-wx-recovery" + append;
                break;
            case DATAREC_RECOVER:
                url = "scheme://gt1-data-recovery" + append;
                break;

            case CHAT_RECOVERY:
                url = "scheme://mshd-chat-recovery" + append;
                break;

            case CHAT_RECOVERY_MANAGER:
                url = "scheme://zld-chat-recovery" + append;
                break;

            case TOPSPEED_RECOVERY:
                url = "scheme://yzm-data-recovery" + append;
                break;

            case IMAGE_TO_TEXT_OCR:
                url = "scheme://yzm-scanner" + append;
                break;

            case WECHAT_RECOVERY_HELPER:
                url = "scheme://zxh-chat-recovery" + append;
                break;

            case PHONE_RECOVERY:
                url = "scheme://zxh-data-recovery" + append;
                break;

            case DATA_RECOVERY_CLEARER:
                url = "scheme://yxz-data-recovery" + append;
                break;

            case VIDEO_DATA_RECOVERY:
                url = "scheme://yxz-video-recovery" + append;
                break;

            case WECHAT_RECOVERY_RESTORE:
                url = "scheme://yxz-wx-recovery" + append;
                break;
        }

        return url;
    }

    /**
     * type rides along as the int extra key_for_tab for whichever activity handles the main URL.
     */
    public static void openMainTab(BaseActivity activity, int type) {
        String url = SchemeUrls.getMainUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("key_for_tab", type);
        activity.startActivity(intent);
    }

}
