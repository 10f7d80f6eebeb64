/*
 * Interprets the URLs the login WebView reports. A 'dijitalkasa' redirect carrying a code is split
 * into that code and a Base64 state; the yetki ID is read from the state and a ticket check starts
 * with TicketFinishCallback. A 'dijitalkasa' URL containing "true" either opens
 * IsBankasiLoginActivity or, for paket with a listener set, fetches user info through
 * UserInfoCallback.
 */
package com.miralix.android.divvydrive.IsBankasi.IsBankasiApi;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.Tasks.IsBankasiKullaniciBilgileriGetirTask;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.Tasks.IsBankasiTicketAlTask;
import com.miralix.android.divvydrive.R;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class WebViewResultListener implements CustomWebViewClient.WebViewListener {

    public final IsBankasiLoginController controller;
    /**
     * The start code given to initWebView. The 'true' branch and UserInfoCallback both read it.
     */
    public final String yetkiId;

    public WebViewResultListener(final IsBankasiLoginController controller, final String yetkiId) {
        this.controller = controller;
        this.yetkiId = yetkiId;
    }

    @Override
    public void error() {
        controller.sneaker.error(controller.getString(R.string.not_success));
    }

    @Override
    public void success(Uri url) {
        String kod = null;
        try {
            // Takes the text between "code=" and "&state=", so "...?code=ab12&state=..." gives
            // "ab12". kod stays null when substring throws, for example when "&state=" is missing.
            kod = url.toString().substring(url.toString().indexOf("code=") + 5, url.toString().indexOf("&state="));
        } catch (final Exception ignored) {
        }
        url.getQueryParameter("id");
        String lowerUrl = url.toString().toLowerCase(Locale.ROOT);
        // The scheme is compared ignoring case, so an upper-case scheme still counts.
        boolean appScheme = "dijitalkasa".equalsIgnoreCase(url.getScheme());
        if (appScheme && kod != null && !kod.equals("")) {
            // Everything after the first "state=" is taken as the state, so the state has to be
            // the last parameter.
            String urlS = url.toString().substring(url.toString().indexOf("state=") + 6,
                    url.toString().length());
            String yetkiId = "";
            byte[] base64EncodedAccountInfo = Base64.decode(urlS, Base64.DEFAULT);
            // The state holds "android.<yetkiId>.<accountType>"
            String base64DecodedAccountInfo = urlS;
            try {
                base64DecodedAccountInfo = new String(base64EncodedAccountInfo, "UTF-8");
                // "android.123.paket" becomes "123.paket" and then "123".
                yetkiId = base64DecodedAccountInfo.replace("android.", "");
                yetkiId = yetkiId.substring(0, yetkiId.indexOf("."));
                controller.webView = null;
            } catch (final UnsupportedEncodingException e) {
                controller.hata();
                controller.webView = null;
                controller.dismiss();
            }
            // The ticket check uses the ID from the state rather than the field, and forwards the
            // decoded state for IsBankasiLoginActivity.
            new IsBankasiTicketAlTask(controller.activity, yetkiId, kod,
                    new TicketFinishCallback(this, yetkiId, base64DecodedAccountInfo)).execute();
        }
        else if (appScheme && lowerUrl.contains("true")) {
            // With no listener, the URL is handed to IsBankasiLoginActivity as intent data. With a
            // listener, only URLs containing "paket" go on to the user check.
            if (controller.listener == null) {
                IBYetkiID.getInstance().setYetkiID(controller.activity, yetkiId);
                Intent istek = new Intent(controller.activity, IsBankasiLoginActivity.class);
                istek.setData(url);
                controller.activity.startActivity(istek);
            } else {
                if (lowerUrl.contains("paket")) {
                    new IsBankasiKullaniciBilgileriGetirTask(controller.activity, yetkiId, "paket",
                            new UserInfoCallback(this)).execute();
                }
            }
        }
    }
}
