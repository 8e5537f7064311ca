/*
 * A plain data holder for one scan path row. The constructor takes all four columns, and the
 * getters and setters read and write them with no checks or side effects.
 */
package bean;

/**
 * Entity of table "SCAN_PATH_BEAN" (ScanPathBeanDao): a scan path with its file type and child
 * type.
 */
public class ScanPathBean {

    /**
     * Boxed so it can be null. path, type and childType are plain strings, and no format is
     * checked here.
     */
    private Long id;
    private String path;
    private String type;
    private String childType;

    public ScanPathBean(Long id, String path, String type, String childType) {
        this.id = id;
        this.path = path;
        this.type = type;
        this.childType = childType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }
}
