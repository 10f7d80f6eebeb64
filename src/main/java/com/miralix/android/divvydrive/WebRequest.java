/*
 * Sends POST requests to web services and returns the response body as one string with line breaks
 * dropped; getInstance hands out one shared instance. makeHttpWebServiceCall uses a plain
 * HttpURLConnection. makeWebServiceCall builds a TLS context whose trust store holds only
 * DivvyDriveApp.x509Cer, and, depending on DivvyDriveApp.pK and the URL, has validatePinning match
 * the server chain against that pin. Both write the body only when
 * CommonFeaturesController.isAuthorized() is true, and return an empty string, or whatever was
 * read so far, on failure.
 */
package com.miralix.android.divvydrive;

import android.net.http.X509TrustManagerExtensions;
import android.util.Base64;
import android.util.Log;

import com.miralix.android.divvydrive.Application.DivvyDriveApp;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class WebRequest
{
    public static WebRequest instance;
    /**
     * Upper bound on lines read per response; at Long.MAX_VALUE it does not cut a read short in
     * practice.
     */
    public static long MAX = Long.MAX_VALUE;

    public static WebRequest getInstance ( )
    {
        // Created on the first call and reused afterwards.
        if ( instance == null )
        {
            instance = new WebRequest();
        }

        return instance;
    }

    public String makeHttpWebServiceCall ( final String url, final String param )
    {
        BufferedReader streamReader = null;
        String response = "";
        DataOutputStream wr = null;

        try
        {
            URL masterWsURL = null;

            // A null param throws here, lands in the catch, and the method returns "".
            byte[] pb = param.getBytes(Charset.forName("UTF-8"));

            masterWsURL = new URL( url );
            HttpURLConnection con = (HttpURLConnection) masterWsURL.openConnection();


            // Redirects are not followed, so a 3xx status produces an empty response.
            con.setInstanceFollowRedirects(false);
            // Both timeouts are 1000 * 60 + 4 = 60,004 ms.
            con.setReadTimeout( 1000 * 60 + 4  );
            con.setConnectTimeout( 1000 * 60 + 4 );
            con.setRequestMethod( "POST" );
            con.setDoInput( true );
            con.setDoOutput( true );
            con.setRequestProperty( "charset", "utf-8" );
            con.setUseCaches( false );

            // Chunked streaming in 1024-byte chunks sends the body without a Content-Length.
            con.setChunkedStreamingMode( 1024 );
            con.setRequestProperty( "Connection", "Keep-Alive" );

            wr = new DataOutputStream( con.getOutputStream() );

            // When isAuthorized() is false the request is sent with an empty body.
            if ( CommonFeaturesController.isAuthorized() )
                wr.write( pb );

            int responseCode = con.getResponseCode();

            // Only 200 and 202 are read; any other status returns "" without reading the error
            // stream.
            if ( responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_ACCEPTED )
            {
                InputStream stream = con.getInputStream();
                InputStreamReader isr = new InputStreamReader( stream );
                streamReader = new BufferedReader( isr );

                String line;
                long loopCount = 0;

                // readLine strips line terminators, so "a\nb" comes back as "ab".
                while ((line = streamReader.readLine() ) != null)
                {
                    if ( loopCount < MAX )
                        response += line;
                    else
                        break;

                    loopCount++;
                }

                // The streams are closed here and again in finally; IOExceptions from either close
                // are caught.
                try
                {
                    streamReader.close();
                }
                catch ( IOException ioe )
                {
                    ioe.printStackTrace();
                }

                try
                {
                    wr.close();
                }
                catch ( IOException ioe )
                {
                }
            }

            return response;
        }
        catch ( Exception ms )
        {
            Log.i( "WebServiceCallx-SSL", "false" );
            Log.i( "WebServiceCallx-URL", "URL: " + url );
            Log.i( "WebServiceCallx-Param", "Param: " + param );
            Log.i( "WebServiceCallx-Error", "Error: " + ms.toString() );
        }
        finally
        {
            if ( streamReader != null )
            {
                try
                {
                    streamReader.close();
                }
                catch ( IOException ioe )
                {
                    ioe.printStackTrace();
                }
            }

            if ( wr != null )
            {
                try
                {
                    wr.close();
                }
                catch ( IOException ioe )
                {
                }
            }
        }

        return response;
    }


    /**
     * Same POST as makeHttpWebServiceCall, but over HTTPS with a one-certificate trust store and
     * an optional pin check.
     */
    public String makeWebServiceCall ( final String url, final String param )
    {
        BufferedReader streamReader = null;
        String response = "";
        HttpsURLConnection con = null;
        DataOutputStream wr = null;

        try
        {
            URL masterWsURL = null;
            SSLContext sc = null;
            X509TrustManagerExtensions masterWsX509TrustManager = null;

            KeyStore trustStore = KeyStore.getInstance( KeyStore.getDefaultType() );
            // The store starts empty and receives only x509Cer, so only chains that lead to that
            // certificate pass the trust check.
            trustStore.load( null, null );
            trustStore.setCertificateEntry( "ca", DivvyDriveApp.x509Cer );

            TrustManagerFactory trustManagerFactory =  TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);

            sc = SSLContext.getInstance( "TLS" );
            // The socket factory from this context is set on the connection below, so the
            // handshake uses these trust managers.
            sc.init(null, trustManagerFactory.getTrustManagers(), null);


            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            X509TrustManager x509TrustManager = null;

            // The first X509TrustManager is wrapped so validatePinning can get the verified chain
            // for a host.
            for ( TrustManager trustManager : trustManagers )
            {
                if ( trustManager instanceof X509TrustManager )
                {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }

            masterWsX509TrustManager = new X509TrustManagerExtensions( x509TrustManager );

            Date date1 = new Date( System.currentTimeMillis() );
            byte[] pb = param.getBytes(Charset.forName("UTF-8"));
            int paramLength = pb.length;

            masterWsURL = new URL( url );
            con = (HttpsURLConnection) masterWsURL.openConnection();
            con.setInstanceFollowRedirects(false);

            con.setReadTimeout( 1000 * 60 + 4  );
            con.setConnectTimeout( 1000 * 60 + 4 );
            con.setRequestMethod( "POST" );
            con.setDoInput( true );
            con.setDoOutput( true );
            con.setRequestProperty( "charset", "utf-8" );
            con.setUseCaches( false );

            con.setChunkedStreamingMode( 1024 );
            con.setRequestProperty( "Connection", "Keep-Alive" );
            con.setSSLSocketFactory( sc.getSocketFactory() );
            // Connecting here completes the handshake, so server certificates are available to
            // validatePinning before any body is written.
            con.connect();

            Set<String> pins = Collections.singleton( DivvyDriveApp.pK );

            // With the fixed pK value, pinning is checked only for URLs containing
            // "storage-service.example"; with any other pK it is checked for every URL. For
            // example, the fixed value with a different host skips the check.
            if ( DivvyDriveApp.pK.equals( "yjPD9QZ9/kVcfTebvxuQcCfxgzE/B1RvAYqIaLcGkb4=" ) && url.contains( "storage-service.example" ) )
            {
                validatePinning( masterWsX509TrustManager, con, pins );
            }
            else if ( !DivvyDriveApp.pK.equals( "yjPD9QZ9/kVcfTebvxuQcCfxgzE/B1RvAYqIaLcGkb4=" ) )
            {
                validatePinning( masterWsX509TrustManager, con, pins );
            }

            // A pin mismatch has already thrown SSLException before this point, so no body is
            // written in that case.
            wr = new DataOutputStream( con.getOutputStream() );

            if ( CommonFeaturesController.isAuthorized() )
                wr.write( pb );

            int responseCode = con.getResponseCode();

            if ( responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_ACCEPTED )
            {
                InputStream stream = null;

                stream = con.getInputStream();

                InputStreamReader isr = new InputStreamReader( stream );
                streamReader = new BufferedReader( isr );

                String line;
                long loopCount = 0;

                while ((line = streamReader.readLine() ) != null)
                {
                    if ( loopCount < MAX )
                        response += line;
                    else
                        break;

                    loopCount++;
                }

                try
                {
                    streamReader.close();
                }
                catch ( IOException ioe )
                {
                    ioe.printStackTrace();
                }

                try
                {
                    wr.close();
                }
                catch ( IOException ioe )
                {
                }

                con.disconnect();
            }

            // con is set to null on every path that gets here, so finally disconnects only after
            // an exception.
            con = null;
        }
        catch ( Exception ms )
        {
            // on failure the response read so far is returned
        }
        finally
        {
            if ( streamReader != null )
            {
                try
                {
                    streamReader.close();
                }
                catch ( IOException ioe )
                {
                    ioe.printStackTrace();
                }
            }

            if ( wr != null )
            {
                try
                {
                    wr.close();
                }
                catch ( IOException ioe )
                {
                }
            }

            if ( con != null )
            {
                con.disconnect();
            }
        }

        return response;
    }


    /**
     * Validates the server chain for the connection's host. It succeeds when the Base64 SHA-256 of
     * any certificate's encoded public key is in pinnedCertificates; otherwise it throws
     * SSLPeerUnverifiedException listing each checked pin and subject.
     */
    public void validatePinning( X509TrustManagerExtensions trustManager, HttpsURLConnection connection, Set<String> pinnedCertificates ) throws SSLException
    {
        MessageDigest sha256 = null;

        String sPeerCertificate = "";

        try
        {
            sha256 = MessageDigest.getInstance("SHA-256");
        }
        catch ( NoSuchAlgorithmException e )
        {
            throw new SSLException( e );
        }

        Certificate[] serverCertificates = connection.getServerCertificates();
        X509Certificate[] chain = Arrays.copyOfRange(serverCertificates, 0, serverCertificates.length, X509Certificate[].class);
        final String host = connection.getURL().getHost();

        List<X509Certificate> trustedChain;

        try
        {
            // checkServerTrusted returns the chain built to a trusted anchor, so the pinned key
            // may be on the leaf, an intermediate or the root; the auth type is fixed to "RSA".
            trustedChain = trustManager.checkServerTrusted(chain, "RSA", host);
        }
        catch ( CertificateException e )
        {
            throw new SSLException( e );
        }

        for ( X509Certificate cert : trustedChain )
        {
            final byte[] publicKey = cert.getPublicKey().getEncoded();
            sha256.update( publicKey, 0, publicKey.length );
            // digest() resets the MessageDigest, so each certificate's hash starts fresh.
            String pin = Base64.encodeToString(sha256.digest(), Base64.NO_WRAP);
            sPeerCertificate += "    sha256/" + pin + " : " + cert.getSubjectDN().toString() + "\n";

            // Returns at the first match without hashing the remaining certificates.
            if (pinnedCertificates.contains(pin))
                return;
        }

        throw new SSLPeerUnverifiedException( "Certificate pinning failure\n" + "  Peer certificate chain:\n"+ sPeerCertificate);
    }

}
