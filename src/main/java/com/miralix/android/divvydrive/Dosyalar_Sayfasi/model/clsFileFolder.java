/*
 * Gson model holding two File_Folder lists, read from the keys DosyaListesi and KlasorSema, plus a
 * total count from ToplamKayitSayisi.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.model;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.File_Folder;

import java.util.ArrayList;

public class clsFileFolder
{
    /**
     * The lower-case field names differ from their keys, so these annotations are what let Gson
     * fill them; an absent key leaves its list null and the count 0.
     */
    @SerializedName("DosyaListesi")
    public ArrayList<File_Folder> dosyaListesi;
    @SerializedName("KlasorSema")
    public ArrayList<File_Folder> klasorSema;
    @SerializedName("ToplamKayitSayisi")
    public int toplamKayitSayisi;

    public ArrayList<File_Folder> getDosyaListesi()
    {
        return dosyaListesi;
    }

    public ArrayList<File_Folder> getKlasorSema()
    {
        return klasorSema;
    }

    public int getToplamKayitSayisi()
    {
        return toplamKayitSayisi;
    }

    public void setDosyaListesi(ArrayList<File_Folder> dosyaListesi)
    {
        this.dosyaListesi = dosyaListesi;
    }

    public void setKlasorSema(ArrayList<File_Folder> klasorSema)
    {
        this.klasorSema = klasorSema;
    }

    public void setToplamKayitSayisi(int toplamKayitSayisi)
    {
        this.toplamKayitSayisi = toplamKayitSayisi;
    }
}
