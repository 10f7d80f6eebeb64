package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorGecmisi.KlasorGecmisiFragment;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Users_Groups.KullaniciEkleFragment;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.WifiAndMobileDataDetector;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Stack;

/**
 * Action sheets for the listed files and folders. Listing, selection and page-mode state are kept
 * in static fields shared by all instances.
 */
@SuppressLint("ValidFragment")
public class Fragment_Folders extends Fragment
{
	/**
	 * "Ortak" switches the sheets to shared-area rules.
	 */
	public static String menuSecim;
	public static BottomSheetDialog file_dialog;
	public File_Folder currentFolder;
	/**
	 * The items currently listed, indexed by the position passed to itemDetailClick.
	 */
	public static ArrayList<File_Folder> Viewed;
	public static Stack<String> current_dir_name_stack;
	public BottomSheetDialog folder_dialog;
	public Activity fragment_activity;
	public Sneaker sneaker;

	public static Fragment_Folders	 instance;
	/**
	 * "-1" is treated as no entered password when deciding whether sharing is allowed.
	 */
	public static String enteredPassword;
	/**
	 * When true, the file sheet acts on versions and its cancel leaves the floating button alone.
	 */
	public static boolean dosyaVersiyonuSayfasiMi;
	public static ArrayList<String> secilenkullaniciIDleri;
    public int clickedPosition;
    /**
     * These three are read by the folder delete confirmation text.
     */
    public String formattedSize;
    public String fileCount;
	public String folderCount;

	// Seçilen dosya veya klasör için işlem menüsünü açar
	public void itemDetailClick(View v, int position)
	{

		// position indexes Viewed. The list must be non-empty and position must be within its
		// range.
		if( Viewed.size() > 0 )
		{
			// Every listener below reads currentFolder when it is clicked, not when it is created.
			// Opening another item's menu first changes which item those clicks act on.
			currentFolder = Viewed.get(position);
			final String dirName = currentFolder.getAdi();

			// klasörler için dosya ve klasör sayıları getirilir
			if((currentFolder.getDosyaTuru() == null || currentFolder.getDosyaTuru().equals("")))
			{
				// The folder delete confirmation reads folderCount, fileCount and formattedSize.
				// It shows whatever values they hold when that dialog opens, so the counts are
				// requested as soon as a folder is tapped.
				new KlasorDosyaSayilariniGetir(Viewed.get(position)).execute();
			}

			MoveFragment.firstAttemp = false;
			final long selected_option = v.getId();
			DisplayMetrics displaymetrics = new DisplayMetrics();
			fragment_activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int column_width_pixel = displaymetrics.widthPixels;
			WindowManager.LayoutParams window_params = fragment_activity.getWindow().getAttributes();
			window_params.width = column_width_pixel;
			// The order of the checks matters. A deleted item always gets the restore/remove
			// sheet, whatever its type, before the file and folder sheets are considered.
			if( currentFolder.isSilindi() )//silinmiş dosya
			{
				View deleted_view = getLayoutInflater().inflate(R.layout.bottom_sheet_for_deleted, null);
				file_dialog = new BottomSheetDialog(fragment_activity);
				file_dialog.setContentView(deleted_view);
				file_dialog.show();

				LinearLayout restore = file_dialog.findViewById(R.id.restore);
				restore.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						file_dialog.dismiss();
						//dosya silindi bilgisini false yap
						if( ! (currentFolder.getDosyaTuru() == null || Viewed.get(position).getDosyaTuru()
						  .equals("")) )
						{
							new RestoreDeletedFileTask().execute();
						}
						else
						{
							new RestoreDeletedFolderTask().execute();
						}

					}
				});
				LinearLayout remove = file_dialog.findViewById(R.id.remove);
				remove.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						file_dialog.dismiss();
						//kaliciolarak dosyayı veya klasörü silinir
						SilinmisDosyayiKaliciOlarakSil(position);
					}
				});
				LinearLayout cancel = file_dialog.findViewById(R.id.cancel);
				cancel.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						file_dialog.dismiss();
					}
				});
			}
			else if( ! (currentFolder.getDosyaTuru() == null || currentFolder.getDosyaTuru()
			  .equals("")) || dosyaVersiyonuSayfasiMi )
			{
				View dialog_view = getLayoutInflater().inflate(R.layout.bottom_sheet, null);
				file_dialog = new BottomSheetDialog(fragment_activity);
				file_dialog.setContentView(dialog_view);
				file_dialog.show();
				// Cancelling brings the floating button back, except on the version page, where it
				// stays as it is.
				file_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if(!dosyaVersiyonuSayfasiMi)
						{
							MainActivity.fab.show();
						}
					}
				});

				// Making a version the latest only applies on the version page. Elsewhere the row
				// is hidden, so its listener cannot be reached.
				if(!dosyaVersiyonuSayfasiMi)
				{
					file_dialog.findViewById(R.id.make_latest_version).setVisibility(View.GONE);
				}

				file_dialog.findViewById(R.id.make_latest_version).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						file_dialog.dismiss();
						new SonVersiyonYap().execute();
					}
				});

				// The scan option is always hidden, so its listener is never reached from this
				// sheet.
				file_dialog.findViewById(R.id.scan_file).setVisibility(View.GONE);
				file_dialog.findViewById(R.id.scan_file).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						file_dialog.dismiss();
						ScanFile(currentFolder.getId());
					}
				});

				// In the shared area the item itself is passed to the permission check. The
				// boolean is true for the file sheet and false for the folder sheet.
				if(menuSecim != null && menuSecim.equals("Ortak"))
				{
					Functions.getInstance(getActivity()).kullaniciYetkiKontrolu( file_dialog, true, currentFolder );
				}
				else
				{
					Functions.getInstance(getActivity()).kullaniciYetkiKontrolu( file_dialog, true);
				}
				sneaker = new Sneaker(fragment_activity);
				TextView title = file_dialog.findViewById(R.id.title);
				// Opened from the versions row, the title shows the version number instead of the
				// name.
				if( selected_option == R.id.file_versions )//show file versions
				{
					title.setText(fragment_activity.getString(R.string.file_version) + " " + currentFolder.getVersiyon());
				}
				else
				{
					title.setText(currentFolder.getAdi());
				}

				ImageView thumbnail = file_dialog.findViewById(R.id.thumbnail);
				Functions.getInstance(fragment_activity).setFileImage(thumbnail, null, currentFolder);
				LinearLayout yeniden_adlandir = file_dialog.findViewById(R.id.rename);

				// Visibility set later in this method on the same view wins over anything this
				// call sets, because it runs afterwards.
				dosyaVersiyonlariSecenekKontrol(yeniden_adlandir, true);
				yeniden_adlandir.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						dosyaYenidenAdlandir();
					}
				});

				LinearLayout git = file_dialog.findViewById(R.id.klasoreGit);
				git.setVisibility(View.GONE);

				LinearLayout arsiv_gruplari = file_dialog.findViewById(R.id.archive_tags);
				// While kurum_id still holds the "YOUR_KURUM_ID" value, the archive option is
				// hidden.
				if(fragment_activity.getString(R.string.kurum_id).equals("YOUR_KURUM_ID"))
				{
					arsiv_gruplari.setVisibility(View.GONE);
				}
				// Archive tags are also hidden while current_dir_name_stack holds fewer than two
				// names.
				if( current_dir_name_stack.size() < 2 )
				{
					arsiv_gruplari.setVisibility(View.GONE);
				}

				arsiv_gruplari.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						file_dialog.dismiss();
						new ArsivGruplariListesiGetir(getActivity(), false, position).execute();
					}
				});

				LinearLayout paylas = file_dialog.findViewById(R.id.share);

				dosyaVersiyonlariSecenekKontrol(paylas, false);

				// The "Dijital Kasa" build never offers file sharing.
				if(fragment_activity.getString(R.string.application_name).equals("Dijital Kasa"))
				{
					paylas.setVisibility(View.GONE);
				}

				// setEnabled(false) keeps the click listener below from firing, and the alpha
				// greys the label. An entered password of "-1" leaves sharing enabled.
				if(menuSecim == "Ortak" && enteredPassword != null && !enteredPassword.equals("-1"))
                {
                    paylas.setEnabled(false);
                    file_dialog.findViewById(R.id.share_tv).setAlpha(0.2f);
                }

				paylas.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						file_dialog.dismiss();
						initDosyaPaylas();
					}
				});

				LinearLayout sendlink = file_dialog.findViewById(R.id.sendlink);
				dosyaVersiyonlariSecenekKontrol(sendlink, false);
				if(menuSecim == "Ortak" && enteredPassword != null && !enteredPassword.equals("-1"))
				{
					sendlink.setEnabled(false);
					file_dialog.findViewById(R.id.sendlink_tv).setAlpha(0.2f);
				}

				sendlink.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						linklePaylasInit();
					}
				});

				LinearLayout download = file_dialog.findViewById(R.id.download);

				dosyaVersiyonlariSecenekKontrol(download, false);
				download.setOnClickListener(new View.OnClickListener()    //start the download
				{
					@Override
					public void onClick(View v)
					{
						file_dialog.dismiss();
						// wifi ve mobil veri kontrol işlemleri
						if( WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(getActivity(), sneaker, getFragmentManager()) )
						{
							return;
						}

						initDosyaIndir();

					}
				});

				LinearLayout move = file_dialog.findViewById(R.id.move);     //taşı

				dosyaVersiyonlariSecenekKontrol(move, false);

				// Locked files cannot be moved, copied or deleted from this sheet.
				if(currentFolder.isDosyaKilitliMi())
                    move.setVisibility(View.GONE);

				move.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// The permission is checked at click time. Without it the click does
						// nothing and the sheet stays open.
						if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaTasima()) {
							file_dialog.dismiss();
							OpenMovePage(false);
						}
					}
				});

				LinearLayout copy = file_dialog.findViewById(R.id.copy);   //kopyala
				dosyaVersiyonlariSecenekKontrol(copy, false);

				if(currentFolder.isDosyaKilitliMi())
                    copy.setVisibility(View.GONE);

				copy.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaKopyalama())
						{
							file_dialog.dismiss();
							OpenCopyPage();
						}
					}
				});

				LinearLayout kilitle = file_dialog.findViewById(R.id.lock_file);
				// For a locked file the same row is relabelled to unlock. The listener branches on
				// the lock state again when clicked.
				if(currentFolder.isDosyaKilitliMi())
				{
					TextView kilitle_textview = file_dialog.findViewById(R.id.lock_file_tv);
					kilitle_textview.setText(fragment_activity.getString(R.string.open_lock_file_button));
				}

				dosyaVersiyonlariSecenekKontrol(kilitle, true);

				// Locking is never offered in the shared area.
				if(menuSecim.equals("Ortak"))
					kilitle.setVisibility(View.GONE);

				if(fragment_activity.getString(R.string.application_name).equals("Dijital Kasa"))
					kilitle.setVisibility(View.GONE);


				kilitle.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						file_dialog.dismiss();
						if (currentFolder.isDosyaKilitliMi()) {
							OpenFileLockInit(position); // kilitli dosya
						}
						else
						{
							OpenFileLock(position);     // ilk defa kilitlenecek
						}
					}
				});

				LinearLayout sures = file_dialog.findViewById(R.id.file_versions);

				dosyaVersiyonlariSecenekKontrol(sures, true);
				sures.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						file_dialog.dismiss();
						// Remembered for the version page. The floating button is hidden while
						// that page is open.
						clickedPosition = position;
						MainActivity.fab.hide();
						OpenFileVersions();
					}
				});


				LinearLayout gecmis = file_dialog.findViewById(R.id.history);
				dosyaVersiyonlariSecenekKontrol(gecmis, true);

				gecmis.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						initDosyaGecmisi();
					}
				});

				LinearLayout delete = file_dialog.findViewById(R.id.delete);

				dosyaVersiyonlariSecenekKontrol(delete, false);

				if(currentFolder.isDosyaKilitliMi())
					delete.setVisibility(View.GONE);


				delete.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaSilme()) {
							// The first argument is false here and true for permanent delete
							// below.
							DosyaSil(false, true, position);
						}
					}
				});

				LinearLayout p_delete = file_dialog.findViewById(R.id.permanent_delete);

				dosyaVersiyonlariSecenekKontrol(p_delete, false);

				if(currentFolder.isDosyaKilitliMi())
					p_delete.setVisibility(View.GONE);

				p_delete.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaSilme()) {
							DosyaSil(true, true, position);
						}

					}
				});

				LinearLayout bilgileri = file_dialog.findViewById(R.id.file_information);
				dosyaVersiyonlariSecenekKontrol(bilgileri, false);

				bilgileri.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						OpenFileInformation();
						file_dialog.dismiss();
					}
				});

				LinearLayout icon_cancel = file_dialog.findViewById(R.id.cancel);

				dosyaVersiyonlariSecenekKontrol(icon_cancel, false);
				icon_cancel.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						file_dialog.dismiss();
					}
				});
				file_dialog.show();
			}
			else //açılan düğme dosya değil klasör ise klasor işlemleri Burada
			{
				final View dialog_view_folder = fragment_activity.getLayoutInflater().inflate(R.layout.actionsheetforfolder, null);
				folder_dialog = new BottomSheetDialog(fragment_activity);
				// requestWindowFeature must run before setContentView, because the window rejects
				// feature requests once content has been added.
				folder_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				folder_dialog.setContentView(dialog_view_folder);
				folder_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						MainActivity.fab.show();
					}
				});

				// Folderın üzerine tıklanınca gelen actionsheet
				if(menuSecim.equals("Ortak"))
					Functions.getInstance(getActivity()).kullaniciYetkiKontrolu( folder_dialog, false, currentFolder );
				else
					Functions.getInstance(getActivity()).kullaniciYetkiKontrolu( folder_dialog, false);

				sneaker = new Sneaker(fragment_activity);
				final TextView[] dialog_title = {folder_dialog.findViewById(R.id.title)};
				dialog_title[0].setText(currentFolder.getAdi().toString());
				SquareImageView thumbnail = folder_dialog.findViewById(R.id.thumbnail);
				Functions.getInstance(fragment_activity).setFileImage(thumbnail, null, currentFolder);
				LinearLayout yeniden_adlandir = folder_dialog.findViewById(R.id.yeniden_adlandir);

				yeniden_adlandir.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						initKlasorYenidenAdlandir(folder_dialog);
					}
				});

				LinearLayout copy = folder_dialog.findViewById(R.id.copy);

				// In the shared area, copying is disabled for a password-protected folder whose
				// parent id is "-1".
				if(menuSecim == "Ortak" && currentFolder.getErisimSifresi() != null && !currentFolder.getErisimSifresi().equals("") &&  currentFolder.getUstId().equals("-1"))
                {
                    copy.setEnabled(false);
                    folder_dialog.findViewById(R.id.copy_tv).setAlpha(0.2f);
                }

				copy.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorKopyalama()) {
							folder_dialog.dismiss();
							// Folder copy goes through the move page with true, whereas file copy
							// has its own page.
							OpenMovePage(true);
						}
					}
				});

				LinearLayout folder_share = folder_dialog.findViewById(R.id.folder_share_paylas);

				if(fragment_activity.getString(R.string.kurum_id).equals("YOUR_KURUM_ID"))
				{
					folder_share.setVisibility(View.GONE);
				}

				if(menuSecim == "Ortak" && currentFolder.getErisimSifresi() != null && !currentFolder.getErisimSifresi().equals(""))
                {
                    folder_share.setEnabled(false);
                    folder_dialog.findViewById(R.id.folder_share_paylas_tv).setAlpha(0.2f);
                }

				folder_share.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						initKlasorPaylas(folder_dialog);
					}
				});


				LinearLayout folder_share_information = folder_dialog.findViewById(R.id.folder_share_information);

				// Share information is shown only for folders that are already shared.
				if(fragment_activity.getString(R.string.kurum_id).equals("YOUR_KURUM_ID") || !currentFolder.isPaylasildiMi())
				{
					folder_share_information.setVisibility(View.GONE);
				}

				folder_share_information.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						initKlasorPaylasimBilgisi(folder_dialog);
					}
				});

				LinearLayout folder_share_delete = folder_dialog.findViewById(R.id.folder_share_remove);

				// The share removal row is always hidden in this sheet.
				folder_share_delete.setVisibility(View.GONE);


				LinearLayout kisayol = folder_dialog.findViewById(R.id.kisayol_olustur);

				// Password-protected folders get no shortcut option.
				if(currentFolder.getErisimSifresi() != null && !currentFolder.getErisimSifresi().equals(""))
					kisayol.setVisibility(View.GONE);

				kisayol.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						folder_dialog.dismiss();
						initKisayolOlustur();
					}
				});

				LinearLayout folder_history = folder_dialog.findViewById(R.id.folder_history);

				folder_history.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						folder_dialog.dismiss();
						KlasorGecmisiFragment klasorGecmisiFragment = new KlasorGecmisiFragment();
						klasorGecmisiFragment.setParameter(currentFolder.getId());
						klasorGecmisiFragment.show(getActivity().getSupportFragmentManager(), "KlasorGecmisiFragment");
					}
				});


				LinearLayout move = folder_dialog.findViewById(R.id.move);    //taşı

				// Folders whose parent id is "-1" cannot be moved.
				if(Viewed.get(position).getUstId() != null && Viewed.get(position).getUstId().equals("-1"))
					move.setVisibility(View.GONE);

				move.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorTasima()) {
							folder_dialog.dismiss();
							OpenMovePage(false);
						}
					}
				});


				LinearLayout folder_share_link = folder_dialog.findViewById(R.id.linkle_paylas_klasor); //klasörü linkle paylaş düğümü

				if(menuSecim == "Ortak" && currentFolder.getErisimSifresi() != null && !currentFolder.getErisimSifresi().equals(""))
                {
                    folder_share_link.setEnabled(false);
                    folder_dialog.findViewById(R.id.linkle_paylas_klasor_text).setAlpha(0.2f);
                }

				folder_share_link.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						folder_dialog.dismiss();
						klasorLinklePaylasInit();
					}
				});

				LinearLayout arsiv_gruplari = folder_dialog.findViewById(R.id.archive_groups);

				if(fragment_activity.getString(R.string.kurum_id).equals("YOUR_KURUM_ID"))
				{
					arsiv_gruplari.setVisibility(View.GONE);
				}

				if(menuSecim.equals("Ortak"))
				{
					arsiv_gruplari.setVisibility(View.GONE);
				}

				arsiv_gruplari.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						folder_dialog.dismiss();
						new KlasorunArsivGrubunuGetir(currentFolder.getId()).execute();
					}
				});

				LinearLayout kullanıcı_erisim_izinlerini_goster = folder_dialog.findViewById(R.id.access_of_users);

				if(fragment_activity.getString(R.string.kurum_id).equals("YOUR_KURUM_ID"))
				{
					kullanıcı_erisim_izinlerini_goster.setVisibility(View.GONE);
				}

				kullanıcı_erisim_izinlerini_goster.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						folder_dialog.dismiss();
						OpenErisebilenKullanicilar(folder_dialog);
					}
				});

				LinearLayout yetkileri_ayarla = folder_dialog.findViewById(R.id.yetkileri_ayarla);

				// Only on the common groups screen, recognised by the toolbar title, and only for
				// folders the current user created. This view is only ever made visible here, so
				// otherwise it keeps the visibility it already had.
				if(MainActivity.toolbar_title.getText().toString().equals(fragment_activity.getString(R.string.menu_commongroups))
						&& currentFolder.getKaydiOlusturanKullaniciRef().equals(Ticket.getKlncId(fragment_activity)))
				{
					yetkileri_ayarla.setVisibility(View.VISIBLE);
				}

				yetkileri_ayarla.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						folder_dialog.dismiss();
						OpenYetkileriAyarlaDialog(folder_dialog);
					}
				});

				LinearLayout sifre_belirle = folder_dialog.findViewById(R.id.sifre_belirle);

				if(MainActivity.toolbar_title.getText().toString().equals(fragment_activity.getString(R.string.menu_commongroups))
						&& currentFolder.getKaydiOlusturanKullaniciRef().equals(Ticket.getKlncId(fragment_activity)))
				{
					sifre_belirle.setVisibility(View.VISIBLE);
				}

				sifre_belirle.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						folder_dialog.dismiss();
						kirmiziKlasorOpenDialog(2);
					}
				});

				LinearLayout share_user_group = folder_dialog.findViewById(R.id.share_user_group);

				// Unlike permissions and password, this option is hidden explicitly in every other
				// case.
				if(MainActivity.toolbar_title.getText().toString().equals(fragment_activity.getString(R.string.menu_commongroups))
						&& currentFolder.getKaydiOlusturanKullaniciRef().equals(Ticket.getKlncId(fragment_activity)))
				{
					share_user_group.setVisibility(View.VISIBLE);
				}else
				{
					share_user_group.setVisibility(View.GONE);
				}

				share_user_group.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						folder_dialog.dismiss();
						new KullaniciGruplariGetir(currentFolder.getGrupID()).execute();
					}
				});

				LinearLayout add_user_this_group = folder_dialog.findViewById(R.id.add_user_this_group);

				if(MainActivity.toolbar_title.getText().toString().equals(fragment_activity.getString(R.string.menu_commongroups))
						&& currentFolder.getKaydiOlusturanKullaniciRef().equals(Ticket.getKlncId(fragment_activity)))
				{
					add_user_this_group.setVisibility(View.VISIBLE);
				}else
				{
					add_user_this_group.setVisibility(View.GONE);
				}

				add_user_this_group.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						folder_dialog.dismiss();

						KullaniciEkleFragment.KullaniciEkleListener Listener = new KullaniciEkleFragment.KullaniciEkleListener() {
							@Override
							public void onChangeSelectedUserID(ArrayList<String> UserIDs) {
								// One group-add task is started per selected user. An empty
								// selection adds no one.
								for(String userID : UserIDs)
								{
									new KullaniciGrupEkle("", currentFolder.getGrupID(), userID).execute();
								}
							}
						};

						KullaniciEkleFragment.getInstance().setParameter(secilenkullaniciIDleri, Listener);
						KullaniciEkleFragment.getInstance().show(getActivity().getSupportFragmentManager(), "DosyaPaylas");
					}
				});

				//region Klasör silme

				LinearLayout delete_folder = folder_dialog.findViewById(R.id.delete); //klasör sil

				// A folder whose parent id is "-1" and that another user created cannot be
				// deleted, either normally or permanently.
				if(Viewed.get(position).getUstId() != null && Viewed.get(position).getUstId().equals("-1") && ! currentFolder.getKaydiOlusturanKullaniciRef().equals(Ticket.getKlncId(fragment_activity)))
					delete_folder.setVisibility(View.GONE);

				delete_folder.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorSilme()) {
							if(folder_dialog != null)
								folder_dialog.dismiss();

							// In the shared area, a folder with a password skips the confirmation
							// and opens the password dialog instead.
							if(menuSecim.equals("Ortak") && !currentFolder.getErisimSifresi().equals(""))
							{
								kirmiziKlasorOpenDialog(3);
							}
							else
							{
								Functions.alertDialog(fragment_activity, fragment_activity.getString(R.string.warning_title), Viewed.get(position).getAdi()+" "+ getString(R.string.folder_this)+" ("+ folderCount+" "+ fragment_activity.getString(R.string.folder).toLowerCase(Locale.ROOT)+", "+fileCount+" "+ fragment_activity.getString(R.string.file).toLowerCase(Locale.ROOT)+" - "+ fragment_activity.getString(R.string.total)+": " + formattedSize + ") " + fragment_activity.getString(R.string.delete_comfirmation_folder), fragment_activity.getString(R.string.delete_alert),fragment_activity.getString(R.string.alert_abort), new Functions.AlertDialogListener()
								{
									@Override
									public void positiveListener(Dialog alertDialog)
									{
										alertDialog.dismiss();
										// false here and true for permanent delete.
										initSil(false, false);
									}

									@Override
									public void negativeListener(Dialog alertDialog)
									{
										alertDialog.dismiss();
									}
								});
							}
						}

					}
				});

				LinearLayout p_klasor_sil = folder_dialog.findViewById(R.id.permanent_delete);

				if(Viewed.get(position).getUstId() != null && Viewed.get(position).getUstId().equals("-1") && ! currentFolder.getKaydiOlusturanKullaniciRef().equals(Ticket.getKlncId(fragment_activity)))
				{
					p_klasor_sil.setVisibility(View.GONE);
				}

				p_klasor_sil.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorSilme()) {
							if(folder_dialog != null)
								folder_dialog.dismiss();

							if(menuSecim.equals("Ortak") && !currentFolder.getErisimSifresi().equals(""))
							{
								kirmiziKlasorOpenDialog(3);
							}
							else
							{
								Functions.alertDialog(fragment_activity, fragment_activity.getString(R.string.warning_title), Viewed.get(position).getAdi()+" "+fragment_activity.getString(R.string.permanent_delete_folder_alert_tail), fragment_activity.getString(R.string.delete_alert),fragment_activity.getString(R.string.alert_abort), new Functions.AlertDialogListener()
								{
									@Override
									public void positiveListener(Dialog alertDialog)
									{
										alertDialog.dismiss();
										initSil(true, false);
									}

									@Override
									public void negativeListener(Dialog alertDialog)
									{
										alertDialog.dismiss();
									}
								});
							}
						}

					}
				});
				//endregion

				LinearLayout klasor_ozellikleri = folder_dialog.findViewById(R.id.ozellikler_linear);
				klasor_ozellikleri.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						folder_dialog.dismiss();
						initKlasorOzellikleri();
					}
				});


				LinearLayout folder_cancel = folder_dialog.findViewById(R.id.cancel);
				folder_cancel.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						folder_dialog.dismiss();
					}
				});
				folder_dialog.show();
				// Gravity is set on the window after show(), so the sheet is placed at the bottom
				// of the screen.
				folder_dialog.getWindow().setGravity(Gravity.BOTTOM);
			}

		}
	}

}
