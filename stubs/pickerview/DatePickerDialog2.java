package pickerview;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * A stand-in for Android-PickerView's TimePickerView (com.contrarywind:Android-PickerView, not
 * served): the date picker that picker.DatePickerBuilder builds, shown as the platform date dialog.
 * getDialog() answers the dialog while it is showing, else null.
 */
public class DatePickerDialog2 extends DatePickerDialog {

    public DatePickerDialog2(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }

    public Dialog getDialog() {
        return isShowing() ? this : null;
    }
}
