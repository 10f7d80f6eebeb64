/*
 * Checks the app's start-up against the server through helpers inherited from StandInTestBase. It
 * covers launch to the login form, a successful login that opens MainActivity with a seeded
 * folder, a rejected password, and a launch without an informational version. Tests that talk to
 * the server also assert that the server recorded no unknown endpoints, so any call it has no
 * handler for fails the test.
 */
package com.miralix.android.divvydrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Store;

/** Launch (shows the login screen) and log in (opens MainActivity with the root folder) against the stand-in. */
public class StartJobsTest extends StandInTestBase {

    @Test
    public void launchShowsSplashThenLoginForm() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launcher passes control to Giris_Sayfasi by intent and finishes itself, which the
        // next assert checks.
        Intent toLogin = waitForStarted(launcher, Giris_Sayfasi.class);
        assertTrue(launcher.isFinishing());

        Giris_Sayfasi login = Robolectric.buildActivity(Giris_Sayfasi.class, toLogin).setup().get();
        idleUntil(() -> login.findViewById(R.id.login_action_button) != null, "the login form after the version check");
        assertNotNull(login.findViewById(R.id.KullaniciAdi));
        assertNotNull(login.findViewById(R.id.KullaniciSifre));
        // Comparing the list's text with "[]" makes a failure print the endpoints the app called
        // that the server does not serve.
        assertEquals("[]", server.unknownEndpoints().toString());
    }

    @Test
    public void seededUserLogsInAndSeesRootFolderFromServer() {
        Store.User demo = server.store().userByName(USER);
        // The folder is added under the user's root before login, so it is already there for the
        // first listing.
        server.store().addFolder(demo, demo.rootFolderId, "Projeler");

        MainActivity main = logIn();
        assertNotNull(main.findViewById(R.id.drawer_layout));
        idleUntil(() -> findText(main, "Projeler") != null, "the root folder's sub folder listed");
        assertEquals("[]", server.unknownEndpoints().toString());
    }

    @Test
    public void wrongPasswordKeepsLoginScreenAndShowsError() {
        Giris_Sayfasi login = openLoginScreen().get();
        typeAndPressLogin(login, USER, "Yanlis.1234");
        String error = login.getString(R.string.mismatch_login_error_login);
        idleUntil(() -> findText(login, error) != null, "the wrong password message");
        // A null here means the failed login started no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNotNull(login.findViewById(R.id.login_action_button));
        // The button is enabled again after the error, so the user can try once more.
        assertTrue(login.findViewById(R.id.login_action_button).isEnabled());
    }

    /** An institution that gives no informational app version (only the forced one): the launch still reaches the login form. */
    @Test
    public void launchWithoutInformationalVersionShowsLoginForm() {
        // The empty string leaves only the forced version for the launch's version check.
        server.store().institution.androidInfoVersion = "";
        assertNotNull(openLoginScreen().get().findViewById(R.id.KullaniciAdi));
    }
}
