/*
 * Lists the users a board is shared with, showing each user's initials and full name and ticking
 * those assigned to the card. A row counts as assigned when kullaniciSeciliMi finds an entry in
 * assignedUsers whose KullaniciRef equals the user's ID. Tapping a row asks the
 * KartKullanicilarListener to add an unticked user or to remove the matching assignment of a
 * ticked one. The current user's own row ignores taps. The caller refreshes both lists through
 * dataChanged, while the filter only re-publishes assignedUsers and rebinds.
 */
package com.miralix.android.divvydrive.Tahta.adapter;

import android.content.Context;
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
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaAtananKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;
import com.miralix.android.divvydrive.Ticket;

import java.util.List;
import java.util.Locale;

import v7.ViewInflater;

public class KartKullanicilarAdapter extends RecyclerView.Adapter<KartKullanicilarAdapter.ViewHolder> implements Filterable {
    /**
     * Created lazily by getFilter. dataChanged returns it, so it is null until getFilter has run.
     */
    public KartKullanicilarFilter filter;
    public KartKullanicilarListener listener;
    /**
     * Shared users, one row each; getItemCount counts these.
     */
    public List<clsPanoPaylasilanKullanicilar> users;
    public List<clsKartaAtananKullanicilar> assignedUsers;
    /**
     * Passed to Ticket.getKlncId in the tap handler, whose result is compared with the row user's
     * ID.
     */
    public Context context;

    public interface KartKullanicilarListener {
        /**
         * i is the adapter position. onRemoved gets the existing assignment entry so the caller
         * can remove that exact entry.
         */
        void onAdded(int i, clsPanoPaylasilanKullanicilar kullanici);
        void onRemoved(clsKartaAtananKullanicilar atama);
    }

    public KartKullanicilarAdapter(Context context,
                                   List<clsPanoPaylasilanKullanicilar> users,
                                   List<clsKartaAtananKullanicilar> assignedUsers,
                                   KartKullanicilarListener listener) {
        this.context = context;
        this.users = users;
        this.assignedUsers=assignedUsers;
        this.listener=listener;
    }

    public Filter dataChanged(List<clsPanoPaylasilanKullanicilar> users, List<clsKartaAtananKullanicilar> assignedUsers) {
        this.users = users;
        this.assignedUsers=assignedUsers;
        notifyDataSetChanged();
        return filter;
    }

    @Override
    public Filter getFilter() {
        if(filter == null){
            filter = new KartKullanicilarFilter();
        }

        return filter;
    }

    @Override
    public int getItemCount() {
        int size=0;
        // A null users list counts as empty.
        if (users != null) {
            size = size + users.size();
        }

        return size;
    }

    /**
     * Returns the index in assignedUsers of the first entry whose KullaniciRef equals the user's
     * ID, or -1 if there is none. For example, a match in the third entry gives 2.
     */
    public int kullaniciSeciliMi(clsPanoPaylasilanKullanicilar user){
        for (int i=0;i<assignedUsers.size(); i++){
            if (user.getKullanici().getID().equals(assignedUsers.get(i).getKullaniciRef())){
                return i;
            }
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final clsPanoPaylasilanKullanicilar user = users.get(position);

        // Recomputed on every bind, so the tick follows the latest assignedUsers after dataChanged
        // or a filter publish.
        int aktarilmisIndex=kullaniciSeciliMi(user);

        if (aktarilmisIndex > -1) {
            holder.tickIcon.setVisibility(View.VISIBLE);
        }else {
            holder.tickIcon.setVisibility(View.GONE);
        }

        String initialsAdSoyad, kullaniciAdiParca[] = null;

        // Splitting on " +" after trim treats a run of spaces as one separator. Any exception here
        // leaves the array null, which leads to the single-word branch below.
        try {
            kullaniciAdiParca = user.getKullanici().getAdiSoyadi().trim().split(" +");
        }catch (Exception ignored){

        }

        // Takes the first letter of the first two words, upper-cased with Locale.ROOT so the
        // result does not depend on the device locale. For example "ab cd ef" gives "AC". The
        // name is trimmed and split on runs of spaces, so both parts are non-empty.
        if (kullaniciAdiParca != null && kullaniciAdiParca.length > 1) {
            initialsAdSoyad = (kullaniciAdiParca[0].toUpperCase(Locale.ROOT)).substring(0, 1) + (kullaniciAdiParca[1].toUpperCase(Locale.ROOT)).substring(0, 1);
        }else{
            // One word gives only its first letter; for example "ab" gives "A".
            initialsAdSoyad = user.getKullanici().getAdiSoyadi().toUpperCase(Locale.ROOT).substring(0, 1);
        }

        holder.initialsView.setText(initialsAdSoyad);

        holder.nameView.setText(user.getKullanici().getAdiSoyadi());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Kendisi değilse işlem yap
                if (!user.getKullanici().getID().equals(Ticket.getKlncId(context))) {
                    // The tick's visibility at tap time decides between adding and removing.
                    if (holder.tickIcon.getVisibility() == View.GONE) {
                        listener.onAdded(position, user);
                    } else {
                        // Looked up again at tap time instead of reusing the bind-time index, so
                        // the entry comes from the assignedUsers list that is current when tapped.
                        int aktarilmisIndex=kullaniciSeciliMi(user);
                        listener.onRemoved(assignedUsers.get(aktarilmisIndex));
                    }
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, initialsView;
        public ImageView tickIcon;
        public MaterialCardView cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView=itemView.findViewById(R.id.adiSoyadi);
            initialsView=itemView.findViewById(R.id.text);
            tickIcon=itemView.findViewById(R.id.tick);
            cardView=itemView.findViewById(R.id.cardView);
        }
    }

    @NonNull
    @Override
    public KartKullanicilarAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.tahta_kullanicilar_row, parent, false);
        return new KartKullanicilarAdapter.ViewHolder(view);
    }

    /**
     * Publishes assignedUsers unchanged. publishResults reassigns it and rebinds every row so the
     * ticks are redrawn.
     */
    public class KartKullanicilarFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.count = assignedUsers.size();
            results.values = assignedUsers;
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            assignedUsers = (List<clsKartaAtananKullanicilar>) results.values;
            notifyDataSetChanged();
        }
    }
}
