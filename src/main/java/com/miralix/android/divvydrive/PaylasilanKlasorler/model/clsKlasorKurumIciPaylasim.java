package com.miralix.android.divvydrive.PaylasilanKlasorler.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Klasör Kurum içi Paylaşımı
 */
public class clsKlasorKurumIciPaylasim {
  /**
   *
   * @property {string} KlasorAdi - Paylaşılan klasör adı
   * @property {string}  PaylasimTarihi - Paylaşım zamanı
   * @property {number}  KullaniciRef - Paylaşan kullanıcı id
   * @property {boolean}  AktifMi - Paylaşımın durumunu belirtir
   * @property {boolean}  DosyaMetaDataBilgileriniGuncelleme - Dosya ve klasörlerin meta data bilgilerini güncellenebilir mi?
   * @property {boolean}  DosyaMetaDataBilgileriniGorebilme - Dosya ve klasörlerin meta data bilgilerini görebilir mi?
   * @property {boolean}  DosyaGecmisiniGorebilme - Dosya geçmişini görebilir mi?
   * @property {boolean}  DosyaTasima - Dosya taşıma ?
   * @property {boolean}  DosyaKopyalama - Dosya kopyalama ?
   * @property {boolean}  DosyaAdiniListeleyebilme - Dosya aramada çıksın mı?
   * @property {boolean}  DosyaVersiyonlariniGorebilme - Dosyanın versiyonlarını görebilir mi?
   * @property {boolean}  DosyaGuncelleme - Dosya güncelleme ?
   * @property {boolean}  DosyaSilme - Dosya silme ?
   * @property {boolean}  DosyaAcma - Dosya açma ?
   * @property {boolean}  DosyaEkleme - Dosya ekleme ?
   * @property {boolean}  KlasoruGorebilenKullanicilariListeleyebilme - Paylaşılan klasörü görebilen kullanıcıları listeleyebilir mi?
   * @property {boolean}  KlasorKopyalama - Klasör kopyalama ?
   * @property {boolean}  KlasorTasima - Klasör taşıma ?
   * @property {boolean}  KlasorSilme - Klasör Silme ?
   * @property {boolean}  KlasorEkleme - Klasör Ekleme ?
   * @property {boolean}  KlasorMetaBilgileriniGorebilme - Klasör meta data bilgilerini görebilir mi?
   * @property {boolean}  KlasorGecmisiniGorebilme - Klasör geçmişini görebilir mi?
   * @property {boolean}  KlasorPaylasilanKullaniciEkleyebilsinMi - Paylaştığı klasöre başka kullanıcılar ekleyebilir mi?
   * @property {boolean}  KlasorAdiniDegistirme - Klasorun adını değiştirebilir mi?
   * @property {boolean}  AltKlasorlerdePaylasilsinMi - Alt klasörlerde paylaşımı aktif mi?
   * @property {number} KlasorSemaRef - Klasörün şeması
   * @property {string}  SonErisimZamani - Son erişim zamanı
   * @property {string} ID - Paylaşılan Klasör Kurum İçi Paylaşım Id
   * @property {number[]}  PaylasilanKullaniciListesi - Paylaşılan kullanıcı listesi
   */

  @SerializedName("KlasorAdi")
  public String KlasorAdi;

  /**
   * Kept as the raw server string; nothing here parses or checks its format.
   */
  @SerializedName("PaylasimTarihi")
  public String PaylasimTarihi ;

  /**
   * An absent or null key leaves int fields at 0, so 0 cannot be told apart from a missing value.
   */
  @SerializedName("KullaniciRef")
  public int KullaniciRef;

  /**
   * Any boolean permission left out of the JSON stays false, so a partial response denies rather
   * than grants.
   */
  @SerializedName("AktifMi")
  public boolean AktifMi;

  /**
   * Each flag is independent; this class keeps no rule between them, such as DosyaAcma being
   * needed for DosyaGuncelleme.
   */
  @SerializedName("DosyaMetaDataBilgileriniGuncelleme")
  public boolean DosyaMetaDataBilgileriniGuncelleme;

  @SerializedName("DosyaMetaDataBilgileriniGorebilme")
  public boolean DosyaMetaDataBilgileriniGorebilme;

  @SerializedName("DosyaGecmisiniGorebilme")
  public boolean DosyaGecmisiniGorebilme;

  @SerializedName("DosyaTasima")
  public boolean DosyaTasima;

  @SerializedName("DosyaKopyalama")
  public boolean DosyaKopyalama;

  @SerializedName("DosyaAdiniListeleyebilme")
  public boolean DosyaAdiniListeleyebilme;

  @SerializedName("DosyaVersiyonlariniGorebilme")
  public boolean DosyaVersiyonlariniGorebilme;

  @SerializedName("DosyaGuncelleme")
  public boolean DosyaGuncelleme;

  @SerializedName("DosyaSilme")
  public boolean DosyaSilme;

  @SerializedName("DosyaAcma")
  public boolean DosyaAcma;

  @SerializedName("DosyaEkleme")
  public boolean DosyaEkleme;

  @SerializedName("KlasoruGorebilenKullanicilariListeleyebilme")
  public boolean KlasoruGorebilenKullanicilariListeleyebilme;

  @SerializedName("KlasorKopyalama")
  public boolean KlasorKopyalama;

  @SerializedName("KlasorTasima")
  public boolean KlasorTasima;

  @SerializedName("KlasorSilme")
  public boolean KlasorSilme;

  @SerializedName("KlasorEkleme")
  public boolean KlasorEkleme;

  @SerializedName("KlasorMetaBilgileriniGorebilme")
  public boolean KlasorMetaBilgileriniGorebilme;

  @SerializedName("KlasorGecmisiniGorebilme")
  public boolean KlasorGecmisiniGorebilme;

  @SerializedName("KlasorPaylasilanKullaniciEkleyebilsinMi")
  public boolean KlasorPaylasilanKullaniciEkleyebilsinMi;

  @SerializedName("KlasorAdiniDegistirme")
  public boolean KlasorAdiniDegistirme;

  /**
   * Only stored as a flag; nothing in this class applies it to child folders.
   */
  @SerializedName("AltKlasorlerdePaylasilsinMi")
  public boolean AltKlasorlerdePaylasilsinMi;

  /**
   * A numeric reference, while ID below is a string; do not mix the two when matching records.
   */
  @SerializedName("KlasorSemaRef")
  public int KlasorSemaRef;

  /**
   * A raw string like PaylasimTarihi; it stays null when the key is absent.
   */
  @SerializedName("SonErisimZamani")
  public String SonErisimZamani ;

  /**
   * A text identifier that is null if the server omits it; compare it with equals, not ==.
   */
  @SerializedName("ID")
  public String ID;

  /**
   * Holds user reference numbers; it is null, not empty, when the key is absent, so check it
   * before iterating.
   */
  @SerializedName("PaylasilanKullaniciListesi")
  public List<Integer> PaylasilanKullaniciListesi;

  public String getID() {
    return ID;
  }

  public String getKlasorAdi() {
    return KlasorAdi;
  }

  public int getKlasorSemaRef() {
    return KlasorSemaRef;
  }

  public int getKullaniciRef() {
    return KullaniciRef;
  }

  /**
   * Returns the stored list itself, so changes made by the caller show up in this object.
   */
  public List<Integer> getPaylasilanKullaniciListesi() {
    return PaylasilanKullaniciListesi;
  }

  public String getPaylasimTarihi() {
    return PaylasimTarihi;
  }

  public String getSonErisimZamani() {
    return SonErisimZamani;
  }

  public boolean isAktifMi() {
    return AktifMi;
  }

  public boolean isAltKlasorlerdePaylasilsinMi() {
    return AltKlasorlerdePaylasilsinMi;
  }

  public boolean isDosyaAcma() {
    return DosyaAcma;
  }

  public boolean isDosyaAdiniListeleyebilme() {
    return DosyaAdiniListeleyebilme;
  }

  public boolean isDosyaEkleme() {
    return DosyaEkleme;
  }

  public boolean isDosyaGecmisiniGorebilme() {
    return DosyaGecmisiniGorebilme;
  }

  public boolean isDosyaGuncelleme() {
    return DosyaGuncelleme;
  }

  public boolean isDosyaKopyalama() {
    return DosyaKopyalama;
  }

  public boolean isDosyaMetaDataBilgileriniGorebilme() {
    return DosyaMetaDataBilgileriniGorebilme;
  }

  public boolean isDosyaMetaDataBilgileriniGuncelleme() {
    return DosyaMetaDataBilgileriniGuncelleme;
  }

  public boolean isDosyaSilme() {
    return DosyaSilme;
  }

  public boolean isDosyaTasima() {
    return DosyaTasima;
  }

  public boolean isDosyaVersiyonlariniGorebilme() {
    return DosyaVersiyonlariniGorebilme;
  }

  public boolean isKlasorAdiniDegistirme() {
    return KlasorAdiniDegistirme;
  }

  public boolean isKlasorEkleme() {
    return KlasorEkleme;
  }

  public boolean isKlasorGecmisiniGorebilme() {
    return KlasorGecmisiniGorebilme;
  }

  public boolean isKlasorKopyalama() {
    return KlasorKopyalama;
  }

  public boolean isKlasorMetaBilgileriniGorebilme() {
    return KlasorMetaBilgileriniGorebilme;
  }

  public boolean isKlasorPaylasilanKullaniciEkleyebilsinMi() {
    return KlasorPaylasilanKullaniciEkleyebilsinMi;
  }

  public boolean isKlasorSilme() {
    return KlasorSilme;
  }

  public boolean isKlasorTasima() {
    return KlasorTasima;
  }

  public boolean isKlasoruGorebilenKullanicilariListeleyebilme() {
    return KlasoruGorebilenKullanicilariListeleyebilme;
  }

  public void setAktifMi(boolean aktifMi) {
    AktifMi = aktifMi;
  }

  public void setAltKlasorlerdePaylasilsinMi(boolean altKlasorlerdePaylasilsinMi) {
    AltKlasorlerdePaylasilsinMi = altKlasorlerdePaylasilsinMi;
  }

  public void setDosyaAcma(boolean dosyaAcma) {
    DosyaAcma = dosyaAcma;
  }

  public void setDosyaAdiniListeleyebilme(boolean dosyaAdiniListeleyebilme) {
    DosyaAdiniListeleyebilme = dosyaAdiniListeleyebilme;
  }

  public void setDosyaEkleme(boolean dosyaEkleme) {
    DosyaEkleme = dosyaEkleme;
  }

  public void setDosyaGecmisiniGorebilme(boolean dosyaGecmisiniGorebilme) {
    DosyaGecmisiniGorebilme = dosyaGecmisiniGorebilme;
  }

  public void setDosyaGuncelleme(boolean dosyaGuncelleme) {
    DosyaGuncelleme = dosyaGuncelleme;
  }

  public void setDosyaKopyalama(boolean dosyaKopyalama) {
    DosyaKopyalama = dosyaKopyalama;
  }

  public void setDosyaMetaDataBilgileriniGorebilme(boolean dosyaMetaDataBilgileriniGorebilme) {
    DosyaMetaDataBilgileriniGorebilme = dosyaMetaDataBilgileriniGorebilme;
  }

  public void setDosyaMetaDataBilgileriniGuncelleme(boolean dosyaMetaDataBilgileriniGuncelleme) {
    DosyaMetaDataBilgileriniGuncelleme = dosyaMetaDataBilgileriniGuncelleme;
  }

  public void setDosyaSilme(boolean dosyaSilme) {
    DosyaSilme = dosyaSilme;
  }

  public void setDosyaTasima(boolean dosyaTasima) {
    DosyaTasima = dosyaTasima;
  }

  public void setDosyaVersiyonlariniGorebilme(boolean dosyaVersiyonlariniGorebilme) {
    DosyaVersiyonlariniGorebilme = dosyaVersiyonlariniGorebilme;
  }

  public void setID(String ID) {
    this.ID = ID;
  }

  public void setKlasorAdi(String klasorAdi) {
    KlasorAdi = klasorAdi;
  }

  public void setKlasorAdiniDegistirme(boolean klasorAdiniDegistirme) {
    KlasorAdiniDegistirme = klasorAdiniDegistirme;
  }

  public void setKlasorEkleme(boolean klasorEkleme) {
    KlasorEkleme = klasorEkleme;
  }

  public void setKlasorGecmisiniGorebilme(boolean klasorGecmisiniGorebilme) {
    KlasorGecmisiniGorebilme = klasorGecmisiniGorebilme;
  }

  public void setKlasorKopyalama(boolean klasorKopyalama) {
    KlasorKopyalama = klasorKopyalama;
  }

  public void setKlasorMetaBilgileriniGorebilme(boolean klasorMetaBilgileriniGorebilme) {
    KlasorMetaBilgileriniGorebilme = klasorMetaBilgileriniGorebilme;
  }

  public void setKlasorPaylasilanKullaniciEkleyebilsinMi(boolean klasorPaylasilanKullaniciEkleyebilsinMi) {
    KlasorPaylasilanKullaniciEkleyebilsinMi = klasorPaylasilanKullaniciEkleyebilsinMi;
  }

  public void setKlasorSemaRef(int klasorSemaRef) {
    KlasorSemaRef = klasorSemaRef;
  }

  public void setKlasorSilme(boolean klasorSilme) {
    KlasorSilme = klasorSilme;
  }

  public void setKlasorTasima(boolean klasorTasima) {
    KlasorTasima = klasorTasima;
  }

  public void setKlasoruGorebilenKullanicilariListeleyebilme(boolean klasoruGorebilenKullanicilariListeleyebilme) {
    KlasoruGorebilenKullanicilariListeleyebilme = klasoruGorebilenKullanicilariListeleyebilme;
  }

  public void setKullaniciRef(int kullaniciRef) {
    KullaniciRef = kullaniciRef;
  }

  /**
   * Keeps the passed list without copying; later edits by the caller change this object.
   */
  public void setPaylasilanKullaniciListesi(List<Integer> paylasilanKullaniciListesi) {
    PaylasilanKullaniciListesi = paylasilanKullaniciListesi;
  }

  public void setPaylasimTarihi(String paylasimTarihi) {
    PaylasimTarihi = paylasimTarihi;
  }

  public void setSonErisimZamani(String sonErisimZamani) {
    SonErisimZamani = sonErisimZamani;
  }
}
