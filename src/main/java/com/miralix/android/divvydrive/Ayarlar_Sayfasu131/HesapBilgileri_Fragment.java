/*
 * Shows package and quota usage read from MainActivity.kota: the used percentage as text and as a
 * disabled seek bar from 0 to 100, plus the free-space description. Tapping the package row opens
 * the login controller dialog with the "paket" parameter. The quota values are read only in
 * onCreateView, so they reflect kota as it was when the view was built.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Animations;

public class HesapBilgileri_Fragment extends Fragment {
	public View rootView;
	public SeekBar usageSeekBar;
	public TextView percentText, remainingText;
	
	public HesapBilgileri_Fragment() {}
	
	/**
	 * Calls deleteInstance on the controller first. Then, only if it is not already added, it gets
	 * the activity and "paket" and is shown with the tag "yeni".
	 */
	public void OpenPaketBilgileri(){
		getActivity();
		IsBankasiLoginController.getInstance().deleteInstance();
		if (!IsBankasiLoginController.getInstance().isAdded()) {
			IsBankasiLoginController.getInstance().setParameter(getActivity(), "paket");
			IsBankasiLoginController.getInstance().show(getActivity().getSupportFragmentManager(), "yeni");
		}
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.hesap_bilgileri_layout, null);
		MainActivity.toolbar_title.setText(getString(R.string.package_info));
		
		((RelativeLayout) rootView.findViewById(R.id.paketBilgisi)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenPaketBilgileri();
			}
		});
		
		usageSeekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
		// Disabled so it only displays usage, and its max of 100 matches a percentage.
		usageSeekBar.setEnabled(false);
		usageSeekBar.setMax(100);
		percentText = (TextView) rootView.findViewById(R.id.yuzde);
		remainingText = (TextView) rootView.findViewById(R.id.kalanAlan);
		
		// getYuzde must be a whole-number string. For "42" the text reads "% 42 " plus quota_usage
		// and the bar sits at 42 of 100; a value like "42.5" makes Integer.parseInt throw
		// NumberFormatException.
		percentText.setText("% " + MainActivity.kota.getYuzde() + " " + getString(R.string.quota_usage));
		remainingText.setText(MainActivity.kota.getBosKotaAciklama() + " " + getString(R.string.quota_empty_info));
		usageSeekBar.setProgress(Integer.parseInt(MainActivity.kota.getYuzde()));
		
		rootView.startAnimation(Animations.getInstance(getActivity()).getPrevPage());
		// Back key events at the root view are consumed by returning true; other keys are passed
		// on.
		rootView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});

		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		MainActivity.fab.hide();
		AppConnectController.getInstance().viewStarted(getActivity(), "HesapBilgileri_Fragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Matches the viewStarted call in onResume under the same screen name.
		AppConnectController.getInstance().viewStopped(getActivity(), "HesapBilgileri_Fragment");
	}
}
