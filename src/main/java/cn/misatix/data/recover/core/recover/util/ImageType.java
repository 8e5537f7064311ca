package cn.misatix.data.recover.core.recover.util;

/**
 * A whole image file, or an image carved out of a cache file.
 */
public enum ImageType {
    IMAGE, IMAGECACHE
}
