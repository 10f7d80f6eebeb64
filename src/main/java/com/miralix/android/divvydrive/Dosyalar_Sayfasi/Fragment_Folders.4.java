package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Arsiv.model.clsArsivAcilirListeSecenekleri;
import com.miralix.android.divvydrive.Arsiv.model.clsArsivEtiketleri;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyayiYenidenAdlandir.DosyayiYenidenAdlandirDialog;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Islemler.DosyaIslemleri;
import com.miralix.android.divvydrive.DownloadManager.DownloadManager;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.DosyaListesiSiralamaAlani;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.SiralamaTipi;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import namehelpers.FileNameHelper;

import uihelpers.WindowFlagsHelper;

@SuppressLint("ValidFragment")
public class Fragment_Folders extends Fragment {
    public Activity fragment_activity;
    public SearchView searchView;
    public CircularProgress progress;
    public static RecyclerView recyclerView;
    public static KlasorListesiAdapter_2 folderListAdapter;
    public static String enteredPassword;
    public static ArrayList<File_Folder> Viewed;
    public File_Folder currentFolder;
    public File doc_file;
    public boolean isBusy;
    public static ViewGroup contentView;
    public static View emptyFolderView;
    public static View pageNoResultsView;
    public static ImageView emptyImageView;
    public static View myWallNoResultsView;
    public static View listContentView;
    public static ImageView emptyFolderIcon;
    public static ImageView divvyDriveEmptyImage;
    public static ImageView emptyWallIcon;
    public static TextView emptyWallText;

    public String selectedArchiveGroupID;

    public static String kullaniciId;
    public static String selectedFolderID;
    public static String ozelKlasorId;
    public static String cihazYedekleriID;
    public static String menuSecim;

    public SwipeRefreshLayout swipeRefresh;
    public static Stack<String> current_dir_name_stack;

    public IDASRestInterface restService;

    public static Dialog paylas_dialog;
    public static TextView upload_message;
    public static ProgressBar pb;
    public static TextView pb_percent_textview;
    public static TextView cancel_upload;

    public static Switch allTypesSwitch;
    public static Switch anyDateSwitch;
    public static Switch archivesSwitch;
    public static Switch audioSwitch;
    public static Switch currentFolderFilterSwitch;
    public static Switch deletedFilterSwitch;
    public static Switch filterActiveSwitch;
    public static Switch includeImages;
    public static Switch exifFilterSwitch;
    public static BottomSheetDialog file_dialog;
    public static BottomSheetDialog search_dialog;

    public static int upload_progress_value;

    public List<clsArsivAcilirListeSecenekleri> arsivListesi = new ArrayList<>();

    public String aktifFiltre="";
    public DosyaListesiSiralamaAlani siralamaAlani= DosyaListesiSiralamaAlani.Adi;
    public SiralamaTipi siralamaTipi=SiralamaTipi.AZ;

    public ActionMode actionMode;

    public static MenuItem itemSearch;

    public Sneaker archiveNotifier;
    public Sneaker sneaker;
    public static boolean dosyaVersiyonuSayfasiMi;
    public static TextView filterCountView;

    public boolean isLoadingFolders = false; // Klasörlerin yüklenme durumu
    public boolean isLoadingFiles = false;    // Dosyaların yüklenme durumu

    /**
     * The double is truncated, so 99.9 shows as 99 and the processing state appears only at
     * exactly 100.
     */
    public void UpdateProgress(double progress){
        upload_progress_value = (int) progress;
        fragment_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (upload_progress_value == 100) {
                    upload_message.setText(fragment_activity.getString(R.string.file_processing_alert));
                    cancel_upload.setAlpha(0.2f);
                    cancel_upload.setEnabled(false);
                }
                else if (!cancel_upload.isEnabled()) {
                    upload_message.setText(fragment_activity.getString(R.string.file_loading_alert));
                    cancel_upload.setAlpha(1.0f);
                    cancel_upload.setEnabled(true);
                }
                pb.setProgress(upload_progress_value);
                pb_percent_textview.setText("%" + upload_progress_value);
            }
        });
    }

    /**
     * Blocks the calling thread until the lookup task finishes. If it fails, arsivListesi keeps
     * its previous contents.
     */
    public void initAcilirListe(LinearLayout layout, clsArsivEtiketleri etiket, int viewId){
        try
        {
            arsivListesi  = new ArsivLookUpReferansListesiGetir(fragment_activity,etiket.getArsivTipleriRef()).execute().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Spinner spnr = new Spinner(fragment_activity);
        spnr.setId(viewId);
        spnr.setBackground(ContextCompat.getDrawable(fragment_activity, R.drawable.edit_text_gray_rounded));
        ArrayList<String> categories = new ArrayList<String>();
        // idList runs parallel to categories, so a spinner position is also the index of its ID.
        List idList =new ArrayList();
        for (int i = 0; i< arsivListesi.size(); i++){
            categories.add(arsivListesi.get(i).getDeger());
            idList.add(arsivListesi.get(i).getID());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, categories);
        spnr.setAdapter(dataAdapter);
        spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
                int secilen = spnr.getSelectedItemPosition();
                selectedArchiveGroupID = (String) idList.get(secilen);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // The loop does not stop at the first match, so the last category equal to the label value
        // is selected.
        for (int i = 0; i<categories.size(); i++){
            if (categories.get(i).equals(etiket.getDegeri())){
                spnr.setSelection(i);
            }
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 120);
        params.setMargins(20,0,20,10);
        layout.addView(spnr, params);
    }

    /**
     * Restores the default filter state. Its switches that getSearchFilterTotal counts are all
     * left off here, so the count becomes 0 and its view is hidden.
     */
    public void aramaFiltresiTemizle(){
        allTypesSwitch.setChecked(true);
        anyDateSwitch.setChecked(true);
        deletedFilterSwitch.setChecked(false);
        currentFolderFilterSwitch.setChecked(false);
        filterActiveSwitch.setChecked(true);
        includeImages.setChecked(false);
        audioSwitch.setChecked(false);
        archivesSwitch.setChecked(false);
        exifFilterSwitch.setChecked(false);
        filterCountView.setVisibility(View.GONE);
        search_dialog.dismiss();
    }

    /**
     * allTypes, anyDate and filterActive are not counted; only the six optional filters add to the
     * total.
     */
    public int getSearchFilterTotal(){
        int i=0;
        if (deletedFilterSwitch.isChecked()){
            i++;
        }
        if (currentFolderFilterSwitch.isChecked()){
            i++;
        }
        if (includeImages.isChecked()){
            i++;
        }
        if (audioSwitch.isChecked()){
            i++;
        }
        if (archivesSwitch.isChecked()){
            i++;
        }
        if (exifFilterSwitch.isChecked()){
            i++;
        }
        return i;
    }

    public void dosyaVersiyonlariSecenekKontrol(LinearLayout layout, boolean hideOnVersionPage){
        // Hidden only when both the version-page flag and the caller's flag are set.
        if (dosyaVersiyonuSayfasiMi && hideOnVersionPage){
            layout.setVisibility(View.GONE);
        }else{
            layout.setVisibility(View.VISIBLE);
        }
    }

    public void dosyaYenidenAdlandir(){
        // Without folder rename permission the method returns silently and the sheet stays open.
        if (!DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorAdiniDegistirme()) {
            return;
        }
        file_dialog.dismiss();

        DosyayiYenidenAdlandirDialog.DosyayiYenidenAdlandirListener dosyayiYenidenAdlandirListener = new DosyayiYenidenAdlandirDialog.DosyayiYenidenAdlandirListener() {
            @Override
            public void onError(String message) {
                sneaker.error(message);
            }

            @Override
            public void onSuccess(String newFileID,String newName) {
                sneaker.success(newFileID);
                // A successful rename reloads the whole list.
                getFilesFolders();
            }
        };

        DosyayiYenidenAdlandirDialog alert = new DosyayiYenidenAdlandirDialog();
        alert.setParameter(fragment_activity,Viewed,currentFolder,selectedFolderID, dosyayiYenidenAdlandirListener);
        alert.show(getActivity().getSupportFragmentManager(), "DosyayiYenidenAdlandir");
    }

    public void dosyayiIndirAc(){
        // The flag stays true while permission is being requested and is cleared only once
        // READ_EXTERNAL_STORAGE is granted.
        MainActivity.uygulamaIzniMi=true;
        // Only read access is checked, but both read and write are requested; the result comes
        // back with request code 105.
        if (ContextCompat.checkSelfPermission(fragment_activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
            alertDialog.setCancelable(true);
            alertDialog.setTitle(fragment_activity.getString(R.string.permission_required_text));
            String message = fragment_activity.getString(R.string.storage_permission_text).replace("{0}", fragment_activity.getString(R.string.application_name));
            alertDialog.setMessage(message);
            alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 105);
                }
            });
            AlertDialog a = alertDialog.create();
            a.show();
            return;
        }else{
            MainActivity.uygulamaIzniMi= false;

            DownloadManager downloadManager = new DownloadManager(fragment_activity, fragment_activity, currentFolder, false, null);
        }
    }

    public void dosyaDahaOnceIndirilmis(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment_activity, R.style.CustomAlertDialog);

        String message = fragment_activity.getString(R.string.file_previously_downloaded);
        alertDialog.setMessage(message);
        String yesOption = fragment_activity.getString(R.string.open_from_the_cloud);
        alertDialog.setPositiveButton(yesOption,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The local copy is deleted before downloading again, so the fresh
                        // download replaces it.
                        Functions.getInstance(fragment_activity).dosyayiCihazdanSil(currentFolder);
                        dosyayiIndirAc();
                    }
                });
        String noOption = fragment_activity.getString(R.string.open_from_the_my_phone);
        alertDialog.setNegativeButton(noOption,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens the copy at the download path under the plain file name, without
                        // the prefix getCurrentFile adds.
                        doc_file = CommonFeaturesController.setFilePermissionFromFile(new File(CommonFeaturesController.GetDownloadPath(),
                                currentFolder.getAdi()));
                        DosyaIslemleri.getInstance(fragment_activity).OpenFileContent(doc_file);
                    }
                });
        AlertDialog a = alertDialog.create();
        a.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(final DialogInterface dialog) {
                a.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4C87F4"));
                a.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#4C87F4"));
            }
        });
        a.show();
    }

    public void cihazYedekleriKlasorleriKontrol(){
        // Takes the first item whose name contains the text; if none does, cihazYedekleriID keeps
        // its previous value.
        for (File_Folder file_folder:Viewed){
            if (file_folder.getAdi().contains("Cihaz Yedekleri")){
                cihazYedekleriID= file_folder.getId();
                break;
            }
        }
    }


    /**
     * Picks one of three screens: no search results, the list or an empty folder (non-empty list,
     * or inside any folder other than root and the private folder), or the empty wall.
     * selectedFolderID must not be null when the list is empty.
     */
    public void icerikKontrol() {
        if (fragment_activity != null && searchView != null && searchView.getQuery() != null
                && searchView.getQuery().length() >0
                && (Viewed==null || Viewed.size()==0)){
            if (searchView.getQuery().length()>0){
                pageNoResultsView.setVisibility(View.VISIBLE);
                if (!fragment_activity.getString(R.string.application_name).equals("Dijital Kasa")){
                    emptyImageView.setVisibility(View.GONE);
                }
                myWallNoResultsView.setVisibility(View.GONE);
                listContentView.setVisibility(View.GONE);
                emptyFolderView.setVisibility(View.GONE);

            }else{
                pageNoResultsView.setVisibility(View.GONE);
                if (!fragment_activity.getString(R.string.application_name).equals("Dijital Kasa")){
                    emptyImageView.setVisibility(View.GONE);
                }

                emptyFolderView.setVisibility(View.VISIBLE);
                listContentView.setVisibility(View.GONE);
                setHasOptionsMenu(false);
            }

        }else if ((Viewed != null && Viewed.size() != 0) ||
                (!selectedFolderID.equals("-1") && (!selectedFolderID.equals(ozelKlasorId)))){
            if (Viewed!=null && Viewed.size()!=0){
                pageNoResultsView.setVisibility(View.GONE);
                myWallNoResultsView.setVisibility(View.GONE);
                listContentView.setVisibility(View.VISIBLE);
                emptyFolderView.setVisibility(View.GONE);
            }else{
                pageNoResultsView.setVisibility(View.GONE);
                myWallNoResultsView.setVisibility(View.GONE);
                listContentView.setVisibility(View.GONE);
                emptyFolderView.setVisibility(View.VISIBLE);
                if (!fragment_activity.getString(R.string.application_name).equals("Dijital Kasa")){
                    emptyFolderIcon.setVisibility(View.GONE);
                }
                if (fragment_activity.getString(R.string.application_name).equals("Divvy Drive")){
                    divvyDriveEmptyImage.setVisibility(View.VISIBLE);
                }

            }
        }else{
            pageNoResultsView.setVisibility(View.GONE);
            myWallNoResultsView.setVisibility(View.VISIBLE);
            if (!fragment_activity.getString(R.string.application_name).equals("Dijital Kasa")){
                emptyWallIcon.setVisibility(View.GONE);
                emptyWallText.setText(fragment_activity.getString(R.string.empty_wall));
            }
            listContentView.setVisibility(View.GONE);
            emptyFolderView.setVisibility(View.GONE);
        }
        // A missing title view is ignored so that the focus and keyboard steps below still run.
        try{
            if (!fragment_activity.getString(R.string.application_name).equals("Dijital Kasa")){
                emptyWallIcon.setVisibility(View.GONE);
                TextView titleEmptyWall = contentView.findViewById(R.id.title_empty_wall);
                titleEmptyWall.setText(fragment_activity.getString(R.string.empty_wall));
            }
        } catch (Exception ex){

        }

        MainActivity.toolbar_search.clearFocus();

        //Klavyeyi gizler
        Functions.getInstance(fragment_activity).HideKeyboard();
    }

    /**
     * Rebuilds the list for the current folder. Viewed is replaced before the requests go out, and
     * one uid is shared by the folder and file requests and handed to the adapter with the result.
     */
    public void getFilesFolders() {
        Viewed = new ArrayList<>();
        String uid = UUID.randomUUID().toString();

        if(menuSecim != "Duvar" && menuSecim != "Ortak"){
            DokumanGetir(menuSecim, uid);
        }else{
            progress = new CircularProgress(fragment_activity);
            progress.ShowCircularProgress();
            popuMenuOrtakKlasor();
            isBusy=true;
            String parentFolder="-1";
            // At the root ("-1") or in the private folder, Duvar lists the private folder and also
            // moves selectedFolderID there. Ortak stays on "-1" while the stack holds exactly one
            // entry.
            if (selectedFolderID.equals("-1") || selectedFolderID.equals(ozelKlasorId)){
                if (menuSecim== "Duvar"){
                    parentFolder = ozelKlasorId;
                    selectedFolderID = parentFolder;
                }else if(menuSecim== "Ortak"){
                    if (current_dir_name_stack.size() !=1)
                        parentFolder= selectedFolderID;
                }else{
                    parentFolder=null;
                }

            }
            else if (!selectedFolderID.equals("-1")){
                // A current folder with an access password is requested by its own id rather than
                // by selectedFolderID.
                if (currentFolder != null && currentFolder.getErisimSifresi() != null &&
                        !currentFolder.getErisimSifresi().equals(""))
                    parentFolder= currentFolder.getId();
                else
                    parentFolder=selectedFolderID;
            }else{
                parentFolder=null;
            }

            // Yükleme başlamadan önce flag'leri true yap
            isLoadingFolders = true;
            isLoadingFiles = true;

            // Ortak grup paylaşımı için password parametresi ekle
            String requestSuffix = "";
            if (menuSecim.equals("Ortak")) {
                // Concatenating null gives the literal text "null", so with enteredPassword "abc"
                // the suffix is "~null~abc". Only the file request gets this suffix.
                requestSuffix = "~" + null + "~" + enteredPassword;
            }

            // DosyaTuru and OlusturmaTarihi are replaced by Adi for the folder request only; the
            // file request below still sends the original siralamaAlani.
            DosyaListesiSiralamaAlani apiSiralamaAlani = siralamaAlani;
            if (apiSiralamaAlani == DosyaListesiSiralamaAlani.DosyaTuru ||
                    apiSiralamaAlani == DosyaListesiSiralamaAlani.OlusturmaTarihi) {
                apiSiralamaAlani = DosyaListesiSiralamaAlani.Adi;
            }

            // Field order is kullaniciId, parentFolder, 1, 1000000, sort field, sort direction,
            // password, a new guid, all joined with "~".
            String folderParams = kullaniciId + "~" + parentFolder + "~" + 1 + "~" + 1000000 +
                    "~" + apiSiralamaAlani.getValue() + "~" + siralamaTipi.getValue() + "~" +
                    enteredPassword + "~" + Functions.getInstance(fragment_activity).newGuid();
            getFolders(folderParams, uid, parentFolder);
            // Field order differs from the folder request: kullaniciId, parentFolder, true, 1,
            // 1000000, false, sort field, sort direction, false, uid, then any suffix.
            String fileParams = kullaniciId + "~" + parentFolder + "~" + true
                    + "~" + 1 + "~" + 1000000 + "~" + false + "~" + siralamaAlani.getValue() +
                    "~" + siralamaTipi.getValue() + "~" + false + "~" + uid + requestSuffix;
            getFiles(fileParams, uid);
        }
    }

    public void actionModeClose(){
        if (actionMode != null){
            actionMode.finish();
        }
        getFilesFolders();
    }

    public void getFolders(String allFolders, String uid, String folderId) {
        restService.getAltKlasorSemasiniYetkilereGoreGetir(allFolders)
                .enqueue(new FoldersSecondCallback(this, folderId, uid));
    }

    public void getFiles(String docs, String uid) {
        restService.getAktifKlasorunDosyaListesiniGetir(docs)
                .enqueue(new FoldersThirdCallback(this, uid));
    }

    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {"_data"};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // Returns the "_data" value of the first row; the cursor is closed in finally on every
            // path, including exceptions.
            int column_index = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Called as each list request finishes; it returns early while either loading flag is still
     * set, so the screen is only built once both folders and files are in.
     */
    public void filesFoldersFirstResponse(String receivedUid) {
        dosyaVersiyonuSayfasiMi=false;
        //Veri çalışıyor ise kısıtlama getiriyoruz.
        if (isLoadingFolders || isLoadingFiles) {
            return;
        }
        progress.DismissCircularProgress();
        if (selectedFolderID.equals("-1")){
            HideOnRootFolders();
        }else{
            ShowOnNonrootFolders();
        }

            // Adapter'ı başlat veya güncelle
            if (folderListAdapter == null) {
                initAdapter(receivedUid);
            }
            recyclerView.setAdapter(folderListAdapter);
            folderListAdapter.dataChanged(Viewed,receivedUid);
            folderListAdapter.notifyDataSetChanged();
            icerikKontrol();
            setRetainInstance(true);
        // Toolbar başlığını ayarla
        if ((selectedFolderID.equals("-1") || selectedFolderID.equals(ozelKlasorId)) && (aktifFiltre == null || current_dir_name_stack.size() <1)){
            if (menuSecim.equals("Duvar")){
                MainActivity.setToolbar(null);
            }
            try{
                itemSearch.setVisible(false);
            }catch (Exception ss){}
        }
        else{
            MainActivity.setToolbar(current_dir_name_stack.get(current_dir_name_stack.size()-1));
        }
        OzelKlasorKontrol();
        Functions.getInstance(fragment_activity).HideKeyboard();

        // The refresh spinner is stopped only for loads that set isBusy, and isBusy is cleared
        // here.
        if (isBusy && swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
            isBusy = false;
        }
        if (currentFolder!=null && (currentFolder.getErisimSifresi()!= null && !currentFolder.getErisimSifresi().equals("")
        && !MainActivity.toolbar_title.getText().toString().equals(fragment_activity.getString(R.string.menu_commongroups)))){
        }
    }

    public File getCurrentFile(){
        String localPath = CommonFeaturesController.GetDownloadPath();
        File f_dir = new File(localPath);
        File downloadPath = CommonFeaturesController.setFilePermissionFromFile(f_dir);
        try{
            // The download directory is created only when it is missing and
            // CommonFeaturesController.isAuthorized() is true; any error here is ignored and the
            // path is still returned.
            if (!downloadPath.isDirectory()){
                if (CommonFeaturesController.isAuthorized()){
                    downloadPath.mkdirs();
                }
            }
        }catch (Exception e){

        }

        StringBuilder builder = new StringBuilder();
        // The name is the prefix from FileNameHelper, with "-" as the separator, followed by the
        // file name.
        FileNameHelper.appendPrefix(currentFolder, builder, "-");
        builder.append(currentFolder.getAdi());
        String dosyaAdi = builder.toString();
        File download_file = new File(downloadPath, dosyaAdi);
        return CommonFeaturesController.setFilePermissionFromFile(download_file);
    }

    public void dialogInit(View v){
        paylas_dialog = new Dialog(fragment_activity, R.style.DialogToDownSlideAnim);
        paylas_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        paylas_dialog.setContentView(v);
        archiveNotifier=new Sneaker(getActivity(),v);

        // The dialog cannot be dismissed with back or an outside touch; it has to be closed in
        // code.
        paylas_dialog.setCancelable(false);

        WindowFlagsHelper.apply(0, paylas_dialog.getWindow());
        WindowManager.LayoutParams wmlp = paylas_dialog.getWindow().getAttributes();
        // Shifts the dialog 50 pixels on the y axis.
        wmlp.y = 50;
        paylas_dialog.getWindow().setAttributes(wmlp);

        paylas_dialog.show();
        // Gravity is set after show, on the window that is already showing.
        paylas_dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
    }
}
