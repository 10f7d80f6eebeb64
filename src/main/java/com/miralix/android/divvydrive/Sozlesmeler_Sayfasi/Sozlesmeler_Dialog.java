/*
 * Runs a full-screen, non-cancelable dialog that makes the user approve a list of agreements one
 * at a time, with only the current agreement shown in the RecyclerView. The list comes from the
 * constructor or, when servereCekildi is set, is downloaded by SlaytlarListesiGetir and then
 * handed to initAdapter. Tapping the item opens SozlesmeViewer, whose approve or cancel callback
 * sets the checkbox and the secili flag. Checkbox changes move onaySayisi, which is also the index
 * of the next agreement to show. The confirm button stores the current approval and advances
 * through adapterChanged. Unless servereCekildi is set, it also posts the approval through
 * sozlesmeOnayla and SozlesmeOnaylariKaydet, and the caller learns the outcome through
 * SozlesmelerDialogListener.onResponse.
 */
package com.miralix.android.divvydrive.Sozlesmeler_Sayfasi;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Cikis;
import com.miralix.android.divvydrive.Model.DriveResimTuru;
import com.miralix.android.divvydrive.Model.KullaniciTipi;
import com.miralix.android.divvydrive.Model.OrtakMedyaModel;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Sozlesmeler_Dialog extends DialogFragment {
    public RecyclerView recyclerView;
    public SozlesmelerAdapter adapter;
    public KullaniciTipi kullaniciTipi;
    public CircularProgress progressIndicator;
    /**
     * Count of checked agreement checkboxes. It is also the index of the agreement adapterChanged
     * shows next, and one less than it is the index of the agreement just approved.
     */
    public int onaySayisi = 0;
    public Sneaker messageBar;
    /**
     * Number of approvals the server confirmed with a true Sonuc. Only
     * SozlesmeOnaylariKaydet.onPostExecute increments it.
     */
    public int savedCount = 0;
    public SozlesmelerDialogListener dialogListener;
    public List<com.miralix.android.divvydrive.Model.OrtakMedyaModel> listItems;
    public String token = "", userName = "", phoneNumber = "", lang = "", pdfName = "";
    /**
     * When true, onCreate discards the constructor list and the list is downloaded instead. The
     * confirm button then does not post approvals to the server.
     */
    public boolean servereCekildi = false;
    public boolean[] onayDurumlari; //onay durumlari bulunuyor.
    /**
     * Set true only by the viewer's approve callback, and cleared on cancel and on every
     * adapterChanged. The confirm button therefore accepts only an agreement approved since it was
     * shown.
     */
    public boolean secili = false;

    public Sozlesmeler_Dialog(KullaniciTipi kTipi, String token, String name, String phone, String lang, String pdfName, List<com.miralix.android.divvydrive.Model.OrtakMedyaModel> ortakMedyaModels, boolean servereCekildi, SozlesmelerDialogListener dialogListener) {
        this.dialogListener = dialogListener;
        this.kullaniciTipi = kTipi;
        this.token = token;
        this.userName = name;
        this.phoneNumber = phone;
        this.lang = lang;
        this.pdfName = pdfName;
        this.servereCekildi = servereCekildi;
        this.listItems = ortakMedyaModels;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);

        // The passed list is replaced by an empty one here. The real list arrives later in
        // SlaytlarListesiGetir.onPostExecute.
        if (servereCekildi) {
            listItems = new ArrayList<>();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // The dialog fills the screen and cannot be dismissed by back or outside taps, so
            // leaving goes through the Cikis handlers below.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().setCancelable(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.sozlesmeler_layout, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.listview);
        messageBar = new Sneaker(getActivity(), v);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        final Button onayla = v.findViewById(R.id.onaylaButton);
        onayla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onaySayisi == listItems.size()) //Eger tum onaylar tek tek onaylandiyse...
                {
                    // On the last agreement the counter already equals the list size, so the
                    // approval goes to the last index. For example, with 3 agreements, onaySayisi
                    // 3 writes onayDurumlari[2].
                    if (secili)
                        onayDurumlari[onaySayisi - 1] = true;

                    // sozlesmeOnayla reads onaySayisi minus one, so here it posts the last
                    // agreement.
                    if(!servereCekildi)
                        sozlesmeOnayla();

                    // The dialog closes and reports true as soon as any entry is approved. If none
                    // is, the click does nothing more.
                    for (int i = 0; i < onayDurumlari.length; i++) {
                        if (onayDurumlari[i]) {
                            getDialog().dismiss();
                            dialogListener.onResponse(true);
                            break;
                        }
                    }
                } else { //Eger henuz onaylar tek tek onaylanmadiysa...
                    // Example with 3 agreements: after approving the first, onaySayisi is 1, so
                    // onayDurumlari[0] is set and adapterChanged shows item 1 and clears secili.
                    // sozlesmeOnayla then still posts item 0, because adapterChanged leaves the
                    // counter unchanged.
                    if (secili) {
                        onayDurumlari[onaySayisi - 1] = true;
                        adapterChanged();

                        if(!servereCekildi)
                             sozlesmeOnayla();
                    } else
                        messageBar.warning(getString(R.string.warning_title), getString(R.string.confirm_all_contacts), true);
                }
            }
        });

        View backbutton = v.findViewById(R.id.back);

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button and the hardware back key both create a Cikis for the host
                // activity. Neither dismisses this dialog directly.
                Cikis cikis = new Cikis(getActivity());
            }
        });

        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each back press once, and returning true
                // consumes it.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Cikis cikis = new Cikis(getActivity());
                        return true;
                    }
                }
                return false;
            }
        });


        // When downloading, the adapter is built only after the request completes.
        if (servereCekildi) {
            SlaytlarListesiGetir slaytlarListesiGetir = new SlaytlarListesiGetir();
            slaytlarListesiGetir.execute();
        } else
            initAdapter();

        return v;
    }


    public void initAdapter() {
        // onayDurumlari is sized to the list here, so this must run before the confirm button
        // indexes it. A null or empty list means there is nothing to approve, so the listener gets
        // true at once and no adapter is set.
        onayDurumlari = new boolean[listItems == null ? 0 : listItems.size()];

        if (listItems != null && listItems.size() == 0 || listItems == null)
            dialogListener.onResponse(true);
        else
            adapterChanged();
    }

    public void adapterChanged() {
        // Clearing secili on every call forces a fresh approval in the viewer for each new
        // agreement. Once the counter equals the list size, no new item is shown and the current
        // adapter stays.
        secili = false;
        if (onaySayisi == listItems.size()) {
            for (int i = 0; i < onayDurumlari.length; i++) {
                if (onayDurumlari[i]) {

                    JSONObject sozlesmeOnay = new JSONObject();
                    try {

                        // These fields are filled only when Ticket.isAuthorized returns true.
                        // Tarih uses the "/Date(milliseconds)/" JSON date form, as in
                        // sozlesmeOnayla.
                        if (Ticket.isAuthorized()) {
                            sozlesmeOnay.put("ExtensionData", null);
                            sozlesmeOnay.put("ID", UUID.randomUUID().toString());
                            sozlesmeOnay.put("KullaniciAdi", userName);
                            sozlesmeOnay.put("LogolarRef", listItems.get(i).getID());
                            sozlesmeOnay.put("Tarih", "/Date(" + System.currentTimeMillis() + ")/");
                        }
                    } catch (JSONException e) { }
                }
            }

        } else {
            // Wrapping the current agreement in a one-element list makes the adapter show only
            // that agreement. list.get(position) in the click handler reads from this same list.
            final com.miralix.android.divvydrive.Model.OrtakMedyaModel item = listItems.get(onaySayisi);
            List<com.miralix.android.divvydrive.Model.OrtakMedyaModel> list = new ArrayList<>();
            list.add(item);

            adapter = new SozlesmelerAdapter(getActivity(), list, new SozlesmelerAdapter.LoginItemClickListener() {
                @Override
                public void checkboxChecked(CheckBox checkBox, int position, boolean isChecked) {
                    // Each checkbox change moves the counter up or down by one.
                    if (isChecked)
                        onaySayisi++;
                    else
                        onaySayisi--;

                    Log.i("onaySayisi", onaySayisi + "");
                }

                @Override
                public void onItemClick(final View item, final int position, final CheckBox checkBox) {
                    Log.i("onaySayisi", onaySayisi + "");

                    // The item stays disabled for 2000 ms, until the handler below re-enables it.
                    // This stops repeated taps from opening several viewers at once.
                    item.setEnabled(false);
                    item.setClickable(false);

                    // The viewer opens only while position is at most onaySayisi.
                    if (position < onaySayisi + 1) {
                        SozlesmeViewer.SozlesmeListener listener = new SozlesmeViewer.SozlesmeListener() {
                            @Override
                            public void onaylaClick() {
                                checkBox.setChecked(true);
                                secili = true;
                            }

                            @Override
                            public void vazgecClick() {
                                checkBox.setChecked(false);
                                secili = false;
                            }
                        };

                        SozlesmeViewer sozlesmeViewer = new SozlesmeViewer();
                        // The viewer gets the same user and session details plus servereCekildi,
                        // and reports back only through the listener above.
                        sozlesmeViewer.setParameter(kullaniciTipi, list.get(position), listener, servereCekildi, token, userName, phoneNumber, lang, pdfName);
                        sozlesmeViewer.show(getActivity().getSupportFragmentManager(), "");
                    }

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                item.setEnabled(true);
                                                item.setClickable(true);
                                            }
                                        }
                            , 2000);
                }

            });

            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }

    }

    public interface SozlesmelerDialogListener {
        void onResponse(boolean exit);

    }

    /**
     * Downloads the agreement list. onPreExecute prepares the request values on the UI thread,
     * doInBackground posts them, and onPostExecute parses the reply and passes it to initAdapter.
     */
    public class SlaytlarListesiGetir extends AsyncTask<String, Void, String> {

        public DriveResimTuru contractImageType;
        public String versionname;

        @Override
        public void onPreExecute() {
            progressIndicator = new CircularProgress(getActivity());
            progressIndicator.ShowCircularProgress();

            // The device language picks the contract type, and any language other than EN, TR or
            // DE falls back to EN. EPosta users get the e-mail registration variant and all others
            // the PDF variant.
            switch (Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT)) {
                case "EN":
                    contractImageType = kullaniciTipi == KullaniciTipi.EPosta ? DriveResimTuru.KullaniciSozlesmesiEPostaKayit_EN : DriveResimTuru.KullaniciSozlesmesiPDFDosyasi_EN;
                    break;
                case "TR":
                    contractImageType = kullaniciTipi == KullaniciTipi.EPosta ? DriveResimTuru.KullaniciSozlesmesiEPostaKayit_TR : DriveResimTuru.KullaniciSozlesmesiPDFDosyasi_TR;
                    break;
                case "DE":
                    contractImageType = kullaniciTipi == KullaniciTipi.EPosta ? DriveResimTuru.KullaniciSozlesmesiEPostaKayit_DE : DriveResimTuru.KullaniciSozlesmesiPDFDosyasi_DE;
                    break;
                default:
                    contractImageType = kullaniciTipi == KullaniciTipi.EPosta ? DriveResimTuru.KullaniciSozlesmesiEPostaKayit_EN : DriveResimTuru.KullaniciSozlesmesiPDFDosyasi_EN;

                    break;
            }

            try {
                // Dots are removed from the version name, so "2.3.1" becomes "231".
                versionname = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName.replace(".", "");
            } catch (PackageManager.NameNotFoundException e) { }
        }

        @Override
        public String doInBackground(String... params) {
            // The fields are joined with "~" in this order: the Base64 output of encryptToBase64
            // for app_type, the contract type's string form, the language code and the version.
            String postData = Functions.getInstance(getActivity()).encryptToBase64(getString(R.string.app_type)) + "~" + contractImageType + "~" + Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~" + versionname;
            WebRequest request = WebRequest.getInstance();
            return request.makeWebServiceCall(getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/Service.svc/LogolarListesiGetirDisaridan", postData);
        }

        @Override
        public void onPostExecute(String result) {
            progressIndicator.DismissCircularProgress();

            // A null response ends the flow with true instead of showing any agreements.
            if (result != null) {
                listItems = ConvertTypes.getInstance().parseJsonOrtakMedyaList(result, true);
                initAdapter();
            } else
                dialogListener.onResponse(true);
        }
    }

    /**
     * Builds the approval JSON for the agreement at onaySayisi minus one, so it must run after the
     * checkbox has raised the counter. It then sends the JSON on a background task. If an
     * exception occurs while building, nothing is sent.
     */
    public void sozlesmeOnayla() {
        JSONObject sozlesmeOnayi = new JSONObject();
        try {
            sozlesmeOnayi.put("KullaniciAdi", userName);
            sozlesmeOnayi.put("LogolarRef", listItems.get(onaySayisi - 1).getID());
            sozlesmeOnayi.put("Tarih", "/Date(" + System.currentTimeMillis() + ")/");
            SozlesmeOnaylariKaydet onaylariKaydet = new SozlesmeOnaylariKaydet(sozlesmeOnayi.toString());
            onaylariKaydet.execute();
        } catch (Exception e) { }
    }

    /**
     * Posts one approval. The body is the full ticket, the JSON payload and the language code,
     * joined with "~".
     */
    public class SozlesmeOnaylariKaydet extends AsyncTask<String, Void, String> {

        public String payload;
        public CircularProgress progress;

        public SozlesmeOnaylariKaydet(String payload) {
            this.payload = payload;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... params) {
            StringBuilder postData = new StringBuilder();
            postData.append(Ticket.getWholeTicket(getActivity())).append("~").append(payload).append("~").append(Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT));
            WebRequest request = WebRequest.getInstance();
            return request.makeWebServiceCall(ServiceUrls.getInstance().getSozlemeOnaylariKaydet(), postData.toString());
        }

        @Override
        public void onPostExecute(String result) {

            if (progress.isShowing())
                progress.DismissCircularProgress();

            boolean basarili = false;

            // A null result, or one without a boolean Sonuc, counts as not saved.
            try {
                if (result != null)
                    basarili = new JSONObject(result).getBoolean("Sonuc");
            } catch (JSONException e) { }

            if (basarili)
                savedCount++;

            // Once every agreement has been checked, the listener gets true and the dialog is
            // dismissed, whether or not this save succeeded. The null check covers the fragment
            // having no dialog by then.
            if (onaySayisi == listItems.size()) {
                dialogListener.onResponse(true);
                if (getDialog() != null)
                    getDialog().dismiss();
            }
        }

    }
}
