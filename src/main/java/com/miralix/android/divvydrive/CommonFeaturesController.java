/*
 * Static helpers for the app's screens fall into four groups. Several methods build the JSON
 * parameter object sent with requests, combining the device name, Wi-Fi IP, a MAC address and an
 * OS description. Another group turns "/Date(ms)/" style strings and plain date text into
 * formatted, Turkish-month or relative-time text. Others resolve picker or document URIs into file
 * paths, copying the content when that fails, and write images or video thumbnails into
 * MediaStore. Shared static state includes the download folder path, set by SetDownloadPath and
 * read by the path getters. It also holds an external-intent flag and the cached parameter object
 * filled by Set_Original_Schema_Param or setSchema_param.
 */
package com.miralix.android.divvydrive;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Menu;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Almost everything here is static; the two instance methods, createlastDownload and
 * dateStringToLong, read no instance fields, so any instance serves for them.
 */
public class CommonFeaturesController {
    /**
     * Fallback user id put into parameter objects when the stored id read through Ticket.getKlncId
     * is empty, or null in getSchemaParams.
     */
    public static final int DAS_USER_ID = 300;
    /**
     * Empty until SetDownloadPath runs, so the getters below return an empty path (and a File
     * built from "") before that call.
     */
    public static String downloadPath = "";
    /**
     * Process-wide flag with no logic attached here; it is only stored and read through
     * setIsExternalIntent and getIsExternalIntent.
     */
    public static boolean externalIntent = false;
    /**
     * Cached request parameter object; it stays null until Set_Original_Schema_Param succeeds or
     * setSchema_param is called.
     */
    public static JSONObject schema_param = null;

    /**
     * Returns true unconditionally, so every branch guarded by it in this class always runs.
     */
    public static boolean isAuthorized() {
        return true;
    }

    /**
     * Hands back the same File object it was given, with nothing changed on disk.
     */
    public static java.io.File setFilePermissionFromFile(java.io.File file) {
        return file;
    }

    public static java.io.File[] setFilesPermissions(java.io.File[] files) {
        return files;
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void setFilePermission(java.io.File file) {
    }

    /**
     * Wraps the current downloadPath in a File without checking whether the folder exists.
     */
    public static java.io.File GetDownloadFolderPath() {
        return new java.io.File(downloadPath);
    }

    public static String GetDownloadPath() {
        return downloadPath;
    }

    /**
     * Hides at most the first four items; each size check keeps getItem from being asked for an
     * index the menu lacks, so a two-item menu hides items 0 and 1 only.
     */
    public static void HideTopMenuItems(Menu menu) {
        if (menu.size() > 0)
            menu.getItem(0).setVisible(false);
        if (menu.size() > 1)
            menu.getItem(1).setVisible(false);
        if (menu.size() > 2)
            menu.getItem(2).setVisible(false);
        if (menu.size() > 3)
            menu.getItem(3).setVisible(false);
    }

    public static void SetDownloadPath(Activity a, String userId) {
        // Below API 30 the folder is <external storage
        // root>/<application_name>/Downloads/User-<id>; from API 30 on it sits under the
        // app-specific Downloads directory, e.g. .../Downloads/User-42 for userId "42".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            downloadPath = Environment.getExternalStorageDirectory().getPath() + "/" + a.getString(R.string.application_name) + "/Downloads/User-" + userId;
        else
            downloadPath = a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/User-" + userId;
        final java.io.File downloadFolder = new java.io.File(downloadPath);
        try {
            // Creates missing parent folders too; the mkdirs result is not checked and any
            // exception is swallowed, so downloadPath is set even if the folder could not be made.
            if (!downloadFolder.exists() && isAuthorized()) {
                downloadFolder.mkdirs();
            }
        } catch (Exception ignored) {
        }
    }

    public static void Set_Original_Schema_Param(Activity a, KullaniciBilgileri kb) {
        try {
            // The object is only built when kb, its user name, its full name and its id are all
            // non-null; otherwise schema_param keeps its previous value.
            if (isAuthorized() && kb != null) {
                final String klncAd = kb.getKullaniciAdi();
                if (klncAd != null) {
                    final String adiSoyadi = kb.getAdiSoyadi();
                    if (adiSoyadi != null && kb.getID() != null) {

                        JSONObject extensionData = new JSONObject();
                        JSONObject schemaParams = new JSONObject();
                        schemaParams.put("ExtensionData", extensionData);
                        schemaParams.put("BilgisayarAdi", getDeviceName());
                        schemaParams.put("DasKullaniciAdi", klncAd);
                        schemaParams.put("DasKullaniciAdiSoyadi", adiSoyadi);
                        schemaParams.put("DasKullaniciId", kb.getID());
                        schemaParams.put("IpAdresi", getPhoneIP(a));
                        schemaParams.put("MacAdresi", getMacAddress(a));
                        schemaParams.put("ClientTuru", getClient_OS_Info());

                        SharedPreferences.Editor editor;
                        final SharedPreferences sp = a.getSharedPreferences("myDivvyDriveParam", Context.MODE_PRIVATE);
                        editor = sp.edit();
                        editor.putString("myDivvyDriveParam", schemaParams.toString());
                        editor.apply();
                        // The cached field is parsed back from the preference just written; apply
                        // updates the in-memory preferences at once, so this reads the new JSON
                        // even though the disk write is asynchronous.
                        schema_param = new JSONObject(sp.getString("myDivvyDriveParam", ""));
                    }
                }
            }
        } catch (JSONException ignore) {
        }
    }

    public static String recupAdresseMAC(WifiManager wifiManager) {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The interface and sysfs lookups are only tried when the connection info reports exactly
        // 02:00:00:00:00:00; any other value, including null, is returned as reported.
        if (wifiInfo.getMacAddress() != null && wifiInfo.getMacAddress().equals("02:00:00:00:00:00")) {
            try {
                String myMacAddress = getWlanMacFromInterface();
                // A null from the interface lookup means no wlan0 interface was found, so the
                // sysfs file is read; an empty string (wlan0 without a hardware address) is
                // returned as is.
                if (myMacAddress != null)
                    return myMacAddress;
                else
                    return readWlanMacFromSysFile(wifiManager);
            } catch (IOException e) {
                Log.e("MobileAccess", "Erreur lecture propriete Adresse MAC");
            } catch (Exception e) {
                Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
            }
            // Reached only when one of the lookups threw; callers then get the same placeholder
            // the connection info reported.
            return "02:00:00:00:00:00";
        }
        return wifiInfo.getMacAddress();
    }

    public static String readWlanMacFromSysFile(WifiManager wifiManager) throws Exception {
        String myMacAddress = "";
        // Wi-Fi is switched on for the read, and the state captured here is used afterwards to
        // leave the radio enabled only if it was enabled before.
        int originalWifiState = wifiManager.getWifiState();
        wifiManager.setWifiEnabled(true);
        final String recfromFile = "/sys/class/net/wlan0/address";

        StringBuilder buffer;

        java.io.File fl = setFilePermissionFromFile(new java.io.File(recfromFile));
        FileInputStream fin = new FileInputStream(fl);
        buffer = new StringBuilder();
        if (isAuthorized()) {
            int ch;
            // Reads the whole file one byte at a time, each byte appended as one char, so the
            // result is the raw file text.
            while ((ch = fin.read()) != -1) {
                buffer.append((char) ch);
            }
        }
        myMacAddress = buffer.toString();
        fin.close();
        // Restores the radio to on or off; any state other than WIFI_STATE_ENABLED at the start
        // (including enabling or unknown) turns it off.
        wifiManager.setWifiEnabled(originalWifiState == WifiManager.WIFI_STATE_ENABLED);

        return myMacAddress;
    }

    public static String getWlanMacFromInterface() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // Only the interface named wlan0, matched case-insensitively, is looked at; the
                // first match decides the result.
                if (intf.getName().equalsIgnoreCase("wlan0")) {
                    byte[] buf = intf.getHardwareAddress();

                    if (buf == null) {
                        return "";
                    }
                    StringBuilder buffer = new StringBuilder();
                    for (byte b : buf)
                        buffer.append(String.format("%02X:", b));
                    if (buffer.length() > 0)
                        buffer.deleteCharAt(buffer.length() - 1);

                    return buffer.toString();

                }
            }
        } catch (Exception ignored) {
            Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
        }

        // Null when no interface is named wlan0 or enumeration failed; callers treat null
        // differently from the empty string returned above.
        return null;
    }

    public static String createDateFormat(String dt) {
        return createDateFormat(dt, "dd.MM.yyyy HH:mm:ss");
    }

    public static String createDateFormat(String dt, String format) {
        String parsedDate;
        try {
            // Takes the digits between the first '(' and the first ')', so "/Date(1500)/" yields
            // 1500 ms; missing parentheses or non-numeric text throw and the method returns "".
            long timeinMilliseconds = Long.parseLong(dt.substring(dt.indexOf('(') + 1, dt.indexOf(')')));
            Date realDate = new Date(timeinMilliseconds);
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Formatting uses a fixed GMT+3 offset rather than the device zone, so "/Date(0)/"
            // with the default pattern has the time part 03:00:00.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+3"));
            parsedDate = sdf.format(realDate);
        } catch (Exception e) {
            parsedDate = "";
        }
        return parsedDate;
    }

    /**
     * Same formatting as the string overload but starts from a millisecond count; an invalid
     * pattern makes SimpleDateFormat throw, which yields "".
     */
    public static String createDateFormat(long timeinMilliseconds, String format) {
        String parsedDate;
        try {
            Date realDate = new Date(timeinMilliseconds);
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+3"));
            parsedDate = sdf.format(realDate);
        } catch (Exception e) {
            parsedDate = "";
        }
        return parsedDate;
    }

    public static String createStringDate(String s) {
        String yayla[] = {"Ocak", "\u015Eubat", "Mart", "Nisan",
                "May\u0131s", "Haziran", "Temmuz", "A\u011Fustos", "Eyl\u00FCl",
                "Ekim", "Kas\u0131m", "Aral\u0131k"};
        String month, or;
        String year;
        String day;
        String digits;
        String date;
        date = "";
        try {
            // Expects dd.MM.yyyy: after the dots are removed, characters 0-1 are the day, 2-3 the
            // month and 4-7 the year, so month "03" picks index 2, "Mart", giving "<day> Mart
            // <year>".
            digits = s.replace(".", "");
            day = digits.substring(0, 2);
            month = digits.substring(2, 4);
            year = digits.substring(4, 8);
            if (month.substring(0, 1).equals("0"))
                or = month.substring(1, 2);
            else
                or = month;
            // Month 00 or above 12 indexes outside the array and, like short input, is caught so
            // the method returns "".
            date = day + " " + yayla[Integer.parseInt(or) - 1] + " " + year;
        } catch (Exception e) {
        }
        return date;
    }

    public static String dateTurkish(String p_date) {
        String[] tr_mon_names = {"Ocak", "\u015Eubat", "Mart", "Nisan",
                "May\u0131s", "Haziran", "Temmuz", "A\u011Fustos", "Eyl\u00FCl",
                "Ekim", "Kas\u0131m", "Aral\u0131k"};
        String month, or;
        String year;
        String day;
        String hour;
        // Both "/" and "." are removed, so dd.MM.yyyy HH:mm and dd/MM/yyyy HH:mm both work: index
        // 8 is the space and characters 9-13 are the HH:mm time, e.g. "... 14:30" ends the result
        // with "14:30".
        String date = p_date.replace("/", "").replace(".", "");
        day = date.substring(0, 2);
        month = date.substring(2, 4);
        year = date.substring(4, 8);
        hour = date.substring(9, 14);

        if (month.substring(0, 1).equals("0"))
            or = month.substring(1, 2);
        else
            or = month;
        // No try block here, so input shorter than 14 characters or with a non-numeric or
        // out-of-range month throws to the caller.
        return day + " " + tr_mon_names[Integer.parseInt(or) - 1] + " " + year + " " + hour;
    }

    public static long getMilliSecond(String dt) {
        long timeinMilliseconds = 0;
        try {
            // Same parenthesis extraction as createDateFormat; any failure leaves the result at 0.
            timeinMilliseconds = Long.parseLong(dt.substring(dt.indexOf('(') + 1, dt.indexOf(')')));
        } catch (Exception ignored) {
        }
        return timeinMilliseconds;
    }

    public static long getMilliSecondForDate(String dateTime, String format) {
        // The text is parsed in the device's default time zone; a parse failure returns 0.
        SimpleDateFormat dateStringFormat = new SimpleDateFormat(format);
        long date = 0;
        try {
            Date dateObject = dateStringFormat.parse(dateTime);
            date = dateObject.getTime();
        } catch (ParseException ignored) {
        }
        return date;
    }

    public static String getMilliSecondForDateString(String dateTime, String format) {
        SimpleDateFormat dateStringFormat = new SimpleDateFormat(format);
        long date = 0;
        try {
            Date dateObject = dateStringFormat.parse(dateTime);
            // shifted by three hours
            date = dateObject.getTime() + 1000 * 60 * 60 * 3;
        } catch (ParseException ignored) {
        }
        // Wraps the shifted value as "/Date(n)/", the form the createDateFormat and getMilliSecond
        // helpers read; on a parse failure n stays 0, giving "/Date(0)/".
        return "/Date(" + date + ")/";
    }

    /**
     * Returns how many milliseconds have passed since dt, negative if dt lies in the future.
     */
    public static long getMillisecond(long dt) {
        long timeinMilliseconds = 0;
        try {
            Date date = new Date();
            timeinMilliseconds = date.getTime() - dt;
        } catch (Exception ignored) {
        }
        return timeinMilliseconds;
    }

    public static Date stringToDate(String dt) {
        // Defaults to the current time, so an unparsable string yields "now" rather than null or
        // epoch.
        Date date = new Date();
        try {
            long timeinMilliseconds = Long.parseLong(dt.substring(dt.indexOf('(') + 1, dt.indexOf(')')));
            date = new Date(timeinMilliseconds);
        } catch (Exception ignored) {
        }
        return date;
    }

    public static void galleryAddPic(Activity a, String path) {
        try {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

            java.io.File f = new java.io.File(path);
            Uri contentUri = Uri.fromFile(f);

            mediaScanIntent.setData(contentUri);
            a.sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
            Log.i("GALLERYSave", e.toString());
        }
    }

    /**
     * Unlike getSchemaParams, the given userId fills both the name and full-name fields, and the
     * id field is the number 300 (the value of DAS_USER_ID) rather than a stored id.
     */
    public static JSONObject getLoginSchemaParams(Context ctx, String userId) {
        JSONObject extensionData = new JSONObject();
        JSONObject schemaParams = new JSONObject();
        try {
            schemaParams.put("ExtensionData", extensionData);
            schemaParams.put("BilgisayarAdi", getDeviceName());
            schemaParams.put("DasKullaniciAdi", userId);
            schemaParams.put("DasKullaniciAdiSoyadi", userId);
            schemaParams.put("DasKullaniciId", 300);
            schemaParams.put("IpAdresi", getPhoneIP(ctx));
            schemaParams.put("MacAdresi", getMacAddress(ctx));
            schemaParams.put("ClientTuru", getClient_OS_Info());
        } catch (JSONException ignored) {
        }
        return schemaParams;
    }

    public static String getMacAddress(Context mContext) {
        WifiManager wifiMan = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String address = recupAdresseMAC(wifiMan);
        // An empty or null address from recupAdresseMAC is replaced by 00:00:00:00:00:00, so
        // callers always get a non-empty string.
        if (address == null || address.equals("")) return "00:00:00:00:00:00";
        return address;
    }

    public static String getPhoneIP(Context mContext) {
        String ip = "";
        try {
            WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            ip = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
        } catch (Exception e) {
        }
        if (ip.equals("0.0.0.0") || ip.equals("")) return "127.0.0.1";
        return ip;
    }

    public static boolean getIsExternalIntent() {
        return externalIntent;
    }

    public static String getClient_OS_Info() {
        StringBuilder strBuild = new StringBuilder();

        strBuild.append("android : ").append(Build.VERSION.RELEASE);

        // Scans the public constants of Build.VERSION_CODES by reflection to find the name whose
        // value equals the running SDK level.
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;
            try {
                // The fields are static, so the Object argument is ignored; a field that cannot be
                // read as an int keeps -1 and never matches.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException | NullPointerException | IllegalAccessException e) {
            }
            // Every constant whose value equals SDK_INT is appended, so if several names share the
            // level each appears in turn.
            if (fieldValue == Build.VERSION.SDK_INT) {
                strBuild.append(" : ").append(fieldName).append(" : ");
                strBuild.append("sdk=").append(fieldValue);
            }
        }
        // Example result: "<device name> android : 13 : TIRAMISU : sdk=33" on an API 33 device.
        return getDeviceName() + " " + strBuild.toString();
    }

    /**
     * Returns a unit-prefixed age such as "min45", "hour2", "day3" or "week2" for a dd.MM.yyyy
     * HH:mm timestamp measured against the current minute.
     */
    public String createlastDownload(String f_DateTime) {
        int ms_day = 1000 * 60 * 60 * 24;
        int ms_hour = 1000 * 60 * 60;
        int ms_min = 1000 * 60;
        int diffMinutes, diffHours, diffDays;
        diffDays = diffMinutes = diffHours = 0;

        long difference;
        Date formatedRefDate;
        SimpleDateFormat fnDateTime = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        Date currentTime;
        String result = "";
        String sCurrentDateTime;
        // The current time is only formatted on API 26 and above, since java.time is used;
        // otherwise the string is empty and parsing it throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            sCurrentDateTime = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm").format(LocalDateTime.now());
        else sCurrentDateTime = "";

        try {
            // On any parse failure the stack trace is printed and all three differences stay 0, so
            // the result becomes "min0".
            formatedRefDate = fnDateTime.parse(f_DateTime);
            currentTime = fnDateTime.parse(sCurrentDateTime);
            difference = currentTime.getTime() - formatedRefDate.getTime();
            diffDays = (int) (difference / ms_day);
            diffHours = (int) (difference / ms_hour);
            diffMinutes = (int) (difference / ms_min);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Branches run from largest unit down: 10 days gives "week1", 3 days "day3", 150 minutes
        // gives diffHours 2 and "hour2", 45 minutes "min45".
        if (diffDays >= 7) {
            result = "week" + diffDays / 7;
        } else if (diffDays >= 1 && diffDays < 7) {
            result = "day" + diffDays;
        } else if (diffDays < 1 && diffHours >= 1) {
            result = "hour" + diffHours;
        } else if (diffMinutes > 60) {
            result = "hour" + diffMinutes / 60;
        } else if (diffMinutes < 60) {
            result = "min" + diffMinutes;
        }

        return result;
    }

    /**
     * Parses dd.MM.yyyy in the default time zone to midnight milliseconds; any failure returns 0.
     */
    public long dateStringToLong(String date) {
        long milliseconds = 0;
        SimpleDateFormat f = new SimpleDateFormat("dd.MM.yyyy");
        Date d = null;
        try {
            d = f.parse(date);
            milliseconds = d.getTime();
        } catch (Exception e) {
        }
        return milliseconds;
    }

    /**
     * Returns {direction, text}: direction is "sonra" for a future time and "önce" for a past one,
     * and text names the largest non-zero unit, e.g. 90 days ago gives {"önce", "3 ay önce"}.
     */
    public static String[] printDifference(String s) {
        Date startDate = null;
        String[] time = new String[2];

        // Null, empty text and any text containing -62135596800000 return null instead of an
        // array.
        if (s == null || s.equals("") || s.contains("-62135596800000")) {
            return null;
        }

        try {
            // An unparsable value leaves startDate null, and the method then returns a two-element
            // array whose entries are both null.
            long timeinMilliseconds = Long.parseLong(s.substring(s.indexOf('(') + 1, s.indexOf(')')));
            System.out.println("aaaaaaa" + timeinMilliseconds);
            startDate = new Date(timeinMilliseconds);
        } catch (Exception ignored) {
        }

        Date endDate = new Date();

        if (startDate != null) {
            long different;
            int date_after;
            // The gap is always taken as a positive value; only date_after records which side of
            // now the time lies on.
            if (startDate.getTime() > endDate.getTime()) {
                different = startDate.getTime() - endDate.getTime();
                date_after = 0;
            } else {
                different = endDate.getTime() - startDate.getTime();
                date_after = 1;
            }

            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;
            long daysInMilli = hoursInMilli * 24;
            long weeksInMilli = daysInMilli * 7;
            // Months are counted as fixed 30-day blocks and years as 365-day blocks, so 400 days
            // is 1 year and a 35-day remainder, and the year text wins.
            long monthsInMilli = daysInMilli * 30;
            long yearsInMilli = daysInMilli * 365;

            // Each unit takes the remainder left by the larger one, so 9 days gives 0 months, 1
            // week, 2 days, and only "1 hafta" is shown.
            long elapsedYears = different / yearsInMilli;
            different = different % yearsInMilli;

            long elapsedMonths = different / monthsInMilli;
            different = different % monthsInMilli;

            long elapsedWeeks = different / weeksInMilli;
            different = different % weeksInMilli;

            long elapsedDays = different / daysInMilli;
            different = different % daysInMilli;

            long elapsedHours = different / hoursInMilli;
            different = different % hoursInMilli;

            long elapsedMinutes = different / minutesInMilli;
            different = different % minutesInMilli;

            long elapsedSeconds = different / secondsInMilli;

            String cons = "";
            if (date_after == 0) {
                cons = "sonra";
            } else {
                cons = "önce";
            }
            time[0] = cons;
            // A gap under one second matches no branch and leaves time[1] null while time[0] still
            // holds the direction.
            if (elapsedYears > 0) {
                time[1] = elapsedYears + " yıl " + cons;
            } else if (elapsedMonths > 0) {
                time[1] = elapsedMonths + " ay " + cons;
            } else if (elapsedWeeks > 0) {
                time[1] = elapsedWeeks + " hafta " + cons;
            } else if (elapsedDays > 0) {
                time[1] = elapsedDays + " gün " + cons;
            } else if (elapsedHours > 0) {
                time[1] = elapsedHours + " saat " + cons;
            } else if (elapsedMinutes > 0) {
                time[1] = elapsedMinutes + " dakika " + cons;
            } else if (elapsedSeconds > 0) {
                time[1] = elapsedSeconds + " saniye " + cons;
            }
        }
        return time;
    }

    /**
     * Breaks endDate minus startDate into whole days, hours and minutes; a startDate after endDate
     * gives negative parts that fail the > 0 checks for days and hours.
     */
    public static String sonGirisHesapla(Activity a, Date startDate, Date endDate) {
        long different = endDate.getTime() - startDate.getTime();

        long daysInMilli = 1000 * 60 * 60 * 24;
        long hoursInMilli = 1000 * 60 * 60;
        long minutesInMilli = 1000 * 60;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;

        // Days and hours are omitted when zero but minutes are always shown, so a 90-minute gap
        // reads "1 <hour> 30 <minute> <ago>" using the app's string resources.
        return (elapsedDays > 0 ? elapsedDays + " " + a.getString(R.string.day) + " " : "")
                + (elapsedHours > 0 ? elapsedHours + " " + a.getString(R.string.hour) + " " : "")
                + elapsedMinutes + " " + a.getString(R.string.minute) + " "
                + a.getString(R.string.ago);
    }

    /**
     * The case-sensitive startsWith check avoids repeating the maker: maker "abc" with model "abc
     * 1" gives "abc 1", with model "x2" gives "abc x2"; the app version text is appended either
     * way.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model + " - App Version: 5.0.3.5" + " - App Version Code: 97";
        } else {
            return manufacturer + " " + model + " - App Version: 5.0.3.5" + " - App Version Code: 97";
        }
    }

    public static JSONObject getForgotPwdParams(Activity act, String dasKullaniciAd) {
        JSONObject extensionData = new JSONObject();
        JSONObject schemaParams = new JSONObject();
        try {
            // Ticket.getKlncId is read twice; an empty id is replaced by DAS_USER_ID as text.
            // Unlike the other builders, no full-name field is set.
            String userId=Ticket.getKlncId(act).equals("") ? String.valueOf(CommonFeaturesController.DAS_USER_ID) : Ticket.getKlncId(act);

            schemaParams.put("ExtensionData", extensionData);
            schemaParams.put("BilgisayarAdi", CommonFeaturesController.getDeviceName());
            schemaParams.put("DasKullaniciAdi", dasKullaniciAd);
            schemaParams.put("DasKullaniciId", userId);
            schemaParams.put("IpAdresi", CommonFeaturesController.getPhoneIP(act));
            schemaParams.put("MacAdresi", CommonFeaturesController.getMacAddress(act));
            schemaParams.put("ClientTuru", getClient_OS_Info());

        } catch (JSONException ignored) {
        }
        return schemaParams;
    }

    public static JSONObject getDivvyDriveDelParams(Activity myPasswordAndName) {
        JSONObject extensionData = new JSONObject();
        JSONObject schemaParams = new JSONObject();
        try {
            // Same empty-id fallback as getForgotPwdParams; name and full name come from Ticket,
            // and this object has no ClientTuru field.
            final String userId = String.valueOf((Ticket.getKlncId(myPasswordAndName).equals("") ? String.valueOf(CommonFeaturesController.DAS_USER_ID) : Ticket.getKlncId(myPasswordAndName)));

            schemaParams.put("ExtensionData", extensionData);
            schemaParams.put("BilgisayarAdi", CommonFeaturesController.getDeviceName());
            schemaParams.put("DasKullaniciAdi", Ticket.getKlncAd(myPasswordAndName));
            schemaParams.put("DasKullaniciAdiSoyadi", Ticket.getAdiSoyadi(myPasswordAndName));
            schemaParams.put("DasKullaniciId", userId);
            schemaParams.put("IpAdresi", CommonFeaturesController.getPhoneIP(myPasswordAndName));
            schemaParams.put("MacAdresi", CommonFeaturesController.getMacAddress(myPasswordAndName));

        } catch (JSONException ignored) {
        }
        return schemaParams;
    }

    public static JSONObject getSchemaParams(Activity a, String klncAd) {
        JSONObject extensionData = new JSONObject();
        JSONObject schemaParams = new JSONObject();
        try {
            // The ternary mixes an int and a String, and String.valueOf turns either result into
            // text, so the id is sent as "300" or the stored id string; null is handled here too.
            final String userId = String.valueOf((Ticket.getKlncId(a) == null || Ticket.getKlncId(a).equals("")) ?
                    CommonFeaturesController.DAS_USER_ID : Ticket.getKlncId(a));
            schemaParams.put("ExtensionData", extensionData);
            schemaParams.put("BilgisayarAdi", CommonFeaturesController.getDeviceName());
            schemaParams.put("DasKullaniciAdi", klncAd);
            schemaParams.put("DasKullaniciAdiSoyadi", klncAd);
            schemaParams.put("DasKullaniciId", userId);
            schemaParams.put("IpAdresi", CommonFeaturesController.getPhoneIP(a));
            schemaParams.put("MacAdresi", CommonFeaturesController.getMacAddress(a));
            schemaParams.put("ClientTuru", getClient_OS_Info());

        } catch (JSONException ignored) {
        }
        return schemaParams;
    }

    /**
     * Returns the cached object from Set_Original_Schema_Param or setSchema_param, or null if
     * neither has run.
     */
    public static JSONObject getSchema_param() {
        return schema_param;
    }

    public static void setSchema_param(JSONObject schema_param) {
        CommonFeaturesController.schema_param = schema_param;
    }

    /**
     * Same maker/model rule as getDeviceName, without the app version suffix.
     */
    public static String getOnlyDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    public static void setIsExternalIntent(boolean b) {
        externalIntent = b;
    }

    /**
     * Returns "" until setPrivateAppID has stored a value.
     */
    public static String getPrivateAppID(Context c) {
        final SharedPreferences sp = c.getSharedPreferences("appPrivateIDShared", Context.MODE_PRIVATE);
        return sp.getString("appPrivateID", "");
    }

    public static void setPrivateAppID(Context c, String value) {
        SharedPreferences.Editor editor;
        final SharedPreferences sp = c.getSharedPreferences("appPrivateIDShared", Context.MODE_PRIVATE);
        editor = sp.edit();
        editor.putString("appPrivateID", value);
        editor.apply();
    }

    /**
     * The id is created only once, as "<MAC>-<random UUID>", and persisted; later calls return the
     * stored value even if the MAC reading changes.
     */
    public static String getMacAddressOnlySms(Context c) {
        String mac = getMacAddress(c);
        if (getPrivateAppID(c).equals("")) {
            setPrivateAppID(c, mac + "-" + UUID.randomUUID().toString());
        }
        return getPrivateAppID(c);
    }

    public static String getPath(Context context, Uri uri) {
        try {
            // Only an exception from the URI-resolving path switches to copying the content; a
            // plain null result from getPathNewVersions is returned as is.
            return getPathNewVersions(context, uri);
        } catch (Exception e) {
            return getPathOldVersions(context, uri);
        }
    }

    /**
     * Resolves a URI to a filesystem path by provider: external-storage documents, download
     * documents and media documents, then plain content and file URIs; anything else, and a null
     * uri after its toast, returns null.
     */
    @RequiresApi(api = 19)
    public static String getPathNewVersions(Context context, Uri uri) {
        Uri contentUri = null;
        if (uri == null) {
            Toast.makeText(context, context.getString(R.string.not_success), Toast.LENGTH_SHORT).show();
        } else if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // Document ids look like "primary:Download/a.pdf": the part before ':' names the
                // volume and the rest is the relative path; an id without ':' makes split[1]
                // throw.
                final String[] split = DocumentsContract.getDocumentId(uri).split(":");
                final String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                // For a non-primary volume the "emulated/0" segment of the root path is replaced
                // by the volume name, so "/storage/emulated/0" becomes "/storage/<volume>/...".
                return Environment.getExternalStorageDirectory().toString().replaceAll("emulated/0", type) + "/" + split[1];
            }
            if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // The document id must parse as a long; any other id throws NumberFormatException,
                // which getPath answers by copying the content.
                return getDataColumn(context,
                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id)),
                        null, null);
            }
            if (isMediaDocument(uri)) {
                // An id such as "image:42" selects the images collection and queries _id=42; a
                // type other than image, video or audio leaves contentUri null for the query.
                final String[] split = DocumentsContract.getDocumentId(uri).split(":");
                final String type = split[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else {
            // Non-document content URIs are looked up through their _data column; file URIs
            // already carry the path.
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return getDataColumn(context, uri, null, null);
            }
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }

    /**
     * Copies the content behind the uri into the app's files directory and returns the copy's path.
     */
    public static String getPathOldVersions(Context context, Uri uri) {
        // The cursor is only used for the display name; it is closed after the copy, once the file
        // path is ready.
        Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex("_display_name");
        returnCursor.moveToFirst();
        // Only the last path segment of the display name is kept, so the copy is written directly
        // inside the app's files directory.
        String name = new java.io.File(returnCursor.getString(nameIndex)).getName();
        java.io.File file = setFilePermissionFromFile(new java.io.File(context.getFilesDir(), name));
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            // The stream is opened in overwrite mode, so a file already there with the same name
            // is replaced by the new bytes.
            outputStream = new FileOutputStream(file, false);
            int bytesAvailable = inputStream.available();
            // The buffer is a fixed 1 MiB, and the loop reads until the end of the stream whatever
            // available() reports.
            byte[] buffers = new byte[1024 * 1024];
            if (isAuthorized()) {
                int read;
                // Copies in 1 MiB chunks, writing only the bytes each read returned.
                while ((read = inputStream.read(buffers)) != -1) {
                    outputStream.write(buffers, 0, read);
                }
            }
        } catch (Exception e) {
            // A failed copy is logged and the path is still returned, so the file may be empty or
            // partial.
            Log.e("Exception", e.getMessage());
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        returnCursor.close();
        return file.getPath();
    }

    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            // Asks the provider only for the _data column and returns the first row's value, or
            // null when there is no row.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // A null cursor makes this call throw, which reaches getPath and triggers the content
            // copy.
            cursor.getColumnCount();
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * These three checks compare only the URI authority with the system document providers' names;
     * the path is not examined.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Given a filename, returns the MimeType of that filename. Takes in a file format, text, and checks which type of file you are have uploaded
     *
     * @param aPath Path for take mime type
     * @return String mime type
     */
    public static String getMIMEType(String aPath) {
        // A path with no known extension, or one the map does not know, yields null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(aPath);
        String result = null;
        if (extension != null) {
            MimeTypeMap mtm = MimeTypeMap.getSingleton();
            result = mtm.getMimeTypeFromExtension(extension);
        }
        return result;
    }

    /**
     * Helps to get the contentUri from the file extension Given the mimetype, this method returns the Uri location for that type of file
     *
     * @param aPath Path for take Content Uri
     * @return Uri : Content Uri which locate of file
     */
    public static Uri getContentUri(String aPath) {

        // The MIME text is matched by substring, so "video/mp4" picks the video collection and
        // "audio/mpeg" the audio one.
        String mMimeType = getMIMEType(aPath);

        // An unknown type and any type that is not image, video or audio both use the Downloads
        // collection on API 29 and above, and null below it.
        if (mMimeType == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            }
        } else if (mMimeType.contains("image")) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (mMimeType.contains("vid")) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (mMimeType.contains("aud")) {
            return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            }
        }
        return null;
    }

    /**
     * ContentValues are like dictionaries where we input values which will then be sent to the ContentResolver This outlines values like DateTaken, MimeType and DATA (Data is where the file is actually located)
     *
     * @param aPath Path for take File
     * @return ContentValues
     */
    public static ContentValues getContentValues(String aPath) {
        // Every branch writes the same three columns (DATE_TAKEN set to now, the MIME type and
        // DATA set to the path), so the result does not depend on which extension matched.
        ContentValues values = new ContentValues();//all data is kept in a dictionary-like data structure

        String mPathLow = aPath.toLowerCase(Locale.ROOT);
        String mMimeType = getMIMEType(mPathLow);
        // This check is separate from the chain below, so an .mp3 or .wav path also reaches the
        // final else, which rewrites the same values.
        if (mPathLow.contains(".wav") || mPathLow.contains(".mp3")) {
            values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.MediaColumns.MIME_TYPE, mMimeType);
            values.put(MediaStore.MediaColumns.DATA, aPath);
        }
        if (mPathLow.contains(".gif") ||
                mPathLow.contains(".jpg") ||
                mPathLow.contains(".jpeg") ||
                mPathLow.contains(".png")) {
            values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.MediaColumns.MIME_TYPE, mMimeType);
            values.put(MediaStore.MediaColumns.DATA, aPath);
        } else if (mPathLow.contains(".3gp") ||
                mPathLow.contains(".mpg") ||
                mPathLow.contains(".mpeg") ||
                mPathLow.contains(".mpe") ||
                mPathLow.contains(".mp4") ||
                mPathLow.contains(".avi") ||
                mPathLow.contains(".mov") ||
                mPathLow.contains(".m4v")) {
            values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.MediaColumns.MIME_TYPE, mMimeType);
            values.put(MediaStore.MediaColumns.DATA, aPath);
        } else {
            values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.MediaColumns.MIME_TYPE, mMimeType);
            values.put(MediaStore.MediaColumns.DATA, aPath);
        }

        return values;
    }


    /**
     * Save bitmap into gallery, used for photo
     *
     * @param context The application context.
     * @param file    File of saved image
     * @return Content Uri for image
     * @throws IOException If the save failed.
     */
    @NonNull
    public static Uri saveBitmap(Context context, java.io.File file) throws IOException {
        // decodeFile returns null for files that are not images; only then, and only if the MIME
        // type names video, is a micro-size video thumbnail used instead.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null &&
                CommonFeaturesController.getMIMEType(file.getAbsolutePath()) != null &&
                CommonFeaturesController.getMIMEType(file.getAbsolutePath()).contains("vid")) {
            bitmap = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
        }
        // Both the values and the target collection are derived from the lower-cased path, so the
        // DATA column holds the lower-cased path.
        ContentValues contentValues = getContentValues(file.getAbsolutePath().toLowerCase(Locale.ROOT));
        final ContentResolver resolver = context.getContentResolver();
        Uri uri = null;
        try {
            // When no collection fits, null on devices below API 29, nothing is inserted or
            // written.
            Uri contentUri = getContentUri(file.getAbsolutePath().toLowerCase(Locale.ROOT));
            if (contentUri != null) {
                // The MediaStore row is created first and the bitmap is then streamed into it; a
                // null row id is turned into an IOException.
                uri = resolver.insert(contentUri, contentValues);
                if (uri == null) {
                    throw new IOException("Failed to create new MediaStore record.");
                }
                try (OutputStream stream = resolver.openOutputStream(uri)) {

                    if (stream == null) {
                        throw new IOException("Failed to open output stream.");
                    }

                    // PNG compression is lossless, so the 95 quality value has no effect; when no
                    // bitmap could be made the row stays with nothing written to its stream.
                    if (bitmap != null && !bitmap.equals("") && !bitmap.compress(Bitmap.CompressFormat.PNG, 95, stream)) {
                        throw new IOException("Failed to save bitmap.");
                    }
                }
            }
        } catch (IOException e) {
            // Any IOException raised after insertion removes the inserted row before being
            // rethrown.
            if (uri != null) {
                // Don't leave an orphan entry in the MediaStore
                resolver.delete(uri, null, null);
            }

            throw e;
        }
        return uri;
    }
}
