/*
 * Holds one entry of a photo folder list: an id, a cover image path, a name, a photo count, a
 * modification time and a row kind. It implements MultiItemEntity so a multi-type list adapter can
 * choose a layout from getItemType, and it implements Serializable so instances can be passed
 * whole.
 */
package cn.zalmevex.picture.recovery.ui.manager.db.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class PicFolderBean implements MultiItemEntity, Serializable {
    /**
     * Fixed so that serialized instances stay readable after compatible changes such as added
     * fields.
     */
    private static final long serialVersionUID = 7958755363825228148L;

    /**
     * Allowed itemType values; neither the constructor nor setItemType checks that the value given
     * is one of them.
     */
    public static final int ITEMTYPE_LINE = 1;
    public static final int ITEMTYPE_FILE = 2;
    public static final int ITEMTYPE_DIR = 3;

    public static final int ITEMTYPE_Add = 4;

    /**
     * Boxed, so null is allowed; unboxing it into a long would throw.
     */
    private Long folderId;

    private String coverPicPath;

    /**
     * 相册名称
     */
    private String folderName;

    /**
     * 照片数量
     */
    private int picsNum;

    private Long modifiedTime;

    private int itemType;

    /**
     * Copies the arguments as given, without validation.
     */
    public PicFolderBean(Long folderId, String coverPicPath, String folderName, int picsNum, Long modifiedTime, int itemType) {
        this.folderId = folderId;
        this.coverPicPath = coverPicPath;
        this.folderName = folderName;
        this.picsNum = picsNum;
        this.modifiedTime = modifiedTime;
        this.itemType = itemType;
    }

    public String getCoverPicPath() {
        return coverPicPath;
    }

    public Long getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Long getModifiedTime() {
        return modifiedTime;
    }

    public int getPicsNum() {
        return picsNum;
    }

    public void setCoverPicPath(String coverPicPath) {
        this.coverPicPath = coverPicPath;
    }

    public void setFolderId(Long folderId) {
        this.folderId = folderId;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setModifiedTime(Long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setPicsNum(int picsNum) {
        this.picsNum = picsNum;
    }

    /**
     * Leaves the Longs null and the ints zero, so itemType is 0, none of the declared kinds, until
     * setItemType is called.
     */
    public PicFolderBean() {
    }
}
