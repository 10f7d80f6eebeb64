/*
 * Shows a board's deleted lists and deleted cards in a full-screen bottom sheet, and lets the user
 * restore either one by tapping it. Opening the view loads the board details first.
 * getSilinmisOgeler then decides where the deleted items come from: a separate request when the ID
 * of getPanoSahibi in the details matches Ticket.getKlncId, or otherwise the deleted lists and
 * cards already carried inside the details. initdata binds the result to two vertical
 * RecyclerViews. A restore sends the item back with an active status and, on success, restarts the
 * same load chain; panoDetaylari and silinmisOgeler carry the state along that chain.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.adapter.PanoSilinenKartlarAdapter;
import com.miralix.android.divvydrive.Tahta.adapter.PanoSilinenListelerAdapter;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoSilinmisOgeler;
import com.miralix.android.divvydrive.Tahta.model.enums.KartDurumlari;
import com.miralix.android.divvydrive.Tahta.model.enums.ListeDurumlari;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartBilgileriKaydet;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoDetaylariGetir;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoListeleriKaydet;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoSilinmisOgelerGetir;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PanoSilinenlerFragment extends BottomSheetDialogFragment {

    public View view;
    public Sneaker sneaker;
    public CircularProgress progress;
    public Gson gson;
    public IDASRestInterface restInterface;
    /**
     * Holds the last board-details response. getSilinmisOgeler reads the owner ID from it and, on
     * the non-owner path, the deleted lists and cards, so it must be set before that method runs.
     */
    public clsPanoDetaylari panoDetaylari;
    /**
     * The single source for both adapters in initdata. It is either the deleted-items response or
     * an object assembled from panoDetaylari, and it is replaced on every reload.
     */
    public clsPanoSilinmisOgeler silinmisOgeler;
    public clsPanoBilgileri panoBilgileri;
    public RecyclerView listelerRecyclerView, kartlarRecyclerView;
    /**
     * Created on the first initdata call and reused afterwards, so a null adapter means nothing
     * has been bound yet.
     */
    public PanoSilinenListelerAdapter silinmisListelerAdapter;
    public PanoSilinenKartlarAdapter silinmisKartlarAdapter;


    /**
     * The board passed here supplies the status and ID for the details request and the ID for the
     * deleted-items request; the load chain depends on it being non-null.
     */
    public PanoSilinenlerFragment(clsPanoBilgileri panoBilgileri) {
        this.panoBilgileri = panoBilgileri;
    }

    /**
     * Used by the system when it re-creates the sheet, e.g. after a rotation. Such a sheet has no
     * board info, so onCreate closes it.
     */
    public PanoSilinenlerFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (panoBilgileri == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.tahta_pano_silinenler_layout, container, false);

        sneaker = new Sneaker(getActivity(), view);
        progress = new CircularProgress(getActivity());

        gson = new Gson();
        restInterface = DASMobileServiceClient.getClient().create(IDASRestInterface.class);

        listelerRecyclerView = view.findViewById(R.id.silinmisListeler_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        listelerRecyclerView.setLayoutManager(linearLayoutManager);

        kartlarRecyclerView = view.findViewById(R.id.silinmisKartlar_rv);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        kartlarRecyclerView.setLayoutManager(linearLayoutManager2);

        // The back control dismisses the dialog directly, which also leads to onDismiss clearing
        // the listeners.
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        // Both listeners are assigned before panoDetaylariGetir runs, because initdata hands them
        // to the adapters when the first response arrives. A tapped deleted card goes to
        // kartGuncelle and a tapped deleted list goes to listeGuncelle.
        silinmisKartlarListener = new PanoSilinenKartlarAdapter.PanoSilinenKartlarListener() {
            @Override
            public void onClick(int position, clsKartBilgileri data) {
                kartGuncelle(data);
            }
        };

        silinmisListelerListener = new PanoSilinenListelerAdapter.PanoSilinenListelerListener() {
            @Override
            public void onClick(int position, clsListeler data) {
               listeGuncelle(data);
            }
        };

        panoDetaylariGetir();

        return view;
    }

    /**
     * Starts the load chain. It shows the progress indicator, requests the board's details with
     * its lists included and, on a non-null body, stores the body in panoDetaylari and continues
     * to getSilinmisOgeler. A null body only hides the indicator and leaves the shown lists as
     * they are.
     */
    public void panoDetaylariGetir() {
        progress.ShowCircularProgress();
        paramPanoDetaylariGetir panoDetaylariGetir = new paramPanoDetaylariGetir(getActivity());
        panoDetaylariGetir.setPanoDurumlari(panoBilgileri.getDurumu());
        panoDetaylariGetir.setListelerGelsinMi(true);
        panoDetaylariGetir.setPanoID(panoBilgileri.getID());

        restInterface.getPanoDetaylariGetir(gson.toJson(panoDetaylariGetir)).enqueue(new Callback<clsPanoDetaylari>() {
            @Override
            public void onFailure(Call<clsPanoDetaylari> call, Throwable t) {
                // Failure handling is shared by every request in this sheet. The message is
                // resolved only while an activity is attached, since getString needs the fragment
                // to have a context.
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }

            @Override
            public void onResponse(Call<clsPanoDetaylari> call, final Response<clsPanoDetaylari> response) {
                progress.DismissCircularProgress();
                // UI work runs only while an activity is attached; a response that arrives after
                // the sheet is gone just hides the progress indicator.
                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null) {
                                panoDetaylari = response.body();
                                getSilinmisOgeler();
                            }
                        }
                    });
                }
            }
        });
    }

    public void getSilinmisOgeler() {

        // If the owner ID in the details equals the value from Ticket.getKlncId, the deleted items
        // are fetched with their own request. If the two differ, the deleted lists and cards
        // already in the details are used with no second call.
        if(panoDetaylari.getPanoBilgileri().getPanoSahibi().getKullaniciId().equals(Ticket.getKlncId(getActivity()))) {
            progress.ShowCircularProgress();
            paramPanoSilinmisOgelerGetir panoSilinmisOgelerGetir = new paramPanoSilinmisOgelerGetir(getActivity());
            panoSilinmisOgelerGetir.setPanoID(panoBilgileri.getID());

            restInterface.getPanoSilinmisOgelerGetir(gson.toJson(panoSilinmisOgelerGetir)).enqueue(new Callback<clsPanoSilinmisOgeler>() {
                @Override
                public void onFailure(Call<clsPanoSilinmisOgeler> call, Throwable t) {
                    Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
                }

                @Override
                public void onResponse(Call<clsPanoSilinmisOgeler> call, final Response<clsPanoSilinmisOgeler> response) {
                    progress.DismissCircularProgress();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the details request, a null body here shows the generic
                                // failure message.
                                if (response.body() != null) {
                                    silinmisOgeler = response.body();
                                    initdata();
                                } else {
                                    sneaker.error(getString(R.string.not_success));
                                }
                            }
                        });
                    }
                }
            });
        }else{
            // Builds the same object shape the deleted-items request returns, so initdata needs no
            // branch for where the data came from.
            silinmisOgeler = new clsPanoSilinmisOgeler();
            silinmisOgeler.setSilinmisListeler(panoDetaylari.getSilinmisListeler());
            silinmisOgeler.setSilinmisKartlar(panoDetaylari.getSilinmisKartlar());
            initdata();
        }
    }

    /**
     * Binds silinmisOgeler to both RecyclerViews. The first call creates each adapter with its
     * click listener and attaches it. Later calls, made after a restore, pass the new lists to the
     * existing adapters through dataChanged, so each RecyclerView keeps its adapter.
     */
    public void initdata() {
        if(silinmisListelerAdapter == null) {
            silinmisListelerAdapter = new PanoSilinenListelerAdapter(getActivity(), silinmisOgeler.getSilinmisListeler(), silinmisListelerListener);
            listelerRecyclerView.setAdapter(silinmisListelerAdapter);
            silinmisListelerAdapter.notifyDataSetChanged();
        }else{
            silinmisListelerAdapter.dataChanged(silinmisOgeler.getSilinmisListeler());
        }

        if(silinmisKartlarAdapter == null) {
            silinmisKartlarAdapter = new PanoSilinenKartlarAdapter(getActivity(), silinmisOgeler.getSilinmisKartlar(), silinmisKartlarListener);
            kartlarRecyclerView.setAdapter(silinmisKartlarAdapter);
            silinmisKartlarAdapter.notifyDataSetChanged();
        }else{
            silinmisKartlarAdapter.dataChanged(silinmisOgeler.getSilinmisKartlar());
        }
    }

    /**
     * Restores a deleted card by sending a new card object with its status set to Aktif. The
     * object copies the tapped card's ID, board and list references, name, description, board
     * name, end date and order number; any other fields stay at the new object's defaults in the
     * sent JSON. The tapped card object itself is not changed.
     */
    public void kartGuncelle(clsKartBilgileri data) {
        progress.ShowCircularProgress();
        paramKartBilgileriKaydet kartBilgileriKaydet = new paramKartBilgileriKaydet(getActivity());

        clsKartBilgileri kartBilgileri = new clsKartBilgileri();
        kartBilgileri.setID(data.getID());
        kartBilgileri.setPanoRef(data.getPanoRef());
        kartBilgileri.setListelerRef(data.getListelerRef());
        kartBilgileri.setDurumu(KartDurumlari.Aktif);
        kartBilgileri.setAdi(data.getAdi());
        kartBilgileri.setAciklama(data.getAciklama());
        kartBilgileri.setPanoAdi(data.getPanoAdi());
        kartBilgileri.setBitisTarihi(data.getBitisTarihi());
        kartBilgileri.setSiraNo(data.getSiraNo());

        kartBilgileriKaydet.setKartBilgileri(kartBilgileri);

        restInterface.getKartBilgileriGuncelle(gson.toJson(kartBilgileriKaydet)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }

            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                progress.DismissCircularProgress();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success needs both a body and a true result. It then reloads through
                            // panoDetaylariGetir, which fetches the deleted items again and
                            // updates the adapters through initdata.
                            if (response.body() != null && response.body().getSonuc()) {
                                panoDetaylariGetir();
                            } else {
                                // The server's message is shown when it is usable. A missing body,
                                // a null message, the literal text "null" or an empty string all
                                // fall back to the generic failure text.
                                String mesaj = response.body() != null ? response.body().getMesaj() : null;
                                if(mesaj == null || mesaj.equals("null") || mesaj.equals("")) {
                                    mesaj = getString(R.string.not_success);
                                }
                                sneaker.error(mesaj);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Restores a deleted list by setting Aktif on the tapped list object itself and sending that
     * object, whereas kartGuncelle sends a copy. From here on, the adapter's item carries the new
     * status. Success and error handling match kartGuncelle.
     */
    public void listeGuncelle(clsListeler data) {
        progress.ShowCircularProgress();
        paramPanoListeleriKaydet panoListeleriKaydet = new paramPanoListeleriKaydet(getActivity());
        data.setDurumu(ListeDurumlari.Aktif);
        panoListeleriKaydet.setListeler(data);

        restInterface.getPanoListeleriGuncelle(gson.toJson(panoListeleriKaydet)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }

            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                progress.DismissCircularProgress();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null && response.body().getSonuc()) {
                                panoDetaylariGetir();
                            } else {
                                String mesaj = response.body() != null ? response.body().getMesaj() : null;
                                if(mesaj == null || mesaj.equals("null") || mesaj.equals("")) {
                                    mesaj = getString(R.string.not_success);
                                }
                                sneaker.error(mesaj);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            int view = WindowManager.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setLayout(view, view);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        silinmisKartlarListener = null;
        silinmisListelerListener = null;
    }

    /**
     * Assigned in onCreateView and passed to the adapters in initdata.
     */
    public PanoSilinenListelerAdapter.PanoSilinenListelerListener silinmisListelerListener;
    public PanoSilinenKartlarAdapter.PanoSilinenKartlarListener silinmisKartlarListener;

}
