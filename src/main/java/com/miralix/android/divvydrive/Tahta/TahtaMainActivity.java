/*
 * Hosts the Tahta screen: a toolbar title, a search button that opens PanoAramaFragment, and a
 * bottom navigation bar whose selection swaps the fragment shown in tahta_main_container. Back
 * navigation returns to the yaklasanKartlar tab before the activity finishes. Permission results
 * for request codes 101 to 104 launch the gallery, picture camera, video camera or scan screen
 * through UploadStartController. A successful activity result first asks the server, through
 * CreateParentFoldersPath, for a folder under "Tahta/" named after today's date, then hands the
 * returned data to UploadStartController with that folder id as the upload target. The static
 * kartDialogFragment lets dosyaYuklendi pass finished uploads to the open card dialog.
 */
package com.miralix.android.divvydrive.Tahta;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadLocalFile;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadTargetFolderType;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Tahta.Kart.KartDialogFragment;
import com.miralix.android.divvydrive.Tahta.Pano.PanoAramaFragment;
import com.miralix.android.divvydrive.Tahta.Pano.PanolarFragment;
import com.miralix.android.divvydrive.Tahta.Pano.YaklasanKartlarFragment;
import com.miralix.android.divvydrive.Tahta.model.enums.ListeDurumlari;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.UploadStartController;
import com.miralix.android.divvydrive.WebRequest;

import java.util.Calendar;

public class TahtaMainActivity extends AppCompatActivity {

    //Global Varriables
    public Sneaker sneaker;
    public IDASRestInterface dasRestInterface;

    public TextView titleView;
    public ImageButton searchButton;

    public BottomNavigationView bottomNavigationView;

    /**
     * Static so that the static dosyaYuklendi can reach the dialog without an activity instance;
     * nothing in this class assigns it, so it stays null unless set elsewhere, and dosyaYuklendi
     * checks for that.
     */
    public static KartDialogFragment kartDialogFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tahta_main);

        CircularProgress circularProgress = new CircularProgress(this);
        sneaker = new Sneaker(this);

        Gson gson = new Gson();
        dasRestInterface = DASMobileServiceClient.getClient().create(IDASRestInterface.class);

        titleView = findViewById(R.id.title);
        searchButton = findViewById(R.id.ara);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackAction();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PanoAramaFragment panoAramaFragment = new PanoAramaFragment();
                panoAramaFragment.show(getSupportFragmentManager(), "");
            }
        });

        // The listener must be installed before the default tab is selected, because
        // setSelectedItemId runs the listener, which sets the title and loads
        // YaklasanKartlarFragment.
        initBottomNavigationView();
        bottomNavigationView.setSelectedItemId(R.id.yaklasanKartlar);
    }

    /**
     * Bottom Navigation View action listener setting
     */
    public void initBottomNavigationView() {
        bottomNavigationView = findViewById(R.id.tahta_bottom_navigation_menu);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Each handled item sets the toolbar title and replaces the container's fragment
                // with a new instance. Returning true marks any item as selected, including an id
                // no case handles, which would leave the content unchanged.
                switch (item.getItemId()) {
                    case R.id.yaklasanKartlar:
                        titleView.setText("Yaklaşan Kartlar");
                        openFragmentPanolar(new YaklasanKartlarFragment());
                        break;
                    case R.id.tumPanolar:
                        titleView.setText("Tüm Panolar");
                        openFragmentPanolar(new PanolarFragment(ListeDurumlari.Aktif));
                        break;
                    case R.id.arsivlenmisPanolar:
                        titleView.setText("Arşivlenmiş Panolar");
                        openFragmentPanolar(new PanolarFragment(ListeDurumlari.Arsivlenmis));
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackAction();
    }

    /**
     * Back actions between navigation items
     */
    public void BackAction() {
        // Both the toolbar navigation icon and the hardware back key end up here. From any other
        // tab, back switches to yaklasanKartlar, and the listener rebuilds its fragment. Only from
        // that tab does back finish the activity.
        if (bottomNavigationView.getSelectedItemId() != R.id.yaklasanKartlar) {
            bottomNavigationView.setSelectedItemId(R.id.yaklasanKartlar);
        } else {
            finish();
        }
    }

    /**
     * Opens fragments to bottom navigation view action
     */
    public void openFragmentPanolar(Fragment fragment) {
        // No addToBackStack call is made, so back presses never pop these fragments, and
        // BackAction alone decides what back does.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.tahta_main_container, fragment);
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 101 checks one grant, while 102 to 104 read grantResults[0] and [1], so they expect
        // two permissions requested together. Any denial sends the user to the permission settings
        // screen through Functions.
        switch (requestCode) {
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    UploadStartController.OpenPhoneGallery(this);
                } else {
                    Functions.getInstance(this).goPermissionSettingsScreen(this, sneaker);
                }
                return;
            case 102:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    UploadStartController.OpenPictureCamera(this);
                } else {
                    Functions.getInstance(this).goPermissionSettingsScreen(this, sneaker);
                }
                return;
            case 103:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    UploadStartController.OpenVideoCamera(this);
                } else {
                    Functions.getInstance(this).goPermissionSettingsScreen(this, sneaker);
                }
                return;
            case 104:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    UploadStartController.OpenScanActivity(this);
                } else {
                    Functions.getInstance(this).goPermissionSettingsScreen(this, sneaker);
                }
                return;

        }
    }

    /**
     * Runs off the main thread and turns the dated "Tahta/" path into a server folder id. Its
     * listener receives that id, or -1 when no request was made or the response was empty.
     */
    public class CreateParentFoldersPath extends AsyncTask<String, Void, Integer> {
        public Context context;
        public String folderId = "";
        public String requestData = "";
        public String folderPath = "";
        public CreateParentFoldersPathListener listener;

        public CreateParentFoldersPath(Context context, String folderID, CreateParentFoldersPathListener listener) {
            this.context = context;
            this.folderId = folderID;
            // The path is "Tahta/" followed by the current date formatted as yyyy-MM-dd, and it is
            // fixed when the task is constructed, not when it runs.
            this.folderPath = "Tahta/" + CommonFeaturesController.createDateFormat(Calendar.getInstance().getTime().getTime(), "yyyy-MM-dd");
            this.listener = listener;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // requestData is built only when the user is authorized; otherwise it stays "" and
            // doInBackground returns -1 without calling the server. The fields are joined with "~"
            // in this order: ticket, folder path, parent folder id, schema parameter.
            if (CommonFeaturesController.isAuthorized()) {
                requestData = Ticket.getWholeTicket(context) + "~" + folderPath + "~" + folderId + "~" + CommonFeaturesController.getSchema_param();
            }
        }

        @Override
        public Integer doInBackground(String... strings) {
            // Both the parent folder id and the request data must be non-empty before the web call
            // is made. The response text is parsed as the folder id, and an empty response also
            // falls through to -1.
            if (folderId != null && !folderId.equals("") && !requestData.equals("")) {

                WebRequest webRequest = WebRequest.getInstance();
                String response = webRequest.makeWebServiceCall(ServiceUrls.getInstance().getKlasorYolundanKlasorOlusturIDGetir(), requestData);
                if (!response.equals("")) {
                    return Integer.parseInt(response);
                }
            }
            return -1;
        }

        @Override
        public void onPostExecute(Integer response) {
            super.onPostExecute(response);
            // Runs on the main thread, so the listener can go on to touch the UI or fragment
            // manager with the result.
            listener.onResponse(response);
        }
    }

    /**
     * Receives the folder id from CreateParentFoldersPath, or -1 when no folder id was obtained.
     */
    public interface CreateParentFoldersPathListener {
        void onResponse(int response);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with RESULT_OK start an upload; the parent of the dated folder is
        // DivvyDriveApp.ozelKlasorBilgileri's id.
        if (resultCode == RESULT_OK) {
            new CreateParentFoldersPath(this, DivvyDriveApp.ozelKlasorBilgileri.getiD(), new CreateParentFoldersPathListener() {
                @Override
                public void onResponse(int response) {
                    // On -1 the picked data is dropped and no upload starts or message is shown.
                    // Otherwise the new folder id becomes the upload target as a string, typed
                    // TAHTA, and the original request code, result code and Intent are forwarded
                    // so UploadStartController can tell which source produced the data.
                    if (response != -1) {
                        UploadStartController.OnActivityResult(TahtaMainActivity.this,
                                getSupportFragmentManager(),
                                requestCode,
                                resultCode,
                                data,
                                String.valueOf(response),
                                UploadTargetFolderType.TAHTA,
                                sneaker);
                    }
                }
            }).execute();
        }
    }

    /**
     * Forwards a finished upload to the card dialog so it can save the file to its card; when no
     * dialog is set, the notification is silently dropped.
     */
    public static void dosyaYuklendi(UploadLocalFile uploadLocalFile) {
        if (kartDialogFragment != null) {
            kartDialogFragment.kartDosyaKaydetmeHazirla(uploadLocalFile);
        }
    }

}
