/*
 * Lists sharings received by the current account, each pairing a sending user with a file, in a
 * paged RecyclerView, and lets the user open, copy, deactivate or inspect each one. onCreate
 * builds the grid layout manager and a reusable progress dialog, then onViewCreated starts
 * LoadSharingsTask, which calls the web service, turns the JSON into Paylasim objects through
 * parseSharings and merges them into the sharings list before initAdapter rebuilds the adapter.
 * Swipe-to-refresh resets the paging fields and reloads page 1, while item clicks branch by media
 * type into the media viewer, a download, or opening a copy already in the download folder. Local
 * copies are named "<id>-<name>" and resolved through fileInsideFolder, which rejects names whose
 * canonical path leaves the download folder.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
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

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.miralix.android.divvydrive.Bildirimler_Sayfasi.Notification;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyayiAc.DosyayiAcFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Islemler.DosyaIslemleri;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MoveFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.UploadThumbnailTemp;
import com.miralix.android.divvydrive.DownloadManager.DownloadManager;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaItemActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaItemFragment;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.User;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_BanaPaylasilan extends Fragment {

    /**
     * Set from getContext() in onViewCreated; LoadSharingsTask.onPreExecute builds its spinner
     * from it, so a load started before onViewCreated gets a null context.
     */
    public Context context;
    public String ticket;
    public JSONObject divvyDriveParam;
    /**
     * Shared list behind the adapter; LoadSharingsTask replaces it on refresh or when null and
     * appends to it otherwise, and every adapter callback indexes into it by position.
     */
    public ArrayList<Paylasim> sharings;
    public RecyclerView recyclerView;
    public PaylasilanlarListesiAdapter adapter;
    public RelativeLayout sortLayout;
    /**
     * Static, so all instances share one manager; onCreate replaces it with a fresh one-column
     * manager, and toggleGridLayout and initAdapter assume it is already set.
     */
    public static GridLayoutManager gridLayoutManager;
    public DosyayiAcFragment.DosyayiAcListener	listener;
    public boolean showThumbnails;
    /**
     * Static flag reset to false when a download starts and set to true by the progress dialog's
     * cancel button, visible to any code that reads the class field.
     */
    public static boolean is_canceled = false;
    public static boolean is_paused = false;
    /**
     * True only while a swipe refresh is in flight; it makes LoadSharingsTask replace the list
     * instead of appending and skip its own spinner.
     */
    public boolean isRefreshing;
    /**
     * The file of the item last clicked, copied or passed to setParameter; the open, download and
     * copy paths all read it rather than taking a parameter.
     */
    public File_Folder clickedFile;
    public Sneaker sneaker;
    public int clickedPosition;
    /**
     * The local file last resolved for opening; OpenFileContent opens it and DeleteFile removes
     * it.
     */
    public File doc_file;

    public View rootView;
    /**
     * Built once in onCreate and reused for download progress, so its views (p_pb, p_pb_textview,
     * p_pb_filename, p_cancel) stay valid for the fragment's lifetime.
     */
    public Dialog p_progress_dialog;
    public ProgressBar p_pb;
    public TextView p_pb_textview;
    public TextView p_pb_filename;
    public TextView p_cancel;
    public int progressValue = 0;
    /**
     * Request code passed to startActivityForResult when showMedyaFiles opens MedyaItemActivity.
     */
    public final int MEDYA_VIEWER_REQUEST = 666;

    public int visible_items_count;
    public int total_record;
    /**
     * One-based page to request next; a swipe refresh resets it to 1.
     */
    public int page_count = 1;
    /**
     * Null means the page count is not yet known; it is filled from the first successful response
     * and a value of zero makes LoadSharingsTask skip the web call.
     */
    public BigInteger total_page_numbers = null;
    /**
     * When set, each finished load scrolls to the sharing whose file ID matches this
     * notification's DosyaMetaDataID.
     */
    public Notification notification;
    /**
     * Static flag set true whenever this fragment's view is created.
     */
    public static boolean root_shared_fragment = false;


    public Fragment_BanaPaylasilan(){}

    /**
     * Used when opening from a notification, so the list scrolls to the notified file once loaded.
     */
    public Fragment_BanaPaylasilan(Notification notification){
        this.notification = notification;
    }



    /**
     * Opens clickedFile only when a copy named "<id>-<name>" already sits in the download folder;
     * when it is missing, nothing happens here.
     */
    public void initItemClick(){
        boolean exist;
        String upload_path = null;
        String upload_file = null;
        File existing_file = null;
        // Any failure, including a name that fileInsideFolder rejects or a null clickedFile,
        // counts as not present rather than propagating.
        try {
            upload_path = CommonFeaturesController.GetDownloadPath();
            upload_file = clickedFile.getId() + "-" + clickedFile.getAdi();
            existing_file = fileInsideFolder(new File(upload_path), upload_file);
            exist = existing_file.exists();
        } catch (Exception ex){
            exist = false;
        }

        // The found file becomes doc_file and gets its permissions set before OpenFileContent
        // reads doc_file.
        if(exist) {
            doc_file = existing_file;
            CommonFeaturesController.setFilePermission(doc_file);
            OpenFileContent();
        }
    }

    /**
     * Resolves name against folder and checks by canonical path that the result stays inside it.
     * For example, name "5-a/../../x" resolves to the parent of folder and is rejected with an
     * IOException.
     */
    private static File fileInsideFolder(File folder, String name) throws IOException {
        File file = new File(folder, name);
        String root = new File(folder, ".").getCanonicalPath();
        // Appending the separator stops a sibling such as "Downloads2" from passing as a prefix
        // match of "Downloads".
        if (!root.endsWith(File.separator))
            root = root + File.separator;
        if (!file.getCanonicalPath().startsWith(root))
            throw new IOException("File name outside download folder: " + name);
        return file;
    }


    /**
     * Deactivates one sharing on the server; position is the list index at click time and is used
     * to drop the row once the call succeeds.
     */
    public class BanaPaylasilanDosyayiPasiflestir extends AsyncTask<String,Void,String>{
        public CircularProgress progress;
        public String result;
        public String sharingId;
        public int position;

        public BanaPaylasilanDosyayiPasiflestir(String sharingId, int position){
            this.sharingId = sharingId;
            this.position = position;
        }
        /**
         * Shows a blocking spinner on the UI thread before the network call; onPostExecute
         * dismisses it on both outcomes.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... strings) {
            // The request body is the ticket, the schema parameter and the sharing ID joined with
            // "~", in that order.
            String ehdeParam = Ticket.getWholeTicket(getActivity()) + "~"+ CommonFeaturesController.getSchema_param();
            String result_param = ehdeParam + "~"+ sharingId;
            result =  WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaPaylasimiPasiflestir(), result_param);
            return "";
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            progress.DismissCircularProgress();
            // Only the exact response text "true" counts as success; any other body shows the
            // error message and leaves the list unchanged.
            if(result.equals("true")){
                sneaker.success(getString(R.string.success));
                // Removes by the stored index, so the row removed is whatever sits at that index
                // when the call returns.
                sharings.remove(position);
                adapter.notifyDataSetChanged();

            }else{
                sneaker.error(getString(R.string.error));
            }
        }
    }


    /**
     * Truncates the percentage to an int, e.g. 42.9 becomes 42, shown on the bar and as "%42" in
     * the label.
     */
    public void UpdateProgress(final double number){
        progressValue = (int) number;
        p_pb.setProgress((int) number);
        // The label update is posted to the view's queue so it runs on the UI thread even when
        // called from a worker.
        p_pb_textview.post(new Runnable() {
            @Override
            public void run() {
                p_pb_textview.setText("%" + progressValue);
            }
        });
    }


    /**
     * Removes the local file last opened through doc_file; with no such file it does nothing.
     */
    public void DeleteFile() {
        if(doc_file != null){
            doc_file.delete();
        }
    }

    /**
     * Returns where the clicked file's local copy lives or would be written: the download folder
     * plus "<id>-<name>", with permissions set on both folder and file.
     */
    public File getCurrentFile(){
        //dosya ekleme hedef klasörünü de bul, böylece aşağıdaki path değişkenini direkt kullanacağız
        String path = CommonFeaturesController.GetDownloadPath();
        File targetFile = CommonFeaturesController.setFilePermissionFromFile(new File(path));
        try {
            // The folder is created only when it is not already a directory and
            // CommonFeaturesController.isAuthorized() passes; any exception here is ignored.
            if (!targetFile.isDirectory() && CommonFeaturesController.isAuthorized())
                targetFile.mkdirs();
        } catch (Exception ex){}

        String fileName = clickedFile.getId() + "-" + clickedFile.getAdi();
        File currentFile;
        try {
            // A name escaping the folder is turned into an unchecked IllegalArgumentException, so
            // callers that do not catch it will fail.
            currentFile = fileInsideFolder(targetFile, fileName);
        } catch (IOException ex) {
            throw new IllegalArgumentException(ex);
        }
        return CommonFeaturesController.setFilePermissionFromFile(currentFile);
    }


    /**
     * Flips the shared manager between one and two columns, e.g. span 1 becomes 2 and 2 becomes 1.
     */
    public static void toggleGridLayout(Fragment_BanaPaylasilan frag){
        if(gridLayoutManager.getSpanCount() == 1){
            gridLayoutManager.setSpanCount(2);
        }else {
            gridLayoutManager.setSpanCount(1);
        }

        // Rebinds every row so items redraw for the new column count; skipped when no adapter has
        // been built yet.
        if (frag.adapter != null)
            frag.adapter.notifyItemRangeChanged(0, frag.adapter.getItemCount());
    }


    /**
     * Inflates the layout, hides and disables the sort bar, and wires swipe-to-refresh and the two
     * view-mode icons; data loading starts later in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        root_shared_fragment = true;
        rootView = inflater.inflate(R.layout.fragment_paylasilandosyalar, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        sortLayout = rootView.findViewById(R.id.sirala);
        sortLayout.setVisibility(View.INVISIBLE);
        sortLayout.setEnabled(false);

        sneaker = new Sneaker(getActivity());

        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#C74E4E"));
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Resetting page_count and total_page_numbers makes the next load fetch
                        // page 1 and recompute the page total.
                        isRefreshing = true;
                        page_count = 1;
                        total_page_numbers = null;
                        // The reload runs after a 2000 ms delay on the main thread's handler.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // isRefreshing stays true until the task's onPostExecute, so
                                // the task replaces the list instead of appending, and
                                // onPreExecute skips its own spinner. The spinner stops before
                                // the adapter is rebuilt.
                                new LoadSharingsTask(page_count) {
                                    @Override
                                    public void onPostExecute(Object o) {
                                        swipeRefreshLayout.setRefreshing(false);
                                        isRefreshing = false;
                                        super.onPostExecute(o);
                                    }
                                }.execute();
                            }
                        }, 2000); // Delay in millis

                    }
                }
        );
        // The grid and list icons swap visibility and call the same toggle, so only one icon is
        // ever visible after a tap and each tap flips the column count.
        rootView.findViewById(R.id.grid_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setVisibility(View.GONE);
                Animation animRotateClockwise = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_clockwise);
                rootView.findViewById(R.id.list_view_icon).startAnimation(animRotateClockwise);
                rootView.findViewById(R.id.list_view_icon).setVisibility(View.VISIBLE);
                toggleGridLayout(Fragment_BanaPaylasilan.this);
            }
        });
        rootView.findViewById(R.id.list_view_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setVisibility(View.GONE);
                Animation animRotateClockwise = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_clockwise);
                rootView.findViewById(R.id.grid_view_icon).startAnimation(animRotateClockwise);
                rootView.findViewById(R.id.grid_view_icon).setVisibility(View.VISIBLE);
                toggleGridLayout(Fragment_BanaPaylasilan.this);
            }
        });
        return rootView;
    }


    /**
     * Shows a top-anchored, non-dimming dialog with the file icon, size and name, the sender's
     * full name and the sending date of one sharing.
     */
    public void OpenInformationDialog(Paylasim paylasim){
        Dialog dialog = null;
        Button cancel_tv = null;
        Window window;
        WindowManager.LayoutParams wlp;
        SquareImageView dosyaturu;
        TextView dosyaadi, adisoyadi,boyut, gonermedate;

        dialog = new Dialog(getActivity(), R.style.DialogToDownSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getLayoutInflater().inflate(R.layout.paylasim_bilgisi_dialog, null));
        // Not cancelable, so only the cancel button closes it.
        dialog.setCancelable(false);
        window = dialog.getWindow();
        wlp = window.getAttributes();

        wlp.gravity = Gravity.TOP;
        // Clears the dim flag so the list stays fully visible behind the dialog.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        cancel_tv = dialog.findViewById(R.id.cancel_tv);
        dosyaturu = dialog.findViewById(R.id.dosyaturu);
        dosyaadi = dialog.findViewById(R.id.dosyaadi);
        boyut = dialog.findViewById(R.id.boyut);
        adisoyadi = dialog.findViewById(R.id.adisoyadi);
        gonermedate = dialog.findViewById(R.id.gondermedate);

        Functions.getInstance(getActivity()).setFileImage(dosyaturu,
                null, paylasim.getFile());
        boyut.setText(paylasim.getFile().getBoyut());
        dosyaadi.setText(paylasim.getFile().getAdi());
        adisoyadi.setText(paylasim.getUser().getAdiSoyadi());
        gonermedate.setText(paylasim.getGondermeTarihi());

        final Dialog finalDialog = dialog;
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalDialog.dismiss();
            }
        });

        // Pushes the dialog 50 px down from the top edge set by gravity.
        wlp.y = 50;
        dialog.getWindow().setAttributes(wlp);
        dialog.show();
        // Gravity is changed after show(), so the dialog is centered horizontally on screen.
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
    }





    /**
     * Opens doc_file through Functions and then hides the shared progress dialog; an
     * ActivityNotFoundException is caught and ignored, leaving the dialog as it was.
     */
    public void OpenFileContent() {
        try {
            Functions.getInstance(getActivity()).openFile(doc_file);
            p_progress_dialog.hide();
        } catch (ActivityNotFoundException ex) {
        }
    }


    /**
     * Request code 100 matches the requestPermissions call made from the permission dialog in
     * itemClick.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 100:
                // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE in that
                // request's order; on grant the clicked file is opened if already downloaded.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initItemClick();
                } else {
                    Functions.getInstance(getActivity()).goPermissionSettingsScreen(getActivity(), sneaker);
                }
        }
    }

    /**
     * Asks for both storage permissions through the Permissions library and, once granted, starts
     * a DownloadManager for clickedFile; on denial it only shows an error.
     */
    public void dosyayiIndirAc() {
        /* İzin İstenen Bölüm */
        String[] permission = new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        String rationale = getString(R.string.require_permission);

        Permissions.Options options = null;
        // Options are null, so the library uses its defaults.
        Permissions.check(getActivity()/*context*/, permission, rationale, options, new PermissionHandler() {
            @Override
            public void onGranted() {
                // Clears the static cancel flag before a new download so a prior cancel does not
                // carry over.
                is_canceled = false;

                TextView cancel = (TextView) p_progress_dialog.findViewById(R.id.cancel_upload_tv);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the static cancel flag and closes the progress dialog.
                        is_canceled = true;
                        //aktif işlemi durdur
                        p_progress_dialog.dismiss();
                    }
                });
                new DownloadManager(getActivity(), context, clickedFile, true, null);
            }
            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                super.onDenied(context, deniedPermissions);
                sneaker.error(getString(R.string.require_permission));
            }
        });
    }

    /**
     * Shown when a local copy already exists; the user chooses between fetching a fresh copy and
     * opening the local one.
     */
    public void dosyaDahaOnceIndirilmis(){
        AlertDialog.Builder alertDialogBuilderError = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
        alertDialogBuilderError.setMessage(getString(R.string.file_previously_downloaded));
        // Deletes the local copy first and then runs the permission-and-download path again.
        alertDialogBuilderError.setPositiveButton(getString(R.string.open_from_the_cloud), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                Functions.getInstance(getActivity()).dosyayiCihazdanSil(clickedFile);
                dosyayiIndirAc();
            }
        });
        // Opens the existing copy directly through DosyaIslemleri without downloading.
        alertDialogBuilderError.setNegativeButton(getString(R.string.open_from_the_my_phone), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                File localFile;
                try {
                    // This branch looks the file up by the same "<id>-<name>" form used in
                    // initItemClick and getCurrentFile. An escaping name shows the error and
                    // opens nothing.
                    localFile = fileInsideFolder(new File(CommonFeaturesController.GetDownloadPath()), clickedFile.getId() + "-" + clickedFile.getAdi());
                } catch (IOException ex) {
                    sneaker.error(getString(R.string.error));
                    return;
                }
                doc_file = CommonFeaturesController.setFilePermissionFromFile(localFile);
                DosyaIslemleri.getInstance(getActivity()).OpenFileContent(doc_file);
            }
        });
        // Button colours are set in the show listener because the buttons do not exist until the
        // dialog is shown.
        final AlertDialog dialog = alertDialogBuilderError.create();
        dialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#4C87F4"));
            }
        });
        dialog.show();
    }


    /**
     * Builds a new adapter over the current sharings list and attaches it with the shared grid
     * manager; it runs after every load, so the whole list is rebound each time.
     */
    public void initAdapter(){
        adapter = new PaylasilanlarListesiAdapter(getActivity(), false, sharings, notification, gridLayoutManager, new PaylasilanlarListesiAdapter.paylasilanlarListesiListener() {
            @Override
            public void detailClick(int position) {
                // Deactivation is sent with the sharing's PaylasimID and the row position.
                new BanaPaylasilanDosyayiPasiflestir(sharings.get(position).getPaylasimID(),position).execute();
            }

            @Override
            public void copyClick(int position) {
                // clickedFile must be set before OpenCopyPage, which passes it to MoveFragment.
                clickedFile = sharings.get(position).getFile();
                OpenCopyPage();
            }

            @Override
            public void infoClick(int position) {
                OpenInformationDialog(sharings.get(position));
            }

            @Override
            public void itemClick(int position) {
                clickedFile = sharings.get(position).getFile();

                // Files whose getMedyaTuru result is "Fotoğraf", "Video" or "Ses" go to the media
                // fragment in the else branch; every other type goes through the
                // storage-permission checks below.
                if(!Functions.getInstance(getActivity()).getMedyaTuru(clickedFile.getDosyaTuru()).equals("Fotoğraf") && !Functions.getInstance(getActivity()).getMedyaTuru(clickedFile.getDosyaTuru()).equals("Video") && !Functions.getInstance(getActivity()).getMedyaTuru(clickedFile.getDosyaTuru()).equals("Ses")){
                    // Both read and write storage permissions must already be held; otherwise the
                    // dialog below requests them with code 100.
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED  &&
                            ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    {
                        // An empty getMedyaTuru result takes the download-or-preview path; any
                        // other non-media type only opens an existing local copy through
                        // initItemClick.
                        if(Functions.getInstance(getActivity()).getMedyaTuru(clickedFile.getDosyaTuru()).equals("")){
                            List<File_Folder> f = new ArrayList<>();
                            f.add(clickedFile);
                            boolean exist;
                            // A copy already on the device takes precedence over thumbnails and
                            // downloads.
                            exist = Functions.getInstance(getActivity()).dosyaCihazdaMevcutMu(clickedFile);
                            if(exist){
                                dosyaDahaOnceIndirilmis();
                            }else{
                                // A thumbnail held in UploadThumbnailTemp for this ID marks the
                                // file as having a local thumbnail and opens the media viewer.
                                if(UploadThumbnailTemp.getInstance().get(clickedFile.getId()) != null){
                                    clickedFile.setThumbnailCihazdaMi(true);
                                    showMedyaFiles(clickedFile,false);
                                }else{
                                    // With a thumbnail URL, showThumbnails picks the
                                    // showMedyaFiles mode; with none, the file is downloaded and
                                    // opened.
                                    if(clickedFile.getThumbnailYolu() != null ) {
                                        if(showThumbnails){
                                            showMedyaFiles(clickedFile,true);
                                        }else{
                                            showMedyaFiles(clickedFile,false);
                                        }
                                    }else{
                                        dosyayiIndirAc();
                                    }
                                }
                            }
                        } else {
                            initItemClick();
                        }
                    }
                    else{
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
                        builder.setCancelable(true);
                        builder.setTitle(getString(R.string.permission_required_text));
                        builder.setMessage(getString(R.string.storage_permission_text).replace("{0}", getString(R.string.application_name)));
                        builder.setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The request also includes CAMERA, so grantResults
                                        // carries three entries for code 100.
                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE},
                                                100);
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                }else{
                    // The media fragment is shown with a single-item list holding the clicked
                    // file.
                    MedyaItemFragment.MedyaIslemListener listener1 = new MedyaItemFragment.MedyaIslemListener() {
                        @Override
                        public void onFinish() {}

                        @Override
                        public void onSuccess() {
                            // After a successful media action, the list is cleared and rebuilt
                            // from page 1.
                            sharings = null;
                            new LoadSharingsTask(1).execute();
                        }
                    };
                    ArrayList<File_Folder> gorsel_medya_liste = new ArrayList<>();
                    gorsel_medya_liste.add(clickedFile);
                    MedyaItemFragment fragment = new MedyaItemFragment(gorsel_medya_liste, true, clickedFile, listener1);
                    fragment.show(getFragmentManager(), "");

                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * With showThumbnails false, launches MedyaItemActivity with a one-item list built from
     * clickedFile and clickedPosition, expecting a result under MEDYA_VIEWER_REQUEST.
     */
    public void showMedyaFiles(File_Folder f_f, boolean showThumbnails){
        // The static ticketIsDeleted flag on MainActivity is reset before opening the viewer.
        MainActivity.ticketIsDeleted = false;
        // Only this branch starts an activity; the other branch builds a list and returns.
        if(!showThumbnails){
            List<File_Folder> f = new ArrayList<>();
            f.add(clickedFile);
            CommonFeaturesController.setIsExternalIntent(true);
            Intent i = new Intent(getActivity(), MedyaItemActivity.class);
            i.putParcelableArrayListExtra("fileList", (ArrayList<? extends Parcelable>) f);
            i.putExtra("position", clickedPosition);
            startActivityForResult(i, MEDYA_VIEWER_REQUEST);
        }else{
            ArrayList<File_Folder> gorsel_medya_liste = new ArrayList<>();
            gorsel_medya_liste.add(f_f);
        }
    }


    /**
     * Opens the shared MoveFragment for clickedFile; a successful copy clears the list and reloads
     * page 1, while errors and folder IDs are ignored.
     */
    public void OpenCopyPage() {
        MoveFragment.MoveFragmentListener listener = new MoveFragment.MoveFragmentListener() {
            @Override
            public void onSuccess() {
                sharings = null;
                new LoadSharingsTask(1).execute();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onReturnKlasorID(String klasor_id){}
        };
        // The same MoveFragment instance is reconfigured on each call, so its parameters must be
        // set before show().
        MoveFragment.get_move_frag().setParameter(clickedFile, listener, null, 1, false, true);
        MoveFragment.get_move_frag().show(getActivity().getSupportFragmentManager(), "DosyaKopyala");
    }


    /**
     * Sets the list, listener and thumbnail mode from outside; position must be a valid index in
     * the passed list or get() throws.
     */
    public void setParameter(ArrayList<Paylasim> sharings, int position, DosyayiAcFragment.DosyayiAcListener listener, boolean showThumbnails){
        // clickedFile is taken from the list passed in, and position indexes that list.
        clickedFile = sharings.get(position).getFile();
        this.sharings = sharings;
        this.listener = listener;
        this.showThumbnails = showThumbnails;
    }

    /**
     * Runs before the view exists, preparing the layout manager, the menu flag, the ticket values
     * and the progress dialog that later methods depend on.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts in one-column mode; toggleGridLayout then moves between one and two columns.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);

        /*ÜST MENÜ*/
        setHasOptionsMenu(true);

        /*WEB SERVİS BİLGİLERİ*/
        ticket = Ticket.getWholeTicket(getActivity());
        // The ticket and parameter object are read once here and reused by every LoadSharingsTask.
        divvyDriveParam = Ticket.getMyDivvyDriveParam(getActivity());


        /* Tüm işlemlerden bağımsız ayrı bir progress dialog hazırla */

        p_progress_dialog = new Dialog(getContext());
        // The progress dialog cannot be dismissed by back or outside taps, only in code.
        p_progress_dialog.setCancelable(false);
        p_progress_dialog.setCancelable(false);
        p_progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        p_progress_dialog.setContentView(R.layout.upload_progress_layout);
        Window window = p_progress_dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;

        p_pb = (ProgressBar) p_progress_dialog.findViewById(R.id.upload_progress_id);
        p_pb_textview = (TextView) p_progress_dialog.findViewById(R.id.progress_percent_tv);
        p_pb_filename = (TextView) p_progress_dialog.findViewById(R.id.upload_file_names);
        // The cancel view is kept here and also looked up again in dosyayiIndirAc to attach its
        // click handler.
        p_cancel = p_progress_dialog.findViewById(R.id.cancel_upload_tv);
    }


    /**
     * Loads one page of sharings and merges it into the fragment's list; the swipe-refresh path
     * subclasses it to stop the refresh spinner before the base onPostExecute.
     */
    public class LoadSharingsTask extends AsyncTask {

        public CircularProgress progress;
        public int pageNumber;
        public int pageSize;

        /**
         * The page size is fixed at 50 rows per request.
         */
        public LoadSharingsTask(int page_count){
            this.pageNumber = page_count;
            this.pageSize = 50;
            if(sharings != null)
                sharings.size();

        }

        /**
         * Returns "DONE" when the list holds at least one sharing afterwards, otherwise an empty
         * string.
         */
        @Override
        public Object doInBackground(Object[] objects) {
            String dataKey = UUID.randomUUID().toString();
            boolean done = false;
            String result = "";

            // The call is skipped only when the page total is known to be zero; null, before the
            // first response, still fetches.
            if (total_page_numbers == null || total_page_numbers.compareTo(BigInteger.ZERO) != 0) {

                // Turns the page into a one-based row range, e.g. page 1 gives rows 1 to 50 and
                // page 2 gives 51 to 100.
                int offset = (pageNumber - 1) * pageSize + 1;
                int fetch = (pageNumber * pageSize + 1) - 1;
                String result_param = ticket + "~" + divvyDriveParam + "~"
                        + offset + "~" + fetch + "~"
                        + dataKey;
                result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getPaylasilanDosyalariGetir_url(), result_param);
                // The random dataKey goes both into the request and into the thumbnail URLs built
                // by parseSharings, tying them to the same call.
                ArrayList<Paylasim> liste = parseSharings(Fragment_BanaPaylasilan.this, result, dataKey);

                // A refresh replaces the list and resets visible_items_count; a null list is
                // replaced; otherwise a non-empty page is appended at the end.
                if(isRefreshing == true){
                    sharings = parseSharings(Fragment_BanaPaylasilan.this, result, dataKey);
                    visible_items_count = 0;
                }
                else if(sharings == null){
                    sharings = parseSharings(Fragment_BanaPaylasilan.this, result, dataKey);
                }else if(isRefreshing == false && liste != null && liste.size()>0){
                    sharings.addAll(sharings.size(), liste);
                }


                // The page total is computed only once per reset, from ToplamKayitSayisi and
                // pageSize through GetTotalPageNumber; on a JSON error it stays null and the next
                // load tries again.
                if(total_page_numbers == null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        total_record = json.getInt("ToplamKayitSayisi");
                        total_page_numbers = Functions.getInstance(getActivity()).GetTotalPageNumber(new BigInteger("" + total_record), pageSize);

                    } catch (JSONException e) {
                    }
                }
            }

            // A list that is null or empty yields the empty return value.
            if(sharings!= null && sharings.size() > 0)
                done = true;

            return done ? "DONE" : "";

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progress = new CircularProgress(context);

            // During a swipe refresh the layout's own indicator is showing, so the extra spinner
            // is skipped.
            if(isRefreshing == false)
                progress.ShowCircularProgress();

        }

        /**
         * Runs on the UI thread; when the list exists it rebuilds the adapter, and it always
         * dismisses the spinner built in onPreExecute.
         */
        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute((String)o);
            if(sharings != null){
                if(notification != null){
                    // bildirimden gelirse
                    int position = notificationCheckedItem();
                    // The notified file's index is found before the adapter is rebuilt, and the
                    // scroll happens only for a match.
                    initAdapter();
                    if(position > -1)
                        recyclerView.smoothScrollToPosition(position);
                }else {
                    initAdapter();
                }
            }
            progress.DismissCircularProgress();
        }
    }



    /**
     * Linear search for the first sharing whose file ID equals the notification's DosyaMetaDataID;
     * returns its index or -1 when none matches.
     */
    public int notificationCheckedItem(){
        int position = -1;
        for(Paylasim p : sharings){
            position++;
            if(p.getFile().getId().equals(notification.getDosyaMetaDataID())){
                return position;//position geri donderilir
            }
        }
        return -1;//secilecek item yok demektir.
    }




    /**
     * Turns the web-service JSON into Paylasim objects. A null json yields an empty list, while a
     * JSON error logs and returns null, which the loader treats as no page.
     */
    public static ArrayList<Paylasim> parseSharings(Fragment_BanaPaylasilan paylasilan, String json, String dataKey){
        ArrayList<Paylasim> results = new ArrayList<>();
        Paylasim paylasim = null;

        // Each entry in DosyaPaylasimBilgileri gives a sender from GondericiKullanici, a file from
        // Dosya, and the sharing's message, ID and sending date.
        if(json!=null) {
            try {
                JSONObject result_obj = new JSONObject(json);
                JSONArray array = result_obj.getJSONArray("DosyaPaylasimBilgileri");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    User sent_user = new User();
                    File_Folder file = new File_Folder();
                    paylasim = new Paylasim();

                    JSONObject user = item.getJSONObject("GondericiKullanici");
                    sent_user.setAdiSoyadi(user.getString("AdiSoyadi"));
                    sent_user.setKullaniciAdi(user.getString("KullaniciAdi"));
                    sent_user.setEmail(user.getString("EMail"));
                    sent_user.setKurumRef(user.getString("KurumRef"));
                    sent_user.setId(user.getString("ID"));
                    // The sender image is Base64 text; only the part after the first comma is
                    // decoded.
                    String imageBase64 = user.getString("Resim");
                    if (!imageBase64.equals(null)) {
                        String partSeperator = ",";
                        // indexOf returns -1 when there is no comma, so the offset becomes 0 and
                        // the whole string is decoded, e.g. "data:image/png;base64,AAA" decodes
                        // "AAA" and "AAA" decodes "AAA".
                        String encodedImg = imageBase64.substring(imageBase64.indexOf(partSeperator) + 1);

                        byte[] decodedString = Base64.decode(encodedImg, Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        sent_user.setResim(decodedByte);
                    }

                    JSONObject dosya = item.getJSONObject("Dosya");
                    file.setBoyut(dosya.getString("Boyut"));
                    file.setAdi(dosya.getString("DosyaAdi"));
                    file.setDosyaTuru(dosya.getString("DosyaTuru"));

                    file.setId(dosya.getString("ID"));

                    file.setKlasorRef(dosya.getString("KlasorRef"));
                    file.setTarih(CommonFeaturesController.createDateFormat(dosya.getString("Tarih")));
                    String tempId = dosya.getString("DosyaTempID");
                    // A thumbnail URL is set only when DosyaTempID differs from the value
                    // Functions.newGuid() returns; otherwise the file has no thumbnail path and a
                    // click downloads it.
                    if (!tempId.equals(Functions.getInstance(paylasilan.getActivity()).newGuid())) {
                        // The URL carries dataKey as sid and the temp ID as tid.
                        String url = ServiceUrls.getInstance().getMedyaShowAdresi() + "/MedyaShowApi/api/Resim/ThumbnailGoster?sid=" + dataKey + "&tid=" + tempId;
                        file.setThumbnailYolu(url);
                    }
                    file.setGercekBoyut(dosya.getInt("GercekBoyut"));
                    paylasim.setUser(sent_user);
                    paylasim.setFile(file);
                    paylasim.setMesaj(item.getString("Mesaj"));
                    paylasim.setPaylasimID(item.getString("PaylasimId"));
                    paylasim.setGondermeTarihi(CommonFeaturesController.createDateFormat(item.getString("GondermeTarihi")));
                    results.add(paylasim);
                }
            } catch (JSONException e) {
                // Any missing key or bad type aborts the whole page, not just the current item.
                Log.e("MYAPP", "unexpected JSON exception", e);

                results = null;
                return results;
            }
        }
        return results;
    }

    /**
     * Hides MainActivity's floating button each time this fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        MainActivity.fab.hide();
    }

    /**
     * Stores the context used by LoadSharingsTask's spinner before starting the first load for
     * page_count.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //progress
        context = getContext();
        CircularProgress progress = new CircularProgress(context);
        // Failures while starting the task are logged rather than thrown.
        try{
            new LoadSharingsTask(page_count).execute();
        }catch (Exception ex ){
            Log.i("",ex.toString());
        }
    }


    /**
     * Hides the shared top-menu items, then clears the menu and inflates the default action bar
     * menu, so items from other screens do not remain.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        /* ÜST MENÜYÜ TEMİZLE */
        CommonFeaturesController.HideTopMenuItems(menu);
        menu.clear();
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


}
