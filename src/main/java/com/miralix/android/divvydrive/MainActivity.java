package com.miralix.android.divvydrive;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.Kota;
import com.miralix.android.divvydrive.Bildirimler_Sayfasi.Notification;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKullanicisi;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKlasorKurumIciPaylasim;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.RootFragment1;
import com.miralix.android.divvydrive.Gecmis_Sayfasi.Fragment_GecmisListesi;
import com.miralix.android.divvydrive.Hatali_Giris.HataliGirisFragment;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.KullaniciOdemeBilgileriOzetGetirFragment;
import com.miralix.android.divvydrive.Linkler_Sayfasi.Fragment_LinkListesi;
import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadTargetFolderType;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.NewUploadManager.UI.UploadScreenDialog;
import com.miralix.android.divvydrive.NewUploadManager.Util.UploadHelper;
import com.miralix.android.divvydrive.Paylasim_Sayfasi.Fragment_BanaPaylasilan;
import com.miralix.android.divvydrive.Sesler_Sayfasi.Fragment_SesFolders;
import com.miralix.android.divvydrive.SilinenDosyalar_Sayfasi.Fragment_SilinenDosyalarListesi;
import com.miralix.android.divvydrive.Utils.BadgeDrawerToggle;
import com.miralix.android.divvydrive.Utils.ExpandedMenuModel;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Videolar_Sayfasi.Fragment_VideoFolders;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static List<clsMailKullanicisi> mailKullanicisiList = new ArrayList<>();
    public static clsMailKullanicisi mailKullanicisi = null;
    public static boolean yuklemeDurdurulduMu = false;
    public static boolean paketHesapApiLoginiAktifMi = true;
    public static boolean paketHesapSecimiAktifMi = true;
    public static boolean pobKartIslemleriAktifMi = true;

    public RootFragment1 sharedGroupsFragment;
    public static final int CAMERA_PIC_REQUEST = 2;
    public static final int CAMERA_VID_REQUEST = 3;
    public static final int LOAD_IMG = 1;
    public static final int SCAN_REQUEST = 4;
    public static final int MEDYA_VIEWER_REQUEST = 666;
    public static final int PERMISSIONS_REQUEST_DOWNLOAD = 105;
    /**
     * This is the selected menu id that InitializeValues and setToolbar switch on; it starts at
     * the wall page.
     */
    static public int id = R.id.nav_duvarim;
    public static Notification notification;
    public static MainActivity instance;
    public static boolean isExit = false;
    public static final String INTENT_DATA_NAME = "MainActivityIntentData";
    public static TextView cancel_upload;
    public static boolean external_permission;
    public String file_path;

    public static String paylasimTitle = "Paylaşım";
    public static Boolean divvyMailIsVısıble;
    /**
     * This chained assignment sets both divvyMailIsVısıble and resumeControlNotificationIcon to
     * FALSE.
     */
    public static Boolean resumeControlNotificationIcon = divvyMailIsVısıble = Boolean.FALSE;
    public static boolean isOnFileList;
    public static boolean isSearchOnBack;
    public static ProgressBar pb;
    public static TextView pb_textview;
    public static TextView pb_percent_textview;
    public static TextView pb_size_textview;
    public static TextView pb_speed;
    public static LinearLayout bottom_sheet;
    public static BottomSheetBehavior sheetBehavior;
    public static Dialog uploadLayoutDialog;
    public static ProgressBar uploadProgressBar;
    public static TextView uploadPercentText, uploadSizeText;

    public static RelativeLayout uploadFooterLayout;
    public static LinearLayout uploadLayoutContainer;
    public static String uploadSelectedFolderID;
    public static File_Folder ortakKlasorRoot;
    public static UploadLayoutListener uploadLayoutListener;
    public static UploadTargetFolderType uploadHedefKlasorTipi;
    public static DialogInterface.OnShowListener showListener;
    public static Kota kota;
    public static String kurum_id;
    public static NavigationView navigationView;
    public static BottomNavigationView bottomNavigationView;
    public static RelativeLayout toolbar_filter;
    public static RelativeLayout toolbar_search;
    public static TextView toolbar_title;
    public static ImageView toolbar_readonlyIcon;
    public static ImageView toolbar_search_icon;
    public static ImageView toolbar_notification_icon;
    public static TextView toolbar_notification_count;
    public static Toolbar toolbar;
    public static ImageView toolbar_shortcut_icon;
    public static DrawerLayout mDrawerLayout;
    public static FloatingActionButton fab;
    public static RelativeLayout icon_relative, only_search_releative;
    public static SearchView toolbar_searchview;
    public static boolean uygulamaIzniMi=false;
    public static boolean previzyonLinkiAcikMi=false;
    public static int bildirim_total = 0;
    public static MenuItem current_menu_item;
    // Fragment İşlemeleri
    public static Fragment current_fragment;
    public static boolean temaDegisimiMi = false;
    public static boolean temaDegisimiMiFragmentKontrol = false;
    public static String action;
    // Toolbar işlemleri
    public static TextView sirala_tw;
    public static ImageView toolbar_close_icon, archive_search_icon;
    // Nav Drawer
    public static BadgeDrawerToggle mDrawerToggle;
    public KullaniciOdemeBilgileriOzetGetirFragment paymentSummaryFragment;
    public static clsKlasorKurumIciPaylasim kurumIciPaylasimYetkileri;
    public static boolean ticketIsDeleted = true;
    public static boolean video_ses_view;

    public ImageView userIcon, darkModeIcon;
    public TextView download_progress_percent, download_progress_size;
    public TextView fullNameView, titleView;
    public ProgressBar progressBar;
    public static ImageView upload_cancel, upload_play, upload_pause;
    public static TextView upload_message, upload_message_file_name;
    public View headerView;
    public static boolean kisayolSayfasiMi = false;
    public static WifiManager wifiManager;
    public IDASRestInterface restInterface;
    public Sneaker sneaker;
    public MenuItem selectedMenuItem;
    public String currentText = "";
    public ExpandableListView expandableListView;
    public List<ExpandedMenuModel> listDataHeader;
    public HashMap<ExpandedMenuModel, List<String>> listDataChild;
    public BroadcastReceiver broadcastReceiver;

    // Wifi durumuna göre bekleyen yüklemeleri devam ettirir ya da tüm yüklemeleri durdurur
    public BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int wifiStateExtra = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_UNKNOWN);

            switch (wifiStateExtra) {
                case WifiManager.WIFI_STATE_ENABLED:
                    // Called only for its side effect before the static pending-file check below;
                    // the returned instance is not used.
                    UploadController.getInstance(DivvyDriveApp.getContext());
                    if (UploadController.getBekleyenDosyaVarMi().size() > 0) {
                        // The in-progress flag is set before the service starts, and the dialog is
                        // shown only when at least one file is waiting.
                        UploadService.yuklemeDevamEdiyorMu = true;
                        UploadHelper.getInstance().startUploadService(MainActivity.this);
                        UploadScreenDialog.getInstance().show(MainActivity.this, false);
                    }
                    break;

                case WifiManager.WIFI_STATE_DISABLING:
                    // A failure while hiding the dialog is swallowed so that all uploads are still
                    // stopped below.
                    try {
                        UploadScreenDialog.getInstance().hideDialog();
                    } catch (Exception ex) {
                    }

                    UploadController.TumYuklemeleriDurdur();
                    break;
            }
        }
    };

    // Uyarıya tıklanınca hatalı giriş sayfasını açar
    public Sneaker.SneakerListener sneakerListener = new Sneaker.SneakerListener() {
        @Override
        public void onButtonClick(com.irozon.sneaker.Sneaker sneaker) {
            // The title is set before commit, so it is already in place when the incorrect-entry
            // page appears.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            fab.hide();
            transaction.replace(R.id.content_frame, new HataliGirisFragment());
            setToolbar(getString(R.string.incorrect_entry_all));
            transaction.commit();
            sneaker.hide();
        }
    };

    // Common
    public Dialog dialog;
    public RootFragment1 currentFragment;
    public ImageView qrCodeImage;
    public Bitmap qrBitmap;

    public SharedPreferences darkModePreferences;
    public String currentTimeStamp, uploaded_file_name, outputFile, kayitAdi;

    public SimpleDateFormat dateFormat;
    public java.io.File directory;
    public java.io.File from;
    public java.io.File mediaFile = null;

    /**
     * The root flags of the shared screens are reset first. The bottom bar is then synced to the
     * static id, and bottomNavigationView must already be set.
     */
    public static void InitializeValues() {
        // Ortak ekranların root sayfaları belirlenir.
        Fragment_VideoFolders.root_video_fragment = false;
        Fragment_SesFolders.root_audio_fragment = false;
        Fragment_SilinenDosyalarListesi.root_deleted_fragment = false;
        Fragment_GecmisListesi.root_past_fragment = false;
        Fragment_BanaPaylasilan.root_shared_fragment = false;
        Fragment_LinkListesi.root_link_fragment = false;

        // Every bottom item is unchecked first, so at most one stays checked after the switch. An
        // id that matches no case leaves none checked, and kisayollar_empty is never checked again
        // here.
        bottomNavigationView.getMenu().findItem(R.id.duvarim).setChecked(false);
        bottomNavigationView.getMenu().findItem(R.id.medyalar).setChecked(false);
        bottomNavigationView.getMenu().findItem(R.id.sifreler).setChecked(false);
        bottomNavigationView.getMenu().findItem(R.id.kisayollar).setChecked(false);
        bottomNavigationView.getMenu().findItem(R.id.kisayollar_empty).setChecked(false);
        switch (id) {
            case R.id.nav_duvarim:
                bottomNavigationView.getMenu().findItem(R.id.duvarim).setChecked(true);
                break;
            // Photos, videos and sounds all share the single media tab.
            case R.id.nav_fotograflar:
                bottomNavigationView.getMenu().findItem(R.id.medyalar).setChecked(true);
                break;
            case R.id.nav_videolar:
                bottomNavigationView.getMenu().findItem(R.id.medyalar).setChecked(true);
                break;
            case R.id.nav_sesler:
                bottomNavigationView.getMenu().findItem(R.id.medyalar).setChecked(true);
                break;
            case R.id.divvy_key_chain:
                bottomNavigationView.getMenu().findItem(R.id.sifreler).setChecked(true);
                break;
            case R.id.kisayollar:
                bottomNavigationView.getMenu().findItem(R.id.kisayollar).setChecked(true);
                break;
        }
    }

    public static void Update_Folders_Case() {
        Fragment_Folders.main_id_list.clear();
        // This is the same "-1" value that setToolbar tests together with menuSecim to pick the
        // shared-folders title.
        Fragment_Folders.selectedFolderID = "-1";
    }

    public static void clearToolbar() {
        // clearToolbar and refreshToolbar keep this flag matched to whether the toolbar icons are
        // showing.
        resumeControlNotificationIcon = false;
        toolbar_search_icon.setVisibility(View.GONE);
        toolbar_notification_icon.setVisibility(View.GONE);
        toolbar_notification_count.setVisibility(View.GONE);
        toolbar_shortcut_icon.setVisibility(View.GONE);
        // The 150 px right padding keeps the title clear of the space where the hidden icons sat.
        toolbar_title.setPadding(0, 0, 150, 0);
    }

    public static Intent shareLinkIntent(Context con, String excludedComponent, String shareLink) {
        String sharedBody =
                con.getString(R.string.previzyon_linkiniz_olusturuldu) + "\n" + "\n" + shareLink;

        // Create the new Intent using the 'Send' action.
        Intent share =
                new Intent(Intent.ACTION_SEND)
                        .setType("text/plain");

        List<ResolveInfo> resInfo;
        PackageManager pm = con.getPackageManager();
        resInfo = pm.queryIntentActivities(share, 0);

        int resInfoSize = resInfo.size();
        // With no app able to handle plain-text sends, the caller gets null instead of a chooser.
        if (resInfoSize == 0) return null;

        // We now have an Intent, list of ResolveInfo objects, and the
        // shared items The next step is to make a list of
        // LabeledIntent objects. A LabeledIntent is an
        // Intent that can specify a custom label and icon for the
        // matching ResolveInfo.
        List<LabeledIntent> intentList =
                new ArrayList<LabeledIntent>(resInfoSize);

        for (int i = 0; i < resInfoSize; i++) {
            // Extract the label, append it, and repackage it in a LabeledIntent
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;

            // Configure the labeled intent to have the original intent,
            // but overridden with the stripped down information
            if (!excludedComponent.equals(packageName)) {
                LabeledIntent lir =
                        new LabeledIntent(packageName, ri.loadLabel(pm), ri.getIconResource());
                lir.setAction(Intent.ACTION_SEND)
                        .setPackage(packageName)
                        .setComponent(new ComponentName(packageName, ri.activityInfo.name))
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, sharedBody);
                intentList.add(lir);
            }
        }

        // Create the chooser Intent, specifying the title and the list of
        // extra labeled Intents
        Intent chooserIntent = Intent.createChooser(intentList.remove(0),
                con.getString(R.string.share_link_intent_title));
        int labeledIntentListSize = intentList.size();

        // Verilen LabeledIntent dizisini ekler
        if (labeledIntentListSize > 0)
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    intentList.toArray(new Parcelable[labeledIntentListSize]));

        return chooserIntent;
    }

    public static void hideUploadLayout() {
        // hide keeps the dialog instance so the show methods can display it again; it is not
        // dismissed.
        uploadLayoutDialog.hide();
    }

    public static void initReadonlyState() {
        // kurum_id must be set before this runs. Only this one kurum_id switches between the
        // filter and the read-only icon, and any other value leaves both views as they are.
        if (kurum_id.equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            // The read-only icon replaces the filter only when user info is loaded and the account
            // is marked as frozen.
            if (DivvyDriveApp.klncBilgileri != null &&
                    DivvyDriveApp.klncBilgileri.isHesapDondurulduMu()) {
                toolbar_filter.setVisibility(View.INVISIBLE);
                toolbar_readonlyIcon.setVisibility(View.VISIBLE);
            }
            else {
                toolbar_filter.setVisibility(View.VISIBLE);
                toolbar_readonlyIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static void refreshToolbar() {
        resumeControlNotificationIcon = true;
        // Any exception skips the remaining visibility changes without being reported.
        try {
            toolbar_search_icon.setVisibility(View.VISIBLE);
            toolbar_notification_icon.setVisibility(View.VISIBLE);
            // The badge is shown again only when it has a count text; an empty badge stays hidden.
            if (toolbar_notification_count != null && !toolbar_notification_count.getText().equals(""))
                toolbar_notification_count.setVisibility(View.VISIBLE);
            toolbar_shortcut_icon.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
        }
    }

    public static void setToolbar(String CustomTitle) {
        // A null title means the title is worked out from the current folder state rather than
        // passed in.
        if (CustomTitle == null) {
            try {
                if (Fragment_Folders.selectedFolderID.equals("-1") && Fragment_Folders.menuSecim.equals("Ortak"))
                    toolbar_title.setText("Ortak Klasörler");
                else {
                    // Şifreler ve fotoğraflar sayfalarında ve Duvar dışındaki menülerde başlık güncellenmez.
                    if (id != R.id.sifreler &&
                            id != -1 &&
                            id != R.id.nav_fotograflar &&
                            Fragment_Folders.menuSecim.equals("Duvar")) {
                        // The default files title is written only at the top level, when the
                        // folder id list is missing or has fewer than two entries. Deeper folders
                        // keep the title they already have.
                        if (Fragment_Folders.main_id_list == null || Fragment_Folders.main_id_list.size() < 2) {
                            if (kurum_id.equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
                                toolbar_title.setText(DivvyDriveApp.getContext().getString(R.string.menu_files_dijitalkasa));
                            else if (kurum_id.equals("E11F1C74-0F53-425D-8398-783D9D52A094"))
                                toolbar_title.setText(DivvyDriveApp.getContext().getString(R.string.say_drive_documents));
                            else if (kurum_id.equals("CA1E3A11-735B-4A30-87F9-8FC5D8E04B42"))
                                toolbar_title.setText(DivvyDriveApp.getContext().getString(R.string.menu_files_ttbulut));
                            else
                                toolbar_title.setText(DivvyDriveApp.getContext().getString(R.string.menu_files));
                        }
                    }
                }
            } catch (Exception ex) {
            }
            // These resets sit outside the try, so they run even when working out the title threw.
            icon_relative.setVisibility(View.VISIBLE);
            only_search_releative.setVisibility(View.GONE);
            toolbar_close_icon.setVisibility(View.GONE);
            archive_search_icon.setVisibility(View.GONE);

            initReadonlyState();
        } else if (CustomTitle.contains("ÖZEL DOSYA")) {
            toolbar_searchview.setQuery("", false);
        } else {
            // An exception here can leave the search cleared with the title not yet set.
            try {
                toolbar_searchview.setQuery("", false);
                icon_relative.setVisibility(View.VISIBLE);
                only_search_releative.setVisibility(View.GONE);
                toolbar_close_icon.setVisibility(View.GONE);
                archive_search_icon.setVisibility(View.GONE);
                toolbar_title.setText(CustomTitle);
            } catch (Exception ex) {
            }
        }
    }

    public static void showUploadLayout(clsKlasorKurumIciPaylasim _kurumIciPaylasimYetkileri, String selectedFolderId, UploadTargetFolderType _uploadHedefKlasorTipi, UploadLayoutListener listener) {
        // The target folder, permissions and listener are stored before the dialog is shown, so
        // code reading these statics during show sees the new values.
        uploadSelectedFolderID = selectedFolderId;
        kurumIciPaylasimYetkileri = _kurumIciPaylasimYetkileri;
        uploadLayoutListener = listener;
        uploadHedefKlasorTipi = _uploadHedefKlasorTipi;

        uploadLayoutDialog.show();
    }

    public static void showUploadLayoutMain(File_Folder _ortakKlasorRoot, String selectedFolderId, UploadTargetFolderType _uploadHedefKlasorTipi, UploadLayoutListener listener) {
        uploadSelectedFolderID = selectedFolderId;
        ortakKlasorRoot = _ortakKlasorRoot;
        uploadLayoutListener = listener;
        uploadHedefKlasorTipi = _uploadHedefKlasorTipi;

        // The show listener is attached only here, and the dialog keeps it afterwards, so a later
        // showUploadLayout call still triggers it.
        if (showListener != null)
            uploadLayoutDialog.setOnShowListener(showListener);

        uploadLayoutDialog.show();
    }

    public interface UploadLayoutListener {
        void onAddFolderClickListener();
    }
}
