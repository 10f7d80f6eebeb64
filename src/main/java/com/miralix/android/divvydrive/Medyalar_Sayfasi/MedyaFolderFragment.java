/*
 * Shows one folder's files as a full-screen grid dialog and starts a download for a tapped file
 * once storage permissions are granted. The constructor puts the folder id in a static field;
 * onCreate clears the static file list and runs FolderLoadTask, which builds two tilde-separated
 * requests, calls two web services off the main thread, appends the parsed files and then sets the
 * title and grid adapter. onResume also binds the grid to the same list, so whichever runs last
 * decides what is shown. The static fields are shared by all instances and outlive the dialog.
 */
package com.miralix.android.divvydrive.Medyalar_Sayfasi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.DownloadManager.DownloadManager;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.ImageAdapter;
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

import org.json.JSONException;
import org.json.JSONObject;

import localeparam.LocaleParamBuilder;
import textappend.LanguageReturningAppender;

@SuppressLint("ValidFragment")
public class MedyaFolderFragment extends DialogFragment
{

    //region  Variables
    public static String selectedFolderID;
    /**
     * Ticket and klncId are read once in onCreate and lead both request strings; listRequest
     * re-reads klncId instead of using this field.
     */
    public String wholeTicket;
    public String klncId;
    public GridView gridView;

    /**
     * Static, so every instance shares it: cleared in onCreate, appended to in doInBackground, and
     * indexed by grid position in the click handler.
     */
    public static ArrayList<File_Folder> folder_image_list = new ArrayList<File_Folder>();

    /**
     * First visible grid position saved at each tap; 0 means no scroll position is restored after
     * a reload.
     */
    public static int selectedPosition = 0;
    public static int selectedFolderImagePosition = 0;

    public static int upload_progress_value = 1;

    public int total_page_numbers = -1;

    public TextView titleView;

    public String folderName;
    public String folderSchemaJson;
    public int page_count = 1;
    public int total_record;

    public int visible_items_count = 0;
    //endregion

    //region  Constructors
    @SuppressLint("ValidFragment")
    public MedyaFolderFragment(String folderId) {
        super();
        // Writes a static field, so creating a second fragment changes the folder id the first one
        // loads and checks.
        selectedFolderID = folderId;
    }
    //endregion

    //region LifeCycle_Methods

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The floating button lives on MainActivity; it is hidden here and again in onViewCreated
        // and onResume while this dialog is open.
        MainActivity.fab.hide();
        // setStyle must run before the dialog is created, hence its place in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
        // doInBackground appends with addAll, so without this clear a new folder's files would
        // follow the previous folder's.
        folder_image_list.clear();
        getActivity().getSharedPreferences("myDivvyDriveParam", Context.MODE_PRIVATE);

        klncId = Ticket.getKlncId(getActivity());
        wholeTicket = Ticket.getWholeTicket(getActivity());

        Ticket.getMyDivvyDriveParam(getActivity());

        try {
            new FolderLoadTask().execute();
        } catch (Exception error) {
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Inflates the shared default action bar menu, then hides search and add-folder; each
        // lookup is null-checked in case the menu lacks that item.
        inflater.inflate(R.menu.actionbarfordefault, menu);
        // you can do this for every items in that menu
        MenuItem searchItem = menu.findItem(R.id.search);
        if (searchItem != null) {
            searchItem.setVisible(false);
        }

        MenuItem viewAddFolderItem = menu.findItem(R.id.add_folder_item_id);
        if (viewAddFolderItem != null) {
            viewAddFolderItem.setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_imagesofselectedfolder, container, false);

        gridView = (GridView) view.findViewById(R.id.gridview);

        LinearLayout pictures_layout = (LinearLayout) view.findViewById(R.id.title_ll);
        pictures_layout.setVisibility(View.VISIBLE);

        titleView = (TextView) view.findViewById(R.id.title);

        View back_btn = view.findViewById(R.id.back);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        MainActivity.fab.hide();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConnectController.getInstance().viewStopped(getActivity(),"MedyaFolderFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.fab.hide();
        AppConnectController.getInstance().viewStarted(getActivity(),"MedyaFolderFragment");
        // A fresh adapter over the static list; on the first resume the load may still be running,
        // so the grid can stay empty until onPostExecute sets its own adapter.
        ImageAdapter imageAdapter = new ImageAdapter(getActivity(), folder_image_list);
        imageAdapter.notifyDataSetChanged();
        gridView.setAdapter(imageAdapter);

        if( selectedPosition != 0 ) {
            gridView.setSelection(selectedFolderImagePosition);

        }
        gridViewItemClick();

    }

    @Override
    public void onStart()
    {
        super.onStart();
        CommonFeaturesController.setIsExternalIntent(false);
        setHasOptionsMenu(true);

        // getDialog() is null when the fragment is embedded instead of shown as a dialog;
        // otherwise the window is stretched to fill the screen in both directions.
        if ( getDialog() != null ) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setLayout(width, height);
        }
    }
    //endregion

    //region Helper_Methods
    public void setTitle(String title){
        // Example: with folder id "-1", or the id of DivvyDriveApp.ozelKlasorBilgileri, the title
        // is the application name instead of the folder name.
        if ( selectedFolderID.equals(DivvyDriveApp.ozelKlasorBilgileri.getiD() ) || selectedFolderID.equals("-1")) {
            titleView.setText(getString(R.string.application_name));
        } else {
            titleView.setText(title);
        }

    }


    public void gridViewItemClick() {
        final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        final String rationale = getString(R.string.require_permission);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Saved so the next reload can scroll back near the tapped item.
                selectedPosition = gridView.getFirstVisiblePosition();
                Permissions.check(getActivity(), permissions, rationale, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        // position indexes the static list, which must still match the adapter's
                        // order; no reference to the DownloadManager is kept.
                        new DownloadManager(getActivity(),getActivity(),folder_image_list.get(position),false,null);
                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        // Denial only runs the library's default handling; nothing is downloaded.
                        super.onDenied(context, deniedPermissions);
                    }
                });
            }
        });
    }

    public class FolderLoadTask extends AsyncTask<String, Void, ArrayList<File_Folder>> {
        public String requestId;
        public String listRequest = "";
        public String permissionRequest = "";

        public CircularProgress progress;

        public MedyaFolderFragment getFragment() {
            return MedyaFolderFragment.this;
        }

        @Override
        public void onPreExecute() {
            // A new random id per load, sent as the last list field and also passed to the parser.
            requestId = UUID.randomUUID().toString();

            // Eleven ~-separated fields: ticket, klncId, folder id, then fixed true, 1, 1000000,
            // false, an empty field, 0, false and the request id, e.g.
            // "T~K~42~true~1~1000000~false~~0~false~<id>".
            listRequest = wholeTicket + "~"
                    + Ticket.getKlncId(getActivity()) + "~"
                    + selectedFolderID + "~"
                    + "true~"
                    + "1~"
                    + "1000000~"
                    + "false~"
                    + "~"
                    + "0~"
                    + "false~"
                    + requestId;

            // Starts as ticket, "~", klncId, "~"; the two helpers receive this builder with the
            // folder id and a "~" separator to form the second request.
            StringBuilder builder = new StringBuilder();
            builder.append(wholeTicket);
            builder.append("~");
            builder.append(klncId);
            builder.append("~");
            permissionRequest = LocaleParamBuilder.build(LanguageReturningAppender.append(builder, selectedFolderID, "~"), Locale.ROOT, builder);

            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();

        }

        @Override
        public ArrayList<File_Folder> doInBackground(String... params) {

            // When skipped, no web call is made and the current static list is returned as is.
            if ( ! listRequest.equals("") ) {

                // Both calls run one after the other on the background thread; the second response
                // is kept in a fragment field for onPostExecute.
                String enc_str2 = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAktifKlasorunDosyaListesiniGetir_url(), listRequest);
                folderSchemaJson = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getTekKlasorSemasiniYetkilereGoreGetir_url(), permissionRequest);

                ArrayList<File_Folder> list = ConvertTypes.getInstance().ParseJsonForFile(enc_str2, "Fragment_Folders", requestId);
                folder_image_list.addAll(list);
            }


            // Returns the shared static list itself, not only the newly parsed files.
            return folder_image_list;
        }

        @Override
        public void onPostExecute(ArrayList<File_Folder> fileFolderList) {
            super.onPostExecute(fileFolderList);
            // A dialog closed before the load finished has no title or grid to fill.
            if (!isAdded()) {
                progress.DismissCircularProgress();
                return;
            }

            // The title comes from key "KlasorAdi"; a null response, invalid JSON or a missing key
            // all fall back to the menu_pictures string.
            if ( folderSchemaJson != null) {
                try {
                    JSONObject json = new JSONObject(folderSchemaJson);
                    folderName = json.getString("KlasorAdi");
                } catch (JSONException e) {
                    folderName = getString(R.string.menu_pictures);
                }
            } else {
                folderName = getString(R.string.menu_pictures);
            }

            setTitle(folderName);

            // onPostExecute already runs on the main thread, so runOnUiThread executes this
            // Runnable at once.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    gridView.setAdapter(new ImageAdapter(getActivity(), folder_image_list));

                    // Restores the first visible position saved at the last tap; 0 leaves the grid
                    // at the top.
                    if (selectedPosition != 0) {
                        gridView.setSelection(selectedPosition);
                    }

                    gridViewItemClick();
                }
            });

            progress.DismissCircularProgress();
        }
    }

    //endregion

    //region Public_Methods

    public void backAction() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {

            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Only the key release clears the static folder id and consumes the event; key
                // presses and other keys return false and pass on.
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP ) {
                    selectedFolderID = null;
                    return true;
                }
                return false;
            }
        } );
    }
    //endregion

}
