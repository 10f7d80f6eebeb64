/*
 * RecyclerView adapter that shows File_Folder entries as rows or grid cells and narrows them by a
 * name search. The layout manager's span count picks the view type, and the view type picks the
 * row layout. Bind fills in the name, sets the image through Functions and adds two click handlers
 * that report the bound position to the listener. dataChanged sets both the full list and the
 * shown list. The filter matches against the full list and swaps only the shown list, so clearing
 * the query brings every entry back.
 */
package com.miralix.android.divvydrive.PaylasilanKlasorler;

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

public class PaylasilanDosyaVeKlasorlerAdapter extends RecyclerView.Adapter<PaylasilanDosyaVeKlasorlerAdapter.FolderViewHolder> implements Filterable {

    /**
     * Shown list and full list. After dataChanged both point to the same list object, and a filter
     * result then replaces only displayedFolders.
     */
    public List<File_Folder> displayedFolders, allFolders;
    public static final int SPAN_COUNT_ONE = 1;
    public static final int SPAN_COUNT_THREE = 2;
    public GridLayoutManager layoutManager;
    public FolderFilter folderFilter;
    public DosyaVeKlasorlerListener listener;
    public Activity activity;

    public PaylasilanDosyaVeKlasorlerAdapter(Activity activity, List<File_Folder> displayedFolders, GridLayoutManager layoutManager, DosyaVeKlasorlerListener listener) {
        this.activity = activity;
        this.displayedFolders = displayedFolders;
        this.layoutManager = layoutManager;
        this.listener = listener;
    }

    /**
     * Replaces the data and redraws. It must run before any filtering, since only it sets
     * allFolders. It returns folderFilter, which is null until getFilter has been called once.
     */
    public Filter dataChanged(List<File_Folder> folders) {
        this.displayedFolders = folders;
        this.allFolders = folders;
        notifyDataSetChanged();
        return folderFilter;
    }

    @Override
    public PaylasilanDosyaVeKlasorlerAdapter.FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        // Type SPAN_COUNT_THREE, which getItemViewType gives for a one-column layout manager, gets
        // the big row layout; any other type gets the small one.
        if (viewType == SPAN_COUNT_THREE) {
            view = ViewInflater.inflate(parent, R.layout.satir_for_silinendosyalar_big, parent, false);
        } else {
            view = ViewInflater.inflate(parent, R.layout.satir_for_silinendosyalar_small, parent, false);
        }
        return new PaylasilanDosyaVeKlasorlerAdapter.FolderViewHolder(view, SPAN_COUNT_THREE);
    }


    @Override
    public void onBindViewHolder(PaylasilanDosyaVeKlasorlerAdapter.FolderViewHolder holder, int i) {
        // position is fixed at bind time, so the click handlers pass an index into
        // displayedFolders as it stood then. A filter change calls notifyDataSetChanged, which
        // rebinds the rows and so refreshes the captured index.
        final int position = i;
        final File_Folder file_folder = displayedFolders.get(i);

        // Grid cells get 50dp padding around the image on all four sides. RecyclerView keeps
        // holders per view type, so a big-layout holder never receives this padding.
        if (getItemViewType(position) == SPAN_COUNT_ONE) {
            holder.imageView.setPadding(Functions.getInstance(activity).dpToPx(50), Functions.getInstance(activity).dpToPx(50), Functions.getInstance(activity).dpToPx(50), Functions.getInstance(activity).dpToPx(50));
        }

        holder.nameView.setText(file_folder.getAdi());
        Functions.getInstance(activity).setFileImage(holder.imageView, null, file_folder);


        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDetailButtonItemClick(view, position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });


        if (getItemViewType(position) == SPAN_COUNT_ONE) {
            holder.imageView.setPadding(Functions.getInstance(activity).dpToPx(50), Functions.getInstance(activity).dpToPx(50), Functions.getInstance(activity).dpToPx(50), Functions.getInstance(activity).dpToPx(50));
        }
    }

    @Override
    public int getItemCount() {
        return displayedFolders != null ? displayedFolders.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the span count to a view type. Example: span count 1 equals SPAN_COUNT_ONE, so this
        // returns SPAN_COUNT_THREE (2), which means the big layout. Span count 3 returns
        // SPAN_COUNT_ONE (1), the small layout with padding.
        return layoutManager.getSpanCount() == SPAN_COUNT_ONE ? SPAN_COUNT_THREE : SPAN_COUNT_ONE;
    }

    @Override
    public Filter getFilter() {
        if (folderFilter == null)
            folderFilter = new FolderFilter();

        return folderFilter;
    }

    public class FolderFilter extends Filter {

        /**
         * Android's Filter runs this on a worker thread and then runs publishResults on the UI
         * thread. allFolders must already be set by dataChanged.
         */
        @Override
        public FilterResults performFiltering(CharSequence query) {
            FilterResults results = new FilterResults();
            ArrayList<File_Folder> filteredFolders = new ArrayList<>();

            if (query != null && query.length() > 0) {
                // An entry can match only through a non-null name. The name is lower-cased with
                // Locale.ROOT and passed to StringMatcher with the query, and entries whose name
                // is null are never added.
                for (File_Folder folder : allFolders) {
                    if (folder.getDosyaTuru() != null && folder.getDosyaTuru() == null && folder.getAdi() != null) {
                        if (StringMatcher.matches(query, Locale.ROOT, folder.getAdi().toLowerCase(Locale.ROOT))) {
                            filteredFolders.add(folder);
                        }
                    }else{
                        if (folder.getAdi() != null) {
                            if (StringMatcher.matches(query, Locale.ROOT, folder.getAdi().toLowerCase(Locale.ROOT))) {
                                filteredFolders.add(folder);
                            }
                        }
                    }


                }

                results.count = filteredFolders.size();
                results.values = filteredFolders;
            } else {
                // An empty or null query returns allFolders itself, not a copy, so the shown list
                // becomes the full list object again.
                results.count = allFolders.size();
                results.values = allFolders;
            }

            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The cast needs the list given to dataChanged to be an ArrayList whenever the query
            // is empty, since that list is then passed through as it is.
            displayedFolders = (ArrayList<File_Folder>) filterResults.values;
            notifyDataSetChanged();
        }
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public SquareImageView imageView;
        public TextView nameView;
        public ImageView detailButton;
        public FolderViewHolder(View v, int viewType) {
            super(v);
            if (viewType == SPAN_COUNT_THREE) {
                TextView dateView = (TextView) v.findViewById(R.id.s_date_tv);
                imageView = (SquareImageView) v.findViewById(R.id.s_image_iv);
                nameView = (TextView) v.findViewById(R.id.kalan_sure);
                TextView sizeView = (TextView) v.findViewById(R.id.s_size_tv);
                detailButton = (ImageView) v.findViewById(R.id.detay);
            } else {
                TextView dateView = (TextView) v.findViewById(R.id.s_date_tv);
                imageView = (SquareImageView) v.findViewById(R.id.s_image_iv);
                nameView = (TextView) v.findViewById(R.id.kalan_sure);
                TextView sizeView = (TextView) v.findViewById(R.id.s_size_tv);
                detailButton = (ImageView) v.findViewById(R.id.detay);
            }
        }
    }

    /**
     * Callbacks for row taps and for the detail button. Both receive an index into the adapter's
     * shown list as bound, not into the full list.
     */
    public interface DosyaVeKlasorlerListener {
         void onItemClick(int position);
         void onDetailButtonItemClick(View view, int position);
    }
}
