package ad;

import android.app.Activity;
import android.content.Intent;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.zalmevex.picture.recovery.ui.my.activity.AppSetActivity;

/**
 * The user's personalised-recommendation switch (SP personal_ad_on, on by default) and the
 * settings screen that holds it.
 */
public class PersonalAdHelper {

    public static boolean isOn() {
        return (boolean) SPCommonUtil.get(SPCommonUtil.PERSONAL_AD_ON, true);
    }

    public static void setOn(boolean on) {
        SPCommonUtil.set(SPCommonUtil.PERSONAL_AD_ON, on);
    }

    public static void openSetting(Activity activity) {
        activity.startActivity(new Intent(activity, AppSetActivity.class));
    }
}
