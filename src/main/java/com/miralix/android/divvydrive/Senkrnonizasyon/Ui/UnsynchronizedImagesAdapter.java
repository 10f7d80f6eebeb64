package com.miralix.android.divvydrive.Senkrnonizasyon.Ui;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;

import java.io.File;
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

        View vi = inflater.inflate(R.layout.unsync_file_row_layout,null);

        TextView fileName = vi.findViewById(R.id.file_name_tv);

        Uri uri = uriList.get(i);
        // The DATA column has the same name for images as for videos.
        String filePath = getRealVideoPathFromURI(activity.getBaseContext(), uri);

        File file = new File(filePath);

        CommonFeaturesController.setFilePermission(file);

        try{

            if(CommonFeaturesController.isAuthorized()){

                file.length();

            }

        }catch (Exception e){}

        fileName.setText(getFileName(activity.getBaseContext(), uri));

        SquareImageView imageView = vi.findViewById(R.id.image_iv);

        Glide.with(activity)
                .load(uri)
                .into(imageView);

        return vi;

    }

}
