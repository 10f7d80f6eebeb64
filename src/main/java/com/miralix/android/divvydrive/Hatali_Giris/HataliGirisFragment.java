/*
 * Shows the list of failed sign-in records fetched from a web service. Once the view exists,
 * HataliGirisListesiGetir shows a spinner, posts the user's ticket to the failed-login list URL,
 * parses the JSON reply into clsHataliGiris objects and sets a new HataliGirisAdapter on the
 * ListView. A pull-to-refresh disables the list and redraws it from the last fetched data. Two
 * seconds later it runs the same task, whose overridden onPostExecute stops the refresh spinner
 * and re-enables the list. hataliGirisList is the state shared by the refresh handler and the
 * task, and each fetch replaces it.
 */
package com.miralix.android.divvydrive.Hatali_Giris;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.HesapAyarlari_Fragment;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import adapters.HataliGirisAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class HataliGirisFragment extends Fragment {

    public static final int defaultIndex = 0;
    /**
     * Each completed fetch assigns a new list object here rather than filling the old one, so an
     * adapter built earlier keeps showing the older data until a new adapter is set.
     */
    public List<clsHataliGiris> hataliGirisList = new ArrayList<clsHataliGiris>();
    public ListView listView;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
        MainActivity.clearToolbar();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        CommonFeaturesController.HideTopMenuItems(menu);
        menuInflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hatali_giris_layout, container, false);
        listView = (ListView) view.findViewById(R.id.list);
        RelativeLayout relativeLayout = view.findViewById(R.id.account_information_row);
        MainActivity.toolbar_title.setText(getString(R.string.incorrect_entry_all));
        MainActivity.fab.setVisibility(View.GONE);
        final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        // Sets the colour of the pull-to-refresh spinner only; the refresh itself is wired below.
        refreshLayout.setColorSchemeColors(android.graphics.Color.parseColor("#C74E4E"));
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    HesapAyarlari_Fragment hesapAyarlari_fragment = new HesapAyarlari_Fragment();
                    fragmentTransaction.replace(R.id.content_frame, hesapAyarlari_fragment);
                    fragmentTransaction.commit();
                    return true;
                } else {
                    return false;
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listView.setEnabled(false); //Refresh anında kullanıcı list view'a dokunamasın.
                // Clearing the adapter and then setting a fresh one over the current list redraws
                // the rows from the last fetch while the new request is pending.
                listView.setAdapter(null);
                listView.setAdapter(new HataliGirisAdapter(hataliGirisList, getActivity()));
                // The handler is created on the main thread, so the reload starts there 2000 ms
                // after the pull, and the task's background work then runs off it.
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                new HataliGirisListesiGetir() {
                                    @Override
                                    public void onPostExecute(String s) {
                                        // Calling super first replaces the list and adapter before
                                        // the spinner stops and touches are allowed again.
                                        super.onPostExecute(s);
                                        // Runs once the fetch returns, so the spinner is cleared
                                        // and the list re-enabled.
                                        refreshLayout.setRefreshing(false);
                                        listView.setEnabled(true);
                                    }
                                }.execute();
                            }

                        }, 2000);


            }
        });

        view.setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View v, int i, KeyEvent keyEvent) {
                // Consumes both the down and up events of the back key, so the press does not
                // travel further from this view.
                if(i == KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen's name to the shared AppConnectController on every resume, not only
        // on first creation.
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "HataliGirisFragment");
        MainActivity.fab.hide();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The first load is started here rather than in onCreate because onPostExecute writes to
        // listView, which exists only after onCreateView.
        new HataliGirisListesiGetir().execute();
    }

    /**
     * The result string is the raw service response, and parsing happens on the main thread in
     * onPostExecute.
     */
    public class HataliGirisListesiGetir extends AsyncTask<String, Void, String> {

        public CircularProgress progress;

        @Override
        public void onPreExecute() {
            // The spinner is created with the fragment's context at start, so the fragment must
            // still be attached when the task is executed.
            progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... strings) {
            // The request body is the full ticket, then '~', then the clsEnumsDiller.TR value,
            // built fresh on each run.
            String ticket = Ticket.getWholeTicket(getActivity())
                    + "~"
                    + clsEnumsDiller.TR;
            WebRequest webRequest = WebRequest.getInstance();
            String urlReference = ServiceUrls.getInstance().getHataliGirisListesiGetir();
            String hataliGirisListesi = webRequest.makeWebServiceCall(urlReference, ticket);
            return hataliGirisListesi;
        }

        @Override
        public void onPostExecute(String s) {
            // The parsed list replaces the shared field before the adapter is built, so later
            // refreshes show this data while they load.
            hataliGirisList = ConvertTypes.getInstance().ParseJsonHataliGiris(s);
            progress.DismissCircularProgress();
            BaseAdapter noti = new HataliGirisAdapter(hataliGirisList, getActivity());
            listView.setAdapter(noti);
            // Notifies the adapter right after setting it, so the ListView draws the new rows.
            noti.notifyDataSetChanged();
        }
    }






}
