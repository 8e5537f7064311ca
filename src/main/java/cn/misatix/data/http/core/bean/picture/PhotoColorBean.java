/*
 * Holds one background color choice as an int id, a name and a hex color string. It is filled
 * through the three-argument constructor or through setters, and the color string is stored as
 * given, never parsed.
 */
package cn.misatix.data.http.core.bean.picture;

public class PhotoColorBean {

    /**
     * bg_color_id : 2
     * name : 白色
     * hex_color : #ffffffff
     */

    private int bg_color_id;
    private String name;
    private String hex_color;

    public int getBg_color_id() {
        return bg_color_id;
    }

    public PhotoColorBean(int bg_color_id, String name, String hex_color) {
        this.bg_color_id = bg_color_id;
        this.name = name;
        this.hex_color = hex_color;
    }

    /**
     * Leaves the id at 0 and both strings null.
     */
    public PhotoColorBean() {

    }

    public String getHex_color() {
        return hex_color;
    }

    public String getName() {
        return name;
    }

    public void setBg_color_id(int bg_color_id) {
        this.bg_color_id = bg_color_id;
    }

    public void setHex_color(String hex_color) {
        this.hex_color = hex_color;
    }

    public void setName(String name) {
        this.name = name;
    }
}
