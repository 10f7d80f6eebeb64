/*
 * Shows a grid of images and opens a full-image page at the tapped position. On each resume an
 * ImageLoadTask runs. When requestData is set, its background step posts that data to the
 * folder-content URL, parses the reply into File objects and sorts them by name, then by ID, with
 * FileNameComparator. The anonymous onPostExecute in onResume stores the result in imageList and
 * builds the grid adapter. It also wires item clicks that pass that list and the clicked index to
 * Fragment_Image.
 */
package com.miralix.android.divvydrive.Image_Page_Test;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.Fragment_Image;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.ImageAdapter;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageGridFragmentTest extends Fragment {
    public static final int defaultIndex = 0;

    public GridView gridView;
    /**
     * Filled only when a load finishes; the click listener reads it at tap time, so taps show
     * whatever the latest load returned.
     */
    public ArrayList<File_Folder> imageList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.actionbarfordefault, menu);
        // Shows the folder-list item and hides search and add-folder; each lookup is null-checked
        // because the inflated menu may lack the item.
        MenuItem exitItem = menu.findItem(R.id.open_folderlist_item_id);
        if (exitItem != null) {
            exitItem.setVisible(true);
        }
        MenuItem closeItem = menu.findItem(R.id.search);
        if(closeItem != null){
            closeItem.setVisible(false);
        }
        MenuItem addFolderItem = menu.findItem(R.id.add_folder_item_id);
        if(addFolderItem != null){
            addFolderItem.setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_imagesofselectedfolder, container, false);
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter and click listener are set on the main thread in onPostExecute, once the
        // task's result is there, so the main thread does not wait for the task.
        new ImageLoadTask() {
            @Override
            public void onPostExecute(ArrayList result) {
                super.onPostExecute(result);
                // A page left before the load finished has no grid to fill.
                if (!isAdded()) {
                    return;
                }
                imageList = result;
                // The isAdded check above guarantees getActivity is non-null when the adapter is
                // built here.
                ImageAdapter imageAdapter = new ImageAdapter(getActivity(), imageList);
                gridView.setAdapter(imageAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> view, View v, int i, long l) {
                        // The full list goes to the constructor and only the tapped index goes in
                        // the arguments, under the key "position".
                        Fragment fragment2 = new Fragment_Image(imageList);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", i);
                        fragment2.setArguments(bundle);
                        FragmentTransaction fragmentManager = getFragmentManager().beginTransaction();
                        Fragment fragment3 = getFragmentManager().findFragmentByTag("fragment3ForImage");
                        // The hide, the replace in fragment2container and the back-stack entry
                        // share one transaction, so a back press reverts them together.
                        fragmentManager.hide(fragment3);
                        fragmentManager.replace(R.id.fragment2container, fragment2);
                        fragmentManager.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        fragmentManager.addToBackStack(null);
                        fragmentManager.commit();
                    }
                });
            }
        }.execute();


    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Hides the floating button on every view creation, and onResume reloads the grid
        // separately.
        MainActivity.fab.hide();
    }

    // Parses the folder content list; returns null when the JSON is malformed
    public ArrayList<File> ParseJson_KlasordekiDosyalarListesi(String response) {
        // A null response returns this empty list. Malformed JSON, or any object missing one of
        // the eight keys, makes getString throw, so the method returns null and drops the entries
        // parsed before it.
        ArrayList<File> files = new ArrayList<>();
        if (response != null) {
            try {
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    File file = new File();
                    file.setBoyut(jsonObject.getString("Boyut"));
                    file.setAdi(jsonObject.getString("DosyaAdi"));
                    file.setDosyaTuru(jsonObject.getString("DosyaTuru"));
                    file.setFileID(jsonObject.getString("ID"));
                    file.setKlasorRef(jsonObject.getString("KlasorRef"));
                    // The raw date string is reformatted through CommonFeaturesController before
                    // it is stored.
                    file.setTarih(CommonFeaturesController.createDateFormat(jsonObject.getString("Tarih")));
                    file.setThumbnailYolu(jsonObject.getString("ThumbnailYolu"));
                    file.setBigThumbnailPath(jsonObject.getString("ThumbnailBuyukYolu"));
                    files.add(file);
                }
            } catch (JSONException e) {
                files = null;
            }
        }
        return files;
    }

    /**
     * The result is a raw ArrayList, which the onResume override assigns to imageList unchecked.
     */
    public class ImageLoadTask extends AsyncTask<String, Integer, ArrayList> {
        public CircularProgress progress;
        /**
         * doInBackground sends a request only when this is non-empty, so a caller must set it
         * before execute.
         */
        public String requestData = "";
        @Override
        public void onPreExecute() {
            SharedPreferences myDivvyDriveParam = getActivity().getSharedPreferences("myDivvyDriveParam", Context.MODE_PRIVATE);
            try {
                // Reads the JSON stored under "myDivvyDriveParam" only while the ticket is
                // authorized; a parse failure is caught and the task still shows its spinner.
                if(Ticket.isAuthorized()){
                    JSONObject reader = new JSONObject(myDivvyDriveParam.getString("myDivvyDriveParam", ""));
                }
            } catch (JSONException e1) {

            }
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        public ArrayList doInBackground(String... params) {
            ArrayList currentThumbnailsDetail = new ArrayList();
            ArrayList<String> thumbnailLinkList = new ArrayList<>();
            ArrayList<String> BigImageLinkList = new ArrayList<>();
            if(!requestData.equals("")){
                String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().
                        getAktifKlasorunOzelIcerikListesiniGetir_url(), requestData);
                ArrayList<File> selectedFolderFiles = ParseJson_KlasordekiDosyalarListesi(response);
                // A null result from malformed JSON and an empty folder both skip sorting and link
                // building.
                if (selectedFolderFiles != null && selectedFolderFiles.size() > 0) {
                    // Example: "b.jpg" and "A.jpg" sort as A.jpg then b.jpg; two files both named
                    // "a.jpg" in any case are ordered by their ID strings.
                    Collections.sort(selectedFolderFiles, new FileNameComparator());//sort alphabetically
                    for (int i = 0; i < selectedFolderFiles.size(); i++) {
                        String thumbnailLink = selectedFolderFiles.get(i).getThumbnailYoluForBigImage();
                        String thumbnailLinkForList = selectedFolderFiles.get(i).getThumbnailYoluForImage();
                        // Inserting at size() appends, so the small-thumbnail and big-image lists
                        // stay index-aligned with the sorted files.
                        thumbnailLinkList.add(thumbnailLinkList.size(), thumbnailLinkForList);
                        BigImageLinkList.add(thumbnailLink);
                    }
                }
            }

            return currentThumbnailsDetail;
        }


        @Override
        public void onPostExecute(ArrayList result) {
            super.onPostExecute(result);
            // Runs before the override's isAdded check, so the spinner is dismissed even when the
            // page was left mid-load.
            progress.DismissCircularProgress();
        }
    }

}
