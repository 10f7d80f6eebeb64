/*
 * Receives the user IDs picked in KullaniciEkleFragment. For each ID it builds a membership record
 * with a random new ID and starts its own AddUserToGroupTask, so three picked users mean three
 * separate requests. An empty list starts none.
 */
package com.miralix.android.divvydrive.Users_Groups;

import com.miralix.android.divvydrive.Users_Groups.cls.clsLdapNesneleriKullanicilari;

import java.util.ArrayList;
import java.util.UUID;

public class UserSelectionListener implements KullaniciEkleFragment.KullaniciEkleListener {

    public final BottomSheetUserAddListener bottomSheetListener;

    public UserSelectionListener(BottomSheetUserAddListener bottomSheetListener) {
        this.bottomSheetListener = bottomSheetListener;
    }

    @Override
    public void onChangeSelectedUserID(ArrayList<String> userIDs) {
        for (int i = 0; i < userIDs.size(); i++) {
            clsLdapNesneleriKullanicilari kullanici = new clsLdapNesneleriKullanicilari();
            kullanici.setID(UUID.randomUUID().toString());
            kullanici.setKullaniciRef(userIDs.get(i));
            // The group ID is read now, using the index saved when the sheet opened, from whatever
            // list fragment.groups holds at this moment.
            kullanici.setLDAPNesneleriRef(bottomSheetListener.fragment.groups.get(bottomSheetListener.position).getID());
            bottomSheetListener.fragment.new AddUserToGroupTask(kullanici, bottomSheetListener.position).execute();
        }
    }

}
