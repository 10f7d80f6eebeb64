/*
 * Bottom sheet showing a folder's name, creation date, total size and counts of subfolders and
 * files. setParameter must be called before the sheet is created, because onCreateView reads the
 * folder's name and date right away. Each onStart sizes the sheet to fill the screen and launches
 * KlasorDosyaSayilariniGetir, which posts the ticket, user id and folder id to the service off the
 * main thread and fills the size and contents views from the JSON it gets back.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorOzellikleri;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import localeparam.LocaleParamBuilder;
import query.TicketParamBuilder;

public class KlasorOzellikleriFragment extends BottomSheetDialogFragment {
    public TextView nameView;
    public TextView creationDateView;
    public TextView sizeView;
    public TextView contentsView;
    /**
     * Last values parsed from the service response; the folder and file counts are kept as the
     * strings the service sent.
     */
    public String folderCount;
    public String fileCount;
    public long fileSize;
    public CircularProgress progressIndicator;
    public File_Folder folder;
    /**
     * Saved in onCreateView so the async task can reach the activity for the ticket, the progress
     * indicator and string resources.
     */
    public Activity activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.klasor_ozellikleri_layout, container, false);
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        activity = getActivity();
        nameView = rootView.findViewById(R.id.klasorAdi);
        creationDateView = rootView.findViewById(R.id.olusturmaTarihi);
        sizeView = rootView.findViewById(R.id.boyut);
        contentsView = rootView.findViewById(R.id.icerik);

        nameView.setText(folder.getAdi());
        creationDateView.setText(folder.getTarih());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConnectController.getInstance().dialogFragmentEvent(getActivity(), "KlasorOzellikleriFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
        // A new task starts on every onStart, so coming back to the sheet fetches the figures
        // again.
        KlasorDosyaSayilariniGetir klasorDosyaSayilariniGetir = new KlasorDosyaSayilariniGetir(this.getDialog());
        klasorDosyaSayilariniGetir.execute();
    }

    public void setParameter(File_Folder folder) {
        this.folder = folder;
    }

    public class KlasorDosyaSayilariniGetir extends AsyncTask<String, Void, String> {

        public KlasorDosyaSayilariniGetir(Dialog getDialog) {
            super();
        }

        @Override
        public void onPreExecute() {
            // Uses the activity saved in onCreateView, which runs before onStart, so it is set by
            // now.
            progressIndicator = new CircularProgress(activity);
            progressIndicator.ShowCircularProgress();
        }

        @Override
        public String doInBackground(String... strings) {
            StringBuilder params = new StringBuilder();
            // TicketParamBuilder fills params first using "~" as separator; the user id and folder
            // id follow, each ended by "~".
            TicketParamBuilder.append(activity, params, "~");
            StringBuilder folderParams = params.append(Ticket.getKlncId(activity))
                    .append("~")
                    .append(folder.getId()).append("~");
            // LocaleParamBuilder combines the device language with these parameters into the
            // request body.
            String body = LocaleParamBuilder.build(Locale.getDefault().getLanguage(), Locale.ROOT, folderParams);

            return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorDosyaSayilariniGetir(), body);
        }

        @Override
        public void onPostExecute(String responseResult) {
            // A null or empty response leaves the size and contents views as they were, but the
            // progress indicator is still dismissed below.
            if (responseResult != null && !responseResult.equals("")) {
                try {
                    JSONObject response = new JSONObject(responseResult);
                    // If DosyaBoyutu is not numeric or any of the three keys is missing, a
                    // JSONException skips the view updates.
                    fileSize = response.getLong("DosyaBoyutu");
                    fileCount = response.getString("DosyaSayisi");
                    folderCount = response.getString("KlasorSayisi");

                    // Functions formats the numeric size into display text.
                    sizeView.setText(Functions.getInstance(activity).getStringSizeLengthFile(fileSize));
                    contentsView.setText(activity.getString(R.string.folder_info_folder_count) + ":" + folderCount + ", " + activity.getString(R.string.folder_info_file_count) + ":" + fileCount);

                } catch (JSONException e) {

                }
            }
            // Reached on every path, including a parse failure, so the spinner is closed once the
            // request ends.
            progressIndicator.DismissCircularProgress();
        }
    }
}
