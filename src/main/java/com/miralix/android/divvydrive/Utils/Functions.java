/*
 * Collects helper methods used across the app: date and text formatting, checks for e-mails, URLs,
 * GUIDs, passwords and identity numbers, Base64 and CryptLib round trips, file and folder icons,
 * opening files in other apps, and dimming dialog rows by permission. Static members need only
 * their arguments. Instance members read the Activity given to the constructor, and
 * ReadPdfFromAssets also needs the public sneaker field set first. Several members read shared
 * state: DivvyDriveApp.klncBilgileri, DivvyDriveApp.darkModeAktifMi, Fragment_Folders.menuSecim
 * and MainActivity.fab, so these must be set before those helpers run. getInstance builds a new
 * object on each call, so instances share only those statics.
 */
package com.miralix.android.divvydrive.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.HataKodlari;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.UploadThumbnailTemp;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsDosyaMetaData;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankUrunDetay;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Model.EnumDarkMode;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Ticket;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import app.ui.DateTimeClickListener;
import app.ui.DatePickerClickListener;
import app.ui.DialogButtonClickListener;
import app.ui.MinDatePickerClickListener;
import app.ui.TextFilter;

/**
 * Instance methods use activity for resources, system services and startActivity; only the
 * constructor assigns it.
 */
public class Functions {

    public Activity activity;
    /**
     * The constructor does not set this; ReadPdfFromAssets reports a failed viewer launch through
     * it, so callers must assign it before that call.
     */
    public Sneaker sneaker;

    public static String CRYPTLIB_KEY = "";
    public static String CRYPTLIB_IV = "";

    public String selectedDateTime="";
    /**
     * Integer.MAX_VALUE as a decimal string, 2147483647, for callers that need the largest int as
     * text.
     */
    public static String MAX_INT = "" + Integer.MAX_VALUE;

    /**
     * The nine characters a file name may not contain: backslash, slash, colon, asterisk, question
     * mark, double quote, less-than, greater-than and pipe.
     */
    public String illegalFileChars = "\\/:*?\"<>|";
    /**
     * Field initializers run before the constructor body, so TextFilter receives this while
     * activity is still null; any use of activity inside TextFilter can only work after
     * construction ends.
     */
    public InputFilter illegalCharacterFilter = new TextFilter(this);

    public Functions(Activity activity) {
        this.activity = activity;
    }

    //String Tarih, Saat String Objelerini Karşılaştırma Metodu
    public static Boolean CompareDateFirstLowerThanSecond(String date1, String date2) {

        // Both strings must use yyyy-MM-dd HH:mm:ss. The result is true when the first is earlier
        // than or equal to the second, because only a positive compareTo returns false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date_1 = null;
        Date date_2 = null;

        try {
            date_1 = sdf.parse(date1);
            date_2 = sdf.parse(date2);
        } catch (Exception x) {
            Log.i("HatalıTarih", x.toString());
        }

        if (date_1.compareTo(date_2) > 0) {
            return false;
        }

        return true;
    }


    /**
     * Maps a service error code from HataKodlari to a localized message. -1, HataYok and any code
     * not listed all give an empty string, so callers can test for empty and skip showing
     * anything.
     */
    public static String ServisHataKodu(Activity activity, int ServisHata)
    {
        String HataKodu = "";

        if(ServisHata == -1){
            return HataKodu;
        }

        if(ServisHata == HataKodlari.EMailTokenBlokeOldu.getValue()){
            HataKodu = activity.getString(R.string.valid_code_blocked);
            return HataKodu;
        }
        else if(ServisHata == HataKodlari.EMailTokenDogrulamaKoduHatali.getValue()){
            HataKodu = activity.getString(R.string.email_token_not_valid);
            return HataKodu;
        }
        else if(ServisHata == HataKodlari.HataliVeriGirdiniz.getValue()){
            HataKodu = activity.getString(R.string.verification_code_is_not_true);
            return HataKodu;
        }

        else if(ServisHata == HataKodlari.HataOlustu.getValue()){
            HataKodu = activity.getString(R.string.error);
            return HataKodu;
        }

        else if(ServisHata == HataKodlari.EmailTokenDogrulamaKoduGecerlilikSuresiDoldu.getValue()){
            HataKodu = activity.getString(R.string.verification_code_10min);
            return HataKodu;
        }

        else if(ServisHata == HataKodlari.HataYok.getValue()){
            return HataKodu;
        }

        else if(ServisHata == HataKodlari.YuzYirmiSaniyeHatasi.getValue()){
            HataKodu = activity.getString(R.string.email_gonderim_sinirini_astiniz);
            return HataKodu;
        }
        return HataKodu;
    }

    /**
     * Ceiling division of the record count by the page size. 25 records at 10 per page gives 2
     * with remainder 5, so one page is added for 3, while 20 records gives exactly 2. A pageCount
     * of zero makes divide throw ArithmeticException.
     */
    public BigInteger GetTotalPageNumber(BigInteger TotalCount, int pageCount) {

        //Toplam kayıt sayısı sayfa numarasına bölünür.
        BigInteger TotalPageNumber = TotalCount.divide(new BigInteger(String.valueOf(pageCount)));

        //Kalanlı bölünmesi durumunda +1 sayfa eklenir.
        if (TotalCount.mod(new BigInteger(pageCount + "")).compareTo(BigInteger.ZERO) == 1) {
            TotalPageNumber = TotalPageNumber.add(BigInteger.ONE);
        }
        return TotalPageNumber;
    }

    public static boolean UrlValid(String url) {

        boolean urlValid = false;
        try {
            urlValid = Pattern.compile("\\b(?:(https?|ftp|file)://|www\\.)?[-A-Z0-9+&#/%?=~_|$!:,.;]*[A-Z0-9+&@#/%=~_|$]\\.[-A-Z0-9+&@#/%?=~_|$!:,.;]*[A-Z0-9+&@#/%=~_|$]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(url).matches();
        } catch (PatternSyntaxException ex) {
            // Syntax error in the regular expression
        }
        return urlValid;
    }

    /**
     * Hides the soft keyboard for whichever view holds focus. When nothing is focused there is no
     * window token to pass, and the call does nothing.
     */
    public void HideKeyboard() {

        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Uses the given view's window token, so it also works for a view outside the activity's
     * focused window, such as one inside a dialog.
     */
    public void HideKeyboard(View view) {

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Accepts 8-4-4-4-12 hex groups, optionally wrapped in braces. Each brace is optional on its
     * own, so a string with only an opening brace also matches. Null returns false before
     * matching.
     */
    public boolean isValidGUID(String guid) {
        Pattern pattern = Pattern.compile("^[{]?[0-9a-fA-F]{8}-([0-9a-fA-F]{4}-){3}[0-9a-fA-F]{12}[}]?$");
        if (guid == null)
            return false;
        return pattern.matcher(guid).matches();
    }

    public String newGuid() {
        return "00000000-0000-0000-0000-000000000000";
    }

    /**
     * The device's current time of day, "HH:mm:ss".
     */
    public String getSaat() {
        return getDateTimeNow("HH:mm:ss");
    }

    /**
     * Hashes the string's bytes in the platform default charset and writes each digest byte as two
     * lowercase hex digits. OR-ing with 0x100 forces three hex digits and substring(1, 3) drops
     * the leading 1, so 0x0A becomes "10a" and then "0a". The result is 32 characters; an empty
     * string comes back only if MD5 is unavailable.
     */
    public static String stringToMD5(String s) {
        try {
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuffer MD5Hash = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                MD5Hash.append(Integer.toHexString((messageDigest[i] & 0xFF) | 0x100).substring(1, 3));
            }
            return MD5Hash.toString();
        } catch (NoSuchAlgorithmException ignored) {
        }
        return "";
    }

    /**
     * Seeds both click listeners with the current date and time so the pickers open at now.
     * textField gets the date-time listener with trailing flag 1, and textView gets the date
     * picker listener, which also receives the Calendar read here.
     */
    public void PaylasimTarihSaatInit(View fragment,TextView textView, TextView textField) {
        //Init
        DateStringFormat dateStringFormat = new DateStringFormat();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        textField.setOnClickListener(new DateTimeClickListener(this, textView, fragment, month, day, year, hour, minute,textField,1));
        textView.setOnClickListener(new DatePickerClickListener(this, year, month, day, textField, hour, minute,textView,dateStringFormat,calendar));
    }

    /**
     * Same wiring as the three-argument overload, but it passes flag 0 to the date-time listener
     * and uses MinDatePickerClickListener, forwarding enableMinDate to it.
     */
    public void PaylasimTarihSaatInit(View fragment, TextView textView, TextView textField, boolean enableMinDate) {
        //Init
        DateStringFormat dateStringFormat = new DateStringFormat();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        textField.setOnClickListener(new DateTimeClickListener(this, textView, fragment, month, day, year, hour, minute,textField,0));
        textView.setOnClickListener(new MinDatePickerClickListener(this, year, month, day, textField, hour, minute,textView,dateStringFormat,enableMinDate,calendar));
    }

    /**
     * Reorders a server date by fixed character positions: 0–1 are the day, 3–4 the month, 6–9 the
     * year, and everything from 11 on is the time. So dd.MM.yyyy HH:mm comes out as yyyy.MM.dd
     * HH:mm. The separator characters are ignored, and input shorter than 11 characters throws
     * StringIndexOutOfBoundsException.
     */
    public static String stringDateConverter(String ServerStringDate) {
        String day = ServerStringDate.substring(0, 2);
        String month = ServerStringDate.substring(3, 5);
        String year = ServerStringDate.substring(6, 10);
        String time = ServerStringDate.substring(11);
        return  year + "." + month + "." + day+" "+time;
    }

    /**
     * Same positional split as stringDateConverter, written in US order, so dd.MM.yyyy HH:mm
     * becomes MM/dd/yyyy HH:mm.
     */
    public static String stringDateConverterEnUs(String ServerStringDate) {
        String day = ServerStringDate.substring(0, 2);
        String month = ServerStringDate.substring(3, 5);
        String year = ServerStringDate.substring(6, 10);
        String time = ServerStringDate.substring(11);
        return  month + "/" + day + "/" +year+" "+time;
    }

    /**
     * Copies the named asset into a temp folder under external storage, then asks another app to
     * show it as a PDF. The folder is created only when CommonFeaturesController.isAuthorized() is
     * true, and errors while creating it are swallowed.
     */
    public void ReadPdfFromAssets(String assets_file) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/" + activity.getString(R.string.application_name)+"/"+"temp";
        File dir = new File(path);
        try {
            if (!dir.exists() && CommonFeaturesController.isAuthorized()) {
                dir.mkdir();
            }
        }
        catch (Exception Ex)
        {

        }
        String FullPath= path + "/" + assets_file; //Assemble the path and write the file to the SD card
        InputStream input = null;
        OutputStream output = null;

        AssetManager assetsManager = activity.getAssets();
        File f = new File(FullPath);
        try {
            input = assetsManager.open(assets_file);
            output = new FileOutputStream(f.getPath());
            copyFile(input, f);
            if (output != null) {
                try {
                    output.flush();
                    output.close();

                } catch (IOException e) {
                }
            }
            if (input != null) {
                try {
                    input.close();

                } catch (IOException e) {
                }
            }
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
        finally{
            if (output != null) {
                try {
                    output.flush();
                    output.close();

                } catch (IOException e) {
                }
            }
            if (input != null) {
                try {
                    input.close();

                } catch (IOException e) {
                }
            }
        }

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setDataAndType(Uri.fromFile((f)), "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            activity.startActivity(intent);
        }catch(Exception e){
            sneaker.error(activity.getString(R.string.not_success));

        }
        // Set after the launch attempt, whether or not startActivity succeeded.
        CommonFeaturesController.setIsExternalIntent(true);

    }

    /**
     * Streams in to dst in 1 KB chunks and closes both streams, so the caller's input stream is
     * consumed and closed here. The loop stops on the first read that returns 0 or -1.
     * try-with-resources closes out again after the explicit close; a second close of a
     * FileOutputStream has no effect.
     */
    public static void copyFile(InputStream in, File dst) throws IOException {
        try (OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            try {
                out.flush();
                out.close();
            } catch (IOException e) {
            }
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    // Yalnızca izin verilen sınıfları ve sınırlı sayıda nesne/bayt okuyan deserileştirme
    public static Object safeReadObject(Class<?> type, List<Class<?>> safeClasses, long maxObjects, long maxBytes, InputStream in)
            throws IOException, ClassNotFoundException {
        // Every successful read adds to bytesRead, and the check runs after counting, so a read
        // that crosses maxBytes throws SecurityException instead of being shortened.
        // FilterInputStream routes read(byte[]) to the ranged read, so both overrides cover every
        // read path ObjectInputStream uses through it.
        FilterInputStream limitedStream = new FilterInputStream(in) {
            public long bytesRead = 0L;

            public final void checkLength() throws IOException {
                if (bytesRead > maxBytes) {
                    throw new SecurityException("Security violation: attempt to deserialize too many bytes from stream. Limit is " + maxBytes);
                }
            }

            @Override
            public int read() throws IOException {
                int read = super.read();
                if (read != -1) {
                    bytesRead++;
                    checkLength();
                }
                return read;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                int read = super.read(b, off, len);
                if (read > 0) {
                    bytesRead += read;
                    checkLength();
                }
                return read;
            }
        };
        // The anonymous ObjectInputStream applies two limits: resolveObject counts the objects
        // read, and resolveClass checks each class descriptor before any instance of that class is
        // built. The returned object is not checked against type; the caller casts it.
        return new ObjectInputStream(limitedStream) {
            public int objectCount = 0;

            {
                // ObjectInputStream calls resolveObject only after this is enabled; without it the
                // object limit would never run.
                enableResolveObject(true);
            }

            @Override
            public Object resolveObject(Object obj) throws IOException {
                if (objectCount++ > maxObjects) {
                    throw new SecurityException("Security violation: attempt to deserialize too many objects from stream. Limit is " + maxObjects);
                }
                return super.resolveObject(obj);
            }

            @Override
            public Class<?> resolveClass(ObjectStreamClass osc) throws IOException, ClassNotFoundException {
                Class<?> clazz = super.resolveClass(osc);
                // Allowed are array classes, the requested type, String, any Number subclass such
                // as Integer or BigDecimal, and classes in safeClasses. Any other class is
                // rejected as soon as its descriptor is read.
                if (!clazz.isArray() && !clazz.equals(type) && !clazz.equals(String.class)
                        && !Number.class.isAssignableFrom(clazz) && !safeClasses.contains(clazz)) {
                    throw new SecurityException("Security violation: attempt to deserialize unauthorized " + clazz);
                }
                return clazz;
            }
        }.readObject();
    }


    /**
     * Converts error from HTML to plain text so tags and entities are not shown, then displays it
     * under the warning title through the sneaker passed in, not the instance field.
     */
    public void ShowAlertDialog(Sneaker sneaker, String error) {
        String Error = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Error = Html.fromHtml(error).toString();
        } else {
            Error = Html.fromHtml(error).toString();
        }
        sneaker.warning(activity.getString(R.string.warning_title),Error, false);

    }



    /**
     * Chooses a unit by thresholds and formats with one decimal. Below 1,048,576 bytes the value
     * is in KB, so 512,000 gives 500.0 KB and 1,000,000 gives 976.6 KB. Below 1024 MB it is in MB,
     * so 5,242,880 gives 5.0 MB. Sizes at or above 1024 TB return an empty string.
     */
    public static String getStringSizeLengthFile(long size) {

        // DecimalFormat follows the default locale, so under a Turkish locale the decimal
        // separator is a comma, as in 976,6 KB.
        DecimalFormat df = new DecimalFormat("0.0");

        float sizeKb = 1024.0f;
        float sizeMo = sizeKb * sizeKb;
        float sizeGo = sizeMo * sizeKb;
        float sizeTerra = sizeGo * sizeKb;
        float sizeToplam = 1048576;

        if (size < sizeToplam)
            return df.format(size / sizeKb) + " KB";
        else if (size < sizeMo * 1024)
            return df.format(size / sizeToplam) + " MB";
        else if (size < sizeGo * 1024)
            return df.format(size / sizeGo) + " GB";
        else if (size < sizeTerra * 1024)
            return df.format(size / sizeTerra) + " TB";
        return "";
    }

    /**
     * Lowercases with the default locale before mapping, so the uppercase entries only matter for
     * characters toLowerCase left unchanged. Each entry is a single letter with no regex
     * metacharacters, so replaceAll acts as a literal replace. With a Turkish default locale,
     * "ŞİŞE" lowercases to "şişe" and maps to "sise".
     */
    public static String clearTurkishChars(String incomingData) {

        incomingData = incomingData.toLowerCase();
        char[] tr = {'ı', 'İ', 'ü', 'Ü', 'ö', 'Ö', 'ş', 'Ş', 'ç', 'Ç', 'ğ', 'Ğ'};
        char[] eng = {'i', 'I', 'u', 'U', 'o', 'O', 's', 'S', 'c', 'C', 'g', 'G'};

        for(int i=0; i<tr.length; i++){
            incomingData = incomingData.replaceAll(new String(new char[]{tr[i]}), new String(new char[]{eng[i]}));
        }

        return incomingData;
    }

    /**
     * True when a file with the item's name exists directly in the download folder. Any exception,
     * such as the NullPointerException File throws for a null name, gives false.
     */
    public boolean dosyaCihazdaMevcutMu(File_Folder file){
        boolean FileReturn=false;
        try {
            File fileList = new File(CommonFeaturesController.GetDownloadPath(), file.getAdi());
            if (fileList.exists()) {
                FileReturn=true;
            }
        }catch(Exception e){
        }
        return FileReturn;
    }

    /**
     * Deletes the same path that dosyaCihazdaMevcutMu checks. File.delete returns false when
     * nothing was there or removal failed; unlike the check, exceptions are not caught.
     */
    public boolean dosyayiCihazdanSil(File_Folder file){
        boolean Silindi=false;
        Silindi=new File(CommonFeaturesController.GetDownloadPath(), file.getAdi()).delete();
        return Silindi;
    }

    /**
     * Looks up drawables whose names are stored in the string resources app_logo and
     * app_logo_darkmode, choosing the dark one when DivvyDriveApp.darkModeAktifMi equals
     * EnumDarkMode.Aktif. A name with no drawable gives id 0, and getDrawable then throws
     * Resources.NotFoundException, which is not caught here.
     */
    public static void setAppLogo( Context context, ImageView image_view) {
        final PackageManager pm = context.getPackageManager();
        try {
            final Resources res = pm.getResourcesForApplication(context.getPackageName());
            int LightImage = res.getIdentifier(context.getString(R.string.app_logo), "drawable", context.getPackageName());
            int Icon=0;
            if(DivvyDriveApp.darkModeAktifMi== EnumDarkMode.Aktif.getValue()) {
                 Icon = res.getIdentifier(context.getString(R.string.app_logo_darkmode), "drawable", context.getPackageName());
            }else{
                Icon = LightImage;
            }
            Drawable drawable = res.getDrawable(Icon);
            image_view.setImageDrawable(drawable);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * True for any extension that getMedyaTuru classes as photo, video or audio. Unknown
     * extensions map to an empty string and give false.
     */
    public boolean medyaDosyasiMi(String dosyaTuru) {

        if (getMedyaTuru(dosyaTuru).equals("Fotoğraf") ||
                getMedyaTuru(dosyaTuru).equals("Video") ||
                getMedyaTuru(dosyaTuru).equals("Ses")) {
            return true;
        }
        return false;
    }

    /**
     * Uses the extension MimeTypeMap extracts from the URL or path. Returns null when there is no
     * extension or the system map does not know it, so callers need a null check.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Decodes one frame with MediaMetadataRetriever, using the overload that takes a header map,
     * here an empty one. getFrameAtTime() with no time lets the retriever pick a representative
     * frame. Any failure is logged and rethrown as a plain Throwable carrying the original
     * message, and the retriever is released in every case.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());
        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }


    /**
     * Sets the icon or thumbnail for a file or folder row. When both arguments are given, file
     * wins. When both are null, every value stays empty and the folder branch runs with plain
     * names.
     */
    public void setFileImage(ImageView image_view, com.miralix.android.divvydrive.File file, File_Folder klasor) {
        String storeId = "", ustId = "", erisimSifresi = "", kaydiOlusturanKullaniciRef = "";
        String ad = "", dosyaTuru = "", thumbnail = "";
        boolean paylasildiMi = false;
        if (file != null) {
            ad = file.getAdi();
            dosyaTuru = file.getDosyaTuru();
            thumbnail = file.getThumbnailYoluForImage();
            storeId = file.getFileID();
        } else if (klasor != null) {
            ad = klasor.getAdi();
            dosyaTuru = klasor.getDosyaTuru();
            thumbnail = klasor.getThumbnailYolu();
            paylasildiMi = klasor.isPaylasildiMi();
            storeId = klasor.getId();
            ustId = klasor.getUstId();
            if (klasor.getErisimSifresi() != null)
                erisimSifresi = klasor.getErisimSifresi();
            if (klasor.getKaydiOlusturanKullaniciRef() != null)
                kaydiOlusturanKullaniciRef = klasor.getKaydiOlusturanKullaniciRef();
        }
        // ekTip becomes "_dijitalkasa" only when app_type is DijitalKasa, giving drawable names
        // such as pdf_dijitalkasa; otherwise the names are used without a suffix.
        String ekTip = "";
        if (activity.getString(R.string.app_type).equals("DijitalKasa")) {
            ekTip = "_" + activity.getString(R.string.app_type).toLowerCase(Locale.ROOT);
        }

        if (dosyaTuru != null && !dosyaTuru.equals("")) {
            dosyaTuru = dosyaTuru.toLowerCase(Locale.ROOT);
            String medyaTuru = getMedyaTuru(dosyaTuru);
            // Every type except photo and video, audio included, gets a static drawable named
            // after the extension plus ekTip. When getIdentifier returns 0, it falls back to
            // unknown plus ekTip.
            if (!medyaTuru.equals("Fotoğraf") && !medyaTuru.equals("Video")) {
                int IconID = activity.getResources().getIdentifier(dosyaTuru + ekTip, "drawable", activity.getPackageName());
                if (IconID == 0)
                    IconID = activity.getResources().getIdentifier("unknown" + ekTip, "drawable", activity.getPackageName());
                if (IconID != -1 && IconID != 0 && !dosyaTuru.equals("xls") && !dosyaTuru.equals("xlsx")
                        && !dosyaTuru.equals("ppt") && !dosyaTuru.equals("txt") && !dosyaTuru.equals("doc")
                        && !dosyaTuru.equals("docx") && !dosyaTuru.equals("rar"))
                    dosyaTuru.equals("pdf");
                // dll and m4a override the lookup above: dll uses dll_file plus ekTip, while m4a
                // uses the m4a drawable with no suffix.
                if (dosyaTuru.equals("dll"))
                    IconID = activity.getResources().getIdentifier("dll_file" + ekTip, "drawable", activity.getPackageName());
                if (dosyaTuru.equals("m4a"))
                    IconID = activity.getResources().getIdentifier("m4a", "drawable", activity.getPackageName());
                Glide.with(activity).load(IconID)
                        .into(image_view);
            } else if (dosyaTuru.equals("3gp")) {
                int ResourceId = activity.getResources().getIdentifier("aac" + ekTip, "drawable", activity.getPackageName());
                image_view.setImageResource(ResourceId);
            } else if (thumbnail != null && !thumbnail.equals("null") && !thumbnail.equals("")) {
                UploadThumbnailTemp.getInstance().remove(storeId);
                Picasso.get().load(thumbnail).into(image_view);
            } else {
                // Without a server thumbnail, the thumbnail kept by UploadThumbnailTemp for this
                // id is used. With no cached entry, the extension drawable is shown.
                UploadThumbnailTemp.UploadThumbnailTempClass thumbFile = UploadThumbnailTemp.getInstance().get(storeId);
                if (thumbFile == null && (medyaTuru.equals("Fotoğraf") ||
                        medyaTuru.equals("Video") ||
                        medyaTuru.equals("Ses"))) {
                    image_view.setImageResource(activity.getResources().getIdentifier(dosyaTuru + ekTip, "drawable", activity.getPackageName()));
                } else if (medyaTuru.equals("Video")) {
                    File imgFile = new File(thumbFile.getPath());
                    Glide.with(activity).load(imgFile).into(image_view);
                } else if (medyaTuru.equals("Fotoğraf")) {
                    File imgFile = new File(thumbFile.getPath());
                    Picasso.get().load(imgFile).into(image_view);
                }
            }
        } else {
            // Folder icons are decided in order, and later rules overwrite earlier ones. System
            // folder names give folder_gray, shared gives folder_shared, and a password gives
            // folder_kirmizi. In the Ortak menu, the user's own password-free folders then become
            // folder_benim_paylastigim, other users' top-level ones (ustId -1) become
            // folder_ortak, and shared folders end up as folder_shared.
            String FolderValue = "folder" + ekTip;
            if (ad.equals("Cihaz Yedekleri") ||
                    ad.contains("DivvyDriveTerminal-") ||
                    ad.equals("DivvyFileRequest") ||
                    ad.equals("DivvyMail") ||
                    ad.equals("DivvyOutlookAttach")) {
                FolderValue = "folder_gray" + ekTip;
            } else if (paylasildiMi) {
                FolderValue = "folder_shared";
            } else if (!erisimSifresi.equals("")) {
                FolderValue = "folder_kirmizi";
            }
            if (erisimSifresi.equals("") && Fragment_Folders.menuSecim != null && Fragment_Folders.menuSecim.equals("Ortak")
                    && !kaydiOlusturanKullaniciRef.equals("-1") && !kaydiOlusturanKullaniciRef.equals("")
                    && kaydiOlusturanKullaniciRef.equals(Ticket.getKlncId(activity))) {
                FolderValue = "folder_benim_paylastigim";
            }
            if (Fragment_Folders.menuSecim != null && Fragment_Folders.menuSecim.equals("Ortak") &&
                    !kaydiOlusturanKullaniciRef.equals("") &&
                    !kaydiOlusturanKullaniciRef.equals(Ticket.getKlncId(activity)) &&
                    erisimSifresi.equals("") && ustId.equals("-1")) {
                FolderValue = "folder_ortak";
            }
            if (Fragment_Folders.menuSecim != null && Fragment_Folders.menuSecim.equals("Ortak") &&
                    paylasildiMi) {
                FolderValue = "folder_shared";
            }
            // Only folder and folder_gray carry ekTip; the other folder names are looked up
            // without it. Any missing name falls back to unknown without a suffix.
            int IconID = activity.getResources().getIdentifier(FolderValue, "drawable", activity.getPackageName());
            if (IconID == 0)
                IconID = activity.getResources().getIdentifier("unknown", "drawable", activity.getPackageName());
            Glide.with(activity).load(IconID)
                    .into(image_view);
        }
    }

    public static String getMedyaTuru(String dosyaTuru) {

        switch (dosyaTuru.toLowerCase(Locale.ROOT)) {
            case "jpg":
            case "jpeg":
            case "png":
            case "bmp":
            case "gif":
            case "heıc":
            case "heic":
            case "tif":
            case "psd":
                return "Fotoğraf";
            case "3gp":
            case "mpg":
            case "mpeg":
            case "mpe":
            case "mp4":
            case "avi":
            case "mov":
            case "m4v":
                return "Video";
            case "mp3":
            case "m4a":
            case "wav":
            case "aac":
                return "Ses";
        }
        return "";
    }

    /**
     * Removes all whitespace, splits on commas or semicolons, and requires every part to match. An
     * empty or all-whitespace input leaves one empty part and fails. A trailing separator is
     * dropped by split, so the input still passes. Null becomes the text "null" and fails. The
     * last domain label needs at least two letters.
     */
    public boolean validateEmail(String emailString) {
        String[] emails = String.valueOf(emailString).replaceAll("\\s+","").split(",|;");
        int count = emails.length;
        for (int i = 0; i < count; i++) {
            if (!Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$").matcher(emails[i]).matches()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Encodes the UTF-8 bytes with NO_WRAP, so the result has no line breaks even for long input.
     */
    public String base64Encode(String text) {
        byte[] data = null;
        try {
            data = text.getBytes(StandardCharsets.UTF_8);
        }catch (Exception e){
            Log.i("error", e.toString());
        }
        String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
        return base64;
    }

    /**
     * Inverse of base64Encode. Malformed input makes Base64.decode throw IllegalArgumentException,
     * which is not caught.
     */
    public String base64Decode(String base64) {
        byte[] dataDec = Base64.decode(base64, Base64.NO_WRAP);
        String decodedString = new String(dataDec, StandardCharsets.UTF_8);
        return decodedString;
    }

    /**
     * Base64-encodes first, then encrypts the Base64 text. decryptToBase64 undoes the steps in
     * reverse order, so the two must stay paired.
     */
    public String encryptToBase64(String text)
    {
        return enc(base64Encode(text));
    }

    /**
     * When dec fails it returns an empty string, and the decoded result is then empty too.
     */
    public String decryptToBase64(String text)
    {
        return  base64Decode(dec(text));
    }

    /**
     * Builds a new CryptLib for each call and derives the key with CryptLib.SHA256 at length 32.
     * Any exception is swallowed and an empty string is returned, so callers cannot tell a failure
     * from empty output.
     */
    public static String dec(String decData) {
        String decryptData = "";
        try {
            CryptLib crpt = new CryptLib();
            String newSha = CryptLib.SHA256("YOUR_CRYPT_KEY", 32); //32 bytes = 256 bit
            decryptData = crpt.decrypt(decData, newSha, "YOUR_CRYPT_IV");
        } catch (Exception e) {
        }
        return decryptData;
    }

    /**
     * Mirrors dec with the same key derivation and IV argument, so text encrypted here decrypts
     * there. Failures also give an empty string.
     */
    public static String enc(String data) {
        String encryptText = "";
        try {
            CryptLib crpt = new CryptLib();
            String newSha = CryptLib.SHA256("YOUR_CRYPT_KEY", 32); //32 bytes = 256 bit
            encryptText = crpt.encrypt(data, newSha, "YOUR_CRYPT_IV");
        } catch (Exception ignored) {

        }
        return encryptText;
    }

    /**
     * Folds Turkish letters and ASCII letters to plain lowercase ASCII for comparison. Each
     * replaceAll pattern is one literal letter, and the final toLowerCase(Locale.ROOT) handles the
     * remaining letters without Turkish rules. "İstanbul Güneşi" becomes "istanbul gunesi".
     */
    public String trCharReplace(String txt) {
        String replaceStr = txt.replaceAll("İ", "i");
        replaceStr = replaceStr.replaceAll("ı", "i");
        replaceStr = replaceStr.replaceAll("I", "i");
        replaceStr = replaceStr.replaceAll("Ö", "o");
        replaceStr = replaceStr.replaceAll("ö", "o");
        replaceStr = replaceStr.replaceAll("O", "o");
        replaceStr = replaceStr.replaceAll("ü", "u");
        replaceStr = replaceStr.replaceAll("u", "u");
        replaceStr = replaceStr.replaceAll("Ü", "u");
        replaceStr = replaceStr.replaceAll("U", "u");
        replaceStr = replaceStr.replaceAll("Ç", "c");
        replaceStr = replaceStr.replaceAll("ç", "c");
        replaceStr = replaceStr.replaceAll("C", "c");
        replaceStr = replaceStr.replaceAll("Ğ", "g");
        replaceStr = replaceStr.replaceAll("ğ", "g");
        replaceStr = replaceStr.replaceAll("G", "g");
        replaceStr = replaceStr.replaceAll("Ş", "s");
        replaceStr = replaceStr.replaceAll("ş", "s");
        replaceStr = replaceStr.replaceAll("S", "s");
        replaceStr = replaceStr.toLowerCase(Locale.ROOT);
        return replaceStr;
    }

    /**
     * Removes only space characters, not tabs or newlines, before splitting. Arrays.asList returns
     * a fixed-size list, so callers cannot add or remove elements. split drops trailing empty
     * parts, so "a, b," gives [a, b].
     */
    public List<String> splitStringWithComma(String sec) {
        return Arrays.asList(sec.replace(" ", "").split(","));
    }

    /**
     * Variant for metadata objects: a non-null dosyaTuru marks a file, otherwise the folder name
     * is used. Only jpg, jpeg, png and bmp load the thumbnail URL through Picasso; every other
     * extension gets its drawable, with the unknown fallback.
     */
    public void setFileImage(ImageView image_view, clsDosyaMetaData file) {

        String ad = "", dosyaTuru = "", thumbnail = "";
        if (file.getDosyaTuru() != null) {
            ad = file.getDosyaAdi();
            dosyaTuru = file.getDosyaTuru();
            thumbnail = file.getThumbnailYolu();
        } else {
            ad = file.getKlasorAdi();
        }
        String ekTip = "";
        if (activity.getString(R.string.app_type).equals("DijitalKasa")) {
            ekTip = "_" + activity.getString(R.string.app_type).toLowerCase(Locale.ROOT);
        }
        if (!dosyaTuru.equals("")) {
            dosyaTuru = dosyaTuru.toLowerCase(Locale.ROOT);
            if(dosyaTuru.equals("jpg")||dosyaTuru.equals("jpeg")||
                    dosyaTuru.equals("png")||dosyaTuru.equals("bmp"))
            {
                Picasso.get().load(thumbnail).into(image_view);
            }
            else {
                int IconID = activity.getResources().getIdentifier(dosyaTuru + ekTip, "drawable", activity.getPackageName());
                if (IconID == 0)
                    IconID = activity.getResources().getIdentifier("unknown" + ekTip, "drawable", activity.getPackageName());

                image_view.setImageResource(IconID);
            }
        } else {
            // Ordinary folders use plain folder with no ekTip, while system folder names use
            // folder_gray plus ekTip. This method has no unknown fallback, and DivvyOutlookAttach
            // is not in its list.
            String FolderValueRoot = "folder";
            if(ad.equals("Cihaz Yedekleri") ||
                    ad.contains("DivvyDriveTerminal-") ||
                    ad.equals("DivvyFileRequest") ||
                    ad.equals("DivvyMail"))
            {
                FolderValueRoot = "folder_gray"+ekTip;
            }
            int IconID = activity.getResources().getIdentifier(FolderValueRoot, "drawable", activity.getPackageName());
            Glide.with(activity).load(IconID)
                    .into(image_view);
        }
    }

    /**
     * Current device time in the default time zone and locale, as yyyy-MM-dd HH:mm:ss, the same
     * layout CompareDateFirstLowerThanSecond parses.
     */
    public static String getDateTimeNow() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Calendar cal = Calendar.getInstance();

        return sdf.format(cal.getTime());
    }

    /**
     * Same, with a SimpleDateFormat pattern chosen by the caller; an invalid pattern throws
     * IllegalArgumentException.
     */
    public static String getDateTimeNow(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);

        Calendar cal = Calendar.getInstance();

        return sdf.format(cal.getTime());
    }

    /**
     * Dismisses the progress indicator on the calling thread and posts only the error message to
     * the UI thread through runOnUiThread. Every argument may be null; a null activity skips the
     * message entirely.
     */
    public static void retrofitOnFailure(Activity activity, CircularProgress progress, Sneaker sneaker, String warningStr) {

        if (progress != null) {
            progress.DismissCircularProgress();
        }

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (sneaker != null) {
                        sneaker.error(warningStr);
                    }
                }
            });
        }
    }

    /**
     * Same flow as retrofitOnFailure, but shows successStr as a success message.
     */
    public static void retrofitOnSuccess(Activity activity, CircularProgress progress, Sneaker sneaker, String successStr) {

        if (progress != null) {
            progress.DismissCircularProgress();
        }

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (sneaker != null) {
                        sneaker.success(successStr);
                    }
                }
            });
        }
    }

    /**
     * Replaces the item's title with a span coloured hintColor across its whole length. itemID
     * must exist in optionMenu, because findItem returns null otherwise and setTitle would throw.
     */
    @SuppressLint("ResourceAsColor")
    public void setMenuTextColorNightMode(Menu optionMenu, int itemID, int StrID)
    {
        MenuItem item = optionMenu.findItem(itemID);
        SpannableString s = new SpannableString(activity.getString(StrID));
        s.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.hintColor)), 0, s.length(), 0);
        item.setTitle(s);
    }

    /**
     * Pads values below 10 with a leading zero for date and time fields, so 7 gives "07" and 12
     * gives "12".
     */
    public static String getDateNumber(int number) {

        String DateNumber = "";
        if (number < 10)
            DateNumber = 0 + "" + number;
        else
            DateNumber = number + "";
        return DateNumber;
    }

    /**
     * Adds 0.5 before the cast so positive results round to the nearest pixel. 10 dp at density
     * 2.625 is 26.25, plus 0.5 is 26.75, which truncates to 26. At density 2.75 it is 27.5 plus
     * 0.5, giving 28.
     */
    public int dpToPx(int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density + 0.5f);
    }

    /**
     * Uses the same names that get the gray icon in the metadata setFileImage: exact matches, plus
     * any name containing DivvyDriveTerminal-. The comparison is case-sensitive.
     */
    public static boolean isSystemFolder(String ad) {

        if (ad.equals("Cihaz Yedekleri") ||
                ad.contains("DivvyDriveTerminal-") ||
                ad.equals("DivvyFileRequest") ||
                ad.equals("DivvyMail"))
            return true;
        return false;
    }

    /**
     * Dims and disables action rows of a file or folder options dialog based on the signed-in
     * user's global permissions in DivvyDriveApp.klncBilgileri, which must be non-null. dosyaMi
     * selects the file id set; otherwise the folder set is used. Every id collected must exist in
     * the dialog's layout, because the loop calls setAlpha on each view without a null check.
     */
    public void kullaniciYetkiKontrolu(Dialog dialog, boolean dosyaMi)
    {
        ArrayList<View> av = new ArrayList<>();

        if(dialog != null && dosyaMi &&  DivvyDriveApp.klncBilgileri.getKullaniciYetkileri()!=null) {

            if (!DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorAdiniDegistirme())
                av.add(dialog.findViewById(R.id.rename_tv));

            if(!DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaKopyalama())
               av.add(dialog.findViewById(R.id.copy));

            if(! DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKurumIciDosyaPaylasimi())
                av.add(dialog.findViewById(R.id.share_tv));

            if(! DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isLinkleDosyaPaylasimi())
                av.add(dialog.findViewById(R.id.sendlink_tv));

            if (! DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaTasima())
                av.add(dialog.findViewById(R.id.move_tv));

            if (! DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaVersiyonlariniGorebilme())
                av.add(dialog.findViewById(R.id.file_versions_tv));

            if (!DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaGecmisiniGorebilme())
                av.add(dialog.findViewById(R.id.history_tv));

            if (!DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaSilme())
            {
                av.add(dialog.findViewById(R.id.delete_tv));
                av.add(dialog.findViewById(R.id.permanent_delete_tv));
            }

            if(!DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaMetaDataBilgileriniGorebilme())
                av.add(dialog.findViewById(R.id.file_information_tv));

        }
        else if(dialog != null &&  DivvyDriveApp.klncBilgileri.getKullaniciYetkileri()!=null) {

            if(! DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorAdiniDegistirme())
                av.add(dialog.findViewById(R.id.yeniden_adlandir_tv));

            if(! DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorTasima())
               av.add(dialog.findViewById(R.id.move_tv));

            if(!DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasoruGorebilenKullanicilariListeleyebilme())
                av.add(dialog.findViewById(R.id.access_of_users_tv));

            if(! DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorSilme()) {
                av.add(dialog.findViewById(R.id.delete_tv));
                av.add(dialog.findViewById(R.id.permanent_delete_tv));
            }

            if(! DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isLinkleKlasorPaylasimi())
                av.add(dialog.findViewById(R.id.linkle_paylas_klasor_text));

            if(! DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorMetaBilgileriniGorebilme())
                av.add(dialog.findViewById(R.id.ozellikler_linear_tv));

            if(!DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorGecmisiniGorebilme())
               av.add(dialog.findViewById(R.id.folder_history_tv));

            if(! DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasoruGorebilenKullanicilariListeleyebilme())
               av.add(dialog.findViewById(R.id.access_of_users));

            if(!DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isKlasorKopyalama())
                av.add(dialog.findViewById(R.id.copy_tv));

        }

        // Alpha 0.2 marks the row visually, and setEnabled(false) stops interaction on the view
        // itself.
        for (int i=0 ;  i < av.size() ; i++  )
        {
            av.get(i).setAlpha(0.2f);
            av.get(i).setEnabled(false);
        }

        // Runs whatever branch was taken: without the add-file permission, the main floating
        // action button is hidden.
        if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri() != null && !DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaEkleme())
            MainActivity.fab.hide();
    }


    /**
     * Checks for an exact, case-sensitive name clash of the same kind. With Dosya true, only
     * entries with a non-empty dosyaTuru count as files; otherwise only entries whose dosyaTuru is
     * null or empty count as folders. A file and a folder with the same name therefore do not
     * clash.
     */
    public boolean klasorAdiVarMi(ArrayList<File_Folder> AnaKlasorListesi, boolean Dosya, String DosyaAdi){
        if (Dosya) {
            for (int i = 0; i < AnaKlasorListesi.size(); i++) {
                if (AnaKlasorListesi.get(i).getAdi().equals(DosyaAdi)
                        && AnaKlasorListesi.get(i).getDosyaTuru() != null &&
                        !AnaKlasorListesi.get(i).getDosyaTuru().equals(""))
                    return true;
            }
        } else {
            for (int i = 0; i < AnaKlasorListesi.size(); i++) {
                if (AnaKlasorListesi.get(i).getAdi().equals(DosyaAdi)
                        && (AnaKlasorListesi.get(i).getDosyaTuru() == null ||
                        AnaKlasorListesi.get(i).getDosyaTuru().equals("")))
                    return true;
            }
        }
        return false;
    }

    /**
     * Forces Turkish for both the JVM default locale and the activity's base resources. The JVM
     * default affects every later default-locale call, such as toLowerCase in clearTurkishChars
     * and SimpleDateFormat. updateConfiguration changes the existing Resources in place rather
     * than creating a new context.
     */
    public static void setLocale(Activity activity){
        Locale locale = new Locale("tr" , "TR");
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        Locale.setDefault(locale);
        configuration.setLocale(locale);
        activity.getBaseContext()
                .getResources()
                .updateConfiguration(
                        configuration,
                        activity.getBaseContext()
                                .getResources()
                                .getDisplayMetrics()
                );


    }

    /**
     * Returns a new Functions on each call with nothing cached, so per-instance fields such as
     * sneaker are not carried between calls.
     */
    public static Functions getInstance(Activity activity){
        return new Functions(activity);
    }

    /**
     * Counts runs of non-whitespace characters, adding one whenever a non-whitespace character
     * follows whitespace or the start. "  a bb\tc " gives 3, and an empty or all-whitespace string
     * gives 0.
     */
    public long wordCount(String s) {

        boolean isWord = false;
        long count = 0;

        for (int i = 0; i < s.length(); i++) {

            if (!Character.isWhitespace(s.charAt(i))) {
                if (!isWord) {
                    count++;
                    isWord = true;
                }
            } else {
                isWord = false;
            }
        }
        return count;
    }

    /**
     * Turns a recipient list typed with commas, semicolons and spaces into one string joined with
     * semicolons: "a, b;c" becomes "a;b;c". Nothing is validated here; validateEmail applies the
     * same whitespace and separator rules. An empty field gives an empty string.
     */
    public String getEmailsString(EditText editText) {

        String email_original = String.valueOf(editText.getText());

        String email_spcae_removed = email_original.replaceAll("\\s+","");
        String[] emails = email_spcae_removed.split(",|;");
        String emailTso="";

        for(int i=0 ;i < emails.length ; i++)
        {
            if(i < emails.length - 1)
                emailTso += emails[i] + ";";
            else
                emailTso += emails[i];
        }
        return emailTso;
    }
	
	/**
	 * Scores up to four points. One point comes from the first symbol, one from the first digit,
	 * and one once both an uppercase character and a non-uppercase character reach the letter
	 * branch. One more comes from length above 15. Length below 8 resets the score to 0, and at
	 * least 3 points are needed. Each character is scored by the first branch that applies, so
	 * "Abcdefg1" scores 2 and fails, while "Abcdefg1!" scores 3 and passes.
	 */
	public boolean isPasswordValidity(String s) {

        boolean isUpperCase = false;
        boolean isLowerCase = false;
        boolean isNumber = false;
        boolean isSpecialCase = false;
        int complexityFactor = 0;

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);

            if (isSpecialCase == false && !(Character.isLetterOrDigit(c))) {
                isSpecialCase = true;
                complexityFactor++;
            } else if (isNumber == false && Character.isDigit(c)) {
                isNumber = true;
                complexityFactor++;
            } else if (isLowerCase == false || isUpperCase == false) {
                if (Character.isUpperCase(c)) {
                    isUpperCase = true;
                } else {
                    isLowerCase = true;
                }
                if (isLowerCase == true && isUpperCase == true) {
                    complexityFactor++;
                }
            }
        }
        int currentLength = s.length();

        int SIFRE_MINIMUM_UZUNLUK = 8;
        int SIFRE_MAKSIMUM_UZUNLUK = 15;

        if (currentLength > SIFRE_MAKSIMUM_UZUNLUK) {
            complexityFactor++;
        } else if (currentLength < SIFRE_MINIMUM_UZUNLUK) {
            complexityFactor = 0;
        }

        int COMPLEXITY_MATCH = 3;
        if (complexityFactor >= COMPLEXITY_MATCH) {
            return true;
        } else {
            return false;
        }
    }

    // T.C. kimlik numarasının kontrol hanelerini doğrular
    public boolean TcKimlikKontrol(String tcKimlikNo) {
        // Requires at least 11 characters and a non-zero first digit. Every character is parsed as
        // a digit, so any non-digit throws NumberFormatException, and only the first 11 are
        // checked.
        if (tcKimlikNo.length() < 11) {
            return false;
        }
        if (tcKimlikNo.startsWith("0")) {
            return false;
        }
        char[] chars = tcKimlikNo.toCharArray();
        int[] digits = new int[chars.length];
        for (int i = 0; i < chars.length; i++) {
            digits[i] = Integer.parseInt("" + chars[i]);
        }
        // The eleventh digit must be even.
        if (digits[10] % 2 != 0) {
            return false;
        }
        int total = 0;
        int oddSum = 0;
        int evenSum = 0;
        // Over the first nine digits, oddSum collects positions 1, 3, 5, 7 and 9 (indexes 0, 2, 4,
        // 6, 8), evenSum collects positions 2, 4, 6 and 8, and total collects all nine.
        for (int i = 0; i < 9; i++) {
            total += digits[i];
            if (i % 2 == 0) {
                oddSum += digits[i];
            } else {
                evenSum += digits[i];
            }
        }
        int totalTen = total + digits[9];
        // The tenth digit must equal (7 × oddSum − evenSum) mod 10, and the eleventh must equal
        // the sum of the first ten mod 10. With nine leading 1s, oddSum 5 and evenSum 4 give (35 −
        // 4) % 10 = 1 for the tenth digit and (9 + 1) % 10 = 0 for the eleventh. A negative
        // difference gives a negative remainder, which matches no digit.
        if ((oddSum * 7 - evenSum) % 10 != digits[9]) {
            return false;
        }
        return totalTen % 10 == digits[10];
    }

    /**
     * Adds one character from each enabled class in the fixed order upper, lower, digit, symbol,
     * then fills the rest from the combined pool with SecureRandom. These per-class characters are
     * not shuffled, so they stay at the front in that order.
     */
    public String generateRandomPassword(int length, boolean isUpperUse, boolean isLowerUse, boolean isNumbersUse, boolean isSpecialUse) {

        StringBuilder stringBuilder = new StringBuilder(length);
        SecureRandom random = new SecureRandom();
        char tempChar;

        String alphaUpper = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String alphaLower = "abcdefghijklmnopqrstuvwxyz";
        String numbers = "0123456789";
        String specialCharacters = "!@#$%^&*()_-+=<>?/{}~|";
        String options = "";

        if (isUpperUse) { // Büyük harfler
            options += alphaUpper;
            stringBuilder.append(alphaUpper.charAt(random.nextInt(alphaUpper.length())));
        }
        if (isLowerUse) { // Küçük harfler
            options += alphaLower;
            stringBuilder.append(alphaLower.charAt(random.nextInt(alphaLower.length())));
        }
        if (isNumbersUse) { // Rakamlar
            options += numbers;
            stringBuilder.append("0123456789".charAt(random.nextInt(numbers.length())));
        }
        if (isSpecialUse) {
            options += specialCharacters;
            stringBuilder.append("!@#$%^&*()_-+=<>?/{}~|".charAt(random.nextInt(specialCharacters.length())));
        }

        // Starts counting from the characters already added, so length includes them. If length is
        // smaller than the number of enabled classes, the loop is skipped and the result is longer
        // than length. With every flag false the pool is empty, and nextInt(0) throws
        // IllegalArgumentException once length is positive.
        for (int i = stringBuilder.length(); i < length; i++) {
            tempChar = options.charAt(random.nextInt(options.length()));
            stringBuilder.append(tempChar);
        }

        return stringBuilder.toString();
    }

    /**
     * Opens a date picker seeded with the date already in editText, parsed as dd.MM.yyyy HH:mm by
     * CommonFeaturesController.getMilliSecondForDate, or with today when the field is empty.
     * DatePickerHandler receives the same Date and the field to write back to.
     */
    public void PaylasimTarihSaatInit(EditText editText)
    {
        Date date;
        if(editText.getText() != null && !editText.getText().toString().equals(""))
            date = new Date(CommonFeaturesController.getMilliSecondForDate(editText.getText().toString(), "dd.MM.yyyy HH:mm"));
        else
            date = Calendar.getInstance().getTime();
        // Date.getYear counts from 1900, hence the + 1900, and getMonth is zero-based, as
        // DatePickerDialog expects.
        DatePickerDialog datePicker = new DatePickerDialog(activity, R.style.CustomDatePicker, new DatePickerHandler(this,date,editText), date.getYear() + 1900, date.getMonth(), date.getDate());
        datePicker.show();
    }

    /**
     * Button callbacks for alertDialog; each method receives the dialog whose button was tapped.
     */
    public interface AlertDialogListener {
        public void positiveListener(Dialog dialogs);

        public void negativeListener(Dialog dialogs) ;
    }

    /**
     * Defaults to side-by-side buttons, the default gray negative text, no negative background and
     * a cancelable dialog.
     */
    public static void alertDialog(Activity activity, String title, String text, final String positiveText, final String negativeText,
                                   final AlertDialogListener alertDialogListener) {
        alertDialog(activity, title, text, true, positiveText, negativeText, -1, -1,true, alertDialogListener);
    }

    /**
     * Same defaults, with cancelability chosen by the caller.
     */
    public static void alertDialog(Activity activity, String title, String text, final String positiveText, final String negativeText, boolean isCancelable,
                                   final AlertDialogListener alertDialogListener) {
        alertDialog(activity, title, text, true, positiveText, negativeText, -1, -1,isCancelable, alertDialogListener);
    }

    /**
     * Lets the caller choose the button layout: true keeps the horizontal pair, and false switches
     * to the vertical pair.
     */
    public static void alertDialog(Activity activity, String title, String text, boolean buttonTyle, final String positiveText, final String negativeText, boolean isCancelable,
                                   final AlertDialogListener alertDialogListener) {
        alertDialog(activity, title, text, buttonTyle, positiveText, negativeText, -1, -1,isCancelable, alertDialogListener);
    }

    /**
     * Sets the negative button's text colour; -1 keeps the default gray, and the dialog stays
     * cancelable.
     */
    public static void alertDialog(Activity activity, String title, String text, boolean buttonTyle, final String positiveText, final String negativeText, int textColor,
                                   final AlertDialogListener alertDialogListener) {
        alertDialog(activity, title, text, buttonTyle, positiveText, negativeText, textColor, -1,true, alertDialogListener);
    }

    /**
     * Builds the custom alert from alert_dialog_layout and shows it before setting up its views. A
     * null title or text hides that view, and a null positive text hides the positive button. The
     * negative button is hidden when its text is null or empty. Any exception is only logged, so a
     * layout mismatch leaves a partly set up dialog on screen instead of crashing.
     */
    public static void alertDialog(Activity activity, String title, String text, boolean buttonTyle, final String positiveText, final String negativeText, int textColor, int negativeBackground, boolean isCancelable,
                                   final AlertDialogListener alertDialogListener) {

        try {
            final Dialog dialog = new Dialog(activity, R.style.FullDialogThemeKart);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.alert_dialog_layout);
            dialog.setCancelable(isCancelable);

            dialog.show();

            Button secondButton = dialog.findViewById(R.id.create_tv);
            Button firstButton = dialog.findViewById(R.id.cancel_tv);
            TextView alertTitle = dialog.findViewById(R.id.textView9);
            TextView alertText = dialog.findViewById(R.id.text);

            //Dikey düzende butonlar dikey alandan alınır
            if(!buttonTyle){
                View vertical =  dialog.findViewById(R.id.buttons_vertical);
                vertical.setVisibility(View.VISIBLE);
                firstButton = (Button) dialog.findViewById(R.id.cancel_tv_vertical);
                secondButton = (Button) dialog.findViewById(R.id.create_tv_vertical);
            }

            if(negativeText == null || negativeText.equals("")){
                firstButton.setVisibility(View.GONE);
            }
            if (title != null) {
                alertTitle.setText(title);
            } else {
                alertTitle.setVisibility(View.GONE);
            }
            if (text != null) {
                String Error = text;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    alertText.setText(Html.fromHtml(Error, 63));
                } else {
                    alertText.setText(Html.fromHtml(Error));
                }
            } else {
                alertText.setVisibility(View.GONE);
            }
            if (positiveText != null) {
                secondButton.setText(positiveText);
            } else {
                secondButton.setVisibility(View.GONE);
            }
            // 0 is passed here for the positive button and 1 below for the negative one;
            // DialogButtonClickListener receives this value.
            secondButton.setOnClickListener(new DialogButtonClickListener(alertDialogListener,dialog,0));
            if (negativeText != null) {
                firstButton.setText(negativeText);
            } else {
                firstButton.setVisibility(View.GONE);
            }

            // Colour errors, such as a bad resource id in negativeBackground, are swallowed so
            // that the negative click listener below is still attached.
            try {
                // -1 means no colour was requested, so the gray resource is used. A
                // negativeBackground other than -1 then forces white text on that background.
                if(textColor == -1){
                    int black = ContextCompat.getColor(activity, R.color.colorDialogGrayButtonText);
                    firstButton.setTextColor(black);
                }
                else{
                    firstButton.setTextColor(textColor);
                }

               if(negativeBackground != -1){
                   firstButton.setBackgroundResource(negativeBackground);
                   firstButton.setTextColor(Color.parseColor("#FFFFFF"));
                }

            }catch (Exception e){

            }

            firstButton.setOnClickListener(new DialogButtonClickListener(alertDialogListener,dialog,1));
        } catch (Exception ex) {
            Log.i("FunctionsAlertDialog", ex.toString());
        }
    }

    /**
     * Per-item variant: permissions come from the item's own file or folder permission objects
     * instead of the user's global set. Both the label views (av) and their row containers (am)
     * are turned off. Labels are dimmed to 0.2 alpha and disabled, and rows are disabled and made
     * non-clickable so the row itself no longer reacts to taps.
     */
    public void kullaniciYetkiKontrolu(Dialog dialog, boolean dosyaMi, File_Folder myItem)
    {
        ArrayList<View> av = new ArrayList<>();
        ArrayList<View> am = new ArrayList<>();

        // The file branch needs dosyaMi, a global permission object and the item's file
        // permissions. The folder branch needs the global object and the item's folder
        // permissions. All other cases fall through to the flags stored directly on myItem.
        if(dialog != null && dosyaMi &&  DivvyDriveApp.klncBilgileri.getKullaniciYetkileri()!=null &&
                myItem.getDosyaYetkileri() != null) {

            if(! myItem.getDosyaYetkileri().isDosyaTasima())
            {
                av.add(dialog.findViewById(R.id.move_tv));
                am.add(dialog.findViewById(R.id.move));
            }

            if(!myItem.getDosyaYetkileri().isDosyaKopyalama())
            {
               av.add(dialog.findViewById(R.id.copy_tv));
                am.add(dialog.findViewById(R.id.copy));
            }

            if (!myItem.getDosyaYetkileri().isDosyaVersiyonlariniGorebilme())
            {
                av.add(dialog.findViewById(R.id.file_versions_tv));
                am.add(dialog.findViewById(R.id.file_versions));
            }

            if(! myItem.getDosyaYetkileri().isDosyaSilme())
            {
                av.add(dialog.findViewById(R.id.delete_tv));
                av.add(dialog.findViewById(R.id.permanent_delete_tv));

                am.add(dialog.findViewById(R.id.delete));
                am.add(dialog.findViewById(R.id.permanent_delete));
            }

            if(!myItem.getDosyaYetkileri().isDosyaGecmisiniGorebilme())
            {
                av.add(dialog.findViewById(R.id.history_tv));
                am.add(dialog.findViewById(R.id.history));
            }

            if(! myItem.getDosyaYetkileri().isKurumIciDosyaPaylasimi())
            {
                av.add(dialog.findViewById(R.id.share_tv));
                am.add(dialog.findViewById(R.id.share));
            }

            if(! myItem.getDosyaYetkileri().isLinkleDosyaPaylasimi())
            {
                av.add(dialog.findViewById(R.id.sendlink_tv));
                am.add(dialog.findViewById(R.id.sendlink));
            }

            if(!myItem.getDosyaYetkileri().isDosyaMetaDataBilgileriniGorebilme())
            {
                av.add(dialog.findViewById(R.id.file_information_tv));
                am.add(dialog.findViewById(R.id.file_information));
            }

            if(!myItem.getDosyaYetkileri().isDosyaMetaDataBilgileriniGuncelleme())
            {
                av.add(dialog.findViewById(R.id.rename_tv));
                am.add(dialog.findViewById(R.id.rename));

            }

            try {
                if (myItem.getDosyaYetkileri() != null &&
                        myItem.getDosyaYetkileri().isDosyaArsivGuncelleme()) {
                    av.add(dialog.findViewById(R.id.archive_tags_text));

                    am.add(dialog.findViewById(R.id.archive_tags));
                }
            }catch(Exception e)
            {

            }

        }
        else if(dialog != null &&  DivvyDriveApp.klncBilgileri.getKullaniciYetkileri()!=null &&
                myItem.getKlasorYetkileri() != null) {

            if(! myItem.getKlasorYetkileri().isKlasorSilme())
            {
                av.add(dialog.findViewById(R.id.delete_tv));
                av.add(dialog.findViewById(R.id.permanent_delete_tv));

                am.add(dialog.findViewById(R.id.delete));
                am.add(dialog.findViewById(R.id.permanent_delete));
            }

            if(! myItem.getKlasorYetkileri().isKlasorAdiniDegistirme())
            {
                av.add(dialog.findViewById(R.id.yeniden_adlandir_tv));
                am.add(dialog.findViewById(R.id.yeniden_adlandir));
            }


            if(!myItem.getKlasorYetkileri().isKlasorKopyalama())
            {
                av.add(dialog.findViewById(R.id.copy_tv));
                am.add(dialog.findViewById(R.id.copy));
            }

            if(!myItem.getKlasorYetkileri().isKlasorGecmisiniGorebilme())
            {
                av.add(dialog.findViewById(R.id.folder_history_tv));
                am.add(dialog.findViewById(R.id.folder_history));

            }

            if (! myItem.getKlasorYetkileri().isKlasorTasima())
            {
                av.add(dialog.findViewById(R.id.move_tv));
                am.add(dialog.findViewById(R.id.move));

            }

            if(!myItem.getKlasorYetkileri().isKlasoruGorebilenKullanicilariListeleyebilme())
            {
                av.add(dialog.findViewById(R.id.access_of_users_tv));
                am.add(dialog.findViewById(R.id.access_of_users));

            }

            if(! myItem.getKlasorYetkileri().isKurumIciKlasorPaylasimi())
            {
                av.add(dialog.findViewById(R.id.folder_share_paylas_tv));
                am.add(dialog.findViewById(R.id.folder_share_paylas));

            }

            if(! myItem.getKlasorYetkileri().isLinkleKlasorPaylasimi())
            {
                av.add(dialog.findViewById(R.id.linkle_paylas_klasor_text));
                am.add(dialog.findViewById(R.id.linkle_paylas_klasor));

            }


            if(! myItem.getKlasorYetkileri().isKlasorMetaBilgileriniGorebilme())
            {
                av.add(dialog.findViewById(R.id.ozellikler_linear_tv));
                am.add(dialog.findViewById(R.id.ozellikler_linear));

            }

        }
        else
        {
            // This branch reads the folder flags kept directly on File_Folder and has no sharing
            // entries.
            if(!myItem.isKlasorSilme())
            {
                av.add(dialog.findViewById(R.id.delete_tv));
                av.add(dialog.findViewById(R.id.permanent_delete_tv));

                am.add(dialog.findViewById(R.id.delete));
                am.add(dialog.findViewById(R.id.permanent_delete));
            }


            if(! myItem.isKlasorAdiniDegistirme())
            {
                av.add(dialog.findViewById(R.id.yeniden_adlandir_tv));
                am.add(dialog.findViewById(R.id.yeniden_adlandir));
            }

            if(!myItem.isKlasorKopyalama())
            {
                av.add(dialog.findViewById(R.id.copy_tv));
                am.add(dialog.findViewById(R.id.copy));
            }

            if(!myItem.isKlasorGecmisiniGorebilme())
            {
                av.add(dialog.findViewById(R.id.folder_history_tv));
                am.add(dialog.findViewById(R.id.folder_history));

            }

            if (! myItem.isKlasorTasima())
            {
                av.add(dialog.findViewById(R.id.move_tv));
                am.add(dialog.findViewById(R.id.move));

            }

            if(!myItem.isKlasoruGorebilenKullanicilariListeleyebilme())
            {
                av.add(dialog.findViewById(R.id.access_of_users_tv));
                am.add(dialog.findViewById(R.id.access_of_users));

            }

            if(! myItem.isKlasorMetaBilgileriniGorebilme())
            {
                av.add(dialog.findViewById(R.id.ozellikler_linear_tv));
                am.add(dialog.findViewById(R.id.ozellikler_linear));

            }

        }

        for (int i=0 ;  i < av.size() ; i++  )
        {
            av.get(i).setAlpha(0.2f);
            av.get(i).setEnabled(false);
        }

        for (int i=0 ;  i < am.size() ; i++  )
        {
            am.get(i).setEnabled(false);
            am.get(i).setClickable(false);

        }

        // Same floating-button rule as the two-argument overload.
        if(DivvyDriveApp.klncBilgileri.getKullaniciYetkileri() != null && !DivvyDriveApp.klncBilgileri.getKullaniciYetkileri().isDosyaEkleme())
            MainActivity.fab.hide();

    }

    /**
     * Shares the file through the FileProvider authority com.miralix.android.divvydrive.provider,
     * which must match the provider declared in the manifest. The file exposed is the one
     * CommonFeaturesController.setFilePermissionFromFile returns.
     */
    public void openFile(File myfile)
    {
        File getFile = CommonFeaturesController.setFilePermissionFromFile(myfile);
        Uri uri = FileProvider.getUriForFile(activity, "com.miralix.android.divvydrive.provider", getFile);

        String dosyaYolu = myfile.toString().toLowerCase(Locale.ROOT);

        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (dosyaYolu.contains(".doc") || dosyaYolu.contains(".docx")) {
            intent.setDataAndType(uri, "application/msword");
        } else if (dosyaYolu.contains(".pdf")) {
            intent.setDataAndType(uri, "application/pdf");
        } else if (dosyaYolu.contains(".ppt") || dosyaYolu.contains(".pptx")) {
            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        } else if (dosyaYolu.contains(".xls") || dosyaYolu.contains(".xlsx")) {
            intent.setDataAndType(uri, "application/vnd.ms-excel");
        } else if (dosyaYolu.contains(".zip")) {
            intent.setDataAndType(uri, "application/zip");
        } else if (dosyaYolu.contains(".rar")) {
            intent.setDataAndType(uri, "application/x-rar-compressed");
        } else if (dosyaYolu.contains(".rtf")) {
            intent.setDataAndType(uri, "application/rtf");
        } else if (dosyaYolu.contains(".wav") || dosyaYolu.contains(".mp3")) {
            intent.setDataAndType(uri, "audio/x-wav");
        } else if (dosyaYolu.contains(".gif")) {
            intent.setDataAndType(uri, "image/gif");
        } else if (dosyaYolu.contains(".jpg") || dosyaYolu.contains(".jpeg") || dosyaYolu.contains(".png")) {
            intent.setDataAndType(uri, "image/jpeg");
        } else if (dosyaYolu.contains(".txt")) {
            intent.setDataAndType(uri, "text/plain");
        } else if (dosyaYolu.contains(".3gp") || dosyaYolu.contains(".mpg") ||
                dosyaYolu.contains(".mpeg") || dosyaYolu.contains(".mpe") ||
                dosyaYolu.contains(".mp4") || dosyaYolu.contains(".avi") ||
                dosyaYolu.contains(".mov") || dosyaYolu.contains(".m4v")) {
            intent.setDataAndType(uri, "video/*");
        } else if (dosyaYolu.contains(".vcf")) {
            intent.setDataAndType(uri, "text/x-vcard");
        } else {
            intent.setDataAndType(uri, "*/*");
        }

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// For Open File
        // When no app handles the type, startActivity throws ActivityNotFoundException, which is
        // not caught here.
        activity.startActivity(intent);

        CommonFeaturesController.setIsExternalIntent(true);
    }

    /**
     * Shows a warning with an "İzin Ver" button whose click opens this app's system settings page.
     * The activity parameter, not the field, supplies the package name and starts the intent.
     */
    public void goPermissionSettingsScreen(Activity activity, Sneaker sneaker) {
        sneaker.warning(null,activity.getString(R.string.require_permission),true,
                true,false,"İzin Ver",true,new Sneaker.SneakerListener() {
                    @Override
                    public void onButtonClick(com.irozon.sneaker.Sneaker clickedSneaker) {

                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                });

    }

    /**
     * Inserts a space before the last two characters of safe_size, so "500GB" becomes "500 GB". A
     * value shorter than two characters throws StringIndexOutOfBoundsException.
     */
    public static String kotaMetniniBicimlendir(IsBankUrunDetay ibud){
        String kota;
        int size = ibud.getSafe_size().length()-2;
        int length = ibud.getSafe_size().length();

        kota = ibud.getSafe_size().substring(0,size)+" "+ibud.getSafe_size().substring(size,length);

        return kota;
    }
}
