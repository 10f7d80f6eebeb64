/*
 * Shows the account settings menu, whose three rows each replace content_frame with another
 * screen: member info, security settings and failed logins. The security row reuses the shared
 * GuvenlikAyarlari_Fragment from getInstance, while the other two rows build a new fragment each
 * time. Each transaction first clears SettingsFragment.is_back_action and is added to the back
 * stack under this screen's name, so back returns here.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Hatali_Giris.HataliGirisFragment;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Animations;

public class HesapAyarlari_Fragment extends Fragment{
	public View rootView;
	
	public HesapAyarlari_Fragment(){}
	
	public void OpenHesapAyarlari(){
		SettingsFragment.is_back_action = false;
		FragmentTransaction rndTrans = getFragmentManager().beginTransaction();
		rndTrans.replace(R.id.content_frame, new UyeBilgileri_Fragment()).addToBackStack("HesapAyarlari_Fragment");
		rndTrans.commit();
	}
	
	public void OpenGuvenlikAyarlari(){
		SettingsFragment.is_back_action = false;
		FragmentTransaction rndTrans = getFragmentManager().beginTransaction();
		// Uses the static shared instance, so the security fragment object and its fields carry
		// over between visits.
		rndTrans.replace(R.id.content_frame, GuvenlikAyarlari_Fragment.getInstance()).addToBackStack("HesapAyarlari_Fragment");
		rndTrans.commit();
	}

	public void OpenHataliGirisler() {
		SettingsFragment.is_back_action = false;
		FragmentTransaction rndTrans = getFragmentManager().beginTransaction();
		rndTrans.replace(R.id.content_frame, new HataliGirisFragment()).addToBackStack("HesapAyarlari_Fragment");
		rndTrans.commit();
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Empties the menu; setHasOptionsMenu(true) in onCreate makes this callback run.
		menu.clear();
	}
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.hesap_ayarlari_layout, null);
		// On this screen the toolbar shows the settings_app_version string.
		MainActivity.toolbar_title.setText(getString(R.string.settings_app_version));
		
		rootView.findViewById(R.id.account_information_row).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpenHesapAyarlari();
			}
		});
		
		rootView.findViewById(R.id.security_settings_row).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpenGuvenlikAyarlari();
			}
		});

		rootView.findViewById(R.id.hataliGirisler).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenHataliGirisler();
			}
		});
		
		rootView.startAnimation(Animations.getInstance(getActivity()).getPrevPage());
		// Back key events reaching the root view are consumed; other keys fall through.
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
		// Reports the screen start under this class name; onPause reports the matching stop.
		AppConnectController.getInstance().viewStarted(getActivity(), "HesapAyarlari_Fragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		AppConnectController.getInstance().viewStopped(getActivity(), "HesapAyarlari_Fragment");
	}
}
