/*
 * Shows UserDeckFolder shortcuts in a RecyclerView, with a name filter, removal and reinsertion by
 * position, and a popup on each row whose single remove entry is reported through
 * CustomItemClickListener. dataChanged sets both folders, the list on screen, and allFolders, the
 * list NameFilter searches; a published filter result then replaces only folders. Row taps and
 * popup choices use the row's adapter position at tap time and pass it to the listener, which
 * decides what happens next.
 */
package com.miralix.android.divvydrive.Kisayollar_Sayfasi;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import text.StringMatcher;
import v7.ViewInflater;

public class UserDeckListAdapter extends RecyclerView.Adapter<UserDeckListAdapter.ViewHolder> implements Filterable {

    public CustomItemClickListener itemClickListener;
    /**
     * The list on screen. removeItemWithSwip, restoreItem and publishResults all change it, and
     * onBindViewHolder indexes into it directly.
     */
    public ArrayList<UserDeckFolder> folders;
    public Activity activity;
    public NameFilter filter;


    /**
     * Source list for NameFilter. It stays empty until dataChanged runs, so filtering before then
     * publishes an empty result. After dataChanged it is the same object as folders until a
     * non-empty search replaces folders, so removals and restores made in the meantime also change
     * what the filter searches.
     */
    public List<UserDeckFolder> allFolders = new ArrayList<UserDeckFolder>();

    public UserDeckListAdapter(android.app.Activity activity, ArrayList<UserDeckFolder> folders, String deneme) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.folders = folders;
    }

    public UserDeckListAdapter(android.app.Activity activity, ArrayList<UserDeckFolder> folders, String deneme,
                               CustomItemClickListener customItemClickListener) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.folders = folders;
        // Only this constructor sets itemClickListener, and both row taps and the remove popup
        // call it without a null check.
        this.itemClickListener = customItemClickListener;
    }

    /**
     * Swaps in new data, rebinds every row, and returns the filter field as it stands, which is
     * null if getFilter has not been called yet.
     */
    public Filter dataChanged(ArrayList<UserDeckFolder> folders) {
        this.folders = folders;
        this.allFolders = this.folders;
        notifyDataSetChanged();
        return this.filter;
    }

    @Override
    public Filter getFilter() {
        // Created lazily, so every caller shares one NameFilter instance.
        if (filter == null)
            filter = new NameFilter();
        return this.filter;
    }


    @Override
    @NonNull
    public UserDeckListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = ViewInflater.inflate(parent, R.layout.user_deck_list_line, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so RecyclerView can lay out before data arrives.
        if (folders != null)
            return folders.size();
        else
            return 0;
    }

    /**
     * position must index into folders; notifyItemRemoved lets RecyclerView update just that row
     * instead of rebinding all of them.
     */
    public void removeItemWithSwip(int position) {
        this.folders.remove(position);
        notifyItemRemoved(position);
    }

    public void restoreItem(UserDeckFolder userDeckFolder, int position) {
        // Valid positions run from 0 to folders.size() inclusive; re-adding at the index that
        // removeItemWithSwip used puts the item back in its old slot.
        this.folders.add(position, userDeckFolder);
        // notify item added by position
        notifyItemInserted(position);
    }

    public void setFolderImage(ImageView addFolderBtnIv) {
        addFolderBtnIv.setImageResource(activity.getResources().getIdentifier("kisayollar_icon",
                "drawable", activity.getPackageName()));
    }

    @Override
    public void onBindViewHolder(@NonNull UserDeckListAdapter.ViewHolder holder, int position) {
        UserDeckFolder currentFolder = this.folders.get(position);
        holder.nameText.setText(currentFolder.getKisaYolAdi());
        // Every row gets the same kisayollar_icon drawable, whatever the folder.
        setFolderImage(holder.iconView);
        // The popup listener is given the row's current position when the button is tapped.
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reading the position at tap time, not at bind time, keeps taps correct after
                // removals or inserts shift rows without rebinding them. NO_POSITION means the row
                // is being removed or the layout is pending, so the tap is ignored.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION)
                    return;
                new ShowRemoveMenuListener(UserDeckListAdapter.this, currentPosition).onClick(view);
            }
        });

        holder.lineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION)
                    return;
                itemClickListener.itemClickListener(currentPosition);
            }
        });
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class NameFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence searchKey) {
            FilterResults results = new FilterResults();

            //if searchKey query is null or empty we need to return original list
            if (searchKey == null || searchKey.length() <= 0) {
                results.count = allFolders.size();
                results.values = allFolders;
            }
            //keep the folders whose lowercased name matches the given "searchKey"
            else {
                List<UserDeckFolder> filteredList = new ArrayList<>();

                for (UserDeckFolder folder : allFolders) {
                    // Entries with no name are left out of any non-empty search.
                    if (folder.getKisaYolAdi() != null) {
                        // Names are lowercased with Locale.ROOT, so StringMatcher always sees the
                        // lowercase form of the name.
                        String kId = folder.getKisaYolAdi().toLowerCase(Locale.ROOT);
                        if (StringMatcher.matches(searchKey, Locale.ROOT, kId)) {
                            filteredList.add(folder);
                        }
                    }
                }
                results.count = filteredList.size();
                results.values = filteredList;
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            folders = (ArrayList<UserDeckFolder>) filterResults.values;
            notifyDataSetChanged();
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView iconView;
        public ImageView detailButton;

        public RelativeLayout lineLayout;


        /**
         * Looks up the name, icon, detail button and row container once per holder, so binding
         * only sets content and listeners.
         */
        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.user_deck_line_tv);
            iconView = view.findViewById(R.id.user_deck_line_iv);
            detailButton = view.findViewById(R.id.shortcut_detail_action);
            lineLayout = view.findViewById(R.id.fileLine);
        }
    }


    /**
     * itemClickListener receives a plain row tap; detailClickListener is called only after the
     * user picks the remove entry in a row's popup.
     */
    public interface CustomItemClickListener {
        void itemClickListener(int position);

        void detailClickListener(int position);
    }

    /**
     * Handles the row's detail button by opening a one-item popup themed with R.style.PopupMenu. The
     * position is the row's adapter position when the button is tapped.
     */
    public static class ShowRemoveMenuListener
    implements View.OnClickListener {
        public final UserDeckListAdapter adapter;
        public final int position;

        public ShowRemoveMenuListener(UserDeckListAdapter userDeckListAdapter, int n) {
            this.adapter = userDeckListAdapter;
            this.position = n;
        }

        @Override
        public void onClick(View view) {
            // The themed wrapper styles just this popup and leaves the activity's own theme as it
            // is.
            Context context = new ContextThemeWrapper(this.adapter.activity, R.style.PopupMenu);
            PopupMenu popupMenu = new PopupMenu(context, view);
            popupMenu.getMenu().add(this.adapter.activity.getString(R.string.shortcut_remove));
            popupMenu.setOnMenuItemClickListener(new RemoveMenuItemClickListener(this));
            popupMenu.show();
        }

        public static class RemoveMenuItemClickListener
        implements PopupMenu.OnMenuItemClickListener {
            public final ShowRemoveMenuListener listener;

            public RemoveMenuItemClickListener(ShowRemoveMenuListener showRemoveMenuListener) {
                this.listener = showRemoveMenuListener;
            }

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The title is compared with the same string resource that created the only entry.
                // The position passed on is the one captured when the popup opened.
                if (menuItem.getTitle().equals(this.listener.adapter.activity.getString(R.string.shortcut_remove))) {
                    ShowRemoveMenuListener showRemoveMenuListener = this.listener;
                    showRemoveMenuListener.adapter.itemClickListener.detailClickListener(showRemoveMenuListener.position);
                }
                // Returning true marks every menu click as handled, even one whose title does not
                // match.
                return true;
            }
        }
    }

}
