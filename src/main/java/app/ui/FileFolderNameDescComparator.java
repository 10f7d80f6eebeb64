/*
 * Orders File_Folder items descending by getAdi with the default-locale java.text.Collator, not
 * the Turkish collator used for the ascending order.
 */
package app.ui;

import com.miralix.android.divvydrive.File_Folder;

import java.text.Collator;
import java.util.Comparator;

/**
 * Dosya/klasör listesini ada göre azalan sırada sıralar.
 */
public final class FileFolderNameDescComparator implements Comparator {
    public static final FileFolderNameDescComparator INSTANCE = new FileFolderNameDescComparator();

    @Override
    public final int compare(Object object, Object object2) {
        File_Folder file_folder1 = (File_Folder) object;
        File_Folder file_folder2 = (File_Folder) object2;
        // Passing the second item first reverses the order: if the first item's name sorts before
        // the second's, the result is positive.
        return Collator.getInstance().compare(file_folder2.getAdi(), file_folder1.getAdi());
    }
}
