/*
 * Plain Activity, not AppCompat, that inflates activity_wind_8 and hides its YLCircleImageView.
 */
package cn.zalmevex.picture.recovery.ui.windxxx;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.zalmevex.picture.recovery.R;

import com.android.library.YLCircleImageView;

public class Wind8Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wind_8);
        YLCircleImageView img = findViewById(R.id.img);
        // GONE rather than INVISIBLE, so the image also gives up its space in the layout.
        img.setVisibility(View.GONE);
    }
}
