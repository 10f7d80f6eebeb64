/*
 * Holds one shared list of media entries and an optional listener, reached through a lazily
 * created singleton. The list is a static field, so deleteInstance leaves it in place and a new
 * instance sees the same entries. getList creates an empty list on first use, and getPosition
 * looks up an entry's index.
 */
package com.miralix.android.divvydrive.Medyalar_Sayfasi;

import com.miralix.android.divvydrive.File_Folder;

import java.util.ArrayList;

public class MedyaModel {

    // Tekil Yapi - Bu singleton nesnesini diger clss lardan cagirabilmek icin

    public static MedyaModel instance = null;

    public static ArrayList<File_Folder> list = null;

    public MedyaModelListener listener = null;

    public static MedyaModel getInstance(){
        if (instance == null)
            instance = new MedyaModel();
        return instance;
    }

    public void deleteInstance(){
        instance = null;
    }

    public ArrayList<File_Folder> getList() {
        if (list == null)
            list = new ArrayList<>();

        return list;
    }

    public MedyaModelListener getListener() {
        return listener;
    }

    /**
     * Index of the first entry equal to file_folder by equals, or -1 when none matches; e.g. a
     * match at the third entry gives 2.
     */
    public int getPosition(File_Folder file_folder){
        int position = 0;
        for (File_Folder klasor_dosya : list){
            if (klasor_dosya.equals(file_folder))
                return position;
            position++;
        }
        return -1;
    }


    public void setList(ArrayList<File_Folder> list) {
        this.list = new ArrayList<>();
        this.list = list;
    }

    /**
     * Stores the list and the callback together; getListener later hands the callback to whoever
     * invokes it.
     */
    public void setList(ArrayList<File_Folder> list, MedyaModelListener listener) {
        this.list = new ArrayList<>();
        this.list = list;
        this.listener =  listener;
    }

    public interface MedyaModelListener{
        void onReturn(boolean onPaused,String comingFrom, boolean isAnyChange);
    }
}
