/*
 * Shows the security settings screen and sends its rows to three flows: the lock password dialog,
 * the password change page and the SSO password setup page. One shared fragment is kept in a
 * static field and handed out by getInstance, while rootView is inflated again in each
 * onCreateView. For one institution id, a stored user flag decides whether the change-password row
 * or the set-password row is visible. The SSO page's listener writes its result back to that flag
 * and to the rows.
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
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Animations;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Yukleme_u130stekleri.SSOSfrBlrlFragment;

public class GuvenlikAyarlari_Fragment extends Fragment{
	public View rootView;
	/**
	 * Filled lazily by getInstance and never cleared here, so every caller, HesapAyarlari_Fragment
	 * included, reuses the same fragment object and its fields.
	 */
	public static GuvenlikAyarlari_Fragment instance;
	public Sneaker sneaker;
	/**
	 * Holds the callback most recently passed to SSOSfrBlrlFragment by OpenSSOPasswordPage.
	 */
	public SSOSfrBlrlFragment.ilkSfrBlrListener ssoListener;
	
	public GuvenlikAyarlari_Fragment() {	}
	
	public static GuvenlikAyarlari_Fragment getInstance(){
		if (instance == null) {
			instance = new GuvenlikAyarlari_Fragment();
		}
		return instance;
	}
	
	/**
	 * Keeps exactly one of the two password rows visible: true shows the change row and false
	 * shows the set row. It needs rootView from onCreateView, so call it only after the view
	 * exists.
	 */
	public final void updatePasswordRows(boolean hasPassword) {
		if (hasPassword) {
			rootView.findViewById(R.id.sifre_degistir_row).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.sifre_belirle_row).setVisibility(View.GONE);
		} else {
			rootView.findViewById(R.id.sifre_degistir_row).setVisibility(View.GONE);
			rootView.findViewById(R.id.sifre_belirle_row).setVisibility(View.VISIBLE);
		}
	}

	public void OpenGirisAyarlari() {
		LockPassword_Fragment.LockPasswordListener listener = new LockPassword_Fragment.LockPasswordListener() {
			@Override
			public void onFinish() {

			}

			@Override
			public void submitListener(boolean status) {
				if (status) {
					new Sneaker(getActivity()).error(getString(R.string.not_success));
				}
			}

			@Override
			public void cancelListener() {

			}
		};
		// The listener is replaced on every call, even while the dialog is showing. show runs only
		// when the dialog is not yet added, so repeated taps never call show a second time.
		LockPassword_Fragment.getInstance().setParameter(listener, false);
		if (!LockPassword_Fragment.getInstance().isAdded()) {
			LockPassword_Fragment.getInstance().show(getActivity().getSupportFragmentManager(), "LockPassword");
		}
	}
	
	public void OpenPasswordPage(){
		// Hides the floating button and clears is_back_action before replacing content_frame; the
		// back stack entry lets back return to this screen.
		MainActivity.fab.hide();
		SettingsFragment.is_back_action = false;
		FragmentTransaction rndTrans = getFragmentManager().beginTransaction();
		rndTrans.replace(R.id.content_frame, new Password_Fragment()).addToBackStack("GuvenlikAyarlari_Fragment");
		rndTrans.commit();
	}

	public void OpenSSOPasswordPage() {
		SettingsFragment.is_back_action = false;
		FragmentTransaction rndTrans = getFragmentManager().beginTransaction();
		ssoListener = new SSOSfrBlrlFragment.ilkSfrBlrListener() {
			@Override
			public void onSuccess(boolean _isSuccess) {
				new Sneaker(getActivity());
				if (_isSuccess) {
					DivvyDriveApp.klncBilgileri.setSifreDegistirildiMi(true);
					updatePasswordRows(true);
				} else {
					DivvyDriveApp.klncBilgileri.setSifreDegistirildiMi(false);
					updatePasswordRows(false);
				}
			}
		};
		rndTrans.replace(R.id.content_frame, new SSOSfrBlrlFragment(ssoListener)).addToBackStack("SSO_Fragment");
		rndTrans.commit();
	}

	/**
	 * Uses the sneaker created in onCreateView. Any exception is swallowed, such as one from a
	 * null sneaker before the view exists or from getString on a detached fragment.
	 */
	public void initSuccesMessage() {
		try {
			sneaker.success(getString(R.string.congratulations), getString(R.string.password_detected));
		} catch (Exception e) {}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so that onCreateOptionsMenu is called, where this screen empties the menu.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
	}
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(com.miralix.android.divvydrive.R.layout.guvenlik_ayarlari_layout, null);
		MainActivity.toolbar_title.setText(getString(R.string.account_settings_security_settings));
		sneaker = new Sneaker(getActivity());
		
		rootView.findViewById(R.id.giris_ayarlari_row).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenGirisAyarlari();
			}
		});

		// The password rows follow the stored flag only when the kurum_id resource equals this
		// fixed id; otherwise both rows keep the visibility set in the layout.
		if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
			boolean sifreDegistirildiMi = DivvyDriveApp.klncBilgileri.isSifreDegistirildiMi();
			updatePasswordRows(sifreDegistirildiMi);
		}

		rootView.findViewById(R.id.sifre_belirle_row).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenSSOPasswordPage();
			}
		});

		// Runs after the kurum_id check, so for this application_name the change row stays hidden
		// even when the flag would show it.
		if (getString(R.string.application_name).equals("Say Drive")) {
			rootView.findViewById(R.id.sifre_degistir_row).setVisibility(View.GONE);
		}

		rootView.findViewById(R.id.sifre_degistir_row).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenPasswordPage();
			}
		});
		
		rootView.startAnimation(Animations.getInstance(getActivity()).getPrevPage());
		// Back key events that reach the root view are consumed by returning true; any other key
		// returns false and is passed on.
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
	public void onPause() {
		super.onPause();
		
		// Paired with viewStarted in onResume, and both calls use the same screen name.
		AppConnectController.getInstance().viewStopped(getActivity(), "GuvenlikAyarlari_Fragment");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		AppConnectController.getInstance().viewStarted(getActivity(), "GuvenlikAyarlari_Fragment");
		// Hidden again on every resume, just as OpenPasswordPage hides it before leaving.
		MainActivity.fab.hide();
	}
}
