/*
 * Holds the customer-service entry settings: the switchX value, the entry's label text and the
 * service URL. Each field has a plain getter and setter.
 */
package cn.misatix.data.http.core.bean.other;

public class ServiceConfigBean {

    /**
     * A String, not an int, so an on/off check must compare text; it is null when unset.
     */
    private String switchX;
    private String entrance_text;
    private String service_url;

    public String getSwitchX() {
        return switchX;
    }

    public void setSwitchX(String switchX) {
        this.switchX = switchX;
    }

    public String getEntrance_text() {
        return entrance_text;
    }

    public void setEntrance_text(String entrance_text) {
        this.entrance_text = entrance_text;
    }

    public String getService_url() {
        return service_url;
    }

    public void setService_url(String service_url) {
        this.service_url = service_url;
    }
}
