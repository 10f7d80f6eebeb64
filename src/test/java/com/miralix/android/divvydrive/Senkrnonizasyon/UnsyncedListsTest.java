/*
 * Checks that the three unsynced rows in the sync settings open image, video and audio lists
 * holding only the media the backup has not taken. The media provider is replaced by a subclass
 * that answers audio queries with one fixed recording and hands every other URI to the photo
 * provider, so one test covers all three lists. The test runs one backup pass over a photo, adds a
 * second photo, then opens each list through openFromSettings and compares the item URIs from the
 * list's adapter.
 */
package com.miralix.android.divvydrive.Senkrnonizasyon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Senkrnonizasyon.Controllers.SynchronizationController;
import com.miralix.android.divvydrive.Senkrnonizasyon.Receivers.UploadMediaReceiver;
import com.miralix.android.divvydrive.Senkrnonizasyon.Ui.SynchronizationSettingsFragment;
import com.miralix.android.divvydrive.Senkrnonizasyon.Ui.UnsynchronizedAudiosFragment;
import com.miralix.android.divvydrive.Senkrnonizasyon.Ui.UnsynchronizedImagesFragment;
import com.miralix.android.divvydrive.Senkrnonizasyon.Ui.UnsynchronizedVideosFragment;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Unsynced lists: the sync settings' rows open the lists of device media the backup has not taken yet. */
public class UnsyncedListsTest extends SyncTestBase {

    /** The device's media store with one audio recording besides the photos; all columns when none are named. */
    public static class MediaStoreWithAudio extends SyncJobsTest.MediaStoreOnDevice {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // When the caller names no projection, the three columns that rows are built from are
            // used as all columns. The same array is also passed on to the photo provider.
            String[] columns = projection != null ? projection : new String[]{"_id", "_data", "_display_name"};
            Uri audios = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // Any URI outside the audio table goes to the inherited photo provider, together with
            // the resolved columns.
            if (!uri.toString().startsWith(audios.toString())) {
                return super.query(uri, columns, selection, args, sort);
            }
            MatrixCursor c = new MatrixCursor(columns);
            // The recording is returned for the whole audio table and for an item URI ending in 7.
            // Any other audio id, such as one ending in 8, gets an empty cursor.
            if (uri.equals(audios) || "7".equals(uri.getLastPathSegment())) {
                Object[] row = new Object[columns.length];
                for (int k = 0; k < row.length; k++) {
                    // Each requested column gets its value by name: _id gives 7, _data gives the
                    // path, and any other column gets the display name.
                    row[k] = columns[k].equals("_id") ? "7" : columns[k].equals("_data") ? "/sdcard/Music/kayit.m4a" : "kayit.m4a";
                }
                c.addRow(row);
            }
            return c;
        }
    }

    Application app;

    @Before
    public void deviceAsOnPhone() {
        app = RuntimeEnvironment.getApplication();
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(app).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this JVM
        }
        SyncJobsTest.MediaStoreOnDevice.images.clear();
        // Registers the audio-aware provider under the media authority, in place of the photo-only
        // one.
        Robolectric.setupContentProvider(MediaStoreWithAudio.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void backedUpPhotoLeavesTheUnsyncedImagesList() throws Exception {
        MainActivity main = logIn();
        SyncRulesTest.putOnDevice("DCIM/Camera/IMG_0001.jpg", SyncJobsTest.randomBytes(100_000, 31));
        app.getSharedPreferences("SYNC_SETTINGS", 0).edit().putBoolean("picture_sync", true).commit();
        new UploadMediaReceiver().onReceive(app, new Intent());
        Thread pass = UploadMediaReceiver.upload_media_thread;
        idleUntil(() -> !pass.isAlive(), "the backup pass to finish", 60_000);
        // Added after the pass has ended, so it is the only photo the backup has not taken;
        // IMG_0001 must not be listed.
        SyncRulesTest.putOnDevice("DCIM/Camera/IMG_0002.jpg", SyncJobsTest.randomBytes(100_000, 32));

        ListFragment images = openFromSettings(main, s -> s.unsyncImagesText);
        assertTrue(images instanceof UnsynchronizedImagesFragment);
        // Exactly one unsynced image, the item URI with id 2. Its file name is checked below
        // through the row's view.
        assertEquals("[" + MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2]", rows(images).toString());
        TextView name = images.getListAdapter().getView(0, null, null).findViewById(R.id.file_name_tv);
        assertEquals("IMG_0002.jpg", name.getText().toString());

        ListFragment videos = openFromSettings(main, s -> s.unsyncVideosText);
        assertTrue(videos instanceof UnsynchronizedVideosFragment);
        // No video was put on the device, so this list is empty.
        assertEquals("[]", rows(videos).toString());

        ListFragment audios = openFromSettings(main, s -> s.unsyncAudiosText);
        assertTrue(audios instanceof UnsynchronizedAudiosFragment);
        // Only picture_sync was turned on, and the provider's single recording, id 7, is expected
        // in the audio list.
        assertEquals("[" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/7]", rows(audios).toString());
    }

    /** Shows the sync settings, lets them load the backup count, taps one of its unsynced rows, and returns the list that took the main content. */
    static ListFragment openFromSettings(MainActivity main, Function<SynchronizationSettingsFragment, TextView> row) {
        SynchronizationSettingsFragment settings = SynchronizationSettingsFragment.getSyncSettingsFrag();
        settings.show(main.getSupportFragmentManager(), "sync");
        // Waits until the backup count text reads 1 fotoğraf yedeklendi, which shows the settings
        // finished loading after the one backed-up photo.
        idleUntil(() -> "1 fotoğraf yedeklendi.".contentEquals(settings.photoCountText.getText()), "the photo backup count");
        // The caller's function picks which TextView row is clicked, so one helper serves all
        // three lists.
        row.apply(settings).performClick();
        // Runs the queued fragment transaction, so the list is already in content_frame when it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListFragment shown = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertNotNull(shown);
        return shown;
    }

    static List<String> rows(ListFragment list) {
        ListAdapter adapter = list.getListAdapter();
        List<String> uris = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The assertions expect each item's toString to be the item's content URI.
            uris.add(adapter.getItem(i).toString());
        }
        return uris;
    }
}
