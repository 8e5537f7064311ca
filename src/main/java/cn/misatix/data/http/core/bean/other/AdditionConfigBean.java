/*
 * Has getters only: with no setters or constructor, nothing in this class assigns the fields. When
 * unfilled, the ints read 0 and the strings read null.
 */
package cn.misatix.data.http.core.bean.other;

/**
 * One entry of the addition_param config: a hint dialog's texts and switches.
 */
public class AdditionConfigBean {

    /**
     * is_show and is_show_checkbox are ints, not booleans, so an unset flag reads 0. countdown is
     * also an int that reads 0 until filled.
     */
    private int is_show;
    private int is_show_checkbox;
    private int countdown;
    private String hit_title;
    private String hit_des;
    private String hit_bottom_txt;

    public int getIs_show() {
        return is_show;
    }

    public int getIs_show_checkbox() {
        return is_show_checkbox;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getHit_title() {
        return hit_title;
    }

    public String getHit_des() {
        return hit_des;
    }

    public String getHit_bottom_txt() {
        return hit_bottom_txt;
    }
}
