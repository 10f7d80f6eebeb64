/*
 * Lists LDAP objects by name in a RecyclerView, each row with a detail button. A detail tap
 * reports the row's current index to UsersGroupsListener. removeItem deletes from the shared list
 * and animates only that row out.
 */
package com.miralix.android.divvydrive.Users_Groups;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsLDAPNesneleri;

import java.util.List;

import v7.ViewInflater;

public class UsersGroupsAdapter extends RecyclerView.Adapter<UsersGroupsAdapter.ViewHolder>{

    /**
     * Receives the adapter index of the row whose detail button was tapped.
     */
    public interface UsersGroupsListener{
        public void onDetailClick(int position);
    }


    public UsersGroupsListener listener;
    public List<clsLDAPNesneleri> items;

    public UsersGroupsAdapter(Activity a, List<clsLDAPNesneleri> i, UsersGroupsListener l) {
        items = i;
        listener = l;
    }

    /**
     * A null list is treated as empty.
     */
    @Override
    public int getItemCount() {
        if (items != null)
            return items.size();
        return 0;
    }


    /**
     * Only the removed row is animated out. The rows after it are not rebound; detail taps read
     * their current adapter position.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Shows getAdi() of the item at the bound position. The click listener reads the holder's
        // position at tap time, not this value.
        holder.nameView.setText(items.get(position).getAdi());
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reports the row's current adapter index.
                int current = holder.getAdapterPosition();
                // NO_POSITION is returned while the row is being removed or before a pending data
                // change is laid out, so such taps are ignored.
                if (current == RecyclerView.NO_POSITION)
                    return;
                listener.onDetailClick(current);

            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = ViewInflater.inflate(parent, R.layout.user_group_row_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;

    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;
        public ImageButton detailButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are cached per holder, and binding only sets the name and listener.
            nameView = itemView.findViewById(R.id.kullaniciGrubuAdi);
            detailButton = itemView.findViewById(R.id.detay);
        }

    }
}
