/*
 * Copies the date-time text TimePickerHandler stored in the shared Functions instance into the
 * date picker's field whenever the time dialog closes, set or cancelled.
 */
package com.miralix.android.divvydrive.Utils;

import android.content.DialogInterface;

public class TimePickerDismissHandler implements DialogInterface.OnDismissListener {

    public final DatePickerHandler datePickerHandler;

    public TimePickerDismissHandler(DatePickerHandler datePickerHandler)
    {
        this.datePickerHandler = datePickerHandler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        datePickerHandler.dateField.setText(datePickerHandler.functions.selectedDateTime);
    }

}
