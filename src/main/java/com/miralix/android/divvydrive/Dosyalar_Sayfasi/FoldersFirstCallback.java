/*
 * Handles the reply to a file-list request for Fragment_Folders. On failure it reports null to
 * filesFoldersFirstResponse and hides the progress indicator. On a reply it hides the indicator
 * first and appends any returned files to the shared static Viewed list. It then queues a media
 * runnable and a response runnable on the activity's UI thread.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsFileFolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoldersFirstCallback implements Callback<clsFileFolder> {
    public final Fragment_Folders folders;
    public final String klasorId;

    public FoldersFirstCallback(Fragment_Folders folders, String klasorId) {
        this.folders = folders;
        this.klasorId = klasorId;
    }

    //İstek başarısız olduysa
    @Override
    public void onFailure(Call<clsFileFolder> call, Throwable t) {
        folders.filesFoldersFirstResponse(null);
        folders.progress.DismissCircularProgress();
    }
    @Override
    public void onResponse(Call<clsFileFolder> call, Response<clsFileFolder> response) {
        folders.progress.DismissCircularProgress();

        if (response.body() != null && response.body().getDosyaListesi() != null && response.body().getDosyaListesi().size() > 0) {

            Fragment_Folders.Viewed.addAll(response.body().getDosyaListesi());//Gelen dosyaları listeye ekliyoruz
        }

        // runOnUiThread keeps this order, so media handling for every file ends before
        // filesFoldersFirstResponse runs.
        folders.fragment_activity.runOnUiThread(new FoldersFirstMediaRunnable(this, response));
        folders.fragment_activity.runOnUiThread(new FoldersFirstResponseRunnable(this));
    }
}
