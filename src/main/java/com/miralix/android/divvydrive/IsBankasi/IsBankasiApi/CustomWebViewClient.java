/*
 * WebViewClient that watches navigations and hands any address with the app's custom scheme to a
 * listener instead of loading it. The constructor shows the given progress indicator right away
 * and onPageFinished hides it, so the indicator covers the first page load. Both
 * shouldOverrideUrlLoading overloads route through handleUri, one for string URLs and the other
 * for request objects.
 */
package com.miralix.android.divvydrive.IsBankasi.IsBankasiApi;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miralix.android.divvydrive.Utils.CircularProgress;

import java.util.Locale;

public class CustomWebViewClient extends WebViewClient {
    public CircularProgress progress;
    public WebViewListener listener;

    public interface WebViewListener{
        void success(Uri uri);
        void error();
    }

    public CustomWebViewClient(CircularProgress progress, WebViewListener listener){
        this.listener = listener;
        this.progress = progress;

        this.progress.ShowCircularProgress();
    }

    /**
     * The scheme comparison ignores case. Returning true tells WebView the app handled the
     * address; false lets it load normally.
     */
    public boolean handleUri(final Uri uri){
        uri.getHost();
        final String scheme = uri.getScheme();

        if(scheme != null && scheme.toLowerCase(Locale.ROOT).equals("dijitalkasa")) {
            listener.success(uri);
            return true;
        }
        return false;
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        super.onReceivedClientCertRequest(view, request);
    }



    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if(progress.isShowing()) {
            progress.DismissCircularProgress();
        }
    }


    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        final Uri uri = Uri.parse(url);
        return handleUri(uri);
    }


    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        final Uri uri = request.getUrl();
        return handleUri(uri);
    }

    /**
     * HTTP error responses produce no callback here, and the page stays as it loaded.
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }
}
