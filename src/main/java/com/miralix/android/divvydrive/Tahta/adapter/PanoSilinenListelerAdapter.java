/*
 * Lists deleted lists by name, with a restore button on each row that reports the row's position
 * and clsListeler entry to a PanoSilinenListelerListener. Callers replace the data with
 * dataChanged. Its Filter implementation passes the current list back unchanged, whatever the
 * constraint.
 */
package com.miralix.android.divvydrive.Tahta.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;

import java.util.List;

import v7.ViewInflater;

public class PanoSilinenListelerAdapter extends RecyclerView.Adapter<PanoSilinenListelerAdapter.ViewHolder> implements Filterable {
    /**
     * Can be null, in which case the adapter shows no rows.
     */
    public List<clsListeler> items;
    public ListFilter filter;
    public PanoSilinenListelerListener listener;

    public interface PanoSilinenListelerListener {
        void onClick(int position, clsListeler listeBilgileri);
    }

    public PanoSilinenListelerAdapter(Context context, List<clsListeler> items, PanoSilinenListelerAdapter.PanoSilinenListelerListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Replaces the backing list and refreshes every row. It returns the filter field, which is
     * null until getFilter has created it.
     */
    public Filter dataChanged(List<clsListeler> items) {
        this.items = items;
        notifyDataSetChanged();
        return filter;
    }

    public class ListFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.count = items.size();
            results.values = items;
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Applied on the main thread: the filtered list becomes the backing list and all rows
            // redraw.
            items = (List<clsListeler>) results.values;
            notifyDataSetChanged();
        }
    }

    @Override
    public Filter getFilter() {
        // Lazily creates one ListFilter and keeps returning it.
        if (filter == null) {
            filter = new ListFilter();
        }
        return filter;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView restoreButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.adi);
            restoreButton = itemView.findViewById(R.id.geriYukle);
        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (items != null) {
            size += items.size();
        }
        return size;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final clsListeler item = items.get(position);
        holder.nameView.setText(item.getAdi());

        // The listener gets the position and list captured when the row was bound.
        holder.restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(position, item);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the deleted-list row layout for parent without attaching it.
        View view = ViewInflater.inflate(parent, R.layout.tahta_pano_silinen_listeler_row, parent, false);

        return new ViewHolder(view);
    }
}
