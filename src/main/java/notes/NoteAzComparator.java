/*
 * Sorts notes A-Z by title (getBaslik), using the collator CollatorFactory gives for "tr", "TR",
 * "WIN". NoteZaComparator calls this shared instance with swapped arguments for Z-A.
 */
package notes;

import collation.CollatorFactory;

import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.model.Notlar;

import java.util.Comparator;

/**
 * Notları başlığına göre artan sırada sıralar (Z-A sırası bunun tersidir).
 */
public final class NoteAzComparator implements Comparator {
    public static final NoteAzComparator INSTANCE = new NoteAzComparator();

    @Override
    public final int compare(Object object, Object object2) {
        // The raw casts mean any argument that is not a Notlar throws ClassCastException.
        Notlar not1 = (Notlar) object;
        Notlar not2 = (Notlar) object2;
        return CollatorFactory.getCollator("tr", "TR", "WIN").compare(not1.getBaslik(), not2.getBaslik());
    }
}
