/*
 * Plain mutable holder for one user's id, user name, full name, initials, email, picture and
 * institution reference. Each getter and setter reads or writes one public field directly, so the
 * fields can also be changed without them, and no value is checked.
 */
package com.miralix.android.divvydrive;

import android.graphics.Bitmap;

public class User {

    public String userId;
    public String userName;
    public String fullName;
    public String initials;
    public String email;
    /**
     * The picture is an in-memory Bitmap, unlike Ticket, which stores the picture as a string.
     */
    public Bitmap picture;
    public String institutionRef;

    public String getId() {
        return this.userId;
    }

    public void setId(String value) {
        this.userId = value;
    }

    public String getKullaniciAdi() {
        return this.userName;
    }

    public void setKullaniciAdi(String value) {
        this.userName = value;
    }

    public String getAdiSoyadi() {
        return this.fullName;
    }

    public void setAdiSoyadi(String value) {
        this.fullName = value;
    }

    public String getBasHarf() {
        return this.initials;
    }

    public void setBasHarf(String value) {
        this.initials = value;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public Bitmap getResim() {
        return this.picture;
    }

    public void setResim(Bitmap value) {
        this.picture = value;
    }

    public String getKurumRef() {
        return this.institutionRef;
    }

    public void setKurumRef(String value) {
        this.institutionRef = value;
    }
}
