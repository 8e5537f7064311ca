/*
 * Holds one feedback entry: creation and update times as longs, an int status, the content and
 * reply strings, and two local UI flags.
 */
package cn.misatix.data.http.core.bean.my;

public class UserFeedbackListBean {

    /**
     * Longs, so timestamps beyond the int range fit; both read 0 until set.
     */
    private long create_time;
    private long update_time;
    private int status;
    private String content;
    /**
     * Stays null until set, so code that shows the reply must handle null.
     */
    private String reply;
    /**
     * expansionQ and expansionA are local booleans that start false. They are kept separately, so
     * the question and the answer can each be expanded or collapsed on their own, and neither
     * affects the payload fields.
     */
    private boolean expansionQ;
    private boolean expansionA;

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public boolean isExpansionQ() {
        return expansionQ;
    }

    public void setExpansionQ(boolean expansionQ) {
        this.expansionQ = expansionQ;
    }

    public boolean isExpansionA() {
        return expansionA;
    }

    public void setExpansionA(boolean expansionA) {
        this.expansionA = expansionA;
    }
}
