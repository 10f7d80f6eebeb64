/*
 * Shows ViewedFiles through SilListesiAdapter and adds a menu with a sil item. The caller must
 * assign ViewedFiles before the view is created, since onViewCreated hands it to the adapter.
 * onViewCreated also stores the ListView that the menu handler reads checked positions from, so
 * that handler relies on the view existing.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.TopluSilme_Sayfasi;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;

public class Fragment_Sil extends ListFragment
{
    public static final String TAG_WholeTicket = "Wholeticket";
    public ArrayList<File_Folder> ViewedFiles;
    public ListView listView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Runs before the inflate, so it only acts on items already in the menu, not on this
        // screen's own items.
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.actionbarfordosyalartoplusilme, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_dosyasil, container, false);

        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.sil)
        {
            // Positions in this array are adapter indexes, which SilListesiAdapter maps one to one
            // onto ViewedFiles.
            SparseBooleanArray checked = listView.getCheckedItemPositions();

            for (int i = 0; i < listView.getAdapter().getCount(); i++)
            {
                if (checked.get(i) == true)
                {
                    System.out.println(checked.get(i));
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // ViewedFiles must be set by now; a null list makes the adapter's getCount throw when the
        // list lays out.
        SilListesiAdapter adapter = new SilListesiAdapter(getActivity(), ViewedFiles);
        setListAdapter(adapter);
        // getListView is only valid once the view exists, which is why it is fetched here and not
        // in onCreate.
        listView = getListView();
    }
}
