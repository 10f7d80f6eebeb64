/*
 * Models one entry of a file or folder listing: Gson fills it from the service's JSON, and Android
 * passes it between components as a Parcelable. Annotated fields take the service's key names, and
 * adi and tarih each accept two keys, so the same class reads both file and folder records. The
 * Parcel constructor and writeToParcel move fifteen strings, one long and four byte-coded booleans
 * in one fixed order. klasorSemaRef, thumbnailCihazdaMi, both permission objects and all
 * permission flags are not written, so an unparcelled copy has them null or false. Apart from
 * setAdi and getTarih, the accessors read or write their field unchanged.
 */
package com.miralix.android.divvydrive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KlasorYetkileri;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.model.clsDosyaYetkileri;

public class File_Folder implements Parcelable
{
    /**
     * Gson fills the annotated fields from here down to KlasorYetkileri under their keys; the
     * unannotated fields after them can still be filled by Gson under their Java names, since its
     * default policy matches fields by name.
     */
    @SerializedName("GrupRef")
    public String grupRef;
    @SerializedName("DosyaTempID")
    public String dosyaTempID;
    @SerializedName("DosyaTuru")
    public String dosyaTuru;
    @SerializedName("DosyaKilitliMi")
    public boolean dosyaKilitliMi;
    @SerializedName("IndexBilgisiGirildiMi")
    public boolean indexBilgisiGirildiMi;
    @SerializedName("KlasorSemaRef")
    public String klasorSemaRef;
    @SerializedName("ErisimSifresi")
    public String erisimSifresi;
    @SerializedName("UstID")
    public String ustID;
    /**
     * Filled from GercekBoyut, while boyut below keeps the Boyut key as a string; the two are set
     * and parcelled independently, and nothing here keeps them in agreement.
     */
    @SerializedName("GercekBoyut")
    public long boyutLong;
    @SerializedName("Versiyon")
    public String versiyon;
    @SerializedName("GrupID")
    public String grupID;
    @SerializedName("KaydiOlusturanKullaniciRef")
    public String kaydiOlusturanKullaniciRef;
    @SerializedName("Boyut")
    public String boyut;
    /**
     * getId and setId read and write this field; it is the fifth string in the Parcel.
     */
    @SerializedName("ID")
    public String ID;
    @SerializedName("KlasorRef")
    public String klasorRef;
    /**
     * Either key fills tarih; if one object carries both, Gson keeps the value it reads last.
     * getTarih formats this raw value on every call rather than storing the result.
     */
    @SerializedName(value = "Tarih", alternate = "OlusturmaTarihi")
    public String tarih; @SerializedName("PaylasildiMi")
    public boolean paylasildiMi;
    @SerializedName("ThumbnailYolu")
    public String thumbnailYolu; @SerializedName(value = "DosyaAdi", alternate = {"KlasorAdi"})
    public String adi;
    @SerializedName("Silindi")
    public boolean silindi;
    /**
     * The two permission objects come only from JSON or their setters and are not parcelled, so
     * they are null in a copy rebuilt by the Parcel constructor.
     */
    @SerializedName("DosyaYetkileri")
    public clsDosyaYetkileri DosyaYetkileri;
    @SerializedName("KlasorYetkileri")
    public KlasorYetkileri KlasorYetkileri;
    /**
     * thumbnailCihazdaMi is never parcelled, whereas bigThumbnailPath is, even though neither has
     * a JSON annotation.
     */
    public boolean thumbnailCihazdaMi;
    public String bigThumbnailPath;
    /**
     * The permission flags from here down are separate from the DosyaYetkileri and KlasorYetkileri
     * objects: nothing in this class copies between them, none are parcelled, and each reads false
     * until a setter or Gson sets it.
     */
    public boolean klasorEkleme;
    public boolean klasorSilme;
    public boolean klasorKopyalama;
    public boolean klasorTasima;
    public boolean klasorAdiniDegistirme;
    public boolean klasorGecmisiniGorebilme;
    public boolean klasorPaylasilanKullaniciEkleyebilsinMi;
    public boolean klasorMetaBilgileriniGorebilme;
    public boolean klasoruGorebilenKullanicilariListeleyebilme;
    public boolean altKlasorlerdePaylasilsinMi;
    public boolean kullaniciYetkileriGecerliOlsunMu;
    public boolean dosyaVersiyonlariniGorebilme;
    public boolean dosyaEkleme;
    public boolean dosyaGuncelleme;
    public boolean dosyaSilme;
    public boolean dosyaKopyalama;
    public boolean dosyaTasima;
    public boolean dosyaGecmisiniGorebilme;
    public boolean dosyaMetaDataBilgileriniGorebilme;
    public boolean dosyaMetaDataBilgileriniGuncelleme;
    public boolean dosyaAcma;
    public boolean dosyaAdiniListeleyebilme;

    /**
     * Rebuilds an instance from a Parcel; each read must mirror writeToParcel's call at the same
     * position, because a Parcel has no field names and one misplaced read shifts every value
     * after it. Fields not read here keep their Java defaults.
     */
    public File_Folder(Parcel in)
    {
        grupID = in.readString();
        kaydiOlusturanKullaniciRef = in.readString();
        erisimSifresi = in.readString();
        boyut = in.readString();
        // The long sits between the fourth and fifth strings, matching writeToParcel.
        boyutLong = in.readLong();
        ID = in.readString();
        klasorRef = in.readString();
        tarih = in.readString();
        thumbnailYolu = in.readString();
        bigThumbnailPath = in.readString();
        grupRef = in.readString();
        adi = in.readString();
        dosyaTuru = in.readString();
        ustID = in.readString();
        dosyaTempID = in.readString();
        versiyon = in.readString();
        // Each boolean travels as a byte: writeToParcel writes 1 or 0, and any nonzero byte reads
        // back as true.
        dosyaKilitliMi = in.readByte() != 0;
        indexBilgisiGirildiMi = in.readByte() != 0;
        silindi = in.readByte() != 0;
        paylasildiMi = in.readByte() != 0;
    }

    @Override
    public int describeContents()
    {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // Same order as the Parcel constructor: fifteen strings with the long after boyut, then
        // the four flags. Adding a field means inserting it at the same spot in both methods.
        parcel.writeString(grupID);
        parcel.writeString(kaydiOlusturanKullaniciRef);
        parcel.writeString(erisimSifresi);
        parcel.writeString(boyut);
        parcel.writeLong(boyutLong);
        parcel.writeString(ID);
        parcel.writeString(klasorRef);
        parcel.writeString(tarih);
        parcel.writeString(thumbnailYolu);
        parcel.writeString(bigThumbnailPath);
        parcel.writeString(grupRef);
        // adi is written as stored, and the Parcel constructor assigns the field directly, so
        // parcelling does not repeat setAdi's unescaping.
        parcel.writeString(adi);
        parcel.writeString(dosyaTuru);
        parcel.writeString(ustID);
        parcel.writeString(dosyaTempID);
        parcel.writeString(versiyon);
        parcel.writeByte((byte) (dosyaKilitliMi ? 1 : 0));
        parcel.writeByte((byte) (indexBilgisiGirildiMi ? 1 : 0));
        parcel.writeByte((byte) (silindi ? 1 : 0));
        parcel.writeByte((byte) (paylasildiMi ? 1 : 0));
    }

    /**
     * Android finds this CREATOR field by name when it unparcels the class; createFromParcel
     * delegates to the Parcel constructor and newArray gives an array of nulls of the requested
     * size.
     */
    public static final Parcelable.Creator<File_Folder> CREATOR = new Parcelable.Creator<File_Folder>(){
        @Override
        public File_Folder createFromParcel(Parcel in)
        {
            return new File_Folder(in);
        }

        @Override
        public File_Folder[] newArray(int i)
        {
            return new File_Folder[i];
        }
    };

    /**
     * Used by code and by Gson to build an empty entry; every field starts null, false or 0 until
     * set.
     */
    public File_Folder()
    {
    }

    /**
     * silindi comes from the Silindi key and is parcelled as the third flag byte.
     */
    public boolean isSilindi()
    {
        return silindi;
    }

    public void setSilindi(boolean silindi)
    {
        this.silindi = silindi;
    }

    public String getKlasorRef()
    {
        return klasorRef;
    }

    public void setKlasorRef(String klasorRef)
    {
        this.klasorRef = klasorRef;
    }


    public String getAdi()
    {
        return adi;
    }

    /**
     * Undoes three HTML entities, so "A &amp; B" is stored as "A & B". A null argument throws
     * NullPointerException. Gson sets fields directly, so names that come straight from JSON skip
     * this step.
     */
    public void setAdi(String deger)
    {
        // The replacements run in this order, so "&amp;lt;" first becomes "&lt;" and then "<".
        deger = deger.replace("&amp;", "&");
        deger = deger.replace("&lt;", "<");
        deger = deger.replace("&gt;", ">");
        this.adi = deger;
    }

    public boolean isPaylasildiMi()
    {
        return paylasildiMi;
    }

    public void setPaylasildiMi(boolean paylasildiMi)
    {
        this.paylasildiMi = paylasildiMi;
    }

    public String getErisimSifresi()
    {
        return erisimSifresi;
    }

    public void setErisimSifresi(String erisimSifresi)
    {
        this.erisimSifresi = erisimSifresi;
    }

    public String getKaydiOlusturanKullaniciRef()
    {
        return kaydiOlusturanKullaniciRef;
    }

    public void setKaydiOlusturanKullaniciRef(String kaydiOlusturanKullaniciRef)
    {
        this.kaydiOlusturanKullaniciRef = kaydiOlusturanKullaniciRef;
    }

    /**
     * Passes tarih through CommonFeaturesController.createDateFormat: an empty result falls back
     * to the raw tarih, and a non-empty one is returned from a second call with the same input. A
     * null result makes equals throw a NullPointerException, which the catch below absorbs like
     * any other exception.
     */
    public String getTarih()
    {
        String strCreatedAtDate = "";
        try
        {
            String strEvaluatedDate = CommonFeaturesController.createDateFormat(tarih);
            if (strEvaluatedDate.equals(""))
            {
                return tarih;
            }
            else
            {
                return CommonFeaturesController.createDateFormat(tarih);
            }
        }
        catch (Exception ex)
        {
        }
        // Reached only when a createDateFormat call or the equals check throws, so the caller gets
        // an empty string instead of an exception.
        return strCreatedAtDate;
    }

    public void setTarih(String tarih)
    {
        this.tarih = tarih;
    }

    public String getBoyut()
    {
        return boyut;
    }

    public long getGercekBoyut()
    {
        return boyutLong;
    }

    /**
     * Takes an int that widens into the long field, so this setter can store at most 2147483647;
     * larger sizes reach boyutLong only through Gson, the Parcel or a direct field write.
     */
    public void setGercekBoyut(int boyutLong)
    {
        this.boyutLong = boyutLong;
    }

    public void setBoyut(String boyut)
    {
        this.boyut = boyut;
    }

    public String getId()
    {
        return ID;
    }

    public void setId(String id)
    {
        this.ID = id;
    }

    /**
     * Comes from DosyaTuru and is the twelfth string in the Parcel; this class does not branch on
     * its value.
     */
    public String getDosyaTuru()
    {
        return dosyaTuru;
    }

    public void setDosyaTuru(String dosyaTuru)
    {
        this.dosyaTuru = dosyaTuru;
    }

    public String getUstId()
    {
        return ustID;
    }

    public void setUstId(String ustID)
    {
        this.ustID = ustID;
    }

    public boolean isThumbnailCihazdaMi()
    {
        return thumbnailCihazdaMi;
    }

    public void setThumbnailCihazdaMi(boolean thumbnailCihazdaMi)
    {
        this.thumbnailCihazdaMi = thumbnailCihazdaMi;
    }

    public String getThumbnailYolu()
    {
        return thumbnailYolu;
    }

    public void setThumbnailYolu(String thumbnailYolu)
    {
        this.thumbnailYolu = thumbnailYolu;
    }

    public String getBigThumbnailPath()
    {
        return bigThumbnailPath;
    }

    public void setBigThumbnailPath(String bigThumbnailPath)
    {
        this.bigThumbnailPath = bigThumbnailPath;
    }

    public String getVersiyon()
    {
        return versiyon;
    }

    public void setVersiyon(String versiyon)
    {
        this.versiyon = versiyon;
    }

    /**
     * From DosyaTempID; parcelled as the fourteenth string.
     */
    public String getDosyaTempID()
    {
        return dosyaTempID;
    }

    public void setDosyaTempID(String dosyaTempID)
    {
        this.dosyaTempID = dosyaTempID;
    }

    /**
     * Returns null for entries built by the Parcel constructor or the no-arg constructor until
     * setDosyaYetkileri or Gson assigns it.
     */
    public clsDosyaYetkileri getDosyaYetkileri()
    {
        return DosyaYetkileri;
    }

    public void setDosyaYetkileri(clsDosyaYetkileri dosyaYetkileri)
    {
        DosyaYetkileri = dosyaYetkileri;
    }

    /**
     * Same null rule as getDosyaYetkileri.
     */
    public KlasorYetkileri getKlasorYetkileri()
    {
        return KlasorYetkileri;
    }

    public void setKlasorYetkileri(KlasorYetkileri klasorYetkileri)
    {
        KlasorYetkileri = klasorYetkileri;
    }

    public String getGrupID()
    {
        return grupID;
    }

    public void setGrupID(String grupID)
    {
        this.grupID = grupID;
    }

    public String getGrupRef()
    {
        return grupRef;
    }

    public void setGrupRef(String grupRef)
    {
        this.grupRef = grupRef;
    }

    /**
     * klasorSemaRef is filled from KlasorSemaRef but is not parcelled, so it reads null after an
     * unparcel.
     */
    public String getKlasorSemaRef()
    {
        return klasorSemaRef;
    }

    public void setKlasorSemaRef(String klasorSemaRef)
    {
        this.klasorSemaRef = klasorSemaRef;
    }

    public boolean isIndexBilgisiGirildiMi()
    {
        return indexBilgisiGirildiMi;
    }

    public void setIndexBilgisiGirildiMi(boolean indexBilgisiGirildiMi)
    {
        this.indexBilgisiGirildiMi = indexBilgisiGirildiMi;
    }

    /**
     * From DosyaKilitliMi; parcelled as the first flag byte.
     */
    public boolean isDosyaKilitliMi()
    {
        return dosyaKilitliMi;
    }

    public void setDosyaKilitliMi(boolean dosyaKilitliMi)
    {
        this.dosyaKilitliMi = dosyaKilitliMi;
    }

    /**
     * The flag getters return only what the matching setters or Gson stored; they do not consult
     * DosyaYetkileri or KlasorYetkileri.
     */
    public boolean isKlasorEkleme()
    {
        return klasorEkleme;
    }

    public boolean isKlasorSilme()
    {
        return klasorSilme;
    }

    public boolean isKlasorKopyalama()
    {
        return klasorKopyalama;
    }

    public boolean isKlasorTasima()
    {
        return klasorTasima;
    }

    public boolean isKlasorAdiniDegistirme()
    {
        return klasorAdiniDegistirme;
    }

    public boolean isKlasorGecmisiniGorebilme()
    {
        return klasorGecmisiniGorebilme;
    }

    public boolean isKlasorPaylasilanKullaniciEkleyebilsinMi()
    {
        return klasorPaylasilanKullaniciEkleyebilsinMi;
    }

    public boolean isKlasorMetaBilgileriniGorebilme()
    {
        return klasorMetaBilgileriniGorebilme;
    }

    public boolean isKlasoruGorebilenKullanicilariListeleyebilme()
    {
        return klasoruGorebilenKullanicilariListeleyebilme;
    }

    public boolean isAltKlasorlerdePaylasilsinMi()
    {
        return altKlasorlerdePaylasilsinMi;
    }

    public boolean isKullaniciYetkileriGecerliOlsunMu()
    {
        return kullaniciYetkileriGecerliOlsunMu;
    }

    public boolean isDosyaVersiyonlariniGorebilme()
    {
        return dosyaVersiyonlariniGorebilme;
    }

    public boolean isDosyaEkleme()
    {
        return dosyaEkleme;
    }

    public boolean isDosyaGuncelleme()
    {
        return dosyaGuncelleme;
    }

    public boolean isDosyaSilme()
    {
        return dosyaSilme;
    }

    public boolean isDosyaKopyalama()
    {
        return dosyaKopyalama;
    }

    public boolean isDosyaTasima()
    {
        return dosyaTasima;
    }

    public boolean isDosyaGecmisiniGorebilme()
    {
        return dosyaGecmisiniGorebilme;
    }

    public boolean isDosyaMetaDataBilgileriniGorebilme()
    {
        return dosyaMetaDataBilgileriniGorebilme;
    }

    public boolean isDosyaMetaDataBilgileriniGuncelleme()
    {
        return dosyaMetaDataBilgileriniGuncelleme;
    }

    public boolean isDosyaAcma()
    {
        return dosyaAcma;
    }

    public boolean isDosyaAdiniListeleyebilme()
    {
        return dosyaAdiniListeleyebilme;
    }

    /**
     * Each flag setter changes only its own field and leaves the permission objects as they are.
     */
    public void setKlasorEkleme(boolean klasorEkleme)
    {
        this.klasorEkleme = klasorEkleme;
    }

    public void setKlasorSilme(boolean klasorSilme)
    {
        this.klasorSilme = klasorSilme;
    }

    public void setKlasorKopyalama(boolean klasorKopyalama)
    {
        this.klasorKopyalama = klasorKopyalama;
    }

    public void setKlasorTasima(boolean klasorTasima)
    {
        this.klasorTasima = klasorTasima;
    }

    public void setKlasorAdiniDegistirme(boolean klasorAdiniDegistirme)
    {
        this.klasorAdiniDegistirme = klasorAdiniDegistirme;
    }

    public void setKlasorGecmisiniGorebilme(boolean klasorGecmisiniGorebilme)
    {
        this.klasorGecmisiniGorebilme = klasorGecmisiniGorebilme;
    }

    public void setKlasorPaylasilanKullaniciEkleyebilsinMi(boolean klasorPaylasilanKullaniciEkleyebilsinMi)
    {
        this.klasorPaylasilanKullaniciEkleyebilsinMi = klasorPaylasilanKullaniciEkleyebilsinMi;
    }

    public void setKlasorMetaBilgileriniGorebilme(boolean klasorMetaBilgileriniGorebilme)
    {
        this.klasorMetaBilgileriniGorebilme = klasorMetaBilgileriniGorebilme;
    }

    public void setKlasoruGorebilenKullanicilariListeleyebilme(boolean klasoruGorebilenKullanicilariListeleyebilme)
    {
        this.klasoruGorebilenKullanicilariListeleyebilme = klasoruGorebilenKullanicilariListeleyebilme;
    }

    public void setAltKlasorlerdePaylasilsinMi(boolean altKlasorlerdePaylasilsinMi)
    {
        this.altKlasorlerdePaylasilsinMi = altKlasorlerdePaylasilsinMi;
    }

    public void setKullaniciYetkileriGecerliOlsunMu(boolean kullaniciYetkileriGecerliOlsunMu)
    {
        this.kullaniciYetkileriGecerliOlsunMu = kullaniciYetkileriGecerliOlsunMu;
    }

    public void setDosyaVersiyonlariniGorebilme(boolean dosyaVersiyonlariniGorebilme)
    {
        this.dosyaVersiyonlariniGorebilme = dosyaVersiyonlariniGorebilme;
    }

    public void setDosyaEkleme(boolean dosyaEkleme)
    {
        this.dosyaEkleme = dosyaEkleme;
    }

    public void setDosyaGuncelleme(boolean dosyaGuncelleme)
    {
        this.dosyaGuncelleme = dosyaGuncelleme;
    }

    public void setDosyaSilme(boolean dosyaSilme)
    {
        this.dosyaSilme = dosyaSilme;
    }

    public void setDosyaKopyalama(boolean dosyaKopyalama)
    {
        this.dosyaKopyalama = dosyaKopyalama;
    }

    public void setDosyaTasima(boolean dosyaTasima)
    {
        this.dosyaTasima = dosyaTasima;
    }

    public void setDosyaGecmisiniGorebilme(boolean dosyaGecmisiniGorebilme)
    {
        this.dosyaGecmisiniGorebilme = dosyaGecmisiniGorebilme;
    }

    public void setDosyaMetaDataBilgileriniGorebilme(boolean dosyaMetaDataBilgileriniGorebilme)
    {
        this.dosyaMetaDataBilgileriniGorebilme = dosyaMetaDataBilgileriniGorebilme;
    }

    public void setDosyaMetaDataBilgileriniGuncelleme(boolean dosyaMetaDataBilgileriniGuncelleme)
    {
        this.dosyaMetaDataBilgileriniGuncelleme = dosyaMetaDataBilgileriniGuncelleme;
    }

    public void setDosyaAcma(boolean dosyaAcma)
    {
        this.dosyaAcma = dosyaAcma;
    }

    public void setDosyaAdiniListeleyebilme(boolean dosyaAdiniListeleyebilme)
    {
        this.dosyaAdiniListeleyebilme = dosyaAdiniListeleyebilme;
    }

}
