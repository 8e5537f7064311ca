/*
 * Lists platform ad ids as compile-time string constants. platformIdE aliases platformIdD and
 * platformIdG aliases platformIdF, so each pair yields one value. platformIdA repeats the literal
 * of AppIds.AD_APP_ID without referring to it.
 */
package app.config2;

public class PlatformIds {

    public static final String platformIdA = "YOUR_AD_APP_ID";

    public static final String platformIdB = "YOUR_PLATFORM_AD_ID_1";

    public static final String platformIdC = "YOUR_PLATFORM_AD_ID_2";

    public static final String platformIdD = "YOUR_PLATFORM_AD_ID_3";

    public static final String platformIdE = platformIdD;

    public static final String platformIdF = "YOUR_PLATFORM_AD_ID_4";

    public static final String platformIdG = platformIdF;

    public static final String platformIdH = "YOUR_PLATFORM_AD_ID_5";

    public static final String platformIdI = "YOUR_PLATFORM_AD_ID_6";

    public static final String platformIdJ = "YOUR_SDK_APP_ID_8";

}
