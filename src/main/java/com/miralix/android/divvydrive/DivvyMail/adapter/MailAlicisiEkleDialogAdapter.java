package com.miralix.android.divvydrive.DivvyMail.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.R;

import java.util.List;

import v7.ViewInflater;

/**
 * Shows the recipient addresses held in a list of strings, one row per address with a remove
 * button. The adapter does not change the list itself. A remove tap reports the bound position to
 * CustomItemClickListener, and the owner then updates the list and either notifies the adapter or
 * passes a new list through refreshAdapter, which rebinds every row.
 */
public class MailAlicisiEkleDialogAdapter extends RecyclerView.Adapter<MailAlicisiEkleDialogAdapter.ViewHolder> {
    public List<String> items;
    public MailAlicisiEkleDialogAdapter.CustomItemClickListener removeListener;


    public MailAlicisiEkleDialogAdapter(List<String> items, CustomItemClickListener removeListener) {
        this.items = items;
        this.removeListener = removeListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView addressView;
        public ImageButton removeButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            addressView = itemView.findViewById(R.id.aliciMail);
            removeButton = itemView.findViewById(R.id.kaldir);
        }
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size, so an empty recipient list shows no rows.
        if (this.items.size() > 0)
            return this.items.size();
        return 0;
    }

    /**
     * Swaps in the new list and redraws all rows, which also refreshes the positions captured by
     * the remove buttons.
     */
    public void refreshAdapter(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The address string is shown as given, with no trimming or validation.
        String item = items.get(position);
        holder.addressView.setText(item); // Alıcı mail adresi

        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, so it matches the list only until
                // the list changes without a rebind.
                removeListener.itemRemoved(position); // Listeden alıcıyı kaldır
            }
        });
    }

    @NonNull
    @Override
    public MailAlicisiEkleDialogAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached to the parent here, because RecyclerView attaches the row itself.
        View v = ViewInflater.inflate(parent, R.layout.mail_alicisi_dialog_row, parent, false);
        return new MailAlicisiEkleDialogAdapter.ViewHolder(v);
    }

    // Callback for removing a recipient.
    public interface CustomItemClickListener {
        void itemRemoved(int pos);
    }
}
