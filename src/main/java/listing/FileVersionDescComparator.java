/*
 * Orders file versions by parsing each getVersiyon() string as an int and comparing the two with
 * the arguments swapped, so the higher number comes first.
 */
package listing;

import com.miralix.android.divvydrive.File_Folder;

import java.util.Comparator;

/**
 * Dosya sürümlerini tersten, en yeni sürüm başta olacak şekilde sıralar.
 */
public final class FileVersionDescComparator implements Comparator {
    public static final FileVersionDescComparator INSTANCE = new FileVersionDescComparator();

    @Override
    public final int compare(Object object, Object object2) {
        File_Folder surum1 = (File_Folder) object;
        File_Folder surum2 = (File_Folder) object2;
        // Swapping the arguments gives descending order: versions "3" and "10" sort as 10, then 3.
        // A version that is not a decimal integer makes parseInt throw NumberFormatException.
        return Integer.compare(Integer.parseInt(surum2.getVersiyon()), Integer.parseInt(surum1.getVersiyon()));
    }
}
