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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** J16: the scan settings store a changed minimum picture size, and the photo scan then uses it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecoverSettingActivityTest {

    @Test
    public void minimumSizeIsStoredAndTheScanSkipsSmallerPhotos() throws Exception {
        // an 8 KB and a 150 KB photo in storage
        PhotoScanTestSupportAccess.setUp();
        RecoverSettingActivity activity = Robolectric.buildActivity(RecoverSettingActivity.class).setup().get();
        activity.picSizeEdit.setText("100");
        activity.picSwitch.setChecked(true);
        assertEquals(100L, SimplifySetConfigUtil.getScanerPicMinSzie());
        assertEquals(1, SimplifySetConfigUtil.getScanerPicGalley());

        ListSelectHelper helper = new ListSelectHelper(RepositoryProvider.provide());
        List<ImageScan.ImageScanState> states = new ArrayList<>();
        helper.getScanResult().observeForever(scan -> states.add(scan.getState()));
        helper.prepare();
        helper.setDataList(new ArrayList<>(Collections.singletonList(PhotoScanTestSupportAccess.photoDir().getAbsolutePath())));
        helper.startScan();
        PhotoScanTestSupportAccess.waitFor(() -> states.contains(ImageScan.ImageScanState.END_SCAN));

        assertTrue(helper.isScanFinished());
        List<String> names = new ArrayList<>();
        for (ImageInfo info : helper.getDataList()) {
            names.add(new File(info.getImgPath()).getName());
        }
        assertEquals("[large.jpg]", names.toString());
    }
}
