/*
 * Gathers the criteria of a mail archive filter into one request object. These are six string
 * lists, a folder name, an account id, two date strings and three criteria typed with clsMailEnum
 * classes, plus a language and a ticket. The object only stores what its setters or public fields
 * receive and returns it unchanged. It never merges, trims or validates the criteria. Every field
 * starts as null, so a criterion the caller never sets stays null rather than becoming an empty
 * list or an empty string.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.List;

public class paramMailArsivFiltresi
{
    /**
     * Each of the six List<String> fields holds the very list passed to its setter, not a copy.
     * Adding to or clearing that list afterwards therefore changes this filter too, so pass a new
     * list for each filter to keep them apart.
     */
    public List<String> AdresindenGelenler;
    public List<String>                       AdresineGidenler;
    public clsEnumsDiller                     Dil;
    public clsMailEnumDosyaEkiAramaTipi       DosyaEkiAramaTipi;
    public clsMailEnumGoruntulenmeDurumuAramaTipi GoruntulenmeDurumuAramaTipi;
    public List<String>                       IcerigindeGecenler;
    public String                             KlasorTamAdi;
    public List<String>                       KonusundaGecenler;
    public String                             MailHesapID;
    public List<String>                       SunucusunaGidenler;
    /**
     * The long name SunucusundanGelenlerGetirEMLNesnesi is repeated exactly in its getter and
     * setter. A name-based serializer uses it unchanged as the key, so renaming the field changes
     * the wire format.
     */
    public List<String>                       SunucusundanGelenlerGetirEMLNesnesi;
    /**
     * TarihindenOnce and TarihindenSonra are raw strings. No parsing, format check or ordering
     * check between the two happens here, so a caller may set one, both or neither.
     */
    public String                             TarihindenOnce;
    public String                             TarihindenSonra;
    public clsTicket                          Ticket;
    public clsMailEnumYildizIsaretiAramaTipi  YildizIsaretiAramaTipi;

    public List<String> getAdresindenGelenler() {
        return AdresindenGelenler;
    }

    public List<String> getAdresineGidenler() {
        return AdresineGidenler;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public clsMailEnumDosyaEkiAramaTipi getDosyaEkiAramaTipi() {
        return DosyaEkiAramaTipi;
    }

    public clsMailEnumGoruntulenmeDurumuAramaTipi getGoruntulenmeDurumuAramaTipi() {
        return GoruntulenmeDurumuAramaTipi;
    }

    public List<String> getIcerigindeGecenler() {
        return IcerigindeGecenler;
    }

    public String getKlasorTamAdi() {
        return KlasorTamAdi;
    }

    public List<String> getKonusundaGecenler() {
        return KonusundaGecenler;
    }

    public String getMailHesapID() {
        return MailHesapID;
    }

    public List<String> getSunucusunaGidenler() {
        return SunucusunaGidenler;
    }

    public List<String> getSunucusundanGelenlerGetirEMLNesnesi() {
        return SunucusundanGelenlerGetirEMLNesnesi;
    }

    public String getTarihindenOnce() {
        return TarihindenOnce;
    }

    public String getTarihindenSonra() {
        return TarihindenSonra;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public clsMailEnumYildizIsaretiAramaTipi getYildizIsaretiAramaTipi() {
        return YildizIsaretiAramaTipi;
    }

    /**
     * Like every setter here, this stores its argument as given, null included, so setting null
     * clears that criterion.
     */
    public void setAdresindenGelenler(List<String> adresindenGelenler) {
        AdresindenGelenler = adresindenGelenler;
    }

    public void setAdresineGidenler(List<String> adresineGidenler) {
        AdresineGidenler = adresineGidenler;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public void setDosyaEkiAramaTipi(clsMailEnumDosyaEkiAramaTipi dosyaEkiAramaTipi) {
        DosyaEkiAramaTipi = dosyaEkiAramaTipi;
    }

    public void setGoruntulenmeDurumuAramaTipi(clsMailEnumGoruntulenmeDurumuAramaTipi goruntulenmeDurumuAramaTipi) {
        GoruntulenmeDurumuAramaTipi = goruntulenmeDurumuAramaTipi;
    }

    public void setIcerigindeGecenler(List<String> icerigindeGecenler) {
        IcerigindeGecenler = icerigindeGecenler;
    }

    public void setKlasorTamAdi(String klasorTamAdi) {
        KlasorTamAdi = klasorTamAdi;
    }

    public void setKonusundaGecenler(List<String> konusundaGecenler) {
        KonusundaGecenler = konusundaGecenler;
    }

    public void setMailHesapID(String mailHesapID) {
        MailHesapID = mailHesapID;
    }

    public void setSunucusunaGidenler(List<String> sunucusunaGidenler) {
        SunucusunaGidenler = sunucusunaGidenler;
    }

    public void setSunucusundanGelenlerGetirEMLNesnesi(List<String> sunucusundanGelenlerGetirEMLNesnesi) {
        SunucusundanGelenlerGetirEMLNesnesi = sunucusundanGelenlerGetirEMLNesnesi;
    }

    public void setTarihindenOnce(String tarihindenOnce) {
        TarihindenOnce = tarihindenOnce;
    }

    public void setTarihindenSonra(String tarihindenSonra) {
        TarihindenSonra = tarihindenSonra;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }

    public void setYildizIsaretiAramaTipi(clsMailEnumYildizIsaretiAramaTipi yildizIsaretiAramaTipi) {
        YildizIsaretiAramaTipi = yildizIsaretiAramaTipi;
    }
}
