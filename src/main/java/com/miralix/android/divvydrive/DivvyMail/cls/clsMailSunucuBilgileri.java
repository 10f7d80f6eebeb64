/*
 * Holds a server configuration record as public fields with getters and setters. Its fields form a
 * Gelen trio and a Giden trio of port, SSL flag and host name. No field has a SerializedName, so a
 * name-based mapper such as Gson uses the field names exactly as written. The mixed casing
 * therefore becomes part of the keys: exchangeMailMi, ad and exchangeVersiyon are lower-case, and
 * the rest are upper-case.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

public class clsMailSunucuBilgileri
{
    /**
     * The Boolean flags here stay null until set, while the int fields exchangeVersiyon, GelenPort
     * and GidenPort start at 0.
     */
    public Boolean exchangeMailMi;
    public String  ID;
    public String  KurumRef;
    public String  ad;

    public int exchangeVersiyon;

    public int     GelenPort;
    public Boolean GelenSSL;
    public String  GelenSunucu;
    public int     GidenPort;
    public Boolean GidenSSL;
    public String  GidenSunucu;

    public String getAd() {
        return ad;
    }

    public Boolean getExchangeMailMi() {
        return exchangeMailMi;
    }

    public int getExchangeVersiyon() {
        return exchangeVersiyon;
    }

    public int getGelenPort() {
        return GelenPort;
    }

    public Boolean getGelenSSL() {
        return GelenSSL;
    }

    public String getGelenSunucu() {
        return GelenSunucu;
    }

    public int getGidenPort() {
        return GidenPort;
    }

    public Boolean getGidenSSL() {
        return GidenSSL;
    }

    public String getGidenSunucu() {
        return GidenSunucu;
    }

    public String getID() {
        return ID;
    }

    public String getKurumRef() {
        return KurumRef;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public void setExchangeMailMi(Boolean exchangeMailMi) {
        this.exchangeMailMi = exchangeMailMi;
    }

    public void setExchangeVersiyon(int exchangeVersiyon) {
        this.exchangeVersiyon = exchangeVersiyon;
    }

    public void setGelenPort(int gelenPort) {
        GelenPort = gelenPort;
    }

    public void setGelenSSL(Boolean gelenSSL) {
        GelenSSL = gelenSSL;
    }

    public void setGelenSunucu(String gelenSunucu) {
        GelenSunucu = gelenSunucu;
    }

    public void setGidenPort(int gidenPort) {
        GidenPort = gidenPort;
    }

    public void setGidenSSL(Boolean gidenSSL) {
        GidenSSL = gidenSSL;
    }

    public void setGidenSunucu(String gidenSunucu) {
        GidenSunucu = gidenSunucu;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setKurumRef(String kurumRef) {
        KurumRef = kurumRef;
    }
}
