/*
 * Shows the files attached to a card as a RecyclerView list, one row per clsKartaEklenenDosyalar
 * with its file name and a date text from CommonFeaturesController.printDifference. The owner
 * supplies the list and a KartEklentilerListener at construction, and can later swap the list
 * through dataChanged, which redraws every row. A tap on a row's detail icon reaches the listener
 * as that row's position. The Filterable part keeps a single KartEklentilerFilter that passes the
 * current list through unchanged and rebinds when it publishes.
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

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaEklenenDosyalar;

import java.util.List;

import v7.ViewInflater;

public class KartEklentilerAdapter extends RecyclerView.Adapter<KartEklentilerAdapter.ViewHolder> implements Filterable {
    /**
     * Backing list read by getItemCount and onBindViewHolder. The reference is stored as given and
     * is replaced by dataChanged or publishResults.
     */
    public List<clsKartaEklenenDosyalar> items;
    /**
     * Created lazily by getFilter and null until that call.
     */
    public KartEklentilerFilter filter;
    public KartEklentilerListener listener;

    /**
     * Callbacks receive the adapter position of the tapped row.
     */
    public interface KartEklentilerListener {
        void onClick(int position);
        void deleteClick(int position);
    }

    public KartEklentilerAdapter(Context context, List<clsKartaEklenenDosyalar> items, KartEklentilerListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.kart_eklenti_item_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaces the list and redraws all rows. It returns the cached filter, which is null if
     * getFilter has not run yet.
     */
    public Filter dataChanged(List<clsKartaEklenenDosyalar> models) {
        this.items = models;
        notifyDataSetChanged();
        return filter;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final clsKartaEklenenDosyalar item = items.get(position);

        holder.fileNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.detailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time. Every list change in this class
                // calls notifyDataSetChanged, which rebinds the rows and refreshes that position.
                listener.onClick(position);
            }
        });

        holder.fileNameView.setText(item.getDosyaAdi());
        // Any exception from printDifference or from reading index 1 of its result is swallowed,
        // and the date view keeps the text it already had.
        try {
            holder.dateView.setText(CommonFeaturesController.printDifference(item.getTarih())[1]);
        }catch (Exception ignored){}

    }

    /**
     * Does no narrowing: performFiltering returns the whole current list, and publishResults
     * assigns it back and rebinds.
     */
    public class KartEklentilerFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.count = items.size();
            results.values = items;
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Unchecked cast; within this class values is only set to the items list in
            // performFiltering.
            items = (List<clsKartaEklenenDosyalar>) results.values;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 while items is null, so a list supplied later through dataChanged can still be
        // shown.
        int size=0;
        if (items != null) {
            size = size + items.size();
        }
        return size;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView fileNameView, dateView;
        public ImageView detailIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            fileNameView=itemView.findViewById(R.id.dosyaAdi);
            dateView=itemView.findViewById(R.id.tarih);
            detailIcon=itemView.findViewById(R.id.detay);

        }
    }

    @Override
    public Filter getFilter() {
        if(filter == null){
            filter = new KartEklentilerFilter();
        }

        return filter;
    }
}
