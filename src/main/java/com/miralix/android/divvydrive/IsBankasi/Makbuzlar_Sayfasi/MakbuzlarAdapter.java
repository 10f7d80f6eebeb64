/*
 * Binds a list of receipts to rows showing the transaction date and the total collected. Both the
 * row view and its makbuzLine layout report the tapped position to the CustomItemClickListener.
 * The caller uses that position to pick the receipt. getItemCount decides how many rows exist,
 * using the list size or the maxItems cap.
 */
package com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi.model.clsMakbuzBilgileri;
import com.miralix.android.divvydrive.R;

import java.util.List;

import v7.ViewInflater;

public class MakbuzlarAdapter extends RecyclerView.Adapter<MakbuzlarAdapter.ViewHolder> {

    public List<clsMakbuzBilgileri> items;
    public MakbuzlarAdapter.CustomItemClickListener clickListener;
    /**
     * The row count used once the list has 5 or more items.
     */
    public int maxItems;

    public interface CustomItemClickListener {
        public void onItemClick(int position);
    }

    public MakbuzlarAdapter(Activity activityCompat, List<clsMakbuzBilgileri> items, int maxItems, MakbuzlarAdapter.CustomItemClickListener listener) {
        this.maxItems = maxItems;
        this.items = items;
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With fewer than 5 items every item is shown. Otherwise maxItems decides, so 12 items
        // with maxItems 3 show 3 rows. A null list shows none.
        if (items != null) {
            if (items.size() < 5)
                return items.size();
            else
                return maxItems;
        } else
            return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        clsMakbuzBilgileri item = items.get(position);
        // The decimal part is padded or cut to two digits, e.g. "75.00" and "75" become "75,00 TL".
        // A missing total leaves the amount empty.
        String toplam = item.getToplamTahsilatTutari();
        String[] tutar = toplam != null ? toplam.split("\\.") : new String[0];
        String ut = tutar.length == 0 ? "" : tutar[0] + "," + (tutar.length > 1 ? (tutar[1] + "00").substring(0, 2) : "00");

        // Only the date is shown in the row, without the time.
        holder.tarihText.setText(CommonFeaturesController.createDateFormat(item.getIslemTarihi(), "dd.MM.yyyy"));
        holder.tutarText.setText(ut + " TL");
        // Set again on every bind and captures the position bound at that moment. Taps on
        // makbuzLine report that position, while taps elsewhere on the row use the listener from
        // onCreateViewHolder.
        holder.makbuzLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(position);
            }
        });

    }

    @NonNull
    @Override
    public MakbuzlarAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = ViewInflater.inflate(parent, R.layout.makbuzlar_row_item, parent, false);

        final MakbuzlarAdapter.ViewHolder holder = new MakbuzlarAdapter.ViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the holder's position at click time rather than at creation, since a
                // holder is reused for different rows.
                clickListener.onItemClick(holder.getPosition());
            }
        });

        return holder;
    }

    /**
     * Caches the row's three views once, so binding does not repeat the findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tarihText;
        public TextView tutarText;
        public RelativeLayout makbuzLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            makbuzLine = itemView.findViewById(R.id.makbuzLine);
            tarihText = itemView.findViewById(R.id.makbuzTarihi);
            tutarText = itemView.findViewById(R.id.makbuzTutar);
        }
    }
}
