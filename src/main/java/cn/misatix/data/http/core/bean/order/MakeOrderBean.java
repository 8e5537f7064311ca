/*
 * Holds the strings of a created order: an order_sn, a url, an appid, a referer and a form. It is
 * Serializable with no transient field, so all five strings travel when an instance is serialized.
 */
package cn.misatix.data.http.core.bean.order;

import java.io.Serializable;

public class MakeOrderBean implements Serializable {

    private String order_sn;
    private String url;
    private String appid;
    private String referer;
    /**
     * A plain string that this class stores and returns unparsed, whatever it holds.
     */
    private String form;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }
}
