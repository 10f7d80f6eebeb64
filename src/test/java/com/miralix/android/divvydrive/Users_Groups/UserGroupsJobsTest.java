/*
 * Drives the user-groups page of a logged-in MainActivity through its screens and its own tasks,
 * and checks the results against the test server. Both tests open the page from the drawer and
 * wait until the fragment sits in content_frame with a non-null groups list. They then create one
 * group through the FAB dialog. The first test goes on to add a member, show that member and
 * delete the group; the second taps the group's row while a reload is still pending.
 */
package com.miralix.android.divvydrive.Users_Groups;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Users_Groups.cls.clsLdapNesneleriKullanicilari;
import com.miralix.android.divvydrive.testing.StandInTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** User groups (create through the FAB dialog, members, delete) against the stand-in. */
public class UserGroupsJobsTest extends StandInTestBase {

    @Test
    public void groupIsCreatedGetsAMemberAndIsDeleted() {
        MainActivity main = logIn();
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.users_groups));
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof UserGroupsFragment,
                "the groups page");
        UserGroupsFragment page = (UserGroupsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The account starts with no groups, so after the create below page.groups.get(0) is
        // always the new group.
        idleUntil(() -> page.groups != null, "the (empty) group list loaded");

        MainActivity.fab.performClick();
        // The FAB opens the create dialog, so the latest dialog is the one holding
        // users_group_name and save.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.users_group_name)).setText("Satış Ekibi");
        dialog.findViewById(R.id.save).performClick();
        idleUntil(() -> findText(main, "Satış Ekibi") != null, "the new group listed");

        clsLdapNesneleriKullanicilari member = new clsLdapNesneleriKullanicilari();
        member.setLDAPNesneleriRef(page.groups.get(0).getID());
        member.setKullaniciRef("1004");
        // The member is added and the member list fetched by running the page's tasks directly,
        // with 0 as the row index of the only group. The name checked below must match what the
        // server returns for user ref 1004.
        page.new AddUserToGroupTask(member, 0).execute();
        page.new GrubunKullanicilariniGetir(page.groups.get(0).getID(), 0, false).execute();
        // The members appear in a dialog, so the name is searched in the latest dialog's window
        // rather than in the activity.
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ayşe Yılmaz") != null,
                "the member shown in the members sheet");

        page.grupSil(page.groups.get(0).getID(), 0);
        idleUntil(() -> page.groups.isEmpty(), "the deleted group gone");
        // An empty unknownEndpoints list means every request made during the test was one the
        // server recognised.
        assertEquals("[]", server.unknownEndpoints().toString());
    }

    @Test
    public void groupTappedWhileTheListReloadsStillOpensItsRename() {
        MainActivity main = logIn();
        main.onNavigationItemSelected(MainActivity.navigationView.getMenu().findItem(R.id.users_groups));
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof UserGroupsFragment,
                "the groups page");
        UserGroupsFragment page = (UserGroupsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        idleUntil(() -> page.groups != null, "the (empty) group list loaded");
        MainActivity.fab.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.users_group_name)).setText("Proje");
        dialog.findViewById(R.id.save).performClick();
        idleUntil(() -> findText(main, "Proje") != null, "the new group listed");

        // the list reloads (as after a rename); its row is still shown and tapped before the answer
        page.grupGetir();
        // No idling happens between the reload and the tap, so the row bound before the reload is
        // still the one tapped. Its rename dialog must still open with the folder_rename title.
        page.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rename).performClick();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.textView9);
        assertEquals(main.getString(R.string.folder_rename), title.getText().toString());
    }
}
