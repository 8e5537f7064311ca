/*
 * Shows its layout and, when created, calls ScanActivity.i3 with this activity and 123.
 */
package cn.zalmevex.picture.recovery.ui.clienxxx;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.zalmevex.picture.recovery.R;

import com.zxing.activity.ScanActivity;

public class Clien7Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clien_7);

        // The call runs on every creation, including when the activity is recreated after a
        // configuration change.
        ScanActivity.i3(this,123);
    }
}
