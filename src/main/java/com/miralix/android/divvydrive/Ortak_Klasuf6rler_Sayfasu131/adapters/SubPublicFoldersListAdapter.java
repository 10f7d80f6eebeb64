/*
 * Adapter for the contents of a shared folder: separator rows for letter headers, and rows for
 * files or folders with name, date and icon. Each row is built from the DasListItem at its
 * position, and file rows also show size and version. Dates go through getDateString, which reads
 * a millisecond count wrapped in parentheses.
 */
package com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.model.DasListItem;
import com.miralix.android.divvydrive.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SubPublicFoldersListAdapter extends BaseAdapter {

    public LayoutInflater inflater;

    public List<DasListItem> items;

    public SubPublicFoldersListAdapter(Activity activity, List<DasListItem> items){
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every row is inflated fresh and convertView is ignored, so nothing set for one item can
        // leak into another.
        View view = null;

        DasListItem dasListItem = items.get(position);

        if(dasListItem.isSubHeaderItem()){

            view = inflater.inflate(R.layout.seperator_layout, null);

            TextView textView = view.findViewById(R.id.s_tv);
            textView.setText(dasListItem.getItemName());

            // Header rows are disabled and lose any click listener so that they cannot be
            // selected.
            view.setEnabled(false);
            view.setOnClickListener(null);
        }else{

            // An item that is neither a file nor a folder keeps the default texts and image of
            // this layout.
            view = inflater.inflate(R.layout.sub_item_row_layout,null);

            TextView itemNameTV = view.findViewById(R.id.item_name_tv);
            TextView dateTV = view.findViewById(R.id.date_tv);
            TextView sizeTV = view.findViewById(R.id.size_tv);

            ImageView imageView = view.findViewById(R.id.item_iv);

            // File rows take their date from getTarih and show the size and version together:
            // boyut 2048 and versiyon 3 give "2048 V.3". Folder rows use the creation date and
            // show no size.
            if(dasListItem.isFileItem()){

                itemNameTV.setText(dasListItem.getDosyaAdi());
                dateTV.setText(getDateString(dasListItem.getTarih()));
                imageView.setImageResource(R.drawable.file_new);
                sizeTV.setText(dasListItem.getBoyut() + " V." + dasListItem.getVersiyon());

            }else if(dasListItem.isFolderItem()){

                itemNameTV.setText(dasListItem.getKlasorAdi());
                dateTV.setText(getDateString(dasListItem.getOlusturmaTarihi()));
                imageView.setImageResource(R.drawable.folder_new);

            }
        }

        return view;
    }

    public String getDateString(String tarihParam) {

        String returnDate = "";

        // Null, empty or the text "null" return "" without any parsing.
        if (tarihParam != null && !tarihParam.equals("") && !tarihParam.equals("null")) {

            String tarih = "";
            SimpleDateFormat sfd = null;

            int temp = tarihParam.indexOf('(');
            int temp1 = tarihParam.indexOf(')');

            // Takes the text between the first '(' and the first ')', so "(86400000)" yields
            // "86400000". A missing ')' makes substring throw, and non-digits make parseLong
            // throw.
            tarih = tarihParam.substring(temp + 1, temp1);

            sfd = new SimpleDateFormat("dd.MM.yyyy  HH:mm");

            // SimpleDateFormat uses the default locale and time zone, and the pattern puts two
            // spaces between the date and the time.
            returnDate = sfd.format(new Date(Long.parseLong(tarih)));
        }

        return returnDate;
    }
}
