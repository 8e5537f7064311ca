/*
 * Checks that RecoverSettingActivity writes its inputs through SimplifySetConfigUtil and that a
 * photo scan run afterwards honours them. PhotoScanTestSupportAccess.setUp prepares a folder with
 * an 8 KB small.jpg and a 150 KB large.jpg. The tests edit picSizeEdit or toggle picSwitch, read
 * the stored values back, and call scannedNames, which scans that folder with ListSelectHelper and
 * returns the found names sorted. Each scannedNames call therefore reflects the values set just
 * before it.
 */
package cn.misatix.data.recover.core.mvp.ui.recover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import viewmodel.ListSelectHelper;
import cn.misatix.data.http.core.utils.SimplifySetConfigUtil;
import cn.misatix.data.recover.core.mvp.reccover.photo.PhotoScanTestSupportAccess;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;
import data.RepositoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** J16: the scan settings store a changed minimum picture size and the gallery switch, and the photo scan then uses them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecoverSettingActivityTest {

    @Test
    public void minimumSizeIsStoredAndTheScanSkipsSmallerPhotos() throws Exception {
        // an 8 KB and a 150 KB photo in storage
        PhotoScanTestSupportAccess.setUp();
        RecoverSettingActivity activity = Robolectric.buildActivity(RecoverSettingActivity.class).setup().get();
        // 100 lies between the two photos' sizes in KB (8 and 150), so only large.jpg passes the
        // scan below.
        activity.picSizeEdit.setText("100");
        activity.picSwitch.setChecked(true);
        assertEquals(100L, SimplifySetConfigUtil.getScanerPicMinSzie());
        // The gallery switch on is stored as 1.
        assertEquals(1, SimplifySetConfigUtil.getScanerPicGalley());
        assertEquals("[large.jpg]", scannedNames());
    }

    @Test
    public void galleryOffSkipsTheCameraFolder() throws Exception {
        PhotoScanTestSupportAccess.setUp();
        // cam.jpg is a copy of small.jpg under DCIM/Camera, so it differs from small.jpg only by
        // folder.
        File cam = new File(PhotoScanTestSupportAccess.photoDir(), "DCIM/Camera/cam.jpg");
        cam.getParentFile().mkdirs();
        Files.copy(new File(PhotoScanTestSupportAccess.photoDir(), "small.jpg").toPath(), cam.toPath());
        RecoverSettingActivity activity = Robolectric.buildActivity(RecoverSettingActivity.class).setup().get();
        activity.picSwitch.setChecked(true);
        // Turned on first, so that turning it off is a real change; a CompoundButton does not call
        // its listener when the state stays the same.
        activity.picSwitch.setChecked(false);
        assertEquals(0, SimplifySetConfigUtil.getScanerPicGalley());
        // With the switch off, cam.jpg under DCIM/Camera is left out; small.jpg is kept because
        // this test does not raise the minimum size.
        assertEquals("[large.jpg, small.jpg]", scannedNames());
        activity.picSwitch.setChecked(true);
        // Turning the switch back on adds cam.jpg, which sorts first.
        assertEquals("[cam.jpg, large.jpg, small.jpg]", scannedNames());
    }

    /** The names of the photos a scan of the test folder finds, sorted. */
    private static String scannedNames() throws Exception {
        // A new helper for each call, so one scan's list does not carry into the next.
        ListSelectHelper helper = new ListSelectHelper(RepositoryProvider.provide());
        List<ImageScan.ImageScanState> states = new ArrayList<>();
        // The calls go in order: prepare, then the folder list, then the scan start.
        helper.prepare();
        helper.setDataList(new ArrayList<>(Collections.singletonList(PhotoScanTestSupportAccess.photoDir().getAbsolutePath())));
        helper.startScan();
        // observed once started: the scan state of a scan before is not this one's end
        helper.getScanResult().observeForever(scan -> states.add(scan.getState()));
        PhotoScanTestSupportAccess.waitFor(() -> states.contains(ImageScan.ImageScanState.END_SCAN));

        // The helper's finished flag must agree with the END_SCAN state that ended the wait.
        assertTrue(helper.isScanFinished());
        List<String> names = new ArrayList<>();
        for (ImageInfo info : helper.getDataList()) {
            names.add(new File(info.getImgPath()).getName());
        }
        // Sorted, so the result does not depend on the order in which files were found.
        Collections.sort(names);
        return names.toString();
    }
}
