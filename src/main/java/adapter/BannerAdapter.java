/*
 * Holds text lines and builds a fresh single-line TextView for the line at a position. getCount is
 * 0 when the list is null, so no view should be asked for then.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * The lines a MarqueeView cycles through.
 */
public class BannerAdapter {
    private final List<String> lines;

    public BannerAdapter(List<String> lines) {
        this.lines = lines;
    }

    public int getCount() {
        return lines == null ? 0 : lines.size();
    }

    public View getView(Context context, int position) {
        TextView textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setText(lines.get(position));
        return textView;
    }
}
