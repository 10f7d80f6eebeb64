/*
 * Supplies grid cells for a list of media entries, each a square thumbnail with a play button
 * shown only on video entries.
 */
package com.miralix.android.divvydrive.Medyalar_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;

public class MedyalarAdapter extends BaseAdapter {
    public ArrayList<File_Folder> files;
    public LayoutInflater inflater;
    public Activity activity;

    public MedyalarAdapter(Activity activity,
                           ArrayList<File_Folder> files) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.files = files;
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
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call and the passed view is never reused, so each cell
        // starts from the layout defaults.
        view = inflater.inflate(R.layout.grid_item_layout_images, null);
        SquareImageView imageView = view.findViewById(R.id.image);
        ImageView playButton = view.findViewById(R.id.videoPlayButton);
        // The play button is made visible only when getMedyaTuru reports Video; other entries keep
        // the layout's visibility.
        if (Functions.getInstance(activity).getMedyaTuru(files.get(position).getDosyaTuru()).equals("Video"))
            playButton.setVisibility(View.VISIBLE);
        // The square image view is filled by setFileImage from the entry at this position.
        Functions.getInstance(activity).setFileImage(imageView, null,files.get(position));

        return view;
    }
}
