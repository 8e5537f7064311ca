/*
 * Offers the user the system app-details page after a permission was refused.
 */
package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.IntentUtils;

/**
 * Tells the user a permission was refused for good and offers the app's system settings page,
 * where it can be granted.
 */
public class PermissionDialog {

    public Context context;

    public PermissionDialog(Context context) {
        this.context = context;
    }

    public void showDialog() {
        // A new dialog is built on every call, so repeated calls stack dialogs. The negative
        // button has no handler, so it only closes the dialog. The positive button starts the
        // details-settings intent for this app's package, using the stored context.
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("该权限已被拒绝，请前往设置页面手动开启")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) ->
                        context.startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(context.getPackageName(), true)))
                .show();
    }
}
