/*
 * Keeps an authorization id in private shared preferences together with an expiry time fifteen
 * minutes after it is saved. setYetkiID writes both values. gecerliMi compares the stored expiry
 * with the clock and wipes both keys once it has passed. getYetkiID reads the id back without
 * looking at expiry, so validity is a separate call. The in-memory fields only mirror the last
 * read.
 */
package com.miralix.android.divvydrive.IsBankasi.IsBankasiApi;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.concurrent.TimeUnit;

public class IBYetkiID {

    public String yetkiId = "";
    public long expiryTime = 0;

    public static IBYetkiID instance;

    public IBYetkiID(){

    }

    public static IBYetkiID getInstance(){
        if(instance == null){
            instance = new IBYetkiID();
        }

        return instance;
    }

    public boolean gecerliMi(Context context){

        // With a null context nothing is read and the result is false.
        if(context != null){
            SharedPreferences prefs = context.getSharedPreferences("ISBANKASI_KAYIT",Context.MODE_PRIVATE);

            // A missing key yields -1, which is always at or before now, so an id that was never
            // saved counts as expired and is cleared.
            expiryTime = prefs.getLong("GecerlilikZamani", -1);
            Long now = System.currentTimeMillis();

            Log.i("gecerlilikZamani", expiryTime + "");
            Log.i("now", now + "");

            if(expiryTime == 0 || expiryTime <= now){
                temizle(context);
            }
            else return true;
        }

        return false;
    }

    public String getYetkiID(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("ISBANKASI_KAYIT",Context.MODE_PRIVATE);
        yetkiId = prefs.getString("YetkiID", "");

        Log.i("IBYetkiID", yetkiId.isEmpty() ? "empty" : "present");

        return yetkiId;
    }

    public void setYetkiID(Context context, String yetkiId) {
        SharedPreferences prefs = context.getSharedPreferences("ISBANKASI_KAYIT",Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        Long now = System.currentTimeMillis();
        Long future = now + TimeUnit.MINUTES.toMillis(15);

        prefsEditor.putString("YetkiID", yetkiId);
        // An empty id is stored with expiry 0, so gecerliMi reports it invalid at once. A
        // non-empty id saved at time 1000000 gets expiry 1900000, i.e. 900000 ms later.
        prefsEditor.putLong("GecerlilikZamani", yetkiId.equals("") ? 0 : future);

        // commit writes synchronously, so a read right after this call sees the new values.
        prefsEditor.commit();
    }

    public void temizle(Context context){
        SharedPreferences prefs = context.getSharedPreferences("ISBANKASI_KAYIT",Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        prefsEditor.putString("YetkiID", "");
        prefsEditor.putLong("GecerlilikZamani", 0);

        prefsEditor.commit();
    }
}
