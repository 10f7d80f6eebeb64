/*
 * A full-screen bottom sheet that lists the users a board is shared with and lets the user add new
 * users, change a shared user's permissions or remove one. onCreateView wires the views, sets up
 * search through initActions, then loads the board details with panoDetaylariGetir. Each add, edit
 * or delete call reloads the details when it succeeds, which refreshes both the shared list and
 * panoDetails. Typing in the search box runs UserSearchTask, which fetches matching users on a
 * background thread. getAramaSonuclari then drops users already in panoDetails before they are
 * shown. Dismissing the sheet reports to the PanoKullanicilarListener.
 */
package com.miralix.android.divvydrive.Tahta.Pano.Paylasim.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.NewUploadManager.Service.DASMobileServiceClient;
import com.miralix.android.divvydrive.NewUploadManager.Service.IDASRestInterface;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Tahta.Pano.Paylasim.adapter.PanoKullanicilarAdapter;
import com.miralix.android.divvydrive.Tahta.Pano.Paylasim.adapter.PanoPaylasilanKullanicilarAdapter;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKullanici;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoBilgileriPaylasilanKullanicilarEkle;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoBilgileriPaylasilanKullanicilarSil;
import com.miralix.android.divvydrive.Tahta.model.param.paramPanoDetaylariGetir;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields are public and, except pano and listener, are filled in onCreateView. Every method
 * that touches the views, sneaker, progress, gson or restService relies on onCreateView having run
 * first.
 */
public class PanoKullanicilarFragment extends BottomSheetDialogFragment
{
    /**
     * Board being shared. Its ID goes into the details request and becomes PanoRef of each new
     * sharing entry. A null value makes onCreate dismiss the sheet.
     */
    public clsPanoBilgileri pano;
    /**
     * Body of the last successful details load, replaced as a whole on each reload. Its shared
     * user list backs panoSharedAdapter and is what getAramaSonuclari filters search results
     * against.
     */
    public clsPanoDetaylari panoDetails;
    /**
     * Called once from onDismiss and then cleared there.
     */
    public PanoKullanicilarListener listener;

    public View rootView;
    /**
     * Built on the first details response that has a body. Later reloads hand it the new list
     * through dataChanged instead of building a new adapter.
     */
    public PanoPaylasilanKullanicilarAdapter panoSharedAdapter;
    /**
     * Built on the first non-empty search result and then refreshed with dataChanged, in the same
     * way as panoSharedAdapter.
     */
    public PanoKullanicilarAdapter userAdapter;
    /**
     * Set in initActions before any search can run, and passed into userAdapter. A tap on a search
     * result opens the add dialog for that user.
     */
    public PanoKullanicilarAdapter.CustomItemClickListener itemClickListener;
    public Sneaker sneaker;
    public CircularProgress progress;
    public IDASRestInterface restService;
    public Gson gson;
    public RecyclerView sharedRecyclerView, searchResultsRecyclerView;
    public ShimmerFrameLayout shimmerLayout;
    public EditText searchText;
    public ImageView searchCloseButton;
    public SearchView searchView;

    /**
     * onDismiss calls listener.onClosed() with no null check, so a listener is expected here along
     * with the board.
     */
    public PanoKullanicilarFragment(clsPanoBilgileri _pano, PanoKullanicilarListener _listener)
    {
        this.pano = _pano;
        this.listener = _listener;
    }

    /**
     * Used by the system when it re-creates the sheet, e.g. after a rotation. Such a sheet has no
     * board or listener, so onCreate closes it.
     */
    public PanoKullanicilarFragment()
    {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (pano == null)
        {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The helpers made below must exist before initActions and panoDetaylariGetir run, because
        // both use them at once.
        super.onCreateView(inflater, container, savedInstanceState);
        this.rootView = inflater.inflate(R.layout.tahta_pano_paylasim_kullanicilar_layout, container, false);
        shimmerLayout = this.rootView.findViewById(R.id.shimmer_view_container);

        sneaker = new Sneaker(getActivity(), rootView);
        progress = new CircularProgress(getActivity());
        gson = new Gson();
        this.restService = DASMobileServiceClient.getClient().create(IDASRestInterface.class);

        sharedRecyclerView = this.rootView.findViewById(R.id.recyclerView);
        searchResultsRecyclerView = this.rootView.findViewById(R.id.kullaniciAramaSonuclari);
        searchView = this.rootView.findViewById(R.id.searchView);
        // search_src_text and search_close_btn are the inner text field and close icon of the
        // AppCompat SearchView. They are looked up so initActions can recolor them and replace the
        // close behavior.
        searchText = searchView.findViewById(R.id.search_src_text);
        searchCloseButton = searchView.findViewById(R.id.search_close_btn);

        // Each RecyclerView gets its own LinearLayoutManager, since one layout manager can be
        // attached to only one RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.searchResultsRecyclerView.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        this.sharedRecyclerView.setLayoutManager(layoutManager2);

        this.rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                getDialog().dismiss();
            }
        });

        // The details load is asynchronous, so the view is returned at once and the shimmer
        // placeholder stays up until the response arrives.
        this.initActions();
        this.panoDetaylariGetir();

        return rootView;
    }

    /**
     * Removes, in place, every entry of _list whose ID matches a user the board is already shared
     * with, and returns the same list. Until a board details load has delivered a body (panoDetails
     * is null), no user is known as shared and the list is returned as it is. With shared IDs {5}
     * and a list of IDs [3, 5, 7], the result is [3, 7].
     */
    public List<clsKullanici> getAramaSonuclari(List<clsKullanici> _list)
    {
        if (panoDetails == null)
            return _list;

        // The outer loop walks the shared users and the inner loop walks the candidates. After a
        // removal, j-- makes the next pass read the element that slid into slot j. With [3, 5, 7]
        // and shared ID 5, removing at j=1 gives [3, 7]. j steps back to 0 and then to 1, so 7 is
        // still checked.
        for (int i = 0; i < panoDetails.getPanoPaylasilanKullanicilar().size(); i++)
            for (int j = 0; j < _list.size(); j++)
                if (panoDetails.getPanoPaylasilanKullanicilar().get(i).getKullanici().getID().equals(_list.get(j).getID()))
                {
                    _list.remove(j);
                    j--;
                }

        return _list;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog)
    {
        // The listener is told first and then both callbacks are dropped, so this sheet holds no
        // references to its caller after closing.
        super.onDismiss(dialog);
        listener.onClosed();
        this.listener = null;
        this.itemClickListener = null;
    }

    @Override
    public void onPause()
    {
        // The placeholder animation runs only while the sheet is resumed; onResume starts it
        // again.
        shimmerLayout.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        shimmerLayout.startShimmerAnimation();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // getDialog() is null when the fragment is not shown as a dialog. Otherwise the dialog
        // window is stretched to fill the screen in both directions.
        if (getDialog() != null)
        {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setLayout(width, height);
        }
    }

    public void initActions()
    {
        // A tapped search result does not add the user directly. It first opens the settings
        // dialog, and only that dialog's save button calls kullaniciEkle.
        this.itemClickListener = new PanoKullanicilarAdapter.CustomItemClickListener()
        {
            @Override
            public void onItemClick(View v, clsKullanici item, int position)
            {
                initKullaniciBilgilendirmeAyarlari(item);
            }
        };

        // Clearing focus keeps the search field from starting focused when the sheet opens.
        this.searchView.clearFocus();
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Nothing happens on submit because searching is driven by text changes. Returning
                // false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Only queries longer than two characters search. "ab" hides the results list,
                // while "abc" starts a task asking for the first 10 users from offset 0. Each
                // further keystroke starts another task.
                if (newText.toString().length() > 2)
                {
                    new UserSearchTask(newText, 0, 10).execute();
                }
                else
                {
                    searchResultsRecyclerView.setVisibility(View.GONE);
                }

                return false;
            }
        });

        this.searchText.setTextColor(ContextCompat.getColor(getActivity(), R.color.edittextHintColor));
        this.searchCloseButton.setColorFilter(R.color.edittextHintColor, PorterDuff.Mode.SRC_ATOP);
        this.searchCloseButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The close button clears focus and empties the query without submitting it. It
                // then hides the results list directly.
                searchView.clearFocus();
                searchView.setQuery("", false);
                searchResultsRecyclerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Options menu for one shared user, opened from the shared list adapter. Each option closes
     * this menu before starting its action: edit opens the permission dialog, and delete sends the
     * removal request straight away with no confirmation step.
     */
    public void initDetailBottomSheetDialog(int position, clsPanoPaylasilanKullanicilar paylasilan)
    {
        View birWikibottomSheetView = getLayoutInflater().inflate(R.layout.tahta_pano_paylasilan_kullanicilar_detay_menu_bottom_sheet_layout, null);
        final BottomSheetDialog bottomSheet = new BottomSheetDialog(getActivity());
        bottomSheet.setContentView(birWikibottomSheetView);
        bottomSheet.show();

        TextView title = (TextView) birWikibottomSheetView.findViewById(R.id.title);
        title.setText(paylasilan.getKullanici().getAdiSoyadi());

        birWikibottomSheetView.findViewById(R.id.duzenle).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                bottomSheet.dismiss();
                initKullaniciDuzenle(paylasilan);
            }
        });

        birWikibottomSheetView.findViewById(R.id.sil).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                bottomSheet.dismiss();
                kullaniciSil(paylasilan);
            }
        });
    }

    /**
     * Add dialog for a user picked from the search results. The permission and notification
     * switches start at the layout's defaults. Save closes the dialog and passes all five switch
     * states to kullaniciEkle, while cancel sends nothing.
     */
    public void initKullaniciBilgilendirmeAyarlari(clsKullanici user)
    {
        View view = getLayoutInflater().inflate(R.layout.pano_kullanici_paylasim_ayarlari_layout, null);
        Dialog adb = new Dialog(getActivity(), R.style.FullDialogThemeKart);
        adb.setContentView(view);
        adb.show();

        TextView content = (TextView) view.findViewById(R.id.content);
        SwitchButton duzenleyebilirSwitch = (SwitchButton) view.findViewById(R.id.duzenleyebilir_sw);
        SwitchButton paylasabilirSwitch = (SwitchButton) view.findViewById(R.id.paylasabilir_sw);
        SwitchButton yonetebilirSwitch = (SwitchButton) view.findViewById(R.id.yonetebilir_sw);

        SwitchButton smsSwitch = (SwitchButton) view.findViewById(R.id.sms_sw);
        SwitchButton epostaSwitch = (SwitchButton) view.findViewById(R.id.eposta_sw);

        // The "{0}" placeholder in the string resource is replaced by the user's full name and the
        // result is parsed as HTML. API 24 and later use the two-argument fromHtml with compact
        // mode, and older versions fall back to the one-argument form.
        String htmlResource = getString(R.string.tahta_pano_share_user_subtitle).replace("{0}", user.getAdiSoyadi());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            content.setText(Html.fromHtml(htmlResource, Html.FROM_HTML_MODE_COMPACT));
        }
        else
        {
            content.setText(Html.fromHtml(htmlResource));
        }

        view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                adb.dismiss();
                kullaniciEkle(smsSwitch.isChecked(), epostaSwitch.isChecked(),
                        duzenleyebilirSwitch.isChecked(), yonetebilirSwitch.isChecked(),
                        paylasabilirSwitch.isChecked(), user);
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                adb.dismiss();
            }
        });
    }

    /**
     * Edit dialog for an existing sharing entry. It reuses the add layout but seeds the three
     * permission switches from the entry's current values. The SMS and e-mail rows are hidden
     * because the update request carries no notification flags.
     */
    public void initKullaniciDuzenle(clsPanoPaylasilanKullanicilar paylasilan)
    {
        View view = getLayoutInflater().inflate(R.layout.pano_kullanici_paylasim_ayarlari_layout, null);
        Dialog adb = new Dialog(getActivity(), R.style.FullDialogThemeKart);
        adb.setContentView(view);
        adb.show();

        TextView content = (TextView) view.findViewById(R.id.content);
        SwitchButton duzenleyebilirSwitch = (SwitchButton) view.findViewById(R.id.duzenleyebilir_sw);
        SwitchButton paylasabilirSwitch = (SwitchButton) view.findViewById(R.id.paylasabilir_sw);
        SwitchButton yonetebilirSwitch = (SwitchButton) view.findViewById(R.id.yonetebilir_sw);

        SwitchButton smsSwitch = (SwitchButton) view.findViewById(R.id.sms_sw);
        SwitchButton epostaSwitch = (SwitchButton) view.findViewById(R.id.eposta_sw);

        String htmlResource = getString(R.string.tahta_pano_share_user_subtitle).replace("{0}", paylasilan.getKullanici().getAdiSoyadi());

        duzenleyebilirSwitch.setChecked(paylasilan.isDuzenleyebilir());
        paylasabilirSwitch.setChecked(paylasilan.isPaylasabilir());
        yonetebilirSwitch.setChecked(paylasilan.isYonetebilir());

        view.findViewById(R.id.sms_material).setVisibility(View.GONE);
        view.findViewById(R.id.email_material).setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            content.setText(Html.fromHtml(htmlResource, Html.FROM_HTML_MODE_COMPACT));
        else
            content.setText(Html.fromHtml(htmlResource));

        view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                adb.dismiss();

                // The switch states are written onto the entry object itself, which is the same
                // object the shared list adapter holds. The whole object is then sent as the
                // update body.
                paylasilan.setYonetebilir(yonetebilirSwitch.isChecked());
                paylasilan.setPaylasabilir(paylasabilirSwitch.isChecked());
                paylasilan.setDuzenleyebilir(duzenleyebilirSwitch.isChecked());

                kullaniciDuzenle(paylasilan);
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                adb.dismiss();
            }
        });
    }

    /**
     * Loads the board's details with ListelerGelsinMi set to false and this board's ID. On
     * failure, Functions.retrofitOnFailure gets the progress and sneaker, and the error text is
     * passed only while the fragment is attached, because getString needs a context. On a
     * response, the progress is dismissed first, even if the fragment has already been detached.
     */
    public void panoDetaylariGetir()
    {
        progress.ShowCircularProgress();

        paramPanoDetaylariGetir param = new paramPanoDetaylariGetir(getActivity());
        param.setListelerGelsinMi(false);
        param.setPanoID(this.pano.getID());

        Call<clsPanoDetaylari> panoCall = this.restService.getPanoDetaylariGetir(this.gson.toJson(param));
        panoCall.enqueue(new Callback<clsPanoDetaylari>()
        {
            @Override
            public void onFailure(Call<clsPanoDetaylari> call, Throwable t)
            {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }

            @Override
            public void onResponse(Call<clsPanoDetaylari> call, Response<clsPanoDetaylari> response)
            {
                progress.DismissCircularProgress();
                if (getActivity() != null)
                {
                    // The list and placeholder changes are posted through runOnUiThread so they
                    // run on the UI thread, and only while an activity is still attached.
                    getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (response.body() != null)
                            {
                                panoDetails = response.body();

                                // The adapter is created once and kept, so later reloads after
                                // add, edit or delete only swap its list.
                                if (panoSharedAdapter == null)
                                {
                                    panoSharedAdapter = new PanoPaylasilanKullanicilarAdapter(getActivity(), panoDetails.getPanoPaylasilanKullanicilar(), new PanoPaylasilanKullanicilarAdapter.PanoPaylasilanListener()
                                    {
                                        @Override
                                        public void onDetail(int position, clsPanoPaylasilanKullanicilar item)
                                        {
                                            initDetailBottomSheetDialog(position, item);
                                        }
                                    });
                                    sharedRecyclerView.setAdapter(panoSharedAdapter);
                                    panoSharedAdapter.notifyDataSetChanged();
                                }
                                else
                                {
                                    panoSharedAdapter.dataChanged(panoDetails.getPanoPaylasilanKullanicilar());
                                }
                            }
                            else
                            {
                                sneaker.error(getString(R.string.not_success));
                            }
                            // The shimmer placeholder is replaced by the list after any response,
                            // including one without a body. After a network failure it stays in
                            // place.
                            shimmerLayout.stopShimmerAnimation();
                            shimmerLayout.setVisibility(View.GONE);
                            sharedRecyclerView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds an add request. The notification flags go on the request, and a new sharing entry
     * carries the three permissions, this board's ID and a copy of the chosen user. On a
     * successful result the details are reloaded, so the new user appears in the shared list. That
     * user is also filtered out of later searches.
     */
    public void kullaniciEkle(boolean sms, boolean mail, boolean duzenleyebilir, boolean yonetebilir, boolean paylasabilir, clsKullanici _user)
    {
        progress.ShowCircularProgress();
        paramPanoBilgileriPaylasilanKullanicilarEkle param = new paramPanoBilgileriPaylasilanKullanicilarEkle(getActivity());

        param.setMailIleBilgilendir(mail);
        param.setSmsIleBilgilendir(sms);

        clsPanoPaylasilanKullanicilar paylasMetas = new clsPanoPaylasilanKullanicilar();
        paylasMetas.setPaylasabilir(paylasabilir);
        paylasMetas.setYonetebilir(yonetebilir);
        paylasMetas.setDuzenleyebilir(duzenleyebilir);
        paylasMetas.setPanoRef(pano.getID());

        // Only ID, user name, full name and e-mail are copied, so the request carries just these
        // fields of the user and not the whole search result object.
        clsKullanici user = new clsKullanici();
        user.setID(_user.getID());
        user.setKullaniciAdi(_user.getKullaniciAdi());
        user.setAdiSoyadi(_user.getAdiSoyadi());
        user.setEMail(_user.getEMail());
        paylasMetas.setKullanici(user);

        param.setPanoPaylasilanKullanicilar(paylasMetas);

        Call<clsSonucBool> kullaniciSilcall = this.restService.getPanoBilgileriPaylasilanKullanicilarEkle(this.gson.toJson(param));
        kullaniciSilcall.enqueue(new Callback<clsSonucBool>()
        {
            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t)
            {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }

            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response)
            {
                progress.DismissCircularProgress();
                if (getActivity() == null) return;

                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Success needs both a body and a true Sonuc. A response with no body is
                        // handled as a failure.
                        if (response.body() != null && response.body().getSonuc() == true)
                        {
                            panoDetaylariGetir();
                        }
                        else
                        {
                            // An absent message, the literal text "null" or an empty message is
                            // replaced by the generic not_success text. A body with Sonuc false
                            // and Mesaj "null" therefore shows the generic error, while any other
                            // message is shown as sent.
                            String message = response.body() != null ? response.body().getMesaj() : null;
                            if (message == null || message.equals("null") || message.equals(""))
                                message = getString(R.string.not_success);

                            sneaker.error(message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends only the sharing entry's ID. A successful result triggers a details reload that drops
     * the entry from the shared list.
     */
    public void kullaniciSil(clsPanoPaylasilanKullanicilar sil)
    {
        progress.ShowCircularProgress();

        paramPanoBilgileriPaylasilanKullanicilarSil param = new paramPanoBilgileriPaylasilanKullanicilarSil(getActivity());
        param.setID(sil.getID());

        Call<clsSonucBool> kullaniciSilcall = this.restService.getPanoBilgileriPaylasilanKullanicilarSil(this.gson.toJson(param));
        kullaniciSilcall.enqueue(new Callback<clsSonucBool>()
        {
            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t)
            {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }

            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response)
            {
                progress.DismissCircularProgress();
                if (getActivity() == null) return;

                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (response.body() != null && response.body().getSonuc() == true)
                        {
                            panoDetaylariGetir();
                        }
                        else
                        {
                            String message = response.body() != null ? response.body().getMesaj() : null;
                            if (message == null || message.equals("null") || message.equals(""))
                                message = getString(R.string.not_success);

                            sneaker.error(message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reuses the add request type with only the entry set, and sends it to the update endpoint
     * instead. Success and failure are handled as in kullaniciEkle.
     */
    public void kullaniciDuzenle(clsPanoPaylasilanKullanicilar sil)
    {
        progress.ShowCircularProgress();

        paramPanoBilgileriPaylasilanKullanicilarEkle param = new paramPanoBilgileriPaylasilanKullanicilarEkle(getActivity());
        param.setPanoPaylasilanKullanicilar(sil);

        Call<clsSonucBool> kullaniciSilcall = this.restService.getPanoBilgileriPaylasilanKullanicilarGuncelle(this.gson.toJson(param));
        kullaniciSilcall.enqueue(new Callback<clsSonucBool>()
        {
            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t)
            {
                Functions.retrofitOnFailure(getActivity(), progress, sneaker, getActivity() != null ? getString(R.string.not_success) : null);
            }

            @Override
            public void onResponse(Call<clsSonucBool> call, Response<clsSonucBool> response)
            {
                progress.DismissCircularProgress();
                if (getActivity() == null) return;

                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (response.body() != null && response.body().getSonuc() == true)
                        {
                            panoDetaylariGetir();
                        }
                        else
                        {
                            String message = response.body() != null ? response.body().getMesaj() : null;
                            if (message == null || message.equals("null") || message.equals(""))
                                message = getString(R.string.not_success);

                            sneaker.error(message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Inner, non-static task, so it reaches the fragment's activity, views, adapters and filter.
     * It keeps its own progress indicator, separate from the fragment's.
     */
    public class UserSearchTask extends AsyncTask<List<clsKullanici>, Void, List<clsKullanici>>
    {
        public CircularProgress progress;
        public String query;
        public int offset;
        public int limit;

        public UserSearchTask(String query, int offset, int limit)
        {
            this.query = query;
            this.offset = offset;
            this.limit = limit;
        }

        @Override
        public List<clsKullanici> doInBackground(List<clsKullanici>[] param)
        {
            // The request body is a single tilde-joined string: the ticket, the KrmRef value, the
            // query, offset, limit and the fixed fields "true", "AdiSoyadi" and "AZ". For query
            // "ali" with offset 0 and limit 10, it ends in "~ali~0~10~true~AdiSoyadi~AZ".
            String ticket = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getKrmRef(getActivity()) + "~" + this.query + "~" + this.offset + "~" + this.limit + "~true~AdiSoyadi~AZ";
            // A blocking web call, which is why it runs in doInBackground.
            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDASKullanicilariniOzetListesiGetir(), ticket);
            List<clsKullanici> kullanicilar = new ArrayList<clsKullanici>();
            try
            {
                // The KullaniciListesiSonuc field is read as a string and parsed by Gson into a
                // list of users. If the request or parse fails before this assignment, the empty
                // list created above is what the task returns.
                JSONObject jsonObj = new JSONObject(result);
                String sonuc = jsonObj.getString("KullaniciListesiSonuc");
                kullanicilar = new Gson().fromJson(sonuc, new TypeToken<List<clsKullanici>>() {}.getType());

                // Errors while filtering are caught separately, so users already checked stay
                // filtered and the rest of the parsed list is kept. If Gson yields null, the size
                // check throws here and null is returned, which onPostExecute treats as no
                // results.
                try
                {
                    if (kullanicilar.size() > 0)
                    {
                        // users whose user name contains ':' are left out of the results
                        for (int i = 0; i < kullanicilar.size(); i++)
                        {
                            if (kullanicilar.get(i).getKullaniciAdi().contains(":"))
                            {
                                kullanicilar.remove(kullanicilar.get(i));
                                // Stepping i back makes the next pass read the user that moved
                                // into slot i after the removal.
                                i--;
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    Log.i("KlasorPaylasFragment", "GetDasKullanıcılar Exception: " + e.toString());
                }
            }
            catch (Exception e)
            {
                Log.i("KlasorPaylasFragment", "GetDasKullanıcılar Exception: " + e.toString());
            }
            finally
            {
                // Returning from finally makes the task yield kullanicilar in every case, whatever
                // happened in the try blocks.
                return kullanicilar;
            }
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            this.progress = new CircularProgress(getActivity());
            this.progress.ShowCircularProgress();
        }

        @Override
        public void onPostExecute(List<clsKullanici> result)
        {
            super.onPostExecute(result);
            // The task's progress is dismissed only if it is still showing.
            if (this.progress.isShowing())
            {
                this.progress.DismissCircularProgress();
            }
            // A sheet closed before the results came has no activity to build the adapter with.
            if (getActivity() == null)
                return;
            // A null or empty result hides the list. The list is made visible before filtering, so
            // a result made only of already shared users leaves it visible but empty.
            // getAramaSonuclari removes those users from the result list in place before the
            // adapter receives it.
            if (result != null && result.size() > 0)
            {
                searchResultsRecyclerView.setVisibility(View.VISIBLE);
                if (userAdapter == null)
                {
                    userAdapter = new PanoKullanicilarAdapter(getActivity(), getAramaSonuclari(result), itemClickListener, true);
                    searchResultsRecyclerView.setAdapter(userAdapter);
                    userAdapter.notifyDataSetChanged();
                }
                else
                {
                    userAdapter.dataChanged(getAramaSonuclari(result));
                }
            }
            else
            {
                searchResultsRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lets the caller learn that the sheet was dismissed. onDismiss calls onClosed before clearing
     * the reference.
     */
    public interface PanoKullanicilarListener
    {
        void onClosed();
    }
}
