/*
 * Runs the app's start and main screens under Robolectric against StubServer. It covers the
 * welcome page's consent dialog and its three choices, MainActivity's tabs, the served scan config
 * written into the scan database, back-to-exit, the entries on the home, tools and my tabs, and a
 * recreated main screen. Each test builds activities with build, which records their controllers
 * in screens so tearDown can pause, stop and destroy them. next and nextIntent follow the intents
 * the app starts and wait on the main looper, where server replies arrive. setUp resets shared
 * statics, starts the server and stores home style 7; tearDown stops the server after the screens
 * are closed.
 */
package cn.zalmevex.picture.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.db.ScanDaoSession;
import app.link.AppConfigHelper;
import app.db.ScanDbManager;
import bean.ScanPathBean;

import cn.misatix.data.business.base.mvp.service.CustomerServiceActivity;
import cn.misatix.data.http.core.bean.auth.LoginBean;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.misatix.data.pictool.mvp.compress.PicCompressActivity;
import cn.zalmevex.picture.recovery.ui.auth.AccountActivity;
import cn.zalmevex.picture.recovery.ui.main.activity.MainActivity;
import cn.zalmevex.picture.recovery.ui.main.fragment.HomeFragment;
import cn.zalmevex.picture.recovery.ui.main.fragment.MyFragment;
import cn.zalmevex.picture.recovery.ui.my.activity.AppSetActivity;
import cn.zalmevex.picture.recovery.ui.my.activity.DelUserActivity;
import cn.zalmevex.picture.recovery.ui.main.fragment.ToolsFragment;
import cn.zalmevex.picture.recovery.ui.manager.mvp.home_pic_m.PicManagerFragment;
import cn.zalmevex.picture.recovery.ui.other.OnlyLookActivity;
import cn.zalmevex.picture.recovery.ui.other.WelMshdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import scanpath.ChildPathLookup;
import scanpath.FileTypeRegistry;
import stubserver.StubServer;
import testsupport.SharedStatics;
import testsupport.ShownControls;

/** The program's start (J01, J02) and the main screen with its tabs (J03-J06), from the launcher; settings from the my tab (J06). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The screens a test built, closed after it so their bus subscriptions end with it. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // Clears statics left by earlier tests in this JVM before the server starts.
        SharedStatics.reset();
        StubServer.start(StubServer.DEFAULT_PORT);
        // A stored home style other than the served one (2), so the tabs show what the server says.
        SPCommonUtil.set(SPCommonUtil.PAGE_STATUS, 7);
    }

    @After
    public void tearDown() {
        // Lets the click guard's re-enabling post run before the screens close.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> screen : screens) {
            // Each screen goes through pause, stop and destroy, in the order built, so its
            // onDestroy runs.
            screen.pause().stop().destroy();
        }
        // Stopped last, after every screen that could still call it is destroyed.
        StubServer.stop();
    }

    @Test
    public void freshInstallAsksConsentAndAgreeOpensTheServedTabs() {
        WelMshdActivity welcome = build(WelMshdActivity.class, null);
        // On a fresh install (no is_agree_privacy stored), the welcome page shows the consent
        // dialog straight away.
        assertTrue(welcome.privacyDialog.dialog.isShowing());
        welcome.privacyDialog.dialog.findViewById(R.id.tv_btn_agree).performClick();
        MainActivity main = next(MainActivity.class);
        // The agree tap stores is_agree_privacy as true.
        assertTrue((boolean) SPCommonUtil.get("is_agree_privacy", false));
        // Tabs 2 and 3 follow the served home style, since setUp stored a different one.
        assertEquals(View.VISIBLE, main.llTab2.getVisibility());
        assertEquals(View.VISIBLE, main.llTab3.getVisibility());
        assertEquals("照片查找", main.tvTab2.getText().toString());
        assertTrue(main.homeFragment instanceof HomeFragment);
        assertFalse(main.homeFragment.isHidden());
    }

    @Test
    public void cancelShowsTheExitDialogAndLeaveCloses() {
        WelMshdActivity welcome = build(WelMshdActivity.class, null);
        // The cancel button closes the consent dialog and opens exitDialog in its place.
        welcome.privacyDialog.dialog.findViewById(R.id.tv_btn_cansel).performClick();
        assertFalse(welcome.privacyDialog.dialog.isShowing());
        assertTrue(welcome.exitDialog.dialog.isShowing());
        // The exit dialog's left button finishes the welcome page.
        welcome.exitDialog.leftButton.performClick();
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void disagreeBrowsesAndATapAsksAgainThenAgreeGoesOn() {
        WelMshdActivity welcome = build(WelMshdActivity.class, null);
        // The browse-without-agreeing button opens OnlyLookActivity.
        welcome.privacyDialog.dialog.findViewById(R.id.tv_btn_notagree_use).performClick();
        OnlyLookActivity look = next(OnlyLookActivity.class);
        // The browse page shows no consent dialog until it is touched.
        assertFalse(look.privacyDialog != null && look.privacyDialog.dialog.isShowing());
        long t = SystemClock.uptimeMillis();
        // A down at (100, 300) and an up 50 ms later at (100, 310), sent straight to the
        // activity's dispatchTouchEvent.
        look.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        look.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 310, 0));
        assertTrue(look.privacyDialog.dialog.isShowing());
        look.privacyDialog.dialog.findViewById(R.id.tv_btn_agree).performClick();
        // The welcome screen behind it goes on to the main screen.
        assertNotNull(next(MainActivity.class));
    }

    @Test
    public void switchingTabsShowsEachFragment() {
        MainActivity main = startMain();
        // click idles the looper, so the fragment switch is done before assertShown checks it.
        click(main.llTab2);
        assertShown(main, ToolsFragment.class);
        click(main.llTab3);
        assertShown(main, PicManagerFragment.class);
        click(main.llTab4);
        assertShown(main, MyFragment.class);
        click(main.llTab1);
        assertShown(main, HomeFragment.class);
        ShownControls.assertNamed(main.homeFragment.getView(), false);
        ShownControls.assertNamed(main.toolsFragment.getView(), false);
        ShownControls.assertNamed(main.myFragment.getView(), false);
    }

    @Test
    public void startStoresTheServedScanConfigInTheScanDatabase() {
        startMain();
        // Reads back the rows that startMain's config fetch wrote.
        ScanDaoSession db = ScanDbManager.getInstance().refreshSession();
        List<String> paths = new ArrayList<>();
        for (ScanPathBean row : db.getPathDao().loadAll()) {
            // Only rows with type img and source scan_wx are collected; all others are ignored.
            if ("img".equals(row.getType()) && "scan_wx".equals(row.getChildType())) {
                paths.add(row.getPath());
            }
        }
        // The collected list is the failure message, so a failure shows what was stored.
        assertTrue(paths.toString(), paths.contains("/Pictures/WeiXin"));
        // FileTypeRegistry must return the same paths, in the same order, as the database rows.
        assertEquals(paths, FileTypeRegistry.getPaths("img", "scan_wx"));
        assertEquals(Collections.singletonList("/Download/WeiXin"), FileTypeRegistry.getPaths("doc", "scan_wx"));
        // Three free-number rows; lookup gives 1 for img on scan_qq and 0 for video on scan_qq.
        assertEquals(3, db.getFreeNumDao().count());
        assertEquals(1, ChildPathLookup.lookup("img", "scan_qq"));
        assertEquals(0, ChildPathLookup.lookup("video", "scan_qq"));
    }

    @Test
    public void backTwiceFinishes() {
        MainActivity main = startMain();
        sleep(350);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press shows the toast and leaves the page open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press comes right after the first and finishes the page.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeTabEntriesOpenTheirScreens() {
        MainActivity main = startMain();
        View home = main.homeFragment.getView();
        click(home.findViewById(R.id.fl_container_recovey));
        // Matched by part of the class name, so any photo list class under .reccover.photo passes.
        assertTrue(nextIntent().getComponent().getClassName().contains(".reccover.photo.PhotoRecoverList"));
        click(home.findViewById(R.id.ll_container_pic_compress));
        assertEquals(PicCompressActivity.class.getName(), nextIntent().getComponent().getClassName());
        // Not signed in: the VIP entry asks for a login first.
        click(home.findViewById(R.id.ll_vip));
        assertEquals(AccountActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void toolsTabPhotoEntryOpensThePhotoList() {
        MainActivity main = startMain();
        click(main.llTab2);
        // Clicked directly without click's sleep; nextIntent then waits for the start.
        main.toolsFragment.getView().findViewById(R.id.ll_container_pic_album).performClick();
        Intent started = nextIntent();
        assertTrue(started.getComponent().getClassName(),
                started.getComponent().getClassName().contains(".reccover.photo.PhotoRecoverList"));
    }

    @Test
    public void toolsTabOtherVideosEntryOpensTheOtherVideosList() {
        // Consent here is given by tapping the dialog rather than stored beforehand.
        MainActivity main = agreeAndStart();
        click(main.llTab2);
        main.toolsFragment.getView().findViewById(R.id.ll_container_v_other).performClick();
        // Only the title extra under "key_title" is checked.
        assertEquals("其他视频", nextIntent().getExtras().getString("key_title"));
    }

    @Test
    public void recreatedMainScreenKeepsOneFragmentPerTab() {
        MainActivity main = agreeAndStart();
        // The fragments in fl_container are counted before recreate; an equal count after it means
        // restoring added no duplicate tab fragments.
        int tabs = tabFragments(main);
        // The last controller built is the main screen's.
        ActivityController<?> screen = screens.get(screens.size() - 1);
        screen.recreate();
        assertEquals(tabs, tabFragments((MainActivity) screen.get()));
    }

    /** A first start: the consent dialog, agreed, leads on to the main screen. */
    private MainActivity agreeAndStart() {
        // A fresh welcome page, so the consent dialog is showing.
        WelMshdActivity welcome = build(WelMshdActivity.class, null);
        welcome.privacyDialog.dialog.findViewById(R.id.tv_btn_agree).performClick();
        return next(MainActivity.class);
    }

    private static int tabFragments(MainActivity main) {
        // Only fragments whose container id is fl_container are counted; other fragments the
        // manager holds are ignored.
        int n = 0;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_container) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void myTabShowsTheSignedInUser() {
        DataManager dm = DataManager.getInstance();
        String mobile = "13800001234";
        // Asks StubServer for a code for the number and expects status 1.
        assertEquals(1, dm.getVerifyCode(1, mobile).blockingFirst().getStatus());
        LoginBean login = dm.login("3", "", "", "", "", "", mobile, mobile, mobile,
                StubServer.get().smsCode(mobile), "1").blockingFirst().getData();
        // The token and user id are stored as the signed-in user before the main screen starts.
        SPUserUitl.set("token", login.getToken());
        SPUserUitl.set("user_id", login.getUser_id());
        MainActivity main = startMain();
        click(main.llTab4);
        // The name arrives after a server reply, so it is polled; the expected name ends with the
        // number's last four digits.
        assertTrue(waitFor(() -> "用户1234".equals(main.myFragment.tvName.getText().toString())));
        assertEquals(View.VISIBLE, main.myFragment.llContainerLogin.getVisibility());
        // The settings row opens settings, which lead a signed-in user to account deletion.
        click(main.myFragment.getView().findViewById(R.id.iv_set));
        AppSetActivity settings = next(AppSetActivity.class);
        // For a signed-in user, this row leads to DelUserActivity.
        click(settings.llItemUnsubscribe);
        assertEquals(DelUserActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void myTabServiceRowOpensCustomerServiceWithoutLogin() {
        MainActivity main = startMain();
        click(main.llTab4);
        // The start fetches the customer_service config the row reads.
        assertTrue(waitFor(() -> AppConfigHelper.getCustomerServiceEntry(1) != null));
        // No token is stored in this test, so the row must work for a user who is not signed in.
        click(main.myFragment.getView().findViewById(R.id.ll_item_service));
        assertEquals(CustomerServiceActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    /** The start a user makes once consent is stored: launcher, config preload, main screen. */
    private MainActivity startMain() {
        // Consent is stored first, so the welcome page goes straight on without its dialog.
        SPCommonUtil.set("is_agree_privacy", true);
        build(WelMshdActivity.class, null);
        return next(MainActivity.class);
    }

    /**
     * Asserts that the next started intent targets the expected class, then builds that activity
     * from the intent so it gets the extras.
     */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return build(type, intent);
    }

    /**
     * setup brings the activity to resumed and visible; recording the controller lets tearDown
     * close it.
     */
    private <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private Intent nextIntent() {
        // peek leaves the intent queued while waiting; getNextStartedActivity then takes it.
        assertTrue("no screen was started", waitFor(() ->
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void click(View tab) {
        // The 350 ms sleep keeps taps apart in real time for the click guard; the idle afterwards
        // runs what the tap posted.
        sleep(350);
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertShown(MainActivity main, Class<?> type) {
        // currentFragment must be of the given type and must not be hidden.
        assertTrue(type.isInstance(main.currentFragment));
        assertFalse(main.currentFragment.isHidden());
    }

    /** Runs the main looper until the condition holds (the server answers on it), at most 10 s. */
    private static boolean waitFor(BooleanSupplier condition) {
        // 10_000 ms deadline, polling every 20 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        // Checked again after the loop, so a condition met on the last idle still returns true.
        return condition.getAsBoolean();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrown unchecked, so callers need no throws clause and an interrupt fails the
            // test.
            throw new IllegalStateException(e);
        }
    }
}
