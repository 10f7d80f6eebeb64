/*
 * Robolectric tests that drive the mail screens of MainActivity through their own views, listeners
 * and public fields against the server held in server, then check both the screens and the
 * server's store. Each test logs in through openApp, opens the account list, and usually adds an
 * account with addAccount before it opens the folders, a folder's list and a message, so the
 * helpers must be called in that order. Waiting is done with idleUntil on page fields, and a
 * reload is often detected when a list field points to a new object rather than by its contents.
 * The pages keep static instances and flags, which resetPages clears before each test.
 */
package com.miralix.android.divvydrive.DivvyMail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.MailAyarlaru131.CommonFragment;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.MailAyarlaru131.MailAccountListFragment;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.MailAyarlaru131.MailSettingsFragment;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.MailAyarlaru131.ReceivedMailSettingsFragment;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.MailAyarlaru131.SentMailSettingsFragment;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.DivvyMail.adapter.MailArsivKurallariAdapter;
import com.miralix.android.divvydrive.DivvyMail.adapter.MailKlasorleriAdapter;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKlasorBilgileri;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKullanicisi;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailOzetBilgileriDetay;
import com.miralix.android.divvydrive.DivvyMail.ui.MailDetailDialogFragment;
import com.miralix.android.divvydrive.DivvyMail.ui.MailFragment;
import com.miralix.android.divvydrive.DivvyMail.ui.MailHesabiEkleFragment;
import com.miralix.android.divvydrive.DivvyMail.ui.MailHesaplariFragment;
import com.miralix.android.divvydrive.DivvyMail.ui.MailKlasorleriFragment;
import com.miralix.android.divvydrive.DivvyMail.ui.MailKlasoruneTasiDialogFragment;
import com.miralix.android.divvydrive.DivvyMail.ui.NewMailFragment;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.MoveFragment;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.StandInTestBase;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import standin.NotesMailEndpoints;
import standin.Store;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/**
 * Mail: the drawer's mail accounts (MailHesaplariFragment, MailHesabiEkleFragment), an account's
 * folders (MailKlasorleriFragment), a folder's list (MailFragment), a message (MailDetailDialogFragment),
 * the composer (NewMailFragment), the mail archive and its rules, against the stand-in.
 */
public class MailJobsTest extends StandInTestBase {

    /**
     * One address serves as the account and as the recipient, so a mail sent to it lands in the
     * same account's inbox and its sent folder.
     */
    static final String ADDRESS = "demo@ornek.com";

    /**
     * Without these resets, getInstance would return a page bound to an earlier test's finished
     * activity, and a leftover true ArsivKlasorMu would make the first list opened behave as an
     * archive folder.
     */
    @Before
    public void resetPages() {
        // the pages are process-wide singletons; each test has a new activity
        MailHesaplariFragment.instance = null;
        MailFragment.instance = null;
        MailDetailDialogFragment.instance = null;
        MailKlasorleriFragment.ArsivKlasorMu = false;
        // on a device Picasso's own provider hands it the context at start; Robolectric runs no providers
        try {
            // setSingletonInstance throws IllegalStateException once a singleton exists, so
            // catching it lets the tests run in any order within one JVM.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this JVM
        }
    }

    /**
     * The institution flag is set before logIn, so the drawer built at login shows the mail item,
     * and the assertion fails early if that flag is ignored.
     */
    MainActivity openApp() {
        server.store().institution.mailVisible = true;
        MainActivity main = logIn();
        assertTrue(MainActivity.navigationView.getMenu().findItem(R.id.divvy_Mail).isVisible());
        return main;
    }

    /**
     * The drawer tap is simulated by calling the activity's listener directly, and a non-null
     * adapter is the sign that the account list request has been answered.
     */
    static MailHesaplariFragment openAccounts(MainActivity main) {
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.divvy_Mail));
        MailHesaplariFragment page = MailHesaplariFragment.getInstance();
        idleUntil(() -> page.adapter != null, "the mail account list");
        return page;
    }

    /**
     * Keeps list order, so assertEquals against List.of checks both the contents and the order of
     * the accounts.
     */
    static List<String> addresses(List<clsMailKullanicisi> accounts) {
        List<String> out = new ArrayList<>();
        for (clsMailKullanicisi a : accounts) {
            out.add(a.getMailAdresi());
        }
        return out;
    }

    /** The '+' button, the notice, then the form filled in; returns the form (not yet verified). */
    static MailHesabiEkleFragment accountForm(MainActivity main, MailHesaplariFragment page, String address,
                                              String server, String port) {
        // The '+' first shows a notice that confirm accepts; the extra idle after the presets
        // arrive lets any work the spinner's selection triggers run before the fields below are
        // overwritten.
        page.addAccountButton.performClick();
        confirm();
        MailHesabiEkleFragment form = waitShown(main, MailHesabiEkleFragment.class);
        idleUntil(() -> form.serverSpinner.getAdapter() != null, "the server presets");
        idle();
        form.emailField.setText(address);
        form.usernameField.setText(address);
        form.displayNameField.setText("Demo Kullanıcı");
        form.passwordField.setText("Posta.123");
        form.incomingServerField.setText(server);
        form.outgoingServerField.setText(server);
        form.incomingPortField.setText(port);
        form.outgoingPortField.setText(port);
        return form;
    }

    /** Verify, then save (the save button shows only after a passed verification); waits for the list. */
    static void addAccount(MainActivity main, MailHesaplariFragment page, String address) {
        // Both ports are 993 and both server fields get the same host; the save button only
        // becomes visible once verification passes, which is what the wait below relies on.
        MailHesabiEkleFragment form = accountForm(main, page, address, "mail.ornek.com", "993");
        form.btnDogrula.performClick();
        idleUntil(() -> form.sunucuEkleBtn.getVisibility() == View.VISIBLE, "the verified form");
        // Dismisses the alert that reports the verification result, so the save click is not
        // blocked by an open dialog.
        confirm();
        // The page puts a new list object in mailAccounts when it reloads, so comparing references
        // tells a reload apart from the old list; the contains check also waits past a reload that
        // does not list the address yet.
        List<clsMailKullanicisi> before = page.mailAccounts;
        form.sunucuEkleBtn.performClick();
        idleUntil(() -> page.mailAccounts != before && addresses(page.mailAccounts).contains(address), "the account listed");
    }

    /**
     * Opens the first account in the list (position 0); the wait needs the adapter and at least
     * two folders before it returns.
     */
    static MailKlasorleriFragment openFolders(MainActivity main, MailHesaplariFragment page) {
        page.adapter.clickListener.onItemClick(null, 0);
        MailKlasorleriFragment k = waitShown(main, MailKlasorleriFragment.class);
        idleUntil(() -> k.folderAdapter != null && k.folders.size() > 1, "the folders");
        return k;
    }

    /**
     * Linear search by full folder name; a missing folder fails the test with an AssertionError
     * that names it.
     */
    static clsMailKlasorBilgileri folder(MailKlasorleriFragment k, String fullName) {
        for (clsMailKlasorBilgileri f : k.folders) {
            if (f.getKlasorTamAdi().equals(fullName)) {
                return f;
            }
        }
        throw new AssertionError("no folder " + fullName);
    }

    /**
     * Clearing the static instance makes getInstance return the page created by this click instead
     * of the previous folder's list; the row index comes from the folder's position in k.folders.
     */
    static MailFragment openFolder(MailKlasorleriFragment k, String fullName) {
        MailFragment.instance = null;
        k.folderAdapter.clickListener.onItemClick(null, k.folders.indexOf(folder(k, fullName)));
        return waitForList(MailFragment.getInstance(), fullName);
    }

    /**
     * Both the adapter and mailList must be set, since the tests read mailList right after this
     * returns.
     */
    static MailFragment waitForList(MailFragment mf, String what) {
        idleUntil(() -> mf.mailAdapter != null && mf.mailList != null, "the mail list of " + what);
        return mf;
    }

    /** The list's back arrow: the folder page reloads its folders (and archive folders). */
    static void closeList(MailKlasorleriFragment k, MailFragment mf) {
        // The back arrow makes the folder page load a new folders list, so the reference
        // comparison waits for that reload, and isAdded false confirms that the list page has
        // gone.
        List<clsMailKlasorBilgileri> before = k.folders;
        mf.backButton.performClick();
        idleUntil(() -> k.folders != before && k.folderAdapter != null && !mf.isAdded(), "the folders reloaded");
    }

    /**
     * Only a new list object is awaited; the caller checks the new contents afterwards.
     */
    static void reloaded(MailFragment mf, List<clsMailOzetBilgileriDetay> before, String what) {
        idleUntil(() -> mf.mailList != before, what);
    }

    /** Compose from the folder page's button and send (the rich editor's change listener fills previewText). */
    static NewMailFragment compose(MainActivity main, String to, String subject, String html) {
        // fab is a static field of the folder page, so a folder page must have been opened first;
        // previewText is filled directly with the HTML body instead of typing into the editor.
        MailKlasorleriFragment.fab.performClick();
        NewMailFragment nm = waitShown(main, NewMailFragment.class);
        nm.toInput.setText(to);
        ((EditText) nm.getView().findViewById(R.id.et_compose_subject)).setText(subject);
        nm.previewText.setText(html);
        return nm;
    }

    /**
     * The composer detaching is the sign that sending finished, and the toast check then reads the
     * most recent toast only.
     */
    static void send(NewMailFragment nm) {
        nm.getView().findViewById(R.id.send).performClick();
        idleUntil(() -> !nm.isAdded(), "the composer closed after sending");
        assertEquals("Mail gönderildi.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountsAddListDeactivateReactivate() {
        // A new account list starts empty, because the store holds no mail account for the user
        // yet.
        MainActivity main = openApp();
        MailHesaplariFragment page = openAccounts(main);
        assertTrue(page.mailAccounts.isEmpty());

        // the institution's preset is offered, and picked (the list's one entry) it fills the server fields
        page.addAccountButton.performClick();
        confirm();
        MailHesabiEkleFragment form = waitShown(main, MailHesabiEkleFragment.class);
        idleUntil(() -> form.serverSpinner.getAdapter() != null, "the server presets");
        idle();
        // The institution offers exactly one preset, and it is both listed and selected by
        // default.
        assertEquals(List.of("Yerel Posta"), form.categories);
        assertEquals("Yerel Posta", form.serverSpinner.getSelectedItem());
        assertEquals("mail.yerel.example", form.incomingServerField.getText().toString());
        assertEquals("mail.yerel.example", form.outgoingServerField.getText().toString());
        assertEquals("993", form.incomingPortField.getText().toString());
        assertEquals("465", form.outgoingPortField.getText().toString());
        assertTrue(form.incomingSslSwitch.isChecked() && form.outgoingSslSwitch.isChecked());
        // Closes the form without saving, so addAccount starts again from the account list with a
        // fresh form.
        form.dismiss();
        idle();

        addAccount(main, page, ADDRESS);
        assertEquals(List.of(ADDRESS), addresses(page.mailAccounts));

        // the row's menu "delete" deactivates the account: it leaves the (active) list
        page.adapter.clickListener.onItemMenuClick(page.recyclerView, 0);
        clickPopup(main.getString(R.string.delete_alert));
        List<clsMailKullanicisi> before = page.mailAccounts;
        confirm();
        // Waiting only on an empty list would pass at once on the old list if it were already
        // empty, so a new list object is required too.
        idleUntil(() -> page.mailAccounts != before && page.mailAccounts.isEmpty(), "the account deactivated");

        // adding the same address again finds the stored account and activates it (no second one)
        addAccount(main, page, ADDRESS);
        assertEquals(List.of(ADDRESS), addresses(page.mailAccounts));
        assertTrue(page.mailAccounts.get(0).getAktifMi());
        // unknownEndpoints collects requests the server did not recognise; the message prints them
        // if the check fails.
        assertTrue(server.unknownEndpoints().toString(), server.unknownEndpoints().isEmpty());
    }

    @Test
    public void sendReadFlagSeenDelete() {
        MainActivity main = openApp();
        MailHesaplariFragment page = openAccounts(main);
        addAccount(main, page, ADDRESS);
        MailKlasorleriFragment k = openFolders(main, page);
        // A freshly added account's inbox reports zero mails before anything is sent.
        assertEquals(0, folder(k, "INBOX").getToplamMailSayisi());

        // compose and send to the account itself
        send(compose(main, ADDRESS, "Toplantı", "<b>Yarın</b> 10:00"));

        // the inbox lists it; back on the folders, the counts show it there and in the sent folder
        MailFragment mf = openFolder(k, "INBOX");
        // The mail sent to the account's own address arrives in its inbox as one unseen message.
        assertEquals(1, mf.mailList.size());
        assertEquals("Toplantı", mf.mailList.get(0).getKonu());
        assertFalse(mf.mailList.get(0).getGoruldu());
        // Counts are read only after closeList, because the folder page loads new folders with
        // updated counts when the list closes.
        closeList(k, mf);
        assertEquals(1, folder(k, "INBOX").getToplamMailSayisi());
        assertEquals(1, folder(k, "INBOX").getGoruntulenmemisMailSayisi());
        assertEquals(1, folder(k, "Gönderilmiş").getToplamMailSayisi());
        // The sent folder's copy records the recipient, which is the same address here.
        mf = openFolder(k, "Gönderilmiş");
        assertEquals(ADDRESS, mf.mailList.get(0).getGonderilenMail());
        closeList(k, mf);

        // open it: the body is shown (and it is marked seen)
        MailFragment inbox = openFolder(k, "INBOX");
        // onItemClick on row 0 is the same path a tap takes and opens the message dialog.
        inbox.onItemClick(0);
        MailDetailDialogFragment detail = waitShown(main, MailDetailDialogFragment.class);
        idleUntil(() -> "Toplantı".contentEquals(detail.subjectText.getText()), "the mail shown");
        // The body is read from the last loadDataWithBaseURL call recorded by the WebView's
        // shadow, so the HTML reaches the view with its tags intact.
        assertTrue(shadowOf(detail.contentWebView).getLastLoadDataWithBaseURL().data.contains("<b>Yarın</b> 10:00"));
        assertEquals(ADDRESS, detail.senderEmailText.getText().toString());

        // flag it from the star: the list reloads with it flagged and seen
        List<clsMailOzetBilgileriDetay> before = inbox.mailList;
        detail.starInactiveView.performClick();
        reloaded(inbox, before, "the list after flagging");
        assertTrue(inbox.mailList.get(0).getBayrakli());
        assertTrue(inbox.mailList.get(0).getGoruldu());

        // mark it unseen from the menu
        before = inbox.mailList;
        // detailButton opens a popup menu whose item is chosen by id.
        detail.detailButton.performClick();
        clickPopupId(R.id.action_not_see_tick);
        reloaded(inbox, before, "the list after marking unseen");
        assertFalse(inbox.mailList.get(0).getGoruldu());

        // delete: the inbox is empty, the deleted folder holds it
        before = inbox.mailList;
        // Deleting from the dialog reloads the inbox with the mail gone.
        detail.deleteButton.performClick();
        reloaded(inbox, before, "the list after deleting");
        assertTrue(inbox.mailList.isEmpty());
        // Advances the main looper clock by two seconds so delayed tasks posted after the delete
        // run before the list is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        closeList(k, inbox);
        assertEquals(0, folder(k, "INBOX").getToplamMailSayisi());
        // The deleted mail is found in the deleted folder with its subject unchanged.
        MailFragment trash = openFolder(k, "Silinmiş");
        assertEquals("Toplantı", trash.mailList.get(0).getKonu());
        assertTrue(server.unknownEndpoints().toString(), server.unknownEndpoints().isEmpty());
    }

    @Test
    public void archiveMailAndArchiveRules() {
        MainActivity main = openApp();
        MailHesaplariFragment page = openAccounts(main);
        addAccount(main, page, ADDRESS);
        MailKlasorleriFragment k = openFolders(main, page);
        // Two mails are sent to the account, so the inbox holds two before one is archived.
        send(compose(main, ADDRESS, "Fatura Mart", "Ekte"));
        send(compose(main, ADDRESS, "Toplantı", "Yarın"));

        // archive the first mail of the inbox: long press selects it, the menu archives it
        MailFragment inbox = openFolder(k, "INBOX");
        // A long press selects the row; its subject is recorded because the test does not assume
        // which mail is first.
        inbox.onItemLongClick(0);
        String archived = inbox.selectedMails.get(0).getKonu();
        inbox.multiSelectButton.performClick();
        clickPopupId(R.id.arsivle);
        // The progress dialog stays up while the archive request runs, so its closing marks the
        // request as done.
        idleUntil(() -> !inbox.progressDialog.isShowing(), "the archive request done");
        closeList(k, inbox);

        // the archive folders list the inbox; it holds the archived mail
        idleUntil(() -> !k.archiveFolders.isEmpty() && k.archiveFolderList.getAdapter() != null, "the archive folders");
        // Cleared so the click below yields the archive list's page, not the closed inbox page.
        MailFragment.instance = null;
        ((MailKlasorleriAdapter) k.archiveFolderList.getAdapter()).clickListener.onItemClick(null, 0);
        MailFragment archive = waitForList(MailFragment.getInstance(), "the archive");
        // The static ArsivKlasorMu flag is set by opening a folder from the archive list;
        // resetPages clears it for the next test.
        assertTrue(MailKlasorleriFragment.ArsivKlasorMu);
        assertEquals(1, archive.mailList.size());
        assertEquals(archived, archive.mailList.get(0).getKonu());
        closeList(k, archive);

        // a rule: the rules page, a new rule (subject word), the search, "archive automatically"
        k.archiveIcon.performClick();
        idle();
        // The new rule form is a separate dialog kept in newRuleDialog, so the wait checks it both
        // exists and is showing.
        k.rulesDialog.findViewById(R.id.yeni_kural).performClick();
        idleUntil(() -> k.newRuleDialog != null && k.newRuleDialog.isShowing(), "the new rule form");
        idle();
        ((EditText) k.newRuleDialog.findViewById(R.id.konusunda_gecenler)).setText("fatura");
        k.newRuleDialog.findViewById(R.id.continueButton).performClick();
        idleUntil(() -> !k.newRuleDialog.isShowing(), "the rule's search done");
        // After the rule's search, the most recent dialog is the options dialog that offers
        // archiving.
        Dialog options = ShadowDialog.getLatestDialog();
        // one mail of the inbox meets it: the one-off archive options show its count
        assertEquals(View.VISIBLE, options.findViewById(R.id.linearArsivle).getVisibility());
        // The description text is only checked to contain the match count, which the test expects
        // to be one.
        assertTrue(((TextView) options.findViewById(R.id.arsivle_secenek_aciklama)).getText().toString().contains("1"));
        // Choosing automatic archiving saves the rule, and the still-open rules dialog then lists
        // it.
        options.findViewById(R.id.otoArsivleBtn).performClick();

        // the rules page (still open) lists it; its menu deletes it
        assertTrue(k.rulesDialog.isShowing());
        // The wait needs exactly one rule in the list's adapter before it is read.
        idleUntil(() -> k.rulesList.getAdapter() != null && k.rulesList.getAdapter().getItemCount() == 1, "the rule listed");
        MailArsivKurallariAdapter rules = (MailArsivKurallariAdapter) k.rulesList.getAdapter();
        assertEquals("fatura", rules.filters.get(0).getKonusundaGecenler());
        // The rule row's detail listener opens a popup whose delete item removes the rule.
        rules.detailListener.detailClick(k.rulesList, 0);
        clickPopup(main.getString(R.string.keychain_delete));
        // The rules list gets a new adapter on reload, so the old adapter reference plus zero
        // items mark the deletion.
        idleUntil(() -> k.rulesList.getAdapter() != rules && k.rulesList.getAdapter().getItemCount() == 0, "the rule gone");
        assertTrue(server.unknownEndpoints().toString(), server.unknownEndpoints().isEmpty());
    }

    @Test
    public void accountFormRefusesMissingServerAndBadPort() {
        MainActivity main = openApp();
        MailHesaplariFragment page = openAccounts(main);

        // no incoming server: the form itself refuses
        MailHesabiEkleFragment form = accountForm(main, page, ADDRESS, "", "993");
        form.btnDogrula.performClick();
        idle();
        // alertText reads the message of the latest dialog only while it is showing.
        assertEquals(main.getString(R.string.please_correct_all_fields), alertText());
        confirm();

        // a port out of range: the login test fails and the save button stays hidden
        form.incomingServerField.setText("mail.ornek.com");
        form.outgoingServerField.setText("mail.ornek.com");
        // 70000 is above 65535, the highest TCP port, so the login test fails.
        form.incomingPortField.setText("70000");
        form.btnDogrula.performClick();
        idleUntil(() -> main.getString(R.string.verification_unsuccess).equals(alertText()), "the failed verification");
        confirm();
        // A failed verification leaves the save button GONE, so the account cannot be saved.
        assertEquals(View.GONE, form.sunucuEkleBtn.getVisibility());

        // with a good port it passes
        form.incomingPortField.setText("993");
        // Verification can be retried on the same form; with port 993 it passes and the save
        // button appears.
        form.btnDogrula.performClick();
        idleUntil(() -> form.sunucuEkleBtn.getVisibility() == View.VISIBLE, "the verified form");
        assertEquals(main.getString(R.string.verification_success), alertText());
    }

    @Test
    public void cloudFilesGoAsNumberedLinksInTheBody() {
        // The file is put into the user's root folder before login, so it already exists when the
        // mail is composed.
        Store.User demo = server.store().userByName(USER);
        Store.FileEntry file = server.store().putFile(demo, demo.rootFolderId, "rapor.pdf", new byte[]{1, 2, 3});
        MainActivity main = openApp();
        MailHesaplariFragment page = openAccounts(main);
        addAccount(main, page, ADDRESS);
        MailKlasorleriFragment k = openFolders(main, page);

        // the file picked in the cloud picker gets a download link, listed under the mail
        NewMailFragment nm = compose(main, ADDRESS, "Rapor", "Rapor ektedir.");
        // The picked entry is built by hand with the stored file's id as a string and its name,
        // then passed to the composer's picker listener.
        File_Folder picked = new File_Folder();
        picked.setId(String.valueOf(file.id));
        picked.setAdi("rapor.pdf");
        nm.attachmentListener.onFinish(List.of(picked));
        // One attachment entry appears once its share link has been fetched; its Link field holds
        // the URL.
        idleUntil(() -> nm.attachments.size() == 1, "the file's link");
        String link = nm.attachments.get(0).Link;
        // Only the share path is checked, not the full link, so the host part is not fixed by this
        // test.
        assertTrue(link, link.contains("/Dosya/Paylas/"));
        send(nm);

        // the sent mail's body: the text, then the numbered name and link
        MailFragment sent = openFolder(k, "Gönderilmiş");
        sent.onItemClick(0);
        MailDetailDialogFragment detail = waitShown(main, MailDetailDialogFragment.class);
        idleUntil(() -> "Rapor".contentEquals(detail.subjectText.getText()), "the mail shown");
        // The sent copy's body, read the same way as the inbox body, shows how the composer joined
        // the text and the links.
        String body = shadowOf(detail.contentWebView).getLastLoadDataWithBaseURL().data;
        // The text is followed by four line breaks, then two more and the numbered list, where
        // entry 1 is the name, a break and the link.
        assertTrue(body, body.contains("Rapor ektedir.<br /><br /><br /><br />"));
        assertTrue(body, body.contains("<br /><br />1) rapor.pdf<br />" + link));
    }

    @Test
    public void attachmentSavedToCloudFolder() {
        Store.User demo = server.store().userByName(USER);
        // The target folder is created under the root before login, so the picker can list it.
        Store.Folder target = server.store().addFolder(demo, demo.rootFolderId, "Faturalar");
        // The bytes include zero and 0xff, so any text conversion on the way would break the
        // equality checks below.
        byte[] pdf = {'%', 'P', 'D', 'F', 0, 1, 2, (byte) 0xff};
        MainActivity main = openApp();
        MailHesaplariFragment page = openAccounts(main);
        addAccount(main, page, ADDRESS);
        // deliver puts a mail with one attachment straight into the store and returns whether it
        // was delivered.
        assertTrue(NotesMailEndpoints.deliver(server.store(), ADDRESS, "muhasebe@ornek.com", "Fatura", "Ektedir",
                "fatura.pdf", pdf));
        MailKlasorleriFragment k = openFolders(main, page);

        // the message shows its attachment row
        MailFragment inbox = openFolder(k, "INBOX");
        inbox.onItemClick(0);
        MailDetailDialogFragment detail = waitShown(main, MailDetailDialogFragment.class);
        idleUntil(() -> detail.attachmentRecycler.getAdapter() != null, "the attachment listed");
        assertEquals(View.VISIBLE, detail.attachmentLayout.getVisibility());
        assertEquals("1 Dosya eki", detail.attachmentCountText.getText().toString());
        // The RecyclerView has no rows until it is measured and laid out, so getChildAt(0) would
        // be null without these two calls.
        detail.attachmentRecycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        detail.attachmentRecycler.layout(0, 0, 1000, 300);
        View row = detail.attachmentRecycler.getChildAt(0);
        assertEquals("fatura.pdf", ((TextView) row.findViewById(R.id.dosyaadi)).getText().toString());

        // the row asks; "save to cloud" opens the folder picker; the chosen folder gets the file
        MoveFragment.move_frag = null;
        row.findViewById(R.id.fileLine).performClick();
        idle();
        // In the attachment's dialog, cancel_tv is the choice that leads to the cloud folder
        // picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv).performClick();
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("DosyaTasi") != null, "the folder picker");
        MoveFragment m = MoveFragment.get_move_frag();
        // The wait needs the picker's list view and a row named after the target folder.
        idleUntil(() -> m.lv != null && pickerRow(m, "Faturalar") >= 0, "the picker lists the folder");
        int r = pickerRow(m, "Faturalar");
        m.lv.performItemClick(m.lv.getChildAt(r), r, r);
        // Entering a folder changes the picker's title to the folder's name, which marks the
        // navigation as done.
        idleUntil(() -> m.pageTitleView.getText().toString().equals("Faturalar"), "inside the folder");
        m.getView().findViewById(R.id.move_action_tv).performClick();
        // The saved notice is searched for in the message dialog's own window, since it appears
        // there.
        idleUntil(() -> findText(detail.getDialog().getWindow().getDecorView(), main.getString(R.string.mail_file_save)) != null,
                "the saved message");
        // The file is read back from the store, proving the bytes were saved unchanged under the
        // same name.
        Store.FileEntry saved = server.store().filesIn(target.id).get(0);
        assertEquals("fatura.pdf", saved.name);
        assertTrue(java.util.Arrays.equals(pdf, saved.content));
        assertTrue(server.unknownEndpoints().toString(), server.unknownEndpoints().isEmpty());
    }

    /** A downloaded attachment's file holds its bytes, which the service sends as Base64 text. */
    @Test
    public void attachmentDownloadedDecoded() throws Exception {
        byte[] pdf = {'%', 'P', 'D', 'F', 0, 1, 2, (byte) 0xff};
        MainActivity main = openApp();
        MailHesaplariFragment page = openAccounts(main);
        addAccount(main, page, ADDRESS);
        assertTrue(NotesMailEndpoints.deliver(server.store(), ADDRESS, "m@ornek.com", "Fatura", "Ek", "fatura.pdf", pdf));
        openFolder(openFolders(main, page), "INBOX").onItemClick(0);
        MailDetailDialogFragment detail = waitShown(main, MailDetailDialogFragment.class);
        // Granting the storage permission lets the download write to the download path without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The download is expected in the download path under the attachment's name.
        java.io.File file = new java.io.File(CommonFeaturesController.GetDownloadPath(), "fatura.pdf");
        // The download task, an inner class of the dialog, is started directly with the account
        // id, folder, mail id and file name, skipping the row's UI.
        detail.new GetirDosyaEki(detail.user.getID(), "INBOX", detail.mailId, "fatura.pdf").execute();
        idleUntil(file::exists, "the attachment downloaded");
        // Equal bytes show that the text sent by the service was decoded back to the original
        // binary content.
        assertTrue(java.util.Arrays.equals(pdf, java.nio.file.Files.readAllBytes(file.toPath())));
    }

    /** The move dialog opens while the server is still busy and lists the folders when it answers. */
    @Test
    public void moveDialogWaitsForTheFoldersOffTheUiThread() throws Exception {
        MainActivity main = openApp();
        MailHesaplariFragment page = openAccounts(main);
        addAccount(main, page, ADDRESS);
        // The dialog is built directly for the first account's inbox with an empty list of mails
        // to move.
        MailKlasoruneTasiDialogFragment move = new MailKlasoruneTasiDialogFragment(main);
        move.setParameter(page.mailAccounts.get(0).getID(), "INBOX", new ArrayList<>());
        // held tells the test the worker owns the store's monitor; answer releases it; busy turns
        // false only once the monitor is about to be given up.
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.atomic.AtomicBoolean busy = new java.util.concurrent.atomic.AtomicBoolean(true);
        new Thread(() -> {
            synchronized (server.store()) {   // a slow server: it answers once the test lets it, or after 5 s
                held.countDown();
                try {
                    answer.await(5, java.util.concurrent.TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                busy.set(false);
            }
        }).start();
        // The dialog is shown only after the worker owns the monitor, so its folder request starts
        // while the monitor is taken.
        held.await();
        move.show(main.getSupportFragmentManager(), "tasi");
        idle();
        // If the main thread had waited for the request, busy would already be false when idle
        // returned.
        assertTrue("the UI thread came back while the server was still busy", busy.get());
        answer.countDown();
        // Once released, the dialog's adapter fills with five folders.
        idleUntil(() -> move.adapter != null && move.adapter.getCount() == 5, "the folders listed");
    }

    /** The settings' account list left within 2 s of a pull to refresh: its delayed reload no longer runs on the gone page. */
    @Test
    public void accountListLeftDuringItsRefresh() {
        MainActivity main = openApp();
        MailAccountListFragment list = new MailAccountListFragment();
        // commitNow attaches the page synchronously, so its view exists for the pull gesture.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, list).commitNow();
        // pullToRefresh triggers the refresh, whose reload runs after a delay.
        pullToRefresh(list.getView().findViewById(R.id.swiperefresh));
        // The page is removed at once, before the delayed reload is due.
        main.getSupportFragmentManager().beginTransaction().remove(list).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the delayed reload is due: it must not touch the gone page
    }

    /** The framework's own TabHost and tabs: Robolectric's stand-in finds the tab row only in a view already on screen. */
    @Implements(TabHost.class)
    public static class FrameworkTabHost extends ShadowViewGroup {
    }

    /**
     * Like FrameworkTabHost, an empty shadow class, so the TabSpec code of the framework runs
     * unchanged under Robolectric.
     */
    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }

    /** The settings' new mail account: a port typed on the incoming or outgoing tab stays when the tabs change, and is the one saved. */
    @Test
    @Config(shadows = {FrameworkTabHost.class, FrameworkTabSpec.class})
    public void typedMailPortsStayWhenTheTabsChange() {
        // The new account form is reached from the settings' account list, not from the drawer's
        // mail page.
        MainActivity main = openApp();
        // Cleared so waitShown and the tabs refer to a form created in this test.
        MailSettingsFragment.instance = null;
        MailAccountListFragment list = new MailAccountListFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, list).commitNow();
        list.getView().findViewById(R.id.new_mail_account_button).performClick();
        MailSettingsFragment form = waitShown(main, MailSettingsFragment.class);
        // accountType looks up the spinner again each time, because the general tab's view is
        // rebuilt when that tab is shown again.
        accountType(form).setSelection(1);   // IMAP
        idle();
        form.tabHost.setCurrentTab(1);
        idle();
        // The port fields are static on their tab pages; IMAP fills 143 as the default incoming
        // port.
        assertEquals("143", ReceivedMailSettingsFragment.receivedMailPort_et.getText().toString());
        ReceivedMailSettingsFragment.receivedMailPort_et.setText("1143");
        form.tabHost.setCurrentTab(2);
        idle();
        // The outgoing default for IMAP is 25.
        assertEquals("25", SentMailSettingsFragment.sentMailPort_et.getText().toString());
        form.tabHost.setCurrentTab(0);
        idle();
        accountType(form).setSelection(2);   // POP3: the outgoing default follows the type
        idle();
        form.tabHost.setCurrentTab(2);
        idle();
        // After switching to POP3, the outgoing default changes to 587.
        assertEquals("587", SentMailSettingsFragment.sentMailPort_et.getText().toString());
        SentMailSettingsFragment.sentMailPort_et.setText("2525");
        form.tabHost.setCurrentTab(1);
        // Leaving the tab and coming back rebuilds the page, which is where a typed value would be
        // lost.
        form.tabHost.setCurrentTab(2);
        idle();
        // Both typed ports, 1143 and 2525, are still present after the tab switches.
        assertEquals("1143", ReceivedMailSettingsFragment.receivedMailPort_et.getText().toString());
        assertEquals("2525", SentMailSettingsFragment.sentMailPort_et.getText().toString());

        form.getView().findViewById(R.id.mailSettingsSave).performClick();
        idle();
        // server.calls records each request; the first MailHesabiKaydet call is taken, and get
        // throws if the form sent none.
        List<String> saved = server.calls().stream().filter(c -> c.name.equals("MailHesabiKaydet")).findFirst().get().args();
        // Argument 5 carries the incoming port and argument 11 the outgoing port.
        assertEquals("1143", saved.get(5));
        assertEquals("2525", saved.get(11));
    }

    /** The account type drop-down of the general tab (its page's view is rebuilt when the tab comes back). */
    static Spinner accountType(MailSettingsFragment form) {
        // Returns the spinner of the first CommonFragment that currently has a view, or null when
        // none has one.
        for (Fragment f : form.getChildFragmentManager().getFragments()) {
            if (f instanceof CommonFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.spinner);
            }
        }
        return null;
    }

    /**
     * Returns the index of the first listed item with that name, or -1 when none matches.
     */
    static int pickerRow(MoveFragment m, String name) {
        for (int i = 0; i < m.listItems.size(); i++) {
            if (name.equals(m.listItems.get(i).getAdi())) {
                return i;
            }
        }
        return -1;
    }

    static String alertText() {
        // Returns null when there is no dialog, when it has no R.id.text view, or when it is no
        // longer showing.
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(R.id.text);
        return t == null || !d.isShowing() ? null : t.getText().toString();
    }

    // ------------------------------------------------------------------ helpers

    static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // Returns the first fragment of the given type that is added and has a view, or null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    static <T extends Fragment> T waitShown(MainActivity main, Class<T> type) {
        // Looks the fragment up again after the wait, since the condition only checks that it
        // exists.
        idleUntil(() -> shown(main, type) != null, type.getSimpleName() + " shown");
        return shown(main, type);
    }

    /** The positive button of the app's alert (Functions.alertDialog) shown last. */
    static void confirm() {
        // Idles first so a dialog posted to the main looper is shown; the horizontal button is
        // used when visible, otherwise its vertical counterpart.
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        View ok = ask.findViewById(R.id.create_tv);
        (ok.isShown() ? ok : ask.findViewById(R.id.create_tv_vertical)).performClick();
        idle();
    }

    static void clickPopup(String title) {
        // The listener is called directly through the popup's shadow, without a view click; titles
        // are compared with contentEquals because getTitle returns a CharSequence.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    static void clickPopupId(int id) {
        // assertNotNull makes a missing item id fail clearly instead of with a
        // NullPointerException.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(id);
        assertNotNull(item);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        idle();
    }

    static void idle() {
        // Runs all tasks due now on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exchangePresetAccountIsSavedAsExchange() {
        // the institution also offers an Exchange preset
        @SuppressWarnings("unchecked")
        List<Object> presets = (List<Object>) server.store().seed.get("mailSunuculari");
        // The new preset copies KurumRef from the first seeded preset, so it belongs to the same
        // institution, and it is added before login, so the form's preset list includes it.
        java.util.Map<String, Object> exchange = new java.util.LinkedHashMap<>();
        exchange.put("ID", "2");
        exchange.put("KurumRef", ((java.util.Map<?, ?>) presets.get(0)).get("KurumRef"));
        exchange.put("Ad", "Kurum Exchange");
        exchange.put("ExchangeMailMi", true);
        exchange.put("ExchangeVersiyon", 0);
        exchange.put("GelenSunucu", "exchange.yerel.example");
        exchange.put("GelenPort", 443);
        exchange.put("GelenSSL", true);
        exchange.put("GidenSunucu", "exchange.yerel.example");
        exchange.put("GidenPort", 443);
        exchange.put("GidenSSL", true);
        presets.add(exchange);
        MainActivity main = openApp();
        MailHesaplariFragment page = openAccounts(main);

        // picked, it hides the extra settings; verified and saved, the account is stored as an Exchange one
        MailHesabiEkleFragment form = accountForm(main, page, ADDRESS, "", "");
        // Index 1 is the appended preset; selecting it sets exchangeMode and fills the server
        // field that accountForm left empty.
        form.serverSpinner.setSelection(1);
        idle();
        assertTrue(form.exchangeMode);
        assertEquals("exchange.yerel.example", form.incomingServerField.getText().toString());
        form.btnDogrula.performClick();
        idleUntil(() -> form.sunucuEkleBtn.getVisibility() == View.VISIBLE, "the verified form");
        confirm();
        List<clsMailKullanicisi> before = page.mailAccounts;
        form.sunucuEkleBtn.performClick();
        idleUntil(() -> page.mailAccounts != before && addresses(page.mailAccounts).contains(ADDRESS), "the account listed");
        // The stored account carries the Exchange flag taken from the chosen preset.
        assertTrue(page.mailAccounts.get(0).getExchangeMailMi());
    }

    @Test
    public void replyGoesToTheSenderOnce() {
        MainActivity main = openApp();
        MailHesaplariFragment page = openAccounts(main);
        addAccount(main, page, ADDRESS);
        // The mail comes from another sender, so the reply's recipient differs from the account's
        // own address.
        assertTrue(NotesMailEndpoints.deliver(server.store(), ADDRESS, "muhasebe@ornek.com", "Fatura", "Ektedir",
                "fatura.pdf", new byte[]{1, 2, 3}));
        MailKlasorleriFragment k = openFolders(main, page);

        // the reply button opens the composer with the sender in To; sent, the mail goes to that address once
        MailFragment inbox = openFolder(k, "INBOX");
        inbox.onItemClick(0);
        MailDetailDialogFragment detail = waitShown(main, MailDetailDialogFragment.class);
        idleUntil(() -> "Fatura".contentEquals(detail.subjectText.getText()), "the mail shown");
        detail.replyButton.performClick();
        // Advances the clock two seconds so any delayed step between the reply click and the
        // composer runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        NewMailFragment nm = waitShown(main, NewMailFragment.class);
        // The composer's To field holds only the sender's address.
        assertEquals("muhasebe@ornek.com", nm.toInput.getText().toString());
        send(nm);
        // The message dialog is closed before the list, so closeList starts from the list page.
        detail.dismiss();
        idle();
        closeList(k, inbox);
        MailFragment sent = openFolder(k, "Gönderilmiş");
        // The sent copy's recipient is the single sender address.
        assertEquals("muhasebe@ornek.com", sent.mailList.get(0).getGonderilenMail());
    }
}
