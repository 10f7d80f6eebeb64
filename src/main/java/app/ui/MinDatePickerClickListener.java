/*
 * Opens a device-default date picker on click, starting at the stored date, with
 * DateRangeSetListener writing the choice into the date field. allowPastDates decides whether the
 * earliest selectable day lies far in the past or comes from the supplied minimum. A new dialog
 * and a new listener are built on every click.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import com.miralix.android.divvydrive.Utils.DateStringFormat;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.Calendar;

public final class MinDatePickerClickListener implements View.OnClickListener {
    public final Functions functions;
    public final int year;
    public final int month;
    public final int day;
    public final TextView timeField;
    public final int hour;
    public final int minute;
    public final TextView dateField;
    public final DateStringFormat dateFormat;
    /**
     * When true, minDate is never read and may be null.
     */
    public final boolean allowPastDates;
    public final Calendar minDate;
    public MinDatePickerClickListener(Functions functions, int year, int month, int day, TextView timeField, int hour, int minute, TextView dateField, DateStringFormat dateFormat, boolean allowPastDates, Calendar minDate) {
        this.functions = functions;
        this.year = year;
        this.month = month;
        this.day = day;
        this.timeField = timeField;
        this.hour = hour;
        this.minute = minute;
        this.dateField = dateField;
        this.dateFormat = dateFormat;
        this.allowPastDates = allowPastDates;
        this.minDate = minDate;
    }

    @Override
    public final void onClick(View view) {
        // The stored month goes to the picker unchanged, so it must be zero-based.
        final DatePickerDialog dateDialog = new DatePickerDialog(functions.activity, android.R.style.Theme_DeviceDefault_Dialog, new DateRangeSetListener(functions, year, month, day, timeField, hour, minute, dateField, dateFormat), year, month, day);

        if (allowPastDates) {
            // 100 periods of 364 days back from now
            dateDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 3144960000000L);
        } else {
            // Days before minDate's epoch milliseconds are disabled in the picker.
            dateDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        }

        dateDialog.show();
    }
}
