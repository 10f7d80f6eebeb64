/*
 * Lets the user browse the remote folder tree, pick a destination folder, send a move request for
 * it, and then close itself. After the view is built, GetInitList fetches the starting folder's
 * name and chains Call_Get_Folders. Call_Get_Folders loads that folder's subfolders, and its files
 * outside the root "-1", into one list with header rows. Tapping a folder, pressing back
 * (GetParentFolderId) or creating a folder (Call_Add_Folder) updates the shared static
 * current_folder_id and title_text and reruns Call_Get_Folders. Every task shows the
 * CircularProgress spinner only if it is not already showing, so a chain of tasks keeps a single
 * spinner until Call_Get_Folders or an error path dismisses it.
 */
package com.miralix.android.divvydrive.Gecmis_Sayfasi;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MovePageFolderAdapter;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.WebRequest;

import textappend.LanguageReturningAppender;
import localeparam.LocaleParamBuilder;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MoveFragmentInOlderFileList extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Set to this instance in onCreate; the cancel button and Call_Move_Files use it to remove the
     * fragment from the manager.
     */
    public static Fragment fragment;
    public ListView listView;
    public Context hostContext;

    /**
     * Folder queried by GetInitList for the first title; Call_Get_Folders disables the move button
     * while current_folder_id equals it, for example when both are "42".
     */
    public static String current_displayed_id = "-1";
    public static String title_text = "";
    /**
     * Folder being browsed, updated by item taps and GetParentFolderId. At "-1" no files are
     * fetched, the back button is hidden and moving is disabled.
     */
    public static String current_folder_id = "-1";
    /**
     * Sent as the last ~-separated field of the move request.
     */
    public static String selected_guid;

    public TextView actionButton, titleText;
    public ImageView backButton;

    /**
     * Rows the list view shows: an optional "Folder Title" header, the folders, an optional "File
     * Title" header, then the files. onItemClick indexes into it by position.
     */
    public ArrayList<File_Folder> displayedList = new ArrayList<File_Folder>();
    /**
     * Holds the same objects that displayedList shows, which lets onItemClick tell folder rows
     * apart by reference.
     */
    public ArrayList<File_Folder> folderList = new ArrayList<File_Folder>();
    public ArrayList<File_Folder> fileList = new ArrayList<>();
    public String new_folder_name = "";

    //region CreateFolderDialog
    public void CreateFolderDialog(View v) {
        // Builds the create-folder dialog once and wires it to the page's add-folder text; the
        // dialog is shown only when that text is tapped.
        final Dialog dialog = new Dialog(getContext());
        TextView addFolderText;
        TextView cancelButton;
        TextView createButton;
        EditText folderNameEdit;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_folder_layout);
        // Looked up in the page view v rather than in the dialog, because it is the trigger that
        // opens the dialog.
        addFolderText = v.findViewById(R.id.add_folder_tv);
        folderNameEdit = dialog.findViewById(R.id.t_edittext);
        createButton = dialog.findViewById(R.id.t_olustur);
        cancelButton = dialog.findViewById(R.id.t_iptal);

        addFolderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderNameEdit.setText("");
                dialog.show();
                // The name field opens dimmed; tapping it restores full opacity and clears it
                // again.
                folderNameEdit.setAlpha(.5f);
            }
        });

        folderNameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderNameEdit.setAlpha(1f);
                folderNameEdit.setText("");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        folderNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text dims and disables the create button and shows the hint again, so a
                // blank name cannot be submitted from this button.
                if (s.length() != 0) {
                    createButton.setAlpha(1f);
                    createButton.setEnabled(true);
                } else {
                    createButton.setAlpha(.5f);
                    createButton.setEnabled(false);
                    folderNameEdit.setHint(getString(R.string.folder_name_edit));
                }

                // The click handler is attached again on every text change, so the create button
                // gets one only after the first edit, and each change replaces the previous
                // handler.
                createButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name goes into the shared field that Call_Add_Folder reads in the
                        // background; the dialog closes without waiting for the request.
                        new_folder_name = folderNameEdit.getText().toString();
                        try {
                            new Call_Add_Folder().execute();
                        } catch (Exception e) {
                            Log.i("", e.toString());
                        }
                        dialog.dismiss();
                    }
                });

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
//endregion CreateFolderDialog

//region initialize Move Page

    public void InitializeMovePage(View v) {
        // The fragment handles list taps itself through onItemClick.
        listView = v.findViewById(R.id.f_f_listview);
        listView.setOnItemClickListener(this);

        backButton = v.findViewById(R.id.back_move_tv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is cleared at once. GetParentFolderId sets the parent's name when its
                // reply arrives, and the title stays empty if that request fails.
                titleText.setText("");
                new GetParentFolderId().execute();
            }
        });

        titleText = v.findViewById(R.id.m_page_dosyalar_tv);
        titleText.setText(title_text);

        ImageView cancelButton = v.findViewById(R.id.cancel_move_tv);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel removes the fragment without sending any request.
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
            }
        });

        actionButton = v.findViewById(R.id.move_action_tv);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is enabled only when Call_Get_Folders finds that the current folder
                // is neither the root nor current_displayed_id.
                new Call_Move_Files().execute();
            }
        });

        // Must run after the views above are found; it wires the add-folder text from the same
        // view.
        CreateFolderDialog(v);

    }

    //endregion initialize Move Page

//region On Create & On View Create
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hostContext = getActivity();
        View v = inflater.inflate(R.layout.move_layout, container, false);

        InitializeMovePage(v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears the title set in InitializeMovePage until GetInitList fetches the folder name.
        titleText.setText("");
        new GetInitList().execute();
    }
//endregion On Create & On View Create

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows and file rows are not in folderList, so the reference check leaves isFolder
        // false and the tap is ignored; only folder rows navigate.
        File_Folder item = displayedList.get(position);
        boolean isFolder = false;
        if (folderList != null) {
            for (File_Folder f : folderList) {
                if (f == item) {
                    isFolder = true;
                }
            }
        }
        if (!isFolder) {
            return;
        }
        // Entering a folder updates the shared id and title, then Call_Get_Folders reloads the
        // list for that folder.
        current_folder_id = item.getId();
        title_text = displayedList.get(position).getAdi();
        titleText.setText(title_text);
        new Call_Get_Folders().execute();
    }

    /**
     * Moves one level up by asking the service for the current folder's details and reading its
     * parent id and parent name.
     */
    public class GetParentFolderId extends AsyncTask<String, Void, String> {

        String response = "";
        String parentId = "-1";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!CircularProgress.getInstance(hostContext).isShowing()) {
                CircularProgress.getInstance(hostContext).ShowCircularProgress();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String klncId = Ticket.getKlncId(getActivity());
            String ticket = Ticket.getWholeTicket(getActivity());
            StringBuilder builder = new StringBuilder();
            builder.append(ticket);
            builder.append("~");
            builder.append(klncId);
            builder.append("~");
            // The body starts as ticket~klncId~, and the two helpers add current_folder_id and the
            // locale part to it.
            String s = LocaleParamBuilder.build(LanguageReturningAppender.append(builder, current_folder_id, "~"), Locale.ROOT, builder);
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getTekKlasorSemasiniYetkilereGoreGetir_url(), s);
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (response.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    parentId = jsonObject.getString("UstID");
                    // A parent id of "0" or null becomes "-1", so going up from a top-level folder
                    // lands on the root, where Call_Get_Folders hides the back button.
                    if (parentId == null || parentId.equals("0"))
                        parentId = "-1";
                    title_text = jsonObject.getString("UstKlasorAdi");
                    titleText.setText(title_text);
                    current_folder_id = parentId;
                    // The tasks are chained. The progress shown here is dismissed by
                    // Call_Get_Folders.onPostExecute, or by the JSON catch block or the
                    // empty-response branch below.
                    new Call_Get_Folders().execute();
                } catch (JSONException e) {
                    CircularProgress.getInstance(hostContext).DismissCircularProgress();
                }
            } else {
                CircularProgress.getInstance(hostContext).DismissCircularProgress();
            }
        }
    }

    /**
     * Sends the move to current_folder_id and then closes the page.
     */
    public class Call_Move_Files extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!CircularProgress.getInstance(hostContext).isShowing()) {
                CircularProgress.getInstance(hostContext).ShowCircularProgress();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // No request is sent for the root or an empty id, but the page still closes in
            // onPostExecute. The reply is not read, so a failed move also just closes the page.
            if (current_folder_id.length() > 0 && !current_folder_id.equals("-1")) {
                JSONObject jsonObject = Ticket.getMyDivvyDriveParam(getActivity());
                String p = Ticket.getWholeTicket(getActivity()) + "~" + jsonObject + "~" + current_folder_id + "~" + selected_guid;
                WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaTasi_url(), p);
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (CircularProgress.getInstance(hostContext).isShowing()) {
                CircularProgress.getInstance(hostContext).DismissCircularProgress();
            }
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Fetches current_displayed_id's details for the title, then chains Call_Get_Folders, which
     * loads current_folder_id; both ids start as "-1".
     */
    public class GetInitList extends AsyncTask<String, Void, String> {
        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!CircularProgress.getInstance(hostContext).isShowing()) {
                CircularProgress.getInstance(hostContext).ShowCircularProgress();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String klncId = Ticket.getKlncId(getActivity());
            String ticket = Ticket.getWholeTicket(getActivity());
            StringBuilder builder = new StringBuilder();
            builder.append(ticket);
            builder.append("~");
            builder.append(klncId);
            builder.append("~");
            String s = LocaleParamBuilder.build(LanguageReturningAppender.append(builder, current_displayed_id, "~"), Locale.ROOT, builder);
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getTekKlasorSemasiniYetkilereGoreGetir_url(), s);
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (response.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Unlike GetParentFolderId, this reads the folder's own name (KlasorAdi), not
                    // its parent's.
                    title_text = jsonObject.getString("KlasorAdi");
                    titleText.setText(title_text);
                    new Call_Get_Folders().execute();
                } catch (JSONException e) {
                    CircularProgress.getInstance(hostContext).DismissCircularProgress();
                }
            } else {
                CircularProgress.getInstance(hostContext).DismissCircularProgress();
            }
        }
    }

    /**
     * Builds the new rows in the background in its own rows list and copies them into
     * displayedList only in onPostExecute, on the UI thread.
     */
    public class Call_Get_Folders extends AsyncTask<String, Void, String> {
        ArrayList<File_Folder> rows = new ArrayList<File_Folder>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!CircularProgress.getInstance(hostContext).isShowing()) {
                CircularProgress.getInstance(hostContext).ShowCircularProgress();
            }
            // These lists are cleared before the new rows are loaded, so a new
            // folder's rows are never added after the previous folder's rows.
            if (folderList.size() > 0) {
                folderList.clear();
                // Each emptied list is set as the adapter so the view goes blank while loading;
                // when displayedList had rows, its adapter is the last one set.
                BaseAdapter b = new MovePageFolderAdapter(getActivity(), folderList);
                b.notifyDataSetChanged();
                listView.setAdapter(b);
            }
            if (fileList.size() > 0) {
                fileList.clear();
                BaseAdapter b = new MovePageFolderAdapter(getActivity(), fileList);
                b.notifyDataSetChanged();
                listView.setAdapter(b);
            }
            if (displayedList.size() > 0) {
                displayedList.clear();
                BaseAdapter b = new MovePageFolderAdapter(getActivity(), displayedList);
                b.notifyDataSetChanged();
                listView.setAdapter(b);
            }

        }

        @Override
        protected String doInBackground(String... strings) {
            ConvertTypes convertTypes = ConvertTypes.getInstance();
            String cor_id = UUID.randomUUID().toString();
            String klncId = com.miralix.android.divvydrive.Ticket.getKlncId(getActivity());
            String ticket = com.miralix.android.divvydrive.Ticket.getWholeTicket(getActivity());
            String s2;
            String response2;
            // Subfolder request: ticket, klncId, folder id, then the literal arguments 1 and
            // 1000000.
            String s3 = ticket + "~" + klncId + "~" + current_folder_id + "~" + 1 + "~" + 1000000;
            response2 = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorSemasiniYetkilereGoreGetir_url(), s3);
            // folderList is replaced here, not refilled, so the list cleared in onPreExecute is
            // dropped.
            folderList = convertTypes.ParseJson(response2, true);
            if (displayedList != null && folderList != null) {
                if (folderList.size() > 0) {
                    // An otherwise blank File_Folder tagged "Folder Title" serves as a header row;
                    // it is added only when at least one folder came back.
                    File_Folder folder = new File_Folder();
                    folder.setDosyaTuru("Folder Title");
                    rows.add(folder);
                    rows.addAll(folderList);
                }
            }
            // Files are fetched only inside a folder, so the root lists only subfolders. The same
            // cor_id UUID goes into the request and into ParseJsonForFile.
            if (!current_folder_id.equals("-1")) {
                s2 = ticket + "~" + klncId + "~" + current_folder_id + "~" + true + "~" + 1 + "~" + 1000000 + "~" + false + "~" + "~" + 0 + "~" + false + "~" + cor_id;
                response2 = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAktifKlasorunDosyaListesiniGetir_url(), s2);
                fileList = convertTypes.ParseJsonForFile(response2, "", cor_id);
                if (displayedList != null && fileList != null) {
                    if (fileList.size() > 0) {
                        File_Folder folder = new File_Folder();
                        folder.setDosyaTuru("File Title");
                        rows.add(folder);
                        rows.addAll(fileList);
                    }
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Example with current_displayed_id "42": browsing "57" shows back and enables moving,
            // returning to "42" disables moving, and reaching "-1" hides back and disables moving
            // as well.
            if (current_folder_id.equals("-1")) {
                backButton.setVisibility(View.GONE);
            } else {
                backButton.setVisibility(View.VISIBLE);
            }
            if (displayedList != null) {
                if (current_displayed_id.equals(current_folder_id) || current_folder_id.equals("-1")) {
                    actionButton.setEnabled(false);
                    actionButton.setAlpha(.5f);
                } else {
                    actionButton.setEnabled(true);
                    actionButton.setAlpha(1f);
                }
                displayedList.clear();
                displayedList.addAll(rows);
                BaseAdapter b = new MovePageFolderAdapter(getActivity(), displayedList);
                b.notifyDataSetChanged();
                listView.setAdapter(b);
            }
            // Ends the chain started by GetInitList, GetParentFolderId, an item tap or
            // Call_Add_Folder by dismissing the shared spinner.
            CircularProgress.getInstance(hostContext).DismissCircularProgress();
        }
    }

    /**
     * Creates a subfolder named new_folder_name inside current_folder_id, then reloads the list so
     * the new folder appears.
     */
    public class Call_Add_Folder extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!CircularProgress.getInstance(hostContext).isShowing()) {
                CircularProgress.getInstance(hostContext).ShowCircularProgress();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String klasorAdiDegistir_url;
            // An empty name sends nothing, but onPostExecute still reloads the list.
            if (new_folder_name.length() > 0) {
                // Holds the request body, not a URL: Fragment_Folders.move_folder_params, the
                // parent folder id and the new name, joined by ~.
                klasorAdiDegistir_url = Fragment_Folders.move_folder_params + "~" + current_folder_id + "~" + new_folder_name;
                WebRequest webRequest = new WebRequest();
                webRequest.makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorEkle_url(), klasorAdiDegistir_url);
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // The spinner shown in onPreExecute stays up and is dismissed when this reload
                // finishes.
                new Call_Get_Folders().execute();
            } catch (Exception e) {
                Log.i("", e.toString());
            }
        }
    }
}
