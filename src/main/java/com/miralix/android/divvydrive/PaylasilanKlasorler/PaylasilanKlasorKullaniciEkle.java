/*
 * Full-screen dialog for choosing users from a server search and sending their ids, together with
 * a folder id, to the server. Typing more than two characters starts GetDasKullanicilarTask, whose
 * listener shows the results after taking out users already picked. Tapping a result adds it to
 * secilenKullanicilar, and tapping a picked user removes it; each change rebuilds the picked list
 * and its count label. The share button runs KurumIciPaylasimlaPaylasilanKlasoreKullaniciEkleTask,
 * and the dialog closes only when the answer reports success.
 */
package com.miralix.android.divvydrive.PaylasilanKlasorler;

import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.adapter.KlasorPaylas_KullanicilarAdapter;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.ui.KlasorPaylasFragment;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.PaylasilanKlasorler.Tasks.GetDasKullanicilarTask;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKullanici;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.OnSwipeTouchListener;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PaylasilanKlasorKullaniciEkle extends DialogFragment {

    public TextView paylasTextView;
    public ImageView backImageView;
    public TextView folderNameTextView;
    public TextView createdDateTextView;
    public TextView paylasilanKullanicilar;
    public View root_view;
    public Sneaker sneaker;

    public RecyclerView paylasilanKullanicilarRecyclerView;
    public RecyclerView paylasilanKullanicilarAramaRecyclerView;
    public KlasorPaylas_KullanicilarAdapter paylasilanKullanicilarAdapter;
    public KlasorPaylas_KullanicilarAdapter paylasilanKullanicilarAramaAdapter;
    public KlasorPaylas_KullanicilarAdapter.CustomItemClickListener listener, secilenKullanicilarListener;
    /**
     * Picked users. refreshSecilenKullanicilar replaces this field with a new list on each call
     * instead of changing the old one in place.
     */
    public List<clsKullanici> secilenKullanicilar = new ArrayList<>();

    public SearchView searchView;
    public EditText searchEditText;
    public ImageView closeSearchViewImageView;
    public File_Folder folder;
    public KlasorPaylasFragment.GetDasKullanicilarListener getDasKullanicilarListener;

    public PaylasilanKlasorKullaniciEkle(File_Folder folder){
        this.folder = folder;
    }

    /**
     * Used by the system when it re-creates the dialog, e.g. after a rotation. Such a dialog has no
     * folder, so onCreateView closes it.
     */
    public PaylasilanKlasorKullaniciEkle() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (folder == null) {
            dismiss();
            return null;
        }
        root_view = inflater.inflate(R.layout.paylasilan_klasor_kullanici_ekle_layout, container, false);

        sneaker = new Sneaker(getActivity(),root_view);

        // init must come first: it finds the views and builds the listeners that initActions
        // attaches.
        init(root_view);
        initActions();

        root_view.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeLeft() {
                getDialog().dismiss();
            }
        });
        return root_view;
    }

    public void init(View view){
        paylasTextView = (TextView) view.findViewById(R.id.paylas);
        backImageView = (ImageView) view.findViewById(R.id.back);
        folderNameTextView = (TextView) view.findViewById(R.id.klasorAdi);
        createdDateTextView = (TextView) view.findViewById(R.id.olusturmaTarihi);
        paylasilanKullanicilar = (TextView) view.findViewById(R.id.paylasilanKullanicilarTv);

        searchView = (SearchView) view.findViewById(R.id.searchView);
        searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        closeSearchViewImageView = (ImageView) searchView.findViewById(R.id.search_close_btn);

        paylasilanKullanicilarRecyclerView = (RecyclerView) view.findViewById(R.id.paylasilanKullanicilar);
        paylasilanKullanicilarAramaRecyclerView = (RecyclerView) view.findViewById(R.id.kullaniciAramaSonuclari);


        listener = new KlasorPaylas_KullanicilarAdapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, clsKullanici clsKullanici, int position) {
                // A tapped search result is added to the picked list unless a user with the same
                // ID is already there.
                addSecilenKullanici(clsKullanici);
            }
        };
        LinearLayoutManager aramaLayoutManager = new LinearLayoutManager(getActivity());
        aramaLayoutManager.setOrientation(RecyclerView.VERTICAL);
        paylasilanKullanicilarAramaRecyclerView.setLayoutManager(aramaLayoutManager);

        secilenKullanicilarListener = new KlasorPaylas_KullanicilarAdapter.CustomItemClickListener() {
            @Override
            public void onItemClick(View v, clsKullanici clsKullanici, int position) {
                // position is used as an index into secilenKullanicilar, so this relies on that
                // adapter showing the list in the same order. The removal is made in place, and
                // refreshSecilenKullanicilar then copies the list.
                secilenKullanicilar.remove(position);
                refreshSecilenKullanicilar(secilenKullanicilar);
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        paylasilanKullanicilarRecyclerView.setLayoutManager(linearLayoutManager);
        paylasilanKullanicilarRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));


        // Receives the search result from the GetDasKullanicilarTask it is passed to. A null list
        // hides the result view rather than clearing it.
        getDasKullanicilarListener = new KlasorPaylasFragment.GetDasKullanicilarListener() {
            @Override
            public void onFinish(List<clsKullanici> kullaniciList) {
                // A dialog closed before the answer came has no activity to build the list with.
                if (getActivity() == null) {
                    return;
                }
                if (kullaniciList != null){
                    paylasilanKullanicilarAramaRecyclerView.setVisibility(View.VISIBLE);
                    // The search adapter is built on the first non-null result and reused after
                    // that through dataChanged. Both paths first strip out users already picked.
                    if (paylasilanKullanicilarAramaAdapter == null){
                        paylasilanKullanicilarAramaAdapter = new KlasorPaylas_KullanicilarAdapter(getActivity(), getAramaSonuclari(kullaniciList), listener, true, true);
                        paylasilanKullanicilarAramaRecyclerView.setAdapter(paylasilanKullanicilarAramaAdapter);
                        paylasilanKullanicilarAramaAdapter.notifyDataSetChanged();
                    }else {
                        paylasilanKullanicilarAramaAdapter.dataChanged(getAramaSonuclari(kullaniciList));
                    }
                }else {
                    paylasilanKullanicilarAramaRecyclerView.setVisibility(View.GONE);
                }

            }
        };

        // folder is non-null here, because onCreateView returns before calling init when it is
        // null.
        folderNameTextView.setText(folder.getAdi() );
        createdDateTextView.setText(folder.getTarih() );
    }

    public void initActions(){

        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText)
            {
                // search only once more than two characters are typed
                if (newText.toString().length() > 2){
                    // Each qualifying keystroke starts a new task with the text and the numbers 0
                    // and 10. Nothing cancels an earlier task, so every one that reports back
                    // updates the list in turn.
                    new GetDasKullanicilarTask(getActivity(), newText, 0, 10, getDasKullanicilarListener).execute();
                }else{
                    paylasilanKullanicilarAramaRecyclerView.setVisibility(View.GONE);
                }

                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

        searchEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.edittextHintColor));
        closeSearchViewImageView.setColorFilter(R.color.edittextHintColor, PorterDuff.Mode.SRC_ATOP);
            closeSearchViewImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchView.clearFocus();
                    // Passing false does not submit. The text change still reaches
                    // onQueryTextChange with an empty string, which also hides the results.
                    searchView.setQuery("", false);
                    paylasilanKullanicilarAramaRecyclerView.setVisibility(View.GONE);
                }
            });


        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        paylasTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the picked users as they are at the tap. With none picked, the request
                // still goes out, carrying an empty id array.
                new KurumIciPaylasimlaPaylasilanKlasoreKullaniciEkleTask(secilenKullanicilar, folder).execute();
            }
        });

    }

    public void addSecilenKullanici(clsKullanici aramaSonucuKullanici){

        boolean kullaniciVar = false;
        for (clsKullanici kullanici : secilenKullanicilar) {
            // IDs are compared with equals, so two user objects with the same ID count as one.
            // Example: with A and B picked, tapping B again leaves two users and the label still
            // reads (2).
            if (kullanici.getID().equals(aramaSonucuKullanici.getID())) {
                kullaniciVar = true;
                break;
            }
        }
        if (!kullaniciVar) {
            secilenKullanicilar.add(aramaSonucuKullanici);
        }
        refreshSecilenKullanicilar(secilenKullanicilar);
    }

    public void refreshSecilenKullanicilar(List<clsKullanici> secilenKullanicilarList){
        // A new list filled from the argument replaces the field. Callers pass secilenKullanicilar
        // itself, which works because the copy goes into a different list object.
        secilenKullanicilar = new ArrayList<>();
        secilenKullanicilar.addAll(secilenKullanicilarList);
        if (secilenKullanicilar.size() > 0){
            paylasilanKullanicilarRecyclerView.setVisibility(View.VISIBLE);
        }else{
            paylasilanKullanicilarRecyclerView.setVisibility(View.GONE);
        }
        // The adapter is made once with the current list, and later calls hand it the new list
        // through dataChanged.
        if (paylasilanKullanicilarAdapter == null){
            paylasilanKullanicilarAdapter = new KlasorPaylas_KullanicilarAdapter(getActivity(), secilenKullanicilar, secilenKullanicilarListener, false, true);
            paylasilanKullanicilarRecyclerView.setAdapter(paylasilanKullanicilarAdapter);
            paylasilanKullanicilarAdapter.notifyDataSetChanged();
        }else{
            paylasilanKullanicilarAdapter.dataChanged(secilenKullanicilar);
        }
        // The label shows the count: three picked users give the selected_users text followed by
        // (3).
        paylasilanKullanicilar.setText(getString(R.string.selected_users) + " (" + secilenKullanicilar.size() + ")");
    }


    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // MATCH_PARENT in both directions makes the dialog window cover the whole screen.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this dialog to AppConnectController each time it resumes, under the fixed name
        // KlasorPaylasFragment.
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "KlasorPaylasFragment");
    }


    // removes users that are already selected from the search results
    public List<clsKullanici> getAramaSonuclari(List<clsKullanici> kullaniciList) {
        // Changes kullaniciList in place and returns that same object, so the list given must
        // allow removal. For each picked user, every result with an equal ID is removed.
        for (int i = 0; i < secilenKullanicilar.size(); i++) {
            clsKullanici kullanici1 = secilenKullanicilar.get(i);
            for (int j = 0; j < kullaniciList.size(); j++) {
                clsKullanici kullanici2 = kullaniciList.get(j);
                if (kullanici1.getID().equals(kullanici2.getID())) {
                    kullaniciList.remove(j);
                    // Steps back one after a removal, because the next element has moved into slot
                    // j. Example: picked ID 5, results [5, 7, 5]. At j=0 the 5 is removed, giving
                    // [7, 5]; j returns to 0 and keeps 7; at j=1 the 5 is removed, leaving [7].
                    j = j - 1;
                }
            }
        }
        return kullaniciList;
    }

    public class KurumIciPaylasimlaPaylasilanKlasoreKullaniciEkleTask extends AsyncTask<String, Void, clsSonucBool> {

        public List<clsKullanici> kullanicilar;
        public List<String> kullaniciIdler;
        public File_Folder folder;
        public CircularProgress progress;

        public KurumIciPaylasimlaPaylasilanKlasoreKullaniciEkleTask(List<clsKullanici> kullanicilar, File_Folder folder){
            this.kullanicilar = kullanicilar;
            kullaniciIdler = new ArrayList<>();
            this.folder = folder;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();

            // The ids are copied here on the UI thread before the background step, so edits to the
            // picked list after the tap do not change the request.
            for (clsKullanici kullanici : kullanicilar) {
                kullaniciIdler.add(kullanici.getID());
            }
        }

        @Override
        public clsSonucBool doInBackground(String... strings) {

            // Fields are joined with ~ in a fixed order: ticket, folder id, the ids as a JSON
            // array and the upper-cased language code. Example: ids 12 and 34 under an English
            // locale end the string with ~["12","34"]~EN.
            String requestparams = Ticket.getWholeTicket(getActivity()) + "~" + folder.getId() + "~" +
                                   new Gson().toJson(kullaniciIdler) + "~" +
                                   Locale.getDefault().getLanguage().toUpperCase();
            WebRequest request = WebRequest.getInstance();

            String response = request.makeWebServiceCall(ServiceUrls.getInstance().getKurumIciPaylasimlaPaylasilanKlasoreKullaniciEkle(), requestparams);

            clsSonucBool message = new clsSonucBool();

            Gson gson = new Gson();
            Type type = new TypeToken<clsSonucBool>() {}.getType();
            // Gson replaces the object created above, and it returns null for a null or empty
            // response. onPostExecute then stops without showing anything.
            message = gson.fromJson(response, type);

            return message;

        }

        @Override
        public void onPostExecute(clsSonucBool result) {
            super.onPostExecute(result);
            // The progress circle is closed before any early return, so it does not stay on screen
            // whatever the result.
            progress.DismissCircularProgress();
            // Nothing more for a dialog closed or rotated away before the answer came: it has no
            // dialog to close and no view to show the message in.
            if (result == null || getActivity() == null) {
                return;
            }
            // Only a successful answer closes the dialog. On failure the server's message is shown
            // and the picked users stay for another try.
            if (result.getSonuc()){
                getDialog().dismiss();
            }else{
                sneaker.error(result.getMesaj());
            }

        }
    }

}
