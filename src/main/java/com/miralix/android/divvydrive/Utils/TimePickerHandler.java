/*
 * Finishes the date-then-time selection started by DatePickerHandler. Day and month arrive already
 * zero-padded, hour and minute are padded here, and the result is stored as dd.MM.yyyy HH:mm in
 * the shared functions.selectedDateTime for TimePickerDismissHandler to copy.
 */
package com.miralix.android.divvydrive.Utils;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

public class TimePickerHandler implements TimePickerDialog.OnTimeSetListener {

    public final DatePickerHandler datePickerHandler;
    public final String dayText;
    public final String monthText;
    public final int year;

    public TimePickerHandler(DatePickerHandler datePickerHandler, String dayText, String monthText, int year)
    {
        this.datePickerHandler = datePickerHandler;
        this.dayText = dayText;
        this.monthText = monthText;
        this.year = year;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String hourText = Functions.getDateNumber(hourOfDay);
        String minutesText = Functions.getDateNumber(minute);
        // Hour 9 and minute 5 become "09:05" after padding.
        datePickerHandler.functions.selectedDateTime = dayText + "." + monthText + "." + year + " " + hourText + ":" + minutesText;
    }

}
