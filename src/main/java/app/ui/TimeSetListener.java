/*
 * Checks a time picked in DateTimeClickListener's custom-themed dialog against the stored
 * reference. If the date field shows the reference date and the time is at or before the reference
 * hour and minute, a warning appears on the picker instead of a value. Any other time is written
 * to the time field as HH:mm.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;

public class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final Functions functions;
    public final int month;
    public final int day;
    public final TextView dateField;
    public final int year;
    public final int maxHour;
    public final int maxMinute;
    public final TextView timeField;

    public TimeSetListener(Functions functions, int month, int day, TextView dateField, int year, int maxHour, int maxMinute, TextView timeField) {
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
        // Zero-pad the one-based month and the day to match the date field text, e.g. month 0
        // gives "01" and day 12 stays "12".
        m = "" + ((adjustedMonth < 10) ? "0" + (adjustedMonth) : adjustedMonth);
        d = "" + ((day < 10) ? "0" + day : day);

        // The date text is day/month/year, as the date listeners write it; fewer than three parts
        // would make index 2 fail, which the click listener avoids by requiring text in the date
        // field.
        String[] dateParts = this.dateField.getText().toString().split("/");
        if (dateParts[2].equals("" + this.year) && dateParts[1].contains(m) && dateParts[0].contains(d)
                && (this.maxHour > hourOfDay || (this.maxHour == hourOfDay && this.maxMinute >= minute))) {
            this.functions.sneaker = new Sneaker(this.functions.activity, timePicker);
            this.functions.sneaker.warning(this.functions.activity.getString(R.string.should_future_time));
        } else {
            // Both parts get two digits, so hour 14 and minute 3 give "14:03".
            this.timeField.setText(((hourOfDay < 10) ? ("0" + hourOfDay).toString() : hourOfDay + "").toString() + ":" + (minute < 10 ? ("0" + minute).toString() : minute + ""));
        }
    }
}
