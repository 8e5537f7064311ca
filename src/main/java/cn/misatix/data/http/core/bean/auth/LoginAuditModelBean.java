/*
 * Holds a single openid string, which is null until setOpenid is called.
 */
package cn.misatix.data.http.core.bean.auth;

public class LoginAuditModelBean {

    private String openid;

    public String getopenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
