/*
 * Immutable event that carries the deleted file's FileSelectBean; the getter is named getFile, not
 * after the field.
 */
package cn.misatix.data.http.core.event.file;

import cn.misatix.data.http.core.bean.other.FileSelectBean;

/**
 * A file was deleted; lists showing it drop it.
 */
public class FileDelEvent {
    private final FileSelectBean fileSelectBean;

    public FileDelEvent(FileSelectBean fileSelectBean) {
        this.fileSelectBean = fileSelectBean;
    }

    public FileSelectBean getFile() {
        return fileSelectBean;
    }
}
