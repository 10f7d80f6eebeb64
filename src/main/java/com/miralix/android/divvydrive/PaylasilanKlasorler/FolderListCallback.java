/*
 * Retrofit callback for a folder list request, tied to one fragment and one session id. When the
 * reply carries a file list, the entries are appended to the fragment's Viewed list and each one
 * is passed to setMedyaViewedFiles. OnLoadedRunnable is then posted to the UI thread to rebind the
 * adapter, even if the body was empty. A failed call only posts DismissProgressRunnable.
 */
package com.miralix.android.divvydrive.PaylasilanKlasorler;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsFileFolder;
import com.miralix.android.divvydrive.File_Folder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FolderListCallback implements Callback<clsFileFolder> {
    public final PaylasilanKlasorlerFragment fragment;
    public final String sessionId;

    public FolderListCallback(PaylasilanKlasorlerFragment fragment, String sessionId) {
        this.fragment = fragment;
        this.sessionId = sessionId;
    }

    @Override
    public void onResponse(Call<clsFileFolder> klasorListsResultCall,
                           Response<clsFileFolder> response) {

        if (response.body() != null) {
            if (response.body().getDosyaListesi() != null) {

                // addAll appends, so entries from earlier responses stay in Viewed alongside the
                // new ones.
                fragment.Viewed.addAll(response.body().getDosyaListesi());
                for (File_Folder f :
                        response.body().getDosyaListesi()) {
                    PaylasilanKlasorlerFragment.setMedyaViewedFiles(f);
                }

            }
        }
        fragment.activity.runOnUiThread(new OnLoadedRunnable(this));
    }

    @Override
    public void onFailure(Call<clsFileFolder> klasorListsResultCall, Throwable t) {
        fragment.activity.runOnUiThread(new DismissProgressRunnable(this));

    }
}
