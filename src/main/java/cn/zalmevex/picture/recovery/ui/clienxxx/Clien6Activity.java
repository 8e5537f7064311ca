/*
 * Activity that only sets activity_clien_6 as its content in onCreate and holds no state.
 */
package cn.zalmevex.picture.recovery.ui.clienxxx;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.zalmevex.picture.recovery.R;

public class Clien6Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class must finish its creation before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clien_6);
    }

}
