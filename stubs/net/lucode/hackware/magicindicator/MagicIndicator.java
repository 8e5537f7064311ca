/*
 * Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served by Maven
 * Central): an empty container; the camera screens only look it up.
 */
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MagicIndicator extends FrameLayout {

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
