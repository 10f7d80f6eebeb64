package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasoreErisebilenKullanicilar;

/**
 * Bu sınıf, klasöre erişebilen bir kullanıcının bilgilerini tutar
 */

public class KlasoreErisebilenKullanicilar {
    /**
     * id: Kullanıcının ID'si
     * adiSoyadi: Kullanıcının adı ve soyadı
     * unvani: Kullanıcının unvanı
     * email: Kullanıcının email adresi
     * resim: Kullanıcının profil resmi
     */
    public int id;
    public String adiSoyadi;
    public String unvani;
    public String email;
    /**
     * Profile picture as Base64 text, which may follow a prefix ending in a comma. The adapter
     * treats "" and the text "null" as no picture and expects this field to be non-null.
     */
    public String resim;

    public String getEmail() {
        return email;
    }

    public String getAdiSoyadi() {
        return adiSoyadi;
    }

    public String getUnvani() {
        return unvani;
    }

    public String getResim() {
        return resim;
    }

    public int getID() {
        return id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAdiSoyadi(String adiSoyadi) {
        this.adiSoyadi = adiSoyadi;
    }

    public void setUnvani(String unvani) {
        this.unvani = unvani;
    }

    public void setResim(String resim) {
        this.resim = resim;
    }

    public void setID(int id) {
        this.id = id;
    }
}
