/*
 * Looks up two views by id in a dialog and appends one to each list, so the two lists grow in step
 * and stay index-aligned.
 */
package app.ui;

import android.app.Dialog;

import java.util.ArrayList;

public final class DialogViewUtils {
    public static void addViewPair(Dialog dialog, int id1, ArrayList list1, int id2, ArrayList list2) {
        list1.add(dialog.findViewById(id1));
        list2.add(dialog.findViewById(id2));
    }
}
