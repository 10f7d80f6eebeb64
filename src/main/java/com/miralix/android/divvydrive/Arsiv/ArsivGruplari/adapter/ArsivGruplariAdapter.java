/*
 * Lists clsArsivGruplari entries in a RecyclerView, showing each ArsivGrupAdi with a detail
 * button, and passes row gestures to a CustomItemClickListener. A tap on the row goes to
 * onItemClick with the holder's position read at tap time. A long press goes through the
 * ViewHolder to onItemLongClick. A tap on the detail button goes to detailClick with the index
 * captured when the row was bound. refreshAdapter swaps in new lists and rebinds the rows.
 */
package com.miralix.android.divvydrive.Arsiv.ArsivGruplari.adapter;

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

import com.miralix.android.divvydrive.Arsiv.model.clsArsivGruplari;
import com.miralix.android.divvydrive.R;

import java.util.List;

import v7.ViewInflater;

public class ArsivGruplariAdapter extends RecyclerView.Adapter<ArsivGruplariAdapter.ViewHolder> {
    public List<clsArsivGruplari> items;
    public List<clsArsivGruplari> otherItems;
    public boolean isMultiSelect = false;
    public CustomItemClickListener clickListener;

    public ArsivGruplariAdapter(Activity activity, List<clsArsivGruplari> items, List<clsArsivGruplari> otherItems, CustomItemClickListener clickListener) {
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.otherItems = otherItems;
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows rather than failing.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Both lists are replaced by reference. notifyDataSetChanged then rebinds the rows, so the
     * indexes captured in the detail listeners follow the new list.
     */
    public void refreshAdapter(List<clsArsivGruplari> items, List<clsArsivGruplari> otherItems) {
        this.items = items;
        this.otherItems = otherItems;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        clsArsivGruplari gruplari = items.get(position);
        holder.adi.setText(gruplari.getArsivGrupAdi());
        // The button is its own click target, so a tap on it reaches detailClick and not the row's
        // onItemClick.
        holder.detay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is the tapped detail button. position is the bind-time index, e.g. 0 for the
                // first entry.
                clickListener.detailClick(v, position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.arsiv_gruplari_row_layout, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Replaces the click listener the ViewHolder registered on the row
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getPosition is read when the tap happens, so it gives where the row sits now and
                // not where it sat when the holder was created. This matters because holders are
                // reused for other positions.
                clickListener.onItemClick(holder.getPosition());
            }
        });

        return holder;
    }

    public interface CustomItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);

        void detailClick(View v, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
        public TextView adi;
        public ImageButton detay;

        public ViewHolder(View itemView) {
            super(itemView);

            adi = (TextView) itemView.findViewById(R.id.arsivAdi);
            detay = (ImageButton) itemView.findViewById(R.id.detay);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.thumbnail);

            // Each holder handles long presses for whichever row it currently wraps.
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // handle single click
            int position = getAdapterPosition();
            clickListener.onItemLongClick(position);
        }

        @Override
        public boolean onLongClick(View v) {
            // handle long click
            int position = getAdapterPosition();
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is pending,
            // and the listener receives it as is, so it must allow for -1.
            clickListener.onItemLongClick(position);
            // Returning true consumes the long press, so no click is delivered after it.
            return true;
        }
    }
}
