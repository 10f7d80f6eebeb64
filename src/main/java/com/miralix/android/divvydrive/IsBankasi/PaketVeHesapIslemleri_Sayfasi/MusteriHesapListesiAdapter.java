/*
 * Shows customer accounts as a checkbox list with at most one selected row and filters them by
 * branch name. Each ViewHolder registers its checkbox and container in two static lists that the
 * adapter constructor resets. onBindViewHolder tags every checkbox with its position, and
 * setCheckedAllItems walks those lists to highlight the chosen row and clear the rest. Row taps
 * and checkbox checks report the position to HesapSecimiListener. selectedIndex, set through
 * dataChanged or selectedDataChanged, is reapplied on every bind.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.IsBankasi.model.IsBankMusteriHesabiData;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import text.StringMatcher;
import v7.ViewInflater;

public class MusteriHesapListesiAdapter extends RecyclerView.Adapter<MusteriHesapListesiAdapter.ViewHolder> implements Filterable {

    public Activity activity;
    public BranchNameFilter filter;
    public List<IsBankMusteriHesabiData> data = new ArrayList<>();
    /**
     * Static, so all adapter instances share these lists. Each new adapter replaces them, and
     * every ViewHolder built afterwards appends to the new ones. They must exist before any
     * ViewHolder is created.
     */
    public static List<CheckBox> checkBoxList;
    public static List<RelativeLayout> relativeLayoutList;
    /**
     * -1 means no row is selected, and setCheckedAllItems(-1) clears every row.
     */
    public int selectedIndex = -1;
    public final MusteriHesaplari_Fragment.HesapSecimiListener listener;

    /**
     * Replaces the static view lists, so holders created for an earlier adapter are no longer
     * reached by setCheckedBox.
     */
    public MusteriHesapListesiAdapter(Activity activity, List<IsBankMusteriHesabiData> data, MusteriHesaplari_Fragment.HesapSecimiListener listener
            , boolean hesapSilmeMi) {
        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        this.activity = activity;
        this.data = data;
        this.listener = listener;
        checkBoxList = new ArrayList<>();
        relativeLayoutList = new ArrayList<>();
    }

    @Override
    public Filter getFilter() {
        //filter is created on first use
        if (filter == null)
            filter = new BranchNameFilter();

        return filter;
    }

    /**
     * Swaps the list without a notify call, so the RecyclerView keeps showing the old rows until
     * the caller refreshes it.
     */
    public void setData(List<IsBankMusteriHesabiData> data) {
        this.data = data;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.sozlesmeler_row_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The row text is branch code, " - ", branch name, a space and the account number, for
        // example "12 - Center 345".
        holder.sozlesmeAdi.setText(data.get(position).getBranch_code() + " - " + data.get(position).getBranch_name() + " " + data.get(position).getNumber());
        // The old listener is removed before the tag and selection are updated, so the setChecked
        // calls made while reapplying selectedIndex do not report a click for this reused row.
        holder.checkBox.setOnCheckedChangeListener(null);
        // The tag links the recycled checkbox to its current position, and setCheckedBox finds
        // rows by comparing it.
        holder.checkBox.setTag(position);
        setCheckedAllItems(selectedIndex);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // Only a check reports a selection. The selected box is disabled by setCheckedBox,
                // so the user cannot uncheck it.
                if (listener != null && isChecked) {
                    listener.onClick(position);

                    // This updates the views only. selectedIndex is unchanged, so the next bind
                    // restores the old selection unless the listener calls dataChanged.
                    setCheckedAllItems(position);
                }

            }
        });

        // Tapping the row reports the position even when that row is already selected.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);

                    setCheckedAllItems(position);
                }
            }
        });

    }

    /**
     * Scans every registered checkbox for ones tagged with position. A selected row gets the blue
     * rounded background and a checked, disabled box; otherwise it gets the plain background and
     * an enabled, unchecked box. Views tagged with another position, or not yet tagged, are
     * skipped.
     */
    public void setCheckedBox(int position, boolean setSelected) {
        for (int j = 0; j < checkBoxList.size(); j++) {
            if (!Integer.valueOf(position).equals(checkBoxList.get(j).getTag()))
                continue;
            if (setSelected == true) {
                relativeLayoutList.get(j).setBackground(ContextCompat.getDrawable(activity, R.drawable.white_background_blue_rounded_corners));
                checkBoxList.get(j).setChecked(true);
                checkBoxList.get(j).setEnabled(false);
            } else {
                relativeLayoutList.get(j).setBackground(ContextCompat.getDrawable(activity, R.drawable.white_background_rounded_corners));
                checkBoxList.get(j).setChecked(false);
                checkBoxList.get(j).setEnabled(true);
            }
        }
    }

    /**
     * Visits every data position, so one call makes getItemCount() passes over the registered
     * views. A position outside 0 to getItemCount()-1, such as -1, clears all rows.
     */
    public void setCheckedAllItems(int position) {
        for (int i = 0; i < getItemCount(); i++) {
            if (i == position)
                setCheckedBox(i, true);
            else
                setCheckedBox(i, false);
        }
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    /**
     * Records the selection without rebinding. It returns the filter field, which stays null until
     * getFilter has been called.
     */
    public Filter dataChanged(int position) {
        selectedIndex = position;
        return filter;
    }

    /**
     * Replaces the data and the selection together, again without a notify call.
     */
    public Filter selectedDataChanged(List<IsBankMusteriHesabiData> garantiData, int position) {
        data = garantiData;
        selectedIndex = position;
        return filter;
    }

    /**
     * Filters the accounts by branch name.
     */
    public class BranchNameFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if (constraint != null && constraint.length() > 0) {

                ArrayList<IsBankMusteriHesabiData> filteredFiles = new ArrayList<>();

                // iterate through the accounts
                for (IsBankMusteriHesabiData file : data) {
                    if (file.getBranch_name() != null
                            && StringMatcher.matches(constraint,
                            Locale.ROOT,
                            file.getBranch_name().toLowerCase(Locale.ROOT))) {
                        filteredFiles.add(file);
                    }
                }

                // set results count and values
                filterResults.count = filteredFiles.size();
                filterResults.values = filteredFiles;
            } else {
                filterResults.count = data.size();
                filterResults.values = data;
            }
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // The result becomes the adapter's data, so positions reported to the listener
            // afterwards index the filtered list.
            data = (ArrayList<IsBankMusteriHesabiData>) results.values;
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView sozlesmeAdi;
        public TextView aciklama;
        public CheckBox checkBox;
        public RelativeLayout container;

        /**
         * Each new holder appends its checkbox and container at the same index in both static
         * lists, which keeps each pair aligned for setCheckedBox.
         */
        public ViewHolder(View v) {
            super(v);
            sozlesmeAdi = (TextView) v.findViewById(R.id.sozlesmeAdi);

            aciklama = (TextView) v.findViewById(R.id.aciklama);
            checkBox = (CheckBox) v.findViewById(R.id.checkbox);
            container = (RelativeLayout) v.findViewById(R.id.sozlesmeler_linear);
            checkBoxList.add(checkBox);
            relativeLayoutList.add(container);

        }
    }
}
