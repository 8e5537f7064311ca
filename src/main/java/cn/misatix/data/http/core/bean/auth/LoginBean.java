/*
 * Holds the three strings of a login result: a token, a user id and that user's auth code. Each
 * stays null until its setter runs.
 */
package cn.misatix.data.http.core.bean.auth;

public class LoginBean {

    private String token;
    private String user_id;
    private String user_id_authcode;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id_authcode() {
        return user_id_authcode;
    }

    public void setUser_id_authcode(String user_id_authcode) {
        this.user_id_authcode = user_id_authcode;
    }
}
