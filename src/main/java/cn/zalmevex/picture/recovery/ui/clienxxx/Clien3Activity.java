/*
 * Shows its layout and makes the snowfall view in it visible when the activity is created.
 */
package cn.zalmevex.picture.recovery.ui.clienxxx;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.zalmevex.picture.recovery.R;

import com.jetradarmobile.snowfall.SnowfallView;

public class Clien3Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clien_3);

        // The cast assumes R.id.snowview is a SnowfallView. If that id is missing from the layout,
        // findViewById returns null and setVisibility throws a NullPointerException.
        SnowfallView snowfallView = (SnowfallView) findViewById(R.id.snowview);
        snowfallView.setVisibility(View.VISIBLE);
    }

}
