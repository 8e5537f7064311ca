package picker;

import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

import pickerview.DatePickerDialog2;

/**
 * A stand-in for Android-PickerView's TimePickerBuilder (com.contrarywind:Android-PickerView, not
 * served): builds a date picker dialog that answers with the picked day.
 */
public class DatePickerBuilder {

    public interface OnDatePickedListener {
        void onDatePicked(Date date, View view);
    }

    private final Context context;
    private final OnDatePickedListener listener;

    public DatePickerBuilder(Context context, OnDatePickedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public DatePickerDialog2 build() {
        Calendar now = Calendar.getInstance();
        return new DatePickerDialog2(context, (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day, 0, 0, 0);
            listener.onDatePicked(picked.getTime(), picker);
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
    }
}
