/*
 * Media and contact backup tests, run on a device made of two content providers under the
 * platform's media and contacts authorities. The tests fill static lists and maps in these
 * providers before logging in. The app's queries then return those rows, and backed-up files are
 * found by walking the server's store from the user's private folder. @Before resets the
 * providers, registers them, grants the storage and contacts permissions, and sets the Picasso
 * singleton once per JVM. Alarms are located by the receiver class in their PendingIntent and
 * fired through Robolectric's alarm shadow.
 */
package com.miralix.android.divvydrive.Senkrnonizasyon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Senkrnonizasyon.Controllers.SynchronizationController;
import com.miralix.android.divvydrive.Senkrnonizasyon.Receivers.UploadContactReceiver;
import com.miralix.android.divvydrive.Senkrnonizasyon.Receivers.UploadMediaReceiver;
import com.miralix.android.divvydrive.Senkrnonizasyon.Ui.SynchronizationSettingsFragment;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.Store;

/**
 * Media backup and contact backup: the daily alarms MainActivity arms reach UploadMediaReceiver /
 * UploadContactReceiver, SynchronizationController uploads what the device's media store / contacts hold into
 * "Cihaz Yedekleri/&lt;device&gt;/..." of the private folder, and the stand-in lists it there.
 */
public class SyncJobsTest extends SyncTestBase {

    /** The device's media store (authority "media"): the rows the test puts on the device. */
    public static class MediaStoreOnDevice extends ContentProvider {
        /**
         * Files are shown as rows; a file's row id is its index plus one.
         */
        static final List<File> images = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // When the caller passes no projection, the cursor gets the _id and _data columns.
            MatrixCursor c = new MatrixCursor(projection != null ? projection : new String[]{"_id", "_data"});
            // Only URIs under the external images table give rows; any other URI gets an empty
            // cursor with the same columns.
            boolean imageTable = uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString());
            for (int i = 0; imageTable && i < images.size(); i++) {
                String id = String.valueOf(i + 1);
                boolean whole = uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The table URI returns every image, and an item URI returns only the row whose id
                // equals its last segment. With two files, ".../images/media/2" matches i = 1 and
                // returns the second file.
                if (whole || id.equals(uri.getLastPathSegment())) {
                    Object[] row = new Object[c.getColumnCount()];
                    for (int k = 0; k < row.length; k++) {
                        String col = c.getColumnName(k);
                        // _id, _data (the path) and _display_name are filled from the file; every
                        // other requested column is null.
                        row[k] = col.equals("_id") ? id : col.equals("_data") ? images.get(i).getPath()
                                : col.equals("_display_name") ? images.get(i).getName() : null;
                    }
                    c.addRow(row);
                }
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Only item URIs, with a '/' after the table URI, report image/jpeg; the table URI
            // itself gives null.
            return uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/") ? "image/jpeg" : null;
        }

        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The device's contacts (authority "com.android.contacts"): lookup key -> vCard. */
    public static class ContactsOnDevice extends ContentProvider {
        /**
         * Insertion order is kept, so rows and their ids follow the order of put (k1 before k2).
         */
        public static final Map<String, String> vcards = new LinkedHashMap<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The projection is ignored; ids count from 1 in key order and each row carries its
            // lookup key.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.LOOKUP_KEY});
            int id = 1;
            for (String key : vcards.keySet()) {
                c.addRow(new Object[]{id++, key});
            }
            return c;
        }

        @Override
        public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
            // The last segment of the URI is taken as the lookup key; an unknown key fails as a
            // missing file.
            String vcard = vcards.get(uri.getLastPathSegment());
            if (vcard == null) {
                throw new FileNotFoundException(uri.toString());
            }
            try {
                File f = File.createTempFile("vcard", ".vcf");
                Files.write(f.toPath(), vcard.getBytes(StandardCharsets.UTF_8));
                // The vCard is written to a temporary file and opened read-only with unknown
                // length, so readers read to the end of the file.
                return new AssetFileDescriptor(ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY), 0,
                        AssetFileDescriptor.UNKNOWN_LENGTH);
            } catch (IOException e) {
                throw new FileNotFoundException(e.toString());
            }
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    Application app;

    @Before
    public void deviceAsOnPhone() {
        app = RuntimeEnvironment.getApplication();
        try {
            // Picasso allows setting the singleton only once per process, so later tests get
            // IllegalStateException and keep the first instance.
            Picasso.setSingletonInstance(new Picasso.Builder(app).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this JVM
        }
        // The lists are static and outlive a test, so they are cleared before each one.
        MediaStoreOnDevice.images.clear();
        ContactsOnDevice.vcards.clear();
        // Registered under the platform authorities, so the app's resolver queries for media and
        // contacts reach these providers.
        Robolectric.setupContentProvider(MediaStoreOnDevice.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(ContactsOnDevice.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS);
    }

    /** The daily alarm MainActivity arms runs the receiver, which backs a camera photo up into the backup folder. */
    @Test
    public void dailyMediaAlarmBacksUpCameraPhoto() throws Exception {
        MainActivity main = logIn();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm daily = alarmFor(alarms, UploadMediaReceiver.class);
        assertNotNull("daily media alarm armed at start", daily);
        // The media alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());

        // A fixed seed gives the same 300000 bytes every run, so the upload can be compared byte
        // for byte.
        byte[] photo = randomBytes(300_000, 3);
        File shot = putOnDevice("DCIM/Camera/IMG_0001.jpg", photo);
        // Photo backup is enabled after login and before the alarm fires; commit writes it at
        // once, so the receiver reads it.
        syncSettings().edit().putBoolean("picture_sync", true).commit();

        alarms.fireAlarm(daily);
        waitForBackupPass();

        Store.FileEntry backedUp = fileAt("Cihaz Yedekleri/" + CommonFeaturesController.getOnlyDeviceName()
                + "/Fotoğraf Yedekleri/Camera", shot.getName());
        assertArrayEquals(photo, backedUp.content);
        assertTrue("the photo stays on the device (no delete-after-backup)", shot.exists());
        assertEquals("[]", server.unknownEndpoints().toString());
    }

    /**
     * Contact backup toggle: turning the contact switch of the sync settings on arms the daily contact alarm and backs the
     * contacts up at once as one .vcf, which the screen then reports.
     */
    @Test
    public void contactSwitchArmsAlarmAndUploadsContactsAsVcf() throws Exception {
        String ayse = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ayşe Yılmaz\r\nTEL:+905551112233\r\nEND:VCARD\r\n";
        String mehmet = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Mehmet Kaya\r\nEMAIL:mehmet@example.com\r\nEND:VCARD\r\n";
        ContactsOnDevice.vcards.put("k1", ayse);
        ContactsOnDevice.vcards.put("k2", mehmet);
        MainActivity main = logIn();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            alarmManager.cancel(a.operation);   // so that only the switch can arm it again
        }

        SynchronizationSettingsFragment settings = SynchronizationSettingsFragment.getSyncSettingsFrag();
        // Idling the main looper runs the dialog fragment's view creation, so contactSyncSwitch
        // exists before it is toggled.
        settings.show(main.getSupportFragmentManager(), "LockPassword");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        settings.contactSyncSwitch.toggle(false);   // as a tap does (setChecked does not tell the listener)

        assertNotNull("contact alarm armed by the switch", alarmFor(alarms, UploadContactReceiver.class));
        assertTrue(syncSettings().getBoolean("contact_sync", false));
        // The screen reports two backed-up contacts, matching the two vCards put on the device.
        idleUntil(() -> "2 kişi yedeklendi.".contentEquals(SynchronizationSettingsFragment.contactBackupCountText.getText()),
                "the settings screen to report the contact backup");
        Store.FileEntry vcf = fileAt("Cihaz Yedekleri/" + CommonFeaturesController.getOnlyDeviceName() + "/Rehber Yedekleri",
                "Contacts_" + CommonFeaturesController.getOnlyDeviceName() + ".vcf");
        // The .vcf holds both vCards joined in provider order, with their CRLF line ends
        // unchanged.
        assertEquals(ayse + mehmet, new String(vcf.content, StandardCharsets.UTF_8));
        assertEquals("[]", server.unknownEndpoints().toString());
    }

    /** Each backup writes the .vcf afresh, so a second backup holds the device's contact once. */
    @Test
    public void secondContactBackupHoldsEachContactOnce() throws Exception {
        String ayse = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ayşe Yılmaz\r\nTEL:+905551112233\r\nEND:VCARD\r\n";
        ContactsOnDevice.vcards.put("k1", ayse);
        logIn();
        SynchronizationController controller = SynchronizationController.getSync_controller(app);
        for (int i = 1; i <= 2; i++) {
            // The backup runs off the main thread while idleUntil keeps the main looper going. The
            // IOException is wrapped because a Runnable cannot throw it.
            Thread backup = new Thread(() -> {
                try {
                    controller.manageContactsSync(true);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            });
            backup.start();
            // Each pass is waited for before the next begins, so the two backups never overlap.
            idleUntil(() -> !backup.isAlive(), "contact backup " + i, 60_000);
        }
        Store.FileEntry vcf = fileAt("Cihaz Yedekleri/" + CommonFeaturesController.getOnlyDeviceName() + "/Rehber Yedekleri",
                "Contacts_" + CommonFeaturesController.getOnlyDeviceName() + ".vcf");
        // Exactly one copy of the vCard remains, so the second backup replaced the file's content
        // rather than appending to it.
        assertEquals(ayse, new String(vcf.content, StandardCharsets.UTF_8));
    }

    /** Boot: BOOT_COMPLETED arms the repeating alarm that starts SynchronizationService (which only watches the camera folder). */
    @Test
    public void bootArmsTheSyncServiceAlarm() {
        // Every receiver registered for BOOT_COMPLETED is called directly, as the system would
        // call it at boot.
        for (android.content.BroadcastReceiver r : shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_BOOT_COMPLETED))) {
            r.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        }
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The next scheduled alarm is taken as the one the boot receiver armed; its repeat
        // interval is 10_000.
        ShadowAlarmManager.ScheduledAlarm boot = alarms.peekNextScheduledAlarm();
        assertNotNull("boot receiver armed an alarm", boot);
        assertEquals(10_000, boot.getIntervalMs());
        alarms.fireAlarm(boot);
        // Firing the alarm starts a service, which is checked by its component's class name.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SynchronizationService.class.getName(), started.getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    SharedPreferences syncSettings() {
        return app.getSharedPreferences("SYNC_SETTINGS", Context.MODE_PRIVATE);
    }

    /**
     * Matches by the class named in the PendingIntent's saved intent. Alarms with no operation or
     * no component are skipped, and null means no alarm targets the receiver.
     */
    static ShadowAlarmManager.ScheduledAlarm alarmFor(ShadowAlarmManager alarms, Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            Intent i = a.operation == null ? null : shadowOf(a.operation).getSavedIntent();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(receiver.getName())) {
                return a;
            }
        }
        return null;
    }

    /** A file in external storage registered in the media store, as the camera leaves it. */
    File putOnDevice(String path, byte[] content) throws IOException {
        // The path is relative to external storage; parent folders are created first so the write
        // can succeed.
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content);
        }
        // Registering the file in the images list is what makes the media query return it.
        MediaStoreOnDevice.images.add(f);
        return f;
    }

    /** Waits until the receiver's backup thread has started and finished. */
    void waitForBackupPass() throws InterruptedException {
        idleUntil(() -> UploadMediaReceiver.upload_media_thread != null, "the media receiver to start a backup pass");
        // The second wait reads the same static thread field, which the first wait has made
        // non-null.
        idleUntil(() -> !UploadMediaReceiver.upload_media_thread.isAlive(), "the backup pass to finish", 60_000);
    }

    /** The file named so in the folder at this path under the user's private folder, or a failure. */
    Store.FileEntry fileAt(String path, String name) {
        // Walks the path one folder name at a time from the private folder's id. If two sub
        // folders share a name, the last one in the store's order is used. For "Cihaz
        // Yedekleri/<device>/Rehber Yedekleri" this takes three steps before the file is searched.
        int folderId = Integer.parseInt(DivvyDriveApp.ozelKlasorBilgileri.getiD());
        for (String part : path.split("/")) {
            Store.Folder next = null;
            for (Store.Folder f : server.store().subFolders(folderId)) {
                if (f.name.equals(part)) {
                    next = f;
                }
            }
            assertNotNull("folder " + part + " of " + path, next);
            folderId = next.id;
        }
        for (Store.FileEntry f : server.store().filesIn(folderId)) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        // The failure message gives how many files the last folder does hold.
        throw new AssertionError(name + " not in " + path + ": " + server.store().filesIn(folderId).size() + " files");
    }

    static byte[] randomBytes(int n, long seed) {
        byte[] b = new byte[n];
        // The same seed always produces the same bytes.
        new Random(seed).nextBytes(b);
        return b;
    }
}
