/*
 * Shows a bottom sheet of actions for one board card and carries out the chosen action against the
 * remote REST service. onCreateView inflates the sheet, picks which action rows are visible from
 * the current user's assignment, the readOnly flag and whether the card is archived, and wires
 * each row to a method. Each row first hides the sheet, then either sends a JSON-serialized
 * request through restInterface or opens a further dialog. The callbacks report the outcome
 * through initClosed, initSuccess or initError, which call KartDetayMenuListener and then dismiss
 * the sheet. onDismiss drops both listeners, so a listener call must come before dismissal.
 */
package com.miralix.android.divvydrive.Tahta.Kart;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaAtananKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.enums.KartDurumlari;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartBilgileriArsivdenCikart;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartBilgileriArsivle;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartBilgileriKaydet;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartBilgileriSil;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartaAtananKullaniciEkle;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartaAtananKullanicilarSil;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import helpers.DialogWindowHelper;

/**
 * Card action menu; it depends on the card and listeners passed to the four-argument constructor,
 * since onCreateView reads card and the request callbacks call listener.
 */
public class KartDetayMenuDialog extends BottomSheetDialogFragment {

    public View rootView;
    /**
     * Action rows; onCreateView sets their visibility and attaches a click handler to each.
     */
    public LinearLayout kendiAtamamiKaldirLayout, banaAtaLayout, duzenleLayout, tasiLayout, arsivleLayout, arsivdenCikarLayout, silLayout, ayrintilarLayout;
    /**
     * Set in onCreateView and compared with each assignment's KullaniciRef; initBanaAta also sends
     * it as the added user.
     */
    public String currentUserId;
    /**
     * The card every action works on; onCreateView reads its name, assignments and state, and the
     * requests take its ID, board ref and list ref from it.
     */
    public clsKartBilgileri card;
    public CircularProgress progress;
    public Gson gson;
    public IDASRestInterface restInterface;
    /**
     * Receives the outcome of each action; onDismiss sets it to null.
     */
    public KartDetayMenuListener listener;
    /**
     * Forwarded to KartDialogFragment when the details row is tapped; onDismiss also clears it.
     */
    public KartDialogFragment.KartDialogListener kartDialogListener;
    /**
     * The current user's entry among the card's assignments, found in onCreateView; its ID is what
     * initKendiAtamamiKaldir deletes. It stays null if the user has no assignment.
     */
    public clsKartaAtananKullanicilar ownAssignment;
    public TextView titleView;

    /**
     * When true, the edit and details rows are hidden, although for an archived card the details
     * row is shown again.
     */
    public boolean readOnly;

    /**
     * Stores only the card and callbacks; the spinner, Gson and REST client are created in
     * onCreateView, so no action method can run before the view exists.
     */
    public KartDetayMenuDialog(clsKartBilgileri card, boolean readOnly, KartDetayMenuListener listener, KartDialogFragment.KartDialogListener kartDialogListener) {
        this.card = card;
        this.readOnly = readOnly;
        this.listener = listener;
        this.kartDialogListener = kartDialogListener;
    }

    /**
     * Used by the system when it re-creates the sheet, e.g. after a rotation. Such a sheet has no
     * card or listeners, so onCreate closes it.
     */
    public KartDetayMenuDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView dereferences card, so an instance without one is closed here before its
        // view is built.
        if (card == null) {
            dismiss();
        }
    }

    /**
     * Asks the server to take the card out of the archive, sending its ID with its board and list
     * refs. A true Sonuc ends in initClosed, a false one or a missing body ends in initError, and
     * a network failure reports the generic not_success text.
     */
    public void initArsivdenCikar() {
        progress.ShowCircularProgress();
        paramKartBilgileriArsivdenCikart param = new paramKartBilgileriArsivdenCikart(getActivity());
        param.setKartID(card.getID());
        param.setPanoRef(card.getPanoRef());
        param.setListeRef(card.getListelerRef());
        restInterface.getKartBilgileriArsivdenCikart(gson.toJson(param)).enqueue(new retrofit2.Callback<clsSonucBool>() {
            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable throwable) {
                // The spinner is closed before the activity check, so it goes away even if the
                // fragment was detached; the error is reported only while an activity exists,
                // because getString needs one.
                progress.DismissCircularProgress();
                if (getActivity() != null) {
                    initError(getString(R.string.not_success));
                }
            }

            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                progress.DismissCircularProgress();
                if (getActivity() != null) {
                    // Result handling runs on the UI thread because it calls the listener and
                    // dismisses the dialog.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null && response.body().getSonuc()) {
                                initClosed();
                            } else {
                                // Falls back to not_success when the body is missing or its
                                // message is null, empty or the literal text "null"; for example,
                                // a body with Sonuc false and Mesaj "" yields the not_success
                                // string.
                                String msg = response.body() != null ? response.body().getMesaj() : null;
                                if (msg == null || msg.equals("null") || msg.equals("")) {
                                    msg = getString(R.string.not_success);
                                }
                                initError(msg);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Archives the card; unlike unarchiving, only the card ID and board ref are sent. Outcomes
     * follow the same path as initArsivdenCikar: success goes through initClosed, anything else
     * through initError.
     */
    public void initArsivle() {
        progress.ShowCircularProgress();
        paramKartBilgileriArsivle param = new paramKartBilgileriArsivle(getActivity());
        param.setKartID(card.getID());
        param.setPanoRef(card.getPanoRef());
        restInterface.getKartBilgileriArsivle(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable throwable) {
                progress.DismissCircularProgress();
                if (getActivity() != null) {
                    initError(getString(R.string.not_success));
                }
            }

            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                progress.DismissCircularProgress();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null && response.body().getSonuc()) {
                                initClosed();
                            } else {
                                // Same message fallback as unarchiving, so the listener never
                                // receives an empty or "null" error text.
                                String msg = response.body() != null ? response.body().getMesaj() : null;
                                if (msg == null || msg.equals("null") || msg.equals("")) {
                                    msg = getString(R.string.not_success);
                                }
                                initError(msg);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Adds the current user to the card's assignees with SMS and mail notices turned off. A true
     * Sonuc ends in initSuccess, the same outcome as editing and unassigning, while archive,
     * unarchive and delete use initClosed.
     */
    public void initBanaAta() {
        progress.ShowCircularProgress();
        paramKartaAtananKullaniciEkle param = new paramKartaAtananKullaniciEkle(getActivity());
        param.setKartID(card.getID());
        param.setEklenenKullaniciID(currentUserId);
        param.setSmsIleBilgilendir(false);
        param.setMailIleBilgilendir(false);
        restInterface.getKartaAtananKullaniciEkle(gson.toJson(param)).enqueue(new retrofit2.Callback<clsSonucBool>() {
            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable throwable) {
                progress.DismissCircularProgress();
                if (getActivity() != null) {
                    initError(getString(R.string.not_success));
                }
            }

            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                progress.DismissCircularProgress();

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null) {
                                if (response.body().getSonuc()) {
                                    initSuccess();
                                } else {
                                    // Here only a null or empty message falls back to not_success;
                                    // a literal "null" text is passed on unchanged.
                                    if (response.body().getMesaj() == null || response.body().getMesaj().equals("")) {
                                        initError(getString(R.string.not_success));
                                    } else {
                                        initError(response.body().getMesaj());
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Used after the card is archived, unarchived or deleted. The listener is called before
     * dismiss because dismissing runs onDismiss, which sets listener to null.
     */
    public void initClosed() {
        listener.onClosed();
        getDialog().dismiss();
    }

    /**
     * Hands the message to the listener, then dismisses the sheet that was hidden when the action
     * began.
     */
    public void initError(String error) {
        listener.onError(error);
        getDialog().dismiss();
    }

    /**
     * Opens a full-screen dialog for renaming the card, prefilled with its current name. Saving
     * sends a new clsKartBilgileri that copies the ID, board and list refs, description and end
     * date from the card and takes the name from the field.
     */
    public void initKartDuzenleDialog(clsKartBilgileri card) {
        final Dialog dialogKartDuzenle = new Dialog(getActivity());
        dialogKartDuzenle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflatedView = getLayoutInflater().inflate(R.layout.tahta_kart_duzenle_layout, null);
        dialogKartDuzenle.setContentView(inflatedView);
        // The helper builds the window params; gravity and size are then overridden so the dialog
        // fills the screen.
        WindowManager.LayoutParams layoutParams = DialogWindowHelper.createLayoutParams(0, dialogKartDuzenle.getWindow(), dialogKartDuzenle);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogKartDuzenle.getWindow().setAttributes(layoutParams);
        dialogKartDuzenle.show();

        // Warnings and errors appear inside the edit dialog's own view, over it rather than over
        // the hidden sheet.
        final Sneaker sneaker = new Sneaker(getActivity(), inflatedView);

        final EditText kartAdi = dialogKartDuzenle.findViewById(R.id.kartAdi);
        kartAdi.setText(card.getAdi());

        dialogKartDuzenle.findViewById(R.id.kaydet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects a name made only of spaces: "   " becomes "" once the spaces are
                // removed, its length is 0, so a warning is shown and no request is sent.
                if(kartAdi.getText().toString().replace(" ", "").length() == 0){
                    sneaker.warning(getString(R.string.please_correct_all_fields));
                } else{
                    progress.ShowCircularProgress();
                    paramKartBilgileriKaydet param = new paramKartBilgileriKaydet(getActivity());
                    clsKartBilgileri kartBilgileri = new clsKartBilgileri();
                    kartBilgileri.setID(card.getID());
                    kartBilgileri.setAdi(kartAdi.getText().toString());
                    kartBilgileri.setPanoRef(card.getPanoRef());
                    kartBilgileri.setListelerRef(card.getListelerRef());
                    kartBilgileri.setAciklama(card.getAciklama());
                    kartBilgileri.setBitisTarihi(card.getBitisTarihi());
                    param.setKartBilgileri(kartBilgileri);
                    restInterface.getKartBilgileriGuncelle(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
                        @Override
                        public void onFailure(Call<clsSonucBool> call, Throwable throwable) {
                            // On a network failure the edit dialog is closed and the error goes to
                            // the listener, and initError then dismisses the sheet.
                            progress.DismissCircularProgress();
                            if (getActivity() != null) {
                                dialogKartDuzenle.dismiss();
                                initError(getString(R.string.not_success));
                            }
                        }

                        @Override
                        public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                            progress.DismissCircularProgress();
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (response.body() != null && response.body().getSonuc()) {
                                            dialogKartDuzenle.dismiss();
                                            initSuccess();
                                        } else {
                                            // A refused save keeps the edit dialog open and shows
                                            // the message in it, so the user can correct the name
                                            // and save again while the sheet stays hidden.
                                            String msg = response.body() != null ? response.body().getMesaj() : null;
                                            if (msg == null || msg.equals("null") || msg.equals("")) {
                                                msg = getString(R.string.not_success);
                                            }
                                            sneaker.error(msg);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });

        dialogKartDuzenle.findViewById(R.id.vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes only the edit dialog; the menu sheet is not dismissed and no
                // listener is called.
                dialogKartDuzenle.dismiss();
            }
        });
    }

    /**
     * Asks for confirmation before deleting; the prompt has its {0} placeholder replaced by the
     * card name, so for a card named Plan that spot reads Plan. Only the positive button sends the
     * delete request, carrying the card ID, list ref and board ref.
     */
    public void initKartSil(clsKartBilgileri card) {
        Functions.alertDialog(
                getActivity(),
                getString(R.string.warning_title),
                getString(R.string.board_card_delete_information).replace("{0}", card.getAdi()),
                getString(R.string.delete_alert),
                getString(R.string.alert_abort),
                new Functions.AlertDialogListener() {
                    @Override
                    public void negativeListener(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void positiveListener(Dialog dialog) {
                        // The confirmation closes first, and the spinner then covers the running
                        // request.
                        dialog.dismiss();
                        progress.ShowCircularProgress();
                        paramKartBilgileriSil param = new paramKartBilgileriSil(getActivity());
                        param.setKartID(card.getID());
                        param.setListeRef(card.getListelerRef());
                        param.setPanoRef(card.getPanoRef());
                        restInterface.getKartBilgileriSil(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
                            @Override
                            public void onFailure(Call<clsSonucBool> call, Throwable throwable) {
                                progress.DismissCircularProgress();
                                if (getActivity() != null) {
                                    initError(getString(R.string.not_success));
                                }
                            }

                            @Override
                            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                                progress.DismissCircularProgress();
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A successful delete ends through initClosed, the
                                            // same as archiving.
                                            if (response.body() != null && response.body().getSonuc()) {
                                                initClosed();
                                            } else {
                                                String msg = response.body() != null ? response.body().getMesaj() : null;
                                                if (msg == null || msg.equals("null") || msg.equals("")) {
                                                    msg = getString(R.string.not_success);
                                                }
                                                initError(msg);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
        );
    }

    /**
     * Opens a full-screen dialog from the move layout, prefilled with the card name, using the
     * same window setup as the edit dialog.
     */
    public void initKartTasiDialog(clsKartBilgileri card) {
        final Dialog dialogKartTasi = new Dialog(getActivity());
        dialogKartTasi.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflatedView = getLayoutInflater().inflate(R.layout.tahta_kart_tasi_layout, null);
        dialogKartTasi.setContentView(inflatedView);
        WindowManager.LayoutParams layoutParams = DialogWindowHelper.createLayoutParams(0, dialogKartTasi.getWindow(), dialogKartTasi);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogKartTasi.getWindow().setAttributes(layoutParams);
        dialogKartTasi.show();

        final Sneaker sneaker = new Sneaker(getActivity(), inflatedView);

        final EditText kartAdi = dialogKartTasi.findViewById(R.id.kartAdi);
        kartAdi.setText(card.getAdi());

        dialogKartTasi.findViewById(R.id.kaydet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the same spaces-only name check as the edit dialog.
                if(kartAdi.getText().toString().replace(" ", "").length() == 0){
                    sneaker.warning(getString(R.string.please_correct_all_fields));
                } else{
                    progress.ShowCircularProgress();
                }
            }
        });

        dialogKartTasi.findViewById(R.id.vazgec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogKartTasi.dismiss();
            }
        });
    }

    /**
     * Deletes the current user's assignment by the ID of ownAssignment, so it relies on
     * onCreateView having found that entry. Outcomes are handled like initBanaAta: a true Sonuc
     * gives initSuccess, otherwise the server message or not_success goes to initError.
     */
    public void initKendiAtamamiKaldir(){
        progress.ShowCircularProgress();
        paramKartaAtananKullanicilarSil param = new paramKartaAtananKullanicilarSil(getActivity());
        param.setID(ownAssignment.getID());
        restInterface.getKartaAtananKullanicilarSil(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable throwable) {
                progress.DismissCircularProgress();
                if (getActivity() != null) {
                    initError(getString(R.string.not_success));
                }
            }

            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                progress.DismissCircularProgress();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.body() != null) {
                                if (response.body().getSonuc()) {
                                    initSuccess();
                                } else {
                                    if (response.body().getMesaj() == null || response.body().getMesaj().equals("")) {
                                        initError(getString(R.string.not_success));
                                    } else {
                                        initError(response.body().getMesaj());
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Used after assigning, unassigning and a saved edit; the listener is called before dismissal
     * for the same reason as in initClosed.
     */
    public void initSuccess() {
        listener.onSuccess();
        getDialog().dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the sheet: inflates the layout, creates the spinner, Gson and REST interface that
        // every action uses, finds the rows, decides which are visible and wires each one to its
        // action.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.tahta_kart_detay_menu_bottom_sheet_layout, container, false);

        // Read before the assignment loop below, which compares against this ID.
        currentUserId = Ticket.getKlncId(getActivity());

        progress = new CircularProgress(getActivity());
        gson = new Gson();
        restInterface = DASMobileServiceClient.getClient().create(IDASRestInterface.class);

        titleView = rootView.findViewById(R.id.title);

        banaAtaLayout = rootView.findViewById(R.id.banaAta);
        kendiAtamamiKaldirLayout = rootView.findViewById(R.id.kendiAtamamiKaldir);
        duzenleLayout = rootView.findViewById(R.id.duzenle);
        tasiLayout = rootView.findViewById(R.id.tasi);
        arsivleLayout = rootView.findViewById(R.id.arsivle);
        arsivdenCikarLayout = rootView.findViewById(R.id.arsivdenCikar);
        silLayout = rootView.findViewById(R.id.sil);
        ayrintilarLayout = rootView.findViewById(R.id.ayrintilar);

        titleView.setText(card.getAdi());

        // Stops at the first assignment whose KullaniciRef equals the current user; that entry
        // becomes ownAssignment, and the sheet offers removal in place of self-assignment. With no
        // match, both rows keep the visibility set by the layout.
        for (clsKartaAtananKullanicilar user : card.getKartaAtananKullanicilar()) {
            if (user.getKullaniciRef().equals(currentUserId)) {
                ownAssignment = user;
                banaAtaLayout.setVisibility(View.GONE);
                kendiAtamamiKaldirLayout.setVisibility(View.VISIBLE);
                break;
            }
        }

        if(readOnly) {
            duzenleLayout.setVisibility(View.GONE);
            ayrintilarLayout.setVisibility(View.GONE);
        }

        // The archived check runs last, so it overrides the steps above. For an archived card in
        // read-only mode, details is hidden by the readOnly block and shown again here, and an
        // unassign row made visible by the loop is hidden again. Only unarchive and details are
        // turned on here.
        if(card.getDurumu() == KartDurumlari.Arsivlenmis){
            duzenleLayout.setVisibility(View.GONE);
            arsivleLayout.setVisibility(View.GONE);
            silLayout.setVisibility(View.GONE);
            kendiAtamamiKaldirLayout.setVisibility(View.GONE);
            banaAtaLayout.setVisibility(View.GONE);
            arsivdenCikarLayout.setVisibility(View.VISIBLE);
            ayrintilarLayout.setVisibility(View.VISIBLE);
        }

        // Every row hides the sheet rather than dismissing it, so the fragment stays attached and
        // its listeners stay set until the action calls initClosed, initSuccess or initError.
        // Dismissing here would run onDismiss and clear the listener before the request returns.
        banaAtaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().hide();
                initBanaAta();
            }
        });

        kendiAtamamiKaldirLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().hide();
                initKendiAtamamiKaldir();
            }
        });

        duzenleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().hide();
                initKartDuzenleDialog(card);
            }
        });

        tasiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().hide();
                initKartTasiDialog(card);
            }
        });

        arsivleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().hide();
                initArsivle();
            }
        });

        arsivdenCikarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().hide();
                initArsivdenCikar();
            }
        });

        silLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().hide();
                initKartSil(card);
            }
        });

        ayrintilarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().hide();
                // Opens KartDialogFragment for the card with the forwarded listener; the menu
                // sheet stays hidden behind it.
                new KartDialogFragment(card, null, kartDialogListener).show(getActivity().getSupportFragmentManager(), "");
            }
        });

        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Both listeners are dropped when the sheet closes, so the dismissed fragment no longer
        // refers to its callers.
        super.onDismiss(dialog);
        listener = null;
        kartDialogListener = null;
    }

    @Override
    public void onStart() {
        // Stretches the sheet's window to fill the screen once the dialog exists; getDialog can
        // return null when the fragment has no dialog.
        super.onStart();
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Outcome callbacks: onClosed after archive, unarchive or delete, onSuccess after assign,
     * unassign or edit, and onError with a message for a failed request. Each is called just
     * before the sheet is dismissed.
     */
    public interface KartDetayMenuListener {
        void onClosed();

        void onError(String error);

        void onSuccess();
    }
}
