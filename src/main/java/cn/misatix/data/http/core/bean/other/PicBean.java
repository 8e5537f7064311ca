/*
 * Holds one picture's edit state as four mutable properties. It is Serializable because
 * CardScanBean, itself Serializable, keeps PicBean fields; Java serialization of a CardScanBean
 * would fail if PicBean were not Serializable.
 */
package cn.misatix.data.http.core.bean.other;

import java.io.Serializable;

/**
 * A picture being edited: the source path, the processed path, the crop corners as JSON and the
 * filter index.
 */
public class PicBean implements Serializable {
    private String srcPicPath;
    private String opPicPath;
    private String cropPic4PonitJson;
    private int filter;

    /**
     * Leaves both paths and the JSON null and filter at 0, for filling through the setters.
     */
    public PicBean() {
    }

    /**
     * Stores the four arguments as given, without checks, so null paths or JSON are kept as null.
     */
    public PicBean(String srcPicPath, String opPicPath, String cropPic4PonitJson, int filter) {
        this.srcPicPath = srcPicPath;
        this.opPicPath = opPicPath;
        this.cropPic4PonitJson = cropPic4PonitJson;
        this.filter = filter;
    }

    public String getSrcPicPath() {
        return srcPicPath;
    }

    public void setSrcPicPath(String srcPicPath) {
        this.srcPicPath = srcPicPath;
    }

    public String getOpPicPath() {
        return opPicPath;
    }

    public void setOpPicPath(String opPicPath) {
        this.opPicPath = opPicPath;
    }

    public String getCropPic4PonitJson() {
        return cropPic4PonitJson;
    }

    public void setCropPic4PonitJson(String cropPic4PonitJson) {
        this.cropPic4PonitJson = cropPic4PonitJson;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }
}
