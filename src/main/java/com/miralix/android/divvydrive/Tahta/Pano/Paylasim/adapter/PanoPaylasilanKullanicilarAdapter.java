/*
 * Lists entries from a shared-user list, showing each entry's user's full name in the same row
 * layout that the group adapter uses. dataChanged replaces the list, and the filter hands back the
 * current list unchanged whatever the query, so running it only redraws the rows. The listener is
 * stored at construction.
 */
package com.miralix.android.divvydrive.Tahta.Pano.Paylasim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;

import java.util.List;

public class PanoPaylasilanKullanicilarAdapter extends RecyclerView.Adapter<PanoPaylasilanKullanicilarAdapter.ViewHolder> implements Filterable {
    public PanoPaylasilanListener listener;
    public List<clsPanoPaylasilanKullanicilar> sharedUsers;
    public PanoPaylasilanKullanicilarFilter filter;
    public PanoPaylasilanKullanicilarAdapter(Context context, List<clsPanoPaylasilanKullanicilar> sharedUsers, PanoPaylasilanListener listener) {
        this.sharedUsers = sharedUsers;
        this.listener = listener;
    }

    /**
     * Stores the new list and redraws. The returned filter is null until getFilter has made it.
     */
    public Filter dataChanged(List<clsPanoPaylasilanKullanicilar> sharedUsers) {
        this.sharedUsers = sharedUsers;
        this.notifyDataSetChanged();
        return this.filter;
    }

    @Override
    public Filter getFilter() {
        if(this.filter == null) {
            this.filter = new PanoPaylasilanKullanicilarFilter();
        }
        return this.filter;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // A null list counts as empty.
        if (this.sharedUsers != null)
            count += this.sharedUsers.size();
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Reads the name through the entry's nested user object, so each entry needs a non-null
        // getKullanici.
        final clsPanoPaylasilanKullanicilar u = this.sharedUsers.get(position);
        holder.nameText.setText(u.getKullanici().getAdiSoyadi());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the group row layout, so nameText maps to that layout's grupAdi view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tahta_pano_paylasilan_kullanici_gruplari_row, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.grupAdi);
            ImageView tickIcon = itemView.findViewById(R.id.tick);
        }
    }

    /**
     * Callback that carries a row position and its entry.
     */
    public interface PanoPaylasilanListener {
        public void onDetail(int position , clsPanoPaylasilanKullanicilar nesne);
    }

    public class PanoPaylasilanKullanicilarFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // Ignores the constraint: count and values are the current list itself, so
            // publishResults sets that same list back.
            results.count = PanoPaylasilanKullanicilarAdapter.this.sharedUsers.size();
            results.values = PanoPaylasilanKullanicilarAdapter.this.sharedUsers;

            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Reassigns the list and redraws every row.
            PanoPaylasilanKullanicilarAdapter.this.sharedUsers = (List<clsPanoPaylasilanKullanicilar>) results.values;
            PanoPaylasilanKullanicilarAdapter.this.notifyDataSetChanged();
        }
    }
}
