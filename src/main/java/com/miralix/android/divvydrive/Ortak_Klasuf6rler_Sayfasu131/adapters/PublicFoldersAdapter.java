/*
 * List adapter that shows each PublicFolder either as a separator row with its letter or as a
 * folder row with its name. The list is held by reference, so the fragment's sorted list with
 * headers merged in is what gets shown. getDateString turns a millisecond timestamp wrapped in
 * parentheses into display text.
 */
package com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.model.PublicFolder;
import com.miralix.android.divvydrive.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PublicFoldersAdapter extends BaseAdapter {

    public List<PublicFolder> folders;

    public LayoutInflater inflater;

    public PublicFoldersAdapter(Activity activity, List<PublicFolder> folders){

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int i) {
        return folders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new view is inflated on every call and convertView is not reused, so no state carries
        // over between rows.
        PublicFolder folder = this.folders.get(i);

        if(folder.isSubHeaderItem()){

            view = inflater.inflate(R.layout.seperator_layout,null);

            TextView initialTV = view.findViewById(R.id.s_tv);
            initialTV.setText(folder.getFolder_name());

            // Header rows are disabled and lose any click listener so that they do not act as
            // selectable items.
            view.setEnabled(false);
            view.setOnClickListener(null);

        }else{

            view = inflater.inflate(R.layout.shared_private_folder_row,null);

            TextView folderNameTV = view.findViewById(R.id.folder_name_tv);
            folderNameTV.setText(folder.getFolder_name());
        }

        return view;
    }

    public String getDateString(String tarihParam) {

        String returnDate = "";

        // Reads the digits between the first '(' and the first ')' as milliseconds since the
        // epoch, so "(86400000)" gives 86400000, and formats them in the device's default time
        // zone. Null, empty or the text "null" give "". A missing ')' makes substring throw, and
        // non-digits make parseLong throw NumberFormatException.
        if (tarihParam != null && !tarihParam.equals("") && !tarihParam.equals("null")) {

            String tarih = "";
            SimpleDateFormat sfd = null;

            int temp = tarihParam.indexOf('(');
            int temp1 = tarihParam.indexOf(')');

            tarih = tarihParam.substring(temp + 1, temp1);

            sfd = new SimpleDateFormat("dd.MM.yyyy  HH:mm");

            returnDate = sfd.format(new Date(Long.parseLong(tarih)));
        }

        return returnDate;
    }
}
