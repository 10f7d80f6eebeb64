/*
 * Deletes the current login ticket on the server in the background. The constructor captures the
 * ticket JSON without opening the login screen and clears the local copy. doInBackground then
 * wraps the ticket in a paramTicketSil with language clsEnumsDiller.TR and sends it through
 * WebRequest.
 */
package com.miralix.android.divvydrive;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Model.paramTicketSil;

public class TicketSilTask extends AsyncTask<Boolean, Void, Boolean> {

    public Context context;
    public String wholeTicket;

    public TicketSilTask(Context context) {
        this.context = context;
        // The ticket to delete is read before the stored ticket data is cleared on this thread.
        wholeTicket = Ticket.getWholeTicket(context, false);
        Ticket.clearWholeTicket(context);
    }

    @Override
    public Boolean doInBackground(Boolean... params) {
        paramTicketSil paramTkt= new paramTicketSil();
        paramTkt.setTicket(new clsTicket(wholeTicket));
        paramTkt.setDil(clsEnumsDiller.TR);
        Gson gson = new Gson();
        String gsonP= gson.toJson(paramTkt);
        String ER = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getTicketSil(gsonP), "");
        Log.i("ticketSil",ER);
        // The response is only logged; the task returns null whatever the call returns.
        return null;
    }
}
