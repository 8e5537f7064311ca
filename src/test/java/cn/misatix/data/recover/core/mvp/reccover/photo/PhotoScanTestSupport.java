/*
 * Shared setup for the photo tests: it resets static state, starts the app as after privacy
 * consent, grants storage permissions and writes two JPEGs with set sizes and modification times.
 * The size and time filter tests depend on those values. The public wrapper in
 * PhotoScanTestSupportAccess lends the setup to other packages. waitFor delegates to
 * FileListTestSupport.
 */
package cn.misatix.data.recover.core.mvp.reccover.photo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.mvp.reccover.FileListTestSupport;

/** Photos in Robolectric's shared storage, and waiting for the scan threads. */
final class PhotoScanTestSupport {

    /**
     * Set by setUp and null until it runs; every test reads it only after calling setUp.
     */
    static File photoDir;

    /**
     * A fresh scanner, storage permission granted, and two photos: a recent 8 KB one and a
     * 40-day-old 150 KB one.
     */
    static void setUp() throws Exception {
        // Clears static state left by an earlier test before the app is started again.
        testsupport.SharedStatics.reset();
        Application app = RuntimeEnvironment.getApplication();
        // the app as it runs after the user agreed to the privacy terms
        SPCommonUtil.set("is_agree_privacy", true);
        // Runs onCreate again now that the agreement flag is set, so the start-up that depends on
        // it takes place.
        app.onCreate();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photoDir = new File(Environment.getExternalStorageDirectory(), "Pictures/lost");
        photoDir.mkdirs();
        // small.jpg is a minute old and large.jpg 40 days old, on either side of the 7-day filter;
        // at 8 KB and 150 KB they also sit on either side of 100 KB.
        writeJpeg(new File(photoDir, "small.jpg"), 8 * 1024, System.currentTimeMillis() - 60_000);
        // The L keeps the arithmetic in long: 40 × 24 × 3600 × 1000 is 3,456,000,000, above the
        // int maximum of 2,147,483,647.
        writeJpeg(new File(photoDir, "large.jpg"), 150 * 1024, System.currentTimeMillis() - 40L * 24 * 3600 * 1000);
    }

    /** A 32x24 JPEG padded after its end marker to size bytes. */
    static void writeJpeg(File file, int size, long lastModified) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        byte[] jpeg = out.toByteArray();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(jpeg);
            // Math.max stops a negative array size when the encoded JPEG is already larger than
            // the requested size; the file is then the JPEG alone.
            fos.write(new byte[Math.max(0, size - jpeg.length)]);
        }
        // Set after the stream closes, because writing the file updates its modification time.
        file.setLastModified(lastModified);
    }

    /** Runs the main looper while the scan threads work, until done; fails when it never comes in 20 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        FileListTestSupport.waitFor(done);
    }

    private PhotoScanTestSupport() {
    }
}
