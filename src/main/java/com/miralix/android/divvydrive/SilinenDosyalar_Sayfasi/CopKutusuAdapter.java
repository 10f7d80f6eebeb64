/*
 * Lists deleted files in a RecyclerView backed by a GridLayoutManager. The row layout follows the
 * manager's current span count, selected files are highlighted, and files can be filtered by name.
 * getItemViewType reads the span count on each create and bind, so changing the span count and
 * then calling notifyDataSetChanged switches the layouts. files holds the rows shown. dataChanged
 * also stores its list in filteredFiles, which CopKutusuFilter searches, and publishResults
 * replaces files with the matches. Taps on a row and on its detail button go to the
 * CopKutusuListener with the bound position.
 */
package com.miralix.android.divvydrive.SilinenDosyalar_Sayfasi;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import text.StringMatcher;
import v7.ViewInflater;

public class CopKutusuAdapter extends RecyclerView.Adapter<CopKutusuAdapter.CopKutusuViewHolder> implements Filterable {
    /**
     * Used as a view-type value, not a span count: 2 selects the big row layout, and
     * SPAN_COUNT_ONE (1) selects the small one.
     */
    public static final int SPAN_COUNT_THREE = 2;
    public static final int SPAN_COUNT_ONE = 1;
    public List<File_Folder> files;
    public Activity activity;
    public GridLayoutManager layoutManager;
    public CopKutusuListener listener;
    /**
     * Matched with contains, so the highlight depends on File_Folder equality. A null or empty
     * list highlights nothing.
     */
    public List<File_Folder> selectedFiles;
    public boolean isMultiSelect = false;
    public CopKutusuFilter filter;
    /**
     * Set only by dataChanged. CopKutusuFilter searches this list, so dataChanged has to run
     * before any filtering.
     */
    public List<File_Folder> filteredFiles;

    public CopKutusuAdapter(Activity activity, List<File_Folder> files, GridLayoutManager layoutManager, CopKutusuListener listener, List<File_Folder> selectedFiles) {
        this.activity = activity;
        this.files = files;
        this.layoutManager = layoutManager;
        this.listener = listener;
        this.selectedFiles = selectedFiles;
    }

    public Filter dataChanged(List<File_Folder> files)
    {
        this.files = files;
        this.filteredFiles = files;
        this.notifyDataSetChanged();
        return filter;
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
        {
            filter = new CopKutusuFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        if (this.files != null) {
            return this.files.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A span count of 1 gives type 2 (big layout); any other count, for example 3, gives type
        // 1 (small layout).
        if (layoutManager.getSpanCount() == SPAN_COUNT_ONE)
            return SPAN_COUNT_THREE;

        return SPAN_COUNT_ONE;
    }

    /**
     * Unlike dataChanged, this leaves filteredFiles alone, so a later search still looks in the
     * list last passed to dataChanged.
     */
    public void refreshAdapter(List<File_Folder> files, List<File_Folder> selectedFiles){
        this.files = files;
        this.selectedFiles = selectedFiles;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final CopKutusuViewHolder holder, final int position) {
        final File_Folder file = files.get(position);

        if (getItemViewType(position) == SPAN_COUNT_ONE) {
            // Rows with the small layout get 50 dp of padding on every side of the icon, converted
            // to pixels for the screen density by dpToPx.
            holder.imageView.setPadding(Functions.getInstance(activity).dpToPx(50), Functions.getInstance(activity).dpToPx(50), Functions.getInstance(activity).dpToPx(50), Functions.getInstance(activity).dpToPx(50));
        }

        holder.remainingTimeView.setText(file.getAdi());
        Functions.getInstance(activity).setFileImage(holder.imageView, null, file);
        holder.dateView.setText(file.getTarih());
        holder.sizeView.setText(file.getBoyut());

        // Both listeners capture the bind-time position. A tap on lineLayout is reported as
        // onItemLongClick, the same call that onLongClick makes.
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onDetailButtonItemClick(holder.detailButton, position);
            }
        });

        holder.lineLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onItemLongClick(position);
            }
        });

        // Both the highlight and the plain background are set explicitly, so a recycled row does
        // not keep another file's highlight.
        if (selectedFiles != null && selectedFiles.size() > 0 && selectedFiles.contains(file)) {
            holder.lineLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_softblue_rounded_gray));
        } else {
            holder.lineLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_white_rounded_gray));
        }
    }

    @Override
    public CopKutusuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View foldersItemView;

        if (viewType == SPAN_COUNT_THREE) {
            foldersItemView = ViewInflater.inflate(parent, R.layout.satir_for_silinendosyalar_big, parent,false);
        } else {
            foldersItemView = ViewInflater.inflate(parent, R.layout.satir_for_silinendosyalar_small, parent,false);
        }

        // Both layouts are built with mode SPAN_COUNT_THREE. The two constructor branches look up
        // the same ids, so they fill the same fields either way.
        CopKutusuViewHolder cvh = new CopKutusuViewHolder(foldersItemView, SPAN_COUNT_THREE);

        return cvh;
    }

    public class CopKutusuViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {

        public RelativeLayout lineLayout;

        public TextView sizeView, dateView, remainingTimeView;
        public SquareImageView imageView;
        public ImageView detailButton;

        public CopKutusuViewHolder(View itemView, int mode) {
            super(itemView);

            if (mode == SPAN_COUNT_THREE) {
                dateView = (TextView) itemView.findViewById(R.id.s_date_tv);
                imageView = (SquareImageView) itemView.findViewById(R.id.s_image_iv);
                remainingTimeView = (TextView) itemView.findViewById(R.id.kalan_sure);
                sizeView = (TextView) itemView.findViewById(R.id.s_size_tv);
                detailButton = (ImageView) itemView.findViewById(R.id.detay);
                lineLayout = (RelativeLayout) itemView.findViewById(R.id.fileLine);

            } else {
                dateView = (TextView) itemView.findViewById(R.id.s_date_tv);
                imageView = (SquareImageView) itemView.findViewById(R.id.s_image_iv);
                remainingTimeView = (TextView) itemView.findViewById(R.id.kalan_sure);
                sizeView = (TextView) itemView.findViewById(R.id.s_size_tv);
                detailButton = (ImageView) itemView.findViewById(R.id.detay);
                lineLayout = (RelativeLayout) itemView.findViewById(R.id.fileLine);

            }
        }

        @Override
        public void onClick(View view) {
            // Outside multi-select, a progress indicator is shown now and dismissed in the delayed
            // task below.
            final CircularProgress circularProgress = new CircularProgress(activity);

            if (!isMultiSelect) {
                circularProgress.ShowCircularProgress();
            }

            // getAdapterPosition gives the row's position at tap time rather than at bind time.
            int i = getAdapterPosition();
            listener.onItemClick(i);

            // Block repeated taps until the delayed re-enable runs
            itemView.setEnabled(false);
            itemView.setClickable(false);
            Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                public void run() {
                    if (!isMultiSelect) {
                        if (circularProgress != null && circularProgress.isShowing() && circularProgress.isShowing()) {
                            circularProgress.DismissCircularProgress();
                        }
                    }

                    // Re-enabling runs 2000 ms later through a Handler on the calling thread's
                    // looper, so a row accepts at most one tap every two seconds.
                    itemView.setEnabled(true);
                    itemView.setClickable(true);
                }
            }, 2000);
        }

        @Override
        public boolean onLongClick(View v) {
            int i = getAdapterPosition();
            listener.onItemLongClick(i);

            // Returning true consumes the long press, so no click is delivered after it.
            return true;
        }
    }

    public interface CopKutusuListener {
        void onItemClick(int position);

        void onItemLongClick(int position);

        void onDetailButtonItemClick(ImageView v, int position);
    }

    public class CopKutusuFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            // A null or empty constraint returns filteredFiles unchanged. Otherwise a file is kept
            // if its name, lowercased in Locale.ROOT, passes StringMatcher.matches. Files without
            // a name are skipped.
            if (constraint != null && constraint.length() > 0) {
                List<File_Folder> temp = new ArrayList<>();

                for (File_Folder link : filteredFiles) {
                    if (link.getAdi() != null && StringMatcher.matches(constraint, Locale.ROOT,link.getAdi().toLowerCase(Locale.ROOT))) {
                        temp.add(link);
                    }
                }

                filterResults.count = temp.size();
                filterResults.values = temp;
            } else {
                filterResults.count = filteredFiles.size();
                filterResults.values = filteredFiles;
            }

            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces only the shown list. filteredFiles keeps the full set, so clearing the
            // query shows every file again.
            files = (ArrayList<File_Folder>) results.values;
            notifyDataSetChanged();
        }
    }
}
