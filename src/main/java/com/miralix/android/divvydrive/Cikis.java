/*
 * Logs the user out as a side effect of construction: the one- and two-argument constructors run
 * cikis(), and the boolean constructor runs the lighter IBHizliCikis(). cikis() starts a
 * TicketSilTask and clears the app ID. It deletes the files directory and stops sync and upload
 * work. It restores the server address, resets folder and fragment state, and wipes preferences
 * and other app data. Finally it finishes the activity and opens Giris_Sayfasi.
 * removeRealmDirectory and deleteDir are recursive delete helpers that list children only when
 * CommonFeaturesController.isAuthorized() is true.
 */
package com.miralix.android.divvydrive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Gecmis_Sayfasi.Fragment_GecmisListesi;
import com.miralix.android.divvydrive.Linkler_Sayfasi.Fragment_LinkListesi;
import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.Paylasim_Sayfasi.Fragment_BanaPaylasilan;
import com.miralix.android.divvydrive.Senkrnonizasyon.Controllers.SynchronizationController;
import com.miralix.android.divvydrive.Senkrnonizasyon.Receivers.UploadMediaReceiver;
import com.miralix.android.divvydrive.Sesler_Sayfasi.Fragment_SesFolders;
import com.miralix.android.divvydrive.SilinenDosyalar_Sayfasi.Fragment_SilinenDosyalarListesi;
import com.miralix.android.divvydrive.Videolar_Sayfasi.Fragment_VideoFolders;

import java.io.File;
import java.util.ArrayList;

public class Cikis {
    public Activity activity;
    /**
     * Set only by the two-argument constructor and forwarded to the login screen as an extra when
     * non-null.
     */
    public String bankLoginContent;

    public Cikis(Activity activity) {
        this.activity = activity;
        cikis();
    }
    public Cikis(Activity activity, String content) {
        this.activity = activity;
        this.bankLoginContent = content;
        cikis();
    }


    /**
     * The boolean only selects this overload; its value is not read.
     */
    public Cikis(Activity activity, boolean cikis) {
        this.activity = activity;
        IBHizliCikis();
    }

    /**
     * Clears seven preference files through deleteSharedPrefss and two more through
     * deleteSharedPrefs, then deletes app data outside the files directory.
     */
    public void ClearSharedPreferrences() {
        deleteSharedPrefss("user_login_cache");
        deleteSharedPrefss("EXTERNAL_IP_PREF");
        deleteSharedPrefss("LoginData");
        deleteSharedPrefss("myDivvyDriveParam");
        deleteSharedPrefss("UsrBilgileri");
        deleteSharedPrefss("SYNC_SETTINGS");
        deleteSharedPrefss("LAST_BACKUP_DATES");

        deleteSharedPrefs("ISBANKASI_KAYIT");
        deleteSharedPrefs("ISBNAKASI_KAYIT");
        clearApplicationData();
    }
    /**
     * Clears the same seven preference files, but neither the other two nor any app directories.
     */
    public void ClearSharedPreferrencesIBHizliGiris() {
        deleteSharedPrefss("user_login_cache");
        deleteSharedPrefss("EXTERNAL_IP_PREF");
        deleteSharedPrefss("LoginData");
        deleteSharedPrefss("myDivvyDriveParam");
        deleteSharedPrefss("UsrBilgileri");
        deleteSharedPrefss("SYNC_SETTINGS");
        deleteSharedPrefss("LAST_BACKUP_DATES");
    }
    /**
     * Unlike cikis, this starts no TicketSilTask, deletes no files and opens no screen; pending
     * uploads are cancelled when UploadService.yuklemeDevamEdiyorMu is set.
     */
    public void IBHizliCikis() {
        CommonFeaturesController.setPrivateAppID(activity, "");
        // The interrupt flag is raised and the controller dropped before the thread is
        // interrupted, so both are already set when it wakes.
        if (UploadMediaReceiver.upload_media_thread != null) {
            SynchronizationController.is_interupted = true;
            SynchronizationController.setSyncControllerToNull();
            UploadMediaReceiver.upload_media_thread.interrupt();
        }

        if (UploadService.upload_media_thread != null) {
            Intent intent = new Intent(activity, UploadService.class);
            activity.stopService(intent);
        }

        if (UploadService.yuklemeDevamEdiyorMu) {
            UploadController.TumYuklemeleriIptalEt(true);
        }
        ClearSharedPreferrencesIBHizliGiris();
    }
    public void InitializeValues() {
        Fragment_VideoFolders.root_video_fragment = false;
        Fragment_SesFolders.root_audio_fragment = false;
        Fragment_SilinenDosyalarListesi.root_deleted_fragment = false;
        Fragment_GecmisListesi.root_past_fragment = false;
        Fragment_BanaPaylasilan.root_shared_fragment = false;
        Fragment_LinkListesi.root_link_fragment = false;
    }

    /**
     * Runs only when the folder list exists: it empties the list, sets selectedFolderID to "-1"
     * and asks a new Fragment_Folders to fetch folders again.
     */
    public void Update_Folders_Case() {
        ArrayList<String> mainIdList = Fragment_Folders.main_id_list;
        if (mainIdList != null) {
            mainIdList.clear();
            Fragment_Folders.selectedFolderID = "-1";
            new Fragment_Folders().CallOuterGetFolders();
        }
    }


    public void cikis() {
        this.activity = activity;
        // The ticket task starts before any preferences or files below are cleared.
        new TicketSilTask(activity).execute();
        File f = activity.getFilesDir();
        CommonFeaturesController.setFilePermission(f);
        CommonFeaturesController.setPrivateAppID(activity, "");
        // Deletion errors are swallowed so the rest of the logout still runs.
        try {
            if (f.exists() && f.isDirectory())
                removeRealmDirectory(f);
        }
        catch (Exception e) {
        }

        if (UploadMediaReceiver.upload_media_thread != null) {
            SynchronizationController.is_interupted = true;
            SynchronizationController.setSyncControllerToNull();
            UploadMediaReceiver.upload_media_thread.interrupt();
        }

        if (UploadService.upload_media_thread != null) {
            Intent intent = new Intent(activity, UploadService.class);
            activity.stopService(intent);
        }
        // The protocol and routing host are read and handed to Giris_Sayfasi after the files
        // directory was removed.
        String protocol = ServiceUrls.getInstance().getProtocol();
        String host = ServiceUrls.getRouting_ip();
        Giris_Sayfasi.setRealmSunucuAdresi(host, protocol, activity);
        Update_Folders_Case();
        ClearSharedPreferrences();
        InitializeValues();
        Intent loginIntent = new Intent(activity, Giris_Sayfasi.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("cikis",true);
        // The extras are added only when the application_name resource equals one specific value
        // and bankLoginContent was given.
        if (activity.getString(R.string.application_name).equals("Dijital Kasa") && bankLoginContent != null) {
            loginIntent.putExtra("IsBankLoginResponse", "success");
            loginIntent.putExtra("IsBankLoginContent", bankLoginContent);
        }
        // The no-animation flag and both zero-transition calls make the switch to the login screen
        // instant; the current activity finishes before the new one starts.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.finish();
        activity.overridePendingTransition(0,0);
        activity.startActivity(loginIntent);
        activity.overridePendingTransition(0,0);
        MainActivity.isExit = true;
        CommonFeaturesController.setIsExternalIntent(false);
        // When Ticket.isAuthorized() is true, the handler finishes the activity again and ends the
        // process with System.exit(0).
        if (Ticket.isAuthorized()) {
            try {
                // Deliberately throws so the process is terminated in the handler below
                int res = 1/0;
            }
            catch (Exception e) {
                activity.finish();
                System.exit(0);
            }
        }
    }
    /**
     * Recursive delete that returns true only if everything was removed. A directory d holding
     * file x and subdirectory s with file y: x is deleted, the recursive call deletes y and then
     * s, and d is deleted last. Null from the permission helper gives false.
     */
    public static boolean removeRealmDirectory(File fileOrDirectory) {
        File f = CommonFeaturesController.setFilePermissionFromFile(fileOrDirectory);
        String [] children = new String[0];
        if (f == null)
            return false;

        try {
            if (f.exists()) {
                if (f.isDirectory()) {
                    // Without authorization children stays empty, so only the directory's own
                    // delete is tried, and File.delete fails on a non-empty directory.
                    if (CommonFeaturesController.isAuthorized()) {
                        children = f.list();
                    }
                    if (children != null) {
                        for (int i = 0; i < children.length; i++) {
                            File fi = CommonFeaturesController.setFilePermissionFromFile(new File(f, children[i]));
                            // An exception on one child is swallowed and the loop moves on, while
                            // a failed delete returns false at once and leaves later children in
                            // place.
                            try {
                                if(fi.isDirectory()) {
                                    boolean success = removeRealmDirectory(fi);
                                    if (!success) {
                                        return false;
                                    }
                                }
                                else {
                                    boolean delete = fi.delete();
                                    if (!delete){
                                        return false;
                                    }
                                }
                            }
                            catch (Exception e) {

                            }
                        }
                    }
                }
                else{
                    // An existing plain file returns false undeleted; recursion never reaches
                    // this, since files are deleted directly in the loop.
                    return false;
                }

            }
            else {
                // A missing path counts as already removed.
                return true;
            }
        }
        catch (Exception e) {

        }
        return f.delete();
    }
    /**
     * Recursive delete that also accepts plain files, which skip straight to dir.delete().
     */
    public static boolean deleteDir(File dir) {

        try {
            if (dir != null && dir.isDirectory()) {
                String[] children = new String[0];
                if (CommonFeaturesController.isAuthorized()) {
                    children = dir.list();
                }
                for (int i = 0; i < children.length; i++) {
                    // The ip_address.realm file and its lock are kept, so their directory stays
                    // non-empty, its delete returns false, and that stops its parent's loop;
                    // clearApplicationData ignores the result.
                    if (children[i].equals("ip_address.realm") || children[i].equals("ip_address.realm.lock"))
                        continue;
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        catch (Exception e) {

        }

        return dir.delete();
    }

    public void deleteSharedPrefss(String prefsName) {
        // Locks this Cikis object, so it serializes only calls made through the same instance;
        // commit writes before returning.
        synchronized (this) {
            SharedPreferences prefss =  activity.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefss.edit();
            editor.clear();
            editor.commit();
        }
    }
    public void deleteSharedPrefs(String prefsName) {
        synchronized (this) {
            SharedPreferences prefs =  activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
        }
    }

    public void clearApplicationData() {

        // The tutorial ID list is read before the wipe and written back afterwards with an editor
        // obtained earlier, so it survives. It is read only when Ticket.isAuthorized() is true,
        // and an empty string is written otherwise or on an exception.
        SharedPreferences pref = activity.getSharedPreferences("TUTORIAL_ID_LIST", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        String iDList = "";
        try {
            if (Ticket.isAuthorized()) {
                iDList = pref.getString("IDList", "");
            }
        }
        catch (Exception e) {
            iDList = "";
        }
        File cache = CommonFeaturesController.setFilePermissionFromFile(activity.getCacheDir());
        // appDir is the cache directory's parent. Every entry except files goes to deleteDir: with
        // cache, databases and files present, the first two are deleted.
        File appDir = CommonFeaturesController.setFilePermissionFromFile(new File(cache.getParent()));
        try {
            if (appDir.exists()) {
                String[] children = new String[0];
                if (CommonFeaturesController.isAuthorized()) {
                    children = appDir.list();
                }

                for (String s : children) {
                    if (!s.equals("files")) {
                        deleteDir(new File(appDir, s));
                    }
                }
            }
        }
        catch (Exception e) {

        }

        editor.putString("IDList",iDList);
        editor.commit();
    }
}
