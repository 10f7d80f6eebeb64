// Stand-in for androidx.databinding:viewbinding (not served on Maven Central here); the balloon library's
// generated bindings call it. Compiled with the library classes by scripts/build-res.sh.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {
    private ViewBindings() {
    }

    /** The first view with this id among the children of rootView (depth first), not rootView itself. */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                @SuppressWarnings("unchecked") T t = (T) found;
                return t;
            }
        }
        return null;
    }
}
