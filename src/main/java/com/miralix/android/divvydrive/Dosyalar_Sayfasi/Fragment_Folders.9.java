package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.GetQuotaInfoTask;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorKullaniciYetkileri.KullaniciYetkileriAdapter;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasoreErisebilenKullanicilar.KlasoreErisebilenKullanicilar;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasoreErisebilenKullanicilar.KlasoreErisebilenKullanicilarAdapter;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas.LinklePaylasDialog;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsKendiGrupKullaniLdapNesneGetir;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaItemActivity;
import com.miralix.android.divvydrive.Medyalar_Sayfasi.MedyaModel;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Utils.Animations;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import request.QueryBuilder;

import ui.WindowFlagsHelper;

/**
 * The lint check for fragments with non-default constructors is suppressed. Both constructors
 * below take a folder id.
 */
@SuppressLint("ValidFragment")
public class Fragment_Folders extends Fragment {

    /**
     * This list is handed to MedyaModel when a file that is neither video nor audio is opened.
     */
    public static ArrayList<File_Folder> ViewedImageFiles ;

   
    public Activity fragment_activity;

    public File_Folder currentFolder;
    /**
     * This field is static and shared by all instances. It is compared with "Ortak" in onResume
     * and popuMenuOrtakKlasor.
     */
    public static String menuSecim;

    public ActionMode actionMode;
 
    public PopupMenu popupMenu;

    public boolean isBusy = false;
    public MedyaModel.MedyaModelListener mediaListener;
    public SearchView searchView;
    /**
     * This field is static, so constructing any Fragment_Folders replaces the selected folder for
     * every instance. "-1" is treated as the root folder.
     */
    public static String selectedFolderID;

    public CircularProgress progress;
    public Sneaker sneaker;
    public BottomSheetDialog folder_dialog;
    /**
     * This holds the password entered for a protected folder. onResume compares its MD5 with the
     * folder's access password.
     */
    public static String enteredPassword;

    public static LinearLayout fileOptionLayout;
    public String aktifFiltre = "";
    public static TextView cancel_upload;
    /**
     * Only the two-argument constructor sets this to the opened folder.
     */
    public String initialFolderId = "-1"; // Açtığımız ilk klasör



    /**
     * This is true only between onResume and onPause.
     */
    public static boolean isOnScreen;

    /**
     * Only selectedFolderID is set here, so aktifFiltre stays "" and initialFolderId stays "-1".
     * For example, folderId 42 gives "42".
     */
    public Fragment_Folders(int folderId) {
        selectedFolderID = "" + folderId;
    }

    public Fragment_Folders(int folderId, String filter) {
        selectedFolderID = "" + folderId;
        aktifFiltre = filter;
        initialFolderId = "" + folderId;
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnScreen = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 105 (download permissions) is handled. Both of the first two
        // permissions must be granted before the download starts; otherwise the user is sent to
        // the settings screen.
        switch (requestCode) {
            // dosya indirme icin istenen izinlerin sonucu
            case 105: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    initDosyaIndir();
                } else {
                    Functions.getInstance(getActivity()).goPermissionSettingsScreen(getActivity(), sneaker);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConnectController.getInstance().viewStarted(fragment_activity, "Fragment_Folders");
        // The FAB is hidden on one path only: the "Ortak" menu, a current folder with a non-empty
        // access password, and a mismatching entered password. Every other path shows it.
        if ((menuSecim == "Ortak")) {
            if (currentFolder != null) {
                if (currentFolder.getErisimSifresi() != null && !currentFolder.getErisimSifresi().equals("")) {
                    // Both hashes are lower-cased with Locale.ROOT, so hex case never affects the
                    // match and the result does not depend on the device locale. The FAB is hidden
                    // only when the MD5 of enteredPassword differs from the folder's access
                    // password hash.
                    if (!Functions.stringToMD5(enteredPassword).toLowerCase(Locale.ROOT).equals(currentFolder.getErisimSifresi().toLowerCase(Locale.ROOT))) {
                        MainActivity.fab.hide();
                    } else {
                        MainActivity.fab.show();
                    }
                } else {
                    MainActivity.fab.show();
                }
            } else {
                MainActivity.fab.show();
            }
        } else {
            MainActivity.fab.show();
        }

        isOnScreen = true;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        progress = new CircularProgress(fragment_activity);
        // The root layout is applied first. When returning from search or while a load is running,
        // the view is only switched between root ("-1") and non-root layouts without reloading.
        // Otherwise the list is fetched.
        HideOnRootFolders();
        if(MainActivity.isSearchOnBack||isBusy){
            if (selectedFolderID.equals("-1")) {
                HideOnRootFolders();
            } else {
                ShowOnNonrootFolders();
            }
        }else {
            getFilesFolders();
        }
    }

    /**
     * Items 2 to 7 are hidden in the "Ortak" section and shown everywhere else. The indexes follow
     * the popup's item order, and popupMenu and menuSecim must already be set.
     */
    public void popuMenuOrtakKlasor() {
        if (menuSecim.equals("Ortak")) {
            popupMenu.getMenu().getItem(2).setVisible(false);
            popupMenu.getMenu().getItem(3).setVisible(false);
            popupMenu.getMenu().getItem(4).setVisible(false);
            popupMenu.getMenu().getItem(5).setVisible(false);
            popupMenu.getMenu().getItem(6).setVisible(false);
            popupMenu.getMenu().getItem(7).setVisible(false);
        } else {
            popupMenu.getMenu().getItem(2).setVisible(true);
            popupMenu.getMenu().getItem(3).setVisible(true);
            popupMenu.getMenu().getItem(4).setVisible(true);
            popupMenu.getMenu().getItem(5).setVisible(true);
            popupMenu.getMenu().getItem(6).setVisible(true);
            popupMenu.getMenu().getItem(7).setVisible(true);
        }
    }


    public static Switch filterActiveSwitch;
    public static Switch allTypesSwitch;
    public static Switch anyDateSwitch;
    public static Switch deletedFilterSwitch;
    public static Switch currentFolderFilterSwitch;
    public static Switch includeImages;
    public static Switch audioSwitch;
    public static Switch archivesSwitch;
    public static Switch exifFilterSwitch;
    public static BottomSheetDialog search_dialog;

    public static ProgressBar pb;
    public static TextView pb_textview;
    public static TextView pb_percent_textview;
    public static TextView filterCountView;


    /**
     * Each call builds a new bottom sheet and rebinds all the static switch fields to it.
     */
    public void searchDialogInit() {
        search_dialog = new BottomSheetDialog(fragment_activity);
        search_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        search_dialog.setContentView(R.layout.dialog_gelismis_arama_kriterleri);
        WindowFlagsHelper.dialog(0, search_dialog.getWindow());
        search_dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

        filterIcon = (ImageView) MainActivity.toolbar_search.findViewById(R.id.filter_iv);
        archiveSearchIcon = (ImageView)MainActivity.toolbar_search.findViewById(R.id.archive_search_icon);
        filterActiveSwitch = (Switch) search_dialog.findViewById(R.id.search_filter_active);
        allTypesSwitch = (Switch) search_dialog.findViewById(R.id.search_filter_file_sw);
        anyDateSwitch = (Switch) search_dialog.findViewById(R.id.search_filter_folder_sw);
        deletedFilterSwitch = (Switch) search_dialog.findViewById(R.id.search_filter_deleted_sw);
        currentFolderFilterSwitch = (Switch) search_dialog.findViewById(R.id.search_filter_current_folder_sw);
        fileOptionLayout = (LinearLayout) search_dialog.findViewById(R.id.search_filter_file_option_linear);
        includeImages = (Switch) search_dialog.findViewById(R.id.search_filter_last_version_sw);
        audioSwitch = (Switch) search_dialog.findViewById(R.id.search_filter_content_sw);
        archivesSwitch = (Switch) search_dialog.findViewById(R.id.search_filter_tag_sw);
        exifFilterSwitch = (Switch) search_dialog.findViewById(R.id.search_filter_exif_sw);


        ImageView closeSearchdialog = (ImageView) search_dialog.findViewById(R.id.back);
        Button btnCancelForSearch = (Button) search_dialog.findViewById(R.id.cancel_id);
        Button btnOkForSearch = (Button) search_dialog.findViewById(R.id.ok_id);


        // Bu kurumda ihtiyac olmayan switch'leri gizlemek icin SILME !!!!!!!!!
        if (fragment_activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            includeImages.setVisibility(View.GONE);
            currentFolderFilterSwitch.setVisibility(View.GONE);
        }

        // Default degerlere ayarlamak icin ---------------------------------------------------------
        filterActiveSwitch.setChecked(true);

        // Ses'i aktif ettigimizde gorseli tetiklemek icin ------------------------------------------------------
        audioSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                exifFilterSwitch.setVisibility(View.GONE);
                archivesSwitch.setVisibility(View.GONE);
                archivesSwitch.setChecked(false);
                exifFilterSwitch.setChecked(false);
            } else {
                exifFilterSwitch.setVisibility(View.VISIBLE);
                archivesSwitch.setVisibility(View.VISIBLE);
            }
        });
        // Tum Dosya Turleri aktif edildiginde bunlari gormek icin -----------------------------------------------
        allTypesSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                includeImages.setVisibility(View.VISIBLE);
                audioSwitch.setVisibility(View.VISIBLE);
                exifFilterSwitch.setVisibility(View.VISIBLE);
                archivesSwitch.setVisibility(View.VISIBLE);
                fileOptionLayout.setVisibility(View.VISIBLE);
            } else {
                if (!anyDateSwitch.isChecked()) {
                    allTypesSwitch.setChecked(true);
                } else {
                    includeImages.setVisibility(View.GONE);
                    audioSwitch.setVisibility(View.GONE);
                    exifFilterSwitch.setVisibility(View.GONE);
                    archivesSwitch.setVisibility(View.GONE);
                    fileOptionLayout.setVisibility(View.GONE);
                    includeImages.setChecked(false);
                    audioSwitch.setChecked(false);
                    archivesSwitch.setChecked(false);
                    exifFilterSwitch.setChecked(false);
                }
            }
        });

        // Klasorler icin ------------------------------------------------------------------------------------------------
        anyDateSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                if (!allTypesSwitch.isChecked()) {
                    anyDateSwitch.setChecked(true);
                }
            }
        });
        btnCancelForSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                aramaFiltresiTemizle();

            }
        });
        closeSearchdialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                search_dialog.dismiss();
            }
        });

        btnOkForSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the at-least-one rule, so an empty selection only shows a warning and
                // leaves the dialog open.
                if (allTypesSwitch.isChecked() || anyDateSwitch.isChecked()) {
                    // The badge shows the count when it is above zero and is hidden at zero.
                    int count = getSearchFilterTotal();
                    if (count > 0) {
                        filterCountView.setVisibility(View.VISIBLE);
                        filterCountView.setText(count + "");
                    }
                    if (count == 0) {
                        filterCountView.setVisibility(View.GONE);
                    }
                    // A search runs only with a non-empty query. Otherwise the filter choices are
                    // only kept and the dialog closes.
                    if (searchView.getQuery().length() > 0) {

                        new AdvancedSearchTask(searchView.getQuery()).execute();
                    }
                    search_dialog.dismiss();
                } else {
                    sneaker.warning("Arama yapabilmek için dosya veya klasör seçmelisiniz.");
                }
            }
        });
    }

    public static ImageView filterIcon;
    public static ImageView archiveSearchIcon;

    /**
     * searchDialogInit must run before the filterIcon and archiveSearchIcon listeners are set,
     * because it is what assigns those two static fields from the toolbar.
     */
    public void searchSearchForToolbar(View v) {
        searchView = MainActivity.toolbar_searchview;
        searchView.clearFocus();
        searchView.setQuery("", false);
        v.requestFocus();
        filterCountView = (TextView) MainActivity.toolbar_search.findViewById(R.id.filter_count);

        searchDialogInit();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                if (searchView.getQuery().length() > 0) {

                    try {
                        new AdvancedSearchTask(searchView.getQuery()).execute();
                    } catch (Exception e) {
                        Log.i("", e.toString());
                    }
                }
                // Returning false lets SearchView also perform its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        EditText searchEdit = (EditText)searchView.findViewById(R.id.search_src_text);
        ImageView isCancel = (ImageView)searchView.findViewById(R.id.search_close_btn);
        // The close button clears the query, hides the keyboard, shows the FAB and reloads the
        // current folder's list.
        isCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                icerikKontrol();
                searchView.setQuery("",true);
                Functions.getInstance(fragment_activity).HideKeyboard();
                MainActivity.fab.show();

                getFilesFolders();

            }
        });
        //Filtreleme işlemi yapılır.
        filterIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is built on first use if it does not exist yet.
                if (search_dialog != null) {
                    search_dialog.show();
                } else {
                    searchDialogInit();
                    search_dialog.show();
                }
            }
        });
        //Arşiv işlemleri yapılır.
        archiveSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSearcArchive(getLayoutInflater());
            }
        });

    }

    /**
     * Fetches the archive group of a folder. The request is the base params followed by klasorID
     * and the two flags, joined with "~". For example, klasorID "42" ends with "~42~true~true".
     */
    public class KlasorunArsivGrubunuGetir extends AsyncTask<String, Void, String>{

        public CircularProgress progress;
        public String klasorID = "";
        public Boolean altKlasoreDahilEt = true;
        public Boolean aramaKriteriKullanici = true;
        public String response = "";

        public KlasorunArsivGrubunuGetir(String klasorID) {
            this.klasorID = klasorID;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(fragment_activity);
        }

        @Override
        public String doInBackground(String... voids) {
            StringBuilder parameter = new StringBuilder();
            QueryBuilder.appendBaseParams(fragment_activity, parameter, "~");
            String requestParam = parameter
                .append(klasorID).append("~")
                .append(altKlasoreDahilEt).append("~")
                .append(aramaKriteriKullanici).toString();
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorunArsivGrubunuGetir(),requestParam);
            return response;
        }

        @Override
        public void onPostExecute(String statu) {
            progress.DismissCircularProgress();
            if (statu != null && !statu.equals("")) {
                KlasorArsivGrubuGuncelle(folder_dialog,response);
            } else {
                KlasorArsivGrubuGuncelle(folder_dialog,null);
            }
        }
    }

    /**
     * This is posted to the UI thread so it can be called from the upload worker. The success
     * message and quota refresh happen only when no circular progress was shown. The list reloads
     * only when not busy and the Duvarim or Ortak Gruplar navigation item is active.
     */
    public void uploadFinishRefresh(final boolean isCircularisShown) {
        fragment_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!isCircularisShown)
                {
                    sneaker.success(fragment_activity.getString(R.string.file_uploaded));
                    new GetQuotaInfoTask(fragment_activity).execute();
                }
                if (!isBusy&&
                        (MainActivity.id==R.id.nav_duvarim||MainActivity.id==R.id.nav_ortakgruplar))
                    getFilesFolders();
            }
        });
    }

    public static int upload_progress_value;
    public static TextView upload_message;
    public static TextView upload_message_file_name;

    /**
     * progress is truncated to int, so 99.7 shows as 99. 0 means preparing and 100 means
     * processing, and cancel is disabled in both. Any value in between re-enables cancel and sets
     * the loading message only while cancel is still disabled. The runnable reads the static field
     * when it runs, so it shows the latest stored value.
     */
    public void UpdateProgress(double progress, int currentFile, int totalFiles) {


        upload_progress_value = (int) progress;
        fragment_activity.runOnUiThread(new Runnable() {
            public void run() {
                if (upload_progress_value == 0){
                    upload_message.setText(fragment_activity.getString(R.string.file_preparing_alert));
                    cancel_upload.setAlpha((float) 0.2);
                    cancel_upload.setEnabled(false);
                }else if(upload_progress_value == 100) {
                    upload_message.setText(fragment_activity.getString(R.string.file_processing_alert));
                    cancel_upload.setAlpha((float) 0.2);
                    cancel_upload.setEnabled(false);
                }else {
                    if (!cancel_upload.isEnabled())
                    {
                        upload_message.setText(fragment_activity.getString(R.string.file_loading_alert));
                        cancel_upload.setAlpha((float) 1.0);
                        cancel_upload.setEnabled(true);
                    }
                }
                pb.setProgress(upload_progress_value);
                upload_message_file_name.setText(upload_message_file_name.getText());
                // Shows the counter as "3/10" and the percentage as "%45".
                pb_textview.setText(currentFile + "/" +totalFiles);
                pb_percent_textview.setText("%"+upload_progress_value);
            }
        });

    }


    /**
     * Nothing happens unless the user has link-sharing permission. The action mode is finished
     * after the dialog is shown.
     */
    public void linklePaylasInit(List<File_Folder> mediaFiles) {
        if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isLinkleDosyaPaylasimi()) {
            LinklePaylasDialog bottomSheetFragment = new LinklePaylasDialog();
            ((LinklePaylasDialog) bottomSheetFragment).setParameter(mediaFiles);
            bottomSheetFragment.show(getActivity().getSupportFragmentManager(), "LinklePaylas");

            if (actionMode != null) {
                actionMode.finish();
            }
        }

    }

    /**
     * onEdit returns early on a null list. Both callbacks index sl by the adapter position.
     * currentFolder's id must parse as an int.
     */
    public void setYetkiAyarlamaSayfasi(final Dialog dialog, final List<clsKendiGrupKullaniLdapNesneGetir> sl) {
        RecyclerView rv = dialog.findViewById(R.id.recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(llm);
        RecyclerView.Adapter kyAdapter = new KullaniciYetkileriAdapter(
                fragment_activity, sl, new KullaniciYetkileriAdapter.KullaniciYetkileriListener() {
            @Override
            public void onEdit(int position) {
                if (sl == null){
                    return;
                }

                new KlasorYetkiListesiGetir(Integer.parseInt(currentFolder.getId()), sl.get(position)).execute();
            }

            @Override
            public void onRemove(int position) {
               new KullaniciGrupSil(sl.get(position).getKayitID(), dialog).execute();
            }
        });
        rv.setAdapter(kyAdapter);
        kyAdapter.notifyDataSetChanged();
        rv.startAnimation(Animations.getInstance(fragment_activity)
                .getPrevPage());
    }

    public void setKlasoreErisebilenKullanicilar(Dialog dialog, ArrayList<KlasoreErisebilenKullanicilar> arrayList, List<clsKendiGrupKullaniLdapNesneGetir> grupList) {
        ListView view = (ListView) dialog.findViewById(R.id.kullanicilar);
        KlasoreErisebilenKullanicilarAdapter adapter = new KlasoreErisebilenKullanicilarAdapter(
                fragment_activity, arrayList);
        view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        view.startAnimation(Animations.getInstance(fragment_activity)
                .getPrevPage());
    }

    /**
     * A null response leaves the lock fields untouched. getString throws on a missing key, so
     * fields before that key stay filled and the rest stay empty.
     */
    public void setDosyaKilitBilgileri(Dialog dialog, String response) {
        TextView lfUsername = (TextView) dialog.findViewById(R.id.lock_file_username);
        TextView lfFullname = (TextView) dialog.findViewById(R.id.lock_file_fullname);
        TextView lfContent = (TextView) dialog.findViewById(R.id.lock_file_content);
        TextView lfDate = (TextView) dialog.findViewById(R.id.lock_file_date);
        TextView tvDosyaAdi =  dialog.findViewById(R.id.dosyaAdi);
        ImageView ivThumbnail = (ImageView) dialog.findViewById(R.id.thumbnail);

        tvDosyaAdi.setText(currentFolder.getAdi());
        Functions.getInstance(fragment_activity).setFileImage(ivThumbnail, null, currentFolder);

        if (response != null) {
            try {
                JSONObject jo = new JSONObject(response);
                lfUsername.setText(jo.getString("KilitleyenKullaniciAdi"));
                lfFullname.setText(jo.getString("KilitleyenKullaniciAdiSoyadi"));
                lfContent.setText(jo.getString("Aciklama"));
                lfDate.setText(CommonFeaturesController.createDateFormat(jo.getString("KilitlemeTarihi")));
            } catch (JSONException ex) {
                Log.i(ex.toString(), "Dosya Kilit Bilgileri Hata");
            }
        }

    }

    public void showMedyaFiles(File_Folder selectedFile, boolean hasImage) {

        if (hasImage) {
            ArrayList<File_Folder> fList = new ArrayList<>();
            fList.add(selectedFile);
        } else {

            // Video and audio files open alone as a one-item list. Any other type opens within
            // ViewedImageFiles.
            if (Functions.getInstance(getActivity())
                    .getMedyaTuru(currentFolder.getDosyaTuru())
                    .equals("Video")
                    || Functions
                    .getInstance(getActivity())
                    .getMedyaTuru(currentFolder.getDosyaTuru())
                    .equals("Ses")) {
                ArrayList<File_Folder> fList = new ArrayList<File_Folder>();
                fList.add(currentFolder);
                MedyaModel.getInstance().setList(fList, mediaListener);
            } else {
                MedyaModel.getInstance().setList(ViewedImageFiles, mediaListener);
            }

            MainActivity.ticketIsDeleted = false;
            CommonFeaturesController.setIsExternalIntent(true);
            Intent intent = new Intent(getActivity(), MedyaItemActivity.class);
            // The start position is currentFolder's index in the list just handed to MedyaModel.
            // The result comes back with request code 666.
            intent.putExtra("position", MedyaModel.getInstance().getPosition(currentFolder));
            startActivityForResult(intent, 666);
        }

    }

}
