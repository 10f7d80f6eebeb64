/*
 * Fills an AdapterView with File_Folder entries. Each row shows the folder name, an icon set by
 * Functions.setFileImage, and a tick when the folder is in selectedFolders. The caller owns the
 * selected list and this adapter only reads it, so changes show up the next time rows are drawn.
 */
package com.miralix.android.divvydrive.Yukleme_u130stekleri;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;
import java.util.List;

public class YuklemeKlasoruSecAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public boolean multiSelectEnabled = false;
    public Activity activity;
    public List<File_Folder> selectedFolders = new ArrayList<>();
    public ArrayList<File_Folder> folders;
    /**
     * Replaces the empty default selectedFolders with the caller's list, kept by reference.
     */
    public YuklemeKlasoruSecAdapter(Activity activity, ArrayList<File_Folder> folders, List<File_Folder> selectedFolders){
     this.selectedFolders=selectedFolders;
        final LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.inflater=inflater;
        this.multiSelectEnabled = multiSelectEnabled;
        this.activity = activity;

        this.folders = folders;
    }
    @Override
    public int getCount() {
        // A null folders list is shown as an empty list rather than failing.
        if (folders != null) {
            return folders.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no earlier row
        // state carries over.
        View view = inflater.inflate(R.layout.move_page_line_view, null);

        // Any exception while filling the row is swallowed, and the row is still returned,
        // possibly only partly filled.
        try {
            RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.relative);

            final File_Folder file = folders.get(position);
            TextView tvDateTime = (TextView) view.findViewById(R.id.textView);
            tvDateTime.setText(file.getAdi().toString());
            ImageView imReal = view.findViewById(R.id.imageView);
            ImageView tick= view.findViewById(R.id.tick);


            // With an empty selection the tick keeps the visibility the layout defines. Only a
            // non-empty selection shows or hides it per row.
            if(selectedFolders.size()>0) {
                if (selectedFolders.contains(file)) {
                    tick.setVisibility(View.VISIBLE);

                } else {
                    tick.setVisibility(View.GONE);
                }
            }



            Functions.getInstance(activity).setFileImage(imReal, null, file);


        } catch (Exception ex) {
        }
        return view;
    }
}
