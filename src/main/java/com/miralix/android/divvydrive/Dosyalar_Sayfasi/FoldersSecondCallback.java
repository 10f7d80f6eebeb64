/*
 * Handles the reply to a folder-list request for Fragment_Folders, and both paths clear
 * isLoadingFolders first. On failure it queues a UI runnable that reports null. On a reply it puts
 * any returned folders at the front of the shared Viewed list, then queues the backup-folder check
 * and the response runnable in that order.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsFileFolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoldersSecondCallback implements Callback<clsFileFolder> {
    public final Fragment_Folders folders;
    public final String klasorId;
    public final String folderId;

    public FoldersSecondCallback(Fragment_Folders folders, String klasorId, String folderId) {
        this.folders = folders;
        this.klasorId = klasorId;
        this.folderId = folderId;
    }

    //İstek başarısız olduysa
    @Override
    public void onFailure(Call<clsFileFolder> call, Throwable t) {
        folders.isLoadingFolders = false;
        folders.fragment_activity.runOnUiThread(new FoldersSecondFailureRunnable(this));
    }

    @Override
    public void onResponse(Call<clsFileFolder> call, Response<clsFileFolder> response) {
        folders.isLoadingFolders = false;

        if (response.body() != null && response.body().getKlasorSema() != null && response.body().getKlasorSema().size() > 0) {

            // Inserting at index 0 puts folders ahead of the files that the other callbacks append
            // to the end of Viewed.
            Fragment_Folders.Viewed.addAll(0, response.body().getKlasorSema());

            // Under the "Ortak" menu, the entry whose id equals ozelKlasorId is taken out. Any
            // exception here, such as one from a null menuSecim or id, is ignored, and the
            // runnables below are still queued.
            try {
                if (Fragment_Folders.menuSecim.equals("Ortak")) {
                    if (Fragment_Folders.Viewed.size() > 0) {
                        for (int i = 0; i < Fragment_Folders.Viewed.size(); i++) {
                            if (Fragment_Folders.Viewed.get(i).getId().equals(Fragment_Folders.ozelKlasorId)) {
                                Fragment_Folders.Viewed.remove(Fragment_Folders.Viewed.get(i));
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        folders.fragment_activity.runOnUiThread(new FoldersSecondFolderCheckRunnable(this, response));
        folders.fragment_activity.runOnUiThread(new FoldersSecondResponseRunnable(this));
    }
}
