/*
 * Builds a bottom-sheet form for creating a download link to one or more files, saves the link on
 * the server and then offers it through the system share sheet. When the view is created,
 * AyarlariGetir fetches settings in the background and then calls init, which fills the form and
 * wires its listeners. The create button collects the limit, expiry, password and extra checks and
 * passes them to DosyalarinIndirmeLinkiniKaydet, which posts the request through the static
 * Retrofit interface. ShareLinkCallback receives the result and reads this dialog's progress,
 * sneaker and activity fields before initShareIntent runs. setParameter must be called before the
 * view is created, because init reads selectedFiles. The static InitQrCode and saveBitmap show and
 * store a QR image of a link through the shared static qrBitmap.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.common.net.InetAddresses;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Linkler_Sayfasi.model.clsEnumsLinklerEkGuvenlikTur;
import com.miralix.android.divvydrive.Linkler_Sayfasi.model.clsLinklerEkGuvenlik;
import com.miralix.android.divvydrive.Model.paramDosyalarinIndirmeLinkiniKaydet;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.CustomEditText;
import com.miralix.android.divvydrive.Utils.DateStringFormat;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.MaskWatcher;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;
import com.miralix.android.divvydrive.clsParam.clsAyarlariGetirResponse;
import com.squareup.picasso.Picasso;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;

/**
 * Shown as a dialog fragment with the bottom-sheet theme; its public fields are read by the
 * callback classes, so they must be set before a request is sent.
 */
public class LinklePaylasDialog extends DialogFragment {

    public interface LinkPaylasimListener {
        void onSucces(String angulusToken);
    }

    /**
     * Read by init for the name label, the thumbnail and the id list; when it is empty the label
     * stays blank and the generic image is shown.
     */
    public List<File_Folder> selectedFiles = new ArrayList<>();
    /**
     * Set in onCreateView; ShareLinkResponseRunnable uses it for its error text.
     */
    public Activity activity;
    /**
     * Window-level notifier used by the callback classes for results, while inlineSneaker is bound
     * to this dialog's view for form warnings.
     */
    public Sneaker sneaker;
    /**
     * Replaced each time a spinner is shown, for the settings fetch and for the save request; the
     * callback classes dismiss whichever instance is current.
     */
    public CircularProgress progress;
    /**
     * Static and reassigned in every onCreateView; DosyalarinIndirmeLinkiniKaydet posts through
     * whichever instance was created last.
     */
    public static IDASRestInterface apiInterface;
    public Sneaker inlineSneaker;
    /**
     * Static so that the static InitQrCode and its click handlers can share the image; it is set
     * when encoding succeeds and reset to null when the QR sheet closes.
     */
    public static Bitmap qrBitmap;

    public LinklePaylasDialog() {

    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the bottom-sheet theme without a title bar before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_linkolustur, container, false);

        apiInterface = DASMobileServiceClient.getClient().create(IDASRestInterface.class);
        activity = getActivity();
        inlineSneaker = new Sneaker(getActivity(), view);
        sneaker = new Sneaker(getActivity());

        // The form is only wired once the settings arrive, because onPostExecute calls init with
        // this view.
        AyarlariGetir ayarlariGetir = new AyarlariGetir(view);
        ayarlariGetir.execute();

        return view;
    }


    /**
     * Fetches server settings off the main thread and decides whether the e-Devlet and provision
     * sections are shown; it is an inner class so it can reach progress, isAdded and init.
     */
    public class AyarlariGetir extends AsyncTask<String, Void, clsAyarlariGetirResponse> {

        public View rootView;
        public String responseBody;

        public AyarlariGetir(View view) {
            this.rootView = view;
        }

        @Override
        public void onPreExecute() {
            // Created on the main thread before the request and dismissed in onPostExecute,
            // whether or not a response was parsed.
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }


        @Override
        public clsAyarlariGetirResponse doInBackground(String... strings) {
            WebRequest webRequest = WebRequest.getInstance();
            // Blocking call with an empty body; the raw text is kept in responseBody.
            responseBody = webRequest.makeWebServiceCall(ServiceUrls.getInstance().getAyarlariGetir_url(), "");
            // Gson returns null for a null or empty body, and onPostExecute treats that as both
            // flags off.
            return new Gson().fromJson(responseBody, clsAyarlariGetirResponse.class);
        }

        @Override
        public void onPostExecute(clsAyarlariGetirResponse ayarlariGetirResponse) {
            super.onPostExecute(ayarlariGetirResponse);

            progress.DismissCircularProgress();
            // A dialog closed before the settings came has no form to build.
            if (!isAdded()) {
                return;
            }

            // Both flags are strings that init compares with "true"; they default to "false", so a
            // missing response or field hides the sections.
            String eDevletAktif = "false";
            String provizyonGorunsun = "false";
            if (ayarlariGetirResponse != null) {
                // For the fixed kurum_id value, the server values are ignored and both flags stay
                // "false".
                if (ayarlariGetirResponse.getEDevletAktifMi() != null && !getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
                    eDevletAktif = ayarlariGetirResponse.getEDevletAktifMi();

                if (ayarlariGetirResponse.getLinkProvizyonGorunsunMu() != null && !getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
                    provizyonGorunsun = ayarlariGetirResponse.getLinkProvizyonGorunsunMu();
            }

            init(rootView, eDevletAktif, provizyonGorunsun);
        }
    }


    /**
     * Fills the form from selectedFiles and hides sections according to the kurum_id resource, the
     * company settings and the fetched flags. It then attaches the switch, input and button
     * listeners, and is called once from AyarlariGetir.onPostExecute.
     */
    public void init(View view, String eDevletAktif, String provizyonGorunsun) {
        TextView dosyaStr = view.findViewById(R.id.paylasilandosyaadi);
        if (selectedFiles.size() == 1) {
            dosyaStr.setText(selectedFiles.get(0).getAdi());
        } else {
            String dosyaAdlari = "";
            for (File_Folder file_folder : selectedFiles) {
                if (selectedFiles.size() == 1) {
                    dosyaAdlari = file_folder.getAdi();
                    continue;
                }
                dosyaAdlari = dosyaAdlari + file_folder.getAdi() + " , ";
            }
            dosyaStr.setText(dosyaAdlari);
        }
        EditText edIndirmeSayisi = view.findViewById(R.id.indirebilmesayisi);
        TextView tvdate = view.findViewById(R.id.selectDate);
        TextView tvtime = view.findViewById(R.id.selectTime);
        DateStringFormat dateStringFormat = new DateStringFormat();

        // Shared with the create handler, which clears and refills it on every click so that a
        // retry does not carry over old entries.
        List<clsLinklerEkGuvenlik> guvenlikListe = new ArrayList<clsLinklerEkGuvenlik>();

        SwitchButton eDevletSwitch = view.findViewById(R.id.eDevletSwitch);
        CustomEditText tcknEt = view.findViewById(R.id.tcknNo);
        CustomEditText telefonEt = view.findViewById(R.id.etTelefon);
        CustomEditText ipEt = view.findViewById(R.id.etIP);
        CustomEditText aciklamaEt = view.findViewById(R.id.aciklama_et);
        CustomEditText previzyonEt = view.findViewById(R.id.previzyon_et);

        RelativeLayout eDevletRelative = view.findViewById(R.id.eDevletRelative);
        RelativeLayout aciklamaRelative = view.findViewById(R.id.aciklamaRelative);
        RelativeLayout tcknRelative = view.findViewById(R.id.tcknNoRelative);
        RelativeLayout ekGuvenlikRelativeLayout = view.findViewById(R.id.ekGuvenlikRelative);
        RelativeLayout provizyonRelative = view.findViewById(R.id.previzyon_relative);


        // For this fixed kurum_id value, the description and extra security sections are hidden.
        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            aciklamaRelative.setVisibility(View.GONE);
            ekGuvenlikRelativeLayout.setVisibility(View.GONE);
        } else {
            ekGuvenlikRelativeLayout.setVisibility(View.VISIBLE);
            aciklamaRelative.setVisibility(View.VISIBLE);
        }

        // The phone and IP rows follow the company's SMS and IP restriction settings; when both
        // are off, the whole extra security block is hidden even if it was made visible above.
        if (!DivvyDriveApp.klncBilgileri.getDasMainKrmBilgileri().isPaylasimdaSMSKontroluOlsunMu()) {
            telefonEt.setVisibility(View.GONE);
            view.findViewById(R.id.smsText).setVisibility(View.GONE);
            view.findViewById(R.id.smsDogrulama).setVisibility(View.GONE);
        }
        if (!DivvyDriveApp.klncBilgileri.getDasMainKrmBilgileri().isPaylasimdaIPKisitlamasiOlsunMu()) {
            view.findViewById(R.id.ipText).setVisibility(View.GONE);
            view.findViewById(R.id.txtIP).setVisibility(View.GONE);
            ipEt.setVisibility(View.GONE);
        }

        if (!DivvyDriveApp.klncBilgileri.getDasMainKrmBilgileri().isPaylasimdaSMSKontroluOlsunMu() && !DivvyDriveApp.klncBilgileri.getDasMainKrmBilgileri().isPaylasimdaIPKisitlamasiOlsunMu()) {
            ekGuvenlikRelativeLayout.setVisibility(View.GONE);
        }

        // Formats the phone input; the create handler strips the parentheses and spaces again, so
        // "(555) 123 45 67" is sent as "5551234567".
        telefonEt.addTextChangedListener(new MaskWatcher("(###) ### ## ##"));

        // Sets up the date and time pickers; the create handler later reads the date label by
        // fixed character positions: day 0-2, month 3-5, year 6-10.
        Functions.getInstance(getActivity()).PaylasimTarihSaatInit(view, tvdate, tvtime);
        ImageView thumbnail = view.findViewById(R.id.thumbnail);

        // A single file gets its own icon, and several files share one generic image.
        if (selectedFiles.size() == 1)
            Functions.getInstance(getActivity()).setFileImage(thumbnail,null, selectedFiles.get(0));
        else {
            Picasso.get().load(R.drawable.file_dijitalkasa).into(thumbnail);
        }
        RelativeLayout ek_ayarlar_content = view.findViewById(R.id.ek_ayarlar_content);
        SwitchButton ek_ayarlar_switch = view.findViewById(R.id.ek_ayarlar);
        SwitchButton beni_bilgilendir_switch = view.findViewById(R.id.beni_bilgilendir);

        // The e-Devlet and provision rows appear only when the fetched flag is exactly "true" and
        // the kurum_id is not the fixed value.
        if (!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C") && eDevletAktif.equals("true"))
            eDevletRelative.setVisibility(View.VISIBLE);
        else
            eDevletRelative.setVisibility(View.GONE);

        if (!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C") && provizyonGorunsun.equals("true"))
            provizyonRelative.setVisibility(View.VISIBLE);
        else
            provizyonRelative.setVisibility(View.GONE);


        // The ID number field is shown only while e-Devlet sharing is on, and the create handler
        // validates it only in that case.
        eDevletSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    tcknRelative.setVisibility(View.VISIBLE);
                } else {
                    tcknRelative.setVisibility(View.GONE);
                }
            }
        });

        // Toggles the extra settings panel; the create handler reads the limit, date, password,
        // phone and IP only while this switch is on.
        ek_ayarlar_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    ek_ayarlar_content.setVisibility(View.VISIBLE);
                } else {
                    ek_ayarlar_content.setVisibility(View.GONE);
                }
            }
        });

        EditText edSifre = view.findViewById(R.id.sfrpw);
        TextView btncreate = view.findViewById(R.id.create_link_tv);
        // For this kurum_id, the download count is at most four characters, and any four-digit
        // entry other than "1000" is replaced by "1000". Typing "2500" therefore leaves "1000",
        // while entries of one to three digits are kept.
        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            edIndirmeSayisi.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            edIndirmeSayisi.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 4 && !edIndirmeSayisi.getText().toString().equals("1000")) {
                        // setText fires onTextChanged again, but the text then equals "1000", so
                        // the check ends the repeat.
                        edIndirmeSayisi.setText("1000");
                        edIndirmeSayisi.clearFocus();
                        btncreate.requestFocus();
                    }
                }

                public void afterTextChanged(Editable s) {

                }
            });
        }


        // Validates the form, derives the limit, expiry and security entries, and calls
        // DosyalarinIndirmeLinkiniKaydet; every warning returns before any request is made.
        btncreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Far-future date used for links with no end time; initShareIntent recognises it
                // by the "2100" substring and uses the unlimited wording.
                String maxint = "01.01.2100 00:00:00";
                String downloadtime = tvdate.getText() + " " + tvtime.getText().toString();
                String previzyon = previzyonEt.getText().toString();
                // A random link id, replaced by the last path segment when a provision link is
                // given; for example, "x/y/abc" gives "abc".
                String uuid = UUID.randomUUID().toString();
                guvenlikListe.clear();

                if (!previzyon.equals(""))
                    uuid = previzyon.split("/")[previzyon.split("/").length - 1];


                maxint = "01.01.2100 00:00:00";
                String downloadlimit, downloadendtime, sifre;

                if (ek_ayarlar_switch.isChecked()) {
                    downloadlimit = edIndirmeSayisi.getText().toString();
                    downloadendtime = "";
                    // The remaining time from DateBetweenNow is taken from the labels even when
                    // they are empty; it is parsed back to int below, and a negative value stops
                    // the request.
                    int kalanZaman = dateStringFormat.DateBetweenNow(tvdate.getText() + " " + tvtime.getText().toString());
                    downloadendtime = String.valueOf(kalanZaman);

                    // If exactly one of date or time is empty, the form is rejected; if both are
                    // empty there is no end date, so the sentinel date is sent.
                    if (tvdate.getText().toString().equals("") || tvtime.getText().toString().equals("")) {
                        if (tvdate.getText().toString().equals("") && !tvtime.getText().toString().equals("")) {
                            inlineSneaker.warning(getString(R.string.should_enter_download_time));
                            return;
                        } else if (!tvdate.getText().toString().equals("") && tvtime.getText().toString().equals("")) {
                            inlineSneaker.warning(getString(R.string.should_enter_download_time));
                            return;
                        } else if (tvdate.getText().toString().equals("") && tvtime.getText().toString().equals("")) {
                            downloadtime = maxint;
                        }


                    }

                    sifre = "";
                    // A password made only of spaces counts as none; any other password is sent as
                    // typed, spaces included.
                    if (edSifre.getText().toString().replaceAll(" ", "").length() != 0)
                        sifre = edSifre.getText().toString();


                    if (!telefonEt.getText().toString().equals("")) {
                        clsLinklerEkGuvenlik clsLinklerEkGuvenlik = new clsLinklerEkGuvenlik();
                        clsLinklerEkGuvenlik.setLinklerRef(uuid.toString());
                        clsLinklerEkGuvenlik.setDeger(telefonEt.getText().toString().replace("(", "").replace(")", "").replace(" ", ""));
                        clsLinklerEkGuvenlik.setEkGuvenlikTur(clsEnumsLinklerEkGuvenlikTur.SMSDogrulama.getValue());
                        guvenlikListe.add(clsLinklerEkGuvenlik);
                    }
                    if (!ipEt.getText().toString().equals("")) {
                        // An IP entry is added only when Guava accepts it as an IPv4 or IPv6
                        // literal; any other text is dropped without a warning.
                        if (InetAddresses.isInetAddress(ipEt.getText().toString())) {
                            clsLinklerEkGuvenlik clsLinklerEkGuvenlik = new clsLinklerEkGuvenlik();
                            clsLinklerEkGuvenlik.setLinklerRef(uuid.toString());
                            clsLinklerEkGuvenlik.setDeger(ipEt.getText().toString());
                            clsLinklerEkGuvenlik.setEkGuvenlikTur(clsEnumsLinklerEkGuvenlikTur.IpKisitlama.getValue());
                            guvenlikListe.add(clsLinklerEkGuvenlik);
                        }
                    }
                } else {
                    // With extra settings off, the link gets the maximum count, the sentinel date,
                    // no password and no security entries. The remaining-time check uses a date
                    // one year ahead, so it passes.
                    downloadlimit = Functions.getInstance(getActivity()).MAX_INT;
                    downloadtime = maxint;

                    Calendar next_year_cal = Calendar.getInstance();
                    next_year_cal.add(Calendar.YEAR, 1);
                    String next_year_date = DateFormat.format("dd/MM/yyyy HH:mm", next_year_cal.getTimeInMillis()).toString();
                    downloadendtime = "";
                    int kalanZaman = dateStringFormat.DateBetweenNow(next_year_date);
                    downloadendtime = String.valueOf(kalanZaman);

                    sifre = "";
                }

                String username = "undefined";
                try {
                    username = Functions.getInstance(getActivity()).clearTurkishChars(Ticket.getAlias(getActivity()));
                } catch (Exception ex) {
                    username = getString(R.string.app_type);
                }


                int kalanzaman = Integer.parseInt(downloadendtime);
                try {
                    // A negative remaining time means the chosen end lies in the past.
                    if (kalanzaman < 0) {
                        inlineSneaker.warning(getString(R.string.warning_title), getString(R.string.download_time_not_true), false);
                        return;
                    }
                    String aciklama = aciklamaEt.getText().toString();
                    String previzyonLink = previzyonEt.getText().toString();
                    Boolean edevlett = eDevletSwitch.isChecked();
                    String tckn = "";
                    if (eDevletSwitch.isChecked()) {
                        // TcKimlikKontrol decides validity; an invalid number shows an error and
                        // stops.
                        if (Functions.getInstance(getActivity()).TcKimlikKontrol(tcknEt.getText().toString())) {
                            tckn = tcknEt.getText().toString();
                        } else {
                            inlineSneaker.error(String.format(getString(R.string.please_enter_your_data_error), getString(R.string.tc_no_enter)));
                            return;
                        }
                    }


                    // A limit of "0" is refused, while an empty limit becomes MAX_INT below.
                    if (ek_ayarlar_switch.isChecked())
                        if (downloadlimit.equals("0")) {
                            inlineSneaker.warning(getString(R.string.should_enter_download_limit));
                            return;
                        }


                    if (ek_ayarlar_switch.isChecked()) {
                        if (downloadlimit.equals("")) {
                            downloadlimit = Functions.getInstance(getActivity()).MAX_INT;
                        }
                    }
                    if (!ek_ayarlar_switch.isChecked()) {
                        downloadtime = maxint;
                    }
                    // Reorders the label date by fixed positions into yyyy-MM-dd, so "01.01.2100
                    // 00:00:00" gives "2100-01-01" with hour "00:00". A string shorter than 16
                    // characters keeps the default hour, and one shorter than 10 throws into the
                    // catch below.
                    String day = downloadtime.substring(6, 10) + "-" + downloadtime.substring(3, 5) + "-" + downloadtime.substring(0, 2);
                    String hour = "00:00";
                    try {
                        hour = downloadtime.substring(11, 16);
                    } catch (Exception ex) {

                    }
                    if (getString(R.string.kurum_id).equals("2D44C845-A86D-4B90-9813-CEFC85D08C37")) {
                        downloadtime = Functions.stringDateConverterEnUs(downloadtime);
                    }
                    String convertedDate = day + " " + hour;
                    // For this kurum_id, the sent date comes from stringDateConverter instead of
                    // the yyyy-MM-dd HH:mm form.
                    if (getString(R.string.kurum_id).equals("715E4CE4-F2E5-436A-9CEA-AC36BC3E9308")) {
                        convertedDate = Functions.getInstance(getActivity()).stringDateConverter(downloadtime);
                    }

                    List<String> dosyaId = new ArrayList<>();
                    for (File_Folder file_folder : selectedFiles)
                        dosyaId.add(file_folder.getId());


                    // "Only viewable" is always false from this form. A non-numeric limit makes
                    // parseInt throw, and the catch below only logs it under the "hatalıFormat"
                    // tag, so no request is sent.
                    DosyalarinIndirmeLinkiniKaydet(uuid.toString(), dosyaId, Integer.parseInt(downloadlimit), convertedDate, sifre, false, guvenlikListe, beni_bilgilendir_switch.isChecked(), aciklama, tckn, edevlett, previzyonLink);
                } catch (Exception ihataFormat) {
                    Log.i("hatalıFormat", ihataFormat.toString());
                }

            }
        });

        TextView btncancel = view.findViewById(R.id.cancel_link_tv);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without saving; no request has been sent at this point.
                getDialog().dismiss();
            }

        });


    }


    /**
     * Appends one file, so repeated calls build up the list.
     */
    public void setParameter(File_Folder selectedFiles) {
        this.selectedFiles.add(selectedFiles);
    }

    /**
     * Stores the caller's list object itself, not a copy, so init sees any later changes the
     * caller makes to it.
     */
    public void setParameter(List<File_Folder> selectedFiles) {
        this.selectedFiles = selectedFiles;
    }


    /**
     * Builds the save request from the form values and posts it asynchronously; the spinner shown
     * here is dismissed by ShareLinkCallback or its runnable. The language is always TR, and a
     * null security list is sent as empty.
     */
    public void DosyalarinIndirmeLinkiniKaydet(String link, List<String> dosyaIds, int IndirebilmeSayisi, String sonIndirmeZamani, String indirmeSifresi, Boolean SadeceGorebilsinKullanicilar, List<clsLinklerEkGuvenlik> linklerEkGuvenlik, Boolean indirildigindeKullaniciyiBilgilendir, String aciklama, String tcKimlikNo, Boolean edevlettenPaylasildi, String provizyonLink) {

        paramDosyalarinIndirmeLinkiniKaydet paramDosyalarinIndirmeLinkiniKaydet = new paramDosyalarinIndirmeLinkiniKaydet();
        Gson gson = new Gson();
        paramDosyalarinIndirmeLinkiniKaydet.setDil(clsEnumsDiller.TR);
        paramDosyalarinIndirmeLinkiniKaydet.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        paramDosyalarinIndirmeLinkiniKaydet.setDosyaListesi(dosyaIds);
        progress = new CircularProgress(getActivity());
        progress.ShowCircularProgress();

        // Without a provision link, the shared URL is protocol + routing ip + "/app/" + language +
        // "/Dosya/Paylas/" + alias + "/" + id. With one, the given URL is shared as is, and its
        // last path segment becomes the id.
        String linkToShare = provizyonLink;
        String linkId = link;
        if (provizyonLink.equals("")) {
                    linkToShare = ServiceUrls.getInstance().getProtocol() + ServiceUrls.getInstance().getRouting_ip() +
                    "/app/" + this.getString(R.string.language) + "/Dosya/Paylas/" +
                    Ticket.getAlias(getActivity()) + "/" + link;
            paramDosyalarinIndirmeLinkiniKaydet.setLink(linkToShare);
            paramDosyalarinIndirmeLinkiniKaydet.setProvizyonluLinkMi(false);
        } else {
            linkId =provizyonLink.split("/")[provizyonLink.split("/").length-1];
            paramDosyalarinIndirmeLinkiniKaydet.setLink(linkToShare);
            paramDosyalarinIndirmeLinkiniKaydet.setProvizyonluLinkMi(true);
        }


        paramDosyalarinIndirmeLinkiniKaydet.setLinkId((linkId));
        paramDosyalarinIndirmeLinkiniKaydet.setGondericiEMailAdresi(Ticket.getEmail(getActivity()));
        paramDosyalarinIndirmeLinkiniKaydet.setIndirebilmeSayisi(IndirebilmeSayisi);
        paramDosyalarinIndirmeLinkiniKaydet.setSadeceGorebilsin(SadeceGorebilsinKullanicilar);
        paramDosyalarinIndirmeLinkiniKaydet.setIndirildigindeBeniBilgilendir(indirildigindeKullaniciyiBilgilendir);
        if (linklerEkGuvenlik != null)
            paramDosyalarinIndirmeLinkiniKaydet.setLinklerEkGuvenlik(linklerEkGuvenlik);
        else
            paramDosyalarinIndirmeLinkiniKaydet.setLinklerEkGuvenlik(new ArrayList<>());
        paramDosyalarinIndirmeLinkiniKaydet.setSonIndirmeZamani(sonIndirmeZamani);
        paramDosyalarinIndirmeLinkiniKaydet.setAciklama(aciklama);

        paramDosyalarinIndirmeLinkiniKaydet.setEdevlettenPaylasildi(edevlettenPaylasildi);
        paramDosyalarinIndirmeLinkiniKaydet.setTcKimlikNo(tcKimlikNo);

        clsDivvyDriveKlasorSemaParametreleri clsDivvyDriveKlasorSemaParametreleri = new clsDivvyDriveKlasorSemaParametreleri(getActivity());
        paramDosyalarinIndirmeLinkiniKaydet.setParam(clsDivvyDriveKlasorSemaParametreleri);
        paramDosyalarinIndirmeLinkiniKaydet.setIndirmeSifresi(indirmeSifresi);
        // The whole parameter object is sent as one JSON string; the callback gets the shared URL
        // and the end date so that it can build the share text.
        Call<clsSonucBool> postcall = apiInterface.getDosyalarinIndirmeLinkiniKaydet(gson.toJson(paramDosyalarinIndirmeLinkiniKaydet));
        postcall.enqueue(new ShareLinkCallback(this,linkToShare,sonIndirmeZamani));
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Opens a share chooser with the link text. Any date other than the sentinel is converted with
     * dateTurkish and replaces "{0}" in the title; if the conversion throws, the raw date is used.
     */
    public void initShareIntent(String link, String expiry) {
        if (!expiry.contains("2100")) {
            try {
                expiry = CommonFeaturesController.dateTurkish(expiry);
            } catch (Exception ihata) {
                Log.i("tarh", ihata.toString());
            }
        }
        String text;
        if (!expiry.contains("2100"))
            text = (getActivity().getString(R.string.link_share_prepare_title) + "\n\n" + link).replace("{0}", expiry);
        else
            text = getActivity().getString(R.string.link_share_prepare_unlimited_title) + "\n\n" + link;


        Intent shareintent = new Intent();
        shareintent.setAction(Intent.ACTION_SEND);
        shareintent.setType("text/plain");
        shareintent.putExtra(Intent.EXTRA_TEXT, text);


        Intent qrIntent = new Intent(getActivity(), QRCodeActivity.class);
        qrIntent.setData(Uri.parse(link));
        Intent copyIntent = new Intent(getActivity(), CopyToClipboardActivity.class);
        copyIntent.setData(Uri.parse(link));

        Intent chooserIntent = Intent.createChooser(shareintent, getString(R.string.share_link_intent_title));
        // EXTRA_INITIAL_INTENTS places the app's own QR and copy activities before the system
        // share targets; both receive the link as their data URI.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{qrIntent, copyIntent});

        startActivity(chooserIntent);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Sizes the window to its content; getDialog is null when the fragment is not shown as a
     * dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = WindowManager.LayoutParams.WRAP_CONTENT;
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setLayout(width, height);
        }
    }

    /**
     * Shows a bottom sheet with the link as a QR code, sized to three quarters of the screen's
     * shorter side, with share, save and close actions. It is static, so it works with any
     * activity and keeps the image in the static qrBitmap.
     */
    public static void InitQrCode(final Activity activity, String link) {
        View view = activity.getLayoutInflater().inflate(R.layout.qrcode_for_share_layout, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);

        final ImageView close = view.findViewById(R.id.close);
        final Button share = view.findViewById(R.id.share_qr_image);
        final ImageView download = view.findViewById(R.id.download);
        final ImageView qrImage = view.findViewById(R.id.qrCode);

        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.setContentView(view);

        WindowManager manager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // Inserts the bitmap into the media store and shares the returned content URI as a
                // PNG.
                String pathofBmp = MediaStore.Images.Media.insertImage(activity.getContentResolver(), qrBitmap, "QR", null);
                Uri bmpUri = Uri.parse(pathofBmp);
                Intent sharintent = new Intent(Intent.ACTION_SEND);
                sharintent.setType("image/png");
                sharintent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                activity.startActivity(Intent.createChooser(sharintent, "QR Kodu Paylaş"));

            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Inserts the bitmap into the media store first, then passes the returned URI
                // string to saveBitmap as the path.
                String pathofBmp = MediaStore.Images.Media.insertImage(activity.getContentResolver(), qrBitmap, "QR", null);
                saveBitmap(activity, pathofBmp, qrBitmap, bottomSheetDialog);
            }
        });

        int width = point.x;
        int height = point.y;
        // For example, a 1080 x 2340 screen has a smaller side of 1080, which gives 810 pixels.
        int smallerDimension = width < height ? width : height;
        smallerDimension = smallerDimension * 3 / 4;
        QRGEncoder qrgEncoder = new QRGEncoder(
                link, null,
                "TEXT_TYPE",
                smallerDimension);
        try {
            // If encoding fails, the error is logged and the sheet is still shown, with qrBitmap
            // unchanged.
            qrBitmap = qrgEncoder.encodeAsBitmap();
            qrImage.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            Log.e("Tag", e.toString());
        }
        bottomSheetDialog.show();

        // Clearing the static bitmap on dismiss lets the next call start without the previous
        // image.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                qrBitmap = null;
            }
        });

    }

    /**
     * Writes the bitmap as a full-quality PNG to the given path, creating the file first. The
     * finally block dismisses the sheet and shows the success message on every path, including
     * after a caught exception.
     */
    public static void saveBitmap(Activity activity, String pathofBmp, Bitmap qrBitmap, BottomSheetDialog bottomSheetDialog) {
        Sneaker sneaker = new Sneaker(activity);

        File myDir = new File(pathofBmp);
        try {
            // A failure to create the file is ignored; if the file is missing, FileOutputStream
            // then throws FileNotFoundException, which is printed.
            myDir.createNewFile();
        } catch (IOException e) {

        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(myDir);
            qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {

            }
            bottomSheetDialog.dismiss();
            sneaker.success(activity.getString(R.string.qr_image_download_succes));

        }
    }


}
