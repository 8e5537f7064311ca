/*
 * Shared set-up for the folder screen tests. setUp points external storage at the directory
 * StoragePaths has fixed, resets library statics, makes RxJava's io and main schedulers run work
 * at once, grants storage and camera, and empties the camera directory. Tests call setUp in
 * @Before before reading any folder, and tearDown in @After. idle and click then let posted and
 * delayed main-thread work finish.
 */
package cn.zalmevex.picture.recovery.ui.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import app.config2.StoragePaths;
import app.util.AppHolder;
import app.folder.PicFolderManager;
import cn.zalmevex.picture.recovery.ui.manager.db.bean.PicFolderBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.blankj.utilcode.util.FileUtils;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import q4.DbManager;
import testsupport.SharedStatics;

/** Runs the screens' Rx work in line, grants storage and camera, and opens a fresh folder database. */
class FolderTestSupport {

    static void setUp() {
        // StoragePaths is fixed by the first test that loads it: this test's storage is put there
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(StoragePaths.cameraDirectory).getParent().getParent());
        // Clears FileProvider's cache, turns the click guard back on and ends earlier scans before
        // this test's screens run.
        SharedStatics.reset();
        // trampoline runs each task on the thread that subscribes, so io work finishes inside the
        // call that started it.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // no init handler: the main scheduler made under one would stay for the later tests
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        // a fresh folder database in this test's application
        AppHolder.app = app;
        // With the holder on this test's application and the instance cleared, the next database
        // call has no old instance to reuse.
        DbManager.instance = null;
        // Deletes the previous test's folders and pictures but keeps the camera directory itself.
        FileUtils.deleteAllInDir(StoragePaths.cameraDirectory);
    }

    /**
     * The default folders with their covers moved from the outside http:// addresses to a local
     * picture, so no test loads an outside address.
     */
    static List<PicFolderBean> defaultFoldersWithLocalCovers() throws Exception {
        File cover = new File(StoragePaths.cameraDirectory, "cover.jpg");
        // mkdirs covers a camera directory that does not exist yet. Each row's cover is then
        // pointed at the empty file, and the rows are read again so that the returned list carries
        // the new paths.
        cover.getParentFile().mkdirs();
        cover.createNewFile();
        for (PicFolderBean folder : PicFolderManager.getFolders()) {
            PicFolderManager.updateCoverPath(folder.getFolderId(), cover.getAbsolutePath());
        }
        return PicFolderManager.getFolders();
    }

    /** The scheduler handlers are static: later test classes get the real schedulers back. */
    static void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    static void idle() {
        // Runs the main-looper tasks due within the next second, so posts delayed by up to one
        // second run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Clicks as a user does: apart from the last click, so the screens' repeat-click guards let it through. */
    static void click(View view) throws InterruptedException {
        // 350 ms of real time pass before the click, and idle afterwards runs what the click
        // posted.
        Thread.sleep(350);
        view.performClick();
        idle();
    }
}
