/*
 * Both values are fixed when the class loads. PATH_CACHE calls
 * HttpCoreBaseLibInitializer.getInstance(), so that initializer must be ready first. server_time
 * is not final, so code may overwrite it.
 */
package cn.misatix.data.http.core.config;

import java.io.File;

import cn.misatix.data.http.core.HttpCoreBaseLibInitializer;

public class HttpConstants {

    /**
     * OkHttp's disk cache, under the app's cache dir.
     */
    public static final String PATH_CACHE = HttpCoreBaseLibInitializer.getInstance().getCacheDir().getAbsolutePath()
            + File.separator + "NetCache";

    /**
     * Now in seconds (the unit of vip_end_time), taken when this class loads.
     */
    public static long server_time = System.currentTimeMillis() / 1000;
}
