/*
 * Carries an update-check result: an int status, 0 when unset, and a remark text. Both can be
 * changed through setters.
 */
package cn.misatix.data.http.core.bean.other;

public class SoftUpdateBean {

    private int status;
    private String remark;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
