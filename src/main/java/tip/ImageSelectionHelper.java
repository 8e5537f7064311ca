/*
 * A PopupWindow whose only content is a TextView with the given text, sized to wrap that text.
 */
package tip;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A one-line tip shown under a view (e.g. how to select all the images).
 */
public class ImageSelectionHelper extends PopupWindow {

    /**
     * Only builds the popup; the caller still has to show it. The padding values are in pixels,
     * not dp.
     */
    public ImageSelectionHelper(Activity activity, String text) {
        super(activity);
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setPadding(24, 12, 24, 12);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }
}
