/*
 * Shows a full-screen details dialog for one board. The title comes from the board info given at
 * construction, and init starts a request for the board details. A successful reply triggers both
 * a request for the board's activity log, shown as a timeline list, and a check of which option
 * cards are visible. The sharing, labels and deleted-items cards each open their own dialog for
 * the same board. The sharing and labels dialogs receive a shared listener whose onClosed reruns
 * init, so the dialog reloads its data. Callbacks share state through fields: details, logs, the
 * timeline adapter and the permission map.
 */
package com.miralix.android.divvydrive.Tahta.Pano;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.Pano.Etiketler.PanoEtiketleriDialog;
import com.miralix.android.divvydrive.Tahta.adapter.KartZamanTuneliAdapter;
import com.miralix.android.divvydrive.Tahta.model.TahtaYetkiKontrol;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsTahtaLoglari;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoDetaylariGetir;
import com.miralix.android.divvydrive.Tahta.model.param.paramTahtaLoglariGetir;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PanoAyrintilariDialogFragment extends DialogFragment {
    public Sneaker sneaker;
    public CircularProgress progress;
    public IDASRestInterface restService;
    public Gson gson;
    public MaterialCardView sharingCard, labelsCard, deletedCard;
    public TextView titleView;
    /**
     * Set by the last successful details load; initYetkiler reads it, so it must be assigned
     * before that call.
     */
    public clsPanoDetaylari details;
    public clsPanoBilgileri panoInfo;
    public RecyclerView timelineRecycler;
    public List<clsTahtaLoglari> logs;
    public KartZamanTuneliAdapter timelineAdapter;
    /**
     * Single callback handed to the sharing and labels dialogs; its onClosed reruns init, so
     * closing either one reloads details, timeline and permissions.
     */
    public PanoAyrintilariListener listener;
    /**
     * Starts empty so the field is not null before the first details response replaces it.
     */
    public HashMap<TahtaYetki, Boolean> permissions = new HashMap<>();

    public PanoAyrintilariDialogFragment(clsPanoBilgileri panoInfo) {
        this.panoInfo = panoInfo;
    }

    /**
     * Used by the system when it re-creates the dialog, e.g. after a rotation. Such a dialog has no
     * board info, so onCreate closes it.
     */
    public PanoAyrintilariDialogFragment() {
    }

    public interface PanoAyrintilariListener {
        void onClosed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (panoInfo == null) {
            dismiss();
        }
        // The full-screen theme is set here because setStyle has to run before the dialog is
        // created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialogThemeKart);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.tahta_pano_ayrintilari, container, false);
        sneaker = new Sneaker(getActivity(), rootView);
        progress = new CircularProgress(getActivity());
        gson = new Gson();
        restService = DASMobileServiceClient.getClient().create(IDASRestInterface.class);
        sharingCard = rootView.findViewById(R.id.paylasim);
        labelsCard = rootView.findViewById(R.id.etiketler);
        deletedCard = rootView.findViewById(R.id.silinenler);
        titleView = rootView.findViewById(R.id.title);
        timelineRecycler = rootView.findViewById(R.id.zamanTuneliRecyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        timelineRecycler.setLayoutManager(mLayoutManager);
        // Queues a layout animation for the next layout pass; initZamanTuneli queues it again on
        // each reload.
        timelineRecycler.scheduleLayoutAnimation();
        // The title comes from the board info passed in, so it shows before any request returns.
        titleView.setText(panoInfo.getAdi());
        ImageView backView = rootView.findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        // Listeners are wired before init starts loading, and both rely on the card views found
        // above.
        initListeners();
        init();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Entry point for loading and reloading: runs panoDetaylariGetir on the UI thread, and does
     * nothing when the fragment has no activity. It is called once from onCreateView and again
     * each time the shared listener fires.
     */
    public void init() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    panoDetaylariGetir();
                }
            });
        }
    }

    public void initListeners() {
        listener = new PanoAyrintilariListener() {
            @Override
            public void onClosed() {
                init();
            }
        };

        sharingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sharing and labels dialogs get the shared listener, so their closing
                // triggers a reload. The deleted-items dialog below gets only the board info, so
                // closing it reloads nothing here.
                new PanoPaylasimFragment(panoInfo, listener)
                        .show(getActivity().getSupportFragmentManager(), " ");
            }
        });

        labelsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PanoEtiketleriDialog(panoInfo, listener)
                        .show(getActivity().getSupportFragmentManager(), "");
            }
        });

        deletedCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PanoSilinenlerFragment(panoInfo)
                        .show(getActivity().getSupportFragmentManager(), "");
            }
        });
    }

    /**
     * Loads the details for panoInfo's ID with setListelerGelsinMi(false). On success the body is
     * stored in details, the timeline load is started and permissions are applied. The timeline
     * call is asynchronous, so initYetkiler runs right away without waiting for the logs.
     */
    public void panoDetaylariGetir() {
        progress.ShowCircularProgress();
        paramPanoDetaylariGetir param = new paramPanoDetaylariGetir(getActivity());
        param.setListelerGelsinMi(false);
        param.setPanoID(panoInfo.getID());
        Call<clsPanoDetaylari> req = restService.getPanoDetaylariGetir(gson.toJson(param));
        req.enqueue(new Callback<clsPanoDetaylari>() {
            @Override
            public void onResponse(Call<clsPanoDetaylari> call, Response<clsPanoDetaylari> response) {
                progress.DismissCircularProgress();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null) {
                                // details must be set before initYetkiler, which reads it.
                                details = response.body();
                                getZamanTuneli();
                                initYetkiler();
                            } else {
                                sneaker.error(getString(R.string.not_success));
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<clsPanoDetaylari> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }
        });
    }

    /**
     * Fetches the board's logs with the fixed range 0 to 9999. It uses its own spinner, separate
     * from progress, since it starts just after the details spinner was hidden. Its response and
     * failure paths dismiss this one.
     */
    public void getZamanTuneli() {
        CircularProgress loadingProgress = new CircularProgress(getActivity());
        loadingProgress.ShowCircularProgress();
        paramTahtaLoglariGetir param = new paramTahtaLoglariGetir(getActivity());
        param.setPanoID(panoInfo.getID());
        param.setBaslangicNo(0);
        param.setBitisNo(9999);
        Call<List<clsTahtaLoglari>> req = restService.getPanoLoglariGetir(gson.toJson(param));
        req.enqueue(new Callback<List<clsTahtaLoglari>>() {
            @Override
            public void onResponse(Call<List<clsTahtaLoglari>> call, Response<List<clsTahtaLoglari>> response) {
                loadingProgress.DismissCircularProgress();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null body shows the error and leaves the previous timeline in
                            // place; a non-null list, even an empty one, replaces it.
                            if (response.body() != null) {
                                logs = response.body();
                                initZamanTuneli();
                            } else {
                                sneaker.error(getString(R.string.not_success));
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<clsTahtaLoglari>> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), loadingProgress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }
        });
    }

    /**
     * Installs a fresh vertical layout manager and queues the animation on every call, so a reload
     * animates like the first load. The adapter is created only once. Later calls hand the new
     * logs to dataChanged along with -1 and a new empty list, like the empty list given at
     * creation.
     */
    public void initZamanTuneli() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        timelineRecycler.setLayoutManager(mLayoutManager);
        timelineRecycler.scheduleLayoutAnimation();
        if (timelineAdapter == null) {
            timelineAdapter = new KartZamanTuneliAdapter(getActivity(), logs, new ArrayList<>());
            timelineRecycler.setAdapter(timelineAdapter);
            timelineAdapter.notifyDataSetChanged();
        } else {
            timelineAdapter.dataChanged(logs, -1, new ArrayList<>());
        }
    }

    /**
     * Gets the permission map from TahtaYetkiKontrol for the loaded details and toggles cards.
     * Yonetebilir shows or hides the deleted-items card, and Duzenleyebilir shows or hides the
     * labels card. Paylasabilir is read but changes nothing, so the sharing card stays visible in
     * every case. Example: a map with Yonetebilir false and Duzenleyebilir true hides the
     * deleted-items card and shows the labels card.
     */
    public void initYetkiler() {
        permissions = TahtaYetkiKontrol.getInstance().yonetebilirMi(getActivity(), details);
        if (permissions.get(TahtaYetki.Yonetebilir)) {
            deletedCard.setVisibility(View.VISIBLE);
        } else {
            deletedCard.setVisibility(View.GONE);
        }
        if (permissions.get(TahtaYetki.Paylasabilir)) {
            // Nothing must be done
        }
        if (permissions.get(TahtaYetki.Duzenleyebilir)) {
            labelsCard.setVisibility(View.VISIBLE);
        } else {
            labelsCard.setVisibility(View.GONE);
        }
    }
}
