/*
 * Lists the folders shared with the signed-in user and browses inside them, showing subfolders and
 * files in a RecyclerView with a bottom-sheet action menu per item. Navigation state lives in
 * adapterStack: an empty stack shows the top-level list from getRootFolders, and itemClick pushes
 * each opened folder before getFilesFolders reloads Viewed. getFilesFolders fetches subfolders
 * and, when the reply carries a sharing id, chains getFiles to append files before binding the
 * adapter. Most actions read the shared fields currentFolder, sharingId and the static
 * clsKlasorPaylasimParametreleri, so they depend on the last clicked item and the last loaded
 * folder.
 */
package com.miralix.android.divvydrive.PaylasilanKlasorler;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.GetQuotaInfoTask;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaGecmisi.DosyaGecmisiFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaIndir.DosyaIndirFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaOzellikleri.DosyaOzellikleriFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaSil.DosyaSilTask;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaVersiyonlari.DosyaVersiyonlariAdapter;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaVersiyonlari.DosyaVersiyonlariTask;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyayiYenidenAdlandir.DosyayiYenidenAdlandirDialog;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Islemler.DosyaIslemleri;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorGecmisi.KlasorGecmisiFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorOzellikleri.KlasorOzellikleriFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.KlasorKurumIciPaylasimKullanicilariSilTask;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKlasorKurumIciPaylasim;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.ui.KlasorPaylasimDetayFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorYenidenAdlandir.KlasorYenidenAdlandirFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasoreErisebilenKullanicilar.KlasoreErisebilenKullanicilar;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasoreErisebilenKullanicilar.KlasoreErisebilenKullanicilarAdapter;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MoveFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.UploadThumbnailTemp;
import com.miralix.android.divvydrive.DownloadManager.DownloadManager;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaItemActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaModel;
import com.miralix.android.divvydrive.Model.clsBoolSonuc;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadTargetFolderType;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.DosyaListesiSiralamaAlani;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.KlasorListesiSiralamaAlani;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.SiralamaTipi;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.clsKlasorKurumIciPaylasimID;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsFileFolder;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.clsKlasorPaylasimParametreleri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.Animations;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.WifiAndMobileDataDetector;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Stack;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import helpers.WindowBackgroundHelper;
import files.FileIdAppender;
import localeparam.LocaleParamBuilder;
import params.UrlParamBuilder;
import query.TicketParamBuilder;

/**
 * Many fields are static, so values such as topFolderId, the parameter strings and
 * clsKlasorPaylasimParametreleri are shared by every instance and outlive a single fragment;
 * onCreate overwrites several of them each time a new instance is created.
 */
public class PaylasilanKlasorlerFragment extends Fragment {

    public static final String TAG_DasKullaniciAdiSoyadi = "DasKullaniciAdiSoyadi";
    public static final String TAG_DasKullaniciId = "DasKullaniciId";
    public static final String TAG_KullaniciAdi = "KullaniciAdi";
    public static final String TAG_KurumRef = "KurumRef";
    public static final String TAG_myDivvyDriveParam = "myDivvyDriveParam";

    public BottomSheetDialog file_dialog;
    public BottomSheetDialog folder_dialog;

    /**
     * Written by the isCanceled callback of the download listener built in initDosyaIndir, holding
     * whether the last download through DosyaIndirFragment was cancelled.
     */
    public static boolean is_canceled;
    public static FragmentManager move_page_manager;
    public static FragmentTransaction move_page_transaction;
    public static Fragment move_page_fragment;
    public static boolean is_paused;
    public static boolean isMovePageOpened;

    /**
     * Both strings are rebuilt in onCreate: the first as the whole ticket, '~', the user id; the
     * second as the whole ticket, '~', the string form of myDivvyDriveParam. Call_Add_Folder reads
     * the Fragment_Folders field of the same name, not this one.
     */
    public static String fileAndFolder_list_params = "";
    public static String move_folder_params = "";

    public int sort_by = 0;

    public static JSONObject myDivvyDriveParam;

    /**
     * Id of the top-level shared folder the user entered; itemClick sets it only when a folder is
     * opened from the root list (empty stack), and getFilesFolders sends it with every subfolder
     * request made below that folder.
     */
    public static String topFolderId;

    public static String kullaniciId;
    public static String kullaniciAdi;
    public static String wholeTicket;

    /**
     * Static handle assigned in onCreate, so it always points at the most recently created
     * instance of this fragment.
     */
    public static PaylasilanKlasorlerFragment instance;

    public IDASRestInterface apiService;

    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public PaylasilanKlasorlerAdapter adapter;
    public PaylasilanKlasorlerAdapter.DosyaVeKlasorlerListener itemListener;
    public Sneaker sneaker;
    public Sneaker dialogSneaker;

    /**
     * Photo items collected through setMedyaViewedFiles; recreated empty in onCreate and handed to
     * MedyaModel by showMedyaFiles for every file type other than "Video" and "Ses", so the viewer
     * pages through this list.
     */
    public static ArrayList<File_Folder> ViewedImageFiles;

    /**
     * Sharing id from the last getFilesFolders reply; each reply handler first resets it to null,
     * so it belongs to the folder loaded most recently. Every builder of
     * clsKlasorPaylasimParametreleri copies it into setPaylasimID.
     */
    public String sharingId = null;

    public CircularProgress progress;

    /**
     * True while the RecyclerView shows a file's versions: OpenFileVersions sets it and BackAction
     * clears it. While set, dosyaVersiyonlariSecenekKontrol hides detail-only rows and itemClick
     * opens media items with isSplit true.
     */
    public boolean dosyaVersiyonuSayfasiMi = false;
    /**
     * Folders opened below the root list, innermost on top. Its size picks the addressing mode: 0
     * is the shared-folder list, 1 is directly inside a shared folder where requests use
     * getKlasorSemaRef, more than 1 uses the plain id. After opening A then B it holds [A, B] and
     * B is the folder shown.
     */
    public Stack<File_Folder> adapterStack = new Stack<>();
    /**
     * Filled asynchronously by KlasorKurumIciPaylasimGetirTask when a top-level folder is entered,
     * and handed to the upload layout by the FAB handler; until that task finishes it still holds
     * the value from the previous folder.
     */
    public clsKlasorKurumIciPaylasim sharingInfo;

    /**
     * Request code passed to startActivityForResult when showMedyaFiles launches
     * MedyaItemActivity.
     */
    public final int MEDYA_VIEWER_REQUEST = 666;

    public MedyaModel.MedyaModelListener mediaListener;
    /**
     * Folder names pushed by itemClick each time a folder is opened; recreated empty in onCreate.
     * The scroll listener in initRecyclerView shows the FAB on upward scrolls only while it holds
     * more than one name.
     */
    public static Stack<String> current_dir_name_stack;

    /**
     * Items bound to the adapter; the positions the adapter reports to itemClick and
     * itemDetailClick index into it. Each load starts a new list, and OpenFileVersions replaces it
     * with the version list while keeping the old one in FileVersions.
     */
    public ArrayList<File_Folder> Viewed;
    public ArrayList<File_Folder> FileVersions;
    public ArrayList<File_Folder> ViewedFile;
    /**
     * The file whose versions OpenFileVersions is showing; itemDetailClickForVersions reads its
     * lock state instead of the tapped version row's.
     */
    public File_Folder parentFolder;
    /**
     * Top-level shared folder last tapped from the root list; BackAction reloads it when the stack
     * drops back to one entry.
     */
    public File_Folder rootFolder;
    /**
     * The item most actions work on. itemClick and itemDetailClick set it to the tapped entry;
     * dismissing a bottom sheet or pressing the FAB puts it back to the folder on top of
     * adapterStack.
     */
    public File_Folder currentFolder;
    public int clickedPosition;
    public static String ozelKlasorId = "";
    /**
     * Shared sharing-parameter object. getFiles, Call_Add_Folder, OpenFileVersions,
     * dosyaYenidenAdlandir and the folder history row rebuild it from sharingId with a fresh
     * HedefPaylasimID; downloads, deletes, copy, move, folder rename and file history pass
     * whichever object was built last.
     */
    public static clsKlasorPaylasimParametreleri clsKlasorPaylasimParametreleri;

    public SwipeRefreshLayout swipeRefreshLayout;

    public RelativeLayout sortLayout;

    public static ArrayList<String> main_id_list;

    /**
     * Object and variable for upload progress dialog start
     */
    public Dialog progress_dialog;
    public ProgressBar pb;
    public TextView pb_textview, pb_size_textview, pb_speed, cancel_upload, pb_percent_textview;
    public TextView upload_message;
    public TextView upload_message_file_name;
    public ImageView upload_play, upload_pause, upload_cancel;

    /**
     * Static id of the last folder opened through itemClick; it holds "-1" until the first folder
     * is opened.
     */
    public static String selectedFolderID = "-1";

    /**
     * Object and variable for uploading file folder layout start
     */
    public BottomSheetDialog upload_dialog;

    /**
     * Guards against overlapping list loads: getRootFolders and getFilesFolders set it when they
     * start and clear it when the reply or failure arrives. Pull-to-refresh, the media listener,
     * itemClick and uploadFinishRefresh skip reloading while it is true.
     */
    public boolean isLoading = false;

    /**
     * Object and variable for adding folder layout start
     */
    public Dialog paylas_dialog;
    public Dialog search_dialog;
    public String new_folder_name = "";

    public final int LOAD_IMG = 1;
    public final int CAMERA_PIC_REQUEST = 2;
    public final int CAMERA_VID_REQUEST = 3;
    public final int SCAN_REQUEST = 4;
    public static String clicked_doc_type = "";
    public static String clicked_folder_name = "";

    public static String clicked_move_id = "";

    public File mediaFile = null;
    public String file_path = "";

    public File doc_file;

    /**
     * Counts and size text stored by the last completed KlasorDosyaSayilariniGetir run; the folder
     * delete prompt in itemDetailClick reads these fields, so they show whatever that run stored.
     */
    public String folderCount;
    public String fileCount;
    public Long fileSize;
    public String sizeText;
    public Activity activity;
    public DosyaVersiyonlariAdapter versionsAdapter;
    public View rootView;


    /**
     * Keeps the host Activity for later use; the callbacks below call activity without a null
     * check, so they rely on the fragment still being attached when replies arrive.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        if(main_id_list == null)
            main_id_list = new ArrayList<>();

        MainActivity.clearToolbar();
        apiService = DASMobileServiceClient.getClient().create(IDASRestInterface.class);
        sneaker = new Sneaker(getActivity());
        ViewedImageFiles = new ArrayList<>();

        // MedyaModel forwards the viewer's results here. A success message is shown, and a refresh
        // request reloads the folder on top of adapterStack unless a load is running; get(size-1)
        // requires at least one opened folder on the stack.
        mediaListener = new MedyaModel.MedyaModelListener() {
            @Override
            public void onReturn(boolean isSuccess, String message, boolean isRefresh) {
                if (isSuccess)
                    sneaker.success(message);

                if (isRefresh && !isLoading){
                    getFilesFolders(adapterStack.get(adapterStack.size()-1));
                }
            }
        };

        current_dir_name_stack = new Stack<>();

        /*
        All layout set up for uploading layout start
        */
        upload_dialog = new BottomSheetDialog(this.getContext());
        upload_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        upload_dialog.setContentView(R.layout.upload_layout);

        WindowManager.LayoutParams layoutParams_upload = upload_dialog.getWindow().getAttributes();
        layoutParams_upload.gravity = Gravity.BOTTOM;
        layoutParams_upload.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams_upload.height = ViewGroup.LayoutParams.MATCH_PARENT;

        upload_dialog.findViewById(R.id.back).setOnClickListener(v -> {

            Functions.getInstance(PaylasilanKlasorlerFragment.this.getActivity()).HideKeyboard();
            upload_dialog.dismiss();

        });

        /**
         * Set Uploading Dialog Layout Start
         */
        progress_dialog = new Dialog(getContext());
        progress_dialog.setCancelable(false);
        progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress_dialog.setContentView(R.layout.upload_progress_layout);

        WindowManager.LayoutParams layoutParams_dialog = progress_dialog.getWindow().getAttributes();
        layoutParams_dialog.gravity = Gravity.CENTER;

        pb = (ProgressBar) progress_dialog.findViewById(R.id.upload_progress_id);
        pb_textview = (TextView) progress_dialog.findViewById(R.id.progress_tv);
        pb_size_textview = (TextView)progress_dialog.findViewById(R.id.progress_size_tv);
        pb_speed = (TextView)progress_dialog.findViewById(R.id.upload_speed);
        pb_percent_textview = (TextView) progress_dialog.findViewById(R.id.progress_percent_tv);
        cancel_upload = (TextView) progress_dialog.findViewById(R.id.cancel_upload_tv);
        upload_message = (TextView) progress_dialog.findViewById(R.id.upload_message_id);
        upload_message_file_name = (TextView) progress_dialog.findViewById(R.id.upload_file_names);

        upload_play = (ImageView) progress_dialog.findViewById(R.id.upload_play);
        upload_pause = (ImageView) progress_dialog.findViewById(R.id.upload_pause);
        upload_cancel = (ImageView) progress_dialog.findViewById(R.id.upload_cancel);

        // The FAB opens the upload layout for the folder on top of adapterStack. Directly inside a
        // shared folder the upload target is its getKlasorSemaRef, deeper it is the folder id:
        // with [A] the target is A's KlasorSemaRef, with [A, B] it is B's id. With an empty stack
        // currentFolder keeps its previous value. The add-folder choice routes to
        // CreateFolderDialog.
        ImageButton fab = MainActivity.fab;
        if (fab != null) {
            fab.setOnClickListener((View v) -> {
                if (!adapterStack.isEmpty())
                    currentFolder = adapterStack.peek();
                final String parentFolderId = currentFolder.getId();
                final String finalParent = adapterStack.size() == 1 ?
                        currentFolder.getKlasorSemaRef() : parentFolderId;

                MainActivity.showUploadLayout(sharingInfo, finalParent, UploadTargetFolderType.PAYLASILAN_KLASOR, new MainActivity.UploadLayoutListener() {
                    @Override
                    public void onAddFolderClickListener() {
                        CreateFolderDialog();
                    }
                });
            });
        }

        if(main_id_list == null)
            main_id_list = new ArrayList<>();

        // Reads the DivvyDrive parameter object, the user id, the whole ticket and the user name
        // from Ticket for the attached activity; the '~'-joined parameter strings are then derived
        // from them.
        myDivvyDriveParam = Ticket.getMyDivvyDriveParam(activity);

        kullaniciId = Ticket.getKlncId(activity);
        Ticket.getKlncAd(activity);

        wholeTicket = Ticket.getWholeTicket(activity);
        fileAndFolder_list_params = wholeTicket + "~" + kullaniciId;
        move_folder_params = wholeTicket + "~" + myDivvyDriveParam;

        Ticket.getKrmRef(activity);
        kullaniciAdi = Ticket.getKlncAd(activity);

        try {
            myDivvyDriveParam.getString(TAG_DasKullaniciAdiSoyadi);
            myDivvyDriveParam.getString(TAG_DasKullaniciId);
        } catch (JSONException e) {

        }

        // Registers the fragment for options-menu callbacks so onCreateOptionsMenu below is
        // invoked.
        setHasOptionsMenu(true);
    }

    /**
     * Lets CommonFeaturesController hide the top menu items, then inflates the default action-bar
     * menu into the same Menu.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // rootView is stored before getRootFolders runs because that call's reply builds the
        // RecyclerView from rootView the first time it succeeds.
        rootView = inflater.inflate(R.layout.fragment_kloserler, null);

        getRootFolders();

        // The root view takes focus so it receives key events. Every back key-down is consumed and
        // mapped to BackAction, so the host's own back handling does not see it while this view
        // holds focus; key-ups and other keys fall through.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (adapterStack != null)
                            BackAction();

                        return true;
                    }
                }

                return false;
            }
        });
        RefreshListView(rootView, inflater);
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wires pull-to-refresh. The swipe spinner is stopped at once because each load shows its own
     * CircularProgress. Pulls made while isLoading is true are ignored and setRefreshing(false) is
     * not called for them. An empty stack reloads the root list; otherwise the folder on top is
     * reloaded after becoming currentFolder.
     */
    public void RefreshListView(View rootView, LayoutInflater inflater) {
        swipeRefreshLayout = (SwipeRefreshLayout)
                rootView.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#C74E4E"));
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (!isLoading) {
                            swipeRefreshLayout.setRefreshing(false);

                            if(adapterStack.size() == 0)
                                getRootFolders();
                            else {
                                currentFolder = adapterStack.peek();
                                getFilesFolders(currentFolder);
                            }

                        }
                    }
                }
        );
    }

    /**
     * Set new folder name and add new folder
     */
    public void CreateFolderDialog() {
        MainActivity.hideUploadLayout();

        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.add_folder_layout, null);
        dialogInit(dialogLayout);

        final EditText nameEdit = paylas_dialog.findViewById(R.id.t_edittext);
        nameEdit.setFilters(new InputFilter[]{Functions.getInstance(activity).illegalCharacterFilter});

        Button t_olustur = paylas_dialog.findViewById(R.id.t_olustur);
        Button t_iptal = paylas_dialog.findViewById(R.id.t_iptal);

        paylas_dialog.show();
        // The field starts dimmed with its layout text; a tap clears that text and restores full
        // opacity.
        nameEdit.setAlpha(0.5f);
        nameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameEdit.setAlpha(1.0f);
                nameEdit.setText("");
            }
        });

        t_iptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paylas_dialog.dismiss();
            }
        });

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        t_olustur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A name made only of spaces is empty after removing spaces, so "   " shows
                // should_enter_folder_name. klasorAdiVarMi receives Viewed and the name; only when
                // it returns false does Call_Add_Folder start with currentFolder's KlasorSemaRef
                // and the dialog close. Otherwise the dialog stays open with
                // folder_name_available, and any exception is logged.
                new_folder_name = nameEdit.getText().toString();

                try {
                    if (new_folder_name.replaceAll(" ", "").length() == 0
                            || new_folder_name.equals("")) {

                        dialogSneaker.info(getString(R.string.should_enter_folder_name));

                    } else if (!Functions.getInstance(activity).klasorAdiVarMi(Viewed,
                            false, new_folder_name)) {

                        new Call_Add_Folder(currentFolder.getKlasorSemaRef()).execute();
                        paylas_dialog.dismiss();

                    } else {

                        dialogSneaker.warning(getString(R.string.folder_name_available));

                    }
                } catch (Exception e) {
                    Log.i("", e.toString());
                }

            }
        });

    }

    /**
     * Builds a new paylas_dialog around the given view, so each caller replaces the previous one.
     * dialogSneaker is created for that view; the dialog is made non-cancelable, offset 50 pixels
     * on y, shown, and centred horizontally.
     */
    public void dialogInit(View view) {
        paylas_dialog = new Dialog(activity, R.style.DialogToDownSlideAnim);
        paylas_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        paylas_dialog.setContentView(view);
        dialogSneaker = new Sneaker(getActivity(), view);
        paylas_dialog.setCancelable(false);
        WindowBackgroundHelper.apply(0, paylas_dialog.getWindow());
        WindowManager.LayoutParams params = paylas_dialog.getWindow().getAttributes();
        params.y = 50;  // for setting y coordinate
        paylas_dialog.getWindow().setAttributes(params);
        paylas_dialog.show();
        paylas_dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Switches between one and two columns: a span of 1 becomes 2 and any other span becomes 1.
     * notifyItemRangeChanged over every item makes all rows rebind for the new span.
     */
    public static void toggleGridSpan(PaylasilanKlasorlerFragment fr) {
        if (fr.layoutManager.getSpanCount() == 1) {
            fr.layoutManager.setSpanCount(2);
        } else {
            fr.layoutManager.setSpanCount(1);
        }

        fr.adapter.notifyItemRangeChanged(0, fr.adapter.getItemCount());
    }

    /**
     * Creates a subfolder under folderRef on a background thread, using the name stored in
     * new_folder_name when the create button was pressed.
     */
    public class Call_Add_Folder extends AsyncTask<String, Void, String> {
        String result = "";
        Gson gson = new Gson();
        String folderRef;

        public Call_Add_Folder(String folderRef) {
            this.folderRef = folderRef;
        }

        @Override
        protected String doInBackground(String... params) {

            // No request is sent when the name is empty or equals the folder_name_edit string;
            // result then stays empty and onPostExecute reports failure. Otherwise the parameters
            // are Fragment_Folders.move_folder_params, folderRef, the name, clsEnumsDiller.TR and
            // the JSON of a fresh clsKlasorPaylasimParametreleri, joined with '~'.
            if (new_folder_name.length() > 0 && !new_folder_name.equals(getActivity().getString(R.string.folder_name_edit))) {
                clsKlasorPaylasimParametreleri = new clsKlasorPaylasimParametreleri();
                clsKlasorPaylasimParametreleri.setPaylasimID(sharingId);
                clsKlasorPaylasimParametreleri.setHedefPaylasimID(UUID.randomUUID().toString());

                String urlParameters = Fragment_Folders.move_folder_params + "~" + this.folderRef + "~" + new_folder_name
                        + "~" + clsEnumsDiller.TR + "~" + gson.toJson(clsKlasorPaylasimParametreleri);
                result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorEkle_url(), urlParameters);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // An empty reply (nothing sent or the request failed) parses to null.
                clsSonucBool sonuc = gson.fromJson(result, clsSonucBool.class);
                if (sonuc == null || !sonuc.getSonuc()) {
                    sneaker.error(getString(R.string.not_success));
                    return;
                }
                // After a successful create the folder in currentFolder is reloaded so the new
                // subfolder appears in the list.
                sneaker.success(getString(R.string.congratulations), getString(R.string.create_folder_success));
                getFilesFolders(currentFolder);
            } catch (Exception e) {
                Log.i("", e.toString());
            }
        }
    }

    /**
     * Loads the top-level list of folders shared with the user into Viewed. The FAB is hidden at
     * this level; getFilesFolders shows it again. Parameters are the ticket part from
     * TicketParamBuilder, the user id, then the locale part added by LocaleParamBuilder.
     */
    public void getRootFolders() {
        isLoading = true;

        progress = new CircularProgress(activity);
        progress.ShowCircularProgress();
        Viewed = new ArrayList<>();

        MainActivity.fab.hide();

        StringBuilder builder = new StringBuilder();
        TicketParamBuilder.append(activity, builder, "~");
        builder.append(Ticket.getKlncId(activity)).append("~");
        String urlParameters = LocaleParamBuilder.build(Locale.getDefault().getLanguage(), Locale.ROOT, builder);

        apiService.getKurumIciPaylasimlaKullaniciyaPaylasilanKlasorListesiGetir(urlParameters).enqueue(new Callback<ArrayList<File_Folder>>() {
            @Override
            public void onResponse(Call<ArrayList<File_Folder>> call, Response<ArrayList<File_Folder>> response) {
                progress.DismissCircularProgress();

                // Only a non-empty body replaces Viewed. The first success creates the
                // RecyclerView and adapter; later ones push the list with dataChanged. An empty or
                // missing body only clears isLoading, so the adapter keeps its earlier items.
                if(response.body() != null && response.body().size() > 0) {

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Viewed = response.body();

                            if(adapter == null)
                                initRecyclerView(rootView);
                            else
                                adapter.dataChanged(Viewed, null);

                            isLoading = false;
                        }
                    });

                } else
                    isLoading = false;

            }

            // On failure the loading flag is cleared and the spinner closed; the list is left as
            // it was.
            @Override
            public void onFailure(Call<ArrayList<File_Folder>> call, Throwable t) {
                isLoading = false;
                progress.DismissCircularProgress();
            }
        });
    }

    /**
     * Fetches the in-house sharing details of folderId, with includeDetails always true, and
     * stores them in sharingInfo. It keeps its own spinner in a local field instead of the
     * fragment's shared progress.
     */
    public class KlasorKurumIciPaylasimGetirTask extends AsyncTask<String, Void, String> {
        boolean includeDetails = true;
        String folderId;
        CircularProgress progress;

        public KlasorKurumIciPaylasimGetirTask(String folderId) {
            this.folderId = folderId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            String urlParameters = Ticket.getWholeTicket(getActivity()) + "~" + folderId + "~" + includeDetails;
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorKurumIciPaylasimGetir(), urlParameters);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progress.DismissCircularProgress();
            clsKlasorKurumIciPaylasim tagSonuc = new clsKlasorKurumIciPaylasim();

            try {

                clsKlasorKurumIciPaylasim filesVersion = (clsKlasorKurumIciPaylasim) new Gson().fromJson(result,
                        new TypeToken<clsKlasorKurumIciPaylasim>() {
                        }.getType());

                // A null parse returns before the assignment below, so sharingInfo keeps its old
                // value; a parse exception instead falls through and sets sharingInfo to an empty
                // clsKlasorKurumIciPaylasim.
                if (filesVersion == null)
                    return;

                tagSonuc = filesVersion;


            } catch (Exception ex) {
                Log.i("KlasorPaylasimBigileri", "KlasorKurumIciPaylasimGetirTask Exception: " + ex.toString());
            }

            sharingInfo = tagSonuc;

        }

    }

    /**
     * Opens the root-list entry at position without pushing it onto adapterStack; with the stack
     * unchanged, getFilesFolders addresses it by its KlasorSemaRef.
     */
    public void rootItemClick(int position) {
        rootFolder = Viewed.get(position);
        MainActivity.setToolbar(rootFolder.getAdi());
        getFilesFolders(rootFolder);
    }

    /**
     * Second half of a folder load: appends the folder's files to Viewed, which getFilesFolders
     * has already filled with subfolders, then binds the adapter. It also rebuilds
     * clsKlasorPaylasimParametreleri from sharingId, so later actions use the sharing id of this
     * folder.
     */
    public void getFiles(final File_Folder open) {
        final String requestGuid = UUID.randomUUID().toString();

        clsKlasorPaylasimParametreleri = new clsKlasorPaylasimParametreleri();
        clsKlasorPaylasimParametreleri.setPaylasimID(sharingId);
        clsKlasorPaylasimParametreleri.setHedefPaylasimID(UUID.randomUUID().toString());

        Gson gson = new Gson();

        // Directly inside a shared folder (stack size 1) the folder is addressed by
        // getKlasorSemaRef; at any other depth by its id.
        String folderRef = open.getId();

        if (adapterStack.size() == 1) {
            folderRef = open.getKlasorSemaRef();
        }

        StringBuilder builder = new StringBuilder();
        TicketParamBuilder.append(activity, builder, "~");
        // Fields after the ticket part: user id, folderRef, true, 1, 1000000, false, sort field
        // Adi, order AZ, false, a per-call GUID and the parameter JSON, all joined with '~'.
        String urlParameters = builder.append(Ticket.getKlncId(activity))
                .append("~").append(folderRef).append("~").append(true).append("~").append(1).append("~").append(1000000)
                .append("~").append(false).append("~").append(DosyaListesiSiralamaAlani.Adi)
                .append("~").append(SiralamaTipi.AZ)
                .append("~").append(false).append("~").append(requestGuid).append("~").append(gson.toJson(clsKlasorPaylasimParametreleri))
                .toString();

        apiService.getAktifKlasorunDosyaListesiniGetir(urlParameters).enqueue(new Callback<clsFileFolder>() {
            @Override
            public void onResponse(Call<clsFileFolder> call, Response<clsFileFolder> response) {
                // A missing body or file list still rebinds below, so the subfolders already in
                // Viewed are shown on their own.
                if (response.body() != null && response.body().getDosyaListesi() != null)
                    Viewed.addAll(response.body().getDosyaListesi());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Binds Viewed (the subfolders getFilesFolders collected, then these
                        // files), and dismisses the spinner that getFilesFolders showed.
                        adapter.dataChanged(Viewed, null);
                        recyclerView.setAdapter(adapter);

                        progress.DismissCircularProgress();
                    }
                });
            }

            // On failure only the spinner is dismissed; the adapter keeps showing the previous
            // contents.
            @Override
            public void onFailure(Call<clsFileFolder> call, Throwable t) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.DismissCircularProgress();
                    }
                });
            }
        });
    }

    /**
     * Reloads Viewed for an opened folder: a new list is started, subfolders are requested, and
     * getFiles may add files afterwards. It reads currentFolder.getId(), so currentFolder must be
     * set before any call.
     */
    public void getFilesFolders(final File_Folder open) {
        isLoading = true;
        progress = new CircularProgress(activity);
        progress.ShowCircularProgress();

        Viewed = new ArrayList<>();

        MainActivity.fab.show();

        String aktifKlasorRef = open.getKlasorSemaRef();

        // folderRef is open's id only when more than one folder is on the stack; otherwise its
        // KlasorSemaRef is used. With [A] loading A sends A.getKlasorSemaRef(); with [A, B]
        // loading B sends B.getId().
        final String folderRef = adapterStack.size() > 1 ? open.getId() : aktifKlasorRef;

        clsKlasorPaylasimParametreleri paylasimParametreleri = new clsKlasorPaylasimParametreleri();
        paylasimParametreleri.setPaylasimID(currentFolder.getId());
        paylasimParametreleri.setHedefPaylasimID(UUID.randomUUID().toString());

        StringBuilder builder = new StringBuilder();
        TicketParamBuilder.append(activity, builder, "~");
        // Parameters: the ticket part, topFolderId, folderRef, then 1, 1000000, sort field Adi and
        // order AZ, joined with '~'.
        UrlParamBuilder.append(builder, topFolderId, "~", folderRef, "~");
        String urlParameters = builder.append(1).append("~").append(1000000)
                .append("~").append(KlasorListesiSiralamaAlani.Adi)
                .append("~").append(SiralamaTipi.AZ).toString();

        apiService.getKurumIciPaylasimKlasoruVeAltKlasorleriGetir(urlParameters).enqueue(new Callback<clsKlasorKurumIciPaylasimID>() {
            @Override
            public void onResponse(Call<clsKlasorKurumIciPaylasimID> call, Response<clsKlasorKurumIciPaylasimID> response) {
                // sharingId is cleared before the body is read, so a reply without an id leaves it
                // null for every later action.
                sharingId = null;

                if (response.body() != null && response.body().getKlasorKurumIciPaylasimID() != null) {

                    if (response.body().getKlasorSema() != null && response.body().getKlasorSema().size() > 0)
                        Viewed.addAll(response.body().getKlasorSema());

                    sharingId = response.body().getKlasorKurumIciPaylasimID();

                    // With an id, getFiles fetches the files, binds the combined list and
                    // dismisses the spinner; without one only the subfolders are bound here.
                    if (sharingId != null)
                        getFiles(open);
                    else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.dataChanged(Viewed, null);
                                recyclerView.setAdapter(adapter);

                                progress.DismissCircularProgress();
                            }
                        });
                    }

                } else
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progress.DismissCircularProgress();
                        }
                    });

                // isLoading is cleared once this reply is handled, even while the file request
                // started by getFiles is still outstanding.
                isLoading = false;
            }

            @Override
            public void onFailure(Call<clsKlasorKurumIciPaylasimID> call, Throwable t) {
                isLoading = false;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.DismissCircularProgress();
                    }
                });
            }
        });
    }

    /**
     * Handles a tap on Viewed[position]. Items with a file type are opened; items without one are
     * folders and are entered. At the root list the tapped item also becomes rootFolder for
     * BackAction.
     */
    public void itemClick(int position) {
        if (Viewed.size() > 0) {

            if (adapterStack.size() == 0)
                this.rootFolder = Viewed.get(position);
            currentFolder = Viewed.get(position);
            clickedPosition = position;

            if (this.currentFolder.getDosyaTuru() != null) {
                // Opening needs isDosyaAcma. Choices in order: a thumbnail held by
                // UploadThumbnailTemp for a media type opens the viewer with
                // setThumbnailCihazdaMi(true); else a thumbnail path opens the viewer; else a copy
                // already on the device brings up the cloud-or-phone prompt; otherwise the file is
                // downloaded.
                if (this.currentFolder.getDosyaYetkileri().isDosyaAcma()) {
                    /*
                     * check if thumbnail is on local disk
                     */
                    final UploadThumbnailTemp.UploadThumbnailTempClass f = UploadThumbnailTemp.getInstance().get(this.currentFolder.getId());
                    if (f != null && Functions.getInstance(getActivity()).medyaDosyasiMi(this.currentFolder.getDosyaTuru())) {
                        this.currentFolder.setThumbnailCihazdaMi(true);

                        this.showMedyaFiles(this.currentFolder, false);

                    } else if (this.currentFolder.getThumbnailYolu() != null) {
                        if (dosyaVersiyonuSayfasiMi)
                            this.showMedyaFiles(this.currentFolder, true);
                        else
                            this.showMedyaFiles(this.currentFolder, false);

                    } else {
                        if (Functions.getInstance(activity).dosyaCihazdaMevcutMu(this.currentFolder))
                            dosyaDahaOnceIndirilmis();
                        else
                            dosyayiIndirAc();
                    }
                } else {
                    sneaker.warning(getString(R.string.dosya_acma_yetkiniz_yok));
                }
            } else {
                MainActivity.setToolbar(this.currentFolder.getAdi());
                // Entering from the root list records topFolderId and starts the sharing-info
                // fetch; deeper levels keep the existing topFolderId.
                if(adapterStack.size() == 0){
                    topFolderId = currentFolder.getId();
                    new KlasorKurumIciPaylasimGetirTask(topFolderId).execute();
                }
                // The name and folder are pushed before the load, so getFilesFolders sees the new
                // stack size: tapping A at the root gives [A], and A is then loaded by its
                // KlasorSemaRef. If a load is running the stack still grows but no reload starts.
                current_dir_name_stack.push(this.currentFolder.getAdi());
                this.activity.invalidateOptionsMenu();
                this.adapterStack.push(this.currentFolder);

                PaylasilanKlasorlerFragment.selectedFolderID = this.currentFolder.getId();

                if(!isLoading)
                    getFilesFolders(this.currentFolder);
            }
        }
    }


    /**
     * Opens MedyaItemActivity when isSplit is false. Types "Video" and "Ses" get a one-item list
     * holding currentFolder; other types use ViewedImageFiles. The start position is MedyaModel's
     * position of currentFolder in the list just set, and mediaListener receives the viewer's
     * results.
     */
    public void showMedyaFiles(File_Folder open, boolean isSplit) {
        MainActivity.ticketIsDeleted = false;

        if (isSplit)
            new ArrayList<File_Folder>().add(open);
        else {
            ArrayList<File_Folder> data;
            Functions.getInstance(getActivity());
            if (Functions.getMedyaTuru(currentFolder.getDosyaTuru()).equals("Video") || Functions.getInstance(getActivity()).getMedyaTuru(currentFolder.getDosyaTuru()).equals("Ses")) {
                data = new ArrayList<>();
                data.add(currentFolder);
                MedyaModel.getInstance().setList(data, mediaListener);
            } else {
                MedyaModel.getInstance().setList(ViewedImageFiles, mediaListener);
            }

            CommonFeaturesController.setIsExternalIntent(true);
            Intent intent_media = new Intent(getActivity(), MedyaItemActivity.class);
            intent_media.putExtra("position", MedyaModel.getInstance().getPosition(currentFolder));
            intent_media.putExtra("PaylasilanKlasorVerisiMi", true);
            startActivityForResult(intent_media, MEDYA_VIEWER_REQUEST);
        }
    }


    /**
     * Opens the action sheet for Viewed[position]: file_dialog for items with a non-empty file
     * type, folder_dialog otherwise. A count fetch for the item starts first, and its results feed
     * the folder delete prompt.
     */
    public void itemDetailClick(final View v, final int position) {
        if (Viewed.size() > 0) {
            new KlasorDosyaSayilariniGetir(Viewed.get(position)).execute();


            this.currentFolder = Viewed.get(position);

            View sub_layout;
            String no_selected = this.currentFolder.getAdi();
            final long id = v.getId();

            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            getActivity().getWindow().getAttributes().width = metrics.widthPixels;

            if (this.currentFolder.getDosyaTuru() != null && !this.currentFolder.getDosyaTuru().equals("")) {
                sub_layout = getLayoutInflater().inflate(R.layout.bottom_sheet, null);
                file_dialog = new BottomSheetDialog(getActivity());
                file_dialog.setContentView(sub_layout);
                file_dialog.show();

                // Dismissing the sheet sets currentFolder back to the folder on top of
                // adapterStack.
                file_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        currentFolder = adapterStack.peek();
                    }
                });

                Functions.getInstance(getActivity()).kullaniciYetkiKontrolu(file_dialog, true, currentFolder);

                sneaker = new Sneaker(getActivity());
                final TextView textView = (TextView) file_dialog.findViewById(R.id.title);
                // When the tapped view's id is file_swipe_recycler_view the title shows the
                // file_version label and version number; otherwise it shows the file name.
                if (id == R.id.file_swipe_recycler_view) {
                    String file_version = getString(R.string.file_version) + " " + this.currentFolder.getVersiyon();
                    textView.setText(file_version);
                } else
                    textView.setText(no_selected);

                ImageView imageView = (ImageView) file_dialog.findViewById(R.id.thumbnail);
                Functions.getInstance(getActivity()).setFileImage(imageView, null, this.currentFolder);

                LinearLayout yeniden_adlandir_linear = (LinearLayout) file_dialog.findViewById(R.id.rename);
                // Rename and history pass onlyDetail true, so they hide while the version list is
                // showing; rows passed false are always made visible.
                dosyaVersiyonlariSecenekKontrol(yeniden_adlandir_linear, true);
                yeniden_adlandir_linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dosyaYenidenAdlandir();
                    }
                });

                View son_versiyon_yap_linear = file_dialog.findViewById(R.id.make_latest_version);
                son_versiyon_yap_linear.setVisibility(View.GONE);

                LinearLayout sharing_tags_linear = (LinearLayout) file_dialog.findViewById(R.id.archive_tags);
                sharing_tags_linear.setVisibility(View.GONE);

                LinearLayout shared_linear = (LinearLayout) file_dialog.findViewById(R.id.share);
                shared_linear.setVisibility(View.GONE);

                LinearLayout mail_linear = (LinearLayout) file_dialog.findViewById(R.id.sendlink);
                mail_linear.setVisibility(View.GONE);

                LinearLayout download_linear = (LinearLayout) file_dialog.findViewById(R.id.download);
                dosyaVersiyonlariSecenekKontrol(download_linear, false);
                download_linear.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        initDosyaIndir();
                    }
                });

                // The row is set GONE and then made visible again by
                // dosyaVersiyonlariSecenekKontrol, which always sets a visibility; its click opens
                // the move page only with isDosyaTasima.
                LinearLayout move_linear = (LinearLayout) file_dialog.findViewById(R.id.move);
                move_linear.setVisibility(View.GONE);
                dosyaVersiyonlariSecenekKontrol(move_linear, false);
                move_linear.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaTasima())
                            OpenMovePage(false);
                    }
                });

                LinearLayout copy_linear = (LinearLayout) file_dialog.findViewById(R.id.copy);
                dosyaVersiyonlariSecenekKontrol(copy_linear, false);
                copy_linear.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaKopyalama())
                            OpenCopyPage();
                    }
                });


                LinearLayout lock_file_linear = (LinearLayout) file_dialog.findViewById(R.id.lock_file);
                lock_file_linear.setVisibility(View.GONE);

                LinearLayout dosya_versiyonlari_linear = (LinearLayout) file_dialog.findViewById(R.id.file_versions);
                dosyaVersiyonlariSecenekKontrol(dosya_versiyonlari_linear, false);
                dosya_versiyonlari_linear.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        clickedPosition = position;
                        OpenFileVersions();

                    }
                });

                LinearLayout dosyaGecmisi_linear = (LinearLayout) file_dialog.findViewById(R.id.history);
                dosyaVersiyonlariSecenekKontrol(dosyaGecmisi_linear, true);
                dosyaGecmisi_linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initDosyaGecmisi();
                    }
                });

                // The plain delete row is hidden, so the sheet offers only permanent delete; both
                // routes confirm through DosyaSil before initSil runs.
                LinearLayout delete_linear = (LinearLayout) file_dialog.findViewById(R.id.delete);
                delete_linear.setVisibility(View.GONE);
                delete_linear.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaSilme())
                            DosyaSil(false, true, position);
                    }
                });

                LinearLayout permanent_delete_linear = (LinearLayout) file_dialog.findViewById(R.id.permanent_delete);
                dosyaVersiyonlariSecenekKontrol(permanent_delete_linear, false);

                permanent_delete_linear.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaSilme())
                            DosyaSil(true, true, position);
                    }
                });

                LinearLayout dosya_ozellikleri_linear = (LinearLayout) file_dialog.findViewById(R.id.file_information);
                dosyaVersiyonlariSecenekKontrol(dosya_ozellikleri_linear, false);
                dosya_ozellikleri_linear.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        OpenFileInformation();
                        file_dialog.dismiss();
                    }
                });

                LinearLayout cancel_linear = (LinearLayout) file_dialog.findViewById(R.id.cancel);
                dosyaVersiyonlariSecenekKontrol(cancel_linear, false);
                cancel_linear.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        file_dialog.dismiss();
                    }
                });

                file_dialog.show();

            } else {
                folder_dialog = new BottomSheetDialog(activity);
                folder_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                folder_dialog.setContentView(R.layout.actionsheetforfolder);

                WindowManager.LayoutParams layoutParams = folder_dialog.getWindow().getAttributes();
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                folder_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // peek throws on an empty stack (sheet opened from the root list); the
                        // exception is swallowed, so currentFolder stays on the tapped root item.
                        try {
                            currentFolder = adapterStack.peek();
                        } catch (Exception e) {

                        }
                    }
                });
                Functions.getInstance(getActivity()).kullaniciYetkiKontrolu(folder_dialog, false, currentFolder);

                sneaker = new Sneaker(activity);
                TextView[] textView = {folder_dialog.findViewById(R.id.title)};
                textView[0].setText(this.currentFolder.getAdi().toString());

                SquareImageView imageView = (SquareImageView) folder_dialog.findViewById(R.id.thumbnail);
                Functions.getInstance(activity).setFileImage(imageView, null, this.currentFolder);
                LinearLayout yeniden_adlandir_linear = (LinearLayout) folder_dialog.findViewById(R.id.yeniden_adlandir);
                yeniden_adlandir_linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initKlasorYenidenAdlandir(folder_dialog);
                    }
                });

                LinearLayout addLinkLayout = folder_dialog.findViewById(R.id.linkle_paylas_klasor);
                addLinkLayout.setVisibility(View.GONE);

                LinearLayout kisayol_olustur = folder_dialog.findViewById(R.id.kisayol_olustur);
                kisayol_olustur.setVisibility(View.GONE);

                final LinearLayout move_linear = (LinearLayout) folder_dialog.findViewById(R.id.move);

                LinearLayout shareInfoLayout = folder_dialog.findViewById(R.id.folder_share_information);
                // The share-information row is kept only at the root list; inside a folder it is
                // hidden.
                if (adapterStack.size() != 0) {
                    shareInfoLayout.setVisibility(View.GONE);
                }
                shareInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initKlasorPaylasimBilgisi();
                    }
                });

                // The add-user row becomes visible only when the kurum_id resource differs from
                // the fixed id, the folder is shared and its rights allow adding users; otherwise
                // it keeps its layout visibility.
                LinearLayout addUserLayout = folder_dialog.findViewById(R.id.folder_sharing_add_user);
                if (!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                    if (this.currentFolder.isPaylasildiMi()) {
                        if (this.currentFolder.getKlasorYetkileri().isKlasorPaylasilanKullaniciEkleyebilsinMi())
                            addUserLayout.setVisibility(View.VISIBLE);
                    }
                }
                addUserLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PaylasilanKlasorKullaniciEkle f = new PaylasilanKlasorKullaniciEkle(currentFolder);
                        f.show(getActivity().getSupportFragmentManager(), "");
                        folder_dialog.dismiss();
                    }
                });

                LinearLayout shareRemoveLayout = folder_dialog.findViewById(R.id.folder_share_remove);
                shareRemoveLayout.setVisibility(View.GONE);
                shareRemoveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initKlasorPaylasimdanKaldir();
                    }
                });

                LinearLayout historyLayout = folder_dialog.findViewById(R.id.folder_history);
                // History is hidden at the root list. Its click rebuilds
                // clsKlasorPaylasimParametreleri from sharingId with a fresh HedefPaylasimID
                // before opening KlasorGecmisiFragment for currentFolder.
                if (adapterStack.size() == 0) {
                    historyLayout.setVisibility(View.GONE);
                }
                historyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clsKlasorPaylasimParametreleri = new clsKlasorPaylasimParametreleri();
                        clsKlasorPaylasimParametreleri.setPaylasimID(sharingId);
                        clsKlasorPaylasimParametreleri.setHedefPaylasimID(UUID.randomUUID().toString());

                        KlasorGecmisiFragment f = new KlasorGecmisiFragment();
                        f.setParameter(currentFolder.getId(), clsKlasorPaylasimParametreleri);
                        f.show(getActivity().getSupportFragmentManager(), "KlasorGecmisiFragment");

                        if (folder_dialog != null)
                            folder_dialog.dismiss();
                    }
                });

                // Items whose getUstId equals "-1" get no move row; the click still checks
                // isKlasorTasima before opening the move page.
                if (Viewed.get(position).getUstId() != null && Viewed.get(position).getUstId().equals("-1"))
                    move_linear.setVisibility(View.GONE);
                move_linear.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorTasima())
                            OpenMovePage(false);
                    }
                });

                LinearLayout copy_linear = (LinearLayout) folder_dialog.findViewById(R.id.copy);
                if (adapterStack.size() == 0)
                    copy_linear.setVisibility(View.GONE);
                else
                    copy_linear.setVisibility(View.VISIBLE);
                copy_linear.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorKopyalama())
                        {
                            folder_dialog.dismiss();
                            OpenMovePage(true);
                        }
                    }
                });

                LinearLayout lock_folder_linear = (LinearLayout) folder_dialog.findViewById(R.id.archive_groups);
                lock_folder_linear.setVisibility(View.GONE);

                LinearLayout access_foldar_linear = (LinearLayout) folder_dialog.findViewById(R.id.access_of_users);
                access_foldar_linear.setVisibility(View.GONE);
                access_foldar_linear.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        OpenErisebilenKullanicilar(folder_dialog);
                    }
                });

                LinearLayout delete_linear = (LinearLayout) folder_dialog.findViewById(R.id.delete);
                delete_linear.setVisibility(View.GONE);

                delete_linear.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorSilme())
                        {
                            // The prompt is built from the item's name, folderCount, fileCount and
                            // sizeText; if the count fetch started at the top of this method has
                            // not completed, those fields hold earlier values or null. Confirming
                            // calls initSil(false, false).
                            Functions.alertDialog(getActivity(), activity.getString(R.string.warning_title), Viewed.get(position).getAdi()
                                    + " " + getString(R.string.folder_this) + " (" + folderCount + " " + getString(R.string.folder).toLowerCase(Locale.ROOT)
                                    + ", " + fileCount + " " + getString(R.string.file).toLowerCase(Locale.ROOT) + " - " + getString(R.string.total) + ": " + sizeText
                                    + ") " + activity.getString(R.string.delete_comfirmation_folder), activity.getString(R.string.delete_alert), activity.getString(R.string.alert_abort), new Functions.AlertDialogListener() {
                                @Override
                                public void positiveListener(Dialog Dialog) {
                                    Dialog.dismiss();
                                    initSil(false, false);
                                }

                                @Override
                                public void negativeListener(Dialog Dialog) {
                                    Dialog.dismiss();
                                }
                            });

                        }
                    }});

                LinearLayout permanent_delete_folder_linear = folder_dialog.findViewById(R.id.permanent_delete);
                if (Viewed.get(position).getUstId() != null && Viewed.get(position).getUstId().equals("-1")) {
                    delete_linear.setVisibility(View.GONE);
                }
                permanent_delete_folder_linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorSilme())
                        {
                            // Confirming permanent folder deletion calls initSil(true, false) on
                            // currentFolder.
                            Functions.alertDialog(getActivity(), getString(R.string.warning_title), Viewed.get(position).getAdi() + " "
                                    + activity.getString(R.string.permanent_delete_folder_alert_tail), activity.getString(R.string.delete_alert), activity.getString(R.string.alert_abort), new Functions.AlertDialogListener() {
                                @Override
                                public void positiveListener(Dialog Dialog) {
                                    Dialog.dismiss();
                                    initSil(true, false);
                                }

                                @Override
                                public void negativeListener(Dialog Dialog) {
                                    Dialog.dismiss();
                                }
                            });
                        }

                    }
                });

                LinearLayout klasor_ozellikleri_linear = (LinearLayout) folder_dialog.findViewById(R.id.ozellikler_linear);
                klasor_ozellikleri_linear.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        folder_dialog.dismiss();
                        initKlasorOzellikleri();
                    }
                });

                LinearLayout cancel_linear = (LinearLayout) folder_dialog.findViewById(R.id.cancel);
                cancel_linear.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        folder_dialog.dismiss();
                    }
                });
                folder_dialog.show();
                folder_dialog.getWindow().setGravity(Gravity.BOTTOM);

                folder_dialog.findViewById(R.id.folder_share_paylas).setVisibility(View.GONE);

                // Runs after show and overrides the settings above: at the root list rename, move,
                // shortcut, access, delete, permanent delete and properties are hidden, and the
                // remove-from-share row is shown.
                if(adapterStack.size() == 0) {
                    folder_dialog.findViewById(R.id.yeniden_adlandir).setVisibility(View.GONE);
                    move_linear.setVisibility(View.GONE);
                    kisayol_olustur.setVisibility(View.GONE);
                    access_foldar_linear.setVisibility(View.GONE);
                    delete_linear.setVisibility(View.GONE);
                    permanent_delete_folder_linear.setVisibility(View.GONE);
                    klasor_ozellikleri_linear.setVisibility(View.GONE);

                    shareRemoveLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Hides the row only when the version list is showing and onlyDetail is true; every other
     * combination sets VISIBLE, overriding any earlier GONE on the same row.
     */
    public void dosyaVersiyonlariSecenekKontrol(LinearLayout linearLayout, boolean onlyDetail) {
        if (dosyaVersiyonuSayfasiMi && onlyDetail) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs the permission to list users who can see a folder. It closes the given sheet, replaces
     * paylas_dialog with the users dialog for currentFolder, and fills its list asynchronously.
     */
    public void OpenErisebilenKullanicilar(Dialog dialog) {
        if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasoruGorebilenKullanicilariListeleyebilme())
        {
            dialog.dismiss();

            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.klasore_erisebilen_kullanicilar_dialog, null);

            dialogInit(dialogLayout);

            new KlasoruGorebilenKullanicilarTask(paylas_dialog).execute();

            TextView dosyaAdi = (TextView) paylas_dialog.findViewById(R.id.dosyaAdi);
            ImageView imageView = paylas_dialog.findViewById(R.id.thumbnail);
            dosyaAdi.setText(currentFolder.getAdi());

            Functions.getInstance(activity).setFileImage(imageView, null, currentFolder);

            View cancel_tv = paylas_dialog.findViewById(R.id.cancel_tv);
            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    paylas_dialog.dismiss();
                }
            });
        }
    }

    /**
     * Loads the users who can see currentFolder. onPreExecute replaces the fragment's shared
     * progress field, so another loader started in between changes which spinner this task
     * dismisses.
     */
    public class KlasoruGorebilenKullanicilarTask extends AsyncTask<String, Void, String> {
        Dialog dialog;

        public KlasoruGorebilenKullanicilarTask(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        protected void onPreExecute() {
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {

            StringBuilder builder = new StringBuilder();
            TicketParamBuilder.append(activity, builder, "~");
            String urlParameters = builder.append(currentFolder.getId()).toString();

            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasoruGorebilenKullaniciListesiGetir(), urlParameters);
        }


        @Override
        protected void onPostExecute(String result) {
            // An empty reply leaves the users list unpopulated; the spinner is closed either way.
            if (!result.equals(""))
                setKlasoreErisebilenKullanicilar(dialog, ConvertTypes.getInstance().ParseJsonKlasoreErisebilenKullanicilar(result));

            if (progress.isShowing())
                progress.DismissCircularProgress();

        }
    }

    /**
     * The local adapter shadows the fragment's adapter field, so only the dialog's ListView
     * changes; the list then plays the previous-page animation.
     */
    public void setKlasoreErisebilenKullanicilar(Dialog dialog, ArrayList<KlasoreErisebilenKullanicilar> list) {
        ListView lv = (ListView) dialog.findViewById(R.id.kullanicilar);
        BaseAdapter adapter = new KlasoreErisebilenKullanicilarAdapter(activity, list);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lv.startAnimation(Animations.getInstance(activity).getPrevPage());
    }

    /**
     * Asks how to open a file already on the device. The cloud choice deletes the local copy, then
     * downloads again through dosyayiIndirAc; the phone choice opens the file named after
     * currentFolder in the download path.
     */
    public void dosyaDahaOnceIndirilmis() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
        builder.setMessage(activity.getString(R.string.file_previously_downloaded));
        builder.setPositiveButton(activity.getString(R.string.open_from_the_cloud), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Functions.getInstance(activity).dosyayiCihazdanSil(currentFolder);

                dosyayiIndirAc();
            }
        });

        builder.setNegativeButton(activity.getString(R.string.open_from_the_my_phone), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                doc_file = CommonFeaturesController.setFilePermissionFromFile(new File(CommonFeaturesController.GetDownloadPath(), currentFolder.getAdi()));
                DosyaIslemleri.getInstance(activity).OpenFileContent(doc_file);
            }
        });


        AlertDialog alert = builder.create();

        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#4C87F4"));
            }
        });

        alert.show();
    }

    /**
     * Downloads currentFolder through DownloadManager once read-storage permission is granted.
     * Without it an explanation dialog appears, and its yes button requests read and write storage
     * with request code 105; this method does not start the download on that path. uygulamaIzniMi
     * is reset to false before downloading.
     */
    public void dosyayiIndirAc() {
        MainActivity.uygulamaIzniMi = true;

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
            builder.setCancelable(true);
            builder.setTitle(activity.getString(R.string.permission_required_text));
            builder.setMessage(activity.getString(R.string.storage_permission_text).replace("{0}", activity.getString(R.string.application_name)));
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    requestPermissions(permissions, 105);
                }
            });
            builder.create().show();

        } else {
            MainActivity.uygulamaIzniMi = false;
            new DownloadManager(getActivity(), activity, this.currentFolder, false, clsKlasorPaylasimParametreleri);

        }
    }

    /**
     * Needs the version permission. It switches the list to the versions of currentFolder: the
     * version flag and parentFolder are set, sorting is hidden, and the folder list is kept in
     * FileVersions.
     */
    public void OpenFileVersions() {
        if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaVersiyonlariniGorebilme())
        {

            dosyaVersiyonuSayfasiMi = true;
            parentFolder = currentFolder;

            try {
                sortLayout.setVisibility(View.INVISIBLE);
                sortLayout.setEnabled(false);
                FileVersions = Viewed;

                clsKlasorPaylasimParametreleri = new clsKlasorPaylasimParametreleri();
                clsKlasorPaylasimParametreleri.setPaylasimID(sharingId);
                clsKlasorPaylasimParametreleri.setHedefPaylasimID(Functions.getInstance(getActivity()).newGuid());

                String guid = Functions.getInstance(getActivity()).newGuid();

                // get() blocks until DosyaVersiyonlariTask returns, so Viewed already holds the
                // version list when the adapter below is built; any exception is logged and Viewed
                // is not replaced.
                Viewed = new DosyaVersiyonlariTask(getActivity(), currentFolder,
                        clsKlasorPaylasimParametreleri, guid).execute().get();

            } catch (Exception e) {
                Log.i(e.toString(), "Dosya Versiyonları Parse Error");
            }

            MainActivity.fab.hide();
            DosyaVersiyonlariAdapter.DosyaVeKlasorlerListener listener = new DosyaVersiyonlariAdapter.DosyaVeKlasorlerListener() {
                @Override
                public void onItemClick(int position) {
                    itemClick(position);
                }

                @Override
                public void onDetailButtonItemClick(View v, int position) {
                    itemDetailClickForVersions(parentFolder, position);
                }
            };

            // The versions adapter shares layoutManager; taps go to itemClick with the version
            // index, detail taps to itemDetailClickForVersions with parentFolder. Clearing the
            // adapter first detaches the folder list before the swap.
            versionsAdapter = new DosyaVersiyonlariAdapter(getActivity(), Viewed, layoutManager, listener);
            recyclerView.setAdapter(null);
            versionsAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(versionsAdapter);
        }

        // file_dialog is dismissed whether or not the permission allowed the switch.
        file_dialog.dismiss();

    }

    /**
     * Deletes currentFolder through DosyaSilTask, passing permanent, recursive, the version flag
     * and the last built parameter object. A success reloads the folder on top of adapterStack;
     * both sheets are dismissed right after the task starts.
     */
    public void initSil(final boolean permanent, boolean recursive) {
        DosyaSilTask.SilTaskListener listener = new DosyaSilTask.SilTaskListener() {

            @Override
            public void success(String message) {
                sneaker.success(message);
                getFilesFolders(adapterStack.get(adapterStack.size() - 1));
            }

            @Override
            public void error(String message) {
                sneaker.error(message);
            }

            @Override
            public void finish() {

            }
        };

        new DosyaSilTask(permanent, recursive, dosyaVersiyonuSayfasiMi, getActivity(),
                currentFolder, clsKlasorPaylasimParametreleri, listener).execute();
        if (file_dialog != null)
            file_dialog.dismiss();
        if (folder_dialog != null)
            folder_dialog.dismiss();
    }

    /**
     * position only picks the name shown in the prompt; the item deleted after confirmation is
     * currentFolder.
     */
    public void DosyaSil(final boolean permanent, final boolean recursive, final int position) {
        String alertMessage = "";

        if (permanent)
            alertMessage = Viewed.get(position).getAdi() + " " + activity.getString(R.string.permanent_delete_comfirmation);
        else
            alertMessage = Viewed.get(position).getAdi() + " " + activity.getString(R.string.delete_comfirmation);

        Functions.alertDialog(getActivity(), activity.getString(R.string.warning_title), alertMessage,
                activity.getString(R.string.delete_alert), activity.getString(R.string.alert_abort),

                new Functions.AlertDialogListener() {
                    @Override
                    public void positiveListener(Dialog dialog) {
                        dialog.dismiss();
                        initSil(permanent, recursive);
                    }

                    @Override
                    public void negativeListener(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Needs the file metadata permission; shows DosyaOzellikleriFragment for currentFolder and
     * closes the file sheet.
     */
    public void OpenFileInformation() {
        if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaMetaDataBilgileriniGorebilme())
        {
            DosyaOzellikleriFragment f = new DosyaOzellikleriFragment();
            f.setParameter(currentFolder);
            f.show(getActivity().getSupportFragmentManager(), "DosyaOzellikleri");

            file_dialog.dismiss();
        }

    }

    /**
     * Opens the shared MoveFragment for currentFolder with mode 1, where OpenMovePage passes 0; a
     * successful copy reloads the folder on top of adapterStack. file_dialog is dismissed without
     * a null check.
     */
    public void OpenCopyPage() {

        isMovePageOpened = true;

        MoveFragment.MoveFragmentListener moveFragmentListener = new MoveFragment.MoveFragmentListener() {
            @Override
            public void onSuccess() {
                getFilesFolders(adapterStack.get(adapterStack.size() - 1));
            }

            @Override
            public void onError() {

            }

            @Override
            public void onReturnKlasorID(String klasorId) {

            }
        };

        MoveFragment.get_move_frag().setParameter(currentFolder, moveFragmentListener, clsKlasorPaylasimParametreleri, 1, false, false);
        MoveFragment.get_move_frag().show(getActivity().getSupportFragmentManager(), "DosyaKopyala");
        file_dialog.dismiss();

    }

    /**
     * Opens the shared MoveFragment for currentFolder with mode 0 and the given sureClosed flag; a
     * success reloads the stack top, and whichever sheets exist are dismissed.
     */
    public void OpenMovePage(boolean sureClosed) {

        isMovePageOpened = true;

        MoveFragment.MoveFragmentListener moveFragmentListener = new MoveFragment.MoveFragmentListener() {
            @Override
            public void onSuccess() {
                getFilesFolders(adapterStack.get(adapterStack.size() - 1));
            }

            @Override
            public void onError() {

            }

            @Override
            public void onReturnKlasorID(String klasorId) {

            }
        };

        MoveFragment.get_move_frag().setParameter(currentFolder, moveFragmentListener, clsKlasorPaylasimParametreleri, 0, sureClosed, false);
        MoveFragment.get_move_frag().show(getActivity().getSupportFragmentManager(), "DosyaTasi");

        if (file_dialog != null)
            file_dialog.dismiss();

        if (folder_dialog != null)
            folder_dialog.dismiss();

    }

    /**
     * Gated on isKlasorAdiniDegistirme. It builds a fresh parameter object from sharingId, then
     * opens the rename dialog with Viewed, currentFolder and its KlasorRef; a success reloads the
     * folder on top of adapterStack.
     */
    public void dosyaYenidenAdlandir() {
        if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorAdiniDegistirme())
        {
            DosyayiYenidenAdlandirDialog.DosyayiYenidenAdlandirListener listener = new DosyayiYenidenAdlandirDialog.DosyayiYenidenAdlandirListener() {
                @Override
                public void onSuccess(String message, String newFileName) {
                    sneaker.success(message);
                    getFilesFolders(adapterStack.get(adapterStack.size() - 1));
                }

                @Override
                public void onError(String message) {
                    sneaker.error(message);
                }
            };

            clsKlasorPaylasimParametreleri = new clsKlasorPaylasimParametreleri();
            clsKlasorPaylasimParametreleri.setPaylasimID(sharingId);
            clsKlasorPaylasimParametreleri.setHedefPaylasimID(Functions.getInstance(getActivity()).newGuid());

            DosyayiYenidenAdlandirDialog d = new DosyayiYenidenAdlandirDialog();
            d.setParameter(activity, Viewed, currentFolder, currentFolder.getKlasorRef(), clsKlasorPaylasimParametreleri, listener);
            d.show(getActivity().getSupportFragmentManager(), "DosyayiYenidenAdlandir");

            file_dialog.dismiss();
        }

    }

    /**
     * Same flow for folders, reusing the last built parameter object; a success reloads the stack
     * top and the given dialog argument is not used, folder_dialog is dismissed instead.
     */
    public void initKlasorYenidenAdlandir(Dialog dialog) {
        if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorAdiniDegistirme())
        {
            KlasorYenidenAdlandirFragment.KlasorYenidenAdlandirListener listener = new KlasorYenidenAdlandirFragment.KlasorYenidenAdlandirListener() {
                @Override
                public void onSuccess(String message) {
                    sneaker.success(message);
                    getFilesFolders(adapterStack.get(adapterStack.size() - 1));
                }
            };

            KlasorYenidenAdlandirFragment f = new KlasorYenidenAdlandirFragment();
            f.setParameter(activity, currentFolder, Viewed, clsKlasorPaylasimParametreleri, listener);
            f.show(getActivity().getSupportFragmentManager(), "KlasorYenidenAdlandir");

            folder_dialog.dismiss();
        }

    }

    /**
     * Needs the file history permission; shows DosyaGecmisiFragment for currentFolder with the
     * last built parameter object and closes the file sheet.
     */
    public void initDosyaGecmisi() {
        if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaGecmisiniGorebilme()){

            DosyaGecmisiFragment f = new DosyaGecmisiFragment();
            f.setParameter(currentFolder, clsKlasorPaylasimParametreleri);
            f.show(getActivity().getSupportFragmentManager(), "DosyaGecmisi");

            file_dialog.dismiss();
        }

    }

    /**
     * Needs the folder metadata permission; shows KlasorOzellikleriFragment for currentFolder. The
     * caller has already dismissed folder_dialog.
     */
    public void initKlasorOzellikleri() {
        if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorMetaBilgileriniGorebilme())
        {
            KlasorOzellikleriFragment f = new KlasorOzellikleriFragment();
            f.setParameter(currentFolder);
            f.show(getActivity().getSupportFragmentManager(), "KlasorOzellikleri");
        }

    }

    /**
     * Action sheet for a version row. When open_folder is locked, copy, move, delete and permanent
     * delete are hidden; the action taken is chosen by the row, while the target is currentFolder
     * set by itemClick or itemDetailClick.
     */
    public void itemDetailClickForVersions(File_Folder open_folder, final int position) {
        View sub_layout;
        sub_layout = getLayoutInflater().inflate(R.layout.bottom_sheet_versions, null);
        file_dialog = new BottomSheetDialog(activity);
        file_dialog.setContentView(sub_layout);
        file_dialog.show();

        LinearLayout shared_linear = (LinearLayout) file_dialog.findViewById(R.id.share);
        shared_linear.setVisibility(View.GONE);

        LinearLayout mail_linear = (LinearLayout) file_dialog.findViewById(R.id.sendlink);
        mail_linear.setVisibility(View.GONE);

        LinearLayout download_linear = (LinearLayout) file_dialog.findViewById(R.id.download);
        // The download starts only when WifiAndMobileDataDetector.MobilWifiDurumuAktifMi returns
        // false for this activity.
        download_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WifiAndMobileDataDetector wifi = WifiAndMobileDataDetector.getInstance();
                if(!wifi.MobilWifiDurumuAktifMi(getActivity(), sneaker, getFragmentManager()))
                    initDosyaIndir();

            }
        });

        LinearLayout copy_linear = (LinearLayout) file_dialog.findViewById(R.id.copy);
        if (open_folder.isDosyaKilitliMi())
            copy_linear.setVisibility(View.GONE);
        copy_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaKopyalama())
                    OpenCopyPage();
            }
        });

        LinearLayout move_linear = (LinearLayout) file_dialog.findViewById(R.id.move);
        if (open_folder.isDosyaKilitliMi())
            move_linear.setVisibility(View.GONE);
        move_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaTasima())
                    OpenMovePage(false);
            }
        });

        // Makes the selected version the latest through SonVersiyonYap; the sheet is closed in its
        // onPostExecute.
        View son_versiyon_yap_linear = file_dialog.findViewById(R.id.make_latest_version);
        son_versiyon_yap_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SonVersiyonYap().execute();
            }
        });

        LinearLayout delete_linear = (LinearLayout) file_dialog.findViewById(R.id.delete);
        if (open_folder.isDosyaKilitliMi())
            delete_linear.setVisibility(View.GONE);
        delete_linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaSilme())
                    DosyaSil(false, true, position);
            }
        });

        LinearLayout permanent_delete_linear = (LinearLayout) file_dialog.findViewById(R.id.permanent_delete);
        if (open_folder.isDosyaKilitliMi())
            permanent_delete_linear.setVisibility(View.GONE);

        permanent_delete_linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaSilme())
                    DosyaSil(true, true, position);
            }
        });

        LinearLayout dosya_ozellikleri_linear = (LinearLayout) file_dialog.findViewById(R.id.file_information);
        dosya_ozellikleri_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenFileInformation();
            }
        });

        LinearLayout cancel_linear = (LinearLayout) file_dialog.findViewById(R.id.cancel);
        cancel_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                file_dialog.dismiss();
            }
        });
    }

    /**
     * Downloads currentFolder through the DosyaIndirFragment singleton once read-storage
     * permission is granted; without it the same request dialog with code 105 as dosyayiIndirAc is
     * shown. The listener reports success, failure or cancellation and stores the cancel flag in
     * is_canceled; file_dialog is dismissed on both paths.
     */
    public void initDosyaIndir()
    {
        MainActivity.uygulamaIzniMi = true;

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.permission_required_text));
            builder.setMessage(getString(R.string.storage_permission_text).replace("{0}", getString(R.string.application_name)));
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    requestPermissions(permissions, 105);
                }
            });
            builder.create().show();

        } else {
            MainActivity.uygulamaIzniMi = false;

            DosyaIndirFragment.DosyaIndirListener listener = new DosyaIndirFragment.DosyaIndirListener() {
                @Override
                public void onSuccess() {
                    sneaker.success(getString(R.string.file_download_success));
                }

                @Override
                public void onError() {
                    sneaker.error(getString(R.string.not_success));
                }

                @Override
                public void isCanceled(boolean canceled){
                    if(canceled)
                        sneaker.warning(getString(R.string.warning_title), getString(R.string.file_download_cancel));

                    is_canceled = canceled;
                }
            };

            DosyaIndirFragment dif = DosyaIndirFragment.getInstance();
            dif.setParameter(getActivity(), currentFolder, clsKlasorPaylasimParametreleri, listener);
        }

        file_dialog.dismiss();

    }

    /**
     * Shows the sharing details of currentFolder in KlasorPaylasimDetayFragment and closes the
     * folder sheet.
     */
    public void initKlasorPaylasimBilgisi(){
        KlasorPaylasimDetayFragment dialog = new KlasorPaylasimDetayFragment(currentFolder.getId());
        dialog.show(getFragmentManager(), "PaylasimDetay");
        folder_dialog.dismiss();
    }

    /**
     * After a yes, removes the current user from the share of currentFolder through
     * KlasorKurumIciPaylasimKullanicilariSilTask; success reloads the root list. folder_dialog is
     * dismissed as soon as the prompt appears.
     */
    public void initKlasorPaylasimdanKaldir(){

        Functions.alertDialog(getActivity(), getString(R.string.warning_title), getString(R.string.sharing_folder_remove_me_title),
                getString(R.string.yes), getString(R.string.no),

                new Functions.AlertDialogListener() {
                    @Override
                    public void positiveListener(Dialog dialog) {
                        dialog.dismiss();

                        KlasorKurumIciPaylasimKullanicilariSilTask.KlasorKurumIciPaylasimKullanicilariSilListener listener = new KlasorKurumIciPaylasimKullanicilariSilTask.KlasorKurumIciPaylasimKullanicilariSilListener() {
                            @Override
                            public void onFinish(boolean isSuccess) {
                                if(isSuccess){
                                    sneaker.success(getString(R.string.success));
                                    getRootFolders();
                                }else
                                    sneaker.error(getString(R.string.not_success));
                            }
                        };

                        KlasorKurumIciPaylasimKullanicilariSilTask task = new KlasorKurumIciPaylasimKullanicilariSilTask(
                                getActivity(), Ticket.getKlncId(getActivity()), currentFolder.getId(), listener);
                        task.execute(new clsBoolSonuc[0]);
                    }

                    @Override
                    public void negativeListener(Dialog dialog) {
                        dialog.dismiss();
                    }
                });

        folder_dialog.dismiss();
    }

    /**
     * Makes currentFolder's version the latest. Parameters: the ticket part, the file id from
     * FileIdAppender, user id, schema parameter, then the locale part.
     */
    public class SonVersiyonYap extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... strings) {

            StringBuilder builder = new StringBuilder();

            TicketParamBuilder.append(activity, builder, "~");
            FileIdAppender.append(currentFolder, builder, "~");
            builder.append(Ticket.getKlncId(activity)).append("~")
                    .append(CommonFeaturesController.getSchema_param()).append("~");
            String url_params = LocaleParamBuilder.build(Locale.getDefault().getLanguage(), Locale.ROOT, builder);
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaninSonVersiyonuYap(), url_params);

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            progress.DismissCircularProgress();
            file_dialog.dismiss();

            boolean isSucess = false;

            // A reply that is not JSON or lacks a boolean "Sonuc" counts as failure; the FAB is
            // hidden only when parsing succeeds.
            try {
                JSONObject jsonObject = new JSONObject(result);
                isSucess = jsonObject.getBoolean("Sonuc");
                MainActivity.fab.hide();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (isSucess)
                sneaker.success(getString(R.string.success));
            else
                sneaker.error(getString(R.string.failure_error));

            super.onPostExecute(result);
        }
    }

    /**
     * Fetches size and counts for one folder into fileSize, sizeText, fileCount and folderCount
     * for the delete prompt; it replaces the shared progress field in onPreExecute.
     */
    public class KlasorDosyaSayilariniGetir extends AsyncTask<String, Void, String> {

        File_Folder folder;

        public KlasorDosyaSayilariniGetir(File_Folder folder) {
            this.folder = folder;
        }

        @Override
        protected void onPreExecute() {
            progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            StringBuilder builder = new StringBuilder();
            TicketParamBuilder.append(activity, builder, "~");
            builder.append(Ticket.getKlncId(activity)).append("~").append(folder.getId()).append("~");
            String urlParameters = LocaleParamBuilder.build(Locale.getDefault().getLanguage(), Locale.ROOT, builder);

            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorDosyaSayilariniGetir(), urlParameters);
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null && !result.equals("")) {
                JSONObject jsonObject = null;
                try {
                    // Fields are stored in order, so a JSON error partway leaves the earlier ones
                    // updated and the later ones from the previous run; an empty or null reply
                    // changes none.
                    jsonObject = new JSONObject(result);
                    fileSize = jsonObject.getLong("DosyaBoyutu");
                    sizeText = Functions.getInstance(getActivity()).getStringSizeLengthFile(fileSize);
                    fileCount = jsonObject.getString("DosyaSayisi");
                    folderCount = jsonObject.getString("KlasorSayisi");
                } catch (JSONException e) {

                }
            }

            progress.DismissCircularProgress();
        }
    }

    /**
     * Adds medya to ViewedImageFiles only when its media type is "Fotoğraf"; other types are
     * ignored.
     */
    public static void setMedyaViewedFiles(File_Folder medya) {
        if (Functions.getMedyaTuru(medya.getDosyaTuru()).equals("Fotoğraf"))
            ViewedImageFiles.add(medya);
    }

    /**
     * Back handling. From the version list it reloads the stack top and leaves the stack intact.
     * Otherwise it pops once: [A, B, C] becomes [A, B] and B is loaded; [A, B] becomes [A] and
     * rootFolder is loaded; [A] becomes empty and the root list reloads.
     */
    public void BackAction() {
        if(dosyaVersiyonuSayfasiMi){
            File_Folder backFolder = adapterStack.peek();
            dosyaVersiyonuSayfasiMi = false;
            MainActivity.setToolbar(backFolder.getAdi());
            getFilesFolders(backFolder);
            return;
        }

        if(adapterStack.size() >= 1)
            adapterStack.pop();

        if(adapterStack.size() == 0){
            MainActivity.setToolbar(getString(R.string.shared_folders));
            getRootFolders();
        }else if(adapterStack.size() == 1){
            currentFolder = rootFolder;
            MainActivity.setToolbar(rootFolder.getAdi());
            getFilesFolders(rootFolder);
        }else if(adapterStack.size() > 1){
            File_Folder backFolder = adapterStack.peek();
            currentFolder = backFolder;
            MainActivity.setToolbar(backFolder.getAdi());
            getFilesFolders(backFolder);
        }
    }

    /**
     * Runs on the UI thread. A full upload shows file_uploaded and refreshes the quota through
     * GetQuotaInfoTask; the current folder is reloaded only when no load is running and the
     * shared-folders page is selected.
     */
    public void uploadFinishRefresh(boolean isJustAddFile) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!isJustAddFile) {
                    sneaker.success(activity.getString(R.string.file_uploaded));
                    new GetQuotaInfoTask(activity).execute();
                }

                if (!isLoading && MainActivity.id == R.id.nav_paylasilanklasorler) {
                    getFilesFolders(currentFolder);
                }
            }
        });

    }

    /**
     * Builds the list once: a one-column GridLayoutManager, the scroll listener, the item listener
     * and the adapter on Viewed, plus the grid and list toggles. Sorting is hidden and disabled on
     * this page.
     */
    public void initRecyclerView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager = new GridLayoutManager(activity, 1);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Scrolling down hides the FAB once the last item is visible: with 10 items, 4
                // visible and the first at index 6, 4 + 6 >= 10 hides it. Scrolling up shows it
                // again only when more than one folder name is on current_dir_name_stack.
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        MainActivity.fab.hide();
                    }
                }else{
                    if( current_dir_name_stack.size() > 1){
                        MainActivity.fab.show();
                    }

                }

            }
        });
        recyclerView.setLayoutManager(layoutManager);

        itemListener = new PaylasilanKlasorlerAdapter.DosyaVeKlasorlerListener() {
            @Override
            public void onItemClick(int position) {
                itemClick(position);
            }

            @Override
            public void onDetailButtonItemClick(View rootView, int position) {
                itemDetailClick(rootView, position);
            }
        };

        if(adapter == null)
            adapter = new PaylasilanKlasorlerAdapter(activity, Viewed, null, layoutManager, itemListener);

        recyclerView.setAdapter(adapter);

        sortLayout = rootView.findViewById(R.id.sirala);
        sortLayout.setVisibility(View.INVISIBLE);
        sortLayout.setEnabled(false);
        sortLayout.setClickable(false);

        TextView textView = rootView.findViewById(R.id.textview1);

        // Each toggle hides itself, animates and shows the other icon, then flips the span through
        // toggleGridSpan.
        rootView.findViewById(R.id.grid_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                Animation anim = AnimationUtils.loadAnimation(activity, R.anim.rotate_clockwise);
                rootView.findViewById(R.id.list_view_icon).startAnimation(anim);
                rootView.findViewById(R.id.list_view_icon).setVisibility(View.VISIBLE);

                toggleGridSpan(PaylasilanKlasorlerFragment.this);
            }
        });

        rootView.findViewById(R.id.list_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                Animation anim = AnimationUtils.loadAnimation(activity, R.anim.rotate_clockwise);
                rootView.findViewById(R.id.grid_view_icon).startAnimation(anim);
                rootView.findViewById(R.id.grid_view_icon).setVisibility(View.VISIBLE);

                toggleGridSpan(PaylasilanKlasorlerFragment.this);
            }
        });

        // Unless the application_name resource equals the literal here, the empty-state logo is
        // hidden and its title set to empty_wall; errors from missing views are ignored.
        try{
            if(!getString(R.string.application_name).equals("Dijital Kasa")){
                rootView.findViewById(R.id.logo_empty_wall).setVisibility(View.GONE);
                TextView title = rootView.findViewById(R.id.title_empty_wall);
                title.setText(getString(R.string.empty_wall));
            }
        }catch (Exception exc){ }
    }



}
