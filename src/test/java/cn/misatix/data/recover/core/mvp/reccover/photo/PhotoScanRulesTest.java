/*
 * Tests the photo scan through ListSelectHelper without an activity. Each test writes files, then
 * feeds the helper a folder path and calls prepare, setDataList and startScan in that order. It
 * records every scan state through a forever observer and waits until END_SCAN arrives. The first
 * test checks which files are kept, that each is read as a JPEG, and that selectAll marks them
 * all. The second builds a camera-style JPEG whose embedded thumbnail is itself a full JPEG, and
 * checks that carving from offset 0 yields the whole photo rather than stopping at the thumbnail.
 */
package cn.misatix.data.recover.core.mvp.reccover.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;
import cn.misatix.data.recover.core.recover.util.ImageSuffix;
import data.RepositoryProvider;
import viewmodel.ListSelectHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The photo scan the lists show (ImageScanDataDao through ListSelectHelper). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoScanRulesTest {

    @Test
    public void scanFindsThePhotosOfTheStoredPathsAndSkipsTinyOnes() throws Exception {
        PhotoScanTestSupport.setUp();
        // A 2 KB photo next to the 8 KB and 150 KB ones; the expected name list leaves it out, so
        // the scan skips it.
        PhotoScanTestSupport.writeJpeg(new File(PhotoScanTestSupport.photoDir, "tiny.jpg"), 2 * 1024, System.currentTimeMillis());
        ListSelectHelper helper = new ListSelectHelper(RepositoryProvider.provide());
        List<ImageScan.ImageScanState> states = new ArrayList<>();
        // observeForever needs no lifecycle owner, so states are collected even though no activity
        // is running.
        helper.getScanResult().observeForever(scan -> states.add(scan.getState()));
        helper.prepare();
        helper.setDataList(new ArrayList<>(Collections.singletonList(PhotoScanTestSupport.photoDir.getAbsolutePath())));
        helper.startScan();
        PhotoScanTestSupport.waitFor(() -> states.contains(ImageScan.ImageScanState.END_SCAN));

        assertTrue(helper.isScanFinished());
        List<String> names = new ArrayList<>();
        for (ImageInfo info : helper.getDataList()) {
            names.add(new File(info.getImgPath()).getName());
            // A width above 0 shows the image was decoded, not only matched by its name.
            assertEquals(ImageSuffix.JPEG, info.getImageSuffix());
            assertTrue(info.getImgWidth() > 0);
        }
        // Sorted because the scan does not promise an order.
        Collections.sort(names);
        assertEquals("[large.jpg, small.jpg]", names.toString());

        helper.selectAll();
        for (ImageInfo info : helper.getDataList()) {
            assertTrue(info.isSelect());
        }
    }

    @Test
    public void carvedPhotoWithAThumbnailKeepsItsWholeSize() throws Exception {
        PhotoScanTestSupport.setUp();
        // Both JPEGs start with SOI and end with EOI, so the thumbnail holds a complete image
        // inside the main one.
        byte[] thumb = jpeg(8, 8);
        byte[] main = jpeg(32, 24);
        // a camera photo: its thumbnail, a JPEG of its own, sits in an APP1 segment after the SOI
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        photo.write(main, 0, 2);
        // APP1 marker, then a big-endian length that counts its own two bytes: a 600-byte
        // thumbnail gives 602, written as 0x02 0x5A.
        photo.write(new byte[]{(byte) 0xFF, (byte) 0xE1, (byte) ((thumb.length + 2) >> 8), (byte) (thumb.length + 2)});
        photo.write(thumb);
        // The main image continues after its SOI, so the photo's first EOI belongs to the
        // thumbnail and its last EOI to the photo.
        photo.write(main, 2, main.length - 2);
        File dir = new File(PhotoScanTestSupport.photoDir.getParentFile(), "carve");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "blob.0"))) {
            out.write(photo.toByteArray());
            // 4096 zero bytes follow the photo, so a carved size that runs to the end of the file
            // would fail the check too.
            out.write(new byte[4096]);
        }
        ListSelectHelper helper = new ListSelectHelper(RepositoryProvider.provide());
        List<ImageScan.ImageScanState> states = new ArrayList<>();
        helper.getScanResult().observeForever(scan -> states.add(scan.getState()));
        helper.prepare();
        helper.setDataList(new ArrayList<>(Collections.singletonList(dir.getAbsolutePath())));
        helper.startScan();
        PhotoScanTestSupport.waitFor(() -> states.contains(ImageScan.ImageScanState.END_SCAN));

        List<Long> sizesAtStart = new ArrayList<>();
        for (ImageInfo info : helper.getDataList()) {
            // Keeps only results whose head index is 0, the photo carved from the start of the
            // blob.
            if (info.getHeadIndex() == 0) sizesAtStart.add(info.getImgSize());
        }
        // Must equal the full photo length: stopping at the thumbnail's EOI gives less, and
        // running into the padding gives more.
        assertEquals("the photo carved from offset 0", Collections.singletonList((long) photo.size()), sizesAtStart);
    }

    private static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
