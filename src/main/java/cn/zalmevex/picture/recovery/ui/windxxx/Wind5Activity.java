/*
 * Activity that inflates activity_wind_5 and forces its ExpandableBottomBar to be visible,
 * whatever visibility the layout sets.
 */
package cn.zalmevex.picture.recovery.ui.windxxx;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.zalmevex.picture.recovery.R;

import github.com.st235.lib_expandablebottombar.ExpandableBottomBar;

public class Wind5Activity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wind_5);
        ExpandableBottomBar expandBar = findViewById(R.id.expand_bar);
        // Runs after setContentView, since findViewById needs the inflated layout.
        expandBar.setVisibility(View.VISIBLE);
    }

}
