/*
 * Lists numeric codes as enum constants that Gson reads and writes by their SerializedName
 * strings, while getValue returns the same number as an int. Each SerializedName string equals its
 * constant's value, so the JSON text and the int stay in step. The codes are 0, 1, 4 and 6, then
 * -300, -401 and -402, then the full run from -500 to -515.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

import com.google.gson.annotations.SerializedName;

public enum HataKodlari {


    @SerializedName("0")
    EMailTokenBlokeOldu(0),
    @SerializedName("1")
    EMailTokenDogrulamaKoduHatali(1),

    @SerializedName("4")
    EmailTokenDogrulamaKoduGecerlilikSuresiDoldu(4),


    @SerializedName("6")
    YuzYirmiSaniyeHatasi(6),

    @SerializedName("-402")
    LisansProblemiAlgilandi(-402),

    @SerializedName("-401")
    SifreBlokeEdildi(-401),
    @SerializedName("-300")
    PaketSecimiYapmadiHesapPasiflestirildi(-300),


    @SerializedName("-500")
    KullaniciKurumBilgisiOkunamadi(-500),
    @SerializedName("-501")
    DogrulamaKoduGonderildi(-501),
    @SerializedName("-502")
    ClientIDDogrulanamadi(-502),
    @SerializedName("-503")
    KullaniciTelefonBilgisiBulunamadi(-503),
    @SerializedName("-504")
    KullanicininMainKurumBilgisiBulunamadi(-504),
    @SerializedName("-505")
    SMSGonderilirkenHataOlustu(-505),
    @SerializedName("-506")
    SMSDogrulamaKoduHatali(-506),
    @SerializedName("-507")
    HataliVeriGirdiniz(-507),
    @SerializedName("-508")
    HataOlustu(-508),
    /**
     * This constant is separate from the one at 4, whose name differs only in the case of "Mail".
     * JSON "-509" maps here, and "4" maps to the other constant.
     */
    @SerializedName("-509")
    EMailTokenDogrulamaKoduGecerlilikSuresiDoldu(-509),
    @SerializedName("-510")
    HataYok(-510),
    @SerializedName("-511")
    YuzyirmiSaniyeBeklenmesiGerekiyor(-511),
    @SerializedName("-512")
    SaatteEnFazlaOnSMSGonderilebilir(-512),
    @SerializedName("-513")
    TicketProvizyonKaydedilemedi(-513),
    @SerializedName("-514")
    AuthenticatorDogrulamaKoduHatali(-514),
    @SerializedName("-515")
    AuthenticatorKodunuUretipGonderiniz(-515);

    public int value;

    HataKodlari(int value)
    {
        this.value=value;
    }

    public int getValue() {
            return this.value;
    }

}
