/*
 * Holds a user's profile fields: avatar, nickname, auth code, a long VIP end time and an int
 * is_close_ad flag.
 */
package cn.misatix.data.http.core.bean.auth;

public class UserDetailBean {

    private String avator;
    private String nickname;
    private String user_id_authcode;
    /**
     * A long, so values beyond the int limit of 2147483647, such as millisecond timestamps, fit;
     * it reads 0 when never set.
     */
    private long vip_end_time;
    /**
     * An int rather than a boolean, so it defaults to 0 and can carry values other than 0 and 1.
     */
    private int is_close_ad;

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_id_authcode() {
        return user_id_authcode;
    }

    public void setUser_id_authcode(String user_id_authcode) {
        this.user_id_authcode = user_id_authcode;
    }

    public long getVip_end_time() {
        return vip_end_time;
    }

    public void setVip_end_time(long vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    public int getIs_close_ad() {
        return is_close_ad;
    }

    public void setIs_close_ad(int is_close_ad) {
        this.is_close_ad = is_close_ad;
    }
}
