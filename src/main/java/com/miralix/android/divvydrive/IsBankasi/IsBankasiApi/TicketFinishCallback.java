/*
 * Acts on the ticket check result. A valid ticket stores yetkiId and opens IsBankasiLoginActivity
 * with the decoded state text as intent data; an invalid one shows the controller's failure
 * message and closes the dialog.
 */
package com.miralix.android.divvydrive.IsBankasi.IsBankasiApi;

import android.content.Intent;
import android.net.Uri;

public class TicketFinishCallback implements IsBankasiLoginController.IsBankasiTicketAlGecerliMi {
    public final WebViewResultListener resultListener;
    public final String yetkiId;
    public final String url;

    public TicketFinishCallback(final WebViewResultListener resultListener, final String yetkiId, final String url) {
        this.resultListener = resultListener;
        this.yetkiId = yetkiId;
        this.url = url;
    }

    @Override
    public void onFinish(final boolean is_ticket_gecerli) {
        if (is_ticket_gecerli) {
            IBYetkiID.getInstance().setYetkiID(resultListener.controller.activity, this.yetkiId);
            final Intent intent = new Intent(resultListener.controller.activity, IsBankasiLoginActivity.class);
            // url holds decoded state text such as "android.123.paket". It is parsed as a Uri only
            // so it can ride in the intent data.
            intent.setData(Uri.parse(this.url));
            resultListener.controller.activity.startActivity(intent);
        }
        else {
            resultListener.controller.hata();
            resultListener.controller.dismiss();
        }
    }
}
