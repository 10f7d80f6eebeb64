/*
 * Shows a list of LDAP groups as rows with a name and a tick, and lets the user narrow the list by
 * name. The constructor and dataChanged store one list in both groups and filteredGroups. The
 * filter searches filteredGroups and publishes its matches into groups, which is the list
 * getItemCount and onBindViewHolder read. A row is ticked when its group ID appears as an LDAP
 * reference in userShares, and a tap hands the listener the row position, the group and the
 * opposite of that tick state. Calling dataChanged puts the full list back on screen.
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
import com.miralix.android.divvydrive.Tahta.model.cls.clsLDAPNesneleri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PanoKullaniciGruplariAdapter extends RecyclerView.Adapter<PanoKullaniciGruplariAdapter.ViewHolder> implements Filterable {
    public PanoKullaniciGrubuAdapterListener listener;
    public List<clsLDAPNesneleri> groups;
    public List<clsLDAPNesneleri> filteredGroups;
    public List<clsPanoPaylasilanKullanicilar> userShares;
    public PanoKullaniciGruplariFilter filter;
    public PanoKullaniciGruplariAdapter(Context context, List<clsLDAPNesneleri> groups, List<clsPanoPaylasilanKullanicilar> userShares, PanoKullaniciGrubuAdapterListener listener) {
        this.groups = groups;
        this.filteredGroups = groups;
        this.userShares = userShares;
        this.listener = listener;
    }

    /**
     * Replaces both group lists and the share list, then redraws. It returns the filter field,
     * which stays null until getFilter has been called once.
     */
    public Filter dataChanged(List<clsLDAPNesneleri> groups, List<clsPanoPaylasilanKullanicilar> userShares) {
        this.groups = groups;
        this.filteredGroups = groups;
        this.userShares = userShares;
        this.notifyDataSetChanged();
        return this.filter;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and then reused, so repeated calls share one filter and
        // dataChanged can hand back that same instance.
        if(this.filter == null) {
            this.filter = new PanoKullaniciGruplariFilter();
        }
        return this.filter;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (this.groups != null)
            count += this.groups.size();
        return count;
    }

    /**
     * Walks userShares and compares each share's LDAP reference to the group's ID with equals. The
     * first match returns true, so duplicate shares make no difference.
     */
    public boolean seciliMi(clsLDAPNesneleri ldapNesne)
    {
        for (clsPanoPaylasilanKullanicilar user : userShares) {
            if (ldapNesne.getID().equals(user.getLDAPNesneleriRef()))
                return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final clsLDAPNesneleri g = this.groups.get(position);
        holder.nameText.setText(g.getAdi());
        // selected is captured at bind time, so a tap sends the opposite of what the row showed
        // when it was bound; tapping a ticked row passes false.
        final boolean selected = this.seciliMi(g);
        if (selected) {
            holder.tickIcon.setVisibility(View.VISIBLE);
        }
        else {
            holder.tickIcon.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position, g,!selected);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tahta_pano_paylasilan_kullanici_gruplari_row, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView tickIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.grupAdi);
            tickIcon = itemView.findViewById(R.id.tick);
        }
    }

    public interface PanoKullaniciGrubuAdapterListener {
        public void onClick(int position, clsLDAPNesneleri nesneleri, boolean selected);
    }

    public class PanoKullaniciGruplariFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A null or empty query returns the whole base list itself rather than a copy.
            if (constraint == null || constraint.length() <= 0) {
                results.count = PanoKullaniciGruplariAdapter.this.filteredGroups.size();
                results.values = PanoKullaniciGruplariAdapter.this.filteredGroups;
            } else {

                List<clsLDAPNesneleri> filterList = new ArrayList<>();
                for (clsLDAPNesneleri nesneleri : PanoKullaniciGruplariAdapter.this.filteredGroups) {
                    // Matches case-insensitively with Locale.ROOT on both sides, so the query
                    // "Sat" matches a group named "Satis Ekibi". A group with a null name never
                    // matches.
                    if (nesneleri.getAdi() != null && nesneleri.getAdi().toLowerCase(Locale.ROOT).contains(constraint.toString().toLowerCase(Locale.ROOT))) {
                        filterList.add(nesneleri);
                    }

                }
                results.count = filterList.size();
                results.values = filterList;
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Only the displayed list is swapped before every row is redrawn. filteredGroups is
            // left untouched, so later queries still search the full set.
            PanoKullaniciGruplariAdapter.this.groups = (List<clsLDAPNesneleri>) results.values;
            PanoKullaniciGruplariAdapter.this.notifyDataSetChanged();
        }
    }
}
