/*
 * Fetches the current user's details in the background and shows a circular progress indicator
 * while the request runs. The JSON reply is parsed with Gson into a KullaniciBilgileri and either
 * handed to the listener or, when none was given, stored in DivvyDriveApp.klncBilgileri before
 * MainActivity.initReadonlyState is called.
 */
package com.miralix.android.divvydrive;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;
import com.miralix.android.divvydrive.Utils.CircularProgress;

import java.lang.reflect.Type;

public class KullaniciBilgileriGetirTask extends AsyncTask<String, Void, String>
{

    public Context context;
    public CircularProgress progress;
    public KullaniciBilgileriGetirListener listener;

    public KullaniciBilgileriGetirTask(Context context)
    {
        super();
        this.context = context;
    }


    public KullaniciBilgileriGetirTask(Context context, KullaniciBilgileriGetirListener listener)
    {
        super();
        this.context = context;
        this.listener = listener;
    }


    @Override
    public void onPreExecute()
    {
        super.onPreExecute();
        // Created here, on the UI thread before doInBackground, so progress is non-null when
        // onPostExecute checks it.
        progress = new CircularProgress(context);
        progress.ShowCircularProgress();
    }


    @Override
    public String doInBackground(String... strings)
    {
        // Ticket.getWholeTicket and Ticket.getKlncId joined by "~" form the request payload.
        String ticket = Ticket.getWholeTicket(context)+"~"+Ticket.getKlncId(context);

        return WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getKullaniciBilgileriGetir_url(), ticket);
    }


    @Override
    public void onPostExecute(String s)
    {
        super.onPostExecute(s);
        if (progress.isShowing())
        {
            progress.DismissCircularProgress();
        }
        if (listener != null)
        {
            Gson gson = new Gson();
            Type listType = new TypeToken<KullaniciBilgileri>()
            {
            }.getType();
            // A null reply yields null from Gson, so the listener must accept a null
            // KullaniciBilgileri.
            listener.onResponse((KullaniciBilgileri) gson.fromJson(s, listType));
        }
        else
        {
            Gson gson = new Gson();
            Type listType = new TypeToken<KullaniciBilgileri>()
            {
            }.getType();
            DivvyDriveApp.klncBilgileri = (KullaniciBilgileri) gson.fromJson(s, listType);
            // Called after the assignment, so it runs with klncBilgileri already replaced.
            MainActivity.initReadonlyState();
        }
    }
}
