/*
 * Plain data holder that Gson fills from a JSON response: each public field is bound to the JSON
 * key named in its @SerializedName, and the getters and setters only read or replace those fields.
 * No value is checked or converted here, so flags, counts and port values stay whatever string the
 * server sent, and fields typed Object hold whatever Gson builds for the JSON value.
 */
package com.miralix.android.divvydrive.clsParam;

import com.google.gson.annotations.SerializedName;

public class clsAyarlariGetirResponse {

    /**
     * Declared as Object, so Gson picks the Java type from the JSON itself: a string stays a
     * String, a number becomes a Double, an object becomes a LinkedTreeMap and an array an
     * ArrayList, while null or a missing key leaves null; callers must check the type before
     * casting.
     */
    @SerializedName("AppType")
    public Object AppType;
    /**
     * String fields take a JSON string as is and also accept a JSON number or boolean, which Gson
     * turns into its text, e.g. 5 becomes "5" and true becomes "true"; a missing key leaves null.
     */
    @SerializedName("ConState")
    public String ConState;
    /**
     * Kept as text rather than boolean, so any yes/no test has to compare the exact string the
     * server sends; nothing here normalises case or spacing.
     */
    @SerializedName("EDevletAktifMi")
    public String EDevletAktifMi;
    @SerializedName("Firma")
    public Object Firma;
    @SerializedName("IsBankasiRedirectApiURL")
    public String IsBankasiRedirectApiURL;
    @SerializedName("LinkProvizyonGorunsunMu")
    public String LinkProvizyonGorunsunMu;
    /**
     * A count held as a String; a caller needing a number must parse it and handle null or
     * non-numeric text itself.
     */
    @SerializedName("LisansSayisi")
    public String LisansSayisi;
    @SerializedName("MedyaShowAdres")
    public Object MedyaShowAdres;
    @SerializedName("Plaka")
    public Object Plaka;
    @SerializedName("ResimUzantilari")
    public String ResimUzantilari;
    @SerializedName("SesUzantilari")
    public String SesUzantilari;
    @SerializedName("SocketDevredeMi")
    public String SocketDevredeMi;
    @SerializedName("SocketServerIP")
    public String SocketServerIP;
    /**
     * Kept as a String, so using it as a socket port means parsing it first, e.g. "8080" through
     * Integer.parseInt, which throws on null or non-numeric text.
     */
    @SerializedName("SocketServerPort")
    public String SocketServerPort;
    @SerializedName("SocketServerSSLMi")
    public String SocketServerSSLMi;
    @SerializedName("VideoUzantilari")
    public String VideoUzantilari;
    @SerializedName("WebAdres")
    public String WebAdres;
    @SerializedName("YeniKullaniciKota")
    public String YeniKullaniciKota;
    @SerializedName("YeniKullaniciKurumID")
    public String YeniKullaniciKurumID;
    @SerializedName("YeniKullaniciTanimlanacakSunucuAdresi")
    public String YeniKullaniciTanimlanacakSunucuAdresi;
    @SerializedName("YeniSunucuAdresiTanimlayacakKullanici")
    public String YeniSunucuAdresiTanimlayacakKullanici;
    @SerializedName("YeniSunucuAdresiTanimlayacakKullaniciSifresi")
    public String YeniSunucuAdresiTanimlayacakKullaniciSifresi;
    /**
     * As with the other Object fields, a JSON null and an absent key both leave null here, so the
     * two cannot be told apart after parsing.
     */
    @SerializedName("YetkiliKullanici")
    public Object YetkiliKullanici;
    @SerializedName("YetkiliKullaniciSifre")
    public Object YetkiliKullaniciSifre;

    /**
     * Returns the field unchanged; with Gson's default handling a JSON object here comes back as a
     * map, not a typed class.
     */
    public Object getAppType() {
        return AppType;
    }

    /**
     * Setters replace the field directly with no checks; when the object is later written with
     * Gson the new value goes out under the same annotated key, and a null is omitted unless that
     * Gson instance serializes nulls.
     */
    public void setAppType(Object appType) {
        this.AppType = appType;
    }

    public String getConState() {
        return ConState;
    }

    public void setConState(String conState) {
        this.ConState = conState;
    }

    public String getEDevletAktifMi() {
        return EDevletAktifMi;
    }

    public void setEDevletAktifMi(String eDevletAktifMi) {
        this.EDevletAktifMi = eDevletAktifMi;
    }

    public Object getFirma() {
        return Firma;
    }

    public void setFirma(Object firma) {
        this.Firma = firma;
    }

    public String getIsBankasiRedirectApiURL() {
        return IsBankasiRedirectApiURL;
    }

    public void setIsBankasiRedirectApiURL(String isBankasiRedirectApiURL) {
        this.IsBankasiRedirectApiURL = isBankasiRedirectApiURL;
    }

    public String getLinkProvizyonGorunsunMu() {
        return LinkProvizyonGorunsunMu;
    }

    public void setLinkProvizyonGorunsunMu(String linkProvizyonGorunsunMu) {
        this.LinkProvizyonGorunsunMu = linkProvizyonGorunsunMu;
    }

    public String getLisansSayisi() {
        return LisansSayisi;
    }

    public void setLisansSayisi(String lisansSayisi) {
        this.LisansSayisi = lisansSayisi;
    }

    public Object getMedyaShowAdres() {
        return MedyaShowAdres;
    }

    public void setMedyaShowAdres(Object medyaShowAdres) {
        this.MedyaShowAdres = medyaShowAdres;
    }

    public Object getPlaka() {
        return Plaka;
    }

    public void setPlaka(Object plaka) {
        this.Plaka = plaka;
    }

    public String getResimUzantilari() {
        return ResimUzantilari;
    }

    public void setResimUzantilari(String resimUzantilari) {
        this.ResimUzantilari = resimUzantilari;
    }

    public String getSesUzantilari() {
        return SesUzantilari;
    }

    public void setSesUzantilari(String sesUzantilari) {
        this.SesUzantilari = sesUzantilari;
    }

    public String getSocketDevredeMi() {
        return SocketDevredeMi;
    }

    public void setSocketDevredeMi(String socketDevredeMi) {
        this.SocketDevredeMi = socketDevredeMi;
    }

    public String getSocketServerIP() {
        return SocketServerIP;
    }

    public void setSocketServerIP(String socketServerIP) {
        this.SocketServerIP = socketServerIP;
    }

    public String getSocketServerPort() {
        return SocketServerPort;
    }

    /**
     * Accepts any string; nothing here requires it to be numeric or within the 0 to 65535 port
     * range.
     */
    public void setSocketServerPort(String socketServerPort) {
        this.SocketServerPort = socketServerPort;
    }

    public String getSocketServerSSLMi() {
        return SocketServerSSLMi;
    }

    public void setSocketServerSSLMi(String socketServerSSLMi) {
        this.SocketServerSSLMi = socketServerSSLMi;
    }

    public String getVideoUzantilari() {
        return VideoUzantilari;
    }

    public void setVideoUzantilari(String videoUzantilari) {
        this.VideoUzantilari = videoUzantilari;
    }

    public String getWebAdres() {
        return WebAdres;
    }

    public void setWebAdres(String webAdres) {
        this.WebAdres = webAdres;
    }

    public String getYeniKullaniciKota() {
        return YeniKullaniciKota;
    }

    public void setYeniKullaniciKota(String yeniKullaniciKota) {
        this.YeniKullaniciKota = yeniKullaniciKota;
    }

    public String getYeniKullaniciKurumID() {
        return YeniKullaniciKurumID;
    }

    public void setYeniKullaniciKurumID(String yeniKullaniciKurumID) {
        this.YeniKullaniciKurumID = yeniKullaniciKurumID;
    }

    public String getYeniKullaniciTanimlanacakSunucuAdresi() {
        return YeniKullaniciTanimlanacakSunucuAdresi;
    }

    public void setYeniKullaniciTanimlanacakSunucuAdresi(String yeniKullaniciTanimlanacakSunucuAdresi) {
        this.YeniKullaniciTanimlanacakSunucuAdresi = yeniKullaniciTanimlanacakSunucuAdresi;
    }

    public String getYeniSunucuAdresiTanimlayacakKullanici() {
        return YeniSunucuAdresiTanimlayacakKullanici;
    }

    public void setYeniSunucuAdresiTanimlayacakKullanici(String yeniSunucuAdresiTanimlayacakKullanici) {
        this.YeniSunucuAdresiTanimlayacakKullanici = yeniSunucuAdresiTanimlayacakKullanici;
    }

    public String getYeniSunucuAdresiTanimlayacakKullaniciSifresi() {
        return YeniSunucuAdresiTanimlayacakKullaniciSifresi;
    }

    public void setYeniSunucuAdresiTanimlayacakKullaniciSifresi(String yeniSunucuAdresiTanimlayacakKullaniciSifresi) {
        this.YeniSunucuAdresiTanimlayacakKullaniciSifresi = yeniSunucuAdresiTanimlayacakKullaniciSifresi;
    }

    public Object getYetkiliKullanici() {
        return YetkiliKullanici;
    }

    public void setYetkiliKullanici(Object yetkiliKullanici) {
        this.YetkiliKullanici = yetkiliKullanici;
    }

    public Object getYetkiliKullaniciSifre() {
        return YetkiliKullaniciSifre;
    }

    public void setYetkiliKullaniciSifre(Object yetkiliKullaniciSifre) {
        this.YetkiliKullaniciSifre = yetkiliKullaniciSifre;
    }

}
