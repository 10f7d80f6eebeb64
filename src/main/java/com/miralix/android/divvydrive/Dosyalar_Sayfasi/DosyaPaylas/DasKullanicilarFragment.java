/*
 * Runs a full-screen user picker dialog. A query longer than two characters is sent to the web
 * service by UserPageLoader, which asks for 20 rows at a time. Scrolling to the very bottom loads
 * the next page, and the new rows are appended to userList. Tapping a row adds that user to the
 * static secilenKullanicilar list and adds a button for them; tapping the button removes the user
 * again. The save icon hands the selected IDs to the listener and closes the dialog. Because the
 * selection and page_count are static, they carry over to later instances and openings.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaPaylas;

import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsDasKullanicilariOzetListesiSonuc;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKullanici;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.util.ArrayList;

public class DasKullanicilarFragment extends DialogFragment {
    public ListView listView;
    public ArrayList<clsKullanici> userList, fetchedUsers;
    /**
     * Static, so it outlives the dialog and is shared by every instance. It is created lazily in
     * onListItemClick and emptied only by secilenleriSil.
     */
    public static ArrayList<clsKullanici> secilenKullanicilar;
    public ArrayList<String> selectedUserIds;
    public LinearLayout selectedContainer;
    public String krmRef;
    public SearchView searchView;
    public DasKullanicilarListener listener;
    /**
     * Holder for the single instance that getInstance creates on first use and returns after that.
     */
    public static DasKullanicilarFragment das_kullanicilar;
    public CircularProgress progress;
    public View rootView;
    /**
     * Stays null until a page response arrives, then holds the last page number derived from the
     * total row count.
     */
    public BigInteger total_page_numbers = null;
    /**
     * The last page requested. It is reset to 1 on each new search and raised by one for each
     * scroll-triggered load.
     */
    public static int page_count = 1;
    public TextView selectedCountText;
    public String requestBody;
    /**
     * The number of rows visible when the last scroll load began. onPostExecute uses it to pick
     * the row to scroll back to.
     */
    public int visible_items_count;
    public Sneaker sneaker;

    public DasKullanicilarFragment() {
        krmRef = "";
    }

    public static DasKullanicilarFragment getInstance() {
        if (das_kullanicilar == null) {
            das_kullanicilar = new DasKullanicilarFragment();
        }
        return das_kullanicilar;
    }

    /**
     * Replaces "{0}" in the resource text with the selection size, so it needs secilenKullanicilar
     * to be non-null.
     */
    public void kisiSayisi() {
        selectedCountText.setText(getString(R.string.selected_user_size).replace("{0}", secilenKullanicilar.size() + ""));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullDialogTheme);
        if (das_kullanicilar != null && das_kullanicilar.isAdded())
            return;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_daskullanicilar, container, false);
        sneaker = new Sneaker(getActivity(),rootView);
        progress = new CircularProgress(getActivity());

        listView = (ListView) rootView.findViewById(R.id.listview);

        searchView = (SearchView) rootView.findViewById(R.id.kullanici_sw);
        EditText searchEditText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.secondaryTextColor));
        searchEditText.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.hintColor));
        ImageView closeButton = (ImageView) searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        closeButton.setColorFilter(R.color.edittextHintColor, PorterDuff.Mode.SRC_ATOP);

        selectedContainer = rootView.findViewById(R.id.secilenler);
        selectedCountText = rootView.findViewById(R.id.secilenSayi);

        // Because the selection is static, buttons for users chosen in an earlier opening are
        // rebuilt here before any search runs.
        secilenleriListele();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String arg0) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String arg0) {
                try {
                    // Old results are cleared only for a query that will actually be sent; a query
                    // of two characters or fewer leaves the list as it is and shows an info
                    // message.
                    if (userList != null && userList.size() > 0 && arg0.length() > 2)
                        userList.clear();
                    if (arg0.length() > 2) {
                        // Restarting at page 1 lets scroll paging for the new query continue from
                        // page 2.
                        page_count = 1;
                        new UserPageLoader(1).execute();
                    } else{
                        sneaker.info(getString(R.string.username_field_empty_error));
                    }

                } catch (Exception e) {
                    // Any failure here is only logged, so the dialog stays open with no message to
                    // the user.
                    Log.i("getDasKullanicilarHata", e.toString());
                }
                return false;
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (totalItemCount > 0) {

                    // This is true once the last adapter item is at least partly on screen.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount) {

                        View vS = view.getChildAt(view.getChildCount() - 1);

                        if (vS != null) {
                            int bottom = vS.getBottom();
                            int listHeight = view.getHeight();

                            // The next page loads only when the last child's bottom edge sits
                            // exactly at the list height plus the scroll offset, and page_count is
                            // no more than total_page_numbers. For example, with page_count 1 and
                            // 3 pages in total, compareTo gives -1, page_count becomes 2 and page
                            // 2 is requested.
                            if ((bottom - (listHeight + view.getScrollY())) == 0 && (new BigInteger(page_count + "").compareTo(total_page_numbers) == -1 || new BigInteger(page_count + "").compareTo(total_page_numbers) == 0)) {
                                visible_items_count = visibleItemCount;
                                page_count++;
                                new UserPageLoader(page_count).execute();
                            }
                        }
                    }
                }
            }
        });


        ImageView yeniKisiOlustur = (ImageView) rootView.findViewById(R.id.kaydet);
        yeniKisiOlustur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // With nothing selected, the listener gets an empty list rather than null.
                    selectedUserIds = new ArrayList<>();
                    if (secilenKullanicilar != null) {
                        selectedUserIds = new ArrayList<>();
                        for (int i = 0; i < secilenKullanicilar.size(); i++) {
                            selectedUserIds.add(secilenKullanicilar.get(i).getID());
                        }
                    }

                    // setParameter must have been called before this point. An exception anywhere
                    // in this block is only logged, and the dialog is dismissed regardless.
                    listener.onChangeSelectedUserID(selectedUserIds);
                    Functions.getInstance(getActivity()).HideKeyboard();
                } catch (Exception e) {
                    Log.i(e.toString(), "dasKullanicilarKaydet");
                }
                getDialog().dismiss();
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long rowID) {
                onListItemClick(i);
            }
        });

        return rootView;
    }

    /**
     * Adds the tapped user unless an entry with the same integer ID is already selected; in that
     * case it shows a warning with the user's name. The count text is refreshed either way.
     */
    public void onListItemClick(int position) {
        // seciliMi iterates the list without a null check, so the list must exist before it is
        // called.
        if (secilenKullanicilar == null)
            secilenKullanicilar = new ArrayList<>();

        if (!seciliMi(userList.get(position).getID())) {
            secilenKullanicilar.add(userList.get(position));

            LinearLayout selectedPerson = new LinearLayout(getActivity());
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            selectedPerson.setLayoutParams(params3);

            Button pers = new Button(getActivity());
            pers.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            pers.setText(userList.get(position).getAdiSoyadi());
            // Integer.valueOf needs the ID string to parse as an int, or a NumberFormatException
            // is thrown.
            pers.setId(Integer.valueOf(userList.get(position).getID()));
            pers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the button's id is the selected user's ID
                    secilenKullaniciyiSil(String.valueOf(v.getId()));
                    // Only the button is hidden; its wrapping LinearLayout stays in
                    // selectedContainer.
                    v.setVisibility(View.GONE);
                    kisiSayisi();
                }
            });
            selectedPerson.addView(pers);
            selectedContainer.addView(selectedPerson);
        } else {
            sneaker.warning(getString(R.string.already_selected_user).replace("{0}", userList.get(position).getAdiSoyadi()));
        }
        kisiSayisi();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window to fill the screen in both directions.
        if (getDialog() != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setLayout(width, height);
        }
        if (searchView != null) {
            // Each start clears the query text and focus, while userList and the selection are
            // kept.
            searchView.setQuery("", false);
            searchView.clearFocus();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Removes the first selected user whose ID has the same integer value as id, so "007" matches
     * "7". The break stops after that single removal.
     */
    public void secilenKullaniciyiSil(String id) {
        for (int i = 0; i < secilenKullanicilar.size(); i++) {
            if (Integer.valueOf(secilenKullanicilar.get(i).getID()).intValue() == Integer.valueOf(id).intValue()) {
                secilenKullanicilar.remove(i);
                break;
            }
        }
    }

    /**
     * Adds one removable button per already selected user to selectedContainer and then updates
     * the count. It does nothing when the selection is null or empty.
     */
    public void secilenleriListele() {
        if (secilenKullanicilar != null && secilenKullanicilar.size() > 0) {
            for (int i = 0; i < secilenKullanicilar.size(); i++) {
                LinearLayout selectedPerson = new LinearLayout(getActivity());
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                selectedPerson.setLayoutParams(params3);

                Button pers = new Button(getActivity());
                pers.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                pers.setText(secilenKullanicilar.get(i).getAdiSoyadi());
                pers.setId(Integer.valueOf(secilenKullanicilar.get(i).getID()));
                // The button's id is the user's ID, so a click removes that user wherever it now
                // sits in the list.
                pers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        secilenKullaniciyiSil(String.valueOf(v.getId()));
                        v.setVisibility(View.GONE);
                        kisiSayisi();
                    }
                });
                selectedPerson.addView(pers);
                selectedContainer.addView(selectedPerson);
            }
            kisiSayisi();
        }
    }

    /**
     * Only the list is emptied; buttons already in selectedContainer are not removed.
     */
    public void secilenleriSil() {
        if (secilenKullanicilar != null) {
            secilenKullanicilar.clear();
        }
    }

    /**
     * IDs are compared as parsed ints, the same rule secilenKullaniciyiSil uses.
     */
    public boolean seciliMi(String id) {
        for (int i = 0; i < secilenKullanicilar.size(); i++) {
            if (Integer.valueOf(secilenKullanicilar.get(i).getID()).intValue() == Integer.valueOf(id).intValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Receives the selected user IDs when the save icon is tapped.
     */
    public interface DasKullanicilarListener {
        void onChangeSelectedUserID(ArrayList<String> selectedUserIds);
    }

    public void setParameter(DasKullanicilarFragment.DasKullanicilarListener listener) {
        this.listener = listener;
    }

    /*
    KULLANICI ALANLARI ARASINDA DOLAŞILDIĞINDA YENİ KULLANICI LİSTESİNİN ÇEKİLMESİ
     * */
    public class UserPageLoader extends AsyncTask<String, Void, String> {

        Gson gson;
        String query;
        clsDasKullanicilariOzetListesiSonuc response;
        int startRowIndex, maximumRows, pageNumber, itemCount;
        ArrayList<clsKullanici> pageUsers;

        /**
         * itemCount records the list size before this page is added, and onPostExecute uses it to
         * restore the scroll position.
         */
        public UserPageLoader(int pageNumber) {
            this.pageNumber = pageNumber;
            this.maximumRows = 20;
            if (userList != null)
                this.itemCount = userList.size();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress.ShowCircularProgress();
            // The query is read on the UI thread here, so doInBackground never touches the
            // SearchView.
            query = searchView.getQuery().toString();
        }

        @Override
        public String doInBackground(String... params) {
            String sonuc = "sonuc";
            // The page number becomes a 1-based row range: for page 3, startRowIndex = 2*20+1 = 41
            // and maximumRows becomes 41+20-1 = 60. After this line maximumRows holds the last row
            // index, not a row count.
            startRowIndex = ((pageNumber - 1) * maximumRows) + 1;
            maximumRows = startRowIndex + maximumRows - 1;

            // With an empty krmRef no request is made, and pageUsers and response stay null.
            krmRef = Ticket.getKrmRef(getActivity());

            if (!krmRef.equals("")) {
                try {
                    // The body is the ticket, the query, the first row and the last row, joined by
                    // "~".
                    requestBody = Ticket.getWholeTicket(getActivity()) + "~" + query + "~" + startRowIndex + "~" + maximumRows;

                    ServiceUrls urller = ServiceUrls.getInstance();
                    String url = urller.getDasKullanicilariniOzetGetir_url();

                    String content = WebRequest.getInstance().makeWebServiceCall(url, requestBody);
                    response = new clsDasKullanicilariOzetListesiSonuc();
                    gson = new Gson();
                    Type collectionType = new TypeToken<clsDasKullanicilariOzetListesiSonuc>() {
                    }.getType();
                    response = (clsDasKullanicilariOzetListesiSonuc) gson.fromJson(content, collectionType);
                    fetchedUsers = new ArrayList<clsKullanici>();
                    fetchedUsers.addAll(response.getKullaniciListesi());
                    selectedUserIds = new ArrayList<String>();

                    // pageUsers is set only when the call and parsing succeed; any exception is
                    // swallowed and leaves it null.
                    pageUsers = fetchedUsers;
                } catch (Exception e) {

                }
            }
            // The fixed marker string is returned in every case; the outcome is carried in
            // response and pageUsers.
            return sonuc;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // For example, a total of 45 rows gives ceil(45 / 20.0) = 3 pages.
            if (result != null) {
                // Pages are 20 rows, so the total row count gives the last page number.
                if (response != null)
                    total_page_numbers = BigInteger.valueOf((long) Math.ceil(response.getToplamKayitSayisi() / 20.0));
                if (pageUsers != null) {
                    // The first page becomes userList itself, and later pages are appended at its
                    // end.
                    if (userList == null) {
                        userList = pageUsers;
                    } else if (pageUsers.size() > 0) {
                        userList.addAll(userList.size(), pageUsers);
                    }
                }
                if (userList != null) {
                    // The signed-in user's own entry is dropped from the list. The break after
                    // remove stops the for-each loop before its iterator can throw
                    // ConcurrentModificationException.
                    String userId = Ticket.getKlncId(getActivity());
                    for (clsKullanici cls_users : userList) {
                        if (cls_users.getID().equals(userId)) {
                            userList.remove(cls_users);
                            break;
                        }
                    }
                }
                // Each load builds a new adapter over the whole list, which resets the scroll
                // position. setSelection then jumps back: with 20 rows before the load and 8
                // visible rows, it selects row 13.
                DasKullanicilarAdapter adapter = new DasKullanicilarAdapter(getActivity(), rootView, userList);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                listView.setSelection((itemCount - visible_items_count) + 1);
                progress.DismissCircularProgress();
            } else {
                // The progress indicator is dismissed only if it is showing before the search
                // error is shown.
                if(progress.isShowing())
                    progress.DismissCircularProgress();
                sneaker.error(getString(R.string.search_error));
            }
        }
    }
}
