package github.com.st235.lib_expandablebottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for ExpandableBottomBar (com.github.st235:expandablebottombar, which Maven Central does
 * not serve). A plain container that a layout can hold; it draws no menu items.
 */
public class ExpandableBottomBar extends FrameLayout {

    public ExpandableBottomBar(Context context) {
        super(context);
    }

    public ExpandableBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
