package com.miralix.android.divvydrive.Fotograflar_Sayfasi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.miralix.android.divvydrive.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid adapter over image URL strings, with images loaded asynchronously by Picasso.
 */
public class ImageAdapter_TestVideo extends BaseAdapter {

    public LayoutInflater inflater;
    public ArrayList<String> imageUrls; // imageurl arraylist

    public ImageAdapter_TestVideo(Activity activity, ArrayList<String> imageUrls) {
        inflater = (LayoutInflater) activity.getSystemService( Activity.LAYOUT_INFLATER_SERVICE );
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() { // kaç adet nesne olacağı bize söyler
        return imageUrls.size(); // uzunluğunu söylüyor
    }

    @Override
    public Object getItem(int i) { // o anki nesneyi çağırma
        return imageUrls.get(i); // o anka resmi çağırmasını söylüyor
    }

    @Override
    public long getItemId(int i) { // aslında kullanmasak da içinde butonlar vb olabilecek yapılarda lazım
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // The recycled view is reused when given. Picasso's into() on the same ImageView cancels
        // any earlier pending load, so a reused cell does not show the previous image.
        if (view == null) // görünüm yoksa yeni bir tane oluşturuyoruz
        {
            view = inflater.inflate(R.layout.grid_item_layout_images, null); // gridview de görünecek layoutu belirttik
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.image); // grid_item_layout deki alandan ID yi yakaladık ana yapı ile haberleşmek için
        String imageUrl = imageUrls.get(i);

        // The same drawable is used while loading and on failure. Picasso requires resize before
        // centerCrop, which fills the 150×150 px target without stretching by cropping the
        // overflow.
        Picasso.get()
                .load(imageUrl)
                .placeholder(R.drawable.file)
                .error(R.drawable.file)
                .resize(150,150)
                .centerCrop()
                .into(imageView);
        return view; // oluşturduğumuz imageviewi göndereceğiz
    }
}
