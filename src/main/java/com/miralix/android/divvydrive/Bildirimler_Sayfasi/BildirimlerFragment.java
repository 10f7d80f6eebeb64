/*
 * Shows the user's incoming notifications in a full-screen dialog, loading them page by page from
 * a web service and letting the user mark one or all of them as read. LoadNotificationsTask
 * fetches a page in the background and either replaces or extends the shared bildirimler_list,
 * which the adapter renders. A scroll listener requests the next page when the list end is
 * reached, and swipe-to-refresh reloads page 1 after a two-second delay. The flags isRefreshing,
 * isLoaded and isLoadingMore make the back button, clear-all and paging wait while a load is
 * pending. Tapping a row of a supported type opens the sharing screen through MainActivity;
 * deleting a row runs BildirimOkundu, which removes it locally once the server returns a non-empty
 * reply.
 */
package com.miralix.android.divvydrive.Bildirimler_Sayfasi;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.OnSwipeTouchListener;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;

import paging.PageOffsetCalculator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BildirimlerFragment extends DialogFragment {
    /**
     * Set by swipe-to-refresh and cleared after the reload starts; while true the back button and
     * clear-all do nothing, and LoadNotificationsTask copies it to decide whether to replace the
     * list instead of appending.
     */
    public Boolean isRefreshing = false;
    public View rootView;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView clearAllText;
    /**
     * Shared by the load task, the adapter, the row listener and BildirimOkundu; null until the
     * first load returns.
     */
    public ArrayList<Notification> bildirimler_list;
    public BildirimlerListesiAdapter adapter;
    public IDASRestInterface restInterface;
    public Sneaker sneaker;
    /**
     * Recomputed on every scroll state change and used only to detect that the last row is
     * visible.
     */
    public int totalItemCount, visibleChildCount, firstVisiblePosition;
    public BildirimlerListener bildirimlerListener;
    public BildirimlerListesiAdapter.BildirimListesiListener adapterListener;

    /**
     * One-based page to request; the scroll listener increments it and a refresh resets it to 1.
     */
    public int pageNumber = 1;
    public final static int DEFAULT_INDEX = 0;
    public boolean isLoaded = false;
    /**
     * Starts true so the scroll listener cannot request page 2 before the first load has finished;
     * onPostExecute clears it.
     */
    public boolean isLoadingMore = true;
    /**
     * List size after the last completed load, compared with MainActivity.bildirim_total to stop
     * paging once every notification is present.
     */
    public int lastLoadedCount = -1;

    /**
     * Marks every notification as read through the Retrofit interface, sending a Gson-serialized
     * parameter with the Turkish language value and the user's ticket. On success it hides the
     * toolbar badge and swaps in an empty list with a fresh adapter; otherwise it shows an error
     * message. The progress spinner is dismissed in both callbacks.
     */
    public void TumBildirimOkundu() {
        final CircularProgress progress = new CircularProgress(getActivity());
        progress.ShowCircularProgress();

        paramTumBildirimOkundu param = new paramTumBildirimOkundu();
        param.setDil(clsEnumsDiller.TR);
        param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));

        String jsonString = new Gson().toJson(param);
        Call<clsSonucBool> call = restInterface.getTumBildirimOkundu(jsonString);
        call.enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                if (progress != null && progress.isShowing()) {
                    progress.DismissCircularProgress();
                }

                // A null body covers HTTP error responses; a body whose result is false is treated
                // the same way and reported as an error.
                if (response.body() != null && response.body().getSonuc()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.toolbar_notification_count.setVisibility(View.GONE);
                            MainActivity.toolbar_notification_count.setText("");
                            // The fragment's list and the new adapter share this empty list, so
                            // later row callbacks index into it.
                            bildirimler_list = new ArrayList<>();
                            adapter = new BildirimlerListesiAdapter(getActivity(), bildirimler_list, adapterListener);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    sneaker.error(getActivity().getString(R.string.error));
                }
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                progress.DismissCircularProgress();
            }

        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, themed as a bottom sheet; onStart later stretches the window to full
        // screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);
    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.bildirimler_layout, container, false);

        sneaker = new Sneaker(getActivity(), rootView);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // A one-column grid lays rows out as a vertical list; the same manager is reused by both
        // scroll listeners.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        clearAllText = (TextView) rootView.findViewById(R.id.clear_all);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        // This client is used only by TumBildirimOkundu; page loads and single deletes go through
        // WebRequest instead.
        restInterface = DASMobileServiceClient.getClient().create(IDASRestInterface.class);

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));

        ImageView backButton = rootView.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back is ignored while a refresh is pending or a page is still loading.
                if (!isRefreshing && isLoaded) {
                    getDialog().dismiss();
                }
            }
        });
        clearAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear-all does nothing when no notifications are loaded or a refresh is pending.
                if (bildirimler_list != null && bildirimler_list.size() > 0) {
                    if (!isRefreshing) {
                        TumBildirimOkundu();
                    }
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.setEnabled(false);
                isRefreshing = true;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNumber = 1;
                        new LoadNotificationsTask(pageNumber).execute();

                        swipeRefreshLayout.setRefreshing(false);
                        recyclerView.setEnabled(true);
                        isRefreshing = false;
                    }
                }, 2000);
            }
        });

        final GridLayoutManager finalMLayoutManager = mLayoutManager;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                visibleChildCount = recyclerView.getChildCount();
                totalItemCount = finalMLayoutManager.getItemCount();
                firstVisiblePosition = finalMLayoutManager.findFirstVisibleItemPosition();

                if (!isLoadingMore) {
                    // Fires only on exact equality: with 15 items, 6 visible children and the
                    // first visible at position 9, 15 - 6 = 9 and page 2 is requested.
                    if (totalItemCount - visibleChildCount == firstVisiblePosition) {
                        // Set before the task starts to block repeated requests until
                        // onPostExecute clears it. When lastLoadedCount has reached bildirim_total
                        // no task runs, so the flag stays true and paging stops for this dialog.
                        isLoadingMore = true;
                        pageNumber += 1;

                        if (lastLoadedCount < MainActivity.bildirim_total) {
                            new LoadNotificationsTask(pageNumber).execute();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Hides MainActivity's floating button when a downward scroll reaches the last row, and
        // shows it on any scroll with dy of zero or less.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    int visibleItemCount = finalMLayoutManager.getChildCount();
                    int totalItemCount = finalMLayoutManager.getItemCount();
                    int pastVisibleItems = finalMLayoutManager.findFirstVisibleItemPosition();
                    if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                        MainActivity.fab.hide();
                    }
                } else {
                    MainActivity.fab.show();
                }
            }
        });

        // A left swipe dismisses the dialog without checking the loading flags.
        rootView.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeLeft() {
                getDialog().dismiss();
            }
        });

        // Must be assigned before any adapter is built, since every adapter created in this class
        // receives this listener.
        adapterListener = new BildirimlerListesiAdapter.BildirimListesiListener() {
            @Override
            public void onClick(int position) {
                Notification data = bildirimler_list.get(position);

                boolean flag = false;

                // Only these four notification types navigate; each also needs its own id field to
                // be non-null, and each sets a different title for the sharing screen.
                if (data.getBildirimTuru() == clsEnumsBildirimTurleri.YuklemeIstedindenDosyaYuklendi.getValue()
                        || data.getBildirimTuru() == clsEnumsBildirimTurleri.DosyaIndirmeLinkiKullanimBildir.getValue()
                        || data.getBildirimTuru() == clsEnumsBildirimTurleri.KlasorIndirmeLinkiKullanimBildir.getValue() ||
                        data.getBildirimTuru() == clsEnumsBildirimTurleri.KurumIciDosyaPaylas.getValue()) {


                    if (data.getBildirimTuru() == clsEnumsBildirimTurleri.KlasorIndirmeLinkiKullanimBildir.getValue() && data.getKlasorID() != null) {
                        MainActivity.paylasimTitle = getString(R.string.menu_links_klasor);
                        flag = true;
                    } else if (data.getBildirimTuru() == clsEnumsBildirimTurleri.DosyaIndirmeLinkiKullanimBildir.getValue() && data.getDosyaMetaDataID() != null) {
                        MainActivity.paylasimTitle = getString(R.string.own_file_share);
                        flag = true;
                    } else if (data.getBildirimTuru() == clsEnumsBildirimTurleri.YuklemeIstedindenDosyaYuklendi.getValue() && data.getYuklemeIstegiRef() != null) {


                        MainActivity.paylasimTitle = getString(R.string.upload_requests);
                        flag = true;
                    } else if (data.getBildirimTuru() == clsEnumsBildirimTurleri.KurumIciDosyaPaylas.getValue() && data.getDosyaMetaDataID() != null) {
                        MainActivity.paylasimTitle = getString(R.string.own_sharing_files_tab);
                        flag = true;
                    }

                    if (flag) {
                        // The tapped notification is published on MainActivity only for the
                        // duration of the navigation call, then cleared before the dialog closes.
                        MainActivity.notification = bildirimler_list.get(position);
                        MainActivity.instance.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.paylasim));

                        MainActivity.notification = null;
                        getDialog().dismiss();
                    }
                }
            }

            @Override
            public void bildirimSil(int position) {
                // Passes the shared list and the row position so the task can remove that entry
                // after the server replies.
                new BildirimOkundu(bildirimler_list.get(position).getId(), bildirimler_list, position).execute();
            }
        };

        // Loads page 1 once the listener above exists, because onPostExecute builds the first
        // adapter with it.
        new LoadNotificationsTask(pageNumber).execute();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapterListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this dialog to AppConnectController under its class name each time it becomes
        // visible.
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "BildirimlerFragment");
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() returns null when the fragment is not shown as a dialog; by onStart the
        // window exists, so its size can be set here.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setParameter(BildirimlerListener listener) {
        bildirimlerListener = listener;
    }

    /**
     * Marks a single notification as read via a tilde-joined ticket, user parameter and
     * notification id. On a non-empty reply it removes the entry at the captured position from the
     * given list, updates the toolbar badge to the remaining count and rebuilds the adapter; the
     * progress spinner is dismissed either way.
     */
    public class BildirimOkundu extends AsyncTask<String, Void, String> {
        public CircularProgress progressDialog;
        public String notificationId;
        public int position;
        public ArrayList notifications;

        public BildirimOkundu(String notificationId, ArrayList notifications, int position) {
            this.notificationId = notificationId;
            this.notifications = notifications;
            this.position = position;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new CircularProgress(getActivity());
            progressDialog.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... strings) {
            String param = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getMyDivvyDriveParam(getActivity()) + "~" + notificationId;


            return WebRequest.getInstance().makeWebServiceCall
                    (ServiceUrls.getInstance().getBildirimOkundu(), param);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null && !result.equals("")) {
                notifications.remove(position);

                // With 3 entries left the badge shows "3"; with none left it is hidden.
                if (notifications.size() < 1) {
                    MainActivity.toolbar_notification_count.setVisibility(View.GONE);
                } else {
                    MainActivity.toolbar_notification_count.setVisibility(View.VISIBLE);
                    MainActivity.toolbar_notification_count.setText("" + notifications.size());
                }
                adapter = new BildirimlerListesiAdapter(getActivity(), bildirimler_list, adapterListener);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            if (progressDialog.isShowing()) {
                progressDialog.DismissCircularProgress();
            }
        }
    }

    /**
     * Fetches one page of 15 notifications. In refresh mode the result replaces the list;
     * otherwise the first result becomes the list and later results are appended only when the
     * list already has entries. onPostExecute then hides the initial progress bar, points the
     * adapter at the current list and re-enables paging.
     */
    public class LoadNotificationsTask extends AsyncTask {
        public CircularProgress progressDialog;
        public int pageSize, pageNumber;
        public boolean refreshing;

        public LoadNotificationsTask(int requestedPageNumber) {
            pageNumber = requestedPageNumber;
            pageSize = 15;

            if (bildirimler_list != null) {
                int bildirimlerSize = bildirimler_list.size();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            isLoaded = false;
            // Captured on the UI thread before the background work starts; during a refresh the
            // swipe spinner stands in for the progress dialog.
            refreshing = isRefreshing;
            progressDialog = new CircularProgress(getActivity());

            if (!isRefreshing) {
                progressDialog.ShowCircularProgress();
            }
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // Start index of the requested page
            int offset = PageOffsetCalculator.calculate(pageNumber, -1, pageSize, 1);
            // Tilde-joined request: ticket, user parameter, start offset, end index and a boolean
            // flag; the end index is pageSize times pageNumber, so page 3 ends at 45.
            String param = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getMyDivvyDriveParam(getActivity()) + "~"
                    + offset + "~" + (pageSize * pageNumber) + "~" + "true";

            String result = WebRequest.getInstance().makeWebServiceCall
                    (ServiceUrls.getInstance().getGelenBildirimleriGetir_url(), param);

            if (refreshing) {
                // A refresh creates a new list object; the adapter keeps the old one until
                // dataChanged in onPostExecute.
                bildirimler_list = ConvertTypes.getInstance().ParseJsonForBildirimler(result);
                isRefreshing = false;
            } else {
                if (bildirimler_list == null) {
                    bildirimler_list = ConvertTypes.getInstance().ParseJsonForBildirimler(result);
                } else {
                    if (bildirimler_list.size() > 0) {
                        // Appends at the end, so pages accumulate in request order.
                        bildirimler_list.addAll(bildirimler_list.size(), ConvertTypes.getInstance().ParseJsonForBildirimler(result));
                    }
                }
            }

            return bildirimler_list == null ? "" : bildirimler_list.size() > 0 ? "DONE" : "";
        }

        @Override
        public void onPostExecute(Object o) {
            progressBar.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);

            if (bildirimler_list != null && bildirimler_list.size() > 0) {
                // The adapter is built lazily on the first non-empty result; dataChanged then
                // re-points it at the current list, which matters after a refresh replaced the
                // list object.
                if (adapter == null) {
                    adapter = new BildirimlerListesiAdapter(getActivity(), bildirimler_list, adapterListener);
                    recyclerView.setAdapter(adapter);
                }
                adapter.dataChanged(bildirimler_list);
            }
            // Recorded after every load for the paging check in the scroll listener; clearing
            // isLoadingMore and setting isLoaded re-enables paging and the back button.
            lastLoadedCount = bildirimler_list.size();
            isLoadingMore = false;
            isLoaded = true;
            progressDialog.DismissCircularProgress();
        }
    }

    /**
     * Callback stored by setParameter, carrying whether the finished action was a refresh.
     */
    public interface BildirimlerListener {
        void onFinish(boolean isRefreshRequest);
    }
}
