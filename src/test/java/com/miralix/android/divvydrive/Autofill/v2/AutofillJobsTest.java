package com.miralix.android.divvydrive.Autofill.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.service.autofill.Dataset;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.text.InputType;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;
import android.view.autofill.AutofillValue;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.App_Lock_Page.LockScreenFragment;
import com.miralix.android.divvydrive.Autofill.v2.data.ClientViewMetadata;
import com.miralix.android.divvydrive.Autofill.v2.data.ClientViewMetadataBuilder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.PasswordManagerJobsTest;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SfrlrFragment;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The autofill service (DebugService) answering another app's login form, and the accessibility service
 * (MyAccessibilityService) typing a picked entry into another app's fields, with the picker (SimpleAuthActivity,
 * SfrlrFragment in autofill mode, AccessibilityIntent) in between, against the stand-in's saved passwords.
 * Android's side is built by hand: the AssistStructure from a login form activity (its component set to the other
 * app, as the system reports it), the FillRequest/FillCallback through their framework constructors, and the other
 * app's window as AccessibilityNodeInfo nodes. The picker's PIN pad is answered by its unlock call (goToScreen).
 */
public class AutofillJobsTest extends StandInTestBase {

    static final String OTHER_APP = "com.example.shop";

    /** The other app's login form. */
    public static class LoginForm extends Activity {
        EditText user;
        EditText password;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            user = new EditText(this);
            user.setHint("Kullanıcı adı");
            password = new EditText(this);
            password.setHint("Şifre");
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            root.addView(user);
            root.addView(password);
            setContentView(root);
        }
    }

    void seedEntries(MainActivity main) {
        PasswordManagerJobsTest.openKeychain(main);
        PasswordManagerJobsTest.addEntry(main, "Mağaza", "https://www.example.com/giris", "ali", "Gizli.123");
        PasswordManagerJobsTest.addEntry(main, "Başka Site", "https://sample.org", "veli", "Baska.456");
        PackageInfo other = new PackageInfo();
        other.packageName = OTHER_APP;
        other.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
    }

    /** Opens the picker started by the given intent, unlocks it and waits until it has finished with its answer. */
    static SimpleAuthActivity pick(Intent intent) {
        ActivityController<SimpleAuthActivity> c = Robolectric.buildActivity(SimpleAuthActivity.class, intent).setup();
        idleUntil(() -> LockScreenFragment.instance != null && LockScreenFragment.instance.isAdded(), "the picker's PIN pad");
        LockScreenFragment.instance.goToScreen();
        idleUntil(() -> c.get().isFinishing(), "the picker's answer");
        return c.get();
    }

    @Test
    public void fillRequestOffersTheMatchingSavedPassword() throws Exception {
        MainActivity main = logIn();
        seedEntries(main);

        LoginForm form = Robolectric.buildActivity(LoginForm.class).setup().get();
        AssistStructure structure = structureOf(form, null);
        FillContext context = newInstance(FillContext.class, new Class<?>[] {int.class, AssistStructure.class, AutofillId.class},
                1, structure, form.password.getAutofillId());
        List<FillContext> contexts = new ArrayList<>();
        contexts.add(context);
        FillRequest request = newInstance(FillRequest.class, new Class<?>[] {int.class, List.class, List.class, Bundle.class,
                int.class, android.view.inputmethod.InlineSuggestionsRequest.class, android.content.IntentSender.class},
                1, contexts, new ArrayList<String>(), null, 0, null, null);
        Object[] answer = new Object[1];
        FillCallback callback = fillCallback(answer);

        DebugService.cachedResponse = null;
        DebugService service = Robolectric.buildService(DebugService.class).create().get();
        service.onConnected();
        service.onFillRequest(request, new CancellationSignal(), callback);
        idleUntil(() -> answer[0] != null, "the service's answer");
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof FillResponse);
        FillResponse auth = (FillResponse) answer[0];
        // the response asks to open the picker for both fields of the form
        AutofillId[] ids = (AutofillId[]) FillResponse.class.getMethod("getAuthenticationIds").invoke(auth);
        assertEquals(List.of(form.user.getAutofillId(), form.password.getAutofillId()), List.of(ids));

        Intent picker = shadowOf(PendingIntent.getActivity(main, SimpleAuthActivity.requestCode,
                new Intent(main, SimpleAuthActivity.class), PendingIntent.FLAG_NO_CREATE)).getSavedIntent();
        assertEquals(OTHER_APP, picker.getStringExtra("domain"));
        SimpleAuthActivity done = pick(picker);

        // only the entry whose site matches the app is offered, filled with its decrypted values
        Intent result = shadowOf(done).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        FillResponse filled = result.getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT);
        @SuppressWarnings("unchecked")
        List<Dataset> datasets = (List<Dataset>) FillResponse.class.getMethod("getDatasets").invoke(filled);
        assertEquals(1, datasets.size());
        assertEquals(List.of(form.user.getAutofillId(), form.password.getAutofillId()), invoke(datasets.get(0), "getFieldIds"));
        @SuppressWarnings("unchecked")
        List<AutofillValue> values = (List<AutofillValue>) invoke(datasets.get(0), "getFieldValues");
        assertEquals("ali", String.valueOf(values.get(0).getTextValue()));
        assertEquals("Gizli.123", String.valueOf(values.get(1).getTextValue()));
        assertTrue(server.unknownEndpoints().toString(), server.unknownEndpoints().isEmpty());
    }

    /** The other app's form as the system reports it, its views inside a page of webDomain (null: none). */
    static AssistStructure structureOf(LoginForm form, String webDomain) throws Exception {
        AssistStructure structure = newInstance(AssistStructure.class, new Class<?>[] {Activity.class, boolean.class, int.class},
                form, true, 0);
        Field component = AssistStructure.class.getDeclaredField("mActivityComponent");
        component.setAccessible(true);
        component.set(structure, new ComponentName(OTHER_APP, OTHER_APP + ".LoginActivity"));
        structure.getWindowNodeAt(0).getRootViewNode().setWebDomain(webDomain);
        return structure;
    }

    @Test
    public void viewMetadataListsTheFormsFieldsPasswordAndSite() throws Exception {
        LoginForm form = Robolectric.buildActivity(LoginForm.class).setup().get();
        ClientViewMetadata metadata = new ClientViewMetadataBuilder(new ClientParser(structureOf(form, "www.example.com")))
                .buildClientViewMetadata();
        assertEquals(List.of("www.example.com"), metadata.webDomains);
        assertEquals(1, metadata.passwordInputCount);
        // the framework gives a password field its autofill hint; the user name field has none
        assertEquals(List.of(form.password.getAutofillId()), List.of(metadata.allHints));
        assertEquals(List.of(form.user.getAutofillId(), form.password.getAutofillId()), List.of(metadata.allAutofillIds));
    }

    @Test
    public void fillRequestAfterTheTicketExpiredGetsANewTicketAndFillsTheSavedEntry() throws Exception {
        MainActivity main = logIn();
        seedEntries(main);
        // hours later: the ticket stored at login (valid for 10 hours) ran out an hour ago
        main.getSharedPreferences("LoginData", android.content.Context.MODE_PRIVATE).edit()
                .putLong("GecerlilikZamani", System.currentTimeMillis() - 3_600_000L).commit();
        assertTrue(!com.miralix.android.divvydrive.Ticket.ticketGecerliMi(main, false));

        // the picker as DebugService's answer opens it for the other app's form
        LoginForm form = Robolectric.buildActivity(LoginForm.class).setup().get();
        SimpleAuthActivity.newIntentSenderForResponse(main, new String[] {"kullanıcı adı", "şifre"},
                new AutofillId[] {form.user.getAutofillId(), form.password.getAutofillId()}, false, OTHER_APP);
        Intent picker = shadowOf(PendingIntent.getActivity(main, SimpleAuthActivity.requestCode,
                new Intent(main, SimpleAuthActivity.class), PendingIntent.FLAG_NO_CREATE)).getSavedIntent();

        // the picker asks for a new ticket, reloads the user's details, shows the list and fills the matching entry
        SimpleAuthActivity done = pick(picker);
        assertTrue(com.miralix.android.divvydrive.Ticket.ticketGecerliMi(main, false));
        assertFillsTheSavedEntry(done);
    }

    @Test
    public void fillRequestAfterLogoutLogsInThroughTheLoginPageAndFillsTheSavedEntry() throws Exception {
        MainActivity main = logIn();
        seedEntries(main);
        // logout clears the stored login and ends the process (and with it the cached statics)
        main.ClearSharedPreferrences();
        forgetCachedCredentials();

        // the picker as DebugService's answer opens it for the other app's form
        LoginForm form = Robolectric.buildActivity(LoginForm.class).setup().get();
        SimpleAuthActivity.newIntentSenderForResponse(main, new String[] {"kullanıcı adı", "şifre"},
                new AutofillId[] {form.user.getAutofillId(), form.password.getAutofillId()}, false, OTHER_APP);
        Intent picker = shadowOf(PendingIntent.getActivity(main, SimpleAuthActivity.requestCode,
                new Intent(main, SimpleAuthActivity.class), PendingIntent.FLAG_NO_CREATE)).getSavedIntent();
        SimpleAuthActivity auth = Robolectric.buildActivity(SimpleAuthActivity.class, picker).setup().get();

        // the must-log-in alert; Tamam opens the login page for a result
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null, "the must-log-in alert");
        findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Tamam").performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(com.miralix.android.divvydrive.Giris_Sayfasi.class.getName(), started.intent.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(com.miralix.android.divvydrive.Giris_Sayfasi.class, started.intent).setup().get();
        idleUntil(() -> login.findViewById(com.miralix.android.divvydrive.R.id.login_action_button) != null, "the login form");
        typeAndPressLogin(login, USER, PASSWORD);

        // the login page answers the picker, which then lists and fills the matching entry
        idleUntil(login::isFinishing, "the login page's answer");
        shadowOf(auth).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        idleUntil(auth::isFinishing, "the picker's answer");
        assertFillsTheSavedEntry(auth);
    }

    static void assertFillsTheSavedEntry(Activity done) throws Exception {
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        FillResponse filled = shadowOf(done).getResultIntent().getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT);
        @SuppressWarnings("unchecked")
        List<Dataset> datasets = (List<Dataset>) FillResponse.class.getMethod("getDatasets").invoke(filled);
        assertEquals(1, datasets.size());
        @SuppressWarnings("unchecked")
        List<AutofillValue> values = (List<AutofillValue>) invoke(datasets.get(0), "getFieldValues");
        assertEquals("ali", String.valueOf(values.get(0).getTextValue()));
        assertEquals("Gizli.123", String.valueOf(values.get(1).getTextValue()));
    }

    @Test
    public void systemOffersV2NotV1() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        List<String> found = new ArrayList<>();
        for (android.content.pm.ResolveInfo r : app.getPackageManager().queryIntentServices(
                new Intent(android.service.autofill.AutofillService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0)) {
            found.add(r.serviceInfo.name);
        }
        assertEquals(List.of(DebugService.class.getName()), found);
    }

    @Test
    public void accessibilityServiceTypesThePickedEntryIntoTheOtherApp() {
        MainActivity main = logIn();
        seedEntries(main);
        MyAccessibilityService service = Robolectric.buildService(MyAccessibilityService.class).create().get();
        service.onServiceConnected();

        // the other app's window: a user name field and an empty password field
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo user = AccessibilityNodeInfo.obtain();
        user.setEditable(true);
        AccessibilityNodeInfo password = AccessibilityNodeInfo.obtain();
        password.setEditable(true);
        password.setPassword(true);
        shadowOf(root).addChild(user);
        shadowOf(root).addChild(password);

        // a focus on a field that is not a password opens nothing; the password field opens the picker
        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_VIEW_FOCUSED, user));
        assertNull(shadowOf(service).getNextStartedActivity());
        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_VIEW_FOCUSED, password));
        Intent picker = shadowOf(service).getNextStartedActivity();
        assertEquals(SimpleAuthActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra("IsAccessibilityService", false));

        // the picker hands the matching entry to the list screen; the user picks it
        SimpleAuthActivity done = pick(picker);
        assertTrue(!MyAccessibilityService.isActive);
        Intent list = shadowOf(done).getNextStartedActivity();
        AccessibilityIntent chooser = Robolectric.buildActivity(AccessibilityIntent.class, list).setup().get();
        RecyclerView rows = chooser.findViewById(com.miralix.android.divvydrive.R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertNotNull(findText(rows, "Mağaza"));
        rows.getChildAt(0).performClick();

        // back in the other app, the service types the user name and the password into its fields
        shadowOf(service).setRootInActiveWindow(root);
        service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, null));
        assertEquals("ali", typed(user));
        assertEquals("Gizli.123", typed(password));
        assertTrue(MyAccessibilityService.isActive);
    }

    /**
     * The picker read the cached credentials into Ticket's static fields (as in a running app, where the next start
     * then signs in by itself); the next test is a new process start, so they are emptied.
     */
    @After
    public void forgetCachedCredentials() throws Exception {
        for (Field f : com.miralix.android.divvydrive.Ticket.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !java.lang.reflect.Modifier.isFinal(f.getModifiers())
                    && f.getType() == String.class) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
    }

    static AccessibilityEvent event(int type, AccessibilityNodeInfo source) {
        AccessibilityEvent e = AccessibilityEvent.obtain(type);
        e.setPackageName(OTHER_APP);
        if (source != null) {
            shadowOf(e).setSourceNode(source);
        }
        return e;
    }

    static String typed(AccessibilityNodeInfo node) {
        String text = null;
        for (android.util.Pair<Integer, Bundle> a : shadowOf(node).getPerformedActionsWithArgs()) {
            if (a.first == AccessibilityNodeInfo.ACTION_SET_TEXT) {
                text = String.valueOf(a.second.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE));
            }
        }
        return text;
    }

    static Object invoke(Object target, String method) throws Exception {
        Method m = target.getClass().getMethod(method);
        return m.invoke(target);
    }

    static <T> T newInstance(Class<T> type, Class<?>[] params, Object... args) throws Exception {
        java.lang.reflect.Constructor<T> c = type.getDeclaredConstructor(params);
        c.setAccessible(true);
        return c.newInstance(args);
    }

    /** A FillCallback as the system hands it, whose binder side records the answer (a FillResponse, or the failure text). */
    static FillCallback fillCallback(Object[] answer) throws Exception {
        Class<?> binderSide = Class.forName("android.service.autofill.IFillCallback");
        Object proxy = Proxy.newProxyInstance(binderSide.getClassLoader(), new Class<?>[] {binderSide}, (p, m, a) -> {
            if (m.getName().equals("onSuccess")) {
                answer[0] = a[0] == null ? "no response" : a[0];
            } else if (m.getName().equals("onFailure")) {
                answer[0] = "failure: " + a[1];
            }
            return null;
        });
        return newInstance(FillCallback.class, new Class<?>[] {binderSide, int.class}, proxy, 1);
    }

    @Test
    public void fillRequestForAPasswordOnlyFormFillsThePassword() throws Exception {
        MainActivity main = logIn();
        seedEntries(main);

        // the picker as DebugService's answer opens it for a form with only a password field
        LoginForm form = Robolectric.buildActivity(LoginForm.class).setup().get();
        SimpleAuthActivity.newIntentSenderForResponse(main, new String[] {"şifre"},
                new AutofillId[] {form.password.getAutofillId()}, false, OTHER_APP);
        Intent picker = shadowOf(PendingIntent.getActivity(main, SimpleAuthActivity.requestCode,
                new Intent(main, SimpleAuthActivity.class), PendingIntent.FLAG_NO_CREATE)).getSavedIntent();
        SimpleAuthActivity done = pick(picker);

        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        FillResponse filled = shadowOf(done).getResultIntent().getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT);
        @SuppressWarnings("unchecked")
        List<Dataset> datasets = (List<Dataset>) FillResponse.class.getMethod("getDatasets").invoke(filled);
        assertEquals(1, datasets.size());
        assertEquals(List.of(form.password.getAutofillId()), invoke(datasets.get(0), "getFieldIds"));
        @SuppressWarnings("unchecked")
        List<AutofillValue> values = (List<AutofillValue>) invoke(datasets.get(0), "getFieldValues");
        assertEquals("Gizli.123", String.valueOf(values.get(0).getTextValue()));
    }
}
