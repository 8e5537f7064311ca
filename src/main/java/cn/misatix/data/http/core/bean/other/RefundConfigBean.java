/*
 * Holds one refund entry's link, title and visibility flag, read-only through getters. is_show
 * reads 0 when never set.
 */
package cn.misatix.data.http.core.bean.other;

/**
 * A refund entry of the refund_enter_config config.
 */
public class RefundConfigBean {
    private String url;
    private String title;
    private int is_show;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getIs_show() {
        return is_show;
    }
}
