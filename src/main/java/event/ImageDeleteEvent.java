/*
 * Event object that holds the ImageInfo of the photo the preview deleted.
 */
package event;

import cn.misatix.data.recover.core.recover.entity.ImageInfo;

/**
 * Posted when the preview deleted a photo.
 */
public class ImageDeleteEvent {
    private final ImageInfo imageInfo;

    public ImageDeleteEvent(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }
}
