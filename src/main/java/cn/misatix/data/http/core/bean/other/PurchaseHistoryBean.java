/*
 * Plain holder of five string fields with unchecked getters and setters. The snake_case field
 * names carry over unchanged into the accessor names.
 */
package cn.misatix.data.http.core.bean.other;

public class PurchaseHistoryBean {

    private String avator;
    private String date_text;
    private String nickname;
    private String purchase_text;
    /**
     * Separate from date_text; neither setter touches the other field.
     */
    private String date_text_new;

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getDate_text() {
        return date_text;
    }

    public void setDate_text(String date_text) {
        this.date_text = date_text;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPurchase_text() {
        return purchase_text;
    }

    public void setPurchase_text(String purchase_text) {
        this.purchase_text = purchase_text;
    }

    public String getDate_text_new() {
        return date_text_new;
    }

    public void setDate_text_new(String date_text_new) {
        this.date_text_new = date_text_new;
    }
}
