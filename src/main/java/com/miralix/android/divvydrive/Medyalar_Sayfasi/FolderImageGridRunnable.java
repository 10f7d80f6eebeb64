/*
 * Rebuilds the media folder grid of the fragment held by the given FolderLoadTask: it saves the
 * scroll position, binds a new ImageAdapter over MedyaFolderFragment.folder_image_list, moves to
 * selectedFolderImagePosition and re-attaches the item click handler.
 */
package com.miralix.android.divvydrive.Medyalar_Sayfasi;

import com.miralix.android.divvydrive.Fotograflar_Sayfasi.ImageAdapter;

public class FolderImageGridRunnable implements Runnable {
    public final MedyaFolderFragment.FolderLoadTask folderLoadTask;

    public FolderImageGridRunnable(MedyaFolderFragment.FolderLoadTask folderLoadTask) {
        this.folderLoadTask = folderLoadTask;
    }

    @Override
    public void run() {
        // Read before setAdapter, because setting the adapter resets the grid's scroll position.
        MedyaFolderFragment.selectedPosition = folderLoadTask.getFragment().gridView.getFirstVisiblePosition();

        ImageAdapter adapter = new ImageAdapter(folderLoadTask.getFragment().getActivity(),
                MedyaFolderFragment.folder_image_list);
        adapter.notifyDataSetChanged();
        folderLoadTask.getFragment().gridView.setAdapter(adapter);
        folderLoadTask.getFragment().gridView.setSelection(MedyaFolderFragment.selectedFolderImagePosition);
        folderLoadTask.getFragment().gridViewItemClick();
    }
}
