/*
 * Shows, in a full-screen bottom sheet, the users a board is shared with and which of them are
 * assigned to one card, and lets the user assign or unassign them when the permission map allows
 * editing. onCreateView builds the helpers and then calls panoDetaylariGetir, which fetches the
 * board's shared users, sorts them and creates the adapter on the first reply. An assignment is
 * added through initKullaniciBilgilendirmeAyarlari and then kullaniciEkle. An assignment is
 * removed through kullaniciSil, KullaniciSilCallback and KullaniciSilResponseRunnable. Every path
 * changes the shared atananKullanicilar list and hands both lists back to the adapter, and each
 * dismissal reports to the listener.
 */
package com.miralix.android.divvydrive.Tahta.Kart;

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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.adapter.KartKullanicilarAdapter;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaAtananKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartaAtananKullaniciEkle;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartaAtananKullanicilarSil;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoDetaylariGetir;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.Sort;
import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KartKullaniciDialog extends BottomSheetDialogFragment {

    /**
     * restInterface, gson, progress and sneaker stay null until onCreateView runs, so the request
     * methods below only work after the view is created. They are public because
     * KullaniciSilCallback and KullaniciSilResponseRunnable read them directly.
     */
    public IDASRestInterface restInterface;
    public Gson gson;
    public CircularProgress progress;
    public Sneaker sneaker;

    /**
     * Null until a panoDetaylariGetir response with a body arrives; it then holds the sorted
     * shared users that the adapter lists.
     */
    public List<clsPanoPaylasilanKullanicilar> paylasilanKullanicilar;
    /**
     * The card's assigned users; a successful add appends to this list and a successful delete
     * removes from it, and the adapter is always given this same list object.
     */
    public List<clsKartaAtananKullanicilar> atananKullanicilar;

    public RecyclerView recyclerView;
    public KartKullanicilarAdapter adapter;

    public clsKartBilgileri kartBilgileri;
    /**
     * The constructor replaces this empty map; only the Duzenleyebilir entry is read, and it
     * decides whether adapter taps may add or remove assignments.
     */
    public HashMap<TahtaYetki, Boolean> yetkiMap = new HashMap<>();

    public ShimmerFrameLayout shimmerLayout;
    public View view;
    public KartKullanicilarListener listener;

    public KartKullaniciDialog(clsKartBilgileri kartBilgileri, HashMap<TahtaYetki, Boolean> yetkiMap, KartKullanicilarListener listener) {
        this.kartBilgileri = kartBilgileri;
        this.yetkiMap = yetkiMap;
        // The dialog keeps the list reference returned by the card and changes it in place rather
        // than building its own list.
        this.atananKullanicilar = kartBilgileri.getKartaAtananKullanicilar();
        this.listener = listener;
    }

    /**
     * Used by the system when it re-creates the sheet, e.g. after a rotation. Such a sheet has no
     * card or listener, so onCreate closes it.
     */
    public KartKullaniciDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // panoDetaylariGetir reads kartBilgileri.getPanoRef(), so a sheet without a card cannot
        // load anything.
        if (kartBilgileri == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.tahta_kart_kullanicilar_layout, container, false);

        shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);

        // These helpers must exist before panoDetaylariGetir at the end of this method, which uses
        // progress, gson and restInterface.
        sneaker = new Sneaker(getActivity(), view);
        progress = new CircularProgress(getActivity());
        gson = new Gson();
        restInterface = DASMobileServiceClient.getClient().create(IDASRestInterface.class);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Dismissing here also triggers onDismiss, which notifies the listener.
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // Runs on each view creation; the list stays behind the shimmer until the response handler
        // shows it.
        panoDetaylariGetir();

        return view;
    }

    /**
     * Opens a separate full-screen dialog that asks whether the chosen user should be told by SMS
     * and by email; only Save goes on to the server, Cancel just closes it.
     */
    public void initKullaniciBilgilendirmeAyarlari(final clsPanoPaylasilanKullanicilar paylasilanKullanici){
        final View alertDialogView = getLayoutInflater().inflate(R.layout.kart_kullanici_paylasim_ayarlari_layout, null);

        final Dialog dialog = new Dialog(getActivity(), R.style.FullDialogThemeKart);
        dialog.setContentView(alertDialogView);
        dialog.show();

        TextView content = alertDialogView.findViewById(R.id.content);
        final SwitchButton smsSwitch = alertDialogView.findViewById(R.id.sms_sw);
        final SwitchButton epostaSwitch = alertDialogView.findViewById(R.id.eposta_sw);

        // The string resource holds a {0} placeholder that gets the user's full name, and the
        // result is parsed as HTML.
        String text = getString(R.string.tahta_card_share_user_subtitle).replace("{0}", paylasilanKullanici.getKullanici().getAdiSoyadi());
        // The two-argument Html.fromHtml exists from Android N on; older versions fall back to the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            content.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        } else {
            content.setText(Html.fromHtml(text));
        }

        alertDialogView.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The options dialog closes before the request starts, so the circular progress
                // shown by kullaniciEkle is what remains visible.
                dialog.dismiss();
                kullaniciEkle(paylasilanKullanici, smsSwitch.isChecked(), epostaSwitch.isChecked());
            }
        });

        alertDialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the card ID, the chosen user's ID and the two notification flags. On a true result it
     * appends a local record built from the user's ID, name and the card ID, with no other data
     * from the server. A false result shows the server message, or a generic one if that is null
     * or empty, and a null body shows nothing.
     */
    public void kullaniciEkle(final clsPanoPaylasilanKullanicilar kullanici, boolean smsIleBilgilendir, boolean mailIleBilgilendir) {
        progress.ShowCircularProgress();

        paramKartaAtananKullaniciEkle param = new paramKartaAtananKullaniciEkle(getActivity());
        param.setKartID(kartBilgileri.getID());
        param.setEklenenKullaniciID(kullanici.getKullanici().getID());
        param.setSmsIleBilgilendir(smsIleBilgilendir);
        param.setMailIleBilgilendir(mailIleBilgilendir);

        restInterface.getKartaAtananKullaniciEkle(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                // The progress closes before the attachment check, so it also closes when the
                // fragment has already left its activity.
                progress.DismissCircularProgress();

                // A null activity means the fragment is detached; the response is then dropped and
                // the list is not updated.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null) {
                                if (response.body().getSonuc()) {
                                    clsKartaAtananKullanicilar kullanicilar = new clsKartaAtananKullanicilar();
                                    kullanicilar.setKullaniciRef(kullanici.getKullanici().getID());
                                    kullanicilar.setAdiSoyadi(kullanici.getKullanici().AdiSoyadi);
                                    kullanicilar.setKartRef(kartBilgileri.getID());
                                    atananKullanicilar.add(kullanicilar);
                                    adapter.dataChanged(paylasilanKullanicilar, atananKullanicilar);
                                } else {
                                    if (response.body().getMesaj() != null && !response.body().getMesaj().equals(""))
                                        sneaker.error(response.body().getMesaj());
                                    else
                                        sneaker.error(getString(R.string.not_success));
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                // Fragment.getString needs an attached fragment, so the error text is only looked
                // up while an activity exists; otherwise null is passed.
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }
        });
    }

    /**
     * Sends the assignment's own ID; the reply is handled by KullaniciSilCallback, which keeps
     * this dialog and the record so that the local entry can be removed later.
     */
    public void kullaniciSil(final clsKartaAtananKullanicilar kullanicilar) {
        progress.ShowCircularProgress();

        paramKartaAtananKullanicilarSil param = new paramKartaAtananKullanicilarSil(getActivity());
        param.setID(kullanicilar.getID());

        restInterface.getKartaAtananKullanicilarSil(gson.toJson(param)).enqueue(new KullaniciSilCallback(this, kullanicilar));
    }

    /**
     * Loads the board that the card belongs to; of the reply, only the shared-user list is read.
     */
    public void panoDetaylariGetir() {
        progress.ShowCircularProgress();
        paramPanoDetaylariGetir param = new paramPanoDetaylariGetir(getActivity());
        param.setListelerGelsinMi(false);
        param.setPanoID(kartBilgileri.getPanoRef());

        restInterface.getPanoDetaylariGetir(gson.toJson(param)).enqueue(new Callback<clsPanoDetaylari>() {
            @Override
            public void onResponse(Call<clsPanoDetaylari> call, final Response<clsPanoDetaylari> response) {
                progress.DismissCircularProgress();

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null) {
                                // The shared users are sorted before display, and each later
                                // response replaces the list with a new sorted list.
                                paylasilanKullanicilar = Sort.getInstance().KartKullainicilariSirala(response.body().getPanoPaylasilanKullanicilar());
                                // The adapter is created only on the first response; later
                                // responses reuse it through dataChanged with the new shared list.
                                if (adapter == null) {
                                    adapter = new KartKullanicilarAdapter(getActivity(), paylasilanKullanicilar, atananKullanicilar, new KartKullanicilarAdapter.KartKullanicilarListener() {
                                        @Override
                                        public void onAdded(int pos, clsPanoPaylasilanKullanicilar kullanicilar) {
                                            // The position argument is unused; without the
                                            // Duzenleyebilir permission, both add and remove taps
                                            // are ignored.
                                            if (yetkiMap.get(TahtaYetki.Duzenleyebilir))
                                                initKullaniciBilgilendirmeAyarlari(kullanicilar);
                                        }

                                        @Override
                                        public void onRemoved(clsKartaAtananKullanicilar kullanicilar) {
                                            if (yetkiMap.get(TahtaYetki.Duzenleyebilir))
                                                kullaniciSil(kullanicilar);
                                        }
                                    });
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else
                                    adapter.dataChanged(paylasilanKullanicilar, atananKullanicilar);
                            } else
                                sneaker.error(getString(R.string.not_success));

                            // Runs whether the body was null or not, so the shimmer never stays on
                            // screen once a response has arrived while the fragment is attached.
                            shimmerLayout.stopShimmerAnimation();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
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
     * Removes only the first entry whose user reference matches, then stops. For example, with
     * references [a, b, a], removing a leaves [b, a]. A reference with no match leaves the list
     * unchanged.
     */
    public void kullaniciSil(String kullaniciRef) {
        for (int i = 0; i < atananKullanicilar.size(); i++) {
            if (atananKullanicilar.get(i).getKullaniciRef().equals(kullaniciRef)) {
                atananKullanicilar.remove(i);
                return;
            }
        }
    }

    /**
     * Called from onDismiss on each dismissal, whether or not any assignment changed.
     */
    public interface KartKullanicilarListener {
        void onSuccess();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // The window is resized here because the dialog's window exists by onStart; the sheet
            // then fills the screen.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shimmer animates only while the fragment is resumed; onPause stops it.
        shimmerLayout.startShimmerAnimation();
    }

    @Override
    public void onPause() {
        shimmerLayout.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        listener.onSuccess();
    }
}
