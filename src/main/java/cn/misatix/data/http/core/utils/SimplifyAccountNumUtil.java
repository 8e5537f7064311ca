/*
 * Reads and adjusts counts kept in two preference stores. The free-recovery number lives in
 * SPCommonUtil. Failed server counts live in SPUserAccountNumUtil under one key per function code.
 */
package cn.misatix.data.http.core.utils;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;

/**
 * Free recoveries the server grants this channel (free_use_num), and their use in review mode.
 */
public class SimplifyAccountNumUtil {

    public static int getRecoverFreeNum() {
        return (int) SPCommonUtil.get(SPCommonUtil.FREE_USE_NUM, 0);
    }

    /** One free recovery was used while the app is in review mode. */
    public static void recordRecoverFreeNumOfCheckMode() {
        // The count is clamped at 0, so a call with 0 left stores 0 rather than -1.
        SPCommonUtil.set(SPCommonUtil.FREE_USE_NUM, Math.max(0, getRecoverFreeNum() - 1));
    }

    /**
     * A use of function appFuncType that the server failed to count is kept locally, to be
     * counted later.
     */
    public static void recordNormalOcrNumOfServeErro(int appFuncType) {
        // Example: function 3 counts under "serve_erro_num_3", starting from 0, so the first call
        // stores 1.
        String key = "serve_erro_num_" + appFuncType;
        SPUserAccountNumUtil.set(key, (int) SPUserAccountNumUtil.get(key, 0) + 1);
    }
}
