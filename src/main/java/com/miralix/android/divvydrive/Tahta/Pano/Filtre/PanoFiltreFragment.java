/*
 * Shows a full-screen bottom sheet where the user narrows a board's cards by tag, by assigned user
 * and by end-date window, and hands the filtered board to PanoFiltreFragmentListener when the
 * sheet closes. The constructor keeps a Gson copy of the board and adds a pseudo user with ID "0"
 * to it. Three PanoFiltreAdapter lists show the choices, and their click callbacks edit the shared
 * selection fields secilenEtiketler, secilenKullanicilar and bitisTarihiFiltresi, where a null
 * list means that criterion is not applied. On dismiss the selections are packed into a
 * TahtaFiltreParametreleri, filtrele rebuilds each list's cards from them, and the listener
 * receives the board and the parameters.
 */
package com.miralix.android.divvydrive.Tahta.Pano.Filtre;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.adapter.PanoFiltreAdapter;
import com.miralix.android.divvydrive.Tahta.model.cls.TahtaFiltreParametreleri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaAtananKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartaEklenenEtiketler;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKullanici;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoEtiketleri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.enums.PanoFiltreEnum;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaFiltreBitisTarihiEnum;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoDetaylariGetir;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.suke.widget.SwitchButton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Only the three-argument constructor gives the sheet a board and a listener; view setup, the
 * adapter callbacks and onDismiss all share the public fields below.
 */
public class PanoFiltreFragment extends BottomSheetDialogFragment {

    public View rootView;

    public RecyclerView etiketRecyclerView;
    public RecyclerView kullaniciRecyclerView;
    public RecyclerView bitisTarihiRecyclerView;

    public PanoFiltreAdapter etiketAdapter;
    public PanoFiltreAdapter atananKullanicilarAdapter;
    public PanoFiltreAdapter bitisTarihiAdapter;

    /**
     * Gson copy of the caller's board with the pseudo user added; filtrele reads its lists and
     * cards, and every adapter is built from it.
     */
    public clsPanoDetaylari orijinalDetaylar;
    /**
     * Starts as the same object as orijinalDetaylar, so setListeler in filtrele replaces the lists
     * on that copy; onDismiss passes it to the listener.
     */
    public clsPanoDetaylari filtreliDetaylar;
    /**
     * Selections the sheet opens with; onDismiss replaces it with a new object built from the
     * current selection fields.
     */
    public TahtaFiltreParametreleri filtreParametreleri;
    public PanoFiltreFragmentListener filtreListener;

    public IDASRestInterface restInterface;
    public Sneaker sneaker;
    public CircularProgress yukleniyorGostergesi;

    /**
     * End-date choices for the date adapter, in display order, filled in onCreateView.
     */
    public List<TahtaFiltreBitisTarihiEnum> bitisTarihiSecenekleri = new ArrayList<>();
    /**
     * Null means no tag filter; the callbacks and etiketSil keep it null instead of empty when
     * nothing is selected.
     */
    public List<clsPanoEtiketleri> secilenEtiketler;
    /**
     * Null means no user filter; may hold the pseudo user with ID "0", which stands for cards with
     * no assignees.
     */
    public List<clsPanoPaylasilanKullanicilar> secilenKullanicilar;
    /**
     * Null or SecimYok means no end-date filter; filtrele turns null into SecimYok before
     * filtering.
     */
    public TahtaFiltreBitisTarihiEnum bitisTarihiFiltresi;

    public SwitchButton etiketSwitch;
    public SwitchButton kullaniciSwitch;

    public PanoFiltreFragment(clsPanoDetaylari orijinalDetaylar
            ,TahtaFiltreParametreleri parametreleri
            ,PanoFiltreFragmentListener listener){

        /*
       Objyi derin klonlama
        */
        Gson gson = new Gson();
        Type objectType = new TypeToken<clsPanoDetaylari>() {}.getType();
        String json = gson.toJson(orijinalDetaylar);
        // Since everything below works on this copy, the pseudo user and any card list changes do
        // not reach the object the caller passed in.
        this.orijinalDetaylar = gson.fromJson(json, objectType);

        // Inserts a pseudo user with ID "0" at index 0, so it is the first entry in the user list;
        // filtrele treats selecting it as matching cards whose assignee list is empty.
        clsPanoPaylasilanKullanicilar paylasim = new clsPanoPaylasilanKullanicilar();
        clsKullanici kullanici = new clsKullanici();
        kullanici.setID("0");
        kullanici.setAdiSoyadi("Atanmamış");
        paylasim.setKullanici(kullanici);

        this.orijinalDetaylar.getPanoPaylasilanKullanicilar().add(0,paylasim);
        // Same reference, not a second copy.
        this.filtreliDetaylar = this.orijinalDetaylar;
        this.filtreParametreleri = parametreleri;
        this.filtreListener = listener;
    }

    /**
     * Used by the system when it re-creates the sheet, e.g. after a rotation. Such a sheet has no
     * board or listener, so onCreate closes it.
     */
    public PanoFiltreFragment(){
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(orijinalDetaylar == null){
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.pano_filtre_layout, container,false);

        sneaker = new Sneaker(getActivity(),rootView);
        yukleniyorGostergesi = new CircularProgress(getActivity());

        etiketSwitch = rootView.findViewById(R.id.switchButton1);
        kullaniciSwitch = rootView.findViewById(R.id.switchButton2);

        Gson gson = new Gson();
        restInterface = DASMobileServiceClient.getClient().create(IDASRestInterface.class);

        etiketRecyclerView = rootView.findViewById(R.id.etiketeGoreRecyclerView);
        LinearLayoutManager etiketLayoutManager = new LinearLayoutManager(getActivity());
        etiketLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        etiketRecyclerView.setLayoutManager(etiketLayoutManager);

        kullaniciRecyclerView = rootView.findViewById(R.id.atanmisKullaniciyaGoreRecyclerView);
        LinearLayoutManager kullaniciLayoutManager = new LinearLayoutManager(getActivity());
        kullaniciLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        kullaniciRecyclerView.setLayoutManager(kullaniciLayoutManager);

        bitisTarihiRecyclerView = rootView.findViewById(R.id.bitisTarihineGoreRecyclerView);
        LinearLayoutManager bitisTarihiLayoutManager = new LinearLayoutManager(getActivity());
        bitisTarihiLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bitisTarihiRecyclerView.setLayoutManager(bitisTarihiLayoutManager);

        // Order here is the order the date options appear in.
        bitisTarihiSecenekleri.add(TahtaFiltreBitisTarihiEnum.ZamaniGecmisler);
        bitisTarihiSecenekleri.add(TahtaFiltreBitisTarihiEnum.Gelecek24Saat);
        bitisTarihiSecenekleri.add(TahtaFiltreBitisTarihiEnum.Gelecek7Gun);
        bitisTarihiSecenekleri.add(TahtaFiltreBitisTarihiEnum.Gelecek30Gun);
        bitisTarihiSecenekleri.add(TahtaFiltreBitisTarihiEnum.BitisYok);

        // Without parameters all three selections stay null, so the sheet opens with no filter
        // applied.
        if(filtreParametreleri != null){
            secilenEtiketler = filtreParametreleri.getSecilenEtiketler();
            secilenKullanicilar = filtreParametreleri.getSecilenKullanicilar();
            bitisTarihiFiltresi = filtreParametreleri.getBitisTarihi();
        }

        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the dialog runs onDismiss, which applies the current selections and
                // reports them.
                getDialog().dismiss();
            }
        });

        rootView.findViewById(R.id.temizle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets every criterion to "not applied", then refreshes the three adapters; the
                // two switches keep their current state.
                bitisTarihiFiltresi = TahtaFiltreBitisTarihiEnum.SecimYok;
                secilenEtiketler = null;
                secilenKullanicilar = null;
                filtreliDetaylar = orijinalDetaylar;

                initEtiketAdapter(false);
                initAtananKullanicilarAdapter(false);
                initBitisTarihiAdapter();
            }
        });

        etiketSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Either toggle direction first selects every board tag, then rebuilds the adapter
                // with the switch state as its arama argument, so turning the switch off still
                // leaves all tags selected.
                secilenEtiketler = new ArrayList<>();
                secilenEtiketler.addAll(orijinalDetaylar.getPanoEtiketleri());

                initEtiketAdapter(isChecked);
            }
        });

        kullaniciSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Same as the tag switch: selects every shared user, the pseudo user with ID "0"
                // included, before refreshing with the switch state.
                secilenKullanicilar = new ArrayList<>();
                secilenKullanicilar.addAll(orijinalDetaylar.getPanoPaylasilanKullanicilar());

                initAtananKullanicilarAdapter(isChecked);
            }
        });

        // First build of the three lists; each init method creates its adapter only on this first
        // call.
        initEtiketAdapter(false);
        initAtananKullanicilarAdapter(false);
        initBitisTarihiAdapter();

        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {

        // A new object, so the parameters given to the constructor are not changed; null
        // selections pass through as "not applied".
        filtreParametreleri = new TahtaFiltreParametreleri();
        filtreParametreleri.setSecilenEtiketler(secilenEtiketler);
        filtreParametreleri.setSecilenKullanicilar(secilenKullanicilar);
        filtreParametreleri.setBitisTarihi(bitisTarihiFiltresi);

        // filtrele must run before onSuccess, because it fills the lists of filtreliDetaylar that
        // the listener receives.
        filtrele(filtreParametreleri);
        filtreListener.onSuccess(filtreliDetaylar,filtreParametreleri);
        // Dropped after reporting so the fragment no longer refers to the listener.
        filtreListener = null;
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() is null when the fragment is not shown as a dialog; otherwise the window
        // exists after super.onStart and is stretched to full screen.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * First call creates the tag adapter from the board and the current tag selection and attaches
     * it; later calls hand the adapter the current selection and arama flag through dataChanged
     * instead of replacing it.
     */
    public void initEtiketAdapter(boolean arama){
        if(etiketAdapter == null){

            etiketAdapter = new PanoFiltreAdapter(getActivity(), PanoFiltreEnum.EtiketeGore, orijinalDetaylar,
                    null,secilenEtiketler,arama, new PanoFiltreAdapter.PanoFiltreListener() {
                @Override
                public void onClick(int position, Object nesne,PanoFiltreEnum type,boolean secildimi) {
                    // Selecting creates the list if needed and appends without checking for an
                    // entry already there; deselecting removes by ID through etiketSil.
                    if(secildimi){
                        if(secilenEtiketler == null){
                            secilenEtiketler = new ArrayList<>();
                        }
                        secilenEtiketler.add((clsPanoEtiketleri) nesne);
                    } else {
                        etiketSil((clsPanoEtiketleri) nesne);
                    }
                }
            });
            etiketRecyclerView.setAdapter(etiketAdapter);
            etiketAdapter.notifyDataSetChanged();
        } else {
            etiketAdapter.dataChanged(PanoFiltreEnum.EtiketeGore,orijinalDetaylar,null,secilenEtiketler,arama);
        }
    }

    /**
     * Same pattern as initEtiketAdapter for assigned users: created once, then refreshed through
     * dataChanged with the current user selection.
     */
    public void initAtananKullanicilarAdapter(boolean arama){
        if(atananKullanicilarAdapter == null){

            atananKullanicilarAdapter = new PanoFiltreAdapter(getActivity(), PanoFiltreEnum.AtanmisKullaniciyaGore, orijinalDetaylar,
                    null,secilenKullanicilar,arama, new PanoFiltreAdapter.PanoFiltreListener() {
                @Override
                public void onClick(int position, Object nesne,PanoFiltreEnum type,boolean secildimi) {
                    // Selecting appends the clicked user, creating the list if it was null;
                    // deselecting removes by user ID through kullaniciSil.
                    if(secildimi){
                        if(secilenKullanicilar == null){
                            secilenKullanicilar = new ArrayList<>();
                        }
                        secilenKullanicilar.add((clsPanoPaylasilanKullanicilar) nesne);
                    } else {
                        kullaniciSil((clsPanoPaylasilanKullanicilar) nesne);
                    }
                }
            });
            kullaniciRecyclerView.setAdapter(atananKullanicilarAdapter);
            atananKullanicilarAdapter.notifyDataSetChanged();
        } else {
            atananKullanicilarAdapter.dataChanged(PanoFiltreEnum.AtanmisKullaniciyaGore,orijinalDetaylar,null,secilenKullanicilar,arama);
        }
    }

    /**
     * Date options behave as a single choice: the adapter receives the option list and the one
     * selected value instead of a selection list.
     */
    public void initBitisTarihiAdapter(){
        if(bitisTarihiAdapter == null){

            bitisTarihiAdapter = new PanoFiltreAdapter(getActivity(), PanoFiltreEnum.BitisTarihineGore, orijinalDetaylar,
                    bitisTarihiSecenekleri,bitisTarihiFiltresi,false, new PanoFiltreAdapter.PanoFiltreListener() {
                @Override
                public void onClick(int position, Object nesne, PanoFiltreEnum type, boolean secildimi) {
                    // A deselect click is ignored, so an option can only be replaced by choosing
                    // another; re-calling the init method pushes the new choice into the adapter.
                    if(secildimi){
                        bitisTarihiFiltresi = (TahtaFiltreBitisTarihiEnum) nesne;
                        initBitisTarihiAdapter();
                    }
                }
            });
            bitisTarihiRecyclerView.setAdapter(bitisTarihiAdapter);
            bitisTarihiAdapter.notifyDataSetChanged();
        } else {
            bitisTarihiAdapter.dataChanged(PanoFiltreEnum.BitisTarihineGore,orijinalDetaylar,bitisTarihiSecenekleri,bitisTarihiFiltresi,false);
        }
    }

    public void panoDetaylariGetir(){

        paramPanoDetaylariGetir param = new paramPanoDetaylariGetir(getActivity());
        param.setListelerGelsinMi(true);
        throw null;
    }

    /**
     * Expects secilenEtiketler to be non-null; removes only the first entry whose ID equals the
     * tag's ID.
     */
    public void etiketSil(clsPanoEtiketleri etiket){
        for (int i = 0; i < secilenEtiketler.size(); i++){
            if(secilenEtiketler.get(i).getID().equals(etiket.getID())){
                secilenEtiketler.remove(i);
                break;
            }
        }
        // An emptied list becomes null so filtrele sees "no tag filter" instead of a filter that
        // matches nothing.
        if(secilenEtiketler.size() == 0){
            secilenEtiketler = null;
        }
    }

    /**
     * Expects secilenKullanicilar to be non-null; matches on the nested user ID and removes only
     * the first match.
     */
    public void kullaniciSil(clsPanoPaylasilanKullanicilar kullanici){
        for (int i = 0; i < secilenKullanicilar.size(); i++){
            if(secilenKullanicilar.get(i).getKullanici().getID().equals(kullanici.getKullanici().getID())){
                secilenKullanicilar.remove(i);
                break;
            }
        }
        // As with tags, an emptied selection turns into null, meaning "no user filter".
        if(secilenKullanicilar.size() == 0){
            secilenKullanicilar = null;
        }
    }

    /**
     * Rebuilds each list's cards from three independent criteria: tags (null means off), users
     * (null means off) and end date (SecimYok means off), one branch per combination. Tags match
     * when the card carries any selected tag, users when any selected user is assigned or the card
     * has no assignees and "0" is selected, and the date window is applied last by
     * bitisTarihiHesapla. Lists themselves are always kept, even with no cards left. Example: tags
     * {A}, users {"0"}, SecimYok keeps a card tagged A with no assignees, and drops one tagged A
     * assigned to another user or one without A.
     */
    public clsPanoDetaylari filtrele(TahtaFiltreParametreleri filtre){

        // Normalising null here means bitisTarihiHesapla never reaches its null branch, which
        // would return an empty list.
        if(filtre.getBitisTarihi() == null){
            filtre.setBitisTarihi(TahtaFiltreBitisTarihiEnum.SecimYok);
        }

        List<clsListeler> filtreliListeler = new ArrayList<>();
        if(orijinalDetaylar.getListeler() != null){

            for (clsListeler liste : orijinalDetaylar.getListeler()){
                List<clsKartBilgileri> filtreliKartlar = new ArrayList<>();
                // All three criteria on: a card must pass the tag test, then the user test, then
                // the date window.
                if(filtre.getSecilenEtiketler() != null && filtre.getSecilenKullanicilar() != null && filtre.getBitisTarihi() != TahtaFiltreBitisTarihiEnum.SecimYok){

                    for (clsKartBilgileri kart : liste.getKartBilgileri()){

                        boolean etiketVar = false;
                        // Any one matching tag is enough; break stops at the first.
                        for (clsPanoEtiketleri etiket : filtre.getSecilenEtiketler()){
                            if(etiketVarMi(kart,etiket) == true){
                                etiketVar = true;
                                break;
                            }
                        }

                        if(etiketVar){
                            // The first selected user that matches adds the card once and stops
                            // the loop, so a card is never added twice.
                            for (clsPanoPaylasilanKullanicilar kullanici : filtre.getSecilenKullanicilar()){
                                if(kullaniciVarMi(kart,kullanici)){
                                    filtreliKartlar.add(kart);
                                    break;
                                } else if(kart.getKartaAtananKullanicilar().size() == 0 && kullanici.getKullanici().getID().equals("0")){
                                    filtreliKartlar.add(kart);
                                    break;
                                }
                            }
                        }
                    }

                    // Date window applied after the tag and user tests, on the survivors only.
                    filtreliKartlar = bitisTarihiHesapla(filtreliKartlar,filtre);

                    // Replaces the card list on the list object from orijinalDetaylar itself.
                    liste.setKartBilgileri(filtreliKartlar);
                    filtreliListeler.add(liste);

                } else if(filtre.getSecilenEtiketler() != null && filtre.getSecilenKullanicilar() != null && filtre.getBitisTarihi() == TahtaFiltreBitisTarihiEnum.SecimYok){

                    // Same tag and user tests as the branch above; for SecimYok,
                    // bitisTarihiHesapla returns the given cards unchanged, so only those two
                    // tests apply.
                    for (clsKartBilgileri kart : liste.getKartBilgileri()){

                        boolean etiketVar = false;
                        for (clsPanoEtiketleri etiket : filtre.getSecilenEtiketler()){
                            if(etiketVarMi(kart,etiket) == true){
                                etiketVar = true;
                                break;
                            }
                        }

                        if(etiketVar){
                            for (clsPanoPaylasilanKullanicilar kullanici : filtre.getSecilenKullanicilar()){
                                if(kullaniciVarMi(kart,kullanici)){
                                    filtreliKartlar.add(kart);
                                    break;
                                } else if(kart.getKartaAtananKullanicilar().size() == 0 && kullanici.getKullanici().getID().equals("0")){
                                    filtreliKartlar.add(kart);
                                    break;
                                }
                            }
                        }
                    }

                    filtreliKartlar = bitisTarihiHesapla(filtreliKartlar,filtre);

                    liste.setKartBilgileri(filtreliKartlar);
                    filtreliListeler.add(liste);

                } else if(filtre.getSecilenEtiketler() != null && filtre.getSecilenKullanicilar() == null && filtre.getBitisTarihi() != TahtaFiltreBitisTarihiEnum.SecimYok){
                    // Tags and date only: any selected tag admits the card, then the date window
                    // narrows the result.
                    for (clsKartBilgileri kart : liste.getKartBilgileri()){
                        for (clsPanoEtiketleri etiket : filtre.getSecilenEtiketler()){
                            if(etiketVarMi(kart,etiket) == true){
                                filtreliKartlar.add(kart);
                                break;
                            }
                        }
                    }

                    filtreliKartlar = bitisTarihiHesapla(filtreliKartlar,filtre);

                    liste.setKartBilgileri(filtreliKartlar);
                    filtreliListeler.add(liste);

                } else if(filtre.getSecilenKullanicilar() != null && filtre.getSecilenEtiketler() == null && filtre.getBitisTarihi() != TahtaFiltreBitisTarihiEnum.SecimYok){

                    // Users and date only: the same user test, with the pseudo user matching
                    // unassigned cards, followed by the date window.
                    for (clsKartBilgileri kart : liste.getKartBilgileri()){
                        for (clsPanoPaylasilanKullanicilar kullanici : filtre.getSecilenKullanicilar()){
                            if(kullaniciVarMi(kart,kullanici)){
                                filtreliKartlar.add(kart);
                                break;
                            } else if(kart.getKartaAtananKullanicilar().size() == 0 && kullanici.getKullanici().getID().equals("0")){
                                filtreliKartlar.add(kart);
                                break;
                            }
                        }
                    }

                    filtreliKartlar = bitisTarihiHesapla(filtreliKartlar,filtre);

                    liste.setKartBilgileri(filtreliKartlar);
                    filtreliListeler.add(liste);
                } else if(filtre.getSecilenEtiketler() != null && filtre.getSecilenKullanicilar() == null && filtre.getBitisTarihi() == TahtaFiltreBitisTarihiEnum.SecimYok){

                    // Tags only; the bitisTarihiHesapla call passes the cards through unchanged
                    // because the date filter is SecimYok.
                    for (clsKartBilgileri kart : liste.getKartBilgileri()){
                        for (clsPanoEtiketleri etiket : filtre.getSecilenEtiketler()){
                            if(etiketVarMi(kart,etiket) == true){
                                filtreliKartlar.add(kart);
                                break;
                            }
                        }
                    }

                    filtreliKartlar = bitisTarihiHesapla(filtreliKartlar,filtre);

                    liste.setKartBilgileri(filtreliKartlar);
                    filtreliListeler.add(liste);

                } else if(filtre.getSecilenKullanicilar() != null && filtre.getSecilenEtiketler() == null && filtre.getBitisTarihi() == TahtaFiltreBitisTarihiEnum.SecimYok){

                    // Users only; the date call again leaves the cards as they are.
                    for (clsKartBilgileri kart : liste.getKartBilgileri()){
                        for (clsPanoPaylasilanKullanicilar kullanici : filtre.getSecilenKullanicilar()){
                            if(kullaniciVarMi(kart,kullanici)){
                                filtreliKartlar.add(kart);
                                break;
                            } else if(kart.getKartaAtananKullanicilar().size() == 0 && kullanici.getKullanici().getID().equals("0")){
                                filtreliKartlar.add(kart);
                               break;
                            }
                        }
                    }

                    filtreliKartlar = bitisTarihiHesapla(filtreliKartlar,filtre);

                    liste.setKartBilgileri(filtreliKartlar);
                    filtreliListeler.add(liste);
                } else if(filtre.getSecilenKullanicilar() == null && filtre.getSecilenEtiketler() == null && filtre.getBitisTarihi() != TahtaFiltreBitisTarihiEnum.SecimYok){

                    // Date only: every card of the list goes straight to the date window.
                    filtreliKartlar = bitisTarihiHesapla(liste.getKartBilgileri(),filtre);

                    liste.setKartBilgileri(filtreliKartlar);
                    filtreliListeler.add(liste);
                } else {
                    // No criterion on: the list keeps all its cards.
                    liste.setKartBilgileri(liste.getKartBilgileri());
                    filtreliListeler.add(liste);
                }

            }

            // Only reached when the board has lists; otherwise filtreliDetaylar is returned as it
            // was.
            filtreliDetaylar.setListeler(filtreliListeler);
        }

        return filtreliDetaylar;
    }

    /**
     * True when any tag on the card has a PanoEtiketleriRef equal to the tag's ID; a card with an
     * empty tag list gives false.
     */
    public boolean etiketVarMi(clsKartBilgileri kart,clsPanoEtiketleri etiket){
        boolean varMi = false;

        for (clsKartaEklenenEtiketler kartaEklenen : kart.getKartaEklenenEtiketler()){
            if(kartaEklenen.getPanoEtiketleriRef().equals(etiket.getID())){
                varMi = true;
                break;
            }
        }

        return varMi;
    }

    /**
     * True when any assignee's KullaniciRef equals the user's ID; the pseudo user never matches
     * here, since unassigned cards have no entries to compare and are handled by the callers.
     */
    public boolean kullaniciVarMi(clsKartBilgileri kart,clsPanoPaylasilanKullanicilar kullanici){
        boolean varMi = false;

        for (clsKartaAtananKullanicilar kartaAtanan : kart.getKartaAtananKullanicilar()){
            if(kartaAtanan.getKullaniciRef().equals(kullanici.getKullanici().getID())){
                varMi = true;
                break;
            }
        }

        return varMi;
    }

    /**
     * Keeps cards whose end date falls in the chosen window, measured from the current time.
     * Example: now = 1,000,000 ms and Gelecek24Saat give an upper bound of 1,000,000 + 86,400,000
     * = 87,400,000; a card ending at 50,000,000 is kept, one at 900,000 is dropped as past. Cards
     * whose end date text contains "-62135596800000" match only BitisYok and no other window.
     * SecimYok matches no branch and returns the input list as given, while a null filter returns
     * an empty list.
     */
    public List<clsKartBilgileri> bitisTarihiHesapla(List<clsKartBilgileri> kartlar,TahtaFiltreParametreleri filtre){
        Date suankiTarih = new Date();
        long simdikiMilisaniye = suankiTarih.getTime();

        List<clsKartBilgileri> filtreliKartlar = new ArrayList<>();

        if(filtre.getBitisTarihi() != null){

            // BitisYok keeps only the cards whose end date text contains "-62135596800000".
            if(filtre.getBitisTarihi() == TahtaFiltreBitisTarihiEnum.BitisYok){
                for (clsKartBilgileri kart : kartlar){
                    if(kart.getBitisTarihi().contains("-62135596800000")){
                        filtreliKartlar.add(kart);
                    }
                }
                kartlar = filtreliKartlar;
            } else if(filtre.getBitisTarihi() == TahtaFiltreBitisTarihiEnum.ZamaniGecmisler){

                // Past window: the end time, taken as the value getMilliSecond returns for the
                // card's end date text, must be strictly earlier than now.
                for (clsKartBilgileri kart : kartlar){
                    long bitisTarihiMilisaniye = CommonFeaturesController.getMilliSecond(kart.getBitisTarihi());
                    if(bitisTarihiMilisaniye < simdikiMilisaniye){
                        if(!kart.getBitisTarihi().contains("-62135596800000")){
                            filtreliKartlar.add(kart);
                        }
                    }
                }
                kartlar = filtreliKartlar;

            } else if(filtre.getBitisTarihi() == TahtaFiltreBitisTarihiEnum.Gelecek24Saat){

                // Adds 24 hours to the current instant; both bounds are inclusive, so a card
                // ending exactly now is counted as upcoming, not past.
                Calendar gun = Calendar.getInstance();
                gun.setTime(suankiTarih);
                gun.add(Calendar.HOUR_OF_DAY, 24);

                for (clsKartBilgileri kart : kartlar){
                    long bitisTarihiMilisaniye = CommonFeaturesController.getMilliSecond(kart.getBitisTarihi());
                    if(bitisTarihiMilisaniye <= gun.getTime().getTime() && bitisTarihiMilisaniye >= simdikiMilisaniye){
                        if(!kart.getBitisTarihi().contains("-62135596800000")){
                            filtreliKartlar.add(kart);
                        }
                    }
                }
                kartlar = filtreliKartlar;

            } else if(filtre.getBitisTarihi() == TahtaFiltreBitisTarihiEnum.Gelecek7Gun){

                // Adds 7 calendar days through Calendar, with inclusive bounds from now.
                Calendar gun = Calendar.getInstance();
                gun.setTime(suankiTarih);
                gun.add(Calendar.DATE, 7);

                for (clsKartBilgileri kart : kartlar){
                    long bitisTarihiMilisaniye = CommonFeaturesController.getMilliSecond(kart.getBitisTarihi());
                    if(bitisTarihiMilisaniye <= gun.getTime().getTime() && bitisTarihiMilisaniye >= simdikiMilisaniye){
                        if(!kart.getBitisTarihi().contains("-62135596800000")){
                            filtreliKartlar.add(kart);
                        }
                    }
                }
                kartlar = filtreliKartlar;

            } else if(filtre.getBitisTarihi() == TahtaFiltreBitisTarihiEnum.Gelecek30Gun){

                // Adds 30 calendar days, with the same inclusive bounds and the same exclusion as
                // the shorter windows.
                Calendar gun = Calendar.getInstance();
                gun.setTime(suankiTarih);
                gun.add(Calendar.DATE, 30);
                for (clsKartBilgileri kart : kartlar){
                    long bitisTarihiMilisaniye = CommonFeaturesController.getMilliSecond(kart.getBitisTarihi());
                    if(bitisTarihiMilisaniye <= gun.getTime().getTime() && bitisTarihiMilisaniye >= simdikiMilisaniye){
                        if(!kart.getBitisTarihi().contains("-62135596800000")){
                            filtreliKartlar.add(kart);
                        }
                    }
                }

                kartlar = filtreliKartlar;
            }
        } else {
            // A null date filter yields no cards; filtrele avoids this by setting SecimYok first.
            kartlar = filtreliKartlar;
        }

        return kartlar;
    }

    /**
     * onSuccess is called from onDismiss with the filtered board and the parameters just built.
     */
    public interface PanoFiltreFragmentListener{
        void onSuccess(clsPanoDetaylari filtreliDetaylar,TahtaFiltreParametreleri filtreParametreleri);
        void onCancel();
    }

}
