/*
 * Builds a Google Play services API client: the framework calls buildClient with the connection
 * context and an options object, and the builder casts those options to zbc and returns a new zbw
 * made from all of them.
 */
package auth.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.identity.zbc;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.auth_api.zbw;

public final class CredentialClientBuilder extends Api.AbstractClientBuilder {
  @Override
  public final Api.Client buildClient(
      Context context,
      Looper looper,
      ClientSettings clientSettings,
      Object apiOptions,
      ConnectionCallbacks connectionCallbacks,
      OnConnectionFailedListener onConnectionFailedListener) {
    // The cast throws ClassCastException if the API was registered with options of any other type,
    // so the options and this builder must stay paired.
    zbc options = (zbc) apiOptions;
    return new zbw(context, looper, options, clientSettings, connectionCallbacks, onConnectionFailedListener);
  }
}
