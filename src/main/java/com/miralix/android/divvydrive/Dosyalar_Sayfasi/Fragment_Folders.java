/*
 * Fragment that lists a user's folders and files from the remote service and runs the actions on
 * them: navigation, multi-select, bottom-sheet menus, search, archive tags, sharing and upload
 * progress. getFilesFolders builds tilde-separated request strings and enqueues one folder call
 * and one file call. Their callbacks fill the static Viewed list, and filesFoldersFirstResponse
 * binds that list to folderListAdapter once neither loading flag is set. Navigation state is
 * static: itemClick pushes onto main_id_list and current_dir_name_stack, and BackAction pops them.
 * Most inner AsyncTasks call WebRequest and reload through getFilesFolders when they succeed.
 * onAttach must set fragment_activity before onCreate and onCreateView use it.
 */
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Belgeler.cls.clsEnumsOfficeDosyaTurleri;
import com.miralix.android.divvydrive.Belgeler.cls.paramTumOfficeGetir;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.clsEnumsDiller;
import com.suke.widget.SwitchButton;
import java.util.concurrent.ExecutionException;
import helpers.DialogWindowHelper;
import android.graphics.Color;
import android.view.LayoutInflater;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaKilidiAc.DosyaKilidiAcFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaOzellikleri.DosyaOzellikleriFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaVersiyonlari.DosyaVersiyonlariTask;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyayiKilitle.DosyayiKilitleFragment;
import com.miralix.android.divvydrive.Model.clsScanFileSonuc;
import com.miralix.android.divvydrive.Model.paramScanFile;
import com.miralix.android.divvydrive.Tahta.model.cls.clsLDAPNesneleri;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import helpers.WindowBackgroundHelper;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import androidx.core.content.ContextCompat;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyayiYenidenAdlandir.DosyayiYenidenAdlandirDialog;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Islemler.DosyaIslemleri;
import com.miralix.android.divvydrive.DownloadManager.DownloadManager;
import java.util.UUID;
import files.FileIdAppender;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaGecmisi.DosyaGecmisiFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaIndir.DosyaIndirFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaPaylas.DosyaPaylasFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorKisayolOlustur.KlasorKisayolOlusturFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorOzellikleri.KlasorOzellikleriFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.ui.KlasorPaylasFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.ui.KlasorPaylasimBilgileriFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorYenidenAdlandir.KlasorYenidenAdlandirFragment;
import android.widget.ScrollView;
import androidx.core.content.res.ResourcesCompat;
import com.miralix.android.divvydrive.Arsiv.model.ArsivTipleriEnum;
import com.miralix.android.divvydrive.Arsiv.model.clsArsivAramaKriterleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.GetQuotaInfoTask;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaSil.DosyaSilTask;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.KullanicininAbonelikBilgileriAktifKaydiniGetirTask;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciAbonelikBilgileri;
import android.util.DisplayMetrics;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorGecmisi.KlasorGecmisiFragment;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.Users_Groups.KullaniciEkleFragment;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas.KlasorLinklePaylasDialog;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas.LinklePaylasDialog;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadTargetFolderType;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import ui.listeners.TextMatcher;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorKullaniciYetkileri.KullaniciYetkileriAdapter;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasoreErisebilenKullanicilar.KlasoreErisebilenKullanicilar;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasoreErisebilenKullanicilar.KlasoreErisebilenKullanicilarAdapter;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsKendiGrupKullaniLdapNesneGetir;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaItemActivity;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Utils.Animations;
import com.miralix.android.divvydrive.WebRequest;
import org.json.JSONException;
import query.TicketParamBuilder;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsGrup;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsKlasorYetkileri;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.paramGrupGuncelle;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.paramGruptakiKullanicilariVeLdapNesneleriniGetir;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.paramKendiGrupKullaniLdapNesneGetir;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.paramKlasorYetkiListesiGetir;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.paramSfrKlasorSil;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import helpers.ProgressShowingGsonFactory;
import localeparam.LocaleParamBuilder;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Arsiv.model.paramArsivAlanlariUzerindenDosyaAra;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.paramKullaniciGrupSil;
import com.miralix.android.divvydrive.Tahta.model.enums.clsEnumsLDAPNesneTipleri;
import com.miralix.android.divvydrive.Tahta.model.param.paramLDAPNesneleriListesiGetir;
import java.lang.reflect.Type;
import android.content.ClipData;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.clsKlasorPaylasimParametreleri;
import com.miralix.android.divvydrive.Utils.UriUtils;

/**
 * A single fragment instance holds most of its state in static fields (Viewed, selectedFolderID,
 * main_id_list, current_dir_name_stack, folderListAdapter, the dialogs and the upload progress
 * views). Other screens, the adapter and the static helpers here read and replace that state
 * directly. Anything that swaps one of these lists or the adapter must keep it in step with what
 * the RecyclerView is showing.
 */
@SuppressLint("ValidFragment")
public class Fragment_Folders extends Fragment
{
	/**
	 * Bottom sheet for the tapped folder, built fresh by the folder branch of itemDetailClick. The
	 * delete, rename and archive paths dismiss it before opening their own dialogs, and
	 * KlasorunArsivGrubunuGetir passes it on to KlasorArsivGrubuGuncelle, which dismisses it
	 * again.
	 */
	public   BottomSheetDialog  folder_dialog;
	/**
	 * Bottom sheet for the tapped file or version, replaced on every itemDetailClick and
	 * itemDetailClickForVersions. OpenFileLock, OpenFileLockInit, dosyaYenidenAdlandir,
	 * initDosyaGecmisi and linklePaylasInit call dismiss on it without a null check, so they
	 * expect one of those sheets to have been built first.
	 */
	public static BottomSheetDialog  file_dialog;
	public CircularProgress progress;

	public File doc_file;
	public String file_path = "";
	public static ListFragment main_list_fragment;
	/**
	 * Adapter for the main listing. initAdapter creates it only while it is null. itemClick pushes
	 * the current adapter onto adapterStack and nulls this field, so the next load builds a fresh
	 * adapter. initRecyclerView also nulls it whenever the view is recreated.
	 */
	public static KlasorListesiAdapter_2 folderListAdapter;
	/**
	 * Adapter for the file-versions list. OpenFileVersions sets it while the versions page is
	 * open, and BackAction clears it when the page closes.
	 */
	public static DosyaVersiyonlariAdapter fileVersionsAdapter;
	public IDASRestInterface restService;
	public Activity fragment_activity;
	public Sneaker sneaker;
	public Sneaker archiveNotifier;
	public static BottomSheetDialog search_dialog;
	public static TextView emptyWallText;
	public static View listContentView, myWallNoResultsView, pageNoResultsView;
	public static LinearLayout noCustomFolderLayout;
	/**
	 * menuSecim chooses the data source. "Duvar" and "Ortak" load the folder tree, and any other
	 * value is handed to DokumanGetir as an office document type. ozelKlasorId starts as "" and
	 * onCreateView sets it from DivvyDriveApp.ozelKlasorBilgileri. cihazYedekleriID is set by
	 * cihazYedekleriKlasorleriKontrol.
	 */
	public static String kullaniciAdi, kullaniciId, kullaniciIdGrup, wholeTicket, cihazYedekleriID, ozelKlasorId = "", menuSecim;
	/**
	 * Password typed for a protected shared folder. It is appended to both list requests, compared
	 * as an MD5 hash against a folder's getErisimSifresi, and set back to "-1" when BackAction
	 * returns to the "-1" root.
	 */
	public static String enteredPassword;
	public static final String TAG_KullaniciAdi = "KullaniciAdi";
	public static final String TAG_DasKullaniciAdiSoyadi = "DasKullaniciAdiSoyadi";
	/**
	 * Both values are built in onCreateView. fileAndFolder_list_params is ticket~userId and
	 * move_folder_params is ticket~myDivvyDriveParam. Call_Add_Folder uses move_folder_params as
	 * the prefix of its request.
	 */
	public static String fileAndFolder_list_params="", move_folder_params ="";
	public static boolean isEnable = true, isOnBackAct;
	public static JSONObject myDivvyDriveParam;
	/**
	 * Ids of the folders above the current one, in the order they were entered. itemClick appends
	 * the outgoing selectedFolderID, and BackAction removes the last entry and makes it the
	 * selected folder again. A filtered start seeds it with "-1".
	 */
	public static ArrayList<String> main_id_list;
	/**
	 * Id of the folder whose contents are shown, held as a string. "-1" stands for the root, and
	 * in "Duvar" mode getFilesFolders replaces it with ozelKlasorId.
	 */
	public static String selectedFolderID = "-1";
	/**
	 * The item the user last tapped or opened a menu for. Rename, move, copy, lock, share, delete
	 * and the archive actions all work on this object rather than on a list position.
	 */
	public File_Folder currentFolder;
	public static MenuItem itemSearch;
	public ArrayList<Notification> bildirimler_list;
	public BildirimlerListesiAdapter bla_adapter;
	public ActionMode actionMode;
	public SwipeRefreshLayout swipeRefresh;
	public boolean isBusy;
	/**
	 * True while the multi-select action mode is active. The item-click listener then toggles
	 * selection instead of opening items, and the detail button is ignored.
	 */
	public static boolean isMultiSelect;
	public int clickedPosition;
	/**
	 * True while the versions list replaces the folder listing inside the same RecyclerView.
	 * BackAction, the swipe refresh and the move callback reset it, and several menu rows use it
	 * to decide whether they are shown.
	 */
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

	/**
	 * While the versions page is open, holds the folder listing that OpenFileVersions saved from
	 * Viewed. BackAction moves it back into Viewed and replaces this field with an empty list.
	 */
	public static ArrayList<File_Folder> FileVersions;
	public File_Folder versionsFolder;
	public static ViewGroup contentView;
	public Dialog progress_dialog;
	public Menu menu;

	public PopupMenu popupMenu;
	/**
	 * Viewed is the list on screen, and adapter positions index into it. ViewedImageFiles gathers
	 * photo entries through setMedyaViewedFiles and is what showMedyaFiles hands to the media
	 * viewer for images.
	 */
	public static ArrayList<File_Folder> Viewed, ViewedFiles, ViewedImageFiles;

	/**
	 * Titles for the toolbar, one per level. onCreateView pushes the private folder name at the
	 * bottom, so a size of 1 means the top level. A filter name is pushed as a second entry when
	 * the fragment was started with a filter.
	 */
	public static Stack<String> current_dir_name_stack;
	/**
	 * itemClick pushes the outgoing folderListAdapter here before nulling the field for the next
	 * level.
	 */
	public Stack<KlasorListesiAdapter_2> adapterStack = new Stack<>();
	public static GridLayoutManager gridLayoutManager;
	public List<String> archiveGroupIds, archiveGroupNames;

	public List<clsArsivGruplari> archiveGroups, archiveGroups2;
		
	public List<clsArsivAcilirListeSecenekleri> arsivListesi = new ArrayList<>();
	public String selectedArchiveGroupID, selectedGroupId, formattedSize = "";
	public String fileCount, folderCount, searchText;
	public Long totalSize;
	/**
	 * Filter label passed through the two-argument constructor. When it is non-empty, onCreateView
	 * pushes it as a second title and adds "-1" to main_id_list, and onCreate keeps the
	 * constructor's selectedFolderID instead of resetting it to "-1".
	 */
	public String aktifFiltre = "";
	/**
	 * getFilesFolders sets both flags before it sends the two requests. filesFoldersFirstResponse
	 * does nothing while either flag is still true, so the list is bound only once.
	 */
	public boolean isLoadingFolders=false, isLoadingFiles=false;
	public Spinner archiveSpinner;

	public static Switch archivesSwitch, audioSwitch, includeImages, anyDateSwitch,
	deletedFilterSwitch, currentFolderFilterSwitch, exifFilterSwitch, filterActiveSwitch, allTypesSwitch;

	public static Dialog paylas_dialog;
	public Dialog arsiv_eleman_kaydet_dialog;
	public List<clsArsivEtiketleri> archiveLabels = new ArrayList<>();

	public static ArrayList<UserDeckFolder> kisayollar_list;
	/**
	 * A one-element array, so that the anonymous radio-button listeners can write into it. All
	 * yes/no groups in a dialog share this one slot, and the save and search handlers reset it to
	 * {""} after reading a type-5 tag.
	 */
	public String[] checkboxAnswer = {""};

	/**
	 * Current sort, set by initSort from sort_by. getFilesFolders sends it with the file request
	 * and sends a narrowed form of it with the folder request.
	 */
	public DosyaListesiSiralamaAlani siralamaAlani = DosyaListesiSiralamaAlani.Adi;
	public SiralamaTipi siralamaTipi = SiralamaTipi.AZ;
	/**
	 * Folder id from the filtered constructor. The add button uses it once as the upload target
	 * and then puts it back to "-1".
	 */
	public String initialFolderId ="-1";
	public static ArrayList<String>secilenkullaniciIDleri;
	public static ProgressBar pb;
	/**
	 * Top-level shared folder handed to the upload layout. The add button sets it when the current
	 * "Ortak" folder has UstId "-1" and clears it otherwise, and BackAction clears it on reaching
	 * the root.
	 */
	public static File_Folder ortaKlasorRoot;
	public Dialog archive_search_dialog;
	public SearchView searchView;

	public UploadManager2.UploadManager2Listener uploadListener;

	/**
	 * Id of the chosen sort-menu item, 0 to 7. initSort turns it into siralamaAlani and
	 * siralamaTipi, and initRecyclerView uses it to restore the sort label.
	 */
	public static int sort_by;
	/**
	 * Last upload percentage as an int. It is written on the caller's thread and read by the
	 * UI-thread runnable that UpdateProgress posts.
	 */
	public static int upload_progress_value = 1;

	/**
	 * MoveFragment whose folder-name and previous-id lists track navigation here. itemClick adds
	 * to those lists and BackAction removes from them.
	 */
	public MoveFragment mf = null;

	/**
	 * Set to this fragment in onCreate. AdvancedSearchTask passes it to the search-result parser.
	 */
	public static Fragment_Folders instance;

	/**
	 * Items picked in multi-select. The code replaces the list with new ArrayList objects rather
	 * than clearing it, so keep a reference only to this field, never to an old list.
	 */
	public static List<File_Folder> selectFolderListModel = new ArrayList<File_Folder>();

	/**
	 * True between onResume and onPause.
	 */
	public static boolean isOnScreen=false;

	/**
	 * Set by SonVersiyonYap after a version is promoted. BackAction reloads the listing and clears
	 * this flag when the versions page closes.
	 */
	public static Boolean refreshPending = Boolean.FALSE;

	public MedyaModel.MedyaModelListener mediaListener;

	@SuppressLint("ValidFragment")
	public Fragment_Folders() {}

	/**
	 * Only acts while action mode exists. Adds or removes Viewed[position], updates the count in
	 * the title and finishes action mode when the selection becomes empty, which runs
	 * onDestroyActionMode. It is static and takes the fragment because the action mode and menu
	 * are instance fields.
	 */
	public static void toggleSelection(Fragment_Folders folders,final int position){
		if (folders.actionMode != null) {
			folderListAdapter.isMultiSelect = true;
			if (selectFolderListModel.contains(Viewed.get(position))) {
				selectFolderListModel.remove(Viewed.get(position));
			}else{
				selectFolderListModel.add(Viewed.get(position));
			}if (selectFolderListModel.size() > 0) {
				folders.actionMode.setTitle("" + selectFolderListModel.size());
			} else {
				if (folders.actionMode != null)folders.actionMode.finish();
			}
			// Each pass sets the download and share-link items from that item's type, so the last
			// selected item decides. The item-click listener in initAdapter then hides both items
			// if any selected entry is a folder, that is, has an empty DosyaTuru.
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

	/**
	 * Switches between one and two grid columns. It then notifies every item so the rows rebind
	 * for the new layout. The list and grid icons call it and save the choice through
	 * Ticket.setListItemsViewType.
	 */
	public static void toggleSpanCount(Fragment_Folders folders){
		if (gridLayoutManager.getSpanCount()==1){
			gridLayoutManager.setSpanCount(2);
		}else {
			gridLayoutManager.setSpanCount(1);
		}folderListAdapter.notifyItemRangeChanged(0, folderListAdapter.getItemCount());
	}

	/**
	 * Callback for the multi-select action mode. Its lifecycle brackets isMultiSelect: the long
	 * press starts it, and onDestroyActionMode clears the selection and the flag.
	 */
	public ActionMode.Callback multiSelectCallback = new ActionMode.Callback() {

		// Keeps the inflated menu in the fragment's menu field so toggleSelection and the click
		// handlers can show or hide items. It recolours the item titles in dark mode and hides the
		// add button while selecting.
		@Override
		@SuppressLint("RestrictedApi")
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			MenuInflater inflater = mode.getMenuInflater();
			inflater.inflate(R.menu.main_multi_select, menu);
			Fragment_Folders.this.menu = menu;


			if (DivvyDriveApp.darkModeAktifMi==EnumDarkMode.Aktif.getValue()) {
				Functions.getInstance(fragment_activity).setMenuTextColorNightMode(Fragment_Folders.this.menu, R.id.share_link, R.string.file_link_share);
				Functions.getInstance(fragment_activity).setMenuTextColorNightMode(Fragment_Folders.this.menu, R.id.action_move, R.string.file_move);
				Functions.getInstance(fragment_activity).setMenuTextColorNightMode(Fragment_Folders.this.menu, R.id.select_download, R.string.file_download);
				Functions.getInstance(fragment_activity).setMenuTextColorNightMode(Fragment_Folders.this.menu, R.id.action_delete, R.string.folder_delete);
				Functions.getInstance(fragment_activity).setMenuTextColorNightMode(Fragment_Folders.this.menu, R.id.action_delete_kalici, R.string.file_permanent_delete);
			}

			MainActivity.fab.hide();
			return true;
		}

		// Returning false tells the framework the menu needs no refresh.
		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return false;
		}

		// Both delete choices ask for confirmation and then start TopluKlasorDosyaSil over the
		// whole selection, with permanent set to false or true. Move opens MoveFragment with the
		// selection, and share-link passes the selection to the list overload of linklePaylasInit.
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
				// Replaces the selection with every entry in Viewed and updates the title count.
				// It hides download and share-link if any entry is a folder, then swaps the
				// select-all item for unselect-all.
				case R.id.select_all:
					if (selectFolderListModel != null) {
						selectFolderListModel = new ArrayList<>();
						selectFolderListModel.addAll(Viewed);
						folderListAdapter.refreshAdapter(Viewed, selectFolderListModel);
						actionMode.setTitle("" + selectFolderListModel.size());
						for (int i = 0;i<selectFolderListModel.size();i++) {
							if (selectFolderListModel.get(i).getDosyaTuru() == null || selectFolderListModel.get(i).getDosyaTuru().equals("")) {
								menu.findItem(R.id.select_download).setVisible(false);
								menu.findItem(R.id.share_link).setVisible(false);
							}
						}
					}
					item.setVisible(false);
					menu.findItem(R.id.unselect_all).setVisible(true);
					return true;
				// MobilWifiDurumuAktifMi decides whether to proceed. When it returns true the
				// action mode is ended and nothing is downloaded; otherwise initDosyaIndir
				// downloads the selection.
				case R.id.select_download:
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

		// Runs however the mode ends (back key, finish() or an empty selection). It resets the
		// selection state, redraws the list without check marks and shows the add button again.
		@Override
		public void onDestroyActionMode(ActionMode mode) {
			actionMode = null;
			isMultiSelect = false;
			selectFolderListModel = new ArrayList<>();
			folderListAdapter.refreshAdapter(Viewed, selectFolderListModel);
			MainActivity.fab.show();
		}
	};

	/*Bir klasörü ve alt klasörlerini siler*/
	public static boolean deleteDirectory(File dir){
		// Walks dir depth first and deletes files before their folders. Children are listed
		// through CommonFeaturesController.setFilesPermissions only when isAuthorized. Any
		// exception during the walk is swallowed. The result is whatever dir.delete() returns,
		// which is false while entries remain.
		try {
			if (dir.exists()){
				File[] files  =null;
				if (CommonFeaturesController.isAuthorized()){
					files = CommonFeaturesController.setFilesPermissions(dir.listFiles());
				}
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory())
						deleteDirectory(files[i]);
					else
						files[i].delete();
				}
			}
		}catch (Exception e){}
		return(dir.delete());
	}

	/**
	 * Adds folder to ViewedImageFiles only when getMedyaTuru maps its type to "Fotoğraf".
	 * ViewedImageFiles must already exist; onCreate and AdvancedSearchTask create it.
	 */
	public static void setMedyaViewedFiles(Activity activity, File_Folder folder)
	{
		String turu = folder.getDosyaTuru();
		String tipi= Functions.getInstance(activity).getMedyaTuru(turu);
		if (tipi.equals("Fotoğraf"))
		{
			ViewedImageFiles.add(folder);
		}
	}


	// Her yeni baş harf için bir ayraç öğesi ekler ve listeyi Türkçe kurallara göre sıralar
	public void AddSeperators(ArrayList<File_Folder> dosyalarIstekCevap)
	{
		// Precondition: the list is non-empty and every name has at least one character, because
		// get(0) and charAt(0) are read without checks. The loop compares neighbours, so it
		// expects the list to be sorted by name already.
		ArrayList<File_Folder> ayracKlasorler = new ArrayList<>();

		//İlk öğeye ayraç ekle
		File_Folder ilkOgeAyracKlasor = new File_Folder();
		ilkOgeAyracKlasor.setDosyaTuru("seperator");
		ilkOgeAyracKlasor.setAdi(String.valueOf(dosyalarIstekCevap.get(0).getAdi().charAt(0)).toUpperCase(new Locale("tr", "TR", "WIN")));
		ayracKlasorler.add(ilkOgeAyracKlasor);

		// Adds a separator whenever item i and item i+1 start with different letters, ignoring
		// case. Example: "ali", "ayşe", "bora" gives separators "A" (the first one is upper-cased
		// with the Turkish locale) and "b".
		for (int i = 0; i < dosyalarIstekCevap.size(); i++)
		{
			if (i+1 < dosyalarIstekCevap.size())
			{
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



		// Sorts the combined list with a Turkish Collator on upper-cased names. A one-letter
		// separator sorts just before the names starting with that letter, so the example above
		// becomes A, ali, ayşe, b, bora. A new Collator is created on every comparison.
		Collections.sort(dosyalarIstekCevap, new Comparator<File_Folder>()
				{
					@Override
					public int compare(File_Folder lhs, File_Folder rhs)
					{
						Collator c = Collator.getInstance(new Locale("tr", "TR", "WIN"));

						return  c.compare(lhs.getAdi().toUpperCase(new Locale("tr", "TR", "WIN")), rhs.getAdi().toUpperCase(new Locale("tr", "TR", "WIN")));

					}
				}
		);


	}
	public Spinner archiveGroupSpinner;
	public String folderName = "";
	
	/**
	 * Goes up one level, or closes the versions page. In both cases it first trims the title
	 * stack, updates the toolbar and removes the last entries from MoveFragment's name and id
	 * lists.
	 */
	public void BackAction()
	{
		Log.i("Selected folder : ", selectedFolderID);
		
		if (mf == null){
			mf = new MoveFragment();
		}



		isOnBackAct = true;
		mf.removeFromPreviousIdList();
		mf.removeFolderNameList();



        // When only one parent id is left, the next step reaches the top level, so every title
        // except the bottom one is dropped. One pop below then leaves the root title.
        if (dosyaVersiyonuSayfasiMi == false){	//Sürüm sayfası değil
            if (main_id_list.size() == 1){
                if (current_dir_name_stack.size() > 1){
					while (current_dir_name_stack.size() > 1){
						current_dir_name_stack.pop();	//Tüm parent klasör isimlerinden kurtul
					}
				}
			}
		}
        
        
		// A pop shows the parent's title. Otherwise the toolbar gets the common-groups title in
		// "Ortak", or a root title string chosen by the kurum_id resource.
		if (dosyaVersiyonuSayfasiMi == false && current_dir_name_stack.size() > 1)
		{
			current_dir_name_stack.pop();
			MainActivity.toolbar_title.setText(current_dir_name_stack.get(current_dir_name_stack.size() - 1));
		}
		else if (menuSecim.equals("Ortak"))
		{
			MainActivity.toolbar_title.setText(fragment_activity.getString(R.string.menu_commongroups));
		}
		else
		{
			if (fragment_activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
				MainActivity.toolbar_title.setText(getString(R.string.menu_files_dijitalkasa));
			} else if (fragment_activity.getString(R.string.kurum_id).equals("E11F1C74-0F53-425D-8398-783D9D52A094")) {
				MainActivity.toolbar_title.setText(getString(R.string.say_drive_documents));
			} else if (getString(R.string.kurum_id).equals("CA1E3A11-735B-4A30-87F9-8FC5D8E04B42")) {
				MainActivity.toolbar_title.setText(getString(R.string.menu_files_ttbulut));
			} else {
				MainActivity.toolbar_title.setText(getString(R.string.menu_files));
			}
		}


		// Versions page: restores the saved folder listing and the folder adapter and scrolls back
		// near clickedPosition. It reloads only when SonVersiyonYap set refreshPending. No parent
		// id is consumed here, because opening versions pushed none.
		if (dosyaVersiyonuSayfasiMi){
			contentLayout.setVisibility(View.VISIBLE);
			contentLayout.setEnabled(true);

			Viewed = FileVersions;
			FileVersions = new ArrayList<>();

            if (current_dir_name_stack.size() > 1){
				MainActivity.toolbar_title.setText(current_dir_name_stack.get(current_dir_name_stack.size() - 1));	//En son eleman mevcut klasörün ismidir
                current_dir_name_stack.pop();	//Klasör ismini yığından çıkart
			}
			else{
				if (fragment_activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
					MainActivity.toolbar_title.setText(getString(R.string.menu_files_dijitalkasa));
				}
				else if (fragment_activity.getString(R.string.kurum_id).equals("E11F1C74-0F53-425D-8398-783D9D52A094")) {
					MainActivity.toolbar_title.setText(getString(R.string.say_drive_documents));
				}
				else if (fragment_activity.getString(R.string.kurum_id).equals("CA1E3A11-735B-4A30-87F9-8FC5D8E04B42")) {
					MainActivity.toolbar_title.setText(getString(R.string.menu_files_ttbulut));
				}
				else {
					MainActivity.toolbar_title.setText(getString(R.string.menu_files));
				}
			}
			if (itemSearch != null)
				itemSearch.setVisible(false);
			MainActivity.fab.show();
			fileVersionsAdapter = null;
			recyclerView.setAdapter(null);
			recyclerView.setAdapter(folderListAdapter);
			gridLayoutManager.scrollToPositionWithOffset(2, clickedPosition);

            if (refreshPending){
                getFilesFolders();
                refreshPending = Boolean.FALSE;
            }

			dosyaVersiyonuSayfasiMi = false;
		}
		else if (main_id_list.size() > 0){
			selectedFolderID = main_id_list.get(main_id_list.size() - 1);
            main_id_list.remove(main_id_list.size() - 1);
			PrintList(main_id_list);

			if (selectedFolderID.equals("-1")){
				enteredPassword = "-1";
                ortaKlasorRoot = null;
			}

            if (main_id_list.size() == 0)
                if ("Ortak".equals(menuSecim))
                    selectedFolderID = "-1";

            getFilesFolders();
		}
	}



	/**
	 * Runs getFilesFolders and logs any exception instead of throwing, for callers that must not
	 * fail.
	 */
	public void CallOuterGetFolders(){
        try {
            getFilesFolders();
        } catch (Exception e){
            Log.i("", e.toString());
        }
    }
	
	/**
	 * Shows the new-subfolder dialog for selectedFolderID. The dialog closes only on cancel or on
	 * a valid name. In "Ortak" it first checks isKlasorEkleme on currentFolder's folder
	 * permissions and closes with an error if adding is not allowed.
	 */
	public void CreateFolderDialog()
	{
        MainActivity.hideUploadLayout();
		dialogInit(getLayoutInflater().inflate(R.layout.add_folder_layout, null));
		final EditText folderNameEdit = paylas_dialog.findViewById(R.id.t_edittext);
		folderNameEdit.setFilters(new InputFilter[]{Functions.getInstance(fragment_activity).illegalCharacterFilter});
		Button addFolder = paylas_dialog.findViewById(R.id.t_olustur);
		Button cancel = paylas_dialog.findViewById(R.id.t_iptal);
        paylas_dialog.show();
		folderNameEdit.setAlpha(0.5f);
		
		cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	paylas_dialog.dismiss();
            }
        });
		
		folderNameEdit.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
		
		addFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (menuSecim.equals("Ortak")) {
                    if (currentFolder.getKlasorYetkileri() != null) {
                        if (!currentFolder.getKlasorYetkileri().isKlasorEkleme()) {
                            paylas_dialog.dismiss();
                            sneaker.error(fragment_activity.getString(R.string.not_authorized));
                            return;
                        }
                    }
                }

                // The name is kept in the folderName field because Call_Add_Folder reads it from
                // there in the background. A name made only of spaces, or one that klasorAdiVarMi
                // finds among the visible entries, leaves the dialog open with a message.
                // archiveNotifier is bound to the dialog view by dialogInit, so the message
                // appears inside the dialog.
                folderName = folderNameEdit.getText().toString();
                try {
                    if (folderName.replaceAll(" ", "").length() == 0 ||
                            folderName.equals("")) {
                        archiveNotifier.info(fragment_activity.getString(R.string.should_enter_folder_name));
                        return;
                    } else if (Functions.getInstance(fragment_activity).
                            klasorAdiVarMi(Viewed, false, folderName)) {
                        archiveNotifier.warning(fragment_activity.getString(R.string.folder_name_available));
                        return;
                    }

                    new Call_Add_Folder().execute();
                    paylas_dialog.dismiss();
                } catch (Exception ex) {
                    Log.i("", ex.toString());
                }
            }
        });
	}
	
	/**
	 * Dialog for creating a top-level shared folder, with an optional access password. The
	 * password field is shown only while the switch is on. Tapping the name field clears its hint
	 * text and restores full opacity.
	 */
	public void CreateFolderDialogForCommonFolders(){
        MainActivity.hideUploadLayout();
        dialogInit(getLayoutInflater().inflate(R.layout.add_folder_common_folders_layout, null));

        final EditText text = paylas_dialog.findViewById(R.id.t_edittext);
        final EditText passwordEdit = paylas_dialog.findViewById(R.id.password);
        text.setFilters(new InputFilter[]{Functions.getInstance(fragment_activity).illegalCharacterFilter});
        final Button addFolder = paylas_dialog.findViewById(R.id.t_olustur);
        Button cancel = paylas_dialog.findViewById(R.id.t_iptal);
        final SwitchButton passwordSwitch = paylas_dialog.findViewById(R.id.sifreli_switch);
        passwordSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked) {
				if (isChecked){
					passwordEdit.setVisibility(View.VISIBLE);
					return;
				}
				passwordEdit.setVisibility(View.GONE);
			}
		});
        paylas_dialog.show();
        text.setAlpha(0.5f);

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text.setAlpha(1);
                text.setText("");
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paylas_dialog.dismiss();
            }
        });

        addFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderName = text.getText().toString();
                try{
                    if (folderName.replaceAll(" ", "").length() == 0 || folderName.equals("")){
                        archiveNotifier.info(fragment_activity.getString(R.string.should_enter_folder_name));
                        return;
                    }
                    else if (Functions.getInstance(fragment_activity).klasorAdiVarMi(Viewed, false, folderName)){
                        archiveNotifier.warning(fragment_activity.getString(R.string.folder_name_available));
                        return;
                    }
					// With the switch on, an empty password keeps the dialog open. Otherwise
					// OrtakKlasorEkle receives the password, or "" when the switch is off, as the
					// last field of its request.
					if (passwordSwitch.isChecked()){
						String password = passwordEdit.getText().toString();
						if (password.equals("")){
							archiveNotifier.error(fragment_activity.getString(R.string.password_field_empty_error));
							return;
						}
						new OrtakKlasorEkle(password).execute();
					}
					else {
						new OrtakKlasorEkle("").execute();
					}
                    paylas_dialog.dismiss();
                }catch(Exception e){ Log.i("", e.toString()); }
            }
        });

	}
	
	/**
	 * On the wall navigation item the add button is shown. In other menus it is hidden unless
	 * menuSecim is "Ortak", in which case its state is left unchanged.
	 */
	public void HideOnRootFolders()
	{
		if (MainActivity.id == R.id.nav_duvarim)
			MainActivity.fab.show();
		else if (!menuSecim.equals("Ortak"))
			MainActivity.fab.hide();
	}



	/**
	 * Deletes the local file last opened from the device copy, if any.
	 */
	public void DeleteDoc_File()
	{
		if (doc_file != null)
			doc_file.delete();
	}



	// Seçilen office dosya türündeki belgeleri sunucudan getirir
	public void DokumanGetir(String fileType, String title){
		new Gson();
		progress = new CircularProgress(fragment_activity);
		progress.ShowCircularProgress();

		// Asks for office documents of the chosen kind in the range 0 to 150. The names
		// "Dokumanlar", "Sunular", "Tablolar", "Formlar" and "Pdfler" map to enum values; any
		// other name leaves the type unset. title is the load uid from getFilesFolders and is
		// handed to OfficeDocumentsCallback.
		paramTumOfficeGetir officeParams = new paramTumOfficeGetir();
		officeParams.setParam(new clsDivvyDriveKlasorSemaParametreleri(fragment_activity));
		officeParams.setBaslangicNo(0);
		officeParams.setBitisNo(150);
		officeParams.setTicket(new clsTicket(Ticket.getWholeTicket(fragment_activity)));
		officeParams.setDil(clsEnumsDiller.TR);

		if (fileType.equals("Dokumanlar")) {
			officeParams.setDosyaTuru(clsEnumsOfficeDosyaTurleri.Dokumanlar);
		} else if (fileType.equals("Sunular")) {
			officeParams.setDosyaTuru(clsEnumsOfficeDosyaTurleri.Slaytlar);
		} else if (fileType.equals("Tablolar")) {
			officeParams.setDosyaTuru(clsEnumsOfficeDosyaTurleri.ETablolar);
		} else if (fileType.equals("Formlar")) {
			officeParams.setDosyaTuru(clsEnumsOfficeDosyaTurleri.Formlar);
		} else if (fileType.equals("Pdfler")) {
			officeParams.setDosyaTuru(clsEnumsOfficeDosyaTurleri.PDF);
		}

		officeParams.setOfficeFiltreKriteri(new ArrayList<>());
		restService.getTumOfficeGetir(officeParams).enqueue(new OfficeDocumentsCallback(this, title));
	}



	/**
	 * Opens the dialog that assigns the current folder to an archive group. It blocks the UI
	 * thread on ArsivGruplariListesiGetir(...).get(). Mode 0 runs that task without a spinner, and
	 * silent=true stops it from opening LayoutOlustur.
	 */
	public void KlasorArsivGrubuGuncelle(Dialog dialog, String folderGroupId){
		dialog.dismiss();
		final Dialog archive = new Dialog(getActivity());
		final Dialog archiveDialog = archive;
		archive.requestWindowFeature(Window.FEATURE_NO_TITLE);
		archive.setContentView(R.layout.arsiv_grubu_klasore_grup_ekle_layout);	

		WindowManager.LayoutParams params = DialogWindowHelper.createLayoutParams(0, archive.getWindow(), archive);
        params.y = 100;
        archive.getWindow().setAttributes(params);
		archive.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
		try {
			archiveGroups = new ArsivGruplariListesiGetir(getActivity(), true, 0).execute().get();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// folderGroupId is the raw response text of KlasorunArsivGrubunuGetir. A group counts as
		// the current one when that text contains the group id, and its name is then shown above
		// the spinner. An empty or missing group list shows a warning and no dialog.
		if (archiveGroups != null && archiveGroups.size() > 0){
			if (folderGroupId != null){
				LinearLayout archiveNameLinear = (LinearLayout)archiveDialog.findViewById(R.id.archive_name_linear);
				TextView archiveGroupText = (TextView)archiveDialog.findViewById(R.id.archive_name_text);
				for (int i = 0; i < archiveGroups.size(); i++) {
					if (folderGroupId.contains(archiveGroups.get(i).getArsivGrupID())){
						archiveGroupText.setText(archiveGroups.get(i).getArsivGrupAdi());
						archiveNameLinear.setVisibility(View.VISIBLE);
						archiveDialog.findViewById(R.id.view2).setVisibility(View.VISIBLE);
					}
				}
			}

			archive.show();
			archiveGroupSpinner = archive.findViewById(R.id.spinner1);
			archiveGroupNames = new ArrayList<>();
			archiveGroupIds = new ArrayList<>();
			for (int i = 0; i < archiveGroups.size(); i++){
				archiveGroupNames.add(archiveGroups.get(i).getArsivGrupAdi());
				archiveGroupIds.add(archiveGroups.get(i).getArsivGrupID());
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, archiveGroupNames);
			archiveGroupSpinner.setAdapter(adapter);
			// The selection is stored in selectedArchiveGroupID, which the save button sends with
			// currentFolder's id. The same field also holds the picks made in
			// OpenShareUsersGroupDialog and initAcilirListe.
			archiveGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					int pos = adapterView.getSelectedItemPosition();
					selectedArchiveGroupID = archiveGroupIds.get(pos);
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});

            Button save = archive.findViewById(R.id.archive_save);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new KlasorArsivGrubuGuncelle(getActivity(),
                            currentFolder.getId(), selectedArchiveGroupID, archiveDialog).execute();
                }
            });

            Button cancelButton = (Button) archive.findViewById(R.id.cancel);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    archiveDialog.dismiss();
                }
            });
		}
		else{
			sneaker.warning(fragment_activity.getString(R.string.archive_group_not_added));
		}
	}



    /**
     * Asks for confirmation and then deletes through initSil. The message names the item at pos,
     * but initSil deletes currentFolder, so callers must point currentFolder at that item first,
     * as itemDetailClick and itemDetailClickForVersions do.
     */
    public void DosyaSil(boolean shiftDelete, boolean refreshContentDuringExecution, int pos){
        if (file_dialog != null) file_dialog.dismiss();

        String message;
        if ((shiftDelete)){
            message = Viewed.get(pos).getAdi() + " " + fragment_activity.getString(R.string.permanent_delete_comfirmation);
        }
        else {
            message = Viewed.get(pos).getAdi() + " " + fragment_activity.getString(R.string.delete_comfirmation);
        }

        Functions.alertDialog(fragment_activity,
                fragment_activity.getString(R.string.warning_title), message,
                fragment_activity.getString(R.string.delete_alert),
                fragment_activity.getString(R.string.alert_abort), new Functions.AlertDialogListener() {
                    @Override
                    public void positiveListener(Dialog dialog) {
                        dialog.dismiss();
                        initSil(shiftDelete, refreshContentDuringExecution);
                    }

                    @Override
                    public void negativeListener(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }
    //endregion

    public void LayoutOlustur(final String secilenDosyaKlasorID, LayoutInflater inflater, final int adapterPosition) {
        // Builds the dialog for editing the archive tag values of the file with id
        // secilenDosyaKlasorID. The tags are fetched synchronously, so the UI thread waits on the
        // request. archiveNotifier is then rebound to this dialog's view.
        arsiv_eleman_kaydet_dialog = new Dialog(fragment_activity, R.style.DialogToDownSlideAnim);
        arsiv_eleman_kaydet_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            archiveLabels =  new DosyaninArsivGrubuElemanlariniGetir(getActivity(), secilenDosyaKlasorID).execute().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        View view = inflater.inflate(R.layout.dynamic_dialog_for_archive, null);
        archiveNotifier = new Sneaker(getActivity(), view);
        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.content);
        // One label and one input per tag, chosen by type code: "1" or "3" gives multi-line text,
        // "2", "6" or "7" numeric text, "4" a date picker, "5" a yes/no radio group and "8" a
        // drop-down. Each input's view id is the tag's index, and the save handler finds the
        // inputs by that index.
        if (archiveLabels != null) {
            if (archiveLabels.size() > 0) {
                for (int i = 0; i < archiveLabels.size(); i++) {
                    if (archiveLabels.get(i).getTipi().equals("1") || archiveLabels.get(i).getTipi().equals("3")) {
                        initTextView(layout, archiveLabels.get(i).getBaslik());
                        initEditTextMetin(layout, true, i);
                    } else if (archiveLabels.get(i).getTipi().equals("2") || archiveLabels.get(i).getTipi().equals("6") || archiveLabels.get(i).getTipi().equals("7")) {
                        initTextView(layout, archiveLabels.get(i).getBaslik());
                        initEditTextTamSayi(layout, archiveLabels.get(i), i);
                    } else if (archiveLabels.get(i).getTipi().equals("4")) {
                        initTextView(layout, archiveLabels.get(i).getBaslik());
                        initTarihInput(layout, archiveLabels.get(i), i);
                    } else if (archiveLabels.get(i).getTipi().equals("5")) {
                        initTextView(layout, archiveLabels.get(i).getBaslik());
                        initOnayKutusu(layout, archiveLabels.get(i), i);
                    } else if (archiveLabels.get(i).getTipi().equals("8")) {
                        initTextView(layout, archiveLabels.get(i).getBaslik());
                        initAcilirListe(layout, archiveLabels.get(i), i);
                    }
                }
            }
        }

        Button saveBtn = (Button) view.findViewById(R.id.change_folder_name_tv);
        Button iptalBtn = (Button) view.findViewById(R.id.cancel_c_folder_name_tv);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes each input back into archiveLabels through the list alias and then sends
                // the whole list. A required tag left blank shows a message and stops before
                // anything is sent. Example: tags of types "1" and "5" with "abc" typed and Hayır
                // picked store "abc" and "false".
                String msg = "";
                List<clsArsivEtiketleri> list = new ArrayList<>();
                String chck = "";
                if (archiveLabels != null) {
                    for (int i = 0; i < archiveLabels.size(); i++) {
                        if (archiveLabels.get(i).getTipi().equals("5")) {
                            // A type-5 value comes from checkboxAnswer when a radio button was
                            // clicked, and otherwise from the group's checked button. Text
                            // containing "evet" becomes "true" and text containing "hayır" becomes
                            // "false"; other text is stored unchanged.
                            chck = checkboxAnswer[0];
                            if (chck.equals("")) {
                                RadioGroup group = layout.findViewById(i);
                                RadioButton checked = group.findViewById(group.getCheckedRadioButtonId());
                                if (checked != null)
                                    chck = checked.getText().toString();
                            }
                            if (archiveLabels.get(i).isZorunluMu() && chck.replace(" ", "").equals("")) {
                                msg = fragment_activity.getString(R.string.keychain_required_error);
                                archiveNotifier.info(msg);
                                return;
                            }
                            if (chck.toLowerCase(Locale.ROOT).contains("evet")) {
                                chck = "true";
                            } else if (chck.toLowerCase(Locale.ROOT).contains("hayır")) {
                                chck = "false";
                            }
                            list = archiveLabels;
                            list.get(i).setDegeri(chck);
                            checkboxAnswer = new String[]{""};
                        } else if (archiveLabels.get(i).getTipi().equals("8"))
                        {
                            Spinner spinner = layout.findViewById(i);
                            String selectedItem = spinner.getSelectedItem().toString();
                            list = archiveLabels;
                            list.get(i).setDegeri(selectedItem);
                        }
                        else {
                            EditText editText = layout.findViewById(i);
                            String enteredText = editText.getText().toString();
                            if (archiveLabels.get(i).isZorunluMu() && enteredText.replace(" ", "").equals("")) {
                                msg = fragment_activity.getString(R.string.keychain_required_error);
                                archiveNotifier.info(msg);
                                return;
                            }
                            list = archiveLabels;
                            list.get(i).setDegeri(enteredText);

                        }
                    }
                }
                // Saves against currentFolder's id rather than secilenDosyaKlasorID. The two agree
                // when the dialog was opened from the file menu, because that path passes
                // currentFolder.getId().
                new DosyaninArsivGrubuElemanlariniKaydet(fragment_activity, currentFolder.getId(), list, arsiv_eleman_kaydet_dialog).execute();
            }
        });
        iptalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arsiv_eleman_kaydet_dialog.dismiss();
            }
        });

        arsiv_eleman_kaydet_dialog.setContentView(view);
        WindowBackgroundHelper.apply(0,arsiv_eleman_kaydet_dialog.getWindow());
        WindowManager.LayoutParams layoutParams = arsiv_eleman_kaydet_dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        arsiv_eleman_kaydet_dialog.getWindow().setAttributes(layoutParams);
        arsiv_eleman_kaydet_dialog.show();
        arsiv_eleman_kaydet_dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Hooks the swipe-to-refresh gesture to a full reload. The gesture also closes the versions
     * page and ends multi-select, so the reloaded folder listing is what the user sees.
     */
    public void RefreshListView(View rootview, final LayoutInflater inflater) {
        swipeRefresh = (SwipeRefreshLayout) rootview.findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeColors(Color.parseColor("#C74E4E"));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //dosya versiyonu sayfasi acikken de liste yenilenme olabilmesi icin
                contentLayout.setVisibility(View.VISIBLE);
                contentLayout.setEnabled(true);
                Fragment_Folders.dosyaVersiyonuSayfasiMi = false;
                if (actionMode != null) {
                    actionMode.finish();
                }

                //loading hala devam ediyorsa, tekar uzerine refresh yapmasin
                if (!isBusy) {
                    swipeRefresh.setRefreshing(false);
                    if (main_id_list != null) {
                        if (main_id_list.size() == 0) {
                            if (menuSecim == "Ortak") {
                                selectedFolderID = "-1";
                            }
                        }
                    }
                    getFilesFolders();
                }
            }
        });
    }

    /**
     * Only for users allowed to list who can see a folder. It fetches the group's users and LDAP
     * objects, then KendiGrupKullaniLdapNesneGetir opens the dialog and starts
     * KlasoruGorebilenKullanicilarTask.
     */
    public void OpenErisebilenKullanicilar(Dialog file_dialog) {
        if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasoruGorebilenKullanicilariListeleyebilme()) {
            new KendiGrupKullaniLdapNesneGetir(currentFolder.getGrupID()).execute();
            file_dialog.dismiss();
        }
    }

    /**
     * Lists the LDAP groups in a spinner for adding to the folder's group. OK starts
     * KullaniciGrupEkle(selected id, groupRef, ""). Its request is ticket prefix~""~selected
     * id~groupRef~TR, because the task writes groupId first, then userRef, then groupRef.
     */
    public void OpenShareUsersGroupDialog(List<clsLDAPNesneleri> pLDAPNesneleri, String groupRef) {
        final Dialog shareuserGroupsDialog;
        shareuserGroupsDialog = new Dialog(getActivity(), R.style.DialogToDownSlideAnim);
        shareuserGroupsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareuserGroupsDialog.setContentView(getLayoutInflater().inflate(R.layout.users_group_add_folder_layout, null));
        WindowManager.LayoutParams layoutParams = DialogWindowHelper.createLayoutParams(0, shareuserGroupsDialog.getWindow(), shareuserGroupsDialog);
        layoutParams.y = 80;
        shareuserGroupsDialog.getWindow().setAttributes(layoutParams);

        Button UserCancel = shareuserGroupsDialog.findViewById(R.id.cancel);
        Button UserOK = shareuserGroupsDialog.findViewById(R.id.ok);
        Spinner groupsSpinner = shareuserGroupsDialog.findViewById(R.id.spinner);

        List<String> names = new ArrayList<>();
        List<String> idList = new ArrayList<>();
        for (int i = 0; i < pLDAPNesneleri.size(); i++) {
            names.add(pLDAPNesneleri.get(i).getAdi());
            idList.add(pLDAPNesneleri.get(i).getID());

        }
        ArrayAdapter<String> ad = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, names);
        groupsSpinner.setAdapter(ad);

        groupsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int position1 = groupsSpinner.getSelectedItemPosition();
                selectedArchiveGroupID = idList.get(position1);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        UserCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareuserGroupsDialog.dismiss();
            }
        });

        UserOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareuserGroupsDialog.dismiss();
                new KullaniciGrupEkle(selectedArchiveGroupID, groupRef, "").execute();
            }
        });
        shareuserGroupsDialog.show();
    }

    /**
     * Opens the shared MoveFragment in copy mode (mode 1) for currentFolder and reloads the
     * listing after a successful copy.
     */
    public void OpenCopyPage() {
        isMovePageOpened = true;
        MoveFragment.MoveFragmentListener move_copy_listener = new MoveFragment.MoveFragmentListener() {
            @Override
            public void onSuccess() {
                getFilesFolders();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onReturnKlasorID(String ID) {

            }
        };

        MoveFragment.get_move_frag().setParameter(currentFolder, move_copy_listener, null, 1, false, false);
        MoveFragment.get_move_frag().show(getActivity().getSupportFragmentManager(), "DosyaKopyala");
    }

    /**
     * Sends a scan request for the file with metadata id guid through restService. The spinner is
     * dismissed on both success and failure. A response with a body shows one of two messages
     * chosen by isSonuc, and a null body shows nothing.
     */
    public void ScanFile(String guid) {
        Gson gson = new Gson();
        progress = new CircularProgress(fragment_activity);
        progress.ShowCircularProgress();
        paramScanFile p = new paramScanFile();
        p.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        p.setParametre(new clsDivvyDriveKlasorSemaParametreleri(getActivity()));
        p.setDil(clsEnumsDiller.TR);
        p.setDosyaMetaDataRef(guid);


        restService.getScanFile(p).enqueue(new Callback<clsScanFileSonuc>() {
            @Override
            public void onFailure(Call<clsScanFileSonuc> call, Throwable t) {
                if (progress != null) {
                    if (progress.isShowing()) {
                        progress.DismissCircularProgress();
                    }
                }
                sneaker.warning(getString(R.string.error));
            }

            @Override
            public void onResponse(Call<clsScanFileSonuc> call, Response<clsScanFileSonuc> response) {
                if (progress != null) {
                    if (progress.isShowing()) {
                        progress.DismissCircularProgress();
                    }
                }
                if (response.body() != null) {
                    if (response.body().isSonuc() == false) {
                        sneaker.success(getString(R.string.scan_file_succes));
                    } else {


                        sneaker.warning(getString(R.string.scan_file_error));
                    }
                }

            }
        });
    }

    /**
     * Opens the lock dialog for currentFolder. On success it reloads the listing and scrolls back
     * to the row the menu was opened from.
     */
    public void OpenFileLock(final int rootContentContainerAdapterPosition) {
        file_dialog.dismiss();
        DosyayiKilitleFragment.DosyaKilitleListener dosya_kilit_ac = new DosyayiKilitleFragment.DosyaKilitleListener() {
            @Override
            public void onError() {
                sneaker.error(fragment_activity.getString(R.string.not_success));
            }

            @Override
            public void onSuccess() {
                sneaker.success(fragment_activity.getString(R.string.success));
                getFilesFolders();
                gridLayoutManager.scrollToPositionWithOffset(2, rootContentContainerAdapterPosition);
            }
        };

        DosyayiKilitleFragment.getInstance().setParameter(currentFolder, dosya_kilit_ac);
        DosyayiKilitleFragment.getInstance().show(getActivity().getSupportFragmentManager(), "DosyaKilitle");

    }

    /**
     * Opens the unlock dialog for a file that is already locked. On success it reloads the listing
     * and scrolls back to the same row.
     */
    public void OpenFileLockInit(final int rootContentContainerAdapterPosition) {
        file_dialog.dismiss();
        final DosyaKilidiAcFragment.DosyaKilidiAcListener dosya_kilit_ac = new DosyaKilidiAcFragment.DosyaKilidiAcListener() {
            @Override
            public void onError() {
                sneaker.error(fragment_activity.getString(R.string.not_success));
            }

            @Override
            public void onSuccess() {
                getFilesFolders();
                gridLayoutManager.scrollToPositionWithOffset(2, rootContentContainerAdapterPosition);
                sneaker.success(fragment_activity.getString(R.string.success));

            }
        };
        DosyaKilidiAcFragment.getInstance().setParameter(currentFolder, dosya_kilit_ac);
        DosyaKilidiAcFragment.getInstance().show(getActivity().getSupportFragmentManager(), "DosyaKilidiAc");

    }

    /**
     * Replaces the listing in place with currentFolder's versions. The UI thread blocks on
     * DosyaVersiyonlariTask(...).get(), and the folder listing is saved in FileVersions so
     * BackAction can restore it. If the task throws, Viewed still holds the folder listing.
     * versionsFolder keeps the file whose versions are shown.
     */
    public void OpenFileVersions() {
        if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaVersiyonlariniGorebilme()) {
            dosyaVersiyonuSayfasiMi = true;
            versionsFolder = currentFolder;
            try {
                contentLayout.setVisibility(View.INVISIBLE);
                contentLayout.setEnabled(false);
                FileVersions = Viewed;
                Viewed = (ArrayList) new DosyaVersiyonlariTask(getActivity(), currentFolder).execute().get();
            } catch (Exception e) {
                Log.i(e.toString(), "Dosya Versiyonları Parse Error");
            }

            MainActivity.fab.hide();

            // Taps on a version go through the normal itemClick. The detail button opens
            // itemDetailClickForVersions with versionsFolder, so the lock checks there use the
            // parent file rather than the version.
            DosyaVersiyonlariAdapter.DosyaVeKlasorlerListener adapterListener = new com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaVersiyonlari.DosyaVersiyonlariAdapter.DosyaVeKlasorlerListener() {
                @Override
                public void onItemClick(int position) {
                    itemClick(position);
                }

                @Override
                public void onDetailButtonItemClick(View view, int position) {
                    itemDetailClickForVersions(versionsFolder, position);
                }
            };

            fileVersionsAdapter = new DosyaVersiyonlariAdapter(getActivity(), Viewed, gridLayoutManager, adapterListener);

            recyclerView.setAdapter(null);
            fileVersionsAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(fileVersionsAdapter);
        }
    }


    /**
     * Shows the metadata dialog for currentFolder, only for users allowed to see file metadata.
     */
    public void OpenFileInformation() {
        if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaMetaDataBilgileriniGorebilme()) {
            DosyaOzellikleriFragment frag = new DosyaOzellikleriFragment();
            frag.setParameter(currentFolder);
            frag.show(getActivity().getSupportFragmentManager(), "DosyaOzellikleri");
        }

    }

    /**
     * Fetches the group's users and LDAP objects for currentFolder.
     * GruptakiKullanicilariVeLdapNesneleriniGetir then opens the permissions dialog.
     */
    public void OpenYetkileriAyarlaDialog(Dialog file_dialog) {
        new GruptakiKullanicilariVeLdapNesneleriniGetir(currentFolder.getGrupID()).execute();
        file_dialog.dismiss();
    }

    /**
     * Decides whether the add button is shown inside a folder. It is hidden on the media titles.
     * In "Ortak" it is hidden when the folder has an access password that the MD5 of
     * enteredPassword does not match, compared in lower case. Any exception leaves it shown.
     */
    public void ShowOnNonrootFolders() {
        try {
            if (MainActivity.toolbar_title.getText().equals("Medyalar")
                    || MainActivity.toolbar_title.getText().equals("Fotoğraflar")
                    || MainActivity.toolbar_title.getText().equals("Videolar")
                    || MainActivity.toolbar_title.getText().equals("Sesler")) {
                MainActivity.fab.hide();
            } else if (menuSecim == "Ortak") {
                if (currentFolder != null) {
                    if (currentFolder.getErisimSifresi() != null && !currentFolder.getErisimSifresi().equals("")) {

                        if (!Functions.stringToMD5(enteredPassword).toLowerCase(Locale.ROOT).equals(currentFolder.getErisimSifresi().toLowerCase(Locale.ROOT))) {
                            MainActivity.fab.hide();
                            return;
                        }
                    }
                }

                MainActivity.fab.show();
            }
            else {
                MainActivity.fab.show();
            }
        } catch (Exception ex) {
            MainActivity.fab.show();
        }
    }

    /**
     * Shows the no-private-folder layout in "Duvar" when ozelKlasorId is "" or "0", and hides it
     * in "Ortak".
     */
    public void OzelKlasorKontrol() {
        if ((ozelKlasorId == "" || ozelKlasorId == "0") && menuSecim == "Duvar") {
            noCustomFolderLayout.setVisibility(View.VISIBLE);
        } else if (menuSecim == "Ortak") {
            noCustomFolderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Logs each id of the given list, used to trace main_id_list during navigation.
     */
    public void PrintList(ArrayList<String> tree){

        for (int i=0;i<tree.size();i++){
            Log.i("MMM ", tree.get(i));
        }
    }

    /**
     * Permanently removes a deleted item from the recycle bin. A folder (empty DosyaTuru) is
     * confirmed here and removed by PermanentDeleteFolderTask. A file goes through DosyaSil with
     * shiftDelete set.
     */
    public void SilinmisDosyayiKaliciOlarakSil(int adapterPosition) {
        if (currentFolder.getDosyaTuru() == null || currentFolder.getDosyaTuru().equals(""))//klasor ise
        {
            String messageMain = currentFolder.getAdi() + " " + fragment_activity.getString(R.string.want_to_delete_it_permanently);
            Functions.alertDialog(getActivity(), fragment_activity.getString(R.string.warning_title), messageMain, fragment_activity.getString(R.string.delete_alert), fragment_activity.getString(R.string.alert_abort), new Functions.AlertDialogListener() {
                @Override
                public void positiveListener(Dialog dialog) {
                    new PermanentDeleteFolderTask().execute();
                    dialog.dismiss();
                }

                @Override
                public void negativeListener(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        } else//dosya ise
        {
            DosyaSil(true, true, adapterPosition);
        }
    }

    /**
     * Opens the shared MoveFragment in mode 0 with copyFile choosing move or copy. A single item
     * comes from currentFolder; the whole selection is used when multi-select is on and the
     * selection is non-empty. On success it closes the versions page if it is open and reloads.
     */
    public void OpenMovePage(boolean copyFile) {
        isMovePageOpened = true;
        MoveFragment.MoveFragmentListener move_copy_listener = new MoveFragment.MoveFragmentListener() {
            @Override
            public void onSuccess() {
                //klasor veya dosyayi tasidiktan sonra versiyonlar sayfasi aciksa kapanacak
                if (dosyaVersiyonuSayfasiMi) {
                    dosyaVersiyonuSayfasiMi = false;
                    contentLayout.setVisibility(View.VISIBLE);
                }
                getFilesFolders();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onReturnKlasorID(String ID) {

            }
        };

        //tekli klasor veya dosya tasima
        if (isMultiSelect == false || selectFolderListModel.size() == 0) {
            MoveFragment.get_move_frag().setParameter(currentFolder, move_copy_listener, null, 0, copyFile, false);
        }
        //coklu dosya veya klasor tasima
        else {
            MoveFragment.get_move_frag().setParameterList(selectFolderListModel, move_copy_listener, copyFile);
        }
        MoveFragment.get_move_frag().show(getActivity().getSupportFragmentManager(), "DosyaTasi");
    }


    /**
     * Truncates the percentage to an int and updates the upload dialog on the UI thread. Example:
     * 99.7 shows "%99". At exactly 100 the message switches to processing and cancel is greyed
     * out. Any lower value re-enables cancel if it had been disabled.
     */
    public void UpdateProgress(double progress){
        upload_progress_value = (int) progress;
        fragment_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (upload_progress_value == 100) {
                    upload_message.setText(fragment_activity.getString(R.string.file_processing_alert));
                    cancel_upload.setAlpha(0.2f);
                    cancel_upload.setEnabled(false);
                }
                else if (!cancel_upload.isEnabled()) {
                    upload_message.setText(fragment_activity.getString(R.string.file_loading_alert));
                    cancel_upload.setAlpha(1.0f);
                    cancel_upload.setEnabled(true);
                }
                pb.setProgress(upload_progress_value);
                pb_percent_textview.setText("%" + upload_progress_value);
            }
        });
    }

    /**
     * Adds a drop-down for a type-8 archive tag. The options are fetched synchronously from
     * ArsivLookUpReferansListesiGetir, which also stores them in arsivListesi. The spinner's id is
     * the tag index, and its height is a fixed 120 pixels.
     */
    public void initAcilirListe(LinearLayout layout, clsArsivEtiketleri etiket, int viewId){
        try
        {
            arsivListesi  = new ArsivLookUpReferansListesiGetir(fragment_activity,etiket.getArsivTipleriRef()).execute().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Spinner spnr = new Spinner(fragment_activity);
        spnr.setId(viewId);
        spnr.setBackground(ContextCompat.getDrawable(fragment_activity, R.drawable.edit_text_gray_rounded));
        ArrayList<String> categories = new ArrayList<String>();
        List idList =new ArrayList();
        for (int i = 0; i< arsivListesi.size(); i++){
            categories.add(arsivListesi.get(i).getDeger());
            idList.add(arsivListesi.get(i).getID());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, categories);
        spnr.setAdapter(dataAdapter);
        // The chosen option's ID goes into the shared selectedArchiveGroupID. The save and search
        // handlers read the spinner's selected text instead.
        spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                int secilen = spnr.getSelectedItemPosition();
                selectedArchiveGroupID = (String) idList.get(secilen);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Preselects the option whose text equals the stored value. If several match, the last one
        // wins, and with no match the first option stays selected.
        for (int i = 0; i<categories.size(); i++){
            if (categories.get(i).equals(etiket.getDegeri())){
                spnr.setSelection(i);
            }
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 120);
        params.setMargins(20,0,20,10);
        layout.addView(spnr, params);
    }

    /**
     * Restores the search filter defaults: all types, any date and active filter on, every other
     * switch off. It then hides the count badge and closes the dialog. With these defaults
     * getSearchFilterTotal returns 0.
     */
    public void aramaFiltresiTemizle(){
        allTypesSwitch.setChecked(true);
        anyDateSwitch.setChecked(true);
        deletedFilterSwitch.setChecked(false);
        currentFolderFilterSwitch.setChecked(false);
        filterActiveSwitch.setChecked(true);
        includeImages.setChecked(false);
        audioSwitch.setChecked(false);
        archivesSwitch.setChecked(false);
        exifFilterSwitch.setChecked(false);
        filterCountView.setVisibility(View.GONE);
        search_dialog.dismiss();
    }

    /**
     * Counts only the six optional switches. The all-types, any-date and active-filter switches
     * are not counted. Example: deleted plus exif gives 2, which the OK button shows on the badge.
     */
    public int getSearchFilterTotal(){
        int i=0;
        if (deletedFilterSwitch.isChecked()){
            i++;
        }
        if (currentFolderFilterSwitch.isChecked()){
            i++;
        }
        if (includeImages.isChecked()){
            i++;
        }
        if (audioSwitch.isChecked()){
            i++;
        }
        if (archivesSwitch.isChecked()){
            i++;
        }
        if (exifFilterSwitch.isChecked()){
            i++;
        }
        return i;
    }

    /**
     * Hides a menu row on the versions page when hideOnVersionPage is true, and shows it in every
     * other case.
     */
    public void dosyaVersiyonlariSecenekKontrol(LinearLayout layout, boolean hideOnVersionPage){
        if (dosyaVersiyonuSayfasiMi && hideOnVersionPage){
            layout.setVisibility(View.GONE);
        }else{
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only for users allowed to rename. It closes the file menu and opens the rename dialog with
     * the visible list, so the dialog can compare the new name against it. Success passes
     * newFileID to the success message and reloads.
     */
    public void dosyaYenidenAdlandir(){
        if (!DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorAdiniDegistirme()) {
            return;
        }
        file_dialog.dismiss();

        DosyayiYenidenAdlandirDialog.DosyayiYenidenAdlandirListener dosyayiYenidenAdlandirListener = new DosyayiYenidenAdlandirDialog.DosyayiYenidenAdlandirListener() {
            @Override
            public void onError(String message) {
                sneaker.error(message);
            }

            @Override
            public void onSuccess(String newFileID,String newName) {
                sneaker.success(newFileID);
                getFilesFolders();
            }
        };

        DosyayiYenidenAdlandirDialog alert = new DosyayiYenidenAdlandirDialog();
        alert.setParameter(fragment_activity,Viewed,currentFolder,selectedFolderID, dosyayiYenidenAdlandirListener);
        alert.show(getActivity().getSupportFragmentManager(), "DosyayiYenidenAdlandir");
    }

    /**
     * Opens a file by downloading it. Without storage read permission it explains why and, on yes,
     * requests read and write permission with code 105, which onRequestPermissionsResult handles
     * by calling initDosyaIndir. With permission it only constructs a DownloadManager for
     * currentFolder and does not keep the instance.
     */
    public void dosyayiIndirAc(){
        MainActivity.uygulamaIzniMi=true;
        if (ContextCompat.checkSelfPermission(fragment_activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
            alertDialog.setCancelable(true);
            alertDialog.setTitle(fragment_activity.getString(R.string.permission_required_text));
            String message = fragment_activity.getString(R.string.storage_permission_text).replace("{0}", fragment_activity.getString(R.string.application_name));
            alertDialog.setMessage(message);
            alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 105);
                }
            });
            AlertDialog a = alertDialog.create();
            a.show();
            return;
        }else{
            MainActivity.uygulamaIzniMi= false;

            DownloadManager downloadManager = new DownloadManager(fragment_activity, fragment_activity, currentFolder, false, null);
        }
    }

    /**
     * Shown when the file already exists on the device. The first button deletes the local copy
     * and downloads again through dosyayiIndirAc. The second opens the file at the download path
     * under its plain name.
     */
    public void dosyaDahaOnceIndirilmis(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment_activity, R.style.CustomAlertDialog);

        String message = fragment_activity.getString(R.string.file_previously_downloaded);
        alertDialog.setMessage(message);
        String yesOption = fragment_activity.getString(R.string.open_from_the_cloud);
        alertDialog.setPositiveButton(yesOption,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Functions.getInstance(fragment_activity).dosyayiCihazdanSil(currentFolder);
                        dosyayiIndirAc();
                    }
                });
        String noOption = fragment_activity.getString(R.string.open_from_the_my_phone);
        alertDialog.setNegativeButton(noOption,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        doc_file = CommonFeaturesController.setFilePermissionFromFile(new File(CommonFeaturesController.GetDownloadPath(),
                                currentFolder.getAdi()));
                        DosyaIslemleri.getInstance(fragment_activity).OpenFileContent(doc_file);
                    }
                });
        AlertDialog a = alertDialog.create();
        a.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(final DialogInterface dialog) {
                a.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
                a.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#4C87F4"));
            }
        });
        a.show();
    }

    /**
     * Sets cihazYedekleriID to the first visible item whose name contains the literal "Cihaz
     * Yedekleri", and leaves it unchanged when there is none.
     */
    public void cihazYedekleriKlasorleriKontrol(){
        for (File_Folder file_folder:Viewed){
            if (file_folder.getAdi().contains("Cihaz Yedekleri")){
                cihazYedekleriID= file_folder.getId();
                break;
            }
        }
    }


    /**
     * Chooses one of three views after a load or search. A search that found nothing shows the
     * no-results page. A non-empty list shows the list. An empty list inside a real subfolder (not
     * "-1" and not the private folder) shows the empty-folder page, and anything else shows the
     * empty-wall page. The icons also depend on the application_name resource.
     */
    public void icerikKontrol() {
        if (fragment_activity != null && searchView != null && searchView.getQuery() != null
                && searchView.getQuery().length() >0
                && (Viewed==null || Viewed.size()==0)){
            if (searchView.getQuery().length()>0){
                pageNoResultsView.setVisibility(View.VISIBLE);
                if (!fragment_activity.getString(R.string.application_name).equals("Dijital Kasa")){
                    emptyImageView.setVisibility(View.GONE);
                }
                myWallNoResultsView.setVisibility(View.GONE);
                listContentView.setVisibility(View.GONE);
                emptyFolderView.setVisibility(View.GONE);

            }else{
                pageNoResultsView.setVisibility(View.GONE);
                if (!fragment_activity.getString(R.string.application_name).equals("Dijital Kasa")){
                    emptyImageView.setVisibility(View.GONE);
                }

                emptyFolderView.setVisibility(View.VISIBLE);
                listContentView.setVisibility(View.GONE);
                setHasOptionsMenu(false);
            }

        }else if ((Viewed != null && Viewed.size() != 0) ||
                (!selectedFolderID.equals("-1") && (!selectedFolderID.equals(ozelKlasorId)))){
            if (Viewed!=null && Viewed.size()!=0){
                pageNoResultsView.setVisibility(View.GONE);
                myWallNoResultsView.setVisibility(View.GONE);
                listContentView.setVisibility(View.VISIBLE);
                emptyFolderView.setVisibility(View.GONE);
            }else{
                pageNoResultsView.setVisibility(View.GONE);
                myWallNoResultsView.setVisibility(View.GONE);
                listContentView.setVisibility(View.GONE);
                emptyFolderView.setVisibility(View.VISIBLE);
                if (!fragment_activity.getString(R.string.application_name).equals("Dijital Kasa")){
                    emptyFolderIcon.setVisibility(View.GONE);
                }
                if (fragment_activity.getString(R.string.application_name).equals("Divvy Drive")){
                    divvyDriveEmptyImage.setVisibility(View.VISIBLE);
                }

            }
        }else{
            pageNoResultsView.setVisibility(View.GONE);
            myWallNoResultsView.setVisibility(View.VISIBLE);
            if (!fragment_activity.getString(R.string.application_name).equals("Dijital Kasa")){
                emptyWallIcon.setVisibility(View.GONE);
                emptyWallText.setText(fragment_activity.getString(R.string.empty_wall));
            }
            listContentView.setVisibility(View.GONE);
            emptyFolderView.setVisibility(View.GONE);
        }
        // The empty-wall title is set again from contentView. The try block protects this step
        // because contentView is null after onDestroyView.
        try{
            if (!fragment_activity.getString(R.string.application_name).equals("Dijital Kasa")){
                emptyWallIcon.setVisibility(View.GONE);
                TextView titleEmptyWall = contentView.findViewById(R.id.title_empty_wall);
                titleEmptyWall.setText(fragment_activity.getString(R.string.empty_wall));
            }
        } catch (Exception ex){

        }

        MainActivity.toolbar_search.clearFocus();

        //Klavyeyi gizler
        Functions.getInstance(fragment_activity).HideKeyboard();
    }

    /**
     * Starts loading the current folder. Viewed is reset first, and a new uid tags this load so
     * the adapter can tell its data apart. A menuSecim other than "Duvar" or "Ortak" loads office
     * documents instead.
     */
    public void getFilesFolders() {
        Viewed = new ArrayList<>();
        String uid = UUID.randomUUID().toString();

        if(menuSecim != "Duvar" && menuSecim != "Ortak"){
            DokumanGetir(menuSecim, uid);
        }else{
            progress = new CircularProgress(fragment_activity);
            progress.ShowCircularProgress();
            popuMenuOrtakKlasor();
            isBusy=true;
            String parentFolder="-1";
            // At the root ("-1" or the private folder id), "Duvar" lists the private folder and
            // selectedFolderID becomes its id. "Ortak" sends "-1" at the top level (stack size 1)
            // and otherwise sends selectedFolderID. Inside a subfolder a protected currentFolder
            // sends its own id; otherwise selectedFolderID is sent.
            if (selectedFolderID.equals("-1") || selectedFolderID.equals(ozelKlasorId)){
                if (menuSecim== "Duvar"){
                    parentFolder = ozelKlasorId;
                    selectedFolderID = parentFolder;
                }else if(menuSecim== "Ortak"){
                    if (current_dir_name_stack.size() !=1)
                        parentFolder= selectedFolderID;
                }else{
                    parentFolder=null;
                }

            }
            else if (!selectedFolderID.equals("-1")){
                if (currentFolder != null && currentFolder.getErisimSifresi() != null &&
                        !currentFolder.getErisimSifresi().equals(""))
                    parentFolder= currentFolder.getId();
                else
                    parentFolder=selectedFolderID;
            }else{
                parentFolder=null;
            }

            // Yükleme başlamadan önce flag'leri true yap
            isLoadingFolders = true;
            isLoadingFiles = true;

            // Ortak grup paylaşımı için password parametresi ekle
            String requestSuffix = "";
            // In "Ortak" the file request ends with "~null~" and the password. Example:
            // enteredPassword "-1" appends "~null~-1".
            if (menuSecim.equals("Ortak")) {
                requestSuffix = "~" + null + "~" + enteredPassword;
            }

            // The folder request cannot sort by type or creation date, so those fields fall back
            // to name. The file request still gets the original field.
            DosyaListesiSiralamaAlani apiSiralamaAlani = siralamaAlani;
            if (apiSiralamaAlani == DosyaListesiSiralamaAlani.DosyaTuru ||
                    apiSiralamaAlani == DosyaListesiSiralamaAlani.OlusturmaTarihi) {
                apiSiralamaAlani = DosyaListesiSiralamaAlani.Adi;
            }

            // Example with kullaniciId "7", parentFolder "55" and enteredPassword "-1": the folder
            // request is "7~55~1~1000000~<field>~<order>~-1~<new guid>". The file request is
            // "7~55~true~1~1000000~false~<field>~<order>~false~<uid>" plus the "Ortak" suffix.
            String folderParams = kullaniciId + "~" + parentFolder + "~" + 1 + "~" + 1000000 +
                    "~" + apiSiralamaAlani.getValue() + "~" + siralamaTipi.getValue() + "~" +
                    enteredPassword + "~" + Functions.getInstance(fragment_activity).newGuid();
            getFolders(folderParams, uid, parentFolder);
            String fileParams = kullaniciId + "~" + parentFolder + "~" + true
                    + "~" + 1 + "~" + 1000000 + "~" + false + "~" + siralamaAlani.getValue() +
                    "~" + siralamaTipi.getValue() + "~" + false + "~" + uid + requestSuffix;
            getFiles(fileParams, uid);
        }
    }

    /**
     * Ends multi-select if it is active, then reloads the listing.
     */
    public void actionModeClose(){
        if (actionMode != null){
            actionMode.finish();
        }
        getFilesFolders();
    }

    /**
     * Sends the folder request. FoldersSecondCallback receives this fragment, the parent folder id
     * that was sent and the load uid.
     */
    public void getFolders(String allFolders, String uid, String folderId) {
        restService.getAltKlasorSemasiniYetkilereGoreGetir(allFolders)
                .enqueue(new FoldersSecondCallback(this, folderId, uid));
    }

    /**
     * Sends the file request. FoldersThirdCallback receives this fragment and the same uid as the
     * matching folder request.
     */
    public void getFiles(String docs, String uid) {
        restService.getAktifKlasorunDosyaListesiniGetir(docs)
                .enqueue(new FoldersThirdCallback(this, uid));
    }

    /**
     * Queries the "_data" column for contentUri and returns its value from the first row. The
     * cursor is closed in the finally block whatever happens.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {"_data"};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Called when a response for load receivedUid arrives. It returns at once while either loading
     * flag is set. Otherwise it dismisses the spinner, sets the add button, binds Viewed to the
     * adapter, creating the adapter on first use, and picks the visible page through
     * icerikKontrol.
     */
    public void filesFoldersFirstResponse(String receivedUid) {
        dosyaVersiyonuSayfasiMi=false;
        //Veri çalışıyor ise kısıtlama getiriyoruz.
        if (isLoadingFolders || isLoadingFiles) {
            return;
        }
        progress.DismissCircularProgress();
        if (selectedFolderID.equals("-1")){
            HideOnRootFolders();
        }else{
            ShowOnNonrootFolders();
        }

            // Adapter'ı başlat veya güncelle
            if (folderListAdapter == null) {
                initAdapter(receivedUid);
            }
            recyclerView.setAdapter(folderListAdapter);
            folderListAdapter.dataChanged(Viewed,receivedUid);
            folderListAdapter.notifyDataSetChanged();
            icerikKontrol();
            setRetainInstance(true);
        // Toolbar başlığını ayarla
        if ((selectedFolderID.equals("-1") || selectedFolderID.equals(ozelKlasorId)) && (aktifFiltre == null || current_dir_name_stack.size() <1)){
            if (menuSecim.equals("Duvar")){
                MainActivity.setToolbar(null);
            }
            try{
                itemSearch.setVisible(false);
            }catch (Exception ss){}
        }
        else{
            MainActivity.setToolbar(current_dir_name_stack.get(current_dir_name_stack.size()-1));
        }
        OzelKlasorKontrol();
        Functions.getInstance(fragment_activity).HideKeyboard();

        // Stops the swipe spinner and clears isBusy, which lets the next refresh, upload refresh
        // or folder tap start a load.
        if (isBusy && swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
            isBusy = false;
        }
        if (currentFolder!=null && (currentFolder.getErisimSifresi()!= null && !currentFolder.getErisimSifresi().equals("")
        && !MainActivity.toolbar_title.getText().toString().equals(fragment_activity.getString(R.string.menu_commongroups)))){
        }
    }

    /**
     * Returns the local download location for currentFolder. The download directory is created
     * first when it is missing and isAuthorized allows it, and errors during that step are
     * ignored.
     */
    public File getCurrentFile(){
        String localPath = CommonFeaturesController.GetDownloadPath();
        File f_dir = new File(localPath);
        File downloadPath = CommonFeaturesController.setFilePermissionFromFile(f_dir);
        try{
            if (!downloadPath.isDirectory()){
                if (CommonFeaturesController.isAuthorized()){
                    downloadPath.mkdirs();
                }
            }
        }catch (Exception e){

        }

        StringBuilder builder = new StringBuilder();
        // The name is the prefix from FileIdAppender, with "-" as the separator, followed by the
        // file name.
        FileIdAppender.append(currentFolder, builder, "-");
        builder.append(currentFolder.getAdi());
        String dosyaAdi = builder.toString();
        File download_file = new File(downloadPath, dosyaAdi);
        return CommonFeaturesController.setFilePermissionFromFile(download_file);
    }

    /**
     * Builds the shared paylas_dialog from v and shows it at once. archiveNotifier is rebound to
     * this view so validation messages appear inside the dialog. The dialog cannot be cancelled,
     * so only its own buttons close it, and every call replaces the previous paylas_dialog.
     */
    public void dialogInit(View v){
        paylas_dialog = new Dialog(fragment_activity, R.style.DialogToDownSlideAnim);
        paylas_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        paylas_dialog.setContentView(v);
        archiveNotifier=new Sneaker(getActivity(),v);

        paylas_dialog.setCancelable(false);

        WindowBackgroundHelper.apply(0, paylas_dialog.getWindow());
        WindowManager.LayoutParams wmlp = paylas_dialog.getWindow().getAttributes();
        wmlp.y = 50;
        paylas_dialog.getWindow().setAttributes(wmlp);

        paylas_dialog.show();
        paylas_dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
    }

    // FILES OR FOLDERS ADAPTER INIT
    public void initAdapter(String boslukmu) {
        // Removes the private folder's own entry from the listing before the adapter sees it. The
        // adapter is created only once per level, and later loads go through dataChanged.
        if (Viewed.size() > 0){
            for (int i = 0; i < Viewed.size(); i++){
                if (Viewed.get(i).getId().equals(ozelKlasorId)){
                    Viewed.remove(Viewed.get(i));
                }
            }
        }
        if (folderListAdapter == null) {
            folderListAdapter = new
                    KlasorListesiAdapter_2(fragment_activity,
                    Viewed, boslukmu, gridLayoutManager,
                    selectFolderListModel, new KlasorListesiAdapter_2.DosyaVeKlasorlerListener() {
                @Override
                public void onItemClick(int clickedPosition) {
                    // In multi-select a tap toggles the item and hides download and share-link if
                    // any selected entry is a folder. Otherwise the tap opens the item.
                    if (isMultiSelect) {
                        toggleSelection(Fragment_Folders.this, clickedPosition);
                        if (selectFolderListModel.size() > 0) {
                            for (int i = 0; i < selectFolderListModel.size(); i++) {
                                if (selectFolderListModel.get(i).getDosyaTuru() == null || selectFolderListModel.get(i).getDosyaTuru().equals("")) {
                                    menu.findItem(R.id.select_download).setVisible(false);
                                    menu.findItem(R.id.share_link).setVisible(false);
                                }
                            }
                        }
                    } else
                        itemClick(clickedPosition);
                }

                @Override
                public void onItemLongClick(int clickedPosition) {
                    // A long press starts multi-select with a fresh selection and the action mode,
                    // then toggles the pressed item. Further long presses only toggle.
                    if (!isMultiSelect) {
                        selectFolderListModel = new ArrayList<File_Folder>();
                        isMultiSelect = true;
                        if (actionMode == null) {
                            actionMode = getActivity().startActionMode(multiSelectCallback);
                        }
                    }
                    toggleSelection(Fragment_Folders.this, clickedPosition);
                }

                @Override
                public void onDetailButtonItemClick(View view, int clickedPosition) {
                    if (isMultiSelect)
                        return;
                    itemDetailClick(view, clickedPosition);
                }
            });

            recyclerView.setAdapter(folderListAdapter);
        }
    }

    /**
     * Only for users allowed to see file history. It closes the file menu and shows the history
     * dialog for currentFolder.
     */
    public void initDosyaGecmisi() {
        if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaGecmisiniGorebilme()) {
            file_dialog.dismiss();
            DosyaGecmisiFragment dosyaGecmisiFragment = new DosyaGecmisiFragment();
            dosyaGecmisiFragment.setParameter(currentFolder, null);
            dosyaGecmisiFragment.show(getActivity().getSupportFragmentManager(), "DosyaGecmisi");
        }
    }

    /**
     * Same permission flow as dosyayiIndirAc, with request code 105. With permission the download
     * dialog gets the multi-select selection or currentFolder. Its cancel callback records the
     * choice in is_canceled, and success ends multi-select.
     */
    public void initDosyaIndir() {
        MainActivity.uygulamaIzniMi = true;

        int hasPermission = ContextCompat.checkSelfPermission(fragment_activity, "android.permission.READ_EXTERNAL_STORAGE");
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
            alertDialog.setCancelable(true);
            alertDialog.setTitle(fragment_activity.getString(R.string.permission_required_text));
            alertDialog.setMessage(fragment_activity.getString(R.string.storage_permission_text).
                    replace("{0}", fragment_activity.getString(R.string.application_name)));
            alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE"}, 105);
                }
            });
            alertDialog.create().show();
        } else {
            MainActivity.uygulamaIzniMi = false;

            DosyaIndirFragment.DosyaIndirListener listener = new DosyaIndirFragment.DosyaIndirListener() {
                @Override
                public void isCanceled(boolean is_cancel) {
                    if (is_cancel){
                        sneaker.warning(fragment_activity.getString(R.string.warning_title),
                                fragment_activity.getString(R.string.file_download_cancel));
                    }
                    is_canceled = is_cancel;
                }

                @Override
                public void onSuccess() {
                    sneaker.success(fragment_activity.getString(R.string.file_download_success));
                    if (actionMode != null)
                        actionMode.finish();
                }

                @Override
                public void onError() {
                    sneaker.error(fragment_activity.getString(R.string.not_success));
                }
            };
            if (isMultiSelect)
                DosyaIndirFragment.getInstance().setParameter(getActivity(), selectFolderListModel, listener);
            else
                DosyaIndirFragment.getInstance().setParameter(getActivity(), currentFolder, listener);
        }

    }

    /**
     * Only for users allowed to share inside the organisation. It opens the share dialog for
     * currentFolder with secilenkullaniciIDleri; the listener ignores changes to the selected ids.
     */
    public void initDosyaPaylas() {
        if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKurumIciDosyaPaylasimi()) {
            DosyaPaylasFragment.DosyaPaylasListener dosyaPaylasListener = new DosyaPaylasFragment.DosyaPaylasListener() {
                @Override
                public void onChangeSelectedUserID(ArrayList<String> selectedUserIds) {
                }
            };

            DosyaPaylasFragment.getInstance().setParameter(currentFolder, secilenkullaniciIDleri, dosyaPaylasListener);
            DosyaPaylasFragment.getInstance().show(getActivity().getSupportFragmentManager(), "DosyaPaylas");
        }
    }

    // ARCHIVE LABELS
    public void initEditTextMetin(LinearLayout layout, boolean isComplex, final int pos) {
        // Text input for a type 1 or 3 tag, with view id pos and a height of 70 dp. isComplex
        // makes it multi-line. The stored value is shown only as a hint, so saving without typing
        // reads an empty string.
        EditText editText = new EditText(getContext());
        editText.setTextSize(15);
        editText.setId(pos);
        editText.setPadding(22, 15, 22, 10);
        editText.setTextColor(Color.parseColor("#818996"));
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setHintTextColor(Color.parseColor("#818996"));
        editText.setBackground(ContextCompat.getDrawable(fragment_activity, R.drawable.edit_text_gray_rounded));
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, Functions.getInstance(getActivity()).dpToPx(70));

        if (isComplex) {
            editText.setLines(6);
            editText.setMinLines(4);
            editText.setMaxLines(8);
            editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            editText.setSingleLine(false);
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            editText.setGravity(Gravity.TOP | Gravity.LEFT);
        }
        layoutParam.setMargins(20, 0, 20, 10);

        String degeri = archiveLabels.get(pos).getDegeri();
        String zorunlu = "";
        if (archiveLabels.get(pos).isZorunluMu())
            zorunlu = " (Zorunlu alan)";
        // Example: a required tag with no value shows "İçerik giriniz (Zorunlu alan)". A stored
        // "abc" shows "abc (Zorunlu alan)" as the hint.
        editText.setHint((degeri == null || degeri.equals("")) ? "İçerik giriniz" + zorunlu : degeri + zorunlu);

        layout.addView(editText, layoutParam);
    }

    /**
     * Numeric input for type 2, 6 or 7 tags, with view id pos and a height of 50 dp. Unlike the
     * text input, a stored value is put into the field as text, so saving unchanged sends it back.
     */
    public void initEditTextTamSayi(LinearLayout layout, clsArsivEtiketleri etiketleri, final int pos) {
        EditText editText = new EditText(getContext());
        editText.setTextSize(15);
        editText.setId(pos);
        editText.setPadding(22, 0, 22, 0);
        editText.setTextColor(Color.parseColor("#818996"));
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setHintTextColor(Color.parseColor("#818996"));
        editText.setBackground(ContextCompat.getDrawable(fragment_activity, R.drawable.edit_text_gray_rounded));
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, Functions.getInstance(getActivity()).dpToPx(50));
        layoutParam.setMargins(20, 0, 20, 10);

        String degeri = archiveLabels.get(pos).getDegeri();
        String zorunlu = "";
        if (archiveLabels.get(pos).isZorunluMu())
            zorunlu = " (Zorunlu alan)";
        if (degeri == null || degeri.equals("")) {
            editText.setHint("İçerik giriniz" + zorunlu);
        } else
            editText.setText(degeri);

        layout.addView(editText, layoutParam);
    }

    /**
     * Opens the shortcut dialog for currentFolder. Both outcomes set kisayollar_list to null. An
     * error of kind "mevcut" shows the already-exists message, and any other error shows the
     * general one.
     */
    public void initKisayolOlustur() {
        KlasorKisayolOlusturFragment.KlasorKisayolOlusturListener listener =
                new KlasorKisayolOlusturFragment.KlasorKisayolOlusturListener() {
                    @Override
                    public void onError(String tur) {
                        kisayollar_list = null;
                        if (tur.equals("mevcut"))
                            sneaker.error(fragment_activity.getString(R.string.have_shortcut_error_message));
                        else
                            sneaker.error(fragment_activity.getString(R.string.shortcut_error_message));
                    }

                    @Override
                    public void onSuccess() {
                        sneaker.success(fragment_activity.getString(R.string.shortcut_success_message));
                        kisayollar_list = null;
                    }
                };

        KlasorKisayolOlusturFragment kisayolOlusturFragment = new KlasorKisayolOlusturFragment();
        kisayolOlusturFragment.setParameter(currentFolder, listener);
        kisayolOlusturFragment.show(getActivity().getSupportFragmentManager(), "KlasorKisayolOlustur");
    }

    /**
     * Only for users allowed to see folder metadata. It shows the folder properties dialog for
     * currentFolder.
     */
    public void initKlasorOzellikleri() {
        if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorMetaBilgileriniGorebilme()) {
            KlasorOzellikleriFragment fragment = new KlasorOzellikleriFragment();
            fragment.setParameter(currentFolder);
            fragment.show(getActivity().getSupportFragmentManager(), "KlasorOzellikleri");
        }
    }

    /**
     * Closes the given menu and opens the folder share dialog. A successful share reloads the
     * listing.
     */
    public void initKlasorPaylas(Dialog dialog) {
        dialog.dismiss();
        KlasorPaylasFragment klasorPaylasFragment = new KlasorPaylasFragment();
        klasorPaylasFragment.setParameter(currentFolder, new KlasorPaylasFragment.KlasorPaylasListener() {
            @Override
            public void onFinish(boolean isSuccess) {
                if (isSuccess) {
                    sneaker.success(fragment_activity.getString(R.string.folder_share_succes));
                    getFilesFolders();
                } else {
                    sneaker.error(fragment_activity.getString(R.string.not_success));
                }
            }
        });
        klasorPaylasFragment.show(getFragmentManager(), "KlasorPaylas");
    }

    /**
     * Closes the given menu and shows the folder's current shares. It reloads only when that
     * dialog reports success.
     */
    public void initKlasorPaylasimBilgisi(Dialog dialog) {
        dialog.dismiss();
        KlasorPaylasimBilgileriFragment klasorPaylasimBilgileriFragment = new KlasorPaylasimBilgileriFragment(currentFolder, new KlasorPaylasimBilgileriFragment.KlasorPaylasimBilgileriListener() {
            @Override
            public void onFinish(boolean isSuccess) {
                if (isSuccess) {
                    getFilesFolders();
                }
            }
        });
        klasorPaylasimBilgileriFragment.show(getFragmentManager(), "KlasorPaylasimBilgisi");
    }

    /**
     * Only for users allowed to rename. It closes folder_dialog rather than the dialog argument
     * and opens the rename dialog with the visible list for the duplicate check. Success shows the
     * returned message and reloads.
     */
    public void initKlasorYenidenAdlandir(Dialog dialog) {
        if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorAdiniDegistirme()) {
            folder_dialog.dismiss();
            KlasorYenidenAdlandirFragment.KlasorYenidenAdlandirListener listener =
                    new KlasorYenidenAdlandirFragment.KlasorYenidenAdlandirListener() {
                        @Override
                        public void onSuccess(String message) {
                            sneaker.success(message);
                            getFilesFolders();
                        }
                    };

            KlasorYenidenAdlandirFragment klasorYenidenAdlandirFragment = new KlasorYenidenAdlandirFragment();
            klasorYenidenAdlandirFragment.setParameter(fragment_activity, currentFolder, Viewed, null, listener);
            klasorYenidenAdlandirFragment.show(getActivity().getSupportFragmentManager(), "KlasorYenidenAdlandir");
        }
    }

    /**
     * Yes/no radio group for a type-5 tag, with view id pos. A click writes the chosen label into
     * the shared checkboxAnswer slot.
     */
    public void initOnayKutusu(LinearLayout layout, clsArsivEtiketleri etiketleri, final int pos) {
        RadioGroup radioGroup = new RadioGroup(fragment_activity);
        radioGroup.setId(pos);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);

        final ArrayList<String> options = new ArrayList<>();
        options.add("Evet");
        options.add("Hayır");
        for (int x = 0; x < options.size(); x++) {
            final RadioButton rdbtn = new RadioButton(fragment_activity);
            rdbtn.setText(options.get(x));
            radioGroup.addView(rdbtn);

            final int finalX = x;
            rdbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rdbtn.isChecked())
                        checkboxAnswer[0] = options.get(finalX);
                }
            });
        }

        // Preselects "Hayır" only when the stored value is exactly "False", and "Evet" in every
        // other case. setChecked does not run the click listener, so checkboxAnswer stays "" until
        // the user actually clicks.
        if (etiketleri != null && etiketleri.getDegeri().equals("False")) {
            RadioButton rbn = (RadioButton) radioGroup.getChildAt(1);
            rbn.setChecked(true);
        } else {
            RadioButton rbn = (RadioButton) radioGroup.getChildAt(0);
            rbn.setChecked(true);
        }

        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, Functions.getInstance(getActivity()).dpToPx(50));
        layoutParam.setMargins(20, 0, 20, 10);
        layout.addView(radioGroup, layoutParam);
    }

    // RECYCLER VIEW INIT
    public void initRecyclerView(final android.view.View rootView) {
        // Sets up the list for a new view. The adapter is reset so the next load builds one, and
        // the grid starts with one column. A saved grid preference switches it to two columns
        // below.
        folderListAdapter = null;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down to the last item hides the add button. Scrolling up shows it
                // again, except on the versions page or in a protected "Ortak" folder whose
                // password hash does not match enteredPassword.
                if (dy > 0) { //check for scroll down
                    int visibleItemCount = gridLayoutManager.getChildCount();
                    int totalItemCount = gridLayoutManager.getItemCount();
                    int pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();

                    if (((visibleItemCount + pastVisiblesItems) >= totalItemCount)) {
                        MainActivity.fab.hide();
                    }
                } else {
                    if (!dosyaVersiyonuSayfasiMi) {
                        //DosyaVersiyonu sayfasında değilsek açalım.
                        if (menuSecim == "Ortak"){
                            if (currentFolder != null && currentFolder.getErisimSifresi() != null && !currentFolder.getErisimSifresi().equals("")){
                                    if (!Functions.stringToMD5(enteredPassword).toLowerCase(Locale.ROOT)
                                            .equals(currentFolder.getErisimSifresi().toLowerCase(Locale.ROOT))){
                                        MainActivity.fab.hide();
                                        return;
                                    }
                            }
                        }
                        MainActivity.fab.show();
                    }
                }
            }
        });

        // POPUP MENU SELECT
        if (popupMenu == null) {
            // The sort menu is built once. Item ids 0 to 7 are the same numbers initSort maps, and
            // popuMenuOrtakKlasor hides ids 2 to 7 in "Ortak".
            final ContextThemeWrapper theme_wrapper = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);
            popupMenu = new PopupMenu(theme_wrapper, contentLayout);
            popupMenu.getMenu().add(Menu.NONE, 0, 0, fragment_activity.getString(R.string.keychain_sort_by_name_az));
            popupMenu.getMenu().add(Menu.NONE, 1, 1, fragment_activity.getString(R.string.keychain_sort_by_name_za));
            popupMenu.getMenu().add(Menu.NONE, 2, 2, fragment_activity.getString(R.string.keychain_sort_by_size_az));
            popupMenu.getMenu().add(Menu.NONE, 3, 3, fragment_activity.getString(R.string.keychain_sort_by_size_za));
            popupMenu.getMenu().add(Menu.NONE, 4, 4, fragment_activity.getString(R.string.keychain_sort_by_type_az));
            popupMenu.getMenu().add(Menu.NONE, 5, 5, fragment_activity.getString(R.string.keychain_sort_by_type_za));
            popupMenu.getMenu().add(Menu.NONE, 6, 6, fragment_activity.getString(R.string.keychain_sort_old_by_name));
            popupMenu.getMenu().add(Menu.NONE, 7, 7, fragment_activity.getString(R.string.keychain_sort_new_by_name));
        }

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking a sort stores its id, shows its title, maps it with initSort and
                // reloads. The sort is applied by the server, not locally.
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        sort_by = item.getItemId();
                        sirala_tw.setText(item.getTitle());
                        initSort();
                        getFilesFolders();
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        if (popupMenu != null) {
            sirala_tw.setText(popupMenu.getMenu().findItem(sort_by).getTitle());
            initSort();
        }

        // The grid and list icons swap places with a rotation, flip the column count and save the
        // choice, which initRecyclerView reads again when the view is recreated.
        rootView.findViewById(R.id.grid_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(fragment_activity, R.anim.rotate_clockwise);
                rootView.findViewById(R.id.list_view_icon).startAnimation(animation);
                rootView.findViewById(R.id.list_view_icon).setVisibility(View.VISIBLE);
                toggleSpanCount(Fragment_Folders.this);
                Ticket.setListItemsViewType(fragment_activity, true);
            }
        });

        rootView.findViewById(R.id.list_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(fragment_activity, R.anim.rotate_clockwise);
                rootView.findViewById(R.id.grid_view_icon).startAnimation(animation);
                rootView.findViewById(R.id.grid_view_icon).setVisibility(View.VISIBLE);
                toggleSpanCount(Fragment_Folders.this);
                Ticket.setListItemsViewType(fragment_activity, false);
            }
        });

        if (Ticket.isListItemsViewTypeIsGrid(fragment_activity)) {
            contentView.findViewById(R.id.list_view_icon).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.grid_view_icon).setVisibility(View.GONE);
            gridLayoutManager.setSpanCount(2);
        }
    }

    /**
     * Opens the archive search dialog. Groups are fetched synchronously with mode -1, which shows
     * no spinner and keeps that task from opening LayoutOlustur. With no groups it warns and
     * returns before building the dialog.
     */
    public void initSearcArchive(LayoutInflater inflater) {

        archive_search_dialog = new Dialog(fragment_activity, R.style.DialogToDownSlideAnim);
        archive_search_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            archiveGroups2 = new Fragment_Folders.ArsivGruplariListesiGetir(getActivity(), false, -1).execute().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        final View inflatedView = inflater.inflate(R.layout.dynamic_dialog_for_archive_search, null);
        archiveGroupSpinner = inflatedView.findViewById(R.id.spinner);
        archiveGroupNames = new ArrayList<>();
        archiveGroupIds = new ArrayList<>();

        if (archiveGroups2 != null && archiveGroups2.size() >= 1) {
            for (int i = 0; i < archiveGroups2.size(); i++) {
                archiveGroupNames.add(archiveGroups2.get(i).getArsivGrupAdi());
                archiveGroupIds.add(archiveGroups2.get(i).getArsivGrupID());
            }
        } else {
            sneaker.warning(fragment_activity.getString(R.string.archive_group_not_added));
            return;
        }

        // From here on sneaker posts into this dialog's view. The field keeps that binding after
        // the dialog closes, until another method replaces it.
        sneaker = new Sneaker(getActivity(), inflatedView);
        final LinearLayout container = inflatedView.findViewById(R.id.content);
        final ScrollView scrollView = inflatedView.findViewById(R.id.scrollView);

        ArrayAdapter<String> archiveGroupAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_custom, archiveGroupNames);

        archiveGroupSpinner.setAdapter(archiveGroupAdapter);
        // Choosing a group clears the inputs, fetches that group's tags synchronously and adds one
        // input per tag. Each input's view id is the tag index, as in LayoutOlustur.
        archiveGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                int x = parent.getSelectedItemPosition();
                selectedGroupId = archiveGroupIds.get(x);
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                try {
                    archiveLabels = new ArrayList<>();
                    archiveLabels = new ArsivGrubuElemanlariniGetir(getActivity(), selectedGroupId).execute().get();
                    if (archiveLabels != null && archiveLabels.size() > 0) {
                        container.setVisibility(View.VISIBLE);
                        // One input per archive tag; each input's view id is the tag's index
                        for (int i = 0; i < archiveLabels.size(); i++) {

                            if (archiveLabels.get(i).getTipi().equals("1") || archiveLabels.get(i).getTipi().equals("3")) {
                                initTextView(container, archiveLabels.get(i).getBaslik());
                                initEditTextMetin(container, true, i);
                            } else if (archiveLabels.get(i).getTipi().equals("2") || archiveLabels.get(i).getTipi().equals("6") || archiveLabels.get(i).getTipi().equals("7")) {
                                initTextView(container, archiveLabels.get(i).getBaslik());
                                initEditTextTamSayi(container, archiveLabels.get(i), i);
                            } else if (archiveLabels.get(i).getTipi().equals("4")) {
                                initTextView(container, archiveLabels.get(i).getBaslik());
                                initTarihInput(container, archiveLabels.get(i), i);
                            } else if (archiveLabels.get(i).getTipi().equals("5")) {
                                initTextView(container, archiveLabels.get(i).getBaslik());
                                initOnayKutusu(container, archiveLabels.get(i), i);
                            } else if (archiveLabels.get(i).getTipi().equals("8")) {
                                initTextView(container, archiveLabels.get(i).getBaslik());
                                initAcilirListe(container, archiveLabels.get(i), i);
                            }
                        }
                    } else {
                        container.setVisibility(View.GONE);
                    }
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        Button search = inflatedView.findViewById(R.id.search);
        Button cancel = inflatedView.findViewById(R.id.cancel);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the search criteria from the inputs. A type-5 tag is added only when a
                // radio button was clicked (checkboxAnswer is "true" or "false" after mapping). A
                // type-8 tag is always added with its selected text. Other types are added only
                // when text was entered.
                ArrayList<clsArsivAramaKriterleri> arsivAramaKriterleri = new ArrayList<>();

                if (archiveLabels != null && archiveLabels.size() > 0) {
                    for (int i = 0; i < archiveLabels.size(); i++) {
                        if (archiveLabels.get(i).getTipi().equals("5")) {
                            String cevap = checkboxAnswer[0];
                            clsArsivAramaKriterleri kriter = new clsArsivAramaKriterleri();
                            kriter.setArsivTipi(ArsivTipleriEnum.atOnayKutusu);
                            kriter.setArsivTipiRef(archiveLabels.get(i).getArsivTipleriRef());
                            kriter.setKullaniciRef(Ticket.getKlncId(fragment_activity));
                            String kutuCevap = "";
                            if (cevap.toLowerCase(Locale.ROOT).contains("evet")) {
                                kutuCevap = "true";
                            } else if (cevap.toLowerCase(Locale.ROOT).contains("hayır")) {
                                kutuCevap = "false";
                            }
                            if (!kutuCevap.equals("")) {
                                kriter.setDeger(kutuCevap);
                                arsivAramaKriterleri.add(kriter);
                            }
                            checkboxAnswer = new String[]{""};
                        } else if (archiveLabels.get(i).getTipi().equals("8")) {
                            clsArsivAramaKriterleri kriter = new clsArsivAramaKriterleri();
                            Spinner sp = container.findViewById(i);
                            String cevap = sp.getSelectedItem().toString();
                            kriter.setArsivTipi(ArsivTipleriEnum.atAcilirListe);
                            kriter.setArsivTipiRef(archiveLabels.get(i).getArsivTipleriRef());
                            kriter.setKullaniciRef(Ticket.getKlncId(fragment_activity));
                            kriter.setDeger(cevap);
                            arsivAramaKriterleri.add(kriter);
                        } else {
                            clsArsivAramaKriterleri kriter = new clsArsivAramaKriterleri();
                            EditText et = container.findViewById(i);
                            String text = et.getText().toString();
                            kriter.setDeger(text);
                            if (archiveLabels.get(i).getTipi().equals("1")) {
                                kriter.setArsivTipi(ArsivTipleriEnum.atMetin);
                            } else if (archiveLabels.get(i).getTipi().equals("2")) {
                                kriter.setArsivTipi(ArsivTipleriEnum.atTamsayi);
                            } else if (archiveLabels.get(i).getTipi().equals("3")) {
                                kriter.setArsivTipi(ArsivTipleriEnum.atUzunMetin);
                            } else if (archiveLabels.get(i).getTipi().equals("4")) {
                                kriter.setArsivTipi(ArsivTipleriEnum.atTarih);
                            } else if (archiveLabels.get(i).getTipi().equals("6")) {
                                kriter.setArsivTipi(ArsivTipleriEnum.atTamsayiSayac);
                            } else if (archiveLabels.get(i).getTipi().equals("7")) {
                                kriter.setArsivTipi(ArsivTipleriEnum.atParasalDeger);
                            }
                            kriter.setArsivTipiRef(archiveLabels.get(i).getArsivTipleriRef());
                            kriter.setKullaniciRef(Ticket.getKlncId(fragment_activity));
                            if (!kriter.getDeger().equals("")) {
                                arsivAramaKriterleri.add(kriter);
                            }
                        }
                    }
                }
                new Fragment_Folders.ArsivAlanlariUzerindenDosyaAra(selectedGroupId, arsivAramaKriterleri, archive_search_dialog).execute();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // progress is dereferenced here, so some earlier code must have created it;
                // onViewCreated always does.
                if (progress.isShowing()) {
                    progress.DismissCircularProgress();
                }
                archive_search_dialog.dismiss();
            }
        });


        archive_search_dialog.setContentView(inflatedView);
        WindowBackgroundHelper.apply(0, archive_search_dialog.getWindow());
        WindowManager.LayoutParams layoutParams = archive_search_dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        archive_search_dialog.getWindow().setAttributes(layoutParams);
        archive_search_dialog.show();
        archive_search_dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

    }

    /**
     * Deletes currentFolder through DosyaSilTask. kalicimi chooses permanent deletion, zorlamali
     * is passed through as the second flag, and the versions-page flag tells the task which kind
     * of entry it is. Success reloads the listing and refreshes quota, and finish runs
     * icerikKontrol in every case.
     */
    public void initSil(boolean kalicimi, boolean zorlamali) {
        DosyaSilTask dosyaSilTask;

        DosyaSilTask.SilTaskListener listener = new DosyaSilTask.SilTaskListener() {
            @Override
            public void success(String message) {
                sneaker.success(message);
                getFilesFolders();
                new GetQuotaInfoTask(fragment_activity).execute();
            }

            @Override
            public void error(String message) {
                sneaker.error(message);
            }

            @Override
            public void finish() {
                icerikKontrol();
            }
        };

        dosyaSilTask = new DosyaSilTask(kalicimi, zorlamali, dosyaVersiyonuSayfasiMi, getActivity(), currentFolder, null, listener);
        dosyaSilTask.execute();
    }

    /**
     * Maps the sort-menu id to a field and an order. Example: 5 gives ZA on DosyaTuru. Even ids
     * give AZ and odd ids give ZA, in the pairs name, size, type and creation date. Any other id
     * leaves the previous sort unchanged.
     */
    public void initSort() {
        if (sort_by == 0) {
            siralamaTipi = SiralamaTipi.AZ;
            siralamaAlani = DosyaListesiSiralamaAlani.Adi;
        } else if (sort_by == 1) {
            siralamaTipi = SiralamaTipi.ZA;
            siralamaAlani = DosyaListesiSiralamaAlani.Adi;
        } else if (sort_by == 2) {
            siralamaTipi = SiralamaTipi.AZ;
            siralamaAlani = DosyaListesiSiralamaAlani.Boyutu;
        } else if (sort_by == 3) {
            siralamaTipi = SiralamaTipi.ZA;
            siralamaAlani = DosyaListesiSiralamaAlani.Boyutu;
        } else if (sort_by == 4) {
            siralamaTipi = SiralamaTipi.AZ;
            siralamaAlani = DosyaListesiSiralamaAlani.DosyaTuru;
        } else if (sort_by == 5) {
            siralamaTipi = SiralamaTipi.ZA;
            siralamaAlani = DosyaListesiSiralamaAlani.DosyaTuru;
        } else if (sort_by == 6) {
            siralamaTipi = SiralamaTipi.AZ;
            siralamaAlani = DosyaListesiSiralamaAlani.OlusturmaTarihi;
        } else if (sort_by == 7) {
            siralamaTipi = SiralamaTipi.ZA;
            siralamaAlani = DosyaListesiSiralamaAlani.OlusturmaTarihi;
        }
    }

    /**
     * Date field for a type-4 tag, with view id sayac. It shows the first ten characters of the
     * stored value as a hint, otherwise "Tarih". The text colour depends on dark mode.
     */
    public void initTarihInput(final LinearLayout container, clsArsivEtiketleri archiveLabel, final int sayac) {
        final EditText inputTarih = new EditText(getContext());
        inputTarih.setTextSize(15);
        inputTarih.setId(sayac);
        inputTarih.setPadding(22, 0, 22, 0);
        if (DivvyDriveApp.darkModeAktifMi != EnumDarkMode.Pasif.getValue()) {
            inputTarih.setTextColor(Color.parseColor("#818996"));
        } else {
            inputTarih.setTextColor(Color.parseColor("#000000"));
        }

        inputTarih.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputTarih.setHintTextColor(Color.parseColor("#818996"));

        if (archiveLabel != null && archiveLabel.getDegeri() != null && !archiveLabel.getDegeri().equals("")) {
            inputTarih.setHint(archiveLabel.getDegeri().substring(0, 10));
        } else {
            inputTarih.setHint("Tarih");
        }
        inputTarih.setBackground(ContextCompat.getDrawable(fragment_activity, R.drawable.edit_text_gray_rounded));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Functions.getInstance(getActivity()).dpToPx(50));
        layoutParams.setMargins(20, 0, 20, 10);

        // The date is picked from a dialog, not typed
        inputTarih.setFocusable(false);
        inputTarih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Functions.getInstance(getActivity()).PaylasimTarihSaatInit(inputTarih);
            }
        });
        container.addView(inputTarih, layoutParams);


    }

    /**
     * Adds a small header reading the archive-tag label resource, ": ", and title above the next
     * input.
     */
    public void initTextView(LinearLayout container, String title) {
        TextView headerLabel = new TextView(getContext());
        headerLabel.setTextSize(12);
        headerLabel.setTypeface(ResourcesCompat.getFont(fragment_activity, R.font.proxima_nova_a));
        headerLabel.setTextColor(getActivity().getResources().getColor(R.color.secondaryTextColor));
        String textLabel = fragment_activity.getString(R.string.archive_tag_name) + ": " + title;

        headerLabel.setText(textLabel);
        headerLabel.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 20, 0, 5);
        headerLabel.setLayoutParams(layoutParams);
        container.addView(headerLabel);
    }

    /**
     * Builds the upload listener once, so repeated calls keep the same instance.
     */
    public void initUploadListener() {
        if (uploadListener == null) {

            uploadListener = new UploadManager2.UploadManager2Listener() {
                @Override
                public void error(String message, int errorCode) {
                    String temp = "";

                    // For error code 1 and one specific kurum_id, it fetches the user's
                    // subscription synchronously and swaps the message. The "500GB" package code
                    // gets one quota text, any other code the other, and a failed fetch keeps the
                    // original message.
                    if (errorCode == 1 && fragment_activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                        clsKullaniciAbonelikBilgileri sonuc = null;
                        try {
                            sonuc = new KullanicininAbonelikBilgileriAktifKaydiniGetirTask(fragment_activity).execute().get();
                        } catch (Exception e) {

                        }

                        if (sonuc != null && !sonuc.getKullaniciAbonelikPaketKriterKodu().equals("500GB")) {
                            temp = fragment_activity.getString(R.string.kota_asim_100_25);
                        } else if (sonuc != null && sonuc.getKullaniciAbonelikPaketKriterKodu().equals("500GB")) {
                            temp = fragment_activity.getString(R.string.kota_asim_500);
                        } else {
                            temp = message;
                        }

                        message = temp;
                    }

                    sneaker.error(fragment_activity.getString(R.string.warning_title), message, false, false, false);
                }

                @Override
                public void success(String id) {
                    // Reloads only when the finished upload targeted the folder on screen, no load
                    // is running, and the current navigation item is the wall or common groups.
                    if (id.equals(selectedFolderID)) {

                        if (!isBusy) {
                            if (MainActivity.id == R.id.nav_duvarim || MainActivity.id == R.id.nav_ortakgruplar) {
                                getFilesFolders();
                            }
                        }
                    }
                }
            };
        }
    }

    /**
     * Opens the tapped entry. Taps are ignored in multi-select. Deleted entries only show a
     * warning. Files open in the media viewer when a thumbnail exists, otherwise from the device
     * or through a download. Folders are entered.
     */
    public void itemClick(int position) {

        if (isMultiSelect) {
            return;
        }

        if (Viewed.size() > 0) {

            currentFolder = Viewed.get(position);
            clickedPosition = position;

            currentFolder.getAdi();

            if (currentFolder.isSilindi()) {
                String message = "";

                if (currentFolder.getDosyaTuru() != null && !Viewed.get(position).getDosyaTuru().equals("")) {
                    message = fragment_activity.getString(R.string.deleted_file_open_error);
                } else {
                    message = fragment_activity.getString(R.string.deleted_folder_open_error);
                }

                sneaker.warning(message);
            } else {

                if (Viewed.get(position).getDosyaTuru() != null && !Viewed.get(position).getDosyaTuru().equals("")) {

                    // In "Ortak", except for one specific kurum_id, a file whose permissions deny
                    // opening only shows a warning.
                    if (!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C") && menuSecim.equals("Ortak")) {
                        if (currentFolder.getDosyaYetkileri() != null && !currentFolder.getDosyaYetkileri().isDosyaAcma()) {
                            sneaker.warning(getString(R.string.dosya_acma_yetkiniz_yok));
                            return;
                        }
                    }

                    // A media file with a temporary upload thumbnail is marked as having its
                    // thumbnail on the device and opened in the viewer. A file with a server
                    // thumbnail path opens in the viewer too. Any other file either offers the
                    // local copy or is downloaded.
                    if (UploadThumbnailTemp.getInstance().get(currentFolder.getId()) != null && Functions.getInstance(getActivity()).medyaDosyasiMi(currentFolder.getDosyaTuru())) {

                        currentFolder.setThumbnailCihazdaMi(true);
                        showMedyaFiles(currentFolder, false);

                    }
                    else if (currentFolder.getThumbnailYolu() != null && !currentFolder.getThumbnailYolu().equals("null") && !currentFolder.getThumbnailYolu().equals("")) {
                        if (dosyaVersiyonuSayfasiMi) {
                            showMedyaFiles(currentFolder, true);
                        } else {
                            showMedyaFiles(currentFolder, false);
                        }
                    } else {
                        if (Functions.getInstance(fragment_activity).dosyaCihazdaMevcutMu(currentFolder)) {
                            dosyaDahaOnceIndirilmis();
                            return;
                        }
                        dosyayiIndirAc();

                    }
                } else {
                    // For a folder the title stack and MoveFragment's lists grow before the load
                    // starts. This order matters, because cancelling the password dialog pops
                    // these entries again.
                    current_dir_name_stack.push(currentFolder.getAdi());
                    fragment_activity.invalidateOptionsMenu();
                    mf.addFolderNameList(currentFolder.getAdi());
                    mf.addToPreviousIdList(selectedFolderID);
                }
                MoveFragment.firstAttemp = false;

                // Example: at root "-1", tapping folder "12" makes main_id_list ["-1"] and
                // selectedFolderID "12" and stashes the old adapter. The entries are pushed even
                // while isBusy, but then no load is started.
                if (currentFolder.getDosyaTuru() == null || Viewed.get(position).getDosyaTuru().equals("")) {
                    main_id_list.add(selectedFolderID);
                    PrintList(main_id_list);
                    adapterStack.push(folderListAdapter);
                    folderListAdapter = null;

                    selectedFolderID = currentFolder.getId();

                    if (!isBusy) {
                        try {
                            // A protected "Ortak" folder at the first level (main_id_list size 1)
                            // asks for its password first, using type 1. Any other folder loads at
                            // once.
                            if (menuSecim.equals("Ortak") && currentFolder.getErisimSifresi() != null && !currentFolder.getErisimSifresi().equals("") && (main_id_list.size() == 1)) {
                                kirmiziKlasorOpenDialog(1);
                            } else {
                                getFilesFolders();
                            }
                        } catch (Exception e) {
                            Log.i("", e.toString());
                        }
                    }
                }
            }
        }
    }

	// Seçilen dosya veya klasör için işlem menüsünü açar
	public void itemDetailClick(View v, int position)
	{

		// Opens the action sheet for Viewed[position] and makes it currentFolder. There are three
		// sheets: deleted items (restore or remove), files or any entry on the versions page, and
		// folders.
		if( Viewed.size() > 0 )
		{
			currentFolder = Viewed.get(position);
			final String dirName = currentFolder.getAdi();

			// klasörler için dosya ve klasör sayıları getirilir
			if((currentFolder.getDosyaTuru() == null || currentFolder.getDosyaTuru().equals("")))
			{
				// Counts for a folder are fetched in the background. The delete confirmation uses
				// folderCount, fileCount and formattedSize, which hold the last completed fetch.
				new KlasorDosyaSayilariniGetir(Viewed.get(position)).execute();
			}

			MoveFragment.firstAttemp = false;
			// The id of the view that opened the sheet chooses the title. The versions row's id
			// shows the version number, and anything else shows the name.
			final long selected_option = v.getId();
			DisplayMetrics displaymetrics = new DisplayMetrics();
			fragment_activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int column_width_pixel = displaymetrics.widthPixels;
			WindowManager.LayoutParams window_params = fragment_activity.getWindow().getAttributes();
			window_params.width = column_width_pixel;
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
						// Restores a deleted file with RestoreDeletedFileTask, or a deleted folder
						// with RestoreDeletedFolderTask, depending on whether the entry has a
						// type.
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
				file_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if(!dosyaVersiyonuSayfasiMi)
						{
							MainActivity.fab.show();
						}
					}
				});

				// Make-latest-version exists only on the versions page. Scan is always hidden in
				// this sheet.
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

				file_dialog.findViewById(R.id.scan_file).setVisibility(View.GONE);
				file_dialog.findViewById(R.id.scan_file).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						file_dialog.dismiss();
						ScanFile(currentFolder.getId());
					}
				});

				// kullaniciYetkiKontrolu adjusts the sheet's rows to the user's permissions. In
				// "Ortak" it also receives currentFolder.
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
				if(fragment_activity.getString(R.string.kurum_id).equals("YOUR_KURUM_ID"))
				{
					arsiv_gruplari.setVisibility(View.GONE);
				}
				// Archive tags are hidden when the title stack has fewer than two entries, that
				// is, at the top level.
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
						// Here position is passed as the task's mode. Position 0 means no spinner;
						// any other position shows one. Because silent is false, the task opens
						// LayoutOlustur when groups exist.
						new ArsivGruplariListesiGetir(getActivity(), false, position).execute();
					}
				});

				LinearLayout paylas = file_dialog.findViewById(R.id.share);

				dosyaVersiyonlariSecenekKontrol(paylas, false);

				if(fragment_activity.getString(R.string.application_name).equals("Dijital Kasa"))
				{
					paylas.setVisibility(View.GONE);
				}

				// In "Ortak" sharing is disabled once a folder password has been entered, that is,
				// when enteredPassword is neither null nor "-1". The send-link row below uses the
				// same rule.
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
						// The data-connection check runs after the sheet closes. When
						// MobilWifiDurumuAktifMi returns true nothing is downloaded.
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

				// Locked files cannot be moved, copied or deleted, so those rows are hidden.
				// Moving also needs the file-move permission when tapped.
				if(currentFolder.isDosyaKilitliMi())
                    move.setVisibility(View.GONE);

				move.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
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

				// The same row locks or unlocks depending on the file's current state. It is
				// hidden in "Ortak", on the versions page and for one application_name value.
				LinearLayout kilitle = file_dialog.findViewById(R.id.lock_file);
				if(currentFolder.isDosyaKilitliMi())
				{
					TextView kilitle_textview = file_dialog.findViewById(R.id.lock_file_tv);
					kilitle_textview.setText(fragment_activity.getString(R.string.open_lock_file_button));
				}

				dosyaVersiyonlariSecenekKontrol(kilitle, true);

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
						// clickedPosition is stored so that BackAction can scroll back near this
						// row when the versions page closes.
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
							// The ordinary delete sends the item to the recycle bin, and the next
							// row deletes permanently. Both check the delete permission and
							// confirm through DosyaSil, with currentFolder already set to this
							// item.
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
				// The folder sheet. Owner-only rows become visible on the common-groups screen
				// when the folder's creator is the current user.
				final View dialog_view_folder = fragment_activity.getLayoutInflater().inflate(R.layout.actionsheetforfolder, null);
				folder_dialog = new BottomSheetDialog(fragment_activity);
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

				// A protected top-level shared folder (UstId "-1") cannot be copied. The row stays
				// visible but is disabled and dimmed.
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
							OpenMovePage(true);
						}
					}
				});

				LinearLayout folder_share = folder_dialog.findViewById(R.id.folder_share_paylas);

				if(fragment_activity.getString(R.string.kurum_id).equals("YOUR_KURUM_ID"))
				{
					folder_share.setVisibility(View.GONE);
				}

				// Protected shared folders cannot be shared by user or by link. Shortcuts are
				// hidden for any protected folder.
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

				// Share information is shown only for folders that are already shared. The
				// remove-share row is always hidden.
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

				folder_share_delete.setVisibility(View.GONE);


				LinearLayout kisayol = folder_dialog.findViewById(R.id.kisayol_olustur);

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

				// Top-level folders (UstId "-1") cannot be moved, so the row is hidden.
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
						// Fetches the folder's current archive group. Its response then opens
						// KlasorArsivGrubuGuncelle, which marks that group.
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
						// Type 2 asks for a new password. grupGetir then loads the group and
						// UpdateGroupTask saves it with that password.
						kirmiziKlasorOpenDialog(2);
					}
				});

				LinearLayout share_user_group = folder_dialog.findViewById(R.id.share_user_group);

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
								// Each picked user is added with its own KullaniciGrupEkle
								// request, so several users mean several requests and several
								// result messages.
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

				// A top-level folder can be deleted only by its creator. The same rule applies to
				// permanent delete below.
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

							// In "Ortak", a protected folder goes through the password dialog,
							// which deletes it with SfrKlasorSil. Any other folder is confirmed
							// with its counts and total size and then deleted through initSil
							// without force.
							if(menuSecim.equals("Ortak") && currentFolder.getErisimSifresi() != null && !currentFolder.getErisimSifresi().equals(""))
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

							if(menuSecim.equals("Ortak") && currentFolder.getErisimSifresi() != null && !currentFolder.getErisimSifresi().equals(""))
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
				folder_dialog.getWindow().setGravity(Gravity.BOTTOM);
			}

		}
	}
    public static String kullaniciParams;

    /**
     * Calls onAttach itself so fragment_activity is set before the Sneaker and HideKeyboard use
     * it. It resets selectedFolderID to "-1" unless a filter was given, and starts with fresh
     * navigation lists.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        onAttach(getContext());
        sneaker = new Sneaker(fragment_activity);
        instance = this;

        if (aktifFiltre.equals("")) {
            selectedFolderID = "-1";
        }

        current_dir_name_stack = new Stack<String>();
        main_id_list = new ArrayList<String>();
        ViewedImageFiles = new ArrayList<File_Folder>();
        initUploadListener();

        Functions.getInstance(fragment_activity).HideKeyboard();

        // Outside one specific kurum_id, the navigation item divvy_tahta is shown according to
        // Ticket.TahtaGorunsunMu. Failures are only logged.
        try {
            if (!fragment_activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
                MainActivity.navigationView.getMenu().findItem(R.id.divvy_tahta).setVisible(Ticket.TahtaGorunsunMu(fragment_activity));

        } catch (Exception ex) {
            Log.i("TahtaModuluKapaliM\u0130i", ex.toString());
        }

        setHasOptionsMenu(true);
        Log.i("aaaa", "asd");
    }

    /**
     * Hides the activity's top menu items and then inflates this fragment's own menu.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Records the hosting activity, which almost every method here uses as fragment_activity.
     */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        if (context instanceof Activity) {
            fragment_activity = (Activity) context;
        }
    }

    /**
     * Builds the view and its helpers: the REST client, the sort bar, the list, swipe refresh,
     * toolbar search, the upload progress dialog views, the empty-state views, the add button
     * handler and the navigation stacks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        contentView = (ViewGroup) inflater.inflate(
                R.layout.fragment_kloserler, container, false);

        this.restService = DASMobileServiceClient.getClient().create(IDASRestInterface.class);

        contentLayout = (RelativeLayout) contentView.findViewById(R.id.sirala);
        sirala_tw = (TextView) contentView.findViewById(R.id.textview1);

        initRecyclerView(contentView);

        RefreshListView(contentView, inflater);
        searchSearchForToolbar(contentView);

        Functions.getInstance(fragment_activity).HideKeyboard(contentView);


        MainActivity.refreshToolbar();

        // The upload progress views are static fields. UpdateProgress and
        // UpdateProgress(double,int,int) write into them from any thread through runOnUiThread.
        progress_dialog = new Dialog(getContext());
        progress_dialog.setCancelable(false);
        progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress_dialog.setContentView(R.layout.upload_progress_layout);
        progress_dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        pb = (ProgressBar) progress_dialog.findViewById(R.id.upload_progress_id);
        pb_textview = (TextView) progress_dialog.findViewById(R.id.progress_tv);
        pb_size_textview  = (TextView) progress_dialog.findViewById(R.id.progress_size_tv);
        pb_speed = (TextView) progress_dialog.findViewById(R.id.upload_speed);
        pb_percent_textview = (TextView) progress_dialog.findViewById(R.id.progress_percent_tv);
        cancel_upload = ( TextView) progress_dialog.findViewById(R.id.cancel_upload_tv);
        upload_message = (TextView) progress_dialog.findViewById(R.id.upload_message_id);
        upload_message_file_name = (TextView) progress_dialog.findViewById(R.id.upload_file_names);

        upload_play = (ImageView) progress_dialog.findViewById(R.id.upload_play);
        upload_pause = (ImageView) progress_dialog.findViewById(R.id.upload_pause);
        upload_cancel = (ImageView) progress_dialog.findViewById(R.id.upload_cancel);

        noCustomFolderLayout = (LinearLayout) contentView.findViewById(R.id.ozelKlasorYok);
        emptyImageView = (ImageView) contentView.findViewById(R.id.logo_page_no_result);
        emptyWallIcon = (ImageView) contentView.findViewById(R.id.logo_empty_wall);
        emptyWallText = (TextView) contentView.findViewById(R.id.title_empty_wall);
        emptyFolderIcon = (ImageView) contentView.findViewById(R.id.logo_empty_folder);
        divvyDriveEmptyImage = (ImageView) contentView.findViewById(R.id.divvydrive_empty);
        myWallNoResultsView = contentView.findViewById(R.id.myWallNoResults);

        listContentView = contentView.findViewById(R.id.pageContent);
        emptyFolderView = contentView.findViewById(R.id.pageEmptyFolder);
        pageNoResultsView = contentView.findViewById(R.id.pageNoResults);


        if (MainActivity.fab != null) {
            MainActivity.fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // At the "Ortak" top level on the common-groups screen the add button creates
                    // a shared folder. Anywhere else it opens the upload layout for the current
                    // folder, with a callback that creates a subfolder.
                    if (menuSecim.equals("Ortak") && current_dir_name_stack.size() < 2 && MainActivity.toolbar_title.getText().toString().equals(fragment_activity.getString(R.string.menu_commongroups))) {
                        CreateFolderDialogForCommonFolders();
                    } else {
                        if (!fragment_activity.isFinishing()) {
                            try {
                                // A target of "-1" is replaced by the private folder. A pending
                                // initialFolderId wins once. Exceptions, for example from a null
                                // currentFolder, are only logged.
                                if (selectedFolderID == null || selectedFolderID.equals("-1"))
                                    selectedFolderID = ozelKlasorId;

                                if (menuSecim.equals("Ortak") && currentFolder.getUstId() != null && currentFolder.getUstId().equals("-1")) { //Bir kurum veya duvar yazılarının altında olduğumuzu gösteriyor.
                                    ortaKlasorRoot = currentFolder;
                                } else {
                                    ortaKlasorRoot = null;
                                }

                                if (!initialFolderId.equals("-1")) {
                                    selectedFolderID = initialFolderId;
                                    initialFolderId = "-1";
                                }

                                MainActivity.showUploadLayoutMain(ortaKlasorRoot, selectedFolderID, UploadTargetFolderType.DUVAR, new MainActivity.UploadLayoutListener() {
                                    @Override
                                    public void onAddFolderClickListener() {

                                        CreateFolderDialog();
                                    }
                                });

                            } catch (Exception e) {
                                Log.i("fabHata", e.toString());
                            }
                        }
                    }
                }
            });

        }
        if (mf == null) {
            mf = new MoveFragment();
        }
        if (main_id_list == null) {
            main_id_list = new ArrayList<String>();
        }

        myDivvyDriveParam = Ticket.getMyDivvyDriveParam(fragment_activity);
        kullaniciId = Ticket.getKlncId(fragment_activity);
        kullaniciAdi = Ticket.getKlncAd(fragment_activity);

        // The request prefixes used by later tasks are built from the stored ticket, the user id
        // and the schema parameter.
        wholeTicket = Ticket.getWholeTicket(fragment_activity);
        fileAndFolder_list_params = wholeTicket + "~" + kullaniciId;
        kullaniciParams = wholeTicket + "~" + kullaniciId;
        move_folder_params = wholeTicket + "~" + myDivvyDriveParam;

        Ticket.getKrmRef(fragment_activity);
        kullaniciAdi = Ticket.getKlncAd(fragment_activity);
        Ticket.getAdiSoyadi(fragment_activity);
        Ticket.getKlncId(fragment_activity);

        MainActivity.toolbar_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.icon_relative.setVisibility(View.GONE);
                MainActivity.only_search_releative.setVisibility(View.VISIBLE);
                if(!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
                    MainActivity.archive_search_icon.setVisibility(View.VISIBLE);

                // Closing search restores the current folder's title, or the default title at the
                // top level.
                MainActivity.toolbar_close_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (current_dir_name_stack != null && current_dir_name_stack.size() > 1)
                            MainActivity.setToolbar(current_dir_name_stack.lastElement());
                        else
                            MainActivity.setToolbar(null);

                    }
                });
            }
        });

        // The navigation lists are cleared and reseeded each time the view is created. The private
        // folder name is the root title, and a filter adds one level above it.
        ozelKlasorId = DivvyDriveApp.ozelKlasorBilgileri.getiD();

        //Başlangıçta initial değer konuluyor.
        current_dir_name_stack.clear();
        main_id_list.clear();
        current_dir_name_stack.push(DivvyDriveApp.ozelKlasorBilgileri.getKlasorAdi());

        if (aktifFiltre != null && !aktifFiltre.equals("")) {
            //filtrelemede klasör stacki değiştiriliyor
            current_dir_name_stack.push(aktifFiltre);
            main_id_list.add("-1");
        }

        // Media viewer callback. It shows the message on success and reloads when an item was
        // removed from the list and no load is running.
        mediaListener = new MedyaModel.MedyaModelListener() {
            @Override
            public void onReturn(boolean bool, String message, boolean delFromList) {
                if (bool) {
                    sneaker.success(message);
                }
                if (delFromList && !isBusy) {
                    getFilesFolders();
                }
            }
        };

        return contentView;
    }

    /**
     * The static contentView reference is dropped, and the next view starts at the private folder.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;

        selectedFolderID = ozelKlasorId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * The add item follows the same choice as the add button. Search hides the add button, shows
     * the toolbar search and retitles the toolbar.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.add_folder_item_id:
                // Same choice as the add button: common folders at their top levels, else a subfolder here.
                if (menuSecim.equals("Ortak") && current_dir_name_stack.size() < 2)
                    CreateFolderDialogForCommonFolders();
                else
                    CreateFolderDialog();
                return true;

            case R.id.open_folderlist_item_id:
                throw null;

            case R.id.search:
                MainActivity.fab.hide();
                MainActivity.toolbar_search.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.VISIBLE);
                searchView.setIconified(false);

                if (MainActivity.toolbar.getTitle() != null) {
                    MainActivity.toolbar.getTitle().toString();
                }
                MainActivity.toolbar_title.setText(R.string.search_title);
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Action sheet for one entry of the versions list. myModel is the file whose versions are
     * shown, and its lock state hides copy, move and delete. currentFolder becomes the tapped
     * version, and the actions run on it.
     */
    public void itemDetailClickForVersions(File_Folder myModel, final int bookmarkPos) {

        final View retView = getLayoutInflater().inflate(R.layout.bottom_sheet_versions, null);
        file_dialog = new BottomSheetDialog(fragment_activity);
        file_dialog.setContentView(retView);
        file_dialog.show();

        currentFolder           = Viewed.get(bookmarkPos);
        LinearLayout paylasView         = (LinearLayout) file_dialog.findViewById(R.id.share);

        if(fragment_activity.getString(R.string.application_name).equals("Dijital Kasa")) {
            paylasView.setVisibility(View.GONE);
        }

        paylasView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                file_dialog.dismiss();
                initDosyaPaylas();
            }
        });

        LinearLayout linkePaylasView    = (LinearLayout) file_dialog.findViewById(R.id.sendlink);
        linkePaylasView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linklePaylasInit();
            }
        });
        LinearLayout indirView          = (LinearLayout) file_dialog.findViewById(R.id.download);
        indirView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                file_dialog.dismiss();
                if((WifiAndMobileDataDetector.getInstance()).MobilWifiDurumuAktifMi(getActivity(), sneaker, getFragmentManager()))
                    return;
                initDosyaIndir();
            }
        });
        LinearLayout copyView           = (LinearLayout) file_dialog.findViewById(R.id.copy);
        if(myModel.isDosyaKilitliMi())
            copyView.setVisibility(View.GONE);
        copyView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaKopyalama()){
                    file_dialog.dismiss();
                    OpenCopyPage();

                }

            }
        });
        LinearLayout moveView           = (LinearLayout) file_dialog.findViewById(R.id.move);
        if(myModel.isDosyaKilitliMi())
            moveView.setVisibility(View.GONE);
        moveView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaTasima()){
                    file_dialog.dismiss();
                    OpenMovePage(false);
                }
            }
        });
        View sonVersiyonaYapView = file_dialog.findViewById(R.id.make_latest_version);
        sonVersiyonaYapView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                file_dialog.dismiss();
                new SonVersiyonYap().execute();
            }
        });
        LinearLayout recycleBinView     = (LinearLayout) file_dialog.findViewById(R.id.delete);
        if(myModel.isDosyaKilitliMi())
            recycleBinView.setVisibility(View.GONE);
        recycleBinView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaSilme()){
                    DosyaSil(false, true, bookmarkPos);
                }
            }
        });
        LinearLayout permanentDeleteView= (LinearLayout) file_dialog.findViewById(R.id.permanent_delete);
        if(myModel.isDosyaKilitliMi())
            permanentDeleteView.setVisibility(View.GONE);
        permanentDeleteView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaSilme()){
                    DosyaSil(true, true, bookmarkPos);
                }
            }
        });
        LinearLayout infoView           = (LinearLayout) file_dialog.findViewById(R.id.file_information);
        infoView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenFileInformation();
                file_dialog.dismiss();
            }
        });
        LinearLayout cancelView         = (LinearLayout) file_dialog.findViewById(R.id.cancel);
        cancelView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                file_dialog.dismiss();
            }
        });
    }

    /**
     * Type codes: 1 opens the folder, 2 runs grupGetir, 3 deletes, 4 deletes permanently. For type
     * 1, callers must push the folder id and name before calling, because cancel pops both. An
     * empty main_id_list makes a type 1 cancel throw.
     */
    public void kirmiziKlasorOpenDialog(final int type) {//klasör aç , klasör kopyala, klasör sil, klasör taşı kısımlarında kırmızı klasör için açılan dialog

        // Password prompt for a protected shared folder. It uses type codes 1 to 4 as described
        // above, and types 3 and 4 relabel the OK button as delete.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.kirmizi_klasor_sfr_dialog_layout, null);
        dialog.setContentView(view);
        WindowManager.LayoutParams layoutParams = DialogWindowHelper.createLayoutParams(0, dialog.getWindow(), dialog);
        layoutParams.y = 80;
        dialog.getWindow().setAttributes(layoutParams);

        final EditText password_et = (EditText) dialog.findViewById(R.id.folder_pw_et);
        Button cancelBtn = (Button) dialog.findViewById(R.id.cancel);
        Button okBtn = (Button) dialog.findViewById(R.id.ok);

        if(type == 3 || type == 4){
            okBtn.setText(fragment_activity.getString(R.string.delete_alert));
        }


        //iptalde en son eklenen üst id ve klasör adı stackten geri alınıyor
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    main_id_list.remove(main_id_list.size() - 1);
                    current_dir_name_stack.pop();
                }
                dialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            // An empty password keeps the dialog open with a warning. Any other value is stored in
            // the static enteredPassword, so every later list request in this session sends it.
            @Override
            public void onClick(View v) {
                if (TextMatcher.textEquals(password_et, "")) { //Boş şifre girildiğinde (tekrar denemesi için)
                    sneaker.warning(fragment_activity.getString(R.string.please_correct_folder_password));
                } else { //Uygun şifre girili ise.
                    enteredPassword = password_et.getText().toString();
                    dialog.dismiss();
                    if (type == 2) {
                        new grupGetir(enteredPassword).execute();
                    } else if(type == 1){//klasör aç
                        getFilesFolders();
                    } else if(type == 3){//kırmızı klasör sil
                        new SfrKlasorSil(enteredPassword, false).execute();
                    } else if(type == 4){//kırmızı klasör kalıcı sil
                        new SfrKlasorSil(enteredPassword, true).execute();
                    }
                }
            }
        });

        dialog.show();
    }

    /**
     * Only for users allowed to share folders by link. It opens the folder link dialog for
     * currentFolder.
     */
    public void klasorLinklePaylasInit(){
        if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isLinkleKlasorPaylasimi()) {
            KlasorLinklePaylasDialog newFragment = new KlasorLinklePaylasDialog();
            newFragment.setParameter(currentFolder, null);
            newFragment.show(getActivity().getSupportFragmentManager(), "KlasorLinklePaylas");
        }
    }

    /**
     * Opens the mail dialog for a link. The handlers are wired only when every expected view
     * exists. Send requires validateEmail to pass, and its arguments fill LinkMailAtTask's
     * linkMail, fileId and linkId in that order.
     */
    public void linkMailGonder(String url, final String file_id) {
        if (progress.isShowing())
            progress.DismissCircularProgress();



        View retView = getLayoutInflater().inflate(R.layout.new_request_mail_dialog, null);
        dialogInit(retView);

        Button mailGonderBtn = (Button) paylas_dialog.findViewById(R.id.link_send_id);
        if (mailGonderBtn != null) {
            Button cancelButton = (Button) paylas_dialog.findViewById(R.id.cancel_link_send_id);
            if (cancelButton != null) {
                final EditText mailTv = (EditText) paylas_dialog.findViewById(R.id.mail_tv);
                if (mailTv != null) {
                    final EditText messageTv = (EditText) paylas_dialog.findViewById(R.id.message_tv);
                    if (messageTv != null) {
                        TextView linkTv = (TextView) paylas_dialog.findViewById(R.id.link_tv);
                        if (linkTv != null) {
                            linkTv.setText(url);
                            mailGonderBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (Functions.getInstance(fragment_activity).validateEmail(mailTv.getText().toString())) {
                                        LinkMailAtTask task = new LinkMailAtTask(String.valueOf(messageTv.getText()), Functions.getInstance(fragment_activity).getEmailsString(mailTv), file_id);
                                        task.execute();
                                        paylas_dialog.dismiss();
                                    }
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    paylas_dialog.dismiss();
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Only for users allowed to share files by link. It closes the file menu and opens the link
     * dialog for currentFolder.
     */
    public void linklePaylasInit() {
        if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isLinkleDosyaPaylasimi()) {
            file_dialog.dismiss();
            LinklePaylasDialog newFragment = new LinklePaylasDialog();
            newFragment.setParameter(currentFolder);
            newFragment.show(getActivity().getSupportFragmentManager(), "LinklePaylas");
        }
    }

    /**
     * Sets the static selectedFolderID, so the fragment opens at that folder. onCreate resets it
     * to "-1" because no filter is given.
     */
    public Fragment_Folders(int folderId) {
        selectedFolderID = "" + folderId;
    }

    /**
     * A filtered start. The folder id is kept through onCreate and used once more by the add
     * button through initialFolderId.
     */
    public Fragment_Folders(int folderId, String filter) {
        selectedFolderID = "" + folderId;
        aktifFiltre = filter;
        initialFolderId = "" + folderId;
    }

    /**
     * Marks the fragment as no longer visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        isOnScreen = false;
    }

    /**
     * Code 105 comes from both download flows. When both read and write permission are granted the
     * download starts; otherwise the app's settings screen is offered.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // dosya indirme icin istenen izinlerin sonucu
            case 105: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    initDosyaIndir();
                } else {
                    Functions.getInstance(getActivity()).goPermissionSettingsScreen(getActivity(), sneaker);
                }
            }
        }
    }

    /**
     * Reports the screen to AppConnectController and sets the add button with the same password
     * rule as ShowOnNonrootFolders.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppConnectController.getInstance().viewStarted(fragment_activity, "Fragment_Folders");
        if ((menuSecim == "Ortak")) {
            if (currentFolder != null) {
                if (currentFolder.getErisimSifresi() != null && !currentFolder.getErisimSifresi().equals("")) {
                    if (!Functions.stringToMD5(enteredPassword).toLowerCase(Locale.ROOT).equals(currentFolder.getErisimSifresi().toLowerCase(Locale.ROOT))) {
                        MainActivity.fab.hide();
                    } else {
                        MainActivity.fab.show();
                    }
                } else {
                    MainActivity.fab.show();
                }
            } else {
                MainActivity.fab.show();
            }
        } else {
            MainActivity.fab.show();
        }

        isOnScreen = true;
    }

    /**
     * Loads the listing unless the user is returning from search or a load is already running. In
     * those cases it only sets the add button for the current level.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        progress = new CircularProgress(fragment_activity);
        HideOnRootFolders();
        if(MainActivity.isSearchOnBack||isBusy){
            if (selectedFolderID.equals("-1")) {
                HideOnRootFolders();
            } else {
                ShowOnNonrootFolders();
            }
        }else {
            getFilesFolders();
        }
    }

    /**
     * "Ortak" offers only the two name sorts, by hiding menu items 2 to 7. Other menus show all
     * eight.
     */
    public void popuMenuOrtakKlasor() {
        if (menuSecim.equals("Ortak")) {
            popupMenu.getMenu().getItem(2).setVisible(false);
            popupMenu.getMenu().getItem(3).setVisible(false);
            popupMenu.getMenu().getItem(4).setVisible(false);
            popupMenu.getMenu().getItem(5).setVisible(false);
            popupMenu.getMenu().getItem(6).setVisible(false);
            popupMenu.getMenu().getItem(7).setVisible(false);
        } else {
            popupMenu.getMenu().getItem(2).setVisible(true);
            popupMenu.getMenu().getItem(3).setVisible(true);
            popupMenu.getMenu().getItem(4).setVisible(true);
            popupMenu.getMenu().getItem(5).setVisible(true);
            popupMenu.getMenu().getItem(6).setVisible(true);
            popupMenu.getMenu().getItem(7).setVisible(true);
        }
    }


    /**
     * Builds the advanced search sheet and binds the static switches. The listeners keep at least
     * one of all types and any date on: turning all types off while any date is off switches it
     * back on, and the reverse works the same way.
     */
    public void searchDialogInit() {
        search_dialog = new BottomSheetDialog(fragment_activity);
        search_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        search_dialog.setContentView(R.layout.dialog_gelismis_arama_kriterleri);
        WindowBackgroundHelper.apply(0, search_dialog.getWindow());
        search_dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

        filterIcon = (ImageView) MainActivity.toolbar_search.findViewById(R.id.filter_iv);
        archiveSearchIcon = (ImageView)MainActivity.toolbar_search.findViewById(R.id.archive_search_icon);
        filterActiveSwitch = (Switch) search_dialog.findViewById(R.id.search_filter_active);
        allTypesSwitch = (Switch) search_dialog.findViewById(R.id.search_filter_file_sw);
        anyDateSwitch = (Switch) search_dialog.findViewById(R.id.search_filter_folder_sw);
        deletedFilterSwitch = (Switch) search_dialog.findViewById(R.id.search_filter_deleted_sw);
        currentFolderFilterSwitch = (Switch) search_dialog.findViewById(R.id.search_filter_current_folder_sw);
        fileOptionLayout = (LinearLayout) search_dialog.findViewById(R.id.search_filter_file_option_linear);
        includeImages = (Switch) search_dialog.findViewById(R.id.search_filter_last_version_sw);
        audioSwitch = (Switch) search_dialog.findViewById(R.id.search_filter_content_sw);
        archivesSwitch = (Switch) search_dialog.findViewById(R.id.search_filter_tag_sw);
        exifFilterSwitch = (Switch) search_dialog.findViewById(R.id.search_filter_exif_sw);


        ImageView closeSearchdialog = (ImageView) search_dialog.findViewById(R.id.back);
        Button btnCancelForSearch = (Button) search_dialog.findViewById(R.id.cancel_id);
        Button btnOkForSearch = (Button) search_dialog.findViewById(R.id.ok_id);


        // Bu kurumda ihtiyac olmayan switch'leri gizlemek icin SILME !!!!!!!!!
        if (fragment_activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            includeImages.setVisibility(View.GONE);
            currentFolderFilterSwitch.setVisibility(View.GONE);
        }

        // Default degerlere ayarlamak icin ---------------------------------------------------------
        filterActiveSwitch.setChecked(true);

        // Ses'i aktif ettigimizde gorseli tetiklemek icin ------------------------------------------------------
        audioSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                exifFilterSwitch.setVisibility(View.GONE);
                archivesSwitch.setVisibility(View.GONE);
                archivesSwitch.setChecked(false);
                exifFilterSwitch.setChecked(false);
            } else {
                exifFilterSwitch.setVisibility(View.VISIBLE);
                archivesSwitch.setVisibility(View.VISIBLE);
            }
        });
        // Tum Dosya Turleri aktif edildiginde bunlari gormek icin -----------------------------------------------
        allTypesSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                includeImages.setVisibility(View.VISIBLE);
                audioSwitch.setVisibility(View.VISIBLE);
                exifFilterSwitch.setVisibility(View.VISIBLE);
                archivesSwitch.setVisibility(View.VISIBLE);
                fileOptionLayout.setVisibility(View.VISIBLE);
            } else {
                if (!anyDateSwitch.isChecked()) {
                    allTypesSwitch.setChecked(true);
                } else {
                    includeImages.setVisibility(View.GONE);
                    audioSwitch.setVisibility(View.GONE);
                    exifFilterSwitch.setVisibility(View.GONE);
                    archivesSwitch.setVisibility(View.GONE);
                    fileOptionLayout.setVisibility(View.GONE);
                    includeImages.setChecked(false);
                    audioSwitch.setChecked(false);
                    archivesSwitch.setChecked(false);
                    exifFilterSwitch.setChecked(false);
                }
            }
        });

        // Klasorler icin ------------------------------------------------------------------------------------------------
        anyDateSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                if (!allTypesSwitch.isChecked()) {
                    anyDateSwitch.setChecked(true);
                }
            }
        });
        btnCancelForSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                aramaFiltresiTemizle();

            }
        });
        closeSearchdialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                search_dialog.dismiss();
            }
        });

        btnOkForSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search needs files or folders. It updates the count badge from
                // getSearchFilterTotal and runs the search only when the query is non-empty.
                if (allTypesSwitch.isChecked() || anyDateSwitch.isChecked()) {
                    int count = getSearchFilterTotal();
                    if (count > 0) {
                        filterCountView.setVisibility(View.VISIBLE);
                        filterCountView.setText(count + "");
                    }
                    if (count == 0) {
                        filterCountView.setVisibility(View.GONE);
                    }
                    if (searchView.getQuery().length() > 0) {

                        new AdvancedSearchTask(searchView.getQuery()).execute();
                    }
                    search_dialog.dismiss();
                } else {
                    sneaker.warning("Arama yapabilmek için dosya veya klasör seçmelisiniz.");
                }
            }
        });
    }

    /**
     * Uses MainActivity's toolbar search view. Submitting a non-empty query runs
     * AdvancedSearchTask. The clear button empties the query and reloads the listing. The filter
     * icon opens the search sheet and builds it first if needed.
     */
    public void searchSearchForToolbar(View v) {
        searchView = MainActivity.toolbar_searchview;
        searchView.clearFocus();
        searchView.setQuery("", false);
        v.requestFocus();
        filterCountView = (TextView) MainActivity.toolbar_search.findViewById(R.id.filter_count);

        searchDialogInit();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                if (searchView.getQuery().length() > 0) {

                    try {
                        new AdvancedSearchTask(searchView.getQuery()).execute();
                    } catch (Exception e) {
                        Log.i("", e.toString());
                    }
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        EditText searchEdit = (EditText)searchView.findViewById(R.id.search_src_text);
        ImageView isCancel = (ImageView)searchView.findViewById(R.id.search_close_btn);
        isCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                icerikKontrol();
                searchView.setQuery("",true);
                Functions.getInstance(fragment_activity).HideKeyboard();
                MainActivity.fab.show();

                getFilesFolders();

            }
        });
        //Filtreleme işlemi yapılır.
        filterIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (search_dialog != null) {
                    search_dialog.show();
                } else {
                    searchDialogInit();
                    search_dialog.show();
                }
            }
        });
        //Arşiv işlemleri yapılır.
        archiveSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSearcArchive(getLayoutInflater());
            }
        });

    }

    /**
     * Fetches the current archive group of a folder. The request is the ticket prefix, then the
     * folder id, then true, true. A non-empty response goes to KlasorArsivGrubuGuncelle as the
     * text to match, and an empty one as null.
     */
    public class KlasorunArsivGrubunuGetir extends AsyncTask<String, Void, String>{

        public CircularProgress progress;
        public String klasorID = "";
        public Boolean altKlasoreDahilEt = true;
        public Boolean aramaKriteriKullanici = true;
        public String response = "";

        public KlasorunArsivGrubunuGetir(String klasorID) {
            this.klasorID = klasorID;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(fragment_activity);
        }

        @Override
        public String doInBackground(String... voids) {
            StringBuilder parameter = new StringBuilder();
            TicketParamBuilder.append(fragment_activity, parameter, "~");
            String requestParam = parameter
                .append(klasorID).append("~")
                .append(altKlasoreDahilEt).append("~")
                .append(aramaKriteriKullanici).toString();
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorunArsivGrubunuGetir(),requestParam);
            return response;
        }

        @Override
        public void onPostExecute(String statu) {
            progress.DismissCircularProgress();
            if (statu != null && !statu.equals("")) {
                KlasorArsivGrubuGuncelle(folder_dialog,response);
            } else {
                KlasorArsivGrubuGuncelle(folder_dialog,null);
            }
        }
    }

    /**
     * Runs after an upload on the UI thread. When no spinner was shown it confirms the upload and
     * refreshes quota. It reloads under the same isBusy and navigation rule as the upload
     * listener.
     */
    public void uploadFinishRefresh(final boolean isCircularisShown) {
        fragment_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!isCircularisShown)
                {
                    sneaker.success(fragment_activity.getString(R.string.file_uploaded));
                    new GetQuotaInfoTask(fragment_activity).execute();
                }
                if (!isBusy&&
                        (MainActivity.id==R.id.nav_duvarim||MainActivity.id==R.id.nav_ortakgruplar))
                    getFilesFolders();
            }
        });
    }

    /**
     * Multi-file form of UpdateProgress. 0 shows the preparing message and 100 the processing
     * message, both with cancel disabled. Example: file 3 of 5 at 42.9 shows "3/5" and "%42".
     */
    public void UpdateProgress(double progress, int currentFile, int totalFiles) {


        upload_progress_value = (int) progress;
        fragment_activity.runOnUiThread(new Runnable() {
            public void run() {
                if (upload_progress_value == 0){
                    upload_message.setText(fragment_activity.getString(R.string.file_preparing_alert));
                    cancel_upload.setAlpha((float) 0.2);
                    cancel_upload.setEnabled(false);
                }else if(upload_progress_value == 100) {
                    upload_message.setText(fragment_activity.getString(R.string.file_processing_alert));
                    cancel_upload.setAlpha((float) 0.2);
                    cancel_upload.setEnabled(false);
                }else {
                    if (!cancel_upload.isEnabled())
                    {
                        upload_message.setText(fragment_activity.getString(R.string.file_loading_alert));
                        cancel_upload.setAlpha((float) 1.0);
                        cancel_upload.setEnabled(true);
                    }
                }
                pb.setProgress(upload_progress_value);
                upload_message_file_name.setText(upload_message_file_name.getText());
                pb_textview.setText(currentFile + "/" +totalFiles);
                pb_percent_textview.setText("%"+upload_progress_value);
            }
        });

    }


    /**
     * Link sharing for several files chosen in multi-select. Multi-select ends once the dialog is
     * shown.
     */
    public void linklePaylasInit(List<File_Folder> mediaFiles) {
        if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isLinkleDosyaPaylasimi()) {
            LinklePaylasDialog bottomSheetFragment = new LinklePaylasDialog();
            bottomSheetFragment.setParameter(mediaFiles);
            bottomSheetFragment.show(getActivity().getSupportFragmentManager(), "LinklePaylas");

            if (actionMode != null) {
                actionMode.finish();
            }
        }

    }

    /**
     * Fills the permissions dialog with one row per user or LDAP group. Edit loads that member's
     * folder permissions, with the folder id parsed as an int. Remove deletes the member by
     * KayitID and closes the dialog on success.
     */
    public void setYetkiAyarlamaSayfasi(final Dialog dialog, final List<clsKendiGrupKullaniLdapNesneGetir> sl) {
        RecyclerView rv = dialog.findViewById(R.id.recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(llm);
        RecyclerView.Adapter kyAdapter = new KullaniciYetkileriAdapter(
                fragment_activity, sl, new KullaniciYetkileriAdapter.KullaniciYetkileriListener() {
            @Override
            public void onEdit(int position) {
                if (sl == null){
                    return;
                }

                new KlasorYetkiListesiGetir(Integer.parseInt(currentFolder.getId()), sl.get(position)).execute();
            }

            @Override
            public void onRemove(int position) {
               new KullaniciGrupSil(sl.get(position).getKayitID(), dialog).execute();
            }
        });
        rv.setAdapter(kyAdapter);
        kyAdapter.notifyDataSetChanged();
        rv.startAnimation(Animations.getInstance(fragment_activity)
                .getPrevPage());
    }

    /**
     * Shows the users who can see the folder in the dialog's list.
     */
    public void setKlasoreErisebilenKullanicilar(Dialog dialog, ArrayList<KlasoreErisebilenKullanicilar> arrayList, List<clsKendiGrupKullaniLdapNesneGetir> grupList) {
        ListView view = (ListView) dialog.findViewById(R.id.kullanicilar);
        KlasoreErisebilenKullanicilarAdapter adapter = new KlasoreErisebilenKullanicilarAdapter(
                fragment_activity, arrayList);
        view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        view.startAnimation(Animations.getInstance(fragment_activity)
                .getPrevPage());
    }

    /**
     * Fills the lock details from a JSON response with KilitleyenKullaniciAdi,
     * KilitleyenKullaniciAdiSoyadi, Aciklama and KilitlemeTarihi. A parse failure is only logged,
     * and those fields stay as they were.
     */
    public void setDosyaKilitBilgileri(Dialog dialog, String response) {
        TextView lfUsername = (TextView) dialog.findViewById(R.id.lock_file_username);
        TextView lfFullname = (TextView) dialog.findViewById(R.id.lock_file_fullname);
        TextView lfContent = (TextView) dialog.findViewById(R.id.lock_file_content);
        TextView lfDate = (TextView) dialog.findViewById(R.id.lock_file_date);
        TextView tvDosyaAdi =  dialog.findViewById(R.id.dosyaAdi);
        ImageView ivThumbnail = (ImageView) dialog.findViewById(R.id.thumbnail);

        tvDosyaAdi.setText(currentFolder.getAdi());
        Functions.getInstance(fragment_activity).setFileImage(ivThumbnail, null, currentFolder);

        if (response != null) {
            try {
                JSONObject jo = new JSONObject(response);
                lfUsername.setText(jo.getString("KilitleyenKullaniciAdi"));
                lfFullname.setText(jo.getString("KilitleyenKullaniciAdiSoyadi"));
                lfContent.setText(jo.getString("Aciklama"));
                lfDate.setText(CommonFeaturesController.createDateFormat(jo.getString("KilitlemeTarihi")));
            } catch (JSONException ex) {
                Log.i(ex.toString(), "Dosya Kilit Bilgileri Hata");
            }
        }

    }

    public void showMedyaFiles(File_Folder selectedFile, boolean hasImage) {

        if (hasImage) {
            ArrayList<File_Folder> fList = new ArrayList<>();
            fList.add(selectedFile);
        } else {

            if (Functions.getInstance(getActivity())
                    .getMedyaTuru(currentFolder.getDosyaTuru())
                    .equals("Video")
                    || Functions
                    .getInstance(getActivity())
                    .getMedyaTuru(currentFolder.getDosyaTuru())
                    .equals("Ses")) {
                // Video and audio open alone. Any other media type opens within ViewedImageFiles,
                // at the index MedyaModel reports for currentFolder. The viewer is started for a
                // result with request code 666.
                ArrayList<File_Folder> fList = new ArrayList<File_Folder>();
                fList.add(currentFolder);
                MedyaModel.getInstance().setList(fList, mediaListener);
            } else {
                MedyaModel.getInstance().setList(ViewedImageFiles, mediaListener);
            }

            MainActivity.ticketIsDeleted = false;
            CommonFeaturesController.setIsExternalIntent(true);
            Intent intent = new Intent(getActivity(), MedyaItemActivity.class);
            intent.putExtra("position", MedyaModel.getInstance().getPosition(currentFolder));
            startActivityForResult(intent, 666);
        }

    }

	/**
	 * Deletes a password-protected shared folder. The JSON parameters travel in the URL built by
	 * getSfrKlasorSil, and the body is empty. If the response is not JSON, the error shows "Hata".
	 */
	public class SfrKlasorSil extends AsyncTask<String, Void, String> {
		public paramSfrKlasorSil params;
		public Gson gson;
		public String sfr;
		public Boolean PermanentDelete;
		public SfrKlasorSil(String sfr,Boolean PermanentDelete){
			this.sfr=sfr;
			this.PermanentDelete=PermanentDelete;
		}
		@Override
		public void onPreExecute() {
			progress=new CircularProgress(fragment_activity);
			progress.ShowCircularProgress();
			params=new paramSfrKlasorSil();
			gson=new Gson();
			params.setDil(clsEnumsDiller.TR);
			params.setKaliciSilinsinMi(PermanentDelete);
			params.setKaynakKlasorId(Integer.parseInt(currentFolder.getId()));
			params.setParametreler(new clsDivvyDriveKlasorSemaParametreleri(fragment_activity));
			params.setSfr(sfr);
			params.setTicket(new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(getActivity())));
		}

		@Override
		public String doInBackground(String... params) {
			String OrtakKlasorData = gson.toJson(this.params);
			return WebRequest.getInstance().makeWebServiceCall(
					ServiceUrls.getInstance().getSfrKlasorSil(OrtakKlasorData),
					"");
		}

		@Override
		public void onPostExecute(String result) {
			progress.DismissCircularProgress();
			boolean Sonuc = false;
			String Mesaj = "Hata";
			try {
				JSONObject jsonObj = new JSONObject(result);
				Sonuc = jsonObj.getBoolean("Sonuc");
				Mesaj = jsonObj.getString("Mesaj");
			} catch (JSONException e) {
			}
			if (Sonuc) {
				sneaker.success(fragment_activity.getString(R.string.success));
				getFilesFolders();
				GetQuotaInfoTask GetQuotaInfo = new GetQuotaInfoTask(fragment_activity);
				GetQuotaInfo.execute();
			} else {
				sneaker.error(Mesaj);
			}
		}
	}

	/**
	 * Loads the folder's group with the ticket, group id and schema parameter. A non-empty
	 * response is parsed as clsGrup and passed to UpdateGroupTask with the new password.
	 */
	public class grupGetir extends AsyncTask<String, Void, String> {
		public String password;

		public grupGetir(String password) {
			this.password = password;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progress = new CircularProgress(getActivity());
			progress.ShowCircularProgress();
		}

		@Override
		public String doInBackground(String... params) {
			String GrupGetirData = Ticket.getWholeTicket(getActivity())+"~"+currentFolder.getGrupID()+"~"+ CommonFeaturesController.getSchema_param();			
			return WebRequest.getInstance().makeWebServiceCall(
					ServiceUrls.getInstance().getGrupGetir(), GrupGetirData);
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);	
			progress.DismissCircularProgress();

			if(!result.equals("")) {
				Gson gson = new Gson();
				clsGrup grup = gson.fromJson(result, clsGrup.class);
				new UpdateGroupTask(grup, password).execute();
			} else {
				sneaker.warning(fragment_activity.getString(R.string.technic_problem_please_try_again));
			}
		}
	}

	/**
	 * Saves the group with its access password replaced. The progress-showing Gson shows the
	 * spinner. An empty response reloads without a message, and "true" confirms and reloads.
	 */
	public class UpdateGroupTask extends AsyncTask{
		public paramGrupGuncelle params;
		public String password;
		public clsGrup grup;
		public Gson gson;
		
		public UpdateGroupTask (clsGrup grup,String password) {
			this.password = password;
			this.grup = grup;
		}
		
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progress=new CircularProgress(fragment_activity);
			gson=ProgressShowingGsonFactory.create(progress);
			params=new paramGrupGuncelle();
			grup.setErisimSifresi(password);
			params.setTicket(new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(fragment_activity)));
			params.setGrup(this.grup);
			params.setParam(new clsDivvyDriveKlasorSemaParametreleri(fragment_activity));
		}
		
		@Override
		public Object doInBackground(Object... params) {
			String data=gson.toJson(this.params);
			return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getGrupGuncelle(data), "");
		}
		@Override
		public void onPostExecute(Object result) {
			String s=(String)result;
			progress.DismissCircularProgress();
			if(s.equals("")){
				getFilesFolders();
			} else if(s.equals("true")) {
				sneaker.success(fragment_activity.getString(R.string.success));
				getFilesFolders();
			} else {
				sneaker.error(fragment_activity.getString(R.string.error));
			}
		}
	}

	/**
	 * Fetches the group's users and LDAP objects. It then shows the who-can-see dialog through
	 * dialogInit and starts KlasoruGorebilenKullanicilarTask with that list.
	 */
	public class KendiGrupKullaniLdapNesneGetir extends AsyncTask<String, Void, List<clsKendiGrupKullaniLdapNesneGetir>> {
		public paramKendiGrupKullaniLdapNesneGetir params;
		public Gson gson;
		public String grupId;

		public KendiGrupKullaniLdapNesneGetir(String id){
			this.grupId = id;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progress=new CircularProgress(fragment_activity);
			gson= ProgressShowingGsonFactory.create(progress);
			params=new paramKendiGrupKullaniLdapNesneGetir();
			params.setTicket(new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(fragment_activity)));
			params.setGrupID(grupId);
		}

		@Override
		public List<clsKendiGrupKullaniLdapNesneGetir> doInBackground(String... params) {
			String getGrupLdapNesneData=gson.toJson(this.params);
			String GetGrupLdapNesneresult = WebRequest.getInstance().makeWebServiceCall(
					ServiceUrls.getInstance().getKendiGrupKullaniLdapNesneGetir(getGrupLdapNesneData),
					"");
			List<clsKendiGrupKullaniLdapNesneGetir> GrupLdapNesneListesi = new ArrayList<clsKendiGrupKullaniLdapNesneGetir>();
			GrupLdapNesneListesi = com.miralix.android.divvydrive.Utils.ConvertTypes.getInstance().ParseJsonKendiGrupKullaniLdapNesneGetir(GetGrupLdapNesneresult);
			return GrupLdapNesneListesi;
		}

		@Override
		public void onPostExecute(List<clsKendiGrupKullaniLdapNesneGetir> result) {
			super.onPostExecute(result);
			progress.DismissCircularProgress();
			View view = getLayoutInflater().inflate(R.layout.klasore_erisebilen_kullanicilar_dialog, null);
			dialogInit(view);
			new KlasoruGorebilenKullanicilarTask(paylas_dialog, result).execute();
			TextView dosya_title = (TextView)paylas_dialog.findViewById(R.id.dosyaAdi);
			ImageView thumbnail = (ImageView)paylas_dialog.findViewById(R.id.thumbnail);
			dosya_title.setText(currentFolder.getAdi());
			Functions.getInstance(fragment_activity).setFileImage(thumbnail, null, currentFolder);
			paylas_dialog.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					paylas_dialog.dismiss();
				}
			});
		}
	}

	/**
	 * Loads the folder's permission entries and opens the permission editor for one member. An
	 * existing entry is reused; otherwise a new one is built for the target.
	 */
	public class KlasorYetkiListesiGetir extends AsyncTask<String, Void, String>  {
		public paramKlasorYetkiListesiGetir params;
		public CircularProgress progress;
		public int klasorId;
		public Gson gson;
		public List<clsKlasorYetkileri> yetkiListesi;
		public clsKlasorYetkileri existingPermission;
		public clsKendiGrupKullaniLdapNesneGetir target;

		public KlasorYetkiListesiGetir(int id, clsKendiGrupKullaniLdapNesneGetir kendiGrupLdap){
			this.klasorId = id;
			this.target = kendiGrupLdap;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			gson=new Gson();
			progress = new CircularProgress(fragment_activity);
			progress.ShowCircularProgress();
			params=new paramKlasorYetkiListesiGetir();
			params.setTicket(new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(fragment_activity)));
			params.setDil(clsEnumsDiller.TR);
			params.setKlasorID(klasorId);
		}

		@Override
		public String doInBackground(String... params) {
			String KlasorYetkiListesidata = gson.toJson(this.params);
			String result = WebRequest.getInstance().makeWebServiceCall(
					ServiceUrls.getInstance().getKlasorYetkiListesiGetir(KlasorYetkiListesidata),
					"");
			yetkiListesi = ConvertTypes.getInstance().ParseJsonOrtakKlasorYetkileri(result);
			return "";
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.DismissCircularProgress();
			OrtakKlasorYetkileriDialog dialog = new OrtakKlasorYetkileriDialog();
			existingPermission = new clsKlasorYetkileri();
			// Matching is done by user name for users, and by LDAP object name when the target's
			// name is not "null". Example: with no match for an LDAP target, the new entry gets
			// its name and ref and user ref 0. A user target instead gets a fresh guid as its LDAP
			// ref and "null" as its name.
			if(yetkiListesi != null && yetkiListesi.size() > 0) {
				// Look for an existing permission entry matching the user or the LDAP object
				for (clsKlasorYetkileri i : yetkiListesi) {
					if(i.getKullaniciOzet() != null && target.getKullaniciOzet() != null
							&& i.getKullaniciOzet().getKullaniciAdi().equals(target.getKullaniciOzet().getKullaniciAdi())){
						existingPermission = i;
						break;
					}
					if(!target.getLdapNesneAdi().equals("null") && (i.getLdapNesneAdi().equals(target.getLdapNesneAdi()))){
						existingPermission = i;
						break;
					}
				}
				if(target.getKullaniciOzet() != null && existingPermission.getKullaniciOzet() == null){
					existingPermission.setKullaniciRef(target.getKullaniciRef());
					existingPermission.setKullaniciOzet(target.getKullaniciOzet());
					existingPermission.setLdapNesneAdi("null");
					existingPermission.setLdapNesneleriRef(Functions.getInstance(fragment_activity).newGuid());
				} else if(!target.getLdapNesneAdi().equals("null") && existingPermission.getLdapNesneAdi() == null){
					existingPermission.setLdapNesneAdi(target.getLdapNesneAdi());
					existingPermission.setLdapNesneleriRef(target.getLDAPNesneleriRef());
					existingPermission.setKullaniciRef(0);
				}
			} else {
				if(target.getKullaniciOzet() != null){
					existingPermission.setKullaniciRef(target.getKullaniciRef());
					existingPermission.setKullaniciOzet(target.getKullaniciOzet());
					existingPermission.setLdapNesneAdi("null");
					existingPermission.setLdapNesneleriRef(Functions.getInstance(fragment_activity).newGuid());
				} else {
					existingPermission.setLdapNesneAdi(target.getLdapNesneAdi());
					existingPermission.setLdapNesneleriRef(target.getLDAPNesneleriRef());
					existingPermission.setKullaniciRef(0);
				}
			}
			existingPermission.setKlasorRef(Integer.parseInt(currentFolder.getId()));
			dialog.setParameter(existingPermission);
			dialog.show(getActivity().getSupportFragmentManager(), "DosyaPaylas");
		}
	}

	/**
	 * Fetches the group's users and LDAP objects for the permissions dialog. Entries without a
	 * user or an LDAP name are dropped first, and i-- keeps the index on the element that moved
	 * into the removed slot.
	 */
	public class GruptakiKullanicilariVeLdapNesneleriniGetir extends AsyncTask<String, Void, List<clsKendiGrupKullaniLdapNesneGetir>> {
		public paramGruptakiKullanicilariVeLdapNesneleriniGetir params;
		public Gson gson;
		public String grupId;

		public GruptakiKullanicilariVeLdapNesneleriniGetir (String id){
			this.grupId = id;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progress=new CircularProgress(fragment_activity);
			gson= ProgressShowingGsonFactory.create(progress);
			params=new paramGruptakiKullanicilariVeLdapNesneleriniGetir();
			params.setTicket(new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(fragment_activity)));
			params.setGrupID(grupId);
		}

		@Override
		public List<clsKendiGrupKullaniLdapNesneGetir> doInBackground(String... params) {
			String getGrupLdapNesneData=gson.toJson(this.params);
			String GetGrupLdapNesneresult = WebRequest.getInstance().makeWebServiceCall(
					ServiceUrls.getInstance().getGruptakiKullanicilariVeLdapNesneleriniGetir(getGrupLdapNesneData),
					"");
			List<clsKendiGrupKullaniLdapNesneGetir> GrupLdapNesneListesi = new ArrayList<clsKendiGrupKullaniLdapNesneGetir>();
			GrupLdapNesneListesi = com.miralix.android.divvydrive.Utils.ConvertTypes.getInstance().ParseJsonGrupLdapNesneGetir(GetGrupLdapNesneresult);
			return GrupLdapNesneListesi;
		}

		@Override
		public void onPostExecute(List<clsKendiGrupKullaniLdapNesneGetir> result) {
			super.onPostExecute(result);		
			progress.DismissCircularProgress();
			View view = getLayoutInflater().inflate(R.layout.yetkileri_ayarla_main_layout, null);
			dialogInit(view);

			// Drop entries that have neither a user nor an LDAP object name
			for(int i = 0; i< result.size(); i++){
				if(result.get(i).getKullaniciOzet() == null && result.get(i).getLdapNesneAdi().equals("")){
					result.remove(result.get(i));
					i--;
				}
			}
			setYetkiAyarlamaSayfasi(paylas_dialog, result);
			TextView dosya_title = (TextView)paylas_dialog.findViewById(R.id.dosyaAdi);
			ImageView thumbnail = (ImageView)paylas_dialog.findViewById(R.id.thumbnail);
			dosya_title.setText(currentFolder.getAdi());
			Functions.getInstance(fragment_activity).setFileImage(thumbnail, null, currentFolder);
			paylas_dialog.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					paylas_dialog.dismiss();
				}
			});
		}
	}

	/**
	 * Restores a deleted file with ticket~param~id. progress must already exist, which
	 * onViewCreated ensures. Success reloads the listing, a false Sonuc shows the server's Mesaj,
	 * and a parse failure shows the technical-problem text.
	 */
	public class RestoreDeletedFileTask extends AsyncTask {
		public RestoreDeletedFileTask() {
		}

		@Override
		public void onPreExecute() {
			if (!progress.isShowing()) {
				progress.ShowCircularProgress();
			}
		}

		@Override
		public Object doInBackground(Object[] params) {
			String RestoreDeletedFileData = wholeTicket + "~" + myDivvyDriveParam + "~" + currentFolder.getId();
			String RestoreDeletedFileresult = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getSilinenDosyayiGeriYukle_url(), RestoreDeletedFileData);
			Log.i("Response : ", RestoreDeletedFileresult);
			return RestoreDeletedFileresult;
		}

		@Override
		public void onPostExecute(Object result) {
			String s = (String) result;
			progress.DismissCircularProgress();
			try {
				JSONObject responseObj = new JSONObject(s);
				if (responseObj.getBoolean("Sonuc")) {
					sneaker.success(fragment_activity.getString(R.string.file_restored));
					getFilesFolders();
				} else {
					sneaker.error(responseObj.optString("Mesaj"));
				}
			} catch (Exception e) {
				Log.i("", e.toString());
				sneaker.error(fragment_activity.getString(R.string.technic_problem_please_try_again));
			}
			if (progress.isShowing()) {
				progress.DismissCircularProgress();
			}
		}
	}

	/**
	 * Permanently removes a deleted folder. The request is ticket~param~id~ followed by the device
	 * language, which LocaleParamBuilder adds. It shows no spinner.
	 */
	public class PermanentDeleteFolderTask extends AsyncTask {
		public PermanentDeleteFolderTask() {
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public Object doInBackground(Object[] params) {
			StringBuilder param = new StringBuilder();
			String lan = Locale.getDefault().getLanguage();
			param.append(wholeTicket).append("~").append(myDivvyDriveParam).append("~").append(currentFolder.getId()).append("~");
			String RemoveFileData = LocaleParamBuilder.build(lan,
					Locale.ROOT, param);

			return WebRequest.getInstance().makeWebServiceCall(
					ServiceUrls.getInstance().getGeriDonusumdekiKlasoruKaliciSil(), RemoveFileData);
		}

		@Override
		public void onPostExecute(Object result) {
			super.onPostExecute((String) result);
			try {
				JSONObject responseObj = new JSONObject((String) result);
				if (responseObj.getBoolean("Sonuc")) {
					sneaker.success(fragment_activity.getString(R.string.congratulations), fragment_activity.getString(R.string.remove_folder_succes));
					getFilesFolders();
				} else {
					sneaker.error(responseObj.optString("Mesaj"));
				}
			} catch (Exception e) {
				Log.i("", e.toString());
				sneaker.error(fragment_activity.getString(R.string.technic_problem_please_try_again));
			}
		}
	}

	/**
	 * Restores a deleted folder with the same request shape as the permanent delete. An empty
	 * response shows nothing, and a parse failure counts as failure.
	 */
	public class RestoreDeletedFolderTask extends AsyncTask {
		public RestoreDeletedFolderTask() {
		}

		@Override
		public void onPreExecute() {
			if (!progress.isShowing()) {
				progress.ShowCircularProgress();
			}
		}

		@Override
		public Object doInBackground(Object[] params) {
			StringBuilder param = new StringBuilder();
			String lan = Locale.getDefault().getLanguage();
			param.append(wholeTicket).append("~").append(myDivvyDriveParam).append("~").append(currentFolder.getId()).append("~");
			String RestoreFileData = LocaleParamBuilder.build(lan,
					Locale.ROOT, param);

			String RestoreFileresult = WebRequest.getInstance().makeWebServiceCall(
					ServiceUrls.getInstance().getSilinenKlasoruGeriYukle(), RestoreFileData);
			Log.i("Response : ", RestoreFileresult);
			return RestoreFileresult;
		}

		@Override
		public void onPostExecute(Object result) {
			String s = (String) result;
			progress.DismissCircularProgress();
			if(s != null && !s.equals("")) {
				boolean Sonuc = false;
				try {
					JSONObject jsonObj = new JSONObject(s);
					Sonuc = jsonObj.getBoolean("Sonuc");
				} catch (JSONException e) {
				}
				if (Sonuc) {
					sneaker.success(fragment_activity.getString(R.string.success));
					getFilesFolders();
				} else {
					sneaker.error(fragment_activity.getString(R.string.error));
				}
			}
		}
	}

	/**
	 * Looks up the private folder id, with the user id added only when isAuthorized. It returns -1
	 * when no request is possible or no ID is parsed. In the worst case 20 empty replies mean 20
	 * requests with 200 ms pauses between them.
	 */
	public class Private_Folder_Id extends AsyncTask <String,Void,Integer>{
		public Context context;
		public String ticketAndKlncId = "";
		public String klncId = "";
		public Private_Folder_Id(Context context){
			this.context = context;
		}
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			if(CommonFeaturesController.isAuthorized()){
				klncId = com.miralix.android.divvydrive.Ticket.getKlncId(context);
			}
			ticketAndKlncId = com.miralix.android.divvydrive.Ticket.getWholeTicket(context)+"~"+klncId;
		}

		@Override
		public Integer doInBackground(String... param) {
			Integer privateFolderId = -1;
			if(!ticketAndKlncId.equals("")){
				String result = "";
				int got = 0;
				// Retry up to 20 times while the service returns an empty response
				while((result == null || result.equals("") || result.equals("null")) && got < 20){
					result = WebRequest.getInstance().
							makeWebServiceCall(ServiceUrls.getInstance().getOzelKlasoruGetir(), ticketAndKlncId);
					try {
						JSONObject json = new JSONObject(result);
						privateFolderId = json.getInt("ID");
					} catch (JSONException e) {
					}
					if(result == null || result.equals("") || result.equals("null")) {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					got++;
				}
			}
			return privateFolderId;
		}


		@Override
		public void onPostExecute(Integer result) {
			super.onPostExecute(result);
		}
	}

    //endregion

    //region AsyncTasks

    public class KlasorArsivGrubuGuncelle extends AsyncTask<String, Void, String> {

        /**
         * Saves the folder's archive group as ticket~folder~group~TR. The dialog is closed only
         * when the response is non-empty; a parse failure counts as failure.
         */
        public Activity activity;
        public String folderId;
        public String groupId;
        public Dialog dialog;

        public KlasorArsivGrubuGuncelle(Activity activity, String folderId, String groupId, Dialog dialog) {
            this.activity = activity;
            this.folderId = folderId;
            this.groupId = groupId;
            this.dialog = dialog;
        }

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {

            String param = Ticket.getWholeTicket(getActivity()) + "~" +
                    folderId + "~" +
                    groupId + "~" +
                    clsEnumsDiller.TR;


            String Response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorArsivGrubuGuncelle(), param);

            return Response;
        }

        @Override
        public void onPostExecute(String response) {
            progress.DismissCircularProgress();

            boolean sonuc = false;
            if (!response.equals("")) {
                try {
                    JSONObject jsn = new JSONObject(response);
                    sonuc = jsn.getBoolean("Sonuc");
                } catch (Exception e) {
                }
                dialog.dismiss();

                if (sonuc) {
                    sneaker.success(fragment_activity.getString(R.string.archive_add_success));
                } else {
                    sneaker.error(fragment_activity.getString(R.string.not_success));
                }

            }


            super.onPostExecute(response);
        }
    }

    /**
     * Fetches a group's archive tags. Its result is also written into archiveLabels from the
     * background thread, and callers wait on get().
     */
    public class ArsivGrubuElemanlariniGetir extends AsyncTask<String, Void, List<clsArsivEtiketleri>> {
        public Activity activity;
        public String groupId;

        public ArsivGrubuElemanlariniGetir(Activity activity, String groupId) {
            this.activity = activity;
            this.groupId = groupId;
        }

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        public List<clsArsivEtiketleri> doInBackground(String... Params) {
            String param = Ticket.getWholeTicket(getActivity()) + "~" + groupId;
            List<clsArsivEtiketleri> lst = new ArrayList<>();
            String Response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getArsivGrubuElemanlariniGetir(), param);
            Type collectionType = new TypeToken<List<clsArsivEtiketleri>>() {
            }.getType();
            Gson gson = new Gson();
            lst = (List<clsArsivEtiketleri>) gson.fromJson(Response, collectionType);
            archiveLabels = lst;
            return lst;
        }

        @Override
        public void onPostExecute(List<clsArsivEtiketleri> list) {
            progress.DismissCircularProgress();
            super.onPostExecute(list);

        }
    }

    /**
     * Fetches the options for a drop-down tag with ticket~ref~TR. The result is stored in
     * arsivListesi, and the activity argument is not kept.
     */
    public class ArsivLookUpReferansListesiGetir extends AsyncTask<String, Void, List<clsArsivAcilirListeSecenekleri>> {

        public String groupId;

        public ArsivLookUpReferansListesiGetir(Activity activity, String groupId) {
            this.groupId = groupId;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<clsArsivAcilirListeSecenekleri> doInBackground(String... params) {

            String param = Ticket.getWholeTicket(getActivity()) + "~" + groupId + "~" + clsEnumsDiller.TR;


            List<clsArsivAcilirListeSecenekleri> lst = new ArrayList<>();
            String Response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getArsivLookUpReferansListesiGetir(), param);
            Type collectionType = new TypeToken<List<clsArsivAcilirListeSecenekleri>>() {
            }.getType();
            Gson gson = new Gson();
            lst = (List<clsArsivAcilirListeSecenekleri>) gson.fromJson(Response, collectionType);
            arsivListesi = lst;
            return lst;
        }

        @Override
        public void onPostExecute(List<clsArsivAcilirListeSecenekleri> list) {
            super.onPostExecute(list);
        }
    }

    /**
     * Runs an archive search under a new session id, which the parser and the adapter's
     * dataChanged both receive. Viewed is replaced in the background, and folderListAdapter must
     * already exist when the results are shown.
     */
    public class ArsivAlanlariUzerindenDosyaAra extends AsyncTask<String, Void, String> {
        public String groupId;
        public Dialog dialog;
        public List<clsArsivAramaKriterleri> criteria;
        public String sessionId, requestJson;
        public paramArsivAlanlariUzerindenDosyaAra param;

        public ArsivAlanlariUzerindenDosyaAra(String groupId, List<clsArsivAramaKriterleri> criteria, Dialog dialog) {
            this.groupId = groupId;
            this.dialog = dialog;
            this.criteria = criteria;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            sessionId = UUID.randomUUID().toString();
            Gson gson = new Gson();
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
            param = new paramArsivAlanlariUzerindenDosyaAra();
            param.setArsivAramaKritlerleri(criteria);
            param.setArsivGrupID(groupId);
            param.setDil(clsEnumsDiller.TR);
            param.setKullaniciId(Integer.parseInt(Ticket.getKlncId(fragment_activity)));
            param.setTicket(new clsTicket(Ticket.getWholeTicket(fragment_activity)));
            param.setSessionID(sessionId);
            requestJson = gson.toJson(param);
        }

        @Override
        public String doInBackground(String... params) {
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getArsivAlanlariUzerindenDosyaAra(requestJson), "");
            Viewed = ConvertTypes.getInstance().ParseJsonForArchiveSearch(getActivity(), result, "Fragment_Folders", param.getSessionID());
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            searchView.clearFocus();
            icerikKontrol();
            folderListAdapter.dataChanged(Viewed, sessionId);
            recyclerView.setAdapter(folderListAdapter);
            progress.DismissCircularProgress();
        }
    }

    /**
     * Loads the LDAP groups that belong to the user. The progress-showing Gson shows the spinner,
     * which is dismissed here before OpenShareUsersGroupDialog opens with the result.
     */
    public class KullaniciGruplariGetir extends AsyncTask<String, Void, List<clsLDAPNesneleri>> {
        public paramLDAPNesneleriListesiGetir ldapParam;
        public Gson gson;
        public String groupId;

        public KullaniciGruplariGetir(String groupId) {
            this.groupId = groupId;
        }

        @Override
        public void onPreExecute() {
            // ProgressShowingGsonFactory shows the spinner; onPostExecute dismisses it.
            progress = new CircularProgress(getActivity());
            gson = ProgressShowingGsonFactory.create(progress);
            ldapParam = new paramLDAPNesneleriListesiGetir(fragment_activity);
            ldapParam.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
            ldapParam.setKullaniciRef(Ticket.getKlncId(fragment_activity));
            ldapParam.setDil(clsEnumsDiller.TR);
            ldapParam.setKurumId(Ticket.getKrmRef(fragment_activity));
            ldapParam.setLDAPNesneTip(clsEnumsLDAPNesneTipleri.KullaniciyaAitGrup);
        }

        @Override
        public List<clsLDAPNesneleri> doInBackground(String... params) {
            String param = gson.toJson(ldapParam);
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getLDAPNesneleriListesiGetir(param), "");
            List<clsLDAPNesneleri> lst = new ArrayList<clsLDAPNesneleri>();
            Gson gson = new Gson();
            Type collectionType = new TypeToken<List<clsLDAPNesneleri>>() {
            }.getType();
            lst = (List<clsLDAPNesneleri>) gson.fromJson(result, collectionType);
            return lst;
        }

        @Override
        public void onPostExecute(List<clsLDAPNesneleri> lst) {
            super.onPostExecute(lst);
            progress.DismissCircularProgress();
            OpenShareUsersGroupDialog(lst, groupId);
        }
    }

    /**
     * Adds a user or LDAP group to a group with ticket prefix~groupId~userRef~groupRef~TR. A parse
     * failure counts as an error.
     */
    public class KullaniciGrupEkle extends AsyncTask<String, Void, String> {
        public String userRef;
        public String groupRef;
        public String groupId;

        public KullaniciGrupEkle(String userRef, String groupRef, String groupId) {
            this.userRef = userRef;
            this.groupRef = groupRef;
            this.groupId = groupId;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(fragment_activity);
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... params) {
            StringBuilder param = new StringBuilder();
            TicketParamBuilder.append(fragment_activity, param, "~");
            param.append(groupId);
            param.append("~");
            param.append(userRef);
            param.append("~");
            param.append(groupRef);
            param.append("~");
            param.append(clsEnumsDiller.TR);

            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciGrupEkle(), param.toString());

            return result;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            progress.DismissCircularProgress();
            boolean result = false;
            try {
                JSONObject jsonObject = new JSONObject(s);
                result = jsonObject.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (result)
                sneaker.success(fragment_activity.getString(R.string.success));
            else
                sneaker.warning(fragment_activity.getString(R.string.error));

        }
    }

    /**
     * Loads all archive groups. Modes 0 and -1 show no spinner. With silent set or mode -1 the
     * result is only returned. Otherwise it is stored in archiveGroups2 and LayoutOlustur opens
     * for currentFolder, or a warning appears when there are none.
     */
    public class ArsivGruplariListesiGetir extends AsyncTask<String, Void, List<clsArsivGruplari>> {
        public Activity activity;
        public int mode;
        public Boolean silent;

        public ArsivGruplariListesiGetir(Activity activity, Boolean silent, int mode) {
            this.activity = activity;
            this.mode = mode;
            this.silent = silent;
        }

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(activity);
            if ((mode != 0) && (mode != -1))
                progress.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        public List<clsArsivGruplari> doInBackground(String... Params) {
            String param = Ticket.getWholeTicket(getActivity()) + "~" + clsEnumsDiller.TR;
            List<clsArsivGruplari> lst = new ArrayList<>();
            String Response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getArsivGruplariListesiGetir(), param);
            Type collectionType = new TypeToken<List<clsArsivGruplari>>() {
            }.getType();
            Gson gson = new Gson();
            lst = (List<clsArsivGruplari>) gson.fromJson(Response, collectionType);
            return lst;
        }

        @Override
        public void onPostExecute(List<clsArsivGruplari> list) {
            super.onPostExecute(list);
            if (progress.isShowing())
                progress.DismissCircularProgress();
            if (!silent && (mode != -1)){
                archiveGroups2 = list;
                if (list.size() > 0)
                    LayoutOlustur(currentFolder.getId(), getLayoutInflater(), mode);
                else sneaker.warning(fragment_activity.getString(R.string.archive_group_not_added));
            }
        }
    }

    /**
     * Fetches the tag values already stored for one file. Callers wait on get(), and the spinner
     * is dismissed after the request.
     */
    public class DosyaninArsivGrubuElemanlariniGetir extends AsyncTask<String, Void, List<clsArsivEtiketleri>> {

        public Activity activity;
        public String fileId;

        public DosyaninArsivGrubuElemanlariniGetir(Activity activity, String fileId) {
            this.activity = activity;
            this.fileId = fileId;
        }

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        public List<clsArsivEtiketleri> doInBackground(String... Params) {
            String param = Ticket.getWholeTicket(getActivity()) + "~" + fileId;
            List<clsArsivEtiketleri> lst = new ArrayList<>();
            String Response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaninArsivGrubuElemanlariniGetir(), param);
            Type collectionType = new TypeToken<List<clsArsivEtiketleri>>() {
            }.getType();
            Gson gson = new Gson();
            lst = (List<clsArsivEtiketleri>) gson.fromJson(Response, collectionType);
            return lst;
        }

        @Override
        public void onPostExecute(List<clsArsivEtiketleri> list) {

            progress.DismissCircularProgress();
            super.onPostExecute(list);

        }
    }

    /**
     * Saves the edited tags. The list is serialized to JSON on the UI thread by the
     * progress-showing Gson, then sent as ticket~file~json~TR. The dialog closes whatever the
     * outcome.
     */
    public class DosyaninArsivGrubuElemanlariniKaydet extends AsyncTask<String, Void, String> {
        public Activity activity;
        public List<clsArsivEtiketleri> tags = new ArrayList<>();
        public String tagsJson;
        public String fileId;
        public Dialog dialog;

        public DosyaninArsivGrubuElemanlariniKaydet(Activity activity, String fileId, List<clsArsivEtiketleri> tags, Dialog dialog) {
            this.activity = activity;
            this.tags = tags;
            this.fileId = fileId;
            this.dialog = dialog;
        }

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(activity);
            tagsJson = ProgressShowingGsonFactory.create(progress).toJson(tags);
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... Params) {

            String param = Ticket.getWholeTicket(getActivity()) + "~" + fileId +
                    "~" + tagsJson +
                    "~" + clsEnumsDiller.TR;
            String Response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaninArsivGrubuElemanlariniKaydet(), param);
            return Response;
        }

        @Override
        public void onPostExecute(String response) {
            progress.DismissCircularProgress();
            dialog.dismiss();
            super.onPostExecute(response);
            boolean sonuc = false;
            try {
                JSONObject jsn = new JSONObject(response);
                sonuc = jsn.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (sonuc) {
                sneaker.success(fragment_activity.getString(R.string.archive_tag_attach_file_success));
            } else
                sneaker.error(fragment_activity.getString(R.string.error));
        }

    }

    /**
     * Promotes the chosen version to latest. The request is the ticket prefix, the file id from
     * FileIdAppender, the user id, the schema and the language. Success sets refreshPending, so
     * closing the versions page reloads the listing.
     */
    public class SonVersiyonYap extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... strings) {
            StringBuilder param = new StringBuilder();
            TicketParamBuilder.append(fragment_activity, param, "~");
            FileIdAppender.append(currentFolder, param, "~");
            param.append(Ticket.getKlncId(fragment_activity));
            param.append("~");
            param.append(CommonFeaturesController.getSchema_param());
            param.append("~");
            String request = LocaleParamBuilder.build(Locale.getDefault().getLanguage(), Locale.ROOT, param);
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaninSonVersiyonuYap(), request);
            return result;
        }

        @Override
        public void onPostExecute(String string) {
            progress.DismissCircularProgress();
            boolean sonuc = false;
            try {
                JSONObject jsn = new JSONObject(string);
                sonuc = jsn.getBoolean("Sonuc");
                MainActivity.fab.hide();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (sonuc) {
                sneaker.success(fragment_activity.getString(R.string.success));
                refreshPending = true;
            } else
                sneaker.error(fragment_activity.getString(R.string.failure_error));

            super.onPostExecute(string);
        }
    }

    /**
     * Removes a member from a group with JSON parameters in the URL. The dialog closes only on
     * success.
     */
    public class KullaniciGrupSil extends AsyncTask<String, Void, String> {
        public String groupId;
        public Dialog dialog;
        public Gson gson;
        public paramKullaniciGrupSil param = new paramKullaniciGrupSil();

        public KullaniciGrupSil(String groupId, Dialog dialog) {
            this.groupId = groupId;
            this.dialog = dialog;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(fragment_activity);
            gson = ProgressShowingGsonFactory.create(progress);
            param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
            param.setDil(clsEnumsDiller.TR);
            param.setId(groupId);
        }

        @Override
        public String doInBackground(String... strings) {
            String json = gson.toJson(param);
            String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciGrupSil(json), "");
            return response;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            progress.DismissCircularProgress();
            boolean result = false;
            try {
                JSONObject jsonObject = new JSONObject(s);
                result = jsonObject.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (result) {
                sneaker.success(fragment_activity.getString(R.string.success));
                dialog.dismiss();
            } else
                sneaker.error(fragment_activity.getString(R.string.error));
        }
    }
    /**
     * Total size of the folder last measured by KlasorDosyaSayilariniGetir. formattedSize is
     * derived from it.
     */
    public Long fileSize;


    /**
     * Turns a picker result into local file paths without touching the fragment, so it is static.
     * filecount counts the items requested, while filePaths holds only those that resolve to an
     * existing file. Example: three picked with one unresolvable gives 2 paths and a count of 3.
     */
    public static class DosyaYukleTask extends AsyncTask<String, Void, String> {
        public Activity activity;
        public String action;
        public Intent intent;
        public DosyaYukleListener listener;
        public ArrayList<String> filePaths = new ArrayList<>();
        public int filecount = 0;

        public CircularProgress progress;

        public DosyaYukleTask(Activity activity, String action, Intent intent, DosyaYukleListener listener) {
            this.activity = activity;
            this.action = action;
            this.intent = intent;
            this.listener = listener;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... voids) {
            // The multiple-pick action carries its URIs in the "selectedItems" extra. Other
            // intents carry one URI in getData or several in ClipData.
            if (action.equals("android.intent.action.MULTIPLE_PICK")) {
                final ArrayList<String> list = intent.getExtras().getStringArrayList("selectedItems");
                filecount = list.size();
                for (int i = 0; i < list.size(); i++) {
                    Uri fileUri = Uri.parse(String.valueOf(list.get(i)));
                    String fileName = null;
                    File tempFile = null;
                    String path = null;
                    try {
                        path = UriUtils.getPathFromUri(activity, fileUri);
                        fileName = path.substring(path.lastIndexOf("/") + 1);
                        tempFile = new File(path);
                    } catch (Exception e) {
                    }
                    if (fileName != null && tempFile.exists()) {
                        filePaths.add(path);
                    }
                }
            } else if (intent != null) {
                ClipData clipData = intent.getClipData();
                if (clipData == null && intent.getData() != null) {
                    filecount = 1;
                    Uri file = intent.getData();
                    String fileName = null;
                    File tempFile = null;
                    String path = null;
                    try {
                        path = UriUtils.getPathFromUri(activity, file);
                        fileName = path.substring(path.lastIndexOf("/") + 1);
                        tempFile = new File(path);
                    } catch (Exception e) {
                    }
                    if (fileName != null && tempFile.exists()) {
                        filePaths.add(path);
                    }
                } else {
                    filecount = clipData.getItemCount();
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        Uri fileUri = clipData.getItemAt(i).getUri();
                        String fileName = null;
                        File tempFile = null;
                        String path = null;
                        try {
                            path = UriUtils.getPathFromUri(activity, fileUri);
                            fileName = path.substring(path.lastIndexOf("/") + 1);
                            tempFile = new File(path);
                        } catch (Exception e) {
                        }
                        if (fileName != null && tempFile.exists()) {
                            filePaths.add(path);
                        }
                    }

                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            progress.DismissCircularProgress();
            listener.onFinish(filePaths, filecount);
        }

    }

    /**
     * Deletes the whole multi-select selection in one request. Each id is quoted and sorted into
     * one of two lists by whether its DosyaTuru is empty. Each list is sent through
     * ArrayList.toString; example: ids 5 and 9 become ["5", "9"], and an empty list becomes [].
     */
    public class TopluKlasorDosyaSil extends AsyncTask<Void, String, String> {
        public ArrayList<String> selectedFileIDsArray = new ArrayList<>();
        public ArrayList<String> selectedFolderIDsArray = new ArrayList<>();
        public Boolean recursive = true;
        public Boolean permanent = false;
        public String RequestParams;

        public TopluKlasorDosyaSil(boolean permanent) {
            this.permanent = permanent;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(fragment_activity);
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(Void... voids) {

            for (int i = 0; i < selectFolderListModel.size(); i++) {
                if (selectFolderListModel.get(i).getDosyaTuru() == null || selectFolderListModel.get(i).getDosyaTuru().equals("")) {
                    selectedFileIDsArray.add("\"" + selectFolderListModel.get(i).getId() + "\"");
                } else {
                    selectedFolderIDsArray.add("\"" + selectFolderListModel.get(i).getId() + "\"");
                }
            }
            Gson gSon = new Gson();

            clsKlasorPaylasimParametreleri paylasimParametreleri = new clsKlasorPaylasimParametreleri();
            paylasimParametreleri.setPaylasimID("0");
            paylasimParametreleri.setHedefPaylasimID(Functions.getInstance(fragment_activity).newGuid());

            // The request is ticket~param~first list~second list~true~TR~permanent~null. Success
            // reloads the listing and ends the action mode.
            RequestParams = wholeTicket + "~" + myDivvyDriveParam + "~" + selectedFileIDsArray + "~" + selectedFolderIDsArray + "~" + recursive + "~" + clsEnumsDiller.TR + "~" + permanent + "~" + null;
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getTopluKlasorDosyaSil(), RequestParams);
        }

        @Override
        public void onPostExecute(String s) {
            progress.DismissCircularProgress();
            Boolean bool = false;
            try {
                JSONObject obj = new JSONObject(s);
                bool = obj.getBoolean("Sonuc");

            } catch (JSONException e) {
            }
            if (bool) {
                sneaker.success(fragment_activity.getString(R.string.congratulations), fragment_activity.getString(R.string.delete_file_folder_succes));
                getFilesFolders();
                actionMode.finish();
            } else {
                sneaker.error("Seçili dosya ve klasör silinemez");
            }
            super.onPostExecute(s);
        }
    }

    public class Call_Add_Folder extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String[] objects) {

            // The request is move_folder_params~selectedFolderID~folderName. A name equal to the
            // folder_name_edit string resource sends nothing.
            if (folderName.length() > 0 && !folderName.equals(fragment_activity.getString(R.string.folder_name_edit))) {
                String request = move_folder_params + "~" + selectedFolderID + "~" + folderName;
                WebRequest obj_WebRequest = WebRequest.getInstance();
                return obj_WebRequest.makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorEkle_url(), request);
            }

            // Returns "" when the service was not called.
            return "";
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                // An empty or non-JSON reply (nothing sent or the request failed) counts as failure.
                boolean sonuc = false;
                try {
                    sonuc = new JSONObject(s).getBoolean("Sonuc");
                } catch (JSONException e) {
                }
                if (!sonuc) {
                    sneaker.error(fragment_activity.getString(R.string.not_success));
                    return;
                }
                sneaker.success(fragment_activity.getString(R.string.congratulations), fragment_activity.getString(R.string.create_folder_success));
                getFilesFolders();
            } catch (Exception e) {
                Log.i("", e.toString());
            }
        }
    }

    public class LinkMailAtTask extends AsyncTask<String, Void, String> {
        public String linkMail;
        public String fileId;
        public String linkId;

        public LinkMailAtTask(String linkMail, String fileId, String linkId) {
            this.linkMail = linkMail;
            this.fileId = fileId;
            this.linkId = linkId;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Functions.getInstance(fragment_activity).HideKeyboard();
            throw null;
        }

        @Override
        public String doInBackground(String[] objects) {
            String requestParams = wholeTicket + "~" + myDivvyDriveParam + "~" + linkId + "~" + fileId + "~" + linkMail;
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaIndirmeLinkiMailAt_url(), requestParams);
            return result;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            Functions.getInstance(fragment_activity).HideKeyboard();
            boolean result = s.equals("true");
            if (result) {
                sneaker.success(fragment_activity.getString(R.string.upload_request_mail_success));
            } else {
                sneaker.error(fragment_activity.getString(R.string.upload_request_mail_error));

            }
            throw null;
        }
    }


    /**
     * Creates a top-level shared folder with the ticket prefix, user name, organisation ref, name,
     * schema, upper-case language and password. A false or unreadable result shows the
     * not-authorized message.
     */
    public class OrtakKlasorEkle extends AsyncTask<String, Void, String> {
        public String param;

        public OrtakKlasorEkle(String param) {
            this.param = param;
        }

        @Override
        public String doInBackground(String[] objects) {

            if (folderName.length() > 0 && !folderName.equals(fragment_activity.getString(R.string.folder_name_edit))) {
                StringBuilder builder = new StringBuilder();
                TicketParamBuilder.append(fragment_activity, builder, "~");
                String request = builder.append(Ticket.getKlncAd(fragment_activity)).append("~")
                        .append(Ticket.getKrmRef(fragment_activity)).append("~")
                        .append(folderName).append("~")
                        .append(CommonFeaturesController.getSchema_param()).append("~")
                        .append(Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT)).append("~").append(param)
                        .toString();
                WebRequest obj_WebRequest = WebRequest.getInstance();
                return obj_WebRequest.makeWebServiceCall(ServiceUrls.getInstance().getGrupOlusturKullaniciyiEkle(), request);
            }

            return "";
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            boolean result = false;
            try {
                JSONObject object = new JSONObject(s);
                result = object.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (result) {
                try {
                    sneaker.success(fragment_activity.getString(R.string.congratulations), fragment_activity.getString(R.string.create_folder_success));
                    getFilesFolders();
                } catch (Exception e) {
                    Log.i("", e.toString());
                }
            }else {
                sneaker.error(fragment_activity.getString(R.string.error), fragment_activity.getString(R.string.not_authorized));

            }

        }
    }


    /**
     * Lists the users who can see currentFolder, with the ticket prefix and folder id. An empty
     * response leaves the dialog's list empty.
     */
    public class KlasoruGorebilenKullanicilarTask extends AsyncTask<String, Void, String> {

        public List<clsKendiGrupKullaniLdapNesneGetir> selectUserGroupsList;
        public Dialog dialog;

        public KlasoruGorebilenKullanicilarTask(Dialog dialog, List<clsKendiGrupKullaniLdapNesneGetir> selectUserGroupsList) {
            this.selectUserGroupsList = selectUserGroupsList;
            this.dialog = dialog;
        }

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(fragment_activity);
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String[] objects) {
            StringBuilder builder = new StringBuilder();
            TicketParamBuilder.append(fragment_activity, builder, "~");
            String request = builder.append(currentFolder.getId()).toString();
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasoruGorebilenKullaniciListesiGetir(), request);
            return result;
        }

        @Override
        public void onPostExecute(String s) {
            if (!s.equals("")) {
                ArrayList<KlasoreErisebilenKullanicilar> klasoreErisebilenKullanicilars = ConvertTypes.getInstance().ParseJsonKlasoreErisebilenKullanicilar(s);
                setKlasoreErisebilenKullanicilar(dialog, klasoreErisebilenKullanicilars, selectUserGroupsList);
            }
            if (progress.isShowing())
                progress.DismissCircularProgress();
        }
    }


    public class KlasorDosyaSayilariniGetir extends AsyncTask<String, Void, String> {

        public File_Folder folder;

        public KlasorDosyaSayilariniGetir(File_Folder folder) {
            this.folder = folder;

        }

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String[] objects) {

            StringBuilder builder = new StringBuilder();
            TicketParamBuilder.append(fragment_activity, builder, "~");
            StringBuilder paramsBuilder = builder.append(Ticket.getKlncId(fragment_activity))
                    .append("~").append(folder.getId()).append("~");
            // The request is the shared prefix, user ID, folder ID, then the device language added
            // by LocaleParamBuilder.
            String requestParams = LocaleParamBuilder.build(Locale.getDefault().getLanguage(), Locale.ROOT, paramsBuilder);
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorDosyaSayilariniGetir(), requestParams);
            return result;
        }

        /**
         * Stores size, file count and folder count for the folder delete confirmation. A parse
         * failure keeps the previous values.
         */
        @Override
        public void onPostExecute(String s) {
            if (s != null && !s.equals("")) {
                try {
                    JSONObject object = new JSONObject(s);
                    fileSize = object.getLong("DosyaBoyutu");
                    formattedSize = Functions.getInstance(getActivity()).getStringSizeLengthFile(fileSize);
                    fileCount = object.getString("DosyaSayisi");
                    folderCount = object.getString("KlasorSayisi");

                } catch (JSONException e) {
                }
            }
            progress.DismissCircularProgress();
        }
    }

    /**
     * Runs a server search for the toolbar query. The request is built in the constructor from the
     * switch states at that moment, and results replace Viewed under a new search id.
     */
    public class AdvancedSearchTask extends AsyncTask {
        public String RequestParams;
        public boolean includeFiles;
        public boolean includeFolders;
        public String arama_id = UUID.randomUUID().toString();
        public String folderScope = "0";
        public CircularProgress progress;

        public AdvancedSearchTask(final CharSequence s) {
            MainActivity.toolbar_title.setText(fragment_activity.getString(R.string.search_results));

            // The scope starts as "0", becomes currentFolder with the current-folder switch on,
            // and becomes the private folder at the top level. The top-level rule wins because it
            // is applied last.
            if (currentFolderFilterSwitch.isChecked()) {
                if (currentFolder != null) {
                    folderScope = currentFolder.getId();
                }
            }

            if (current_dir_name_stack.size() < 2) {
                folderScope = ozelKlasorId;

            }
            if (fragment_activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
            {
                // Field order: ticket, user, query, all types, any date, active, deleted, images,
                // audio, false, scope, search id, false, false, exif, archives. Both branches
                // build the same string.
                RequestParams = wholeTicket + "~" + kullaniciId + "~" + s + "~" + allTypesSwitch.isChecked() + "~" + anyDateSwitch.isChecked() + "~" + filterActiveSwitch.isChecked() + "~" + deletedFilterSwitch.isChecked() + "~" + includeImages.isChecked() + "~" + audioSwitch.isChecked() + "~" + false + "~" + folderScope + "~" + arama_id + "~" + false + "~" + false + "~" + exifFilterSwitch.isChecked() + "~" + archivesSwitch.isChecked();
            } else {
                RequestParams = wholeTicket + "~" + kullaniciId + "~" + s + "~" + allTypesSwitch.isChecked() + "~" + anyDateSwitch.isChecked() + "~" + filterActiveSwitch.isChecked() + "~" + deletedFilterSwitch.isChecked() + "~" + includeImages.isChecked() + "~" + audioSwitch.isChecked() + "~" + false + "~" + folderScope + "~" + arama_id + "~" + false + "~" + false + "~" + exifFilterSwitch.isChecked() + "~" + archivesSwitch.isChecked();
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getGelismisArama(), RequestParams);

            Viewed = ConvertTypes.getInstance().ParseJsonForGelismisArama(getActivity(), result, arama_id, includeFiles, includeFolders, "Fragment_Folders", instance);
            return "";
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute((String) o);
            searchView.clearFocus();
            icerikKontrol();

            folderListAdapter.dataChanged(Viewed, arama_id);
            recyclerView.setAdapter(folderListAdapter);
            progress.DismissCircularProgress();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(fragment_activity);
            progress.ShowCircularProgress();
            Viewed = new ArrayList<>();
            ViewedFiles = new ArrayList<>();
            ViewedImageFiles = new ArrayList<>();
            this.includeFiles = allTypesSwitch.isChecked();
            this.includeFolders = anyDateSwitch.isChecked();

        }
    }

    /**
     * Called by DosyaYukleTask with the resolved paths and the number of items originally
     * requested.
     */
    public interface DosyaYukleListener {
        void onFinish(ArrayList<String> selectedFiles, int selectedFileCount);
    }
}
