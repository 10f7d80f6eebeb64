/*
 * Asks the service for a ticket for the given yetkiId and code, and reports only whether the
 * reply's result flag was true. doInBackground serializes a paramIsBankasiTicketAl with Gson and
 * URL-encodes it into the "param" query value. It sends the request with an empty body and parses
 * the reply into clsBoolSonucMain. onPostExecute hides the spinner on the UI thread, then calls
 * listener.onFinish once with true or false.
 */
package com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.Tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginController;
import com.miralix.android.divvydrive.IsBankasi.model.clsBoolSonucMain;
import com.miralix.android.divvydrive.IsBankasi.model.paramIsBankasiTicketAl;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.lang.reflect.Type;
import java.net.URLEncoder;

public class IsBankasiTicketAlTask extends AsyncTask<String,Void,clsBoolSonucMain> {

    public Gson gson;
    public Activity activity;
    public CircularProgress progress;
    public IsBankasiLoginController.IsBankasiTicketAlGecerliMi listener;

    public String yetkiId,code;
    public paramIsBankasiTicketAl param=null;

    public IsBankasiTicketAlTask(Activity activity,String yetkiId,String code,IsBankasiLoginController.IsBankasiTicketAlGecerliMi listener){
        this.activity=activity;
        this.yetkiId=yetkiId;
        this.code=code;
        this.listener=listener;

    }

    @Override
    public void onPreExecute() {
        progress = new CircularProgress(activity);
        progress.ShowCircularProgress();
        super.onPreExecute();
    }

    @Override
    public  clsBoolSonucMain doInBackground(String... strings) {
        param =new paramIsBankasiTicketAl();
        // Debug mode is always sent as false.
        param.setDebugMu(false);
        param.setYetkiId(yetkiId);
        param.setCode(code);
        gson=new Gson();
        String json=gson.toJson(param);
        try {
            // If encoding fails, the raw JSON is put in the URL unchanged.
            json=URLEncoder.encode(json,"utf-8");
        }
        catch (Exception ex){

        }
        String sonuc="";
        // This default instance is returned when parsing throws.
        clsBoolSonucMain cls=new clsBoolSonucMain();
        sonuc= WebRequest.getInstance().makeWebServiceCall(activity.getString(R.string.protocol) + activity.getString(R.string.domain) +
                "/DASMainMobileServices/Service.svc/" + "IsBankasiTicketAl" + "?param=" + json,"");

        try{
            Type type = new TypeToken<clsBoolSonucMain>(){}.getType();
            // Gson returns null for an empty reply, which is why onPostExecute checks for null.
            cls= gson.fromJson(sonuc,type);
        }
        catch (Exception ex){ }
        return cls;
    }

    @Override
    public void onPostExecute(clsBoolSonucMain cls) {
        if(progress!=null && progress.isShowing())
            progress.DismissCircularProgress();

        // A null object, a failed parse, or a false result all map to onFinish(false). Only an
        // explicit true result yields true.
        if(cls!=null && cls.isSonuc())
            listener.onFinish(true);
        else listener.onFinish(false);
    }
}
