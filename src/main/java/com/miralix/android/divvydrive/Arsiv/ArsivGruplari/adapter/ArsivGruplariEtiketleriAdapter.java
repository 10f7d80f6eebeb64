/*
 * Lists clsArsivEtiketleri entries in a RecyclerView. Each row shows the Baslik, the SiraNo and
 * whether ZorunluMu is set, with the labels taken from string resources through the stored
 * Activity. A tap on the row and a tap on the more icon both call detailClick. The row reads its
 * position when tapped, while the icon uses the index captured at bind time. refreshAdapter
 * replaces the lists and rebinds the rows.
 */
package com.miralix.android.divvydrive.Arsiv.ArsivGruplari.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Arsiv.model.clsArsivEtiketleri;
import com.miralix.android.divvydrive.R;

import java.util.List;

import v7.ViewInflater;

public class ArsivGruplariEtiketleriAdapter extends RecyclerView.Adapter<ArsivGruplariEtiketleriAdapter.ViewHolder> {
    public List<clsArsivEtiketleri> items;
    public List<clsArsivEtiketleri> otherItems;
    /**
     * Kept so that onBindViewHolder can call getString for the sira_no, zorunluMu, yes and no
     * labels.
     */
    public Activity context;
    public CustomItemClickListener clickListener;

    public ArsivGruplariEtiketleriAdapter(Activity context, List<clsArsivEtiketleri> items, List<clsArsivEtiketleri> otherItems, CustomItemClickListener clickListener) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.otherItems = otherItems;
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * A null list means zero rows, so binding never reads from null.
     */
    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public void refreshAdapter(List<clsArsivEtiketleri> items, List<clsArsivEtiketleri> otherItems) {
        this.items = items;
        this.otherItems = otherItems;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        clsArsivEtiketleri etiketleri = items.get(position);
        holder.nameView.setText(etiketleri.getBaslik());
        // For example, siraNo 3 shows the sira_no string followed by ": 3".
        holder.orderView.setText(context.getString(R.string.sira_no) + ": " + etiketleri.getSiraNo());

        String mandatoryString = "";
        // Both branches overwrite the empty default, so the row always shows either the yes string
        // or the no string. A false ZorunluMu shows the no string.
        if (etiketleri.isZorunluMu()) {
            mandatoryString = context.getString(R.string.yes);
        } else {
            mandatoryString = context.getString(R.string.no);
        }
        holder.mandatoryView.setText(context.getString(R.string.zorunluMu) + ": " + mandatoryString);

        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the bind-time index. refreshAdapter rebinds the rows through
                // notifyDataSetChanged, so the index keeps up with list changes.
                clickListener.detailClick(position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.arsiv_gruplari_etiket_listesi_row, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same callback as the more icon, but here the position is read at tap time.
                clickListener.detailClick(holder.getPosition());
            }
        });

        return holder;
    }

    public interface CustomItemClickListener {
        void detailClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView mandatoryView;
        public TextView orderView;
        public ImageView moreView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // All four ids must exist in arsiv_gruplari_etiket_listesi_row. A missing one leaves
            // its field null, and binding then throws.
            nameView = (TextView) itemView.findViewById(R.id.arsivAdi);
            mandatoryView = (TextView) itemView.findViewById(R.id.zorunluMu);
            orderView = (TextView) itemView.findViewById(R.id.siraNo);
            moreView = (ImageView) itemView.findViewById(R.id.more);
        }
    }
}
