/*
 * Lists entries that are either individual users or LDAP groups, mixed in one RecyclerView. An
 * entry whose user ID is "0" is drawn as a group, with its LDAP object name and a group badge. Any
 * other entry is drawn as a user with initials, and a user at position 0 gets the owner label.
 * Each row shows its editable, shareable and manageable labels from the entry's own flags, while
 * the detail button's visibility comes from the permissions map and then from checks against the
 * current user and the owner row. The filter returns the current list unchanged.
 */
package com.miralix.android.divvydrive.Tahta.Pano.Paylasim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullaniciLdapNesnesi;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;
import com.miralix.android.divvydrive.Ticket;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PanoPaylasilanLdapKullanicilarAdapter extends RecyclerView.Adapter<PanoPaylasilanLdapKullanicilarAdapter.ViewHolder> implements Filterable {
    public PanoPaylasilanListener listener;
    public List<clsPanoPaylasilanKullaniciLdapNesnesi> ldapUsers;
    public PanoPaylasilanLdapKullanicilarFilter filter;
    public Context context;
    /**
     * Maps each TahtaYetki to whether it is granted. onBindViewHolder unboxes the Yonetebilir and
     * Duzenleyebilir values, so both keys must be present.
     */
    public HashMap<TahtaYetki, Boolean> permissions;
    public PanoPaylasilanLdapKullanicilarAdapter(Context context, List<clsPanoPaylasilanKullaniciLdapNesnesi> ldapUsers,HashMap<TahtaYetki, Boolean> permissions, PanoPaylasilanListener listener) {
        this.context = context;
        this.ldapUsers = ldapUsers;
        this.listener = listener;
        this.permissions = permissions;
    }

    /**
     * Stores the new list and redraws. The returned filter is null until getFilter has made it.
     */
    public Filter dataChanged(List<clsPanoPaylasilanKullaniciLdapNesnesi> ldapUsers) {
        this.ldapUsers = ldapUsers;
        this.notifyDataSetChanged();
        return this.filter;
    }

    @Override
    public Filter getFilter() {
        if(this.filter == null) {
            this.filter = new PanoPaylasilanLdapKullanicilarFilter();
        }
        return this.filter;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (this.ldapUsers != null)
            count += this.ldapUsers.size();
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final clsPanoPaylasilanKullaniciLdapNesnesi u = this.ldapUsers.get(position);
        // A user ID of "0" marks a group entry; every other ID is a user.
        if (!u.getKullaniciID().equals("0")) {
            String adsoyad = "";
            String[] parts = null;
            try {
                // Splits the trimmed name on runs of white space. If an exception is thrown, parts
                // stays null and the one-letter branch is tried instead. For example, "ali veli"
                // gives "AV" and "ali" gives "A".
                parts = u.getAdiSoyadi().trim().split("\\s+");
            }
            catch (Exception ex) {}
            if (parts != null && parts.length > 1)
                adsoyad = parts[0].toUpperCase(Locale.ROOT).substring(0, 1) + parts[1].toUpperCase(Locale.ROOT).substring(0, 1);
            else if (!u.getAdiSoyadi().trim().isEmpty())
                adsoyad = u.getAdiSoyadi().trim().toUpperCase(Locale.ROOT).substring(0, 1);
            holder.initialsText.setText(adsoyad);
            holder.nameText.setText(u.getAdiSoyadi());
            // A user entry at position 0 is shown as the owner, with the owner label and no detail
            // button. The steps below set the detail button's visibility again.
            if (position == 0) {
                holder.ownerText.setVisibility(View.VISIBLE);
                holder.detailButton.setVisibility(View.GONE);
            }
            else
                holder.ownerText.setVisibility(View.GONE);
            holder.initialsCard.setVisibility(View.VISIBLE);
            holder.userGroupCard.setVisibility(View.GONE);
        }
        else {
            holder.nameText.setText(u.getLdapNesnesiAdi());
            holder.ownerText.setVisibility(View.GONE);
            holder.initialsCard.setVisibility(View.GONE);
            holder.userGroupCard.setVisibility(View.VISIBLE);
            holder.detailButton.setVisibility(View.VISIBLE);
        }
        // The three labels follow the entry's own flags, and each one is shown or hidden on its
        // own.
        if (u.isDuzenleyebilir())
            holder.editableText.setVisibility(View.VISIBLE);
        else
            holder.editableText.setVisibility(View.GONE);
        if (u.isPaylasabilir())
            holder.shareableText.setVisibility(View.VISIBLE);
        else
            holder.shareableText.setVisibility(View.GONE);
        if (u.isYonetebilir())
            holder.manageableText.setVisibility(View.VISIBLE);
        else
            holder.manageableText.setVisibility(View.GONE);
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the adapter position minus one, so the row at position 3 reaches the
                // listener as 2, together with its entry.
                listener.onDetail(position - 1,u);
            }
        });

        if(permissions.get(TahtaYetki.Yonetebilir))
            holder.detailButton.setVisibility(View.VISIBLE);
        else
            holder.detailButton.setVisibility(View.GONE);
        if(permissions.get(TahtaYetki.Duzenleyebilir))
            holder.detailButton.setVisibility(View.VISIBLE);
        else
            holder.detailButton.setVisibility(View.GONE);
        // Runs last, so it hides the button for the entry whose ID equals Ticket.getKlncId for
        // this context, and for a user at position 0, whatever the permission checks above set.
        if(u.getKullaniciID().equals(Ticket.getKlncId(this.context)) || (!u.getKullaniciID().equals("0") && position == 0))
            holder.detailButton.setVisibility(View.GONE);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the user row layout, which holds both the initials card and the group badge;
        // binding toggles them for each entry.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tahta_pano_paylasilan_kullanicilar_row, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView initialsText;
        public MaterialCardView initialsCard;
        public MaterialCardView userGroupCard;
        public ImageView detailButton;
        public TextView ownerText;
        public TextView editableText;
        public TextView shareableText;
        public TextView manageableText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.adiSoyadi);
            initialsText = itemView.findViewById(R.id.text);
            detailButton = itemView.findViewById(R.id.detail);
            ownerText = itemView.findViewById(R.id.panoSahibi);
            editableText = itemView.findViewById(R.id.duzenleyebilir);
            shareableText = itemView.findViewById(R.id.paylasabilir);
            manageableText = itemView.findViewById(R.id.yonetebilir);
            initialsCard = itemView.findViewById(R.id.cardViewBasHarf);
            userGroupCard = itemView.findViewById(R.id.kullaniciGrubu);
        }
    }

    /**
     * Callback for the detail button that carries the shifted position and the entry.
     */
    public interface PanoPaylasilanListener {
        public void onDetail(int position, clsPanoPaylasilanKullaniciLdapNesnesi ldap);
    }

    public class PanoPaylasilanLdapKullanicilarFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // Ignores the constraint: count and values are the current list itself, so publishing
            // changes nothing but triggers a redraw.
            results.count = PanoPaylasilanLdapKullanicilarAdapter.this.ldapUsers.size();
            results.values = PanoPaylasilanLdapKullanicilarAdapter.this.ldapUsers;

            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Reassigns the list and redraws every row.
            PanoPaylasilanLdapKullanicilarAdapter.this.ldapUsers = (List<clsPanoPaylasilanKullaniciLdapNesnesi>) results.values;
            PanoPaylasilanLdapKullanicilarAdapter.this.notifyDataSetChanged();
        }
    }
}
