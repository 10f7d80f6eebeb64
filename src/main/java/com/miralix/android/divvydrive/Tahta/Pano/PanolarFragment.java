/*
 * Shows one list of boards, either active or archived depending on the list state given to the
 * constructor, and lets the user open, add, edit, copy, archive, restore and delete boards.
 * onCreateView wires up the views and the REST service and then calls init to load the list. Every
 * change request that succeeds calls init again, so the list is reloaded from the server rather
 * than patched locally. The last loaded response is kept in panoList. The adapter reports taps as
 * an own/shared flag plus a position, and initClick and initDetailMenu use those to index into
 * that response. Callbacks return early once the fragment has no activity.
 */
package com.miralix.android.divvydrive.Tahta.Pano;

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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.adapter.TumPanolarAdapter;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoEtiketleri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoKaydetSonuc;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoListesi;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.enums.ListeDurumlari;
import com.miralix.android.divvydrive.Tahta.model.enums.PanoDurumlari;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoBilgileriKaydet;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoBilgileriSil;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoEtiketleriEkle;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoListesiGetir;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import helpers.WindowBackgroundHelper;

/**
 * The public fields are state shared between the view setup in onCreateView and the request
 * callbacks. progress, gson, restService, listener and the views are only set in onCreateView, so
 * init and the init* actions rely on it having run first.
 */
public class PanolarFragment extends Fragment {

    public RecyclerView recyclerView;
    public TumPanolarAdapter adapter;
    public Gson gson;
    public IDASRestInterface restService;
    public CircularProgress progress;
    public Sneaker sneaker;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Built once in onCreate with listState. init serializes this same object for every reload.
     */
    public paramPanoListesiGetir listRequest;
    public FloatingActionButton fab;
    /**
     * Holds the add/edit dialog opened most recently. The save callbacks dismiss the dialog
     * through this field, not through a local reference.
     */
    public Dialog dialog;
    /**
     * Chooses which boards the list request returns and which actions initDetailMenu and initFab
     * offer. It is null when the no-argument constructor was used.
     */
    public ListeDurumlari listState;
    /**
     * The last non-null body from the list request, after adjacent duplicates were removed.
     * Positions from the adapter index into its two lists, so it has to be the same body the
     * current adapter was built from.
     */
    public clsPanoListesi panoList;

    /**
     * Placeholder animation that stays visible until the first list response arrives.
     */
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Handed to every adapter that init creates. It turns row taps into initClick calls and
     * detail-button taps into initDetailMenu calls, and it is set to null in onDestroy.
     */
    public TumPanolarAdapter.TumPanolarAdapterListener listener;

    /**
     * The state passed here ends up in listRequest and decides whether active or archived boards
     * are requested.
     */
    public PanolarFragment(ListeDurumlari listState) {
        this.listState = listState;
    }

    /**
     * Used by the system when it re-creates the activity, e.g. after a rotation. Such a list has no
     * list state, so onCreate removes it and the activity opens its first tab.
     */
    public PanolarFragment() {
    }

    /**
     * Shows the progress indicator, sends listRequest as JSON and, on a non-null body, stores it
     * in panoList and builds a fresh adapter from it. A null body keeps the previous list and
     * adapter on screen, but the shimmer is still stopped and hidden. Runs on the first view
     * creation, on pull-to-refresh and after each successful change.
     */
    public void init() {
        progress.ShowCircularProgress();

        restService.getPanoListesiGetir(gson.toJson(listRequest)).enqueue(new Callback<clsPanoListesi>() {
            @Override
            public void onResponse(Call<clsPanoListesi> call, final Response<clsPanoListesi> response) {
                // Once detached there is no activity to post to, so the only step taken is
                // dismissing the progress indicator that was shown above.
                if (getActivity() == null) {
                    progress.DismissCircularProgress();
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (response.body() != null) {
                            // Drop entries whose ID repeats the previous entry's ID
                            if (response.body().getKullanicininKendiPanolari() != null) {
                                // Only neighbours are compared, so a repeat that is not directly
                                // after its twin survives: IDs A, A, B, A become A, B, A. After a
                                // removal, i is stepped back so the entry that slid into slot i is
                                // compared with the same predecessor again.
                                for (int i = 1; i < response.body().getKullanicininKendiPanolari().size(); i++) {
                                    if (response.body().getKullanicininKendiPanolari().get(i).getID().equals(response.body().getKullanicininKendiPanolari().get(i - 1).getID())) {
                                        response.body().getKullanicininKendiPanolari().remove(i);
                                        i--;
                                    }
                                }
                            }
                            // The same adjacent-duplicate removal for shared boards. The IDs
                            // compared are those of the share entries in the list, not of the
                            // boards they wrap.
                            if (response.body().getKullaniciyaPaylasilanPanolar() != null) {
                                for (int i = 1; i < response.body().getKullaniciyaPaylasilanPanolar().size(); i++) {
                                    if (response.body().getKullaniciyaPaylasilanPanolar().get(i).getID().equals(response.body().getKullaniciyaPaylasilanPanolar().get(i - 1).getID())) {
                                        response.body().getKullaniciyaPaylasilanPanolar().remove(i);
                                        i--;
                                    }
                                }
                            }
                            // Stored before the new adapter is attached, so any click the new
                            // adapter reports indexes into this same body.
                            panoList = response.body();
                            // A new adapter is built for every load instead of updating the old
                            // one, and it receives whatever listener is set at this moment.
                            adapter = new TumPanolarAdapter(getActivity(), response.body(), listener);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }

                        // These run whether or not the body was null, so the shimmer disappears
                        // after the first response of any kind.
                        progress.DismissCircularProgress();
                        shimmerLayout.stopShimmerAnimation();
                        shimmerLayout.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(Call<clsPanoListesi> call, Throwable t) {
                // getString needs an attached fragment, so when the activity is gone a null
                // message is passed instead.
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }
        });
    }

    /**
     * Restores an archived board by sending its ID in the same parameter type used for archive and
     * delete. On success it shows a success message and reloads the list. Otherwise it shows the
     * server's message or a generic failure text.
     */
    public void initArsivlenmisPanoGeriYukle(clsPanoBilgileri panoBilgileri) {
        progress.ShowCircularProgress();

        String panoRef = panoBilgileri.getID();
        paramPanoBilgileriSil param = new paramPanoBilgileriSil(getActivity());
        param.setPanoBilgileriRef(panoRef);

        restService.getPanoBilgileriArsivdenGeriYukle(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                // Dismissed before the activity check so the indicator is cleared even when the
                // fragment has detached.
                progress.DismissCircularProgress();
                if (getActivity() == null) return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.body() != null && response.body().getSonuc()) {
                            sneaker.success(getString(R.string.success));
                            init();
                        } else {
                            // The server's message is used unless it is missing, empty or the
                            // literal text "null", in which case the generic failure string
                            // replaces it.
                            String mesaj = response.body() != null ? response.body().getMesaj() : null;
                            if (mesaj == null || mesaj.equals("null") || mesaj.equals("")) {
                                mesaj = getString(R.string.not_success);
                            }
                            sneaker.error(mesaj);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }
        });
    }

    /**
     * Opens the tapped board in a PanoFragment dialog. isOwn selects the list: the own list holds
     * boards directly, while the shared list holds share entries whose board is unwrapped with
     * getPanoBilgileri. The fresh clsPanoBilgileri is replaced in both branches. position must be
     * valid for the panoList that the adapter was built from.
     */
    public void initClick(boolean isOwn, int position) {
        clsPanoBilgileri panoBilgileri = new clsPanoBilgileri();
        if (isOwn) {
            panoBilgileri = panoList.getKullanicininKendiPanolari().get(position);
        } else {
            clsPanoPaylasilanKullanicilar tblPanoPaylasilanKullanicilar = panoList.getKullaniciyaPaylasilanPanolar().get(position);
            panoBilgileri = tblPanoPaylasilanKullanicilar.getPanoBilgileri();
        }
        PanoFragment panofragment = new PanoFragment(panoBilgileri);
        panofragment.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Shows a bottom sheet of actions for one board and fills it after showing it. The board is
     * resolved from panoList exactly as in initClick, and each action dismisses the sheet before
     * starting its own work.
     */
    public void initDetailMenu(ImageButton btn, boolean isOwn, int position) {
        View view = getLayoutInflater().inflate(R.layout.tahta_pano_detay_menu_bottom_sheet_layout, null);

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();

        clsPanoBilgileri panoBilgileri = new clsPanoBilgileri();
        TextView title = view.findViewById(R.id.title);

        if (isOwn) {
            panoBilgileri = panoList.getKullanicininKendiPanolari().get(position);
        } else {
            clsPanoPaylasilanKullanicilar tblPanoPaylasilanKullanicilar = panoList.getKullaniciyaPaylasilanPanolar().get(position);
            panoBilgileri = tblPanoPaylasilanKullanicilar.getPanoBilgileri();
        }

        title.setText(panoBilgileri.getAdi());
        // panoBilgileri is reassigned above, so this final copy is what the click listeners
        // capture.
        clsPanoBilgileri finalPanoBilgileri = panoBilgileri;
        view.findViewById(R.id.duzenle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                initPanoEkleDuzenleDialog(finalPanoBilgileri);
            }
        });
        view.findViewById(R.id.kopyala).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                initPanoKopyala(finalPanoBilgileri);
            }
        });
        view.findViewById(R.id.arsivle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                initPanoArsivle(finalPanoBilgileri);
            }
        });
        view.findViewById(R.id.sil).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                initPanoSil(finalPanoBilgileri);
            }
        });
        view.findViewById(R.id.ayrintilar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                // Opens a read-only details dialog for the board, using the fragment manager
                // returned by getFragmentManager rather than the activity's.
                PanoAyrintilariDialogFragment dialog = new PanoAyrintilariDialogFragment(finalPanoBilgileri);
                dialog.show(getFragmentManager(), "");
            }
        });
        view.findViewById(R.id.geriYukle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                initArsivlenmisPanoGeriYukle(finalPanoBilgileri);
            }
        });

        // In the active list, restore is always hidden and copy is hidden for boards shared with
        // the user. In the archived list, only delete and restore remain of the six actions. Any
        // other state shows all six actions.
        if (listState == ListeDurumlari.Aktif) {
            if (!isOwn) {
                view.findViewById(R.id.kopyala).setVisibility(View.GONE);
            }
            view.findViewById(R.id.geriYukle).setVisibility(View.GONE);
        } else if (listState == ListeDurumlari.Arsivlenmis) {
            view.findViewById(R.id.duzenle).setVisibility(View.GONE);
            view.findViewById(R.id.kopyala).setVisibility(View.GONE);
            view.findViewById(R.id.arsivle).setVisibility(View.GONE);
            view.findViewById(R.id.ayrintilar).setVisibility(View.GONE);
        }

    }

    /**
     * In the archived list the button is hidden, but its listener is still attached. A tap opens
     * the add/edit dialog with null, which means a new board.
     */
    public void initFab() {
        if (listState == ListeDurumlari.Arsivlenmis) {
            fab.hide();
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPanoEkleDuzenleDialog(null);
            }
        });
    }

    /**
     * Archives a board by sending its ID. The result handling matches restore: a success message
     * plus a reload, or the server's message with the generic fallback.
     */
    public void initPanoArsivle(clsPanoBilgileri panoBilgileri) {
        progress.ShowCircularProgress();

        String panoRef = panoBilgileri.getID();
        paramPanoBilgileriSil param = new paramPanoBilgileriSil(getActivity());
        param.setPanoBilgileriRef(panoRef);

        restService.getPanoBilgileriArsivle(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                progress.DismissCircularProgress();
                if (getActivity() == null) return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.body() != null && response.body().getSonuc()) {
                            sneaker.success(getString(R.string.success));
                            init();
                        } else {
                            String mesaj = response.body() != null ? response.body().getMesaj() : null;
                            if (mesaj == null || mesaj.equals("null") || mesaj.equals("")) {
                                mesaj = getString(R.string.not_success);
                            }
                            sneaker.error(mesaj);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }
        });

    }

    /**
     * Opens a full-screen dialog that creates a board when panoBilgileri is null and edits it
     * otherwise. Saving validates the name, reads the colour back from the card and sends either
     * an update or a save request. Only success closes the dialog and reloads the list.
     */
    public void initPanoEkleDuzenleDialog(final clsPanoBilgileri panoBilgileri) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = getLayoutInflater().inflate(R.layout.pano_ekle_layout, null);
        dialog.setContentView(view);

        WindowBackgroundHelper.apply(0, dialog.getWindow());
        // The window is stretched to fill the screen in both directions and centred.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = lp.MATCH_PARENT;
        lp.height = lp.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        dialog.show();
        // This Sneaker is bound to the dialog's view, so validation warnings and server errors
        // appear over the open dialog. Success messages use the fragment's own sneaker because the
        // dialog has been dismissed by then.
        final Sneaker sneaker = new Sneaker(getActivity(), view);

        final EditText panoAdi = dialog.findViewById(R.id.panoAdi);
        final CardView panoRenk = dialog.findViewById(R.id.panoRenk);
        RelativeLayout renk_rl = dialog.findViewById(R.id.renk_rl);

        // For a new board the card keeps whatever background the layout gives it, and this value
        // is only where the picker starts. When editing, the stored colour must be a string that
        // Color.parseColor accepts, or it throws an IllegalArgumentException.
        String initialColor = "#fa0f0f";
        if (panoBilgileri != null) {
            TextView textView9 = dialog.findViewById(R.id.textView9);
            textView9.setText(getString(R.string.edit_board));
            panoAdi.setText(panoBilgileri.getAdi());
            initialColor = panoBilgileri.getRenk();
            panoRenk.setCardBackgroundColor(Color.parseColor(initialColor));
        }

        // Fixed copy used by the picker, so the picker reopens on the dialog's starting colour
        // rather than on a colour chosen earlier in the same dialog.
        final String finalInitialColor = initialColor;
        renk_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialogBuilder
                        .with(getActivity()).setTitle(getString(R.string.select_color))
                        .initialColor(Color.parseColor(finalInitialColor))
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
                                // The chosen colour is kept only as the card's background, and the
                                // save button reads it back from there.
                                panoRenk.setCardBackgroundColor(selectedColor);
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

        dialog.findViewById(R.id.cancel_c_folder_name_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.change_folder_name_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String CreateDirName = panoAdi.getText().toString();
                // Masks off the alpha byte and prints six upper-case hex digits with zero padding.
                // For example, 0xFFFA0F0F becomes "#FA0F0F" and 0xFF0000FF becomes "#0000FF".
                String hex_colour = String.format("#%06X", (0xFFFFFF & panoRenk.getCardBackgroundColor().getDefaultColor()));

                // Only space characters are stripped for this check, so a name such as "   " is
                // rejected.
                if (CreateDirName.replace(" ", "").length() == 0) {
                    sneaker.warning(getString(R.string.please_correct_all_fields));
                } else {
                    progress.ShowCircularProgress();

                    // Edit path: the new name and colour are written onto the passed object itself
                    // before the request is sent, and that object is the one held in panoList when
                    // it came from the detail menu.
                    if (panoBilgileri != null) {
                        paramPanoBilgileriKaydet param = new paramPanoBilgileriKaydet(getActivity());
                        panoBilgileri.setAdi(CreateDirName);
                        panoBilgileri.setRenk(hex_colour);
                        param.setPanoBilgileri(panoBilgileri);

                        restService.getPanoBilgileriGuncelle(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
                            @Override
                            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                                progress.DismissCircularProgress();
                                if (getActivity() == null) return;

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (response.body() != null && response.body().getSonuc()) {
                                            dialog.dismiss();
                                            // The fragment's sneaker is used here because the
                                            // dialog, and with it the local sneaker's view, was
                                            // just dismissed.
                                            PanolarFragment.this.sneaker.success(getString(R.string.success));
                                            init();
                                        } else {
                                            String mesaj = response.body() != null ? response.body().getMesaj() : null;
                                            if (mesaj == null || mesaj.equals("null") || mesaj.equals("")) {
                                                mesaj = getString(R.string.not_success);
                                            }
                                            // The local sneaker is used because on failure the
                                            // dialog stays open for another try.
                                            sneaker.error(mesaj);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                                Functions.retrofitOnFailure(getActivity(), progress, PanolarFragment.this.sneaker, getActivity() != null ? getString(R.string.not_success) : null);
                            }
                        });
                    } else {
                        // Create path: the new board starts in the active state and is owned by
                        // the user ID that Ticket returns for this activity.
                        paramPanoBilgileriKaydet param = new paramPanoBilgileriKaydet(getActivity());
                        clsPanoBilgileri p = new clsPanoBilgileri();
                        p.setAdi(CreateDirName);
                        p.setDurumu(PanoDurumlari.Aktif);
                        p.setKullaniciRef(Ticket.getKlncId(getActivity()));
                        p.setRenk(hex_colour);
                        param.setPanoBilgileri(p);

                        restService.getPanoBilgileriKaydet(gson.toJson(param)).enqueue(new Callback<clsPanoKaydetSonuc>() {
                            @Override
                            public void onResponse(Call<clsPanoKaydetSonuc> call, final Response<clsPanoKaydetSonuc> response) {
                                progress.DismissCircularProgress();
                                if (getActivity() == null) return;

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (response.body() != null && response.body().isSonuc()) {
                                            dialog.dismiss();
                                            PanolarFragment.this.sneaker.success(getString(R.string.success));
                                            // Default labels are added for the ID the server
                                            // returned. init starts alongside those requests, so
                                            // the reload may finish before the labels are stored.
                                            varsayilanEtiketleriEkle(response.body().getPanoID());

                                            init();
                                        } else {
                                            String mesaj = response.body() != null ? response.body().getMesaj() : null;
                                            if (mesaj == null || mesaj.equals("null") || mesaj.equals("")) {
                                                mesaj = getString(R.string.not_success);
                                            }
                                            sneaker.error(mesaj);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Call<clsPanoKaydetSonuc> call, Throwable t) {
                                Functions.retrofitOnFailure(getActivity(), progress, PanolarFragment.this.sneaker, getActivity() != null ? getString(R.string.not_success) : null);
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Sends the board through the same save request used for new boards, with " kopyalanmış"
     * appended to its name. The passed object is changed in place, so its ID and every other field
     * go into the request, and the list entry shows the longer name until the list is reloaded. A
     * successful response reloads the list.
     */
    public void initPanoKopyala(clsPanoBilgileri panoBilgileri) {
        paramPanoBilgileriKaydet param = new paramPanoBilgileriKaydet(getActivity());
        panoBilgileri.setAdi(panoBilgileri.getAdi() + " kopyalanmış");
        param.setPanoBilgileri(panoBilgileri);

        restService.getPanoBilgileriKaydet(gson.toJson(param)).enqueue(new Callback<clsPanoKaydetSonuc>() {
            @Override
            public void onResponse(Call<clsPanoKaydetSonuc> call, final Response<clsPanoKaydetSonuc> response) {
                progress.DismissCircularProgress();
                if (getActivity() == null) return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.body() != null && response.body().isSonuc()) {
                            init();
                        } else {
                            String mesaj = response.body() != null ? response.body().getMesaj() : null;
                            if (mesaj == null || mesaj.equals("null") || mesaj.equals("")) {
                                mesaj = getString(R.string.not_success);
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<clsPanoKaydetSonuc> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }
        });
    }

    /**
     * Asks for confirmation first. The "{0}" placeholder in the message template is replaced with
     * the board's name. Only the positive button sends the delete request, which is handled like
     * archive and restore.
     */
    public void initPanoSil(final clsPanoBilgileri panoBilgileri) {
        Functions.alertDialog(getActivity(),
                getString(R.string.warning_title),
                getString(R.string.board_delete_information).replace("{0}", panoBilgileri.getAdi()),
                getString(R.string.delete_alert),
                getString(R.string.alert_abort), new Functions.AlertDialogListener() {
                    @Override
                    public void negativeListener(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void positiveListener(Dialog dialog) {
                        dialog.dismiss();
                        // The progress indicator appears only after confirmation, so cancelling
                        // leaves the screen untouched.
                        progress.ShowCircularProgress();

                        String panoRef = panoBilgileri.getID();
                        paramPanoBilgileriSil param = new paramPanoBilgileriSil(getActivity());
                        param.setPanoBilgileriRef(panoRef);

                        restService.getPanoBilgileriSil(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
                            @Override
                            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                                progress.DismissCircularProgress();
                                if (getActivity() == null) return;

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (response.body() != null && response.body().getSonuc()) {
                                            sneaker.success(getString(R.string.success));
                                            init();
                                        } else {
                                            String mesaj = response.body() != null ? response.body().getMesaj() : null;
                                            if (mesaj == null || mesaj.equals("null") || mesaj.equals("")) {
                                                mesaj = getString(R.string.not_success);
                                            }
                                            sneaker.error(mesaj);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
                            }
                        });
                    }
                });
    }

    /**
     * Pull-to-refresh calls init and clears the swipe spinner right away, without waiting for the
     * response. The central progress indicator covers the wait instead.
     */
    public void initRefresh() {
        refreshLayout.setColorSchemeColors(Color.parseColor("#C74E4E"));
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        init();
                        refreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment rebuilt by the system without a list state removes itself. commit is
        // asynchronous, so the rest of onCreate still runs with a null state.
        if (listState == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }

        // Created here, before onCreateView, so the first init already has a request that carries
        // the list state.
        listRequest = new paramPanoListesiGetir(getActivity());
        listRequest.setDurumu(listState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tum_panolar_layout, null);

        shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);

        progress = new CircularProgress(getActivity());
        sneaker = new Sneaker(getActivity());
        fab = view.findViewById(R.id.fab);
        refreshLayout = view.findViewById(R.id.swiperefresh);

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        gson = new Gson();
        // A REST interface is created each time the view is created. Every request method in this
        // class goes through it.
        restService = DASMobileServiceClient.getClient().create(IDASRestInterface.class);

        // Bridges the adapter's row events to this fragment. isOwn and position are passed through
        // unchanged.
        listener = new TumPanolarAdapter.TumPanolarAdapterListener() {
            @Override
            public void onClick(boolean isOwn, int position) {
                initClick(isOwn, position);
            }

            @Override
            public void onDetail(ImageButton btn, boolean isOwn, int position) {
                initDetailMenu(btn, isOwn, position);
            }
        };

        // These come last because init needs progress, gson, restService, listener and
        // recyclerView, and initRefresh and initFab need their views, all of which are set above.
        init();
        initRefresh();
        initFab();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Adapters that init creates after this point receive a null listener.
        listener = null;
    }

    @Override
    public void onPause() {
        // The shimmer animation is stopped while the fragment is paused and restarted in onResume.
        shimmerLayout.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmerLayout.startShimmerAnimation();
    }

    /**
     * Adds four default labels, each with a colour and a name, to the board with the given ID.
     * Each label is sent as its own request, so they can complete in any order. Responses and
     * failures change nothing on screen apart from dismissing the progress indicator.
     */
    public void varsayilanEtiketleriEkle(String panoRef) {
        List<clsPanoEtiketleri> panoEtiketler = new ArrayList<>();
        panoEtiketler.add(new clsPanoEtiketleri("#ffa800", "Beklemede"));
        panoEtiketler.add(new clsPanoEtiketleri("#1bc5bd", "Tamamlandı"));
        panoEtiketler.add(new clsPanoEtiketleri("#3699ff", "Çalışılıyor"));
        panoEtiketler.add(new clsPanoEtiketleri("#f64e60", "Yapılmadı"));
        for (int i = 0; i < panoEtiketler.size(); i++) {
            paramPanoEtiketleriEkle param = new paramPanoEtiketleriEkle(getActivity());
            // Each label is tied to the board ID before it is wrapped in its request parameter.
            panoEtiketler.get(i).setPanoBilgileriRef(panoRef);
            param.setPanoEtiketleri(panoEtiketler.get(i));
            restService.getPanoEtiketleriEkle(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
                @Override
                public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                    // Runs once for every label response, so the indicator is dismissed up to four
                    // times.
                    progress.DismissCircularProgress();
                    if (getActivity() == null) return;

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }

                @Override
                public void onFailure(Call<clsSonucBool> call, Throwable t) {

                }
            });
        }

    }
}
