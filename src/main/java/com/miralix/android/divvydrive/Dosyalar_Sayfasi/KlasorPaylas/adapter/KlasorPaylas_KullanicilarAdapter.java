/*
 * Shows clsKullanici rows in a RecyclerView and narrows them by a text query. kullanicilar is the
 * full source and filteredKullanicilar is what is displayed. The constructor and dataChanged point
 * both fields at one list, while KullanicilarFilter replaces only the displayed one. Each row
 * shows the full name and username, plus either a base64 picture loaded with Glide or initials
 * built from the name. The sil view is hidden and row clicks are ignored unless deleteEnabled is
 * true.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.adapter;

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
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import text.StringMatcher;
import v7.ViewInflater;

public class KlasorPaylas_KullanicilarAdapter extends RecyclerView.Adapter<KlasorPaylas_KullanicilarAdapter.ViewHolder> implements Filterable {

    public Activity activity;
    public KullanicilarFilter filter;
    public CustomItemClickListener itemClickListener;
    /**
     * Fixed at construction; when false, row clicks do nothing and each bound row hides its sil
     * view.
     */
    public boolean deleteEnabled;

    public List<clsKullanici> filteredKullanicilar = new ArrayList<>();
    public List<clsKullanici> kullanicilar = new ArrayList<>();

    public KlasorPaylas_KullanicilarAdapter(Activity activity, List<clsKullanici> kullanicilarList, CustomItemClickListener listener, boolean isMultiPaylas, boolean deleteEnabled) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        // Both fields share the caller's list, so changes to it appear once notifyDataSetChanged
        // runs, and a null list gives zero items.
        this.filteredKullanicilar = kullanicilarList;
        this.kullanicilar = kullanicilarList;
        this.itemClickListener = listener;
        this.deleteEnabled = deleteEnabled;
    }

    /**
     * Swaps in a new source list, which also drops any active filter result. Returns the instance
     * cached by getFilter, or null if getFilter has not been called yet.
     */
    public Filter dataChanged(List<clsKullanici> kullanicilar) {
        this.filteredKullanicilar = kullanicilar;
        this.kullanicilar = kullanicilar;
        notifyDataSetChanged();
        return filter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.klasor_paylas_kullanici_row, parent, false);
        ViewHolder mViewHolder = new ViewHolder(v);
        return mViewHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public int getItemCount() {

        if (filteredKullanicilar != null) {
            return filteredKullanicilar.size();
        } else {
            return 0;
        }
    }

    @Override
    public Filter getFilter() {
        // Created lazily and reused, so repeated getFilter calls share one instance.
        if (filter == null) {
            filter = new KullanicilarFilter();
        }
        return filter;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final clsKullanici kullanici = filteredKullanicilar.get(position);
        holder.adSoyad.setText(kullanici.getAdiSoyadi());
        holder.kullaniciAdi.setText(kullanici.getKullaniciAdi());

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks reach the listener only with deletion enabled; otherwise the row is
                // inert.
                if(deleteEnabled) {
                    itemClickListener.onItemClick(view, filteredKullanicilar.get(position), position);
                }
            }
        });

        if (kullanici.getResim() != null && !kullanici.getResim().equals("")) {
            holder.image.setVisibility(View.VISIBLE);

            holder.adSoyadHarf.setVisibility(View.GONE);

            String base64 = kullanici.getResim();
            // Everything up to the first comma is dropped, so data:image/png;base64,AAAA decodes
            // only AAAA; with no comma, indexOf gives -1 and the whole string is decoded.
            byte[] imageAsBytes = Base64.decode(base64.substring(base64.indexOf(",") + 1), Base64.DEFAULT);

           Glide.with(activity)
                    .asBitmap()
                    .load(imageAsBytes)
                    .into(holder.image);

        } else {
            holder.image.setVisibility(View.GONE);
            holder.adSoyadHarf.setVisibility(View.VISIBLE);
            String adSoyadHarf = "";

            String[] adSoyad = kullanici.getAdiSoyadi().split(" ");
            try {


                if (adSoyad.length > 0) {
                    // Splitting on single spaces leaves empty strings for repeated spaces, e.g. "A
                    // B" gives ["A", "", "B"]; those are removed so that index 1 holds the second
                    // word.
                    List<String> list = new ArrayList<String>(Arrays.asList(adSoyad));
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).equals("")) {
                            list.remove(i);
                        }
                    }
                    String[] newArray = list.toArray(new String[0]);

                    adSoyad = newArray;

                }

                // Two or more words give the first letters of the first two, e.g. "ada lovelace
                // king" becomes AL; a single word gives just its first letter.
                if (adSoyad.length > 1) {
                    adSoyadHarf = (adSoyad[0]).toUpperCase(Locale.ROOT).substring(0, 1) + (adSoyad[1]).toUpperCase(Locale.ROOT).substring(0, 1);
                } else {
                    adSoyadHarf = kullanici.getAdiSoyadi().toUpperCase(Locale.ROOT).substring(0, 1);
                }

            } catch (Exception e) {
            }

            // If building the initials threw, for example on an empty name, adSoyadHarf is still
            // empty and the label shows nothing.
            holder.adSoyadHarf.setText(adSoyadHarf);
        }

        // With deletion off, each bound row hides its sil view.
        if(!deleteEnabled){
            holder.sil.setVisibility(View.GONE);
        }
    }

    public class KullanicilarFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            if (charSequence != null && charSequence.length() > 0) {

                ArrayList<clsKullanici> filteredList = new ArrayList<>();

                for (clsKullanici kullanici : kullanicilar) {
                    if ((kullanici.getAdiSoyadi() != null && StringMatcher.matches(charSequence, Locale.ROOT, kullanici.getAdiSoyadi().toLowerCase(Locale.ROOT))) ||
                            (kullanici.getKullaniciAdi() != null && StringMatcher.matches(charSequence, Locale.ROOT, kullanici.getKullaniciAdi().toLowerCase(Locale.ROOT)))) {
                        filteredList.add(kullanici);
                    }

                }

                results.count = filteredList.size();
                results.values = filteredList;
            } else {
                results.count = kullanicilar.size();
                results.values = kullanicilar;
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the main thread and replaces only the displayed list, so kullanicilar stays
            // the full source for the next query.
            filteredKullanicilar = (ArrayList<clsKullanici>) filterResults.values;
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView adSoyadHarf, adSoyad, kullaniciAdi, sil;
        public LinearLayout linearLayout;
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);

            adSoyadHarf = itemView.findViewById(R.id.adSoyadHarf);
            adSoyad = itemView.findViewById(R.id.adSoyad);
            kullaniciAdi = itemView.findViewById(R.id.kullaniciAdi);
            sil = itemView.findViewById(R.id.sil);
            image = itemView.findViewById(R.id.resim);
            linearLayout = itemView.findViewById(R.id.linearLayout);

        }
    }

    /**
     * Receives the clicked row view, the user at that row and its position; only called when
     * deleteEnabled is true.
     */
    public interface CustomItemClickListener {
        public void onItemClick(View v, clsKullanici item, int position);
    }

}
