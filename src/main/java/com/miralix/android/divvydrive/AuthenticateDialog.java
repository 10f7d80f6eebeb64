/*
 * A full-screen, non-cancelable dialog that takes a verification code and exchanges it, with the
 * user name and password given to the constructor, for a ticket through a TcktAlPrmTsk task. The
 * view, code field, Sneaker and listener live in static fields, so each new constructor or
 * onCreateView call overwrites what earlier instances set. The close button reports
 * onFinish(false). A successful task reports onFinish(true) and dismisses the dialog. Two specific
 * error messages lead to a delayed Cikis logout.
 */
package com.miralix.android.divvydrive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;

import ui.listeners.TextMatcher;

public class AuthenticateDialog extends DialogFragment {
    public static View dialogView;
    public String userName, password;
    public static EditText codeInput;
    public static Sneaker sneaker;

    /**
     * Static, so every instance, including one recreated through the no-argument constructor,
     * calls the listener of the most recently constructed dialog.
     */
    public static AuthenticateDialogListener dialogListener;
    public static boolean timerIsContinue = false;

    public interface ISMSKodGecerliMi {
        void onFinish(boolean kod_gecerli, String mesaj);
    }

    public interface AuthenticaterListener {
        void onSuccess();
        void onError(String errorMessage);
    }

    public interface AuthenticateDialogListener {
        void onFinish(boolean isCompleted);
    }
    /**
     * Used when the framework recreates the fragment; userName and password then stay null while
     * the static fields keep earlier values.
     */
    public AuthenticateDialog() {
    }

    public AuthenticateDialog(AuthenticateDialogListener ADListener, String userName, String password) {
        dialogListener = ADListener;
        this.userName = userName;
        this.password = password;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen theme; not cancelable, so back presses and outside touches do not dismiss
        // it.
        setStyle(STYLE_NORMAL, R.style.FullDialogTheme);
        setCancelable(false);
    }

    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        dialogView = inflater.inflate(R.layout.authenticate_dialog_layout, container, false); //View'ı xml'deki layoutlardan inject ettik.

        TextView subTitle = (TextView)dialogView.findViewById(R.id.subtitle);
        codeInput = (EditText) dialogView.findViewById(R.id.gsmKod);
        sneaker = new Sneaker(getActivity(), dialogView);

        dialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
                dialogListener.onFinish(false);
            }
        });

        dialogView.findViewById(R.id.onayla).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty code shows a warning and leaves the dialog open without starting the
                // task.
                if (TextMatcher.textEquals(codeInput, ""))
                    sneaker.warning(getString(R.string.warning_title), getString(R.string.incorrect_verification_code));
                else{
                    Functions.getInstance(getActivity()).HideKeyboard(view);
                    // The keyboard is hidden through the helper and again directly with the dialog
                    // view's window token before the request starts.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(dialogView.getWindowToken(), 0);
                    startTicketMethod(codeInput.getText().toString());
                }

            }
        });
        return dialogView;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {

            // Set in onStart, once the dialog's window exists, so the window fills the screen in
            // both directions.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setLayout(width, height);

        }
    }

    public void startTicketMethod(String CodeInp) {
        // The spinner is shown before the task, and every callback except onSmsGonderildi
        // dismisses it if it is still showing.
        CircularProgress circularProgress = new CircularProgress(getContext());
        circularProgress.ShowCircularProgress();
        new TcktAlPrmTsk(getActivity(), userName, password, CodeInp, new TcktAlPrmListener() {
            @Override
            public void onError(String errorMessage) {
                if (circularProgress.isShowing())
                    circularProgress.DismissCircularProgress();

                // Errors are told apart by comparing the message text with string resources. The
                // login_hata_SMSDogrulamaKoduBlokeEdildi text warns and logs out after 1200 ms.
                // The login_hata_SaatteEnFazlaOnSMSGonderilebilir text warns, shows the spinner
                // again and logs out after 2000 ms. Any other message, or null, shows an error.
                if (errorMessage != null && errorMessage.equals(getString(R.string.login_hata_SMSDogrulamaKoduBlokeEdildi))) {
                    sneaker.warning(getString(R.string.warning_title), errorMessage);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Constructing Cikis runs the full logout at once, finishing the
                            // activity and opening the login screen.
                            new Cikis(getActivity());
                        }
                    }, 1200);
                } else if (errorMessage != null && errorMessage.equals(getString(R.string.login_hata_SaatteEnFazlaOnSMSGonderilebilir))) {
                    sneaker.warning(getString(R.string.warning_title), errorMessage);
                    if (!circularProgress.isShowing())
                        circularProgress.ShowCircularProgress();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (circularProgress.isShowing())
                                circularProgress.DismissCircularProgress();

                            new Cikis(getActivity());
                        }
                    }, 2000);

                } else
                    sneaker.error(getString(R.string.error), errorMessage);
            }

            @Override
            public void onAuthenticatorKodunuUretipGonderiniz() {
                // Hides the spinner and logs only; the dialog stays open and the listener is not
                // called.
                if (circularProgress.isShowing())
                    circularProgress.DismissCircularProgress();
                Log.i("smsLog", "1");
            }

            @Override
            public void onSmsGonderildi() {

            }

            @Override
            public void onTicketAlindi() {
                if (circularProgress.isShowing())
                    circularProgress.DismissCircularProgress();

                Functions.getInstance(getActivity()).HideKeyboard(dialogView);
                // The listener hears true before the dialog is dismissed.
                dialogListener.onFinish(true);
                Log.i("smsLog", "2");
                getDialog().dismiss();
            }
        }).execute();
    }
}
