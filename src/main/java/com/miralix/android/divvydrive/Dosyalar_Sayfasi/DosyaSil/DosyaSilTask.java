/*
 * Deletes one file or folder on the server in the background and reports the outcome to a
 * SilTaskListener. An item whose getDosyaTuru() is null is sent as a folder to the folder-delete
 * URL; otherwise its ID goes to the file-delete URL. In both cases the body is a '~'-separated
 * string of ticket parameters, language, the permanent flag and the share parameters as JSON.
 * After the call, the spinner is dismissed, success or error is reported, and then finish is
 * called.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaSil;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.clsKlasorPaylasimParametreleri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Sneaker;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;
import files.FileIdAppender;

import java.util.ArrayList;

import query.TicketParamBuilder;

public class DosyaSilTask extends AsyncTask<String, Integer, String> {

    public Activity activity;
    public boolean permanent;
    public CircularProgress progress;
    public File_Folder file;
    /**
     * Sent only when a file is deleted. The second constructor sets it to the opposite of
     * dahiliIceriklerSil.
     */
    public boolean ustDosyalariSil = false;
    public clsKlasorPaylasimParametreleri shareParams;
    public String result;
    public SilTaskListener listener;

    public DosyaSilTask(boolean permanent, boolean dahiliIceriklerSil, Activity activity, File_Folder file, SilTaskListener silTaskListener) {
        this.activity = activity;
        this.file = file;
        this.permanent = permanent;
        listener = silTaskListener;
    }

    /**
     * For example, dahiliIceriklerSil set to true gives ustDosyalariSil false whatever
     * ustDosyalariSil argument was passed, because the branch below overwrites the earlier
     * assignment.
     */
    public DosyaSilTask(boolean permanent, boolean ustDosyalariSil, boolean dahiliIceriklerSil, Activity activity, File_Folder file, clsKlasorPaylasimParametreleri parametreleri, SilTaskListener listener) {
        this.activity = activity;
        this.permanent = permanent;
        this.file = file;
        this.ustDosyalariSil = ustDosyalariSil;
        shareParams = parametreleri;
        this.listener = listener;
        // invert
        if (!dahiliIceriklerSil) {
            this.ustDosyalariSil = true;
        } else {
            this.ustDosyalariSil = false;
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progress = new CircularProgress(activity);
        progress.ShowCircularProgress();
        new Sneaker(activity);
    }

    @Override
    public String doInBackground(String... strings) {
        Gson gson = new Gson();
        if (file.getDosyaTuru() == null) {
            StringBuilder builder = new StringBuilder();
            TicketParamBuilder.append(activity, builder, "~");
            builder.append(Ticket.getMyDivvyDriveParam(activity));
            builder.append("~");
            FileIdAppender.append(file, builder, "~");
            // Gson turns a null shareParams, as the first constructor leaves it, into the text
            // null.
            String body = builder.append(clsEnumsDiller.TR).append("~").append(permanent).append("~").append(gson.toJson(shareParams))
                    .toString();
            result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKlasorSil_url(), body);
        } else {
            ArrayList<String> fileIDs = new ArrayList<>();
            // Each ID is wrapped in quotes so that the list's toString reads like a JSON array.
            // For example, ID 42 becomes ["42"].
            fileIDs.add("\"" + file.getId() + "\"");
            StringBuilder builder = new StringBuilder();
            TicketParamBuilder.append(activity, builder, "~");
            String body = builder.append(Ticket.getMyDivvyDriveParam(activity)).append("~").append(fileIDs).append("~")
                    .append(clsEnumsDiller.TR).append("~").append(permanent).append("~").append(ustDosyalariSil).append("~")
                    .append(gson.toJson(shareParams)).toString();
            result = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaSil_url(), body);
        }
        return "";
    }

    @Override
    public void onPostExecute(String s) {
        String silTamamMesaj = activity.getString(R.string.delete_success_message);
        String yerelSilTamamMesaj = activity.getString(R.string.delete_folder_succes);
        // A permanent delete swaps both texts for their permanent-removal versions before one of
        // them is chosen below.
        if (permanent) {
            yerelSilTamamMesaj = activity.getString(R.string.remove_folder_succes);
            silTamamMesaj = activity.getString(R.string.permanently_delete_success_message);
        }
        progress.DismissCircularProgress();
        // A reply of exactly two quote characters, an empty JSON string, means success and picks
        // the folder or file text. Any other reply is passed on as an error with its quotes
        // stripped, so a quoted Access denied becomes Access denied.
        if (result.equals("\"\"")) {
            if (file.getDosyaTuru() == null) {
                listener.success(yerelSilTamamMesaj);
            } else {
                listener.success(silTamamMesaj);
            }
        } else if (!result.equals("\"\"")) {
            listener.error(result.toString().replace("\"", ""));  // strip the quotation marks around the returned message
        } else {
            listener.error(activity.getString(R.string.delete_error_message));
        }
        // finish runs after either outcome, so listeners can put their shared cleanup there.
        listener.finish();
    }

    public interface SilTaskListener {
        void success(String message);
        void error(String message);
        void finish();
    }
}
