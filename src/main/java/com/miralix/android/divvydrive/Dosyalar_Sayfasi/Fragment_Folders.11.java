package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Arsiv.model.clsArsivAcilirListeSecenekleri;
import com.miralix.android.divvydrive.Arsiv.model.clsArsivAramaKriterleri;
import com.miralix.android.divvydrive.Arsiv.model.clsArsivEtiketleri;
import com.miralix.android.divvydrive.Arsiv.model.clsArsivGruplari;
import com.miralix.android.divvydrive.Arsiv.model.paramArsivAlanlariUzerindenDosyaAra;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.paramKullaniciGrupSil;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Tahta.model.cls.clsLDAPNesneleri;
import com.miralix.android.divvydrive.Tahta.model.enums.clsEnumsLDAPNesneTipleri;
import com.miralix.android.divvydrive.Tahta.model.param.paramLDAPNesneleriListesiGetir;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import d8.FolderParamAppender;

import y7.GsonFactory;
import y7.LocaleParamBuilder;
import z7.ActivityParamAppender;

/**
 * All tasks share this one field. Each task assigns a new instance before it runs and dismisses
 * whatever the field holds when it finishes, so tasks that overlap act on the latest spinner.
 */
@SuppressLint("ValidFragment")
public class Fragment_Folders extends Fragment {
    //region class

    public List<clsArsivAcilirListeSecenekleri> arsivListesi = new ArrayList<>();
    public List<clsArsivEtiketleri> archiveLabels = new ArrayList<>();
    public List<clsArsivGruplari> archiveGroups2;
    public static KlasorListesiAdapter_2 folderListAdapter;
    public Activity fragment_activity;
    public SearchView searchView;
    public File_Folder currentFolder;
    public CircularProgress progress;
    /**
     * Static and null until a successful version change sets it to true.
     */
    public static Boolean refreshPending;
    public static RecyclerView recyclerView;
    /**
     * Static and shared by every instance. The archive search fills it on a background thread and
     * reads it back on the UI thread.
     */
    public static ArrayList<File_Folder> Viewed;
    public Sneaker sneaker;

    //endregion

    //region AsyncTasks

    public class KlasorArsivGrubuGuncelle extends AsyncTask<String, Void, String> {

        public Activity activity;
        public String folderId;
        public String groupId;
        public Dialog dialog;

        public KlasorArsivGrubuGuncelle(Activity activity, String folderId, String groupId, Dialog dialog) {
            this.activity = activity;
            this.folderId = folderId;
            this.groupId = groupId;
            this.dialog = dialog;
        }

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {

            // The fields are positional and joined with "~", so their order must match what the
            // service expects.
            String param = Ticket.getWholeTicket(getActivity()) + "~" +
                    folderId + "~" +
                    groupId + "~" +
                    clsEnumsDiller.TR;


            String Response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorArsivGrubuGuncelle(), param);

            return Response;
        }

        @Override
        public void onPostExecute(String response) {
            progress.DismissCircularProgress();

            boolean sonuc = false;
            // On an empty response the dialog stays open and no message is shown. If the JSON
            // cannot be parsed, or "Sonuc" is missing, sonuc stays false and the error message is
            // shown.
            if (!response.equals("")) {
                try {
                    JSONObject jsn = new JSONObject(response);
                    sonuc = jsn.getBoolean("Sonuc");
                } catch (Exception e) {
                }
                dialog.dismiss();

                if (sonuc) {
                    sneaker.success(fragment_activity.getString(R.string.archive_add_success));
                } else {
                    sneaker.error(fragment_activity.getString(R.string.not_success));
                }

            }


            super.onPostExecute(response);
        }
    }

    /**
     * Loads the label definitions of one archive group. The result is stored in archiveLabels as
     * well as returned.
     */
    public class ArsivGrubuElemanlariniGetir extends AsyncTask<String, Void, List<clsArsivEtiketleri>> {
        public Activity activity;
        public String groupId;

        public ArsivGrubuElemanlariniGetir(Activity activity, String groupId) {
            this.activity = activity;
            this.groupId = groupId;
        }

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        public List<clsArsivEtiketleri> doInBackground(String... Params) {
            String param = Ticket.getWholeTicket(getActivity()) + "~" + groupId;
            List<clsArsivEtiketleri> lst = new ArrayList<>();
            String Response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getArsivGrubuElemanlariniGetir(), param);
            Type collectionType = new TypeToken<List<clsArsivEtiketleri>>() {
            }.getType();
            Gson gson = new Gson();
            lst = (List<clsArsivEtiketleri>) gson.fromJson(Response, collectionType);
            // This assignment runs on the background thread, before onPostExecute.
            archiveLabels = lst;
            return lst;
        }

        @Override
        public void onPostExecute(List<clsArsivEtiketleri> list) {
            progress.DismissCircularProgress();
            super.onPostExecute(list);

        }
    }

    /**
     * Loads the lookup options of an archive group into arsivListesi. No spinner is shown, and the
     * activity argument is not kept.
     */
    public class ArsivLookUpReferansListesiGetir extends AsyncTask<String, Void, List<clsArsivAcilirListeSecenekleri>> {

        public String groupId;

        public ArsivLookUpReferansListesiGetir(Activity activity, String groupId) {
            this.groupId = groupId;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<clsArsivAcilirListeSecenekleri> doInBackground(String... params) {

            String param = Ticket.getWholeTicket(getActivity()) + "~" + groupId + "~" + clsEnumsDiller.TR;


            List<clsArsivAcilirListeSecenekleri> lst = new ArrayList<>();
            String Response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getArsivLookUpReferansListesiGetir(), param);
            Type collectionType = new TypeToken<List<clsArsivAcilirListeSecenekleri>>() {
            }.getType();
            Gson gson = new Gson();
            lst = (List<clsArsivAcilirListeSecenekleri>) gson.fromJson(Response, collectionType);
            arsivListesi = lst;
            return lst;
        }

        @Override
        public void onPostExecute(List<clsArsivAcilirListeSecenekleri> list) {
            super.onPostExecute(list);
        }
    }

    /**
     * Runs an archive-field search and shows the result in the shared recycler view.
     */
    public class ArsivAlanlariUzerindenDosyaAra extends AsyncTask<String, Void, String> {
        public String groupId;
        public Dialog dialog;
        public List<clsArsivAramaKriterleri> criteria;
        public String sessionId, requestJson;
        public paramArsivAlanlariUzerindenDosyaAra param;

        public ArsivAlanlariUzerindenDosyaAra(String groupId, List<clsArsivAramaKriterleri> criteria, Dialog dialog) {
            this.groupId = groupId;
            this.dialog = dialog;
            this.criteria = criteria;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // A fresh session id for each search. The same id goes to the parser and to the
            // adapter, which ties the result list to this search.
            sessionId = UUID.randomUUID().toString();
            Gson gson = new Gson();
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
            param = new paramArsivAlanlariUzerindenDosyaAra();
            param.setArsivAramaKritlerleri(criteria);
            param.setArsivGrupID(groupId);
            param.setDil(clsEnumsDiller.TR);
            // Built on the UI thread because it reads the ticket and user id from the activity.
            // The user id must be numeric text, or parseInt throws.
            param.setKullaniciId(Integer.parseInt(Ticket.getKlncId(fragment_activity)));
            param.setTicket(new clsTicket(Ticket.getWholeTicket(fragment_activity)));
            param.setSessionID(sessionId);
            requestJson = gson.toJson(param);
        }

        @Override
        public String doInBackground(String... params) {
            // The request JSON is passed to the URL builder and the body is empty. This differs
            // from the "~" string requests in the other tasks.
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getArsivAlanlariUzerindenDosyaAra(requestJson), "");
            // Writes the static list here. onPostExecute then hands it to the adapter.
            Viewed = ConvertTypes.getInstance().ParseJsonForArchiveSearch(getActivity(), result, "Fragment_Folders", param.getSessionID());
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            searchView.clearFocus();
            icerikKontrol();
            folderListAdapter.dataChanged(Viewed, sessionId);
            recyclerView.setAdapter(folderListAdapter);
            progress.DismissCircularProgress();
        }
    }

    /**
     * Fetches the LDAP groups that belong to the current user, then opens the share dialog for
     * groupId.
     */
    public class KullaniciGruplariGetir extends AsyncTask<String, Void, List<clsLDAPNesneleri>> {
        public paramLDAPNesneleriListesiGetir ldapParam;
        public Gson gson;
        public String groupId;

        public KullaniciGruplariGetir(String groupId) {
            this.groupId = groupId;
        }

        @Override
        public void onPreExecute() {
            // The spinner is created and handed to GsonFactory but never shown. It is still
            // dismissed afterwards.
            progress = new CircularProgress(getActivity());
            gson = GsonFactory.create(progress);
            ldapParam = new paramLDAPNesneleriListesiGetir(fragment_activity);
            ldapParam.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
            ldapParam.setKullaniciRef(Ticket.getKlncId(fragment_activity));
            ldapParam.setDil(clsEnumsDiller.TR);
            ldapParam.setKurumId(Ticket.getKrmRef(fragment_activity));
            ldapParam.setLDAPNesneTip(clsEnumsLDAPNesneTipleri.KullaniciyaAitGrup);
        }

        @Override
        public List<clsLDAPNesneleri> doInBackground(String... params) {
            String param = gson.toJson(ldapParam);
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getLDAPNesneleriListesiGetir(param), "");
            List<clsLDAPNesneleri> lst = new ArrayList<clsLDAPNesneleri>();
            Gson gson = new Gson();
            Type collectionType = new TypeToken<List<clsLDAPNesneleri>>() {
            }.getType();
            lst = (List<clsLDAPNesneleri>) gson.fromJson(result, collectionType);
            return lst;
        }

        @Override
        public void onPostExecute(List<clsLDAPNesneleri> lst) {
            super.onPostExecute(lst);
            progress.DismissCircularProgress();
            // groupId is not used in the request and is passed straight through to the dialog.
            OpenShareUsersGroupDialog(lst, groupId);
        }
    }

    /**
     * Adds a user or group to the group groupId. The activity params come first, then groupId,
     * userRef, groupRef and the language, all joined by "~".
     */
    public class KullaniciGrupEkle extends AsyncTask<String, Void, String> {
        public String userRef;
        public String groupRef;
        public String groupId;

        public KullaniciGrupEkle(String userRef, String groupRef, String groupId) {
            this.userRef = userRef;
            this.groupRef = groupRef;
            this.groupId = groupId;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(fragment_activity);
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... params) {
            StringBuilder param = new StringBuilder();
            ActivityParamAppender.append(fragment_activity, param, "~");
            param.append(groupId);
            param.append("~");
            param.append(userRef);
            param.append("~");
            param.append(groupRef);
            param.append("~");
            param.append(clsEnumsDiller.TR);

            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciGrupEkle(), param.toString());

            return result;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            progress.DismissCircularProgress();
            boolean result = false;
            try {
                JSONObject jsonObject = new JSONObject(s);
                result = jsonObject.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (result)
                sneaker.success(fragment_activity.getString(R.string.success));
            else
                sneaker.warning(fragment_activity.getString(R.string.error));

        }
    }

    /**
     * Loads the archive group list. A mode of 0 or -1 hides the spinner. A mode of -1, or silent
     * set to true, drops the result without touching archiveGroups2 or the layout.
     */
    public class ArsivGruplariListesiGetir extends AsyncTask<String, Void, List<clsArsivGruplari>> {
        public Activity activity;
        public int mode;
        public Boolean silent;

        public ArsivGruplariListesiGetir(Activity activity, Boolean silent, int mode) {
            this.activity = activity;
            this.mode = mode;
            this.silent = silent;
        }

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(activity);
            if ((mode != 0) && (mode != -1))
                progress.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        public List<clsArsivGruplari> doInBackground(String... Params) {
            String param = Ticket.getWholeTicket(getActivity()) + "~" + clsEnumsDiller.TR;
            List<clsArsivGruplari> lst = new ArrayList<>();
            String Response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getArsivGruplariListesiGetir(), param);
            Type collectionType = new TypeToken<List<clsArsivGruplari>>() {
            }.getType();
            Gson gson = new Gson();
            lst = (List<clsArsivGruplari>) gson.fromJson(Response, collectionType);
            return lst;
        }

        @Override
        public void onPostExecute(List<clsArsivGruplari> list) {
            super.onPostExecute(list);
            // Dismisses only if a spinner is up, since modes 0 and -1 never show one.
            if (progress.isShowing())
                progress.DismissCircularProgress();
            if (!silent && (mode != -1)){
                archiveGroups2 = list;
                // A non-empty list builds the layout for currentFolder in the given mode. An empty
                // list only shows a warning.
                if (list.size() > 0)
                    LayoutOlustur(currentFolder.getId(), getLayoutInflater(), mode);
                else sneaker.warning(fragment_activity.getString(R.string.archive_group_not_added));
            }
        }
    }

    /**
     * Loads the archive labels already attached to one file. The list is returned to the caller
     * and not stored.
     */
    public class DosyaninArsivGrubuElemanlariniGetir extends AsyncTask<String, Void, List<clsArsivEtiketleri>> {

        public Activity activity;
        public String fileId;

        public DosyaninArsivGrubuElemanlariniGetir(Activity activity, String fileId) {
            this.activity = activity;
            this.fileId = fileId;
        }

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(activity);
            progress.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        public List<clsArsivEtiketleri> doInBackground(String... Params) {
            String param = Ticket.getWholeTicket(getActivity()) + "~" + fileId;
            List<clsArsivEtiketleri> lst = new ArrayList<>();
            String Response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaninArsivGrubuElemanlariniGetir(), param);
            Type collectionType = new TypeToken<List<clsArsivEtiketleri>>() {
            }.getType();
            Gson gson = new Gson();
            lst = (List<clsArsivEtiketleri>) gson.fromJson(Response, collectionType);
            return lst;
        }

        @Override
        public void onPostExecute(List<clsArsivEtiketleri> list) {

            progress.DismissCircularProgress();
            super.onPostExecute(list);

        }
    }

    /**
     * Saves the labels of one file. The tags are sent as JSON inside a "~" separated request.
     */
    public class DosyaninArsivGrubuElemanlariniKaydet extends AsyncTask<String, Void, String> {
        public Activity activity;
        public List<clsArsivEtiketleri> tags = new ArrayList<>();
        public String tagsJson;
        public String fileId;
        public Dialog dialog;

        public DosyaninArsivGrubuElemanlariniKaydet(Activity activity, String fileId, List<clsArsivEtiketleri> tags, Dialog dialog) {
            this.activity = activity;
            this.tags = tags;
            this.fileId = fileId;
            this.dialog = dialog;
        }

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(activity);
            // Serialised on the UI thread before the request runs. A later change to the tags list
            // does not alter what is sent.
            tagsJson = GsonFactory.create(progress).toJson(tags);
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... Params) {

            String param = Ticket.getWholeTicket(getActivity()) + "~" + fileId +
                    "~" + tagsJson +
                    "~" + clsEnumsDiller.TR;
            String Response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaninArsivGrubuElemanlariniKaydet(), param);
            return Response;
        }

        @Override
        public void onPostExecute(String response) {
            progress.DismissCircularProgress();
            // The dialog closes whatever the outcome, and only the message tells success from
            // failure.
            dialog.dismiss();
            super.onPostExecute(response);
            boolean sonuc = false;
            try {
                JSONObject jsn = new JSONObject(response);
                sonuc = jsn.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (sonuc) {
                sneaker.success(fragment_activity.getString(R.string.archive_tag_attach_file_success));
            } else
                sneaker.error(fragment_activity.getString(R.string.error));
        }

    }

    /**
     * Makes the selected version current for currentFolder. The activity params come first, then
     * the folder params, the user id and the schema, each followed by "~". The language is added
     * last.
     */
    public class SonVersiyonYap extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... strings) {
            StringBuilder param = new StringBuilder();
            ActivityParamAppender.append(fragment_activity, param, "~");
            FolderParamAppender.append(currentFolder, param, "~");
            param.append(Ticket.getKlncId(fragment_activity));
            param.append("~");
            param.append(CommonFeaturesController.getSchema_param());
            param.append("~");
            // Adds the device language to the request, with Locale.ROOT passed as well.
            String request = LocaleParamBuilder.build(Locale.getDefault().getLanguage(), Locale.ROOT, param);
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaninSonVersiyonuYap(), request);
            return result;
        }

        @Override
        public void onPostExecute(String string) {
            progress.DismissCircularProgress();
            boolean sonuc = false;
            try {
                JSONObject jsn = new JSONObject(string);
                sonuc = jsn.getBoolean("Sonuc");
                // Hidden only once "Sonuc" has been read, so a response that does not parse leaves
                // the button visible.
                MainActivity.fab.hide();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (sonuc) {
                sneaker.success(fragment_activity.getString(R.string.success));
                // Set only on success. It is the only place shown that sets the flag.
                refreshPending = true;
            } else
                sneaker.error(fragment_activity.getString(R.string.failure_error));

            super.onPostExecute(string);
        }
    }

    /**
     * Deletes the user group groupId. The request JSON goes to the URL builder and the body is
     * empty.
     */
    public class KullaniciGrupSil extends AsyncTask<String, Void, String> {
        public String groupId;
        public Dialog dialog;
        public Gson gson;
        /**
         * Created once per task instance and filled just before the request.
         */
        public paramKullaniciGrupSil param = new paramKullaniciGrupSil();

        public KullaniciGrupSil(String groupId, Dialog dialog) {
            this.groupId = groupId;
            this.dialog = dialog;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(fragment_activity);
            gson = GsonFactory.create(progress);
            param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
            param.setDil(clsEnumsDiller.TR);
            param.setId(groupId);
        }

        @Override
        public String doInBackground(String... strings) {
            String json = gson.toJson(param);
            String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciGrupSil(json), "");
            return response;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            progress.DismissCircularProgress();
            boolean result = false;
            try {
                JSONObject jsonObject = new JSONObject(s);
                result = jsonObject.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (result) {
                sneaker.success(fragment_activity.getString(R.string.success));
                // The dialog closes only on success, so on failure it stays open and the user can
                // try again.
                dialog.dismiss();
            } else
                sneaker.error(fragment_activity.getString(R.string.error));
        }
    }

    //endregion
}
