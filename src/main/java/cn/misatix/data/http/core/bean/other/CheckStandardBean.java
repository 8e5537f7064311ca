/*
 * Holds a SpecificationBean plus four strings: hint texts for a trial and for VIP, and the labels
 * of a try button and an open-VIP button.
 */
package cn.misatix.data.http.core.bean.other;

public class CheckStandardBean {

    /**
     * SpecificationBean is used without an import, so it must live in this same package. The field
     * is null until setSpecification runs.
     */
    private SpecificationBean specification;
    private String try_hint;
    private String vip_hint;
    private String try_btn;
    private String openvip_btn;

    public SpecificationBean getSpecification() {
        return specification;
    }

    public void setSpecification(SpecificationBean specification) {
        this.specification = specification;
    }

    public String getTry_hint() {
        return try_hint;
    }

    public void setTry_hint(String try_hint) {
        this.try_hint = try_hint;
    }

    public String getVip_hint() {
        return vip_hint;
    }

    public void setVip_hint(String vip_hint) {
        this.vip_hint = vip_hint;
    }

    public String getTry_btn() {
        return try_btn;
    }

    public void setTry_btn(String try_btn) {
        this.try_btn = try_btn;
    }

    public String getOpenvip_btn() {
        return openvip_btn;
    }

    public void setOpenvip_btn(String openvip_btn) {
        this.openvip_btn = openvip_btn;
    }
}
