/*
 * Shows a full-screen lock dialog that unlocks the app by biometric prompt, a numeric PIN keypad
 * or the account password, and reports the outcome through LockScreenListener. The caller gets the
 * shared instance with getInstance, sets the listener with setListener and shows it. onCreateView
 * builds the view, then onViewCreated runs init, which tries the Goldfinger biometric prompt and
 * falls back to initLockKeyScreen or initAccountPasswordDialog. The keypad compares entries with a
 * PIN from encrypted preferences, and the account dialog compares with Ticket.getPwd. All three
 * paths share one failedAttempts counter, and the keypad and account dialog create a Cikis once it
 * reaches 10. For one kurum_id build, PasswordChangedCheckTask asks a web service whether the
 * user's password was changed and stores the answer in passwordChanged, which gates the
 * account-password option.
 */
package com.miralix.android.divvydrive.App_Lock_Page;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import co.infinum.goldfinger.Goldfinger;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.parametreKullanicininSifreDegisitirildiMi;
import com.miralix.android.divvydrive.Cikis;
import com.miralix.android.divvydrive.Model.clsBoolSonuc;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SfrlrFragment;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import java.lang.reflect.Type;

import helpers.WindowBackgroundHelper;
import helpers.TextAppendHelper;
import helpers.TextLengthHelper;

public class LockScreenFragment extends DialogFragment {
    /**
     * Singleton slot filled lazily by getInstance and cleared by deleteInstance when the view is
     * destroyed, so the next getInstance call builds a fresh fragment.
     */
    public static LockScreenFragment instance;
    public static LockScreenFragment getInstance() {
        if (instance == null) {
            instance = new LockScreenFragment();
        }
        return instance;
    }

    public static boolean isUnlockedAct() {
        return false;
    }

    /**
     * Shared by the biometric callback, isPasswordCorrect and the account dialog; only init resets
     * it, so failures on one path carry over to the path it switches to.
     */
    public int failedAttempts = 0;
    public LockScreenListener listener;
    /**
     * When true, onDismiss reports false to the listener on every dismissal, including the one
     * that follows the true report from goToScreen.
     */
    public boolean notifyOnDismiss = false;
    public Goldfinger goldfinger;
    public TextView passwordField;
    /**
     * Set by setListener; when true the close button and a dialog cancel call the activity's
     * onBackPressed instead of reporting to the listener, and onCreateView hides the extra button.
     */
    public boolean backPressExits = false;
    /**
     * Set only for the kurum_id build, by the check started in onCreateView. It is read only behind the same kurum_id
     * check.
     */
    public boolean passwordChanged;

    /**
     * Runs the check and blocks the calling thread on get() until doInBackground returns; any
     * exception from execute or get, such as an interruption, yields true. The task also stores
     * its result in passwordChanged through onPostExecute.
     */
    public boolean IBKullanicininSifreDegisitirildiMi() {
        boolean Kullanirildimi = true;
        try {
            PasswordChangedCheckTask Check = new PasswordChangedCheckTask(Ticket.getUsrNm(getActivity()));
            AsyncTask<String, String, Boolean> result = Check.execute();
            Kullanirildimi = result.get();
        } catch (Exception ex) {
            Log.i("KullanirildiMiHata", "true");
            Kullanirildimi = true;
        }
        return Kullanirildimi;
    }

    /**
     * Background query to the password-changed web service; execute must be called on the main
     * thread so that onPreExecute can show the progress view and onPostExecute can write the outer
     * passwordChanged field.
     */
    public class PasswordChangedCheckTask extends AsyncTask<String, String, Boolean> {
        public CircularProgress progressDialog;
        public String userName = "";
        public Gson gson;
        public String response = "";

        public PasswordChangedCheckTask(String userName) {
            this.userName = userName;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new CircularProgress(getActivity());
            progressDialog.ShowCircularProgress();
        }

        @Override
        public Boolean doInBackground(String... voids) {
            gson = new Gson();
            parametreKullanicininSifreDegisitirildiMi oService = new parametreKullanicininSifreDegisitirildiMi();
            // The user name is sent encrypted and Base64-encoded by Functions, with the language
            // fixed to TR; the parameter object is serialised to JSON and handed to ServiceUrls to
            // form the request URL.
            oService.setKullaniciAdiSfr(Functions.getInstance(getActivity()).encryptToBase64(userName));
            oService.setDil(clsEnumsDiller.TR);
            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullanicininSifreDegisitirildiMi(gson.toJson(oService)), "");
            Gson gson = new Gson();
            // The token subclass supplies clsBoolSonuc as the target type for Gson.
            Type BoolSonucType = new VerifyTaskTypeToken(this).getType();
            clsBoolSonuc BoolSonuc = gson.fromJson(response, BoolSonucType);
            Boolean Sonuc;
            // Gson returns null for a null or empty response, so isSonuc then throws and the
            // result falls back to false.
            try {
                Sonuc = BoolSonuc.isSonuc();
            } catch (Exception e) {
                Sonuc = false;
            }
            return Sonuc;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Auto-unboxes into the outer field, which the login_with_password handler in
            // initLockKeyScreen reads.
            passwordChanged = result;
            if (progressDialog.isShowing()) {
                progressDialog.DismissCircularProgress();
            }
        }

        @Override
        public void onCancelled(Boolean result) {
            // A failed check yields true, so the account-password option stays open.
            passwordChanged = true;
        }
    }

    /**
     * Runs once the view exists: builds the Goldfinger instance on first use, resets the shared
     * attempt counter, and either shows the biometric prompt or goes straight to the keypad.
     */
    public void init() {
        if (goldfinger == null) {
            goldfinger = new Goldfinger.Builder(getActivity()).build();
        }
        failedAttempts = 0;
        if (goldfinger.canAuthenticate()) {
            // The prompt requires explicit confirmation, and its description and subtitle are left
            // blank.
            Goldfinger.PromptParams params = new Goldfinger.PromptParams.Builder(getActivity())
                    .title(getString(R.string.application_name))
                    .negativeButtonText(getString(R.string.alert_cancel))
                    .description("")
                    .subtitle("")
                    .confirmationRequired(true)
                    .build();
            try {
                goldfinger.authenticate(params, new Goldfinger.Callback() {
                    @Override
                    public void onError(@NonNull Exception e) {
                        // Any prompt error falls back to the keypad screen.
                        initLockKeyScreen();
                    }

                    @Override
                    public void onResult(@NonNull Goldfinger.Result result) {
                        if (result.reason() == Goldfinger.Reason.AUTHENTICATION_SUCCESS) {
                            goToScreen();
                        } else if (result.reason() == Goldfinger.Reason.AUTHENTICATION_FAIL) {
                            // Each rejected biometric read counts. At 10 the prompt is cancelled:
                            // with app lock disabled the account dialog opens, otherwise the
                            // keypad does, and either one starts with the counter already at 10.
                            failedAttempts++;
                            if (failedAttempts >= 10) {
                                goldfinger.cancel();
                                if (!SfrlrFragment.getInstance().getIsAppLockEnabled(getActivity())) {
                                    initAccountPasswordDialog();
                                } else {
                                    initLockKeyScreen();
                                }
                            }
                        } else {
                            // For any other result reason the keypad opens only when app lock is
                            // enabled; otherwise nothing further is shown.
                            if (!SfrlrFragment.getInstance().getIsAppLockEnabled(getActivity())) {
                                Log.i("aaaaa", "initAccountPasswordDialog()-2");
                            } else {
                                initLockKeyScreen();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Exceptions thrown synchronously by authenticate are only logged, which leaves
                // the lock view as onCreateView built it.
                Log.i("golFinderException", e.toString());
            }
        } else {
            if (!SfrlrFragment.getInstance().getIsAppLockEnabled(getActivity())) {
                initLockKeyScreen();
            } else {
                initLockKeyScreen();
            }
        }
    }

    /**
     * Secondary dialog for the account password; goToScreen, onDestroyView and onDismiss all
     * dismiss it, so it closes along with the lock screen.
     */
    public Dialog accountPasswordDialog;

    /**
     * Reports success to the listener, then closes the account dialog and the lock dialog.
     * getDialog() can be null when the fragment is not shown as a dialog, and that error, like any
     * other from dismissing, is ignored.
     */
    public void goToScreen() {
        listener.successListener(true);
        if (accountPasswordDialog != null) {
            accountPasswordDialog.dismiss();
        }
        try {
            getDialog().dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Message bar bound to the lock view in onCreateView; initAccountPasswordDialog may rebind it
     * to the account dialog's view.
     */
    public Sneaker sneaker;
    /**
     * Kept from onCreateView so that initAccountPasswordDialog can inflate its layout; before
     * onCreateView runs it is null.
     */
    public LayoutInflater layoutInflater;

    /**
     * Builds a title-less dialog from its own layout and checks the typed text against
     * Ticket.getPwd.
     */
    public void initAccountPasswordDialog() {
        accountPasswordDialog = new Dialog(getActivity());
        accountPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = layoutInflater.inflate(R.layout.lock_screen_use_account_password_dialog, null);
        accountPasswordDialog.setContentView(root);
        WindowBackgroundHelper.apply(0, accountPasswordDialog.getWindow());
        // The window is stretched to fill the screen with its content centred.
        WindowManager.LayoutParams layoutParams = accountPasswordDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        accountPasswordDialog.getWindow().setAttributes(layoutParams);

        ((TextView) root.findViewById(R.id.login_with_subtitle)).setText(getString(R.string.login_with_password_subtitle).replace("{0}", getString(R.string.application_name)));
        // With app lock disabled, messages go to this dialog's view. With it enabled, the sneaker
        // stays on the lock view, where errors appear after this dialog closes.
        if (!SfrlrFragment.getInstance().getIsAppLockEnabled(getActivity())) {
            sneaker = new Sneaker(getActivity(), root);
        }
        final EditText passwordInput = (EditText) accountPasswordDialog.findViewById(R.id.KullaniciSifre);
        accountPasswordDialog.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountPasswordDialog.dismiss();
            }
        });
        accountPasswordDialog.findViewById(R.id.create_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain string comparison with the stored account password; a match unlocks, and
                // goToScreen already dismisses this dialog.
                if (Ticket.getPwd(getActivity()).equals(passwordInput.getText().toString())) {
                    goToScreen();
                    accountPasswordDialog.dismiss();
                } else {
                    // Wrong entries add to the shared counter; at 10 the dialog closes, a Cikis is
                    // created for the activity, and the handler returns before showing an error.
                    failedAttempts++;
                    if (failedAttempts >= 10) {
                        accountPasswordDialog.dismiss();
                        new Cikis(getActivity());
                        return;
                    }
                    // With app lock enabled a wrong password closes this dialog, so the user is
                    // back on the keypad and the error shows there.
                    if (SfrlrFragment.getInstance().getIsAppLockEnabled(getActivity())) {
                        accountPasswordDialog.dismiss();
                    }
                    sneaker.error(getString(R.string.wrong_password_alert));
                }
            }
        });
        accountPasswordDialog.show();
    }

    /**
     * Inflated lock layout; the keypad handlers look up their views in it, and onDestroyView
     * clears it.
     */
    public View rootView;

    /**
     * Wires the PIN keypad on the lock view and the dialog's key handling. Because init runs it
     * after onCreateView, its handlers for login_with_password and close replace the ones set
     * there.
     */
    public void initLockKeyScreen() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Back reports failure and closes; the listener returns true for every key, so no
                // key event reaches the dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    listener.successListener(false);
                    getDialog().dismiss();
                }
                return true;
            }
        });
        // Field that collects the PIN digits; every change runs isPasswordCorrect through the
        // watcher added below.
        passwordField = ((TextView) rootView.findViewById(R.id.password_et));
        rootView.findViewById(R.id.button).setVisibility(View.GONE);
        // Each digit button adds its digit only while TextLengthHelper reports fewer than 5
        // characters, which caps the entry at 5.
        rootView.findViewById(R.id.btn0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextLengthHelper.length(passwordField) < 5) {
                    TextAppendHelper.append(passwordField, new StringBuilder(), "0", passwordField);
                }
            }
        });
        rootView.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextLengthHelper.length(passwordField) < 5) {
                    TextAppendHelper.append(passwordField, new StringBuilder(), "1", passwordField);
                }
            }
        });
        rootView.findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextLengthHelper.length(passwordField) < 5) {
                    TextAppendHelper.append(passwordField, new StringBuilder(), "2", passwordField);
                }
            }
        });
        rootView.findViewById(R.id.btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextLengthHelper.length(passwordField) < 5) {
                    TextAppendHelper.append(passwordField, new StringBuilder(), "3", passwordField);
                }
            }
        });
        rootView.findViewById(R.id.btn4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextLengthHelper.length(passwordField) < 5) {
                    TextAppendHelper.append(passwordField, new StringBuilder(), "4", passwordField);
                }
            }
        });
        rootView.findViewById(R.id.btn5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextLengthHelper.length(passwordField) < 5) {
                    TextAppendHelper.append(passwordField, new StringBuilder(), "5", passwordField);
                }
            }
        });
        rootView.findViewById(R.id.btn6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextLengthHelper.length(passwordField) < 5) {
                    TextAppendHelper.append(passwordField, new StringBuilder(), "6", passwordField);
                }
            }
        });
        rootView.findViewById(R.id.btn7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextLengthHelper.length(passwordField) < 5) {
                    TextAppendHelper.append(passwordField, new StringBuilder(), "7", passwordField);
                }
            }
        });
        rootView.findViewById(R.id.btn8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextLengthHelper.length(passwordField) < 5) {
                    TextAppendHelper.append(passwordField, new StringBuilder(), "8", passwordField);
                }
            }
        });
        rootView.findViewById(R.id.btn9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextLengthHelper.length(passwordField) < 5) {
                    TextAppendHelper.append(passwordField, new StringBuilder(), "9", passwordField);
                }
            }
        });
        rootView.findViewById(R.id.btndelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the last character; the length guard keeps substring from receiving -1
                // on an empty field.
                if (TextLengthHelper.length(passwordField) > 0) {
                    passwordField.setText(passwordField.getText().toString().substring(0, passwordField.getText().toString().length() - 1));
                }
            }
        });
        rootView.findViewById(R.id.login_with_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the build whose kurum_id matches this identifier, the option stays blocked
                // until the background check sets passwordChanged to true. Until that check
                // finishes the field is still false, so an early tap shows the warning.
                if (LockScreenFragment.this.getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
                    if (passwordChanged == false) {
                        sneaker.warning(getString(R.string.password_set_not_yet));
                        return;
                    }
                }
                initAccountPasswordDialog();
            }
        });
        rootView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View view) {
                    // Reports failure unconditionally, since this handler replaces the
                    // backPressExits-aware one from onCreateView.
                    listener.successListener(false);
                    getDialog().dismiss();
            }
        });
        ((TextView) rootView.findViewById(R.id.password_et)).addTextChangedListener(new TextWatcher() {
            // Runs on every edit, including the clearing setText in isPasswordCorrect; that call
            // passes harmlessly because an empty field is below the length threshold.
            public void afterTextChanged(Editable s) {
                isPasswordCorrect();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
    }

    /**
     * Checks the entry once it holds more than 3 characters, so typing the 4th digit triggers the
     * comparison with getPassword. A match unlocks; a mismatch counts a failure, shows an error
     * below 10 failures and creates a Cikis at 10. In both cases the field is then cleared for the
     * next entry.
     */
    public void isPasswordCorrect() {
        if (TextLengthHelper.length(passwordField) > 3) {
            String passwordInput = String.valueOf(passwordField.getText());
            if (passwordInput.equals(getPassword())) {
                goToScreen();
            } else {
                failedAttempts++;
                if (failedAttempts < 10) {
                    sneaker.error(getString(R.string.error), getActivity().getBaseContext().getString(R.string.mismatch_login_error));
                } else {
                    new Cikis(getActivity());
                }
            }
            passwordField.setText("");
        }
    }

    /**
     * Inflates the lock layout, keeps the inflater and the view for later methods, and hides parts
     * of the view by mode before init runs.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;
        rootView = inflater.inflate(R.layout.lock_screen_layout, null);
        sneaker = new Sneaker(getActivity(), rootView);
        Log.d("fragmenx", Log.getStackTraceString(new Exception()));
        // With app lock disabled and no back-press exit, the title, PIN field, keypad and extra
        // button are hidden, so only the remaining options such as account password and close stay
        // visible.
        if (!SfrlrFragment.getInstance().getIsAppLockEnabled(getActivity()) && backPressExits == false) {
            rootView.findViewById(R.id.title_tv).setVisibility(View.GONE);
            rootView.findViewById(R.id.password_et).setVisibility(View.GONE);
            rootView.findViewById(R.id.numberPanel).setVisibility(View.GONE);
            rootView.findViewById(R.id.button).setVisibility(View.GONE);
        } else if (backPressExits == true) {
            rootView.findViewById(R.id.button).setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.login_with_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initAccountPasswordDialog();
            }
        });

        // With backPressExits set, closing hands control to the activity's back handling instead
        // of the listener.
        rootView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View view) {
                if (backPressExits) {
                    getActivity().onBackPressed();
                } else {
                    listener.successListener(false);
                    getDialog().dismiss();
                }
            }
        });
        // Starts the password-changed check without waiting; its result reaches passwordChanged
        // later through onPostExecute.
        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            new PasswordChangedCheckTask(Ticket.getUsrNm(getActivity())).execute();
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen dialog style; setRetainInstance keeps this fragment and its fields across
        // configuration changes.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init needs both the view and the dialog, so it waits until the view has been created.
        init();
    }

    @Override
    public void onDestroyView() {
        // Drops the view reference, closes the account dialog, and then clears the singleton and
        // the lock dialog.
        super.onDestroyView();
        rootView = null;
        if (accountPasswordDialog != null) {
            accountPasswordDialog.dismiss();
        }
        deleteInstance();
    }

    /**
     * Clears the static slot so that getInstance creates a new fragment next time, and dismisses
     * the dialog if one is attached.
     */
    public void deleteInstance() {
        instance = null;
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }


    /**
     * Must be called before showing, because listener is used without null checks in goToScreen,
     * the close and back handlers, and onDismiss.
     */
    public void setListener(boolean notifyOnDismiss, boolean backPressExits, LockScreenListener listener) {
        this.notifyOnDismiss = notifyOnDismiss;
        this.backPressExits = backPressExits;
        this.listener = listener;
    }

    /**
     * Reports failure only when notifyOnDismiss is set, then closes the account dialog before the
     * base class finishes the dismissal.
     */
    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        if (notifyOnDismiss) {
            listener.successListener(false);
        }
        if (accountPasswordDialog != null) {
            accountPasswordDialog.dismiss();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        if (getDialog() != null) {
            // Stretches the dialog window to full screen once the window exists at onStart.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // With backPressExits set, a cancel of the dialog is forwarded to the activity's
        // onBackPressed.
        if (backPressExits) {
            getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    /**
     * Reads the keypad PIN from the encrypted preferences file lock_sfrpw_file, keyed with the
     * lock key from Ticket; the preferences object is built anew on each call.
     */
    public String getPassword() {
        EncryptedPreferences prefs = new EncryptedPreferences.Builder(getActivity()).withPreferenceName("lock_sfrpw_file").withEncryptionPassword(Ticket.getLock_ky(getActivity())).build();
        return prefs.getString("lock_sfrpw", "");
    }

    /**
     * Outcome callback: true from goToScreen, and false from close, back and, when notifyOnDismiss
     * is set, every dismissal.
     */
    public interface LockScreenListener {
        void successListener(boolean isSuccessful);
    }
}
