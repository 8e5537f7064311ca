/*
 * A mutable bean with a getter and a setter per field and no logic, so every value, including
 * itemType, is whatever was last set. It implements MultiItemEntity so that a multi-type list
 * adapter can read getItemType and choose the row layout. itemType starts at 1, so a new entry
 * counts as an image cell until it is changed.
 */
package cn.misatix.data.recover.core.recover.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import cn.misatix.data.recover.core.recover.util.ImageSuffix;
import cn.misatix.data.recover.core.recover.util.ImageType;

/**
 * A found image: a file, or a JPEG carved from a cache file between headIndex and tailIndex.
 * itemType 1 is an image cell, 2 and 3 are date headers whose text is in name.
 */
public class ImageInfo implements MultiItemEntity {
    private String imgPath;
    private long imgSize;
    /**
     * Stored apart from imgSize; setting one never updates the other, so both must be set
     * together.
     */
    private String imgSizeStr;
    /**
     * Null until set; nothing here derives it from the path or suffix.
     */
    private ImageType imageType;
    private ImageSuffix imageSuffix;
    /**
     * Width and height stay 0 until their setters run.
     */
    private int imgWidth;
    private int imgHeight;
    private long createTime;
    private int cache;
    private int itemType = 1;
    /**
     * Kept as long, so offsets beyond the int range still fit.
     */
    private long headIndex;
    private long tailIndex;
    /**
     * Starts false, so new entries are unselected.
     */
    private boolean select;
    private int position;
    private String name;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public long getImgSize() {
        return imgSize;
    }

    public void setImgSize(long imgSize) {
        this.imgSize = imgSize;
    }

    public String getImgSizeStr() {
        return imgSizeStr;
    }

    public void setImgSizeStr(String imgSizeStr) {
        this.imgSizeStr = imgSizeStr;
    }

    public ImageType getImageType() {
        return imageType;
    }

    public void setImageType(ImageType imageType) {
        this.imageType = imageType;
    }

    public ImageSuffix getImageSuffix() {
        return imageSuffix;
    }

    public void setImageSuffix(ImageSuffix imageSuffix) {
        this.imageSuffix = imageSuffix;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCache() {
        return cache;
    }

    public void setCache(int cache) {
        this.cache = cache;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public long getHeadIndex() {
        return headIndex;
    }

    public void setHeadIndex(long headIndex) {
        this.headIndex = headIndex;
    }

    public long getTailIndex() {
        return tailIndex;
    }

    public void setTailIndex(long tailIndex) {
        this.tailIndex = tailIndex;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
