/*
 * Feeds the files list to a ListView, one row per item showing its name. Position, list index and
 * item id are the same number, which lets Fragment_Sil read checked positions as indexes into the
 * same list.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.TopluSilme_Sayfasi;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;

public class SilListesiAdapter extends BaseAdapter
{
    public ArrayList<File_Folder> files;
    public LayoutInflater inflater;

    public SilListesiAdapter(Activity activity, ArrayList<File_Folder> files)
    {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.files = files;
    }

    @Override
    public int getCount()
    {
        // A null list makes this throw NullPointerException; an empty list gives zero rows.
        return files.size();
    }

    @Override
    public Object getItem(int position)
    {
        return files.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated per call, convertView is not reused, and only getAdi of the item
        // is shown.
        View view = inflater.inflate(R.layout.satir_for_sil, null);
        final File_Folder temp = files.get(position);
        TextView dosyaAdi;
        dosyaAdi = (TextView) view.findViewById(R.id.dosyaAdi);
        dosyaAdi.setText(temp.getAdi());
        return view;
    }
}
