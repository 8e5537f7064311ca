/*
 * Scanner and type are fixed at construction, and the size is given there too. Path and offset are
 * set afterwards, so until the setters run the path is null and the offset is 0.
 */
package photo;

import cn.misatix.data.recover.core.recover.recover.FileType;
import filetype.FileTypeItem;

/**
 * An image found inside a cache file: the file, where the image starts and how long it is.
 */
public class PhotoItem {
    private final FileType.FileTypeScanner scanner;
    private final FileTypeItem fileType;
    private String path;
    private long offset;
    private long fileSize;

    public PhotoItem(FileType.FileTypeScanner scanner, FileTypeItem fileType, long fileSize) {
        this.scanner = scanner;
        this.fileType = fileType;
        this.fileSize = fileSize;
    }

    public FileType.FileTypeScanner getScanner() {
        return scanner;
    }

    public FileTypeItem getFileType() {
        return fileType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    /**
     * Exposes the offset under the head-index name that ImageInfo also uses; the thumbnail loader
     * seeks to that position before reading.
     */
    public long getHeadIndex() {
        return offset;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
