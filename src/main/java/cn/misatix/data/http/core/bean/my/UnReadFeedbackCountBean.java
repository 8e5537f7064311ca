/*
 * Holds one int count of unread feedback. It reads 0 until set, so 0 can also mean the count was
 * never filled in.
 */
package cn.misatix.data.http.core.bean.my;

public class UnReadFeedbackCountBean {

    private int user_unread_feedback_count;

    public int getUser_unread_feedback_count() {
        return user_unread_feedback_count;
    }

    public void setUser_unread_feedback_count(int user_unread_feedback_count) {
        this.user_unread_feedback_count = user_unread_feedback_count;
    }
}
