/*
 * Describes an image specification with a format, a size cap, a ratio and minimum and maximum
 * bounds for width and height. All of these are mutable through setters.
 */
package cn.misatix.data.http.core.bean.other;

public class SpecificationBean {

    private String format;
    /**
     * The int fields default to 0 and format to null when never set, so readers cannot tell an
     * explicit 0 from an absent value.
     */
    private int memory_size_max;
    /**
     * Stored as a float, so comparing it with a computed ratio needs a tolerance rather than ==.
     */
    private float width_height_ratio;
    /**
     * The min and max pairs are separate fields; nothing here checks that a min stays below its
     * max.
     */
    private int width_min;
    private int height_min;
    private int width_max;
    private int height_max;

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getMemory_size_max() {
        return memory_size_max;
    }

    public void setMemory_size_max(int memory_size_max) {
        this.memory_size_max = memory_size_max;
    }

    public float getWidth_height_ratio() {
        return width_height_ratio;
    }

    public void setWidth_height_ratio(float width_height_ratio) {
        this.width_height_ratio = width_height_ratio;
    }

    public int getWidth_min() {
        return width_min;
    }

    public void setWidth_min(int width_min) {
        this.width_min = width_min;
    }

    public int getHeight_min() {
        return height_min;
    }

    public void setHeight_min(int height_min) {
        this.height_min = height_min;
    }

    public int getWidth_max() {
        return width_max;
    }

    public void setWidth_max(int width_max) {
        this.width_max = width_max;
    }

    public int getHeight_max() {
        return height_max;
    }

    public void setHeight_max(int height_max) {
        this.height_max = height_max;
    }
}
