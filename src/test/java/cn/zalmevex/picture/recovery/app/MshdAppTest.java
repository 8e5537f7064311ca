/*
 * Checks that the application starts its SDKs in two steps. Without the stored privacy consent,
 * onCreate only pre-initializes UMConfigure. Once is_agree_privacy is stored, a second onCreate
 * runs the full initialization and hands this application to the HTTP library's initializer. The
 * UMConfigure flags are static, so they are set to false first so that the asserts see only this
 * test's calls.
 */
package cn.zalmevex.picture.recovery.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.misatix.data.http.core.HttpCoreBaseLibInitializer;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MshdAppTest {

    @Test
    public void sdksStartOnlyAfterPrivacyConsent() {
        MshdApp app = (MshdApp) RuntimeEnvironment.getApplication();
        // The sandbox application must be the same object that getInstance hands out; the later
        // asserts compare against it.
        assertSame(app, MshdApp.getInstance());

        UMConfigure.preInitialized = false;
        UMConfigure.initialized = false;
        app.onCreate();
        assertTrue(UMConfigure.preInitialized);
        assertFalse(UMConfigure.initialized);

        // The consent is read from the shared preferences on each onCreate, so storing it here
        // changes what the second call does.
        SPCommonUtil.set("is_agree_privacy", true);
        app.onCreate();
        assertTrue(UMConfigure.initialized);
        assertSame(app, HttpCoreBaseLibInitializer.getInstance());
        assertNotNull(DataManager.getInstance());
    }
}
