/*
 * Release build constants: debug off, version code 900, version name 9.0.0. As compile-time
 * constants, Java inlines them into the code that uses them.
 */
package app.config;

public final class AppConfig2 {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.example.picture.recovery";

    public static final String BUILD_TYPE = "release";

    public static final String APP_NAME = "ShouJiZhaoPianHuiFuGuanJia";

    /**
     * 版本号
     */
    public static final int VERSION_CODE = 900;

    /**
     * 版本名称
     */
    public static final String VERSION_NAME = "9.0.0";
}
