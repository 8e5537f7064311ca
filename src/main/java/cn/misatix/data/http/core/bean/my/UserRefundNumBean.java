/*
 * Holds a single int status that reads 0 until set.
 */
package cn.misatix.data.http.core.bean.my;

public class UserRefundNumBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
