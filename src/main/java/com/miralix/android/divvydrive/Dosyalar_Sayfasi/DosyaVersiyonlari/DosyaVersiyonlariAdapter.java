/*
 * Shows a file's versions in a RecyclerView grid, using a big-row layout when the
 * GridLayoutManager has one column and a small-row layout otherwise. Each row shows the version
 * number, date, size and a file icon, and passes row taps and detail-button taps to the listener
 * with the bound position. Filtering reads filteredFiles and publishes into files, which is the
 * list used for binding and counting. dataChanged resets both lists to a new list and refreshes.
 * getItemViewType chooses the layout for each row, and both onCreateViewHolder and
 * onBindViewHolder depend on that choice.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaVersiyonlari;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import text.StringMatcher;
import v7.ViewInflater;

/**
 * Adapter for a file's versions. It shows the rows in files, while the filter always searches
 * filteredFiles, which only the constructor and dataChanged set. A filtered result therefore never narrows the next
 * search.
 */
public class DosyaVersiyonlariAdapter extends RecyclerView.Adapter<DosyaVersiyonlariAdapter.DosyaVersiyonlariViewHolder> implements Filterable {

    /**
     * Rows that are currently bound and counted; each published filter result replaces this list,
     * so it can be a subset of filteredFiles.
     */
    public List<File_Folder> files;
    /**
     * Holds the same reference as files until a filter result is published.
     */
    public List<File_Folder> filteredFiles;
    /**
     * Read on every getItemViewType call, so changing its span count and then notifying the
     * adapter switches the row layout.
     */
    public GridLayoutManager layoutManager;
    /**
     * Created lazily by getFilter, so it stays null until that first call.
     */
    public DosyaVersiyonlariFilter filter;
    public Activity activity;
    public DosyaVeKlasorlerListener listener;

    /**
     * View-type codes returned by getItemViewType: a span count of 1 maps to SPAN_COUNT_THREE
     * (value 2, big rows), and any other span count maps to SPAN_COUNT_ONE (value 1, small rows).
     */
    public static final int SPAN_COUNT_ONE = 1;
    public static final int SPAN_COUNT_THREE = 2;


    /**
     * Receives taps from bound rows; the position passed is the one captured at bind time and
     * indexes files.
     */
    public interface DosyaVeKlasorlerListener {
        public void onItemClick(int position);
        public void onDetailButtonItemClick(View v, int position);
    }


    public DosyaVersiyonlariAdapter(Activity activity, List<File_Folder> files, GridLayoutManager layoutManager, DosyaVeKlasorlerListener listener) {
        this.activity = activity;
        this.files = files;
        this.filteredFiles = files;
        this.layoutManager = layoutManager;
        this.listener = listener;
    }


    /**
     * Points both lists at the same new reference and redraws, which drops any active filter
     * result; the returned filter is null if getFilter has not run yet.
     */
    public Filter dataChanged(List<File_Folder> list) {
        this.files = list;
        this.filteredFiles = list;
        this.notifyDataSetChanged();
        return filter;
    }


    @Override
    public Filter getFilter() {

        if(filter == null) {
            filter = new DosyaVersiyonlariFilter();
        }

        return filter;
    }


    @Override
    public DosyaVersiyonlariViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;

        // Example: with a span count of 1, getItemViewType returns 2, so the big layout is
        // inflated; with a span count of 3 it returns 1 and the small layout is used.
        if(viewType == SPAN_COUNT_THREE) {
            view  = ViewInflater.inflate(parent, R.layout.satir_for_silinendosyalar_big, parent, false);
        } else {
            view  = ViewInflater.inflate(parent, R.layout.satir_for_silinendosyalar_small, parent, false);
        }

        // The holder always receives SPAN_COUNT_THREE, but both of its branches look up the same
        // ids, so either layout binds the same five views.
        DosyaVersiyonlariViewHolder viewHolder = new DosyaVersiyonlariViewHolder(view, SPAN_COUNT_THREE);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        if(layoutManager.getSpanCount() == 1)
            return SPAN_COUNT_THREE;

        return SPAN_COUNT_ONE;
    }

    @Override
    public void onBindViewHolder(final DosyaVersiyonlariViewHolder holder, final int position) {
        // Reads from files, the possibly filtered list, so position stays consistent with
        // getItemCount.
        final File_Folder file = files.get(position);

        // The 50 dp padding goes only on small-layout rows; RecyclerView reuses a holder only
        // within its own view type, so big-layout rows never pick it up.
        if(getItemViewType(position) == SPAN_COUNT_ONE)
            holder.imageView.setPadding(Functions.getInstance(activity).dpToPx(50), Functions.getInstance(activity).dpToPx(50),
                    Functions.getInstance(activity).dpToPx(50), Functions.getInstance(activity).dpToPx(50));

        // Shows the file_version string, a space, then the version number.
        holder.remainingTimeText.setText(activity.getString(R.string.file_version) + " " +  file.getVersiyon());
        Functions.getInstance(activity).setFileImage(holder.imageView, null ,file);
        holder.dateText.setText(file.getTarih());
        holder.sizeText.setText(file.getBoyut());

        // Both listeners capture position at bind time, so if items move without a rebind, the
        // reported position can be out of date.
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDetailButtonItemClick(v, position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });

        if(getItemViewType(position) == SPAN_COUNT_ONE)
            holder.imageView.setPadding(Functions.getInstance(activity).dpToPx(50), Functions.getInstance(activity).dpToPx(50),
                    Functions.getInstance(activity).dpToPx(50), Functions.getInstance(activity).dpToPx(50));
    }



    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can exist before any data arrives.
        return files != null ? files.size() : 0;
    }



    public class DosyaVersiyonlariViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText, remainingTimeText, sizeText;
        public SquareImageView imageView;
        public ImageView detailButton;

        public DosyaVersiyonlariViewHolder(View itemView, int viewType) {
            super(itemView);

            if(viewType == SPAN_COUNT_THREE) {
                dateText = (TextView) itemView.findViewById(R.id.s_date_tv);
                imageView = (SquareImageView) itemView.findViewById(R.id.s_image_iv);
                remainingTimeText = (TextView) itemView.findViewById(R.id.kalan_sure);
                sizeText = (TextView) itemView.findViewById(R.id.s_size_tv);
                detailButton = (ImageView) itemView.findViewById(R.id.detay);
            } else {
                dateText = (TextView) itemView.findViewById(R.id.s_date_tv);
                imageView = (SquareImageView) itemView.findViewById(R.id.s_image_iv);
                remainingTimeText = (TextView) itemView.findViewById(R.id.kalan_sure);
                sizeText = (TextView) itemView.findViewById(R.id.s_size_tv);
                detailButton = (ImageView) itemView.findViewById(R.id.detay);
            }

        }
    }



    /**
     * As with any android.widget.Filter, performFiltering runs on a worker thread and
     * publishResults runs on the UI thread.
     */
    public class DosyaVersiyonlariFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();

            // A null or empty query returns the whole filteredFiles list, which brings back every
            // row.
            if(charSequence == null || charSequence.length() <= 0) {
                filterResults.count = filteredFiles.size();
                filterResults.values = filteredFiles;
            } else {
                List<File_Folder> tempList = new ArrayList<File_Folder>();
                for(File_Folder file : filteredFiles) {
                    // Files without a name can never match, so they are skipped instead of being
                    // lower-cased.
                    if(file.getAdi() == null)
                        continue;

                    // The name is lower-cased with Locale.ROOT before matching, so results do not
                    // depend on the device locale.
                    if(StringMatcher.matches(charSequence, Locale.ROOT, file.getAdi().toLowerCase(Locale.ROOT)) == true)
                        tempList.add(file);
                }

                filterResults.count = tempList.size();
                filterResults.values = tempList;
            }

            return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Only the displayed list is swapped; filteredFiles stays intact for the next query.
            files = (ArrayList<File_Folder>) filterResults.values;
            notifyDataSetChanged();
        }
    };
}
