/*
 * Plain parameter object of seventeen public fields with matching accessors and no logic. Unlike
 * the other model classes it has no @SerializedName annotations, so a Gson-style serializer with
 * default naming uses each field name exactly as written as its JSON key, and renaming a field
 * changes the key.
 */
package com.miralix.android.divvydrive.Model;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Linkler_Sayfasi.model.clsLinklerEkGuvenlik;
import com.miralix.android.divvydrive.clsEnumsDiller;

import java.util.List;

public class paramDosyalarinIndirmeLinkiniKaydet
{
    public clsEnumsDiller Dil;
    public List<String> DosyaListesi;
    public String LinkId;
    public String Link;
    public String GondericiEMailAdresi;
    /**
     * These four flags use the Boolean wrapper, so each has three states: true, false, and null
     * when never set. Under Gson's default settings a null field is left out of the output
     * entirely, which is not the same as sending false, and unboxing one of these getters' results
     * into a boolean throws NullPointerException while it is null.
     */
    public Boolean ProvizyonluLinkMi;
    public Boolean EdevlettenPaylasildi;
    public String TcKimlikNo;
    public String IndirmeSifresi;
    public Boolean SadeceGorebilsin;
    public Boolean IndirildigindeBeniBilgilendir;
    public String Aciklama;
    public clsTicket Ticket;
    /**
     * A primitive int, so unlike the Boolean fields it is always present in serialized output and
     * reads 0 until set; there is no separate way to express that no limit was given.
     */
    public int IndirebilmeSayisi;
    /**
     * Kept as a string with no format check here; whatever text the caller sets is what gets sent.
     */
    public String SonIndirmeZamani;
    public List<clsLinklerEkGuvenlik> LinklerEkGuvenlik;
    public clsDivvyDriveKlasorSemaParametreleri Param;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setDil(clsEnumsDiller Dil) {
        this.Dil = Dil;
    }

    public List<String> getDosyaListesi() {
        return DosyaListesi;
    }

    /**
     * Setters for the two lists keep the caller's list object, so adding to that list after
     * setDosyaListesi or setLinklerEkGuvenlik also changes what this object holds.
     */
    public void setDosyaListesi(List<String> DosyaListesi) {
        this.DosyaListesi = DosyaListesi;
    }

    public String getLinkId() {
        return LinkId;
    }

    public void setLinkId(String LinkId) {
        this.LinkId = LinkId;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public String getGondericiEMailAdresi() {
        return GondericiEMailAdresi;
    }

    public void setGondericiEMailAdresi(String GondericiEMailAdresi) {
        this.GondericiEMailAdresi = GondericiEMailAdresi;
    }

    public Boolean getProvizyonluLinkMi() {
        return ProvizyonluLinkMi;
    }

    public void setProvizyonluLinkMi(Boolean ProvizyonluLinkMi) {
        this.ProvizyonluLinkMi = ProvizyonluLinkMi;
    }

    public Boolean getEdevlettenPaylasildi() {
        return EdevlettenPaylasildi;
    }

    public void setEdevlettenPaylasildi(Boolean EdevlettenPaylasildi) {
        this.EdevlettenPaylasildi = EdevlettenPaylasildi;
    }

    public String getTcKimlikNo() {
        return TcKimlikNo;
    }

    public void setTcKimlikNo(String TcKimlikNo) {
        this.TcKimlikNo = TcKimlikNo;
    }

    public String getIndirmeSifresi() {
        return IndirmeSifresi;
    }

    public void setIndirmeSifresi(String IndirmeSifresi) {
        this.IndirmeSifresi = IndirmeSifresi;
    }

    public Boolean getSadeceGorebilsin() {
        return SadeceGorebilsin;
    }

    public void setSadeceGorebilsin(Boolean SadeceGorebilsin) {
        this.SadeceGorebilsin = SadeceGorebilsin;
    }

    public Boolean getIndirildigindeBeniBilgilendir() {
        return IndirildigindeBeniBilgilendir;
    }

    public void setIndirildigindeBeniBilgilendir(Boolean IndirildigindeBeniBilgilendir) {
        this.IndirildigindeBeniBilgilendir = IndirildigindeBeniBilgilendir;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String Aciklama) {
        this.Aciklama = Aciklama;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket Ticket) {
        this.Ticket = Ticket;
    }

    public int getIndirebilmeSayisi() {
        return IndirebilmeSayisi;
    }

    public void setIndirebilmeSayisi(int IndirebilmeSayisi) {
        this.IndirebilmeSayisi = IndirebilmeSayisi;
    }

    public String getSonIndirmeZamani() {
        return SonIndirmeZamani;
    }

    public void setSonIndirmeZamani(String SonIndirmeZamani) {
        this.SonIndirmeZamani = SonIndirmeZamani;
    }

    public List<clsLinklerEkGuvenlik> getLinklerEkGuvenlik() {
        return LinklerEkGuvenlik;
    }

    public void setLinklerEkGuvenlik(List<clsLinklerEkGuvenlik> LinklerEkGuvenlik) {
        this.LinklerEkGuvenlik = LinklerEkGuvenlik;
    }

    public clsDivvyDriveKlasorSemaParametreleri getParam() {
        return Param;
    }

    public void setParam(clsDivvyDriveKlasorSemaParametreleri Param) {
        this.Param = Param;
    }


}
