/*
 * Lists a board's labels as coloured cards. For each label a row shows either a tick, when the
 * label is assigned to the card, or a delete control in manage mode. etiketSeciliMi decides
 * whether a label is assigned by matching its ID against each assigned entry's PanoEtiketleriRef.
 * The delete icon and edit button are shown or hidden from the permissions map, whose Boolean
 * values for Yonetebilir and Duzenleyebilir are unboxed on every bind, so both must be present.
 * Taps go to KartEtiketlerListener with the row position and label, and dataChanged or the filter
 * replaces the lists and rebinds every row.
 */
package com.miralix.android.divvydrive.Tahta.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaEklenenEtiketler;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoEtiketleri;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;

import java.util.HashMap;
import java.util.List;

import v7.ViewInflater;

public class KartEtiketlerAdapter extends RecyclerView.Adapter<KartEtiketlerAdapter.ViewHolder> implements Filterable {
    /**
     * Board labels, one row each; getItemCount counts these.
     */
    public List<clsPanoEtiketleri>labels;
    /**
     * Labels already on the card. They are used only to tick rows and to give a label its index in
     * this list.
     */
    public List<clsKartaEklenenEtiketler> assignedLabels;
    /**
     * Set at construction. True shows delete controls; false shows selection ticks and makes the
     * card tappable.
     */
    public boolean manageMode;
    public KartEtiketlerFilter filter;
    public HashMap<TahtaYetki, Boolean> permissions;
    public KartEtiketlerListener listener;

    public interface KartEtiketlerListener {
        /**
         * aktarilmisIndex is the label's index in assignedLabels, or -1. secildi is true when the
         * tap asks to select a label that shows no tick. Delete taps in manage mode call this with
         * -1 and false.
         */
        void onClick(int i, clsPanoEtiketleri etiket, int aktarilmisIndex, boolean secildi);
        void onEdit(int i, clsPanoEtiketleri etiket);
    }

    public KartEtiketlerAdapter(
            Context context,
            boolean manageMode,
            List<clsPanoEtiketleri> labels,
            List<clsKartaEklenenEtiketler> assignedLabels,
            HashMap<TahtaYetki, Boolean> permissions,
            KartEtiketlerListener listener
    ) {
        this.manageMode=manageMode;
        this.permissions=permissions;
        this.labels=labels;
        this.assignedLabels=assignedLabels;
        this.listener=listener;
    }

    /**
     * Replaces both lists and redraws all rows. It returns the cached filter, which is null until
     * getFilter runs.
     */
    public Filter dataChanged(List<clsPanoEtiketleri> labels, List<clsKartaEklenenEtiketler> assignedLabels){
        this.labels=labels;
        this.assignedLabels = assignedLabels;
        notifyDataSetChanged();
        return filter;
    }

    @NonNull
    @Override
    public KartEtiketlerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.tahta_kart_etiketleri_item_layout, parent, false);
        return new KartEtiketlerAdapter.ViewHolder(view);
    }

    /**
     * Scans in order and returns the index of the first assigned entry whose PanoEtiketleriRef
     * equals the label's ID, or -1 if there is none. For example, an ID matching only the second
     * entry gives 1.
     */
    public int etiketSeciliMi(clsPanoEtiketleri etiketleri){
        for (int i=0;i<assignedLabels.size(); i++){
            if (etiketleri.getID().equals(assignedLabels.get(i).getPanoEtiketleriRef())){
                return i;
            }
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull KartEtiketlerAdapter.ViewHolder holder, int position) {
        final clsPanoEtiketleri label = labels.get(position);

        // A null or empty colour is written back to the model as white, so Color.parseColor below
        // receives a value it accepts.
        if(label.getRenk() == null || label.getRenk().equals("")){
            label.setRenk("#ffffff");
        }

        // Color.parseColor throws IllegalArgumentException for text that is neither a #RRGGBB or
        // #AARRGGBB value nor one of its known colour names.
        holder.cardView.setCardBackgroundColor(Color.parseColor(label.getRenk()));
        holder.labelNameView.setText(label.getAdi());

        if (manageMode) {
            // Manage mode swaps the tick for the delete icon. The tap reports -1 and false because
            // selection does not apply here.
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.selectedIcon.setVisibility(View.GONE);
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(position, label,-1, false);
                }
            });

            // Delete stays visible only with either permission. The same check is repeated at the
            // end of the method.
            if (permissions.get(TahtaYetki.Yonetebilir) || permissions.get(TahtaYetki.Duzenleyebilir)) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
            }else{
                holder.deleteIcon.setVisibility(View.GONE);
            }

        }else{
            // Taken at bind time, so the index handed to the listener refers to assignedLabels as
            // it was when the row was bound.
            final int aktarilmisIndex = etiketSeciliMi(label);
            if (aktarilmisIndex > -1) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            }else {
                holder.selectedIcon.setVisibility(View.GONE);
            }

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean secildi=false;
                    // The tick's current visibility decides the request: no tick means the user is
                    // selecting, a visible tick means deselecting.
                    if (holder.selectedIcon.getVisibility()==View.GONE){
                        secildi=true;
                    }

                    listener.onClick(position, label, aktarilmisIndex, secildi);
                }
            });
        }

            // The edit button is wired in both modes; only its visibility decides whether it can
            // be used.
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEdit(position, label);
                }
            });

            // Edit is shown only with Duzenleyebilir; Yonetebilir alone does not show it.
            if (permissions.get(TahtaYetki.Duzenleyebilir)) {
                holder.editButton.setVisibility(View.VISIBLE);
            }else{
                holder.editButton.setVisibility(View.GONE);
            }

        // Runs last, so in manage mode delete is visible with either Yonetebilir or
        // Duzenleyebilir.
        if (manageMode) {
            if (permissions.get(TahtaYetki.Yonetebilir) || permissions.get(TahtaYetki.Duzenleyebilir)) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
            }else{
                holder.deleteIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passes assignedLabels through unchanged. Publishing reassigns the list and rebinds, so the
     * ticks are recomputed.
     */
    public class KartEtiketlerFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.count = assignedLabels.size();
            results.values = assignedLabels;
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            assignedLabels = (List<clsKartaEklenenEtiketler>) results.values;
            notifyDataSetChanged();
        }
    }

    @Override
    public Filter getFilter() {
        if(filter == null){
            filter = new KartEtiketlerFilter();
        }

        return filter;
    }

    @Override
    public int getItemCount() {
        int size=0;
        // A null labels list gives an empty list rather than an exception.
        if (labels != null) {
            size = size + labels.size();
        }

        return size;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public MaterialCardView cardView;
        public TextView labelNameView;
        public ImageView selectedIcon, deleteIcon;
        public ImageButton editButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            cardView=itemView.findViewById(R.id.cardView);
            labelNameView=itemView.findViewById(R.id.etiketAdi);
            selectedIcon=itemView.findViewById(R.id.secildi);
            deleteIcon=itemView.findViewById(R.id.sil);
            editButton=itemView.findViewById(R.id.duzenle);
        }
    }
}
