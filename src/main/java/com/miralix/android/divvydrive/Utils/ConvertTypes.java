package com.miralix.android.divvydrive.Utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KlasorYetkileri;
import com.miralix.android.divvydrive.Bildirimler_Sayfasi.Notification;
import com.miralix.android.divvydrive.Bildirimler_Sayfasi.clsEnumsBildirimTurleri;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.DivvyMail.cls.clsDosyaEki;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailIcerik;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKlasorBilgileri;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailOzetBilgileriDetay;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailSunucuBilgileri;
import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.model.Notlar;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaGecmisi.DosyaGecmisi;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasorGecmisi.KlasorGecmisi;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasoreErisebilenKullanicilar.KlasoreErisebilenKullanicilar;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsDosyaMetaData;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsDosyaYetkileri;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsFileFolder;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsKendiGrupKullaniLdapNesneGetir;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsKlasorYetkileri;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsKullaniciOzet;
import com.miralix.android.divvydrive.File;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.Hatali_Giris.clsHataliGiris;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankMusteriHesabiData;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankUrunDetay;
import com.miralix.android.divvydrive.IsBankasi.model.IsBankUrunUyelik;
import com.miralix.android.divvydrive.Model.OrtakMedyaModel;
import com.miralix.android.divvydrive.PaylasilanKlasorler.PaylasilanKlasorlerFragment;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreClass;
import com.miralix.android.divvydrive.User;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConvertTypes {

    /**
     * Shared instance handed out by getInstance; it is created on the first call and then reused,
     * which works because none of the parsers keep anything between calls.
     */
    public static ConvertTypes instance;

    /**
     * Key names of JSON fields that the parsers below also read as string literals; TAG_ID and
     * TAG_IDForFile carry the same key "ID", and TAG_DosyaninOlusturulmaTarihi maps to the key
     * "Tarih".
     */
    public static final String TAG_PaylasildiMi = "PaylasildiMi";
    public static final String TAG_Boyut = "Boyut";
    public static final String TAG_Versiyon = "Versiyon";
    public static final String TAG_GercekBoyut = "GercekBoyut";
    public static final String TAG_DosyaAdi = "DosyaAdi";
    public static final String TAG_DosyaTuru = "DosyaTuru";
    public static final String TAG_DosyaKilitliMi = "DosyaKilitliMi";
    public static final String TAG_IndexBilgisi = "IndexBilgisiGirildiMi";
    public static final String TAG_DosyaninOlusturulmaTarihi = "Tarih";
    public static final String TAG_ID = "ID";

    /**
     * Key names of the per-folder permission flags that appear inside the KlasorYetkileri and
     * DosyaYetkileri objects.
     */
    public static final String TAG_DosyaGuncelleme = "DosyaGuncelleme";
    public static final String TAG_DosyaEkleme = "DosyaEkleme";
    public static final String TAG_DosyaAcma = "DosyaAcma";
    public static final String TAG_DosyaSilme = "DosyaSilme";
    public static final String TAG_DosyaTasima = "DosyaTasima";
    public static final String TAG_DosyaGonderme = "DosyaGonderme";
    public static final String TAG_KurumRef = "KurumRef";
    public static final String TAG_ThumbnailYolu = "ThumbnailYolu";
    public static final String TAG_KlasorRef = "KlasorRef";
    public static final String TAG_IDForFile = "ID";

    public static final String TAG_Silindi = "Silindi";
    public static final String TAG_UstID = "UstID";
    public static final String TAG_KlasorSilme = "KlasorSilme";
    public static final String TAG_KlasorTasima = "KlasorTasima";
    public static final String TAG_LinkleDosyaPaylasimi = "LinkleDosyaPaylasimi";
    public static final String TAG_KlasorAltKlasorEkleme = "KlasorAltKlasorEkleme";
    public static final String TAG_KlasorEkleme = "KlasorEkleme";
    public static final String TAG_KlasorAdiniDegistirme = "KlasorAdiniDegistirme";

    /**
     * Holds the same text as the whichActivity value that the search parsers check before they
     * register files with Fragment_Folders.
     */
    public static final String TAG_Fragment_Folders = "Fragment_Folders";
    public static final String TAG_Unvani = "Unvani";
    public static final String TAG_AdiSoyadi = "AdiSoyadi";
    public static final String TAG_EMail = "EMail";

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static ConvertTypes getInstance() {
        if (instance == null) {
            instance = new ConvertTypes();
        }
        return instance;
    }

    /**
     * Decodes a Base64 image string into a Bitmap, cutting off everything up to the first comma
     * first. Without a comma indexOf returns -1, so the substring starts at 0 and the whole string
     * is decoded; with "data:image/png;base64,AAAA" only "AAAA" is decoded.
     */
    public static Bitmap convertBase64toBitmap(String base64String) {

        // drop a data URI prefix such as "data:image/png;base64,"
        base64String = base64String.substring(base64String.indexOf(',') + 1);
        // Flag 0 is Base64.DEFAULT; text that isn't valid Base64 makes decode throw
        // IllegalArgumentException, and decodeByteArray returns null when the bytes are not an
        // image the platform can read, so the result can be null.
        byte[] decodedBytes = Base64.decode(base64String, 0);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Builds the notification list from the GelenBildirimler array: for each entry it makes a User
     * from the nested Gonderen object, decodes the sender picture, picks the display name field by
     * notification type and copies the common fields. A null response gives an empty list, while
     * any JSONException from a required key gives null, so callers must handle both results.
     */
    public static ArrayList<Notification> ParseJsonForBildirimler(String response) {
        ArrayList<Notification> limList = new ArrayList<>();

        if (response != null) {
            try {
                User user;
                JSONObject jsonObj = new JSONObject(response);

                // GelenBildirimler is required; if it is missing, getJSONArray throws and the
                // whole call returns null rather than a partial list.
                JSONArray jsonArray = jsonObj.getJSONArray("GelenBildirimler");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject list = jsonArray.getJSONObject(i);

                    user = new User();
                    // Every notification must carry a Gonderen object with all five user keys and
                    // Resim, otherwise parsing stops for the whole response.
                    JSONObject gonderenList = list.getJSONObject("Gonderen");

                    user.setAdiSoyadi(gonderenList.getString("AdiSoyadi"));
                    user.setKullaniciAdi(gonderenList.getString("KullaniciAdi"));
                    user.setEmail(gonderenList.getString("EMail"));
                    user.setKurumRef(gonderenList.getString("KurumRef"));
                    user.setId(gonderenList.getString("ID"));

                    // The sender picture arrives as a Base64 string and is turned into a Bitmap
                    // here, so a malformed picture string can fail the whole parse through
                    // convertBase64toBitmap.
                    String bitmapdata = gonderenList.getString("Resim");

                    if (bitmapdata != null) {
                        Bitmap bitmap = convertBase64toBitmap(bitmapdata);
                        user.setResim(bitmap);
                    } else {
                        user.setResim(null);
                    }

                    Notification not = new Notification();
                    not.setUser(user);
                    // BildirimTuru selects which JSON field fills KlasorYadaDosyaAdi; types that
                    // match none of the four branches below leave that name unset.
                    not.setBildirimTuru(list.getInt("BildirimTuru"));
                    if (not.getBildirimTuru() == clsEnumsBildirimTurleri.DosyaIndirmeLinkiKullanimBildir.getValue()) {
                        not.setKlasorYadaDosyaAdi(list.getString("DosyaAdi"));
                    }
                    else if (not.getBildirimTuru() == clsEnumsBildirimTurleri.YuklemeIstedindenDosyaYuklendi.getValue()) {

                        // For upload request notifications Kategori is preferred, and KlasorAdi is
                        // used only when Kategori is the empty string; for example Kategori "" and
                        // KlasorAdi "Reports" gives "Reports".
                        not.setKlasorYadaDosyaAdi(list.getString("Kategori"));
                        if (not.getKlasorYadaDosyaAdi().equals("")) {
                            not.setKlasorYadaDosyaAdi(list.getString("KlasorAdi"));
                        }
                    }
                    else if (not.getBildirimTuru() == clsEnumsBildirimTurleri.KurumIciDosyaPaylas.getValue()) {
                        not.setKlasorYadaDosyaAdi(list.getString("DosyaAdi"));
                    }
                    else if (not.getBildirimTuru() == clsEnumsBildirimTurleri.KlasorIndirmeLinkiKullanimBildir.getValue()) {
                        not.setKlasorYadaDosyaAdi(list.getString("KlasorAdi"));
                        // Any folder name containing "ÖZEL DOSYALAR" is replaced by exactly that
                        // text, so "ÖZEL DOSYALAR/abc" is shown as "ÖZEL DOSYALAR".
                        if(not.getKlasorYadaDosyaAdi().contains("ÖZEL DOSYALAR")) {
                            not.setKlasorYadaDosyaAdi("ÖZEL DOSYALAR");
                        }
                    }

                    not.setMesaj(list.getString("Mesaj"));
                    not.setId(list.getString("ID"));
                    not.setSiraNo(list.getString("SiraNo"));
                    not.setOkunduMu(list.getString("OkunduMu"));
                    // KlasorID, YuklemeIstegiRef, LinkRef and DosyaMetaDataID are optional: each
                    // is read in its own try, so a missing key leaves only that field unset and
                    // the notification is still added.
                    try{
                        not.setKlasorID(list.getString("KlasorID"));
                    }catch (Exception ex){}
                    try{
                        not.setYuklemeIstegiRef(list.getString("YuklemeIstegiRef"));
                    }catch (Exception ex){}
                    try{
                        not.setLinkRef(list.getString("LinkRef"));
                    }catch (Exception ex){}
                    try{
                        not.setDosyaMetaDataID(list.getString("DosyaMetaDataID"));
                    }catch (Exception ex){}
                    // The send date text is passed through
                    // CommonFeaturesController.createDateFormat before it is stored; the raw
                    // server string is not kept.
                    not.setGondermeTarihi(CommonFeaturesController.createDateFormat(list.getString("GondermeTarihi")));

                    limList.add(not);
                }
                return limList;

            } catch (JSONException e) {
                // JSON error
                Log.e("MYAPP", "unexpected JSON exception", e);
                return null;
            }
        } else
            return limList;

    }

    /**
     * Reads the Notlar field and lets Gson map it to a list of Notlar. Returns null when the outer
     * JSON is malformed or lacks the key; Gson parse errors are not caught and reach the caller.
     */
    public ArrayList<Notlar> ParseGson_Notlar(String response) {
        new ArrayList<>();
        try {
            String notlar = new JSONObject(response).getString("Notlar");
            // getString on an array value yields that array's JSON text, which Gson then parses
            // again; the cast to ArrayList holds because Gson builds an ArrayList for a List type
            // by default.
            return (ArrayList<Notlar>) new Gson().fromJson(notlar, new TypeToken<List<Notlar>>(){}.getType());
        } catch (JSONException e) {
            Log.i(e.toString(), "hata: parse gson notlar");
            return null;
        }
    }

    /**
     * Maps the whole response onto clsFileFolder with Gson and returns its DosyaListesi, or an
     * empty list when the result or the list is null. The folderID and uid arguments do not take
     * part in the result.
     */
    public ArrayList<File_Folder> ParseJsonForFile(String response, String folderID, String uid) {
        Gson gson = new Gson();
        // The Gson call sits outside the try, so malformed JSON throws out of this method instead
        // of giving an empty list.
        clsFileFolder fileFolder = gson.fromJson(response, new TypeToken<clsFileFolder>(){}.getType());

        try{
            // Gson returns null for a null or empty response, and this check turns that case into
            // an empty list as well.
            if(fileFolder != null && fileFolder.getDosyaListesi() != null) {
               return fileFolder.getDosyaListesi();
            }else{
                return new ArrayList<>();
            }
        }catch (Exception ex){
            return new ArrayList<>();
        }

    }

    /**
     * Maps the response onto clsFileFolder with Gson and returns its KlasorSema list, which may be
     * null when the JSON lacks that field.
     */
    public ArrayList<File_Folder> ParseJson(String response) {

        Gson gson = new Gson();
        ArrayList<File_Folder> karmaliste = new ArrayList<File_Folder>();
        clsFileFolder clsFileFolder = gson.fromJson(response, new TypeToken<clsFileFolder>(){}.getType());
        karmaliste = clsFileFolder.getKlasorSema();

        return karmaliste;

    }

    /**
     * Same mapping as the single-argument ParseJson: parses clsFileFolder and returns its
     * KlasorSema list.
     */
    public ArrayList<File_Folder> ParseJson(String response, String id) {

        Gson gson = new Gson();
        clsFileFolder clsFileFolder = gson.fromJson(response, new TypeToken<clsFileFolder>(){}.getType());
        ArrayList<File_Folder> karmaliste = clsFileFolder.getKlasorSema();

        return karmaliste;

    }

    /**
     * Same mapping as the single-argument ParseJson: the KlasorSema list of the parsed
     * clsFileFolder is returned.
     */
    public ArrayList<File_Folder> ParseJson(String response, boolean paraClone) {

        Gson gson = new Gson();
        ArrayList<File_Folder> karmaliste = new ArrayList<File_Folder>();
        clsFileFolder clsFileFolder;
        clsFileFolder = gson.fromJson(response, new TypeToken<clsFileFolder>(){}.getType());
            karmaliste = clsFileFolder.getKlasorSema();
        return karmaliste;

    }

    /**
     * Builds folder entries from the KlasorSema array, each with its full permission set, and
     * filters by allFolders. A null response gives an empty list and a JSONException gives null.
     */
    public ArrayList<File_Folder> ParseJsonAltKlasor(String response, boolean allFolders) {

        ArrayList<File_Folder> limList = new ArrayList<File_Folder>();
        if (response == null) return limList;

        try {
            JSONObject jsonObj = new JSONObject(response);

            // Getting JSON Array node

            JSONArray contacts = jsonObj.getJSONArray("KlasorSema");

            for (int i = 0; i < contacts.length(); i++) {
                JSONObject c = contacts.getJSONObject(i);
                File_Folder fl = new File_Folder();

                // In this parser the parent folder id UstID goes into KlasorRef, whereas the
                // advanced search parser stores UstID through setUstId instead.
                fl.setId(c.getString("ID"));
                fl.setKlasorRef(c.getString("UstID"));
                fl.setAdi(c.getString("KlasorAdi"));
                // Folders get an empty DosyaTuru; the file parsers fill this from the server's
                // DosyaTuru, so an empty type is what distinguishes the folder entries built here.
                fl.setDosyaTuru("");
                fl.setTarih(CommonFeaturesController.createDateFormat(c.getString("OlusturmaTarihi")));

                // Every folder must carry KlasorYetkileri with all 22 flags read below; one
                // missing flag aborts the whole parse and the method returns null.
                JSONObject dataYetkileri = c.getJSONObject("KlasorYetkileri");

                KlasorYetkileri kls = new KlasorYetkileri();

                kls.setDosyaGuncelleme(dataYetkileri.getBoolean("DosyaGuncelleme"));
                kls.setDosyaEkleme(dataYetkileri.getBoolean("DosyaEkleme"));
                kls.setDosyaAcma(dataYetkileri.getBoolean("DosyaAcma"));
                kls.setDosyaSilme(dataYetkileri.getBoolean("DosyaSilme"));
                kls.setDosyaTasima(dataYetkileri.getBoolean("DosyaTasima"));
                kls.setLinkleDosyaPaylasimi(dataYetkileri.getBoolean("LinkleDosyaPaylasimi"));
                kls.setKurumIciDosyaPaylasimi(dataYetkileri.getBoolean("KurumIciDosyaPaylasimi"));
                kls.setDosyaMetaDataBilgileriniGorebilme(dataYetkileri.getBoolean("DosyaMetaDataBilgileriniGorebilme"));
                kls.setDosyaMetaDataBilgileriniGuncelleme(dataYetkileri.getBoolean("DosyaMetaDataBilgileriniGuncelleme"));
                kls.setDosyaVersiyonlariniGorebilme(dataYetkileri.getBoolean("DosyaVersiyonlariniGorebilme"));
                kls.setDosyaGecmisiniGorebilme(dataYetkileri.getBoolean("DosyaGecmisiniGorebilme"));
                kls.setKlasorAdiniDegistirme(dataYetkileri.getBoolean("KlasorAdiniDegistirme"));
                kls.setKlasorEkleme(dataYetkileri.getBoolean("KlasorEkleme"));
                kls.setKlasorSilme(dataYetkileri.getBoolean("KlasorSilme"));
                kls.setKlasorTasima(dataYetkileri.getBoolean("KlasorTasima"));
                kls.setDosyaKopyalama(dataYetkileri.getBoolean("DosyaKopyalama"));
                kls.setKlasoruGorebilenKullanicilariListeleyebilme(dataYetkileri.getBoolean("KlasoruGorebilenKullanicilariListeleyebilme"));
                kls.setKlasorKopyalama(dataYetkileri.getBoolean("KlasorKopyalama"));
                kls.setLinkleKlasorPaylasimi(dataYetkileri.getBoolean("LinkleKlasorPaylasimi"));
                kls.setKlasorMetaBilgileriniGorebilme(dataYetkileri.getBoolean("KlasorMetaBilgileriniGorebilme"));
                kls.setKurumIciKlasorPaylasimi(dataYetkileri.getBoolean("KurumIciKlasorPaylasimi"));
                kls.setKlasorGecmisiniGorebilme(dataYetkileri.getBoolean("KlasorGecmisiniGorebilme"));

                fl.setKlasorYetkileri(kls);

                // system folders are only listed when all folders are requested
                if (allFolders) {
                    limList.add(fl);
                }else {
                    // With allFolders false, an entry is kept only when Functions.isSystemFolder
                    // returns false for its name.
                    if (!(allFolders) && !(Functions.isSystemFolder(fl.getAdi()))) {
                        limList.add(fl);
                    }
                }
            }

            return limList;
        } catch (JSONException e) {
            // JSON error
            Log.e("MYAPP", "unexpected JSON exception", e);
            return null;

        }
    }

    /**
     * Parses a top-level array of file versions, keeping only entries whose Silindi flag is false.
     * A null response gives an empty list, a JSONException gives null.
     */
    public ArrayList<File_Folder> ParseJsonDosyaVersiyonu(String response) {

        ArrayList<File_Folder> fileFolder = new ArrayList<File_Folder>();

        if (response != null) {
            try {

                JSONArray jsonArray = new JSONArray(response);

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject list = jsonArray.getJSONObject(i);
                    File_Folder fl = new File_Folder();

                    // Silindi is read before anything else so that deleted versions are skipped
                    // without reading their other keys; a deleted entry may therefore lack them
                    // without failing the parse.
                    fl.setSilindi(list.getBoolean("Silindi"));

                    if(!fl.isSilindi()) {
                        fl.setBoyut(list.getString("Boyut"));
                        fl.setVersiyon(list.getString("Versiyon"));
                        // GercekBoyut is read as an int while Boyut is kept as the server's text.
                        fl.setGercekBoyut(list.getInt("GercekBoyut"));
                        fl.setAdi(list.getString("DosyaAdi"));
                        fl.setDosyaTuru(list.getString("DosyaTuru"));
                        fl.setId(list.getString("ID"));
                        fl.setKlasorRef(list.getString("KlasorRef"));
                        fl.setTarih(CommonFeaturesController.createDateFormat(list.getString("Tarih")));
                        fl.setThumbnailYolu(list.getString("ThumbnailYolu"));

                        fileFolder.add(fl);
                    }
                }
                return fileFolder;

            } catch (final JSONException e) {
                Log.i(e.toString(), "hata");
                return null;

            }

        } else {
            return fileFolder;
        }
    }


    /**
     * Maps a top-level JSON array straight into File_Folder objects with Gson; a null or empty
     * response yields null, and malformed JSON throws.
     */
    public ArrayList<File_Folder> ParseJsonOnlyForFolders(String response) {

        Gson gson = new Gson();
        ArrayList<File_Folder> files = gson.fromJson(response, new TypeToken<ArrayList<File_Folder>>(){}.getType());
        return files;
    }

    /**
     * Parses the response as clsFileFolder with Gson and returns its DosyaListesi; a null or empty
     * response makes Gson return null, so this path has no empty-list fallback.
     */
    public ArrayList<File_Folder> ParseJsonOnlyForFiles(String response) {

        Gson gson = new Gson();
        clsFileFolder fileFolder = gson.fromJson(response, new TypeToken<clsFileFolder>(){}.getType());
        ArrayList<File_Folder> files = fileFolder.getDosyaListesi();
        return files;

    }

    /**
     * Parses quick search results from a top-level array of files and, under the whichActivity
     * check, registers each file with Fragment_Folders. A null response gives an empty list, a
     * JSONException gives null.
     */
    public ArrayList<File_Folder> ParseJsonForHizliArama(Activity act, String response, String whichActivity, Fragment_Folders frg) {

        // The viewed image list is cleared before the null check, so even a null response empties
        // it; the files from this search then replace the previous ones.
        Fragment_Folders.ViewedImageFiles.clear();

        ArrayList<File_Folder> fileFolder = new ArrayList<File_Folder>();
        if (response == null) return fileFolder;

        try {
            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject list = jsonArray.getJSONObject(i);
                File_Folder fl = new File_Folder();

                // Unlike the archive and media parsers, the thumbnail path here is taken as sent
                // by the server and no URL is built.
                fl.setBoyut(list.getString("Boyut"));
                fl.setAdi(list.getString("DosyaAdi"));
                fl.setDosyaTuru(list.getString("DosyaTuru"));
                fl.setId(list.getString("ID"));
                fl.setKlasorRef(list.getString("KlasorRef"));
                fl.setTarih(CommonFeaturesController.createDateFormat(list.getString("Tarih")));
                fl.setThumbnailYolu(list.getString("ThumbnailYolu"));
                fl.setGercekBoyut(list.getInt("GercekBoyut"));

                // Each file is passed to Fragment_Folders.setMedyaViewedFiles before it is added
                // to the result, so the fragment's viewed list follows the result order.
                if (whichActivity == "Fragment_Folders") {
                    Fragment_Folders.setMedyaViewedFiles(act, fl);
                }
                fileFolder.add(fl);
            }

            return fileFolder;

        } catch (final JSONException e) {
            // JSON error
            Log.e("MYAPP", "unexpected JSON exception", e);
            return null;
        }
    }

    /**
     * Parses archive search results from a top-level array, building a thumbnail URL and a full
     * file permission object per file, then registers each file with the fragment named by
     * whichActivity. A null response gives an empty list, a JSONException gives null.
     */
    public ArrayList<File_Folder> ParseJsonForArchiveSearch(Activity act, String response, String whichActivity, String uid) {


        ArrayList<File_Folder> fileFolder = new ArrayList<File_Folder>();
        if (response == null) return fileFolder;

        try {
            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject list = jsonArray.getJSONObject(i);

                File_Folder fl = new File_Folder();
                fl.setBoyut(list.getString("Boyut"));
                fl.setVersiyon(list.getString("Versiyon"));
                fl.setGercekBoyut(list.getInt("GercekBoyut"));
                fl.setAdi(list.getString("DosyaAdi"));
                fl.setDosyaTuru(list.getString("DosyaTuru"));
                fl.setDosyaKilitliMi(list.getBoolean("DosyaKilitliMi"));
                fl.setId(list.getString("ID"));
                fl.setKlasorRef(list.getString("KlasorRef"));
                fl.setIndexBilgisiGirildiMi(list.getBoolean("IndexBilgisiGirildiMi"));
                fl.setTarih(CommonFeaturesController.createDateFormat(list.getString("Tarih")));
                fl.setDosyaTempID(list.getString("DosyaTempID"));
                // ThumbnailYolu is never read from the JSON here; it is set only when a temp id is
                // present and differs from the all-zero id, otherwise the file keeps no thumbnail
                // path.
                if(fl.getDosyaTempID() != null) {
                    // an all-zero temp id means the file has no thumbnail
                    if (!fl.getDosyaTempID().equals("00000000-0000-0000-0000-000000000000")) {

                        // With uid "s1" and temp id "t9" this gives the media show address
                        // followed by "/MedyaShowApi/api/Resim/ThumbnailGoster?sid=s1&tid=t9".
                        fl.setThumbnailYolu(ServiceUrls.getInstance().getMedyaShowAdresi() + "/MedyaShowApi/api/Resim/ThumbnailGoster?" + "sid=" + uid + "&tid=" + fl.getDosyaTempID());
                    }
                }
                // DosyaYetkileri is required for every file; a missing object or any of its 22
                // flags makes the whole call return null.
                JSONObject jsonObjDosyaYetkileri = list.getJSONObject("DosyaYetkileri");

                clsDosyaYetkileri clsDatsYtklri = new clsDosyaYetkileri();

                clsDatsYtklri.setDosyaGuncelleme(jsonObjDosyaYetkileri.getBoolean("DosyaGuncelleme"));
                clsDatsYtklri.setDosyaEkleme(jsonObjDosyaYetkileri.getBoolean("DosyaEkleme"));
                clsDatsYtklri.setDosyaAcma(jsonObjDosyaYetkileri.getBoolean("DosyaAcma"));
                clsDatsYtklri.setDosyaSilme(jsonObjDosyaYetkileri.getBoolean("DosyaSilme"));
                clsDatsYtklri.setDosyaTasima(jsonObjDosyaYetkileri.getBoolean("DosyaTasima"));
                clsDatsYtklri.setLinkleDosyaPaylasimi(jsonObjDosyaYetkileri.getBoolean("LinkleDosyaPaylasimi"));
                clsDatsYtklri.setKurumIciDosyaPaylasimi(jsonObjDosyaYetkileri.getBoolean("KurumIciDosyaPaylasimi"));
                clsDatsYtklri.setDosyaMetaDataBilgileriniGorebilme(jsonObjDosyaYetkileri.getBoolean("DosyaMetaDataBilgileriniGorebilme"));
                clsDatsYtklri.setDosyaMetaDataBilgileriniGuncelleme(jsonObjDosyaYetkileri.getBoolean("DosyaMetaDataBilgileriniGuncelleme"));
                clsDatsYtklri.setDosyaVersiyonlariniGorebilme(jsonObjDosyaYetkileri.getBoolean("DosyaVersiyonlariniGorebilme"));
                clsDatsYtklri.setDosyaGecmisiniGorebilme(jsonObjDosyaYetkileri.getBoolean("DosyaGecmisiniGorebilme"));
                clsDatsYtklri.setKlasorAdiniDegistirme(jsonObjDosyaYetkileri.getBoolean("KlasorAdiniDegistirme"));
                clsDatsYtklri.setKlasorEkleme(jsonObjDosyaYetkileri.getBoolean("KlasorEkleme"));
                clsDatsYtklri.setKlasorSilme(jsonObjDosyaYetkileri.getBoolean("KlasorSilme"));
                clsDatsYtklri.setKlasorTasima(jsonObjDosyaYetkileri.getBoolean("KlasorTasima"));
                clsDatsYtklri.setDosyaKopyalama(jsonObjDosyaYetkileri.getBoolean("DosyaKopyalama"));
                clsDatsYtklri.setKlasoruGorebilenKullanicilariListeleyebilme(jsonObjDosyaYetkileri.getBoolean("KlasoruGorebilenKullanicilariListeleyebilme"));
                clsDatsYtklri.setKlasorKopyalama(jsonObjDosyaYetkileri.getBoolean("KlasorKopyalama"));
                clsDatsYtklri.setLinkleKlasorPaylasimi(jsonObjDosyaYetkileri.getBoolean("LinkleKlasorPaylasimi"));
                clsDatsYtklri.setKlasorMetaBilgileriniGorebilme(jsonObjDosyaYetkileri.getBoolean("KlasorMetaBilgileriniGorebilme"));
                clsDatsYtklri.setKurumIciKlasorPaylasimi(jsonObjDosyaYetkileri.getBoolean("KurumIciKlasorPaylasimi"));
                clsDatsYtklri.setKlasorGecmisiniGorebilme(jsonObjDosyaYetkileri.getBoolean("KlasorGecmisiniGorebilme"));

                fl.setDosyaYetkileri(clsDatsYtklri);

                // The file is added to the result first and then handed to exactly one fragment:
                // Fragment_Folders gets the activity too, PaylasilanKlasorlerFragment only the
                // file, and any other whichActivity value skips registration.
                fileFolder.add(fl);

                if (whichActivity.equals("Fragment_Folders")) {
                    Fragment_Folders.setMedyaViewedFiles(act, fl);
                } else if (whichActivity.equals("PaylasilanKlasorlerFragment")) {
                    PaylasilanKlasorlerFragment.setMedyaViewedFiles(fl);
                }

            }
            return fileFolder;
        } catch (final JSONException e) {
            // JSON error
            Log.e("MYAPP", "unexpected JSON exception", e);
            return null;
        }
    }

    /**
     * Parses advanced search results: folders from KlasorListesi when klasorAra is set, then files
     * from DosyaListesi when dosyaAra is set, all in one list with folders first. The dataType
     * argument is used as the sid of the thumbnail URL. A null response gives an empty list, a
     * JSONException gives null.
     */
    public ArrayList<File_Folder> ParseJsonForGelismisArama(Activity context, String response, String dataType, boolean dosyaAra, boolean klasorAra, String whichActivity, Fragment_Folders ff) {


        ArrayList<File_Folder> fileFolder = new ArrayList<File_Folder>();
        if (response == null) return fileFolder;

        try {
            JSONObject jsonObject = new JSONObject(response);

            JSONArray contacts = null;
            if (klasorAra) {
                // The folder array is read only when klasorAra is true, so a response without
                // KlasorListesi parses fine as long as folder search is off.
                contacts = jsonObject.getJSONArray("KlasorListesi");

                for (int i = 0; i < contacts.length(); i++) {
                    JSONObject c = contacts.getJSONObject(i);
                    File_Folder fl = new File_Folder();

                    fl.setId(c.getString("ID"));
                    fl.setAdi(c.getString("KlasorAdi"));
                    fl.setDosyaTuru("");
                    // Folder entries here carry Silindi and UstID, which the sub-folder parser
                    // does not read.
                    fl.setSilindi(c.getBoolean("Silindi"));
                    fl.setUstId(c.getString("UstID"));
                    fl.setTarih(CommonFeaturesController.createDateFormat(c.getString("OlusturmaTarihi")));

                    // Only ten permission flags are read for search results, fewer than the 22 in
                    // ParseJsonAltKlasor; the other flags of KlasorYetkileri stay at their
                    // defaults.
                    JSONObject dataYetkileri = c.getJSONObject("KlasorYetkileri");

                    KlasorYetkileri kls = new KlasorYetkileri();

                    kls.setDosyaGuncelleme(dataYetkileri.getBoolean("DosyaGuncelleme"));
                    kls.setDosyaEkleme(dataYetkileri.getBoolean("DosyaEkleme"));
                    kls.setDosyaAcma(dataYetkileri.getBoolean("DosyaAcma"));
                    kls.setDosyaSilme(dataYetkileri.getBoolean("DosyaSilme"));
                    kls.setDosyaTasima(dataYetkileri.getBoolean("DosyaTasima"));
                    kls.setLinkleDosyaPaylasimi(dataYetkileri.getBoolean("LinkleDosyaPaylasimi"));
                    kls.setKlasorAdiniDegistirme(dataYetkileri.getBoolean("KlasorAdiniDegistirme"));
                    kls.setKlasorEkleme(dataYetkileri.getBoolean("KlasorEkleme"));
                    kls.setKlasorSilme(dataYetkileri.getBoolean("KlasorSilme"));
                    kls.setKlasorTasima(dataYetkileri.getBoolean("KlasorTasima"));

                    fl.setKlasorYetkileri(kls);

                    fileFolder.add(fl);
                }
            }

            JSONArray contacts2 = null;
            if (dosyaAra) {
                // The file array is required only when dosyaAra is true; with both flags false the
                // result is an empty list.
                contacts2 = jsonObject.getJSONArray("DosyaListesi");


                for (int i = 0; i < contacts2.length(); i++) {
                    JSONObject d = contacts2.getJSONObject(i);

                    File_Folder fl = new File_Folder();
                    fl.setBoyut(d.getString("Boyut"));
                    fl.setGercekBoyut(d.getInt("GercekBoyut"));
                    fl.setAdi(d.getString("DosyaAdi"));
                    fl.setDosyaTuru(d.getString("DosyaTuru"));
                    fl.setId(d.getString("ID"));
                    fl.setSilindi(d.getBoolean("Silindi"));
                    fl.setKlasorRef(d.getString("KlasorRef"));
                    // DosyaTempID is read with getString and later compared without a null check,
                    // so every file entry must carry it.
                    fl.setDosyaTempID(d.getString("DosyaTempID"));

                    fl.setTarih(CommonFeaturesController.createDateFormat(d.getString("Tarih")));
                    fl.setThumbnailYolu(d.getString("ThumbnailYolu"));
                    // The server's ThumbnailYolu set just above is overwritten by a built URL
                    // whenever the temp id differs from the all-zero id; otherwise the server's
                    // value stays.
                    if (!fl.getDosyaTempID().equals("00000000-0000-0000-0000-000000000000")) {
                        fl.setThumbnailYolu(ServiceUrls.getInstance().getMedyaShowAdresi() + "/MedyaShowApi/api/Resim/ThumbnailGoster?" + "sid=" + dataType + "&tid=" + fl.getDosyaTempID());
                    }

                    fileFolder.add(fl);
                    // Under the whichActivity check each file is also registered with
                    // Fragment_Folders; folders are never registered.
                    if (whichActivity == "Fragment_Folders") {
                        Fragment_Folders.setMedyaViewedFiles(context, fl);
                    }
                }
            }
            return fileFolder;

        } catch (JSONException e) {
            // JSON error
            Log.e("MYAPP", "unexpected JSON exception", e);
            return null;

        }

    }

    /**
     * Converts density-independent pixels to pixels with the activity's display metrics,
     * truncating the result: 10 dp at density 2.75 gives 27.5, stored as 27.
     */
    public int dp2px(Activity act, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, act.getResources().getDisplayMetrics());
    }

    /**
     * Parses a top-level array of mail server settings. A null response gives an empty list, and
     * because every exception is caught, a failure returns the servers parsed before it rather
     * than null.
     */
    public List<clsMailSunucuBilgileri> parseJsonMailSunucuBilgileri(String response) {

        List<clsMailSunucuBilgileri> datasourceMailAccounts = new ArrayList<>();
        if (response == null) return datasourceMailAccounts;

        try {
            JSONArray list3 = new JSONArray(response);

            for (int i = 0; i < list3.length(); i++) {
                JSONObject data = list3.getJSONObject(i);
                clsMailSunucuBilgileri msb = new clsMailSunucuBilgileri();
                msb.setAd(data.getString("Ad"));
                msb.setExchangeMailMi(data.getBoolean("ExchangeMailMi"));
                msb.setExchangeVersiyon(data.getInt("ExchangeVersiyon"));
                // Incoming and outgoing ports are read as ints and the SSL flags as booleans; a
                // port sent as a non-numeric string makes getInt throw and stops the list at that
                // entry.
                msb.setGelenPort(data.getInt("GelenPort"));
                msb.setGelenSSL(data.getBoolean("GelenSSL"));
                msb.setGelenSunucu(data.getString("GelenSunucu"));
                msb.setGidenPort(data.getInt("GidenPort"));
                msb.setGidenSSL(data.getBoolean("GidenSSL"));
                msb.setGidenSunucu(data.getString("GidenSunucu"));
                msb.setID(data.getString("ID"));
                msb.setKurumRef(data.getString("KurumRef"));

                datasourceMailAccounts.add(msb);
            }
            return datasourceMailAccounts;
        } catch (final Exception e) {
            Log.i("mailBilgi", e.toString());

            // On error the list already holds the entries parsed before the failing one, so a
            // partial list is returned here.
            return datasourceMailAccounts;
        }
    }

    /**
     * Reads the MailKlasorBilgiler array into mail folder entries. On a JSONException the folders
     * parsed so far are returned; this method has no null check and never returns null.
     */
    public List<clsMailKlasorBilgileri> ParseJsonMailKlasorBilgileri(String response) {

        List<clsMailKlasorBilgileri> list3 = new ArrayList<clsMailKlasorBilgileri>();

        try {
            JSONObject jsonObjectKlasorBilgileri = new JSONObject(response);

            JSONArray jsonArrayKlasorBilgileri = jsonObjectKlasorBilgileri.getJSONArray("MailKlasorBilgiler");

            for (int i = 0; i < jsonArrayKlasorBilgileri.length(); i++) {

                JSONObject data = jsonArrayKlasorBilgileri.getJSONObject(i);
                clsMailKlasorBilgileri mkb = new clsMailKlasorBilgileri();

                mkb.setMailOrtakKlasorTipi(data.getInt("MailOrtakKlasorTipi"));
                mkb.setAltKasorVar(data.getBoolean("AltKasorVar"));
                mkb.setGoruntulenmemisMailSayisi(data.getInt("GoruntulenmemisMailSayisi"));
                mkb.setKlasorAdi(data.getString("KlasorAdi"));
                mkb.setKlasorTamAdi(data.getString("KlasorTamAdi"));
                mkb.setToplamMailSayisi(data.getInt("ToplamMailSayisi"));
                mkb.setUstKlasorAdi(data.getString("UstKlasorAdi"));
                mkb.setUstKlasorTamAdi(data.getString("UstKlasorTamAdi"));
                mkb.setUstKlasorVar(data.getBoolean("UstKlasorVar"));

                // Every folder starts at tree level 0, whatever its UstKlasorVar or UstKlasorAdi
                // values.
                mkb.setTreeLevel(0);

                list3.add(mkb);
            }

        } catch (final JSONException e) {
            Log.i("asdasdasdasd", e.toString());
        }

        return list3;
    }

    /**
     * Reads the MailOzetBilgileriList array into mail summary rows; on a JSONException the rows
     * parsed before the error are returned and the list is never null.
     */
    public List<clsMailOzetBilgileriDetay> ParseJsonMailOzetBilgiDetay(String response) {


        List<clsMailOzetBilgileriDetay> clsMailOzetBilgileriDetayList = new ArrayList<clsMailOzetBilgileriDetay>();

        try {
            JSONObject jsonObjectKlasorBilgileri = new JSONObject(response);

            JSONArray jsonArrayKlasorBilgileri = jsonObjectKlasorBilgileri.getJSONArray("MailOzetBilgileriList");

            for (int i = 0; i < jsonArrayKlasorBilgileri.length(); i++) {

                JSONObject data = jsonArrayKlasorBilgileri.getJSONObject(i);
                clsMailOzetBilgileriDetay mkb = new clsMailOzetBilgileriDetay();

                mkb.setBayrakli(data.getBoolean("Bayrakli"));
                mkb.setDosyaEkiVar(data.getBoolean("DosyaEkiVar"));
                mkb.setGonderenAdi(data.getString("GonderenAdi"));
                mkb.setGonderenMail(data.getString("GonderenMail"));
                mkb.setGonderilenAdi(data.getString("GonderilenAdi"));
                mkb.setGonderilenMail(data.getString("GonderilenMail"));
                // The send date goes through createDateFormat like the other parsed dates, so the
                // stored value is the formatted text.
                mkb.setGonderimTarihi(CommonFeaturesController.createDateFormat(data.getString("GonderimTarihi")));
                mkb.setGoruldu(data.getBoolean("Goruldu"));
                mkb.setKonu(data.getString("Konu"));
                mkb.setMailID(data.getString("MailID"));
                mkb.setID(data.getString("ID"));
                mkb.setOnizlemeMetni(data.getString("OnizlemeMetni"));

                clsMailOzetBilgileriDetayList.add(mkb);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return clsMailOzetBilgileriDetayList;
    }

    /**
     * Fills one mail body object from the nested MailIcerik object, field by field. The object is
     * always returned: when a key is missing, the fields set before it keep their values and the
     * rest stay at their defaults.
     */
    public clsMailIcerik ParseJsonMailIcerik(String response) {
        clsMailIcerik mailIcerik = new clsMailIcerik();
        try {
            JSONObject jsonObjectKlasorBilgileri = new JSONObject(response);

            // MailIcerik is looked up again for each field; the field order matters, since parsing
            // stops at the first missing key and everything after it stays unset.
            mailIcerik.setBayrakli(jsonObjectKlasorBilgileri.getJSONObject("MailIcerik").getBoolean("Bayrakli"));
            mailIcerik.setBCC(jsonObjectKlasorBilgileri.getJSONObject("MailIcerik").getString("BCC"));
            mailIcerik.setBCCName(jsonObjectKlasorBilgileri.getJSONObject("MailIcerik").getString("BCCName"));

            mailIcerik.setGonderenAdi(jsonObjectKlasorBilgileri.getJSONObject("MailIcerik").getString("GonderenAdi"));
            mailIcerik.setGonderenMail(jsonObjectKlasorBilgileri.getJSONObject("MailIcerik").getString("GonderenMail"));
            mailIcerik.setGonderilenAdi(jsonObjectKlasorBilgileri.getJSONObject("MailIcerik").getString("GonderilenAdi"));
            mailIcerik.setGonderilenMail(jsonObjectKlasorBilgileri.getJSONObject("MailIcerik").getString("GonderilenMail"));
            mailIcerik.setGoruldu(jsonObjectKlasorBilgileri.getJSONObject("MailIcerik").getBoolean("Goruldu"));
            mailIcerik.setKonu(jsonObjectKlasorBilgileri.getJSONObject("MailIcerik").getString("Konu"));
            mailIcerik.setMailID(jsonObjectKlasorBilgileri.getJSONObject("MailIcerik").getString("MailID"));

            mailIcerik.setCC(jsonObjectKlasorBilgileri.getJSONObject("MailIcerik").getString("CC"));
            mailIcerik.setCCName(jsonObjectKlasorBilgileri.getJSONObject("MailIcerik").getString("CCName"));

            mailIcerik.setDate(CommonFeaturesController.createDateFormat(jsonObjectKlasorBilgileri.getJSONObject("MailIcerik").getString("Date")));

            mailIcerik.setHtmlBody(jsonObjectKlasorBilgileri.getJSONObject("MailIcerik").getString("HtmlBody"));

            mailIcerik.setIndex(jsonObjectKlasorBilgileri.getJSONObject("MailIcerik").getInt("Index"));

            mailIcerik.setTextBody(jsonObjectKlasorBilgileri.getJSONObject("MailIcerik").getString("TextBody"));

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return mailIcerik;
    }

    /**
     * Reads the attachment list from MailIcerik.DosyaEkleri; it differs from ParseJsonMailIcerik
     * only by the case of its first letter. A null response gives an empty list, and any exception
     * returns the attachments parsed so far.
     */
    public List<clsDosyaEki> parseJsonMailIcerik(String response) {

        List<clsDosyaEki> clsAttachments = new ArrayList<>();
        if (response == null) return clsAttachments;

        try {
            JSONObject list3 = new JSONObject(response);

            JSONArray list4 = list3.getJSONObject("MailIcerik").getJSONArray("DosyaEkleri");

            for (int i = 0; i < list4.length(); i++) {
                JSONObject data = list4.getJSONObject(i);
                clsDosyaEki attch = new clsDosyaEki();
                attch.setKodlama(data.getString("Kodlama"));
                attch.setName(data.getString("Name"));
                // Size is read as a long, so attachments larger than the int range still parse.
                attch.setSize(data.getLong("Size"));

                clsAttachments.add(attch);
            }

        } catch (final Exception e) {
            Log.i("dosyaEki", e.toString());
        }
        return clsAttachments;
    }

    /**
     * Parses the KeyChainListesi array into password entries. A null response gives an empty list,
     * while any JSONException discards the entries parsed so far and returns null.
     */
    public ArrayList<SifreClass> ParseJsonKeyChain(String response) {

        ArrayList<SifreClass> clsPasswordList = new ArrayList<SifreClass>();
        JSONObject obj;

        if (response != null) {

            try {
                obj = new JSONObject(response);

                JSONArray jsonKeyChainListesi = obj.getJSONArray("KeyChainListesi");

                for (int i = 0; i < jsonKeyChainListesi.length(); i++) {

                    JSONObject data = jsonKeyChainListesi.getJSONObject(i);

                    SifreClass sifre = new SifreClass();
                    sifre.setAciklama(data.getString("Aciklama"));
                    sifre.setId(data.getString("ID"));
                    sifre.setKullaniciAdi(data.getString("KullaniciAdi"));
                    sifre.setKullaniciRef(data.getString("KullaniciRef"));
                    sifre.setOtomatikGiris(data.getBoolean("OtomatikGiris"));
                    sifre.setSfr(data.getString("Sfr"));
                    sifre.setSfrAdi(data.getString("SfrAdi"));
                    sifre.setUrl(data.getString("Url"));
                    // Tarih is stored as the raw server string here, without createDateFormat.
                    sifre.setTarih(data.getString("Tarih"));

                    clsPasswordList.add(sifre);
                }

            } catch (JSONException e) {
                Log.i(e.toString(), "hata");
                return null;

            }

        }

        return clsPasswordList;
    }


    /**
     * Parses a top-level array of failed login records with their client type, kind and formatted
     * date; null response gives an empty list, a JSONException gives null.
     */
    public List<clsHataliGiris> ParseJsonHataliGiris(String response) {

        List<clsHataliGiris> lstHataliGiris = new ArrayList<>();

        if (response != null) {

            JSONArray jsonArray = null;

            try {
                jsonArray = new JSONArray(response);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);

                    clsHataliGiris hataliGiris = new clsHataliGiris();
                    hataliGiris.setClientTuru(data.getString("ClientTuru"));
                    hataliGiris.setTip(data.getString("Tip"));
                    hataliGiris.setTarih(CommonFeaturesController.createDateFormat(data.getString("Tarih")));
                    lstHataliGiris.add(hataliGiris);
                }

            } catch (JSONException e) {
                Log.i(e.toString(), "hata");
                return null;

            }

        }

        return lstHataliGiris;
    }

    /**
     * Wraps the single latest failed login object in a one-element list. The add comes after all
     * four reads, so a missing key leaves the list empty instead of holding a half-filled record.
     */
    public List<clsHataliGiris> ParseJsonSonHataliGiris(String response) {

        clsHataliGiris hataliGiris = new clsHataliGiris();
        List<clsHataliGiris> lstHataliGiris = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(response);

            hataliGiris.setGosterildiMi(jsonObject.getBoolean("GosterildiMi"));
            hataliGiris.setClientTuru(jsonObject.getString("ClientTuru"));
            hataliGiris.setTip(jsonObject.getString("Tip"));
            hataliGiris.setTarih(CommonFeaturesController.createDateFormat(jsonObject.getString("Tarih")));

            lstHataliGiris.add(hataliGiris);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lstHataliGiris;
    }

    /**
     * Reads only the Date field of the latest successful login into a clsHataliGiris record and
     * returns it in a one-element list, or an empty list when Date is missing or the JSON is
     * malformed.
     */
    public List<clsHataliGiris> ParseJsonSonBasariliGiris(String response) {

        clsHataliGiris hataliGiris = new clsHataliGiris();
        List<clsHataliGiris> lstHataliGiris = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(response);

            hataliGiris.setTarih(CommonFeaturesController.createDateFormat(jsonObject.getString("Date")));

            lstHataliGiris.add(hataliGiris);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lstHataliGiris;
    }

    /**
     * Removes from the given list every entry whose ID equals klasorId and returns that same list;
     * returnList is not a copy, so the caller's list is changed in place. All matches are removed,
     * so duplicated ids all disappear.
     */
    public List<clsDosyaMetaData> deletePrivateFolder(List<clsDosyaMetaData> dataList, String klasorId) {

        List<clsDosyaMetaData> returnList = dataList;

        Iterator<clsDosyaMetaData> iterator = returnList.iterator();
        while (iterator.hasNext()) {
            // Removal goes through the iterator, which is what allows deleting while looping
            // without a ConcurrentModificationException.
            if (iterator.next().getID().equals(klasorId))
            {
                iterator.remove();
            }
        }

    return returnList;
    }

    /**
     * Copies the shared fields of a File_Folder into a new File, using the folder entry's id as
     * the file id.
     */
    public File fileFolderToFile(File_Folder fileFolder) {
        File returnFile = new File();

        returnFile.setFileID(fileFolder.getId());
        returnFile.setAdi(fileFolder.getAdi());
        returnFile.setBoyut(fileFolder.getBoyut());
        returnFile.setDosyaTuru(fileFolder.getDosyaTuru());
        returnFile.setKlasorRef(fileFolder.getKlasorRef());
        returnFile.setTarih(fileFolder.getTarih());
        returnFile.setThumbnailYolu(fileFolder.getThumbnailYolu());
        // The big thumbnail path receives the same value as the normal thumbnail, since
        // File_Folder has only one thumbnail path to copy.
        returnFile.setBigThumbnailPath(fileFolder.getThumbnailYolu());

        return returnFile;
    }

    /**
     * Parses the DosyaListesi array into File_Folder media entries with formatted dates and built
     * thumbnail URLs. A null response gives an empty list and a JSONException gives null.
     */
    public ArrayList<File_Folder> ParseJsonMedyaData2(String response, String sessionID) {
        ArrayList<File_Folder> medyaFiles = new ArrayList<File_Folder>();
        if (response == null) return medyaFiles;

        try {
            JSONObject jsonObj = new JSONObject(response);
            JSONArray jsonArray = jsonObj.getJSONArray("DosyaListesi");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject list = jsonArray.getJSONObject(i);

                File_Folder file = new File_Folder();
                file.setBoyut(list.getString("Boyut"));
                file.setAdi(list.getString("DosyaAdi"));
                file.setDosyaTuru(list.getString("DosyaTuru"));
                file.setId(list.getString("ID"));
                file.setVersiyon(list.getString("Versiyon"));
                file.setGercekBoyut(list.getInt("GercekBoyut"));
                file.setTarih(CommonFeaturesController.createDateFormat(list.getString("Tarih")));
                file.setKlasorRef(list.getString("KlasorRef"));
                file.setDosyaTempID(list.getString("DosyaTempID"));

                // The thumbnail URL is built only when the temp id differs from the all-zero id
                // and a session id is given; with a null sessionID the thumbnail stays unset.
                if (!file.getDosyaTempID().equals("00000000-0000-0000-0000-000000000000") && sessionID != null) {
                    file.setThumbnailYolu(ServiceUrls.getInstance().getMedyaShowAdresi() + "/MedyaShowApi/api/Resim/ThumbnailGoster?" + "sid=" + sessionID + "&tid=" + file.getDosyaTempID());
                }

                medyaFiles.add(file);
            }

            return medyaFiles;
        } catch (final JSONException e) {
            Log.i(e.toString(), "hata");
            return null;

        }
    }

    /**
     * Same walk as ParseJsonMedyaData2 but produces File objects, keeps Tarih as the raw server
     * string and reads neither Versiyon nor GercekBoyut.
     */
    public ArrayList<File> ParseJsonMedyaData(String response, String sessionID) {

        ArrayList<File> medyaFiles = new ArrayList<File>();
        if (response == null) return medyaFiles;

        try {
            JSONObject jsonObj = new JSONObject(response);

            JSONArray jsonArray = jsonObj.getJSONArray("DosyaListesi");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject list = jsonArray.getJSONObject(i);

                File file = new File();
                file.setBoyut(list.getString("Boyut"));
                file.setAdi(list.getString("DosyaAdi"));
                file.setDosyaTuru(list.getString("DosyaTuru"));
                file.setFileID(list.getString("ID"));
                file.setTarih(list.getString("Tarih"));
                file.setKlasorRef(list.getString("KlasorRef"));
                file.setDosyaTempID(list.getString("DosyaTempID"));

                // Unlike ParseJsonMedyaData2 there is no sessionID check here, so a null session
                // id is put into the URL as the text "null".
                if (!file.getDosyaTempID().equals("00000000-0000-0000-0000-000000000000") ) {
                    file.setThumbnailYolu(ServiceUrls.getInstance().getMedyaShowAdresi() + "/MedyaShowApi/api/Resim/ThumbnailGoster?" + "sid=" + sessionID + "&tid=" + file.getDosyaTempID());
                }

                medyaFiles.add(file);
            }

            return medyaFiles;
        } catch (final JSONException e) {
            Log.i(e.toString(), "hata");
            return null;

        }
    }

    /**
     * Parses a top-level array of media folder files, taking both thumbnail paths as sent by the
     * server. A null response gives an empty list; a JSONException returns null without logging
     * anything.
     */
    public ArrayList<File> ParseJsonMedyaKlasorData(String response) {

        ArrayList<File> fileList = new ArrayList<File>();
        if (response == null) return fileList;

        try {

            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject list = jsonArray.getJSONObject(i);

                File file = new File();
                file.setBoyut(list.getString("Boyut"));
                file.setAdi(list.getString("DosyaAdi"));
                file.setDosyaTuru(list.getString("DosyaTuru"));
                file.setFileID(list.getString("ID"));
                file.setKlasorRef(list.getString("KlasorRef"));
                file.setTarih(list.getString("Tarih"));
                file.setThumbnailYolu(list.getString("ThumbnailYolu"));
                // ThumbnailBuyukYolu fills the big thumbnail path, which fileFolderToFile instead
                // copies from the normal thumbnail.
                file.setBigThumbnailPath(list.getString("ThumbnailBuyukYolu"));

                fileList.add(file);
            }

            return fileList;
        } catch (final JSONException e) {
            return null;

        }
    }

    /**
     * Parses a top-level array of customer account records; branch_code is read as an int while
     * the other fields stay strings. A null response gives an empty list, a JSONException gives
     * null.
     */
    public ArrayList<IsBankMusteriHesabiData> ParseJsonMusteriHesabiData(String response) {

        ArrayList<IsBankMusteriHesabiData> list = new ArrayList<>();

        if (response == null) return list;


        JSONArray jsonArray = null;

        try {
            jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);

                IsBankMusteriHesabiData clsMusteriHesap = new IsBankMusteriHesabiData();
                clsMusteriHesap.setAccount_id(data.getString("account_id"));
                clsMusteriHesap.setBranch_code(data.getInt("branch_code"));
                clsMusteriHesap.setBranch_name(data.getString("branch_name"));
                clsMusteriHesap.setNumber(data.getString("number"));
                list.add(clsMusteriHesap);

            }
        } catch (final JSONException e) {
            return null;

        }
        return list;
    }

    /**
     * Parses a top-level array of product packages, taking the quota in MB and the free flag
     * directly from the server. A null response gives an empty list, a JSONException gives null.
     */
    public ArrayList<IsBankUrunDetay> ParseJsonPaketler(String response) {

        ArrayList<IsBankUrunDetay> list = new ArrayList<>();

        if (response == null) return list;


        JSONArray jsonArray = null;

        try {
            jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);

                IsBankUrunDetay urunDetay = new IsBankUrunDetay();
                urunDetay.setCurrency_code(data.getString("currency_code"));
                urunDetay.setProduct_code(data.getString("product_code"));
                urunDetay.setProduct_name(data.getString("product_name"));
                urunDetay.setSafe_price(data.getString("safe_price"));
                urunDetay.setSafe_size(data.getString("safe_size"));
                urunDetay.setKotaMiktariMB(data.getInt("KotaMiktariMB"));
                urunDetay.setUcretsizMi(data.getBoolean("UcretsizMi"));

                list.add(urunDetay);
            }

        } catch (final JSONException e) {
            // JSON error
            Log.i("PaketlerHata", e.toString());
            return null;

        }
        return list;
    }

    /**
     * Parses a top-level array of products that uses different keys: id becomes the product code,
     * name the product name, price the price and description the size, while the currency is
     * always set to "TRY". The quota is derived locally instead of read; null response gives an
     * empty list, a JSONException gives null.
     */
    public ArrayList<IsBankUrunDetay> ParseJsonPob(String response) {

        ArrayList<IsBankUrunDetay> list = new ArrayList<>();

        if (response == null) return list;


        JSONArray jsonArray = null;

        try {
            jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);

                IsBankUrunDetay urunDetay = new IsBankUrunDetay();
                urunDetay.setProduct_code(data.getString("id"));
                urunDetay.setProduct_name(data.getString("name"));
                urunDetay.setSafe_price(data.getString("price"));
                urunDetay.setCurrency_code("TRY");
                urunDetay.setUcretsizMi(data.getBoolean("UcretsizMi"));

                urunDetay.setSafe_size(data.getString("description"));

                //kota belirlemek icin.
                if (urunDetay.isUcretsizMi()) {
                    // The free flag is checked before the size text, so a free product gets 2048
                    // MB even when its description reads "25GB".
                    urunDetay.setKotaMiktariMB(2048);
                } else if (urunDetay.getSafe_size().equals("25GB")) {
                    // Exact text match only: "25GB" gives 25 × 1024 = 25600 MB and "100GB" gives
                    // 100 × 1024 = 102400 MB.
                    urunDetay.setKotaMiktariMB(25600);
                } else if (urunDetay.getSafe_size().equals("100GB")) {
                    urunDetay.setKotaMiktariMB(102400);
                } else {
                    // Any other description, including spelling variants such as "25 GB", falls
                    // through to 512000 MB.
                    urunDetay.setKotaMiktariMB(512000);
                }

                list.add(urunDetay);
            }

        } catch (final JSONException e) {
            return null;

        }
        return list;
    }

    /**
     * Parses a top-level array of product subscriptions; start and end dates are kept as the
     * server's strings. A null response gives an empty list, a JSONException gives null.
     */
    public ArrayList<IsBankUrunUyelik> ParseJsonUrunUyelikler(String response) {
        ArrayList<IsBankUrunUyelik> urunUyelikList = new ArrayList<>();

        if (response == null) return urunUyelikList;


        JSONArray jsonArray = null;

        try {
            jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);

                IsBankUrunUyelik urunUyelik = new IsBankUrunUyelik();
                urunUyelik.setSubscription_id(data.getString("subscription_id"));
                urunUyelik.setProduct_code(data.getString("product_code"));
                urunUyelik.setSafe_size(data.getString("safe_size"));
                urunUyelik.setStart_date(data.getString("start_date"));
                urunUyelik.setEnd_date(data.getString("end_date"));

                urunUyelikList.add(urunUyelik);
            }

        } catch (final JSONException e) {
            return null;

        }
        return urunUyelikList;
    }

    /**
     * Maps a top-level JSON array straight into OrtakMedyaModel objects with Gson; a null or empty
     * response yields null and malformed JSON throws a Gson exception.
     */
    public ArrayList<OrtakMedyaModel> parseJsonOrtakMedyaList(String response, boolean isFirebaseData) {

        ArrayList<OrtakMedyaModel> objects = new ArrayList<>();
        ArrayList<OrtakMedyaModel> objects2 = new ArrayList<>();

        Gson gson = new Gson();
        objects2 = gson.fromJson(response, new TypeToken<List<OrtakMedyaModel>>(){}.getType());
        objects = objects2;

        return objects;
    }

    /**
     * Reads one shared media item from a single JSON object. A null response returns a new, empty
     * model; a JSONException returns null.
     */
    public OrtakMedyaModel ParseJsonOrtakMedya(String response) {

        OrtakMedyaModel ortakMedyaModel = new OrtakMedyaModel();

        if (response == null) return ortakMedyaModel;

        try {
            JSONObject jsonObject = new JSONObject(response);

            ortakMedyaModel.setDosya(jsonObject.getString("Dosya"));
            ortakMedyaModel.setBaslik(jsonObject.getString("Baslik"));
            ortakMedyaModel.setAciklama(jsonObject.getString("Aciklama"));
            // ID is read as an int, so an id sent as a non-numeric string fails the parse and
            // gives null.
            ortakMedyaModel.setID(jsonObject.getInt("ID"));
        } catch (final JSONException e) {
            Log.i(e.toString(), "hata");
            return null;

        }
        return ortakMedyaModel;
    }

    /**
     * Parses a top-level array of group membership records, each with a required KullaniciOzet
     * user summary. A null response gives an empty list; any exception stops the loop and returns
     * the records parsed so far.
     */
    public List<clsKendiGrupKullaniLdapNesneGetir> ParseJsonKendiGrupKullaniLdapNesneGetir(String response) {

        List<clsKendiGrupKullaniLdapNesneGetir> clsKendiGrupKullaniLdapNesneGetirList = new ArrayList<clsKendiGrupKullaniLdapNesneGetir>();
        if (response == null) return clsKendiGrupKullaniLdapNesneGetirList;

        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0 ; i < jsonArray.length() ; i++) {
                JSONObject list = jsonArray.getJSONObject(i);
                // KullaniciOzet is fetched before anything else and is required here, so an entry
                // without it ends the parse at that entry; ParseJsonGrupLdapNesneGetir treats it
                // as optional instead.
                JSONObject list1 = list.getJSONObject("KullaniciOzet");

                clsKendiGrupKullaniLdapNesneGetir kendiGrupKullaniLdapNesneGetir = new clsKendiGrupKullaniLdapNesneGetir();

                clsKullaniciOzet kullaniciOzet = new clsKullaniciOzet();

                kendiGrupKullaniLdapNesneGetir.setGrupRef(list.getInt("GrupRef"));
                kendiGrupKullaniLdapNesneGetir.setKayitID(list.getString("KayitID"));
                kendiGrupKullaniLdapNesneGetir.setKullaniciRef(list.getInt("KullaniciRef"));
                kendiGrupKullaniLdapNesneGetir.setId(list.getInt("ID"));

                kullaniciOzet.setAdiSoyadi(list1.getString("AdiSoyadi"));
                kullaniciOzet.setKullaniciId(list1.getString("KullaniciId"));
                kullaniciOzet.setKullaniciAdi(list1.getString("KullaniciAdi"));

                kendiGrupKullaniLdapNesneGetir.setKullaniciOzet(kullaniciOzet);

                clsKendiGrupKullaniLdapNesneGetirList.add(kendiGrupKullaniLdapNesneGetir);
            }
        }catch (final Exception e){
            Log.i("dosyaEki", e.toString());
        }

        return clsKendiGrupKullaniLdapNesneGetirList;
    }

    /**
     * Parses a top-level array of group records with their directory object name and reference. A
     * null response gives an empty list; a missing required key stops the loop and returns the
     * records parsed so far.
     */
    public List<clsKendiGrupKullaniLdapNesneGetir> ParseJsonGrupLdapNesneGetir(String response) {

        List<clsKendiGrupKullaniLdapNesneGetir> clsKendiGrupKullaniLdapNesneGetirList = new ArrayList<clsKendiGrupKullaniLdapNesneGetir>();
        if (response == null) return clsKendiGrupKullaniLdapNesneGetirList;

        try {
            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0 ; i < jsonArray.length() ; i++) {

                JSONObject list = jsonArray.getJSONObject(i);

                clsKendiGrupKullaniLdapNesneGetir kendiGrupKullaniLdapNesneGetir = new clsKendiGrupKullaniLdapNesneGetir();

                clsKullaniciOzet kullaniciOzet = new clsKullaniciOzet();

                kendiGrupKullaniLdapNesneGetir.setGrupRef(list.getInt("GrupRef"));
                kendiGrupKullaniLdapNesneGetir.setKayitID(list.getString("KayitID"));
                kendiGrupKullaniLdapNesneGetir.setKullaniciRef(list.getInt("KullaniciRef"));
                kendiGrupKullaniLdapNesneGetir.setId(list.getInt("ID"));
                kendiGrupKullaniLdapNesneGetir.setLdapNesneAdi(list.getString("LdapNesneAdi"));
                kendiGrupKullaniLdapNesneGetir.setLDAPNesneleriRef(list.getString("LDAPNesneleriRef"));
                // The user summary is optional here: without KullaniciOzet, or with an incomplete
                // one, the record is still added, only without a summary set.
                try{
                    JSONObject list1 = list.getJSONObject("KullaniciOzet");
                    kullaniciOzet.setAdiSoyadi(list1.getString("AdiSoyadi"));
                    kullaniciOzet.setKullaniciId(list1.getString("KullaniciId"));
                    kullaniciOzet.setKullaniciAdi(list1.getString("KullaniciAdi"));
                    kendiGrupKullaniLdapNesneGetir.setKullaniciOzet(kullaniciOzet);
                }catch (Exception dex){
                    Log.i("kullaniciOzet-Log",dex.toString());
                }

                clsKendiGrupKullaniLdapNesneGetirList.add(kendiGrupKullaniLdapNesneGetir);
            }
        }catch (final Exception e){
            Log.i("dosyaEki", e.toString());
        }

        return clsKendiGrupKullaniLdapNesneGetirList;
    }

    /**
     * Parses a top-level array of per-user folder permission records with 37 fields each. A null
     * response gives an empty list, and any missing required key stops the loop and returns the
     * records parsed so far.
     */
    public  List<clsKlasorYetkileri> ParseJsonOrtakKlasorYetkileri(String response) {

        List<clsKlasorYetkileri> klasorYetkileri = new ArrayList<>();

        if (response == null) return klasorYetkileri;

        try {

            JSONArray arr2 = new JSONArray(response);
            for (int i = 0; i < arr2.length(); i++) {

                JSONObject list = arr2.getJSONObject(i);

                clsKullaniciOzet kullaniciOzet = new clsKullaniciOzet();
                clsKlasorYetkileri klasorYetkileriTek = new clsKlasorYetkileri();

                klasorYetkileriTek.setDosyaAcma(list.getBoolean("DosyaAcma"));
                klasorYetkileriTek.setDosyaAdiniListeleyebilme(list.getBoolean("DosyaAdiniListeleyebilme"));
                klasorYetkileriTek.setDosyaArsivGuncelleme(list.getBoolean("DosyaArsivGuncelleme"));
                klasorYetkileriTek.setDosyaEkleme(list.getBoolean("DosyaEkleme"));
                klasorYetkileriTek.setDosyaGecmisiniGorebilme(list.getBoolean("DosyaGecmisiniGorebilme"));
                klasorYetkileriTek.setDosyaGuncelleme(list.getBoolean("DosyaGuncelleme"));
                klasorYetkileriTek.setDosyaKopyalama(list.getBoolean("DosyaKopyalama"));
                klasorYetkileriTek.setDosyaMaksimumVersiyonSayisi(list.getInt("DosyaMaksimumVersiyonSayisi"));
                klasorYetkileriTek.setDosyaMetaDataBilgileriniGorebilme(list.getBoolean("DosyaMetaDataBilgileriniGorebilme"));
                klasorYetkileriTek.setDosyaMetaDataBilgileriniGuncelleme(list.getBoolean("DosyaMetaDataBilgileriniGuncelleme"));
                klasorYetkileriTek.setDosyaSablonlari(list.getBoolean("DosyaSablonlari"));
                klasorYetkileriTek.setDosyaSilme(list.getBoolean("DosyaSilme"));
                klasorYetkileriTek.setDosyaTasima(list.getBoolean("DosyaTasima"));
                klasorYetkileriTek.setDosyaVersiyonlariniGorebilme(list.getBoolean("DosyaVersiyonlariniGorebilme"));
                klasorYetkileriTek.setID(list.getString("ID"));
                // Two id forms are read: ID as a string and ID_INT as an int; note the key is
                // upper-case ID_INT here.
                klasorYetkileriTek.setID_Int(list.getInt("ID_INT"));
                klasorYetkileriTek.setKlasorAdiniDegistirme(list.getBoolean("KlasorAdiniDegistirme"));
                klasorYetkileriTek.setKlasorEkleme(list.getBoolean("KlasorEkleme"));
                klasorYetkileriTek.setKlasorGecmisiniGorebilme(list.getBoolean("KlasorGecmisiniGorebilme"));
                klasorYetkileriTek.setKlasorKopyalama(list.getBoolean("KlasorKopyalama"));
                klasorYetkileriTek.setKlasorMetaBilgileriniGorebilme(list.getBoolean("KlasorMetaBilgileriniGorebilme"));
                klasorYetkileriTek.setKlasorRef(list.getInt("KlasorRef"));
                klasorYetkileriTek.setKlasorSilme(list.getBoolean("KlasorSilme"));
                klasorYetkileriTek.setKlasorTasima(list.getBoolean("KlasorTasima"));
                klasorYetkileriTek.setKlasoruGorebilenKullanicilariListeleyebilme(list.getBoolean("KlasoruGorebilenKullanicilariListeleyebilme"));
                klasorYetkileriTek.setKullaniciRef(list.getInt("KullaniciRef"));
                klasorYetkileriTek.setKurumIciDosyaPaylasimi(list.getBoolean("KurumIciDosyaPaylasimi"));
                klasorYetkileriTek.setKurumIciKlasorPaylasimi(list.getBoolean("KurumIciKlasorPaylasimi"));
                klasorYetkileriTek.setLdapNesneleriRef(list.getString("LDAPNesneleriRef"));
                klasorYetkileriTek.setLdapNesneAdi(list.getString("LdapNesneAdi"));
                klasorYetkileriTek.setLinkleDosyaPaylasimi(list.getBoolean("LinkleDosyaPaylasimi"));
                klasorYetkileriTek.setLinkleKlasorPaylasimi(list.getBoolean("LinkleKlasorPaylasimi"));
                klasorYetkileriTek.setSilinenDosyalariKurtarabilme(list.getBoolean("SilinenDosyalariKurtarabilme"));
                klasorYetkileriTek.setSilinenKlasorleriKurtarabilme(list.getBoolean("SilinenKlasorleriKurtarabilme"));
                klasorYetkileriTek.setSilinmisDosyaArayabilme(list.getBoolean("SilinmisDosyaArayabilme"));
                klasorYetkileriTek.setSilinmisKlasorArayabilme(list.getBoolean("SilinmisKlasorArayabilme"));
                // This parser reads the parent id from the key "UstId" as an int, whereas the
                // folder parsers read "UstID" as a string.
                klasorYetkileriTek.setUstId(list.getInt("UstId"));

                try {

                    // KullaniciOzet is optional: when it is missing or incomplete the record is
                    // still added, without a user summary.
                    JSONObject list1 = list.getJSONObject("KullaniciOzet");
                    kullaniciOzet.setAdiSoyadi(list1.getString("AdiSoyadi"));
                    kullaniciOzet.setKullaniciId(list1.getString("KullaniciId"));
                    kullaniciOzet.setKullaniciAdi(list1.getString("KullaniciAdi"));

                    klasorYetkileriTek.setKullaniciOzet(kullaniciOzet);
                }
                catch (Exception ex){
                    Log.i("kullaniciOzetHata",ex.toString());
                }

                klasorYetkileri.add(klasorYetkileriTek);
            }

        }
        catch (final Exception e){
            Log.i("OrtakKlasorYetkileri",e.toString());
        }

        return  klasorYetkileri;
    }

    /**
     * Parses the DosyaKlasorListesi array of a mixed list of files and folders into File_Folder
     * entries, building thumbnail URLs for files from sessionID. A null response gives an empty
     * list and a JSONException gives null.
     */
    public  ArrayList<File_Folder> ParseJsonFile_FolderForCopKutusu(String response, String sessionID) {

        ArrayList<File_Folder> fileFolders = new ArrayList();
        if (response == null) return fileFolders;

        JSONArray arr;
        JSONObject obj;
        try {
            obj = new JSONObject(response);
            arr = obj.getJSONArray("DosyaKlasorListesi");

            for (int i = 0; i < arr.length(); i++) {
                JSONObject list2 = arr.getJSONObject(i);
                // DosyaKlasorTur 0 is a file, anything else a folder
                if (list2.getInt("DosyaKlasorTur") == 0) {
                    File_Folder clsFile = new File_Folder();
                    // File fields all come from the nested DosyaMetaData object, which is looked
                    // up again for each field.
                    clsFile.setBoyut(list2.getJSONObject("DosyaMetaData").getString("Boyut"));
                    clsFile.setVersiyon(list2.getJSONObject("DosyaMetaData").getString("Versiyon"));
                    clsFile.setGercekBoyut(list2.getJSONObject("DosyaMetaData").getInt("GercekBoyut"));
                    clsFile.setAdi(list2.getJSONObject("DosyaMetaData").getString("DosyaAdi"));
                    clsFile.setDosyaTuru(list2.getJSONObject("DosyaMetaData").getString("DosyaTuru"));
                    clsFile.setDosyaKilitliMi(list2.getJSONObject("DosyaMetaData").getBoolean("DosyaKilitliMi"));
                    clsFile.setId(list2.getJSONObject("DosyaMetaData").getString("ID"));
                    clsFile.setKlasorRef(list2.getJSONObject("DosyaMetaData").getString("KlasorRef"));
                    clsFile.setIndexBilgisiGirildiMi(list2.getJSONObject("DosyaMetaData").getBoolean("IndexBilgisiGirildiMi"));
                    clsFile.setTarih(CommonFeaturesController.createDateFormat(list2.getJSONObject("DosyaMetaData").getString("Tarih")));
                    clsFile.setDosyaTempID(list2.getJSONObject("DosyaMetaData").getString("DosyaTempID"));
                    // The thumbnail URL is built only for temp ids other than the all-zero id;
                    // files with the all-zero id keep no thumbnail path.
                    if (!clsFile.getDosyaTempID().equals("00000000-0000-0000-0000-000000000000")) {
                        clsFile.setThumbnailYolu(ServiceUrls.getInstance().getMedyaShowAdresi() + "/MedyaShowApi/api/Resim/ThumbnailGoster?" + "sid=" + sessionID + "&tid=" + clsFile.getDosyaTempID());
                    }

                    fileFolders.add(clsFile);
                } else {
                    // Folder entries read their fields from the nested KlasorSema object, get an
                    // empty DosyaTuru and carry no permission object.
                    File_Folder fl = new File_Folder();
                    fl.setId(list2.getJSONObject("KlasorSema").getString("ID"));
                    fl.setAdi(list2.getJSONObject("KlasorSema").getString("KlasorAdi"));
                    fl.setDosyaTuru("");
                    fl.setSilindi(list2.getJSONObject("KlasorSema").getBoolean("Silindi"));
                    fl.setUstId(list2.getJSONObject("KlasorSema").getString("UstID"));
                    fl.setTarih(CommonFeaturesController.createDateFormat(list2.getJSONObject("KlasorSema").getString("OlusturmaTarihi")));
                    fileFolders.add(fl);
                }
            }

        } catch (final JSONException e) {
            // JSON error
            Log.e("MYAPP", "unexpected JSON exception", e);
            return null;
        }
        return fileFolders;
    }

       /**
        * Parses a top-level array of folder history events, formatting IslemTarihi and keeping
        * KlasorIslemTipi as an int. A null response gives an empty list, a JSONException gives
        * null.
        */
       public ArrayList<KlasorGecmisi> ParseJsonFolderHistory(String response) {
        ArrayList<KlasorGecmisi> listClsMail = new ArrayList<KlasorGecmisi>();
        if (response == null) return listClsMail;

        JSONArray arr;
        try {
            arr = new JSONArray(response);
            for (int i = 0; i < arr.length(); i++) {
                KlasorGecmisi clsFileHistory = new KlasorGecmisi();
                JSONObject list3 = arr.getJSONObject(i);
                clsFileHistory.setBilgisayarAdi(list3.getString("BilgisayarAdi"));
                clsFileHistory.setGrupAdi(list3.getString("GrupAdi"));
                clsFileHistory.setIpAdresi(list3.getString("IpAdresi"));
                clsFileHistory.setIslemTarihi(CommonFeaturesController.createDateFormat(list3.getString("IslemTarihi")));
                clsFileHistory.setKlasorAdi(list3.getString("KlasorAdi"));
                clsFileHistory.setKlasorIslemTipi(list3.getInt("KlasorIslemTipi"));
                clsFileHistory.setKullaniciAdi(list3.getString("KullaniciAdi"));
                clsFileHistory.setKullaniciAdiSoyadi(list3.getString("KullaniciAdiSoyadi"));
                clsFileHistory.setMacAdresi(list3.getString("MacAdresi"));
                clsFileHistory.setUstKlasorAdi(list3.getString("UstKlasorAdi"));

                listClsMail.add(clsFileHistory);
            }
        } catch (final JSONException e) {
            Log.i(e.toString(), "hata");

            return null;
        }
        return listClsMail;
    }

    /**
     * Parses a top-level array of file history events. A null response gives an empty list, a
     * JSONException gives null.
     */
    public ArrayList<DosyaGecmisi> ParseJsonDosyaGecmisi(String response) {
        ArrayList<DosyaGecmisi> listClsMail = new ArrayList<DosyaGecmisi>();
        if (response == null) return listClsMail;

        JSONArray arr;
        try {
            arr = new JSONArray(response);
            for (int i = 0; i < arr.length(); i++) {
                DosyaGecmisi clsFileHistory = new DosyaGecmisi();
                JSONObject list3 = arr.getJSONObject(i);
                // The keys differ in case from the folder history: the device name comes from
                // BilgisayarAdi, and the addresses from IPAdresi and MACAdresi rather than
                // IpAdresi and MacAdresi.
                clsFileHistory.setCihazAdi(list3.getString("BilgisayarAdi"));
                clsFileHistory.setIpAdresi(list3.getString("IPAdresi"));
                clsFileHistory.setIslemTarihi(CommonFeaturesController.createDateFormat(list3.getString("IslemTarihi")));
                clsFileHistory.setIslemTipi(list3.getInt("DosyaIslemTipi"));
                clsFileHistory.setMacAdresi(list3.getString("MACAdresi"));
                clsFileHistory.setKullaniciAdi(list3.getString("KullaniciAdi"));
                clsFileHistory.setKullaniciAdiSoyadi(list3.getString("KullaniciAdiSoyadi"));
                clsFileHistory.setAciklama(list3.getString("Aciklama"));
                // The JSON key is YuklemeIstegindenMiYuklendi, which is stored through a setter
                // spelled slightly differently.
                clsFileHistory.setYuklemIstegindenMiYuklendi(list3.getBoolean("YuklemeIstegindenMiYuklendi"));
                clsFileHistory.setVersiyon(list3.getInt("Versiyon"));

                listClsMail.add(clsFileHistory);
            }
        } catch (final JSONException e) {
            Log.i(e.toString(), "hata");

            return null;
        }
        return listClsMail;
    }

    /**
     * Parses a top-level array of users with access to a folder. A null response gives an empty
     * list, and a JSONException returns null without logging.
     */
    public ArrayList<KlasoreErisebilenKullanicilar> ParseJsonKlasoreErisebilenKullanicilar(String response) {
        ArrayList<KlasoreErisebilenKullanicilar> kullaniciList = new ArrayList<>();
        if (response == null) return kullaniciList;

        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);

                KlasoreErisebilenKullanicilar kullanici = new KlasoreErisebilenKullanicilar();
                kullanici.setAdiSoyadi(data.getString("AdiSoyadi"));
                kullanici.setUnvani(data.getString("Unvani"));
                kullanici.setID(data.getInt("ID"));
                kullanici.setEmail(data.getString("EMail"));
                // The user picture stays as its Base64 string here; unlike the notification
                // parser, it is not decoded into a Bitmap.
                kullanici.setResim(data.getString("Resim"));

                kullaniciList.add(kullanici);
            }
        } catch (final JSONException e) {
            return null;
        }
        return kullaniciList;
    }

    /**
     * Reads the field named by key as JSON text and maps it into a list of clsDosyaMetaData with
     * Gson, so one method serves any response whose list sits under a known key.
     */
    public List<clsDosyaMetaData> parseJsonToClsDosyaMetaData(String key, String response) {
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(response);
            Type type = new TypeToken<List<clsDosyaMetaData>>(){}.getType();
            // Only JSONException is caught and turned into null; a Gson parse error in the field
            // text propagates to the caller.
            return (List<clsDosyaMetaData>) gson.fromJson(jsonObject.getString(key), type);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Parses upload request answers: each array element must hold a Dosya object whose fields
     * become one clsDosyaMetaData. A null response gives an empty list, and any exception returns
     * the files parsed so far.
     */
    public ArrayList<clsDosyaMetaData> parseJsonUploadRequestAnswers(String response) {
        ArrayList<clsDosyaMetaData> dosyaList = new ArrayList<>();
        if (response == null) return dosyaList;

        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject dosya = jsonArray.getJSONObject(i).getJSONObject("Dosya");

                clsDosyaMetaData metaData = new clsDosyaMetaData();
                metaData.setDosyaAdi(dosya.getString("DosyaAdi"));
                metaData.setTarih(CommonFeaturesController.createDateFormat(dosya.getString("Tarih")));
                metaData.setID(dosya.getString("ID"));
                metaData.setBoyut(dosya.getString("Boyut"));
                // GercekBoyut is read as text and parsed into a long; getString accepts both a
                // JSON number and a string, so 1048576 and "1048576" both give 1048576, while a
                // non-numeric value throws NumberFormatException and stops the loop.
                metaData.setGercekBoyut(Long.parseLong(dosya.getString("GercekBoyut")));
                metaData.setDosyaTuru(dosya.getString("DosyaTuru"));

                dosyaList.add(metaData);
            }
        } catch (final Exception e) {
            Log.i("mailBilgi", e.toString());
        }
        return dosyaList;
    }

}
