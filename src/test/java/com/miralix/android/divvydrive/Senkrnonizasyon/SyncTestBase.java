/*
 * Runs after every sync test to clear state that would otherwise carry into the next one. It first
 * waits for any running backup thread, then deletes the LocalFile records from Realm, and then
 * resets the controller's statics. Waiting comes first so that a pass still running cannot write
 * to Realm after it has been cleared.
 */
package com.miralix.android.divvydrive.Senkrnonizasyon;

import com.miralix.android.divvydrive.Senkrnonizasyon.Controllers.SynchronizationController;
import com.miralix.android.divvydrive.Senkrnonizasyon.Models.LocalFile;
import com.miralix.android.divvydrive.Senkrnonizasyon.Receivers.UploadMediaReceiver;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.junit.After;

import io.realm.Realm;

/** Base of the sync tests: the sync state the app keeps in statics and in Realm does not outlive a test. */
public abstract class SyncTestBase extends StandInTestBase {

    @After
    public void forgetSyncState() throws InterruptedException {
        if (UploadMediaReceiver.upload_media_thread != null) {
            // Waits at most ten seconds, then drops the reference whether or not the thread has
            // ended. This way backUp's assertNotNull only ever sees a thread started in the
            // current test.
            UploadMediaReceiver.upload_media_thread.join(10_000);
            UploadMediaReceiver.upload_media_thread = null;
        }
        if (SynchronizationController.config != null) {
            Realm realm = Realm.getInstance(SynchronizationController.config);
            realm.beginTransaction();
            realm.where(LocalFile.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
            realm.close();
        }
        SynchronizationController.setSyncControllerToNull();   // later runs of the delete timers find no Realm and stop
        SynchronizationController.yuklenemeyenler.clear();
        SynchronizationController.is_sync_active = false;
        SynchronizationController.is_contact_sync_active = false;
    }
}
