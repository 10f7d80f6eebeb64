/*
 * Background task that fetches one page of users for a folder from a web service and passes the
 * list, minus the signed-in user, to a listener. onPreExecute shows a circular progress.
 * doInBackground sends the ticket, folder id, page index and page size, then parses the JSON reply
 * with Gson. onPostExecute hides the progress, removes the current user's entry and calls
 * onFinish. Results collect in allUsers, appended to any list already stored there.
 */
package com.miralix.android.divvydrive.PaylasilanKlasorler.Tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.model.clsKullaniciOzet;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorPaylas.ui.KlasorPaylasFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsDasKullanicilariOzetListesiSonuc;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKullanici;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.WebRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GetDasKullanicilarTask extends AsyncTask<List<clsKullaniciOzet>, Void, String> {
    public CircularProgress progress;
    public Context context;
    public clsDasKullanicilariOzetListesiSonuc result;
    public ArrayList<clsKullanici> users;
    public ArrayList<clsKullanici> allUsers;
    public String folderId;
    public int pageIndex;
    public int pageSize;
    public Gson gson;

    public KlasorPaylasFragment.GetDasKullanicilarListener listener;

    public GetDasKullanicilarTask(Context context,
                                  String folderId,
                                  int pageIndex,
                                  int pageSize,
                                  KlasorPaylasFragment.GetDasKullanicilarListener listener) {
        this.context = context;
        this.folderId = folderId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.listener = listener;
    }


    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progress = new CircularProgress(context);
        progress.ShowCircularProgress();
    }

    @Override
    public String doInBackground(List<clsKullaniciOzet>... params) {
        // Arguments are joined with a tilde; for example, folder F1, page 0 and size 20 give the
        // ticket followed by ~F1~0~20.
        String webCallArgs = Ticket.getWholeTicket(context)
                + "~" + folderId + "~" + pageIndex + "~" + pageSize;

        String reply = WebRequest.getInstance().makeWebServiceCall(
                ServiceUrls.getInstance().getDasKullanicilariniOzetGetir_url(),
                webCallArgs);

        result = new clsDasKullanicilariOzetListesiSonuc();
        gson = new Gson();
        Type founderType = new TypeToken<clsDasKullanicilariOzetListesiSonuc>() {
        }.getType();
        // Gson returns null for an empty reply; the check below then leaves users as an empty
        // list.
        result = gson.fromJson(reply, founderType);
        users = new ArrayList<>();
        if (result != null && result.getKullaniciListesi() != null) {
            users.addAll(result.getKullaniciListesi());
        }
        ArrayList<clsKullaniciOzet> allKllnc = new ArrayList<>();
        // On a first run allUsers becomes the same list object as users. If it was already set,
        // this page is appended at its end.
        if (allUsers == null) {
            allUsers = users;
        } else {
            if (allUsers != null && users != null && users.size() > 0) {
                allUsers.addAll(allUsers.size(), users);
            }
        }
        // The returned string is only passed on to onPostExecute, which does not read it.
        return "sonuc";
    }

    @Override
    public void onPostExecute(String us) {
        super.onPostExecute(us);
        // Runs on the UI thread, so the progress view created in onPreExecute can be dismissed
        // here.
        if (progress.isShowing())
            progress.DismissCircularProgress();
        if (allUsers != null) {
            String myId = Ticket.getKlncId(context);
            for (clsKullanici kul :
                    allUsers) {
                // Only the first entry with the signed-in user's id is removed. break ends the
                // loop right after the removal, since continuing a for-each over a list just
                // modified could throw ConcurrentModificationException.
                if (kul.getID().equals(myId)) {
                    allUsers.remove(kul);
                    break;
                }
            }
        }
        // The listener gets an empty list rather than null when the reply held no users.
        listener.onFinish(allUsers);

    }
}
