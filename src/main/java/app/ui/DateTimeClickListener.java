/*
 * Opens a 24-hour time picker for a time field, but only once the linked date field holds text;
 * otherwise it shows a warning anchored to anchorView. The mode picks both the dialog theme and
 * the listener that checks the picked time against the stored reference date and time. Those
 * listeners split the date text on '/', which is why an empty date field is refused before any
 * dialog opens.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;

public final class DateTimeClickListener implements View.OnClickListener {
    // 0: device default theme with FutureTimeSetListener, otherwise custom theme with TimeSetListener
    public final int mode;
    /**
     * Shared helper that supplies the activity and holds the sneaker that each warning replaces.
     */
    public final Functions functions;
    public final TextView dateField;
    public final View anchorView;
    public final int month;
    public final int day;
    public final int year;
    /**
     * hour and minute both seed the picker and are passed on as the reference time that picks on
     * the reference date must be later than.
     */
    public final int hour;
    public final int minute;
    public final TextView timeField;

    public DateTimeClickListener(Functions functions, TextView dateField, View anchorView, int month, int day, int year, int hour, int minute, TextView timeField, int mode) {
        this.mode = mode;
        this.functions = functions;
        this.dateField = dateField;
        this.anchorView = anchorView;
        this.month = month;
        this.day = day;
        this.year = year;
        this.hour = hour;
        this.minute = minute;
        this.timeField = timeField;
    }

    @Override
    public final void onClick(View view) {
        if (this.mode != 0) {
            if (!dateField.getText().toString().equals("")) {
                new TimePickerDialog(functions.activity, R.style.CustomDatePicker, new TimeSetListener(functions, month, day, dateField, year, hour, minute, timeField), hour, minute, true).show();
            } else {
                // Builds a new Sneaker on each warning and stores it on functions, replacing any
                // earlier one.
                functions.sneaker = new Sneaker(functions.activity, anchorView);
                functions.sneaker.warning(functions.activity.getString(R.string.should_select_date));
            }
        } else {
            if (!dateField.getText().toString().equals("")) {
                new TimePickerDialog(functions.activity, android.R.style.Theme_DeviceDefault_Dialog, new FutureTimeSetListener(functions, month, day, dateField, year, hour, minute, timeField), hour, minute, true).show();
            } else {
                // Only this branch guards the Sneaker; if creating or showing it throws, the same
                // message is shown as a short Toast instead.
                try {
                    functions.sneaker = new Sneaker(functions.activity, anchorView);
                    functions.sneaker.warning(functions.activity.getString(R.string.should_select_date));
                } catch (Exception e) {
                    Toast.makeText(functions.activity, functions.activity.getString(R.string.should_select_date), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
