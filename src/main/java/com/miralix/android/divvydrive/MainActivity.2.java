package com.miralix.android.divvydrive;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidmads.library.qrgenearator.QRGEncoder;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.Fragment_Note;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyalarFragment;
import com.miralix.android.divvydrive.Model.paramLinkIDIcinOzelTicketOlustur;
import com.miralix.android.divvydrive.Model.paramLinkIDIcinOzelTicketOlusturResponse;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SfrlrFragment;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.VoiceRecordDialog.VoiceRecordDialog;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main screen that hosts the drawer and bottom navigation; the static fields below are shared with
 * other screens, so they hold only the latest instance's views.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static Dialog sharedDialog;
    public static BottomNavigationView bottomNavigationView;
    public static FloatingActionButton fab;
    /**
     * Menu id of the page being shown; it starts on nav_duvarim, and -1 marks the notes page,
     * which has no drawer id here.
     */
    public static int id = R.id.nav_duvarim;
    public static NavigationView navigationView;
    /**
     * Boxed, so it stays null until DivvyMailSetVisibilty runs.
     */
    public static Boolean divvyMailIsVısıble;
    public static boolean ticketIsDeleted = true;
    /**
     * Set true when a permission flow starts; it goes back to false only when every needed
     * permission is already granted.
     */
    public static boolean uygulamaIzniMi = false;
    public Dialog dialog;
    public IDASRestInterface restInterface;
    public BroadcastReceiver broadcastReceiver;


    public String kayitAdi;

    /**
     * Runs clearApplicationData first, then deletes each named preference file one by one.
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
     * Changes the menus only when R.string.kurum_id equals this exact value; for any other value
     * it does nothing. navigationView and bottomNavigationView must already be assigned.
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
     * Same gating as DijitalDepoInit, but for another kurum_id; DivvyMailSetVisibilty checks this
     * same value.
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

    @SuppressLint("NewApi")
    public void DivvyMailSetVisibilty() {
        // Any exception here, such as klncBilgileri not loaded yet, falls back to a default:
        // visible unless kurum_id is the one DijitalKasaInit checks.
        try {
            divvyMailIsVısıble = DivvyDriveApp.klncBilgileri.getDasMainKrmBilgileri().isDivvyMailGorunsunMu();
        } catch (Exception x) {
            if (!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
                divvyMailIsVısıble = true;
            else
                divvyMailIsVısıble = false;
        }

        // Even a true flag cannot show the mail item for that kurum_id.
        if (divvyMailIsVısıble && !getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            navigationView.getMenu().findItem(R.id.divvy_Mail).setVisible(true);
        } else {
            navigationView.getMenu().findItem(R.id.divvy_Mail).setVisible(false);
        }
    }

    public ImageView qrCodeImage;
    public Bitmap qrBitmap;

    /**
     * Shows a bottom sheet with a QR code for text. The sheet is attached to b, while the layout
     * comes from this activity's inflater. qrBitmap is kept as a field so the share button can
     * read it later, and each call replaces it.
     */
    public void InitQrCode(Activity b, String text) {
        View view = getLayoutInflater().inflate(R.layout.qrcode_for_share_layout, null);

        final BottomSheetDialog a = new BottomSheetDialog(b);


        ImageView close = (ImageView) view.findViewById(R.id.close);
        qrCodeImage = (ImageView) view.findViewById(R.id.qrCode);
        Button shareQrImage = (Button) view.findViewById(R.id.share_qr_image);
        shareQrImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the bitmap to MediaStore under the title "QR", then shares the returned
                // content URI as image/png.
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
        // Multiplying before dividing keeps the integer result. For example, 1080 * 3 / 4 = 810
        // px, whereas 1080 * (3 / 4) would be 0.
        smallerDimension = smallerDimension * 3 / 4;

        QRGEncoder qrgEncoder = new QRGEncoder(text, null, "TEXT_TYPE", smallerDimension);
        try {
            qrBitmap = qrgEncoder.encodeAsBitmap();
            // Setting Bitmap to ImageView
            qrCodeImage.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            // If encoding fails, the sheet is still shown but no bitmap is set on the image view.
            Log.e("Tag", e.toString());
        }
        a.show();
    }


    /**
     * Asks the server for a link ID tied to the current ticket, with the language fixed to TR. On
     * success it builds a share URL and shows it in a dialog.
     */
    public void LinkIDIcinOzelTicketOlustur() {
        Gson gson = new Gson();

        // This progress object is dismissed in both callbacks, but only if it is still showing.
        CircularProgress a = new CircularProgress(MainActivity.this);

        paramLinkIDIcinOzelTicketOlustur param = new paramLinkIDIcinOzelTicketOlustur();
        param.setTicket(new clsTicket(Ticket.getWholeTicket(MainActivity.this)));
        param.setDil(clsEnumsDiller.TR);

        Call<paramLinkIDIcinOzelTicketOlusturResponse> paramLinkIDIcinOzelTicketOlusturResponseCall =
                restInterface.getLinkIDIcinOzelTicketOlustur(param);

        paramLinkIDIcinOzelTicketOlusturResponseCall.enqueue(new Callback<paramLinkIDIcinOzelTicketOlusturResponse>() {
            @Override
            public void onResponse(Call<paramLinkIDIcinOzelTicketOlusturResponse> call, Response<paramLinkIDIcinOzelTicketOlusturResponse> response) {
                // Retrofit gives a null body for non-2xx replies, so only a successful reply goes
                // past this check.
                if (response.body() != null) {
                    // Keeps the view work on the main thread whatever executor delivered the
                    // callback.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (a != null && a.isShowing()) {
                                a.DismissCircularProgress();
                            }

                            // Without an id, no URL or dialog is produced.
                            if (response.body().getId() != null) {
                                String applicationName;
                                // The alias goes into the URL path with Turkish characters
                                // replaced. Any failure falls back to the app_type string.
                                try {
                                    applicationName = Functions.getInstance(MainActivity.this).clearTurkishChars(Ticket.getAlias(MainActivity.this));
                                } catch (Exception ex) {
                                    applicationName = getString(R.string.app_type);
                                }

                                // Builds the shape
                                // <protocol><routing_ip>/app/<language>/Dosya/Paylas/<name>/<id>.
                                // Nothing is inserted between protocol and routing IP.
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
     * Empty means no link is pending.
     */
    public String pendingAssociationLink = "";


    /**
     * Maps the link text to a page. Unknown text opens nothing but still clears the pending link,
     * and null leaves it untouched. Each branch commits its own transaction.
     */
    public void OpenAssosicationLinkPage(String text) {
        if (text != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            switch (text) {
                case "notlar": {
                    // The FAB is shown for notes and passwords and hidden for media.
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
     * Backup starts only if all three permissions are granted. Otherwise the user is asked first,
     * and then all three are requested under code 100.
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
            // dialog must already be created with a cancel_upload_tv view. The cancel option is
            // hidden before the backup task starts.
            TextView cancel = dialog.findViewById(R.id.cancel_upload_tv);
            cancel.setVisibility(View.GONE);
            new StorePhoneContact(MainActivity.this).execute();
        } else { // rehber izni
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.CustomAlertDialog);
                builder.setCancelable(true);
                builder.setTitle(getString(R.string.permission_required_text));
                builder.setMessage(getString(R.string.contact_permission_text).replace("{0}", getString(R.string.application_name)));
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
     * Same flow as OpenContactBackup, using RECORD_AUDIO and request code 200.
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

    public void OpenVoiceRecordV1() {
        ticketIsDeleted = false;

        // Separators are stripped from the timestamp, leaving 12 digits (ddMMyyyyHHmm). Two
        // recordings in the same minute get the same name.
        kayitAdi = getString(R.string.record)
                + "-"
                + getCurrentTimeStamp("dd-MM-yyyy HH:mm").replace("-", "").replace(":", "").replace(" ", "")
                + ".wav";

        File myFile;

        // Below Android 11 the file goes to the download path. From Android 11 on it goes to the
        // app-specific Music directory, which needs no storage permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            myFile = new File(CommonFeaturesController.GetDownloadPath(), "" + kayitAdi);
        else
            myFile = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), "" + kayitAdi);

        VoiceRecordDialog voiceRecordDialog = new VoiceRecordDialog(kayitAdi, myFile,
                new VoiceRecordDialog.VoiceRecordDialogListener() {
                    // The finished recording is handed to CreateParentFoldersPath together with
                    // ozelKlasorId, the media parent path and mode 3.
                    @Override
                    public void onFinish(String rec) {
                        ((CreateParentFoldersPath)
                                new CreateParentFoldersPath(MainActivity.this,
                                        Fragment_Folders.ozelKlasorId,
                                        getParentFolderPathForMedia(),
                                        rec,
                                        3)
                        ).execute();
                    }
                });
        voiceRecordDialog.show(getSupportFragmentManager(), "");
    }


    /**
     * Only renames the files menu item, and only for this kurum_id.
     */
    public void SayDriveInit() {
        if (getString(R.string.kurum_id).equals("0C438BDD-80C0-47F1-AEDE-CCC34E8CC1D9")) {
            navigationView.getMenu().findItem(R.id.nav_duvarim).setTitle(getString(R.string.say_drive_documents));
        }
    }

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
        // The button colour is set in onShow because getButton returns null before the dialog is
        // shown.
        a.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                a.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
            }
        });
        a.show();
    }
}
