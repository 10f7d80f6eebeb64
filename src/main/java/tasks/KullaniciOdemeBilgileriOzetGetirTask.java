package tasks;

import android.view.ActionMode;

import java.util.List;

/** Title of a list's selection mode: the given prefix followed by the number of selected items. */
public final class KullaniciOdemeBilgileriOzetGetirTask {

    public static void setSelectionTitle(List<?> selected, StringBuilder prefix, ActionMode actionMode) {
        actionMode.setTitle(prefix.append(selected.size()).toString());
    }
}
