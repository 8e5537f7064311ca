package cn.misatix.data.recover.core.mvp.ui.recover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.EditText;

import cn.misatix.data.http.core.utils.SimplifySetConfigUtil;
import cn.misatix.data.recover.core.recover.dao.ImageScanDataDao;
import cn.zalmevex.picture.recovery.app.MshdApp;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import res.R;

@RunWith(RobolectricTestRunner.class)
public class RecoverSettingActivityTest {

    static File file(Application app, String name, int bytes) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** A minimum picture size typed on the settings screen is stored and the photo scan's size filter uses it. */
    @Test
    public void changedMinimumSizeIsStoredAndUsedByTheScan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((MshdApp) app).initSdks();
        RecoverSettingActivity activity = Robolectric.buildActivity(RecoverSettingActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.et_pic_size)).setText("50");

        assertEquals(50L, SimplifySetConfigUtil.getScanerPicMinSzie());
        assertEquals(50L, app.getSharedPreferences("sp_set_config", Context.MODE_PRIVATE).getLong("scanner_pic_min_size", -1));
        ImageScanDataDao dao = ImageScanDataDao.getInstance(app);
        assertEquals(50 * 1024L, dao.minFileSize.get());
        assertFalse(dao.new SizeFilter().accept(file(app, "small.jpg", 40 * 1024)));
        assertTrue(dao.new SizeFilter().accept(file(app, "big.jpg", 60 * 1024)));
    }

    /** Text that is not a number resets the minimum to 0. */
    @Test
    public void nonNumericSizeResetsTheMinimum() {
        Application app = RuntimeEnvironment.getApplication();
        ((MshdApp) app).initSdks();
        RecoverSettingActivity activity = Robolectric.buildActivity(RecoverSettingActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_pic_size)).setText("12");
        ((EditText) activity.findViewById(R.id.et_pic_size)).setText("");
        assertEquals(0L, SimplifySetConfigUtil.getScanerPicMinSzie());
        assertEquals(0L, ImageScanDataDao.getInstance(app).minFileSize.get());
    }
}
