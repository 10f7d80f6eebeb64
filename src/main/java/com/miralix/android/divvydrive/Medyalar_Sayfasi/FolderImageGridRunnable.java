package com.miralix.android.divvydrive.Medyalar_Sayfasi;

import com.miralix.android.divvydrive.Fotograflar_Sayfasi.ImageAdapter;

public class FolderImageGridRunnable implements Runnable {
    public final MedyaFolderFragment.FolderLoadTask folderLoadTask;

    public FolderImageGridRunnable(MedyaFolderFragment.FolderLoadTask folderLoadTask) {
        this.folderLoadTask = folderLoadTask;
    }

    @Override
    public void run() {
        // Stores the first visible position, but restores the grid to selectedFolderImagePosition.
        // The click listener is attached again because the adapter is new.
        MedyaFolderFragment.selectedPosition = folderLoadTask.this$0.gridView.getFirstVisiblePosition();

        ImageAdapter adapter = new ImageAdapter(folderLoadTask.this$0.getActivity(),
                MedyaFolderFragment.folder_image_list);
        adapter.notifyDataSetChanged();
        folderLoadTask.this$0.gridView.setAdapter(adapter);
        folderLoadTask.this$0.gridView.setSelection(MedyaFolderFragment.selectedFolderImagePosition);
        folderLoadTask.this$0.gridViewItemClick();
    }
}
