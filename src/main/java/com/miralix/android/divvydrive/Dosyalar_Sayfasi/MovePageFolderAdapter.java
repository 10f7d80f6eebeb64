/*
 * Fills a plain list adapter with one row per File_Folder, showing its name and an icon set by
 * Functions.setFileImage; a null list counts as empty.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;

public class MovePageFolderAdapter extends BaseAdapter {
    public ArrayList<File_Folder> folders;
    public Activity activity;
    public LayoutInflater inflater;

    public MovePageFolderAdapter(Activity activity, ArrayList<File_Folder> folders) {
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return folders!=null? folders.size(): 0;
    }

    @Override
    public Object getItem(int i) {
        return folders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item ID.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call without a parent, so the recycled view passed in
        // is not reused.
        view = inflater.inflate(R.layout.move_page_line_view, null);
        // Any exception while filling the row, such as a null name, is caught, and the row is
        // returned as far as it was filled.
        try {
            File_Folder folder = folders.get(i);

            TextView textView = view.findViewById(R.id.textView);
            textView.setText(folder.getAdi().toString());

            ImageView imageView = view.findViewById(R.id.imageView);
            Functions.getInstance(activity).setFileImage(imageView, null, folder);

        } catch (Exception ex) {

        }
        return view;
    }
}
