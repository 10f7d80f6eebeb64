/*
 * Shows a list of clsKartBilgileri cards as RecyclerView rows. Each row has a title, coloured tag
 * chips and, when the card's end date yields a result, a date badge. The list is held by reference
 * in items: dataChanged swaps it and redraws, and the Filter returned by getFilter passes that
 * same list through and republishes it. Row taps go to the PanoAramaListener with the bound
 * position and card. ViewHolder saves the layout's original badge colours, so a recycled row can
 * be put back to them after a row that used the alternate colours.
 */
package com.miralix.android.divvydrive.Tahta.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;

import java.util.List;

import v7.ViewInflater;

public class PanoAramaAdapter extends RecyclerView.Adapter<PanoAramaAdapter.ViewHolder> implements Filterable {

    /**
     * The adapter reads and replaces this reference rather than a copy, so changes the caller
     * makes to the list show on screen only after a notify.
     */
    public List<clsKartBilgileri> items;
    public Context context;
    public PanoAramaFilter filter;
    public PanoAramaListener listener;

    public PanoAramaAdapter(Context context, List<clsKartBilgileri> items, PanoAramaListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public interface PanoAramaListener {
        void onClick(int position, clsKartBilgileri kart);
    }

    /**
     * Replaces the list and redraws all rows. Returns the filter field, which stays null until
     * getFilter has been called once.
     */
    public Filter dataChanged(List<clsKartBilgileri> items){
        this.items = items;
        notifyDataSetChanged();
        return filter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.recyclerview_item_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can exist before any data arrives.
        int count = 0;

        if(items != null){
            count += items.size();
        }
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final clsKartBilgileri item = items.get(position);

        // The handler reports the position given at this bind; it does not look the position up
        // again when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position, item);
            }
        });

        if(item != null){
            // printDifference turns the end date into an array or null: element 1 is the badge
            // text, and element 0 picks the colour scheme.
            String[] bitisTarihi = CommonFeaturesController.printDifference(item.getBitisTarihi());

            if(bitisTarihi != null){
                holder.dateCard.setVisibility(View.VISIBLE);
                holder.dateText.setText(bitisTarihi[1]);
                // Only the literal "sonra" in element 0 gives the fixed alternate colours. Any
                // other value restores the defaults saved in the ViewHolder, so a recycled row
                // that shows the badge does not keep a previous card's alternate colours.
                if(bitisTarihi[0].equals("sonra")){
                    holder.dateCard.setCardBackgroundColor(Color.parseColor("#ffc64e"));
                    holder.dateText.setTextColor(Color.parseColor("#a26e01"));
                    holder.dateIcon.setColorFilter(Color.parseColor("#a26e01"));
                }
                else {
                    holder.dateCard.setCardBackgroundColor(holder.defaultDateCardColor);
                    holder.dateText.setTextColor(holder.defaultDateTextColors);
                    holder.dateIcon.setColorFilter(holder.defaultDateIconFilter);
                }
            }
            else {
                holder.dateCard.setVisibility(View.GONE);
            }
        }
        else {
            holder.dateCard.setVisibility(View.GONE);
        }

        holder.title.setText(item.getAdi());

        // Rows are recycled, so the previous card's chips are cleared before this card's labels
        // are added.
        holder.tags.removeAllViews();
        for (int i = 0; i < item.getKartaEklenenEtiketler().size(); i++) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(R.layout.tahta_tag_layout, null);
            MaterialCardView tag = v.findViewById(R.id.tahtaTag);
            TextView tagText = tag.findViewById(R.id.tahtaTagText);

            tagText.setText(item.getKartaEklenenEtiketler().get(i).getAdi());
            // If Color.parseColor rejects the label's colour string, or anything else here throws,
            // that chip falls back to white and the loop goes on.
            try {
                tag.setCardBackgroundColor(Color.parseColor(item.getKartaEklenenEtiketler().get(i).getRenk()));
            }
            catch (Exception e){
                tag.setCardBackgroundColor(Color.parseColor("#ffffff"));
            }

            tag.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, 10 to the right of and 4 below each chip, which spaces the
            // chips inside the FlexboxLayout.
            params.setMargins(0, 0, 10, 4);
            v.setLayoutParams(params);

            // Inserting at index i keeps the chips in the same order as the card's labels.
            holder.tags.addView(tag,i, params);
        }

        // Both are hidden on every row of this list, whatever the card holds.
        holder.detailButton.setVisibility(View.GONE);
        holder.assignedUsersIcon.setVisibility(View.GONE);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView title;
        public FlexboxLayout tags;
        public MaterialCardView dateCard;
        public TextView dateText;
        public ImageView assignedUsersIcon;
        public ImageView dateIcon;
        public ImageButton detailButton;
        private ColorStateList defaultDateCardColor;
        private ColorStateList defaultDateTextColors;
        private ColorFilter defaultDateIconFilter;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            tags = itemView.findViewById(R.id.tags);
            dateCard = itemView.findViewById(R.id.bitisTarihi);
            dateText = itemView.findViewById(R.id.bitisTarihiText);
            detailButton = itemView.findViewById(R.id.detail);
            assignedUsersIcon = itemView.findViewById(R.id.atananKullanicilar);
            dateIcon = itemView.findViewById(R.id.bitisTarihiIcon);
            // Read right after inflation and before any bind changes them, so these are the
            // layout's own values, used later to reset the badge.
            defaultDateCardColor = dateCard.getCardBackgroundColor();
            defaultDateTextColors = dateText.getTextColors();
            defaultDateIconFilter = dateIcon.getColorFilter();
        }
    }

    @Override
    public Filter getFilter() {
        if(filter == null){
            filter = new PanoAramaFilter();
        }
        return filter;
    }

    /**
     * performFiltering returns the current list unchanged, whatever the constraint; publishResults
     * stores it back in items and redraws every row.
     */
    public class PanoAramaFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            results.count = items.size();
            results.values = items;

            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            items = (List<clsKartBilgileri>) results.values;
            notifyDataSetChanged();
        }
    }
}
