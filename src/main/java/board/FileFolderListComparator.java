/*
 * Sorts File_Folder lists by passing every comparison to FileFolderNameComparator.INSTANCE, so the
 * ordering rules live there.
 */
package board;

import com.miralix.android.divvydrive.File_Folder;

import java.util.Comparator;

import app.ui.FileFolderNameComparator;

/**
 * Dosya/klasör listesini ada göre artan sırada sıralar: FileFolderNameComparator'ın işi.
 * Sort.Sirala_FileFolder_List.
 */
public final class FileFolderListComparator implements Comparator<File_Folder> {
    /**
     * Stateless shared instance, so one object serves every sort.
     */
    public static final FileFolderListComparator INSTANCE = new FileFolderListComparator();

    @Override
    public int compare(File_Folder lhs, File_Folder rhs) {
        return FileFolderNameComparator.INSTANCE.compare(lhs, rhs);
    }
}
