/*
 * Stores a Context for subclasses, and the constructor then calls init, whose body is empty.
 */
package app.dialog;

import android.content.Context;

public class DialogBase {

    //上下文对象
    public Context context;

    public DialogBase(Context context) {
        this.context = context;
        init();
    }

    public final void init() {

    }



}
