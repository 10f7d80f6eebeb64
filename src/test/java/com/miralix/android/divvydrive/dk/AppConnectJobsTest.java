/*
 * Checks that the analytics SDK brought up at app start reports to the collector that the test
 * server records, through the jobs WorkManager runs. The cases are the login's events and user,
 * APM records from a multi-part download, the SDK's other clients, and closing an in-app message
 * with back. Each test logs in through the base class, then waits with idleUntil until the
 * server's AccountEndpoints state holds what the SDK sent. The @Before step must run before any
 * job is scheduled, since without the process name and a validated network the jobs would not run.
 */
package com.miralix.android.divvydrive.dk;

import static com.miralix.android.divvydrive.dk.DkScreensTest.DK_PASSWORD;
import static com.miralix.android.divvydrive.dk.DkScreensTest.DK_USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.miralix.android.divvydrive.DownloadManager.DownloadManager;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.testing.StandInTestBase;
import com.squareup.moshi.Moshi;
import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.crashreporting.AppConnectCrashReporting;
import com.valranix.appconnect.sdk.iamessaging.InAppMessageActivity;
import com.valranix.appconnect.sdk.inbox.InboxMessage;
import com.valranix.appconnect.sdk.network.models.InAppMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.AccountEndpoints;
import standin.Store;

/**
 * The bundled analytics SDK in the DK build: DivvyDriveApp builds it at start, the DK login and screens
 * feed it, and its queued dispatch jobs (WorkManager) send to the collector the build names (this machine through
 * the profile's hosts file), where the stand-in keeps what arrives.
 */
public class AppConnectJobsTest extends StandInTestBase {

    /**
     * The host's part, as a device runs the SDK's queued jobs: this JVM is the app's own process (Android names it
     * after the package when the manifest names none; WorkManager runs work only there), and the device is on a
     * validated internet connection (the jobs' network constraint).
     */
    @Before
    public void runAsTheAppsProcessOnline() {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Both INTERNET and VALIDATED are added, so the capabilities describe a validated internet
        // connection and not just any network.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Set on whatever network the shadow reports as active, so connectivity lookups for the
        // active network see these capabilities.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
    }

    /**
     * The unchecked cast is needed because each entry stores its Item as a plain Object.
     */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> collected(String kind) {
        // Returns the Item maps of every collected entry whose Kind equals kind, in arrival order;
        // an unseen kind gives an empty list.
        List<Map<String, Object>> out = new ArrayList<>();
        AccountEndpoints.State st = AccountEndpoints.state(server.store());
        // The copy is taken while holding the state's monitor, so callers iterate their own list
        // rather than the state's list, which keeps growing as items arrive.
        synchronized (st) {
            for (Map<String, Object> m : st.collected) {
                if (kind.equals(m.get("Kind"))) {
                    out.add((Map<String, Object>) m.get("Item"));
                }
            }
        }
        return out;
    }

    List<String> eventNames() {
        // String.valueOf turns a missing eventName into the text "null" rather than throwing.
        List<String> names = new ArrayList<>();
        for (Map<String, Object> e : collected("events")) {
            names.add(String.valueOf(e.get("eventName")));
        }
        return names;
    }

    @Test
    public void theDkLoginSetsTheUserAndItsEventsAndScreensReachTheCollector() {
        logIn(DK_USER, DK_PASSWORD);
        // setUser at login asks for an immediate dispatch: WorkManager runs the SDK's job
        idleUntil(() -> eventNames().contains("viewStart") && eventNames().contains("firstOpen"), "events collected", 30_000);
        // get(0) cannot fail here, because the wait above ends only once events have been
        // collected.
        Map<String, Object> any = collected("events").get(0);
        assertFalse(String.valueOf(any.get("deviceId")).isEmpty());
        boolean userSent = false;
        for (Map<String, Object> e : collected("events")) {
            // The |= keeps the flag set once any event carries the DK user; the loop always runs
            // over every event.
            userSent |= DK_USER.equals(e.get("customerId"));
        }
        // The message lists the collected event names, so a failure shows what did arrive.
        assertTrue(eventNames().toString(), userSent);
        // Any request the server had no handler for would appear in this list.
        assertTrue(server.unknownEndpoints().isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachDownloadedPartIsAnApmRecordAndFifteenAreSentToTheCollector() {
        MainActivity main = logIn(DK_USER, DK_PASSWORD);
        Store.User kasa = server.store().userByName(DK_USER);
        // A zero-filled file one byte past 14 MiB (14 * 1048576 + 1 = 14680065 bytes) under the
        // user's root folder; the test treats its download as 15 parts.
        Store.FileEntry stored = server.store().putFile(kasa, kasa.rootFolderId, "ekstre.pdf", new byte[14 * 1024 * 1024 + 1]);
        File_Folder file = new File_Folder();
        file.setId(String.valueOf(stored.id));
        file.setAdi(stored.name);
        file.setDosyaTuru("pdf");
        // setGercekBoyut takes an int, so the cast keeps the size only while it stays below
        // Integer.MAX_VALUE; 14680065 fits easily.
        file.setGercekBoyut((int) stored.size);
        // A one-element array lets the anonymous listener hand the finished file back to the
        // lambda that polls for it.
        File[] done = new File[1];
        // The instance is not kept: the test calls nothing else on it and relies on construction
        // to begin the download.
        new DownloadManager(main, file, new ProgressDialog(main), null, new DownloadManager.DownloadListener() {
            @Override
            public void finish(File f) {
                done[0] = f;
            }

            @Override
            public void cancel() {
            }
        });
        idleUntil(() -> done[0] != null, "the download of 15 parts", 60_000);
        // the APM dispatch limit is 15: the 15th record queues the APM job
        idleUntil(() -> collected("apm").size() >= 15, "APM records collected", 30_000);
        Map<String, Object> record = collected("apm").get(0);
        Map<String, Object> attributes = (Map<String, Object>) record.get("attributes");
        // The first record must name the https scheme and the host that the build's requests go
        // to.
        assertEquals("https", attributes.get("sch"));
        assertEquals("test.customer.example", attributes.get("ht"));
    }

    @Test
    public void buildBringsUpSdkStateWithInAppMessagingOffAndAnEmptyInbox() {
        logIn(DK_USER, DK_PASSWORD);
        // what DivvyDriveApp's build() brought up besides the collection
        assertNotNull(AppConnect.getSdkStateClient());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof AppConnectCrashReporting);
        assertNotNull(AppConnect.getInAppMessaging());
        assertFalse(AppConnect.getConfig().getInAppMessagingConfig().isEnabled());
        AtomicReference<List<InboxMessage>> inbox = new AtomicReference<>();
        // getMessages answers through a callback; the AtomicReference carries the list to the wait
        // below, and a null there means no answer yet.
        AppConnect.getInboxClient().getMessages(inbox::set);
        idleUntil(() -> inbox.get() != null, "the inbox answered");
        assertTrue(inbox.get().isEmpty());
        // in-app messages are not fetched while switched off
        assertTrue(server.unknownEndpoints().isEmpty());
    }

    @Test
    public void readingAnInboxMessageWithoutACallbackDoesNotCrash() {
        logIn(DK_USER, DK_PASSWORD);
        // the callback may be null; the update's answer then goes nowhere
        AppConnect.getInboxClient().readMessage(1L, null);
        AtomicReference<List<InboxMessage>> inbox = new AtomicReference<>();
        AppConnect.getInboxClient().getMessages(inbox::set);
        idleUntil(() -> inbox.get() != null, "the inbox answered after the read");
    }

    @Test
    public void anInAppMessageWithoutButtonsClosesOnBack() throws Exception {
        logIn(DK_USER, DK_PASSWORD);
        // A minimal message with one Turkish content entry and no buttons, parsed with a plain
        // Moshi adapter as the SDK's network model.
        InAppMessage message = new Moshi.Builder().build().adapter(InAppMessage.class).fromJson("{\"inappMessageId\":\"m1\","
                + "\"defaultLanguage\":\"tr\",\"contents\":[{\"language\":\"tr\",\"title\":\"Duyuru\",\"text\":\"Bakım bu gece.\"}]}");
        // The activity is built and taken through setup directly, passing viewStart as the event
        // name, without going through the messaging client.
        InAppMessageActivity shown = Robolectric.buildActivity(InAppMessageActivity.class,
                InAppMessageActivity.newIntent(RuntimeEnvironment.getApplication(), message, "viewStart")).setup().get();
        // The message is on a dialog, so back is sent to the newest dialog rather than to the
        // activity.
        ShadowDialog.getLatestDialog().onBackPressed();
        idleUntil(shown::isFinishing, "the message closed", 5_000);
    }
}
