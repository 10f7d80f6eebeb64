/*
 * Holds one record exchanged with the server through Gson, mapping each JSON key to a public field
 * with @SerializedName and exposing plain get/set pairs over the same storage. A nested
 * KlasorYetkileri object comes in as its own type, and the Ust-prefixed keys sit alongside the
 * record's own GrupID and ID. No method computes or checks anything, so any consistency between
 * fields is left to whatever fills them.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;

public class OzelKlasorBilgileri {

    /**
     * ArsivGruplariRef is a String, unlike GrupRef and KaydiOlusturanKullaniciRef, which are ints.
     * A JSON number under this key still arrives as text; for example, 7 becomes "7".
     */
    @SerializedName("ArsivGruplariRef")
    public String arsivGruplariRef;
    /**
     * The field is typed Object even though a clsTicket class exists in this package. Gson
     * therefore fills it with a generic map or other plain value, not a clsTicket, and turning it
     * into one takes a separate conversion.
     */
    @SerializedName("clsTicket")
    public Object clsTicket;
    @SerializedName("ErisimSifresi")
    public Object erisimSifresi;
    @SerializedName("GrupID")
    public String grupID;
    @SerializedName("GrupRef")
    public int grupRef;
    @SerializedName("HizmetAlinacakSunucuAdresi")
    public Object hizmetAlinacakSunucuAdresi;
    @SerializedName("ID")
    public String iD;
    @SerializedName("IslemZamani")
    public String islemZamani;
    @SerializedName("KaydiOlusturanKullaniciRef")
    public int kaydiOlusturanKullaniciRef;
    @SerializedName("KlasorAdi")
    public String klasorAdi;
    /**
     * A missing KlasorYetkileri key leaves the field null, so callers of getKlasorYetkileri must
     * check for null before reading from it.
     */
    @SerializedName("KlasorYetkileri")
    public KlasorYetkileri klasorYetkileri;
    /**
     * A missing MaksimumKota key reads as 0, which looks the same as an explicit 0.
     */
    @SerializedName("MaksimumKota")
    public int maksimumKota;
    @SerializedName("OlusturmaTarihi")
    public String olusturmaTarihi;
    /**
     * PaylasildiMi and Silindi fall back to false when they are absent from the JSON.
     */
    @SerializedName("PaylasildiMi")
    public boolean paylasildiMi;
    @SerializedName("Silindi")
    public boolean silindi;
    @SerializedName("UstGrupId")
    public String ustGrupId;
    @SerializedName("UstID")
    public int ustID;
    @SerializedName("UstKlasorAdi")
    public String ustKlasorAdi;


    public String getArsivGruplariRef() { return arsivGruplariRef;}
    public Object getClsTicket() {return clsTicket;}
    public Object getErisimSifresi() {return erisimSifresi;}
    public String getGrupID() { return grupID;}
    public int getGrupRef() {return grupRef;}
    public Object getHizmetAlinacakSunucuAdresi() {return hizmetAlinacakSunucuAdresi;}
    public String getiD() {return iD;}
    public String getIslemZamani() { return islemZamani;}
    public int getKaydiOlusturanKullaniciRef() {return kaydiOlusturanKullaniciRef;}
    public String getKlasorAdi() {return klasorAdi;}
    public KlasorYetkileri getKlasorYetkileri() {return klasorYetkileri;}
    public int getMaksimumKota() {return maksimumKota;}
    public String getOlusturmaTarihi() {return olusturmaTarihi;}
    public boolean isPaylasildiMi() {return paylasildiMi;}
    public boolean isSilindi() {return silindi;}
    public String getUstGrupId() {return ustGrupId;}
    public int getUstID() {return ustID;}
    public String getUstKlasorAdi() {return ustKlasorAdi;}

    public void setArsivGruplariRef(String arsivGruplariRef) {this.arsivGruplariRef = arsivGruplariRef;}
    public void setClsTicket(Object clsTicket) {this.clsTicket = clsTicket;}
    public void setErisimSifresi(Object erisimSifresi) {this.erisimSifresi = erisimSifresi;}
    public void setGrupID(String grupID) {this.grupID = grupID;}
    public void setGrupRef(int grupRef) {this.grupRef = grupRef;}
    public void setHizmetAlinacakSunucuAdresi(Object hizmetAlinacakSunucuAdresi) {this.hizmetAlinacakSunucuAdresi = hizmetAlinacakSunucuAdresi;}
    public void setiD(String iD) {this.iD = iD;}
    public void setIslemZamani(String islemZamani) {this.islemZamani = islemZamani;}
    public void setKaydiOlusturanKullaniciRef(int kaydiOlusturanKullaniciRef) {this.kaydiOlusturanKullaniciRef = kaydiOlusturanKullaniciRef;}
    public void setKlasorAdi(String klasorAdi) {this.klasorAdi = klasorAdi;}
    public void setKlasorYetkileri(KlasorYetkileri klasorYetkileri) {this.klasorYetkileri = klasorYetkileri;}
    public void setMaksimumKota(int maksimumKota) {this.maksimumKota = maksimumKota;}
    public void setOlusturmaTarihi(String olusturmaTarihi) {this.olusturmaTarihi = olusturmaTarihi;}
    public void setPaylasildiMi(boolean paylasildiMi) {this.paylasildiMi = paylasildiMi;}
    public void setSilindi(boolean silindi) {this.silindi = silindi;}
    public void setUstGrupId(String ustGrupId) {this.ustGrupId = ustGrupId;}
    public void setUstID(int ustID) {this.ustID = ustID;}
    public void setUstKlasorAdi(String ustKlasorAdi) {this.ustKlasorAdi = ustKlasorAdi;}
}
