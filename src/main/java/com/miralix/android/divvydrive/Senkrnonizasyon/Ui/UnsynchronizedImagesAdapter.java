/*
 * Reuses the video row built by the parent, then loads the row's own image into that row's
 * thumbnail view through Glide. This relies on the parent's row layout having an image_iv view
 * that is a SquareImageView.
 */
package com.miralix.android.divvydrive.Senkrnonizasyon.Ui;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;

/**
 * Rows for unsynced gallery images, each showing a display name and a thumbnail for its content URI:
 * the video rows, with the image itself loaded as the thumbnail.
 */
public class UnsynchronizedImagesAdapter extends UnsynchronizedVideosAdapter {

    public UnsynchronizedImagesAdapter(Activity activity, ArrayList<Uri> uriList) {

        super(activity, uriList);

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // The parent fills in the name and starts its own thumbnail load. The load below targets
        // the same view, and Glide cancels any earlier request on a view when a new one is made.
        View vi = super.getView(i, view, viewGroup);

        // The image itself is the thumbnail, loaded as it is rather than as a still.
        Glide.with(activity)
                .load(uriList.get(i))
                .into((SquareImageView) vi.findViewById(R.id.image_iv));

        return vi;

    }

}
