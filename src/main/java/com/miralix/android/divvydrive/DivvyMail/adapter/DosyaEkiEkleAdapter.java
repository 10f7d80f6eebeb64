package com.miralix.android.divvydrive.DivvyMail.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.DivvyMail.cls.clsGonderilenDosyaEki;
import com.miralix.android.divvydrive.R;

import java.util.List;

import v7.ViewInflater;

/**
 * Shows a list of outgoing mail attachments, one row per item with its Name and a remove button.
 * The adapter holds the caller's list by reference and never changes it itself. A remove tap only
 * reports the row position to DosyaEkiRemoveListener, which must drop the item and notify the
 * adapter so the rows redraw.
 */
public class DosyaEkiEkleAdapter extends RecyclerView.Adapter<DosyaEkiEkleAdapter.ViewHolder> {
    public List<clsGonderilenDosyaEki> attachments;
    public DosyaEkiRemoveListener removeListener;


    public DosyaEkiEkleAdapter(List<clsGonderilenDosyaEki> attachments, DosyaEkiRemoveListener removeListener) {
        this.removeListener = removeListener;
        this.attachments = attachments;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView fileNameView;
        public ImageButton removeButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            fileNameView = itemView.findViewById(R.id.dosyaAdi);
            removeButton = itemView.findViewById(R.id.kaldir);
        }
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size, so an empty list yields zero rows.
        if (this.attachments.size() > 0)
            return this.attachments.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull DosyaEkiEkleAdapter.ViewHolder holder, int position) {
        // Only the Name field of the attachment is shown; the other fields of
        // clsGonderilenDosyaEki are not used here.
        String title = attachments.get(position).Name;
        holder.fileNameView.setText(title); // Dosya adı

        // The listener is set again on every bind, so a recycled row always reports the position
        // it was last bound to.
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed is the one captured at bind time, so after a removal the
                // list must be rebound for later taps to report current positions.
                removeListener.dosyaEkiKaldir(position); // Listeden dosyayı kaldır
            }
        });
    }

    @NonNull
    @Override
    public DosyaEkiEkleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the row layout without attaching it to the parent, because RecyclerView
        // attaches rows itself.
        View v = ViewInflater.inflate(parent,R.layout.mail_gonderilen_dosyaeki_layout,parent,false);
        return new DosyaEkiEkleAdapter.ViewHolder(v);
    }

    public interface DosyaEkiRemoveListener {
        public void dosyaEkiKaldir(int position);
    }
}
