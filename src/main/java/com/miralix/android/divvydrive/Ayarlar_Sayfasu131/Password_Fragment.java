/*
 * A page where the user changes their password. Tapping the apply button closes the keyboard and
 * calls ChangePassword, which checks the three fields against the cached Ticket password, against
 * each other and against the password rule. When every check passes, it starts ChangePasswordTask.
 * The task sends the request on a background thread. When the reply is exactly "true", it caches
 * the new password and then, if the page is still attached, shows a success message and clears the
 * fields. The task reads the fields and sneaker that onCreateView sets, so it only works once the
 * view exists.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.KeyStore.KeyStoreHelper;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NetworkStateReceiver;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.Animations;
import com.miralix.android.divvydrive.Utils.AppCustomization;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;

public class Password_Fragment extends Fragment {

    /**
     * Assigned in onCreateView, so ClearEditTexts and ChangePassword need the view to have been
     * created first.
     */
    public EditText oldPasswordField;
    public EditText newPasswordField, repeatPasswordField;
    public TextView infoTextView;
    /**
     * Created in onCreateView. The task's onPostExecute uses it for its success and failure
     * messages.
     */
    public Sneaker sneaker;

    /**
     * Each new instance sets SettingsFragment.prev_root back to false.
     */
    public Password_Fragment() {
        SettingsFragment.prev_root = false;
    }

    public void ClearEditTexts() {
        oldPasswordField.setText("");
        newPasswordField.setText("");
        repeatPasswordField.setText("");
    }

    /**
     * Works through NetworkStateReceiver.activity, not getActivity(). When no view has focus, it
     * does nothing.
     */
    public void CloseSoftKeyboard() {
        View view = NetworkStateReceiver.activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) NetworkStateReceiver.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The checks run in a fixed order, and the first one that fails shows its message and stops.
     * The request is sent only when all four pass.
     */
    public void ChangePassword(final View rootView) {

        final Sneaker _sneaker = new Sneaker(getActivity());

        final String ticket_email = Ticket.getKlncAd(getActivity());
        final String ticket_oldPassword = Ticket.getPwd(getActivity());
        // The whole ticket string is what the task sends as its first field.
        final String ticket_windows_user_id = Ticket.getWholeTicket(getActivity());

        final String form_old_password = String.valueOf(oldPasswordField.getText());
        String form_new_password = String.valueOf(newPasswordField.getText());
        String form_new_repeat_password = String.valueOf(repeatPasswordField.getText());

        // Example: old "abc", new "", repeat "x" stops here with the empty-fields message, before
        // the passwords are compared.
        if (form_old_password.length() == 0 || form_new_password.length() == 0 || form_new_repeat_password.length() == 0) {
            Functions.getInstance(getActivity()).ShowAlertDialog(_sneaker, getString(R.string.empty_fields_error));
        } else if (!form_old_password.equals(ticket_oldPassword)) {
            Functions.getInstance(getActivity()).ShowAlertDialog(_sneaker, getString(R.string.wrong_password_alert));
        } else if (!form_new_password.equals(form_new_repeat_password)) {
            Functions.getInstance(getActivity()).ShowAlertDialog(_sneaker, getString(R.string.mismatch_password_alert));
        } else if (!Functions.getInstance(getActivity()).isPasswordValidity(form_new_password) || !Functions.getInstance(getActivity()).isPasswordValidity(form_new_repeat_password)) {
            Functions.getInstance(getActivity()).ShowAlertDialog(_sneaker, getString(R.string.password_page_message_sneaker));
        } else {
            try {
                // The task ignores the empty params array. Any exception while building or
                // starting the task is only logged with an empty tag, and the user sees nothing.
                // For example, the appContext initializer fails when getActivity() is null.
                new ChangePasswordTask(ServiceUrls.getInstance().getSifreDegistir_url(), form_old_password, form_new_password, ticket_email, ticket_windows_user_id).execute(new String[0]);
            } catch (Exception ex) {
                Log.i("", ex.toString());
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu would not be called for this page.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {

        // Hides the shared top items first, then adds the default action-bar menu.
        CommonFeaturesController.HideTopMenuItems(menu);

        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_* attributes in the XML are not applied.
        final View rootView = inflater.inflate(R.layout.change_password_layout, null);


        MainActivity.toolbar_title.setText(getString(R.string.profile_change_password));
        sneaker = new Sneaker(getActivity());

        final View scrollView = rootView.findViewById(R.id.scrollView);
        // Any touch on the scroll area hides the keyboard. Returning false leaves the event to the
        // scroll view, so scrolling still works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Functions.getInstance(getActivity()).HideKeyboard();
                return false;
            }
        });

        oldPasswordField = (EditText) rootView.findViewById(R.id.available_password_id);
        newPasswordField = (EditText) rootView.findViewById(R.id.new_password_id);
        repeatPasswordField = (EditText) rootView.findViewById(R.id.new_repeat_password_id);
        infoTextView = (TextView) rootView.findViewById(R.id.info_tv);
        Button editButton = (Button) rootView.findViewById(R.id.apply_changes_id);
        RelativeLayout cancelButton = (RelativeLayout) rootView.findViewById(R.id.cancel_changes_id);

        infoTextView.setText(AppCustomization.showPWPatternWarningText(getActivity()));
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseSoftKeyboard();
                ChangePassword(rootView);
            }
        });

        // Cancel only empties the fields and hides the keyboard. The page stays open.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClearEditTexts();
                CloseSoftKeyboard();
            }
        });

        rootView.startAnimation(Animations.getInstance(getActivity()).getPrevPage());


        // While the root view has key focus, the back key is consumed, both down and up, so back
        // does not leave this page from here. Every other key goes on as usual.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }


    @Override
    public void onViewCreated(View vw, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(vw, savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports this page's start under the name "Password_Fragment". onPause reports its stop
        // under the same name.
        AppConnectController.getInstance().viewStarted(getActivity(), "Password_Fragment");

        // Hides the shared floating button while this page is shown.
        MainActivity.fab.hide();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConnectController.getInstance().viewStopped(getActivity(), "Password_Fragment");
    }

    /**
     * An inner class, so it can reach the fragment's fields, isAdded() and getString(). As a raw
     * AsyncTask, its params and result are plain Objects.
     */
    public class ChangePasswordTask extends AsyncTask {

        public String response = "", url = "", oldPassword = "", newPassword = "", username = "", ticket = "";
        // Outlives the page, so the new password is cached even when the user has left it.
        public Context appContext = getActivity().getApplicationContext();

        public ChangePasswordTask(String url, String oldPassword, String newPassword, String username, String ticket) {
            this.url = url;
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
            this.username = username;
            this.ticket = ticket;
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Fields are joined with "~" in a fixed order. For ticket T, user u, old o and new n
            // the body is "T~u~o~n~" followed by the schema parameters. getSchema_param() returns
            // a JSONObject, so its string form is appended.
            String param_data = ticket + "~" + username + "~" + oldPassword + "~" + newPassword + "~" + CommonFeaturesController.getSchema_param();
            // Runs off the UI thread. The reply is kept in response as well as returned, and
            // onPostExecute reads the field.
            response = WebRequest.getInstance().makeWebServiceCall(url, param_data);
            return response;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((String) result);
            // Only the exact text "true" counts as success. "false", an error message or an empty
            // reply all go to the else branch.
            if (response.equals("true")) {

                // Mode 0 is private. The new password is stored encrypted under SFRPW, keyed by
                // the application name, and in Ticket's copy, so the cached login matches the new
                // password.
                SharedPreferences user_cache = appContext.getSharedPreferences("user_login_cache", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = user_cache.edit();
                editor.putString("SFRPW", KeyStoreHelper.enc(appContext.getString(R.string.application_name), newPassword));
                // commit() writes to disk before returning, so the stored password is updated
                // before Ticket's copy.
                editor.commit();
                Ticket.password = newPassword;
                // A page the user has left shows no message and has no fields to reset.
                if (!isAdded()) {
                    return;
                }

                // sneaker and the three fields belong to the view built in onCreateView.
                sneaker.success(getString(R.string.change_password_success));
                oldPasswordField.setText("");
                newPasswordField.setText("");
                repeatPasswordField.setText("");
            } else if (isAdded()) {
                Functions.getInstance(getActivity()).ShowAlertDialog(sneaker, getString(R.string.password_page_message_sneaker));
            }

        }
    }
}
