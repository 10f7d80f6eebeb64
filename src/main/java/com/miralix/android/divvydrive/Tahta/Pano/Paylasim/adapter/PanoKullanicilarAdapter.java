/*
 * Shows users in rows with their full name, their user name, and either a Base64 photo or initials
 * taken from the name, and supports narrowing the list by text. users is the displayed list that
 * getItemCount and onBindViewHolder read. filteredUsers keeps the list last passed to the
 * constructor or to dataChanged, and the filter searches it and publishes its matches into users.
 * A tap on a row's layout goes to CustomItemClickListener with the user shown at that position.
 * When hideDeleteButton is set, each bound row's delete label is hidden.
 */
package com.miralix.android.divvydrive.Tahta.Pano.Paylasim.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKullanici;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PanoKullanicilarAdapter extends RecyclerView.Adapter<PanoKullanicilarAdapter.ViewHolder> implements Filterable {
    public Activity activity;
    public List<clsKullanici> users = new ArrayList<clsKullanici>();
    public List<clsKullanici> filteredUsers = new ArrayList<clsKullanici>();
    public CustomItemClickListener itemClickListener;
    public PanoKullanicilarFilter filter;
    public boolean hideDeleteButton;
    public PanoKullanicilarAdapter(Activity activity, List<clsKullanici> users,
                                            CustomItemClickListener listener,boolean hideDeleteButton)
    {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.users = users;
        this.filteredUsers = users;
        this.itemClickListener = listener;
        this.hideDeleteButton = hideDeleteButton;
    }

    /**
     * Replaces both lists, so the new set becomes the search base and the display at once, then
     * redraws. The returned filter is null until getFilter has created it.
     */
    public Filter dataChanged(List<clsKullanici> users) {
        this.users = users;
        this.filteredUsers = users;
        this.notifyDataSetChanged();
        return this.filter;
    }

    @Override
    public Filter getFilter() {
        if(this.filter == null) {
            this.filter = new PanoKullanicilarFilter();
        }
        return this.filter;
    }
    /**
     * Holds the row's views, which are looked up once when the row is inflated so that binding
     * does no lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView adSoyad;
        public TextView adSoyadHarf;
        public TextView kullaniciAdi;
        public TextView sil;
        public ImageView image;
        public LinearLayout linearLayout;
        public ViewHolder(View view) {
            super(view);
            adSoyadHarf = itemView.findViewById(R.id.adSoyadHarf);
            adSoyad = itemView.findViewById(R.id.adSoyad);
            kullaniciAdi = itemView.findViewById(R.id.kullaniciAdi);
            sil = view.findViewById(R.id.sil);
            image = view.findViewById(R.id.resim);
            linearLayout = view.findViewById(R.id.linearLayout);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.klasor_paylas_kullanici_row, parent, false);
        PanoKullanicilarAdapter.ViewHolder vh = new PanoKullanicilarAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        clsKullanici obj = users.get(position);
        holder.adSoyad.setText(obj.getAdiSoyadi());
        holder.kullaniciAdi.setText(obj.getKullaniciAdi());
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads users at click time using the position captured at bind, so the listener
                // gets whatever that index holds in the current list.
                itemClickListener.onItemClick(v, users.get(position), position);
            }
        });
        // A picture string that is neither null nor empty shows the photo and hides the initials;
        // otherwise the initials are shown and the photo is hidden.
        if(obj.getResim() != null && !obj.getResim().equals("")) {
            holder.image.setVisibility(View.VISIBLE);
            holder.adSoyadHarf.setVisibility(View.GONE);
            int indexOf = 0;
            byte[] decodedString;
            String s = obj.getResim();
            // Drops everything up to and including the first comma, such as a
            // "data:image/png;base64," prefix. With no comma, indexOf gives -1 and substring(0)
            // keeps the whole string.
            indexOf = s.indexOf(",");
            s = s.substring(indexOf + 1);
            // Decodes with Base64.DEFAULT, and Glide then turns the raw bytes into a bitmap for
            // the ImageView, tied to the activity's lifecycle.
            decodedString = Base64.decode(s,Base64.DEFAULT);
            Glide.with(activity)
                    .asBitmap()
                    .load(decodedString)
                    .into(holder.image);
        }
        else
        {
            holder.image.setVisibility(View.GONE);
            holder.adSoyadHarf.setVisibility(View.VISIBLE);
            String adsoyad = obj.getAdiSoyadi() == null ? "" : obj.getAdiSoyadi().trim();
            // Splits on runs of white space. "ali veli" gives "AV", and a one-word name gives its
            // first letter. A null or empty name shows no initials.
            String[] parts = adsoyad.split("\\s+");
            if (parts.length > 1)
                adsoyad = parts[0].toUpperCase(Locale.ROOT).substring(0, 1) + parts[1].toUpperCase(Locale.ROOT).substring(0, 1);
            else if (!adsoyad.isEmpty())
                adsoyad = adsoyad.toUpperCase(Locale.ROOT).substring(0, 1);
            holder.adSoyadHarf.setText(adsoyad);
        }
        // Runs after the rest of the binding; the flag only hides the label here and never shows
        // it.
        if(this.hideDeleteButton == true)
            holder.sil.setVisibility(View.GONE);
    }
    @Override
    public int getItemCount() {
        int count = 0;
        if(this.users != null)
            count += this.users.size();
        return count;
    }
    public class PanoKullanicilarFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new Filter.FilterResults();

            // A null or empty query yields the whole base list itself.
            if (constraint == null || constraint.length() <= 0) {
                results.count = filteredUsers.size();
                results.values = filteredUsers;
            } else {

                ArrayList<clsKullanici> filterList = new ArrayList<clsKullanici>();
                for (clsKullanici kullanici: filteredUsers) {
                    // A user matches when either the full name or the user name contains the
                    // query, ignoring case with Locale.ROOT. For the query "ay", both the name
                    // "Ayse Kaya" and the user name "kaya01" match.
                    if ((kullanici.getAdiSoyadi() != null && kullanici.getAdiSoyadi().toLowerCase(Locale.ROOT).contains(constraint.toString().toLowerCase(Locale.ROOT))) || (kullanici.getKullaniciAdi() != null && kullanici.getKullaniciAdi().toLowerCase(Locale.ROOT).contains(constraint.toString().toLowerCase(Locale.ROOT)))) {
                        filterList.add(kullanici);
                    }

                }
                results.count = filterList.size();
                results.values = filterList;
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Only the displayed list changes, so the next query again searches the full base
            // list.
            users = (ArrayList<clsKullanici>) results.values;
            notifyDataSetChanged();
        }
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Receives the clicked row view, the user bound to it and its position.
     */
    public interface CustomItemClickListener {
        public void onItemClick(View v, clsKullanici kullanici, int position);
    }
}
