/*
 * Shows the user's mail accounts in a full-screen dialog and lets them open, add, edit or
 * deactivate an account. On view creation two background tasks start: one fetches the mail server
 * list and one fetches the user's accounts. The accounts task keeps an unfiltered copy, drops
 * passive accounts, picks the main account and rebuilds the list adapter. Add and edit open
 * MailHesabiEkleFragment with the shared MailHesaplariListener, which reloads the list on success.
 * Delete sends a "set passive" request and then reloads. The static fields on MainActivity and
 * MailKlasorleriFragment are written here, so other screens read the selection made in this
 * fragment.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.DivvyMail.adapter.MailHesaplariAdapter;
import com.miralix.android.divvydrive.DivvyMail.cls.clsEnumsMailHesabiAktifPasif;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKullanicisi;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailSunucuBilgileri;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailHesabiAktfilestirPasiflestir;
import com.miralix.android.divvydrive.DivvyMail.helpers.CustomItemClickListener;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import helpers.ProgressShowingGsonFactory;

public class MailHesaplariFragment extends DialogFragment {

    /**
     * Holds only the active accounts once MailHesaplariGetirTask finishes, and is the list the
     * adapter shows. Adapter positions index straight into it.
     */
    public List<clsMailKullanicisi> mailAccounts = new ArrayList<>();
    /**
     * Holds every account returned by the server, passive ones included, copied before filtering.
     * It is handed to MailHesabiEkleFragment alongside the filtered list.
     */
    public List<clsMailKullanicisi> tmpMailList = new ArrayList<>();

    public RecyclerView recyclerView;
    public MailHesaplariAdapter adapter;
    public ProgressBar progressBar;
    public FloatingActionButton addAccountButton;
    public View rootView;
    public ImageView emptyWallLogo;
    public TextView headerText;

    public Drawable appLogo;

    /**
     * Lazily created singleton, shared by every caller of getInstance.
     */
    public static MailHesaplariFragment instance;
    public MailHesaplariListener mailHesaplariListener;
    public Sneaker sneaker;
    public List<clsMailSunucuBilgileri> mailServerList = new ArrayList<>();

    public String modulePrefix = "";

    /**
     * Creates the fragment on the first call and returns that same object on every later call, as
     * long as the static field is not cleared elsewhere.
     */
    public static MailHesaplariFragment getInstance() {
        if (instance == null)
            instance = new MailHesaplariFragment();

        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen card theme. onStart also stretches the dialog window to match
        // the parent in both directions.
        setStyle(STYLE_NORMAL, R.style.FullDialogThemeKart);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mail_hesaplari_main_layout, container, false);

        // Assumes the host activity is an AppCompatActivity with a support action bar; the cast or
        // the show() call fails otherwise.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.show();

        progressBar = rootView.findViewById(R.id.waiting);
        recyclerView = rootView.findViewById(R.id.list);
        sneaker = new Sneaker(getActivity(), rootView);
        addAccountButton = rootView.findViewById(R.id.fabHesapEkle);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        ((LinearLayoutManager) layoutManager).scrollToPosition(0);

        emptyWallLogo = rootView.findViewById(R.id.logo_empty_wall);
        // The header keeps its layout text unless a module prefix exists. For example, a prefix of
        // "X" gives "X Mail".
        modulePrefix = Ticket.getModulOnEki(getActivity());

        headerText = rootView.findViewById(R.id.header_text);

        if (!modulePrefix.equals("")) {
            headerText.setText(modulePrefix + " Mail");
        }


        // Runs alongside the accounts load started at the end of this method. Each task shows and
        // dismisses its own CircularProgress.
        new MailSunucuBilgileriListesiGetir().execute();


        PackageManager manager = getActivity().getPackageManager();

        try {
            // The logo is looked up by the name in R.string.app_logo in this app's own
            // resources. If it cannot be read, appLogo stays null and the empty-list image is
            // cleared.
            Resources appRes = manager.getResourcesForApplication(getActivity().getPackageName());
            appLogo = appRes.getDrawable(
                    appRes.getIdentifier(
                            getString(R.string.app_logo),
                            "drawable",
                            getActivity().getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        emptyWallLogo.setImageDrawable(appLogo);

        // Given to the add and edit fragments, which report their outcome through onFinish. On
        // success the account list is fetched again and the adapter is rebuilt when that task
        // completes. On failure only the error message is shown.
        mailHesaplariListener = new MailHesaplariListener() {
            @Override
            public void onFinish(boolean state, String message) {
                if (state == true) {
                    sneaker.success(message);
                    new MailHesaplariGetirTask().execute();
                    adapter.refreshAdapter(mailAccounts);
                } else {
                    sneaker.error(message);
                }
            }
        };



        ImageView back = rootView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses this dialog fragment itself, not the host activity.
                getDialog().dismiss();
            }
        });


        recyclerView.setLayoutManager(layoutManager);



        addAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Shows an information alert about mail passwords first. The add-account fragment
                // opens only after the positive button, and no negative button text is passed.
                Functions.alertDialog(
                        getActivity(),
                        getString(R.string.warning_title),
                        getString(R.string.mail_password_info),
                        getString(R.string.alert_ok),
                        null,
                        new Functions.AlertDialogListener() {
                            @Override
                            public void positiveListener(Dialog dialog) {

                                dialog.dismiss();
                                MailHesabiEkleFragment fragment = new MailHesabiEkleFragment();
                                // Passes the filtered active list, the shared listener and the
                                // unfiltered copy, so the add screen can see passive accounts too.
                                fragment.setParameter(mailAccounts, mailHesaplariListener, tmpMailList);
                                fragment.show(getActivity().getSupportFragmentManager(), "");
                            }

                            @Override
                            public void negativeListener(Dialog dialog) {

                            }
                        }
                );




            }
        });

        // A one-time hint, tracked by a boolean in private shared preferences.
        SharedPreferences isSheckbarShown;
        SharedPreferences.Editor editor;

        isSheckbarShown = getActivity().getSharedPreferences("sneakerGosterildiMiPref", Context.MODE_PRIVATE);
        editor = isSheckbarShown.edit();
        Boolean isShown = isSheckbarShown.getBoolean("sneakerGosterildiMi", false);

        if (isShown == false) {
            // The flag is written before the hint is shown, so the hint never appears again even
            // if this screen is closed at once. apply() saves it asynchronously.
            editor.putBoolean("sneakerGosterildiMi", true);
            editor.apply();
            sneaker.info("Eklemiş olduğunuz mail hesaplarını aşağıdaki listeden görebilir, varsayılan mail sunucunuzu seçebilir ve '+' butonu aracılığı ile yeni bir mail hesabı ekleyebilirsiniz.");
        }

        // Initial load of the accounts. Until it finishes, adapter is still null, because init is
        // not called here.
        new MailHesaplariGetirTask().execute();

        return rootView;
    }

    /**
     * Opens the same add fragment in edit mode (the true flag) with the chosen account preloaded,
     * and uses the same listener for the result.
     */
    public void mailHesabiDuzenle(clsMailKullanicisi mailKullanicisi) {

        MailHesabiEkleFragment fragment = new MailHesabiEkleFragment();
        fragment.setParameter(mailAccounts, mailKullanicisi, true, mailHesaplariListener);
        fragment.show(getActivity().getSupportFragmentManager(), "");

    }

    /**
     * Deleting here means asking the server to mark the account passive (isActive false). After
     * the reload, the filter in MailHesaplariGetirTask hides it from the list.
     */
    public void MailHesabiSil(final String hesapID) {

        String positiveText = getString(R.string.alert_ok);
        String negativeText = getString(R.string.move_page_cancel);

        Functions.alertDialog(getActivity(),
                getString(R.string.delete_account_title),
                getString(R.string.mail_hesabi_sil_uyari),
                positiveText,
                negativeText,
                new Functions.AlertDialogListener() {
                    @Override
                    public void positiveListener(Dialog dialog) {

                        dialog.dismiss();
                        // Runs only after the user confirms. Cancel just closes the dialog without
                        // any request.
                        new MailHesabiAktfilestirPasiflestir(hesapID, false).execute();

                    }

                    @Override
                    public void negativeListener(Dialog dialog) {

                        dialog.dismiss();

                    }
                });

    }


    /**
     * Builds the adapter and item handlers over mailAccounts, the same way
     * MailHesaplariGetirTask.onPostExecute does, and then toggles the empty-state views.
     */
    public void init(List<clsMailKullanicisi> mailHesaplari){



        adapter = new MailHesaplariAdapter(mailAccounts, new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                // MailKlasorleriFragment reads its account through static fields, so they must be
                // set before show() is called. The list, the selected account and its ID all come
                // from the same position.
                MailKlasorleriFragment.mailKullanicisiList = mailAccounts;
                MailKlasorleriFragment.clsMailKullanicisi = MailKlasorleriFragment.mailKullanicisiList.get(position);
                MailKlasorleriFragment.hesapID = mailAccounts.get(position).getID();
                MailKlasorleriFragment fragment = new MailKlasorleriFragment();
                fragment.show(getActivity().getSupportFragmentManager(), "LockPassword");

            }

            @Override
            public void onItemMenuClick(View v, int position) {

                ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(),R.style.PopupMenu);
                PopupMenu popupMenu = new PopupMenu(wrapper, v);

                popupMenu.getMenu().add(getString(R.string.shared_folders_edit));
                popupMenu.getMenu().add(getString(R.string.delete_alert));
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // The chosen action is found by comparing the item title with the
                        // localized strings used when building the menu, so the two must stay
                        // identical.
                        if (item.getTitle().toString().equals(getString(R.string.shared_folders_edit))) {

                            mailHesabiDuzenle(mailAccounts.get(position));

                        } else if(item.getTitle().toString().equals(getString(R.string.delete_alert))) {

                            MailHesabiSil(mailAccounts.get(position).getID());

                        }

                        // Returning false reports that the click was not consumed; the action has
                        // already run by then.
                        return false;
                    }
                });

            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.refreshAdapter(mailAccounts);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        if (rootView != null) {
            // With no active accounts, the list container is hidden and the empty-wall layout with
            // the app logo is shown instead.
            if (mailAccounts.size() < 1) {

                rootView.findViewById(R.id.mail_hesaplari).setVisibility(View.GONE);
                rootView.findViewById(R.id.mail_hesaplari_bos).setVisibility(View.VISIBLE);

            } else {

                rootView.findViewById(R.id.mail_hesaplari).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.mail_hesaplari_bos).setVisibility(View.GONE);

            }
        }

    }

    /**
     * Fetches the user's accounts on a background thread, then on the UI thread filters them,
     * picks the main account, updates the global lists and rebuilds the adapter.
     */
    public class MailHesaplariGetirTask extends AsyncTask<String, Void, List<clsMailKullanicisi> > {

        public CircularProgress progress;


        @Override
        public void onPreExecute() {

            super.onPreExecute();

            progress = new CircularProgress(getActivity());
            // The circular progress is shown here and dismissed first thing in onPostExecute.
            progress.ShowCircularProgress();

        }

        @Override
        public List<clsMailKullanicisi> doInBackground(String... strings) {

            String strParam = "";

            // The request parameter joins ticket, user ID and language with '~'.
            strParam = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getKlncId(getActivity()) + "~" + clsEnumsDiller.TR;

            String webServiceResult = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailHesaplariGetir(), strParam);

            List<clsMailKullanicisi> mailKullanicisiList = new ArrayList<>();

            try {
                // Parses the JSON array into account objects. On malformed JSON the exception is
                // logged and the empty list created above is kept.
                mailKullanicisiList = new Gson().fromJson(webServiceResult, new TypeToken<List<clsMailKullanicisi>>(){}.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            // Gson returns null for a blank or "null" body. That case is turned into an empty
            // list, so onPostExecute never gets null.
            return mailKullanicisiList != null ? mailKullanicisiList : new ArrayList<clsMailKullanicisi>();

        }

        @Override
        public void onPostExecute(List<clsMailKullanicisi> mailKullanicisiList) {

            super.onPostExecute(mailKullanicisiList);

            progress.DismissCircularProgress();
            // Replaces the list reference instead of refilling it. Anything holding the previous
            // list object does not see the new data.
            mailAccounts = mailKullanicisiList;

            // Burada sunucudan gelen datayı pasif mail kullanıcılarını kaldırıyoruz
            tmpMailList.clear();
            tmpMailList.addAll(mailAccounts);

            // Removes passive accounts in place through the iterator, which avoids a
            // ConcurrentModificationException. The unfiltered copy was taken just before this
            // loop.
            Iterator<clsMailKullanicisi> iter = mailAccounts.iterator();
            while (iter.hasNext()) {

                clsMailKullanicisi currentMailUser = iter.next();

                if (currentMailUser.getAktifMi() == false) {
                    iter.remove();
                }

            }

            // Burada aktif hesaplar için bir ana mail hesabı ataması yapıyoruz.
            if ((mailAccounts != null) && (mailAccounts.size() > 0)) {

                // Cleared first, so no main account from an earlier load survives when none of the
                // current accounts is flagged as main.
                MainActivity.mailKullanicisi = null;

                // The loop does not stop at the first match, so the last flagged account wins. For
                // example, if accounts A and C are both main and active, C is chosen. The active
                // check always passes here, because passive accounts were already removed.
                for (clsMailKullanicisi mailUser : mailAccounts) {

                    if ( (mailUser.getAnaHesapMi() == true) && (mailUser.getAktifMi() == true)) {

                        MainActivity.mailKullanicisi = mailUser;

                    }

                }

            } else {
                MainActivity.mailKullanicisi = null;
            }

            // Keeps the main account exactly once in MainActivity's global list. Any entry with
            // the same ID is removed, and then the current object is appended at the end. For
            // example, a global list [B, A] with main account A becomes [B, A'], where A' is the
            // newly loaded object.
            if (MainActivity.mailKullanicisi != null) {
                Iterator<clsMailKullanicisi> globalIter = MainActivity.mailKullanicisiList.iterator();
                while (globalIter.hasNext()) {
                    if (TextUtils.equals(globalIter.next().getID(), MainActivity.mailKullanicisi.getID())) {
                        globalIter.remove();
                    }
                }
                MainActivity.mailKullanicisiList.add(MainActivity.mailKullanicisi);
            }

            // A new adapter is built on every load and bound to the freshly filtered mailAccounts.
            // Click positions therefore match the list the user sees.
            adapter = new MailHesaplariAdapter(mailAccounts, new CustomItemClickListener() {

                @Override
                public void onItemClick(View v, int position) {

                    MailKlasorleriFragment.mailKullanicisiList = mailAccounts;
                    MailKlasorleriFragment.clsMailKullanicisi = MailKlasorleriFragment.mailKullanicisiList.get(position);
                    MailKlasorleriFragment.hesapID = mailAccounts.get(position).getID();
                    MailKlasorleriFragment fragment = new MailKlasorleriFragment();


                    fragment.show(getActivity().getSupportFragmentManager(), "LockPassword");

                }

                @Override
                public void onItemMenuClick(View v, final int position) {

                    ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(),R.style.PopupMenu);
                    PopupMenu popupMenu = new PopupMenu(wrapper, v);

                    popupMenu.getMenu().add(getString(R.string.shared_folders_edit));
                    popupMenu.getMenu().add(getString(R.string.delete_alert));
                    popupMenu.show();
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            if (item.getTitle().toString().equals(getString(R.string.shared_folders_edit))) {

                                mailHesabiDuzenle(mailAccounts.get(position));

                            } else if(item.getTitle().toString().equals(getString(R.string.delete_alert))) {

                                MailHesabiSil(mailAccounts.get(position).getID());

                            }

                            return false;
                        }
                    });

                }
            });

            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.refreshAdapter(mailAccounts);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // The progress bar is hidden in both branches. The RecyclerView is made visible only
            // when at least one active account exists.
            if (rootView != null) {
                if (mailAccounts.size() < 1) {

                    rootView.findViewById(R.id.mail_hesaplari).setVisibility(View.GONE);
                    rootView.findViewById(R.id.mail_hesaplari_bos).setVisibility(View.VISIBLE);

                    progressBar.setVisibility(View.GONE);

                } else {

                    rootView.findViewById(R.id.mail_hesaplari).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.mail_hesaplari_bos).setVisibility(View.GONE);

                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                }
            }

        }

    }

    /**
     * Loads the mail server settings list. The parsed result is stored in mailServerList from the
     * background thread, and onPostExecute only dismisses the progress.
     */
    public class MailSunucuBilgileriListesiGetir extends AsyncTask<String, Void, List<clsMailSunucuBilgileri>> {

        public CircularProgress progress;

        @Override
        public void onPreExecute() {

            super.onPreExecute();

            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();

        }

        @Override
        public List<clsMailSunucuBilgileri> doInBackground(String... strings) {

            // The parameter is the KrmRef value and the language, joined with '~'.
            String param = Ticket.getKrmRef(getActivity()) + "~" + clsEnumsDiller.TR;

            String webServiceResult = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailSunucuBilgileriListesiGetir(), param);

            mailServerList = ConvertTypes.getInstance().parseJsonMailSunucuBilgileri(webServiceResult);

            return mailServerList;
        }

        @Override
        public void onPostExecute(List<clsMailSunucuBilgileri> result) {

            super.onPostExecute(result);

            progress.DismissCircularProgress();

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Runs after the dialog exists; getDialog() is null when the fragment is embedded
            // rather than shown as a dialog.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends one activate-or-deactivate request for a single account ID, then reloads the account
     * list if the server reports success.
     */
    public class MailHesabiAktfilestirPasiflestir extends AsyncTask<String, Void, String> {

        public String accountID;
        public Boolean isActive;
        public CircularProgress progress;
        public Gson gson;
        public paramMailHesabiAktfilestirPasiflestir param;

        /**
         * isActive true marks the account active and false marks it passive. MailHesabiSil always
         * passes false.
         */
        public MailHesabiAktfilestirPasiflestir(String accountID, Boolean isActive) {

            this.accountID = accountID;
            this.isActive = isActive;

        }

        /**
         * The request object is built here on the UI thread, because it needs getActivity() for
         * the ticket. It is only serialized later in doInBackground.
         */
        @Override
        public void onPreExecute() {

            super.onPreExecute();

            progress = new CircularProgress(getActivity());
            // The Gson instance comes from ProgressShowingGsonFactory and is linked to this task's
            // CircularProgress, which is dismissed in onPostExecute.
            gson = ProgressShowingGsonFactory.create(progress);

            param = new paramMailHesabiAktfilestirPasiflestir();
            param.setDil(clsEnumsDiller.TR);
            param.setID(accountID);
            if (isActive)
                param.setMailHesabiAktifPasif(clsEnumsMailHesabiAktifPasif.Aktif);
            else
                param.setMailHesabiAktifPasif(clsEnumsMailHesabiAktifPasif.Pasif);

            param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));

        }

        @Override
        public String doInBackground(String... strings) {

            String strParam = "";

            strParam = gson.toJson(param);

            // The serialized JSON is passed to the URL builder and the request body is empty, so
            // all parameters travel through the service URL.
            String webServiceResult = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailHesabiAktfilestirPasiflestir(strParam), "");

            return webServiceResult;

        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);

            progress.DismissCircularProgress();

            // Stays false when the response is not a JSON object or has no boolean "Sonuc" field,
            // so those cases show the error message.
            boolean resultDurum = false;

            try {

                JSONObject json = new JSONObject(result);

                resultDurum = json.getBoolean("Sonuc");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (resultDurum) {

                // Starts a fresh reload; the list and adapter are rebuilt when that task finishes.
                // The global list is pointed at the list object current at this moment.
                new MailHesaplariGetirTask().execute();
                adapter.refreshAdapter(mailAccounts);

                MainActivity.mailKullanicisiList = mailAccounts;

                // A success message is shown only for activation. A deactivation (delete) succeeds
                // quietly apart from the reloaded list.
                if (isActive)
                    sneaker.success(getString(R.string.mail_account_created));

            } else {

                sneaker.error(getString(R.string.mail_account_not_updated));

            }

        }

    }

    /**
     * Callback the add and edit fragments use to report back. state tells success or failure, and
     * message is shown as a success or error notice.
     */
    public interface MailHesaplariListener {

        public void onFinish(boolean state, String message);

    }

}
