/*
 * Drives one signed-in user through the ID-photo journey in a single test. Each screen is built
 * with Robolectric from the intent the previous screen started, and ScanFlowTestSupport.runUntil
 * polls until each asynchronous step lands. The StubServer started in setUp answers the size list,
 * processing, pricing, order, payment and delete calls. The test itself marks the order paid on
 * that server before announcing payment over the EventBus. The album folder, emptied in setUp, is
 * the shared state that the file-count and image-width checks read, and tearDown stops the
 * fixed-port server statically.
 */
package cn.daltaro.zldkj.baselibrary.scaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import app.constants.PathConstants;
import app.core.EventBus;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.create.IdPhotoCreateActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.orderdetail.IdcOrderDetailActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.orderlist.IdcOrderListActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.photofinal.IdPhotoFinalActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.preview.IdPhotoPreviewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.result.IdPhotoResultActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.takepicture.PicTakePictureActivity;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.event.WXPayEvent;

import com.blankj.utilcode.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import res.R;
import stubserver.StubServer;
import testsupport.ShownControls;

/**
 * J25 past the size list: a photo taken on the camera screen comes back from the server stand-in in
 * each background colour, the result screen shows its controls on a 360 x 640 dp phone, its order
 * goes through the billing stand-in and stays unpaid in the order list; once the test pays it, the
 * result saves the chosen colour, the order detail saves the print sheet, and deleting the order
 * empties the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanFlowTestSupport.ShadowPictureCamera.class)
public class IdPhotoFlowTest {

    /**
     * Kept so the test can mark the created order paid on the same server the app talks to.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Started before sign-in, because signIn registers the test phone number against this
        // server.
        server = StubServer.start(StubServer.DEFAULT_PORT);
        ScanFlowTestSupport.agreePrivacy();
        ScanFlowTestSupport.useTestSchedulers();
        ScanFlowTestSupport.emptyAlbum();
        ScanFlowTestSupport.signIn(server, "13900000025");
        // Granted up front so the camera and album-saving steps pass their permission checks
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the album folder is fixed by the first test class that loads PathConstants
        FileUtils.deleteAllInDir(PathConstants.CAMERA_DIR);
    }

    @After
    public void tearDown() {
        // Shared test state is reset before the server stops, so the next test starts from a clean
        // app and a free port.
        ScanFlowTestSupport.reset();
        StubServer.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void photoToPreviewResultOrderAndPrintSheet() throws Exception {
        IdPhotoCreateActivity create = Robolectric.buildActivity(IdPhotoCreateActivity.class).setup().get();
        // The size list arrives from the server asynchronously; the first size is the one whose
        // colours and print sheet are checked later.
        assertTrue(ScanFlowTestSupport.runUntil(() -> create.sizeAdapter.getData().size() > 0));
        PhotoSizeBean size = create.sizeAdapter.getData().get(0);
        create.findViewById(R.id.btn_submit).performClick();
        // runUntil reports whether its condition came, so each wait sits inside assertTrue with a
        // message naming the missing step.
        assertTrue("no trial offer", ScanFlowTestSupport.runUntil(() -> create.tryDialog != null));
        create.tryDialog.tryButton.performClick();
        assertTrue("no camera", ScanFlowTestSupport.runUntil(() -> ScanFlowTestSupport.nextStarted(create) != null));

        // The camera on this screen runs on ScanFlowTestSupport.ShadowPictureCamera, which the
        // class's @Config installs, and the screen is built from the intent that create just
        // started.
        PicTakePictureActivity camera = ScanFlowTestSupport.openCameraScreen(PicTakePictureActivity.class,
                shadowOf(create).getNextStartedActivity(), R.id.cameraView);
        camera.findViewById(R.id.iv_btn_take_photo).performClick();
        assertTrue("no preview", ScanFlowTestSupport.runUntil(() -> ScanFlowTestSupport.nextStarted(camera) != null));
        Intent previewIntent = shadowOf(camera).getNextStartedActivity();
        assertEquals(IdPhotoPreviewActivity.class.getName(), previewIntent.getComponent().getClassName());

        ScanFlowTestSupport.startDownloadService();
        IdPhotoPreviewActivity preview = Robolectric.buildActivity(IdPhotoPreviewActivity.class, previewIntent).setup().get();
        // There is one colour swatch per comma-separated entry of the size's bg_color: a value
        // like "x,y,z" splits into 3 entries, so the adapter must hold 3 items.
        assertEquals(size.getBg_color().split(",").length, preview.colorAdapter.getData().size());
        preview.findViewById(R.id.tv_navigation_bar_right).performClick();
        assertTrue("no result", ScanFlowTestSupport.runUntil(() -> ScanFlowTestSupport.nextStarted(preview) != null));

        IdPhotoResultActivity result = Robolectric.buildActivity(IdPhotoResultActivity.class,
                shadowOf(preview).getNextStartedActivity()).setup().get();
        // The image url and the price must both be loaded, because the order call below reads
        // goodsPriceBean's goods id.
        assertTrue(ScanFlowTestSupport.runUntil(() -> !result.url.isEmpty() && result.goodsPriceBean != null));
        // on a 360 x 640 dp phone the back button, the options and the save button, whose text the price blanks, show
        ShownControls.assertNamed(result.getWindow().getDecorView(), true);
        // The order is placed through the presenter directly rather than by a tap on the save
        // button.
        result.mPresenter.makeOrderOfIdPhoto(result.goodsPriceBean.getGoods_id(), "1", "1", "1");
        // order_sn is set once the server confirms the order, and markPaid needs it below.
        assertTrue(ScanFlowTestSupport.runUntil(() -> result.order_sn != null));

        IdcOrderListActivity list = Robolectric.buildActivity(IdcOrderListActivity.class).setup().get();
        // The new order list must show exactly one row, the order just made, and that row must
        // carry the unpaid status.
        assertTrue(ScanFlowTestSupport.runUntil(() -> list.recyclerView.getChildCount() == 1));
        assertEquals("未支付", ((TextView) list.recyclerView.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());

        // paid in WeChat: the server learns it (only a test may say so) and the app hears WeChat's answer
        server.markPaid(result.order_sn);
        EventBus.getInstance().post(new WXPayEvent(0));
        assertTrue("nothing saved", ScanFlowTestSupport.runUntil(() -> ScanFlowTestSupport.nextStarted(result) != null));
        assertEquals(IdPhotoFinalActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        File album = new File(PathConstants.CAMERA_DIR);
        // The album was emptied in setUp, so the two files here are exactly what the paid result
        // saved.
        assertEquals(2, album.listFiles().length);

        // The list is reloaded by hand so its row shows the new payment status.
        list.mPresenter.loadOrders();
        assertTrue(ScanFlowTestSupport.runUntil(() -> "支付成功".equals(((TextView) list.recyclerView.getChildAt(0).findViewById(R.id.tv_status)).getText().toString())));
        list.recyclerView.getChildAt(0).performClick();
        IdcOrderDetailActivity detail = Robolectric.buildActivity(IdcOrderDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(ScanFlowTestSupport.runUntil(() -> detail.loadingText.getVisibility() == View.GONE));
        detail.findViewById(R.id.tv_btn_all).performClick();
        assertTrue(ScanFlowTestSupport.runUntil(() -> ScanFlowTestSupport.nextStarted(detail) != null));
        // Each file in the album is decoded to find the widest image, so every file there must
        // decode as a bitmap.
        int widest = 0;
        for (File f : album.listFiles()) {
            widest = Math.max(widest, BitmapFactory.decodeFile(f.getPath()).getWidth());
        }
        // Saving from the detail adds two files per background colour to the two already there:
        // with three colours, the album holds 2 + 2 * 3 = 8 files.
        assertEquals(2 + 2 * size.getBg_color().split(",").length, album.listFiles().length);
        assertEquals("no print sheet", 1800, widest);

        // The id is read before deleting, since the row and its adapter item go away with the
        // delete.
        String orderId = list.adapter.getItem(0).getId();
        list.recyclerView.getChildAt(0).findViewById(R.id.iv_del).performClick();
        list.confirmDialog.rightButton.performClick();
        // The empty-state view shows once no order rows remain.
        assertTrue(ScanFlowTestSupport.runUntil(() -> list.emptyContainer.getVisibility() == View.VISIBLE));

        // the server refuses to delete the order again: its message shows, not a success
        list.mPresenter.deleteOrder(orderId);
        // The refusal is read from tv_content in the latest toast's view, so a toast shown without
        // that view fails this check.
        assertTrue("no refusal shown", ScanFlowTestSupport.runUntil(() -> ShadowToast.getLatestToast() != null
                && "订单不存在".equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString())));
    }
}
