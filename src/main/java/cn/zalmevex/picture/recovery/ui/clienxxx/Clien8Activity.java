/*
 * Sets activity_clien_1 as its content view in onCreate and does nothing more.
 */
package cn.zalmevex.picture.recovery.ui.clienxxx;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.zalmevex.picture.recovery.R;

public class Clien8Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clien_1);

    }
}
