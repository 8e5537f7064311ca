/*
 * Builds a CursorWindow with the richest constructor the running Android release offers, so
 * callers pass a size once and older systems fall back to a name-only or unnamed window.
 */
package app.database;

import android.database.CursorWindow;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class CursorWindowFactory {
    /**
     * 按系统版本创建CursorWindow
     *
     * @param name       窗口名称，可为空
     * @param windowSize 窗口大小（字节），仅在 API 28 及以上生效
     * @return CursorWindow
     */
    @NonNull
    public static CursorWindow createCursorWindow(@Nullable String name, long windowSize) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // API 28 起可以指定窗口大小
            return new CursorWindow(name, windowSize);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // 此版本只能按名称创建，窗口大小不可指定
            return new CursorWindow(name);
        }

        // Below API 15 the boolean constructor is used, and both name and windowSize are ignored.
        return new CursorWindow(false);
    }
}
