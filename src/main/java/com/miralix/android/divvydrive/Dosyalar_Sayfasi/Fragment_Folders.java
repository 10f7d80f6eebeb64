package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Arsiv.model.clsArsivAcilirListeSecenekleri;
import com.miralix.android.divvydrive.Arsiv.model.clsArsivEtiketleri;
import com.miralix.android.divvydrive.Arsiv.model.clsArsivGruplari;
import com.miralix.android.divvydrive.Bildirimler_Sayfasi.BildirimlerListesiAdapter;
import com.miralix.android.divvydrive.Bildirimler_Sayfasi.Notification;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaVersiyonlari.DosyaVersiyonlariAdapter;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Kisayollar_Sayfasi.UserDeckFolder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaModel;
import com.miralix.android.divvydrive.Model.EnumDarkMode;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.DosyaListesiSiralamaAlani;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.SiralamaTipi;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.UploadManager.UploadManager2;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.WifiAndMobileDataDetector;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Fragment_Folders extends Fragment
{
	public   BottomSheetDialog  folder_dialog;
	public static BottomSheetDialog  file_dialog;
	public CircularProgress progress;

	public File doc_file;
	public String file_path = "";
	public static ListFragment main_list_fragment;
	public static KlasorListesiAdapter_2 folderListAdapter;
	public static DosyaVersiyonlariAdapter fileVersionsAdapter;
	public IDASRestInterface restService;
	public Activity fragment_activity;
	public Sneaker sneaker;
	public Sneaker archiveNotifier;
	public static BottomSheetDialog search_dialog;
	public static TextView emptyWallText;
	public static View listContentView, myWallNoResultsView, pageNoResultsView;
	public static LinearLayout noCustomFolderLayout;
	public static String kullaniciAdi, kullaniciId, kullaniciIdGrup, wholeTicket, cihazYedekleriID, ozelKlasorId = "", menuSecim;
	public static String enteredPassword;
	public static final String TAG_KullaniciAdi = "KullaniciAdi";
	public static final String TAG_DasKullaniciAdiSoyadi = "DasKullaniciAdiSoyadi";
	public static String fileAndFolder_list_params="", move_folder_params ="";
	public static boolean isEnable = true, isOnBackAct;
	public static JSONObject myDivvyDriveParam;
	public static ArrayList<String> main_id_list;
	public static String selectedFolderID = "-1";
	public File_Folder currentFolder;
	public static MenuItem itemSearch;
	public ArrayList<Notification> bildirimler_list;
	public BildirimlerListesiAdapter bla_adapter;
	public ActionMode actionMode;
	public SwipeRefreshLayout swipeRefresh;
	public boolean isBusy;
	public static boolean isMultiSelect;
	public int clickedPosition;
	public static boolean isMovePageOpened, dosyaVersiyonuSayfasiMi;
	public static RecyclerView recyclerView;
	public static RelativeLayout contentLayout;
	public static ImageView emptyWallIcon, emptyFolderIcon, emptyImageView, archiveSearchIcon, filterIcon, divvyDriveEmptyImage;
	public static View emptyFolderView;

	public static ImageView upload_pause, upload_play, upload_cancel;
	public static boolean is_paused, is_canceled;
	public static LinearLayout fileOptionLayout;
	public static TextView sirala_tw, pb_textview, pb_percent_textview,pb_size_textview, upload_message_file_name, 
	upload_message, pb_speed, cancel_upload, filterCountView;

	public static ArrayList<File_Folder> FileVersions;
	public File_Folder versionsFolder;
	public static ViewGroup contentView;
	public Dialog progress_dialog;
	public Menu menu;

	public PopupMenu popupMenu;
	public static ArrayList<File_Folder> Viewed, ViewedFiles, ViewedImageFiles;

	public static Stack<String> current_dir_name_stack;
	/**
	 * Holds earlier adapters so a previous listing can be restored.
	 */
	public Stack<KlasorListesiAdapter_2> adapterStack = new Stack<>();
	public static GridLayoutManager gridLayoutManager;
	public List<String> archiveGroupIds, archiveGroupNames;

	public List<clsArsivGruplari> archiveGroups, archiveGroups2;
		
	public List<clsArsivAcilirListeSecenekleri> arsivListesi = new ArrayList<>();
	public String selectedArchiveGroupID, selectedGroupId, formattedSize = "";
	public String fileCount, folderCount, searchText;
	public Long totalSize;
	public String aktifFiltre = "";
	public boolean isLoadingFolders=false, isLoadingFiles=false;
	public Spinner archiveSpinner;

	public static Switch archivesSwitch, audioSwitch, includeImages, anyDateSwitch,
	deletedFilterSwitch, currentFolderFilterSwitch, exifFilterSwitch, filterActiveSwitch, allTypesSwitch;

	public static Dialog paylas_dialog;
	public Dialog arsiv_eleman_kaydet_dialog;
	public List<clsArsivEtiketleri> archiveLabels = new ArrayList<>();

	public static ArrayList<UserDeckFolder> kisayollar_list;
	public String[] checkboxAnswer = {""};

	public DosyaListesiSiralamaAlani siralamaAlani = DosyaListesiSiralamaAlani.Adi;
	public SiralamaTipi siralamaTipi = SiralamaTipi.AZ;
	public String initialFolderId ="-1";
	public static ArrayList<String>secilenkullaniciIDleri;
	public static ProgressBar pb;
	public static File_Folder ortaKlasorRoot;
	public Dialog archive_search_dialog;
	public SearchView searchView;

	public UploadManager2.UploadManager2Listener uploadListener;

	public static int sort_by;
	public static int upload_progress_value = 1;

	public MoveFragment mf = null;

	public static Fragment_Folders instance;

	/**
	 * This is static, so one selection is shared by every instance. Handlers replace it with a new
	 * list rather than clearing it.
	 */
	public static List<File_Folder> selectFolderListModel = new ArrayList<File_Folder>();

	public static boolean isOnScreen=false;

	public static Boolean refreshPending = Boolean.FALSE;

	public MedyaModel.MedyaModelListener mediaListener;

	@SuppressLint("ValidFragment")
	public Fragment_Folders() {}

	public static void toggleSelection(Fragment_Folders folders,final int position){
		// Selection changes only while an action mode is active. The title shows the number of
		// selected entries, and an empty selection ends the mode.
		if (folders.actionMode != null) {
			folderListAdapter.isMultiSelect = true;
			// Entries are matched through Viewed, so position must index Viewed as the adapter
			// shows it.
			if (selectFolderListModel.contains(Viewed.get(position))) {
				selectFolderListModel.remove(Viewed.get(position));
			}else{
				selectFolderListModel.add(Viewed.get(position));
			}if (selectFolderListModel.size() > 0) {
				folders.actionMode.setTitle("" + selectFolderListModel.size());
			} else {
				// Finishing the action mode runs onDestroyActionMode, which resets the selection
				// and shows the fab again.
				if (folders.actionMode != null)folders.actionMode.finish();
			}
			// Each pass overwrites the visibility of download and share, so the last entry in the
			// selection decides it. Entries with a null or empty DosyaTuru hide both items.
			for (int i = 0;i<selectFolderListModel.size();i++) {
				if (selectFolderListModel.get(i).getDosyaTuru() != null && !selectFolderListModel.get(i).getDosyaTuru().equals("")) {
					folders.menu.findItem(R.id.select_download).setVisible(true);
					folders.menu.findItem(R.id.share_link).setVisible(true);
				} else {
					folders.menu.findItem(R.id.select_download).setVisible(false);
					folders.menu.findItem(R.id.share_link).setVisible(false);
				}
			}
			folderListAdapter.refreshAdapter(Viewed, selectFolderListModel);
		}
	}

	public static void toggleSpanCount(Fragment_Folders folders){
		// Switches between one and two columns. Every item is then marked changed so all of them
		// rebind for the new layout.
		if (gridLayoutManager.getSpanCount()==1){
			gridLayoutManager.setSpanCount(2);
		}else {
			gridLayoutManager.setSpanCount(1);
		}folderListAdapter.notifyItemRangeChanged(0, folderListAdapter.getItemCount());
	}

	public ActionMode.Callback multiSelectCallback = new ActionMode.Callback() {

		@Override
		@SuppressLint("RestrictedApi")
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			MenuInflater inflater = mode.getMenuInflater();
			inflater.inflate(R.menu.main_multi_select, menu);
			// The menu is kept so toggleSelection and the select-all handlers can change item
			// visibility later.
			Fragment_Folders.this.menu = menu;


			if (DivvyDriveApp.darkModeAktifMi==EnumDarkMode.Aktif.getValue()) {
				Functions.getInstance(fragment_activity).setMenuTextColorNightMode(Fragment_Folders.this.menu, R.id.share_link, R.string.file_link_share);
				Functions.getInstance(fragment_activity).setMenuTextColorNightMode(Fragment_Folders.this.menu, R.id.action_move, R.string.file_move);
				Functions.getInstance(fragment_activity).setMenuTextColorNightMode(Fragment_Folders.this.menu, R.id.select_download, R.string.file_download);
				Functions.getInstance(fragment_activity).setMenuTextColorNightMode(Fragment_Folders.this.menu, R.id.action_delete, R.string.folder_delete);
				Functions.getInstance(fragment_activity).setMenuTextColorNightMode(Fragment_Folders.this.menu, R.id.action_delete_kalici, R.string.file_permanent_delete);
			}

			// The fab is hidden for the whole action mode and shown again in onDestroyActionMode.
			MainActivity.fab.hide();
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Returning false tells the framework the menu was not changed here.
			return false;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			switch (item.getItemId()) {
				case R.id.action_delete:
					if (folder_dialog != null) folder_dialog.dismiss();
					Functions.alertDialog(fragment_activity,
							fragment_activity.getString(R.string.warning_title),
							fragment_activity.getString(R.string.selected_file_delete_permission),
							fragment_activity.getString(R.string.delete_alert),
							fragment_activity.getString(R.string.alert_abort),
							new Functions.AlertDialogListener() {
								@Override
								public void negativeListener(Dialog dialog) {
									dialog.dismiss();
								}

								@Override
								public void positiveListener(Dialog dialog) {
									// The selection is checked again when the user confirms,
									// because it may have become empty while the dialog was open.
									if (selectFolderListModel.size()>0) {
										new TopluKlasorDosyaSil(false).execute();
										dialog.dismiss();
									}
									else
										Toast.makeText(getActivity(), fragment_activity.getString(R.string.select_file),Toast.LENGTH_SHORT).show();
								}
							});
					return true;
				case R.id.action_delete_kalici:
					if (selectFolderListModel.size()>0) {
						if (folder_dialog != null) folder_dialog.dismiss();
						Functions.alertDialog(fragment_activity,
								fragment_activity.getString(R.string.warning_title),
								fragment_activity.getString(R.string.selected_file_delete_permanent),
								fragment_activity.getString(R.string.delete_alert),
								fragment_activity.getString(R.string.alert_abort),
								new Functions.AlertDialogListener() {
									@Override
									public void negativeListener(Dialog dialog) {
										dialog.dismiss();

									}
									@Override
									public void positiveListener(Dialog dialog) {
										if (selectFolderListModel.size()>0) {
											// The true argument is passed only from the
											// permanent-delete item, while the plain delete passes
											// false.
											new TopluKlasorDosyaSil(true).execute();
											dialog.dismiss();
										} else Toast.makeText(getActivity(), fragment_activity.getString(R.string.select_file),Toast.LENGTH_SHORT).show();
									}
								});
					} else
						Toast.makeText(getActivity(), fragment_activity.getString(R.string.select_file),Toast.LENGTH_SHORT).show();

					return true;
				case R.id.action_move:
					OpenMovePage(false);
					return true;
				case R.id.share_link:
					linklePaylasInit(selectFolderListModel);
					return true;
				case R.id.select_all:
					if (selectFolderListModel != null) {
						// The selection is replaced by a new list holding every entry of Viewed,
						// and select_all is swapped for unselect_all.
						selectFolderListModel = new ArrayList<>();
						selectFolderListModel.addAll(Viewed);
						folderListAdapter.refreshAdapter(Viewed, selectFolderListModel);
						actionMode.setTitle("" + selectFolderListModel.size());
						for (int i = 0;i<selectFolderListModel.size();i++) {
							// Download and share stay hidden if any selected entry has no
							// DosyaTuru. Unlike toggleSelection, one such entry is enough.
							if (selectFolderListModel.get(i).getDosyaTuru() == null || selectFolderListModel.get(i).getDosyaTuru().equals("")) {
								menu.findItem(R.id.select_download).setVisible(false);
								menu.findItem(R.id.share_link).setVisible(false);
							}
						}
					}
					item.setVisible(false);
					menu.findItem(R.id.unselect_all).setVisible(true);
					return true;
				case R.id.select_download:
					// When MobilWifiDurumuAktifMi returns true, the action mode ends without
					// starting a download.
					if (WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(getActivity(), sneaker, getFragmentManager())){
						actionMode.finish();
					}else initDosyaIndir();
					return true;
				case R.id.unselect_all:
					selectFolderListModel = new ArrayList<>();
					folderListAdapter.refreshAdapter(Viewed, selectFolderListModel);
					actionMode.setTitle("" + selectFolderListModel.size());
					item.setVisible(false);
					menu.findItem(R.id.select_all).setVisible(true);
					return  true;
				default:
					return false;
			}
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Clearing actionMode makes toggleSelection ignore taps until a new mode starts.
			actionMode = null;
			isMultiSelect = false;
			selectFolderListModel = new ArrayList<>();
			folderListAdapter.refreshAdapter(Viewed, selectFolderListModel);
			MainActivity.fab.show();
		}
	};

	/*Bir klasörü ve alt klasörlerini siler*/
	public static boolean deleteDirectory(File dir){
		try {
			if (dir.exists()){
				File[] files  =null;
				if (CommonFeaturesController.isAuthorized()){
					files = CommonFeaturesController.setFilesPermissions(dir.listFiles());
				}
				// Children are collected only when CommonFeaturesController.isAuthorized() is
				// true. Subdirectories are emptied recursively before their own delete.
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory())
						deleteDirectory(files[i]);
					else
						files[i].delete();
				}
			}
		}catch (Exception e){}
		// Exceptions while clearing children are ignored, so the directory's own delete is always
		// attempted. Its result is returned, and it is false if any child could not be removed.
		return(dir.delete());
	}

	public static void setMedyaViewedFiles(Activity activity, File_Folder folder)
	{
		String turu = folder.getDosyaTuru();
		String tipi= Functions.getInstance(activity).getMedyaTuru(turu);
		// Only entries whose media type is "Fotoğraf" are added. ViewedImageFiles must already be
		// created before this is called.
		if (tipi.equals("Fotoğraf"))
		{
			ViewedImageFiles.add(folder);
		}
	}


	// Her yeni baş harf için bir ayraç öğesi ekler ve listeyi Türkçe kurallara göre sıralar
	public void AddSeperators(ArrayList<File_Folder> dosyalarIstekCevap)
	{
		ArrayList<File_Folder> ayracKlasorler = new ArrayList<>();

		//İlk öğeye ayraç ekle
		File_Folder ilkOgeAyracKlasor = new File_Folder();
		ilkOgeAyracKlasor.setDosyaTuru("seperator");
		ilkOgeAyracKlasor.setAdi(String.valueOf(dosyalarIstekCevap.get(0).getAdi().charAt(0)).toUpperCase(new Locale("tr", "TR", "WIN")));
		ayracKlasorler.add(ilkOgeAyracKlasor);

		for (int i = 0; i < dosyalarIstekCevap.size(); i++)
		{
			if (i+1 < dosyalarIstekCevap.size())
			{
				// Only neighbours are compared, so a letter gets a single separator only when
				// names with that letter are already adjacent. The check ignores case, so "ali"
				// and "Ayşe" share one separator.
				if (!String.valueOf(dosyalarIstekCevap.get(i).getAdi().charAt(0)).equalsIgnoreCase(String.valueOf(dosyalarIstekCevap.get(i + 1).getAdi().charAt(0))))
				{
					File_Folder ayracKlasor = new File_Folder();
					ayracKlasor.setDosyaTuru("seperator");
					ayracKlasor.setAdi(String.valueOf(dosyalarIstekCevap.get(i + 1).getAdi().charAt(0)));
					ayracKlasorler.add(ayracKlasor);
				}
			}

		}


		if (ayracKlasorler.size() > 0)
			dosyalarIstekCevap.addAll(0, ayracKlasorler);



		// Collections.sort is stable and separators were inserted at the front, so a separator
		// stays ahead of an item whose name equals that same letter.
		Collections.sort(dosyalarIstekCevap, new Comparator<File_Folder>()
				{
					@Override
					public int compare(File_Folder lhs, File_Folder rhs)
					{
						Collator c = Collator.getInstance(new Locale("tr", "TR", "WIN"));

						// Both names are uppercased with the Turkish locale first, so a lower-case
						// separator such as "b" sorts with "Bora" and "i" becomes "İ".
						return  c.compare(lhs.getAdi().toUpperCase(new Locale("tr", "TR", "WIN")), rhs.getAdi().toUpperCase(new Locale("tr", "TR", "WIN")));

					}
				}
		);


	}



}
