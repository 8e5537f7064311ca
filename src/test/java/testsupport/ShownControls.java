/*
 * Walks a view tree and fails on the first visible control a user can tap that shows nothing to
 * tell it apart: no text, no drawable, no own background, and no visible child that has one.
 * Hidden views are skipped with their whole subtree. A named group's children are still walked and
 * checked on their own.
 */
package testsupport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

/** Each shown control a user can tap carries a word or a picture, so controls can be found and told apart. */
public final class ShownControls {

    /** Every shown view with a click listener (or a box to check) under view is named; sized: and laid out with a size. */
    public static void assertNamed(View view, boolean sized) {
        // A view that is INVISIBLE or GONE returns here, so nothing under it is checked either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A CompoundButton counts when it is clickable, even without a listener; && binds before
        // ||.
        if (view.hasOnClickListeners() || view instanceof CompoundButton && view.isClickable()) {
            // Pass sized only after layout, since before layout every width and height is zero.
            if (sized && (view.getWidth() == 0 || view.getHeight() == 0)) {
                throw new AssertionError(view + " has no size");
            }
            if (!named(view)) {
                throw new AssertionError(view + " shows no word or picture");
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertNamed(((ViewGroup) view).getChildAt(i), sized);
        }
    }

    /**
     * A text, a label, an image, or for a view whose text the code blanks, its own plain shape (a
     * box to check needs its label); a group by a shown child.
     */
    private static boolean named(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return true;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        // Only a leaf view that is not a CompoundButton is named by its background; a check box's
        // background is its box, so it needs its label.
        if (!(view instanceof ViewGroup) && !(view instanceof CompoundButton) && view.getBackground() != null) {
            return true;
        }
        // A group is named when any visible child is, at any depth.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && named(child)) {
                return true;
            }
        }
        return false;
    }

    private ShownControls() {
    }
}
