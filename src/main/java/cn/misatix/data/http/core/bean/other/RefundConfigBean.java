package cn.misatix.data.http.core.bean.other;

/**
 * A refund entry of the refund_enter_config config.
 */
public class RefundConfigBean {
}
