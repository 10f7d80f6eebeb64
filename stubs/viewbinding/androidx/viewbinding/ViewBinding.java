// Stand-in for androidx.databinding:viewbinding (not served on Maven Central here); the balloon library's
// generated bindings implement it. Compiled with the library classes by scripts/build-res.sh.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
