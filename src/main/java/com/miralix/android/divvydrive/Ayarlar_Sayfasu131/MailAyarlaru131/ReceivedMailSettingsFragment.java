/*
 * Shows the incoming server fields (host, port, SSL, user name and password) and copies every edit
 * into static fields that MailSettingsFragment reads when it saves. onViewCreated fills the fields
 * first from the statics left by earlier edits, then from the account model where the model holds
 * values, and only after that attaches the change listeners. The port field is kept in a static so
 * the host fragment and the SSL switch can write protocol defaults into it.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.MailAyarlaru131;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.R;

public class ReceivedMailSettingsFragment extends Fragment {

    /**
     * Created by getInstance on first use; the host fragment builds its page with the constructor
     * instead.
     */
    public static ReceivedMailSettingsFragment instance;

    public MailAccountModel accountModel;
    /**
     * Static, so the values outlive this page's views and the save task can read them without a
     * reference to the page. They start out empty or 0 and hold the most recent edit.
     */
    public static String email = "", sfrpw = "", receivedServerAddress = "";
    public static int receivedServerPort = 0;
    public static boolean ssl;
    public SwitchCompat sslSwitch;
    /**
     * Static reference so setDefaultReceivedServerPort and MailSettingsFragment can write the
     * port. It is null until the first onViewCreated.
     */
    public static EditText receivedMailPort_et;


    public static ReceivedMailSettingsFragment getInstance(MailAccountModel account_model) {
        if (instance == null)
            instance = new ReceivedMailSettingsFragment(account_model);
        return instance;
    }

    /**
     * Stores the model for initViewsDefaults; the empty constructor leaves it null, and then no
     * model values are filled in.
     */
    @SuppressLint("ValidFragment")
    public ReceivedMailSettingsFragment(MailAccountModel account_model) {
        this.accountModel = account_model;
    }

    public ReceivedMailSettingsFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.received_mail_settings_layout, null);
        return rootView;
    }

    public static int accountType = 0;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EditText receivedMailHost_et = view.findViewById(R.id.receivedMailHost);
        // An empty static or a port of 0 counts as unset and leaves the field as inflated.
        if (!receivedServerAddress.equals("")) receivedMailHost_et.setText(receivedServerAddress);

        receivedMailPort_et = view.findViewById(R.id.receivedMailPort);
        if (receivedServerPort != 0) receivedMailPort_et.setText(String.valueOf(receivedServerPort));

        sslSwitch = view.findViewById(R.id.receivedSsl);
        // The switch is set before its listener is attached, so this does not rewrite the port.
        sslSwitch.setChecked(ssl);

        EditText receivedMailUsername_et = view.findViewById(R.id.receivedMailUsername);
        if (!email.equals("")) receivedMailUsername_et.setText(email);

        EditText receivedMailPassword_et = view.findViewById(R.id.receivedMailPassword);
        if (!sfrpw.equals("")) receivedMailPassword_et.setText(sfrpw);

        // Model values are applied after the statics, so any non-null model value replaces a
        // remembered edit. The listeners are attached last, so neither fill writes back to the
        // statics.
        initViewsDefaults(receivedMailHost_et, receivedMailPort_et, sslSwitch, receivedMailUsername_et, receivedMailPassword_et);
        paramChangeListeners(receivedMailHost_et, receivedMailPort_et, sslSwitch, receivedMailUsername_et, receivedMailPassword_et);
    }
    /**
     * Uses the current ssl flag to write 993 or 143 in the IMAP branch and 995 or 110 in the POP3
     * branch; for any other type the field is left unchanged. receivedMailPort_et must be
     * non-null, and the write updates receivedServerPort through the port watcher.
     */
    public static void setDefaultReceivedServerPort() {
        if (CommonFragment.accountType == "IMAP") {
            if (ssl) receivedMailPort_et.setText("993");
            else receivedMailPort_et.setText("143");
        } else if (CommonFragment.accountType == "POP3") {
            if (ssl) receivedMailPort_et.setText("995");
            else receivedMailPort_et.setText("110");
        }
    }

    public void initViewsDefaults(EditText receivedMailHost_et, EditText receivedMailPort_et, SwitchCompat receivedMailSsl_switch, EditText receivedMailUsername_et, EditText receivedMailPassword_et) {
        // A null model means a new account, so the fields keep whatever the statics put there.
        if (accountModel == null) return;
        String host = accountModel.getGelenHost();
        if (host != null) {
            receivedMailHost_et.setText(host);
        }
        int port = accountModel.getGelenPort();
        // A zero or negative port counts as unset.
        if (port > 0) {
            receivedMailPort_et.setText(String.valueOf(port));
        }
        // A null SSL value leaves the switch as the static flag set it.
        if (accountModel.getGelenSsl() != null) {
            receivedMailSsl_switch.setChecked(accountModel.getGelenSsl());
        }
        String username = accountModel.getGelenKullaniciAdi();
        if (username != null) {
            receivedMailUsername_et.setText(username);
        }
        String password = accountModel.getGelenSifre();
        if (password != null) {
            receivedMailPassword_et.setText(password);
        }
    }

    public void paramChangeListeners(EditText receivedMailHost_et, EditText receivedMailPort_et, SwitchCompat receivedMailSsl_switch, EditText receivedMailUsername_et, EditText receivedMailPassword_et) {
        // Each watcher copies the whole text on every change, so the statics follow the typing
        // character by character.
        receivedMailHost_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence inputText, int start, int before, int count) {
                receivedServerAddress = String.valueOf(inputText);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        receivedMailPort_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // an empty or partial entry keeps the last valid port
                try {
                    // For example, typing 9, 9, 3 stores 9, then 99, then 993, and clearing the
                    // field afterwards keeps 993; text beyond the int range also fails to parse
                    // and keeps the last value.
                    receivedServerPort = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        receivedMailSsl_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling SSL records the new flag and rewrites the port with the matching
                // default even if a port was typed, so with IMAP, turning SSL off changes 993 to
                // 143.
                ssl = isChecked;
                setDefaultReceivedServerPort();
            }
        });

        receivedMailUsername_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                email = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        receivedMailPassword_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sfrpw = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
