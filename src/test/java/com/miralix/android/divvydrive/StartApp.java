/*
 * Drives the app under Robolectric from launch to the main screen against a server that is already
 * running, and saves a PNG of each screen it reaches. start() installs the key store and host
 * trust before anything else runs. It then turns each activity's started intent into the next
 * activity with waitForStarted. It uses idleUntil to pump the main looper until the wanted view or
 * outcome appears. settle spends wall-clock time on the looper so that background answers can
 * land, and save flushes the looper before it draws the window.
 */
package com.miralix.android.divvydrive;

import static com.miralix.android.divvydrive.testing.StandInTestBase.findText;
import static com.miralix.android.divvydrive.testing.StandInTestBase.idleUntil;
import static com.miralix.android.divvydrive.testing.StandInTestBase.typeAndPressLogin;
import static com.miralix.android.divvydrive.testing.StandInTestBase.waitForStarted;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.miralix.android.divvydrive.testing.AndroidKeyStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;

import standin.HostTrust;

/**
 * The starter (README "Start"; run by scripts/start.sh, not a test): the host's part only. Creates the Application,
 * starts the launcher intent, runs the main looper, types -Dstart.user / -Dstart.password into the login screen and
 * saves each screen's window as a PNG under target/start/. Expects the server stand-in already running.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * The path is relative, so it resolves against the process's working directory; save creates
     * the folder each time it is needed.
     */
    static final File OUT = new File("target/start");

    @Test
    public void start() throws Exception {
        AndroidKeyStoreStandIn.install();   // the device's key store
        HostTrust.install();                // the machine trusts the stand-in's certificate
        // With @LazyApplication ON, the Application is created on this first access, which comes
        // after both installs.
        Application app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent is passed on, so LauncherActivity receives the same
        // intent a home-screen launch would give it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();

        // Robolectric does not start the next activity by itself, so waitForStarted hands back the
        // intent the launcher started and the test builds Giris_Sayfasi from it.
        Activity login = Robolectric.buildActivity(Giris_Sayfasi.class, waitForStarted(launcher, Giris_Sayfasi.class)).setup().get();
        idleUntil(() -> login.findViewById(R.id.login_action_button) != null, "the login screen");
        save(login, "1-login");

        typeAndPressLogin(login, System.getProperty("start.user", "demo"), System.getProperty("start.password", "Demo.1234"));
        // Either outcome ends the wait: a started activity means success, and the error string
        // means failure. The 60 second limit leaves room for the server's answer.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null || findText(login, login.getString(R.string.error)) != null,
                "MainActivity or a login error", 60_000);
        // No started activity here means the error text ended the wait, so the error screen is
        // saved and the run stops without a main screen.
        if (shadowOf(login).peekNextStartedActivity() == null) {
            save(login, "2-login-error");
            return;
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, waitForStarted(login, MainActivity.class)).setup().get();
        // A fixed three seconds rather than a condition, which lets the main screen's background
        // loads arrive before the snapshot.
        settle(3000);
        save(main, "2-main");
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        settle(500);
        save(main, "3-main-drawer");
    }

    /** Runs the main looper for a while (answers of the background calls arrive on it). */
    static void settle(long ms) {
        // The deadline is in wall-clock milliseconds; for example, settle(500) keeps idling the
        // looper until 500 ms have passed.
        long end = System.currentTimeMillis() + ms;
        // The timeout is ms + 5000, so idleUntil does not give up before the deadline condition
        // can become true.
        idleUntil(() -> System.currentTimeMillis() > end, "settle", ms + 5000);
    }

    /** Draws the activity's window (decor view) into a bitmap and writes it as target/start/NAME.png. */
    static void save(Activity activity, String name) throws Exception {
        // Runs the pending main-looper work so that layout and view updates are applied before
        // drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which comes from the
        // w360dp-h640dp-xhdpi qualifier on the class.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        OUT.mkdirs();
        File file = new File(OUT, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] saved " + file.getPath() + " (" + activity.getClass().getSimpleName() + ")");
    }
}
