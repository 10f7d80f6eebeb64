/*
 * Shows saved password entries in a RecyclerView and narrows them with a text search. The
 * constructor or dataChanged stores one list as both the searched source (filteredItems) and the
 * shown list (items). SifreFilter builds a matching subset from the source, and publishResults
 * swaps that subset into items. onBindViewHolder fills each row from items: it decodes the stored
 * user name and URL, then shows either a logo loaded by Picasso or the first letter of the entry
 * name. Row taps and detail-button taps go to the CustomItemClickListener the caller supplies.
 */
package com.miralix.android.divvydrive.SifreYonetimiSayfasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import text.StringMatcher;
import v7.ViewInflater;

@SuppressLint("SetTextI18n")
public class SfrlrAdapter extends RecyclerView.Adapter<SfrlrAdapter.ViewHolder> implements Filterable {

    public List<SifreClass> items = new ArrayList<>();
    public CustomItemClickListener itemClickListener;
    public IDASRestInterface restClient;
    public boolean hideDetailButton;

    /**
     * Holds the full list that SifreFilter searches. Only the constructor and dataChanged assign
     * it, so a search never narrows an already filtered result.
     */
    public List<SifreClass> filteredItems = new ArrayList<>();
    public SifreFilter filter;

    public SfrlrAdapter(Activity activity, List<SifreClass> data, CustomItemClickListener listener, boolean hideDetailButton) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.items = data;
        this.filteredItems = data;
        this.itemClickListener = listener;
        this.hideDetailButton = hideDetailButton;
        this.restClient = DASMobileServiceClient.getClient().create(IDASRestInterface.class);
    }

    /**
     * Passes Url through Functions.dec and reads the output as Base64 text in UTF-8. Base64.decode
     * throws IllegalArgumentException on malformed input, and onBindViewHolder catches it to fall
     * back to the Functions.dec output alone.
     */
    public String UrlToString(String Url){
        byte[] decoded = Base64.decode(Functions.dec(Url), Base64.DEFAULT);
        return new String(decoded, StandardCharsets.UTF_8);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View itemView = ViewInflater.inflate(parent, R.layout.sifreyonetimi_row_layout, parent,false);
        final ViewHolder vh = new ViewHolder(itemView);

        // The position is read when the tap happens, so the listener gets the entry now at that
        // row in items, including after filtering.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, items.get(vh.getPosition()), vh.getPosition());
            }
        });

        return (vh);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.adi.setText(items.get(position).getSfrAdi());

        try{
            // The user name is first tried as Base64 over the Functions.dec output. Any exception
            // here drops to the catch block, which shows the Functions.dec output as it is.
            byte[] decoded = Base64.decode(Functions.dec(items.get(position).getKullaniciAdi()), Base64.DEFAULT);
            String mesaj = new String(decoded, StandardCharsets.UTF_8);

            // A replacement character means the value was not Base64-encoded UTF-8 text
            if(!mesaj.contains("\uFFFD"))
            {
                holder.aciklama.setText(mesaj);
            }
            else {
                holder.aciklama.setText(Functions.dec(items.get(position).getKullaniciAdi()));
            }
        }catch(Exception e){
            holder.aciklama.setText(Functions.dec(items.get(position).getKullaniciAdi()));
        }

        // This listener captures the position at bind time. It is set again on every bind, so a
        // recycled holder reports its latest position.
        holder.detay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                itemClickListener.detailClick(holder.detay, items.get(position), position);
            }
        });

        // Sets the letter badge first, so it is in place whatever the logo branch does; for
        // example, "github" gives "G". substring(0, 1) needs a non-empty name and throws on an
        // empty one.
        holder.thumbnail.setText(items.get(position).getSfrAdi().substring(0, 1).toUpperCase(Locale.ROOT));

        String Url;
        try {
            // The URL is decoded like the user name, falling back to the Functions.dec output when
            // Base64 rejects it. Only a string that passes Functions.UrlValid leads to a logo
            // request.
            Url = UrlToString(items.get(position).getUrl());
        } catch (IllegalArgumentException e) {
            Url = Functions.dec(items.get(position).getUrl());
        }
        if(Functions.UrlValid(Url))
        {
            try{
                String logoClearbitUrl = "https://logo.clearbit.com/" + Url;
                holder.thumbnailImage.setVisibility(View.VISIBLE);
                holder.thumbnail.setVisibility(View.GONE);

                Picasso.get().load(logoClearbitUrl).into(holder.thumbnailImage, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        holder.thumbnailImage.setVisibility(View.GONE);
                        holder.thumbnail.setVisibility(View.VISIBLE);
                        holder.thumbnail.setText(items.get(position).getSfrAdi().substring(0, 1).toUpperCase(Locale.ROOT));
                    }
                });
            }
            catch (Exception e)
            {
                holder.thumbnailImage.setVisibility(View.GONE);
                holder.thumbnail.setVisibility(View.VISIBLE);
                holder.thumbnail.setText(items.get(position).getSfrAdi().substring(0, 1).toUpperCase(Locale.ROOT));
            }
        }
        else {
            // Without a usable URL the letter set above stays visible. The image view is hidden
            // because a recycled holder may still show another entry's logo.
            holder.thumbnailImage.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.VISIBLE);
        }

        // hideDetailButton is fixed at construction, so every row is treated the same. This branch
        // only hides the button; it does not show it again.
        if (hideDetailButton)
        {
            holder.detay.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Points both the shown and the searched list at one reference, then redraws. It returns the
     * cached filter, which stays null until getFilter has run.
     */
    public Filter dataChanged(List<SifreClass> data)
    {
        items = data;
        filteredItems = data;
        notifyDataSetChanged();
        return filter;
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
        {
            filter = new SifreFilter();
        }
        return filter;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView adi;
        public TextView aciklama;
        public ImageButton detay;

        public TextView thumbnail;
        public ImageView thumbnailImage;

        public ViewHolder(View itemView) {
            super(itemView);
            adi = (TextView) itemView.findViewById(R.id.adi);
            aciklama = (TextView) itemView.findViewById(R.id.aciklama);
            detay = (ImageButton) itemView.findViewById(R.id.detay);

            thumbnail = (TextView) itemView.findViewById(R.id.thumbnail);
            thumbnailImage = (ImageView) itemView.findViewById(R.id.thumbnail_image);
        }
    }

    public interface CustomItemClickListener {
        public void onItemClick(View v, SifreClass link, int position);
        public void detailClick(ImageButton v, SifreClass link, int position);
    }

    public class SifreFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            // A null or empty constraint returns the whole source list. Otherwise an entry is kept
            // if any of its five text fields, lowercased in Locale.ROOT, passes
            // StringMatcher.matches. The user name and URL are tested as stored, not as decoded
            // for display.
            if (constraint != null && constraint.length() > 0) {
                List<SifreClass> temp = new ArrayList<>();

                for (SifreClass link : filteredItems) {
                    if ((link.getAdi() != null && StringMatcher.matches(constraint, Locale.ROOT,link.getAdi().toLowerCase(Locale.ROOT))) ||
                            (link.getAciklama() != null && StringMatcher.matches(constraint, Locale.ROOT,link.getAciklama().toLowerCase(Locale.ROOT))) ||
                            (link.getKullaniciAdi() != null && StringMatcher.matches(constraint, Locale.ROOT,link.getKullaniciAdi().toLowerCase(Locale.ROOT))) ||
                            (link.getSfrAdi() != null && StringMatcher.matches(constraint, Locale.ROOT,link.getSfrAdi().toLowerCase(Locale.ROOT))) ||
                            (link.getUrl() != null && StringMatcher.matches(constraint, Locale.ROOT,link.getUrl().toLowerCase(Locale.ROOT)))) {
                        temp.add(link);
                    }
                }

                filterResults.count = temp.size();
                filterResults.values = temp;
            } else {
                filterResults.count = filteredItems.size();
                filterResults.values = filteredItems;
            }

            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces only the shown list. filteredItems keeps every entry, so a shorter or
            // cleared query searches the full set again.
            items = (ArrayList<SifreClass>) results.values;
            notifyDataSetChanged();
        }
    }
}
