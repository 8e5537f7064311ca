/*
 * Shows its layout and, when created, starts an upload through the Uploader builder bound to this
 * activity. A listener receives the start, error, cancel, progress and completion callbacks.
 */
package cn.zalmevex.picture.recovery.ui.clienxxx;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.zalmevex.picture.recovery.R;

import wf.Uploader;

public class Clien2Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clien_2);

        // Because start() is called from onCreate, a new upload begins every time the activity is
        // created. That includes recreation after a configuration change such as rotation.
        Uploader.with(this)
                .setName("")
                .setKey("")
                .setListener(new Uploader.Listener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Exception err) {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onProgress(long current, long total) {

                    }

                    @Override
                    public void onComplete(String url) {

                    }
                })
                .start();
    }
}
