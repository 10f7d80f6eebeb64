/*
 * Shows a full-screen settings dialog where the user turns two protections on or off, an app lock
 * and a keychain lock, and creates, checks or changes the numeric PIN behind them. The on/off
 * flags and the PIN live in three encrypted preference files that share one key. Flipping a switch
 * calls initKaydetButton, which compares the switches with the stored flags and enables Save or
 * Change PIN to match. Save either applies the change at once, asks the server for the keychain
 * list first, or opens the keypad dialog built by openLockScreen, whose entries drive the
 * initAction state machine. setParameter must supply the listener before the dialog is used,
 * because several callbacks call it without a null check.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.App_Lock_Page.AppLockInfo;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsEnumsEkGunvelikLogTipi;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.paramEkGuvenlikLoguOlustur;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Model.clsKeyChainListesi;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SfrlrFragment;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;
import com.suke.widget.SwitchButton;

import java.util.Locale;
import java.util.Stack;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import helpers.TextAppendHelper;
import helpers.TextLengthHelper;
import helpers.WindowBackgroundHelper;
import helpers.ProgressShowingGsonFactory;
import localeparam.LocaleParamBuilder;

/**
 * The settings dialog for the lock PIN. The switch positions are the pending choice, and the
 * fields isLockActivated, isKeychainLockActivated and savedPassword hold what is stored.
 */
public class LockPassword_Fragment extends DialogFragment {
    /**
     * Filled once by getInstance and never cleared here, so field values such as sneakerStack and
     * showKeychainNewPasswordInfo carry over between showings of the same object.
     */
    public static LockPassword_Fragment instance;
    /**
     * The first entry of a new PIN, kept so initAction can compare the repeat entry with it.
     */
    public String newPassword;
    public SwitchButton lockSwitch;
    public SwitchButton keychainSwitch;
    public Button saveButton;
    public Button changePinButton;
    /**
     * These two flags are copies of the stored preferences, refreshed by initKaydetButton; the
     * switches differ from them only while a change is unsaved.
     */
    public boolean isLockActivated;
    public boolean isKeychainLockActivated;
    /**
     * The three preference handles are created lazily by their getters and reused after that.
     */
    public EncryptedPreferences isLockPref;
    public EncryptedPreferences keychainIsLockPref;
    public EncryptedPreferences lockPref;
    /**
     * The stored PIN, or an empty string when none is set; the empty case disables both buttons
     * and routes openLockScreen and initAction into the create flow.
     */
    public String savedPassword;
    public Dialog accountPasswordDialog;
    public LayoutInflater layoutInflater;
    public TextView contentText;
    public LockPasswordListener listener;
    /**
     * Replaced with a sneaker bound to the keypad view whenever an error or warning is shown in
     * non-submit mode, and by the forgot-PIN button before it is pushed onto sneakerStack.
     */
    public Sneaker errorSneaker;
    public Sneaker sneaker;
    /**
     * Set by setParameter; when true, onCreateView shows a warning and the next openLockScreen
     * makes both dialogs non-cancelable, then clears it.
     */
    public boolean showKeychainNewPasswordInfo = false;
    /**
     * Gets one entry each time forgot-PIN is tapped; initAction drains it after a successful PIN
     * change in submit mode.
     */
    public Stack<Sneaker> sneakerStack = new Stack<>();
    public CircularProgress progress;
    public IDASRestInterface restInterface;

    /**
     * Creates the fragment on first call and returns the same object afterwards.
     */
    public static LockPassword_Fragment getInstance() {
        if (instance == null) {
            instance = new LockPassword_Fragment();
            return instance;
        } else {
            return instance;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the full-screen dialog style; onStart also stretches the window to match the
        // parent.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
        // Builds the REST interface once per creation; initKeyChainControl uses it to fetch the
        // keychain list.
        restInterface = DASMobileServiceClient.getClient().create(IDASRestInterface.class);
        if (instance != null && instance.isAdded()) { }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layoutInflater = inflater;
        View rootView = inflater.inflate(R.layout.set_lock_password_layout, null);
        sneaker = new Sneaker(getActivity(), rootView);
        contentText = (TextView) rootView.findViewById(R.id.content);
        lockSwitch = (SwitchButton) rootView.findViewById(R.id.lock_page_switch_id);
        keychainSwitch = (SwitchButton) rootView.findViewById(R.id.open_keychain_password);
        saveButton = (Button) rootView.findViewById(R.id.kaydet);
        Button cancelButton = (Button) rootView.findViewById(R.id.iptal);
        changePinButton = (Button) rootView.findViewById(R.id.pinDegistir);
        // Missing keys read as false or an empty string, so a fresh install shows both switches
        // off and no PIN.
        isLockActivated = getIsLockPref().getBoolean("is_activated", false);
        isKeychainLockActivated = getKeychainIsLockPref().getBoolean("keychain_is_activated", false);
        savedPassword = getLockPref().getString("lock_sfrpw", "");

        // The switches are set before SwitchListener attaches its callbacks, so these initial
        // calls do not trigger initKaydetButton.
        lockSwitch.setChecked(isLockActivated);
        keychainSwitch.setChecked(isKeychainLockActivated);

        // When the application name differs from the one literal tested here, the layout text is
        // replaced by the default lock-screen message.
        if (!getString(R.string.application_name).equals("Dijital Kasa")) {
            contentText.setText(getString(R.string.lock_screen_information_message_default));
        }

        // Configures the buttons for the initial state before any toggle; each later toggle calls
        // it again through SwitchListener.
        initKaydetButton();
        SwitchListener();

        rootView.findViewById(R.id.iptal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel tells the listener first and then closes. Closing through
                // openBackFragment also sends a security log entry.
                listener.cancelListener();
                openBackFragment();
            }
        });

        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBackFragment();
            }
        });

        // A one-time hint, shown when setParameter asked for it.
        if (showKeychainNewPasswordInfo) {
            sneaker.warning(null, getString(R.string.keychain_new_password_info), false);
        }
        return rootView;
    }

    /**
     * Hides the soft keyboard for whichever view has focus; if nothing has focus it does nothing.
     */
    public void HideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Drops the cached PIN preference handle so the next getLockPref call builds it again.
        lockPref = null;

        // Applies the cached flags again to the two switches found in the created view.
        SetSwitch(view);
    }

    public void SetSwitch(View parentView) {
        SwitchButton lock = (SwitchButton) parentView.findViewById(R.id.lock_page_switch_id);
        SwitchButton keychain = (SwitchButton) parentView.findViewById(R.id.open_keychain_password);
        lock.setChecked(isLockActivated);
        keychain.setChecked(isKeychainLockActivated);
    }

    /**
     * Any toggle re-evaluates the Save and Change PIN buttons against the stored flags.
     */
    public void SwitchListener() {
        lockSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                initKaydetButton();
            }
        });

        keychainSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                initKaydetButton();
            }
        });
    }

    /**
     * All three preference files are encrypted with the key from Ticket.getLock_ky, and each
     * handle is built at most once per fragment object.
     */
    public EncryptedPreferences getIsLockPref() {
        if (isLockPref == null) {
            isLockPref = new EncryptedPreferences.Builder(getActivity()).withPreferenceName("activated_lock")
                    .withEncryptionPassword(Ticket.getLock_ky(getActivity())).build();
        }


        return isLockPref;
    }

    public EncryptedPreferences getKeychainIsLockPref() {
        if (keychainIsLockPref == null) {
            keychainIsLockPref = new EncryptedPreferences.Builder(getActivity()).withPreferenceName("keychain_activated_lock")
                    .withEncryptionPassword(Ticket.getLock_ky(getActivity())).build();
        }


        return keychainIsLockPref;
    }

    public EncryptedPreferences getLockPref() {
        if (lockPref == null) {
            lockPref = new EncryptedPreferences.Builder(getActivity()).withPreferenceName("lock_sfrpw_file")
                    .withEncryptionPassword(Ticket.getLock_ky(getActivity())).build();
        }
        return lockPref;
    }

    /**
     * The forgot-PIN fallback. It asks for the account password and compares it exactly with
     * Ticket.getPwd. On a match it opens a keypad in reset mode (submit true, create false) and
     * passes the current keypad as lockScreen so it can be closed after the new PIN is saved. On a
     * mismatch it shows an error and the dialog stays open.
     */
    public void initAccountPasswordDialog(final Dialog lockScreen) {
        accountPasswordDialog = new Dialog(getActivity());
        accountPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = layoutInflater.inflate(R.layout.lock_screen_use_account_password_dialog, null);
        accountPasswordDialog.setContentView(view);
        WindowBackgroundHelper.apply(0, accountPasswordDialog.getWindow());
        WindowManager.LayoutParams layoutParams = accountPasswordDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        accountPasswordDialog.getWindow().setAttributes(layoutParams);

        final Sneaker errorSneaker = new Sneaker(getActivity(), view);
        TextView desc = (TextView) view.findViewById(R.id.login_with_subtitle);
        // Puts the application name in place of the "{0}" placeholder in the subtitle.
        desc.setText(getString(R.string.login_with_password_subtitle).replace("{0}", getString(R.string.application_name)));

        // The dialog can be dismissed by back or outside touch only while the keychain lock is
        // reported enabled.
        if (!SfrlrFragment.getInstance().getIsAppLockEnabled(getActivity())) {
            accountPasswordDialog.setCancelable(false);
        }
        final EditText passwordEt = (EditText) accountPasswordDialog.findViewById(R.id.KullaniciSifre);
        passwordEt.setPadding(18, 0, 0, 0);
        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is 12sp while the field is empty and 14sp once it has text.
                if (s.length() > 0) {
                    passwordEt.setTextSize(14);
                } else {
                    passwordEt.setTextSize(12);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        accountPasswordDialog.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                accountPasswordDialog.dismiss();
            }
        });
        accountPasswordDialog.findViewById(R.id.create_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd = Ticket.getPwd(getActivity());
                if(pwd.equals(passwordEt.getText().toString())) {
                    // In reset mode with a stored PIN, initAction skips its verify branches, so
                    // the user types a new PIN and its repeat without giving the old one.
                    openLockScreen(lockScreen, true, false);
                    accountPasswordDialog.dismiss();
                }else{
                    errorSneaker.error(getString(R.string.wrong_password_alert));
                }
            }
        });
        accountPasswordDialog.show();
    }

    /**
     * A state machine for one keypad submission, with the title text as its state. With a stored
     * PIN: submit plus create verifies the old PIN and opens a reset keypad; no submit verifies
     * the PIN and applies the switch states. Otherwise "enter PIN" checks the old PIN, "new PIN"
     * captures newPassword, and "repeat" compares the two, then saves the PIN and applies both
     * switches.
     */
    public void initAction(Dialog dialogFragment, Dialog successDialog, boolean isOpenForSubmit, boolean isCreatePin, View view, TextView title_tv, TextView password_et) {
        // A PIN needs at least 4 characters, and the keypad stops at 5, so accepted PINs are 4 or
        // 5 digits.
        if (TextLengthHelper.length(password_et) > 3) {
            // This is the Change PIN path: a correct old PIN opens a reset keypad, and the current
            // keypad closes.
            if (!savedPassword.equals("") && isOpenForSubmit && isCreatePin) {
                if (password_et.getText().toString().equals(savedPassword)) {
                    openLockScreen(dialogFragment, true, false);
                    successDialog.dismiss();
                } else {
                    new Sneaker(getActivity(), view).error(getString(R.string.error), getString(R.string.pin_mismatch_error));
                }
            } else if (!savedPassword.equals("") && !isOpenForSubmit) {
                if (password_et.getText().toString().equals(savedPassword)) {
                    // The PIN is correct, so the lock switch state is stored without asking for a
                    // new PIN.
                    AppLockInfo.setIsAppLockEnabled(lockSwitch.isChecked(), getActivity());
                    // The keychain flag is written only when keychaindeSifreVarMi reports false;
                    // otherwise the keychain switch is forced back on.
                    if(!keychaindeSifreVarMi()) {
                        SfrlrFragment.getInstance().setIsAppLockEnabled(keychainSwitch.isChecked(), getActivity());
                    } else if(!keychainSwitch.isChecked()){
                        keychainSwitch.setChecked(true);
                    }
                    sneaker.success(getActivity().getString(R.string.keychain_changed_successful));
                    initKaydetButton();
                    listener.onFinish();
                    successDialog.dismiss();
                } else {
                    if (isOpenForSubmit) {
                        new Sneaker(getActivity(), view).error(getString(R.string.error), getString(R.string.pin_mismatch_error));
                    } else {
                        errorSneaker = new Sneaker(getActivity(), view);
                        errorSneaker.error(getString(R.string.error), getString(R.string.pin_mismatch_error));
                    }
                    // Clears the wrong entry so the next digits start a fresh attempt.
                    password_et.setText("");
                }
            } else {
                // On a correct old PIN the field is cleared and the title moves to the new-PIN
                // step; a wrong one clears the field and keeps the title.
                if (title_tv.getText().equals(getString(R.string.enter_lock_pin))) {
                    if (password_et.getText().toString().equals(savedPassword)) {
                        password_et.setText("");
                        title_tv.setText(getString(R.string.enter_lock_new_pin));
                    } else {
                        if (isOpenForSubmit) {
                            new Sneaker(getActivity(), view).error(getString(R.string.error), getString(R.string.pin_mismatch_error));
                        } else {
                            errorSneaker = new Sneaker(getActivity(), view);
                            errorSneaker.error(getString(R.string.error), getString(R.string.pin_mismatch_error));
                        }
                        password_et.setText("");
                    }
                } else {
                    if (title_tv.getText().equals(getString(R.string.enter_lock_new_pin))) {
                        // Stores the first entry, clears the field and moves the title to the
                        // repeat step.
                        newPassword = password_et.getText().toString();
                        password_et.setText("");
                        title_tv.setText(getString(R.string.enter_lock_new_pin_repeat));
                    } else {
                        // On a mismatch the repeat entry is kept in the field and the title stays
                        // on the repeat step.
                        if (newPassword.equals(password_et.getText().toString())) {
                            AppLockInfo.setIsAppLockEnabled(lockSwitch.isChecked(),
                                    getActivity());
                            SfrlrFragment.getInstance().setIsAppLockEnabled(keychainSwitch.isChecked(),
                                    getActivity());
                            // clear() empties the whole PIN file before it writes the new PIN and
                            // the current user name, so no earlier keys survive.
                            getLockPref().edit().clear().putString("lock_sfrpw",
                                    String.valueOf(newPassword)).putString("appLockUsername", Ticket.getKlncAd(getActivity())).apply();
                            savedPassword = String.valueOf(newPassword);
                            initKaydetButton();

                            if (isOpenForSubmit) {
                                for (int i = 0; i < sneakerStack.size(); i++) {
                                    if (i == sneakerStack.size() - 1) {
                                        Sneaker tempSneaker = sneakerStack.pop();
                                        tempSneaker.success(getString(R.string.pin_changed_successfully));
                                        successDialog.dismiss();
                                        if (dialogFragment != null) {
                                            dialogFragment.dismiss();
                                        }

                                        continue;
                                    }

                                    sneakerStack.pop();
                                }

                                if (sneakerStack.size() == 0) {
                                    sneaker.success(getString(R.string.pin_changed_successfully));
                                }
                            } else {
                                sneaker.success(getActivity().getBaseContext().getString(R.string.pin_set));
                            }

                            listener.onFinish();
                            // Also tells the security settings screen to show its success message.
                            GuvenlikAyarlari_Fragment.getInstance().initSuccesMessage();
                            successDialog.dismiss();
                        } else {
                            if (isOpenForSubmit) {
                                new Sneaker(getActivity(), view).error(getString(R.string.error), getString(R.string.pin_mismatch_error));
                            } else {
                                errorSneaker = new Sneaker(getActivity(), view);
                                errorSneaker.error(getString(R.string.error), getString(R.string.pin_mismatch_error));
                            }
                        }
                    }
                }
            }
        } else {
            // A too-short entry only warns; the field and the title are left unchanged.
            if (isOpenForSubmit) {
                new Sneaker(getActivity(), view).warning(getString(R.string.you_must_enter_min_four_char));
            } else {
                errorSneaker = new Sneaker(getActivity(), view);
                errorSneaker.warning(getString(R.string.you_must_enter_min_four_char));
            }
        }
    }


    /**
     * Reads the stored flags and PIN again, then sets the buttons in two passes. Pass 1 enables
     * both buttons only if a PIN exists. Pass 2: if the switches match the stored flags, Save is
     * disabled and Change PIN stays usable when a PIN exists; if they differ, Save is enabled and
     * Change PIN disabled. Each call sets the click listeners again, replacing the previous ones.
     */
    public void initKaydetButton() {
        isLockActivated = getIsLockPref().getBoolean("is_activated", false);
        isKeychainLockActivated = getKeychainIsLockPref().getBoolean("keychain_is_activated", false);
        savedPassword = getLockPref().getString("lock_sfrpw", "");

        if (savedPassword.equals("")) {
            saveButton.setEnabled(false);
            saveButton.setAlpha((float) 0.5);

            changePinButton.setEnabled(false);
            changePinButton.setAlpha((float) 0.5);
        } else {
            saveButton.setEnabled(true);
            saveButton.setAlpha(1);

            changePinButton.setEnabled(true);
            changePinButton.setAlpha(1);
        }


        // Example: PIN "1234" stored, lock flag true and switch on, keychain flag false and switch
        // off gives Save disabled and Change PIN enabled.
        if (isLockActivated == lockSwitch.isChecked() && isKeychainLockActivated == keychainSwitch.isChecked()) {
            if (!savedPassword.equals("")) {
                saveButton.setEnabled(false);
                saveButton.setAlpha((float) 0.5);

                changePinButton.setEnabled(true);
                changePinButton.setAlpha(1);

                changePinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openLockScreen(null, true, true);
                    }
                });
            }
        } else {
            saveButton.setEnabled(true);
            saveButton.setAlpha(1);

            changePinButton.setEnabled(false);
            changePinButton.setAlpha((float) 0.5);

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // If nothing was on and nothing is on, there is nothing to save, so the dialog
                    // just closes.
                    if (!lockSwitch.isChecked() && !keychainSwitch.isChecked() && (!isLockActivated && !isKeychainLockActivated)) {
                        openBackFragment();
                        return;
                    }

                    // Turning a protection on while a PIN already exists is applied at once
                    // without entering the PIN, and a security log entry is sent.
                    if (!savedPassword.equals("") && ((lockSwitch.isChecked() &&
                            !isLockActivated) || (keychainSwitch.isChecked() && !isKeychainLockActivated))) {
                        AppLockInfo.setIsAppLockEnabled(lockSwitch.isChecked(),
                                getActivity());
                        SfrlrFragment.getInstance().setIsAppLockEnabled(keychainSwitch.isChecked(),
                                getActivity());
                        sneaker.success(getString(R.string.keychain_changed_successful));
                        EkGuvenlikLoguOlusturInit(lockSwitch.isChecked(), isLockActivated, keychainSwitch.isChecked(), isKeychainLockActivated);
                        initKaydetButton();
                    } else if((!lockSwitch.isChecked() && lockSwitch.isChecked()) || isKeychainLockActivated != keychainSwitch.isChecked()) {
                        initKeyChainControl();
                    } else {
                        // The remaining lock-switch changes need the PIN: the keypad opens in
                        // apply mode, or in create mode when no PIN is stored.
                        openLockScreen(null, false, false);
                    }
                }
            });

            changePinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openLockScreen(null, true, true);
                }
            });
        }
    }

    /**
     * Requests the user's keychain list using a header of the whole ticket and the user id, each
     * followed by "~", passed through LocaleParamBuilder. If the list is non-empty and the
     * keychain switch is off, the user must confirm first. In every other case, including a failed
     * request, the keypad opens.
     */
    public void initKeyChainControl() {
        progress = new CircularProgress(getActivity());
        progress.ShowCircularProgress();
        StringBuilder header = new StringBuilder();
        header.append(Ticket.getWholeTicket(getActivity()))
                .append("~")
                .append(Ticket.getKlncId(getActivity()))
                .append("~");
        String headerParam = LocaleParamBuilder.build(Locale.getDefault().getLanguage(), Locale.ROOT, header);
        Call<clsKeyChainListesi> listCall = restInterface.getKeyChainListesiGetir(headerParam);
        listCall.enqueue(new Callback<clsKeyChainListesi>() {
            @Override
            public void onResponse(final Call<clsKeyChainListesi> call, final Response<clsKeyChainListesi> response) {
                // The spinner is dismissed before the activity check, so it closes even when the
                // fragment has already been detached.
                progress.DismissCircularProgress();
                // With no activity, the response is dropped and no dialog opens.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null && response.body().getKeyChainListesi() != null && response.body().getKeyChainListesi().size() > 0) {
                                if (!keychainSwitch.isChecked()) { // Keychaini kapat
                                    sifreYonetimiUyariIleKapatKeyChainKapat();
                                } else { // Keychaini aç
                                    openLockScreen(null, false, false);
                                }
                            } else {
                                openLockScreen(null, false, false);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<clsKeyChainListesi> call, Throwable t) {
                progress.DismissCircularProgress();
                openLockScreen(null, false, false);
            }
        });
    }

    /**
     * Asks for confirmation only when the keychain lock is stored as active. Confirming sends the
     * log entry and opens the keypad, while aborting closes just the alert and leaves the switches
     * as toggled. If the keychain lock was not active, the settings dialog closes.
     */
    public void sifreYonetimiUyariIleKapatKeyChainKapat() {
        Functions.AlertDialogListener alertDialogListener = new Functions.AlertDialogListener() {

            @Override
            public void positiveListener(Dialog dialog) {
                EkGuvenlikLoguOlusturInit(lockSwitch.isChecked(), isLockActivated, keychainSwitch.isChecked(), isKeychainLockActivated);
                openLockScreen(null, false, false);
                dialog.dismiss();
            }

            @Override
            public void negativeListener(Dialog dialog) {
                dialog.dismiss();
            }
        };

        if(isKeychainLockActivated) {
            Functions.alertDialog(getActivity(), getString(R.string.warning_title),
                    getString(R.string.keychain_is_disabled_lock_screen),
                    getString(R.string.close), getString(R.string.alert_abort), alertDialogListener);
        } else {
            openBackFragment();
        }
    }

    /**
     * Chooses which security log entries to send. Callers pass the lock switch, the stored lock
     * flag, the keychain switch and the stored keychain flag, in that order. Example: both
     * switches on with both stored flags off sends Sifre and Uygulama. Both switches off with both
     * flags on, or all four pairs equal, sends Belirlenmedi. Mixed combinations that match no
     * branch send nothing.
     */
    public void EkGuvenlikLoguOlusturInit(boolean isOldLockActivated, boolean isNewLockActivated, boolean isOldKeychainActivated, boolean isNewKeychainActivated) {
        if (isOldLockActivated && !isNewLockActivated
                && isOldKeychainActivated && !isNewKeychainActivated) {
            // Runs two independent tasks, Sifre first and then Uygulama.
            for (int i = 0; i < 2; i++) {
                if (i == 0) {
                     new EkGuvenlikLoguOlustur(clsEnumsEkGunvelikLogTipi.Sifre).execute();
                } else if (i == 1) {
                     new EkGuvenlikLoguOlustur(clsEnumsEkGunvelikLogTipi.Uygulama).execute();
                }
            }
        }
        else if (isOldLockActivated && !isNewLockActivated && isOldKeychainActivated == isNewKeychainActivated) {
            new EkGuvenlikLoguOlustur(clsEnumsEkGunvelikLogTipi.Uygulama).execute();
        }
        else if (isOldLockActivated == isNewLockActivated && isOldKeychainActivated && !isNewKeychainActivated) {
            new EkGuvenlikLoguOlustur(clsEnumsEkGunvelikLogTipi.Sifre).execute();
        }
        else if (!isOldLockActivated && isNewLockActivated && !isOldKeychainActivated && isNewKeychainActivated) {
            new EkGuvenlikLoguOlustur(clsEnumsEkGunvelikLogTipi.Belirlenmedi).execute();
        }
        else if (isOldLockActivated == isNewLockActivated && isOldKeychainActivated == isNewKeychainActivated){
            new EkGuvenlikLoguOlustur(clsEnumsEkGunvelikLogTipi.Belirlenmedi).execute();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and then the layout is
        // left as it is.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The view-start and view-stop reports are paired through onResume and onPause under the
        // same screen name.
        AppConnectController.getInstance().viewStarted(getActivity(), "LockPassword_Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConnectController.getInstance().viewStopped(getActivity(), "LockPassword_Fragment");
    }

    /**
     * Every close path goes through here, so a log entry decision is made even on cancel.
     * getDialog must be non-null at this point.
     */
    public void openBackFragment() {
        getDialog().dismiss();
        EkGuvenlikLoguOlusturInit(lockSwitch.isChecked(), isLockActivated, keychainSwitch.isChecked(), isKeychainLockActivated);
    }

    /**
     * Builds the PIN keypad dialog. isOpenForSubmit and isCreatePin choose the mode together with
     * whether a PIN is stored: verify-for-change (true, true), reset (true, false), apply (false,
     * false). accountDialog is the dialog that initAction closes after a reset succeeds.
     */
    public void openLockScreen(final Dialog accountDialog, final boolean isOpenForSubmit, final boolean isCreatePin) {
        final Dialog successDialog = new Dialog(getActivity());
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final View view = layoutInflater.inflate(R.layout.lock_screen_layout, null);
        successDialog.setContentView(view);
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        successDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = successDialog.getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        successDialog.getWindow().setAttributes(layoutParams);

        successDialog.show();
        // Reads the stored PIN again so the mode chosen below reflects the latest save.
        savedPassword = getLockPref().getString("lock_sfrpw", "");
        final Button password_button = (Button) successDialog.findViewById(R.id.login_with_password);
        successDialog.findViewById(R.id.button).setVisibility(View.GONE);
        successDialog.findViewById(R.id.close).setVisibility(View.VISIBLE);
        if (!savedPassword.equals("")) {
            successDialog.findViewById(R.id.pinUnuttum).setVisibility(View.VISIBLE);
        } else {
            successDialog.findViewById(R.id.close).setVisibility(View.VISIBLE);
        }
        final TextView password_et = (TextView) successDialog.findViewById(R.id.password_et);
        final TextView title_tv = (TextView) successDialog.findViewById(R.id.title_tv);

        password_button.setText(getString(R.string.create_password_title));

        // Defaults to the new-PIN step; the block below switches to the enter-PIN step when a
        // stored PIN must be checked.
        title_tv.setText(getString(R.string.enter_lock_new_pin));

        // While the keychain hint is active, neither this keypad nor the settings dialog can be
        // cancelled.
        if (showKeychainNewPasswordInfo) {
            successDialog.setCancelable(false);
            getDialog().setCancelable(false);
        }

        // Each digit key appends only while the entry has fewer than 5 characters, which sets the
        // 5-digit maximum.
        successDialog.findViewById(R.id.btn0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextLengthHelper.length(password_et) < 5) {
                    TextView textView = password_et;
                    StringBuilder sbr = new StringBuilder();
                    TextAppendHelper.append(password_et, sbr, "0", textView);

                }
            }
        });


        successDialog.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextLengthHelper.length(password_et) < 5) {
                    TextView textView = password_et;
                    StringBuilder sbr = new StringBuilder();
                    TextAppendHelper.append(password_et, sbr, "1", textView);

                }
            }
        });


        successDialog.findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextLengthHelper.length(password_et) < 5) {
                    TextView textView = password_et;
                    StringBuilder sbr = new StringBuilder();
                    TextAppendHelper.append(password_et, sbr, "2", textView);

                }
            }
        });


        successDialog.findViewById(R.id.btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextLengthHelper.length(password_et) < 5) {
                    TextView textView = password_et;
                    StringBuilder sbr = new StringBuilder();
                    TextAppendHelper.append(password_et, sbr, "3", textView);

                }
            }
        });


        successDialog.findViewById(R.id.btn4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextLengthHelper.length(password_et) < 5) {
                    TextView textView = password_et;
                    StringBuilder sbr = new StringBuilder();
                    TextAppendHelper.append(password_et, sbr, "4", textView);

                }
            }
        });


        successDialog.findViewById(R.id.btn5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextLengthHelper.length(password_et) < 5) {
                    TextView textView = password_et;
                    StringBuilder sbr = new StringBuilder();
                    TextAppendHelper.append(password_et, sbr, "5", textView);

                }
            }
        });


        successDialog.findViewById(R.id.btn6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextLengthHelper.length(password_et) < 5) {
                    TextView textView = password_et;
                    StringBuilder sbr = new StringBuilder();
                    TextAppendHelper.append(password_et, sbr, "6", textView);

                }
            }
        });


        successDialog.findViewById(R.id.btn7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextLengthHelper.length(password_et) < 5) {
                    TextView textView = password_et;
                    StringBuilder sbr = new StringBuilder();
                    TextAppendHelper.append(password_et, sbr, "7", textView);

                }
            }
        });


        successDialog.findViewById(R.id.btn8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextLengthHelper.length(password_et) < 5) {
                    TextView textView = password_et;
                    StringBuilder sbr = new StringBuilder();
                    TextAppendHelper.append(password_et, sbr, "8", textView);

                }
            }
        });


        successDialog.findViewById(R.id.btn9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextLengthHelper.length(password_et) < 5) {
                    TextView textView = password_et;
                    StringBuilder sbr = new StringBuilder();
                    TextAppendHelper.append(password_et, sbr, "9", textView);

                }
            }
        });

        // Deletes the last character; an empty field is left as it is.
        successDialog.findViewById(R.id.btndelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextLengthHelper.length(password_et) > 0) {
                    password_et.setText(password_et.getText().toString().substring(0, password_et.getText().toString().length() - 1));
                }
            }
        });

        // Both verify modes ask for the current PIN and label the button as Save, so the text
        // watcher below never submits on its own in these modes.
        if (!savedPassword.equals("") && isOpenForSubmit && isCreatePin) {
            title_tv.setText(getString(R.string.enter_lock_pin));
            password_button.setText(getString(R.string.password_page_save));
        } else if (!savedPassword.equals("") && !isOpenForSubmit) {
            title_tv.setText(getString(R.string.enter_lock_pin));
            password_button.setText(getString(R.string.password_page_save));
        } else {
            // In reset mode the forgot-PIN link is hidden, since the user is already setting a new
            // PIN.
            if (isOpenForSubmit && (title_tv.getText().equals(getString(R.string.enter_lock_new_pin)) ||
                    title_tv.getText().equals(getString(R.string.enter_lock_new_pin_repeat)))) {
                successDialog.findViewById(R.id.pinUnuttum).setVisibility(View.GONE);
            }
        }

        // In create mode the button starts disabled, and the text watcher enables it or submits
        // for the user.
        if (password_button.getText().equals(getString(R.string.create_password_title))) {
            password_button.setEnabled(false);
            password_button.setAlpha((float) 0.5);
        }

        successDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the keypad reports a cancel to the listener but leaves the settings
                // dialog open.
                listener.cancelListener();
                successDialog.dismiss();
            }
        });

        successDialog.findViewById(R.id.pinUnuttum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sneaker bound to this keypad view is stacked so that initAction can later show
                // the success message on it.
                errorSneaker = new Sneaker(getActivity(), view);
                sneakerStack.push(errorSneaker);
                initAccountPasswordDialog(successDialog);
            }
        });

        // While a new PIN is being created, a complete entry is submitted automatically
        final TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters this change inserted. On the repeat step, a 4-
                // or 5-character insertion only enables the button for a manual submit. On the
                // new-PIN step it calls initAction at once, and initAction clears the field and
                // moves to the repeat step.
                if (count > 3 &&
                        (password_button.getText().equals(getString(R.string.create_password_title)) &&
                                title_tv.getText().equals(getString(R.string.enter_lock_new_pin_repeat)))) {
                    password_button.setEnabled(true);
                    password_button.setAlpha(1);
                } else if (password_button.getText().equals(getString(R.string.create_password_title))) {
                    if (count > 3) {
                        initAction(accountDialog, successDialog, isOpenForSubmit, isCreatePin, view, title_tv, password_et);

                    }

                    // Every other change in create mode disables the button, including the clear
                    // that follows a step change.
                    password_button.setEnabled(false);
                    password_button.setAlpha((float) 0.5);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        password_et.addTextChangedListener(tw);

        password_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual submit runs the same state machine as the automatic one, with the same
                // arguments.
                initAction(accountDialog, successDialog, isOpenForSubmit, isCreatePin, view, title_tv, password_et);
            }
        });
        // Clears the flag so the keychain hint and the non-cancelable behaviour apply to one
        // keypad only.
        showKeychainNewPasswordInfo = false;
    }

    public boolean keychaindeSifreVarMi() {
        // The stored flag is read but not used; this always reports false
        if (listener != null) {
            getKeychainIsLockPref().getBoolean("keychain_is_activated", false);
        }
        return false;
    }

    /**
     * Must be called before the dialog is shown, because cancel, close and finish paths call
     * listener without checking for null.
     */
    public void setParameter(LockPasswordListener listener, boolean showKeychainPasswordInfo) {
        this.listener = listener;
        this.showKeychainNewPasswordInfo = showKeychainPasswordInfo;
    }

    /**
     * Callback to the screen that opened this dialog: cancelListener on the cancel and
     * keypad-close buttons, onFinish after a PIN is verified and applied or saved.
     */
    public interface LockPasswordListener {
        void submitListener(boolean isSuccess);

        void cancelListener();

        void onFinish();
    }

    /**
     * Empties the old, new and repeat password fields found in the given view.
     */
    public void ClearEdittexts(View mView) {
        EditText mEditOldPassword = (EditText) mView.findViewById(R.id.old_password);
        EditText mEditPassword = (EditText) mView.findViewById(R.id.password);
        EditText mEditRePassword = (EditText) mView.findViewById(R.id.re_password);
        mEditOldPassword.setText("");
        mEditPassword.setText("");
        mEditRePassword.setText("");
    }

    /**
     * Sends one security log entry of the given type on a background thread. onPreExecute runs on
     * the main thread and builds the progress view, the Gson instance and the request parameters
     * (ticket and log type). doInBackground serializes them into the service URL and returns the
     * raw response, and onPostExecute closes the progress view if it is showing.
     */
    public class EkGuvenlikLoguOlustur extends AsyncTask<String, Void, String> {
        public paramEkGuvenlikLoguOlustur params = new paramEkGuvenlikLoguOlustur();
        public CircularProgress progress;
        public clsEnumsEkGunvelikLogTipi logType;
        public Gson gson;

        public EkGuvenlikLoguOlustur(clsEnumsEkGunvelikLogTipi tipi) {
            logType = tipi;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getActivity());
            gson = ProgressShowingGsonFactory.create(progress);

            // The ticket is read when the task starts, not when it is constructed.
            params.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
            params.setEkGunvelikLogTipi(logType);
        }

        @Override
        public String doInBackground(String... params) {
            // this.params is the request field; the varargs parameter of the same name is not used
            // for the body.
            String jsonInString = gson.toJson(this.params);
            // The serialized JSON goes into the URL built by ServiceUrls, and the second argument
            // is passed as an empty string.
            String webServiceResult = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance()
                    .getEkGuvenlikLoguOlustur(jsonInString), "");
            // The raw service response is logged under the tag "LogLockPassword".
            Log.i("LogLockPassword", webServiceResult);
            return webServiceResult;
        }


        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progress.isShowing()) {
                progress.DismissCircularProgress();
            }
        }
    }

}
