/*
 * Acts as the container page of the recycle bin list. Each new view swaps a fresh list fragment
 * into its container, while the host fragment itself is retained across configuration changes.
 */
package com.miralix.android.divvydrive.SilinenDosyalar_Sayfasi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.R;

/**
 * Hosts the recycle bin page. Every time the view is created, it places a new
 * Fragment_SilinenDosyalarListesi in fragment10container under the tag "fragment10ForSilinen".
 */
public class RootFragment10 extends Fragment {

    public View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so this fragment object survives configuration changes while its view is
        // recreated each time.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.root_fragment10, container,
                false);

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // replace removes any list already in that container, so recreating the view still leaves
        // exactly one list.
        fragmentTransaction.replace(R.id.fragment10container, new Fragment_SilinenDosyalarListesi(), "fragment10ForSilinen");
        fragmentTransaction.commit();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference so that the retained fragment does not hold on to a destroyed view.
        rootView = null;
    }
}
