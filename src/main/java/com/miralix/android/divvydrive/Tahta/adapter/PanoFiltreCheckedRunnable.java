/*
 * Runs a posted checkbox change. It calls the adapter's PanoFiltreListener with the row's saved
 * position and item, the adapter's filterType as it stands at run time, and the checked state.
 */
package com.miralix.android.divvydrive.Tahta.adapter;

public class PanoFiltreCheckedRunnable implements Runnable {

    public final PanoFiltreCheckedListener listener;
    public final boolean isChecked;

    public PanoFiltreCheckedRunnable(PanoFiltreCheckedListener listener, boolean isChecked) {
        this.listener = listener;
        this.isChecked = isChecked;
    }

    @Override
    public void run() {
        listener.adapter.listener.onClick(listener.position, listener.item, listener.adapter.filterType, isChecked);
    }
}
