/*
 * Shows the cards returned by one upcoming-cards request as six fixed columns on a DragBoardView,
 * with the layout's toolbar and floating button hidden. onCreateView builds the column adapter
 * over the shared listeler list and calls init. init refills that list from the response and
 * notifies the adapter. Tapping a card opens KartDialogFragment, and closing that dialog calls
 * init again, so the columns are fetched anew. A shimmer placeholder runs until the first response
 * is handled.
 */
package com.miralix.android.divvydrive.Tahta.Pano;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.Kart.KartDialogFragment;
import com.miralix.android.divvydrive.Tahta.Ui.DragBoardView;
import com.miralix.android.divvydrive.Tahta.adapter.PanoColumnAdapter;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;
import com.miralix.android.divvydrive.Tahta.model.cls.clsYaklasanKartlar;
import com.miralix.android.divvydrive.Tahta.model.param.paramYaklasanKartlariGetir;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YaklasanKartlarFragment extends Fragment {
    public DragBoardView boardView;
    public PanoColumnAdapter columnAdapter;
    public ShimmerFrameLayout shimmerLayout;
    public Sneaker sneaker;
    public CircularProgress progress;
    public IDASRestInterface restInterface;
    public Gson gson;
    public FloatingActionButton fab;
    /**
     * The same list instance is given to the adapter and refilled by init, so on reload its
     * contents change but its reference does not.
     */
    public List<clsListeler> listeler = new ArrayList<>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.tahta_pano_layout, container, false);


        // Must run before the adapter is created below, because kartListener is passed into the
        // PanoColumnAdapter constructor.
        initListener();
        sneaker = new Sneaker(getActivity(), view);
        progress = new CircularProgress(getActivity());
        fab = view.findViewById(R.id.fab);
        shimmerLayout = view.findViewById(R.id.shimmerLayout);

        // The layout's toolbar is hidden here, and the floating button is hidden a few lines
        // further down.
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);

        boardView = view.findViewById(R.id.layout_main);
        RelativeLayout listeYok = view.findViewById(R.id.listeYok);

        columnAdapter = new PanoColumnAdapter(getActivity(), kartListener, true);
        // Starts with the still-empty listeler and an empty map, so the board is attached before
        // any data arrives.
        columnAdapter.setData(listeler, new HashMap<>());
        boardView.setHorizontalAdapter(columnAdapter);
        boardView.setBackgroundColor(getResources().getColor(R.color.background));

        fab.hide();
        columnAdapter.notifyDataSetChanged();

        gson = new Gson();
        restInterface = DASMobileServiceClient.getClient().create(IDASRestInterface.class);

        init();

        return view;
    }

    /**
     * Loads the upcoming cards. The request parameter is built from the activity and sent as JSON,
     * and the response is turned into the six columns.
     */
    public void init() {
        progress.ShowCircularProgress();

        paramYaklasanKartlariGetir yaklasanKartlariGetir = new paramYaklasanKartlariGetir(getActivity());
        // the call's param is declared already encoded, so the JSON is percent-encoded here
        restInterface.getYaklasanKartlariGetir(Uri.encode(gson.toJson(yaklasanKartlariGetir))).enqueue(new Callback<clsYaklasanKartlar>() {
            @Override
            public void onFailure(Call<clsYaklasanKartlar> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }

            @Override
            public void onResponse(Call<clsYaklasanKartlar> call, final Response<clsYaklasanKartlar> response) {
                // With no attached activity nothing can be drawn, so only the progress indicator
                // is hidden.
                if (getActivity() == null) {
                    progress.DismissCircularProgress();
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.body() != null) {
                            clsYaklasanKartlar yaklasanKartlar = response.body();

                            // Reloading must not append the columns a second time
                            listeler.clear();

                            // Each column pairs a fixed title with one group from the response,
                            // always in this order of six.
                            clsListeler liste1 = new clsListeler();
                            liste1.setAdi("Geçmiş");
                            liste1.setKartBilgileri(yaklasanKartlar.getTarihiGecenler());
                            listeler.add(liste1);

                            clsListeler liste2 = new clsListeler();
                            liste2.setAdi("Bugün");
                            liste2.setKartBilgileri(yaklasanKartlar.getBugun());
                            listeler.add(liste2);

                            clsListeler liste3 = new clsListeler();
                            liste3.setAdi("Yarın");
                            liste3.setKartBilgileri(yaklasanKartlar.getYarin());
                            listeler.add(liste3);

                            clsListeler liste4 = new clsListeler();
                            liste4.setAdi("Bu Hafta");
                            liste4.setKartBilgileri(yaklasanKartlar.getBuHafta());
                            listeler.add(liste4);

                            clsListeler liste5 = new clsListeler();
                            liste5.setAdi("Sonra");
                            liste5.setKartBilgileri(yaklasanKartlar.getSonra());
                            listeler.add(liste5);

                            clsListeler liste6 = new clsListeler();
                            liste6.setAdi("Bitiş Yok");
                            liste6.setKartBilgileri(yaklasanKartlar.getBitisYok());
                            listeler.add(liste6);

                            // The same list object is handed over again with a fresh empty map
                            // before notifying, so the adapter picks up the refilled columns.
                            columnAdapter.setData(listeler, new HashMap<>());
                            columnAdapter.notifyDataSetChanged();
                        }else{

                            // A null body keeps the previous columns and only shows the generic
                            // failure message.
                            sneaker.error(getString(R.string.not_success));
                        }

                        // The placeholder is stopped and hidden after either outcome, so it
                        // disappears once the first response is handled.
                        shimmerLayout.stopShimmerAnimation();
                        shimmerLayout.setVisibility(View.GONE);

                    }
                });
                // When an activity is attached, the progress indicator is hidden here for every
                // response, whatever the body held.
                progress.DismissCircularProgress();
            }
        });
    }

    public void initListener() {
        // Closing a card dialog reloads all columns, so changes made in the dialog appear without
        // a manual refresh.
        kartDialogListener = new KartDialogFragment.KartDialogListener() {
            @Override
            public void onClosed() {
                init();
            }
        };

        // Only card taps act on this screen; the detail, list-detail and users callbacks are left
        // empty.
        kartListener = new PanoFragment.KartListener() {
            @Override
            public void kartOnDetailClick(clsListeler liste, ImageButton sender, int adapterPosition, clsKartBilgileri kartBilgileri) { }

            @Override
            public void kartOnClick(clsListeler liste, int adapterPosition, clsKartBilgileri kartBilgileri) {
                // The card dialog receives the tapped card, null as its second argument, and the
                // reload listener.
                KartDialogFragment dialogFragment = new KartDialogFragment(kartBilgileri, null, kartDialogListener);
                dialogFragment.show(getActivity().getSupportFragmentManager(),"");
            }

            @Override
            public void listeOnDetailClick(clsListeler liste, ImageButton sender) { }

            @Override
            public void kartOnUsersClick(View sender, int adapterPosition, clsKartBilgileri kartBilgileri) { }

        };
    }

    public KartDialogFragment.KartDialogListener kartDialogListener;
    public PanoFragment.KartListener kartListener;

    /**
     * The shimmer animation stops while paused and restarts in onResume; after the first load its
     * layout is already hidden.
     */
    @Override
    public void onPause() {
        shimmerLayout.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmerLayout.startShimmerAnimation();
    }

    /**
     * Inflates the board detail action menu because onCreate enabled options menus;
     * onOptionsItemSelected passes every selection to the default handling.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.tahta_pano_detay_action_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Releases both listener references when the fragment is destroyed; onCreateView creates
        // them again through initListener.
        super.onDestroy();
        kartDialogListener = null;
        kartListener = null;
    }
}
