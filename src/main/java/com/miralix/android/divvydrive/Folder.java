/*
 * Holds one folder's name, identifiers, icon id, type, deleted flag and a set of file and folder
 * permission flags, with plain accessors. Unlike File_Folder it has no JSON key annotations and is
 * not a Parcelable, so everything it holds is set by code through its public fields or setters.
 * Only setAdi changes its input before storing it.
 */
package com.miralix.android.divvydrive;

public class Folder
{
    /**
     * adi is public, so writing it directly skips the unescaping that setAdi performs.
     */
    public String adi;
    public String grupRef;
    public String ustId;
    public String folderId;
    public boolean silindi;
    public String klasorIconId;
    public String dosyaTuru;
    /**
     * The permission flags default to false; each getter returns exactly what its setter or a
     * direct field write stored, and no flag depends on another.
     */
    public boolean klasorSurukleme;
    public boolean klasorKlasorEkleme;
    public boolean klasorDegistirme;
    public boolean klasorAltKlasorEkleme;
    public boolean klasorSilme;
    public boolean dosyaOkuma;
    public boolean dosyaEkleme;
    public boolean dosyaDegistirme;
    public boolean dosyaGonderme;
    public boolean dosyaSilme;
    public boolean dosyaTasima;

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setUstId(String ustId) {
        this.ustId = ustId;
    }

    public String getUstId() {
        return ustId;
    }

    public boolean isSilindi() {
        return silindi;
    }

    public void setSilindi(boolean silindi) {
        this.silindi = silindi;
    }

    /**
     * The flag getters return false for any flag no setter has touched.
     */
    public boolean isDosyaOkuma() {
        return dosyaOkuma;
    }

    public boolean isDosyaEkleme() {
        return dosyaEkleme;
    }

    public boolean isDosyaDegistirme() {
        return dosyaDegistirme;
    }

    public boolean isDosyaGonderme() {
        return dosyaGonderme;
    }

    public boolean isDosyaSilme() {
        return dosyaSilme;
    }

    public boolean isDosyaTasima() {
        return dosyaTasima;
    }

    public boolean isKlasorSurukleme() {
        return klasorSurukleme;
    }

    public boolean isKlasorKlasorEkleme() {
        return klasorKlasorEkleme;
    }

    public boolean isKlasorDegistirme() {
        return klasorDegistirme;
    }

    public boolean isKlasorAltKlasorEkleme() {
        return klasorAltKlasorEkleme;
    }

    public boolean isKlasorSilme() {
        return klasorSilme;
    }

    public String getGrupRef() {
        return grupRef;
    }

    /**
     * Returns adi as stored; it is null until setAdi or a field write assigns it.
     */
    public String getAdi()
    {return adi;}

    /**
     * Same unescaping as File_Folder.setAdi: "&lt;b&gt;" becomes "<b>". A null argument throws
     * NullPointerException.
     */
    public void setAdi(String deger)
    {
        // As in File_Folder, "&amp;gt;" ends up as ">" because the &amp; replacement runs before
        // the &gt; one.
        deger = deger.replace("&amp;","&");
        deger = deger.replace("&lt;","<");
        deger = deger.replace("&gt;",">");
        this.adi = deger;
    }

    /**
     * klasorIconId and dosyaTuru are stored and returned without any checks.
     */
    public String getKlasorIconId() {
        return klasorIconId;
    }

    public void setKlasorIconId(String klasorIconId) {
        this.klasorIconId = klasorIconId;
    }

    public String getDosyaTuru() {
        return dosyaTuru;
    }

    public void setDosyaTuru(String dosyaTuru) {
        this.dosyaTuru = dosyaTuru;
    }

    /**
     * The flag setters below change only their own field.
     */
    public void setDosyaOkuma(boolean dosyaOkuma) {
        this.dosyaOkuma = dosyaOkuma;
    }

    public void setDosyaEkleme(boolean dosyaEkleme) {
        this.dosyaEkleme = dosyaEkleme;
    }

    public void setDosyaDegistirme(boolean dosyaDegistirme) {
        this.dosyaDegistirme = dosyaDegistirme;
    }

    public void setDosyaGonderme(boolean dosyaGonderme) {
        this.dosyaGonderme = dosyaGonderme;
    }

    public void setDosyaSilme(boolean dosyaSilme) {
        this.dosyaSilme = dosyaSilme;
    }

    public void setDosyaTasima(boolean dosyaTasima) {
        this.dosyaTasima = dosyaTasima;
    }

    public void setKlasorSurukleme(boolean klasorSurukleme) {
        this.klasorSurukleme = klasorSurukleme;
    }

    public void setKlasorKlasorEkleme(boolean klasorKlasorEkleme) {
        this.klasorKlasorEkleme = klasorKlasorEkleme;
    }

    public void setKlasorDegistirme(boolean klasorDegistirme) {
        this.klasorDegistirme = klasorDegistirme;
    }

    public void setKlasorAltKlasorEkleme(boolean klasorAltKlasorEkleme) {
        this.klasorAltKlasorEkleme = klasorAltKlasorEkleme;
    }

    public void setKlasorSilme(boolean klasorSilme) {
        this.klasorSilme = klasorSilme;
    }

    /**
     * Like every other setter here except setAdi, stores the argument unchanged, null included.
     */
    public void setGrupRef(String grupRef) {
        this.grupRef = grupRef;
    }
}
