/*
 * Keeps the personalised-recommendation switch in SPCommonUtil and lets the user flip it from a
 * two-choice dialog. isOn and setOn read and write the same key, and openSetting uses both.
 */
package ad;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

/**
 * The user's personalised-recommendation switch (SP personal_ad_on, on by default), and the
 * dialog where the user sets it.
 */
public class PersonalAdHelper {

    public static boolean isOn() {
        return (boolean) SPCommonUtil.get(SPCommonUtil.PERSONAL_AD_ON, true);
    }

    public static void setOn(boolean on) {
        SPCommonUtil.set(SPCommonUtil.PERSONAL_AD_ON, on);
    }

    public static void openSetting(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("个性化推荐")
                .setSingleChoiceItems(new String[]{"开启", "关闭"}, isOn() ? 0 : 1, (dialog, which) -> {
                    setOn(which == 0);
                    dialog.dismiss();
                })
                .show();
    }
}
