/*
 * Public pass-throughs to the package-private PhotoScanTestSupport, so tests in other packages,
 * such as the preview tests, can use the same setup, folder and wait.
 */
package cn.misatix.data.recover.core.mvp.reccover.photo;

import java.io.File;
import java.util.function.BooleanSupplier;

/** PhotoScanTestSupport for the tests of other packages. */
public final class PhotoScanTestSupportAccess {

    public static void setUp() throws Exception {
        PhotoScanTestSupport.setUp();
    }

    public static File photoDir() {
        // Null until setUp has run.
        return PhotoScanTestSupport.photoDir;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        PhotoScanTestSupport.waitFor(done);
    }

    private PhotoScanTestSupportAccess() {
    }
}
