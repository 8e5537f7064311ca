/*
 * Clears state that library statics keep across test classes. reset empties FileProvider's root
 * cache, turns ButterKnife's click guard back on, and ends scans that earlier tests started,
 * reaching private fields through reflection. Any reflection failure or interruption is rethrown
 * as IllegalStateException, so the calling test fails at once.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import cn.misatix.data.recover.core.recover.dao.FileScanDataDao;
import cn.misatix.data.recover.core.recover.dao.ImageScanDataDao;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * All test classes run in one Robolectric sandbox, so library statics outlive a test: FileProvider
 * keeps the roots of the first test's directories, and ButterKnife's click guard stays off when a
 * test ends before its re-enabling post runs. Tests that share files, click bound views or scan
 * call reset() first.
 */
public final class SharedStatics {

    public static void reset() {
        try {
            // sCache keeps path roots per authority; once it is emptied, the next FileProvider
            // lookup reads the roots again for this test's directories.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            // enabled is a single static flag shared by every bound view; setting it to true lets
            // the next click through.
            enabled.setBoolean(null, true);
            endScans();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * File and photo scans outlive their test too, and their stop flags are static: a scan an
     * earlier test left running, or its end reaching that test's screen (which stops its scan on
     * END_SCAN), would stop the scan of the test now running. So running scans are stopped and
     * waited out, their last states handed to their screens, then the flags and the photo
     * scanner are cleared.
     */
    private static void endScans() throws InterruptedException {
        // Waits at most 10 s, in 100 ms steps, until no scan task is left on any thread's stack.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // set again each time: a scan queued behind the stopped one clears them as it starts
            FileScanDataDao.stopped.set(true);
            ImageScanDataDao.searchStopped.set(true);
            if (!scanRunning()) {
                break;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("an earlier test's scan did not stop in 10 s");
            }
            Thread.sleep(100);
        }
        // Idling while the stop flags are still set delivers the stopped scans' last posted states
        // now, so they cannot stop a scan that this test starts.
        shadowOf(Looper.getMainLooper()).idle();
        FileScanDataDao.stopped.set(false);
        ImageScanDataDao.searchStopped.set(false);
        // The photo scanner instance is dropped along with the cleared flags.
        ImageScanDataDao.instance = null;
    }

    /**
     * A scan counts as running while any live thread has a frame of a ScanStartTask nested in a
     * class whose name ends in ScanDataDao.
     */
    private static boolean scanRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().endsWith("ScanDataDao$ScanStartTask")) {
                    return true;
                }
            }
        }
        return false;
    }

    private SharedStatics() {
    }
}
