/*
 * Validates a time picked for the date shown in a date field. When that date is the stored
 * reference date and the picked time is not later than the stored hour and minute, a warning
 * appears on the picker; otherwise the time is written as HH:mm. DateTimeClickListener attaches it
 * in mode 0, and only after checking that the date field is non-empty.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;

public class FutureTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final Functions functions;
    public final int month;
    public final int day;
    public final TextView dateField;
    public final int year;
    public final int maxHour;
    public final int maxMinute;
    public final TextView timeField;
    public FutureTimeSetListener  (Functions functions, int month, int day, TextView dateField, int year, int maxHour, int maxMinute, TextView timeField) {
        this.functions = functions;
        this.month = month;
        this.day = day;
        this.dateField = dateField;
        this.year = year;
        this.maxHour = maxHour;
        this.maxMinute = maxMinute;
        this.timeField = timeField;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        String m, d;

        int adjustedMonth = this.month + 1;
        // Zero-pad month and day to two digits to match the date field text, e.g. zero-based month
        // 2 gives "03" and day 7 gives "07".
        m = "" + ((adjustedMonth < 10) ? "0" + (adjustedMonth) : adjustedMonth);
        d = "" + ((day < 10) ? "0" + day : day);

        String[] dateParts = this.dateField.getText().toString().split("/");
        // Needs at least three slash-separated parts; the year is compared exactly, while month
        // and day are compared with contains. A time equal to the reference is rejected as well:
        // with reference 14:30, a pick of 14:30 passes maxMinute >= minute.
        if (dateParts[2].equals("" + this.year) && dateParts[1].contains(m) && dateParts[0].contains(d)
                && (this.maxHour > hourOfDay || (this.maxHour == hourOfDay && this.maxMinute >= minute))) {
            this.functions.sneaker = new Sneaker(this.functions.activity, timePicker);
            this.functions.sneaker.warning(this.functions.activity.getString(R.string.should_future_time));
        } else {
            // Pads both parts to two digits, so hour 9 and minute 5 give "09:05".
            this.timeField.setText(((hourOfDay < 10) ? ("0" + hourOfDay).toString() : hourOfDay + "").toString() + ":" + (minute < 10 ? ("0" + minute).toString() : minute + ""));
        }
    }
}
