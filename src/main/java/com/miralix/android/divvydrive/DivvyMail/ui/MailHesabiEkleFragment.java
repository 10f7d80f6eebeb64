/*
 * Shows a full-screen dialog for adding or editing one mail account. onCreate starts a background
 * fetch of server presets that fills the spinner, and picking a preset copies its servers, ports
 * and SSL flags into the form. The verify button builds an account object from the form and posts
 * it to a login-test service, which swaps in the save button on success. The save button builds
 * the same object; in add mode it first looks the address up to choose between insert and update,
 * and in edit mode it updates directly. When a saved account is marked as the main account, the
 * inner tasks clear that flag on the other entries of accountList with further update calls. The
 * caller supplies mailAccount, the edit flag, the listener and accountList through setParameter
 * before the view is built; otherwise mailAccount stays null and the form opens empty in add mode.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.DivvyMail.cls.clsEnumsMailHesabiAktifPasif;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKullanicisi;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailSunucuBilgileri;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailHesabiAktfilestirPasiflestir;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailHesaplariGetirTekKayitEPostaIle;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.CustomEditText;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;
import com.suke.widget.SwitchButton;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import helpers.ProgressShowingGsonFactory;

/**
 * The fields are public and shared by the view callbacks and the inner AsyncTasks. Their
 * onPreExecute and onPostExecute run on the main thread, while doInBackground runs on a worker
 * thread.
 */
public class MailHesabiEkleFragment extends DialogFragment {
    public Sneaker sneaker;
    /**
     * Spinner labels: the distinct preset names in the order they first appear. The spinner
     * position is used directly as a serverList index, so the two lists line up entry for entry as
     * long as every preset name is distinct.
     */
    public List<String> categories = new ArrayList<String>();
    /**
     * Replaced on the worker thread by MailSunucuBilgileriListesiGetir. It gets a single "Diğer"
     * entry with empty servers and -1 ports when the service returns no presets.
     */
    public List<clsMailSunucuBilgileri> serverList = new ArrayList<>();
    public Spinner serverSpinner;
    public CustomEditText emailField, displayNameField, incomingServerField, outgoingServerField, incomingPortField,
            outgoingPortField, usernameField, passwordField;
    public Button sunucuEkleBtn, btnDogrula;
    public LinearLayout linearEkAyar;
    public SwitchButton defaultAccountSwitch, statusSwitch, incomingSslSwitch, outgoingSslSwitch;
    public clsMailKullanicisi mailAccount;
    public boolean isEditMode = false;
    /**
     * Set by the spinner listener from the chosen preset. When true, the save and verify handlers
     * require only the address, user name and password.
     */
    public Boolean exchangeMode = false;
    public View rootView;
    /**
     * The caller's accounts, used to find other accounts flagged as main. MailHesabiGuncelle also
     * removes the account it has just updated from this list.
     */
    public List<clsMailKullanicisi> accountList = new ArrayList<>();
    /**
     * Told onFinish(true, message) after a successful save or update so the caller can react.
     */
    public MailHesaplariFragment.MailHesaplariListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate
        // rather than onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
        new MailSunucuBilgileriListesiGetir().execute();
        // Together with menu.clear() in onCreateOptionsMenu, this removes the items already placed
        // in the shared options menu while this fragment is attached.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, because the dialog's window hosts the view.
        rootView = inflater.inflate(R.layout.fragment_mail_hesabi_ekle, null);
        // Bound to rootView, so error messages raised by the save and toggle tasks appear inside
        // this dialog.
        sneaker = new Sneaker(getActivity(), rootView);
        linearEkAyar = rootView.findViewById(R.id.ekAyarlar);
        emailField = rootView.findViewById(R.id.eposta);
        passwordField = rootView.findViewById(R.id.sifre);
        incomingPortField = rootView.findViewById(R.id.gelen_port);
        incomingPortField = rootView.findViewById(R.id.gelen_port);
        outgoingPortField = rootView.findViewById(R.id.giden_port);
        incomingServerField = rootView.findViewById(R.id.gelen_sunucu);
        outgoingServerField = rootView.findViewById(R.id.giden_sunucu);
        defaultAccountSwitch = rootView.findViewById(R.id.switchVarsayilan);
        statusSwitch = rootView.findViewById(R.id.switchDurum);
        incomingSslSwitch = rootView.findViewById(R.id.gelenSSL);
        outgoingSslSwitch = rootView.findViewById(R.id.gidenSSL);
        usernameField = rootView.findViewById(R.id.kullaniciAdi);
        displayNameField = rootView.findViewById(R.id.resmiKullaniciAdi);
        sunucuEkleBtn = rootView.findViewById(R.id.btnKaydet);
        btnDogrula = rootView.findViewById(R.id.btnDogrula);
        ImageView btnBack = rootView.findViewById(R.id.back);
        // The back arrow shows MainActivity's floating button again, since it is hidden below
        // while the dialog is open, and then dismisses the dialog.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.fab.show();
                getDialog().dismiss();
            }
        });

        MainActivity.fab.hide();
        serverSpinner = rootView.findViewById(R.id.spinner);

        // Edit mode fills the form from the account being edited. Ports are turned into text by
        // string concatenation, e.g. 993 becomes "993". The password field is left empty, so it
        // has to be typed again: both handlers reject an empty password.
        if (mailAccount != null && isEditMode) {
            //Edit modundayız
            sunucuEkleBtn.setText(getString(R.string.keychain_edit));
            emailField.setText(mailAccount.getMailAdresi());
            usernameField.setText(mailAccount.getKullaniciAdi());
            displayNameField.setText(mailAccount.getKullaniciResmiAdi());
            incomingServerField.setText(mailAccount.getIMAPServer());
            outgoingServerField.setText(mailAccount.getSMTPServer());
            incomingPortField.setText("" + mailAccount.getIMAPPort());
            outgoingPortField.setText("" + mailAccount.getSMTPPort());

            //Gelen porta göre sunucu aranıyor; bulunan sıra, liste geldiğinde MailSunucuBilgileriListesiGetir'de seçiliyor
            if (serverList != null && serverList.size() > 0) {
                for (int index = 0; index < serverList.size(); index++) {
                    if (serverList.get(index).getGelenPort() == mailAccount.getIMAPPort()) {
                        break;
                    }
                }
            }
        }

        // Only ACTION_UP of the back key dismisses the dialog, so a single press is handled once.
        // Returning true consumes the event, and every other key is passed on.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK &&
                        event.getAction() == KeyEvent.ACTION_UP) {
                    getDialog().dismiss();
                    return true;
                }
                return false;
            }
        });

        // Copies the preset at the selected position into the server, port and SSL fields. This
        // also runs when the adapter is first set and position 0 becomes selected, and again when
        // edit mode changes the selection, so any values typed or prefilled earlier are
        // overwritten.
        serverSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // The extra-settings section is made visible first, then hidden again below if the
                // preset is Exchange. This way switching from an Exchange preset to another one
                // brings the section back.
                linearEkAyar.setVisibility(View.VISIBLE);
                clsMailSunucuBilgileri s = serverList.get(position);
                incomingServerField.setText("" + s.getGelenSunucu());
                outgoingServerField.setText("" + s.getGidenSunucu());
                // -1 marks a preset without a port and becomes an empty field. For example, the
                // "Diğer" fallback with -1 shows "", which then fails the required-field check
                // until a port is typed; a port of 993 shows "993".
                incomingPortField.setText(("" + s.getGelenPort()).replace("-1", ""));
                outgoingPortField.setText(("" + s.getGidenPort()).replace("-1", ""));

                if (s.getGelenSSL()) {
                    incomingSslSwitch.setChecked(true);
                } else {
                    incomingSslSwitch.setChecked(false);
                }

                if (s.getGidenSSL()) {
                    outgoingSslSwitch.setChecked(true);
                } else {
                    outgoingSslSwitch.setChecked(false);
                }
                // An Exchange preset hides the server, port and SSL section and sets exchangeMode.
                // The hidden fields keep the values the preset wrote into them, and both button
                // handlers still read them.
                if (s.getExchangeMailMi()) {
                    linearEkAyar.setVisibility(View.GONE);
                    exchangeMode = true;
                } else {
                    exchangeMode = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The save path runs in this order: required-field check, password encoding, address
        // check, building the account object, then the network step chosen by isEditMode. Any
        // failed check shows an alert and stops before a request is made.
        sunucuEkleBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                clsMailKullanicisi m = new clsMailKullanicisi();
                String emailAddress = emailField.getText().toString(), username = usernameField.getText().toString(),
                        displayName = displayNameField.getText().toString(), password = passwordField.getText().toString(),
                        incomingServer = incomingServerField.getText().toString(),
                        outgoingServer = outgoingServerField.getText().toString(),
                        incomingPort = incomingPortField.getText().toString(),
                        outgoingPort = outgoingPortField.getText().toString();

                // In Exchange mode only the address, user name and password are required;
                // otherwise all seven text fields must be non-empty. Spaces count as content here,
                // so a field holding only " " passes.
                if (exchangeMode) {
                    if (emailAddress.equals("") || username.equals("")
                            || password.equals("")) {
                        Functions.alertDialog(getActivity(), getString(R.string.warning_title),
                                getString(R.string.please_correct_all_fields),
                                getString(R.string.alert_ok), "", new Functions.AlertDialogListener() {
                                    @Override
                                    public void negativeListener(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void positiveListener(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                        return;
                    }
                } else {
                    if (emailAddress.equals("") || username.equals("")
                            || password.equals("") || incomingServer.equals("")
                            || outgoingServer.equals("") || incomingPort.equals("") || outgoingPort.equals("")) {
                        Functions.alertDialog(getActivity(), getString(R.string.warning_title),
                                getString(R.string.please_correct_all_fields),
                                getString(R.string.alert_ok), "", new Functions.AlertDialogListener() {
                                    @Override
                                    public void negativeListener(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void positiveListener(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                        return;
                    }
                }
                // The password is taken as UTF-8 bytes and Base64-encoded without line breaks,
                // then passed through Functions.enc and stored with setSfr. For example, "abc"
                // becomes "YWJj" before enc is applied.
                if (!password.equals("")) {
                    byte[] output = null;
                    try {
                        output = password.getBytes(StandardCharsets.UTF_8);
                    } catch (Exception ex) {
                        Log.i("error", ex.toString());
                    }
                    String out = Base64.encodeToString(output, Base64.NO_WRAP);
                    m.setSfr(Functions.enc(out));
                }

                // The pattern only requires at least one character before and after an '@'. "a@b"
                // passes and "ab" fails, and "a b@c" also passes because spaces are removed from
                // the address when it is stored below.
                final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("^(.+)@(.+)$");

                if (!EMAIL_ADDRESS_PATTERN.matcher(emailAddress).matches()) {
                    Functions.alertDialog(getActivity(), getString(R.string.warning_title),
                            "Lütfen geçerli bir mail adresi giriniz.",
                            getString(R.string.alert_ok), "", new Functions.AlertDialogListener() {
                                @Override
                                public void negativeListener(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void positiveListener(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                    return;
                }

                if(exchangeMode){
                    m.setExchangeMailMi(true);
                } else {
                    m.setExchangeMailMi(false);
                }
                m.setKullaniciResmiAdi(displayName);
                // Spaces are removed from the stored address only. The lookup in add mode uses
                // this cleaned value, not the raw field text.
                m.setMailAdresi(emailAddress.replace(" ", ""));
                m.setKullaniciAdi(username);
                m.setAktifMi(statusSwitch.isChecked());
                m.setAnaHesapMi(defaultAccountSwitch.isChecked());
                m.setIMAPServer(incomingServer);
                m.setSMTPServer(outgoingServer);
                // Port text is parsed as a decimal int, e.g. "587" becomes 587.
                m.setSMTPPort(Integer.parseInt(outgoingPort));
                m.setIMAPPort(Integer.parseInt(incomingPort));
                m.setSMTPSSL(outgoingSslSwitch.isChecked());
                m.setIMAPSSL(incomingSslSwitch.isChecked());
                // The owner ID comes from the stored ticket data via Ticket.getKlncId and is
                // parsed as an int.
                m.setKullaniciID(Integer.parseInt(Ticket.getKlncId(getActivity())));

                // Add mode never posts directly. MailHesaplariGetirTekKayitEPostaIle first looks
                // up the address, encrypted with encryptToBase64, and from the answer starts
                // either MailHesabiKaydet or MailHesabiGuncelle.
                if (!isEditMode) {
                    //**Yeni ekleme yapıyoruz**/
                    //Kayıt denemeden önce zaten kaydı varmı diye kontrol ediyoruz. TekKayitE_PostaIle'yi getir.
                    new MailHesaplariGetirTekKayitEPostaIle(Functions.getInstance(getActivity())
                            .encryptToBase64(m.getMailAdresi()), m).execute();
                } else {
                    //Edit
                    m.setID(mailAccount.getID());
                    // The edited account's ID is copied first, so the update targets that record
                    // rather than creating a new one.
                    new MailHesabiGuncelle(getActivity(), m).execute();
                }
            }
        });
        // Runs the same checks and builds the same account object as the save handler, but sends
        // it to the login-test service instead of storing it.
        btnDogrula.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                clsMailKullanicisi m = new clsMailKullanicisi();
                String emailAddress = emailField.getText().toString(), username = usernameField.getText().toString(),
                        displayName = displayNameField.getText().toString(), password = passwordField.getText().toString(),
                        incomingServer = incomingServerField.getText().toString(),
                        outgoingServer = outgoingServerField.getText().toString(),
                        incomingPort = incomingPortField.getText().toString(),
                        outgoingPort = outgoingPortField.getText().toString();

                if (exchangeMode) {
                    if (emailAddress.equals("") || username.equals("")
                            || password.equals("")) {
                        Functions.alertDialog(getActivity(), getString(R.string.warning_title),
                                getString(R.string.please_correct_all_fields),
                                getString(R.string.alert_ok), "", new Functions.AlertDialogListener() {
                                    @Override
                                    public void negativeListener(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void positiveListener(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                        return;
                    }
                } else {
                    if (emailAddress.equals("") || username.equals("")
                            || password.equals("") || incomingServer.equals("")
                            || outgoingServer.equals("") || incomingPort.equals("") || outgoingPort.equals("")) {
                        Functions.alertDialog(getActivity(), getString(R.string.warning_title),
                                getString(R.string.please_correct_all_fields),
                                getString(R.string.alert_ok), "", new Functions.AlertDialogListener() {
                                    @Override
                                    public void negativeListener(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void positiveListener(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                        return;
                    }
                }
                if (!password.equals("")) {
                    byte[] output = null;
                    try {
                        output = password.getBytes(StandardCharsets.UTF_8);
                    } catch (Exception ex) {
                        Log.i("error", ex.toString());
                    }
                    String out = Base64.encodeToString(output, Base64.NO_WRAP);
                    // Newlines are removed from the encrypted password before it goes into the
                    // test request's JSON.
                    m.setSfr(Functions.enc(out).replace("\n", ""));
                }

                final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("^(.+)@(.+)$");

                if (!EMAIL_ADDRESS_PATTERN.matcher(emailAddress).matches()) {
                    Functions.alertDialog(getActivity(), getString(R.string.warning_title),
                            "Lütfen geçerli bir mail adresi giriniz.",
                            getString(R.string.alert_ok), "", new Functions.AlertDialogListener() {
                                @Override
                                public void negativeListener(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void positiveListener(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                    return;
                }

                if (!exchangeMode) {
                    m.setExchangeMailMi(false);
                } else {
                    m.setExchangeMailMi(true);
                }
                m.setKullaniciResmiAdi(displayName);
                m.setMailAdresi(emailAddress.replace(" ", ""));
                m.setKullaniciAdi(username);
                m.setAktifMi(statusSwitch.isChecked());
                m.setAnaHesapMi(defaultAccountSwitch.isChecked());
                m.setIMAPServer(incomingServer);
                m.setSMTPServer(outgoingServer);
                m.setSMTPPort(Integer.parseInt(outgoingPort));
                m.setIMAPPort(Integer.parseInt(incomingPort));
                m.setSMTPSSL(outgoingSslSwitch.isChecked());
                m.setIMAPSSL(incomingSslSwitch.isChecked());
                m.setKullaniciID(Integer.parseInt(Ticket.getKlncId(getActivity())));
                // rootView is passed so the task can switch the visibility of the save and verify
                // buttons once the result arrives.
                new MailGirisTest(m, rootView).execute();
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            // getDialog() is null when the fragment is not shown as a dialog, hence the check. The
            // window is stretched to full screen here because its layout settings only take effect
            // once the dialog exists.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Fetches the server presets, stores them in serverList and fills the spinner; in edit mode it
     * also selects the preset that matches the account.
     */
    public class MailSunucuBilgileriListesiGetir extends AsyncTask<String, Void, List<clsMailSunucuBilgileri>> {
        public CircularProgress progress;

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
            super.onPreExecute();
            // categories is reset before every fetch, so the spinner labels are rebuilt from the
            // new list only.
            categories = new ArrayList<String>();
        }

        @Override
        public List<clsMailSunucuBilgileri> doInBackground(String... params) {
            // The request body is '~'-separated: the value from Ticket.getKrmRef, then the
            // language constant TR.
            String variables = Ticket.getKrmRef(getActivity()) + "~" + clsEnumsDiller.TR;
            String serverStr = WebRequest.getInstance()
                    .makeWebServiceCall(ServiceUrls.getInstance().getMailSunucuBilgileriListesiGetir(), variables);
            // serverList is replaced on the worker thread. onPostExecute reads the field again on
            // the main thread instead of only using its result argument.
            serverList = ConvertTypes.getInstance().parseJsonMailSunucuBilgileri(serverStr);

            return serverList;
        }

        @Override
        public void onPostExecute(List<clsMailSunucuBilgileri> result) {
            super.onPostExecute(result);

            progress.DismissCircularProgress();
            //**Listeyi doldurduk, spinnera ekledik**/
            if (serverList.size() == 0) {
                //Eğerki servis tarafında herhangi bir tanıtım bilgisi yapılmamışsa,
                //Listemize diger seçeneğini ekliyoruz.
                clsMailSunucuBilgileri m = new clsMailSunucuBilgileri();
                m.setAd("Diğer");
                m.setExchangeMailMi(false);
                m.setGelenSunucu("");
                m.setGidenSunucu("");
                m.setGelenPort(-1);
                m.setGidenPort(-1);
                m.setGelenSSL(false);
                m.setGidenSSL(false);

                // Appending the fallback gives the spinner at least one entry when the service
                // returns no presets.
                serverList.add(m);
            }
            // Duplicate names are skipped while the first-seen order is kept, e.g. names [A, B, A]
            // give categories [A, B].
            for (clsMailSunucuBilgileri m : serverList) {
                if (!categories.contains(m.getAd())) {
                    categories.add(m.getAd());
                }
            }
            // Dropdown rows are built through getView from the spinner_custom layout, then
            // recoloured with textColor and padded by 50, 25, 0 and 40 pixels on the left, top,
            // right and bottom.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom, categories) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView tv = (TextView) view.findViewById(android.R.id.text1);
                    tv.setTextColor(getResources().getColor(R.color.textColor));
                    tv.setPadding(50, 25, 0, 40);
                    return view;
                }
            };
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            serverSpinner.setAdapter(dataAdapter);
            // Picks the first preset whose incoming port equals the account's IMAP port and
            // selects it by its name's index in categories. For example, an account on port 993
            // selects the first preset with port 993. That selection fires the spinner listener,
            // which rewrites the server fields from the preset.
            if (mailAccount != null && isEditMode) {
                for (clsMailSunucuBilgileri s : serverList) {
                    if (s.getGelenPort() == mailAccount.getIMAPPort()) {
                        serverSpinner.setSelection(categories.indexOf(s.getAd()));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Inserts a new account. On success, if the new account is marked as main, every other main
     * account in accountList is unflagged and updated; then the listener is told and the dialog is
     * closed.
     */
    public class MailHesabiKaydet extends AsyncTask<String, Void, String> {
        public Activity activity;
        public CircularProgress progress;
        public clsMailKullanicisi account;
        public String json;
        public MailHesaplariFragment.MailHesaplariListener listener;

        public MailHesabiKaydet(Activity androidObject,
                                clsMailKullanicisi clsMailKullanicisi, MailHesaplariFragment.MailHesaplariListener listener) {
            this.activity = androidObject;
            this.account = clsMailKullanicisi;
            this.listener = listener;
        }

        @Override
        public void onPreExecute() {
            Gson gson = new Gson();
            progress = new CircularProgress(getActivity());
            // The account is serialized on the main thread before the request starts, so any later
            // change to the object does not reach this request.
            json = gson.toJson(account);
            progress.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            // The request body is '~'-separated: the whole ticket, the account JSON, then the
            // language constant TR.
            String trListStr = Ticket.getWholeTicket(getActivity()) + "~" + json + "~" + clsEnumsDiller.TR;
            String response = WebRequest.getInstance()
                    .makeWebServiceCall(ServiceUrls.getInstance().getMailHesabiKaydet(), trListStr);
            return response;
        }

        @Override
        public void onPostExecute(String result) {
            progress.DismissCircularProgress();
            boolean sonuc = false;
            // sonuc is true only when the response is a JSON object with a boolean "Sonuc" that is
            // true. A JSONException from parsing or from a missing or non-boolean key leaves it
            // false, which leads to the error message.
            try {
                JSONObject jObject = new JSONObject(result);
                sonuc = jObject.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //**Kayıt gerçekleşti. Eskiden varolan ana hesabı güncellemek lazım.**/
            if (sonuc && account.getAnaHesapMi()) {
                if (accountList != null && accountList.size() > 0) {
                    for (clsMailKullanicisi s : accountList) {
                        if (s.getAnaHesapMi()) {
                            s.setAnaHesapMi(false);
                            new MailHesabiGuncelle(MailHesabiEkleFragment.this.getActivity(), s).execute();
                        }
                    }
                }
            }
            if (sonuc) {
                // Uses the listener this task received when it was constructed, not the fragment's
                // field read at this point.
                listener.onFinish(true, this.activity.getString(R.string.mail_account_created));
                getDialog().dismiss();
            } else {
                sneaker.error(getString(R.string.mail_account_not_created));
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Looks up an existing account by its encrypted address and uses the answer to choose between
     * insert and update.
     */
    public class MailHesaplariGetirTekKayitEPostaIle extends AsyncTask<String, Void, String> {
        public CircularProgress progress;
        public Gson gson;
        public paramMailHesaplariGetirTekKayitEPostaIle param;
        public String encryptedEmail;
        public clsMailKullanicisi account;

        public MailHesaplariGetirTekKayitEPostaIle(String encryptedEmail, clsMailKullanicisi account) {
            this.encryptedEmail = encryptedEmail;
            this.account = account;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getActivity());
            // The params are serialized by a Gson from ProgressShowingGsonFactory, which is given
            // this task's progress. The JSON is passed to the URL builder, and the request body is
            // empty.
            gson = ProgressShowingGsonFactory.create(progress);
            param = new paramMailHesaplariGetirTekKayitEPostaIle();
            param.setDil(clsEnumsDiller.TR);
            param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
            param.setMailAdresiSfr(encryptedEmail);
        }

        @Override
        public String doInBackground(String... uri) {
            return WebRequest.getInstance()
                    .makeWebServiceCall(ServiceUrls.getInstance()
                            .getMailHesaplariGetirTekKayitEPostaIle(gson.toJson(param)), "");
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            progress.DismissCircularProgress();
            JsonParser parser = new JsonParser();
            // The response is deserialized as a clsMailKullanicisi. A null result or a missing
            // address means no record exists yet, so an insert is started.
            JsonElement mJson = parser.parse(result);
            Gson gson = new Gson();
            clsMailKullanicisi mailHesabi = gson.fromJson(mJson, clsMailKullanicisi.class);

            if (mailHesabi == null || mailHesabi.getMailAdresi() == null) {
                //Kayit eklemeyi dene
                new MailHesabiKaydet(MailHesabiEkleFragment.this.getActivity(), account, listener).execute();
            } else {
                //Mail adresi daha önce kayıtlı, o halde güncelle
                account.setID((mailHesabi.getID()));
                // An existing record keeps its server-side ID and owner ID, so the update
                // overwrites that record instead of adding a second one for the same address.
                account.setKullaniciID(mailHesabi.getKullaniciID());
                new MailHesabiGuncelle(getActivity(), account).execute();
            }
        }
    }
    /**
     * Posts an updated account. It is used for edits, for adding an address that already exists,
     * and for clearing the main flag on other accounts; nested instances of this task do the last
     * of these.
     */
    public class MailHesabiGuncelle extends AsyncTask<String, Void, String> {
        public Activity activity;
        public CircularProgress progress;
        public clsMailKullanicisi account;
        public String json;
        public Gson gson;

        public MailHesabiGuncelle(Activity androidObject, clsMailKullanicisi clsMailKullanicisi) {
            this.account = clsMailKullanicisi;
            this.activity = androidObject;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // A new progress indicator is created only if none exists, and it is shown only if it
            // is not already showing.
            if (progress == null) {
                progress = new CircularProgress(getActivity());
            }
            gson = new Gson();
            if (!progress.isShowing()) {
                progress.ShowCircularProgress();
            }
            json = gson.toJson(account);
        }

        @Override
        public String doInBackground(String... uri) {
            String response = null;

            // Same '~'-separated body as the insert request: the whole ticket, the account JSON,
            // then TR.
            String trListStr = Ticket.getWholeTicket(getActivity()) + "~" + json + "~" + clsEnumsDiller.TR;

            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailHesabiGuncelle(), trListStr);

            return response;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            progress.DismissCircularProgress();

            boolean sonuc = false;
            try {
                JSONObject jObject = new JSONObject(result);
                sonuc = jObject.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The housekeeping runs only while accountList has more than one entry. For example,
            // with [A(main), B, C] and a main account D being saved, A is unflagged and updated.
            // A's own update then removes A, leaving [B, C], and since A is no longer main it
            // stops there.
            if (accountList != null && accountList.size() > 1) {
                accountList.remove(account);
                if (sonuc && account.getAnaHesapMi() && accountList.size() > 0) {
                    //**Diğer ana hesapların ana hesap işaretini kaldırıp güncelliyoruz.**/
                    for (clsMailKullanicisi s : accountList) {
                        if (s.getAnaHesapMi()) {
                            s.setAnaHesapMi(false);
                            new MailHesabiGuncelle(getActivity(), s).execute();
                        }
                    }
                }
            }

            // listener and getDialog() are null-checked, so an update that finishes after the
            // dialog is gone only skips these steps.
            if (sonuc) {
                if (listener != null) {
                    listener.onFinish(true, activity.getString(R.string.mail_account_created));
                }
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            } else {
                // Passing null as the negative text leaves only the OK button, which closes the
                // alert.
                Functions.alertDialog(MailHesabiEkleFragment.this.getActivity(), getString(R.string.error),
                        getString(R.string.update_error),
                        getString(R.string.alert_ok), null, new Functions.AlertDialogListener() {
                            @Override
                            public void positiveListener(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void negativeListener(Dialog dialog) {
                            }
                        });
            }
        }
    }

    /**
     * Switches an account between active and passive by ID. On success it also posts the account
     * through MailHesabiGuncelle and closes the dialog.
     */
    public class MailHesabiAktfilestirPasiflestir extends AsyncTask<String, Void, String> {
        public CircularProgress progress;
        public clsMailKullanicisi account;
        public String accountId;
        public Boolean active;
        public Gson gson;
        public MailHesaplariFragment.MailHesaplariListener listener;
        public paramMailHesabiAktfilestirPasiflestir param;

        public MailHesabiAktfilestirPasiflestir(Activity androidObject,
                                                String accountId, Boolean active,
                                                MailHesaplariFragment.MailHesaplariListener listener,
                                                clsMailKullanicisi account) {
            this.accountId = accountId;
            this.active = active;
            this.listener = listener;
            this.account = account;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getActivity());
            gson = ProgressShowingGsonFactory.create(progress);
            param = new paramMailHesabiAktfilestirPasiflestir();
            param.setDil(clsEnumsDiller.TR);
            param.setID(accountId);
            // The Boolean is unboxed here: true selects Aktif and false selects Pasif.
            if (active) {
                param.setMailHesabiAktifPasif(clsEnumsMailHesabiAktifPasif.Aktif);
            } else {
                param.setMailHesabiAktifPasif(clsEnumsMailHesabiAktifPasif.Pasif);
            }
            // Like the lookup task, the params go into the URL as JSON from the progress-aware
            // Gson, with an empty request body.
            param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        }

        @Override
        public String doInBackground(String... uri) {
            return WebRequest.getInstance()
                    .makeWebServiceCall(ServiceUrls.getInstance()
                            .getMailHesabiAktfilestirPasiflestir(gson.toJson(param)), "");
        }

        @Override
        public void onPostExecute(String result) {
            progress.DismissCircularProgress();
            boolean sonuc = false;
            try {
                JSONObject jObject = new JSONObject(result);
                sonuc = jObject.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (sonuc) {
                new MailHesabiGuncelle(getActivity(), account).execute();
                getDialog().dismiss();
            } else {
                sneaker.error(getString(R.string.error));
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Tests whether the account's credentials log in and shows the save button only after a
     * successful test.
     */
    public class MailGirisTest extends AsyncTask<String, Void, String> {
        public CircularProgress progress;
        public clsMailKullanicisi account;
        public String json;
        public View view;

        public MailGirisTest(clsMailKullanicisi account, View view) {
            this.account = account;
            this.view = view;
        }

        @Override
        public void onPreExecute() {
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
            final GsonBuilder builder = new GsonBuilder();
            final Gson gson = builder.disableHtmlEscaping().create();
            json = gson.toJson(account);
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            // Only the three-character sequence apostrophe, newline, apostrophe is removed from
            // the JSON. The body then has the same '~'-separated form as the save request.
            String trListStr = Ticket.getWholeTicket(getActivity()) + "~" + json.replace("'\n'", "") + "~" + clsEnumsDiller.TR;
            return WebRequest.getInstance()
                    .makeWebServiceCall(ServiceUrls.getInstance().getMailGirisTest(), trListStr);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            progress.DismissCircularProgress();
            boolean sonuc = false;
            try {
                JSONObject jObject = new JSONObject(result);
                sonuc = jObject.getBoolean("Sonuc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Success shows the save button and hides the verify button; failure does the reverse.
            // So saving becomes available after a passed test and is taken away again after a
            // failed one.
            if (sonuc) {
                view.findViewById(R.id.btnKaydet).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btnDogrula).setVisibility(View.GONE);

                Functions.alertDialog(MailHesabiEkleFragment.this.getActivity(), getString(R.string.congratulations),
                        getString(R.string.verification_success),
                        getString(R.string.alert_ok), "", new Functions.AlertDialogListener() {
                            @Override
                            public void negativeListener(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void positiveListener(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
            } else {
                Functions.alertDialog(MailHesabiEkleFragment.this.getActivity(), getString(R.string.warning_title),
                        getString(R.string.verification_unsuccess),
                        getString(R.string.alert_ok), "", new Functions.AlertDialogListener() {
                            @Override
                            public void negativeListener(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void positiveListener(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });

                view.findViewById(R.id.btnKaydet).setVisibility(View.GONE);
                view.findViewById(R.id.btnDogrula).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The list passed as serverList is stored as accountList, not as the preset list; mailAccount
     * and isEditMode decide whether the form opens prefilled.
     */
    public void setParameter(List<clsMailKullanicisi> serverList, clsMailKullanicisi account, boolean isEditMode,
                             MailHesaplariFragment.MailHesaplariListener listener) {
        this.mailAccount = account;
        this.isEditMode = isEditMode;
        this.listener = listener;
        accountList = serverList;
    }

    /**
     * mailAccount and isEditMode are left unchanged, so the form opens in add mode unless they
     * were set earlier.
     */
    public void setParameter(List<clsMailKullanicisi> serverList,
                             MailHesaplariFragment.MailHesaplariListener listener, List<clsMailKullanicisi> accountList) {
        this.listener = listener;

        this.accountList = accountList;
        this.accountList = serverList;
    }
}
