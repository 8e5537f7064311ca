/*
 * Holds a single long vip_end_time, which reads 0 until set.
 */
package cn.misatix.data.http.core.bean.other;

public class AddUserAppNumBean {

    private long vip_end_time;

    public long getVip_end_time() {
        return vip_end_time;
    }

    public void setVip_end_time(long vip_end_time) {
        this.vip_end_time = vip_end_time;
    }
}
