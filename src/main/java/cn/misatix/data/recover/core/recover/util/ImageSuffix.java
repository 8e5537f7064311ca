package cn.misatix.data.recover.core.recover.util;

/**
 * Image format of a scanned file.
 */
public enum ImageSuffix {
    JPEG("jpg"), PNG("png"), GIF("gif"), WEBP("webp"), HEIC("heic"), UNKNOWN("");

    private final String suffix;

    ImageSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }

    /** The file name ending, with its dot: ".jpg". */
    public String getFileSuffix() {
        return "." + suffix;
    }
}
