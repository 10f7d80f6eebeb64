/*
 * Gathers sixteen filter fields into one object that Gson writes or fills through @SerializedName
 * keys. Three fields are enums coded 0, 1 and 2, one is a clsMailEnum, one is a primitive boolean
 * and the other eleven are strings, including the two date bounds. The accessors only read or
 * replace single fields, with no validation and no checks across fields.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.DivvyMail.enums.clsMailEnum;

public class clsMailArsivFiltreleri {
    /**
     * Like goruntulenmeDurumu and yildizliDurumu, holds an enum whose constants Gson writes as
     * "0", "1" or "2". Under Gson's default settings a null value here is left out of the output
     * rather than sent as 0.
     */
    @SerializedName("DosyaEkiDurumu")
    public clsMailEnumDosyaEkiAramaTipi dosyaEkiDurumu;

    @SerializedName("GoruntulenmeDurumu")
    public clsMailEnumGoruntulenmeDurumuAramaTipi goruntulenmeDurumu;

    /**
     * Stored as aramaId but exchanged under the key ID and reached through getID and setID. Only
     * the annotation decides the key, and the accessors follow the key's name, not the field's.
     */
    @SerializedName("ID")
    public String aramaId;

    @SerializedName("IcerigindeGecenler")
    public String icerigindeGecenler;

    @SerializedName("KonusundaGecenler")
    public String konusundaGecenler;

    @SerializedName("MailAdresindenGelenler")
    public String mailAdresindenGelenler;

    @SerializedName("MailAdresineGidenler")
    public String mailAdresineGidenler;

    /**
     * Kept as a plain String, so any identifier passes through here unparsed and unchecked.
     */
    @SerializedName("MailHesaplariRef")
    public String mailHesaplariRef;

    @SerializedName("MailKlasorTamAdi")
    public String mailKlasorTamAdi;

    /**
     * Typed as clsMailEnum here, whereas clsMailKlasorBilgileri keeps its MailOrtakKlasorTipi as a
     * plain int, so values moving between the two need conversion.
     */
    @SerializedName("MailOrtakKlasorTipi")
    public clsMailEnum mailOrtakKlasorTipi;

    @SerializedName("MailSunucusunaGidenler")
    public String mailSunucusunaGidenler;

    @SerializedName("MailSunucusundanGelenler")
    public String mailSunucusundanGelenler;

    /**
     * A primitive boolean: it starts false and Gson always writes it. Unlike the nullable fields,
     * it cannot be left out of a serialized filter.
     */
    @SerializedName("MailSunucusundanSilinsinMi")
    public boolean mailSunucusundanSilinsinMi;

    /**
     * Both date bounds are plain strings with no parsing or format check here, and nothing
     * compares the two bounds with each other.
     */
    @SerializedName("TarihindenOnce")
    public String tarihindenOnce;

    @SerializedName("TarihindenSonra")
    public String tarihindenSonra;

    @SerializedName("YildizliDurumu")
    public clsMailEnumYildizIsaretiAramaTipi yildizliDurumu;

    public clsMailEnumDosyaEkiAramaTipi getDosyaEkiDurumu() {
        return dosyaEkiDurumu;
    }

    public clsMailEnumGoruntulenmeDurumuAramaTipi getGoruntulenmeDurumu() {
        return goruntulenmeDurumu;
    }

    public String getID() {
        return aramaId;
    }

    public String getIcerigindeGecenler() {
        return icerigindeGecenler;
    }

    public String getKonusundaGecenler() {
        return konusundaGecenler;
    }

    public String getMailAdresindenGelenler() {
        return mailAdresindenGelenler;
    }

    public String getMailAdresineGidenler() {
        return mailAdresineGidenler;
    }

    public String getMailHesaplariRef() {
        return mailHesaplariRef;
    }

    public String getMailKlasorTamAdi() {
        return mailKlasorTamAdi;
    }

    public clsMailEnum getMailOrtakKlasorTipi() {
        return mailOrtakKlasorTipi;
    }

    public String getMailSunucusunaGidenler() {
        return mailSunucusunaGidenler;
    }

    public String getMailSunucusundanGelenler() {
        return mailSunucusundanGelenler;
    }

    public String getTarihindenOnce() {
        return tarihindenOnce;
    }

    public String getTarihindenSonra() {
        return tarihindenSonra;
    }

    public clsMailEnumYildizIsaretiAramaTipi getYildizliDurumu() {
        return yildizliDurumu;
    }

    public boolean isMailSunucusundanSilinsinMi() {
        return mailSunucusundanSilinsinMi;
    }

    public void setDosyaEkiDurumu(clsMailEnumDosyaEkiAramaTipi dosyaEkiDurumu) {
        this.dosyaEkiDurumu = dosyaEkiDurumu;
    }

    public void setGoruntulenmeDurumu(clsMailEnumGoruntulenmeDurumuAramaTipi goruntulenmeDurumu) {
        this.goruntulenmeDurumu = goruntulenmeDurumu;
    }

    /**
     * Writes aramaId; the parameter is named after the JSON key ID.
     */
    public void setID(String ID) {
        this.aramaId = ID;
    }

    public void setIcerigindeGecenler(String icerigindeGecenler) {
        this.icerigindeGecenler = icerigindeGecenler;
    }

    public void setKonusundaGecenler(String konusundaGecenler) {
        this.konusundaGecenler = konusundaGecenler;
    }

    public void setMailAdresindenGelenler(String mailAdresindenGelenler) {
        this.mailAdresindenGelenler = mailAdresindenGelenler;
    }

    public void setMailAdresineGidenler(String mailAdresineGidenler) {
        this.mailAdresineGidenler = mailAdresineGidenler;
    }

    public void setMailHesaplariRef(String mailHesaplariRef) {
        this.mailHesaplariRef = mailHesaplariRef;
    }

    public void setMailKlasorTamAdi(String mailKlasorTamAdi) {
        this.mailKlasorTamAdi = mailKlasorTamAdi;
    }

    public void setMailOrtakKlasorTipi(clsMailEnum mailOrtakKlasorTipi) {
        this.mailOrtakKlasorTipi = mailOrtakKlasorTipi;
    }

    public void setMailSunucusunaGidenler(String mailSunucusunaGidenler) {
        this.mailSunucusunaGidenler = mailSunucusunaGidenler;
    }

    public void setMailSunucusundanGelenler(String mailSunucusundanGelenler) {
        this.mailSunucusundanGelenler = mailSunucusundanGelenler;
    }

    public void setMailSunucusundanSilinsinMi(boolean mailSunucusundanSilinsinMi) {
        this.mailSunucusundanSilinsinMi = mailSunucusundanSilinsinMi;
    }

    public void setTarihindenOnce(String tarihindenOnce) {
        this.tarihindenOnce = tarihindenOnce;
    }

    public void setTarihindenSonra(String tarihindenSonra) {
        this.tarihindenSonra = tarihindenSonra;
    }

    public void setYildizliDurumu(clsMailEnumYildizIsaretiAramaTipi yildizliDurumu) {
        this.yildizliDurumu = yildizliDurumu;
    }
}
