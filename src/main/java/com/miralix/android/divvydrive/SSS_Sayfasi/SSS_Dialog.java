/*
 * Shows the list in a full-screen dialog fragment. onCreateView builds the list with a search
 * header and starts SSSGetir, which shows a progress indicator and posts a request in the
 * background. When the request finishes, SSSGetir parses the JSON, keeps entries with yayinlandiMi
 * set and durum Onaylandi, and hands them to a new SSSAdapter. The search box filters that adapter
 * on each text change, but only once the adapter exists, because it is created only after the
 * response arrives. getInstance returns one shared static instance.
 */
package com.miralix.android.divvydrive.SSS_Sayfasi;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.EnumsLogoDurum;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import localeparam.LocaleParamBuilder;

public class SSS_Dialog extends DialogFragment {
    public View rootView;
    public ListView listView;
    public SSSAdapter adapter;
    public List<SSS> sssList;
    /**
     * Created lazily on the first getInstance call, after which the same object is returned each
     * time.
     */
    public static SSS_Dialog instance = null;
    public SearchView searchView;

    public static SSS_Dialog getInstance() {
        if (instance == null) {
            instance = new SSS_Dialog();
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies FullScreenDialogStyle before the dialog is created; onStart then sizes the
        // window to fill the screen.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.sss_layout, container, false);

        listView = rootView.findViewById(R.id.listview);
        // Item clicks do nothing here; opening an answer is handled by each row's own click
        // listener in SSSAdapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Touching the list drops focus from the search box and hides the keyboard;
                // returning false lets the list still handle the touch for scrolling and row taps.
                searchView.clearFocus();


                Functions functions = Functions.getInstance(getActivity());
                functions.HideKeyboard();

                return false;
            }
        });

        ViewGroup convertViewAc   =  (ViewGroup)inflater.inflate(R.layout.sss_arama_layout,listView, false);
        // Passing false makes the search header non-selectable, and as the first row it offsets
        // ListView positions by one from adapter positions.
        listView.addHeaderView(convertViewAc, null, false);


        // Assigned after the touch listener above that refers to it; that listener runs only on
        // later touches, by which point this field is set.
        searchView = rootView.findViewById(R.id.search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter exists only after the list has been loaded
                if (adapter != null) {
                    adapter.getFilter().filter(newText);
                }
                // Returning false leaves default handling to the SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        EditText searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.edittextHintColor));

        ImageView clearSearchViewBtn = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        clearSearchViewBtn.setColorFilter(R.color.edittextHintColor, PorterDuff.Mode.SRC_ATOP);


        ImageView back = rootView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        // Starts the load each time the view is created, so recreating the view fetches the list
        // again.
        new SSSGetir(getDialog()).execute();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            // Both sides use MATCH_PARENT, applied in onStart when the dialog window exists; the
            // null check skips this when the fragment has no dialog.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setLayout(width, height);
        }
    }

    public class SSSGetir extends AsyncTask<String, Void, String> {
        public CircularProgress progress;

        public SSSGetir(Dialog dialog) {
           }

        @Override
        public void onPreExecute() {
            // Shown on the main thread before the background work, and dismissed at the end of
            // onPostExecute whatever the result.
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... params) {
            StringBuilder stringBuilder = new StringBuilder();

            // Builds the payload as a new GUID and then the Base64-encrypted app_type string, each
            // followed by "~". LocaleParamBuilder.build then combines it with the device language
            // and Locale.ROOT.
            stringBuilder.append(Functions.getInstance(getActivity()).newGuid()).append("~");
            stringBuilder.append(Functions.getInstance(getActivity()).encryptToBase64(getString(R.string.app_type))).append("~");

            String jsonData = LocaleParamBuilder.build(Locale.getDefault().getLanguage(), Locale.ROOT, stringBuilder);

            // Posts jsonData to the list endpoint built from the protocol and domain resources and
            // returns the raw response string.
            return WebRequest.getInstance().makeWebServiceCall(getString(R.string.protocol) +
                    getString(R.string.domain) + "/DASMainMobileServices/Service.svc/SikcaSorulanSorularListesiGetir", jsonData);
        }

        @Override
        public void onPostExecute(String result) {
            // An empty response skips parsing and leaves the list as it was; the progress
            // indicator is still dismissed below.
            if (!result.equals("")) {
                sssList = new ArrayList<>();

                List<SSS> paketRaporu = new ArrayList<>();

                try {
                    // A parse error is swallowed and paketRaporu stays an empty list, so the
                    // dialog then shows no rows.
                    paketRaporu = new Gson().fromJson(result, new TypeToken<List<SSS>>() {}.getType());
                } catch (Exception e) {
                  }

                for (int i = 0; i < paketRaporu.size(); i++) {
                    // Both conditions must hold. For example, given three entries where one has
                    // yayinlandiMi false and one has a null durum, only the third is added.
                    if (paketRaporu.get(i).isYayinlandiMi() && paketRaporu.get(i).getDurum() == EnumsLogoDurum.Onaylandi) {
                        sssList.add(paketRaporu.get(i));
                    }
                }

                // Skips binding when the fragment is no longer attached, since SSSAdapter needs
                // the activity to get its inflater.
                if (getActivity() != null) {
                    adapter = new SSSAdapter(getActivity(), sssList);

                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            progress.DismissCircularProgress();
        }
    }

}
