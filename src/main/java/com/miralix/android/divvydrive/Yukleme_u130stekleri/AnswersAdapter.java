/*
 * Shows a list of clsDosyaMetaData entries in a RecyclerView, with one row per entry showing its
 * file name (getDosyaAdi) and date (getTarih). Rows are inflated from
 * satir_for_upload_req_answers. ViewHolder looks their views up once, and onBindViewHolder refills
 * them as rows are recycled. The only interaction is the detail button, whose taps go to the
 * caller's CustomClickListener together with the row position.
 */
package com.miralix.android.divvydrive.Yukleme_u130stekleri;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsDosyaMetaData;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;

public class AnswersAdapter extends RecyclerView.Adapter<AnswersAdapter.ViewHolder>{
    public ArrayList<clsDosyaMetaData> items;
    public CustomClickListener listener;

    /**
     * Keeps the caller's list and listener by reference. There is no refresh method here, so after
     * changing the list the caller has to call the RecyclerView notify methods itself.
     */
    public AnswersAdapter(Activity activity, ArrayList<clsDosyaMetaData> items, CustomClickListener listener) {
        final LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.fileNameTv.setText(items.get(position).getDosyaAdi());
        holder.dateTv.setText(items.get(position).getTarih());
        // Moves the detail button above its siblings in the row, so it is drawn and hit-tested on
        // top of any view that overlaps it.
        holder.detailButton.bringToFront();
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed on is the one captured when this row was bound, not one
                // re-read from the holder at tap time.
                listener.detailClick(v,position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.satir_for_upload_req_answers, parent,false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * Implemented by the caller; detailClick receives the tapped button and the row position.
     */
    public interface CustomClickListener{
        public void detailClick(View v,int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView fileNameTv;
        public TextView dateTv;
        public ImageButton detailButton;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            fileNameTv=itemView.findViewById(R.id.g_filename_tv);
            dateTv=itemView.findViewById(R.id.g_date_tv);
            detailButton=itemView.findViewById(R.id.detay);

            SquareImageView icon=itemView.findViewById(R.id.dosyaturu);

        }
    }
}
