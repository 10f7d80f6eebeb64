/*
 * Acts once the editor signals that its first load finished, using the fragment's editor and
 * activity.
 */
package dispatch;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.miralix.android.divvydrive.DivvyMail.ui.NewMailFragment;

import jp.wasabeef.richeditor.RichEditor;

/**
 * Once the mail body editor has loaded, puts the cursor in it and opens the soft keyboard (the
 * same as the note editor does).
 */
public final class EditorLoadListener implements RichEditor.AfterInitialLoadListener {
    public final NewMailFragment fragment;

    public EditorLoadListener(NewMailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAfterInitialLoad(boolean isReady) {
        // When the load is not ready nothing happens, so the editor stays unfocused and no
        // keyboard appears.
        if (isReady) {
            // Focus comes first, then the keyboard is toggled for the editor's window;
            // getActivity() must still be non-null here, meaning the fragment is attached.
            fragment.editor.focusEditor();
            ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .toggleSoftInputFromWindow(fragment.editor.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
