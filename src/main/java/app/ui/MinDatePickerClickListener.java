package app.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import com.miralix.android.divvydrive.Utils.DateStringFormat;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.Calendar;

/**
 * Date picker with the device default theme. Its lower bound is either far in the past or minDate,
 * and DateRangeSetListener handles the choice.
 */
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
    public final boolean allowPastDates;
    public final Calendar minDate;
    public MinDatePickerClickListener(Functions functions, int i, int i2, int i3, TextView timeField, int i4, int i5, TextView dateField, DateStringFormat dateFormat, boolean allowPastDates, Calendar minDate) {
        this.functions = functions;
        this.year = i;
        this.month = i2;
        this.day = i3;
        this.timeField = timeField;
        this.hour = i4;
        this.minute = i5;
        this.dateField = dateField;
        this.dateFormat = dateFormat;
        this.allowPastDates = allowPastDates;
        this.minDate = minDate;
    }

    @Override
    public final void onClick(View view) {
        Functions functions = this.functions;
        int i = this.year;
        int i2 = this.month;
        int i3 = this.day;
        TextView timeField = this.timeField;
        int i4 = this.hour;
        int i5 = this.minute;
        TextView dateField = this.dateField;
        DateStringFormat dateFormat = this.dateFormat;
        boolean allowPastDates = this.allowPastDates;
        Calendar minDate = this.minDate;

        final DatePickerDialog dateDialog = new DatePickerDialog(functions.activity, android.R.style.Theme_DeviceDefault_Dialog, new DateRangeSetListener(functions, i, i2, i3, timeField, i4, i5, dateField, dateFormat), i, i2, i3);

        // With allowPastDates, minDate is ignored and may be null.
        if (allowPastDates) {
            // 100 periods of 364 days back from now
            dateDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 3144960000000L);
        } else {
            // Without allowPastDates, minDate is required here, and a null one throws.
            dateDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        }

        dateDialog.show();
    }
}
