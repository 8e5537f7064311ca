/*
 * Groups nine optional settings blocks, each an ItemBean, under fixed names such as appeal,
 * refund, pay_protocol and personality_ad_recommend. Every block has the same shape: the channel,
 * time and version it takes effect for, a url, a hint title and description, and an int status. A
 * block that was never set is null, so check for null before reading its fields. Blocks are stored
 * and returned as the same objects, so editing a returned block changes this bean.
 */
package cn.misatix.data.http.core.bean.my;

public class AttachmentBean {

    /**
     * The nine fields are independent: setting one never touches the others, and two fields may
     * even hold the same ItemBean object.
     */
    private ItemBean appeal;
    private ItemBean refund;
    private ItemBean buy_page_hit;
    private ItemBean buy_hit;
    private ItemBean pay_protocol;
    private ItemBean privilege_tag;
    private ItemBean buy_page_keepuser;
    private ItemBean account_password_login;
    private ItemBean personality_ad_recommend;

    public ItemBean getAppeal() {
        return appeal;
    }

    public void setAppeal(ItemBean appeal) {
        this.appeal = appeal;
    }

    public ItemBean getRefund() {
        return refund;
    }

    public void setRefund(ItemBean refund) {
        this.refund = refund;
    }

    public ItemBean getBuy_page_hit() {
        return buy_page_hit;
    }

    public void setBuy_page_hit(ItemBean buy_page_hit) {
        this.buy_page_hit = buy_page_hit;
    }

    public ItemBean getBuy_hit() {
        return buy_hit;
    }

    public void setBuy_hit(ItemBean buy_hit) {
        this.buy_hit = buy_hit;
    }

    public ItemBean getPay_protocol() {
        return pay_protocol;
    }

    public void setPay_protocol(ItemBean pay_protocol) {
        this.pay_protocol = pay_protocol;
    }

    public ItemBean getPrivilege_tag() {
        return privilege_tag;
    }

    public void setPrivilege_tag(ItemBean privilege_tag) {
        this.privilege_tag = privilege_tag;
    }

    public ItemBean getBuy_page_keepuser() {
        return buy_page_keepuser;
    }

    public void setBuy_page_keepuser(ItemBean buy_page_keepuser) {
        this.buy_page_keepuser = buy_page_keepuser;
    }

    public ItemBean getAccount_password_login() {
        return account_password_login;
    }

    public void setAccount_password_login(ItemBean account_password_login) {
        this.account_password_login = account_password_login;
    }

    public ItemBean getPersonality_ad_recommend() {
        return personality_ad_recommend;
    }

    public void setPersonality_ad_recommend(ItemBean personality_ad_recommend) {
        this.personality_ad_recommend = personality_ad_recommend;
    }

    /**
     * Static nested class, so blocks can be built on their own and placed into any of the nine
     * fields.
     */
    public static class ItemBean {

        /**
         * effect_channel, effect_time and effect_version are kept as raw strings. Any splitting
         * into a channel list, or parsing of the time or version, happens outside this class.
         */
        private String effect_channel;
        private String effect_time;
        private String effect_version;
        private String url;
        private String hit_title;
        private String hit_des;
        /**
         * An int defaulting to 0, so a block whose status was never set reads 0, the same as a
         * block sent with status 0.
         */
        private int status;

        public String getEffect_channel() {
            return effect_channel;
        }

        public void setEffect_channel(String effect_channel) {
            this.effect_channel = effect_channel;
        }

        public String getEffect_time() {
            return effect_time;
        }

        public void setEffect_time(String effect_time) {
            this.effect_time = effect_time;
        }

        public String getEffect_version() {
            return effect_version;
        }

        public void setEffect_version(String effect_version) {
            this.effect_version = effect_version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getHit_title() {
            return hit_title;
        }

        public void setHit_title(String hit_title) {
            this.hit_title = hit_title;
        }

        public String getHit_des() {
            return hit_des;
        }

        public void setHit_des(String hit_des) {
            this.hit_des = hit_des;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
