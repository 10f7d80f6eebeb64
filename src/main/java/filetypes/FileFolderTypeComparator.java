/*
 * Orders File_Folder items by getDosyaTuru, ignoring case, with null types first. As a raw
 * Comparator it casts both arguments, so any other element type throws ClassCastException.
 */
package filetypes;

import com.miralix.android.divvydrive.File_Folder;

import java.util.Comparator;

/**
 * Dosya/klasör listesini dosya türüne göre artan sırada sıralar. Klasörlerin türü yoktur (null);
 * onlar başa gelir.
 */
public final class FileFolderTypeComparator implements Comparator {
    public static final FileFolderTypeComparator INSTANCE = new FileFolderTypeComparator();

    @Override
    public final int compare(Object object, Object object2) {
        String tur1 = ((File_Folder) object).getDosyaTuru();
        String tur2 = ((File_Folder) object2).getDosyaTuru();
        if (tur1 == null || tur2 == null) {
            // Both null compare equal; only a null first argument gives -1, so null types sort
            // before any type.
            return tur1 == null ? (tur2 == null ? 0 : -1) : 1;
        }
        // Case is ignored, so "PDF" and "pdf" tie and "docx" comes before "PDF".
        return tur1.compareToIgnoreCase(tur2);
    }
}
