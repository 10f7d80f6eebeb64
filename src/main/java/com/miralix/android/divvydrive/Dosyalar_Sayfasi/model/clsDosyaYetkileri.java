/*
 * Gson model for a set of boolean flags, one public field per JSON key, with every field name
 * matching its key exactly. The single non-boolean field, DosyaMaksimumVersiyonSayisi, is a
 * String. Gson fills the fields directly, so the accessors only serve Java callers: each field has
 * one setter and a reader, and the String field has two readers, getDosyaMaksimumVersiyonSayisi
 * and isDosyaMaksimumVersiyonSayisi, which return the same value. A key absent from the response
 * leaves its flag false and the String null.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.google.gson.annotations.SerializedName;

public class clsDosyaYetkileri
{
    /**
     * Field order does not matter to Gson, which matches by the key string and not by position.
     */
    @SerializedName("DosyaEkleme")
    public boolean DosyaEkleme;
    @SerializedName("DosyaKopyalama")
    public boolean DosyaKopyalama;
    @SerializedName("DosyaTasima")
    public boolean DosyaTasima;
    /**
     * Each flag is a primitive boolean with no null state: an absent key and an explicit false
     * both read back as false.
     */
    @SerializedName("DosyaSilme")
    public boolean DosyaSilme;
    @SerializedName("DosyaGuncelleme")
    public boolean DosyaGuncelleme;
    @SerializedName("DosyaAcma")
    public boolean DosyaAcma;
    @SerializedName("DosyaGecmisiniGorebilme")
    public boolean DosyaGecmisiniGorebilme;
    @SerializedName("KlasorGecmisiniGorebilme")
    public boolean KlasorGecmisiniGorebilme;
    /**
     * The Silinen and Silinmis flags are separate keys; setting one never changes another, since
     * no method here links two fields.
     */
    @SerializedName("SilinenDosyalariKurtarabilme")
    public boolean SilinenDosyalariKurtarabilme;
    @SerializedName("SilinmisKlasorArayabilme")
    public boolean SilinmisKlasorArayabilme;
    @SerializedName("SilinmisDosyaArayabilme")
    public boolean SilinmisDosyaArayabilme;
    @SerializedName("SilinenKlasorleriKurtarabilme")
    public boolean SilinenKlasorleriKurtarabilme;
    @SerializedName("KlasorAdiniDegistirme")
    public boolean KlasorAdiniDegistirme;
    @SerializedName("KlasorKopyalama")
    public boolean KlasorKopyalama;
    @SerializedName("KlasorTasima")
    public boolean KlasorTasima;
    @SerializedName("KlasorSilme")
    public boolean KlasorSilme;
    @SerializedName("KlasorEkleme")
    public boolean KlasorEkleme;
    /**
     * Klasor and Dosya variants of the same action are independent, so LinkleKlasorPaylasimi true
     * with LinkleDosyaPaylasimi false is a valid state here.
     */
    @SerializedName("LinkleKlasorPaylasimi")
    public boolean LinkleKlasorPaylasimi;
    @SerializedName("LinkleDosyaPaylasimi")
    public boolean LinkleDosyaPaylasimi;
    @SerializedName("KurumIciKlasorPaylasimi")
    public boolean KurumIciKlasorPaylasimi;
    @SerializedName("KurumIciDosyaPaylasimi")
    public boolean KurumIciDosyaPaylasimi;
    /**
     * The key string must match the server's spelling exactly, letter case included; with the
     * annotation present Gson does not fall back to the field name.
     */
    @SerializedName("DosyaMetaDataBilgileriniGuncelleme")
    public boolean DosyaMetaDataBilgileriniGuncelleme;
    @SerializedName("DosyaMetaDataBilgileriniGorebilme")
    public boolean DosyaMetaDataBilgileriniGorebilme;
    @SerializedName("KlasorMetaBilgileriniGorebilme")
    public boolean KlasorMetaBilgileriniGorebilme;
    /**
     * Arrives as text, so "5" stays "5", and Gson reads a bare JSON number into it as its text;
     * callers needing a number must parse it themselves and handle null when the key is absent.
     */
    @SerializedName("DosyaMaksimumVersiyonSayisi")
    public String DosyaMaksimumVersiyonSayisi;
    @SerializedName("DosyaVersiyonlariniGorebilme")
    public boolean DosyaVersiyonlariniGorebilme;
    @SerializedName("DosyaAdiniListeleyebilme")
    public boolean DosyaAdiniListeleyebilme;
    @SerializedName("DosyaSablonlari")
    public boolean DosyaSablonlari;
    @SerializedName("KlasoruGorebilenKullanicilariListeleyebilme")
    public boolean KlasoruGorebilenKullanicilariListeleyebilme;
    @SerializedName("DosyaArsivGuncelleme")
    public boolean DosyaArsivGuncelleme;

    /**
     * First of two readers of the same String field.
     */
    public String getDosyaMaksimumVersiyonSayisi()
    {
        return DosyaMaksimumVersiyonSayisi;
    }

    /**
     * Each reader returns its field unchanged; flags are never combined, so a caller that needs
     * both DosyaKopyalama and DosyaTasima must read both.
     */
    public boolean isDosyaAcma()
    {
        return DosyaAcma;
    }

    public boolean isDosyaAdiniListeleyebilme()
    {
        return DosyaAdiniListeleyebilme;
    }

    public boolean isDosyaArsivGuncelleme()
    {
        return DosyaArsivGuncelleme;
    }

    public boolean isDosyaEkleme()
    {
        return DosyaEkleme;
    }

    public boolean isDosyaGecmisiniGorebilme()
    {
        return DosyaGecmisiniGorebilme;
    }

    public boolean isDosyaGuncelleme()
    {
        return DosyaGuncelleme;
    }

    public boolean isDosyaKopyalama()
    {
        return DosyaKopyalama;
    }

    /**
     * Returns the same String as getDosyaMaksimumVersiyonSayisi, not a boolean; either reader may
     * be used.
     */
    public String isDosyaMaksimumVersiyonSayisi()
    {
        return DosyaMaksimumVersiyonSayisi;
    }

    public boolean isDosyaMetaDataBilgileriniGorebilme()
    {
        return DosyaMetaDataBilgileriniGorebilme;
    }

    public boolean isDosyaMetaDataBilgileriniGuncelleme()
    {
        return DosyaMetaDataBilgileriniGuncelleme;
    }

    public boolean isDosyaSablonlari()
    {
        return DosyaSablonlari;
    }

    public boolean isDosyaSilme()
    {
        return DosyaSilme;
    }

    public boolean isDosyaTasima()
    {
        return DosyaTasima;
    }

    public boolean isDosyaVersiyonlariniGorebilme()
    {
        return DosyaVersiyonlariniGorebilme;
    }

    public boolean isKlasorAdiniDegistirme()
    {
        return KlasorAdiniDegistirme;
    }

    public boolean isKlasorEkleme()
    {
        return KlasorEkleme;
    }

    public boolean isKlasorGecmisiniGorebilme()
    {
        return KlasorGecmisiniGorebilme;
    }

    public boolean isKlasorKopyalama()
    {
        return KlasorKopyalama;
    }

    public boolean isKlasorMetaBilgileriniGorebilme()
    {
        return KlasorMetaBilgileriniGorebilme;
    }

    public boolean isKlasorSilme()
    {
        return KlasorSilme;
    }

    public boolean isKlasorTasima()
    {
        return KlasorTasima;
    }

    public boolean isKlasoruGorebilenKullanicilariListeleyebilme()
    {
        return KlasoruGorebilenKullanicilariListeleyebilme;
    }

    public boolean isKurumIciDosyaPaylasimi()
    {
        return KurumIciDosyaPaylasimi;
    }

    public boolean isKurumIciKlasorPaylasimi()
    {
        return KurumIciKlasorPaylasimi;
    }

    public boolean isLinkleDosyaPaylasimi()
    {
        return LinkleDosyaPaylasimi;
    }

    public boolean isLinkleKlasorPaylasimi()
    {
        return LinkleKlasorPaylasimi;
    }

    public boolean isSilinenDosyalariKurtarabilme()
    {
        return SilinenDosyalariKurtarabilme;
    }

    public boolean isSilinenKlasorleriKurtarabilme()
    {
        return SilinenKlasorleriKurtarabilme;
    }

    public boolean isSilinmisDosyaArayabilme()
    {
        return SilinmisDosyaArayabilme;
    }

    public boolean isSilinmisKlasorArayabilme()
    {
        return SilinmisKlasorArayabilme;
    }

    /**
     * Setters assign one field each and have no other effect; this class sends no change anywhere.
     */
    public void setDosyaAcma(boolean dosyaAcma)
    {
        DosyaAcma = dosyaAcma;
    }

    public void setDosyaAdiniListeleyebilme(boolean dosyaAdiniListeleyebilme)
    {
        DosyaAdiniListeleyebilme = dosyaAdiniListeleyebilme;
    }

    public void setDosyaArsivGuncelleme(boolean dosyaArsivGuncelleme)
    {
        DosyaArsivGuncelleme = dosyaArsivGuncelleme;
    }

    public void setDosyaEkleme(boolean dosyaEkleme)
    {
        DosyaEkleme = dosyaEkleme;
    }

    public void setDosyaGecmisiniGorebilme(boolean dosyaGecmisiniGorebilme)
    {
        DosyaGecmisiniGorebilme = dosyaGecmisiniGorebilme;
    }

    public void setDosyaGuncelleme(boolean dosyaGuncelleme)
    {
        DosyaGuncelleme = dosyaGuncelleme;
    }

    public void setDosyaKopyalama(boolean dosyaKopyalama)
    {
        DosyaKopyalama = dosyaKopyalama;
    }

    /**
     * Stores the String as given, null included, with no numeric check.
     */
    public void setDosyaMaksimumVersiyonSayisi(String dosyaMaksimumVersiyonSayisi)
    {
        DosyaMaksimumVersiyonSayisi = dosyaMaksimumVersiyonSayisi;
    }

    public void setDosyaMetaDataBilgileriniGorebilme(boolean dosyaMetaDataBilgileriniGorebilme)
    {
        DosyaMetaDataBilgileriniGorebilme = dosyaMetaDataBilgileriniGorebilme;
    }

    public void setDosyaMetaDataBilgileriniGuncelleme(boolean dosyaMetaDataBilgileriniGuncelleme)
    {
        DosyaMetaDataBilgileriniGuncelleme = dosyaMetaDataBilgileriniGuncelleme;
    }

    public void setDosyaSablonlari(boolean dosyaSablonlari)
    {
        DosyaSablonlari = dosyaSablonlari;
    }

    public void setDosyaSilme(boolean dosyaSilme)
    {
        DosyaSilme = dosyaSilme;
    }

    public void setDosyaTasima(boolean dosyaTasima)
    {
        DosyaTasima = dosyaTasima;
    }

    public void setDosyaVersiyonlariniGorebilme(boolean dosyaVersiyonlariniGorebilme)
    {
        DosyaVersiyonlariniGorebilme = dosyaVersiyonlariniGorebilme;
    }

    public void setKlasorAdiniDegistirme(boolean klasorAdiniDegistirme)
    {
        KlasorAdiniDegistirme = klasorAdiniDegistirme;
    }

    public void setKlasorEkleme(boolean klasorEkleme)
    {
        KlasorEkleme = klasorEkleme;
    }

    public void setKlasorGecmisiniGorebilme(boolean klasorGecmisiniGorebilme)
    {
        KlasorGecmisiniGorebilme = klasorGecmisiniGorebilme;
    }

    public void setKlasorKopyalama(boolean klasorKopyalama)
    {
        KlasorKopyalama = klasorKopyalama;
    }

    public void setKlasorMetaBilgileriniGorebilme(boolean klasorMetaBilgileriniGorebilme)
    {
        KlasorMetaBilgileriniGorebilme = klasorMetaBilgileriniGorebilme;
    }

    public void setKlasorSilme(boolean klasorSilme)
    {
        KlasorSilme = klasorSilme;
    }

    public void setKlasorTasima(boolean klasorTasima)
    {
        KlasorTasima = klasorTasima;
    }

    public void setKlasoruGorebilenKullanicilariListeleyebilme(boolean klasoruGorebilenKullanicilariListeleyebilme)
    {
        KlasoruGorebilenKullanicilariListeleyebilme = klasoruGorebilenKullanicilariListeleyebilme;
    }

    public void setKurumIciDosyaPaylasimi(boolean kurumIciDosyaPaylasimi)
    {
        KurumIciDosyaPaylasimi = kurumIciDosyaPaylasimi;
    }

    public void setKurumIciKlasorPaylasimi(boolean kurumIciKlasorPaylasimi)
    {
        KurumIciKlasorPaylasimi = kurumIciKlasorPaylasimi;
    }

    public void setLinkleDosyaPaylasimi(boolean linkleDosyaPaylasimi)
    {
        LinkleDosyaPaylasimi = linkleDosyaPaylasimi;
    }

    public void setLinkleKlasorPaylasimi(boolean linkleKlasorPaylasimi)
    {
        LinkleKlasorPaylasimi = linkleKlasorPaylasimi;
    }

    public void setSilinenDosyalariKurtarabilme(boolean silinenDosyalariKurtarabilme)
    {
        SilinenDosyalariKurtarabilme = silinenDosyalariKurtarabilme;
    }

    public void setSilinenKlasorleriKurtarabilme(boolean silinenKlasorleriKurtarabilme)
    {
        SilinenKlasorleriKurtarabilme = silinenKlasorleriKurtarabilme;
    }

    public void setSilinmisDosyaArayabilme(boolean silinmisDosyaArayabilme)
    {
        SilinmisDosyaArayabilme = silinmisDosyaArayabilme;
    }

    public void setSilinmisKlasorArayabilme(boolean silinmisKlasorArayabilme)
    {
        SilinmisKlasorArayabilme = silinmisKlasorArayabilme;
    }
}
