package com.miralix.android.divvydrive;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.miralix.android.divvydrive.App_Lock_Page.AppLockInfo;
import com.miralix.android.divvydrive.App_Lock_Page.LockScreenFragment;
import com.miralix.android.divvydrive.Arsiv.ArsivGruplari.ArsivGruplariFragment;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Hakkinda_Fragment;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.SettingsFragment;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Yardim_Fragment;
import com.miralix.android.divvydrive.Belgeler.BelgelerMainMenu;
import com.miralix.android.divvydrive.Bildirimler_Sayfasi.Notification;
import com.miralix.android.divvydrive.DivvyMail.ui.MailHesaplariFragment;
import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.Fragment_Note;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.RootFragment1;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.RootFragment2;
import com.miralix.android.divvydrive.Gecmis_Sayfasi.RootFragment8;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginController;
import com.miralix.android.divvydrive.Kisayollar_Sayfasi.UserDeckFragment;
import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.NewUploadManager.UI.UploadScreenDialog;
import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.fragments.PublicFoldersFragment;
import com.miralix.android.divvydrive.PaylasilanKlasorler.PaylasilanKlasorlerFragment;
import com.miralix.android.divvydrive.Paylasim_Menusu.PaylasimMainMenu;
import com.miralix.android.divvydrive.Senkrnonizasyon.Controllers.SynchronizationController;
import com.miralix.android.divvydrive.Senkrnonizasyon.Receivers.UploadMediaReceiver;
import com.miralix.android.divvydrive.Sesler_Sayfasi.RootFragment4;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SfrlrFragment;
import com.miralix.android.divvydrive.SilinenDosyalar_Sayfasi.RootFragment10;
import com.miralix.android.divvydrive.Tahta.TahtaMainActivity;
import com.miralix.android.divvydrive.Users_Groups.UserGroupsFragment;
import com.miralix.android.divvydrive.Utils.BadgeDrawerToggle;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.UploadStartController;
import com.miralix.android.divvydrive.Videolar_Sayfasi.RootFragment3;
import com.miralix.android.divvydrive.u130ndirilenler_Sayfasu131.DownloadFragment;

import java.io.File;

/**
 * Most state is static so fragments and other screens can reach the toolbar, drawer and flags
 * without holding this activity. Static view fields keep pointing at this activity's views until
 * they are reassigned.
 */
public class MainActivity extends AppCompatActivity
		implements NavigationView.OnNavigationItemSelectedListener {

	/**
	 * Holds the last selected drawer item. It starts on the wall page, and onPause compares it
	 * with R.id.sifreler to decide whether the keychain lock applies.
	 */
	public static int id = R.id.nav_duvarim;
	public static BadgeDrawerToggle mDrawerToggle;

	public static SearchView toolbar_searchview;
	public static FloatingActionButton fab;

	public static MenuItem current_menu_item;

	public static DrawerLayout mDrawerLayout;

	public static RelativeLayout toolbar_search, toolbar_filter;

	public RootFragment1 currentFragment, sharedGroupsFragment;
	public static Notification notification;
	public static String paylasimTitle = "Paylaşım";

	public static boolean isExit = false;

	public Sneaker sneaker;

	public static boolean ticketIsDeleted = true;
	public static boolean uygulamaIzniMi = false;

	public static boolean temaDegisimiMi = false;

	public File from;

	public static Dialog currentDialog;

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after restored state is applied, so the toggle icon matches whether the drawer is
		// open or closed.
		mDrawerToggle.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onNavigationItemSelected(final MenuItem menuItem) {

		// Stored statically before any branch runs, so it is set even for items that open a dialog
		// or another activity.
		current_menu_item = menuItem;
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();


		// This assignment already sets MainActivity.id; the same assignment inside the wall branch
		// adds nothing.
		id = menuItem.getItemId();

		if (id == R.id.nav_duvarim) {
			MainActivity.id = R.id.nav_duvarim;
			setToolbar(null);
			// Only the wall page shows the filter and search controls. The other pages call
			// clearToolbar or refreshToolbar to reset them.
			toolbar_filter.setVisibility(View.VISIBLE);
			toolbar_searchview.setVisibility(View.VISIBLE);
			toolbar_search.findViewById(R.id.filter_iv).setVisibility(View.VISIBLE);
			currentFragment = new RootFragment1("Duvar");
			Update_Folders_Case();
			fab.show();
			InitializeValues();
			fragmentTransaction.replace(R.id.content_frame, currentFragment);
			fragmentTransaction.commit();
		}

		else if (id == R.id.nav_ortakgruplar) {
			// Kept in its own field apart from currentFragment, so opening shared groups does not
			// replace the wall fragment reference.
			sharedGroupsFragment = new RootFragment1("Ortak");
			Update_Folders_Case();
			fab.show();
			InitializeValues();
			setToolbar(menuItem.getTitle().toString());
			clearToolbar();
			fragmentTransaction.replace(R.id.content_frame, sharedGroupsFragment);
			fragmentTransaction.commit();
		}

		else if (id==R.id.nav_paylasilanklasorler){
			fab.hide();
			InitializeValues();
			setToolbar(menuItem.getTitle().toString());
			clearToolbar();
			fragmentTransaction.replace(R.id.content_frame,new PaylasilanKlasorlerFragment());
			fragmentTransaction.commit();
		}

		else if (id == R.id.nav_kisayollar) {
			fab.hide();
			InitializeValues();
			setToolbar(menuItem.getTitle().toString());
			clearToolbar();
			// Only this page and the downloads page go on the back stack, so Back returns to the
			// previous page. Every other page replaces the content with no way back.
			fragmentTransaction.replace(R.id.content_frame, new UserDeckFragment(), "kisayollar");
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		}

		else if (id == R.id.nav_fotograflar) {
			fab.hide();
			InitializeValues();
			setToolbar(menuItem.getTitle().toString());
			refreshToolbar();
			fragmentTransaction.replace(R.id.content_frame, new RootFragment2());
			fragmentTransaction.commit();
		}

		else if (id == R.id.nav_videolar) {
			fab.hide();
			InitializeValues();
			setToolbar(menuItem.getTitle().toString());
			refreshToolbar();
			fragmentTransaction.replace(R.id.content_frame, new RootFragment3());
			fragmentTransaction.commit();
		}

		else if (id == R.id.nav_sesler) {
			fab.hide();
			InitializeValues();
			setToolbar(menuItem.getTitle().toString());
			refreshToolbar();
			fragmentTransaction.replace(R.id.content_frame, new RootFragment4());
			fragmentTransaction.commit();
		}

		else if (id==R.id.paylasim){
			fab.hide();
			InitializeValues();
			setToolbar(paylasimTitle);
			clearToolbar();
			PaylasimMainMenu pmFragment = new PaylasimMainMenu(notification);
			fragmentTransaction.replace(R.id.content_frame, pmFragment);
			fragmentTransaction.commit();
		}

		else if (id==R.id.belgeler){
			fab.hide();
			InitializeValues();
			setToolbar(menuItem.getTitle().toString());
			clearToolbar();
			BelgelerMainMenu bmFragment = new BelgelerMainMenu(fragmentTransaction);
			fragmentTransaction.replace(R.id.content_frame, bmFragment);
			fragmentTransaction.commit();
		}

		else if (id==R.id.indirilenler){
			fab.hide();
			InitializeValues();
			refreshToolbar();
			setToolbar(menuItem.getTitle().toString());
			clearToolbar();
			fragmentTransaction.replace(R.id.content_frame,DownloadFragment.getInstance());
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		}

		else if (id==R.id.gecmis){
			fab.hide();
			InitializeValues();
			setToolbar(menuItem.getTitle().toString());
			clearToolbar();
			RootFragment8 rootFragment8 = new RootFragment8();
			fragmentTransaction.replace(R.id.content_frame, rootFragment8);
			fragmentTransaction.commit();
		}
		else if (id==R.id.silinendosyalar){
			fab.hide();
			InitializeValues();
			setToolbar(menuItem.getTitle().toString());
			clearToolbar();
			RootFragment10 rootFragment10  = new RootFragment10();
			fragmentTransaction.replace(R.id.content_frame, rootFragment10);
			fragmentTransaction.commit();
		}
		else if (id==R.id.paylasilan_klasorler){
			fab.hide();
			InitializeValues();
			setToolbar(menuItem.getTitle().toString());
			clearToolbar();
			PublicFoldersFragment rootFragment9  = new PublicFoldersFragment();
			fragmentTransaction.replace(R.id.content_frame, rootFragment9);
			fragmentTransaction.commit();
		}

		else if (id==R.id.divvy_Mail){
			InitializeValues();
			// Shown as a dialog over the current page rather than replacing content_frame, so the
			// page underneath stays as it was.
			MailHesaplariFragment mailFragment  = MailHesaplariFragment.getInstance();
			mailFragment.show(getSupportFragmentManager(), "mailHesaplariFragment");
		}

		else if (id == R.id.divvy_tahta)
		{
			// Marks the next pause as caused by an in-app activity, so onPause does not show the
			// lock screen while the board is opening.
			CommonFeaturesController.setIsExternalIntent(true);
			ticketIsDeleted = false;
			startActivity(new Intent(MainActivity.this, TahtaMainActivity.class));
		}

		else if (id == R.id.divvy_key_chain) {
			// This branch sets no toolbar title and does not clear the toolbar, so the previous
			// page's toolbar state remains.
			fab.show();
			InitializeValues();
			fragmentTransaction.replace(R.id.content_frame, SfrlrFragment.getInstance());
			fragmentTransaction.commit();
		}

		else if (id == R.id.divvy_note) {
			fab.show();
			InitializeValues();
			setToolbar(menuItem.getTitle().toString());
			clearToolbar();
			fragmentTransaction.replace(R.id.content_frame, Fragment_Note.getInstance());
			fragmentTransaction.commit();
		}

		else if (id == R.id.users_groups) {
			fab.show();
			InitializeValues();
			setToolbar(menuItem.getTitle().toString());
			clearToolbar();
			fragmentTransaction.replace(R.id.content_frame, new UserGroupsFragment());
			fragmentTransaction.commit();
		}

		else if (id==R.id.ayarlar) {
			// Reset before the fragment is created so the settings page opens as a fresh entry and
			// not as a back navigation.
			SettingsFragment.is_back_action = false;
			fab.hide();
			InitializeValues();
			setToolbar(menuItem.getTitle().toString());
			clearToolbar();
			fragmentTransaction.replace(R.id.content_frame, new SettingsFragment());
			fragmentTransaction.commit();
		}

		else if (id==R.id.yardim) {
			fab.hide();
			InitializeValues();
			setToolbar(menuItem.getTitle().toString());
			clearToolbar();
			fragmentTransaction.replace(R.id.content_frame, new Yardim_Fragment());
			fragmentTransaction.commit();
		}

		else if (id==R.id.hakkinda) {
			fab.hide();
			InitializeValues();
			setToolbar(menuItem.getTitle().toString());
			clearToolbar();
			fragmentTransaction.replace(R.id.content_frame, new Hakkinda_Fragment());
			fragmentTransaction.commit();
		}

		else if (id==R.id.arsiv) {
			fab.show();
			InitializeValues();
			setToolbar(menuItem.getTitle().toString());
			clearToolbar();
			fragmentTransaction.replace(R.id.content_frame,new ArsivGruplariFragment());
			fragmentTransaction.commit();
		}

		else if (id==R.id.nav_cikis) {
			Functions.alertDialog(MainActivity.this,
					getString(R.string.warning_title),
					getString(R.string.logout_info),
					getString(R.string.logout),
					getString(R.string.logout_cancel),
					new Functions.AlertDialogListener() {
						@Override
						public void positiveListener(Dialog dialog) {
							new TicketSilTask(MainActivity.this).execute();
							CommonFeaturesController.setPrivateAppID(MainActivity.this, "");
							// Failures while removing this directory are swallowed so logout
							// always continues.
							File file = new File("/data/user/0/com.example.partnerdrive/files");
							CommonFeaturesController.setFilePermission(file);

							try {
								if (file.isDirectory()) {
									removeRealmDirectory(file);
								}
							}
							catch (Exception ignore) { }

							// The sync flag and controller are cleared before the upload thread is
							// interrupted.
							if (UploadMediaReceiver.upload_media_thread != null) // Senkronizasyon durdurulur.
							{
								SynchronizationController.is_interupted = true;
								SynchronizationController.setSyncControllerToNull();
								UploadMediaReceiver.upload_media_thread.interrupt();
							}

							// Cancelling notifications and stopping the service may throw; the
							// exception is ignored so the remaining logout steps still run.
							try
							{
								NotificationManagerCompat notificationManager = NotificationManagerCompat.from(MainActivity.this);
								notificationManager.cancelAll();

								stopService(new Intent(MainActivity.this, UploadService.class)); // Kullanıcı çıkış yapınca servis sonlandırılır.
							}
							catch (Exception ignore)
							{
							}

							if (UploadService.yuklemeDevamEdiyorMu) // Yükleme devam ediyorsa iptal edilir.
								UploadController.TumYuklemeleriIptalEt(true);

							// Stores ilkGirisMi as true in ilkGirisPref before the process is
							// ended below.
							final SharedPreferences preferences = getSharedPreferences("ilkGirisPref", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = preferences.edit();
							editor.putBoolean("ilkGirisMi", true);
							editor.apply();

							ServiceUrls.getInstance();
							Giris_Sayfasi.setRealmSunucuAdresi(ServiceUrls.getRouting_ip(), ServiceUrls.getInstance().getProtocol(), MainActivity.this);

							Update_Folders_Case();
							ClearSharedPreferrences();
							fab.hide();

							InitializeValues();
							MainActivity.isExit = true; // uygulamadan cikis yaninda dialog cikmasini engelle
							// Resets the external-intent flag so it cannot suppress the lock
							// screen after the next login.
							CommonFeaturesController.setIsExternalIntent(false);

							Intent intemt = new Intent(MainActivity.this, Giris_Sayfasi.class);
							Bundle b = new Bundle();
							b.putBoolean("cikis", true);
							// The no-animation flag and the overridePendingTransition(0, 0) calls
							// before and after startActivity together suppress the transition to
							// the login screen.
							intemt.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							MainActivity.this.overridePendingTransition(0, 0);
							startActivity(intemt);
							MainActivity.this.overridePendingTransition(0, 0);
							finish();
							// Ends the whole process right after the login screen is started, so
							// static state does not carry into the next session.
							System.exit(0);
							dialog.dismiss();

						}
						@Override
						public void negativeListener(Dialog dialog) {
							dialog.dismiss();
						}
					});
		}

		// Runs for every item, including logout, whose dialog result arrives later. Returning true
		// marks the item as selected.
		mDrawerLayout.closeDrawer(GravityCompat.START);
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();

		// The upload dialog is hidden whenever the activity leaves the foreground, whether or not
		// the lock screen follows.
		UploadScreenDialog.getInstance().hideDialog();

		// True when the pause was caused by an intent this app started itself, such as the board
		// activity.
		boolean isFromType = CommonFeaturesController.getIsExternalIntent();

		// Uygulama kilidi etkinse arka plana geçişte kilit ekranı gösterilir.
		if(!(id == R.id.sifreler && AppLockInfo.isKeychainLockEnabled(this))
				&& !uygulamaIzniMi && !temaDegisimiMi && !isFromType && !isExit
				&& AppLockInfo.isAppLockEnabled(this) && IsBankasiLoginController.getInstance().webView == null) {

			// The lock screen is shown only when all of these hold: app lock is enabled; this is
			// not the keychain page with its own lock enabled; no permission prompt, theme change,
			// in-app intent or logout is under way; and no bank login web view is open.
			LockScreenFragment.getInstance().deleteInstance();
			if(!LockScreenFragment.getInstance().isAdded()) {
				LockScreenFragment lockScreenFragment =  LockScreenFragment.getInstance();
				// If unlocking fails, the listener finishes the activity.
				LockScreenFragment.getInstance().setListener(false, true, new LockScreenFragment.LockScreenListener() {
					@Override
					public void successListener(boolean isSuccess) {
						if(!isSuccess){
							finish();
						}
					}
				});

				// Showing the dialog commits a fragment transaction, which would throw on a
				// destroyed fragment manager.
				if(!getSupportFragmentManager().isDestroyed()){
					lockScreenFragment.show(getSupportFragmentManager(), "");
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// The request code is logged before handling, including codes no case matches.
		Log.i("requestCode",requestCode+"");

		// Each request code maps to one action. An empty result (for example, a cancelled request)
		// or any denied permission sends the user to the permission settings screen instead.
		switch (requestCode) {

			case 100: {

				// Code 100 requires its first two permissions to be granted before the contact
				// backup opens.
				if (grantResults.length>0
						&& (grantResults[0] == PackageManager.PERMISSION_GRANTED)
						&& (grantResults[1] == PackageManager.PERMISSION_GRANTED)){
					OpenContactBackup();

				}

				else {
					Functions.getInstance(this).goPermissionSettingsScreen(MainActivity.this, sneaker);
				}
				break;
			}

			case 101:{
				// Code 101 checks a single permission before opening the gallery.
				if (grantResults.length>0
						&& (grantResults[0] == PackageManager.PERMISSION_GRANTED)){
					UploadStartController.OpenPhoneGallery(this);
				}
				else{
					Functions.getInstance(this).goPermissionSettingsScreen(MainActivity.this, sneaker);
				}
				break;
			}

			case 102:{

				if (grantResults.length>0
						&& (grantResults[0] == PackageManager.PERMISSION_GRANTED)
						&& (grantResults[1] == PackageManager.PERMISSION_GRANTED)){
					UploadStartController.OpenPictureCamera(this);
				}
				else{
					Functions.getInstance(this).goPermissionSettingsScreen(MainActivity.this, sneaker);
				}
				break;
			}

			case 103:{

				if (grantResults.length>0
						&& (grantResults[0] == PackageManager.PERMISSION_GRANTED)
						&& (grantResults[1] == PackageManager.PERMISSION_GRANTED)){
					UploadStartController.OpenVideoCamera(this);
				}

				else{
					Functions.getInstance(this).goPermissionSettingsScreen(MainActivity.this, sneaker);
				}
				break;
			}

			case 104:{

				if (grantResults.length>0
						&& (grantResults[0] == PackageManager.PERMISSION_GRANTED)
						&& (grantResults[1] == PackageManager.PERMISSION_GRANTED)){
					UploadStartController.OpenScanActivity(this);
				}
				else{
					Functions.getInstance(this).goPermissionSettingsScreen(MainActivity.this, sneaker);
				}
				break;
			}

			case 105:{

				if (grantResults.length>0
						&& (grantResults[0] == PackageManager.PERMISSION_GRANTED)
						&& (grantResults[1] == PackageManager.PERMISSION_GRANTED)){
					// Code 105 calls the download starter on the static Fragment_Folders instance,
					// so that fragment must already have been created.
					Fragment_Folders.instance.initDosyaIndir();
				}
				else{
					Functions.getInstance(this).goPermissionSettingsScreen(MainActivity.this, sneaker);
				}
				break;
			}
			case 200:{

				// Code 200 requires three permissions before voice recording opens.
				if (grantResults.length>0
						&& (grantResults[0] == PackageManager.PERMISSION_GRANTED)
						&& (grantResults[1] == PackageManager.PERMISSION_GRANTED)
						&& (grantResults[2] == PackageManager.PERMISSION_GRANTED)){
					OpenRecordVoice();
				}
				else{
					Functions.getInstance(this).goPermissionSettingsScreen(MainActivity.this, sneaker);
				}
				break;
			}
		}

	}

}
