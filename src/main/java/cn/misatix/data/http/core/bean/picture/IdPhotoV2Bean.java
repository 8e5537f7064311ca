/*
 * Serializable holder for one processed photo result: a version string, a long pic_id, an int
 * photo_order_id and a list of IdPhotoUrlBean entries, each pairing a color name and URL with a
 * bg_color_id. It can be filled through the four-argument constructor or through the no-argument
 * constructor plus setters. IdPhotoUrlBean is a non-static inner class, so each entry holds a
 * reference to an enclosing IdPhotoV2Bean and is created through one.
 */
package cn.misatix.data.http.core.bean.picture;

import java.io.Serializable;
import java.util.List;

public class IdPhotoV2Bean implements Serializable {
    /**
     * process_version : string
     * pic_id : 0
     * photo_order_id : 0
     * photo_url : [{"color":"string","url":"string"}]
     */

    private String process_version;
    private long pic_id;
    private int photo_order_id;
    private List<IdPhotoUrlBean> photo_url;

    public int getPhoto_order_id() {
        return photo_order_id;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it show in this bean.
     */
    public List<IdPhotoUrlBean> getPhoto_url() {
        return photo_url;
    }

    public long getPic_id() {
        return pic_id;
    }

    public String getProcess_version() {
        return process_version;
    }

    public void setPhoto_order_id(int photo_order_id) {
        this.photo_order_id = photo_order_id;
    }

    public void setPhoto_url(List<IdPhotoUrlBean> photo_url) {
        this.photo_url = photo_url;
    }

    public void setPic_id(long pic_id) {
        this.pic_id = pic_id;
    }

    public void setProcess_version(String process_version) {
        this.process_version = process_version;
    }

    public IdPhotoV2Bean() {
    }

    /**
     * Stores the list reference as given, which may be null.
     */
    public IdPhotoV2Bean(String process_version, long pic_id, int photo_order_id, List<IdPhotoUrlBean> photo_url) {
        this.process_version = process_version;
        this.pic_id = pic_id;
        this.photo_order_id = photo_order_id;
        this.photo_url = photo_url;
    }

    /**
     * Java serialization of an entry also writes its enclosing IdPhotoV2Bean through the implicit
     * outer reference; this works only because the outer class is Serializable too.
     */
    public class IdPhotoUrlBean implements Serializable {
        /**
         * color : string
         * url : string
         * bg_color_id : 0
         */

        private String color;
        private String url;
        private int bg_color_id;

        public int getBg_color_id() {
            return bg_color_id;
        }

        public IdPhotoUrlBean(String color, String url, int bg_color_id) {
            this.color = color;
            this.url = url;
            this.bg_color_id = bg_color_id;
        }

        public String getColor() {
            return color;
        }

        public IdPhotoUrlBean() {
        }

        public String getUrl() {
            return url;
        }

        public void setBg_color_id(int bg_color_id) {
            this.bg_color_id = bg_color_id;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            // Prints color, url and bg_color_id only, leaving out the enclosing bean; a null
            // string prints as null.
            return "IdPhotoUrlBean{" +
                    "color='" + color + '\'' +
                    ", url='" + url + '\'' +
                    ", bg_color_id=" + bg_color_id +
                    '}';
        }
    }
}
