/*
 * Full-screen, non-cancelable dialog that collects an SMS verification code under a 120-second
 * countdown. When the countdown ends, input is disabled and a resend button appears. The code is
 * typed in, or filled from an SMS consent result passed through the static
 * verificationResultListener. Confirming or resending hands the code, or an empty string, to
 * TcktAlPrmTsk with the stored user name and password. Its callbacks end the dialog and report
 * true to the static listener, restart the timer after a new SMS, or show warnings and errors.
 * Views, timer state and listeners are static, so a later instance overwrites an earlier one's
 * references.
 */
package com.miralix.android.divvydrive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.miralix.android.divvydrive.SSS_Sayfasi.SSS_Dialog;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.listeners.TextMatcher;

public class SMSVerificationDialog extends DialogFragment {

    public ImageView backButton;
    public TextView sssLink;
    /**
     * Each onCreateView overwrites these; the timer callbacks and click handlers read them from
     * here rather than from the instance.
     */
    public static View dialogView;
    public static VerificationResultListener verificationResultListener;
    public static TextView timerText, subtitleText;
    /**
     * Remaining countdown in milliseconds. It is reset to 120000 (two minutes) for every new timer
     * and updated on each tick.
     */
    public static long timeoutMillis = 120000;
    public static CountDownTimer countDownTimer;
    public static EditText codeInput;
    /**
     * True while a countdown runs, false after it expires. setTimer uses it to restore the expired
     * state when the view is rebuilt while the old timer object still exists.
     */
    public static boolean timerIsContinue;
    public static SMSVerificationDialogListener listener;
    public static Sneaker sneaker;

    /**
     * The listener is static, so constructing another dialog replaces the one that receives
     * onFinish.
     */
    public SMSVerificationDialog(SMSVerificationDialogListener listener) {
        SMSVerificationDialog.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialogTheme);
        setCancelable(false);
        // Set to null on close, success or dismiss; a caller holding it can pass in the SMS
        // consent result only while it is non-null.
        verificationResultListener = new VerificationResultListener() {
            @Override
            public void onActivityResult(int requestCode, Intent data) {
                // Only a RESULT_OK value with non-null data is read.
                if (requestCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                        // the six-digit verification code inside the SMS
                        Pattern p = Pattern.compile("(|^)\\d{6}");
                        // The empty alternative lets the pattern match anywhere, so find() takes
                        // the first six consecutive digits. In "Code 123456 expires" group(0) is
                        // "123456"; a seven-digit run yields its first six.
                        Matcher m = p.matcher(message);
                        if (m.find()) {
                            codeInput.setText(m.group(0));
                        }
                    }
                }
            }
        };
    }

    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // When the kurum_id resource equals this fixed id, a layout with app logo, FAQ link and
        // back button is used. Otherwise a plain layout with only the shared subtitle, timer and
        // code views is inflated.
        if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            dialogView = inflater.inflate(R.layout.sms_verification_dijitalkasa_layout, container, false);
            subtitleText = (TextView) dialogView.findViewById(R.id.subtitle);
            timerText = (TextView) dialogView.findViewById(R.id.timer);
            codeInput = (EditText) dialogView.findViewById(R.id.gsmKod);

            sssLink = (TextView) dialogView.findViewById(R.id.sss);
            ImageView logo = (ImageView) dialogView.findViewById(R.id.icon);
            Functions.setAppLogo(getActivity(), logo);
            RelativeLayout container_ = (RelativeLayout) dialogView.findViewById(R.id.relative);
            backButton = (ImageView) dialogView.findViewById(R.id.back);
            sssLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SSS_Dialog sss = SSS_Dialog.getInstance();
                    sss.show(getFragmentManager(), "SSS");
                }
            });

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                     // The Cikis instance is not kept; only its construction with the host
                     // activity is used.
                     new Cikis(getActivity());
                }
            });
        } else {
            dialogView = inflater.inflate(R.layout.sms_verification_layout, container, false);
            subtitleText = (TextView) dialogView.findViewById(R.id.subtitle);
            timerText = (TextView) dialogView.findViewById(R.id.timer);
            codeInput = (EditText) dialogView.findViewById(R.id.gsmKod);
        }
        // Starts SMS User Consent with a null sender, so a message from any number can be offered.
        // The code is filled in only if a result later reaches verificationResultListener.
        SmsRetriever.getClient(getActivity()).startSmsUserConsent(null);
        sneaker = new Sneaker(getActivity(), dialogView);
        // Runs after the views are found, because both branches of setTimer touch timerText,
        // codeInput and the buttons.
        setTimer();

        subtitleText.setText(getString(R.string.sms_verification_subtitle));

        View close = dialogView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result listener is dropped here so a late SMS cannot fill a dismissed input.
                getDialog().dismiss();
                listener.onFinish(false);
                verificationResultListener = null;
            }
        });

        dialogView.findViewById(R.id.onayla).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows a warning. Any other text is sent as typed, after the
                // keyboard is hidden.
                if(TextMatcher.textEquals(codeInput,"")){
                    sneaker.warning(getString(R.string.warning_title),getString(R.string.incorrect_verification_code));
                    return;
                }
                Functions.getInstance(getActivity()).HideKeyboard(v);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(dialogView.getWindowToken(), 0);
                startTicketMethod(codeInput.getText().toString());
            }
        });



        dialogView.findViewById(R.id.tekrarGonder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nulling countDownTimer lets setTimer build a fresh two-minute timer when
                // onSmsGonderildi runs for this empty-code request. The UI returns to input mode
                // at once, before the request answers.
                timerIsContinue = true;
                countDownTimer = null;
                startTicketMethod("");
                timerText.setVisibility(View.VISIBLE);
                codeInput.setEnabled(true);
                dialogView.findViewById(R.id.tekrarGonder).setVisibility(View.GONE);
                dialogView.findViewById(R.id.onayla).setVisibility(View.VISIBLE);
            }
        });
        return dialogView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared on every dismissal, including ones not made through the close button.
        if (verificationResultListener != null) {
            verificationResultListener = null;
        }
    }

    @Override
    public void onStart() {
        // The window exists only after the dialog is created, so the full-screen layout is set
        // here.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * With no timer, starts a 120000 ms countdown ticking every 1000 ms and marks it running. With
     * an existing timer, it only reapplies the expired UI when timerIsContinue is false, leaving a
     * running timer untouched.
     */
    public void setTimer() {
        if (countDownTimer == null) {
            timeoutMillis = 120000;
            countDownTimer = new CountDownTimer(timeoutMillis, 1000) {
                public void onTick(long millisUntilFinished) {
                    timeoutMillis = millisUntilFinished;
                    try{
                    // Remaining time is shown in whole seconds through the timer_text format:
                    // 95400 ms shows as 95.
                    timerText.setText(String.format(getString(R.string.timer_text), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
                    }catch (Exception e){
                        try{
                            timerText.setText(String.format(getString(R.string.timer_text), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
                        }catch (Exception ex){
                          Log.i("süre hatası",e.toString());
                        }
                    }
                }

                // On expiry the field is cleared and disabled, and the resend button replaces the
                // confirm button.
                public void onFinish() {
                    timerIsContinue = false;
                    timerText.setVisibility(View.GONE);
                    codeInput.setEnabled(false);
                    codeInput.setText("");
                    dialogView.findViewById(R.id.tekrarGonder).setVisibility(View.VISIBLE);
                    dialogView.findViewById(R.id.onayla).setVisibility(View.GONE);
                    countDownTimer.cancel();
                }
            }.start();
            timerIsContinue = true;
        } else {
            if (!timerIsContinue) {
                timerIsContinue = false;
                timerText.setVisibility(View.GONE);
                codeInput.setEnabled(false);
                codeInput.setText("");
                dialogView.findViewById(R.id.tekrarGonder).setVisibility(View.VISIBLE);
                dialogView.findViewById(R.id.onayla).setVisibility(View.GONE);
            }
        }
    }

    public void startTicketMethod(String smsDogrulamaKeyi) {
        // The progress is dismissed in every callback except
        // onAuthenticatorKodunuUretipGonderiniz, which does nothing.
        final CircularProgress progress = new CircularProgress(getContext());
        progress.ShowCircularProgress();
        TcktAlPrmTsk task = new TcktAlPrmTsk(getActivity(), Ticket.getUsrNm(getActivity()), Ticket.getPwd(getActivity()), smsDogrulamaKeyi, new TcktAlPrmListener() {
            @Override
            public void onTicketAlindi() {
                if(progress.isShowing()){
                    progress.DismissCircularProgress();
                }
                // Success stops the countdown, hides the keyboard and reports true before
                // dismissing and clearing the result listener.
                countDownTimer.cancel();
                Functions.getInstance(getActivity()).HideKeyboard(dialogView);
                listener.onFinish(true);
                getDialog().dismiss();
                verificationResultListener = null;
            }

            @Override
            public void onSmsGonderildi() {
                if(progress.isShowing()){
                    progress.DismissCircularProgress();
                }
                setTimer();
            }

            @Override
            public void onAuthenticatorKodunuUretipGonderiniz() {

            }

            @Override
            public void onError(String Mesaj) {
                if(progress.isShowing()){
                    progress.DismissCircularProgress();
                }
                // A blocked-code message shows a warning, then constructs Cikis after 1200 ms.
                if (Mesaj != null && Mesaj.equals(getString(R.string.login_hata_SMSDogrulamaKoduBlokeEdildi))) {
                    sneaker.warning(getString(R.string.warning_title), Mesaj);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new Cikis(getActivity());
                        }
                    },1200L);
                } else if (getString(R.string.login_hata_SaatteEnFazlaOnSMSGonderilebilir).equals(Mesaj)) {
                    // For the hourly SMS limit message, the progress is shown again and, after
                    // 2000 ms, dismissed before Cikis is constructed. Any other message, null
                    // included, is shown as an error.
                    sneaker.warning(getString(R.string.warning_title), Mesaj);
                    if(!progress.isShowing()){
                        progress.ShowCircularProgress();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(progress.isShowing()){
                                progress.DismissCircularProgress();
                            }
                            new Cikis(getActivity());
                        }
                    },2000L);
                } else {
                    sneaker.error(getString(R.string.error), Mesaj);
                }
            }
        });
        task.execute();
    }

    /**
     * Shape of the callback through which the consent result is passed in; only RESULT_OK data is
     * acted on.
     */
    public interface VerificationResultListener {
        void onActivityResult(int resultCode, Intent data);
    }

    /**
     * Receives true after a successful ticket and false when the user closes the dialog.
     */
    public interface SMSVerificationDialogListener {
        void onFinish(boolean isVerificationCompleted);
    }


}
