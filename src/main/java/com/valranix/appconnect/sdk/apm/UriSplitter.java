/*
 * Splits a URI string or a Uri into scheme, host, port, path and fragment, all captured once at
 * construction. Port 0 (including the default when no Uri is obtained) becomes -1, and an empty
 * path becomes "/". getParameters builds a fresh map on each call, keeping only query parameters
 * with a non-empty value. The predicates report a usable Uri, a real port and an http-like scheme.
 */
package com.valranix.appconnect.sdk.apm;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.util.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class UriSplitter {
   @Nullable
   private String fragment;
   @Nullable
   private String host;
   private int port;
   @Nullable
   private String path;
   @Nullable
   private String scheme;
   @Nullable
   private Uri uri;

   @Nullable
   private static Uri parseUri(@Nullable String uri) {
      Uri parsedUri;
      try {
         // Uri.parse throws NullPointerException for a null string. Catching it leaves uri null,
         // so isValidUri is false and the other fields keep their defaults.
         parsedUri = Uri.parse(uri);
      } catch (NullPointerException exception) {
         parsedUri = null;
      }

      return parsedUri;
   }

   private void applyUri(@Nullable Uri uri) {
      this.uri = uri;
      if (uri != null) {
         this.scheme = uri.getScheme();
         this.host = uri.getHost();
         this.port = uri.getPort();
         this.path = uri.getPath();
         this.fragment = uri.getFragment();
      }

      // Uri.getPort gives -1 when no port is present. Mapping 0 to -1 makes hasPort false when no
      // Uri was obtained and for an explicit port 0.
      if (this.port == 0) {
         this.port = -1;
      }

      if (TextUtils.isEmpty(this.path)) {
         this.path = "/";
      }

   }

   @Nullable
   public String getFragment() {
      return this.fragment;
   }

   @Nullable
   public String getHost() {
      return this.host;
   }

   @NonNull
   public Map<String, String> getParameters() {
      Map<String, String> queryParameters = new HashMap();
      if (this.uri == null) {
         return queryParameters;
      } else {
         Set<String> parameterNames = this.uri.getQueryParameterNames();
         Iterator<String> parameterNameIterator = parameterNames.iterator();

         while(parameterNameIterator.hasNext()) {
            String parameterName = parameterNameIterator.next();
            // Only one value is kept per name, and empty values are skipped. For example,
            // "?a=1&b=" gives {a=1}.
            String parameterValue = this.uri.getQueryParameter(parameterName);
            if (!TextUtils.isEmpty(parameterValue)) {
               queryParameters.put(parameterName, parameterValue);
            }
         }

         return queryParameters;
      }
   }

   @Nullable
   public String getPath() {
      return this.path;
   }

   @Nullable
   public int getPort() {
      return this.port;
   }

   @Nullable
   public String getScheme() {
      return this.scheme;
   }

   @Nullable
   public Uri getUri() {
      return this.uri;
   }

   public boolean hasHost() {
      // True for any scheme containing "http", such as http or https; a null scheme gives false.
      return this.scheme != null && (this.scheme.contains("http") || this.scheme.contains("https"));
   }

   public boolean hasPort() {
      return this.port != -1;
   }

   // False only when no Uri was obtained, as with null input.
   public boolean isValidUri() {
      return this.uri != null;
   }

   public UriSplitter(@NonNull String uriString) {
      this.applyUri(parseUri(uriString));
   }

   public UriSplitter(@Nullable Uri uri) {
      this.applyUri(uri);
   }
}
