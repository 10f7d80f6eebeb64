/*
 * Shows customer accounts as rows with a checkbox, marks the selected row and filters the rows by
 * branch name. Each ViewHolder registers its checkbox and container in two static lists at
 * matching indices. Selection is applied by walking those lists and comparing each checkbox's tag,
 * which holds the adapter position it was last bound to. A tap on a row, or a checkbox becoming
 * checked, reports the position to the fragment's HesapSecimiListener and then restyles every
 * registered row.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.content.Context;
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

public class MusteriKartListesiAdapter extends RecyclerView.Adapter<MusteriKartListesiAdapter.ViewHolder> implements Filterable {
    public List<IsBankMusteriHesabiData> items = new ArrayList<>();
    // The unfiltered list that BranchNameFilter reads from.
    private List<IsBankMusteriHesabiData> allItems;
    public Activity activity;
    /**
     * Adapter position of the selected account. The value -1 means none is selected, so every box
     * is cleared when rows are bound.
     */
    public int selectedPosition = -1;
    public BranchNameFilter filter;
    public MusteriHesaplari_Fragment.HesapSecimiListener selectionListener;
    /**
     * These lists are static, so they are shared by all instances of this adapter, and the
     * constructor replaces both, dropping holders registered by an earlier adapter. A checkbox and
     * its container sit at the same index in the two lists because each ViewHolder adds both
     * together.
     */
    public static List<CheckBox> checkBoxList;
    public static List<RelativeLayout> relativeLayoutList;


    public MusteriKartListesiAdapter(Activity activity, List<IsBankMusteriHesabiData> items, MusteriHesaplari_Fragment.HesapSecimiListener listener, boolean devamEtmemeIzniVerdi) {

        LayoutInflater layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.items = items;
        this.allItems = items;
        this.selectionListener = listener;
        checkBoxList = new ArrayList<>();
        relativeLayoutList = new ArrayList<>();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return (items != null ? items.size() : 0);
    }

    /**
     * Records a new selection without touching the lists and hands back the filter field as it
     * stands, so the caller can run the filter again.
     */
    public Filter dataChanged(int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
        return filter;
    }

    /**
     * Replaces both the shown and the unfiltered list, so later filtering works on the new data.
     */
    public Filter selectedDataChanged(List<IsBankMusteriHesabiData> items,int selectedPosition)
    {
        this.items = items;
        this.allItems = items;
        this.selectedPosition = selectedPosition;
        return filter;
    }

    /**
     * Does not notify the RecyclerView. The refresh has to come from the caller or from a filter
     * run.
     */
    public void setData(List<IsBankMusteriHesabiData> items ) {
        this.items = items;
        this.allItems = items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.sozlesmeAdi.setText(items.get(position).getNumber());
        // The tag is the key setCheckedAllItems matches on, so it must be set before that call.
        holder.checkBox.setTag(position);
        // Detaching the old listener first keeps the setChecked calls below from firing this box's
        // previous listener, whose captured position may belong to another row.
        holder.checkBox.setOnCheckedChangeListener(null);
        setCheckedAllItems(selectedPosition);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(selectionListener!=null){
                    // Only checking reports a selection and unchecking is ignored. A checked box
                    // is also disabled, so a tap cannot clear it.
                    if(isChecked) {
                        selectionListener.onClick(position);
                        setCheckedAllItems(position);
                    }
                }


            }
        });


        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectionListener!=null){

                    selectionListener.onClick(position);
                    // Restyling runs after the listener, so the row ends up checked even though a
                    // container tap does not touch the checkbox itself.
                    setCheckedAllItems(position);

                }
            }
        });

    }



    /**
     * Checks the box bound to position and clears all others. With -1 or a position past the
     * list, every box ends up cleared.
     */
    public void setCheckedAllItems(int position) {
        for (int i = 0; i < checkBoxList.size(); i++) {
            // getTag returns the boxed Integer stored in onBindViewHolder, and a box never bound
            // has a null tag and is cleared. For example, with tags 0 to 4 and position 2, only
            // index 2 is checked.
            if (Integer.valueOf(position).equals(checkBoxList.get(i).getTag())) {
                setCheckedBox(i, true);
            } else {
                setCheckedBox(i, false);
            }
        }
    }

    public void setCheckedBox(int position, boolean isChecked) {
        if (isChecked) {
            // The position parameter here is an index into the two static lists, not an adapter
            // position.
            relativeLayoutList.get(position).setBackground(ContextCompat.getDrawable(activity, R.drawable.white_background_blue_rounded_corners));
            checkBoxList.get(position).setChecked(true);
            checkBoxList.get(position).setEnabled(false);
        } else {
            relativeLayoutList.get(position).setBackground(ContextCompat.getDrawable(activity, R.drawable.white_background_rounded_corners));
            checkBoxList.get(position).setChecked(false);
            checkBoxList.get(position).setEnabled(true);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = ViewInflater.inflate(viewGroup, R.layout.sozlesmeler_row_layout, viewGroup, false);
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView sozlesmeAdi;
        public TextView aciklama;
        public CheckBox checkBox;
        public RelativeLayout container;

        public ViewHolder(View v) {
            super(v);
            sozlesmeAdi = (TextView)v.findViewById(R.id.sozlesmeAdi);
            aciklama = (TextView)v.findViewById(R.id.aciklama);
            checkBox = v.findViewById(R.id.checkbox);
            container = v.findViewById(R.id.sozlesmeler_linear);
            checkBoxList.add(checkBox);
            relativeLayoutList.add(container);
        }

    }

    @Override
    public Filter getFilter()
    {
        // The filter is created on first request and cached, and dataChanged and
        // selectedDataChanged return this same instance.
        if(filter==null)
        {
            filter = new BranchNameFilter();
        }
        return filter;
    }


    public class BranchNameFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint yields the full list as it is.
            if(constraint != null && constraint.length() > 0) {
                // Constraint is valid so check each item in allItems to see if it contains the constraint.
                List<IsBankMusteriHesabiData> filterList = new ArrayList<IsBankMusteriHesabiData>();

                for(int i = 0; i < allItems.size(); i++) {

                    // Accounts with no branch name are never kept when the constraint is
                    // non-empty.
                    if (allItems.get(i).getBranch_name() != null) {

                        // The branch name is lowercased with Locale.ROOT before StringMatcher
                        // compares it with the constraint.
                        if (StringMatcher.matches(constraint, Locale.ROOT,allItems.get(i).getBranch_name().toLowerCase(Locale.ROOT))) {
                            filterList.add(allItems.get(i));
                        }
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = allItems.size();
                results.values = allItems;
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // performFiltering reads from allItems, so each later filter starts from the full list.
            items = (ArrayList<IsBankMusteriHesabiData>)results.values;



            // After this rebind the checkbox tags hold positions in the filtered list, so
            // selectedPosition is read against that list.
            notifyDataSetChanged();
        }
    }
}
