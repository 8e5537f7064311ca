/*
 * One guide entry, matched by its position. The int flags and the countdown read 0 when unset.
 */
package cn.misatix.data.http.core.bean.other;

/**
 * One entry of the vip_guide_config list, by position.
 */
public class VipGuideConfigBean {

    private int position;

    public int getPosition() {
        return position;
    }

    /**
     * 0 when unset, so a missing flag counts as off wherever callers test for 1.
     */
    private int is_show;
    private int is_click;
    private String text;
    /**
     * 0 when unset, which allows the offer to be closed at once.
     */
    private int countdown;

    public int getIs_show() {
        return is_show;
    }

    /** 1: tapping the hint opens the VIP offer. */
    public int getIs_click() {
        return is_click;
    }

    /** The hint; "max_num" in it stands for the free count. */
    public String getText() {
        return text;
    }

    /** Seconds before the offer may be closed. */
    public int getCountdown() {
        return countdown;
    }
}
