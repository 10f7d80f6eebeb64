/*
 * List fragment that exposes a progress bar, two labels, a shared static Context and a tag string
 * as public fields; its detach hook only defers to ListFragment.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.Search_Sayfasi;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

public class Fragment_Search extends ListFragment
{
    public static final String TAG_WholeTicket = "Wholeticket";
    public static Context context;
    public ProgressBar s_pb;
    public TextView s_pb_textview, s_cancel_upload;

    @Override
    public void onDetach()
    {
        super.onDetach();
    }
}
