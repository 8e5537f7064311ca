/*
 * Closes a Closeable, ignoring null and printing any exception instead of throwing it.
 */
package ioutils;

import java.io.Closeable;

/**
 * Quiet close.
 */
public class IoUtil {

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
