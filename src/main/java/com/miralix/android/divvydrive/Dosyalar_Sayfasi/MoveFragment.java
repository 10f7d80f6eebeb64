/*
 * Shows a full-screen dialog for browsing a folder tree and choosing a destination, then moves or
 * copies items there or hands the chosen folder id back to a listener. The navigation state lives
 * in static fields: selected_id is the folder on screen, id_list is a stack of folder ids left
 * behind, and folder_name_list is a matching stack of titles. Call_Get_Folders fetches the
 * subfolders of selected_id on a background thread, filters them and hands them to BindListview,
 * which rebuilds the adapter and wires every button. One of the setParameter methods or
 * setParameterList fixes the mode and resets the lists through setDefaults. Creating a folder runs
 * Call_Add_Folder or OrtakKlasorEkle, then Get_Current_Files_Folders, then Call_Get_Folders, so
 * that the new folder opens.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.NetworkStateReceiver;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.clsKlasorPaylasimParametreleri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.AppCustomization;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import listeners.CancelClickListener;
import files.FileIdAppender;
import helpers.DialogWindowHelper;

/**
 * Has one shared instance in move_frag; lists, flags and parameters set on it stay in place
 * between showings until a setParameter variant calls setDefaults.
 */
public class MoveFragment extends DialogFragment {
    /**
     * Created lazily by get_move_frag; KlasorKopyala and TopluKlasorDosyaTasi take the context for
     * their progress view from this instance, not from the enclosing one.
     */
    public static MoveFragment move_frag = null;

    /**
     * Gets onSuccess after a single move and onReturnKlasorID in folder-selection mode.
     */
    public MoveFragmentListener listener;
    /**
     * Rows bound to the ListView; Call_Get_Folders appends to it, so ClearFileAndFolderLists must
     * empty it before each fetch or old rows stay on screen.
     */
    public ArrayList<File_Folder> listItems = new ArrayList<>();
    /**
     * Subfolders of selected_id from the latest fetch, minus the items being moved;
     * klasorAdiMevcutMu and hedefeKlasorTasinabilirMi compare against it.
     */
    public ArrayList<File_Folder> fetchedFolders = new ArrayList<>();
    public ArrayList<File_Folder> extraItems = new ArrayList<>();
    /**
     * Folders plus files of selected_id, loaded after a folder is created so that
     * SetSelectedIdToNewFolderId can find the new folder's id by its name.
     */
    public ArrayList<File_Folder> currentFilesFolders = new ArrayList<>();

    /**
     * Stack of folder ids the user has left; its top is where the back icon returns. It is static,
     * so it outlives the dialog until setDefaults sets it to null.
     */
    public static ArrayList<String> id_list;
    /**
     * Titles pushed alongside id_list; its top is the current title, and an empty list means the
     * dialog is at a root.
     */
    public static ArrayList<String> folder_name_list;
    /**
     * Records only the pushes made through addToPreviousIdList and addFolderNameList;
     * setMainPageLists rebuilds id_list and folder_name_list from these copies.
     */
    public static ArrayList<String> temp_id_list;
    public static ArrayList<String> temp_folder_name_list;

    public View title_view;
    public ListView lv;
    public MovePageFolderAdapter adapter;
    public Sneaker notifier;
    public Sneaker errorNotifier;
    /**
     * Folder on screen, and the destination sent with every move, copy and create request;
     * initChangeRootFolder sets it to "-1" when the common groups root is chosen.
     */
    public static String selected_id = "-1";
    /**
     * Last id pushed onto id_list by SetPrev_Id.
     */
    public static String prev_id = "-1";
    /**
     * Title for the top level; it is replaced by a resource string chosen by comparing the
     * kurum_id resource with fixed identifiers.
     */
    public String rootPageName = "Dosyalar";
    /**
     * A value of 1 hides the move button and shows the copy button when the list is bound.
     */
    public int actionMode = -1;

    public TextView pageTitleView;
    public ImageView arrowBottomView;
    /**
     * Set to true each time the create-folder dialog opens.
     */
    public boolean editTextFirst;

    public Boolean isCopy = false;
    /**
     * Static, so only the first onViewCreated in the process takes its title from
     * AppCustomization; later ones go through setFirstOpenPageName.
     */
    public static boolean firstAttemp = true;
    /**
     * Set by setParameter(Boolean, MoveFragmentListener); the move button then returns selected_id
     * to the listener instead of sending a request.
     */
    public Boolean isSelectFolderMode = false;
    public Boolean sharedCopy = false;
    /**
     * True after the common groups root is chosen in initChangeRootFolder, false after the other
     * root is chosen.
     */
    public Boolean isCommonGroups = false;

    /**
     * Serialised with Gson into the move and copy requests; KlasorKopyala and TopluKlasorDosyaTasi
     * build one with two fresh GUIDs when it is null.
     */
    public clsKlasorPaylasimParametreleri sharingParams;
    /**
     * Name typed for a new folder; the creation tasks send it, and Get_Current_Files_Folders opens
     * the folder of that name afterwards.
     */
    public String new_folder_name = "";

    /**
     * The single item being moved or copied; a null getDosyaTuru marks it as a folder. It is null
     * in list mode and folder-selection mode.
     */
    public File_Folder sourceItem;
    /**
     * Items for a bulk move; when non-empty, the move button runs TopluKlasorDosyaTasi instead of
     * Call_Move_Files_Folders.
     */
    public List<File_Folder> selectedItems = new ArrayList<>();
    /**
     * setVisibilityOfMoveTextview enables the move button only when selected_id differs from this
     * value.
     */
    public static String first_selected_id = "";

    public MoveFragment() {

    }

    /**
     * After the first call, returns the same instance even once its dialog has been dismissed.
     */
    public static MoveFragment get_move_frag() {
        if (move_frag == null) {
            move_frag = new MoveFragment();
        }
        return move_frag;
    }
    /**
     * Posts the work to the UI thread of NetworkStateReceiver.activity and builds a new adapter
     * over listItems on every call, so each fetch rebinds all listeners. An exception anywhere in
     * the block ends the binding without any message.
     */
    public void BindListview(){
        NetworkStateReceiver.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    adapter = new MovePageFolderAdapter(getActivity(), listItems);
                    adapter.notifyDataSetChanged();
                    lv = (ListView) getView().findViewById(R.id.f_f_listview);
                    lv.setAdapter(adapter);
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Only folders (null getDosyaTuru) can be opened; tapping a file does
                            // nothing.
                            if (listItems.get(position).getDosyaTuru() == null) {
                                // Must run before selected_id changes, because it pushes the
                                // current id as the id being left.
                                SetPrev_Id();

                                // Example: at folder R, tapping folder A pushes R onto id_list,
                                // sets selected_id to A's id and pushes A's name, so the back icon
                                // later returns to R.
                                selected_id = listItems.get(position).getId();
                                arrowBottomView.setVisibility(View.GONE);
                                updatePageName(listItems.get(position).getAdi());

                                folder_name_list.add(listItems.get(position).getAdi());

                                // The lists are emptied first because Call_Get_Folders appends its
                                // results to listItems instead of replacing them.
                                ClearFileAndFolderLists();

                                try {
                                    new Call_Get_Folders(getActivity()).execute();
                                } catch (Exception e) {
                                    Log.i("", e.toString());
                                }
                            }
                        }
                    });

                    ImageView backIcon = (ImageView) getView().findViewById(R.id.back_move_tv);
                    backIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Pops the top of id_list into selected_id; with an empty stack it
                            // falls back to the ozelKlasorBilgileri id.
                            SetSelected_Id();

                            // Pops the current title; if the stack is now empty, the root title is
                            // chosen from the kurum_id resource, and a selected_id of "-1"
                            // switches it to the common groups title.
                            if (folder_name_list.size() > 0) {
                                folder_name_list.remove(folder_name_list.size() - 1);
                                if (folder_name_list.size() == 0){
                                    if(getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
                                        rootPageName = getString(R.string.menu_files_dijitalkasa);
                                    }
                                    else if(getString(R.string.kurum_id).equals("CA1E3A11-735B-4A30-87F9-8FC5D8E04B4")){
                                        rootPageName = getString(R.string.menu_files_ttbulut);
                                    }
                                    else {
                                        rootPageName = getString(R.string.menu_files);
                                    }

                                    if (selected_id.equals("-1")){
                                        rootPageName = getString(R.string.menu_commongroups);
                                    }

                                    updatePageName(rootPageName);
                                }
                                else {
                                    updatePageName(folder_name_list.get(folder_name_list.size() - 1));
                                }
                            }

                            // Clears and refetches whether or not a title was popped, so pressing
                            // back at the root reloads the folder chosen by SetSelected_Id.
                            ClearFileAndFolderLists();

                            try {
                                new Call_Get_Folders(getActivity()).execute();
                            } catch (Exception e) {
                                Log.i("", e.toString());
                            }
                        }
                    });

                    Button btn_move = (Button) getView().findViewById(R.id.move_action_tv);
                    if (isCopy) {
                        btn_move.setText(getString(R.string.file_copy));
                    }
                    btn_move.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // A file whose KlasorRef is the destination, or a folder whose
                                // UstId is the destination, is already in place; either case shows
                                // a warning and sends nothing.
                                if (sourceItem != null && sourceItem.getDosyaTuru() != null && sourceItem.getKlasorRef().equals(selected_id)) {
                                    notifier.warning(getString(R.string.move_file_error));
                                    return;
                                } else if (sourceItem != null && sourceItem.getDosyaTuru() == null && sourceItem.getUstId().equals(selected_id)) {
                                    if (isCopy) {
                                        notifier.warning(getString(R.string.copy_folder_error));
                                    }
                                    else {
                                        notifier.warning(getString(R.string.move_folder_error));
                                    }

                                    return;
                                }

                                // Stops the operation when the destination already holds a folder
                                // with the same name as the item or as any selected item.
                                if (klasorAdiMevcutMu()) {
                                    notifier.error(getString(R.string.folder_name_available));
                                } else {
                                    // Checked in order: copy, then folder-selection mode, then
                                    // bulk move, then single move.
                                    if (isCopy) {
                                        new KlasorKopyala(sharingParams).execute();
                                    } else {
                                        if (isSelectFolderMode) {
                                            listener.onReturnKlasorID(selected_id);
                                            CloseMoveFragment();
                                        } else {
                                            if (selectedItems != null && selectedItems.size() > 0) {
                                                // Only the first selected item is checked against
                                                // the destination before the bulk request is sent.
                                                if (selectedItems.get(0).getDosyaTuru() != null && selectedItems.get(0).getKlasorRef().equals(selected_id)) {
                                                    notifier.warning(getString(R.string.move_file_error));
                                                    return;
                                                } else if (selectedItems.get(0).getDosyaTuru() == null && selectedItems.get(0).getUstId().equals(selected_id)) {
                                                    notifier.warning(getString(R.string.move_file_error));
                                                    return;
                                                }

                                                new TopluKlasorDosyaTasi().execute();
                                            } else {
                                                new Call_Move_Files_Folders().execute();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // For a folder whose getUstId() is null, the equals call above
                                // throws; this catch then still starts the copy when sharing
                                // parameters were given.
                                if (sourceItem != null && sourceItem.getUstId() == null && sharingParams != null && isCopy) {
                                    new KlasorKopyala(sharingParams).execute();
                                }

                                Log.i("hataLogu", e.toString());
                            }
                        }
                    });

                    Button btn_copy = (Button) getView().findViewById(R.id.copy_action_tv);
                    btn_copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Warns when the source file's KlasorRef already equals the
                            // destination; otherwise starts CopyFileTask.
                            if (sourceItem != null && sourceItem.getKlasorRef().equals(selected_id)) {
                                notifier.warning(getString(R.string.copy_file_error));
                            } else {
                                new CopyFileTask().execute();
                            }
                        }
                    });

                    if (actionMode == 1) {
                        btn_move.setVisibility(View.GONE);
                        btn_copy.setVisibility(View.VISIBLE);
                    }
                    // Runs on every bind, so the add-folder button gets a new dialog and listener
                    // after each fetch.
                    CreateFolderDialog();
                } catch (Exception e) {
                }
            }
        });
    }
    /**
     * Leaves currentFilesFolders untouched; only the three lists used for display and name checks
     * are emptied.
     */
    public void ClearFileAndFolderLists(){
        if(listItems != null && listItems.size() > 0){
            listItems.clear();
        }

        if(fetchedFolders != null && fetchedFolders.size() > 0){
            fetchedFolders.clear();
        }

        if(extraItems != null && extraItems.size() > 0){
            extraItems.clear();
        }
    }
    /**
     * Clears Fragment_Folders.isMovePageOpened before dismissing; getDialog() must be non-null
     * here.
     */
    public void CloseMoveFragment() {
        Fragment_Folders.isMovePageOpened = false;
        getDialog().dismiss();
    }
    public void CloseMoveFragmentInBackAction(Fragment fragment, FragmentManager fm){
        Fragment_Folders.isMovePageOpened = false;
        getDialog().dismiss();
    }
    /**
     * Builds the create-folder dialog; the field starts at half opacity, and the first tap on it
     * clears the text and restores full opacity. FolderNameWatcher gets this fragment, the create
     * button, the field and the dialog.
     */
    public void CreateFolderDialog(){
        final Dialog dialog = new Dialog(getContext());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_folder_layout);

        final Button f_add_button = (Button) getView().findViewById(R.id.add_folder_tv);
        final EditText folder_name_edittext = (EditText) dialog.findViewById(R.id.t_edittext);//Klasör adını tutan edittext

        final TextView olustur_btn = (TextView) dialog.findViewById(R.id.t_olustur);
        TextView iptal_btn = (TextView) dialog.findViewById(R.id.t_iptal);

        f_add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
                folder_name_edittext.setAlpha(0.5f);

                editTextFirst = true;
            }
        });
        folder_name_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folder_name_edittext.setAlpha(1.0f);
                folder_name_edittext.setText("");
            }
        });

        iptal_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        folder_name_edittext.addTextChangedListener(new FolderNameWatcher(this, olustur_btn, folder_name_edittext, dialog));
    }
    /**
     * Takes selected_id, which is the folder being left, and pushes it.
     */
    public void SetPrev_Id(){
        prev_id = selected_id;

        // Example: leaving R for A pushes R, so a later SetSelected_Id pops R back into
        // selected_id.
        id_list.add(prev_id);
    }
    /**
     * Linear search by name; if several entries match, the last one wins, and with no match
     * selected_id stays unchanged.
     */
    public void SetSelectedIdToNewFolderId(String name){
        for(int i=0;i<currentFilesFolders.size();i++){
            if(currentFilesFolders.get(i).getAdi().equals(name)){
                selected_id = currentFilesFolders.get(i).getId();
            }
        }
    }
    public void SetSelected_Id(){
        if(id_list.size() > 0) {
            selected_id = id_list.get(id_list.size() - 1);
            id_list.remove(id_list.size() - 1);
        }
        else{
            selected_id = DivvyDriveApp.ozelKlasorBilgileri.getiD();
        }
    }
    /**
     * At the ozelKlasorBilgileri folder, hides the back icon and sets the root title chosen from
     * the kurum_id resource; anywhere else it shows the back icon.
     */
    public void UpdateBackVisibility(Activity activity){
        if(selected_id.equals(DivvyDriveApp.ozelKlasorBilgileri.getiD())){
            hidePrevPageName();

            if(activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
                rootPageName = activity.getString(R.string.menu_files_dijitalkasa);
            }
            else if(activity.getString(R.string.kurum_id).equals("E11F1C74-0F53-425D-8398-783D9D52A094")){
                rootPageName = activity.getString(R.string.say_drive_documents);
            }
            else if(activity.getString(R.string.kurum_id).equals("CA1E3A11-735B-4A30-87F9-8FC5D8E04B4")){
                rootPageName = activity.getString(R.string.menu_files_ttbulut);
            }
            else {
                rootPageName = activity.getString(R.string.menu_files);
            }

            updatePageName(rootPageName);
        }
        else{
            displayPrevPageName();
        }
    }
    /**
     * Pushes onto both the live title stack and its temp copy, creating either list when it is
     * null.
     */
    public void addFolderNameList(String folderName){
        if (folder_name_list == null){
            folder_name_list = new ArrayList<>();
        }

        folder_name_list.add(folderName);

        if (temp_folder_name_list == null){
            temp_folder_name_list = new ArrayList<>();
        }

        temp_folder_name_list.add(folderName);
    }
    /**
     * Pushes onto both id_list and temp_id_list, creating either list when it is null.
     */
    public void addToPreviousIdList(String id){
        if (id_list == null){
            id_list = new ArrayList<>();
        }

        id_list.add(id);

        if (temp_id_list == null){
            temp_id_list = new ArrayList<>();
        }

        temp_id_list.add(id);
    }
    /**
     * Does nothing until the view exists.
     */
    public void displayPrevPageName(){
        View view = getView();

        if (view != null) {
            ImageView imageView = view.findViewById(R.id.back_move_tv);
            imageView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Returns false when idSource is already among the fetched subfolders of the destination, and
     * true otherwise.
     */
    public boolean hedefeKlasorTasinabilirMi(String idSource){
        for(File_Folder folder : fetchedFolders){
            if(folder.getId().equals(idSource)){
                return false;
            }
        }

        return true;
    }
    /**
     * INVISIBLE keeps the back icon's space in the layout. Unless the kurum_id resource matches
     * one fixed identifier, the arrow and the title both open the root chooser.
     */
    public void hidePrevPageName(){
        View view = getView();

        if (view != null) {
            ImageView imageView = view.findViewById(R.id.back_move_tv);
            imageView.setVisibility(View.INVISIBLE);

            if(!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
                arrowBottomView.setVisibility(View.VISIBLE);

                arrowBottomView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initChangeRootFolder();
                    }
                });

                pageTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initChangeRootFolder();
                    }
                });
            }
        }
    }
    /**
     * Offers two roots: one sets selected_id to the ozelKlasorBilgileri id, the other to "-1" for
     * common groups. Each clears the lists and starts a fetch; the title is set at once, before
     * results arrive.
     */
    public void initChangeRootFolder(){
        final Dialog dilogModel = new Dialog(getActivity());
        dilogModel.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = getLayoutInflater();
        View convertView =  inflater.inflate(R.layout.extension_content_root_folders_dialog, null);
        dilogModel.setContentView(convertView);

        WindowManager.LayoutParams lp = DialogWindowHelper.createLayoutParams(0, dilogModel.getWindow(), dilogModel);
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dilogModel.getWindow().setAttributes(lp);
        dilogModel.show();

        RelativeLayout duvarimRel = (RelativeLayout) dilogModel.findViewById(R.id.duvarimRelative);
        RelativeLayout ortakGruplarRel = (RelativeLayout) dilogModel.findViewById(R.id.ortakGruplarRelative);

        duvarimRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCommonGroups = false;
                selected_id = DivvyDriveApp.ozelKlasorBilgileri.getiD();

                dilogModel.dismiss();
                ClearFileAndFolderLists();

                new Call_Get_Folders(getActivity()).execute();
                updatePageName(rootPageName);
            }
        });

        ortakGruplarRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected_id = "-1";
                isCommonGroups = true;

                dilogModel.dismiss();
                ClearFileAndFolderLists();

                new Call_Get_Folders(getActivity()).execute();
                updatePageName(getString(R.string.menu_commongroups));
            }
        });
    }
    /**
     * In bulk mode, returns true when any selected name equals any fetched folder name; otherwise
     * compares only sourceItem's name. Example: selected [Docs, Pics] against fetched [Pics]
     * returns true.
     */
    public boolean klasorAdiMevcutMu(){
        boolean sonuc = false;

        for (File_Folder f : fetchedFolders){
            if (selectedItems != null && selectedItems.size() > 0){
                for (File_Folder folder : selectedItems){
                    // The break leaves only the inner loop, but sonuc stays true, so the result
                    // does not change.
                    if (folder.getAdi().equals(f.getAdi())){
                        sonuc = true;
                        break;
                    }
                }
            }
            else if(sourceItem != null && f.getAdi() != null && f.getAdi().equals(sourceItem.getAdi())){
                sonuc = true;
                break;
            }
        }

        return sonuc;
    }
    /**
     * Replaces fetchedFolders with the subfolders of selected_id and appends them to listItems;
     * onPostExecute then updates the back icon and rebinds the list.
     */
    public class Call_Get_Folders extends AsyncTask<String, Void, String> {
        public Activity activity;
        public CircularProgress progress;

        public Call_Get_Folders(Activity act){
            activity = act;
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
        }
        @Override
        public String doInBackground(String... params) {
            WebRequest web = WebRequest.getInstance();

            // Fields are joined with "~": ticket, user id, selected_id, then two fixed values.
            String par = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getKlncId(getActivity()) + "~" + selected_id + "~1~1000000";
            String source = ServiceUrls.getInstance().getAltKlasorSemasiniYetkilereGoreGetir_url();

            String s = web.makeWebServiceCall(source, par);

            fetchedFolders = ConvertTypes.getInstance().ParseJson(s, false);

            if(listItems != null && fetchedFolders != null && fetchedFolders.size() > 0){
                // When Fragment_Folders holds a selection, every fetched folder whose id matches a
                // selected folder is dropped; i-- keeps the index right after a removal. Without a
                // selection, only sourceItem is dropped.
                if(Fragment_Folders.selectFolderListModel.size() > 0){
                    for(int i = 0; i<fetchedFolders.size();i++ ){
                        for(int j = 0;j <Fragment_Folders.selectFolderListModel.size(); j++){
                            if(Fragment_Folders.selectFolderListModel.get(j).getDosyaTuru() == null ){
                                if(fetchedFolders.get(i).getId().equals(Fragment_Folders.selectFolderListModel.get(j).getId())){
                                    fetchedFolders.remove(i);
                                    i--;
                                    break;
                                }
                            }
                        }
                    }
                }
                else {
                    for (int i = 0; i < fetchedFolders.size(); i++) {
                        if (sourceItem != null){
                            if (fetchedFolders.get(i).getId().equals(sourceItem.getId())) {
                                fetchedFolders.remove(i);
                            }
                        }
                    }
                }

                // Appends rather than replaces, which is why each caller clears the lists first.
                listItems.addAll(fetchedFolders);
            }
            else if(selected_id != null){
                if(!selected_id.equals(DivvyDriveApp.ozelKlasorBilgileri.getiD())){

                }
            }

            return "";
        }
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            setVisibilityOfMoveTextview();

            // Runs on the UI thread before binding, so the folder with id
            // Fragment_Folders.ozelKlasorId never shows as a row.
            if(listItems.size() > 0) {
                for (int i = 0; i < listItems.size(); i++) {
                    //Özel Klasör Listeden Çıkartılıyor
                    if (listItems.get(i).getId().equals(Fragment_Folders.ozelKlasorId)) {
                        listItems.remove(listItems.get(i));
                    }
                }
            }

            if(listItems != null){
                // The back icon and title are updated before the list is rebound; the progress
                // view is dismissed last.
                UpdateBackVisibility(activity);
                BindListview();
            }

            progress.DismissCircularProgress();
        }
    }

    /**
     * Copies sourceItem into selected_id; the request is the ticket, the drive parameter, the
     * source id added by FileIdAppender, the destination, clsEnumsDiller.TR, true and the sharing
     * parameters as JSON.
     */
    public class KlasorKopyala extends AsyncTask<Void, String, String> {
        public clsKlasorPaylasimParametreleri klasorPaylasimParams;
        public CircularProgress progress;
        public KlasorKopyala(clsKlasorPaylasimParametreleri params) {
            klasorPaylasimParams = params;
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progress = new CircularProgress(MoveFragment.get_move_frag().getContext());
            progress.ShowCircularProgress();

            // The notifier is replaced with one tied to the activity, because the dialog's view is
            // gone by the time the message is shown.
            notifier = new Sneaker(getActivity());
        }
        @Override
        public String doInBackground(Void... voids) {

            Gson gson = new Gson();

            // With no sharing parameters given, new ones are made with two fresh GUIDs so that the
            // JSON field is always present.
            if(klasorPaylasimParams == null){
                klasorPaylasimParams = new clsKlasorPaylasimParametreleri();

                klasorPaylasimParams.setPaylasimID(Functions.getInstance(getActivity()).newGuid());
                klasorPaylasimParams.setHedefPaylasimID(Functions.getInstance(getActivity()).newGuid());
            }

            WebRequest web = WebRequest.getInstance();
            StringBuilder builder = new StringBuilder(Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getMyDivvyDriveParam(getActivity()) + "~");
            FileIdAppender.append(sourceItem, builder, "~");
            String params = builder.append(
                    selected_id + "~"
                            + clsEnumsDiller.TR + "~"
                            + true + "~"
                            + gson.toJson(klasorPaylasimParams)).toString();

            String sonuc = web.makeWebServiceCall(ServiceUrls.getInstance().getKlasorKopyala(), params);

            return sonuc;
        }
        @Override
        public void onPostExecute(String s) {
            // Dismisses the progress view and closes the dialog, then shows the success message.
            progress.DismissCircularProgress();
            CloseMoveFragment();

            notifier.success(getString(R.string.congratulations), getString(R.string.copy_folder_success));

            super.onPostExecute(s);
        }
    }
    /**
     * Runs after a folder is created: it loads the subfolders of selected_id and, unless that is
     * the ozelKlasorBilgileri folder, its files, so the new folder can be found by name.
     */
    public class Get_Current_Files_Folders extends AsyncTask<String, Void, String> {
        public CircularProgress progress;

        public Activity activity;
        public Get_Current_Files_Folders(Activity act){
            activity = act;
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }
        @Override
        public String doInBackground(String... _urls) {
            // The random UUID is sent as the session value of the file request and passed to
            // ParseJsonForFile.
            String file_oturum = UUID.randomUUID().toString();
            //Klasör Çekiliyor
            WebRequest webreq = WebRequest.getInstance();
            String source = ServiceUrls.getInstance().getAltKlasorSemasiniYetkilereGoreGetir_url();
            String par =
                    Ticket.getWholeTicket(getActivity()) + "~" +
                            Ticket.getKlncId(getActivity()) + "~" +
                            selected_id + "~" +
                            "1" + "~" +
                            "1000000";
            String s = webreq.makeWebServiceCall(source, par);

            // Replaces currentFilesFolders; files are appended only when both lists are non-null
            // and files were returned.
            currentFilesFolders = ConvertTypes.getInstance().ParseJson(s, false);

            //Dosya Çekiliyor
            if (!selected_id.equals(DivvyDriveApp.ozelKlasorBilgileri.getiD())) {
                source = ServiceUrls.getInstance().getAktifKlasorunDosyaListesiniGetir_url();

                par =
                        Ticket.getWholeTicket(getActivity()) + "~" +
                                Ticket.getKlncId(getActivity()) + "~" +
                                selected_id + "~" +
                                "~" + true + "~" +
                                "1" + "~" +
                                "1000000" + "~" +
                                false + "~" +
                                "~" + 0 + "~" +
                                false + "~" +
                                file_oturum;

                String a = webreq.makeWebServiceCall(source, par);
                ArrayList<File_Folder> currentFiles= ConvertTypes.getInstance().ParseJsonForFile(a, "Fragment_Folders", file_oturum);

                //Dosyalar klasör listesine ekleniyor.
                if(currentFilesFolders != null && currentFiles != null && currentFiles.size() > 0){
                    currentFilesFolders.addAll(currentFiles);
                }
            }

            return "";
        }
        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);

            progress.DismissCircularProgress();

            // SetPrev_Id runs first, while selected_id is still the folder being left, so it
            // pushes that id. selected_id then moves to the new folder. Only after that are the
            // lists cleared and the new folder loaded.
            SetPrev_Id();
            SetSelectedIdToNewFolderId(new_folder_name);

            updatePageName(new_folder_name);
            // The title is pushed with the id that SetPrev_Id pushed, which keeps the two stacks
            // the same length.
            folder_name_list.add(new_folder_name);

            ClearFileAndFolderLists();

            try {
                new Call_Get_Folders(activity).execute();
            } catch (Exception e) {
                Log.i("", e.toString());
            }
        }
    }

    /**
     * Each time the fragment is created, the full-screen style is set and both selected_id and
     * prev_id start at the ozelKlasorBilgileri id.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialogTheme);

        selected_id = DivvyDriveApp.ozelKlasorBilgileri.getiD();
        prev_id = DivvyDriveApp.ozelKlasorBilgileri.getiD();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Makes sure all four static stacks exist and drops the top entry of id_list and
        // folder_name_list before the first fetch.
        if (id_list == null) {
            id_list = new ArrayList<>();
        }

        if(id_list.size() > 0){
            id_list.remove(id_list.size() - 1);
        }

        if(folder_name_list == null){
            folder_name_list = new ArrayList<>();
        }

        if(folder_name_list.size() > 0){
            folder_name_list.remove(folder_name_list.size() - 1);
        }

        if (temp_id_list == null){
            temp_id_list = new ArrayList<>();
        }

        if (temp_folder_name_list == null){
            temp_folder_name_list = new ArrayList<>();
        }

        // title_view is inflated here but not attached to the returned layout.
        title_view = inflater.inflate(R.layout.move_page_listview_title, null);

        View view = inflater.inflate(R.layout.move_layout, null);

        // errorNotifier and notifier are both attached to this view; the move tasks later replace
        // notifier with an activity-level one.
        errorNotifier = new Sneaker(getActivity(), view);

        pageTitleView = view.findViewById(R.id.m_page_dosyalar_tv);
        arrowBottomView = view.findViewById(R.id.arrowBottom);
        LinearLayout linear_title = (LinearLayout) view.findViewById(R.id.linear_title);

        notifier = new Sneaker(getActivity(), view);

        try {
            // The fetch starts before the view is returned; BindListview looks up its views
            // through getView() once the fetch has finished.
            new Call_Get_Folders(getActivity()).execute();
        } catch (Exception e) {
            Log.i("", e.toString());
        }

        return view;
    }
    @Override
    public void onResume() {
        super.onResume();

        // Reports that this dialog fragment was resumed, passing the name "MoveFragment".
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "MoveFragment");
    }
    @Override
    public void onStart() {
        super.onStart();

        // Stretches the dialog window to fill the screen.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // firstAttemp is static and set to false here, so only the first opening in the process
        // uses AppCustomization's title.
        if (firstAttemp){
            rootPageName = AppCustomization.showMenuMyWallText(getActivity());

            updatePageName(rootPageName);

            firstAttemp = false;
        }
        else {
            setFirstOpenPageName();
        }

        ImageView btn_cancel = (ImageView) getView().findViewById(R.id.cancel_move_tv);

        // CancelClickListener is given this fragment so that the cancel icon can close it.
        btn_cancel.setOnClickListener(new CancelClickListener(this));
    }
    /**
     * Pops the top title from both the live stack and its temp copy, skipping any list that is
     * null or empty.
     */
    public void removeFolderNameList(){
        if (folder_name_list != null){
            if (folder_name_list.size() > 0){
                folder_name_list.remove(folder_name_list.size() - 1);
            }
        }

        if (temp_folder_name_list != null){
            if (temp_folder_name_list.size() > 0){
                temp_folder_name_list.remove(temp_folder_name_list.size() - 1);
            }
        }
    }
    /**
     * Pops the top id from both id_list and temp_id_list, skipping any list that is null or empty.
     */
    public void removeFromPreviousIdList(){
        if (id_list != null){
            if (id_list.size() > 0){
                id_list.remove(id_list.size() - 1);
            }
        }

        if (temp_id_list != null){
            if (temp_id_list.size() > 0){
                temp_id_list.remove(temp_id_list.size() - 1);
            }
        }
    }
    /**
     * Gives the instance lists new empty lists and sets the static stacks to null; onCreateView
     * creates new empty stacks when the dialog opens.
     */
    public void setDefaults(){
        listItems = new ArrayList<>();
        fetchedFolders = new ArrayList<>();
        extraItems = new ArrayList<>();
        currentFilesFolders = new ArrayList<>();
        id_list = null;
        folder_name_list = null;
        temp_id_list = null;
        temp_folder_name_list = null;
    }
    /**
     * folder_name_list must be non-null here, which onCreateView ensures. With no titles on the
     * stack, the root title is chosen from the kurum_id resource; otherwise the top title is
     * shown.
     */
    public void setFirstOpenPageName(){
        if (folder_name_list.size() == 0){

            if(getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
                rootPageName = getString(R.string.menu_files_dijitalkasa);
            }
            else if(getString(R.string.kurum_id).equals("E11F1C74-0F53-425D-8398-783D9D52A094")){
                rootPageName = getString(R.string.say_drive_documents);
            }
            else if(getString(R.string.kurum_id).equals("CA1E3A11-735B-4A30-87F9-8FC5D8E04B4")){
                rootPageName = getString(R.string.menu_files_ttbulut);
            }
            else {
                rootPageName = getString(R.string.menu_files);
            }

            updatePageName(rootPageName);

            Log.i("CURR NAME : ", rootPageName);
        }
        else {
            Log.i("CURR NAME : ", folder_name_list.get(folder_name_list.size() - 1));
            updatePageName(folder_name_list.get(folder_name_list.size() - 1));
        }
    }
    /**
     * Rebuilds id_list from temp_id_list minus its last entry, and does the same for the titles.
     * Example: temp ids [A, B, C] leave id_list as [A, B] and temp_id_list as [A, B].
     */
    public void setMainPageLists(){
        //ID listesi set ediliyor ve temp listesi ile birleştiriliyor
        if (id_list != null && id_list.size() > 0){
            id_list.clear();
        }

        // temp_id_list must be non-null here, or this line throws.
        if (temp_id_list.size() > 0){
            temp_id_list.remove(temp_id_list.size() - 1);
        }

        if (id_list != null && temp_id_list != null && temp_id_list.size() > 0){
            id_list.addAll(temp_id_list);
        }

        if (folder_name_list != null && folder_name_list.size() > 0){
            folder_name_list.clear();
        }

        if (temp_folder_name_list != null && temp_folder_name_list.size() > 0){
            temp_folder_name_list.remove(temp_folder_name_list.size() - 1);
            folder_name_list.addAll(temp_folder_name_list);
        }
    }
    /**
     * Sets up a move or copy of one item; setDefaults runs last, so the lists and stacks start
     * empty for this session.
     */
    public void setParameter(File_Folder source, MoveFragmentListener move_listener, clsKlasorPaylasimParametreleri klasorPaylasimParams, int action, boolean copy, boolean sharedcopy) {
        this.sourceItem = source;
        this.listener = move_listener;
        this.actionMode = action;
        this.isCopy = copy;
        selectedItems = new ArrayList<>();
        sharingParams = klasorPaylasimParams;

        this.sharedCopy = sharedcopy;

        setDefaults();
    }
    /**
     * Sets up a bulk move of the given items; sourceItem is cleared so that the single-item checks
     * on the move button are skipped.
     */
    public void setParameterList(List<File_Folder> list, MoveFragmentListener listener, Boolean isCopy) {
        selectedItems = list;
        this.isCopy = isCopy;
        this.listener = listener;
        sourceItem = null;

        setDefaults();
    }
    /**
     * This method only ever enables the button; a NullPointerException from a missing view is
     * caught and ignored.
     */
    public void setVisibilityOfMoveTextview(){
        try {
            View view = getView();

            Button moveBtn = (Button) view.findViewById(R.id.move_action_tv);

            //Move işleminin aktifleşmesi için current id ile bir önceki işlemdeki current id nin aynı olmaması gerekli.
            if (!first_selected_id.equals(selected_id)) {
                moveBtn.setAlpha((float) 1);
                moveBtn.setEnabled(true);
            }
        }
        catch (NullPointerException e){

        }
    }
    /**
     * Does nothing before the view exists. The arrow is shown when the title contains "Ortak" or
     * one of the root menu strings, each paired with its kurum_id check.
     */
    public void updatePageName(String name){
        if (getView() != null) {
            Button moveBtn = (Button) getView().findViewById(R.id.move_action_tv);

            if (name.contains("Ortak") || name.contains(getString(R.string.menu_files))
                    || (name.contains(getString(R.string.say_drive_documents)) && getString(R.string.kurum_id).equals("E11F1C74-0F53-425D-8398-783D9D52A094"))
                    || (name.contains(getString(R.string.menu_files_dijitalkasa)) && getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
                    || (name.contains(getString(R.string.menu_files_ttbulut)) && getString(R.string.kurum_id).equals("CA1E3A11-735B-4A30-87F9-8FC5D8E04B42"))){
                arrowBottomView.setVisibility(View.VISIBLE);
            }
            else {
                arrowBottomView.setVisibility(View.GONE);
            }

            pageTitleView.setText(name);

            // In bulk mode the count is added to the button label; for example, three items give
            // the file_move text followed by " (3)".
            if (selectedItems != null && selectedItems.size() > 0){
                moveBtn.setText(getActivity().getString(R.string.file_move) + " (" + selectedItems.size() + ")");
            }
        }
    }

    /**
     * Puts the dialog in folder-selection mode; isCopy is set to false whatever value is passed,
     * and both the source item and the selection are cleared.
     */
    public void setParameter(Boolean isCopy, MoveFragmentListener listener) {
        this.isCopy = false;
        isSelectFolderMode = true;
        selectedItems = null;
        this.listener = listener;
        sourceItem = null;

        setDefaults();
    }

    /**
     * onSuccess and onReturnKlasorID are called from the code above; onError is declared for
     * implementers.
     */
    public interface MoveFragmentListener {
        void onSuccess();
        void onError();
        void onReturnKlasorID(String id);
    }

    /**
     * Creates a subfolder named new_folder_name inside selected_id, then always starts
     * Get_Current_Files_Folders to open it.
     */
    public class Call_Add_Folder extends AsyncTask<String, Void, String> {
        public Activity activity;
        public CircularProgress progress;

        public Call_Add_Folder(Activity act){
            activity = act;
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }
        @Override
        public String doInBackground(String... _urls) {
            // The request is sent only when a name was typed and it differs from the
            // folder_name_edit placeholder text.
            if (new_folder_name.length() > 0 && !new_folder_name.equals(getActivity().getString(R.string.folder_name_edit))) {
                WebRequest webreq = new WebRequest();
                String source = ServiceUrls.getInstance().getAltKlasorEkle_url();
                String par = Ticket.getWholeTicket(getActivity()) + "~" +
                        Ticket.getMyDivvyDriveParam(getActivity()) + "~" +
                        selected_id + "~" +
                        new_folder_name;

                webreq.makeWebServiceCall(source, par);
            }

            return "";
        }
        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            progress.DismissCircularProgress();

            try {
                new Get_Current_Files_Folders(activity).execute();
            }
            catch (Exception e){
                Log.i("", e.toString());
            }
        }
    }
    /**
     * Creates a common group named new_folder_name; the request includes the user name, the
     * institution reference, the schema parameter and the language code, upper-cased with
     * Locale.ROOT (for example "EN"), and ends with "~".
     */
    public class OrtakKlasorEkle extends AsyncTask<String, Void, String>{

        public OrtakKlasorEkle(){

        }

        @Override
        public String doInBackground(String... strings) {
            if (new_folder_name.length() > 0 && !new_folder_name.equals(getString(R.string.folder_name_edit))) {
                String params = Ticket.getWholeTicket(getActivity()) + "~"
                        + Ticket.getKlncAd(getActivity()) + "~"
                        + Ticket.getKrmRef(getActivity()) + "~"
                        + new_folder_name + "~"
                        + CommonFeaturesController.getSchema_param() + "~"
                        + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~";

                WebRequest web = WebRequest.getInstance();
                return web.makeWebServiceCall(ServiceUrls.getInstance().getGrupOlusturKullaniciyiEkle(), params);
            }

            return "";
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                // An empty or non-JSON reply (nothing sent or the request failed) counts as failure.
                boolean result = false;
                try {
                    result = new JSONObject(s).getBoolean("Sonuc");
                }
                catch (JSONException e){
                }
                // Only a JSON reply whose "Sonuc" is true shows success and reloads; the reload
                // then opens the new entry by name.
                if (!result) {
                    notifier.error(getString(R.string.not_success));
                    return;
                }
                notifier.success(getString(R.string.congratulations), getString(R.string.create_folder_success));
                new Get_Current_Files_Folders(getActivity()).execute();
            }
            catch (Exception e){
                Log.i("", e.toString());
            }
        }
    }
    /**
     * Moves sourceItem into selected_id; folders and files use different endpoints and a different
     * field order, as built below.
     */
    public class Call_Move_Files_Folders extends AsyncTask<String, Void, String> {
        public CircularProgress progress;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();

            // Replaced with an activity-level notifier because CloseMoveFragment runs before the
            // message is shown.
            notifier = new Sneaker(getActivity());
        }
        @Override
        public String doInBackground(String... _urls) {
            WebRequest webreq = new WebRequest();
            String source = "";
            String par = "";

            // Dosya türü null ise klasördür.
            Gson gson = new Gson();

            // Folder request: ticket, drive parameter, source id, destination, sharing JSON. The
            // file request puts the destination before the source id and ends with false.
            if (sourceItem.getDosyaTuru() == null) {
                source = ServiceUrls.getInstance().getKlasorTasi_url();
                StringBuilder builder = new StringBuilder(Ticket.getWholeTicket(getActivity()) + "~" +
                        Ticket.getMyDivvyDriveParam(getActivity()) + "~");
                FileIdAppender.append(sourceItem, builder, "~");
                par = builder.append(selected_id + "~" + gson.toJson(sharingParams)).toString();

                String s = webreq.makeWebServiceCall(source, par);

                Log.i("", "");
            } else {
                source = ServiceUrls.getInstance().getDosyaTasi_url();
                StringBuilder builder = new StringBuilder(Ticket.getWholeTicket(getActivity()) + "~" +
                        Ticket.getMyDivvyDriveParam(getActivity()) + "~" +
                        selected_id + "~");

                FileIdAppender.append(sourceItem, builder, "~");
                par = builder.append(gson.toJson(sharingParams) + "~" + false).toString();

                String s = webreq.makeWebServiceCall(source, par);

                Log.i("", "");
            }

            return "";
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);

            progress.DismissCircularProgress();

            // The listener is told of success and the dialog closes before the message is shown;
            // the reply string is not read here.
            listener.onSuccess();
            CloseMoveFragment();

            if(sourceItem.getDosyaTuru() == null) {
                notifier.success(getString(R.string.congratulations), getString(R.string.move_folder_success));
            }
            else{
                notifier.success(getString(R.string.congratulations), getString(R.string.move_file_success));
            }
        }
    }
    /**
     * Copies the single file sourceItem into selected_id; it uses a raw AsyncTask, so the result
     * comes through as Object.
     */
    public class CopyFileTask extends AsyncTask {
        public CircularProgress progress;
        public boolean sharedCopy = false;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
            notifier = new Sneaker(getActivity());

            // Reads the fragment's sharedCopy flag when the task starts; the value is sent as its
            // own field in the request.
            sharedCopy = MoveFragment.this.sharedCopy;
        }

        @Override
        public Object doInBackground(Object[] params) {
            Gson gson = new Gson();

            String source = ServiceUrls.getInstance().getDosyaKopyala();

            // Fields are joined with "~": ticket, drive parameter, destination, file id,
            // upper-cased language code, shared flag and sharing JSON.
            String par =
                    Ticket.getWholeTicket(getActivity()) + "~" +
                    Ticket.getMyDivvyDriveParam(getActivity()) + "~" +
                    selected_id + "~" +
                    sourceItem.getId() + "~" +
                    Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~" +
                    sharedCopy + "~" +
                    gson.toJson(sharingParams);

            WebRequest webreq = WebRequest.getInstance();
            String s = webreq.makeWebServiceCall(source, par);
            return s;
        }
        @Override
        public void onPostExecute(Object response) {
            // The reply is a String from doInBackground, which the cast relies on.
            super.onPostExecute((String) response);
            progress.DismissCircularProgress();

            notifier.success(getString(R.string.file_folder_copy_success));

            CloseMoveFragment();
        }
    }

    /**
     * Moves all selectedItems into selected_id with one request, then reads "Sonuc" from the JSON
     * reply to decide between success and error.
     */
    public class TopluKlasorDosyaTasi extends AsyncTask<Void, String, String>{
        public String params;
        public CircularProgress progress;

        public ArrayList<String> folderIds = new ArrayList<>();
        public ArrayList<String> fileIds = new ArrayList<>();

        public Boolean tasiMi = true;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progress = new CircularProgress(MoveFragment.get_move_frag().getContext());
            progress.ShowCircularProgress();

            notifier = new Sneaker(getActivity());
        }

        @Override
        public String doInBackground(Void... voids) {

            // Splits the selection by type and quotes each id; ArrayList.toString later gives, for
            // example, ["f1", "f2"] for two files and [] for none.
            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.get(i).getDosyaTuru() == null) {
                    folderIds.add("\"" + selectedItems.get(i).getId() + "\"");
                }
                else {
                    fileIds.add("\"" + selectedItems.get(i).getId() + "\"");
                }
            }

            Gson gson = new Gson();

            //Process paylaşım parametreleri
            if(sharingParams == null){
                // Missing sharing parameters are created with two fresh GUIDs and kept on the
                // fragment for later requests.
                sharingParams = new clsKlasorPaylasimParametreleri();

                sharingParams.setPaylasimID(Functions.getInstance(getActivity()).newGuid());
                sharingParams.setHedefPaylasimID(Functions.getInstance(getActivity()).newGuid());
            }

            // tasiMi is always true in this task, marking the request as a move.
            params = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getMyDivvyDriveParam(getActivity()) + "~" +
                    selected_id + "~" +
                    fileIds + "~" +
                    folderIds + "~" +
                    tasiMi + "~" +
                    clsEnumsDiller.TR + "~" +
                    gson.toJson(sharingParams);

            WebRequest webRequest = WebRequest.getInstance();
            String response = webRequest.makeWebServiceCall(ServiceUrls.getInstance().getTopluKlasorDosyaTasi(), params);

            return response;
        }

        @Override
        public void onPostExecute(String s) {
            progress.DismissCircularProgress();

            Boolean result = false;

            // An empty or non-JSON reply leaves result false and counts as failure.
            try {
                JSONObject jsonObject = new JSONObject(s);
                result = jsonObject.getBoolean("Sonuc");
            }
            catch (JSONException e){
            }

            // On success, closes the dialog, ends the action mode in Fragment_Folders and shows
            // the message; on failure, the error appears on errorNotifier, which is attached to
            // the dialog's view.
            if (result){
                CloseMoveFragment();
                Fragment_Folders.instance.actionModeClose();
                notifier.success(getString(R.string.congratulations), getString(R.string.move_file_folder_success));
            }
            else {
                errorNotifier.error("Seçili dosya veya klasörler taşınamadı");
            }

            super.onPostExecute(s);
        }
    }
}
