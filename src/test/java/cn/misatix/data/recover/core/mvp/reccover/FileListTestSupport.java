package cn.misatix.data.recover.core.mvp.reccover;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;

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

    /** Runs the main looper while the scan threads work, until done or 20 s passed. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Lets the main looper and the worker threads run for about a second. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** The rows of the list screen's recycler_view. */
    @SuppressWarnings("unchecked")
    public static List<FileSelectBean> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return ((BaseQuickAdapter<FileSelectBean, ?>) list.getAdapter()).getData();
    }

    /** Selects the listed file of that name as a tap on its check box does. */
    public static void select(Activity activity, String name) throws Exception {
        for (FileSelectBean bean : rows(activity)) {
            if (bean.getFile().getName().equals(name)) {
                bean.setSelected(true);
                ((ActivityCallback) activity).onFileSelected(bean, 0);
                settle();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** Taps the check box of the row of that file name, scrolled into view, and lets its work run. */
    public static void tapBox(Activity activity, String name) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < rows(activity).size(); i++) {
            if (rows(activity).get(i).getFile().getName().equals(name)) {
                list.scrollToPosition(i);
                settle();
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ck_select).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** Taps a button of the dialog shown last and lets its work run. */
    public static void confirmLatestDialog(int buttonId) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!dialog.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        dialog.findViewById(buttonId).performClick();
        settle();
    }

    private FileListTestSupport() {
    }
}
