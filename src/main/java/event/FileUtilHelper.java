/*
 * Event object that carries the ImageInfo of an image deleted in the preview, so that lists
 * showing it can drop it.
 */
package event;

import cn.misatix.data.recover.core.recover.entity.ImageInfo;

/**
 * An image was deleted in the preview; lists showing it drop it.
 */
public class FileUtilHelper {
    private final ImageInfo imageInfo;

    public FileUtilHelper(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }
}
