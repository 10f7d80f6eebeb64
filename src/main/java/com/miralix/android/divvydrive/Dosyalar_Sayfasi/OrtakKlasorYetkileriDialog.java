/*
 * Shows a full-screen dialog of switches for one user's or directory object's file and folder
 * permissions on a shared folder, and sends the edited set to the server. onCreateView binds the
 * views (init), copies the stored permissions onto the switches (initFill), then wires the
 * listeners (initActions). Saving builds a fresh permissions object from the switches and runs one
 * of two AsyncTasks: create when the stored record has no id, update otherwise. Each task parses
 * the server's "Sonuc" flag and reports through the sneaker; the dialog stays open after saving
 * and closes only through the back or cancel buttons.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsKlasorYetkileri;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.paramKlasorYetkiGuncelle;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;
import com.suke.widget.SwitchButton;

import org.json.JSONException;
import org.json.JSONObject;

import helpers.ProgressShowingGsonFactory;

/**
 * Dialog of file and folder permission switches for one user or directory object on a shared
 * folder. setParameter must be called before the view is created: initFill reads permissions, and
 * the save handler dereferences it without a null check. Re-created by the system (rotation,
 * process restore) without it, the dialog closes.
 */
public class OrtakKlasorYetkileriDialog extends DialogFragment {

    /**
     * Back arrow; like cancelButton it only dismisses the dialog, so unsaved switch changes are
     * dropped.
     */
    public ImageView backButton;

    public Button saveButton, cancelButton;

    /**
     * Root view inflated in onCreateView; the sneaker is attached to it, so result messages appear
     * inside this dialog.
     */
    public View layoutView;

    /**
     * Created in onCreateView; both save tasks report success or failure through it after the
     * server answers.
     */
    public Sneaker sneaker;

    // Dosya Yetkileri
    public RelativeLayout dosyaContent;

    public CardView dosyaTab;

    /**
     * The 17 file permission switches plus dosyaMasterSwitch. initFill and the save handler cover
     * all 17; neither reads nor sets the master switch, which acts only as a bulk toggle.
     */
    public SwitchButton dosyaAcma,
            dosyaArsivGuncelleme,
            dosyaSablonlari,
            dosyaAdiniListeleyebilme,
            dosyaEkleme,
            dosyaGecmisiniGorebilme,
            dosyaGuncelleme,
            dosyaKopyalama,
            dosyaMetaDataBilgileriniGorebilme,
            dosyaMetaDataBilgileriniGuncelleme,
            dosyaSilme,
            dosyaTasima,
            dosyaVersiyonlariniGorebilme,
            kurumIciDosyaPaylasimi,
            silinenDosyalariKurtarabilme,
            silinmisDosyaArayabilme,
            linkleDosyaPaylasimi,
            dosyaMasterSwitch;

    // Klasor Yetkileri
    public RelativeLayout klasorContent;

    public CardView klasorTab;

    /**
     * The 12 folder permission switches plus klasorMasterSwitch, handled the same way as the file
     * group: the master only drives the others.
     */
    public SwitchButton linkleKlasorPaylasimi,
            klasorAdiniDegistirme,
            klasorEkleme,
            klasorGecmisiniGorebilme,
            klasorKopyalama,
            klasorMetaBilgileriniGorebilme,
            klasorSilme,
            klasorTasima,
            klasoruGorebilenKullanicilariListeleyebilme,
            kurumIciKlasorPaylasimi,
            silinenKlasorleriKurtarabilme,
            silinmisKlasorArayabilme,
            klasorMasterSwitch;

    /**
     * Record being edited, supplied through setParameter. The save handler reads it but builds a
     * separate object to send, so this one keeps its original values.
     */
    public clsKlasorYetkileri permissions;

    /**
     * Must run before initFill and initActions, which dereference every field bound here;
     * findViewById returns null for an id missing from the layout, which would surface later as a
     * NullPointerException.
     */
    public void init(View v) {
        cancelButton = (Button) v.findViewById(R.id.vazgec);
        saveButton = (Button) v.findViewById(R.id.kaydet);
        backButton = (ImageView) v.findViewById(R.id.back);

        dosyaMasterSwitch = (SwitchButton) v.findViewById(R.id.dosya_sw);
        klasorMasterSwitch = (SwitchButton) v.findViewById(R.id.klasor_sw);

        // Dosya Yetkileri
        dosyaTab = (CardView) v.findViewById(R.id.dosyaYetkileriTab);
        dosyaContent = (RelativeLayout) v.findViewById(R.id.dosyaYetkileriContent);

        // Klasor Yetkileri
        klasorTab = (CardView) v.findViewById(R.id.klasorYetkileriTab);
        klasorContent = (RelativeLayout) v.findViewById(R.id.klasorYetkileriContent);

        dosyaAcma = (SwitchButton) v.findViewById(R.id.dosyaAcma_sw);
        dosyaArsivGuncelleme = (SwitchButton) v.findViewById(R.id.dosyaArsivGuncelleme_sw);
        dosyaSablonlari = (SwitchButton) v.findViewById(R.id.dosyasablonlari_sw);
        dosyaAdiniListeleyebilme = (SwitchButton) v.findViewById(R.id.dosyaAdiniListeleyebilme_sw);
        dosyaEkleme = (SwitchButton) v.findViewById(R.id.dosyaEkleme_sw);
        dosyaGecmisiniGorebilme = (SwitchButton) v.findViewById(R.id.dosyaGecmisiniGorebilme_sw);
        dosyaGuncelleme = (SwitchButton) v.findViewById(R.id.dosyaGuncelleme_sw);
        dosyaKopyalama = (SwitchButton) v.findViewById(R.id.dosyaKopyalama_sw);
        dosyaMetaDataBilgileriniGorebilme = (SwitchButton) v.findViewById(R.id.dosyaMetaDataBilgileriniGorebilme_sw);
        dosyaMetaDataBilgileriniGuncelleme = (SwitchButton) v.findViewById(R.id.dosyaMetaDataBilgileriniGuncelleme_sw);
        dosyaSilme = (SwitchButton) v.findViewById(R.id.dosyaSilme_sw);
        dosyaTasima = (SwitchButton) v.findViewById(R.id.dosyaTasima_sw);
        dosyaVersiyonlariniGorebilme = (SwitchButton) v.findViewById(R.id.dosyaVersiyonlariniGorebilme_sw);
        kurumIciDosyaPaylasimi = (SwitchButton) v.findViewById(R.id.kurumIciDosyaPaylasimi_sw);
        silinenDosyalariKurtarabilme = (SwitchButton) v.findViewById(R.id.silinenDosyalariKurtarabilme_sw);
        silinmisDosyaArayabilme = (SwitchButton) v.findViewById(R.id.silinmisDosyaArayabilme_sw);
        linkleDosyaPaylasimi = (SwitchButton) v.findViewById(R.id.linkleDosyaPaylasimi_sw);

        // Klasor Yetkileri
        klasorAdiniDegistirme = (SwitchButton) v.findViewById(R.id.klasorAdiniDegistirme_sw);
        klasorEkleme = (SwitchButton) v.findViewById(R.id.klasorEkleme_sw);
        klasorGecmisiniGorebilme = (SwitchButton) v.findViewById(R.id.klasorGecmisiniGorebilme_sw);
        klasorKopyalama = (SwitchButton) v.findViewById(R.id.klasorKopyalama_sw);
        klasorMetaBilgileriniGorebilme = (SwitchButton) v.findViewById(R.id.klasorMetaBilgileriniGorebilme_sw);
        klasorSilme = (SwitchButton) v.findViewById(R.id.klasorSilme_sw);
        klasorTasima = (SwitchButton) v.findViewById(R.id.klasorTasima_sw);
        klasoruGorebilenKullanicilariListeleyebilme = (SwitchButton) v.findViewById(R.id.klasoruGorebilenKullanicilariListeleyebilme_sw);
        kurumIciKlasorPaylasimi = (SwitchButton) v.findViewById(R.id.kurumIciKlasorPaylasimi_sw);
        linkleKlasorPaylasimi = (SwitchButton) v.findViewById(R.id.linkleKlasorPaylasimi_sw);
        silinenKlasorleriKurtarabilme = (SwitchButton) v.findViewById(R.id.silinenKlasorleriKurtarabilme_sw);
        silinmisKlasorArayabilme = (SwitchButton) v.findViewById(R.id.silinmisKlasorleriArayabilme_sw);

    }

    /**
     * Wires the bulk toggles, the collapsible section headers, dismissal and saving; call after
     * init so every field is bound.
     */
    public void initActions() {
        // Turning the master on checks all 17 file switches, and turning it off clears them all.
        // Changing a single switch afterwards does not move the master back.
        dosyaMasterSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                dosyaEkleme.setChecked(isChecked);
                dosyaArsivGuncelleme.setChecked(isChecked);
                dosyaAcma.setChecked(isChecked);
                dosyaSablonlari.setChecked(isChecked);
                dosyaGuncelleme.setChecked(isChecked);
                dosyaSilme.setChecked(isChecked);
                silinenDosyalariKurtarabilme.setChecked(isChecked);
                silinmisDosyaArayabilme.setChecked(isChecked);
                linkleDosyaPaylasimi.setChecked(isChecked);
                dosyaTasima.setChecked(isChecked);
                kurumIciDosyaPaylasimi.setChecked(isChecked);
                dosyaKopyalama.setChecked(isChecked);
                dosyaAdiniListeleyebilme.setChecked(isChecked);
                dosyaMetaDataBilgileriniGuncelleme.setChecked(isChecked);
                dosyaGecmisiniGorebilme.setChecked(isChecked);
                dosyaMetaDataBilgileriniGorebilme.setChecked(isChecked);
                dosyaVersiyonlariniGorebilme.setChecked(isChecked);
            }
        });

        // Same cascade for the 12 folder switches.
        klasorMasterSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                kurumIciKlasorPaylasimi.setChecked(isChecked);
                klasorEkleme.setChecked(isChecked);
                linkleKlasorPaylasimi.setChecked(isChecked);
                klasorAdiniDegistirme.setChecked(isChecked);
                klasorTasima.setChecked(isChecked);
                klasorSilme.setChecked(isChecked);
                klasorKopyalama.setChecked(isChecked);
                klasorMetaBilgileriniGorebilme.setChecked(isChecked);
                klasorGecmisiniGorebilme.setChecked(isChecked);
                klasoruGorebilenKullanicilariListeleyebilme.setChecked(isChecked);
                silinmisKlasorArayabilme.setChecked(isChecked);
                silinenKlasorleriKurtarabilme.setChecked(isChecked);
            }
        });

        // Toggles the file section. GONE becomes VISIBLE and any other state becomes GONE, so an
        // INVISIBLE section collapses on the first tap.
        dosyaTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dosyaContent.getVisibility() == View.GONE){
                    dosyaContent.setVisibility(View.VISIBLE);
                } else {
                    dosyaContent.setVisibility(View.GONE);
                }
            }
        });

        klasorTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (klasorContent.getVisibility() == View.GONE){
                    klasorContent.setVisibility(View.VISIBLE);
                } else {
                    klasorContent.setVisibility(View.GONE);
                }
            }
        });

        // getDialog() is non-null here because the listener can only fire while the dialog's view
        // is shown.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // Sends the switches' current state. The stored permissions object is never modified, so a
        // failed save leaves it as it was.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clsKlasorYetkileri newPermissions = new clsKlasorYetkileri();

                // Identity comes from one of two sources. A non-null user summary means the record
                // belongs to a user, so the user ref and summary are copied. Otherwise the LDAP
                // object name and ref are copied, and the user fields stay unset.
                if (permissions.getKullaniciOzet() != null) {
                    newPermissions.setKullaniciRef(permissions.getKullaniciRef());
                    newPermissions.setKullaniciOzet(permissions.getKullaniciOzet());
                }
                else {
                    newPermissions.setLdapNesneAdi(permissions.getLdapNesneAdi());
                    newPermissions.setLdapNesneleriRef(permissions.getLdapNesneleriRef());
                }

                // The folder ref is copied in both cases, so the server always knows which shared
                // folder the permissions apply to.
                newPermissions.setKlasorRef(permissions.getKlasorRef());

                // Every child switch in both groups is read below; the two master switches are not
                // sent.
                newPermissions.setKlasorKopyalama(klasorKopyalama.isChecked());
                newPermissions.setDosyaEkleme(dosyaEkleme.isChecked());
                newPermissions.setDosyaArsivGuncelleme(dosyaArsivGuncelleme.isChecked());
                newPermissions.setDosyaAcma(dosyaAcma.isChecked());
                newPermissions.setDosyaSablonlari(dosyaSablonlari.isChecked());
                newPermissions.setDosyaGuncelleme(dosyaGuncelleme.isChecked());
                newPermissions.setDosyaSilme(dosyaSilme.isChecked());
                newPermissions.setSilinenDosyalariKurtarabilme(silinenDosyalariKurtarabilme.isChecked());
                newPermissions.setSilinmisDosyaArayabilme(silinmisDosyaArayabilme.isChecked());

                newPermissions.setSilinmisKlasorArayabilme(silinmisKlasorArayabilme.isChecked());
                newPermissions.setSilinenKlasorleriKurtarabilme(silinenKlasorleriKurtarabilme.isChecked());

                newPermissions.setDosyaTasima(dosyaTasima.isChecked());
                newPermissions.setKurumIciDosyaPaylasimi(kurumIciDosyaPaylasimi.isChecked());
                newPermissions.setKurumIciKlasorPaylasimi(kurumIciKlasorPaylasimi.isChecked());
                newPermissions.setDosyaKopyalama(dosyaKopyalama.isChecked());
                newPermissions.setDosyaMetaDataBilgileriniGorebilme(dosyaMetaDataBilgileriniGorebilme.isChecked());
                newPermissions.setDosyaMetaDataBilgileriniGuncelleme(dosyaMetaDataBilgileriniGuncelleme.isChecked());
                newPermissions.setDosyaVersiyonlariniGorebilme(dosyaVersiyonlariniGorebilme.isChecked());
                newPermissions.setKlasorEkleme(klasorEkleme.isChecked());
                newPermissions.setLinkleKlasorPaylasimi(linkleKlasorPaylasimi.isChecked());
                newPermissions.setLinkleDosyaPaylasimi(linkleDosyaPaylasimi.isChecked());
                newPermissions.setKlasorAdiniDegistirme(klasorAdiniDegistirme.isChecked());
                newPermissions.setKlasorTasima(klasorTasima.isChecked());
                newPermissions.setDosyaGecmisiniGorebilme(dosyaGecmisiniGorebilme.isChecked());
                newPermissions.setDosyaAdiniListeleyebilme(dosyaAdiniListeleyebilme.isChecked());
                newPermissions.setKlasorSilme(klasorSilme.isChecked());
                newPermissions.setKlasorKopyalama(klasorKopyalama.isChecked());
                newPermissions.setKlasorMetaBilgileriniGorebilme(klasorMetaBilgileriniGorebilme.isChecked());
                newPermissions.setKlasorGecmisiniGorebilme(klasorGecmisiniGorebilme.isChecked());
                newPermissions.setKlasoruGorebilenKullanicilariListeleyebilme(klasoruGorebilenKullanicilariListeleyebilme.isChecked());

                // Null and 0 both mean the record is not stored yet. For example, ID_Int 0 creates
                // a new record through the save task, while ID_Int 57 sends an update carrying 57.
                if (permissions.getID_Int() == null || permissions.getID_Int() == 0) {
                    new SaveKlasorYetkileriTask(newPermissions).execute();
                }
                else {
                    // The id is copied only on the update path, so a newly created record is sent
                    // without an id.
                    newPermissions.setID_Int(permissions.getID_Int());
                    new UpdateKlasorYetkileriTask(newPermissions).execute();
                }
            }
        });
    }

    /**
     * Copies the stored values onto the child switches; the master switches keep their layout
     * state. An exception from any getter or setter ends the copy at that point. If the fifth line
     * throws, the first four switches hold stored values and every later switch keeps its layout
     * default, with no message shown.
     */
    public void initFill() {
        if (permissions != null) {
            try {
                dosyaEkleme.setChecked(permissions.getDosyaEkleme());
                dosyaArsivGuncelleme.setChecked(permissions.getDosyaArsivGuncelleme());
                dosyaAcma.setChecked(permissions.getDosyaAcma());
                dosyaSablonlari.setChecked(permissions.getDosyaSablonlari());
                dosyaGuncelleme.setChecked(permissions.getDosyaGuncelleme());
                dosyaSilme.setChecked(permissions.getDosyaSilme());
                silinenDosyalariKurtarabilme.setChecked(permissions.getSilinenDosyalariKurtarabilme());
                silinmisDosyaArayabilme.setChecked(permissions.getSilinmisDosyaArayabilme());
                linkleDosyaPaylasimi.setChecked(permissions.getLinkleDosyaPaylasimi());
                dosyaTasima.setChecked(permissions.getDosyaTasima());
                kurumIciDosyaPaylasimi.setChecked(permissions.getKurumIciDosyaPaylasimi());
                dosyaKopyalama.setChecked(permissions.getDosyaKopyalama());
                dosyaAdiniListeleyebilme.setChecked(permissions.getDosyaAdiniListeleyebilme());
                dosyaMetaDataBilgileriniGuncelleme.setChecked(permissions.getDosyaMetaDataBilgileriniGuncelleme());
                dosyaGecmisiniGorebilme.setChecked(permissions.getDosyaGecmisiniGorebilme());
                dosyaMetaDataBilgileriniGorebilme.setChecked(permissions.getDosyaMetaDataBilgileriniGorebilme());
                dosyaVersiyonlariniGorebilme.setChecked(permissions.getDosyaVersiyonlariniGorebilme());

                kurumIciKlasorPaylasimi.setChecked(permissions.getKurumIciKlasorPaylasimi());
                klasorEkleme.setChecked(permissions.getKlasorEkleme());
                linkleKlasorPaylasimi.setChecked(permissions.getLinkleKlasorPaylasimi());
                klasorAdiniDegistirme.setChecked(permissions.getKlasorAdiniDegistirme());
                klasorTasima.setChecked(permissions.getKlasorTasima());
                klasorSilme.setChecked(permissions.getKlasorSilme());
                klasorKopyalama.setChecked(permissions.getKlasorKopyalama());
                klasorMetaBilgileriniGorebilme.setChecked(permissions.getKlasorMetaBilgileriniGorebilme());
                klasorGecmisiniGorebilme.setChecked(permissions.getKlasorGecmisiniGorebilme());
                klasoruGorebilenKullanicilariListeleyebilme.setChecked(permissions.getKlasoruGorebilenKullanicilariListeleyebilme());
                silinmisKlasorArayabilme.setChecked(permissions.getSilinmisKlasorArayabilme());
                silinenKlasorleriKurtarabilme.setChecked(permissions.getSilinenKlasorleriKurtarabilme());
            }
            catch (Exception ex) {

            }
        }
    }

    /**
     * Sets the no-title style with the bottom-sheet theme before the dialog is created, which is
     * when the style takes effect.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Returning null here shows no content, and dismiss() closes the dialog before any field
        // is bound.
        if (permissions == null) {
            dismiss();
            return null;
        }

        layoutView = inflater.inflate(R.layout.ortak_klasor_kullanici_yetkileri_layout, container, false);

        new Sneaker(getActivity());

        sneaker = new Sneaker(getActivity(), layoutView);

        // init has to come first, since initFill and initActions use the fields it binds.
        this.init(layoutView);

        this.initFill();

        this.initActions();

        return layoutView;
    }

    /**
     * Done in onStart because the dialog's window exists by then; the layout fills the screen in
     * both directions.
     */
    @Override
    public void onStart() {
        super.onStart();

        // getDialog() returns null when the fragment is used as an embedded view rather than a
        // dialog.
        if (getDialog() != null){
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Stores the reference as given, with no copy. Call it before the dialog is shown, because
     * onCreateView closes the dialog if this is still null.
     */
    public void setParameter(clsKlasorYetkileri parameter)
    {
        permissions = parameter;
    }

    /**
     * Creates a permissions record by posting one tilde-separated string to the save URL. As an
     * inner class, it reads the dialog's activity, sneaker and strings when the answer arrives.
     */
    public class SaveKlasorYetkileriTask extends AsyncTask {
        public CircularProgress progress;

        public Gson gson;

        /**
         * This field shadows the dialog's permissions field. Inside the task, the name refers to
         * the object built by the save handler.
         */
        public clsKlasorYetkileri permissions;

        public SaveKlasorYetkileriTask(clsKlasorYetkileri permissions) {
            this.permissions = permissions;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Created on the UI thread before the background call starts; it is also handed to
            // ProgressShowingGsonFactory.
            progress = new CircularProgress(getActivity());

            gson = ProgressShowingGsonFactory.create(progress);
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The body has three parts joined by "~": the full ticket, the permissions as JSON,
            // and the language constant.
            String requestBody = Ticket.getWholeTicket(getActivity()) + "~" + gson.toJson(permissions) + "~" + clsEnumsDiller.TR;

            String methodResult = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorYetkiKaydet(), requestBody);

            return methodResult;
        }

        @Override
        public void onPostExecute(Object result) {
            String resultValue = (String) result;
            boolean success = false;

            // The progress indicator is dismissed before the result is parsed, so it closes
            // whether or not parsing succeeds.
            if (progress.isShowing())
                progress.DismissCircularProgress();

            try {
                // Malformed JSON or a missing or non-boolean "Sonuc" throws JSONException. success
                // then stays false and the error message is shown.
                JSONObject mResponse = new JSONObject(resultValue);
                success = mResponse.getBoolean("Sonuc");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Closed before the answer came: the fragment has no context to read the message from.
            if (getActivity() == null)
                return;

            // The dialog stays open either way, so the user can adjust the switches and save
            // again.
            if (success)
                sneaker.success(getString(R.string.success));
            else
                sneaker.error(getString(R.string.error));
        }
    }

    /**
     * Updates an existing record. Unlike the save task, the ticket, language and permissions are
     * wrapped in one paramKlasorYetkiGuncelle object, and its JSON is handed to the URL builder
     * instead of being sent as the body.
     */
    public class UpdateKlasorYetkileriTask extends AsyncTask {
        public CircularProgress progress;

        public Gson gson;

        public paramKlasorYetkiGuncelle request;

        public clsKlasorYetkileri permissions;

        public UpdateKlasorYetkileriTask(clsKlasorYetkileri permissions) {
            this.permissions = permissions;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Created on the UI thread in onPreExecute, before the background call, and passed to
            // ProgressShowingGsonFactory.
            progress = new CircularProgress(getActivity());

            gson = ProgressShowingGsonFactory.create(progress);

            // The request is assembled on the UI thread, where getActivity() is read for the
            // ticket; only serialization and the network call run in the background.
            request = new paramKlasorYetkiGuncelle();
            request.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
            request.setDil(clsEnumsDiller.TR);
            request.setKlasorYetkileri(permissions);
        }

        @Override
        public Object doInBackground(Object[] params) {
            String requestJsonData = gson.toJson(request);

            // The request JSON is the argument to getKlasorYetkiGuncelle, and the body passed here
            // is an empty string.
            String methodResult = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorYetkiGuncelle(requestJsonData), "");

            return methodResult;
        }

        @Override
        public void onPostExecute(Object result) {
            String resultValue = (String) result;
            boolean success = false;

            // Outcome handling matches SaveKlasorYetkileriTask: close the progress, read "Sonuc",
            // and fall back to false if parsing fails.
            if (progress.isShowing())
                progress.DismissCircularProgress();

            try {
                JSONObject mResponse = new JSONObject(resultValue);
                success = mResponse.getBoolean("Sonuc");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Closed before the answer came: the fragment has no context to read the message from.
            if (getActivity() == null)
                return;

            if (success)
                sneaker.success(getString(R.string.success));
            else
                sneaker.error(getString(R.string.error));
        }
    }
}
