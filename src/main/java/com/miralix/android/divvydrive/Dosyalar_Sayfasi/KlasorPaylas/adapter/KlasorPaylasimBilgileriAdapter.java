/*
 * Lists clsKlasorKurumIciPaylasim records in a RecyclerView and narrows them by folder name
 * through PaylasimFilter. Each row shows the formatted share date and the number of entries in
 * getPaylasilanKullaniciListesi. paylasimlar is the full source, and filteredPaylasimlar is what
 * is displayed and what the click callbacks index into. The constructor and dataChanged set both
 * fields to one list, while the filter replaces only the displayed one. Row and detay taps are
 * wired once per holder in onCreateViewHolder and look up the item by the holder's position at
 * click time.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKlasorKurumIciPaylasim;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import text.StringMatcher;
import v7.ViewInflater;

public class KlasorPaylasimBilgileriAdapter extends RecyclerView.Adapter<KlasorPaylasimBilgileriAdapter.ViewHolder> implements Filterable {

    public Activity activity;
    public PaylasimFilter filter;
    public CustomItemClickListener itemClickListener;

    public List<clsKlasorKurumIciPaylasim> filteredPaylasimlar = new ArrayList<>();
    public List<clsKlasorKurumIciPaylasim> paylasimlar = new ArrayList<>();

    public KlasorPaylasimBilgileriAdapter(Activity activity, List<clsKlasorKurumIciPaylasim> paylasimlarList, CustomItemClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.filteredPaylasimlar = paylasimlarList;
        // Both fields share the caller's list, so a null list gives zero items through
        // getItemCount.
        this.paylasimlar = paylasimlarList;
        this.itemClickListener = listener;
    }

    /**
     * Replaces the source and clears any filter result, then returns the instance cached by
     * getFilter, or null if getFilter has not been called yet.
     */
    public Filter dataChanged(List<clsKlasorKurumIciPaylasim> kullanicilar) {
        this.filteredPaylasimlar = kullanicilar;
        this.paylasimlar = kullanicilar;
        notifyDataSetChanged();
        return filter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.klasor_paylasim_bilgileri_row, parent, false);
        ViewHolder mViewHolder = new ViewHolder(v);

        // Listeners are attached once per created holder, not per bind, and read the holder's
        // position when tapped, so a recycled holder reports the row it currently shows.
        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view, filteredPaylasimlar.get(mViewHolder.getPosition()), mViewHolder.getPosition());
            }
        });

        // Taps on the detay icon go to onDetailClick instead of onItemClick.
        mViewHolder.detay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onDetailClick(view, filteredPaylasimlar.get(mViewHolder.getPosition()), mViewHolder.getPosition());
            }
        });

        return mViewHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public int getItemCount() {

        if (filteredPaylasimlar != null) {
            return filteredPaylasimlar.size();
        } else {
            return 0;
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Created lazily and reused, so repeated getFilter calls share one instance.
            filter = new PaylasimFilter();
        }
        return filter;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Skips binding when the displayed list is null or empty.
        if (filteredPaylasimlar != null && filteredPaylasimlar.size() > 0) {
            clsKlasorKurumIciPaylasim paylasim = filteredPaylasimlar.get(position);

            // The adi view shows the share date formatted by
            // CommonFeaturesController.createDateFormat, not a name.
            holder.adi.setText(CommonFeaturesController.createDateFormat(paylasim.getPaylasimTarihi()));
            // Shows the array length, then a space and the localized R.string.user text, e.g.
            // three users give "3 " followed by that string.
            holder.aciklama.setText(paylasim.getPaylasilanKullaniciListesi().length + " " + activity.getString(R.string.user));
        }
    }

    public class PaylasimFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            if (charSequence != null && charSequence.length() > 0) {

                ArrayList<clsKlasorKurumIciPaylasim> filteredList = new ArrayList<>();

                for (clsKlasorKurumIciPaylasim paylasim : paylasimlar) {
                    if ((paylasim.getKlasorAdi() != null && StringMatcher.matches(charSequence, Locale.ROOT, paylasim.getKlasorAdi().toLowerCase(Locale.ROOT)))) {
                        filteredList.add(paylasim);
                    }

                }

                results.count = filteredList.size();
                results.values = filteredList;
            } else {
                results.count = paylasimlar.size();
                results.values = paylasimlar;
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the main thread and replaces only the displayed list, leaving paylasimlar as
            // the full source.
            filteredPaylasimlar = (ArrayList<clsKlasorKurumIciPaylasim>) filterResults.values;
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView adi, aciklama;
        public ImageView detay;

        public ViewHolder(View itemView) {
            super(itemView);

            adi = itemView.findViewById(R.id.adi);
            aciklama = itemView.findViewById(R.id.aciklama);
            detay = itemView.findViewById(R.id.detay);

        }
    }

    /**
     * onItemClick fires for taps on the row and onDetailClick for taps on detay; both get the item
     * and position from filteredPaylasimlar.
     */
    public interface CustomItemClickListener {
        public void onItemClick(View v, clsKlasorKurumIciPaylasim item, int position);

        public void onDetailClick(View v, clsKlasorKurumIciPaylasim item, int position);
    }
}
