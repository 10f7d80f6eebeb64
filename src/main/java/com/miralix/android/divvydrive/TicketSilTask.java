package com.miralix.android.divvydrive;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Model.paramTicketSil;

/**
 * Deletes the server session ticket in the background; the result is always null and the response
 * is only logged.
 */
public class TicketSilTask extends AsyncTask<Boolean, Void, Boolean> {

    public Context context;

    public TicketSilTask(Context context) {
        this.context = context;
        // This runs on the constructing thread, so stored ticket data is gone before
        // doInBackground reads it.
        Ticket.clearWholeTicket(context);
    }

    @Override
    public Boolean doInBackground(Boolean... params) {
        paramTicketSil paramTkt= new paramTicketSil();
        paramTkt.setTicket(new clsTicket(Ticket.getWholeTicket(context)));
        paramTkt.setDil(clsEnumsDiller.TR);
        Gson gson = new Gson();
        String gsonP= gson.toJson(paramTkt);
        String ER = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getTicketSil(gsonP), "");
        Log.i("ticketSil",ER);
        return null;
    }
}
