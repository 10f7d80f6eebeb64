package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.widget.Switch;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsKendiGrupKullaniLdapNesneGetir;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.clsKlasorPaylasimParametreleri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.UriUtils;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.UUID;

import languageparam.LanguageParam;
import org.json.JSONException;
import org.json.JSONObject;
import requestprefix.RequestPrefix;

@SuppressLint("ValidFragment")
public class Fragment_Folders extends Fragment {
    public static ArrayList<File_Folder> Viewed, ViewedFiles, ViewedImageFiles;
    public static String selectedFolderID;
    public SearchView searchView;
    public static Stack<String> current_dir_name_stack;
    public static KlasorListesiAdapter_2 folderListAdapter;
    public static RecyclerView recyclerView;
    public static String move_folder_params;
    public static String wholeTicket, kullaniciId;
    public static List<File_Folder> selectFolderListModel;
    public ActionMode actionMode;
    public CircularProgress progress;
    public static String ozelKlasorId;
    public File_Folder currentFolder;
    public Activity fragment_activity;
    public Sneaker sneaker;
    public String fileCount, folderCount, formattedSize;
    public Long fileSize;

    public static Fragment_Folders instance;
    public static JSONObject myDivvyDriveParam;

    public Menu menu;
    public static Switch allTypesSwitch;
    public String folderName = "";


    public static class DosyaYukleTask extends AsyncTask<String, Void, String> {
        public Activity activity;
        public String action;
        public Intent intent;
        public DosyaYukleListener listener;
        public ArrayList<String> filePaths = new ArrayList<>();
        public int filecount = 0;

        public CircularProgress progress;

        public DosyaYukleTask(Activity activity, String action, Intent intent, DosyaYukleListener listener) {
            this.activity = activity;
            this.action = action;
            this.intent = intent;
            this.listener = listener;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... voids) {
            // Three input shapes are handled: a custom multi-pick action carrying URI strings in
            // the "selectedItems" extra, a single URI in getData(), or several URIs in ClipData.
            if (action.equals("android.intent.action.MULTIPLE_PICK")) {
                final ArrayList<String> list = intent.getExtras().getStringArrayList("selectedItems");
                // filecount is the number of items requested, not resolved, so the listener can
                // compare it with filePaths.size() to see how many were dropped.
                filecount = list.size();
                for (int i = 0; i < list.size(); i++) {
                    Uri fileUri = Uri.parse(String.valueOf(list.get(i)));
                    String fileName = null;
                    File tempFile = null;
                    String path = null;
                    // If path resolution throws, fileName stays null and the item is skipped
                    // instead of failing the whole batch.
                    try {
                        path = UriUtils.getPathFromUri(activity, fileUri);
                        // Takes the text after the last "/", e.g. "/storage/emulated/0/a/b.pdf"
                        // gives "b.pdf". With no "/", lastIndexOf gives -1, so the whole path is
                        // kept.
                        fileName = path.substring(path.lastIndexOf("/") + 1);
                        tempFile = new File(path);
                    } catch (Exception e) {
                    }
                    // Only paths that resolved and point to an existing local file are kept.
                    if (fileName != null && tempFile.exists()) {
                        filePaths.add(path);
                    }
                }
            } else if (intent != null) {
                ClipData clipData = intent.getClipData();
                if (clipData == null && intent.getData() != null) {
                    filecount = 1;
                    Uri file = intent.getData();
                    String fileName = null;
                    File tempFile = null;
                    String path = null;
                    try {
                        path = UriUtils.getPathFromUri(activity, file);
                        fileName = path.substring(path.lastIndexOf("/") + 1);
                        tempFile = new File(path);
                    } catch (Exception e) {
                    }
                    if (fileName != null && tempFile.exists()) {
                        filePaths.add(path);
                    }
                } else {
                    filecount = clipData.getItemCount();
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        Uri fileUri = clipData.getItemAt(i).getUri();
                        String fileName = null;
                        File tempFile = null;
                        String path = null;
                        try {
                            path = UriUtils.getPathFromUri(activity, fileUri);
                            fileName = path.substring(path.lastIndexOf("/") + 1);
                            tempFile = new File(path);
                        } catch (Exception e) {
                        }
                        if (fileName != null && tempFile.exists()) {
                            filePaths.add(path);
                        }
                    }

                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the UI thread. The spinner is closed before the listener runs, so the
            // listener can open its own dialogs.
            progress.DismissCircularProgress();
            listener.onFinish(filePaths, filecount);
        }

    }

    public static Switch exifFilterSwitch;
    public static Switch anyDateSwitch;
    public static Switch filterActiveSwitch;
    public static Switch deletedFilterSwitch;
    public static Switch includeImages;
    public static Switch audioSwitch;

    public static Switch currentFolderFilterSwitch;
    public static Switch archivesSwitch;

    /**
     * Deletes all items in selectFolderListModel in one request. permanent is sent as its own
     * field, and recursive is always true.
     */
    public class TopluKlasorDosyaSil extends AsyncTask<Void, String, String> {
        public ArrayList<String> selectedFileIDsArray = new ArrayList<>();
        public ArrayList<String> selectedFolderIDsArray = new ArrayList<>();
        public Boolean recursive = true;
        public Boolean permanent = false;
        public String RequestParams;

        public TopluKlasorDosyaSil(boolean permanent) {
            this.permanent = permanent;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Uses the fragment's shared progress field, so this must not overlap with another
            // task that also replaces it.
            progress = new CircularProgress(fragment_activity);
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(Void... voids) {

            for (int i = 0; i < selectFolderListModel.size(); i++) {
                // Items whose getDosyaTuru() is null or empty are sent as file IDs. Every other
                // item is sent as a folder ID.
                if (selectFolderListModel.get(i).getDosyaTuru() == null || selectFolderListModel.get(i).getDosyaTuru().equals("")) {
                    // Each ID is wrapped in quotes, so the list's toString gives a JSON-style
                    // array, e.g. ["12", "34"]. An empty list gives [].
                    selectedFileIDsArray.add("\"" + selectFolderListModel.get(i).getId() + "\"");
                } else {
                    selectedFolderIDsArray.add("\"" + selectFolderListModel.get(i).getId() + "\"");
                }
            }
            Gson gSon = new Gson();

            clsKlasorPaylasimParametreleri paylasimParametreleri = new clsKlasorPaylasimParametreleri();
            paylasimParametreleri.setPaylasimID("0");
            paylasimParametreleri.setHedefPaylasimID(Functions.getInstance(fragment_activity).newGuid());

            // Fields are joined with "~" and read by position, so their order must match the
            // service. The last field is the literal text "null".
            RequestParams = wholeTicket + "~" + myDivvyDriveParam + "~" + selectedFileIDsArray + "~" + selectedFolderIDsArray + "~" + recursive + "~" + clsEnumsDiller.TR + "~" + permanent + "~" + null;
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getTopluKlasorDosyaSil(), RequestParams);
        }

        @Override
        public void onPostExecute(String s) {
            progress.DismissCircularProgress();
            Boolean bool = false;
            try {
                JSONObject obj = new JSONObject(s);
                // A missing "Sonuc" key or a response that is not JSON leaves bool false, which
                // shows the error message.
                bool = obj.getBoolean("Sonuc");

            } catch (JSONException e) {
            }
            if (bool) {
                sneaker.success(fragment_activity.getString(R.string.congratulations), fragment_activity.getString(R.string.delete_file_folder_succes));
                // On success the listing is reloaded and selection mode is closed, because the
                // deleted items are no longer valid.
                getFilesFolders();
                actionMode.finish();
            } else {
                sneaker.error("Seçili dosya ve klasör silinemez");
            }
            super.onPostExecute(s);
        }
    }

    public class Call_Add_Folder extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String[] objects) {

            // The request is skipped when the name is empty or is still the placeholder text from
            // the edit field.
            if (folderName.length() > 0 && !folderName.equals(fragment_activity.getString(R.string.folder_name_edit))) {
                String request = move_folder_params + "~" + selectedFolderID + "~" + folderName;
                WebRequest obj_WebRequest = WebRequest.getInstance();
                obj_WebRequest.makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorEkle_url(), request);
            }

            // Always returns "", whether or not the service was called.
            return "";
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                sneaker.success(fragment_activity.getString(R.string.congratulations), fragment_activity.getString(R.string.create_folder_success));
                getFilesFolders();
            } catch (Exception e) {
                Log.i("", e.toString());
            }
        }
    }

    public class LinkMailAtTask extends AsyncTask<String, Void, String> {
        public String linkMail;
        public String fileId;
        public String linkId;

        public LinkMailAtTask(String linkMail, String fileId, String linkId) {
            this.linkMail = linkMail;
            this.fileId = fileId;
            this.linkId = linkId;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Functions.getInstance(fragment_activity).HideKeyboard();
            throw null;
        }

        @Override
        public String doInBackground(String[] objects) {
            // Request layout: ticket, user parameter, link ID, file ID, then mail address,
            // separated by "~".
            String requestParams = wholeTicket + "~" + myDivvyDriveParam + "~" + linkId + "~" + fileId + "~" + linkMail;
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaIndirmeLinkiMailAt_url(), requestParams);
            return result;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            Functions.getInstance(fragment_activity).HideKeyboard();
            // The service reports success as the plain body "true". Any other body counts as
            // failure.
            boolean result = s.equals("true");
            if (result) {
                sneaker.success(fragment_activity.getString(R.string.upload_request_mail_success));
            } else {
                sneaker.error(fragment_activity.getString(R.string.upload_request_mail_error));

            }
            throw null;
        }
    }


    public class OrtakKlasorEkle extends AsyncTask<String, Void, String> {
        public String param;

        public OrtakKlasorEkle(String param) {
            this.param = param;
        }

        @Override
        public String doInBackground(String[] objects) {

            // When the name is empty or still the placeholder, doInBackground returns "". Parsing
            // "" then fails, so the not-authorized error is shown.
            if (folderName.length() > 0 && !folderName.equals(fragment_activity.getString(R.string.folder_name_edit))) {
                StringBuilder builder = new StringBuilder();
                RequestPrefix.appendPrefix(fragment_activity, builder, "~");
                String request = builder.append(Ticket.getKlncAd(fragment_activity)).append("~")
                        .append(Ticket.getKrmRef(fragment_activity)).append("~")
                        .append(folderName).append("~")
                        .append(CommonFeaturesController.getSchema_param()).append("~")
                        .append(Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT)).append("~").append(param)
                        .toString();
                WebRequest obj_WebRequest = WebRequest.getInstance();
                return obj_WebRequest.makeWebServiceCall(ServiceUrls.getInstance().getGrupOlusturKullaniciyiEkle(), request);
            }

            return "";
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            boolean result = false;
            try {
                JSONObject object = new JSONObject(s);
                result = object.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (result) {
                try {
                    sneaker.success(fragment_activity.getString(R.string.congratulations), fragment_activity.getString(R.string.create_folder_success));
                    getFilesFolders();
                } catch (Exception e) {
                    Log.i("", e.toString());
                }
            }else {
                sneaker.error(fragment_activity.getString(R.string.error), fragment_activity.getString(R.string.not_authorized));

            }

        }
    }


    public class KlasoruGorebilenKullanicilarTask extends AsyncTask<String, Void, String> {

        public List<clsKendiGrupKullaniLdapNesneGetir> selectUserGroupsList;
        public Dialog dialog;

        public KlasoruGorebilenKullanicilarTask(Dialog dialog, List<clsKendiGrupKullaniLdapNesneGetir> selectUserGroupsList) {
            this.selectUserGroupsList = selectUserGroupsList;
            this.dialog = dialog;
        }

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(fragment_activity);
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String[] objects) {
            StringBuilder builder = new StringBuilder();
            RequestPrefix.appendPrefix(fragment_activity, builder, "~");
            // The request is the shared prefix followed only by the current folder's ID, so
            // currentFolder must be set before this task runs.
            String request = builder.append(currentFolder.getId()).toString();
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasoruGorebilenKullaniciListesiGetir(), request);
            return result;
        }

        @Override
        public void onPostExecute(String s) {
            // An empty response leaves the dialog's user list unchanged.
            if (!s.equals("")) {
                ArrayList<KlasoreErisebilenKullanicilar> klasoreErisebilenKullanicilars = ConvertTypes.getInstance().ParseJsonKlasoreErisebilenKullanicilar(s);
                setKlasoreErisebilenKullanicilar(dialog, klasoreErisebilenKullanicilars, selectUserGroupsList);
            }
            // The spinner is dismissed only if it is still showing, so it is not dismissed twice.
            if (progress.isShowing())
                progress.DismissCircularProgress();
        }
    }


    public class KlasorDosyaSayilariniGetir extends AsyncTask<String, Void, String> {

        public File_Folder folder;

        public KlasorDosyaSayilariniGetir(File_Folder folder) {
            this.folder = folder;

        }

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String[] objects) {

            StringBuilder builder = new StringBuilder();
            RequestPrefix.appendPrefix(fragment_activity, builder, "~");
            StringBuilder paramsBuilder = builder.append(Ticket.getKlncId(fragment_activity))
                    .append("~").append(folder.getId()).append("~");
            // The request is the shared prefix, user ID, folder ID, then the device language added
            // by LanguageParam.
            String requestParams = LanguageParam.appendAndBuild(Locale.getDefault().getLanguage(), Locale.ROOT, paramsBuilder);
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorDosyaSayilariniGetir(), requestParams);
            return result;
        }

        @Override
        public void onPostExecute(String s) {
            // Results are written to fragment fields, not returned. A null or empty response keeps
            // the previous values.
            if (s != null && !s.equals("")) {
                try {
                    JSONObject object = new JSONObject(s);
                    // Fields are assigned in order. If parsing fails partway, fileSize may be
                    // updated while fileCount and folderCount keep older values.
                    fileSize = object.getLong("DosyaBoyutu");
                    formattedSize = Functions.getInstance(getActivity()).getStringSizeLengthFile(fileSize);
                    fileCount = object.getString("DosyaSayisi");
                    folderCount = object.getString("KlasorSayisi");

                } catch (JSONException e) {
                }
            }
            progress.DismissCircularProgress();
        }
    }

    /**
     * Has its own progress field, separate from the fragment's shared one.
     */
    public class AdvancedSearchTask extends AsyncTask {
        public String RequestParams;
        public boolean includeFiles;
        public boolean includeFolders;
        public String arama_id = UUID.randomUUID().toString();
        public String folderScope = "0";
        public CircularProgress progress;

        /**
         * The constructor runs on the calling thread and builds the request immediately. Switch
         * states are read at construction time, not when the task executes.
         */
        public AdvancedSearchTask(final CharSequence s) {
            MainActivity.toolbar_title.setText(fragment_activity.getString(R.string.search_results));

            // The scope starts as "0" and becomes the current folder's ID only when the
            // current-folder switch is on and a folder is open.
            if (currentFolderFilterSwitch.isChecked()) {
                if (currentFolder != null) {
                    folderScope = currentFolder.getId();
                }
            }

            // With fewer than two entries on the directory stack, the scope is always
            // ozelKlasorId, even if the current-folder switch is on.
            if (current_dir_name_stack.size() < 2) {
                folderScope = ozelKlasorId;

            }
            if (fragment_activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
            {
                // The 16 "~"-separated fields are positional. Positions 10, 13 and 14 are always
                // sent as false.
                RequestParams = wholeTicket + "~" + kullaniciId + "~" + s + "~" + allTypesSwitch.isChecked() + "~" + anyDateSwitch.isChecked() + "~" + filterActiveSwitch.isChecked() + "~" + deletedFilterSwitch.isChecked() + "~" + includeImages.isChecked() + "~" + audioSwitch.isChecked() + "~" + false + "~" + folderScope + "~" + arama_id + "~" + false + "~" + false + "~" + exifFilterSwitch.isChecked() + "~" + archivesSwitch.isChecked();
            } else {
                RequestParams = wholeTicket + "~" + kullaniciId + "~" + s + "~" + allTypesSwitch.isChecked() + "~" + anyDateSwitch.isChecked() + "~" + filterActiveSwitch.isChecked() + "~" + deletedFilterSwitch.isChecked() + "~" + includeImages.isChecked() + "~" + audioSwitch.isChecked() + "~" + false + "~" + folderScope + "~" + arama_id + "~" + false + "~" + false + "~" + exifFilterSwitch.isChecked() + "~" + archivesSwitch.isChecked();
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getGelismisArama(), RequestParams);

            // Viewed is replaced off the UI thread. The adapter only receives it in onPostExecute.
            Viewed = ConvertTypes.getInstance().ParseJsonForGelismisArama(getActivity(), result, arama_id, includeFiles, includeFolders, "Fragment_Folders", instance);
            return "";
        }

        @Override
        public void onPostExecute(Object o) {
            // doInBackground always returns a String, so this cast holds.
            super.onPostExecute((String) o);
            searchView.clearFocus();
            icerikKontrol();

            // arama_id is a new random UUID for each search. It is passed to both the parser and
            // the adapter to tie results to this search.
            folderListAdapter.dataChanged(Viewed, arama_id);
            // The adapter is set again because another view of the list may have replaced it.
            recyclerView.setAdapter(folderListAdapter);
            progress.DismissCircularProgress();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(fragment_activity);
            progress.ShowCircularProgress();
            // The shared result lists are cleared before the request, so old results are not shown
            // while the search runs.
            Viewed = new ArrayList<>();
            ViewedFiles = new ArrayList<>();
            ViewedImageFiles = new ArrayList<>();
            // includeFiles and includeFolders are taken from allTypesSwitch and anyDateSwitch at
            // this point, after the request was already built in the constructor.
            this.includeFiles = (boolean) allTypesSwitch.isChecked();
            this.includeFolders = (boolean) anyDateSwitch.isChecked();

        }
    }

    /**
     * Called on the UI thread once resolution ends. selectedFileCount is the number of items
     * requested and can be larger than selectedFiles.size().
     */
    public interface DosyaYukleListener {
        void onFinish(ArrayList<String> selectedFiles, int selectedFileCount);
    }
}
