/*
 * Backs the list with two references. allItems holds every entry given to the constructor, and
 * filteredItems holds what the list currently shows. getFilter returns one ItemFilter, whose
 * results replace filteredItems and trigger a redraw, while getCount, getItem and getView read
 * only filteredItems. Each row shows soru and toggles cevap and the arrow icon when tapped.
 */
package com.miralix.android.divvydrive.SSS_Sayfasi;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;
import java.util.List;

public class SSSAdapter extends BaseAdapter implements Filterable {
    public List<SSS> filteredItems = new ArrayList<>();
    public List<SSS> allItems = new ArrayList<>();
    public ItemFilter filter;
    public LayoutInflater inflater;
    public Activity activity;

    /**
     * Both lists start as the same object the caller passed, so until the first filter runs,
     * changes to that list show in the adapter.
     */
    public SSSAdapter(Activity context, List<SSS> items) {
        super();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activity = context;
        filteredItems = items;
        allItems = items;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows instead of failing.
        return filteredItems != null ? filteredItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return filteredItems != null ? filteredItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an entry's id changes when filtering moves it.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Inflates a fresh row on every call and ignores the recycled view, so a row's open or
        // closed answer is not kept when it is rebuilt; it starts in whatever visibility the
        // layout gives cevap.
        view = inflater.inflate(R.layout.sss_row_layout, null);

        final TextView soru = (TextView) view.findViewById(R.id.soru);
        final TextView cevap = (TextView) view.findViewById(R.id.cevap);
        final ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
        soru.setText(filteredItems.get(position).getSoru());
        cevap.setText(filteredItems.get(position).getCevap());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state: arrow_top marks an open answer and arrow_bottom a
                // closed one.
                if (cevap.getVisibility() == View.GONE) {
                    cevap.setVisibility(View.VISIBLE);
                    arrow.setImageResource(R.drawable.arrow_top);
                } else {
                    cevap.setVisibility(View.GONE);
                    arrow.setImageResource(R.drawable.arrow_bottom);
                }
            }
        });

        return view;
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so every query goes through the same Filter instance.
        if (filter == null) {
            filter = new ItemFilter();
        }
        return filter;
    }

    public class ItemFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            // A null or empty query restores allItems. Otherwise an entry matches when its soru or
            // cevap, after trCharReplace, contains the query after the same replacement.
            if (constraint != null && constraint.length() > 0) {
                List<SSS> filterList = new ArrayList<>();

                Functions functions = Functions.getInstance(activity);

                for (SSS item : allItems) {
                    functions.trCharReplace(item.getSoru());
                    functions.trCharReplace(constraint.toString());

                    if (functions.trCharReplace(item.getSoru()).contains(functions.trCharReplace(constraint.toString())) ||
                            functions.trCharReplace(item.getCevap()).contains(functions.trCharReplace(constraint.toString())))
                        filterList.add(item);
                }
                filterResults.count = filterList.size();
                filterResults.values = filterList;
            } else {
                filterResults.count = allItems.size();
                filterResults.values = allItems;
            }

            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread after filtering, swapping in the new list before notifying
            // the ListView.
            filteredItems = (ArrayList<SSS>) results.values;
            notifyDataSetChanged();
        }

    }
}
