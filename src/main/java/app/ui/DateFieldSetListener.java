/*
 * Handles a date chosen in a date picker: it writes the date into a date field as day/month/year
 * text and then clicks the time field, so the time field's own click listener runs next. When the
 * chosen date equals the stored reference date and the time field has text, that text is checked
 * against the stored hour and minute and may be cleared.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.miralix.android.divvydrive.Utils.DateStringFormat;
import com.miralix.android.divvydrive.Utils.Functions;

public class DateFieldSetListener implements DatePickerDialog.OnDateSetListener {
    public final int year;
    public final int month;
    public final int day;
    public final TextView timeField;
    public final int hour;
    public final int minute;
    public final TextView dateField;
    public final DateStringFormat dateFormat;

    public DateFieldSetListener(Functions functions, int year, int month, int day, TextView timeField, int hour, int minute, TextView dateField, DateStringFormat dateFormat) {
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
        // The picker reports months from zero, so March arrives as 2 and becomes 3 here, matching
        // the stored month and the text written below.
        int calendarMonth = month + 1;
        if (year == this.year && calendarMonth == this.month && day == this.day && this.timeField.getText() != null && !this.timeField.getText().equals("")) {
            String[] split = this.timeField.getText().toString().split(":");
            if (!split[0].equals(this.hour + "") && !split[1].equals(this.minute + "")) {
                this.timeField.setText("");
            }
        }
        // The year must stay the third slash-separated part, because TimeSetListener and
        // FutureTimeSetListener read it from index 2.
        this.dateField.setText(this.dateFormat.convertDate(day) + "/" + this.dateFormat.convertDate(calendarMonth) + "/" + year);
        this.timeField.performClick();
    }
}
