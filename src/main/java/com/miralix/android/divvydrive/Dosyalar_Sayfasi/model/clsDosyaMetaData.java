/*
 * Gson model for one metadata record: each public field is bound to a JSON key by @SerializedName,
 * and Gson reads and writes those fields directly, so the getters and setters serve only Java
 * callers and do no checking. Keys absent from the JSON leave Strings null, numbers 0 and booleans
 * false. Several values, such as the group ids and Tarih, are held as raw Strings and are not
 * parsed anywhere in this class.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.google.gson.annotations.SerializedName;

public class clsDosyaMetaData
{
    /**
     * ID is a String, unlike the int and long reference fields below, so it is kept and matched as
     * text; Gson reads a bare JSON number here as its text.
     */
    @SerializedName("ID")
    public String ID;
    @SerializedName("DosyaHash")
    public String DosyaHash;
    @SerializedName("DosyaAdi")
    public String DosyaAdi;
    /**
     * UstGrupId (String) and UstID (int) come from two separate keys with different types, and
     * nothing here keeps them consistent with each other.
     */
    @SerializedName("UstGrupId")
    public String UstGrupId;
    @SerializedName("UstID")
    public int UstID;
    /**
     * A long, so it holds values beyond the int range of UstID and GrupRef: 3000000000 fits here
     * but would not fit an int, whose maximum is 2147483647.
     */
    @SerializedName("KlasorRef")
    public long KlasorRef;
    @SerializedName("GrupID")
    public String GrupID;
    @SerializedName("GrupRef")
    public int GrupRef;
    /**
     * The key is the lower-case clsTicket, unlike the capitalised style of the other keys; Gson
     * matches this exact string, letter case included.
     */
    @SerializedName("clsTicket")
    public String clsTicket;
    @SerializedName("KlasorAdi")
    public String KlasorAdi;
    @SerializedName("UstKlasorAdi")
    public String UstKlasorAdi;
    /**
     * Boolean flags default to false when their key is absent, so false can mean either a false
     * value or no value sent.
     */
    @SerializedName("ExifBilgisiOlusturulduMu")
    public boolean ExifBilgisiOlusturulduMu;
    /**
     * OlusturmaTarihi, Tarih and IslemZamani are kept as the server's strings; any parsing or
     * formatting is left to callers.
     */
    @SerializedName("OlusturmaTarihi")
    public String OlusturmaTarihi;
    @SerializedName("Silindi")
    public boolean Silindi;
    @SerializedName("DosyaTuru")
    public String DosyaTuru;
    @SerializedName("EngineNo")
    public int EngineNo;
    @SerializedName("KriptoluMu")
    public boolean KriptoluMu;
    @SerializedName("DosyaKilitliMi")
    public boolean DosyaKilitliMi;
    @SerializedName("TekParcaMi")
    public boolean TekParcaMi;
    @SerializedName("Tarih")
    public String Tarih;
    /**
     * Held as one String; no splitting into parts happens in this class.
     */
    @SerializedName("DosyaParcalari")
    public String DosyaParcalari;
    @SerializedName("IslemZamani")
    public String IslemZamani;
    @SerializedName("HizmetAlinacakSunucuAdresi")
    public String HizmetAlinacakSunucuAdresi;
    @SerializedName("ThumbnailYolu")
    public String ThumbnailYolu;
    @SerializedName("ThumbnailBuyukYolu")
    public String ThumbnailBuyukYolu;
    /**
     * The only field whose Java name differs from its key: JSON PaylasildiMi fills Paylasildi, and
     * the accessors isPaylasildiMi and setPaylasildiMi follow the key's name.
     */
    @SerializedName("PaylasildiMi")
    public boolean Paylasildi;
    @SerializedName("Kategori")
    public String Kategori;
    /**
     * A double, so a value such as 12.5 is kept whole, while the int fields in this class take
     * whole numbers only.
     */
    @SerializedName("IndexKarakterSayisi")
    public double IndexKarakterSayisi;
    @SerializedName("IndexBilgisiGirildiMi")
    public boolean IndexBilgisiGirildiMi;
    /**
     * GercekBoyut is a long and Boyut a String, read from separate keys; this class does not
     * derive one from the other.
     */
    @SerializedName("GercekBoyut")
    public long GercekBoyut;
    @SerializedName("Boyut")
    public String Boyut;
    @SerializedName("AnahtarAlan")
    public String AnahtarAlan;
    @SerializedName("ServerAdi")
    public String ServerAdi;
    /**
     * An int that reads back as 0 when the key is absent, the same as an explicit 0.
     */
    @SerializedName("Versiyon")
    public int Versiyon;

    /**
     * Accessors from here down each read or assign a single field, with no copying, validation or
     * null handling.
     */
    public String getAnahtarAlan()
    {
        return AnahtarAlan;
    }

    public String getBoyut()
    {
        return Boyut;
    }

    public String getClsTicket()
    {
        return clsTicket;
    }

    public String getDosyaAdi()
    {
        return DosyaAdi;
    }

    public String getDosyaHash()
    {
        return DosyaHash;
    }

    public String getDosyaParcalari()
    {
        return DosyaParcalari;
    }

    public String getDosyaTuru()
    {
        return DosyaTuru;
    }

    public int getEngineNo()
    {
        return EngineNo;
    }

    public long getGercekBoyut()
    {
        return GercekBoyut;
    }

    public String getGrupID()
    {
        return GrupID;
    }

    public int getGrupRef()
    {
        return GrupRef;
    }

    public String getHizmetAlinacakSunucuAdresi()
    {
        return HizmetAlinacakSunucuAdresi;
    }

    public String getID()
    {
        return ID;
    }

    public double getIndexKarakterSayisi()
    {
        return IndexKarakterSayisi;
    }

    public String getIslemZamani()
    {
        return IslemZamani;
    }

    public String getKategori()
    {
        return Kategori;
    }

    public String getKlasorAdi()
    {
        return KlasorAdi;
    }

    public long getKlasorRef()
    {
        return KlasorRef;
    }

    public String getOlusturmaTarihi()
    {
        return OlusturmaTarihi;
    }

    public String getServerAdi()
    {
        return ServerAdi;
    }

    public String getTarih()
    {
        return Tarih;
    }

    public String getThumbnailBuyukYolu()
    {
        return ThumbnailBuyukYolu;
    }

    public String getThumbnailYolu()
    {
        return ThumbnailYolu;
    }

    public String getUstGrupId()
    {
        return UstGrupId;
    }

    public int getUstID()
    {
        return UstID;
    }

    public String getUstKlasorAdi()
    {
        return UstKlasorAdi;
    }

    public int getVersiyon()
    {
        return Versiyon;
    }

    public boolean isDosyaKilitliMi()
    {
        return DosyaKilitliMi;
    }

    public boolean isExifBilgisiOlusturulduMu()
    {
        return ExifBilgisiOlusturulduMu;
    }

    public boolean isIndexBilgisiGirildiMi()
    {
        return IndexBilgisiGirildiMi;
    }

    public boolean isKriptoluMu()
    {
        return KriptoluMu;
    }

    /**
     * Reads Paylasildi, the field bound to the PaylasildiMi key.
     */
    public boolean isPaylasildiMi()
    {
        return Paylasildi;
    }

    public boolean isSilindi()
    {
        return Silindi;
    }

    public boolean isTekParcaMi()
    {
        return TekParcaMi;
    }

    /**
     * Setters store the argument as given, null included for String fields, and touch no other
     * field.
     */
    public void setAnahtarAlan(String anahtarAlan)
    {
        AnahtarAlan = anahtarAlan;
    }

    public void setBoyut(String boyut)
    {
        Boyut = boyut;
    }

    public void setClsTicket(String clsTicket)
    {
        this.clsTicket = clsTicket;
    }

    public void setDosyaAdi(String dosyaAdi)
    {
        DosyaAdi = dosyaAdi;
    }

    public void setDosyaHash(String dosyaHash)
    {
        DosyaHash = dosyaHash;
    }

    public void setDosyaKilitliMi(boolean dosyaKilitliMi)
    {
        DosyaKilitliMi = dosyaKilitliMi;
    }

    public void setDosyaParcalari(String dosyaParcalari)
    {
        DosyaParcalari = dosyaParcalari;
    }

    public void setDosyaTuru(String dosyaTuru)
    {
        DosyaTuru = dosyaTuru;
    }

    public void setEngineNo(int engineNo)
    {
        EngineNo = engineNo;
    }

    public void setExifBilgisiOlusturulduMu(boolean exifBilgisiOlusturulduMu)
    {
        ExifBilgisiOlusturulduMu = exifBilgisiOlusturulduMu;
    }

    public void setGercekBoyut(long gercekBoyut)
    {
        GercekBoyut = gercekBoyut;
    }

    public void setGrupID(String grupID)
    {
        GrupID = grupID;
    }

    public void setGrupRef(int grupRef)
    {
        GrupRef = grupRef;
    }

    public void setHizmetAlinacakSunucuAdresi(String hizmetAlinacakSunucuAdresi)
    {
        HizmetAlinacakSunucuAdresi = hizmetAlinacakSunucuAdresi;
    }

    public void setID(String ID)
    {
        this.ID = ID;
    }

    public void setIndexBilgisiGirildiMi(boolean indexBilgisiGirildiMi)
    {
        IndexBilgisiGirildiMi = indexBilgisiGirildiMi;
    }

    public void setIndexKarakterSayisi(double indexKarakterSayisi)
    {
        IndexKarakterSayisi = indexKarakterSayisi;
    }

    public void setIslemZamani(String islemZamani)
    {
        IslemZamani = islemZamani;
    }

    public void setKategori(String kategori)
    {
        Kategori = kategori;
    }

    public void setKlasorAdi(String klasorAdi)
    {
        KlasorAdi = klasorAdi;
    }

    public void setKlasorRef(long klasorRef)
    {
        KlasorRef = klasorRef;
    }

    public void setKriptoluMu(boolean kriptoluMu)
    {
        KriptoluMu = kriptoluMu;
    }

    public void setOlusturmaTarihi(String olusturmaTarihi)
    {
        OlusturmaTarihi = olusturmaTarihi;
    }

    /**
     * Writes Paylasildi; serialization still emits it under the PaylasildiMi key.
     */
    public void setPaylasildiMi(boolean paylasildi)
    {
        Paylasildi = paylasildi;
    }

    public void setServerAdi(String serverAdi)
    {
        ServerAdi = serverAdi;
    }

    public void setSilindi(boolean silindi)
    {
        Silindi = silindi;
    }

    public void setTarih(String tarih)
    {
        Tarih = tarih;
    }

    public void setTekParcaMi(boolean tekParcaMi)
    {
        TekParcaMi = tekParcaMi;
    }

    public void setThumbnailBuyukYolu(String thumbnailBuyukYolu)
    {
        ThumbnailBuyukYolu = thumbnailBuyukYolu;
    }

    public void setThumbnailYolu(String thumbnailYolu)
    {
        ThumbnailYolu = thumbnailYolu;
    }

    public void setUstGrupId(String ustGrupId)
    {
        UstGrupId = ustGrupId;
    }

    public void setUstID(int ustID)
    {
        UstID = ustID;
    }

    public void setUstKlasorAdi(String ustKlasorAdi)
    {
        UstKlasorAdi = ustKlasorAdi;
    }

    public void setVersiyon(int versiyon)
    {
        Versiyon = versiyon;
    }
}
