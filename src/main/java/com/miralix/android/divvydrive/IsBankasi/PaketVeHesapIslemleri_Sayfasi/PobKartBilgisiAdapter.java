/*
 * Lists the cards handed in by CardInfoCallback, one row each, showing only the masked card
 * number.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.IsBankasi.model.PobKartBilgileri;
import com.miralix.android.divvydrive.R;

import java.util.List;

import v7.ViewInflater;

public class PobKartBilgisiAdapter extends RecyclerView.Adapter<PobKartBilgisiAdapter.ViewHolder> {
    /**
     * The list is held by reference, and a null list gives zero rows.
     */
    public List<PobKartBilgileri> cards;


    public PobKartBilgisiAdapter(Activity activity, List<PobKartBilgileri> pobKartBilgileri) {
        this.cards = pobKartBilgileri;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return (cards != null ? cards.size() : 0);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The masked number is shown as received, including the text "null" if the record carries
        // it.
        holder.kartNo.setText(cards.get(position).getMaskedCreditCard());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each row uses the pob_kartbilgisi_row layout, whose kartNo view the holder keeps.
        View kartBilgisiView = ViewInflater.inflate(parent, R.layout.pob_kartbilgisi_row, parent, false);

        return new ViewHolder(kartBilgisiView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView kartNo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            kartNo = itemView.findViewById(R.id.kartNo);

        }

    }
}
