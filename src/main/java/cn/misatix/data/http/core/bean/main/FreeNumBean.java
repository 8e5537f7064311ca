/*
 * Pairs a channel string with a free_num count. The count is an int, so it reads 0 when never set.
 */
package cn.misatix.data.http.core.bean.main;

public class FreeNumBean {

    private String channel;
    private int free_num;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getFree_num() {
        return free_num;
    }

    public void setFree_num(int free_num) {
        this.free_num = free_num;
    }
}
