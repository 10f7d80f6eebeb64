/*
 * Lets the user set a password for the first time. Two password fields are checked locally, and a
 * valid entry is sent in encrypted form through IDASRestInterface.getIlkDefaSifreBelirle. The REST
 * interface is built in onCreate, and the views are inflated and wired in onCreateView through
 * init. PasswordChangeCallback handles the reply and reads this fragment's public listener and
 * sneaker fields. For that reason sneaker must exist before any click can start a request.
 */
package com.miralix.android.divvydrive.Yukleme_u130stekleri;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.parametreIlkDefaSifreBelirle;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.AppCustomization;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.clsEnumsDiller;

import helpers.ProgressShowingGsonFactory;

public class SSOSfrBlrlFragment extends Fragment {
    /**
     * Called with true only after the server accepts the new password.
     */
    public interface ilkSfrBlrListener {
        void onSuccess(boolean success);
    }

    public ilkSfrBlrListener listener;
    public EditText passwordField;
    public EditText passwordRepeatField;
    /**
     * Static, so all instances share one client. Each onCreate rebuilds it, and the save click
     * uses whichever instance was built last.
     */
    public static IDASRestInterface restInterface;
    public Button saveButton;
    public Sneaker sneaker;
    public View rootView;

    /**
     * Public no-argument constructor, which the fragment framework needs for re-instantiation.
     */
    public SSOSfrBlrlFragment() {
    }

    public SSOSfrBlrlFragment(ilkSfrBlrListener listener) {
        this.listener = listener;
    }

    public void init(final View rootView) {
        passwordField = rootView.findViewById(R.id.KullaniciSifre);
        passwordRepeatField = rootView.findViewById(R.id.KullaniciSifre2);
        saveButton = rootView.findViewById(R.id.olustur_button);
        TextView infoTv = rootView.findViewById(R.id.info_tv);
        ImageView logoImg = rootView.findViewById(R.id.imageView);

        //Logo yükleme işçeliği
        Functions.setAppLogo(getActivity(), logoImg);
        infoTv.setText(AppCustomization.showPWPatternWarningText(getActivity()));


        saveButton.setText(getString(R.string.save));

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in a fixed order, each with its own message: both fields filled,
                // then both equal, then the password pattern. Only exactly empty text fails the
                // first check; a field holding only spaces counts as filled.
                if (!passwordField.getText().toString().equals("") && !passwordRepeatField.getText().toString().equals("")) {

                    if (!passwordField.getText().toString().equals(passwordRepeatField.getText().toString())) {
                        sneaker.error(getString(R.string.mismatch_password_alert));
                    } else {
                        if (Functions.getInstance(getActivity()).isPasswordValidity(passwordField.getText().toString()) && Functions.getInstance(getActivity()).isPasswordValidity(passwordRepeatField.getText().toString())) {

                            String sifre = passwordField.getText().toString();
                            // The encrypted value goes to the server, while the plain sifre goes
                            // to the callback for the login cache.
                            String kriptolu_yeni_sifre = Functions.getInstance(getActivity()).encryptToBase64(sifre);

                            //-------parametre belirlemesi-----
                            parametreIlkDefaSifreBelirle param = new parametreIlkDefaSifreBelirle();
                            param.setDil(clsEnumsDiller.TR);
                            param.setParam(new clsDivvyDriveKlasorSemaParametreleri(getActivity()));
                            param.setTicket(new clsTicket(Ticket.getWholeTicket(getContext())));
                            param.setYeniKriptoluSfr(kriptolu_yeni_sifre);

                            // The same dialog goes to ProgressShowingGsonFactory and to the callback. The
                            // callback dismisses it on a response, or passes it to
                            // retrofitOnFailure.
                            final CircularProgress pDialog = new CircularProgress(getActivity());
                            Gson gson = ProgressShowingGsonFactory.create(pDialog);
                            String jsonStr = gson.toJson(param);

                            restInterface.getIlkDefaSifreBelirle(jsonStr).enqueue(new PasswordChangeCallback(SSOSfrBlrlFragment.this, pDialog, sifre));
                        } else {
                            // Shows the same pattern text that init puts into info_tv.
                            sneaker.warning(getString(R.string.warning_title), AppCustomization.showPWPatternWarningText(getActivity()), false);
                        }

                    }
                } else {
                    sneaker.error(getString(R.string.password_is_not_empty));
                }


            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before any view exists, so the client is ready by the time the save button
        // can be clicked.
        restInterface = DASMobileServiceClient.getClient().create(IDASRestInterface.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.sso_sifre_belirle_dijitalkasa_layout, container, false);
        // Writes into MainActivity's static toolbar title, so this fragment relies on that view
        // having been set up by its host.
        MainActivity.toolbar_title.setText(getString(R.string.add_lock_password_keychain));
        // Created before init so that the save click, and later PasswordChangeCallback, have a
        // sneaker to report through.
        sneaker = new Sneaker(getActivity());
        init(rootView);
        return rootView;
    }
}
