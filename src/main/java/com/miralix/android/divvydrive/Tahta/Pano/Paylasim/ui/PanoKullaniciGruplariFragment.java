/*
 * Shows a full-screen bottom sheet listing LDAP groups that a board can be shared with, and lets
 * the user add or remove a share for each group. Loading starts in panoDetaylariGetir, which
 * fetches the board's current shares and then fires four group-list requests. Each reply is
 * appended to the shared ldapObjects list, which is passed to the adapter together with those
 * shares. Tapping a row either opens a settings dialog whose save button posts a new share, or
 * deletes the share at once. Both paths re-run panoDetaylariGetir on success, so the list is
 * rebuilt from scratch. A shimmer placeholder runs until the first group reply is handled, and the
 * constructor's listener is told when the sheet closes.
 */
package com.miralix.android.divvydrive.Tahta.Pano.Paylasim.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.Pano.Paylasim.adapter.PanoKullaniciGruplariAdapter;
import com.miralix.android.divvydrive.Tahta.model.cls.clsLDAPNesneleri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.enums.clsEnumsLDAPNesneTipleri;
import com.miralix.android.divvydrive.Tahta.model.param.paramLDAPNesneleriListesiGetir;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoBilgileriPaylasilanKullanicilarEkle;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoBilgileriPaylasilanKullanicilarSil;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoDetaylariGetir;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.Sort;
import com.suke.widget.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PanoKullaniciGruplariFragment extends BottomSheetDialogFragment {
    public View rootView;
    public Sneaker sneaker;
    public CircularProgress progress;
    public Gson gson;
    public IDASRestInterface restInterface;

    public RecyclerView recyclerView;
    /**
     * Called without a null check in onDismiss, then cleared there.
     */
    public PanoKullaniciGruplariListener listener;
    public PanoKullaniciGruplariAdapter adapter;
    /**
     * Built in onCreateView before the first load, so the adapter created later in
     * panoDetaylariGetir receives it.
     */
    public PanoKullaniciGruplariAdapter.PanoKullaniciGrubuAdapterListener adapterListener;

    public ShimmerFrameLayout shimmerContainer;

    public SearchView searchView;
    public EditText searchText;
    public ImageView searchCloseButton;

    /**
     * Accumulates the replies of all four group requests; panoDetaylariGetir replaces it with an
     * empty list before each reload so rows are not duplicated.
     */
    public List<clsLDAPNesneleri> ldapObjects;
    /**
     * Set on each successful details reply; its share list tells the adapter which groups already
     * have access.
     */
    public clsPanoDetaylari panoDetails;
    /**
     * Source of the board ID used by every request, so it must be set before onCreateView runs.
     */
    public clsPanoBilgileri panoInfo;

    public PanoKullaniciGruplariFragment(clsPanoBilgileri p, PanoKullaniciGruplariListener listener){
        this.panoInfo = p;
        this.listener = listener;
    }

    /**
     * Used by the system when it re-creates the sheet, e.g. after a rotation. Such a sheet has no
     * board info or listener, so onCreate closes it.
     */
    public PanoKullaniciGruplariFragment(){
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without board info every request would fail on panoInfo.getID(), so the sheet closes
        // instead of loading.
        if (panoInfo == null){
            dismiss();
        }
    }

    /**
     * Requests one type of LDAP object and appends the sorted reply to ldapObjects. It expects
     * panoDetails and adapter to be set already, which holds when it is reached through
     * panoDetaylariGetir.
     */
    public void grupGetir(clsEnumsLDAPNesneTipleri tip) {
        paramLDAPNesneleriListesiGetir param = new paramLDAPNesneleriListesiGetir(getActivity());
        // Only the user's own groups are requested for the current user; the others use "0"
        if (tip == clsEnumsLDAPNesneTipleri.KullaniciyaAitGrup)
            param.setKullaniciRef(Ticket.getKlncId(getActivity()));
        else
            param.setKullaniciRef("0");
        param.setKurumId(Ticket.getKrmRef(getActivity()));
        param.setLDAPNesneTip(tip);
        // The parameter object is sent as a JSON string built by Gson.
        restInterface.getLDAPNesneleriListesiGetir(gson.toJson(param)).enqueue(new Callback<List<clsLDAPNesneleri>>() {
            @Override
            public void onResponse(Call<List<clsLDAPNesneleri>> call, final Response<List<clsLDAPNesneleri>> response) {
                // A detached fragment has no activity, so the reply is dropped.
                if (getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null){
                                // Each reply is sorted on its own before being appended. The full
                                // list is therefore a chain of sorted batches in the order the
                                // four replies arrive, not one sorted list.
                                ldapObjects.addAll(Sort.getInstance().TahtaKullaniciGruplariSirala(response.body()));

                                // The whole accumulated list is handed over each time, so after
                                // the fourth reply the adapter holds all four batches.
                                adapter.dataChanged(ldapObjects, panoDetails.getPanoPaylasilanKullanicilar());
                            } else {
                                sneaker.error(getString(R.string.not_success));
                            }
                            // Only the first handled reply finds the animation running, so the
                            // placeholder is swapped for the list just once, even if that reply
                            // had no body.
                            if (shimmerContainer.isAnimationStarted()){
                                shimmerContainer.stopShimmerAnimation();
                                shimmerContainer.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<clsLDAPNesneleri>> call, Throwable t) {
                // getString throws when the fragment is not attached, so the message is resolved
                // only while an activity exists.
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }
        });
    }

    /**
     * Depends on searchView, searchText and searchCloseButton, which onCreateView looks up before
     * calling this.
     */
    public void initActions() {
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // happens only as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Before the board's details have arrived there is no adapter, so nothing to filter.
                if (adapter == null)
                    return false;
                // A filter applies only from two characters on: "a" shows every row, "ab" filters.
                // Clearing the field also resets the filter.
                if (newText.toString().length() > 1){
                    adapter.getFilter().filter(newText);
                } else {
                    adapter.getFilter().filter(null);
                }
                return false;
            }
        });
        // The typed text is drawn in the hint colour, and the close icon is tinted to match.
        searchText.setTextColor(ContextCompat.getColor(getActivity(), R.color.edittextHintColor));
        searchCloseButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.edittextHintColor), PorterDuff.Mode.SRC_ATOP);
        searchCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.clearFocus();
                // Clears the text without submitting it. The filter is then reset directly as
                // well.
                searchView.setQuery("", false);
                if (adapter != null)
                    adapter.getFilter().filter(null);
            }
        });
    }

    /**
     * Builds a new dialog on each tap, in which the user picks permissions and notification
     * channels before the group is added.
     */
    public void initKullaniciBilgilendirmeAyarlari(final clsLDAPNesneleri ad) {
        View viewDialog = getLayoutInflater().inflate(R.layout.pano_kullanici_paylasim_ayarlari_layout, null);

        final Dialog dialog = new Dialog(getActivity(), R.style.FullDialogThemeKart);
        dialog.setContentView(viewDialog);
        dialog.show();

        TextView tv = viewDialog.findViewById(R.id.content);
        final SwitchButton sw_duzenleyebilir = viewDialog.findViewById(R.id.duzenleyebilir_sw);
        final SwitchButton sw_paylasabilir = viewDialog.findViewById(R.id.paylasabilir_sw);
        final SwitchButton sw_yonetebilir = viewDialog.findViewById(R.id.yonetebilir_sw);
        final SwitchButton sw_sms = viewDialog.findViewById(R.id.sms_sw);
        final SwitchButton sw_eposta = viewDialog.findViewById(R.id.eposta_sw);

        // The subtitle string has a {0} placeholder that is replaced with the group's name before
        // it is rendered as HTML.
        String s = getString(R.string.tahta_pano_share_user_group_subtitle).replace("{0}", ad.getAdi());
        // From API 24 the flagged Html.fromHtml overload is used; older devices only have the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv.setText(Html.fromHtml(s));
        }

        viewDialog.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request so that the progress indicator shown by
                // kullaniciGrubuEkle is not hidden behind it.
                dialog.dismiss();

                // Arguments follow the parameter order of kullaniciGrubuEkle: sms, mail, edit,
                // manage, share.
                kullaniciGrubuEkle(sw_sms.isChecked(), sw_eposta.isChecked(), sw_duzenleyebilir.isChecked(), sw_yonetebilir.isChecked(), sw_paylasabilir.isChecked(), ad);
            }
        });
        viewDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts one share record linking the board to the chosen LDAP object, with its flags and
     * notification choices. On success the details are reloaded.
     */
    public void kullaniciGrubuEkle(boolean sms, boolean mail, boolean duzenleyebilir, boolean yonetebilir, boolean paylasabilir, clsLDAPNesneleri ldapNesneleri) {
        progress.ShowCircularProgress();

        paramPanoBilgileriPaylasilanKullanicilarEkle param = new paramPanoBilgileriPaylasilanKullanicilarEkle(getActivity());
        param.setMailIleBilgilendir(mail);
        param.setSmsIleBilgilendir(sms);

        clsPanoPaylasilanKullanicilar paylasilanKullanicilar = new clsPanoPaylasilanKullanicilar();
        paylasilanKullanicilar.setPanoRef(panoInfo.getID());
        paylasilanKullanicilar.setPaylasabilir(paylasabilir);
        paylasilanKullanicilar.setYonetebilir(yonetebilir);
        paylasilanKullanicilar.setDuzenleyebilir(duzenleyebilir);
        paylasilanKullanicilar.setPanoBilgileri(panoInfo);
        paylasilanKullanicilar.setLDAPNesneleriRef(ldapNesneleri.getID());
        // The timestamp is the device's current local time, formatted as year-month-day
        // hours:minutes:seconds.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        paylasilanKullanicilar.setTarih(time);

        param.setPanoPaylasilanKullanicilar(paylasilanKullanicilar);
        restInterface.getPanoBilgileriPaylasilanKullanicilarEkle(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                // The indicator is dismissed before the activity check, so it closes even if the
                // fragment has been detached.
                progress.DismissCircularProgress();

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a body whose getSonuc() is true counts as success; the list is
                            // then reloaded from the server.
                            if (response.body() != null && response.body().getSonuc()) {
                                panoDetaylariGetir();
                            } else {
                                String mesaj = response.body() != null ? response.body().getMesaj() : null;
                                // A missing message, the text "null" or an empty string all fall
                                // back to the generic failure text.
                                if (mesaj == null || mesaj.equals("null") || mesaj.equals(""))
                                    mesaj = getString(R.string.not_success);
                                sneaker.error(mesaj);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }
        });
    }

    /**
     * Removes the share for the tapped object at once, with no confirmation, then reloads the
     * details on success.
     */
    public void kullaniciGrubuSil(clsLDAPNesneleri ldapNesneleri) {
        progress.ShowCircularProgress();

        paramPanoBilgileriPaylasilanKullanicilarSil param = new paramPanoBilgileriPaylasilanKullanicilarSil(getActivity());
        // The request carries the tapped LDAP object's own ID.
        param.setID(ldapNesneleri.getID());
        restInterface.getPanoBilgileriPaylasilanKullanicilarSil(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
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
                                if (mesaj == null || mesaj.equals("null") || mesaj.equals(""))
                                    mesaj = getString(R.string.not_success);
                                sneaker.error(mesaj);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }
        });
    }

    /**
     * Starts four independent requests, one per object type. Their replies may arrive in any
     * order, so the row order can vary between loads.
     */
    public void kullaniciGruplariGetir() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    grupGetir(clsEnumsLDAPNesneTipleri.Organizational);
                    grupGetir(clsEnumsLDAPNesneTipleri.SecurityGroup);
                    grupGetir(clsEnumsLDAPNesneTipleri.GenelGrup);
                    grupGetir(clsEnumsLDAPNesneTipleri.KullaniciyaAitGrup);
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The views, helpers and REST client are all created here, so every other method assumes
        // onCreateView has already run.
        rootView = inflater.inflate(R.layout.tahta_pano_paylasim_kullanici_gruplari_layout, container, false);
        shimmerContainer = rootView.findViewById(R.id.shimmer_view_container);
        sneaker = new Sneaker(getActivity(), rootView);
        progress = new CircularProgress(getActivity());
        gson = new Gson();
        restInterface = DASMobileServiceClient.getClient().create(IDASRestInterface.class);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        searchView = rootView.findViewById(R.id.searchView);
        // search_src_text and search_close_btn are the inner views of the AppCompat SearchView,
        // reached so they can be recoloured and given their own close action.
        searchText = searchView.findViewById(R.id.search_src_text);
        searchCloseButton = searchView.findViewById(R.id.search_close_btn);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog goes through onDismiss, which notifies the listener.
                getDialog().dismiss();
            }
        });

        adapterListener = new PanoKullaniciGruplariAdapter.PanoKullaniciGrubuAdapterListener() {
            @Override
            public void onClick(int position, clsLDAPNesneleri ldapNesneleri, boolean eklensin) {
                // The adapter reports whether the tapped group should be added. Adding first asks
                // for settings; removing goes straight to the server.
                if (eklensin){
                    initKullaniciBilgilendirmeAyarlari(ldapNesneleri);
                } else {
                    kullaniciGrubuSil(ldapNesneleri);
                }
            }
        };

        // Search handling is wired before the load starts. The text listener guards against the
        // adapter still being null.
        initActions();
        panoDetaylariGetir();

        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener is notified once and then both listeners are released so the sheet keeps no
        // reference to its caller.
        super.onDismiss(dialog);

        listener.onClosed();
        listener = null;
        adapterListener = null;
    }

    @Override
    public void onPause() {
        // The shimmer runs only while the sheet is resumed; onResume restarts it.
        shimmerContainer.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmerContainer.startShimmerAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null){
            // Stretches the dialog window to fill the screen instead of the default bottom sheet
            // height.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Loads the board's current shares and then, through kullaniciGruplariGetir, the groups to
     * list; every successful add or remove calls it again.
     */
    public void panoDetaylariGetir() {
        // Reset before the request so that group replies after a reload start from an empty list.
        ldapObjects = new ArrayList<>();

        progress.ShowCircularProgress();

        paramPanoDetaylariGetir param = new paramPanoDetaylariGetir(getActivity());
        param.setListelerGelsinMi(false);
        param.setPanoID(panoInfo.getID());
        restInterface.getPanoDetaylariGetir(gson.toJson(param)).enqueue(new Callback<clsPanoDetaylari>() {
            @Override
            public void onResponse(Call<clsPanoDetaylari> call, final Response<clsPanoDetaylari> response) {
                progress.DismissCircularProgress();

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null) {
                                panoDetails = response.body();

                                // The group requests are started before the adapter is created in
                                // the same runnable. Their replies are handled on the main thread
                                // only after this runnable ends, so the adapter exists by then.
                                kullaniciGruplariGetir();

                                // The adapter is created once, with an empty list. Later reloads
                                // keep it and refresh it through dataChanged in grupGetir.
                                if (adapter == null){
                                    adapter = new PanoKullaniciGruplariAdapter(getActivity(), new ArrayList<clsLDAPNesneleri>(), panoDetails.getPanoPaylasilanKullanicilar(), adapterListener);
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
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
     * Lets the opener react when the sheet is dismissed.
     */
    public interface PanoKullaniciGruplariListener{
        void onClosed();
    }
}
