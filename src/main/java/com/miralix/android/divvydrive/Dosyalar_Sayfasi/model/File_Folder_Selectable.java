/*
 * Pairs one File_Folder with a flag for whether its sub-list is open and the sub-list itself,
 * through plain getters and setters.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.miralix.android.divvydrive.File_Folder;

import java.util.ArrayList;

public class File_Folder_Selectable
{
    public File_Folder folder;
    /**
     * Boxed Boolean starting false; the setter accepts null, and unboxing null in a condition
     * throws NullPointerException.
     */
    public Boolean subListOpened = false;
    /**
     * Stays null until setSubFolderList is called.
     */
    public ArrayList<File_Folder> subFolderList;

    public File_Folder getFolder()
    {
        return folder;
    }

    public ArrayList<File_Folder> getSubFolderList()
    {
        return subFolderList;
    }

    public Boolean getSubListOpened()
    {
        return subListOpened;
    }

    public void setFolder(File_Folder folder)
    {
        this.folder = folder;
    }

    public void setSubFolderList(ArrayList<File_Folder> subFolderList)
    {
        this.subFolderList = subFolderList;
    }

    public void setSubListOpened(Boolean subListOpened)
    {
        this.subListOpened = subListOpened;
    }
}
