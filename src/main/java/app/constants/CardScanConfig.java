/*
 * Fixed numbers for card and document scanning: picture sizes, each card's physical size with its
 * derived ratios, card type codes, sides, scan modes and function codes. getCardSizes is the only
 * logic here. It copies one card type's seven values into a new float array in a fixed order, so
 * callers read the result by position. The ratios and page scales are stored already computed from
 * the widths and heights, so changing a size means recomputing them by hand.
 */
package app.constants;

/**
 * 证件扫描的相关参数
 */
public class CardScanConfig {
    /**
     * Parallel to cardTypeCodes: the name at index i goes with the code at index i. Each code
     * equals its CARD_TYPE_* constant below, from bank card 3 through passport 8, so keep both
     * arrays the same length and order.
     */
    public final static String[] cardTypeNames = {"银行卡", "身份证", "驾驶证", "户口本", "营业执照", "护照"};
    public final static int[] cardTypeCodes = {3, 4, 5, 6, 7, 8};

    public final static int IMAGE_MAX_SIZE = 2160;

    public final static int SQUARE_PICTURE_SIZE = 2160;
    public final static int PICTURE_WIDTH = 2448;
    public final static int PICTURE_HEIGHT = 3264;
    public final static int LONG_PICTURE_WIDTH = 2160;
    public final static int LONG_PICTURE_HEIGHT = 4320;

    /**
     * Half the bank card size (960 / 2 = 480 and 604 / 2 = 302), so the preview keeps the 1.589404
     * bank card aspect ratio.
     */
    public final static int CARD_PREVIEW_WIDTH = 480;
    public final static int CARD_PREVIEW_HEIGHT = 302;

    // A4 文档
    public final static float DOCUMENT_WIDTH = 2380.0f;
    public final static float DOCUMENT_HEIGHT = 3368.0f;
    public final static float DOCUMENT_MARGIN_RATIO = 0.0f;
    public final static float DOCUMENT_MARGIN = 0.0f;
    /**
     * Width over height: 2380 / 3368 = 0.70665. The document width is also the numerator of each
     * PAGE_SCALE below.
     */
    public final static float DOCUMENT_ASPECT_RATIO = 0.70665085f;
    public final static float DOCUMENT_PAGE_SCALE = 1.0f;
    public final static float DOCUMENT_FILL_RATIO = 0.8f;

    // 银行卡 / 身份证
    public final static float BANK_CARD_PAGE_RATIO = 1.4151261f;
    /**
     * BANK_CARD_PAGE_RATIO above is 3368 / 2380 = 1.41513. Margin ratio is margin over width (36 /
     * 960 = 0.0375), aspect ratio is width over height (960 / 604 = 1.589404), and page scale is
     * document width over card width (2380 / 960 = 2.4791667).
     */
    public final static float BANK_CARD_WIDTH = 960.0f;
    public final static float BANK_CARD_HEIGHT = 604.0f;
    public final static float BANK_CARD_MARGIN = 36.0f;
    public final static float BANK_CARD_MARGIN_RATIO = 0.0375f;
    public final static float BANK_CARD_ASPECT_RATIO = 1.589404f;
    public final static float BANK_CARD_PAGE_SCALE = 2.4791667f;
    public final static float BANK_CARD_FILL_RATIO = 0.7f;

    // 驾驶证
    public final static float DRIVER_LICENSE_WIDTH = 997.76f;
    /**
     * Same derivations for this group: 44 / 997.76 = 0.0441, 997.76 / 680.28 = 1.46669 and 2380 /
     * 997.76 = 2.38534.
     */
    public final static float DRIVER_LICENSE_HEIGHT = 680.28f;
    public final static float DRIVER_LICENSE_MARGIN = 44.0f;
    public final static float DRIVER_LICENSE_MARGIN_RATIO = 0.04409878f;
    public final static float DRIVER_LICENSE_ASPECT_RATIO = 1.4666902f;
    public final static float DRIVER_LICENSE_PAGE_SCALE = 2.385343f;
    public final static float DRIVER_LICENSE_FILL_RATIO = 0.7f;

    // 户口本
    public final static float HOUSEHOLD_REGISTER_WIDTH = 1621.4f;
    /**
     * There is no margin, so both margin values are 0. The other ratios are 1621.4 / 1190.52 =
     * 1.36193 and 2380 / 1621.4 = 1.46787, and its 0.9 fill ratio is the highest of all groups.
     */
    public final static float HOUSEHOLD_REGISTER_HEIGHT = 1190.52f;
    public final static float HOUSEHOLD_REGISTER_MARGIN_RATIO = 0.0f;
    public final static float HOUSEHOLD_REGISTER_MARGIN = 0.0f;
    public final static float HOUSEHOLD_REGISTER_ASPECT_RATIO = 1.3619258f;
    public final static float HOUSEHOLD_REGISTER_PAGE_SCALE = 1.4678673f;
    public final static float HOUSEHOLD_REGISTER_FILL_RATIO = 0.9f;

    // 护照
    public final static float PASSPORT_WIDTH = 1417.32f;
    /**
     * Taller than wide: 1417.32 / 1995.56 = 0.71024. The margin ratio is 36 / 1417.32 = 0.0254 and
     * the page scale is 2380 / 1417.32 = 1.67923.
     */
    public final static float PASSPORT_HEIGHT = 1995.56f;
    public final static float PASSPORT_MARGIN = 36.0f;
    public final static float PASSPORT_MARGIN_RATIO = 0.025400052f;
    public final static float PASSPORT_ASPECT_RATIO = 0.71023667f;
    public final static float PASSPORT_PAGE_SCALE = 1.6792257f;
    public final static float PASSPORT_FILL_RATIO = 0.7f;

    // 营业执照
    public final static float BUSINESS_LICENSE_WIDTH = 2380.0f;
    /**
     * Each value equals its DOCUMENT_* counterpart, so both types get identical arrays from
     * getCardSizes.
     */
    public final static float BUSINESS_LICENSE_HEIGHT = 3368.0f;
    public final static float BUSINESS_LICENSE_MARGIN_RATIO = 0.0f;
    public final static float BUSINESS_LICENSE_MARGIN = 0.0f;
    public final static float BUSINESS_LICENSE_ASPECT_RATIO = 0.70665085f;
    public final static float BUSINESS_LICENSE_PAGE_SCALE = 1.0f;
    public final static float BUSINESS_LICENSE_FILL_RATIO = 0.8f;

    public final static int SIDE_FRONT = 0;
    public final static int SIDE_BACK = 1;

    //CardType
    public final static int CARD_TYPE_DEFAULT = 0;
    public final static int CARD_TYPE_GENERAL = 1;
    public final static int CARD_TYPE_DOCUMENT = 2;
    public final static int CARD_TYPE_BANK_CARD = 3;
    public final static int CARD_TYPE_ID_CARD = 4;
    public final static int CARD_TYPE_DRIVER_LICENSE = 5;
    public final static int CARD_TYPE_HOUSEHOLD_REGISTER = 6;
    public final static int CARD_TYPE_BUSINESS_LICENSE = 7;
    public final static int CARD_TYPE_PASSPORT = 8;

    public final static int SCAN_MODE_SINGLE = 0;
    public final static int SCAN_MODE_MULTIPLE = 1;

    /**
     * Each FUNCTION_CODE_* holds the number in its own name. They are not in numeric order, and no
     * constant holds 5, 12 or 13.
     */
    public final static int FUNCTION_CODE_1 = 1;
    public final static int FUNCTION_CODE_2 = 2;
    public final static int FUNCTION_CODE_3 = 3;
    public final static int FUNCTION_CODE_4 = 4;
    public final static int FUNCTION_CODE_6 = 6;
    public final static int FUNCTION_CODE_7 = 7;
    public final static int FUNCTION_CODE_8 = 8;
    public final static int FUNCTION_CODE_15 = 15;
    public final static int FUNCTION_CODE_11 = 11;
    public final static int FUNCTION_CODE_14 = 14;
    public final static int FUNCTION_CODE_16 = 16;
    public final static int FUNCTION_CODE_9 = 9;
    public final static int FUNCTION_CODE_10 = 10;
    public final static int FUNCTION_CODE_17 = 17;
    public final static int FUNCTION_CODE_18 = 18;
    public final static int FUNCTION_CODE_19 = 19;
    public final static int FUNCTION_CODE_20 = 20;
    public final static int FUNCTION_CODE_21 = 21;


    /**
     * 返回 {宽, 高, 边距比例, 页面缩放, 宽高比, 填充比例, 旋转角度}
     */
    public static float[] getCardSizes(int certType) {
        // ID card and bank card break out of the switch, as do unlisted codes such as
        // CARD_TYPE_DEFAULT, CARD_TYPE_GENERAL or any unknown value, so all of them reach the bank
        // card array at the end. Each call builds a new array. Only the bank card fallback and the
        // driver license carry 90 in the last slot; the rest carry 0. Example:
        // getCardSizes(CARD_TYPE_PASSPORT)[3] is 1.6792257, the passport page scale.
        switch (certType) {
            case CARD_TYPE_ID_CARD:
            case CARD_TYPE_BANK_CARD:
                break;
            case CARD_TYPE_DRIVER_LICENSE:
                return new float[]{DRIVER_LICENSE_WIDTH, DRIVER_LICENSE_HEIGHT, DRIVER_LICENSE_MARGIN_RATIO,
                        DRIVER_LICENSE_PAGE_SCALE, DRIVER_LICENSE_ASPECT_RATIO, DRIVER_LICENSE_FILL_RATIO, 90.0f};
            case CARD_TYPE_HOUSEHOLD_REGISTER:
                return new float[]{HOUSEHOLD_REGISTER_WIDTH, HOUSEHOLD_REGISTER_HEIGHT, HOUSEHOLD_REGISTER_MARGIN_RATIO,
                        HOUSEHOLD_REGISTER_PAGE_SCALE, HOUSEHOLD_REGISTER_ASPECT_RATIO, HOUSEHOLD_REGISTER_FILL_RATIO, 0.0f};
            case CARD_TYPE_PASSPORT:
                return new float[]{PASSPORT_WIDTH, PASSPORT_HEIGHT, PASSPORT_MARGIN_RATIO,
                        PASSPORT_PAGE_SCALE, PASSPORT_ASPECT_RATIO, PASSPORT_FILL_RATIO, 0.0f};
            case CARD_TYPE_BUSINESS_LICENSE:
                return new float[]{BUSINESS_LICENSE_WIDTH, BUSINESS_LICENSE_HEIGHT, BUSINESS_LICENSE_MARGIN_RATIO,
                        BUSINESS_LICENSE_PAGE_SCALE, BUSINESS_LICENSE_ASPECT_RATIO, BUSINESS_LICENSE_FILL_RATIO, 0.0f};
            case CARD_TYPE_DOCUMENT:
                return new float[]{DOCUMENT_WIDTH, DOCUMENT_HEIGHT, DOCUMENT_MARGIN_RATIO,
                        DOCUMENT_PAGE_SCALE, DOCUMENT_ASPECT_RATIO, DOCUMENT_FILL_RATIO, 0.0f};
        }
        return new float[]{BANK_CARD_WIDTH, BANK_CARD_HEIGHT, BANK_CARD_MARGIN_RATIO,
                BANK_CARD_PAGE_SCALE, BANK_CARD_ASPECT_RATIO, BANK_CARD_FILL_RATIO, 90.0f};
    }

}
