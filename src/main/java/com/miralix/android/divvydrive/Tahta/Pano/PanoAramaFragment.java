/*
 * Shows a full-screen dialog where the user types a search text; on submit, the text is sent as a
 * JSON parameter to the card search service, and the returned cards fill a vertical RecyclerView.
 * onCreateView builds the views, the REST client and the listeners, and ara runs each search
 * asynchronously. The adapter is created on the first successful result and reused for later ones.
 * Tapping a row opens a KartDialogFragment for that card, with the listener held in
 * kartDialogListener.
 */
package com.miralix.android.divvydrive.Tahta.Pano;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.Kart.KartDialogFragment;
import com.miralix.android.divvydrive.Tahta.adapter.PanoAramaAdapter;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartAramaSonuc;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoKartAra;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PanoAramaFragment extends DialogFragment {
    public View rootView;
    public Sneaker sneaker;
    public CircularProgress progress;
    public IDASRestInterface restService;
    public Gson gson;
    public RecyclerView recyclerView;
    public SearchView searchView;
    /**
     * Null until the first successful search; from then on the same adapter instance shows every
     * later result list.
     */
    public PanoAramaAdapter adapter;
    /**
     * Holds the list from the most recent successful search; each response replaces it rather than
     * adding to it.
     */
    public List<clsKartBilgileri> cards;
    public KartDialogFragment.KartDialogListener kartDialogListener;

    public PanoAramaFragment() {
    }

    public interface KartEtiketlerListener {
        void onSuccess();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why the full-screen theme is
        // applied in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialogThemeKart);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.tahta_arama_layout, container, false);
        sneaker = new Sneaker(getActivity(), rootView);
        progress = new CircularProgress(getActivity());
        gson = new Gson();
        // Each instance builds its own REST interface from the shared client; ara uses it for
        // every search.
        restService = DASMobileServiceClient.getClient().create(IDASRestInterface.class);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        searchView = rootView.findViewById(R.id.search_view);
        // Searches run only on submit: onQueryTextChange returns false, so typing alone sends no
        // request. onQueryTextSubmit also returns false, so the SearchView still performs its
        // default submit action after ara starts.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                ara(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        searchView.setFocusable(true);
        // Expanding the search view and requesting focus lets the user type as soon as the dialog
        // opens.
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();
        // Closing a card dialog refreshes nothing here; the shown results stay until the next
        // search.
        kartDialogListener = new KartDialogFragment.KartDialogListener() {
            @Override
            public void onClosed() {
                // Nothing must be done
            }
        };
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops the card dialog listener reference once this dialog is dismissed.
        kartDialogListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog. Otherwise the window is
        // stretched to fill the screen, which needs the window to exist, hence onStart.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Sends one search for metin with the fixed range 0 to 9999, so each query asks for its whole
     * result set in a single call and no paging happens in this class. The spinner is shown before
     * the request and hidden as soon as any response arrives, successful or not.
     */
    public void ara(String metin) {
        progress.ShowCircularProgress();
        paramPanoKartAra param = new paramPanoKartAra(getActivity());
        param.setBaslangicNo(0);
        param.setBitisNo(9999);
        param.setAranacakMetin(metin);
        Call<clsKartAramaSonuc> req = restService.getPanoKartAra(gson.toJson(param));
        req.enqueue(new Callback<clsKartAramaSonuc>() {
            @Override
            public void onResponse(Call<clsKartAramaSonuc> call, Response<clsKartAramaSonuc> response) {
                progress.DismissCircularProgress();
                // The response can arrive after the fragment has detached, so the UI update is
                // skipped when there is no activity.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A missing body or a missing card list both count as failure: the
                            // error message is shown and the previous results stay on screen. An
                            // empty list is not null, so it passes and clears the rows.
                            if (response.body() != null && response.body().getKartListesi() != null) {
                                cards = response.body().getKartListesi();
                                // The first success creates the adapter with the row click handler
                                // and attaches it; later searches hand the new list to dataChanged
                                // on the same adapter.
                                if (adapter == null) {
                                    adapter = new PanoAramaAdapter(getActivity(), cards, new PanoAramaAdapter.PanoAramaListener() {
                                        @Override
                                        public void onClick(int position, clsKartBilgileri kart) {
                                            new KartDialogFragment(kart, null, kartDialogListener)
                                                    .show(getActivity().getSupportFragmentManager(), "");
                                        }
                                    });
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.dataChanged(cards);
                                }
                            } else {
                                sneaker.error(getString(R.string.not_success));
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<clsKartAramaSonuc> call, Throwable t) {
                // Failures go to the shared handler along with the spinner and the sneaker; the
                // message is built only while attached, since getString needs a context.
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }
        });
    }
}
