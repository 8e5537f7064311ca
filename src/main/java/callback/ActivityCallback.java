package callback;

import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;

/**
 * What the recover-list adapters tell their screen: an item was clicked, or its selection changed.
 * A screen overrides the calls its adapter makes.
 */
public interface ActivityCallback {

    /** An image cell was clicked (opens the preview). */
    default void onImageClick(ImageInfo imageInfo, int position) {
    }

    /** The selection of an image cell changed. */
    default void onImageItemClicked(ImageInfo imageInfo, int position) {
    }

    /** The selection of a file row changed. */
    default void onFileSelected(FileSelectBean fileSelectBean, int position) {
    }
}
