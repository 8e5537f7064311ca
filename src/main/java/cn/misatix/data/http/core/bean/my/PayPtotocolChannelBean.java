/*
 * Has no setters and no constructor, so nothing in this class assigns either field; when unfilled,
 * both getters return null.
 */
package cn.misatix.data.http.core.bean.my;

/**
 * pay_ptotocol_channel config: channels (a list in one string) and the pay-protocol states for
 * them, "showState,hint,selectState".
 */
public class PayPtotocolChannelBean {

    private String channel;
    private String value;

    public String getChannel() {
        return channel;
    }

    public String getValue() {
        return value;
    }
}
