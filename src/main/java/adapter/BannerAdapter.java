package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import app.adapter.BaseViewAdapter;

/**
 * The rows of a text ticker (MarqueeView): one line of text per row.
 */
public class BannerAdapter extends BaseViewAdapter {

    public List<String> texts;

    public BannerAdapter(List<String> texts) {
        this.texts = texts;
    }

    @Override
    public View getView(int position, Context context, ViewGroup parent) {
        TextView view = new TextView(context);
        view.setSingleLine(true);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setText(texts.get(position));
        return view;
    }

    @Override
    public int getCount() {
        return texts.size();
    }
}
