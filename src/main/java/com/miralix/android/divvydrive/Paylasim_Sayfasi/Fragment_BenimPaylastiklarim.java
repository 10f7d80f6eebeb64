/*
 * Lists the shares the signed-in user has sent, loads them page by page from a web service, and
 * reacts to taps on each share. LoadSharingsTask posts a "~"-joined request string and turns the
 * JSON reply into Paylasim objects through parseSharings. It then builds a
 * PaylasilanlarListesiAdapter over the shared sharings list. Item callbacks use the list position
 * to open an info dialog, to deactivate a share through Retrofit and PassivateCallback, to copy
 * the file with MoveFragment, or to open the file. Media opens in MedyaItemFragment; other files
 * open only if a downloaded copy already exists. onCreate must run before the first load, because
 * it sets the ticket, the parameters, the static layoutManager and apiService that the load and
 * the callbacks read.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MoveFragment;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaItemFragment;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.User;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The fields are public and mutable because the inner tasks, the adapter listeners and
 * PassivateCallback/PassivateResultRunnable read and write them directly.
 */
public class Fragment_BenimPaylastiklarim extends Fragment {
    /**
     * Static and reassigned in every onCreate, so all instances share the most recently created
     * Retrofit client.
     */
    public static IDASRestInterface apiService;
    public int progressPercent = 0;
    public boolean refreshing;
    public ProgressBar p_pb;
    public TextView p_pb_textview;
    public TextView p_pb_filename;
    public TextView p_cancel;
    public Dialog p_progress_dialog;
    public RecyclerView recyclerView;
    /**
     * 1-based page index passed to LoadSharingsTask; a pull-to-refresh resets it to 1.
     */
    public int page_count = 1;
    /**
     * Null means the total is not known yet. LoadSharingsTask fills it in on the first reply and
     * skips fetching once it is zero.
     */
    public BigInteger total_page_numbers = null;
    public int total_record;
    /**
     * The file of the share last tapped or chosen for copying; getCurrentFile, initItemClick,
     * OpenCopyPage and the download task read it.
     */
    public File_Folder clickedFile;
    /**
     * Local copy of clickedFile. It is set by initItemClick or by the download task, opened by
     * OpenFileContent and removed by DeleteFile.
     */
    public File doc_file;
    public String wholeTicket;
    public JSONObject divvyDriveParam;
    /**
     * Static, so toggleLayoutSpan can change the span count without an adapter. onCreate replaces
     * it with a one-column grid.
     */
    public static GridLayoutManager layoutManager;
    /**
     * Backing list for the adapter. Adapter positions index straight into it, so removals must
     * also rebuild or notify the adapter. Null means "replace on next load" and is not the same as
     * an empty list.
     */
    public ArrayList<Paylasim> sharings;
    public PaylasilanlarListesiAdapter adapter;
    public Activity activity;
    public int visible_items_count;
    public RelativeLayout sortLayout;
    // Snackbar
    public Sneaker sneaker;
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public Fragment_BenimPaylastiklarim() {
    }

    /**
     * Attaches the current layoutManager and adapter to the RecyclerView; it is called after
     * LoadSharingsTask builds a new adapter.
     */
    private void AddClickToRecyclerListAdapter() {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Switches between one column (list) and two columns (grid). It then marks every item changed
     * so their views are rebound for the new span.
     */
    public static void toggleLayoutSpan(Fragment_BenimPaylastiklarim fragment) {

        if (layoutManager.getSpanCount() == 1)
            layoutManager.setSpanCount(2);
        else
            layoutManager.setSpanCount(1);

        if (fragment.adapter != null)
            fragment.adapter.notifyItemRangeChanged(0, fragment.adapter.getItemCount());
    }

    /**
     * Returns an empty list for null contents and null if any JSON field is missing or has the
     * wrong type. One bad entry therefore discards the whole page. tempID is the per-request ID
     * used in the thumbnail URLs.
     */
    public static ArrayList parseSharings(Fragment_BenimPaylastiklarim fragment, String contents, String tempID) {
        ArrayList<Paylasim> sharings = new ArrayList<Paylasim>();

        if (contents != null) {
            try {
                JSONObject json = new JSONObject(contents);

                // Each element of DosyaPaylasimBilgileri holds the recipient (AliciKullanici), the
                // file (Dosya), the message and the send date.
                JSONArray shares = json.getJSONArray("DosyaPaylasimBilgileri");
                for (int i = 0; i < shares.length(); i++) {
                    JSONObject inside_json = shares.getJSONObject(i);

                    // Retrieve UserInformation From json
                    User user = new User();
                    JSONObject user_from_json = inside_json.getJSONObject("AliciKullanici");
                    user.setAdiSoyadi(user_from_json.getString("AdiSoyadi"));
                    user.setKullaniciAdi(user_from_json.getString("KullaniciAdi"));
                    user.setEmail(user_from_json.getString("EMail"));
                    user.setKurumRef(user_from_json.getString("KurumRef"));
                    user.setId(user_from_json.getString("ID"));

                    // Retrieve Resim
                    String image_string = user_from_json.getString("Resim");
                    if (!image_string.equals(null)) {
                        // Everything up to the first comma is dropped, so a "prefix,base64" value
                        // decodes only its payload. With no comma, indexOf gives -1, the substring
                        // starts at 0, and the whole string is decoded.
                        byte[] decoded_resim = Base64.decode(image_string.substring(image_string.indexOf(",") + 1), Base64.DEFAULT);
                        user.setResim(BitmapFactory.decodeByteArray(decoded_resim, 0, decoded_resim.length));
                    }

                    // Retreieve Dosya Info from json
                    JSONObject dosya = inside_json.getJSONObject("Dosya");
                    File_Folder dosya_dosyabilgisi = new File_Folder();
                    dosya_dosyabilgisi.setBoyut(dosya.getString("Boyut"));
                    dosya_dosyabilgisi.setAdi(dosya.getString("DosyaAdi"));
                    dosya_dosyabilgisi.setDosyaTuru((dosya.getString("DosyaTuru")));
                    dosya_dosyabilgisi.setId(dosya.getString("ID"));
                    dosya_dosyabilgisi.setKlasorRef(dosya.getString("KlasorRef"));
                    // Dates pass through CommonFeaturesController.createDateFormat before they are
                    // stored, so the adapter and the info dialog show the formatted text.
                    dosya_dosyabilgisi.setTarih(CommonFeaturesController.createDateFormat(dosya.getString("Tarih")));
                    String dosyaTempId = dosya.getString("DosyaTempID");
                    // A thumbnail URL is set only when DosyaTempID differs from what
                    // Functions.newGuid() returns. Otherwise the file keeps no thumbnail path. The
                    // URL carries the request's tempID as sid and the file's temp ID as tid.
                    if (!dosyaTempId.equals(Functions.getInstance(fragment.getActivity()).newGuid()))
                        dosya_dosyabilgisi.setThumbnailYolu(ServiceUrls.getInstance().getMedyaShowAdresi() + "/MedyaShowApi/api/Resim/ThumbnailGoster?sid=" + tempID + "&tid=" + dosyaTempId);


                    // GercekBoyut is read as an int and later used by the download task as the
                    // expected byte count. Boyut is kept as display text.
                    dosya_dosyabilgisi.setGercekBoyut(dosya.getInt("GercekBoyut"));

                    // Export Share informations from json
                    Paylasim paylasim = new Paylasim();
                    paylasim.setUser(user);
                    paylasim.setFile(dosya_dosyabilgisi);
                    paylasim.setMesaj(inside_json.getString("Mesaj"));
                    paylasim.setPaylasimID(inside_json.getString("PaylasimId"));
                    paylasim.setGondermeTarihi(CommonFeaturesController.createDateFormat(inside_json.getString("GondermeTarihi")));
                    sharings.add(paylasim);

                }
            } catch (JSONException e) {
                Log.e("MYAPP", "unexpected JSON exception", e);
                // The null is handled by LoadSharingsTask: it either replaces sharings with null
                // or skips the append.
                sharings = null;
            }
        }
        return sharings;
    }

    /**
     * Deactivates one outgoing share on the server. The request is the Gson JSON of ticket,
     * folder-schema parameters and share ID. The list position travels with the callback so the
     * matching row can be removed on success.
     */
    public void BenimPaylastigimDosyaPaylasimiPasiflestir(String paylasim_id, int position) {
        clsBenimPaylastiklarimPasiflestirParam param = new clsBenimPaylastiklarimPasiflestirParam();
        param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        param.setParam(new clsDivvyDriveKlasorSemaParametreleri(getActivity()));
        param.setPaylasimId(paylasim_id);

        Gson gson = new Gson();
        Call<Boolean> call = apiService.getBenimPaylastigimDosyaPaylasimiPasiflestir(gson.toJson(param));
        CircularProgress cp = new CircularProgress(getActivity());
        // The spinner is shown before enqueue, and PassivateResultRunnable or
        // Functions.retrofitOnFailure dismisses it.
        cp.ShowCircularProgress();
        call.enqueue(new PassivateCallback(this, cp, position));
    }

    /**
     * Does nothing when no file has been opened or downloaded yet.
     */
    public void DeleteFile() {
        if (doc_file != null)
            doc_file.delete();
    }

    /**
     * Opens MoveFragment as a copy dialog for clickedFile. Of its listener methods, only onSuccess
     * reacts: it reloads the list.
     */
    public void OpenCopyPage() {
        MoveFragment.MoveFragmentListener move_listener = new MoveFragment.MoveFragmentListener() {
            @Override
            public void onReturnKlasorID(String klasor_id) {

            }

            @Override
            public void onSuccess() {
                // Setting sharings to null makes LoadSharingsTask replace the list with page 1
                // rather than append to it.
                sharings = null;
                new LoadSharingsTask(1).execute();
            }

            @Override
            public void onError() {

            }
        };
        MoveFragment.get_move_frag().setParameter(clickedFile, move_listener, null, 1, false, true);
        MoveFragment.get_move_frag().show(getActivity().getSupportFragmentManager(), "DosyaKopyala");
    }

    /*
    This function opens the downloaded file with third party software
     */
    public void OpenFileContent() {
        // If no installed app can open the file, the exception is swallowed and the progress
        // dialog stays as it was.
        try {
            Functions.getInstance(getActivity()).openFile(doc_file);
            // The dialog is hidden only after openFile returns without throwing.
            p_progress_dialog.hide();
        } catch (ActivityNotFoundException e) {
        }

    }

    /**
     * Shows a non-cancelable popup with the file's type icon, name and size, the recipient's full
     * name and the send date. Only its button closes it.
     */
    public void OpenInformationDialog(Paylasim paylasim) {
        final Dialog information_dialog;
        information_dialog = new Dialog(getActivity(), R.style.DialogToDownSlideAnim);
        information_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.paylasim_bilgisi_dialog, null);
        information_dialog.setContentView(view);
        information_dialog.setCancelable(false);
        information_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = information_dialog.getWindow().getAttributes();
        Button iptal_et = (Button) information_dialog.findViewById(R.id.cancel_tv);
        SquareImageView dosyaturu_tv = (SquareImageView) information_dialog.findViewById(R.id.dosyaturu);
        TextView dosyaadi_tv = (TextView) information_dialog.findViewById(R.id.dosyaadi);
        TextView boyutu_tv = (TextView) information_dialog.findViewById(R.id.boyut);
        TextView adisoyadi_tv = (TextView) information_dialog.findViewById(R.id.adisoyadi);
        TextView gondermetarihi_tv = (TextView) information_dialog.findViewById(R.id.gondermedate);
        Functions.getInstance(getActivity()).setFileImage(dosyaturu_tv, null, paylasim.getFile());
        boyutu_tv.setText(paylasim.getFile().getBoyut());
        dosyaadi_tv.setText(paylasim.getFile().getAdi());
        adisoyadi_tv.setText(paylasim.getUser().getAdiSoyadi());
        gondermetarihi_tv.setText(paylasim.getGondermeTarihi());
        iptal_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                information_dialog.dismiss();
            }
        });
        // Moves the window 50 pixels down from its gravity position.
        wlp.y = 50;
        information_dialog.getWindow().setAttributes(wlp);
        information_dialog.show();
        // Gravity is set after show, on the already displayed window.
        information_dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Called from the download task's background thread. The text update is posted to the view's
     * thread, and progressPercent carries the truncated value, e.g. 42.7 becomes 42.
     */
    public void UpdateProgress(double percentComplete) {
        progressPercent = (int) percentComplete;
        p_pb.setProgress( (int) percentComplete);
        p_pb_textview.post(new Runnable() {
            @Override
            public void run() {
                // The percent sign comes first, e.g. "%42".
                p_pb_textview.setText("%" + progressPercent);
            }
        });

    }

    /**
     * Builds the local target for clickedFile as "<id>-<name>" inside the download folder. The
     * folder is created only when it is missing and CommonFeaturesController.isAuthorized() is
     * true. Errors while creating it are ignored, and resolveInFolder may throw
     * IllegalArgumentException.
     */
    public File getCurrentFile() {
        String new_path_2 = CommonFeaturesController.GetDownloadPath();
        File path_2 = CommonFeaturesController.setFilePermissionFromFile(new File(new_path_2));
        try {
            if (!path_2.isDirectory() && CommonFeaturesController.isAuthorized()) {
                path_2.mkdirs();
            }
        } catch (Exception e) {
        }

        StringBuilder br = new StringBuilder();
        br.append(clickedFile.getId()).append("-").append(clickedFile.getAdi());
        return CommonFeaturesController.setFilePermissionFromFile(resolveInFolder(path_2, br.toString()));
    }

    /**
     * Returns base/name only when its canonical path stays inside base. A name such as "../x"
     * resolves outside the folder and raises IllegalArgumentException, and an IOException from
     * canonicalisation is wrapped the same way.
     */
    private static File resolveInFolder(File base, String name) {
        File file = new File(base, name);
        try {
            String basePath = base.getCanonicalPath();
            // The trailing separator keeps a sibling such as "/dl2/x" from matching the base
            // "/dl".
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (!file.getCanonicalPath().startsWith(prefix)) {
                throw new IllegalArgumentException("Invalid file name: " + name);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid file name: " + name, e);
        }
        return file;
    }

    /**
     * Returns today's date minus one calendar month as dd-MM-yyyy. Calendar clamps the day, so the
     * 31st moves to the last day of a shorter month.
     */
    public String getOneMonthAgoDate() {
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Opens clickedFile only if "<id>-<name>" already exists in the download folder. If
     * resolveInFolder throws, or the file is absent, nothing happens.
     */
    public void initItemClick() {
        boolean file_exists = false;
        File existing_file = null;
        try {
            existing_file = resolveInFolder(new File(CommonFeaturesController.GetDownloadPath()), new StringBuilder().append(clickedFile.getId()).append("-").append(clickedFile.getAdi()).toString());
            file_exists = existing_file.exists();
        } catch (Exception e) {
        }
        if (file_exists) {
            doc_file = existing_file;
            CommonFeaturesController.setFilePermission(doc_file);
            OpenFileContent();

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated here with one column, so each new instance starts in list mode.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        // One progress dialog per fragment, reused by the download task and hidden by
        // OpenFileContent.
        p_progress_dialog = new Dialog(getContext());
        p_progress_dialog.setCancelable(false);
        p_progress_dialog.setCancelable(false);
        p_progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        p_progress_dialog.setContentView(R.layout.upload_progress_layout);
        p_progress_dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        p_pb = (ProgressBar) p_progress_dialog.findViewById(R.id.upload_progress_id);
        p_pb_textview = (TextView) p_progress_dialog.findViewById(R.id.progress_percent_tv);
        p_pb_filename = (TextView) p_progress_dialog.findViewById(R.id.upload_file_names);
        p_cancel = (TextView) p_progress_dialog.findViewById(R.id.cancel_upload_tv);
        // Ticket and parameters are read once. Every later LoadSharingsTask request reuses these
        // values.
        wholeTicket = Ticket.getWholeTicket(getActivity());
        divvyDriveParam = Ticket.getMyDivvyDriveParam(getActivity());
        apiService = DASMobileServiceClient.getClient().create(IDASRestInterface.class);
        // Needed for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        CommonFeaturesController.HideTopMenuItems(menu);
        // Clearing after HideTopMenuItems leaves only the items from actionbarfordefault.
        menu.clear();
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_paylastigimdosyalar, container, false);
        final SwipeRefreshLayout layout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        layout.setColorSchemeColors(Color.parseColor("#C74E4E"));
        sortLayout = (RelativeLayout) view.findViewById(R.id.sirala);
        // The sort bar is hidden and disabled, though it keeps its space in the layout.
        sortLayout.setVisibility(View.INVISIBLE);
        sortLayout.setEnabled(false);
        sneaker = new Sneaker(getActivity());
        // Pull-to-refresh restarts paging from page 1 and drops the known page total, so the next
        // load counts the pages again.
        layout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshing = true;
                        page_count = 1;
                        total_page_numbers = null;
                        // The reload starts 2000 ms after the gesture, on the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // LoadSharingsTask sees refreshing as true while onPreExecute runs
                                // inside execute, so the spinner is not shown. The flag is cleared
                                // right after the task starts.
                                sharings = new ArrayList<>();
                                new LoadSharingsTask(page_count).execute();
                                // Binds the adapter to the list emptied above; the task's
                                // onPostExecute later installs the adapter for the loaded data.
                                refreshAdapter();
                                layout.setRefreshing(false);
                                refreshing = false;
                            }
                        }, 2000);
                    }
                }
        );
        // The grid and list icons replace each other. Each tap hides the tapped icon, animates the
        // other into view and flips the span.
        view.findViewById(R.id.grid_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.rotate_clockwise);
                view.findViewById(R.id.list_view_icon).startAnimation(animation);
                view.findViewById(R.id.list_view_icon).setVisibility(View.VISIBLE);
                toggleLayoutSpan(Fragment_BenimPaylastiklarim.this);
            }
        });
        view.findViewById(R.id.list_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.rotate_clockwise);
                view.findViewById(R.id.grid_view_icon).startAnimation(animation);
                view.findViewById(R.id.grid_view_icon).setVisibility(View.VISIBLE);
                toggleLayoutSpan(Fragment_BenimPaylastiklarim.this);
            }
        });

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Request code 100 matches the storage request made from itemClick.
        switch (requestCode) {
            case 100: {
                // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE in that
                // request. On denial the user is sent to the permission settings screen.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initItemClick();
                } else {
                    Functions.getInstance(getActivity()).goPermissionSettingsScreen(getActivity(), sneaker);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared floating button is hidden whenever this screen is resumed.
        MainActivity.fab.hide();
    }

    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored here because LoadSharingsTask.onPreExecute builds its spinner from this field.
        activity = getActivity();
        try {
            // Loads page_count, which is 1 on first creation.
            new LoadSharingsTask(page_count).execute();
        } catch (Exception e) {
            Log.i("", e.toString());
        }

    }

    /**
     * Builds a new adapter with the four item actions and attaches it to the existing layout
     * manager. Each action reads sharings.get(position), so positions must match the current list.
     */
    public void refreshAdapter() {
        adapter = new PaylasilanlarListesiAdapter(getActivity(), true, sharings, null, layoutManager, new PaylasilanlarListesiAdapter.paylasilanlarListesiListener() {
            @Override
            public void infoClick(int position) {
                OpenInformationDialog(sharings.get(position));
            }

            @Override
            public void detailClick(int position) {
                // The position is carried through so PassivateResultRunnable can remove that row
                // on success.
                BenimPaylastigimDosyaPaylasimiPasiflestir(sharings.get(position).getPaylasimID(), position);
            }

            @Override
            public void copyClick(int position) {
                clickedFile = sharings.get(position).getFile();
                OpenCopyPage();
            }

            @Override
            public void itemClick(int position) {
                clickedFile = sharings.get(position).getFile();
                // Files whose media type is Fotoğraf, Video or Ses open in the in-app media
                // viewer. Every other type goes to the local-file path.
                if (Functions.getInstance(getActivity()).getMedyaTuru(clickedFile.getDosyaTuru()).equals("Fotoğraf") || Functions.getInstance(getActivity()).getMedyaTuru(clickedFile.getDosyaTuru()).equals("Video") || Functions.getInstance(getActivity()).getMedyaTuru(clickedFile.getDosyaTuru()).equals("Ses")) {
                    MedyaItemFragment.MedyaIslemListener listener = new MedyaItemFragment.MedyaIslemListener() {
                        @Override
                        public void onSuccess() {
                            // After a media action succeeds, the list is replaced with the current
                            // page.
                            sharings = null;
                            new LoadSharingsTask(page_count).execute();
                        }

                        @Override
                        public void onFinish() {

                        }
                    };
                    ArrayList<File_Folder> selected_files = new ArrayList<>();
                    selected_files.add(clickedFile);
                    MedyaItemFragment mediaFrag = new MedyaItemFragment(selected_files, clickedFile, listener);
                    mediaFrag.show(getFragmentManager(), "");
                } else {
                    // Both read and write storage permission must already be granted before a
                    // local copy is opened.
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        MainActivity.uygulamaIzniMi = false;
                        initItemClick();
                    } else {
                        MainActivity.uygulamaIzniMi = true;

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
                        alertDialogBuilder.setCancelable(true);
                        alertDialogBuilder.setTitle(getString(R.string.permission_required_text));
                        alertDialogBuilder.setMessage(getString(R.string.storage_permission_text).replace("{0}", getString(R.string.application_name)));
                        alertDialogBuilder.setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    @SuppressLint("NewApi")
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        // The result arrives in onRequestPermissionsResult with
                                        // request code 100.
                                        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                                    }
                                });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                }
            }
        });
        // Replaces the RecyclerView's adapter with the new one.
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Downloads clickedFile to getCurrentFile() by POSTing params, reports progress, then opens
     * the file. Only a thrown exception yields null; any response code otherwise ends with the
     * empty-string result.
     */
    public class Download_File_Service extends AsyncTask<String, Void, String> {
        public String params;

        public Download_File_Service(String params) {
            this.params = params;
        }

        @Override
        public String doInBackground(String... aurl) {
            // Running byte count; a double so the percentage division below is not integer
            // division.
            double total = 0;
            UpdateProgress(0);

            HttpURLConnection conn;
            int responseCode;
            DataOutputStream dos = null;
            DataInputStream inStream = null;
            FileOutputStream fileOutputStream = null;
            int bytesAvailable;
            byte[] buffer;
            try {
                byte[] encodedparams = params.getBytes(Charset.forName("UTF-8"));
                URL url = new URL(ServiceUrls.getInstance().getDownloadFile_url());
                conn = (HttpURLConnection) url.openConnection();
                // Redirects are not followed, so a 3xx reply fails the 200/202 check and nothing
                // is written.
                conn.setInstanceFollowRedirects(false);
                // Timeouts are in milliseconds.
                conn.setReadTimeout(60000 + 4);
                conn.setConnectTimeout(60000 + 4);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestProperty("charset", "utf-8");
                conn.setUseCaches(false);
                // The body is streamed in 1024-byte chunks without a Content-Length.
                conn.setChunkedStreamingMode(1024);
                conn.setRequestProperty("Connection", "Keep-Alive");
                dos = new DataOutputStream(conn.getOutputStream());

                // The request body is sent only when CommonFeaturesController.isAuthorized() is
                // true.
                if (CommonFeaturesController.isAuthorized()) {
                    dos.write(encodedparams);
                }
                responseCode = conn.getResponseCode();
                // 200 and 202 are treated as success. For any other code the method falls through
                // to the empty-string return.
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_ACCEPTED) {

                    // Start Downloading File
                    doc_file = null;
                    // doc_file is set before any byte arrives, so OpenFileContent opens this path
                    // even for a partial file.
                    doc_file = new File(getCurrentFile().getPath());
                    inStream = new DataInputStream(conn.getInputStream());

                    // Opened in overwrite mode, so any content the file already has is replaced.
                    fileOutputStream = new FileOutputStream(CommonFeaturesController.setFilePermissionFromFile(doc_file), false);

                    // The file is opened in overwrite mode and written from an empty start, 1024
                    // bytes at a time.
                    buffer = new byte[1024];
                    try {
                        // The expected size comes from GercekBoyut in the share data, not from the
                        // response.
                        long FILE_SIZE = clickedFile.getGercekBoyut();
                        if (Ticket.isAuthorized()) {
                            // The loop ends when read returns 0 or -1 at end of stream. Bytes are
                            // copied only while Ticket.isAuthorized() is true.
                            while (0 < (bytesAvailable = Integer.parseInt(inStream.read(buffer) + ""))) {
                                total += bytesAvailable;
                                fileOutputStream.write(buffer, 0, bytesAvailable);

                                // Percentage of the expected size, e.g. 512 000 of 1 024 000 bytes
                                // gives 50.0.
                                UpdateProgress((total / FILE_SIZE) * 100);
                            }
                        }
                    } catch (NumberFormatException e) {

                    }
                    conn.disconnect();

                }
            } catch (
                    Exception e) {
                // Any exception, including one from resolveInFolder in getCurrentFile, turns into
                // a null result.
                Log.e("MYAPP", "download failed", e);
                return null;
            } finally {

                // Every stream that was opened is closed here, and close errors are ignored.
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (IOException e) {
                    }
                }

                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e) {
                    }
                }

            }

            return "";
        }

        @Override
        public void onPostExecute(String unused) {
            super.onPostExecute(unused);
            // A null result hides the progress dialog and shows the error message instead of
            // opening the file.
            if (unused == null) {
                p_progress_dialog.hide();
                sneaker.error(getString(R.string.error));
                return;
            }
            OpenFileContent();
        }
    }

    /**
     * Fetches one page of outgoing shares in the background and rebuilds the adapter on
     * completion. It replaces or appends to sharings depending on refreshing and on whether
     * sharings is null.
     */
    public class LoadSharingsTask extends AsyncTask {
        public final Fragment_BenimPaylastiklarim fragment = Fragment_BenimPaylastiklarim.this;
        public int pageNumber;
        public int pageSize;


        public CircularProgress cp;

        public LoadSharingsTask(int pageNumber) {
            this.pageNumber = pageNumber;
            // Fixed page size of 50 records.
            pageSize = 50;
            if (sharings != null)
                sharings.size();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Uses the activity field, which onViewCreated sets before the first task runs.
            cp = new CircularProgress(activity);
            if (!refreshing)
                cp.ShowCircularProgress();
        }

        @Override
        public Object doInBackground(Object[] params) {

            // New random ID per request. It is sent with the request and placed in each thumbnail
            // URL built by parseSharings.
            String tempID = UUID.randomUUID().toString();

            // The request is skipped only once the server has reported zero pages; an unknown
            // total (null) still fetches.
            if ((total_page_numbers == null || total_page_numbers.compareTo(new BigInteger("0")) != 0)) {
                //Setup our service and JSON request string.
                int firstRecordCount = (pageNumber - 1) * pageSize + 1;
                int lastRecordCount = pageNumber * pageSize;
                // Fields are joined with "~" in this order: ticket, parameters, first record, last
                // record, temp ID.
                String json_string = wholeTicket + "~" + divvyDriveParam + "~" + firstRecordCount + "~" + lastRecordCount + "~" + tempID;
                String url_string = ServiceUrls.getInstance().getPaylastigimDosyalariGetir_url();
                String json_contents = WebRequest.getInstance().makeWebServiceCall(url_string, json_string);
                ArrayList<Paylasim> temp_list = parseSharings(Fragment_BenimPaylastiklarim.this, json_contents, tempID);
                // Refresh and a null list both replace sharings, a null parse result included.
                // Otherwise a non-empty page is appended after the existing items.
                if (refreshing) { // List is cleaned and all files are being retrieved
                    sharings = parseSharings(Fragment_BenimPaylastiklarim.this, json_contents, tempID);
                    visible_items_count = 0;
                } else if (sharings == null) { // List is null and all files are being retrieved
                    sharings = parseSharings(Fragment_BenimPaylastiklarim.this, json_contents, tempID);
                } else if (!refreshing && temp_list != null && temp_list.size() > 0) { // List is not cleaned. It is appended
                    sharings.addAll(sharings.size(), temp_list);
                }
                // The page total is computed once per loading sequence, from ToplamKayitSayisi. A
                // parse error leaves it null, so the next load tries again.
                if (total_page_numbers == null) {
                    try {
                        JSONObject json = new JSONObject(json_contents);
                        total_record = json.getInt("ToplamKayitSayisi");
                        total_page_numbers = Functions.getInstance(getActivity()).GetTotalPageNumber(new BigInteger("" + total_record), pageSize);
                    } catch (JSONException e) {

                    }
                }
                // An empty string signals no items and "DONE" signals items. onPostExecute ignores
                // this value and checks sharings itself.
                if (sharings == null)
                    return "";

                if (sharings.size() > 0) {

                } else
                    return "";
            }
            if (sharings == null || sharings.size() < 1)
                return "";
            return "DONE";
        }

        @Override
        public void onPostExecute(Object oo) {
            super.onPostExecute((String) oo);

            // A null list leaves the current adapter in place; only the spinner is dismissed.
            if (sharings == null) {
                Log.i("bosmu", "Paylasimlar arrayi boş");
            }
            else {
                // The adapter is rebuilt from the whole list after every load, including appended
                // pages.
                adapter = new PaylasilanlarListesiAdapter(getActivity(), true, sharings, null, layoutManager, new MySharesListener(this));
                AddClickToRecyclerListAdapter();
            }
            // Dismissed in every case, including when onPreExecute did not show it during a
            // refresh.
            cp.DismissCircularProgress();
        }
    }

}
