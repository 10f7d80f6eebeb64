/*
 * Holds one mail account record as public fields with matching getters and setters, and has no
 * logic of its own. Its Gson SerializedName annotations repeat each field name exactly, so when
 * Gson maps it, the JSON keys match the spelling and capitalization shown here. Port, SSL-flag and
 * server fields appear once for SMTP and once for IMAP. Because the fields are public, callers can
 * skip the accessors, and both routes change the same state.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.google.gson.annotations.SerializedName;

public class clsMailKullanicisi
{
    /**
     * KullaniciID, SMTPPort and IMAPPort are ints, so Gson leaves them at 0 when their key is
     * missing from the JSON, and 0 cannot be told apart from an absent value.
     */
    @SerializedName("KullaniciID")
    public int KullaniciID;

    @SerializedName("ID")
    public String ID;

    @SerializedName("MailAdresi")
    public String MailAdresi;

    @SerializedName("SMTPPort")
    public int SMTPPort;

    /**
     * The flags are Boolean rather than boolean, so a missing key leaves them null. Unboxing one
     * in an if or with ! then throws NullPointerException, so test them with
     * Boolean.TRUE.equals(...).
     */
    @SerializedName("SMTPSSL")
    public Boolean SMTPSSL;

    @SerializedName("SMTPServer")
    public String SMTPServer;

    @SerializedName("IMAPPort")
    public int IMAPPort;

    @SerializedName("IMAPSSL")
    public Boolean IMAPSSL;

    @SerializedName("IMAPServer")
    public String IMAPServer;

    @SerializedName("Sfr")
    public String Sfr;

    @SerializedName("AktifMi")
    public Boolean AktifMi;

    @SerializedName("AnaHesapMi")
    public Boolean AnaHesapMi;

    /**
     * This is the only field without a SerializedName. Gson still maps it under its own field name
     * unless the Gson instance is given a different naming policy.
     */
    public String KullaniciResmiAdi;

    @SerializedName("ExchangeMailMi")
    public Boolean ExchangeMailMi;

    @SerializedName("KullaniciAdi")
    public String KullaniciAdi;

    public Boolean getAktifMi() {
        return AktifMi;
    }

    public Boolean getAnaHesapMi() {
        return AnaHesapMi;
    }

    public Boolean getExchangeMailMi() {
        return ExchangeMailMi;
    }

    public String getID() {
        return ID;
    }

    public int getIMAPPort() {
        return IMAPPort;
    }

    public Boolean getIMAPSSL() {
        return IMAPSSL;
    }

    public String getIMAPServer() {
        return IMAPServer;
    }

    public String getKullaniciAdi() {
        return KullaniciAdi;
    }

    public int getKullaniciID() {
        return KullaniciID;
    }

    public String getKullaniciResmiAdi() {
        return KullaniciResmiAdi;
    }

    public String getMailAdresi() {
        return MailAdresi;
    }

    public int getSMTPPort() {
        return SMTPPort;
    }

    public Boolean getSMTPSSL() {
        return SMTPSSL;
    }

    public String getSMTPServer() {
        return SMTPServer;
    }

    public String getSfr() {
        return Sfr;
    }

    public void setAktifMi(Boolean aktifMi) {
        AktifMi = aktifMi;
    }

    public void setAnaHesapMi(Boolean anaHesapMi) {
        AnaHesapMi = anaHesapMi;
    }

    public void setExchangeMailMi(Boolean exchangeMailMi) {
        ExchangeMailMi = exchangeMailMi;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIMAPPort(int IMAPPort) {
        this.IMAPPort = IMAPPort;
    }

    public void setIMAPSSL(Boolean IMAPSSL) {
        this.IMAPSSL = IMAPSSL;
    }

    public void setIMAPServer(String IMAPServer) {
        this.IMAPServer = IMAPServer;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        KullaniciAdi = kullaniciAdi;
    }

    public void setKullaniciID(int kullaniciID) {
        KullaniciID = kullaniciID;
    }

    public void setKullaniciResmiAdi(String kullaniciResmiAdi) {
        KullaniciResmiAdi = kullaniciResmiAdi;
    }

    public void setMailAdresi(String mailAdresi) {
        MailAdresi = mailAdresi;
    }

    public void setSMTPPort(int SMTPPort) {
        this.SMTPPort = SMTPPort;
    }

    public void setSMTPSSL(Boolean SMTPSSL) {
        this.SMTPSSL = SMTPSSL;
    }

    public void setSMTPServer(String SMTPServer) {
        this.SMTPServer = SMTPServer;
    }

    public void setSfr(String sfr) {
        Sfr = sfr;
    }
}
