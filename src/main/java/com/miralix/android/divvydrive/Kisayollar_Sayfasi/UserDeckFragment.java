/*
 * Lists the user's shortcut folders, opens a chosen shortcut in a folder fragment, deletes
 * shortcuts, filters them by a toolbar query and reloads them on pull-to-refresh. GetUserDeck
 * fetches and sorts the shortcuts into the static folder_list, which getData, filter,
 * Shortcut_Delete and the adapter all read; a non-null search_list takes its place as the shown
 * list. A second path, GetClickedDir driven by dir_id_stack and UpdateListviewToPrev, loads one
 * folder's subfolders and files into file_folder_list with letter headers.
 * Call_Download_Service_And_Open_File downloads clicked_file into the download folder, reports
 * progress in the dialog built in onCreate, then opens the file. Much of the state is static and
 * shared with MainActivity's toolbar, so onCreate and onCreateView must run before any task
 * reports back.
 */
package com.miralix.android.divvydrive.Kisayollar_Sayfasi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KlasorYetkileri;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.RootFragment1;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;

import collation.CollatorFactory;

import files.FileIdAppender;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Stack;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDeckFragment extends Fragment {
    /**
     * Folder reference of the folder being shown. The item click and UpdateListviewToPrev set it,
     * the refresh handler reads it, and GetClickedDir fetches nothing while it equals -1.
     */
    public static int currentFolderRef;
    public RecyclerView userDeckRecycler;
    /**
     * Subfolders and files of the opened folder. GetClickedDir fills it on its background thread,
     * then sorts it and adds headers on the UI thread.
     */
    public ArrayList<File_Folder> file_folder_list;
    public ImageView logoImage;
    /**
     * File that the download and open path works on. It must be set before
     * Call_Download_Service_And_Open_File, because the file name, ID and byte size all come from
     * it.
     */
    public File_Folder clicked_file;
    public static String user_id_param;
    public static String ticket_param;
    /**
     * Shortcuts from the last GetUserDeck run. Each run clears and refills it, and Shortcut_Delete
     * removes entries by index.
     */
    public static ArrayList<UserDeckFolder> folder_list;
    /**
     * Navigation stack with -1 at the bottom for the shortcut root. UpdateListviewToPrev pops it
     * to decide what to reload.
     */
    public static Stack<Integer> dir_id_stack;
    public View rootView;
    public static RecyclerView userDeckListView;
    public static Activity hostActivity;
    public static Context appContext;

    public static UserDeckListAdapter udla_adapter;
    public SearchView searchView;
    /**
     * One progress dialog shared by every download. onCreate builds it with its bar, percent text
     * and cancel text.
     */
    public static Dialog p_progress_dialog;
    public static ProgressBar p_pb;
    public static TextView p_pb_textview;
    public File doc_file;
    public static TextView p_cancel;
    /**
     * Last whole-number percent given to UpdateProgress. The posted text update reads it later on
     * the UI thread.
     */
    public int progressPercent = 0;
    /**
     * Set by the dialog's cancel text and checked once per chunk in the download read loop.
     */
    public boolean downloadCancelled = false;
    /**
     * Filtered shortcuts from the last submitted query. When it is null, getData falls back to the
     * full folder_list.
     */
    public static ArrayList<UserDeckFolder> search_list;
    /**
     * True while the shortcut root is shown, false after a folder is opened. The pull-to-refresh
     * handler uses it to choose which task to rerun.
     */
    public static boolean is_root_deck = true;
    public static UserDeckFragment instance = null;
    public Drawable appLogo;

    public UserDeckFragment() {
        new Paint();
    }

    /**
     * Lazily creates one shared instance on the first call. Later calls return that same object.
     */
    public static UserDeckFragment getInstance() {
        if (instance == null)
            instance = new UserDeckFragment();
        return instance;
    }

    /**
     * Stores context, activity, ticket and user ID in statics, because the AsyncTasks read them.
     * Builds the download dialog as non-cancelable, so back or an outside tap does not close it;
     * only the cancel text and the task callbacks hide it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        appContext = getContext();
        hostActivity = getActivity();
        ticket_param = Ticket.getWholeTicket(getActivity());
        user_id_param = Ticket.getKlncId(getActivity());

        p_progress_dialog = new Dialog(getContext());
        p_progress_dialog.setCancelable(false);
        p_progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        p_progress_dialog.setContentView(R.layout.upload_progress_layout);
        WindowManager.LayoutParams
                wmlp = p_progress_dialog.getWindow().getAttributes();

        // The gravity is set on the window's own attribute object, which centres the dialog.
        wmlp.gravity = Gravity.CENTER;
        p_pb = (ProgressBar) p_progress_dialog.findViewById(R.id.upload_progress_id);
        p_pb_textview = (TextView) p_progress_dialog.findViewById(R.id.progress_tv);
        p_cancel = (TextView) p_progress_dialog.findViewById(R.id.cancel_upload_tv);
        ImageView temp_search_icon = (ImageView) getActivity().findViewById(R.id.shortcut_detail_action);


    }

    /**
     * Hides the shared top menu items first, then inflates this screen's default action bar menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Order matters here. searchForToolbar assigns searchView before its close button is looked up
     * further down, and itemClickListener is created before onViewCreated starts GetUserDeck,
     * whose adapter receives it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_deck, container, false);

        logoImage = (ImageView) rootView.findViewById(R.id.logo_empty_wall);
        searchForToolbar();
        itemClickListener = new UserDeckListAdapter.CustomItemClickListener() {
            // Opens the tapped shortcut's folder in a RootFragment1. The mode is "Ortak" when
            // Fragment_Folders.menuSecim equals "Ortak" and "Duvar" otherwise, and the bottom
            // navigation check moves from shortcuts to the wall item.
            @Override
            public void itemClickListener(int position) {
                MainActivity.id = (R.id.nav_duvarim);
                // The position indexes the adapter's current list, which can be the filtered
                // search_list rather than folder_list.
                UserDeckFolder temp_data = udla_adapter.folders.get(position);
                FragmentTransaction ft;
                // Open Desired View
                ft = getActivity().getSupportFragmentManager().beginTransaction();
                RootFragment1 yeniFragment;
                currentFolderRef = temp_data.getKlasorSemaRef();
                if (Fragment_Folders.menuSecim.equals("Ortak")) {
                    yeniFragment = new RootFragment1("Ortak",true,currentFolderRef, temp_data.getKisaYolAdi());
                }
                else {
                    yeniFragment = new RootFragment1("Duvar",true,currentFolderRef, temp_data.getKisaYolAdi());
                }
                MainActivity.bottomNavigationView.getMenu().findItem(R.id.kisayollar).setChecked(false);
                MainActivity.bottomNavigationView.getMenu().findItem(R.id.duvarim).setChecked(true);
                ft.replace(R.id.content_frame, yeniFragment);
                ft.commit();
            }
            // indexOf maps the adapter entry back to its index in folder_list. Shortcut_Delete
            // later removes the entry at that index.
            @Override
            public void detailClickListener(int position) {
                UserDeckFolder clicked = udla_adapter.folders.get(position);
                new Shortcut_Delete(clicked.getID(),folder_list.indexOf(clicked)).execute();
            }
        };
        PackageManager pm = getActivity().getPackageManager();
        Resources resources = null;
        // The logo is loaded from this app's own resources. If it cannot be read, appLogo stays null and the logo view below is cleared.
        try {
            resources = pm.getResourcesForApplication(getActivity().getPackageName());
            int logoId = resources.getIdentifier(getString(R.string.app_logo), "drawable", getActivity().getPackageName());
            appLogo = resources.getDrawable(logoId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // One specific kurum_id value hides the logo and shows the alternate empty-state view.
        // Every other value shows the loaded logo with left padding.
        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
            logoImage.setVisibility(View.GONE);
            rootView.findViewById(R.id.logo_empty_dk).setVisibility(View.VISIBLE);
        }else {
            logoImage.setPadding(55,0,0,0);
            logoImage.setImageDrawable(appLogo);
        }

        // The refresh listener reads userDeckRecycler only when a swipe happens, so it can be
        // attached before that field is assigned on the next line.
        SwipeRefreshListview(rootView, inflater);
        userDeckRecycler = (RecyclerView) rootView.findViewById(R.id.user_deck_list);
        // A View holds one click listener. Setting this one replaces the listener searchForToolbar
        // put on the same button, and it also restores the toolbar icons and title.
        ImageView closeBtn = searchView.findViewById(R.id.search_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainActivity.icon_relative.setVisibility(View.VISIBLE);
                MainActivity.only_search_releative.setVisibility(View.GONE);
                MainActivity.toolbar_close_icon.setVisibility(View.GONE);
                MainActivity.setToolbar(getString(R.string.shorcuts));
                MainActivity.toolbar_searchview.setQuery("", true);
                Functions.getInstance(getActivity()).HideKeyboard();
                search_list = null;
                // search_list was just cleared, so getData returns the full folder_list for the
                // new adapter.
                udla_adapter = new UserDeckListAdapter(hostActivity, getData(), null, itemClickListener);
                udla_adapter.notifyDataSetChanged();
                userDeckRecycler.setAdapter(udla_adapter);



            }
        });
        // The toolbar search icon swaps the icon row for the search-only row. It also hooks the
        // close icon so that closing restores the row, the title and an empty query.
        MainActivity.toolbar_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.toolbar_filter.setVisibility(View.GONE);
                MainActivity.icon_relative.setVisibility(View.GONE);
                MainActivity.only_search_releative.setVisibility(View.VISIBLE);
                MainActivity.archive_search_icon.setVisibility(View.GONE);

                MainActivity.toolbar_close_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.icon_relative.setVisibility(View.VISIBLE);
                        MainActivity.only_search_releative.setVisibility(View.GONE);
                        MainActivity.toolbar_close_icon.setVisibility(View.GONE);
                        MainActivity.setToolbar(getString(R.string.shorcuts));
                        MainActivity.toolbar_searchview.setQuery("", true);
                        Functions.getInstance(getActivity()).HideKeyboard();

                    }
                });
            }
        });
        // The floating button is hidden here and again in onResume, so it stays hidden when the
        // user returns to this screen.
        MainActivity.fab.hide();

        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        MainActivity.fab.hide();
    }
    /**
     * Resets the navigation stack to just the root marker -1, then loads the shortcuts.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userDeckListView = (RecyclerView) getView().findViewById(R.id.user_deck_list);
        dir_id_stack = new Stack<Integer>();
        dir_id_stack.push(-1);
        try {
            new GetUserDeck().execute();
        } catch (Exception ex) {
            Log.i("", ex.toString());
        }
    }
    /**
     * Builds header entries marked "seperator": one for the first letter of the first name and one
     * wherever two neighbouring names start with different letters, ignoring case. It prepends
     * them and sorts everything so each header lands before its group. The list must be sorted and
     * non-empty, with non-empty names. Example: "Arşiv", "Ayar", "Belge" gives headers "A" and
     * "B", and the sort yields A, Arşiv, Ayar, B, Belge.
     */
    public static void AddUserDeckSeperators(ArrayList<UserDeckFolder> userdeckfolders)
    {
        ArrayList<UserDeckFolder> seperators = new ArrayList<>();
        UserDeckFolder sep_dirs = new UserDeckFolder();
        sep_dirs.setSeperatorIndicator("seperator");
        // Only this first header is uppercased with Locale.ROOT. Headers added in the loop keep
        // the case of the name they come from.
        sep_dirs.setKisaYolAdi(String.valueOf(userdeckfolders.get(0).getKisaYolAdi().charAt(0)).toUpperCase(Locale.ROOT));
        seperators.add(sep_dirs);
        for (int i = 0; i < userdeckfolders.size(); i++) {

            int next = i + 1;
            if (next < userdeckfolders.size()) {
                if (userdeckfolders.size() > 1 && !String.valueOf(userdeckfolders.get(i).getKisaYolAdi().charAt(0)).equalsIgnoreCase(String.valueOf(userdeckfolders.get(next).getKisaYolAdi().charAt(0)))) {
                    sep_dirs = new UserDeckFolder();
                    sep_dirs.setSeperatorIndicator("seperator");
                    sep_dirs.setKisaYolAdi(String.valueOf(userdeckfolders.get(next).getKisaYolAdi().charAt(0)));

                    seperators.add(sep_dirs);
                }
            }
        }

        if (seperators.size() > 0)
            userdeckfolders.addAll(0, seperators);
        // With two or fewer entries (one header plus one item), the prepended order is already
        // correct, so no sort is needed.
        if (userdeckfolders.size() > 2)
            Collections.sort(userdeckfolders, new Comparator<UserDeckFolder>() {
                @Override
                public int compare(UserDeckFolder o1, UserDeckFolder o2) {
                    // Names that are equal ignoring case fall back to the IDs compared as strings.
                    // For example, ID 10 sorts before ID 9.
                    if (o1.getKisaYolAdi().equalsIgnoreCase(o2.getKisaYolAdi())) {
                        return String.valueOf(o1.getID()).compareToIgnoreCase(String.valueOf(o2.getID()));
                    }
                    // Both names are uppercased with the Turkish locale before collation, so "i"
                    // becomes "İ" and sorts together with it.
                    return CollatorFactory.getCollator("tr", "TR", "WIN").compare(o1.getKisaYolAdi().toUpperCase(new Locale("tr", "TR", "WIN")), o2.getKisaYolAdi().toUpperCase(new Locale("tr", "TR", "WIN")));
                }
            });
    }
    /**
     * Fetches the user's shortcuts from the web service, then rebuilds the list or shows the
     * empty-state view on the UI thread.
     */
    public class GetUserDeck extends AsyncTask<String, Void, String> {
        public String response = "";
        public CircularProgress loadingIndicator;

        /**
         * Shows the spinner and marks the root as shown, so a later pull-to-refresh reruns this
         * task.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingIndicator = new CircularProgress(appContext);
            loadingIndicator.ShowCircularProgress();
            is_root_deck = true;
        }

        /**
         * The request parameter is ticket and user ID joined by "~". The reply is also kept in the
         * response field, which onPostExecute checks.
         */
        @Override
        public String doInBackground(String... params) {
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKisaYollarimiGetir_url(), ticket_param + "~" + user_id_param);
            return response;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The list is emptied before parsing, so a refresh does not add the shortcuts a second
            // time.
            if (folder_list == null) {
                folder_list = new ArrayList<>();
            }
            if (folder_list.size() > 0) {
                folder_list.clear();
            }
            // On an empty reply no views change; only the spinner is dismissed below.
            if (!response.equals("")) {
                try {
                    // Expects an array of objects with ID, KisaYolAdi, KlasorSemaRef and
                    // KullaniciRef. If any key is missing, a JSONException jumps to the catch,
                    // which leaves the entries parsed so far in folder_list but updates no views.
                    JSONArray user_deck = new JSONArray(result);
                    for (int i = 0; i < user_deck.length(); i++) {
                        JSONObject temp_obj = user_deck.getJSONObject(i);
                        UserDeckFolder temp_obj_add = new UserDeckFolder();
                        temp_obj_add.setID(temp_obj.getInt("ID"));
                        temp_obj_add.setKisaYolAdi(temp_obj.getString("KisaYolAdi"));
                        temp_obj_add.setKlasorSemaRef(temp_obj.getInt("KlasorSemaRef"));
                        temp_obj_add.setKullaniciRef(temp_obj.getInt("KullaniciRef"));
                        temp_obj_add.setSeperatorIndicator("folder");
                        folder_list.add(temp_obj_add);
                    }
                    if (folder_list.size() > 0) {
                        rootView.findViewById(R.id.empty_shortcut).setVisibility(View.GONE);
                        rootView.findViewById(R.id.swiperefresh).setVisibility(View.VISIBLE);
                        // Sorts by name with the Turkish collator. Equal names, ignoring case, are
                        // ordered by ID string.
                        Collections.sort(folder_list, new Comparator<UserDeckFolder>() {
                            @Override
                            public int compare(UserDeckFolder o1, UserDeckFolder o2) {
                                if (o1.getKisaYolAdi().equalsIgnoreCase(o2.getKisaYolAdi())) {
                                    return String.valueOf(o1.getID()).compareToIgnoreCase(String.valueOf(o2.getID()));
                                }
                                return CollatorFactory.getCollator("tr", "TR", "WIN").compare(o1.getKisaYolAdi(), o2.getKisaYolAdi());
                            }
                        });
                    }
                    if (folder_list != null && folder_list.size() > 0) {
                        // Each load builds a new adapter and layout manager. The adapter gets
                        // itemClickListener, so taps and the delete action work.
                        udla_adapter = new UserDeckListAdapter(hostActivity, folder_list, null, itemClickListener);
                        udla_adapter.notifyDataSetChanged();
                        Context appContext = getActivity();
                        LinearLayoutManager llm = new LinearLayoutManager(appContext);
                        llm.setOrientation(LinearLayoutManager.VERTICAL);
                        userDeckRecycler.setLayoutManager(llm);
                        userDeckRecycler.setAdapter(udla_adapter);

                    }

                    // An empty array shows the empty-shortcut view and hides the refresh layout
                    // with its list.
                    if (folder_list != null && folder_list.size() < 1) {
                        rootView.findViewById(R.id.empty_shortcut).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.swiperefresh).setVisibility(View.GONE);
                    }
                } catch (JSONException ex) {
                    Log.i("shortcut", ex.toString());
                }
            }

            loadingIndicator.DismissCircularProgress();
        }
    }
    /**
     * Loads one folder's subfolders and files. The parameter is ticket, user ID and folder
     * reference joined by "~".
     */
    public class GetClickedDir extends AsyncTask<String, Void, String> {
        public String params;
        public String locale;
        public String endpoint;
        public CircularProgress loadingIndicator;

        public GetClickedDir(String wp) {
            this.params = wp;
            this.locale = locale;
            this.endpoint = endpoint;
        }

        /**
         * Clears is_root_deck, so a pull-to-refresh reloads this folder instead of the shortcut
         * root.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingIndicator = new CircularProgress(appContext);
            loadingIndicator.ShowCircularProgress();
            is_root_deck = false;
        }

        /**
         * Empties file_folder_list, then, unless currentFolderRef is -1, makes two calls with the
         * same parameter: one for subfolders and one for files. It merges whatever each parse
         * returns and answers "DONE" only when something was found.
         */
        @Override
        public String doInBackground(String... values) {
            if (file_folder_list == null) {
                file_folder_list = new ArrayList<>();
            }
            if (file_folder_list.size() > 0) {
                file_folder_list.clear();
            }
            if(currentFolderRef != -1){
                // The folder call appends "~1~1000000" and the file call appends "~True~1~1000000"
                // to the shared parameter.
                String temp = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorSemasiniYetkilereGoreGetir_url(), params+"~"+String.valueOf(1)+"~"+String.valueOf(1000000));
                String temp2 = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAktifKlasorunDosyaListesiniGetir_url(), params + "~True~1~1000000");
                ArrayList<File_Folder> temp_folder = getFolderListFromJson(temp);
                ArrayList<File_Folder> temp_file = getFileListFromJson(temp2);
                // A parse failure returns null and an empty folder returns an empty list. Both are
                // skipped, so the other part can still be added.
                if (file_folder_list != null && temp_folder != null && temp_folder.size() > 0) {
                    file_folder_list.addAll(temp_folder);
                }
                if (file_folder_list != null && temp_file != null && temp_file.size() > 0) {
                    file_folder_list.addAll(temp_file);
                }
            }
            if (file_folder_list != null && file_folder_list.size() > 0)
                return "DONE";
            else
                return "";
        }

        /**
         * Sorts the merged entries by name, because AddSeperators adds a header wherever
         * neighbouring names change first letter.
         */
        @Override
        public void onPostExecute(String resultset) {
            super.onPostExecute(resultset);
            if (file_folder_list != null && file_folder_list.size() > 0) {
                Collections.sort(file_folder_list, new Comparator<File_Folder>() {
                    @Override
                    public int compare(File_Folder s1, File_Folder s2) {
                        if (s1.getAdi().equalsIgnoreCase(s2.getAdi())) {
                            return String.valueOf(s1.getId()).compareToIgnoreCase(String.valueOf(s2.getId()));
                        }
                        return CollatorFactory.getCollator("tr", "TR", "WIN").compare(s1.getAdi(), s2.getAdi());
                    }
                });
                AddSeperators(file_folder_list);
            }
            ArrayList<File_Folder> temp_file_folder_list = file_folder_list;
            new ClickedItemFolderListAdapter(hostActivity, temp_file_folder_list).notifyDataSetChanged();
            loadingIndicator.DismissCircularProgress();
        }
    }
    public UserDeckListAdapter.CustomItemClickListener itemClickListener;

    /**
     * Reads the "KlasorSema" array into folder entries and copies each entry's ten permission
     * flags into a KlasorYetkileri object. Null input gives an empty list, while any JSON error
     * discards the whole result and returns null.
     */
    public ArrayList<File_Folder> getFolderListFromJson(String string) {
        ArrayList<File_Folder> an_array_list = new ArrayList<>();

        if (string != null) {
            try {
                // JSON Object
                JSONObject obj = new JSONObject(string);
                // Get List from JSON with given field names
                JSONArray folderList = obj.getJSONArray("KlasorSema");
                for (int i = 0; i < folderList.length(); i++) {
                    JSONObject dirs = folderList.getJSONObject(i);
                    File_Folder temp_folder = new File_Folder();
                    temp_folder.setId(dirs.getString("ID"));
                    temp_folder.setAdi(dirs.getString("KlasorAdi"));
                    // Folders get an empty DosyaTuru. Files get the server's type and headers get
                    // "seperator".
                    temp_folder.setDosyaTuru("");
                    temp_folder.setSilindi(dirs.getBoolean("Silindi"));
                    temp_folder.setUstId(dirs.getString("UstID"));

                    JSONObject temp_KlasorYetkileri = dirs.getJSONObject("KlasorYetkileri");
                    KlasorYetkileri klasorYetkileri = new KlasorYetkileri();
                    klasorYetkileri.setDosyaGuncelleme(temp_KlasorYetkileri.getBoolean("DosyaGuncelleme"));
                    klasorYetkileri.setDosyaEkleme(temp_KlasorYetkileri.getBoolean("DosyaEkleme"));
                    klasorYetkileri.setDosyaAcma(temp_KlasorYetkileri.getBoolean("DosyaAcma"));
                    klasorYetkileri.setDosyaSilme(temp_KlasorYetkileri.getBoolean("DosyaSilme"));
                    klasorYetkileri.setDosyaTasima(temp_KlasorYetkileri.getBoolean("DosyaTasima"));
                    klasorYetkileri.setLinkleDosyaPaylasimi(temp_KlasorYetkileri.getBoolean("LinkleDosyaPaylasimi"));
                    klasorYetkileri.setKlasorAdiniDegistirme(temp_KlasorYetkileri.getBoolean("KlasorAdiniDegistirme"));
                    klasorYetkileri.setKlasorEkleme(temp_KlasorYetkileri.getBoolean("KlasorEkleme"));
                    klasorYetkileri.setKlasorSilme(temp_KlasorYetkileri.getBoolean("KlasorSilme"));
                    klasorYetkileri.setKlasorTasima(temp_KlasorYetkileri.getBoolean("KlasorTasima"));
                    temp_folder.setKlasorYetkileri(klasorYetkileri);
                    an_array_list.add(temp_folder);
                }
            } catch (JSONException ex) {
                Log.e("Kısayollar-file-hata", ex.toString(), ex);
                return null;
            }
        }

        // Return it back to the caller
        return an_array_list;
    }
    /**
     * Same header scheme as AddUserDeckSeperators, but every header, including those from the
     * loop, is uppercased with Locale.ROOT, and the tie check compares names case-sensitively.
     * Example: sorted "Ekim", "elma", "fotoğraf" share "E" and "e", so one "E" header is made plus
     * an "F" header, giving E, Ekim, elma, F, fotoğraf.
     */
    public void AddSeperators(ArrayList<File_Folder> folderslist) {
        ArrayList<File_Folder> seperators = new ArrayList<>();
        File_Folder sep_dirs = new File_Folder();
        sep_dirs.setDosyaTuru("seperator");
        // get(0) and charAt(0) need a non-empty list and a non-empty first name. GetClickedDir
        // calls this only when the list is non-empty.
        sep_dirs.setAdi(String.valueOf(folderslist.get(0).getAdi().charAt(0)).toUpperCase(Locale.ROOT));
        seperators.add(sep_dirs);
        for (int i = 0; i < folderslist.size(); i++) {

            int next = i + 1;

            if (next < folderslist.size()) {
                if (!String.valueOf(folderslist.get(i).getAdi().charAt(0)).equalsIgnoreCase(String.valueOf(folderslist.get(next).getAdi().charAt(0)))) {
                    sep_dirs = new File_Folder();
                    sep_dirs.setDosyaTuru("seperator");
                    sep_dirs.setAdi(String.valueOf(folderslist.get(next).getAdi().charAt(0)).toUpperCase(Locale.ROOT));
                    seperators.add(sep_dirs);
                }
            }
        }

        if (seperators.size() > 0)
            folderslist.addAll(0, seperators);
        // Headers are uppercased Turkish-style on both sides, so the header "E" sorts directly
        // before the names starting with E.
        if (folderslist.size() > 2)
            Collections.sort(folderslist, new Comparator<File_Folder>() {
                @Override
                public int compare(File_Folder s1, File_Folder s2) {
                    if (s1.getAdi().equals(s2.getAdi())) {
                        return String.valueOf(s1.getId()).compareToIgnoreCase(String.valueOf(s2.getId()));
                    }
                    return CollatorFactory.getCollator("tr", "TR", "WIN").compare(s1.getAdi().toUpperCase(new Locale("tr", "TR", "WIN")), s2.getAdi().toUpperCase(new Locale("tr", "TR", "WIN")));
                }
            });
    }
    /**
     * Reads the "DosyaListesi" array into file entries. GercekBoyut is the byte count that later
     * serves as the download progress denominator, and Tarih is reformatted by createDateFormat.
     * Null input gives an empty list, and any JSON error returns null.
     */
    public ArrayList<File_Folder> getFileListFromJson(String string) {
        ArrayList<File_Folder> an_array_list = new ArrayList<>();

        if (string != null) {
            try {
                // JSON Object
                JSONObject obj = new JSONObject(string);
                // Get List from JSON with given field names
                JSONArray folderList = obj.getJSONArray("DosyaListesi");
                for (int i = 0; i < folderList.length(); i++) {
                    JSONObject dirs = folderList.getJSONObject(i);
                    File_Folder temp_folder = new File_Folder();
                    temp_folder.setBoyut(dirs.getString("Boyut"));
                    temp_folder.setGercekBoyut(dirs.getInt("GercekBoyut"));
                    temp_folder.setAdi(dirs.getString("DosyaAdi"));
                    temp_folder.setDosyaTuru(dirs.getString("DosyaTuru"));
                    temp_folder.setId(dirs.getString("ID"));
                    temp_folder.setKlasorRef(dirs.getString("KlasorRef"));
                    temp_folder.setTarih(CommonFeaturesController.createDateFormat(dirs.getString("Tarih")));
                    temp_folder.setThumbnailYolu(dirs.getString("ThumbnailYolu"));

                    an_array_list.add(temp_folder);
                }
            } catch (JSONException ex) {
                Log.e("MYAPP", "unexpected JSON exception", ex);
                return null;
            }
        }

        // Return it back to the caller
        return an_array_list;
    }
    /**
     * Opens clicked_file directly when a copy already exists in the download folder. Otherwise it
     * shows the progress dialog and starts Download_File_Service, whose onPostExecute opens the
     * result.
     */
    public void Call_Download_Service_And_Open_File() {
        downloadCancelled = false;
        final Download_File_Service downloadService = new Download_File_Service();
        boolean isDownloaded = false;
        try {
            String path = CommonFeaturesController.GetDownloadPath();

            String file_name = clicked_file.getId() + "-" + clicked_file.getAdi();
            // The existence check builds the name as ID, "-" and name. Any exception here,
            // including resolveInFolder rejecting the name, counts as not downloaded.
            isDownloaded = resolveInFolder(new File(path), file_name).exists();
        } catch (Exception ignored) {

        }

        if (isDownloaded) {
            String path = CommonFeaturesController.GetDownloadPath();
            StringBuilder dosyaAdiOlustur = new StringBuilder();
            // The local copy's name is built with FileIdAppender followed by the file name, the
            // same way getCurrentFile builds the download target.
            FileIdAppender.append(clicked_file, dosyaAdiOlustur, "-");
            dosyaAdiOlustur.append(clicked_file.getAdi());
            String temp_file_name = dosyaAdiOlustur.toString();
            File f = resolveInFolder(new File(path), temp_file_name);
            doc_file = f;
            OpenFileContent();
            return;
        } else {
            p_progress_dialog.show();
            // doc_file is cleared, so a cancel before the service sets it deletes nothing.
            doc_file = null;
            try {
                downloadService.execute();
            } catch (Exception ex) {
                Log.i("", ex.toString());
            }
            // Cancel interrupts the task, hides the dialog, deletes any partial file, and sets the
            // flag the read loop checks between chunks.
            p_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (downloadService != null) {
                        downloadService.cancel(true);
                        p_progress_dialog.hide();
                        DeleteFile();
                        downloadCancelled = true;
                    }
                }
            });
        }

    }
    /**
     * Resolves the download target for clicked_file. It creates the download folder when the
     * folder is missing and CommonFeaturesController.isAuthorized is true, and names the file with
     * FileIdAppender followed by the file name.
     */
    public File getCurrentFile() {
        String temp_download_folder_path = CommonFeaturesController.GetDownloadPath();
        File download_folder = CommonFeaturesController.setFilePermissionFromFile(new File(temp_download_folder_path));
        try {
            if (!download_folder.isDirectory() && CommonFeaturesController.isAuthorized()) {
                download_folder.mkdirs();
            }
        } catch (Exception ignored) {
        }
        StringBuilder dosyaAdiOlustur = new StringBuilder();
        FileIdAppender.append(clicked_file, dosyaAdiOlustur, "-");
        dosyaAdiOlustur.append(clicked_file.getAdi());
        String temp_file_name = dosyaAdiOlustur.toString();
        File f = resolveInFolder(download_folder, temp_file_name);
        return CommonFeaturesController.setFilePermissionFromFile(f);
    }
    /**
     * Joins a name onto a folder and rejects any result whose canonical path leaves that folder.
     * For example, "../x" under "/dl" resolves to "/x", which does not start with "/dl/", so an
     * IllegalArgumentException is thrown; an IOException from canonicalisation is wrapped the same
     * way.
     */
    private static File resolveInFolder(File folder, String name) {
        File f = new File(folder, name);
        try {
            String folderPath = folder.getCanonicalPath();
            // The trailing separator keeps a sibling folder such as "/dl2" from passing the prefix
            // check for "/dl".
            if (!folderPath.endsWith(File.separator)) {
                folderPath = folderPath + File.separator;
            }
            if (!f.getCanonicalPath().startsWith(folderPath)) {
                throw new IllegalArgumentException("Invalid file name: " + name);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return f;
    }
    /**
     * Hands doc_file to Functions.openFile, then hides the dialog. When no activity can handle the
     * file, the exception is swallowed before hide runs.
     */
    public void OpenFileContent() {
        try {
            Functions func = Functions.getInstance(getActivity());
            func.openFile(doc_file);
            p_progress_dialog.hide();
        } catch (ActivityNotFoundException ignored) {
        }
    }
    /**
     * Deletes the current target file, if there is one. The cancel handler and the download's
     * error path use this to drop partial files.
     */
    public void DeleteFile() {
        if (doc_file != null) {
            doc_file.delete();
        }
    }
    /**
     * Truncates the percent to an int. For example, 512 of 2048 bytes gives 25.0, shown as "25 %".
     * The text change is posted to the text view, so it runs on the UI thread even when the
     * download thread calls this.
     */
    public void UpdateProgress(double temp_progress) {
        progressPercent = (int) temp_progress;
        p_pb.setProgress((int) temp_progress);
        p_pb_textview.post(new Runnable() {
            public void run() {
                p_pb_textview.setText(progressPercent + " %");
            }
        });
    }
    /**
     * Downloads clicked_file by POSTing a "~"-joined request body. It streams the reply into the
     * download folder in 1024-byte chunks, updating the dialog, and then opens the file or hides
     * the dialog.
     */
    public class Download_File_Service extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {

            // The stored preference JSON is read only when Ticket.isAuthorized() is true. A
            // missing value or parse failure leaves the user name and full name as empty strings
            // in the request.
            SharedPreferences sharedpreferences = hostActivity.getSharedPreferences("myDivvyDriveParam", Context.MODE_PRIVATE);
            JSONObject obj = null;
            try {
                if (Ticket.isAuthorized())
                    obj = new JSONObject(sharedpreferences.getString("myDivvyDriveParam", ""));
            } catch (JSONException ignored) {
            }

            String requestParam = "";
            String user_name = "";
            String name = "";
            try {
                if (obj != null) {
                    user_name = obj.getString("DasKullaniciAdi");
                    name = obj.getString("DasKullaniciAdiSoyadi");
                }
            } catch (JSONException ignored) {
            }
            // The body joins ticket, file ID, user name, full name, user ID, phone IP, MAC
            // address, device name and file name, in that order, with "~".
            requestParam = ticket_param + "~" + clicked_file.getId() + "~" + user_name + "~" + name + "~" + user_id_param + "~" + CommonFeaturesController.getPhoneIP(getActivity()) + "~" + CommonFeaturesController.getMacAddress(getActivity()) + "~" + CommonFeaturesController.getDeviceName() + "~" + clicked_file.getAdi();
            HttpURLConnection conn;
            DataOutputStream dos = null;
            DataInputStream inStream = null;
            FileOutputStream output_stream = null;
            byte[] buffer;
            int maxBufferSize = 1024;
            String responseFromServer = "";

            try {
                byte[] bytes = requestParam.getBytes(Charset.forName("UTF-8"));
                int len = bytes.length;
                URL url = new URL(ServiceUrls.getInstance().getDownloadFile_url());
                conn = (HttpURLConnection) url.openConnection();
                // Redirects are not followed, so a 3xx reply fails the 200/202 check below and
                // nothing is written.
                conn.setInstanceFollowRedirects(false);
                // The read and connect timeouts are each 60004 ms.
                conn.setReadTimeout(60000 + 4);
                conn.setConnectTimeout(60000 + 4);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestProperty("charset", "utf-8");
                conn.setUseCaches(false);
                // Chunked streaming sends the body in 1024-byte chunks without declaring its
                // length first.
                conn.setChunkedStreamingMode(maxBufferSize);
                conn.setRequestProperty("Connection", "Keep-Alive");
                dos = new DataOutputStream(conn.getOutputStream());
                // The body is written only when CommonFeaturesController.isAuthorized() is true;
                // otherwise the POST goes out empty.
                if (CommonFeaturesController.isAuthorized())
                    dos.write(bytes);
                int responseCode = conn.getResponseCode();
                // Only 200 and 202 write a file. On any other code nothing is written, doc_file
                // stays null, and onPostExecute opens nothing.
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_ACCEPTED) {
                    doc_file = null;
                    // doc_file points at the target before any bytes arrive, so the cancel handler
                    // and the error path can delete a partial file.
                    doc_file = new File(getCurrentFile().getPath());
                    inStream = new DataInputStream(conn.getInputStream());
                    // The stream opens in overwrite mode (second argument false), so whatever the
                    // file already holds at this path is replaced.
                    output_stream = new FileOutputStream(CommonFeaturesController.setFilePermissionFromFile(doc_file), false);

                    buffer = new byte[1024];
                    double total = 0;
                    int count = 0;
                    // The expected size comes from the listing, not from the reply. For example,
                    // 3072 bytes read of 4096 gives 75.
                    long temp_total_byte = clicked_file.getGercekBoyut();
                    if (Ticket.isAuthorized())
                        while ((count = Integer.parseInt("" + inStream.read(buffer))) > 0) {
                            // Cancellation is checked before each chunk is written. It resets the
                            // shown progress to 0 and stops the loop.
                            if (downloadCancelled) {
                                UpdateProgress(0);
                                break;
                            }
                            total += count;
                            output_stream.write(buffer, 0, count);
                            double temp_progress = (total / (double) temp_total_byte) * 100;
                            UpdateProgress(temp_progress);
                        }

                    conn.disconnect();
                    try {
                        dos.close();
                    } catch (IOException ignored) {

                    }
                    try {
                        inStream.close();
                    } catch (IOException ignored) {

                    }
                    try {
                        output_stream.flush();
                        output_stream.close();
                    } catch (IOException ignored) {

                    }
                }

            } catch (Exception ignored) {
                // Any failure deletes the partial file and clears doc_file, so onPostExecute hides
                // the dialog instead of opening a broken file.
                DeleteFile();
                doc_file = null;
                return responseFromServer;

            } finally {
                // The finally block closes the streams again for the error paths, and ignores
                // close errors.
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (IOException ignored) {
                    }
                }
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (output_stream != null) {
                    try {
                        output_stream.flush();
                        output_stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }


            // responseFromServer is never reassigned, so the result is always "". onPostExecute
            // decides by doc_file instead.
            return responseFromServer;
        }

        /**
         * AsyncTask skips onPostExecute for a cancelled task, so after cancel the dialog state is
         * left to the cancel handler.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (doc_file != null)
                OpenFileContent();
            else
                p_progress_dialog.hide();


        }

    }
    /**
     * Back navigation for this screen. With only the root marker left it returns true and changes
     * nothing. Otherwise it pops the top, reloads whatever is now on top and returns false.
     * Example: stack [-1, 12, 40] pops 40 and loads folder 12, while [-1, 12] pops 12 and reloads
     * the shortcuts.
     */
    public boolean UpdateListviewToPrev() {
        if (dir_id_stack.size() > 1) {
            dir_id_stack.pop();
            int whichFolder = dir_id_stack.get(dir_id_stack.size() - 1);
            if (whichFolder != -1) {
                currentFolderRef = whichFolder;
                String updateForPrevTicketParam = ticket_param + "~" + user_id_param + "~" + whichFolder;
                try {
                    new GetClickedDir(updateForPrevTicketParam).execute();
                } catch (Exception ex) {
                    Log.i("", ex.toString());
                }
            } else if(whichFolder == -1) {
                try {
                    new GetUserDeck().execute();
                } catch (Exception ex) {
                    Log.i("", ex.toString());
                }
            }


            return false;
        } else
            return true;

    }
    /**
     * Attaches the pull-to-refresh handler. It blanks and disables the list, reruns GetUserDeck or
     * GetClickedDir after 2000 ms depending on is_root_deck, then stops the spinner and re-enables
     * the list once the task has finished.
     */
    public void SwipeRefreshListview(final View rootView, final LayoutInflater inflater) {
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#C74E4E"));
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        userDeckRecycler.setEnabled(false);
                        userDeckRecycler.setAdapter(null);
                        if (is_root_deck) {
                            // At the root, the old folder_list is shown again through the
                            // three-argument adapter constructor, which gets no click listener;
                            // GetUserDeck installs a full adapter when it finishes.
                            userDeckRecycler.setAdapter(new UserDeckListAdapter(hostActivity, folder_list, null));

                        }
                        // The reload starts 2000 ms after the swipe. A separate thread waits on
                        // get() until doInBackground has finished, then the spinner is stopped on
                        // the UI thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override public void run() {
                                final AsyncTask<String, Void, String> task;
                                if (is_root_deck)
                                    task = new GetUserDeck().execute();
                                else {
                                    String ticket_userid_folderRef = ticket_param + "~" + user_id_param + "~" + currentFolderRef;
                                    task = new GetClickedDir(ticket_userid_folderRef).execute();

                                }
                                // task.get() blocks this helper thread, not the UI thread. Its
                                // result and any failure are ignored, since only completion
                                // matters.
                                new Thread(new Runnable() {
                                    @Override public void run() {
                                        try {
                                            String response = task.get();
                                        } catch (InterruptedException | ExecutionException ignored) {
                                        }
                                        // The spinner and list are switched back on the UI thread
                                        // through post, because this runs on the helper thread.
                                        swipeRefreshLayout.post(new Runnable() {
                                            @Override public void run() {
                                                swipeRefreshLayout.setRefreshing(false);
                                                userDeckRecycler.setEnabled(true);
                                            }
                                        });
                                    }
                                }).start();
                            }
                        }, 2000);

                    }
                });
    }
    /**
     * Returns the filtered list while a search is active, otherwise the full shortcut list.
     */
    public ArrayList<UserDeckFolder> getData() {
        if(search_list == null)
            return folder_list;
        else
            return search_list;
    }

    /**
     * Takes over MainActivity's shared search view for this screen and hides its filter and
     * archive icons. Filtering happens only on submit, since text changes return false without
     * acting.
     */
    public void searchForToolbar(){
        searchView = MainActivity.toolbar_searchview;
        searchView.clearFocus();
        MainActivity.toolbar_search.findViewById(R.id.filter_iv).setVisibility(View.GONE);
        MainActivity.toolbar_search.findViewById(R.id.archive_search_icon).setVisibility(View.GONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                CharSequence querytxt = searchView.getQuery();
                // An empty submitted query leaves the shown list unchanged.
                if (querytxt.length() > 0) {
                    try {
                        // search_list is set before getData is called, so the new adapter shows
                        // the filtered entries.
                        search_list = filter(querytxt.toString());
                        udla_adapter = new UserDeckListAdapter(hostActivity, getData(), null, itemClickListener);
                        udla_adapter.notifyDataSetChanged();
                        userDeckRecycler.setAdapter(udla_adapter);
                    } catch (Exception ex) {
                        Log.i("search", ex.toString());
                    }
                }
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        EditText txtSearch = ((EditText) searchView.findViewById(R.id.search_src_text));
        ImageView closeBtn = searchView.findViewById(R.id.search_close_btn);
        // This listener on the shared close button is replaced by the one onCreateView sets right
        // after searchForToolbar returns.
        closeBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Submitting the empty query reaches onQueryTextSubmit, whose length check ignores
                // it. Clearing search_list is what restores the full list.
                searchView.setQuery("", true);
                Functions.getInstance(getActivity()).HideKeyboard();
                search_list = null;
                udla_adapter = new UserDeckListAdapter(hostActivity, getData(), null, itemClickListener);
                udla_adapter.notifyDataSetChanged();
                userDeckRecycler.setAdapter(udla_adapter);
            }
        });
    }
    /**
     * Keeps each shortcut whose name contains the query, after both are passed through
     * trCharReplace. It builds a new list and leaves folder_list unchanged; the submit handler
     * catches any exception thrown here.
     */
    public ArrayList<UserDeckFolder> filter(String query){
        ArrayList<UserDeckFolder> new_list = new ArrayList<>();
        Functions currentFunction = Functions.getInstance(getActivity());
        for(UserDeckFolder udf : folder_list){
            if(currentFunction.trCharReplace(udf.getKisaYolAdi()).contains(currentFunction.trCharReplace(query))){
                new_list.add(udf);
            }
        }

        return new_list;
    }
    /**
     * Deletes one shortcut on the server and mirrors the removal in the local lists. A position of
     * -111 skips the local removal.
     */
    public class Shortcut_Delete extends AsyncTask<String, Void, String> {
        public String response;
        public CircularProgress loadingIndicator;
        public Sneaker toaster;
        public int shortcutId = 0, position;

        public Shortcut_Delete(int id,int position) {
            this.shortcutId = id;
            this.position = position;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingIndicator = new CircularProgress(getActivity());
            loadingIndicator.ShowCircularProgress();
            toaster = new Sneaker(getActivity());
        }

        /**
         * The parameter is ticket, shortcut ID and the device language in upper case, for example
         * "TR", joined by "~".
         */
        @Override
        public String doInBackground(String... params) {

            String ticket_id_userFullName = Ticket.getWholeTicket(getActivity()) + "~" + shortcutId + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);

            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKisaYolSil(), ticket_id_userFullName);

            return response;
        }

        @Override
        public void onPostExecute(String sonuc) {
            super.onPostExecute(sonuc);
            Log.i("shortcutDeleteResponse", String.valueOf(response));
            // The spinner is dismissed only if it is still showing, before either toast appears.
            if (loadingIndicator.isShowing())
                loadingIndicator.DismissCircularProgress();

            // Any non-empty reply other than the literal "false" counts as success. A null, empty
            // or "false" reply shows the error toast and leaves the lists as they were.
            if(response != null && !response.equals("") && !response.equals("false")){
                toaster.success(getString(R.string.shortcut_removed));
                // The entry removed from folder_list by index is also removed from search_list, so
                // a filtered view loses it as well.
                if (position != -111) {
                    UserDeckFolder removed = folder_list.remove(position);
                    if (search_list != null)
                        search_list.remove(removed);
                }
                udla_adapter.notifyDataSetChanged();
                // When the last shortcut is gone, the list is reloaded, which shows the
                // empty-shortcut view.
                if(folder_list.size() < 1)
                    new GetUserDeck().execute();
            }
            else
                toaster.error(getString(R.string.not_success));
        }
    }

}
