/*
 * Writes an item's id followed by a separator into a caller's StringBuilder.
 */
package files;

import com.miralix.android.divvydrive.File_Folder;

/**
 * Appends an item's id and a separator: a request field ("~"), or the "id-" prefix of the local
 * name a downloaded file is saved under.
 */
public final class FileIdAppender {

    private FileIdAppender() {
    }

    public static void append(File_Folder item, StringBuilder builder, String separator) {
        // Id 42 with "~" adds "42~"; nothing is cleared, so repeated calls build a list.
        builder.append(item.getId());
        builder.append(separator);
    }
}
