/*
 * Handles the reply to a folder-listing request for the quick-delete folder picker of
 * KullanimBilgileriFragment, keeping one flat list in which an expanded folder's children sit
 * directly under it. Both callbacks switch to the UI thread and dismiss the spinner. The first
 * reply, seen while fragment.selectionList is empty, fills the list with top-level folders, builds
 * the adapter and opens the dialog; later replies insert a folder's children after it. The
 * adapter's arrow either requests children through loadSubFolderSchema or collapses them, and its
 * checkbox keeps fragment.selectedFolders in step.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.app.Activity;
import android.widget.Toast;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.File_Folder_Selectable;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsFileFolder;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.DosyaListesiSiralamaAlani;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.SiralamaTipi;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubFolderCallback implements Callback<clsFileFolder> {

    public final KullanimBilgileriFragment fragment;
    public final CircularProgress progress;
    /**
     * Receives the returned subfolders and is then stored on the parent as its child list, which
     * the collapse logic reads.
     */
    public final ArrayList list;
    public final File_Folder_Selectable selectable;

    public SubFolderCallback(KullanimBilgileriFragment fragment, CircularProgress progress, ArrayList subFolders, File_Folder_Selectable folder){
        this.fragment = fragment;
        this.progress = progress;
        this.list = subFolders;
        this.selectable = folder;
    }

    @Override
    public void onFailure(Call<clsFileFolder> call, Throwable t) {
        // A detached fragment has no activity, so the reply is dropped and the spinner is not
        // dismissed here.
        final Activity activity = fragment.getActivity();
        if (activity == null)
            return;
        // A failed call only dismisses the spinner; the user gets no message and the list is left
        // unchanged.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(progress!=null && progress.isShowing())
                    progress.DismissCircularProgress();
            }
        });
    }

    @Override
    public void onResponse(Call<clsFileFolder> call, final Response<clsFileFolder> response) {
        final Activity activity = fragment.getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(progress!=null && progress.isShowing())
                    progress.DismissCircularProgress();

                // A missing or empty folder list falls through to the toast below; the parent is
                // then not marked opened, so pressing its arrow again sends a new request.
                if(response.body()!=null
                        && response.body().getKlasorSema()!=null
                        && response.body().getKlasorSema().size()>0){

                    // An empty selectionList marks the first load; this branch has to run before
                    // any expansion, because the adapter it creates is the one later replies
                    // refresh.
                    if(fragment.selectionList.size()==0) {

                        ArrayList<File_Folder> folderDevice =response.body().getKlasorSema();
                        for(File_Folder f : folderDevice){
                            File_Folder_Selectable fs = new File_Folder_Selectable();
                            fs.setFolder(f);
                            fragment.selectionList.add(fs);
                        }

                        fragment.adapter = new HizliKlasorSilKlasorAdapter(fragment.selectionList, new HizliKlasorSilKlasorAdapter.HizliSilListener() {
                            @Override
                            public void onArrowClick(File_Folder_Selectable folder) {
                                // The request fields are joined with "~": the ticket and id
                                // prefix, the folder id, two fixed numbers, sorting by name from A
                                // to Z, an empty field and a freshly generated GUID.
                                String get_req_schema = fragment.ticketAndKlncId + "~"
                                        + folder.getFolder().getId() + "~1~1000000~"
                                        + DosyaListesiSiralamaAlani.Adi + "~"
                                        + SiralamaTipi.AZ + "~~"
                                        + Functions.getInstance(fragment.getActivity()).newGuid();

                                if (!folder.getSubListOpened())
                                    KullanimBilgileriFragment.loadSubFolderSchema(fragment, get_req_schema, folder);
                                else {
                                    // Collapse: remove the folder's listed subfolders from the list
                                    ArrayList<File_Folder_Selectable> itemsToRemove = new ArrayList<>();
                                    // Collapsing removes every list item whose id matches one of
                                    // the folder's stored subfolders, and the rows of opened ones.
                                    if (folder.getSubFolderList() != null & folder.getSubFolderList().size() > 0) {
                                        for (int i = 0; i < folder.getSubFolderList().size(); i++) {

                                            for (File_Folder_Selectable item : fragment.selectionList) {
                                                if (item.getFolder().getId().equals(folder.getSubFolderList().get(i).getId())) {
                                                    itemsToRemove.add(item);
                                                    collectOpenedChildren(item, itemsToRemove);
                                                }
                                            }
                                        }
                                        if(itemsToRemove.size()>0)
                                            fragment.selectionList.removeAll(itemsToRemove);
                                        fragment.adapter.refreshAdapter(fragment.selectionList);
                                    }
                                    // The flag is cleared even when no stored children exist, so
                                    // the next arrow press expands the folder again.
                                    folder.setSubListOpened(false);
                                }
                            }

                            @Override
                            public void onChecked(File_Folder_Selectable folder, boolean isChecked) {

                                if(isChecked)
                                    fragment.selectedFolders.add(folder);
                                else
                                    fragment.selectedFolders.remove(folder);
                            }
                        });
                        fragment.initHizliSilDialog();
                    }
                    else {
                        list.addAll(response.body().getKlasorSema());
                        if(selectable!=null){
                            selectable.setSubFolderList(list);

                            ArrayList<File_Folder> folderDevice = list;

                            for(File_Folder f : folderDevice) {
                                File_Folder_Selectable fs = new File_Folder_Selectable();
                                fs.setFolder(f);
                                // Each child goes directly after the parent and pushes earlier
                                // ones down, so children appear in reverse of the reply order:
                                // with the parent at index 2 and children A, B, C, A lands at 3,
                                // then B at 3, then C at 3, leaving C, B, A.
                                fragment.selectionList.add(fragment.selectionList.indexOf(selectable) + 1, fs);
                            }
                            // Marked opened only after the rows are inserted, so the next arrow
                            // press collapses instead of fetching.
                            selectable.setSubListOpened(true);
                        }
                        fragment.adapter.refreshAdapter(fragment.selectionList);
                    }
                }
                else {
                    Toast.makeText(activity, "Alt klasör bulunamadı.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Adds to itemsToRemove every list row whose id matches one of this folder's stored children,
     * then recurses into each match, so an expanded branch is removed at any depth. A folder whose
     * sublist is closed or was never loaded stops the descent.
     */
    private void collectOpenedChildren(File_Folder_Selectable folder, ArrayList<File_Folder_Selectable> itemsToRemove) {
        if (!folder.getSubListOpened() || folder.getSubFolderList() == null)
            return;
        for (int i = 0; i < folder.getSubFolderList().size(); i++) {
            for (File_Folder_Selectable item : fragment.selectionList) {
                if (item.getFolder().getId().equals(folder.getSubFolderList().get(i).getId())) {
                    itemsToRemove.add(item);
                    collectOpenedChildren(item, itemsToRemove);
                }
            }
        }
    }
}
