/*
 * Groups the front and back PicBean of one card scan with the path of the composed page. The
 * fields are set only by the constructor and have no setters, so the references cannot be swapped
 * later. The PicBean objects themselves stay mutable.
 */
package cn.misatix.data.http.core.bean.other.scaner;

import java.io.Serializable;

import cn.misatix.data.http.core.bean.other.PicBean;

/**
 * A card scan: the front and back pictures (the back may be null) and the page they are laid out
 * on.
 */
public class CardScanBean implements Serializable {
    private PicBean frontPic;
    private PicBean backPic;
    private String pagePath;

    /**
     * Stores the arguments as given, without checks; serializing this object also serializes both
     * PicBean objects.
     */
    public CardScanBean(PicBean frontPic, PicBean backPic, String pagePath) {
        this.frontPic = frontPic;
        this.backPic = backPic;
        this.pagePath = pagePath;
    }

    public PicBean getFrontPic() {
        return frontPic;
    }

    public PicBean getBackPic() {
        return backPic;
    }

    public String getPagePath() {
        return pagePath;
    }
}
