/*
 * Holds one column's id, display name and list of DragItem entries and exposes them through the
 * DragColumn interface. The fields are final, so the references are fixed once the object is
 * built.
 */
package com.miralix.android.divvydrive.Tahta.data;

import com.miralix.android.divvydrive.Tahta.Ui.model.DragColumn;
import com.miralix.android.divvydrive.Tahta.Ui.model.DragItem;

import java.util.List;

public class Entry implements DragColumn {

    public final String columnId;
    public final String columnName;
    /**
     * The list is stored as passed in, not copied. Anyone else holding it sees the same items that
     * getItemList returns.
     */
    public final List<DragItem> itemList;

    public Entry(String columnId, String columnName, List<DragItem> itemList) {
        this.columnId = columnId;
        this.columnName = columnName;
        this.itemList = itemList;
    }

    public String getId() {
        return this.columnId;
    }

    @Override
    public int getColumnIndex() {
        return 0;
    }

    @Override
    public void setColumnIndex(int i) {

    }


    @Override
    public List<DragItem> getItemList() {
        return this.itemList;
    }

    public String getName() {
        return this.columnName;
    }
}
