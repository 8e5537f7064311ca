package cn.misatix.data.http.core.bean.other;

/**
 * The praise (rating) config of the comment_config entry.
 */
public class PraiseCloseConfigBean {

    private String praise_close;

    public String getPraise_close() {
        return praise_close;
    }
}
