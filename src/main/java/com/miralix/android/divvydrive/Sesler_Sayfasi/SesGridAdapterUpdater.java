/*
 * Runnable that replaces the grid fragment's adapter with a new SesAdapter over the static
 * sesler_list and keeps the fragment's detail listener.
 */
package com.miralix.android.divvydrive.Sesler_Sayfasi;

public class SesGridAdapterUpdater implements Runnable {
    public final SesGridFragment.SesPageLoadTask owner;

    public SesGridAdapterUpdater(SesGridFragment.SesPageLoadTask o) {
        owner = o;
    }

    @Override
    public void run() {
        // Setting a new adapter resets scrolling, so the first visible row is saved first and
        // restored at the end.
        SesGridFragment.selectedPosition = owner.fragment.listView.getFirstVisiblePosition();
        owner.fragment.adapter = new SesAdapter(owner.fragment.getActivity(), SesGridFragment.sesler_list, owner.fragment.detailListener);
        owner.fragment.adapter.notifyDataSetChanged();
        owner.fragment.listView.setAdapter(owner.fragment.adapter);
        owner.fragment.listView.setSelection(SesGridFragment.selectedPosition);
    }
}
