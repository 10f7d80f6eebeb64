/*
 * Orders file/folder entries by type in descending order by letting FileFolderTypeComparator
 * compare the arguments in reverse. It serves as one of the file list's sort codes.
 */
package payment;

import com.miralix.android.divvydrive.File_Folder;

import java.util.Comparator;

import filetypes.FileFolderTypeComparator;

/**
 * File/folder list by file type, descending: FileFolderTypeComparator reversed (folders, which have
 * no type, come last). Sort.File_Folder_Sirala's code 5.
 */
public final class FileFolderTypeDescComparator implements Comparator<File_Folder> {
    /**
     * A single stateless instance, shared by every sort that uses this order.
     */
    public static final FileFolderTypeDescComparator INSTANCE = new FileFolderTypeDescComparator();

    @Override
    public int compare(File_Folder lhs, File_Folder rhs) {
        // Swapping lhs and rhs flips the sign of the ascending result, so entries that the base
        // comparator puts last come first.
        return FileFolderTypeComparator.INSTANCE.compare(rhs, lhs);
    }
}
