package cn.misatix.data.recover.core.mvp.reccover;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import callback.ActivityCallback;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.zalmevex.picture.recovery.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import testsupport.SharedStatics;

/** Files in Robolectric's shared storage for the file list screens, and waiting for their scan. */
public final class FileListTestSupport {

    /** The app as it runs after the privacy consent, with storage permission granted. */
    public static void startApp() {
        SharedStatics.reset();
        Application app = RuntimeEnvironment.getApplication();
        SPCommonUtil.set("is_agree_privacy", true);
        app.onCreate();
        // no exclude paths from a scan-path config an earlier test's start loaded
        scanpath.FileTypeRegistry.setScanFilePathBean(null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A file of the given size under shared storage. */
    public static File place(String relative, int bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), relative);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /**
     * Runs the main looper while the scan and worker threads work, until done; fails when the
     * screen never gets there in 20 s.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen never reached the awaited state in 20 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The rows of the list screen's recycler_view. */
    @SuppressWarnings("unchecked")
    public static List<FileSelectBean> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return ((BaseQuickAdapter<FileSelectBean, ?>) list.getAdapter()).getData();
    }

    /**
     * Dates the listed files a day back (a list's "all time" window ends when it opens, and the
     * test clock can run behind the file system's), runs filter and returns the rows of the list
     * it brings; fails when no new list comes.
     */
    public static List<FileSelectBean> filterRows(Activity activity, Runnable filter) throws InterruptedException {
        List<FileSelectBean> shown = rows(activity);
        for (FileSelectBean row : shown) {
            row.getFile().setLastModified(row.getFile().lastModified() - 86_400_000L);
        }
        filter.run();
        waitFor(() -> rows(activity) != shown);
        return rows(activity);
    }

    /** Selects the listed file of that name as a tap on its check box does. */
    public static void select(Activity activity, String name) throws Exception {
        for (FileSelectBean bean : rows(activity)) {
            if (bean.getFile().getName().equals(name)) {
                bean.setSelected(true);
                ((ActivityCallback) activity).onFileSelected(bean, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** Taps the check box of the row of that file name, once the row is scrolled into view. */
    public static void tapBox(Activity activity, String name) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < rows(activity).size(); i++) {
            if (rows(activity).get(i).getFile().getName().equals(name)) {
                int position = i;
                list.scrollToPosition(position);
                waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
                tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ck_select));
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** A tap apart from the last one, so the screens' 300 ms repeat-tap guards let it through. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(350);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps view, then buttonId of the dialog that tap brings, and waits until done; fails when the
     * dialog or done never comes.
     */
    public static void confirm(View view, int buttonId, BooleanSupplier done) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        boolean beforeShowing = before != null && before.isShowing();
        tap(view);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (ShadowDialog.getLatestDialog() != before || !beforeShowing));
        tap(ShadowDialog.getLatestDialog().findViewById(buttonId));
        waitFor(done);
    }

    private FileListTestSupport() {
    }
}
