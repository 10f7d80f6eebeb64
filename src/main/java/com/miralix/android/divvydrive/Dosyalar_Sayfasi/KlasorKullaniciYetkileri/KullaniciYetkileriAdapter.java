/*
 * RecyclerView adapter that lists user and group entries and forwards row actions to a listener.
 * Each row shows a user icon and full name when the item's getKullaniciOzet() is non-null,
 * otherwise a group icon and getLdapNesneAdi(). The remove and settings buttons pass the row
 * position to KullaniciYetkileriListener, which decides what to do with it.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorKullaniciYetkileri;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsKendiGrupKullaniLdapNesneGetir;
import com.miralix.android.divvydrive.R;

import java.util.List;

import v7.ViewInflater;

public class KullaniciYetkileriAdapter extends RecyclerView.Adapter<KullaniciYetkileriAdapter.ViewHolder> {
    /**
     * The list is held as passed, not copied, so whoever changes it must call the adapter's notify
     * methods for rows to update.
     */
    public List<clsKendiGrupKullaniLdapNesneGetir> items;
    public KullaniciYetkileriListener listener;


    public KullaniciYetkileriAdapter(Activity activity, List<clsKendiGrupKullaniLdapNesneGetir> items, final KullaniciYetkileriListener listener) {
        super();
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final clsKendiGrupKullaniLdapNesneGetir item = items.get(position);

        if(item.getKullaniciOzet() != null) {
            holder.thumbnail.setImageResource(R.drawable.user_icon);
            holder.nameView.setText(item.getKullaniciOzet().getAdiSoyadi());
        }else {
            holder.thumbnail.setImageResource(R.drawable.users_group);
            holder.nameView.setText(item.getLdapNesneAdi());
        }
        // The position is captured when the row is bound, so after the list changes the rows must
        // be rebound for clicks to map to the right entry.
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRemove(position);
            }
        });
        holder.settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEdit(position);
            }
        });
        if(item.getKullaniciOzet() == null){
            holder.nameView.setText(item.getLdapNesneAdi());
        }else{
            holder.nameView.setText(item.getKullaniciOzet().getAdiSoyadi());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.klasor_yetkileri_main_row, parent, false);
        return new ViewHolder(view);
    }
    /**
     * Looks up the icon, the two action buttons and the name label once per row view so binding
     * does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView removeButton;
        public ImageView settingsButton;
        public TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            removeButton = itemView.findViewById(R.id.remove);
            settingsButton = itemView.findViewById(R.id.settings);
            nameView = itemView.findViewById(R.id.grupKullaniciAdi);
        }
    }

    /**
     * onEdit and onRemove receive an index into the items list as given to the adapter.
     */
    public interface KullaniciYetkileriListener {
        void onEdit(int pos);

        void onRemove(int pos);
    }
}
