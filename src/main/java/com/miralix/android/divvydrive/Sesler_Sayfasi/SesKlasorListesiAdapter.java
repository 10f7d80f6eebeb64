/*
 * List adapter that shows one row per folder, with a folder icon and the folder's name. Tapping a
 * row's detail area opens one shared dialog at the bottom of the screen that names the folder.
 * Choosing the open option there switches the drawer and toolbar to the files section and puts a
 * folder browser into the content frame. The tapped folder's title and ID sit in fields that
 * getView's handler writes and OpenFolderList reads, so the dialog always acts on the last folder
 * tapped.
 */
package com.miralix.android.divvydrive.Sesler_Sayfasi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.RootFragment1;
import com.miralix.android.divvydrive.File;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;

import helpers.WindowBackgroundHelper;

public class SesKlasorListesiAdapter extends BaseAdapter {
    public ArrayList<File> files;

    public Activity activity;
    public LayoutInflater inflater;

    /**
     * Static, so all instances share it; it is cleared when the open option is tapped and set
     * again once the folder-browser transaction is committed.
     */
    public static boolean isOnFileList = false;

    public Dialog dialog;
    /**
     * ID of the last folder whose detail area was tapped; it stays "-1" until a row is tapped.
     */
    public String clicked_id = "-1";
    public String title = "";

    public SesKlasorListesiAdapter(Activity a, ArrayList<File> _files) {
        inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activity = a;
        files = _files;
        // One dialog is built per adapter and reused for every row.
        InitializeDialog(a);
    }

    public void InitializeDialog(Activity a) {
        dialog = new Dialog(a);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.open_media_in_folder_dialog_layout);
        WindowBackgroundHelper.apply(-1, dialog.getWindow());
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        // With bottom gravity, y is an offset from the bottom edge, so the dialog sits 50 pixels
        // above it.
        wmlp.y = 50;
        dialog.getWindow().setAttributes(wmlp);
        // The dialog cannot be cancelled, so only its two buttons close it.
        dialog.setCancelable(false);

        TextView get_in_folder = dialog.findViewById(R.id.get_in_folder_list_id);
        TextView cancel_button = dialog.findViewById(R.id.l_cancel_id);

        get_in_folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOnFileList = false;
                dialog.dismiss();
                OpenFolderList();
            }
        });

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void OpenFolderList() {
        // Marks the first drawer item as checked and shows the tapped folder's title so the drawer
        // and toolbar match the screen being opened.
        MainActivity.navigationView.getMenu().getItem(0).setChecked(true);
        MainActivity.toolbar_title.setText(title);
        MainActivity.id = R.id.nav_duvarim;

        // Passes the tapped folder's ID to Fragment_Folders through its static field and appends
        // "-1" to its static main_id_list before the new fragment is created.
        Fragment_Folders.selectedFolderID = clicked_id;
        Fragment_Folders.main_id_list.add("-1");

        // The cast requires the adapter's Activity to be an AppCompatActivity; any other Activity
        // throws ClassCastException here.
        FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, new RootFragment1());
        // Adding to the back stack lets the back button return to this list.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        isOnFileList = true;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the item ID, so an ID follows the position and not the
        // folder.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row instead of reusing convertView.
        View vi = inflater.inflate(R.layout.satir_for_ozel_klasor_listesi, null);
        ImageView icon_view = vi.findViewById(R.id.imageView);
        TextView title_view = vi.findViewById(R.id.textView);
        LinearLayout detail_action = vi.findViewById(R.id.detail_action);
        title_view.setText(files.get(position).getAdi());
        // Finds the drawable named "folder" by name at run time; getIdentifier returns 0 if there
        // is none.
        icon_view.setImageResource(activity.getResources().getIdentifier("folder", "drawable", activity.getPackageName()));

        detail_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured for this row, so the dialog shows and later opens the
                // folder of the row that was tapped.
                title = files.get(position).getAdi();
                clicked_id = files.get(position).getFileID();
                TextView selected_folder_name = dialog.findViewById(R.id.l_file_name_id);
                selected_folder_name.setText(files.get(position).getAdi());
                dialog.show();
            }
        });

        return vi;
    }
}
