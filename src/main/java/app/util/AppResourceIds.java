/*
 * Gathers resource ids from the generated R class into nested classes by kind: layouts, view ids,
 * strings, drawables and a colour. Each field holds the R value of the same name, so the code can
 * read ids from here rather than from R directly. Nothing here changes at run time. Every entry
 * must exist in R for this class to compile, so removing or renaming a resource means changing the
 * matching line here too.
 */
package app.util;

/**
 * The app's resource ids under the names the code uses for them.
 */
public final class AppResourceIds {

    /**
     * Layout resources for pages, dialogs, popups, toasts and list items. Each field is resolved
     * against R.layout under exactly its own name.
     */
    public static final class LayoutRes {
        public static final int activity_base_service = R.layout.activity_base_service;
        public static final int layout_toast = R.layout.layout_toast;
        public static final int layout_toast_freenum = R.layout.layout_toast_freenum;
        public static final int dialog_base = R.layout.dialog_base;
        public static final int dialog_open_vip_max_num = R.layout.dialog_open_vip_max_num;
        public static final int dialog_praise = R.layout.dialog_praise;
        public static final int popup_share_way = R.layout.popup_share_way;
        public static final int dialog_base_havatitle_v1 = R.layout.dialog_base_havatitle_v1;
        public static final int dialog_vip_ad_repair = R.layout.dialog_vip_ad_repair;
        public static final int layout_preview_detail_popupwindow = R.layout.layout_preview_detail_popupwindow;
        public static final int dialog_combo_hit_v2 = R.layout.dialog_combo_hit_v2;
        public static final int dialog_combo_hit = R.layout.dialog_combo_hit;
        public static final int dialog_combo_hit_after = R.layout.dialog_combo_hit_after;
        public static final int item_vip_hit = R.layout.item_vip_hit;
        public static final int dialog_confirm = R.layout.dialog_confirm;
        public static final int dialog_privacy = R.layout.dialog_privacy;
        public static final int layout_android_r_permission = R.layout.layout_android_r_permission;
        public static final int dialog_permission_apply_hint = R.layout.dialog_permission_apply_hint;
    }

    /**
     * View ids used inside those layouts. The names are kept exactly as R has them, spelling
     * included, because each field is resolved against R.id by that name.
     */
    public static final class IdRes {
        public static final int rl_base = R.id.rl_base;
        public static final int rl_customer_service = R.id.rl_customer_service;
        public static final int tv_service_float_title = R.id.tv_service_float_title;
        public static final int tv_content = R.id.tv_content;
        public static final int fl_toast = R.id.fl_toast;
        public static final int tv_dialog_content = R.id.tv_dialog_content;
        public static final int tv_dialog_left_btn = R.id.tv_dialog_left_btn;
        public static final int tv_dialog_right_btn = R.id.tv_dialog_right_btn;
        public static final int rl_readAd = R.id.rl_readAd;
        public static final int tv_dialog_close = R.id.tv_dialog_close;
        public static final int animationView_submit = R.id.animationView_submit;
        public static final int iv_dialog_close = R.id.iv_dialog_close;
        public static final int btn_submit = R.id.btn_submit;
        public static final int ratingBar = R.id.ratingBar;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_close = R.id.tv_close;
        public static final int ll_container_jpgshare = R.id.ll_container_jpgshare;
        public static final int ll_container_zipshare = R.id.ll_container_zipshare;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_pic_num = R.id.tv_pic_num;
        public static final int tv_pic_share_hit = R.id.tv_pic_share_hit;
        public static final int tv_dialog_title = R.id.tv_dialog_title;
        public static final int iv_close = R.id.iv_close;
        public static final int tv_sub = R.id.tv_sub;
        public static final int ll_wathc_ad = R.id.ll_wathc_ad;
        public static final int ll_vip = R.id.ll_vip;
        public static final int ll_free_num = R.id.ll_free_num;
        public static final int tv_free_num = R.id.tv_free_num;
        public static final int tv_path = R.id.tv_path;
        public static final int imgChicunTextView = R.id.imgChicunTextView;
        public static final int imgDaxiaoTextView = R.id.imgDaxiaoTextView;
        public static final int ck_agree = R.id.ck_agree;
        public static final int rl_agree = R.id.rl_agree;
        public static final int ll_hit_agree_protocol = R.id.ll_hit_agree_protocol;
        public static final int tv_btn_cansel = R.id.tv_btn_cansel;
        public static final int tv_btn_agree = R.id.tv_btn_agree;
        public static final int tv_btn_notagree_use = R.id.tv_btn_notagree_use;
        public static final int recycler_view = R.id.recycler_view;
    }

    /**
     * Written in lower case like R's own string class. It holds the string resources for a refused
     * storage permission and a refused camera permission.
     */
    public static final class string {
        public static final int permission_refuse_write_and_read = R.string.permission_refuse_write_and_read;
        public static final int permission_refuse_camera = R.string.permission_refuse_camera;
    }

    /**
     * Drawable resources under their R.drawable names. A renamed drawable file has to be renamed
     * here as well.
     */
    public static final class DrawableRes {
        public static final int base_shape_toast = R.drawable.base_shape_toast;
        public static final int base_shape_read_toast = R.drawable.base_shape_read_toast;
        public static final int permisson_write = R.drawable.permisson_write;
        public static final int permisson_camera = R.drawable.permisson_camera;
    }

    /**
     * The single colour entry. Its value is whatever R.color.red_F70101 resolves to in the
     * resources, not necessarily the colour its name spells.
     */
    public static final class ColorRes {
        public static final int red_F70101 = R.color.red_F70101;
    }
}
