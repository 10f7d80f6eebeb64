/*
 * Edits one saved password entry, or creates a new one, in a full-screen dialog fragment, then
 * sends it to a web service. The caller hands in the entry and a listener through setParameter
 * before the view exists. onCreateView binds the fields and calls init, which picks edit or create
 * mode by whether sifreData is null. On confirm, the URL, user name and password are
 * Base64-encoded and passed through Functions.enc, then serialized with Gson and posted by an
 * AsyncTask whose reply notifies the listener and closes the dialog. A second plain Dialog builds
 * random passwords with generatePassword and copies the chosen one into the password field.
 */
package com.miralix.android.divvydrive.SifreYonetimiSayfasi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;
import com.suke.widget.SwitchButton;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import localeparam.LocaleParamBuilder;
import textappend.LanguageReturningAppender;
import helpers.WindowBackgroundHelper;

/**
 * Dialog that shows a saved password entry for editing, or creates a new entry
 * when none was passed in.
 */
public class SfrBlglrDialog extends DialogFragment {

    /**
     * Rebuilt on every sfrOlstrDialog call; the generator's button listeners dismiss whichever
     * instance is stored here.
     */
    Dialog passwordGeneratorDialog;
    EditText nameField, usernameField, passwordField, urlField, descriptionField;
    Button confirmButton;
    Button goToLinkButton;
    /**
     * Null selects create mode in init; otherwise it is the entry being edited, whose fields are
     * overwritten in place on confirm.
     */
    private SifreClass sifreData;
    /**
     * Shown by editTextControl next to each empty required field; its bounds are set in
     * onCreateView.
     */
    private Drawable errorIcon;
    /**
     * Shared by SifreBilgileriGuncelle, SifreleriGetir and SfrBlglrGtr, each of which stores its
     * own indicator here in onPreExecute and dismisses this field in onPostExecute.
     */
    private CircularProgress progress;
    private SfrBlglrListener listener;
    private Sneaker sneaker;
    /**
     * Built lazily by getLockPref and reused afterwards.
     */
    EncryptedPreferences lockPreferences;

    public static SfrBlglrDialog getInstance() {
        return new SfrBlglrDialog();
    }

    /**
     * Adds one character from each enabled set first, in the fixed order upper, lower, digit,
     * special, then fills up to length from the union of enabled sets. Example: length 12 with
     * upper and digits on and special off gives three guaranteed characters, then nine more drawn
     * from a pool of 62. The guaranteed characters are never shuffled, so they always lead the
     * result. If more sets are enabled than length allows, the result is longer than length: four
     * sets with length 2 give four characters.
     */
    public static String generatePassword(int length, boolean useUppercase, boolean useLowercase, boolean useDigits, boolean useSpecial) {
        String lowerCaseChars = "abcdefghijklmnopqrstuvwxyz";
        String upperCaseChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String digits = "0123456789";
        String specialChars = "!@#$%^&*()_-+=<>?/{}|";
        String allChars = "";
        SecureRandom random = new SecureRandom();
        StringBuilder password = new StringBuilder(length);

        if (useUppercase) {
            allChars += upperCaseChars;
            password.append(upperCaseChars.charAt(random.nextInt(upperCaseChars.length() - 1)));
        }

        if (useLowercase) {
            allChars += lowerCaseChars;
            password.append(lowerCaseChars.charAt(random.nextInt(lowerCaseChars.length() - 1)));
        }

        if (useDigits) {
            allChars += digits;
            password.append(digits.charAt(random.nextInt(digits.length() - 1)));
        }

        if (useSpecial) {
            allChars += specialChars;
            password.append(specialChars.charAt(random.nextInt(specialChars.length() - 1)));
        }

        // Starts at the count already added, so the guaranteed characters count toward length.
        // When no set is enabled and length is positive, allChars is empty and nextInt(0) throws
        // IllegalArgumentException, so callers must enable at least one set.
        for (int i = password.length(); i < length; i++) {
            int randomIndex = random.nextInt(allChars.length());
            password.append(allChars.charAt(randomIndex));
        }

        return password.toString();
    }

    /**
     * Opens the address in whatever app handles ACTION_VIEW; the goToLinkButton listener checks
     * Functions.UrlValid before calling it.
     */
    public void LinkeGit(String Url) {
        String urlStr = Url;
        // Any value starting with "http", https ones included, passes unchanged; a bare host name
        // gets the http scheme so Uri.parse yields an openable address.
        if (!Url.startsWith("http")) {
            urlStr = "http://" + Url;
        }
        Log.i("UrlLinkeGit", urlStr);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));

        startActivity(intent);
    }

    /**
     * Checks name, user name and password without stopping at the first failure, so every empty
     * one is marked; URL and description are optional. A null message with the icon shows only the
     * icon on the field. Returns true only when all three have text.
     */
    public boolean editTextControl() {
        boolean result = true;
        if (TextUtils.isEmpty(nameField.getText())) {
            nameField.setError(null, errorIcon);
            result = false;
        }
        if (TextUtils.isEmpty(usernameField.getText())) {
            usernameField.setError(null, errorIcon);
            result = false;
        }
        if (TextUtils.isEmpty(passwordField.getText())) {
            passwordField.setError(null, errorIcon);
            result = false;
        }

        // One summary warning covers all missing fields instead of one per field.
        if (!result)
            sneaker.warning(getString(R.string.keychain_required_error));

        return result;
    }

    /**
     * Returns false when the flag was never stored.
     */
    public boolean getIsAppLockEnabled(Activity activity) {
        EncryptedPreferences pref = getLockPref(activity);
        return pref.getBoolean("keychain_is_activated", false);
    }

    /**
     * The activity parameter serves only as the builder context on the first call; later calls
     * return the cached instance whatever activity is passed.
     */
    public EncryptedPreferences getLockPref(Activity activity) {
        if (lockPreferences == null)
            lockPreferences = new EncryptedPreferences
                    .Builder(activity)
                    .withPreferenceName("keychain_activated_lock")
                    .withEncryptionPassword(Ticket.getLock_ky(getActivity()))
                    .build();

        return lockPreferences;
    }

    /**
     * Must run after the views are bound in onCreateView. The mode is chosen once here, so a
     * create-mode listener stays in create mode even after a click fills sifreData.
     */
    private void init() {
        if (sifreData != null) {
            nameField.setText(sifreData.getSfrAdi());
            try {
                // Each stored secret goes through Functions.dec and then Base64. Any exception
                // among the three, such as a Base64 decode failure, lands in the catch block,
                // which shows all three as plain Functions.dec output.
                byte[] decodedUserName = Base64.decode(Functions.dec(sifreData.getKullaniciAdi()), Base64.DEFAULT);
                byte[] decodedUrl = Base64.decode(Functions.dec(sifreData.getUrl()), Base64.DEFAULT);
                byte[] decodedPassword = Base64.decode(Functions.dec(sifreData.getSfr()), Base64.DEFAULT);

                String decodedUrlStr = new String(decodedUrl, StandardCharsets.UTF_8);
                String decodedPasswordStr = new String(decodedPassword, StandardCharsets.UTF_8);
                String decodedUserNameStr = new String(decodedUserName, StandardCharsets.UTF_8);
                // Bytes that are not valid UTF-8 decode to the replacement character U+FFFD. For
                // such a field the Functions.dec output is shown as is instead of the decoded
                // bytes, and each field makes this choice on its own.
                if (decodedUrlStr.contains("\uFFFD")) {
                    urlField.setText(Functions.dec(sifreData.getUrl()));
                } else {
                    urlField.setText(decodedUrlStr);
                }
                if (decodedPasswordStr.contains("\uFFFD")) {
                    passwordField.setText(Functions.dec(sifreData.getSfr()));
                } else {
                    passwordField.setText(decodedPasswordStr);
                }
                if (decodedUserNameStr.contains("\uFFFD")) {
                    usernameField.setText(Functions.dec(sifreData.getKullaniciAdi()));
                } else {
                    usernameField.setText(decodedUserNameStr);
                }
            } catch (Exception ex) {

                urlField.setText(Functions.dec(sifreData.getUrl()));
                passwordField.setText(Functions.dec(sifreData.getSfr()));
                usernameField.setText(Functions.dec(sifreData.getKullaniciAdi()));

            }
            // The description is stored as plain text, without the encoding used for the other
            // three fields.
            descriptionField.setText(sifreData.getAciklama());


            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fields are copied into the existing entry before editTextControl runs; a
                    // failed check returns without sending anything.
                    sifreData.setSfrAdi(nameField.getText().toString());
                    try {
                        byte[] urlbytes = urlField.getText().toString().getBytes(StandardCharsets.UTF_8);
                        byte[] kadibytes = usernameField.getText().toString().getBytes(StandardCharsets.UTF_8);
                        byte[] parbytes = passwordField.getText().toString().getBytes(StandardCharsets.UTF_8);

                        // Base64.DEFAULT inserts line breaks in long output and ends with a
                        // newline.
                        String urlbase64 = Base64.encodeToString(urlbytes, Base64.DEFAULT);
                        String kadibase64 = Base64.encodeToString(kadibytes, Base64.DEFAULT);
                        String parbase64 = Base64.encodeToString(parbytes, Base64.DEFAULT);

                        // Each value is stored as Functions.enc of its Base64 text, the reverse of
                        // the dec-then-decode order used when filling the fields.
                        sifreData.setUrl(Functions.enc(urlbase64));
                        sifreData.setKullaniciAdi(Functions.enc(kadibase64));
                        sifreData.setSfr(Functions.enc(parbase64));
                    } catch (Exception ex) {

                    }
                    sifreData.setAciklama(descriptionField.getText().toString());
                    // Automatic login is reset to false on every save.
                    sifreData.setOtomatikGiris(false);

                    if (editTextControl() == false) {
                        return;
                    }

                    // Gson serializes the entry, and the text is round-tripped through JSONObject
                    // before sending; a JSONException drops the save without any message.
                    Gson gConverter = new Gson();
                    String jSonV = gConverter.toJson(sifreData);
                    JSONObject jsonObj;
                    try {
                        jsonObj = new JSONObject(jSonV);
                        // A fresh AsyncTask runs on each click, and the dialog closes only when
                        // the server answers with a non-empty string.
                        new SifreBilgileriGuncelle(jsonObj.toString()).execute();

                    } catch (JSONException e) {
                    }
                }
            });
        } else {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click makes a new object with a new id.
                    sifreData = new SifreClass();
                    sifreData.setId(Functions.getInstance(getActivity()).newGuid());
                    sifreData.setSfrAdi(nameField.getText().toString());
                    try {
                        byte[] urlbytes = urlField.getText().toString().getBytes(StandardCharsets.UTF_8);
                        byte[] kadibytes = usernameField.getText().toString().getBytes(StandardCharsets.UTF_8);
                        byte[] parbytes = passwordField.getText().toString().getBytes(StandardCharsets.UTF_8);

                        String urlbase64 = Base64.encodeToString(urlbytes, Base64.DEFAULT);
                        String kadibase64 = Base64.encodeToString(kadibytes, Base64.DEFAULT);
                        String parbase64 = Base64.encodeToString(parbytes, Base64.DEFAULT);

                        sifreData.setUrl(Functions.enc(urlbase64));
                        sifreData.setKullaniciAdi(Functions.enc(kadibase64));
                        sifreData.setSfr(Functions.enc(parbase64));

                    } catch (Exception ex) {

                    }
                    sifreData.setAciklama(descriptionField.getText().toString());
                    // Only new entries set the owner reference from Ticket; edited entries keep
                    // the value they already had.
                    sifreData.setKullaniciRef(Ticket.getKlncId(getActivity()));
                    sifreData.setOtomatikGiris(false);
                    if (editTextControl() == false) {
                        // Resetting to null drops the half-filled object, so the next click starts
                        // over with a fresh id.
                        sifreData = null;
                        return;
                    }

                    Gson gConverter = new Gson();
                    String jSonV = gConverter.toJson(sifreData);
                    JSONObject jsonObj;
                    try {
                        jsonObj = new JSONObject(jSonV);
                        new SfrBlglrEkl(jsonObj.toString()).execute();
                    } catch (JSONException e) {
                    }
                }
            });

        }

        goToLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invalid URLs never reach LinkeGit; a titled warning is shown instead.
                if (Functions.UrlValid(urlField.getText().toString()))
                    LinkeGit(urlField.getText().toString());
                else {
                    sneaker.warning(getString(R.string.warning_title), getString(R.string.please_valid_url_enter));
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style has to be set before the dialog is created, which is why it sits
        // in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sifre_bilgileri_layout, container, false);
        // Bound to this view, so warnings from editTextControl and from the generator dialog
        // appear over it. It must exist before init wires listeners that use it.
        sneaker = new Sneaker(getActivity(), view);
        nameField = (EditText) view.findViewById(R.id.sifreAdi_et);
        urlField = (EditText) view.findViewById(R.id.url_et);
        usernameField = (EditText) view.findViewById(R.id.kullaniciAdi_et);
        passwordField = (EditText) view.findViewById(R.id.sifre_et);
        descriptionField = (EditText) view.findViewById(R.id.aciklama_et);
        confirmButton = (Button) view.findViewById(R.id.onaylaButton);
        goToLinkButton = (Button) view.findViewById(R.id.go_to_link);

        // The URL field gets the default hint only when the application name string differs from
        // one specific value; otherwise the layout's hint stays.
        if(!getString(R.string.application_name).equals("Dijital Kasa"))
            urlField.setHint(getString(R.string.keychain_url_info_default));


        Button cancelButton = (Button) view.findViewById(R.id.reddetButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        Button sifreOlustur = (Button) view.findViewById(R.id.sifreOlustur_button);
        sifreOlustur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sfrOlstrDialog();
            }
        });

        ImageView back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        // setError with a drawable needs the drawable to have bounds, so the icon is sized to its
        // intrinsic dimensions here, before init wires the listeners that use it.
        errorIcon = getResources().getDrawable(R.drawable.star_error);
        errorIcon.setBounds(new Rect(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight()));

        // Runs once per created view, so the fields are filled from sifreData and the click
        // listeners set only when the view is built.
        init();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this dialog to AppConnectController under a fixed name each time it resumes,
        // including on return from the browser opened by LinkeGit.
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "SifreBilgileriDialog");
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog window is sized after super.onStart so it fills the screen; with no dialog
        // the call is skipped.
        if (getDialog() != null)
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

    }

    /**
     * Each overload must be called before the view is created, since init reads sifreData then to
     * pick the mode.
     */
    void setParameter(SifreClass sifreData) {
        this.sifreData = sifreData;
    }

    public void setParameter(SfrBlglrListener listener) {
        this.listener = listener;
    }

    void setParameter(SifreClass sifreData, SfrBlglrListener listener) {
        this.sifreData = sifreData;
        this.listener = listener;
    }

    /**
     * Opens a second, plain Dialog over this one whose switches, seek bar and text field feed
     * generatePassword. Lower case is always requested, so the character pool is never empty.
     */
    void sfrOlstrDialog() {
        passwordGeneratorDialog = new Dialog(getActivity());
        passwordGeneratorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        passwordGeneratorDialog.setContentView(R.layout.sifre_olustur_layout);
        WindowBackgroundHelper.apply(0, passwordGeneratorDialog.getWindow());

        WindowManager.LayoutParams layoutParams = passwordGeneratorDialog.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // Attributes are written back before show, so the dialog opens filling the screen.
        passwordGeneratorDialog.getWindow().setAttributes(layoutParams);
        passwordGeneratorDialog.show();

        SwitchButton buyukHarf = (SwitchButton) passwordGeneratorDialog.findViewById(R.id.buyukHarf_sw);
        SwitchButton ozelKarakter = (SwitchButton) passwordGeneratorDialog.findViewById(R.id.ozelKarakter_sw);
        SwitchButton sayi = (SwitchButton) passwordGeneratorDialog.findViewById(R.id.sayi_sw);
        SeekBar seekBar = (SeekBar) passwordGeneratorDialog.findViewById(R.id.seekBar);
        TextView uzunluk = (TextView) passwordGeneratorDialog.findViewById(R.id.uzunluk);
        EditText sifreET = (EditText) passwordGeneratorDialog.findViewById(R.id.sifre_et);

        // This runs before setMax and the seek bar listener are set below, so the first password
        // uses the progress value the layout gives the seek bar.
        sifreET.setText(generatePassword(seekBar.getProgress(), buyukHarf.isChecked(), true, sayi.isChecked(), ozelKarakter.isChecked()));

        View back = passwordGeneratorDialog.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordGeneratorDialog.dismiss();
            }
        });

        View sifreKullan = passwordGeneratorDialog.findViewById(R.id.onaylaButton);
        sifreKullan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty generated field is refused with a warning; otherwise its text replaces
                // the main password field and the generator closes.
                if (sifreET.getText().toString().length() > 0) {
                    SfrBlglrDialog.this.passwordField.setText(sifreET.getText().toString());
                    passwordGeneratorDialog.dismiss();
                } else {
                    sneaker.warning(getString(R.string.password_is_not_empty));
                }
            }
        });

        View cancelButton = passwordGeneratorDialog.findViewById(R.id.reddetButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordGeneratorDialog.dismiss();
            }
        });

        // Together with the listener below, this limits the length to 8 through 20, and any lower
        // value snaps back to 8.
        seekBar.setMax(20);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress(8) calls this listener again with 8, and that second call updates
                // the length label, so the label never shows a value below 8.
                if (progress < 8) {
                    seekBar.setProgress(8);
                } else
                    uzunluk.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        View sifreReload = passwordGeneratorDialog.findViewById(R.id.reload);
        sifreReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each reload reads the current switches and seek bar, so changed options take
                // effect only on the next reload.
                sifreET.setText(generatePassword(seekBar.getProgress(), buyukHarf.isChecked(), true, sayi.isChecked(), ozelKarakter.isChecked()));
            }
        });

    }

    /**
     * Both save tasks call onFinish with true after a non-empty server reply.
     */
    public interface SfrBlglrListener {
        void onFinish(boolean isListChange);
    }

    /**
     * Posts a new entry; started from the create-mode confirm listener.
     */
    class SfrBlglrEkl extends AsyncTask<String, Void, String> {

        String jsonVal;
        private CircularProgress progressDialog;

        SfrBlglrEkl(String jsonVal) {
            this.jsonVal = jsonVal;
        }

        @Override
        protected void onPreExecute() {
            // Kept in the task's own field, unlike the other tasks, which share the fragment's
            // progress field.
            progressDialog = new CircularProgress(getActivity());
            progressDialog.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            StringBuilder postData = new StringBuilder();
            // The request body is tilde-separated and starts with the whole ticket.
            postData.append(Ticket.getWholeTicket(getActivity()));
            postData.append("~");

            // appends the JSON payload and separator, then the language
            String language = LanguageReturningAppender.append(postData, jsonVal, "~");
            String data = LocaleParamBuilder.build(language, Locale.ROOT, postData);

            WebRequest webReq = WebRequest.getInstance();
            // A blocking call made on the background thread; its string result goes to
            // onPostExecute.
            String sonuc = webReq.makeWebServiceCall(ServiceUrls.getInstance().getKeyChainEkle(), data);

            return sonuc;
        }

        @Override
        protected void onPostExecute(String s) {
            // Checked so an indicator that is already closed is not dismissed again.
            if (progressDialog.isShowing())
                progressDialog.DismissCircularProgress();

            // An empty reply counts as failure: the dialog stays open and the listener is not
            // called.
            if (!s.equals("")) {
                if (listener != null) {
                    listener.onFinish(true);
                }
                // When the lock flag is not set, the dialog closes and SfrlrFragment opens its
                // lock-screen confirmation with false; otherwise the dialog just closes.
                if(!getIsAppLockEnabled(getActivity())){
                    getDialog().dismiss();
                    SfrlrFragment.getInstance().openLockScreenConfirmation(getActivity(),false);
                }else{
                    getDialog().dismiss();
                }
            }
        }
    }

    /**
     * Sends the edited entry to the update endpoint; started from the edit-mode confirm listener.
     */
    class SifreBilgileriGuncelle extends AsyncTask<String, Void, String> {

        String jsonVal;

        SifreBilgileriGuncelle(String jsonVal) {
            this.jsonVal = jsonVal;
        }

        @Override
        protected void onPreExecute() {
            progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            StringBuilder postData = new StringBuilder();
            postData.append(Ticket.getWholeTicket(getActivity()));
            postData.append("~");

            // appends the JSON payload and separator, then the language
            String language = LanguageReturningAppender.append(postData, jsonVal, "~");
            String data = LocaleParamBuilder.build(language, Locale.ROOT, postData);

            WebRequest webReq = WebRequest.getInstance();
            String sonuc = webReq.makeWebServiceCall(ServiceUrls.getInstance().getKeyChainGuncelle(), data);

            return sonuc;
        }

        @Override
        protected void onPostExecute(String s) {
            if (!s.equals("")) {
                // The listener is called without a null check here, so edit mode needs
                // setParameter with a listener before the view is made.
                listener.onFinish(true);
                getDialog().dismiss();
            }

            // The indicator is hidden whatever the reply, after the dialog has closed on success.
            progress.DismissCircularProgress();
        }
    }

    /**
     * Requests the list of entries for the current user id; onPostExecute only hides the indicator
     * and does not read the reply.
     */
    class SifreleriGetir extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            StringBuilder postData = new StringBuilder();
            postData.append(Ticket.getWholeTicket(getActivity()));
            postData.append("~");
            postData.append(Ticket.getKlncId(getActivity()));
            postData.append("~");

            String data = LocaleParamBuilder.build(Locale.getDefault().getLanguage(), Locale.ROOT, postData);

            WebRequest webReq = WebRequest.getInstance();
            String sonuc = webReq.makeWebServiceCall(ServiceUrls.getInstance().getKeyChainListesiGetir(), data);

            return sonuc;
        }

        @Override
        protected void onPostExecute(String s) {
            progress.DismissCircularProgress();
        }
    }

    /**
     * Requests one entry by id, so sifreData must be set before execute, since doInBackground
     * reads its id.
     */
    class SfrBlglrGtr extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            StringBuilder postData = new StringBuilder();
            postData.append(Ticket.getWholeTicket(getActivity()));
            postData.append("~");
            postData.append(Ticket.getKlncId(getActivity()));
            postData.append("~");
            // The entry id is the third tilde-separated field, after the ticket and the user id.
            postData.append(sifreData.getId());
            postData.append("~");

            String data = LocaleParamBuilder.build(Locale.getDefault().getLanguage(), Locale.ROOT, postData);

            WebRequest webReq = WebRequest.getInstance();
            String sonuc = webReq.makeWebServiceCall(ServiceUrls.getInstance().getKeyChainGetir(), data);

            return sonuc;
        }

        @Override
        protected void onPostExecute(String s) {
            s.equals("");
            progress.DismissCircularProgress();
        }
    }

}
