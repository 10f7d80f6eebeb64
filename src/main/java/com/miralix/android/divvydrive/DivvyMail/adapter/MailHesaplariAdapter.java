/*
 * Binds a list of mail accounts to RecyclerView rows showing a shortened username, a shortened
 * address and a tick on the main account. The list is held by reference and replaced wholesale
 * through refreshAdapter, which redraws every row. Taps on the name or the card go to the
 * listener's onItemClick, and taps on the options icon go to onItemMenuClick, each with the row
 * position.
 */
package com.miralix.android.divvydrive.DivvyMail.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKullanicisi;
import com.miralix.android.divvydrive.DivvyMail.helpers.CustomItemClickListener;
import com.miralix.android.divvydrive.R;

import java.util.List;

import v7.ViewInflater;

public class MailHesaplariAdapter extends RecyclerView.Adapter<MailHesaplariAdapter.ViewHolder> {
    /**
     * Read on every bind and count, so it must stay non-null and may only change through
     * refreshAdapter to keep the view in step.
     */
    public List<clsMailKullanicisi> mailAccounts;
    public CustomItemClickListener clickListener;

    public MailHesaplariAdapter(List<clsMailKullanicisi> liste, CustomItemClickListener listener) {
        mailAccounts = liste;
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mailAccounts.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }
    /**
     * Swaps in the new list and asks RecyclerView to rebind all rows, since no finer change events
     * are sent.
     */
    public void refreshAdapter(List<clsMailKullanicisi> liste) {
        mailAccounts = liste;
        notifyDataSetChanged();
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Names over 15 characters are cut to their first 15 plus "...", so a 20-character name
        // shows as 18 characters.
        if (mailAccounts.get(position).getKullaniciAdi().length() > 15){
           holder.kullanici_adi.setText(mailAccounts.get(position).getKullaniciAdi().substring(0, 15) + "...");
        }
        else {
            holder.kullanici_adi.setText( mailAccounts.get(position).getKullaniciAdi());
        }

        // Same truncation with a 30-character limit, so a 40-character address shows its first 30
        // characters plus "...".
        if (mailAccounts.get(position).getMailAdresi().length() > 30){
            holder.ePostaAdresi.setText(mailAccounts.get(position).getMailAdresi().substring(0, 30) + "...");
        }
        else{
            holder.ePostaAdresi.setText(mailAccounts.get(position).getMailAdresi());
        }
        // Only the main account gets the tick; GONE rather than INVISIBLE also frees its space,
        // and the else branch clears a tick left by a recycled row.
        if (mailAccounts.get(position).getAnaHesapMi() == true){
            holder.varsayilanMi.setVisibility(View.VISIBLE);
        }else{
            holder.varsayilanMi.setVisibility(View.GONE);
        }
        // Raises the options icon above its sibling views in the parent, so it draws on top of the
        // card content.
        holder.secenekler.bringToFront();
        // Listeners are set again on each bind, so a reused holder reports the position it was
        // last bound to.
        holder.kullanici_adi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v,position);
            }
        });

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v,position);
            }
        });
        holder.secenekler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemMenuClick(v,position);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.divvymail_hesaplar_row_item, parent, false);
        return new ViewHolder(v);
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView kullanici_adi;
        public TextView ePostaAdresi;
        public ImageView secenekler;
        public ImageView varsayilanMi;
        public CardView card_view;

        public ViewHolder(View v) {
            super(v);
            card_view = (CardView) v.findViewById(R.id.card_view);
            kullanici_adi = (TextView) v.findViewById(R.id.kullaniciAdi);
            ePostaAdresi = (TextView) v.findViewById(R.id.ePosta);
            secenekler = (ImageView) v.findViewById(R.id.more);
            varsayilanMi = (ImageView) v.findViewById(R.id.tick);
        }
    }


}
