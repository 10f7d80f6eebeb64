/*
 * Enum of forty action codes, 0 through 39. Gson maps each constant through its @SerializedName
 * string, and the int value field repeats the same number. By name prefix the constants fall into
 * three runs: Pano from 0 to 13, Liste from 14 to 20 and Kart from 21 to 39.
 */
package com.miralix.android.divvydrive.Tahta.model.enums;

import com.google.gson.annotations.SerializedName;

public enum TahtaLoglariIslemleri {

    @SerializedName("0")
    PanoEkleme(0),

    @SerializedName("1")
    PanoGuncelleme(1),

    @SerializedName("2")
    PanoSilme(2),

    @SerializedName("3")
    PanoArsivleme(3),

    @SerializedName("4")
    PanoArsivdenCikartma(4),

    @SerializedName("5")
    PanoPaylasilanKullaniciEkleme(5),

    @SerializedName("6")
    PanoPaylasilanKullaniciSilme(6),

    @SerializedName("7")
    PanoPaylasilanKullaniciGuncelleme(7),

    @SerializedName("8")
    PanoPaylasilanKullaniciGrubuEkleme(8),

    @SerializedName("9")
    PanoPaylasilanKullaniciGrubuSilme(9),

    @SerializedName("10")
    PanoPaylasilanKullaniciGrubuGuncelleme(10),

    @SerializedName("11")
    PanoEtiketEkleme(11),

    @SerializedName("12")
    PanoEtiketGuncelleme(12),

    @SerializedName("13")
    PanoEtiketiSil(13),

    @SerializedName("14")
    ListeEkleme(14),

    @SerializedName("15")
    ListeGuncelleme(15),

    @SerializedName("16")
    ListeSilme(16),

    @SerializedName("17")
    ListeArsivleme(17),

    @SerializedName("18")
    ListeArsivdenCikartma(18),

    @SerializedName("19")
    ListeSilineniKurtarma(19),

    @SerializedName("20")
    ListeTasima(20),

    @SerializedName("21")
    KartEkleme(21),

    @SerializedName("22")
    KartGuncelleme(22),

    @SerializedName("23")
    KartSilme(23),

    @SerializedName("24")
    KartArsivleme(24),

    @SerializedName("25")
    KartArsivdenCikartma(25),

    @SerializedName("26")
    KartSilineniKurtarma(26),

    @SerializedName("27")
    KartaKullaniciAtama(27),

    @SerializedName("28")
    KartaAtamisKullaniciyiCikartma(28),

    @SerializedName("29")
    KartaTarihAtama(29),

    @SerializedName("30")
    KartaAtanmisTarihiIptalEtme(30),

    @SerializedName("31")
    KartTasima(31),

    @SerializedName("32")
    KartaEtiketAtama(32),

    @SerializedName("33")
    KarttanEtiketCikartma(33),

    @SerializedName("34")
    KartAtananEtiketiGuncelle(34),

    @SerializedName("35")
    KartaDosyaEkleme(35),

    @SerializedName("36")
    KartaEklenenDosyaSilme(36),

    @SerializedName("37")
    KartYorumEkleme(37),

    @SerializedName("38")
    KartYorumGuncelleme(38),

    @SerializedName("39")
    KartYorumSilme(39);

    public int value;

    /**
     * Codes are fixed numbers, not ordinals, so a new constant needs a matching annotation and
     * argument. Appending it as 40 leaves every existing code intact.
     */
    private TahtaLoglariIslemleri(int integer){
        this.value = integer;
    }

    public int getValue() {
        return this.value;
    }
}
