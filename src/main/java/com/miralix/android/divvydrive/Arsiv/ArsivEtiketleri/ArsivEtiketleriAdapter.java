/*
 * Backs a RecyclerView that lists archive labels, each row showing the label title and a readable
 * name for its type code. Clicks return to the owner through CustomItemClickListener: the detail
 * button calls detailClick with the bound position, a tap on the row calls onItemClick, and a long
 * press calls onItemLongClick. A shown list and a backup list are held together, and
 * refreshAdapter replaces both before redrawing every row.
 */
package com.miralix.android.divvydrive.Arsiv.ArsivEtiketleri;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Arsiv.model.clsArsivEtiketleri;
import com.miralix.android.divvydrive.R;

import java.util.List;
import java.util.Objects;

import v7.ViewInflater;

public class ArsivEtiketleriAdapter extends RecyclerView.Adapter<ArsivEtiketleriAdapter.ViewHolder> {

    public List<clsArsivEtiketleri> backupItems;
    public List<clsArsivEtiketleri> items;
    public ArsivEtiketleriAdapter.CustomItemClickListener itemClickListener;
    public boolean isMultiSelect = false;

    // data is passed into the constructor
    public ArsivEtiketleriAdapter(Activity activity, List<clsArsivEtiketleri> data, List<clsArsivEtiketleri> backupData, ArsivEtiketleriAdapter.CustomItemClickListener myItemListener) {
        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.backupItems = backupData;
        this.items=data;
        this.itemClickListener= myItemListener;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        if (items != null)
            return items.size();
        else
            return 0;
    }

    /**
     * Replaces the shown rows and the backup list, then redraws the list.
     * @param adapter Rows to show
     * @param items   Backup list of rows
     */
    public void refreshAdapter(List<clsArsivEtiketleri> adapter, List<clsArsivEtiketleri> items) {
        this.items = adapter;
        this.backupItems = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final clsArsivEtiketleri arsivEtiketleri=items.get(position);

        // type code -> display name of the label type
        String tipi = arsivEtiketleri.getTipi();
        // A null type code throws NullPointerException here, so every label needs a type before it
        // is bound.
        Objects.requireNonNull(tipi);
        String tipiAdi;
        // Codes "1" to "8" map to fixed Turkish names; any other code gives an empty name.
        switch (tipi) {
            case "1":
                tipiAdi = "Metin";
                break;
            case "2":
                tipiAdi = "Tam Say\u0131";
                break;
            case "3":
                tipiAdi = "Uzun Metin";
                break;
            case "4":
                tipiAdi = "Tarih";
                break;
            case "5":
                tipiAdi = "Onay Kutusu";
                break;
            case "6":
                tipiAdi = "Tam Say\u0131 Sayac\u0131";
                break;
            case "7":
                tipiAdi = "Parasal Deger";
                break;
            case "8":
                tipiAdi = "A\u00e7\u0131l\u0131r Liste";
                break;
            default:
                tipiAdi = "";
                break;
        }

        // For example, title "Fatura" with code "2" shows "Fatura - Tam Sayı", while code "9"
        // shows "Fatura - ".
        holder.nameText.setText(arsivEtiketleri.getBaslik() + " - "  + tipiAdi);

        holder.detay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the clicked button view along with the position captured at bind time.
                itemClickListener.detailClick(v,position);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= ViewInflater.inflate(parent,R.layout.arsiv_etiketleri_row_layout,parent,false);

        ViewHolder viewHolder = new ViewHolder(view);

        // Replaces the click listener that the ViewHolder constructor set on this same view, so a
        // plain tap on the row reaches onItemClick and the holder's own onClick is not called.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPosition is read at click time, so it reflects the row's current place in the
                // list.
                itemClickListener.onItemClick(viewHolder.getPosition());
            }
        });
        return viewHolder;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener,View.OnClickListener{
        public TextView nameText;
        public ImageButton detay;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.arsivEtiketiAdi);
            detay = itemView.findViewById(R.id.detay);
            ImageView icon = itemView.findViewById(R.id.thumbnail);
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
        };

        @Override
        public void onClick(View v) {
            int position=getAdapterPosition();

            itemClickListener.onItemLongClick(position);
        }

        @Override
        public boolean onLongClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
            // current adapter position, and that value is passed on unchanged.
            int position=getAdapterPosition();
            itemClickListener.onItemLongClick(position);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }

    /**
     * Implemented by the owner. All three callbacks receive only positions, plus the button view
     * for detailClick, so the owner resolves them against its own list.
     */
    public interface CustomItemClickListener{
        void detailClick(View v,final int position);
        void onItemLongClick(int position);
        void onItemClick(int position);
    }
}
