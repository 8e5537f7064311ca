/*
 * Keeps one lazily made instance; track checks the activity, shows the message and may open the
 * rating dialog.
 */
package app.recover.scan;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import app.dialog.PraiseDialog;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

/**
 * After a successful recover action: tells the user what was done and, when the server config
 * asks for a rating after recovery (recover_nice_hint "1"), opens the rating dialog.
 */
public class EventTracker {
    private static EventTracker instance;

    public static synchronized EventTracker getInstance() {
        // The lazy creation sits in the synchronized getter, so two threads cannot each make an
        // instance.
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    /**
     * @param type   1 photo
     * @param text   message shown to the user
     * @param key    what was done ("recover_success_recover", "recover_success_delete_files")
     * @param count  number of files
     * @param dialog rating dialog to open, or null
     */
    public void track(Activity activity, int type, String text, String key, int count, PraiseDialog dialog) {
        // A missing or finishing activity gets neither the toast nor the dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
        // The dialog needs a positive count and a stored hint of "1"; an unset hint reads as "0",
        // so no dialog opens.
        if (dialog != null && count > 0
                && "1".equals(SPCommonUtil.get(SPCommonUtil.RECOVER_NICE_HINT, "0"))) {
            dialog.show();
        }
    }
}
