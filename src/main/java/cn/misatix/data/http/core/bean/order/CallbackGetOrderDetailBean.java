/*
 * Holds a single pay_status int, which reads 0 until set.
 */
package cn.misatix.data.http.core.bean.order;

public class CallbackGetOrderDetailBean {

    private int pay_status;

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }
}
