/*
 * A null-tolerant emptiness check for lists, so callers need no separate null test.
 */
package cn.misatix.data.http.core.utils;

import java.util.List;

public class ListUtils {

    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
