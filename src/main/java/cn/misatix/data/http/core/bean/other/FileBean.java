/*
 * Mutable record of one picture in a list, with a getter and setter for each property. It
 * implements Serializable so whole lists can be written with Java serialization. It declares no
 * serialVersionUID, so the JVM derives one from the class shape; adding, removing or retyping a
 * field changes that id and stops older serialized data from reading back.
 */
package cn.misatix.data.http.core.bean.other;

import java.io.Serializable;

/**
 * One picture of a picture-tool list: the working copy (srcImgPath), its processed version
 * (opImgPath, empty until edited), the crop corners as JSON, the filter index, the time the picture
 * was added (seconds) and its title. picType 1 fills a whole A4 page when exported to PDF.
 */
public class FileBean implements Serializable {
    private String srcImgPath;
    private String opImgPath;
    private String crop4PointsJson;
    /**
     * Defaults to 0 when never set, so an unset picture reads as filter index 0.
     */
    private int filter;
    /**
     * A boxed Long, unlike the int fields, so it can be null; unboxing a null into a long throws
     * NullPointerException.
     */
    private Long createTime;
    private String fileTitle;
    /**
     * Defaults to 0, so only an explicit setPicType(1) selects the whole-page layout.
     */
    private int picType;

    public String getSrcImgPath() {
        return srcImgPath;
    }

    public void setSrcImgPath(String srcImgPath) {
        this.srcImgPath = srcImgPath;
    }

    public String getOpImgPath() {
        return opImgPath;
    }

    public void setOpImgPath(String opImgPath) {
        this.opImgPath = opImgPath;
    }

    public String getCrop4PointsJson() {
        return crop4PointsJson;
    }

    public void setCrop4PointsJson(String crop4PointsJson) {
        this.crop4PointsJson = crop4PointsJson;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getFileTitle() {
        return fileTitle;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }
}
