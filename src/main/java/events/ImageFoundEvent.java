/*
 * Event object that carries the ImageInfo of the first large image the scanner meets.
 */
package events;

import cn.misatix.data.recover.core.recover.entity.ImageInfo;

/**
 * Posted when the scanner meets the first large image.
 */
public class ImageFoundEvent {
    private final ImageInfo imageInfo;

    public ImageFoundEvent(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }
}
