/*
 * Carries a Context and the path of the file to share. Both fields are final and unchecked, so
 * subscribers receive exactly the references given to the constructor.
 */
package cn.misatix.data.http.core.event;

import android.content.Context;

/**
 * Asks the main screen to share one file with another app.
 */
public class ShareFileEvent {
    private final Context context;
    private final String filePath;

    public ShareFileEvent(Context context, String filePath) {
        this.context = context;
        this.filePath = filePath;
    }

    public Context getContext() {
        return context;
    }

    public String getFilePath() {
        return filePath;
    }
}
