/*
 * Result object whose two fields Gson fills from JSON keys of the same names.
 */
package com.miralix.android.divvydrive.Belgeler.cls;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.File_Folder;

import java.util.List;

public class clsTumMultimedyaGetirSonuc {

    @SerializedName("DosyaListesi")
    public List<File_Folder> DosyaListesi;
    @SerializedName("ToplamKayitSayisi")
    public int ToplamKayitSayisi;

    public List<File_Folder> getDosyaListesi() {
        return DosyaListesi;
    }

    public int getToplamKayitSayisi() {
        return ToplamKayitSayisi;
    }

    public void setDosyaListesi(List<File_Folder> dosyaListesi) {
        DosyaListesi = dosyaListesi;
    }

    public void setToplamKayitSayisi(int toplamKayitSayisi) {
        ToplamKayitSayisi = toplamKayitSayisi;
    }
}
