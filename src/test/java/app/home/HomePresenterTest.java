/*
 * Robolectric tests for HomePresenter against StubServer. A java.lang.reflect.Proxy implements the
 * view interface and records each callback name with its arguments in calls, and await idles the
 * main looper until the wanted callback appears. One test loads the start config and checks that
 * every callback arrived with the served values. The other checks that an InitAppEvent posted on
 * the app EventBus reaches the view.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.EventBus;

import cn.misatix.data.http.core.bean.other.ScanFilePathBean;
import cn.misatix.data.http.core.event.other.InitAppEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** The start config the welcome screen preloads through the home presenter, from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    private final Map<String, Object[]> calls = new HashMap<>();
    private final HomePresenter presenter = new HomePresenter();

    @After
    public void tearDown() {
        presenter.detachView();
        StubServer.stop();
    }

    private void attach() {
        HomeContract.HomeContractView view = (HomeContract.HomeContractView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{HomeContract.HomeContractView.class},
                (proxy, method, args) -> {
                    calls.put(method.getName(), args);
                    // Boolean methods must get FALSE, since returning null for a primitive boolean
                    // throws NullPointerException; every other method gets null.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        presenter.attachView(view);
    }

    private boolean await(String callback) throws InterruptedException {
        // Waits at most 500 rounds of 20 ms, about 10 seconds; each round idles the main looper so
        // results posted there are delivered.
        for (int i = 0; i < 500 && !calls.containsKey(callback); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return calls.containsKey(callback);
    }

    private void requestData() {
        // Page type 2 is set before the four loads start.
        presenter.setPageType(2);
        presenter.loadAdConfig();
        presenter.loadScanPath();
        presenter.getCommonList();
        presenter.loadFreeUseNum();
    }

    @Test
    public void startConfigLoadsThenSplashFinishes() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
        // 7 is stored first, and the assertion after loading expects 2.
        SPCommonUtil.set(SPCommonUtil.PAGE_STATUS, 7);
        attach();
        requestData();
        assertTrue(await("onSplashFinished"));
        assertTrue(calls.containsKey("onAdConfigLoaded"));
        assertTrue(calls.containsKey("onFreeUseNumLoaded"));
        // The first argument of onScanPathLoaded is a ScanFilePathBean, and its img entry must
        // carry a scan_wx value.
        assertNotNull(((ScanFilePathBean) calls.get("onScanPathLoaded")[0]).getImg().getScan_wx());
        // The served home style replaces the stored one.
        assertEquals(2, SimplifyUtil.getPageStatus());
        // No request may have failed along the way.
        assertFalse(calls.containsKey("onLoadFailed"));
    }

    @Test
    public void initAppEventReachesTheView() throws Exception {
        attach();
        // The view is attached before the event is posted, so the presenter already has it when
        // the event arrives.
        EventBus.getInstance().post(new InitAppEvent());
        assertTrue(await("onInitApp"));
    }
}
