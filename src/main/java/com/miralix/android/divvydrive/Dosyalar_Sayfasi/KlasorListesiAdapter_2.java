/*
 * Shows a list of File_Folder items in a RecyclerView grid, using a large row layout when the grid
 * has one column and a small cell otherwise, and gives items found in the selected list a
 * different background. Taps, long presses and detail-button presses go to a
 * DosyaVeKlasorlerListener by adapter position. A Filter narrows the shown list by name, searching
 * the source list that dataChanged stores, and publishes the result back into the shown list.
 * refreshAdapter swaps the shown list and selection without touching that source.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import text.StringMatcher;
import v7.ViewInflater;

public class KlasorListesiAdapter_2 extends RecyclerView.Adapter<KlasorListesiAdapter_2.FolderViewHolder> implements Filterable {
    /**
     * Each constant's value is a view type code, not a span count: getItemViewType returns
     * SPAN_COUNT_THREE (2) for a one-column grid and SPAN_COUNT_ONE (1) for any other span count.
     */
    public static final int SPAN_COUNT_ONE = 1;
    public static final int SPAN_COUNT_THREE = 2;
    public DosyaVeKlasorlerListener listener;
    public GridLayoutManager layoutManager;
    /**
     * folders is what gets bound and counted; allFolders is the filter's source and is set only by
     * dataChanged; selectedFolders decides which items get the highlighted background.
     */
    public List<File_Folder> folders, allFolders, selectedFolders;
    public String sessionId;
    public Activity activity;
    public FolderFilter filter;
    /**
     * When true, item taps show no progress indicator; it is read at tap time and again when the
     * delayed re-enable runs.
     */
    public boolean isMultiSelect = false;

    public KlasorListesiAdapter_2(Activity activity, List<File_Folder> folders, String sessionId, GridLayoutManager layoutManager, List<File_Folder> selectedFolders, DosyaVeKlasorlerListener listener) {
        this.activity = activity;
        this.folders = folders;
        this.sessionId = sessionId;
        this.layoutManager = layoutManager;
        this.listener = listener;
        this.selectedFolders = selectedFolders;
    }

    // Replaces the shown list and the filter's source list.
    public Filter dataChanged(List<File_Folder> folders, String sessionId) {
        // Both fields point to the same list, so an empty search afterwards restores exactly this
        // list. The returned value is the filter field as it stands, which is null until getFilter
        // has run once.
        this.folders = folders;
        this.allFolders = folders;
        this.sessionId = sessionId;
        notifyDataSetChanged();

        return filter;
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first use and then reused, so later calls and dataChanged hand
        // out the same instance.
        if (filter == null) {
            filter = new FolderFilter();
            return filter;
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return folders != null ? folders.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is read on every bind, so changing the layout manager's span count and
        // then notifying the adapter switches items between the big and small layouts.
        if (layoutManager.getSpanCount() == SPAN_COUNT_ONE)
            return SPAN_COUNT_THREE;
        else
            return SPAN_COUNT_ONE;
    }

    /**
     * Only the shown list and selection change; allFolders keeps the list from dataChanged, so the
     * next filter run searches that list again.
     */
    public void refreshAdapter(List<File_Folder> folders, List<File_Folder> selectedFolders) {
        this.folders = folders;
        this.selectedFolders = selectedFolders;
        notifyDataSetChanged();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull FolderViewHolder holder, int position) {
        final File_Folder folder = folders.get(position);

        holder.remainingTimeText.setText(folder.getAdi());
        holder.dateText.setText(folder.getTarih());
        holder.sizeText.setText(folder.getBoyut());

        // The list's contains check picks the background. Both branches set it because recycled
        // holders keep the previous item's background.
        if (selectedFolders.contains(folder)) {
            holder.fileLine.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_softblue_rounded_gray));
        } else {
            holder.fileLine.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_white_rounded_gray));
        }

        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, not the holder's current adapter
                // position.
                listener.onDetailButtonItemClick(view, position);
            }
        });

        // Items with no file type get a small image padding of 10 pixels per side.
        if (folder.getDosyaTuru() == null) {
            holder.imageView.setPadding(10, 10, 10, 10);
        }

        // The address is built from the media service base, the session ID and the temp ID. It is
        // stored on the item before setFileImage runs, so it is in place when the image is set.
        if (folder.getDosyaTempID() != null && !folder.getDosyaTempID().equals("00000000-0000-0000-0000-000000000000")) {
            // Thumbnail address on the media service for files that have a temp ID.
            folder.setThumbnailYolu(ServiceUrls.getInstance().getMedyaShowAdresi() + "/MedyaShowApi/api/Resim/ThumbnailGoster?sid=" + sessionId + "&tid=" + folder.getDosyaTempID());
        }

        // Only multi-column cells get the large padding of 100 pixels per side.
        if (getItemViewType(position) == SPAN_COUNT_ONE)
            holder.imageView.setPadding(100, 100, 100, 100);

        if (folder.isDosyaKilitliMi())
            holder.lockIcon.setVisibility(View.VISIBLE);
        else
            holder.lockIcon.setVisibility(View.GONE);

        Functions.getInstance(activity).setFileImage(holder.imageView, null, folder);
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        if (viewType == SPAN_COUNT_THREE) // Big row layout for the single-column grid.
            view = ViewInflater.inflate(parent, R.layout.satir_for_silinendosyalar_big, parent, false);
        else // Small cell layout for the multi-column grid.
            view = ViewInflater.inflate(parent, R.layout.satir_for_silinendosyalar_small, parent, false);

        return new FolderViewHolder(view, viewType);
    }

    /**
     * Both view types are read through the same view IDs, so each layout must define all of them.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
        public SquareImageView imageView;
        public TextView dateText, remainingTimeText, sizeText;
        public ImageView detailButton;
        public ImageView lockIcon;
        public RelativeLayout fileLine;

        public FolderViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == SPAN_COUNT_THREE) {
                dateText = itemView.findViewById(R.id.s_date_tv);
                imageView = itemView.findViewById(R.id.s_image_iv);
                remainingTimeText = itemView.findViewById(R.id.kalan_sure);
                sizeText = itemView.findViewById(R.id.s_size_tv);
                detailButton = itemView.findViewById(R.id.detay);
                lockIcon = itemView.findViewById(R.id.isLocked);
                fileLine = itemView.findViewById(R.id.fileLine);
                RelativeLayout tt12 = itemView.findViewById(R.id.fileLineId);
            } else {
                dateText = itemView.findViewById(R.id.s_date_tv);
                imageView = itemView.findViewById(R.id.s_image_iv);
                remainingTimeText = itemView.findViewById(R.id.kalan_sure);
                sizeText = itemView.findViewById(R.id.s_size_tv);
                detailButton = itemView.findViewById(R.id.detay);
                lockIcon = itemView.findViewById(R.id.isLocked);
                fileLine = itemView.findViewById(R.id.fileLine);
                RelativeLayout tt12 = itemView.findViewById(R.id.fileLineId);
            }
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            final CircularProgress circularProgress = new CircularProgress(activity);

            // No progress indicator is shown in multi-select mode.
            if (!isMultiSelect)
                circularProgress.ShowCircularProgress();

            int position = getAdapterPosition();
            listener.onItemClick(position);

            // The item is disabled before the delay and re-enabled 200 ms later through a Handler
            // on the current (main) thread, so a second tap cannot reach the listener during that
            // window.
            itemView.setEnabled(false);
            itemView.setClickable(false);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (!isMultiSelect) {
                        // The indicator is dismissed only if it is still showing.
                        if (circularProgress != null && circularProgress.isShowing())
                            if (circularProgress.isShowing())
                                circularProgress.DismissCircularProgress();
                    }
                    itemView.setEnabled(true);
                    itemView.setClickable(true);
                }
            }, 200);
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            listener.onItemLongClick(position);
            // Returning true consumes the long press, so the view does not also report a normal
            // click for it.
            return true;
        }
    }

    public interface DosyaVeKlasorlerListener {
        void onItemClick(int position);

        void onItemLongClick(int position);

        void onDetailButtonItemClick(View view, int position);
    }

    public class FolderFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence keyword) {
            FilterResults filterResults = new FilterResults();

            // A null or empty keyword returns allFolders unchanged as the result.
            if (keyword != null && keyword.length() > 0) {
                ArrayList<File_Folder> tampList = new ArrayList<>();

                // For example, with names "Report", null and "Photos" and keyword "rep", the
                // null-named item is skipped. Only "report" and "photos" are tested, and the count
                // is however many of those StringMatcher accepts.
                for (File_Folder f : allFolders) {
                    if (f.getAdi() != null) {
                        String folderName = f.getAdi();

                        // Only the folder name is lowercased with Locale.ROOT; the keyword is
                        // passed to StringMatcher as given.
                        if (StringMatcher.matches(keyword, Locale.ROOT, folderName.toLowerCase(Locale.ROOT)))
                            tampList.add(f);
                    }
                }

                filterResults.count = tampList.size();
                filterResults.values = tampList;
            } else {
                filterResults.count = allFolders.size();
                filterResults.values = allFolders;
            }

            return filterResults;
        }

        @Override
        public void publishResults(CharSequence keyword, FilterResults filterResults) {
            // Runs on the UI thread and replaces the shown list with the result, which is
            // allFolders itself when the keyword was empty.
            folders = (ArrayList<File_Folder>) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
