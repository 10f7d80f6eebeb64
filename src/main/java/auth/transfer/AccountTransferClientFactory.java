/*
 * Client builder that casts its options argument to zzn and returns a new zzu built from that
 * value. The context, looper, settings and connection listeners go to zzu unchanged.
 */
package auth.transfer;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.accounttransfer.zzn;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.auth.zzu;

public final class AccountTransferClientFactory extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {

        // A non-zzn options object makes this cast throw ClassCastException before any client is
        // built.
        final zzn options2 = (zzn) options;
        return new zzu(context, looper, clientSettings, options2, connectionCallbacks, onConnectionFailedListener);
    }

}
