/*
 * Holds one credential pair: a username, a password and the password's label, together with the
 * autofill IDs of the two input views they belong to. The getters and setters only read and write
 * the public fields directly, and values gathers the two IDs for callers that want them as a
 * collection.
 */
package com.miralix.android.divvydrive.Autofill.v2.model;

import android.view.autofill.AutofillId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class AutofillField {


    public String kullaniciAdi;
    public String sfr;
    public String sfrAdi;

    public AutofillId getFirstInputID() {
        return firstInputID;
    }

    public String getKullaniciAdi() {
        return kullaniciAdi;
    }

    public AutofillId getSecondInputID() {
        return secondInputID;
    }

    public String getSfr() {
        return sfr;
    }

    public String getSfrAdi() {
        return sfrAdi;
    }

    public void setFirstInputID(AutofillId firstInputID) {
        this.firstInputID = firstInputID;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        this.kullaniciAdi = kullaniciAdi;
    }

    public void setSecondInputID(AutofillId secondInputID) {
        this.secondInputID = secondInputID;
    }

    public void setSfr(String sfr) {
        this.sfr = sfr;
    }

    public void setSfrAdi(String sfrAdi) {
        this.sfrAdi = sfrAdi;
    }

    public AutofillId firstInputID;
    public AutofillId secondInputID;
    /**
     * Each call builds a fresh two-element list and shuffles it, so the order of firstInputID and
     * secondInputID varies between calls. A null ID is kept as a null entry rather than dropped.
     */
    public Collection values(){
        ArrayList list = new ArrayList<AutofillId>();
        list.add(firstInputID);
        list.add(secondInputID);

        Collections.shuffle(list);

        return list;
    }
}
