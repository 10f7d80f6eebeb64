/*
 * Shows one board card in a full-screen dialog and lets the user edit its description, due date,
 * labels and assigned users, add comments, and attach or remove files, all through asynchronous
 * Retrofit calls on a shared service. A refresh runs from init: one chain loads the card, then
 * fills the fields, then loads its attachments, and a parallel chain loads the card's log entries,
 * then its comments, then builds the timeline. Permissions start as all-false when no board
 * details are supplied and are recomputed once the board details arrive. Edits go through
 * kartGuncelle or sub-dialogs whose success listeners call init again, so the screen is always
 * redrawn from server data. A file upload becomes an attachment in two steps: first a download
 * link is registered, then the attachment record is saved.
 */
package com.miralix.android.divvydrive.Tahta.Kart;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Linkler_Sayfasi.model.clsLinklerEkGuvenlik;
import com.miralix.android.divvydrive.Model.paramDosyalarinIndirmeLinkiniKaydet;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadLocalFile;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Tahta.TahtaMainActivity;
import com.miralix.android.divvydrive.Tahta.adapter.KartEklentilerAdapter;
import com.miralix.android.divvydrive.Tahta.adapter.KartZamanTuneliAdapter;
import com.miralix.android.divvydrive.Tahta.model.TahtaYetkiKontrol;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartAciklamalari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaEklenenDosyalar;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsTahtaLoglari;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaLoglariIslemleri;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartAciklamalariKaydet;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartBilgileriKaydet;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartEklenenAciklamalariGetir;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartaEklenenDosyalarKaydet;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartaEklenenDosyalarSil;
import com.miralix.android.divvydrive.Tahta.model.param.paramKartaEklenenDosyalariGetir;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoDetaylariGetir;
import com.miralix.android.divvydrive.Tahta.model.param.paramTahtaLoglariGetir;
import com.miralix.android.divvydrive.Tahta.model.param.paramTekKartBilgileriGetir;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.Utils.UploadStartController;
import com.miralix.android.divvydrive.clsEnumsDiller;
import com.suke.widget.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each network callback checks getActivity before it touches the UI and posts its work to the UI
 * thread. The callbacks all share the fields below, so a later response overwrites what an earlier
 * one stored.
 */
public class KartDialogFragment extends DialogFragment {

    public View rootView;
    /**
     * Starts as the card passed in by the caller. getKartBilgileri replaces it with the server's
     * copy on every refresh, so any edit made to the old object is lost unless it has been sent.
     */
    public clsKartBilgileri card;
    public TextView titleText;
    public TextView boardListText;
    public TextView dueDateText;
    public TextView assignedUsersText;
    public FlexboxLayout assignedUsersView;
    public TextView labelsText;
    public FlexboxLayout labelsView;
    public TextView attachmentText;

    public TextView descriptionText;
    /**
     * The description that kartGuncelle sends. initValues resets it from the card on each refresh,
     * and the description sheet sets it just before saving.
     */
    public String description = "";
    public TextView newCommentButton;

    public RecyclerView timelineRecycler;
    public RecyclerView attachmentsRecycler;
    public KartZamanTuneliAdapter timelineAdapter;
    public KartEklentilerAdapter attachmentsAdapter;

    public ImageButton timelineSettingsButton;
    public ImageButton detailButton;
    public ImageView backButton;

    public CircularProgress progress;
    public Sneaker sneaker;
    public ShimmerFrameLayout shimmerView;
    public IDASRestInterface apiService;
    public Gson gson;
    public DatePickerDialog datePicker;
    public TimePickerDialog timePicker;
    /**
     * Due date in epoch milliseconds as the pickers chose it. Zero means no due date is known, and
     * kartGuncelle leaves the due date out of the update in that case.
     */
    public long dueMillis;

    /**
     * Permission flags read by the click handlers when a click happens. A map that has a key but
     * no value for a flag would fail on unboxing, so every map put here needs all three keys set.
     */
    public HashMap<TahtaYetki, Boolean> permissions = new HashMap<>();
    /**
     * When this is null, the board is fetched by panoDetaylariGetir during init and stored here,
     * which also replaces the permissions map.
     */
    public clsPanoDetaylari boardDetails;

    /**
     * Callbacks handed to child dialogs and to the attachment adapter. They are built in
     * initListeners and set to null in onDismiss.
     */
    public KartKullaniciDialog.KartKullanicilarListener usersListener;
    public KartDetayMenuDialog.KartDetayMenuListener detailMenuListener;
    public KartEtiketlerDialog.KartEtiketlerListener labelsListener;
    public KartEklentilerAdapter.KartEklentilerListener attachmentListener;


    /**
     * Told by onDismiss that the card dialog has closed. It is also passed to the detail menu
     * dialog.
     */
    public KartDialogListener listener;

    /**
     * These three lists hold the last server responses and stay null until the first response of
     * each kind arrives.
     */
    public List<clsKartaEklenenDosyalar> attachedFiles;
    public List<clsTahtaLoglari> boardLogs;
    public List<clsKartAciklamalari> comments;

    /**
     * The card must be non-null, or onCreate closes the dialog at once. A null boardDetails makes
     * the card fetch the board itself.
     */
    public KartDialogFragment(clsKartBilgileri card, clsPanoDetaylari boardDetails, KartDialogListener listener) {
        this.card = card;
        this.boardDetails = boardDetails;
        this.listener = listener;
    }

    /**
     * Used by the system when it re-creates the card, e.g. after a rotation. Such a card has no
     * card, board or listener, so onCreate closes it.
     */
    public KartDialogFragment() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment re-created by the system comes through the empty constructor, so it has no
        // card. Every loader below reads card.getID, so the dialog closes here before any view is
        // built.
        if (card == null) {
            dismiss();
            return;
        }

        setStyle(STYLE_NORMAL, R.style.FullDialogThemeKart);

        // The activity keeps a static handle on the open card, and onDismiss clears it again.
        TahtaMainActivity.kartDialogFragment = this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.tahta_kart_layout, container, false);
        shimmerView = rootView.findViewById(R.id.shimmer_view_container);
        sneaker = new Sneaker(getActivity(), rootView);
        progress = new CircularProgress(getActivity());
        gson = new Gson();
        // One REST proxy is created per view creation and used by every request method in this
        // class.
        apiService = DASMobileServiceClient.getClient().create(IDASRestInterface.class);

        titleText = rootView.findViewById(R.id.title);
        boardListText = rootView.findViewById(R.id.listeAdi);
        dueDateText = rootView.findViewById(R.id.bitisTarihiText);
        assignedUsersText = rootView.findViewById(R.id.atananKullanicilarText);
        assignedUsersView = rootView.findViewById(R.id.atananKullanicilarView);
        labelsText = rootView.findViewById(R.id.etiketlerText);
        labelsView = rootView.findViewById(R.id.etiketlerView);
        attachmentText = rootView.findViewById(R.id.eklentiText);

        descriptionText = rootView.findViewById(R.id.aciklama);
        newCommentButton = rootView.findViewById(R.id.yeniYorumButton);
        timelineRecycler = rootView.findViewById(R.id.zamanTuneliRecyclerView);
        attachmentsRecycler = rootView.findViewById(R.id.eklentilerRecyclerView);
        timelineSettingsButton = rootView.findViewById(R.id.zamanTuneliSettings);
        detailButton = rootView.findViewById(R.id.detail);
        backButton = rootView.findViewById(R.id.back);

        // With no board details yet, every edit that is gated on permission stays blocked until
        // panoDetaylariGetir replaces this map.
        if (boardDetails == null) {
            permissions.put(TahtaYetki.Duzenleyebilir, false);
            permissions.put(TahtaYetki.Yonetebilir, false);
            permissions.put(TahtaYetki.Paylasabilir, false);
        } else {
            initYetkiler();
        }

        // initListeners has to run before init. The attachment adapter is created from the
        // attachmentListener field when the first attachment response arrives, and initListeners
        // is where that field gets its value.
        initListeners();
        init();

        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // The caller is told first, and only then are the references dropped. This lets the caller
        // react to the close before the dialog lets go of it.
        if (listener != null)
            listener.onClosed();

        // Clearing the callbacks and the static handle stops the child dialogs and the activity
        // from reaching a fragment that has been dismissed.
        listener = null;
        detailMenuListener = null;
        labelsListener = null;
        attachmentListener = null;
        usersListener = null;
        TahtaMainActivity.kartDialogFragment = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog returns null when the fragment is not shown as a dialog, so the size is only
        // forced when a window exists.
        Dialog dialog = getDialog();

        if (dialog != null) {

            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // MATCH_PARENT on both axes makes the dialog window fill the screen instead of
            // wrapping its content.
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Reloads everything for the card. The sub-dialog listeners call this after each successful
     * change, so it can run many times while the dialog is open.
     */
    public void init() {
        if (getActivity() == null)
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The board details are only fetched when they were not supplied. Their response
                // recomputes the permissions independently of the card and timeline loads.
                if (boardDetails == null)
                    panoDetaylariGetir();

                // The two calls run in parallel. Both read card.getID before getKartBilgileri
                // replaces the card, so both use the ID the card had when init was called.
                getKartBilgileri();
                getZamanTuneli();
            }
        });
    }

    /**
     * Needs a card from the server and an attached activity. For example, board "A" and list "B"
     * give the header text "A, B listesinde".
     */
    public void initValues() {
        titleText.setText(card.getAdi());
        boardListText.setText(card.getPanoAdi() + ", " + card.getListeAdi() + " listesinde");
        descriptionText.setText(card.getAciklama());
        // The sheet edits the card's own text, but saving sends this field, so the field has to
        // match the card after every refresh.
        description = card.getAciklama();

        // The end date is only parsed and shown when its string contains no hyphen. Otherwise the
        // due date text and dueMillis keep whatever they held before.
        if (!card.getBitisTarihi().contains("-")) {
            dueDateText.setText(CommonFeaturesController.createDateFormat(card.getBitisTarihi(), "dd.MM.yyyy HH:mm"));
            dueMillis = CommonFeaturesController.getMilliSecond(card.getBitisTarihi());
        }

        // A placeholder text and a chip container take turns. The text shows when there is nothing
        // to list, and the container shows when there is at least one entry.
        if (card.getKartaEklenenEtiketler() != null && card.getKartaEklenenEtiketler().size() > 0) {
            labelsText.setVisibility(View.GONE);
            labelsView.setVisibility(View.VISIBLE);
            initEtiketler();
        } else {
            labelsText.setVisibility(View.VISIBLE);
            labelsView.setVisibility(View.GONE);
        }

        if (card.getKartaAtananKullanicilar() != null && card.getKartaAtananKullanicilar().size() > 0) {
            assignedUsersText.setVisibility(View.GONE);
            assignedUsersView.setVisibility(View.VISIBLE);
            initAtananKullanicilar();
        } else {
            assignedUsersText.setVisibility(View.VISIBLE);
            assignedUsersView.setVisibility(View.GONE);
        }


    }

    /**
     * Rebuilds the label chips from scratch so that a refresh does not add duplicates. It needs an
     * attached activity for the inflater.
     */
    public void initEtiketler() {
        labelsView.removeAllViews();

        for (int i = 0; i < card.getKartaEklenenEtiketler().size(); i++) {

            LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View tagView = inflater2.inflate(R.layout.tahta_tag_large_layout, null);
            MaterialCardView tahtaTag = tagView.findViewById(R.id.tahtaTag);

            TextView tagText = tahtaTag.findViewById(R.id.tahtaTagText);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as a color value that is missing its leading "#".
            tahtaTag.setCardBackgroundColor(Color.parseColor(card.getKartaEklenenEtiketler().get(i).getRenk()));
            tagText.setText(card.getKartaEklenenEtiketler().get(i).getAdi());
            tahtaTag.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // setMargins takes raw pixels, so this spacing does not scale with screen density.
            params.setMargins(0, 0, 7, 5);
            tagView.setLayoutParams(params);

            // The index i keeps the chips in the same order as the card's label list.
            labelsView.addView(tahtaTag, i, params);

        }
    }

    /**
     * Rebuilds one initials circle for each assigned user, in list order, after removing the old
     * circles.
     */
    public void initAtananKullanicilar() {
        assignedUsersView.removeAllViews();
        for (int i = 0; i < card.getKartaAtananKullanicilar().size(); i++) {

            LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View tagView = inflater2.inflate(R.layout.tahta_kart_atanan_kullanici_circle_item, null);
            MaterialCardView kullaniciCircle = tagView.findViewById(R.id.cardView);
            TextView circleText = kullaniciCircle.findViewById(R.id.text);
            String initials;

            // Initials come from the first two space-separated words, so "ali veli can" gives "AV"
            // and "ali" gives "A". The name is trimmed and split on runs of spaces, so no word is
            // empty. Each name must be non-null and non-empty.
            String adSoyad [] = null;
            try {
                adSoyad = card.getKartaAtananKullanicilar().get(i).getAdiSoyadi().trim().split(" +");
            } catch (Exception e) {

            }

            // A name with two or more words gives two letters. A single word, or a split that
            // threw, falls through to the else branch.
            if (adSoyad != null && adSoyad.length > 1) {
                initials = adSoyad[0].toUpperCase(Locale.ROOT).substring(0, 1) + adSoyad[1].toUpperCase(Locale.ROOT).substring(0, 1);
            } else {
                // The fallback takes the first character of the untrimmed name, so it does not
                // skip leading spaces the way the split above does.
                initials = card.getKartaAtananKullanicilar().get(i).getAdiSoyadi().toUpperCase(Locale.ROOT).substring(0, 1);
            }

            circleText.setText(initials);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // Margins are in pixels: 5 to the right and 3 below each circle.
            params.setMargins(0, 0, 5, 3);
            tagView.setLayoutParams(params);

            assignedUsersView.addView(tagView, i, params);

        }
    }

    /**
     * Called after each attachment response. A null or empty list only hides the recycler, and the
     * old adapter is left as it was.
     */
    public void initEklentiler() {
        if (attachedFiles != null && attachedFiles.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            attachmentsRecycler.setLayoutManager(linearLayoutManager);

            attachmentsRecycler.scheduleLayoutAnimation();
            attachmentsRecycler.setVisibility(View.VISIBLE);

            // The adapter is created once, with whatever attachmentListener holds at that moment.
            // Later refreshes hand the new list to the existing adapter through dataChanged.
            if (attachmentsAdapter == null) {
                attachmentsAdapter = new KartEklentilerAdapter(getActivity(), attachedFiles, attachmentListener);
                attachmentsRecycler.setAdapter(attachmentsAdapter);
                attachmentsAdapter.notifyDataSetChanged();
            } else {
                attachmentsAdapter.dataChanged(attachedFiles);
            }
        } else {
            attachmentsRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * boardLogs must already be loaded. The timeline settings sheet can call this before the first
     * log response has arrived.
     */
    public void initZamanTuneli(boolean isAll) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        timelineRecycler.setLayoutManager(linearLayoutManager);

        timelineRecycler.scheduleLayoutAnimation();

        List<clsTahtaLoglari> filteredBoardLogs = new ArrayList<>();

        // In the all-operations mode the full server list is passed as it is. In the other mode
        // only the three comment operations, added, updated and deleted, are kept in a new list.
        if (isAll) {
            filteredBoardLogs = boardLogs;
        } else {
            for (clsTahtaLoglari log : boardLogs) {
                if (log.getIslem() == TahtaLoglariIslemleri.KartYorumEkleme ||
                        log.getIslem() == TahtaLoglariIslemleri.KartYorumGuncelleme ||
                        log.getIslem() == TahtaLoglariIslemleri.KartYorumSilme)
                    filteredBoardLogs.add(log);
            }
        }

        // As with the attachments, the adapter is built once, and each later call passes it the
        // filtered logs together with the current comments.
        if (timelineAdapter == null) {
            timelineAdapter = new KartZamanTuneliAdapter(getActivity(), filteredBoardLogs, comments);
            timelineRecycler.setAdapter(timelineAdapter);
            timelineAdapter.notifyDataSetChanged();
        } else {
            timelineAdapter.dataChanged(filteredBoardLogs, -1, comments);
        }
    }

    /**
     * The description, label and due date handlers check the edit flag when the click happens. The
     * comment, attachment, timeline-settings and user handlers have no check here, and the user
     * dialog is given the permissions map.
     */
    public void initListeners() {
        // The detail menu gets the current card and the callback fields as they are when the click
        // happens. Its onClosed callback shuts this dialog as well.
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new KartDetayMenuDialog(card, true, detailMenuListener, listener).show(getActivity().getSupportFragmentManager(), "");
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing the dialog runs onDismiss, which notifies the listener and clears the
                // callbacks.
                getDialog().dismiss();
            }
        });

        descriptionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only users with the edit permission can open the description editor. Without it,
                // a tap on the description does nothing.
                if (permissions.get(TahtaYetki.Duzenleyebilir))
                    initAciklamaBottomSheetDialog();
            }
        });

        newCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment sheet opens for every user, because no permission is checked here.
                initYorumYazBottomSheetDialog();
            }
        });

        labelsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The labels dialog works on this card object and calls labelsListener, which
                // refreshes the whole card on success.
                if (permissions.get(TahtaYetki.Duzenleyebilir))
                    new KartEtiketlerDialog(card, labelsListener).show(getChildFragmentManager(), "");
            }
        });

        labelsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (permissions.get(TahtaYetki.Duzenleyebilir))
                    new KartEtiketlerDialog(card, labelsListener).show(getChildFragmentManager(), "");
            }
        });

        // Picking a due date takes two steps: the date picker sets the day, then the time picker
        // sets the clock. The result is saved when the time picker closes.
        dueDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (permissions.get(TahtaYetki.Duzenleyebilir)) {
                    // With no due date shown, the pickers start at the current moment and not at
                    // an old or zero dueMillis.
                    if (dueDateText.getText() == null || dueDateText.getText().equals(""))
                        dueMillis = new Date().getTime();

                    Date selectedDate = new Date(dueMillis);

                    // Date.getYear counts years from 1900 and Date.getMonth is zero-based. Both
                    // match what DatePickerDialog expects once 1900 is added to the year.
                    datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int y, int m, int d) {

                            String day = Functions.getDateNumber(d);

                            // The picker reports months from 0, so 1 is added before formatting.
                            // January arrives as 0 and is written as month 1.
                            String mon = Functions.getDateNumber((m + 1));

                            // At this step the chosen day is joined with the hour and minute of
                            // the earlier value. If the time picker is then cancelled, that
                            // earlier time of day is what gets saved.
                            String stringDate = day + "." + mon + "." + y + " " + Functions.getDateNumber(selectedDate.getHours()) + ":" + Functions.getDateNumber(selectedDate.getMinutes());
                            dueMillis = CommonFeaturesController.getMilliSecondForDate(stringDate, "dd.MM.yyyy HH:mm");

                            timePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int h, int mi) {

                                    // Values under 10 get a leading zero, so h=9 and mi=5 give
                                    // "09:05", while mi=42 stays as it is. The string then goes
                                    // through the same "dd.MM.yyyy HH:mm" pattern as the date
                                    // step.
                                    Object minute;
                                    if (mi < 10)
                                        minute = 0 + "" + mi;
                                    else minute = mi;
                                    String hour;
                                    if (h < 10)
                                        hour = 0 + "" + h;
                                    else hour = "" + h;

                                    String fullDate = day + "." + mon + "." + y + " " + hour + ":" + minute;
                                    dueMillis = CommonFeaturesController.getMilliSecondForDate(fullDate, "dd.MM.yyyy HH:mm");
                                }
                            }, selectedDate.getHours(), selectedDate.getMinutes(), true);

                            // The save runs whenever the time picker closes, whether a time was
                            // set or the picker was cancelled. Cancelling the date picker saves
                            // nothing, because no listener is attached to it.
                            timePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    kartGuncelle();
                                }
                            });

                            timePicker.show();
                        }
                    }, selectedDate.getYear() + 1900, selectedDate.getMonth(), selectedDate.getDate());

                    datePicker.show();
                }
            }
        });

        attachmentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yukleDialog();
            }
        });

        timelineSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initZamanTuneliSettings();
            }
        });

        // A successful change of users reloads the whole card so that the initials circles are
        // redrawn.
        usersListener = new KartKullaniciDialog.KartKullanicilarListener() {
            @Override
            public void onSuccess() {
                init();
            }
        };

        // The same users dialog opens from the circles and from the placeholder text, so a card
        // with no users can still get its first one.
        assignedUsersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new KartKullaniciDialog(card, permissions, usersListener).show(getActivity().getSupportFragmentManager(), "");
            }
        });

        assignedUsersText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new KartKullaniciDialog(card, permissions, usersListener).show(getActivity().getSupportFragmentManager(), "");
            }
        });

        // A successful label change also reloads the whole card.
        labelsListener = new KartEtiketlerDialog.KartEtiketlerListener() {
            @Override
            public void onSuccess() {
                init();
            }
        };

        // The detail menu has three outcomes. onClosed reports success and closes the card,
        // onSuccess reports success and refreshes, and onError shows the server's message.
        detailMenuListener = new KartDetayMenuDialog.KartDetayMenuListener() {
            @Override
            public void onClosed() {
                sneaker.success(getString(R.string.success));
                getDialog().dismiss();
            }

            @Override
            public void onSuccess() {
                sneaker.success(getString(R.string.success));
                init();
            }

            @Override
            public void onError(String mesaj) {
                sneaker.error(mesaj);
            }
        };

        // A tap on an attachment row opens that file's detail sheet at the same position in
        // attachedFiles.
        attachmentListener = new KartEklentilerAdapter.KartEklentilerListener() {
            @Override
            public void onClick(int position) {
                dosyaDetay(position);
            }

            @Override
            public void deleteClick(int position) {

            }
        };
    }

    /**
     * The editor starts from the card's saved description and not from the pending description
     * field. Closing it with back throws the edit away.
     */
    public void initAciklamaBottomSheetDialog() {
        View bottomSheetDialogView = getLayoutInflater().inflate(R.layout.tahta_kart_aciklama_layout, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(bottomSheetDialogView);
        bottomSheetDialog.show();

        final EditText aciklamaEt = bottomSheetDialogView.findViewById(R.id.aciklama);
        aciklamaEt.setText(card.getAciklama());

        bottomSheetDialogView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialogView.findViewById(R.id.kaydet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edited text is stored before kartGuncelle runs, because kartGuncelle reads
                // the description field and not the card.
                bottomSheetDialog.dismiss();
                description = aciklamaEt.getText().toString();
                kartGuncelle();
            }
        });
    }

    /**
     * Each option closes the sheet and rebuilds the timeline from the logs and comments already
     * loaded, without a new request.
     */
    public void initZamanTuneliSettings() {
        View bottomSheetDialogView = getLayoutInflater().inflate(R.layout.tahta_kart_zaman_tuneli_settings_bottom_sheet_layout, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(bottomSheetDialogView);
        bottomSheetDialog.show();

        bottomSheetDialogView.findViewById(R.id.sadeceYorumlariGoster).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                initZamanTuneli(false);
            }
        });

        bottomSheetDialogView.findViewById(R.id.tumIslemleriGoster).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                initZamanTuneli(true);
            }
        });
    }

    /**
     * Both switches are read when Send is tapped and are passed on as e-mail and SMS notification
     * flags for the new comment.
     */
    public void initYorumYazBottomSheetDialog() {
        View bottomSheetDialogView = getLayoutInflater().inflate(R.layout.tahta_kart_yorum_yaz_layout, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(bottomSheetDialogView);
        bottomSheetDialog.show();

        final EditText yorumEt = bottomSheetDialogView.findViewById(R.id.yeniYorumEt);
        Button yorumYazButton = bottomSheetDialogView.findViewById(R.id.yorumYazButton);

        final SwitchButton smsSW = (SwitchButton) bottomSheetDialogView.findViewById(R.id.sms_sw);
        final SwitchButton emailSW = (SwitchButton) bottomSheetDialogView.findViewById(R.id.eposta_sw);

        bottomSheetDialogView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        yorumYazButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet stays open here. initYorumYaz closes it only when the text passes its
                // check.
                initYorumYaz(bottomSheetDialog, yorumEt.getText().toString(), emailSW.isChecked(), smsSW.isChecked());
            }
        });
    }

    /**
     * Sends a new comment on the card, written by the current user and stamped with the device's
     * current time.
     */
    public void initYorumYaz(final BottomSheetDialog bottomSheetDialog, String yorum, boolean mailIleBilgilendir, boolean smsIleBilgilendir) {
        // Only space characters are removed for this check, so a comment made only of spaces is
        // rejected and the sheet stays open.
        if (yorum.replace(" ", "").length() == 0) {
            sneaker.warning(getString(R.string.please_correct_all_fields));
            return;
        }

        // The sheet closes before the request, so a server failure leaves the typed text lost and
        // shows only an error message.
        bottomSheetDialog.dismiss();

        progress.ShowCircularProgress();

        paramKartAciklamalariKaydet param = new paramKartAciklamalariKaydet(getActivity());
        param.setMailIleBilgilendir(mailIleBilgilendir);
        param.setSmsIleBilgilendir(smsIleBilgilendir);

        clsKartAciklamalari kartAciklamalari = new clsKartAciklamalari();
        kartAciklamalari.setKartRef(card.getID());
        kartAciklamalari.setKullaniciRef(Ticket.getKlncId(getActivity()));
        // SimpleDateFormat without a locale uses the device's default locale, and the pattern
        // gives second precision, as in "14:05:09".
        kartAciklamalari.setTarih(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        kartAciklamalari.setAciklama(yorum);

        param.setKartAciklamalari(kartAciklamalari);

        // The server returns a result flag and an optional message. An empty or missing message
        // falls back to the generic failure text.
        apiService.getKartAciklamalariKaydet(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                progress.DismissCircularProgress();
                if (getActivity() == null)
                    return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null body closes the progress indicator and shows nothing more.
                        if (response.body() != null) {
                            if (response.body().getSonuc()) {
                                sneaker.success(getString(R.string.success));
                                bottomSheetDialog.dismiss();
                                // Only the timeline chain reloads, so the new comment shows up and
                                // the view goes back to all operations, even if comments-only was
                                // selected.
                                getZamanTuneli();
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
                // getString needs an attached fragment, so null is passed as the message once the
                // fragment is detached.
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }
        });
    }

    /**
     * Offers four upload sources. Each is handed to UploadStartController together with the parent
     * fragment manager and this sheet.
     */
    public void yukleDialog() {
        View bottomSheetDialogView = getLayoutInflater().inflate(R.layout.tahta_upload_layout, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(bottomSheetDialogView);
        bottomSheetDialog.show();

        bottomSheetDialogView.findViewById(R.id.upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UploadStartController.OpenPhoneGalleryClick(getActivity(), getParentFragmentManager(), sneaker, bottomSheetDialog);
            }
        });

        bottomSheetDialogView.findViewById(R.id.send_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UploadStartController.OpenScanActivityClick(getActivity(), getParentFragmentManager(), sneaker, bottomSheetDialog);
            }
        });

        bottomSheetDialogView.findViewById(R.id.send_pic_shoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UploadStartController.OpenPictureCameraClick(getActivity(), getParentFragmentManager(), sneaker, bottomSheetDialog);
            }
        });

        bottomSheetDialogView.findViewById(R.id.send_vid_shoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UploadStartController.OpenVideoCameraClick(getActivity(), getParentFragmentManager(), sneaker, bottomSheetDialog);
            }
        });
    }

    /**
     * position must be a valid index into attachedFiles when the sheet opens and again when Delete
     * is tapped.
     */
    public void dosyaDetay(final int position) {
        View bottomSheetDialogView = getLayoutInflater().inflate(R.layout.tahta_dosya_detay, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(bottomSheetDialogView);
        bottomSheetDialog.show();

        TextView title = bottomSheetDialogView.findViewById(R.id.title);
        TextView subtitle = bottomSheetDialogView.findViewById(R.id.subtitle);

        title.setText(attachedFiles.get(position).getDosyaAdi());
        try {
            // The second element of the difference helper's result becomes the subtitle. A missing
            // or unparseable date leaves the layout's default subtitle.
            subtitle.setText(CommonFeaturesController.printDifference(attachedFiles.get(position).getTarih())[1]);
        } catch (Exception ex) {

        }

        bottomSheetDialogView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is hidden and not dismissed, then the attachment record at that
                // position is deleted on the server.
                bottomSheetDialog.hide();
                kartaEklenenDosyayiSil(attachedFiles.get(position));
            }
        });
    }

    /**
     * Without the edit flag the detail menu button is hidden, because that menu changes the card.
     */
    public void initYetkiKontrol() {
        if (!permissions.get(TahtaYetki.Duzenleyebilir)) {
            detailButton.setVisibility(View.GONE);
        } else
            detailButton.setVisibility(View.VISIBLE);
    }

    /**
     * The permissions map is replaced as a whole by the one the permission checker computes for
     * the board, and the detail button is then updated to match.
     */
    public void initYetkiler() {
        permissions = TahtaYetkiKontrol.getInstance().yonetebilirMi(getActivity(), boardDetails);
        initYetkiKontrol();
    }

    /**
     * Sends a partial card update built from the current card plus the pending description and due
     * date. Success and failure both end in a full refresh.
     */
    public void kartGuncelle() {
        // entity is the same object as card, so the formatted due date is written into the card
        // itself as well as into the update.
        clsKartBilgileri entity = card;
        clsKartBilgileri updateEntity = new clsKartBilgileri();

        // The due date is only sent when dueMillis is non-zero. For example, a card whose end date
        // was never parsed and never picked sends no due date.
        if (dueMillis != 0) {
            entity.setBitisTarihi(CommonFeaturesController.createDateFormat(dueMillis, "yyyy-MM-dd HH:mm"));
            updateEntity.setBitisTarihi(entity.getBitisTarihi());
        }

        paramKartBilgileriKaydet param = new paramKartBilgileriKaydet(getActivity());
        // Only the ID, name, board, list and description are copied. Other card fields stay unset
        // in the request.
        updateEntity.setID(entity.getID());
        updateEntity.setAdi(entity.getAdi());
        updateEntity.setPanoRef(entity.getPanoRef());
        updateEntity.setAciklama(description);
        updateEntity.setListelerRef(entity.getListelerRef());

        param.setKartBilgileri(updateEntity);

        apiService.getKartBilgileriGuncelle(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                progress.DismissCircularProgress();
                // The card is reloaded before the result is checked, so the screen shows the
                // server's current values even when the update failed.
                init();

                if (getActivity() == null)
                    return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing body and a false result are both errors. The server's message
                        // is preferred when it is not empty.
                        if (response.body() == null || !response.body().getSonuc()) {
                            String mesaj = getString(R.string.not_success);

                            if (response.body() != null && response.body().getMesaj() != null && !response.body().getMesaj().equals(""))
                                mesaj = response.body().getMesaj();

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
     * This is the first link in the card chain: the card, then initValues, then the attachments.
     */
    public void getKartBilgileri() {
        paramTekKartBilgileriGetir param = new paramTekKartBilgileriGetir(getActivity());
        param.setKartID(card.getID());

        apiService.getTekKartBilgileriGetir(gson.toJson(param)).enqueue(new Callback<clsKartBilgileri>() {
            @Override
            public void onResponse(Call<clsKartBilgileri> call, final Response<clsKartBilgileri> response) {
                progress.DismissCircularProgress();

                if (getActivity() == null)
                    return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.body() != null) {
                            // The whole card is replaced by the server's version, so later edits
                            // and the timeline loads use fresh data.
                            card = response.body();

                            initValues();
                            getKartaEklenenDosyalariGetir();
                        } else
                            sneaker.error(getString(R.string.not_success));

                        // The loading shimmer stops whether or not a card came back, so an error
                        // never leaves it running.
                        shimmerView.stopShimmerAnimation();
                        shimmerView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(Call<clsKartBilgileri> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }
        });
    }

    /**
     * Loads the card's attachment records in Turkish and hands them to initEklentiler. Attaching,
     * deleting and refreshing all end here.
     */
    public void getKartaEklenenDosyalariGetir() {
        paramKartaEklenenDosyalariGetir param = new paramKartaEklenenDosyalariGetir(getActivity());
        param.setKartId(card.getID());
        param.setDil(clsEnumsDiller.TR);

        apiService.getKartaEklenenDosyalariGetir(gson.toJson(param)).enqueue(new Callback<List<clsKartaEklenenDosyalar>>() {
            @Override
            public void onResponse(Call<List<clsKartaEklenenDosyalar>> call, final Response<List<clsKartaEklenenDosyalar>> response) {
                progress.DismissCircularProgress();

                if (getActivity() == null)
                    return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.body() != null) {
                            // The stored list is the same one that a new adapter is created with,
                            // and the detail sheet indexes into it.
                            attachedFiles = response.body();
                            initEklentiler();
                        } else
                            sneaker.error(getString(R.string.not_success));
                    }
                });
            }

            @Override
            public void onFailure(Call<List<clsKartaEklenenDosyalar>> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }
        });
    }

    /**
     * The timeline asks for entries numbered 0 through 9999 in one request for this card on its
     * board.
     */
    public void getZamanTuneli() {
        paramTahtaLoglariGetir param = new paramTahtaLoglariGetir(getActivity());
        param.setKartID(card.getID());
        param.setPanoID(card.getPanoRef());
        param.setBaslangicNo(0);
        param.setBitisNo(9999);

        apiService.getKartLoglariGetir(gson.toJson(param)).enqueue(new Callback<List<clsTahtaLoglari>>() {
            @Override
            public void onResponse(Call<List<clsTahtaLoglari>> call, final Response<List<clsTahtaLoglari>> response) {
                progress.DismissCircularProgress();
                if (getActivity() == null)
                    return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.body() != null) {
                            // The logs are stored first, and the comments are then loaded so the
                            // timeline adapter gets both at once.
                            boardLogs = response.body();
                            getYorumlar();
                        } else
                            sneaker.error(getString(R.string.not_success));
                    }
                });
            }

            @Override
            public void onFailure(Call<List<clsTahtaLoglari>> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }
        });
    }

    /**
     * The last link in the timeline chain. The timeline is only built once both the logs and the
     * comments are present.
     */
    public void getYorumlar() {
        paramKartEklenenAciklamalariGetir param = new paramKartEklenenAciklamalariGetir(getActivity());
        param.setKartId(card.getID());
        apiService.getKartEklenenAciklamalariGetir(gson.toJson(param)).enqueue(new Callback<List<clsKartAciklamalari>>() {
            @Override
            public void onResponse(Call<List<clsKartAciklamalari>> call, final Response<List<clsKartAciklamalari>> response) {
                progress.DismissCircularProgress();

                if (getActivity() == null)
                    return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.body() != null) {
                            comments = response.body();
                            // A fresh load always shows every operation, whatever filter was
                            // chosen before.
                            initZamanTuneli(true);
                        } else {
                            sneaker.error(getString(R.string.not_success));
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<List<clsKartAciklamalari>> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }
        });
    }

    /**
     * Only the board details are requested, without its lists, because they are needed for the
     * permissions alone.
     */
    public void panoDetaylariGetir() {
        paramPanoDetaylariGetir param = new paramPanoDetaylariGetir(getActivity());
        param.setListelerGelsinMi(false);
        param.setPanoID(card.getPanoRef());

        apiService.getPanoDetaylariGetir(gson.toJson(param)).enqueue(new Callback<clsPanoDetaylari>() {
            @Override
            public void onResponse(Call<clsPanoDetaylari> call, final Response<clsPanoDetaylari> response) {
                progress.DismissCircularProgress();

                if (getActivity() == null)
                    return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.body() != null) {
                            // Storing the board and recomputing the flags here replaces the
                            // all-false map that onCreateView set up.
                            boardDetails = response.body();
                            initYetkiler();

                        } else
                            sneaker.error(getString(R.string.not_success));
                    }
                });
            }

            @Override
            public void onFailure(Call<clsPanoDetaylari> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The shimmer starts each time the dialog resumes. The first card response stops it and
        // hides the view, and a later resume starts it again.
        shimmerView.startShimmerAnimation();
    }

    @Override
    public void onPause() {
        shimmerView.stopShimmerAnimation();

        super.onPause();
    }

    /**
     * Takes an uploaded file that already has a metadata ID. It registers a share link for that
     * single file with no download limit beyond the configured maximum and an expiry far in the
     * future, then attaches the file to the card.
     */
    public void kartDosyaKaydetmeHazirla(UploadLocalFile uploadedFile) {
        // A new random UUID is used for each file. It becomes the link ID and the last segment of
        // the share URL.
        String paylasimID = UUID.randomUUID().toString();
        String alias = "";
        ArrayList<String> listDosyaMetaData = new ArrayList<>();
        ArrayList<clsLinklerEkGuvenlik> ekGuvenlikListesi = new ArrayList<>();
        String sonIndirmeZamani = "01.01.2100 00:00:00";
        String sonIndirmeZamaniMetaData = null;
        // The download limit comes from a string, so Integer.parseInt throws NumberFormatException
        // if that string is not a valid int.
        int indirebilmeSayisiMaxDeger = Integer.parseInt(Functions.getInstance(getActivity()).MAX_INT);

        try {
            alias = Functions.clearTurkishChars(Ticket.getAlias(getActivity()));
        } catch (Exception ex) {
            alias = getString(R.string.app_type);
        }

        Boolean edevlettenPaylasildi = false;
        String edevlettenPaylasimId = "";

        try {
            // The time part of the default expiry below, "2100-01-01 00:00".
            sonIndirmeZamaniMetaData = " 00:00";
        } catch (Exception ex) {

        }

        if (getString(R.string.kurum_id).equals("2D44C845-A86D-4B90-9813-CEFC85D08C37"))
            sonIndirmeZamani = Functions.stringDateConverterEnUs(sonIndirmeZamani);

        // For one configured institution ID the default expiry is converted by the date helper.
        // For every other ID it becomes "2100-01-01 00:00".
        if (getString(R.string.kurum_id).equals("715E4CE4-F2E5-436A-9CEA-AC36BC3E9308"))
            sonIndirmeZamani = Functions.getInstance(getActivity()).stringDateConverter(sonIndirmeZamani);
        else
            sonIndirmeZamani = "2100-01-01" + sonIndirmeZamaniMetaData;

        // The share covers a single file, given by its metadata ID.
        listDosyaMetaData.add(uploadedFile.getDosyaMetaDataID());
        // The arguments give no password, not view-only, no extra security entries, no download
        // notice, an empty note and identity number, and an empty endpoint. The empty endpoint
        // makes the callee build its own share URL.
        DosyalarinIndirmeLinkiniKaydet(paylasimID.toString(), listDosyaMetaData, indirebilmeSayisiMaxDeger, sonIndirmeZamani, "", false, ekGuvenlikListesi, false, "", "", edevlettenPaylasildi, edevlettenPaylasimId, uploadedFile);
    }

    /**
     * Saves a download link for the given files, then registers uploadedFile as a card attachment
     * under that link. The last step runs only when the server reports success.
     */
    public void DosyalarinIndirmeLinkiniKaydet(String id, List<String> dosyaList, int indirebilmeSayisi, String bitisTarihi, String sifre, Boolean sadeceGoruntule, List<clsLinklerEkGuvenlik> ekGuvenlik, Boolean indirdigindeHaberVer, String haberVerisAcil, String edevletId, Boolean edevlettenPaylasiliyor, String gelenEndpoint, UploadLocalFile uploadedFile) {

        String linkId = "";
        String endpoint = "";

        final paramDosyalarinIndirmeLinkiniKaydet param = new paramDosyalarinIndirmeLinkiniKaydet();
        Gson g = new Gson();
        param.setDil(clsEnumsDiller.TR);
        param.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));

        param.setDosyaListesi(dosyaList);

        // With no endpoint given, the link is built from the service protocol, the routing
        // address, the language, the user alias and the ID, and the ID is also used as the link
        // ID.
        if (gelenEndpoint.equals("")) {
            param.setProvizyonluLinkMi(false);
            endpoint = ServiceUrls.getInstance().getProtocol() + ServiceUrls.getInstance().getRouting_ip() + "/app/" + getString(R.string.language) + "/Dosya/Paylas/" + Ticket.getAlias(getActivity()) + "/" + id;
            linkId = id;
        } else {
            param.setProvizyonluLinkMi(true);
            endpoint = gelenEndpoint;
            // A given endpoint marks the link as provisioned, and its last "/" segment becomes the
            // link ID. For example, "a/b/c" gives "c".
            linkId = gelenEndpoint.split("/")[gelenEndpoint.split("/").length - 1];
        }

        // The inner callback can only read an effectively final variable, so the endpoint is
        // copied once its branch has run.
        final String endpoint2 = endpoint;

        param.setLink(endpoint);
        param.setLinkId(linkId);
        param.setGondericiEMailAdresi(Ticket.getEmail(getActivity()));
        param.setIndirebilmeSayisi(indirebilmeSayisi);
        param.setSadeceGorebilsin(sadeceGoruntule);
        param.setIndirildigindeBeniBilgilendir(indirdigindeHaberVer);
        // A null list of extra security entries is sent as an empty list.
        if (ekGuvenlik != null)
            param.setLinklerEkGuvenlik(ekGuvenlik);
        else
            param.setLinklerEkGuvenlik(new ArrayList<clsLinklerEkGuvenlik>());
        param.setSonIndirmeZamani(bitisTarihi);
        param.setAciklama(haberVerisAcil);
        param.setEdevlettenPaylasildi(edevlettenPaylasiliyor);
        param.setTcKimlikNo(edevletId);
        param.setParam(new clsDivvyDriveKlasorSemaParametreleri(getActivity()));
        param.setIndirmeSifresi(sifre);

        apiService.getDosyalarinIndirmeLinkiniKaydet(g.toJson(param)).enqueue(new Callback<clsSonucBool>() {

            @Override
            public void onResponse(final Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                // A null body or a detached fragment ends the flow silently. This callback does
                // not dismiss the progress indicator.
                if (response.body() == null || getActivity() == null)
                    return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The attachment is only recorded once the link exists, so a card never
                        // points at a link the server refused.
                        if (response.body().getSonuc()) {
                            kartaEklenenDosyalarKaydet(uploadedFile, endpoint2);
                        } else {
                            sneaker.error(getString(R.string.share_link_error_message));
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
     * Records the uploaded file on this card under the given share link, stamped with the device's
     * current time, then reloads the attachment list on success.
     */
    public void kartaEklenenDosyalarKaydet(UploadLocalFile uploadedFile, String link) {
        clsKartaEklenenDosyalar param2 = new clsKartaEklenenDosyalar();
        param2.setKartRef(card.getID());
        param2.setDosyaMetaDataID(uploadedFile.getDosyaMetaDataID());
        // The timestamp uses the same "yyyy-MM-dd HH:mm:ss" pattern as the comment timestamps.
        param2.setTarih(CommonFeaturesController.createDateFormat(Calendar.getInstance().getTime().getTime(), "yyyy-MM-dd HH:mm:ss"));
        param2.setDosyaAdi(uploadedFile.getDosyaAdi());
        param2.setDosyaLink(link);

        paramKartaEklenenDosyalarKaydet geri_dondurulecek = new paramKartaEklenenDosyalarKaydet(getActivity());
        geri_dondurulecek.setKartaEklenenDosyalar(param2);
        geri_dondurulecek.setDil(clsEnumsDiller.TR);

        apiService.getKartaEklenenDosyalarKaydet(gson.toJson(geri_dondurulecek)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                progress.DismissCircularProgress();

                if (getActivity() == null)
                    return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a body with a true result reloads the attachments. Every other
                        // outcome shows the server's message or the generic failure text.
                        if (response.body() != null && response.body().getSonuc()) {
                            getKartaEklenenDosyalariGetir();
                        } else {
                            String mesaj = getString(R.string.not_success);

                            if (response.body() != null && response.body().getMesaj() != null && !response.body().getMesaj().equals(""))
                                mesaj = response.body().getMesaj();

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
     * Deletes an attachment record by its own ID, not by the file's metadata ID, and shows
     * progress until the response arrives.
     */
    public void kartaEklenenDosyayiSil(clsKartaEklenenDosyalar entity) {
        paramKartaEklenenDosyalarSil param = new paramKartaEklenenDosyalarSil(getActivity());
        param.setID(entity.getID());
        param.setDil(clsEnumsDiller.TR);

        progress.ShowCircularProgress();

        apiService.getKartaEklenenDosyalarSil(gson.toJson(param)).enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response) {
                progress.DismissCircularProgress();
                // A full refresh runs before the outcome is checked, so the card is reloaded
                // whether or not the delete succeeded.
                init();
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success the attachment list is also requested directly, on top of the
                        // reload that init starts.
                        if (response.body() != null && response.body().getSonuc()) {
                            getKartaEklenenDosyalariGetir();
                        } else {
                            String mesaj = getString(R.string.not_success);

                            if (response.body() != null && response.body().getMesaj() != null && !response.body().getMesaj().equals(""))
                                mesaj = response.body().getMesaj();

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
     * Implemented by the opener of the card. onClosed is called once from onDismiss, before the
     * dialog drops its reference to the listener.
     */
    public interface KartDialogListener {
        void onClosed();
    }
}
