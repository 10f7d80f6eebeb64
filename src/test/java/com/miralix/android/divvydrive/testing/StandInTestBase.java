package com.miralix.android.divvydrive.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadLocalFile;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadLocalFilePiece;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.CircularProgress;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Stack;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import standin.HostTrust;
import standin.StandInServer;

/**
 * Shared base of the job tests: each test runs against a fresh server stand-in (stubs/server) on the port of the
 * app's R.string.domain, and can log in through the app's own login screen.
 * <pre>
 *   public class MyJobTest extends StandInTestBase {
 *       &#64;Test public void job() {
 *           MainActivity main = logIn();                       // demo / Demo.1234, through Giris_Sayfasi
 *           server.store().addFolder(...);                     // or read what the app did to the store
 *           idleUntil(() -> findText(main, "x") != null, "x listed");  // run the main looper until background work is done
 *       }
 *   }
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)   // DivvyDriveApp starts after startStandIn() installed the key store
public abstract class StandInTestBase {

    public static final String USER = "demo";
    public static final String PASSWORD = "Demo.1234";
    /** How long idleUntil waits by default. */
    public static final long TIMEOUT_MS = 20_000;

    /** The running stand-in: server.store() is its data, server.unknownEndpoints() the calls it could not answer. */
    protected StandInServer.Handle server;

    @Before
    public void startStandIn() throws Exception {
        AndroidKeyStoreStandIn.install();
        HostTrust.install();
        CircularProgress.acikOlanlar.clear();   // spinners an earlier test's activities left open
        String domain = RuntimeEnvironment.getApplication().getString(R.string.domain);
        server = StandInServer.start(StandInServer.portOf(domain));
    }

    @After
    public void stopStandIn() {
        settleBackgroundWork();
        forgetUploads();
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Lets app work still running on other threads (an upload worker, an AsyncTask) finish and runs what it posts to
     * the main looper, so none of it lands in the next test. Waits at most 10 s; what is thrown there is this test's
     * leftover and is dropped.
     */
    static void settleBackgroundWork() {
        long end = System.currentTimeMillis() + 10_000;
        try {
            do {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            } while (appCodeRunningElsewhere() && System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Throwable ignored) {
        }
    }

    /**
     * The next test is a fresh install in a new process: no upload left queued in Realm (MainActivity would start the
     * upload service for it) and none in the upload statics, which also let go of this test's application.
     */
    static void forgetUploads() {
        if (UploadController.config != null) {
            Realm realm = Realm.getInstance(UploadController.config);
            realm.beginTransaction();
            realm.where(UploadLocalFile.class).findAll().deleteAllFromRealm();
            realm.where(UploadLocalFilePiece.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
            realm.close();
        }
        UploadController.instance = null;
        UploadController.context = null;
        UploadController.config = null;
        UploadController.notificationUpdating = false;
        UploadService.yuklemeDevamEdiyorMu = false;
        UploadService.uploadLocalFileList = new Stack<>();
        UploadService.yuklemedekiler = new ArrayList<>();
        UploadService.durdurulacaklar = new ArrayList<>();
        UploadService.yuklenemeyenler = new ArrayList<>();
    }

    static boolean appCodeRunningElsewhere() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : e.getValue()) {
                if (frame.getClassName().startsWith("com.miralix.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The end of a pull gesture on the layout: it calls its refresh listener. */
    public static void pullToRefresh(View swipe) {
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper (where AsyncTask results and posted Retrofit answers land) until the condition holds. The
     * looper's clock does not move: for postDelayed work use shadowOf(Looper.getMainLooper()).idleFor(duration).
     */
    public static void idleUntil(BooleanSupplier condition, String what) {
        idleUntil(condition, what, TIMEOUT_MS);
    }

    public static void idleUntil(BooleanSupplier condition, String what, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for: " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Holds the tasks run with AsyncTask.execute() until the returned latch is counted down (20 s at most). */
    public static CountDownLatch holdBackgroundWork() {
        CountDownLatch release = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                release.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        return release;
    }

    /** A slow server: it answers once the returned latch is counted down, or after 5 s; busy is true until then. */
    protected CountDownLatch slowServer(AtomicBoolean busy) throws InterruptedException {
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        busy.set(true);
        new Thread(() -> {
            synchronized (server.store()) {
                held.countDown();
                try {
                    answer.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                busy.set(false);
            }
        }).start();
        held.await();
        return answer;
    }

    /** The shown TextView (any depth, dialogs/messages added to the window included) whose text is exactly this, or null. */
    public static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the login screen (Giris_Sayfasi) and waits until its version check has passed and the form shows. */
    public static ActivityController<Giris_Sayfasi> openLoginScreen() {
        ActivityController<Giris_Sayfasi> login = Robolectric.buildActivity(Giris_Sayfasi.class).setup();
        idleUntil(() -> login.get().findViewById(R.id.login_action_button) != null, "the login form");
        return login;
    }

    /** Types the user name and password into the login form and presses its button (it acts on the touch's release). */
    public static void typeAndPressLogin(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.KullaniciAdi)).setText(user);
        ((EditText) login.findViewById(R.id.KullaniciSifre)).setText(password);
        View button = login.findViewById(R.id.login_action_button);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Waits until the activity has started an activity of the given class and returns that intent. */
    public static Intent waitForStarted(Activity from, Class<? extends Activity> target) {
        idleUntil(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(target.getName());
        }, target.getSimpleName() + " started by " + from.getClass().getSimpleName());
        return shadowOf(from).getNextStartedActivity();
    }

    /** Logs in as the seeded user through the login screen and returns the MainActivity it opens (created and resumed). */
    public static MainActivity logIn() {
        return logIn(USER, PASSWORD);
    }

    public static MainActivity logIn(String user, String password) {
        Giris_Sayfasi login = openLoginScreen().get();
        typeAndPressLogin(login, user, password);
        Intent intent = waitForStarted(login, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertNotNull(main);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
