/*
 * Binds a list of File_Folder items to rows that show each name and file image, and passes row
 * taps and detail-button taps to the caller's listener with the row's position. The list is held
 * by reference, so changes the caller makes to it appear after notifyDataSetChanged.
 */
package com.miralix.android.divvydrive.Sesler_Sayfasi;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;

public class SesAdapter extends BaseAdapter {

    public Activity activity;
    public ArrayList<File_Folder> folders;
    public LayoutInflater inflater;
    public detailClickListener listener;

    /**
     * Callbacks for a tap on the whole row and a tap on its detail button, each given the row's
     * index.
     */
    public interface detailClickListener {
        void onClick(int position);

        void detailClick(int position);
    }

    public SesAdapter(Activity activity,
                      ArrayList<File_Folder> data, detailClickListener listener) {
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.folders = data;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index, so it shifts when an entry earlier in the list is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused, so each bind also
        // attaches fresh click listeners.
        View view = inflater.inflate(R.layout.grid_item_layout_audios, null);

        final ImageView imageView = (ImageView) view.findViewById(R.id.image);
        final TextView tv = (TextView) view.findViewById(R.id.textView);

        ImageButton detail_ib = (ImageButton) view.findViewById(R.id.detail);
        detail_ib.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.detailClick(position);

            }
        });

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(position);

            }
        });

        tv.setText(folders.get(position).getAdi());
        Functions.getInstance(activity).setFileImage(imageView, null, folders.get(position));

        return view;
    }
}
