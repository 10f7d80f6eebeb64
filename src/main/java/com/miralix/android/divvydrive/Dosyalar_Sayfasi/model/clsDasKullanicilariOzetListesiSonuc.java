/*
 * Gson model for a response holding a list of clsKullanici and a total count, each bound to its
 * JSON key by @SerializedName.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKullanici;

import java.util.List;

public class clsDasKullanicilariOzetListesiSonuc
{
    @SerializedName("KullaniciListesi")
    public List<clsKullanici> KullaniciListesi;
    /**
     * Read from its own key and not computed from the list, so it need not equal the list size;
     * when the key is absent this is 0 and the list null.
     */
    @SerializedName("ToplamKayitSayisi")
    public int ToplamKayitSayisi;

    public List<clsKullanici> getKullaniciListesi()
    {
        return KullaniciListesi;
    }

    public int getToplamKayitSayisi()
    {
        return ToplamKayitSayisi;
    }

    public void setKullaniciListesi(List<clsKullanici> kullaniciListesi)
    {
        KullaniciListesi = kullaniciListesi;
    }

    public void setToplamKayitSayisi(int toplamKayitSayisi)
    {
        ToplamKayitSayisi = toplamKayitSayisi;
    }
}
