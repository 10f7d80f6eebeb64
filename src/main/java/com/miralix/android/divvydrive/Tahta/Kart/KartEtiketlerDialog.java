/*
 * Shows a card's board labels in a full-screen bottom sheet, where the user can attach labels to
 * the card, detach them, and create or edit board labels. The first load runs in a fixed order:
 * panoDetaylariGetir stores the board in panoDetaylari and then calls tekKartBilgileriGetir, which
 * replaces kartBilgileri, recomputes permissions and fills or updates the list adapter. Adapter
 * taps lead to the attach, detach or edit methods. Attach and detach reload only the card, while
 * creating or editing a label reloads the board and, through it, the card. Each request body is a
 * JSON string built with Gson, and closing the sheet notifies the listener.
 */
package com.miralix.android.divvydrive.Tahta.Kart;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.adapter.KartEtiketlerAdapter;
import com.miralix.android.divvydrive.Tahta.model.TahtaYetkiKontrol;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaEklenenEtiketler;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoEtiketleri;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartEtiketiSil;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartaEtiketEkle;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoDetaylariGetir;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoEtiketleriEkle;
import com.miralix.android.divvydrive.Tahta.model.param.paramTekKartBilgileriGetir;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import helpers.DialogWindowHelper;

/**
 * The fields are shared by the request callbacks, so each reload writes its result here for the
 * next step to read.
 */
public class KartEtiketlerDialog extends BottomSheetDialogFragment {
    public View rootView;
    public RecyclerView recyclerView;
    public CircularProgress circularProgress;

    public Sneaker sneaker;

    public Gson gson;
    public IDASRestInterface restInterface;

    /**
     * Permission flags for the current board. The map starts empty and initYetkiler replaces it
     * after every successful card fetch.
     */
    public HashMap<TahtaYetki, Boolean> yetkiler = new HashMap<>();
    /**
     * The card being shown; it supplies the card ID and board reference (getPanoRef) for every
     * request. tekKartBilgileriGetir overwrites it with the server's copy, so initKartEtiketSil
     * indexes the most recently fetched attached-label list.
     */
    public clsKartBilgileri kartBilgileri;
    public KartEtiketlerListener listener;
    public ShimmerFrameLayout shimmerLayout;

    /**
     * Takes the card to show and the listener that onDismiss calls.
     */
    public KartEtiketlerDialog(clsKartBilgileri kartBilgileri, KartEtiketlerListener listener) {
        this.kartBilgileri = kartBilgileri;
        this.listener = listener;
    }

    /**
     * Used by the system when it re-creates the sheet, e.g. after a rotation. Such a sheet has no
     * card or listener, so onCreate closes it.
     */
    public KartEtiketlerDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (kartBilgileri == null) {
            dismiss();
        }
    }

    /**
     * Null until the first successful card fetch creates it; later fetches reuse it through
     * dataChanged.
     */
    public KartEtiketlerAdapter kartEtiketlerAdapter;

    public ImageButton etiketEkleButton;
    /**
     * Set only by a successful board fetch. Its label list feeds the adapter and it is the input
     * to the permission check, so it must be set before tekKartBilgileriGetir handles a response.
     */
    public clsPanoDetaylari panoDetaylari;

    /**
     * Calls the listener however the sheet is closed, so the caller can react after labels may
     * have changed.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface){
        super.onDismiss(dialogInterface);
        listener.onSuccess();
    }
    /**
     * A single callback with no data; the receiver has to reload whatever it needs.
     */
    public interface KartEtiketlerListener{
        void onSuccess();
    }
    /**
     * Asks TahtaYetkiKontrol for the rights on panoDetaylari. The add-label button stays visible
     * when either the Yonetebilir or the Duzenleyebilir flag is true and is hidden only when both
     * are false.
     */
    public void initYetkiler(){
        yetkiler = TahtaYetkiKontrol.getInstance().yonetebilirMi(getActivity(), panoDetaylari);
        if (!yetkiler.get(TahtaYetki.Yonetebilir) && !yetkiler.get(TahtaYetki.Duzenleyebilir)){
            etiketEkleButton.setVisibility(View.GONE);
        }else {
            etiketEkleButton.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Detaches a label from the card. etiketIndex selects an entry in the card's attached-label
     * list, and the request sends that attachment entry's ID with the card ID and board reference,
     * not the board label's own ID.
     */
    public void initKartEtiketSil(clsPanoEtiketleri etiketleri, int etiketIndex){
        circularProgress.ShowCircularProgress();
        paramKartEtiketiSil paramKartEtiketSil = new paramKartEtiketiSil(getActivity());
        paramKartEtiketSil.setKartID(kartBilgileri.getID());
        paramKartEtiketSil.setPanoBilgileriRef(kartBilgileri.getPanoRef());
        clsKartaEklenenEtiketler etiketlerEklenen = kartBilgileri.getKartaEklenenEtiketler().get(etiketIndex);
        paramKartEtiketSil.setKartaEklenenEtiketlerID(etiketlerEklenen.getID());


        restInterface.getKartEtiketiSil(gson.toJson(paramKartEtiketSil)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                // Transport failure: the progress view and sneaker go to the shared handler. The
                // message is null when the fragment has no activity, because getString needs an
                // attached fragment.
                Functions.retrofitOnFailure(getActivity(),circularProgress,sneaker,getActivity() != null ? getString(R.string.not_success) : null);
            }

            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                // The spinner is dismissed before the attached check, so it is also closed when
                // the sheet has already gone away.
                circularProgress.DismissCircularProgress();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs both a body and getSonuc true. The card is then refetched,
                        // so the list shows the server's attached labels instead of a local
                        // change.
                        if (response.body() != null && response.body().getSonuc()){
                            //basarili, tekrar kart bilgileri getir ve kendini guncelle
                            tekKartBilgileriGetir();
                        }else {
                            // Falls back to the not_success text when the server message is null,
                            // empty or the literal string "null". For example, a body with
                            // getSonuc false and message "null" shows not_success.
                            String hataMesaji = response.body() != null ? response.body().getMesaj() : null;
                            if (hataMesaji == null || hataMesaji.equals("null") || hataMesaji.equals("")){
                                hataMesaji = getString(R.string.not_success);
                            }
                            sneaker.error(hataMesaji);
                        }
                    }
                });
            }
        });
    }
    /**
     * Attaches a board label to the card by sending the card ID, the board reference and the
     * label's ID as PanoEtiketleriRef.
     */
    public void initKartEtiketEkle(clsPanoEtiketleri etiketleri){
        circularProgress.ShowCircularProgress();
        paramKartaEtiketEkle kartaEtiketEkle = new paramKartaEtiketEkle(getActivity());
        kartaEtiketEkle.setPanoBilgileriRef(kartBilgileri.getPanoRef());
        kartaEtiketEkle.setKartID(kartBilgileri.getID());
        kartaEtiketEkle.setPanoEtiketleriRef(etiketleri.getID());

        restInterface.getKartaEtiketEkle(gson.toJson(kartaEtiketEkle)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                // Same failure handling as in initKartEtiketSil: the message is null once the
                // fragment is detached.
                Functions.retrofitOnFailure(getActivity(),circularProgress,sneaker,getActivity() != null ? getString(R.string.not_success) : null);
            }

            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                circularProgress.DismissCircularProgress();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same success rule as for detaching; a card refetch redraws the list with
                        // the new attachment.
                        if (response.body() != null && response.body().getSonuc()){
                            //basarili, tekrar kart bilgileri getir ve kendini guncelle
                            tekKartBilgileriGetir();
                        }else {
                            // Same message fallback as in initKartEtiketSil, so a missing or
                            // "null" message still shows readable text.
                            String hataMesaji = response.body() != null ? response.body().getMesaj() : null;
                            if (hataMesaji == null || hataMesaji.equals("null") || hataMesaji.equals("")){
                                hataMesaji = getString(R.string.not_success);
                            }
                            sneaker.error(hataMesaji);
                        }
                    }
                });
            }
        });
    }
    /**
     * Opens a full-screen dialog that creates a board label when panoEtiketleri is null and edits
     * that label otherwise. On save the name must contain more than spaces. The preview color is
     * sent as #RRGGBB, with a time stamp, to the add or the update endpoint. Success closes the
     * dialog and reloads the board, which then reloads the card.
     */
    public void initEtiketEkleDuzenleDialog(int etiketIndex, final clsPanoEtiketleri panoEtiketleri){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.kart_etiket_duzenle_layout, null);
        dialog.setContentView(alertLayout);

        // The window attributes from DialogWindowHelper are then forced to centered and
        // match-parent in both directions, so the dialog fills the screen.
        WindowManager.LayoutParams layoutParams = DialogWindowHelper.createLayoutParams(0, dialog.getWindow(), dialog);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);

        dialog.show();

        // This local Sneaker is bound to the dialog's layout and hides the field of the same name.
        // Validation and server error messages below therefore appear inside this dialog, and only
        // transport failures use the sheet's sneaker.
        final Sneaker sneaker = new Sneaker(getActivity(),alertLayout);
        final EditText panoIsmi = dialog.findViewById(R.id.panoAdi);
        final CardView panoRengi = dialog.findViewById(R.id.panoRenk);
        RelativeLayout relativeLayout = dialog.findViewById(R.id.renk_rl);

        // Start color for a new label. When editing, the stored color replaces it and tints the
        // preview card, and the heading changes to edit_board.
        String defaultColor = "#fa0f0f";
        if (panoEtiketleri != null){
            TextView textView = dialog.findViewById(R.id.textView9);
            textView.setText(getString(R.string.edit_board));
            panoIsmi.setText(panoEtiketleri.getAdi());
            defaultColor = panoEtiketleri.getRenk();
            panoRengi.setCardBackgroundColor(Color.parseColor(defaultColor));
        }
        // Captured once as the picker's initial color, so the picker opens with the stored or
        // default color each time, not with a color picked earlier in this dialog.
        final String secilenRenk = defaultColor;
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialogBuilder
                        .with(getActivity())
                        .setTitle(getString(R.string.select_color))
                        .initialColor(Color.parseColor(secilenRenk))
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(8)
                        .showAlphaSlider(false)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {

                            }

                        })
                        .setPositiveButton(getString(R.string.alert_ok), new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // The picked color is kept only as the preview card's background,
                                // and the save handler reads it back from there.
                                panoRengi.setCardBackgroundColor((selectedColor));
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build()
                        .show();
            }
        });

        // Cancel closes the dialog without sending anything.
        dialog.findViewById(R.id.cancel_c_folder_name_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.change_folder_name_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String panoAdi = panoIsmi.getText().toString();
                // Turns the preview's ARGB color into #RRGGBB by masking off the alpha byte. For
                // example, 0xFF1E90FF becomes 0x1E90FF and formats as "#1E90FF", and 0xFF0000FF
                // gives "#0000FF" thanks to the six-digit zero padding.
                String guncelRenk = String.format("#%06X", (0xffffff & panoRengi.getCardBackgroundColor().getDefaultColor()));

                // Only spaces are removed before the length check, so "   " counts as empty and
                // shows a warning, while a name made of tabs passes.
                if (panoAdi.replace(" ", "").length() == 0){
                    sneaker.warning(getString(R.string.please_correct_all_fields));
                } else {
                    if (panoEtiketleri != null){ //duzenlenecek
                        paramPanoEtiketleriEkle paramPanoEtiketleriEkle = new paramPanoEtiketleriEkle(getActivity());
                        // This is the label object that was passed in, not a copy, so the new
                        // name, color, board reference and time stamp are set on it before the
                        // request is sent.
                        clsPanoEtiketleri panoEtiketleri2 = panoEtiketleri;
                        panoEtiketleri2.setAdi(panoAdi);
                        panoEtiketleri2.setRenk(guncelRenk);
                        panoEtiketleri2.setPanoBilgileriRef(kartBilgileri.getPanoRef());
                        // SimpleDateFormat built from a pattern uses the device's default locale
                        // and time zone.
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date now = new Date();
                        panoEtiketleri2.setTarih(dtf.format(now));
                        paramPanoEtiketleriEkle.setPanoEtiketleri(panoEtiketleri2);
                        restInterface.getPanoEtiketleriGuncelle(gson.toJson(paramPanoEtiketleriEkle)).enqueue(new Callback<clsSonucBool>() {
                            @Override
                            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                                // No progress view is passed because this dialog shows none. The
                                // sheet's sneaker is named explicitly because the local one hides
                                // it.
                                Functions.retrofitOnFailure(getActivity(),null,KartEtiketlerDialog.this.sneaker,getActivity() != null ? getString(R.string.not_success) : null);
                            }

                            @Override
                            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                                if (getActivity() == null) return;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The label list lives in panoDetaylari, so success closes
                                        // the dialog and refetches the whole board, and the card
                                        // refetch follows from panoDetaylariGetir.
                                        if (response.body() != null && response.body().getSonuc()){
                                            dialog.dismiss();
                                            //basarili, pano detaylarini yeniden getir
                                            panoDetaylariGetir();
                                        }else {
                                            String hataMesaji = response.body() != null ? response.body().getMesaj() : null;
                                            if (hataMesaji == null || hataMesaji.equals("null") || hataMesaji.equals("")){
                                                hataMesaji = getString(R.string.not_success);
                                            }
                                            // On failure the dialog stays open with the message
                                            // shown, so the user can correct the input and save
                                            // again.
                                            sneaker.error(hataMesaji);
                                        }
                                    }
                                });
                            }
                        });
                    } else { //eklenecek
                        paramPanoEtiketleriEkle paramPanoEtiketleriEkle = new paramPanoEtiketleriEkle(getActivity());
                        // A new label with the same fields as in the edit branch, sent to the add
                        // endpoint instead of the update endpoint.
                        clsPanoEtiketleri panoEtiketleri2 = new clsPanoEtiketleri();

                        @SuppressLint("SimpleDateFormat") SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date now = new Date();
                        panoEtiketleri2.setTarih(dtf.format(now));
                        panoEtiketleri2.setPanoBilgileriRef(kartBilgileri.getPanoRef());
                        panoEtiketleri2.setRenk(guncelRenk);
                        panoEtiketleri2.setAdi(panoAdi);

                        paramPanoEtiketleriEkle.setPanoEtiketleri(panoEtiketleri2);
                        restInterface.getPanoEtiketleriEkle(gson.toJson(paramPanoEtiketleriEkle)).enqueue(new Callback<clsSonucBool>() {
                            @Override
                            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                                // Transport failures in add mode are reported on the sheet, the
                                // same as in edit mode.
                                Functions.retrofitOnFailure(getActivity(),null,KartEtiketlerDialog.this.sneaker,getActivity() != null ? getString(R.string.not_success) : null);
                            }

                            @Override
                            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                                if (getActivity() == null) return;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (response.body() != null && response.body().getSonuc()){
                                            // On success the dialog closes and the board is
                                            // reloaded, so the new label appears in the list.
                                            dialog.dismiss();
                                            //basarili, pano detaylarini yeniden getir
                                            panoDetaylariGetir();
                                        }else {
                                            String hataMesaji = response.body() != null ? response.body().getMesaj() : null;
                                            if (hataMesaji == null || hataMesaji.equals("null") || hataMesaji.equals("")){
                                                hataMesaji = getString(R.string.not_success);
                                            }
                                            sneaker.error(hataMesaji);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Creates the sneaker, progress view, Gson and REST client before the first request, because
     * every request method uses them, and then starts the board-then-card load. The shimmer
     * placeholder is swapped for the list only when the card response arrives.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.tahta_kart_etiketleri_layout,container,false);
        shimmerLayout = rootView.findViewById(R.id.shimmer_view_container);
        sneaker = new Sneaker(getActivity(),rootView);
        circularProgress = new CircularProgress(getActivity());
        gson = new Gson();
        restInterface = DASMobileServiceClient.getClient().create(IDASRestInterface.class);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        etiketEkleButton = rootView.findViewById(R.id.etiketEkle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);

        etiketEkleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing null selects create mode in initEtiketEkleDuzenleDialog.
                initEtiketEkleDuzenleDialog(-1,null);
            }
        });

        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through the dialog also runs onDismiss, which notifies the listener.
                getDialog().dismiss();
            }
        });

        panoDetaylariGetir();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the placeholder animation each time the sheet resumes.
        shimmerLayout.startShimmerAnimation();
    }
    @Override
    public void onPause() {
        // The animation is stopped before the superclass pause.
        shimmerLayout.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the sheet's window to full screen on each start. getDialog can return null,
        // hence the check.
        Dialog dialog = getDialog();
        if (dialog != null){
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
    /**
     * Fetches the card's board with ListelerGelsinMi false, keeps it in panoDetaylari, and only
     * then fetches the card, because the card step needs the board's labels and the permission
     * input. With no body it shows an error and stops, and the shimmer stays up because only the
     * card response hides it.
     */
    public void panoDetaylariGetir(){
        circularProgress.ShowCircularProgress();
        paramPanoDetaylariGetir paramPanoDetaylariGetir = new paramPanoDetaylariGetir(getActivity());
        paramPanoDetaylariGetir.setListelerGelsinMi(false);
        paramPanoDetaylariGetir.setPanoID(kartBilgileri.getPanoRef());
        restInterface.getPanoDetaylariGetir(gson.toJson(paramPanoDetaylariGetir)).enqueue(new Callback<clsPanoDetaylari>() {
            @Override
            public void onFailure(Call<clsPanoDetaylari> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(),circularProgress,sneaker,getActivity() != null ? getString(R.string.not_success) : null);
            }

            @Override
            public void onResponse(Call<clsPanoDetaylari> call, final Response<clsPanoDetaylari> response) {
                // As in the other callbacks, the spinner is closed before checking whether the
                // fragment is still attached.
                circularProgress.DismissCircularProgress();
                if (getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null){
                                clsPanoDetaylari pano = response.body();
                                panoDetaylari = pano;
                                tekKartBilgileriGetir();
                            }else {
                                sneaker.error(getString(R.string.not_success));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the card by ID, replaces kartBilgileri with the result and recomputes permissions.
     * It then builds the adapter once, or hands the current board labels and attached labels to
     * dataChanged.
     */
    public void tekKartBilgileriGetir(){
        circularProgress.ShowCircularProgress();
        paramTekKartBilgileriGetir paramTekKartBilgileriGetir = new paramTekKartBilgileriGetir(getActivity());
        paramTekKartBilgileriGetir.setKartID(kartBilgileri.getID());
        restInterface.getTekKartBilgileriGetir(gson.toJson(paramTekKartBilgileriGetir)).enqueue(new Callback<clsKartBilgileri>() {
            @Override
            public void onFailure(Call<clsKartBilgileri> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(),circularProgress, sneaker,getActivity() != null ? getString(R.string.not_success) : null);
            }

            @Override
            public void onResponse(Call<clsKartBilgileri> call, final Response<clsKartBilgileri> response) {
                circularProgress.DismissCircularProgress();
                if (getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null){
                                // Replacing the card here keeps later detach indexes in line with
                                // the list the adapter was just given.
                                kartBilgileri = response.body();
                                initYetkiler();
                                if (kartEtiketlerAdapter == null){
                                    // The adapter's clicks are wired back to this sheet: add true
                                    // attaches the tapped board label, false detaches the entry at
                                    // etiketIndex, and onEdit opens the edit dialog for that
                                    // label.
                                    kartEtiketlerAdapter = new KartEtiketlerAdapter(getActivity(),false,panoDetaylari.getPanoEtiketleri(), kartBilgileri.getKartaEklenenEtiketler(),yetkiler, new KartEtiketlerAdapter.KartEtiketlerListener() {
                                        @Override
                                        public void onClick(int position, clsPanoEtiketleri etiketleri, int etiketIndex, boolean add) {
                                            if (add){
                                                //kartaya etiket ekle
                                                initKartEtiketEkle(etiketleri);
                                            }else {
                                                //karttan ekli etiketi sil
                                                initKartEtiketSil(etiketleri,etiketIndex);

                                            }
                                        }

                                        @Override
                                        public void onEdit(int position, clsPanoEtiketleri etiketleri) {
                                            //duzenle
                                            initEtiketEkleDuzenleDialog(position,etiketleri);

                                        }
                                    });
                                    recyclerView.setAdapter(kartEtiketlerAdapter);
                                    kartEtiketlerAdapter.notifyDataSetChanged();
                                }else {
                                    // Later fetches keep the same adapter and pass only the two
                                    // new lists.
                                    kartEtiketlerAdapter.dataChanged(panoDetaylari.getPanoEtiketleri(),kartBilgileri.getKartaEklenenEtiketler());
                                }

                            }else {
                                sneaker.error(getString(R.string.not_success));
                            }

                            // Runs both after a good body and after an empty one, so the
                            // placeholder is replaced by the list in either case.
                            shimmerLayout.stopShimmerAnimation();
                            shimmerLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

}
