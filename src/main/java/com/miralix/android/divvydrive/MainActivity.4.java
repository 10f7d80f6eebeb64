package com.miralix.android.divvydrive;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.RootFragment1;
import com.miralix.android.divvydrive.Kisayollar_Sayfasi.UserDeckFragment;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyalarFragment;
import com.miralix.android.divvydrive.Scanner.CameraActivity;
import com.miralix.android.divvydrive.Senkrnonizasyon.Controllers.SynchronizationController;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SfrlrFragment;
import com.miralix.android.divvydrive.Utils.AppCustomization;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;
import com.pddstudio.preferences.encrypted.EncryptedPreferences.EncryptedEditor;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import dialogs.DialogWindowHelper;
import ui.listeners.TextMatcher;

/**
 * Main screen host. It swaps the bottom-tab fragments into R.id.content_frame and owns the backup
 * footer bar. Many views are static, so every instance of this activity, and other classes, share
 * one reference to each.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static Dialog loadingDialog;
    public static TextView backupPercentText;
    public static TextView backupSizeText;
    public static ProgressBar backupProgressBar;
    public static RelativeLayout backupFooterBar;
    public static BottomNavigationView bottomNavigationView;
    public static LinearLayout bottom_sheet;
    public static FloatingActionButton fab;
    /**
     * Starts as the value the "duvarim" tab assigns, so a fresh start matches the default tab. The
     * medyalar tab sets it to -1.
     */
    public static int id = R.id.nav_duvarim;
    public static BottomSheetBehavior sheetBehavior;
    public static RelativeLayout toolbar_filter;
    public static RelativeLayout toolbar_search;
    public static SearchView toolbar_searchview;
    /**
     * Starts true, the same value the "duvarim" tab sets. Every other tab sets it to false.
     */
    public static boolean ticketIsDeleted = true;
    public MenuItem selectedMenuItem;
    public String currentTimeStamp;
    public SimpleDateFormat dateFormat;
    public RootFragment1 currentFragment;

    /**
     * Wipes the app's data directory but keeps a few settings. They are read before the wipe and
     * written back after it. If the read happens after the wipe, only empty values are left to
     * restore.
     */
    public void clearApplicationData() {

        String old_ticket = "";
        String TUTORIAL_ID_LIST_KEY = "";

        SharedPreferences LOCK_KY_PREF = getSharedPreferences("LOCK_KY", MODE_PRIVATE);
        Editor double_pref_editor = LOCK_KY_PREF.edit();

        // The "K" value must be read first, because it is the encryption password for every
        // EncryptedPreferences built below. When Ticket is not authorized, it stays "" and the
        // encrypted files are opened with that.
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

        // Each child of the cache dir's parent is deleted except "files". When
        // CommonFeaturesController is not authorized, the list stays empty and nothing is deleted.
        // Any exception stops the loop and is swallowed, so the restore steps below still run.
        try {
            File cacheDirectory = getCacheDir();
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

        // From here on, the kept values are written back with commit(), which writes
        // synchronously, so they are on disk before this method returns. If a read failed, the
        // value restored is its empty default, "" or false.
        double_pref_editor.putString("K", old_ticket);
        double_pref_editor.putBoolean("isLockFirstWarning", false);
        double_pref_editor.commit();

        TUTORIAL_ID_LIST_PREF_editor.putString("IDList", TUTORIAL_ID_LIST_KEY);
        TUTORIAL_ID_LIST_PREF_editor.commit();

        encryptedEditor.putString("lock_sfrpw", vault_password);
        encryptedEditor.putString("appLockUsername", vault_username);
        encryptedEditor.commit();

        // clear() wipes the whole file, so after this only this one flag remains.
        actrprf.edit().clear().putBoolean("is_activated", activated_lock).commit();
        keychainActrprf.edit().clear().putBoolean("keychain_is_activated", keychain_activated_lock).commit();

    }

    /**
     * Deletes children depth-first before the directory itself, because File.delete() only removes
     * empty directories. It returns false as soon as one child cannot be removed. An exception
     * skips the remaining children, but deleting dir itself is still attempted.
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
     * Empties the named preference file with a blocking commit. Mode 0 is MODE_PRIVATE. The file
     * itself is kept, only emptied.
     */
    public void deleteSharedPrefs(String PREFS_NAME) {
        synchronized (this) {
            SharedPreferences prefs = getSharedPreferences(PREFS_NAME, 0);
            Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
        }
    }

    /**
     * Full-screen dialog that builds a four-level folder path and then opens RootFragment1 on the
     * last folder created.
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

        final Sneaker errorSnack = new Sneaker(this, view);


        final EditText vergiKimlikNumarasi = (EditText) view.findViewById(R.id.vergi_kimlik_numarasi);
        final EditText yil = (EditText) view.findViewById(R.id.yil);
        final EditText ay = (EditText) view.findViewById(R.id.ay);

        // The first entry is a placeholder label. Choosing it counts as no type selected.
        final ArrayList<String> faturatipi = new ArrayList<>();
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
                // placeholder. Otherwise a warning is shown and nothing is created.
                if (!TextMatcher.textEquals(vergiKimlikNumarasi, "") && !TextMatcher.textEquals(yil, "") && !TextMatcher.textEquals(ay, "") && !invoiceTypeView.getText().toString().equals(getString(R.string.fatura_tipi))) {

                    // The fields and the type are joined with "/". For example, "A", "B", "C" and
                    // type "T" give "A/B/C/T".
                    String invoicePath = vergiKimlikNumarasi.getText().toString() + "/" + yil.getText().toString() + "/" + ay.getText().toString() + "/" + invoiceTypeView.getText().toString();

                    final CameraActivity.CreateParentFoldersPath createParentFoldersPath = new CameraActivity.CreateParentFoldersPath(MainActivity.this, invoicePath, new CameraActivity.CreateParentFoldersPathListener() {
                        @Override
                        public void onResponse(int folderID) {
                            // This runs when CreateParentFoldersPath reports the folder ID. The
                            // dialog is dismissed only then, so it stays open while the folders
                            // are being created.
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
     * The pattern is compiled on every call. An invalid pattern is caught, and the method returns
     * null. The result is also kept in the currentTimeStamp and dateFormat fields.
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

    public String getParentFolderPathForMedia() {
        return getString(R.string.voice_records);
    }


    /**
     * Looks up the footer views only once. They are static, so a later instance of this activity
     * keeps the views found by the first one until the static fields are cleared.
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

                            // Cancelling turns off all three media sync flags with apply(), which
                            // writes in the background. It also clears the global sync flag,
                            // cancels notification 0 and hides the footer. Sync does not resume
                            // until the flags are turned back on.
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
     * May be called from a worker thread, so the view change is posted to the UI thread. The null
     * check skips the work when initBackupScreen never ran.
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
     * Each tab sets the static id, ticketIsDeleted and the FAB visibility before its fragment is
     * committed. Returning true marks the tapped item as selected, including for IDs the switch
     * does not handle.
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
                    case R.id.duvarim:
                        ticketIsDeleted = true;
                        id = R.id.nav_duvarim;
                        Fragment_Folders.menuSecim = "Duvar";
                        // With null, no tab title is shown. The filter and search views are then
                        // turned back on, because other tabs may have changed the toolbar.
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

                    case R.id.medyalar:
                        id = -1;
                        fab.hide();
                        ticketIsDeleted = false;
                        InitializeValues();
                        setToolbar(item.getTitle().toString());
                        fragmentTransaction.replace(R.id.content_frame, new MedyalarFragment());
                        fragmentTransaction.commit();
                        // The icon is reset on every selection of this tab.
                        item.setIcon(R.drawable.medyalar_bottommenu_icon);
                        item.setIcon(ContextCompat.getDrawable(MainActivity.this, R.drawable.medyalar_bottommenu_icon));
                        break;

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
     * Must be called after the content view is set. BottomSheetBehavior.from throws
     * IllegalArgumentException unless bottom_sheet is a direct child of a CoordinatorLayout with a
     * BottomSheetBehavior. Both callbacks do nothing.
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

}
