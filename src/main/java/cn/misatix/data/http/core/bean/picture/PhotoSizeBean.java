/*
 * Describes one photo size option: the int code_id and text fields for title, print and pixel
 * size, file size, resolution and bg_color. It is Serializable and declares no serialVersionUID,
 * so changing the fields changes the id the JVM derives.
 */
package cn.misatix.data.http.core.bean.picture;

import java.io.Serializable;

public class PhotoSizeBean implements Serializable {

    /**
     * A primitive int, 0 when never set.
     */
    private int code_id;
    private String title;
    private String print_size;
    private String pixel_size;
    private String file_size;
    private String resolution;
    /**
     * Plain text; no colour parsing happens here, so its format is whatever the caller set.
     */
    private String bg_color;

    public int getCode_id() {
        return code_id;
    }

    public void setCode_id(int code_id) {
        this.code_id = code_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrint_size() {
        return print_size;
    }

    public void setPrint_size(String print_size) {
        this.print_size = print_size;
    }

    public String getPixel_size() {
        return pixel_size;
    }

    public void setPixel_size(String pixel_size) {
        this.pixel_size = pixel_size;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }
}
