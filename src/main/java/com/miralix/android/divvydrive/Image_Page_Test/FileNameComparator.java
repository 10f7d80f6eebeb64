package com.miralix.android.divvydrive.Image_Page_Test;

import com.miralix.android.divvydrive.File;

import java.util.Comparator;

/**
 * Orders File objects by name ignoring case, with equal names ordered by file ID. Other argument
 * types throw ClassCastException.
 */
public class FileNameComparator implements Comparator {//used to sort alphabetically
    @Override
    public int compare(Object o1, Object o2) {
        File file1 = (File) o1;
        File file2 = (File) o2;
        if (file1.getAdi().equalsIgnoreCase(file2.getAdi())) {//file names are equal, so compare the IDs
            return file1.getFileID().compareToIgnoreCase(file2.getFileID());
        }
        else{
            return file1.getAdi().compareToIgnoreCase(file2.getAdi());
        }
    }

}
