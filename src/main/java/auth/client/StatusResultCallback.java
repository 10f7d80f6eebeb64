/*
 * Passes the status from the zbc callback straight into the result holder given at construction;
 * only zbc is overridden, so zbb keeps its inherited behaviour.
 */
package auth.client;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.internal.auth_api.zbd;

public final class StatusResultCallback extends zbd {

  public final BaseImplementation.ResultHolder<Status> resultHolder;

  public StatusResultCallback(BaseImplementation.ResultHolder<Status> result) {
    this.resultHolder = result;
  }

  @Override
  public final void zbc(Status status) {
    resultHolder.setResult(status);
  }
}
