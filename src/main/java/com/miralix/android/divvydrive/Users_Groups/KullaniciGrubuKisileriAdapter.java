/*
 * Shows the members of a user group as RecyclerView rows. Each row has an initial, a full name, a
 * username and a remove button. A remove tap only reports the row index to KullaniciGrubuListener;
 * the caller changes the list and refreshes.
 */
package com.miralix.android.divvydrive.Users_Groups;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Users_Groups.cls.clsLdapNesneleriKullanicilari;

import java.util.List;

import v7.ViewInflater;

public class KullaniciGrubuKisileriAdapter extends RecyclerView.Adapter<KullaniciGrubuKisileriAdapter.ViewHolder> {

    public KullaniciGrubuListener listener;

    /**
     * Implemented by the owner, which decides what a removal does to items.
     */
    public interface KullaniciGrubuListener {
        public void onRemoved(int position);
    }

    public List<clsLdapNesneleriKullanicilari> items;

    public KullaniciGrubuKisileriAdapter(List<clsLdapNesneleriKullanicilari> i, KullaniciGrubuListener l) {
        items = i;
        listener = l;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (items != null)
            return items.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        clsLdapNesneleriKullanicilari kullanici = items.get(position);

        // Uses the first character of the full name as the initial, or nothing when the name is
        // empty.
        String adiSoyadi = kullanici.getKullaniciOzet().getAdiSoyadi();
        holder.nameInitialView.setText(adiSoyadi.isEmpty() ? "" : adiSoyadi.substring(0,1));
        holder.fullNameView.setText(kullanici.getKullaniciOzet().getAdiSoyadi());
        holder.usernameView.setText(kullanici.getKullaniciOzet().getKullaniciAdi());

        // The position captured here is the one from this bind. After the owner removes an item,
        // later rows must be rebound so that their taps report current indices.
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onRemoved(position);

            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // ViewInflater.inflate receives the parent with attachToRoot false, and RecyclerView
        // attaches the row itself.
        View view = ViewInflater.inflate(parent, R.layout.kullanici_grubu_kullanicilari_row, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder, so binding only sets text and listeners.
         */
        public TextView nameInitialView;
        public TextView fullNameView;
        public TextView usernameView;
        public ImageView removeButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameInitialView = (TextView) itemView.findViewById(R.id.adSoyadHarf);
            fullNameView = (TextView) itemView.findViewById(R.id.adSoyad);
            usernameView = (TextView)itemView.findViewById(R.id.kullaniciAdi);
            removeButton = (ImageView)itemView.findViewById(R.id.remove);
        }

    }
}
