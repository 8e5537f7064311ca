/*
 * A mutable per-file result that a scan fills in. setSuffix and setCache return the same object so
 * they can be chained, while setAccepted returns nothing and has to come last in such a chain.
 */
package scanbean;

import cn.misatix.data.recover.core.recover.util.ImageSuffix;

/**
 * What the scanner decided about one file: its format, whether it is a cache container to
 * carve, and whether it passed the filters.
 */
public class FileScanInfo {
    /**
     * Starts as UNKNOWN, so a file whose format is never set still has a non-null suffix.
     */
    private ImageSuffix suffix = ImageSuffix.UNKNOWN;
    private boolean cache;
    private boolean accepted;

    public ImageSuffix getSuffix() {
        return suffix;
    }

    public FileScanInfo setSuffix(ImageSuffix suffix) {
        this.suffix = suffix;
        return this;
    }

    public boolean isCache() {
        return cache;
    }

    public FileScanInfo setCache(boolean cache) {
        this.cache = cache;
        return this;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }
}
