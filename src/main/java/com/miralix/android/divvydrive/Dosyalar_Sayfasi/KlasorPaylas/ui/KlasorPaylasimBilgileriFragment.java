/*
 * Shows, in a full-screen dialog, the sharing records of one folder, and lets the user edit,
 * inspect or remove each one. Creating the view starts a background task that sends the session
 * ticket and folder id to a web service. The task parses the JSON reply into
 * clsKlasorKurumIciPaylasim records and hands them to the RecyclerView adapter on the main thread.
 * A popup menu on each row opens the edit or detail dialog for that record, or starts a removal
 * task; a successful removal triggers a fresh fetch. The paylasimList field is shared by the fetch
 * task, the adapter and the popup handlers, and the caller learns of completion through the
 * listener's onFinish.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.adapter.KlasorPaylasimBilgileriAdapter;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKlasorKurumIciPaylasim;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Model.clsBoolSonuc;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The folder and listener come only from the constructor. The tasks and the back button read them
 * later, so neither may be null.
 */
public class KlasorPaylasimBilgileriFragment extends DialogFragment {
    public File_Folder folder;
    public View rootView;
    public RecyclerView recyclerView;
    public KlasorPaylasimBilgileriAdapter adapter;
    /**
     * Starts empty so the adapter has a list before the first fetch returns. onPostExecute
     * replaces this reference, and the popup handlers index into whichever list it points to at
     * click time.
     */
    public List<clsKlasorKurumIciPaylasim> paylasimList = new ArrayList<>();
    public Sneaker sneaker;
    public KlasorPaylasimBilgileriListener listener;

    public KlasorPaylasimBilgileriFragment(File_Folder paramKlasor, KlasorPaylasimBilgileriListener listener) {
        this.folder = paramKlasor;
        this.listener = listener;
    }

    /**
     * Called with true when the back button closes the dialog and after each successful removal.
     * No call in this class passes false.
     */
    public interface KlasorPaylasimBilgileriListener {
        void onFinish(boolean success);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run in onCreate, before the dialog is built, for the no-title style and the theme
        // to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The view is inflated without attaching it to the container; DialogFragment places the
        // returned view in its dialog.
        rootView = inflater.inflate(R.layout.klasor_paylasim_bilgileri_layout, container, false);
        this.sneaker = new Sneaker(getActivity(), rootView);

        // init must run before the fetch starts, because onPostExecute calls into the adapter that
        // init creates.
        init(rootView);

        // This runs each time the view is recreated, so the list is reloaded from the server every
        // time rather than restored.
        new KlasorKurumIciPaylasimListeGetirTask().execute();

        return rootView;
    }

    public void init(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter receives the same list object as paylasimList. Row callbacks report the
        // adapter position, which is then used as an index into paylasimList.
        adapter = new KlasorPaylasimBilgileriAdapter(getActivity(), paylasimList, new KlasorPaylasimBilgileriAdapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, clsKlasorKurumIciPaylasim item, int position) {

            }

            @Override
            public void onDetailClick(View v, clsKlasorKurumIciPaylasim item, int position) {
                // Wrapping the activity in the PopupMenu style themes only this menu, not the
                // activity.
                Context wrapper = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);

                PopupMenu popup = new PopupMenu(wrapper, v);
                // Items are added by title alone, with no ids, so the click handler tells them
                // apart by comparing titles against the same strings.
                popup.getMenu().add(getString(R.string.shared_folders_edit));
                popup.getMenu().add(getString(R.string.shared_folders_show_information));
                popup.getMenu().add(getString(R.string.shared_folders_remove));

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Titles are checked in order, so if two of these strings resolve to the
                        // same text, only the first matching branch runs.
                        if (menuItem.getTitle().equals(getString(R.string.shared_folders_edit))) {
                            KlasorPaylasFragment fragment = new KlasorPaylasFragment();
                            fragment.setParameter(paylasimList.get(position), new KlasorPaylasFragment.KlasorPaylasListener() {
                                @Override
                                public void onFinish(boolean success) {
                                    // After a successful edit the list is fetched again so the row
                                    // shows the saved values; a false result leaves the list
                                    // unchanged.
                                    if(success) {
                                        sneaker.success(getString(R.string.success));
                                        new KlasorKurumIciPaylasimListeGetirTask().execute();
                                    }
                                }
                            });
                            fragment.show(getFragmentManager(),"PaylasimDuzenle");
                        } else if (menuItem.getTitle().equals(getString(R.string.shared_folders_show_information))) {
                            KlasorPaylasimDetayFragment fragment = new KlasorPaylasimDetayFragment(paylasimList.get(position));
                            fragment.show(getFragmentManager(),"PaylasimDetay");
                        }else if (menuItem.getTitle().equals(getString(R.string.shared_folders_remove))) {
                            // Only the share ID is sent. The list is refreshed only after the
                            // server confirms the removal.
                            new KlasoruKurumIciPaylasSilTask(paylasimList.get(position).getID()).execute();
                        }
                        // Returning true marks every click as handled, including a title that
                        // matches no branch.
                        return true;
                    }
                });

                popup.show();
            }
        });

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog and reports true whether or not anything was changed.
                getDialog().dismiss();
                listener.onFinish(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume and passes this screen's name to AppConnectController.
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "KlasorPaylasimBilgileri");
    }

    /**
     * Fetches the shares of the current folder. The progress spinner is shown and dismissed on the
     * main thread, while doInBackground runs the request off it.
     */
    public class KlasorKurumIciPaylasimListeGetirTask extends AsyncTask<List<clsKlasorKurumIciPaylasim>, Void, List<clsKlasorKurumIciPaylasim>> {
        public CircularProgress progress;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        public List<clsKlasorKurumIciPaylasim> doInBackground(List<clsKlasorKurumIciPaylasim>... params) {
            // The request parameters travel as one tilde-separated string: the ticket, then the
            // folder id.
            String parameter = Ticket.getWholeTicket(getActivity()) + "~" + folder.getId();
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorKurumIciPaylasimListeGetir(), parameter);
            List<clsKlasorKurumIciPaylasim> paylasimList = new ArrayList<>();

            try {
                Gson gson = new Gson();
                TypeToken<?> token = TypeToken.getParameterized(List.class, clsKlasorKurumIciPaylasim.class);
                // Gson returns null for a null or empty reply instead of throwing, which
                // onPostExecute treats as "keep the current list". Malformed JSON throws instead
                // and is turned into an empty list, which clears the rows.
                paylasimList = gson.fromJson(result, token.getType());
            } catch (Exception ex) {
                paylasimList = new ArrayList<>();
                Log.i("KlasorPaylasimBilgileri","KlasorKurumIciPaylasimListeGetir Exception: " + ex.toString());
            }

            return paylasimList;
        }

        @Override
        public void onPostExecute(List<clsKlasorKurumIciPaylasim> list) {
            super.onPostExecute(list);

            // A null list leaves both paylasimList and the adapter on their previous contents.
            // Otherwise both point at the new list, so popup positions match the rows shown.
            if (list != null) {
                paylasimList = list;
                adapter.dataChanged(list);
            }
            // The spinner is dismissed on both paths, so it never stays up after a fetch.
            progress.DismissCircularProgress();
        }
    }

    /**
     * Removes one share by its ID; on success it reloads the list and notifies the listener.
     */
    public class KlasoruKurumIciPaylasSilTask extends AsyncTask<clsBoolSonuc, Void, clsBoolSonuc> {
        public String paylasimId;
        public CircularProgress progress;

        public KlasoruKurumIciPaylasSilTask(String paylasimId){
            this.paylasimId = paylasimId;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        public clsBoolSonuc doInBackground(clsBoolSonuc... params) {
            // The parameter has four tilde-separated parts: the ticket, the value of
            // Ticket.getKlncId, the share id, and the device language in upper case (for example,
            // en becomes EN).
            String parameter = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getKlncId(getActivity()) + "~" + paylasimId + "~" + Locale.getDefault().getLanguage().toUpperCase();
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasoruKurumIciPaylasSil(), parameter);
            clsBoolSonuc responseObj = new clsBoolSonuc();

            try {
                // A null or empty reply yields null here, which onPostExecute reports as failure.
                // A parse error instead yields an object with sonuc set to false.
                responseObj = new Gson().fromJson(result, new TypeToken<clsBoolSonuc>() {}.getType());
            } catch (Exception ex) {
                responseObj = new clsBoolSonuc();
                responseObj.setSonuc(false);
                Log.i("KlasorPaylasimBigileri","KlasoruKurumIciPaylasSil Exception: " + ex.toString());
            }

            return responseObj;
        }

        @Override
        public void onPostExecute(clsBoolSonuc boolSonuc) {
            super.onPostExecute(boolSonuc);

            // This spinner is dismissed before the follow-up fetch creates its own
            // CircularProgress.
            progress.DismissCircularProgress();
            if(boolSonuc != null && boolSonuc.isSonuc()) {
                sneaker.success(getString(R.string.success));
                new KlasorKurumIciPaylasimListeGetirTask().execute();
                // The listener hears true right after the refetch starts, before the new list
                // arrives, and the dialog stays open.
                listener.onFinish(true);
            }else{
                sneaker.error(getString(R.string.not_success));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog is null when the fragment is not shown as a dialog. Otherwise the window is
        // stretched to MATCH_PARENT in both directions once it exists in onStart.
        if (getDialog() != null)
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
