package com.miralix.android.divvydrive;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.RootFragment12;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.SettingsFragment;
import com.miralix.android.divvydrive.Bildirimler_Sayfasi.BildirimlerFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.RootFragment1;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.KullaniciOdemeBilgileriOzetGetirFragment;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.MusteriHesaplari_Fragment;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.PaketBilgisi_Fragment;
import com.miralix.android.divvydrive.Kisayollar_Sayfasi.UserDeckFragment;
import com.miralix.android.divvydrive.Model.EnumDarkMode;
import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.NewUploadManager.UI.UploadScreenDialog;
import com.miralix.android.divvydrive.NewUploadManager.Util.UploadHelper;
import com.miralix.android.divvydrive.Senkrnonizasyon.Controllers.SynchronizationController;
import com.miralix.android.divvydrive.Utils.BadgeDrawerToggle;
import com.miralix.android.divvydrive.Utils.ExpandableListAdapter;
import com.miralix.android.divvydrive.Utils.ExpandedMenuModel;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.ThemeSettings;
import com.miralix.android.divvydrive.Utils.WifiAndMobileDataDetector;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Main screen: hosts the navigation drawer, the toolbar and the content_frame container. Many
 * views are kept in static fields so other classes can reach them, and each onCreate replaces them
 * with this instance's views.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public SharedPreferences darkModePreferences;
    /**
     * Id of the selected navigation item. It is static and reset to nav_duvarim in onCreate.
     */
    public static int id = R.id.nav_duvarim;
    public BroadcastReceiver networkReceiver;
    public RootFragment1 currentFragment;
    public Sneaker sneaker;
    public static DrawerLayout mDrawerLayout;
    public ImageView darkModeIcon;
    public TextView fullNameView, titleView;
    public View headerView;
    public ImageView profileImage;
    public static BadgeDrawerToggle mDrawerToggle;
    public static FloatingActionButton fab;
    public static MenuItem current_menu_item;
    public static NavigationView navigationView;
    public static Toolbar toolbar;
    public static TextView toolbar_title, toolbar_notification_count;
    public static RelativeLayout toolbar_search, toolbar_filter, icon_relative, only_search_releative;
    public static SearchView toolbar_searchview;
    public static ImageView toolbar_shortcut_icon, toolbar_readonlyIcon, archive_search_icon;
    public KullaniciOdemeBilgileriOzetGetirFragment userPaymentSummary;
    public static String kurum_id;
    public static ImageView toolbar_notification_icon, toolbar_search_icon, toolbar_close_icon;
    /**
     * Both flags are static and start true. The user-type check in onCreate only ever sets
     * paketHesapApiLoginiAktifMi to true.
     */
    public static boolean paketHesapSecimiAktifMi = true,paketHesapApiLoginiAktifMi=true;
    public static Dialog loadingDialog;
    public static boolean temaDegisimiMi = false;

    public String pendingAssociationLink = "";
    public IDASRestInterface restInterface;
    public ExpandableListView expandableListView;
    public static WifiManager wifiManager;
    public List<ExpandedMenuModel> menuItems;
    public HashMap<ExpandedMenuModel, List<String>> menuChildren;
    /**
     * Holds the most recently created MainActivity. It is overwritten on every onCreate, including
     * recreation after a configuration change.
     */
    public static  MainActivity instance;




    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {


        checkAppLockUsernameControl();
        kurum_id = getString(R.string.kurum_id);


        /////////////////////////////// Wifi yakalama işlemi ///////////////
        networkReceiver = new NetworkStateReceiver();
        Iconify.with(new FontAwesomeModule());
        Iconify.with(new FontAwesomeModule());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        if (Ticket.getKullaniciTipi(this) == 2) {
            paketHesapApiLoginiAktifMi=true;
        }
        new SonHataKaydiGetir().execute();


        ///// transparan render eden kodlar /////
        Window window = this.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // finally change the color
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.dark_transparent));
        }
        ///// transparan render eden kodlar bitiş /////



        super.onCreate(savedInstanceState);
        instance = this;
        // The application context is used because the WifiManager is held in a static field and
        // would otherwise keep this activity alive.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        getIntent().getDataString();
        // getStringExtra returns null when the intent has no "intentString" extra, so this field
        // can be null, not only empty.
        pendingAssociationLink = getIntent().getStringExtra("intentString");
        restInterface = DASMobileServiceClient.getClient().create(IDASRestInterface.class);


        new AyarlariGetir().execute();
        // Must run before the findViewById calls below, which otherwise return null.
        setContentView(R.layout.activity_main);


        expandableListView = findViewById(R.id.expandable_view);
        menuItems = new ArrayList<>();
        menuChildren = new HashMap<>();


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
        // The children list is keyed by the same ExpandedMenuModel instance that was added as the
        // group.
        menuChildren.put(menuItems.get(0), subMenu1);


        final ExpandableListAdapter expandableListAdapter = new ExpandableListAdapter(this, menuItems, menuChildren,expandableListView);
        expandableListView.setAdapter(expandableListAdapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Returning false leaves the click to ExpandableListView's default handling.
                return false;
            }
        });
        expandableListView.setOnGroupClickListener( new ExpandableListView.OnGroupClickListener()  {
            @Override
            public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
                // Returning false keeps the default expand and collapse of the group.
                return false;
            }

        });
        only_search_releative = findViewById(R.id.only_search_releative);
        icon_relative = findViewById(R.id.icon_relative);

        // Menu
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        setVisibilityOfPublicFolderInMenu(navigationView);
        // A null tint list keeps the menu icons in their own colors instead of the theme tint.
        navigationView.setItemIconTintList(null);
        headerView = navigationView.getHeaderView(0);

        profileImage = headerView.findViewById(R.id.profile_image_iv);


        // En önde kalsın diye
        toolbar_notification_count = findViewById(R.id.toolbar_notification_count);
        toolbar_notification_count.bringToFront();


        ///////////////////////////////////////dark mode stili////////////////
        ImageView darkModeIcon1=headerView.findViewById(R.id.dark_mode_icon);
        darkModeIcon1.bringToFront();
        /////////////////////////////////////////////////////////////
        headerView.findViewById(R.id.profile_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the drawer, hides the fab and sets the toolbar title before the profile
                // screen replaces the content.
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
        darkModePreferences = getSharedPreferences("DarkMode",0);
        // Keeps only the night bits of uiMode, e.g. UI_MODE_NIGHT_YES or UI_MODE_NIGHT_NO.
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Dark mode counts as on when it is explicitly Aktif, or when it is Ayarlanmadi and the
        // system is in night mode. In that case the icon offers to turn it off.
        if(DivvyDriveApp.darkModeAktifMi == EnumDarkMode.Aktif.getValue() || (DivvyDriveApp.darkModeAktifMi == EnumDarkMode.Ayarlanmadi.getValue()&&currentNightMode == Configuration.UI_MODE_NIGHT_YES)){
            darkModeIcon.setImageResource(R.drawable.dark_mode_off);
        }else{
            darkModeIcon.setImageResource(R.drawable.dark_mode_icon);
        }
        // The toggle is wired only when the domain string contains one of these substrings.
        // Otherwise the icon stays visible but does nothing on tap.
        if(getString(R.string.domain).contains("tibdsf") || getString(R.string.domain).contains("divvydrive")){
            darkModeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    temaDegisimiMi = true;
                    // Passes the night mode read during onCreate, not the mode at the time of the
                    // tap.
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

        toolbar_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                icon_relative.setVisibility(View.GONE);
                only_search_releative.setVisibility(View.VISIBLE);
                // The archive search icon is shown only when kurum_id differs from this fixed id.
                if (!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                    archive_search_icon.setVisibility(View.VISIBLE);
                }

            }
        });
        toolbar_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null title resets the toolbar to its default state, the same call made at the
                // end of onCreate.
                setToolbar(null);
            }
        });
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


        // The first menu item is treated as current. This matches id being reset to nav_duvarim
        // and the item being checked below.
        current_menu_item = navigationView.getMenu().getItem(0);

        // Only on a fresh start. On recreation the FragmentManager restores content_frame itself,
        // and currentFragment stays null.
        if (savedInstanceState == null) {
            currentFragment = new RootFragment1("Duvar");
            Log.i("aaaa", "mainactivity");
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.content_frame, currentFragment);

            transaction.commit();
        }




        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Drawer toggle for the toolbar. Opening and closing the drawer calls
        // invalidateOptionsMenu so the options menu is rebuilt.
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
                // The keyboard can only be hidden through a window token, so a null drawer view
                // skips that step.
                if (drawerView != null) {
                    InputMethodManager inputManager = (InputMethodManager) MainActivity.this.getSystemService(MainActivity.this.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(drawerView.getWindowToken(), 0);
                }
                // Quota info is refreshed on every drawer open, before the base toggle handles the
                // event.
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

        mDrawerToggle.setBadgeEnabled(false);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Called after the listener is added so the toolbar icon matches the drawer's current open
        // or closed state.
        mDrawerToggle.syncState();

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setEnabled(true);
        fab.setClickable(true);

        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().getItem(0).setChecked(true);

        NetworkStateReceiver.activity = MainActivity.this;
        // id is static, so it is reset here on every create, regardless of any earlier selection.
        id = R.id.nav_duvarim;
        setToolbar(null);
        sneaker = new Sneaker(MainActivity.this);


        modulOnEkiInit();

        DivvyMailSetVisibilty();

        DijitalKasaInit();

        // The menu icon is set up only for builds whose kurum_id differs from this fixed id.
        if (!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
        {
            initMenuIcon();
        }



        SayDriveInit();
        DijitalDepoInit();

        initUploadLayout();
        initProgressDialog();

        // The payment summary and the upgrade image below are active only for this kurum_id and
        // only while paketHesapSecimiAktifMi is true.
        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
        {
            if(paketHesapSecimiAktifMi) {
                userPaymentSummary = new KullaniciOdemeBilgileriOzetGetirFragment(this);
            }
        }
        if (!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            // For every other kurum_id the upgrade image is hidden.
            findViewById(R.id.yukselt_img).setVisibility(View.GONE);
        } else {
            if (paketHesapSecimiAktifMi) {
                findViewById(R.id.yukselt_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Raised before the package dialog is shown from this image.
                        SettingsFragment.ayarlardanHesapDegistir = true;
                        PaketBilgisi_Fragment f1 = PaketBilgisi_Fragment.getInstance();
                        f1.show(getSupportFragmentManager(), "");
                    }
                });
            }
        }

        //yeni upload manager
        UploadController.getInstance(DivvyDriveApp.getContext());
        // UploadController is initialized with the application context just above, before its
        // static pending list is read here.
        int bekleyenDosyaSayisi= UploadController.getBekleyenDosyaVarMi().size();
        // When the upload service is flagged as running and files are pending, the network state
        // is checked first. If the detector reports a problem, onCreate returns at once, so
        // initBackupScreen and the notification count load do not run.
        if (UploadService.yuklemeDevamEdiyorMu && (bekleyenDosyaSayisi>0)){
            boolean hataVarMi = WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(this,sneaker,getSupportFragmentManager());
            if (hataVarMi){
                return;
            }
            UploadHelper.getInstance().startUploadService(this);
            UploadScreenDialog.getInstance().show(this,false);
        }
        // This block runs whenever files are pending, whether or not the block above ran.
        if (bekleyenDosyaSayisi>0){
            UploadScreenDialog.getInstance().show(this,true);
            UploadController.TumYuklemeleriBaslat();
        }
        initBackupScreen();

        // The loader is started with no arguments.
        new NotificationCountLoader(this).execute(new String[0]);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetworkChanges();
        // Runs on every destroy, including recreation after a configuration change, so both sync
        // flags are cleared even when the activity comes straight back.
        SynchronizationController.is_sync_active = false;
        SynchronizationController.is_contact_sync_active = false;
        ThemeSettings.getInstance(this).save(this);//uygulama kapanırken veriler kaydediliyor
    }



}
