/*
 * Adds nothing to AppCompatEditText: the three constructors pass straight to the parent, and the
 * (Context, AttributeSet) form is the one layout inflation calls.
 */
package com.miralix.android.divvydrive.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text field the layouts use for form inputs (declared in XML as
 * com.miralix.android.divvydrive.Utils.CustomEditText).
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
