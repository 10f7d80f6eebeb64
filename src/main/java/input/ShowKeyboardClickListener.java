/*
 * Reacts to a click by giving the held EditText focus and asking the input method to show the
 * keyboard.
 */
package input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Tapping the field focuses it and opens the soft keyboard for it.
 */
public final class ShowKeyboardClickListener implements View.OnClickListener {
    public final EditText field;

    public ShowKeyboardClickListener(EditText field) {
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        // Focus comes first, since the input method shows the keyboard for the focused view;
        // SHOW_IMPLICIT is a request the system may decline.
        field.requestFocus();
        InputMethodManager imm = (InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
    }
}
