/*
 * Turns zbd callbacks into zbe results stored in the f_2 holder given at construction: zbb
 * supplies a status with a credential, while zbc supplies only a status and leaves the credential
 * null.
 */
package auth.client;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.auth_api.f_2;
import com.google.android.gms.internal.auth_api.zbd;
import com.google.android.gms.internal.auth_api.zbe;

public final class CredentialResultCallback extends zbd {

  public final f_2 resultHolder;

  public CredentialResultCallback(f_2 result) {
    this.resultHolder = result;
  }

  @Override
  public final void zbb(Status status, Credential credential) {
    resultHolder.setResult(new zbe(status, credential));
  }

  @Override
  public final void zbc(Status status) {
    resultHolder.setResult(new zbe(status, null));
  }
}
