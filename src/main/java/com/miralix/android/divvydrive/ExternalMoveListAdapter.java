/*
 * Fills a move-target list from File_Folder entries, one row each, with an icon and the entry's
 * name. An entry with an empty dosyaTuru is treated as a folder. Any other value marks a file,
 * whose row is dimmed and disabled and also shows its size and formatted date. getView inflates a
 * new row on every call, so no view is reused.
 */
package com.miralix.android.divvydrive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ExternalMoveListAdapter extends BaseAdapter{

    public ArrayList<File_Folder> folders;
    public LayoutInflater inflater;

    public ExternalMoveListAdapter(Activity activity, ArrayList<File_Folder> folders) {

        this.inflater =  (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.folders=folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int location) {
        return folders.get(location);
    }

    @Override
    public long getItemId(int location) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return location;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final File_Folder folder = folders.get(position);
        // Because the parent passed is null, the layout parameters of the row's root from the XML
        // are not applied.
        View listRow = inflater.inflate(
                R.layout.move_page_line_view, null);
        TextView textView = (TextView) listRow.findViewById(R.id.textView);
        TextView m_size = (TextView) listRow.findViewById(R.id.m_size_id);
        TextView m_date = (TextView) listRow.findViewById(R.id.m_date_id);
        textView.setText(folder.getAdi().toString());

        final ImageView m_image = (ImageView) listRow.findViewById(R.id.imageView);
        // Files are shown dimmed and disabled; only folders can be chosen as a target
        if (!folder.getDosyaTuru().equals("")) {
            m_image.setImageResource(R.drawable.file_new);
            textView.setAlpha(0.5f);
            m_image.setAlpha(0.5f);
            listRow.setEnabled(false);
            listRow.setOnClickListener(null);
            m_size.setText(folder.getBoyut());
            m_date.setText(CommonFeaturesController.createDateFormat(folder.getTarih()));
        } else {
            m_image.setImageResource(R.drawable.folder_new);
        }

        return listRow;

    }
}
