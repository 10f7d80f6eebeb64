/*
 * Full-screen dialog listing the history of one file. setParameter must be called before the view
 * is created, because the header and the request both read clickedFile and parameters.
 * onCreateView builds the layout and a header row with the file's thumbnail, name and version,
 * size and date, and onViewCreated starts DosyaGecmisiTask. The task shows a progress indicator,
 * builds a "~"-separated request string and calls the history service in the background, then
 * parses the JSON on the UI thread into history and installs a fresh adapter. Swipe-to-refresh
 * adds a loading header, waits two seconds, reruns the task and removes the header when it
 * completes.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaGecmisi;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.clsKlasorPaylasimParametreleri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;

import files.FileIdAppender;
import localeparam.LocaleParamBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DosyaGecmisiFragment extends DialogFragment {

    public ListView listView;
    public CircularProgress progress;
    /**
     * Replaced as a whole by each task result; during a refresh the previous list stays visible
     * under the loading header.
     */
    public List<DosyaGecmisi> history = new ArrayList<>();
    public File_Folder clickedFile;
    public clsKlasorPaylasimParametreleri parameters;

    /**
     * Sets the title, hides the shared floating button and adds the file header to the list. Since
     * no adapter is set yet, the header goes in before setAdapter, as older ListView versions
     * require.
     */
    @SuppressLint("RestrictedApi")
    public void FileContentInit(View view, LayoutInflater inflater) {

        getActivity().setTitle(getString(R.string.file_history));
        // The floating button stays hidden while the dialog is open; the back button shows it
        // again.
        MainActivity.fab.setVisibility(View.GONE);

        ListView lstView = view.findViewById(R.id.dosyaGecmisiListView);
        listView = lstView;
        View rowThumbnail = inflater.inflate(R.layout.file_only_thumbnail, lstView, false);
        lstView.addHeaderView(rowThumbnail);
        SquareImageView iconThumbnail = rowThumbnail.findViewById(R.id.thumbnail);
        Functions.getInstance(getActivity()).setFileImage(iconThumbnail, null, clickedFile);
        TextView txtDosyaAdi = rowThumbnail.findViewById(R.id.dosyaAdi);
        TextView txtDosyaBoyutu = rowThumbnail.findViewById(R.id.dosyaBoyutu);
        TextView txtDosyaTarihi = rowThumbnail.findViewById(R.id.dosyaTarihi);
        // For a file named "a.pdf" at version 3 this reads "a.pdf (" plus the file_version string,
        // then " 3)".
        txtDosyaAdi.setText(clickedFile.getAdi() + " (" + getString(R.string.file_version) + " " + clickedFile.getVersiyon() + ")");
        txtDosyaBoyutu.setText(clickedFile.getBoyut());
        txtDosyaTarihi.setText(clickedFile.getTarih());
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies a style without a title bar; onStart additionally stretches the window to fill
        // the screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dosya_gecmisi_list_layout, container, false);
        // Same view id that FileContentInit looks up, so both assignments refer to one ListView.
        listView = rootView.findViewById(R.id.dosyaGecmisiListView);

        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from showing the button is ignored, so the dialog is still
                // dismissed.
                try {
                    MainActivity.fab.show();
                } catch (Exception e) {
                }
                getDialog().dismiss();
            }
        });

        FileContentInit(rootView,inflater);

        final SwipeRefreshLayout b = rootView.findViewById(R.id.swiperefresh);
        b.setColorSchemeColors(Color.parseColor("#C74E4E"));
        b.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Disabled so the list cannot be used while the refresh request is pending.
                listView.setEnabled(false);
                final ViewGroup headerView = (ViewGroup) inflater.inflate(R.layout.header_listview_layout, listView, false);
                // Removes the adapter before adding the loading header and then sets one again, so
                // the header is in place before an adapter is attached.
                listView.setAdapter(null);
                // Added as a non-selectable header with no data object.
                listView.addHeaderView(headerView, null, false);
                // Rebuilt from the current history so the old entries stay shown beneath the
                // loading header.
                listView.setAdapter(new DosyaGecmisiAdapter(getActivity(), history));
                final Handler handler1 = new Handler();
                final Runnable runnable1 = new Runnable() {
                    @Override
                    public void run() {
                        // Once the request has finished, the loading header is removed and the list
                        // re-enabled, then onPostExecute fills the list.
                        DosyaGecmisiTask dosyaGecmisiTask = new DosyaGecmisiTask() {
                            @Override
                            public void onPostExecute(String gelenDeger) {
                                listView.removeHeaderView(headerView);
                                b.setRefreshing(false);
                                listView.setEnabled(true );
                                // Runs after the header is removed and the swipe indicator is
                                // stopped, so the list is refilled in its normal state.
                                super.onPostExecute(gelenDeger);
                            }
                        };
                        dosyaGecmisiTask.execute();
                    }
                };
                // The Handler belongs to the UI thread that calls onRefresh, so the new task is
                // created and started there 2000 ms after the swipe.
                handler1.postDelayed(runnable1, 2000);
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this dialog by name to AppConnectController each time it resumes.
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "DosyaGecmisiFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        // MATCH_PARENT is held as a double and cast back to int, so the window is given full width
        // and height.
        double width = ViewGroup.LayoutParams.MATCH_PARENT;
        double height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (getDialog() != null) {
            getDialog().getWindow().setLayout((int) width, (int) height);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Initial load; each time the view is created, a new request is made.
        DosyaGecmisiTask dosyaGecmisiTask = new DosyaGecmisiTask();
        dosyaGecmisiTask.execute();
    }

    public class DosyaGecmisiTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            // Each task creates its own progress indicator and stores it in the shared field,
            // which onPostExecute then dismisses.
            progress = new CircularProgress(getContext());
            progress.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... params) {

            Gson gson = new Gson();
            // Request parameters are joined with "~"
            StringBuilder dosyaListesiGetir = new StringBuilder();
            // Fields go in this order: ticket, file id parts written by FileIdAppender with "~",
            // user id, then the JSON of parameters, each followed by "~".
            dosyaListesiGetir.append(Ticket.getWholeTicket(getActivity()));
            dosyaListesiGetir.append("~");
            FileIdAppender.append(clickedFile,dosyaListesiGetir, "~");
            dosyaListesiGetir.append(Ticket.getKlncId(getActivity()));
            dosyaListesiGetir.append("~");
            // Gson writes a null parameters object as the text "null".
            dosyaListesiGetir.append(gson.toJson(parameters));
            dosyaListesiGetir.append("~");

            WebRequest request = WebRequest.getInstance();
            // The request is sent to the history URL with the device language added by
            // LocaleParamBuilder, and the raw response string is passed to onPostExecute.
            String gelenDeger = request.makeWebServiceCall(ServiceUrls.getInstance().getDosyaHistoryGetir(),
                    LocaleParamBuilder.build(Locale.getDefault().getLanguage(), Locale.ROOT, dosyaListesiGetir));
            return gelenDeger;
        }

        @Override
        public void onPostExecute(String gelenDeger) {
            // Replaces the shared list with the parsed entries, which the refresh handler's
            // adapter also reads.
            history = ConvertTypes.getInstance().ParseJsonDosyaGecmisi(gelenDeger);
            progress.DismissCircularProgress();
            // A new adapter is built for every result instead of the existing one being updated.
            BaseAdapter apt = new DosyaGecmisiAdapter(getActivity(), history);
            listView.setAdapter(apt);
            apt.notifyDataSetChanged();
        }
    }

    /**
     * Must be called before the fragment's view is created, since FileContentInit and the task
     * both dereference clickedFile.
     */
    public void setParameter(File_Folder clickedFile, clsKlasorPaylasimParametreleri parameters) {
        this.clickedFile = clickedFile;
        this.parameters = parameters;
    }
}
