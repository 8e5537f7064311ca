/*
 * Immutable event that carries the chosen PhotoSizeBean; handlers read it through getSizeBean and
 * cannot replace it.
 */
package cn.misatix.data.http.core.event.file;

import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;

/**
 * Bus event: an ID-photo size was chosen in the size list.
 */
public class PhotoSizeUpdateEvent {

    private final PhotoSizeBean sizeBean;

    public PhotoSizeUpdateEvent(PhotoSizeBean sizeBean) {
        this.sizeBean = sizeBean;
    }

    public PhotoSizeBean getSizeBean() {
        return sizeBean;
    }
}
