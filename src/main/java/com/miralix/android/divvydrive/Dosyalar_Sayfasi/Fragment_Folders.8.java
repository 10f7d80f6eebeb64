package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas.KlasorLinklePaylasDialog;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas.LinklePaylasDialog;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaModel;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadTargetFolderType;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.WifiAndMobileDataDetector;
import java.util.ArrayList;
import java.util.Stack;
import org.json.JSONObject;

import ui.listeners.TextMatcher;

import dialogwindow.DialogWindowHelper;

@SuppressLint("ValidFragment")
public class Fragment_Folders extends Fragment {

    private IDASRestInterface restService;
    public MoveFragment mf = null;
    public static ViewGroup contentView;
    public static RelativeLayout contentLayout;
    public static Stack<String> current_dir_name_stack;
    public static ArrayList<String> main_id_list;
    public static JSONObject myDivvyDriveParam;
    public static String kullaniciAdi, kullaniciId;
    public static String selectedFolderID, wholeTicket, fileAndFolder_list_params, move_folder_params;
    public static String kullaniciParams;
    public static String enteredPassword;
    public static File_Folder ortaKlasorRoot;
    public String aktifFiltre = "";
    public String initialFolderId = "-1";

    public static Fragment_Folders instance;
    public static String menuSecim;
    public static String ozelKlasorId;

    public static LinearLayout noCustomFolderLayout;
    public Sneaker sneaker;
    public CircularProgress progress;
    public Activity fragment_activity;
    public static BottomSheetDialog file_dialog;
    public Dialog progress_dialog;
    public static ProgressBar pb;
    public static TextView pb_speed;
    public static TextView pb_textview, pb_percent_textview, pb_size_textview;
    public static TextView cancel_upload;
    public static TextView upload_message;
    public static TextView upload_message_file_name;
    public static ImageView upload_play;
    public static ImageView upload_pause;
    public static ImageView upload_cancel;
    public static ImageView emptyImageView;
    public static ImageView emptyWallIcon;
    public static ImageView divvyDriveEmptyImage;
    public static TextView emptyWallText;
    public static View myWallNoResultsView;
    public static View listContentView;
    public static ImageView emptyFolderIcon;
    public static View emptyFolderView;
    public static View pageNoResultsView;
    public File_Folder currentFolder;
    public static ArrayList<File_Folder> Viewed;
    public static Dialog paylas_dialog;
    public static ArrayList<File_Folder> ViewedImageFiles;
    public boolean isBusy;
    public MedyaModel.MedyaModelListener mediaListener;

    public static TextView sirala_tw;

    public SearchView searchView;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes. onCreate does not run again then, so
        // fields such as aktifFiltre, initialFolderId and mf keep their values while onCreateView
        // runs once more.
        setRetainInstance(true);
        // Sets fragment_activity from the context here so the Sneaker built on the next line gets
        // the hosting activity.
        onAttach(getContext());
        sneaker = new Sneaker(fragment_activity);
        // Static handle to the most recently created fragment; a later instance replaces it.
        instance = this;

        // Without an active filter, browsing starts at the root id "-1". With a filter, the
        // previous selectedFolderID is kept.
        if (aktifFiltre.equals("")) {
            selectedFolderID = "-1";
        }

        // The navigation stacks are static, so they are recreated here and every new instance
        // starts with empty navigation.
        current_dir_name_stack = new Stack<String>();
        main_id_list = new ArrayList<String>();
        ViewedImageFiles = new ArrayList<File_Folder>();
        initUploadListener();

        Functions.getInstance(fragment_activity).HideKeyboard();

        try {
            // The board menu item's visibility follows the ticket, except when the kurum_id
            // resource equals this fixed id, where it is left as is. Any exception is only logged,
            // so creation continues.
            if (!fragment_activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
                MainActivity.navigationView.getMenu().findItem(R.id.divvy_tahta).setVisible(Ticket.TahtaGorunsunMu(fragment_activity));

        } catch (Exception ex) {
            Log.i("TahtaModuluKapaliM\u0130i", ex.toString());
        }

        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
        Log.i("aaaa", "asd");
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Shared top items are hidden before this fragment's own menu is inflated on top.
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // Only an Activity context is stored; for any other context fragment_activity keeps its
        // previous value.
        if (context instanceof Activity) {
            fragment_activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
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

        progress_dialog = new Dialog(getContext());
        // Not cancelable, so back presses cannot close the upload progress dialog.
        progress_dialog.setCancelable(false);
        progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress_dialog.setContentView(R.layout.upload_progress_layout);
        progress_dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        // The progress views are kept in public static fields so code outside this instance can
        // update upload progress.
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
        myWallNoResultsView = (View) contentView.findViewById(R.id.myWallNoResults);

        listContentView = (View) contentView.findViewById(R.id.pageContent);
        emptyFolderView = (View) contentView.findViewById(R.id.pageEmptyFolder);
        pageNoResultsView = (View) contentView.findViewById(R.id.pageNoResults);


        if (MainActivity.fab != null) {
            MainActivity.fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // At the top two levels of common folders, and only while the toolbar shows
                    // the common-groups title, the button creates a common folder. Everywhere else
                    // it opens the upload layout.
                    if (menuSecim.equals("Ortak") && current_dir_name_stack.size() < 2 && MainActivity.toolbar_title.getText().toString().equals(fragment_activity.getString(R.string.menu_commongroups))) {
                        CreateFolderDialogForCommonFolders();
                    } else {
                        if (!fragment_activity.isFinishing()) {
                            try {
                                // With no folder selected, uploads go to the private folder root.
                                if (selectedFolderID == null || selectedFolderID.equals("-1"))
                                    selectedFolderID = ozelKlasorId;

                                if (menuSecim.equals("Ortak") && currentFolder.getUstId() != null && currentFolder.getUstId().equals("-1")) { //Bir kurum veya duvar yazılarının altında olduğumuzu gösteriyor.
                                    ortaKlasorRoot = currentFolder;
                                } else {
                                    ortaKlasorRoot = null;
                                }

                                // initialFolderId is a one-shot override. It is used for a single
                                // press and then reset to "-1", so later presses use
                                // selectedFolderID.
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
        // Because the instance is retained, mf survives view recreation and is only created once.
        if (mf == null) {
            mf = new MoveFragment();
        }
        if (main_id_list == null) {
            main_id_list = new ArrayList<String>();
        }

        myDivvyDriveParam = Ticket.getMyDivvyDriveParam(fragment_activity);
        kullaniciId = Ticket.getKlncId(fragment_activity);
        kullaniciAdi = Ticket.getKlncAd(fragment_activity);

        wholeTicket = Ticket.getWholeTicket(fragment_activity);
        // Parameters are the ticket and user id joined by "~". For example, ticket "T" and id "42"
        // give "T~42".
        fileAndFolder_list_params = wholeTicket + "~" + kullaniciId;
        kullaniciParams = wholeTicket + "~" + kullaniciId;
        // The JSONObject is concatenated through its toString(), so this holds its JSON text after
        // the "~".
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
                // The archive search icon is shown unless kurum_id equals the same fixed id
                // checked in onCreate.
                if(!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
                    MainActivity.archive_search_icon.setVisibility(View.VISIBLE);

                // The close listener is set again every time search opens. It restores the toolbar
                // title to the current folder name.
                MainActivity.toolbar_close_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The bottom of the stack is the root folder name, so a size above 1 means
                        // a subfolder is open. Otherwise the default title is used.
                        if (current_dir_name_stack != null && current_dir_name_stack.size() > 1)
                            MainActivity.setToolbar(current_dir_name_stack.lastElement());
                        else
                            MainActivity.setToolbar(null);

                    }
                });
            }
        });

        // Read at every view creation. The upload button and onDestroyView fall back to this id.
        ozelKlasorId = DivvyDriveApp.ozelKlasorBilgileri.getiD();

        //Başlangıçta initial değer konuluyor.
        current_dir_name_stack.push(DivvyDriveApp.ozelKlasorBilgileri.getKlasorAdi());

        // A filter is treated as an extra level. Its name and the id "-1" are pushed together so
        // both can later be popped together.
        if (aktifFiltre != null && !aktifFiltre.equals("")) {
            //filtrelemede klasör stacki değiştiriliyor
            current_dir_name_stack.push(aktifFiltre);
            main_id_list.add("-1");
        }

        mediaListener = new MedyaModel.MedyaModelListener() {
            @Override
            public void onReturn(boolean bool, String message, boolean delFromList) {
                if (bool) {
                    sneaker.success(message);
                }
                // Reloads only when an item left the list and no load is already running.
                if (delFromList && !isBusy) {
                    getFilesFolders();
                }
            }
        };

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;

        // The next view starts at the private folder root instead of the last visited folder.
        selectedFolderID = ozelKlasorId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.add_folder_item_id:
                throw null;

            case R.id.open_folderlist_item_id:
                throw null;

            // Search hides the upload button and shows the search view already expanded.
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
     * Actions below act on currentFolder, taken from Viewed at bookmarkPos rather than from
     * myModel, so bookmarkPos must be a valid index into Viewed. myModel only decides which
     * actions are hidden.
     */
    public void itemDetailClickForVersions(File_Folder myModel, final int bookmarkPos) {

        final View retView = getLayoutInflater().inflate(R.layout.bottom_sheet_versions, null);
        file_dialog = new BottomSheetDialog(fragment_activity);
        file_dialog.setContentView(retView);
        file_dialog.show();

        currentFolder           = Viewed.get(bookmarkPos);
        LinearLayout paylasView         = (LinearLayout) file_dialog.findViewById(R.id.share);

        // Sharing is hidden for one specific application name, but its click listener is still
        // attached.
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
                // The download starts only when MobilWifiDurumuAktifMi returns false.
                if((WifiAndMobileDataDetector.getInstance()).MobilWifiDurumuAktifMi(getActivity(), sneaker, getFragmentManager()))
                    return;
                initDosyaIndir();
            }
        });
        LinearLayout copyView           = (LinearLayout) file_dialog.findViewById(R.id.copy);
        // Locked files cannot be copied, moved or deleted, so those entries are hidden.
        if(myModel.isDosyaKilitliMi())
            copyView.setVisibility(View.GONE);
        copyView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is checked at click time. Without it the click does nothing and the
                // sheet stays open.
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
                    // The first argument is false for the recycle bin entry and true for the
                    // permanent delete entry below.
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
     * Type codes: 1 opens the folder, 2 runs grupGetir, 3 deletes, 4 deletes permanently. Callers
     * must push the folder id and name before calling, because cancel pops both. An empty
     * main_id_list makes cancel throw.
     */
    public void kirmiziKlasorOpenDialog(final int type) {//klasör aç , klasör kopyala, klasör sil, klasör taşı kısımlarında kırmızı klasör için açılan dialog

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.kirmizi_klasor_sfr_dialog_layout, null);
        dialog.setContentView(view);
        WindowManager.LayoutParams layoutParams = DialogWindowHelper.prepareLayoutParams(0, dialog.getWindow(), dialog);
        // Moves the dialog 80 pixels along y from its gravity position.
        layoutParams.y = 80;
        dialog.getWindow().setAttributes(layoutParams);

        final EditText password_et = (EditText) dialog.findViewById(R.id.folder_pw_et);
        Button cancelBtn = (Button) dialog.findViewById(R.id.cancel);
        Button okBtn = (Button) dialog.findViewById(R.id.ok);

        // Delete types relabel the OK button as a delete action.
        if(type == 3 || type == 4){
            okBtn.setText(fragment_activity.getString(R.string.delete_alert));
        }


        //iptalde en son eklenen üst id ve klasör adı stackten geri alınıyor
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel undoes the id and name pushed for this folder, so the stacks match the
                // folder still shown.
                main_id_list.remove(main_id_list.size() - 1);
                current_dir_name_stack.pop();
                dialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextMatcher.textEquals(password_et, "")) { //Boş şifre girildiğinde (tekrar denemesi için)
                    sneaker.warning(fragment_activity.getString(R.string.please_correct_folder_password));
                } else { //Uygun şifre girili ise.
                    // The password is kept in the static field. Type 1 calls getFilesFolders
                    // without passing it.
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
     * Does nothing without the folder-link permission. No second parameter is passed to the
     * dialog.
     */
    public void klasorLinklePaylasInit(){
        if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isLinkleKlasorPaylasimi()) {
            KlasorLinklePaylasDialog newFragment = new KlasorLinklePaylasDialog();
            newFragment.setParameter(currentFolder, null);
            newFragment.show(getActivity().getSupportFragmentManager(), "KlasorLinklePaylas");
        }
    }

    /**
     * Any open spinner is closed before the mail dialog is built.
     */
    public void linkMailGonder(String url, final String file_id) {
        if (progress.isShowing())
            progress.DismissCircularProgress();



        View retView = getLayoutInflater().inflate(R.layout.new_request_mail_dialog, null);
        dialogInit(retView);

        Button mailGonderBtn = (Button) paylas_dialog.findViewById(R.id.link_send_id);
        // Listeners are attached only when all five views are present. If any is missing, the
        // buttons stay without handlers.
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
                                    // Nothing is sent until the address validates. On failure the
                                    // dialog stays open for correction.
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

    public void linklePaylasInit() {
        if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isLinkleDosyaPaylasimi()) {
            // The file sheet closes only when the user may share links; otherwise the click does
            // nothing.
            file_dialog.dismiss();
            LinklePaylasDialog newFragment = new LinklePaylasDialog();
            newFragment.setParameter(currentFolder);
            newFragment.show(getActivity().getSupportFragmentManager(), "LinklePaylas");
        }
    }


}
