package cn.misatix.data.http.core.bean.other;

/**
 * The praise (rating) config of the comment_config entry.
 */
public class PraiseCloseConfigBean {

    private String praise_close;

    public String getPraise_close() {
        return praise_close;
    }

    private int retention_user_time_min;
    private int retention_user_time_max;
    private int vipPage_praise_close;
    private Object induce_praise_config;

    /** Seconds since the app started before the praise popup may show on leaving the VIP page. */
    public int getRetention_user_time_min() {
        return retention_user_time_min;
    }

    /** Seconds since the app started after which the praise popup no longer shows. */
    public int getRetention_user_time_max() {
        return retention_user_time_max;
    }

    /** 1: leaving the VIP page may offer the praise popup. */
    public int getVipPage_praise_close() {
        return vipPage_praise_close;
    }

    /** The settings of the praise (rating) invitation. */
    public Object getInduce_praise_config() {
        return induce_praise_config;
    }
}
