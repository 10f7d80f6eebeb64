/*
 * Base adapter for one column's cards: subclasses bind each card, and this class hides the card
 * the drag helper is moving so that its row reads as a gap. Any subclass code can call dragItem to
 * hand the card of a holder to the shared DragHelper.
 */
package com.miralix.android.divvydrive.Tahta.Ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Tahta.Ui.helper.DragHelper;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;

import java.util.List;

/**
 * Adapter of one column's card list. The card list is the column's own (clsListeler's), kept by
 * reference, so a card the drag helper moves in or out shows in the column's data too.
 */
public abstract class VerticalAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public Context mContext;
    public DragHelper dragHelper;
    /**
     * The column this adapter shows; DragHelper finds the column's place on the board by looking
     * this object up in the board's list.
     */
    public clsListeler liste;
    public List<clsKartBilgileri> mData;

    public VerticalAdapter(Context context, DragHelper dragHelper) {
        this.mContext = context;
        this.dragHelper = dragHelper;
    }

    /**
     * A null card list shows an empty column.
     */
    public void setData(clsListeler liste, List<clsKartBilgileri> items) {
        // Nothing is notified here, so the caller has to refresh the list after handing in new
        // data.
        this.liste = liste;
        this.mData = items;
    }

    public clsListeler getListe() {
        return liste;
    }

    public List<clsKartBilgileri> getData() {
        return mData;
    }

    /**
     * Starts dragging the card the holder shows.
     */
    public void dragItem(VH holder) {
        // Without a helper the call does nothing.
        if (dragHelper != null) {
            dragHelper.dragItem(this, holder);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        clsKartBilgileri kart = mData.get(position);
        // The card being dragged leaves an empty gap where it would drop.
        holder.itemView.setVisibility(dragHelper != null && dragHelper.isDraggingItem(kart) ? View.INVISIBLE : View.VISIBLE);
        // Runs after the visibility has been set, so a subclass that sets itemView's visibility
        // itself would undo the gap.
        onBindViewHolder(mContext, holder, liste, kart, position);
    }

    public abstract void onBindViewHolder(Context context, VH holder, clsListeler liste, clsKartBilgileri kart, int position);
}
