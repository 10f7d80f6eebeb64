/*
 * Shows the user's own boards and the boards shared with them in one RecyclerView, as a single run
 * of rows: own boards first, then shared ones. Each bind maps the adapter position back to an
 * index in the right list and sets the title, colour strip and sharing icon. Taps on the row or
 * its detail button go to TumPanolarAdapterListener, with a flag telling which list the index
 * refers to.
 */
package com.miralix.android.divvydrive.Tahta.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoListesi;

import v7.ViewInflater;

public class TumPanolarAdapter extends RecyclerView.Adapter<TumPanolarAdapter.ViewHolder> {

    public TumPanolarAdapterListener listener;
    public clsPanoListesi panoList;

    /**
     * In both callbacks, isKendiPanosu is true for the user's own boards, and index is the
     * position within that list, not the adapter position. onDetail also passes the tapped detail
     * button.
     */
    public interface TumPanolarAdapterListener {
        void onDetail(ImageButton view, boolean isKendiPanosu, int index);
        void onClick(boolean isKendiPanosu, int index);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CardView colorCard;
        public TextView titleView;
        public ImageView sharingIcon;
        public ImageButton detailButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            colorCard = itemView.findViewById(R.id.panoRenk);
            titleView = itemView.findViewById(R.id.title);
            sharingIcon = itemView.findViewById(R.id.sharing);
            detailButton = itemView.findViewById(R.id.detail);

        }
    }

    public TumPanolarAdapter(Context context, clsPanoListesi panoList, TumPanolarAdapterListener listener) {
        this.listener = listener;
        this.panoList = panoList;
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (panoList != null) {
            // The count is the two list sizes added together; a null panoList gives 0.
            size += panoList.getKullanicininKendiPanolari().size() + panoList.getKullaniciyaPaylasilanPanolar().size();
        }
        return size;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Positions below the own-board count are own boards. For example, with 3 own and 2 shared
        // boards, positions 0 to 2 land here.
        if (position < panoList.getKullanicininKendiPanolari().size()) { //Kendi panoları
            holder.titleView.setText(panoList.getKullanicininKendiPanolari().get(position).getAdi());

            // INVISIBLE rather than GONE keeps the icon's space, so titles line up across own and
            // shared rows.
            holder.sharingIcon.setVisibility(View.INVISIBLE);

            // A colour that fails to parse is ignored here, leaving the card's background as it
            // was.
            try {
                holder.colorCard.setCardBackgroundColor(Color.parseColor(panoList.getKullanicininKendiPanolari().get(position).getRenk()));
            } catch (Exception ex) {}

            holder.detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDetail(holder.detailButton, true, position);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(true, position);
                }
            });
        } else { //Başkasının panosu
            // Rebases the position into the shared list. With 3 own boards, position 4 becomes
            // index 1.
            final int index = position - panoList.getKullanicininKendiPanolari().size();

            // This is set on every bind because holders are reused between own and shared rows.
            holder.sharingIcon.setVisibility(View.VISIBLE);

            holder.detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDetail(holder.detailButton, false, index);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(false, index);
                }
            });

            // A shared entry wraps its board, so the name and colour are read through
            // getPanoBilgileri.
            holder.titleView.setText(panoList.getKullaniciyaPaylasilanPanolar().get(index).getPanoBilgileri().getAdi());

            try {
                // Unlike own boards, a shared board whose colour fails to parse falls back to
                // "#FFFFFF".
                holder.colorCard.setCardBackgroundColor(Color.parseColor(panoList.getKullaniciyaPaylasilanPanolar().get(index).getPanoBilgileri().getRenk()));
            } catch (Exception e) {
                holder.colorCard.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the board row layout against parent with attachToRoot false, since RecyclerView
        // adds the view itself.
        View view = ViewInflater.inflate(parent, R.layout.tum_panolar_row_layout, parent, false);

        return new ViewHolder(view);
    }
}
