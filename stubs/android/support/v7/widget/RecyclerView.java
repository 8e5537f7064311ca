// A stand-in for android.support.v7.widget.RecyclerView (the old support library, not on Maven
// Central), whose item decoration com.yanzhenjie:album 2.1.3's dividers extend: the androidx classes
// under the old names.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Its callbacks take androidx RecyclerView and State, unlike the support class.
     */
    public abstract static class ItemDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
    }
}
