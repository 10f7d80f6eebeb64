/*
 * Holds one institution's settings as a flat Gson data object. Every value lives in a public
 * field, and the getters and setters only read or assign that field, with no checks or
 * conversions. Gson fills the fields by reflection, so no setter runs during parsing. A key
 * missing from the JSON leaves the Java default of null, 0f, 0 or false. Keys match
 * case-sensitively, either the @SerializedName value or, for unannotated fields, the name given by
 * the Gson instance's naming policy, which by default is the field name as written.
 */
package com.miralix.android.divvydrive.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Only the implicit no-argument constructor exists, and Gson uses it before assigning fields. If a
 * constructor with parameters is added without a no-arg one, Gson instead allocates the object
 * without running any constructor.
 */
public class DasMainKurumBilgileri
{
    /**
     * Filled only from the exact key "ID", so "Id" or "id" leaves it null. Because the field is a
     * String, a JSON number is still accepted as its literal text: 42 is stored as "42".
     */
    @SerializedName("ID")
    public String ID;
    /**
     * kurumAdi, urunAdi and ustID carry no annotation, so their keys come from the naming policy.
     * With default Gson the JSON must spell them exactly in this camelCase form.
     */
    public String kurumAdi;
    public String urunAdi;
    public String ustID;
    /**
     * The key is the capitalised "Alias" while the field is lower-case. Renaming the field does
     * not change parsing, but editing the annotation changes which JSON key is read.
     */
    @SerializedName("Alias")
    public String alias;
    /** Prefix the institution puts before module names in menus (Ticket stores it as ModulOnEki). */
    @SerializedName("ModulOnEki")
    public String modulOnEki;
    /**
     * The four support contact Strings are free text, with no format check, and each is null when
     * its key is absent.
     */
    public String destekEmailAdresi;
    public String destekTelefonNo;
    public String destekSirketAdresi;
    public String destekFax;
    /**
     * abonelikHatirlatmaSureleriGun is kept as a raw String like the two messages, so any parsing
     * of its content happens outside this class.
     */
    public String abonelikDondurulduMesaji;
    public String abonelikHatirlatmaMesaji;
    public String abonelikHatirlatmaSureleriGun;

    /**
     * The four values below are float, which holds whole numbers exactly only up to 16,777,216, so
     * a JSON value of 16777217 is read as 16777216. Fractions are kept as they are, so 1.5 stays
     * 1.5.
     */
    public float silinenDosyalarKacSaatSonraKaliciSilmeAlaninaTasinsin;
    public float kaliciSilinenDosyalarKacSaatSonraYokEdilsin;
    public float ayniandaKaliciSilmeyeTasinacakDosyaSayisi;
    public float ayniAndaKaliciSilinmisYokEdilecekDosyaSayisi;
    /**
     * Three flags in this group have explicit capitalised keys, but giristeIPKisitlamasiOlsunMu
     * does not. With default Gson, the two IP flags therefore expect differently cased key styles.
     */
    @SerializedName("GiristeSMSKontroluOlsunMu")
    public boolean giristeSMSKontroluOlsunMu;
    /**
     * Gson also accepts a JSON string for a boolean: "true" sets it, any other string such as "1"
     * gives false, and a bare number such as 1 fails the parse. A JSON null keeps the primitive's
     * default of false.
     */
    @SerializedName("PaylasimdaSMSKontroluOlsunMu")
    public boolean paylasimdaSMSKontroluOlsunMu;

    public boolean giristeIPKisitlamasiOlsunMu;
    @SerializedName("PaylasimdaIPKisitlamasiOlsunMu")
    public boolean paylasimdaIPKisitlamasiOlsunMu;
    /**
     * Kept as one raw String. This class does no splitting or validation, and null means the key
     * was absent.
     */
    public String girisYapilabilecekIPListesi;
    /**
     * A payload that omits these flags leaves each one false, so the option reads as off rather
     * than on.
     */
    public boolean demoHesabiAcilabilsinMi;
    public boolean profilGuncellenebilsinMi;
    public boolean abonelikServisiHatirlatmaOlacakMi;

    /**
     * These are primitive booleans, so an absent key and an explicit false cannot be told apart
     * after parsing.
     */
    public boolean yeniKullaniciTanimlandigindaAktivasyonMailiGonderilsinMi;
    public boolean yeniKullaniciTanimlandigindaSifreBelirlemeMailiGonderilsinMi;
    public boolean yeniTanimlananKullaniciAktiflestirilsinMi;

    /**
     * Each *GorunsunMu flag here sits next to a link or address String. Nothing ties them
     * together, so a true flag with a null link is possible when the payload omits the link.
     */
    public boolean driveHakkindaDahaFazlaBilgiGorunsunMu;
    public String driveHakkindaDahaFazlaBilgiLinkUrl;
    public boolean divvySearchGorunsunMu;
    public boolean divvySearchLoginGerekliMi;
    public String divvySearchAdresi;
    /**
     * This id is held as float. Casting back truncates toward zero, so (long) 12.9f is 12, and an
     * id above 16,777,216 may already be rounded on arrival.
     */
    public float divvySearchKlasorId;
    public boolean divvyTransferGorunsunMu;
    public String divvyTransferKullaniciAdi;
    public String divvyTransferKullaniciSifresi;
    public float divvyTransferKlasorID;
    /**
     * Comparing either limit with dosyaTekParcaMaksimumBoyutuByte promotes the int to float in
     * Java. That comparison is exact for piece sizes up to 16,777,216.
     */
    public float divvyTransferMaxDosyaBoyutu;
    public float yuklemeIstegiMaxDosyaBoyutu;
    /** Size of one upload piece in bytes (the upload controllers cut files into pieces of this size). */
    @SerializedName("DosyaTekParcaMaksimumBoyutuByte")
    public int dosyaTekParcaMaksimumBoyutuByte;
    /**
     * Upload requests: whether the institution's IP black list applies, and that list as one
     * String of addresses joined with "-" (split by the caller).
     */
    @SerializedName("YuklemeIstegindeKaraListeIPKisitlamasiOlsunMu")
    public boolean yuklemeIstegindeKaraListeIPKisitlamasiOlsunMu;
    /**
     * Stays null when the key is absent. The flag declared just above is parsed independently, so
     * it can be true while this String is null.
     */
    @SerializedName("YuklemeIstegiKaraListeKisitlanacakIPListesi")
    public String yuklemeIstegiKaraListeKisitlanacakIPListesi;
    /**
     * Each portal flag and its link are independent fields, and the class never checks that a link
     * is present for a visible portal.
     */
    public boolean icerikPortaliGorunsunMu;
    public String icerikPortaliLinki;
    public boolean medyaPortaliGorunsunMu;
    public String medyaPortaliLinki;
    public boolean medyaShowGorunsunMu;
    public boolean medyaShowLoginGerekliMi;
    /**
     * Each text comes as an unsuffixed field plus EN, DE and AR variants. No fallback happens
     * here, so a variant the payload omits is simply null.
     */
    public String medyaShowTelifHakkiMetni;
    public String medyaShowTelifHakkiMetniEN;
    public String medyaShowTelifHakkiMetniDE;
    public String medyaShowTelifHakkiMetniAR;
    public String medyaShowYasalUyariMetni;
    public String medyaShowYasalUyariMetniEN;
    public String medyaShowYasalUyariMetniDE;
    public String medyaShowYasalUyariMetniAR;
    /**
     * Three more float ids, with the same exactness limit of 16,777,216 as the counters above.
     */
    public float medyaShowFotografKlasorId;
    public float medyaShowSesKlasorId;
    public float medyaShowVideoKlasorId;
    public String mainMedyaShowAdresi;
    /**
     * miraLixIconlarGorunsunMu keeps the capital L inside its name, so with default Gson naming
     * the JSON key must be spelled the same way.
     */
    public boolean miraLixIconlarGorunsunMu;
    public boolean sloganGorunsunMu;
    public boolean sifremiUmuttumGorunsunMu;
    public boolean ozelliklerGorunsunMu;
    public boolean kullaniciSozlesmesiGorunsunMu;
    /**
     * These four link Strings pair only by name with the four matching *GorunsunMu flags declared
     * after girisYardimLinki. Each can be set without the other.
     */
    public String downloadManagerLinki;
    public String folderListenerLinki;
    public String divvyFlashLinki;
    public String outlookEklentisiLinki;
    public boolean girisYardimLinkiGorunsunMu;
    public String girisYardimLinki;
    public boolean downloadManagerGorunsunMu;
    public boolean folderListenerGorunsunMu;
    public boolean divvyFlashGorunsunMu;
    public boolean outlookEklentisiGorunsunMu;
    /**
     * Bound to the capitalised key "DivvyMailGorunsunMu", and no link field accompanies this flag.
     */
    @SerializedName("DivvyMailGorunsunMu")
    public boolean divvyMailGorunsunMu;

    /**
     * These six links use the naming policy. faceBookLink and linkedInLink keep their inner
     * capitals, so default Gson expects exactly those spellings.
     */
    public String faceBookLink;
    public String twitterLink;
    public String instagramLink;
    public String linkedInLink;
    public String appStoreLink;
    public String googlePlayStoreLink;


    /**
     * Each accessor from here on reads one field without trimming, validating or substituting a
     * default, so null and 0 pass straight through to callers.
     */
    public String getAbonelikDondurulduMesaji() {
        return abonelikDondurulduMesaji;
    }
    public String getAbonelikHatirlatmaMesaji() {
        return abonelikHatirlatmaMesaji;
    }
    public String getAbonelikHatirlatmaSureleriGun() {
        return abonelikHatirlatmaSureleriGun;
    }
    public String getAlias() {
        return alias;
    }
    /**
     * Returns 0 when the payload lacked the key. A JSON value above 2,147,483,647, or with a
     * fraction such as 1048576.5, makes Gson fail the whole parse before this can be called.
     */
    public int getDosyaTekParcaMaksimumBoyutuByte() {
        return dosyaTekParcaMaksimumBoyutuByte;
    }
    /**
     * No setModulOnEki exists, so apart from Gson this value changes only through direct writes to
     * the public field.
     */
    public String getModulOnEki() {
        return modulOnEki;
    }
    public String getAppStoreLink() {
        return appStoreLink;
    }
    /**
     * The float counts come back unrounded. A caller that needs a whole count must convert, and
     * (int) 2.7f gives 2.
     */
    public float getAyniAndaKaliciSilinmisYokEdilecekDosyaSayisi() { return ayniAndaKaliciSilinmisYokEdilecekDosyaSayisi; }
    public float getAyniandaKaliciSilmeyeTasinacakDosyaSayisi() {
        return ayniandaKaliciSilmeyeTasinacakDosyaSayisi;
    }
    public String getDestekEmailAdresi() {
        return destekEmailAdresi;
    }
    public String getDestekFax() {
        return destekFax;
    }
    public String getDestekSirketAdresi() {
        return destekSirketAdresi;
    }
    public String getDestekTelefonNo() {
        return destekTelefonNo;
    }
    public String getDivvyFlashLinki() {
        return divvyFlashLinki;
    }
    public String getDivvySearchAdresi() {
        return divvySearchAdresi;
    }
    public float getDivvySearchKlasorId() {
        return divvySearchKlasorId;
    }
    /**
     * Same float id type as getDivvySearchKlasorId, despite the different capitalisation of the ID
     * suffix.
     */
    public float getDivvyTransferKlasorID() {
        return divvyTransferKlasorID;
    }
    public String getDivvyTransferKullaniciAdi() {
        return divvyTransferKullaniciAdi;
    }
    public String getDivvyTransferKullaniciSifresi() {
        return divvyTransferKullaniciSifresi;
    }
    public float getDivvyTransferMaxDosyaBoyutu() {
        return divvyTransferMaxDosyaBoyutu;
    }
    public String getDownloadManagerLinki() {
        return downloadManagerLinki;
    }
    public String getDriveHakkindaDahaFazlaBilgiLinkUrl() {
        return driveHakkindaDahaFazlaBilgiLinkUrl;
    }
    public String getFaceBookLink() {
        return faceBookLink;
    }
    public String getFolderListenerLinki() {
        return folderListenerLinki;
    }
    public String getGirisYapilabilecekIPListesi() {
        return girisYapilabilecekIPListesi;
    }
    public String getGirisYardimLinki() {
        return girisYardimLinki;
    }
    public String getGooglePlayStoreLink() {
        return googlePlayStoreLink;
    }
    /**
     * Returns the text exactly as parsed, so a numeric JSON id of 42.0 comes back as "42.0", not
     * "42".
     */
    public String getID() {
        return ID;
    }
    public String getIcerikPortaliLinki() {
        return icerikPortaliLinki;
    }
    public String getInstagramLink() {
        return instagramLink;
    }
    public float getKaliciSilinenDosyalarKacSaatSonraYokEdilsin() {
        return kaliciSilinenDosyalarKacSaatSonraYokEdilsin;
    }
    public String getKurumAdi() {
        return kurumAdi;
    }
    public String getLinkedInLink() {
        return linkedInLink;
    }
    public String getMainMedyaShowAdresi() {
        return mainMedyaShowAdresi;
    }
    public String getMedyaPortaliLinki() {
        return medyaPortaliLinki;
    }
    public float getMedyaShowFotografKlasorId() {
        return medyaShowFotografKlasorId;
    }
    public float getMedyaShowSesKlasorId() {
        return medyaShowSesKlasorId;
    }
    public String getMedyaShowTelifHakkiMetni() {
        return medyaShowTelifHakkiMetni;
    }
    public String getMedyaShowTelifHakkiMetniAR() {
        return medyaShowTelifHakkiMetniAR;
    }
    public String getMedyaShowTelifHakkiMetniDE() {
        return medyaShowTelifHakkiMetniDE;
    }
    public String getMedyaShowTelifHakkiMetniEN() {
        return medyaShowTelifHakkiMetniEN;
    }
    public float getMedyaShowVideoKlasorId() {
        return medyaShowVideoKlasorId;
    }
    public String getMedyaShowYasalUyariMetni() {
        return medyaShowYasalUyariMetni;
    }
    public String getMedyaShowYasalUyariMetniAR() {
        return medyaShowYasalUyariMetniAR;
    }
    public String getMedyaShowYasalUyariMetniDE() {
        return medyaShowYasalUyariMetniDE;
    }
    public String getMedyaShowYasalUyariMetniEN() { return medyaShowYasalUyariMetniEN; }
    public String getOutlookEklentisiLinki() { return outlookEklentisiLinki; }
    public float getSilinenDosyalarKacSaatSonraKaliciSilmeAlaninaTasinsin() { return silinenDosyalarKacSaatSonraKaliciSilmeAlaninaTasinsin; }
    public String getTwitterLink() {
        return twitterLink;
    }
    public String getUrunAdi() {
        return urunAdi;
    }
    public String getUstID() {
        return ustID;
    }
    public float getYuklemeIstegiMaxDosyaBoyutu() { return yuklemeIstegiMaxDosyaBoyutu; }
    public boolean isYuklemeIstegindeKaraListeIPKisitlamasiOlsunMu() { return yuklemeIstegindeKaraListeIPKisitlamasiOlsunMu; }
    public String getYuklemeIstegiKaraListeKisitlanacakIPListesi() { return yuklemeIstegiKaraListeKisitlanacakIPListesi; }
    /**
     * Each is* accessor returns false for any flag the payload omitted.
     */
    public boolean isAbonelikServisiHatirlatmaOlacakMi() {
        return abonelikServisiHatirlatmaOlacakMi;
    }
    public boolean isDemoHesabiAcilabilsinMi() {
        return demoHesabiAcilabilsinMi;
    }
    public boolean isDivvyFlashGorunsunMu() {
        return divvyFlashGorunsunMu;
    }
    public boolean isDivvyMailGorunsunMu() {
        return divvyMailGorunsunMu;
    }
    public boolean isDivvySearchGorunsunMu() {
        return divvySearchGorunsunMu;
    }
    public boolean isDivvySearchLoginGerekliMi() {
        return divvySearchLoginGerekliMi;
    }
    public boolean isDivvyTransferGorunsunMu() {
        return divvyTransferGorunsunMu;
    }
    public boolean isDownloadManagerGorunsunMu() {
        return downloadManagerGorunsunMu;
    }
    public boolean isDriveHakkindaDahaFazlaBilgiGorunsunMu() {
        return driveHakkindaDahaFazlaBilgiGorunsunMu;
    }
    public boolean isFolderListenerGorunsunMu() {
        return folderListenerGorunsunMu;
    }
    public boolean isGirisYardimLinkiGorunsunMu() {
        return girisYardimLinkiGorunsunMu;
    }
    public boolean isGiristeIPKisitlamasiOlsunMu() {
        return giristeIPKisitlamasiOlsunMu;
    }
    public boolean isGiristeSMSKontroluOlsunMu() {
        return giristeSMSKontroluOlsunMu;
    }
    public boolean isIcerikPortaliGorunsunMu() {
        return icerikPortaliGorunsunMu;
    }
    public boolean isKullaniciSozlesmesiGorunsunMu() {
        return kullaniciSozlesmesiGorunsunMu;
    }
    public boolean isMedyaPortaliGorunsunMu() {
        return medyaPortaliGorunsunMu;
    }
    public boolean isMedyaShowGorunsunMu() {
        return medyaShowGorunsunMu;
    }
    public boolean isMedyaShowLoginGerekliMi() {
        return medyaShowLoginGerekliMi;
    }
    public boolean isMiraLixIconlarGorunsunMu() {
        return miraLixIconlarGorunsunMu;
    }
    public boolean isOutlookEklentisiGorunsunMu() {
        return outlookEklentisiGorunsunMu;
    }
    public boolean isOzelliklerGorunsunMu() {
        return ozelliklerGorunsunMu;
    }
    public boolean isPaylasimdaIPKisitlamasiOlsunMu() {
        return paylasimdaIPKisitlamasiOlsunMu;
    }
    public boolean isPaylasimdaSMSKontroluOlsunMu() {
        return paylasimdaSMSKontroluOlsunMu;
    }
    public boolean isProfilGuncellenebilsinMi() {
        return profilGuncellenebilsinMi;
    }
    public boolean isSifremiUmuttumGorunsunMu() {
        return sifremiUmuttumGorunsunMu;
    }
    public boolean isSloganGorunsunMu() {
        return sloganGorunsunMu;
    }
    public boolean isYeniKullaniciTanimlandigindaAktivasyonMailiGonderilsinMi() {
        return yeniKullaniciTanimlandigindaAktivasyonMailiGonderilsinMi;
    }
    public boolean isYeniKullaniciTanimlandigindaSifreBelirlemeMailiGonderilsinMi() {
        return yeniKullaniciTanimlandigindaSifreBelirlemeMailiGonderilsinMi;
    }
    public boolean isYeniTanimlananKullaniciAktiflestirilsinMi() {
        return yeniTanimlananKullaniciAktiflestirilsinMi;
    }
    /**
     * Setters change only this in-memory object. If it is later serialized with default Gson
     * settings, a field set to null is left out of the JSON.
     */
    public void setAbonelikDondurulduMesaji(String abonelikDondurulduMesaji) {
        this.abonelikDondurulduMesaji = abonelikDondurulduMesaji;
    }
    public void setAbonelikHatirlatmaMesaji(String abonelikHatirlatmaMesaji) {
        this.abonelikHatirlatmaMesaji = abonelikHatirlatmaMesaji;
    }
    public void setAbonelikHatirlatmaSureleriGun(String abonelikHatirlatmaSureleriGun) {
        this.abonelikHatirlatmaSureleriGun = abonelikHatirlatmaSureleriGun;
    }
    public void setAbonelikServisiHatirlatmaOlacakMi(boolean abonelikServisiHatirlatmaOlacakMi) {
        this.abonelikServisiHatirlatmaOlacakMi = abonelikServisiHatirlatmaOlacakMi;
    }
    public void setAlias(String alias) {
        this.alias = alias;
    }
    public void setAppStoreLink(String appStoreLink) {
        this.appStoreLink = appStoreLink;
    }
    /**
     * Float setters accept any float, including negatives and NaN, with no range check.
     */
    public void setAyniAndaKaliciSilinmisYokEdilecekDosyaSayisi(float ayniAndaKaliciSilinmisYokEdilecekDosyaSayisi) {
        this.ayniAndaKaliciSilinmisYokEdilecekDosyaSayisi = ayniAndaKaliciSilinmisYokEdilecekDosyaSayisi;
    }
    public void setAyniandaKaliciSilmeyeTasinacakDosyaSayisi(float ayniandaKaliciSilmeyeTasinacakDosyaSayisi) {
        this.ayniandaKaliciSilmeyeTasinacakDosyaSayisi = ayniandaKaliciSilmeyeTasinacakDosyaSayisi;
    }
    public void setDemoHesabiAcilabilsinMi(boolean demoHesabiAcilabilsinMi) {
        this.demoHesabiAcilabilsinMi = demoHesabiAcilabilsinMi;
    }
    public void setDestekEmailAdresi(String destekEmailAdresi) { this.destekEmailAdresi = destekEmailAdresi; }
    public void setDestekFax(String destekFax) { this.destekFax = destekFax; }
    public void setDestekSirketAdresi(String destekSirketAdresi) { this.destekSirketAdresi = destekSirketAdresi; }
    public void setDestekTelefonNo(String destekTelefonNo) { this.destekTelefonNo = destekTelefonNo; }
    public void setDivvyFlashGorunsunMu(boolean divvyFlashGorunsunMu) {
        this.divvyFlashGorunsunMu = divvyFlashGorunsunMu;
    }
    public void setDivvyFlashLinki(String divvyFlashLinki) {
        this.divvyFlashLinki = divvyFlashLinki;
    }
    public void setDivvyMailGorunsunMu(boolean divvyMailGorunsunMu) { this.divvyMailGorunsunMu = divvyMailGorunsunMu; }
    public void setDivvySearchAdresi(String divvySearchAdresi) { this.divvySearchAdresi = divvySearchAdresi; }
    public void setDivvySearchGorunsunMu(boolean divvySearchGorunsunMu) { this.divvySearchGorunsunMu = divvySearchGorunsunMu; }
    /**
     * An int or long argument widens to float implicitly, so setDivvySearchKlasorId(16777217L)
     * compiles and stores 16777216.
     */
    public void setDivvySearchKlasorId(float divvySearchKlasorId) { this.divvySearchKlasorId = divvySearchKlasorId; }
    public void setDivvySearchLoginGerekliMi(boolean divvySearchLoginGerekliMi) { this.divvySearchLoginGerekliMi = divvySearchLoginGerekliMi; }
    public void setDivvyTransferGorunsunMu(boolean divvyTransferGorunsunMu) { this.divvyTransferGorunsunMu = divvyTransferGorunsunMu; }
    public void setDivvyTransferKlasorID(float divvyTransferKlasorID) { this.divvyTransferKlasorID = divvyTransferKlasorID; }
    public void setDivvyTransferKullaniciAdi(String divvyTransferKullaniciAdi) { this.divvyTransferKullaniciAdi = divvyTransferKullaniciAdi; }
    public void setDivvyTransferKullaniciSifresi(String divvyTransferKullaniciSifresi) { this.divvyTransferKullaniciSifresi = divvyTransferKullaniciSifresi; }
    public void setDivvyTransferMaxDosyaBoyutu(float divvyTransferMaxDosyaBoyutu) { this.divvyTransferMaxDosyaBoyutu = divvyTransferMaxDosyaBoyutu; }
    public void setDownloadManagerGorunsunMu(boolean downloadManagerGorunsunMu) { this.downloadManagerGorunsunMu = downloadManagerGorunsunMu; }
    public void setDownloadManagerLinki(String downloadManagerLinki) {
        this.downloadManagerLinki = downloadManagerLinki;
    }
    public void setDriveHakkindaDahaFazlaBilgiGorunsunMu(boolean driveHakkindaDahaFazlaBilgiGorunsunMu) { this.driveHakkindaDahaFazlaBilgiGorunsunMu = driveHakkindaDahaFazlaBilgiGorunsunMu; }
    public void setDriveHakkindaDahaFazlaBilgiLinkUrl(String driveHakkindaDahaFazlaBilgiLinkUrl) { this.driveHakkindaDahaFazlaBilgiLinkUrl = driveHakkindaDahaFazlaBilgiLinkUrl; }
    public void setFaceBookLink(String faceBookLink) {
        this.faceBookLink = faceBookLink;
    }
    public void setFolderListenerGorunsunMu(boolean folderListenerGorunsunMu) { this.folderListenerGorunsunMu = folderListenerGorunsunMu; }
    public void setFolderListenerLinki(String folderListenerLinki) {
        this.folderListenerLinki = folderListenerLinki;
    }
    public void setGirisYapilabilecekIPListesi(String girisYapilabilecekIPListesi) { this.girisYapilabilecekIPListesi = girisYapilabilecekIPListesi; }
    public void setGirisYardimLinki(String girisYardimLinki) { this.girisYardimLinki = girisYardimLinki; }
    public void setGirisYardimLinkiGorunsunMu(boolean girisYardimLinkiGorunsunMu) { this.girisYardimLinkiGorunsunMu = girisYardimLinkiGorunsunMu; }
    public void setGiristeIPKisitlamasiOlsunMu(boolean giristeIPKisitlamasiOlsunMu) { this.giristeIPKisitlamasiOlsunMu = giristeIPKisitlamasiOlsunMu; }
    public void setGiristeSMSKontroluOlsunMu(boolean giristeSMSKontroluOlsunMu) { this.giristeSMSKontroluOlsunMu = giristeSMSKontroluOlsunMu; }
    public void setGooglePlayStoreLink(String googlePlayStoreLink) {
        this.googlePlayStoreLink = googlePlayStoreLink;
    }
    public void setID(String ID) {
        this.ID = ID;
    }
    public void setIcerikPortaliGorunsunMu(boolean icerikPortaliGorunsunMu) { this.icerikPortaliGorunsunMu = icerikPortaliGorunsunMu; }
    public void setIcerikPortaliLinki(String icerikPortaliLinki) {
        this.icerikPortaliLinki = icerikPortaliLinki;
    }
    public void setInstagramLink(String instagramLink) {
        this.instagramLink = instagramLink;
    }
    public void setKaliciSilinenDosyalarKacSaatSonraYokEdilsin(float kaliciSilinenDosyalarKacSaatSonraYokEdilsin) { this.kaliciSilinenDosyalarKacSaatSonraYokEdilsin = kaliciSilinenDosyalarKacSaatSonraYokEdilsin; }
    public void setKullaniciSozlesmesiGorunsunMu(boolean kullaniciSozlesmesiGorunsunMu) { this.kullaniciSozlesmesiGorunsunMu = kullaniciSozlesmesiGorunsunMu; }
    public void setKurumAdi(String kurumAdi) {
        this.kurumAdi = kurumAdi;
    }
    public void setLinkedInLink(String linkedInLink) {
        this.linkedInLink = linkedInLink;
    }
    public void setMainMedyaShowAdresi(String mainMedyaShowAdresi) { this.mainMedyaShowAdresi = mainMedyaShowAdresi; }
    public void setMedyaPortaliGorunsunMu(boolean medyaPortaliGorunsunMu) { this.medyaPortaliGorunsunMu = medyaPortaliGorunsunMu; }
    public void setMedyaPortaliLinki(String medyaPortaliLinki) {
        this.medyaPortaliLinki = medyaPortaliLinki;
    }
    public void setMedyaShowFotografKlasorId(float medyaShowFotografKlasorId) { this.medyaShowFotografKlasorId = medyaShowFotografKlasorId; }
    public void setMedyaShowGorunsunMu(boolean medyaShowGorunsunMu) { this.medyaShowGorunsunMu = medyaShowGorunsunMu; }
    public void setMedyaShowLoginGerekliMi(boolean medyaShowLoginGerekliMi) { this.medyaShowLoginGerekliMi = medyaShowLoginGerekliMi; }
    public void setMedyaShowSesKlasorId(float medyaShowSesKlasorId) { this.medyaShowSesKlasorId = medyaShowSesKlasorId; }
    public void setMedyaShowTelifHakkiMetni(String medyaShowTelifHakkiMetni) { this.medyaShowTelifHakkiMetni = medyaShowTelifHakkiMetni; }
    public void setMedyaShowTelifHakkiMetniAR(String medyaShowTelifHakkiMetniAR) { this.medyaShowTelifHakkiMetniAR = medyaShowTelifHakkiMetniAR; }
    public void setMedyaShowTelifHakkiMetniDE(String medyaShowTelifHakkiMetniDE) { this.medyaShowTelifHakkiMetniDE = medyaShowTelifHakkiMetniDE; }
    public void setMedyaShowTelifHakkiMetniEN(String medyaShowTelifHakkiMetniEN) { this.medyaShowTelifHakkiMetniEN = medyaShowTelifHakkiMetniEN; }
    public void setMedyaShowVideoKlasorId(float medyaShowVideoKlasorId) { this.medyaShowVideoKlasorId = medyaShowVideoKlasorId; }
    public void setMedyaShowYasalUyariMetni(String medyaShowYasalUyariMetni) { this.medyaShowYasalUyariMetni = medyaShowYasalUyariMetni; }
    public void setMedyaShowYasalUyariMetniAR(String medyaShowYasalUyariMetniAR) { this.medyaShowYasalUyariMetniAR = medyaShowYasalUyariMetniAR; }
    public void setMedyaShowYasalUyariMetniDE(String medyaShowYasalUyariMetniDE) { this.medyaShowYasalUyariMetniDE = medyaShowYasalUyariMetniDE; }
    public void setMedyaShowYasalUyariMetniEN(String medyaShowYasalUyariMetniEN) { this.medyaShowYasalUyariMetniEN = medyaShowYasalUyariMetniEN; }
    public void setMiraLixIconlarGorunsunMu(boolean miraLixIconlarGorunsunMu) { this.miraLixIconlarGorunsunMu = miraLixIconlarGorunsunMu; }
    public void setOutlookEklentisiGorunsunMu(boolean outlookEklentisiGorunsunMu) { this.outlookEklentisiGorunsunMu = outlookEklentisiGorunsunMu; }
    public void setOutlookEklentisiLinki(String outlookEklentisiLinki) { this.outlookEklentisiLinki = outlookEklentisiLinki; }
    public void setOzelliklerGorunsunMu(boolean ozelliklerGorunsunMu) { this.ozelliklerGorunsunMu = ozelliklerGorunsunMu; }
    public void setPaylasimdaIPKisitlamasiOlsunMu(boolean paylasimdaIPKisitlamasiOlsunMu) { this.paylasimdaIPKisitlamasiOlsunMu = paylasimdaIPKisitlamasiOlsunMu; }
    public void setPaylasimdaSMSKontroluOlsunMu(boolean paylasimdaSMSKontroluOlsunMu) { this.paylasimdaSMSKontroluOlsunMu = paylasimdaSMSKontroluOlsunMu; }
    public void setProfilGuncellenebilsinMi(boolean profilGuncellenebilsinMi) { this.profilGuncellenebilsinMi = profilGuncellenebilsinMi; }
    public void setSifremiUmuttumGorunsunMu(boolean sifremiUmuttumGorunsunMu) { this.sifremiUmuttumGorunsunMu = sifremiUmuttumGorunsunMu; }
    /**
     * An int argument such as 48 widens automatically and is stored as 48.0f.
     */
    public void setSilinenDosyalarKacSaatSonraKaliciSilmeAlaninaTasinsin(float silinenDosyalarKacSaatSonraKaliciSilmeAlaninaTasinsin) { this.silinenDosyalarKacSaatSonraKaliciSilmeAlaninaTasinsin = silinenDosyalarKacSaatSonraKaliciSilmeAlaninaTasinsin; }
    public void setSloganGorunsunMu(boolean sloganGorunsunMu) { this.sloganGorunsunMu = sloganGorunsunMu; }
    public void setTwitterLink(String twitterLink) {
        this.twitterLink = twitterLink;
    }
    public void setUrunAdi(String urunAdi) {
        this.urunAdi = urunAdi;
    }
    public void setUstID(String ustID) {
        this.ustID = ustID;
    }
    /**
     * These take primitive booleans, so no unknown state can be stored: false is both the default
     * and an explicit choice.
     */
    public void setYeniKullaniciTanimlandigindaAktivasyonMailiGonderilsinMi(boolean yeniKullaniciTanimlandigindaAktivasyonMailiGonderilsinMi) { this.yeniKullaniciTanimlandigindaAktivasyonMailiGonderilsinMi = yeniKullaniciTanimlandigindaAktivasyonMailiGonderilsinMi; }
    public void setYeniKullaniciTanimlandigindaSifreBelirlemeMailiGonderilsinMi(boolean yeniKullaniciTanimlandigindaSifreBelirlemeMailiGonderilsinMi) { this.yeniKullaniciTanimlandigindaSifreBelirlemeMailiGonderilsinMi = yeniKullaniciTanimlandigindaSifreBelirlemeMailiGonderilsinMi; }
    public void setYeniTanimlananKullaniciAktiflestirilsinMi(boolean yeniTanimlananKullaniciAktiflestirilsinMi) { this.yeniTanimlananKullaniciAktiflestirilsinMi = yeniTanimlananKullaniciAktiflestirilsinMi; }
    /**
     * There are no setters for modulOnEki, dosyaTekParcaMaksimumBoyutuByte or the two upload
     * black-list fields. Those values change only through their public fields.
     */
    public void setYuklemeIstegiMaxDosyaBoyutu(float yuklemeIstegiMaxDosyaBoyutu) { this.yuklemeIstegiMaxDosyaBoyutu = yuklemeIstegiMaxDosyaBoyutu; }
}
