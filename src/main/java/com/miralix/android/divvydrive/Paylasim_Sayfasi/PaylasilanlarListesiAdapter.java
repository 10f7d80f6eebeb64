/*
 * Shows shares in a RecyclerView whose GridLayoutManager may have one column or several, and picks
 * the row layout to match. Each row shows the shared file's thumbnail and name. The row whose file
 * matches a given notification is highlighted. A row tap goes to itemClick. The detail button
 * opens a bottom sheet whose options call infoClick, detailClick or copyClick. Every callback
 * carries the position captured at bind time, which the listener uses to index the same sharings
 * list.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.Bildirimler_Sayfasi.Notification;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;

public class PaylasilanlarListesiAdapter extends RecyclerView.Adapter<PaylasilanlarListesiAdapter.ViewHolder> {

    /**
     * Used as view-type codes. SPAN_COUNT_THREE (value 2) selects the full row layout, and
     * SPAN_COUNT_ONE (value 1) the small grid cell. getItemViewType also compares the span count
     * against SPAN_COUNT_ONE.
     */
    public static final int SPAN_COUNT_ONE = 1;
    public static final int SPAN_COUNT_THREE = 2;
    public ArrayList<Paylasim> sharings;
    public Activity activity;
    public LayoutInflater inflater;
    public paylasilanlarListesiListener listener;
    /**
     * When non-null, the row whose file ID equals this notification's metadata ID gets the
     * soft-blue background.
     */
    public Notification notification;
    /**
     * Read on every getItemViewType call, so a changed span count changes the layout for rows
     * bound afterwards.
     */
    public GridLayoutManager layoutManager;
    /**
     * When true, the copy option is hidden in every bottom sheet this adapter opens.
     */
    public boolean hideCopy = false;

    public PaylasilanlarListesiAdapter(Activity activity, boolean hideCopy, ArrayList<Paylasim> sharings, Notification notification, GridLayoutManager layoutManager, paylasilanlarListesiListener listener) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.sharings = sharings;
        this.notification = notification;
        this.layoutManager = layoutManager;
        this.listener = listener;
        this.hideCopy = hideCopy;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail, detailButton;
        public TextView name;
        public RelativeLayout row;

        /**
         * The two layouts use different view IDs, so the holder must get the same viewType that
         * chose the inflated layout, or its fields end up null.
         */
        public ViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            if (viewType == SPAN_COUNT_THREE) {
                thumbnail = itemView.findViewById(R.id.dosyaturu);
                row = itemView.findViewById(R.id.relative);
                name = itemView.findViewById(R.id.dosyaadi);
                detailButton = itemView.findViewById(R.id.detail);
            } else {
                // The cast requires the s_image_iv view to be a SquareImageView. In this layout
                // the file name goes into the kalan_sure view.
                thumbnail = (SquareImageView) itemView.findViewById(R.id.s_image_iv);
                name = itemView.findViewById(R.id.kalan_sure);
                detailButton = itemView.findViewById(R.id.detay);
                row = itemView.findViewById(R.id.fileLine);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        if (sharings != null) return sharings.size();
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item ID.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: span count 1 gives view type 2 and the full row layout satir_for_paylasim. Span
        // count 3, or any value other than 1, gives view type 1 and the small layout.
        if (layoutManager.getSpanCount() == SPAN_COUNT_ONE) return SPAN_COUNT_THREE;
        else return SPAN_COUNT_ONE;
    }

    public void initBottomSheet(final int position) {
        View view = inflater.inflate(R.layout.bottom_sheet_paylasim, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(view);
        dialog.show();

        // Detail calls infoClick, cancel calls detailClick and copy calls copyClick; vazgec only
        // closes the sheet. Each option closes the sheet before calling the listener.
        LinearLayout detailLayout, cancelLayout, copyLayout, vazgecLayout;
        detailLayout = dialog.findViewById(R.id.detail);
        cancelLayout = dialog.findViewById(R.id.cancel);
        copyLayout = dialog.findViewById(R.id.copy);
        vazgecLayout = dialog.findViewById(R.id.vazgec);

        // GONE removes the copy option from the layout entirely, so the other options close up
        // with no gap.
        if (hideCopy) {
            copyLayout.setVisibility(View.GONE);
        }

        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.infoClick(position);
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.detailClick(position);
            }
        });

        vazgecLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.copyClick(position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == SPAN_COUNT_THREE) {
            view = v7.ViewInflater.inflate(parent, R.layout.satir_for_paylasim, parent, false);
        } else {
            view = v7.ViewInflater.inflate(parent, R.layout.satir_for_silinendosyalar_small, parent, false);
        }
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        final Paylasim paylasim = sharings.get(position);
        Functions.getInstance(activity).setFileImage(viewHolder.thumbnail, null, paylasim.getFile());
        // Padding 10 is applied on every bind and raised to 100 below for the small grid cell.
        viewHolder.thumbnail.setPadding(10, 10, 10, 10);

        viewHolder.name.setText(paylasim.getFile().getAdi());

        if (getItemViewType(position) == SPAN_COUNT_ONE) {
            viewHolder.thumbnail.setPadding(100, 100, 100, 100);
        }

        // Listeners are replaced on each bind, so a recycled holder reports the position it now
        // shows.
        viewHolder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initBottomSheet(position);
            }
        });

        viewHolder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemClick(position);
            }
        });

        // Both branches set a background, so a recycled row never keeps the highlight of a row it
        // showed before. Once a notification is set, its getDosyaMetaDataID must be non-null,
        // since equals is called on it.
        if ((notification != null) && (notification.getDosyaMetaDataID().equals(paylasim.getFile().getId()))) {
            viewHolder.row.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_softblue_rounded_gray));
        } else {
            viewHolder.row.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_white_rounded_gray));
        }
    }

    /**
     * Each callback receives the position of the tapped row. The bottom sheet's cancel option maps
     * to detailClick.
     */
    public interface paylasilanlarListesiListener {
        void infoClick(int position);

        void detailClick(int position);

        void copyClick(int position);

        void itemClick(int position);
    }
}
