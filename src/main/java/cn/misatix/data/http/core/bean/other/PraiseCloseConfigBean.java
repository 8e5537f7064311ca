/*
 * Holds the rating-invitation settings read from comment_config, all read-only through getters.
 * The int switches read 0 when unset. The two Object-typed configs reach callers untyped and must
 * be cast or converted before use.
 */
package cn.misatix.data.http.core.bean.other;

/**
 * The praise (rating) config of the comment_config entry.
 */
public class PraiseCloseConfigBean {

    /**
     * A String, unlike the other switches, so checks must compare text; it is null when unset.
     */
    private String praise_close;

    public String getPraise_close() {
        return praise_close;
    }

    private int function_praise_close;
    /**
     * Together with retention_user_time_max this forms a window. For example, min 60 and max 600
     * allow the popup only between 1 and 10 minutes after start.
     */
    private int retention_user_time_min;
    private int retention_user_time_max;
    private int vipPage_praise_close;
    /**
     * Null when unset, and then getWatch_ad_num cannot be reached through it; null-check it first.
     */
    private FunctionPraiseConfigBean function_praise_config;
    private Object induce_praise_config;
    private Object true_praise_config;

    /** 1: the rating invitation may interrupt a paid action. */
    public int getFunction_praise_close() {
        return function_praise_close;
    }

    /** Seconds since the app started before the praise popup may show. */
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

    public FunctionPraiseConfigBean getFunction_praise_config() {
        return function_praise_config;
    }

    /** The settings of the praise (rating) invitation. */
    public Object getInduce_praise_config() {
        return induce_praise_config;
    }

    /** Settings of the app-store rating dialog. */
    public Object getTrue_praise_config() {
        return true_praise_config;
    }

    /**
     * Static nested, so it can be created without a PraiseCloseConfigBean instance.
     */
    public static class FunctionPraiseConfigBean {
        private int watch_ad_num;

        /** Ads watched before the invitation may show. */
        public int getWatch_ad_num() {
            return watch_ad_num;
        }
    }
}
