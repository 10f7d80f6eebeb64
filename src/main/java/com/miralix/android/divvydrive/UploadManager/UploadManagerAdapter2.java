/*
 * Feeds a ListView of queued uploads from static lists held by UploadManager2. The name and path
 * lists are read by index together, so they must stay the same length and order.
 * UploadManager2.uploadingFilePosition splits the rows into three groups. Rows before it are shown
 * dimmed with their final status, the row at it is collapsed, and rows after it can still be
 * cancelled. A cancel tap removes that index from both lists, then refreshes through
 * UploadManager2's adapter reference and footer.
 */
package com.miralix.android.divvydrive.UploadManager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Locale;

public class UploadManagerAdapter2 extends BaseAdapter {

    /**
     * The inflater is static, so each new adapter overwrites the one used by every instance's
     * getView.
     */
    public static LayoutInflater inflater = null;
    public static UploadManagerAdapter2 uploadManagerAdapter2;
    public Activity activity;
    public UploadManagerAdapter2(Activity a) {

        activity = a;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Returns 0 while UploadManager2 has no name list yet.
        if(UploadManager2.uploadListFilesNames !=null)
        return UploadManager2.uploadListFilesNames.size();



        return 0;
    }

    @Override
    public Object getItem(int position) {

        // Returns the file name only for rows other than the one currently uploading; that row and
        // a missing list both give null.
        if(UploadManager2.uploadListFilesNames !=null && position!= UploadManager2.uploadingFilePosition) {
            return UploadManager2.uploadListFilesNames.get(position);
        }
        else {
            if (UploadManager2.uploadListFilesNames == null)
                return null;
            else {
                return null;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public View getView(int position, View vi, ViewGroup parent) {

        // Each call inflates a fresh row and ignores the recycled view, so no icon, alpha or
        // visibility state carries over between positions.
        View v = inflater.inflate(R.layout.upload_manager_row2, null);


        if(UploadManager2.uploadListFilesNames !=null) {


            final TextView upload_message_id = v.findViewById(R.id.upload_message_id);
            TextView upload_file_size = v.findViewById(R.id.upload_file_size);

            final ImageView upload_cancel = v.findViewById(R.id.upload_cancel);


            ImageView thumbnail = v.findViewById(R.id.thumbnail);

            upload_message_id.setText(UploadManager2.uploadListFilesNames.get(position));

            // The listener captures the position from the bind that created it. Removing from both
            // lists at that index depends on the row being rebuilt after every change, which
            // notifyDataSetChanged triggers.
            upload_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    UploadManager2.uploadListFilesNames.remove(position);
                    UploadManager2.uploadListFilesPaths.remove(position);
                    UploadManager2.uploadManagerAdapter2.notifyDataSetChanged();
                    UploadManager2.UpdateFooterProgress();
                }
            });


            File f = new File(UploadManager2.uploadListFilesPaths.get(position));

            CommonFeaturesController.setFilePermission(f);
            long fileSize = 0;

            // The size is read only when CommonFeaturesController.isAuthorized() is true. Any
            // exception leaves it at 0, and File.length() also gives 0 for a missing file.
            try {
                if (CommonFeaturesController.isAuthorized())
                    fileSize = f.length();
            }
            catch (Exception e) {

            }

            upload_file_size.setText(UploadManager2.formatSizeUnits(fileSize));


            // Takes the lower-cased text after the last dot of the name, as in "clip.MP4" giving
            // "mp4". Images get a Picasso thumbnail; other types get a drawable of that name, or
            // "unknown" when none exists.
            String ext= UploadManager2.uploadListFilesNames.get(position).substring(UploadManager2.uploadListFilesNames.get(position).lastIndexOf(".")+1).toLowerCase(Locale.ROOT);


            if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("bmp")) {
                Picasso.get().load(f).resize(100,100).into(thumbnail);
            } else {
                int resourceId = activity.getResources().getIdentifier(ext, "drawable", activity.getPackageName());
                if (resourceId == 0)
                    resourceId = activity.getResources().getIdentifier("unknown", "drawable", activity.getPackageName());
                thumbnail.setImageResource(resourceId);
            }






            // Rows already passed show a blue check if uploadedListFileIndex marks them done, or a
            // close icon if not. They are disabled and drawn at 40% opacity. For example, with
            // uploadingFilePosition 3, rows 0–2 take this branch.
            if (position<UploadManager2.uploadingFilePosition)
            {
                if(UploadManager2.uploadedListFileIndex.get(position))
                    upload_cancel.setBackgroundResource(R.drawable.check_blue);
                else
                    upload_cancel.setBackgroundResource(R.drawable.close_black_icon);

                upload_cancel.setEnabled(false);
                v.setAlpha(0.4f);
            }
            else if (position ==UploadManager2.uploadingFilePosition)
            {

                // The active row is shrunk to 1 pixel high and hidden, so it takes no visible
                // space in the list.
                v.setLayoutParams(new AbsListView.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT,1));
                v.setVisibility(View.GONE);
            }
            else if (position>UploadManager2.uploadingFilePosition){
                // Rows still waiting keep an enabled cancel button that triggers the removal
                // above.
                upload_cancel.setBackgroundResource(R.drawable.upload_cancel_black);
            }


        }
        return v;

    }





}
