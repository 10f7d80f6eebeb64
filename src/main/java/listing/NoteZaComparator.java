/*
 * Puts notes in Z-A title order by calling the shared NoteAzComparator with its operands swapped,
 * so both orders use the same collation.
 */
package listing;

import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.model.Notlar;

import java.util.Comparator;

import notes.NoteAzComparator;

/**
 * Notları başlığına göre azalan sırada sıralar: NoteAzComparator, argümanlar yer değiştirmiş.
 * Sort.Not_Sirala'nın 1 kodu.
 */
public final class NoteZaComparator implements Comparator<Notlar> {
    public static final NoteZaComparator INSTANCE = new NoteZaComparator();

    @Override
    public int compare(Notlar lhs, Notlar rhs) {
        // The swap reverses the A-Z result, so notes A-Z and Z-A sort as exact mirrors of each
        // other.
        return NoteAzComparator.INSTANCE.compare(rhs, lhs);
    }
}
