/*
 * Builds and shows a first-use guide. Pages are collected through the fluent setters, and show
 * decides once whether to run the guide. Each page is laid over the activity's content view and
 * removed when tapped, which brings up the next page. When counting is on, a counter in the
 * "newbie_guide" preferences under the label blocks every later showing.
 */
package guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * First-use guide: shows its pages one after another over the screen, each closed by a tap. A
 * guide with setShowCounts(true) is shown once per label.
 */
public class NewbieGuideBuilder {
    private static final String PREFS = "newbie_guide";
    private final Activity activity;
    private final List<GuidePage> pages = new ArrayList<>();
    private String label = "";
    private boolean showCounts;

    private NewbieGuideBuilder(Activity activity) {
        this.activity = activity;
    }

    public static NewbieGuideBuilder with(Activity activity) {
        return new NewbieGuideBuilder(activity);
    }

    public NewbieGuideBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    /** Whether the showings are counted under the label (and the guide then shows only once). */
    public NewbieGuideBuilder setShowCounts(boolean showCounts) {
        this.showCounts = showCounts;
        return this;
    }

    /** Whether the guide shows every time (not counted under the label). */
    public NewbieGuideBuilder alwaysShow(boolean alwaysShow) {
        // This writes the same flag as setShowCounts, so whichever of the two is called last wins.
        this.showCounts = !alwaysShow;
        return this;
    }

    public NewbieGuideBuilder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public void show() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (showCounts) {
            // Any stored count above zero means the guide already ran under this label, so the
            // method returns without showing anything.
            int shown = prefs.getInt(label, 0);
            if (shown > 0) {
                return;
            }
            // The count is saved before the first page appears. A guide that is left before it
            // finishes still counts as shown.
            prefs.edit().putInt(label, shown + 1).apply();
        }
        showPage(0);
    }

    private void showPage(int index) {
        if (index >= pages.size()) {
            return;
        }
        // Each overlay is added to the activity's android.R.id.content at full size, so it covers
        // the whole screen content and catches the tap.
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout overlay = new FrameLayout(activity);
        LayoutInflater.from(activity).inflate(pages.get(index).getLayoutResId(), overlay, true);
        // The tap removes this overlay before adding the next one, so only one page is ever on
        // screen. Once the index passes the last page, showPage returns and the guide ends. A
        // guide with no pages shows nothing.
        overlay.setOnClickListener(v -> {
            content.removeView(overlay);
            showPage(index + 1);
        });
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
