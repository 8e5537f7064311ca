/*
 * Minimal adapter contract: an item count plus a View built for each position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ViewAdapter {

    int getCount();

    View getView(int position, Context context, ViewGroup parent);
}
