package org.libjpeg;

/**
 * Stand-in for the native JPEG finder org.libjpeg.Image (a JNI library not served on Maven
 * Central), with the members ImageScanDataDao.scanJpegInFile calls under their shipped names.
 * It finds no images: b() answers false, so the caller reads nothing.
 */
public class Image {

    /** Opens the file to search. */
    public void c(String path) {
    }

    /** Whether the file was opened and searched. */
    public boolean b() {
        return false;
    }

    /** Number of images found. */
    public long e() {
        return 0;
    }

    /** Start offset of image i. */
    public long a(long i) {
        return 0;
    }

    /** End offset of image i. */
    public long f(long i) {
        return 0;
    }

    /** Releases the native handle. */
    public void d() {
    }
}
