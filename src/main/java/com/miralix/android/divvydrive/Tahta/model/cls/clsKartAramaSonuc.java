/*
 * Gson-mapped result that pairs a list of clsKartBilgileri under KartListesi with the count
 * ToplamKayitSayisi.
 */
package com.miralix.android.divvydrive.Tahta.model.cls;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class clsKartAramaSonuc {
    @SerializedName("KartListesi")
    public List<clsKartBilgileri> KartListesi;

    /**
     * A primitive int, so it reads 0 when the key is absent. It is filled on its own and is not
     * derived from KartListesi's size.
     */
    @SerializedName("ToplamKayitSayisi")
    public int ToplamKayitSayisi;

    public List<clsKartBilgileri> getKartListesi() {
        return KartListesi;
    }

    public int getToplamKayitSayisi() {
        return ToplamKayitSayisi;
    }

    public void setKartListesi(List<clsKartBilgileri> kartListesi) {
        KartListesi = kartListesi;
    }

    public void setToplamKayitSayisi(int toplamKayitSayisi) {
        ToplamKayitSayisi = toplamKayitSayisi;
    }
}
