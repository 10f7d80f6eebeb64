/*
 * Opens a date picker when a view is clicked, starting at the stored year, month and day, with
 * days before a given minimum disabled. Each click builds a fresh dialog and a fresh
 * DateFieldSetListener from the same stored values, so the chosen date is written back to the date
 * field.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.DateStringFormat;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.Calendar;

public final class DatePickerClickListener implements View.OnClickListener {
    public final Functions functions;
    public final int year;
    public final int month;
    public final int day;
    public final TextView timeField;
    public final int hour;
    public final int minute;
    public final TextView dateField;
    public final DateStringFormat dateFormat;
    public final Calendar minDate;
    public DatePickerClickListener(Functions functions, int year, int month, int day, TextView timeField, int hour, int minute, TextView dateField, DateStringFormat dateFormat, Calendar minDate) {
        this.functions = functions;
        this.year = year;
        this.month = month;
        this.day = day;
        this.timeField = timeField;
        this.hour = hour;
        this.minute = minute;
        this.dateField = dateField;
        this.dateFormat = dateFormat;
        this.minDate = minDate;
    }

    @Override
    public final void onClick(View view) {
        // DatePickerDialog takes a zero-based month, so the stored month is passed in that form;
        // functions.activity supplies the context.
        final DatePickerDialog dateDialog = new DatePickerDialog(functions.activity, R.style.CustomDatePicker, new DateFieldSetListener(functions, year, month, day, timeField, hour, minute, dateField, dateFormat), year, month, day);

        // minDate must be non-null here; its epoch milliseconds set the earliest selectable day.
        dateDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());

        dateDialog.show();
    }
}
