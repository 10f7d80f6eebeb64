/*
 * Shows a form of mail server settings (host, port, SSL switch, user name, password) and keeps
 * what the user types in static fields, so the values outlive any one fragment instance.
 * onViewCreated first fills the fields from those statics, then lets initViewsDefaults overwrite
 * them with any values from the MailAccountModel, and attaches the listeners only after that. From
 * then on each keystroke or switch change updates the matching static field. Toggling SSL also
 * writes a default port through setDefaultSentServerPort, which relies on the sentMailPort_et
 * field that onViewCreated sets.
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

public class SentMailSettingsFragment extends Fragment {

    /**
     * Hold the last values typed into the form. An empty string means no value, and the field is
     * then left as the layout set it. Because they are static, every instance shares them and they
     * survive after the view is destroyed.
     */
    public static String sentServerAddress = "", email = "", sfrpw = "";
    /**
     * Zero means no port has been stored yet, and onViewCreated then leaves the port field
     * untouched.
     */
    public static int sentServerPort;
    public static boolean ssl;
    public static SentMailSettingsFragment instance;
    public MailAccountModel model;
    /**
     * Static so that the static setDefaultSentServerPort can reach it. It is null until
     * onViewCreated runs, and afterwards points to the port field of the most recently created
     * view.
     */
    public static EditText sentMailPort_et;

    public SentMailSettingsFragment() {

    }

    /**
     * Builds the fragment with the given model only on the first call. Later calls return the same
     * instance, so a different model passed later has no effect.
     */
    public static SentMailSettingsFragment getInstance(MailAccountModel model) {
        if (instance == null) {
            instance = new SentMailSettingsFragment(model);
        }
        return instance;

    }


    /**
     * Picks a port from the account type and SSL state: IMAP gets 465 with SSL and 25 without,
     * POP3 gets 465 with SSL and 587 without, and any other type is left alone. The setText fires
     * the port watcher, so sentServerPort follows; for example, POP3 with SSL off stores 587.
     */
    public static void setDefaultSentServerPort() {
        if (CommonFragment.accountType == "IMAP") {
            if (ssl == true) sentMailPort_et.setText("465");
            else sentMailPort_et.setText("25");
        } else if (CommonFragment.accountType == "POP3") {
            if (ssl == true) sentMailPort_et.setText("465");
            else sentMailPort_et.setText("587");
        }
    }

    /**
     * Runs after the static values are applied, so any model value that is present overrides them.
     * A port of zero or less counts as absent. Without a model, as after the no-argument
     * constructor, nothing is overridden.
     */
    public void initViewsDefaults(EditText sentMailHost_editText, EditText sentMailPort_et, SwitchCompat sslSwitch, EditText email_editText, EditText password_editText) {
        if (model == null) {
            return;
        }
        if (model.getGidenHost() != null) {
            sentMailHost_editText.setText(model.getGidenHost());
        }
        if (model.getGidenPort() > 0) {
            sentMailPort_et.setText(String.valueOf(model.getGidenPort()));
        }
        if (model.getGidenSsl() != null) {
            sslSwitch.setChecked(model.getGidenSsl());
        }
        if (model.getGidenKullaniciAdi() != null) {
            email_editText.setText(model.getGidenKullaniciAdi());
        }
        if (model.getGidenSifre() != null) {
            password_editText.setText(model.getGidenSifre());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the fragment's onCreateOptionsMenu is never called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hides the shared top menu items before adding this screen's own menu resource.
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sent_mail_settings_layout, null);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText sentMailHost_editText = view.findViewById(R.id.sentMailHost);
        if (!sentServerAddress.equals("")) {
            sentMailHost_editText.setText(sentServerAddress);
        }
        sentMailPort_et = view.findViewById(R.id.sentMailPort);
        if (sentServerPort != 0) {
            sentMailPort_et.setText(String.valueOf(sentServerPort));
        }
        SwitchCompat sslSwitch = view.findViewById(R.id.sentSsl);
        // Restoring the switch here does not reset the port, because the switch listener is
        // attached only at the end of this method.
        sslSwitch.setChecked(ssl);
        EditText email_editText = view.findViewById(R.id.sentMailUsername);
        if (!email.equals("")) email_editText.setText(email);
        EditText password_editText = view.findViewById(R.id.sentMailPassword);
        if (!sfrpw.equals("")) password_editText.setText(sfrpw);
        // Model values win over the statics because this runs after they are applied.
        initViewsDefaults(sentMailHost_editText, sentMailPort_et, sslSwitch, email_editText, password_editText);
        // Attached last so that the setText and setChecked calls above neither write back into the
        // statics nor trigger setDefaultSentServerPort. As a result, model values reach the
        // statics only once the user edits a field.
        paramChangeListeners(sentMailHost_editText, sentMailPort_et, sslSwitch, email_editText, password_editText);
    }

    public void paramChangeListeners(EditText sentMailHost_editText, EditText sentMailPort_et, SwitchCompat sslSwitch, EditText email_editText, EditText password_editText) {
        sentMailHost_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                sentServerAddress = String.valueOf(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        sentMailPort_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // An emptied field keeps the previous port instead of storing zero.
                if (charSequence.length() != 0)
                    sentServerPort = Integer.parseInt(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        sslSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // ssl must be updated first, because setDefaultSentServerPort reads it to choose
                // between the SSL and non-SSL port.
                ssl = isChecked;
                setDefaultSentServerPort();
            }
        });

        email_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                email = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        password_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                sfrpw = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Stores the model for initViewsDefaults. The annotation silences the lint rule against
     * fragment constructors that take arguments.
     */
    @SuppressLint("ValidFragment")
    public SentMailSettingsFragment(MailAccountModel model) {
        this.model = model;
    }
}
