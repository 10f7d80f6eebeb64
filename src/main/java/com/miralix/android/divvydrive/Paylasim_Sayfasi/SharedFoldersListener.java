/*
 * Maps shared-folder row actions onto the fragment reached through the stored
 * LoadSharedFoldersTask. Info opens its information dialog for the entry at that position in the
 * fragment's sharings list. Remove starts a RemoveSharedFolderTask with that entry's ID.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

public class SharedFoldersListener implements PaylastigimKlasorlerAdapter.PaylastigimKlasorlerListener {

    public final FragmentPaylastigimKlasorler.LoadSharedFoldersTask task;

    public SharedFoldersListener(FragmentPaylastigimKlasorler.LoadSharedFoldersTask task) {

        this.task = task;
    }

    @Override
    public void infoClick(int position) {

        task.fragment.OpenInformationDialog(task.fragment.sharings.get(position));
    }

    @Override
    public void removeClick(int position) {

        task.fragment.new RemoveSharedFolderTask(task.fragment.sharings.get(position).getID()).execute();
    }
}
