package app.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.DateStringFormat;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.Calendar;

/**
 * Opens a date picker that starts at year/month/day and cannot go before minDate.
 * DateFieldSetListener writes the result and then opens the time picker.
 */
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
    public DatePickerClickListener(Functions functions, int i, int i2, int i3, TextView timeField, int i4, int i5, TextView dateField, DateStringFormat dateFormat, Calendar minDate) {
        this.functions = functions;
        this.year = i;
        this.month = i2;
        this.day = i3;
        this.timeField = timeField;
        this.hour = i4;
        this.minute = i5;
        this.dateField = dateField;
        this.dateFormat = dateFormat;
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
        final Calendar minDate = this.minDate;
        // DatePickerDialog takes a zero-based month, so the stored month is passed to it
        // unchanged.
        final DatePickerDialog dateDialog = new DatePickerDialog(functions.activity, R.style.CustomDatePicker, new DateFieldSetListener(functions, i, i2, i3, timeField, i4, i5, dateField, dateFormat), i, i2, i3);

        // minDate must be non-null. Days before it are disabled in the picker rather than rejected
        // afterwards.
        dateDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());

        dateDialog.show();
    }
}
