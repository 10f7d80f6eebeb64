/*
 * Orders File_Folder items ascending by getAdi, using a collator from CollatorFactory that is
 * requested with Turkish language and country settings.
 */
package app.ui;

import collation.CollatorFactory;

import com.miralix.android.divvydrive.File_Folder;

import java.util.Comparator;

/**
 * Dosya/klasör listesini ada göre artan sırada sıralar.
 */
public final class FileFolderNameComparator implements Comparator {
    public static final FileFolderNameComparator INSTANCE = new FileFolderNameComparator();

    @Override
    public final int compare(Object object, Object object2) {
        File_Folder file_folder1 = (File_Folder) object;
        File_Folder file_folder2 = (File_Folder) object2;
        // The collator is requested on every comparison, so sorting a list fetches it once per
        // compare call.
        return CollatorFactory.getCollator("tr", "TR", "WIN").compare(file_folder1.getAdi(), file_folder2.getAdi());
    }
}
