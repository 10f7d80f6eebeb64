package com.miralix.android.divvydrive.Fotograflar_Sayfasi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;

/**
 * Grid adapter over File_Folder items. It keeps the caller's list reference rather than a copy, so
 * changes to that list show on the next refresh.
 */
public class ImageAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public Activity activity;
    public ArrayList<File_Folder> folderList;

    public ImageAdapter( Activity activity, ArrayList<File_Folder> folder_image_list ) {
        inflater = (LayoutInflater) activity.getSystemService( Activity.LAYOUT_INFLATER_SERVICE );
        this.activity = activity;
        this.folderList = folder_image_list;

    }

    @Override
    public int getCount() { // kaç adet nesne olacağı bize söyler
        return folderList.size(); // uzunluğunu söylüyor
    }

    @Override
    public Object getItem(int i) { // o anki nesneyi çağırma
        return folderList.get(i); // o anka resmi çağırmasını söylüyor
    }

    @Override
    public long getItemId(int i) { // aslında kullanmasak da içinde butonlar vb olabilecek yapılarda lazım
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new item view is inflated on every call and the recycled view is ignored. Every cell
        // is rebuilt while scrolling.
        View itemView = inflater.inflate(R.layout.grid_item_layout_images, null); // gridview de görünecek layoutu belirttik
        SquareImageView imageView = (SquareImageView) itemView.findViewById(R.id.image); // grid_item_layout deki alandan ID yi yakaladık ana yapı ile haberleşmek için
        // The image for each cell is chosen from its File_Folder entry, passing null as the second
        // argument.
        Functions.getInstance(activity).setFileImage(imageView, null, folderList.get(i));
        return itemView;
    }
}
