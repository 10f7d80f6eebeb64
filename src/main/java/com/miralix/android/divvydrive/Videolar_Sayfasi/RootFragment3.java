/*
 * Hosts the videos tab. It keeps its instance across configuration changes, and each time its view
 * is created it places a new VideoGridFragment in fragment3container under the tag
 * "fragment3ForVideo". The folder and video pages look up that tag to hide the grid.
 */
package com.miralix.android.divvydrive.Videolar_Sayfasi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.R;

public class RootFragment3
        extends Fragment {

    public View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // retaining this fragment
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.root_fragment3, container, false);

        // start with view one
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Replacing on every view creation returns the tab to a fresh grid.
        transaction.replace(R.id.fragment3container, new VideoGridFragment(), "fragment3ForVideo");
        transaction.commit();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view reference is dropped because the retained instance outlives its view.
        rootView = null;
    }

}
