/*
 * Adapter that shows one row per video content URI, with a display name and a Glide-loaded
 * thumbnail. For each row, it resolves the name through the content provider. When the provider
 * also yields a filesystem path, it applies CommonFeaturesController's permission helper to that
 * file.
 */
package com.miralix.android.divvydrive.Senkrnonizasyon.Ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;

import java.io.File;
import java.util.ArrayList;

public class UnsynchronizedVideosAdapter extends BaseAdapter {

    public Activity activity;
    public LayoutInflater inflater;
    public ArrayList<Uri> uriList;

    public UnsynchronizedVideosAdapter(Activity activity, ArrayList<Uri> uriList) {

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.uriList = uriList;

    }

    @Override
    public int getCount() {

        // A null list, as the videos fragment passes when its query fails, counts as zero rows.
        if(uriList != null){

            return uriList.size();

        }

        return 0;

    }

    public String getFileName(Context context, Uri uri) {

        String result = null;

        if (uri.getScheme().equals("content")) {

            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

            try {

                if (cursor.moveToFirst()) {

                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));

                }

            } finally {

                cursor.close();

            }

        }

        if (result == null) {

            result = uri.getPath();

            int cut = result.lastIndexOf('/');

            if (cut != -1) {

                result = result.substring(cut + 1);

            }

        }

        return result;

    }

    @Override
    public Object getItem(int i) {
        return uriList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow row order rather than the item.
        return i;
    }

    /**
     * Returns the DATA column of the first row, or null when the query finds no row. The finally
     * block closes the cursor on both paths.
     */
    public String getRealVideoPathFromURI(Context context, Uri contentUri) {

        Cursor cursor = null;

        try {

            String[] proj = {MediaStore.Video.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            if (!cursor.moveToFirst()) {

                return null;

            }
            return cursor.getString(column_index);

        } finally {

            if (cursor != null) {

                cursor.close();

            }

        }

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View vi = inflater.inflate(R.layout.unsync_file_row_layout,null);

        TextView fileName = vi.findViewById(R.id.file_name_tv);

        Uri uri = uriList.get(i);
        String filePath = getRealVideoPathFromURI(activity.getBaseContext(), uri);

        // The file on disk is touched only when the provider resolved a path.
        if (filePath != null) {

            File file = new File(filePath);

            CommonFeaturesController.setFilePermission(file);

            try{

                if(CommonFeaturesController.isAuthorized()){

                    file.length();

                }

            }catch (Exception e){}

        }

        fileName.setText(getFileName(activity.getBaseContext(), uri));

        SquareImageView imageView = vi.findViewById(R.id.image_iv);

        // Glide decodes the URI as a bitmap, which for a video is a still frame, and loads it into
        // the square view asynchronously.
        Glide.with(activity)
                .asBitmap()
                .load(uri)
                .into(imageView);

        return vi;

    }

}
