/*
 * Runnable that rebuilds the folder image grid from shared static state. It records the grid's
 * first visible position, sets a fresh adapter over the static folder image list, restores a
 * stored selection and reattaches item click handling.
 */
package com.miralix.android.divvydrive.Fotograflar_Sayfasi;

import android.widget.BaseAdapter;

public class FolderGridRefreshTask implements Runnable {
    public final Fragment_ImageFolders.FolderImagesLoadTask owner;

    public FolderGridRefreshTask(Fragment_ImageFolders.FolderImagesLoadTask task) {
        owner = task;
    }

    @Override
    public void run() {
        // Saved into static state before setAdapter, which resets the grid's scroll.
        Fragment_ImageFolders.selectedPosition = owner.fragment.gridView.getFirstVisiblePosition();
        BaseAdapter imageAdapter = new ImageAdapter(owner.fragment.getActivity(), Fragment_ImageFolders.folder_image_list);
        imageAdapter.notifyDataSetChanged();
        this.owner.fragment.gridView.setAdapter(imageAdapter);
        // Restores selectedFolderImagePosition, not the selectedPosition value saved above.
        this.owner.fragment.gridView.setSelection(Fragment_ImageFolders.selectedFolderImagePosition);
        this.owner.fragment.gridViewItemClick();
    }
}
