/*
 * Writes a date chosen in a picker into a date field as day/month/year text and then clicks the
 * time field, so picking a time follows picking the date. When the chosen date equals the stored
 * reference date and the time field has text, that text is checked against the stored hour and
 * minute and may be cleared. MinDatePickerClickListener attaches it.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.miralix.android.divvydrive.Utils.DateStringFormat;
import com.miralix.android.divvydrive.Utils.Functions;

public class DateRangeSetListener implements DatePickerDialog.OnDateSetListener {
    public final int year;
    public final int month;
    public final int day;
    public final TextView timeField;
    public final int hour;
    public final int minute;
    public final TextView dateField;
    public final DateStringFormat dateFormat;
    public DateRangeSetListener(Functions functions, int year, int month, int day, TextView timeField, int hour, int minute, TextView dateField, DateStringFormat dateFormat) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.timeField = timeField;
        this.hour = hour;
        this.minute = minute;
        this.dateField = dateField;
        this.dateFormat = dateFormat;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // Shift the zero-based picker month into the 1 to 12 range; a picked December arrives as
        // 11 and becomes 12.
        int m = month + 1;

        if (year == this.year && m == this.month && day == this.day && this.timeField.getText() != null && !this.timeField.getText().equals("")) {
            String[] timeParts = this.timeField.getText().toString().split(":");
            if (!timeParts[0].equals("" + this.hour) && !timeParts[1].equals("" + this.minute)) {
                this.timeField.setText("");
            }
        }

        // Day first, then month, then year, each separated by '/', which is the layout the time
        // listeners split on.
        this.dateField.setText(this.dateFormat.convertDate(day) + "/" + this.dateFormat.convertDate(m) + "/" + year);
        this.timeField.performClick();
    }
}
