/*
 * The path never changes after construction; only select can be flipped, and it starts as whatever
 * the creator passes.
 */
package cn.zalmevex.picture.recovery.ui.manager.bean;

/**
 * One picture of a folder and whether it is selected in edit mode.
 */
public class FolderPicBean {

    private String path;
    private boolean select;

    public FolderPicBean(String path, boolean select) {
        this.path = path;
        this.select = select;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
