/*
 * Shows the history of one folder in a full-screen dialog. The caller sets the folder id, and
 * optionally sharing parameters, through setParameter before the view is created. onCreateView
 * then starts KlasorHistoryGetir, which shows a progress indicator, sends a "~"-separated request
 * in the background, parses the reply into KlasorGecmisi entries and hands them to
 * KlasorGecmisiAdapter. The folder id and the parameters as JSON are saved and restored so a
 * recreated dialog can repeat the request.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorGecmisi;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.clsKlasorPaylasimParametreleri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.WebRequest;

import java.util.ArrayList;
import java.util.List;

public class KlasorGecmisiFragment extends DialogFragment {

    public String klasorID;
    public clsKlasorPaylasimParametreleri parameters;

    public CircularProgress progress;
    public KlasorGecmisiAdapter adapter;
    public RecyclerView recyclerView;

    public List<KlasorGecmisi> history = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialogThemeKart);
        if (savedInstanceState != null) {
            // Falls back to the current field value when the key is missing.
            klasorID = savedInstanceState.getString("klasorID", klasorID);
            // A null parameters object was saved as the JSON text "null", which Gson reads back as
            // null.
            parameters = new Gson().fromJson(savedInstanceState.getString("parameters"), clsKlasorPaylasimParametreleri.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("klasorID", klasorID);
        outState.putString("parameters", new Gson().toJson(parameters));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.klasor_gecmisi_layout, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);

        ImageView back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // klasorID must already hold a numeric id; a null or non-numeric value makes parseInt
        // throw. A new request runs each time the view is created.
        new KlasorHistoryGetir(Integer.parseInt(this.klasorID)).execute();


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // register screen
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "KlasorGecmisiFragment");
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog window exists by onStart, so it is stretched to fill the screen here.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Fetches the history off the main thread; the pre and post steps run on the UI thread and
     * drive the progress indicator and the adapter.
     */
    public class KlasorHistoryGetir extends AsyncTask<String, Void, List<KlasorGecmisi>> {

        public int klasorId;
        public String requestData;
        public Gson gson = new Gson();

        public KlasorHistoryGetir(int id) {
            this.klasorId = id;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread before the request starts so it can be dismissed in
            // onPostExecute.
            progress = new CircularProgress(getActivity());
            progress.ShowCircularProgress();
        }

        @Override
        public List<KlasorGecmisi> doInBackground(String... strings) {

            // The request reads ticket~folderId~klncId~parametersJson; without parameters the last
            // part is the text "null", e.g. "<ticket>~42~<klncId>~null".
            if (parameters != null) {
                requestData = Ticket.getWholeTicket(getActivity()) + "~" + klasorId + "~" + Ticket.getKlncId(getActivity()) + "~" + gson.toJson(parameters);
            } else {
                requestData = Ticket.getWholeTicket(getActivity()) + "~" + klasorId + "~" + Ticket.getKlncId(getActivity()) + "~" + null;
            }

            String result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorHistoryGetir(), requestData);

            // The parsed list is stored in the fragment's history field as well as returned.
            history = ConvertTypes.getInstance().ParseJsonFolderHistory(result);

            return history;
        }

        @Override
        public void onPostExecute(List<KlasorGecmisi> klasorGecmisis) {
            super.onPostExecute(klasorGecmisis);
            // The progress indicator is dismissed whatever the result.
            progress.DismissCircularProgress();
            // An empty result leaves the RecyclerView without a new adapter, so no rows appear.
            if (klasorGecmisis.size() > 0) {
                adapter = new KlasorGecmisiAdapter(getActivity(), klasorGecmisis);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Sets only the folder id; parameters keep their previous value.
     */
    public void setParameter(String klasorID) {
        this.klasorID = klasorID;
    }

    /**
     * Sets the folder id and sharing parameters together; the parameters are serialized into the
     * request.
     */
    public void setParameter(String klasorID, clsKlasorPaylasimParametreleri parameters) {
        this.klasorID = klasorID;
        this.parameters = parameters;
    }

}
