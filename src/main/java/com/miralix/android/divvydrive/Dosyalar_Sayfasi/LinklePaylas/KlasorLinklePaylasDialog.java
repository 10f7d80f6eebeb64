/*
 * Builds a dialog that creates a share link for a folder, or updates an existing one, and then
 * offers the new link through a share chooser. onCreateView inflates the form and starts
 * AyarlariGetir, which fetches server settings; its onPostExecute calls init with the e-Devlet
 * flag, and init sets visibility rules, fills in saved values in edit mode and wires the
 * listeners. The create button turns the form into one "~"-joined string in saveRequest or
 * updateRequest, then runs SaveLinkTask or LinkGuncelle, whose background step sends that string.
 * The caller must call setParameter, and initGuncellemeParametreleri for edit mode, before the
 * view is created, because init reads file and linkShareInfo only once.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.google.common.net.InetAddresses;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.Linkler_Sayfasi.Fragment_LinkListesi_Klasor;
import com.miralix.android.divvydrive.Linkler_Sayfasi.model.clsEnumsLinklerEkGuvenlikTur;
import com.miralix.android.divvydrive.Linkler_Sayfasi.model.clsLinklePaylasimBilgileri;
import com.miralix.android.divvydrive.Linkler_Sayfasi.model.clsLinklerEkGuvenlik;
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
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * Runs in create mode by default and switches to edit mode only through
 * initGuncellemeParametreleri; the mode flag is reset to false after each save, update or cancel.
 */
public class KlasorLinklePaylasDialog extends DialogFragment {

    /**
     * Folder being shared; init reads its name for the header and the save request sends its id,
     * so it must be set before the settings request finishes.
     */
    public File_Folder file;
    /**
     * Assigned only by dialogInit; every dismissal in this class goes through getDialog(), the
     * fragment's own dialog, not this field.
     */
    public Dialog dialog;
    /**
     * Built by the create button's handler on the UI thread just before LinkGuncelle runs, and
     * read by that task's doInBackground.
     */
    public String updateRequest;
    /**
     * Built by the create button's handler just before SaveLinkTask runs, and read by that task's
     * doInBackground.
     */
    public String saveRequest;

    /**
     * Called by LinkGuncelle after the update request returns; it is not null-checked, so edit
     * mode needs it set through setParameter.
     */
    public Fragment_LinkListesi_Klasor.KlasorLinkGuncelleListener updateListener;

    /**
     * Bound to the dialog's root view for form errors; successNotifier is bound only to the
     * activity and is used right before the dialog is dismissed.
     */
    public Sneaker notifier;
    public Sneaker successNotifier;

    /**
     * Saved link data used only in edit mode; init dereferences it without a null check when
     * isEditMode is true.
     */
    public clsLinklePaylasimBilgileri linkShareInfo;

    /**
     * Each of the three tasks replaces this with a new indicator in onPreExecute, so a task's
     * onPostExecute dismisses whichever indicator was created last.
     */
    public CircularProgress progress;

    /**
     * Boxed flag read by init and the create handler to choose between the save request and the
     * update request.
     */
    public Boolean isEditMode = false;

    public static KlasorLinklePaylasDialog instance;


    @Override
    @RequiresApi(api = 26)
    public void dismiss() {
        super.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with attachToRoot false, because the DialogFragment attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.dialog_linkolustur_klasor, container, false);
        // The extra-settings section starts hidden; init shows it in edit mode, and the ek_ayarlar
        // switch shows it later.
        rootView.findViewById(R.id.ek_ayarlar_content).setVisibility(View.GONE);
        notifier = new Sneaker(getActivity(), rootView);
        successNotifier = new Sneaker(getActivity());

        // The form gets no listeners until the settings reply arrives, so the buttons do nothing
        // while the request is pending.
        new AyarlariGetir(rootView).execute();
        return rootView;

    }

    /**
     * Wraps rootView in a separate non-cancelable Dialog with a transparent background, shifted 50
     * px vertically by its window attributes; the gravity is set after show().
     */
    public void dialogInit(View rootView){
        dialog = new Dialog(getActivity(), R.style.DialogToDownSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        notifier = new Sneaker(getActivity(), rootView);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        wlp.y = 50;
        dialog.getWindow().setAttributes(wlp);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

    }

    /**
     * Stores the folder and the update callback; it must run before the settings task finishes,
     * because init reads the folder's name immediately.
     */
    public void setParameter(File_Folder file, Fragment_LinkListesi_Klasor.KlasorLinkGuncelleListener updateListener) {
        this.file = file;
        this.updateListener = updateListener;
    }

    /**
     * Fetches server settings with an empty request body, only to decide whether the e-Devlet
     * option may be shown.
     */
    public class AyarlariGetir extends AsyncTask<String, Void, clsAyarlariGetirResponse> {
        public String responseJson;
        public View rootView;

        public AyarlariGetir(View rootView) {
            this.rootView = rootView;
        }

        @Override
        public void onPreExecute() {
            // The indicator is shown before the network call and dismissed in onPostExecute,
            // whether or not the reply was usable.
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        public clsAyarlariGetirResponse doInBackground(String... params) {
            responseJson = WebRequest
                    .getInstance()
                    .makeWebServiceCall
                            (ServiceUrls.getInstance().getAyarlariGetir_url(), "");
            Gson gson = new Gson();
            // Gson returns null for an empty reply, and onPostExecute treats null like a disabled
            // flag.
            return gson.fromJson(responseJson, clsAyarlariGetirResponse.class);
        }

        @Override
        public void onPostExecute(clsAyarlariGetirResponse response) {
            super.onPostExecute(response);
            progress.DismissCircularProgress();
            // A dialog closed before the settings came has no form to build.
            if (!isAdded()) {
                return;
            }
            // A null reply or a missing flag falls back to "false", which hides the e-Devlet row.
            if(response != null && response.getEDevletAktifMi() != null){
                init(rootView, response.getEDevletAktifMi());
            }else{
                init(rootView, "false");
            }
        }
    }

    /**
     * Looks up every form widget once and captures them in the listeners, so the click handler
     * reads their live state when pressed rather than their state when init ran.
     */
    public void init(View rootView, String eDevletAktif) {



        TextView paylasilandosyaadi = (TextView) rootView.findViewById(R.id.paylasilandosyaadi);
        paylasilandosyaadi.setText(file.getAdi());
        CustomEditText sifre = (CustomEditText) rootView.findViewById(R.id.sfrpw);
        Button create_link_tv = (Button) rootView.findViewById(R.id.create_link_tv);
        EditText telefon = (EditText) rootView.findViewById(R.id.etTelefon);
        // Captured by the create handler and cleared at the start of each press, so repeated
        // presses do not add duplicate SMS or IP entries.
        List<clsLinklerEkGuvenlik> ekGuvenlikListesi = new ArrayList<>();
        EditText ip = rootView.findViewById(R.id.etIP);
        LinearLayout ek_ayarlar_linear = rootView.findViewById(R.id.ek_ayarlar_content);
        RelativeLayout eDevletRel = rootView.findViewById(R.id.eDevletRelative);
        RelativeLayout aciklamaRel = rootView.findViewById(R.id.aciklamaRelative);
        RelativeLayout tcknNoRel = rootView.findViewById(R.id.tcknNoRelative);

        SwitchButton ek_ayarlar = (SwitchButton) rootView.findViewById(R.id.ek_ayarlar);
        SwitchButton AktifBtn = (SwitchButton) rootView.findViewById(R.id.Aktif);
        SwitchButton BlokeBtn = (SwitchButton) rootView.findViewById(R.id.Bloke);
        SwitchButton altPaylastirilsinmiBtn = (SwitchButton) rootView.findViewById(R.id.alt_klasor_paylasilsinMi);
        SwitchButton eDevletSwt = rootView.findViewById(R.id.eDevletSwitch);
        SwitchButton beniBilgilendirSwt = rootView.findViewById(R.id.beni_bilgilendir);

        CustomEditText indirebilmesayisi = (CustomEditText) rootView.findViewById(R.id.indirebilmesayisi);
        CustomEditText tcknNo = (CustomEditText) rootView.findViewById(R.id.tcknNo);
        CustomEditText aciklama = (CustomEditText) rootView.findViewById(R.id.aciklama_et);
        EditText tarih = (EditText) rootView.findViewById(R.id.selectDate);
        AppCompatImageView thumbnail = (SquareImageView) rootView.findViewById(R.id.thumbnail);
        DateStringFormat formatDate = new DateStringFormat();

        // The TC number row is shown only while the e-Devlet switch is on; the handler validates
        // that number only in the same case.
        eDevletSwt.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(isChecked){
                    tcknNoRel.setVisibility(View.VISIBLE);
                }else{
                    tcknNoRel.setVisibility(View.GONE);
                }
            }
        });

        // The e-Devlet row appears only when the server flag is exactly "true" (the compare is
        // case-sensitive) and kurum_id is not the one fixed value checked here.
        if(!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C") && eDevletAktif.equals("true")){
            eDevletRel.setVisibility(View.VISIBLE);
        }else{
            eDevletRel.setVisibility(View.GONE);
        }

        // For that same kurum_id, the description row is hidden and the sub-folder switch gets a
        // different label.
        if(getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
            TextView text = rootView.findViewById(R.id.alt_klasor_text);
            aciklamaRel.setVisibility(View.GONE);
            text.setText(getString(R.string.alt_klasor_switch_text));
        }

        // The phone field and its label appear only when the institution settings require SMS
        // verification for shares.
        if (!DivvyDriveApp.klncBilgileri.getDasMainKrmBilgileri().isPaylasimdaSMSKontroluOlsunMu()) {
            telefon.setVisibility(View.GONE);
            rootView.findViewById(R.id.smsDogrulama).setVisibility(View.GONE);
        }


        // The IP field and its label appear only when the institution settings allow IP
        // restriction for shares.
        if (!DivvyDriveApp.klncBilgileri.getDasMainKrmBilgileri().isPaylasimdaIPKisitlamasiOlsunMu()) {
            rootView.findViewById(R.id.txtIP).setVisibility(View.GONE);
            ip.setVisibility(View.GONE);
        }

        if(getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C"))
            thumbnail.setImageResource(R.drawable.folder_dijitalkasa);

        //EDİTLEME EKRANINDAYSAK
        if (!isEditMode) {
            // In create mode there is no saved link, so the active and blocked switches are
            // hidden. The phone mask is attached only here; in edit mode the saved number is shown
            // without it.
            AktifBtn.setVisibility(View.GONE);
            BlokeBtn.setVisibility(View.GONE);
            telefon.addTextChangedListener(new MaskWatcher("(###) ### ## ##"));

        } else {
            // In edit mode the extra settings are forced on, so the create handler always reads
            // the date, count and password fields. The e-Devlet and description rows are hidden
            // because the update request does not send them.
            eDevletRel.setVisibility(View.GONE);
            aciklamaRel.setVisibility(View.GONE);
            AktifBtn.setChecked(linkShareInfo.getAktifMi());
            BlokeBtn.setChecked(linkShareInfo.getBlokeEdildiMi());
            ek_ayarlar.setChecked(true);
            ek_ayarlar_linear.setVisibility(View.VISIBLE);
            create_link_tv.setText(getString(R.string.update_application));
            if (!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                rootView.findViewById(R.id.Aktif_relative).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.Bloke_relative).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.Aktif_relative).setVisibility(View.GONE);
                rootView.findViewById(R.id.Bloke_relative).setVisibility(View.GONE);
            }
            altPaylastirilsinmiBtn.setChecked(linkShareInfo.getAltKlasorlerdePaylastirilsinMi());
            // Shows the saved expiry as dd.MM.yyyy HH:mm; the handler appends ":00" for seconds
            // when it reads the field back.
            String convertedDate = CommonFeaturesController.createDateFormat(linkShareInfo.getIndirebilmeSuresi(), "dd.MM.yyyy HH:mm");
            tarih.setText(convertedDate);
        }

        // Restores saved security entries: type 0 is the SMS phone and type 1 is the IP. A leading
        // "0" is stripped because the handler adds it back, so "05321234567" is shown as
        // "5321234567".
        if(linkShareInfo != null &&  linkShareInfo.getLinklerEkGuvenlik() != null && linkShareInfo.getLinklerEkGuvenlik().size()>0) {
            for (clsLinklerEkGuvenlik item : linkShareInfo.getLinklerEkGuvenlik()){
                if(item.getEkGuvenlikTur() == 0 && item.getDeger() != null){
                    String kayitliTelefon = "" + item.getDeger();
                    telefon.setText(kayitliTelefon.startsWith("0") ? kayitliTelefon.substring(1) : kayitliTelefon);
                } else if(item.getEkGuvenlikTur() == 1 && item.getDeger() != null) {
                    ip.setText("" + item.getDeger());
                }
            }
        }


        // Opens the date and time picker from Functions, which writes the chosen value into the
        // date field.
        tarih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Functions.getInstance(getActivity()).PaylasimTarihSaatInit(tarih);
            }
        });
        // Shows or hides the extra-settings section; its checked state also decides which branch
        // the create handler takes.
        ek_ayarlar.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    ek_ayarlar_linear.setVisibility(View.VISIBLE);

                } else {
                    ek_ayarlar_linear.setVisibility(View.GONE);

                }
            }
        });

        // Validates the form and sends either the save request or the update request. Every early
        // return leaves the dialog open with a message.
        create_link_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                // A new random id is made on each press. It becomes the new link's id in both the
                // URL and the security entries; in edit mode the entries use the existing link id
                // instead.
                UUID key = UUID.randomUUID();
                ekGuvenlikListesi.clear();
                String sifre_str, url = "", downloadtimeRemaining, indirmeSayisi, tarih_secenekli;
                if (ek_ayarlar.isChecked()) {
                    // Appends seconds, so "dd.MM.yyyy HH:mm" becomes "dd.MM.yyyy HH:mm:ss"; one
                    // kurum_id then converts the value to an en-US form.
                    tarih_secenekli = tarih.getText().toString() + ":00";
                    if(getString(R.string.kurum_id).equals("2D44C845-A86D-4B90-9813-CEFC85D08C37"))
                        tarih_secenekli = Functions.stringDateConverterEnUs(tarih_secenekli);
                    indirmeSayisi = indirebilmesayisi.getText().toString();
                    // The remaining time is computed from the raw field text without seconds,
                    // turned into a string, and parsed back to an int below.
                    downloadtimeRemaining = "" + formatDate.DateBetweenNow(tarih.getText().toString());
                    // A password made only of spaces counts as no password; any other value is
                    // sent as typed, inner spaces included.
                    if (sifre.getText().toString().replaceAll(" ", "").length() != 0) {
                        sifre_str = sifre.getText().toString();
                    } else {
                        sifre_str = "";
                    }

                    // The masked phone is stored as "0" plus its digits, so "(532) 123 45 67"
                    // becomes "05321234567".
                    if(!telefon.getText().toString().equals("")){
                        clsLinklerEkGuvenlik ekGuvenlikSms = new clsLinklerEkGuvenlik();
                        if(isEditMode){
                            ekGuvenlikSms.setLinklerRef(linkShareInfo.getLinkId());
                        }else{
                            ekGuvenlikSms.setLinklerRef(key.toString());
                        }

                        ekGuvenlikSms.setDeger("0"+telefon.getText().toString().replace("(","").replace(")","").replace(" ",""));
                        ekGuvenlikSms.setEkGuvenlikTur(clsEnumsLinklerEkGuvenlikTur.SMSDogrulama.getValue());
                        ekGuvenlikListesi.add(ekGuvenlikSms);
                    }
                    // Guava's isInetAddress accepts only IPv4 or IPv6 literals, not host names. A
                    // non-empty value that fails this check is not added here and is rejected
                    // below.
                    if(!ip.getText().toString().equals("") && InetAddresses.isInetAddress(ip.getText().toString())){
                        clsLinklerEkGuvenlik ekGuvenlikIP = new clsLinklerEkGuvenlik();
                        if(isEditMode){
                            ekGuvenlikIP.setLinklerRef(linkShareInfo.getLinkId());
                        }else{
                            ekGuvenlikIP.setLinklerRef(key.toString());
                        }
                        ekGuvenlikIP.setDeger(ip.getText().toString());
                        ekGuvenlikIP.setEkGuvenlikTur(clsEnumsLinklerEkGuvenlikTur.IpKisitlama.getValue());
                        ekGuvenlikListesi.add(ekGuvenlikIP);
                    }
                } else {//ek ayarlarlar butonu kapalıyken default yıl bir yıl olarak set ediyoruz.
                    // With the extra settings off, the remaining time is measured to one year
                    // ahead, so the negative-time check passes. The date, count and password are
                    // then blanked, and the date is replaced below by the far-future value.
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.YEAR, 1);
                    tarih_secenekli = DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar.getTimeInMillis()).toString();
                    downloadtimeRemaining = "" + formatDate.DateBetweenNow(tarih_secenekli);
                    tarih_secenekli = "";
                    indirmeSayisi = "";
                    sifre_str = "";
                }
                String appNameParamText;
                // The app alias is used as a URL path segment with Turkish characters replaced; if
                // getting it throws, the app_type resource is used instead.
                try {
                    appNameParamText = Ticket.getAlias(getActivity());
                    appNameParamText = Functions.getInstance(getActivity()).clearTurkishChars(appNameParamText);
                } catch (Exception ex) {
                    appNameParamText =  getString(R.string.app_type);
                }

                // The URL is protocol + routing ip + "/app/" + language + "/Klasor/Paylas/" +
                // alias + "/" + key, and the key is the same id sent in the save request.
                url = ServiceUrls.getInstance().getProtocol() + ServiceUrls.getInstance().getRouting_ip() + "/app/" + getString(R.string.language) + "/Klasor/Paylas/"
                        + appNameParamText + "/" +key;

                String aciklamaText = aciklama.getText().toString();
                Boolean eDevletAktif = eDevletSwt.isChecked();

                // Both tasks are created on each press but only one runs; an AsyncTask can execute
                // only once, so a new instance is needed for every attempt.
                SaveLinkTask task = new SaveLinkTask();

                LinkGuncelle linkGuncelle = new LinkGuncelle();
                task.linkUrl = url;

                // A negative value means the chosen expiry is already past; the user gets a
                // warning and nothing is sent.
                int remainingTime = Integer.parseInt(downloadtimeRemaining);
                try {
                    if (remainingTime < 0) {
                        notifier.warning(getString(R.string.warning_title),
                                getString(R.string.download_time_not_true), false);
                        return;
                    }

                    String tkn_tikcetNo;

                    // With e-Devlet on, the TC number must pass Functions' TcKimlikKontrol check
                    // before it is sent; otherwise an empty value is sent.
                    if(eDevletSwt.isChecked()){
                        if(Functions.getInstance(getActivity()).TcKimlikKontrol(tcknNo.getText().toString()) == false ){
                            notifier.error(String.format(getString(R.string.please_enter_your_data_error), getString(R.string.tc_no_enter)));
                            return;
                        } else {
                            tkn_tikcetNo =  tcknNo.getText().toString();
                        }

                    }else{
                        tkn_tikcetNo = "";
                    }

                    // Continues when the IP field is empty or holds a valid literal; any other
                    // text goes to the error branch at the end.
                    if(ip.getText().toString().equals("") || Boolean.valueOf(InetAddresses.isInetAddress(ip.getText().toString())) != false) {
                        if (ek_ayarlar.isChecked()) {
                            // With the extra settings on, the expiry date is required.
                            if (tarih.getText().toString().equals("")) {
                                notifier.warning(getString(R.string.should_enter_download_time));
                                return;
                            } else if (tarih.getText().toString().equals("")) {
                                tarih_secenekli = "01.01.2100 00:00:00";
                            }

                        } else {
                            // With the extra settings off, the link expires at a fixed far-future
                            // value; one kurum_id runs it through stringDateConverter first.
                            if(getString(R.string.kurum_id).equals("715E4CE4-F2E5-436A-9CEA-AC36BC3E9308")){
                                tarih_secenekli = Functions.getInstance(getActivity()).stringDateConverter("01.01.2100 00:00:00");
                            } else {
                                tarih_secenekli = "01.01.2100 00:00:00";
                            }
                        }

                        // An empty download count becomes Functions' MAX_INT, which the request
                        // sends as an unlimited count.
                        if (indirmeSayisi.equals(""))
                            indirmeSayisi = Functions.getInstance(getActivity()).MAX_INT;
                        // Only a real expiry, one without "2100", gets the per-kurum_id format
                        // conversion; the far-future value is sent unchanged.
                        if (!tarih_secenekli.equals("")) {
                            if (!tarih_secenekli.contains("2100")) {
                                if (getString(R.string.kurum_id).equals("AE26BE61-B808-472E-8D0D-D9443C999BFD") ||
                                        getString(R.string.kurum_id).equals("134F780D-6203-4E86-8282-0868E4BCBADD") ||
                                        getString(R.string.kurum_id).equals("CA1E3A11-735B-4A30-87F9-8FC5D8E04B42") ||
                                        getString(R.string.kurum_id).equals("8A8FDBB9-802C-49D3-8573-6CB73FFFECC4") ||
                                        getString(R.string.kurum_id).equals("157BA0A3-9265-4E27-907B-3604057786A3")) {
                                    tarih_secenekli = Functions.getInstance(getActivity()).stringDateConverterEnUs(tarih_secenekli);
                                }
                                if(getString(R.string.kurum_id).equals("715E4CE4-F2E5-436A-9CEA-AC36BC3E9308")){
                                    tarih_secenekli = Functions.getInstance(getActivity()).stringDateConverter(tarih_secenekli);
                                }

                            }

                            // initShareIntent reads this to choose the message: a value containing
                            // "2100" is shown as an unlimited link.
                            task.expiryDate = tarih_secenekli;

                        }

                        if (!isEditMode) {
                            if (indirmeSayisi.equals("")) {
                                indirmeSayisi = "0";
                            }

                            // Fields are joined with "~" in a fixed order, and that order is the
                            // request format. Keep it when adding fields; a "~" in the password or
                            // description is left out, as it would add an extra separator.
                            saveRequest =
                                    Ticket.getWholeTicket(getActivity()) +
                                            "~" +
                                            Ticket.getMyDivvyDriveParam(getActivity()) +
                                            "~" +
                                            file.getId() +
                                            "~" +
                                            altPaylastirilsinmiBtn.isChecked() +
                                            "~" +
                                            tarih_secenekli +
                                            "~" +
                                            sifre_str.replace("~", "") +
                                            "~" +
                                            indirmeSayisi +
                                            "~" +
                                            key +
                                            "~" +
                                            url + "~" +
                                            beniBilgilendirSwt.isChecked() + "~" +
                                            Ticket.getEmail(getActivity()) + "~" +
                                            clsEnumsDiller.TR + "~" +
                                            gson.toJson(ekGuvenlikListesi) + "~" +
                                            aciklamaText.replace("~", "") + "~" +
                                            tkn_tikcetNo + "~" +
                                            eDevletAktif;
                            // execute runs doInBackground on a worker thread, which reads the
                            // saveRequest just assigned.
                            task.execute();
                        } else {
                            if (indirmeSayisi.equals("")) {
                                indirmeSayisi = "0";
                            }

                            // Update fields in fixed order: ticket, count, expiry, link id,
                            // active, blocked, language, security list JSON, password, sub-folder
                            // flag. The description and e-Devlet values are not part of this
                            // request.
                            updateRequest =
                                    Ticket.getWholeTicket(getActivity()) +
                                            "~" +
                                            indirmeSayisi +
                                            "~" +
                                            tarih_secenekli +
                                            "~" +
                                            linkShareInfo.getLinkId() +
                                            "~" +
                                            AktifBtn.isChecked() + "~" +
                                            BlokeBtn.isChecked() + "~" +
                                            clsEnumsDiller.TR + "~" +
                                            gson.toJson(ekGuvenlikListesi) + "~" +
                                            sifre_str.replace("~", "") + "~" +
                                            altPaylastirilsinmiBtn.isChecked();

                            // doInBackground sends the updateRequest assigned just above.
                            linkGuncelle.execute();
                        }

                    } else {
                        // Reached when the IP field holds text that is not a valid address.
                        notifier.error("Uygun olmayan IP Adresi girdiniz.");
                    }

                } catch (Exception e) {
                    // Any exception thrown after the time check is only logged, and the dialog
                    // stays open without a message.
                    Log.i("linkKlasor", e.toString());
                }
            }
        });

        // Cancel resets edit mode so a reused instance opens in create mode, then closes the
        // fragment's dialog.
        TextView cancelBtn = rootView.findViewById(R.id.cancel_link_tv);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEditMode = false;
                getDialog().dismiss();
            }
        });
    }

    /**
     * Switches the dialog to edit mode for an existing link; it must run before the view is
     * created, because init reads linkShareInfo only once.
     */
    public void initGuncellemeParametreleri(clsLinklePaylasimBilgileri linkShareInfo) {
        this.linkShareInfo = linkShareInfo;
        isEditMode = true;
    }

    /**
     * Sends updateRequest but does not read the server's reply, so onPostExecute always closes the
     * dialog and reports success to the listener.
     */
    public class LinkGuncelle extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();

        }

        @Override
        public String doInBackground(String... params) {
            WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorIndirmeLinkiGuncelle(), updateRequest);

            // onPostExecute does not read this return value.
            return "a";
        }

        @Override
        public void onPostExecute(String result) {
            // The dialog is dismissed before the listener runs, so the listener sees the dialog
            // already closed.
            progress.DismissCircularProgress();
            getDialog().dismiss();
            updateListener.onSuccess();
            isEditMode = false;
            super.onPostExecute(result);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is shown embedded rather than as a dialog; in that
        // case there is no window to size.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before the fragment creates its dialog, for the style to
        // take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullDialogThemeKart);
    }

    /**
     * Raw AsyncTask; the click handler sets linkUrl and expiryDate before execute, and
     * onPostExecute uses them for the share chooser.
     */
    public class SaveLinkTask extends AsyncTask {


        public String response;
        public String linkUrl;
        public String expiryDate;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();

        }

        @Override
        public Object doInBackground(Object[] params) {
            response = WebRequest
                    .getInstance()
                    .makeWebServiceCall
                            (ServiceUrls.getInstance().getKlasorIndirmeLinkiKaydet(), saveRequest);

            return "a";
        }

        @SuppressLint("NewApi")
        @Override
        public void onPostExecute(Object result) {
            // Success is only an exact "true" reply body. On success the share chooser opens and
            // the dialog closes; otherwise the file wording in the error text is changed to folder
            // wording.
            if (response.equals("true")) {
                successNotifier.success(getString(R.string.your_sharing_link_is_created));
                initShareIntent(linkUrl, expiryDate);
                // Marks the coming chooser launch as an external intent for
                // CommonFeaturesController.
                CommonFeaturesController.setIsExternalIntent(true);
                getDialog().dismiss();

            } else {
                notifier.error(getActivity().getString(R.string.share_link_error_message).replace("Dosyayı", "Klasörü"));
            }
            // Checked before dismissing because the indicator may already be gone.
            if (progress.isShowing()) { progress.DismissCircularProgress(); }
            isEditMode = false;
        }

    }

    /**
     * Builds the share text. A dated link shows the expiry through
     * CommonFeaturesController.dateTurkish in place of "{0}", and falls back to the raw string if
     * formatting throws; a value containing "2100" uses the unlimited message.
     */
    public void initShareIntent(String urlText, String expiryDate){
        String toastMessage;
        if (!expiryDate.contains("2100")) {
            String tarihTurkishText = expiryDate;
            try {
                tarihTurkishText = CommonFeaturesController.dateTurkish(expiryDate);
            } catch (Exception ex) {
                Log.i("tarh",ex.toString());
            }
            toastMessage = (getActivity().getString(R.string.link_share_prepare_title) + "\n\n" + urlText).replace("{0}", tarihTurkishText);
        } else {
            toastMessage = getActivity().getString(R.string.link_share_prepare_unlimited_title) + "\n\n" + urlText;
        }

        // The message resources are written for files, so the file word is changed to the folder
        // word.
        toastMessage = toastMessage.replace("dosyayı", "klasörü");
        // Her iki intent'i de bir Intent dizisine koyuyoruz
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, toastMessage);

        // The QR and clipboard activities are added as extra chooser entries through
        // EXTRA_INITIAL_INTENTS, and each receives the link URL as its data URI.
        Intent qrScanIntent = new Intent(getActivity(), QRCodeActivity.class);
        qrScanIntent.setData(Uri.parse(urlText));

        Intent copyToClipboardIntent = new Intent(getActivity(), CopyToClipboardActivity.class);
        copyToClipboardIntent.setData(Uri.parse(urlText));

        // The chooser wraps the plain-text ACTION_SEND intent, so any app that accepts text is
        // also listed.
        Intent chooser = Intent.createChooser(intent, getString(R.string.share_link_intent_title));
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{qrScanIntent, copyToClipboardIntent});
        startActivity(chooser);
    }
}
