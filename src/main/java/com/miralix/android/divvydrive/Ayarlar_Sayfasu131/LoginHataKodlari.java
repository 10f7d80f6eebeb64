/*
 * Maps each numeric code the server can return to an enum constant, and Gson fills fields of this
 * type through each @SerializedName. A constant reads from the decimal text of its own value:
 * SifreBlokeEdildi reads from "-401", and its getValue() returns -401. Gson gives null for a code
 * with no matching name.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import com.google.gson.annotations.SerializedName;

public enum LoginHataKodlari{
    /**
     * The constants are not in numeric order (-402 comes before -401, and -1000 is last), so
     * ordinal() does not follow the code; use getValue() or value instead.
     */
    @SerializedName("0") bos(0),
    @SerializedName("-1") KullaniciAdiVeyaSifreHatali(-1),
    @SerializedName("-402") LisansProblemiAlgilandi(-402),
    @SerializedName("-401") SifreBlokeEdildi(-401),
    @SerializedName("-300") PaketSecimiYapmadiHesapPasiflestirildi(-300),
    @SerializedName("-500") KullaniciKurumBilgisiOkunamadi(-500),
    @SerializedName("-501") DogrulamaKoduGonderildi(-501),
    @SerializedName("-502") ClientIDDogrulanamadi(-502),
    @SerializedName("-503") KullaniciTelefonBilgisiBulunamadi(-503),
    @SerializedName("-504") KullanicininMainKurumBilgisiBulunamadi(-504),
    @SerializedName("-505") SMSGonderilirkenHataOlustu(-505),
    @SerializedName("-506") SMSDogrulamaKoduHatali(-506),
    @SerializedName("-507") HataliVeriGirdiniz(-507),
    @SerializedName("-508") HataOlustu(-508),
    @SerializedName("-509") EMailTokenDogrulamaKoduGecerlilikSuresiDoldu(-509),
    @SerializedName("-510") HataYok(-510),
    @SerializedName("-511") YuzyirmiSaniyeBeklenmesiGerekiyor(-511),
    @SerializedName("-512") SaatteEnFazlaOnSMSGonderilebilir(-512),
    @SerializedName("-513") TicketProvizyonKaydedilemedi(-513),
    @SerializedName("-514") AuthenticatorDogrulamaKoduHatali(-514),
    @SerializedName("-515") AuthenticatorKodunuUretipGonderiniz(-515),
    @SerializedName("-516") EngellenenKullanici(-516),
    @SerializedName("-517") SMSDogrulamaKoduBlokeEdildi(-517),
    @SerializedName("-518") SadeceIzinVerilenIPlerdenSistemeErisimSaglanabilir(-518),
    @SerializedName("-519") KullaniciDuraklatildi(-519),
    @SerializedName("-1000") KullanicininHizmetiSonlandirildi(-1000);


    /**
     * Holds the same number as the constant's serialized name. Each constant sets it once in the
     * constructor.
     */
    public int value;
    private LoginHataKodlari(int i) {
        this.value = i;
    }

    /**
     * Returns the code as an int, for comparing with numbers that did not come through Gson.
     */
    public int getValue(){
        return value;
    }
}
