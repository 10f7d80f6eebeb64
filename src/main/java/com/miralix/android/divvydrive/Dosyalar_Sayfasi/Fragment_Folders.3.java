package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Arsiv.model.clsArsivEtiketleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaKilidiAc.DosyaKilidiAcFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaOzellikleri.DosyaOzellikleriFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaVersiyonlari.DosyaVersiyonlariAdapter;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaVersiyonlari.DosyaVersiyonlariTask;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyayiKilitle.DosyayiKilitleFragment;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Model.clsScanFileSonuc;
import com.miralix.android.divvydrive.Model.paramScanFile;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsLDAPNesneleri;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.clsEnumsDiller;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import helpers.DialogWindowHelper;
import helpers.WindowFlagsHelper;

@SuppressLint("ValidFragment")
public class Fragment_Folders extends Fragment {
    //region DECLARE
    public static RecyclerView recyclerView;
    public static LinearLayout noCustomFolderLayout;
    public static List<File_Folder> selectFolderListModel;
    public static ArrayList<String> main_id_list;
    public static boolean isMultiSelect;
    public static String selectedFolderID;
    public Activity fragment_activity;
    public static GridLayoutManager gridLayoutManager;
    public static com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaVersiyonlari.DosyaVersiyonlariAdapter fileVersionsAdapter;
    public static ArrayList<File_Folder> Viewed;
    public static ArrayList<File_Folder> FileVersions;
    public static BottomSheetDialog file_dialog;
    public static RelativeLayout contentLayout;
    public Dialog arsiv_eleman_kaydet_dialog;
    public List<clsArsivEtiketleri> archiveLabels = new ArrayList<>();
    public Sneaker archiveNotifier;
    public File_Folder currentFolder;
    public File_Folder versionsFolder;
    public static String ozelKlasorId;
    public static String menuSecim;
    public static boolean dosyaVersiyonuSayfasiMi;
    public ActionMode actionMode;
    public String[] checkboxAnswer = {""};
    public String selectedArchiveGroupID;
    public IDASRestInterface restService;
    public boolean isBusy;
    public CircularProgress progress;
    public static boolean isMovePageOpened;
    public SwipeRefreshLayout swipeRefresh;
    public Sneaker sneaker;
    public static String enteredPassword;
    //endregion

    public void LayoutOlustur(final String secilenDosyaKlasorID, LayoutInflater inflater, final int adapterPosition) {
        arsiv_eleman_kaydet_dialog = new Dialog(fragment_activity, R.style.DialogToDownSlideAnim);
        arsiv_eleman_kaydet_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            archiveLabels =  new DosyaninArsivGrubuElemanlariniGetir(getActivity(), secilenDosyaKlasorID).execute().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        View view = inflater.inflate(R.layout.dynamic_dialog_for_archive, null);
        archiveNotifier = new Sneaker(getActivity(), view);
        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.content);
        if (archiveLabels != null) {
            if (archiveLabels.size() > 0) {
                for (int i = 0; i < archiveLabels.size(); i++) {
                    if (archiveLabels.get(i).getTipi().equals("1") || archiveLabels.get(i).getTipi().equals("3")) {
                        initTextView(layout, archiveLabels.get(i).getBaslik());
                        initEditTextMetin(layout, true, i);
                    } else if (archiveLabels.get(i).getTipi().equals("2") || archiveLabels.get(i).getTipi().equals("6") || archiveLabels.get(i).getTipi().equals("7")) {
                        initTextView(layout, archiveLabels.get(i).getBaslik());
                        initEditTextTamSayi(layout, archiveLabels.get(i), i);
                    } else if (archiveLabels.get(i).getTipi().equals("4")) {
                        initTextView(layout, archiveLabels.get(i).getBaslik());
                        initTarihInput(layout, archiveLabels.get(i), i);
                    } else if (archiveLabels.get(i).getTipi().equals("5")) {
                        initTextView(layout, archiveLabels.get(i).getBaslik());
                        initOnayKutusu(layout, archiveLabels.get(i), i);
                    } else if (archiveLabels.get(i).getTipi().equals("8")) {
                        initTextView(layout, archiveLabels.get(i).getBaslik());
                        initAcilirListe(layout, archiveLabels.get(i), i);
                    }
                }
            }
        }

        Button saveBtn = (Button) view.findViewById(R.id.change_folder_name_tv);
        Button iptalBtn = (Button) view.findViewById(R.id.cancel_c_folder_name_tv);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "";
                List<clsArsivEtiketleri> list = new ArrayList<>();
                String chck = "";
                if (archiveLabels != null) {
                    for (int i = 0; i < archiveLabels.size(); i++) {
                        if (archiveLabels.get(i).getTipi().equals("5")) {
                            chck = checkboxAnswer[0];
                            if (archiveLabels.get(i).isZorunluMu() && chck.replace(" ", "").equals("")) {
                                msg = fragment_activity.getString(R.string.keychain_required_error);
                                archiveNotifier.info(msg);
                                return;
                            }
                            if (chck.toLowerCase(Locale.ROOT).contains("evet")) {
                                chck = "true";
                            } else if (chck.toLowerCase(Locale.ROOT).contains("hayır")) {
                                chck = "false";
                            }
                            list = archiveLabels;
                            list.get(i).setDegeri(chck);
                            checkboxAnswer = new String[]{""};
                        } else if (archiveLabels.get(i).getTipi().equals("8"))
                        {
                            Spinner spinner = layout.findViewById(i);
                            String selectedItem = spinner.getSelectedItem().toString();
                            list = archiveLabels;
                            list.get(i).setDegeri(selectedItem);
                        }
                        else {
                            EditText editText = layout.findViewById(i);
                            String enteredText = editText.getText().toString();
                            if (archiveLabels.get(i).isZorunluMu() && enteredText.replace(" ", "").equals("")) {
                                msg = fragment_activity.getString(R.string.keychain_required_error);
                                archiveNotifier.info(msg);
                                return;
                            }
                            list = archiveLabels;
                            list.get(i).setDegeri(enteredText);

                        }
                    }
                }
                new DosyaninArsivGrubuElemanlariniKaydet(fragment_activity, currentFolder.getId(), list, arsiv_eleman_kaydet_dialog).execute();
            }
        });
        iptalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arsiv_eleman_kaydet_dialog.dismiss();
            }
        });

        arsiv_eleman_kaydet_dialog.setContentView(view);
        WindowFlagsHelper.setFlags(0,arsiv_eleman_kaydet_dialog.getWindow());
        WindowManager.LayoutParams layoutParams = arsiv_eleman_kaydet_dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        arsiv_eleman_kaydet_dialog.getWindow().setAttributes(layoutParams);
        arsiv_eleman_kaydet_dialog.show();
        arsiv_eleman_kaydet_dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void RefreshListView(View rootview, final LayoutInflater inflater) {
        swipeRefresh = (SwipeRefreshLayout) rootview.findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeColors(Color.parseColor("#C74E4E"));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //dosya versiyonu sayfasi acikken de liste yenilenme olabilmesi icin
                contentLayout.setVisibility(View.VISIBLE);
                contentLayout.setEnabled(true);
                Fragment_Folders.dosyaVersiyonuSayfasiMi = false;
                if (actionMode != null) {
                    actionMode.finish();
                }

                //loading hala devam ediyorsa, tekar uzerine refresh yapmasin
                if (!isBusy) {
                    swipeRefresh.setRefreshing(false);
                    if (main_id_list != null) {
                        if (main_id_list.size() == 0) {
                            if (menuSecim == "Ortak") {
                                selectedFolderID = "-1";
                            }
                        }
                    }
                    getFilesFolders();
                }
            }
        });
    }

    public void OpenErisebilenKullanicilar(Dialog file_dialog) {
        if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasoruGorebilenKullanicilariListeleyebilme()) {
            new KendiGrupKullaniLdapNesneGetir(currentFolder.getGrupID()).execute();
            file_dialog.dismiss();
        }
    }

    public void OpenShareUsersGroupDialog(List<clsLDAPNesneleri> pLDAPNesneleri, String groupRef) {
        final Dialog shareuserGroupsDialog;
        shareuserGroupsDialog = new Dialog(getActivity(), R.style.DialogToDownSlideAnim);
        shareuserGroupsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareuserGroupsDialog.setContentView(getLayoutInflater().inflate(R.layout.users_group_add_folder_layout, null));
        WindowManager.LayoutParams layoutParams = DialogWindowHelper.createLayoutParams(0, shareuserGroupsDialog.getWindow(), shareuserGroupsDialog);
        layoutParams.y = 80;
        shareuserGroupsDialog.getWindow().setAttributes(layoutParams);

        Button UserCancel = shareuserGroupsDialog.findViewById(R.id.cancel);
        Button UserOK = shareuserGroupsDialog.findViewById(R.id.ok);
        Spinner groupsSpinner = shareuserGroupsDialog.findViewById(R.id.spinner);

        List<String> names = new ArrayList<>();
        List<String> idList = new ArrayList<>();
        for (int i = 0; i < pLDAPNesneleri.size(); i++) {
            names.add(pLDAPNesneleri.get(i).getAdi());
            idList.add(pLDAPNesneleri.get(i).getID());

        }
        ArrayAdapter<String> ad = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, names);
        groupsSpinner.setAdapter(ad);

        groupsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int position1 = groupsSpinner.getSelectedItemPosition();
                selectedArchiveGroupID = idList.get(position1);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        UserCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareuserGroupsDialog.dismiss();
            }
        });

        UserOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareuserGroupsDialog.dismiss();
                new KullaniciGrupEkle(selectedArchiveGroupID, groupRef, "").execute();
            }
        });
        shareuserGroupsDialog.show();
    }

    public void OpenCopyPage() {
        isMovePageOpened = true;
        MoveFragment.MoveFragmentListener move_copy_listener = new MoveFragment.MoveFragmentListener() {
            @Override
            public void onSuccess() {
                getFilesFolders();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onReturnKlasorID(String ID) {

            }
        };

        MoveFragment.get_move_frag().setParameter(currentFolder, move_copy_listener, null, 1, false, false);
        MoveFragment.get_move_frag().show(getActivity().getSupportFragmentManager(), "DosyaKopyala");
    }

    public void ScanFile(String guid) {
        Gson gson = new Gson();
        progress = new CircularProgress(fragment_activity);
        progress.ShowCircularProgress();
        paramScanFile p = new paramScanFile();
        p.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        p.setParametre(new clsDivvyDriveKlasorSemaParametreleri(getActivity()));
        p.setDil(clsEnumsDiller.TR);
        p.setDosyaMetaDataRef(guid);


        restService.getScanFile(p).enqueue(new Callback<clsScanFileSonuc>() {
            @Override
            public void onFailure(Call<clsScanFileSonuc> call, Throwable t) {
                if (progress != null) {
                    if (progress.isShowing()) {
                        progress.DismissCircularProgress();
                    }
                }
                sneaker.warning(getString(R.string.error));
            }

            @Override
            public void onResponse(Call<clsScanFileSonuc> call, Response<clsScanFileSonuc> response) {
                if (progress != null) {
                    if (progress.isShowing()) {
                        progress.DismissCircularProgress();
                    }
                }
                if (response.body() != null) {
                    if (response.body().isSonuc() == false) {
                        sneaker.success(getString(R.string.scan_file_succes));
                    } else {


                        sneaker.warning(getString(R.string.scan_file_error));
                    }
                }

            }
        });
    }

    public void OpenFileLock(final int rootContentContainerAdapterPosition) {
        file_dialog.dismiss();
        DosyayiKilitleFragment.DosyaKilitleListener dosya_kilit_ac = new DosyayiKilitleFragment.DosyaKilitleListener() {
            @Override
            public void onError() {
                sneaker.error(fragment_activity.getString(R.string.not_success));
            }

            @Override
            public void onSuccess() {
                sneaker.success(fragment_activity.getString(R.string.success));
                getFilesFolders();
                gridLayoutManager.scrollToPositionWithOffset(2, rootContentContainerAdapterPosition);
            }
        };

        DosyayiKilitleFragment.getInstance().setParameter(currentFolder, dosya_kilit_ac);
        DosyayiKilitleFragment.getInstance().show(getActivity().getSupportFragmentManager(), "DosyaKilitle");

    }

    public void OpenFileLockInit(final int rootContentContainerAdapterPosition) {
        file_dialog.dismiss();
        final DosyaKilidiAcFragment.DosyaKilidiAcListener dosya_kilit_ac = new DosyaKilidiAcFragment.DosyaKilidiAcListener() {
            @Override
            public void onError() {
                sneaker.error(fragment_activity.getString(R.string.not_success));
            }

            @Override
            public void onSuccess() {
                getFilesFolders();
                gridLayoutManager.scrollToPositionWithOffset(2, rootContentContainerAdapterPosition);
                sneaker.success(fragment_activity.getString(R.string.success));

            }
        };
        DosyaKilidiAcFragment.getInstance().setParameter(currentFolder, dosya_kilit_ac);
        DosyaKilidiAcFragment.getInstance().show(getActivity().getSupportFragmentManager(), "DosyaKilidiAc");

    }

    public void OpenFileVersions() {
        if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaVersiyonlariniGorebilme()) {
            dosyaVersiyonuSayfasiMi = true;
            versionsFolder = currentFolder;
            try {
                contentLayout.setVisibility(View.INVISIBLE);
                contentLayout.setEnabled(false);
                FileVersions = Viewed;
                Viewed = (ArrayList) new DosyaVersiyonlariTask(getActivity(), currentFolder).execute().get();
            } catch (Exception e) {
                Log.i(e.toString(), "Dosya Versiyonları Parse Error");
            }

            MainActivity.fab.hide();

            DosyaVersiyonlariAdapter.DosyaVeKlasorlerListener adapterListener = new com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaVersiyonlari.DosyaVersiyonlariAdapter.DosyaVeKlasorlerListener() {
                @Override
                public void onItemClick(int position) {
                    itemClick(position);
                }

                @Override
                public void onDetailButtonItemClick(View view, int position) {
                    itemDetailClickForVersions(versionsFolder, position);
                }
            };

            fileVersionsAdapter = new DosyaVersiyonlariAdapter(getActivity(), Viewed, gridLayoutManager, adapterListener);

            recyclerView.setAdapter(null);
            fileVersionsAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(fileVersionsAdapter);
        }
    }


    public void OpenFileInformation() {
        if (DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaMetaDataBilgileriniGorebilme()) {
            DosyaOzellikleriFragment frag = new DosyaOzellikleriFragment();
            frag.setParameter(currentFolder);
            frag.show(getActivity().getSupportFragmentManager(), "DosyaOzellikleri");
        }

    }

    public void OpenYetkileriAyarlaDialog(Dialog file_dialog) {
        new GruptakiKullanicilariVeLdapNesneleriniGetir(currentFolder.getGrupID()).execute();
        file_dialog.dismiss();
    }

    public void ShowOnNonrootFolders() {
        try {
            if (MainActivity.toolbar_title.getText().equals("Medyalar")
                    || MainActivity.toolbar_title.getText().equals("Fotoğraflar")
                    || MainActivity.toolbar_title.getText().equals("Videolar")
                    || MainActivity.toolbar_title.getText().equals("Sesler")) {
                MainActivity.fab.hide();
            } else if (menuSecim == "Ortak") {
                if (currentFolder != null) {
                    if (currentFolder.getErisimSifresi() != null && !currentFolder.getErisimSifresi().equals("")) {

                        if (!Functions.stringToMD5(enteredPassword).toLowerCase(Locale.ROOT).equals(currentFolder.getErisimSifresi().toLowerCase(Locale.ROOT))) {
                            MainActivity.fab.hide();
                            return;
                        }
                    }
                }

                MainActivity.fab.show();
            }
            else {
                MainActivity.fab.show();
            }
        } catch (Exception ex) {
            MainActivity.fab.show();
        }
    }

    public void OzelKlasorKontrol() {
        if ((ozelKlasorId == "" || ozelKlasorId == "0") && menuSecim == "Duvar") {
            noCustomFolderLayout.setVisibility(View.VISIBLE);
        } else if (menuSecim == "Ortak") {
            noCustomFolderLayout.setVisibility(View.GONE);
        }
    }

    public void PrintList(ArrayList<String> tree){

        for (int i=0;i<tree.size();i++){
            Log.i("MMM ", tree.get(i));
        }
    }

    public void SilinmisDosyayiKaliciOlarakSil(int adapterPosition) {
        if (currentFolder.getDosyaTuru() == null || currentFolder.getDosyaTuru().equals(""))//klasor ise
        {
            String messageMain = currentFolder.getAdi() + " " + fragment_activity.getString(R.string.want_to_delete_it_permanently);
            Functions.alertDialog(getActivity(), fragment_activity.getString(R.string.warning_title), messageMain, fragment_activity.getString(R.string.delete_alert), fragment_activity.getString(R.string.alert_abort), new Functions.AlertDialogListener() {
                @Override
                public void positiveListener(Dialog dialog) {
                    new PermanentDeleteFolderTask(null).execute();
                    dialog.dismiss();
                }

                @Override
                public void negativeListener(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        } else//dosya ise
        {
            DosyaSil(true, true, adapterPosition);
        }
    }

    public void OpenMovePage(boolean copyFile) {
        isMovePageOpened = true;
        MoveFragment.MoveFragmentListener move_copy_listener = new MoveFragment.MoveFragmentListener() {
            @Override
            public void onSuccess() {
                //klasor veya dosyayi tasidiktan sonra versiyonlar sayfasi aciksa kapanacak
                if (dosyaVersiyonuSayfasiMi) {
                    dosyaVersiyonuSayfasiMi = false;
                    contentLayout.setVisibility(View.VISIBLE);
                }
                getFilesFolders();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onReturnKlasorID(String ID) {

            }
        };

        //tekli klasor veya dosya tasima
        if (isMultiSelect == false || selectFolderListModel.size() == 0) {
            MoveFragment.get_move_frag().setParameter(currentFolder, move_copy_listener, null, 0, copyFile, false);
        }
        //coklu dosya veya klasor tasima
        else {
            MoveFragment.get_move_frag().setParameterList(selectFolderListModel, move_copy_listener, copyFile);
        }
        MoveFragment.get_move_frag().show(getActivity().getSupportFragmentManager(), "DosyaTasi");
    }

}
