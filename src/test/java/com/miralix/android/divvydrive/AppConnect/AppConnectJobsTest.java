package com.miralix.android.divvydrive.AppConnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.StandInTestBase;
import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.analytics.screentracking.AppConnectScreenTrackingConfig;
import com.valranix.appconnect.sdk.apm.AppConnectAPMConfig;
import com.valranix.appconnect.sdk.core.event.AppConnectDataDispatchJobService;
import com.valranix.appconnect.sdk.core.event.AppConnectEventDispatchJobService;
import com.valranix.appconnect.sdk.core.event.EventBuilder;
import com.valranix.appconnect.sdk.core.user.AppConnectUserBuilder;
import com.valranix.appconnect.sdk.db.AppConnectDaoProvider;
import com.valranix.appconnect.sdk.db.query.event.GetTopEventsQuery;
import com.valranix.appconnect.sdk.inbox.InboxMessage;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import standin.AccountEndpoints;

/**
 * The bundled analytics SDK as the DK build sets it up and calls it (A1, A2), against the stand-in's collector.
 * The SDK's session and app-state trackers are process singletons bound to the first application they see, as in a
 * process that builds once: the session test runs first (name order).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppConnectJobsTest extends StandInTestBase {

    static final String DK = "B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C";

    /** A screen of the DK build: its institution setting (R.string.kurum_id) selects that institution. */
    public static class DkActivity extends AppCompatActivity {
        Resources dk;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        @SuppressWarnings("deprecation")
        public Resources getResources() {
            Resources base = super.getResources();
            if (dk == null) {
                dk = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.kurum_id ? DK : super.getString(id);
                    }
                };
            }
            return dk;
        }
    }

    /** DivvyDriveApp's DK branch for this machine's domain (neither of its two named ones). */
    @Before
    public void buildAsTheDkBranch() {
        Application app = RuntimeEnvironment.getApplication();
        String apiUrl = app.getString(R.string.protocol) + app.getString(R.string.domain) + "/DasMobileServices/Service.svc/";
        AppConnectScreenTrackingConfig screens = new AppConnectScreenTrackingConfig();
        screens.setEnabled(true);
        screens.setDefaultActivityTrackingEnabled(true);
        screens.setActivityNameMappingFile("AppConnect-DijitalKasa-Mapping.properties");
        AppConnectAPMConfig apm = new AppConnectAPMConfig();
        apm.setEnabled(true);
        apm.setDispatchLimit(15);
        apm.setStorageLimit(1000);
        new AppConnect.Builder(app, "<APPCONNECT_TEST_APP_KEY>")
                .withUrl(apiUrl)
                .withScreenTrackingConfig(screens)
                .withAPMConfig(apm)
                .build();
        AppConnect.setLogLevel(1);
    }

    static List<String> stored() {
        List<String> names = new ArrayList<>();
        List<com.valranix.appconnect.sdk.core.event.Event> top = new GetTopEventsQuery(new AppConnectDaoProvider(), null, 200).runSync();
        if (top != null) {
            for (com.valranix.appconnect.sdk.core.event.Event e : top) {
                names.add(e.getEventName());
            }
        }
        return names;
    }

    /** The event worker as the SDK schedules it (attempt 1), run once. */
    static ListenableWorker.Result runEventWorker() {
        Data input = AppConnectDataDispatchJobService.createInitialData(1);
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.singletonList("AppConnectEventDispatchJobService"),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run, null, null, null, null);
        return new AppConnectEventDispatchJobService(RuntimeEnvironment.getApplication(), params).doWork();
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> collected(String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        AccountEndpoints.State st = AccountEndpoints.state(server.store());
        synchronized (st) {
            for (Map<String, Object> m : st.collected) {
                if (kind.equals(m.get("Kind"))) {
                    out.add((Map<String, Object>) m.get("Item"));
                }
            }
        }
        return out;
    }

    @Test
    public void eventsUserAndScreensAreStoredThenTheWorkerSendsThemToTheCollector() {
        DkActivity screen = Robolectric.buildActivity(DkActivity.class).setup().get();
        AppConnectController controller = AppConnectController.getInstance();
        controller.customEvent(screen, new EventBuilder("BeginDownload").addAttributes("DosyaBoyutu", 2048L).build());
        controller.dialogFragmentEvent(screen, "SSS_Dialog");
        controller.viewStarted(screen, "Yardim_Fragment");
        controller.viewStopped(screen, "Yardim_Fragment");
        // what the login screen hands over for a DK user
        AppConnect.setUser(new AppConnectUserBuilder("demo").setFirstName("Demo Kullanici")
                .setEmail("demo@example.com").setPhoneNumber("5321234567").build());
        idleUntil(() -> stored().contains("BeginDownload") && stored().contains("CustomViewStart")
                || !collected("events").isEmpty(), "events stored");

        assertEquals(ListenableWorker.Result.success(), runEventWorker());
        idleUntil(() -> stored().isEmpty(), "dispatched events deleted from the device");
        List<String> names = new ArrayList<>();
        Map<String, Object> download = null;
        for (Map<String, Object> e : collected("events")) {
            names.add(String.valueOf(e.get("eventName")));
            if ("BeginDownload".equals(e.get("eventName"))) {
                download = e;
            }
        }
        assertTrue(names.toString(), names.contains("CustomViewStart"));
        assertTrue(names.toString(), names.contains("viewStart") && names.contains("viewStop"));
        assertNotNull(names.toString(), download);
        assertEquals(2048, ((Number) ((Map<String, Object>) download.get("attributes")).get("DosyaBoyutu")).intValue());
        assertFalse(String.valueOf(download.get("deviceId")).isEmpty());
        assertTrue(server.unknownEndpoints().isEmpty());
    }

    @Test
    public void theOtherInstitutionsSendNothing() {
        // a screen of this build (not the DK institution): the controller drops views and events
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        screen.setTheme(R.style.AppTheme);
        int before = stored().size();
        AppConnectController.getInstance().customEvent(screen, new EventBuilder("BeginDownload").build());
        AppConnectController.getInstance().dialogFragmentEvent(screen, "SSS_Dialog");
        idleUntil(() -> true, "nothing");
        assertFalse(stored().contains("BeginDownload"));
        assertEquals(before, stored().size());
    }

    @Test
    public void buildBringsUpSdkStateWithInAppMessagingOffAndAnEmptyInbox() {
        Robolectric.buildActivity(DkActivity.class).setup();
        idleUntil(() -> AppConnect.getSdkStateClient().isFirstOpenEventTriggered(), "first open on the first session");
        assertNotNull(AppConnect.getInAppMessaging());
        assertFalse(AppConnect.getConfig().getInAppMessagingConfig().isEnabled());
        AtomicReference<List<InboxMessage>> inbox = new AtomicReference<>();
        AppConnect.getInboxClient().getMessages(inbox::set);
        idleUntil(() -> inbox.get() != null, "the inbox answered");
        assertTrue(inbox.get().isEmpty());
        // nothing asked of the server: in-app messages are not fetched while switched off
        assertTrue(server.unknownEndpoints().isEmpty());
        assertTrue(collected("events").isEmpty());
    }
}
