/*
 * Adapts the platform rating callback so listeners get only the new rating value.
 */
package cn.misatix.data.business.base.niceratingbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

import app.rating.RatingChangedListener;

/**
 * Star rating bar that reports each change of the stars.
 */
public class NiceRatingBar extends AppCompatRatingBar {

    public NiceRatingBar(Context context) {
        super(context);
    }

    public NiceRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingChangedListener(RatingChangedListener listener) {
        // Replaces any earlier listener. fromUser is dropped, so changes made in code are reported
        // too.
        setOnRatingBarChangeListener((bar, rating, fromUser) -> listener.onRatingChange(rating));
    }
}
