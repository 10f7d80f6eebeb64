/*
 * Runnable that rebuilds the folder list's adapter from the shared static folder_ses_list and
 * installs it on the fragment's list view. Row taps are forwarded to the fragment's
 * gridViewItemClick and detail taps do nothing. It touches views, so it has to run on the UI
 * thread.
 */
package com.miralix.android.divvydrive.Sesler_Sayfasi;

import android.widget.BaseAdapter;

public class SesFoldersAdapterUpdater implements Runnable {
    public final Fragment_SesFolders.SesFoldersHolder owner;

    public SesFoldersAdapterUpdater(Fragment_SesFolders.SesFoldersHolder o) {
        owner = o;
    }

    @Override
    public void run() {
        // Saves the first visible row in a static before the adapter is replaced.
        Fragment_SesFolders.selectedPosition = owner.fragment.listView.getFirstVisiblePosition();
        BaseAdapter adapter = new SesAdapter(owner.fragment.getActivity(),
                Fragment_SesFolders.folder_ses_list,
                new SesAdapter.detailClickListener() {
                    @Override
                    public void detailClick(int mPosition) {
                        // empty
                    }

                    @Override
                    public void onClick(int mPosition) {
                        owner.fragment.gridViewItemClick(mPosition);
                    }
                });
        adapter.notifyDataSetChanged();
        owner.fragment.listView.setAdapter(adapter);
        owner.fragment.listView.setSelection(Fragment_SesFolders.selectedFolderImagePosition);
    }
}
