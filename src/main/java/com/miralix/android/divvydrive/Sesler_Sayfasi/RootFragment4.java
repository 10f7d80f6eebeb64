/*
 * Hosts the audio tab in a retained container whose view always starts with a new SesGridFragment
 * under the tag fragment4ForSes. The file and folder pages look that tag up to hide the grid when
 * they push themselves onto the back stack.
 */
package com.miralix.android.divvydrive.Sesler_Sayfasi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.R;

public class RootFragment4 extends Fragment {

    public View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.root_fragment4, container,
                false);

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Runs each time the view is created, so re-creating the view puts a new grid back in the
        // container.
        fragmentTransaction.replace(R.id.fragment4container, new SesGridFragment(), "fragment4ForSes");
        fragmentTransaction.commit();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }
}
