/*
 * Shows the details of a folder share within the organization in a full-screen dialog: the folder
 * name, the share date, who created the share, whether each file and folder permission is on, and
 * the users it is shared with. The share arrives in one of two ways. It can come as an object
 * passed to the constructor, and then it is shown at once. It can also come as an id, and then a
 * background task first posts the ticket and id to a web service and parses the JSON reply with
 * Gson. On both paths init binds the views before initFill copies the share's values into them,
 * and initFill ends by handing the shared users to refreshSecilenKullanicilar, which fills the
 * list and its count label.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.ui;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.adapter.KlasorPaylas_KullanicilarAdapter;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKlasorKurumIciPaylasim;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKullanici;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.AppCustomization;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the bound views in fields so that init, initFill and refreshSecilenKullanicilar can reach
 * them, including when they run later from the fetch task.
 */
public class KlasorPaylasimDetayFragment extends DialogFragment {
    /**
     * Share to display. It is set by the first constructor or, on the id path, replaced by the
     * parsed server reply before init and initFill run.
     */
    public clsKlasorKurumIciPaylasim sharing;
    /**
     * When set, onCreateView fetches the share by this id instead of showing sharing directly.
     * Only the String constructor sets it.
     */
    public String sharingId;
    /**
     * Kept so that the fetch task's onPostExecute can bind views to the inflated layout after
     * onCreateView has returned.
     */
    public View rootView;

    public KlasorPaylas_KullanicilarAdapter adapter;
    public KlasorPaylas_KullanicilarAdapter.CustomItemClickListener itemClickListener;
    public RecyclerView sharedUsersRecycler;
    /**
     * Users the share is with. refreshSecilenKullanicilar puts a fresh list here on every call, so
     * any reference taken to an earlier list stops tracking it.
     */
    public List<clsKullanici> selectedUsers = new ArrayList<>();
    public TextView folderNameText;
    public TextView createdDateText;
    public TextView sharedUsersCountText;
    public ImageView subfolderIncludedSwitch;
    public ImageView fileAddSwitch;
    public ImageView fileOpenSwitch;
    public ImageView fileUpdateSwitch;
    public ImageView fileDeleteSwitch;
    public ImageView fileMoveSwitch;
    public ImageView fileCopySwitch;
    public ImageView fileNameListSwitch;
    public ImageView fileMetaUpdateSwitch;
    public ImageView fileHistorySwitch;

    public ImageView sharedPrivilegesValidSwitch;
    public ImageView fileMetaViewSwitch;
    public ImageView fileVersionViewSwitch;
    public ImageView folderAddSwitch;
    public ImageView folderRenameSwitch;
    public ImageView folderMoveSwitch;
    public ImageView folderDeleteSwitch;
    public ImageView folderCopySwitch;
    public ImageView folderMetaViewSwitch;
    public ImageView folderHistorySwitch;
    public ImageView folderViewerListSwitch;
    public ImageView shareUserAddSwitch;

    public LinearLayout sharingUserLayout;
    public TextView userNameText;
    public TextView fullNameText;

    public KlasorPaylasimDetayFragment(clsKlasorKurumIciPaylasim sharing) {
        this.sharing = sharing;
    }

    public KlasorPaylasimDetayFragment(String sharingId) {
        this.sharingId = sharingId;
    }

    /**
     * Used by the system when it re-creates the dialog, e.g. after a rotation. Such a dialog has no
     * share or id, so onCreateView closes it.
     */
    public KlasorPaylasimDetayFragment() {
    }

    /**
     * Looks up each view and stores it in a field. It must run before initFill and
     * refreshSecilenKullanicilar, which write to these fields without null checks. Each call adds
     * one more divider decoration to the list, and each path through onCreateView calls it once.
     */
    public void init(View rootView) {
        ImageView back = (ImageView) rootView.findViewById(R.id.back);
        folderNameText = (TextView) rootView.findViewById(R.id.klasorAdi);
        createdDateText = (TextView) rootView.findViewById(R.id.olusturmaTarihi);
        sharedUsersCountText = (TextView) rootView.findViewById(R.id.paylasilanKullanicilarTv);

        subfolderIncludedSwitch = (ImageView) rootView.findViewById(R.id.altKlasorDahilMi_sw);
        shareUserAddSwitch = (ImageView) rootView.findViewById(R.id.paylasilanKlasoreKullaniciEkleme_sw);
        sharedPrivilegesValidSwitch = (ImageView) rootView.findViewById(R.id.paylasilanKullanicininYetkileriGecerliOlsunMu_sw);
        sharedUsersRecycler = (RecyclerView) rootView.findViewById(R.id.paylasilanKullanicilar);
        RecyclerView kullaniciAramaSonuclari = (RecyclerView) rootView.findViewById(R.id.kullaniciAramaSonuclari);

        CardView fileCard = (CardView) rootView.findViewById(R.id.dosyaYetkileriTab);
        RelativeLayout fileContent = (RelativeLayout) rootView.findViewById(R.id.dosyaYetkileriContent);
        CardView folderCard = (CardView) rootView.findViewById(R.id.klasorYetkileriTab);
        RelativeLayout folderContent = (RelativeLayout) rootView.findViewById(R.id.klasorYetkileriContent);
        TextView sil = (TextView) rootView.findViewById(R.id.sil);
        //Dosya
        fileOpenSwitch = (ImageView) rootView.findViewById(R.id.dosyaAcma_sw);
        fileNameListSwitch = (ImageView) rootView.findViewById(R.id.dosyaAdiniListeleyebilme_sw);
        fileAddSwitch = (ImageView) rootView.findViewById(R.id.dosyaEkleme_sw);
        fileHistorySwitch = (ImageView) rootView.findViewById(R.id.dosyaGecmisiniGorebilme_sw);
        fileUpdateSwitch = (ImageView) rootView.findViewById(R.id.dosyaGuncelleme_sw);
        fileCopySwitch = (ImageView) rootView.findViewById(R.id.dosyaKopyalama_sw);
        fileMetaViewSwitch = (ImageView) rootView.findViewById(R.id.dosyaMetaDataBilgileriniGorebilme_sw);
        fileMetaUpdateSwitch = (ImageView) rootView.findViewById(R.id.dosyaMetaDataBilgileriniGuncelleme_sw);
        fileDeleteSwitch = (ImageView) rootView.findViewById(R.id.dosyaSilme_sw);
        fileMoveSwitch = (ImageView) rootView.findViewById(R.id.dosyaTasima_sw);
        fileVersionViewSwitch = (ImageView) rootView.findViewById(R.id.dosyaVersiyonlariniGorebilme_sw);
        //Klasor
        folderRenameSwitch = (ImageView) rootView.findViewById(R.id.klasorAdiniDegistirme_sw);
        folderAddSwitch = (ImageView) rootView.findViewById(R.id.klasorEkleme_sw);
        folderHistorySwitch = (ImageView) rootView.findViewById(R.id.klasorGecmisiniGorebilme_sw);
        folderCopySwitch = (ImageView) rootView.findViewById(R.id.klasorKopyalama_sw);
        folderMetaViewSwitch = (ImageView) rootView.findViewById(R.id.klasorMetaBilgileriniGorebilme_sw);
        folderDeleteSwitch = (ImageView) rootView.findViewById(R.id.klasorSilme_sw);
        folderMoveSwitch = (ImageView) rootView.findViewById(R.id.klasorTasima_sw);
        folderViewerListSwitch = (ImageView) rootView.findViewById(R.id.klasoruGorebilenKullanicilariListeleyebilme_sw);
        sharingUserLayout = (LinearLayout) rootView.findViewById(R.id.paylasanKullaniciLinear);
        fullNameText = (TextView) rootView.findViewById(R.id.adSoyad);
        userNameText = (TextView) rootView.findViewById(R.id.kullaniciAdi);

        // The view with id sil is hidden, so this dialog offers no action through it.
        sil.setVisibility(View.GONE);

        // Tapping a user removes the entry at that position from selectedUsers, which is the list
        // the adapter is built with on its first creation.
        itemClickListener = new KlasorPaylas_KullanicilarAdapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, clsKullanici selectedUser, int position) {
                selectedUsers.remove(position);
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        sharedUsersRecycler.setLayoutManager(layoutManager);
        sharedUsersRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
    }

    /**
     * Copies the share into the bound views. Each permission icon is only ever set to the checked
     * image and never cleared, so a false flag leaves whatever image the layout gives it. Both
     * sharing and its sharing user are dereferenced without checks, so both must be non-null.
     */
    public void initFill() {
        folderNameText.setText(sharing.getKlasorAdi());
        // The share date from the server passes through the app's common date formatter before it
        // is displayed.
        createdDateText.setText(CommonFeaturesController.createDateFormat(sharing.getPaylasimTarihi()));

        if (sharing.isAltKlasorlerdePaylasilsinMi())
            subfolderIncludedSwitch.setImageResource(R.drawable.checked);
        if (sharing.isDosyaEkleme())
            fileAddSwitch.setImageResource(R.drawable.checked);
        if (sharing.isDosyaAcma())
            fileOpenSwitch.setImageResource(R.drawable.checked);
        if (sharing.isDosyaGuncelleme())
            fileUpdateSwitch.setImageResource(R.drawable.checked);
        if (sharing.isDosyaSilme())
            fileDeleteSwitch.setImageResource(R.drawable.checked);
        if (sharing.isDosyaTasima())
            fileMoveSwitch.setImageResource(R.drawable.checked);
        if (sharing.isDosyaKopyalama())
            fileCopySwitch.setImageResource(R.drawable.checked);
        if (sharing.isDosyaAdiniListeleyebilme())
            fileNameListSwitch.setImageResource(R.drawable.checked);
        if (sharing.isDosyaMetaDataBilgileriniGuncelleme())
            fileMetaUpdateSwitch.setImageResource(R.drawable.checked);
        if (sharing.isDosyaGecmisiniGorebilme())
            fileHistorySwitch.setImageResource(R.drawable.checked);
        if (sharing.isDosyaMetaDataBilgileriniGorebilme())
            fileMetaViewSwitch.setImageResource(R.drawable.checked);
        if (sharing.isDosyaVersiyonlariniGorebilme())
            fileVersionViewSwitch.setImageResource(R.drawable.checked);

        if (sharing.isKlasorEkleme())
            folderAddSwitch.setImageResource(R.drawable.checked);
        if (sharing.isKlasorAdiniDegistirme())
            folderRenameSwitch.setImageResource(R.drawable.checked);
        if (sharing.isKlasorTasima())
            folderMoveSwitch.setImageResource(R.drawable.checked);
        if (sharing.isKlasorSilme())
            folderDeleteSwitch.setImageResource(R.drawable.checked);
        if (sharing.isKlasorKopyalama())
            folderCopySwitch.setImageResource(R.drawable.checked);
        if (sharing.isKlasorMetaBilgileriniGorebilme())
            folderMetaViewSwitch.setImageResource(R.drawable.checked);
        if (sharing.isKlasorGecmisiniGorebilme())
            folderHistorySwitch.setImageResource(R.drawable.checked);
        if (sharing.isKlasoruGorebilenKullanicilariListeleyebilme())
            folderViewerListSwitch.setImageResource(R.drawable.checked);

        if (sharing.isKlasorPaylasilanKullaniciEkleyebilsinMi())
            shareUserAddSwitch.setImageResource(R.drawable.checked);
        if (sharing.isKullaniciYetkileriGecerliOlsunMu())
            sharedPrivilegesValidSwitch.setImageResource(R.drawable.checked);

        // Shows the row that names who created the share, with that user's user name and full
        // name.
        sharingUserLayout.setVisibility(View.VISIBLE);
        userNameText.setText(sharing.getPaylasanKullanici().getKullaniciAdi());
        fullNameText.setText(sharing.getPaylasanKullanici().getAdiSoyadi());

        // The share holds its users as an array, and Arrays.asList gives only a fixed-size view of
        // it. The view is copied into an ArrayList before it is passed on; for example, an array
        // of 3 users becomes a resizable list of 3.
        refreshSecilenKullanicilar(new ArrayList<clsKullanici>(Arrays.asList(sharing.getPaylasilanKullaniciListesi())));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, and the app's bottom-sheet dialog theme is applied; onStart then stretches
        // the window to fill the screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A dialog with neither a share nor an id has nothing to show and closes itself. This
        // covers one re-created through the empty constructor.
        if (sharing == null && sharingId == null) {
            dismiss();
            return null;
        }
        rootView = inflater.inflate(R.layout.klasor_paylasim_detay_layout, container, false);
        Sneaker sneaker = new Sneaker(getActivity(), rootView);

        // With an object, the views are filled at once. With an id, the views stay unbound until
        // the fetch task finishes and calls init and initFill itself.
        if (sharingId == null) {
            init(rootView);
            initFill();
        } else {
            new KlasorKurumIciPaylasimGetirTask(sharingId).execute();
        }

        // The back listener is set here rather than in init, so it works while the fetch is still
        // running and the other views are unbound.
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // This label's text comes from AppCustomization and replaces whatever the layout gives it.
        TextView is_the_shared_user_privileges_valid = (TextView) rootView.findViewById(R.id.is_the_shared_user_privileges_valid);
        is_the_shared_user_privileges_valid.setText(AppCustomization.showIsTheSharedUserPrivilegesValidText(getActivity()));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this dialog's name to AppConnectController each time it resumes.
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "KlasorPaylasimDetayFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog, so the window is
        // resized only when a dialog exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Replaces the displayed users with a copy of result, and hides the list when that copy is
     * empty. The adapter is created only on the first call; later calls hand it the new list
     * through dataChanged. The count label joins the selected_users string with the size; for
     * example, 3 users gives that text followed by " (3)".
     */
    public void refreshSecilenKullanicilar(List<clsKullanici> result){
        // A new list on every call, so taps that remove entries never change the caller's list.
        selectedUsers = new ArrayList<>();
        selectedUsers.addAll(result);
        if (selectedUsers.size() > 0){
            sharedUsersRecycler.setVisibility(View.VISIBLE);
        } else {
            sharedUsersRecycler.setVisibility(View.GONE);
        }
        if (adapter == null){
            adapter = new KlasorPaylas_KullanicilarAdapter(getActivity(), selectedUsers, itemClickListener, true,false);
            sharedUsersRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter.dataChanged(selectedUsers);
        }
        sharedUsersCountText.setText(getString(R.string.selected_users) + " (" + selectedUsers.size() + ")");
    }

    /**
     * Fetches one share by its id and, when the reply parses, fills the dialog with it. A progress
     * indicator covers the network call, which runs on a background thread.
     */
    public class KlasorKurumIciPaylasimGetirTask extends AsyncTask<String, Void, String> {
        /**
         * Holds the share id handed over by onCreateView.
         */
        public String folderKey;
        public CircularProgress progress;
        /**
         * Sent as the last parameter. It starts true, and nothing in this class changes it.
         */
        public boolean sendFlag = true;

        public KlasorKurumIciPaylasimGetirTask(String folderKey) {
            this.folderKey = folderKey;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... strings) {
            // The parameters travel as one string joined with tildes: ticket, then id, then flag.
            // For example, ticket T and id 42 give "T~42~true".
            String paramList = Ticket.getWholeTicket(getActivity()) + "~" + folderKey + "~" + sendFlag;
            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorKurumIciPaylasimGetir(), paramList);
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // The progress indicator is dismissed before parsing, so it closes whether or not the
            // reply is usable.
            progress.DismissCircularProgress();
            // Starts as null so that a thrown parse, like a null result, leaves nothing to show.
            clsKlasorKurumIciPaylasim rslt = null;
            try {
                Gson gson = new Gson();
                rslt = gson.fromJson(s, new TypeToken<clsKlasorKurumIciPaylasim>() {
                }.getType());
            } catch (Exception e) {
                Log.i("KlasorPaylasimBigileri", "KlasorKurumIciPaylasimGetirTask Exception: " + e.toString());
            } finally {
                // A parse failure or a null result shows nothing, nor does a dialog closed or
                // rotated away meanwhile, which has no activity to bind the views with
                if (rslt != null && getActivity() != null) {
                    sharing = rslt;
                    init(rootView);
                    initFill();
                }
            }
        }
    }
}
