/*
 * Activity that inflates activity_wind_6 and forces its EngorgioBottomBar to be visible, whatever
 * visibility the layout sets.
 */
package cn.zalmevex.picture.recovery.ui.windxxx;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.zalmevex.picture.recovery.R;

import com.engorgio.engorgiobottombar.EngorgioBottomBar;

public class Wind6Activity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wind_6);
        EngorgioBottomBar engorgioBar = findViewById(R.id.engorgioBar);
        // Runs after setContentView, since findViewById needs the inflated layout.
        engorgioBar.setVisibility(View.VISIBLE);
    }

}
