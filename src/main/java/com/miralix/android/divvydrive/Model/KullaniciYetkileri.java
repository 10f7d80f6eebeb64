/*
 * Holds one user's set of permission flags together with that user's name and numeric ID, as read
 * from a JSON payload by Gson. Gson fills the public fields directly by reflection using the key
 * in each @SerializedName, so the getter and setter pairs below are plain field accessors that
 * play no part in parsing. Every flag is a primitive boolean and the two counters are primitive
 * ints, so a key that is absent, or present with JSON null, leaves the field at false or 0 instead
 * of failing the parse.
 */
package com.miralix.android.divvydrive.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Instances only store values: nothing checks that the flags agree with each other, and a field
 * can be changed through its setter or by writing the public field directly, with the same effect.
 * When Gson serializes an instance, every primitive field is always written, and KullaniciAdi is
 * left out while it is null under Gson's default settings.
 */
public class KullaniciYetkileri
{
    /**
     * Each annotation repeats its field's name exactly, so the key on the wire stays fixed even if
     * the Java field is renamed; changing the annotation string, not the field name, is what
     * breaks the mapping to the incoming JSON.
     */
    @SerializedName("DivvyMailHesapYonetimi")
    public boolean DivvyMailHesapYonetimi;
    @SerializedName("DivvyMailKullanabilme")
    public boolean DivvyMailKullanabilme;
    /**
     * Gson's boolean adapter accepts a JSON true or false, and also a string, which it passes to
     * Boolean.parseBoolean: "true" in any letter case gives true, and any other string, such as
     * "1", gives false.
     */
    @SerializedName("DosyaAcma")
    public boolean DosyaAcma;
    @SerializedName("DosyaAdiniListeleyebilme")
    public boolean DosyaAdiniListeleyebilme;
    @SerializedName("DosyaArsivGuncelleme")
    public boolean DosyaArsivGuncelleme;
    @SerializedName("DosyaEkleme")
    public boolean DosyaEkleme;
    @SerializedName("DosyaGecmisiniGorebilme")
    public boolean DosyaGecmisiniGorebilme;
    @SerializedName("DosyaGuncelleme")
    public boolean DosyaGuncelleme;
    @SerializedName("DosyaKopyalama")
    public boolean DosyaKopyalama;
    /**
     * This boolean and the int field below come from two separate keys and no code here links
     * them; a payload that sends only DosyaMaksimumVersiyonSayisi as true leaves
     * DosyaMaksimumVersiyonSayisiInt at 0.
     */
    @SerializedName("DosyaMaksimumVersiyonSayisi")
    public boolean DosyaMaksimumVersiyonSayisi;
    /**
     * Read with Gson's int adapter: a whole number such as 5 (or 5.0) is stored as 5, JSON null or
     * a missing key keeps 0, and a fractional value such as 5.5 makes the whole parse fail with a
     * JsonSyntaxException.
     */
    @SerializedName("DosyaMaksimumVersiyonSayisiInt")
    public int DosyaMaksimumVersiyonSayisiInt;
    @SerializedName("DosyaMetaDataBilgileriniGorebilme")
    public boolean DosyaMetaDataBilgileriniGorebilme;
    @SerializedName("DosyaMetaDataBilgileriniGuncelleme")
    public boolean DosyaMetaDataBilgileriniGuncelleme;
    @SerializedName("DosyaSablonlari")
    public boolean DosyaSablonlari;
    @SerializedName("DosyaSilme")
    public boolean DosyaSilme;
    @SerializedName("DosyaTasima")
    public boolean DosyaTasima;
    @SerializedName("DosyaVersiyonlariniGorebilme")
    public boolean DosyaVersiyonlariniGorebilme;
    @SerializedName("GrubaKullaniciGrubuEkleyipCikartabilme")
    public boolean GrubaKullaniciGrubuEkleyipCikartabilme;
    @SerializedName("GrupOlusturabilme")
    public boolean GrupOlusturabilme;
    @SerializedName("KlasorAdiniDegistirme")
    public boolean KlasorAdiniDegistirme;
    @SerializedName("KlasorEkleme")
    public boolean KlasorEkleme;
    @SerializedName("KlasorGecmisiniGorebilme")
    public boolean KlasorGecmisiniGorebilme;
    @SerializedName("KlasorKopyalama")
    public boolean KlasorKopyalama;
    @SerializedName("KlasorMetaBilgileriniGorebilme")
    public boolean KlasorMetaBilgileriniGorebilme;
    @SerializedName("KlasorSilme")
    public boolean KlasorSilme;
    @SerializedName("KlasorTasima")
    public boolean KlasorTasima;
    @SerializedName("KlasoruGorebilenKullanicilariListeleyebilme")
    public boolean KlasoruGorebilenKullanicilariListeleyebilme;
    /**
     * The only reference-typed field in the class, so it is the only one that can be null after
     * parsing; readers need a null check whenever the payload may omit it.
     */
    @SerializedName("KullaniciAdi")
    public String KullaniciAdi;
    /**
     * Stays 0 when the key is missing or null, so an ID of 0 cannot be told apart from an absent
     * ID by this class alone.
     */
    @SerializedName("KullaniciID")
    public int KullaniciID;
    @SerializedName("KullaniciListesiGorebilme")
    public boolean KullaniciListesiGorebilme;
    @SerializedName("KurumIciDosyaPaylasimi")
    public boolean KurumIciDosyaPaylasimi;
    @SerializedName("KurumIciKlasorPaylasimi")
    public boolean KurumIciKlasorPaylasimi;
    @SerializedName("KurumIciMesajYazama")
    public boolean KurumIciMesajYazama;
    @SerializedName("LinkleDosyaPaylasimi")
    public boolean LinkleDosyaPaylasimi;
    @SerializedName("LinkleKlasorPaylasimi")
    public boolean LinkleKlasorPaylasimi;
    @SerializedName("SilinenDosyalariKurtarabilme")
    public boolean SilinenDosyalariKurtarabilme;
    @SerializedName("SilinenKlasorleriKurtarabilme")
    public boolean SilinenKlasorleriKurtarabilme;
    @SerializedName("SilinmisDosyaArayabilme")
    public boolean SilinmisDosyaArayabilme;
    @SerializedName("SilinmisKlasorArayabilme")
    public boolean SilinmisKlasorArayabilme;
    @SerializedName("YonetimAraciKullanicisi")
    public boolean YonetimAraciKullanicisi;
    /**
     * Gson skips any key in the payload that has no matching field, so a permission key the
     * payload adds is dropped until a field carrying that key is declared here.
     */
    @SerializedName("YuklemeIstegiOlusturma")
    public boolean YuklemeIstegiOlusturma;

    /**
     * Accessors follow the JavaBeans pattern, with is-prefixed getters for the booleans and
     * get-prefixed getters for the int and String fields; tools that discover properties by these
     * names depend on that split.
     */
    public boolean isDivvyMailHesapYonetimi() {
        return DivvyMailHesapYonetimi;
    }

    /**
     * Setters assign without any check, so whatever value is set here is exactly what Gson writes
     * if the object is serialized later.
     */
    public void setDivvyMailHesapYonetimi(boolean DivvyMailHesapYonetimi) {
        this.DivvyMailHesapYonetimi = DivvyMailHesapYonetimi;
    }

    public boolean isDivvyMailKullanabilme() {
        return DivvyMailKullanabilme;
    }

    public void setDivvyMailKullanabilme(boolean DivvyMailKullanabilme) {
        this.DivvyMailKullanabilme = DivvyMailKullanabilme;
    }

    public boolean isDosyaAcma() {
        return DosyaAcma;
    }

    public void setDosyaAcma(boolean DosyaAcma) {
        this.DosyaAcma = DosyaAcma;
    }

    public boolean isDosyaAdiniListeleyebilme() {
        return DosyaAdiniListeleyebilme;
    }

    public void setDosyaAdiniListeleyebilme(boolean DosyaAdiniListeleyebilme) {
        this.DosyaAdiniListeleyebilme = DosyaAdiniListeleyebilme;
    }

    public boolean isDosyaArsivGuncelleme() {
        return DosyaArsivGuncelleme;
    }

    public void setDosyaArsivGuncelleme(boolean DosyaArsivGuncelleme) {
        this.DosyaArsivGuncelleme = DosyaArsivGuncelleme;
    }

    public boolean isDosyaEkleme() {
        return DosyaEkleme;
    }

    public void setDosyaEkleme(boolean DosyaEkleme) {
        this.DosyaEkleme = DosyaEkleme;
    }

    public boolean isDosyaGecmisiniGorebilme() {
        return DosyaGecmisiniGorebilme;
    }

    public void setDosyaGecmisiniGorebilme(boolean DosyaGecmisiniGorebilme) {
        this.DosyaGecmisiniGorebilme = DosyaGecmisiniGorebilme;
    }

    public boolean isDosyaGuncelleme() {
        return DosyaGuncelleme;
    }

    public void setDosyaGuncelleme(boolean DosyaGuncelleme) {
        this.DosyaGuncelleme = DosyaGuncelleme;
    }

    public boolean isDosyaKopyalama() {
        return DosyaKopyalama;
    }

    public void setDosyaKopyalama(boolean DosyaKopyalama) {
        this.DosyaKopyalama = DosyaKopyalama;
    }

    /**
     * Returns the boolean flag, not a count; the numeric value comes from
     * getDosyaMaksimumVersiyonSayisiInt.
     */
    public boolean isDosyaMaksimumVersiyonSayisi() {
        return DosyaMaksimumVersiyonSayisi;
    }

    public void setDosyaMaksimumVersiyonSayisi(boolean DosyaMaksimumVersiyonSayisi) {
        this.DosyaMaksimumVersiyonSayisi = DosyaMaksimumVersiyonSayisi;
    }

    /**
     * Returns 0 whenever the payload carried no usable number for this key, so 0 here does not by
     * itself show that the payload set it to zero.
     */
    public int getDosyaMaksimumVersiyonSayisiInt() {
        return DosyaMaksimumVersiyonSayisiInt;
    }

    public void setDosyaMaksimumVersiyonSayisiInt(int DosyaMaksimumVersiyonSayisiInt) {
        this.DosyaMaksimumVersiyonSayisiInt = DosyaMaksimumVersiyonSayisiInt;
    }

    public boolean isDosyaMetaDataBilgileriniGorebilme() {
        return DosyaMetaDataBilgileriniGorebilme;
    }

    public void setDosyaMetaDataBilgileriniGorebilme(boolean DosyaMetaDataBilgileriniGorebilme) {
        this.DosyaMetaDataBilgileriniGorebilme = DosyaMetaDataBilgileriniGorebilme;
    }

    public boolean isDosyaMetaDataBilgileriniGuncelleme() {
        return DosyaMetaDataBilgileriniGuncelleme;
    }

    public void setDosyaMetaDataBilgileriniGuncelleme(boolean DosyaMetaDataBilgileriniGuncelleme) {
        this.DosyaMetaDataBilgileriniGuncelleme = DosyaMetaDataBilgileriniGuncelleme;
    }

    public boolean isDosyaSablonlari() {
        return DosyaSablonlari;
    }

    public void setDosyaSablonlari(boolean DosyaSablonlari) {
        this.DosyaSablonlari = DosyaSablonlari;
    }

    public boolean isDosyaSilme() {
        return DosyaSilme;
    }

    public void setDosyaSilme(boolean DosyaSilme) {
        this.DosyaSilme = DosyaSilme;
    }

    public boolean isDosyaTasima() {
        return DosyaTasima;
    }

    public void setDosyaTasima(boolean DosyaTasima) {
        this.DosyaTasima = DosyaTasima;
    }

    public boolean isDosyaVersiyonlariniGorebilme() {
        return DosyaVersiyonlariniGorebilme;
    }

    public void setDosyaVersiyonlariniGorebilme(boolean DosyaVersiyonlariniGorebilme) {
        this.DosyaVersiyonlariniGorebilme = DosyaVersiyonlariniGorebilme;
    }

    public boolean isGrubaKullaniciGrubuEkleyipCikartabilme() {
        return GrubaKullaniciGrubuEkleyipCikartabilme;
    }

    public void setGrubaKullaniciGrubuEkleyipCikartabilme(boolean GrubaKullaniciGrubuEkleyipCikartabilme) {
        this.GrubaKullaniciGrubuEkleyipCikartabilme = GrubaKullaniciGrubuEkleyipCikartabilme;
    }

    public boolean isGrupOlusturabilme() {
        return GrupOlusturabilme;
    }

    public void setGrupOlusturabilme(boolean GrupOlusturabilme) {
        this.GrupOlusturabilme = GrupOlusturabilme;
    }

    public boolean isKlasorAdiniDegistirme() {
        return KlasorAdiniDegistirme;
    }

    public void setKlasorAdiniDegistirme(boolean KlasorAdiniDegistirme) {
        this.KlasorAdiniDegistirme = KlasorAdiniDegistirme;
    }

    public boolean isKlasorEkleme() {
        return KlasorEkleme;
    }

    public void setKlasorEkleme(boolean KlasorEkleme) {
        this.KlasorEkleme = KlasorEkleme;
    }

    public boolean isKlasorGecmisiniGorebilme() {
        return KlasorGecmisiniGorebilme;
    }

    public void setKlasorGecmisiniGorebilme(boolean KlasorGecmisiniGorebilme) {
        this.KlasorGecmisiniGorebilme = KlasorGecmisiniGorebilme;
    }

    public boolean isKlasorKopyalama() {
        return KlasorKopyalama;
    }

    public void setKlasorKopyalama(boolean KlasorKopyalama) {
        this.KlasorKopyalama = KlasorKopyalama;
    }

    public boolean isKlasorMetaBilgileriniGorebilme() {
        return KlasorMetaBilgileriniGorebilme;
    }

    public void setKlasorMetaBilgileriniGorebilme(boolean KlasorMetaBilgileriniGorebilme) {
        this.KlasorMetaBilgileriniGorebilme = KlasorMetaBilgileriniGorebilme;
    }

    public boolean isKlasorSilme() {
        return KlasorSilme;
    }

    public void setKlasorSilme(boolean KlasorSilme) {
        this.KlasorSilme = KlasorSilme;
    }

    public boolean isKlasorTasima() {
        return KlasorTasima;
    }

    public void setKlasorTasima(boolean KlasorTasima) {
        this.KlasorTasima = KlasorTasima;
    }

    public boolean isKlasoruGorebilenKullanicilariListeleyebilme() {
        return KlasoruGorebilenKullanicilariListeleyebilme;
    }

    public void setKlasoruGorebilenKullanicilariListeleyebilme(boolean KlasoruGorebilenKullanicilariListeleyebilme) {
        this.KlasoruGorebilenKullanicilariListeleyebilme = KlasoruGorebilenKullanicilariListeleyebilme;
    }

    /**
     * May return null, unlike every other getter here, whose primitive results always have a
     * value.
     */
    public String getKullaniciAdi() {
        return KullaniciAdi;
    }

    public void setKullaniciAdi(String KullaniciAdi) {
        this.KullaniciAdi = KullaniciAdi;
    }

    /**
     * Returns the int read from KullaniciID, or 0 when that key was missing.
     */
    public int getKullaniciID() {
        return KullaniciID;
    }

    public void setKullaniciID(int KullaniciID) {
        this.KullaniciID = KullaniciID;
    }

    public boolean isKullaniciListesiGorebilme() {
        return KullaniciListesiGorebilme;
    }

    public void setKullaniciListesiGorebilme(boolean KullaniciListesiGorebilme) {
        this.KullaniciListesiGorebilme = KullaniciListesiGorebilme;
    }

    public boolean isKurumIciDosyaPaylasimi() {
        return KurumIciDosyaPaylasimi;
    }

    public void setKurumIciDosyaPaylasimi(boolean KurumIciDosyaPaylasimi) {
        this.KurumIciDosyaPaylasimi = KurumIciDosyaPaylasimi;
    }

    public boolean isKurumIciKlasorPaylasimi() {
        return KurumIciKlasorPaylasimi;
    }

    public void setKurumIciKlasorPaylasimi(boolean KurumIciKlasorPaylasimi) {
        this.KurumIciKlasorPaylasimi = KurumIciKlasorPaylasimi;
    }

    public boolean isKurumIciMesajYazama() {
        return KurumIciMesajYazama;
    }

    public void setKurumIciMesajYazama(boolean KurumIciMesajYazama) {
        this.KurumIciMesajYazama = KurumIciMesajYazama;
    }

    public boolean isLinkleDosyaPaylasimi() {
        return LinkleDosyaPaylasimi;
    }

    public void setLinkleDosyaPaylasimi(boolean LinkleDosyaPaylasimi) {
        this.LinkleDosyaPaylasimi = LinkleDosyaPaylasimi;
    }

    public boolean isLinkleKlasorPaylasimi() {
        return LinkleKlasorPaylasimi;
    }

    public void setLinkleKlasorPaylasimi(boolean LinkleKlasorPaylasimi) {
        this.LinkleKlasorPaylasimi = LinkleKlasorPaylasimi;
    }

    public boolean isSilinenDosyalariKurtarabilme() {
        return SilinenDosyalariKurtarabilme;
    }

    public void setSilinenDosyalariKurtarabilme(boolean SilinenDosyalariKurtarabilme) {
        this.SilinenDosyalariKurtarabilme = SilinenDosyalariKurtarabilme;
    }

    public boolean isSilinenKlasorleriKurtarabilme() {
        return SilinenKlasorleriKurtarabilme;
    }

    public void setSilinenKlasorleriKurtarabilme(boolean SilinenKlasorleriKurtarabilme) {
        this.SilinenKlasorleriKurtarabilme = SilinenKlasorleriKurtarabilme;
    }

    public boolean isSilinmisDosyaArayabilme() {
        return SilinmisDosyaArayabilme;
    }

    public void setSilinmisDosyaArayabilme(boolean SilinmisDosyaArayabilme) {
        this.SilinmisDosyaArayabilme = SilinmisDosyaArayabilme;
    }

    public boolean isSilinmisKlasorArayabilme() {
        return SilinmisKlasorArayabilme;
    }

    public void setSilinmisKlasorArayabilme(boolean SilinmisKlasorArayabilme) {
        this.SilinmisKlasorArayabilme = SilinmisKlasorArayabilme;
    }

    public boolean isYonetimAraciKullanicisi() {
        return YonetimAraciKullanicisi;
    }

    public void setYonetimAraciKullanicisi(boolean YonetimAraciKullanicisi) {
        this.YonetimAraciKullanicisi = YonetimAraciKullanicisi;
    }

    public boolean isYuklemeIstegiOlusturma() {
        return YuklemeIstegiOlusturma;
    }

    public void setYuklemeIstegiOlusturma(boolean YuklemeIstegiOlusturma) {
        this.YuklemeIstegiOlusturma = YuklemeIstegiOlusturma;
    }


}
