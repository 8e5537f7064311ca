/*
 * Holds two strings for a processed picture, image and foreground, both null until their setters
 * run.
 */
package cn.misatix.data.http.core.bean.baidu;

public class BaiDuPicBean {

    private String image;
    private String foreground;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getForeground() {
        return foreground;
    }

    public void setForeground(String foreground) {
        this.foreground = foreground;
    }
}
