/*
 * RecyclerView adapter that shows each DownloadedFile as a row with its name and a thumbnail:
 * image files are loaded from their path with Glide, other files get a drawable named after their
 * extension or the "unknown" drawable. Row taps go to the itemClickListener with the bound
 * position, and the list is the caller's own object, so changes the caller makes show after a
 * notify call.
 */
package com.miralix.android.divvydrive.u130ndirilenler_Sayfasu131;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.Locale;

import v7.ViewInflater;

public class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.ViewHolder> {

    public ArrayList<DownloadedFile> downloadedFiles;
    public  itemClickListener clickListener;

    public Activity activity;
    /**
     * Keeps the caller's list reference and removes empty-path entries from it, which shrinks the
     * caller's list too; each remaining entry needs a non-null path.
     */
    public DownloadListAdapter(Activity activity, ArrayList<DownloadedFile> files, itemClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        clickListener = listener;
        this.activity = activity;
        downloadedFiles = files;
        if(downloadedFiles != null && downloadedFiles.size() > 0)
        {
            for(int i = 0; i < downloadedFiles.size(); i++)
            {
                if(downloadedFiles.get(i).getFile_path().equals(""))
                {
                    downloadedFiles.remove(downloadedFiles.get(i));
                    i--;
                }
            }
        }
    }

    /**
     * The item id is just the position, so it changes whenever rows move.
     */
    @Override
    public long getItemId(int i) {

        long item_id = (long) i;
        return item_id;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.download_page_line_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DownloadedFile row_item = downloadedFiles.get(position);

        holder.title.setText(row_item.getFile_name());

        setFileImage(holder.thumbnail, activity, row_item);

        // The listener captures the position given to this bind and reports that index until the
        // row is bound again.
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.itemClick(position);
            }
        });
    }


    public void setFileImage(SquareImageView downloadIV, Activity activity, DownloadedFile row_item){

        // The extension is the text after the last dot, lowercased with Locale.ROOT: "Photo.JPG"
        // gives "jpg", and a name with no dot such as "notes" is used whole because lastIndexOf
        // returns -1 and substring then starts at 0.
        String file_exten = row_item.getFile_name().substring(row_item.getFile_name().lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);

        if(file_exten.equals("jpg") || file_exten.equals("jpeg") || file_exten.equals("png") || file_exten.equals("gif") || file_exten.equals("png") || file_exten.equals("bmp")){
            Glide.with(activity).asBitmap().load(row_item.getFile_path()).into(downloadIV);
        }
        else{
            // Looks up a drawable whose name equals the extension, e.g. "pdf" finds a drawable
            // named pdf if one exists; getIdentifier returns 0 when none does, which triggers the
            // "unknown" fallback. Padding is applied only on this icon branch.
            int imageResID = activity.getResources().getIdentifier(file_exten , "drawable", activity.getPackageName());
            if (imageResID == 0) {
                imageResID = activity.getResources().getIdentifier("unknown" , "drawable", activity.getPackageName());
            }
            downloadIV.setImageResource(imageResID);
            downloadIV.setPadding(10, 10,10,10);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if(downloadedFiles != null)
        {
            return downloadedFiles.size();
        }
        else{
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public SquareImageView thumbnail;
        public RelativeLayout row;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.download_tv);
            thumbnail = (SquareImageView) itemView.findViewById(R.id.download_iv);
            row = (RelativeLayout) itemView.findViewById(R.id.relative);
        }
    }

    public interface itemClickListener{
        void itemClick(int position);
    }
}
