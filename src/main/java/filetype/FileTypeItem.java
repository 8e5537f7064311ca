/*
 * Immutable description of a file type: its display name, the suffix to save with, and the header
 * bytes a carved file begins with.
 */
package filetype;

/**
 * A file type the carver looks for: its name, suffix and header bytes.
 */
public class FileTypeItem {
    private final String name;
    private final String suffix;
    private final byte[] header;

    public FileTypeItem(String name, String suffix, byte[] header) {
        this.name = name;
        this.suffix = suffix;
        this.header = header;
    }

    public String getName() {
        return name;
    }

    public String getSuffix() {
        return suffix;
    }

    /**
     * Returns the array passed to the constructor itself, not a copy.
     */
    public byte[] getHeader() {
        return header;
    }
}
