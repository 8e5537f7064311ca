/*
 * Writes recovered files to their target paths and removes found ones, then broadcasts a
 * media-scanner request for each file whose presence changed. saveImage copies a byte run out of a
 * cache file and copyFile copies a whole file. Both create missing parent folders and notify only
 * after their streams have closed, so the scanner sees the finished file.
 */
package util;

import android.content.Intent;
import android.net.Uri;

import appcontext.AppContextHolder;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.util.ImageType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * Writes recovered images to disk, deletes found images, and tells the media scanner.
 */
public class ScanPathReporter {

    /** Writes a carved cache image (its bytes from headIndex, imgSize long) to path. */
    public static void saveImage(ImageInfo imageInfo, String path) throws IOException {
        File target = new File(path);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (RandomAccessFile raf = new RandomAccessFile(imageInfo.getImgPath(), "r");
             OutputStream out = new FileOutputStream(target)) {
            // Exactly imgSize bytes starting at headIndex are copied: head 4096 and size 20000
            // copy offsets 4096 to 24095. If the cache file is shorter, readFully throws
            // EOFException, and the target, already created by the output stream, stays empty.
            byte[] data = new byte[(int) imageInfo.getImgSize()];
            raf.seek(imageInfo.getHeadIndex());
            raf.readFully(data);
            out.write(data);
        }
        notifyMediaScanner(target);
    }

    public static void copyFile(File source, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            // Copies in 64 KiB chunks until read returns -1 at the end of the source.
            byte[] buf = new byte[64 * 1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
        notifyMediaScanner(target);
    }

    /** Deletes the files of the given images; a carved image goes with its cache file. */
    public static void deleteImages(List<ImageInfo> images) throws IOException {
        for (ImageInfo image : images) {
            File file = new File(image.getImgPath());
            // A file that is already gone is passed over; a file that can't be deleted throws and
            // stops the loop, and images earlier in the list stay deleted.
            if (file.exists() && !file.delete()) {
                throw new IOException("delete failed: " + image.getImgPath());
            }
            // Only plain IMAGE entries are announced to the media scanner.
            if (image.getImageType() == ImageType.IMAGE) {
                notifyMediaScanner(file);
            }
        }
    }

    public static void notifyMediaScanner(File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        AppContextHolder.getContext().sendBroadcast(intent);
    }
}
