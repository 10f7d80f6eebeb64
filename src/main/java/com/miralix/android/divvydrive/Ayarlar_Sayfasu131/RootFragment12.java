/*
 * Container fragment whose layout holds fragment12container. Every onCreateView commits a child
 * transaction that puts a new UyeBilgileri_Fragment there. The fragment instance is retained
 * across configuration changes, while its view is rebuilt each time and the reference to it is
 * dropped in onDestroyView.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.R;

/**
 * Hosts the profile page opened from the drawer header: places a new UyeBilgileri_Fragment in
 * fragment12container each time the view is created.
 */
public class RootFragment12 extends Fragment {

    public View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.root_fragment12, container,
                false);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // replace rather than add, so a rebuilt view does not stack a second UyeBilgileri_Fragment
        // on top of one the child manager restored.
        fragmentTransaction.replace(R.id.fragment12container, new UyeBilgileri_Fragment());
        fragmentTransaction.commit();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }
}
