package wf;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the cloud file uploader that Clien2Activity starts (outside code, not served).
 * Nothing leaves the machine: start() copies the local file {@code name} into the app's private
 * "uploads" folder under {@code key} and reports that copy's file URL as the upload URL. Only the
 * members Clien2Activity calls are here.
 */
public class Uploader {

    public interface Listener {
        void onStart();

        void onError(Exception err);

        void onCancel();

        void onProgress(long current, long total);

        void onComplete(String url);
    }

    private final Context context;
    private String name = "";
    private String key = "";
    private Listener listener;

    private Uploader(Context context) {
        this.context = context;
    }

    public static Uploader with(Context context) {
        return new Uploader(context);
    }

    public Uploader setName(String name) {
        this.name = name;
        return this;
    }

    public Uploader setKey(String key) {
        this.key = key;
        return this;
    }

    public Uploader setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        if (listener != null) listener.onStart();
        File source = new File(name == null ? "" : name);
        if (!source.isFile() || key == null || key.isEmpty()) {
            if (listener != null) {
                listener.onError(new FileNotFoundException("nothing to upload: name \"" + name
                        + "\", key \"" + key + "\""));
            }
            return;
        }
        File target = new File(new File(context.getFilesDir(), "uploads"), key);
        try {
            target.getParentFile().mkdirs();
            long total = source.length();
            long done = 0;
            try (InputStream in = new FileInputStream(source);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (listener != null) listener.onProgress(done, total);
                }
            }
            if (listener != null) listener.onComplete(Uri.fromFile(target).toString());
        } catch (Exception e) {
            if (listener != null) listener.onError(e);
        }
    }
}
