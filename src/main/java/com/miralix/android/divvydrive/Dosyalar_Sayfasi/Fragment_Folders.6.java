package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Arsiv.model.ArsivTipleriEnum;
import com.miralix.android.divvydrive.Arsiv.model.clsArsivAramaKriterleri;
import com.miralix.android.divvydrive.Arsiv.model.clsArsivEtiketleri;
import com.miralix.android.divvydrive.Arsiv.model.clsArsivGruplari;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.Kota.GetQuotaInfoTask;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaSil.DosyaSilTask;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.KullanicininAbonelikBilgileriAktifKaydiniGetirTask;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciAbonelikBilgileri;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Model.EnumDarkMode;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.DosyaListesiSiralamaAlani;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.SiralamaTipi;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.UploadManager.UploadManager2;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.concurrent.ExecutionException;

import util.WindowFlagsHelper;

@SuppressLint("ValidFragment")
public class Fragment_Folders extends Fragment {
    public static ArrayList<File_Folder> Viewed;
    public static Stack<String> current_dir_name_stack;
    public static KlasorListesiAdapter_2 folderListAdapter;
    public static ArrayList<String> main_id_list;
    public static String selectedFolderID;
    public static int sort_by;
    public static String menuSecim;
    public static boolean isMultiSelect;
    public static boolean dosyaVersiyonuSayfasiMi;
    public Stack<KlasorListesiAdapter_2> adapterStack = new Stack<>();
    public File_Folder currentFolder;
    public CircularProgress progress;
    public MoveFragment mf = null;
    public Sneaker sneaker;
    public boolean isBusy;
    public UploadManager2.UploadManager2Listener uploadListener;
    public String selectedGroupId;
    public List<clsArsivGruplari> archiveGroups2;
    public Activity fragment_activity;
    public Spinner archiveGroupSpinner;
    public List<String> archiveGroupIds, archiveGroupNames;
    public Dialog archive_search_dialog;
    public List<clsArsivEtiketleri> archiveLabels = new ArrayList<>();
    public DosyaListesiSiralamaAlani siralamaAlani = DosyaListesiSiralamaAlani.Adi;
    public SiralamaTipi siralamaTipi = SiralamaTipi.AZ;
    public String[] checkboxAnswer = new String[]{""};

    public int clickedPosition;

    public void initSearcArchive(LayoutInflater inflater) {

        archive_search_dialog = new Dialog(fragment_activity, R.style.DialogToDownSlideAnim);
        archive_search_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            // This blocks until the group list arrives. On failure archiveGroups2 keeps its
            // previous value, which is null on a first call, and that leads to the early return
            // below.
            archiveGroups2 = new Fragment_Folders.ArsivGruplariListesiGetir(getActivity(), false, -1).execute().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        final View inflatedView = inflater.inflate(R.layout.dynamic_dialog_for_archive_search, null);
        archiveGroupSpinner = inflatedView.findViewById(R.id.spinner);
        archiveGroupNames = new ArrayList<>();
        archiveGroupIds = new ArrayList<>();

        // With no groups the dialog is never filled or shown; the method stops after the warning.
        if (archiveGroups2 != null && archiveGroups2.size() >= 1) {
            for (int i = 0; i < archiveGroups2.size(); i++) {
                archiveGroupNames.add(archiveGroups2.get(i).getArsivGrupAdi());
                archiveGroupIds.add(archiveGroups2.get(i).getArsivGrupID());
            }
        } else {
            sneaker.warning(fragment_activity.getString(R.string.archive_group_not_added));
            return;
        }

        // From here on the field points at a Sneaker bound to the dialog's view, so later messages
        // from this fragment use it.
        sneaker = new Sneaker(getActivity(), inflatedView);
        final LinearLayout container = inflatedView.findViewById(R.id.content);
        final ScrollView scrollView = inflatedView.findViewById(R.id.scrollView);

        ArrayAdapter<String> archiveGroupAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_custom, archiveGroupNames);

        archiveGroupSpinner.setAdapter(archiveGroupAdapter);
        archiveGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes archiveGroupIds, which was filled in step with
                // archiveGroupNames, so the shown name and the sent id stay paired.
                int x = parent.getSelectedItemPosition();
                selectedGroupId = archiveGroupIds.get(x);
                // Inputs from the previously chosen group are removed, so view ids 0 to n-1 belong
                // only to the current group's tags.
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                try {
                    archiveLabels = new ArrayList<>();
                    // This blocks until the tags arrive. If the task fails, archiveLabels stays
                    // the empty list set just above and the search sends no criteria.
                    archiveLabels = new ArsivGrubuElemanlariniGetir(getActivity(), selectedGroupId).execute().get();
                    if (archiveLabels != null && archiveLabels.size() > 0) {
                        container.setVisibility(View.VISIBLE);
                        // One input per archive tag; each input's view id is the tag's index
                        for (int i = 0; i < archiveLabels.size(); i++) {

                            // Each tag type gets its own input: 1 and 3 get text, 2, 6 and 7 get
                            // numbers, 4 gets a date, 5 a checkbox and 8 a drop-down. Any other
                            // type gets neither a heading nor an input.
                            if (archiveLabels.get(i).getTipi().equals("1") || archiveLabels.get(i).getTipi().equals("3")) {
                                initTextView(container, archiveLabels.get(i).getBaslik());
                                initEditTextMetin(container, true, i);
                            } else if (archiveLabels.get(i).getTipi().equals("2") || archiveLabels.get(i).getTipi().equals("6") || archiveLabels.get(i).getTipi().equals("7")) {
                                initTextView(container, archiveLabels.get(i).getBaslik());
                                initEditTextTamSayi(container, archiveLabels.get(i), i);
                            } else if (archiveLabels.get(i).getTipi().equals("4")) {
                                initTextView(container, archiveLabels.get(i).getBaslik());
                                initTarihInput(container, archiveLabels.get(i), i);
                            } else if (archiveLabels.get(i).getTipi().equals("5")) {
                                initTextView(container, archiveLabels.get(i).getBaslik());
                                initOnayKutusu(container, archiveLabels.get(i), i);
                            } else if (archiveLabels.get(i).getTipi().equals("8")) {
                                initTextView(container, archiveLabels.get(i).getBaslik());
                                initAcilirListe(container, archiveLabels.get(i), i);
                            }
                        }
                    } else {
                        container.setVisibility(View.GONE);
                    }
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        Button search = inflatedView.findViewById(R.id.search);
        Button cancel = inflatedView.findViewById(R.id.cancel);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<clsArsivAramaKriterleri> arsivAramaKriterleri = new ArrayList<>();

                if (archiveLabels != null && archiveLabels.size() > 0) {
                    for (int i = 0; i < archiveLabels.size(); i++) {
                        if (archiveLabels.get(i).getTipi().equals("5")) {
                            // The checkbox answer comes from the shared checkboxAnswer holder, not
                            // from a view. Text containing "evet" is sent as "true" and "hayır" as
                            // "false". Any other text leaves the tag out of the search.
                            String cevap = checkboxAnswer[0];
                            clsArsivAramaKriterleri kriter = new clsArsivAramaKriterleri();
                            kriter.setArsivTipi(ArsivTipleriEnum.atOnayKutusu);
                            kriter.setArsivTipiRef(archiveLabels.get(i).getArsivTipleriRef());
                            kriter.setKullaniciRef(Ticket.getKlncId(fragment_activity));
                            String kutuCevap = "";
                            if (cevap.toLowerCase(Locale.ROOT).contains("evet")) {
                                kutuCevap = "true";
                            } else if (cevap.toLowerCase(Locale.ROOT).contains("hayır")) {
                                kutuCevap = "false";
                            }
                            if (!kutuCevap.equals("")) {
                                kriter.setDeger(kutuCevap);
                                arsivAramaKriterleri.add(kriter);
                            }
                            // The holder is reset once read, so a later search does not reuse this
                            // answer.
                            checkboxAnswer = new String[]{""};
                        } else if (archiveLabels.get(i).getTipi().equals("8")) {
                            clsArsivAramaKriterleri kriter = new clsArsivAramaKriterleri();
                            // The drop-down is found by its tag index id, and its selected text is
                            // always sent, even when nothing else is filled in.
                            Spinner sp = container.findViewById(i);
                            String cevap = sp.getSelectedItem().toString();
                            kriter.setArsivTipi(ArsivTipleriEnum.atAcilirListe);
                            kriter.setArsivTipiRef(archiveLabels.get(i).getArsivTipleriRef());
                            kriter.setKullaniciRef(Ticket.getKlncId(fragment_activity));
                            kriter.setDeger(cevap);
                            arsivAramaKriterleri.add(kriter);
                        } else {
                            clsArsivAramaKriterleri kriter = new clsArsivAramaKriterleri();
                            // Every remaining type, the date input included, is an EditText found
                            // by its tag index id.
                            EditText et = container.findViewById(i);
                            String text = et.getText().toString();
                            kriter.setDeger(text);
                            if (archiveLabels.get(i).getTipi().equals("1")) {
                                kriter.setArsivTipi(ArsivTipleriEnum.atMetin);
                            } else if (archiveLabels.get(i).getTipi().equals("2")) {
                                kriter.setArsivTipi(ArsivTipleriEnum.atTamsayi);
                            } else if (archiveLabels.get(i).getTipi().equals("3")) {
                                kriter.setArsivTipi(ArsivTipleriEnum.atUzunMetin);
                            } else if (archiveLabels.get(i).getTipi().equals("4")) {
                                kriter.setArsivTipi(ArsivTipleriEnum.atTarih);
                            } else if (archiveLabels.get(i).getTipi().equals("6")) {
                                kriter.setArsivTipi(ArsivTipleriEnum.atTamsayiSayac);
                            } else if (archiveLabels.get(i).getTipi().equals("7")) {
                                kriter.setArsivTipi(ArsivTipleriEnum.atParasalDeger);
                            }
                            kriter.setArsivTipiRef(archiveLabels.get(i).getArsivTipleriRef());
                            kriter.setKullaniciRef(Ticket.getKlncId(fragment_activity));
                            // Empty fields are not sent, so only filled-in tags narrow the search.
                            if (!kriter.getDeger().equals("")) {
                                arsivAramaKriterleri.add(kriter);
                            }
                        }
                    }
                }
                // The group id is whatever the spinner last reported. The dialog is handed to the
                // task along with the criteria.
                new Fragment_Folders.ArsivAlanlariUzerindenDosyaAra(selectedGroupId, arsivAramaKriterleri, archive_search_dialog).execute();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible progress indicator is closed together with the dialog.
                if (progress.isShowing()) {
                    progress.DismissCircularProgress();
                }
                archive_search_dialog.dismiss();
            }
        });


        archive_search_dialog.setContentView(inflatedView);
        WindowFlagsHelper.apply(0, archive_search_dialog.getWindow());
        // Window attributes are read, changed and written back after setContentView: vertically
        // centred, full width and wrapped height.
        WindowManager.LayoutParams layoutParams = archive_search_dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        archive_search_dialog.getWindow().setAttributes(layoutParams);
        archive_search_dialog.show();
        // Horizontal centring is applied after show().
        archive_search_dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

    }

    /**
     * kalicimi and zorlamali are passed to DosyaSilTask unchanged, acting on currentFolder, the
     * item last tapped.
     */
    public void initSil(boolean kalicimi, boolean zorlamali) {
        DosyaSilTask dosyaSilTask;

        DosyaSilTask.SilTaskListener listener = new DosyaSilTask.SilTaskListener() {
            @Override
            public void success(String message) {
                // After a successful delete the list reloads and the quota is fetched again.
                sneaker.success(message);
                getFilesFolders();
                new GetQuotaInfoTask(fragment_activity).execute();
            }

            @Override
            public void error(String message) {
                sneaker.error(message);
            }

            @Override
            public void finish() {
                icerikKontrol();
            }
        };

        dosyaSilTask = new DosyaSilTask(kalicimi, zorlamali, dosyaVersiyonuSayfasiMi, getActivity(), currentFolder, null, listener);
        dosyaSilTask.execute();
    }

    /**
     * sort_by runs from 0 to 7. Even values sort AZ and odd ones ZA, while pairs pick the field:
     * 0–1 name, 2–3 size, 4–5 file type, 6–7 creation date. For example, 5 gives ZA by DosyaTuru.
     * Any other value keeps the previous settings.
     */
    public void initSort() {
        if (sort_by == 0) {
            siralamaTipi = SiralamaTipi.AZ;
            siralamaAlani = DosyaListesiSiralamaAlani.Adi;
        } else if (sort_by == 1) {
            siralamaTipi = SiralamaTipi.ZA;
            siralamaAlani = DosyaListesiSiralamaAlani.Adi;
        } else if (sort_by == 2) {
            siralamaTipi = SiralamaTipi.AZ;
            siralamaAlani = DosyaListesiSiralamaAlani.Boyutu;
        } else if (sort_by == 3) {
            siralamaTipi = SiralamaTipi.ZA;
            siralamaAlani = DosyaListesiSiralamaAlani.Boyutu;
        } else if (sort_by == 4) {
            siralamaTipi = SiralamaTipi.AZ;
            siralamaAlani = DosyaListesiSiralamaAlani.DosyaTuru;
        } else if (sort_by == 5) {
            siralamaTipi = SiralamaTipi.ZA;
            siralamaAlani = DosyaListesiSiralamaAlani.DosyaTuru;
        } else if (sort_by == 6) {
            siralamaTipi = SiralamaTipi.AZ;
            siralamaAlani = DosyaListesiSiralamaAlani.OlusturmaTarihi;
        } else if (sort_by == 7) {
            siralamaTipi = SiralamaTipi.ZA;
            siralamaAlani = DosyaListesiSiralamaAlani.OlusturmaTarihi;
        }
    }

    /**
     * sayac becomes the view id, so the search handler can find this input by the tag's index.
     */
    public void initTarihInput(final LinearLayout container, clsArsivEtiketleri archiveLabel, final int sayac) {
        final EditText inputTarih = new EditText(getContext());
        inputTarih.setTextSize(15);
        inputTarih.setId(sayac);
        inputTarih.setPadding(22, 0, 22, 0);
        // Every mode other than Pasif uses the same gray as the hint text.
        if (DivvyDriveApp.darkModeAktifMi != EnumDarkMode.Pasif.getValue()) {
            inputTarih.setTextColor(Color.parseColor("#818996"));
        } else {
            inputTarih.setTextColor(Color.parseColor("#000000"));
        }

        inputTarih.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputTarih.setHintTextColor(Color.parseColor("#818996"));

        if (archiveLabel != null && archiveLabel.getDegeri() != null && !archiveLabel.getDegeri().equals("")) {
            // substring(0, 10) needs a stored value of at least 10 characters, otherwise it
            // throws.
            inputTarih.setHint(archiveLabel.getDegeri().substring(0, 10));
        } else {
            inputTarih.setHint("Tarih");
        }
        inputTarih.setBackground(ContextCompat.getDrawable(fragment_activity, R.drawable.edit_text_gray_rounded));

        // The height is 50 dp converted to pixels, while the margins are raw pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Functions.getInstance(getActivity()).dpToPx(50));
        layoutParams.setMargins(20, 0, 20, 10);

        // The date is picked from a dialog, not typed
        inputTarih.setFocusable(false);
        inputTarih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Functions.getInstance(getActivity()).PaylasimTarihSaatInit(inputTarih);
            }
        });
        container.addView(inputTarih, layoutParams);


    }

    public void initTextView(LinearLayout container, String title) {
        TextView headerLabel = new TextView(getContext());
        headerLabel.setTextSize(12);
        headerLabel.setTypeface(ResourcesCompat.getFont(fragment_activity, R.font.proxima_nova_a));
        headerLabel.setTextColor(getActivity().getResources().getColor(R.color.secondaryTextColor));
        // The heading reads "<archive_tag_name>: title" and is added before its input so it sits
        // above it.
        String textLabel = fragment_activity.getString(R.string.archive_tag_name) + ": " + title;

        headerLabel.setText(textLabel);
        headerLabel.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 20, 0, 5);
        headerLabel.setLayoutParams(layoutParams);
        container.addView(headerLabel);
    }

    public void initUploadListener() {
        // The listener is built once; later calls keep the existing one.
        if (uploadListener == null) {

            uploadListener = new UploadManager2.UploadManager2Listener() {
                @Override
                public void error(String message, int errorCode) {
                    String temp = "";

                    // Error code 1 is reworded only when the kurum_id resource equals this fixed
                    // id. The subscription lookup blocks this callback, and any failure or null
                    // result keeps the original message.
                    if (errorCode == 1 && fragment_activity.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                        clsKullaniciAbonelikBilgileri sonuc = null;
                        try {
                            sonuc = new KullanicininAbonelikBilgileriAktifKaydiniGetirTask(fragment_activity).execute().get();
                        } catch (Exception e) {

                        }

                        // Package code "500GB" selects the 500 message; any other code selects the
                        // 100/25 one.
                        if (sonuc != null && !sonuc.getKullaniciAbonelikPaketKriterKodu().equals("500GB")) {
                            temp = fragment_activity.getString(R.string.kota_asim_100_25);
                        } else if (sonuc != null && sonuc.getKullaniciAbonelikPaketKriterKodu().equals("500GB")) {
                            temp = fragment_activity.getString(R.string.kota_asim_500);
                        } else {
                            temp = message;
                        }

                        message = temp;
                    }

                    sneaker.error(fragment_activity.getString(R.string.warning_title), message, false, false, false);
                }

                @Override
                public void success(String id) {
                    // A finished upload reloads the list only when its id equals the open folder's
                    // id, no load is running, and the active navigation item is one of these two.
                    if (id.equals(selectedFolderID)) {

                        if (!isBusy) {
                            if (MainActivity.id == R.id.nav_duvarim || MainActivity.id == R.id.nav_ortakgruplar) {
                                getFilesFolders();
                            }
                        }
                    }
                }
            };
        }
    }

    /**
     * Taps are ignored in multi-select mode and when Viewed is empty; position must index Viewed.
     */
    public void itemClick(int position) {

        if (isMultiSelect) {
            return;
        }

        if (Viewed.size() > 0) {

            currentFolder = Viewed.get(position);
            clickedPosition = position;

            currentFolder.getAdi();

            // Deleted items never open. The message says file or folder depending on whether
            // DosyaTuru is non-empty.
            if (currentFolder.isSilindi()) {
                String message = "";

                if (currentFolder.getDosyaTuru() != null && !Viewed.get(position).getDosyaTuru().equals("")) {
                    message = fragment_activity.getString(R.string.deleted_file_open_error);
                } else {
                    message = fragment_activity.getString(R.string.deleted_folder_open_error);
                }

                sneaker.warning(message);
            } else {

                if (Viewed.get(position).getDosyaTuru() != null && !Viewed.get(position).getDosyaTuru().equals("")) {

                    // The open-permission check applies only in the "Ortak" menu when kurum_id
                    // differs from the fixed id. A null permission object does not block opening.
                    if (!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C") && menuSecim.equals("Ortak")) {
                        if (currentFolder.getDosyaYetkileri() != null && !currentFolder.getDosyaYetkileri().isDosyaAcma()) {
                            sneaker.warning(getString(R.string.dosya_acma_yetkiniz_yok));
                            return;
                        }
                    }

                    // A thumbnail cached at upload for a media file takes precedence and is marked
                    // as on the device.
                    if (UploadThumbnailTemp.getInstance().get(currentFolder.getId()) != null && Functions.getInstance(getActivity()).medyaDosyasiMi(currentFolder.getDosyaTuru())) {

                        currentFolder.setThumbnailCihazdaMi(true);
                        showMedyaFiles(currentFolder, false);

                    }
                    else if (currentFolder.getThumbnailYolu() != null && !currentFolder.getThumbnailYolu().equals("null") && !currentFolder.getThumbnailYolu().equals("")) {
                        if (dosyaVersiyonuSayfasiMi) {
                            showMedyaFiles(currentFolder, true);
                        } else {
                            showMedyaFiles(currentFolder, false);
                        }
                    } else {
                        // An already downloaded file opens from the device and returns early,
                        // which skips the firstAttemp reset below.
                        if (Functions.getInstance(fragment_activity).dosyaCihazdaMevcutMu(currentFolder)) {
                            dosyaDahaOnceIndirilmis();
                            return;
                        }
                        dosyayiIndirAc();

                    }
                } else {
                    // The name is pushed before the options menu is rebuilt so the menu sees the
                    // new depth. mf must be set before any folder is tapped.
                    current_dir_name_stack.push(currentFolder.getAdi());
                    fragment_activity.invalidateOptionsMenu();
                    mf.addFolderNameList(currentFolder.getAdi());
                    mf.addToPreviousIdList(selectedFolderID);
                }
                MoveFragment.firstAttemp = false;

                // A null or empty DosyaTuru marks a folder. The parent id goes onto main_id_list
                // and the current adapter onto adapterStack together, so both stacks always hold
                // one entry per level entered.
                if (currentFolder.getDosyaTuru() == null || Viewed.get(position).getDosyaTuru().equals("")) {
                    main_id_list.add(selectedFolderID);
                    PrintList(main_id_list);
                    adapterStack.push(folderListAdapter);
                    // The old adapter now lives only on adapterStack.
                    folderListAdapter = null;

                    selectedFolderID = currentFolder.getId();

                    // While isBusy is set the stacks and selectedFolderID still move to the new
                    // folder, but nothing is loaded for it here.
                    if (!isBusy) {
                        try {
                            // A locked shared folder asks for its access password only when
                            // entered from the top level. main_id_list.size() is 1 right after the
                            // first step down from the root, so deeper folders inside it open
                            // without asking again.
                            if (menuSecim.equals("Ortak") && currentFolder.getErisimSifresi() != null && !currentFolder.getErisimSifresi().equals("") && (main_id_list.size() == 1)) {
                                kirmiziKlasorOpenDialog(1);
                            } else {
                                getFilesFolders();
                            }
                        } catch (Exception e) {
                            // Load errors are logged and swallowed, leaving the stacks already
                            // advanced.
                            Log.i("", e.toString());
                        }
                    }
                }
            }
        }
    }

}
