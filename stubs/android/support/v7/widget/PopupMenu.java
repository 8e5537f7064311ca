// A stand-in for android.support.v7.widget.PopupMenu (the old support library, not on Maven
// Central), named by com.yanzhenjie:album 2.1.3's picker screen for its camera menu: the framework
// PopupMenu under the old name.
package android.support.v7.widget;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

/**
 * Extends the framework PopupMenu; the support class does not.
 */
public class PopupMenu extends android.widget.PopupMenu {

    public PopupMenu(Context context, View anchor) {
        super(context, anchor);
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }
}
