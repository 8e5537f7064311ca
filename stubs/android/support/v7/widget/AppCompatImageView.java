// A stand-in for android.support.v7.widget.AppCompatImageView (the old support library, not on
// Maven Central), which com.yanzhenjie:album 2.1.3's widgets extend: the androidx class under the old
// name.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatImageView extends androidx.appcompat.widget.AppCompatImageView {

    public AppCompatImageView(Context context) {
        super(context);
    }

    public AppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
