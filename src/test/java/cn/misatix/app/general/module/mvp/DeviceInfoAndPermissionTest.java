/*
 * Robolectric tests for the device-info and permission-settings screens. Each test builds a fresh
 * Activity with setup and idles the main looper before reading views. The permission tests read
 * list rows through row, and the state each row shows follows the permissions granted on the
 * shadow application.
 */
package cn.misatix.app.general.module.mvp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.misatix.app.general.module.mvp.deviceinfo.DeviceInfoActivity;
import cn.misatix.app.general.module.mvp.permissionset.PermissionSettingActivity;
import cn.zalmevex.picture.recovery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J35: the device-info screen and the permission settings screen. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoAndPermissionTest {

    @Test
    public void deviceInfoShowsThisDevicesModel() {
        DeviceInfoActivity activity = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        assertEquals("设备信息", ((TextView) activity.findViewById(R.id.tv_navigation_bar_center)).getText().toString());
        // The model text is compared with every whitespace run removed from Build.MODEL.
        assertEquals(Build.MODEL.replaceAll("\\s*", ""), activity.modelText.getText().toString());
        assertEquals(Build.MANUFACTURER, activity.brandText.getText().toString());
        assertEquals("android", activity.systemText.getText().toString());
    }

    /**
     * Reads one TextView from the row at the given position. findViewHolderForAdapterPosition
     * returns null for a row that is not bound, so callers idle the looper first.
     */
    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void permissionScreenListsPermissionsWithTheirState() {
        Application app = RuntimeEnvironment.getApplication();
        // Camera is the only grant, so rows 0 and 2 must show different state texts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PermissionSettingActivity activity = Robolectric.buildActivity(PermissionSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // With no permissions passed in, the screen lists three rows.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("读取存储卡权限", row(list, 0, R.id.tv_permission_name));
        assertEquals("已关闭", row(list, 0, R.id.tv_status));
        assertEquals("获取相机权限", row(list, 2, R.id.tv_permission_name));
        assertEquals("已开启", row(list, 2, R.id.tv_status));
    }

    @Test
    public void tappingARowOpensAppSettingsAndResumeRefreshes() {
        ActivityController<PermissionSettingActivity> controller = Robolectric.buildActivity(PermissionSettingActivity.class).setup();
        PermissionSettingActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Tapping row 1 must open the app's details page in the system settings.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());

        // the user grants the write permission in the system settings and comes back
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Pausing and resuming must refresh the list, so row 1 picks up the grant made in between.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已开启", row(list, 1, R.id.tv_status));
    }

    @Test
    public void permissionScreenTakesThePassedPermissions() {
        // newArguments takes parallel arrays of permissions, names and descriptions, so one of
        // each gives exactly one row, named by the passed name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionSettingActivity.class)
                .putExtras(PermissionSettingActivity.newArguments(new String[]{Manifest.permission.CAMERA},
                        new String[]{"相机"}, new String[]{"拍照时使用"}));
        PermissionSettingActivity activity = Robolectric.buildActivity(PermissionSettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("相机", row(list, 0, R.id.tv_permission_name));
        // Camera is not granted in this test, so the row shows the same state text as the
        // ungranted row in the earlier test.
        assertEquals("已关闭", row(list, 0, R.id.tv_status));
    }
}
