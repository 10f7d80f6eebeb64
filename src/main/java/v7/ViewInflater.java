/*
 * Inflates adapter rows using the parent view's context.
 */
package v7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates an adapter row with the inflater of the parent's context.
 */
public final class ViewInflater {

    private ViewInflater() {
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        // The parent is used only for its context, so the row takes that context's theme; root and
        // attachToRoot go to the inflater unchanged.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }
}
