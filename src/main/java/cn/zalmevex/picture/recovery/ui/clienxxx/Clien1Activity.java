/*
 * Shows its layout and, when created, overlays a ShowcaseView tutorial on the action bar's Home
 * button, with a title and text, which hides when the user touches outside it.
 */
package cn.zalmevex.picture.recovery.ui.clienxxx;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.zalmevex.picture.recovery.R;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ActionViewTarget;

public class Clien1Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clien_1);

        // The builder's result is not stored, so nothing here can hide the overlay later.
        new ShowcaseView.Builder(this)
                .setTarget(new ActionViewTarget(this, ActionViewTarget.Type.HOME))
                .setContentTitle("ShowcaseView")
                .setContentText("This is highlighting the Home button")
                .hideOnTouchOutside()
                .build();
    }
}
