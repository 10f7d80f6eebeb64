/*
 * Shows a spinner for the account kind and a text field for the address, and keeps both choices in
 * static fields so they outlive the fragment object. onViewCreated fills the spinner from
 * mail_array and restores the statics. It then lets initViewsDefaults overwrite them from the
 * model and attaches the listeners last. Spinner positions 1 and 2 are treated as IMAP and POP3,
 * and position 0 as none chosen. Each change goes back into the statics and into
 * ReceivedMailSettingsFragment.accountType.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.MailAyarlaru131;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.R;

public class CommonFragment extends Fragment{

    /**
     * Shared instance handed out by getInstance; once it exists, the model passed on later calls
     * is ignored.
     */
    public static CommonFragment instance = null;
    public MailAccountModel model;

    /**
     * Number of the chosen kind as given by getNumParam, or -1 before any choice; choosing
     * position 0 leaves it unchanged.
     */
    public static int accountTypeEnumVal = -1;
    /**
     * Label of the chosen kind as the listener writes it ("", "IMAP" or "POP3") and the last typed
     * address.
     */
    public static String accountType = "", email = "";

    public CommonFragment(MailAccountModel model) {
        this.model = model;
    }

    public CommonFragment() {
    }

    public static CommonFragment getInstance(MailAccountModel model) {
        if(instance == null){
            instance = new CommonFragment(model);
        }
        return instance;
    }

    /**
     * ArrayAdapter.getPosition gives -1 when label is not an entry of mail_array.
     */
    public int getSpinnerItemPos(String label){
        // Built from the same mail_array resource as the spinner, so the index found is also the
        // spinner position.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.getContext(),
                R.array.mail_array, android.R.layout.simple_spinner_item);

        int position = adapter.getPosition(label);

        return position;
    }

    public void initViewsDefaults(Spinner s, EditText e) {
        // The no-argument constructor leaves model null; then only the restored statics show.
        if (model == null) return;
        String mailAdresi = model.getMailAdresi();
        if (mailAdresi != null) {
            e.setText(mailAdresi);
        }

        int gelenHesapTipi = model.getGelenHesapTipi();
        if (gelenHesapTipi > -1) {
            // values() follows declaration order, so the number doubles as an index: 1 gives POP3,
            // whose name "POP3" is then looked up among the spinner labels.
            s.setSelection(getSpinnerItemPos(String.valueOf(AccountType.values()[gelenHesapTipi])));
        }

        // Checked after the kind, so a null address puts the spinner back on its first entry even
        // when a kind was selected.
        if (mailAdresi == null) {
            s.setSelection(0);
        }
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
        return inflater.inflate(R.layout.mail_common_settings_layout, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Spinner spinner = (Spinner)view.findViewById(R.id.spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.getContext(),
                R.array.mail_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        if (accountType.equals("Hesap Tipi")) {
            spinner.setSelection(0);
        }
        // Restores the label the listener stored; "" matches none of these checks and leaves the
        // adapter's first entry selected.
        if (accountType.equals("IMAP")) {
            spinner.setSelection(1);
            accountTypeEnumVal = AccountType.IMAP.getNumParam();
        } else if (accountType.equals("POP3")) {
            spinner.setSelection(2);
            accountTypeEnumVal = AccountType.POP3.getNumParam();
        }

        EditText emailEditText = (EditText)view.findViewById(R.id.receivedMailUsername);
        if (!email.equals("")) { emailEditText.setText(email); }

        // Model values are applied after the statics and so take precedence; listeners come last,
        // so the setText calls above do not reach the TextWatcher.
        this.initViewsDefaults(spinner, emailEditText);
        this.paramChangeListeners(spinner, emailEditText);
    }

    public void paramChangeListeners(Spinner spinner, EditText dataTransfer) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 clears only the label; the numeric fields keep the last chosen kind.
                if (position == 0) {
                    accountType = "";
                }
                else if (position == 1) {
                    accountType = "IMAP";
                    // The chained assignment stores the same number in both statics, here 0.
                    ReceivedMailSettingsFragment.accountType = accountTypeEnumVal = AccountType.IMAP.getNumParam();
                }
                else if (position == 2) {
                    accountType = "POP3";
                    ReceivedMailSettingsFragment.accountType = accountTypeEnumVal = AccountType.POP3.getNumParam();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dataTransfer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Copies the whole current text on every change, and onViewCreated reads it back
                // into the field.
                email = String.valueOf(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });
    }
}
