/*
 * RecyclerView adapter that shows File_Folder items as grid rows and narrows them with a search
 * filter. folders is the displayed list and sourceFolders the full set; both point to the same
 * list after construction or dataChanged, and FolderFilter rebuilds folders from sourceFolders.
 * The row layout follows the GridLayoutManager span count through getItemViewType.
 * onBindViewHolder fills the name, the image and the click handlers, and reports taps by position
 * to DosyaVeKlasorlerListener. Thumbnail URLs for the media show service are built from the
 * session id and each item's temp id.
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
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Utils.Functions;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import text.StringMatcher;
import v7.ViewInflater;

public class PaylasilanKlasorlerAdapter
        extends RecyclerView.Adapter<PaylasilanKlasorlerAdapter.FolderViewHolder>
        implements Filterable {

    /**
     * These are used as view types, not column counts: SPAN_COUNT_ONE (1) selects the small row
     * layout and SPAN_COUNT_THREE (2) the big one.
     */
    public static final int SPAN_COUNT_ONE = 1;
    public static final int SPAN_COUNT_THREE = 2;
    public Activity activity;
    public List<File_Folder> folders;
    /**
     * Holds the unfiltered list; filtering replaces only folders, so an empty query can bring this
     * list back.
     */
    public List<File_Folder> sourceFolders;
    public String sessionId;
    public FolderFilter folderFilter;
    public GridLayoutManager layoutManager;
    public DosyaVeKlasorlerListener listener;

    public PaylasilanKlasorlerAdapter(Activity activity,
                                      List<File_Folder> folders,
                                      String sessionId,
                                      GridLayoutManager layoutManager,
                                      DosyaVeKlasorlerListener listener) {
        this.activity = activity;
        this.folders = folders;
        this.sourceFolders = folders;
        this.sessionId = sessionId;
        this.layoutManager = layoutManager;
        this.listener = listener;
    }

    /**
     * Points both lists at the new data, which drops any earlier filter result, and refreshes
     * every row. It returns the cached filter, which stays null until getFilter has been called
     * once.
     */
    public Filter dataChanged(List<File_Folder> folders, String sessionId) {
        this.folders = folders;
        this.sourceFolders = folders;
        this.sessionId = sessionId;
        notifyDataSetChanged();
        return this.folderFilter;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards, so dataChanged can hand back the same
        // instance.
        if (folderFilter == null) {
            folderFilter = new FolderFilter();
        }
        return folderFilter;
    }

    @Override
    public int getItemCount() {
        if (folders != null)
            return folders.size();
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A one-column grid yields SPAN_COUNT_THREE (2), the big layout. Any other span count, for
        // example 3, yields SPAN_COUNT_ONE (1), the small layout, whose thumbnails get 50dp
        // padding when bound.
        return (layoutManager.getSpanCount() == SPAN_COUNT_ONE) ? SPAN_COUNT_THREE : SPAN_COUNT_ONE;

    }

    public class FolderViewHolder extends
            RecyclerView.ViewHolder {

        public SquareImageView thumbnail;
        public TextView nameText;
        public ImageView detailButton;

        public FolderViewHolder(View view, int viewType) {
            super(view);
            TextView modificationText, sizeText;


            // Both branches look up the same view ids, so the fields are filled the same way
            // whichever row layout was inflated.
            if (viewType == SPAN_COUNT_THREE) {
                modificationText = view.findViewById(R.id.s_date_tv);
                thumbnail = view.findViewById(R.id.s_image_iv);
                nameText = view.findViewById(R.id.kalan_sure);
                sizeText = view.findViewById(R.id.s_size_tv);
                detailButton = view.findViewById(R.id.detay);
            } else {
                modificationText = view.findViewById(R.id.s_date_tv);
                thumbnail = view.findViewById(R.id.s_image_iv);
                nameText = view.findViewById(R.id.kalan_sure);
                sizeText = view.findViewById(R.id.s_size_tv);
                detailButton = view.findViewById(R.id.detay);
            }

        }

    }

    @Override
    public void onBindViewHolder(final FolderViewHolder folderViewHolder, final int position) {
        final File_Folder f = folders.get(position);

        //Build the thumbnail path for the media show api
        if (f.getDosyaTempID() != null && !f.getDosyaTempID().equals("00000000-0000-0000-0000-000000000000") && sessionId != null) {

            // The URL is written into the model itself, so it stays on the File_Folder after
            // binding. Rows with no temp id or no session keep whatever thumbnail path they
            // already had.
            f.setThumbnailYolu(ServiceUrls.getInstance().getMedyaShowAdresi() + "/MedyaShowApi/api/Resim/ThumbnailGoster?sid=" + sessionId + "&tid=" + f.getDosyaTempID());

        }
        // Only small-layout rows get 50dp padding on all four sides, converted to pixels for the
        // screen density.
        if (getItemViewType(position) == SPAN_COUNT_ONE) {
            folderViewHolder.thumbnail.setPadding(
                    Functions.getInstance(activity).dpToPx(50),
                    Functions.getInstance(activity).dpToPx(50),
                    Functions.getInstance(activity).dpToPx(50),
                    Functions.getInstance(activity).dpToPx(50)
            );
        }
        folderViewHolder.nameText.setText(f.getAdi());
        //shared root folders have neither a file type nor a parent id
        if (f.getDosyaTuru() != null || f.getUstId() != null) {
            Functions.getInstance(activity).setFileImage(
                    folderViewHolder.thumbnail
                    , null
                    , f
            );
        } else {
            Picasso.get().load(R.drawable.folder_shared).into(folderViewHolder.thumbnail);
        }
        // Both listeners capture the position at bind time and report that index, not the item, to
        // the listener.
        folderViewHolder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDetailButtonItemClick(view, position);
            }
        });
        folderViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
        if (getItemViewType(position) == SPAN_COUNT_ONE) {
            folderViewHolder.thumbnail.setPadding(
                    Functions.getInstance(activity).dpToPx(50),
                    Functions.getInstance(activity).dpToPx(50),
                    Functions.getInstance(activity).dpToPx(50),
                    Functions.getInstance(activity).dpToPx(50)
            );
        }

    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // Big layout for a one-column grid and small layout otherwise, matching getItemViewType.
        if (viewType == SPAN_COUNT_THREE) {
            view = ViewInflater.inflate(viewGroup,
                    R.layout.satir_for_silinendosyalar_big,
                    viewGroup,
                    false);
        } else {
            view = ViewInflater.inflate(viewGroup,
                    R.layout.satir_for_silinendosyalar_small,
                    viewGroup,
                    false);
        }

        // The holder always receives SPAN_COUNT_THREE; its branches read identical ids, so either
        // inflated layout is bound the same way.
        return new FolderViewHolder(view, SPAN_COUNT_THREE);
    }

    /**
     * Positions passed here index the folders list as it was when the row was bound, which may be
     * a filtered list.
     */
    public interface DosyaVeKlasorlerListener {
        void onItemClick(int position);
        void onDetailButtonItemClick(View view, int position);
    }

    /**
     * As with android.widget.Filter, performFiltering runs off the UI thread and publishResults
     * runs on it. Matching always reads sourceFolders, so changing the query starts again from the
     * full list.
     */
    public class FolderFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence subString) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query returns the full source list unchanged.
            if (subString != null && subString.length() > 0) {
                ArrayList<File_Folder> tempList = new ArrayList<File_Folder>();
                // keep the folders whose name matches the search text
                for (File_Folder note : sourceFolders) {
                    // Folders without a name can never match and are skipped.
                    if (note.getAdi() == null) {
                        continue;
                    }
                    // The name is lower-cased with Locale.ROOT before StringMatcher compares it
                    // with the query; for example, a folder named Reports is tested as reports.
                    if (StringMatcher.matches(subString, Locale.ROOT, note.getAdi().toLowerCase(Locale.ROOT))) {
                        tempList.add(note);
                    }
                }

                filterResults.count = tempList.size();
                filterResults.values = tempList;
            } else {
                filterResults.count = sourceFolders.size();
                filterResults.values = sourceFolders;
            }
            return filterResults;
        }


        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Only folders is replaced; sourceFolders keeps the full list for later queries.
            folders = (ArrayList<File_Folder>) results.values;
            notifyDataSetChanged();
        }

    }
}
