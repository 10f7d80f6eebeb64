/*
 * Runs the app's main screen: a navigation drawer and a bottom bar swap fragments into
 * content_frame. The toolbar, an upload chooser dialog and an upload progress dialog are built
 * once in onCreate and kept in static fields that other classes read and change directly. The
 * static id records the page on show and steers bottom-bar checks, toolbar titles, back handling
 * and whether onPause shows the lock screen. Uploads run through shared state: showUploadLayout or
 * showUploadLayoutMain store the target folder and its rights, and the chooser's rows check them
 * and start pickers, recorders or the contact export. Results come back through onActivityResult,
 * onRequestPermissionsResult or background tasks and go on to UploadController and
 * UploadStartController, while other nested AsyncTasks fetch settings, the last failed login,
 * quota, unread notifications and mail accounts.
 */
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
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import androidmads.library.qrgenearator.QRGEncoder;
import androidx.core.content.ContextCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.Fragment_Note;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyalarFragment;
import com.miralix.android.divvydrive.Model.paramLinkIDIcinOzelTicketOlustur;
import com.miralix.android.divvydrive.Model.paramLinkIDIcinOzelTicketOlusturResponse;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SfrlrFragment;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.VoiceRecordDialog.VoiceRecordDialog;
import java.io.File;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.res.Configuration;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDelegate;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.NoteEditActivity;
import com.miralix.android.divvydrive.Model.EnumDarkMode;
import com.miralix.android.divvydrive.Senkrnonizasyon.Receivers.UploadContactReceiver;
import com.miralix.android.divvydrive.Senkrnonizasyon.Receivers.UploadMediaReceiver;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SfrBlglrDialog;
import com.miralix.android.divvydrive.Utils.UploadStartController;
import com.miralix.android.divvydrive.Utils.WifiAndMobileDataDetector;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;
import android.app.NotificationManager;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import com.miralix.android.divvydrive.Kisayollar_Sayfasi.UserDeckFragment;
import com.miralix.android.divvydrive.Scanner.CameraActivity;
import com.miralix.android.divvydrive.Senkrnonizasyon.Controllers.SynchronizationController;
import com.miralix.android.divvydrive.Utils.AppCustomization;
import com.pddstudio.preferences.encrypted.EncryptedPreferences.EncryptedEditor;
import java.util.Date;
import helpers.DialogWindowHelper;
import ui.listeners.TextMatcher;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.ImageKlasorListesiAdapter;
import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.fragments.PublicFoldersFragment;
import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.fragments.SubPublicFoldersFragment;
import com.miralix.android.divvydrive.Videolar_Sayfasi.VideoKlasorListesiAdapter;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import androidx.core.view.GravityCompat;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.RootFragment12;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.SettingsFragment;
import com.miralix.android.divvydrive.Bildirimler_Sayfasi.BildirimlerFragment;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.MusteriHesaplari_Fragment;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.PaketBilgisi_Fragment;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.Utils.ExpandableListAdapter;
import com.miralix.android.divvydrive.Utils.ThemeSettings;
import androidx.core.app.NotificationManagerCompat;
import com.miralix.android.divvydrive.App_Lock_Page.AppLockInfo;
import com.miralix.android.divvydrive.App_Lock_Page.LockScreenFragment;
import com.miralix.android.divvydrive.Arsiv.ArsivGruplari.ArsivGruplariFragment;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Hakkinda_Fragment;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Yardim_Fragment;
import com.miralix.android.divvydrive.Belgeler.BelgelerMainMenu;
import com.miralix.android.divvydrive.DivvyMail.ui.MailHesaplariFragment;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.RootFragment2;
import com.miralix.android.divvydrive.Gecmis_Sayfasi.RootFragment8;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginController;
import com.miralix.android.divvydrive.PaylasilanKlasorler.PaylasilanKlasorlerFragment;
import com.miralix.android.divvydrive.Paylasim_Menusu.PaylasimMainMenu;
import com.miralix.android.divvydrive.Sesler_Sayfasi.RootFragment4;
import com.miralix.android.divvydrive.SilinenDosyalar_Sayfasi.RootFragment10;
import com.miralix.android.divvydrive.Tahta.TahtaMainActivity;
import com.miralix.android.divvydrive.Users_Groups.UserGroupsFragment;
import com.miralix.android.divvydrive.Videolar_Sayfasi.RootFragment3;
import com.miralix.android.divvydrive.u130ndirilenler_Sayfasu131.DownloadFragment;
import android.os.AsyncTask;
import android.text.TextUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.LockPassword_Fragment;
import com.miralix.android.divvydrive.Hatali_Giris.clsHataliGiris;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreClass;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.clsParam.clsAyarlariGetirResponse;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.widget.Toast;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.DivvyMail.ui.NewMailFragment;
import com.miralix.android.divvydrive.Utils.CustomCircularDialogClass;
import query.TicketParamBuilder;
import textutil.TextJoiner;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Registered as the drawer's item listener in onCreate, so every drawer tap lands in
 * onNavigationItemSelected. Most fields are static and are read and written directly by other
 * classes, so those classes see the views of the most recently created instance.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Filled by MailHesaplariGetirTask: each run replaces this list with a new one and sets
     * mailKullanicisi to the chosen account, and its onPostExecute then hands both to
     * NewMailFragment.
     */
    public static List<clsMailKullanicisi> mailKullanicisiList = new ArrayList<>();
    public static clsMailKullanicisi mailKullanicisi = null;
    /**
     * Checked before an upload starts in uploadVoiceRecord and StorePhoneContact. When true, it is
     * cleared and UploadService's durdurulacaklar and iptalEdilecekler lists are replaced by new
     * empty lists before the service is started.
     */
    public static boolean yuklemeDurdurulduMu = false;
    public static boolean paketHesapApiLoginiAktifMi = true;
    /**
     * Only consulted for the B0A6502F kurum_id in onCreate: when true, the payment summary
     * fragment is built and the yukselt_img image gets its click handler.
     */
    public static boolean paketHesapSecimiAktifMi = true;
    public static boolean pobKartIslemleriAktifMi = true;

    public RootFragment1 sharedGroupsFragment;
    /**
     * Request codes for activities started elsewhere; onActivityResult forwards every code
     * untouched to UploadStartController, so these values must match what that controller expects.
     */
    public static final int CAMERA_PIC_REQUEST = 2;
    public static final int CAMERA_VID_REQUEST = 3;
    public static final int LOAD_IMG = 1;
    public static final int SCAN_REQUEST = 4;
    public static final int MEDYA_VIEWER_REQUEST = 666;
    /**
     * Equals 105, the permission case in onRequestPermissionsResult that continues a download
     * through Fragment_Folders.instance.initDosyaIndir.
     */
    public static final int PERMISSIONS_REQUEST_DOWNLOAD = 105;
    /**
     * Menu id of the page on show, shared across classes. InitializeValues maps it to a checked
     * bottom item, setToolbar and onBackPressed branch on it, and onPause skips the app lock for
     * R.id.sifreler when the key-chain lock is on. Pages without a drawer id set it to -1. Being
     * static, this initializer runs once per process, so onCreate resets it to R.id.nav_duvarim
     * itself.
     */
    static public int id = R.id.nav_duvarim;
    public static Notification notification;
    /**
     * Set in onCreate right after super.onCreate. The note-save callbacks in
     * UploadDialogClickListener call instance.openNoteFragment through it, and a newer
     * MainActivity overwrites it.
     */
    public static MainActivity instance;
    /**
     * Set true just before the logout path leaves, so the onPause that follows does not put the
     * lock screen over the closing activity.
     */
    public static boolean isExit = false;
    public static final String INTENT_DATA_NAME = "MainActivityIntentData";
    public static TextView cancel_upload;
    public static boolean external_permission;
    public String file_path;

    public static String paylasimTitle = "Paylaşım";
    public static Boolean divvyMailIsVısıble;
    /**
     * Chained assignment: divvyMailIsVısıble and resumeControlNotificationIcon both start as
     * Boolean.FALSE. clearToolbar sets resumeControlNotificationIcon false and refreshToolbar sets
     * it true; DivvyMailSetVisibilty overwrites divvyMailIsVısıble, which
     * UploadDialogClickListener later unboxes.
     */
    public static Boolean resumeControlNotificationIcon = divvyMailIsVısıble = Boolean.FALSE;
    public static boolean isOnFileList;
    public static boolean isSearchOnBack;
    /**
     * Views inside the upload_progress_layout dialog, bound by initProgressDialog; they stay null
     * until that runs in onCreate.
     */
    public static ProgressBar pb;
    public static TextView pb_textview;
    public static TextView pb_percent_textview;
    public static TextView pb_size_textview;
    public static TextView pb_speed;
    public static LinearLayout bottom_sheet;
    /**
     * Bound by initBottomSheetBehavior to the bottom_sheet view.
     */
    public static BottomSheetBehavior sheetBehavior;
    /**
     * Full-screen upload chooser built in initUploadLayout. uploadDialog points at this same
     * object, so both names share one window, one set of row handlers and one dismiss listener.
     */
    public static Dialog uploadLayoutDialog;
    public static ProgressBar uploadProgressBar;
    public static TextView uploadPercentText, uploadSizeText;

    public static RelativeLayout uploadFooterLayout;
    public static LinearLayout uploadLayoutContainer;
    /**
     * Upload target set by showUploadLayout or showUploadLayoutMain and read later, when the
     * picked file comes back: onActivityResult passes uploadSelectedFolderID and
     * uploadHedefKlasorTipi to UploadStartController, and StorePhoneContact uploads the contact
     * file to the same folder.
     */
    public static String uploadSelectedFolderID;
    /**
     * Rights source for uploads into a File_Folder; only showUploadLayoutMain assigns it, and the
     * chooser's rows check its getKlasorYetkileri() after kurumIciPaylasimYetkileri.
     */
    public static File_Folder ortakKlasorRoot;
    /**
     * Callback for the add-folder row; the chooser's dismiss listener sets it back to null, and
     * each showUploadLayout call sets it again.
     */
    public static UploadLayoutListener uploadLayoutListener;
    public static UploadTargetFolderType uploadHedefKlasorTipi;
    /**
     * Built by AyarlariGetir.onPostExecute, so it stays null until that background fetch finishes;
     * showUploadLayoutMain attaches it only when it is non-null.
     */
    public static DialogInterface.OnShowListener showListener;
    /**
     * Replaced from a background thread by GetQuotaInfo.doInBackground and read on the UI thread
     * by kotaBilgileriGuncelle and GetQuotaInfo.onPostExecute.
     */
    public static Kota kota;
    /**
     * Copied from R.string.kurum_id in onCreate. setToolbar and initReadonlyState call equals on
     * it, so they must not run before onCreate assigns it; with a null value initReadonlyState
     * throws NullPointerException.
     */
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
    /**
     * Raised while a permission prompt is up, so the onPause caused by the system dialog skips the
     * lock screen; cleared when the permissions turn out to be granted already and at the end of
     * onActivityResult.
     */
    public static boolean uygulamaIzniMi=false;
    /**
     * Written by AyarlariGetir from the server's LinkProvizyonGorunsunMu value and read each time
     * the upload chooser is shown through showListener.
     */
    public static boolean previzyonLinkiAcikMi=false;
    /**
     * Written on a background thread by NotificationCountLoader with the unread count, or 0 when
     * the response is not JSON holding that key.
     */
    public static int bildirim_total = 0;
    /**
     * Last drawer item tapped; onBackPressed copies its title back into toolbar_title for pages
     * that have no back handling of their own.
     */
    public static MenuItem current_menu_item;
    // Fragment İşlemeleri
    public static Fragment current_fragment;
    /**
     * Set true by the dark-mode icon click before changeDarkMode, so the onPause caused by the
     * night-mode switch does not show the lock screen; onResume clears it.
     */
    public static boolean temaDegisimiMi = false;
    /**
     * Set true at the end of changeDarkMode and not cleared anywhere in this class.
     */
    public static boolean temaDegisimiMiFragmentKontrol = false;
    public static String action;
    // Toolbar işlemleri
    public static TextView sirala_tw;
    /**
     * Both belong to the search row; setToolbar hides them whenever it restores the icon row, and
     * the search icon's click shows archive_search_icon again for kurum_id values other than
     * B0A6502F.
     */
    public static ImageView toolbar_close_icon, archive_search_icon;
    // Nav Drawer
    public static BadgeDrawerToggle mDrawerToggle;
    public KullaniciOdemeBilgileriOzetGetirFragment paymentSummaryFragment;
    /**
     * Folder rights handed in by showUploadLayout; null makes the chooser's rows skip this check.
     * Its isDosyaEkleme gates voice and contact uploads, its isKlasorEkleme gates folder creation.
     */
    public static clsKlasorKurumIciPaylasim kurumIciPaylasimYetkileri;
    /**
     * Set false before flows that open another screen or chooser (scanner, voice recorder,
     * shortcuts, media, key chain, TahtaMainActivity, share chooser) and true when the bottom
     * Duvar tab is chosen.
     */
    public static boolean ticketIsDeleted = true;
    /**
     * When true, back on the nav_duvarim page pops the fragment back stack, clears this flag and
     * shows the fab instead of walking up folders.
     */
    public static boolean video_ses_view;

    public ImageView userIcon, darkModeIcon;
    public TextView download_progress_percent, download_progress_size;
    public TextView fullNameView, titleView;
    public ProgressBar progressBar;
    /**
     * Controls and labels of the same upload progress dialog, also bound by initProgressDialog.
     */
    public static ImageView upload_cancel, upload_play, upload_pause;
    public static TextView upload_message, upload_message_file_name;
    public View headerView;
    public static boolean kisayolSayfasiMi = false;
    /**
     * System wifi service taken from the application context in onCreate.
     */
    public static WifiManager wifiManager;
    /**
     * Retrofit interface built in onCreate from DASMobileServiceClient;
     * LinkIDIcinOzelTicketOlustur is its only user in this class.
     */
    public IDASRestInterface restInterface;
    /**
     * Created near the end of onCreate. SonHataKaydiGetir is started earlier, but its
     * onPostExecute runs on the main thread and so cannot run before onCreate returns, by which
     * time this is set.
     */
    public Sneaker sneaker;
    public MenuItem selectedMenuItem;
    public String currentText = "";
    public ExpandableListView expandableListView;
    public List<ExpandedMenuModel> listDataHeader;
    public HashMap<ExpandedMenuModel, List<String>> listDataChild;
    public BroadcastReceiver broadcastReceiver;

    // Wifi durumuna göre bekleyen yüklemeleri devam ettirir ya da tüm yüklemeleri durdurur
    public BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        // Registered in onStart and unregistered in onStop, so it reacts only while the activity
        // is started; wifi states other than ENABLED and DISABLING fall through the switch and do
        // nothing.
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without this extra yields WIFI_STATE_UNKNOWN, which matches no case.
            int wifiStateExtra = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_UNKNOWN);

            switch (wifiStateExtra) {
                case WifiManager.WIFI_STATE_ENABLED:
                    // The return value is discarded; the instance is requested before the static
                    // getBekleyenDosyaVarMi query, the same order onCreate uses.
                    UploadController.getInstance(DivvyDriveApp.getContext());
                    // Only when something is pending: the running flag is set before
                    // startUploadService, and the dialog is opened with false, as onCreate does
                    // when an upload is already under way.
                    if (UploadController.getBekleyenDosyaVarMi().size() > 0) {
                        UploadService.yuklemeDevamEdiyorMu = true;
                        UploadHelper.getInstance().startUploadService(MainActivity.this);
                        UploadScreenDialog.getInstance().show(MainActivity.this, false);
                    }
                    break;

                case WifiManager.WIFI_STATE_DISABLING:
                    // hideDialog failures are swallowed so that TumYuklemeleriDurdur still runs
                    // when the dialog was never shown.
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
        // Passed to sneaker.infoError by SonHataKaydiGetir. The page gets the incorrect_entry_all
        // title, the fab is hidden, and the warning closes after the transaction is committed.
        @Override
        public void onButtonClick(com.irozon.sneaker.Sneaker sneaker) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            fab.hide();
            transaction.replace(R.id.content_frame, new HataliGirisFragment());
            setToolbar(getString(R.string.incorrect_entry_all));
            transaction.commit();
            sneaker.hide();
        }
    };
    /**
     * Upload progress dialog from initProgressDialog. OpenContactBackup looks up cancel_upload_tv
     * in it, so initProgressDialog must have run first; several methods declare a local named
     * dialog that shadows this field.
     */
    public static Dialog dialog;
    /**
     * The Duvar RootFragment1 last placed in content_frame; onBackPressed calls
     * getFragment_folders().BackAction() on it to step out of inner folders.
     */
    public RootFragment1 currentFragment;
    public ImageView qrCodeImage;
    public Bitmap qrBitmap;

    /**
     * The "DarkMode" preference file; key dark_mode_state holds an EnumDarkMode value, read and
     * written by changeDarkMode.
     */
    public SharedPreferences darkModePreferences;
    /**
     * currentTimeStamp is overwritten by each getCurrentTimeStamp call; kayitAdi holds the file
     * name of the latest voice recording.
     */
    public String currentTimeStamp, uploaded_file_name, outputFile, kayitAdi;

    public SimpleDateFormat dateFormat;
    public java.io.File directory;
    public java.io.File from;
    public java.io.File mediaFile = null;

    /**
     * Resets the root flags of six list fragments to false, unchecks the five bottom items, then
     * checks the one matching id. Any id not listed below, including -1, leaves all five
     * unchecked; when the call comes from the bottom bar's own listener, the bar then marks the
     * tapped item itself because that listener returns true. Needs bottomNavigationView, so it
     * works only after initBottomNavigationView.
     */
    public static void InitializeValues() {
        // Ortak ekranların root sayfaları belirlenir.
        Fragment_VideoFolders.root_video_fragment = false;
        Fragment_SesFolders.root_audio_fragment = false;
        Fragment_SilinenDosyalarListesi.root_deleted_fragment = false;
        Fragment_GecmisListesi.root_past_fragment = false;
        Fragment_BanaPaylasilan.root_shared_fragment = false;
        Fragment_LinkListesi.root_link_fragment = false;

        bottomNavigationView.getMenu().findItem(R.id.duvarim).setChecked(false);
        bottomNavigationView.getMenu().findItem(R.id.medyalar).setChecked(false);
        bottomNavigationView.getMenu().findItem(R.id.sifreler).setChecked(false);
        bottomNavigationView.getMenu().findItem(R.id.kisayollar).setChecked(false);
        bottomNavigationView.getMenu().findItem(R.id.kisayollar_empty).setChecked(false);
        // nav_duvarim checks duvarim; nav_fotograflar, nav_videolar and nav_sesler check medyalar;
        // divvy_key_chain checks sifreler; kisayollar checks kisayollar. Example: after the drawer
        // picks nav_videolar, only medyalar ends up checked, so the bottom bar marks media while
        // that drawer page is open.
        switch (id) {
            case R.id.nav_duvarim:
                bottomNavigationView.getMenu().findItem(R.id.duvarim).setChecked(true);
                break;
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

    /**
     * Returns folder navigation to its root: the breadcrumb id list is emptied and
     * selectedFolderID set to "-1", the value setToolbar and onBackPressed treat as the top level.
     */
    public static void Update_Folders_Case() {
        Fragment_Folders.main_id_list.clear();
        Fragment_Folders.selectedFolderID = "-1";
    }

    /**
     * Used after setToolbar(title) on pages that drop the search, notification and shortcut
     * actions: hides those icons and the count, and gives the title 150 px of right padding.
     * refreshToolbar makes the icons visible again but leaves this padding as it is.
     */
    public static void clearToolbar() {
        resumeControlNotificationIcon = false;
        toolbar_search_icon.setVisibility(View.GONE);
        toolbar_notification_icon.setVisibility(View.GONE);
        toolbar_notification_count.setVisibility(View.GONE);
        toolbar_shortcut_icon.setVisibility(View.GONE);
        toolbar_title.setPadding(0, 0, 150, 0);
    }

    /**
     * Builds a chooser for sending shareLink as plain text, leaving out the app whose package
     * equals excludedComponent; callers here pass their own package. Each ACTION_SEND handler
     * becomes a LabeledIntent with its own label and icon and an explicit component, so the
     * chooser lists exactly these targets.
     */
    public static Intent shareLinkIntent(Context con, String excludedComponent, String shareLink) {
        // Message body: the previzyon_linkiniz_olusturuldu text, a blank line, then the link.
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
        // With no app handling text/plain the method returns null instead of an empty chooser.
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
            // Every handler whose package differs from excludedComponent is kept; at least one
            // must remain, because the chooser step removes element 0 of this list.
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
        // The first labeled intent was removed to become the chooser's main target; the rest go in
        // as EXTRA_INITIAL_INTENTS. Example: three handlers with one excluded leave two entries,
        // one becomes the target and one initial intent remains. If every handler had been
        // excluded, remove(0) throws IndexOutOfBoundsException.
        int labeledIntentListSize = intentList.size();

        // Verilen LabeledIntent dizisini ekler
        if (labeledIntentListSize > 0)
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    intentList.toArray(new Parcelable[labeledIntentListSize]));

        return chooserIntent;
    }

    /**
     * Uses hide rather than dismiss, so the dialog's dismiss listener does not run and
     * uploadLayoutListener stays set; a later show reuses the same dialog.
     */
    public static void hideUploadLayout() {
        uploadLayoutDialog.hide();
    }

    /**
     * Only for the B0A6502F kurum_id: when klncBilgileri exists and isHesapDondurulduMu() is true,
     * the filter row is hidden and the read-only icon shown; otherwise the reverse. Other kurum_id
     * values leave both views as they are.
     */
    public static void initReadonlyState() {
        if (kurum_id.equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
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

    /**
     * Restores the icons clearToolbar hid. The count badge reappears only when it already holds
     * text; exceptions, such as views not yet bound, are swallowed.
     */
    public static void refreshToolbar() {
        resumeControlNotificationIcon = true;
        try {
            toolbar_search_icon.setVisibility(View.VISIBLE);
            toolbar_notification_icon.setVisibility(View.VISIBLE);
            if (toolbar_notification_count != null && !toolbar_notification_count.getText().equals(""))
                toolbar_notification_count.setVisibility(View.VISIBLE);
            toolbar_shortcut_icon.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
        }
    }

    /**
     * CustomTitle picks one of three modes. null recomputes the default title and restores the
     * icon row and read-only state; a title containing "ÖZEL DOSYA" only empties the search query
     * and leaves the title untouched; anything else empties the query, restores the icon row and
     * shows the text as given. Views are used directly, so this must run after onCreate binds
     * them.
     */
    public static void setToolbar(String CustomTitle) {
        if (CustomTitle == null) {
            try {
                // At the root ("-1") of the Ortak list the title is the fixed text shown.
                // Exceptions in this title step, such as a null menuSecim, are swallowed so that
                // the view reset after the try still runs.
                if (Fragment_Folders.selectedFolderID.equals("-1") && Fragment_Folders.menuSecim.equals("Ortak"))
                    toolbar_title.setText("Ortak Klasörler");
                else {
                    // Şifreler ve fotoğraflar sayfalarında ve Duvar dışındaki menülerde başlık güncellenmez.
                    if (id != R.id.sifreler &&
                            id != -1 &&
                            id != R.id.nav_fotograflar &&
                            Fragment_Folders.menuSecim.equals("Duvar")) {
                        // Only the top of the Duvar list, a null breadcrumb or one shorter than
                        // two entries, gets a reset title; deeper folders keep whatever title the
                        // folder page set. Three kurum_id values get their own string, any other
                        // gets menu_files. Example: menuSecim "Duvar", id nav_duvarim and one
                        // breadcrumb entry give the files title for the current kurum_id.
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
            // Outside the try: the icon row replaces the search row and both search-only icons go
            // away, then initReadonlyState may swap the filter for the read-only icon.
            icon_relative.setVisibility(View.VISIBLE);
            only_search_releative.setVisibility(View.GONE);
            toolbar_close_icon.setVisibility(View.GONE);
            archive_search_icon.setVisibility(View.GONE);

            initReadonlyState();
        } else if (CustomTitle.contains("ÖZEL DOSYA")) {
            // This branch leaves the icon row and title alone; the query is emptied with submit
            // false, so no search runs.
            toolbar_searchview.setQuery("", false);
        } else {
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

    /**
     * Opens the upload chooser for a folder whose rights come from kurumIciPaylasimYetkileri. It
     * does not touch ortakKlasorRoot or the show listener, so whatever showUploadLayoutMain left
     * there stays in force, and the rows check both rights sources.
     */
    public static void showUploadLayout(clsKlasorKurumIciPaylasim _kurumIciPaylasimYetkileri, String selectedFolderId, UploadTargetFolderType _uploadHedefKlasorTipi, UploadLayoutListener listener) {
        uploadSelectedFolderID = selectedFolderId;
        kurumIciPaylasimYetkileri = _kurumIciPaylasimYetkileri;
        uploadLayoutListener = listener;
        uploadHedefKlasorTipi = _uploadHedefKlasorTipi;

        uploadLayoutDialog.show();
    }

    /**
     * Variant for folders whose rights come from a File_Folder: stores ortakKlasorRoot instead of
     * kurumIciPaylasimYetkileri, then attaches showListener so the previzyon row follows the
     * server setting at show time.
     */
    public static void showUploadLayoutMain(File_Folder _ortakKlasorRoot, String selectedFolderId, UploadTargetFolderType _uploadHedefKlasorTipi, UploadLayoutListener listener) {
        uploadSelectedFolderID = selectedFolderId;
        ortakKlasorRoot = _ortakKlasorRoot;
        uploadLayoutListener = listener;
        uploadHedefKlasorTipi = _uploadHedefKlasorTipi;

        // Only once AyarlariGetir has built the listener. A Dialog keeps one show listener, so
        // once attached here it also runs for later showUploadLayout calls.
        if (showListener != null)
            uploadLayoutDialog.setOnShowListener(showListener);

        uploadLayoutDialog.show();
    }

    /**
     * Implemented by the page that opens the upload chooser; its single method runs when the
     * add-folder row passes the rights checks.
     */
    public interface UploadLayoutListener {
        void onAddFolderClickListener();
    }

    public static Dialog sharedDialog;

    /**
     * Logout cleanup. clearApplicationData runs first: it deletes the app data folder except
     * "files" and writes back the lock and tutorial values. Then eight named preference files are
     * emptied; none of the files holding the written-back values is among them, so those values
     * survive.
     */
    public void ClearSharedPreferrences() {
        clearApplicationData();
        deleteSharedPrefs("user_login_cache");
        deleteSharedPrefs("EXTERNAL_IP_PREF");
        deleteSharedPrefs("LoginData");
        deleteSharedPrefs("myDivvyDriveParam");
        deleteSharedPrefs("UsrBilgileri");
        deleteSharedPrefs("SYNC_SETTINGS");
        deleteSharedPrefs("LAST_BACKUP_DATES");
        deleteSharedPrefs("ISBANKASI_KAYIT");
    }


    /**
     * Only for the CA1E3A11 kurum_id: hides the bottom sifreler tab, shows kisayollar and renames
     * three drawer items. onCreate calls it after modulOnEkiInit, so the divvy_note title set here
     * replaces any prefixed title.
     */
    public void DijitalDepoInit() {
        if (getString(R.string.kurum_id).equals("CA1E3A11-735B-4A30-87F9-8FC5D8E04B42")) {
            bottomNavigationView.getMenu().findItem(R.id.sifreler).setVisible(false);
            bottomNavigationView.getMenu().findItem(R.id.kisayollar).setVisible(true);
            navigationView.getMenu().findItem(R.id.nav_duvarim).setTitle(getString(R.string.menu_files_ttbulut));
            navigationView.getMenu().findItem(R.id.divvy_note).setTitle(getString(R.string.my_notes_ttbulut));
            navigationView.getMenu().findItem(R.id.nav_paylasilanklasorler).setTitle(getString(R.string.sharing_files_tab));
        }
    }

    /**
     * Only for the B0A6502F kurum_id: hides eleven drawer items, shows paylasim, and renames
     * nav_duvarim and divvy_note, overwriting any module prefix modulOnEkiInit put on the note
     * title.
     */
    public void DijitalKasaInit() {
        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            navigationView.getMenu().findItem(R.id.nav_paylasilanklasorler).setVisible(false);
            navigationView.getMenu().findItem(R.id.paylasilan_klasorler).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_ortakgruplar).setVisible(false);
            navigationView.getMenu().findItem(R.id.paylasim).setVisible(true);
            navigationView.getMenu().findItem(R.id.belgeler).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_kisayollar).setVisible(false);
            navigationView.getMenu().findItem(R.id.indirilenler).setVisible(false);
            navigationView.getMenu().findItem(R.id.bildirimler).setVisible(false);
            navigationView.getMenu().findItem(R.id.divvy_Mail).setVisible(false);
            navigationView.getMenu().findItem(R.id.users_groups).setVisible(false);
            navigationView.getMenu().findItem(R.id.divvy_tahta).setVisible(false);
            navigationView.getMenu().findItem(R.id.arsiv).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_duvarim).setTitle(getString(R.string.menu_files_dijitalkasa));
            navigationView.getMenu().findItem(R.id.divvy_note).setTitle(getString(R.string.my_notes));
        }
    }

    /**
     * Decides whether the mail drawer item shows. The flag is read from klncBilgileri; any
     * exception while reading, such as a null klncBilgileri, falls back to true for every kurum_id
     * except B0A6502F. The item is visible only when the flag is true and kurum_id is not
     * B0A6502F. It leaves divvyMailIsVısıble non-null, which UploadDialogClickListener needs, and
     * onCreate runs it before initUploadLayout.
     */
    @SuppressLint("NewApi")
    public void DivvyMailSetVisibilty() {
        try {
            divvyMailIsVısıble = DivvyDriveApp.klncBilgileri.getDasMainKrmBilgileri().isDivvyMailGorunsunMu();
        } catch (Exception x) {
            if (!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
                divvyMailIsVısıble = true;
            else
                divvyMailIsVısıble = false;
        }

        if (divvyMailIsVısıble && !getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            navigationView.getMenu().findItem(R.id.divvy_Mail).setVisible(true);
        } else {
            navigationView.getMenu().findItem(R.id.divvy_Mail).setVisible(false);
        }
    }

    /**
     * Shows text as a QR code in a bottom sheet on activity b. The bitmap side is three quarters
     * of the screen's shorter side, multiplied before the integer division: a 1080 x 2340 screen
     * gives 1080 * 3 / 4 = 810 px. The bitmap is kept in qrBitmap for the share button.
     */
    public void InitQrCode(Activity b, String text) {
        View view = getLayoutInflater().inflate(R.layout.qrcode_for_share_layout, null);

        final BottomSheetDialog a = new BottomSheetDialog(b);


        ImageView close = (ImageView) view.findViewById(R.id.close);
        qrCodeImage = (ImageView) view.findViewById(R.id.qrCode);
        Button shareQrImage = (Button) view.findViewById(R.id.share_qr_image);
        shareQrImage.setOnClickListener(new View.OnClickListener() {
            // Sharing writes qrBitmap into the MediaStore images collection through insertImage
            // and sends the returned content URI as image/png through a chooser, so the receiving
            // app reads the picture from the media store.
            @Override
            public void onClick(View v) {
                a.dismiss();
                ContentResolver cr = b.getContentResolver();
                String path = MediaStore.Images.Media.insertImage(cr, qrBitmap, "QR", null);
                Uri sharedImage = Uri.parse(path);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/png");
                shareIntent.putExtra(Intent.EXTRA_STREAM, sharedImage);
                b.startActivity(Intent.createChooser(shareIntent, "QR Kodu Paylaş"));
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a.dismiss();
            }
        });
        a.setContentView(view);

        final WindowManager manager = (WindowManager) b.getSystemService(Activity.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        int smallerDimension = width < height ? width : height;
        smallerDimension = smallerDimension * 3 / 4;

        QRGEncoder qrgEncoder = new QRGEncoder(text, null, "TEXT_TYPE", smallerDimension);
        try {
            qrBitmap = qrgEncoder.encodeAsBitmap();
            // Setting Bitmap to ImageView
            qrCodeImage.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            // On WriterException the error is only logged: the image view stays empty and qrBitmap
            // keeps the value it had before.
            Log.e("Tag", e.toString());
        }
        a.show();
    }


    /**
     * Asks the server through restInterface for an id tied to the current ticket and turns it into
     * a share URL. The call is asynchronous; when the body is null nothing further happens.
     */
    public void LinkIDIcinOzelTicketOlustur() {
        Gson gson = new Gson();

        CircularProgress a = new CircularProgress(MainActivity.this);

        paramLinkIDIcinOzelTicketOlustur param = new paramLinkIDIcinOzelTicketOlustur();
        // The whole ticket is wrapped in clsTicket, and the language is fixed to TR.
        param.setTicket(new clsTicket(Ticket.getWholeTicket(MainActivity.this)));
        param.setDil(clsEnumsDiller.TR);

        Call<paramLinkIDIcinOzelTicketOlusturResponse> paramLinkIDIcinOzelTicketOlusturResponseCall =
                restInterface.getLinkIDIcinOzelTicketOlustur(param);

        paramLinkIDIcinOzelTicketOlusturResponseCall.enqueue(new Callback<paramLinkIDIcinOzelTicketOlusturResponse>() {
            @Override
            public void onResponse(Call<paramLinkIDIcinOzelTicketOlusturResponse> call, Response<paramLinkIDIcinOzelTicketOlusturResponse> response) {
                if (response.body() != null) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (a != null && a.isShowing()) {
                                a.DismissCircularProgress();
                            }

                            // A body without an id stops here; the progress has already been
                            // dismissed above if it was showing.
                            if (response.body().getId() != null) {
                                String applicationName;
                                // The alias from Ticket, with Turkish characters replaced by
                                // clearTurkishChars, becomes a path segment; if that throws, the
                                // app_type string is used instead.
                                try {
                                    applicationName = Functions.getInstance(MainActivity.this).clearTurkishChars(Ticket.getAlias(MainActivity.this));
                                } catch (Exception ex) {
                                    applicationName = getString(R.string.app_type);
                                }

                                // URL parts in order: protocol, routing address, "/app/", the
                                // language string, "/Dosya/Paylas/", the application name, "/",
                                // the id. With language tr, name X and id 42 the path is
                                // /app/tr/Dosya/Paylas/X/42.
                                String url = ServiceUrls.getInstance().getProtocol()
                                        + ServiceUrls.getInstance().getRouting_ip()
                                        + "/app/"
                                        + getString(R.string.language)
                                        + "/Dosya/Paylas/"
                                        + applicationName
                                        + "/"
                                        + response.body().getId();

                                previzyonLinkiOlusturulduDialog(MainActivity.this, url);

                            }
                        }
                    });
                }
            }

            // On a failed call only the progress is dismissed, if it is showing; no message is
            // shown.
            @Override
            public void onFailure(Call<paramLinkIDIcinOzelTicketOlusturResponse> call, Throwable t) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (a != null && a.isShowing()) {
                            a.DismissCircularProgress();
                        }
                    }
                });
            }
        });

    }


    /**
     * Page key from the launching intent's "intentString" extra, null when absent. onResume opens
     * it through OpenAssosicationLinkPage, which resets it to "" so the page opens once rather
     * than on every resume.
     */
    public String pendingAssociationLink = "";


    /**
     * Opens the page named by text: "notlar" the note list, "medyalar" media, "sifreler" the key
     * chain. Each sets id first so InitializeValues checks the matching bottom item. An unknown
     * key commits nothing, but the pending link is still cleared. The null check matters because a
     * switch on a null String throws NullPointerException.
     */
    public void OpenAssosicationLinkPage(String text) {
        if (text != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            switch (text) {
                case "notlar": {
                    // id -1 leaves every bottom item unchecked; setToolbar("Notlar") sets the
                    // title and clearToolbar then hides the search, notification and shortcut
                    // icons.
                    MainActivity.id = -1;
                    MainActivity.fab.show();
                    InitializeValues();
                    setToolbar("Notlar");
                    clearToolbar();
                    fragmentTransaction.replace(R.id.content_frame, Fragment_Note.getInstance());
                    fragmentTransaction.commit();
                    break;
                }
                case "medyalar": {
                    MainActivity.id = R.id.nav_fotograflar;
                    MainActivity.fab.hide();
                    InitializeValues();
                    setToolbar("Medyalar");
                    fragmentTransaction.replace(R.id.content_frame, new MedyalarFragment());
                    fragmentTransaction.commit();
                    break;
                }
                case "sifreler": {
                    // Here InitializeValues runs after commit; commit only schedules the
                    // transaction, so the bottom check is still updated before the fragment is
                    // shown.
                    MainActivity.id = R.id.divvy_key_chain;
                    MainActivity.fab.show();
                    setToolbar("Şifreler");
                    fragmentTransaction.replace(R.id.content_frame, SfrlrFragment.getInstance());
                    fragmentTransaction.commit();
                    InitializeValues();
                    break;
                }
            }
            pendingAssociationLink = "";
        }
    }

    /**
     * Starts a contact backup. uygulamaIzniMi is raised before anything else so the permission
     * dialog's onPause does not lock the app. With contacts and both storage permissions granted,
     * the flag is cleared, the progress dialog's cancel text is hidden and StorePhoneContact runs;
     * otherwise an explanation is shown whose yes button requests the three permissions with code
     * 100.
     */
    public void OpenContactBackup() {
        uygulamaIzniMi = true;
        if (ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            uygulamaIzniMi = false;
            TextView cancel = dialog.findViewById(R.id.cancel_upload_tv);
            cancel.setVisibility(View.GONE);
            new StorePhoneContact(MainActivity.this).execute();
        } else { // rehber izni
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.CustomAlertDialog);
                builder.setCancelable(true);
                builder.setTitle(getString(R.string.permission_required_text));
                builder.setMessage(getString(R.string.contact_permission_text).replace("{0}", getString(R.string.application_name)));
                // onRequestPermissionsResult case 100 checks results 0 and 1
                // (WRITE_EXTERNAL_STORAGE and READ_CONTACTS) and then calls OpenContactBackup
                // again, which re-checks all three and asks again if any is still missing.
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                    }
                });
                builder.create().show();
        }
    }


    /**
     * Same pattern as OpenContactBackup, for recording: the three permissions are RECORD_AUDIO and
     * both storage ones. Granted leads to OpenVoiceRecordV1; otherwise the request uses code 200,
     * whose result handler checks all three results before calling back here.
     */
    public void OpenRecordVoice() {
        uygulamaIzniMi = true;
        if (ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            uygulamaIzniMi = false;
            OpenVoiceRecordV1();
        } else { // sesli kayıt izni

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.CustomAlertDialog);
                builder.setCancelable(true);
                builder.setTitle(getString(R.string.permission_required_text));
                builder.setMessage(getString(R.string.voice_permission_text).replace("{0}", getString(R.string.application_name)));
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                    }
                });
                builder.create().show();
        }
    }

    /**
     * Names and places the recording, then opens VoiceRecordDialog. The file name is the record
     * string, "-", the current time formatted dd-MM-yyyy HH:mm with dashes, colons and spaces
     * stripped (twelve digits), then ".wav"; the replace calls apply only to the timestamp, not to
     * the hyphen added before it. Below API 30 the file goes to the download path, from API 30 on
     * into the app's own Music folder.
     */
    public void OpenVoiceRecordV1() {
        ticketIsDeleted = false;

        kayitAdi = getString(R.string.record)
                + "-"
                + getCurrentTimeStamp("dd-MM-yyyy HH:mm").replace("-", "").replace(":", "").replace(" ", "")
                + ".wav";

        File myFile;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            myFile = new File(CommonFeaturesController.GetDownloadPath(), "" + kayitAdi);
        else
            myFile = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), "" + kayitAdi);

        VoiceRecordDialog voiceRecordDialog = new VoiceRecordDialog(kayitAdi, myFile,
                new VoiceRecordDialog.VoiceRecordDialogListener() {
                    // When recording ends, the voice_records folder is found or created under
                    // ozelKlasorId with up to three retries, and the file passed back is then
                    // handed to uploadVoiceRecord with that folder id.
                    @Override
                    public void onFinish(String rec) {
                        new CreateParentFoldersPath(MainActivity.this,
                                        Fragment_Folders.ozelKlasorId,
                                        getParentFolderPathForMedia(),
                                        rec,
                                        3)
                                .execute();
                    }
                });
        voiceRecordDialog.show(getSupportFragmentManager(), "");
    }


    /**
     * Only for the 0C438BDD kurum_id: renames the nav_duvarim drawer item.
     */
    public void SayDriveInit() {
        if (getString(R.string.kurum_id).equals("0C438BDD-80C0-47F1-AEDE-CCC34E8CC1D9")) {
            navigationView.getMenu().findItem(R.id.nav_duvarim).setTitle(getString(R.string.say_drive_documents));
        }
    }

    /**
     * Simple alert with one OK button that dismisses it. The button colour is applied in the show
     * listener because AlertDialog creates its buttons when it is shown, and getButton returns
     * null before that.
     */
    public void ShowNotificationAlert(String alertMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.CustomAlertDialog);
        builder.setMessage(alertMessage);
        builder.setPositiveButton(getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        final AlertDialog a = builder.create();
        a.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                a.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
            }
        });
        a.show();
    }
    public static Dialog uploadDialog;
    public static LinearLayout previzyonLayout;


    /**
     * Wires every row of the upload chooser. Runs once, from initUploadLayout, after uploadDialog
     * is set; with a null dialog nothing is wired. Row visibility is decided here from the API
     * level, the mail flag and kurum_id, while the previzyon row is toggled later by showListener
     * at each show.
     */
    public void UploadDialogClickListener() {
        if (uploadDialog != null) {
            AppConnectController.getInstance().dialogFragmentEvent(this, "UploadDialogClick");
            LinearLayout u_scan = uploadDialog.findViewById(R.id.u_scan);
            LinearLayout u_pic_vid = uploadDialog.findViewById(R.id.u_pic_vid);
            LinearLayout u_take_pic = uploadDialog.findViewById(R.id.u_take_pic);
            LinearLayout u_shoot_vid = uploadDialog.findViewById(R.id.u_shoot_vid);
            LinearLayout u_contacts = uploadDialog.findViewById(R.id.u_contacts);
            LinearLayout u_add_folder = uploadDialog.findViewById(R.id.u_add_folder);
            LinearLayout u_sifre_sakla = uploadDialog.findViewById(R.id.u_sifre_sakla);
            LinearLayout u_not_olustur = uploadDialog.findViewById(R.id.u_not_olustur);
            LinearLayout mail_olustur = uploadDialog.findViewById(R.id.mail_olustur);
            LinearLayout voice_record = uploadDialog.findViewById(R.id.u_audio_record);
            LinearLayout fatura_klasoru_olustur = uploadDialog.findViewById(R.id.fatura_klasoru_olustur);
            previzyonLayout = uploadDialog.findViewById(R.id.previzyon_linear);

            // Voice recording is only offered from API 28 on
            if (Build.VERSION.SDK_INT < 28) {
                // The icon and text go INVISIBLE, keeping their space. setOnClickListener further
                // down makes the row clickable again, so it is setEnabled(false) that keeps the
                // recorder from starting on these API levels.
                voice_record.setEnabled(false);
                voice_record.setClickable(false);
                View audioImage = uploadDialog.findViewById(R.id.voice_image);
                audioImage.setVisibility(View.INVISIBLE);
                View audioText = uploadDialog.findViewById(R.id.voice_text);
                audioText.setVisibility(View.INVISIBLE);

            }
            // divvyMailIsVısıble must be non-null here, which DivvyMailSetVisibilty ensures. For
            // kurum_id values other than B0A6502F a false flag hides the mail icon and text; the
            // row keeps its handler, which does nothing while the flag is false.
            if (!divvyMailIsVısıble.booleanValue()) {
                if (!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                    View mailImage = uploadDialog.findViewById(R.id.mailImage);
                    mailImage.setVisibility(View.INVISIBLE);
                    View mailText = uploadDialog.findViewById(R.id.mailText);
                    mailText.setVisibility(View.INVISIBLE);
                }

            }


            // The invoice-folder row is made visible only for the 75A29408 kurum_id; for others it
            // keeps the visibility set in the layout.
            if (getString(R.string.kurum_id).equals("75A29408-4956-4CDA-B18F-02E1A6B92603")) {
                fatura_klasoru_olustur.setVisibility(View.VISIBLE);
            }

            // The previzyon row closes the chooser and requests a share link; whether the row
            // shows at all is decided by showListener.
            previzyonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadDialog.dismiss();
                    LinkIDIcinOzelTicketOlustur();
                }
            });



            // The mail row acts only when the flag is true: it closes the chooser and loads mail
            // accounts in the background.
            mail_olustur.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (divvyMailIsVısıble.booleanValue()) {
                        uploadDialog.dismiss();
                        new MailHesaplariGetirTask(MainActivity.this).execute();
                    }


                }
            });


            // Voice row checks, in order: MobilWifiDurumuAktifMi, where a true result stops, as
            // elsewhere in this class, and only closes the dialog; for B0A6502F, a true
            // isHesapDondurulduMu shows the warning and leaves the dialog open; for other kurum_id
            // values, a false isDosyaEkleme in kurumIciPaylasimYetkileri or in ortakKlasorRoot's
            // rights shows not_authorized. A null source is skipped, so with neither set the
            // recording starts.
            voice_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(MainActivity.this, sneaker, getSupportFragmentManager())) {
                        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                            if (DivvyDriveApp.klncBilgileri.isHesapDondurulduMu()) {
                                UploadStartController.initDondurulmusHesapUyari(MainActivity.this);
                            } else {
                                uploadDialog.dismiss();
                                OpenRecordVoice();
                            }

                        } else {
                            if (kurumIciPaylasimYetkileri != null && !kurumIciPaylasimYetkileri.isDosyaEkleme()) {
                                uploadDialog.dismiss();
                                sneaker.warning(getString(R.string.not_authorized));
                            } else if (ortakKlasorRoot != null && !ortakKlasorRoot.getKlasorYetkileri().isDosyaEkleme()) {
                                uploadDialog.dismiss();
                                sneaker.warning(getString(R.string.not_authorized));
                            } else {
                                uploadDialog.dismiss();
                                OpenRecordVoice();
                            }
                        }
                    } else {
                        uploadDialog.dismiss();
                    }

                }
            });

            // The scan, gallery, photo and video rows hand the dialog itself to
            // UploadStartController, which runs its own checks and decides when to dismiss it.
            u_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ticketIsDeleted = false;
                    UploadStartController.OpenScanActivityClick(MainActivity.this, getSupportFragmentManager(), sneaker, uploadDialog);
                }
            });
            u_pic_vid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UploadStartController.OpenPhoneGalleryClick(MainActivity.this, getSupportFragmentManager(), sneaker, uploadDialog);
                }
            });
            u_take_pic.setOnClickListener(new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.M)
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onClick(View v) {
                    UploadStartController.OpenPictureCameraClick(MainActivity.this, getSupportFragmentManager(), sneaker, uploadDialog);
                }
            });
            u_shoot_vid.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onClick(View v) {
                    UploadStartController.OpenVideoCameraClick(MainActivity.this, getSupportFragmentManager(), sneaker, uploadDialog);

                }
            });
            // Contacts row: the same checks in the same order as the voice row, ending in
            // OpenContactBackup.
            u_contacts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(MainActivity.this, sneaker, getSupportFragmentManager())) {
                        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                            if (DivvyDriveApp.klncBilgileri.isHesapDondurulduMu()) {
                                UploadStartController.initDondurulmusHesapUyari(MainActivity.this);
                            } else {
                                uploadDialog.dismiss();

                                OpenContactBackup();
                            }

                        } else {
                            if (kurumIciPaylasimYetkileri != null && !kurumIciPaylasimYetkileri.isDosyaEkleme()) {
                                uploadDialog.dismiss();
                                sneaker.warning(getString(R.string.not_authorized));
                            } else if (ortakKlasorRoot != null && !ortakKlasorRoot.getKlasorYetkileri().isDosyaEkleme()) {
                                uploadDialog.dismiss();
                                sneaker.warning(getString(R.string.not_authorized));
                            } else {
                                uploadDialog.dismiss();

                                OpenContactBackup();
                            }
                        }
                    } else {
                        uploadDialog.dismiss();
                    }
                }
            });

            // Add-folder row: no network check, and isKlasorEkleme is tested for both rights
            // sources. dismiss delivers the dismiss listener, which clears uploadLayoutListener,
            // as a posted message, so the listener is still set when it is called right after
            // dismiss in this handler.
            u_add_folder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                        if (DivvyDriveApp.klncBilgileri.isHesapDondurulduMu()) {
                            UploadStartController.initDondurulmusHesapUyari(MainActivity.this);
                        } else {
                            uploadDialog.dismiss();
                            uploadLayoutListener.onAddFolderClickListener();
                        }

                    } else {
                        if (kurumIciPaylasimYetkileri != null && !kurumIciPaylasimYetkileri.isKlasorEkleme()) {
                            uploadDialog.dismiss();
                            sneaker.warning(getString(R.string.not_authorized));
                        } else if (ortakKlasorRoot != null && !ortakKlasorRoot.getKlasorYetkileri().isKlasorEkleme()) {
                            uploadDialog.dismiss();
                            sneaker.warning(getString(R.string.not_authorized));
                        } else {
                            uploadDialog.dismiss();
                            uploadLayoutListener.onAddFolderClickListener();
                        }
                    }
                }
            });

            // Key-chain row builds SfrBlglrDialog with a listener that shows the saved message
            // when the dialog finishes. Only B0A6502F with a true isHesapDondurulduMu is blocked;
            // other kurum_id values open it without the rights checks the file rows use.
            u_sifre_sakla.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SfrBlglrDialog sfrBlglrDialog = new SfrBlglrDialog();
                    sfrBlglrDialog.setParameter(new SfrBlglrDialog.SfrBlglrListener() {
                        @Override
                        public void onFinish(boolean isError) {

                            sneaker.success(getString(R.string.keychain_password_saved_successfully));
                        }
                    });
                    if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                        if (DivvyDriveApp.klncBilgileri.isHesapDondurulduMu()) {
                            UploadStartController.initDondurulmusHesapUyari(MainActivity.this);
                        } else {
                            uploadDialog.dismiss();
                            sfrBlglrDialog.show(getSupportFragmentManager(), "SifreSakla");
                        }

                    } else {
                        uploadDialog.dismiss();
                        sfrBlglrDialog.show(getSupportFragmentManager(), "SifreSakla");
                    }
                }
            });

            // Note row opens NoteEditActivity through the fragment manager with -1 as its first
            // parameter; on finish it shows the saved message and switches content to the note
            // list through instance, the current MainActivity.
            u_not_olustur.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                        if (DivvyDriveApp.klncBilgileri.isHesapDondurulduMu()) {
                            UploadStartController.initDondurulmusHesapUyari(MainActivity.this);
                        } else {
                            uploadDialog.dismiss();
                            NoteEditActivity noteEditActivity = new NoteEditActivity();
                            noteEditActivity.setParameter(-1, new Fragment_Note.FragmentNoteListener() {
                                @Override
                                public void onFinish(boolean error, String errorMessage) {
                                    sneaker.success(getString(R.string.saved_note_successfully));
                                    instance.openNoteFragment();
                                }
                            });
                            noteEditActivity.show(getSupportFragmentManager(), "");
                        }

                    } else {
                        uploadDialog.dismiss();
                        NoteEditActivity noteEditActivity = new NoteEditActivity();
                        noteEditActivity.setParameter(-1, new Fragment_Note.FragmentNoteListener() {
                            @Override
                            public void onFinish(boolean error, String errorMessage) {
                                sneaker.success(getString(R.string.saved_note_successfully));
                                instance.openNoteFragment();
                            }
                        });
                        noteEditActivity.show(getSupportFragmentManager(), "");
                    }
                }
            });

            // Invoice row closes the chooser and opens the invoice-folder form.
            fatura_klasoru_olustur.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadDialog.dismiss();
                    faturaKlasoruOlustur();
                }
            });

        }

    }

    /**
     * Schedules UploadMediaReceiver about once a day with RTC_WAKEUP. The first trigger time is
     * the constant INTERVAL_DAY read as an absolute wall-clock time, which lies in the past, so
     * the alarm is due at once. Request code 10000, distinct from the contact alarm's 10001, keeps
     * the two PendingIntents apart; FLAG_UPDATE_CURRENT reuses the same PendingIntent, so the call
     * from every onResume replaces the existing alarm instead of adding another.
     */
    public void callUploadMediaAlarmManager() {
        Intent intent = new Intent(this, UploadMediaReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 10000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Same daily schedule for UploadContactReceiver under request code 10001.
     */
    public void callUploadContactAlarmManager() {
        Intent intent = new Intent(this, UploadContactReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 10001, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Toggles night mode for this activity and stores the choice; confChange is the system night
     * value captured once in onCreate. Traces: stored Pasif with local mode not YES gives Aktif;
     * stored Ayarlanmadi with confChange UI_MODE_NIGHT_YES gives Pasif; stored Ayarlanmadi with a
     * day system gives Aktif; local mode YES gives Pasif whatever is stored.
     */
    public void changeDarkMode(int confChange) {
        int darkMode = darkModePreferences.getInt("dark_mode_state", 0);

        // Switch off when night mode is on, or when nothing was set yet and the system is in night mode
        if (getDelegate().getLocalNightMode() != AppCompatDelegate.MODE_NIGHT_YES
                && (darkMode != EnumDarkMode.Ayarlanmadi.getValue()
                || confChange != Configuration.UI_MODE_NIGHT_YES)) {
            darkMode = EnumDarkMode.Aktif.getValue();
        } else {
            darkMode = EnumDarkMode.Pasif.getValue();
        }
        // The same "DarkMode" file is fetched again before writing; the new value also goes to the
        // app-wide darkModeAktifMi.
        darkModePreferences = getSharedPreferences("DarkMode", MODE_PRIVATE);
        DivvyDriveApp.darkModeAktifMi = darkMode;
        SharedPreferences.Editor preferencesEditor = darkModePreferences.edit();
        preferencesEditor.putInt("dark_mode_state", darkMode);
        preferencesEditor.apply();
        // setLocalNightMode applies the mode to this activity, which AppCompat may do by
        // recreating it; the click handler raised temaDegisimiMi beforehand so that onPause skips
        // the lock screen.
        if (darkMode == EnumDarkMode.Aktif.getValue()) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        // The header icon shows dark_mode_off while dark mode is on and dark_mode_icon otherwise,
        // the same rule onCreate uses for the first icon.
        if (darkMode == EnumDarkMode.Aktif.getValue()) {
            darkModeIcon.setImageResource(R.drawable.dark_mode_off);
        } else {
            darkModeIcon.setImageResource(R.drawable.dark_mode_icon);

        }
        temaDegisimiMiFragmentKontrol = true;
    }

    /**
     * Runs first in onCreate. Reads appLockUsername from the encrypted lock_sfrpw_file, keyed with
     * Ticket.getLock_ky; when it differs from Ticket.getKlncAd or is empty, the lock password file
     * and both lock activation files are cleared with blocking commits. Example: stored user a and
     * signed-in user b wipe all three; stored and current both a change nothing.
     */
    public void checkAppLockUsernameControl() {
        EncryptedPreferences encryptedPreferencesSfr = new EncryptedPreferences.Builder(this).withPreferenceName("lock_sfrpw_file")
                .withEncryptionPassword(Ticket.getLock_ky(this)).build();


        String lockAdi = encryptedPreferencesSfr.getString("appLockUsername", "");
        encryptedPreferencesSfr.getString("lock_sfrpw", "");

        // Clear the lock settings when they belong to another user or no user is stored
        if (!Ticket.getKlncAd(this).equals(lockAdi) || lockAdi.equals("")) {
            EncryptedPreferences encryptedPreferencesAppLockNewUser = new EncryptedPreferences.Builder(this).withPreferenceName("keychain_activated_lock")
                    .withEncryptionPassword(Ticket.getLock_ky(this)).build();
            EncryptedPreferences encryptedPreferencesAppLockGeneralActivation = new EncryptedPreferences.Builder(this).withPreferenceName("activated_lock")
                    .withEncryptionPassword(Ticket.getLock_ky(this)).build();
            encryptedPreferencesAppLockNewUser.edit().clear().commit();
            encryptedPreferencesSfr.edit().clear().commit();
            encryptedPreferencesAppLockGeneralActivation.edit().clear().commit();


        }


    }

    public static Dialog loadingDialog;
    public static TextView backupPercentText;
    public static TextView backupSizeText;
    public static ProgressBar backupProgressBar;
    public static RelativeLayout backupFooterBar;

    /**
     * Deletes the app's private data while carrying a few values across. First it reads the
     * LOCK_KY value K, the tutorial id list, the stored lock password and user name, and both lock
     * activation flags, each only when Ticket.isAuthorized and with read errors ignored; the
     * encrypted files are opened with K as password. After the deletion all of these are written
     * back through editors obtained beforehand, so the lock settings and tutorial list outlive
     * logout.
     */
    public void clearApplicationData() {

        String old_ticket = "";
        String TUTORIAL_ID_LIST_KEY = "";

        SharedPreferences LOCK_KY_PREF = getSharedPreferences("LOCK_KY", MODE_PRIVATE);
        Editor double_pref_editor = LOCK_KY_PREF.edit();

        try {
            if (Ticket.isAuthorized())
                old_ticket = LOCK_KY_PREF.getString("K", "");
        } catch (Exception ignored) {
        }

        SharedPreferences TUTORIAL_ID_LIST_PREF = getSharedPreferences("TUTORIAL_ID_LIST", MODE_PRIVATE);
        Editor TUTORIAL_ID_LIST_PREF_editor = TUTORIAL_ID_LIST_PREF.edit();
        try {
            if (Ticket.isAuthorized())
                TUTORIAL_ID_LIST_KEY = TUTORIAL_ID_LIST_PREF.getString("IDList", "");
        } catch (Exception ignored) {
        }

        EncryptedPreferences encryptedPreferences = new EncryptedPreferences.Builder(this).withPreferenceName("lock_sfrpw_file").withEncryptionPassword(old_ticket).build();
        EncryptedEditor encryptedEditor = encryptedPreferences.edit();
        String vault_password = "";
        String vault_username = "";

        try {
            if (Ticket.isAuthorized()) {
                vault_password = encryptedPreferences.getString("lock_sfrpw", "");
                vault_username = Ticket.getKlncAd(this);
            }

        } catch (Exception ignored) {

        }

        boolean activated_lock = false;

        EncryptedPreferences actrprf = new EncryptedPreferences.Builder(this).withPreferenceName("activated_lock").withEncryptionPassword(old_ticket).build();

        try {
            if (Ticket.isAuthorized())
                activated_lock = actrprf.getBoolean("is_activated", false);
        } catch (Exception ignored) {

        }

        boolean keychain_activated_lock = false;

        EncryptedPreferences keychainActrprf = new EncryptedPreferences.Builder(this).withPreferenceName("keychain_activated_lock").withEncryptionPassword(old_ticket).build();

        try {
            if (Ticket.isAuthorized())
                keychain_activated_lock = keychainActrprf.getBoolean("keychain_is_activated", false);
        } catch (Exception ignored) {
        }

        try {
            File cacheDirectory = getCacheDir();
            // The parent of the cache folder is the app's data folder, which also holds
            // shared_prefs. Every entry there except "files" is removed recursively; nothing is
            // listed, and so nothing deleted, when CommonFeaturesController.isAuthorized is false.
            File applicationDirectory = new File(cacheDirectory.getParent());

            if (applicationDirectory.exists()) {
                String[] fileNames = new String[0];
                if (CommonFeaturesController.isAuthorized()) {
                    fileNames = applicationDirectory.list();
                }
                for (String fileName : fileNames) {
                    if (!fileName.equals("files"))
                        deleteDir(new File(applicationDirectory, fileName));
                }
            }
        } catch (Exception ignored) {

        }

        // Writes back the saved K and resets isLockFirstWarning to false.
        double_pref_editor.putString("K", old_ticket);
        double_pref_editor.putBoolean("isLockFirstWarning", false);
        double_pref_editor.commit();

        TUTORIAL_ID_LIST_PREF_editor.putString("IDList", TUTORIAL_ID_LIST_KEY);
        TUTORIAL_ID_LIST_PREF_editor.commit();

        encryptedEditor.putString("lock_sfrpw", vault_password);
        encryptedEditor.putString("appLockUsername", vault_username);
        encryptedEditor.commit();

        // clear() followed by a single putBoolean leaves each activation file holding only its
        // flag.
        actrprf.edit().clear().putBoolean("is_activated", activated_lock).commit();
        keychainActrprf.edit().clear().putBoolean("keychain_is_activated", keychain_activated_lock).commit();

    }

    /**
     * Removes dir depth-first, children before the folder, because File.delete only removes empty
     * folders; the first child that cannot be removed makes it return false at once. Children are
     * listed only when CommonFeaturesController.isAuthorized is true; exceptions during the walk
     * are ignored and the folder delete is still attempted.
     */
    public boolean deleteDir(File dir) {
        try {
            if (dir != null && dir.isDirectory()) {
                String[] children = new String[0];
                if (CommonFeaturesController.isAuthorized()) {
                    children = dir.list();
                }

                for (String aChildren : children) {
                    if (!aChildren.equals("ip_address.realm") || !aChildren.equals("ip_address.realm.lock"))
                        if (!deleteDir(new File(dir, aChildren))) {
                            return false;
                        }
                }
            }
        } catch (Exception ignored) {

        }
        return dir.delete();
    }

    /**
     * Empties the named preference file with a blocking commit. The file itself is kept, only
     * emptied.
     */
    public void deleteSharedPrefs(String PREFS_NAME) {
        // Locks on this activity, so callers on the same instance clear their files one at a time.
        synchronized (this) {
            SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
        }
    }

    /**
     * Invoice-folder form in a full-screen dialog: tax number, year and month text fields, plus a
     * type picked from a list. On save the four values joined with "/" become a folder path that
     * CameraActivity.CreateParentFoldersPath creates; afterwards the dialog closes and that folder
     * opens in content_frame.
     */
    public void faturaKlasoruOlustur() {
        final Dialog dialog = new Dialog(this);
        View view = getLayoutInflater().inflate(R.layout.zirve_fatura_klasoru_layout, null);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        WindowManager.LayoutParams layoutParams = DialogWindowHelper.createLayoutParams(0, dialog.getWindow(), dialog);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();

        // This Sneaker is bound to the form's own view, so empty-field warnings appear inside the
        // dialog.
        final Sneaker errorSnack = new Sneaker(this, view);


        final EditText vergiKimlikNumarasi = (EditText) view.findViewById(R.id.vergi_kimlik_numarasi);
        final EditText yil = (EditText) view.findViewById(R.id.yil);
        final EditText ay = (EditText) view.findViewById(R.id.ay);

        final ArrayList<String> faturatipi = new ArrayList<>();
        // Element 0 is the fatura_tipi placeholder; save compares the chosen text against it, so a
        // form left on the placeholder is not saved.
        faturatipi.add(getString(R.string.fatura_tipi));
        faturatipi.add(getString(R.string.fatura_tipi_alis));
        faturatipi.add(getString(R.string.fatura_tipi_alis_iade));
        faturatipi.add(getString(R.string.fatura_tipi_satis));
        faturatipi.add(getString(R.string.fatura_tipi_satis_iade));


        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_custom, faturatipi);
        final AutoCompleteTextView invoiceTypeView = (AutoCompleteTextView) view.findViewById(R.id.autoCompleteTextView);
        invoiceTypeView.setAdapter(arrayAdapter);
        invoiceTypeView.setDropDownBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.secondaryBackground)));

        View tvKaydet = view.findViewById(R.id.create_tv);
        tvKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All three text fields must be non-empty and the type must differ from the
                // placeholder. Example: fields A, B and C with type T give the path A/B/C/T.
                if (!TextMatcher.textEquals(vergiKimlikNumarasi, "") && !TextMatcher.textEquals(yil, "") && !TextMatcher.textEquals(ay, "") && !invoiceTypeView.getText().toString().equals(getString(R.string.fatura_tipi))) {

                    String invoicePath = vergiKimlikNumarasi.getText().toString() + "/" + yil.getText().toString() + "/" + ay.getText().toString() + "/" + invoiceTypeView.getText().toString();

                    final CameraActivity.CreateParentFoldersPath createParentFoldersPath = new CameraActivity.CreateParentFoldersPath(MainActivity.this, invoicePath, new CameraActivity.CreateParentFoldersPathListener() {
                        // Receives the created folder id and opens a Duvar RootFragment1 on it,
                        // titled with the invoice type.
                        @Override
                        public void onResponse(int folderID) {
                            dialog.dismiss();
                            RootFragment1 currentFragment = new RootFragment1("Duvar", true, folderID, invoiceTypeView.getText().toString());
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.content_frame, currentFragment);
                            fragmentTransaction.commit();
                        }
                    });
                    createParentFoldersPath.execute();

                } else {
                    errorSnack.warning(getString(R.string.empty_fields_error));
                }

            }
        });

        View tvVazgec = view.findViewById(R.id.cancel_tv);
        tvVazgec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Formats the current time with the given pattern and also stores the formatter and the result
     * in fields. Returns null if the pattern is rejected; the only caller here passes a fixed
     * valid pattern.
     */
    public String getCurrentTimeStamp(String dateFormatter) {
        try {
            dateFormat = new SimpleDateFormat(dateFormatter);
            currentTimeStamp = dateFormat.format(new Date());
            return currentTimeStamp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Folder path for voice recordings, the voice_records string; used for the first folder
     * request and for every retry.
     */
    public String getParentFolderPathForMedia() {
        return getString(R.string.voice_records);
    }


    /**
     * Binds the backup footer bar and its cancel button once: backupPercentText is static, so
     * later calls find it non-null and do nothing. Canceling asks for confirmation first.
     */
    public void initBackupScreen() {

        if (backupPercentText == null) {
            backupFooterBar = (RelativeLayout) findViewById(R.id.main_backup_footer_bar);
            backupPercentText = (TextView) findViewById(R.id.yedeklenenYuzde);
            backupSizeText = (TextView) findViewById(R.id.yedeklenenBoyut);
            backupProgressBar = (ProgressBar) findViewById(R.id.backup_progress);

            ImageView cancel_backup_button = (ImageView) findViewById(R.id.cancel_backup_button);
            cancel_backup_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Functions.alertDialog(MainActivity.this, "Yedeklemeyi iptal etmek istiyor musunuz?", "Yedeklemeyi iptal etmeniz durumunda dosyalarınızın tamamı yedeklenemediği için yedeklemeyi tekrar başlatmanız gerekebilir.", false, "Yedeklemeye Devam Et", "Yedeklemeyi İptal Et", Color.parseColor("#FF4646"), new Functions.AlertDialogListener() {
                        @Override
                        public void negativeListener(Dialog alertDialog) {

                            // Confirmed cancel: writes false to picture_sync, video_sync and
                            // audio_sync in SYNC_SETTINGS, clears
                            // SynchronizationController.is_sync_active, cancels its notification 0
                            // when a manager exists, and hides the footer.
                            SharedPreferences settings = getSharedPreferences("SYNC_SETTINGS", MODE_PRIVATE);
                            Editor editor_ = settings.edit();
                            editor_.putBoolean("picture_sync", false);
                            editor_.putBoolean("video_sync", false);
                            editor_.putBoolean("audio_sync", false);
                            editor_.apply();

                            SynchronizationController.is_sync_active = false;
                            NotificationManager notification_manager = SynchronizationController.notification_manager;
                            if (notification_manager != null)
                                notification_manager.cancel(0);
                            backupFooterBar.setVisibility(View.GONE);

                            alertDialog.dismiss();

                        }

                        @Override
                        public void positiveListener(Dialog alertDialog) {
                            alertDialog.dismiss();
                        }
                    });

                }
            });

        }

    }

    /**
     * Hides the backup footer from any thread by posting to the UI thread; it does nothing until
     * initBackupScreen has bound the views.
     */
    public void finishBackupScreen() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (backupPercentText != null) {
                    if (backupFooterBar.getVisibility() == View.VISIBLE) {
                        backupFooterBar.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Binds the bottom bar and its tabs. Each tab sets id, the fab, the bottom checks through
     * InitializeValues and the toolbar, then replaces content_frame. The listener returns true for
     * every item, which tells the bar to mark the tapped item selected.
     */
    public void initBottomNavigationView() {
        bottomNavigationView = findViewById(R.id.bottom_navigation_menu);
        bottomNavigationView.getMenu().findItem(R.id.duvarim).setTitle(AppCustomization.showMenuMyWallText(this));
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                selectedMenuItem = item;

                switch (item.getItemId()) {
                    // Duvar tab mirrors the drawer's nav_duvarim: Duvar list, filter and search
                    // shown, a new RootFragment1, folder state reset to the root.
                    case R.id.duvarim:
                        ticketIsDeleted = true;
                        id = R.id.nav_duvarim;
                        Fragment_Folders.menuSecim = "Duvar";
                        setToolbar(null);
                        toolbar_filter.setVisibility(View.VISIBLE);
                        toolbar_searchview.setVisibility(View.VISIBLE);
                        toolbar_search.findViewById(R.id.filter_iv).setVisibility(View.VISIBLE);
                        currentFragment = new RootFragment1("Duvar");
                        Update_Folders_Case();
                        fab.show();
                        InitializeValues();

                        fragmentTransaction.replace(R.id.content_frame, currentFragment);
                        fragmentTransaction.commit();
                        break;

                    case R.id.kisayollar:
                        ticketIsDeleted = false;
                        id = R.id.kisayollar;
                        fab.hide();
                        InitializeValues();
                        setToolbar(item.getTitle().toString());
                        fragmentTransaction.replace(R.id.content_frame, new UserDeckFragment());
                        fragmentTransaction.commit();
                        break;

                    // id -1 keeps later setToolbar(null) calls, such as the one from the close
                    // icon, from applying the Duvar title logic while media is shown.
                    case R.id.medyalar:
                        id = -1;
                        fab.hide();
                        ticketIsDeleted = false;
                        InitializeValues();
                        setToolbar(item.getTitle().toString());
                        fragmentTransaction.replace(R.id.content_frame, new MedyalarFragment());
                        fragmentTransaction.commit();
                        item.setIcon(R.drawable.medyalar_bottommenu_icon);
                        item.setIcon(ContextCompat.getDrawable(MainActivity.this, R.drawable.medyalar_bottommenu_icon));
                        break;

                    // Key-chain tab sets id to R.id.sifreler, which onPause reads to skip the app
                    // lock when the key-chain lock is on; the toolbar is not changed here.
                    case R.id.sifreler:
                        ticketIsDeleted = false;
                        id = R.id.sifreler;
                        fab.show();
                        InitializeValues();
                        fragmentTransaction.replace(R.id.content_frame, SfrlrFragment.getInstance());
                        fragmentTransaction.commit();
                        break;

                }
                return true;
            }
        });
    }

    /**
     * BottomSheetBehavior.from requires bottom_sheet to be a direct child of a CoordinatorLayout
     * and throws IllegalArgumentException otherwise.
     */
    public void initBottomSheetBehavior() {
        bottom_sheet = findViewById(R.id.bottom_sheet);
        sheetBehavior = BottomSheetBehavior.from(bottom_sheet);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
            }

            @Override
            public void onSlide(@NonNull View view, float v) {
            }
        });
    }
    public TextView quotaInfoText;
    public TextView percentText;


    /**
     * Sets drawer icons for kurum_id values other than B0A6502F: seven from drawables and ten
     * FontAwesome glyphs coloured from colour resources at action-bar size. IconDrawable needs the
     * FontAwesome module registered through Iconify.with, which onCreate does first; onCreate also
     * clears the drawer's tint list so these colours show as given.
     */
    public void initMenuIcon() {
        // Menü simgelerini dinamik olarak ayarla
        navigationView.getMenu().findItem(R.id.nav_ortakgruplar).setIcon(R.drawable.ortak_klasor_menu_icon);
        navigationView.getMenu().findItem(R.id.nav_duvarim).setIcon(R.drawable.folder);
        navigationView.getMenu().findItem(R.id.divvy_key_chain).setIcon(R.drawable.keychain_menu_icon);
        navigationView.getMenu().findItem(R.id.divvy_tahta).setIcon(R.drawable.tahta_menu_icons);
        navigationView.getMenu().findItem(R.id.divvy_note).setIcon(R.drawable.note_menu_icon);
        navigationView.getMenu().findItem(R.id.ayarlar).setIcon(R.drawable.ayarlar_menu_icon);
        navigationView.getMenu().findItem(R.id.hakkinda).setIcon(R.drawable.info_menu_icon);

        // Paylaşım düğmesinin simgesi
        navigationView.getMenu().findItem(R.id.paylasim).setIcon(
                new IconDrawable(this, FontAwesomeIcons.fa_share_alt)
                        .colorRes(R.color.paylasim_menu_color)
                        .actionBarSize()
        );
        navigationView.getMenu().findItem(R.id.nav_cikis).setIcon(
                new IconDrawable(this, FontAwesomeIcons.fa_sign_out)
                        .colorRes(R.color.actionsheetback)
                        .actionBarSize()
        );
        navigationView.getMenu().findItem(R.id.yardim).setIcon(
                new IconDrawable(this, FontAwesomeIcons.fa_question_circle)
                        .colorRes(R.color.mail_menu_color)
                        .actionBarSize()
        );
        navigationView.getMenu().findItem(R.id.gecmis).setIcon(
                new IconDrawable(this, FontAwesomeIcons.fa_history)
                        .colorRes(R.color.paylasim_menu_color)
                        .actionBarSize()
        );
        navigationView.getMenu().findItem(R.id.divvy_Mail).setIcon(
                new IconDrawable(this, FontAwesomeIcons.fa_envelope)
                        .colorRes(R.color.mail_menu_color)
                        .actionBarSize()
        );
        navigationView.getMenu().findItem(R.id.arsiv).setIcon(
                new IconDrawable(this, FontAwesomeIcons.fa_archive)
                        .colorRes(R.color.mail_menu_color)
                        .actionBarSize()
        );
        navigationView.getMenu().findItem(R.id.nav_fotograflar).setIcon(
                new IconDrawable(this, FontAwesomeIcons.fa_file_image_o)
                        .colorRes(R.color.images_menu_color)
                        .actionBarSize()
        );
        navigationView.getMenu().findItem(R.id.nav_videolar).setIcon(
                new IconDrawable(this, FontAwesomeIcons.fa_file_video_o)
                        .colorRes(R.color.videos_menu_color)
                        .actionBarSize()
        );
        navigationView.getMenu().findItem(R.id.nav_sesler).setIcon(
                new IconDrawable(this, FontAwesomeIcons.fa_file_audio_o)
                        .colorRes(R.color.audio_menu_color)
                        .actionBarSize()
        );
        navigationView.getMenu().findItem(R.id.silinendosyalar).setIcon(
                new IconDrawable(this, FontAwesomeIcons.fa_recycle)
                        .colorRes(R.color.geridonusum_menu_color)
                        .actionBarSize()
        );
    }


    /**
     * Builds the non-cancelable, titleless upload progress dialog and binds its views to the
     * static fields declared at the top of the class.
     */
    public void initProgressDialog() {
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.upload_progress_layout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        pb = dialog.findViewById(R.id.upload_progress_id);
        pb_textview = dialog.findViewById(R.id.progress_tv);
        pb_size_textview = dialog.findViewById(R.id.progress_size_tv);
        pb_speed = dialog.findViewById(R.id.upload_speed);
        pb_percent_textview = dialog.findViewById(R.id.progress_percent_tv);
        cancel_upload = dialog.findViewById(R.id.cancel_upload_tv);
        upload_message = dialog.findViewById(R.id.upload_message_id);
        upload_message_file_name = dialog.findViewById(R.id.upload_file_names);
        upload_play = dialog.findViewById(R.id.upload_play);
        upload_pause = dialog.findViewById(R.id.upload_pause);
        upload_cancel = dialog.findViewById(R.id.upload_cancel);
    }


    /**
     * Builds the upload chooser once, from onCreate. B0A6502F gets its own layout; both layouts
     * are read by UploadDialogClickListener, which calls methods on every row it looks up. Back
     * hides the keyboard and dismisses, and any dismiss clears uploadLayoutListener.
     */
    public void initUploadLayout() {
        uploadLayoutDialog = new Dialog(MainActivity.this, R.style.FullScreenDialogStyle);
        uploadLayoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            uploadLayoutDialog.setContentView(R.layout.upload_layout_dijitalkasa);
        } else {
            uploadLayoutDialog.setContentView(R.layout.upload_layout);
        }

        Window window = uploadLayoutDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;

        uploadLayoutDialog.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Functions.getInstance(MainActivity.this).HideKeyboard();
                uploadLayoutDialog.dismiss();
            }
        });

        uploadLayoutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                uploadLayoutListener = null;
            }
        });

        uploadDialog = uploadLayoutDialog;
        UploadDialogClickListener();

    }

    /**
     * Called each time the drawer opens. Copies the quota into the drawer views: the text is
     * getBosKotaAciklama plus the quota_empty_info string, and the bar and label take getYuzde.
     * Example: getYuzde "37" sets progress 37 and "% 37". Any exception restores the previous text
     * and progress, writing the label as "%37" without a space.
     */
    public void kotaBilgileriGuncelle() {

        String textView_eski_metin = quotaInfoText.getText().toString();
        int progress_eski_oran = progressBar.getProgress();

        try {
            int yuzde = Integer.parseInt(kota.getYuzde());
            if (kota != null &&
                    kota.getBosKotaAciklama() != null &&
                    !kota.getBosKotaAciklama().equals("") &&
                    kota.getYuzde() != null) {

                yuzde = Integer.parseInt(kota.getYuzde());
                quotaInfoText.setText(kota.getBosKotaAciklama() + " " + getString(R.string.quota_empty_info));
                progressBar.setProgress(yuzde);
                percentText.setText("% " + yuzde);
            }

        } catch (Exception e) {
            quotaInfoText.setText(textView_eski_metin);
            progressBar.setProgress(progress_eski_oran);
            percentText.setText("%" + progress_eski_oran);
        }
    }

    /**
     * Callable from any thread: the error is posted to the UI thread before Sneaker shows it.
     */
    public void kotaHatasi(final String hata_mesajı) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sneaker.error(getString(R.string.warning_title), hata_mesajı, true, false, false);
            }
        });
    }

    /**
     * Puts the module prefix from Ticket in front of the mail and note drawer titles, separated by
     * one space; an empty prefix changes nothing. Example: prefix P and title Notes give "P
     * Notes".
     */
    public void modulOnEkiInit() {

        String modul_on_eki = Ticket.getModulOnEki(MainActivity.this);

        if (!modul_on_eki.equals("")) {

            navigationView.getMenu().findItem(R.id.divvy_Mail).setTitle(TextJoiner.join(modul_on_eki, " ").append(navigationView.getMenu().findItem(R.id.divvy_Mail).getTitle()).toString());
            navigationView.getMenu().findItem(R.id.divvy_note).setTitle(TextJoiner.join(modul_on_eki, " ").append(navigationView.getMenu().findItem(R.id.divvy_note).getTitle()).toString());

        }

    }


    /**
     * Every result, whatever the request code, goes to UploadStartController together with the
     * upload target stored by showUploadLayout or showUploadLayoutMain. uygulamaIzniMi is cleared
     * afterwards, so the next pause may lock again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UploadStartController.OnActivityResult(
                MainActivity.this,
                getSupportFragmentManager(),
                requestCode,
                resultCode,
                data,
                uploadSelectedFolderID,
                uploadHedefKlasorTipi,
                sneaker
        );

        uygulamaIzniMi = false;
    }

    /**
     * Back depends on id. The first branch covers ids not in the list while neither the sifreler
     * nor the medyalar bottom tab is checked: Duvar and Ortak walk up their folders and go to the
     * background at the root, paylasilan_klasorler walks its own stack, and any other id only
     * restores the toolbar title. The second branch covers the listed pages: shortcuts ask
     * UserDeckFragment, root lists, downloads and archive go to the background, the rest get the
     * default back.
     */
    @Override
    public void onBackPressed() {
        if (id != R.id.nav_kisayollar &&
                id != R.id.divvy_note &&
                id != R.id.nav_fotograflar &&
                id != R.id.nav_videolar &&
                id != R.id.nav_sesler &&
                id != R.id.silinendosyalar &&
                id != R.id.gecmis &&
                id != R.id.indirilenler &&
                id != R.id.bildirimler &&
                id != R.id.divvy_Mail &&
                id != R.id.users_groups &&
                id != R.id.divvy_tahta &&
                id != R.id.ayarlar &&
                id != R.id.arsiv &&
                id != R.id.paylasim &&
                id != R.id.belgeler &&
                id != R.id.yardim &&
                id != R.id.hakkinda &&
                id != R.id.sifreler &&
                id != R.id.kisayollar_baslik_id &&
                id != R.id.divvy_key_chain &&
                id != R.id.kisayollar &&
                id != R.id.nav_kisayollar &&

                !bottomNavigationView.getMenu().findItem(R.id.sifreler).isChecked() &&
                !bottomNavigationView.getMenu().findItem(R.id.medyalar).isChecked()) {
            if (id == R.id.nav_duvarim) {
                // While an image or video folder list is showing, back rebuilds the Duvar root
                // instead of walking folders, then clears both adapter flags.
                if (ImageKlasorListesiAdapter.isOnFileList || VideoKlasorListesiAdapter.isOnFileList) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    Update_Folders_Case();
                    fab.show();
                    InitializeValues();

                    currentFragment = new RootFragment1("Duvar");

                    fragmentTransaction.replace(R.id.content_frame, currentFragment);
                    fragmentTransaction.commit();

                    if (ImageKlasorListesiAdapter.isOnFileList) {
                        ImageKlasorListesiAdapter.isOnFileList = false;
                    }
                    if (VideoKlasorListesiAdapter.isOnFileList) {
                        VideoKlasorListesiAdapter.isOnFileList = false;
                    }
                } else {
                    // A back stack entry from a video or audio view is popped first.
                    if (video_ses_view) {
                        getSupportFragmentManager().popBackStack();
                        video_ses_view = false;
                        fab.show();
                    } else {
                        // At the root ("-1"), or at the private folder when the version page is
                        // not open, the task moves to the background; moveTaskToBack keeps the
                        // activity alive instead of finishing it. Deeper folders step up through
                        // BackAction.
                        if (Fragment_Folders.selectedFolderID.equals("-1") || (Fragment_Folders.selectedFolderID.equals(Fragment_Folders.ozelKlasorId) && !Fragment_Folders.dosyaVersiyonuSayfasiMi)) {
                            moveTaskToBack(true);
                        } else {
                            currentFragment.getFragment_folders().BackAction();
                        }
                    }
                }
            } else if (id == R.id.nav_ortakgruplar) {
                if (ImageKlasorListesiAdapter.isOnFileList || VideoKlasorListesiAdapter.isOnFileList) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    Update_Folders_Case();
                    InitializeValues();

                    sharedGroupsFragment = new RootFragment1("Ortak");

                    fragmentTransaction.replace(R.id.content_frame, sharedGroupsFragment);
                    fragmentTransaction.commit();

                    if (ImageKlasorListesiAdapter.isOnFileList) {
                        ImageKlasorListesiAdapter.isOnFileList = false;
                    }
                    if (VideoKlasorListesiAdapter.isOnFileList) {
                        VideoKlasorListesiAdapter.isOnFileList = false;
                    }
                } else {
                    if (Fragment_Folders.selectedFolderID.equals("-1")) {
                        moveTaskToBack(true);
                    } else {
                        currentFragment.getFragment_folders().BackAction();
                    }
                }
            } else if (id == R.id.paylasilan_klasorler) {
                // PublicFoldersFragment.instance must exist here. While its list is visible the
                // task goes to the background; otherwise the sub page steps back, and when
                // folder_ids_stack is empty the default back runs as well.
                if (PublicFoldersFragment.instance.isVisible()) {
                    moveTaskToBack(true);
                } else {
                    if (SubPublicFoldersFragment.instance != null) {
                        SubPublicFoldersFragment.instance.callPrevSharedSubItemList();
                    }

                    if (SubPublicFoldersFragment.folder_ids_stack.size() < 1) {
                        super.onBackPressed();
                    }

                }

            } else if (current_menu_item != null) {
                toolbar_title.setText(current_menu_item.getTitle());
            }
        } else {
            if (id == R.id.nav_kisayollar) {
                if (UserDeckFragment.getInstance().UpdateListviewToPrev()) {
                    moveTaskToBack(true);
                }
            } else if (Fragment_VideoFolders.root_video_fragment) {
                moveTaskToBack(true);
            } else if (Fragment_SesFolders.root_audio_fragment) {
                moveTaskToBack(true);
            } else if (Fragment_SilinenDosyalarListesi.root_deleted_fragment) {
                moveTaskToBack(true);
            } else if (Fragment_GecmisListesi.root_past_fragment) {
                moveTaskToBack(true);
            } else if (Fragment_Note.root_divvy_note) {
                moveTaskToBack(true);
            } else if (id == R.id.indirilenler) {
                moveTaskToBack(true);
            } else if (id == R.id.arsiv) {
                moveTaskToBack(true);
            } else {
                super.onBackPressed();
            }
        }

    }
    public BroadcastReceiver networkReceiver;
    public ImageView profileImage;
    public KullaniciOdemeBilgileriOzetGetirFragment userPaymentSummary;
    public List<ExpandedMenuModel> menuItems;
    public HashMap<ExpandedMenuModel, List<String>> menuChildren;




    /**
     * Order matters: the lock-user check and kurum_id come first, the network receiver and the
     * last-failed-login task start, then super.onCreate, the settings task and the layout follow.
     * Views are bound before setToolbar and the init methods that read them, and pending uploads
     * are resumed last; a failed network check there returns early and skips initBackupScreen and
     * the notification count.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {


        // Runs before super.onCreate; it only touches preferences and Ticket.
        checkAppLockUsernameControl();
        kurum_id = getString(R.string.kurum_id);


        /////////////////////////////// Wifi yakalama işlemi ///////////////
        networkReceiver = new NetworkStateReceiver();
        // Registers the FontAwesome font before initMenuIcon creates its IconDrawables.
        Iconify.with(new FontAwesomeModule());
        Iconify.with(new FontAwesomeModule());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        if (Ticket.getKullaniciTipi(this) == 2) {
            paketHesapApiLoginiAktifMi=true;
        }
        // execute runs onPreExecute at once on this thread, so the progress appears before
        // super.onCreate; onPostExecute can only run after onCreate returns.
        new SonHataKaydiGetir().execute();


        ///// transparan render eden kodlar /////
        Window window = this.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect; the
        // method is marked for API 21, where setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // finally change the color
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.dark_transparent));
        }
        ///// transparan render eden kodlar bitiş /////



        super.onCreate(savedInstanceState);
        instance = this;
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        getIntent().getDataString();
        // getStringExtra returns null when the extra is missing; onResume checks for null before
        // using it.
        pendingAssociationLink = getIntent().getStringExtra("intentString");
        restInterface = DASMobileServiceClient.getClient().create(IDASRestInterface.class);


        // Started before setContentView; its onPostExecute, which builds showListener, runs only
        // after onCreate returns.
        new AyarlariGetir().execute();
        setContentView(R.layout.activity_main);


        expandableListView = findViewById(R.id.expandable_view);
        menuItems = new ArrayList<>();
        menuChildren = new HashMap<>();


        // The expandable list has one group, Belgeler, with five fixed children. Both click
        // listeners return false, so the list's default expand and collapse handling still runs.
        ExpandedMenuModel item1 = new ExpandedMenuModel();
        item1.setIconName("Belgeler");
        item1.setIconImg(R.drawable.copy_nav_icon);
        //Adding data on Group
        menuItems.add(item1);



        //Creating Static data in a list of String...
       List<String> subMenu1 = new ArrayList<>();
        subMenu1.add("Dökümanlar");
        subMenu1.add("Tablolar");
        subMenu1.add("Sunular");
        subMenu1.add("PDF");
        subMenu1.add("Formlar");
        menuChildren.put(menuItems.get(0), subMenu1);


        final ExpandableListAdapter expandableListAdapter = new ExpandableListAdapter(this, menuItems, menuChildren,expandableListView);
        expandableListView.setAdapter(expandableListAdapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                return false;
            }
        });
        expandableListView.setOnGroupClickListener( new ExpandableListView.OnGroupClickListener()  {
            @Override
            public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
                return false;
            }

        });
        only_search_releative = findViewById(R.id.only_search_releative);
        icon_relative = findViewById(R.id.icon_relative);

        // Menu
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        setVisibilityOfPublicFolderInMenu(navigationView);
        // A null tint list keeps the icons' own colours instead of the drawer's tint.
        navigationView.setItemIconTintList(null);
        headerView = navigationView.getHeaderView(0);

        profileImage = headerView.findViewById(R.id.profile_image_iv);


        // En önde kalsın diye
        toolbar_notification_count = findViewById(R.id.toolbar_notification_count);
        // bringToFront draws the count above its sibling views.
        toolbar_notification_count.bringToFront();


        ///////////////////////////////////////dark mode stili////////////////
        ImageView darkModeIcon1=headerView.findViewById(R.id.dark_mode_icon);
        darkModeIcon1.bringToFront();
        /////////////////////////////////////////////////////////////
        headerView.findViewById(R.id.profile_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Header tap closes the drawer and opens RootFragment12 with the edit-profile
                // title; id is left unchanged.
                mDrawerLayout.closeDrawer(GravityCompat.START);
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                fab.hide();
                InitializeValues();
                final String title = getString(R.string.settings_edit_profile);
                setToolbar(title);
                transaction.replace(R.id.content_frame, new RootFragment12());
                transaction.commit();
            }
        });
        fullNameView = headerView.findViewById(R.id.bilgi_adsoyad);
        darkModeIcon = headerView.findViewById(R.id.dark_mode_icon);
        titleView = headerView.findViewById(R.id.bilgi_unvan);


        //////////////////// dark mode  /////////////////
        darkModePreferences = getSharedPreferences("DarkMode",Context.MODE_PRIVATE);
        // Captured once: the click handler passes this same value to changeDarkMode on every
        // click, even if the system mode changes while this activity lives.
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // The icon shows dark_mode_off when the stored mode is Aktif, or Ayarlanmadi with a night
        // system; otherwise dark_mode_icon.
        if(DivvyDriveApp.darkModeAktifMi == EnumDarkMode.Aktif.getValue() || (DivvyDriveApp.darkModeAktifMi == EnumDarkMode.Ayarlanmadi.getValue()&&currentNightMode == Configuration.UI_MODE_NIGHT_YES)){
            darkModeIcon.setImageResource(R.drawable.dark_mode_off);
        }else{
            darkModeIcon.setImageResource(R.drawable.dark_mode_icon);
        }
        // The dark-mode toggle only gets a click handler when the domain string contains one of
        // the two checked substrings.
        if(getString(R.string.domain).contains("tibdsf") || getString(R.string.domain).contains("divvydrive")){
            darkModeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    temaDegisimiMi = true;
                    changeDarkMode(currentNightMode);
                }
            });
        }


        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_search = findViewById(R.id.toolbar_search);
        toolbar_searchview = findViewById(R.id.search_view);
        toolbar_filter = findViewById(R.id.filter);


        toolbar_readonlyIcon=findViewById(R.id.readonlyIcon);

        archive_search_icon = findViewById(R.id.archive_search_icon);

        toolbar_notification_icon = findViewById(R.id.notification_icon);
        toolbar_search_icon = findViewById(R.id.search_icon);
        toolbar_shortcut_icon = findViewById(R.id.shortcut_icon);
        toolbar_close_icon = findViewById(R.id.close_icon);

        // The search icon swaps the icon row for the search row; for kurum_id values other than
        // B0A6502F the archive search icon appears too. The close icon calls setToolbar(null),
        // which swaps them back.
        toolbar_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                icon_relative.setVisibility(View.GONE);
                only_search_releative.setVisibility(View.VISIBLE);
                if (!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                    archive_search_icon.setVisibility(View.VISIBLE);
                }

            }
        });
        toolbar_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setToolbar(null);
            }
        });
        // Opens BildirimlerFragment as a dialog with a finish listener that does nothing.
        toolbar_notification_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BildirimlerFragment bildirimlerFragment = new BildirimlerFragment();

                bildirimlerFragment.setParameter(new BildirimlerFragment.BildirimlerListener() {
                    @Override
                    public void onFinish(boolean success) {
                    }
                });

                bildirimlerFragment.show(getSupportFragmentManager(), "KlasorPaylas");
            }

        });
        // Shortcut icon opens UserDeckFragment without changing id, so InitializeValues keeps the
        // bottom check of the page that was open.
        toolbar_shortcut_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                fab.hide();
                InitializeValues();


                final String title = getString(R.string.shorcuts);
                setToolbar(title);

                transaction.replace(R.id.content_frame, new UserDeckFragment());
                transaction.commit();
            }

        });

        // The read-only icon explains the restricted state; its positive button constructs
        // MusteriHesaplari_Fragment with this activity, and nothing further is done with that
        // object here.
        toolbar_readonlyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Functions.alertDialog(
                        MainActivity.this,
                        MainActivity.this.getString(R.string.warning_title),
                        MainActivity.this.getString(R.string.dijital_kasa_readonly_icon_content),
                        MainActivity.this.getString(R.string.payment_information),
                        MainActivity.this.getString(R.string.alert_abort),
                        new Functions.AlertDialogListener(){
                            @Override
                            public void positiveListener(Dialog dialog) {
                                dialog.dismiss();
                                new MusteriHesaplari_Fragment(MainActivity.this);
                            }

                            @Override
                            public void negativeListener(Dialog dialog) {
                                dialog.dismiss();

                            }
                        }
                );
            }
        });
        setSupportActionBar(toolbar);

        initBottomNavigationView();


        // Until a drawer item is tapped, onBackPressed restores the title of the first drawer
        // item.
        current_menu_item = navigationView.getMenu().getItem(0);

        // Only on a fresh start: after a recreation the FragmentManager restores content_frame
        // itself, and a replace here would throw that restored fragment away.
        if (savedInstanceState == null) {
            currentFragment = new RootFragment1("Duvar");
            Log.i("aaaa", "mainactivity");
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.content_frame, currentFragment);

            transaction.commit();
        }




        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Drawer toggle: opening hides the soft keyboard and refreshes the quota views from kota;
        // any state change hides the payment summary's Sneaker when that fragment exists.
        mDrawerToggle = new BadgeDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            /**
             * Called when a drawer has settled in a completely closed state.
             */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            /**
             * Called when a drawer has settled in a completely open state.
             */
            public void onDrawerOpened(View drawerView) {
                if (drawerView != null) {
                    InputMethodManager inputManager = (InputMethodManager) MainActivity.this.getSystemService(MainActivity.this.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(drawerView.getWindowToken(), 0);
                }
                kotaBilgileriGuncelle();
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerStateChanged(int newState) {

                /*
                * Drawer açılırken gelen snacker ı iptal etmek
                 */
                if (userPaymentSummary != null) {
                    userPaymentSummary.hideSneaker();
                 }
            }
        };

        // The badge is off; syncState runs here and again in onPostCreate.
        mDrawerToggle.setBadgeEnabled(false);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setEnabled(true);
        fab.setClickable(true);

        // This activity handles drawer taps; the first item starts checked, matching the Duvar
        // page placed above.
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().getItem(0).setChecked(true);

        // NetworkStateReceiver reaches this activity through a static field set here.
        NetworkStateReceiver.activity = MainActivity.this;
        // id is static and may still hold a page from an earlier instance, so it is reset to
        // nav_duvarim before the default title is computed.
        id = R.id.nav_duvarim;
        setToolbar(null);
        sneaker = new Sneaker(MainActivity.this);


        // Drawer setup order: prefixed titles, mail visibility, B0A6502F changes, icons, then the
        // 0C438BDD and CA1E3A11 renames; later steps overwrite titles set by earlier ones.
        modulOnEkiInit();

        DivvyMailSetVisibilty();

        DijitalKasaInit();

        if (!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
        {
            initMenuIcon();
        }



        SayDriveInit();
        DijitalDepoInit();

        // initUploadLayout needs divvyMailIsVısıble from DivvyMailSetVisibilty above;
        // initProgressDialog must run before OpenContactBackup reads dialog.
        initUploadLayout();
        initProgressDialog();

        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
        {
            if(paketHesapSecimiAktifMi) {
                // The payment summary fragment is only created for B0A6502F while
                // paketHesapSecimiAktifMi is true; the drawer's state listener hides its Sneaker.
                userPaymentSummary = new KullaniciOdemeBilgileriOzetGetirFragment(this);
            }
        }
        if (!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            // yukselt_img is hidden for other kurum_id values; for B0A6502F it opens
            // PaketBilgisi_Fragment after setting SettingsFragment.ayarlardanHesapDegistir.
            findViewById(R.id.yukselt_img).setVisibility(View.GONE);
        } else {
            if (paketHesapSecimiAktifMi) {
                findViewById(R.id.yukselt_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SettingsFragment.ayarlardanHesapDegistir = true;
                        PaketBilgisi_Fragment f1 = PaketBilgisi_Fragment.getInstance();
                        f1.show(getSupportFragmentManager(), "");
                    }
                });
            }
        }

        //yeni upload manager
        UploadController.getInstance(DivvyDriveApp.getContext());
        // When the service is flagged running and files are pending, a true network check result
        // returns from onCreate here, skipping initBackupScreen and the notification count;
        // otherwise the service starts and the dialog opens with false. The next block runs
        // whenever files are pending, so in the running case show is called again with true and
        // all uploads are started.
        int bekleyenDosyaSayisi= UploadController.getBekleyenDosyaVarMi().size();
        if (UploadService.yuklemeDevamEdiyorMu && (bekleyenDosyaSayisi>0)){
            boolean hataVarMi = WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(this,sneaker,getSupportFragmentManager());
            if (hataVarMi){
                return;
            }
            UploadHelper.getInstance().startUploadService(this);
            UploadScreenDialog.getInstance().show(this,false);
        }
        if (bekleyenDosyaSayisi>0){
            UploadScreenDialog.getInstance().show(this,true);
            UploadController.TumYuklemeleriBaslat();
        }
        initBackupScreen();

        // A real String[] is passed because doInBackground casts its varargs array to String[];
        // with this raw AsyncTask the array given here is the one that arrives.
        new NotificationCountLoader(this).execute(new String[0]);
    }


    /**
     * Stops listening for network changes, marks media and contact sync inactive and saves
     * ThemeSettings.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetworkChanges();
        SynchronizationController.is_sync_active = false;
        SynchronizationController.is_contact_sync_active = false;
        ThemeSettings.getInstance(this).save(this);//uygulama kapanırken veriler kaydediliyor
    }

	public static Dialog currentDialog;

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Syncing after onPostCreate picks up the drawer's restored open or closed state.
		super.onPostCreate(savedInstanceState);
		mDrawerToggle.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Drawer selection. id becomes the item id for every item, then one branch swaps
	 * content_frame. A transaction is begun every time; the branches that open a dialog or
	 * activity (mail accounts, TahtaMainActivity, logout) leave it uncommitted. Only shortcuts and
	 * downloads go on the back stack. The drawer always closes, and returning true marks the item
	 * selected.
	 */
	@Override
	public boolean onNavigationItemSelected(final MenuItem menuItem) {

		current_menu_item = menuItem;
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();


		id = menuItem.getItemId();

		if (id == R.id.nav_duvarim) {
			MainActivity.id = R.id.nav_duvarim;
			setToolbar(null);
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
			// Ortak follows the Duvar flow but keeps the fragment in sharedGroupsFragment and
			// hides toolbar icons with clearToolbar.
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
			fragmentTransaction.replace(R.id.content_frame, new UserDeckFragment(), "kisayollar");
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		}

		else if (id == R.id.nav_fotograflar) {
			fab.hide();
			InitializeValues();
			setToolbar(menuItem.getTitle().toString());
			// Media drawer pages keep the search, notification and shortcut icons: refreshToolbar
			// runs after the title is set.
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
			// BelgelerMainMenu receives the same transaction that is committed right after.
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
			MailHesaplariFragment mailFragment  = MailHesaplariFragment.getInstance();
			mailFragment.show(getSupportFragmentManager(), "mailHesaplariFragment");
		}

		else if (id == R.id.divvy_tahta)
		{
			// setIsExternalIntent(true) makes onPause skip the lock screen while TahtaMainActivity
			// covers this one.
			CommonFeaturesController.setIsExternalIntent(true);
			ticketIsDeleted = false;
			startActivity(new Intent(MainActivity.this, TahtaMainActivity.class));
		}

		else if (id == R.id.divvy_key_chain) {
			// Key chain leaves the toolbar as it is; id divvy_key_chain makes InitializeValues
			// check the sifreler tab.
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
			// Logout after confirmation, in order: ticket deletion task started, private app id
			// cleared, the files folder made writable and removed, the sync thread interrupted,
			// notifications cancelled and the upload service stopped, running uploads cancelled,
			// ilkGirisMi set, the server address stored for the login page, folder state and
			// preferences cleared, then the login page started with cikis true and the process
			// ended.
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
							File file = MainActivity.this.getFilesDir();
							CommonFeaturesController.setFilePermission(file);

							try {
								if (file.isDirectory()) {
									// removeRealmDirectory deletes the whole files folder
									// recursively; failures are ignored.
									removeRealmDirectory(file);
								}
							}
							catch (Exception ignore) { }

							// Only when a media upload thread exists: the sync controller is
							// flagged interrupted and reset before the thread is interrupted.
							if (UploadMediaReceiver.upload_media_thread != null) // Senkronizasyon durdurulur.
							{
								SynchronizationController.is_interupted = true;
								SynchronizationController.setSyncControllerToNull();
								UploadMediaReceiver.upload_media_thread.interrupt();
							}

							try
							{
								NotificationManagerCompat notificationManager = NotificationManagerCompat.from(MainActivity.this);
								notificationManager.cancelAll();

								stopService(new Intent(MainActivity.this, UploadService.class)); // Kullanıcı çıkış yapınca servis sonlandırılır.
							}
							catch (Exception ignore)
							{
							}

							// Queued uploads are cancelled only when the service reports one
							// running.
							if (UploadService.yuklemeDevamEdiyorMu) // Yükleme devam ediyorsa iptal edilir.
								UploadController.TumYuklemeleriIptalEt(true);

							final SharedPreferences preferences = getSharedPreferences("ilkGirisPref", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = preferences.edit();
							editor.putBoolean("ilkGirisMi", true);
							editor.apply();

							ServiceUrls.getInstance();
							// The current routing address and protocol are stored through
							// Giris_Sayfasi before the preference files are cleared below.
							Giris_Sayfasi.setRealmSunucuAdresi(ServiceUrls.getRouting_ip(), ServiceUrls.getInstance().getProtocol(), MainActivity.this);

							Update_Folders_Case();
							ClearSharedPreferrences();
							fab.hide();

							InitializeValues();
							// isExit keeps the onPause that finish() triggers from showing the
							// lock screen.
							MainActivity.isExit = true; // uygulamadan cikis yaninda dialog cikmasini engelle
							CommonFeaturesController.setIsExternalIntent(false);

							Intent intemt = new Intent(MainActivity.this, Giris_Sayfasi.class);
							Bundle b = new Bundle();
							b.putBoolean("cikis", true);
							intemt.putExtras(b);
							intemt.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							// Overriding the transition on both sides of startActivity suppresses
							// the animation.
							MainActivity.this.overridePendingTransition(0, 0);
							startActivity(intemt);
							MainActivity.this.overridePendingTransition(0, 0);
							finish();
							// Ends the process, so every static field of this class starts again
							// from its initializer on the next launch.
							System.exit(0);
							dialog.dismiss();

						}
						@Override
						public void negativeListener(Dialog dialog) {
							dialog.dismiss();
						}
					});
		}

		mDrawerLayout.closeDrawer(GravityCompat.START);
		return true;
	}

	/**
	 * Hides the upload dialog, then shows LockScreenFragment unless one of these holds: the
	 * sifreler page with the key-chain lock on, a permission flow, a theme change, an external
	 * intent, logout, app lock disabled, or the login controller's webView open. A failed unlock
	 * finishes the activity.
	 */
	@Override
	public void onPause() {
		super.onPause();

		UploadScreenDialog.getInstance().hideDialog();

		// Flag set by code that opens a chooser or another activity, so covering this screen on
		// purpose does not lock it.
		boolean isFromType = CommonFeaturesController.getIsExternalIntent();

		// Uygulama kilidi etkinse arka plana geçişte kilit ekranı gösterilir.
		if(!(id == R.id.sifreler && AppLockInfo.isKeychainLockEnabled(this))
				&& !uygulamaIzniMi && !temaDegisimiMi && !isFromType && !isExit
				&& AppLockInfo.isAppLockEnabled(this) && IsBankasiLoginController.getInstance().webView == null) {

			// isAdded guards against showing a second copy; show is skipped once the
			// FragmentManager is destroyed.
			LockScreenFragment.getInstance().deleteInstance();
			if(!LockScreenFragment.getInstance().isAdded()) {
				LockScreenFragment lockScreenFragment =  LockScreenFragment.getInstance();
				LockScreenFragment.getInstance().setListener(false, true, new LockScreenFragment.LockScreenListener() {
					@Override
					public void successListener(boolean isSuccess) {
						if(!isSuccess){
							finish();
						}
					}
				});

				if(!getSupportFragmentManager().isDestroyed()){
					lockScreenFragment.show(getSupportFragmentManager(), "");
				}
			}
		}
	}

	/**
	 * Routes permission results by code: 100 contacts, 101 gallery, 102 photo camera, 103 video
	 * camera, 104 scanner, 105 file download, 200 voice recording. This class requests only 100
	 * and 200 itself. A cancelled request delivers an empty grantResults, which leads to the
	 * settings screen, as does any denial.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		Log.i("requestCode",requestCode+"");

		switch (requestCode) {

			case 100: {

				// Results 0 and 1, WRITE_EXTERNAL_STORAGE and READ_CONTACTS in the order
				// OpenContactBackup requests them, are checked before calling back into it.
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
					// The download continues through Fragment_Folders.instance, which must be set
					// by then.
					Fragment_Folders.instance.initDosyaIndir();
				}
				else{
					Functions.getInstance(this).goPermissionSettingsScreen(MainActivity.this, sneaker);
				}
				break;
			}
			case 200:{

				if (grantResults.length>0
						&& (grantResults[0] == PackageManager.PERMISSION_GRANTED)
						&& (grantResults[1] == PackageManager.PERMISSION_GRANTED)
						&& (grantResults[2] == PackageManager.PERMISSION_GRANTED)){
					// All three results must be granted for voice recording; their order matches
					// OpenRecordVoice's request.
					OpenRecordVoice();
				}
				else{
					Functions.getInstance(this).goPermissionSettingsScreen(MainActivity.this, sneaker);
				}
				break;
			}
		}

	}



    /**
     * Ağ değişikliklerini dinleyen alıcının kaydını kaldırır
     */
    public void unregisterNetworkChanges() {

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that is caught and printed.
        try {
            unregisterReceiver(networkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }



    /**
     * Fetches app settings on start. onPreExecute shows a progress, doInBackground posts an empty
     * request and parses the JSON with Gson, and onPostExecute dismisses the progress, sets
     * previzyonLinkiAcikMi and builds showListener.
     */
    public class AyarlariGetir extends AsyncTask<String, Void, clsAyarlariGetirResponse> {
        public CircularProgress progress;
        public String responseJson;

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(MainActivity.this);
            progress.ShowCircularProgress();
        }

        @Override
        public clsAyarlariGetirResponse doInBackground(String... strings) {
            responseJson = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAyarlariGetir_url(),"");
            Gson gson = new Gson();

            // Gson returns null for a null response, which onPostExecute treats as the link
            // setting being off.
            return gson.fromJson(responseJson,clsAyarlariGetirResponse.class);
        }

        @Override
        public void onPostExecute(clsAyarlariGetirResponse clsAyarlariGetirResponse) {
            super.onPostExecute(clsAyarlariGetirResponse);
            progress.DismissCircularProgress();
            // Only the exact string "true" enables the link; "false", any other text, a null field
            // or a null response all disable it.
            if(clsAyarlariGetirResponse!=null && clsAyarlariGetirResponse.getLinkProvizyonGorunsunMu()!=null){
                if(clsAyarlariGetirResponse.getLinkProvizyonGorunsunMu().equals("true")) {
                    previzyonLinkiAcikMi=true;
                }
                else {
                    previzyonLinkiAcikMi=false;
                }
            }
            else {
                previzyonLinkiAcikMi=false;
            }

            // The listener reads previzyonLinkiAcikMi when the dialog is shown, not when it is
            // built. showUploadLayoutMain attaches it to the upload dialog, whose views it sets.
            showListener = new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // For kurum_id values other than B0A6502F: enabled shows previzyon_linear and
                    // empty_layout; disabled hides previzyon_linear and makes empty_layout
                    // unclickable and disabled without changing its visibility.
                    if(!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                        if (previzyonLinkiAcikMi) {
                            ((Dialog) dialog).findViewById(R.id.previzyon_linear).setVisibility(View.VISIBLE);
                            ((Dialog) dialog).findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
                        } else {
                            ((Dialog) dialog).findViewById(R.id.previzyon_linear).setVisibility(View.GONE);
                            ((Dialog) dialog).findViewById(R.id.empty_layout).setClickable(false);
                            ((Dialog) dialog).findViewById(R.id.empty_layout).setEnabled(false);
                        }
                    }
                }
            };
        }
    }

    /**
     * Makes the toolbar title scroll as a marquee. Reflection reads the private mTitleTextView of
     * the class of the toolbar passed in; a subclass that does not declare that field gives
     * NoSuchFieldException, which is ignored. Marquee only moves when the view is selected,
     * single-line and ellipsized with MARQUEE, and a repeat limit of -1 repeats forever. A null
     * field value is not among the caught cases.
     */
    public void setToolbarTitleMarque(Toolbar toolbar) {

        try {
            Field f = toolbar.getClass().getDeclaredField("mTitleTextView"); //Field mTitleTextView in Toolbar instance
            f.setAccessible(true);
            TextView titleTextView = null;

            titleTextView = (TextView) f.get(toolbar);//Finally we got the instance !
            titleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titleTextView.setFocusable(true);
            titleTextView.setFocusableInTouchMode(true);
            titleTextView.requestFocus();
            titleTextView.setSingleLine(true);
            titleTextView.setSelected(true);
            titleTextView.setMarqueeRepeatLimit(-1);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }

    }

    /**
     * Hides paylasilan_klasorler for B0A6502F; otherwise its visibility follows
     * Giris_Sayfasi.KullaniciyaPaylasilanOzelKlasorVarMi. A missing item is ignored.
     */
    public void setVisibilityOfPublicFolderInMenu(NavigationView nv) {
        MenuItem nav_paylasilanKlasorler = nv.getMenu().findItem(R.id.paylasilan_klasorler);
        if (nav_paylasilanKlasorler != null) {
            if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
                nav_paylasilanKlasorler.setVisible(false);
            else
                nav_paylasilanKlasorler.setVisible(Giris_Sayfasi.KullaniciyaPaylasilanOzelKlasorVarMi);
        }
    }


    /**
     * Shows a success message, then offers the link. B0A6502F goes straight to the share chooser;
     * other kurum_id values choose between a QR code and the chooser. Both chooser paths leave out
     * this app's own package and set the external-intent flag so the pause caused by the chooser
     * does not show the lock screen.
     */
    public void previzyonLinkiOlusturulduDialog(final Activity act, final String secret_generated_url) {

        new Sneaker(act).success(getString(R.string.your_sharing_link_is_created));
        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            final String packageName = act.getPackageName();
            startActivity(shareLinkIntent(act.getApplicationContext(), packageName, secret_generated_url));
            CommonFeaturesController.setIsExternalIntent(true);
        }
        else{
            Functions.alertDialog(act, getString(R.string.sharing_options), getString(R.string.sharing_options_message),
                    getString(R.string.qr_code), getString(R.string.others),
                    new Functions.AlertDialogListener() {
                        @Override
                        public void positiveListener(Dialog dialog) {
                            dialog.dismiss();
                            InitQrCode(act, secret_generated_url);
                        }

                        @Override
                        public void negativeListener(Dialog dialog) {
                            ticketIsDeleted = false;
                            dialog.dismiss();
                            final String packageName = act.getPackageName();
                            startActivity(shareLinkIntent(act, packageName, secret_generated_url));
                            CommonFeaturesController.setIsExternalIntent(true);
                        }
                    });
        }
    }
    /**
     * Refresh on every resume. Without a routing address the login page replaces this activity.
     * Then the drawer header is filled from Ticket, the locale applied, the version checked, quota
     * views bound and fetched, both daily alarms rescheduled and any pending link opened.
     */
    @Override
    public void onResume() {
        super.onResume();
        ServiceUrls.getInstance();
        if (ServiceUrls.getRouting_ip().equals("") || ServiceUrls.getRouting_ip() == null) {
            Intent intent = new Intent(MainActivity.this, Giris_Sayfasi.class);
            startActivity(intent);
            MainActivity.this.finish();
        }
        String unvan = Ticket.getUnvan(MainActivity.this);
        String fullName = Ticket.getAdiSoyadi(MainActivity.this);
        String profile_pic = Ticket.getResim(MainActivity.this);

        // A picture value that is null, the text "null" or empty falls back to the anonymous
        // avatar; Glide circle-crops either image.
        if (profile_pic != null && !profile_pic.equals("null") && !profile_pic.equals("")) {
            Glide.with(headerView).asBitmap().load(profile_pic).apply(RequestOptions.circleCropTransform()).into(profileImage);
        } else {
            Glide.with(headerView).load(R.drawable.anonimprofil).apply(RequestOptions.circleCropTransform()).into(profileImage);
        }

        fullNameView.setText(fullName);
        titleView.setText(unvan);
        if (toolbar_title != null) {
            if (toolbar_title.getText().equals(getString(R.string.shared_folders))) {
                fab.hide();
            }
        }
        Functions.setLocale(this);

        // On a false result the login page is started and this activity finished.
        new VersiyonKontrol(this, new VersiyonKontrol.VersiyonKontrolListener() {
            @Override
            public void onFinish(boolean yeniVersiyonCikmiMi) {
                if (!yeniVersiyonCikmiMi) {
                    Intent intent = new Intent(MainActivity.this, Giris_Sayfasi.class);
                    MainActivity.this.startActivity(intent);
                    MainActivity.this.finish();
                }
            }

        });

        //Kota bilgilerinin yazılacagı progresbar
        progressBar = (ProgressBar) findViewById(R.id.kota_progress);
        //kota kulanim bilgisi
        quotaInfoText = (TextView) findViewById(R.id.kota_kullanim);
        //kota % text
        percentText = (TextView) findViewById(R.id.kota_yuzde);

        // Both alarms are rescheduled on every resume; each call replaces its own earlier alarm.
        callUploadMediaAlarmManager();
        callUploadContactAlarmManager();

        // Runs after the quota views are bound just above, since its onPostExecute writes into
        // them.
        new GetQuotaInfo().execute();
        // Clears the flag raised by the dark-mode click, so later pauses may lock again.
        temaDegisimiMi = false;

        // Opens the page named by the launching intent once; OpenAssosicationLinkPage then empties
        // the pending key.
        if(pendingAssociationLink!=null && !pendingAssociationLink.equals(""))
        OpenAssosicationLinkPage(pendingAssociationLink);
    }

    /**
     * Fetches the user's latest failed login. The request is the whole ticket, "~", then TR. If
     * the first entry's Tarih does not contain "0001", a warning with that Tarih and a button
     * opening HataliGirisFragment is shown. An empty or unparsable list makes get(0) throw, which
     * is caught, so only the progress is dismissed.
     */
    public class SonHataKaydiGetir extends AsyncTask<String, Void, String> {
        public CircularProgress progress;
        public List<clsHataliGiris> ListGunlukHataliGiris = new ArrayList<clsHataliGiris>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(MainActivity.this);
            if (!progress.isShowing())
                progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... params) {

            String tickets = Ticket.getWholeTicket(MainActivity.this) + "~" + clsEnumsDiller.TR;
            String responseKapatanKullaniciBilgi = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullanicininSonHataliGirisKaydiniGetir(), tickets);

            return responseKapatanKullaniciBilgi;
        }

        @Override
        public void onPostExecute(String result) {

            ListGunlukHataliGiris = ConvertTypes.getInstance().ParseJsonSonHataliGiris(result);
            try {

                if (!ListGunlukHataliGiris.get(0).getTarih().contains("0001")) {
                    progress.DismissCircularProgress();

                    sneaker.infoError("Hatalı giriş", ListGunlukHataliGiris.get(0).getTarih() + "\n" + getString(R.string.incorrect_time),
                            true, true, false, getString(R.string.incorrect_entries), true, sneakerListener);
                } else {
                    progress.DismissCircularProgress();

                }
            } catch (Exception e) {
                progress.DismissCircularProgress();
            }
        }


    }


    @Override
    public void onStart() {
        super.onStart();
        // WIFI_STATE_CHANGED is a sticky broadcast, so registering delivers the current state at
        // once: on every start with wifi enabled, wifiStateReceiver resumes any pending uploads.
        IntentFilter filter = new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED");
        registerReceiver(wifiStateReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(wifiStateReceiver);
    }

    /**
     * Opens LockPassword_Fragment when the list has exactly one entry, or whenever whereFrom is
     * true, because && binds tighter than ||. Examples: two entries with false do nothing; a null
     * list with true proceeds and passes the null list on. LockFirstWarning is set first, and the
     * fragment is shown only when not already added.
     */
    public void openLockScreenConfirmation(List<SifreClass> listKurumunSifresiOlanDosyalar, boolean whereFrom) {
        if (listKurumunSifresiOlanDosyalar != null && listKurumunSifresiOlanDosyalar.size() == 1 || whereFrom) {

          //ilk defa talimat messagebox'ı gösteriyorsa yapılacaklar
            Ticket.setLockFirstWarning_ky(MainActivity.this, true);

            LockPasswordCallback callback = new LockPasswordCallback(MainActivity.this, listKurumunSifresiOlanDosyalar);
               //Set inputs into Lock Password Fragment Dialog
            LockPassword_Fragment
                    .getInstance().setParameter(callback, true);

            //Open Lock Password Fragment Dialog
            if (!LockPassword_Fragment.getInstance().isAdded()) {
                LockPassword_Fragment.getInstance().show(getSupportFragmentManager(), "LockPassword");
            }

        }
    }

    /**
     * Shows the note list, titled from the divvy_note drawer item, which may carry the module
     * prefix.
     */
    public void openNoteFragment() {
        fab.show();
        FragmentTransaction f = getSupportFragmentManager().beginTransaction();
        InitializeValues();

        setToolbar(navigationView.getMenu().findItem(R.id.divvy_note).getTitle().toString());
        f.replace(R.id.content_frame, Fragment_Note.getInstance());
        f.commit();
    }
    /**
     * Finds or creates the folder path under folderId on the server and uploads filePath into it.
     * A "-1" result, from an empty request, a folderId of "-1" or an empty response, triggers a
     * retry while retryCount is above zero. Retries always use Fragment_Folders.ozelKlasorId and
     * getParentFolderPathForMedia, not the values given. Starting at 3, attempts run with 3, 2, 1
     * and 0, four requests, then it stops without a message.
     */
    public class CreateParentFoldersPath extends AsyncTask<String, Void, String> {
        public String folderId = "1", requestParams = "", folderPath = "";
        public String filePath;
        public Context context;
        public int retryCount;
        public CreateParentFoldersPath(Context context, String folderId, String path, String filePath, int retryCount) {
            this.context = context;
            this.folderId = folderId;
            this.folderPath = path;
            this.filePath = filePath;
            this.retryCount = retryCount;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Without authorization requestParams stays empty, so doInBackground returns "-1"
            // without a request. The request joins ticket, path, folder id and Ticket's param
            // value with "~".
            if (CommonFeaturesController.isAuthorized()) {
                Ticket.getKlncId(context);

                requestParams = Ticket.getWholeTicket(context) + "~" + folderPath + "~" + folderId + "~" +
                        Ticket.getMyDivvyDriveParam(context);
            }
        }

        @Override
        public String doInBackground(String... params) {

            if (!folderId.equals("-1") && !requestParams.equals("")) {
                String responseFolderId = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorYolundanKlasorOlusturIDGetir(), requestParams);

                if (!responseFolderId.equals(""))
                    return responseFolderId;
                else
                    return "-1";
            } else
                return "-1";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // Retries start at once, with no delay between attempts.
            if (result.equals("-1")) {
                if (retryCount > 0)
                new CreateParentFoldersPath(context, Fragment_Folders.ozelKlasorId, getParentFolderPathForMedia(), filePath, --retryCount).execute();
            } else {
                uploadVoiceRecord(filePath, result);
            }
        }
    }

    /**
     * Queues the recording for upload: a true network check result stops here; otherwise the file
     * goes to targetFolder with the current uploadHedefKlasorTipi, the service is started and the
     * dialog opened with true.
     */
    public void uploadVoiceRecord(String file, String targetFolder) {
        if (WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(MainActivity.this, MainActivity.this.sneaker, getSupportFragmentManager()))
            return;

        UploadController.addFile(file, targetFolder, MainActivity.uploadHedefKlasorTipi);

        if (MainActivity.yuklemeDurdurulduMu) {
            MainActivity.yuklemeDurdurulduMu = false;
            UploadService.durdurulacaklar = new ArrayList<>();
            UploadService.iptalEdilecekler = new ArrayList<>();
        }
        UploadHelper.getInstance().startUploadService(this);
        UploadScreenDialog.getInstance().show(this, true);
    }

    /**
     * Callable from any thread. Shows the footer if hidden and writes "%" plus percent, the size
     * text and the bar value. percent must be an integer string: "42" gives "%42" and progress 42,
     * while "42.5" throws NumberFormatException on the UI thread. Nothing happens until
     * initBackupScreen has bound the footer.
     */
    public void updateBackupScreen(final String percent, final String container_size) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
               if(backupFooterBar != null) {
                   if (backupFooterBar.getVisibility() == View.GONE) {
                       backupFooterBar.setVisibility(View.VISIBLE);
                   }

                   //set percent
                   backupPercentText.setText(new StringBuilder().append("%").append(percent).toString());

                   //set txt size text
                   backupSizeText.setText(container_size);

                   //set progress bar value
                   backupProgressBar.setProgress(Integer.parseInt(percent));
               }
            }
        });
    }

    /**
     * Loads the unread notification count and updates the toolbar badge; as a raw AsyncTask,
     * execute passes its argument array straight to doInBackground.
     */
    public class NotificationCountLoader extends AsyncTask {
        public Activity activity;
        public int toplamOkunmamisBildirimSayisi = 0;

        public NotificationCountLoader(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            String[] params = (String[]) objects;
            StringBuilder sbTicket = new StringBuilder();

            // Request: ticket, param, 0, 0 and true, joined by "~".
            sbTicket.append(Ticket.getWholeTicket(activity)).append("~").append(Ticket.getMyDivvyDriveParam(activity)).
                    append("~").append(0).append("~").append(0).append("~").append("true");

            String responseString = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getGelenBildirimleriGetir_url(), sbTicket.toString());

            try {
                JSONObject jsonObject = new JSONObject(responseString);
                // The count comes from ToplamOkunmamisBildirimSayisi; a response that is not JSON
                // or lacks the key gives 0. bildirim_total is written from this background thread.
                toplamOkunmamisBildirimSayisi = jsonObject.getInt("ToplamOkunmamisBildirimSayisi");
            }
            catch (JSONException e) {
               toplamOkunmamisBildirimSayisi = 0;
            }
            bildirim_total = toplamOkunmamisBildirimSayisi;
            return "";
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute((String) o);
            // Badge: 0 hides it, 99 and above shows "99+", anything else shows the number.
            // Examples: 5 shows "5"; 99 and 150 both show "99+".
            if (toplamOkunmamisBildirimSayisi == 0) {
                MainActivity.toolbar_notification_count.setVisibility(View.GONE);
            } else if ( toplamOkunmamisBildirimSayisi >= 99) {
                MainActivity.toolbar_notification_count.setVisibility(View.VISIBLE);
                MainActivity.toolbar_notification_count.setText("99+");
            } else {
                MainActivity.toolbar_notification_count.setVisibility(View.VISIBLE);
                MainActivity.toolbar_notification_count.setText(new StringBuilder().append("").append(toplamOkunmamisBildirimSayisi).toString());
            }
        }
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and returns everything read; the stream is
     * left open for the caller to close.
     */
    public byte[] readBytes(InputStream inputStream) throws IOException {
        // this dynamically extends to take the bytes you read
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        // this is storage overwritten on each iteration with bytes
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        // we need to know how may bytes were read to write them to the byteBuffer
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }

        // and then we can return your byte array.
        return byteBuffer.toByteArray();
    }

    /**
     * Deletes dir and everything under it; logout uses it on the files folder.
     * CommonFeaturesController.setFilePermissionFromFile is applied to the folder and each child
     * first, and a null result gives false. A missing folder counts as done, a plain file as
     * failure; children are listed only when authorized. The first child that fails stops the walk
     * with false, an exception on one child is ignored, and the final delete fails while anything
     * remains inside.
     */
    public boolean removeRealmDirectory(File dir) {

       dir = CommonFeaturesController.setFilePermissionFromFile(dir);
       String[] children = {};

       if (dir==null) {
           return false;
       }

       try {
           if (!dir.exists()) return true; // it doesn't exist, so go ahead

           if (!dir.isDirectory()) return false;

           if (CommonFeaturesController.isAuthorized()) {
               children = dir.list();
           }

       } catch (Exception e) {

       }

       if (children != null) {
           for (int i = 0; i < children.length; i++) {
               File tmp = new File(dir, children[i]);
               tmp = CommonFeaturesController.setFilePermissionFromFile(tmp);
               try {
                   if (tmp.isDirectory()) { // if dir is a directory, recurse

                       if (!removeRealmDirectory(tmp)) return false; // if it fails, return false
                   } else {
                       if (!tmp.delete()) return false; // if it fails, return false
                   }

               } catch (Exception e) {

               }
           }
       }

        return dir.delete(); // return result of deleting dir
   }
    public static Dialog activeDialog;

    /**
     * Fetches quota. The schema parameter is read in the constructor, on the creating thread, and
     * a null schema adds the text null to the request. doInBackground sends ticket and schema
     * joined by "~" and stores the parsed Kota in the static kota; onPostExecute copies it into
     * the drawer views the same way kotaBilgileriGuncelle does, restoring the previous values on
     * any exception.
     */
    public class GetQuotaInfo extends AsyncTask<String, Void, String> {
        public JSONObject schemaParam;

        public GetQuotaInfo() {
             schemaParam = CommonFeaturesController.getSchema_param();
        }

        @Override
        public String doInBackground(String... params) {
            String ticket = Ticket.getWholeTicket(MainActivity.this) + "~" +
                    schemaParam;

            String json = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKotaBilgileriGetir_url(), ticket);

            if (kota == null)
                kota = new Kota();

            kota = new Gson().fromJson(json, new TypeToken<Kota>() {
            }.getType());
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            String currentSize = quotaInfoText.getText().toString();
            int currentProgress = progressBar.getProgress();
            try {
                currentProgress = Integer.parseInt(kota.getYuzde());
                if (kota != null && kota.getBosKotaAciklama() != null && !kota.getBosKotaAciklama().equals("") && kota.getYuzde() != null) {
                    int currentPercent = Integer.parseInt(kota.getYuzde());
                    quotaInfoText.setText(kota.getBosKotaAciklama() + " " + MainActivity.this.getString(R.string.quota_empty_info));
                    progressBar.setProgress(currentPercent);
                    percentText.setText("% " + currentPercent);
                }
            } catch (Exception e) {
                quotaInfoText.setText(currentSize);
                progressBar.setProgress(currentProgress);
                percentText.setText("%" + currentProgress);
            }
        }

    }


    /**
     * Exports every phone contact as vCards into one .vcf file and queues it for upload into the
     * current upload folder, with progress in a circular dialog. startForBackup ends false when
     * there are no contacts or the final write fails; onPostExecute then shows
     * contacts_error_message instead of uploading.
     */
    public class StorePhoneContact extends AsyncTask<String, Void, String> {
        public Activity activity;
        public java.io.File contactFile;
        public CustomCircularDialogClass dialog;
        public boolean startForBackup;
        public String selectedPath;

        public StorePhoneContact(Activity activity) {
            this.activity = activity;
            this.dialog = new CustomCircularDialogClass();
            dialog.setCancelable(false);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            dialog.showDialog(this.activity);
            AppConnectController.getInstance().dialogFragmentEvent(this.activity, "BeginContactBackup");
        }

        @Override
        public String doInBackground(String... strings) {
            startForBackup = true;
            // Below API 30 the file lives in <external storage>/<application_name>/Contacts, which
            // is created if missing and cleared of plain files on each run, both only when
            // authorized. From API 30 on it goes to the app's own Documents folder, which is not
            // cleared. The file name is Contacts_ plus the device name and .vcf.
            java.io.File dir_path = new java.io.File(Environment.getExternalStorageDirectory().getPath() + "/" + activity.
                    getResources().getString(R.string.application_name) + "/Contacts");

            try {
                if (!dir_path.exists())
                    if (CommonFeaturesController.isAuthorized()) {
                        dir_path.mkdirs();
                    }
            }catch (Exception x){}

            try {
            if (dir_path.isDirectory()) {
                java.io.File[] contents = null;
                if (CommonFeaturesController.isAuthorized()) {
                    contents = dir_path.listFiles();
                }
                for (java.io.File file : contents) {
                    if (!file.isDirectory()) file.delete();
                }
            }

            }catch (Exception x){}

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                selectedPath = Environment.getExternalStorageDirectory().getPath() + "/" +
                        activity.getResources().getString(R.string.application_name) +
                        "/Contacts" + java.io.File.separator + "Contacts_" + CommonFeaturesController.getOnlyDeviceName() + ".vcf";
            } else {
                selectedPath = new java.io.File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Contacts_" + CommonFeaturesController.getOnlyDeviceName() + ".vcf").getPath();
            }

            contactFile = new java.io.File(selectedPath);

            ArrayList<String> phtauDetails = new ArrayList<>();

            ContentResolver resolver = activity.getContentResolver();
            Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                    null, null, null, null);
            cursor.moveToFirst();

            FileOutputStream fop = null;
            FileInputStream fis = null;
            AssetFileDescriptor fd = null;
            // Each contact's vCard is read through its lookup key and CONTENT_VCARD_URI, collected
            // in phtauDetails and appended to the file. count rises only on success, so progress
            // is successes over total: with four contacts of which three read, the last update
            // shows 0.75.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int count = 1;
                // Export each contact as a vCard and append it to the backup file
                for (int i = 0; i < cursor.getCount(); i++) {
                    String lookupKey = cursor.getString(cursor.
                            getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                    Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.
                            CONTENT_VCARD_URI, lookupKey);
                    try {
                        fd = activity.getContentResolver().openAssetFileDescriptor(uri, "r");
                        fis = fd.createInputStream();
                        byte[] buf = readBytes(fis);
                        fis.read(buf);
                        String vcardstring = new String(buf);
                        phtauDetails.add(vcardstring);
                        double progress = (double) (count) / cursor.getCount();

                        dialog.setProgress(progress, activity);

                        fop = new FileOutputStream(contactFile, true);
                        fop.write(vcardstring.getBytes());
                        cursor.moveToNext();
                        count++;

                    } catch (Exception e1) {
                        // A contact that fails is logged and skipped; the cursor still advances,
                        // so one bad entry does not end the loop.
                        Log.i("Contact Error", e1.toString());
                        cursor.moveToNext();
                    } finally {
                        if (fop != null) {
                            try {
                                fop.close();
                            } catch (IOException ignored) {

                            }
                        }

                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException ignored) {

                            }
                        }

                        if (fd != null) {
                            try {
                                fd.close();
                            } catch (Exception ignored) {

                            }
                        }
                    }
                }
                try {
                    dialog.dismiss();
                }catch (Exception x){
                    dialog.dismissDialog(activity);
                }
                // The file is then rewritten from scratch, when authorized, with the collected
                // vCards, so it ends with each read contact once in cursor order, whatever the
                // append pass or an earlier run left in it.
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(contactFile, false);
                    if (CommonFeaturesController.isAuthorized()) {
                        for (int i = 0; i < phtauDetails.size(); i++) {
                            fos.write(phtauDetails.get(i).getBytes());
                        }
                    }
                } catch (FileNotFoundException e) {
                    startForBackup = false;
                } catch (IOException e) {
                    startForBackup = false;
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {

                        }
                    }
                }
            } else {
                startForBackup = false;
                Log.d("TAG", "No Contacts in Your Phone");
            }
            cursor.close();

            return "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // A backup that got this far with the file present is queued to uploadSelectedFolderID
            // with uploadHedefKlasorTipi; the stop and cancel lists are reset if
            // yuklemeDurdurulduMu was set, then the upload dialog is shown and the service
            // started.
            if (startForBackup) {
                try {
                    if (contactFile.isFile()) {
                        UploadController.addFile(selectedPath, uploadSelectedFolderID, uploadHedefKlasorTipi);
                        if (yuklemeDurdurulduMu) {
                            yuklemeDurdurulduMu = false;
                            UploadService.durdurulacaklar = new ArrayList<>();
                            UploadService.iptalEdilecekler = new ArrayList<>();
                        }

                        UploadScreenDialog.getInstance().show(this.activity, true);
                        UploadHelper.getInstance().startUploadService(this.activity);
                        AppConnectController.getInstance().dialogFragmentEvent(this.activity, "EndContactBackup");
                    }
                }catch (Exception x){}
            } else {
                dialog.dismiss();
                ShowNotificationAlert(activity.getString(R.string.contacts_error_message));
            }
        }
    }

    /**
     * Loads mail accounts and opens the new-mail screen for the main account; onPostExecute warns
     * with mail_hesabi_yok_uyari when no account was chosen.
     */
    public class MailHesaplariGetirTask extends AsyncTask<String, Void, List<clsMailKullanicisi>> {
        public Activity activity;
        public CircularProgress progressDialog;

        public MailHesaplariGetirTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            progressDialog = new CircularProgress(activity);
            progressDialog.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        public List<clsMailKullanicisi> doInBackground(String... strings) {
            // Each run starts from an empty list and no account.
            mailKullanicisiList = new ArrayList<>();
            mailKullanicisi = null;
            StringBuilder cagriTicket = new StringBuilder();
            // The ticket is the TicketParamBuilder prefix, then "~", then the user id, then "~" and the
            // language TR.
            TicketParamBuilder.append(activity, cagriTicket, "~");
            cagriTicket.append(Ticket.getKlncId(activity) + "~" + clsEnumsDiller.TR);
            String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailHesaplariGetir(), cagriTicket.toString());
            List<clsMailKullanicisi> data = new ArrayList<>();
            data = new Gson().fromJson(response, new TypeToken<List<clsMailKullanicisi>>() {
            }.getType());

            // The chosen account is the last one whose getAnaHesapMi and getAktifMi are both true.
            // Example: inactive main, active main, active non-main selects the second. A null or
            // empty list leaves none chosen.
            if (data != null && data.size() > 0) {
                for (clsMailKullanicisi item : data) {
                    if (item.getAnaHesapMi()) {
                        if (item.getAktifMi()) {
                            mailKullanicisi = item;
                        }
                    }
                }
            }

            if (mailKullanicisi != null) {
                mailKullanicisiList.add(mailKullanicisi);
            }
            return data;
        }

        @Override
        public void onPostExecute(List<clsMailKullanicisi> result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) progressDialog.DismissCircularProgress();

            // The alert has a single OK button; both listeners only close it.
            if (mailKullanicisi == null) {
                Functions.alertDialog(activity, MainActivity.this.getString(R.string.warning_title),
                        MainActivity.this.getString(R.string.mail_hesabi_yok_uyari),
                        MainActivity.this.getString(R.string.alert_ok),
                        "", new Functions.AlertDialogListener() {
                    @Override
                    public void negativeListener(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void positiveListener(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            } else {
                if (mailKullanicisiList.size() > 0) {
                    // NewMailFragment receives the list, which holds just the chosen account, and
                    // that account itself.
                    NewMailFragment cd = new NewMailFragment();
                    cd.mailKullanicisiList = mailKullanicisiList;
                    cd.clsMailKullanicisi = mailKullanicisi;
                    cd.show(getSupportFragmentManager(), "");
                } else {
                    Toast.makeText(activity, "Mail listesi boş", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
