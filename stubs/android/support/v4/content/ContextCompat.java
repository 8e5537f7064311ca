// A stand-in for android.support.v4.content.ContextCompat (the old support library, not on Maven
// Central), which com.yanzhenjie:album 2.1.3 reads its default colours through: the androidx calls
// under the old name.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
