/*
 * Shows one board as a full-screen dialog: its lists appear as horizontal columns of cards in a
 * drag board, tinted with the board's colour. onCreateView builds the views, listeners, adapter,
 * Gson and REST client, then calls init, which loads the board details, derives the permission map
 * and feeds the sorted lists to the column adapter. Every add, edit, archive or delete dialog
 * sends its own REST call and, on success, calls init again to reload the whole board. The fields
 * lists, panoDetails, permissions, Durumu and filterParameters hold that shared state between
 * dialogs and callbacks.
 */
package com.miralix.android.divvydrive.Tahta.Pano;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.Kart.KartDetayMenuDialog;
import com.miralix.android.divvydrive.Tahta.Kart.KartDialogFragment;
import com.miralix.android.divvydrive.Tahta.Pano.Filtre.PanoFiltreFragment;
import com.miralix.android.divvydrive.Tahta.Ui.DragBoardView;
import com.miralix.android.divvydrive.Tahta.adapter.PanoColumnAdapter;
import com.miralix.android.divvydrive.Tahta.model.TahtaYetkiKontrol;
import com.miralix.android.divvydrive.Tahta.model.cls.TahtaFiltreParametreleri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaAtananKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.enums.KartDurumlari;
import com.miralix.android.divvydrive.Tahta.model.enums.ListeDurumlari;
import com.miralix.android.divvydrive.Tahta.model.enums.PanoDurumlari;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartBilgileriKaydet;
import com.miralix.android.divvydrive.Tahta.model.param.paramListelerSil;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoDetaylariGetir;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoListeleriKaydet;
import com.miralix.android.divvydrive.Tahta.model.param.paramTumKartlariArsivle;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.Sort;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import helpers.DialogWindowHelper;

public class PanoFragment extends DialogFragment {

    /**
     * View fields are assigned in onCreateView, so methods that touch them (init and the dialogs)
     * may only run after the view has been created.
     */
    public ImageButton detailButton, filterButton;
    public TextView titleView;
    public CardView colorCard;
    public DragBoardView boardView;
    public PanoColumnAdapter columnAdapter;
    public CircularProgress progress;
    public Gson gson;
    public IDASRestInterface restClient;
    /**
     * Board passed in by the creating screen; its ID, name and colour drive every request and the
     * header, so it must be non-null before onCreateView runs.
     */
    public clsPanoBilgileri panoInfo;
    /**
     * Last loaded lists, sorted by init. Filtering sends its data only to the adapter and leaves
     * this list as it is, so card and list order numbers are still taken from the last full load.
     */
    public List<clsListeler> lists = new ArrayList<>();
    public clsPanoDetaylari panoDetails;
    public RelativeLayout emptyListLayout;
    /**
     * Chooses between active and archived content for init's request; the header bottom sheet
     * flips it and reloads.
     */
    public PanoDurumlari Durumu = PanoDurumlari.Aktif;
    /**
     * The three listener fields are created by initListener before the adapter is built and are
     * set to null in onDismiss.
     */
    public KartListener kartListener;
    public KartDetayMenuDialog.KartDetayMenuListener kartDetayMenuListener;
    public KartDialogFragment.KartDialogListener kartDialogListener;
    /**
     * Last filter choice, passed back into the filter screen so it opens with the previous
     * selection.
     */
    public TahtaFiltreParametreleri filterParameters;
    public ShimmerFrameLayout shimmerLayout;
    public FabSpeedDial fabSpeedDial;
    public Sneaker sneaker;
    /**
     * Permission flags read with get; before the first load it is empty, so the speed-dial checks
     * use Boolean.TRUE.equals and treat a missing key as no permission.
     */
    public HashMap<TahtaYetki, Boolean> permissions = new HashMap<>();

    /**
     * Asks for dark status-bar icons through a vendor window API that exists only on some devices.
     * It looks up the vendor LayoutParams class and its flag constant by name through reflection,
     * then calls setExtraFlags(flag, flag), which both sets the bit and marks it as the bit to
     * change. On any other device the class lookup throws and the exception is only printed.
     */
    public static void setXiaomiDarkMode(Activity activity) {
        Window window = activity.getWindow();
        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored and only the
            // constant's value is read.
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Another vendor variant: it sets a private bit in the window's own LayoutParams through
     * reflection. It reads the static bit constant, ORs it into the current private flags field
     * and writes the attributes back so the window applies them. Devices without these fields
     * throw, and the exception is silently swallowed, so the call has no effect there.
     */
    public static void setMeizuDarkMode(Activity activity) {
        try {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(layoutParams);
            // OR keeps any flags already set; for example existing flags 0b0100 with bit 0b0001
            // give 0b0101.
            value |= bit;
            meizuFlags.setInt(layoutParams, value);
            activity.getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
        }
    }

    public PanoFragment(clsPanoBilgileri secilen) {
        this.panoInfo = secilen;
    }

    /**
     * Used by the system when it re-creates the board, e.g. after a rotation. Such a board has no
     * board info, so onCreate closes it.
     */
    public PanoFragment() {
    }

    /**
     * Loads the board with its lists and cards for the current Durumu and rebuilds the board. The
     * response handler derives permissions, sorts the lists and the cards inside each list, and
     * toggles between the empty layout and the board view. The shimmer placeholder is stopped and
     * hidden only once a response arrives; on failure the shared failure helper handles the
     * progress and the message.
     */
    public void init() {
        progress.ShowCircularProgress();
        final paramPanoDetaylariGetir param = new paramPanoDetaylariGetir(getActivity());
        param.setPanoDurumlari(Durumu);
        // Lists must come with the details, otherwise the board would always show the empty
        // layout.
        param.setListelerGelsinMi(true);
        param.setPanoID(panoInfo.getID());
        restClient.getPanoDetaylariGetir(gson.toJson(param)).enqueue(new Callback<clsPanoDetaylari>() {
            @Override
            public void onResponse(Call<clsPanoDetaylari> call, final Response<clsPanoDetaylari> response) {
                // The spinner is dismissed before the detach check, so it does not stay on screen
                // when the fragment has left its activity.
                progress.DismissCircularProgress();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        panoDetails = response.body();
                        panoDetails = response.body();
                        // Permissions are derived only from a non-null body; with no body the
                        // previous map stays.
                        if (panoDetails != null) initYetkiler();
                        // A null body, null lists or zero lists all lead to the empty layout. In
                        // that branch the adapter is not updated, so it keeps its previous
                        // columns, but the board view is hidden.
                        if (response.body() == null || response.body().getListeler() == null || response.body().getListeler().size() == 0) {
                            lists = new ArrayList<>();
                            emptyListLayout.setVisibility(View.VISIBLE);
                            boardView.setVisibility(View.GONE);
                        } else {
                            // Lists are sorted first, then each list's cards are sorted in place,
                            // so columns and cards appear in the order the sorting helper defines.
                            lists = Sort.getInstance().TahtaListeleriSirala(response.body().getListeler());
                            for (int i = 0; i < lists.size(); i++) {
                                lists.get(i).setKartBilgileri(Sort.getInstance().TahtaKartlariSirala(lists.get(i).getKartBilgileri()));
                            }
                            emptyListLayout.setVisibility(View.GONE);
                            boardView.setVisibility(View.VISIBLE);
                            // The adapter receives the fresh permission map along with the data,
                            // since its columns depend on both.
                            columnAdapter.setData(lists, permissions);
                            columnAdapter.notifyDataSetChanged();
                        }
                        shimmerLayout.stopShimmerAnimation();
                        shimmerLayout.setVisibility(View.GONE);

                    }
                });
            }

            @Override
            public void onFailure(Call<clsPanoDetaylari> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getString(R.string.not_success));
            }
        });
    }

    /**
     * Opens a full-screen dialog for a new card in the given list. Save rejects a name that is
     * empty once spaces are removed, builds an active card tied to this board and list, and posts
     * it. On success the dialog closes and init reloads the board; on a refused result the dialog
     * stays open with the server message or a generic error.
     */
    public void initKartEkle(clsListeler liste) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = getLayoutInflater().inflate(R.layout.tahta_kart_duzenle_layout, null);
        dialog.setContentView(dialogView);
        // The helper returns the window parameters that are then forced to centred, full width and
        // full height before show.
        WindowManager.LayoutParams lp = DialogWindowHelper.createLayoutParams(0, dialog.getWindow(), dialog);
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.textView9)).setText(getString(R.string.tahta_add_card));
        // A separate Sneaker bound to the dialog view so validation and server errors show inside
        // the dialog rather than behind it.
        final Sneaker dialogSneaker = new Sneaker(getActivity(), dialogView);
        final EditText kartAdiEdit = (EditText) dialog.findViewById(R.id.kartAdi);

        dialog.findViewById(R.id.kaydet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing spaces makes a name of only spaces count as empty, for example "   "
                // becomes "" and is refused.
                if (kartAdiEdit.getText().toString().replace(" ", "").length() == 0) {
                    dialogSneaker.warning(getString(R.string.please_correct_all_fields));
                } else {
                    progress.ShowCircularProgress();
                    final paramKartBilgileriKaydet param = new paramKartBilgileriKaydet(getActivity());
                    clsKartBilgileri kartBilgileri = new clsKartBilgileri();
                    kartBilgileri.setAdi(kartAdiEdit.getText().toString());
                    kartBilgileri.setPanoAdi(panoInfo.getAdi());
                    kartBilgileri.setPanoRef(panoInfo.getID());
                    kartBilgileri.setAciklama("");
                    kartBilgileri.setDurumu(KartDurumlari.Aktif);
                    // Order number is one past the last card in the list as held, for example a
                    // last card with SiraNo 4 gives 5. An empty card list makes get(-1) throw, and
                    // a null list throws too; both fall back to 1.
                    try {
                        kartBilgileri.setSiraNo(liste.getKartBilgileri().get(liste.getKartBilgileri().size() - 1).getSiraNo() + 1);
                    } catch (Exception e) {
                        kartBilgileri.setSiraNo(1);
                    }
                    kartBilgileri.setListeAdi(liste.getAdi());
                    kartBilgileri.setListelerRef(liste.getID());
                    // Timestamp is the device's local time formatted with seconds.
                    kartBilgileri.setTarih(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    param.setKartBilgileri(kartBilgileri);
                    restClient.getKartBilgileriKaydet(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
                        @Override
                        public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                            progress.DismissCircularProgress();
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.body() != null && response.body().getSonuc()) {
                                        dialog.dismiss();
                                        sneaker.success(getString(R.string.success));
                                        init();
                                    } else {
                                        // A missing body, a null message, the literal text "null"
                                        // or an empty message all fall back to the generic
                                        // not-success text.
                                        String text = response.body() != null ? response.body().getMesaj() : null;
                                        if (text == null || text.equals("null") || text.equals(""))
                                            text = getString(R.string.not_success);
                                        dialogSneaker.error(text);
                                    }
                                }
                            });

                        }

                        @Override
                        public void onFailure(Call<clsSonucBool> call, Throwable t) {
                            Functions.retrofitOnFailure(getActivity(), progress, sneaker, getString(R.string.not_success));
                        }
                    });
                }
            }
        });
        dialog.findViewById(R.id.vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the bottom sheet for one list with edit, archive-all-cards and delete actions. The
     * edit entry is hidden without edit permission; archive and delete send their requests
     * directly and call init on success. Each action dismisses the sheet before it starts.
     */
    public void initListeDetailMenu(final clsListeler liste, ImageButton buton) {

        View view = getLayoutInflater().inflate(R.layout.tahta_liste_detay_menu_bottom_sheet_layout, null);
        final BottomSheetDialog sheet = new BottomSheetDialog(getActivity());
        sheet.setContentView(view);

        sheet.show();
        ((TextView) view.findViewById(R.id.title)).setText(liste.getAdi());

        // The flag is unboxed directly, so the permission map must already hold this key when the
        // sheet opens.
        if (!permissions.get(TahtaYetki.Duzenleyebilir)) {
            view.findViewById(R.id.duzenle).setVisibility(View.GONE);
        }

        view.findViewById(R.id.duzenle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
                initListeDuzenleDialog(liste);
            }
        });

        view.findViewById(R.id.tumKartlariArsivle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
                progress.ShowCircularProgress();
                // Archiving needs both the list reference and the board reference taken from the
                // list itself.
                final paramTumKartlariArsivle param = new paramTumKartlariArsivle(getActivity());
                param.setListeRef(liste.getID());
                param.setPanoBilgileriRef(liste.getPanoBilgileriRef());
                restClient.getTumKartlariArsivle(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
                    @Override
                    public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                        progress.DismissCircularProgress();
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With a null body nothing is shown beyond dismissing the spinner;
                                // a refused result shows the server message, or the generic text
                                // when the message is null or empty.
                                if (response.body() != null) {
                                    if (response.body().getSonuc()) {
                                        sneaker.success(getString(R.string.success));
                                        init();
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

                    @Override
                    public void onFailure(Call<clsSonucBool> call, Throwable t) {
                        Functions.retrofitOnFailure(getActivity(), progress, sneaker, getString(R.string.not_success));
                    }
                });
            }
        });
        view.findViewById(R.id.sil).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
                // The confirmation text is built by replacing the {0} placeholder with the list's
                // name, for example "{0}" in the template becomes "Backlog" for a list of that
                // name.
                String title = getString(R.string.board_list_delete_information);
                title = title.replace("{0}", liste.getAdi());
                // Deletion runs only from the positive button; the negative button just closes the
                // confirmation.
                Functions.alertDialog(getActivity(), getString(R.string.warning_title), title, getString(R.string.delete_alert), getString(R.string.alert_abort), new Functions.AlertDialogListener() {
                    @Override
                    public void negativeListener(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void positiveListener(Dialog dialog) {
                        dialog.dismiss();
                        progress.ShowCircularProgress();
                        final paramListelerSil param = new paramListelerSil(getActivity());
                        param.setListeID(liste.getID());
                        restClient.getPanoListelerSil(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
                            @Override
                            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                                progress.DismissCircularProgress();
                                if (getActivity() == null) return;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (response.body() != null) {
                                            if (response.body().getSonuc()) {
                                                sneaker.success(getString(R.string.success));
                                                init();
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

                            @Override
                            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getString(R.string.not_success));
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Opens the rename dialog for an existing list, prefilled with its current name. Save
     * validates the name, sends a minimal list object with only ID, new name and board reference,
     * and reloads on success; a refused result keeps the dialog open with an error.
     */
    public void initListeDuzenleDialog(final clsListeler secilen) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = getLayoutInflater().inflate(R.layout.tahta_liste_duzenle_layout, null);
        dialog.setContentView(dialogView);
        WindowManager.LayoutParams lp = DialogWindowHelper.createLayoutParams(0, dialog.getWindow(), dialog);
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        final Sneaker dialogSneaker = new Sneaker(getActivity(), dialogView);
        final EditText kartAdiEdit = (EditText) dialog.findViewById(R.id.kartAdi);
        kartAdiEdit.setText(secilen.getAdi());
        dialog.findViewById(R.id.kaydet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kartAdiEdit.getText().toString().replace(" ", "").length() == 0) {
                    dialogSneaker.warning(getString(R.string.please_correct_all_fields));
                } else {
                    progress.ShowCircularProgress();
                    // The in-memory list is renamed before the request is sent, so it shows the
                    // new name even when the server refuses, until init reloads it.
                    secilen.setAdi(kartAdiEdit.getText().toString());
                    // A fresh object carries just the fields the update needs, instead of sending
                    // the in-memory list with its cards.
                    clsListeler yenilenen = new clsListeler();
                    yenilenen.setID(secilen.getID());
                    yenilenen.setAdi(kartAdiEdit.getText().toString());
                    yenilenen.setPanoBilgileriRef(secilen.getPanoBilgileriRef());
                    paramPanoListeleriKaydet param = new paramPanoListeleriKaydet(getActivity());
                    param.setListeler(yenilenen);
                    restClient.getPanoListeleriGuncelle(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
                        @Override
                        public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                            progress.DismissCircularProgress();
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.body() != null && response.body().getSonuc()) {
                                        dialog.dismiss();
                                        sneaker.success(getString(R.string.success));
                                        init();
                                    } else {
                                        String error = response.body() != null ? response.body().getMesaj() : null;
                                        if (error == null || error.equals("null") || error.equals(""))
                                            error = getString(R.string.not_success);
                                        dialogSneaker.error(error);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(Call<clsSonucBool> call, Throwable t) {
                            Functions.retrofitOnFailure(getActivity(), progress, sneaker, getString(R.string.not_success));
                        }
                    });
                }
            }
        });
        dialog.findViewById(R.id.vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the dialog for adding a list to this board, reusing the list-edit layout with a
     * different title. Save validates the name, builds an active list with a timestamp and the
     * next order number, and posts it; success closes the dialog and reloads the board.
     */
    public void initListeEkle() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = getLayoutInflater().inflate(R.layout.tahta_liste_duzenle_layout, null);
        dialog.setContentView(dialogView);
        WindowManager.LayoutParams lp = DialogWindowHelper.createLayoutParams(0, dialog.getWindow(), dialog);
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.textView9)).setText(getString(R.string.tahta_add_list));
        final Sneaker dialogSneaker = new Sneaker(getActivity(), dialogView);
        final EditText kartAdiEdit = (EditText) dialog.findViewById(R.id.kartAdi);

        dialog.findViewById(R.id.kaydet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kartAdiEdit.getText().toString().replace(" ", "").length() == 0) {
                    dialogSneaker.warning(getString(R.string.please_correct_all_fields));
                } else {
                    progress.ShowCircularProgress();
                    paramPanoListeleriKaydet param = new paramPanoListeleriKaydet(getActivity());
                    clsListeler liste = new clsListeler();
                    liste.setDurumu(ListeDurumlari.Aktif);
                    liste.setTarih(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    liste.setPanoBilgileriRef(panoInfo.getID());
                    // Order number is one past the number of loaded lists, for example three lists
                    // give 4; zero lists give 1.
                    liste.setSiraNo((lists.size() + 1));
                    liste.setAdi(kartAdiEdit.getText().toString());
                    param.setListeler(liste);
                    restClient.getPanoListeleriKaydet(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
                        @Override
                        public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                            progress.DismissCircularProgress();
                            if (getActivity() == null) return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.body() != null && response.body().getSonuc()) {
                                        dialog.dismiss();
                                        sneaker.success(getString(R.string.success));
                                        init();
                                    } else {
                                        String text = response.body() != null ? response.body().getMesaj() : null;
                                        if (text == null || text.equals("null") || text.equals(""))
                                            text = getString(R.string.not_success);
                                        dialogSneaker.error(text);
                                    }
                                }
                            });

                        }

                        @Override
                        public void onFailure(Call<clsSonucBool> call, Throwable t) {
                            Functions.retrofitOnFailure(getActivity(), progress, sneaker, getString(R.string.not_success));
                        }
                    });
                }
            }
        });
        dialog.findViewById(R.id.vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    /**
     * Creates the three listener objects handed to the column adapter and the card dialogs. Each
     * success or close callback calls init, so any change made in a card screen is shown by
     * reloading the whole board. It must run before the adapter is built in onCreateView, because
     * the adapter receives kartListener at construction.
     */
    public void initListener() {
        kartDialogListener = new KartDialogFragment.KartDialogListener() {
            @Override
            public void onClosed() {
                init();
            }
        };
        kartDetayMenuListener = new KartDetayMenuDialog.KartDetayMenuListener() {
            @Override
            public void onError(String message) {
                sneaker.error(message);
            }

            @Override
            public void onSuccess() {
                sneaker.success(getString(R.string.success));
                init();
            }

            // Closing the card detail menu is reported as success and triggers the same reload as
            // onSuccess.
            @Override
            public void onClosed() {
                sneaker.success(getString(R.string.success));
                init();
            }
        };

        kartListener = new KartListener() {
            @Override
            public void kartOnDetailClick(clsListeler liste, ImageButton button, int position, clsKartBilgileri item) {
                // Opens the card's detail menu with both listeners so its edits and closes lead
                // back to init here.
                new KartDetayMenuDialog(item, false, kartDetayMenuListener, kartDialogListener).show(getActivity().getSupportFragmentManager(), "");
            }

            @Override
            public void kartOnUsersClick(View view, int position, clsKartBilgileri item) {
                // The popup is themed through a wrapped context. It lists a fixed header item in
                // group 1 followed by one plain entry per assigned user; no click handler is
                // attached, so the menu is read-only.
                Context themedContext = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);
                PopupMenu popup = new PopupMenu(themedContext, view);
                popup.getMenu().add(1, 0, 0, "ATANAN KULLANICILAR");
                // The loop dereferences the assigned-user list, so the card must carry a list,
                // even an empty one.
                for (clsKartaAtananKullanicilar atanan : item.getKartaAtananKullanicilar()) {
                    popup.getMenu().add(atanan.getAdiSoyadi());
                }
                popup.show();
            }

            @Override
            public void kartOnClick(clsListeler liste, int position, clsKartBilgileri item) {
                // The card dialog receives the full board details, not just the card, so it needs
                // a completed load.
                new KartDialogFragment(item, panoDetails, kartDialogListener).show(getActivity().getSupportFragmentManager(), "");
            }

            @Override
            public void listeOnDetailClick(clsListeler liste, ImageButton button) {
                initListeDetailMenu(liste, button);
            }
        };
    }

    /**
     * Replaces the whole permission map from the loaded details; it reads panoDetails, so it is
     * called only after the load sets it.
     */
    public void initYetkiler() {
        permissions = TahtaYetkiKontrol.getInstance().yonetebilirMi(getActivity(), panoDetails);
    }

    /**
     * Uses the full-screen dialog theme and turns on the options menu. A missing board makes it
     * call dismiss; the rest of this method still runs afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (panoInfo == null) {
            dismiss();
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialogTheme);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.tahta_pano_detay_action_menu, menu);
    }

    /**
     * Builds the board screen in a fixed order: listeners, toolbar close, feedback helpers,
     * header, colour, adapter, Gson and REST client, then the first load. init needs gson and
     * restClient, so those two lines must stay before the init call. The filter, detail and
     * speed-dial handlers are wired last and act only on user input.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View recyclerView = inflater.inflate(R.layout.tahta_pano_layout, container, false);

        shimmerLayout = recyclerView.findViewById(R.id.shimmerLayout);

        initListener();
        Toolbar toolbar = recyclerView.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's navigation button closes the whole dialog.
                getDialog().dismiss();
            }
        });
        sneaker = new Sneaker(getActivity(), recyclerView);
        progress = new CircularProgress(getActivity());
        fabSpeedDial = recyclerView.findViewById(R.id.fabSpeedDial);
        titleView = (TextView) recyclerView.findViewById(R.id.title);
        colorCard = (CardView) recyclerView.findViewById(R.id.panoRenk);
        detailButton = (ImageButton) recyclerView.findViewById(R.id.detail);
        filterButton = (ImageButton) recyclerView.findViewById(R.id.filtre);
        titleView.setText(panoInfo.getAdi());
        String color;
        try {
            // parseColor throws for a null or unparsable colour, which sends both the card colour
            // and the tint to the white fallback.
            colorCard.setCardBackgroundColor(Color.parseColor(panoInfo.getRenk()));
            // Drops the leading '#', for example "#FF8800" becomes "FF8800".
            color = panoInfo.getRenk().substring(1, panoInfo.getRenk().length());
        } catch (Exception e) {
            colorCard.setCardBackgroundColor(Color.parseColor("#ffffff")); //Default renk beyaz
            color = "ffffff";
        }


        boardView = recyclerView.findViewById(R.id.layout_main);
        emptyListLayout = recyclerView.findViewById(R.id.listeYok);
        columnAdapter = new PanoColumnAdapter(getActivity(), kartListener, false);
        // Starts with an empty permission map; the real map arrives with the first load through
        // setData in init.
        columnAdapter.setData(lists, new HashMap<TahtaYetki, Boolean>());
        boardView.setHorizontalAdapter(columnAdapter);
        columnAdapter.notifyDataSetChanged();
        gson = new Gson();
        restClient = DASMobileServiceClient.getClient().create(IDASRestInterface.class);
        // Prefixes alpha 0x30 to the board colour, for example "FF8800" gives "#30FF8800", a tint
        // at about 19 percent opacity (48 of 255); the white fallback gives "#30ffffff".
        boardView.setBackgroundColor(Color.parseColor("#30" + color));
        init();


        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A successful filter replaces only the adapter's data and remembers the
                // parameters; cancelling reloads the unfiltered board through init.
                PanoFiltreFragment.PanoFiltreFragmentListener filterListener = new PanoFiltreFragment.PanoFiltreFragmentListener() {
                    @Override
                    public void onSuccess(clsPanoDetaylari filteredData, TahtaFiltreParametreleri filtreParametreleri) {
                        filterParameters = filtreParametreleri;
                        columnAdapter.setData(filteredData.getListeler(), permissions);
                        columnAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {
                        init();
                    }
                };
                // The filter screen receives the loaded board details and the last parameters so
                // it can filter locally and reopen with the previous choice.
                new PanoFiltreFragment(panoDetails, filterParameters, filterListener).show(getActivity().getSupportFragmentManager(), "");
            }
        });

        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPanoDetailBottomSheetDialog();
            }
        });

        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                // Adding a card needs edit permission and at least one list. The target is the
                // column at the board's current horizontal position, for example scrolling to the
                // third column gives position 2 and lists.get(2).
                if (menuItem.getItemId() == R.id.kartEkle) {
                    if (Boolean.TRUE.equals(permissions.get(TahtaYetki.Duzenleyebilir))) {
                        if (lists.size() > 0) {
                            initKartEkle(lists.get(boardView.getRecyclerView().getCurrentPosition()));
                        } else {
                            sneaker.warning("Önce liste eklemelisiniz.");
                        }
                    } else {
                        sneaker.warning("Yetkiniz bulunmamaktadır.");
                    }
                } else if (menuItem.getItemId() == R.id.listeEkle) {
                    // Adding a list needs manage permission instead of edit permission.
                    if (Boolean.TRUE.equals(permissions.get(TahtaYetki.Yonetebilir))) {
                        initListeEkle();
                    } else {
                        sneaker.warning("Yetkiniz bulunmamaktadır.");
                    }
                }
                // Returning true marks each speed-dial item as handled, including any that match
                // neither ID.
                return true;
            }
        });
        return recyclerView;
    }

    /**
     * Shows the header bottom sheet that switches between active and archived content. Each option
     * sets Durumu, updates the title and calls init, which sends the new state with its request.
     * The visibility step at the end shows the option that switches away from the current state.
     */
    public void initPanoDetailBottomSheetDialog() {
        View view = getLayoutInflater().inflate(R.layout.tahta_pano_header_menu_bottom_sheet_layout, null);
        final BottomSheetDialog sheet = new BottomSheetDialog(getActivity());
        sheet.setContentView(view);
        sheet.show();
        LinearLayout arsivlenmisKartlariGoruntule = view.findViewById(R.id.arsivlenmisKartlariGoruntule);
        LinearLayout arsivlenmisKartlariGizle = view.findViewById(R.id.arsivlenmisKartlariGizle);

        arsivlenmisKartlariGoruntule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
                Durumu = PanoDurumlari.Arsivlenmis;
                // The archived view is marked in the title by appending the localized archived
                // label in brackets after the board name.
                titleView.setText(panoInfo.getAdi() + " (" + getString(R.string.tahta_pano_archived) + ")");
                init();
            }
        });

        arsivlenmisKartlariGizle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
                Durumu = PanoDurumlari.Aktif;
                titleView.setText(panoInfo.getAdi());
                init();
            }
        });

        // Only the option matching the current state is made visible here; the other keeps its
        // visibility from the layout.
        if (Durumu.equals(PanoDurumlari.Aktif)) {
            arsivlenmisKartlariGoruntule.setVisibility(View.VISIBLE);
        } else {
            arsivlenmisKartlariGizle.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Stops the shimmer while paused; onResume restarts it, even if the first load already hid the
     * placeholder.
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
     * Drops the listeners when the dialog closes, so later callbacks find null fields rather than
     * calling back into a closed board.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        kartListener = null;
        kartDetayMenuListener = null;
        kartDialogListener = null;
    }

    /**
     * Runs after the dialog exists. It makes the window full size and lays content under the
     * status bar, then picks a way to request dark status-bar icons by matching the device brand
     * string.
     */
    @Override
    public void onStart() {
        super.onStart();
        // When the fragment is shown as a plain fragment with no dialog there is no window to
        // adjust, so it returns early.
        if (getDialog() == null)
            return;

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        String manufacturer = Build.BRAND;
        if (manufacturer.contains("Xiaomi")) {
            setXiaomiDarkMode(getActivity());
        } else if (manufacturer.contains("Meizu")) {
            setMeizuDarkMode(getActivity());
        } else {
            // Dark status bar icons on a light background
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * Options menu items are not handled here; the default behaviour is kept.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Callbacks the column adapter uses to report taps on a list's menu button and on a card, its
     * detail button or its users area; initListener builds the single instance passed to the
     * adapter.
     */
    public interface KartListener {
        void kartOnDetailClick(clsListeler liste, ImageButton button, int position, clsKartBilgileri item);

        void kartOnUsersClick(View view, int position, clsKartBilgileri item);

        void kartOnClick(clsListeler liste, int position, clsKartBilgileri item);

        void listeOnDetailClick(clsListeler liste, ImageButton button);
    }
}
