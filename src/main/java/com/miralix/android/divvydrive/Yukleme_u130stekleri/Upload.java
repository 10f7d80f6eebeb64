/*
 * Plain data holder for one upload request entry, with public fields, matching getters and
 * setters, and no logic of its own. UploadRequestAdapter reads category as the row name,
 * created_date for the creation text, and last_download as the end date for the remaining-time
 * text. Upload does not override equals, so membership checks such as selectedItems.contains
 * compare instances by identity.
 */
package com.miralix.android.divvydrive.Yukleme_u130stekleri;

public class Upload {


    public String link;
    public String klasorID;

    /**
     * A boxed Long, so it stays null until set, unlike the int counters below, which default to 0.
     */
    public Long dosyaBoyutu;

    public String getKlasorID() {
        return klasorID;
    }

    public void setKlasorID(String klasorID) {
        this.klasorID = klasorID;
    }

    public int kalan_sayi;
    public int dosya_sayisi;
    /**
     * UploadRequestAdapter shows its empty-name placeholder in place of an empty string here.
     */
    public String category;
    public String klasorAdi;
    public String sifre;
    /**
     * Read by UploadRequestAdapter as the expiry time. A formatted value containing 2100 is shown
     * as unlimited instead of as a countdown.
     */
    public String last_download;
    public int anwswer_count;
    public int kullanim_sayisi;
    public String yuklemeLinkId;

    /**
     * Formatted by CommonFeaturesController.createStringDate for the row's creation text.
     */
    public String created_date;

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public Upload() {
        super();
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getDosya_sayisi() {
        return dosya_sayisi;
    }

    public void setDosya_sayisi(int dosya_sayisi) {
        this.dosya_sayisi = dosya_sayisi;
    }

    public String getKlasorAdi() {
        return klasorAdi;
    }

    public void setKlasorAdi(String klasorAdi) {
        this.klasorAdi = klasorAdi;
    }

    public String getSifre() {
        return sifre;
    }

    public void setSifre(String sifre) {
        this.sifre = sifre;
    }

    public int getKalan_sayi() {
        return kalan_sayi;
    }

    public void setKalan_sayi(int kalan_sayi) {
        this.kalan_sayi = kalan_sayi;
    }

    public String getLast_download() {
        return last_download;
    }

    public void setLast_download(String last_download) {
        this.last_download = last_download;
    }

    public int getAnwswer_count() {
        return anwswer_count;
    }

    public void setAnwswer_count(int anwswer_count) {
        this.anwswer_count = anwswer_count;
    }

    public int getKullanim_sayisi() {
        return kullanim_sayisi;
    }

    public void setKullanim_sayisi(int kullanim_sayisi) {
        this.kullanim_sayisi = kullanim_sayisi;
    }

    public String getYuklemeLinkId() {
        return yuklemeLinkId;
    }

    public void setYuklemeLinkId(String yuklemeLinkId) {
        this.yuklemeLinkId = yuklemeLinkId;
    }

    public Long getDosyaBoyutu() {
        return dosyaBoyutu;
    }

    public void setDosyaBoyutu(Long dosyaBoyutu) {
        this.dosyaBoyutu = dosyaBoyutu;
    }
}
