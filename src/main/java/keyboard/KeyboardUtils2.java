/*
 * Two steps used together from a touch handler: shouldHideKeyboard checks whether a touch falls
 * outside the focused EditText, and hideKeyboard asks the input method manager to close the
 * keyboard for that view's window.
 */
package keyboard;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard when a touch lands outside the focused text field.
 */
public class KeyboardUtils2 {

    /** True when v is a text field and the touch ev is outside it. */
    public static boolean shouldHideKeyboard(View v, MotionEvent ev) {
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationInWindow(location);
        float x = ev.getX();
        float y = ev.getY();
        // The event's coordinates are compared with the view's position in its window, and a touch
        // exactly on an edge counts as inside.
        return x < location[0] || x > location[0] + v.getWidth() || y < location[1] || y > location[1] + v.getHeight();
    }

    public static void hideKeyboard(View v) {
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard however it was shown.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
