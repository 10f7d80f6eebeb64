/*
 * Shows clsKlasorSema entries in a RecyclerView, one row per entry with its KlasorAdi text and a
 * remove button. The adapter never edits its lists itself: a remove tap only reports the row index
 * through CustomItemClickListener, and the owner hands new lists to refreshAdapter, which rebinds
 * every row so the indexes match the list again.
 */
package com.miralix.android.divvydrive.Arsiv.ArsivGruplari.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Arsiv.model.clsKlasorSema;
import com.miralix.android.divvydrive.R;

import java.util.List;

import v7.ViewInflater;

public class ArsivGrubuKlasorleriAdapter extends RecyclerView.Adapter<ArsivGrubuKlasorleriAdapter.ViewHolder> {
    /**
     * Rows come from this list alone, and null counts as empty.
     */
    public List<clsKlasorSema> items;
    public List<clsKlasorSema> otherItems;

    public CustomItemClickListener clickListener;

    public ArsivGrubuKlasorleriAdapter(Activity activity, List<clsKlasorSema> items, List<clsKlasorSema> otherItems, CustomItemClickListener clickListener) {
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.otherItems = otherItems;
        this.items = items;
        this.clickListener = clickListener;
    }

    /**
     * A null list gives 0 rows, so RecyclerView never binds a position and items.get is not
     * reached on null.
     */
    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * notifyDataSetChanged makes RecyclerView rebind the visible rows, which also renews the index
     * each remove listener captured.
     */
    public void refreshAdapter(List<clsKlasorSema> items, List<clsKlasorSema> otherItems) {
        this.items = items;
        this.otherItems = otherItems;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        clsKlasorSema gruplari = items.get(position);
        holder.nameView.setText(gruplari.getKlasorAdi());
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index at bind time, e.g. 2 for the third entry, and stays
                // correct only until the list changes without a rebind.
                clickListener.removeClick(position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.arsiv_grubu_klasorleri_row, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public Button removeButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The ids klasorAdi and kaldir must exist in arsiv_grubu_klasorleri_row, otherwise
            // these fields are null and binding throws.
            nameView = (TextView) itemView.findViewById(R.id.klasorAdi);
            removeButton = (Button) itemView.findViewById(R.id.kaldir);
        }
    }

    /**
     * The owner decides what removing the entry at position means, and then passes the new list
     * back through refreshAdapter.
     */
    public interface CustomItemClickListener {
        void removeClick(int position);
    }
}
