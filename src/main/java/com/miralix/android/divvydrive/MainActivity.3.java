package com.miralix.android.divvydrive;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import com.google.android.material.navigation.NavigationView;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.Fragment_Note;
import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.NoteEditActivity;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKlasorKurumIciPaylasim;
import com.miralix.android.divvydrive.Model.EnumDarkMode;
import com.miralix.android.divvydrive.Senkrnonizasyon.Receivers.UploadContactReceiver;
import com.miralix.android.divvydrive.Senkrnonizasyon.Receivers.UploadMediaReceiver;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SfrBlglrDialog;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.UploadStartController;
import com.miralix.android.divvydrive.Utils.WifiAndMobileDataDetector;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

/**
 * Main screen. Most state lives in static fields, so it is shared across the process and outlives
 * any one instance; note callbacks reach the activity through the static instance.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static Dialog uploadDialog;
    public static LinearLayout previzyonLayout;
    /**
     * Boxed Boolean that is unboxed with booleanValue() in UploadDialogClickListener, so it must
     * be set before that runs or a NullPointerException is thrown.
     */
    public static Boolean divvyMailIsVısıble;
    public static int id = R.id.nav_duvarim;
    public static boolean ticketIsDeleted = true;
    public static boolean temaDegisimiMiFragmentKontrol = false;
    public SharedPreferences darkModePreferences;
    public static MainActivity instance;
    public ImageView darkModeIcon;
    /**
     * Null means no restriction: the upload handlers only refuse when this is non-null and denies
     * the action.
     */
    public static clsKlasorKurumIciPaylasim kurumIciPaylasimYetkileri;
    public static UploadLayoutListener uploadLayoutListener;

    public Sneaker sneaker;

    public static String kurum_id;

    /**
     * Same rule as kurumIciPaylasimYetkileri: null lets the action through, and only a non-null
     * root whose rights deny it blocks.
     */
    public static File_Folder ortakKlasorRoot;


    /**
     * Wires every entry of the upload dialog. It does nothing while uploadDialog is null. The
     * dialog's content must already hold all these ids, because each lookup is used without a null
     * check. Calling it again replaces the earlier listeners.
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
                voice_record.setEnabled(false);
                voice_record.setClickable(false);
                View audioImage = uploadDialog.findViewById(R.id.voice_image);
                audioImage.setVisibility(View.INVISIBLE);
                View audioText = uploadDialog.findViewById(R.id.voice_text);
                audioText.setVisibility(View.INVISIBLE);

            }
            // For the kurum_id checked here the mail entry stays visible even when mail is off,
            // but the click handler below still ignores taps while divvyMailIsVısıble is false.
            if (!divvyMailIsVısıble.booleanValue()) {
                if (!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                    View mailImage = uploadDialog.findViewById(R.id.mailImage);
                    mailImage.setVisibility(View.INVISIBLE);
                    View mailText = uploadDialog.findViewById(R.id.mailText);
                    mailText.setVisibility(View.INVISIBLE);
                }

            }


            // Only this branch makes the invoice folder entry visible; its click handler is wired
            // for every kurum_id.
            if (getString(R.string.kurum_id).equals("75A29408-4956-4CDA-B18F-02E1A6B92603")) {
                fatura_klasoru_olustur.setVisibility(View.VISIBLE);
            }

            previzyonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadDialog.dismiss();
                    LinkIDIcinOzelTicketOlustur();
                }
            });



            mail_olustur.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (divvyMailIsVısıble.booleanValue()) {
                        uploadDialog.dismiss();
                        new MailHesaplariGetirTask(MainActivity.this).execute();
                    }


                }
            });


            // Order of checks: connectivity first, then the kurum_id branch, then permissions. A
            // true result from MobilWifiDurumuAktifMi only closes the dialog.
            voice_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(MainActivity.this, sneaker, getSupportFragmentManager())) {
                        // For this kurum_id the frozen-account check replaces the permission
                        // checks. When it warns, the upload dialog is left open.
                        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                            if (DivvyDriveApp.klncBilgileri.isHesapDondurulduMu()) {
                                UploadStartController.initDondurulmusHesapUyari(MainActivity.this);
                            } else {
                                uploadDialog.dismiss();
                                OpenRecordVoice();
                            }

                        } else {
                            // Institution share rights are checked before the shared folder root's
                            // rights. A denial closes the dialog and shows a warning instead of
                            // starting anything.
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

            u_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before the controller runs, so code started by the scan sees false.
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
            // Same gate order as voice recording: connectivity, kurum_id branch, then file-add
            // rights.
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

            // No connectivity check here. Folder creation is gated on isKlasorEkleme, not
            // isDosyaEkleme.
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
                    // Outside this kurum_id, saving a password has no permission or frozen-account
                    // check.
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

            u_not_olustur.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                        if (DivvyDriveApp.klncBilgileri.isHesapDondurulduMu()) {
                            UploadStartController.initDondurulmusHesapUyari(MainActivity.this);
                        } else {
                            uploadDialog.dismiss();
                            NoteEditActivity noteEditActivity = new NoteEditActivity();
                            // The callback calls openNoteFragment on the static instance, so that
                            // field must point to a live activity when the save finishes. This
                            // runs on every onFinish, whatever the error flag holds.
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
     * Schedules a daily inexact wake-up broadcast to UploadMediaReceiver. The trigger time is
     * INTERVAL_DAY read as wall-clock time: 86,400,000 ms after the epoch. That moment is already
     * past, so the first delivery comes soon after scheduling, then roughly every 24 h.
     */
    public void callUploadMediaAlarmManager() {
        Intent intent = new Intent(this, UploadMediaReceiver.class);
        // Request code 10000 differs from the contact alarm's 10001, so the two PendingIntents
        // stay distinct. Calling this again matches the same PendingIntent, so the alarm is
        // replaced, not added.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 10000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Same schedule as callUploadMediaAlarmManager, aimed at UploadContactReceiver. Keep request
     * code 10001 distinct from 10000.
     */
    public void callUploadContactAlarmManager() {
        Intent intent = new Intent(this, UploadContactReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 10001, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Toggles dark mode and stores the result. darkModePreferences is read before it is reassigned
     * below, so it must already be set on the first call. confChange is compared with
     * Configuration.UI_MODE_NIGHT_YES, so callers pass the night bits of uiMode.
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
        // The state is saved before setLocalNightMode, which can recreate the activity; the new
        // instance then reads the stored value. apply() writes to disk asynchronously.
        darkModePreferences = getSharedPreferences("DarkMode", MODE_PRIVATE);
        DivvyDriveApp.darkModeAktifMi = darkMode;
        SharedPreferences.Editor preferencesEditor = darkModePreferences.edit();
        preferencesEditor.putInt("dark_mode_state", darkMode);
        preferencesEditor.apply();
        if (darkMode == EnumDarkMode.Aktif.getValue()) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        // The icon shows the action that would follow: dark_mode_off while dark mode is on.
        if (darkMode == EnumDarkMode.Aktif.getValue()) {
            darkModeIcon.setImageResource(R.drawable.dark_mode_off);
        } else {
            darkModeIcon.setImageResource(R.drawable.dark_mode_icon);

        }
        // This method sets the flag on every call and never clears it.
        temaDegisimiMiFragmentKontrol = true;
    }

    /**
     * Wipes the app-lock and keychain stores when the stored lock user is not the current user.
     * All three stores are opened with the same key from Ticket.getLock_ky, so they must stay in
     * step with it.
     */
    public void checkAppLockUsernameControl() {
        EncryptedPreferences encryptedPreferencesSfr = new EncryptedPreferences.Builder(this).withPreferenceName("lock_sfrpw_file")
                .withEncryptionPassword(Ticket.getLock_ky(this)).build();


        String lockAdi = encryptedPreferencesSfr.getString("appLockUsername", "");
        encryptedPreferencesSfr.getString("lock_sfrpw", "");

        // Clear the lock settings when they belong to another user or no user is stored
        if (!Ticket.getKlncAd(this).equals(lockAdi) || lockAdi.equals("")) {
            // commit() writes synchronously, so the cleared stores are on disk before this method
            // returns.
            EncryptedPreferences encryptedPreferencesAppLockNewUser = new EncryptedPreferences.Builder(this).withPreferenceName("keychain_activated_lock")
                    .withEncryptionPassword(Ticket.getLock_ky(this)).build();
            EncryptedPreferences encryptedPreferencesAppLockGeneralActivation = new EncryptedPreferences.Builder(this).withPreferenceName("activated_lock")
                    .withEncryptionPassword(Ticket.getLock_ky(this)).build();
            encryptedPreferencesAppLockNewUser.edit().clear().commit();
            encryptedPreferencesSfr.edit().clear().commit();
            encryptedPreferencesAppLockGeneralActivation.edit().clear().commit();


        }


    }


}
