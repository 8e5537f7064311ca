/*
 * Activity that only inflates activity_wind_2 as its content and has no logic of its own.
 */
package cn.zalmevex.picture.recovery.ui.windxxx;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.zalmevex.picture.recovery.R;

public class Wind2Activity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wind_2);
    }

}
