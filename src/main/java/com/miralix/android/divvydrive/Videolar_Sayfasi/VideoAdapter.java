/*
 * Feeds a grid with one square image cell per bitmap, in list order: getCount, getItem and getView
 * all read the same bitmap list given to the constructor, and item IDs are simply positions.
 */
package com.miralix.android.divvydrive.Videolar_Sayfasi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public ArrayList<Bitmap> bitmaps;

    /**
     * Only the bitmap list backs the adapter, and it is held by reference, so later changes to
     * that list show after notifyDataSetChanged.
     */
    public VideoAdapter(Activity activity, HashMap<String, Bitmap> videoList, ArrayList<Bitmap> list) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bitmaps = list;
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public Object getItem(int position) {
        return bitmaps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A new cell is inflated on every call, so the recycled view passed in is never reused.
        view = inflater.inflate(R.layout.grid_item_layout_videos, null);
        final SquareImageView imageForVideo = (SquareImageView) view.findViewById(R.id.imageforvideo);
        imageForVideo.setImageBitmap(bitmaps.get(position));
        // The grid receives the root of the inflated layout, which holds the SquareImageView.
        return view;
    }


}
