/*
 * Supplies the drawer's ExpandableListView with rows built in code rather than inflated from
 * layouts: group rows follow the header list in order, and each group's child titles are looked up
 * in the map using the header object itself as the key. Both row kinds are plain TextViews made by
 * satir and reused when the list hands one back. The header list and the map must stay in step
 * with each other for the counts and lookups to agree.
 */
package com.miralix.android.divvydrive.Utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter of the drawer's expandable menu: each ExpandedMenuModel is a group row (icon and
 * title), its children are the plain titles listed for it in the map.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    public Context mContext;
    public List<ExpandedMenuModel> mListDataHeader;
    /**
     * Keyed by the very instances held in mListDataHeader, because ExpandedMenuModel keeps
     * Object's identity equality; a header with no entry has no children.
     */
    public HashMap<ExpandedMenuModel, List<String>> mListDataChild;
    public ExpandableListView expandList;

    public ExpandableListAdapter(Context context, List<ExpandedMenuModel> listDataHeader,
                                 HashMap<ExpandedMenuModel, List<String>> listChildData, ExpandableListView mView) {
        this.mContext = context;
        this.mListDataHeader = listDataHeader;
        this.mListDataChild = listChildData;
        this.expandList = mView;
    }

    @Override
    public int getGroupCount() {
        return mListDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header missing from the map counts as zero children, so its group still shows but
        // opens onto no rows.
        List<String> children = mListDataChild.get(mListDataHeader.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mListDataChild.get(mListDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false: the same id can point
        // at a different item once the lists change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandedMenuModel header = (ExpandedMenuModel) getGroup(groupPosition);
        // A recycled view is reused only when it is a TextView; group rows get a 48 dp start inset
        // and 16 sp text.
        TextView row = convertView instanceof TextView ? (TextView) convertView : satir(48, 16);
        row.setText(header.getIconName());
        // The default iconImg of -1, or any value at or below zero, becomes 0, which clears the
        // left drawable so a reused row does not keep another group's icon.
        row.setCompoundDrawablesWithIntrinsicBounds(header.getIconImg() > 0 ? header.getIconImg() : 0, 0, 0, 0);
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows are inset further, 72 dp, with smaller 14 sp text.
        TextView row = convertView instanceof TextView ? (TextView) convertView : satir(72, 14);
        row.setText((String) getChild(groupPosition, childPosition));
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Builds one row 48 dp tall that fills the width: solBoslukDp is the start padding in dp,
     * yaziSp the text size in sp, and the end padding and icon gap are fixed at 16 dp.
     */
    TextView satir(int solBoslukDp, int yaziSp) {
        TextView row = new TextView(mContext);
        // Pixels per dp, truncated to an int before the multiplications below: at density 3.0 this
        // is 3 and a row is 48 * 3 = 144 px tall.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, mContext.getResources().getDisplayMetrics());
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48 * dp));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(solBoslukDp * dp, 0, 16 * dp, 0);
        row.setCompoundDrawablePadding(16 * dp);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, yaziSp);
        return row;
    }
}
