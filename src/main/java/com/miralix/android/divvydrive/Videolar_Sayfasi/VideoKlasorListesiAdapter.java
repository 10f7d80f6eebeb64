/*
 * Lists folders, each a map with "Adi" as its name and "ID" as its id, and lets the user open one
 * in the file browser. Tapping a row's detail area stores that folder's name and id in title and
 * clicked_id and shows the one confirmation dialog built in the constructor; confirming switches
 * the main screen to the folder browser at that folder. The dialog is shared by all rows, so title
 * and clicked_id hold the last folder tapped.
 */
package com.miralix.android.divvydrive.Videolar_Sayfasi;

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
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.RootFragment1;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;

import helpers.WindowBackgroundHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Klasör listesini gösteren adaptör sınıfıdır.
 * Bir klasöre tıklandığında, klasörü açmak için onay penceresini gösterir.
 */

public class VideoKlasorListesiAdapter extends BaseAdapter {
    public Activity activity;
    public ArrayList<HashMap<String, String>> items;
    public LayoutInflater inflater;
    /**
     * Static flag, cleared when the open button is pressed and set again once the folder-browser
     * transaction has been committed.
     */
    public static boolean isOnFileList = false;

    public Dialog dialog;
    /**
     * "-1" until a row is tapped; each tap overwrites it before the dialog appears.
     */
    public String clicked_id = "-1";
    public String title = "";

    public VideoKlasorListesiAdapter(Activity activity, ArrayList<HashMap<String, String>> items) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.items = items;
        InitializeDialog(activity);
    }

    /**
     * Built once per adapter and reused for every row. It cannot be cancelled by Back or by an
     * outside touch, so only its two buttons close it, and it sits bottom-centre, offset 50 from
     * the bottom edge.
     */
    public void InitializeDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.open_media_in_folder_dialog_layout);
        WindowBackgroundHelper.apply(-1, dialog.getWindow());
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER | Gravity.BOTTOM;
        wmlp.y = 50;   //y position
        dialog.getWindow().setAttributes(wmlp);
        dialog.setCancelable(false);

        TextView openedButton = (TextView) dialog.findViewById(R.id.get_in_folder_list_id);
        TextView canceledButton = (TextView) dialog.findViewById(R.id.l_cancel_id);

        // Dismisses the dialog before switching fragments; OpenFolderList sets isOnFileList back
        // to true at its end.
        openedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOnFileList = false;
                dialog.dismiss();
                OpenFolderList();
            }
        });


        canceledButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Switches the main screen to the folder browser at clicked_id: it checks the first nav entry,
     * sets the title, records the folder id and swaps content_frame for RootFragment1 on the back
     * stack, so Back returns here. The cast requires activity to be an AppCompatActivity.
     */
    public void OpenFolderList() {
        MainActivity.navigationView.getMenu().getItem(0).setChecked(true);
        MainActivity.toolbar_title.setText(title);
        MainActivity.id = R.id.nav_duvarim;
        Fragment_Folders.selectedFolderID = clicked_id;
        // A "-1" is appended to main_id_list every time a folder is opened this way.
        Fragment_Folders.main_id_list.add("-1");
        FragmentTransaction transaction = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, new RootFragment1());
        transaction.addToBackStack(null);
        transaction.commit();
        isOnFileList =true;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * A new row is inflated on each call. Every item must contain "Adi", since its value is read
     * with toString; the icon is looked up at run time by the resource name folder.
     */
    @Override
    public View getView(int index, View view, ViewGroup parent) {

        view = inflater.inflate(R.layout.satir_for_ozel_klasor_listesi, null);
        final ImageView folder_icon = (ImageView) view.findViewById(R.id.imageView);
        TextView folderName = (TextView) view.findViewById(R.id.textView);
        LinearLayout deatail_action = (LinearLayout) view.findViewById(R.id.detail_action);

        final HashMap<String, String> item = items.get(index);
        folderName.setText(item.get("Adi").toString());
        folder_icon.setImageResource(activity.getResources().getIdentifier("folder", "drawable", activity.getPackageName()));

        // Only the detail area opens the dialog, and the item is captured per row, so a tap always
        // refers to that row's folder.
        deatail_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                title = item.get("Adi");
                clicked_id = item.get("ID");
                // The shared dialog's name label is rewritten on each tap.
                TextView tv = (TextView) dialog.findViewById(R.id.l_file_name_id);
                tv.setText(item.get("Adi"));
                dialog.show();
            }
        });

        return view;
    }
}
