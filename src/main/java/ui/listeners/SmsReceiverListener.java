/*
 * On a successful SMS broadcast, starts the received intent for a result, so the outcome reaches
 * the activity's onActivityResult under request code 200; failures are ignored.
 */
package ui.listeners;

import android.content.Intent;

import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.Utils.SmsBroadcastReceiver;

public class SmsReceiverListener implements SmsBroadcastReceiver.SmsBroadcastReceiverListener {
    public final Giris_Sayfasi activity;

    public SmsReceiverListener(Giris_Sayfasi activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Intent intent) {
        activity.startActivityForResult(intent, 200);
    }

    @Override
    public void onFailure() {
    }
}
