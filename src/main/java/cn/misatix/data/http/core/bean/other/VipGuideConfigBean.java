package cn.misatix.data.http.core.bean.other;

/**
 * One entry of the vip_guide_config list, by position.
 */
public class VipGuideConfigBean {

    private int position;

    public int getPosition() {
        return position;
    }
}
