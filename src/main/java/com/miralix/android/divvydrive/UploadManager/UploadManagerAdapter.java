/*
 * Binds a list of upload entries to RecyclerView rows and narrows it by a text filter. The adapter
 * keeps two references: allItems is what filtering searches, and displayedItems is what the rows
 * show. dataChanged resets both references to a new list. A search runs
 * UploadFilter.performFiltering on a worker thread and then publishResults on the UI thread.
 * publishResults swaps displayedItems and redraws every row.
 */
package com.miralix.android.divvydrive.UploadManager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.UploadManager.Model.UploadingFileModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import text.StringMatcher;
import v7.ViewInflater;

public class UploadManagerAdapter extends RecyclerView.Adapter<UploadManagerAdapter.UploadViewHolder> implements Filterable {

    /**
     * After a filter pass, displayedItems points to a new ArrayList of matches while allItems
     * still points to the full list.
     */
    public List<UploadingFileModel> allItems;
    public List<UploadingFileModel> displayedItems;
    public Activity activity;
    public UploadFilter filter;


    /**
     * Both the shown list and the full list that filtering reads start as the given list.
     */
    public UploadManagerAdapter(Activity a, List<UploadingFileModel> items) {

        activity = a;
        displayedItems = items;
        allItems = items;

    }

    /**
     * Replaces both lists with the same reference and redraws. It returns the filter field as it
     * stands, which is null until getFilter has been called once.
     */
    public Filter dataChanged(List<UploadingFileModel> items) {


        displayedItems = items;
        allItems = items;

        notifyDataSetChanged();
        return filter;
    }

    @Override
    public Filter getFilter() {
        // Builds the filter lazily and returns the same instance afterwards, so all searches share
        // one UploadFilter.
        if (filter == null) {

            filter = new UploadFilter();

        }
        return filter;
    }

    @Override
    public int getItemCount() {

        if (displayedItems != null)
            return displayedItems.size();
        return 0;
    }

    public void setThumbnail(UploadingFileModel model, SquareImageView thumbnail) {

        // The extension is the text after the last dot, in lower case. For "Photo.JPG" it is
        // "jpg"; a name with no dot makes lastIndexOf return -1, so the whole name is used. A null
        // name throws here.
        String ext = model.getName().substring(model.getName().lastIndexOf(".")+1).toLowerCase(Locale.ROOT);
        if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("bmp")) {

            // Picasso decodes the image file off the UI thread and scales it to 100×100 before
            // placing it in the square view.
            Picasso.get().load(model.getFile()).resize(100,100).into(thumbnail);
        } else {
            // For other types, a drawable named after the extension is looked up (for example
            // "pdf" for report.pdf). getIdentifier returns 0 when no such drawable exists, and the
            // code then falls back to the "unknown" drawable.
            int resourceId = activity.getResources().getIdentifier(ext, "drawable", activity.getPackageName());
            if (resourceId == 0)

                resourceId = activity.getResources().getIdentifier("unknown", "drawable", activity.getPackageName());

            thumbnail.setImageResource(resourceId);
        }

    }

    @Override
    public void onBindViewHolder(UploadViewHolder holder, int position) {
        UploadingFileModel model = displayedItems.get(position);
        holder.fileNameView.setText(model.getName());
        setThumbnail(model, holder.thumbnailView);
    }

    @Override
    public UploadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.upload_manager_row, parent, false);
        return new UploadViewHolder(view);
    }

    public class UploadViewHolder extends RecyclerView.ViewHolder {

        public TextView fileNameView;
        public SquareImageView thumbnailView;


        public UploadViewHolder(View v) {
            super(v);
            ProgressBar uploading_progress = v.findViewById(R.id.upload_progress_id);
            fileNameView = v.findViewById(R.id.upload_file_names);
            TextView progress_size_tv = v.findViewById(R.id.progress_size_tv);
            TextView upload_message_id = v.findViewById(R.id.upload_message_id);
            TextView progress_percent_tv = v.findViewById(R.id.progress_percent_tv);
            thumbnailView = v.findViewById(R.id.thumbnail);
            ImageView upload_play = v.findViewById(R.id.upload_play);
            ImageView upload_pause = v.findViewById(R.id.upload_pause);
            ImageView uploading_cancel = v.findViewById(R.id.upload_cancel);

        }
    }


    public class UploadFilter extends Filter {


        @Override
        public Filter.FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            // A null or empty query skips matching. Otherwise each item is tested by StringMatcher
            // with the raw query and the item's name lower-cased in Locale.ROOT. Items with a null
            // name are never included.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<UploadingFileModel> newItems = new ArrayList<>();

                for (UploadingFileModel item : allItems) {
                    if (item.getName() != null && StringMatcher.matches(constraint, Locale.ROOT, item.getName().toLowerCase(Locale.ROOT))) {

                        newItems.add(item);
                    }
                }


                results.count = newItems.size();
                results.values = newItems;
            } else {

                // With no query, the result is the allItems list itself rather than a copy.
                results.count = allItems.size();
                results.values = allItems;
            }


            return results;
        }

        /**
         * Runs on the UI thread after performFiltering. It makes the result the shown list and
         * redraws all rows.
         */
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            displayedItems = (ArrayList<UploadingFileModel>) results.values;


            notifyDataSetChanged();

        }
    }

}
