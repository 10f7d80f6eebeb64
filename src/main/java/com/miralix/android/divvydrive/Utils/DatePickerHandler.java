/*
 * Handles the date chosen in a DatePickerDialog by opening a 24-hour TimePickerDialog preset to
 * the stored date's hour and minute. The padded day and month and the year go to
 * TimePickerHandler, which stores the combined text in functions.selectedDateTime;
 * TimePickerDismissHandler copies that text into dateField once the time dialog closes, whether it
 * was set or cancelled.
 */
package com.miralix.android.divvydrive.Utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.miralix.android.divvydrive.R;

import java.util.Date;

public class DatePickerHandler implements DatePickerDialog.OnDateSetListener{

    public final EditText dateField;
    public final Functions functions;
    public final Date date;

    public DatePickerHandler(Functions functions, Date date, EditText dateField)
    {
        this.functions = functions;
        this.date = date;
        this.dateField = dateField;
    }

    @Override
    public void onDateSet(final DatePicker view, final int year, final int month, final int dayOfMonth) {
        String dayText = Functions.getDateNumber(dayOfMonth);
        // Months arrive zero-based, so January's 0 becomes "01".
        String monthText = Functions.getDateNumber(month + 1);
        String hourText = Functions.getDateNumber(date.getHours());
        String minutesText = Functions.getDateNumber(date.getMinutes());
        TimePickerDialog timePickerDialog = new TimePickerDialog(functions.activity, R.style.CustomDatePicker, new TimePickerHandler(this, dayText, monthText, year), date.getHours(), date.getMinutes(), true);

        timePickerDialog.setOnDismissListener(new TimePickerDismissHandler(this));
        timePickerDialog.show();
    }
}
