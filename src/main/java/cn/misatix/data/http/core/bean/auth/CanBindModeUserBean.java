/*
 * Carries a bind key together with a list of user records, each a UserBean with an id, auth code,
 * nickname, avatar and two int flags. The getter returns the same list object the setter stored,
 * so changes made through either reference are shared.
 */
package cn.misatix.data.http.core.bean.auth;

import java.util.List;

public class CanBindModeUserBean {

    private String bind_key;
    /**
     * Null until set; a null list and an empty list are different states for any code that
     * iterates over it.
     */
    private List<UserBean> users;

    public String getBind_key() {
        return bind_key;
    }

    public void setBind_key(String bind_key) {
        this.bind_key = bind_key;
    }

    public List<UserBean> getUsers() {
        return users;
    }

    public void setUsers(List<UserBean> users) {
        this.users = users;
    }

    /**
     * Static nested class, so a UserBean can be created without an outer CanBindModeUserBean
     * instance.
     */
    public static class UserBean {

        private String user_id;
        private String nickname;
        private String user_id_authcode;
        /**
         * Spelled avator as the field stands; the getter and setter use the same spelling.
         */
        private String avator;
        /**
         * login_type and is_vip are plain ints, so each reads 0 when it was never set.
         */
        private int login_type;
        private int is_vip;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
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

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public int getLogin_type() {
            return login_type;
        }

        public void setLogin_type(int login_type) {
            this.login_type = login_type;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }
    }
}
