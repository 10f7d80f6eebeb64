/*
 * Shows the people and groups a board is shared with, and lets the user edit or remove each entry.
 * onCreateView wires the views and calls panoDetaylariGetir, which fetches the board details, puts
 * an owner entry at the top of the list, works out permissions with initYetkiler, and fills or
 * refreshes the adapter. Tapping an entry opens initDetailBottomSheetDialog, which leads either to
 * initKullaniciDuzenle and kullaniciDuzenle, or to kullaniciSil. Each successful request fetches
 * the details again, and closing the user or group child sheets does too. The request helpers are
 * created in onCreateView, so they must exist before any request method runs.
 */
package com.miralix.android.divvydrive.Tahta.Pano;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.Pano.Paylasim.adapter.PanoPaylasilanLdapKullanicilarAdapter;
import com.miralix.android.divvydrive.Tahta.Pano.Paylasim.ui.PanoKullaniciGruplariFragment;
import com.miralix.android.divvydrive.Tahta.Pano.Paylasim.ui.PanoKullanicilarFragment;
import com.miralix.android.divvydrive.Tahta.model.TahtaYetkiKontrol;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKullanici;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullaniciLdapNesnesi;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoBilgileriPaylasilanKullanicilarEkle;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoBilgileriPaylasilanKullanicilarSil;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoDetaylariGetir;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The full-screen sheet holds the list state between fetches in the fields below.
 */
public class PanoPaylasimFragment extends BottomSheetDialogFragment {

    /**
     * Passed to the constructor. Its ID is the board ID sent in every details fetch and stored in
     * each edited entry.
     */
    public clsPanoBilgileri panoInfo;
    /**
     * Stays null until the first successful fetch. Each later fetch replaces it, and its entry
     * list is the one the adapter shows, with the owner entry first.
     */
    public clsPanoDetaylari panoDetails;
    /**
     * Replaced by initYetkiler on every successful fetch. The map passed to the adapter when it is
     * created is the one from the first successful fetch.
     */
    public HashMap<TahtaYetki, Boolean> permissions = new HashMap<>();

    public RecyclerView recyclerView;
    public View rootView;

    public Gson gson;
    public IDASRestInterface restInterface;
    public CircularProgress progress;
    public Sneaker sneaker;

    /**
     * Notified when this sheet is dismissed. All three listeners are set to null in onDismiss.
     */
    public PanoAyrintilariDialogFragment.PanoAyrintilariListener detailsListener;
    /**
     * Built in onCreateView. When the child users sheet closes, it fetches the details again.
     */
    public PanoKullanicilarFragment.PanoKullanicilarListener usersListener;
    public PanoKullaniciGruplariFragment.PanoKullaniciGruplariListener groupsListener;

    public ShimmerFrameLayout shimmerView;
    /**
     * Created on the first successful fetch. Later fetches hand it the new list through
     * dataChanged instead of building a new adapter.
     */
    public PanoPaylasilanLdapKullanicilarAdapter ldapUsersAdapter;

    public PanoPaylasimFragment(clsPanoBilgileri panoInfo, PanoAyrintilariDialogFragment.PanoAyrintilariListener detailsListener) {
        this.panoInfo = panoInfo;
        this.detailsListener = detailsListener;
    }

    /**
     * Used by the system when it re-creates the sheet, e.g. after a rotation. Such a sheet has no
     * board info or listener, so onCreate closes it.
     */
    public PanoPaylasimFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (panoInfo == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The helpers created below are used by every request method, and panoDetaylariGetir runs
        // at the end of this method, so they must be set before that call.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.tahta_pano_paylasim_layout, container, false);
        shimmerView = rootView.findViewById(R.id.shimmer_view_container);

        sneaker = new Sneaker(getActivity(), rootView);
        progress = new CircularProgress(getActivity());
        gson = new Gson();
        restInterface = DASMobileServiceClient.getClient()
                .create(IDASRestInterface.class);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Dismissing the dialog here also runs onDismiss, which notifies detailsListener.
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // Fetching again after the child sheet closes makes the list show users added or changed
        // there.
        usersListener = new PanoKullanicilarFragment.PanoKullanicilarListener() {
            @Override
            public void onClosed() {
                panoDetaylariGetir();
            }
        };

        rootView.findViewById(R.id.kullanicilar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PanoKullanicilarFragment fragment = new PanoKullanicilarFragment(panoInfo, usersListener);
                // Shown on the activity's fragment manager with an empty tag, so it sits on top of
                // this sheet instead of inside it.
                fragment.show(getActivity().getSupportFragmentManager(), "");
            }
        });

        // Same reload on close as the users listener, but for the user-groups sheet.
        groupsListener = new PanoKullaniciGruplariFragment.PanoKullaniciGruplariListener() {
            @Override
            public void onClosed() {
                panoDetaylariGetir();
            }
        };

        rootView.findViewById(R.id.kullaniciGruplari).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PanoKullaniciGruplariFragment fragment = new PanoKullaniciGruplariFragment(panoInfo, groupsListener);
                fragment.show(getActivity().getSupportFragmentManager(), "");
            }
        });

        // The first fetch. The shimmer placeholder stays visible until its response arrives.
        panoDetaylariGetir();
        return rootView;
    }

    /**
     * Opens a small action sheet for one list entry. When the entry's KullaniciID is the string
     * "0", the title is LdapNesnesiAdi; otherwise it is AdiSoyadi. Both actions dismiss this sheet
     * before opening the editor or sending the delete, so only one dialog is on screen.
     */
    public void initDetailBottomSheetDialog(int index, clsPanoPaylasilanKullaniciLdapNesnesi ldapNesnesi) {
        View sheetView = getLayoutInflater().inflate(R.layout.tahta_pano_paylasilan_kullanicilar_detay_menu_bottom_sheet_layout, null);
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getActivity());
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
        final BottomSheetDialog dialog = mBottomSheetDialog;

        TextView title = sheetView.findViewById(R.id.title);
        if (ldapNesnesi.getKullaniciID().equals("0")) {
            title.setText(ldapNesnesi.getLdapNesnesiAdi());
        } else {
            title.setText(ldapNesnesi.getAdiSoyadi());
        }

        sheetView.findViewById(R.id.duzenle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                initKullaniciDuzenle(ldapNesnesi);
            }
        });

        sheetView.findViewById(R.id.sil).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                kullaniciSil(ldapNesnesi);
            }
        });
    }

    /**
     * Opens a full-screen editor whose three switches start from the entry's current
     * Duzenleyebilir, Paylasabilir and Yonetebilir values. The SMS and e-mail rows are hidden, and
     * their switches are never read on save.
     */
    public void initKullaniciDuzenle(clsPanoPaylasilanKullaniciLdapNesnesi ldapNesnesi) {
        View sheetView = getLayoutInflater().inflate(R.layout.pano_kullanici_paylasim_ayarlari_layout, null);
        Dialog dialog = new Dialog(getActivity(), R.style.FullDialogThemeKart);
        dialog.setContentView(sheetView);
        dialog.show();

        TextView content = sheetView.findViewById(R.id.content);
        SwitchButton duzenleyebilir = sheetView.findViewById(R.id.duzenleyebilir_sw);
        SwitchButton paylasabilir = sheetView.findViewById(R.id.paylasabilir_sw);
        SwitchButton yonetebilir = sheetView.findViewById(R.id.yonetebilir_sw);
        SwitchButton sms = sheetView.findViewById(R.id.sms_sw);
        SwitchButton eposta = sheetView.findViewById(R.id.eposta_sw);

        String txt;
        // The subtitle uses the same "0" rule as the action-sheet title. The {0} placeholder in
        // the string resource is replaced by the chosen name, and the result is then parsed as
        // HTML.
        if (ldapNesnesi.getKullaniciID().equals("0")) {
            txt = getString(R.string.tahta_pano_share_user_subtitle).replace("{0}",
                    ldapNesnesi.getLdapNesnesiAdi());
        } else {
            txt = getString(R.string.tahta_pano_share_user_subtitle).replace("{0}",
                    ldapNesnesi.getAdiSoyadi());
        }

        duzenleyebilir.setChecked(ldapNesnesi.isDuzenleyebilir());
        paylasabilir.setChecked(ldapNesnesi.isPaylasabilir());
        yonetebilir.setChecked(ldapNesnesi.isYonetebilir());
        sheetView.findViewById(R.id.sms_material).setVisibility(View.GONE);
        sheetView.findViewById(R.id.email_material).setVisibility(View.GONE);

        // FROM_HTML_MODE_COMPACT exists only from API 24 (N), so older devices use the
        // one-argument fromHtml.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
            content.setText(Html.fromHtml(txt, Html.FROM_HTML_MODE_COMPACT));
        else
            content.setText(Html.fromHtml(txt));

        sheetView.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On save, a new share record is built from the switch states plus the entry's ID,
                // user fields, date and LDAP reference. The board ID comes from panoInfo. The
                // record is then sent as an update.
                dialog.dismiss();

                clsPanoPaylasilanKullanicilar panoPaylasilanKullanicilar = new clsPanoPaylasilanKullanicilar();
                panoPaylasilanKullanicilar.setYonetebilir(yonetebilir.isChecked());
                panoPaylasilanKullanicilar.setPaylasabilir(paylasabilir.isChecked());
                panoPaylasilanKullanicilar.setDuzenleyebilir(duzenleyebilir.isChecked());
                clsKullanici kullanici = new clsKullanici();
                kullanici.setID(ldapNesnesi.getKullaniciID());
                kullanici.setAdiSoyadi(ldapNesnesi.getAdiSoyadi());
                kullanici.setKullaniciAdi(ldapNesnesi.getKullaniciAdi());
                panoPaylasilanKullanicilar.setKullanici(kullanici);
                panoPaylasilanKullanicilar.setID(ldapNesnesi.getID());
                panoPaylasilanKullanicilar.setPanoRef(panoInfo.getID());
                panoPaylasilanKullanicilar.setTarih(ldapNesnesi.getTarih());
                panoPaylasilanKullanicilar.setLDAPNesneleriRef(ldapNesnesi.getLdapNesnesi());

                kullaniciDuzenle(panoPaylasilanKullanicilar);
            }
        });

        sheetView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Must run only after panoDetails is set, because the permission check reads it. The returned
     * map must contain a Paylasabilir key, since its Boolean is unboxed into a primitive.
     */
    public void initYetkiler() {
        permissions = TahtaYetkiKontrol.getInstance().yonetebilirMi(getActivity(),
                panoDetails);

        boolean paylasabilirMi = permissions.get(TahtaYetki.Paylasabilir);
        // Without share permission, both buttons that open the user and group sheets are hidden.
        if(paylasabilirMi) {
            rootView.findViewById(R.id.kullanicilar).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.kullaniciGruplari).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.kullanicilar).setVisibility(View.GONE);
            rootView.findViewById(R.id.kullaniciGruplari).setVisibility(View.GONE);
        }
    }

    /**
     * Sends the edited share record as a JSON string. On success it fetches the details again so
     * the list shows the saved switches. Otherwise it shows the server's message.
     */
    public void kullaniciDuzenle(clsPanoPaylasilanKullanicilar panoPaylasilanKullanicilar) {
        progress.ShowCircularProgress();

        paramPanoBilgileriPaylasilanKullanicilarEkle param = new paramPanoBilgileriPaylasilanKullanicilarEkle(getActivity());
        param.setPanoPaylasilanKullanicilar(panoPaylasilanKullanicilar);

        Call<clsSonucBool> query = restInterface.getPanoBilgileriPaylasilanKullanicilarGuncelle(gson.toJson(param));
        query.enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                // The spinner is dismissed before the detached check, so it does not stay on
                // screen if the fragment has left its activity.
                progress.DismissCircularProgress();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.body() != null && response.body().getSonuc()) {
                            panoDetaylariGetir();
                        } else {
                            String message = response.body() == null ? null : response.body().getMesaj();
                            // A missing message, an empty one, or the literal text "null" all fall
                            // back to the generic failure string. For example, a body of
                            // Sonuc=false with Mesaj "null" shows not_success.
                            if (message == null || message.equals("null") || message.equals(""))
                                message = getString(R.string.not_success);
                            sneaker.error(message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                // getString needs the fragment to be attached, so null is passed as the message
                // once the activity is gone.
                Functions.retrofitOnFailure(getActivity(), progress, sneaker,
                        getActivity() != null ? getString(R.string.not_success) : null);
            }
        });
    }

    /**
     * Removes one share entry by sending only its ID. The response is handled the same way as in
     * kullaniciDuzenle, and a success fetches the list again.
     */
    public void kullaniciSil(clsPanoPaylasilanKullaniciLdapNesnesi ldapNesnesi) {
        progress.ShowCircularProgress();

        paramPanoBilgileriPaylasilanKullanicilarSil param = new paramPanoBilgileriPaylasilanKullanicilarSil(getActivity());
        param.setID(ldapNesnesi.getID());

        Call<clsSonucBool> query = restInterface.getPanoBilgileriPaylasilanKullanicilarSil(gson.toJson(param));
        query.enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                progress.DismissCircularProgress();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.body() != null && response.body().getSonuc()) {
                            panoDetaylariGetir();
                        } else {
                            String message = response.body() == null ? null : response.body().getMesaj();
                            if (message == null || message.equals("null") || message.equals(""))
                                message = getString(R.string.not_success);
                            sneaker.error(message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker,
                        getActivity() != null ? getString(R.string.not_success) : null);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window to fill the screen in both directions. The null check covers
        // a fragment that has no dialog.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The parent is told first. Then all three listeners are dropped, so callbacks cannot
        // reach it after the sheet closes.
        detailsListener.onClosed();
        detailsListener = null;
        usersListener = null;
        groupsListener = null;
    }

    @Override
    public void onPause() {
        // Stopped before the superclass pause so the animation does not run while the sheet is
        // hidden. onResume starts it again.
        shimmerView.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmerView.startShimmerAnimation();
    }

    /**
     * Fetches the board details with the ListelerGelsinMi flag set to false, using panoInfo's ID.
     * A good response rebuilds the list and the permissions.
     */
    public void panoDetaylariGetir() {
        progress.ShowCircularProgress();

        paramPanoDetaylariGetir param = new paramPanoDetaylariGetir(getActivity());
        param.setListelerGelsinMi(false);
        param.setPanoID(panoInfo.getID());

        Call<clsPanoDetaylari> query = restInterface.getPanoDetaylariGetir(gson.toJson(param));
        query.enqueue(new Callback<clsPanoDetaylari>() {
            @Override
            public void onResponse(Call<clsPanoDetaylari> call, final Response<clsPanoDetaylari> response) {
                progress.DismissCircularProgress();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null body, or a null user list or LDAP list, counts as failure.
                            // The lines after this if/else still run in that case, so the shimmer
                            // is replaced by the list, which may be empty.
                            if (response.body() == null || response.body().getPanoPaylasilanKullanicilar() == null
                                    || response.body().getPanoPaylasilanKullaniciLdapNesnesi() == null) {
                                sneaker.error(getString(R.string.not_success));
                            } else {
                                panoDetails = response.body();
                                // The board owner is shown first in the list
                                clsPanoPaylasilanKullaniciLdapNesnesi adminUser = new clsPanoPaylasilanKullaniciLdapNesnesi();
                                adminUser.setAdiSoyadi(panoDetails.getPanoBilgileri().getPanoSahibi().getAdiSoyadi());
                                adminUser.setKullaniciID(panoDetails.getPanoBilgileri().getID());

                                ArrayList<clsPanoPaylasilanKullaniciLdapNesnesi> liste = new ArrayList<>();
                                liste.add(adminUser);
                                liste.addAll(panoDetails.getPanoPaylasilanKullaniciLdapNesnesi());

                                // Storing the combined list back keeps panoDetails and the adapter
                                // on the same list, owner entry included.
                                panoDetails.setPanoPaylasilanKullaniciLdapNesnesi(liste);

                                // Runs before the adapter is created, so the adapter receives the
                                // computed permissions and not the initial empty map.
                                initYetkiler();

                                if (ldapUsersAdapter == null) {
                                    // Taps in the adapter arrive through onDetail, which opens the
                                    // action sheet for that item.
                                    ldapUsersAdapter = new PanoPaylasilanLdapKullanicilarAdapter(getActivity(),
                                            panoDetails.getPanoPaylasilanKullaniciLdapNesnesi(), permissions,
                                            new PanoPaylasilanLdapKullanicilarAdapter.PanoPaylasilanListener() {
                                                @Override
                                                public void onDetail(int position, clsPanoPaylasilanKullaniciLdapNesnesi item) {
                                                    initDetailBottomSheetDialog(position, item);
                                                }

                                            });
                                    recyclerView.setAdapter(ldapUsersAdapter);
                                    // The adapter was just attached, so this refresh only makes
                                    // sure the first layout shows all the items.
                                    ldapUsersAdapter.notifyDataSetChanged();
                                } else {
                                    // Later fetches, such as after a save, delete or child-sheet
                                    // close, reuse the adapter with the new list.
                                    ldapUsersAdapter.dataChanged(panoDetails.getPanoPaylasilanKullaniciLdapNesnesi());
                                }
                            }

                            // Runs on success and on failure, so the placeholder never stays after
                            // a response that arrives while the fragment is attached.
                            shimmerView.stopShimmerAnimation();
                            shimmerView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<clsPanoDetaylari> call, Throwable t) {
                // Same detached-fragment handling as in the other requests. On failure the shimmer
                // keeps running and the list stays hidden.
                Functions.retrofitOnFailure(getActivity(), progress, sneaker,
                        getActivity() != null ? getString(R.string.not_success) : null);
            }
        });
    }
}
