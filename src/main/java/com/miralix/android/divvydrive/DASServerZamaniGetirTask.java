/*
 * Makes one web service call on a background thread, sending the user's ticket to the URL from
 * ServiceUrls.getDASServerZamaniGetir(), with a circular progress shown until the call returns.
 */
package com.miralix.android.divvydrive;

import android.app.Activity;
import android.os.AsyncTask;

import com.miralix.android.divvydrive.Utils.CircularProgress;

public class DASServerZamaniGetirTask extends AsyncTask<String, Void, String>{
    public Activity activity;
    public CircularProgress progress;

    public DASServerZamaniGetirTask(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progress = new CircularProgress(activity);
        progress.ShowCircularProgress();
    }

    @Override
    public String doInBackground(String... strings) {
        String myTicket = Ticket.getWholeTicket(this.activity);
        return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDASServerZamaniGetir(), myTicket);
    }

    @Override
    public void onPostExecute(String response) {
        super.onPostExecute(response);
        // The response only becomes the result here. Code that needs it must override this method
        // and call super so the progress is dismissed.
        progress.DismissCircularProgress();
    }

}
