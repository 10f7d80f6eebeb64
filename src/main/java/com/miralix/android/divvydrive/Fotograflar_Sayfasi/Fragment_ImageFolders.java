/*
 * Shows the images of one remote folder in a full-screen grid and downloads an image when it is
 * tapped, once storage permission is granted. onCreate clears the shared static image list and
 * starts FolderImagesLoadTask. That task builds two request strings in onPreExecute and calls two
 * web services in doInBackground, one for the file list and one for the folder schema. In
 * onPostExecute it appends the images to the list, takes the title from the schema's "KlasorAdi"
 * field and binds a new ImageAdapter. onResume also binds an adapter over the same list and
 * installs the tap listener, so the grid is filled whether the load finishes before or after the
 * page resumes.
 */
package com.miralix.android.divvydrive.Fotograflar_Sayfasi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.DownloadManager.DownloadManager;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import localeparam.LocaleParamBuilder;
import textappend.LanguageReturningAppender;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Fragment_ImageFolders extends DialogFragment {

    /**
     * This is the same list object the adapters read and the load task appends to on the UI
     * thread. onCreate clears it, so only one folder's images are held at a time.
     */
    public static ArrayList<File_Folder> folder_image_list = new ArrayList<>();

    /**
     * Static, so it outlives any one instance of this page. gridViewItemClick stores the first
     * visible position here, and onResume and onPostExecute treat any nonzero value as the cue to
     * call setSelection with selectedFolderImagePosition.
     */
    static public int selectedPosition = 0;
    static public int selectedFolderImagePosition = 0;

    public GridView gridView;

    public String wholeTicket; // tüm ticketı bu değişkende saklıyacağız
    public String klncId;

    /**
     * Static and shared by every instance. It is written by the constructor, read by
     * FolderImagesLoadTask for both requests, and set to null by the back-key listener in
     * backAction.
     */
    public static String selectedFolderID;

    public int total_page_numbers = -1;
    public int page_count = 1;
    public int total_record;
    public int visible_items_count = 0;

    public String folderName;
    public String folderSchema;
    public TextView titleView;

    @SuppressLint("ValidFragment")
    public Fragment_ImageFolders(String folderid) {
        // A later instance overwrites the folder id of an earlier one, because the field is
        // static.
        selectedFolderID = folderid;
    }

    /**
     * Used by the system when it re-creates the page, e.g. in a new process, where it has no
     * folder. RootFragment2 then puts its grid back in this page's place.
     */
    public Fragment_ImageFolders() {
    }

    /**
     * The root view must be focusable and focused, or it never receives the key events the
     * listener below checks.
     */
    public void backAction() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Only the release of the back key is handled and consumed, so the matching
                // ACTION_DOWN still returns false.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    selectedFolderID = null;
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Called from every onResume, and each call replaces the grid's previous click listener.
     */
    public void gridViewItemClick() {

        final String[] permissions= new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        final String rationale = getString(R.string.require_permission);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    final int position, long id) {
                selectedPosition = gridView.getFirstVisiblePosition(); // bulunduğunuz konumu tutuyoruz
                // The download starts only in onGranted; when the user has not yet answered, the
                // library shows the rationale text built from R.string.require_permission.
                Permissions.check(getActivity(), permissions, rationale, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        // The tapped position indexes folder_image_list, the same list the adapter
                        // draws, so the tile and the file match while the list is unchanged.
                        new DownloadManager(getActivity(), getActivity(),
                                folder_image_list.get(position), false, null); // tıklayınca indirecek
                    }
                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        // On denial only the library's default handling runs, and nothing is
                        // downloaded.
                        super.onDenied(context, deniedPermissions);
                    }
                });
            }
        });
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        // Hides the activity's floating button while this page is shown.
        MainActivity.fab.hide();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) { // uygulama ilk başladığında gelen metod
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
        // Cleared before the load starts, because onPostExecute appends rather than replaces;
        // without this a previous folder's images would stay in the grid.
        folder_image_list.clear();

        // ticketın vb bilgileri tercihlerden çekiyoruz
        SharedPreferences prefs = getActivity().getSharedPreferences("myDivvyDriveParam", Context.MODE_PRIVATE);

        // klncId and wholeTicket must be set before execute, since onPreExecute concatenates them
        // into both request strings.
        klncId = Ticket.getKlncId(getActivity());
        wholeTicket = Ticket.getWholeTicket(getActivity()); // whole ticketın değerini aldık
        Ticket.getMyDivvyDriveParam(getActivity());

        try {
            // Any exception thrown by execute is caught and ignored, which leaves the grid empty.
            new FolderImagesLoadTask().execute();
        } catch (Exception e){
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        CommonFeaturesController.setIsExternalIntent(false);
        setHasOptionsMenu(true);
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is placed in a container instead of shown as a
        // dialog, so the full-screen window size is set only in the dialog case.
        if (dialog != null)
        {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // actiactivity yönlendirmesi yapmadan actionbarda değişiklik yapıyoruz
        inflater.inflate(R.menu.actionbarfordefault, menu); // actionection bar
        MenuItem item_search = menu.findItem(R.id.search); // bu xml ile haberleşme
        // The shared menu resource is inflated and then trimmed: search and new-folder are hidden
        // on this page, and each is null-checked before it is hidden.
        if( item_search != null) {
            item_search.setVisible(false);
        }

        // new folder click
        MenuItem item_addfolder = menu.findItem(R.id.add_folder_item_id);
        if( item_addfolder != null) {
            item_addfolder.setVisible(false);
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_imagesofselectedfolder, container, false);
        gridView = (GridView) rootView.findViewById(R.id.gridview);

        ((LinearLayout) rootView.findViewById(R.id.title_ll)).setVisibility(View.VISIBLE);

        titleView = (TextView) rootView.findViewById(R.id.title);

        rootView.findViewById(R.id.back).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fragment_Image places this page in its container on the back stack, not in a
                    // dialog, so going back pops it.
                    getFragmentManager().popBackStack();
                }
            });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // folderName stays null until onPostExecute sets it, so on the first resume the title is
        // set before any name is known.
        getActivity().setTitle(folderName);

        // Wraps the shared list without copying it. Items appended later appear once an adapter is
        // bound again, which onPostExecute does.
        BaseAdapter image_adapter = new ImageAdapter(getActivity(), folder_image_list);
        image_adapter.notifyDataSetChanged();
        gridView.setAdapter(image_adapter); // resimi griwviewe eklemesini söylüyoruz
        if( !(selectedPosition == 0) )
            gridView.setSelection(selectedFolderImagePosition);

        gridViewItemClick(); // gridview items tıklama metodu

    }

    /**
     * Fetches the folder's file list and its schema off the UI thread. It returns the folder's
     * images, which onPostExecute appends to the shared static list.
     */
    public class FolderImagesLoadTask extends AsyncTask< String, Void, ArrayList<File_Folder> > {
        public final Fragment_ImageFolders fragment = Fragment_ImageFolders.this;


        public CircularProgress progressDialog;
        public String requestParams ="";
        public String encodedParams = "";
        public String requestId;

        @Override
        public void onPreExecute() {

            // ( bu değerler image listesindeki gibi )
            UUID uniqueKey = UUID.randomUUID();
            // A fresh id for each load. It is the last field of requestParams and is also passed
            // to ParseJsonForFile.
            requestId = uniqueKey.toString();

            // Eleven tilde-separated fields: wholeTicket, the klncId read again from Ticket, the
            // folder id, then fixed values with one empty field, and finally requestId.
            requestParams = wholeTicket + "~" + Ticket.getKlncId(getActivity()) + "~" + selectedFolderID + "~" + "true" + "~" + "1"
                    + "~" + "1000000" + "~" + "false" + "~" + "" + "~" + "0" + "~" + "false" + "~" + requestId;

            StringBuilder builder = new StringBuilder();
            builder.append(wholeTicket);
            builder.append("~");
            builder.append(klncId);
            builder.append("~");
            // The schema request takes a shorter string. The builder holds wholeTicket and klncId
            // followed by tildes, LanguageReturningAppender adds the folder id, and
            // LocaleParamBuilder produces the result with Locale.ROOT.
            encodedParams = LocaleParamBuilder.build( LanguageReturningAppender.append(builder, selectedFolderID, "~"), Locale.ROOT, builder);
            // Shown before the background work starts. onPostExecute dismisses it on both of its
            // exit paths.
            progressDialog = new CircularProgress(getActivity());
            progressDialog.ShowCircularProgress();

        }

        @Override
        public ArrayList<File_Folder> doInBackground(String... arg0) {

            // If no request string was built, the task returns an empty list and no web call is
            // made.
            if(!requestParams.equals("")) {
                final String pagePropertiesJSON = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAktifKlasorunDosyaListesiniGetir_url(), requestParams);

                // Get schema of folder
                folderSchema = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getTekKlasorSemasiniYetkilereGoreGetir_url(), encodedParams);
                
                // Parses the file-list response, passing the tag "Fragment_Folders" and the same
                // requestId that went out in requestParams.
                ArrayList<File_Folder> returnedActivities = ConvertTypes.getInstance().ParseJsonForFile(pagePropertiesJSON, "Fragment_Folders", requestId);
                // Appended in onPostExecute, on the UI thread, where the grid reads the list.
                return returnedActivities;
            }
            return new ArrayList<>();
        }

        @Override
        public void onPostExecute(ArrayList<File_Folder> images) {
            super.onPostExecute(images);
            // The append happens before the isAdded check, so the shared list receives the images
            // even when the page has already been left.
            folder_image_list.addAll(images);
            // A page left before the load finished has no title or grid to fill.
            if (!isAdded()) {
                progressDialog.DismissCircularProgress();
                return;
            }

            // A null schema response, unparsable JSON or a missing "KlasorAdi" key all fall back
            // to the R.string.menu_pictures label. org.json's getString throws JSONException when
            // the key is absent.
            if( folderSchema != null ) {
                try {
                    JSONObject o = new JSONObject(folderSchema);
                    folderName = o.getString("KlasorAdi");
                } catch (JSONException e) {
                    folderName = getString(R.string.menu_pictures);
                }
            } else {
                folderName = getString(R.string.menu_pictures);
            }

            titleView.setText(folderName);

            // onPostExecute already runs on the UI thread, so runOnUiThread runs this Runnable at
            // once rather than queuing it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    BaseAdapter image_adapter = new ImageAdapter(getActivity(), folder_image_list);
                    image_adapter.notifyDataSetChanged();
                    gridView.setAdapter(image_adapter); // resimi griwviewe eklemesini söylüyoruz
                    // The same restore rule as in onResume: a nonzero selectedPosition triggers
                    // the jump to selectedFolderImagePosition.
                    if( !(selectedPosition == 0) )
                        gridView.setSelection(selectedFolderImagePosition);
                }
            });

            progressDialog.DismissCircularProgress();
        }
    }

}
