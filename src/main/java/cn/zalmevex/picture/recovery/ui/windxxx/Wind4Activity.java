/*
 * Activity that inflates activity_wind_4 and then calls y() on its CircleNavigationView.
 */
package cn.zalmevex.picture.recovery.ui.windxxx;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.zalmevex.picture.recovery.R;

import com.itparsa.circlenavigation.CircleNavigationView;

public class Wind4Activity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wind_4);
        CircleNavigationView circleView = findViewById(R.id.circle_view);
        // findViewById returns null if the layout has no circle_view, and this call would then
        // throw.
        circleView.y();
    }

}
