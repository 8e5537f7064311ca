/*
 * Holds one colour option: an int colour id, a colour string, a url, and two path strings, path
 * and x8path.
 */
package cn.misatix.data.http.core.bean.idphoto;

import java.io.Serializable;

/**
 * Serializable with no transient field, so all five fields are written when an instance is
 * serialized.
 */
public class IdcBean implements Serializable {

    private int color_id;
    private String color;
    private String url;
    private String path;
    /**
     * x8path is kept apart from path; both are null until set, and nothing here derives one from
     * the other.
     */
    private String x8path;

    public int getColor_id() {
        return color_id;
    }

    public void setColor_id(int color_id) {
        this.color_id = color_id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getX8path() {
        return x8path;
    }

    public void setX8path(String x8path) {
        this.x8path = x8path;
    }
}
