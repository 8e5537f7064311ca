/*
 * A plain data holder for one free-use count row. The constructor takes all four columns, and the
 * getters and setters read and write them with no checks or side effects.
 */
package bean;

/**
 * Entity of table "SCAN_FREE_NUM_BEAN" (ScanFreeNumBeanDao): the free-use count of a file type
 * and child type.
 */
public class ScanFreeNumBean {

    /**
     * Boxed so it can be null, unlike maxNum, which always holds a number.
     */
    private Long id;
    private int maxNum;
    private String type;
    private String childType;

    public ScanFreeNumBean(Long id, int maxNum, String type, String childType) {
        this.id = id;
        this.maxNum = maxNum;
        this.type = type;
        this.childType = childType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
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
