package testsupport;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * All test classes run in one Robolectric sandbox, so library statics outlive a test: FileProvider
 * keeps the roots of the first test's directories, and ButterKnife's click guard stays off when a
 * test ends before its re-enabling post runs. Tests that share files or click bound views call
 * reset() first.
 */
public final class SharedStatics {

    public static void reset() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private SharedStatics() {
    }
}
