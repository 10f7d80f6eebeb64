/*
 * Shows a swipeable pager of media files taken from the shared list in MedyaModel. It starts at
 * the index passed in the launch intent and keeps the name, size, date and counter labels in step
 * with the page shown. A bottom-sheet menu and the options menu send the current file to rename,
 * share, link, download, move, copy, version, history, info and delete flows, most of them dialogs
 * or fragments from the file pages, while several AsyncTasks call web services. The current file
 * is decided by getPosition: the version entry at versionPosition while the versions dialog is
 * open, otherwise the pager entry at postion. Most exits go through returnSuccess, which reports
 * to the model's listener and sets the result before finishing.
 */
package com.miralix.android.divvydrive.Medyalar_Sayfasi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaGecmisi.DosyaGecmisiFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaIndir.DosyaIndirFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaOzellikleri.DosyaOzellikleriFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaPaylas.DosyaPaylasFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaSil.DosyaSilTask;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaVersiyonlari.DosyaVersiyonlariAdapter;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaVersiyonlari.DosyaVersiyonlariTask;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyayiYenidenAdlandir.DosyayiYenidenAdlandirDialog;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas.LinklePaylasDialog;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MoveFragment;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.Fragment_ImageFolders;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.ImageGridFragment;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.PaylasilanKlasorler.PaylasilanKlasorlerFragment;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.clsKlasorPaylasimParametreleri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.Sort;
import com.miralix.android.divvydrive.Utils.WifiAndMobileDataDetector;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public so the inner tasks and the static toggleSpanCount helper can reach them;
 * postion, versionPosition and versionsOpen together decide which file every menu action works on.
 */
public class MedyaItemActivity extends AppCompatActivity {
    public MedyaItemAdapter adapter;
    /**
     * Taken from MedyaModel in onCreate, so it is the same list the launching screen filled;
     * postion indexes into it.
     */
    public ArrayList<File_Folder> fileList;
    /**
     * Index into versionList, set when a version row's detail button is tapped; getPosition reads
     * it only while versionsOpen is true.
     */
    public int versionPosition;
    /**
     * Index of the page on screen; onPageSelected updates it, and setOzellikler shows it one-based
     * in the counter label.
     */
    public int postion = 0;
    /**
     * Read from the launch intent; when true, the shared-folder parameters are copied in onCreate
     * and later passed to the adapter and to the delete, rename, move, copy and history flows.
     */
    public boolean PaylasilanKlasorVerisiMi;
    /**
     * Callback from MedyaModel that returnSuccess calls before finishing; returnSuccess checks it
     * for null, so a missing listener only skips the report.
     */
    public MedyaModel.MedyaModelListener listener;
    public CircularProgress progress;
    public TextView sizeText;
    public TextView dateText;
    public TextView nameText;
    public TextView totalRecordText;
    public Sneaker sneaker;
    /**
     * Folder under the external storage root where SaveBitmapToFile writes share copies and
     * deleteDirectory empties them on each page change.
     */
    public final String SharedImagesDirectoryAdi = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExternalSharedImages";
    /**
     * Empty intent handed back with RESULT_OK by returnSuccess.
     */
    public Intent ResultIntent;
    /**
     * Stays null unless PaylasilanKlasorVerisiMi is true.
     */
    public clsKlasorPaylasimParametreleri clsKlasorPaylasimParametreleri;
    public RecyclerView recyclerView;
    public DosyaVersiyonlariAdapter.DosyaVeKlasorlerListener dosyaVeKlasorlerListener;
    /**
     * Filled by OpenFileVersions and replaced by the sort popup, so versionPosition always refers
     * to the order currently shown.
     */
    public ArrayList<File_Folder> versionList;
    /**
     * Shared with toggleSpanCount, which flips its span count between 1 and 2.
     */
    public GridLayoutManager gridLayoutManager;
    public DosyaVersiyonlariAdapter dosyaVersiyonlariAdapter;
    public ViewPager view_pager;
    /**
     * Kept as a field so SonVersiyonYap can dismiss it when the make-latest call returns.
     */
    public Dialog dosyaVersiyonlariDialog;
    /**
     * While true, getPosition and getList point at the version list, and initDetail hides the
     * rename and versions entries. OpenFileVersions sets it; the back button, the back key and a
     * successful make-latest call clear it.
     */
    public boolean versionsOpen = false;
    public static MedyaItemActivity instance;

    /**
     * Hands back the cached instance, creating it with the plain constructor the first time it is
     * asked for.
     */
    public static MedyaItemActivity getInstance() {
        if (instance == null) {
            instance = new MedyaItemActivity();
        }
        return instance;
    }

    /**
     * The list, listener, start index and shared flag are read before any view work, because
     * setOzellikler and the adapter both index fileList with postion.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Functions.setLocale(this);
        setContentView(R.layout.fragment_image);

        fileList = MedyaModel.getInstance().getList();
        // A missing extra starts at page 0.
        postion = getIntent().getIntExtra("position", 0);
        PaylasilanKlasorVerisiMi = getIntent().getBooleanExtra("PaylasilanKlasorVerisiMi", false);
        listener = MedyaModel.getInstance().getListener();
        ResultIntent = new Intent();

        //klasorun paylaşılan klasör olup olmadığı öğrenilmesi
        if (PaylasilanKlasorVerisiMi) {
            // Copies the reference held in the static field at creation time, so a later
            // reassignment of that static field does not reach this screen.
            clsKlasorPaylasimParametreleri = PaylasilanKlasorlerFragment.clsKlasorPaylasimParametreleri;
        }

        sizeText = (TextView) findViewById(R.id.dosyaBoyutu);
        dateText = (TextView) findViewById(R.id.olusturmaTarihi);
        nameText = (TextView) findViewById(R.id.dosyaAdi);
        totalRecordText = (TextView) findViewById(R.id.toplamKayit);
        // Runs after the four label views are found and while versionsOpen is still false, so it
        // reads fileList at the start index.
        setOzellikler();
        findViewById(R.id.detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDetail(false);
            }
        });
        sneaker = new Sneaker(this);
        progress = new CircularProgress(this);

        // The adapter reports a visibility value: GONE hides the properties strip, and any other
        // value shows it.
        adapter = new MedyaItemAdapter(this, fileList, postion, clsKlasorPaylasimParametreleri, new MedyaItemAdapter.viewTouchListener() {
            @Override
            public void isTouch(int visibility) {
                if (visibility == LinearLayout.GONE) {
                    findViewById(R.id.ozellikler_linear).setVisibility(LinearLayout.GONE);
                } else {
                    findViewById(R.id.ozellikler_linear).setVisibility(LinearLayout.VISIBLE);
                }
            }
        });
        view_pager = (ViewPager) findViewById(R.id.pager);
        view_pager.setAdapter(adapter);
        // The page is selected before the change listener is added below, so the listener does not
        // fire for the start page; setOzellikler above has already filled the labels for it.
        view_pager.setCurrentItem(postion);
        // Keeps two pages on each side of the current one alive instead of rebuilding them on
        // every swipe.
        view_pager.setOffscreenPageLimit(2);

        ViewPagerChangeListener();
    }

    /**
     * Registers the page listener only when the pager exists; onCreate calls it after the adapter
     * is set.
     */
    public void ViewPagerChangeListener() {
        if (view_pager != null) {
            view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {
                    //paylaşım için kaydedilen geçici resimleri sil
                    deleteDirectory();

                    postion = position;
                    setOzellikler();
                    // Publishes the index through a static field of ImageGridFragment.
                    ImageGridFragment.selectedPosition = position;
                    // getPosition reads the postion just updated, unless the versions dialog is
                    // open, in which case the title follows the selected version.
                    MedyaItemActivity.this.setTitle(MedyaItemActivity.this.getPosition().getAdi());

                    // Players are matched to pages by index: the selected one plays and every
                    // other one is paused and rewound. Moving to page 3, for example, sets player
                    // 3 to play while players 0 to 2 and 4 onward stop at 0. Null slots are
                    // skipped.
                    if (MedyaItemAdapter.exoPlayerList != null) {
                        CircularProgress circularProgress = new CircularProgress(MedyaItemActivity.this);
                        circularProgress.ShowCircularProgress();
                        for (int i=0; i < MedyaItemAdapter.exoPlayerList.size(); i++) {
                            ExoPlayer exoPlayer = MedyaItemAdapter.exoPlayerList.get(i);
                            if (exoPlayer != null) {
                                if (position == i) {
                                    exoPlayer.setPlayWhenReady(true);
                                } else {
                                    exoPlayer.setPlayWhenReady(false);
                                    exoPlayer.seekTo(0);
                                }
                            }
                        }
                        circularProgress.DismissCircularProgress();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {}
            });
        }
    }

    /**
     * Deletes each direct child of the share folder. Nothing is listed when isAuthorized is false,
     * so nothing is deleted, and any exception raised inside the try, including one from a null
     * listing, is ignored.
     */
    public void deleteDirectory() {
        File dir = new File(SharedImagesDirectoryAdi);
        try {
            if (dir.isDirectory()) {
                String[] children = new String[0];
                if (CommonFeaturesController.isAuthorized()) {
                    children = dir.list();
                }
                for (int i = 0; i < children.length; i++) {
                    // File.delete removes files and empty folders only, so a non-empty subfolder
                    // stays.
                    new File(dir, children[i]).delete();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the action bottom sheet for the current file. fromVersionPages is true only when it
     * is opened from a version row, and only then is the make-latest entry left visible. Title and
     * thumbnail come from getPosition, so they show the version entry while the versions dialog is
     * open.
     */
    public void initDetail(Boolean fromVersionPages) {
        final View dialogview = getLayoutInflater().inflate(R.layout.bottom_sheet, null);
        final BottomSheetDialog bottomSheet = new BottomSheetDialog(this);
        bottomSheet.setContentView(dialogview);
        // The sheet is shown first, and the entries are hidden or wired afterwards on the live
        // view.
        bottomSheet.show();

        //versiyon sayfası dışında son versiyonu yap seçeneğini gizle
        if (!fromVersionPages) {
            bottomSheet.findViewById(R.id.make_latest_version).setVisibility(View.GONE);
        }

        //kullanıcıya göre işlem menüsü
        Functions.getInstance(this).kullaniciYetkiKontrolu(bottomSheet, true);

        TextView title = (TextView) bottomSheet.findViewById(R.id.title);
        title.setText(MedyaItemActivity.this.getPosition().getAdi());

        ImageView imageView = (ImageView) bottomSheet.findViewById(R.id.thumbnail);
        // Passes null as the second argument and the current file as the source of the thumbnail.
        Functions.getInstance(MedyaItemActivity.this).setFileImage(imageView, null, MedyaItemActivity.this.getPosition());

        //son versiyonu yap
        bottomSheet.findViewById(R.id.make_latest_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
                // Runs on whatever getPosition returns, which is the chosen version because the
                // sheet was opened with fromVersionPages true.
                new SonVersiyonYap().execute();
            }
        });

        bottomSheet.findViewById(R.id.klasoreGit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
                klasore_git();
            }
        });

        LinearLayout archiveTags = (LinearLayout) bottomSheet.findViewById(R.id.archive_tags);
        // The archive-tags and file-lock entries are always hidden on this screen.
        archiveTags.setVisibility(View.GONE);

        LinearLayout nameChange = (LinearLayout) bottomSheet.findViewById(R.id.rename);
        // Rename is hidden while versions are open, since renaming targets the base file and not a
        // version.
        if (versionsOpen) {
            nameChange.setVisibility(View.GONE);
        }
        nameChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
                dosyaYenidenAdlandir();
            }
        });

        LinearLayout share = (LinearLayout) bottomSheet.findViewById(R.id.share);
        // Sharing is hidden when the application_name resource equals the literal compared here.
        if (getString(R.string.application_name).equals("Dijital Kasa")) {
            share.setVisibility(View.GONE);
        }

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
                initDosyaPaylas();
            }
        });

        LinearLayout sendlink = (LinearLayout) bottomSheet.findViewById(R.id.sendlink);
        sendlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
                linklePaylasInit();
            }
        });

        LinearLayout download = (LinearLayout) bottomSheet.findViewById(R.id.download);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the network check returns true, the sheet just closes and no download starts.
                // Otherwise uygulamaIzniMi is set to true before the permission check, and it is
                // set back to false only on the branch that starts the download.
                if (WifiAndMobileDataDetector.getInstance().MobilWifiDurumuAktifMi(MedyaItemActivity.this, sneaker, getSupportFragmentManager())) {
                    bottomSheet.dismiss();
                    return;
                } else {
                    MainActivity.uygulamaIzniMi = true;
                    bottomSheet.dismiss();
                    if (ContextCompat.checkSelfPermission(MedyaItemActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MedyaItemActivity.this, R.style.CustomAlertDialog);
                        builder.setCancelable(true);
                        builder.setTitle(MedyaItemActivity.this.getString(R.string.permission_required_text));
                        builder.setMessage(MedyaItemActivity.this.getString(R.string.storage_permission_text).replace("{0}", MedyaItemActivity.this.getString(R.string.application_name)));
                        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the read permission is checked, but both write and read are
                                // requested, with request code 105.
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 105);
                            }
                        });
                        builder.create().show();
                    } else {
                        MainActivity.uygulamaIzniMi = false;
                        initDosyaIndir();
                    }
                }
            }
        });

        LinearLayout move = (LinearLayout) bottomSheet.findViewById(R.id.move);
        move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
                OpenMovePage();
            }
        });

        LinearLayout copy = (LinearLayout) bottomSheet.findViewById(R.id.copy);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
                OpenCopyPage();
            }
        });

        LinearLayout fileLock = (LinearLayout) bottomSheet.findViewById(R.id.lock_file);
        fileLock.setVisibility(View.GONE);

        LinearLayout fileVersions = (LinearLayout) bottomSheet.findViewById(R.id.file_versions);
        // Hidden while versions are open, so a second versions dialog cannot be opened from a
        // version row.
        if (versionsOpen) {
            fileVersions.setVisibility(View.GONE);
        }
        fileVersions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
                OpenFileVersions();
            }
        });

        LinearLayout history = (LinearLayout) bottomSheet.findViewById(R.id.history);
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
                initDosyaGecmisi();
            }
        });

        LinearLayout delete = (LinearLayout) bottomSheet.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
                // false selects the normal delete message and true below the permanent one; both
                // ask for confirmation in DosyaSil before anything is sent.
                DosyaSil(false, true, postion);
            }
        });

        LinearLayout permanent_delete = (LinearLayout) bottomSheet.findViewById(R.id.permanent_delete);
        permanent_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
                DosyaSil(true, true, postion);
            }
        });

        LinearLayout file_information = (LinearLayout) bottomSheet.findViewById(R.id.file_information);
        file_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the info fragment before the sheet is dismissed, unlike the other entries,
                // which dismiss first.
                OpenFileInformation();
                bottomSheet.dismiss();
            }
        });

        LinearLayout cancel = (LinearLayout) bottomSheet.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.dismiss();
            }
        });
    }

    /**
     * Rename dialog used by the options menu; the bottom sheet uses dosyaYenidenAdlandir instead.
     * The field shows the name without its extension, and RenameFileTask adds the extension back
     * after the server accepts the change.
     */
    public void DosyaYenidenAdlandir() {
        final File_Folder file_folder = MedyaItemActivity.this.getPosition();
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_dosyayiyenidenadlandir);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Moves the dialog 100 pixels from its gravity position.
        params.y = 100;
        dialog.getWindow().setAttributes(params);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        final EditText yeniklasoradi = (EditText) dialog.findViewById(R.id.yeniklasoradi);
        InputFilter illegalCharacterFilter = Functions.getInstance(this).illegalCharacterFilter;
        // Only characters allowed by the shared filter from Functions can be typed.
        yeniklasoradi.setFilters(new InputFilter[]{illegalCharacterFilter});
        SquareImageView imgview = (SquareImageView) dialog.findViewById(R.id.thumbnail);
        Functions.getInstance(this).setFileImage(imgview, null, file_folder);

        String FileAdi = file_folder.getAdi();
        // Cuts at the last dot only when the first dot is past index 0. For example, "a.b.jpg"
        // becomes "a.b", while ".hidden" stays whole because its dot is at index 0.
        FileAdi = file_folder.getAdi().indexOf(".") > 0 ? file_folder.getAdi().substring(0, file_folder.getAdi().lastIndexOf(".")) : FileAdi;

        yeniklasoradi.setText(FileAdi);

        TextView change_c_folder_name_tv = (TextView) dialog.findViewById(R.id.change_folder_name_tv);
        change_c_folder_name_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fname = yeniklasoradi.getText().toString();
                // Only spaces are removed before the length test, so "   " is rejected while text
                // made of other blank characters is accepted.
                if (fname.replaceAll(" ", "").length() == 0) {
                    Toast.makeText(MedyaItemActivity.this, MedyaItemActivity.this.getString(R.string.should_enter_file_name), Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    try {
                        // Sends the base name only; the extension is appended in onPostExecute.
                        new RenameFileTask(fname).execute();
                    } catch (Exception e) {
                        Log.i("", e.toString());
                    }
                }
            }
        });

        TextView cancel_c_folder_name_tv = (TextView) dialog.findViewById(R.id.cancel_c_folder_name_tv);
        cancel_c_folder_name_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //GÖREVLER
    public class SonVersiyonYap extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(MedyaItemActivity.this);
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... data) {
            String wholeTicket = Ticket.getWholeTicket(MedyaItemActivity.this);
            // getPosition returns the version entry here, because the task is started from a
            // version row while versionsOpen is true.
            String file_id = MedyaItemActivity.this.getPosition().getId();
            String klnc_id = Ticket.getKlncId(MedyaItemActivity.this);
            String schema_param = String.valueOf(CommonFeaturesController.getSchema_param());
            // Parameters are joined with "~" in a fixed order: ticket, file id, user id, schema
            // parameter, and the language looked up from the upper-cased device language code.
            String strParameters = wholeTicket
                    + "~" + file_id
                    + "~" + klnc_id
                    + "~" + schema_param
                    + "~" + clsEnumsDiller.getDil(Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT));
            WebRequest webRequest = WebRequest.getInstance();
            String stringResponse = webRequest.makeWebServiceCall(ServiceUrls.getInstance().getDosyaninSonVersiyonuYap(), strParameters);
            return stringResponse;
        }

        @Override
        public void onPostExecute(String response) {
            progress.DismissCircularProgress();
            boolean sonuc = false;
            try {
                // A missing key or unparsable reply throws JSONException, leaves sonuc false and
                // leads to the error message; the floating button is hidden only after a
                // successful parse.
                sonuc = new JSONObject(response).getBoolean("Sonuc");
                MainActivity.fab.hide();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The versions dialog is dismissed whatever the result; versionsOpen is reset only in
            // the success branch.
            dosyaVersiyonlariDialog.dismiss();
            if (sonuc) {
                versionsOpen = false;
                sneaker.success(getString(R.string.success));
            } else {
                sneaker.error(getString(R.string.failure_error));
            }
            super.onPostExecute(response);
        }
    }

    /**
     * Detaches the pager adapter, passes the three values to the model listener, and returns
     * RESULT_OK with the empty result intent before finishing. The back key calls it with false,
     * null and true; delete, move and copy success call it with true, a message and true.
     */
    public void returnSuccess(boolean isEqual, String text, boolean refresh) {
        //resmin bitti diğer görevlere hazır edilmesi
        view_pager.setAdapter(null);
        if (listener != null) {
            listener.onReturn(isEqual, text, refresh);
        }
        //normale yol almak için
        setResult(RESULT_OK, ResultIntent);
        finish();
    }

    /**
     * Hands the current file and these callbacks to the singleton download fragment. A cancel
     * warning appears only when isCanceled reports true.
     */
    public void initDosyaIndir() {
        DosyaIndirFragment.DosyaIndirListener dosyaIndirInterface = new DosyaIndirFragment.DosyaIndirListener() {
            @Override
            public void onSuccess() {
                sneaker.success(getString(R.string.file_download_success));
            }

            @Override
            public void onError() {
                sneaker.error(getString(R.string.not_success));
            }

            @Override
            public void isCanceled(boolean result) {
                if (result) {
                    sneaker.warning(getString(R.string.warning_title), getString(R.string.file_download_cancel));
                }
            }
        };
        DosyaIndirFragment.getInstance().setParameter(MedyaItemActivity.this, MedyaItemActivity.this.getPosition(), dosyaIndirInterface);
    }

    /**
     * Builds a "name + text" confirmation, with the permanent-delete wording when
     * isDeleteComfirmation is true. The positive button forwards both flags unchanged to initSil,
     * and the negative button only closes the dialog.
     */
    public void DosyaSil(boolean isDeleteComfirmation, boolean ResultIntent, int position) {
        String description;
        if (isDeleteComfirmation) {
            description = MedyaItemActivity.this.getPosition().getAdi() + " " + MedyaItemActivity.this.getString(R.string.permanent_delete_comfirmation);
        } else {
            description = MedyaItemActivity.this.getPosition().getAdi() + " " + MedyaItemActivity.this.getString(R.string.delete_comfirmation);
        }
        Functions.alertDialog(MedyaItemActivity.this, MedyaItemActivity.this.getString(R.string.warning_title), description, getString(R.string.delete_alert), MedyaItemActivity.this.getString(R.string.alert_abort), new Functions.AlertDialogListener() {
            @Override
            public void positiveListener(Dialog alertDialog) {
                alertDialog.dismiss();
                initSil(isDeleteComfirmation, ResultIntent);
            }

            @Override
            public void negativeListener(Dialog alertDialog) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Success goes through returnSuccess, so the activity closes and the listener is told to
     * refresh. An error only shows the message and leaves the screen open.
     */
    public void initSil(boolean IsContinueDeletin, boolean ResultIntent) {
        DosyaSilTask.SilTaskListener silInterface = new DosyaSilTask.SilTaskListener() {
            @Override
            public void finish() {}

            @Override
            public void error(String text) {
                sneaker.error(text);
            }

            @Override
            public void success(String text) {
                returnSuccess(true, text, true);
            }
        };
        // The flags are passed through as given, together with false as the third argument, the
        // current file and the shared-folder parameters.
        new DosyaSilTask(IsContinueDeletin, ResultIntent, false, MedyaItemActivity.this, MedyaItemActivity.this.getPosition(), clsKlasorPaylasimParametreleri, silInterface).execute();
    }

    @Override
    public void onBackPressed() {
        returnSuccess(false, null, true);
    }

    /**
     * History and info each open a new fragment instance for the current file, with the manager
     * tags shown.
     */
    public void initDosyaGecmisi() {
        DosyaGecmisiFragment dosyaGecmisiFragment = new DosyaGecmisiFragment();
        dosyaGecmisiFragment.setParameter(MedyaItemActivity.this.getPosition(), clsKlasorPaylasimParametreleri);
        dosyaGecmisiFragment.show(getSupportFragmentManager(), "DosyaGecmisi");
    }

    public void OpenFileInformation() {
        DosyaOzellikleriFragment dosyaOzellikleriFragment = new DosyaOzellikleriFragment();
        dosyaOzellikleriFragment.setParameter(MedyaItemActivity.this.getPosition());
        dosyaOzellikleriFragment.show(getSupportFragmentManager(), "DosyaOzellikleri");
    }

    /**
     * versionsOpen is set first so that getPosition and getList switch to the version list from
     * here on. The title uses fileList at postion directly, because it names the base file whose
     * versions are listed. The version list is loaded with execute().get(), which blocks the
     * calling thread until the task returns.
     */
    public void OpenFileVersions() {
        versionsOpen = true;
        dosyaVersiyonlariDialog = new Dialog(this);
        dosyaVersiyonlariDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.dosya_versiyonlari_layout, null);
        dosyaVersiyonlariDialog.setContentView(view);
        dosyaVersiyonlariDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dosyaVersiyonlariDialog.getWindow().setGravity(Gravity.CENTER);
        dosyaVersiyonlariDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dosyaVersiyonlariDialog.show();

        // sürümlerin başlığı
        TextView closeTitle = (TextView) view.findViewById(R.id.title);
        closeTitle.setText(fileList.get(postion).getAdi());

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                versionsOpen = false;
                // The back button hides the dialog and the back key below dismisses it; both clear
                // versionsOpen.
                dosyaVersiyonlariDialog.hide();
            }
        });

        // Starts empty, so if the task throws, the adapter still gets an empty list instead of
        // null.
        versionList = new ArrayList<File_Folder>();
        dosyaVeKlasorlerListener = new DosyaVersiyonlariAdapter.DosyaVeKlasorlerListener() {
            @Override
            public void onItemClick(int position) {}

            @Override
            public void onDetailButtonItemClick(View view, int position) {
                // versionPosition must be set before initDetail, because the sheet reads
                // getPosition for its title and thumbnail.
                versionPosition = position;
                initDetail(true);
            }
        };

        try {
            versionList = new DosyaVersiyonlariTask(MedyaItemActivity.this, fileList.get(postion)).execute().get();
        } catch (Exception e) {
            Log.i(e.toString(), "Dosya Versiyonları Parse Error");
        }

        gridLayoutManager = new GridLayoutManager(MedyaItemActivity.this, 1);
        recyclerView = (RecyclerView) dosyaVersiyonlariDialog.findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        gridLayoutManager = new GridLayoutManager(MedyaItemActivity.this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        dosyaVersiyonlariAdapter = new DosyaVersiyonlariAdapter(MedyaItemActivity.this, versionList, gridLayoutManager, dosyaVeKlasorlerListener);
        recyclerView.setAdapter(dosyaVersiyonlariAdapter);
        dosyaVersiyonlariAdapter.notifyDataSetChanged();

        final RelativeLayout siralabuton = (RelativeLayout) dosyaVersiyonlariDialog.findViewById(R.id.sirala);
        final TextView textView1 = (TextView) dosyaVersiyonlariDialog.findViewById(R.id.textview1);
        siralabuton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context wrapper = new ContextThemeWrapper(MedyaItemActivity.this, R.style.PopupMenu);
                PopupMenu popup = new PopupMenu(wrapper, siralabuton);
                // Each item id from 0 to 7 is passed unchanged as the sort code to
                // Sort.File_Folder_Sirala, and the chosen title is shown on the sort button.
                popup.getMenu().add(0, 0, 0, getString(R.string.keychain_sort_by_name_az));
                popup.getMenu().add(0, 1, 1, getString(R.string.keychain_sort_by_name_za));
                popup.getMenu().add(0, 2, 2, getString(R.string.keychain_sort_by_size_az));
                popup.getMenu().add(0, 3, 3, getString(R.string.keychain_sort_by_size_za));
                popup.getMenu().add(0, 4, 4, getString(R.string.keychain_sort_by_type_az));
                popup.getMenu().add(0, 5, 5, getString(R.string.keychain_sort_by_type_za));
                popup.getMenu().add(0, 6, 6, getString(R.string.keychain_sort_old_by_name));
                popup.getMenu().add(0, 7, 7, getString(R.string.keychain_sort_new_by_name));
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int position = item.getItemId();
                        textView1.setText(item.getTitle());
                        Sort sort = Sort.getInstance();
                        // The field is replaced with the sorted list, so versionPosition from
                        // later row taps indexes the new order.
                        versionList = sort.File_Folder_Sirala(position, versionList);
                        dosyaVersiyonlariAdapter.dataChanged(versionList);
                        return true;
                    }
                });
                popup.show();
            }
        });

        // liste ve bloklus görünüm icon ayarları
        dosyaVersiyonlariDialog.findViewById(R.id.grid_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The grid and list icons take turns: the tapped one hides, the other appears with
                // a clockwise rotation, and the span count flips.
                view.setVisibility(View.GONE);
                Animation anim = AnimationUtils.loadAnimation(MedyaItemActivity.this, R.anim.rotate_clockwise);
                dosyaVersiyonlariDialog.findViewById(R.id.list_view_icon).startAnimation(anim);
                dosyaVersiyonlariDialog.findViewById(R.id.list_view_icon).setVisibility(View.VISIBLE);
                toggleSpanCount(MedyaItemActivity.this, gridLayoutManager);
            }
        });

        dosyaVersiyonlariDialog.findViewById(R.id.list_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                Animation anim = AnimationUtils.loadAnimation(MedyaItemActivity.this, R.anim.rotate_clockwise);
                dosyaVersiyonlariDialog.findViewById(R.id.grid_view_icon).startAnimation(anim);
                dosyaVersiyonlariDialog.findViewById(R.id.grid_view_icon).setVisibility(View.VISIBLE);
                toggleSpanCount(MedyaItemActivity.this, gridLayoutManager);
            }
        });

        // GERİ BUTONU YÖNETİMİ diloglar arası geçiş
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    versionsOpen = false;
                    if (dosyaVersiyonlariDialog.isShowing()) {
                        dosyaVersiyonlariDialog.dismiss();
                    }
                }
                return false;
            }
        });

    }

    /**
     * Switches the grid between one and two columns: a span of 1 becomes 2, and any other value
     * becomes 1. All rows are then marked changed so they rebind for the new width, which requires
     * the activity's version adapter to be built already.
     */
    public static void toggleSpanCount(MedyaItemActivity activity, GridLayoutManager gridLayoutManager) {
        //layoutu değişterme
        if (gridLayoutManager.getSpanCount() == 1) {
            gridLayoutManager.setSpanCount(2);
        } else {
            gridLayoutManager.setSpanCount(1);
        }
        //adapterı güncelle
        DosyaVersiyonlariAdapter dosyaVersiyonlariAdapter = activity.dosyaVersiyonlariAdapter;
        dosyaVersiyonlariAdapter.notifyItemRangeChanged(0, dosyaVersiyonlariAdapter.getItemCount());
    }

    //PAYLAŞ TASLAĞI
    public void paylas() {
        String urlImage = MedyaItemActivity.this.getPosition().getBigThumbnailPath();
        CurrentImageShareClickListeners(this, urlImage);
    }

    public void CurrentImageShareClickListeners(Activity activity, String urlImage) {
        // The name is the text after the last "/", so "a/b/img.png" gives "img.png", and a path
        // with no slash is used whole, because lastIndexOf returns -1 and -1 + 1 is 0.
        String fileImageName = urlImage.substring(urlImage.lastIndexOf("/") + 1);
        new SendFileTask(activity, urlImage, fileImageName).execute();
    }

    /**
     * Downloads the image in the background, saves it to the share folder, and opens the app
     * chooser on the UI thread. If either step yields null, nothing is shown.
     */
    public class SendFileTask extends AsyncTask<Void, Void, Void> {
        public Activity activity;
        public String urlImage;
        public String fileImageName;
        public Bitmap bmp;
        public Uri uriSavedImage;

        public SendFileTask(Activity activity, String urlImage, String fileImageName) {
            this.activity = activity;
            this.urlImage = urlImage;
            this.fileImageName = fileImageName;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                bmp = getBitmapFromURL(urlImage);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // No file is written when the download or decode gave no bitmap.
            uriSavedImage = bmp != null ? SaveBitmapToFile(fileImageName, bmp) : null;
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (uriSavedImage != null) {
                FilterShareIntent(activity, uriSavedImage);
            }
        }
    }

    /**
     * Returns the decoded bitmap, or null when connecting or reading throws IOException.
     * BitmapFactory also returns null for data it cannot decode. The finally block closes the
     * stream and disconnects again on every path.
     */
    public Bitmap getBitmapFromURL(String src) throws IOException {
        HttpURLConnection connection = null;
        InputStream input = null;
        Bitmap myBitmap = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
            connection.getInputStream().close();
            connection.disconnect();
            input.close();
            return myBitmap;
        } catch (IOException e) {
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Creates the share folder only when it is missing and isAuthorized is true. The file is named
     * after the image's last path segment, so sharing the same image again overwrites it. The
     * content URI comes from the FileProvider authority before the PNG is written; PNG is
     * lossless, so the quality value of 100 has no effect.
     */
    public Uri SaveBitmapToFile(String fileImageName, Bitmap bmp) {
        Uri uriSavedImage = null;
        File dir = new File(SharedImagesDirectoryAdi);
        try {
            if (!dir.exists() && CommonFeaturesController.isAuthorized()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
        }

        File file = new File(dir, fileImageName);
        CommonFeaturesController.setFilePermission(file);
        uriSavedImage = FileProvider.getUriForFile(MedyaItemActivity.this, "com.miralix.android.divvydrive.provider", file);
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException e) {
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
            }
        }

        return uriSavedImage;
    }

    /**
     * Queries every activity that accepts ACTION_SEND for images and builds one explicit intent
     * per activity, skipping this app's own package. The first intent becomes the chooser's main
     * target and the rest go in EXTRA_INITIAL_INTENTS; with three targets, for example, one is the
     * main target and two are extras. Nothing starts when no other app qualifies.
     */
    public void FilterShareIntent(Activity activity, Uri uriSavedImage) {
        ArrayList<Intent> targetShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        List<ResolveInfo> resInfos = activity.getPackageManager().queryIntentActivities(shareIntent, 0);
        String ownPackage = activity.getPackageName();

        if (!resInfos.isEmpty()) {
            for (ResolveInfo info : resInfos) {
                String selectedPackage = info.activityInfo.packageName;
                if (!selectedPackage.equals(ownPackage)) {
                    Intent targetedShareIntent = new Intent();
                    targetedShareIntent.setComponent(new ComponentName(selectedPackage, info.activityInfo.name));
                    targetedShareIntent.setAction(Intent.ACTION_SEND);
                    targetedShareIntent.setType("image/*");
                    targetedShareIntent.putExtra(Intent.EXTRA_STREAM, uriSavedImage);
                    // setFlags replaces any earlier flags and addFlags then adds the write grant,
                    // so each target gets both read and write access to the URI.
                    targetedShareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    targetedShareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    targetedShareIntent.setPackage(selectedPackage);
                    targetShareIntents.add(targetedShareIntent);
                }
            }

            if (!targetShareIntents.isEmpty()) {
                Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), activity.getResources().getString(R.string.choose_app_message));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
                activity.startActivity(chooserIntent);
                // Marks that an external app was launched; onResume clears the mark when this
                // screen returns.
                CommonFeaturesController.setIsExternalIntent(true);
            }
        }
    }

    //PAYLAŞ TASLAĞI SON

    public void dosyaYenidenAdlandir() {
        DosyayiYenidenAdlandirDialog.DosyayiYenidenAdlandirListener dosyayiYenidenAdlandirListener = new DosyayiYenidenAdlandirDialog.DosyayiYenidenAdlandirListener() {
            @Override
            public void onSuccess(String serverMessage, String fileNameWithExt) {
                MedyaItemActivity.this.getPosition().setAdi(fileNameWithExt);
                nameText.setText(fileNameWithExt);
                sneaker.success(serverMessage);
            }

            @Override
            public void onError(String serverMessage) {
                sneaker.error(serverMessage);
            }
        };
        DosyayiYenidenAdlandirDialog dosyayiYenidenAdlandirDialog = new DosyayiYenidenAdlandirDialog();
        // getList and getPosition follow versionsOpen, so the dialog receives whichever list and
        // entry are current.
        dosyayiYenidenAdlandirDialog.setParameter(MedyaItemActivity.this, MedyaItemActivity.this.getList(), MedyaItemActivity.this.getPosition(), MedyaItemActivity.this.getPosition().getKlasorRef(), clsKlasorPaylasimParametreleri, dosyayiYenidenAdlandirListener);
        dosyayiYenidenAdlandirDialog.show(getSupportFragmentManager(), "DosyayiYenidenAdlandir");
    }

    /**
     * Copy and move share the singleton MoveFragment and differ only in the mode argument: 1 here
     * and 0 in OpenMovePage. Success closes the screen through returnSuccess; the error and folder
     * callbacks do nothing.
     */
    public void OpenCopyPage() {
        MoveFragment.MoveFragmentListener moveFragmentInterface = new MoveFragment.MoveFragmentListener() {
            @Override
            public void onReturnKlasorID(String klasorRef) {

            }

            @Override
            public void onSuccess() {
                returnSuccess(true, getString(R.string.success), true);
            }

            @Override
            public void onError() {

            }
        };
        MoveFragment.get_move_frag().setParameter(MedyaItemActivity.this.getPosition(), moveFragmentInterface, clsKlasorPaylasimParametreleri, 1, false, false);
        MoveFragment.get_move_frag().show(getSupportFragmentManager(), "DosyaKopyala");
    }

    public void OpenMovePage() {
        MoveFragment.MoveFragmentListener moveFragmentInterface = new MoveFragment.MoveFragmentListener() {
            @Override
            public void onReturnKlasorID(String klasorRef) {

            }

            @Override
            public void onSuccess() {
                returnSuccess(true, getString(R.string.success), true);
            }

            @Override
            public void onError() {

            }
        };
        MoveFragment.get_move_frag().setParameter(MedyaItemActivity.this.getPosition(), moveFragmentInterface, clsKlasorPaylasimParametreleri, 0, false, false);
        MoveFragment.get_move_frag().show(getSupportFragmentManager(), "DosyaTasi");
    }

    /**
     * Opens the singleton share fragment with no users preselected and a callback that ignores
     * selection changes.
     */
    public void initDosyaPaylas() {
        DosyaPaylasFragment.DosyaPaylasListener dosyaPaylasInterface = new DosyaPaylasFragment.DosyaPaylasListener() {
            @Override
            public void onChangeSelectedUserID(ArrayList<String> arrayList) {

            }
        };
        DosyaPaylasFragment.getInstance().setParameter(MedyaItemActivity.this.getPosition(), new ArrayList<>(), dosyaPaylasInterface);
        DosyaPaylasFragment.getInstance().show(getSupportFragmentManager(), "DosyaPaylas");
    }

    public void linklePaylasInit() {
        LinklePaylasDialog linklePaylasDialog = new LinklePaylasDialog();
        linklePaylasDialog.setParameter(MedyaItemActivity.this.getPosition());
        linklePaylasDialog.show(getSupportFragmentManager(), "LinklePaylas");
    }

    /**
     * Passes the current file's name and folder reference to ImageGridFragment through static
     * fields, sets klasoreGitMi, and finishes directly without going through returnSuccess, so the
     * model listener is not called.
     */
    public void klasore_git() {
        ImageGridFragment.klasorAdi = MedyaItemActivity.this.getPosition().getAdi();
        ImageGridFragment.klasorRef = MedyaItemActivity.this.getPosition().getKlasorRef();
        ImageGridFragment.klasoreGitMi = true;
        finish();
    }

    /**
     * Expects the millisecond count to sit between index 6 and the last two characters. For
     * example, "/Date(1234567890000)/" gives "1234567890000", which is formatted as "dd.MM.yyyy
     * HH:mm" in the device's default time zone. Null or malformed input returns "".
     */
    public String getFileDate(String serverDate) {
        String finalDate = "";
        if (serverDate != null) {
            try {
                String date = serverDate.substring(6, serverDate.length() - 2);
                long milliseconds = Long.parseLong(date);
                Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
                calendar.setTimeInMillis(milliseconds);
                finalDate = DateFormat.format("dd.MM.yyyy HH:mm", calendar).toString();
                finalDate = finalDate.toString();
            } catch (Exception e) {
            }
        }
        return finalDate;
    }

    /**
     * Returns the entry, not an index; an index past the end of the chosen list throws
     * IndexOutOfBoundsException.
     */
    public File_Folder getPosition() {
        if (versionsOpen) {
            return versionList.get(versionPosition);
        } else {
            return fileList.get(postion);
        }
    }

    public ArrayList<File_Folder> getList() {
        if (versionsOpen) {
            return versionList;
        } else {
            return fileList;
        }
    }

    /**
     * Fills the labels for the current file. The counter is added left to right, so postion 4 in a
     * list of 12 gives 4 + 1 = 5 and then "5/12".
     */
    public void setOzellikler() {
        nameText.setText(getPosition().getAdi());
        sizeText.setText(getPosition().getBoyut());
        dateText.setText(getFileDate(getPosition().getTarih()));
        totalRecordText.setText(postion + 1 + "/" + getList().size());
    }

    /**
     * Lets CommonFeaturesController hide top-bar items before the default menu handling runs.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        CommonFeaturesController.HideTopMenuItems(menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The four handled ids each run their action and consume the event; any other id goes to the
     * default handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.multimedya_share_id:
                paylas();
                return true;
            case R.id.multi_rename:
                MedyaItemActivity.this.DosyaYenidenAdlandir();
                return true;
            case R.id.multi_klasore_git:
                MedyaItemActivity.this.klasore_git();
                return true;
            case R.id.multi_sil:
                sil();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the shared MedyaModel data and sets MainActivity.ticketIsDeleted once this screen is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MedyaModel.getInstance().deleteInstance();
        MainActivity.ticketIsDeleted = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonFeaturesController.setIsExternalIntent(false);
    }

    /**
     * Pauses and rewinds every player before the activity pauses. Unlike onPageSelected, no player
     * is set to play, and onResume does not restart any.
     */
    @Override
    public void onPause() {
        if (MedyaItemAdapter.exoPlayerList != null) {
            CircularProgress circularProgress = new CircularProgress(MedyaItemActivity.this);
            circularProgress.ShowCircularProgress();
            for (int i=0; i < MedyaItemAdapter.exoPlayerList.size(); i++) {
                ExoPlayer exoPlayer = MedyaItemAdapter.exoPlayerList.get(i);
                if (exoPlayer != null) {
                    exoPlayer.setPlayWhenReady(false);
                    exoPlayer.seekTo(0);
                }
            }
            circularProgress.DismissCircularProgress();
        }
        super.onPause();
    }

    /**
     * Asks for confirmation and then starts DeleteFileTask; any exception thrown while starting it
     * is ignored.
     */
    public void sil() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);

        builder.setMessage(this.getString(R.string.delete_file_alert_message));
        builder.setNegativeButton(R.string.alert_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                try {
                    new DeleteFileTask().execute();
                } catch (Exception e) {
                }
            }
        });

        builder.show();
    }

    /**
     * Sends a delete request for the current file using the ticket and parameter stored in
     * ImageGridFragment's static fields. On a non-null reply it removes the entry from the static
     * image lists and pops the back stack. It shows and hides the progress field created in
     * onCreate.
     */
    public class DeleteFileTask extends AsyncTask {
        public String resp = "";

        @Override
        public Object doInBackground(Object[] params) {
            ArrayList<String> IDler = new ArrayList<>();
            IDler.add("\"" + MedyaItemActivity.this.getPosition().getId() + "\"");
            // The list's toString wraps the quoted id in brackets, so an id abc is sent as ["abc"]
            // after the ticket and parameter, all joined with "~".
            String value = ImageGridFragment.wholeTicket + "~" + ImageGridFragment.divvy_drive_param + "~" + IDler;
            resp = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaSil_url(), value);
            return "";
        }

        @Override
        public void onPostExecute(Object result) {
            // Any non-null reply counts as success, whatever its content.
            if (resp != null) {
                Toast.makeText(MedyaItemActivity.this, MedyaItemActivity.this.getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                if (Fragment_ImageFolders.selectedFolderID != null) {
                    // The folder list loses the entry at postion only when a folder is selected,
                    // while the image grid list loses the entry at its own stored position.
                    Fragment_ImageFolders.folder_image_list.remove(postion);
                }

                ImageGridFragment.image_list.remove(ImageGridFragment.gridViewPosition);
                MedyaItemActivity.this.getFragmentManager().popBackStack();
            }
            progress.DismissCircularProgress();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress.ShowCircularProgress();
        }
    }

    /**
     * Declares no methods. RenameFileTask implements it and passes itself to the dialog listeners
     * it attaches.
     */
    public interface MedyaItemDialogHost {
    }

    /**
     * Sends the new base name for the current file and, on a non-empty reply, updates the entry,
     * the name label and the title, then shows a success or error alert. The language field is the
     * fixed TR value, where SonVersiyonYap derives the language from the device locale.
     */
    public class RenameFileTask extends AsyncTask implements MedyaItemDialogHost {
        public String fileName;
        public String resp;

        public RenameFileTask(String fName) {
            this.fileName = fName;
        }

        @Override
        public Object doInBackground(Object[] params) {
            String wholeTicket = Ticket.getWholeTicket(MedyaItemActivity.this);
            String klnc_id = Ticket.getKlncId(MedyaItemActivity.this);
            String divvy_drive_param = String.valueOf(Ticket.getMyDivvyDriveParam(MedyaItemActivity.this));
            String file_ref = MedyaItemActivity.this.getPosition().getId();
            String new_name = this.fileName;
            String klasor_ref = MedyaItemActivity.this.getPosition().getKlasorRef();
            // Fields are joined with "~" in this order: ticket, user id, parameter, file id, new
            // name, folder reference, language.
            String result = wholeTicket + "~" + klnc_id + "~" + divvy_drive_param + "~" + file_ref + "~" + new_name + "~" + klasor_ref + "~" + clsEnumsDiller.TR;
            this.resp = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaAdiDegistir(), result);
            return "a";
        }

        @Override
        public void onPostExecute(Object result) {
            progress.DismissCircularProgress();
            // Only a non-empty reply counts as success.
            if (!resp.equals("")) {
                try {
                    // The extension is taken from the last dot to the end of the current name, and
                    // only when the first dot is past index 0. Renaming "a.b.jpg" to "new" gives
                    // "new.jpg", while ".hidden" gets no extension.
                    String extension = MedyaItemActivity.this.getPosition().getAdi().indexOf(".") > 0 ? MedyaItemActivity.this.getPosition().getAdi().substring(MedyaItemActivity.this.getPosition().getAdi().lastIndexOf("."), MedyaItemActivity.this.getPosition().getAdi().length()) : "";
                    MedyaItemActivity.this.getPosition().setAdi(this.fileName + extension);
                    nameText.setText(MedyaItemActivity.this.getPosition().getAdi());
                    MedyaItemActivity.this.setTitle(MedyaItemActivity.this.getPosition().getAdi());
                } catch (Exception e) {
                    Log.i("", e.toString());
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(MedyaItemActivity.this, R.style.CustomAlertDialog);
                builder.setMessage(MedyaItemActivity.this.getString(R.string.rename_file_success_message));
                builder.setPositiveButton(MedyaItemActivity.this.getString(R.string.alert_ok), new MedyaItemDialogDismisser(RenameFileTask.this));
                final AlertDialog alertDialog = builder.create();
                alertDialog.setOnShowListener(new MedyaItemDialogShowColorizer(RenameFileTask.this, alertDialog));
                alertDialog.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(MedyaItemActivity.this, R.style.CustomAlertDialog);
                builder.setMessage(MedyaItemActivity.this.getString(R.string.rename_file_error_message));
                builder.setPositiveButton(MedyaItemActivity.this.getString(R.string.alert_ok), new MedyaItemDialogCloser(RenameFileTask.this));
                final AlertDialog alertDialog = builder.create();
                alertDialog.setOnShowListener(new MedyaItemDialogShowTinter(RenameFileTask.this, alertDialog));
                alertDialog.show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Replaces the progress field with a new spinner, which onPostExecute dismisses.
            progress = new CircularProgress(MedyaItemActivity.this);
            progress.ShowCircularProgress();
        }
    }
}
