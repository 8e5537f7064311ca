/*
 * Holds advertising, push, SDK and product identifiers as public static final String fields that
 * other code reads directly; there are no methods or state. Many fields come in pairs holding the
 * same literal, so choosing either member of a pair yields one value. Every field is a
 * compile-time constant, so callers inline it and must be recompiled to see a changed value.
 */
package app.config2;

public class AppIds {

    /**
     * Banner, splash and reward ids each have a BACKUP that repeats the PRIMARY literal; the
     * native id has no backup.
     */
    public static final String BYTE_DANCE_BANNER_ID_PRIMARY = "YOUR_BANNER_AD_ID";
    public static final String BYTE_DANCE_BANNER_ID_BACKUP = "YOUR_BANNER_AD_ID";
    public static final String BYTE_DANCE_SPLASH_ID_PRIMARY = "YOUR_SPLASH_AD_ID";
    public static final String BYTE_DANCE_SPLASH_ID_BACKUP = "YOUR_SPLASH_AD_ID";
    public static final String BYTE_DANCE_NATIVE_ID_PRIMARY = "YOUR_NATIVE_AD_ID";
    public static final String BYTE_DANCE_REWARD_ID_PRIMARY = "YOUR_REWARD_AD_ID";
    public static final String BYTE_DANCE_REWARD_ID_BACKUP = "YOUR_REWARD_AD_ID";


    /**
     * Differs from APP_NAME_ANDROID further down by one leading character, so the two names are
     * not interchangeable.
     */
    public static final String HH_APP_NAME_ANDROID = "微照片恢复管家_android";


    public static final String HH_CONFIG_KEY_I = "YOUR_HH_CONFIG_KEY_1";
    public static final String HH_CONFIG_KEY_J = "YOUR_HH_CONFIG_KEY_2";
    public static final String HH_CONFIG_KEY_K = "YOUR_HH_CONFIG_KEY_3";


    /**
     * The eight push ids share four literals in pairs: PRIMARY with BACKUP, THIRD with FOURTH,
     * FIFTH with SIXTH, and SEVENTH with EIGHTH.
     */
    public static final String HH_ADV_PUSH_ID_PRIMARY = "YOUR_PUSH_AD_ID_1";
    public static final String HH_ADV_PUSH_ID_BACKUP = "YOUR_PUSH_AD_ID_1";
    public static final String HH_ADV_PUSH_ID_THIRD = "YOUR_PUSH_AD_ID_2";
    public static final String HH_ADV_PUSH_ID_FOURTH = "YOUR_PUSH_AD_ID_2";
    public static final String HH_ADV_PUSH_ID_FIFTH = "YOUR_PUSH_AD_ID_3";
    public static final String HH_ADV_PUSH_ID_SIXTH = "YOUR_PUSH_AD_ID_3";
    public static final String HH_ADV_PUSH_ID_SEVENTH = "YOUR_PUSH_AD_ID_4";
    public static final String HH_ADV_PUSH_ID_EIGHTH = "YOUR_PUSH_AD_ID_4";

    public static final String HH_APP_KEY_T = "YOUR_APP_KEY_1";
    public static final String HH_APP_SIGN_KEY_U = "YOUR_SIGN_KEY_1";


    /**
     * W, Y and FIRST alias V, X and Z. These alias expressions are constants too, so changing V's
     * literal to another code also changes W, once callers are recompiled.
     */
    public static final String VIDEO_PORECSS_PRODUCT_CODE_V = "P0308";
    public static final String VIDEO_PROCSS_PRODUCT_CODE_W = VIDEO_PORECSS_PRODUCT_CODE_V;
    public static final String VIDEO_PROCSS_PRODUCT_CODE_X = "P0309";
    public static final String VIDEO_PROCSS_PRODUCT_CODE_Y = VIDEO_PROCSS_PRODUCT_CODE_X;
    public static final String VIDEO_PROCSS_PRODUCT_CODE_Z = "P0311";
    public static final String VIDEO_PROCSS_PRODUCT_CODE_FIRST = VIDEO_PROCSS_PRODUCT_CODE_Z;


    /**
     * The second product code and its backup repeat one literal; this product's app key and sign
     * key follow.
     */
    public static final String WEI_ZHAO_PIAN_PRODUCT_CODE_SECOND = "P0303";
    public static final String WEI_ZHAO_PIAN_PRODUCT_CODE_SECOND_BACKUP = "P0303";
    public static final String WEI_ZHAO_PIAN_APP_KEY = "YOUR_APP_KEY_2";
    public static final String WEI_ZHAO_PIAN_SIGN_KEY_F = "YOUR_SIGN_KEY_2";
    /**
     * Each SDK app id in this block has a BACKUP with the same literal, except
     * JUXIANGKAN_APPID_THIRD.
     */
    public static final String SD_APP_ID = "YOUR_SDK_APP_ID_1";
    public static final String SD_APP_ID_BACKUP = "YOUR_SDK_APP_ID_1";

    public static final String AIXIAOZHU_APP_ID = "YOUR_SDK_APP_ID_2";
    public static final String AIXIAOZHU_APP_ID_BACKUP = "YOUR_SDK_APP_ID_2";


    public static final String FANG_ZUIYOU_SDK_APP_ID = "YOUR_SDK_APP_ID_3";
    public static final String FANG_ZUIYOU_SDK_APP_ID_BACKUP = "YOUR_SDK_APP_ID_3";


    public static final String JUXIANGKAN_APPID_THIRD = "YOUR_SDK_APP_ID_4";


    public static final String ZHX_KEY_FORTH = "YOUR_SDK_APP_ID_5";
    public static final String ZHX_KEY_FORTH_BACKUP = "YOUR_SDK_APP_ID_5";


    /**
     * Product codes in this class cover P0303 and P0308 to P0315, and no code is shared between
     * groups; within a group, the BACKUP repeats the code.
     */
    public static final String PHOTO_WITHOUT_WATER_MARKET_PRODUCT_CODE_FIFTH = "P0312";
    public static final String PHOTO_WITHOUT_WATER_MARKET_PRODUCT_CODE_FIFTH_BACKUP = "P0312";
    public static final String DUO_PHOTO_REMOVE_TEXT_PRODUCT_CODE_SIXTH = "P0313";
    public static final String DUO_PHOTO_REMOVE_TEXT_PRODUCT_CODE_SIXTH_BACKUP = "P0313";

    public static final String WEI_ZHENG_JIAN_ZHAO_PRODUCT_CODE_SEVENTH = "P0315";
    public static final String WEI_ZHENG_JIAN_ZHAO_PRODUCT_CODE_SEVENTH_BACKUP = "P0315";

    public static final String EXTRA_PRODUCT_CODE = "P0310";
    public static final String EXTRA_PRODUCT_CODE_BACKUP = "P0310";
    public static final String OTHER_PRODUCT_CODE = "P0314";
    public static final String OTHER_PRODUCT_CODE_BACKUP = "P0314";

    public static final String APP_NAME_ANDROID = "照片恢复管家_android";

    /**
     * The two media app ids differ, so MEDIA_APP_ID_SECOND is not a backup copy.
     */
    public static final String MEDIA_APP_ID = "YOUR_PLATFORM_APP_ID_1";
    public static final String MEDIA_APP_ID_SECOND = "YOUR_PLATFORM_APP_ID_2";

    /**
     * Repeats the literal of PlatformIds.platformIdA without referring to it, so editing one
     * leaves the other unchanged.
     */
    public static final String AD_APP_ID = "YOUR_AD_APP_ID";

    /**
     * FIRST to FOURTH each have a BACKUP with the same literal; FIFTH, SIXTH and SEVENTH stand
     * alone.
     */
    public static final String AD_SLOT_ID_FIRST = "YOUR_AD_SLOT_ID_1";
    public static final String AD_SLOT_ID_FIRST_BACKUP = "YOUR_AD_SLOT_ID_1";
    public static final String AD_SLOT_ID_SECOND = "YOUR_AD_SLOT_ID_2";
    public static final String AD_SLOT_ID_SECOND_BACKUP = "YOUR_AD_SLOT_ID_2";
    public static final String AD_SLOT_ID_THIRD = "YOUR_AD_SLOT_ID_3";
    public static final String AD_SLOT_ID_THIRD_BACKUP = "YOUR_AD_SLOT_ID_3";
    public static final String AD_SLOT_ID_FOURTH = "YOUR_AD_SLOT_ID_4";
    public static final String AD_SLOT_ID_FOURTH_BACKUP = "YOUR_AD_SLOT_ID_4";
    public static final String AD_SLOT_ID_FIFTH = "YOUR_AD_SLOT_ID_5";
    public static final String AD_SLOT_ID_SIXTH = "YOUR_AD_SLOT_ID_6";
    public static final String AD_SLOT_ID_SEVENTH = "YOUR_AD_SLOT_ID_7";

    public static final String EXTRA_SDK_APP_ID = "YOUR_SDK_APP_ID_6";

    public static final String DUO_PHOTO_REMOVE_TEXT_APP_ID = "YOUR_SDK_APP_ID_7";

}
