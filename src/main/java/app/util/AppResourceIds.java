package app.util;

/**
 * The app's resource ids under the names the code uses for them.
 */
public final class AppResourceIds {

    public static final class LayoutRes {
        public static final int activity_base_service = R.layout.activity_base_service;
        public static final int layout_toast = R.layout.layout_toast;
        public static final int dialog_base = R.layout.dialog_base;
    }

    public static final class IdRes {
        public static final int rl_base = R.id.rl_base;
        public static final int rl_customer_service = R.id.rl_customer_service;
        public static final int tv_service_float_title = R.id.tv_service_float_title;
        public static final int tv_content = R.id.tv_content;
        public static final int fl_toast = R.id.fl_toast;
        public static final int tv_dialog_content = R.id.tv_dialog_content;
        public static final int tv_dialog_left_btn = R.id.tv_dialog_left_btn;
        public static final int tv_dialog_right_btn = R.id.tv_dialog_right_btn;
    }

    public static final class DrawableRes {
        public static final int base_shape_toast = R.drawable.base_shape_toast;
        public static final int base_shape_read_toast = R.drawable.base_shape_read_toast;
    }
}
