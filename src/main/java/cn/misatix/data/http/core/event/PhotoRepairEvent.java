/*
 * Carries one file path in a final field, unchecked, so a null path reaches subscribers unchanged.
 */
package cn.misatix.data.http.core.event;

/**
 * Asks the main screen to open the photo repair of an image file.
 */
public class PhotoRepairEvent {
    private final String path;

    public PhotoRepairEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
