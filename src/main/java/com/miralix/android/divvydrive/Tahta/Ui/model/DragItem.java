package com.miralix.android.divvydrive.Tahta.Ui.model;

/**
 * One card a drag board column holds.
 */
public interface DragItem {
}
