/*
 * Retained host fragment whose view is rebuilt on every onCreateView. Each rebuild commits a fresh
 * Fragment_GecmisListesi replace into the container. rootView holds a value only between
 * onCreateView and onDestroyView.
 */
package com.miralix.android.divvydrive.Gecmis_Sayfasi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.R;

/**
 * Hosts the history page. Every time the view is created, it places a new Fragment_GecmisListesi
 * in fragment8container under the tag "fragment8ForGecmis".
 */
public class RootFragment8 extends Fragment {

    public View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps this instance across configuration changes, but its view is still
        // recreated, so the child list is replaced again each time.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.root_fragment8, container,
                false);

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment8container, new Fragment_GecmisListesi(), "fragment8ForGecmis");
        // commit() schedules the replace instead of running it inside this method.
        fragmentTransaction.commit();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference keeps the retained instance from holding on to a dead view tree.
        rootView = null;
    }
}
