/*
 * Backs a RecyclerView that lists the values of a drop-down option list, one row per item showing
 * its getDeger text. A tap on the row or on its detail button reports the row position to a
 * CustomItemClickListener through RemoveItemClick. The adapter never changes its lists itself, so
 * the owner must apply any removal and pass the new lists to refreshAdapter to redraw.
 */
package com.miralix.android.divvydrive.Arsiv.ArsivEtiketleri;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Arsiv.model.clsArsivAcilirListeSecenekleri;
import com.miralix.android.divvydrive.R;

import java.util.List;

import v7.ViewInflater;

public class ArsivEtiketiAcilirListeAdapter extends RecyclerView.Adapter<ArsivEtiketiAcilirListeAdapter.ViewHolder> {

    /**
     * Second list kept alongside the shown rows; refreshAdapter swaps it together with items.
     */
    public List<clsArsivAcilirListeSecenekleri> backupItems;
    public List<clsArsivAcilirListeSecenekleri> items;
    public CustomItemClickListener itemClickListener;

    // data is passed into the constructor
    public ArsivEtiketiAcilirListeAdapter(Activity activity,  List<clsArsivAcilirListeSecenekleri> data,List<clsArsivAcilirListeSecenekleri> backupData,CustomItemClickListener myItemListener) {
        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.backupItems = backupData;
        this.items=data;
        this.itemClickListener= myItemListener;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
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
    public void refreshAdapter(List<clsArsivAcilirListeSecenekleri> adapter, List<clsArsivAcilirListeSecenekleri> items) {
        this.items = adapter;
        this.backupItems = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // position indexes items directly, so items must be non-null and hold at least position +
        // 1 entries when a row is bound.
        final clsArsivAcilirListeSecenekleri clsArsivAcilirListeSecenekleri=items.get(position);

        holder.nameText.setText(clsArsivAcilirListeSecenekleri.getDeger());

        holder.detay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button reports the position captured at bind time; notifyDataSetChanged in
                // refreshAdapter rebinds every row, which renews that value.
                itemClickListener.RemoveItemClick(position);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=ViewInflater.inflate(parent,R.layout.arsiv_etiketi_acilir_liste_row,parent,false);

        ViewHolder viewHolder = new ViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row reads its position from the holder at click time rather than
                // using the bound value.
                itemClickListener.RemoveItemClick(viewHolder.getPosition());
            }
        });
        return viewHolder;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView nameText;
        public ImageButton detay;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both views come from arsiv_etiketi_acilir_liste_row, so that layout must contain
            // these two ids.
            nameText = itemView.findViewById(R.id.secenekAdi);
            detay = itemView.findViewById(R.id.detaySecenek);
        };

    }

    /**
     * Implemented by the owner. Only a position is passed, so the owner looks the item up in its
     * own list.
     */
    public interface CustomItemClickListener{
        void RemoveItemClick(int position);
    }
}
