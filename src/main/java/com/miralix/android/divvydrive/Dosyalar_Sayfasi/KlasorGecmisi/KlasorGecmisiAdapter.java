/*
 * Binds a list of KlasorGecmisi entries to history rows in a RecyclerView. Each row shows the
 * action label, the user's full name, IP and MAC address, machine name and date. The numeric
 * action code is turned into text through string resources of the given Activity.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorGecmisi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.List;

import v7.ViewInflater;

public class KlasorGecmisiAdapter extends RecyclerView.Adapter<KlasorGecmisiAdapter.ViewHolder> {

    /**
     * The initial empty list is replaced by whatever the constructor receives, so a null list
     * passed in stays null.
     */
    public List<KlasorGecmisi> items = new ArrayList<>();

    public Activity activity;

    public KlasorGecmisiAdapter(Activity activity, List<KlasorGecmisi> items) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * Caches the row's text views once per inflated row so binding avoids repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView islemTipiText, kullaniciAdiText, ipAdresiText, macAdresiText, cihazAdiText, tarihText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            islemTipiText = itemView.findViewById(R.id.islemTipi);
            kullaniciAdiText = itemView.findViewById(R.id.kullaniciAdi);
            ipAdresiText = itemView.findViewById(R.id.ipAdresi);
            macAdresiText = itemView.findViewById(R.id.macAdresi);
            tarihText = itemView.findViewById(R.id.tarih);
            cihazAdiText = itemView.findViewById(R.id.cihazAdi);
            TextView detayText = itemView.findViewById(R.id.detay);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View mView = ViewInflater.inflate(parent, R.layout.dosya_gecmisi_row_layout, parent, false);
        ViewHolder vh = new ViewHolder(mView);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The int code is turned into a string for the switch, e.g. 3 becomes "3" and maps to
        // history_edit.
        holder.islemTipiText.setText(GetKlasorGecmisiIslemTipi(items.get(position).getKlasorIslemTipi() + ""));
        holder.kullaniciAdiText.setText(items.get(position).getKullaniciAdiSoyadi());
        holder.ipAdresiText.setText(items.get(position).getIpAdresi());
        holder.macAdresiText.setText(items.get(position).getMacAdresi());
        holder.cihazAdiText.setText(items.get(position).getBilgisayarAdi());
        holder.tarihText.setText(items.get(position).getIslemTarihi());
    }

    @Override
    public int getItemCount() {

        // Returns the list size, which is 0 for an empty list.
        if (items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }

    }

    /**
     * Codes "0" to "7" map to history string resources resolved in the Activity's locale; any
     * other code yields an empty label.
     */
    public String GetKlasorGecmisiIslemTipi(String islemTipiKodu) {
        switch (islemTipiKodu) {
            case "0":
                return activity.getString(R.string.history_recovery);
            case "1":
                return activity.getString(R.string.history_adding);
            case "2":
                return activity.getString(R.string.history_delete);
            case "3":
                return activity.getString(R.string.history_edit);
            case "4":
                return activity.getString(R.string.history_copy);
            case "5":
                return activity.getString(R.string.history_move);
            case "6":
                return activity.getString(R.string.history_permenant_delete);
            case "7":
                return activity.getString(R.string.history_download_link_shared);
            default:
                return "";
        }
    }
}
