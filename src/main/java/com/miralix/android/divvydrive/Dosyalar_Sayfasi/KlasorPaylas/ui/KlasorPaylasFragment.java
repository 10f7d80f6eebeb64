/*
 * Shows a full-screen dialog that shares a folder with other users, or edits or deletes an
 * existing share, with a toggle for each permission. A host calls one setParameter overload before
 * the view is created: the File_Folder overload sets up a new share, and the
 * clsKlasorKurumIciPaylasim overload edits an existing one. onCreateView then finds the views
 * (init), copies any existing share into them (initFill) and wires the handlers (initActions).
 * Users found by a search of three or more characters are added to selectedUsers, which backs the
 * selected-users list. The share button then starts one of three AsyncTasks, each of which sends
 * "~"-separated text to a web service and, on success, closes the dialog and calls
 * listener.onFinish(true).
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.adapter.KlasorPaylas_KullanicilarAdapter;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKlasorKurumIciPaylasim;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Model.clsBoolSonuc;
import com.miralix.android.divvydrive.PaylasilanKlasorler.Tasks.GetDasKullanicilarTask;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKullanici;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.AppCustomization;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.OnSwipeTouchListener;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.suke.widget.SwitchButton;

import files.FileIdAppender;
import helpers.ProgressShowingGsonFactory;
import switches.SwitchStateAppender;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Most fields are public so that the inner task classes and the anonymous listeners can read the
 * views and shared state directly.
 */
public class KlasorPaylasFragment extends DialogFragment{
    public View rootView;
    public ImageView backButton;
    public TextView folderNameText, createdDateText,sharedUsersText,shareButton;
    public CardView fileRightsTab,folderRightsTab;
    public RelativeLayout fileRightsContent,folderRightsContent;
    /**
     * Set only by the File_Folder setParameter overload; when non-null the share button creates a
     * new share, and this check comes before sharedFolder.
     */
    public File_Folder folder;
    /**
     * Set only by the clsKlasorKurumIciPaylasim overload; when non-null the dialog edits or
     * deletes that existing share.
     */
    public clsKlasorKurumIciPaylasim sharedFolder;
    public KlasorPaylasListener listener;
    public Sneaker sneaker;
    public SearchView searchView;
    public GetDasKullanicilarListener searchListener;

    public RecyclerView searchResultsList;
    public KlasorPaylas_KullanicilarAdapter.CustomItemClickListener addUserClickListener;
    public KlasorPaylas_KullanicilarAdapter.CustomItemClickListener removeUserClickListener;
    public KlasorPaylas_KullanicilarAdapter searchResultsAdapter;
    public KlasorPaylas_KullanicilarAdapter sharedUsersAdapter;

    public RecyclerView sharedUsersList;
    /**
     * Backs sharedUsersAdapter and holds the users who will receive the share.
     * refreshSecilenKullanicilar replaces it with a new ArrayList on each call, so no other code
     * should keep a reference to an older instance.
     */
    public List<clsKullanici> selectedUsers = new ArrayList<>();

    public EditText searchText;
    public ImageView searchCloseButton;

    public SwitchButton subFolderSwitch,allowUserAddSwitch,privilegesValidSwitch,
            fileAllSwitch,folderAllSwitch,fileOpenSwitch,fileNameListSwitch,
            fileAddSwitch, fileHistorySwitch,fileUpdateSwitch,fileCopySwitch,fileMetaViewSwitch,
            fileMetaUpdateSwitch,fileDeleteSwitch,fileMoveSwitch,fileVersionViewSwitch,folderRenameSwitch,
            folderAddSwitch,folderHistorySwitch,folderCopySwitch,folderMetaViewSwitch,
            folderDeleteSwitch,folderMoveSwitch,folderViewerListSwitch;

    /**
     * The steps must run in this order: init creates the views and the click listeners, initFill
     * writes sharedFolder into those views and calls refreshSecilenKullanicilar, which needs
     * removeUserClickListener from init, and initActions attaches the switch listeners last.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated with a null parent, so its root layout parameters are not
        // resolved against a container; onStart sets the dialog window to full size instead.
        rootView = inflater.inflate(R.layout.klasor_paylas_dialog, null);
        sneaker = new Sneaker(getActivity(),rootView);
        init(rootView);
        initFill();
        initActions();

        TextView isTheSharedUserPrivilegesValidText = rootView.findViewById(R.id.is_the_shared_user_privileges_valid);
        isTheSharedUserPrivilegesValidText.setText(AppCustomization.showIsTheSharedUserPrivilegesValidText(getActivity()));
        // A left swipe anywhere on the root view closes the dialog, the same as the back button.
        rootView.setOnTouchListener(new OnSwipeTouchListener(getActivity()){
            @Override
            public void onSwipeLeft() {
                getDialog().dismiss();
            }
        });

        return rootView;
    }

    /**
     * Must be called before onCreateView, because init and initFill read sharedFolder to set the
     * button text and fill the switches. The Arrays.asList list stored here is replaced by an
     * ArrayList copy when initFill calls refreshSecilenKullanicilar.
     */
    public void setParameter(clsKlasorKurumIciPaylasim sharedFolder,KlasorPaylasListener listener){
        this.sharedFolder = sharedFolder;
        this.listener = listener;
        this.selectedUsers = Arrays.asList(sharedFolder.getPaylasilanKullaniciListesi());
    }

    /**
     * Must also be called before onCreateView. selectedUsers keeps its initial empty ArrayList, so
     * a new share starts with no users.
     */
    public void setParameter(File_Folder folder,KlasorPaylasListener listener){
        this.folder = folder;
        this.listener = listener;
    }

    public void init(View rootview){
        backButton = rootview.findViewById(R.id.back);
        folderNameText = rootview.findViewById(R.id.klasorAdi);
        createdDateText = rootview.findViewById(R.id.olusturmaTarihi);
        sharedUsersText = rootview.findViewById(R.id.paylasilanKullanicilarTv);
        shareButton = rootview.findViewById(R.id.paylas);
        searchView = rootview.findViewById(R.id.searchView);
        // The query text field and the close icon are inner views of the androidx SearchView,
        // found by that widget's own ids so that their colour and click handling can be changed in
        // initActions.
        searchText = searchView.findViewById(R.id.search_src_text);
        searchCloseButton = searchView.findViewById(R.id.search_close_btn);

        this.subFolderSwitch = rootview.findViewById(R.id.altKlasorDahilMi_sw);
        this.allowUserAddSwitch = rootview.findViewById(R.id.paylasilanKlasoreKullaniciEkleme_sw);
        this.privilegesValidSwitch = rootview.findViewById(R.id.paylasilanKullanicininYetkileriGecerliOlsunMu_sw);
        this.fileAllSwitch = rootview.findViewById(R.id.dosya_sw);
        this.folderAllSwitch = rootview.findViewById(R.id.klasor_sw);
        
        sharedUsersList = rootview.findViewById(R.id.paylasilanKullanicilar);
        searchResultsList = rootview.findViewById(R.id.kullaniciAramaSonuclari);
        fileRightsTab = rootview.findViewById(R.id.dosyaYetkileriTab);
        fileRightsContent = rootview.findViewById(R.id.dosyaYetkileriContent);
        folderRightsTab = rootview.findViewById(R.id.klasorYetkileriTab);
        folderRightsContent = rootview.findViewById(R.id.klasorYetkileriContent);
        

        this.fileOpenSwitch = rootview.findViewById(R.id.dosyaAcma_sw);
        this.fileNameListSwitch = rootview.findViewById(R.id.dosyaAdiniListeleyebilme_sw);
        this.fileAddSwitch = rootview.findViewById(R.id.dosyaEkleme_sw);
        this.fileHistorySwitch = rootview.findViewById(R.id.dosyaGecmisiniGorebilme_sw);
        this.fileUpdateSwitch = rootview.findViewById(R.id.dosyaGuncelleme_sw);
        this.fileCopySwitch = rootview.findViewById(R.id.dosyaKopyalama_sw);
        this.fileMetaViewSwitch = rootview.findViewById(R.id.dosyaMetaDataBilgileriniGorebilme_sw);
        this.fileMetaUpdateSwitch = rootview.findViewById(R.id.dosyaMetaDataBilgileriniGuncelleme_sw);
        this.fileDeleteSwitch = rootview.findViewById(R.id.dosyaSilme_sw);
        this.fileMoveSwitch = rootview.findViewById(R.id.dosyaTasima_sw);
        this.fileVersionViewSwitch = rootview.findViewById(R.id.dosyaVersiyonlariniGorebilme_sw);

        this.folderRenameSwitch = rootview.findViewById(R.id.klasorAdiniDegistirme_sw);
        this.folderAddSwitch = rootview.findViewById(R.id.klasorEkleme_sw);
        this.folderHistorySwitch = rootview.findViewById(R.id.klasorGecmisiniGorebilme_sw);
        this.folderCopySwitch = rootview.findViewById(R.id.klasorKopyalama_sw);
        this.folderMetaViewSwitch = rootview.findViewById(R.id.klasorMetaBilgileriniGorebilme_sw);
        this.folderDeleteSwitch = rootview.findViewById(R.id.klasorSilme_sw);
        this.folderMoveSwitch = rootview.findViewById(R.id.klasorTasima_sw);
        this.folderViewerListSwitch = rootview.findViewById(R.id.klasoruGorebilenKullanicilariListeleyebilme_sw);

        // A tap on a search result adds that user; addSecilenKullanici skips anyone whose ID is
        // already selected.
        addUserClickListener = new KlasorPaylas_KullanicilarAdapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, clsKullanici kullanici, int position) {
                addSecilenKullanici(kullanici);
            }
        };

        LinearLayoutManager searchResultsListLayoutManager = new LinearLayoutManager(getActivity());
        searchResultsListLayoutManager.setOrientation(RecyclerView.VERTICAL);
        searchResultsList.setLayoutManager(searchResultsListLayoutManager);

        // The position is the row's index in sharedUsersAdapter, and that adapter is always given
        // selectedUsers. The index therefore points into the same list, which is then rebuilt so
        // that the adapter and the count label are refreshed.
        this.removeUserClickListener = new KlasorPaylas_KullanicilarAdapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, clsKullanici kullanici, int position) {
                selectedUsers.remove(position);
                refreshSecilenKullanicilar(selectedUsers);
            }
        };

        LinearLayoutManager sharedUsersListLayoutManager = new LinearLayoutManager(getActivity());
        sharedUsersListLayoutManager.setOrientation(RecyclerView.VERTICAL);
        sharedUsersList.setLayoutManager(sharedUsersListLayoutManager);
        sharedUsersList.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));

        // When an existing share is edited, the share button reads Save instead of its layout
        // text.
        if(this.sharedFolder!=null){
            shareButton.setText(getString(R.string.save));
        }

        // Called by GetDasKullanicilarTask with the users who match the search text. A null result
        // hides the results list. The first non-null result creates the adapter, and later results
        // only swap its data. Both paths pass through getAramaSonuclari, so users who are already
        // selected are never offered again.
        searchListener = new GetDasKullanicilarListener() {
            @Override
            public void onFinish(List<clsKullanici> result) {
                if (result != null) {
                    searchResultsList.setVisibility(View.VISIBLE);
                        if (searchResultsAdapter == null) {
                            searchResultsAdapter = new KlasorPaylas_KullanicilarAdapter(getActivity(), getAramaSonuclari(result), addUserClickListener, true,true);
                            searchResultsList.setAdapter(searchResultsAdapter);
                            searchResultsAdapter.notifyDataSetChanged();
                        } else {
                            searchResultsAdapter.dataChanged(getAramaSonuclari(result));
                        }
                } else
                    searchResultsList.setVisibility(View.GONE);
            }
        };

    }

    /**
     * folder is checked first, so if both setParameter overloads have been called, the dialog
     * fills as a new share and the permission switches keep their layout defaults.
     */
    public void initFill(){
        if(folder!=null){
            folderNameText.setText(folder.getAdi());
            createdDateText.setText(folder.getTarih());
        }else if(sharedFolder != null){
            folderNameText.setText(sharedFolder.getKlasorAdi());
            // The share date of an existing share is formatted by CommonFeaturesController; a new
            // folder shows getTarih unchanged.
            createdDateText.setText(CommonFeaturesController.createDateFormat(sharedFolder.getPaylasimTarihi()));

            // These switches are set before initActions attaches the listeners to the two master
            // switches. Those master switches are never set from the model here, so they keep
            // their layout state.
            subFolderSwitch.setChecked(sharedFolder.isAltKlasorlerdePaylasilsinMi());

            fileAddSwitch.setChecked(sharedFolder.isDosyaEkleme());
            fileOpenSwitch.setChecked(sharedFolder.isDosyaAcma());
            fileUpdateSwitch.setChecked(sharedFolder.isDosyaGuncelleme());
            fileDeleteSwitch.setChecked(sharedFolder.isDosyaSilme());
            fileMoveSwitch.setChecked(sharedFolder.isDosyaTasima());
            fileCopySwitch.setChecked(sharedFolder.isDosyaKopyalama());
            fileNameListSwitch.setChecked(sharedFolder.isDosyaAdiniListeleyebilme());
            fileMetaUpdateSwitch.setChecked(sharedFolder.isDosyaMetaDataBilgileriniGuncelleme());
            fileHistorySwitch.setChecked(sharedFolder.isDosyaGecmisiniGorebilme());
            fileMetaViewSwitch.setChecked(sharedFolder.isDosyaMetaDataBilgileriniGorebilme());
            fileVersionViewSwitch.setChecked(sharedFolder.isDosyaVersiyonlariniGorebilme());

            folderAddSwitch.setChecked(sharedFolder.isKlasorEkleme());
            folderRenameSwitch.setChecked(sharedFolder.isKlasorAdiniDegistirme());
            folderMoveSwitch.setChecked(sharedFolder.isKlasorTasima());
            folderDeleteSwitch.setChecked(sharedFolder.isKlasorSilme());
            folderCopySwitch.setChecked(sharedFolder.isKlasorKopyalama());
            folderMetaViewSwitch.setChecked(sharedFolder.isKlasorMetaBilgileriniGorebilme());
            folderHistorySwitch.setChecked(sharedFolder.isKlasorGecmisiniGorebilme());
            folderViewerListSwitch.setChecked(sharedFolder.isKlasoruGorebilenKullanicilariListeleyebilme());

            allowUserAddSwitch.setChecked(sharedFolder.isKlasorPaylasilanKullaniciEkleyebilsinMi());
            privilegesValidSwitch.setChecked(sharedFolder.isKullaniciYetkileriGecerliOlsunMu());

            // A fresh ArrayList is passed in, so the adapter and selectedUsers hold a growable
            // copy rather than the fixed-size Arrays.asList view.
            refreshSecilenKullanicilar(new ArrayList<>(Arrays.asList(sharedFolder.getPaylasilanKullaniciListesi())));

        }
    }

    /**
     * Attaches every user handler; it must run after init because each handler here uses a view
     * found there.
     */
    public void initActions(){
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // A search runs only for three or more characters, asking for up to ten users from
                // offset 0. Two characters or fewer hide the results list without clearing the
                // results. For example, "ali" starts a search but "al" does not.
                if(newText.toString().length()>2){
                    new GetDasKullanicilarTask(getActivity(), newText,0,10,searchListener).execute();
                }else {
                    searchResultsList.setVisibility(View.GONE);
                }
                return false;
            }
        });
        searchText.setTextColor(ContextCompat.getColor(getActivity(), R.color.edittextHintColor));
        searchCloseButton.setColorFilter(R.color.edittextHintColor, PorterDuff.Mode.SRC_ATOP);
        // Closing clears the query with submit set to false and hides the results, while the list
        // of selected users stays as it is.
        searchCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.clearFocus();
                searchView.setQuery("",false);
                searchResultsList.setVisibility(View.GONE);
            }
        });

        // A master switch copies its new state to all eleven file permission switches. Turning it
        // off clears every file permission, including ones the user set one by one. Changing a
        // single switch never changes the master switch.
        fileAllSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                fileOpenSwitch.setChecked(isChecked);
                fileNameListSwitch.setChecked(isChecked);
                fileAddSwitch.setChecked(isChecked);
                fileHistorySwitch.setChecked(isChecked);
                fileUpdateSwitch.setChecked(isChecked);
                fileCopySwitch.setChecked(isChecked);
                fileMetaViewSwitch.setChecked(isChecked);
                fileMetaUpdateSwitch.setChecked(isChecked);
                fileDeleteSwitch.setChecked(isChecked);
                fileMoveSwitch.setChecked(isChecked);
                fileVersionViewSwitch.setChecked(isChecked);
            }
        });
        // Works the same way as the file master switch, for the eight folder permission switches.
        folderAllSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                folderRenameSwitch.setChecked(isChecked);
                folderAddSwitch.setChecked(isChecked);
                folderHistorySwitch.setChecked(isChecked);
                folderCopySwitch.setChecked(isChecked);
                folderMetaViewSwitch.setChecked(isChecked);
                folderDeleteSwitch.setChecked(isChecked);
                folderMoveSwitch.setChecked(isChecked);
                folderViewerListSwitch.setChecked(isChecked);
            }
        });

        // Each tab header shows or hides its permission section; only the GONE state counts as
        // hidden, so an INVISIBLE section is switched to GONE.
        fileRightsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fileRightsContent.getVisibility() == View.GONE)
                    fileRightsContent.setVisibility(View.VISIBLE);
                else
                    fileRightsContent.setVisibility(View.GONE);
            }
        });

        folderRightsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(folderRightsContent.getVisibility() == View.GONE)
                    folderRightsContent.setVisibility(View.VISIBLE);
                else
                    folderRightsContent.setVisibility(View.GONE);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        // The action depends on the mode and on how many users are selected, checked in this
        // order.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With at least one user, a new folder gets a new share and an existing share is
                // updated. For example, editing a share whose users were all removed skips this
                // branch.
                if(selectedUsers!=null && selectedUsers.size()>0){
                    if(folder!= null){
                        new KlasoruKurumIciPaylasTask().execute();
                    }else if(sharedFolder!=null){
                        new KlasoruKurumIciPaylasGuncelleTask(getActivity(),sharedFolder).execute();
                    }
                }else if(selectedUsers!=null && selectedUsers.size() ==0 && sharedFolder!=null){
                    new KlasoruKurumIciPaylasSilTask(sharedFolder.getID()).execute();
                }else{
                    sneaker.warning(getString(R.string.please_add_user_for_sharing));
                }

            }
        });
    }

    /**
     * Creates a new share for folder. The users are turned into JSON on the main thread, and the
     * positional request is built and sent on a background thread.
     */
    public class KlasoruKurumIciPaylasTask extends AsyncTask<String, Void, String> {
        public String usersJson = "";
        public CircularProgress progressDialog;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new CircularProgress(getActivity());
            // The JSON is made before doInBackground so that it uses selectedUsers as it stands
            // when the task starts; the Gson instance comes from a factory that is given the
            // progress dialog.
            usersJson = ProgressShowingGsonFactory.create(progressDialog).toJson(selectedUsers);
        }

        @Override
        public String doInBackground(String... arg0) {
            // Fields are joined with "~" and read by position, so moving any append changes which
            // value the service reads in that slot.
            StringBuilder data = new StringBuilder();
            data.append(Ticket.getWholeTicket(getActivity()));
            data.append("~");
            // FileIdAppender adds the folder's fields and the separator itself, so no "~" is
            // appended after it here.
            FileIdAppender.append(folder, data, "~");
            data.append(Ticket.getKlncId(getActivity()));
            data.append("~");
            data.append(subFolderSwitch.isChecked());
            // A fixed end date is sent between the subfolder flag and the current time, and the
            // two dates use different formats: the fixed one is dd.MM.yyyy with dots, and the
            // current time uses the yyyy-MM-dd HH:mm:ss pattern.
            data.append("~01.01.2100 00:00:00~");
            data.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            data.append("~");
            // The permission order sent here is add, open, update, delete, move, copy, list names,
            // update metadata, history, view metadata, versions, followed by the folder
            // permissions. This is not the order used on screen or in the master switch listeners.
            SwitchStateAppender.append(fileAddSwitch, data, "~");
            SwitchStateAppender.append(fileOpenSwitch, data, "~");
            SwitchStateAppender.append(fileUpdateSwitch, data, "~");
            SwitchStateAppender.append(fileDeleteSwitch, data, "~");
            SwitchStateAppender.append(fileMoveSwitch, data, "~");
            SwitchStateAppender.append(fileCopySwitch, data, "~");
            SwitchStateAppender.append(fileNameListSwitch, data, "~");
            SwitchStateAppender.append(fileMetaUpdateSwitch, data, "~");
            SwitchStateAppender.append(fileHistorySwitch, data, "~");
            SwitchStateAppender.append(fileMetaViewSwitch, data, "~");
            SwitchStateAppender.append(fileVersionViewSwitch, data, "~");
            SwitchStateAppender.append(folderAddSwitch, data, "~");
            SwitchStateAppender.append(folderRenameSwitch, data, "~");
            SwitchStateAppender.append(folderMoveSwitch, data, "~");
            SwitchStateAppender.append(folderDeleteSwitch, data, "~");
            SwitchStateAppender.append(folderCopySwitch, data, "~");
            SwitchStateAppender.append(folderMetaViewSwitch, data, "~");
            SwitchStateAppender.append(folderHistorySwitch, data, "~");
            SwitchStateAppender.append(folderViewerListSwitch, data, "~");
            SwitchStateAppender.append(allowUserAddSwitch, data, "~");
            // The tail is the users JSON, the privileges-valid flag and the upper-cased default
            // language code, so a "tr" locale sends "TR".
            String request = data.append(usersJson).append("~").append(privilegesValidSwitch.isChecked()).append("~")
                    .append(Locale.getDefault().getLanguage().toUpperCase()).toString();
            // The raw response is returned without parsing, and onPostExecute checks only whether
            // it is empty.
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasoruKurumIciPaylas(), request);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.DismissCircularProgress();
            // Any response that is not empty counts as success. A null or empty string, such as
            // from a failed call, shows the generic error and leaves the dialog open so the user
            // can try again.
            if (result!= null && !result.equals("")) {
                getDialog().dismiss();
                listener.onFinish(true);
            }else {
                sneaker.error(getString(R.string.not_success));
            }
        }
    }

    /**
     * Deletes an existing share by its ID. It runs when the user removes every selected user and
     * presses Save.
     */
    public class KlasoruKurumIciPaylasSilTask extends AsyncTask<clsBoolSonuc, Void, clsBoolSonuc> {
        public String paylasId;
        public CircularProgress progressDialog;
        public KlasoruKurumIciPaylasSilTask(String paylasId){
            this.paylasId = paylasId;
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new CircularProgress(getActivity());
            progressDialog.ShowCircularProgress();
        }
        @Override
        public clsBoolSonuc doInBackground(clsBoolSonuc... arg0) {
            // The request is the ticket, the value from Ticket.getKlncId, the share ID and the
            // upper-cased language, joined with "~".
            String data = Ticket.getWholeTicket(getActivity())+"~" + Ticket.getKlncId(getActivity()) + "~" +paylasId+"~"+ Locale.getDefault().getLanguage().toUpperCase();
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasoruKurumIciPaylasSil(), data);
            clsBoolSonuc res = new clsBoolSonuc();
            try {

                Gson gson = new Gson();
                Type type = new TypeToken<clsBoolSonuc>() {
                }.getType();
                // Gson returns null for a null or empty response, and onPostExecute treats that
                // null result as a failure.
                res = gson.fromJson(result, type);
            }
            catch (Exception e)
            {
                // A response that cannot be parsed becomes a result whose Sonuc flag is false, so
                // onPostExecute shows the error message.
                res = new clsBoolSonuc();
                res.setSonuc(false);
                Log.i("KlasorPaylasimBigileri","KlasoruKurumIciPaylasSil Exception: " + e.toString());
            }
            finally {
                // Returning from finally means doInBackground always returns res, and any
                // exception thrown in the try block is discarded.
                return res;
            }
        }

        @Override
        public void onPostExecute(clsBoolSonuc result) {
            super.onPostExecute(result);
            progressDialog.DismissCircularProgress();
            // Only a parsed response whose isSonuc is true closes the dialog and notifies the
            // listener.
            if (result != null && result.isSonuc()) {
                getDialog().dismiss();
                listener.onFinish(true);
            }else {
                sneaker.error(getString(R.string.not_success));
            }
        }
    }
    /**
     * Saves changes to an existing share by copying every switch and the selected users into the
     * model and sending the whole model as JSON.
     */
    public class KlasoruKurumIciPaylasGuncelleTask extends AsyncTask<clsBoolSonuc, Void, clsBoolSonuc> {
        public CircularProgress progressDialog;
        public Context context;
        public clsKlasorKurumIciPaylasim sharedFolder;
        public KlasoruKurumIciPaylasGuncelleTask(Context context, clsKlasorKurumIciPaylasim sharedFolder){
            this.context = context;
            this.sharedFolder = sharedFolder;
        }
        @Override
        public void onPreExecute() {
            // The switches are read here on the main thread, and doInBackground only serializes
            // the model. The model is the fragment's own sharedFolder, so these changes stay on
            // that object even if the request later fails.
            super.onPreExecute();
            progressDialog = new CircularProgress(context);
            progressDialog.ShowCircularProgress();

            sharedFolder.setAltKlasorlerdePaylasilsinMi(subFolderSwitch.isChecked());
            sharedFolder.setDosyaEkleme(fileAddSwitch.isChecked());
            sharedFolder.setDosyaAcma(fileOpenSwitch.isChecked());
            sharedFolder.setDosyaGuncelleme(fileUpdateSwitch.isChecked());
            sharedFolder.setDosyaSilme(fileDeleteSwitch.isChecked());
            sharedFolder.setDosyaTasima(fileMoveSwitch.isChecked());
            sharedFolder.setDosyaKopyalama(fileCopySwitch.isChecked());
            sharedFolder.setDosyaAdiniListeleyebilme(fileNameListSwitch.isChecked());
            sharedFolder.setDosyaMetaDataBilgileriniGuncelleme(fileMetaUpdateSwitch.isChecked());
            sharedFolder.setDosyaGecmisiniGorebilme(fileHistorySwitch.isChecked());
            sharedFolder.setDosyaMetaDataBilgileriniGorebilme(fileMetaViewSwitch.isChecked());
            sharedFolder.setDosyaVersiyonlariniGorebilme(fileVersionViewSwitch.isChecked());

            sharedFolder.setKlasorEkleme(folderAddSwitch.isChecked());
            sharedFolder.setKlasorAdiniDegistirme(folderRenameSwitch.isChecked());
            sharedFolder.setKlasorTasima(folderMoveSwitch.isChecked());
            sharedFolder.setKlasorSilme(folderDeleteSwitch.isChecked());
            sharedFolder.setKlasorKopyalama(folderCopySwitch.isChecked());
            sharedFolder.setKlasorMetaBilgileriniGorebilme(folderMetaViewSwitch.isChecked());
            sharedFolder.setKlasorGecmisiniGorebilme(folderHistorySwitch.isChecked());
            sharedFolder.setKlasoruGorebilenKullanicilariListeleyebilme(folderViewerListSwitch.isChecked());

            sharedFolder.setKlasorPaylasilanKullaniciEkleyebilsinMi(allowUserAddSwitch.isChecked());
            sharedFolder.setKullaniciYetkileriGecerliOlsunMu(privilegesValidSwitch.isChecked());

            // The array is sized exactly, so toArray fills it and the model receives exactly the
            // users now selected.
            clsKullanici[] selectedUsersArray = new clsKullanici[selectedUsers.size()];
            sharedFolder.setPaylasilanKullaniciListesi(selectedUsers.toArray(selectedUsersArray));

        }
        @Override
        public clsBoolSonuc doInBackground(clsBoolSonuc... arg0) {

            // The request is the ticket, the Gson JSON of the full model and the upper-cased
            // language, separated by "~".
            String data = Ticket.getWholeTicket(context)+"~"+new Gson().toJson(sharedFolder)+"~"
                    + Locale.getDefault().getLanguage().toUpperCase();
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasoruKurumIciPaylasGuncelle(), data);
            clsBoolSonuc res = new clsBoolSonuc();
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<clsBoolSonuc>() {
                }.getType();
                // As in the delete task, a null or empty response gives a null result, and an
                // exception gives a result whose Sonuc flag is false.
                res = gson.fromJson(result, type);
            }
            catch (Exception e)
            {
                res = new clsBoolSonuc();
                res.setSonuc(false);
                Log.i("KlasorPaylasFragment","KlasoruKurumIciPaylasGuncelle Exception: " + e.toString());
            }
            finally {
                return res;
            }
        }

        @Override
        public void onPostExecute(clsBoolSonuc result) {
            super.onPostExecute(result);
            progressDialog.DismissCircularProgress();
            if (result != null && result.isSonuc()) {
                getDialog().dismiss();
                listener.onFinish(true);
            }else {
                // When the server returns a parsed failure, its own message is shown, and the
                // generic text is used only when nothing was parsed.
                sneaker.error(result != null ? result.getMesaj() : getString(R.string.not_success));
            }
        }
    }

    /**
     * Adds a user only if no selected user has the same ID, then rebuilds the list either way so
     * the count label stays current. For example, tapping the same search result twice adds it
     * once.
     */
    public void addSecilenKullanici(clsKullanici kullanici){
        Boolean kullaniciMevcut = false;
        for (clsKullanici user : selectedUsers) {
            if(user.getID().equals(kullanici.getID())){
                kullaniciMevcut = true;
                break;
            }
        }
        if(!kullaniciMevcut)
            selectedUsers.add(kullanici);

        refreshSecilenKullanicilar(selectedUsers);
        // Scrolls toward the end of the list so the user who was just added comes into view.
        sharedUsersList.smoothScrollToPosition(selectedUsers.size());
    }

    // seçilen kullanıcılar arasından değiştirdiğimiz parametreye göre Yeniden listeyi hazırlıyoruz
    public void refreshSecilenKullanicilar(List<clsKullanici> result){
        // The list is copied into a new ArrayList every time, so callers can pass in a fixed-size
        // list or selectedUsers itself; when selectedUsers itself is passed, addAll reads the old
        // list before the field is replaced.
        selectedUsers = new ArrayList<>();
        selectedUsers.addAll(result);
        if(selectedUsers.size()>0)
            sharedUsersList.setVisibility(View.VISIBLE);
        else
            sharedUsersList.setVisibility(View.GONE);

        // The adapter is created once with removeUserClickListener and later given each new list
        // through dataChanged, so a tap on a row always removes by its index in the current
        // selectedUsers.
        if (sharedUsersAdapter == null) {
            sharedUsersAdapter = new KlasorPaylas_KullanicilarAdapter(getActivity(), selectedUsers, removeUserClickListener,false,true);
            sharedUsersList.setAdapter(sharedUsersAdapter);
            sharedUsersAdapter.notifyDataSetChanged();
        } else {
            sharedUsersAdapter.dataChanged(selectedUsers);
        }
        // The label shows the count in brackets, for example the selected-users text followed by "
        // (3)".
        sharedUsersText.setText(getString(R.string.selected_users)+" ("+selectedUsers.size()+")");
    }

    /**
     * Removes every already-selected user from the search result in place and returns the same
     * list. After each removal j steps back so the item that moves into slot j is checked too. For
     * example, with A selected and a result of [A, B, A], A at 0 is removed, B is kept, and the
     * second A is removed, leaving [B].
     */
    public List<clsKullanici> getAramaSonuclari(List<clsKullanici> result){
        for(int i=0;i<selectedUsers.size();i++){
            for(int j=0;j<result.size();j++){
                if(selectedUsers.get(i).getID().equals(result.get(j).getID())){
                    result.remove(j);
                    j--;
                }
            }
        }
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        if (getDialog() == null) {
            return;
        }
        // The dialog window is set to fill the screen in both directions; getDialog is null when
        // the fragment is not shown as a dialog, and the check above skips the resize in that
        // case.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setLayout(width, height);
    }

    /**
     * Clears the two adapter click listeners when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        addUserClickListener = null;
        removeUserClickListener = null;
    }

    /**
     * Each time the dialog resumes, it reports itself to AppConnectController under the name
     * "KlasorPaylasFragment".
     */
    @Override
    public void onResume() {
        super.onResume();
        AppConnectController appConnectController = AppConnectController.getInstance();
        appConnectController.dialogFragmentEvent(getActivity(), "KlasorPaylasFragment");
    }

    /**
     * The style and theme are set in onCreate because a DialogFragment applies them when it builds
     * its dialog, which happens after onCreate and before the view is shown.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NO_TITLE, theme = R.style.AppBottomSheetDialogTheme;
        setStyle(style, theme);
    }

    /**
     * The host receives onFinish(true) after a share is created, updated or deleted; no code here
     * calls it with false.
     */
    public interface KlasorPaylasListener {
        void onFinish(boolean result);
    }

    /**
     * GetDasKullanicilarTask calls this with the matching users, or null, which the listener in
     * init handles by hiding the results list.
     */
    public interface GetDasKullanicilarListener {
        void onFinish(List<clsKullanici> result);
    }
}
