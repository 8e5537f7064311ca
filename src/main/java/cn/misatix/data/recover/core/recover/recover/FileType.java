/*
 * Finds and extracts JPEGs stored inside a larger file. isHeaderAt tests a buffer position against
 * the JPEG start bytes. register then walks the file from the item's headIndex and sets its size.
 * decode reads exactly that many bytes from headIndex and turns them into a Bitmap. decode depends
 * on register having run first, because a size of 0 or less makes it return null.
 */
package cn.misatix.data.recover.core.recover.recover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import filetype.FileTypeItem;
import photo.PhotoItem;

import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * File types the cache carver recognises by their header bytes.
 */
public class FileType {

    public static final FileTypeItem JPEG = new FileTypeItem("JPEG", "jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});

    /**
     * Finds JPEG headers in a buffer, measures the image up to its end marker and decodes it.
     */
    public static class FileTypeScanner {
        private final List<FileTypeItem> fileTypes = new ArrayList<>();

        public FileTypeScanner() {
            fileTypes.add(JPEG);
        }

        public List<FileTypeItem> getFileTypes() {
            return fileTypes;
        }

        /**
         * Returns false instead of reading past the end when fewer bytes than the header remain,
         * e.g. index 8 in a 10-byte buffer.
         */
        public boolean isHeaderAt(byte[] buf, int index) {
            byte[] header = JPEG.getHeader();
            if (index + header.length > buf.length) {
                return false;
            }
            for (int i = 0; i < header.length; i++) {
                if (buf[index + i] != header[i]) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Sets the item's size: from its offset to the end marker FFD9, both included.
         */
        public void register(Context context, PhotoItem item) {
            try (RandomAccessFile raf = new RandomAccessFile(item.getPath(), "r")) {
                raf.seek(item.getHeadIndex());
                byte[] buf = new byte[64 * 1024];
                long pos = item.getHeadIndex();
                // prev carries over between buffer reads, so a marker split across two 64 KB
                // chunks is still found.
                int prev = -1;
                // depth counts start markers against end markers, so a nested FFD8…FFD9 pair does
                // not end the outer image early. The start marker at headIndex raises depth to 1.
                int depth = 0;
                int len;
                while ((len = raf.read(buf)) > 0) {
                    for (int i = 0; i < len; i++) {
                        int b = buf[i] & 0xFF;
                        if (prev == 0xFF && b == 0xD8) {
                            depth++;
                        } else if (prev == 0xFF && b == 0xD9 && --depth <= 0) {
                            // Example: with headIndex 100 and an end marker whose D9 is at file
                            // offset 499 (pos 100, i 399), the size is 400.
                            item.setFileSize(pos + i + 1 - item.getHeadIndex());
                            return;
                        }
                        prev = b;
                    }
                    pos += len;
                }
                // With no end marker, the size runs to the end of the file.
                item.setFileSize(pos - item.getHeadIndex());
            } catch (Exception e) {
                // Any read failure leaves the size at 0, which decode treats as nothing to decode.
                item.setFileSize(0);
            }
        }

        public Bitmap decode(Context context, PhotoItem item) {
            if (item.getFileSize() <= 0) {
                return null;
            }
            try (RandomAccessFile raf = new RandomAccessFile(item.getPath(), "r")) {
                // The size is cast to int, and the whole image is read into one array.
                byte[] data = new byte[(int) item.getFileSize()];
                raf.seek(item.getHeadIndex());
                raf.readFully(data);
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
