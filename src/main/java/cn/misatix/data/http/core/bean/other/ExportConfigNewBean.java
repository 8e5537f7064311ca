/*
 * Holds the export_config_new values that the export and VIP screens read. These are banner and
 * ticker text lists, two integer switches and a cap on how many photos may be selected. There are
 * only getters and no setters or constructor, so callers can read these values but never change
 * them.
 */
package cn.misatix.data.http.core.bean.other;

import java.util.List;

/**
 * The export_config_new config.
 */
public class ExportConfigNewBean {

    /**
     * A value that was never set keeps the Java default, so these lists are null and the int
     * fields are 0. Null-check a list before iterating it.
     */
    private List<String> vip_banner_txt;
    private List<String> find_popVip_banne_txt;

    /** Ticker lines of the VIP page (shown instead of the purchase history when set). */
    public List<String> getVip_banner_txt() {
        return vip_banner_txt;
    }

    /** Ticker lines of the first VIP guide popup. */
    public List<String> getFind_popVip_banne_txt() {
        return find_popVip_banne_txt;
    }

    /**
     * Because an unset switch reads 0 rather than 1, it takes the non-1 path described on its
     * getter.
     */
    private int select_count_max;
    private int guide_popup_show;
    private int ad_guidePopup_closeClick;
    private List<String> find_banner_txt;

    /** Most photos one export may select. */
    public int getSelect_count_max() {
        return select_count_max;
    }

    /** 1: the first VIP guide popup opens instead of the ad confirm. */
    public int getGuide_popup_show() {
        return guide_popup_show;
    }

    /** 1: closing the ad guide opens the VIP offer. */
    public int getAd_guidePopup_closeClick() {
        return ad_guidePopup_closeClick;
    }

    /** Lines of the banner above the found files. */
    public List<String> getFind_banner_txt() {
        return find_banner_txt;
    }
}
