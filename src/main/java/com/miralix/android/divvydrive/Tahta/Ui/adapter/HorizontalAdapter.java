/*
 * Base adapter for the board's columns. Subclasses supply the layouts, holders and binding; this
 * class sizes each column from the board's width, places the optional footer after the data, and
 * hides the column being dragged. The board list is captured on attach for sizing, and the screen
 * width stands in while the board has no width yet. Column drags and scrolls go through the
 * DragHelper set by the board, and they do nothing while it is null.
 */
package com.miralix.android.divvydrive.Tahta.Ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Tahta.Ui.helper.DragHelper;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter of the board's sideways list: one column per clsListeler, plus an optional footer column
 * after the last one. The list given to setData is kept by reference, so columns moved or added
 * here show in the caller's list too.
 */
public abstract class HorizontalAdapter<VH extends HorizontalAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_FOOTER = 2;

    public Context mContext;
    /**
     * Set by DragBoardView.setHorizontalAdapter; null until the adapter is on a board.
     */
    public DragHelper dragHelper;
    public List<clsListeler> mData = new ArrayList<>();
    /**
     * The sideways list this adapter fills; its width sets the columns' width.
     */
    private RecyclerView board;

    public HorizontalAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null list shows no columns.
     */
    public void setData(List<clsListeler> data, HashMap<TahtaYetki, Boolean> permissions) {
        // No change notification is sent here, so the caller must refresh the list after setting
        // data.
        this.mData = data != null ? data : new ArrayList<clsListeler>();
    }

    public List<clsListeler> getData() {
        return mData;
    }

    /**
     * Starts dragging the column the holder shows.
     */
    public void dragCol(VH holder) {
        if (dragHelper != null) {
            dragHelper.dragColumn(holder);
        }
    }

    /**
     * Adds a column after the last one and scrolls the board to it.
     */
    public void appendNewColumn(clsListeler liste) {
        mData.add(liste);
        // The new column goes at the end of the data, just before the footer. With 3 columns it
        // takes position 3, and the footer shifts from 3 to 4.
        notifyItemInserted(mData.size() - 1);
        if (dragHelper != null) {
            dragHelper.scrollToColumn(mData.size() - 1);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        board = recyclerView;
    }

    @Override
    public int getItemCount() {
        // With a footer, 3 columns give 4 items, and the footer is position 3.
        return mData.size() + (needFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the data is treated as the footer, which holds as long as at most
        // one extra item is counted.
        return position >= mData.size() ? TYPE_FOOTER : TYPE_CONTENT;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? getFooterLayoutRes() : getContentLayoutRes();
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        // The width is set when the holder is made and set again on each bind.
        view.setLayoutParams(new RecyclerView.LayoutParams(columnWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        return onCreateViewHolder(view, viewType);
    }

    /**
     * Each column takes most of the board's width, so the next column peeks in at the side.
     */
    private int columnWidth() {
        // The board's own width is used once it has one, else the screen width. A 1080-pixel board
        // gives 918-pixel columns, leaving 162 pixels for the next column to show.
        int width = board != null && board.getWidth() > 0 ? board.getWidth() : mContext.getResources().getDisplayMetrics().widthPixels;
        return (int) (width * 0.85f);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The board may have changed size since the holder was made.
        holder.itemView.getLayoutParams().width = columnWidth();
        if (getItemViewType(position) == TYPE_FOOTER) {
            holder.itemView.setVisibility(View.VISIBLE);
            onBindFooterViewHolder(holder, position);
        } else {
            clsListeler liste = mData.get(position);
            // The column being dragged leaves an empty gap where it would drop.
            holder.itemView.setVisibility(dragHelper != null && dragHelper.isDraggingColumn(liste) ? View.INVISIBLE : View.VISIBLE);
            onBindContentViewHolder(holder, liste, position);
        }
    }

    public abstract void onBindContentViewHolder(VH holder, clsListeler liste, int position);

    public abstract void onBindFooterViewHolder(VH holder, int position);

    public abstract VH onCreateViewHolder(View itemView, int viewType);

    public abstract boolean needFooter();

    public abstract int getContentLayoutRes();

    public abstract int getFooterLayoutRes();

    /**
     * Holder of one column or of the footer. The views are looked up once, when it is made.
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {

        public int viewType;

        /**
         * The view lookups run inside this constructor, before any subclass field initializers. A
         * subclass field assigned in findViewForContent or findViewForFooter must therefore have
         * no initializer, or the initializer overwrites it.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            // viewType picks which lookup runs and matches the layout chosen in
            // onCreateViewHolder.
            if (viewType == TYPE_FOOTER) {
                findViewForFooter(itemView);
            } else {
                findViewForContent(itemView);
            }
        }

        public abstract void findViewForContent(View view);

        public abstract void findViewForFooter(View view);

        /**
         * The column's own vertical card list.
         */
        public abstract RecyclerView getRecyclerView();
    }
}
