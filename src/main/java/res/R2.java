/*
 * Mirrors R's lowercase nested class names, so R2.id.x reads like R.id.x. Each field is copied
 * from R, so the two never disagree, and a resource absent from R stops compilation here. Compared
 * with AppResources it adds mipmap and has no style or separate shape group.
 */
package res;

/**
 * The resource ids under the R2 name the scanner and ID-photo screens use (ButterKnife's copy of
 * R): each one is the app's R value.
 */
public final class R2 {

    /**
     * Colors. text_gray_333333 also appears in AppResources.ColorRes and holds the same R value.
     */
    public static final class color {
        public static final int appthemecolor = R.color.appthemecolor;
        public static final int bg_app = R.color.bg_app;
        public static final int bg_black = R.color.bg_black;
        public static final int bg_gray_333333 = R.color.bg_gray_333333;
        public static final int blue = R.color.blue;
        public static final int red_F70101 = R.color.red_F70101;
        public static final int bg_camera = R.color.bg_camera;
        public static final int text_gray_222222 = R.color.text_gray_222222;
        public static final int text_gray_333333 = R.color.text_gray_333333;
        public static final int text_gray_666666 = R.color.text_gray_666666;
        public static final int translucent = R.color.translucent;
        public static final int white = R.color.white;
    }

    /**
     * Drawable shapes: the p_shape green and white pair, the shape_color backgrounds and one
     * preview background.
     */
    public static final class drawable {
        public static final int p_shape_green_16 = R.drawable.p_shape_green_16;
        public static final int p_shape_white_16 = R.drawable.p_shape_white_16;
        public static final int shape_color_dark_blue = R.drawable.shape_color_dark_blue;
        public static final int shape_color_gradient = R.drawable.shape_color_gradient;
        public static final int shape_color_tint = R.drawable.shape_color_tint;
        public static final int shape_color_white = R.drawable.shape_color_white;
        public static final int shape_repair_preview_bg1 = R.drawable.shape_repair_preview_bg1;
    }

    /**
     * View ids for the layouts listed under layout. iv_h_service, ll_container_empty and tv_title
     * also appear in AppResources.IdRes with the same R values.
     */
    public static final class id {
        public static final int btn_back = R.id.btn_back;
        public static final int btn_submit = R.id.btn_submit;
        public static final int et_search = R.id.et_search;
        /**
         * Before and after ids come in parallel sets: iv_before and iv_after, ll_before and
         * ll_after, tv_before and tv_after, and tv_before_repair and tv_after_repair.
         */
        public static final int iv_after = R.id.iv_after;
        public static final int iv_ali = R.id.iv_ali;
        public static final int iv_all_idc = R.id.iv_all_idc;
        public static final int iv_before = R.id.iv_before;
        public static final int iv_compare = R.id.iv_compare;
        public static final int iv_crop = R.id.iv_crop;
        public static final int iv_empty_icon = R.id.iv_empty_icon;
        public static final int iv_h_service = R.id.iv_h_service;
        /**
         * Numbered triples from 1 to 3 run across iv_img, ll_img and iv_sanjiao, one id of each
         * per slot.
         */
        public static final int iv_img1 = R.id.iv_img1;
        public static final int iv_img2 = R.id.iv_img2;
        public static final int iv_img3 = R.id.iv_img3;
        public static final int iv_navigation_bar_left = R.id.iv_navigation_bar_left;
        public static final int iv_photo = R.id.iv_photo;
        public static final int iv_photox10 = R.id.iv_photox10;
        public static final int iv_sanjiao1 = R.id.iv_sanjiao1;
        public static final int iv_sanjiao2 = R.id.iv_sanjiao2;
        public static final int iv_sanjiao3 = R.id.iv_sanjiao3;
        public static final int iv_selec = R.id.iv_selec;
        /**
         * The wx and ali ids pair by name as iv and ll entries.
         */
        public static final int iv_wx = R.id.iv_wx;
        public static final int ll_after = R.id.ll_after;
        public static final int ll_ali = R.id.ll_ali;
        public static final int ll_before = R.id.ll_before;
        public static final int ll_container_all_idc = R.id.ll_container_all_idc;
        public static final int ll_container_empty = R.id.ll_container_empty;
        public static final int ll_container_save = R.id.ll_container_save;
        public static final int ll_container_share = R.id.ll_container_share;
        public static final int ll_container_thumb = R.id.ll_container_thumb;
        public static final int ll_file_size = R.id.ll_file_size;
        public static final int ll_idphoto_size = R.id.ll_idphoto_size;
        public static final int ll_img1 = R.id.ll_img1;
        public static final int ll_img2 = R.id.ll_img2;
        public static final int ll_img3 = R.id.ll_img3;
        public static final int ll_navigation_bar_right = R.id.ll_navigation_bar_right;
        public static final int ll_wx = R.id.ll_wx;
        public static final int rl_navigation_bar = R.id.rl_navigation_bar;
        public static final int rv_size = R.id.rv_size;
        public static final int tv_after = R.id.tv_after;
        public static final int tv_after_repair = R.id.tv_after_repair;
        public static final int tv_ai_hit = R.id.tv_ai_hit;
        public static final int tv_ai_result_tag = R.id.tv_ai_result_tag;
        public static final int tv_before = R.id.tv_before;
        public static final int tv_before_repair = R.id.tv_before_repair;
        public static final int tv_des1 = R.id.tv_des1;
        public static final int tv_des2 = R.id.tv_des2;
        public static final int tv_fbl = R.id.tv_fbl;
        public static final int tv_file_size = R.id.tv_file_size;
        public static final int tv_hit = R.id.tv_hit;
        public static final int tv_make = R.id.tv_make;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_name_2 = R.id.tv_name_2;
        public static final int tv_navigation_bar_center = R.id.tv_navigation_bar_center;
        public static final int tv_navigation_bar_right = R.id.tv_navigation_bar_right;
        /**
         * Price labels come doubled, as tv_price and tv_price2, each with an old-price
         * counterpart.
         */
        public static final int tv_old_price = R.id.tv_old_price;
        public static final int tv_old_price2 = R.id.tv_old_price2;
        public static final int tv_price = R.id.tv_price;
        public static final int tv_price2 = R.id.tv_price2;
        public static final int tv_print_size = R.id.tv_print_size;
        public static final int tv_px = R.id.tv_px;
        public static final int tv_save = R.id.tv_save;
        public static final int tv_search = R.id.tv_search;
        public static final int tv_size = R.id.tv_size;
        public static final int tv_tag = R.id.tv_tag;
        public static final int tv_title = R.id.tv_title;
    }

    /**
     * Layouts for the ID-photo result and size list, the common and scan create pages, the result
     * and its preview, two size item rows and the empty list view.
     */
    public static final class layout {
        public static final int activity_id_photo_result = R.layout.activity_id_photo_result;
        public static final int activity_id_photo_size_list = R.layout.activity_id_photo_size_list;
        public static final int activity_pic_common_create = R.layout.activity_pic_common_create;
        public static final int activity_pic_result = R.layout.activity_pic_result;
        public static final int activity_pic_result_preview = R.layout.activity_pic_result_preview;
        public static final int activity_pic_scan_create = R.layout.activity_pic_scan_create;
        public static final int item_idphoto_size = R.layout.item_idphoto_size;
        public static final int item_idphoto_size1 = R.layout.item_idphoto_size1;
        public static final int m_layout_empty_list = R.layout.m_layout_empty_list;
    }

    /**
     * A checked and an unchecked file item mark, so code picks the state by picking the constant.
     */
    public static final class mipmap {
        public static final int i_file_item_checked = R.mipmap.i_file_item_checked;
        public static final int i_file_item_unchecked = R.mipmap.i_file_item_unchecked;
    }

    /**
     * String ids: one login toast, two permission refusal messages and one copy toast.
     */
    public static final class string {
        public static final int c_toast_login_send_vip = R.string.c_toast_login_send_vip;
        public static final int permission_refuse_camera = R.string.permission_refuse_camera;
        public static final int permission_refuse_write_and_read = R.string.permission_refuse_write_and_read;
        public static final int toast_copy_comment_suc = R.string.toast_copy_comment_suc;
    }
}
