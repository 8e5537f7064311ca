/*
 * Holds no logic. Each nested class groups the constants of one resource kind, and every constant
 * is set from the R field of the same name, so its value always equals that R id. A resource
 * renamed or removed in the resources must be renamed or removed here too, or this class stops
 * compiling. Names such as text_piceker_select keep the spelling the resources use.
 */
package res;

/**
 * The app's resource ids under the names the code uses for them (res.AppResources).
 */
public final class AppResources {

    /**
     * Color ids. The piceker entries pair as select and unselect, and the rec entries pair as n
     * and s.
     */
    public static final class ColorRes {
        public static final int bg_scan_navbar = R.color.bg_scan_navbar;
        public static final int text_AEAEAE = R.color.text_AEAEAE;
        public static final int text_gray_333333 = R.color.text_gray_333333;
        public static final int text_piceker_select = R.color.text_piceker_select;
        public static final int text_piceker_unselect = R.color.text_piceker_unselect;
        public static final int text_rec_n = R.color.text_rec_n;
        public static final int text_rec_s = R.color.text_rec_s;
    }

    /**
     * Bottom delete and share icons, each with one select and one unselect drawable, so code picks
     * the state by picking the constant.
     */
    public static final class DrawableRes {
        public static final int ic_filter_bottom_delete_select = R.drawable.ic_filter_bottom_delete_select;
        public static final int ic_filter_bottom_delete_unselect = R.drawable.ic_filter_bottom_delete_unselect;
        public static final int ic_filter_bottom_share_select = R.drawable.ic_filter_bottom_share_select;
        public static final int ic_filter_bottom_share_unselect = R.drawable.ic_filter_bottom_share_unselect;
    }

    /**
     * View ids. iv_h_service, ll_container_empty and tv_title also exist in R2.id and resolve to
     * the same R values.
     */
    public static final class IdRes {
        public static final int app_bar_layout = R.id.app_bar_layout;
        public static final int btn_time_sure = R.id.btn_time_sure;
        /**
         * Format checkboxes: all, plus mp4, avi, flv, mov and wmv, each of which is also in
         * MediaFileChecker's video list.
         */
        public static final int ck_format_all = R.id.ck_format_all;
        public static final int ck_format_avi = R.id.ck_format_avi;
        public static final int ck_format_flv = R.id.ck_format_flv;
        public static final int ck_format_mov = R.id.ck_format_mov;
        public static final int ck_format_mp4 = R.id.ck_format_mp4;
        public static final int ck_format_wmv = R.id.ck_format_wmv;
        /**
         * ck_l2s and ck_s2l form an opposite pair, as do ck_time_l2s and ck_time_s2l. The size
         * checkboxes cover 5m, 20m, over 20m and all.
         */
        public static final int ck_l2s = R.id.ck_l2s;
        public static final int ck_s2l = R.id.ck_s2l;
        public static final int ck_size_20m = R.id.ck_size_20m;
        public static final int ck_size_5m = R.id.ck_size_5m;
        public static final int ck_size_all = R.id.ck_size_all;
        public static final int ck_size_over_20m = R.id.ck_size_over_20m;
        public static final int ck_sort = R.id.ck_sort;
        /**
         * Time checkboxes cover 7, 30, over 30, all and diy.
         */
        public static final int ck_time_30 = R.id.ck_time_30;
        public static final int ck_time_7 = R.id.ck_time_7;
        public static final int ck_time_all = R.id.ck_time_all;
        public static final int ck_time_diy = R.id.ck_time_diy;
        public static final int ck_time_l2s = R.id.ck_time_l2s;
        public static final int ck_time_over_30 = R.id.ck_time_over_30;
        public static final int ck_time_s2l = R.id.ck_time_s2l;
        public static final int drawerlayout = R.id.drawerlayout;
        public static final int iv_bottom_delete = R.id.iv_bottom_delete;
        public static final int iv_bottom_share = R.id.iv_bottom_share;
        public static final int iv_close = R.id.iv_close;
        /**
         * The iv_filter_*_chose and tv_filter_*_chose ids come in matching sets for all, 7days,
         * onemonth, oneyear and diy. The rl_time_filter_* rows below cover the same periods except
         * diy.
         */
        public static final int iv_filter_7days_chose = R.id.iv_filter_7days_chose;
        public static final int iv_filter_all_chose = R.id.iv_filter_all_chose;
        public static final int iv_filter_diy_chose = R.id.iv_filter_diy_chose;
        public static final int iv_filter_onemonth_chose = R.id.iv_filter_onemonth_chose;
        public static final int iv_filter_oneyear_chose = R.id.iv_filter_oneyear_chose;
        public static final int iv_h_service = R.id.iv_h_service;
        public static final int iv_hit_close = R.id.iv_hit_close;
        public static final int iv_navback = R.id.iv_navback;
        public static final int iv_search = R.id.iv_search;
        public static final int iv_show_gallery = R.id.iv_show_gallery;
        public static final int ll_container_empty = R.id.ll_container_empty;
        public static final int ll_delete = R.id.ll_delete;
        public static final int ll_hit = R.id.ll_hit;
        public static final int ll_recover = R.id.ll_recover;
        public static final int ll_recover2 = R.id.ll_recover2;
        public static final int ll_setting = R.id.ll_setting;
        public static final int ll_share = R.id.ll_share;
        public static final int ll_time = R.id.ll_time;
        public static final int ll_top_bottom = R.id.ll_top_bottom;
        /**
         * Several ids come twice, with and without a 2 suffix, such as lottieAnimationView,
         * tv_progress, tv_recover, ll_recover and tv_selec_num. The two copies in each pair are
         * separate resources.
         */
        public static final int lottieAnimationView = R.id.lottieAnimationView;
        public static final int lottieAnimationView2 = R.id.lottieAnimationView2;
        public static final int progress = R.id.progress;
        public static final int recycler_view = R.id.recycler_view;
        public static final int rl_time_filter_7days = R.id.rl_time_filter_7days;
        public static final int rl_time_filter_all = R.id.rl_time_filter_all;
        public static final int rl_time_filter_onemonth = R.id.rl_time_filter_onemonth;
        public static final int rl_time_filter_oneyear = R.id.rl_time_filter_oneyear;
        public static final int rl_toolbar = R.id.rl_toolbar;
        public static final int scrollbar = R.id.scrollbar;
        /**
         * Path labels: tv_a_path, tv_doc_path, tv_pic_path and tv_v_path each appear once.
         */
        public static final int tv_a_path = R.id.tv_a_path;
        public static final int tv_clear = R.id.tv_clear;
        public static final int tv_delete = R.id.tv_delete;
        public static final int tv_doc_path = R.id.tv_doc_path;
        public static final int tv_endtime = R.id.tv_endtime;
        public static final int tv_filter = R.id.tv_filter;
        public static final int tv_filter_7days_chose = R.id.tv_filter_7days_chose;
        public static final int tv_filter_all_chose = R.id.tv_filter_all_chose;
        public static final int tv_filter_diy_chose = R.id.tv_filter_diy_chose;
        public static final int tv_filter_onemonth_chose = R.id.tv_filter_onemonth_chose;
        public static final int tv_filter_oneyear_chose = R.id.tv_filter_oneyear_chose;
        public static final int tv_free_num_hit = R.id.tv_free_num_hit;
        public static final int tv_go_vip = R.id.tv_go_vip;
        public static final int tv_percent_str = R.id.tv_percent_str;
        public static final int tv_picNum = R.id.tv_picNum;
        public static final int tv_picNum1 = R.id.tv_picNum1;
        public static final int tv_pic_path = R.id.tv_pic_path;
        public static final int tv_progress = R.id.tv_progress;
        public static final int tv_progress2 = R.id.tv_progress2;
        public static final int tv_recover = R.id.tv_recover;
        public static final int tv_recover2 = R.id.tv_recover2;
        public static final int tv_rescan = R.id.tv_rescan;
        public static final int tv_right = R.id.tv_right;
        public static final int tv_scan_status = R.id.tv_scan_status;
        public static final int tv_selec_num = R.id.tv_selec_num;
        public static final int tv_selec_num2 = R.id.tv_selec_num2;
        public static final int tv_share = R.id.tv_share;
        public static final int tv_starttime = R.id.tv_starttime;
        public static final int tv_sure = R.id.tv_sure;
        public static final int tv_time_sure = R.id.tv_time_sure;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_unit = R.id.tv_unit;
        public static final int tv_unit1 = R.id.tv_unit1;
        public static final int tv_v_path = R.id.tv_v_path;
    }

    /**
     * Layout ids for the old video scan list, the filter dialog, the time filter popup, the export
     * path popup and the filter guide view.
     */
    public static final class LayoutRes {
        public static final int activity_scan_video_list_old = R.layout.activity_scan_video_list_old;
        public static final int dialog_filter = R.layout.dialog_filter;
        public static final int layout_new_filter_time_popupwindow = R.layout.layout_new_filter_time_popupwindow;
        public static final int pop_export_path = R.layout.pop_export_path;
        public static final int view_guide_filter = R.layout.view_guide_filter;
    }

    /**
     * Confirm button backgrounds, paired as n and s. They are drawables but are grouped apart from
     * DrawableRes.
     */
    public static final class ShapeRes {
        public static final int shape_filter_bottom_confirm_n = R.drawable.shape_filter_bottom_confirm_n;
        public static final int shape_filter_bottom_confirm_s = R.drawable.shape_filter_bottom_confirm_s;
    }

    /**
     * The only string id this class exposes.
     */
    public static final class StringRes {
        public static final int toast_login_give_vip = R.string.toast_login_give_vip;
    }

    /**
     * The only style constant here, used under the name windowAnimTop.
     */
    public static final class StyleRes {
        public static final int windowAnimTop = R.style.windowAnimTop;
    }
}
