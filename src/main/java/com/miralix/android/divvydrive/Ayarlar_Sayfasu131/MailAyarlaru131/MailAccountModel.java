/*
 * Holds one mail account as the list service returns it, with a plain getter and setter per field
 * and no checks. A new instance starts with "" strings, zero numbers and false flags, so the
 * getters return no nulls until a setter stores one.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.MailAyarlaru131;

public class MailAccountModel {

    /**
     * Fields are public as well as behind accessors; setDefaultValues sends the Gelen group to
     * ReceivedMailSettingsFragment and the Giden group to SentMailSettingsFragment.
     */
    public String id, gelenHost, gelenKullaniciAdi, gelenSifre, gidenHost, gidenKullaniciAdi,
            gidenSifre, mailAdresi;
    public int gelenPort, gelenHesapTipi, gidenPort, kullaniciId;
    /**
     * Boxed Boolean, so unlike the int fields these can hold null if a setter is given null.
     */
    public Boolean gelenSsl, gidenSsl;

    public MailAccountModel() {
        // A kind number of 0 matches AccountType.IMAP, so CommonFragment selects IMAP for a new
        // account; the empty address is not null and does not reset the spinner.
        this.gelenHesapTipi = 0;
        this.gelenHost = "";
        this.gelenKullaniciAdi = "";
        this.gelenPort = 0;
        this.gelenSifre = "";
        this.gelenSsl = false;
        this.gidenHost = "";
        this.gidenKullaniciAdi = "";
        this.gidenPort = 0;
        this.gidenSifre = "";
        this.gidenSsl = false;
        this.id = "";
        this.kullaniciId = 0;
        this.mailAdresi = "";
    }

    public int getGelenHesapTipi() {
        return gelenHesapTipi;
    }

    public String getGelenHost() {
        return gelenHost;
    }

    public String getGelenKullaniciAdi() {
        return gelenKullaniciAdi;
    }

    public int getGelenPort() {
        return gelenPort;
    }

    public String getGelenSifre() {
        return gelenSifre;
    }

    public Boolean getGelenSsl() {
        return gelenSsl;
    }

    public String getGidenHost() {
        return gidenHost;
    }

    public String getGidenKullaniciAdi() {
        return gidenKullaniciAdi;
    }

    public int getGidenPort() {
        return gidenPort;
    }

    public String getGidenSifre() {
        return gidenSifre;
    }

    public Boolean getGidenSsl() {
        return gidenSsl;
    }

    public String getId() {
        return id;
    }

    public int getKullaniciId() {
        return kullaniciId;
    }

    public String getMailAdresi() {
        return mailAdresi;
    }

    /**
     * No range check; CommonFragment uses the value as an index into AccountType.values(), which
     * has entries for 0 and 1.
     */
    public void setGelenHesapTipi(int gelenHesapTipi) {
        this.gelenHesapTipi = gelenHesapTipi;
    }

    public void setGelenHost(String gelenHost) {
        this.gelenHost = gelenHost;
    }

    public void setGelenKullaniciAdi(String gelenKullaniciAdi) {
        this.gelenKullaniciAdi = gelenKullaniciAdi;
    }

    public void setGelenPort(int gelenPort) {
        this.gelenPort = gelenPort;
    }

    public void setGelenSifre(String gelenSifre) {
        this.gelenSifre = gelenSifre;
    }

    public void setGelenSsl(Boolean gelenSsl) {
        this.gelenSsl = gelenSsl;
    }

    public void setGidenHost(String gidenHost) {
        this.gidenHost = gidenHost;
    }

    public void setGidenKullaniciAdi(String gidenKullaniciAdi) {
        this.gidenKullaniciAdi = gidenKullaniciAdi;
    }

    public void setGidenPort(int gidenPort) {
        this.gidenPort = gidenPort;
    }

    public void setGidenSifre(String gidenSifre) {
        this.gidenSifre = gidenSifre;
    }

    public void setGidenSsl(Boolean gidenSsl) {
        this.gidenSsl = gidenSsl;
    }

    /**
     * Id is kept as text and read with optString, unlike the int KullaniciId.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setKullaniciId(int kullaniciId) {
        this.kullaniciId = kullaniciId;
    }

    public void setMailAdresi(String mailAdresi) {
        this.mailAdresi = mailAdresi;
    }
}
