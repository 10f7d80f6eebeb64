/*
 * Sends one request to the test server as a user other than the logged-in app user. It gets a
 * ticket from the store's login, prefixes the fields with that user's session and user JSON, and
 * posts the whole body over HTTPS to the named service endpoint on the server's local port. The
 * answer body is returned as text.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import standin.StandInServer;
import standin.Store;

/** Test setup: what another user does on the server (the stand-in), sent as that user's own request. */
public final class OtherUser {

    /**
     * Only the static call is used; no instances are made.
     */
    private OtherUser() {
    }

    /** Signs the user in on the stand-in and posts "ticket~schema~fields" to the named endpoint; returns the answer. */
    public static String call(StandInServer.Handle server, String user, String password, String endpoint, String fields)
            throws Exception {
        Store.User u = server.store().userByName(user);
        String ticket = server.store().login(u, password);
        // For user "ayse" with id 1004 and fields "F", the body is
        // {"KullaniciAdi":"ayse","KullaniciId":"1004","Ticket":"<ticket>"}~{"DasKullaniciId":1004}~F.
        // The values are inserted without JSON escaping.
        String body = "{\"KullaniciAdi\":\"" + u.userName + "\",\"KullaniciId\":\"" + u.id + "\",\"Ticket\":\"" + ticket
                + "\"}~{\"DasKullaniciId\":" + u.id + "}~" + fields;
        URL url = new URL("https://127.0.0.1:" + server.port() + "/DasMobileServices/Service.svc/" + endpoint);
        HttpsURLConnection c = (HttpsURLConnection) url.openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        // getInputStream throws an IOException when the server answers with an error status, so a
        // failing endpoint fails the calling test.
        try (InputStream in = c.getInputStream()) {
            in.transferTo(answer);
        }
        return answer.toString("UTF-8");
    }
}
