/*
 * Shows folders as rows, each with a name, a checkbox and an arrow. onBindViewHolder reads each
 * File_Folder_Selectable, sets its indent and arrow from its parent id and open state, and sends
 * arrow taps and check changes to the HizliSilListener given in the constructor. Checked items are
 * kept in a set owned by the adapter, so recycled views show the right state and the checks
 * outlast refreshAdapter calls.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.File_Folder_Selectable;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.HashSet;

import v7.ViewInflater;

public class HizliKlasorSilKlasorAdapter extends RecyclerView.Adapter<HizliKlasorSilKlasorAdapter.ViewHolder> {

    public ArrayList<File_Folder_Selectable> items;
    public HizliSilListener listener;
    /**
     * Holds the items whose checkbox is ticked; it is never cleared, not even when refreshAdapter
     * swaps the list.
     */
    private final HashSet<File_Folder_Selectable> checkedItems = new HashSet<>();

    public HizliKlasorSilKlasorAdapter(ArrayList<File_Folder_Selectable> items, HizliSilListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        if (items != null && items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void refreshAdapter(ArrayList<File_Folder_Selectable> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = ViewInflater.inflate(parent, R.layout.hizli_sil_klasor_row_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // Final so the click and check listeners below act on the item bound here, not on whatever
        // item the holder shows later.
        final File_Folder_Selectable selectable = items.get(position);
        holder.folderName.setText(selectable.getFolder().getAdi());

        holder.indentLayout.bringToFront();

        // Collapsed folders below the top level are indented
        if (selectable.getFolder().getUstId().equals(DivvyDriveApp.ozelKlasorBilgileri.getiD()) || selectable.getSubListOpened()) {
            holder.indentLayout.setPadding(0, 0, 0, 0);
        } else {
            // setPadding takes pixels: a closed folder whose parent id differs from that id is
            // shifted 50 px right, while the others get 0.
            holder.indentLayout.setPadding(50, 0, 0, 0);
        }

        if (selectable.getSubListOpened() == false) {
            holder.arrow.setImageResource(R.drawable.arrow_top);
        } else {
            holder.arrow.setImageResource(R.drawable.arrow_bottom);
        }

        holder.arrowContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter does not change the open state itself; a new arrow or indent only
                // shows once the row is bound again.
                listener.onArrowClick(selectable);
            }
        });

        // Clears the old listener first, since setChecked on a recycled holder would otherwise
        // fire it and add or remove the item it showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checkedItems.contains(selectable));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkedItems.add(selectable);
                } else {
                    checkedItems.remove(selectable);
                }
                // The listener is told only after the set is updated, so it sees the new state.
                listener.onChecked(selectable, b);
            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView folderName;
        public CheckBox checkBox;
        public ImageView arrow;
        public RelativeLayout indentLayout, arrowContainer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            folderName = itemView.findViewById(R.id.klasorAdi);
            arrow = itemView.findViewById(R.id.arrow);
            checkBox = itemView.findViewById(R.id.checkBox);
            indentLayout = itemView.findViewById(R.id.relative);
            arrowContainer = itemView.findViewById(R.id.linearLayout);
        }
    }

    /**
     * Callbacks for the arrow tap and for each checkbox change, with the new checked value.
     */
    public interface HizliSilListener {
        void onArrowClick(File_Folder_Selectable selectable);

        void onChecked(File_Folder_Selectable selectable, boolean b);
    }
}
