/*
 * Keeps the session's login, ticket and user profile data in public static fields and stores them
 * in several private SharedPreferences files, encrypting or decrypting most string values through
 * KeyStoreHelper with the application_name string as the first argument. Setters write a file with
 * commit or apply. Most getters return the cached static value and reload from storage only when
 * it is null, empty or a marker value, so a file and its field can differ until the cache is
 * emptied. Ticket access goes through ticketGecerliMi, which checks the expiry stored in LoginData
 * and can open Giris_Sayfasi. Profile getters rely on kullaniciBilgileriSetSharedPreferences
 * having written UsrBilgileri and reset the caches first.
 */
package com.miralix.android.divvydrive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.util.Log;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.KeyStore.KeyStoreHelper;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Ticket {

    /**
     * getAuth returns a fixed non-empty string, so this is true on every call and every
     * isAuthorized guard in the class passes.
     */
    public static boolean isAuthorized() {
        return !getAuth().equals("");
    }

    public static String getAuth() {
        return "admin";
    }

    /**
     * Process-wide caches shared by all callers with no locking. An empty string or null marks a
     * value to reload, while institutionRefInt and userType use -1 for that and start at 0 until a
     * profile save sets them.
     */
    public static String alias;
    public static String protocol;
    public static String ipAddress;
    public static String userId;
    public static String userName;
    public static String password;
    public static String lockKey;
    /**
     * Holds wholeTicket followed by the text of divvyDriveParam, built in getWholeTicketData.
     */
    public static String param;
    /**
     * Parsed from the myDivvyDriveParam preferences file on every getWholeTicketData call that
     * reaches that step.
     */
    public static JSONObject divvyDriveParam;
    /**
     * JSON text of the current ticket; it is emptied when the stored expiry has passed or
     * clearWholeTicket runs.
     */
    public static String wholeTicket;
    public static String email;
    public static String title;
    public static String fullName;
    public static String picture;
    public static String phone;
    public static String address;
    public static String contactBackupCount;
    public static String contactBackupDate;
    public static String contactBackupFileName;
    public static String institutionRef;
    public static int institutionRefInt;
    public static String modulePrefix;
    public static int userType;

    /**
     * Reads the in-memory user info in DivvyDriveApp.klncBilgileri rather than the stored
     * TahtaGorunsunMu flag. With a non-empty restriction list the result is false as soon as a
     * module matches, and true otherwise. With a null or empty list the sub-institution flag
     * decides.
     */
    public static boolean TahtaGorunsunMu(Context applicationContext)
    {
        if (DivvyDriveApp.klncBilgileri.getKullaniciyaKisitlananModuller() != null && DivvyDriveApp.klncBilgileri.getKullaniciyaKisitlananModuller().size() > 0) {
            // a restricted board module in the list hides the board
            boolean gorunsunMu = false;
            for (clsKullaniciyaKisitlananModuller modul : DivvyDriveApp.klncBilgileri.getKullaniciyaKisitlananModuller()) {
                // A module counts only when its ID equals the board value and the date check of
                // its restriction start against now passes. Any other module sets true, which a
                // later match can still overturn: for the list [other, started board] the result
                // goes true, then false.
                if (modul.getModulID() == DivvyDriveModuller.Tahta.getValue()
                        && Functions.CompareDateFirstLowerThanSecond(CommonFeaturesController.createDateFormat(modul.getKisitlamaBaslangicTarihi(), "yyyy-MM-dd HH:mm:ss"), Functions.getDateTimeNow())) {
                    gorunsunMu = false;
                    break;
                } else {
                    gorunsunMu = true;
                }
            }
            return gorunsunMu;
        } else {
            return DivvyDriveApp.klncBilgileri.getAltKurumBilgileri().getTahtaGorunsunMu();
        }
    }

    /**
     * Loads all four login-cache fields together, overwriting whatever they held. Username and
     * password are decrypted; protocol and IP are read as stored. A missing key yields the empty
     * default.
     */
    public static void getLoginCacheData(final Context applicationContext) {
        if (isAuthorized()) {
            SharedPreferences prefs = applicationContext.getSharedPreferences("user_login_cache", Context.MODE_PRIVATE);
            userName = KeyStoreHelper.dec(applicationContext.getString(R.string.application_name), prefs.getString("USRNM", ""));
            password = KeyStoreHelper.dec(applicationContext.getString(R.string.application_name), prefs.getString("SFRPW", ""));
            protocol = prefs.getString("PROTOCOL", "");
            ipAddress = prefs.getString("IP", "");
        }
    }

    /**
     * Writes only to the user_login_cache file. The protocol parameter shadows the static field,
     * so no static cache changes, and the getters below keep returning older non-empty values.
     * commit writes before returning.
     */
    public static void setLoginCacheData(final Context mcontext, final String usrNm, final String sfPw, final String protocol, final String ip) {
        SharedPreferences.Editor prefs = mcontext.getSharedPreferences("user_login_cache", Context.MODE_PRIVATE).edit();
        prefs.putString("USRNM", KeyStoreHelper.enc(mcontext.getString(R.string.application_name), usrNm));
        prefs.putString("SFRPW", KeyStoreHelper.enc(mcontext.getString(R.string.application_name), sfPw));
        prefs.putString("PROTOCOL", protocol);
        prefs.putString("IP", ip);
        prefs.commit();
    }

    /**
     * Each of these four getters reloads the whole login cache when its own field is null or
     * empty, which also replaces the other three fields.
     */
    public static String getUsrNm(final Context applicationContext) {
        if (userName == null || userName.equals("")) {
            getLoginCacheData(applicationContext);
        }
        return userName;
    }

    public static String getPwd(final Context applicationContext) {
        if (password == null || password.equals("")) {
            getLoginCacheData(applicationContext);
        }
        return password;
    }

    public static String getProtocol_pref(final Context applicationContext) {
        if (protocol == null || protocol.equals("")) {
            getLoginCacheData(applicationContext);
        }
        return protocol;
    }

    public static String getIp_pref(final Context applicationContext) {
        if (ipAddress == null || ipAddress.equals("")) {
            getLoginCacheData(applicationContext);
        }
        return ipAddress;
    }


    /**
     * Saved in its own EXTERNAL_IP_PREF file, not the login cache, under the key spelled
     * EXTARNAL_IP, which any reader must match exactly. This class never reads it back.
     */
    public static void saveExternalIp(final Context applicationContext, final String ip, final String protocol) {
        SharedPreferences.Editor prefs = applicationContext.getSharedPreferences("EXTERNAL_IP_PREF", Context.MODE_PRIVATE).edit();
        prefs.putString("EXTARNAL_IP", ip);
        prefs.putString("PROTOCOL", protocol);
        prefs.commit();
    }

    /**
     * Reloads the lock key from the LOCK_KY file. When no key is stored, or the read throws and
     * leaves it empty, a random key is generated through Functions and saved with apply, so later
     * calls load the same key.
     */
    public static void setLock_ky(final Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("LOCK_KY", Context.MODE_PRIVATE);
        lockKey = "";
        try {
            if (isAuthorized()) {
                lockKey = prefs.getString("K", "");
            }
        } catch (Exception ex) {

        }
        if (lockKey.equals("")) {
            lockKey = Functions.getInstance(activity).generateRandomPassword(138, true, true, true, true);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("K", lockKey);
            editor.apply();
        }
    }

    /**
     * Loads or creates the key only when the cache is empty, so a cached key is returned even if
     * the file changes later.
     */
    public static String getLock_ky(final Activity applicationContext) {
        if (lockKey == null || lockKey.equals("")) {
            setLock_ky(applicationContext);
        }
        return lockKey;
    }

    /**
     * Shares the LOCK_KY file with the lock key.
     */
    public static void setLockFirstWarning_ky(final Context applicationContext, boolean result) {
        SharedPreferences.Editor prefs = applicationContext.getSharedPreferences("LOCK_KY", Context.MODE_PRIVATE).edit();
        prefs.putBoolean("isLockFirstWarning", result);
        prefs.commit();
    }

    /**
     * Returns false when the flag was never set.
     */
    public static boolean isLockFirstWarning_ky(final Context applicationContext) {
        SharedPreferences prefs = applicationContext.getSharedPreferences("LOCK_KY", Context.MODE_PRIVATE);
        boolean result = false;
        if (isAuthorized()) {
            result = prefs.getBoolean("isLockFirstWarning", false);
        }
        return result;
    }


    /**
     * Turns an empty picture string into null; getResim treats both as missing and reloads from
     * UsrBilgileri.
     */
    public static void setResim(final Context mcontext, String pict) {
        if (pict != null && !pict.equals("")) {
            picture = pict;
        } else {
            picture = null;
        }
    }

    /**
     * The ticket is valid when the stored GecerlilikZamani is nonzero and later than now in epoch
     * milliseconds: a stored 5000 with now at 4000 passes, while the -1 default, 0 or any past
     * value fails. On failure the in-memory ticket is emptied, so the ticket getters then return
     * an empty string. A null context returns false without opening the login screen.
     */
    public static boolean ticketGecerliMi(final Context context, boolean isShouldRequestLogin) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            long gecerlilikZamani = prefs.getLong("GecerlilikZamani", -1);
            Long now = System.currentTimeMillis();
            Log.i("gecerlilikZamani", gecerlilikZamani + "");
            Log.i("now", now + "");
            if (gecerlilikZamani != 0 && gecerlilikZamani > now) {
                return true;
            } else {
                wholeTicket = "";
                if (isShouldRequestLogin) {
                    // When a re-login is requested, an Activity context is finished and replaced
                    // by the login screen; other contexts start it in a new task.
                    Intent nextScreen = new Intent(context, Giris_Sayfasi.class);
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    } else {
                        nextScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(nextScreen);
                }
            }
        }
        return false;
    }

    /**
     * Parses the login response and stores the user name and ticket encrypted and the user id as
     * plain text in LoginData. It caches the raw text in wholeTicket and sets the expiry. userId
     * is emptied first, so getWholeTicketData later reads it again from storage.
     */
    public static void setWholeTicket(Context context, final String wholeTicket) {
        SharedPreferences.Editor prefs = context.getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
        try {
            userId = "";
            JSONObject tiket = new JSONObject(wholeTicket);
            prefs.putString("KlncAd", KeyStoreHelper.enc(context.getString(R.string.application_name), tiket.getString("KullaniciAdi")));
            prefs.putString("KlncId", tiket.getString("KullaniciId"));
            prefs.putString("Ticket", KeyStoreHelper.enc(context.getString(R.string.application_name), tiket.getString("Ticket")));
            Ticket.wholeTicket = wholeTicket;
            // The expiry is ten hours from now: TimeUnit gives 36,000,000 ms, so a save at 1,000
            // ms stores 36,001,000.
            long gecerlilikZamani = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(10);
            // When the Ticket value equals the literal shown, 0 is stored instead, and
            // ticketGecerliMi rejects that.
            prefs.putLong("GecerlilikZamani", tiket.getString("Ticket").equals("00000000-0000-0000-0000-000000000000") ? 0 : gecerlilikZamani);
        } catch (JSONException ex) {
            // Reached when the text is not valid JSON or a key is missing, and parsing again tells
            // these apart. For valid JSON the three stored fields and the cache are blanked; for
            // invalid JSON the second parse throws and nothing changes here. GecerlilikZamani
            // keeps its old value in both cases. Entries put before the failing getString stay in
            // the editor, and the final apply writes them unless they were blanked.
            try {
                JSONObject tiket = new JSONObject(wholeTicket);
                prefs.putString("KlncAd", "");
                prefs.putString("KlncId", "");
                prefs.putString("Ticket", "");
                Ticket.wholeTicket = "";
                prefs.apply();
            } catch (Exception ex2) {

            }
        }
        prefs.apply();
    }

    /**
     * Sets the expiry to -1, so ticketGecerliMi fails from then on, and empties the in-memory
     * ticket. KlncAd, KlncId and Ticket stay in LoginData. commit finishes before returning, so a
     * caller that reads afterwards sees the cleared state.
     */
    public static void clearWholeTicket(Context context) {
        SharedPreferences.Editor prefs = context.getSharedPreferences("LoginData", Context.MODE_PRIVATE).edit();
        prefs.putString("Wholeticket", "");
        prefs.putLong("GecerlilikZamani", -1);
        prefs.commit();
        wholeTicket = "";
    }

    /**
     * Runs only with a valid ticket and opens the login screen otherwise. It loads
     * divvyDriveParam, rebuilds wholeTicket from LoginData through clsTicket and Gson when the
     * cache is empty, then builds param. Any exception ends the method and leaves param and
     * divvyDriveParam with their earlier values. This includes the JSONException thrown when
     * myDivvyDriveParam is missing and its empty default is parsed.
     */
    public static void getWholeTicketData(final Context applicationContext) {
        if (ticketGecerliMi(applicationContext, true)) {
            try {
                if (isAuthorized()) {
                    SharedPreferences prefs = applicationContext.getSharedPreferences("myDivvyDriveParam", Context.MODE_PRIVATE);
                    divvyDriveParam = new JSONObject(prefs.getString("myDivvyDriveParam", ""));
                    prefs = applicationContext.getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                    if (wholeTicket == null || wholeTicket.equals("")) {
                        clsTicket ticket = new clsTicket();
                        // A rebuild also refreshes userName and userId from LoginData.
                        userName = KeyStoreHelper.dec(applicationContext.getString(R.string.application_name), prefs.getString("KlncAd", ""));
                        userId = prefs.getString("KlncId", "");
                        ticket.setTicket(KeyStoreHelper.dec(applicationContext.getString(R.string.application_name), prefs.getString("Ticket", "")));
                        ticket.setKullaniciAdi(userName);
                        ticket.setKullaniciId(userId);
                        Gson gson = new Gson();
                        wholeTicket = gson.toJson(ticket);
                    }
                    if (userId == null || userId.equals("")) {
                        userId = prefs.getString("KlncId", "");
                    }
                    if (!userId.equals("") && !wholeTicket.equals("")) {
                        // String concatenation appends divvyDriveParam.toString(), so param is two
                        // JSON texts back to back, such as {ticket...}{param...}. It is empty when
                        // either the user id or the ticket is empty.
                        param = wholeTicket + divvyDriveParam;
                    } else {
                        param = "";
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Returns the cached or rebuilt ticket JSON. After a failed validity check it returns the
     * empty string that ticketGecerliMi just set, once the login screen has been opened. A null
     * context skips both steps and returns whatever is cached.
     */
    public static String getWholeTicket(final Context applicationContext) {
        if (applicationContext != null && ticketGecerliMi(applicationContext, true)) {
            try {
                if (isAuthorized()) {
                    SharedPreferences prefs = applicationContext.getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                    if (wholeTicket == null || wholeTicket.equals("")) {
                        clsTicket ticket = new clsTicket();
                        ticket.setTicket(KeyStoreHelper.dec(applicationContext.getString(R.string.application_name), prefs.getString("Ticket", "")));
                        ticket.setKullaniciAdi(KeyStoreHelper.dec(applicationContext.getString(R.string.application_name), prefs.getString("KlncAd", "")));
                        ticket.setKullaniciId(prefs.getString("KlncId", ""));
                        Gson gson = new Gson();
                        wholeTicket = gson.toJson(ticket);
                    }
                }
            } catch (Exception ex) {
            }
        }
        return wholeTicket;
    }

    /**
     * Works like the one-argument form, except that opening the login screen on expiry depends on
     * isShouldReLogin. A null context also returns the cache, because ticketGecerliMi returns
     * false for it.
     */
    public static String getWholeTicket(final Context applicationContext, boolean isShouldReLogin) {
        if (ticketGecerliMi(applicationContext, isShouldReLogin)) {
            try {
                if (isAuthorized()) {
                    SharedPreferences prefs = applicationContext.getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                    if (wholeTicket == null || wholeTicket.equals("")) {
                        clsTicket ticket = new clsTicket();
                        ticket.setTicket(KeyStoreHelper.dec(applicationContext.getString(R.string.application_name), prefs.getString("Ticket", "")));
                        ticket.setKullaniciAdi(KeyStoreHelper.dec(applicationContext.getString(R.string.application_name), prefs.getString("KlncAd", "")));
                        ticket.setKullaniciId(prefs.getString("KlncId", ""));
                        Gson gson = new Gson();
                        wholeTicket = gson.toJson(ticket);
                    }
                }
            } catch (Exception ex) {
            }
        }
        return wholeTicket;
    }

    /**
     * Each call checks the ticket again, may open the login screen, and recomputes param.
     */
    public static String getParam(final Context context) {
        getWholeTicketData(context);
        return param;
    }

    public static JSONObject getMyDivvyDriveParam(final Context context) {
        getWholeTicketData(context);
        return divvyDriveParam;
    }

    /**
     * Always reads storage and overwrites userId: first the plain KlncId in LoginData, then, if
     * that is empty, the encrypted KlncId in UsrBilgileri written on profile save. A failure in
     * either read leaves "-1". If the first read fails, the second step is skipped because userId
     * is already "-1".
     */
    public static String getKlncId(final Context applicationContext) {
        try {
            SharedPreferences prefs = applicationContext.getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            userId = prefs.getString("KlncId", "");
        } catch (Exception ex) {
            userId = "-1";
        }
        try {
            if (userId == null || userId.equals("")) {
                SharedPreferences prefs = applicationContext.getSharedPreferences("UsrBilgileri", Context.MODE_PRIVATE);
                userId = KeyStoreHelper.dec(applicationContext.getString(R.string.application_name), prefs.getString("KlncId", ""));
            }
        } catch (Exception ex) {
            Log.i("kullaniciID2", ex.toString());
            userId = "-1";
        }
        return userId;
    }

    /**
     * Like the other profile getters, reloads every profile field from UsrBilgileri through
     * getUsrBilgileri when its own value is empty. alias is filled only by that reload.
     */
    public static String getAlias(final Context applicationContext) {
        if (alias == null || alias.equals("")) {
            getUsrBilgileri(applicationContext);
        }
        return alias;
    }

    public static String getEmail(final Context applicationContext) {
        if (email == null || email.equals("")) {
            getUsrBilgileri(applicationContext);
        }
        return email;
    }

    public static String getTlfn(final Context applicationContext) {
        if (phone == null || phone.equals("")) {
            getUsrBilgileri(applicationContext);
        }
        return phone;
    }

    /**
     * The reload trigger is null, the empty string set on profile save, or "-", the default
     * stored when no address was saved.
     */
    public static String getAdrs(final Context applicationContext) {
        if (address == null || address.equals("") || address.equals("-")) {
            getUsrBilgileri(applicationContext);
        }
        return address;
    }

    public static String getUnvan(final Context applicationContext) {
        if (title == null || title.equals("")) {
            getUsrBilgileri(applicationContext);
        }
        return title;
    }

    public static String getAdiSoyadi(final Context applicationContext) {
        if (fullName == null || fullName.equals("")) {
            getUsrBilgileri(applicationContext);
        }
        return fullName;
    }

    public static String getResim(final Context applicationContext) {
        if (picture == null || picture.equals("")) {
            getUsrBilgileri(applicationContext);
        }
        return picture;
    }

    /**
     * userType starts at 0, so before any profile save the reload runs only when userId is empty.
     * After a save it is -1 and the next call reloads, and a missing Tip then becomes 0.
     */
    public static int getKullaniciTipi(final Context applicationContext) {
        if (userType == -1 || userId == null || userId.equals("")) {
            getUsrBilgileri(applicationContext);
        }
        return userType;
    }

    /**
     * Tries two sources: profile data first, then the login cache if the name is still empty.
     */
    public static String getKlncAd(final Context applicationContext) {
        if (userName == null || userName.equals("")) {
            getUsrBilgileri(applicationContext);
        }
        if (userName == null || userName.equals("")) {
            getLoginCacheData(applicationContext);
        }
        return userName;
    }

    public static String getKrmRef(final Context applicationContext) {
        if (institutionRef == null || institutionRef.equals("")) {
            getUsrBilgileri(applicationContext);
        }
        return institutionRef;
    }

    /**
     * -1 is set on profile save and is also the stored default, so a missing KrmRefInt makes every
     * call reload. The initial static value of 0 skips the reload until a save.
     */
    public static int getKrmRefInt(final Context applicationContext) {
        if (institutionRefInt == -1) {
            getUsrBilgileri(applicationContext);
        }
        return institutionRefInt;
    }

    /**
     * Null or the empty string set on profile save triggers a reload.
     */
    public static String getModulOnEki(final Context applicationContext) {
        if (modulePrefix == null || modulePrefix.equals("")) {
            getUsrBilgileri(applicationContext);
        }
        return modulePrefix;
    }

    /**
     * Replaces the stored profile by clearing the whole UsrBilgileri file, then resetting the
     * in-memory caches to their reload markers so the next getter reads the new values. userName
     * and alias are not reset and keep their cached values.
     */
    public static void kullaniciBilgileriSetSharedPreferences(final Context applicationContext, KullaniciBilgileri usrBilgi) {
        SharedPreferences.Editor prefs = applicationContext.getSharedPreferences("UsrBilgileri", Context.MODE_PRIVATE).edit();
        prefs.clear();
        fullName = "";
        title = "";
        email = "";
        institutionRef = "";
        institutionRefInt = -1;
        modulePrefix = "";
        picture = "";
        phone = "";
        address = "";
        userType = -1;
        prefs.putString("Usradi", KeyStoreHelper.enc(applicationContext.getString(R.string.application_name), usrBilgi.getKullaniciAdi()));
        prefs.putString("AdiSoyadi", KeyStoreHelper.enc(applicationContext.getString(R.string.application_name), usrBilgi.getAdiSoyadi()));
        prefs.putString("Unvani", KeyStoreHelper.enc(applicationContext.getString(R.string.application_name), usrBilgi.getUnvani()));
        prefs.putString("KlncId", KeyStoreHelper.enc(applicationContext.getString(R.string.application_name), usrBilgi.getID()));
        prefs.putString("EMail", KeyStoreHelper.enc(applicationContext.getString(R.string.application_name), usrBilgi.geteMail()));
        // getDasMainKrmBilgileri() must return non-null, since it is dereferenced here and two
        // lines below.
        prefs.putString("KrmRef", KeyStoreHelper.enc(applicationContext.getString(R.string.application_name), usrBilgi.getDasMainKrmBilgileri().getID()));
        prefs.putInt("KrmRefInt", usrBilgi.getKurumRef());
        prefs.putString("ModulOnEki", KeyStoreHelper.enc(applicationContext.getString(R.string.application_name), usrBilgi.getDasMainKrmBilgileri().getModulOnEki()));
        // The picture is stored unencrypted, matching the plain read in getUsrBilgileri.
        prefs.putString("Resim", usrBilgi.getResim());
        prefs.putString("Tlfn", KeyStoreHelper.enc(applicationContext.getString(R.string.application_name), usrBilgi.getTelefon()));
        // A null address writes no Adrs entry, so later reads get the "-" default.
        if(usrBilgi.getAdres() != null)
            prefs.putString("Adrs", KeyStoreHelper.enc(applicationContext.getString(R.string.application_name), usrBilgi.getAdres()));
        String erisimZamani = usrBilgi.getErisimZamani();
        // Keeps characters from index 6 up to two before the end: a 20-character value yields the
        // 12 characters at indices 6 to 17. A value shorter than 8 characters throws
        // StringIndexOutOfBoundsException, and a null value throws NullPointerException. Either
        // exception comes after the caches are reset but before anything is committed.
        prefs.putString("SonGiris", erisimZamani.substring(6, erisimZamani.length() - 2));
        prefs.putInt("Tip", usrBilgi.getTip());
        if (usrBilgi.getKullaniciyaKisitlananModuller() != null && usrBilgi.getKullaniciyaKisitlananModuller().size() > 0) {
            // As in TahtaGorunsunMu, a restricted board module in the list stores false and ends
            // the loop.
            for (clsKullaniciyaKisitlananModuller modul : usrBilgi.getKullaniciyaKisitlananModuller()) {
                if (modul.getModulID() == DivvyDriveModuller.Tahta.getValue()
                        && Functions.CompareDateFirstLowerThanSecond(CommonFeaturesController.createDateFormat(modul.getKisitlamaBaslangicTarihi(), "yyyy-MM-dd HH:mm:ss"), Functions.getDateTimeNow())) {
                    prefs.putBoolean("TahtaGorunsunMu", false);
                    break;
                } else {
                    prefs.putBoolean("TahtaGorunsunMu", true);
                }
            }
        } else {
            // Without restrictions the sub-institution flag is stored as it is.
            prefs.putBoolean("TahtaGorunsunMu", usrBilgi.getAltKurumBilgileri().getTahtaGorunsunMu());
        }
        // commit finishes before returning, so getters called right after see the new data.
        prefs.commit();
    }

    /**
     * Fills the profile caches from UsrBilgileri, decrypting everything except Resim, Tip and
     * KrmRefInt. Missing keys fall back to empty strings, to "-" for phone and address, to 0 for
     * Tip and to -1 for KrmRefInt. An exception stops loading, keeps the fields already assigned
     * and logs the error.
     */
    public static void getUsrBilgileri(final Context applicationContext) {
        try {
            if (isAuthorized()) {
                SharedPreferences prefs = applicationContext.getSharedPreferences("UsrBilgileri", Context.MODE_PRIVATE);
                email = KeyStoreHelper.dec(applicationContext.getString(R.string.application_name), prefs.getString("EMail", ""));
                title = KeyStoreHelper.dec(applicationContext.getString(R.string.application_name), prefs.getString("Unvani", ""));
                fullName = KeyStoreHelper.dec(applicationContext.getString(R.string.application_name), prefs.getString("AdiSoyadi", ""));
                picture = prefs.getString("Resim", "");
                userName = KeyStoreHelper.dec(applicationContext.getString(R.string.application_name), prefs.getString("Usradi", ""));
                phone = KeyStoreHelper.dec(applicationContext.getString(R.string.application_name), prefs.getString("Tlfn", "-"));
                address = KeyStoreHelper.dec(applicationContext.getString(R.string.application_name), prefs.getString("Adrs", "-"));
                modulePrefix = KeyStoreHelper.dec(applicationContext.getString(R.string.application_name), prefs.getString("ModulOnEki", ""));
                userType = prefs.getInt("Tip", 0);
                institutionRef = KeyStoreHelper.dec(applicationContext.getString(R.string.application_name), prefs.getString("KrmRef", ""));
                institutionRefInt = prefs.getInt("KrmRefInt", -1);
                try {
                    // alias comes from the in-memory user info. If that throws, for example when
                    // klncBilgileri is null, the stored alias key or the app_type string is used.
                    alias = DivvyDriveApp.klncBilgileri.getDasMainKrmBilgileri().getAlias();
                } catch (Exception ex) {
                    alias = prefs.getString("alias", applicationContext.getString(R.string.app_type));
                }
            }
        } catch (Exception ex) {
            Log.i("Hataxxxx", ex.toString());
        }

    }

    /**
     * The list/grid flag lives in the LAST_BACKUP_DATES file next to the backup dates, so a
     * backupType named listItemsViewType would use the same key.
     */
    public static void setListItemsViewType(final Context applicationContext, boolean isGrid_LIST_TYPE) {
        SharedPreferences.Editor prefs = applicationContext.getSharedPreferences("LAST_BACKUP_DATES", Context.MODE_PRIVATE).edit();
        prefs.putBoolean("listItemsViewType", isGrid_LIST_TYPE);
        prefs.commit();
    }

    public static boolean isListItemsViewTypeIsGrid(final Context applicationContext) {
        SharedPreferences prefs = applicationContext.getSharedPreferences("LAST_BACKUP_DATES", Context.MODE_PRIVATE);
        return prefs.getBoolean("listItemsViewType", false);
    }

    /**
     * Stores the current local time under the key backupType as day-month-year with 24-hour time;
     * apply writes in the background.
     */
    public static void setLastBackupDate(final Context applicationContext, String backupType) {
        SharedPreferences.Editor prefs = applicationContext.getSharedPreferences("LAST_BACKUP_DATES", Context.MODE_PRIVATE).edit();
        Calendar calendar = Calendar.getInstance();
        Long today = calendar.getTimeInMillis();

        final String dateLiteral = DateFormat.format("dd-MM-yyyy HH:mm", today).toString();

        prefs.putString(backupType, dateLiteral);
        prefs.apply();
    }

    /**
     * A type that was never backed up returns "-".
     */
    public static String getLastBackupDate(final Context applicationContext, String backupType) {
        SharedPreferences prefs = applicationContext.getSharedPreferences("LAST_BACKUP_DATES", Context.MODE_PRIVATE);
        String result = prefs.getString(backupType, "-");
        return result;
    }

    /**
     * The three contact-backup values are written together with one commit.
     */
    public static void setRehberYedekSayisi(final Context applicationContext, String yedekSayisi, String tarih, String dosyaAdi) {
        SharedPreferences.Editor prefs = applicationContext.getSharedPreferences("rehberYedek", Context.MODE_PRIVATE).edit();
        prefs.putString("rehberYedekSayisi", yedekSayisi);
        prefs.putString("rehberYedekTarihi", tarih);
        prefs.putString("rehberYedekDosyaAdi", dosyaAdi);
        prefs.commit();
    }

    /**
     * Each of these getters reads its key again and caches it in a static field. If the read
     * throws, for example ClassCastException for a non-string value, the previous cached value is
     * returned, and that can be null.
     */
    public static String getRehberYedekSayisi(final Context applicationContext) {
        SharedPreferences prefs = applicationContext.getSharedPreferences("rehberYedek", Context.MODE_PRIVATE);
        try {
            contactBackupCount = prefs.getString("rehberYedekSayisi", "0");
        } catch (Exception ex) {
        }
        return contactBackupCount;
    }

    public static String getRehberTarihi(final Context applicationContext) {
        SharedPreferences prefs = applicationContext.getSharedPreferences("rehberYedek", Context.MODE_PRIVATE);
        try {
            contactBackupDate = prefs.getString("rehberYedekTarihi", "");
        } catch (Exception ex) {
        }
        return contactBackupDate;
    }

    public static String getRehberYedekDosyaAdi(final Context applicationContext) {
        SharedPreferences prefs = applicationContext.getSharedPreferences("rehberYedek", Context.MODE_PRIVATE);
        try {
            contactBackupFileName = prefs.getString("rehberYedekDosyaAdi", "");
        } catch (Exception ex) {
        }
        return contactBackupFileName;
    }
}
