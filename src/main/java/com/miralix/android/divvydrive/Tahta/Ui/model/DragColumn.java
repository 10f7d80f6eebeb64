/*
 * Lets a board column report and change its index and hand out its cards as DragItem values.
 */
package com.miralix.android.divvydrive.Tahta.Ui.model;

import java.util.List;

/**
 * One column of a drag board: its place on the board and the cards it holds.
 */
public interface DragColumn {

    int getColumnIndex();

    void setColumnIndex(int columnIndex);

    List<DragItem> getItemList();
}
