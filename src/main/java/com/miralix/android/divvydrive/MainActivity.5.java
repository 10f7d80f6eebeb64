package com.miralix.android.divvydrive;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.Kota;
import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.Fragment_Note;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.RootFragment1;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.ImageKlasorListesiAdapter;
import com.miralix.android.divvydrive.Gecmis_Sayfasi.Fragment_GecmisListesi;
import com.miralix.android.divvydrive.Kisayollar_Sayfasi.UserDeckFragment;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadTargetFolderType;
import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.fragments.PublicFoldersFragment;
import com.miralix.android.divvydrive.Ortak_Klasuf6rler_Sayfasu131.fragments.SubPublicFoldersFragment;
import com.miralix.android.divvydrive.Sesler_Sayfasi.Fragment_SesFolders;
import com.miralix.android.divvydrive.SilinenDosyalar_Sayfasi.Fragment_SilinenDosyalarListesi;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.UploadStartController;
import com.miralix.android.divvydrive.Videolar_Sayfasi.Fragment_VideoFolders;
import com.miralix.android.divvydrive.Videolar_Sayfasi.VideoKlasorListesiAdapter;
import textutil.TextJoiner;

/**
 * Main screen that hosts the drawer and bottom navigation, the upload dialogs and the quota
 * display. Many views and states are static so that other classes can reach them, and each new
 * instance overwrites them.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public RootFragment1 currentFragment;
    public RootFragment1 sharedGroupsFragment;
    public static NavigationView navigationView;
    public static MenuItem current_menu_item;
    /**
     * Id of the section that is showing. It starts at the files wall, and onBackPressed() decides
     * what back does from this value.
     */
    public static int id = R.id.nav_duvarim;
    public static boolean video_ses_view;
    public static TextView toolbar_title;
    public ProgressBar progressBar;
    public TextView quotaInfoText;
    public TextView percentText;
    public Dialog dialog;
    public Sneaker sneaker;

    public static UploadTargetFolderType uploadHedefKlasorTipi;
    public static String uploadSelectedFolderID;

    public static ProgressBar pb;
    public static Dialog uploadLayoutDialog;
    public static TextView pb_size_textview;
    public static TextView pb_textview;
    public static TextView pb_speed;
    public static TextView pb_percent_textview;
    public static TextView cancel_upload;
    public static TextView upload_message;
    public static TextView upload_message_file_name;
    public static ImageView upload_play;
    public static ImageView upload_pause;
    public static ImageView upload_cancel;

    public static BottomNavigationView bottomNavigationView;
    public static UploadLayoutListener uploadLayoutListener;

    public static boolean uygulamaIzniMi = false;


    public static Kota kota;
    public static String kurum_id;

    public static boolean isOnFileList = false;

    public static FloatingActionButton fab;

    public static MainActivity instance;


    /**
     * Needs the static navigationView to be set before this runs; each findItem must resolve to an
     * item in the inflated menu.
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
     * Rebinds the static progress views to this new dialog, so views from an earlier dialog stop
     * getting updates through these fields.
     */
    public void initProgressDialog() {
        dialog = new Dialog(this);
        // Back presses and outside touches cannot close the progress dialog; only code can dismiss
        // it.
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


    public void initUploadLayout() {
        uploadLayoutDialog = new Dialog(MainActivity.this, R.style.FullScreenDialogStyle);
        uploadLayoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A fixed kurum_id value selects a different upload layout. Both layouts must contain the
        // back view used below.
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

        // The keyboard is hidden before the dialog is dismissed.
        uploadLayoutDialog.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Functions.getInstance(MainActivity.this).HideKeyboard();
                uploadLayoutDialog.dismiss();
            }
        });

        // The static listener is cleared on every dismiss, whether by back or otherwise, so it is
        // never left pointing at a closed dialog.
        uploadLayoutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                uploadLayoutListener = null;
            }
        });

        UploadDialogClickListener();

    }

    public void kotaBilgileriGuncelle() {

        // The current text and progress are saved first. Any exception below, including a null
        // kota or a non-numeric percentage, puts these values back.
        String textView_eski_metin = quotaInfoText.getText().toString();
        int progress_eski_oran = progressBar.getProgress();

        try {
            // Parsing here means a bad percentage throws before any view changes.
            int yuzde = Integer.parseInt(kota.getYuzde());
            // An empty or null free-space text leaves all three views as they were.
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
            // This restored text has no space after "%", unlike the success path ("% 42").
            percentText.setText("%" + progress_eski_oran);
        }
    }

    public void kotaHatasi(final String hata_mesajı) {

        // Posted to the UI thread so quota errors can be reported from background calls.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sneaker.error(getString(R.string.warning_title), hata_mesajı, true, false, false);
            }
        });
    }

    public void modulOnEkiInit() {

        String modul_on_eki = Ticket.getModulOnEki(MainActivity.this);

        // With an empty prefix the titles stay as they are. Otherwise the prefix "P" and a title
        // "T" give "P T". Each call prepends again, so a second call gives "P P T".
        if (!modul_on_eki.equals("")) {

            navigationView.getMenu().findItem(R.id.divvy_Mail).setTitle(TextJoiner.join(modul_on_eki, " ").append(navigationView.getMenu().findItem(R.id.divvy_Mail).getTitle()).toString());
            navigationView.getMenu().findItem(R.id.divvy_note).setTitle(TextJoiner.join(modul_on_eki, " ").append(navigationView.getMenu().findItem(R.id.divvy_note).getTitle()).toString());

        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The target folder id and type come from the statics set before the picker was launched.
        // They must still hold when the result arrives.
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

        // Cleared after every result, whatever the request code.
        uygulamaIzniMi = false;
    }

    @Override
    public void onBackPressed() {
        // Only sections not in this list take the folder-style back handling below, and only while
        // the passwords and media bottom tabs are not checked. Every listed section falls through
        // to the root checks in the else branch.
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
                // Coming back from an image or video file list rebuilds the root "Duvar" folder
                // fragment instead of stepping back inside the list.
                if (ImageKlasorListesiAdapter.isOnFileList || VideoKlasorListesiAdapter.isOnFileList) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    Update_Folders_Case();
                    fab.show();
                    InitializeValues();

                    currentFragment = new RootFragment1("Duvar");

                    fragmentTransaction.replace(R.id.content_frame, currentFragment);
                    fragmentTransaction.commit();

                    // These flags are cleared after the commit, so the next back press uses normal
                    // folder navigation.
                    if (ImageKlasorListesiAdapter.isOnFileList) {
                        ImageKlasorListesiAdapter.isOnFileList = false;
                    }
                    if (VideoKlasorListesiAdapter.isOnFileList) {
                        VideoKlasorListesiAdapter.isOnFileList = false;
                    }
                } else {
                    // A video or audio view was pushed on the back stack. One pop returns from it,
                    // and the flag is reset so the next press navigates folders.
                    if (video_ses_view) {
                        getSupportFragmentManager().popBackStack();
                        video_ses_view = false;
                        fab.show();
                    } else {
                        // "-1" or the special folder (when not on the file-version page) counts as
                        // the top level. Back then sends the task to the background instead of
                        // finishing the activity.
                        if (Fragment_Folders.selectedFolderID.equals("-1") || (Fragment_Folders.selectedFolderID.equals(Fragment_Folders.ozelKlasorId) && !Fragment_Folders.dosyaVersiyonuSayfasiMi)) {
                            moveTaskToBack(true);
                        } else {
                            // Below the top level, the folder fragment steps up one folder itself.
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

                    fragmentTransaction.replace(R.id.content_frame, currentFragment);
                    fragmentTransaction.commit();

                    if (ImageKlasorListesiAdapter.isOnFileList) {
                        ImageKlasorListesiAdapter.isOnFileList = false;
                    }
                    if (VideoKlasorListesiAdapter.isOnFileList) {
                        VideoKlasorListesiAdapter.isOnFileList = false;
                    }
                } else {
                    // Here only "-1" counts as the top level.
                    if (Fragment_Folders.selectedFolderID.equals("-1")) {
                        moveTaskToBack(true);
                    } else {
                        currentFragment.getFragment_folders().BackAction();
                    }
                }
            } else if (id == R.id.paylasilan_klasorler) {
                // When the top-level public folders list is visible, the app is backgrounded.
                if (PublicFoldersFragment.instance.isVisible()) {
                    moveTaskToBack(true);
                } else {
                    // Steps back one level in the shared sub-folder list, if that fragment exists.
                    if (SubPublicFoldersFragment.instance != null) {
                        SubPublicFoldersFragment.instance.callPrevSharedSubItemList();
                    }

                    // Once the folder id stack is empty, the default back behaviour runs.
                    if (SubPublicFoldersFragment.folder_ids_stack.size() < 1) {
                        super.onBackPressed();
                    }

                }

            } else if (current_menu_item != null) {
                toolbar_title.setText(current_menu_item.getTitle());
            }
        } else {
            if (id == R.id.nav_kisayollar) {
                // The task is sent back only when UpdateListviewToPrev() returns true.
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
                // Everything not matched above uses the default back behaviour.
                super.onBackPressed();
            }
        }

    }


}
