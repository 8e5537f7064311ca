package cn.misatix.data.http.core.bean.other;

import java.util.List;

/**
 * The export_config_new config.
 */
public class ExportConfigNewBean {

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
}
