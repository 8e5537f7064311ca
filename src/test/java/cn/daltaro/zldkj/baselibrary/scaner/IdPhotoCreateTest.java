/*
 * With a stub server running, privacy agreed and Rx on the test schedulers, the first ID-photo
 * screen must fill its size list from the server and show the first entry's title in the size-name
 * view.
 */
package cn.daltaro.zldkj.baselibrary.scaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.create.IdPhotoCreateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import res.R;
import stubserver.StubServer;

/** J25, first step: the ID-photo home lists the server stand-in's sizes and details the first one. */
@RunWith(RobolectricTestRunner.class)
public class IdPhotoCreateTest {

    @Before
    public void setUp() {
        StubServer.start(StubServer.DEFAULT_PORT);
        ScanFlowTestSupport.agreePrivacy();
        ScanFlowTestSupport.useTestSchedulers();
    }

    @After
    public void tearDown() {
        ScanFlowTestSupport.reset();
        StubServer.stop();
    }

    @Test
    public void listsSizesFromServer() throws Exception {
        IdPhotoCreateActivity create = Robolectric.buildActivity(IdPhotoCreateActivity.class).setup().get();
        // The size list loads asynchronously, so runUntil pumps the main looper and the Rx clock
        // until the adapter holds at least one entry. If it never fills, the test fails here
        // rather than with an index error below.
        assertTrue(ScanFlowTestSupport.runUntil(() -> create.sizeAdapter.getData().size() > 0));
        assertEquals("一寸", create.sizeAdapter.getData().get(0).getTitle());
        assertEquals("一寸", ((TextView) create.findViewById(R.id.tv_size_name)).getText().toString());
    }
}
