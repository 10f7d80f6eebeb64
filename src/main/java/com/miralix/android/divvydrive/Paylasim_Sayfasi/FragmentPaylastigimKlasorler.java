/*
 * Shows a paged list of the folders returned by the shared-folder service for the user id from
 * Ticket, and lets the user end a folder's share or remove one user from a share. Each network
 * call runs in an AsyncTask that sends a "~"-joined parameter string through WebRequest and gets
 * JSON back. LoadSharedFoldersTask parses that JSON with parseSharedFolders into the shared
 * sharings field and then rebuilds the list adapter. On success, both remove tasks empty sharings,
 * start a fresh load of page 1 and call refreshAdapter, and the swipe-to-refresh handler resets
 * the paging state before it reloads. onCreate must run before any task, because it reads the
 * ticket that every request starts with, and onViewCreated stores the activity that the progress
 * spinners are built on.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKullaniciOzet;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import helpers.DialogWindowHelper;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPaylastigimKlasorler extends Fragment {
    public RecyclerView recyclerView;
    public Sneaker sneaker;

    /**
     * The list the adapters display and the click listeners index into. null means nothing has
     * loaded yet. The tasks replace this reference rather than adding to the existing list, so an
     * adapter built earlier keeps its old list.
     */
    public ArrayList<clsBenimPaylastigimKlasorler> sharings;
    public Activity activity;

    /**
     * 1-based page number passed to LoadSharedFoldersTask; the refresh handler sets it back to 1.
     */
    public int page_count = 1;
    /**
     * Record count read from ToplamKayitSayisi in the first response after a reset.
     */
    public int total_record;
    /**
     * True only while the swipe handler is reloading. It keeps the load spinner hidden and makes
     * doInBackground replace sharings instead of appending to it.
     */
    public boolean isRefreshing;
    /**
     * Progress dialog and its bar, percent, file name and cancel views, all built once in
     * onCreate.
     */
    public Dialog p_progress_dialog;
    public ProgressBar p_pb;
    public TextView p_pb_textview, p_pb_filename, p_cancel;
    public File doc_file;
    /**
     * Read once in onCreate and sent as the first "~"-separated field of every request.
     */
    public String ticket;

    public int visible_items_count;
    /**
     * null means the page count is unknown and will be read from the next response; zero makes
     * LoadSharedFoldersTask skip its request.
     */
    public BigInteger total_page_numbers = null;
    /**
     * Static, so each onCreate replaces the single client shared by every instance of this
     * fragment.
     */
    public static IDASRestInterface restInterface;
    public File_Folder clickedFile;


    /**
     * Inflates the layout and wires pull-to-refresh. The list itself is filled later by
     * LoadSharedFoldersTask.onPostExecute, which also gives recyclerView its layout manager.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_paylastigimdosyalar, viewGroup, false);
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#C74E4E"));
        sneaker = new Sneaker(getActivity());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                FragmentPaylastigimKlasorler.this.isRefreshing = true;
                // Setting total_page_numbers back to null lets the reload send a request even when
                // the last count was zero, and makes it read the total again.
                FragmentPaylastigimKlasorler.this.page_count = 1;
                FragmentPaylastigimKlasorler.this.total_page_numbers = null;
                // Waits 2000 ms before reloading. Because sharings is then an empty list rather
                // than null, the first page ends up in sharings whether the task takes the refresh
                // branch or the append branch.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        FragmentPaylastigimKlasorler.this.sharings = new ArrayList<>();
                        // execute() runs onPreExecute at once on this thread while isRefreshing is
                        // still true, so the load spinner stays hidden. doInBackground may run
                        // after the flag below has been cleared.
                        new LoadSharedFoldersTask(FragmentPaylastigimKlasorler.this.page_count).execute(new String[0]);
                        // Draws the empty list straight away; the loaded page replaces it when the
                        // task's onPostExecute sets a new adapter.
                        refreshAdapter();
                        swipeRefreshLayout.setRefreshing(false);
                        FragmentPaylastigimKlasorler.this.isRefreshing = false;
                    }
                }, 2000);
            }
        });
        return view;
    }

    /**
     * Builds objects kept for the fragment's lifetime: the progress dialog and its views, the
     * request ticket and the REST client. setHasOptionsMenu(true) is what makes
     * onCreateOptionsMenu get called.
     */
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.p_progress_dialog = new Dialog(getContext());
        this.p_progress_dialog.setCancelable(false);
        this.p_progress_dialog.setCancelable(false);
        // The no-title feature has to be requested before setContentView.
        this.p_progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.p_progress_dialog.setContentView(R.layout.upload_progress_layout);
        this.p_progress_dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        this.p_pb = (ProgressBar) this.p_progress_dialog.findViewById(R.id.upload_progress_id);
        this.p_pb_textview = (TextView) this.p_progress_dialog.findViewById(R.id.progress_percent_tv);
        this.p_pb_filename = (TextView) this.p_progress_dialog.findViewById(R.id.upload_file_names);
        this.p_cancel = (TextView) this.p_progress_dialog.findViewById(R.id.cancel_upload_tv);
        this.ticket = Ticket.getWholeTicket(getActivity());
        Ticket.getMyDivvyDriveParam(getActivity());
        restInterface = DASMobileServiceClient.getClient().create(IDASRestInterface.class);
        setHasOptionsMenu(true);

    }


    /**
     * Stores the activity before the first load starts, because every task builds its
     * CircularProgress on this.activity in onPreExecute. Any exception from starting the task is
     * only logged.
     */
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.activity = getActivity();
        try {
            new LoadSharedFoldersTask(this.page_count).execute(new String[0]);
        } catch (Exception e) {
            Log.i("", e.toString());
        }
    }


    /**
     * Removes one user from one shared folder. The request fields, joined with "~", are ticket,
     * folder id, user id and language, and a spinner is shown while the call runs.
     */
    public class RemoveSharedUserTask extends AsyncTask {
        public CircularProgress circularProgress;
        public String folderId;
        public String userId;

        public RemoveSharedUserTask(String folderId, String userId) {
            this.folderId = folderId;
            this.userId = userId;
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.circularProgress = new CircularProgress(FragmentPaylastigimKlasorler.this.activity);
            this.circularProgress.ShowCircularProgress();
        }

        public String doInBackground(Object[] objArr) {
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorKurumIciPaylasimKullanicilariSil(), FragmentPaylastigimKlasorler.this.ticket + "~" + this.folderId + "~" + this.userId + "~" + clsEnumsDiller.TR);
        }

        public void onPostExecute(Object result) {
            String response = (String) result;
            super.onPostExecute(response);
            if (this.circularProgress.isShowing()) {
                this.circularProgress.DismissCircularProgress();
            }
            // A response that is not JSON, or has no boolean Sonuc, counts as failure.
            boolean success = false;
            try {
                success = new JSONObject(response).getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // On success the list is emptied and shown empty at once, then page 1 is fetched
            // again; page_count and total_page_numbers keep their current values.
            if (success) {
                FragmentPaylastigimKlasorler.this.sneaker.success(FragmentPaylastigimKlasorler.this.getString(R.string.success));
                FragmentPaylastigimKlasorler.this.sharings = new ArrayList<>();
                new LoadSharedFoldersTask(1).execute(new String[0]);
                FragmentPaylastigimKlasorler.this.refreshAdapter();
                return;
            }
            // Otherwise only the not_success text is shown and the list is not reloaded.
            FragmentPaylastigimKlasorler.this.sneaker.success(FragmentPaylastigimKlasorler.this.getString(R.string.not_success));
        }
    }

    /**
     * Shows a non-cancelable dialog with the folder's name, share date and the users in its
     * getPaylasanKullanici list. Tapping remove on a user closes the dialog and starts
     * RemoveSharedUserTask with the folder's ID and that user's ID. Both IDs come from the same
     * list the adapter shows, so positions match.
     */
    public void OpenInformationDialog(final clsBenimPaylastigimKlasorler clsbenimpaylastigimklasorler) {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogToDownSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getLayoutInflater().inflate(R.layout.paylastigim_klasor_bilgisi_layout, (ViewGroup) null));
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = DialogWindowHelper.createLayoutParams(0, dialog.getWindow(), dialog);
        PaylastigimKlasoreErisebilenKullanicilarAdapter paylastigimKlasoreErisebilenKullanicilarAdapter = new PaylastigimKlasoreErisebilenKullanicilarAdapter(getActivity(), clsbenimpaylastigimklasorler.getPaylasanKullanici(), new PaylastigimKlasoreErisebilenKullanicilarAdapter.detailClickListener() {
            public void remove(int position) {
                dialog.dismiss();
                new RemoveSharedUserTask(clsbenimpaylastigimklasorler.getID(), clsbenimpaylastigimklasorler.getPaylasanKullanici().get(position).getID()).execute(new String[0]);
            }
        });
        RecyclerView usersRecyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        usersRecyclerView.setLayoutManager(linearLayoutManager);
        usersRecyclerView.setAdapter(paylastigimKlasoreErisebilenKullanicilarAdapter);
        Button button = (Button) dialog.findViewById(R.id.cancel_tv);
        SquareImageView squareImageView = (SquareImageView) dialog.findViewById(R.id.dosyaturu);
        TextView textView = (TextView) dialog.findViewById(R.id.dosyaadi);
        TextView textView2 = (TextView) dialog.findViewById(R.id.gondermedate);
        squareImageView.setImageResource(R.drawable.folder_shared);
        textView.setText(clsbenimpaylastigimklasorler.getKlasorAdi());
        textView2.setText(clsbenimpaylastigimklasorler.getPaylasimTarihi());
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        layoutParams.y = 50;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Fetches one page of pageSize (50) shared folders, merges it into sharings and rebuilds the
     * adapter. The page is fixed at construction; this class creates the task with page_count or
     * with 1.
     */
    public class LoadSharedFoldersTask extends AsyncTask {
        public final FragmentPaylastigimKlasorler fragment = FragmentPaylastigimKlasorler.this;
        public CircularProgress circularProgress;
        public int page;
        public int pageSize;

        public LoadSharedFoldersTask(int page) {
            this.page = page;
            this.pageSize = 50;
            if (FragmentPaylastigimKlasorler.this.sharings != null) {
                FragmentPaylastigimKlasorler.this.sharings.size();
            }
        }

        /**
         * The spinner is always created so that onPostExecute can dismiss it without checking. It
         * is shown only outside a pull-to-refresh, where the swipe indicator is already on screen.
         */
        public void onPreExecute() {
            super.onPreExecute();
            this.circularProgress = new CircularProgress(FragmentPaylastigimKlasorler.this.activity);
            if (!FragmentPaylastigimKlasorler.this.isRefreshing) {
                this.circularProgress.ShowCircularProgress();
            }
        }

        public String doInBackground(Object[] objArr) {
            // Once the total page count is known to be zero, no request is made and sharings stays
            // as it is. null (unknown) or any non-zero count lets the request go out.
            if (FragmentPaylastigimKlasorler.this.total_page_numbers == null || FragmentPaylastigimKlasorler.this.total_page_numbers.compareTo(BigInteger.ZERO) != 0) {
                // Requests records from (page - 1) * pageSize + 1 up to page * pageSize
                String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullanicininKurumIciPaylasimlaPaylastigiKlasorListesiGetir(), FragmentPaylastigimKlasorler.this.ticket + "~" + Ticket.getKlncId(FragmentPaylastigimKlasorler.this.getActivity()) + "~" + (((this.page - 1) * this.pageSize) + 1) + "~" + (this.pageSize * this.page) + "~~" + clsEnumsDiller.TR);
                // folders holds this page for the append case; the other two branches parse the
                // same response again into a fresh list.
                ArrayList<clsBenimPaylastigimKlasorler> folders = FragmentPaylastigimKlasorler.parseSharedFolders(FragmentPaylastigimKlasorler.this, response);
                // A refresh replaces the whole list with this page and resets visible_items_count.
                // The first load (sharings null) just takes the page. Otherwise a non-empty page
                // is appended into a new copy of the list, so an empty page changes nothing.
                if (FragmentPaylastigimKlasorler.this.isRefreshing) {
                    FragmentPaylastigimKlasorler.this.sharings = FragmentPaylastigimKlasorler.parseSharedFolders(FragmentPaylastigimKlasorler.this, response);
                    FragmentPaylastigimKlasorler.this.visible_items_count = 0;
                } else if (FragmentPaylastigimKlasorler.this.sharings == null) {
                    FragmentPaylastigimKlasorler.this.sharings = FragmentPaylastigimKlasorler.parseSharedFolders(FragmentPaylastigimKlasorler.this, response);
                } else if (!FragmentPaylastigimKlasorler.this.isRefreshing && folders.size() > 0) {
                    ArrayList<clsBenimPaylastigimKlasorler> merged = new ArrayList<>(FragmentPaylastigimKlasorler.this.sharings);
                    merged.addAll(folders);
                    FragmentPaylastigimKlasorler.this.sharings = merged;
                }
                // Only the first response after a reset sets total_record and total_page_numbers;
                // GetTotalPageNumber derives the page count from the record count and pageSize.
                if (FragmentPaylastigimKlasorler.this.total_page_numbers == null) {
                    try {
                        JSONObject jSONObject = new JSONObject(response);
                        FragmentPaylastigimKlasorler.this.total_record = jSONObject.getInt("ToplamKayitSayisi");
                        FragmentPaylastigimKlasorler.this.total_page_numbers = Functions.getInstance(FragmentPaylastigimKlasorler.this.getActivity()).GetTotalPageNumber(new BigInteger(FragmentPaylastigimKlasorler.this.total_record + ""), this.pageSize);
                    } catch (JSONException e) {
                        // total page count stays unknown
                    }
                }
            }
            // onPostExecute does not read this string; it decides only on whether sharings is
            // null.
            if (FragmentPaylastigimKlasorler.this.sharings == null || FragmentPaylastigimKlasorler.this.sharings.size() <= 0) {
                return "";
            }
            return "DONE";
        }

        /**
         * Each call builds a new adapter over the current sharings and a new vertical layout
         * manager. The listeners read sharings at click time, so a position maps into whatever
         * list the field holds then. If sharings is still null, nothing is drawn and only a log
         * line is written.
         */
        public void onPostExecute(Object result) {
            super.onPostExecute((String) result);
            if (FragmentPaylastigimKlasorler.this.sharings == null) {
                Log.i("bosmu", "Paylasimlar arrayi bo\u015f");
            } else {
                RecyclerView.Adapter ppaylastigimKlasorlerAdapter = new PaylastigimKlasorlerAdapter(FragmentPaylastigimKlasorler.this.getActivity(), FragmentPaylastigimKlasorler.this.sharings, new PaylastigimKlasorlerAdapter.PaylastigimKlasorlerListener() {
                    public void infoClick(int position) {
                        FragmentPaylastigimKlasorler.this.OpenInformationDialog(FragmentPaylastigimKlasorler.this.sharings.get(position));
                    }

                    @Override
                    public void removeClick(int position) {
                        new RemoveSharedFolderTask(FragmentPaylastigimKlasorler.this.sharings.get(position).getID()).execute(new String[0]);
                    }


                });
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FragmentPaylastigimKlasorler.this.getActivity());
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                FragmentPaylastigimKlasorler.this.recyclerView.setLayoutManager(linearLayoutManager);
                FragmentPaylastigimKlasorler.this.recyclerView.setAdapter(ppaylastigimKlasorlerAdapter);
                ppaylastigimKlasorlerAdapter.notifyDataSetChanged();
            }
            // Dismissed in both branches, whether or not onPreExecute showed it.
            this.circularProgress.DismissCircularProgress();
        }
    }

    /**
     * Ends the share of a whole folder. The request fields, joined with "~", are ticket, user id
     * from Ticket, folder id and language. On success page 1 is reloaded, as in
     * RemoveSharedUserTask; otherwise only the not_success text is shown.
     */
    public class RemoveSharedFolderTask extends AsyncTask {
        public CircularProgress circularProgress;
        public String folderId;

        public RemoveSharedFolderTask(String folderId) {
            this.folderId = folderId;
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.circularProgress = new CircularProgress(FragmentPaylastigimKlasorler.this.activity);
            this.circularProgress.ShowCircularProgress();
        }

        public String doInBackground(Object[] objArr) {
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasoruKurumIciPaylasSil(), FragmentPaylastigimKlasorler.this.ticket + "~" + Ticket.getKlncId(FragmentPaylastigimKlasorler.this.getActivity()) + "~" + this.folderId + "~" + clsEnumsDiller.TR);
        }

        public void onPostExecute(Object result) {
            String response = (String) result;
            super.onPostExecute(response);
            this.circularProgress.DismissCircularProgress();
            // A response that is not JSON, or has no Sonuc, leaves success false.
            boolean success = false;
            try {
                success = new JSONObject(response).getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (success) {
                FragmentPaylastigimKlasorler.this.sneaker.success(FragmentPaylastigimKlasorler.this.getString(R.string.success));
                FragmentPaylastigimKlasorler.this.sharings = new ArrayList<>();
                new LoadSharedFoldersTask(1).execute(new String[0]);
                FragmentPaylastigimKlasorler.this.refreshAdapter();
                return;
            }
            FragmentPaylastigimKlasorler.this.sneaker.success(FragmentPaylastigimKlasorler.this.getString(R.string.not_success));
        }
    }

    /**
     * Turns a response into folder objects from its KurumIciPaylasilanKlasorler array and never
     * returns null. A null response, unparsable JSON or a missing array gives an empty list. A
     * missing or mistyped folder field stops the loop but keeps the folders already added: if the
     * third of five entries lacks KlasorAdi, the list holds the first two.
     */
    public static ArrayList<clsBenimPaylastigimKlasorler> parseSharedFolders(FragmentPaylastigimKlasorler fragmentPaylastigimKlasorler,String response) {
        ArrayList<clsBenimPaylastigimKlasorler> arrayList = new ArrayList<>();
        if (response != null) {
            try {
                JSONArray jSONArray = new JSONObject(response).getJSONArray("KurumIciPaylasilanKlasorler");
                for (int i = 0; i < jSONArray.length(); i++) {
                    clsBenimPaylastigimKlasorler clsbenimpaylastigimklasorler = new clsBenimPaylastigimKlasorler();
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    clsbenimpaylastigimklasorler.setAktifMi(jSONObject.getBoolean("AktifMi"));
                    clsbenimpaylastigimklasorler.setAltKlasorlerdePaylasilsinMi(jSONObject.getBoolean("AltKlasorlerdePaylasilsinMi"));
                    clsbenimpaylastigimklasorler.setDosyaAcma(jSONObject.getBoolean("DosyaAcma"));
                    clsbenimpaylastigimklasorler.setDosyaAdiniListeleyebilme(jSONObject.getBoolean("DosyaAdiniListeleyebilme"));
                    clsbenimpaylastigimklasorler.setKlasorAdi(jSONObject.getString("KlasorAdi"));
                    clsbenimpaylastigimklasorler.setID(jSONObject.getString("ID"));
                    clsbenimpaylastigimklasorler.setKlasorSemaRef(jSONObject.getString("KlasorSemaRef"));
                    clsbenimpaylastigimklasorler.setKullaniciRef(jSONObject.getString("KullaniciRef"));
                    // The share date is stored already formatted by
                    // CommonFeaturesController.createDateFormat, ready to display.
                    clsbenimpaylastigimklasorler.setPaylasimTarihi(CommonFeaturesController.createDateFormat(jSONObject.getString("PaylasimTarihi")));
                    // A folder whose user list is missing or malformed is still added, but
                    // setPaylasanKullanici is never called for it. An error on any one user drops
                    // that folder's whole user list.
                    try {
                        JSONArray jSONArray2 = jSONObject.getJSONArray("PaylasilanKullaniciListesi");
                        ArrayList<clsKullaniciOzet> arrayList2 = new ArrayList<>();
                        for (int j = 0; j < jSONArray2.length(); j++) {
                            JSONObject jSONObject2 = jSONArray2.getJSONObject(j);
                            clsKullaniciOzet clskullaniciozet = new clsKullaniciOzet();
                            clskullaniciozet.setAdiSoyadi(jSONObject2.getString("AdiSoyadi"));
                            clskullaniciozet.setDurum(jSONObject2.getString("Durum"));
                            clskullaniciozet.setID(jSONObject2.getString("ID"));
                            clskullaniciozet.setKullaniciId(jSONObject2.getString("KullaniciId"));
                            clskullaniciozet.setKullaniciAdi(jSONObject2.getString("KullaniciAdi"));
                            arrayList2.add(clskullaniciozet);
                        }
                        clsbenimpaylastigimklasorler.setPaylasanKullanici(arrayList2);
                    } catch (Exception e) {

                        Log.i("xxxaa", e.toString());
                    }
                    arrayList.add(clsbenimpaylastigimklasorler);
                }
            } catch (Exception e) {
                Log.i("xxxaa", e.toString());
            }
        }
        return arrayList;
    }

    /**
     * Shows the current sharings at once through a fresh adapter with the same info and remove
     * listeners as LoadSharedFoldersTask. It sets only the adapter and keeps whatever layout
     * manager the recycler view already has.
     */
    public void refreshAdapter() {
        RecyclerView.Adapter ppaylastigimKlasorlerAdapter = new PaylastigimKlasorlerAdapter(getActivity(), this.sharings, new PaylastigimKlasorlerAdapter.PaylastigimKlasorlerListener() {
            public void infoClick(int position) {
                FragmentPaylastigimKlasorler.this.OpenInformationDialog(FragmentPaylastigimKlasorler.this.sharings.get(position));
            }

            public void removeClick(int position) {
                new RemoveSharedFolderTask(FragmentPaylastigimKlasorler.this.sharings.get(position).getID()).execute(new String[0]);
            }
        });
        this.recyclerView.setAdapter(ppaylastigimKlasorlerAdapter);
        ppaylastigimKlasorlerAdapter.notifyDataSetChanged();
    }

    /**
     * Called because onCreate set setHasOptionsMenu(true). After the top items are hidden, the
     * menu is cleared and refilled from actionbarfordefault.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        CommonFeaturesController.HideTopMenuItems(menu);
        menu.clear();
        menuInflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Hides the activity's static floating button each time the fragment comes back to the
     * foreground.
     */
    public void onResume() {
        super.onResume();
        MainActivity.fab.hide();
    }


}
