/*
 * Runs an email-based sign-up as a full-screen dialog that walks the user through several screens
 * and network calls in a fixed order. The form's continue button checks the entered fields, copies
 * them into shared fields and runs KullaniciKayitliMi. An empty reply leads to
 * DASMainKurumBilgileriOzetGetir, whose routing address opens the SMS screen built by
 * smsDogrulamaInit. A matching SMS code opens the card screen in identityDialog; when
 * KrediKartiDogrulama reports success, the agreements dialog appears, and its approval runs
 * IsBankasiKullaniciTanimlaEmailIleSozlemeOnayli to create the account. Each AsyncTask reads
 * fields set by earlier steps, and sneaker is moved to the newest screen so that messages appear
 * on the dialog in front.
 */
package com.miralix.android.divvydrive.IsBankasi.EmailIleKayit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.hbb20.CountryCodePicker;
import com.miralix.android.divvydrive.Cikis;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.Model.KullaniciTipi;
import com.miralix.android.divvydrive.PDFViewer;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.SSS_Sayfasi.SSS_Dialog;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sozlesmeler_Sayfasi.Sozlesmeler_Dialog;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.CustomEditText;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;

import app.emailsignup.BackKeyListener;
import app.emailsignup.ExitClickListener;
import app.emailsignup.ExitDialogKeyListener;
import app.emailsignup.FaqClickListener;
import app.emailsignup.FocusAdvanceTextWatcher;
import app.emailsignup.MaskOnFocusListener;
import app.emailsignup.MaskingTextWatcher;
import app.emailsignup.PinMaskTextWatcher;
import app.emailsignup.UnmaskOnFocusListener;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all sign-up state in public fields that the nested tasks read and write; the listeners
 * from app.emailsignup are each handed this instance.
 */
public class EmailIleKayitFragment extends DialogFragment {

    public static EmailIleKayitFragment instance;

    /**
     * Creates one shared instance on the first call and returns that same object afterwards, so
     * its fields and flags, birthDate among them, carry over between showings.
     */
    public static EmailIleKayitFragment getInstance() {
        if (instance == null) {
            instance = new EmailIleKayitFragment();
        }
        return instance;
    }

    /**
     * Saved in onCreateView so that the later screens (SMS, card, email confirmation) can be
     * inflated after the view creation callback has returned.
     */
    public LayoutInflater layoutInflater;
    public ViewGroup container;

    /**
     * Stays empty until a date at least 18 years back is picked; the continue button treats an
     * empty value as a missing birth date.
     */
    public String birthDate = "";

    /**
     * Set in onCreate and cleared in onDismiss; while it is set, it copies the code from a
     * retrieved SMS into the code field.
     */
    public static SignUpVerificationListener signUpVerificationListener;

    /**
     * smsSent is true while a sent code can be checked; the timer's onFinish clears it, and the
     * SMS screen's continue button ignores taps while it is false.
     */
    public boolean smsSent = false;
    /**
     * Set once the account is created; after that, backAction closes every sign-up screen on the
     * next back press and resets the flag.
     */
    public boolean registrationDone = false;
    /**
     * Lets onStart clear the form only on its first run for this instance.
     */
    public boolean formStarted = false;

    /**
     * Makes the view focusable and gives it focus so it receives key events. A released back key
     * is always consumed here; once registrationDone is set, that release closes the SMS screen,
     * this dialog and the card screen together. Back key presses that are not releases return
     * false and pass on.
     */
    public void backAction(View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    if(registrationDone) {
                        smsDialog.dismiss();
                        EmailIleKayitFragment.this.getDialog().dismiss();
                        identityDialog.dismiss();
                        registrationDone = false;
                    }
                    return true;
                }
                return false;
            }
        } );
    }

    /**
     * Receives the result of the SMS user-consent flow; the implementation set in onCreate reads
     * the message text from the Intent.
     */
    public interface SignUpVerificationListener {
        void onActivityResult(int resultCode, @Nullable Intent data);
    }



    public int counter = 0;
    /**
     * Kept so setTimer can cancel a running countdown before it starts a new one, and so a correct
     * code can stop it.
     */
    public CountDownTimer countDownTimer;


    /**
     * Shows the seconds left; it belongs to the SMS screen and is bound in smsDogrulamaInit before
     * setTimer runs.
     */
    public TextView timerText;

    //kredi kartı bilgileri
    public CustomEditText firstFourEdit;
    /**
     * Middle part of the card number; KrediKartiDogrulama drops every '*' from its text before
     * sending it.
     */
    public CustomEditText fiveSixEdit;
    public CustomEditText lastFourEdit;
    public Button continueButton;
    public TextView faqText;
    public ImageView backButton;

    /**
     * identityDialog holds the card screen and later the email confirmation screen; smsDialog
     * holds the SMS code screen. Both are created anew each time their step is reached.
     */
    public Dialog identityDialog;
    public Dialog smsDialog;

    //digitalkasa
    public EditText KullaniciAdi;
    public EditText adSoyad;
    public EditText cepTelefonu;
    public EditText adres;
    public EditText email;
    public CountryCodePicker countryCodePicker;
    /**
     * Bound in smsDogrulamaInit; the typed code and the code filled in from an SMS both end up in
     * this field.
     */
    public EditText gsmKod;
    public TextView birthDateText;
    public Button changeUsernameButton;
    public TextView kvkkTextView;

    /**
     * The first screen's view; the lookups in hesapOlusturInit and the keyboard hiding after
     * registration use it.
     */
    public View rootView;

    /**
     * Binds the first screen's fields, clears them and wires all of their listeners; onCreateView
     * calls it after rootView is inflated, so it runs once for each new view.
     */
    public void hesapOlusturInit() {
        KullaniciAdi = rootView.findViewById(R.id.KullaniciAdi);
        adSoyad = rootView.findViewById(R.id.adSoyad);
        cepTelefonu = rootView.findViewById(R.id.cepTelefonu);
        countryCodePicker = rootView.findViewById(R.id.signup_country_code);
        // Links the phone field to the picker so the picker can format the number and later check
        // it with isValidFullNumber.
        countryCodePicker.registerCarrierNumberEditText(cepTelefonu);
        countryCodePicker.setNumberAutoFormattingEnabled(true);
        Typeface typeface = ResourcesCompat.getFont(getActivity(), R.font.proxima_nova);
        countryCodePicker.setTypeFace(typeface);
        // Supplies fixed texts for the country search dialog: an empty title, a Turkish search
        // hint and a Turkish no-result message.
        countryCodePicker.setCustomDialogTextProvider(new CountryCodePicker.CustomDialogTextProvider() {
            @Override
            public String getCCPDialogTitle(CountryCodePicker.Language language, String value) {
                return "";
            }

            @Override
            public String getCCPDialogSearchHintText(CountryCodePicker.Language language, String value) {
                return "Ara";
            }

            @Override
            public String getCCPDialogNoResultACK(CountryCodePicker.Language language, String value) {
                return "Sonuç bulunamadı";
            }
        });
        birthDateText = rootView.findViewById(R.id.dogumTarihi);
        email = rootView.findViewById(R.id.email);
        adres = rootView.findViewById(R.id.adres);
        changeUsernameButton = rootView.findViewById(R.id.kullaniciAdiDegistir);
        kvkkTextView = rootView.findViewById(R.id.kvkk_test);

        //temizle
        hesapBilgileriTemizle();
        changeUsernameButton.setOnClickListener(view -> EmailIleKayitFragment.this.getDialog().dismiss());
        rootView.findViewById(R.id.dogumTarihi_info).setOnClickListener(view -> sneaker.info(null, getString(R.string.age_limit_dijitalkasa), false));
        birthDateText.setOnClickListener(v -> {
            // The picker opens on today's date, and today's parts are captured once, so the age
            // check compares against the moment the picker was opened.
            Calendar mCalendar = Calendar.getInstance();
            final int currentYear = mCalendar.get(Calendar.YEAR);
            final int currentMonth = mCalendar.get(Calendar.MONTH);
            final int currentDay = mCalendar.get(Calendar.DAY_OF_MONTH);
            final DatePickerDialog picker = new DatePickerDialog(getActivity(), R.style.CustomDatePicker, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker arg0, int selectedYear, int selectedMonth, int selectedDay) {
                    // DatePicker months start at zero, so num is the calendar month used in the
                    // stored text.
                    int num = selectedMonth + 1;
                    // Counts full years of age, taking off one more when the birthday has not yet
                    // come this year. Example: with today at month index 5, day 10, picking 18
                    // years back at month 5, day 11 gives 18 - 1 = 17, which is rejected; day 10
                    // gives 18 and is accepted.
                    int yearDiff = currentYear - selectedYear - (selectedMonth > currentMonth || (selectedMonth == currentMonth && selectedDay > currentDay) ? 1 : 0);
                    if (yearDiff >= 18) {
                        // Pads month and day to two digits, so month index 2, day 5 of year Y is
                        // stored as 05.03.Y; the registration request sends this text as the birth
                        // date.
                        String month = (selectedMonth + 1) < 10 ? "0" + num : String.valueOf(num);
                        String day = selectedDay < 10 ? "0" + selectedDay : String.valueOf(selectedDay);
                        birthDate = day + "." + month + "." + selectedYear;
                        birthDateText.setText(birthDate);
                    } else {
                        // A pick under 18 leaves birthDate unchanged, so an earlier valid pick
                        // stays in force.
                        sneaker.warning(getString(R.string.age_limit_dijitalkasa));
                    }
                }
            }, currentYear, currentMonth, currentDay);
            // Limits the calendar to a fixed span in milliseconds before now, up to today, so no
            // future date can be picked.
            picker.getDatePicker().setMinDate(System.currentTimeMillis() - 3144960000000L);
            picker.getDatePicker().setMaxDate(System.currentTimeMillis());
            // DatePickerDialog is its own button listener: with it, the positive button reports
            // the chosen date to onDateSet, and the negative button just cancels.
            picker.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.alert_ok), picker);

            picker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_cancel), picker);

            picker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            picker.show();
        });


        // FROM_HTML_MODE_COMPACT exists from API 24; older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            kvkkTextView.setText(Html.fromHtml(getString(R.string.dijitalkasa_login_footer_text), Html.FROM_HTML_MODE_COMPACT));
        } else {
            kvkkTextView.setText(Html.fromHtml(getString(R.string.dijitalkasa_login_footer_text)));
        }

        kvkkTextView.setOnClickListener(view -> {
            PDFViewer pdfViewer = new PDFViewer("kvkk_dijitalkasa.pdf");
            pdfViewer.show(getActivity().getSupportFragmentManager(), "");
        });
        // Checks the fields in a fixed order and shows only the first problem found: ID number
        // empty, not 11 characters or failing TcKimlikKontrol; name empty or under two words;
        // phone empty; no birth date; email empty or invalid; address empty; and last, the
        // picker's full-number check. The values are copied and the server is queried only when
        // every check passes.
        rootView.findViewById(R.id.login_continue).setOnClickListener(view -> {
            Functions.getInstance(getActivity()).HideKeyboard(view);
            if (KullaniciAdi.getText().toString().equals("")) {
                sneaker.error(String.format(getString(R.string.please_enter_your_data_missing), getString(R.string.tc_no_enter)));
            } else if (KullaniciAdi.getText().toString().length() != 11) {
                sneaker.error(String.format(getString(R.string.please_enter_your_data_missing), getString(R.string.tc_no_enter)));
            } else if (!Functions.getInstance(getActivity()).TcKimlikKontrol(KullaniciAdi.getText().toString())) {
                sneaker.error(String.format(getString(R.string.please_enter_your_data_error), getString(R.string.tc_no_enter)));
            } else if (adSoyad.getText().toString().equals("")) {
                sneaker.error(String.format(getString(R.string.please_enter_your_data_missing), getString(R.string.fullname_placeholder)));
            } else if (Functions.getInstance(getActivity()).wordCount(adSoyad.getText().toString()) < 2) {
                sneaker.error(String.format(getString(R.string.please_enter_your_data_missing), getString(R.string.fullname_placeholder)));
            } else if (cepTelefonu.getText().toString().equals("")) {
                sneaker.error(String.format(getString(R.string.please_enter_your_data_missing), getString(R.string.create_new_account_gsm)));
            } else if (birthDate.equals("")) {
                sneaker.error(String.format(getString(R.string.please_enter_your_data_missing), getString(R.string.create_new_account_date_of_birth)));
            } else if (email.getText().toString().equals("")) {
                sneaker.error(String.format(getString(R.string.please_enter_your_data_missing), getString(R.string.email_placeholder)));
            } else if (!Functions.getInstance(getActivity()).validateEmail(email.getText().toString())) {
                sneaker.error(String.format(getString(R.string.please_enter_your_data_error), getString(R.string.email_placeholder)));
            } else if (adres.getText().toString().equals("")) {
                sneaker.error(String.format(getString(R.string.please_enter_your_data_missing), getString(R.string.address_placeholder)));
            } else if (!countryCodePicker.isValidFullNumber()) {
                sneaker.error(String.format(getString(R.string.please_enter_your_data_error), getString(R.string.your_phone)));
            } else {
                //register user

                fullName = adSoyad.getText().toString();
                username = KullaniciAdi.getText().toString();
                emailAddress = email.getText().toString();
                // Strips the formatting the picker adds, so '(532) 123-45 67' becomes
                // '5321234567'; the country code is sent separately.
                phoneNumber = cepTelefonu.getText().toString().replace("(", "").replace(")", "").replace(" ", "").replace("-", "");
                address = adres.getText().toString();
                Functions.getInstance(getActivity()).HideKeyboard();
                // Starts the chain: the existing-user check, then the routing lookup, then the SMS
                // screen.
                new KullaniciKayitliMi(username).execute();

            }
        });
        rootView.findViewById(R.id.back_act).setOnClickListener(view -> EmailIleKayitFragment.this.getDialog().dismiss());
        rootView.findViewById(R.id.sss).setOnClickListener(view -> SSS_Dialog.getInstance().show(getFragmentManager(), "SSS"));
    }

    /**
     * Empties the first screen's inputs; birthDate and its text are not reset here.
     */
    public void hesapBilgileriTemizle() {
        KullaniciAdi.setText("");
        adSoyad.setText("");
        cepTelefonu.getText().clear();
        email.setText("");
        adres.setText("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style has to be set before the dialog is created, which is why it is set
        // in onCreate.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        // Created again on every onCreate, because onDismiss clears the static reference.
        signUpVerificationListener = new SignUpVerificationListener() {
            @Override
            public void onActivityResult(int resultCode, @Nullable Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                    // Takes the first run of six digits in the message; the empty alternative adds
                    // nothing, so group(0) is just those digits, e.g. 'Kodunuz 482913.' gives
                    // '482913'. A message without six digits leaves the field unchanged.
                    Pattern pattern = Pattern.compile("(|^)\\d{6}");
                    Matcher matcher = pattern.matcher(message);
                    String smsKod;
                    if (matcher.find()) {
                        smsKod = matcher.group(0);
                        gsmKod.setText(smsKod);
                    }
                }
            }
        };
    }

    public void setParameter(Giris_Sayfasi activity) {

    }
    /**
     * Replaced in smsDogrulamaInit and again at the card step, so that messages appear on
     * whichever screen is in front.
     */
    public Sneaker sneaker;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.container = container;
        layoutInflater = inflater;
        rootView = inflater.inflate(R.layout.hesap_olustur_dijitalkasa, container, false);

        sneaker = new Sneaker(getActivity(), rootView);
        // A null sender means that a message from any number can be offered for consent.
        SmsRetriever.getClient(getActivity()).startSmsUserConsent(null);

        ImageView appLogo = rootView.findViewById(R.id.imageView);
        Functions.setAppLogo(getActivity(), appLogo);
        hesapOlusturInit();


        rootView.setOnKeyListener(BackKeyListener.INSTANCE);


        return rootView;
    }

    /**
     * Clears the static listener, so a consent result that arrives after the dialog closes finds
     * no listener; onCreate sets a new one.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (EmailIleKayitFragment.signUpVerificationListener != null) {
            EmailIleKayitFragment.signUpVerificationListener = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog is null when the fragment is not shown as a dialog; otherwise its window is
        // stretched to fill the screen.
        if(getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        try {
            // Only the first start empties the form (a later showing's new view is emptied in hesapOlusturInit);
            // a start after the user comes back to the app keeps what was typed.
            if (!formStarted) {
                hesapBilgileriTemizle();
                formStarted = true;
            }
        } catch (Exception e) {
            Log.i("Exception", "" + e.toString());
        }
    }

    //digitalkasa
    public void OnaylanacakSozlesmeleriGetir() {
        // Shows the agreements dialog with the stored entries. Only an approval (isSuccess true)
        // goes on to create the account, passing identityDialog as the screen to replace; a
        // refusal leaves the card screen open.
        Sozlesmeler_Dialog sozlesmelerDialog = new Sozlesmeler_Dialog(KullaniciTipi.EPosta, fullName, username, emailAddress, phoneNumber, address, null,
                true, new Sozlesmeler_Dialog.SozlesmelerDialogListener() {
            @Override
            public void onResponse(boolean isSuccess) {
                if (isSuccess) {
                    new EmailIleKayitFragment.IsBankasiKullaniciTanimlaEmailIleSozlemeOnayli(identityDialog).execute();
                }
            }
        });
        sozlesmelerDialog.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Asks the main service for the address of the server that creates new users; when the address
     * is not empty, it points ServiceUrls at it and opens the SMS screen.
     */
    public class DASMainKurumBilgileriOzetGetir extends AsyncTask<String, Void, String> {
        public CircularProgress progress;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... params) {
            StringBuilder builder = new StringBuilder();
            // The request body is encryptToBase64 of the app type, a tilde, and the upper-cased
            // language code, such as TR.
            builder.append(Functions.getInstance(getActivity()).encryptToBase64(getString(R.string.app_type)) + "~");
            builder.append(Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT));
            return WebRequest.getInstance().makeWebServiceCall(getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/Service.svc/DASMainKurumBilgileriOzetGetir", builder.toString());
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // An empty reply counts as a service failure; a reply with a missing key shows an
            // error, and an empty address shows nothing more.
            if (response.equals("")) {
                sneaker.warning(getString(R.string.user_registration_service_failed));
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String address = jsonObject.getString("YeniKullaniciTanimlacakSunucuAdresi");
                    if (address != null && !address.equals("")) {
                        ServiceUrls.getInstance().setProtocol(getString(R.string.protocol));
                        ServiceUrls.getInstance().setRouting_ip(address);
                        smsDogrulamaInit();
                    }
                } catch (JSONException e) {
                    sneaker.error(getString(R.string.user_registration_service_failed));
                }
            }
            // The spinner is closed on every path, parse failures included.
            if (progress.isShowing()) {
                progress.DismissCircularProgress();
            }
        }
    }

    /**
     * Copied from the form once it passes the checks; the agreements dialog and the registration
     * request read these, so they must be set before either one runs.
     */
    public String username, fullName, emailAddress, phoneNumber, address;

    /**
     * Creates the account and, on success, turns the passed dialog into the email confirmation
     * screen.
     */
    public class IsBankasiKullaniciTanimlaEmailIleSozlemeOnayli extends AsyncTask<String, Void, String> {
        public Dialog dialog;
        public CircularProgress progress;
        public final String macAddress;
        public final String deviceName;
        public String countryCode;
        public String requestBody;

        /**
         * Runs on the calling thread, so the device details and the selected country code are
         * taken when the agreements are approved, not when the request is sent.
         */
        public IsBankasiKullaniciTanimlaEmailIleSozlemeOnayli(Dialog dialog) {
            CommonFeaturesController.getPhoneIP(getActivity());
            macAddress = CommonFeaturesController.getMacAddress(getActivity());
            deviceName = CommonFeaturesController.getDeviceName();
            countryCode = countryCodePicker.getSelectedCountryCode();
            this.dialog = dialog;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (progress == null) {
                progress = new CircularProgress(getActivity());
            }
            if (!progress.isShowing()) {
                progress.ShowCircularProgress();
            }
            // Ten fields joined with '~' and carrying no names, so only their position tells them
            // apart: name, ID number, email, language, MAC, device, phone, birth date, address,
            // country code.
            StringBuilder builder = new StringBuilder();
            builder.append(fullName + "~");
            builder.append(username + "~");
            builder.append(emailAddress + "~");
            builder.append(Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT) + "~");
            builder.append(macAddress + "~");
            builder.append(deviceName + "~");
            builder.append(phoneNumber + "~");
            builder.append(birthDate + "~");
            builder.append(address + "~");
            builder.append(countryCode);
            requestBody = builder.toString();
        }

        @Override
        public String doInBackground(String... params) {
            return WebRequest.getInstance().makeWebServiceCall(getString(R.string.protocol) + getString(R.string.domain) + "/DasMainMobileServices/Service.svc/IsBankasiKullaniciTanimlaEmailIleSozlemeOnayli", requestBody);
        }
        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // Fallback text for a reply that cannot be parsed; once the reply is parsed, the
            // server's Mesaj replaces it, so a reply that lacks ID shows that message instead.
            String errorMessage = getString(R.string.user_registration_input_failed);
            if(progress.isShowing()) {
                progress.DismissCircularProgress();
            }

            try {
                Functions.getInstance(getActivity()).HideKeyboard(rootView);
                JSONObject jsonObject = new JSONObject(response);
                    errorMessage = jsonObject.getString("Mesaj");
                    int userIDs = jsonObject.getInt("ID");
                    // An ID of -1 means the account was not created; the card screen stays as it
                    // is.
                    if (userIDs == -1) {
                        sneaker.error("Kullanıcı hesabınız oluşturulamadı.");
                        return;
                    }
                    try {
                        // Inflates the confirmation layout into the same dialog, so the card
                        // screen's content is replaced instead of a new window being opened.
                        View view = layoutInflater.inflate(R.layout.eposta_dogrulama_dijitalkasa, container, false);
                        dialog.setContentView(view);
                        ImageView imageView = dialog.findViewById(R.id.imageView);
                        Functions.setAppLogo(getActivity(), imageView);
                        view.findViewById(R.id.tamam).setOnClickListener(view13 -> new Cikis(getActivity()));
                        // From here on, the back key closes all the sign-up screens through
                        // backAction.
                        registrationDone = true;
                        backAction(view);
                    } catch (Exception e) {
                        sneaker.error("Abonelik bilgileriniz oluşturulamadı.");
                    }
                } catch(JSONException e1){
                    sneaker.error(errorMessage);
                }

        }
    }

    /**
     * Checks whether the ID number already has a service server; a non-empty reply means the user
     * already exists.
     */
    public class KullaniciKayitliMi extends AsyncTask<String, Void, String> {
        public String tcNumber;
        public CircularProgress progress;

        public KullaniciKayitliMi(String tcNumber) {
            this.tcNumber = tcNumber;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... strings) {
            String urlLink = "/DASMainMobileServices/Service.svc/KullanicininHizmetAlacagiServerAdresiniGetir";
            String requestBody = tcNumber;
            // The ID number is saved to preferences here because KrediKartiDogrulama reads it back
            // from there when it builds its request.
            SharedPreferences.Editor tcEditor = getContext().getSharedPreferences("tcKimlik", Context.MODE_PRIVATE).edit();
            tcEditor.putString("tcKimlik", tcNumber);
            tcEditor.apply();
            // Every pair of double quotes is removed, so a reply that is an empty JSON string
            // becomes empty and counts as a new user.
            return WebRequest.getInstance().makeWebServiceCall(getString(R.string.protocol) + getString(R.string.domain) + urlLink, requestBody).replace("\"\"", "");
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            if(progress.isShowing()) {
                progress.DismissCircularProgress();
            }
            if (!response.equals("")) {
                sneaker.error("Kullanıcı zaten kayıtlı");
            } else {
                new DASMainKurumBilgileriOzetGetir().execute();
            }
        }
    }


    /**
     * Checks the card digits against the stored ID number and, when the reply's Sonuc reads true,
     * moves on to the agreements.
     */
    public class KrediKartiDogrulama extends AsyncTask<String, Void, String> {
        public CircularProgress progress;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... params) {
            // Drops the '*' masks the middle field may show; e.g. first 1234, middle 56, last 7890
            // and ID N give '123456/7890/N' before encoding.
            String cardNo = firstFourEdit.getText().toString() + fiveSixEdit.getText().toString().replace("*", "") + "/" + lastFourEdit.getText().toString();
            SharedPreferences tcSharedPreferences = getContext().getSharedPreferences("tcKimlik", Context.MODE_PRIVATE);
            String usernamePrefs = tcSharedPreferences.getString("tcKimlik", "");
            String requestBody = cardNo + "/" + usernamePrefs;
            StringBuilder builderEncoded = new StringBuilder();
            builderEncoded.append(Functions.getInstance(getActivity()).encryptToBase64(requestBody) + "~");
            builderEncoded.append(Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT));
            return WebRequest.getInstance().makeWebServiceCall(getString(R.string.protocol) + getString(R.string.domain) + "/DasMainMobileServices/Service.svc/IsBankasiKullaniciDogrulama", builderEncoded.toString()).replace("\"\"", "");
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            if (progress.isShowing()) {
                progress.DismissCircularProgress();
            }
            // After the quote stripping, an empty reply means there is no usable answer; a reply
            // without Sonuc is handled the same way.
            if (response.equals("")) {
                sneaker.error(getString(R.string.service_call_failed));
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("Sonuc");
                    // Sonuc is compared as text, so a JSON boolean true also matches, because
                    // getString turns it into the string true.
                    if (result.equals("true")) {
                        OnaylanacakSozlesmeleriGetir();
                    } else {
                        sneaker.error(getString(R.string.kimlik_dogrulama_basarisiz));
                    }
                } catch (JSONException e) {
                    sneaker.error(getString(R.string.service_call_failed));
                }
            }
        }
    }


    /**
     * Cancels any running countdown, sends a new code and starts a 120-second countdown that ticks
     * every second. When it runs out, smsSent is cleared, the timer is hidden, and only the resend
     * button is shown.
     */
    public void setTimer() {
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
        new IsBankasiDogrulamaSMSGonder().execute();
        countDownTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long l) {
                try {
                    // Shows the whole seconds left; e.g. 119500 ms left gives 119.
                    timerText.setText(String.format(getString(R.string.timer_text), TimeUnit.MILLISECONDS.toSeconds(l)));
                } catch(Exception e) {
                    // A failed update is tried once more before the error is logged.
                    try {
                        timerText.setText(String.format(getString(R.string.timer_text), TimeUnit.MILLISECONDS.toSeconds(l)));
                    } catch(Exception e1) {
                        Log.i("süre hatası", e.toString());
                    }
                    Log.i("süre hatası", e.toString());
                }
            }

            @Override
            public void onFinish() {
                smsSent = false;
                timerText.setVisibility(View.GONE);
                smsDialog.findViewById(R.id.send_again).setVisibility(View.VISIBLE);
                smsDialog.findViewById(R.id.login_continue).setVisibility(View.GONE);
                countDownTimer.cancel();
            }
        }.start();
    }

    /**
     * The code expected on the SMS screen; it is replaced only when the server reports the SMS as
     * sent, so a failed send keeps the earlier value.
     */
    public String smsCode = "";

    /**
     * Generates a code on the device, asks the server to text it to the entered phone, and keeps
     * it in smsCode when the reply's Sonuc is true.
     */
    public class IsBankasiDogrulamaSMSGonder extends AsyncTask<String, Void, String> {

        public CircularProgress progress;
        public String phone, countryCode, smsPassword = "";

        /**
         * Reads the picker and the phone field here on the main thread, before doInBackground
         * runs; the phone is stripped the same way as in the form.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            countryCode = countryCodePicker.getSelectedCountryCode();
            phone = cepTelefonu.getText().toString().replace("(", "").replace(")", "").replace(" ", "").replace("-", "");
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
            smsPassword = Functions.getInstance(getActivity()).generateRandomPassword(6, false, false, true, false);
        }

        @Override
        public String doInBackground(String... strings) {
            // The body holds the code, country code, phone and language code, joined with '~' in
            // that order.
            StringBuilder builder = new StringBuilder();
            builder.append(smsPassword + "~");
            builder.append(countryCode + "~");
            builder.append(phone + "~");
            builder.append(Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT));
            String params = builder.toString();
            return WebRequest.getInstance().makeWebServiceCall(getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/Service.svc/IsBankasiDogrulamaSMSGonder", params);
        }

        @Override
        public void onPostExecute(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                boolean result = jsonObject.getBoolean("Sonuc");
                if (result) {
                    smsCode = smsPassword;
                    // When the domain resource equals one fixed test host name, the code is also
                    // shown as a success message.
                    if(getString(R.string.domain).equals("testsrv.example")) {
                        sneaker.success("Bu mesaj yalnızca testsrv de gözükür." + "SMS :> " + smsCode);
                    }
                }
            } catch (JSONException e) {
                // A reply that is not JSON or has no Sonuc leaves smsCode unchanged and shows a
                // failure message.
                e.printStackTrace();
                sneaker.error(getString(R.string.user_registration_service_failed));
            }
            if (progress.isShowing()) {
                progress.DismissCircularProgress();
            }
        }
    }

    /**
     * Builds a fresh SMS screen each time the routing lookup succeeds. An SMS is sent only when
     * none is pending, so opening the screen again while the countdown runs reuses the code
     * already sent.
     */
    public void smsDogrulamaInit() {
        smsDialog = new Dialog(getContext(), R.style.FullDialogTheme);
        smsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = layoutInflater.inflate(R.layout.sms_dogrulama_dijitalkasa, container, false);
        smsDialog.setContentView(view);
        ImageView imageView = view.findViewById(R.id.imageView);
        Functions.setAppLogo(getActivity(), imageView);
        WindowManager.LayoutParams lp = smsDialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        smsDialog.show();

        // From here on, messages appear on the SMS screen.
        sneaker = new Sneaker(getActivity(), view);

        timerText = smsDialog.findViewById(R.id.timer);
        gsmKod = smsDialog.findViewById(R.id.gsmKod);
        if(!smsSent) {
            setTimer();
        }
        smsSent = true;
        smsDialog.findViewById(R.id.back).setOnClickListener(view1 -> smsDialog.dismiss());
        smsDialog.findViewById(R.id.close).setOnClickListener(view12 -> smsDialog.dismiss());
        // Taps count only while smsSent is true. An empty field gives a warning; a match with
        // smsCode stops the countdown and opens the card screen; any other text shows a wrong-code
        // error.
        smsDialog.findViewById(R.id.login_continue).setOnClickListener(view13 -> {
            Functions.getInstance(getActivity()).HideKeyboard(view13);
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            if (smsSent) {
                if(gsmKod.getText().toString().equals("")) {
                    sneaker.warning(getString(R.string.warning_title), getString(R.string.incorrect_verification_code));
                } else if (gsmKod.getText().toString().equals(smsCode)) {
                    countDownTimer.cancel();
                    Functions.getInstance(getActivity()).HideKeyboard(view13);
                    Functions.getInstance(getActivity()).HideKeyboard();

                    // The card screen is another full-screen dialog shown over the SMS screen;
                    // smsDialog is not dismissed here and stays beneath it.
                    identityDialog = new Dialog(getContext(), R.style.FullDialogTheme);
                    identityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View view2 = layoutInflater.inflate(R.layout.kimlik_dogrulama_dijitalkasa, container, false);
                    identityDialog.setContentView(view2);
                    ImageView imageView1 = view2.findViewById(R.id.imageView);
                    Functions.setAppLogo(getActivity(), imageView1);
                    WindowManager.LayoutParams lps = identityDialog.getWindow().getAttributes();
                    lps.gravity = Gravity.BOTTOM;
                    lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lps.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    identityDialog.show();

                    // Messages now appear on the card screen, including those from
                    // KrediKartiDogrulama and from the registration task.
                    sneaker = new Sneaker(getActivity(), view2);

                    backButton = identityDialog.findViewById(R.id.back);
                    firstFourEdit = identityDialog.findViewById(R.id.first_four);
                    fiveSixEdit = identityDialog.findViewById(R.id.five_six);
                    lastFourEdit = identityDialog.findViewById(R.id.last_four);
                    continueButton = identityDialog.findViewById(R.id.login_continue);
                    faqText = identityDialog.findViewById(R.id.sss);
                    fiveSixEdit.setMaxEms(2);

                    // Each of these listeners is given this fragment; the continue button's
                    // listener also gets the card screen's view.
                    faqText.setOnClickListener(new FaqClickListener(EmailIleKayitFragment.this));
                    identityDialog.setOnKeyListener(new ExitDialogKeyListener(EmailIleKayitFragment.this));
                    backButton.setOnClickListener(new ExitClickListener(EmailIleKayitFragment.this));
                    firstFourEdit.addTextChangedListener(new FocusAdvanceTextWatcher(EmailIleKayitFragment.this));
                    fiveSixEdit.addTextChangedListener(new PinMaskTextWatcher(EmailIleKayitFragment.this));
                    fiveSixEdit.setOnFocusChangeListener(new UnmaskOnFocusListener(EmailIleKayitFragment.this));
                    lastFourEdit.setOnFocusChangeListener(new MaskOnFocusListener(EmailIleKayitFragment.this));
                    lastFourEdit.addTextChangedListener(new MaskingTextWatcher(EmailIleKayitFragment.this));
                    continueButton.setOnClickListener(new CardInfoClickListener(EmailIleKayitFragment.this, view2));

                } else {
                    sneaker.error(getString(R.string.error), getString(R.string.login_hata_SMSDogrulamaKoduHatali));
                }
            }
        });
        // Resend marks a code as pending, restarts the countdown with a new SMS, and swaps back to
        // the timer and the continue button.
        smsDialog.findViewById(R.id.send_again).setOnClickListener(view14 -> {
            smsSent = true;
            setTimer();
            timerText.setVisibility(View.VISIBLE);
            smsDialog.findViewById(R.id.send_again).setVisibility(View.GONE);
            smsDialog.findViewById(R.id.login_continue).setVisibility(View.VISIBLE);
        });
        smsDialog.findViewById(R.id.sss).setOnClickListener(v -> SSS_Dialog.getInstance().show(getFragmentManager(), "SSS"));
    }
}
