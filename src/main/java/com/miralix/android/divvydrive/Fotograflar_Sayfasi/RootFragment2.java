/*
 * Hosts the pictures grid. Each time its view is created, it places a new ImageGridFragment into
 * fragment2container under the tag "fragment3ForImage". ImageGridFragment.onResume looks up that
 * tag to set the toolbar title.
 */
package com.miralix.android.divvydrive.Fotograflar_Sayfasi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.R;

public class RootFragment2 extends Fragment {
	public View rootView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.root_fragment2, container, false);

		// Every call commits a fresh grid, and that grid's onCreate clears the static image_list
		// and loads page 1 again.
		FragmentManager fmA = getFragmentManager();
		FragmentTransaction fragmentTransactionA = fmA.beginTransaction();
		fragmentTransactionA.replace(R.id.fragment2container, new ImageGridFragment(), "fragment3ForImage");// ImageGridFragment
		fragmentTransactionA.commit();

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rootView = null;
	}

}
