/*
 * A Runnable that rebuilds the video folder grid. It saves the first visible grid position in a
 * static field and installs a fresh ImageAdapter over the shared static folder list. It then
 * scrolls to the stored selected folder position and re-attaches the item click handling.
 */
package com.miralix.android.divvydrive.Videolar_Sayfasi;

import android.widget.BaseAdapter;

import com.miralix.android.divvydrive.Fotograflar_Sayfasi.ImageAdapter;

public class VideoFolderRefresher implements Runnable {
    public final Fragment_VideoFolders.VideoFoldersCallback folderListener;
    public VideoFolderRefresher(Fragment_VideoFolders.VideoFoldersCallback folderListener) {
        this.folderListener = folderListener;
    }

    @Override
    public void run(){
        Fragment_VideoFolders.selectedPosition = folderListener.fragment.gridView.getFirstVisiblePosition();
        BaseAdapter gridAdapter = new ImageAdapter(folderListener.fragment.getActivity(), Fragment_VideoFolders.folder_video_list);
        gridAdapter.notifyDataSetChanged();
        // setAdapter resets the scroll position, so setSelection has to come after it.
        folderListener.fragment.gridView.setAdapter(gridAdapter);
        folderListener.fragment.gridView.setSelection(Fragment_VideoFolders.selectedFolderImagePosition);
        folderListener.fragment.gridViewItemClick();
    }
}
