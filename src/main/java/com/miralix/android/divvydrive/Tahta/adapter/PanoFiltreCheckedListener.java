/*
 * Receives check changes from a date-filter checkbox row. It posts each change on that row's
 * checkbox as a PanoFiltreCheckedRunnable, so the adapter's listener hears about it only after the
 * current change has finished dispatching.
 */
package com.miralix.android.divvydrive.Tahta.adapter;

import android.widget.CompoundButton;

public class PanoFiltreCheckedListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The adapter, holder, bind-time position and item are kept for the posted runnable to read.
     */
    public final PanoFiltreAdapter adapter;
    public final PanoFiltreAdapter.ViewHolder holder;
    public final int position;
    public final Object item;

    public PanoFiltreCheckedListener(PanoFiltreAdapter adapter, PanoFiltreAdapter.ViewHolder holder, int position, Object item) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        // Deliver the callback on a later pass of the UI loop
        holder.checkBox.post(new PanoFiltreCheckedRunnable(this, isChecked));
    }
}
