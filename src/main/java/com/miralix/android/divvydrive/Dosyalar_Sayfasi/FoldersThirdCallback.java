/*
 * Handles the reply to a file-list request much like FoldersFirstCallback. It clears
 * isLoadingFiles instead of hiding a progress indicator, and its failure path goes through a
 * UI-thread runnable. Every reply, even one with no body, sets MainActivity.ticketIsDeleted to
 * true before any returned files are appended to the end of Viewed.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsFileFolder;
import com.miralix.android.divvydrive.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoldersThirdCallback implements Callback<clsFileFolder> {
    public final Fragment_Folders folders;
    public final String klasorId;

    public FoldersThirdCallback(Fragment_Folders folders, String klasorId) {
        this.folders = folders;
        this.klasorId = klasorId;
    }

    //İstek başarısız olduysa
    @Override
    public void onFailure(Call<clsFileFolder> call, Throwable t) {
        folders.isLoadingFiles = false;
        folders.fragment_activity.runOnUiThread(new FoldersThirdFailureRunnable(this));
    }

    @Override
    public void onResponse(Call<clsFileFolder> call, Response<clsFileFolder> response) {
        folders.isLoadingFiles = false;
        MainActivity.ticketIsDeleted = true;

        if (response.body() != null && response.body().getDosyaListesi() != null && response.body().getDosyaListesi().size() > 0) {

            Fragment_Folders.Viewed.addAll(response.body().getDosyaListesi());//Gelen dosyaları listeye ekliyoruz
        }

        // The runnables are queued in this order, so media handling for each file is done before
        // filesFoldersFirstResponse runs.
        folders.fragment_activity.runOnUiThread(new FoldersThirdMediaRunnable(this, response));
        folders.fragment_activity.runOnUiThread(new FoldersThirdResponseRunnable(this));
    }
}
