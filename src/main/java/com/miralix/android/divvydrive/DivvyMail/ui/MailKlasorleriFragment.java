/*
 * Shows the folders of one mail account in a full-screen dialog and manages the account's
 * automatic archive rules. The regular folder list is fetched by a blocking web-service call
 * inside an AsyncTask. It is sorted into a fixed type order, and subfolders are placed under their
 * parents. Archive folders come from a Retrofit call and go into a second, collapsible list.
 * Tapping a folder copies its data into MailFragment's static fields and shows MailFragment. The
 * rule flow moves through several dialogs: rule form, then MailArsivFiltresi (a search that
 * returns the matching mail IDs), then an options dialog, then either one archive request per mail
 * or a save or update of the rule, and finally a reload of the rule list. The fragment reads the
 * static hesapID, mailKullanicisiList and clsMailKullanicisi but never assigns them, so they come
 * from whoever shows it. The folder spinners, the saved indexes and every server call index into
 * the shared folders list.
 */
package com.miralix.android.divvydrive.DivvyMail.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.DivvyMail.adapter.MailKlasorleriAdapter;
import com.miralix.android.divvydrive.DivvyMail.cls.MailArsivFiltresiResponse;
import com.miralix.android.divvydrive.DivvyMail.cls.clsArsivKlasorleriReturn;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailArsivFiltreleri;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailArsivTalebiKaydetResponse;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailArsivTalepleri;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailEnumDosyaEkiAramaTipi;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailEnumGoruntulenmeDurumuAramaTipi;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailEnumYildizIsaretiAramaTipi;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKlasorBilgileri;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKullanicisi;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivFiltreleriGuncelle;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivFiltreleriKaydet;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivFiltreleriListesiGetir;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivFiltreleriListesiGetirTekKayit;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivFiltreleriSil;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivFiltresi;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivTalepleriKaydet;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailArsivdekiMailKlasorAdlariniVeMailKlasorTamAdiGetir;
import com.miralix.android.divvydrive.DivvyMail.cls.paramMailHesaplariGetirTekKayit;
import com.miralix.android.divvydrive.DivvyMail.enums.clsMailEnum;
import com.miralix.android.divvydrive.DivvyMail.helpers.CustomItemClickListener;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.CustomEditText;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A DialogFragment that onCreate gives a full-screen theme and onStart stretches to match the
 * screen. Most state lives in public fields so that the nested callbacks and dialogs can share it.
 */
public class MailKlasorleriFragment extends DialogFragment {

    public View rootView;
    /**
     * getInstance creates this object lazily once and returns the same object afterwards. Fields
     * set on one showing are still there on the next, and onCreateView reassigns the view
     * references each time the view is rebuilt.
     */
    public static MailKlasorleriFragment instance;

    public static MailKlasorleriFragment getInstance() {
        if (instance == null)
            instance = new MailKlasorleriFragment();
        return instance;
    }

    /**
     * After each load this holds the folders in display order: grouped by type, with subfolders
     * inserted under their parents. Adapter positions, folder spinner positions and
     * selectedFolderIndex all refer to indexes in this list.
     */
    public List<clsMailKlasorBilgileri> folders = new ArrayList<>();
    /**
     * Replaced by a new list at the start of every MailArsivKlasorleriGetir call. Its entries are
     * built locally, with the parent full name "_MailArsivKlasorTam", and the click handlers use
     * that to tell archive folders apart.
     */
    public List<clsMailKlasorBilgileri> archiveFolders = new ArrayList<>();

    public RecyclerView folderList;
    public MailKlasorleriAdapter folderAdapter;
    public ScrollView scrollView;
    public CircularProgress progress;
    public ProgressBar waitingBar;
    public TextView emptyFolderText;
    public RelativeLayout arsivLayout;
    public Sneaker sneaker;
    public ImageView archiveIcon;
    public ImageView arsivArrow;
    public RecyclerView archiveFolderList;
    public RelativeLayout arsivKlasorleriLayout;
    public RelativeLayout contentLayout;
    /**
     * Static, so its value outlives this fragment. It is set on every folder click, true when the
     * clicked entry's parent full name contains "_MailArsivKlasor".
     */
    public static boolean ArsivKlasorMu = false;

    /**
     * Built in onCreateView and handed to MailFragment on every folder click. Calling onFinish
     * reloads both folder lists here.
     */
    public MailFolderListener mailFolderListener;
    /**
     * The account whose folders, archive folders and rules are loaded. It is sent as the account
     * reference in every request this class makes.
     */
    public static String hesapID;
    public static List<clsMailKullanicisi> mailKullanicisiList;
    public static clsMailKullanicisi clsMailKullanicisi;

    /**
     * Written by the folder spinner listeners in both the new-rule and edit-rule dialogs, and read
     * when either dialog saves. The value is a position in folders.
     */
    public int selectedFolderIndex = 0;
    /**
     * The spinner position chosen from these labels later becomes an enum index through
     * values()[index], so each label must sit at the position of its matching enum constant.
     */
    public List<String> starOptions;
    public List<String> readOptions;
    public List<String> attachmentOptions;
    /**
     * The star, read and attachment selections. Both rule dialogs share these fields, so whichever
     * dialog's spinners fired last decides what is saved.
     */
    public int selectedStarIndex = 0;
    public int selectedReadIndex = 0;
    public int selectedAttachmentIndex = 0;
    public Dialog newRuleDialog;
    public Dialog rulesDialog;
    public Dialog editRuleDialog;
    public RecyclerView rulesList;
    /**
     * Reassigned by whichever rule dialog was built last. The save handlers read these fields
     * rather than locals, so they see the switches of the most recent dialog.
     */
    public SwitchButton beforeDateSwitch;
    public SwitchButton afterDateSwitch;
    public List<String> folderNames;
    /**
     * Static because the scroll listener and the click listener both reach it after onCreateView
     * has returned.
     */
    public static FloatingActionButton fab;
    /**
     * rulesSneaker is bound to the rules list dialog and ruleSneaker to the new-rule form. The
     * Retrofit callbacks choose one of them to decide where a message appears.
     */
    public Sneaker rulesSneaker;
    public Sneaker ruleSneaker;
    /**
     * Created in onCreate. Every Retrofit call in this class goes through it, so none of them may
     * run before onCreate.
     */
    public IDASRestInterface restService;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_mail_klasorler, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        folderList = rootView.findViewById(R.id.mailklasorList);
        scrollView = rootView.findViewById(R.id.scrollView);
        arsivLayout = rootView.findViewById(R.id.arsivLayout);
        archiveFolderList = rootView.findViewById(R.id.mail_arsiv_klasor_listesi);
        archiveIcon = rootView.findViewById(R.id.archive_icon);
        arsivArrow = rootView.findViewById(R.id.arrowBottomArsiv);

        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager llForder = new LinearLayoutManager(getContext());
        LinearLayoutManager llArsivForder = new LinearLayoutManager(getContext());
        llForder.setOrientation(LinearLayoutManager.VERTICAL);
        ImageView back = rootView.findViewById(R.id.back);
        waitingBar = rootView.findViewById(R.id.waiting);
        arsivKlasorleriLayout = rootView.findViewById(R.id.arsivKlasorleriLayout);
        contentLayout = rootView.findViewById(R.id.dolu_alan);
        // The waiting bar stays visible until the first folder load finishes. onPostExecute then
        // swaps it for either the content layout or the empty-folder text.
        waitingBar.setVisibility(View.VISIBLE);
        emptyFolderText = rootView.findViewById(R.id.klasorBos);

        sneaker = new Sneaker(getActivity(), rootView);

        // The rules dialog is opened only after folders has loaded, because the rule form's folder
        // spinner and the later filter search both index into folders. Before that, only a
        // please-wait message is shown.
        archiveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (folders != null && folders.size() > 0) {
                    initArsivKurallariDialog();
                } else {
                    sneaker.info(getString(R.string.please_wait));
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // Created before the folder load starts. onViewCreated dismisses it first, and each load
        // then shows it again.
        progress = new CircularProgress(getActivity());
        llForder.scrollToPosition(0);

        fab = rootView.findViewById(R.id.fab);

        folderList.setLayoutManager(llForder);
        archiveFolderList.setLayoutManager(llArsivForder);

        // View.setOnScrollChangeListener exists only from API 23, so on older devices the button
        // simply stays visible.
        if (Build.VERSION.SDK_INT >= 23) {
            // Hide the new mail button once the list is scrolled to the bottom
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // diff is how far the content bottom lies below the visible bottom. For
                    // example, a last child ending at 2000 px with an 800 px view scrolled to 1200
                    // gives 2000 - (800 + 1200) = 0, so the button is hidden.
                    View lastChild = scrollView.getChildAt(scrollView.getChildCount() - 1);
                    int diff = (lastChild.getBottom() - (scrollView.getHeight() + scrollView
                            .getScrollY()));
                    if (diff == 0) {
                        fab.hide();
                    } else {
                        fab.show();
                    }
                }
            });
        }

        // Toggles the archive folder list. The arrow shows arrow_top while the list is collapsed
        // and arrow_bottom while it is open.
        arsivKlasorleriLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                if (archiveFolderList.getVisibility() == View.VISIBLE) {
                    archiveFolderList.setVisibility(View.GONE);
                    arsivArrow.setImageResource(R.drawable.arrow_top);
                } else {
                    arsivArrow.setImageResource(R.drawable.arrow_bottom);
                    archiveFolderList.setVisibility(View.VISIBLE);
                }
            }
        });
        // A new NewMailFragment is created on every tap. The account list is copied only when it
        // is non-null, while the selected account is copied in every case.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewMailFragment newMailFragment = new NewMailFragment();
                if (mailKullanicisiList != null)
                    newMailFragment.mailKullanicisiList = mailKullanicisiList;
                newMailFragment.clsMailKullanicisi = clsMailKullanicisi;
                newMailFragment.show(getActivity().getSupportFragmentManager(), "");
            }
        });

        // Runs the folder reload without the tree flag, fetches the archive folders again, and
        // shows the archived-mail success message only when isNewRule is true.
        mailFolderListener = new MailFolderListener() {
            @Override
            public void onFinish(boolean isNewRule) {
                new MailKlasorBilgileriGetir(false).execute();
                MailArsivKlasorleriGetir();
                if (isNewRule) {
                    sneaker.success(getString(R.string.mail_archived_succes));
                }
            }
        };

        return rootView;
    }

    /**
     * Loads the account's folder list on a background thread and, on the UI thread, sorts it into
     * display order and binds it to folderList. withTree is sent to the server as the third
     * request field.
     */
    public class MailKlasorBilgileriGetir extends AsyncTask<String, Void, List<clsMailKlasorBilgileri>> {
        public boolean withTree = false;

        public MailKlasorBilgileriGetir(boolean withTree) {
            this.withTree = withTree;
        }

        @Override
        public void onPreExecute() {
            progress.ShowCircularProgress();
            super.onPreExecute();
        }

        @Override
        public List<clsMailKlasorBilgileri> doInBackground(String... strings) {
            // The request is a single string with four fields joined by "~": the full ticket, the
            // account ID, the withTree boolean as text ("true" or "false"), and the language
            // value.
            String params = Ticket.getWholeTicket(getActivity()) + "~" + hesapID + "~" + withTree + "~" + clsEnumsDiller.TR;
            ConvertTypes convert = ConvertTypes.getInstance();
            List<clsMailKlasorBilgileri> klasorBilgileri = new ArrayList<>();
            // The web-service call is synchronous, which is why it sits in doInBackground. Its
            // JSON reply is turned into folder objects by ConvertTypes, and that result replaces
            // the empty list created just above.
            klasorBilgileri = convert.ParseJsonMailKlasorBilgileri(WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getMailKlasorBilgileriGetir(), params));
            return klasorBilgileri;
        }

        @Override
        public void onPostExecute(List<clsMailKlasorBilgileri> klasorBilgileris) {
            progress.DismissCircularProgress();
            folders = klasorBilgileris;
            // The content layout is shown only when more than one folder came back. With one
            // folder or none, the empty text is shown instead, yet the list below is still built
            // and bound.
            if (klasorBilgileris.size() > 1) {
                waitingBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                waitingBar.setVisibility(View.GONE);
                emptyFolderText.setVisibility(View.VISIBLE);
            }
            // Each folder goes to one of two places. A folder whose parent full name is something
            // other than the text "null", and whose own full name has no "[", is treated as a
            // subfolder and kept in ay. Every other folder is bucketed by its shared folder type
            // number.
            List<clsMailKlasorBilgileri> tmpList = folders;
            List<clsMailKlasorBilgileri> tip4 = new ArrayList<>();
            List<clsMailKlasorBilgileri> tip0 = new ArrayList<>();
            List<clsMailKlasorBilgileri> tip2 = new ArrayList<>();
            List<clsMailKlasorBilgileri> tip5 = new ArrayList<>();
            List<clsMailKlasorBilgileri> tip2Second = new ArrayList<>();
            List<clsMailKlasorBilgileri> tip6 = new ArrayList<>();
            List<clsMailKlasorBilgileri> tip7 = new ArrayList<>();
            List<clsMailKlasorBilgileri> tip1 = new ArrayList<>();
            List<clsMailKlasorBilgileri> others = new ArrayList<>();
            List<clsMailKlasorBilgileri> finalList = new ArrayList<>();
            List<clsMailKlasorBilgileri> ay = new ArrayList<>();
            for (int i = 0; i < tmpList.size(); i++) {
                if (!tmpList.get(i).getUstKlasorTamAdi().equals("null") && tmpList.get(i).getUstKlasorTamAdi() != null && !tmpList.get(i).getKlasorTamAdi().contains("[")) {
                    ay.add(tmpList.get(i));
                } else {
                    if (tmpList.get(i).getMailOrtakKlasorTipi() == 4)
                        tip4.add(tmpList.get(i));
                    else if (tmpList.get(i).getMailOrtakKlasorTipi() == 0)
                        tip0.add(tmpList.get(i));
                    else if (tmpList.get(i).getMailOrtakKlasorTipi() == 2)
                        tip2.add(tmpList.get(i));
                    else if (tmpList.get(i).getMailOrtakKlasorTipi() == 5)
                        tip5.add(tmpList.get(i));
                    else if (tmpList.get(i).getMailOrtakKlasorTipi() == 2)
                        tip2Second.add(tmpList.get(i));
                    else if (tmpList.get(i).getMailOrtakKlasorTipi() == 6)
                        tip6.add(tmpList.get(i));
                    else if (tmpList.get(i).getMailOrtakKlasorTipi() == 7)
                        tip7.add(tmpList.get(i));
                    else if (tmpList.get(i).getMailOrtakKlasorTipi() == 1)
                        tip1.add(tmpList.get(i));
                    else
                        others.add(tmpList.get(i));
                }
            }
            // The buckets are joined in the order 4, 0, 2, 5, 6, 7, 1, then all other types. For
            // example, top-level folders of types 1, 4 and 0 come out as 4, 0, 1, and within a
            // bucket the server order is kept.
            if (tip4.size() > 0)
                finalList.addAll(tip4);
            if (tip0.size() > 0)
                finalList.addAll(tip0);
            if (tip2.size() > 0)
                finalList.addAll(tip2);
            if (tip5.size() > 0)
                finalList.addAll(tip5);
            if (tip2Second.size() > 0)
                finalList.addAll(tip2Second);
            if (tip6.size() > 0)
                finalList.addAll(tip6);
            if (tip7.size() > 0)
                finalList.addAll(tip7);
            if (tip1.size() > 0)
                finalList.addAll(tip1);
            if (others.size() > 0)
                finalList.addAll(others);

            // Insert each subfolder right after its parent, one tree level deeper
            if (ay.size() > 0) {
                // The bound starts at the list size and grows by one with each insertion, so the
                // inner loop always scans the whole list as it grows.
                int currentFinalListIndex = finalList.size();
                int totalAySize = ay.size();
                // For each subfolder, the first entry of finalList with a matching full name
                // becomes its parent. If no such entry is present yet, the subfolder is left out
                // of the list. Each child goes directly after its parent, so siblings end up in
                // reverse order: children C1 then C2 of INBOX give INBOX, C2, C1.
                if (folders.size() > 0) {
                    for (int i = 0; i < totalAySize; i++) {
                        for (int j = 0; j < currentFinalListIndex; j++) {
                            if (ay.get(i).getUstKlasorTamAdi().equals(finalList.get(j).getKlasorTamAdi())) {
                                // Depth is the parent's level plus one. With INBOX at level 0,
                                // INBOX/A is placed at index 1 with level 1, and a later INBOX/A/B
                                // finds A at index 1 and goes to index 2 with level 2.
                                int treeLevel = finalList.get(j).treeLevel;
                                clsMailKlasorBilgileri tmp = ay.get(i);
                                tmp.setTreeLevel(treeLevel + 1);
                                finalList.add(j + 1, tmp);
                                currentFinalListIndex++;
                                break;
                            }
                        }
                    }
                }
            }
            // folders is replaced by the ordered list, so every later index into folders
            // (spinners, saved indexes, clicks) refers to this display order.
            folders = finalList;
            folderAdapter = new MailKlasorleriAdapter(getActivity(), folders,
                    new CustomItemClickListener() {
                        // A click copies the clicked folder's data into MailFragment's static
                        // fields and then shows the shared MailFragment instance. All the
                        // assignments must happen before show is called.
                        @Override
                        public void onItemClick(View v, int position) {
                            MailFragment.klasorTamAdi = folders.get(position).getKlasorTamAdi();
                            if (folders.get(position).getUstKlasorTamAdi().contains("_MailArsivKlasor"))
                                ArsivKlasorMu = true;
                            else
                                ArsivKlasorMu = false;
                            MailFragment.mailHesapID = hesapID;
                            MailFragment.aramaMetni = "";
                            // The unread count is capped for display: 150 becomes "99+", while 7
                            // becomes "7".
                            if (folders.get(position).getGoruntulenmemisMailSayisi() > 99) {
                                MailFragment.okunmamisMailSayisi = "99+";
                            } else
                                MailFragment.okunmamisMailSayisi = folders.get(position).getGoruntulenmemisMailSayisi() + "";
                            // For an archive folder the archive list is collapsed, and the whole
                            // archiveFolders list is handed to MailFragment.
                            if (ArsivKlasorMu) {
                                archiveFolderList.setVisibility(View.GONE);
                                arsivArrow.setImageResource(R.drawable.arrow_top);
                                MailFragment.tmpMailKlasorBilgileriList = archiveFolders;
                            }
                            MailFragment.clsMailKullanicisiList = mailKullanicisiList;
                            MailFragment.clsMailKullanicisi = MailKlasorleriFragment.clsMailKullanicisi;
                            MailFragment.OrtakKlasorTipi = folders.get(position).getMailOrtakKlasorTipi();
                            // The label comes from MailKlasorleriAdapter.KlasorAdiGetir applied to
                            // the folder name in lower case.
                            MailFragment.klasorAdi = folderAdapter.KlasorAdiGetir(getActivity(), folders.get(position).getKlasorAdi().toLowerCase());
                            // Passing this fragment's listener lets MailFragment trigger a reload
                            // of both folder lists here.
                            MailFragment.mailFolderListener = MailKlasorleriFragment.this.mailFolderListener;
                            MailFragment.getInstance().show(getFragmentManager(), "MailFragment");
                        }

                        @Override
                        public void onItemMenuClick(View v, int position) {
                        }
                    });
            folderList.setHasFixedSize(true);
            archiveFolderList.setHasFixedSize(true);
            folderList.setAdapter(folderAdapter);
            folderList.setItemAnimator(new DefaultItemAnimator());
            super.onPostExecute(klasorBilgileris);
        }
    }

    /**
     * Builds the full-screen rules list dialog and starts loading the account's rules into it.
     * rulesList and rulesSneaker are stored in fields because saving or updating a rule later
     * refreshes this same list through them.
     */
    public void initArsivKurallariDialog() {
        rulesDialog = new Dialog(getActivity(), R.style.AppBottomSheetDialogTheme);
        rulesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rulesView = getLayoutInflater().inflate(R.layout.otomatik_arsiv_kurallari_layout, null);
        rulesDialog.setContentView(rulesView);
        rulesSneaker = new Sneaker(getActivity(), rulesView);
        rulesDialog.getWindow().setGravity(Gravity.CENTER);
        // getAttributes returns WindowManager.LayoutParams, so the cast back is valid. Setting
        // both sides to MATCH_PARENT makes the dialog fill the screen.
        ViewGroup.LayoutParams layoutParams = rulesDialog.getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rulesDialog.getWindow().setAttributes((WindowManager.LayoutParams) layoutParams);
        ImageView backbutton = rulesDialog.findViewById(R.id.back);
        TextView yeniKural = rulesDialog.findViewById(R.id.yeni_kural);


        rulesList = (RecyclerView) rulesDialog.findViewById(R.id.recyclerView);
        LinearLayoutManager llOtomassArsiv = new LinearLayoutManager(getActivity());
        llOtomassArsiv.setOrientation(LinearLayoutManager.VERTICAL);
        rulesList.setLayoutManager(llOtomassArsiv);
        // The response is handled by RulesCallback, which receives this fragment, the list and the
        // dialog's own sneaker.
        MailArsivFiltreleriListesiGetir(hesapID, rulesList, rulesSneaker);

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rulesDialog != null)
                    rulesDialog.dismiss();
            }
        });

        yeniKural.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rule form on top of this dialog, which stays open underneath.
                initYeniKuralEkleDialog();
            }
        });
        rulesDialog.show();
    }

    /**
     * The second step of the rule flow, opened after the filter search succeeds. mailIDs are the
     * mails matched by the search. The other arguments repeat the form's values so the rule can be
     * saved from here. finalRulesDialog is the form dialog that is closed once an action succeeds.
     */
    public void initMailArsivSecenekleri(String filtreleriID, List<String> mailIDs, String adresindenGelenler,
                                          String sunusundanGelenler, String adesineGidenler, String sunucusunaGidenler, String konusundaGecenler,
                                          String icerigindeGecen, String sonra, String once, int selectedKlasorIndex, int yildizliIndex,
                                          int okunduIndex, int dosyaEkiIndex, Dialog finalRulesDialog) {
        Dialog mailArsivSecenekleri = new Dialog(getActivity(), R.style.AppBottomSheetDialogTheme);
        mailArsivSecenekleri.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mailArsivSecenekleriView = getLayoutInflater().inflate(R.layout.otomatik_mail_arsiv_secenekleri_layout, null);
        mailArsivSecenekleri.setContentView(mailArsivSecenekleriView);
        // A new GUID is generated each time. It is used as the rule ID only when no existing rule
        // ID was passed in.
        String randomFilterID = Functions.getInstance(getActivity()).newGuid();
        ImageView back = mailArsivSecenekleri.findViewById(R.id.back);
        TextView secenekAciklama = mailArsivSecenekleri.findViewById(R.id.arsivle_secenek_aciklama);
        TextView silSecenekAciklama = mailArsivSecenekleri.findViewById(R.id.arsivle_sil_aciklama);
        RelativeLayout arsivleLayout = mailArsivSecenekleri.findViewById(R.id.linearArsivle);
        RelativeLayout arsivleVeSilLayout = mailArsivSecenekleri.findViewById(R.id.linearArsivleSil);
        // The two archive-now rows are made visible only when the search matched at least one
        // mail. Their text has "xx" replaced by the count, so three matches put "3" in place of
        // "xx".
        if (mailIDs != null && mailIDs.size() > 0) {
            arsivleLayout.setVisibility(View.VISIBLE);
            arsivleVeSilLayout.setVisibility(View.VISIBLE);
            String sec = getString(R.string.arsivle_secenek_aciklama).replace("xx", mailIDs.size() + "");
            secenekAciklama.setText(sec);
            String sek = getString(R.string.arsivle_sil_aciklama).replace("xx", mailIDs.size() + "");
            silSecenekAciklama.setText(sek);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mailArsivSecenekleri.dismiss();
            }
        });
        mailArsivSecenekleri.getWindow().setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams layoutParams = mailArsivSecenekleri.getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mailArsivSecenekleri.getWindow().setAttributes((WindowManager.LayoutParams) layoutParams);
        Button btnOnceArsivle = mailArsivSecenekleri.findViewById(R.id.arsivleBtn);
        Button btnOnceSilVearsivle = mailArsivSecenekleri.findViewById(R.id.arsivleSilBtn);
        Button btnOtoArsivle = mailArsivSecenekleri.findViewById(R.id.otoArsivleBtn);
        Button btnOtomatikArsiveEkleyiSil = mailArsivSecenekleri.findViewById(R.id.otoArsivleSilBtn);
        // An existing rule keeps its ID, a new one gets a fresh GUID
        final String finalFiterId = filtreleriID != null && !filtreleriID.equals("") ? filtreleriID : randomFilterID;
        // Archives the matched mails once, without saving a rule, by sending one request per mail.
        // The progress circle is shown only if it is not already up, so it appears once for the
        // whole batch.
        btnOnceArsivle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progress == null)
                    progress = new CircularProgress(getActivity());
                for (int i = 0; i < mailIDs.size(); i++) {
                    if (!progress.isShowing())
                        progress.ShowCircularProgress();

                    clsMailArsivTalepleri mailArsiv = new clsMailArsivTalepleri();
                    mailArsiv.setMailID(mailIDs.get(i));
                    // Type 100 maps to the enum constant at index 8. Any other type number is used
                    // directly as the index into clsMailEnum.values(), so the enum declaration
                    // order must match the server's type numbers: type 2 becomes values()[2].
                    if (folders != null && folders.get(selectedKlasorIndex).getMailOrtakKlasorTipi() == 100)
                        mailArsiv.setMailOrtakKlasorTipi(clsMailEnum.values()[8]);
                    else
                        mailArsiv.setMailOrtakKlasorTipi(clsMailEnum.values()[folders.get(selectedKlasorIndex).getMailOrtakKlasorTipi()]);
                    mailArsiv.setMailHesaplariRef(hesapID);
                    // false keeps the mail on the mail server after archiving; the next button
                    // sends true instead.
                    mailArsiv.setMailSunucusundanSilinsinMi(false);
                    mailArsiv.setMailKlasorTamAdi(folders.get(selectedKlasorIndex).getKlasorTamAdi());
                    // The request time is the current local time, formatted and then converted to
                    // milliseconds with the yyyy-MM-dd HH:mm:ss pattern.
                    mailArsiv.setTalepTarihi(CommonFeaturesController.getMilliSecondForDateString(Functions.getDateTimeNow(), "yyyy-MM-dd HH:mm:ss"));
                    // The batch size and the loop index go with each request so that its callback
                    // can tell whether it belongs to the last mail of the batch.
                    MailArsivTalepleriKaydet(mailArsiv, mailIDs.size(), i, mailArsivSecenekleri, finalRulesDialog);
                }
            }
        });
        // Same as the archive-once button, except that each request asks for the mail to be
        // deleted from the mail server.
        btnOnceSilVearsivle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < mailIDs.size(); i++) {
                    if (!progress.isShowing())
                        progress.ShowCircularProgress();

                    clsMailArsivTalepleri mailArsiv = new clsMailArsivTalepleri();
                    mailArsiv.setMailID(mailIDs.get(i));
                    if (folders != null && folders.get(selectedKlasorIndex).getMailOrtakKlasorTipi() == 100)
                        mailArsiv.setMailOrtakKlasorTipi(clsMailEnum.values()[8]);
                    else
                        mailArsiv.setMailOrtakKlasorTipi(clsMailEnum.values()[folders.get(selectedKlasorIndex).getMailOrtakKlasorTipi()]);
                    mailArsiv.setMailHesaplariRef(hesapID);
                    mailArsiv.setMailSunucusundanSilinsinMi(true);
                    mailArsiv.setMailKlasorTamAdi(folders.get(selectedKlasorIndex).getKlasorTamAdi());
                    mailArsiv.setTalepTarihi(CommonFeaturesController.getMilliSecondForDateString(Functions.getDateTimeNow(), "yyyy-MM-dd HH:mm:ss"));
                    MailArsivTalepleriKaydet(mailArsiv, mailIDs.size(), i, mailArsivSecenekleri, finalRulesDialog);
                }
            }
        });
        // Saves the criteria as an automatic archive rule instead of archiving the matched mails
        // now. The enum fields take the spinner positions as indexes into each enum's values().
        btnOtoArsivle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final clsMailArsivFiltreleri mailArsivFiltresi = new clsMailArsivFiltreleri();
                mailArsivFiltresi.setID(finalFiterId);
                mailArsivFiltresi.setYildizliDurumu(clsMailEnumYildizIsaretiAramaTipi.values()[yildizliIndex]);
                mailArsivFiltresi.setDosyaEkiDurumu(clsMailEnumDosyaEkiAramaTipi.values()[dosyaEkiIndex]);
                mailArsivFiltresi.setGoruntulenmeDurumu(clsMailEnumGoruntulenmeDurumuAramaTipi.values()[okunduIndex]);
                mailArsivFiltresi.setIcerigindeGecenler(icerigindeGecen);
                mailArsivFiltresi.setKonusundaGecenler(konusundaGecenler);
                mailArsivFiltresi.setMailAdresindenGelenler(adresindenGelenler);
                mailArsivFiltresi.setMailAdresineGidenler(adesineGidenler);
                mailArsivFiltresi.setMailSunucusunaGidenler(sunucusunaGidenler);
                mailArsivFiltresi.setMailSunucusundanGelenler(sunusundanGelenler);
                // An empty date string means the rule has no bound and is sent as null. Otherwise
                // the text is parsed with the dd/MM/yyyy HH:mm pattern.
                if (once.equals(""))
                    mailArsivFiltresi.setTarihindenOnce(null);
                else
                    mailArsivFiltresi.setTarihindenOnce(CommonFeaturesController.getMilliSecondForDateString(once, "dd/MM/yyyy HH:mm"));
                if (sonra.equals(""))
                    mailArsivFiltresi.setTarihindenSonra(null);
                else
                    mailArsivFiltresi.setTarihindenSonra(CommonFeaturesController.getMilliSecondForDateString(sonra, "dd/MM/yyyy HH:mm"));
                mailArsivFiltresi.setMailSunucusundanSilinsinMi(false);
                mailArsivFiltresi.setMailKlasorTamAdi(folders.get(selectedKlasorIndex).getKlasorTamAdi());
                mailArsivFiltresi.setMailHesaplariRef(hesapID);
                if (folders != null && folders.get(selectedKlasorIndex).getMailOrtakKlasorTipi() == 100)
                    mailArsivFiltresi.setMailOrtakKlasorTipi(clsMailEnum.values()[8]);
                else
                    mailArsivFiltresi.setMailOrtakKlasorTipi(clsMailEnum.values()[folders.get(selectedKlasorIndex).getMailOrtakKlasorTipi()]);
                // An edit passes the stored rule ID and takes the update route. The new-rule form
                // passes null, so its rule is saved as a new record under the generated GUID.
                if (filtreleriID != null && !filtreleriID.equals("")) {
                    MailArsivFiltreleriGuncelle(mailArsivFiltresi, mailArsivSecenekleri, finalRulesDialog);
                } else {
                    MailArsivFiltreleriKaydet(mailArsivFiltresi, mailArsivSecenekleri, finalRulesDialog);
                }
            }
        });
        // Same as the automatic-rule button, but the saved rule also asks for archived mail to be
        // deleted from the mail server.
        btnOtomatikArsiveEkleyiSil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final clsMailArsivFiltreleri mailArsivFiltresi = new clsMailArsivFiltreleri();
                mailArsivFiltresi.setID(finalFiterId);
                mailArsivFiltresi.setYildizliDurumu(clsMailEnumYildizIsaretiAramaTipi.values()[yildizliIndex]);
                mailArsivFiltresi.setDosyaEkiDurumu(clsMailEnumDosyaEkiAramaTipi.values()[dosyaEkiIndex]);
                mailArsivFiltresi.setGoruntulenmeDurumu(clsMailEnumGoruntulenmeDurumuAramaTipi.values()[okunduIndex]);
                mailArsivFiltresi.setIcerigindeGecenler(icerigindeGecen);
                mailArsivFiltresi.setKonusundaGecenler(konusundaGecenler);
                mailArsivFiltresi.setMailAdresindenGelenler(adresindenGelenler);
                mailArsivFiltresi.setMailAdresineGidenler(adesineGidenler);
                mailArsivFiltresi.setMailSunucusunaGidenler(sunucusunaGidenler);
                mailArsivFiltresi.setMailSunucusundanGelenler(sunusundanGelenler);
                if (once.equals(""))
                    mailArsivFiltresi.setTarihindenOnce(null);
                else
                    mailArsivFiltresi.setTarihindenOnce(CommonFeaturesController.getMilliSecondForDateString(once, "dd/MM/yyyy HH:mm"));
                if (sonra.equals(""))
                    mailArsivFiltresi.setTarihindenSonra(null);
                else
                    mailArsivFiltresi.setTarihindenSonra(CommonFeaturesController.getMilliSecondForDateString(sonra, "dd/MM/yyyy HH:mm"));
                mailArsivFiltresi.setMailSunucusundanSilinsinMi(true);
                mailArsivFiltresi.setMailHesaplariRef(hesapID);
                mailArsivFiltresi.setMailKlasorTamAdi(folders.get(selectedKlasorIndex).getKlasorTamAdi());
                if (folders != null && folders.get(selectedKlasorIndex).getMailOrtakKlasorTipi() == 100)
                    mailArsivFiltresi.setMailOrtakKlasorTipi(clsMailEnum.values()[8]);
                else
                    mailArsivFiltresi.setMailOrtakKlasorTipi(clsMailEnum.values()[folders.get(selectedKlasorIndex).getMailOrtakKlasorTipi()]);
                if (filtreleriID != null && !filtreleriID.equals("")) {
                    MailArsivFiltreleriGuncelle(mailArsivFiltresi, mailArsivSecenekleri, finalRulesDialog);
                } else {
                    MailArsivFiltreleriKaydet(mailArsivFiltresi, mailArsivSecenekleri, finalRulesDialog);
                }

            }
        });
        mailArsivSecenekleri.show();
    }

    /**
     * Builds the full-screen new-rule form. Its save button starts the filter search, whose
     * success opens the options dialog and closes this form.
     */
    public void initYeniKuralEkleDialog() {
        Gson gson = new Gson();
        newRuleDialog = new Dialog(getActivity(), R.style.AppBottomSheetDialogTheme);
        newRuleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View newRuleView = getLayoutInflater().inflate(R.layout.otomatik_arsiv_layout, null);
        newRuleDialog.setContentView(newRuleView);
        ruleSneaker = new Sneaker(getActivity(), newRuleView);
        newRuleDialog.getWindow().setGravity(Gravity.CENTER);

        // The window is forced to full screen the same way as in the other dialogs of this class.
        android.view.ViewGroup.LayoutParams layoutParams = newRuleDialog.getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        newRuleDialog.getWindow().setAttributes((android.view.WindowManager.LayoutParams) layoutParams);

        Spinner spinner = newRuleDialog.findViewById(R.id.spinner);
        CustomEditText adreseGelenler = newRuleDialog.findViewById(R.id.eposta_adresinden_gelenler);
        CustomEditText sucunucudanGegenler = newRuleDialog.findViewById(R.id.eposta_sunusundan_gelenler);
        CustomEditText adreseGidenler = newRuleDialog.findViewById(R.id.eposta_adresine_gidenler);
        CustomEditText sunucuyaGidenler = newRuleDialog.findViewById(R.id.eposta_sunucusuna_gidenler);
        CustomEditText konudaGecenler = newRuleDialog.findViewById(R.id.konusunda_gecenler);
        CustomEditText icerigindeGecenler = newRuleDialog.findViewById(R.id.iceriginde_gecen);
        RelativeLayout tarihtenSonra = newRuleDialog.findViewById(R.id.tarihinden_sonra_relative);
        RelativeLayout tarihtenOnce = newRuleDialog.findViewById(R.id.tarihinden_once_relative);

        ImageView back = newRuleDialog.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newRuleDialog.dismiss();
            }
        });
        afterDateSwitch = newRuleDialog.findViewById(R.id.tarihinden_sonra_switch);
        beforeDateSwitch = newRuleDialog.findViewById(R.id.tarihinden_once_switch);
        // Both date bounds start unchecked, so a new rule has no date limits unless the user turns
        // them on.
        beforeDateSwitch.setChecked(false);
        afterDateSwitch.setChecked(false);
        TextView sonraTarih = newRuleDialog.findViewById(R.id.selectDateSonra);
        TextView oceTarih = newRuleDialog.findViewById(R.id.selectDateOnce);
        TextView sonraSaat = newRuleDialog.findViewById(R.id.selectTimeSonra);
        TextView onceSaat = newRuleDialog.findViewById(R.id.selectTimeOnce);
        Spinner yildizli = newRuleDialog.findViewById(R.id.yildizliSpinner);
        Spinner okundu = newRuleDialog.findViewById(R.id.okunduSpinner);
        Spinner dosyaEki = newRuleDialog.findViewById(R.id.dosyaEkiSpinner);

        Button cancel = newRuleDialog.findViewById(R.id.cancel);
        final Button kaydet = newRuleDialog.findViewById(R.id.continueButton);
        // This reload replaces folders and rebinds the main list when it finishes. The folder
        // spinner below is filled from folders as it is now, before the reload returns, and
        // selectedFolderIndex is later used against the reloaded list.
        new MailKlasorBilgileriGetir(false).execute();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newRuleDialog.dismiss();
            }
        });

        kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A date string is built only when its switch is on, as the date text plus a space
                // plus the time text. Otherwise it stays "" and means no bound. MailArsivFiltresi
                // parses it with dd/MM/yyyy HH:mm, so the two views must hold text in that shape.
                Functions.getInstance(getActivity()).HideKeyboard();
                String onceSaatStr = "";
                String sonraSaatStr = "";
                if (beforeDateSwitch.isChecked())
                    onceSaatStr = oceTarih.getText().toString() + " " + onceSaat.getText().toString();
                if (afterDateSwitch.isChecked())
                    sonraSaatStr = sonraTarih.getText().toString() + " " + sonraSaat.getText().toString();
                // A null filter ID marks this as a new rule, so the options dialog later saves
                // rather than updates.
                MailArsivFiltresi(false, null, adreseGelenler.getText().toString(),
                        sucunucudanGegenler.getText().toString(), adreseGidenler.getText().toString(),
                        sunucuyaGidenler.getText().toString(), konudaGecenler.getText().toString(),
                        icerigindeGecenler.getText().toString(), sonraSaatStr, onceSaatStr,
                        selectedFolderIndex, selectedStarIndex, selectedReadIndex, selectedAttachmentIndex, newRuleDialog);
            }
        });
        // The positions of the three labels must line up with the constants of the star,
        // read-status and attachment search enums, because the chosen position is used as an enum
        // index.
        starOptions = new ArrayList<>();
        starOptions.add("Tümü");
        starOptions.add("Yıldızlı");
        starOptions.add("Yıldızsız");

        readOptions = new ArrayList<>();
        readOptions.add("Tümü");
        readOptions.add("Okunanlar");
        readOptions.add("Okunmayanlar");

        attachmentOptions = new ArrayList<>();
        attachmentOptions.add("Tümü");
        attachmentOptions.add("Ek Var");
        attachmentOptions.add("Ek Yok");
        // The drop-down rows reuse the closed view, then recolour and pad its text1 view. This
        // assumes spinner_custom contains a TextView with android.R.id.text1.
        yildizli.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom, starOptions) {
            @Override
            public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
                View view = getView(position, cnvtView, prnt);
                ((TextView) view.findViewById(android.R.id.text1)).setTextColor(getResources().getColor(R.color.textColor));
                ((TextView) view.findViewById(android.R.id.text1)).setPadding(50, 25, 0, 40);
                return view;
            }
        });
        yildizli.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // parent.getSelectedItemPosition() gives the same value as position here; it is
                // stored for the save handler.
                int folderPosition = parent.getSelectedItemPosition();
                selectedStarIndex = folderPosition;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        okundu.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom, readOptions) {
            @Override
            public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
                View view = getView(position, cnvtView, prnt);
                ((TextView) view.findViewById(android.R.id.text1)).setTextColor(getResources().getColor(R.color.textColor));
                ((TextView) view.findViewById(android.R.id.text1)).setPadding(50, 25, 0, 40);
                return view;
            }
        });
        okundu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int folderPosition = parent.getSelectedItemPosition();
                selectedReadIndex = folderPosition;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        dosyaEki.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom, attachmentOptions) {
            @Override
            public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
                View view = getView(position, cnvtView, prnt);
                ((TextView) view.findViewById(android.R.id.text1)).setTextColor(getResources().getColor(R.color.textColor));
                ((TextView) view.findViewById(android.R.id.text1)).setPadding(50, 25, 0, 40);
                return view;
            }
        });

        dosyaEki.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int folderPosition = parent.getSelectedItemPosition();
                selectedAttachmentIndex = folderPosition;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Turning the switch on hands it and the two text views to PaylasimTarihSaatInit and
        // reveals the row. Turning it off clears both texts, so the save handler's empty string
        // sends no bound.
        afterDateSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    Functions.getInstance(getActivity()).PaylasimTarihSaatInit(view, sonraTarih, sonraSaat, true);
                    tarihtenSonra.setVisibility(View.VISIBLE);
                } else {
                    sonraTarih.setText("");
                    sonraSaat.setText("");
                    tarihtenSonra.setVisibility(View.GONE);
                }
            }
        });
        beforeDateSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    Functions.getInstance(getActivity()).PaylasimTarihSaatInit(view, oceTarih, onceSaat, true);
                    tarihtenOnce.setVisibility(View.VISIBLE);
                } else {
                    oceTarih.setText("");
                    onceSaat.setText("");
                    tarihtenOnce.setVisibility(View.GONE);
                }
            }
        });
        // The names are built from folders in the same order, so spinner position i corresponds to
        // folders.get(i). That is why selectedFolderIndex can be used directly as a folders index.
        folderNames = new ArrayList<>();
        if (folders != null && folders.size() > 0) {
            for (clsMailKlasorBilgileri mailFolder : folders) {
                folderNames.add(MailKlasorleriAdapter.KlasorAdiGetir(getActivity(), mailFolder.getKlasorAdi()));
            }
        }
        spinner.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_custom, folderNames) {
            @Override
            public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
                View view = getView(position, cnvtView, prnt);
                ((TextView) view.findViewById(android.R.id.text1)).setTextColor(getResources().getColor(R.color.textColor));
                ((TextView) view.findViewById(android.R.id.text1)).setPadding(50, 10, 0, 40);
                return view;
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int folderPosition = parent.getSelectedItemPosition();
                selectedFolderIndex = folderPosition;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        newRuleDialog.show();
    }

    /**
     * Fetches the account's archive folder names via Retrofit and shows them in archiveFolderList.
     * archiveFolders is emptied before the call, so a failed or empty reply leaves it empty while
     * the archive views keep their previous visibility.
     */
    public void MailArsivKlasorleriGetir() {
        Gson gson = new Gson();
        if (progress != null && !progress.isShowing())
            progress.ShowCircularProgress();
        archiveFolders = new ArrayList<>();
        paramMailArsivdekiMailKlasorAdlariniVeMailKlasorTamAdiGetir model = new paramMailArsivdekiMailKlasorAdlariniVeMailKlasorTamAdiGetir();
        model.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        model.setMailHesaplariRef(hesapID);
        model.setDil(clsEnumsDiller.TR);
        Call<List<clsArsivKlasorleriReturn>> call = restService.getMailArsivdekiMailKlasorAdlariniVeMailKlasorTamAdiGetir(model);
        call.enqueue(new Callback<List<clsArsivKlasorleriReturn>>() {
            @Override
            public void onResponse(Call<List<clsArsivKlasorleriReturn>> call, Response<List<clsArsivKlasorleriReturn>> response) {
                progress.DismissCircularProgress();
                // A null or empty body only dismisses the progress. Nothing else on screen is
                // changed in that case.
                if (response.body() != null && response.body().size() > 0) {
                    for (clsArsivKlasorleriReturn mailFolder : response.body()) {
                        // Each archive entry becomes a top-level folder with no parent or children
                        // flags and the synthetic parent "_MailArsivKlasor" /
                        // "_MailArsivKlasorTam". The folder click handlers rely on that parent to
                        // mark it as an archive folder.
                        clsMailKlasorBilgileri tmp = new clsMailKlasorBilgileri();
                        tmp.setKlasorAdi(mailFolder.getMailKlasorTamAdi());
                        tmp.setAltKasorVar(false);
                        tmp.setUstKlasorVar(false);
                        tmp.setKlasorTamAdi(mailFolder.getMailKlasorTamAdi());
                        tmp.setUstKlasorAdi("_MailArsivKlasor");
                        tmp.setUstKlasorTamAdi("_MailArsivKlasorTam");
                        tmp.setMailOrtakKlasorTipi(mailFolder.getMailOrtakKlasorTipi().getValue());
                        tmp.setTreeLevel(0);
                        tmp.setToplamMailSayisi(mailFolder.getToplamMailSayisi());
                        tmp.setGoruntulenmemisMailSayisi(mailFolder.getGoruntulenmemisMailSayisi());
                        // Only entries whose full name equals their tag full name are kept. The
                        // rest are skipped even though a folder object was already built for them.
                        if (mailFolder.getMailKlasorTamAdi().equals(mailFolder.getMailKlasorTamAdiEtiket()))
                            archiveFolders.add(tmp);
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With at least one archive folder, the archive section is shown and
                            // given its own adapter. Otherwise the section and its list are
                            // hidden.
                            if (archiveFolders.size() > 0) {
                                arsivLayout.setVisibility(View.VISIBLE);
                                // The folderAdapter field is reassigned to this archive adapter.
                                // Later folderAdapter.KlasorAdiGetir calls from either list go
                                // through it.
                                folderAdapter = new MailKlasorleriAdapter(getActivity(), archiveFolders,
                                        new CustomItemClickListener() {
                                            @Override
                                            public void onItemClick(View v, int position) {
                                                MailFragment.klasorTamAdi = archiveFolders.get(position).getKlasorTamAdi();
                                                // Every entry built above has the parent
                                                // "_MailArsivKlasorTam", which contains the marker,
                                                // so clicks in this list set ArsivKlasorMu to true.
                                                if (archiveFolders.get(position).getUstKlasorTamAdi().contains("_MailArsivKlasor"))
                                                    ArsivKlasorMu = true;
                                                else
                                                    ArsivKlasorMu = false;

                                                MailFragment.mailHesapID = hesapID;
                                                MailFragment.aramaMetni = "";

                                                if (archiveFolders.get(position).getGoruntulenmemisMailSayisi() > 99) {
                                                    MailFragment.okunmamisMailSayisi = "99+";
                                                } else
                                                    MailFragment.okunmamisMailSayisi = archiveFolders.get(position).getGoruntulenmemisMailSayisi() + "";
                                                if (ArsivKlasorMu) {
                                                    archiveFolderList.setVisibility(View.GONE);
                                                    arsivArrow.setImageResource(R.drawable.arrow_top);

                                                    MailFragment.tmpMailKlasorBilgileriList = archiveFolders;
                                                    MailFragment.OrtakKlasorTipi = archiveFolders.get(position).getMailOrtakKlasorTipi();
                                                    MailFragment.klasorAdi = folderAdapter.KlasorAdiGetir(getActivity(), archiveFolders.get(position).getKlasorAdi().toLowerCase());
                                                } else {
                                                    MailFragment.OrtakKlasorTipi = folders.get(position).getMailOrtakKlasorTipi();
                                                    MailFragment.klasorAdi = folderAdapter.KlasorAdiGetir(getActivity(), folders.get(position).getKlasorAdi().toLowerCase());
                                                }
                                                MailFragment.clsMailKullanicisiList = mailKullanicisiList;
                                                MailFragment.clsMailKullanicisi = MailKlasorleriFragment.clsMailKullanicisi;
                                                MailFragment.mailFolderListener = MailKlasorleriFragment.this.mailFolderListener;
                                                MailFragment.getInstance().show(getFragmentManager(), "MailFragment");
                                            }

                                            @Override
                                            public void onItemMenuClick(View v, int position) {
                                            }
                                        });
                                archiveFolderList.setAdapter(folderAdapter);
                                archiveFolderList.setItemAnimator(new DefaultItemAnimator());
                            } else {
                                arsivLayout.setVisibility(View.GONE);
                                archiveFolderList.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<clsArsivKlasorleriReturn>> call, Throwable t) {
                // Network failures end in the shared retrofitOnFailure helper, which is given the
                // progress circle and the main sneaker.
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getString(R.string.not_success));
            }
        });
    }

    /**
     * Runs the rule criteria as a search before anything is saved. Each free-text field is passed
     * through splitStringWithComma, and the spinner positions become enum values. On a non-null
     * reply, the returned mail ID list and all the original inputs are passed to
     * initMailArsivSecenekleri. isRuleUpdate is carried only by the caller.
     */
    public void MailArsivFiltresi(Boolean isRuleUpdate, String filterId, String adresindenGelenler, String sunucusundanGelelenler, String adresineGidenler,
                           String sunucusunaGidenler, String konusundaGecenler, String icerisindeGecenler, String sonra, String once,
                           int selectedKlasorIndex, int yildizliIndex, int okunduIndex, int dosyaEkiIndex, Dialog dialog) {
        Gson gson = new Gson();
        paramMailArsivFiltresi params = new paramMailArsivFiltresi();
        params.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        params.setAdresineGidenler(Functions.getInstance(getActivity()).splitStringWithComma(adresineGidenler));
        params.setAdresindenGelenler(Functions.getInstance(getActivity()).splitStringWithComma(adresindenGelenler));
        params.setSunucusunaGidenler(Functions.getInstance(getActivity()).splitStringWithComma(sunucusunaGidenler));
        params.setSunucusundanGelenlerGetirEMLNesnesi(Functions.getInstance(getActivity()).splitStringWithComma(sunucusundanGelelenler));
        // The folder is looked up by index, so selectedKlasorIndex must be a valid index into
        // folders at the moment the call is made.
        params.setKlasorTamAdi(folders.get(selectedKlasorIndex).getKlasorTamAdi());
        params.setDosyaEkiAramaTipi(clsMailEnumDosyaEkiAramaTipi.values()[dosyaEkiIndex]);
        params.setYildizIsaretiAramaTipi(clsMailEnumYildizIsaretiAramaTipi.values()[yildizliIndex]);
        params.setGoruntulenmeDurumuAramaTipi(clsMailEnumGoruntulenmeDurumuAramaTipi.values()[okunduIndex]);
        params.setIcerigindeGecenler(Functions.getInstance(getActivity()).splitStringWithComma(icerisindeGecenler));
        params.setKonusundaGecenler(Functions.getInstance(getActivity()).splitStringWithComma(konusundaGecenler));
        params.setDil(clsEnumsDiller.TR);
        params.setMailHesapID(hesapID);
        // Empty date strings mean no bound and are sent as null. Otherwise they are parsed with
        // the same dd/MM/yyyy HH:mm pattern that the options dialog uses when saving.
        if (once.equals(""))
            params.setTarihindenOnce(null);
        else
            params.setTarihindenOnce(CommonFeaturesController.getMilliSecondForDateString(once, "dd/MM/yyyy HH:mm"));
        if (sonra.equals(""))
            params.setTarihindenSonra(null);
        else
            params.setTarihindenSonra(CommonFeaturesController.getMilliSecondForDateString(sonra, "dd/MM/yyyy HH:mm"));

        Call<MailArsivFiltresiResponse> call = restService.getMailArsivFiltresi(params);
        call.enqueue(new Callback<MailArsivFiltresiResponse>() {
            @Override
            public void onResponse(Call<MailArsivFiltresiResponse> call, Response<MailArsivFiltresiResponse> response) {
                // A null body shows nothing and leaves the form open. Only a reply with a body
                // moves the flow on to the options dialog.
                if (response.body() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Functions.retrofitOnSuccess(getActivity(), progress, sneaker, getString(R.string.success));
                            // The options dialog is shown before the form is dismissed, so the
                            // user never sees the screen behind them in between.
                            initMailArsivSecenekleri(filterId, response.body().getMailArsivFiltresi(), adresindenGelenler,
                                    sunucusundanGelelenler, adresineGidenler, sunucusunaGidenler, konusundaGecenler, icerisindeGecenler, sonra, once, selectedKlasorIndex, yildizliIndex, okunduIndex, dosyaEkiIndex, dialog);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<MailArsivFiltresiResponse> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getString(R.string.not_success));
            }
        });
    }

    /**
     * Sends the archive request for a single mail. It is called once per mail in a batch, and
     * counter and totalSelectedMailCount tell its callback whether it is the last one.
     */
    public void MailArsivTalepleriKaydet(clsMailArsivTalepleri mailArsiv, int totalSelectedMailCount, int counter, Dialog mailArsivSecenekleri, Dialog rulesDialog) {
        Gson gson = new Gson();
        paramMailArsivTalepleriKaydet parametters = new paramMailArsivTalepleriKaydet();
        parametters.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        parametters.setMailArsivTalepleri(mailArsiv);
        parametters.setDil(clsEnumsDiller.TR);
        Call<clsMailArsivTalebiKaydetResponse> call = restService.getMailArsivTalepleriKaydet(parametters);
        Log.i("gsonCikti", gson.toJson(mailArsiv) + "");
        call.enqueue(new Callback<clsMailArsivTalebiKaydetResponse>() {
            @Override
            public void onResponse(Call<clsMailArsivTalebiKaydetResponse> call, Response<clsMailArsivTalebiKaydetResponse> response) {
                // Report success only once, after the last mail of the batch
                if (response.body() != null && counter == totalSelectedMailCount - 1 && progress.isShowing()) {
                    Functions.retrofitOnSuccess(getActivity(), progress, rulesSneaker, getString(R.string.success));
                    if (mailArsivSecenekleri != null)
                        mailArsivSecenekleri.dismiss();
                    if (rulesDialog != null)
                        rulesDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<clsMailArsivTalebiKaydetResponse> call, Throwable t) {
                // Each failed request calls the failure helper on its own, so several failures in
                // one batch can each report.
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getString(R.string.not_success));
            }
        });
    }

    /**
     * Saves a new archive rule. The rulesDialog parameter hides the field of the same name: it is
     * the dialog passed along from MailArsivFiltresi, which is the rule form.
     */
    public void MailArsivFiltreleriKaydet(clsMailArsivFiltreleri filters, Dialog mailArsivSecenekleri, Dialog rulesDialog) {
        Gson gson = new Gson();
        paramMailArsivFiltreleriKaydet params = new paramMailArsivFiltreleriKaydet();
        params.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        params.setMailArsivFiltreleri(filters);
        params.setDil(clsEnumsDiller.TR);
        Call<clsSonucBool> call = restService.getMailArsivFiltreleriKaydet(params);
        call.enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                if (response.body() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the message goes to the rules list's sneaker and both
                            // dialogs close. The list is then reloaded into the rulesList field,
                            // which initArsivKurallariDialog set when the rules list was opened.
                            Functions.retrofitOnSuccess(getActivity(), progress, rulesSneaker, getString(R.string.success));
                            if (mailArsivSecenekleri != null)
                                mailArsivSecenekleri.dismiss();
                            if (rulesDialog != null)
                                rulesDialog.dismiss();
                            MailArsivFiltreleriListesiGetir(hesapID, rulesList, rulesSneaker);

                        }
                    });
                } else {
                    // A reply without a body also closes both dialogs, and the failure message
                    // goes to the rules list's sneaker.
                    if (mailArsivSecenekleri != null)
                        mailArsivSecenekleri.dismiss();
                    if (rulesDialog != null)
                        rulesDialog.dismiss();
                    Functions.retrofitOnFailure(getActivity(), progress, rulesSneaker, getString(R.string.not_success));
                }
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                // A network failure reports through ruleSneaker, the sneaker of the new-rule form,
                // rather than the rules list's.
                Functions.retrofitOnFailure(getActivity(), progress, ruleSneaker, getString(R.string.not_success));
            }
        });
    }

    /**
     * Updates an existing rule the same way MailArsivFiltreleriKaydet saves one. A reply without a
     * body leaves the dialogs open and shows no message.
     */
    public void MailArsivFiltreleriGuncelle(clsMailArsivFiltreleri filters, Dialog mailArsivSecenekleri, Dialog rulesDialog) {
        Gson gson = new Gson();
        paramMailArsivFiltreleriGuncelle params = new paramMailArsivFiltreleriGuncelle();
        params.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        params.setMailArsivFiltreleri(filters);
        params.setDil(clsEnumsDiller.TR);
        Call<clsSonucBool> call = restService.getMailArsivFiltreleriGuncelle(params);
        call.enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                if (response.body() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Functions.retrofitOnSuccess(getActivity(), progress, rulesSneaker, getString(R.string.success));
                            if (mailArsivSecenekleri != null)
                                mailArsivSecenekleri.dismiss();
                            if (rulesDialog != null)
                                rulesDialog.dismiss();
                            MailArsivFiltreleriListesiGetir(hesapID, rulesList, rulesSneaker);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getString(R.string.not_success));
            }
        });
    }

    /**
     * The parameters hide the fields of the same names. The caller chooses which list and sneaker
     * receive the result, and RulesCallback handles the reply.
     */
    public void MailArsivFiltreleriListesiGetir(String hesapID, RecyclerView rulesList, Sneaker rulesSneaker) {
        Gson gson = new Gson();
        paramMailArsivFiltreleriListesiGetir params = new paramMailArsivFiltreleriListesiGetir();
        params.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        params.setMailHesaplariRef(hesapID);
        params.setDil(clsEnumsDiller.TR);
        Call<List<clsMailArsivFiltreleri>> call = restService.getMailArsivFiltreleriListesiGetir(params);
        call.enqueue(new RulesCallback(this, rulesSneaker, rulesList));
    }

    /**
     * Fetches one stored rule by its ID and, when the reply has a body, opens the edit dialog
     * filled from it.
     */
    public void MailArsivFiltreleriListesiGetirTekKayit(String ID) {
        Gson gson = new Gson();
        paramMailArsivFiltreleriListesiGetirTekKayit params = new paramMailArsivFiltreleriListesiGetirTekKayit();
        params.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        params.setMailArsivFiltreID(ID);
        params.setDil(clsEnumsDiller.TR);
        Call<clsMailArsivFiltreleri> call = restService.getMailArsivFiltreleriListesiGetirTekKayit(params);
        call.enqueue(new Callback<clsMailArsivFiltreleri>() {
            @Override
            public void onResponse(Call<clsMailArsivFiltreleri> call, Response<clsMailArsivFiltreleri> response) {
                if (response.body() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            arsivFiltrelemeKuraliGuncelle(response.body());
                        }
                    });

                }
            }

            @Override
            public void onFailure(Call<clsMailArsivFiltreleri> call, Throwable t) {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getString(R.string.not_success));

            }
        });
    }

    /**
     * Sends a delete request for one rule. The reply goes to FilterListCallback together with the
     * sneaker the caller passed in.
     */
    public void MailArsivFiltreleriSil(String ArsivFiltreleriId, Sneaker sneaker) {
        Gson gson = new Gson();
        paramMailArsivFiltreleriSil params = new paramMailArsivFiltreleriSil();
        params.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        params.setMailArsivFiltreID(ArsivFiltreleriId);
        params.setDil(clsEnumsDiller.TR);
        Call<clsSonucBool> call = restService.getMailArsivFiltreleriSil(params);
        call.enqueue(new FilterListCallback(this, sneaker));

    }

    public void MailHesaplariGetirTekKayit() {
        Gson gson = new Gson();
        paramMailHesaplariGetirTekKayit params = new paramMailHesaplariGetirTekKayit();
        params.setTicket(new clsTicket(Ticket.getWholeTicket(getActivity())));
        params.setMailHesapID(hesapID);
        params.setDil(clsEnumsDiller.TR);
        Call<clsSonucBool> call = restService.getMailHesaplariGetirTekKayit(params);
        call.enqueue(new Callback<clsSonucBool>() {
            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response) {
                response.body();
            }

            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t) {
            }
        });
    }

    /**
     * Builds the edit dialog from the same layout as the new-rule form and fills it from a stored
     * rule. Saving runs MailArsivFiltresi with the stored ID, so the flow ends in an update
     * instead of a new record.
     */
    public void arsivFiltrelemeKuraliGuncelle(final clsMailArsivFiltreleri mailArsivFiltreleri) {
        Gson gson = new Gson();
        editRuleDialog = new Dialog(getActivity(), R.style.AppBottomSheetDialogTheme);
        editRuleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View editRuleView = getLayoutInflater().inflate(R.layout.otomatik_arsiv_layout, null);
        editRuleDialog.setContentView(editRuleView);
        editRuleDialog.getWindow().setGravity(Gravity.CENTER);

        android.view.ViewGroup.LayoutParams layoutParams = editRuleDialog.getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        editRuleDialog.getWindow().setAttributes((android.view.WindowManager.LayoutParams) layoutParams);

        Spinner spinner = editRuleDialog.findViewById(R.id.spinner);
        CustomEditText adresindenGelelenler = editRuleDialog.findViewById(R.id.eposta_adresinden_gelenler);
        CustomEditText sunucudanGelelenler = editRuleDialog.findViewById(R.id.eposta_sunusundan_gelenler);
        CustomEditText adresineGidenler = editRuleDialog.findViewById(R.id.eposta_adresine_gidenler);
        CustomEditText sunucuyaGidenler = editRuleDialog.findViewById(R.id.eposta_sunucusuna_gidenler);
        CustomEditText konuyaIliskinAlan = editRuleDialog.findViewById(R.id.konusunda_gecenler);
        CustomEditText icerigindenGelen = editRuleDialog.findViewById(R.id.iceriginde_gecen);
        RelativeLayout tarihindenSonra = editRuleDialog.findViewById(R.id.tarihinden_sonra_relative);
        RelativeLayout tarihinOnce = editRuleDialog.findViewById(R.id.tarihinden_once_relative);

        ImageView back = editRuleDialog.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editRuleDialog.dismiss();
            }
        });
        afterDateSwitch = editRuleDialog.findViewById(R.id.tarihinden_sonra_switch);
        beforeDateSwitch = editRuleDialog.findViewById(R.id.tarihinden_once_switch);


        TextView selectSonraTarih = editRuleDialog.findViewById(R.id.selectDateSonra);
        TextView selectOnceTarih = editRuleDialog.findViewById(R.id.selectDateOnce);
        TextView selectSonraSaat = editRuleDialog.findViewById(R.id.selectTimeSonra);
        TextView selectOnceSaat = editRuleDialog.findViewById(R.id.selectTimeOnce);
        Spinner selectYildizli = editRuleDialog.findViewById(R.id.yildizliSpinner);
        Spinner selectOkundu = editRuleDialog.findViewById(R.id.okunduSpinner);
        Spinner selectEklenti = editRuleDialog.findViewById(R.id.dosyaEkiSpinner);

        Button cancel = editRuleDialog.findViewById(R.id.cancel);
        final Button kaydet = editRuleDialog.findViewById(R.id.continueButton);

        // Fields are filled only for a rule that has an ID, and each text field is set only when
        // its stored value is non-empty.
        if (mailArsivFiltreleri != null && mailArsivFiltreleri.getID() != null) {
            if (!mailArsivFiltreleri.getMailAdresindenGelenler().equals(""))
                adresindenGelelenler.setText(mailArsivFiltreleri.getMailAdresindenGelenler());
            if (!mailArsivFiltreleri.getMailAdresineGidenler().equals(""))
                adresineGidenler.setText(mailArsivFiltreleri.getMailAdresineGidenler());
            if (!mailArsivFiltreleri.getMailSunucusundanGelenler().equals(""))
                sunucudanGelelenler.setText(mailArsivFiltreleri.getMailSunucusundanGelenler());
            if (!mailArsivFiltreleri.getMailSunucusunaGidenler().equals(""))
                sunucuyaGidenler.setText(mailArsivFiltreleri.getMailSunucusunaGidenler());
            if (!mailArsivFiltreleri.getKonusundaGecenler().equals(""))
                konuyaIliskinAlan.setText(mailArsivFiltreleri.getKonusundaGecenler());
            if (!mailArsivFiltreleri.getIcerigindeGecenler().equals(""))
                icerigindenGelen.setText(mailArsivFiltreleri.getIcerigindeGecenler());
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editRuleDialog.dismiss();
            }
        });

        kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Functions.getInstance(getActivity()).HideKeyboard();
                String onceSaatStr = "";
                String sonraSaatStr = "";
                if (beforeDateSwitch.isChecked())
                    onceSaatStr = selectOnceTarih.getText().toString() + " " + selectOnceSaat.getText().toString();
                if (afterDateSwitch.isChecked())
                    sonraSaatStr = selectSonraTarih.getText().toString() + " " + selectSonraSaat.getText().toString();
                // The stored ID is passed on, so the options dialog takes the update route for
                // this rule.
                MailArsivFiltresi(true, mailArsivFiltreleri.getID(), adresindenGelelenler.getText().toString(),
                        sunucudanGelelenler.getText().toString(), adresineGidenler.getText().toString(),
                        sunucuyaGidenler.getText().toString(), konuyaIliskinAlan.getText().toString(),
                        icerigindenGelen.getText().toString(), sonraSaatStr, onceSaatStr,
                        selectedFolderIndex, selectedStarIndex, selectedReadIndex, selectedAttachmentIndex, editRuleDialog);
            }
        });
        // The star labels here differ from the new-rule form, but there are still three entries at
        // the same positions, so the enum indexes match.
        starOptions = new ArrayList<>();
        starOptions.add("Tümü");
        starOptions.add("Yıldızlılar");
        starOptions.add("Yıldızlı Olmayanlar");

        readOptions = new ArrayList<>();
        readOptions.add("Tümü");
        readOptions.add("Okunanlar");
        readOptions.add("Okunmayanlar");

        attachmentOptions = new ArrayList<>();
        attachmentOptions.add("Tümü");
        attachmentOptions.add("Ek Var");
        attachmentOptions.add("Ek Yok");
        selectYildizli.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_custom, starOptions));
        selectYildizli.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int folderPosition = parent.getSelectedItemPosition();
                selectedStarIndex = folderPosition;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        selectOkundu.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_custom, readOptions));
        selectOkundu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int folderPosition = parent.getSelectedItemPosition();
                selectedReadIndex = folderPosition;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        selectEklenti.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_custom, attachmentOptions));
        selectEklenti.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int folderPosition = parent.getSelectedItemPosition();
                selectedAttachmentIndex = folderPosition;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        afterDateSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    Functions.getInstance(getActivity()).PaylasimTarihSaatInit(view, selectSonraTarih, selectSonraSaat, true);
                    tarihindenSonra.setVisibility(View.VISIBLE);
                } else {
                    selectSonraTarih.setText("");
                    selectSonraSaat.setText("");
                    tarihindenSonra.setVisibility(View.GONE);
                }
            }
        });
        beforeDateSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    Functions.getInstance(getActivity()).PaylasimTarihSaatInit(view, selectOnceTarih, selectOnceSaat, true);
                    tarihinOnce.setVisibility(View.VISIBLE);
                } else {
                    selectOnceTarih.setText("");
                    selectOnceSaat.setText("");
                    tarihinOnce.setVisibility(View.GONE);
                }
            }
        });
        // As in the new-rule form, the spinner is filled from folders in order, so its positions
        // are folders indexes.
        folderNames = new ArrayList<>();
        if (folders != null && folders.size() > 0) {
            for (clsMailKlasorBilgileri mailFolder : folders) {
                folderNames.add(MailKlasorleriAdapter.KlasorAdiGetir(getActivity(), mailFolder.getKlasorAdi()));
            }
        }
        // The stored folder full name is turned into a display name with KlasorAdiGetir and then
        // matched against the spinner labels without regard to case.
        String klasorAdi = MailKlasorleriAdapter.KlasorAdiGetir(getActivity(), mailArsivFiltreleri.getMailKlasorTamAdi());
        spinner.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_custom, folderNames));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int folderPosition = parent.getSelectedItemPosition();
                selectedFolderIndex = folderPosition;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        if (klasorAdi != null)
            spinner.setSelection(findSpinnerPosition(spinner, klasorAdi));

        // Any exception in this block stops the remaining preselection steps without a message,
        // and the dialog is still shown afterwards.
        try {
            // The star spinner is positioned by the enum's getValue(), while the read and
            // attachment spinners use ordinal().
            selectYildizli.setSelection(mailArsivFiltreleri.getYildizliDurumu().getValue());
            selectOkundu.setSelection(mailArsivFiltreleri.getGoruntulenmeDurumu().ordinal());
            selectEklenti.setSelection(mailArsivFiltreleri.getDosyaEkiDurumu().ordinal());
            spinner.setSelection(findSpinnerPosition(spinner, klasorAdi));
            // A stored bound is shown by formatting it as dd.MM.yyyy HH:mm. Characters 0 to 9 give
            // the date, character 10 is the space, and characters 11 to 15 give the time.
            if (!mailArsivFiltreleri.getTarihindenOnce().equals("")) {
                String tarihHedef = CommonFeaturesController.createDateFormat(mailArsivFiltreleri.getTarihindenOnce(), "dd.MM.yyyy");
                // Year 0001 marks an unset date
                if (!tarihHedef.contains("0001")) {
                    beforeDateSwitch.setChecked(true);
                    tarihinOnce.setVisibility(View.VISIBLE);
                    selectOnceTarih.setText(CommonFeaturesController.createDateFormat(mailArsivFiltreleri.getTarihindenOnce(), "dd.MM.yyyy HH:mm").substring(0, 10));
                    selectOnceSaat.setText(CommonFeaturesController.createDateFormat(mailArsivFiltreleri.getTarihindenOnce(), "dd.MM.yyyy HH:mm").substring(11, 16));
                }
            }
            if (!mailArsivFiltreleri.getTarihindenSonra().equals("")) {
                String tarihHedef = CommonFeaturesController.createDateFormat(mailArsivFiltreleri.getTarihindenSonra(), "dd.MM.yyyy");
                if (!tarihHedef.contains("0001")) {
                    afterDateSwitch.setChecked(true);
                    tarihindenSonra.setVisibility(View.VISIBLE);
                    selectSonraTarih.setText(CommonFeaturesController.createDateFormat(mailArsivFiltreleri.getTarihindenSonra(), "dd.MM.yyyy HH:mm").substring(0, 10));
                    selectSonraSaat.setText(CommonFeaturesController.createDateFormat(mailArsivFiltreleri.getTarihindenSonra(), "dd.MM.yyyy HH:mm").substring(11, 16));
                }
            }
        } catch (Exception ex) {
        }
        editRuleDialog.show();
    }

    /**
     * Scans the spinner items in order and returns the first index whose text equals itemAdi,
     * ignoring case. It returns 0 when nothing matches or the spinner is empty; for example, items
     * "Gelen" and "Giden" with "giden" give 1.
     */
    public final int findSpinnerPosition(Spinner folder, String itemAdi) {
        for (int i = 0; i < folder.getCount(); i++) {
            if (folder.getItemAtPosition(i).toString().equalsIgnoreCase(itemAdi)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Runs after onCreateView, so the views and the progress circle already exist, and after
     * onCreate, so restService is set. The tree-flagged folder load and the archive folder fetch
     * then start side by side and share the same progress circle.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progress.DismissCircularProgress();
        new MailKlasorBilgileriGetir(true).execute();
        MailArsivKlasorleriGetir();

    }

    /**
     * setStyle must be called here, before the dialog is created, for the full-screen theme to
     * take effect. The Retrofit service is built here too, so it exists before onViewCreated
     * starts the loads.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialogThemeKart);
        restService = DASMobileServiceClient.getClient().create(IDASRestInterface.class);
    }

    /**
     * getDialog() is null when the fragment is not shown as a dialog, so the window is resized
     * only in dialog mode.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null)
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the default action bar menu; no item handling is defined in this class.
        inflater.inflate(R.menu.actionbarfordefault, menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * MailFragment receives an implementation of this through its static mailFolderListener field.
     * Here onFinish reloads both folder lists and, when isNewRule is true, shows the archived-mail
     * message.
     */
    public interface MailFolderListener {
        public void onFinish(boolean isNewRule);
    }
}
