/*
 * Numbered constants that Gson reads and writes as the strings in their @SerializedName. getValue
 * returns the same number as an int for code that needs it.
 */
package com.miralix.android.divvydrive.Model;

import com.google.gson.annotations.SerializedName;

public enum DriveResimTuru
{
    /**
     * Codes start at 1 and no constant is named "0", so Gson's enum adapter turns a JSON "0", or
     * any unlisted code, into null.
     */
    @SerializedName("1") AnaSayfaSlider(1),
    @SerializedName("2") LoginLogo(2),
    @SerializedName("3") LoginButon(3),
    @SerializedName("4") DriveNavBar(4),
    @SerializedName("5") DestekSirketLogo(5),
    @SerializedName("6") YardimPDFDosyasi_TR(6),
    @SerializedName("7") KullaniciSozlesmesiPDFDosyasi_TR(7),
    @SerializedName("8") YardimPDFDosyasi_EN(8),
    @SerializedName("9") YardimPDFDosyasi_DE(9),
    @SerializedName("10") KullaniciSozlesmesiPDFDosyasi_EN(10),
    @SerializedName("11") KullaniciSozlesmesiPDFDosyasi_DE(11),
    @SerializedName("12") DivvyTransferLogo(12),
    @SerializedName("13") favicon(13),
    @SerializedName("14") MedyaShowLogo(14),
    @SerializedName("15") DivvySearchLogo(15),
    @SerializedName("16") Web_TanitimDokumani_TR(16),
    @SerializedName("17") IOS_TanitimDokumani_TR(17),
    @SerializedName("18") ANDROID_TanitimDokumani_TR(18),
    @SerializedName("19") Web_TanitimDokumani_EN(19),
    @SerializedName("20") IOS_TanitimDokumani_EN(20),
    @SerializedName("21") ANDROID_TanitimDokumani_EN(21),
    @SerializedName("22") Web_TanitimDokumani_DE(22),
    @SerializedName("23") IOS_TanitimDokumani_DE(23),
    @SerializedName("24") ANDROID_TanitimDokumani_DE(24),
    /**
     * Values jump from 24 to 108 here, so ordinal() no longer tracks the code:
     * KullaniciSozlesmesiEPostaKayit_TR has ordinal 24 but value 108.
     */
    @SerializedName("108") KullaniciSozlesmesiEPostaKayit_TR(108),
    @SerializedName("109") KullaniciSozlesmesiEPostaKayit_EN(109),
    @SerializedName("110") KullaniciSozlesmesiEPostaKayit_DE(110);

    public int value;

    DriveResimTuru(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
