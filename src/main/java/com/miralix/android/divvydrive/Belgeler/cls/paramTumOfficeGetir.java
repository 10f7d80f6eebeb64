/*
 * Request object that groups a clsTicket, folder schema parameters, an Office category, a start
 * and end number, a list of folder filters and a language. Each field is public and also has a
 * getter and setter that store or return it unchanged, with no checks.
 */
package com.miralix.android.divvydrive.Belgeler.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.List;

public class paramTumOfficeGetir {
    public clsDivvyDriveKlasorSemaParametreleri Param;
    public clsTicket Ticket;
    /**
     * If this object is serialized with Gson, this field is written as the enum's digit string,
     * such as "5" for PDF.
     */
    public clsEnumsOfficeDosyaTurleri DosyaTuru;
    /**
     * setBaslangicNo and setBitisNo store any int as given, and nothing here compares the two
     * numbers.
     */
    public int BaslangicNo;
    /**
     * The setter keeps the caller's list by reference and the getter returns that same list, so
     * later changes to it show up here.
     */
    public List<clsMultimedyaFiltreKriteri> OfficeFiltreKriteri;

    public int BitisNo;
    public clsEnumsDiller Dil;

    public int getBaslangicNo() {
        return BaslangicNo;
    }

    public int getBitisNo() {
        return BitisNo;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public clsEnumsOfficeDosyaTurleri getDosyaTuru() {
        return DosyaTuru;
    }

    public List<clsMultimedyaFiltreKriteri> getOfficeFiltreKriteri() {
        return OfficeFiltreKriteri;
    }

    public clsDivvyDriveKlasorSemaParametreleri getParam() {
        return Param;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setBaslangicNo(int baslangicNo) {
        BaslangicNo = baslangicNo;
    }

    public void setBitisNo(int bitisNo) {
        BitisNo = bitisNo;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public void setDosyaTuru(clsEnumsOfficeDosyaTurleri dosyaTuru) {
        DosyaTuru = dosyaTuru;
    }

    public void setOfficeFiltreKriteri(List<clsMultimedyaFiltreKriteri> officeFiltreKriteri) {
        OfficeFiltreKriteri = officeFiltreKriteri;
    }

    public void setParam(clsDivvyDriveKlasorSemaParametreleri param) {
        Param = param;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}
