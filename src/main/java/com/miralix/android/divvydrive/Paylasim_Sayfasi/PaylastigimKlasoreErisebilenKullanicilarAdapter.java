/*
 * Lists users by their getAdiSoyadi name, with a menu button on each row. Each bind gives the
 * button a new ItemMenuListener carrying this adapter and the row position. Choosing remove in
 * that popup comes back through RemoveMenuItemListener to this adapter's
 * detailClickListener.remove with the same position.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKullaniciOzet;
import com.miralix.android.divvydrive.R;

import java.util.List;

public class PaylastigimKlasoreErisebilenKullanicilarAdapter extends RecyclerView.Adapter<PaylastigimKlasoreErisebilenKullanicilarAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public ImageButton menuButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.kullaniciGrubuAdi);
            menuButton = itemView.findViewById(R.id.detay);
            ImageView thumbnail = itemView.findViewById(R.id.thumbnail);
        }
    }

    public List<clsKullaniciOzet> users;
    /**
     * ItemMenuListener reads this to theme its popup, and RemoveMenuItemListener reads it to fetch
     * the remove string.
     */
    public Activity activity;
    /**
     * Receives remove(position) from RemoveMenuItemListener; the adapter itself never calls it.
     */
    public detailClickListener listener;

    public PaylastigimKlasoreErisebilenKullanicilarAdapter(Activity activity, List<clsKullaniciOzet> users, detailClickListener listener) {
        this.users = users;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null user list shows no rows.
        if (users != null) return users.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        final clsKullaniciOzet user = users.get(position);
        viewHolder.name.setText(user.getAdiSoyadi());

        // A new listener on each bind, so a recycled row reports the position it now shows.
        viewHolder.menuButton.setOnClickListener(new ItemMenuListener(this, position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = v7.ViewInflater.inflate(parent, R.layout.folders_user_row, parent, false);
        return new ViewHolder(v);
    }

    public interface detailClickListener {
        void remove(int position);
    }
}
