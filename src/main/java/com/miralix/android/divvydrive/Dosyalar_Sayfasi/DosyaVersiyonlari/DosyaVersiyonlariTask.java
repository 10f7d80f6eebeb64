/*
 * Fetches a file's version list from the web service on an AsyncTask worker thread while a
 * circular progress dialog is on screen. When sharedKey is set, the request carries shared-folder
 * parameters; otherwise it sends only the ticket data and the file id. The parsed response is
 * reordered through Sort, stored in files and returned as the task result. onPostExecute only
 * closes the progress dialog.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaVersiyonlari;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.PaylasilanKlasorler.model.clsKlasorPaylasimParametreleri;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.ConvertTypes;
import com.miralix.android.divvydrive.Utils.Sort;
import com.miralix.android.divvydrive.WebRequest;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.ArrayList;

import files.FileIdAppender;
import query.TicketParamBuilder;

public class DosyaVersiyonlariTask extends AsyncTask<String, Void, ArrayList<File_Folder>> {


    public ArrayList<File_Folder> files = new ArrayList<File_Folder>();
    public Activity activity;
    /**
     * Static, so each constructor call overwrites the file seen by every instance; tasks created
     * one after another all use the last one set.
     */
    public static File_Folder clickedFile;
    public clsKlasorPaylasimParametreleri parameters;
    public String sharedKey;
    public CircularProgress progress;

    
    /**
     * Leaves parameters and sharedKey null, which selects the own-folder request in
     * doInBackground.
     */
    public DosyaVersiyonlariTask(Activity activity,  File_Folder clickedFile ) {
        this.activity = activity;
        this.clickedFile = clickedFile;
    }


    public DosyaVersiyonlariTask(Activity activity, File_Folder clickedFile, clsKlasorPaylasimParametreleri parameters, String sharedKey) {
        this.activity = activity;
        this.clickedFile = clickedFile;
        this.parameters = parameters;
        this.sharedKey = sharedKey;
    }


    @Override
    public void onPreExecute() {
        progress = new CircularProgress(activity);
        progress.ShowCircularProgress();
    }

    @Override
    public ArrayList<File_Folder> doInBackground(String... strings) {
        Gson gson = new Gson();
        String response = "";

        // Example shared request body: the ticket and file-id parts appended with ~ as their
        // separator, then TR, false, parameters as JSON and sharedKey, each separated by ~.
        if(sharedKey != null) {
            //Paylaşılan klasörlerdeki dosyanın sürümlerini çağır.
            StringBuilder sb = new StringBuilder();
            TicketParamBuilder.append(activity, sb, "~");
            FileIdAppender.append(clickedFile, sb, "~");
            sb.append(clsEnumsDiller.TR).append("~").append(false).append("~").append(gson.toJson(parameters));
            sb.append("~").append(sharedKey);

            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaninVersiyonlariniGetir(), sb.toString());
        } else {
            //Kendi klasörümdeki dosyanın sürümlerini çağır.
            StringBuilder sb = new StringBuilder();
            TicketParamBuilder.append(activity, sb, "~");
            sb.append(clickedFile.getId());

            response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaninVersiyonlariniGetir(), sb.toString());
        }

        // A null response leaves an empty list instead of null, so the result can be iterated
        // directly.
        files = new ArrayList<File_Folder>();
        if(response != null) {
            files = ConvertTypes.getInstance().ParseJsonDosyaVersiyonu(response);
            files = Sort.getInstance().Tersten_Sirala_FileFolder(files);
        }

        return files;
    }


    @Override
    public void onPostExecute(ArrayList<File_Folder> strings) {
        // The progress dialog is closed whether or not any versions came back.
        super.onPostExecute(strings);
        progress.DismissCircularProgress();
    }


    public interface DosyaVersiyonlariListener {
        public void onSuccess(ArrayList<File_Folder> files);
        public void onItemClick(int position);
        public void onDetailButtonItemClick(View v, int position);
    }
}
