/*
 * Handles the choice made in one row's popup menu in the trash list, keeping the fragment and the
 * row index it was built with. Restore starts a restore task by index at once. Delete first asks
 * for confirmation through FileDeleteConfirmListener, which reads the same fragment and position
 * back from this object.
 */
package com.miralix.android.divvydrive.SilinenDosyalar_Sayfasi;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

public class FileMenuItemClickListener implements PopupMenu.OnMenuItemClickListener{

    public final Fragment_SilinenDosyalarListesi listesi;
    public final int position;

    public FileMenuItemClickListener(Fragment_SilinenDosyalarListesi listesi, int position){
        this.listesi = listesi;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Items are matched by title text because initPopupMenu adds them with titles only, so any
        // title other than restore is treated as delete.
        if (menuItem.getTitle().equals(listesi.getString(R.string.restore))) {
            if(listesi.deleted_files.get(position).getDosyaTuru().equals("")){
                listesi.new RestoreFolderTask(position).execute();
            }else{
                listesi.new RestoreFileTask(position).execute();
            }
        } else {
            String dailogMessage = "";
            // The folder or file question is picked with the same empty-getDosyaTuru() test that
            // the confirm listener uses later to pick the task.
            if(listesi.deleted_files.get(position).getDosyaTuru().equals("")){
                dailogMessage = listesi.deleted_files.get(position).getAdi() + " " + listesi.getString(R.string.want_to_delete_folder);
            }else{
                dailogMessage = listesi.deleted_files.get(position).getAdi() + " " + listesi.getString(R.string.want_to_delete_it_permanently);
            }
            Functions.alertDialog(listesi.getActivity(), listesi.getString(R.string.warning_title), dailogMessage,
                    listesi.getString(R.string.delete_alert), listesi.getString(R.string.alert_abort),
                    new FileDeleteConfirmListener(this));
        }
        return true;
    }

}
