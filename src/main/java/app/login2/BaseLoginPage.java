/*
 * Base for login pages built on UMVerifyHelper's one-tap authorization screen. The constructor
 * keeps the activity, its application context and the helper. create turns a UI type into a
 * concrete page. Subclasses install listeners and layout on the helper in setup, and release
 * removes them again. createSwitchLoginView and updateScreenSize are helpers for subclasses that
 * lay out extra views.
 */
package app.login2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalmevex.picture.recovery.ui.auth.umlogin.Constant;

import com.blankj.utilcode.util.SizeUtils;
import com.umeng.umverify.UMVerifyHelper;

import com.blankj.utilcode.util.ScreenUtils;

public abstract class BaseLoginPage implements LoginPageCallback {
    public Activity activity;
    public Context context;
    public UMVerifyHelper verifyHelper;
    /**
     * Measured in dp by updateScreenSize; both stay 0 until it runs.
     */
    public int screenWidth, screenHeight;

    public BaseLoginPage(Activity activity, UMVerifyHelper verifyHelper) {
        this.activity = activity;
        // Views and toasts built from this context hold the application context, not the activity.
        // A null activity makes this line throw.
        this.context = this.activity.getApplicationContext();
        this.verifyHelper = verifyHelper;
    }

    /**
     * Only FULL_PORT has a page; every other type yields null, so callers must check the result
     * before calling setup.
     */
    public static LoginPageCallback create(Constant.UI_TYPE type, Activity activity, UMVerifyHelper verifyHelper) {
        switch (type) {
            case FULL_PORT:
                return new FullPortLoginPage(activity, verifyHelper);
            default:
                return null;
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void release() {
        // Clears the listeners that setup puts on the helper, including the UI click listener, and
        // then the registered view and XML configs.
        verifyHelper.releasePreLoginResultListener();
        verifyHelper.setAuthListener(null);
        verifyHelper.setUIClickListener(null);
        verifyHelper.removeAuthRegisterViewConfig();
        verifyHelper.removeAuthRegisterXmlConfig();
    }

    /**
     * top and the 50 height both go through SizeUtils.dp2px, so pass them in the same units.
     */
    public View createSwitchLoginView(int top) {
        TextView textView = new TextView(context);

        // These are RelativeLayout params, so the centering rule applies only when the view is
        // added to a RelativeLayout. The height is fixed at 50 dp and the width wraps the text.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                SizeUtils.dp2px(50));
        layoutParams.setMargins(0, SizeUtils.dp2px(top), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        textView.setText("切换其他登录方式");
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    public void updateScreenSize(int orientation) {
        // Both sides are converted to dp before being stored in the fields.
        int width = SizeUtils.px2dp(ScreenUtils.getScreenWidth());
        int height = SizeUtils.px2dp(ScreenUtils.getScreenHeight());

        int screenSize = 0;
        WindowManager w = activity.getWindowManager();
        // On Android R and later the starting rotation is ROTATION_0; earlier versions read the
        // default display's rotation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            w.getMaximumWindowMetrics();
            screenSize = Surface.ROTATION_0;
        } else {
            final Display d = w.getDefaultDisplay();
            screenSize = d.getRotation();
        }
        // 横屏判断
        if (orientation == 3) {
            orientation = activity.getRequestedOrientation();
        }
        // A requested orientation overrides the display rotation. Landscape kinds map to
        // ROTATION_90, and portrait kinds map to ROTATION_180, which the switch treats like 0. Any
        // other value, such as SCREEN_ORIENTATION_UNSPECIFIED, keeps the rotation found above.
        // Example: a measured 360 x 780 dp with SCREEN_ORIENTATION_LANDSCAPE gives ROTATION_90, so
        // screenWidth = 780 and screenHeight = 360.
        if (
                orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        ) {
            screenSize = Surface.ROTATION_90;
        } else if (
                orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                        || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        ) {
            screenSize = Surface.ROTATION_180;
        }

        // For rotation 0 or 180 the measured width and height are kept as is. For 90 or 270 they
        // are swapped into the fields. Other values leave the fields unchanged.
        switch (screenSize) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                // 竖屏
                screenWidth = width;
                screenHeight = height;
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                // 横屏
                screenWidth = height;
                screenHeight = width;
                break;
            default:
                break;
        }
    }
}
