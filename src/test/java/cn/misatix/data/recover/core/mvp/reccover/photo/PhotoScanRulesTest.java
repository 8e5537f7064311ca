package cn.misatix.data.recover.core.mvp.reccover.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;
import cn.misatix.data.recover.core.recover.util.ImageSuffix;
import data.RepositoryProvider;
import viewmodel.ListSelectHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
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
        PhotoScanTestSupport.writeJpeg(new File(PhotoScanTestSupport.photoDir, "tiny.jpg"), 2 * 1024, System.currentTimeMillis());
        ListSelectHelper helper = new ListSelectHelper(RepositoryProvider.provide());
        List<ImageScan.ImageScanState> states = new ArrayList<>();
        helper.getScanResult().observeForever(scan -> states.add(scan.getState()));
        helper.prepare();
        helper.setDataList(new ArrayList<>(Collections.singletonList(PhotoScanTestSupport.photoDir.getAbsolutePath())));
        helper.startScan();
        PhotoScanTestSupport.waitFor(() -> states.contains(ImageScan.ImageScanState.END_SCAN));

        assertTrue(helper.isScanFinished());
        List<String> names = new ArrayList<>();
        for (ImageInfo info : helper.getDataList()) {
            names.add(new File(info.getImgPath()).getName());
            assertEquals(ImageSuffix.JPEG, info.getImageSuffix());
            assertTrue(info.getImgWidth() > 0);
        }
        Collections.sort(names);
        assertEquals("[large.jpg, small.jpg]", names.toString());

        helper.selectAll();
        for (ImageInfo info : helper.getDataList()) {
            assertTrue(info.isSelect());
        }
    }
}
