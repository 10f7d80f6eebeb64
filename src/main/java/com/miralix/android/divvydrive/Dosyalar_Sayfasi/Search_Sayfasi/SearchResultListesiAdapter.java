/*
 * Turns the folders list into search result rows, where position, list index and item id are the
 * same number. Each getView call re-measures the display, stores the pixel width in the public
 * width field and in the window attributes, then inflates a new row and picks one of two layouts
 * from the item's type string.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.Search_Sayfasi;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;

public class SearchResultListesiAdapter extends BaseAdapter
{
    public int width;
    public ArrayList<File_Folder> folders;
    public LayoutInflater inflater;
    public Activity activity;

    public SearchResultListesiAdapter(Activity activity, ArrayList<File_Folder> folders)
    {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.folders = folders;
    }

    @Override
    public int getCount()
    {
        // A null list makes this throw NullPointerException, so callers must pass a list, which
        // may be empty.
        return folders.size();
    }

    @Override
    public Object getItem(int position)
    {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        activity.getWindow().getAttributes().width = width;
        ImageView icon;
        final TextView whichFolderOrFile;

        // A new row is inflated on every call and convertView is not read; with a null root the
        // row is not attached to parent here.
        View vi = inflater.inflate(R.layout.search_page_line, null);
        icon = (ImageView) vi.findViewById(R.id.s_imageView);
        whichFolderOrFile = (TextView) vi.findViewById(R.id.s_textView);
        final File_Folder temp = folders.get(position);
        whichFolderOrFile.setText(temp.getAdi());
        // Exact, case-sensitive match: type "seperator" yields a seperator_layout row showing the
        // name and no icon, while any other type, even "Seperator", keeps the search_page_line row
        // with the file_new icon.
        if (temp.getDosyaTuru().equals("seperator"))
        {
            // Separator rows use their own layout and are not clickable
            vi = inflater.inflate(R.layout.seperator_layout, null);
            TextView tv = (TextView) vi.findViewById(R.id.s_tv);
            tv.setText(temp.getAdi());
            vi.setEnabled(false);
            vi.setOnClickListener(null);
        }
        else
        {
            icon.setImageResource(R.drawable.file_new);
        }
        return vi;
    }
}
