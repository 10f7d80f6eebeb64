/*
 * Dialog that lets the user browse the server folder tree, starting from the folder id in
 * DivvyDriveApp.ozelKlasorBilgileri, and pick a destination folder or, in mail mode, pick files.
 * The navigation state lives in static fields that outlive any one instance: selected_id is the
 * folder being listed, and id_list and folder_name_list are stacks of parent ids and titles. Every
 * step (opening, tapping a folder, going back, creating a folder) clears the list and runs
 * Call_Get_Folders. Its onPostExecute then calls BindListview, which rewires the back arrow,
 * select button, list taps and the new-folder dialog. Creating a folder chains
 * FolderNameClickListener to Call_Add_Folder, then Get_Current_Files_Folders, which moves into the
 * new folder and reloads.
 */
package com.miralix.android.divvydrive.Yukleme_u130stekleri;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.DivvyMail.ui.NewMailFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.NetworkStateReceiver;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import listeners.CancelMoveClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class YuklemeKlasoruSecFragment extends DialogFragment {

    /**
     * Shared instance from yukleme_klasoru_frag; Call_Get_Folders takes its progress context from
     * this instance, not from the fragment that runs the task.
     */
    public static YuklemeKlasoruSecFragment yukleme_frag;
    public UploadRequestFragment.FolderNameListener folderNameListener;

    public NewMailFragment.DosyaEkiListener fileAttachListener;
    public YuklemeKlasoruSecListener selectionListener;

    public YuklemeKlasoruSecAdapter adapter;
    public ListView listView;

    public Button moveActionButton;


    /**
     * Static, so only the first onViewCreated in the process shows the root title directly; later
     * views restore the title from folder_name_list.
     */
    public static boolean firstAttemp = true;

    public String selectedFolderTitle;
    /**
     * Static navigation state: selected_id is the folder listed and sent to the server, prev_id
     * the last parent pushed. setVisibilityOfMoveTextview compares first_selected_id with
     * selected_id. Call_Get_Folders requests no files while selected_id is "-1".
     */
    public static String selected_id = "-1", prev_id = "-1", first_selected_id = "";
    /**
     * id_list and folder_name_list are stacks meant to grow and shrink together: one parent id and
     * one title per level entered. They stay alive across instances until setDefaults nulls them.
     */
    public static ArrayList<String> id_list, folder_name_list, temp_id_list, temp_folder_name_list;
    public String new_folder_name = "", rootPageName = "Klasörler";
    public boolean editTextFirst;

    public Sneaker sneaker,mailSneaker;


    /**
     * folderList is what the list view shows (folders, plus files in mail mode). allFolders is
     * filled only after a folder is created, to look up the new folder's id by name.
     */
    public ArrayList<File_Folder> folderList,fileList,unusedList,allFolders;
    /**
     * Files picked in mail mode; the adapter receives this list to mark chosen rows, and the
     * select button sends it to selectionListener.
     */
    public List<File_Folder> selectedItems;
    public File_Folder clickedFolder;

    /**
     * Set from the last tapped non-folder item; the mail select button does nothing while it is
     * empty.
     */
    public String selectedFileType = "";


    public boolean mailMode;
    public YuklemeKlasoruSecFragment()
    {
        folderList = new ArrayList<File_Folder>();
        fileList = new ArrayList<File_Folder>();
        unusedList = new ArrayList<File_Folder>();
        allFolders = new ArrayList<File_Folder>();
        selectedItems = new ArrayList<File_Folder>();
        mailMode = false;
    }
    /**
     * Lazily creates one static instance and returns that same object on every later call, even
     * after it was dismissed.
     */
    public static YuklemeKlasoruSecFragment yukleme_klasoru_frag() {
        if (yukleme_frag == null) {
            yukleme_frag = new YuklemeKlasoruSecFragment();
        }
        return yukleme_frag;
    }

    /**
     * Builds the new-folder dialog and hooks it to the add-folder button in this fragment's own
     * view, so getView() must be non-null. BindListview calls it after every listing, so each
     * reload builds a fresh dialog and replaces the button's listener.
     */
    public void CreateFolderDialog()
    {
        final Dialog dialog = new Dialog(getContext());
        View dialogView = getLayoutInflater().inflate(R.layout.add_folder_layout_upload_req, null);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        // Replaces the page Sneaker made in onCreateView, so FolderNameClickListener's
        // duplicate-name warning appears over the dialog view.
        sneaker = new Sneaker(getActivity(),dialogView);

        final Button add_folder_tv = (Button) getView().findViewById(R.id.add_folder_tv);
        final EditText folder_name = (EditText) dialog.findViewById(R.id.t_edittext);
        final Button create = (Button) dialog.findViewById(R.id.t_olustur);
        final Button cancel = (Button) dialog.findViewById(R.id.t_iptal);

        // In mail mode the add button is hidden, but its click listener is still set below.
        if(mailMode)
            add_folder_tv.setVisibility(View.GONE);
        add_folder_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
                // The field opens half transparent; tapping it (listener below) restores full
                // opacity and clears the text.
                folder_name.setAlpha((float) 0.5);
                editTextFirst = true;
            }
        });

        folder_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folder_name.setAlpha(1);
                folder_name.setText("");
            }
        });

        // This watcher only recolours the create button. Enabling and click handling come from the
        // FolderNameWatcher added at the end, and both watchers run on every change.
        folder_name.addTextChangedListener(new TextWatcher() {
            @Override
            @SuppressLint("NewApi")
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                create.setBackgroundTintList(ColorStateList.valueOf(getActivity().getColor(R.color.colorDialogLightGrayText)));
            }

            @Override
            @SuppressLint("NewApi")
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (folder_name.getText().toString().length() > 0) {
                    create.setBackgroundTintList(ColorStateList.valueOf(getActivity().getColor(R.color.colorAccent)));
                } else {
                    create.setBackgroundTintList(ColorStateList.valueOf(getActivity().getColor(R.color.colorDialogLightGrayText)));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        folder_name.addTextChangedListener(new FolderNameWatcher(this,create,folder_name,dialog));
    }
    /**
     * Sets the mode and listeners and empties the selection. setDefaults then nulls the static
     * stacks, so the next onCreateView starts navigation with empty stacks.
     */
    public void setParameter(NewMailFragment.DosyaEkiListener fileAttachListener, YuklemeKlasoruSecListener selectionListener, int selectionType, boolean mailMode)
    {
        this.mailMode = mailMode;
        this.fileAttachListener = fileAttachListener;
        this.selectionListener = selectionListener;

        selectedItems = new ArrayList<>();
        setDefaults();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen theme; onStart also stretches the dialog window to MATCH_PARENT in both
        // directions.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialogTheme);
        // When the kurum_id resource equals this fixed identifier, the root title is Kasam instead
        // of Klasörler.
        if(getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
            rootPageName = "Kasam";

        // Each creation restarts listing at this folder id, which UpdateBackVisibility and
        // SetSelected_Id treat as the root.
        selected_id = DivvyDriveApp.ozelKlasorBilgileri.getiD();
        prev_id = DivvyDriveApp.ozelKlasorBilgileri.getiD();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stacks nulled by setDefaults are recreated empty; otherwise the top entry of each
        // surviving stack is popped, for example id_list [A, B] becomes [A].
        if (id_list == null)
            id_list = new ArrayList<>();
        if (id_list.size() > 0)
            id_list.remove(id_list.size() - 1);
        if (folder_name_list == null)
            folder_name_list = new ArrayList<>();
        if (folder_name_list.size() > 0)
            folder_name_list.remove(folder_name_list.size() - 1);
        if (temp_id_list == null)
            temp_id_list = new ArrayList<>();
        if (temp_folder_name_list == null)
            temp_folder_name_list = new ArrayList<>();


        View view = inflater.inflate(com.miralix.android.divvydrive.R.layout.upload_req_move_layout, null);

        // Two Sneakers on the same page view: sneaker is later replaced by CreateFolderDialog,
        // while mailSneaker stays on the page for the create-success and mail-count messages.
        sneaker = new Sneaker(getActivity(),view);
        mailSneaker = new Sneaker(getActivity(),view);

        try {
            // The first listing uses the selected_id set in onCreate; the result is bound in
            // Call_Get_Folders.onPostExecute.
            new Call_Get_Folders().execute();
        } catch (Exception e) {
            Log.i("", e.toString());
        }
        return view;
    }
    public void onResume() {
        super.onResume();
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(),"MoveFragment");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the very first view shows the root title without looking at folder_name_list;
        // setFirstOpenPageName relies on onCreateView having already made that list non-null.
        if (firstAttemp) {
            updatePageName(rootPageName);
            firstAttemp = false;
        } else {
            setFirstOpenPageName();
        }

        final ImageView cancel = (ImageView) getView().findViewById(R.id.cancel_move_tv);
        cancel.setOnClickListener(new CancelMoveClickListener(this));
    }
    /**
     * Gives the instance fresh empty lists and nulls the shared static stacks; onCreateView
     * recreates the stacks, so this must run before the view is built, not after.
     */
    public void setDefaults()
    {
        folderList = new ArrayList<File_Folder>();
        fileList = new ArrayList<File_Folder>();
        unusedList = new ArrayList<File_Folder>();
        allFolders = new ArrayList<File_Folder>();

        id_list = null;
        folder_name_list = null;
        temp_id_list = null;
        temp_folder_name_list = null;
    }
    /**
     * The title comes from the top of folder_name_list, or rootPageName when the stack is empty.
     */
    public void setFirstOpenPageName() {
        if (folder_name_list.size() == 0) {
            updatePageName(rootPageName);
            Log.i("CURR NAME : ", rootPageName);
        } else {
            Log.i("CURR NAME : ", folder_name_list.get(folder_name_list.size() - 1));
            updatePageName(folder_name_list.get(folder_name_list.size() - 1));
        }
    }

    /**
     * Does nothing before the view exists or after it is destroyed, because getView() is then
     * null.
     */
    public void updatePageName(String name) {
        View view = getView();
        if (view != null) {
            TextView page_name_title = (TextView) view.findViewById(R.id.m_page_dosyalar_tv);
            page_name_title.setText(name);
        }

    }

    /**
     * Pops the parent id for back navigation; on an empty stack it falls back to the root id. For
     * example, with id_list [root, A] while in B, selected_id becomes A and id_list becomes
     * [root].
     */
    public void SetSelected_Id() {
        if (id_list.size() > 0) {
            selected_id = id_list.get(id_list.size() - 1);
            id_list.remove(id_list.size() - 1);
        } else {
            selected_id = DivvyDriveApp.ozelKlasorBilgileri.getiD();
        }
    }

    /**
     * The loop does not stop at the first match, so the last folder with this exact name wins; if
     * none matches, selected_id is left unchanged.
     */
    public void SetSelectedIdToNewFolderId(String klasor_adi) {
        for (int i = 0; i < allFolders.size(); i++) {
            if (allFolders.get(i).getAdi().equals(klasor_adi))
                selected_id = allFolders.get(i).getId();
        }
    }

    /**
     * Must run before selected_id changes, because the parent id comes from getUstId of the first
     * item of the current listing; nothing is pushed when the listing is empty.
     */
    public void SetPrev_Id() {
        if (folderList != null && folderList.size() > 0) {
            String temp_id = folderList.get(0).getUstId();
            prev_id = folderList.get(0).getUstId();
            id_list.add(temp_id);
        }
    }
    /**
     * Empties the list object the current adapter is showing; Call_Get_Folders then assigns a new
     * list rather than refilling this one.
     */
    public void ClearFileAndFolderLists()
    {
        if(folderList!=null && folderList.size()>0)
            folderList.clear();

    }

    /**
     * The back arrow is hidden only at the root id; INVISIBLE keeps its layout space, so the title
     * does not shift.
     */
    public void UpdateBackVisibility() {
        if (selected_id.equals(DivvyDriveApp.ozelKlasorBilgileri.getiD())) {
            hidePrevPageName();
        } else {
            displayPrevPageName();
        }
    }

    public void displayPrevPageName() {
        View view = getView();
        if (view != null) {
            ImageView back = (ImageView) view.findViewById(R.id.back_move_tv);
            back.setVisibility(View.VISIBLE);
        }
    }

    public void hidePrevPageName() {
        View view = getView();
        if (view != null) {
            ImageView back = (ImageView) view.findViewById(R.id.back_move_tv);
            back.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * getDialog() is non-null only while the fragment is shown as a dialog.
     */
    public void CloseYuklemeKlasoruSecFragment()
    {
        getDialog().dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }

    }
    /**
     * Creates a folder named new_folder_name under selected_id, then chains
     * Get_Current_Files_Folders. The server response is not read here, and success is later taken
     * from finding the name.
     */
    public class Call_Add_Folder extends AsyncTask<String, Void, String> {
        CircularProgress progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... arg0) {

            // Empty names and the hint text itself send no request, yet onPostExecute still runs
            // the refresh. Parameters are joined with '~' as ticket, Ticket parameter, parent id,
            // name.
            if (new_folder_name.length() > 0) {
                if (!new_folder_name.equals(getString(R.string.folder_name_edit))) {
                    WebRequest webreq = new WebRequest();
                    String parametreler =
                            Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getMyDivvyDriveParam(getActivity()) + "~" + selected_id + "~" + new_folder_name;
                    webreq.makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorEkle_url(),
                            parametreler);
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progress.DismissCircularProgress();

            try {
                new Get_Current_Files_Folders().execute();
            } catch (Exception e) {
                Log.i("", e.toString());
            }
        }
    }

    /**
     * While selected_id still holds the parent, this refetches the parent's children into
     * allFolders so the new folder's id can be found by name. It then switches into that folder,
     * updates UploadRequestFragment and reloads.
     */
    public class Get_Current_Files_Folders extends AsyncTask<String, Void, String> {
        CircularProgress progress;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }
        @Override
        protected String doInBackground(String... arg0) {

            String cihaz_tipi = "1";
            String sayfa_basi_kayit = "1000000";
            String parametreler =
                    Ticket.getWholeTicket(getActivity()) + "~" +Ticket.getKlncId(getActivity()) + "~" + selected_id +
                            "~" + cihaz_tipi + "~" + sayfa_basi_kayit;
            WebRequest webreq = WebRequest.getInstance();

            String klasorSemasiniGetir =
                    webreq.makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorSemasiniYetkilereGoreGetir_url(),
                            parametreler);
            allFolders = ConvertTypes.getInstance().ParseJson(klasorSemasiniGetir, false);

            // files are only listed below the root folder
            if (!selected_id.equals(DivvyDriveApp.ozelKlasorBilgileri.getiD())) {
                // The same random uuid goes into the request and into ParseJsonForFile for its
                // response.
                String uuid = UUID.randomUUID().toString();
                String file_parameters_temp =
                        Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getKlncId(getActivity()) + "~" + selected_id + "~~true~1~1000000~false~~0~false~" + uuid;
                String dosyalar =
                        webreq.makeWebServiceCall(ServiceUrls.getInstance().getAktifKlasorunDosyaListesiniGetir_url(),
                                file_parameters_temp);
                ArrayList<File_Folder> files = ConvertTypes.getInstance().ParseJsonForFile(dosyalar, "Fragment_Folders", uuid);
                // Files are merged only when allFolders parsed to a list and files is non-empty;
                // otherwise allFolders holds just the folders or stays null.
                if (allFolders != null)
                    if (files != null)
                        if (files.size() > 0)
                            allFolders.addAll(files);

            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progress.DismissCircularProgress();

            // This runs while selected_id still holds the folder the new one was created in.
            // That parent is pushed, so back returns there after the switch into the new folder.
            String parent_id = selected_id;
            SetSelectedIdToNewFolderId(new_folder_name);
            if(mailSneaker!=null)
                mailSneaker.success(getString(R.string.create_folder_success));
            prev_id = parent_id;
            id_list.add(parent_id);
            updatePageName(new_folder_name);
            // The title stack must grow together with the id stack pushed above, or back
            // would show the wrong name.
            folder_name_list.add(new_folder_name);
            // An empty renameFolder is enough to call setParameter. The new folder's title and id
            // are written straight into UploadRequestFragment's static klasorAdi hint and
            // tasinacakKlasorID, so the new folder becomes the chosen destination.
            folderNameListener = new UploadRequestFragment.FolderNameListener() {
                @Override
                public void renameFolder() {

                }
            };
            new UploadRequestFragment().setParameter(getActivity(),folderNameListener);
            selectedFolderTitle = new_folder_name;
            UploadRequestFragment.klasorAdi.setHint(selectedFolderTitle);
            UploadRequestFragment.tasinacakKlasorID = selected_id;

            ClearFileAndFolderLists();
            try {
                new Call_Get_Folders().execute();
            } catch (Exception e) {
                Log.i("", e.toString());
            }
        }
    }

    /**
     * Loads the children of selected_id into folderList, plus that folder's files in mail mode.
     * onPostExecute then refreshes the select button, the back arrow and the list; every
     * navigation path ends here.
     */
    public class Call_Get_Folders extends AsyncTask<String, Void, String> {
        CircularProgress progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress view uses the context of the shared static instance.
            progress = new CircularProgress(YuklemeKlasoruSecFragment.yukleme_klasoru_frag().getContext());
            progress.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... arg0) {
            {
                String uuid = UUID.randomUUID().toString();
                String cihaz_tipi = "1";
                String sayfa_basi_kayit = "1000000";
                String parametreler = Ticket.getWholeTicket(getActivity()) + "~"
                        + Ticket.getKlncId(getActivity()) + "~" +
                        selected_id + "~" + cihaz_tipi + "~" + sayfa_basi_kayit;
                WebRequest webreq = WebRequest.getInstance();

                String klasorSemasiniGetir =
                        webreq.makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorSemasiniYetkilereGoreGetir_url(),
                                parametreler);
                // folderList becomes a new object, so the adapter bound earlier keeps the old
                // cleared list until BindListview creates a new adapter.
                folderList = ConvertTypes.getInstance().ParseJson(klasorSemasiniGetir, false);

                // in mail mode the files of the folder are listed too
                if(mailMode)
                {
                    if (selected_id != null && !selected_id.equals("-1")) {
                        // The file request starts from Fragment_Folders.fileAndFolder_list_params
                        // and appends selected_id and fixed flags.
                        String file_parameters_temp = Fragment_Folders.fileAndFolder_list_params + "~" + selected_id + "~True~1~1000000";
                        String dosyalar =
                                webreq.makeWebServiceCall(ServiceUrls.getInstance().getAktifKlasorunDosyaListesiniGetir_url(),
                                        file_parameters_temp);
                        fileList = ConvertTypes.getInstance().ParseJsonForFile(dosyalar, "Fragment_Folders", uuid);
                        if (unusedList != null && (fileList != null && fileList.size() > 0))
                            folderList.addAll(fileList);
                    }
                }
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            setVisibilityOfMoveTextview();
            // When the parse gave null, binding is skipped and the list keeps its previous adapter
            // and handlers.
            if (folderList != null) {
                UpdateBackVisibility();
                BindListview();
            }
            progress.DismissCircularProgress();

        }

    }

    /**
     * Only ever enables the button, once selected_id differs from first_selected_id, whose default
     * "" differs from any real id. A missing view throws NullPointerException, which is swallowed.
     */
    public void setVisibilityOfMoveTextview() {
        try
        {
            Button move_tv = (Button) getView().findViewById(R.id.move_action_tv);
            if (!first_selected_id.equals(selected_id)) {
                move_tv.setAlpha(1);
                move_tv.setEnabled(true);
            }
        }
        catch (NullPointerException npe)
        {

        }

    }

    /**
     * Rebinds the page on the UI thread of NetworkStateReceiver.activity after each listing: back
     * arrow, select button, a new adapter over folderList and selectedItems, item taps, and the
     * new-folder dialog. Any exception is swallowed, so a missing view skips every later step.
     */
    public void BindListview() {
        NetworkStateReceiver.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ImageView back = (ImageView) getView().findViewById(R.id.back_move_tv);
                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // SetSelected_Id pops id_list and the matching title is popped here,
                            // so the two stacks shrink together; for example, titles [A, B] become
                            // [A] with title A, and [A] becomes [] with the root title.
                            SetSelected_Id();
                            if (folder_name_list.size() > 0) {
                                folder_name_list.remove(folder_name_list.size() - 1);
                                if (folder_name_list.size() == 0) {
                                    updatePageName(rootPageName);
                                    selectedFolderTitle = rootPageName;
                                } else {
                                    updatePageName(folder_name_list.get(folder_name_list.size() - 1));
                                    selectedFolderTitle = folder_name_list.get(folder_name_list.size() - 1);
                                }
                            }

                            ClearFileAndFolderLists();
                            try {
                                new Call_Get_Folders().execute();
                            } catch (Exception e) {
                                Log.i("", e.toString());
                            }
                        }
                    });

                    moveActionButton = (Button) getView().findViewById(R.id.move_action_tv);
                    // Outside mail mode the button reads "Seç (" plus the current title. At the
                    // root the title is a resource string picked by comparing kurum_id with fixed
                    // identifiers.
                    if(!mailMode)
                    {
                        moveActionButton.setText(getString(R.string.move_page_move));
                        moveActionButton.setVisibility(View.VISIBLE);
                    }
                    if(mailMode)
                    {

                        moveActionButton.setText("Seç");
                        moveActionButton.setVisibility(View.GONE);
                    }
                    else
                    {
                        if (folder_name_list.size() == 0) {
                            if(getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
                                moveActionButton.setText("Seç (" + getString(R.string.menu_files_dijitalkasa) + ")");
                            else if(getString(R.string.kurum_id).equals("CA1E3A11-735B-4A30-87F9-8FC5D8E04B42"))
                                moveActionButton.setText("Seç (" + getString(R.string.menu_files_ttbulut) + ")");
                            else
                                moveActionButton.setText("Seç (" + getString(R.string.menu_files) + ")");
                        } else
                            moveActionButton.setText("Seç (" + folder_name_list.get(folder_name_list.size() - 1) + ")");
                    }


                    handleMoveActionEvents();


                    adapter = new YuklemeKlasoruSecAdapter(getActivity(), folderList,selectedItems);
                    adapter.notifyDataSetChanged();

                    listView = (ListView) getView().findViewById(R.id.f_f_listview);
                    listView.setAdapter(adapter);

                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                            // Items without a file type are folders. Tapping one pushes the
                            // current parent, sets the new id and title, pushes the title, and
                            // reloads. Items with a type go to handleMailModeLayout.
                            if (folderList.get(i).getDosyaTuru() == null) {
                                if(mailMode)
                                    moveActionButton.setVisibility(View.GONE);

                                // Must precede the selected_id change and ClearFileAndFolderLists,
                                // since it reads the parent id from the current listing's first
                                // item.
                                SetPrev_Id();

                                selected_id = folderList.get(i).getId();

                                selectedFolderTitle = folderList.get(i).getAdi();

                                updatePageName(folderList.get(i).getAdi());
                                folder_name_list.add(folderList.get(i).getAdi());

                                ClearFileAndFolderLists();
                                try {
                                    new Call_Get_Folders().execute();
                                } catch (Exception e) {
                                    Log.i("", e.toString());
                                }
                            } else {
                                handleMailModeLayout(i,view);
                            }
                        }
                    });

                    // Rebuilt after every listing because the add-folder button belongs to the
                    // freshly bound page.
                    CreateFolderDialog();

                } catch (Exception e) {

                }
            }

        });


    }
    /**
     * In mail mode it toggles the tapped file in selectedItems, matched by id. In both modes it
     * records the item as the current choice and flips its tick mark.
     */
    public void handleMailModeLayout(int folderSelectionIndex,View view)
    {
        if(mailMode)
        {
            moveActionButton.setVisibility(View.GONE);
            clickedFolder = folderList.get(folderSelectionIndex);
            if(clickedFolder!=null)
            {
                // The first pick is added without rebuilding the adapter; later picks rebuild the
                // adapter so every row's mark matches the set.
                if(selectedItems.size()>0)
                {
                    File_Folder containedFolder = null;
                    for (File_Folder folder: selectedItems)
                        if (TextUtils.equals(folder.getId(), clickedFolder.getId()))
                            containedFolder = folder;
                    // Matching is by id through TextUtils.equals, so the same file in a reloaded
                    // listing, held as a different object, is still found and removed.
                    Boolean isAlreadyContained = containedFolder != null;

                    if(!isAlreadyContained)
                    {
                        selectedItems.add(clickedFolder);
                        adapter = new YuklemeKlasoruSecAdapter(getActivity(), folderList,selectedItems);
                        adapter.notifyDataSetChanged();

                        listView = (ListView) getView().findViewById(R.id.f_f_listview);
                        listView.setAdapter(adapter);
                    }
                    else
                    {
                        selectedItems.remove(containedFolder);
                        adapter = new YuklemeKlasoruSecAdapter(getActivity(), folderList,selectedItems);
                        adapter.notifyDataSetChanged();

                        listView = (ListView) getView().findViewById(R.id.f_f_listview);
                        listView.setAdapter(adapter);
                    }
                }
                else
                {
                    selectedItems.add(clickedFolder);
                }
            }

            moveActionButton.setText("Seç");
        }

        // These run in both modes: the last tapped item becomes selected_id and selectedFileType,
        // even when the tap removed it from selectedItems.
        moveActionButton.setVisibility(View.VISIBLE);
        selectedFileType = folderList.get(folderSelectionIndex).getDosyaTuru();
        selected_id = folderList.get(folderSelectionIndex).getId();
        selectedFolderTitle = folderList.get(folderSelectionIndex).getAdi();

        // The tick's current visibility is the toggle state: a shown tick clears selected_id to
        // "", which makes the mail select button return early.
        if(view.findViewById(R.id.tick).isShown())
        {
            selected_id = "";
            view.findViewById(R.id.tick).setVisibility(View.GONE);
        }
        else
            view.findViewById(R.id.tick).setVisibility(View.VISIBLE);
    }
    /**
     * Attaches the select button's action; BindListview calls it after each listing, replacing the
     * previous listener.
     */
    public void handleMoveActionEvents()
    {
        moveActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mailMode)
                {
                    // Needs a tapped file, meaning non-empty selected_id and file type. More than
                    // one selected item only shows mail_icerik_uyari; exactly one is passed to
                    // selectionListener and the dialog closes.
                    if(selected_id.equals("") || selectedFileType.equals(""))
                        return;
                    if(selectedItems.size()>0)
                    {
                        if(selectedItems.size()>1)
                            mailSneaker.error(getString(R.string.mail_icerik_uyari));
                        else
                        {
                            selectionListener.selectFileMail(selectedItems);
                            CloseYuklemeKlasoruSecFragment();
                        }
                    }
                }
                else
                {
                    folderNameListener = new UploadRequestFragment.FolderNameListener() {
                        @Override
                        public void renameFolder() {

                        }
                    };

                    // The title sent back depends on the button text: "Kasa" gives Kasam, "Duvar"
                    // gives Duvarım, and a third resource string gives that string. Otherwise the
                    // title set during navigation is kept.
                    if(moveActionButton.getText().toString().contains("Kasa"))
                        selectedFolderTitle = "Kasam";
                    else if(moveActionButton.getText().toString().contains("Duvar"))
                        selectedFolderTitle = "Duvarım";
                    else if(moveActionButton.getText().toString().contains(getString(R.string.menu_files_ttbulut)))
                        selectedFolderTitle = getString(R.string.menu_files_ttbulut);

                    // The choice is handed over through UploadRequestFragment's static klasorAdi
                    // hint and tasinacakKlasorID, not through a return value or callback.
                    new UploadRequestFragment().setParameter(getActivity(),folderNameListener);
                    UploadRequestFragment.klasorAdi.setHint(selectedFolderTitle);
                    UploadRequestFragment.tasinacakKlasorID = selected_id;

                    CloseYuklemeKlasoruSecFragment();
                }
            }
        });
    }

    /**
     * Callbacks supplied through setParameter; of these, only selectFileMail is called in this
     * class.
     */
    public interface YuklemeKlasoruSecListener {
        void onError();

        void onSuccess();

        void selectFileMail(List<File_Folder> selectedFiles);
    }

}
