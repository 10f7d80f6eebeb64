/*
 * Holds one shortcut entry as public fields, with setters and getters that store and return values
 * unchanged and never check them, so ints start at 0 and strings at null. UserDeckListAdapter
 * shows kisaYolAdi on each row and filters on it, skipping entries where it is null.
 */
package com.miralix.android.divvydrive.Kisayollar_Sayfasi;

public class UserDeckFolder {
    public int id;
    public String kisaYolAdi;
    public int klasorSemaRef;
    public int kullaniciRef;
    public String seperatorIndicator;

    public void setID(int id) {
        this.id = id;
    }

    public void setKisaYolAdi(String kisaYolAdi) {
        this.kisaYolAdi = kisaYolAdi;
    }

    public void setKlasorSemaRef(int klasorSemaRef) {
        this.klasorSemaRef = klasorSemaRef;
    }

    public void setKullaniciRef(int kullaniciRef) {
        this.kullaniciRef = kullaniciRef;
    }

    public int getID() {
        return this.id;
    }

    public String getKisaYolAdi() {
        return this.kisaYolAdi;
    }

    public int getKlasorSemaRef() {
        return this.klasorSemaRef;
    }

    public int getKullaniciRef() {
        return this.kullaniciRef;
    }

    public String getSeperatorIndicator() { return this.seperatorIndicator; }

    public void setSeperatorIndicator(String indicator) { this.seperatorIndicator = indicator; }
}
